/*
 * Hand collection on the Google map: while it is active, each tapped point is converted by
 * GoogleLayerManager.getWgs84Location and the result is passed to the presenter as a coordinate.
 * The conversion also takes whether the system language is Chinese. showStartHandCollect attaches
 * mTouchListener to the GoogleMap and shows the pressed button, and showStopHandCollect removes it
 * and restores the unpressed button. setPresenter must have run before the first tap.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.utils.U;

/**
 * Google:手动采集实现界面
 */
public class PluginViewCollectHandGoogle extends BasePluginView implements IPluginCollectHandView{

  private IPluginCollectHandPresenter mPresenter;
  private GoogleMap mGoogleMap;
  private GoogleMap.OnMapClickListener mTouchListener = new GoogleMap.OnMapClickListener() {

    @Override public void onMapClick(LatLng latLng) {
      // Element 0 of the returned array goes into the presenter's first argument and element 1
      // into the second, the same slots the Baidu variant fills with latitude and longitude.
      double[] latlngLocation = GoogleLayerManager.getWgs84Location

          (latLng.latitude, latLng.longitude,
              U.isChineseSystem(mContext));
      mPresenter.addCoordinate(latlngLocation[0], latlngLocation[1]);
    }
  };

  public PluginViewCollectHandGoogle(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
    // If the map object is null, start and stop skip the listener and change only the button.
    mGoogleMap = (GoogleMap) mDecoratorMapView.getMapObject();
  }

  @Override public void showStartHandCollect(final GeoType type) {
    if (mGoogleMap != null) {
      mGoogleMap.setOnMapClickListener(mTouchListener);
    }
    //修改Button Ui
    setBackground(R.drawable.collect_type_hand_p,
        mContext.getString(R.string.collect_model_type_hand), true, false);
  }

  @Override public void showStopHandCollect() {
    if (mGoogleMap != null) {
      mGoogleMap.setOnMapClickListener(null);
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
