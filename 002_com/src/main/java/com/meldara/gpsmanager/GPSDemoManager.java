/*
 * Simulates a moving GPS receiver for demo mode. startRunGpsDemo seeds currentPoint from degrees,
 * marks GpsManager as in demo mode, builds a Handler and starts one worker thread. Each second the
 * worker replaces currentPoint with a slightly shifted copy and posts a location message. No more
 * often than every five seconds it also posts a satellite message. The Handler runs these messages
 * on its Looper's thread, rebuilding currentSatellites and asking GpsManager to refresh.
 * stopRunGpsDemo ends the loop, waits briefly for the current tick, and clears the thread and
 * handler so that a later start creates fresh ones.
 */
package com.meldara.gpsmanager;

import android.os.Handler;
import android.os.Message;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 模拟GPS位置和卫星数据
 */
public enum GPSDemoManager {
    instance;
    private static final int MSG_GPSLocation = 0;
    private static final int MSG_GPSSatellite = 1;

    private volatile Thread createGpsThread = null;//产生Gps的线程
    /**
     * Cleared by stopRunGpsDemo to end the worker's loop, and set back to true before each new
     * thread starts.
     */
    private volatile boolean runThread = true;

    private Handler handler;
    /**
     * True while the worker is inside a tick rather than sleeping; stopRunGpsDemo polls it for up
     * to two seconds.
     */
    private volatile boolean isThreadRuning = false;//线程是否正在运行
    private double gpsStep = 0.00005;
    /**
     * Starting at -1 makes the first tick send satellites at once, because the elapsed time then
     * far exceeds five seconds.
     */
    private long lastTime = -1;//最近一次的执行时间
    private double defualt_h;
    private volatile GpsPoint currentPoint = null;
    /**
     * This class swaps in a whole new map on the handler thread and never changes one after it is
     * assigned, so readers see one complete set.
     */
    private volatile ConcurrentHashMap<Integer, Satellite> currentSatellites = null;

    public GpsPoint getCurrentPoint() {
        return currentPoint;
    }

    public ConcurrentHashMap<Integer, Satellite> getCurrentSatellites() {
        return currentSatellites;
    }

    /**
     * b and l are given in degrees and stored as radians, while h is stored as given. A second
     * call while the thread runs reseeds currentPoint but starts no second thread.
     */
    public void startRunGpsDemo(double b, double l, double h) {
        GpsManager.getInstance().setDemo(true);
        currentPoint = new GpsPoint();
        currentPoint.B = Math.toRadians(b);
        currentPoint.L = Math.toRadians(l);
        currentPoint.Quality = 8;// 为初始值
        currentPoint.UsedSats = 6;
        currentPoint.H = h;
        currentPoint.HDop = 0.5;
        this.defualt_h = h;
        handlerMessage();
        if (createGpsThread == null) {
            createGpsThread = new Thread(new Runnable() {
                public void run() {
                    createGps();
                }
            });
            // Set before start so that a run after stopRunGpsDemo does not exit straight away.
            runThread = true;
            createGpsThread.start();
        }
    }

    private void handlerMessage() {
        if (handler == null) {
            // new Handler() binds to the Looper of the calling thread, which is where
            // handleMessage then runs.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_GPSLocation: {
                            // 更新数据
                            GpsManager.getInstance().updateLocation();
                        }
                        break;
                        case MSG_GPSSatellite: {
                            // 更新数据
                            currentSatellites = createGpsSatelliteInfo();
                            GpsManager.getInstance().updateSatellites();
                        }
                        break;
                    }
                }
            };
        }
    }

    private void createGps() {
        // The identity check also ends this loop once stopRunGpsDemo nulls createGpsThread, or
        // once another thread replaces it.
        while (runThread && Thread.currentThread() == createGpsThread) {
            isThreadRuning = true;
            currentPoint = createLocationInfo();
            if (handler == null) {
                handlerMessage();
            }
            Message message = new Message();
            message.what = MSG_GPSLocation;
            handler.sendMessage(message);

            // With lastTime at -1 the first tick always passes. After that, one-second sleeps plus
            // work time mean satellites refresh about every fifth or sixth tick.
            if (getLongDateNow() - lastTime > (5 * 1000)) {
                Message message1 = new Message();
                message1.what = MSG_GPSSatellite;
                handler.sendMessage(message1);
                lastTime = getLongDateNow();
            }
            isThreadRuning = false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offsets the previous point rather than the seed, so drift builds up across ticks; Quality,
     * UsedSats and HDop are reset to the same constants as the seed.
     */
    private GpsPoint createLocationInfo() {
        GpsPoint gpsResultV2 = new GpsPoint();
        double b, l, h;
        b = currentPoint.B + getRandom();
        l = currentPoint.L + getRandom();
        h = currentPoint.H + getHrandom();

        gpsResultV2.B = b;
        gpsResultV2.L = l;
        gpsResultV2.H = h;

        gpsResultV2.Quality = 8;// 为初始值
        gpsResultV2.UsedSats = 6;
        gpsResultV2.HDop = 0.5;
        return gpsResultV2;
    }

    private ConcurrentHashMap<Integer, Satellite> createGpsSatelliteInfo() {
        ConcurrentHashMap<Integer, Satellite> currentSatellites = new ConcurrentHashMap<>();
        // random*9+7 lies in [7,16), and rounding gives 7 to 16 draws before duplicates are
        // dropped.
        int satelliteCount = (int) Math.round(Math.random() * 9 + 7);
        Random rand = new Random();
        for (int i = 0; i < satelliteCount; i++) {
            Satellite gpsSatInfo = new Satellite();
            gpsSatInfo.Prn = rand.nextInt(30);
            gpsSatInfo.Azimuth = rand.nextInt(360);
            gpsSatInfo.Elevation = rand.nextInt(90);
            gpsSatInfo.NoiseL1 = rand.nextInt(60);
            gpsSatInfo.Type = EnumSatelliteType.GPS;
            // PRNs are drawn from 0 to 29, so repeated ones are skipped and the map can hold fewer
            // entries than satelliteCount.
            if (!currentSatellites.containsKey(gpsSatInfo.Prn)) {
                currentSatellites.put(gpsSatInfo.Prn, gpsSatInfo);
            }
        }

        return currentSatellites;
    }

    private double getRandom() {
        // (1 + r*10) lies in [1,11). Multiplying by gpsStep and another [0,1) draw gives 0 to
        // under 0.00055 degrees, never negative, so B and L only grow. For example, factors 6 and
        // 0.5 give 0.00015 degrees.
        double r = (1 + Math.random() * 10) * gpsStep * Math.random();
        return Math.toRadians(r);
    }

    private double getHrandom() {
        // Both branches are positive: 1 to under 2, or above 0 up to 1. So H rises by less than 2
        // each tick.
        if (Math.random() > 0.5) {
            return Math.random() + 1;
        } else {
            return 1 - Math.random();
        }
    }

    private long getLongDateNow() {
        return new Date().getTime();
    }

    public void stopRunGpsDemo() {
        runThread = false;
        long ts = System.currentTimeMillis();
        // Waits in 100 ms steps while a tick is in progress and gives up after two seconds; a
        // worker that is asleep exits at its next loop check.
        while (isThreadRuning && System.currentTimeMillis() - ts < 2000) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Nulling these lets the next startRunGpsDemo build a new thread and handler.
        createGpsThread = null;
        handler = null;
        GpsManager.getInstance().setDemo(false);
    }
}
