package com.meldara.communication;

/**
 * Residual grid of RTCM 3 message 1023 (ellipsoidal grid representation): origin, spacing, mean
 * offsets and sixteen residual points.
 */
class RtcmInfo extends PositionData {
    public int systemId;
    public boolean horizontalShift;
    public boolean verticalShift;
    public double originLatitude;
    public double originLongitude;
    public double latitudeSpacing;
    public double longitudeSpacing;
    public double meanLatitudeOffset;
    public double meanLongitudeOffset;
    public double meanHeightOffset;
    public Satellite2[] residuals = new Satellite2[16];
    public int horizontalInterpolation;
    public int verticalInterpolation;
    public int horizontalQuality;
    public int verticalQuality;
    public int modifiedJulianDay;
}
