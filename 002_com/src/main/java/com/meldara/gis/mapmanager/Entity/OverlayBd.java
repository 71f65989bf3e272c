/*
 * Pairs a Baidu map Overlay with an int feature id, held and exchanged through plain getters and
 * setters.
 */
package com.meldara.gis.mapmanager.Entity;

import com.baidu.mapapi.map.Overlay;

/**
 * 几何覆盖物帮助类
 */
public class OverlayBd {
    private Overlay overlay;
    private int featureId;
    /**
     * Leaves overlay null and featureId zero until the setters run.
     */
    public OverlayBd(){}
    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }
}
