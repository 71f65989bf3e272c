/*
 * Runs the delete tool on the Google map. start clears any edit state, sets the current operation
 * to Delete, tells the view deletion has begun and turns on feature clicks, so tapping a feature
 * opens a confirmation dialog for that one feature. deleteData removes the given features from the
 * stored data. Only if that succeeds does it also remove them from the Google layer manager's
 * drawn features, and then it reports the outcome to the view. stop resets the view state and
 * turns feature clicks off again.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeletePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeleteView;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：执行删除功能
 */

public class PluginDeleteGoogle extends BasePluginPresenter implements
        IPluginDeletePresenter {
    public static String TAG = PluginDeleteGoogle.class
            .getSimpleName();

    // 内部引用
    private GoogleMap mGoogleMap;
    private IPluginDeleteView mView;

    public PluginDeleteGoogle(Context context,
                              ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        // mPluginView, as set up by the base constructor, must be an IPluginDeleteView, otherwise
        // this cast throws ClassCastException.
        this.mView = (IPluginDeleteView) mPluginView;
        // The decorator's map must be a GoogleMap for this cast to succeed.
        mGoogleMap = (GoogleMap) (mDecoratorPresenter.getMap());
    }

    @Override
    public void start() {
        // 删除地块时，要分析是否要清空编辑地块，做相应的处理
        CollectHelper.getInstance().clearEditStatus();
        TempDataManage.getInstance().setCurrentOperatorType(
                EnumOperatorType.Delete);
        showSate(true);

        // 开启地块点击实现地块删除

        // 清空地块
        if(GoogleLayerManager.getInstance() != null) {
            // The layer manager's buffer is cleared before feature clicks are turned on. The whole
            // block is skipped when no manager instance exists, so tapping a feature then does
            // nothing.
            GoogleLayerManager.getInstance().clearBuffer();
            GoogleLayerManager.getInstance().startFeatureClick(new IFeatureClickListener() {
                @Override
                public void featureClickCallBack(FeatureInfo info) {
                    // Each tap builds a map with one entry, the tapped feature's layer name mapped
                    // to a one-element id array; layer A with id 12 gives {A: [12]}, the same
                    // shape deleteData takes.
                    Map<String, int[]> layerInfo = new HashMap<>();
                    layerInfo.put(info.getLayerName(), new int[] { info.getFeatureId() });

                    // 弹出删除确认对话框
                    mView.showDeleteDialog(layerInfo);
                }
            });
        }

    }

    /**
     * 摧毁
     */
    @Override
    public void stop() {
        // Resets the view and turns feature clicks off, so later taps no longer open the delete
        // dialog.
        showSate(false);

        if(GoogleLayerManager.getInstance() != null) {
            GoogleLayerManager.getInstance().stopFeatureClick();
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {

    }

    /**
     * 相应界面处理
     *
     * @param isDeleteStart 是否开始删除
     */
    private void showSate(final boolean isDeleteStart) {
        // The view change is queued on mHandler rather than called directly, so start and stop
        // never touch the view on their own thread.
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


    /**
     * 删除数据
     *
     * @param infos 图层名称与要素编号
     */
    @Override
    public void deleteData(Map<String, int[]> infos) {

        // 组织出通用数据结构进行数据删除
        boolean isSuccess = mDecoratorPresenter.getData().deleteData(infos);

        // Drawn features are removed only when the data delete reports success; on failure the map
        // is left as it is and the view shows the failure.
        if (isSuccess) {
            // 地图界面上绘制删除成功

            for(Map.Entry<String, int[]> entry : infos.entrySet()){
                int[] values = entry.getValue();
                // Layers with a null or empty id array are skipped; otherwise each id becomes its
                // own deleteFeature call, so {A: [3, 7]} gives two calls for layer A.
                if (values != null && values.length > 0) {
                    for(int i=0;i<values.length;i++){
                        FeatureInfo info = new FeatureInfo();
                        info.setLayerName(entry.getKey());
                        info.setFeatureId(values[i]);

                        // The manager is checked per feature; without an instance the data is
                        // still deleted and success is still shown, but nothing is removed from
                        // the map.
                        if(GoogleLayerManager.getInstance() != null) {
                            GoogleLayerManager.getInstance().deleteFeature(entry.getKey(), info);
                        }
                    }

                }
            }
            mView.showDeleteSuccessful();
        } else {
            mView.showDeleteFailed();
        }

    }
}
