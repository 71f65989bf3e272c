/*
 * Holds one position solution: its status and type, coordinates, standard deviations, velocity,
 * satellite counts, differential age, station, week and the last BESTPOS body. clone copies every
 * field into a new instance, taking numbers by value and the objects by reference, so solution is
 * shared rather than cloned.
 */
package com.meldara.communication;

import java.io.Serializable;

/**
 * 解、标准差、解状态和差分龄期集合。
 */
final class SolutionData implements Serializable, Cloneable {
	// 解状态。
	public SolutionStatus positionType = SolutionStatus.fromValue(0);

	// 解算状态。
	public SolutionType velocityType = SolutionType.fromValue(0);

	public double stdLatitude = 0;
	public double stdLongitude = 0;
	public double stdHeight = 0;
	public double latitude;
	public double longitude;
	public double height;
	public double velocity;

	public String note = "";
	public int satellites;
	public int fixQuality;
	public int usedSatellites;
	public int diffAge;
	public int stationId;
	public int week;
	public byte checksum;

	// Body of the last BESTPOS log.
	public BestPosition solution = new BestPosition();

	public SolutionData() {
	}

	@Override
	public Object clone() {
		SolutionData instance = new SolutionData();

		instance.positionType = this.positionType;
		instance.velocityType = this.velocityType;
		instance.stdLatitude = this.stdLatitude;
		instance.stdLongitude = this.stdLongitude;
		instance.stdHeight = this.stdHeight;
		instance.latitude = this.latitude;
		instance.longitude = this.longitude;
		instance.height = this.height;
		instance.velocity = this.velocity;
		instance.note = this.note;
		instance.satellites = this.satellites;
		instance.fixQuality = this.fixQuality;
		instance.usedSatellites = this.usedSatellites;
		instance.diffAge = this.diffAge;
		instance.stationId = this.stationId;
		instance.week = this.week;
		instance.checksum = this.checksum;
		// A change made to the BestPosition through either instance shows in both, because both
		// point to the same object.
		instance.solution = this.solution;

		return instance;
	}
}
