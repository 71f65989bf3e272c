/*
 * View half of the offline map screen, bound to IMapOfflinePresenter through BaseView. The
 * presenter passes it Baidu offline records to list, either downloaded cities or searchable ones,
 * or calls a showNo method when there is nothing to list.
 */
package com.meldara.gis.mapmanager.Interface.map;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.meldara.controlset.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded cities arrive as MKOLUpdateElement, while full and queried lists arrive as
 * MKOLSearchRecord.
 */
public interface IMapOfflineView extends BaseView<IMapOfflinePresenter> {

    /**
     * 显示所有已经下载的城市
     * @param localCities
     */
    void showAlreadyDownCities(final ArrayList<MKOLUpdateElement> localCities);

    /**
     * 显示所有的城市（包含热门城市）
     * @param allCities
     */
    void showAllCities(final List<MKOLSearchRecord> allCities);

    /**
     * 显示查询的城市
     * @param selectCities
     */
    void showQueryCity(final List<MKOLSearchRecord> selectCities);

    /**
     * 没有搜到可以下载的城市
     */
    void showNoOnLineCity();

    /**
     * 没有本地可下载的城市
     */
    void showNoLocalCity();
}
