/*
 * Lets the user compare a measured point with a known point. The measured point can come from the
 * GPS receiver, from a map selection passed in as an argument, or from typing, and is shown either
 * as latitude/longitude/height in degrees or as projected north/east/height. initView wires the
 * widgets and then calls initData, which sets input limits from the project's coordinate system
 * and fills the fields from the saved point-check record or the map selection. Switching the radio
 * buttons converts between the two forms of the measured point. The calculation button sends the
 * measured and known differences to the host activity, and getResult writes the fields back into a
 * PointCheckInfo with angles in radians.
 */
package com.meldara.gis.projectmanager.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldara.communication.LocalSaveUtils;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.systemsetting.presenter.CollectPrecisionLimitHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.U;

public class PointCheckCalculationFragment extends BaseFragment {
    /**
     * Set in onAttach by casting the host activity, so the host must implement this interface;
     * calculationResult reports the three differences through it.
     */
    private IPointCheckCallBack pointCheckCallBack;
    /**
     * Read once in initData from the project's coordinate system. It decides which block
     * calculationResult compares and whether setGpsCollect also fills projected values, and when
     * true the radio group is hidden.
     */
    private boolean isBLH = false;

    private LinearLayout llCalculation;

    private ImageView ivGpsCollect;
    private ImageView ivMapCollect;

    /**
     * The source block shows the measured point as latitude, longitude (degrees) and height, and
     * the target block shows the same point as projected north, east and height. The radio
     * listener shows one block and hides the other.
     */
    private LinearLayout llSourcePoint;
    private EditText etSourcePointN;
    private EditTextHelper etSourcePointNHelper;
    private EditText etSourcePointE;
    private EditTextHelper etSourcePointEHelper;
    private EditText etSourcePointZ;
    private EditTextHelper etSourcePointZHelper;
    private RadioGroup radioGroup;
    private RadioButton radioBtnBlh;
    private RadioButton radioBtnNez;

    private TextView tvKnownPointLatUnit;
    private TextView tvKnownPointLongUnit;
    private TextView tvKnownPointHUnit;
    /**
     * Known point fields: degrees and height when isBLH is true, projected north/east/height
     * otherwise, matching how getResult stores them.
     */
    private EditText etKnownPointN;
    private EditTextHelper etKnownPointNHelper;
    private EditText etKnownPointE;
    private EditTextHelper etKnownPointEHelper;
    private EditText etKnownPointZ;
    private EditTextHelper etKnownPointZHelper;

    private LinearLayout llTargetPoint;
    private EditText etTargetPointN;
    private EditTextHelper etTargetPointNHelper;
    private EditText etTargetPointE;
    private EditTextHelper etTargetPointEHelper;
    private EditText etTargetPointZ;
    private EditTextHelper etTargetPointZHelper;

    /**
     * Argument from newInstance; may be null. When its isSelectFromScreen flag is true, initData
     * fills the fields from it instead of from the saved record.
     */
    private SelectPointCheckInfo selectPointCheckInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_check_calculation;
    }

    /**
     * The argument may be null; initData reads it back under the same key and handles the null
     * case.
     */
    public static PointCheckCalculationFragment newInstance(SelectPointCheckInfo selectPointCheckInfo) {
        PointCheckCalculationFragment fragment = new PointCheckCalculationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SELECT_FROM_MAP", selectPointCheckInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ivGpsCollect = (ImageView) view.findViewById(R.id.iv_gps_collect);
        ivMapCollect = (ImageView) view.findViewById(R.id.iv_map_collect);

        etSourcePointN = (EditText) view.findViewById(R.id.et_source_point_n);
        etSourcePointNHelper = new EditTextHelper(etSourcePointN);
        etSourcePointE = (EditText) view.findViewById(R.id.et_source_point_e);
        etSourcePointEHelper = new EditTextHelper(etSourcePointE);
        etSourcePointZ = (EditText) view.findViewById(R.id.et_source_point_z);
        etSourcePointZHelper = new EditTextHelper(etSourcePointZ);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_coord_type);
        radioBtnBlh = (RadioButton) view.findViewById(R.id.radio_btn_blh);
        radioBtnNez = (RadioButton) view.findViewById(R.id.radio_btn_nez);

        etKnownPointN = (EditText) view.findViewById(R.id.et_known_point_n);
        etKnownPointNHelper = new EditTextHelper(etKnownPointN);
        etKnownPointE = (EditText) view.findViewById(R.id.et_known_point_e);
        etKnownPointEHelper = new EditTextHelper(etKnownPointE);
        etKnownPointZ = (EditText) view.findViewById(R.id.et_known_point_z);
        etKnownPointZHelper = new EditTextHelper(etKnownPointZ);

        etTargetPointN = (EditText) view.findViewById(R.id.et_target_point_n);
        etTargetPointNHelper = new EditTextHelper(etTargetPointN);
        etTargetPointE = (EditText) view.findViewById(R.id.et_target_point_e);
        etTargetPointEHelper = new EditTextHelper(etTargetPointE);
        etTargetPointZ = (EditText) view.findViewById(R.id.et_target_point_z);
        etTargetPointZHelper = new EditTextHelper(etTargetPointZ);

        tvKnownPointLatUnit = (TextView) view.findViewById(R.id.tv_known_point_lat_unit);
        tvKnownPointLongUnit = (TextView) view.findViewById(R.id.tv_known_point_long_unit);
        tvKnownPointHUnit = (TextView) view.findViewById(R.id.tv_known_point_h_unit);
        llCalculation = (LinearLayout) view.findViewById(R.id.ll_calculation);

        // Switching the radio button converts the measured point between the two blocks so the
        // newly shown block matches what the hidden one held.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioBtnBlh.getId()) {
                    llSourcePoint.setVisibility(View.VISIBLE);
                    llTargetPoint.setVisibility(View.GONE);
                    // When both target north and east are empty, there is nothing to convert, so
                    // source latitude and longitude are cleared; source height is left as it was.
                    if (TextUtils.isEmpty(etTargetPointNHelper.getText())
                            && TextUtils.isEmpty(etTargetPointEHelper.getText())) {
                        etSourcePointNHelper.setText("");
                        etSourcePointEHelper.setText("");
                    } else {
                        double targetN = etTargetPointNHelper.getDoubleValue();
                        double targetE = etTargetPointEHelper.getDoubleValue();
                        double targetZ = etTargetPointZHelper.getDoubleValue();
                        double[] xyh = new double[3];
                        // The projected values are passed east first. The result is read as
                        // radians with latitude in xyh[0] and longitude in xyh[1], and both are
                        // turned into degrees for display.
                        MathTool.xyzToBLH(targetE, targetN, targetZ, xyh);
                        etSourcePointNHelper.setText(String.valueOf(Math.toDegrees(xyh[0])));
                        etSourcePointEHelper.setText(String.valueOf(Math.toDegrees(xyh[1])));
                        etSourcePointZHelper.setText(String.valueOf(xyh[2]));
                    }
                } else if (checkedId == radioBtnNez.getId()) {
                    llSourcePoint.setVisibility(View.GONE);
                    llTargetPoint.setVisibility(View.VISIBLE);
                    // Same empty test as above in the other direction: with no source latitude and
                    // longitude, the target north and east are cleared.
                    if (TextUtils.isEmpty(etSourcePointNHelper.getText())
                            && TextUtils.isEmpty(etSourcePointEHelper.getText())) {
                        etTargetPointNHelper.setText("");
                        etTargetPointEHelper.setText("");
                    } else {
                        // Typed degrees become radians before conversion. The result is placed
                        // with xyh[1] as north and xyh[0] as east, the same order used in initData
                        // and setGpsCollect.
                        double sourceB = Math.toRadians(etSourcePointNHelper.getDoubleValue());
                        double sourceL = Math.toRadians(etSourcePointEHelper.getDoubleValue());
                        double sourceH = etSourcePointZHelper.getDoubleValue();
                        double[] xyh = new double[3];
                        MathTool.blhToXyh(sourceB, sourceL, sourceH, xyh);
                        etTargetPointNHelper.setText(String.valueOf(xyh[1]));
                        etTargetPointEHelper.setText(String.valueOf(xyh[0]));
                        etTargetPointZHelper.setText(String.valueOf(xyh[2]));
                    }
                }
            }
        });

        ivGpsCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the receiver's current fix, subject to the precision checks in
                // setSourcePointData.
                setSourcePointData();
            }
        });

        ivMapCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current known point and radio choice before leaving the screen.
                // initData's map branch later reads getKnownN/E/Z and isIsBlh, the same fields
                // stored here.
                SelectPointCheckInfo selectPointCheckInfo = new SelectPointCheckInfo();
                selectPointCheckInfo.setSelectFromScreen(true);
                selectPointCheckInfo.setKnownE(etKnownPointEHelper.getDoubleValue());
                selectPointCheckInfo.setKnownN(etKnownPointNHelper.getDoubleValue());
                selectPointCheckInfo.setKnownZ(etKnownPointZHelper.getDoubleValue());
                selectPointCheckInfo.setIsBlh(radioBtnBlh.isChecked());
                LocalSaveUtils.putObject(getContext(), selectPointCheckInfo);

                Intent intent = new Intent();
                try {
                    // The activity class is looked up by name at run time. If the lookup fails,
                    // the exception is only printed and the screen stays as it is.
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that activity and
                    // closes the activities above it.
                    intent.setClass(mActivity, Class.forName("com.meldara.hiqiipe.MainActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        llCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculationResult();
            }
        });

        // These two layouts must be found before initData runs. initData checks radio buttons,
        // which fires the listener above, and that listener changes their visibility.
        llSourcePoint = (LinearLayout) view.findViewById(R.id.ll_source_point);
        llTargetPoint = (LinearLayout) view.findViewById(R.id.ll_target_point);

        // Runs last, so every field, helper and listener is already in place when the saved values
        // are written and the radio buttons are checked.
        initData();
    }

    private void calculationResult() {
        // Geographic projects compare the source block (degrees and height) with the known point.
        // Each difference is measured minus known, taken through U.subtract, and is passed to the
        // host in north, east, height order.
        if (isBLH) {
            double sourceN = etSourcePointNHelper.getDoubleValue();
            double sourceE = etSourcePointEHelper.getDoubleValue();
            double sourceZ = etSourcePointZHelper.getDoubleValue();

            double targetN = etKnownPointNHelper.getDoubleValue();
            double targetE = etKnownPointEHelper.getDoubleValue();
            double targetZ = etKnownPointZHelper.getDoubleValue();
            double deltaN = U.subtract(sourceN, targetN);
            double deltaE = U.subtract(sourceE, targetE);
            double deltaZ = U.subtract(sourceZ, targetZ);
            pointCheckCallBack.calculation(deltaN, deltaE, deltaZ);
        } else {
            double sourceN = etTargetPointNHelper.getDoubleValue();
            double sourceE = etTargetPointEHelper.getDoubleValue();
            double sourceZ = etTargetPointZHelper.getDoubleValue();

            double targetN = etKnownPointNHelper.getDoubleValue();
            double targetE = etKnownPointEHelper.getDoubleValue();
            double targetZ = etKnownPointZHelper.getDoubleValue();
            double deltaN = U.subtract(sourceN, targetN);
            double deltaE = U.subtract(sourceE, targetE);
            double deltaZ = U.subtract(sourceZ, targetZ);
            pointCheckCallBack.calculation(deltaN, deltaE, deltaZ);
        }
    }

    private void setSourcePointData() {
        // Without a position, a toast is shown and no field changes.
        final GpsPoint gpsPoint = GpsManager.getInstance().getCurrentPoint();
        if (!(gpsPoint.isPositioned())) {
            ToastHelper.showShortToast(getString(R.string.fragment_point_check_get_location_point_fail));
            return;
        }
        // With the precision limit turned on, both checks must pass. Because && short-circuits,
        // nextCheck runs only when the solution type already qualifies.
        if (SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit()) {
            if (checkSolType(gpsPoint) && nextCheck(gpsPoint)) {
                setGpsCollect(gpsPoint);
            } else {
                // A failed check does not block collection: confirming the dialog writes the same
                // fix anyway, and cancelling only closes it.
                DialogUtils.showHintDialog(mActivity, getString(R.string.dialog_prompt),
                        getString(R.string.fragment_collect_single_gps_msg),
                        getString(R.string.msg_dialog_confirm),
                        getString(R.string.msg_box_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setGpsCollect(gpsPoint);
                                DialogUtils.hideHintDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.hideHintDialog();
                            }
                        });
            }
        } else {
            setGpsCollect(gpsPoint);
        }
    }

    private void initData() {
        // Reads the argument stored by newInstance under the same key.
        selectPointCheckInfo = getArguments().getParcelable("SELECT_FROM_MAP");

        // The source block always holds geographic values, so latitude is limited to ±90 and
        // longitude to ±180 whatever the project type.
        etSourcePointNHelper.setInput(EditTextHelper.InputType.doubleNumber);
        etSourcePointNHelper.setMinValue(-90.0);
        etSourcePointNHelper.setMaxValue(90.0);
        etSourcePointEHelper.setInput(EditTextHelper.InputType.doubleNumber);
        etSourcePointEHelper.setMinValue(-180.0);
        etSourcePointEHelper.setMaxValue(180.0);
        etSourcePointZHelper.setInput(EditTextHelper.InputType.doubleNumber);

        isBLH = ProjectEntity.getInstance().isGeoCoordSystem();
        // In geographic projects the known point gets the same degree limits and B/L/H labels. The
        // radio group is hidden because only the geographic form of the measured point is
        // compared.
        if (isBLH) {
            etKnownPointNHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etKnownPointNHelper.setMinValue(-90.0);
            etKnownPointNHelper.setMaxValue(90.0);
            etKnownPointEHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etKnownPointEHelper.setMinValue(-180.0);
            etKnownPointEHelper.setMaxValue(180.0);
            etKnownPointZHelper.setInput(EditTextHelper.InputType.doubleNumber);

            tvKnownPointLatUnit.setText(getString(R.string.fragment_point_check_coord_b));
            tvKnownPointLongUnit.setText(getString(R.string.fragment_point_check_coord_l));
            tvKnownPointHUnit.setText(getString(R.string.fragment_point_check_coord_h));
            radioGroup.setVisibility(View.GONE);
        } else {
            // In projected projects the projected fields accept any double, because there is no
            // fixed range for north and east values.
            etTargetPointNHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etTargetPointEHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etTargetPointZHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etKnownPointNHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etKnownPointEHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etKnownPointZHelper.setInput(EditTextHelper.InputType.doubleNumber);
            radioBtnBlh.setText(getString(R.string.fragment_point_check_blh));
            radioBtnNez.setText(getString(R.string.fragment_point_check_nez));
        }

        // The project's saved record may be null. In that case, with no map selection, the fields
        // stay empty.
        initData(ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement IPointCheckCallBack.
        pointCheckCallBack = (IPointCheckCallBack) activity;
    }

    /**
     * Fills the fields either from the saved record or, when the argument carries a map selection,
     * from that selection. It is public, so it can be called again with another record.
     */
    public void initData(PointCheckInfo pointCheckInfo) {
        //是否存在从地图中选择的坐标
        if (selectPointCheckInfo == null || !selectPointCheckInfo.isSelectFromScreen()) {
            if (pointCheckInfo != null) {
                // Checking a button here fires the radio listener before the fields below are
                // filled, so the conversion it runs sees the earlier field contents. The values
                // set afterwards overwrite them.
                if (pointCheckInfo.isUsing()) {
                    if (ProjectEntity.getInstance().isGeoCoordSystem()) {
                        radioBtnBlh.setChecked(true);
                        radioBtnNez.setChecked(false);
                    } else {
                        // getResult stores 0.0 for source N/E/Z when the geographic form was
                        // chosen. A magnitude under 1.0 on all three is therefore read as a record
                        // saved in the geographic form. For example, N=E=Z=0.0 selects BLH, while
                        // N=3000000.0 selects NEZ.
                        if (Math.abs(pointCheckInfo.getCheckSrcN()) < 1.0
                                && Math.abs(pointCheckInfo.getCheckSrcE()) < 1.0
                                && Math.abs(pointCheckInfo.getCheckSrcZ()) < 1.0) {
                            radioBtnBlh.setChecked(true);
                            radioBtnNez.setChecked(false);
                        } else {
                            radioBtnBlh.setChecked(false);
                            radioBtnNez.setChecked(true);
                        }
                    }
                }
                if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                    etSourcePointN.setText(String.valueOf(Math.toDegrees(selectPointCheckInfo.getMetadataInfo().latitude)));
                    etSourcePointE.setText(String.valueOf(Math.toDegrees(selectPointCheckInfo.getMetadataInfo().longitude)));
                    etSourcePointZ.setText(String.valueOf(selectPointCheckInfo.getMetadataInfo().altitude));
                    double[] checkXy = new double[3];
                    MathTool.blhToXyh(selectPointCheckInfo.getMetadataInfo().latitude,
                            selectPointCheckInfo.getMetadataInfo().longitude,
                            selectPointCheckInfo.getMetadataInfo().altitude, checkXy);

                    etTargetPointN.setText(String.valueOf(checkXy[1]));
                    etTargetPointE.setText(String.valueOf(checkXy[0]));
                    etTargetPointZ.setText(String.valueOf(selectPointCheckInfo.getMetadataInfo().altitude));

                } else {
                    // The record stores source angles in radians; the fields show degrees. Source
                    // and target are both filled, so either block is ready when the radio is
                    // switched.
                    etSourcePointN.setText(String.valueOf(Math.toDegrees(pointCheckInfo.getCheckSrcB())));
                    etSourcePointE.setText(String.valueOf(Math.toDegrees(pointCheckInfo.getCheckSrcL())));
                    etSourcePointZ.setText(String.valueOf(pointCheckInfo.getCheckSrcH()));

                    etTargetPointN.setText(String.valueOf(pointCheckInfo.getCheckSrcN()));
                    etTargetPointE.setText(String.valueOf(pointCheckInfo.getCheckSrcE()));
                    etTargetPointZ.setText(String.valueOf(pointCheckInfo.getCheckSrcZ()));
                }

                if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                    etKnownPointN.setText(String.valueOf(selectPointCheckInfo.getKnownN()));
                    etKnownPointE.setText(String.valueOf(selectPointCheckInfo.getKnownE()));
                    etKnownPointZ.setText(String.valueOf(selectPointCheckInfo.getKnownZ()));
                } else {
                    // The known point comes from the Dst B/L/H fields (radians, shown in degrees)
                    // or from the Dst N/E/Z fields, depending on isBLH, mirroring how getResult
                    // wrote them.
                    if (isBLH) {
                        etKnownPointN.setText(String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDstB())));
                        etKnownPointE.setText(String.valueOf(Math.toDegrees(pointCheckInfo.getCheckDstL())));
                        etKnownPointZ.setText(String.valueOf(pointCheckInfo.getCheckDstH()));
                    } else {
                        etKnownPointN.setText(String.valueOf(pointCheckInfo.getCheckDstN()));
                        etKnownPointE.setText(String.valueOf(pointCheckInfo.getCheckDstE()));
                        etKnownPointZ.setText(String.valueOf(pointCheckInfo.getCheckDstZ()));
                    }
                }
            }
        } else {//从地图中选择
            // Map selection: the known point and radio choice saved before leaving the screen are
            // restored first.
            etKnownPointN.setText(String.valueOf(selectPointCheckInfo.getKnownN()));
            etKnownPointE.setText(String.valueOf(selectPointCheckInfo.getKnownE()));
            etKnownPointZ.setText(String.valueOf(selectPointCheckInfo.getKnownZ()));

            radioBtnBlh.setChecked(selectPointCheckInfo.isIsBlh());
            radioBtnNez.setChecked(!selectPointCheckInfo.isIsBlh());
            // Source latitude, longitude and height are filled only when the geographic form was
            // chosen; the argument's coordinates are radians.
            if (selectPointCheckInfo.isIsBlh()) {
                etSourcePointN.setText(String.valueOf(Math.toDegrees(selectPointCheckInfo.getMetadataInfo().latitude)));
                etSourcePointE.setText(String.valueOf(Math.toDegrees(selectPointCheckInfo.getMetadataInfo().longitude)));
                etSourcePointZ.setText(String.valueOf(selectPointCheckInfo.getMetadataInfo().altitude));
            }
            // The target block is always filled from the selected point. Height is copied from the
            // point's altitude rather than from checkXy[2].
            double[] checkXy = new double[3];
            MathTool.blhToXyh(selectPointCheckInfo.getMetadataInfo().latitude,
                    selectPointCheckInfo.getMetadataInfo().longitude,
                    selectPointCheckInfo.getMetadataInfo().altitude, checkXy);
            etTargetPointN.setText(String.valueOf(checkXy[1]));
            etTargetPointE.setText(String.valueOf(checkXy[0]));
            etTargetPointZ.setText(String.valueOf(selectPointCheckInfo.getMetadataInfo().altitude));
        }
    }

    public PointCheckInfo getResult(PointCheckInfo pointCheckInfo) {
        // A null argument gets a fresh record. Otherwise the given record is filled in place and
        // returned.
        if (pointCheckInfo == null) {
            pointCheckInfo = new PointCheckInfo();
        }
        if (radioBtnBlh.isChecked()) {
            pointCheckInfo.setCheckSrcB(Math.toRadians(etSourcePointNHelper.getDoubleValue()));
            pointCheckInfo.setCheckSrcL(Math.toRadians(etSourcePointEHelper.getDoubleValue()));
            pointCheckInfo.setCheckSrcH(etSourcePointZHelper.getDoubleValue());
            // The unused form is zeroed. initData relies on these zeros to tell which form was
            // saved.
            pointCheckInfo.setCheckSrcN(0.0);
            pointCheckInfo.setCheckSrcE(0.0);
            pointCheckInfo.setCheckSrcZ(0.0);
        } else {
            pointCheckInfo.setCheckSrcB(0.0);
            pointCheckInfo.setCheckSrcL(0.0);
            pointCheckInfo.setCheckSrcH(0.0);
            pointCheckInfo.setCheckSrcN(etTargetPointNHelper.getDoubleValue());
            pointCheckInfo.setCheckSrcE(etTargetPointEHelper.getDoubleValue());
            pointCheckInfo.setCheckSrcZ(etTargetPointZHelper.getDoubleValue());
        }
        // The known point is stored in the form matching the project's coordinate system, with the
        // other form zeroed, just as initData reads it back.
        if (ProjectEntity.getInstance().isGeoCoordSystem()) {
            pointCheckInfo.setCheckDstB(Math.toRadians(etKnownPointNHelper.getDoubleValue()));
            pointCheckInfo.setCheckDstL(Math.toRadians(etKnownPointEHelper.getDoubleValue()));
            pointCheckInfo.setCheckDstH(etKnownPointZHelper.getDoubleValue());
            pointCheckInfo.setCheckDstN(0.0);
            pointCheckInfo.setCheckDstE(0.0);
            pointCheckInfo.setCheckDstZ(0.0);
        } else {
            pointCheckInfo.setCheckDstB(0.0);
            pointCheckInfo.setCheckDstL(0.0);
            pointCheckInfo.setCheckDstH(0.0);
            pointCheckInfo.setCheckDstN(etKnownPointNHelper.getDoubleValue());
            pointCheckInfo.setCheckDstE(etKnownPointEHelper.getDoubleValue());
            pointCheckInfo.setCheckDstZ(etKnownPointZHelper.getDoubleValue());
        }
        return pointCheckInfo;
    }

    /**
     * 检查定位质量是否满足设置的解类型
     */
    private boolean checkSolType(GpsPoint gpsPoint) {
        boolean result = false;
        // Each solType sets which fix quality values are accepted. For example, with solType 3,
        // quality 5 passes, while quality 6 fails even though it is above 2. Any solType outside 0
        // to 5 rejects every fix.
        int solType = SystemSettingManager.getInstance().getSolType();
        int quality = gpsPoint.Quality;
        switch (solType) {
            case 0:
                if (quality > 0) {
                    result = true;
                }
                break;
            case 1:
                if (quality > 1) {
                    result = true;
                }
                break;
            case 2:
                if (quality > 1 && quality != 9) {
                    result = true;
                }
                break;
            case 3:
                if (quality > 2 && quality != 6 && quality != 8 && quality != 9) {
                    result = true;
                }
                break;
            case 4:
                if (quality == 4 || quality == 7 || quality == 126) {
                    result = true;
                }
                break;
            case 5:
                if (quality == 7 || quality == 126) {
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 下一步检测
     * 返回true 表示所有精度满足设置的精度要求
     * 返回false 表示有项精度不满足设置的要求
     */
    private boolean nextCheck(GpsPoint gpsPoint) {
        // A value equal to its limit passes, because each test fails only when the limit is
        // strictly below the measured value.
        boolean result = false;
        //Hdop检测
        if (!(CollectPrecisionLimitHelper.getInstance().getHdopValue() < gpsPoint.HDop)) {
            // The RMS limits apply only when all three RMS values are positive. If any is zero or
            // negative, the HDop test alone decides; for example, XRms=0 skips the RMS limits.
            if (gpsPoint.XRms > 0 && gpsPoint.YRms > 0 && gpsPoint.HRms > 0) {
                if (!(CollectPrecisionLimitHelper.getInstance().getXrmsValue() < gpsPoint.XRms) &&
                        !(CollectPrecisionLimitHelper.getInstance().getYrmsValue() < gpsPoint.YRms) &&
                        !(CollectPrecisionLimitHelper.getInstance().getHrmsValue() < gpsPoint.HRms)) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 记录GPS动态值时使用
     */
    private void setGpsCollect(GpsPoint gpsPoint) {
        // Both branches fill the source block from the fix, with B and L turned from radians into
        // degrees.
        if (isBLH) {
            etSourcePointNHelper.setText(String.valueOf(Math.toDegrees(gpsPoint.B)));
            etSourcePointEHelper.setText(String.valueOf(Math.toDegrees(gpsPoint.L)));
            etSourcePointZHelper.setText(String.valueOf(gpsPoint.H));
        } else {
            etSourcePointNHelper.setText(String.valueOf(Math.toDegrees(gpsPoint.B)));
            etSourcePointEHelper.setText(String.valueOf(Math.toDegrees(gpsPoint.L)));
            etSourcePointZHelper.setText(String.valueOf(gpsPoint.H));
            // Projected projects also fill the target block, with xyh[1] as north and xyh[0] as
            // east. calculationResult compares that block in these projects.
            double[] checkXy = new double[3];
            MathTool.blhToXyh(gpsPoint.B, gpsPoint.L, gpsPoint.H, checkXy);
            etTargetPointNHelper.setText(String.valueOf(checkXy[1]));
            etTargetPointEHelper.setText(String.valueOf(checkXy[0]));
            etTargetPointZHelper.setText(String.valueOf(checkXy[2]));
        }
    }
}
