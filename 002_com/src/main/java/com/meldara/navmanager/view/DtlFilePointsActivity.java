/*
 * Lets the user pick one lofting point from a point file whose path arrives in the launching
 * intent, and returns that point to the caller as the activity result. On a fresh start it takes
 * the shared presenter, or creates one bound to this activity. It then checks the file on a worker
 * thread by its extension, while a progress dialog changes its title once a second from a timer.
 * The worker posts the outcome to the main-thread handler, which either pulls the parsed points
 * from the presenter and shows them in a DtlPointsFragment, or finishes with a broken-file result.
 * The fragment reports the chosen point through pushLoftingPointBack, and the search box filters
 * the list only once loading has completed.
 */
package com.meldara.navmanager.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.widgets.ProgressDialog;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.navmanager.AppActivity;
import com.meldara.navmanager.R;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenterImpl;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;
import com.meldara.navmanager.view.fragment.DtlPointsFragment;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.DirectoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DtlFilePointsActivity extends AppActivity implements SearchView.OnQueryTextListener,
                                                                 IGetLoftingPointCallBack,
                                                                 IGetLoftingPointView{

    private static final String TAG = DtlFilePointsActivity.class.getSimpleName();

    /**
     * Static, so one presenter is shared by every instance and kept across activity recreation; on
     * a restore onCreate does not fetch it again, and getLastData hands this kept value to the
     * fragment.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;

    private static final String TAG_FILE_BROKEN = "Tag_File_Broken";
    private static final String TAG_LOFTING_POINT = "Tag_Lofting_Point";
    private static final String CURRENT_DTL_FILE_POINTS_TAG = "Current_Dtl_File_Points_TAG";
    private static final String CURRENT_FRAGMENT_TAG        = "Current_Fragment_Tag";
    private static final String CURRENT_DTL_PATH_TAG        = "Current_Dtl_Path_TAG";

    /**
     * Check-complete and TAG_GET_LOFTING_POINT_COMPLETE share 1001, and check-failed and
     * TAG_DTL_FILE_BROKEN share 1002. A failed check posted to the handler therefore runs the
     * broken-file branch, and 1001 is also the result code for a picked point.
     */
    private static final int TAG_CHECK_DTL_FILE_COMPLETE    = 1001;
    private static final int TAG_CHECK_DTL_FILE_FAILED      = 1002;
    private static final int TAG_OPEN_DTL_FILE              = 1004;
    private static final int TAG_GET_LOFTING_POINT_COMPLETE = 1001;
    private static final int TAG_DTL_FILE_BROKEN            = 1002;

    /**
     * Message code of each timer tick that changes the progress dialog title.
     */
    private static final int TAG_TIMER                      =    0;
    private ProgressDialog  mProgressDialog;
    /**
     * A cancelled Timer cannot schedule again, so stopTimer nulls this field and startTimer builds
     * a new one.
     */
    private Timer           mTimer = new Timer();
    private TimerTask       mTimerTask;

    /**
     * Each list holds three titles, filled in initView. showProgress shows index 0 first, and
     * later ticks use only indices 1 and 2.
     */
    private ArrayList<String> mCheckingStr;
    private ArrayList<String> mLoadingStr;

    /**
     * isChecking and isLoading choose which title list a tick reads, and the worker thread writes
     * them. isLoadCompleted gates search, so the fragment is not used before it exists.
     */
    private boolean isChecking;
    private boolean isLoading;
    private boolean isLoadCompleted;

    private ArrayList<LoftingPoint> mLoftingPoints = new ArrayList();
    private DtlPointsFragment mDtlPointsFragment;
    private SearchView mSearchView;

    private File   mDtlFile;
    private String mDtlPath;
    private LoftingPoint mLoftingPoint;

    /**
     * Bound to the main looper, so results from the worker thread and the timer thread change the
     * dialog and the fragment on the UI thread; the two indices persist between messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        int checkingIndex = 0;
        int loadingIndex = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_TIMER:
                    // Each tick resets an index of 2 to 0, takes it modulo the list size and adds
                    // one. With three titles the sequence after title 0 is 1, 2, 1, 2, and so on.
                    // Both indices advance on every tick, whichever list is in use.
                    if(checkingIndex >= 2){
                        checkingIndex = 0;
                    }

                    if(loadingIndex >= 2){
                        loadingIndex = 0;
                    }
                    checkingIndex = checkingIndex % mCheckingStr.size();
                    checkingIndex++;
                    loadingIndex = loadingIndex % mLoadingStr.size();
                    loadingIndex++;
                    // Checking wins over loading; when neither flag is set the title stays
                    // unchanged.
                    if(isChecking){
                        changeProgressMessage(mCheckingStr.get(checkingIndex));
                    }
                    else if(isLoading){
                        changeProgressMessage(mLoadingStr.get(loadingIndex));
                    }

                    break;
                case TAG_CHECK_DTL_FILE_COMPLETE:
                    // Points are always read with the FromDtlFile import way, whatever extension
                    // was checked. hideProgress also stops the timer.
                    mLoftingPoints = mIGetLoftingPointPresenter.getLoftPoints(TextModel.ImportWay.FromDtlFile);
                    hideProgress();
                    // On a null or empty list the file name is toasted, and the activity stays
                    // open with no list. isLoadCompleted stays false, so typing in search does
                    // nothing.
                    if(mLoftingPoints == null || mLoftingPoints.isEmpty()){
                        showSnackBarMsg(mDtlFile.getName());
                    }
                    else{
                        isLoading = false;
                        isLoadCompleted   = true;
                        showLoftPointList();
                    }

                    break;
                // Sets result code 1002 with the broken-file message under TAG_FILE_BROKEN and
                // closes the screen.
                case TAG_DTL_FILE_BROKEN:
                    hideProgress();
                    isLoadCompleted   = false;
                    Intent intent = new Intent();
                    intent.putExtra(TAG_FILE_BROKEN, getString(R.string.dtl_file_is_broken));
                    setResult(TAG_DTL_FILE_BROKEN, intent);
                    finish();
                    break;
                // Any other code, such as 1004, only closes the dialog.
                default:
                    hideProgress();
                    isLoadCompleted   = false;
                    break;
            }
        }
    };

    /**
     * Finishes without setting a result.
     */
    private View.OnClickListener mOnSnackBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected int getPortraitLayoutId() {
        return super.getPortraitLayoutId();
    }

    @Override
    protected int getLandscapeLayoutId() {
        return super.getLandscapeLayoutId();
    }

    @Override
    protected void initView() {
        // mToolbar, mContainer, mContentContainer and mFloatButton are fields of the base class.
        // This must run before loadDtlFilePoints, which reads mCheckingStr.get(0).
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_dtl_file_details));

        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
        mCheckingStr = new ArrayList<String>();
        mCheckingStr.add(getString(R.string.activity_checking_dtl_file_1));
        mCheckingStr.add(getString(R.string.activity_checking_dtl_file_2));
        mCheckingStr.add(getString(R.string.activity_checking_dtl_file_3));
        mLoadingStr = new ArrayList<String>();
        mLoadingStr.add(getString(R.string.activity_loading_dtl_points_1));
        mLoadingStr.add(getString(R.string.activity_loading_dtl_points_2));
        mLoadingStr.add(getString(R.string.activity_loading_dtl_points_3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start checks the file; on recreation the list comes back through
        // getLastData instead of being parsed again.
        if(savedInstanceState == null){
            /**获取presenter接口*/
            mIGetLoftingPointPresenter = IGetLoftingPointPresenterImpl.getInstance();
            // With no shared instance, a new presenter with this activity as both view and
            // callback is stored through setPresenter.
            if(mIGetLoftingPointPresenter == null){
                setPresenter(new IGetLoftingPointPresenterImpl(this, this));
            }
            /**解析传递过来的dtl文件路径*/
            initParameters();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dtl_file_points, menu);
        MenuItem menuItem = menu.findItem(R.id.dtl_file_points_menu_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        mSearchView.setOnQueryTextListener(this);
        // The hint is styled 14 dip and gray over its whole length.
        SpannableString spannableString = new SpannableString(String.valueOf(getString(R.string
                                        .activity_system_settings_menu_search_hint)));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(14,true);
        spannableString.setSpan(spanSize, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSearchView.setQueryHint(spannableString);
        // search_src_text is the SearchView's own query field; the typed text is set gray at 16
        // sp.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete)mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(16);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; only Up acts, in the same way as the back key below.
        switch (item.getItemId()){
            case android.R.id.home:
                if(mLoftingPoint == null){
                    showSnackBarMsg(getString(R.string.pick_nothing_dialog_msg), mOnSnackBarClickListener);
                    return true;
                }
                else{
                    exitActivity();
                }

                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Leaving before a point is picked asks for confirmation. Confirming finishes with
                // no result set. Other keys go to the default handling.
                if(mLoftingPoint == null){
                    showSnackBarMsg(getString(R.string.pick_nothing_dialog_msg), mOnSnackBarClickListener);
                    return true;
                }
                else{
                    exitActivity();
                }

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The point is wrapped in a Bundle under TAG_LOFTING_POINT, and that Bundle is put as an extra
     * under the same key. The caller reads getBundleExtra and then getSerializable, with result
     * code 1001.
     */
    private void exitActivity(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_LOFTING_POINT, mLoftingPoint);
        intent.putExtra(TAG_LOFTING_POINT, bundle);
        setResult(TAG_GET_LOFTING_POINT_COMPLETE, intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false keeps the SearchView's default submit handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text is trimmed first, so " A1 " searches "A1". Before loading completes the change
        // is ignored.
        if(isLoadCompleted){
            mDtlPointsFragment.fuzzySearch(newText.trim());
        }
        
        return true;
    }

    /**
     * 放样点返回
     *
     * @param loftingPoint
     */
    @Override
    public void pushLoftingPointBack(LoftingPoint loftingPoint) {
        // Converts only when both X and Y are non-zero; a point with X or Y equal to 0 is returned
        // as given, with no latitude or longitude set. The passed object itself is updated, and
        // latLng[2] is not used.
        if(loftingPoint.getX() != 0 && loftingPoint.getY() != 0) {
            double[] latLng = new double[3];
            /**这里app是以经纬度坐标为内部坐标系:正常的xy坐标系是:x表示东向坐标，y表示北向坐标，这里是反的*/
            MathTool.xyzToLatLng(loftingPoint.getY(), loftingPoint.getX(), 0, latLng);
            mLoftingPoint = loftingPoint;
            mLoftingPoint.setLatitude(latLng[0]);
            mLoftingPoint.setLongitude(latLng[1]);
        }
        else{
            mLoftingPoint = loftingPoint;
        }
        
        exitActivity();
    }

    /**
     * 加载dtl点
     *
     * @param mDtlFile
     */
    private void loadDtlFilePoints(final File mDtlFile) {
        // The first checking title shows at once; the timer changes it after one second.
        isChecking = true;
        isLoading  = false;
        isLoadCompleted = false;
        showProgress(mCheckingStr.get(0));
        startTimer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                boolean checkResult = false;
                // The extension is compared with its leading dot and ignoring case, so "A.CSV"
                // goes to checkCsvFile. Any other extension leaves checkResult false, which ends
                // in the broken-file result.
                String suffixName = DirectoryManager.getFileExtensionName(mDtlFile);
                if(suffixName.equalsIgnoreCase(".dtl")){
                    checkResult = mIGetLoftingPointPresenter.checkDtlFile(mDtlFile);
                }
                else if(suffixName.equalsIgnoreCase(".txt")){
                    checkResult = mIGetLoftingPointPresenter.checkTxtFile(mDtlFile);
                }
                else if(suffixName.equalsIgnoreCase(".csv")){
                    checkResult = mIGetLoftingPointPresenter.checkCsvFile(mDtlFile);
                }

                if(checkResult){
                    // The flags switch before the message is posted, so a tick handled before it
                    // shows a loading title.
                    isChecking = false;
                    isLoading = true;
                    mHandler.sendEmptyMessage(TAG_CHECK_DTL_FILE_COMPLETE);
                }
                else{
                    mHandler.sendEmptyMessage(TAG_CHECK_DTL_FILE_FAILED);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    private void startTimer(){
        stopTimer();
        if(mTimer == null) mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TAG_TIMER);
            }
        };

        // The first tick comes after 1000 ms, then one every 1000 ms on the timer thread, each
        // posted to the handler.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showProgress(String message){
        // Each call builds a new dialog. Back and outside touches cannot cancel it, so only
        // hideProgress closes it.
        mProgressDialog = new ProgressDialog(this, message, R.color.blue);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        changeProgressMessage(message);
    }

    private void changeProgressMessage(String message){
        if(mProgressDialog != null){
            mProgressDialog.setTitle(message);
        }
    }

    /**
     * Relies on showProgress having run. The timer stops first, so no later tick changes the title
     * of the dismissed dialog.
     */
    private void hideProgress(){
        stopTimer();
        mProgressDialog.dismiss();
    }

    /**
     * 功能：显示通知消息
     *
     * @param msg
     */
    private void showSnackBarMsg(String msg){
        // Despite its name, shows a short toast.
        ToastHelper.showShortToast(msg);
    }

    /**
     * 功能：显示通知消息
     *
     * @param msg
     */
    private void showSnackBarMsg(String msg, View.OnClickListener listener){
        // Confirm hides the dialog and finishes without a result; cancel only hides it and leaves
        // the user on the screen.
        DialogUtils.showHintDialog(this, getString(R.string.dialog_prompt), msg, getString(R.string.msg_dialog_confirm),
                getString(R.string.msg_box_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                    }
                });
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return null;
    }

    @Override
    protected void getLastData(Bundle savedInstanceState) {
        super.getLastData(savedInstanceState);
        if(savedInstanceState != null){
            // Restores the list stored by saveCurrentData. The fragment is looked up by
            // CURRENT_FRAGMENT_TAG and wired again to the presenter and this callback. Search is
            // enabled only when the fragment is found.
            mLoftingPoints = (ArrayList<LoftingPoint>)savedInstanceState.getSerializable(CURRENT_DTL_FILE_POINTS_TAG);
            if(mDtlPointsFragment == null){
                mDtlPointsFragment = (DtlPointsFragment)getSupportFragmentManager()
                        .findFragmentByTag(CURRENT_FRAGMENT_TAG);
                if(mDtlPointsFragment != null){
                    mDtlPointsFragment.setPresenter(mIGetLoftingPointPresenter);
                    mDtlPointsFragment.setIGetLoftingPointCallBack(this);
                    isLoadCompleted = true;
                }
            }
        }
    }

    @Override
    protected void saveCurrentData(Bundle outState) {
        super.saveCurrentData(outState);
        outState.putSerializable(CURRENT_DTL_FILE_POINTS_TAG, mLoftingPoints);
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        mIGetLoftingPointPresenter = presenter;
    }

    @Override
    public void showLoftPoint() {

    }

    @Override
    public void showLoftPointList() {
        // On API 17 and later this checks isDestroyed, and on older versions isFinishing. It runs
        // from the handler after background work, when the activity may already be gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? !isDestroyed() : !isFinishing()) {
            mDtlPointsFragment = new DtlPointsFragment();
            // The tag lets getLastData find this fragment after recreation.
            mDtlPointsFragment = DtlPointsFragment.newInstance(mLoftingPoints);
            mDtlPointsFragment.setPresenter(mIGetLoftingPointPresenter);
            mDtlPointsFragment.setIGetLoftingPointCallBack(this);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout_fragmentContainer,
                    mDtlPointsFragment,
                    CURRENT_FRAGMENT_TAG);
            // Allowing state loss lets the commit run after onSaveInstanceState without throwing,
            // though the transaction may then not be kept.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化变量值
     */
    private void initParameters(){
        // The path comes from the CURRENT_DTL_PATH_TAG extra. If it does not name an existing
        // regular file, nothing loads, no dialog appears and the screen stays empty.
        if(getIntent() != null) {
            mDtlPath = getIntent().getStringExtra(CURRENT_DTL_PATH_TAG);
            mDtlFile = new File(mDtlPath);
            if(mDtlFile.exists() && mDtlFile.isFile()){
                loadDtlFilePoints(mDtlFile);
            }
        }
    }
}
