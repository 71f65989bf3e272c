/*
 * Deletes features on the Baidu map. start() clears CollectHelper's edit status, sets the operator
 * type to Delete, shows the delete UI and listens for feature clicks. Each click builds a
 * one-entry map of layer name to feature id and hands it to the view's delete dialog. deleteData
 * removes the features from the stored data first, and only if that succeeds removes each one from
 * BdLayerManager. stop() hides the delete UI and stops listening for clicks.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeletePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeleteView;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.HashMap;
import java.util.Map;

public class PluginDeleteBd extends BasePluginPresenter implements IPluginDeletePresenter {
    private IPluginDeleteView mView;
    private BaiduMap mBaiduMap;
    public PluginDeleteBd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        mView = (IPluginDeleteView) mPluginView;
        mBaiduMap = (BaiduMap) mDecoratorPresenter.getMap();
    }

    @Override
    public void start() {
        CollectHelper.getInstance().clearEditStatus();
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Delete);
        showSate(true);
        if(BdLayerManager.getInstance() != null){
            BdLayerManager.getInstance().clearBuffer();
        }
        BdLayerManager.getInstance().startFeatureClick(new IFeatureClickListener() {
            @Override
            public void featureClickCallBack(FeatureInfo fInfo) {
                // A fresh map is built for each click and holds only the clicked feature: layer
                // "roads" with id 12 becomes {"roads": [12]}. Nothing is deleted here; the map
                // only goes to the view.
                Map<String, int[]> deleteData = new HashMap<>();
                deleteData.put(fInfo.getLayerName(), new int[]{fInfo.getFeatureId()});
                mView.showDeleteDialog(deleteData);
            }
        });
    }

    @Override
    public void stop() {
        showSate(false);
        BdLayerManager.getInstance().stopFeatureClick();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    private void showSate(final boolean isDeleteStart) {
        // UI changes are posted through mHandler, so they run on that handler's thread instead of
        // running inline in the caller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDeleteStart) {
                    mView.showDeleteStart();
                } else {
                    mView.showDeleteStop();
                }
            }
        });
    }

    @Override
    public void deleteData(Map<String, int[]> deleteMap) {
        // Storage is updated first. The map layers are touched only when that returns true; a
        // false result leaves the display unchanged and reports failure.
        if (mDecoratorPresenter.getData().deleteData(deleteMap)) {
            for (Map.Entry<String, int[]> entry : deleteMap.entrySet()) {
                int[] ids = entry.getValue();
                // Entries with null or empty id arrays are skipped. Each id gets its own
                // FeatureInfo and deleteFeature call, so {"roads": [3, 7]} makes two calls.
                if (ids != null && ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        FeatureInfo fInfo = new FeatureInfo();
                        fInfo.setLayerName(entry.getKey());
                        fInfo.setFeatureId(ids[i]);
                        BdLayerManager.getInstance().deleteFeature(entry.getKey(), fInfo);
                    }
                }
            }
            mView.showDeleteSuccessful();
        } else {
            mView.showDeleteFailed();
        }
    }
}
