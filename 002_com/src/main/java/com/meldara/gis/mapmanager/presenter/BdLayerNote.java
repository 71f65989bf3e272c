/*
 * A note-type layer that hands its features and colour to BdLayerBase as GeoType.Type_Note. Both
 * overlay-option builders return null, so it supplies no overlay options of its own.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;

import java.util.List;

public class BdLayerNote extends BdLayerBase {
    public BdLayerNote(BaiduMap baiduMap, List<FeatureInfo> featureInfoList, int color) {
        super(baiduMap, featureInfoList, color, GeoType.Type_Note);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(List<FeatureInfo> featureInfoList) {
        return null;
    }

    @Override
    public OverlayOptions getOverlayOption(FeatureInfo featureInfo) {
        return null;
    }
}
