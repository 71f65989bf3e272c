/*
 * Runs the delete tool for the HD map. start clears edit state, sets the current operation to
 * Delete and tells the view deletion has started; stop tells the view it has stopped. deleteData
 * removes features from the stored data, asks the map view for a full redraw whether or not the
 * delete succeeded, and then reports success or failure. No feature click handling is set up here.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeletePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeleteView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

import java.util.Map;

/**
 * 功能：执行删除功能
 */

public class PluginDeleteHd extends BasePluginPresenter implements IPluginDeletePresenter {
    // 内部引用
    private IPluginDeleteView mView;

    public PluginDeleteHd(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        // mPluginView must be an IPluginDeleteView, otherwise this cast throws ClassCastException.
        this.mView = (IPluginDeleteView) mPluginView;
    }

    @Override
    public void start() {
        // 删除地块时，要分析是否要清空编辑地块，做相应的处理
        CollectHelper.getInstance().clearEditStatus();
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Delete);
        showSate(true);
    }

    /**
     * 相应界面处理
     *
     * @param isDeleteStart 是否开始删除
     */
    private void showSate(final boolean isDeleteStart) {
        // Queued on mHandler instead of calling the view directly.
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
     * 摧毁
     */
    @Override
    public void stop() {
        showSate(false);
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {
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

        // The redraw flag is set before reDrawMap, and both run even when isSuccess is false, so
        // the map is redrawn in either case.
        SystemSettingManager.getInstance().setIsRedrawMap(true);
        mDecoratorPresenter.getMapView().reDrawMap();

        if (isSuccess) {
            // 地图界面上绘制删除成功
            mView.showDeleteSuccessful();
        } else {
            mView.showDeleteFailed();
        }
    }

}
