/*
 * Hand collection on the Baidu map: while it is active, every tap on the map sends that point's
 * latitude and longitude to the presenter. showStartHandCollect attaches mTouchListener to the
 * BaiduMap and shows the pressed button, and showStopHandCollect detaches it and shows the
 * unpressed button again. setPresenter must have run before the first tap.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.R;

/**
 * 百度:手动采集实现界面
 */
public class PluginViewCollectHandBd extends BasePluginView implements IPluginCollectHandView{

  private IPluginCollectHandPresenter mPresenter;
  private BaiduMap mBaiduMap;
  private BaiduMap.OnMapClickListener mTouchListener = new BaiduMap.OnMapClickListener() {

    @Override public void onMapClick(LatLng latLng) {
      mPresenter.addCoordinate(latLng.latitude, latLng.longitude);
    }

    // POI taps add no coordinate here; the method only returns false.
    @Override public boolean onMapPoiClick(MapPoi mapPoi) {
      return false;
    }
  };

  public PluginViewCollectHandBd(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
    // A null map object is allowed: start and stop then skip the listener and only update the
    // button.
    mBaiduMap = (BaiduMap) mDecoratorMapView.getMapObject();
  }

  @Override public void showStartHandCollect(final GeoType type) {
    if (mBaiduMap != null) {
      // Attached every time start is called, with no collect-type check as the 2D map variant
      // makes.
      mBaiduMap.setOnMapClickListener(mTouchListener);
    }
    //修改Button Ui
    setBackground(R.drawable.collect_type_hand_p,
        mContext.getString(R.string.collect_model_type_hand), true, false);
  }

  @Override public void showStopHandCollect() {
    if (mBaiduMap != null) {
      mBaiduMap.setOnMapClickListener(null);
    }
    //修改Button Ui
    setBackground(R.drawable.collect_type_hand_n,
        mContext.getString(R.string.collect_model_type_hand), false, false);
  }

  @Override public void setPresenter(Object presenter) {
    super.setPresenter(presenter);
    mPresenter = (IPluginCollectHandPresenter) presenter;
  }
}
