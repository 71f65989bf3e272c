/*
 * Carries one position fix: time, coordinates, fix quality, satellite counts, dilution values, RMS
 * values, headings and velocity. It can be copied into a new object or into an existing one. Time
 * is kept as Utc and shifted by a local offset read once when the class loads. Quality drives the
 * positioned tests: above 0 means positioned, above 1 means differential.
 */
package com.meldara.communication.object;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class GpsPoint implements Serializable, Cloneable
{
	public Date Utc;
	public double B;
	public double L;
	public double H;
	public double N;
	public double E;
	public double Z;
	public int Quality;
	public int UsedSats;
	public int SolutionUsedSats;
	public int SolnL1SVs;
	public double HDop;
	public double PDop;
	public double VDop;
	public double Undulation;
	public float DiffAge;
	public String DiffStationID;
	public double XRms;
	public double YRms;
	public double HRms;
	public boolean UseGlonass;
	public boolean IsVerified;
	public double AziTrueNorth;
	public double AziMagneticNorth;
	public double Velocity;
	public byte[] Reserve;
	
	// Local offset from UTC in milliseconds, including daylight saving time
	private static int timeZoneOffset;
	
	static
	{
		Calendar cal = Calendar.getInstance();
		int zone = cal.get(Calendar.ZONE_OFFSET);
		int dst = cal.get(Calendar.DST_OFFSET);
		timeZoneOffset = zone + dst;
	}
	
	public GpsPoint()
	{
		// Replaced below; a new point always starts at the construction time minus timeZoneOffset.
		Utc = new Date(0);
		B = 0d;
		L = 0d;
		H = 0d;
		N = 0d;
		E = 0d;
		Z = 0d;
		// With -1, a new point is neither positioned nor differentially positioned until a fix
		// sets Quality.
		Quality = -1;
		UsedSats = 0;
		SolutionUsedSats = 0;
		SolnL1SVs = 0;
		HDop = 0d;
		PDop = 0d;
		VDop = 0d;
		Undulation = 0d;
		DiffAge = 0f;
		DiffStationID = "";
		XRms = 0d;
		YRms = 0d;
		HRms = 0d;
		UseGlonass = false;
		IsVerified = false;
		Reserve = new byte[4];
		
		Date curdate = new Date();
		// getLocaleTime adds timeZoneOffset back, so for a new point it returns the construction
		// time.
		Utc = new Date(curdate.getTime() - timeZoneOffset);
	}
	
	/**
	 * Copies references, so the clone shares its Utc Date and Reserve array with the source.
	 * AziTrueNorth, AziMagneticNorth and Velocity, which the constructor leaves at 0, are copied
	 * too.
	 */
	public final Object clone()
	{
		GpsPoint point = new GpsPoint();
		point.Utc = Utc;
		point.B = B;
		point.L = L;
		point.H = H;
		point.N = N;
		point.E = E;
		point.Z = Z;
		point.Quality = Quality;
		point.UsedSats = UsedSats;
		point.SolutionUsedSats = SolutionUsedSats;
		point.SolnL1SVs = SolnL1SVs;
		point.HDop = HDop;
		point.PDop = PDop;
		point.VDop = VDop;
		point.Undulation = Undulation;
		point.DiffAge = DiffAge;
		point.DiffStationID = DiffStationID;
		point.XRms = XRms;
		point.YRms = YRms;
		point.HRms = HRms;
		point.UseGlonass = UseGlonass;
		point.IsVerified = IsVerified;
		point.AziTrueNorth = AziTrueNorth;
		point.AziMagneticNorth = AziMagneticNorth;
		point.Velocity = Velocity;
		point.Reserve = Reserve;
		
		return point;
	}
	
	/**
	 * Overwrites this point with the argument's fields, sharing the same Utc and Reserve
	 * references; a null argument throws NullPointerException.
	 */
	public void clone(GpsPoint point)
	{
		Utc = point.Utc;
		B = point.B;
		L = point.L;
		H = point.H;
		N = point.N;
		E = point.E;
		Z = point.Z;
		Quality = point.Quality;
		UsedSats = point.UsedSats;
		SolutionUsedSats = point.SolutionUsedSats;
		SolnL1SVs = point.SolnL1SVs;
		HDop = point.HDop;
		PDop = point.PDop;
		VDop = point.VDop;
		Undulation = point.Undulation;
		DiffAge = point.DiffAge;
		DiffStationID = point.DiffStationID;
		XRms = point.XRms;
		YRms = point.YRms;
		HRms = point.HRms;
		UseGlonass = point.UseGlonass;
		IsVerified = point.IsVerified;
		AziTrueNorth = point.AziTrueNorth;	
		AziMagneticNorth = point.AziMagneticNorth;	
		Velocity = point.Velocity;
		Reserve = point.Reserve;
	}
	
	public Date getLocaleTime()
	{
		return new Date(Utc.getTime() + timeZoneOffset);
	}
	
	public boolean isDiffPositioned()
	{
		return Quality > 1;
	}
	
	public boolean isPositioned()
	{
		return Quality > 0;
	}
}
