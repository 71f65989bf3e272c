// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): outline width (pixels) and colour of a shape.
package com.baidu.mapapi.map;

public class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
