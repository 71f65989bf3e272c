/*
 * Holds plain GPS data classes with public fields and no behaviour. The static initializer runs
 * IECore.init when this class is first initialized.
 */
package EMap.IO_Gps;

import EMap.IO_Base.IECore;

public class IEGps_Base
{
    static {IECore.init();}
	public static class EGPS_GSV_VDATA_T
	{
	    public short        id;
	    public short        azimuth;
	    public short        elevation;
	    public short        dbhz;
	};

	public static class EGPS_SIGDATA_T
	{
	    public int          utc_time;
	    public int          utc_date;
	    public byte         loc_mode;
	    public byte         loc_state;
	    public byte         loc_type;
	    public byte         gps_state;
	    public short        ns_flag;
	    public double       latitude;
	    public short        ew_flag;
	    public double       longitude;
	    public double       mlatitude;
	    public double       mlongitude;
	    public float        hdop;
	    public float        pdop;
	    public float        vdop;
	    public float        speed;
	    public float        avi_dir;
	    /**
	     * The array has 16 slots, all null until filled. Unlike the other fields it is
	     * package-private, so only code in EMap.IO_Gps can reach it directly.
	     */
	    EGPS_GSV_VDATA_T[] vdata = new EGPS_GSV_VDATA_T[16];
	    public short        vnumber;
	    public short        sig_state;
	    public int          speed_state;
	    public int          unused;
	};

}
