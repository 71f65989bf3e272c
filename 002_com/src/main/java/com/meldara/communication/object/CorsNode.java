package com.meldara.communication.object;

/**
 * One STR line of an NTRIP caster's source table. B and L are the latitude and longitude in radians.
 */
public class CorsNode {
    public String MountPoint;
    public String Identifier;
    public String RefType;
    public String Description;
    public String Carrier;
    public String GNSS;
    public String Network;
    public String Country;
    public String Latitude;
    public String Longitude;
    public double B;
    public double L;
    public String NMEASend;
    public String Solution;
    public String Generator;
    public String Compression;
    public String Authentication;
    public String Fee;
    public String BitRate;
}
