/*
 * Holds one map extent as four bound strings plus a spatial-reference string, with plain getters
 * and setters. The public constants are key names such as fullExtent, xmin and wkid. Nothing in
 * this class reads those constants, so the code that fills the object decides how keys map to
 * fields. The fields have package access, so other classes in this package can read or write them
 * without the setters.
 */
package com.meldara.gis.systemsetting.model;

public class WmsExtentInfo
{
    public static final String EXTENT_TITLE = "fullExtent";
    public static final String XMIN = "xmin";
    public static final String XMAX = "xmax";
    public static final String YMIN = "ymin";
    public static final String YMAX = "ymax";
    public static final String SPATIALREFERENCE = "spatialReference";
    public static final String wkid = "wkid";

    String mXmin;
    String mXmax;
    String mYmin;
    String mYmax;
    String mSpatialReference;

    public String getXmin()
    {
        return mXmin;
    }

    public void setXmin(String xmin)
    {
        mXmin = xmin;
    }

    public String getXmax()
    {
        return mXmax;
    }

    public void setXmax(String xmax)
    {
        mXmax = xmax;
    }

    public String getYmin()
    {
        return mYmin;
    }

    public void setYmin(String ymin)
    {
        mYmin = ymin;
    }

    public String getYmax()
    {
        return mYmax;
    }

    public void setYmax(String ymax)
    {
        mYmax = ymax;
    }

    public String getSpatialReference()
    {
        return mSpatialReference;
    }

    public void setSpatialReference(String spatialReference)
    {
        mSpatialReference = spatialReference;
    }
}
