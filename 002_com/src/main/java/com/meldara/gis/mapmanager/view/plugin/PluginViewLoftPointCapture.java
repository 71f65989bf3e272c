/*
 * Lets the user pick a stake-out point on the map, shows its coordinates in a popup above the
 * bottom buttons, and offers confirm, external navigation, AR guidance, cancel and stop.
 * starCapture must run first: it stores the map interface and, when the device has a position,
 * marks the button active. capture then registers the pick callback and the arrival callback. Each
 * picked point goes through pullLoftPointFromMap, which hands it to the map and rebuilds the popup
 * through showCoordinate. Arrival, cancel and stop all end in stopCapture, which clears the point,
 * disables map picking, closes the popup and restores the normal icon.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.SnackBarHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.dxflib.MainActivity;
import com.meldara.gis.mapmanager.ARLoft.ARNavigationActivity;
import com.meldara.gis.mapmanager.ARLoft.NearlyPoint;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPointCaptureView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

/**
 * Description: 待放样点+采集
 * <p>
 */
public class PluginViewLoftPointCapture extends BasePluginView implements IPluginLoftPointCaptureView {

    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it; it is only assigned in starCapture, and capture, both
     * callbacks and stopCapture dereference it afterwards.
     */
    private static IMapView mMapViewInterface;
    private TextView tvLoft,
            tvNavigation,
            tvCancel,
            tvARLoft,
            tvStopLoft;
    /**
     * Reassigned on every showPopupWindow call, so they always point at the views of the newest
     * popup.
     */
    private TextView tvLoftLon,//待放样点
            tvLoftLat;
    /**
     * Null until the first pick; replaced by a new window on each pick, and only the newest one is
     * referenced.
     */
    private PopupWindow mPopWindow;
    /**
     * Set only by the pick callback; the button handlers and openNavigation read it, so they work
     * only after a point has been picked.
     */
    private LoftPoint mLoftPoint;
    private Context mContext;
    /**
     * Looked up in openNavigation and used only as the Snackbar anchor.
     */
    private CoordinatorLayout mContentContainer;

    public PluginViewLoftPointCapture(Context context, ISupportMapView ISupportMapView) {
        super(context, ISupportMapView);
        this.mContext = context;
    }

    /**
     * mDecoratorMapView comes from BasePluginView; this registration is what connects map taps and
     * arrival checks to this plugin.
     */
    @Override
    public void capture() {
        //初始化
        mMapViewInterface.setLoftPointCallBackListener(mLoftPointCallBackListener);
        mDecoratorMapView.setIsArrivedCallBack(mIAutoStopLoftCallBack);
    }

    /**
     * 是否到达放样点
     */
    IAutoStopLoftCallBack mIAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean isIsArrived) {
            // A false report does nothing. On arrival the point is cleared from the map first,
            // then the sound plays and the dialog appears.
            if (isIsArrived) {
                mPopWindow.dismiss();
                mMapViewInterface.setLoftPoint(null, false);
                //提示音
                Uri notify = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notify);
                // Plays the system default notification sound once, through the application
                // context.
                r.play();
                //提示框
                new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.nav_tips_arrive)).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopCapture();
                    }
                }).show();
            }
        }
    };

    /**
     * 待放样点
     */
    private void showCoordinate(LoftPoint point) {
        // The coordinate format setting picks the text: 0 to 3 and 6 format latitude and longitude
        // strings, 4 and 5 convert to XYZ with altitude 0 and show components 0 and 1, and any
        // other value leaves both texts empty.
        int sysCoorType = SystemSettingManager.getInstance().getCoordinateFormat();
        UnitsFormatHelper formatHelper = new UnitsFormatHelper();
        String strLon = "";
        String strLat = "";
        switch (sysCoorType) {
            case 0:
            case 1:
            case 2:
            case 3:
                strLat = formatHelper.getLngLatFormat(String.valueOf(point.getLatitude()));
                strLon = formatHelper.getLngLatFormat(String.valueOf(point.getLongitude()));
                break;
            case 4:
            case 5:
                double[] worldPosition = new double[3];
                double iLatitute = U.toDouble(U.replaceSymbol(String.valueOf(point.getLatitude())));
                double iLongitude = U.toDouble(U.replaceSymbol(String.valueOf(point.getLongitude())));
                double iAltitude = 0d;
                MathTool.latLngToXyz(iLatitute, iLongitude, iAltitude, worldPosition);
                strLat = formatHelper.getLngFormat(worldPosition[0]);
                strLon = formatHelper.getLngFormat(worldPosition[1]);
                break;
            case 6:
                strLat = formatHelper.getLngLatFormat(String.valueOf(point.getLatitude()));
                strLon = formatHelper.getLngLatFormat(String.valueOf(point.getLongitude()));
                break;
        }
        // The popup is built first because tvLoftLon and tvLoftLat are only assigned inside
        // showPopupWindow.
        showPopupWindow();
        tvLoftLon.setText(strLon);
        tvLoftLat.setText(strLat);
    }

    /**
     * 提示精度
     */
    public double getPromptPrecision() {
        // Read from settings on every pick, so a changed setting applies to the next picked point.
        return SystemSettingManager.getInstance().getLoftPromptPrecisionAccuracy();
    }

    /**
     * Inflates a new layout on each call, binds all five buttons to the shared click listener, and
     * centres the popup horizontally just above the bottom map buttons.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_loft_pick_point, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The constructor's focusable flag is overridden here, so the popup does not take focus
        // and the map behind it keeps receiving input.
        mPopWindow.setFocusable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.setContentView(view);

        tvLoft = ((TextView) view.findViewById(R.id.popup_loft_pick));
        tvNavigation = ((TextView) view.findViewById(R.id.popup_loft_navigation));
        tvCancel = ((TextView) view.findViewById(R.id.popup_loft_cancel));
        tvARLoft = ((TextView) view.findViewById(R.id.popup_loft_ar));
        tvStopLoft = ((TextView) view.findViewById(R.id.popup_loft_stop));

        tvLoftLon = ((TextView) view.findViewById(R.id.tv_loft_point_lon));
        tvLoftLat = ((TextView) view.findViewById(R.id.tv_loft_point_lat));

        tvLoft.setOnClickListener(mBtnOnClickListener);
        tvNavigation.setOnClickListener(mBtnOnClickListener);
        tvCancel.setOnClickListener(mBtnOnClickListener);
        tvARLoft.setOnClickListener(mBtnOnClickListener);
        tvStopLoft.setOnClickListener(mBtnOnClickListener);

        // mContext must be an AppCompatActivity, or this cast throws.
        View rootview = ((AppCompatActivity) mContext).getWindow().getDecorView();
        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural size, which is
        // needed to place the popup before it is shown.
        view.measure(0, 0);
        int iHeight = view.getMeasuredHeight();
        int iWidth = view.getMeasuredWidth();

        WindowManager windowmanager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int iScrWidth = windowmanager.getDefaultDisplay().getWidth();
        int iScrHeight = windowmanager.getDefaultDisplay().getHeight();
        int iBottomButtonHeight =
                (int) mContext.getResources().getDimension(R.dimen.map_button_height);
        iScrHeight = iScrHeight - iBottomButtonHeight;

        // Example: a 1080x1920 display, a 150 px button strip and a 600x300 popup give x = 540 -
        // 300 = 240 and y = 1770 - 300 = 1470.
        int iPopPositionX = iScrWidth / 2 - iWidth / 2;
        int iPopPositionY = iScrHeight - iHeight;
        mPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, iPopPositionX, iPopPositionY);
    }

    /**
     * 回调监听，点击监听(拾取点回调监听)
     */
    private ILoftPointCallBack mLoftPointCallBackListener = new ILoftPointCallBack() {
        @Override
        public void pullLoftPointFromMap(LoftPoint loftPoint) {
            mLoftPoint = loftPoint;
            //绘制一个点
            mLoftPoint.setIsDrawPoint(true);
            mLoftPoint.setIsDrawOtherInfo(false);
            mLoftPoint.setPromptPrecision(getPromptPrecision());
            mMapViewInterface.setLoftPoint(loftPoint, false);
            // The previous popup is closed before showCoordinate creates a new one, or the old
            // window would stay on screen with no reference left.
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            showCoordinate(mLoftPoint);
        }
    };

    /**
     * 点击监听事件
     */
    private View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each id is tested in its own if, and an id matches at most one branch; cancel and
            // stop both lead to stopCapture.
            int id = v.getId();
            //拾取并显示
            if (id == R.id.popup_loft_pick) {
                // Confirming redraws the point with its other info, swaps the buttons to AR and
                // stop, and disables map picking so the point stays fixed.
                mLoftPoint.setIsDrawPoint(true);
                mLoftPoint.setIsDrawOtherInfo(true);
                mMapViewInterface.setLoftPoint(mLoftPoint, false);
                setTextViewVisiable();
                if (mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
            }
            //导航
            if (id == R.id.popup_loft_navigation) {
                openNavigation();
                if (mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
            }
            //取消
            if (id == R.id.popup_loft_cancel) {
                stopCapture();
            }

            // On map type 0 (Baidu, per the comment) the point is converted from BD-09 to WGS-84.
            // B and L come back in radians and are turned into degrees. NearlyPoint takes
            // longitude before latitude.
            if (id == R.id.popup_loft_ar) {
                Intent nearbyARIntent = new Intent(mContext, ARNavigationActivity.class);
                LatLng latlng = new LatLng(mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
                NearlyPoint nearlyPoint = null;
                if (mSupportMapPresenter.getData().getCurrentMapType().getmType() == 0) {
                    //如果当期的地图是百度，那么将它转化为84
                    GpsPoint gpsPoint84 = PositionUtil.bd09_To_Gps84(latlng);
                    double iLat = Math.toDegrees(gpsPoint84.B);
                    double iLog = Math.toDegrees(gpsPoint84.L);
                    nearlyPoint = new NearlyPoint(mContext.getString(R.string.nav_ar_title), iLog, iLat);
                } else {
                    nearlyPoint = new NearlyPoint(mContext.getString(R.string.nav_ar_title), mLoftPoint.getLongitude(), mLoftPoint.getLatitude());
                }
                // The AR activity receives the stay-awake setting and the single target point
                // under these extra keys.
                nearbyARIntent.putExtra("isKeepScreenON", SystemSettingManager.getInstance().isStayAwake());
                nearbyARIntent.putExtra("ar_navigation_one_point_data", nearlyPoint);
                mContext.startActivity(nearbyARIntent);
            }
            //确定
            if (id == R.id.popup_loft_stop) {
                stopCapture();
            }
        }
    };

    /**
     * Hides pick, navigation and cancel and shows AR and stop; the popup is rebuilt on the next
     * pick, so the original buttons come back then.
     */
    private void setTextViewVisiable() {
        tvLoft.setVisibility(View.GONE);
        tvNavigation.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);

        tvARLoft.setVisibility(View.VISIBLE);
        tvStopLoft.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a geo URI for the first installed app in the order Baidu, AutoNavi, Google, and falls
     * back to a generic URI. Only the Baidu branch converts coordinates, and only when the point
     * reports isIsNeedTrans. If nothing resolves the intent, a Snackbar is shown instead.
     */
    public void openNavigation() {//ActivityNotFoundException
        Intent intent = new Intent();
        String geoStr = "";
        if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_baidu_map_package_name))) {
            Double latitude;
            Double longitude;
            if (mLoftPoint.isIsNeedTrans()) {
                //如果是非百度地图的点，那么先转化为百度的地图为好。
                latitude = BdMapHelper.getLatLngFromGps(mLoftPoint.getLatitude(), mLoftPoint.getLongitude()).latitude;
                longitude = BdMapHelper.getLatLngFromGps(mLoftPoint.getLatitude(), mLoftPoint.getLongitude()).longitude;
            } else {
                longitude = mLoftPoint.getLongitude();
                latitude = mLoftPoint.getLatitude();
            }
            geoStr = mContext.getString(R.string.navigation_baidu_map_geo_str_1);
            geoStr += latitude + "," + longitude;
        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_autonavi_map_package_name))) {
            // The format string receives the package name, then latitude, then longitude.
            geoStr = String.format(mContext.getString(R.string.navigation_autonavi_map_geo_str_1), mContext.getString(R.string.navigation_autonavi_map_package_name), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_google_map_package_name))) {
            geoStr = String.format(mContext.getString(R.string.navigation_common_geo_str_4), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction(Intent.ACTION_VIEW);
            // setPackage limits the intent to the Google Maps app.
            intent.setPackage(mContext.getString(R.string.navigation_google_map_package_name));
        } else {
            geoStr = String.format(mContext.getString(R.string.navigation_common_geo_str_1), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
        }
        intent.setData(Uri.parse(geoStr));
        // The activity's layout must contain R.id.layout_container as a CoordinatorLayout.
        mContentContainer = (CoordinatorLayout) ((AppCompatActivity) mContext).findViewById(R.id.layout_container);
        try {
            //判断系统中是否有对应地图App
            if (null != intent.resolveActivity(mContext.getPackageManager())) {
                mContext.startActivity(intent);
            } else {
                //The view now displays the "Indefinite" Snackbar.
                SnackBarHelper.IndefiniteSnackBar(mContentContainer, mContext.getString(R.string.no_map_app_installed),
                        5000,
                        Color.YELLOW,
                        Color.BLACK).show();
            }
        } catch (ActivityNotFoundException e) {
            // A failed launch is only logged; the user sees no message.
            LogUtil.addError(e, TAG, " openNavigation()-->No map app found.");
        }
    }

    @Override
    public void starCapture() {
        // With no position fix, a toast is shown and the map point is cleared, and the button
        // keeps its normal icon.
        mMapViewInterface = MapFragment.getInstance();
        if (!DeviceManager.getInstance().isPosition()) {
            Toast.makeText(mContext, mContext.getString(R.string.fragment_device_no_position_can_not_loft_toast), Toast.LENGTH_SHORT).show();
            mMapViewInterface.setLoftPoint(null, false);
        } else {
            setBackground(R.drawable.loft_catch_p, null, true, false);
        }
    }

    @Override
    public void stopCaptures() {
        // Unlike stopCapture, this only restores the icon; the point, the popup and map picking
        // are left as they are.
        setBackground(R.drawable.loft_catch_n, null, false, true);
    }

    @Override
    public void stopCapture() {
        // Called from cancel, stop and the arrival dialog's OK; clears the map point before
        // disabling picking and closing the popup.
        mMapViewInterface.setLoftPoint(null, false);
        if (mMapViewInterface != null) {
            mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
        }
        if (mPopWindow != null)
            mPopWindow.dismiss();

        setBackground(R.drawable.loft_catch_n, null, false, true);
    }
}
