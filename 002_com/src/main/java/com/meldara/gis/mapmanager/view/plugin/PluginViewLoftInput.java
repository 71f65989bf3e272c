/*
 * Runs the point stake-out flow on the map: the user types a target point, the map view draws it,
 * and a small action menu then offers navigation, AR guidance and stop. inputPoint checks that the
 * device has a position, registers the arrival callback and opens the input popup. On confirm,
 * getLoftingPoint turns the typed text into a LoftPoint, which is converted to Baidu coordinates
 * when the map type is 0 and passed to the map view. showPopupWindow then builds the action menu.
 * mLoftPoint, the static mMapViewInterface and the lon/lat display strings are shared across these
 * steps. Both popups are rebuilt on every show, so the widget fields always point at the latest
 * one.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.SnackBarHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.dxflib.MainActivity;
import com.meldara.gis.mapmanager.ARLoft.ARNavigationActivity;
import com.meldara.gis.mapmanager.ARLoft.NearlyPoint;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftInputView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.model.TextModel;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.SystemHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PluginViewLoftInput extends BasePluginView implements IPluginLoftInputView {
    /**
     * Used only as the log tag when openNavigation records a failed launch.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * These three finals have constant initializers, which is what lets them serve as case labels
     * in the string switches of initEditTextView and getLoftingPoint. mInputType is only ever
     * assigned one of them.
     */
    private final String formatLngLat = "LngLat";
    private final String formatDDMMSS = "DDMMSS";
    private final String formatXYZ = "XYZ";
    /**
     * Snackbar host for the "no map app" message, looked up in openNavigation from the activity's
     * layout_container.
     */
    private CoordinatorLayout mContentContainer;
    /**
     * 输入弹框相关控件
     */
    private PopupWindow mPopLoftWindow;
    /**
     * tvLatN and tvLonE are tappable hemisphere toggles; getLoftingPoint reads their text to sign
     * the entered degrees.
     */
    private TextView tvLat, tvLatN, tvLon, tvLonE;
    /**
     * In XYZ mode mLongitude holds X (or easting) and mLatitude holds Y (or northing), matching
     * the labels set in initEditTextView.
     */
    private EditTextHelper mLatitude, mLongitude;
    private TextView btnCancel, btnConfirm;
    /**
     * Item positions 0, 1 and 2 select decimal degrees, degrees-minutes-seconds and planar X/Y.
     */
    private Spinner mSpinner;
    /**
     * 测放选点弹框相关控件
     */
    private PopupWindow mPopWindow;
    /**
     * Show the entered coordinates as typed, including any hemisphere suffix, not the converted
     * values stored in mLoftPoint.
     */
    private TextView tvLoftLon, tvLoftLat;
    /**
     * Before "pick", the menu shows pick, navigate and cancel; afterwards setTextViewVisiable
     * leaves only AR and stop.
     */
    private TextView tvLoft, tvNavigation, tvCancel, tvARLoft, tvStopLoft;

    /**
     * 其他变量
     */
    private static IMapView mMapViewInterface;
    /**
     * Reset to formatLngLat every time the input popup is built, and changed by the spinner
     * listener.
     */
    private String mInputType;
    /**
     * Set by getLoftingPoint for display only. In LngLat mode the hemisphere label is appended, so
     * 116.4 with the east label becomes "116.4" followed by that label.
     */
    private String lon, lat;
    /**
     * Language code captured in inputPoint. It must be set before initEditTextView reaches the XYZ
     * case, where it is compared with "zh".
     */
    private String mCurrentLocale;
    private Context mContext;
    /**
     * The confirmed target. When the map type is 0 its latitude and longitude are overwritten with
     * Baidu coordinates on confirm, which the AR branch later undoes.
     */
    private LoftPoint mLoftPoint;

    /**
     * Registered with the decorator map view in inputPoint. A false frame does nothing. A true
     * frame closes the action menu, removes the point from the map, restores the menu button,
     * plays the default notification sound and shows an arrival dialog.
     */
    IAutoStopLoftCallBack mIAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean isArrived) {
            //当前帧是否有到达点
            //隐藏对话框
            if (isArrived) {
                mPopWindow.dismiss();
                mMapViewInterface.setLoftPoint(null, false);

                //修改菜单按钮背景
                setBackground(R.drawable.loft_input_n, null, false, true);

                //播放提示音
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Built from the application context so the ringtone lookup does not depend on the
                // activity.
                Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
                r.play();

                //弹出消息框提示
                new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getString(com.meldara.gis.mapmanager.R.string.nav_tips_arrive))
                        .setNegativeButton("OK", new DialogInterface.OnClickListener()
                        {
                            // Empty handler: the button only closes the dialog.
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * openNavigation casts this context to AppCompatActivity, so it has to be that activity rather
     * than an application context.
     */
    public PluginViewLoftInput(Context context, ISupportMapView supportMapPresenter){
        super(context, supportMapPresenter);
        this.mContext = context;
    }

    /**
     * 测放输入点坐标按钮监听
     */
    @Override
    public void inputPoint(){
        // Refreshes the static map-view reference on every call. stopInput and the popup listeners
        // rely on this assignment having happened first.
        mMapViewInterface = MapFragment.getInstance();
        //如果无位置信息（未开始接收解），不能测放
        if (!DeviceManager.getInstance().isPosition()) {
            // Without a fix, lofting is refused: a toast is shown, any previous point is cleared,
            // and neither the callback nor the popup is set up.
            Toast.makeText(mContext, mContext.getString(R.string.fragment_device_no_position_can_not_loft_toast)
                    , Toast.LENGTH_SHORT).show();

            mMapViewInterface.setLoftPoint(null, false);
        } else {
            //获取当前语言环境
            Resources resources = mContext.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = configuration.locale;
            // Only the language part is kept, for example "zh" for any Chinese locale, for the XYZ
            // label choice.
            mCurrentLocale = locale.getLanguage();
            //修改菜单按钮背景
            setBackground(R.drawable.loft_input_p, null, true, false);
            // Registered before the popup opens, so arrival can be detected as soon as a point is
            // handed to the map.
            mDecoratorMapView.setIsArrivedCallBack(mIAutoStopLoftCallBack);
            //弹框
            showInputPopup();
        }
    }

    /**
     * 停止测放
     */
    public void stopInput() {
        // Tear-down order: clear the drawn point, turn off map picking, close whichever popups
        // exist, then restore the normal menu icon.
        mMapViewInterface.setLoftPoint(null, false);

        if(mMapViewInterface != null) {
            mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
        }
        if (mPopLoftWindow != null)
            mPopLoftWindow.dismiss();
        if (mPopWindow != null)
            mPopWindow.dismiss();

        setBackground(R.drawable.loft_input_n, null, false, true);
    }

    /**
     * 显示窗口（输入要测放的点坐标）
     */
    private void showInputPopup() {

        // A fresh view is inflated on each call, so every widget field below is rebound to this
        // new popup.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_loft_input, null);

        // The last argument makes the popup focusable, which the edit texts need in order to get
        // the soft keyboard.
        mPopLoftWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopLoftWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE lets the popup shrink instead of being covered when the keyboard appears.
        mPopLoftWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopLoftWindow.setContentView(popupView);

        // 获取初始化控件
        tvLat = (TextView) popupView.findViewById(R.id.popup_tv_loft_input_lat);
        tvLatN = (TextView) popupView.findViewById(R.id.popup_tv_loft_input_lat_n);
        tvLon = (TextView) popupView.findViewById(R.id.popup_tv_loft_input_lon);
        tvLonE = (TextView) popupView.findViewById(R.id.popup_tv_loft_input_lon_e);
        btnCancel = (TextView) popupView.findViewById(R.id.popup_btn_loft_input_cancel);
        btnConfirm = (TextView) popupView.findViewById(R.id.popup_btn_loft_input_confirm);
        mLatitude = new EditTextHelper((EditText) popupView.findViewById(R.id.popup_et_loft_input_lat));
        mLongitude = new EditTextHelper((EditText) popupView.findViewById(R.id.popup_et_loft_input_lon));
        mSpinner = (Spinner) popupView.findViewById(R.id.popup_spinner_loft_input);
        // Selection and mInputType are both reset to decimal degrees, so each new popup starts in
        // that mode whatever was chosen last time.
        mSpinner.setSelection(0, true);
        mInputType = formatLngLat;
        initEditTextView();

        btnCancel.setOnClickListener(mButtonOnClickListener);
        btnConfirm.setOnClickListener(mButtonOnClickListener);
        tvLatN.setOnClickListener(mTVOnClickListener);
        tvLonE.setOnClickListener(mTVOnClickListener);
        // 设置下拉列表事件
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Any position outside 0..2 falls back to decimal degrees. initEditTextView then
            // reapplies ranges, input types and labels for the new mode.
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                switch (position) {
                    case 0:
                        mInputType = formatLngLat;
                        break;
                    case 1:
                        mInputType = formatDDMMSS;
                        break;
                    case 2:
                        mInputType = formatXYZ;
                        break;
                    default:
                        mInputType = formatLngLat;
                        break;
                }
                initEditTextView();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //找到该视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null, false);

        // Anchor passed to showAtLocation; the offsets below are computed from the display size
        // rather than from this view.
        View parent = view.findViewById(R.id.ll_map_collect_amend_port);//该类是中间点的

        //显示位置
        //计算弹框高度
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int pophHeight = popupView.getMeasuredHeight(); //h就是你的布局文件的高度
        int popwidth = popupView.getMeasuredWidth(); //w就是你的布局文件的宽度

        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wManager.getDefaultDisplay().getWidth();
        int height = wManager.getDefaultDisplay().getHeight() - (int) mContext.getResources().getDimension(R.dimen.map_button_height);

        // Centred horizontally, shifted 40 px left, with its bottom edge above the map buttons.
        // Example: width 1080 and popup width 600 give x = 540 - 300 - 40 = 200. Height 1920 minus
        // 150 gives 1770, and a popup height of 500 gives y = 1270.
        mPopLoftWindow.showAtLocation(parent, Gravity.NO_GRAVITY, width / 2 - popwidth / 2 - 40, height - pophHeight);

    }

    /*
     * 对话框按钮监听
     * */
    private View.OnClickListener mButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancel and confirm are checked independently; each view id matches at most one
            // branch.
            int id = v.getId();
            //取消
            if (id == R.id.popup_btn_loft_input_cancel) {
                //修改菜单按钮背景
                setBackground(R.drawable.loft_input_n, null, false, true);
                InputMethodManager imm = (InputMethodManager) mContext.
                        getSystemService(mContext.INPUT_METHOD_SERVICE);

                // The keyboard is hidden before the popup is dismissed so it does not stay over
                // the map.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //隐藏弹框
                mPopLoftWindow.dismiss();
            }
            //确定
            if (id == R.id.popup_btn_loft_input_confirm) {
                //点坐标合法性判断
                mLoftPoint = getLoftingPoint();
                // A null result means getLoftingPoint already showed a toast, so the popup stays
                // open for correction.
                if (mLoftPoint != null) {
                    //隐藏键盘
                    InputMethodManager imm1 = (InputMethodManager) mContext.
                            getSystemService(mContext.INPUT_METHOD_SERVICE);

                    imm1.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //如果是84坐标，转成百度坐标系
                    if (mSupportMapPresenter.getData().getCurrentMapType().getmType() == 0) {
                        //数据转换
                        List<CoordinatePoint> list = new ArrayList<CoordinatePoint>();
                        // The list-based converter expects X as latitude and Y as longitude, and
                        // only the first element of the single-item result is used.
                        CoordinatePoint p = new CoordinatePoint();
                        p.setX(mLoftPoint.getLatitude());
                        p.setY(mLoftPoint.getLongitude());
                        list.add(p);
                        List<LatLng> lnglist = BdMapHelper.getLatLngFromGps(list);
                        mLoftPoint.setLatitude(lnglist.get(0).latitude);
                        mLoftPoint.setLongitude(lnglist.get(0).longitude);
                    }
                    //后续逻辑
                    //是否显示放样点，是否显示周围点
                    mLoftPoint.setIsDrawPoint(true);
                    // The point is drawn first without its extra info; the "pick" action later
                    // turns that on.
                    mLoftPoint.setIsDrawOtherInfo(false);
                    // The arrival threshold from settings is copied onto the point each time it is
                    // handed to the map.
                    mLoftPoint.setPromptPrecision(getPromptPrecision());
                    //设置显示
                    mMapViewInterface.setLoftPoint(mLoftPoint, false);
                    //隐藏弹框
                    mPopLoftWindow.dismiss();
                    //设置当前测放状态的弹框
                    showPopupWindow();
                    //设置测放输入的值的具体文本
                    if (lon != null && lat != null) {
                        //显示放样点
                        tvLoftLon.setText(String.valueOf(lon));
                        // The labels belong to the action menu just created by showPopupWindow, so
                        // they must be set after that call.
                        tvLoftLat.setText(String.valueOf(lat));
                    }
                }
            }
        }
    };

    /*
     * TV监听
     * */
    private View.OnClickListener mTVOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            //东（西）经
            if (id == R.id.popup_tv_loft_input_lon_e) {
                changeWE();
            //北（南）纬
            } else if (id == R.id.popup_tv_loft_input_lat_n) {
                changeNS();
            }
        }
    };

    /**
     * 更改东（西）经
     */
    private void changeWE() {
        // An unrecognised label reads as E, because getCurrentWSNEType defaults tvLonE to E, so
        // the toggle then shows W.
        if (tvLonE != null) {
            TextModel.WSNETextType currentType = getCurrentWSNEType(tvLonE);
            switch (currentType) {
                case W://西经 更改为 东经
                    tvLonE.setText(mContext.getString(com.meldara.navmanager.R.string.loft_point_lnglat_type_e));
                    break;
                case E://东经 更改为 西经
                    tvLonE.setText(mContext.getString(com.meldara.navmanager.R.string.loft_point_lnglat_type_w));
                default:
            }
        }
    }

    /**
     * 更改北（南）纬
     */
    private void changeNS() {
        // An unrecognised label reads as N, the default for tvLatN, so the toggle then shows S.
        if (tvLatN != null) {
            TextModel.WSNETextType currentType = getCurrentWSNEType(tvLatN);
            switch (currentType) {
                case N://北纬 更改为 南纬
                    tvLatN.setText(mContext.getString(com.meldara.navmanager.R.string.loft_point_lnglat_type_s));
                    break;
                case S://南纬 更改为 北纬
                    tvLatN.setText(mContext.getString(com.meldara.navmanager.R.string.loft_point_lnglat_type_n));
                default:
            }
        }
    }

    /**
     * @return 点精度阈值
     */
    public double getPromptPrecision() {
        // Read fresh on each call, so a settings change applies to the next point handed to the
        // map.
        return SystemSettingManager.getInstance().getLoftPromptPrecisionAccuracy();
    }

    /*
     * 按输入点坐标类型设置EditText
     * */
    private void initEditTextView() {
        // Degrees-minutes-seconds hides the hemisphere toggles (GONE) and uses the helper's angle
        // input types. Decimal degrees limits input to 0..180 and 0..90 and takes the sign from
        // the toggles. X/Y allows ±999999999.
        switch (mInputType) {
            case formatDDMMSS:
                mLongitude.setInput(EditTextHelper.InputType.longitude);
                mLatitude.setInput(EditTextHelper.InputType.latitude);
                mLongitude.setMinValue(0);
                mLatitude.setMinValue(0);
                tvLon.setText(mContext.getString(R.string.loft_input_tv_lon));
                tvLat.setText(mContext.getString(R.string.loft_input_tv_lat));
                tvLatN.setVisibility(View.GONE);
                tvLonE.setVisibility(View.GONE);
                break;
            case formatLngLat:
                mLongitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLatitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLongitude.setMaxValue(180.0);
                mLatitude.setMaxValue(90.0);
                mLongitude.setMinValue(0);
                mLatitude.setMinValue(0);
                tvLatN.setVisibility(View.VISIBLE);
                tvLonE.setVisibility(View.VISIBLE);
                tvLon.setText(mContext.getString(R.string.loft_input_tv_lon));
                tvLat.setText(mContext.getString(R.string.loft_input_tv_lat));
                break;
            case formatXYZ:
                mLongitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLatitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLongitude.setMaxValue(999999999.0);
                mLatitude.setMaxValue(999999999.0);
                mLongitude.setMinValue(-999999999.0);
                mLatitude.setMinValue(-999999999.0);
                // INVISIBLE rather than GONE keeps the toggles' space, so the rows do not shift in
                // X/Y mode.
                tvLatN.setVisibility(View.INVISIBLE);
                tvLonE.setVisibility(View.INVISIBLE);
                // Chinese shows X/Y labels; any other language shows E/N labels for the same two
                // fields.
                if (mCurrentLocale.equals("zh")) {
                    tvLon.setText(mContext.getString(R.string.loft_input_tv_x));
                    tvLat.setText(mContext.getString(R.string.loft_input_tv_y));
                } else {
                    tvLon.setText(mContext.getString(R.string.loft_input_tv_e));
                    tvLat.setText(mContext.getString(R.string.loft_input_tv_n));
                }
                break;
            default:
                mLongitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLatitude.setInput(EditTextHelper.InputType.doubleNumber);
                mLongitude.setMaxValue(180.0);
                mLatitude.setMaxValue(90.0);
                mLongitude.setMinValue(0);
                mLatitude.setMinValue(0);
                tvLatN.setVisibility(View.VISIBLE);
                tvLonE.setVisibility(View.VISIBLE);
                tvLon.setText(mContext.getString(R.string.loft_input_tv_lon));
                tvLat.setText(mContext.getString(R.string.loft_input_tv_lat));
                break;
        }

    }

    /*
     * 获取输入框数据
     * */
    public LoftPoint getLoftingPoint() {

        double tempLon = 0;
        double tempLat = 0;
        // A new point is built on every call, so a rejected input never changes mLoftPoint.
        LoftPoint loftPoint = new LoftPoint();
        //判断输入框内容是否合理
        if ((mLongitude.getText() == null) || mLongitude.getText().isEmpty()
                || mLatitude.getText() == null || mLatitude.getText().isEmpty()) {
            // Empty fields are rejected before any parsing.
            Toast.makeText(mContext, mContext.getString(R.string.pick_offset_input_null)
                    , Toast.LENGTH_SHORT).show();
            return null;
        }
        // A lone "-", "." or "-." can be typed while entering a number but cannot be parsed, and
        // Double.valueOf would throw on it.
        if (mLongitude.getText().equals("-") || mLatitude.getText().equals("-") ||
                mLongitude.getText().equals(".") || mLatitude.getText().equals(".") ||
                mLongitude.getText().equals("-.") || mLatitude.getText().equals("-.")) {
            Toast.makeText(mContext, mContext.getString(R.string.pick_offset_input_format_error)
                    , Toast.LENGTH_SHORT).show();
            return null;
        }
        //判断选择点坐标类型
        switch (mInputType) {
            case formatDDMMSS:
                //度分秒转成度
                lon = mLongitude.getText();
                lat = mLatitude.getText();
                // No hemisphere factor is applied in this mode, because the toggles are hidden.
                // The sign and value come only from the typed text.
                tempLon = DDMMSS.parseAngleDegree(mLongitude.getText());
                tempLat = DDMMSS.parseAngleDegree(mLatitude.getText());

                loftPoint.setLongitude(tempLon);
                loftPoint.setLatitude(tempLat);

                break;
            case formatLngLat:
                //带有东西南北，要判断，修改
                int EorW = 1;
                int NorS = 1;
                switch (getCurrentWSNEType(tvLonE)) {
                    case W://西经
                        EorW = -1;
                        break;
                    case E://东经
                        EorW = 1;
                        break;
                    default:
                        EorW = 1;
                }
                switch (getCurrentWSNEType(tvLatN)) {
                    case N://北纬
                        NorS = 1;
                        break;
                    case S://南纬
                        NorS = -1;
                        break;
                    default:
                        NorS = 1;
                }
                lon = mLongitude.getText() + tvLonE.getText();
                lat = mLatitude.getText() + tvLatN.getText();
                // The earlier checks have already rejected the unparsable fragments, so these
                // conversions see a numeric string.
                tempLon = Double.valueOf(mLongitude.getText()) * EorW;
                tempLat = Double.valueOf(mLatitude.getText()) * NorS;
                loftPoint.setLongitude(tempLon);
                loftPoint.setLatitude(tempLat);
                break;
            case formatXYZ:
                // X/Y is projected to latitude/longitude at height 0. Index 0 of the output array
                // is read as latitude and index 1 as longitude. The display strings keep the raw X
                // and Y.
                loftPoint.setX(Double.valueOf(mLongitude.getText()));
                loftPoint.setY(Double.valueOf(mLatitude.getText()));
                double[] outBlHmmArray = new double[3];
                MathTool.xyzToLatLng(loftPoint.getX(), loftPoint.getY(), 0, outBlHmmArray);
                lon = mLongitude.getText();
                lat = mLatitude.getText();
                loftPoint.setLatitude(outBlHmmArray[0]);
                loftPoint.setLongitude(outBlHmmArray[1]);
                break;
            // Unreachable for the three known modes; it would return a point with default
            // coordinates.
            default:
                break;
        }
        return loftPoint;
    }

    /**
     * 获取当前TextView的东（西）经或者北（南）纬类型
     *
     * @return WSNETextType
     */
    private TextModel.WSNETextType getCurrentWSNEType(TextView textView) {
        // Unknown is returned only for a null view, because both toggles get a default below.
        TextModel.WSNETextType currentType = TextModel.WSNETextType.Unknown;
        if (textView == null) {
            return currentType;
        }

        if (textView == tvLatN) {
            //北（南）纬
            currentType = TextModel.WSNETextType.N;
        } else if (textView == tvLonE) {
            //东（西）经
            currentType = TextModel.WSNETextType.E;
        }
        // The identity check above only sets a default (N for the latitude toggle, E for the
        // longitude toggle). The shown label text overrides it when it equals one of the four
        // direction strings. The toggles write com.meldara.navmanager strings, while this compares
        // against this module's strings, so the two must hold the same text for a toggle to be
        // recognised.
        String currentText = textView.getText().toString();
        if (currentText.equals(mContext.getString(R.string.loft_point_lnglat_type_n))) {
            currentType = TextModel.WSNETextType.N;
        } else if (currentText.equals(mContext.getString(R.string.loft_point_lnglat_type_e))) {
            currentType = TextModel.WSNETextType.E;
        } else if (currentText.equals(mContext.getString(R.string.loft_point_lnglat_type_s))) {
            currentType = TextModel.WSNETextType.S;
        } else if (currentText.equals(mContext.getString(R.string.loft_point_lnglat_type_w))) {
            currentType = TextModel.WSNETextType.W;
        }
        return currentType;
    }

    /**
     * 显示窗口（点测放的选择菜单）
     */
    private void showPopupWindow() {

        // Rebuilt on every confirm, so the menu starts again with pick, navigate and cancel
        // visible.
        View popupView = LayoutInflater.from(mContext).
                inflate(R.layout.popupwindow_loft_pick_point, null);

        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-focusable popup leaves key focus with the activity, so the map beneath stays
        // usable while the menu is shown.
        mPopWindow.setFocusable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.setContentView(popupView);

        // 获取初始化控件
        tvLoft = (TextView) popupView.findViewById(R.id.popup_loft_pick);
        tvNavigation = (TextView) popupView.findViewById(R.id.popup_loft_navigation);
        tvCancel = (TextView) popupView.findViewById(R.id.popup_loft_cancel);
        tvARLoft = (TextView) popupView.findViewById(R.id.popup_loft_ar);
        tvStopLoft = (TextView) popupView.findViewById(R.id.popup_loft_stop);
        tvLoftLon = (TextView) popupView.findViewById(R.id.tv_loft_point_lon);
        tvLoftLat = (TextView) popupView.findViewById(R.id.tv_loft_point_lat);

        tvLoft.setOnClickListener(mBtnOnClickListener);
        tvNavigation.setOnClickListener(mBtnOnClickListener);
        tvCancel.setOnClickListener(mBtnOnClickListener);
        tvARLoft.setOnClickListener(mBtnOnClickListener);
        tvStopLoft.setOnClickListener(mBtnOnClickListener);

        //找到该视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null, false);

        View parent = view.findViewById(R.id.ll_map_collect_amend_port);//该类是中间点的

        //显示位置
        //获取屏幕宽高
        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wManager.getDefaultDisplay().getWidth();
        int height = wManager.getDefaultDisplay().getHeight() - (int) mContext.getResources().getDimension(R.dimen.map_button_height);

        //计算弹框高度
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int pophHeight = popupView.getMeasuredHeight();
        int popwidth = popupView.getMeasuredWidth();

        // Same placement as the input popup, but centred without the 40 px shift.
        mPopWindow.showAtLocation(parent, Gravity.NO_GRAVITY, width / 2 - popwidth / 2, height - pophHeight);
    }

    /**
     * 测放选点弹框按钮监听
     */
    private View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Re-sends the same point with extra info enabled, then switches the menu to the AR
            // and stop actions.
            if (id == R.id.popup_loft_pick) {//选点显示
                //控制要显示的测放点
                mLoftPoint.setIsDrawPoint(true);
                //显示放样点信息
                mLoftPoint.setIsDrawOtherInfo(true);
                //设置提示精度
                mLoftPoint.setPromptPrecision(getPromptPrecision());
                //设置显示
                mMapViewInterface.setLoftPoint(mLoftPoint, false);
                //修改TV位置
                setTextViewVisiable();
            }
            if (id == R.id.popup_loft_navigation) {//导航
                openNavigation();
            }
            // Cancel and stop run the same tear-down: hide the point, clear it from the map,
            // disable map picking, restore the menu icon and close the menu.
            if (id == R.id.popup_loft_cancel) {//取消
                //设置放样点
                mLoftPoint.setIsDrawPoint(false);
                mLoftPoint.setIsDrawOtherInfo(false);
                mMapViewInterface.setLoftPoint(null, false);

                if(mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
                //修改菜单按钮背景
                setBackground(R.drawable.loft_input_n, null, false, true);
                //隐藏弹框
                mPopWindow.dismiss();
            }
            if (id == R.id.popup_loft_ar) {
                Intent intent = new Intent(mContext, ARNavigationActivity.class);
                // mLoftPoint is overwritten with Baidu coordinates on confirm when the map type is
                // 0, so only then is it turned back into WGS84 here. GpsPoint.B and L come back in
                // radians and are converted to degrees. NearlyPoint takes longitude before latitude.
                double lat = mLoftPoint.getLatitude();
                double lng = mLoftPoint.getLongitude();
                if (mSupportMapPresenter.getData().getCurrentMapType().getmType() == 0) {
                    GpsPoint gpsPoint = PositionUtil.bd09_To_Gps84(new LatLng(lat, lng));
                    lat = Math.toDegrees(gpsPoint.B);
                    lng = Math.toDegrees(gpsPoint.L);
                }
                NearlyPoint nearlyPoint = new NearlyPoint(
                        mContext.getString(R.string.nav_ar_title), lng, lat);
                // ARNavigationActivity receives the stay-awake setting and the single target under
                // these two extra keys.
                intent.putExtra("isKeepScreenON", SystemSettingManager.getInstance().isStayAwake());
                intent.putExtra("ar_navigation_one_point_data", nearlyPoint);
                mContext.startActivity(intent);
            }
            // Only reachable after "pick", because setTextViewVisiable is what makes this button
            // visible.
            if (id == R.id.popup_loft_stop) {
                //设置放样点
                mLoftPoint.setIsDrawPoint(false);
                mLoftPoint.setIsDrawOtherInfo(false);
                mMapViewInterface.setLoftPoint(null, false);

                if(mMapViewInterface != null) {
                    mMapViewInterface.setIsPickPointFromMapSelectEnable(false);
                }
                //修改菜单按钮背景
                setBackground(R.drawable.loft_input_n, null, false, true);
                //隐藏弹框
                mPopWindow.dismiss();
            }
        }
    };

    /*
     * TV切换
     * */
    private void setTextViewVisiable() {
        // After picking, navigation and cancel are hidden and only AR and stop remain.
        tvLoft.setVisibility(View.GONE);
        tvNavigation.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvARLoft.setVisibility(View.VISIBLE);
        tvStopLoft.setVisibility(View.VISIBLE);
    }

    /**
     * 根据手机上安装的地图软件，打开对应的地图软件进行点击导航
     */
    public void openNavigation() {
        // Installed map apps are tried in a fixed order: Baidu, then AutoNavi, then Google, and
        // otherwise a generic geo URI for any handler.
        String uriStr = null;
        Intent intent = new Intent();
        if (SystemHelper.isAppInstalledPackageName(this.mContext,
                this.mContext.getString(R.string.navigation_baidu_map_package_name))) {
            //如果安装百度地图，返回百度地图导航路径

            Double lat = null;
            Double lng = null;
            // When the point is flagged for conversion, GPS coordinates are converted to Baidu
            // coordinates for the Baidu URI. Otherwise the stored values are used unchanged.
            if (this.mLoftPoint.isIsNeedTrans()) {
                lat = BdMapHelper.getLatLngFromGps(this.mLoftPoint.getLatitude(), this.mLoftPoint.getLongitude()).latitude;
                lng = BdMapHelper.getLatLngFromGps(this.mLoftPoint.getLatitude(), this.mLoftPoint.getLongitude()).longitude;
            } else {
                lng = this.mLoftPoint.getLongitude();
                lat = this.mLoftPoint.getLatitude();
            }
            // The Baidu URI is the resource prefix followed by "lat,lng".
            uriStr = mContext.getString(R.string.navigation_baidu_map_geo_str_1) + lat +
                    "," + lng;

        } else if (SystemHelper.isAppInstalledPackageName(this.mContext,
                this.mContext.getString(R.string.navigation_autonavi_map_package_name))) {
            //如果安装高德地图，返回高德地图导航路径
            uriStr = String.format(
                    mContext.getString(R.string.navigation_autonavi_map_geo_str_1),
                    mContext.getString(R.string.navigation_autonavi_map_package_name),
                    this.mLoftPoint.getLatitude(), this.mLoftPoint.getLongitude());
            // AutoNavi's format string takes the package name first, then latitude and longitude.
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");

        } else if (SystemHelper.isAppInstalledPackageName(this.mContext,
                this.mContext.getString(R.string.navigation_google_map_package_name))) {
            //如果安装Google地图，返回Google地图导航路径
            uriStr = String.format(
                    mContext.getString(R.string.navigation_common_geo_str_4),
                    this.mLoftPoint.getLatitude(), this.mLoftPoint.getLongitude());
            intent.setAction(Intent.ACTION_VIEW);
            // Restricting the intent to the Google package means only that app can resolve it.
            intent.setPackage(mContext.getString(R.string.navigation_google_map_package_name));
        } else {
            //默认打开手机上安装的地图，
            uriStr = String.format(
                    mContext.getString(R.string.navigation_common_geo_str_1),
                    this.mLoftPoint.getLatitude(), this.mLoftPoint.getLongitude());
        }
        // Whichever branch ran, uriStr is non-null here, so Uri.parse always receives a built
        // string.
        intent.setData(Uri.parse(uriStr));
        //获取根布局，方便显示提示信息
        mContentContainer = (CoordinatorLayout) ((AppCompatActivity) this.mContext).findViewById(R.id.layout_container);
        try {
            //判断是否能处理此信息，并进行打开第三方地图
            if (intent.resolveActivity(this.mContext.getPackageManager()) != null) {
                this.mContext.startActivity(intent);
            } else {
                //提示没有可用的地图应用程序
                SnackBarHelper.IndefiniteSnackBar(mContentContainer,
                        mContext.getString(R.string.no_map_app_installed), 5 * 1000, Color.YELLOW, Color.BLACK).show();
            }
        } catch (ActivityNotFoundException e) {
            //捕获异常，并进行记录
            LogUtil.addError(e, TAG, " openNavigation()-->No map app found.");
        }
    }
}
