/*
 * Groups differential output settings and gives a clone that copies every field, cloning the NMEA
 * and time-sync objects through their own clone so the copy can be changed on its own.
 */
package com.meldara.communication;

import java.io.Serializable;

class DiffSettings implements Serializable, Cloneable {
	public boolean autoStart = false;
	public boolean verbose = false;
	public NmeaCache frameOptions = new NmeaCache();
	public TimeSyncConfig mode = new TimeSyncConfig();
	public CorrectionFormat protocol = CorrectionFormat.RTCA;

	public char[] header = new char[5];

	@Override
	public Object clone() {
		DiffSettings instance = new DiffSettings();

		instance.autoStart = this.autoStart;
		instance.verbose = this.verbose;
		instance.frameOptions = (NmeaCache) this.frameOptions.clone();
		instance.mode = (TimeSyncConfig) this.mode.clone();
		instance.protocol = this.protocol;

		// Copies the five header characters into the copy's own array instead of sharing the
		// array.
		System.arraycopy(this.header, 0, instance.header, 0, this.header.length);

		return instance;
	}
}
