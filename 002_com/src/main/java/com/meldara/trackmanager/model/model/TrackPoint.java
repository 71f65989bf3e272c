/*
 * Plain holder for a point's coordinates, height and azimuth; the static helpers read latitude and
 * longitude from a Bundle under key_b and key_l.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;

public class TrackPoint {

	public	double			B = 0;		// latitude
	public	double			L = 0;		// longitude
	public	float			H = 0;		// height
	public	float			Azimuth = 0;
	
	// 以下为程序内部使用参数
	public	static final	String			KEY_B = "key_b";
	public	static final	String			KEY_L = "key_l";
	public static	double getB(Bundle point){
		return point.getDouble(KEY_B);
	}
	public static	double getL(Bundle point){
		return point.getDouble(KEY_L);
	}
	
}
