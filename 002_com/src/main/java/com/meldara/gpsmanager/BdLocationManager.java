package com.meldara.gpsmanager;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The one Baidu location client of the program: ZhdGisApplication creates it, the Baidu map
 * registers its listeners, sets the options and starts or stops it. The Baidu location service
 * is a stand-in here (stubs/), so no Baidu fix ever reaches the listeners.
 */
public class BdLocationManager {

    private static BdLocationManager instance;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public BdLocationManager(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static BdLocationManager getInstance() {
        return instance;
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
