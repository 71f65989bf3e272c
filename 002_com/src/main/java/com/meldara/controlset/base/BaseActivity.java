/*
 * Base screen that, in onCreate, picks a layout by the current orientation, binds the toolbar and
 * containers, and registers with EventBus. It then passes the launch intent to handleIntent, shows
 * getFirstFragment when no fragment exists yet, and registers a receiver that finishes the screen
 * when the locale changes. onDestroy undoes this: it dismisses the progress dialog, leaves
 * EventBus, unregisters the receiver, removes the remaining fragments and then calls super.
 * Fragments are swapped by replace in a single container without back stack entries. Subclasses
 * customize it by overriding the layout, container, fragment, intent, state and event hooks.
 */
package com.meldara.controlset.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.R;
import com.meldara.controlset.view.AlertDialogHelper;
import com.meldara.controlset.view.TimeOutProgressDialog;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: Activity 基类，继承AppCompatActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements IEffectSettingCallBack {
    /**
     * Static and not final, so assigning it in one subclass changes the value seen by every
     * BaseActivity.
     */
    protected static String TAG = "BaseActivity";
    //屏幕转向数据
    protected Configuration mNewConfig = null;
    //屏幕转向锁定开关
    protected boolean mIsLockScreen = false;
    /**
     * Set in initView when the layout provides the matching ids, otherwise null.
     */
    protected Toolbar mToolbar;
    protected FrameLayout mContainer;
    protected CoordinatorLayout mContentContainer;
    protected ButtonFloat mFloatButton;
    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    protected LocaleChangeReceiver mLocaleChangeReceiver = null;

    public BaseActivity() {
    }

    //横竖屏时使用不同Layout
    protected int getLandscapeLayoutId() {
        // Both defaults return the same layout, so orientation matters only when a subclass
        // overrides one of them.
        return R.layout.activity_base;
    }

    protected int getPortraitLayoutId() {
        return R.layout.activity_base;
    }

    //取得fragment内容
    protected int getFragmentContentId() {
        // Container that replaceFragment targets; it must exist in whichever layout setView picks.
        return R.id.frameLayout_fragmentContainer;
    }

    //取得home默认fragment
    protected BaseFragment getFirstFragment() {
        // The null default means onCreate adds no initial fragment.
        return null;
    }

    //对view对象成员进行初始化
    protected void initView() {
        // If the layout has no R.id.toolBar_top, getSupportActionBar() returns null; the exception
        // is printed and the container lookups below still run.
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
    }

    //取得last数据
    protected void getLastData(Bundle savedInstanceState) {

    }

    //存储数据
    protected void saveCurrentData(Bundle outState) {

    }

    //无标题栏
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The platform calls this overload only for activities with a persistable mode, so the
        // usual onCreate(Bundle) below does not request FEATURE_NO_TITLE.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题栏
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Reflective call; when the window class lacks the method, the exception is swallowed and
     * nothing changes.
     */
    private void setStatusBarIconDark(boolean dark) {
        try {
            Window window = getWindow();
            Method setStatusBarIconDarkMethod = window.getClass().getDeclaredMethod("setStatusBarIconDark", boolean.class);
            setStatusBarIconDarkMethod.invoke(window, dark);
        } catch (Exception e) {
        }
    }

    /**
     * At most one timeout dialog is tracked at a time.
     */
    private TimeOutProgressDialog mProgressDialog;

    protected void showTimeoutProgressDialog(String title, String message, boolean canBack, int timeout) {
        // Dismissing the earlier dialog first keeps a previous one from staying open without a
        // reference.
        stopTimeOutProgressDialog();
        mProgressDialog = AlertDialogHelper.getTimeoutDialog(this, title, message, false, false, timeout, canBack);
    }

    protected void stopTimeOutProgressDialog() {
        // The null check makes repeat calls a no-op.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取启动该Activity的Intent携带的数据
     *
     * @param intent
     */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The configuration must be read before setView, because setView picks the layout from
        // mNewConfig.
        super.onCreate(savedInstanceState);
        //保存当前配置
        mNewConfig = this.getResources().getConfiguration();
        // The fullscreen flag is set before setContentView runs inside setView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setView();

        // EventBus.register requires at least one @Subscribe method; the four handlers below meet
        // that even for subclasses that add none.
        EventBus.getDefault().register(this);
        // Runs before getFirstFragment, so a subclass can use intent data when building its first
        // fragment.
        if (getIntent() != null) {
            handleIntent(getIntent());
        }

        //检测fragment数量
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            BaseFragment fragment = getFirstFragment();
            if (fragment != null)
                addFragment(fragment);
        }

        //注册地区更换广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mLocaleChangeReceiver = new LocaleChangeReceiver();
        registerReceiver(mLocaleChangeReceiver, filter);
    }

    /**
     * 设置View，按屏幕方向选择布局
     */
    private void setView() {
        // Portrait uses getPortraitLayoutId; landscape, square or undefined orientations use the
        // landscape id.
        int resID = getLandscapeLayoutId();
        if (mNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resID = getPortraitLayoutId();
        }

        setContentView(resID);
        initView();
    }

    /**
     * Delegates to replaceFragment, so whatever sits in the container is replaced, not stacked.
     */
    protected void addFragment(BaseFragment baseFragment) {
        if (baseFragment != null) {
            replaceFragment(baseFragment);
        }
    }

    protected void replaceFragment(BaseFragment baseFragment) {
        try {
            if (baseFragment != null) {
                // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a
                // change may be lost on restore; no back stack entry is added.
                getSupportFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(getFragmentContentId(), baseFragment)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void removeFragment() {
        // At least one entry is always kept; with exactly one entry nothing pops.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * 返回键：回退栈只剩一条记录时直接关闭Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back with exactly one back stack entry finishes and returns true; with zero or two or
        // more entries, the default key handling applies.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    //横竖屏切换时获取新的屏幕状态
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles configuration changes itself; otherwise the activity
        // is recreated and onCreate reads the configuration again.
        this.mNewConfig = newConfig;
    }

    //锁定或解除锁定屏幕转向
    protected void lockScreenDirection() {
        // Toggles the lock: the first call locks the current orientation, and the second restores
        // SCREEN_ORIENTATION_USER. With an undefined orientation, no request is made but the flag
        // still becomes true.
        if (mIsLockScreen) {
            mIsLockScreen = false;
            //使屏幕转向恢复到用户设定的状态
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            //获取当前的屏幕状态
            if (mNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置屏幕朝向为横屏方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (mNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //设置屏幕朝向为竖屏方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mIsLockScreen = true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle instanceState) {
        super.onRestoreInstanceState(instanceState);
        // Subclass restore runs after the framework has restored view state.
        getLastData(instanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclass data is added after super has written the framework state.
        saveCurrentData(outState);
    }

    /**
     * inflateMenu 当menu item 想显示图标时
     * 调用该方法 显示图标
     */
    public void setOverflowIconVisible(int featureId, Menu menu) {
        // Acts only on the MenuBuilder class found by its simple name, and any reflection failure
        // is ignored; featureId is not read.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 发布事件
     *
     * @param object
     */
    protected void postEvent(Object object) {
        // Delivered to every registered subscriber of the object's type, including this activity's
        // own handlers.
        EventBus.getDefault().post(object);
    }

    /**
     * 事件接收: 事件发布和订阅等级是相同的。  等级 POSTING
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0)
    public void onEventReceive(Object object) {

    }

    /**
     * 在主线程中执行，可以直接更新界面。等级 Main
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThreadReceive(Object object) {

    }

    /**
     * 如果事件是在主线程中发布，那么订阅事件会在新建的子线程中执行，否则在当前发布线程中执行。等级 BACKGROUND
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 0)
    public void onEventBackgroundReceive(Object object) {

    }

    /**
     * 订阅者将在单独的子线程中调用。  等级 ASYNC
     *
     * @param object
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 0)
    public void onEventAsyncReceive(Object object) {

    }

    /**
     * Empty defaults for IEffectSettingCallBack; subclasses override the ones they support.
     */
    @Override
    public void changeScreen(int screenOrientation) {

    }

    @Override
    public void keepScreenOn(boolean isScreenOn) {

    }

    @Override
    public void changeTheme(int which) {
    }

    @Override
    protected void onDestroy() {
        // Dialog, EventBus and receiver are released before the fragments are removed and
        // super.onDestroy runs.
        stopTimeOutProgressDialog();
        EventBus.getDefault().unregister(this);

        //注销地区更换广播接收器
        unregisterReceiver(mLocaleChangeReceiver);

        //清除fragment
        FragmentManager fm = getSupportFragmentManager();
        // Each remaining fragment is removed in its own transaction, and null entries are skipped.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).remove(fragment).commitAllowingStateLoss();
                }
            }
        }

        super.onDestroy();
    }


    /**
     * 接收地区更换广播，收到后关闭Activity
     */
    public class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action; the check guards against a direct call to
            // onReceive.
            if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                finish();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_COMPLETE finishes the activity; lower levels get the default handling
        // only.
        if (level == TRIM_MEMORY_COMPLETE) {
            finish();
        }
    }
}
