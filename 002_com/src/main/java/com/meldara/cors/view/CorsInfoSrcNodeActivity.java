/*
 * Hosts one detail fragment that shows a single CORS source node, built from the node name, IP and
 * port passed in the launching intent. initView sets up the toolbar, hides the floating button and
 * applies the orientation and keep-screen-on choices read from the intent. getFirstFragment builds
 * the fragment and places it in the container. Back and the toolbar home button both go through
 * exitActivity, which calls the fragment's finish, drops keep-screen-on if it was set and closes
 * the activity.
 */
package com.meldara.cors.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.cors.R;
import com.meldara.corsmanager.view.CorsInfoSrcNodeDetailFragment;
import com.meldara.log.LogUtil;

/**
 *
 * 用于编辑CORS源节点信息
 *
 */
public class CorsInfoSrcNodeActivity extends BaseActivity {

    /**
     * Intent extra keys under which callers pass the orientation code and the keep-screen-on flag.
     */
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";

    /**
     * Orientation code from the intent: 0 portrait, 1 landscape, 2 sensor; any other value falls
     * back to portrait.
     */
    private int mOrientation;
    /**
     * Remembers whether keep-screen-on was turned on here, so exitActivity clears it only in that
     * case.
     */
    private boolean mIsScreenOn = false;

    private CorsInfoSrcNodeDetailFragment mCorsInfoSrcNodeDetailFragment;


    @Override
    protected void initView() {
        super.initView();

        //getIntent获取所传递
        if (getIntent() == null){
            finish();
        }

        //toolbar设置
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.fragment_cors_source_node_title);

        mContainer=(FrameLayout)findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        //隐藏浮动按钮事件
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        try{
            //获取屏幕方向
            mOrientation = getIntent().getIntExtra(ORIENTATION_TAG, 1);
            // With no extra the default 1 picks landscape; for example 2 lets the sensor rotate
            // the screen and 7 ends in the default branch as portrait.
            switch (mOrientation){
                case 0://竖直
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 1://水平
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2://重力感应方向切换
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;

            }

            // 获取屏幕是否常亮状态
            mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
            // A missing extra defaults to true, so the screen stays on unless the caller passes
            // false.
            if (mIsScreenOn){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception ex) {
            // A failure while reading extras or applying window settings is only logged; the
            // activity keeps whatever was applied before it.
            LogUtil.addError(ex, TAG, "onCreate");
        }

    }

    @Override
    protected BaseFragment getFirstFragment() {
        //初始化源节点界面
        return initData();
    }

    /**
     * Any of the three node extras that is absent arrives as null and is handed to the fragment as
     * is. The created instance is kept in the field because both exit paths call its finish, and
     * it is also returned as the first fragment.
     */
    private CorsInfoSrcNodeDetailFragment initData(){
        //源节点ip地址、端口号、源节点名称
        String nodeName = getIntent().getStringExtra("Src_Node_Name_Tag");
        String nodeIp = getIntent().getStringExtra("Src_Node_Ip_Tag");
        String nodePort = getIntent().getStringExtra("Src_Node_Port_Tag");
        mCorsInfoSrcNodeDetailFragment = CorsInfoSrcNodeDetailFragment.newInstance(nodeIp, nodePort, nodeName);

        if(mCorsInfoSrcNodeDetailFragment == null){
            finish();
        }

        //fragment传递
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, mCorsInfoSrcNodeDetailFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        return mCorsInfoSrcNodeDetailFragment;
    }

    @Override
    protected void onResume(){

        super.onResume();

    }

    //设置OptionMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cors_info_setting,menu);

        // Both items are hidden here: password reset is not handled on this screen, and closing
        // goes through Back or home.
        menu.findItem(R.id.menu_cors_info_reset_key).setVisible(false);
        menu.findItem(R.id.menu_cors_info_finish).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        if (id == R.id.menu_cors_info_reset_key) {
            //该界面不处理修改密码
        } else if(id == R.id.menu_cors_info_finish){
            //结束源节点界面
            mCorsInfoSrcNodeDetailFragment.finish();
            finish();
        }else if(id == android.R.id.home){
            //点击home键回退
            exitActivity();
        }

        // Every branch still falls through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.d(TAG, "activity onconfigureate");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * The fragment's finish is called before the activity's own finish, and keep-screen-on is
     * cleared only when initView set it.
     */
    private void exitActivity(){
        mCorsInfoSrcNodeDetailFragment.finish();
        if (mIsScreenOn){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "activity destroy");
    }
}
