package com.meldara.communication;

import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the cached receiver state, one CachedValue per kind of data. The timeouts are set once in
 * the constructor.
 */
class ReceiverData implements Serializable {
    private static final long serialVersionUID = 1;
    private CachedValue<GpsPoint> position;
    private CachedValue<ConcurrentHashMap<Integer, Satellite>> satellites;
    private CachedValue<DiffSettings> dataCache;
    private CachedValue<NmeaCache> configCache;
    private CachedValue<SerialSettings> serialConfig;
    private CachedValue<ConfigData> ntripConfig;
    private CachedValue<PositionData> alarmCache;
    protected boolean valid = true;
    public boolean running = false;

    public ReceiverData() {
        this.position = new CachedValue<>(new GpsPoint());
        this.satellites = new CachedValue<>(new ConcurrentHashMap<>());
        this.dataCache = new CachedValue<>(new DiffSettings());
        this.configCache = new CachedValue<>(new NmeaCache());
        this.serialConfig = new CachedValue<>(new SerialSettings());
        this.ntripConfig = new CachedValue<>(new ConfigData());
        this.alarmCache = new CachedValue<>(new PositionData());
        // Position, satellites and the NMEA cache get positive timeouts of 5000, 6000 and 4995.
        // The four settings caches get -1.
        this.position.setTimeout(5000);
        this.satellites.setTimeout(6000);
        this.dataCache.setTimeout(-1);
        this.configCache.setTimeout(4995);
        this.serialConfig.setTimeout(-1);
        this.ntripConfig.setTimeout(-1);
        this.alarmCache.setTimeout(-1);
    }

    public CachedValue<GpsPoint> getPosition() {
        return this.valid ? this.position : this.position;
    }

    public void setSerialConfig(SerialSettings serialConfigItem) {
        // Replaces only the held value; the CachedValue and its timeout stay the same.
        this.serialConfig.value = serialConfigItem;
    }

    public void setSatellites(ConcurrentHashMap<Integer, Satellite> set) {
        this.satellites.value = set;
    }

    public CachedValue<ConcurrentHashMap<Integer, Satellite>> getSatellites() {
        return this.satellites;
    }

    public CachedValue<DiffSettings> getDataCache() {
        return this.dataCache;
    }

    public CachedValue<NmeaCache> getConfigCache() {
        return this.configCache;
    }

    public CachedValue<SerialSettings> getSerialConfig() {
        return this.serialConfig;
    }

    public CachedValue<ConfigData> getNtripConfig() {
        return this.ntripConfig;
    }

    public CachedValue<PositionData> getAlarmCache() {
        return this.alarmCache;
    }

    /**
     * reset, open and close each visit all seven caches. A new cache has to be added to all three.
     */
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
