/*
 * Shows one RecyclerView row per satellite: an icon, PRN, elevation, azimuth, and two signal bars
 * with their values. onBindViewHolder reads the satellite's L1 and L2 noise values and may replace
 * L2 on one device setup. It then sizes and colours each bar through setSNRView, using the width
 * passed to setSNRWidth and colours from the shared SatellitesViewHelper. The list can be given in
 * the constructor or later through setGpsSatelliteList.
 */
package com.meldara.gpsmanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.SatellitesViewHelper;
import com.meldara.utils.U;

import java.util.List;

public class SatellitesDetailViewAdapter extends RecyclerView.Adapter<SatellitesDetailViewAdapter.NormalViewHolder> {
    private List<Satellite> mGpsSatelliteList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * This stays 0 until setSNRWidth is called, so every bar has zero width before then.
     */
    private int mWidth;//信噪比view的width

    private final String checkedSymbol = "√";
    private final String noneSymbol = "-";
    private SatellitesViewHelper mSatellitesViewHelper;

    /**
     * It is computed once when the adapter is built, so later changes to the device or module type
     * are not picked up.
     */
    private boolean isQpadX5DM = false;

    public SatellitesDetailViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mSatellitesViewHelper = new SatellitesViewHelper(context);
        isQpadX5DM = checkIsQpadX5DM();
    }

    //构造方法
    public SatellitesDetailViewAdapter(Context context, List<Satellite> satelliteList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mGpsSatelliteList = satelliteList;
        mSatellitesViewHelper = new SatellitesViewHelper(context);
        isQpadX5DM = checkIsQpadX5DM();
    }
    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View normalView = mLayoutInflater.inflate(R.layout.satellite_detail_item_content, parent, false);
        return new NormalViewHolder(normalView);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        Satellite mGpsSatellite = mGpsSatelliteList.get(position);

        float l1 = mGpsSatellite.NoiseL1;
        float l2 = mGpsSatellite.NoiseL2;

        //先判断是否为QpadX5DM平台
        if(U.BuildType == "release_for_QpadX5DM_L2" && isQpadX5DM)
        {
            //对于5DM的特殊处理
            if(l2 < 1f)
            {
                //无L2时取L1减去5到9的随机值，最小为0
                l2 = l1 - (int)(5 + Math.random() * 5 );
                // Math.random() lies in [0, 1), so 5 to 9 is subtracted. E.g. an L1 of 40 and a
                // draw of 0.37 give 5 + 1.85, truncated to 6, so L2 becomes 34. An L1 of 7 with 9
                // subtracted would give -2, which this clamp turns into 0.
                if(l2 < 0)
                {
                    l2 = 0;
                }
            }
        }

        Bitmap bitmap = mSatellitesViewHelper.getBitmap(mGpsSatellite);
        holder.mSatelliteIcon.setImageBitmap(bitmap);
        holder.mSatellitePrn.setText(String.valueOf(mGpsSatellite.Prn));
        holder.mSatelliteElevation.setText(String.format(mContext.getString(R.string.string_sate_info_angle), String.valueOf(mGpsSatellite.Elevation)));
        holder.mSatelliteAzimuth.setText(String.format(mContext.getString(R.string.string_sate_info_angle), String.valueOf(mGpsSatellite.Azimuth)));

        // The bar gets the integer part of the value while the text keeps the float, so 38.6 is
        // printed next to a bar sized for 38.
        setSNRView(holder.mSatelliteL1, (int) l1);
        holder.mSatelliteL1Value.setText(String.valueOf(l1));

        setSNRView(holder.mSatelliteL2, (int) l2);
        holder.mSatelliteL2Value.setText(String.valueOf(l2));
    }

    private void setSNRView(TextView view, int snr) {

        // Width scales linearly, with 80 as full width, in integer arithmetic. E.g. mWidth 400 and
        // SNR 40 give 200, and an SNR above 80 gives a bar wider than mWidth.
        view.setWidth(mWidth * snr / 80);
        view.setBackgroundColor(mSatellitesViewHelper.getSnrColor(snr));
    }

    public List<Satellite> getGpsSatelliteList() {
        return mGpsSatelliteList;
    }

    public void setSNRWidth(int width) {
        mWidth = width;
    }

    public void setGpsSatelliteList(List<Satellite> mGpsSatelliteList) {
        this.mGpsSatelliteList = mGpsSatelliteList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show before a list is supplied.
        return mGpsSatelliteList != null ? mGpsSatelliteList.size() : 0;
    }

    private boolean checkIsQpadX5DM()
    {
        // This is true only for a SYSTEM device type with a default GNSS device that reports
        // isQpadX5 and a DM module type. The null check on the default device guards the isQpadX5
        // call.
        return DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && GNSSDevice.getDefualtDevice() != null && GNSSDevice.getDefualtDevice().isQpadX5() && DeviceManager.getInstance().getModuleType() == EnumModuleType.DM;
    }

    /**
     * Looks up all eight views once per inflated row, so binding only sets their contents.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView mSatelliteIcon;
        private TextView  mSatellitePrn;
        private TextView mSatelliteElevation;
        private TextView mSatelliteAzimuth;
        private TextView mSatelliteL1;
        private TextView mSatelliteL1Value;
        private TextView mSatelliteL2;
        private TextView mSatelliteL2Value;


        NormalViewHolder(View view) {
            super(view);
            mSatelliteIcon = (ImageView) view.findViewById(R.id.iv_satellite_icon);
            mSatellitePrn = (TextView) view.findViewById(R.id.tv_satellite_prn);
            mSatelliteElevation = (TextView) view.findViewById(R.id.tv_satellite_elevation);
            mSatelliteAzimuth = (TextView) view.findViewById(R.id.tv_satellite_azimuth);
            mSatelliteL1 = (TextView) view.findViewById(R.id.tv_satellite_l1);
            mSatelliteL1Value = (TextView) view.findViewById(R.id.tv_satellite_l1_value);
            mSatelliteL2 = (TextView) view.findViewById(R.id.tv_satellite_l2);
            mSatelliteL2Value = (TextView) view.findViewById(R.id.tv_satellite_l2_value);
        }
    }
}
