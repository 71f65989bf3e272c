package com.example.administrator.dxfndk;

//样条拟合点
public class DxfSplineFitPoint {
    private double mX;
    private double mY;
    private double mZ;
}
