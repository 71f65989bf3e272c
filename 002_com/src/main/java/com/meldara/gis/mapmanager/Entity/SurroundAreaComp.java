/*
 * Holds the minimum and maximum X and Y values of a bounding area.
 */
package com.meldara.gis.mapmanager.Entity;

/**
 * 范围比较（X、Y 的最大最小值）
 */
public class SurroundAreaComp {
    public double Xmax;
    public double Xmin;
    public double Ymax;
    public double Ymin;
    public SurroundAreaComp(){};
}
