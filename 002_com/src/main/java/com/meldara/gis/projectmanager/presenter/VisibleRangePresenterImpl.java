/*
 * Reads and writes the visible scale range of one layer in the current project's map. init must
 * run first to set the map and layer. The getters report scales rounded to two decimals and report
 * a stored 0 as 1.
 */
package com.meldara.gis.projectmanager.presenter;

import EMap.IO_Map.IELayer;

import com.meldara.database.MapIO;
import com.meldara.gis.projectmanager.model.ProjectManager;

import java.math.BigDecimal;

public class VisibleRangePresenterImpl implements IVisibleRangePresenter {
    private MapIO mMapIO;
    private IELayer layer;

    @Override
    public void init(String layerName) {
        mMapIO = ProjectManager.getInstance().getCurEntity().getMap();
        layer = mMapIO.getLayerByName(layerName);
    }

    @Override
    public double getMinScale() {
        double minScale = layer.GetMinScale();
        // e.g. a stored 0 returns 1.0, and 2500.456 returns 2500.46.
        if (minScale == 0) {
            minScale = 1;
        }
        minScale = round(minScale);
        return minScale;
    }

    @Override
    public double getMaxScale() {
        double maxScale = layer.GetMaxScale();
        if (maxScale == 0){
            maxScale = 1;
        }
        maxScale = round(maxScale);
        return maxScale;
    }

    private double round(double scale){
        // new BigDecimal(double) takes the exact binary value, so 1.005, stored slightly below,
        // rounds to 1.0, not 1.01.
        return new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void setMinScale(double scale) {
        // Writes the value unrounded; only the getters round.
        layer.SetMinScale(scale);
    }

    @Override
    public void setMaxScale(double scale) {
        layer.SetMaxScale(scale);
    }

    @Override
    public double getCurrentScale() {
        return round(mMapIO.getMap().GetScale());
    }
}
