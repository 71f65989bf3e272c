// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a Marker drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Marker extends Overlay {
    LatLng m_position;
    BitmapDescriptor m_icon;
    String m_title;

    public LatLng getPosition() {
        return m_position;
    }

    public void setPosition(LatLng position) {
        m_position = position;
    }

    public BitmapDescriptor getIcon() {
        return m_icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        m_icon = icon;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

}
