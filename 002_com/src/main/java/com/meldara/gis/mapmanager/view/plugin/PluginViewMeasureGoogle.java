/*
 * Measure button for the Google map, acting the same way as the Baidu version: start shows the
 * pressed icon as active, stop restores the normal icon.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;
import com.meldara.gis.mapmanager.R;

/**
 * Description: 量测
 */
public class PluginViewMeasureGoogle extends BasePluginView implements IPluginMeasureView {
    public PluginViewMeasureGoogle(Context context, ISupportMapView iSupportMapView) {
        super(context, iSupportMapView);

    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
    }

    /**
     * 开始量测。
     */
    @Override
    public void startMapMeasure() {
        setBackground(R.drawable.mapview_measure_p, null, true, false);

    }

    /**
     * 结束量测。
     */
    @Override
    public void stopMapMeasure() {
        // Restores the normal icon and clears the active flag, leaving the final flag false as on
        // start.
        setBackground(R.drawable.mapview_measure_n, null, false, false);
    }
}
