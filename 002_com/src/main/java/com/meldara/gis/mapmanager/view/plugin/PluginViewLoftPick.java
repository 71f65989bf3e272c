/*
 * Runs a map plugin that lets the user pick a loft target on the map, then confirm it, navigate to
 * it, open an AR view of it, or stop. pickPoint turns on map picking and registers two callbacks.
 * The map hands the tapped point to mLoftPointCallBackListener, which stores it in mLoftPoint,
 * draws it and shows a popup with its coordinates; the popup's buttons then drive the rest.
 * Reaching the target fires mIAutoStopLoftCallBack, which ends the session. pickPoint must run
 * first, because it fills the static mMapViewInterface, and a point must be picked before any
 * popup button or setLoftPoint runs, because they dereference mLoftPoint.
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
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPickView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.rio.LogUtil;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

public class PluginViewLoftPick extends BasePluginView implements IPluginLoftPickView {

    /**
     * Tags log entries with MainActivity's simple name, not this class's name.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private Context mContext;
    private PopupWindow mPopWindow;
    private TextView tvLoftLon;
    private TextView tvLoftLat;
    private TextView tvLoft;
    private TextView tvNavigation;
    private TextView tvCancel;

    /**
     * Local copy of the pick-mode flag; each change is pushed to the map through
     * setIsPickPointFromMapEnable.
     */
    private boolean isPickPointFromMapEnable = false;
    /**
     * Static, so every instance shares it; it stays null until pickPoint assigns it.
     */
    private static IMapView mMapViewInterface;
    private BdMapFragment mBdMapFragment;
    private TextView tvARLoft;
    private TextView tvStopLoft;
    /**
     * Set only by the map's pick callback; setLoftPoint and the popup buttons dereference it, so
     * they need a picked point.
     */
    private LoftPoint mLoftPoint;
    private CoordinatorLayout mContentContainer;

    public PluginViewLoftPick(Context context, ISupportMapView mapPresenter) {
        super(context, mapPresenter);
        mContext = context;

    }

    @Override
    public void pickPoint() {
        // Fetched again on every pick, so it is whatever MapFragment.getInstance returns at that
        // moment.
        mMapViewInterface = MapFragment.getInstance();
        // Without a position fix the user gets a toast, any map target is cleared and pick mode is
        // not entered.
        if (!DeviceManager.getInstance().isPosition()) {
            Toast.makeText(mContext, mContext.getString(R.string.fragment_device_no_position_can_not_loft_toast), Toast.LENGTH_SHORT).show();
            mMapViewInterface.setLoftPoint(null, false);
        } else {
            setBackground(R.drawable.loft_pick_p, null, true, false);
            setPickPointFromMapEnable(true);
            if (mMapViewInterface != null)
                mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);
            // mDecoratorMapView comes from the base class; the arrival callback registered here is
            // what ends the session automatically.
            mDecoratorMapView.setIsArrivedCallBack(mIAutoStopLoftCallBack);//设置回调
            // The map calls pullLoftPointFromMap on this listener when the user taps a point.
            mMapViewInterface.setLoftPointCallBackListener(mLoftPointCallBackListener);
        }
    }

    @Override
    public void stopPick() {
        // Tears down in order: clear the drawn target, turn off map selection and pick mode, close
        // the popup, reset the button to its normal drawable.
        mMapViewInterface.setLoftPoint(null, false);
        if (mMapViewInterface != null) {
            mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
        }
        setPickPointFromMapEnable(false);
        if (mMapViewInterface != null) {
            mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);
        }
        if (mPopWindow != null)
            mPopWindow.dismiss();
        setBackground(R.drawable.loft_pick_n, null, false, false);
    }

    IAutoStopLoftCallBack mIAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean b) {
            // Only true is handled; false leaves the session running.
            if (b) {
                mPopWindow.dismiss();
                setBackground(R.drawable.loft_pick_n, null, false, true);
                // Clears the map target; this dereferences mLoftPoint, so a point must have been
                // picked.
                setLoftPoint(null, false, true);
                // Plays the device's default notification sound, then shows an arrival dialog
                // whose OK resets the button once more.
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
                r.play();
                new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.nav_tips_arrive))
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setBackground(R.drawable.loft_pick_n, null, false, false);
                            }
                        })
                        .show();
            }
        }
    };


    private ILoftPointCallBack mLoftPointCallBackListener = new ILoftPointCallBack() {
        @Override
        public void pullLoftPointFromMap(LoftPoint mdLoftPoint) {
            // Marks the point to be drawn without its extra info and attaches the prompt precision
            // from settings before handing it to the map to draw.
            mLoftPoint = mdLoftPoint;
            mLoftPoint.setIsDrawPoint(true);
            mLoftPoint.setIsDrawOtherInfo(false);
            mLoftPoint.setPromptPrecision(getPromptPrecision());
            mMapViewInterface.setLoftPoint(mLoftPoint, false);
            // Any earlier popup is closed first, because showCoordinate always builds a new one.
            if (mPopWindow != null)
                mPopWindow.dismiss();
            showCoordinate(mLoftPoint);
        }
    };

    /**
     * Chooses the text by the coordinate-format setting. Formats 0–3 and 6 show latitude and
     * longitude through getLngLatFormat. Formats 4–5 first project the point to x/y with height 0.
     * Any other value leaves both labels empty.
     */
    private void showCoordinate(LoftPoint mdLoftPoint) {
        String lon = "";
        String lat = "";
        int coordinateFormat = com.meldara.gis.systemsetting.presenter.SystemSettingManager.getInstance().getCoordinateFormat();
        UnitsFormatHelper mUnitsFormatHelper = new UnitsFormatHelper();
        switch (coordinateFormat) {
            case 0:
            case 1:
            case 2:
            case 3: {
                lat = mUnitsFormatHelper.getLngLatFormat(String.valueOf(mdLoftPoint.getLatitude()));
                lon = mUnitsFormatHelper.getLngLatFormat(String.valueOf(mdLoftPoint.getLongitude()));
            }
            break;
            case 4:
            case 5: {
                double[] xyzBj = new double[3];
                MathTool.latLngToXyz(U.toDouble(U.replaceSymbol(String.valueOf(mdLoftPoint.getLatitude()))),
                        U.toDouble(U.replaceSymbol(String.valueOf(mdLoftPoint.getLongitude()))), 0, xyzBj);
                // xyzBj[0] goes in the latitude label and xyzBj[1] in the longitude label.
                lat = mUnitsFormatHelper.getLngFormat(xyzBj[0]);
                lon = mUnitsFormatHelper.getLngFormat(xyzBj[1]);
            }
            break;
            case 6: {
                lat = mUnitsFormatHelper.getLngLatFormat(String.valueOf(mdLoftPoint.getLatitude()));
                lon = mUnitsFormatHelper.getLngLatFormat(String.valueOf(mdLoftPoint.getLongitude()));
            }
            break;
            default:
                break;
        }
        // Must run before the setText calls, because showPopupWindow assigns new tvLoftLon and
        // tvLoftLat views each time.
        showPopupWindow();
        tvLoftLon.setText(lon);
        tvLoftLat.setText(lat);

    }

    /**
     * Reads the setting on every call, so a change applies to the next picked point.
     */
    public double getPromptPrecision() {
        SystemSettingManager systemSettingManager = SystemSettingManager.getInstance();
        double promptPrecision = systemSettingManager.getLoftPromptPrecisionAccuracy();
        return promptPrecision;
    }

    private void setPickPointFromMapEnable(boolean b) {
        isPickPointFromMapEnable = b;
    }

    /**
     * Inflates a new popup, binds every button to the shared click listener and places it centred
     * above the map button strip.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_loft_pick_point, null);
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Not focusable, so the popup does not take input focus from the activity.
        mPopWindow.setFocusable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.setContentView(view);
        tvLoft = (TextView) view.findViewById(R.id.popup_loft_pick);
        tvNavigation = (TextView) view.findViewById(R.id.popup_loft_navigation);
        tvCancel = (TextView) view.findViewById(R.id.popup_loft_cancel);
        tvARLoft = (TextView) view.findViewById(R.id.popup_loft_ar);
        tvStopLoft = (TextView) view.findViewById(R.id.popup_loft_stop);
        tvLoftLon = (TextView) view.findViewById(R.id.tv_loft_point_lon);
        tvLoftLat = (TextView) view.findViewById(R.id.tv_loft_point_lat);

        tvLoft.setOnClickListener(mBtnOnClickListener);
        tvNavigation.setOnClickListener(mBtnOnClickListener);
        tvCancel.setOnClickListener(mBtnOnClickListener);
        tvARLoft.setOnClickListener(mBtnOnClickListener);
        tvStopLoft.setOnClickListener(mBtnOnClickListener);
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null);
        View rootview = mainView.findViewById(R.id.ll_map_collect_amend_port);

        // measure(0, 0) uses UNSPECIFIED specs, so the wrap-content size is known before showing.
        // Example: with a 1080-wide screen and a 400-wide popup, x = 540 - 200 = 340. With a
        // 1920-high screen, a 150 map_button_height and a 300-high popup, y = 1770 - 300 = 1470,
        // so the popup's bottom sits 150 above the screen bottom.
        view.measure(0, 0);
        int h1 = view.getMeasuredHeight();
        int w1 = view.getMeasuredWidth();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int screenStateHeight = (int) mContext.getResources().getDimension(R.dimen.map_button_height);
        int btnheight = screenHeight - screenStateHeight;
        mPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, screenWidth / 2 - w1 / 2,
                btnheight - h1);
    }

    private View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Confirm draws the point with its extra info and swaps the popup to the AR and Stop
            // buttons. Navigate leaves pick mode but keeps the popup open. Cancel and Stop run the
            // same teardown.
            int id = v.getId();
            if (id == R.id.popup_loft_pick) {
                setLoftPoint(mLoftPoint, true, true);
                setPickPointFromMapEnable(false);
                if (mMapViewInterface != null)
                    mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);
                setTextViewVisiable();

            } else if (id == R.id.popup_loft_navigation) {
                openNavigation();
                setPickPointFromMapEnable(false);
                if (mMapViewInterface != null)
                    mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);

            } else if (id == R.id.popup_loft_cancel) {
                setLoftPoint(null, false, true);
                if (mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
                setPickPointFromMapEnable(false);
                if (mMapViewInterface != null)
                    mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);
                setBackground(R.drawable.loft_pick_n, null, false, true);
                mPopWindow.dismiss();

            } else if (id == R.id.popup_loft_ar) {
                // Builds a single-point AR target; NearlyPoint takes longitude before latitude.
                Intent intent = new Intent(mContext, ARNavigationActivity.class);
                MapTypeInfo currentMapType = mSupportMapPresenter.getData().getCurrentMapType();
                NearlyPoint mNearlyPoint;
                LatLng nearlyPoint = new LatLng(mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
                // type 0: Baidu coordinates, converted back to WGS84 degrees
                if (currentMapType.getmType() == 0) {
                    // GpsPoint's B and L are in radians, hence the toDegrees calls.
                    GpsPoint gpsPoint = PositionUtil.bd09_To_Gps84(nearlyPoint);
                    double gpsLat = Math.toDegrees(gpsPoint.B);
                    double gpsLon = Math.toDegrees(gpsPoint.L);

                    LogUtil.d("test arloft ar", gpsLat + ", " + gpsLon);

                    mNearlyPoint = new NearlyPoint(mContext.getString(R.string.nav_ar_title), gpsLon, gpsLat);
                } else
                    mNearlyPoint = new NearlyPoint(mContext.getString(R.string.nav_ar_title), mLoftPoint.getLongitude(), mLoftPoint.getLatitude());
                // Passes on the stay-awake setting so the AR screen keeps the display on to match
                // it.
                intent.putExtra("isKeepScreenON", SystemSettingManager.getInstance().isStayAwake());
                intent.putExtra("ar_navigation_one_point_data", mNearlyPoint);
                mContext.startActivity(intent);

            } else if (id == R.id.popup_loft_stop) {
                setLoftPoint(null, false, true);
                if (mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
                setPickPointFromMapEnable(false);
                if (mMapViewInterface != null)
                    mMapViewInterface.setIsPickPointFromMapEnable(isPickPointFromMapEnable);
                setBackground(R.drawable.loft_pick_n, null, false, true);
                mPopWindow.dismiss();
            }
        }
    };

    private void setTextViewVisiable() {
        tvLoft.setVisibility(View.GONE);
        tvNavigation.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvARLoft.setVisibility(View.VISIBLE);
        tvStopLoft.setVisibility(View.VISIBLE);
    }

    /**
     * The draw flags go on the stored mLoftPoint, not on point; point may be null, which clears
     * the target on the map while the flags still change.
     */
    private void setLoftPoint(LoftPoint point, boolean isDrawPoint, boolean isDrawOtherInfo) {
        mLoftPoint.setIsDrawPoint(isDrawPoint);
        mLoftPoint.setIsDrawOtherInfo(isDrawOtherInfo);
        mMapViewInterface.setLoftPoint(point, false);
    }

    /**
     * Tries the Baidu map app first, then AutoNavi, then Google Maps, then a generic geo URI, and
     * starts the one chosen.
     */
    public void openNavigation() {

        Intent intent = new Intent();
        String uriStr;
        double targetLat, targetLon;
        if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_baidu_map_package_name))) {

            // Baidu gets the point converted from GPS coordinates when isIsNeedTrans is true; the
            // other branches pass the stored latitude and longitude unchanged.
            if (mLoftPoint.isIsNeedTrans()) {
                targetLat = BdMapHelper.getLatLngFromGps(mLoftPoint.getLatitude(), mLoftPoint.getLongitude()).latitude;
                targetLon = BdMapHelper.getLatLngFromGps(mLoftPoint.getLatitude(), mLoftPoint.getLongitude()).longitude;
            } else {
                targetLon = mLoftPoint.getLongitude();
                targetLat = mLoftPoint.getLatitude();
            }
            uriStr = mContext.getString(R.string.navigation_baidu_map_geo_str_1) + targetLat + "," + targetLon;

        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_autonavi_map_package_name))) {
            uriStr = String.format(mContext.getString(R.string.navigation_autonavi_map_geo_str_1), mContext.getString(R.string.navigation_autonavi_map_package_name), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_google_map_package_name))) {
            uriStr = String.format(mContext.getString(R.string.navigation_common_geo_str_4), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction("android.intent.action.VIEW");
            intent.setPackage(mContext.getString(R.string.navigation_google_map_package_name));
        } else {
            uriStr = String.format(mContext.getString(R.string.navigation_common_geo_str_1), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
        }
        intent.setData(Uri.parse(uriStr));
        // The cast needs mContext to be an AppCompatActivity; the container found here anchors the
        // snackbar.
        mContentContainer = (CoordinatorLayout) ((AppCompatActivity) mContext).findViewById(R.id.layout_container);
        try {
            // When no activity can handle the intent, a yellow-on-black snackbar reports it for
            // 5000 ms instead of starting anything.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                SnackBarHelper.IndefiniteSnackBar(mContentContainer, mContext.getString(R.string.no_map_app_installed), 5000, Color.YELLOW, Color.BLACK)
                        .show();
            }
        } catch (ActivityNotFoundException e) {
            // If startActivity still fails to find an app, the error is logged and nothing is
            // shown to the user.
            com.meldara.log.LogUtil.addError(e, TAG, " openNavigation()-->No map app found.");
        }
    }


}
