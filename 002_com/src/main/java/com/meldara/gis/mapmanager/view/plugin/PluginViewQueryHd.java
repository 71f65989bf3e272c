/*
 * Rectangle-select query tool for the HD map. startMapQuery saves the collect tool state, attaches
 * a notifier and switches to extended rectangle select. Each select event gathers the object ids
 * of the features hit in every layer and hands the layer-to-ids map to the decorated map view.
 * stopMapQuery detaches the notifier, clears the selection, restores the saved tool state and
 * returns to panning. setBackgroundInfo itself also resets the tool to pan, which makes the order
 * in startMapQuery matter.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryView;
import com.meldara.gis.mapmanager.R;

import java.util.HashMap;
import java.util.Map;

public class PluginViewQueryHd extends BasePluginView implements IPluginQueryView {

    private IPluginQueryPresenter mPresenter;
    private OV_MapView mMapView;

    public PluginViewQueryHd(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
        mMapView = (OV_MapView) mDecoratorMapView.getMapView();
    }

    @Override
    public void setPresenter(Object presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void startMapQuery() {
        setBackgroundInfo(true);

        if (mMapView.getGisTool() == null) {
            // 初始化Gis工具为漫游模式
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        }

        // The tool state is saved before the query tool replaces it, so stopMapQuery can restore
        // it.
        CollectHelper.getInstance().saveMapToolSate();

        mMapView.getGisToolManager().setNotify(mToolNotify); // 编辑工具关联监听对象
        // This must come after setBackgroundInfo, because that call sets the tool back to pan.
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX);
    }

    @Override
    public void stopMapQuery() {
        setBackgroundInfo(false);

        mMapView.getGisToolManager().setNotify(null);
        clearSelectedFeature();
        // The saved state is restored after the selection is cleared, and the final pan tool and
        // refresh follow.
        CollectHelper.getInstance().recoveryMapToolSate();
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);

    }


    @Override
    public void selectDatas(Map<String, int[]> mapData) {
        mDecoratorMapView.selectData(mapData);
    }

    private OV_GisTool.ToolNotify mToolNotify = new OV_GisTool.ToolNotify() {
        @Override
        public void onEditStatusChange(OV_GisTool sender, EditStatus status, ExtraData extra) {
            switch (status) {
                case EditStatus_Select_Ex: {
                    // A null result, or one with no layers, leaves the current selection as it is.
                    IEStruct.QueryRect_Layer_FeatureSet queryRect_layer_featureSet = sender.asIEGisTool().GetRectSelExFeatureSet();
                    if (queryRect_layer_featureSet == null || queryRect_layer_featureSet.getLayerNum() == 0) {
                        break;
                    }

                    Map<String, int[]> selectData = new HashMap<>();

                    IEStruct.Layer_FeatureSet[] layer_featureSets = queryRect_layer_featureSet.getLayerQuery();
                    if (layer_featureSets != null) {
                        int[] oidList;
                        IEFeatureSet featureSet;
                        for (int index=0; index < layer_featureSets.length; index++) {
                            featureSet = layer_featureSets[index].getFeatureSet();
                            if (featureSet == null || featureSet.GetFeatureCount() <= 0) {
                                continue;
                            }

                            // The array is sized to the layer's feature count, then filled with
                            // GetOID of features 0 to n-1 whenever GetFeatureIDList reports any
                            // ids. Example: a layer with 3 features maps its name to an int[3] of
                            // their OIDs.
                            oidList = new int[featureSet.GetFeatureCount()];
                            int count = featureSet.GetFeatureIDList(oidList);
                            if (count > 0) {
                                for (int i = 0; i < oidList.length; i++) {
                                    oidList[i] = featureSet.GetFeature(i).GetOID();
                                }
                                selectData.put(layer_featureSets[index].getLayer().GetLayerName(), oidList);
                            }
                        }

                        // Runs whenever the layer array exists, even if every layer was skipped
                        // and the map is empty.
                        selectDatas(selectData);
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    private void clearSelectedFeature()
    {
        mMapView.getGisToolManager().clearSelectFeatures();
    }

    private void setBackgroundInfo(boolean isEnabled) {
        setBackground(isEnabled ? R.drawable.mapview_identity_p : R.drawable.mapview_identity_n,
                mContext.getString(R.string.map_toolbar_query_name), isEnabled, false);
        // Resets the tool to pan and asks the map to update, whether the query is being enabled or
        // disabled.
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    }
}
