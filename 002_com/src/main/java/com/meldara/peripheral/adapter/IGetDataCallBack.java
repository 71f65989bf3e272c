package com.meldara.peripheral.adapter;

import android.content.Intent;

/**
 * <p>
 * Description: 用于处理非一般继承情况下的活动跳转带的数据
 */

public interface IGetDataCallBack {
    /**
     * 字典管理跳转数据
     *
     * @param intent activity跳转包含的Intent
     */
    void getDicManagerActivityData(Intent intent);

    /**
     * 坐标系统跳转数据
     *
     * @param intent activity跳转包含的Intent
     */
    void getCoordinateSystemActivityData(Intent intent);
}
