/*
 * Holds one satellite's number, elevation, azimuth, three noise values and type. Identity,
 * equality, hashing and sort order all depend on Prn alone. toString joins the values with "/".
 */
package com.meldara.communication.object;

import java.io.Serializable;

public class Satellite implements Serializable, Cloneable, Comparable<Satellite>
{
	public int Prn;
	public int Elevation;
	public int Azimuth;
	public int NoiseL1;
	public int NoiseL2;
	public int NoiseL3;
	public EnumSatelliteType Type;
	
	public Object clone()
	{
		Satellite sat = new Satellite();
		sat.Prn = Prn;
		sat.Elevation = Elevation;
		sat.Azimuth = Azimuth;
		sat.NoiseL1 = NoiseL1;
		sat.NoiseL2 = NoiseL2;
		sat.NoiseL3 = NoiseL3;
		sat.Type = Type;
		
		return sat;
	}

	@Override
	public int compareTo(Satellite another) {
		// Sorts ascending by Prn; for example, Prn 5 against Prn 12 gives -7.
		return this.Prn - another.Prn;
	}
	
	public boolean equals(Object another)
	{
		// Type and the other fields are ignored, so two satellites of different types with the
		// same Prn are equal, and a HashSet keeps only one of them.
		return another == null || !(another instanceof Satellite) ? false : 
			   ((Satellite)another).Prn == this.Prn;
	}
	
	public int hashCode()
	{
		return Prn;
	}
	
	public String toString()
	{
		// Type must be set, since Type.name() is called on it; a Satellite left at default values
		// throws here.
		return Prn + "/" + Azimuth + "/" + Elevation + "/" + NoiseL1 + "/" +
			   NoiseL2 + "/" + NoiseL3 + "/" + Type.name();
	}
}
