/*
 * Holds one flag selecting BLH east/west/south/north direction configuration, off by default.
 */
package com.meldara.coordinatemanager.base;

public class CoordinateSetting {
    /**
     * 是否使用BLH东西南北方向配置
     */
    public boolean BLHisLocate = false;
}
