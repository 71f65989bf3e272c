/*
 * Amend button for the OV_MapView engine. Starting amend presses the button, switches the map to
 * rectangle selection, shows a hint toast and reveals the collect-amend controls. Stopping returns
 * the map to panning and reverses the button and control changes.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendView;
import com.meldara.gis.mapmanager.R;

public class PluginViewAmendHd extends BasePluginView implements IPluginAmendView
{

    private IPluginAmendPresenter mPresenter;
    private OV_MapView mMapView;

    public PluginViewAmendHd(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
        // The decorated map must be an OV_MapView; the tool calls below depend on it.
        mMapView = (OV_MapView) mDecoratorMapView.getMapView();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
        mPresenter = (IPluginAmendPresenter) presenter;
    }

    @Override
    public void showAmendStart()
    {
        setBackgroundInfo(true);
        // When getViewTool gives null, the reset below is skipped.
        OV_GisTool gisTool = mMapView.getViewTool();
        // Reset an active extended rect-select tool before switching to plain rect-select
        if (gisTool != null && gisTool.GetToolType() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX)
        {
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL);
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        }
        // Set whether or not the reset ran, so each start ends in plain rectangle selection.
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT);
        ToastHelper.showShortToast(R.string.fragment_collect_amend_move_no_select_hint);
        setCollectAmendVissible(true);
    }

    @Override
    public void showAmendStop()
    {
        // Clearing to EMAP_TOOL_NULL before EMAP_TOOL_PAN uses the same sequence as the reset in
        // showAmendStart and leaves the map in pan mode.
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL);
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        setBackgroundInfo(false);
        setCollectAmendVissible(false);
    }

    private void setBackgroundInfo(boolean isClicked)
    {
        int resId = isClicked ? R.drawable.mapview_amend_p : R.drawable.mapview_amend_n;
        setBackground(resId, mContext.getString(R.string.map_toolbar_amend_name), isClicked, false);
    }
}
