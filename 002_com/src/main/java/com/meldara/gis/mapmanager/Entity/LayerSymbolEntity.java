/*
 * Holds the drawing style for one layer: optional image bytes, the geometry type, fill and outline
 * colors, outline and line widths, marker size and a transparency value. It sets no defaults
 * beyond zero and null and does no range checks.
 */
package com.meldara.gis.mapmanager.Entity;

public class LayerSymbolEntity {
    /**
     * The array is kept by reference, not copied, so later changes to the caller's array show up
     * here.
     */
    private byte[] mImage;
    private GeoType mGeoType;
    private int mFillColor;
    private int mOutlineLineColor;
    private int mOutlineWidth;
    public byte[] getImage() {
        return mImage;
    }
    public void setImage(byte[] mImage) {
        this.mImage = mImage;
    }
    public GeoType getGeoType() {
        return mGeoType;
    }
    public void setGeoType(GeoType mGeoType) {
        this.mGeoType = mGeoType;
    }
    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int mFillColor) {
        this.mFillColor = mFillColor;
    }

    public int getOutlineLineColor() {
        return mOutlineLineColor;
    }

    public void setOutlineLineColor(int mOutlineLineColor) {
        this.mOutlineLineColor = mOutlineLineColor;
    }

    public int getOutlineWidth() {
        return mOutlineWidth;
    }

    public void setOutlineWidth(int mOutlineWidth) {
        this.mOutlineWidth = mOutlineWidth;
    }
    public int getLineWidth() {
        return mLineWidth;
    }
    public void setLineWidth(int mLineWidth) {
        this.mLineWidth = mLineWidth;
    }
    public int getMarkerSize() {
        return mMarkerSize;
    }
    public void setMarkerSize(int mMarkerSize) {
        this.mMarkerSize = mMarkerSize;
    }
    /**
     * These three are ordinary fields like the rest even though they are declared after their
     * accessors.
     */
    private int mLineWidth;
    private int mMarkerSize;
    private int mTransparent;
    public int getTransparent() {
        return mTransparent;
    }
    public void setTransparent(int mTransparent) {
        this.mTransparent = mTransparent;
    }
}
