/*
 * Starts the offset-picking screen, passing the offset data and a code for the map type currently
 * shown, and switches the tool button between its selected and normal look. The target activity is
 * found by class name at runtime rather than referenced directly.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;

import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPickOffsetView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;

public class PluginViewPickOffset extends BasePluginView implements IPluginPickOffsetView {

    private static final String TAG = PluginViewPickOffset.class.getSimpleName();

    public PluginViewPickOffset(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void startPickOffsetActivity(OffsetData data) {
        // The map code is 1 for GoogleMapFragment and 2 for HMapFragment; it stays 0 for
        // BdMapFragment and for any other map type.
        int type = 0;
        Intent testIntent = new Intent();
        try {
            // If this class cannot be loaded, the exception is caught and printed and no activity
            // starts.
            Class<?> cls = Class.forName("com.meldara.hiqiipe.PickOffsetActivity");
            testIntent.setClass(mContext, cls);

            //获取当前地图类型
            if(!(mSupportMapPresenter.getMapView() instanceof BdMapFragment)) {
                if(mSupportMapPresenter.getMapView() instanceof GoogleMapFragment) {
                    type = 1;
                }else if(mSupportMapPresenter.getMapView() instanceof HMapFragment) {
                    type = 2;
                }
            }

            testIntent.putExtra(mContext.getString(R.string.collect_current_map), type);
            testIntent.putExtra(mContext.getString(R.string.pick_offset_data), data);
            mContext.startActivity(testIntent);

        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBackgroundInfo(boolean isSelected) {
        // Selected uses the pressed drawable, unselected the normal one, with the same
        // distance-mode label in both cases.
        setBackground(isSelected? R.drawable.collect_type_distance_p : R.drawable.collect_type_distance_n,
                mContext.getString(R.string.collect_model_type_distance),
                isSelected, true);
    }
}
