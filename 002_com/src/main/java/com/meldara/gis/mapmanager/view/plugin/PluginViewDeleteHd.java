/*
 * Drives rectangle-select deletion on the OV_MapView. showDeleteStart saves the current tool
 * state, registers mToolNotify and switches to the extended rectangle-select tool. When a
 * selection completes, the notify callback collects feature ids per layer name and opens the
 * confirmation dialog. Confirming passes that map to the presenter's deleteData, and either button
 * clears the map selection. showDeleteStop undoes the setup in reverse: it detaches the notify,
 * clears the selection, restores the saved tool state, then sets pan and requests an update
 * without redraw.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeletePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginDeleteView;
import com.meldara.gis.mapmanager.R;

import java.util.HashMap;
import java.util.Map;

public class PluginViewDeleteHd extends BasePluginView implements IPluginDeleteView {

    private IPluginDeletePresenter mPresenter;
    private OV_MapView mMapView;


    public PluginViewDeleteHd(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
        // The cast runs at construction, so the decorator's map view must already be an OV_MapView
        // when this plugin is created, or a ClassCastException is thrown.
        mMapView = ((OV_MapView) mDecoratorMapView.getMapView());
    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
        mPresenter = (IPluginDeletePresenter) presenter;
    }

    /**
     * Clears the features that the gis tool manager holds as selected, so the highlighted result
     * of a rectangle drag goes away.
     */
    private void clearSelectedFeature() {
        mMapView.getGisToolManager().clearSelectFeatures();
    }

    @Override
    public void showDeleteStart() {
        setBackgroundInfo(true);
        if (mMapView.getGisTool() == null)
            mMapView.setGisTool(PAN);
        // The tool state is saved before the notify is attached and the select tool is set, which
        // pairs it with recoveryMapToolSate in showDeleteStop.
        CollectHelper.getInstance().saveMapToolSate();
        mMapView.getGisToolManager().setNotify(mToolNotify);
        // Only after the notify is attached is the extended rectangle-select tool activated, so
        // the first completed selection already reaches mToolNotify.
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX);
    }

    @Override
    public void showDeleteStop() {
        setBackgroundInfo(false);
        // The notify is detached before the selection is cleared and the tools change, so later
        // tool events no longer reach mToolNotify.
        mMapView.getGisToolManager().setNotify(null);
        clearSelectedFeature();
        CollectHelper.getInstance().recoveryMapToolSate();
        // Pan is set after the saved state is recovered, so the map always ends on the pan tool
        // with an update that does not redraw.
        mMapView.setGisTool(PAN);
        mMapView.SetAction(ACT_UPDATE_NO_REDRAW, true);
    }

    @Override
    public void showDeleteSuccessful() {
        ToastHelper.showShortToast(R.string.plugin_delete_suf);
    }

    @Override
    public void showDeleteFailed() {
        ToastHelper.showShortToast(R.string.plugin_delete_failed);
    }

    @Override
    public void showDeleteDialog(final Map<String, int[]> data) {
        final Dialog sureDialog = new Dialog(mContext, mContext.getString(R.string.plugin_delete_dialog_title), mContext.getString(R.string.plugin_delete_dialog_msg));
        sureDialog.addCancelButton(mContext.getString(R.string.plugin_delete_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also clears the map selection, so the highlighted features do not stay
                // after the dialog closes.
                clearSelectedFeature();
                sureDialog.dismiss();
            }
        });
        sureDialog.show();
        sureDialog.getButtonAccept().setText(mContext.getString(R.string.plugin_delete_dialog_continue));
        sureDialog.getButtonAccept().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other delete views, deletion runs directly in the click handler
                // instead of being posted to a handler, and the selection is cleared before the
                // dismiss.
                mPresenter.deleteData(data);
                clearSelectedFeature();
                sureDialog.dismiss();
            }
        });
    }

    /**
     * Instance field initializers, so these shorthands are set before the constructor body runs
     * and are ready for every method.
     */
    private IEMapView_Base.EMAP_ACTION ACT_UPDATE_NO_REDRAW = IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW;
    private IEMapView_Base.EMAP_TOOL PAN = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN;

    private void setBackgroundInfo(boolean b) {
        setBackground(b ? R.drawable.mapview_delete_p : R.drawable.mapview_delete_n,
                mContext.getString(R.string.map_toolbar_delete_name), b, false);
        // Every highlight change, on or off, also puts the map on the pan tool and requests an
        // update without redraw; showDeleteStart then replaces pan with the select tool.
        mMapView.setGisTool(PAN);
        mMapView.SetAction(ACT_UPDATE_NO_REDRAW, true);
    }

    /**
     * Receives edit-status events from the gis tool manager while delete mode is on; it handles
     * only EditStatus_Select_Ex and ignores every other status.
     */
    private OV_GisTool.ToolNotify mToolNotify = new OV_GisTool.ToolNotify() {

        @Override
        public void onEditStatusChange(OV_GisTool tool, EditStatus status, ExtraData extraData) {
            switch (status) {
                case EditStatus_Select_Ex:
                    final IEStruct.QueryRect_Layer_FeatureSet queryRectLayerFeatureSet = tool.asIEGisTool().GetRectSelExFeatureSet();
                    // A missing result or one with zero layers returns early, so a drag that hits
                    // nothing opens no dialog.
                    if (queryRectLayerFeatureSet == null || queryRectLayerFeatureSet.getLayerNum() == 0)
                        return;
                    Map<String, int[]> selectedFeatures = new HashMap<String, int[]>();
                    IEStruct.Layer_FeatureSet[] layerFeatureSets = queryRectLayerFeatureSet.getLayerQuery();
                    if (layerFeatureSets == null) return;
                    for (int j = 0; j < layerFeatureSets.length; j++) {
                        final IEFeatureSet pFeatureSet = layerFeatureSets[j].getFeatureSet();
                        if (pFeatureSet != null && pFeatureSet.GetFeatureCount() > 0) {
                            // The array is sized to the layer's feature count and filled by
                            // GetFeatureIDList. For example, a rectangle that touches 3 features
                            // in layer A and none in layer B yields {A: [3 ids]}, with B skipped.
                            int[] ids = new int[pFeatureSet.GetFeatureCount()];
                            long result = pFeatureSet.GetFeatureIDList(ids);
                            // The entry is added only when the id call returns a positive value;
                            // because the key is the layer name, a later layer with the same name
                            // replaces the earlier ids.
                            if (result > 0)
                                selectedFeatures.put(layerFeatureSets[j].getLayer().GetLayerName(), ids);
                        }
                    }
                    // If every layer was skipped, no dialog is shown and the selection stays as it
                    // is.
                    if (selectedFeatures.isEmpty())
                        return;
                    showDeleteDialog(selectedFeatures);
                    break;
                default:
                    break;
            }
        }
    };
}
