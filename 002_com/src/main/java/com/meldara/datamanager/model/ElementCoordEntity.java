/*
 * Plain data holder for one coordinate. Each getter and setter only reads or writes its field with
 * no checks, and the numbers start at 0 until set.
 */
package com.meldara.datamanager.model;

/**
 * One coordinate of a feature's node: the feature id and x, y, h.
 */
public class ElementCoordEntity {
    private int featureId;
    private double x;
    private double y;
    private double h;

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }
}
