/*
 * Lets the user pick a point-collection method. The constructor caches the collect types from the
 * map data. start then checks, in order, that types exist, that some layer is visible and that an
 * edit layer is set, showing a toast and stopping at the first check that fails. When all pass, it
 * marks the type whose name matches the current collect type and posts the selection dialog to the
 * view. The chosen type comes back through setCurrentCollectPlugin, which hands it to the
 * decorator presenter and the map data.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;

import java.util.ArrayList;

/**
 * 打点的插件
 *
 */

public class PluginCollect extends BasePluginPresenter implements IPluginCollectPresenter {

    private IPluginCollectView mCollectView;

    private ArrayList<MapCollectPlugin> mCollectTypes;
    
    
    public PluginCollect(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mCollectView = (IPluginCollectView) mPluginView;
        // The list is read once here, so start works on the types present when the plugin was
        // built; the cast needs the data to return an ArrayList.
        mCollectTypes = (ArrayList<MapCollectPlugin>) mDecoratorPresenter.getData().getCollectTypes();

    }

    /**
     *     启动打点插件
     *
     */
    @Override
    public void start() {
        if(mCollectTypes == null || mCollectTypes.size() == 0){
            ToastHelper.showShortToast(R.string.collect_type_no_support);
        }else if(mDecoratorPresenter.getData().getVisibleLayers() == null ||
                mDecoratorPresenter.getData().getVisibleLayers().isEmpty()){
            ToastHelper.showShortToast(R.string.collect_type_no_layer_hint);
        } else {
            if(!isSetEditLayer()){
                ToastHelper.showShortToast(R.string.collect_type_set_edit_layer_first);
            }else{
                if(mCollectTypes != null && !mCollectTypes.isEmpty()){
                    for(MapCollectPlugin plugin : mCollectTypes){
                        // Only a name equal to the current collect type is selected, and every
                        // other entry is cleared; with current type A and list A, B, entry A ends
                        // up selected and B unselected.
                        if(plugin.getName().equals(mDecoratorPresenter.getData().getCurrentCollectType())){
                            plugin.setIsSelected(true);
                        }else{
                            plugin.setIsSelected(false);
                        }
                    }
                }

                showSelectCollectTypeDialog(mCollectTypes);
            }
        }
    }

    /**
     *     是否设置编辑图层
     *
     */
    private boolean isSetEditLayer(){
        // Besides answering, a missing edit layer starts the edit-layer plugin so the user can
        // choose one, which is why start then only shows a hint.
        String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        if(editLayerName == null || editLayerName.isEmpty()){
            PluginViewEditLayer mPluginViewEditLayer = new PluginViewEditLayer(mContext, mDecoratorPresenter.getMapView());
            PluginEditLayer mPluginEditLayer = new PluginEditLayer(mContext, mDecoratorPresenter, mPluginViewEditLayer);
            mPluginViewEditLayer.setPresenter(mPluginEditLayer);
            mPluginEditLayer.start();
            return false;
        }else{
            return true;
        }
    }

    /**
     *     显示选择采集方式对话框
     *
     */
    private void showSelectCollectTypeDialog(final ArrayList<MapCollectPlugin> collectTypes){
        // Posting through mHandler runs the dialog call on that handler's thread after start has
        // returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCollectView.showSelectCollectTypeDialog(collectTypes);
            }
        });
    }

    /**
     *     停止打点插件
     *
     */
    @Override
    public void stop() {
        mCollectView.stopDialog();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    /**
     *     设置打点插件
     *
     */
    @Override
    public void setCurrentCollectPlugin(MapCollectPlugin plugin) {
        // The decorator presenter receives a new MapToolPlugin holding nine values copied from the
        // selection, not the MapCollectPlugin itself.
        MapToolPlugin p = new MapToolPlugin();
        p.setIco(plugin.getIco());
        p.setId(plugin.getId());
        p.setIsClose(plugin.isIsClose());
        p.setIsCloseOther(plugin.isIsCloseOther());
        p.setIsPress(plugin.isPress());
        p.setIsEnable(plugin.isEnable());
        p.setIsWorkImmediately(plugin.isWorkImmediately());
        p.setName(plugin.getName());
        p.setPluginTypes(plugin.getPluginTypes());
        mDecoratorPresenter.setCurrentCollectType(p);
        mDecoratorPresenter.getData().setCollectTypes(plugin);
    }
}
