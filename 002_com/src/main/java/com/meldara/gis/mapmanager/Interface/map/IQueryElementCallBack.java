package com.meldara.gis.mapmanager.Interface.map;

/**
 * 触摸要素 回调
 *
 */
public interface IQueryElementCallBack {
    /**拿到 被选中的数据，回调给地图页面 做相应处理
     * @param datas
     */
    void getQueryDatas(final Object datas);
}
