/*
 * Reads positions through the base class, raising valid only while getPosition runs and only when
 * the reader is not paused.
 */
package com.meldara.communication;

import com.meldara.communication.object.GpsPoint;

class GpsPointReader extends ReceiverData {
	public boolean paused = false;

	public GpsPointReader() {
		valid = false;
	}

	// 获取位置。
	@Override
	public ScheduledTask<GpsPoint> getPosition() {
		if (!paused) {
			valid = true;
		}
		ScheduledTask<GpsPoint> points = super.getPosition();
		// Clearing valid after the call keeps it false between reads, so the base class sees it
		// true only inside this call.
		valid = false;
		return points;
	}

	public static TimeSyncConfig sharedHelper = new TimeSyncConfig();

}
