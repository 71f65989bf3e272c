/*
 * A settings page for choosing the base map type, plus a tabbed area for OGC services. onCreate
 * reads the stored map type index into mWays, or uses 0 when no SystemSettingManager exists.
 * initView builds a radio list from the ChangeMap array resources, marks mWays as selected, and
 * sets up four child tabs: WMS, WFS, WCS and WMTS. A list click updates mWays and shows the WMS
 * panel only for the google entry. The custom entry is refused, and the selection falls back to
 * the last accepted position. saveSettings writes mWays back. A static helper checks whether a URL
 * answers an HTTP HEAD request.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.WMSInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.OGCViewPagerAdapter;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.adapter.SearchListRecycleViewAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 切换地图fragment
 */

public class ChangeMapFragment extends BaseFragment implements View.OnClickListener, ISystemSettingsView {


    /**
     * 切换地图实例
     */
    private static ChangeMapFragment mInStance;

    /**
     * 标识分号
     */
    private String semicolon = ";";

    private String mServerAddress;

    /**
     * 当前选中的地图类型
     */
    private int mWays;

    /**
     * 数组资源帮助类
     */
    private ArrayResourcesHelper mArrayResourcesHelper;

    /**
     * 单选按钮适配器
     */
    private RadioButtonsAdapter mRadioButtonsAdapter;
    private RecyclerView mRecyclerView;

    private ViewPager mOGCViewPager;
    private TabLayout mOGCTabLayout;
    private OGCViewPagerAdapter mOGCViewPagerAdapter;
    private List<Fragment> mOGCFragmentList;
    private String[] mOGCTabLayoutTitles;
    private FragmentManager fragmentManager;

    /**
     * 上一次选中
     */
    private int mLastClickPos;


    private static final int TAG_TIMER = 0;
    /**
     * 连接成功标示
     */
    private static final int TAG_CONNECT_SUCCESSFUL = 100001;
    /**
     * 连接失败标识
     */
    private static final int TAG_CONNECT_FAILED = 100002;

    /**
     * Created together with the fragment. stopTimer cancels it and sets it to null in onDestroy,
     * so no tasks can be scheduled on it after that.
     */
    private Timer mTimer = new Timer();

    private LinearLayout mFrameLayout;

    private TextView mTextViewTitle;

    private LinearLayout mLlWmsSetting;
    private LinearLayout mLlWmsAddressPing;

    /**
     * Static and shared by every caller of checkIfUrlExists. It holds the result of the most
     * recent probe.
     */
    static boolean URL_exists = true;

    private TimerTask mTimerTask;

    /**
     * Filled in initView with three connecting-state strings at indexes 0, 1 and 2.
     */
    private ArrayList<String> mConnectingStr;

    private boolean mIsTesting;


    private RecyclerView mRvWmsUrls;
    private List<WMSInfo> mWMSInfos;
    private SearchListRecycleViewAdapter mWMSAdressAdapter;
    private BllFactory mBllFactory = new BllFactory();
    private WMSFragment mWMSFragment;


    public ChangeMapFragment() {

    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static synchronized ChangeMapFragment newInstance() {
        // Lazily creates one shared fragment. Later calls return that same object.
        if (null == mInStance) {
            mInStance = new ChangeMapFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a manager, the page starts on map type 0.
        if (SystemSettingManager.getInstance() == null) {
            mWays = 0;
        } else {
            mWays = SystemSettingManager.getInstance().getChangeMapInfo().getCurrentMapType();
        }
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_change_map_parameter);
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        // The adapter receives mWays as its first selection and reads its entries from the
        // ChangeMap array type.
        mRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mWays, ArrayResourcesHelper.Type.ChangeMap);

        // 判断横竖屏
        boolean isPortrait = SystemHelper.isOrientationPortrait(getContext());
        // Portrait uses a single column and landscape uses a two-column grid.
        if (isPortrait) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // 横屏为两列数据
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        // 设置监听
        mRadioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);
        mRadioButtonsAdapter.setOnIConClickListener(mOnIConClickListener);
        mRecyclerView.setAdapter(mRadioButtonsAdapter);
        // mWays is used as a list position here, while clicks set it from getValue by name. The
        // two agree only when each entry's value equals its position. mLastClickPos starts at the
        // stored type, so a refused custom choice returns to it.
        mRadioButtonsAdapter.setSelectedItemRecord(mWays);
        mLastClickPos = mWays;
        // One icon for each entry, in the same order as the names. See getIConList.
        mRadioButtonsAdapter.setICon(getIConList());
        mRadioButtonsAdapter.notifyDataSetChanged();

        // The strings are inserted at fixed indexes, so index 0 to 2 always map to the same
        // resources.
        mConnectingStr = new ArrayList<>();
        mConnectingStr.add(0, getString(R.string.activity_upload_track_parameter_server_address_connecting_0));
        mConnectingStr.add(1, getString(R.string.activity_upload_track_parameter_server_address_connecting_1));
        mConnectingStr.add(2, getString(R.string.activity_upload_track_parameter_server_address_connecting_2));

        mFrameLayout = (LinearLayout) rootView.findViewById(R.id.ll_change_map_parent);

        mTextViewTitle = (TextView) rootView.findViewById(R.id.textView_change_map_title);

        mLlWmsSetting = (LinearLayout) rootView.findViewById(R.id.ll_wms_setting);

        // 初始化OGC
        initOGC(rootView);

        // 初始化数据
        initData();
    }


    /**
     * 初始化选项卡
     *
     * @param rootView
     */
    private void initOGC(View rootView) {
        // ViewPager
        mOGCViewPager = (ViewPager) rootView.findViewById(R.id.ogc_tab_viewpager);
        // TabLayout
        mOGCTabLayout = (TabLayout) rootView.findViewById(R.id.ogc_tab_layout);

        // The OGC pages are managed by this fragment's child FragmentManager.
        fragmentManager = getChildFragmentManager();

        // 设置mode
        mOGCTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 绑定ViewPager
        mOGCTabLayout.setupWithViewPager(mOGCViewPager);

        // 添加fragment列表
        mOGCFragmentList = new ArrayList<>();
        // The order must match mOGCTabLayoutTitles index by index: 0 WMS, 1 WFS, 2 WCS, 3 WMTS.
        mOGCFragmentList.add(new WMSFragment());
        mOGCFragmentList.add(new WFSFragment());
        mOGCFragmentList.add(new WCSFragment());
        mOGCFragmentList.add(new WMTSFragment());

        // 设置TabLayout标题
        mOGCTabLayoutTitles = new String[4];
        mOGCTabLayoutTitles[0] = getResources().getString(R.string.tablayout_ogc_wms_title);
        mOGCTabLayoutTitles[1] = getResources().getString(R.string.tablayout_ogc_wfs_title);
        mOGCTabLayoutTitles[2] = getResources().getString(R.string.tablayout_ogc_wcs_title);
        mOGCTabLayoutTitles[3] = getResources().getString(R.string.tablayout_ogc_wmts_title);

        // Uses the child FragmentManager, so the tab pages belong to this fragment and not to the
        // activity.
        mOGCViewPagerAdapter = new OGCViewPagerAdapter(fragmentManager, mOGCFragmentList, mOGCTabLayoutTitles);
        mOGCViewPager.setAdapter(mOGCViewPagerAdapter);
        // The tabs always open on the first page, WMS.
        mOGCViewPager.setCurrentItem(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // 自定义地图显示地址页面
        if (getString(R.string.activity_change_map_google).equals(mArrayResourcesHelper.getName(ArrayResourcesHelper.Type.ChangeMap, mWays))
                || getString(R.string.activity_change_map_custom).equals(mArrayResourcesHelper.getName(ArrayResourcesHelper.Type.ChangeMap, mWays))) {
            // The panel is shown only when the name of the current type equals the google or the
            // custom string. Every other type hides it.
            showWMSSetting(true);
        } else {
            showWMSSetting(false);
        }
    }

    /**
     * 删除记录
     */
    private void deleteWMSRecordDialog(final int position) {
        // Asks for confirmation before removing the WMS record at position.
        Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string.fragment_tip), getActivity().getString(R.string.fragment_hint_del));
        dialog.addCancelButton(getActivity().getString(R.string.fragment_cancle));
        dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes mWMSInfos, so it must still match the list that the adapter
                // showed when the dialog opened.
                WMSInfo wmsInfo = mWMSInfos.get(position);
                // The list entry is removed only after the BLL reports that the delete succeeded.
                // A failed delete leaves both the store and the list unchanged.
                boolean isDeleted = mBllFactory.getWMSInfoBll().delete(wmsInfo);
                if (isDeleted){
                    // 已经删除
                    mWMSInfos.remove(position);
                    mWMSAdressAdapter.notifyDataSetChanged();
                    ToastHelper.showShortToast(getString(R.string.fragment_del_success));
                }else{
                    // 删除失败
                    ToastHelper.showShortToast(getString(R.string.fragment_del_fail));
                }
            }
        });

        dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
        // 改名
        dialog.getButtonAccept().setText(getString(R.string.fragment_ok));
    }

    /**
     * 搜索处理
     *
     * @param text 搜索内容
     */
    private void handlerSerach(String text) {
        // Nothing to filter until the WMS list has been loaded.
        if (mWMSInfos == null){
            return;
        }
        if (text == null || text.isEmpty()){
            // 搜索为空，重新初始化
            initData();
        }else{
            // Walks backwards so that each removal does not shift entries that have not been
            // checked yet. Matching ignores case: a search for "Wms" keeps a URL that contains
            // "wms".
            for (int i = mWMSInfos.size() - 1; i >= 0; i--){
                if (!mWMSInfos.get(i).getRequestUrl().toLowerCase().contains(text.toLowerCase())){
                    mWMSInfos.remove(i);
                }
            }
            // 设置搜索
            mWMSAdressAdapter.setSearchField(text);
        }

        // Redraws the list in both branches, after the filter and after initData.
        mWMSAdressAdapter.notifyDataSetChanged();
    }

    /**
     * 页面点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * 显示snack message
     *
     * @param msg
     */
    private void showSnackBarMessage(String msg) {
    }


    /**
     * 判断URL地址是否存在
     *
     * @param URLName
     */
    static boolean checkIfUrlExists(final String URLName) {
        // Reset at the start so the result reflects only this probe.
        URL_exists = true;
        try {
            // Replaces every "%f" placeholder with "0" before parsing. For example, "layer=%f"
            // becomes "layer=0".
            String tempUrl = URLName.replace("%f", "0");
            URL myUrl = new URL(tempUrl);
            HttpURLConnection con =
                    (HttpURLConnection) myUrl.openConnection();
            // Redirects are not followed for this connection, so a redirect answer is not HTTP
            // 200 and the address counts as missing.
            con.setInstanceFollowRedirects(false);
            // HEAD asks for the response headers only, not the body.
            con.setRequestMethod("HEAD");
            // Only a response code of exactly 200 counts as present. Any other code, such as 404
            // or 500, gives false.
            if ((con.getResponseCode() == HttpURLConnection.HTTP_OK)) {
                URL_exists = true;
            } else {
                URL_exists = false;
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an I/O failure, reports the address as
            // missing.
            URL_exists = false;
            e.printStackTrace();
        }
        return URL_exists;
    }


    /**
     * 是否显示wms设置页面
     *
     * @param isVisible
     */
    private void showWMSSetting(boolean isVisible) {
        if (isVisible) {
            mLlWmsSetting.setVisibility(View.VISIBLE);
        } else {
            mLlWmsSetting.setVisibility(View.GONE);
        }

    }

    /**
     * 停止timer
     */
    private void stopTimer() {
        // 停止timer
        if (null != mTimer) {
            // Cancels the timer and clears the field. The null check makes later calls do nothing.
            mTimer.cancel();
            mTimer = null;
        }

    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * 保存参数
     */
    public void saveSettings() {
        // Stores the selected map type index. Until this runs, a new selection exists only in
        // mWays.
        SystemSettingManager.getInstance().setChangMapInfo(mWays);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_map;
    }

    /**
     * 显示对话框风格
     */
    @Override
    protected void showDialogStyle() {
        super.showDialogStyle();
        // Dialog style shows the title view.
        setDialogFeatureSate(true);
    }

    /**
     * 显示fragment风格
     */
    @Override
    protected void showFragmentStyle() {
        super.showFragmentStyle();
        // Fragment style hides the title view.
        setDialogFeatureSate(false);
    }

    /**
     * 是否显示对话框feature
     *
     * @param isVisible 是否显示对话框feature
     */
    private void setDialogFeatureSate(boolean isVisible) {
        int dialogFeatureViewState;
        if (isVisible) {
            dialogFeatureViewState = View.VISIBLE;
        } else {
            dialogFeatureViewState = View.GONE;
        }
        // The title view is set in initView, so a style change before that point is ignored.
        if (null != mTextViewTitle) {
            mTextViewTitle.setVisibility(dialogFeatureViewState);
        }

    }


    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    /**
     * 单选按钮点击监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String name) {
            // mWays first takes the value of the clicked name. It is overwritten below if the
            // choice is refused.
            mWays = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.ChangeMap, name);
            // The custom entry is refused. mWays and the highlighted row go back to mLastClickPos,
            // and the method returns before mLastClickPos changes.
            if (name.equals(getString(R.string.activity_change_map_custom))) {
                // 自定义地图
                ToastHelper.showShortToast("coming soon");
                // 选中还是之前的
                mWays = mLastClickPos;
                mRadioButtonsAdapter.setSelectedItemRecord(mLastClickPos);
                mRadioButtonsAdapter.notifyDataSetChanged();
                return;
            } else if (name.equals(getString(R.string.activity_change_map_google))
                    || name.equals(getString(R.string.activity_change_map_custom))) {

                // After the custom entry has been handled above, only the google entry reaches
                // this branch and shows the WMS panel.
                showWMSSetting(true);

            } else {
                showWMSSetting(false);
            }

            // Records this position as the last accepted choice, which a later refused click falls
            // back to.
            mLastClickPos = position;
            mRadioButtonsAdapter.setSelectedItemRecord(position);
            mRadioButtonsAdapter.notifyDataSetChanged();

        }
    };

    /***
     * 图标点击监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnIConClickListener mOnIConClickListener = new BaseRadioButtonRecyclerViewAdapter.OnIConClickListener() {
        @Override
        public void onIConClick(View view, int position, String name) {
            // 百度离线地图
            if (name.equals(getString(R.string.activity_change_map_baidu))) {
                // The activity is looked up by class name at runtime. If that class is not
                // present, ClassNotFoundException is caught and nothing opens.
                Intent intent = new Intent();
                try {
                    intent.setClass(mActivity, Class.forName("com.meldara.gis.mapmanager.view.BaiduOfflineMapActivity"));
                    mActivity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (name.equals(getString(R.string.activity_change_map_google))) {
                // Google离线地图
                ToastHelper.showShortToast("coming soon");
            }
        }
    };

    /**
     * 选项卡条目page改变监听
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Returns the current selection, which may not have been saved yet.
     */
    public int getWays() {
        return mWays;
    }

    /**
     * 获取图标列表
     *
     * @return 图标列表
     */
    private ArrayList<Integer> getIConList() {
        // 获取名字列表
        ArrayResourcesHelper helper = new ArrayResourcesHelper(mActivity);
        // Builds a list parallel to the names. Every entry gets the offline-download drawable
        // except the custom entry, which gets null.
        ArrayList<String> names = helper.getAllNames(ArrayResourcesHelper.Type.ChangeMap);

        // 默认
        if (names == null || names.isEmpty()) {
            // Without names there are no icons, so an empty list is returned instead of null.
            return new ArrayList<>();
        }

        ArrayList<Integer> res = new ArrayList<>();
        for (String s : names) {
            if (!s.equals(getString(R.string.activity_change_map_custom))) {
                res.add(R.drawable.ic_offline_map_download);
            } else {
                res.add(null);
            }
        }
        return res;
    }

}
