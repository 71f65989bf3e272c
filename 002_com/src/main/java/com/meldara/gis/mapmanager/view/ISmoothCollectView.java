/*
 * Callback contract for views told when the GPS location changes.
 */
package com.meldara.gis.mapmanager.view;

import com.meldara.gpsmanager.GpsLocation;

public interface ISmoothCollectView {
	/**
	 * gps位置改变
	 * @param loc
	 */
	void onLocationChange(GpsLocation loc);
}
