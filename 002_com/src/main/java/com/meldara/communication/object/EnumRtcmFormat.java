/*
 * Pairs two format constants with stored numbers 0 and 1 for round-tripping through getValue and
 * fromInt.
 */
package com.meldara.communication.object;

public enum EnumRtcmFormat {
	RTCM_2X(0), RTCM_3X(1);
	
	private int intValue;
	
	private EnumRtcmFormat(int value)
	{
		intValue = value;
	}
	
	/**
	 * Only 1 maps to RTCM_3X; every other value, including negatives and unknown codes such as 2,
	 * falls back to RTCM_2X.
	 */
	public static EnumRtcmFormat fromInt(int value)
	{
		EnumRtcmFormat type = EnumRtcmFormat.RTCM_2X;
		switch(value)
		{
		case 1:
			type = EnumRtcmFormat.RTCM_3X;
			break;
		}
		
		return type;
	}
	
	public int getValue()
	{
		return intValue;
	}
}
