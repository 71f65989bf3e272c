/*
 * Holds one block insertion: the block name, the insertion point, per-axis scale, rotation, a
 * rows-by-columns grid with its spacing, and the drawing attributes. Unlike the other entity
 * classes here, it is not Parcelable. Its fields are private, so they are reached only through
 * plain getters and setters.
 */
package com.example.administrator.dxfndk;

public class DxfInsertData {
    private String mName; //图块名称
    private double mIpx; //图块插入点X坐标
    private double mIpy; //图块插入点Y坐标
    private double mIpz; //图块插入点Z坐标
    private double mSx; //沿三个坐标轴方向的比例X
    private double mSy; //沿三个坐标轴方向的比例Y
    private double mSz; //沿三个坐标轴方向的比例Z
    private double mAngle; //旋转角
    private int mCols; //列数
    private int mRows; //行数
    private double mColSp; //列距
    private double mRowSp; //行距
    /**
     * Held by reference: setAttribute stores the given object itself, so later changes to that
     * object show through getAttribute.
     */
    private DxfEntityAttributes mAttribute;


    /**
     * Nothing here fills in defaults, so rows, cols and the three scales all start at 0, and name
     * and attribute start as null.
     */
    public DxfInsertData(){

    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public double getIpx() {
        return mIpx;
    }

    public void setIpx(double ipx) {
        mIpx = ipx;
    }

    public double getIpy() {
        return mIpy;
    }

    public void setIpy(double ipy) {
        mIpy = ipy;
    }

    public double getIpz() {
        return mIpz;
    }

    public void setIpz(double ipz) {
        mIpz = ipz;
    }

    public double getSx() {
        return mSx;
    }

    public void setSx(double sx) {
        mSx = sx;
    }

    public double getSy() {
        return mSy;
    }

    public void setSy(double sy) {
        mSy = sy;
    }

    public double getSz() {
        return mSz;
    }

    public void setSz(double sz) {
        mSz = sz;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        mAngle = angle;
    }

    public int getCols() {
        return mCols;
    }

    public void setCols(int cols) {
        mCols = cols;
    }

    public int getRows() {
        return mRows;
    }

    public void setRows(int rows) {
        mRows = rows;
    }

    public double getColSp() {
        return mColSp;
    }

    public void setColSp(double colSp) {
        mColSp = colSp;
    }

    public double getRowSp() {
        return mRowSp;
    }

    public void setRowSp(double rowSp) {
        mRowSp = rowSp;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }
}
