// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): options for a Circle overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class CircleOptions extends OverlayOptions {
    LatLng m_center;
    int m_radius;
    int m_fillColor;
    Stroke m_stroke;

    /**
     * A null center is stored as given in this stub, while the Baidu SDK throws
     * IllegalArgumentException for a null circle center.
     */
    public CircleOptions center(LatLng center) {
        m_center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        m_radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        m_fillColor = fillColor;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        m_stroke = stroke;
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public CircleOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public CircleOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Circle o = new Circle();
        o.m_center = m_center;
        o.m_radius = m_radius;
        o.m_fillColor = m_fillColor;
        o.m_stroke = m_stroke;
        return fill(o);
    }
}
