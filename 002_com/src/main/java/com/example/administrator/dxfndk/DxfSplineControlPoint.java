/*
 * A weighted spline control point; only getters for X, Y, Z and weight W are defined here.
 */
package com.example.administrator.dxfndk;

//样条控制点，带权重
public class DxfSplineControlPoint implements java.io.Serializable {
    private double mX;
    private double mY;
    private double mZ;
    private double mW;

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getZ() {
        return mZ;
    }

    public double getW() {
        return mW;
    }
}
