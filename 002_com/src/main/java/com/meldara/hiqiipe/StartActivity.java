/*
 * Shows a full-screen splash screen and lets the user into the app only once the license check
 * passes, using GPS time as the clock. onCreate registers mOnGpsTimeCallBack with the register
 * presenter, and the first GPS time it receives runs checkLicense. checkLicense either calls
 * initSystem or opens RegisterMainActivity for a result, and onActivityResult re-checks, exits or
 * continues. initSystem loads GlobalManager on a worker thread, waits two seconds and posts to
 * myHandler, which opens LoadingActivity on first run or MainActivity otherwise. The static
 * isFirstTimeCallBack flag limits the license check to the first GPS callback and is kept across
 * recreation.
 */
package com.meldara.hiqiipe;

import EMap.Platform.Platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldara.application.GlobalManager;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.presenter.NormalDevicePresenter;
import com.meldara.utils.SystemHelper;

import java.util.Date;

public class StartActivity extends FragmentActivity {
    /**
     * Message code handled by myHandler to leave the splash screen.
     */
    private static final int TAG_START_MAIN_ACTIVITY = 11;// 启动主界面消息
    /**
     * Request code for the registration screen, matched in onActivityResult.
     */
    private static final int TAG_REGISTER_ACTIVITY = 12;  // 注册码验证界面标识
    /**
     * Intent extra key; false is passed so the registration screen hides its back arrow.
     */
    private static final String TAG_IS_SHOW_BACK_ARROW = "IsShowBackArrow";  // 返回键标识

    static { Platform.init(); }

    private TextView mTvAppName;
    private ImageView mIvLogo;
    private boolean mIsFirstLogin = true;

    /**
     * Static, so it outlives this instance; flipped to false after the first GPS callback and
     * saved and restored around recreation.
     */
    private static boolean isFirstTimeCallBack = true;

    private RegisterHelper.OnGpsTimeCallBack mOnGpsTimeCallBack = new RegisterHelper.OnGpsTimeCallBack() {
        @Override
        public void onGpsTimeCallBack(Date time) {
            // 仅在第一次收到GPS时间时检查授权
            if (isFirstTimeCallBack){
                checkLicense();
                isFirstTimeCallBack = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window flags and requestWindowFeature come before super.onCreate and setContentView,
        // because Android rejects a window feature request once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        // 非试用模式
        getSharedPreferences(RegisterMainActivity.class.getSimpleName(), Activity.MODE_PRIVATE).edit().putBoolean("Is_Trial_Mode", false).apply();

        // 初始化GPS 模块
        GpsManager.getInstance(getApplicationContext());

        RegisterHelper.getRegisterPresenter(this);

        RegisterHelper.getRegisterPresenter(this).setIsFirstTimeCallBack();
        // From here on, license checking is driven by GPS time arriving rather than by anything
        // later in onCreate.
        RegisterHelper.getRegisterPresenter(this).setGpsTimeCallBack(mOnGpsTimeCallBack);

        // 设置应用名称以及logo
        mTvAppName = (TextView) findViewById(R.id.app_name_title);
        mTvAppName.getPaint().setFakeBoldText(true);
        mIvLogo = (ImageView) findViewById(R.id.ir_logo);
        // Both caches are skipped, so the logo is decoded from the drawable on each launch.
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_start_logo)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvLogo);

        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 判断程序是否第一次使用,获取是否第一次运行状态
        mIsFirstLogin = SystemHelper.getIsFirstRun(this);
        // mIsFirstLogin also decides later in myHandler whether LoadingActivity or MainActivity
        // opens.
        GlobalManager.setIsFirstUse(mIsFirstLogin);
        // When the launch only brought an existing task to the front, this splash closes at once
        // instead of showing again; otherwise the flag is restored if the activity is being
        // recreated.
        if (!((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            if (savedInstanceState != null) {
                // 恢复状态
                isFirstTimeCallBack = savedInstanceState.getBoolean("isFirstTimeCallBack");
            }
        } else {
            finish();
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Keeps whether the first GPS callback already ran, so a recreated instance restores it in
        // onCreate.
        super.onSaveInstanceState(outState, outPersistentState);
        // 保存状态
        outState.putBoolean("isFirstTimeCallBack",isFirstTimeCallBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including Back, so the splash cannot be left while the license check
        // is pending.
        return true;
    }

    /**
     * 初始化并启动应用程序界面
     */
    private void initSystem() {
        // 新开线程加载 GlobalManager，然后跳转
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; myHandler is passed in so GlobalManager can post back
                // to the UI thread.
                GlobalManager.initSystem(getApplicationContext(), myHandler);

                try {
                    // A fixed two-second pause after loading; an interruption is only logged and
                    // the switch still happens.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // myHandler was created on the main thread, so the activity switch in
                // handleMessage runs there.
                myHandler.sendEmptyMessage(TAG_START_MAIN_ACTIVITY);
            }
        }).start();
    }

    /**
     * Picks between entering the app and opening registration. With no ZHDCode, a license file
     * path must exist and GpsManager must report it registered. With a ZHDCode, it must be checked
     * and its deadline must not be earlier than the GPS time. A deadline equal to the GPS time
     * gives compareTo 0, which still counts as valid.
     */
    private void checkLicense() {
        ZHDCode zhdCode = ZHDRegister.get();
        // ZHDRegister 为空时仍需检测授权文件
        if (zhdCode == null){

            // 获取授权文件路径
            String lic = NormalDevicePresenter.getLicPath(this);

            if (lic == null || lic.isEmpty()) {
                // 没有授权文件 去注册
                openRegisterPage();
                return;
            } else {
                // 有授权文件 ，调用registor接口检查注册
                boolean registerResult = GpsManager.getInstance().registor(lic).isRegister();

                if (registerResult){
                    // 注册成功 ，进入系统
                    initSystem();
                }else {
                    // 跳转注册界面
                    openRegisterPage();
                }

            }
        }else{

            if (!zhdCode.checked){
                // 跳转注册界面
                openRegisterPage();
                return;
            }

            if (ZHDRegister.get().deadline.compareTo(RegisterHelper.getRegisterPresenter(this).getGPSTime()) >= 0) {
                // 正常使用
                initSystem();
            } else {
                // 授权过期 ，转到注册界面
                openRegisterPage();
            }
        }

    }

    /**
     * 打开注册界面 注册
     */
    private void openRegisterPage(){
        // Set before the screen starts so RegisterMainActivity can tell it was opened from here.
        RegisterMainActivity.setIsFromStartActivity(true);
        Intent mainIntent = new Intent(StartActivity.this,RegisterMainActivity.class);
        mainIntent.putExtra(TAG_IS_SHOW_BACK_ARROW,false);  // 不显示返回键
        // Started for a result with request code 12, so the outcome comes back through
        // onActivityResult.
        startActivityForResult(mainIntent,TAG_REGISTER_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAG_REGISTER_ACTIVITY:
                // OK re-runs the full license check, Cancel closes the screen and ends the whole
                // process, and code 2 goes straight to initSystem without checking; any other code
                // leaves the splash showing.
                switch (resultCode){
                    // 注册成功 ，重新检查授权
                    case RESULT_OK:
                        checkLicense();
                        break;
                    case RESULT_CANCELED:
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                    case 2:
                        initSystem();
                        break;
                }
                break;
        }
    }

    // 跳转到 LoadingActivity 或 MainActivity
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_MAIN_ACTIVITY:
                    Intent intent = new Intent();
                    // First run goes through LoadingActivity, and later runs go straight to
                    // MainActivity; finish removes the splash from the back stack.
                    if (mIsFirstLogin) {
                        intent.setClass(StartActivity.this, LoadingActivity.class);
                    } else {
                        intent.setClass(StartActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
