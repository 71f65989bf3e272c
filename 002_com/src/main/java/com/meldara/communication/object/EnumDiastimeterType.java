/*
 * Lists a fixed set of types, each with a display label that toString returns in place of the
 * constant name.
 */
package com.meldara.communication.object;

public enum EnumDiastimeterType 
{
	UNKNOWN("Unknown"), SNDWAY("SNDWAY"), LEICA("Leica Disto D8/D5/D3"), TRUPULSE("Trupulse 360B");

	private String strValue;
	private EnumDiastimeterType(String value)
	{
		strValue = value;
	}
	
	public String toString()
	{
		return strValue;
	}
}
