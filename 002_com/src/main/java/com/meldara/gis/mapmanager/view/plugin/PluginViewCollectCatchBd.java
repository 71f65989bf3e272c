/*
 * Placeholder for snap (capture) collection on the Baidu map: it meets the collect-catch view
 * contract, but showStart and showStop are empty, so starting or stopping snap collection here
 * changes neither the map nor the button.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectCatchView;

/**
 * 百度:捕捉采集实现界面
 */
public class PluginViewCollectCatchBd extends BasePluginView implements IPluginCollectCatchView{

  public PluginViewCollectCatchBd(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
  }

  @Override public void showStart(final GeoType type) {
  }

  @Override public void showStop() {
  }
}
