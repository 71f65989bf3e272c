/*
 * Lets the user choose a lofting point and returns it to the caller with result code 1001, wrapped
 * in a Bundle under TAG_LOFTING_POINT. The presenter lives in a static field: a fresh start takes
 * the singleton instance or builds one, and a restore hands this activity's callbacks to the
 * fragment again. getFirstFragment builds a GetLoftingPointFragment for the DTL directory and
 * gives it the presenter and both callbacks. The fragment can push a point back directly, or ask
 * to open a DTL file, which starts DtlFilePointsActivity. That activity's result either ends this
 * one with its point or shows a broken-file message. Back and home both return whatever point is
 * current.
 */
package com.meldara.hiqiipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.application.GlobalManager;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenterImpl;
import com.meldara.navmanager.view.DtlFilePointsActivity;
import com.meldara.navmanager.view.IView.IGetDataFromOtherActivityCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;
import com.meldara.navmanager.view.fragment.GetLoftingPointFragment;
import com.meldara.utils.file.DirectoryManager;

/**
 * 存储放样点对象，用于放样获取放样点信息
 */
public class GetLoftingPointActivity extends AppActivity implements IGetDataFromOtherActivityCallBack,
        IGetLoftingPointCallBack, IGetLoftingPointView {

    private static final String TAG = GetLoftingPointActivity.class.getSimpleName();

    //放样获取碎片
    private static final String GET_LOFTING_POINT_FRAGMENT_TAG = GetLoftingPointFragment.class.getSimpleName();
    /**
     * Static, so it outlives a recreated activity and is shared by every instance; setPresenter is
     * the writer.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;

    private GetLoftingPointFragment mGetLoftingPointFragment;
    private String mDtlFilePath;
    /**
     * Null until a point arrives; exitActivity sends it as is, so leaving before choosing returns
     * code 1001 with a null point.
     */
    private LoftingPoint mLoftingPoint;

    /**
     * Extra key for the DTL file path handed to DtlFilePointsActivity.
     */
    private static final String CURRENT_DTL_PATH_TAG = "Current_Dtl_Path_TAG";
    private static final String TAG_LOFTING_POINT = "Tag_Lofting_Point";//放样点的携带数据
    private static final String TAG_FILE_BROKEN = "Tag_File_Broken";

    /**
     * 1001 is both the result this activity returns and the result expected from
     * DtlFilePointsActivity when a point was chosen.
     */
    private static final int TAG_GET_LOFTING_POINT_COMPLETE = 1001;
    private static final int TAG_DTL_FILE_BROKEN = 1002;
    private static final int TAG_OPEN_DTL_FILE = 1004;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mIGetLoftingPointPresenter = IGetLoftingPointPresenterImpl.getInstance();
            if (mIGetLoftingPointPresenter == null) {
                // No singleton yet, so one is built from this activity and stored through
                // setPresenter.
                setPresenter(new IGetLoftingPointPresenterImpl(this, this));
            }
            showLoftPointList();
        } else {
            // The system restores the fragment without this activity's callbacks; give them again.
            mGetLoftingPointFragment = (GetLoftingPointFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
            mGetLoftingPointFragment.setIGetLoftingPointCallBack(this);
            mGetLoftingPointFragment.setIGetDataFromOtherActivityCallBack(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportActionBar().setTitle(getString(R.string.get_lofting_point_title));
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the fragment to import points, passing FileManagerActivity as the screen to
                // open.
                mGetLoftingPointFragment.importLoftPoint(FileManagerActivity.class);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Consumes back, which returns the current point. Other keys go to the default handling.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home returns the current point the same way back does; finish runs before the
                // super call.
                exitActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getDataFromOtherActivity(String message) {
        Intent intent = new Intent(this, DtlFilePointsActivity.class);
        intent.putExtra(CURRENT_DTL_PATH_TAG, message);
        startActivityForResult(intent, TAG_OPEN_DTL_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the DTL file screen's results are handled; other request codes are ignored.
        if (requestCode == TAG_OPEN_DTL_FILE) {
            switch (resultCode) {
                case TAG_GET_LOFTING_POINT_COMPLETE:
                    // The point comes wrapped in a Bundle under the same key as the extra itself,
                    // the same shape exitActivity produces.
                    Bundle bundle = data.getBundleExtra(TAG_LOFTING_POINT);
                    if (bundle != null) {
                        mLoftingPoint = (LoftingPoint) bundle.getSerializable(TAG_LOFTING_POINT);
                        if (mLoftingPoint != null) {
                            // Closes only when a point was actually received; otherwise the user
                            // stays on this screen.
                            exitActivity();
                        }
                    }
                    break;
                case TAG_DTL_FILE_BROKEN:
                    // A broken file comes back as a message string, which is shown as a short
                    // toast.
                    String getString = data.getStringExtra(TAG_FILE_BROKEN);
                    showSnackBarMsg(getString);
                    break;
            }
        }
    }

    private void showSnackBarMsg(String message) {
        ToastHelper.showShortToast(message);
    }

    /**
     * Wraps the point in a Bundle and then puts that Bundle in the intent, so the caller unwraps
     * twice with TAG_LOFTING_POINT; the result code is 1001, not RESULT_OK.
     */
    private void exitActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_LOFTING_POINT, mLoftingPoint);
        intent.putExtra(TAG_LOFTING_POINT, bundle);
        setResult(TAG_GET_LOFTING_POINT_COMPLETE, intent);
        finish();
    }

    @Override
    public void pushLoftingPointBack(LoftingPoint mLoftingPoint) {
        this.mLoftingPoint = mLoftingPoint;
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected GetLoftingPointFragment getFirstFragment() {
        // The fragment is built for the directory registered under the DTL layout resource.
        mDtlFilePath = GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_dtl);
        mGetLoftingPointFragment = new GetLoftingPointFragment();
        mGetLoftingPointFragment = GetLoftingPointFragment.newInstance(mDtlFilePath);
        // The fragment receives the static presenter as it stands when this method runs.
        mGetLoftingPointFragment.setPresenter(mIGetLoftingPointPresenter);
        mGetLoftingPointFragment.setIGetLoftingPointCallBack(GetLoftingPointActivity.this);
        mGetLoftingPointFragment.setIGetDataFromOtherActivityCallBack(GetLoftingPointActivity.this);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.frameLayout_fragmentContainer, mGetLoftingPointFragment);
        mTransaction.commitAllowingStateLoss();

        return mGetLoftingPointFragment;
    }


    @Override
    public void showLoftPoint() {

    }

    @Override
    public void showLoftPointList() {

    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter mIGetLoftingPointPresenter) {
        // Writes the static field, so the presenter outlives this instance and is the one a later
        // onCreate finds.
        GetLoftingPointActivity.mIGetLoftingPointPresenter = mIGetLoftingPointPresenter;
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return GlobalManager.getDirectoryManager();
    }
}
