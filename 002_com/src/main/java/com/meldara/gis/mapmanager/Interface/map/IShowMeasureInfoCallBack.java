package com.meldara.gis.mapmanager.Interface.map;

/**显示地图量测 回调
 *
 */
public interface IShowMeasureInfoCallBack {


    /**显示量距
     * @param isShow
     * @param measureStr
     */
    void showMeasureInfoCallBack(final boolean isShow,final String measureStr);
}
