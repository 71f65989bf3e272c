/*
 * Measures the length and area of a shape tapped out on a Baidu map. Each tap stores the LatLng,
 * redraws a red line (two taps) or polygon (three or more), and starts an XYThread that sends the
 * point to Baidu's geoconv web service. The thread posts the converted x/y, tagged with its
 * zero-based tap index, to mHandler. The handler keeps the converted points in tap order even when
 * replies arrive out of order. It then computes the perimeter from the tapped LatLngs and the area
 * from the converted points, formats both and passes them to the measure-info callback. start()
 * must run before taps are handled, and stop() removes the listener, overlays and lists and sets
 * mIsMeasuring to false so late replies are ignored.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasurePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gis.systemsetting.presenter.track.LngLatTransThread;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginMeasureBd extends BasePluginPresenter implements IPluginMeasurePresenter {

	private static final int GET_XY_CODE = 1;
	private static final int GET_XY_FAIL = 2;

	private DecimalFormat mDataFormat = new DecimalFormat("#.##");
	private Overlay mPolylineOverlay;					// Polyline overlay
	private Overlay mPolygonOverlay; 					// Polygon overlay
	private List<LatLng> mMeasurePoints = new ArrayList<>();
	/**
	 * Converted x/y points, kept parallel to mMeasurePointOrder; only these feed the area.
	 */
	private List<XYPoint> mMeasurePointList = new ArrayList<>();
	private List<Integer> mMeasurePointOrder = new ArrayList<>();	// Tap index of each converted point
	private BaiduMap mBaiduMap;

	private double mLatitude;              				// latitude
	private double mLongitude;             				// longitude

	private boolean mIsMeasuring = false;				// Is measuring
	
	
	public PluginMeasureBd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView pluginView) {
		super(context, mapPresenter, pluginView);

		mBaiduMap = ((BaiduMap) mDecoratorPresenter.getMap());

		// XYThread posts converted coordinates, or its failure, to this Handler. Messages arriving
		// after stop() are dropped because mIsMeasuring is false by then.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case GET_XY_CODE:
						if (mIsMeasuring) {
							double[] coordinates = (double[]) msg.obj;

							XYPoint point = new XYPoint();
							point.setPointX(coordinates[0]);
							point.setPointY(coordinates[1]);

							// Replies can finish in any order, so the new point goes before the
							// first stored index that is not smaller. For example, with taps 0, 1
							// and 2 answered in the order 0, 2, 1, the order list is [0, 2] when
							// index 1 arrives; the loop stops at position 1 and gives [0, 1, 2].
							int pos = 0;
							while (pos < mMeasurePointOrder.size() && mMeasurePointOrder.get(pos) < msg.arg1) {
								pos++;
							}
							mMeasurePointOrder.add(pos, msg.arg1);
							mMeasurePointList.add(pos, point);

							double perimeter = 0;		// Perimeter
							double area = 0;			// area
							// Area is computed only once three converted points exist; with fewer,
							// it stays 0 while the perimeter is still shown.
							if (mMeasurePointList.size() < 3) {
								perimeter = countLength(mMeasurePointList);
							} else {
								perimeter = countLength(mMeasurePointList);
								area = polygonArea(mMeasurePointList);
							}
							showMeasureResult(perimeter, area);
						}
						break;
					case GET_XY_FAIL:
						// The tapped vertex is drawn but has no converted point for the area, so the
						// user is told.
						if (mIsMeasuring) {
							ToastHelper.showShortToast(R.string.fragment_layer_manager_converting_fail);
						}
						break;

				}
			}
		};
		
	}

	private void showMeasureResult(double length, double area){
		TextView textView = new TextView(mContext);
		StringBuilder sb = new StringBuilder();
		sb.append(mContext.getString(R.string.map_tool_measure_area));
		// The unit helper's text is used when it is non-empty; otherwise the raw number is printed
		// with "#.##" and the fixed unit string, so 2.5 shows as "2.5" and 3.0 shows as "3".
		String areaFormat = UnitsFormatHelper.getInstance().getAreaFormat(mContext, area);
		if(!TextUtils.isEmpty(areaFormat)){
			sb.append(areaFormat);
		}else{
			sb.append(mDataFormat.format(area));
			sb.append(mContext.getString(R.string.map_tool_measure_area_unit));
		}
		sb.append("\r\n");
		sb.append(mContext.getString(R.string.map_tool_measure_length));
		String lengthFormat = UnitsFormatHelper.getInstance().getLengthFormat(mContext, length);
		if(!TextUtils.isEmpty(lengthFormat)){
			sb.append(lengthFormat);
		}else{
			sb.append(mDataFormat.format(length));
			sb.append(mContext.getString(R.string.map_tool_measure_length_unit));
		}
		String result = sb.toString();

		// With no callback registered, the computed text is dropped.
		if(mDecoratorPresenter.getShowMeasureInfoCallBack() != null){
			mDecoratorPresenter.getShowMeasureInfoCallBack().showMeasureInfoCallBack(true, result);
		}
	}
	
	/**
	 * Perimeter
	 * 
	 */
	private double countLength(List<XYPoint> list) {
		// Sums DistanceUtil distances between consecutive tapped points in mMeasurePoints and,
		// once there are more than two, adds the closing edge from the last point to the first.
		// Taps A, B and C give AB + BC + CA; two taps give only AB.
		double length = 0;
		for (int i = 0; i < mMeasurePoints.size(); i++) {
			if (i < mMeasurePoints.size() - 1) {
				LatLng first = mMeasurePoints.get(i);
				LatLng second = mMeasurePoints.get(i + 1);
				length = length + DistanceUtil.getDistance(first, second);
			}

			if (mMeasurePoints.size() > 2) {
				if (i == mMeasurePoints.size() - 1) {
					LatLng last = mMeasurePoints.get(i);
					LatLng end = mMeasurePoints.get(0);
					length = length + DistanceUtil.getDistance(last, end);
				}
			}
		}
		BigDecimal b = new BigDecimal(length);
		// Truncates to two decimals, so 123.456 becomes 123.45.
		return b.setScale(2, RoundingMode.DOWN).doubleValue();
	}

	/**
	 * Calculate polygon area
	 */
	private double polygonArea(List<XYPoint> list) {
		int count = list.size();
		double area = 0;

		for (int i = 0; i < count; i++) {
			// Shoelace sum over the converted points, where (i + 1) % count wraps the last vertex
			// back to the first.
			area = area + list.get(i).getPointX() * list.get((i + 1) % count).getPointY() - list.get((i + 1) % count).getPointX() * list.get(i).getPointY();
		}

		BigDecimal b = new BigDecimal(area);
		// The doubled area is truncated toward zero before halving and taking the absolute value;
		// for example, a sum of -7.9 becomes -7, then -3.5, then 3.5.
		return Math.abs(b.setScale(0, RoundingMode.DOWN).doubleValue() / 2);
	}

	@Override
	public void start() {
		startMeasure();

		// Clears BdLayerManager's buffer when the manager exists; the measure view is told to
		// start on a later pass of the handler's message queue.
		if (BdLayerManager.getInstance() != null) {
			BdLayerManager.getInstance().clearBuffer();
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				IPluginMeasureView measureView = (IPluginMeasureView) mPluginView;
				measureView.startMapMeasure();
			}
		});
	}

	private void startMeasure() {
		// The flag is set before the listener is installed, so the handler accepts replies from
		// the very first tap.
		mIsMeasuring = true;
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			/**
			 * touch measure area
			 */
			@Override
			public void onMapClick(LatLng latLng) {
				// XYThread copies these fields when it is created rather than receiving them as arguments.
				mLatitude = latLng.latitude;
				mLongitude = latLng.longitude;

				// The thread is created before the add below, so its mIndex is the list size
				// before this tap, which is the tap's zero-based index.
				new XYThread().start();
   
				mMeasurePoints.add(latLng);
				if (mMeasurePoints != null && mMeasurePoints.size() > 0) {
					// One point draws nothing, two draw the polyline, and three or more replace
					// the previous polygon with a new one; the two-point polyline stays on the map
					// until stop().
					if (mMeasurePoints.size() == 2) {
						if (mPolylineOverlay != null) {
							mPolylineOverlay.remove();
						}
						PolylineOptions polylineOptions = new PolylineOptions()
						.points(mMeasurePoints)
						.color(Color.RED)
						.width(2)
						.zIndex(100);
						mPolylineOverlay = mBaiduMap.addOverlay(polylineOptions);
					} else if (mMeasurePoints.size() > 2) {
						if (mPolygonOverlay != null) {
							mPolygonOverlay.remove();
						}

						PolygonOptions polygonOptions = new PolygonOptions()
						.points(mMeasurePoints)
						.stroke(new Stroke(2, Color.RED))
						.fillColor(mContext.getResources().getColor(R.color.light_red))
						.zIndex(100);
						mPolygonOverlay = mBaiduMap.addOverlay(polygonOptions);
					}
				}
			}

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				// Returning false leaves POI taps unhandled here, and they add no vertex.
				return false;
			}
		});
	}

	/**
	 * Processing measurement results
	 * 
	 * @param latitude
	 *            Latitude
	 * @param longitude
	 *            Longitude
	 */
	private void handlerMeasure(double latitude, double longitude) {
		LatLng latLng = LngLatTransThread.getLatLngFromGPS(longitude, latitude);
		XYPoint point = new XYPoint();
		point.setPointX(latLng.longitude);
		point.setPointY(latLng.latitude);
		mMeasurePointList.add(point);
		double perimeter = 0;		// Perimeter
		double area = 0;			// area
		if (mMeasurePointList.size() < 3) {
			perimeter = countLength(mMeasurePointList);
		} else {
			perimeter = countLength(mMeasurePointList);
			area = polygonArea(mMeasurePointList);
		}
		showMeasureResult(perimeter, area);
	}

	@Override
	public void stop() {
		// Removing the click listener first stops new taps from adding points while the lists are
		// cleared.
		mBaiduMap.setOnMapClickListener(null);
		mBaiduMap.hideInfoWindow();

		if(mPolygonOverlay != null) mPolygonOverlay.remove();
		if(mPolylineOverlay != null) mPolylineOverlay.remove();
		if(mMeasurePoints != null) mMeasurePoints.clear();
		if (mMeasurePointList != null) mMeasurePointList.clear();
		mMeasurePointOrder.clear();

		// Once this is false, the handler ignores conversion results and failures that arrive
		// later.
		mIsMeasuring = false;

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				IPluginMeasureView measureView = (IPluginMeasureView) mPluginView;
				measureView.stopMapMeasure();
				if(mDecoratorPresenter.getShowMeasureInfoCallBack() != null){
					mDecoratorPresenter.getShowMeasureInfoCallBack().showMeasureInfoCallBack(false, null);
					// Pending messages and callbacks are cleared only when a measure-info callback
					// is set.
					mHandler.removeCallbacksAndMessages(null);				// remove all callbacks and messages
				}
			}
		});
	}

	@Override
	public void disposeChildPlugins(MapToolPlugin tool) {

	}

	/**
	 * Baidu Map Coordinate transformation thread
	 * 
	 */
	private class XYThread extends Thread {
		/**
		 * These fields are copied from the outer presenter when the thread object is constructed,
		 * on the tapping thread, before the tapped point is added to mMeasurePoints.
		 */
		private final double mLng = mLongitude;
		private final double mLat = mLatitude;
		private final int mIndex = mMeasurePoints.size();

		@Override
		public void run() {
			double[] coordinates = new double[2];
			String url = "http://api.map.baidu.com/geoconv/v1/?coords=" + mLng + "," + mLat + "&from=5&to=6&mcode="
				+ mContext.getString(R.string.bd_map_code_key) + "&ak=" + mContext.getString(R.string.bd_map_key);
			URL urlObject;
			HttpURLConnection connection = null;

			try {
				urlObject = new URL(url);
				connection = (HttpURLConnection) urlObject.openConnection();

				connection.setDoOutput(true);
				connection.setDoInput(true);

				StringBuilder sbRequest = new StringBuilder();
				InputStreamReader in = new InputStreamReader(connection.getInputStream());
				BufferedReader reader = new BufferedReader(in);
				String str = null;

				// The JSON is parsed after each line read, and a message is sent every time it
				// parses; each message carries the same array. A failed conversion adds no vertex and
				// sends GET_XY_FAIL instead.
				while ((str = reader.readLine()) != null) {
					sbRequest.append(str);
					JSONObject jsonObject = new JSONObject(sbRequest + "");
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					coordinates[0] = jsonArray.getJSONObject(0).getDouble("x");
					coordinates[1] = jsonArray.getJSONObject(0).getDouble("y");
					Message msg = new Message();
					msg.obj = coordinates;
					msg.what = GET_XY_CODE;
					msg.arg1 = mIndex;
					mHandler.sendMessage(msg);
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, whether in the connection, the reading or the JSON parsing, sends
				// GET_XY_FAIL; the connection is closed in the finally block either way.
				mHandler.sendEmptyMessage(GET_XY_FAIL);
			} finally {
				if (connection != null) connection.disconnect();
			}
		}
	}

	/**
	 * Holds one converted point, with X taken from the service's "x" value and Y from its "y"
	 * value.
	 */
	public class XYPoint {

		private double mPointX;
		private double mPointY;

		public double getPointX() {
			return mPointX;
		}

		public void setPointX(double pointX) {
			this.mPointX = pointX;
		}

		public double getPointY() {
			return mPointY;
		}

		public void setPointY(double pointY) {
			this.mPointY = pointY;
		}
	}
}
