/*
 * A spline fit point holding X, Y and Z, with no accessors.
 */
package com.example.administrator.dxfndk;

//样条拟合点
public class DxfSplineFitPoint implements java.io.Serializable {
    private double mX;
    private double mY;
    private double mZ;
}
