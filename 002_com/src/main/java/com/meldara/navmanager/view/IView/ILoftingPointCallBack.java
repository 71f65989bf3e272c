package com.meldara.navmanager.view.IView;

import com.meldara.navmanager.model.LoftingPoint;

/**
 * 在fragment之间传输数据
 */
public interface ILoftingPointCallBack {
    /**
     * 从控制面板拉取放样点并显示在地图中
     * @param loftingPoint
     * @param connectCOG
     * @param isSave
     */
    void pullLoftingPointFromPanel(LoftingPoint loftingPoint,boolean connectCOG,boolean isSave);
}
