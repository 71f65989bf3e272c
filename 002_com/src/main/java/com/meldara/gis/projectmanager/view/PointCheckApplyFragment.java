/*
 * Shows and edits the point-check deltas of the current project, and shows the live position with
 * those deltas applied. initView reads once whether the project uses a geographic system, relabels
 * the views to match, then initData sets field ranges, loads stored deltas and registers a GPS
 * listener that onDestroyView removes. Geographic deltas are stored in radians but edited in
 * degrees; projected deltas are used as entered. Callers fill a PointCheckInfo from the fields
 * with getReslult, which zeroes the unused set of deltas.
 */
package com.meldara.gis.projectmanager.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.R;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.U;

/**
 * @Description: 点校正- 应用 Fragment
 */
public class PointCheckApplyFragment extends BaseFragment
{
    /**
     * In projected mode the B, L and H fields hold the N, E and Z offsets; each field has an
     * EditTextHelper that sets its input rules and reads it back as a double.
     */
    private EditText etResultDelB;
    private EditTextHelper etResultDelBHelper;
    private EditText etResultDelL;
    private EditTextHelper etResultDelLHelper;
    private EditText etResultDelH;
    private EditTextHelper etResultDelHHelper;

    private TextView tvCurrentLocationN;
    private TextView tvCurrentLocationE;
    private TextView tvCurrentLocationZ;

    /**
     * Read once in initView, so the labels, ranges and the listener's mode stay fixed for the life
     * of this view even if the project setting changes later.
     */
    private boolean isBLH = false;

    public static PointCheckApplyFragment newInstance()
    {
        return new PointCheckApplyFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_point_check_apply;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        etResultDelB = (EditText) view.findViewById(R.id.et_result_del_b);
        etResultDelBHelper = new EditTextHelper(etResultDelB);
        etResultDelL = (EditText) view.findViewById(R.id.et_result_del_l);
        etResultDelLHelper = new EditTextHelper(etResultDelL);
        etResultDelH = (EditText) view.findViewById(R.id.et_result_del_h);
        etResultDelHHelper = new EditTextHelper(etResultDelH);

        tvCurrentLocationN = (TextView) view.findViewById(R.id.tv_current_location_n);
        tvCurrentLocationE = (TextView) view.findViewById(R.id.tv_current_location_e);
        tvCurrentLocationZ = (TextView) view.findViewById(R.id.tv_current_location_z);

        TextView tvDelBOrN = (TextView) view.findViewById(R.id.tv_del_b_or_n);
        TextView tvDelLOrE = (TextView) view.findViewById(R.id.tv_del_l_or_e);
        TextView tvDelHOrZ = (TextView) view.findViewById(R.id.tv_del_h_or_z);
        TextView tvCurrentLocationBOrN = (TextView) view.findViewById(R.id.tv_current_location_b_or_n);
        TextView tvCurrentLocationLOrE = (TextView) view.findViewById(R.id.tv_current_location_l_or_e);
        TextView tvCurrentLocationHOrZ = (TextView) view.findViewById(R.id.tv_current_location_h_or_z);

        isBLH = ProjectEntity.getInstance().isGeoCoordSystem();
        // Only the geographic case relabels the views; otherwise the layout's own labels are kept.
        if (isBLH)
        {
            tvDelBOrN.setText(getString(R.string.fragment_point_check_coord_db));
            tvDelLOrE.setText(getString(R.string.fragment_point_check_coord_dl));
            tvDelHOrZ.setText(getString(R.string.fragment_point_check_coord_dh));
            tvCurrentLocationBOrN.setText(getString(R.string.fragment_point_check_coord_b));
            tvCurrentLocationLOrE.setText(getString(R.string.fragment_point_check_coord_l));
            tvCurrentLocationHOrZ.setText(getString(R.string.fragment_point_check_coord_h));
        }

        // Must run after the helpers above exist, because it sets their input rules and text.
        initData();
    }

    private void initData()
    {
        if (isBLH)
        {
            // Geographic deltas are in degrees here, so B is kept within -90..90 and L within
            // -180..180; height has no range.
            etResultDelBHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etResultDelBHelper.setMinValue(-90d);
            etResultDelBHelper.setMaxValue(90d);

            etResultDelLHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etResultDelLHelper.setMinValue(-180d);
            etResultDelLHelper.setMaxValue(180d);

            etResultDelHHelper.setInput(EditTextHelper.InputType.doubleNumber);
        }
        else
        {
            etResultDelBHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etResultDelLHelper.setInput(EditTextHelper.InputType.doubleNumber);
            etResultDelHHelper.setInput(EditTextHelper.InputType.doubleNumber);
        }

        //数据
        PointCheckInfo info = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        // With no stored info the fields keep their layout defaults; the GPS listener is still
        // registered below.
        if (info != null)
        {
            // Stored angular deltas are radians; for example 0.001 rad is shown as about 0.0573
            // degrees, and getReslult converts back with toRadians.
            if (ProjectEntity.getInstance().isGeoCoordSystem())
            {
                setResult(Math.toDegrees(info.getCheckDeltaB()), Math.toDegrees(info.getCheckDeltaL()), info.getCheckDeltaH());
            }
            else
            {
                setResult(info.getCheckDeltaN(), info.getCheckDeltaE(), info.getCheckDeltaZ());
            }
        }

        //listener
        GpsManager.getInstance().addLocationListener(mIPositionListener);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView()
    {
        // Removing the listener that initData added stops GPS updates from writing to views that
        // no longer exist.
        GpsManager.getInstance().removeLocationListener(mIPositionListener);
        super.onDestroyView();
    }

    /**
     * Values are written as String.valueOf text, so 0.5 appears as "0.5".
     */
    public void setResult(double deltaB, double deltaL, double deltaH)
    {
        etResultDelBHelper.setText(String.valueOf(deltaB));
        etResultDelLHelper.setText(String.valueOf(deltaL));
        etResultDelHHelper.setText(String.valueOf(deltaH));
    }

    /**
     * A null argument gets a new PointCheckInfo; otherwise the passed object is changed in place
     * and returned.
     */
    public PointCheckInfo getReslult(PointCheckInfo info)
    {
        if (info == null)
        {
            info = new PointCheckInfo();
        }

        // Only the set of deltas matching the coordinate system is filled; the other set is
        // written as 0.
        if (ProjectEntity.getInstance().isGeoCoordSystem())
        {
            info.setCheckDeltaB(Math.toRadians(etResultDelBHelper.getDoubleValue()));
            info.setCheckDeltaL(Math.toRadians(etResultDelLHelper.getDoubleValue()));
            info.setCheckDeltaH(etResultDelHHelper.getDoubleValue());

            info.setCheckDeltaN(0);
            info.setCheckDeltaE(0);
            info.setCheckDeltaZ(0);
        }
        else
        {
            info.setCheckDeltaB(0);
            info.setCheckDeltaL(0);
            info.setCheckDeltaH(0);

            info.setCheckDeltaN(etResultDelBHelper.getDoubleValue());
            info.setCheckDeltaE(etResultDelLHelper.getDoubleValue());
            info.setCheckDeltaZ(etResultDelHHelper.getDoubleValue());
        }

        return info;
    }

    /**
     * Called for each GPS fix; the fix and the delta entered right now are passed to U.subtract
     * and the result is shown, so edits take effect on the next fix.
     */
    private IPositionListener mIPositionListener = new IPositionListener()
    {
        @Override
        public void onReceived(GpsPoint mActivePoint)
        {
            // The fix's B and L are converted with toDegrees before use, so they pair with the
            // degree deltas in the fields.
            if (isBLH)
            {
                //单位--角度
                tvCurrentLocationN.setText(String.valueOf(U.subtract(Math.toDegrees(mActivePoint.B), etResultDelBHelper.getDoubleValue())));
                tvCurrentLocationE.setText(String.valueOf(U.subtract(Math.toDegrees(mActivePoint.L), etResultDelLHelper.getDoubleValue())));
                tvCurrentLocationZ.setText(String.valueOf(U.subtract(mActivePoint.H, etResultDelHHelper.getDoubleValue())));
            }
            else
            {
                // blhToXyh fills a 3-element array; index 1 goes with the B/N field and N view,
                // index 0 with the L/E field and E view, index 2 with the height field and Z view.
                double[] xyh = new double[3];
                MathTool.blhToXyh(mActivePoint.B, mActivePoint.L, mActivePoint.H, xyh);
                tvCurrentLocationN.setText(String.valueOf(U.subtract(xyh[1], etResultDelBHelper.getDoubleValue())));
                tvCurrentLocationE.setText(String.valueOf(U.subtract(xyh[0], etResultDelLHelper.getDoubleValue())));
                tvCurrentLocationZ.setText(String.valueOf(U.subtract(xyh[2], etResultDelHHelper.getDoubleValue())));
            }
        }
    };
}
