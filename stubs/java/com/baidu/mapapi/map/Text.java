// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a Text drawn on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class Text extends Overlay {
    String m_text;
    LatLng m_position;
    int m_fontSize;
    int m_fontColor;
    int m_bgColor;
    float m_rotate;

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
    }

    public LatLng getPosition() {
        return m_position;
    }

    public void setPosition(LatLng position) {
        m_position = position;
    }

    public int getFontSize() {
        return m_fontSize;
    }

    public void setFontSize(int fontSize) {
        m_fontSize = fontSize;
    }

    public int getFontColor() {
        return m_fontColor;
    }

    public void setFontColor(int fontColor) {
        m_fontColor = fontColor;
    }

    public int getBgColor() {
        return m_bgColor;
    }

    public void setBgColor(int bgColor) {
        m_bgColor = bgColor;
    }

    public float getRotate() {
        return m_rotate;
    }

    public void setRotate(float rotate) {
        m_rotate = rotate;
    }

}
