// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a Polyline drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> m_points;
    int m_color;
    int m_width;

    public List<LatLng> getPoints() {
        return m_points;
    }

    public void setPoints(List<LatLng> points) {
        m_points = points;
    }

    public int getColor() {
        return m_color;
    }

    public void setColor(int color) {
        m_color = color;
    }

    public int getWidth() {
        return m_width;
    }

    public void setWidth(int width) {
        m_width = width;
    }

}
