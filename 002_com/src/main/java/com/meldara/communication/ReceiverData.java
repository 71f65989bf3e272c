/*
 * Bundles seven ScheduledTask wrappers for the receiver's position, satellite map and several
 * settings and caches, each created with an initial value in the constructor. reset(), open() and
 * close() each forward to all seven tasks in the same order, so a task added here also needs a
 * line in all three.
 */
package com.meldara.communication;

import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the cached receiver state, one ScheduledTask per kind of data. The timeouts are set once in
 * the constructor.
 */
class ReceiverData implements Serializable {
    private static final long serialVersionUID = 1;
    private ScheduledTask<GpsPoint> position;
    private ScheduledTask<ConcurrentHashMap<Integer, Satellite>> satellites;
    private ScheduledTask<DiffSettings> dataCache;
    private ScheduledTask<NmeaCache> configCache;
    private ScheduledTask<SerialSettings> serialConfig;
    private ScheduledTask<ConfigData> ntripConfig;
    private ScheduledTask<PositionData> alarmCache;
    /**
     * valid is read only by getPosition, where it does not change the result; running is not read
     * anywhere in this class.
     */
    protected boolean valid = true;
    public boolean running = false;

    /**
     * Position, satellites and configCache get timeouts of 5000, 6000 and 4995, and the other four
     * get -1. ntripConfig and alarmCache are typed ConfigData and PositionData but start holding a
     * GnssInfo and an RtcmInfo, which must therefore be subtypes of those types.
     */
    public ReceiverData() {
        this.position = new ScheduledTask<>(new GpsPoint());
        this.satellites = new ScheduledTask<>(new ConcurrentHashMap<>());
        this.dataCache = new ScheduledTask<>(new DiffSettings());
        this.configCache = new ScheduledTask<>(new NmeaCache());
        this.serialConfig = new ScheduledTask<>(new SerialSettings());
        this.ntripConfig = new ScheduledTask<>(new GnssInfo());
        this.alarmCache = new ScheduledTask<>(new RtcmInfo());
        this.position.setTimeout(5000);
        this.satellites.setTimeout(6000);
        this.dataCache.setTimeout(-1);
        this.configCache.setTimeout(4995);
        this.serialConfig.setTimeout(-1);
        this.ntripConfig.setTimeout(-1);
        this.alarmCache.setTimeout(-1);
    }

    public ScheduledTask<GpsPoint> getPosition() {
        // Returns the same task whether valid is true or false.
        return this.valid ? this.position : this.position;
    }

    public void setSerialConfig(SerialSettings serialConfigItem) {
        // Replaces only the held value; the ScheduledTask and its timeout stay the same.
        this.serialConfig.value = serialConfigItem;
    }

    /**
     * Like setSerialConfig, this swaps only the map held by the existing task, so a caller that
     * kept the task from getSatellites sees the new map through it.
     */
    public void setSatellites(ConcurrentHashMap<Integer, Satellite> set) {
        this.satellites.value = set;
    }

    public ScheduledTask<ConcurrentHashMap<Integer, Satellite>> getSatellites() {
        return this.satellites;
    }

    public ScheduledTask<DiffSettings> getDataCache() {
        return this.dataCache;
    }

    public ScheduledTask<NmeaCache> getConfigCache() {
        return this.configCache;
    }

    public ScheduledTask<SerialSettings> getSerialConfig() {
        return this.serialConfig;
    }

    public ScheduledTask<ConfigData> getNtripConfig() {
        return this.ntripConfig;
    }

    public ScheduledTask<PositionData> getAlarmCache() {
        return this.alarmCache;
    }

    public void reset() {
        this.position.reset();
        this.satellites.reset();
        this.dataCache.reset();
        this.configCache.reset();
        this.serialConfig.reset();
        this.ntripConfig.reset();
        this.alarmCache.reset();
    }

    public void open() {
        this.position.open();
        this.satellites.open();
        this.dataCache.open();
        this.configCache.open();
        this.serialConfig.open();
        this.ntripConfig.open();
        this.alarmCache.open();
    }

    public void close() {
        this.position.close();
        this.satellites.close();
        this.dataCache.close();
        this.configCache.close();
        this.serialConfig.close();
        this.ntripConfig.close();
        this.alarmCache.close();
    }
}
