/*
 * Hand collection on the built-in 2D map: while it is active, a touch listener on the map view
 * sends the position where each touch ends, in view pixel coordinates, to the presenter.
 * showStartHandCollect presses the button only if the helper accepts the collect type, but it
 * attaches the listener either way. showStopHandCollect removes the listener, restores the pan
 * tool with a full redraw and releases the button. setPresenter must run before the first touch.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.R;

/**
 * 二维地图:手动采集实现界面
 */
public class PluginViewCollectHandHd extends BasePluginView implements IPluginCollectHandView{

  private static final String TAG = "PluginViewCollectHandHd";

  private IPluginCollectHandPresenter mPresenter;
  private OV_MapView mMapView;

  private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

    @Override public boolean onTouch(View view, MotionEvent event) {
      // Only ACTION_UP adds a point, so a drag adds one point where the finger lifts; for example,
      // a touch that goes down at (10, 20) and lifts at (40, 60) adds (40, 60) only.
      if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
        mPresenter.addCoordinate(event.getX(), event.getY());
      }
      // Returning true consumes every touch, so the map view does not handle touches itself while
      // collection is on.
      return true;
    }
  };

  public PluginViewCollectHandHd(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
    mMapView = (OV_MapView) mDecoratorMapView.getMapView();
  }

  @Override public void showStartHandCollect(final GeoType type) {
    if (CollectHelper.getInstance().setCurrentCollectType(type)) {
      //修改Button Ui
      setBackground(R.drawable.collect_type_hand_p,
          mContext.getString(R.string.collect_model_type_hand), true, false);
    }
    // Attached even when setCurrentCollectType rejected the type, so touches are collected while
    // the button still looks unpressed.
    mMapView.setOnTouchListener(mTouchListener);
  }

  @Override public void showStopHandCollect() {
    mMapView.setOnTouchListener(null);
    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
    // This stop path uses the redraw update action, while the snap and auto stops use the
    // no-redraw action.
    mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
    //修改Button Ui
    setBackground(R.drawable.collect_type_hand_n,
        mContext.getString(R.string.collect_model_type_hand), false, false);
  }

  @Override public void setPresenter(Object presenter) {
    super.setPresenter(presenter);
    mPresenter = (IPluginCollectHandPresenter) presenter;
  }
}
