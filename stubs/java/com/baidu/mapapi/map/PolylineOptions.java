// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): options for a Polyline overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    List<LatLng> m_points;
    int m_color;
    int m_width;

    /**
     * Any list is stored as given in this stub, while the Baidu SDK throws
     * IllegalArgumentException for a null list or one with fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        m_points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        m_color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        m_width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline o = new Polyline();
        o.m_points = m_points;
        o.m_color = m_color;
        o.m_width = m_width;
        return fill(o);
    }
}
