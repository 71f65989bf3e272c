package com.meldara.communication;

import java.io.Serializable;

/**
 * Body of a NovAtel BESTPOS log: solution status and type, position (radians, m), standard
 * deviations, station and satellite counts.
 */
class BestPosition implements Serializable {
    public SolutionStatus status = SolutionStatus.fromValue(0);
    public SolutionType solutionType = SolutionType.fromValue(0);
    public double latitude;
    public double longitude;
    public double height;
    public float undulation;
    public float xRms;
    public float yRms;
    public float hRms;
    public String stationId = "";
    public int diffAge;
    public int extraCount;
    public byte usedSats;
    public byte solutionUsedSats;
    public byte solnL1Svs;
    public byte flagsA;
    public byte flagsB;
}
