/*
 * View contract for the lofting map, declared on the raw BaseView type, that shows lofting info, a
 * distance value and a direction string.
 */
package com.meldara.navmanager.view.IView;

import com.meldara.controlset.base.BaseView;

public interface ILoftingMapView extends BaseView{
    /**
     * 显示放样的信息如单位 单位样式 经纬度 shift偏移量等
     */
    void showLoftingInfo();

    /**
     * 显示放样距离
     */
    void showDistance(double distance);

    /**
     * 显示方向
     */
    void showDirection(String  direction);
}
