/*
 * Turns a longitude in degrees into a central meridian in radians for 3-degree zones, 6-degree
 * zones or no zoning, and formats that meridian as longitude text.
 */
package com.meldara.coordinatemanager.model;

import com.meldara.utils.DDMMSS;

public final class MeridianTool {
	public static final int W_3 = 0;
	public static final int W_6 = 1;
	public static final int W_None = 2;

	// 由经度(度)求中央子午线(弧度)
	public static double getMeridian(double longitude, int unit) {
		double meridian = 0;
		double temp = 0;
		
		switch (unit) {							   
		case W_None:// 不分带
			temp = longitude;
			break;
		case W_6:// 6度带
			// Casting to int truncates, e.g. 117 gives (19+1)*6-3=117 and 120 gives 123. For
			// 3-degree zones, 118.5 becomes 118, then 39*3=117.
			temp = (((int) (longitude / 6.0)) + 1) * 6 - 3;
			break;
		case W_3:// 3度带
			temp = (int) (longitude + 1.5) / 3 * 3;
			break;
		}
		meridian = Math.PI * temp / 180.0;
		return meridian;
	}

	public static String MeridianFormat(double mLongitude, int mMeridianUnit) {
		return DDMMSS.AngleFormat(MeridianTool.getMeridian(mLongitude, mMeridianUnit),DDMMSS.longitude);
	}
	
}
