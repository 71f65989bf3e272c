/*
 * Holds one position fix: geodetic latitude and longitude in radians, height, velocity components,
 * validity flags, solution counters and 16 satellite slots. clone copies every scalar by value and
 * copies the satellites deeply, so editing a satellite in the clone leaves the original untouched.
 */
package com.meldara.communication;

import java.io.Serializable;

class PositionData implements Serializable, Cloneable {
    /**
     * 高程
     */
    public double height;
    /**
     * 大地纬度（rad）
     */
    public double latitude;
    /**
     * 大地经度（rad）
     */
    public double longitude;
    /**
     * 是否固定解
     */
    public boolean isFixed;
    /**
     * 数据是否有效
     */
    public boolean isValid;
    /**
     * 天顶位置精度指标
     */
    public double hdop;
    /**
     * 卫星数
     */
    public int numSatellites;
    /**
     * 观测值数量
     */
    public int numObservations;
    /**
     * 解算时使用的观测值数量
     */
    public int numUsed;
    /**
     * 迭代次数
     */
    public int numIterations;
    /**
     * 固定解数量
     */
    public int numFixed;
    /**
     * 警告数量
     */
    public int numWarnings;
    /**
     * 卫星数组
     */
    public Satellite2[] satellites;
    public double velocityEast;
    public double velocityNorth;
    public double velocityUp;

    {
        // 创建常规卫星
        satellites = new Satellite2[16];
    }

    @Override
    public Object clone() {
        PositionData data = new PositionData();
        data.numSatellites = numSatellites;
        data.numObservations = numObservations;
        data.numUsed = numUsed;
        data.numIterations = numIterations;
        data.numFixed = numFixed;
        data.numWarnings = numWarnings;
        data.isValid = isValid;
        data.isFixed = isFixed;
        data.latitude = latitude;
        data.longitude = longitude;
        data.height = height;
        data.velocityNorth = velocityNorth;
        data.velocityEast = velocityEast;
        data.velocityUp = velocityUp;
        data.hdop = hdop;

        // satellites must stay no longer than 16 entries, because the copy's array comes from the
        // initializer with 16 slots; each non-null entry is rebuilt from its prn, elevation and
        // azimuth only.
        for (int i = 0; i < satellites.length; ++i) {
            Satellite2 satellite = satellites[i];
            if (satellite != null) {
                Satellite2 sat = new Satellite2(satellite.prn, satellite.elevation, satellite.azimuth);
                data.satellites[i] = sat;
            } else {
                data.satellites[i] = null;
            }
        }
        return data;
    }
}
