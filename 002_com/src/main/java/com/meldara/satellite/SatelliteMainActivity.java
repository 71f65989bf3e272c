/*
 * Shows live satellite and position data: GpsManager callbacks on any thread become Handler
 * messages on the main looper, which update the header text, the sky plot and the detail fragment.
 * Five checkboxes set per-constellation flags that both the visible count and an in-place filter
 * of each satellite list read. The app bar's collapse state switches the title and shows or hides
 * a drop-down popup. Listeners are added in onCreate and re-added in onResume, and are removed in
 * onPause and onDestroy, so callbacks only arrive while the screen is in the foreground.
 */
package com.meldara.satellite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsLocationType;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.gpsmanager.view.widget.SatellitesPositionView;
import com.meldara.log.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SatelliteMainActivity extends BaseActivity {
    //region 属性字段
    protected static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";
    //定位报文传值, 屏幕是否常亮
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    /**
     * Read from the launching intent in onResume; onDestroy uses it to decide whether the
     * keep-screen-on flag must be cleared.
     */
    private boolean mIsScreenOn = false;
    //定位报文传值, 屏幕旳向
    public static final String ORIENTATION_TAG = "Orientation_Tag";

    //UI控件
    private AppBarLayout mAppBarLayout; //标题布局
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private SatellitesPositionView mSatellitesPositionView;
    private TextView mTitleView;
    private TextView mLongitude;
    private TextView mLatitude;
    private TextView mSatelliteNum;
    private TextView mSolType;
    private String mLatStr;
    private String mLngStr;
    private String mSatelliteNumStr;
    private String mSolTypeStr;
    private FrameLayout mFrameLayout;
    private TittlePopupWindow mTittlePopupWindow;
    private CheckBox mCbGps;
    private CheckBox mCbSbas;
    private CheckBox mCbGlo;
    private CheckBox mCbBd;
    private CheckBox mCbGal;
    /**
     * All five filters start true, so every constellation is shown until its checkbox is
     * unchecked; the handler reads these flags on each satellite message.
     */
    private boolean mCheckedGps = true;
    private boolean mCheckedSbas = true;
    private boolean mCheckedGlo = true;
    private boolean mCheckedBd = true;
    private boolean mCheckedGal = true;
    //fragment
    private SatelliteFragment mSatelliteFragment;

    /**
     * Puts a new SatelliteFragment into the fl_satellite container and keeps it in
     * mSatelliteFragment, which the satellite message handler then updates.
     */
    @Override
    protected SatelliteFragment getFirstFragment() {
        mSatelliteFragment = new SatelliteFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_satellite, mSatelliteFragment);
        transaction.commitAllowingStateLoss();
        return mSatelliteFragment;
    }
    // endregion
    //region 定位
    private static final int REFRESH_SATELLITE_INFO = 100200;
    /**
     * The two message codes are consecutive (100200 and 100201) and only need to differ from each
     * other within this Handler.
     */
    private static final int REFRESH_SATELLITE_VIEW = REFRESH_SATELLITE_INFO + 1;
    private static final String SATELLITE_LISTENER = "SatelliteListener";
    private static final String LOCATION_LISTENER = "LocationListener";

    /**
     * The field is static, so every instance of this activity shares the manager reference set in
     * getLocation.
     */
    private static GpsManager mGpsManagerInstance;
    /**
     * Bound to the main looper so that GpsManager callbacks, which may come from any thread, touch
     * views only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {//更新GPS坐标
                case REFRESH_SATELLITE_INFO://定位信息
                {
                    GpsLocation location = (GpsLocation) msg.obj;
                    if (location != null) {
                        // L and B go through Math.toDegrees, so they are taken as radians; L
                        // becomes longitude and B latitude, each rounded to five decimals.
                        mLngStr = doubleToFormatStr(Math.toDegrees(location.L));
                        mLatStr = doubleToFormatStr(Math.toDegrees(location.B));
                        mSolTypeStr = SolTypeHelper.getSolTypeName(SatelliteMainActivity.this, location.Quality);
                        setSatelliteTitleInfo();
                    }
                }
                break;
                case REFRESH_SATELLITE_VIEW://卫星信息
                {
                    // A null list, sent when the callback map was empty, is replaced by an empty
                    // list, so the count shows 0 and the views are cleared.
                    List<Satellite> gpsSatellites = (List<Satellite>) msg.obj;
                    if (gpsSatellites == null) {
                        gpsSatellites = new ArrayList<>();
                    }
                    // The count starts at the full size and drops by one for each satellite whose
                    // constellation is unchecked, e.g. 10 satellites with 3 GLONASS and GLONASS
                    // off gives 7; types outside the five listed are always counted.
                    int satelliteCount = gpsSatellites.size();
                    for (int i = 0; i < gpsSatellites.size(); i++) {
                        if (gpsSatellites.get(i).Type == EnumSatelliteType.GPS) {
                            if (!mCheckedGps) {
                                satelliteCount--;
                            }
                        } else if (gpsSatellites.get(i).Type == EnumSatelliteType.SBAS) {
                            if (!mCheckedSbas) {
                                satelliteCount--;
                            }
                        } else if (gpsSatellites.get(i).Type == EnumSatelliteType.GLONASS) {
                            if (!mCheckedGlo) {
                                satelliteCount--;
                            }
                        } else if (gpsSatellites.get(i).Type == EnumSatelliteType.BDS) {
                            if (!mCheckedBd) {
                                satelliteCount--;
                            }
                        } else if (gpsSatellites.get(i).Type == EnumSatelliteType.GALILEO) {
                            if (!mCheckedGal) {
                                satelliteCount--;
                            }
                        }
                    }
                    mSatelliteNumStr = String.valueOf(satelliteCount);
                    mSatelliteNum.setText(mSatelliteNumStr);
                    // Filtering is done after counting and changes this list in place, so the sky
                    // plot and the fragment receive the same reduced list, which matches the count
                    // shown.
                    handlerShowSatellites(gpsSatellites);
                    mSatellitesPositionView.setGpsSatelliteList(gpsSatellites); //刷新卫星View
                    mSatelliteFragment.setGpsSatellites(gpsSatellites);
                }
                break;
            }
        }
    };

    /**
     * Walks the list from the end so that removing element i never shifts an element that has not
     * been checked yet; each satellite is removed at most once, thanks to continue.
     */
    private void handlerShowSatellites(List<Satellite> satelliteList) {
        if (satelliteList != null) {
            for (int i = satelliteList.size() - 1; i >= 0; i--) {
                if (!mCheckedGps) {
                    if (satelliteList.get(i).Type == EnumSatelliteType.GPS) {
                        satelliteList.remove(i);
                        continue;
                    }
                }
                if (!mCheckedSbas) {
                    if (satelliteList.get(i).Type == EnumSatelliteType.SBAS) {
                        satelliteList.remove(i);
                        continue;
                    }
                }
                if (!mCheckedGlo) {
                    if (satelliteList.get(i).Type == EnumSatelliteType.GLONASS) {
                        satelliteList.remove(i);
                        continue;
                    }
                }
                if (!mCheckedBd) {
                    if (satelliteList.get(i).Type == EnumSatelliteType.BDS) {
                        satelliteList.remove(i);
                        continue;
                    }
                }
                if (!mCheckedGal) {
                    if (satelliteList.get(i).Type == EnumSatelliteType.GALILEO) {
                        satelliteList.remove(i);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Wraps each position fix in a GpsLocation and sends it to the main-thread handler as
     * REFRESH_SATELLITE_INFO.
     */
    private IPositionListener iGpsLocation = new IPositionListener() {
        @Override
        public void onReceived(GpsPoint point) {
            GpsLocation location = new GpsLocation(point);
            location.setGpsLocationType(GpsLocationType.ZHD);
            location.setBdLocationType(0);
            Message message = new Message();
            message.what = REFRESH_SATELLITE_INFO;
            message.obj = location;
            mHandler.sendMessage(message);
        }
    };

    private ISatelliteListener iGpsSatellite = new ISatelliteListener() {
        @Override
        public void onReceived(ConcurrentHashMap<Integer, Satellite> map) {
            // A fresh list is built from the map's values with nulls skipped, so the handler's
            // in-place filtering never touches the caller's map; an empty or null map sends null.
            List<Satellite> satellites = null;
            if (map != null && map.size() > 0) {
                satellites = new ArrayList<>();
                for (Satellite s : map.values()) {
                    if (s != null) {
                        satellites.add(s);
                    }
                }
            }
            Message message = new Message();
            message.what = REFRESH_SATELLITE_VIEW;
            message.obj = satellites;
            mHandler.sendMessage(message);
        }
    };
    //endregion
    // region AppBar滚动监听
    private AppBarStateChangeListener mAppBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Expanded shows the plain title and hides the popup, collapsed shows the details
            // title and drops the popup under the toolbar once, and any state in between just
            // hides it.
            if (state == State.EXPANDED) {
                //展开状态
                mTitleView.setText(getString(R.string.satellite_name));
                setSatelliteTitleInfo();
                mTittlePopupWindow.dismiss();
            } else if (state == State.COLLAPSED) {
                //折叠状态
                mTitleView.setText(getString(R.string.satellite_details));
                setSatelliteTitleInfo();
                if (!mTittlePopupWindow.isShowing()) {
                    mTittlePopupWindow.showAsDropDown(findViewById(R.id.toolBar_top));
                }

            } else {
                //中间状态
                mTittlePopupWindow.dismiss();
            }
            mTitleView.setTextColor(Color.BLACK);
        }
    };
    //endregion
    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开 gps
        openGPSSettings();

        // initParameters reads mAppBarLayout and mSatellitesPositionView, so the views must
        // already be found by initView before this point.
        if (savedInstanceState == null) {
            initParameters(); //初始化参数
        }
        PresenterHelper.initLog(this);
        try {
            // A missing extra defaults to 1, so the screen is landscape unless the intent asks
            // otherwise; 0 and any unknown value give portrait, 2 follows the sensor.
            switch (getIntent().getIntExtra(ORIENTATION_TAG, 1)) {
                case 0: //竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 1: //横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2: //横竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "onCreate");
        }

        // The popup is built last, so the app bar callback, which dismisses or shows it, needs it
        // to exist by the time the bar first reports a state.
        mTittlePopupWindow = new TittlePopupWindow(this);
    }

    private void initParameters() {
        //初始化屏幕分辨率
        initDisplayMetrics();
        // Added here on a fresh start and again in onResume; onPause removes it, so it is only
        // active while the screen is resumed.
        mAppBarLayout.addOnOffsetChangedListener(mAppBarListener);
    }

    /**
     * 初始化屏幕分辨率
     */
    private void initDisplayMetrics() {
        try {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            if (mSatellitesPositionView != null) {
                mSatellitesPositionView.setDisplayMetrics(mDisplayMetrics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //打开 gps
    private void openGPSSettings() {
        // Listeners are registered in both branches; when GPS is off the user is also told and
        // sent to the system location settings screen.
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
            return;
        } else {
            showSnackBarMessage(getString(R.string.activity_satellite_please_open_gps));
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            getLocation();
        }
    }
    //Gps Manager
    private void getLocation() {
        // Adds the two listeners to the shared GpsManager; onResume removes and re-adds them.
        mGpsManagerInstance = GpsManager.getInstance();
        mGpsManagerInstance.addLocationListener(iGpsLocation);
        mGpsManagerInstance.addSatelliteListener(iGpsSatellite);
    }

    @Override
    protected void onPause() {
        mAppBarLayout.removeOnOffsetChangedListener(mAppBarListener);
        mGpsManagerInstance.removeLocationListener(iGpsLocation);
        mGpsManagerInstance.removeSatelliteListener(iGpsSatellite);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDisplayMetrics();
        mAppBarLayout.addOnOffsetChangedListener(mAppBarListener);
        // Removing before adding stops the first onResume from registering the listeners a second
        // time, since onCreate already added them through getLocation.
        mGpsManagerInstance.removeLocationListener(iGpsLocation);
        mGpsManagerInstance.removeSatelliteListener(iGpsSatellite);
        //重新注册监听, onPause 中已移除
        mGpsManagerInstance.addLocationListener(iGpsLocation);
        mGpsManagerInstance.addSatelliteListener(iGpsSatellite);
        //屏幕常亮
        Intent intent = getIntent();
        // Keep-screen-on defaults to true when the intent has no SCREENON_TAG extra.
        mIsScreenOn = intent.getBooleanExtra(SCREENON_TAG, true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//常亮
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        mAppBarLayout.removeOnOffsetChangedListener(mAppBarListener);
        mTittlePopupWindow.dismiss();
        mGpsManagerInstance.removeLocationListener(iGpsLocation);
        mGpsManagerInstance.removeSatelliteListener(iGpsSatellite);
        // The flag is only cleared when this screen set it in onResume.
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//恢复灭屏
        }
        super.onDestroy();
    }
    //endregion

    //region 公用方法
    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    /**
     * 将Double转换成保留小数点后5位的字符串
     *
     * @param d
     * @return
     */
    private String doubleToFormatStr(double d) {
        // new BigDecimal(double) keeps the exact binary value, and rounding half-up to scale 5
        // then gives, e.g., 120.123456 as "120.12346".
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal);
    }

    /**
     * 设置首页对点信息
     */
    private void setSatelliteTitleInfo() {
        // Writes the cached strings, so the header can be redrawn from the app bar callback
        // without waiting for a new fix.
        mLongitude.setText(mLngStr);
        mLatitude.setText(mLatStr);
        mSolType.setText(mSolTypeStr);
    }

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolBar_top); //顶部toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示返回主页按钮
        getSupportActionBar().setTitle(getString(R.string.satellite_name)); //设置标题
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        mAppBarLayout = findViewById(R.id.appbar);
        mFrameLayout = findViewById(R.id.fl_satellite);
        mSatellitesPositionView = findViewById(R.id.spv_satellites_position);
        //状态栏
        mTitleView = findViewById(R.id.tv_satellite_title);
        mLongitude = findViewById(R.id.tv_satellite_longitude);
        mLatitude = findViewById(R.id.tv_satellite_latitude);
        mSatelliteNum = findViewById(R.id.tv_satellite_num);
        mSolType = findViewById(R.id.tv_satellite_sol_type);
        //checkBox
        mCbGps = findViewById(R.id.cb_gps);
        mCbSbas = findViewById(R.id.cb_sbas);
        mCbGlo = findViewById(R.id.cb_glo);
        mCbBd = findViewById(R.id.cb_bd);
        mCbGal = findViewById(R.id.cb_galileo);
        // Each checkbox stores its flag and asks GpsManager to update satellites; the handler
        // reads the new flag the next time a satellite list arrives.
        mCbGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedGps = isChecked;
                GpsManager.getInstance().updateSatellites();
            }
        });
        mCbSbas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedSbas = isChecked;
                GpsManager.getInstance().updateSatellites();
            }
        });
        mCbGlo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedGlo = isChecked;
                GpsManager.getInstance().updateSatellites();
            }
        });
        mCbBd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedBd = isChecked;
                GpsManager.getInstance().updateSatellites();
            }
        });
        mCbGal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedGal = isChecked;
                GpsManager.getInstance().updateSatellites();
            }
        });
        // Starting the cached strings as empty means setSatelliteTitleInfo never sets null text if
        // the app bar reports a state before the first fix.
        mLngStr = "";
        mLatStr = "";
        mSatelliteNumStr = "";
        mSolTypeStr = "";
    }
    //endregion

    //region Menu.返回主页操作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // back
                finish();
                break;
            default:
                break;
        }
        // Home finishes the activity, but the item is still passed to the superclass, whose return
        // value is the result.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    protected int getPortraitLayoutId() {
        // Portrait and landscape use the same layout, so a rotation rebuilds the same views.
        return R.layout.activity_satellite_main;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_satellite_main;
    }
}
