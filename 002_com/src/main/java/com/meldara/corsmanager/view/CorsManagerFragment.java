/*
 * Shows the stored CORS connection entries in a list, above a panel with the current GPS fix, and
 * turns list taps into edit, connect, disconnect or delete requests to an ICorsManagerPresenter.
 * The presenter supplies the entries and does the connecting; it reports back through the
 * ICorsManagerView methods here (progress, results, speed, GPS updates). mCorsTypeZHDInfo holds
 * the entry being acted on, and it is shared by the tap handlers, connect and connectOperation.
 * setPresenter must run before the view is built, because initView calls the presenter without a
 * null check. setParmeterActivityClass and setSystemSettingParam supply the screen opened for
 * editing and the extras passed to it.
 */
package com.meldara.corsmanager.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.base.IDialogResultCallBackListener;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.TimeOutProgressDialog;
import com.meldara.corsmanager.R;
import com.meldara.corsmanager.presenter.CorsInfoPasswordPresenterImpl;
import com.meldara.corsmanager.presenter.ICorsManagerPresenter;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

import java.util.ArrayList;

/**
 * @description 差分设置(CORS列表)
 */

public class CorsManagerFragment extends BaseFragment implements BaseView,ICorsManagerView{
    /**
     * tag
     */
    private  static  final String TAG = CorsManagerFragment.class.getSimpleName();
    /**
     * The single shared instance that newInstance hands out; it is created once and reused until
     * it is destroyed.
     */
    private  static  CorsManagerFragment mInstance;
    /**
     * This is replaced on every newInstance call and cleared when the fragment is destroyed.
     * Dialogs, the adapter, the layout manager and getViewContext use the activity the fragment
     * is attached to instead.
     */
    private  static Context mContext;

    /**
     * Intent extra keys that enterCorsZHDInfoSettingActivity puts on the settings screen's intent.
     */
    public static  String TAG_IS_UNIVERSAL_EDITION = "Tag_Is_Universal_Edition";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    /**
     * RecyclerView用于显示连接信息列表
     */
    private RecyclerView mRvZHDLinkInfo;

    /**
     * When false, addLink first asks for a login through CorsInfoLoginFragment before opening the
     * settings screen; the value is also passed to that screen.
     */
    boolean isUniversalEdition = true;

    private TextView mTvLatitude;
    private TextView mTvLongitude;
    private TextView mTvAltitude;
    private TextView mTvHdop;
    private TextView mTvSolveType;
    private TextView mTvSatelliteNum;
    private TextView mTvAge;
    private TextView mTvBaseId;

    private double mAltitude;
    /**
     * Generic progress dialog driven by the presenter through showProgressbar and hideProgressbar;
     * it is separate from mProgressDialog, which covers connecting.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by setPresenter. initView dereferences it directly, while refreshCorsInfoList checks it
     * for null first.
     */
    private  ICorsManagerPresenter mCorsManagerPresenter;

    /**
     * Later calls, until the fragment is destroyed, return the same fragment and only swap the
     * stored context.
     */
    public  static synchronized CorsManagerFragment newInstance(Context context){
        // Lazy creation inside a synchronized method, so concurrent callers still get one
        // fragment.
        if(mInstance == null)
            mInstance = new CorsManagerFragment();
        mContext = context;
        return  mInstance;
    }

    /**
     * Created on the first refreshCorsInfoList call and backed by mZhdInfos; showSpeed ignores
     * speeds until it exists.
     */
    private  ZHDInfoAdapter mZHDInfoAdapter;
    private  TimeOutProgressDialog mProgressDialog;
    /**
     * Receives the success flag from every connectResult call, when it has been set.
     */
    private OnCorsCallBack mOnCorsCallBack;

    /**
     * Lets the host learn whether a connect or disconnect attempt succeeded.
     */
    public  interface  OnCorsCallBack{
        public  void connectResult(boolean success);
    }

    /**
     * 0 for a "ZHD" net type and 1 for "VRS"; connectOperation leaves any other net type with the
     * previous value.
     */
    private  int mCurrentSelectType = 0;
    /**
     * Entry the next connect or disconnect uses. It is set by a tap, by the disconnect
     * confirmation, or by the fallback in connectOperation.
     */
    private CorsTypeZHDInfo mCorsTypeZHDInfo;

    /**
     * Both values are only forwarded as intent extras to the settings screen.
     */
    private  boolean mIsScreenOn;
    private  int mScreenOrientation;
    private Class mZHDClass;
    private Class mVRSClass;
    /**
     * List handed to the adapter when it is first built; later refreshes give the adapter a fresh
     * list through refreshData instead.
     */
    ArrayList<CorsTypeZHDInfo> mZhdInfos = new ArrayList<>();
   private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final int position,Object item) {
            LogUtil.d(TAG,"onItemClick进入设置界面");
            // Looks the entry up again in the presenter's list by row position, so this relies on
            // the presenter's order matching the adapter's rows.
            mCorsTypeZHDInfo = mCorsManagerPresenter.queryCorsTypeZHDInfo().get(position);
            // A tap on the first row while connected offers to disconnect, because this code
            // treats the first entry as the connection in use. Any other tap asks whether to edit
            // or to connect.
            if (position==0&&HpcDiffManager.getInstance().isConnected()) {
                connect(false);//关闭连接
            }else{
                DialogUtils. showHintDialog(mActivity, getString(R.string.fragment_corsmanager_dialog_prompt), getString(R.string.fragment_corsmanager_dialog_edit_or_link),
                        getString(R.string.fragment_corsmanager_dialog_edit), getString(R.string.fragment_corsmanager_dialog_link), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hideHintDialog();
                        // Opens the settings screen for this entry; onActivityResult refreshes the
                        // list when that screen returns RESULT_OK.
                        enterCorsZHDInfoSettingActivity(mZHDClass,mCorsManagerPresenter.queryCorsTypeZHDInfo().get(position));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hideHintDialog();
                        //连接CORS
                        mCorsTypeZHDInfo = mCorsManagerPresenter.queryCorsTypeZHDInfo().get(position);

                        // Checks for a network before any connection attempt and shows a toast
                        // when none is found.
                        if(!SystemHelper.hasNetWork(getContext())){
                            ToastHelper.showShortToast(R.string.cors_manager_check_network);
                        } else{
                            connect(true);
                        }

                    }
                });
            }
        }
        @Override
        public void onItemLongClick(final int position,final Object itemValue) {
            LogUtil.d(TAG,"onLongClicks");
            DialogUtils.showHintDialog(getActivity(), getString(R.string.fragment_corsmanager_dialog_prompt), getString(R.string.toast_corsmanager_delete_confirm),
                    getString(R.string.msg_box_ok), getString(R.string.msg_box_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.hideHintDialog();
                    // Deletion is refused only when a connection is live and this entry is flagged
                    // as in use; an in-use entry can be deleted while disconnected.
                    boolean inUsing = ((CorsTypeZHDInfo)itemValue).isUsing();
                    //连接成功且使用中，则不能删除
                    if (HpcDiffManager.getInstance().isConnected() && inUsing){
                        ToastHelper.showShortToast(R.string.toast_corsmanager_connect_not_delete);
                    } else if (mCorsManagerPresenter.deleteCorsInfo(mCorsManagerPresenter.queryCorsTypeZHDInfo().get(position))){
                        if(mCorsTypeZHDInfo!=null){
                            // A held selection is replaced with a new empty-constructed entry, so
                            // the deleted entry is not reused by a later connect.
                            mCorsTypeZHDInfo=new CorsTypeZHDInfo();
                        }
                       refreshCorsInfoList();
                    } else{
                        ToastHelper.showShortToast(getString(R.string.toast_corsmanager_delete_fail));
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.hideHintDialog();
                }
            });
        }
    };

    @Override
    protected void initView(View view,Bundle savedInstanceState)  {
        //获取所有Views控件
       mTvLatitude = (TextView)view.findViewById(R.id.tv_gps_lat);
        mTvLongitude = (TextView)view.findViewById(R.id.tv_gps_lng);
        mTvAltitude = (TextView)view.findViewById(R.id.tv_gps_altitude);
        mTvHdop = (TextView)view.findViewById(R.id.tv_gps_hdop);
        mTvSolveType = (TextView)view.findViewById(R.id.tv_gps_solve_type);
        mTvSatelliteNum = (TextView)view.findViewById(R.id.tv_gps_satellite_num);
        mTvAge = (TextView)view.findViewById(R.id.tv_gps_age);
        mTvBaseId = (TextView)view.findViewById(R.id.tv_gps_base_id);

        mRvZHDLinkInfo = (RecyclerView) view.findViewById(R.id.rv_zhd_link_info);

        // At startup, when no connection is live but the first entry is still flagged as in use,
        // the flag is cleared and saved so the list does not show a stale in-use state.
        ArrayList<CorsTypeZHDInfo> infos = mCorsManagerPresenter.queryCorsTypeZHDInfo();       //未连接时清除首项的使用状态
        if(infos!=null&&!infos.isEmpty()&&!HpcDiffManager.getInstance().isConnected()
                &&infos.get(0).isUsing()){
            infos.get(0).setIsUsing(false);
            CorsTypeZHDInfo zhdInfo = infos.get(0);
            mCorsManagerPresenter.updateCorsInfo(zhdInfo);
        }

        // Builds the adapter before initData attaches the layout manager and fills the GPS panel.
        refreshCorsInfoList();

        //控件初始化
        initData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the entries each time the fragment resumes, so edits made elsewhere show up.
        refreshCorsInfoList();
    }
    private void initData() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mRvZHDLinkInfo.setLayoutManager(layoutManager);
        // Fills the GPS panel once from the latest point; later points arrive through
        // refreshGpsInfo.
        updateGpsLocation(GpsManager.getInstance().getCurrentPoint());
    }

    /**
     *
     * 设置回掉函数
     */
    public void setOnCorsCallBack(OnCorsCallBack onCorsCallBack) {
        mOnCorsCallBack = onCorsCallBack;
    }


    /**
     * 刷新CORS列表
     */
    @Override
    public void refreshCorsInfoList(){
       // Does nothing until a presenter is set. The first call copies the query result into
       // mZhdInfos (empty when the result is null) and builds the adapter; later calls pass the
       // new result to refreshData.
       if (mCorsManagerPresenter!=null) {
           ArrayList<CorsTypeZHDInfo> zhdInfos = mCorsManagerPresenter.queryCorsTypeZHDInfo();
           if (mRvZHDLinkInfo.getAdapter()==null){
               mZhdInfos.clear();
               if(zhdInfos!=null){
                   mZhdInfos.addAll(zhdInfos);
               }
               mZHDInfoAdapter = new ZHDInfoAdapter(getActivity(),mZhdInfos);
               mZHDInfoAdapter.setOnItemClickListener(mOnItemClickListener);
               mRvZHDLinkInfo.setAdapter(mZHDInfoAdapter);
               // Nested scrolling is off, so the list moves with its parent instead of scrolling
               // by itself.
               mRvZHDLinkInfo.setNestedScrollingEnabled(false);//此listView不滚动

           }else{
               mZHDInfoAdapter.refreshData(zhdInfos);
           }

           LogUtil.d(TAG,"rv地址："+mRvZHDLinkInfo.hashCode());
       }
    }
    @Override
    public void showProgressbar(Context context, int resId) {
        // The first call creates the dialog through DialogUtils; later calls reuse it and change
        // only its message, making it non-cancelable.
        if (progressDialog == null) {
            progressDialog =DialogUtils.showProgressDialog(context,"", context.getString(resId));
        } else {
            progressDialog.setMessage(context.getString(resId));
            progressDialog.setCancelable(false);
        }
    }
    @Override
    public void showProgressbar(Context context, int resId, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            // Same reuse as above, but this variant makes the dialog cancelable and installs the
            // given cancel listener.
            progressDialog=  DialogUtils.showProgressDialog(context,"", context.getString(resId),listener);
        } else {
            progressDialog.setMessage(context.getString(resId));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(listener);
        }
    }
    @Override
    public void hideProgressbar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgressbar create a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void showSpeed(float speed) {
        if (mZHDInfoAdapter!=null){
            mZHDInfoAdapter.refreshSpeed(speed);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cors_manager;
    }
    @Override
    public void setPresenter(Object obj) {
        // The presenter is passed as Object; anything that is not an ICorsManagerPresenter throws
        // ClassCastException here.
        mCorsManagerPresenter = (ICorsManagerPresenter) obj;
    }

    @Override
    public void refreshGpsInfo(GpsPoint gpsPoint) {
        try
        {
            // GPS updates can arrive while the fragment is detached, so the panel is updated only
            // while it is added; any exception is logged rather than thrown.
            if (isAdded()){
                updateGpsLocation(gpsPoint);
            }
        }catch (Exception ex){
            LogUtil.addError(ex,TAG,"refreshGpsInfo");
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }
    @Override
    public void connectResult(boolean isConnect,int strId) {
        if (mOnCorsCallBack!=null) {
            mOnCorsCallBack.connectResult(isConnect);
        }
        // A strId of -1 means no message to show; any other value is shown as a toast.
        if(strId!=-1)
        {
            ToastHelper.showShortToast(strId);
        }
    }

    @Override
    public void showProgress() {
        // Replaces any existing connection dialog with a new spinner that the back key can
        // interrupt.
        getTimeOutProgressDialog(getString(R.string.fragment_cors_manager_connect_hander_tittle),
                getString(R.string.fragment_cors_manager_connecting), false, 0);
    }

    @Override
    public void hideProgress() {
        stopTimeOutProgressDialog();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void addLink() {
        if(!isUniversalEdition) {
            final CorsInfoLoginFragment corsInfoLoginFragment = CorsInfoLoginFragment.newInstance();
            corsInfoLoginFragment.setContext(getActivity());
            corsInfoLoginFragment.setPresenter(new CorsInfoPasswordPresenterImpl(corsInfoLoginFragment));
            // Shows the login dialog only when it is not already added, visible or being removed,
            // so repeated taps do not stack dialogs.
            if (!corsInfoLoginFragment.isAdded() && !corsInfoLoginFragment.isVisible() && !corsInfoLoginFragment.isRemoving()) {
                                    corsInfoLoginFragment.show(getActivity().getSupportFragmentManager(),TAG);
                                    // After a successful login the dialog is closed and the
                                    // settings screen opens with a blank entry; cancelling only
                                    // closes the dialog.
                                    corsInfoLoginFragment.setDialogResultCallBackListener(new IDialogResultCallBackListener() {
                                        @Override
                                        public void dialogOK(Object obj) {
                                            if (corsInfoLoginFragment!=null){
                                                corsInfoLoginFragment.dismiss();

                                            }
                                            //跳转到ZHD界面
                                            enterCorsZHDInfoSettingActivity(mZHDClass,null);


                                        }

                                        @Override
                                        public void dialogCancel(Object obj) {
                                            if (corsInfoLoginFragment!=null){
                                                corsInfoLoginFragment.dismiss();
                                            }
                                        }
                                    });

            }
            corsInfoLoginFragment.setShowsDialog(true);
            corsInfoLoginFragment.setCancelable(false);//屏幕和按钮返回返回不消失
        }
        else{
            //跳转到ZHD界面
            enterCorsZHDInfoSettingActivity(mZHDClass,null);
        }
    }
    /**
     * 进入泛用版以及专用版功能界面
     * @param obj 传入的数据
     */
    private void enterCorsZHDInfoSettingActivity(Class activity,Object obj)
    {
        LogUtil.d(TAG,"进入zhdcors填写界面");
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(TAG_IS_UNIVERSAL_EDITION, isUniversalEdition);
        intent.putExtra(SCREENON_TAG, mIsScreenOn);//保持屏幕常亮
        intent.putExtra(ORIENTATION_TAG, mScreenOrientation);//屏幕方向
        if (obj != null)
        {
            // An existing entry is sent for editing, while null means a new connection, which gets
            // a freshly constructed CorsTypeZHDInfo. Both paths use the same request code.
            intent.putExtra("cos_zhd_info",(CorsTypeZHDInfo)obj);
            startActivityForResult(intent, CorsZHDInfoSettingFragment.ZHD_REQUEST_CODE);
        }
        else
        {
            intent.putExtra("cos_zhd_info",new CorsTypeZHDInfo());
            startActivityForResult(intent, CorsZHDInfoSettingFragment.ZHD_REQUEST_CODE);
        }
    }
    public void connect(boolean isConnect) {
        // Connecting proceeds at once; disconnecting first asks for confirmation.
        if (isConnect) {//连接状态
            LogUtil.d(TAG,"连接");
            connectOperation(true);
        } else { //断开连接警告框
            LogUtil.d(TAG,"断开");
            DialogUtils. showHintDialog(getActivity(), getString(R.string.fragment_corsmanager_dialog_prompt), getString(R.string.fragment_corsmanager_dialog_disconnect),
                    getString(R.string.fragment_corsmanager_dialog_ok), getString(R.string.fragment_corsmanager_dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.hideHintDialog();
                    // On confirmation the first stored entry, the one this code treats as
                    // connected, is selected and then disconnected.
                    mCorsTypeZHDInfo=mCorsManagerPresenter.queryCorsTypeZHDInfo().get(0);
                    connectOperation(false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.hideHintDialog();
                }
            });
        }
    }

    private void connectOperation(boolean isConnect)
    {
        // With no selection, or a selection whose address is empty, the first stored entry is used
        // instead. For example, after a delete with the list [A(ZHD), B], A is chosen and the type
        // becomes 0.
        if (mCorsTypeZHDInfo == null || TextUtils.isEmpty(mCorsTypeZHDInfo.getAddress())){
            ArrayList<CorsTypeZHDInfo> networkParams = mCorsManagerPresenter.queryCorsTypeZHDInfo();
            if (networkParams != null && networkParams.size() > 0) {
                mCorsTypeZHDInfo = networkParams.get(0);
            }
        }
        // If there is still no entry with an address, a toast is shown and the presenter is never
        // called.
        if (mCorsTypeZHDInfo == null || TextUtils.isEmpty(mCorsTypeZHDInfo.getAddress())){
            ToastHelper.showShortToast(R.string.toast_net_param);
            return;
        } else {
            if (mCorsTypeZHDInfo.getNetType().equals("ZHD"))
            {
                mCurrentSelectType = 0;
            } else if (mCorsTypeZHDInfo.getNetType().equals("VRS"))
            {
                mCurrentSelectType = 1;
            }
        }

        mCorsManagerPresenter.connect(isConnect,mCurrentSelectType,mCorsTypeZHDInfo);
    }

    private void getTimeOutProgressDialog(final String title, final String message, boolean isTimeOutFinished, int timeOut)
    {
        // Any earlier connection dialog is closed first, so only one is ever shown.
        stopTimeOutProgressDialog();
        // 初始化 ProgressDialog
        mProgressDialog = new TimeOutProgressDialog(getActivity(), timeOut, isTimeOutFinished);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // The back key aborts the attempt by requesting a disconnect for the current entry
                // and closing the dialog; the dialog is non-cancelable, so this handler is what
                // closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    connectOperation(false);
                    mProgressDialog.dismiss();
                }
                // Returning false leaves the key event unconsumed.
                return false;

            }
        });

        mProgressDialog.show();
    }

    /**
     * 关闭等待进度条
     */
    private void stopTimeOutProgressDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            // Cleared so a later stop call does nothing and showProgress builds a new dialog.
            mProgressDialog = null;
        }
    }

    /**
     * 设置界面的常开、屏幕方向设置
     * @param isScreenOn
     * @param screenOrientation
     */
    public void setSystemSettingParam(boolean isScreenOn,int screenOrientation)
    {
        // These should be set before any settings screen opens, because they are read only when
        // the intent is built.
        mIsScreenOn = isScreenOn;
        mScreenOrientation = screenOrientation;
    }

    /**
     * 设置需要跳转到的ZHD界面以及VRS界面
     * @param zhdClass
     * @param vrsClass
     */
    public void setParmeterActivityClass(Class zhdClass,Class vrsClass)
    {
        mZHDClass = zhdClass;
        mVRSClass = vrsClass;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        // The request code is not checked: any result returned with RESULT_OK reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            refreshCorsInfoList();
        }
    }
    @Override
    public boolean deleteCorsInfo(CorsTypeZHDInfo zhdInfo) {
        return false;
    }

    private boolean isDevicePosition()
    {
        return DeviceManager.getInstance().isPosition();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both statics are cleared because the fragment is being destroyed.
        super.onDestroy();
        // Neither static keeps the destroyed activity: the next newInstance builds a fresh
        // fragment for its own activity.
        mInstance = null;
        mContext = null;
    }
    /**
     * 更新GPS信息
     *
     * @param tPoint
     */
    private void updateGpsLocation(GpsPoint tPoint)
    {
        // Needs an attached activity and a non-null point. Labels depend on the coordinate format
        // setting, with 1 used when no SystemSettingManager exists. Formats 0 to 3 use B/L/H
        // labels; 4 and 5 use x/y/h in Chinese and n/e/Z otherwise; 6 uses E/B/Z; any other value
        // leaves the labels empty.
        String latiTude = "";
        String longiTude = "";
        String AltiTude = "";
        String Language = getActivity().getResources()
                .getConfiguration().locale.getLanguage();

        int coordinateFormat;
        if (SystemSettingManager.getInstance() == null)
        {
            coordinateFormat = 1;
        }
        else
        {
            coordinateFormat = SystemSettingManager.getInstance().getCoordinateFormat();
        }

        switch (coordinateFormat)
        {

            case 0:
            case 1:
            case 2:
            case 3:
                latiTude = getString(R.string.fragment_gpsInfoBar_b);
                longiTude = getString(R.string.fragment_gpsInfoBar_l);
                AltiTude = getString(R.string.fragment_gpsInfoBar_H);
                break;
            case 4:
            case 5:
                if (Language.equals("zh"))
                {
                    latiTude = getString(R.string.fragment_gpsInfoBar_x);
                    longiTude = getString(R.string.fragment_gpsInfoBar_y);
                    AltiTude = getString(R.string.fragment_gpsInfoBar_h);
                }
                else
                {
                    latiTude = getString(R.string.fragment_gpsInfoBar_n);
                    longiTude = getString(R.string.fragment_gpsInfoBar_e);
                    AltiTude = getString(R.string.fragment_gpsInfoBar_Z);
                }
                break;

            case 6:
                latiTude = getString(R.string.fragment_gpsInfoBar_E);
                longiTude = getString(R.string.fragment_gpsInfoBar_B);
                AltiTude = getString(R.string.fragment_gpsInfoBar_Z);
                break;
            default:
                break;
        }

        if (coordinateFormat == 4
                || coordinateFormat == 5)
        {
            // With plane formats and a valid project, projected N, E and Z values are shown, and
            // Turkish uses a different height label. Without a valid project the geodetic values
            // are shown.
            if (ProjectEntity.getInstance() != null && ProjectEntity.getInstance().isValid())
            {
                if (Language.equals("tr"))
                {
                    AltiTude = getString(R.string.fragment_gpsInfoBar_z);
                }
                mTvLatitude.setText(latiTude + UnitsFormatHelper.getInstance().getLatFormat(tPoint.N));
                mTvLongitude.setText(longiTude + UnitsFormatHelper.getInstance().getLngFormat(tPoint.E));
                mTvAltitude.setText(AltiTude + U.largeFormat().format(tPoint.Z));
            }
            else
            {
                // B and L are converted from radians to degrees, and a hemisphere letter is
                // appended. For example, B = 0.5236 gives about 30.0 and "N"; exactly 0 gets "S"
                // or "W" because the test is strictly greater than zero.
                mTvLatitude.setText(latiTude
                        + UnitsFormatHelper.getInstance().getLngLatFormat(String.valueOf(Math.toDegrees(tPoint.B))) + " "
                        + (tPoint.B > 0 ? "N" : "S"));
                mTvLongitude.setText(longiTude
                        + UnitsFormatHelper.getInstance().getLngLatFormat(String.valueOf(Math.toDegrees(tPoint.L))) + " "
                        + (tPoint.L > 0 ? "E" : "W"));
                mTvAltitude.setText(AltiTude + U.largeFormat().format(tPoint.H));
            }
        }
        else
        {
            mTvLatitude.setText(latiTude
                    + UnitsFormatHelper.getInstance().getLngLatFormat(String.valueOf(Math.toDegrees(tPoint.B))) + " "
                    + (tPoint.B > 0 ? "N" : "S"));
            mTvLongitude.setText(longiTude
                    + UnitsFormatHelper.getInstance().getLngLatFormat(String.valueOf(Math.toDegrees(tPoint.L))) + " "
                    + (tPoint.L > 0 ? "E" : "W"));
            mTvAltitude.setText(AltiTude + U.largeFormat().format(tPoint.H));
        }
        // HDOP, satellite count, differential age and base ID are concatenated to strings and
        // placed in the layout's format templates; the solution type shows the name SolTypeHelper
        // gives for Quality.
        mTvHdop.setText(String.format(getActivity().getString(R.string.fragment_corsmanager_gps_hdop), tPoint.HDop+""));
        mTvSolveType.setText(String.format(getActivity().getString(R.string.fragment_corsmanager_gps_solve_type), SolTypeHelper.getSolTypeName(getActivity(),tPoint.Quality)));
        mTvSatelliteNum.setText(String.format(getActivity().getString(R.string.fragment_corsmanager_gps_satellite_num), tPoint.UsedSats+""));
        mTvAge.setText(String.format(getActivity().getString(R.string.fragment_corsmanager_gps_age), tPoint.DiffAge+""));
        mTvBaseId.setText(String.format(getActivity().getString(R.string.fragment_corsmanager_gps_base_id), tPoint.DiffStationID+""));
    }
}
