// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): options for a Text overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;
import java.util.List;

public final class TextOptions extends OverlayOptions {
    String m_text;
    LatLng m_position;
    int m_fontSize;
    int m_fontColor;
    int m_bgColor;
    float m_rotate;

    /**
     * Null or empty text is stored as given, while the Baidu SDK throws IllegalArgumentException
     * for it.
     */
    public TextOptions text(String text) {
        m_text = text;
        return this;
    }

    /**
     * A null position is kept here, while the Baidu SDK throws.
     */
    public TextOptions position(LatLng position) {
        m_position = position;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        m_fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        m_fontColor = fontColor;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        m_bgColor = bgColor;
        return this;
    }

    public TextOptions rotate(float rotate) {
        m_rotate = rotate;
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public TextOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public TextOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Text o = new Text();
        o.m_text = m_text;
        o.m_position = m_position;
        o.m_fontSize = m_fontSize;
        o.m_fontColor = m_fontColor;
        o.m_bgColor = m_bgColor;
        o.m_rotate = m_rotate;
        return fill(o);
    }
}
