/*
 * Collects an offset point: the user enters a reference point A and, in most modes, a point B, as
 * typed degrees, decimal degrees or plane coordinates, then adds distances, angles or a spacing,
 * and saved() derives one or more new positions from them. Each of the four modes on sp_pick_type
 * runs a check method, which marks empty fields with a red star, and then a compute method. The
 * compute method turns the points into plane coordinates, calls GeoCalculator and converts the
 * result back with MathTool.xyzToBLH. Results are stamped by fillUpInfo and passed to the
 * IPickOffsetPresenter given through setPresenter, and then the activity finishes. The shared
 * OffsetData param carries spinner positions, parameters and the point not being picked through a
 * round trip to the map, so the switch methods can refill the fields while isMapPick is set.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.communication.DiastimeterManager;
import com.meldara.communication.LocalSaveUtils;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Helper.CollectLimitCheckHelper;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.IPickOffsetPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.math.GeoCalculator;
import com.meldara.utils.math.MathPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner listeners rebuild labels and input rules whenever a selection changes, so the meaning of
 * every EditTextHelper depends on the current spinner positions. The compute methods read those
 * positions again at save time rather than caching them.
 */
public class PickOffsetFragment extends BaseFragment implements BaseView {

    /**
     * Each point has three fields: B and L hold latitude and longitude in the geographic modes and
     * x and y in plane mode, and H holds the height. The tv_ labels beside them are swapped and
     * starred to match.
     */
    private EditTextHelper et_B_B;
    private EditTextHelper et_B_L;
    private TextView tv_B_B, tv_A_B;
    private TextView tv_B_L, tv_A_L;

    private EditTextHelper et_A_B, et_A_L;
    /**
     * The param helpers hold the mode parameters: distances, angles, azimuth or spacing, depending
     * on the pick type.
     */
    private EditTextHelper et_B_H, et_A_H, et_B_param, et_A_param;

    private TextView tv_B_H, tv_A_H;
    private TextView tv_B_param, tv_A_param;

    /**
     * The gps icons fill a point from the current fix, the map icons leave for a map pick, and the
     * blue_tooth icons read a distance meter into the matching param field.
     */
    private ImageView iv_A_gps, iv_B_gps, iv_A_map, iv_B_map, iv_blue_tooth_a, iv_blue_tooth_b;

    private Spinner sp_pick_type, sp_input_typeA, sp_input_typeB, sp_angle_input_type;

    /**
     * Rows hidden or shown by switchPickView; ll_B_point holds point B and ll_B_prama holds the
     * second parameter.
     */
    private LinearLayout ll_B_prama,ll_B_point,ll_angle_input_type;
    /**
     * Bundle key under which newInstance stores the OffsetData and initView reads it back.
     */
    private static final String pick_offset_data = "pick_offset_data";
    //是否是A点采集的gps点
    private boolean isAPointGps;

    /**
     * Never null after initView. It holds the state saved before a map pick and restored
     * afterwards; isMapPick stays true only until switchAngleInputType clears it.
     */
    private OffsetData param;
    /**
     * Assigned through setPresenter; saved() needs it, so it must be set before the user can save.
     */
    private  IPickOffsetPresenter mIPickOffsetPresenter;
    /**
     * The argument is stored in the fragment's arguments, from which initView reads param.
     */
    public static PickOffsetFragment newInstance(OffsetData test) {
        PickOffsetFragment fragment = new PickOffsetFragment();
        Bundle args = new Bundle();
        args.putParcelable(pick_offset_data,test);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pick_offset_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Falling back to an empty OffsetData when there are no arguments, or when the parcelable
        // is missing, lets every later method read param without null checks.
        if (getArguments() == null) {
            param = new OffsetData();
        } else {
            param =  getArguments().getParcelable(pick_offset_data);
            if(param==null){
                param = new OffsetData();
            }
        }

        // Latitude and longitude fields get their input type later from switchAView and
        // switchBView, because that type depends on the chosen coordinate form; only the heights
        // are fixed as plain numbers here.
        et_A_B = new EditTextHelper((EditText) rootView.findViewById(R.id.input_A_B));

        et_A_L = new EditTextHelper((EditText) rootView.findViewById(R.id.input_A_L));

        et_A_H = new EditTextHelper((EditText) rootView.findViewById(R.id.input_A_H));
        et_A_H.setInput(EditTextHelper.InputType.doubleNumber);

        et_B_B = new EditTextHelper((EditText) rootView.findViewById(R.id.input_B_B));

        et_B_L = new EditTextHelper((EditText) rootView.findViewById(R.id.input_B_L));

        et_B_H = new EditTextHelper((EditText)rootView.findViewById(R.id.input_B_H));
        et_B_H.setInput(EditTextHelper.InputType.doubleNumber);

        // The input rules for the two param fields are set per mode in switchPickView and
        // switchAngleInputType.
        et_A_param = new EditTextHelper((EditText)rootView.findViewById(R.id.A_prama));
        et_B_param = new EditTextHelper((EditText)rootView.findViewById(R.id.B_prama));



        tv_A_B = (TextView) rootView.findViewById(R.id.input_A_B_tv);
        tv_A_L = (TextView) rootView.findViewById(R.id.input_A_L_tv);
        tv_A_H = (TextView) rootView.findViewById(R.id.input_A_H_tv);

        tv_B_B = (TextView) rootView.findViewById(R.id.input_B_B_tv);
        tv_B_L = (TextView) rootView.findViewById(R.id.input_B_L_tv);
        tv_B_H = (TextView) rootView.findViewById(R.id.input_B_H_tv);
        tv_A_param = (TextView) rootView.findViewById(R.id.A_prama_tv);
        tv_B_param = (TextView) rootView.findViewById(R.id.B_prama_tv);

        // All four icon kinds share one click listener that tells them apart by view id.
        iv_A_gps = (ImageView) rootView.findViewById(R.id.A_pick_gps);
        iv_A_gps.setOnClickListener(iv_click);

        iv_B_gps = (ImageView) rootView.findViewById(R.id.B_pick_gps);
        iv_B_gps.setOnClickListener(iv_click);

        iv_A_map = (ImageView) rootView.findViewById(R.id.A_pick_map);
        iv_A_map.setOnClickListener(iv_click);

        iv_B_map = (ImageView) rootView.findViewById(R.id.B_pick_map);
        iv_B_map.setOnClickListener(iv_click);


        //Spinners
        sp_angle_input_type = (Spinner)rootView.findViewById(R.id.sp_angle_input_type);
        sp_angle_input_type.setOnItemSelectedListener(sp_item_selected);

        sp_pick_type = (Spinner)rootView.findViewById(R.id.sp_pick_type);

        sp_pick_type.setOnItemSelectedListener(sp_item_selected);

        sp_input_typeA = (Spinner)rootView.findViewById(R.id.sp_type1);

        sp_input_typeA.setOnItemSelectedListener(sp_item_selected);

        sp_input_typeB = (Spinner)rootView.findViewById(R.id.sp_type2);

        sp_input_typeB.setOnItemSelectedListener(sp_item_selected);


        ll_angle_input_type = (LinearLayout)rootView.findViewById(R.id.ll_angle_input_type);
        ll_B_point = (LinearLayout)rootView.findViewById(R.id.ll_B_point);
        ll_B_prama = (LinearLayout)rootView.findViewById(R.id.ll_B_prama);

        iv_blue_tooth_a = (ImageView)rootView.findViewById(R.id.iv_blue_tooth_a);
        iv_blue_tooth_b = (ImageView)rootView.findViewById(R.id.iv_blue_tooth_b);

        iv_blue_tooth_a.setOnClickListener(iv_click);
        iv_blue_tooth_b.setOnClickListener(iv_click);
        // A long press on either meter icon always opens the meter screen, even when a meter is
        // already connected, while a plain click reads a distance if one is.
        iv_blue_tooth_a.setOnLongClickListener(longClickListener);
        iv_blue_tooth_b.setOnLongClickListener(longClickListener);
        // initData must run after all views are bound, because the switch methods it triggers
        // write to every field and label.
        initData();
    }

    /**
     * 加载保存的偏移参数
     */
    private  void   initData(){
        // Setting the spinner positions lets their selection listeners rebuild labels and input
        // types. param's indices must be valid positions for each spinner's entries. The angle
        // spinner's listener clears isMapPick before the point spinners' listeners run, so the
        // points kept over a map pick are put back first.
        switchAView(param.input_A);
        // Run directly so the point fields are filled from param while isMapPick is still true,
        // before any spinner listener can clear it.
        switchBView(param.input_B);
        sp_pick_type.setSelection(param.offsetType);
        sp_angle_input_type.setSelection(param.angleType);
        sp_input_typeA.setSelection(param.input_A);
        sp_input_typeB.setSelection(param.input_B);

    }


    /**
     * Receives locations for the GPS buttons. It is registered in onStart and removed in onStop,
     * so it only writes fields while the fragment is started.
     */
    private CollectLimitCheckHelper.CollectLimitCheckCallback mCollectLimitCheckCallback=new CollectLimitCheckHelper.CollectLimitCheckCallback(){

        @Override
        public void addPoint(boolean isHasNeedCollectPoint, GpsLocation currentLocation) {

            // isAPointGps was set by the button that started the request, and it picks which
            // point's fields receive the fix.
            if (isAPointGps) {
                // Position 0 writes B and L unchanged, while position 1 passes them through
                // Math.toDegrees, so the location's B and L are taken as radians. Position 2
                // writes nothing; its GPS button is hidden in plane mode.
                if (sp_input_typeA.getSelectedItemPosition() == 0) {
                    et_A_B.setText(String.format("%f", currentLocation.B));
                    et_A_L.setText(String.format("%f", currentLocation.L));
                    et_A_H.setText(String.format("%f", currentLocation.H));
                } else if (sp_input_typeA.getSelectedItemPosition() == 1) {
                    et_A_B.setText(String.format("%f", Math.toDegrees(currentLocation.B)));
                    et_A_L.setText(String.format("%f", Math.toDegrees(currentLocation.L)));
                    et_A_H.setText(String.format("%f", currentLocation.H));
                }
            } else {
                if (sp_input_typeB.getSelectedItemPosition() == 0) {
                    et_B_B.setText(String.format("%f", currentLocation.B));
                    et_B_L.setText(String.format("%f", currentLocation.L));
                    et_B_H.setText(String.format("%f", currentLocation.H));
                } else if (sp_input_typeB.getSelectedItemPosition() == 1) {
                    et_B_B.setText(String.format("%f", Math.toDegrees(currentLocation.B)));
                    et_B_L.setText(String.format("%f", Math.toDegrees(currentLocation.L)));
                    et_B_H.setText(String.format("%f", currentLocation.H));
                }
            }
        }
        // Nothing to undo on cancel, because fields are written only in addPoint.
        @Override
        public void cancelCollect() {

        }
    };


    private View.OnClickListener iv_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current fix is passed to CollectLimitCheckHelper with the flag true; only a
            // location that comes back through addPoint fills the fields.
            if (v.getId() == R.id.A_pick_gps) {
                isAPointGps = true;
                GpsLocation loc = GpsManager.getInstance().getCurrentLocation();
                CollectLimitCheckHelper.checkGpsLimit(mActivity,loc,true);
            } else if (v.getId() == R.id.B_pick_gps) {
                isAPointGps = false;
                GpsLocation loc = GpsManager.getInstance().getCurrentLocation();
                CollectLimitCheckHelper.checkGpsLimit(mActivity,loc,true);
            } else if (v.getId() == R.id.A_pick_map || v.getId() == R.id.B_pick_map) {
                param.isMapPick = true;
                param.offsetType = sp_pick_type.getSelectedItemPosition();
                param.input_A = sp_input_typeA.getSelectedItemPosition();
                param.input_B = sp_input_typeB.getSelectedItemPosition();
                param.angleType = sp_angle_input_type.getSelectedItemPosition();

                // The parameters are read the same way their fields are typed: an angle-typed
                // field, used when angleType is 0, goes through getAngle and any other field
                // through getDoubleValue. In mode 2 only B is an angle, because A holds the
                // distance.
                if(param.offsetType == 1){
                    if(param.angleType == 0){
                        param.param_A =  et_A_param.getAngle();
                        param.param_B = et_B_param.getAngle();
                    }else{
                        param.param_A = et_A_param.getDoubleValue();
                        param.param_B = et_B_param.getDoubleValue();
                    }
                }else if(param.offsetType == 2){
                    param.param_A = et_A_param.getDoubleValue();
                    if(param.angleType == 0){
                        param.param_B = et_B_param.getAngle();
                    }else{
                        param.param_B = et_B_param.getDoubleValue();
                    }
                }else{
                    param.param_A = et_A_param.getDoubleValue();
                    param.param_B = et_B_param.getDoubleValue();
                }

                // The point being picked is set to null, and the other point is copied from its
                // fields. Typed latitude and longitude in form 0 go through getlatitude and
                // getlongitude, while decimal or plane values are stored as they are.
                if(v.getId() == R.id.A_pick_map){
                    param.isPickA = true;
                    param.isPickB = false;
                    param.info_A = null;
                    param.info_B = new MetadataInfo();
                    if(param.input_B == 0){
                        param.info_B.latitude = et_B_B.getlatitude();
                        param.info_B.longitude = et_B_L.getlongitude();
                    }else{
                        param.info_B.latitude = et_B_B.getDoubleValue();
                        param.info_B.longitude = et_B_L.getDoubleValue();
                    }
                    param.info_B.altitude = et_B_H.getDoubleValue();
                }else{
                    param.isPickA = false;
                    param.isPickB = true;
                    param.info_B = null;
                    param.info_A = new MetadataInfo();
                    if(param.input_A == 0){
                        param.info_A.latitude = et_A_B.getlatitude();
                        param.info_A.longitude = et_A_L.getlongitude();
                    }else{
                        param.info_A.latitude = et_A_B.getDoubleValue();
                        param.info_A.longitude = et_A_L.getDoubleValue();
                    }
                    param.info_A.altitude = et_A_H.getDoubleValue();
                }
                ToastHelper.showShortToast(R.string.pick_offset_one_pt_on_map);
                LocalSaveUtils.putObject(getContext(),param);
                getActivity().finish();
            }else if(v.getId() == R.id.iv_blue_tooth_a || v.getId() == R.id.iv_blue_tooth_b){
                //蓝牙
                if (!DiastimeterManager.getInstance().isConnected()) {
                    showDiastimeterActiivty();
                } else {
                    // Only a positive reading is written, so a zero or negative value from the
                    // meter leaves the field unchanged.
                    float disVal = DiastimeterManager.getInstance().readDistance();
                    if (disVal > 0) {
                        if(v.getId() == R.id.iv_blue_tooth_a){
                            et_A_param.setText(String.format("%f", disVal));
                        }else{
                            et_B_param.setText(String.format("%f", disVal));
                        }
                    }
                }
            }

        }
    };



    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(v.getId() == R.id.iv_blue_tooth_a || v.getId() == R.id.iv_blue_tooth_b){
                showDiastimeterActiivty();
            }
            // Returning true consumes the long press, so the plain click handler does not also run
            // and try to read a distance.
            return true;
        }
    };

    private AdapterView.OnItemSelectedListener sp_item_selected=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each branch rebuilds the view for the newly chosen position; no branch saves the
            // values typed before the change.
            if (parent.getId() == R.id.sp_pick_type) {
                switchPickView(position);
            } else if (parent.getId() == R.id.sp_type1) {
                switchAView(position);
            } else if (parent.getId() == R.id.sp_type2) {
                switchBView(position);
            }else if(parent.getId() == R.id.sp_angle_input_type){
                //角度类型
                switchAngleInputType(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Shows or hides the B rows and the angle-type row for the mode, then sets each param field's
     * input rule and label. Modes 0 and 3 have no angle input, so this is the only place where
     * their saved parameters are restored after a map pick.
     */
    private void switchPickView(int position) {
        switch (position) {
            case 0://两点投影点
                ll_B_prama.setVisibility(View.VISIBLE);
                ll_B_point.setVisibility(View.VISIBLE);
                ll_angle_input_type.setVisibility(View.GONE);
                et_A_param.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_param.setInput(EditTextHelper.InputType.doubleNumber);
                tv_A_param.setText(R.string.pick_offset_dis_A);
                tv_B_param.setText(R.string.pick_offset_dis_B);
                if(param.isMapPick){
                    et_A_param.setText(String.format("%f", param.param_A));
                    et_B_param.setText(String.format("%f", param.param_B));
                }
                break;
            // The distance labels set first are replaced by the angle labels below. Restoring the
            // parameters for this mode is left to switchAngleInputType.
            case 1://两点及其偏角
                ll_B_prama.setVisibility(View.VISIBLE);
                ll_B_point.setVisibility(View.VISIBLE);
                ll_angle_input_type.setVisibility(View.VISIBLE);
                tv_A_param.setText(R.string.pick_offset_dis_A);
                tv_B_param.setText(R.string.pick_offset_dis_B);
                et_A_param.setInput(EditTextHelper.InputType.angle);
                et_B_param.setInput(EditTextHelper.InputType.angle);
                tv_A_param.setText(R.string.pick_offset_angle_A);
                tv_B_param.setText(R.string.pick_offset_angle_B);
                break;
            // INVISIBLE hides point B but keeps its space, unlike GONE in the other modes; the B
            // parameter row is kept because it holds A's azimuth.
            case 2://单点距离方位角
                ll_B_prama.setVisibility(View.VISIBLE);
                ll_B_point.setVisibility(View.INVISIBLE);
                ll_angle_input_type.setVisibility(View.VISIBLE);
                et_A_param.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_param.setInput(EditTextHelper.InputType.angle);
                tv_A_param.setText(R.string.pick_offset_dis_A);
                tv_B_param.setText(R.string.pick_offset_azi_A);
                break;
            // Only A's parameter, the spacing, is used, so the B parameter row is removed, while
            // both end points stay.
            case 3://首末点及间隔
                ll_B_prama.setVisibility(View.GONE);
                ll_B_point.setVisibility(View.VISIBLE);
                ll_angle_input_type.setVisibility(View.GONE);
                et_A_param.setInput(EditTextHelper.InputType.doubleNumber);
                tv_A_param.setText(R.string.pick_offset_spacing);
                if(param.isMapPick){
                    et_A_param.setText(String.format("%f",param.param_A));
                }
                break;
        }
    }

    /**
     * 角度输入类型切换
     * @param position
     */
    private void switchAngleInputType(int position) {
        //方位角
        if(position == 1){
            et_A_param.setInput(EditTextHelper.InputType.doubleNumber);
            et_B_param.setInput(EditTextHelper.InputType.doubleNumber);
        }else{
            //度 分 秒
            switch (sp_pick_type.getSelectedItemPosition()) {
                case 0://两点投影点
                    break;
                case 1://两点及其偏角
                    et_A_param.setInput(EditTextHelper.InputType.angle);
                    et_B_param.setInput(EditTextHelper.InputType.angle);
                    break;
                case 2://单点距离方位角
                    et_A_param.setInput(EditTextHelper.InputType.doubleNumber);
                    et_B_param.setInput(EditTextHelper.InputType.angle);
                    break;
                case 3://首末点及间隔
                    break;
            }
        }
        // Restoring here and then clearing isMapPick means saved values are written back only
        // once, so later spinner changes leave what the user types alone.
        if(param.isMapPick){
            et_A_param.setText(String.valueOf(param.param_A));
            et_B_param.setText(String.valueOf(param.param_B));
        }
        param.isMapPick = false;
    }

    /**
     * Inserts a red '*' before the last character of a label. For example, "B:" becomes "B*:", and
     * a second call leaves it unchanged because the character two from the end is now '*'. Labels
     * are expected to have at least two characters.
     */
    private void markRedStar(TextView textView) {
        String s = textView.getText().toString();
        if (s.charAt(s.length() - 2) != '*') {
            Editable editable = new Editable.Factory().newEditable(s);
            SpannableString spannableString = new SpannableString("*");
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.insert(s.length() - 1, spannableString);
            textView.setText(editable);
        }

    }

    /**
     * A label that has been starred holds a SpannedString, because TextView stores styled text
     * that way by default. Deleting the character two from the end turns "B*:" back into "B:", and
     * setting a plain String makes a repeated call do nothing.
     */
    private void cancelRedStar(TextView textView) {
        if (SpannedString.class.isInstance(textView.getText())) {
            StringBuilder stringBuilder = new StringBuilder(textView.getText());
            stringBuilder.deleteCharAt(stringBuilder.length() - 2);
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * Checks every field both two-point modes need and marks all empty ones in one pass, so the
     * user sees every missing field at once; heights are optional. Any empty field gives one toast
     * and false.
     */
    private boolean twoPtCanCompute() {
        boolean canCompute = true;
        int nullCount = 0;
        if (!et_A_param.isModify()) {
            markRedStar(tv_A_param);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_param);

        if (!et_B_param.isModify()) {
            markRedStar(tv_B_param);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_param);

        if (!et_A_B.isModify()) {
            markRedStar(tv_A_B);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_B);
        if (!et_A_L.isModify()) {
            markRedStar(tv_A_L);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_L);
        if (!et_B_B.isModify()) {
            markRedStar(tv_B_B);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_B);
        if (!et_B_L.isModify()) {
            markRedStar(tv_B_L);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_L);
        if (nullCount > 0) {
            canCompute = false;
            ToastHelper.showShortToast(R.string.pick_offset_input_null);
        }
        return canCompute;
    }

    /**
     * Converts A and B into plane coordinates according to each point's form, rejects points that
     * coincide and projects C. Type 1 uses the two distances and any other type uses the two
     * angles; C is converted back using the average height of A and B and written into mI. It
     * returns false with a toast on any failure, and mI stays untouched then.
     */
    private boolean twoPtCompute(MetadataInfo mI, int type) {
        boolean result = true;
        double[] xyzA = new double[3];
        double[] xyzB = new double[3];
        switch (sp_input_typeA.getSelectedItemPosition()) {
            case 0:
                MathTool.blhToXyh(et_A_B.getlatitude(), et_A_L.getlongitude(), et_A_H.getDoubleValue(), xyzA);
                break;
            case 1:
                MathTool.latLngToXyz(et_A_B.getDoubleValue(), et_A_L.getDoubleValue(), et_A_H.getDoubleValue(),xyzA);
                break;
            // In plane mode the x-labelled field goes to index 1 and the y-labelled field to index
            // 0, matching how the conversions fill the array. MathPoint is then built from index 1
            // first and xyzToBLH is given C.Y before C.X, so these orders must change together.
            case 2:
                xyzA[1] = et_A_B.getDoubleValue();
                xyzA[0] = et_A_L.getDoubleValue();
                xyzA[2] = et_A_H.getDoubleValue();
                break;
            default:
                break;
        }
        switch (sp_input_typeB.getSelectedItemPosition()) {
            case 0:
                MathTool.blhToXyh(et_B_B.getlatitude(), et_B_L.getlongitude(), et_B_H.getDoubleValue(), xyzB);
                break;
            case 1:
                MathTool.latLngToXyz(et_B_B.getDoubleValue(), et_B_L.getDoubleValue(), et_B_H.getDoubleValue(),xyzB);
                break;
            case 2:
                xyzB[1] = et_B_B.getDoubleValue();
                xyzB[0] = et_B_L.getDoubleValue();
                xyzB[2] = et_B_H.getDoubleValue();
                break;
            default:
                break;
        }
        // Only the plane positions are compared; points differing by no more than 1e-10 in both
        // axes count as the same, and heights are ignored.
        if (Math.abs(xyzA[1] - xyzB[1]) <= 1e-10 &&
                Math.abs(xyzA[0] - xyzB[0]) <= 1e-10) {
            ToastHelper.showShortToast(R.string.pick_offset_two_pt_same);
            result = false;
        } else {
            MathPoint A = new MathPoint(xyzA[1], xyzA[0]);
            MathPoint B = new MathPoint(xyzB[1], xyzB[0]);
            MathPoint C = new MathPoint();
            if(type == 1){
                result = GeoCalculator.pjPtsDis(A, B, C, et_A_param.getDoubleValue(), et_B_param.getDoubleValue()
                );
            }else{
                double azimuthA,azimuthB;
                //度 分 秒
                if (sp_angle_input_type.getSelectedItemPosition() == 0){
                    azimuthA = et_A_param.getAngle();
                    azimuthB = et_B_param.getAngle();
                }else{
                    // Decimal degrees are turned into radians here, for example 90 becomes about
                    // 1.5708, while the other branch uses getAngle directly for the angle-typed
                    // fields.
                    azimuthA = et_A_param.getDoubleValue() * Math.PI / 180.0;
                    azimuthB = et_B_param.getDoubleValue() * Math.PI / 180.0;
                }
                result = GeoCalculator.pjPtsAngle(A, B, C,azimuthA,azimuthB);
            }
            if (!result) {
                ToastHelper.showShortToast(R.string.pick_offset_2pdis_error);
            } else {
                // C has no height of its own, so it takes the midpoint of A and B: heights of 10
                // and 20 give 15.
                double h = (xyzA[2] + xyzB[2]) * 0.5;
                double[] coord = new double[3];
                MathTool.xyzToBLH(C.Y, C.X, h, coord);
                // A NaN latitude or longitude means the projected point could not be converted
                // back; it is reported instead of saved.
                if (Double.isNaN(coord[0]) || Double.isNaN(coord[1])) {
                    result = false;
                    ToastHelper.showShortToast(R.string.pick_offset_coord_error);
                } else {
                    mI.latitude = coord[0];
                    mI.longitude = coord[1];
                    mI.altitude = coord[2];
                }
            }
        }
        return result;

    }

    /**
     * Single-point mode needs only A's position, the distance and the azimuth, so B's fields are
     * not checked and their stars are left as they are.
     */
    private boolean ptDisAziCanCompute() {
        boolean canCompute = true;
        int nullCount = 0;
        if (!et_A_param.isModify()) {
            markRedStar(tv_A_param);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_param);
        if (!et_B_param.isModify()) {
            markRedStar(tv_B_param);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_param);
        if (!et_A_B.isModify()) {
            markRedStar(tv_A_B);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_B);
        if (!et_A_L.isModify()) {
            markRedStar(tv_A_L);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_L);
        if (nullCount > 0) {
            canCompute = false;
            ToastHelper.showShortToast(R.string.pick_offset_input_null);
        }
        return canCompute;
    }

    /**
     * Projects C from A by the distance in et_A_param and the azimuth in et_B_param, keeps A's
     * height, and writes the result into mI. It returns false with a toast only when the back
     * conversion gives NaN.
     */
    private boolean ptDisAziCompute(MetadataInfo mI) {

        boolean result = true;
        double dis = et_A_param.getDoubleValue();
        double azi = 0.0;
        // The azimuth is read the same way as in twoPtCompute: getAngle for angle input, and
        // decimal degrees times PI/180 otherwise. An unknown position leaves it at 0.
        switch (sp_angle_input_type.getSelectedItemPosition()) {
            case 0:
                azi = et_B_param.getAngle();
                break;
            case 1:
                azi = et_B_param.getDoubleValue() * Math.PI / 180.0;
                break;
            default:
                break;
        }
        double[] xyzA = new double[3];
        switch (sp_input_typeA.getSelectedItemPosition()) {
            case 0:
                MathTool.blhToXyh(et_A_B.getlatitude(), et_A_L.getlongitude(), et_A_H.getDoubleValue(), xyzA);
                break;
            case 1:
                MathTool.latLngToXyz(et_A_B.getDoubleValue(), et_A_L.getDoubleValue(), et_A_H.getDoubleValue(),xyzA);
                break;
            case 2:
                xyzA[1] = et_A_B.getDoubleValue();
                xyzA[0] = et_A_L.getDoubleValue();
                xyzA[2] = et_A_H.getDoubleValue();
                break;
            default:
                break;
        }
        MathPoint A = new MathPoint(xyzA[1], xyzA[0]);
        MathPoint C = new MathPoint();
        GeoCalculator.pjPtAngleDis(A, C, dis, azi);
        double[] coord = new double[3];
        MathTool.xyzToBLH(C.Y, C.X, xyzA[2], coord);
        if (Double.isNaN(coord[0]) || Double.isNaN(coord[1])) {
            ToastHelper.showShortToast(R.string.pick_offset_coord_error);
            result = false;
        } else {
            mI.latitude = coord[0];
            mI.longitude = coord[1];
            mI.altitude = coord[2];
        }
        return result;
    }

    /**
     * Interval mode checks the spacing and both end points; there is no second parameter to check
     * here.
     */
    private boolean startEndPtCanCompute() {
        boolean canCompute = true;
        int nullCount = 0;
        if (!et_A_param.isModify()) {
            markRedStar(tv_A_param);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_param);
        if (!et_A_B.isModify()) {
            markRedStar(tv_A_B);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_B);
        if (!et_A_L.isModify()) {
            markRedStar(tv_A_L);
            ++nullCount;
        }
        else
            cancelRedStar(tv_A_L);
        if (!et_B_B.isModify()) {
            markRedStar(tv_B_B);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_B);
        if (!et_B_L.isModify()) {
            markRedStar(tv_B_L);
            ++nullCount;
        }
        else
            cancelRedStar(tv_B_L);
        if (nullCount > 0) {
            canCompute = false;
            ToastHelper.showShortToast(R.string.pick_offset_input_null);
        }
        return canCompute;
    }

    /**
     * Generates points spaced by et_A_param along the line from A to B. Each point is converted
     * back using the average end height and added to list; points whose conversion gives NaN are
     * skipped. It succeeds only if pjPtsItv succeeds and at least one point survives.
     */
    private boolean startEndPtCompute(List<MetadataInfo> list) {
        boolean result = true;
        double[] xyzA = new double[3];
        double[] xyzB = new double[3];
        switch (sp_input_typeA.getSelectedItemPosition()) {
            case 0:
                MathTool.blhToXyh(et_A_B.getlatitude(), et_A_L.getlongitude(), et_A_H.getDoubleValue(), xyzA);
                break;
            case 1:
                MathTool.latLngToXyz(et_A_B.getDoubleValue(), et_A_L.getDoubleValue(), et_A_H.getDoubleValue(),xyzA);
                break;
            case 2:
                xyzA[1] = et_A_B.getDoubleValue();
                xyzA[0] = et_A_L.getDoubleValue();
                xyzA[2] = et_A_H.getDoubleValue();
                break;
            default:
                break;
        }
        switch (sp_input_typeB.getSelectedItemPosition()) {
            case 0:
                MathTool.blhToXyh(et_B_B.getlatitude(), et_B_L.getlongitude(), et_B_H.getDoubleValue(), xyzB);
                break;
            case 1:
                MathTool.latLngToXyz(et_B_B.getDoubleValue(), et_B_L.getDoubleValue(), et_B_H.getDoubleValue(),xyzB);
                break;
            case 2:
                xyzB[1] = et_B_B.getDoubleValue();
                xyzB[0] = et_B_L.getDoubleValue();
                xyzB[2] = et_B_H.getDoubleValue();
                break;
            default:
                break;
        }
        double h = (xyzA[2] + xyzB[2]) * 0.5;
        MathPoint A = new MathPoint(xyzA[1], xyzA[0]);
        MathPoint B = new MathPoint(xyzB[1], xyzB[0]);
        List<MathPoint> listC = new ArrayList<>();
        result = GeoCalculator.pjPtsItv(A, B, listC, et_A_param.getDoubleValue());
        if (!result) {
            ToastHelper.showShortToast(R.string.pick_offset_start_end_error);
        } else {
            // One coord buffer is reused for all points; each point's values are copied into a new
            // MetadataInfo before the next conversion overwrites the buffer.
            double[] coord = new double[3];
            int size = listC.size();
            for (int i = 0; i < size; i++) {
                MathPoint pt = listC.get(i);
                MathTool.xyzToBLH(pt.Y, pt.X, h, coord);
                if (Double.isNaN(coord[0]) || Double.isNaN(coord[1]))
                    continue;
                else {
                    MetadataInfo mI = new MetadataInfo();
                    mI.latitude = coord[0];
                    mI.longitude = coord[1];
                    mI.altitude = coord[2];
                    list.add(mI);
                }
            }
            if (list.size() > 0) {
                result = true;
            } else {
                result = false;
                ToastHelper.showShortToast(R.string.pick_offset_start_end_no_point);
            }
        }
        return result;
    }

    /**
     * Marks the record as an offset pick and, when a current fix exists, copies its time, HDOP,
     * quality and undulation. Without a fix only recordType is set.
     */
    private void fillUpInfo(MetadataInfo mI) {
        GpsPoint gps = GpsManager.getInstance().getCurrentLocation();
        mI.recordType = PickMode.Offset.getByte();
        if (gps != null) {
            mI.gpsTime = gps.Utc;
            mI.hdop = (float) gps.HDop;
            mI.solutionType = (byte) gps.Quality;
            mI.antannaHeight = (float) gps.Undulation;
        }
    }

    /**
     * Runs the check and then the compute step for the chosen mode. The assignment inside each if
     * keeps the check result in success, so a failed check skips the compute and no point is
     * added.
     */
    public void saved() {
        boolean success = true;
        MetadataInfo metadataInfo = new MetadataInfo();
        switch (sp_pick_type.getSelectedItemPosition()) {//根据偏移方式选择不同的计算点方法
            case 0://两点投影点
                if (success = twoPtCanCompute()) {
                    success = twoPtCompute(metadataInfo,1);
                }
                break;
            case 1://两点及其偏角
                if (success = twoPtCanCompute()) {
                    success = twoPtCompute(metadataInfo,2);
                }
                break;
            case 2://单点距离方位角
                if (success = ptDisAziCanCompute()) {
                    success = ptDisAziCompute(metadataInfo);
                }
                break;
            // Interval mode returns from inside this case in every case where the check passes. It
            // hands over its list through addPoints and never reaches the single-point save below;
            // the activity finishes only if points were produced.
            case 3://首末点及间隔
                if (success = startEndPtCanCompute()) {
                    List<MetadataInfo> list = new ArrayList<>();
                    if (startEndPtCompute(list)) {
                        int sz = list.size();
                        for (int i = 0; i < sz; i++) {
                            MetadataInfo metadataInfo1 = list.get(i);
                            fillUpInfo(metadataInfo1);
                        }
                        mIPickOffsetPresenter.addPoints(list);
                        getActivity().finish();
                    }
                    return;
                }
                break;
            default:
                // An unknown mode position saves nothing.
                success = false;
                break;
        }
        if(success){
            fillUpInfo(metadataInfo);
            mIPickOffsetPresenter.addPoint(metadataInfo, true);
            getActivity().finish();
        }
    }

    /**
     * Sets point A's input rules and labels for form 0 (typed latitude and longitude), form 1
     * (decimal degrees limited to ±90 and ±180) or form 2 (unbounded plane x and y, GPS button
     * hidden). While isMapPick is set it refills the fields from param.info_A.
     */
    private void switchAView(int position) {
        switch (position) {
            case 0:
                et_A_B.setInput(EditTextHelper.InputType.latitude);
                et_A_L.setInput(EditTextHelper.InputType.longitude);
                tv_A_B.setText(R.string.input_B);
                tv_A_L.setText(R.string.input_L);
                tv_A_H.setText(R.string.input_H);
                iv_A_gps.setVisibility(View.VISIBLE);
                if(param.isMapPick){
                    et_A_B.setText(String.valueOf(param.info_A.latitude));
                    et_A_L.setText(String.valueOf(param.info_A.longitude));
                    et_A_H.setText(String.valueOf(param.info_A.altitude));
                }
                break;
            case 1:
                et_A_B.setInput(EditTextHelper.InputType.doubleNumber);
                et_A_B.setMaxValue(90.0);
                et_A_B.setMinValue(-90.0);
                et_A_L.setInput(EditTextHelper.InputType.doubleNumber);
                et_A_L.setMaxValue(180.0);
                et_A_L.setMinValue(-180.0);

                tv_A_B.setText(R.string.input_B);
                tv_A_L.setText(R.string.input_L);
                tv_A_H.setText(R.string.input_H);
                iv_A_gps.setVisibility(View.VISIBLE);
                // When A was the picked point its stored values are converted from radians with
                // 180/PI, for example PI/2 shows as 90.000000. Otherwise the values A had before
                // the pick are shown as they were typed.
                if(param.isMapPick){
                    if(param.isPickA){
                        et_A_B.setText(String.format("%f",param.info_A.latitude*180/Math.PI));
                        et_A_L.setText(String.format("%f",param.info_A.longitude*180/Math.PI));
                        et_A_H.setText(String.format("%f",param.info_A.altitude));
                    }else{
                        et_A_B.setText(param.info_A.latitude +"");
                        et_A_L.setText(param.info_A.longitude+"");
                        et_A_H.setText(param.info_A.altitude+"");
                    }
                }
                break;
            case 2:
                et_A_B.setInput(EditTextHelper.InputType.doubleNumber);
                et_A_B.setMaxValue(Double.MAX_VALUE);
                et_A_B.setMinValue(-Double.MAX_VALUE);
                et_A_L.setInput(EditTextHelper.InputType.doubleNumber);
                et_A_L.setMaxValue(Double.MAX_VALUE);
                et_A_L.setMinValue(-Double.MAX_VALUE);

                tv_A_B.setText(R.string.input_x);
                tv_A_L.setText(R.string.input_y);
                tv_A_H.setText(R.string.input_h);
                iv_A_gps.setVisibility(View.GONE);
                if(param.isMapPick){
                    // The break leaves the switch early, so the picked point's plane values
                    // computed by blhToXyh are not overwritten by the raw values below.
                    if(param.isPickA){
                        double xyz[] = new double[3];
                        MathTool.blhToXyh(param.info_A.latitude,param.info_A.longitude,param.info_A.altitude,xyz);
                        et_A_B.setText(String.format("%f",xyz[1]));
                        et_A_L.setText(String.format("%f",xyz[0]));
                        et_A_H.setText(String.format("%f",xyz[2]));
                        break;
                    }
                    et_A_B.setText(param.info_A.latitude+"");
                    et_A_L.setText(param.info_A.longitude+"");
                    et_A_H.setText(param.info_A.altitude+"");
                }
                break;
        }
    }

    /**
     * Same as switchAView for point B, using isPickB and param.info_B.
     */
    private void switchBView(int position) {
        switch (position) {
            case 0:
                et_B_B.setInput(EditTextHelper.InputType.latitude);
                et_B_L.setInput(EditTextHelper.InputType.longitude);
                tv_B_B.setText(R.string.input_B);
                tv_B_L.setText(R.string.input_L);
                tv_B_H.setText(R.string.input_H);
                iv_B_gps.setVisibility(View.VISIBLE);
                if(param.isMapPick){
                    et_B_B.setText(String.valueOf(param.info_B.latitude));
                    et_B_L.setText(String.valueOf(param.info_B.longitude));
                    et_B_H.setText(String.valueOf(param.info_B.altitude));
                }
                break;
            case 1:
                et_B_B.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_B.setMaxValue(90.0);
                et_B_B.setMinValue(-90.0);
                et_B_L.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_L.setMaxValue(180.0);
                et_B_L.setMinValue(-180.00);

                tv_B_B.setText(R.string.input_B);
                tv_B_L.setText(R.string.input_L);
                tv_B_H.setText(R.string.input_H);
                iv_B_gps.setVisibility(View.VISIBLE);
                if(param.isMapPick){
                    if(param.isPickB){
                        et_B_B.setText(String.format("%f",param.info_B.latitude*180/Math.PI));
                        et_B_L.setText(String.format("%f",param.info_B.longitude*180/Math.PI));
                        et_B_H.setText(String.format("%f",param.info_B.altitude));
                    }else{
                        et_B_B.setText(param.info_B.latitude +"");
                        et_B_L.setText(param.info_B.longitude+"");
                        et_B_H.setText(param.info_B.altitude+"");
                    }
                }
                break;
            case 2:
                et_B_B.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_B.setMaxValue(Double.MAX_VALUE);
                et_B_B.setMinValue(-Double.MAX_VALUE);
                et_B_L.setInput(EditTextHelper.InputType.doubleNumber);
                et_B_L.setMaxValue(Double.MAX_VALUE);
                et_B_L.setMinValue(-Double.MAX_VALUE);

                tv_B_B.setText(R.string.input_x);
                tv_B_L.setText(R.string.input_y);
                tv_B_H.setText(R.string.input_h);
                iv_B_gps.setVisibility(View.GONE);
                if(param.isMapPick){
                    if(param.isPickB){
                        double xyz[] = new double[3];
                        MathTool.blhToXyh(param.info_B.latitude,param.info_B.longitude,param.info_B.altitude,xyz);
                        et_B_B.setText(String.format("%f",xyz[1]));
                        et_B_L.setText(String.format("%f",xyz[0]));
                        et_B_H.setText(String.format("%f",xyz[2]));
                        break;
                    }
                    et_B_B.setText(param.info_B.latitude+"");
                    et_B_L.setText(param.info_B.longitude+"");
                    et_B_H.setText(param.info_B.altitude+"");
                }
                break;
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives untyped and is cast; any object that is not an
        // IPickOffsetPresenter throws ClassCastException here.
        mIPickOffsetPresenter = (IPickOffsetPresenter)presenter;
    }
    /**
     * 打开测距仪设置界面
     */
    private void showDiastimeterActiivty() {
        //DiastimeterActivity
        Intent intent = new Intent();
        // The meter screen is looked up by class name at runtime; if that class is not present,
        // nothing opens and only a stack trace is printed.
        try {
            intent.setClass(getActivity(), Class.forName("com.meldara.hiqiipe.DiastimeterActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the precision limit is off. Otherwise the location's Quality code must
     * meet the rule of the configured solution type: for example, with type 1 a quality of 2
     * passes and 1 fails. Any type outside 0 to 5 fails.
     */
    public boolean isCanCollect(GpsLocation loc) {
        boolean isOpenCollectPrecisionLimit = SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit();
        if (isOpenCollectPrecisionLimit) {
            int solType = SystemSettingManager.getInstance().getSolType();
            int qualityCode = loc.Quality;
            switch (solType) {
                case 0:
                    if ((qualityCode > 0)
                            ) {
                        return true;
                    }
                    break;
                case 1:
                    if ((qualityCode > 1)
                            ) {
                        return true;
                    }
                    break;
                case 2:
                    if ((qualityCode > 1)
                            && (qualityCode != 9)
                            ) {
                        return true;
                    }
                    break;
                case 3:
                    if ((qualityCode > 2)
                            && (qualityCode != 6)
                            && (qualityCode != 8)
                            && (qualityCode != 9)
                            ) {
                        return true;
                    }
                    break;
                case 4:
                    if ((qualityCode == 4)
                            || (qualityCode == 7)
                            || (qualityCode == 126)
                            ) {
                        return true;
                    }
                    break;
                case 5:
                    if ((qualityCode == 7)
                            || (qualityCode == 126)
                            ) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shows a two-button hint dialog; confirm runs the caller's listener, and cancel only hides
     * the dialog.
     */
    public void showGPSQualityNotSatisfyHint(View.OnClickListener clickListener){
        DialogUtils.showHintDialog(getContext(), getContext().getString(R.string.fragment_map_save_temp_data_prompt),
                getContext().getString(R.string.fragment_smooth_pick_gps_quality_not_satisfy_content),
                getContext().getString(R.string.msg_dialog_confirm),getContext().getString(R.string.msg_dialog_cancel),
                clickListener,new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hideHintDialog();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper's callback is set through the class and not an instance, so it is registered
        // only while the fragment is started.
        CollectLimitCheckHelper.setCollectLimitCheckCallback(mCollectLimitCheckCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing it on stop keeps the helper from writing GPS results into this fragment's
        // fields after it is no longer started.
        CollectLimitCheckHelper.setCollectLimitCheckCallback(null);

    }
}
