/*
 * Serializable 2D point with public range, layer id and angle fields; the copy constructor copies
 * all five values, and toString prints X, Y and range to three decimals, e.g. 1.5 as 1.500.
 */
package com.cyrenex.android.common.blebase;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Point implements Serializable {

    private static final long serialVersionUID = -6775402324386956778L;

    DecimalFormat df = new DecimalFormat("#0.000");

    public double X;
    public double Y;
    public double range;
    public int layerId;
    public int angle;




    public Point() {
    }

    public Point(double x, double y) {
        this.X = x;
        this.Y = y;
    }

    public Point(Point p) {
        this.X = p.X;
        this.Y = p.Y;
        this.range = p.range;
        this.layerId = p.layerId;
        this.angle = p.angle;
    }

    public String toString() {
        return "Point:" + df.format(X) + "," + df.format(Y) + " range:" + df.format(range);
    }

}
