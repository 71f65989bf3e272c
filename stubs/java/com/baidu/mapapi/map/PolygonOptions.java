// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): options for a Polygon overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    List<LatLng> m_points;
    int m_fillColor;
    Stroke m_stroke;

    /**
     * Any list is stored as given in this stub, while the Baidu SDK throws
     * IllegalArgumentException for a null list or one with fewer than three points.
     */
    public PolygonOptions points(List<LatLng> points) {
        m_points = points;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        m_fillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        m_stroke = stroke;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolygonOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polygon o = new Polygon();
        o.m_points = m_points;
        o.m_fillColor = m_fillColor;
        o.m_stroke = m_stroke;
        return fill(o);
    }
}
