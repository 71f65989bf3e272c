/*
 * Map overlay that writes a text label at a collected point's position, choosing the text and
 * colour from the point's recordType: one string in green for the manual mode, another in
 * blue-violet for the single mode. Each Draw converts the stored latitude, longitude and altitude
 * to map coordinates through MathTool, then to a screen point through the map view. featureId and
 * the layer name are only stored and returned for callers.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEBase;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.R;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;

/**
 * 在采集点位置标注采集方式（手动/GPS）的图层
 */
public class DentifyCollectWayOverLayer extends OV_Overlay {

	/** 图层标签 */
	public final static String user = "overlay_user";
	private MetadataInfo mMetadataInfo;// 采集点的元数据信息　
	private OV_MapView mapView;
	private Paint paint = new Paint();
	private String mLayerName;
	private int featureId;
	private Context mContext;

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}

	public String getmLayerName() {
		return mLayerName;
	}

	public void setmLayerName(String mLayerName) {
		this.mLayerName = mLayerName;
	}

	/**
	 * 采集方式标注图层
	 * 
	 * @param context
	 * @param mapView
	 * @param mMetadataInfo
	 *            　采集点的元数据信息，通过其采集模式区分手动采集与GPS采集
	 */
	public DentifyCollectWayOverLayer(Context context, OV_MapView mapView, MetadataInfo mMetadataInfo) {
		super(Overlay_Config.Overlay_Config_Position_Float.and(Overlay_Config.Overlay_Config_Size_Float));
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		// DtlOverlay sets this same tag.
		this.Tag = DentifyCollectWayOverLayer.user;
		this.mapView = mapView;
		this.mMetadataInfo = mMetadataInfo;
		this.mContext = context;
	}

	@Override
	public boolean Draw(Canvas canvas) {
		IEBase.lPoint_t point = this.computeSreen(mMetadataInfo);
		Paint pText = new Paint();
		pText.setAntiAlias(true);
		// Paint text size is in pixels. A new Paint is built on every draw.
		pText.setTextSize(18);
		String content = "";
		// If recordType matches neither mode, no label text is chosen and the paint keeps its
		// default colour.
		if (mMetadataInfo.recordType == PickMode.Manual.getByte()) {
			content = mContext.getString(R.string.dentify_collect_way_over_layer_hand);
			pText.setColor(mContext.getResources().getColor(R.color.color_green));
		} else if (mMetadataInfo.recordType == PickMode.Single.getByte()) {
			content = mContext.getString(R.string.dentify_collect_way_over_layer_gps);
			pText.setColor(mContext.getResources().getColor(R.color.color_blueviolet));
		}
		// Default alignment puts the text's left edge at point.x and its baseline at point.y.
		canvas.drawText(content, point.x, point.y, pText);
		return true;
	}

	/**
	 * 经纬度到屏幕坐标的转换
	 * 
	 * @param mMetadataInfo
	 * @return
	 */
	private IEBase.lPoint_t computeSreen(MetadataInfo mMetadataInfo) {
		double[] d = new double[3];
		// Outside XYZ mode the point's altitude is passed; in XYZ mode 0 is used. Either way, only
		// d[0] and d[1] are read afterwards.
		if (!MathTool.MapIsXYZ()) {
			MathTool.BLHToMap(mMetadataInfo.latitude, mMetadataInfo.longitude, mMetadataInfo.altitude, d);
		} else {
			MathTool.BLHToMap(mMetadataInfo.latitude, mMetadataInfo.longitude, 0, d);
		}
		return mapView.getMapView().Lp2Wp(d[0], d[1]);
	}

}
