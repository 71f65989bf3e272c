/*
 * Drives the offline map download screen on top of MKOfflineMap. The constructor creates the
 * offline map and initialises it with a state listener. The public methods start, pause or remove
 * a city download and then reload the list of local downloads into the view. The search methods
 * show either the full online city list or the cities whose names contain a query. Download
 * progress events from the SDK also trigger the local-list reload, and dispose destroys the
 * offline map.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.meldara.gis.mapmanager.Interface.map.IMapOfflinePresenter;
import com.meldara.gis.mapmanager.Interface.map.IMapOfflineView;
import com.meldara.utils.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class MapOfflinePresenter implements IMapOfflinePresenter {
    /**
     * Filled by getAllCities and read by searchCities.
     */
    private List<MKOLSearchRecord> mMKOLSearchRecordList;
    private List<MKOLSearchRecord> oneMKOLSearchRecordList;
    private ArrayList<MKOLUpdateElement> localMapList;
    private Context mContext;
    private IMapOfflineView mMapOfflineView;
    private MKOfflineMap mOffline;

    public MapOfflinePresenter(Context context, IMapOfflineView offlineView) {
        mMapOfflineView = offlineView;
        mContext = context;
        mOffline = new MKOfflineMap();
        // The listener field is initialised before the constructor body runs, so it is already set
        // when passed to init here.
        mOffline.init(mOfflineMapListener);
    }

    // 离线地图状态监听
    private MKOfflineMapListener mOfflineMapListener = new MKOfflineMapListener() {

        @Override
        public void onGetOfflineMapState(int type, int state) {
            switch (type) {
                case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                    // 处理下载进度更新提示
                    MKOLUpdateElement update = mOffline.getUpdateInfo(state);
                    if (update != null) {
                        getLocalCities();
                    }
                    break;
                default:
                    break;
            }

        }
    };


    private void getAllCities() {
        mMKOLSearchRecordList = mOffline.getOfflineCityList();
        // A null city list is replaced by an empty one, so later searches see zero cities, and the
        // view is told there is no online city instead of being given a list.
        if (mMKOLSearchRecordList == null) {
            mMKOLSearchRecordList = new ArrayList<MKOLSearchRecord>();
            mMapOfflineView.showNoOnLineCity();
            return;
        }
        mMapOfflineView.showAllCities(mMKOLSearchRecordList);
    }

    //获取本地已下载离线城市数据
    private void getLocalCities() {
        localMapList = mOffline.getAllUpdateInfo();
        if (localMapList == null) {
            // Same pattern for downloaded cities: null becomes an empty list and the empty state
            // is shown.
            localMapList = new ArrayList<MKOLUpdateElement>();
            mMapOfflineView.showNoLocalCity();
            return;
        }
        mMapOfflineView.showAlreadyDownCities(localMapList);
    }

    @Override
    public void startDownCity(int cityId) {
        mOffline.start(cityId);
        // Reloading right after start lets the view show the new download state; pause and remove
        // below do the same.
        getLocalCities();
    }

    @Override
    public void pauseDownCity(int cityId) {
        mOffline.pause(cityId);
        getLocalCities();
    }

    @Override
    public void removeDownCity(int cityId) {
        mOffline.remove(cityId);
        getLocalCities();
    }

    @Override
    public boolean hasNetWork() {
        return NetHelper.hasNetWork(mContext);
    }

    @Override
    public void dispose() {
        if (mOffline != null) {
            // Nulling the field after destroy lets a second dispose call skip the destroy.
            mOffline.destroy();
            mOffline = null;
        }
    }

    @Override
    public void searchCities(String msg) {
        int i;
        oneMKOLSearchRecordList = new ArrayList<MKOLSearchRecord>();
        for (i = 0; i < mMKOLSearchRecordList.size(); i++) {
            // Matching is a plain case-sensitive substring test, so an empty query matches every
            // city, and a query of "an" matches any name containing those two characters in that
            // order.
            if (mMKOLSearchRecordList.get(i).cityName.contains(msg)) {
                oneMKOLSearchRecordList.add(mMKOLSearchRecordList.get(i));

            }
        }
        mMapOfflineView.showQueryCity(oneMKOLSearchRecordList);
    }

    @Override
    public void searchAllCities() {
        getAllCities();
    }

    @Override
    public void searchAllLocalCities() {
        getLocalCities();
    }
}
