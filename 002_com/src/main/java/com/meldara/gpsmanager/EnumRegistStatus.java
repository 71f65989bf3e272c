/*
 * Holds registration status codes as int constants: UNKNOWN is 0, with two positive codes and
 * three negative codes.
 */
package com.meldara.gpsmanager;

public class EnumRegistStatus {
    public final static int UNKNOWN=0;
    public final static int ZHD_DEVICE=1;
    public final static int LICENCE_NORMAL=2;

    public final static int NO_LICENCE=-1;
    public final static int ZHD_DEVICE_OVERDUE =-2;
    public final static int LICENCE_OVERDUE=-3;

}
