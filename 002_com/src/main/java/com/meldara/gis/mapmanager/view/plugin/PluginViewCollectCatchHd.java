/*
 * Runs snap-to-node collection on the built-in 2D map. showStart sets the collect type, registers
 * mToolNotifyListener with the map's tool manager and selects the rectangle snap-nodes tool. The
 * tool reports node selections through that listener, which sends the snapped nodes to the
 * presenter and re-selects the snap tool; if nothing was snapped, it flashes the feature and shows
 * a tip instead. showStop undoes all of this: it cancels snapping, clears the selection,
 * unregisters the listener and returns to the pan tool. setPresenter must run before the first
 * node is snapped.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectCatchPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectCatchView;
import com.meldara.gis.mapmanager.R;

/**
 * 二维地图:捕捉采集实现界面
 */
public class PluginViewCollectCatchHd extends BasePluginView implements IPluginCollectCatchView{

  private IPluginCollectCatchPresenter mPresenter;
  private OV_MapView mMapView;
  /**
   * Set after the "no node caught" tip is shown and never cleared in this class, so the tip and
   * the flash appear at most once for each instance.
   */
  private boolean mIsTip = false;

  public PluginViewCollectCatchHd(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
    // The cast happens once, here, so the decorator must already hold an OV_MapView when this view
    // is constructed.
    mMapView = (OV_MapView) mDecoratorMapView.getMapView();
  }

  @Override public void showStart(final GeoType type) {
    // The listener, tool and button change only when the helper accepts the type; otherwise
    // nothing changes.
    if (CollectHelper.getInstance().setCurrentCollectType(type)) {
      mMapView.getGisToolManager().setNotify(mToolNotifyListener);
      mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT);
      setBackgroundInfo(true);
    }
  }

  private void setBackgroundInfo(boolean bTrue) {
    int unCheckBg = R.drawable.collect_type_catch_n;
    int checkBg = R.drawable.collect_type_catch_p;
    //修改Button Ui
    setBackground((bTrue ? checkBg : unCheckBg),
        mContext.getString(R.string.collect_model_type_catch), bTrue, false);
  }

  @Override public void showStop() {
    //修改Button Ui
    setBackgroundInfo(false);

    mMapView.getGisToolManager().CancelSnapTool();
    mMapView.getGisToolManager().clearSelectFeatures();
    // Unregistering after cancel and clear means later tool events no longer reach the presenter.
    mMapView.getGisToolManager().setNotify(null);
    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
    mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
  }

  @Override public void setPresenter(Object presenter) {
    super.setPresenter(presenter);
    mPresenter = (IPluginCollectCatchPresenter) presenter;
  }

  private OV_GisTool.ToolNotify mToolNotifyListener = new OV_GisTool.ToolNotify() {
    @Override
    public void onEditStatusChange(final OV_GisTool ovGisTool, OV_GisTool.ToolNotify.EditStatus eStatus,
        OV_GisTool.ToolNotify.ExtraData data) {
      switch (eStatus) {
        case EditStatus_NodeSelect:
          // A count of zero or less means the selection rectangle caught no node.
          if (ovGisTool.GetSnapNodesCount() <= 0) {
            if (!mIsTip) {
              // The flash and the toast both run inside a Runnable posted to mHandler, while the
              // flag is set right away, so a second empty selection posts nothing more.
              mHandler.post(new Runnable() {
                @Override public void run() {
                  IEFeature catchFeature = ovGisTool.GetSnapNodesFeature();
                  if (catchFeature != null) {
                    mMapView.FlashFeature(catchFeature,
                        mContext.getResources().getColor(R.color.feature_flash));
                  }
                  ToastHelper.showShortToast(R.string.collect_tip_catch_node);
                }
              });

              mIsTip = true;
            }
          } else {
            mPresenter.collectPoint(ovGisTool.GetSnapNodes());
            // Re-selecting the snap tool after each capture leaves the user ready to snap the next
            // node.
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT);
          }
          // Runs on both branches, so the tool change takes effect whether or not a node was
          // caught.
          mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
          break;
        default:
          break;
      }
    }
  };
}
