// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a Circle drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Circle extends Overlay {
    LatLng m_center;
    int m_radius;
    int m_fillColor;
    Stroke m_stroke;

    public LatLng getCenter() {
        return m_center;
    }

    public void setCenter(LatLng center) {
        m_center = center;
    }

    public int getRadius() {
        return m_radius;
    }

    public void setRadius(int radius) {
        m_radius = radius;
    }

    public int getFillColor() {
        return m_fillColor;
    }

    public void setFillColor(int fillColor) {
        m_fillColor = fillColor;
    }

    public Stroke getStroke() {
        return m_stroke;
    }

    public void setStroke(Stroke stroke) {
        m_stroke = stroke;
    }

}
