/*
 * Lists fixed SBAS satellites, each pairing a system name with a PRN and a signed longitude. The
 * getters return only these constructor values.
 */
package com.meldara.lib.dev;

public enum SBASSatelite {

	MSAS_129("MSAS",129,140),
	MSAS_137("MSAS",137,145),
	WAAS_122("WAAS",122,-145),
	WAAS_134("WAAS",134,178),
	WAAS_135("WAAS",135,-133),
	WAAS_138("WAAS",138,-107.3),
	EGNOS_120("EGNOS",120,-15.5),
	EGNOS_126("EGNOS",126,64),
	GAGAN_127("GAGAN",127,55),
	GAGAN_128("GAGAN",128,83);
	
	private String type;
	private int prn;
	private double longitude;
	
	SBASSatelite(String type,int prn,double longitude)
	{
		this.type = type;
		this.prn = prn;
		this.longitude = longitude;
	}
	
	public String getType()
	{
		return type;
	}
	
	public int getPrn()
	{
		return prn;
	}
	
	public double getLongitude()
	{
		return longitude;
	}
}
