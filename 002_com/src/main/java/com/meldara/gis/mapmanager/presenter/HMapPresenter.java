/*
 * Presenter that ties a map view to its model. initMapObject copies a font asset into private
 * storage and hands the model's map data plus that folder to the view. loadingData then restores
 * cached collection features for the current edit layer. The presenter also centres the view on
 * the current GPS fix and forwards map-type and collection-tool changes to a separately registered
 * change listener. It holds callbacks for measurement display, track replay and offset picking,
 * which other code fetches through getters; several interface methods here have empty bodies.
 */
package com.meldara.gis.mapmanager.presenter;

import EMap.IO_Base.IEStruct;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.IMapCollectChangeListener;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.Interface.map.IShowMeasureInfoCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.map.ITrackReplayResultCallBack;
import com.meldara.gis.mapmanager.R;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.utils.AssetsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HMapPresenter implements ISupportMapPresenter {
	private static final String FILE_DIR_NAME = "hd_map_font";
	private static final String TAG = "HMapPresenter";
	private ISupportMapView mView;
	private IMapModel mModel;
	private Context mContext;
	/**
	 * Protected rather than private, and set at most once through setIPickOffsetFromMapListener.
	 */
	protected IPickOffsetFromMapListener mIPickOffsetFromMapListener;
	/**
	 * Receives map-type and collect-plugin changes; it stays null until setMapTypeListener is
	 * called, and both forwarding methods do nothing while it is null.
	 */
	private IMapCollectChangeListener mMapChangeListener;
    /**
     * 显示测量数据回调
     */
    private IShowMeasureInfoCallBack mShowMeasureInfoCallBack;
    
    /**
     * 轨迹回放结果回调
     */
    private ITrackReplayResultCallBack mTrackReplayResultCallBack;
	
	public HMapPresenter(Context context, ISupportMapView view, IMapModel model) {
		mView = view;
		mModel = model;
		mContext = context;
	}
	@Override
	public void setDemoGpsCenter(Object demoPoint) {
		
	}
	@Override
	public void setGpsCenter() {
		// Without a fix, or when the conversion throws, the view is left unchanged.
		double[] lonLat = new double[3];
		try {
			GpsLocation mGpsLocation = GpsManager.getInstance().getCurrentLocation();
			if (mGpsLocation != null && mGpsLocation.isPositioned()) {
				// B and L go through Math.toDegrees, so they are read as radians, and latitude is
				// passed first; latLngToMap writes its result into lonLat, whose first two slots
				// are what the view receives below.
				MathTool.latLngToMap(Math.toDegrees(mGpsLocation.B), 
						Math.toDegrees(mGpsLocation.L),
						mGpsLocation.H, lonLat);
			} else {
				return;
			}
		} catch (Exception e) {
			// A failure here is logged, and nothing is shown.
			LogUtil.addError(e, TAG, "");
			return;
		}
		
		// A result with either of the first two values below zero is treated as unusable, so no
		// position is shown.
		if (lonLat == null || lonLat.length < 2 || lonLat[0] < 0 || lonLat[1] < 0) {
			return;
		}

		mView.showGpsPosition(lonLat[0], lonLat[1]);
	}
	@Override
	public void toggleMap(MapTypeInfo type) {
	}
	@Override
	public void initMapObject() {
		// The font folder is the app-private directory named by FILE_DIR_NAME, and the asset file
		// name comes from a string resource.
		File file = mContext.getDir(FILE_DIR_NAME, Context.MODE_PRIVATE);
		String fileName = mContext.getString(R.string.map_hd_font_name);
		try {
			AssetsHelper.copyFile(mContext, fileName, file, false);
			// The view is set up only when the copy returns without an IOException, so a failed
			// copy never reaches initMapViewOnMapLoaded and shows an error instead.
			mView.initMapViewOnMapLoaded(mModel.getMapData(), file.getAbsolutePath());
		} catch (IOException e) {
			LogUtil.addError(e, TAG, "initMap");
			mView.showInitMapErr(e.getMessage());
		}
		
		// Runs whether or not the font copy succeeded.
		toggleMap(mModel.getCurrentMapType());
	}
	@Override
	public Object getMap() {
		// Returns null when no model was supplied instead of throwing.
		return mModel == null ? null : mModel.getMapData();
	}
	@Override
	public IMapModel getData() {
		return mModel;
	}
	@Override
	public ISupportMapView getMapView() {
		return mView;
	}
	@Override
	public void showCenterOnMapChange() {
		
	}
	@Override
	public void loadingWMSLayers() {
		
	}
	@Override
	public void loadingData() {
		// Hands the view's map object to the model first, then restores the cached collection
		// data.
		mModel.setCollectDifferetiate(mView.getMapView());
		loadTempData();
	}
	@Override
	public void saveMapShot(Bitmap bitmap) {
		mModel.saveMapShotPic(bitmap);
	}
	@Override
	public void dispose() {

	}
	@Override
	public void setMapType(MapTypeInfo mapTypeInfo) {
		if(mMapChangeListener != null){
			mMapChangeListener.setMapType(mapTypeInfo);
		}
	}
	@Override
	public void setMapTypeListener(IMapCollectChangeListener changeListener) {
		mMapChangeListener = changeListener;
	}
	@Override
	public boolean getDelElements(List entityList) {
		return true;
	}
	@Override
	public void setCurrentCollectType(MapToolPlugin mapToolPlugin) {
		if(mMapChangeListener != null){
			mMapChangeListener.setCurrentCollectPlugin(mapToolPlugin);
		}
	}
	
	@Override
	public void setShowMeasureInfoCallBack(IShowMeasureInfoCallBack showMeasureInfoCallBack) {
		// A null argument is ignored, so an existing callback cannot be cleared by passing null.
		if (showMeasureInfoCallBack != null) {
			mShowMeasureInfoCallBack = showMeasureInfoCallBack;
		}
	}
	
	@Override
	public IShowMeasureInfoCallBack getShowMeasureInfoCallBack() {
		return mShowMeasureInfoCallBack;
	}
	@Override
	public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
		if(rect != null){
			mView.zoomToElementEnvelope(rect);
		}
	}
	
	@Override
	public void setTrackReplayResultCallBack(ITrackReplayResultCallBack trackReplayResultCallBack) {
		// As with the measurement callback, null is ignored and the previous callback stays.
		if (trackReplayResultCallBack != null) {
			mTrackReplayResultCallBack = trackReplayResultCallBack;
		}
	}
	
	@Override
	public ITrackReplayResultCallBack getTrackReplayResultCallBack() {
		return mTrackReplayResultCallBack;
	}
	
	/**
	 * 加载临时缓存
	 */
	private void loadTempData() {
		if(CollectHelper.getInstance() != null){
			// The cache is cleared first, so when no edit layer name is set the map is left with
			// no cached collection features.
			CollectHelper.getInstance().clearCollectDataCache();
			String curEditLayer = getData().getEditLayerName();
			if(!TextUtils.isEmpty(curEditLayer)){
				CollectHelper.getInstance().setCurEditLayer(curEditLayer);
				// Entities that TempDataManage holds for that layer are redrawn, using the layer's
				// geometry type taken from the model.
				ArrayList<FeatureInfo> mEntities = TempDataManage.getInstance().getEntities(curEditLayer);
				CollectHelper.getInstance().showCollectDataCache(mEntities,getData().getEditLayerGeoType());
			}
		}
	}
	@Override
	public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener listener) {
		// Only the first non-null listener is kept; later calls, even with a different listener,
		// leave it unchanged.
		if (mIPickOffsetFromMapListener == null && listener != null) {
			mIPickOffsetFromMapListener = listener;
		}
	}
	@Override
	public IPickOffsetFromMapListener getPickOffsetFromMapListener() {
		return mIPickOffsetFromMapListener;
	}
	
	
}
