/*
 * Pairs a map Marker with an integer feature id. Both are set through setters after the
 * no-argument constructor and stay null and 0 until then.
 */
package com.meldara.gis.mapmanager.Entity;

import com.google.android.gms.maps.model.Marker;

/**
 * 几何覆盖物帮助类
 */
public class OverlayGg {
    private Marker overlay;
    private int featureId;
    public OverlayGg(){}
    public Marker getOverlay() {
        return overlay;
    }

    public void setOverlay(Marker overlay) {
        this.overlay = overlay;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }
}
