// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a Polygon drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Polygon extends Overlay {
    List<LatLng> m_points;
    int m_fillColor;
    Stroke m_stroke;

    public List<LatLng> getPoints() {
        return m_points;
    }

    public void setPoints(List<LatLng> points) {
        m_points = points;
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
