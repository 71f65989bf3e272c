/*
 * Keeps a short per-MAC history of recent signal readings in one shared instance and turns it into
 * a report string. addDeviceRssi stores each reading, passed through that MAC's own filter,
 * together with its arrival time. getRssiMap averages each device's readings from the last five
 * seconds and drops weak ones. When anything was reported, it empties all three maps so the next
 * report starts fresh. removeOldDevices and clearHisRssi prune devices that stopped reporting, and
 * all three maps share the same MAC keys.
 */
package com.cyrenex.android.common.blebase;

import com.cyrenex.android.common.util.Ulog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalRssiDataMap { //实时抓数的类

    private static final String tag = "LocalRssiDataMap";
    /**
     * Age window in milliseconds: getRssiMap averages only readings younger than this, and
     * clearHisRssi drops devices not updated for longer.
     */
    private static final int FILTER_INTERVAL = 5 * 1000; // 滤波器随时间清理
    private static final int MAX_DEVICE_RSSI_COUNT = 4;
    /**
     * An average must be strictly above this to be reported, so an average of exactly -93 is
     * dropped.
     */
    private static final int MIN_SIGNAL = -93;
    /**
     * Trim threshold for a device's history: once an add makes the list reach 5 entries the oldest
     * is removed, so at most 4 are kept.
     */
    static final int MaxList = 5;
    public static final int BleScanPerTime = 300;
    private static final long MAX_ALIVE_TIME = 10 * 1000; // 最大存活时间

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static LocalRssiDataMap instance = new LocalRssiDataMap();
    /**
     * These three values are only handed to each new filter's constructor.
     */
    private double constantVoltage = 140;
    private double measurementNoise = 0.1;
    private double processNoise = 0.01;
    private DecimalFormat df = new DecimalFormat("#0.000");

    /**
     * Per-MAC reading history, oldest first.
     */
    private Map<String, ArrayList<RssiData>> deviceRssiList = new Hashtable<String, ArrayList<RssiData>>(); //BLE mac
    private Map<String, Date> deviceRssiUpdateTime = new ConcurrentHashMap<String, Date>();
    private Map<String, Filter> kalmanFilterMap = new Hashtable<String, Filter>();

    /**
     * Offset added before filtering and subtracted afterwards, e.g. -80 becomes 120 for the filter
     * and the output 120 is stored as -80.
     */
    private static final int addedValue = 200;


    private LocalRssiDataMap() {
    }

    /**
     * 清空全部
     */
    private synchronized void clearRssiMap() {
        deviceRssiList.clear();
        deviceRssiUpdateTime.clear();
        kalmanFilterMap.clear();
    }

    public static LocalRssiDataMap getInstance() {
        return instance;
    }

    /**
     * 将抓取到的信标数据经滤波器处理后放入
     *
     * @param mac
     * @param newRssi
     */
    public void addDeviceRssi(String mac, Double newRssi) {
        // A MAC seen for the first time gets a new filter, a one-entry history and an update time;
        // later readings reuse that filter, so its state carries across calls for the same MAC.
        synchronized (this) {
            newRssi+=addedValue;
            ArrayList<RssiData> rssis = deviceRssiList.get(mac);
            long nowms = System.currentTimeMillis();
            if (rssis == null) {
                rssis = new ArrayList<RssiData>();
                Filter newFilter = new

                        DummyFilter(constantVoltage,
                        measurementNoise, processNoise);
                Double filterRssi = newFilter.doFilter(newRssi)-addedValue;
                RssiData rd = new RssiData();
                rd.rssi = filterRssi;
                rd.time = nowms;
                rssis.add(rd);
                kalmanFilterMap.put(mac, newFilter);
                deviceRssiList.put(mac, rssis);
                deviceRssiUpdateTime.put(mac, new Date());
            } else {
                Double filterRssi = kalmanFilterMap.get(mac).doFilter(newRssi);
                RssiData rd = new RssiData();
                rd.rssi = filterRssi-addedValue;
                rd.time = nowms;
                rssis.add(rd);
                if (rssis.size() >= MaxList)
                    rssis.remove(0); // 删除最旧的数据
                deviceRssiUpdateTime.put(mac, new Date());
            }
        }
    }

    /**
     * 清理超过5秒未更新的信标
     */
    protected void clearHisRssi() {
        // Iterating a copy of the keys lets entries be removed from the live map inside the loop.
        Map<String, Date> copy = new HashMap<String, Date>(deviceRssiUpdateTime);
        for (String mac : copy.keySet()) {
            Date updateTime = deviceRssiUpdateTime.get(mac);
            if (System.currentTimeMillis() - updateTime.getTime() > FILTER_INTERVAL) {
                Ulog.d(tag, "清理失效信标:" + mac);
                deviceRssiList.remove(mac);
                deviceRssiUpdateTime.remove(mac);
            }
        }
        deviceRssiUpdateTime.clear();
    }

    /**
     * 计算每个信标最近5秒内的平均信号，拼成 "mac#rssi$mac#rssi" 形式
     */
    public synchronized String getRssiMap() {

        Map<String, Double> RssiMap = new Hashtable<String, Double>();
        ArrayList<RssiData> rssis1;
        StringBuffer BstrBuffer = new StringBuffer();

        synchronized (this) {
            for (String mac : deviceRssiList.keySet()) {
                rssis1 = deviceRssiList.get(mac);

                // Averages a copy of the device's history, so the list held in the map is not
                // iterated directly.
                ArrayList<RssiData> rssis = new ArrayList<RssiData>(rssis1);

                Double sumRssi = 0.0;
                int i = 0;
                Double floor = 0.0;
                long newMS = new Date().getTime();
                long oldMS = Long.MAX_VALUE;
                Iterator<RssiData> itor1 = rssis.iterator();

                while (itor1.hasNext()) {

                    RssiData rd = itor1.next();
                    // Only readings younger than five seconds count; a device with none gets no
                    // entry and is left out of the report.
                    if (newMS - rd.time < FILTER_INTERVAL) { /// 时间距现在不到5秒
                        sumRssi = sumRssi + rd.rssi;
                        i++;
                        if (rd.time < oldMS) {
                            oldMS = rd.time; //rd.time最小的值，oldestMS
                        }
                    }
                }

                if (i > 0) {
                    // Example: -70.4 and -71.6 average to -71.0.
                    floor = (sumRssi / i);
                    RssiMap.put(mac, floor);
                }
            }
        }

        List<Map.Entry<String, Double>> rmlist = new ArrayList<Map.Entry<String, Double>>(RssiMap.entrySet());
        int RSize = rmlist.size();
        for (int ir=0; ir<RSize; ir++)
        {
            String macr = rmlist.get(ir).getKey();
            Double rssir = rmlist.get(ir).getValue();
            if (rssir > MIN_SIGNAL) {
                // The cast truncates toward zero, so -71.9 is reported as -71, and each entry is
                // written as mac#value followed by $.
                int rssiInt = (int) (double) rssir;
                BstrBuffer.append(macr + "#" + rssiInt + "$");
            }
        }

        String BstrMain="";
        if( BstrBuffer.length() > 1) {
            BstrMain = BstrBuffer.toString();
            // Drops the trailing $ so entries are separated only between them; entry order follows
            // the hash table's iteration and is not fixed.
            BstrMain = BstrMain.substring(0, BstrMain.length() - 1);
            // A non-empty report consumes the state: histories, update times and filters are all
            // cleared, so each device then starts again with a fresh filter. An empty report
            // leaves the maps untouched and returns an empty string.
            clearRssiMap();
            Ulog.i("ROCK getRssiMap", BstrMain+'\n');
        }
        else
            Ulog.i("ROCK getRssiMap","空的"+'\n');
        return BstrMain;
    }

    public void removeOldDevices() {
        synchronized (this) {
            // Works on a snapshot of the entries so removal from the live map is allowed; a device
            // whose last update is more than ten seconds old loses its history, its time and its
            // filter.
            Set<Entry<String, Date>> copy = new HashSet<Entry<String, Date>>(deviceRssiUpdateTime.entrySet());
            for (Entry<String, Date> en : copy) {
                Date time = en.getValue();
                if (time.before(new Date(System.currentTimeMillis() - MAX_ALIVE_TIME))) { // 如果10秒内数据没有更新，认为某信标已经远离，删除其缓存数据
                    deviceRssiUpdateTime.remove(en.getKey());
                    deviceRssiList.remove(en.getKey());
                    kalmanFilterMap.remove(en.getKey());
                }
            }
        }
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
