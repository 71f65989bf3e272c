/*
 * Drives the loft-import shortcut: it launches a point-picking activity and receives the chosen
 * point through a callback registered on the map fragment. It then shows the point's coordinates
 * in a popup from which the user can stake it on the map, navigate to it in an external app, open
 * AR navigation, cancel or stop. The map interface sits in a static field that only
 * startGetLoftingPointPointActivity sets, so that call must come before the popup buttons or the
 * arrival callback use it. mLoftPoint holds the latest point for the stake, navigation and AR
 * actions.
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
import com.meldara.communication.LocalSaveUtils;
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
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutLoftImportView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

public class PluginViewShortcutLoftImport extends BasePluginView implements IPluginShortcutLoftImportView {

    private static final String TAGS = PluginViewShortcutLoftImport.class.getSimpleName();
    /**
     * Static, so every instance shares it; it is assigned from MapFragment.getInstance() only when
     * point picking starts.
     */
    private static IMapView mMapViewInterface;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * 最新的放样点
     */
    private LoftPoint mLoftPoint;
    private Context mContext;
    /**
     * Rebuilt on each showPopupWindow call, so this holds only the newest popup; it is null until
     * the first point arrives.
     */
    private PopupWindow mPopWindow;
    /**
     * Point sent to AR navigation: a new converted point for map type 0, otherwise the same object
     * as mLoftPoint.
     */
    private LoftPoint mARLoftPoint;
    /**
     * Request code passed to startActivityForResult when the picking activity is launched.
     */
    private static final int TAG_GET_LOFTING_POINT_COMPLETE = 1001;
    private CoordinatorLayout mContentContainer;

    private TextView tvLoft;
    private TextView tvNavigation;
    private TextView tvCancel;
    private TextView tvARLoft;
    private TextView tvStopLoft;
    private TextView tvLoftLon;
    private TextView tvLoftLat;

    /**
     * 已到达
     */
    IAutoStopLoftCallBack mIAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean isDraw) {
            // Only a true flag triggers the reset: the popup closes, the shortcut returns to its
            // normal cleared look and the map drops the loft point, and then the sound and dialog
            // follow.
            if(isDraw){
                mPopWindow.dismiss();
                setBackgroundInfo(false, true);
                mMapViewInterface.setLoftPoint(null, false);

                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
                r.play();

                // The dialog's only button has an empty handler, so pressing it just closes the
                // dialog.
                new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.nav_tips_arrive)).setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).show();
            }
        }
    };

    /**
     * 放样点回调
     */
    private ILoftPointCallBack mLoftPointCallBackListener = new ILoftPointCallBack() {
        @Override
            public void pullLoftPointFromMap(LoftPoint loftPoint) {

                // 返回坐标
                if (loftPoint != null) {
                    // The newest non-null point replaces the held one, so later stake, navigation
                    // and AR actions use it.
                    mLoftPoint = loftPoint;

                    // The old popup is closed first because showCoordinate builds a new
                    // PopupWindow and overwrites this reference, which would leave the old one
                    // open with no handle to it.
                    if(mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    showCoordinate(mLoftPoint);
                } else {
                	// On a null point the shortcut goes back to its normal, cleared look and the
                	// held point is kept.
                	setBackgroundInfo(false, true);
            }

            }
    };

    public PluginViewShortcutLoftImport(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
        mContext = context;
    }

    @Override
    public void startGetLoftingPointPointActivity() {
        // Fetches the map fragment into the static field each time picking starts; the other
        // handlers reach the map only through this field.
        mMapViewInterface = MapFragment.getInstance();
        // Without a position fix, loft picking is refused: a toast is shown and any loft point on
        // the map is cleared.
        if (!DeviceManager.getInstance().isPosition()) {
            Toast.makeText(mContext, mContext.getString(R.string.fragment_device_no_position_can_not_loft_toast), Toast.LENGTH_SHORT).show();
            mMapViewInterface.setLoftPoint(null, false);
        } else {
            Intent intent = new Intent();
            try {
                // The activity is loaded by class name, so if it is absent, the
                // ClassNotFoundException is logged rather than crashing; mContext must be an
                // AppCompatActivity for the cast.
                intent.setClass(mContext, Class.forName("com.meldara.hiqiipe.GetLoftingPointActivity"));
                ((AppCompatActivity) mContext).startActivityForResult(intent, TAG_GET_LOFTING_POINT_COMPLETE);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtil.addError(e, TAGS, "startGetLoftingPointPointActivity");
            }
            // Reached whether or not the activity started: the shortcut is shown pressed without
            // clearing, and both callbacks are registered so that picked points and arrival events
            // come back here.
            this.setBackgroundInfo(true, false);
            mMapViewInterface.setLoftPointCallBackListener(mLoftPointCallBackListener);
            mDecoratorMapView.setIsArrivedCallBack(mIAutoStopLoftCallBack);
        }
    }

    /**
     * 显示Popupwindow控件
     *
     * @param loftPoint 放样点
     */
    private void showCoordinate(LoftPoint loftPoint) {
        int format = SystemSettingManager.getInstance().getCoordinateFormat();
        UnitsFormatHelper unitsFormatHelper = new UnitsFormatHelper();
        String lonStr = "";
        String latStr = "";

        switch (format)
        {
            // Formats 0 to 3, like format 6, pass each degree value as a string to
            // getLngLatFormat; a format outside 0 to 6 leaves both strings empty.
            case 0:
            case 1:
            case 2:
            case 3:
                latStr = unitsFormatHelper.getLngLatFormat(String.valueOf(loftPoint.getLatitude()));
                lonStr = unitsFormatHelper.getLngLatFormat(String.valueOf(loftPoint.getLongitude()));
                break;
            // 平面坐标格式
            case 4:
            case 5:
                // latLngToXyz is called with 0 as its third argument and fills this array; out[0]
                // becomes the latitude text and out[1] the longitude text, and out[2] is not
                // shown.
                double[] out = new double[3];
                MathTool.latLngToXyz(U.toDouble(U.replaceSymbol(String.valueOf(loftPoint.getLatitude()))),
                        U.toDouble(U.replaceSymbol(String.valueOf(loftPoint.getLongitude()))), 0, out);
                latStr = unitsFormatHelper.getLngFormat(out[0]);
                lonStr = unitsFormatHelper.getLngFormat(out[1]);
                break;
            case 6:
                latStr = unitsFormatHelper.getLngLatFormat(String.valueOf(loftPoint.getLatitude()));
                lonStr = unitsFormatHelper.getLngLatFormat(String.valueOf(loftPoint.getLongitude()));
                break;
        }

        // The popup must be built first because tvLoftLon and tvLoftLat are assigned only inside
        // showPopupWindow.
        showPopupWindow();
        tvLoftLon.setText(lonStr);
        tvLoftLat.setText(latStr);

    }

    private void showPopupWindow() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_loft_pick_point, null);
        // The popup is created focusable and then made non-focusable, so it does not take key
        // focus and touches outside it pass to the window behind.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(false);
        mPopWindow.setContentView(contentView);

        tvLoft = (TextView) contentView.findViewById(R.id.popup_loft_pick);
        tvNavigation = (TextView) contentView.findViewById(R.id.popup_loft_navigation);
        tvCancel = (TextView) contentView.findViewById(R.id.popup_loft_cancel);
        tvARLoft = (TextView) contentView.findViewById(R.id.popup_loft_ar);
        tvStopLoft = (TextView) contentView.findViewById(R.id.popup_loft_stop);

        tvLoftLon = (TextView) contentView.findViewById(R.id.tv_loft_point_lon);
        tvLoftLat = (TextView) contentView.findViewById(R.id.tv_loft_point_lat);

        tvLoft.setOnClickListener(mBtnOnClickListener);
        tvNavigation.setOnClickListener(mBtnOnClickListener);
        tvCancel.setOnClickListener(mBtnOnClickListener);
        tvARLoft.setOnClickListener(mBtnOnClickListener);
        tvStopLoft.setOnClickListener(mBtnOnClickListener);



        View mainView = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null);
        View id = mainView.findViewById(R.id.ll_map_collect_amend_port);

        // Measuring with 0, 0 uses unspecified specs, which gives the popup's natural size before
        // it is shown, as the placement below needs.
        contentView.measure(0, 0);
        int popuw_hight = contentView.getMeasuredHeight();
        int popuw_widht = contentView.getMeasuredWidth();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        int navigationHight = (int) mContext.getResources().getDimension(R.dimen.map_button_height);
        // The height is reduced by one map_button_height so the popup sits above that bottom
        // strip.
        height = height - navigationHight;
        // x centres the popup: a width of 1080 and a popup width of 400 give 540 - 200 = 340. y
        // puts its bottom edge at the reduced height: 1920 - 120 - 300 = 1500.
        mPopWindow.showAtLocation(id, Gravity.NO_GRAVITY, width / 2 - popuw_widht / 2, height - popuw_hight);
    }

    /**
     * popupwindow事件监听器
     */
    private View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The checks are separate ifs, but the ids differ, so each click runs at most one
            // branch.
            int id = v.getId();
            // 放样点
            if (id == R.id.popup_loft_pick) {
                // Staking marks the point and its extra info for drawing and hands it to the map;
                // if no point is held yet, only a toast appears.
                if (mLoftPoint != null) {
                    mLoftPoint.setIsDrawPoint(true);
                    mLoftPoint.setIsDrawOtherInfo(true);
                    mMapViewInterface.setLoftPoint(mLoftPoint, false);
                    setTextViewVisiable();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.import_loft_point_error), Toast.LENGTH_SHORT).show();
                }
            }

            //导航
            if (id == R.id.popup_loft_navigation) {
                // A persisted point, if any, replaces the callback's point and is then removed
                // from storage, so a stored point is used only once.
                LoftPoint savedLoftPoint = LocalSaveUtils.getObject(mContext, LoftPoint.class);
                if (savedLoftPoint != null) {
                    mLoftPoint = savedLoftPoint;
                }
                LocalSaveUtils.removeObject(mContext, LoftPoint.class);
                openNavigation();
            }

            // 取消
            if (id == R.id.popup_loft_cancel) {
                // Draw flags are cleared on the held point and map picking is disabled; the map's
                // loft point is then cleared and stopImport resets the rest.
                if (mLoftPoint != null) {
                    mLoftPoint.setIsDrawPoint(false);
                    mLoftPoint.setIsDrawOtherInfo(false);
                    if (mMapViewInterface != null) {
                        mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                    }
                }
                mMapViewInterface.setLoftPoint(null, false);
                stopImport();
                mPopWindow.dismiss();
            }

            // AR施工放样
            if (id == R.id.popup_loft_ar) {

                // 百度地图坐标需转换为WGS84
                mARLoftPoint = mLoftPoint;
                // Only map type 0 gets the bd09_To_Gps84 conversion; for any other type, the held
                // point's values go out unchanged.
                if (mSupportMapPresenter.getData().getCurrentMapType().getmType() == 0){
                     // The WGS84 values go into a new point, so mLoftPoint keeps its Baidu
                     // coordinates and a later press converts them again from the same values.
                     mARLoftPoint = new LoftPoint();
                    GpsPoint point = PositionUtil.bd09_To_Gps84(new LatLng(mLoftPoint.getLatitude(), mLoftPoint.getLongitude()));

                    // B and L are treated as radians, hence toDegrees; B gives the latitude and L
                    // the longitude.
                    double latitude = Math.toDegrees(point.B);
                    double longitude = Math.toDegrees(point.L);

                    mARLoftPoint.setLongitude(longitude);
                    mARLoftPoint.setLatitude(latitude);
                }

                // 开启AR定位
                Intent intent = new Intent(mContext, ARNavigationActivity.class);
                // NearlyPoint takes the title, then the longitude, then the latitude; the
                // stay-awake setting travels as the isKeepScreenON extra.
                NearlyPoint nearlyPoint = new NearlyPoint(mContext.getString(R.string.nav_ar_title), mARLoftPoint.getLongitude(), mARLoftPoint.getLatitude());
                intent.putExtra("isKeepScreenON", SystemSettingManager.getInstance().isStayAwake());
                intent.putExtra("ar_navigation_one_point_data", nearlyPoint);
                mContext.startActivity(intent);
            }

            // 停止放样
            if (id == R.id.popup_loft_stop) {
                if (mLoftPoint != null) {
                    mLoftPoint.setIsDrawPoint(false);
                    mLoftPoint.setIsDrawOtherInfo(false);
                    if (mMapViewInterface != null) {
                        mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                    }
                }
                stopImport();
                mMapViewInterface.setLoftPoint(null, false);
                mPopWindow.dismiss();
            }
        }
    };

    // 隐藏导航界面，只显示停止放样和AR放样界面
    private void setTextViewVisiable() {
        tvLoft.setVisibility(View.GONE);
        tvNavigation.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvARLoft.setVisibility(View.VISIBLE);
        tvStopLoft.setVisibility(View.VISIBLE);
    }

    /**
     * 调用导航
     */
    public void openNavigation() {
        // The target is chosen by installed package in a fixed order: the Baidu map app first,
        // then the second and third configured packages, and a generic geo URI if none of them is
        // installed.
        String uriStr;
        Intent intent = new Intent();
        if(SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_baidu_map_package_name))){
            Double latitude = mLoftPoint.getLatitude();
            Double longitude = mLoftPoint.getLongitude();
            Double latitudeResultCor = latitude;
            Double longitudeResultCor = longitude;
            // 如果非百度坐标，需转换为百度坐标
            if (mLoftPoint.isIsNeedTrans()) {
                // Only the Baidu branch converts: a point flagged as needing transformation has
                // its GPS values turned into Baidu ones through BdMapHelper.
                latitudeResultCor = BdMapHelper.getLatLngFromGps(latitude, longitude).latitude;
                longitudeResultCor = BdMapHelper.getLatLngFromGps(latitude, longitude).longitude;
            }
            uriStr = mContext.getString(R.string.navigation_baidu_map_geo_str_1) + latitudeResultCor + "," + longitudeResultCor;

        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_autonavi_map_package_name))){
            // The template takes the package name, then the latitude and the longitude; this
            // branch and the next one set ACTION_VIEW explicitly.
            uriStr = String.format(mContext.getString(R.string.navigation_autonavi_map_geo_str_1), mContext.getString(R.string.navigation_autonavi_map_package_name)
                    , mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

        } else if (SystemHelper.isAppInstalledPackageName(mContext, mContext.getString(R.string.navigation_google_map_package_name))){
            uriStr = String.format(mContext.getString(R.string.navigation_common_geo_str_4), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(mContext.getString(R.string.navigation_google_map_package_name));

        } else {
            uriStr = String.format(mContext.getString(R.string.navigation_common_geo_str_1), mLoftPoint.getLatitude(), mLoftPoint.getLongitude());
        }

        intent.setData(Uri.parse(uriStr));

        // Needs an activity layout with a CoordinatorLayout whose id is layout_container, which
        // serves as the snackbar's parent.
        mContentContainer = (CoordinatorLayout) ((AppCompatActivity)mContext).findViewById(R.id.layout_container);
        try {
            // 跳转之前, 先检查一下本地是否有第三方地图应用, 如果有跳转, 如果没有提示用户安装地图应用
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                // If no app resolves the intent, a snackbar is shown for 5 * 1000 = 5000 ms with
                // the two colours passed to SnackBarHelper.
                SnackBarHelper.IndefiniteSnackBar(mContentContainer, mContext.getString(R.string.no_map_app_installed),
                        5 * 1000, Color.YELLOW, Color.BLACK).show();
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.addError(e, TAG, " openNavigation()-->No map app found.");
        }
    }

    @Override
    public void setBackgroundInfo(boolean isClicked, boolean clear) {
        int backGroundId = R.drawable.mapview_loft_import_n;
        if(isClicked){
            backGroundId = R.drawable.mapview_loft_import_p;
        }

        String tipsStr = mContext.getString(R.string.shortcut_loft_import);
        setBackground(backGroundId, tipsStr, isClicked, clear);
    }

    /**
     * 停止放样
     */
    @Override
    public void stopImport(){
        // The null checks are needed because the map interface is set only once picking starts,
        // and the popup only once a point arrives.
        if (mMapViewInterface != null) {
            mMapViewInterface.setLoftPoint(null, false);
            mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
        }

        if(mPopWindow != null){
            mPopWindow.dismiss();
        }
        // Always ends with the shortcut unpressed and cleared, even when nothing else had been set
        // up.
        setBackgroundInfo(false, true);
    }


}
