// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): options for a Marker overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class MarkerOptions extends OverlayOptions {
    LatLng m_position;
    BitmapDescriptor m_icon;
    String m_title;

    /**
     * A null position is stored as given in this stub, while the Baidu SDK throws
     * IllegalArgumentException for a null marker position.
     */
    public MarkerOptions position(LatLng position) {
        m_position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m_icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        m_title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Marker o = new Marker();
        o.m_position = m_position;
        o.m_icon = m_icon;
        o.m_title = m_title;
        return fill(o);
    }
}
