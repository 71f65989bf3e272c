/*
 * Adds one manually picked point, taken at the center of the visible map, to the layer being
 * edited. start() first checks that an edit layer name is set and that center collection is
 * enabled in system settings; if not, it starts the edit-layer plugin or asks the view to show an
 * enable dialog. When both hold, it marks the operator type as Collect and branches on the
 * concrete map fragment. Baidu and Google turn the center pixel into a WGS-84 CoordinatePoint for
 * their layer manager, while the HMap view hands the screen pixel to CollectHelper. The view's
 * background info is set at the end of every path.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMapCenterCollectPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMapCenterCollectView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.CommonUtils2;

/**
 * start() does the whole collection in one call and registers no listener, so stop() and
 * disposeChildPlugins() have nothing to undo.
 */
public class PluginMapCenterCollect extends BasePluginPresenter implements
        IPluginMapCenterCollectPresenter {

	private static final String TAG = PluginMapCenterCollect.class
			.getSimpleName();
	private static final String TAG_TRANS_RESULT = "Tag_Trans_Result";
	private static final int GET_TRANS_CODE = 1;
	
    private IPluginMapCenterCollectView mIPluginMapCenterCollectView;
	private ISupportMapView mCurrentMapView;
    private Object mMap;

	public PluginMapCenterCollect(Context context, ISupportMapPresenter presenter, IPluginContract.IPluginView pluginView) {
		super(context, presenter, pluginView);
		// The view passed in must implement IPluginMapCenterCollectView, or this cast throws
		// ClassCastException at construction.
		mIPluginMapCenterCollectView = (IPluginMapCenterCollectView) pluginView;
		mMap = mDecoratorPresenter.getMap();
		mCurrentMapView = mDecoratorPresenter.getMapView();
	}

    @Override
    public void start() {
        String layerName = mDecoratorPresenter.getData().getEditLayerName();
        // A null or empty layer name skips collection and falls through to the edit-layer plugin,
        // so the user can choose a layer first.
        if (layerName != null && !layerName.isEmpty()) {
            // With center collection switched off, only the dialog is shown and no point is added
            // on this call.
            if(!SystemSettingManager.getInstance().isMapCenterCollectOpen()){
                mIPluginMapCenterCollectView.showOpenMapCenterDialog();
            } else {
                TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
                if (mCurrentMapView instanceof BdMapFragment) {
                    MapView mapView = (MapView) mCurrentMapView.getMapView();
                    // The center is in view-local pixels, half the width and half the height; for
                    // example, a 1080x1920 view gives (540, 960), and integer division drops the
                    // half pixel on odd sizes.
                    Point point = new Point((mapView.getRight() - mapView.getLeft()) / 2, (mapView.getBottom() - mapView.getTop()) / 2);
                    BaiduMap baiduMap = (BaiduMap) mCurrentMapView.getMapObject();
                    com.baidu.mapapi.model.LatLng ll = baiduMap.getProjection().fromScreenLocation(point);
                    // B and L come back in radians, which is why the constructor receives them
                    // through Math.toDegrees while the latitude and longitude fields keep the
                    // radian values.
                    GpsPoint gpsPoint = PositionUtil.bd09_To_Gps84(ll);
                    CoordinatePoint coordinate = new CoordinatePoint(Math.toDegrees(gpsPoint.B), Math.toDegrees(gpsPoint.L), 0);
                    coordinate.latitude = gpsPoint.B;
                    coordinate.longitude = gpsPoint.L;
                    coordinate.altitude = 0;
                    coordinate.solutionType = -1;
                    coordinate.layerName = mDecoratorPresenter.getData().getEditLayerName();
                    coordinate.recordType = PickMode.Manual.getByte();
                    // The Baidu-datum position is kept next to the WGS-84 one, and the point is
                    // flagged as a Baidu hand collect.
                    coordinate.setIsBdMapHandCollect(true);
                    coordinate.setBdLatitude(ll.latitude);
                    coordinate.setBdLongitude(ll.longitude);
                    
                    // A failed add only shows a toast; the collect sound below still plays, so the
                    // sound does not confirm success.
                    if (!BdLayerManager.getInstance().addPoint(coordinate, mDecoratorPresenter.getData().getEditLayerGeoType())) {
                        ToastHelper.showShortToast(mContext.getString(R.string.collect_tip_collect_failed));
                    }
                    mIPluginMapCenterCollectView.playCollectSound();
                }
                else if(mCurrentMapView instanceof GoogleMapFragment){
                	// Here the sound plays before the point is computed or added, whereas the
                	// Baidu branch plays it after the add.
                	mIPluginMapCenterCollectView.playCollectSound();
                	com.google.android.gms.maps.MapView mapView = (com.google.android.gms.maps.MapView) mCurrentMapView.getMapView();
                    Point point = new Point((mapView.getRight() - mapView.getLeft()) / 2, (mapView.getBottom() - mapView.getTop()) / 2);
                    GoogleMap googleMap = (GoogleMap) mCurrentMapView.getMapObject();
                    com.google.android.gms.maps.model.LatLng ll = googleMap.getProjection().fromScreenLocation(point);
					// Index 0 of the result becomes the x passed to the constructor and index 1
					// the y, both in degrees; the next lines store their radian forms in latitude
					// and longitude.
					double[] wgs84Locations = GoogleLayerManager.getWgs84Location(ll.latitude, ll.longitude, CommonUtils2.isChineseSystem(mContext));
					CoordinatePoint coordinate = new CoordinatePoint(wgs84Locations[0], wgs84Locations[1], 0);
					coordinate.latitude = Math.toRadians(coordinate.getX());
					coordinate.longitude = Math.toRadians(coordinate.getY());
					coordinate.altitude = 0;
					coordinate.solutionType = -1;
					coordinate.layerName = mDecoratorPresenter.getData().getEditLayerName();
					coordinate.recordType = PickMode.Manual.getByte();
					if (!GoogleLayerManager.getInstance().addPoint(coordinate, mDecoratorPresenter.getData().getEditLayerGeoType())) {
                        ToastHelper.showShortToast(mContext.getString(R.string.collect_tip_collect_failed));
                    }
                }
                else if(mCurrentMapView instanceof  HMapFragment){
                    mIPluginMapCenterCollectView.playCollectSound();
                    OV_MapView mapView = (OV_MapView) mDecoratorPresenter.getMapView().getMapView();
                    // Only the screen pixel is passed on in this branch; no latitude or longitude
                    // is computed here.
                    int xScreen = (mapView.getRight() - mapView.getLeft()) / 2;
                    int yScreen = (mapView.getBottom() - mapView.getTop()) / 2;
                    CollectHelper.getInstance().addScreenPoint(xScreen, yScreen,  PickMode.Manual.getByte(), mDecoratorPresenter.getData().getEditLayerGeoType());
                    // After the point is added, the map's tool is reset to pan and an
                    // update-without-redraw action is issued.
                    mapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
                    mapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
                }
            }
        } else {
            PluginViewEditLayer pluginViewEditLayer = new PluginViewEditLayer(mContext, mDecoratorPresenter.getMapView());
            PluginEditLayer pluginEditLayer = new PluginEditLayer(mContext, mDecoratorPresenter, pluginViewEditLayer);
            // The view receives its presenter before start() runs, so anything start() triggers on
            // the view can reach the presenter.
            pluginViewEditLayer.setPresenter(pluginEditLayer);
            pluginEditLayer.start();
        }
        // This runs on every path, including the dialog case and the edit-layer case.
        mIPluginMapCenterCollectView.setBackgroundInfo(true);
    }

	@Override
	public void stop() {

	}

	@Override
	public void disposeChildPlugins(MapToolPlugin tool) {

	}
}
