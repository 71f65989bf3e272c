/*
 * Serves as the base for the edit-layer plugin views. showLayers opens a layer manager activity,
 * found by class name, with a flag asking it to select an edit layer and with the current edit
 * layer name from the decorator map view. It starts that activity for a result with request code
 * 2004. setEditLayer forwards a chosen name to the presenter and returns the presenter's boolean,
 * and setPresenter stores the presenter before calling the base class.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginEditLayerPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginEditLayerView;

public class PluginViewEditLayer extends BasePluginView implements IPluginEditLayerView {

    private AlertDialog mDialog;
    private LayerAdapter mEditLayerAdapter;
    private AnimalRecyclerView mRecyclerViewLayer;
    private IPluginEditLayerPresenter mPresenter;

    public PluginViewEditLayer(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }

    @Override
    public void showLayers() {
        // The context is cast to AppCompatActivity for startActivityForResult, so this view must
        // be built with an activity of that type.
        Intent intent = new Intent();
        try {
            intent.setClass(mContext, Class.forName("com.meldara.hiqiipe.LayerManagerActivity"));
            intent.putExtra("select_edit_layer", true);
            intent.putExtra("edit_layer_name", mDecoratorMapView.getEditLayerName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The method returns on a missing class, so no activity is started and no result with
            // code 2004 arrives.
            return;
        }
        ((AppCompatActivity) mContext).startActivityForResult(intent, 2004);
    }

    /**
     * Returns whatever the presenter reports for the given layer name and relies on setPresenter
     * having run first.
     */
    protected boolean setEditLayer(String layerName) {
        return mPresenter.setEditLayer(layerName);
    }

    /**
     * Cancels and dismisses the dialog, then drops the reference, so a second call finds null and
     * does nothing.
     */
    private void stopDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (IPluginEditLayerPresenter) presenter;
        super.setPresenter(presenter);
    }
}
