/*
 * Holds transformation parameters only: each value is a public field, with no validation or
 * conversion.
 */
package com.meldara.communication;

/**
 * Helmert transformation parameters of RTCM 3 message 1021, as the network sends them.
 */
class GnssInfo extends ConfigData {
    public char[] sourceName;
    public char[] targetName;
    public int systemId;
    public int transformationIndicator;
    public int plateNumber;
    public int computationIndicator;
    public int heightIndicator;
    /**
     * The origin and extension fields are ints, while the translations, rotations and axes are
     * doubles, and none is scaled here.
     */
    public int originLatitude;
    public int originLongitude;
    public int latitudeExtension;
    public int longitudeExtension;
    public double dx;
    public double dy;
    public double dz;
    public double rotationX;
    public double rotationY;
    public double rotationZ;
    public double sourceSemiMajorAxis;
    public double sourceSemiMinorAxis;
    public double targetSemiMajorAxis;
    public double targetSemiMinorAxis;
    public int horizontalQuality;
    public int verticalQuality;
}
