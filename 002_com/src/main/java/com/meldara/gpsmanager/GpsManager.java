/*
 * Relays GNSS positions and satellite data from the communication layer's ListenerManager to
 * application listeners, gated by a demo switch and a licence-expiry check. A device point enters
 * through mGpsLocationListener and is stored as currentGpsPoint. Its fix time is recorded, and
 * convertPoint adjusts it in place for antenna height, optional IConvert plane conversion, slope
 * correction and recomputed lat/long. It then goes to the plain location listeners and to the
 * distance- and time-throttled listeners. Satellite maps are forwarded at most once per
 * INTERVAL_SATELLITE. startService must run before any device data arrives, and close undoes it.
 */
package com.meldara.gpsmanager;

import EMap.IO_Licence.IELicence;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.ListenerManager;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gps管理类 单位： 角度：弧度 长度：米
 *
 */
public class GpsManager {

	/**
	 * Minimum gap in milliseconds (5 × 1000 = 5000) between satellite broadcasts in
	 * mGpsSatelliteListener.
	 */
	public static final int INTERVAL_SATELLITE = 5 * 1000;

	/**
	 * When true, points and satellites come from GPSDemoManager and device position callbacks are
	 * dropped.
	 */
	private boolean isDemo = false;

    private Context mContext;

    private static GpsManager mInstance;

	/**
	 * Set by startService and cleared by close; getInstance reads it to restart the service on a
	 * replacement instance.
	 */
	private boolean mStarted = false;

	/**
	 * isOverday recomputes the expiry result only while this is false; reVerify and stop clear it.
	 */
	private boolean isVerification = false;

	private boolean isOverday = false;

	/**
	 * The deprecated Date constructor counts years from 1900, so this is 1 Jan 2000.
	 * getExpiredDate replaces it when a device or licence deadline is available.
	 */
	private Date systemExpiredDate = new Date(100, 0, 1);

	private static final String TAG = "GpsManager";

	/**
	 * Optional converter used by convertPoint; while null, no plane conversion happens and
	 * broadDistanceLocation returns early.
	 */
	private IConvert convertor;

	/**
	 * Starts as an empty GpsPoint whose latitude B is 0, which every check here treats as "no fix
	 * yet".
	 */
	private GpsPoint currentGpsPoint;

	/**
	 * One-shot flag that makes convertPoint convert the next point even when it already has plane
	 * coordinates.
	 */
	private boolean isNewConvertor = false;

	private boolean isEnableAntennaHeight = true;

	private double antennaHeight = 0.0f;

	private GpsManager(Context context) {
        mContext = context;
		// The constructor also publishes itself as the singleton.
		mInstance = this;
		this.currentGpsPoint = new GpsPoint();
	}

	/**
	 * 获取是否是模拟状态
	 * 
	 * @return 如果模拟状态返回true，否则返回false.
	 */
	public boolean isDemo() {
		return isDemo;
	}

	/**
	 * 切换是否是模拟状态
	 * 
	 * @param isDemo
	 *            是否为模拟状态
	 */
	public void setDemo(boolean isDemo) {
		this.isDemo = isDemo;
	}

	/**
	 * 重新进行下有效期验证。
	 */
	public void reVerify() {
		isVerification = false;
	}

	/**
	 * 设置自定义转换对象，用于重新定义平面和点位之间的转换关系
	 * 
	 * @param convert
	 *            覆盖后新的转换对象
	 */
	public void setConvert(IConvert convert) {
		convertor = convert;
		// Only a non-null converter arms the one-shot reconversion; passing null just disables
		// conversion.
		if (convertor != null) {
			isNewConvertor = true;
		}
	}

	/**
	 * 获取天线高是否有效
	 * 
	 * @return 如果启用天线高返回true，否则返回false
	 */
	public boolean isEnableAntennaHeight() {
		return isEnableAntennaHeight;
	}

	/**
	 * 设置是否启用天线高
	 * 
	 * @param isEnableAntennaHeight
	 *            是否启用天线高
	 */
	public void setEnableAntennaHeight(boolean isEnableAntennaHeight) {
		this.isEnableAntennaHeight = isEnableAntennaHeight;
	}

	/**
	 * 获取当前框架的天线高 单位：米
	 * 
	 * @return 返回天线高 单位：米
	 */
	public double getAntennaHeight() {
		return antennaHeight;
	}

	/**
	 * 设置当前框架的天线高 单位：米
	 * 
	 * @param antennaHeight
	 *            当前框架的天线高 单位：米
	 */
	public void setAntennaHeight(double antennaHeight) {
		this.antennaHeight = antennaHeight;
	}

	/**
	 * Fix time in UTC milliseconds plus 8 hours; stays 0 until the first accepted device fix.
	 */
	private long mCurrentGpsTime;

	/**
	 * 获取GPS的时间，尚未收到GPS时间时返回系统时间
	 * 
	 * @return GPS时间
	 */
	public long getGPSTime() {
		return mCurrentGpsTime == 0?new Date().getTime():mCurrentGpsTime;
	}

	/**
	 * 获取GPS管理类单例实例
	 * 
	 * @param context
	 *            上下文变量
	 * */
	public static GpsManager getInstance(Context context) {
        // A new instance is built on the first call or when a different Context reference is
        // passed. If the old one was started, it is closed and the new one started, so the
        // ListenerManager registrations move over. Listeners added to the old instance are not
        // carried over, because the new one starts with empty lists.
        if(mInstance==null||mInstance.mContext!=context){
        	boolean wasStarted = mInstance != null && mInstance.mStarted;
        	if (wasStarted) {
        		mInstance.close();
        	}
        	mInstance=new GpsManager(context);
        	if (wasStarted) {
        		mInstance.startService();
        	}
        }
		return mInstance;
	}

	/**
	 * 获取GPS管理类单例实例
	 * */
	public static GpsManager getInstance() {
		// Returns null until getInstance(Context) has run once.
		return mInstance;
	}

	public void startService() {
		mStarted = true;
		ListenerManager.addPositionListener(mGpsLocationListener);
		ListenerManager.addSatelliteListener(mGpsSatelliteListener);
	}

	public void stopService() {
		close();
	}

	/**
	 * 关闭GpsService.
	 */
	private void close() {
		mStarted = false;
		// Walks backwards because endTimeLocation removes entries from this same list.
		for (int i = timeListeners.size() - 1; i >= 0; i--) {
			endTimeLocation(timeListeners.get(i).timeListener);
		}

		for (int i = distanceListeners.size() - 1; i >= 0; i--) {
			endDistanceLocation(distanceListeners.get(i).distanceListener);
		}

		ListenerManager.removeSatelliteListener(mGpsSatelliteListener);
		ListenerManager.removePositionListener(mGpsLocationListener);
	}

	/**
	 * Only a change of state starts or stops the simulator. If demo is already on and isDemo is
	 * true, the coordinates are ignored. setDemo flips the flag without touching the simulator.
	 */
	public void toggleGpsDemo(boolean isDemo, double longitude,
			double latitude, double height) {
		if (this.isDemo) {
			if (!isDemo) {
				GPSDemoManager.instance.stopRunGpsDemo();
			}
		} else {
			if (isDemo) {
				GPSDemoManager.instance.startRunGpsDemo(latitude,
						longitude, height);
			}
		}
		this.isDemo = isDemo;
	}

	private ArrayList<IPositionListener> locationListeners = new ArrayList<IPositionListener>();

	/**
	 * 添加位置监听器，框架会在位置改变时调用监听器的onReceived方法
	 * 
	 * @param listener
	 *            坐标监听器
	 */
	public void addLocationListener(IPositionListener listener) {
		// Null and duplicate listeners are ignored. A new listener gets the current point at once
		// when B is nonzero.
		if ((listener != null) && !locationListeners.contains(listener)) {
			locationListeners.add(listener);
			GpsPoint location = getCurrentPoint();
			if (location != null && location.B != 0) {
				listener.onReceived(location);
			}
		}
	}

	/**
	 * 移除定位监听器
	 * 
	 * @param listener
	 *            坐标监听器
	 */
	public void removeLocationListener(IPositionListener listener) {
		if (listener != null && locationListeners.contains(listener)) {
			locationListeners.remove(listener);
		}
	}

	private ArrayList<TimeListener> timeListeners = new ArrayList<TimeListener>();

	/**
	 * 启动时间测量状态
	 * 
	 * @param offset
	 *            多大的时间差（秒）监听一次（floatvalue）
	 * @param listener
	 *            时间监听器
	 */
	public void startTimeLocation(float offset,
			IGpsListener.ITimeListener listener) {
		// Non-positive offsets are ignored without registering anything. Seconds become
		// milliseconds, so 1.5 becomes 1500.
		if (offset <= 0) {
			return;
		}
		TimeListener tl = new TimeListener();
		tl.timeListener = listener;
		tl.offset = (long) (offset * 1000);

		// The same listener can be registered twice; endTimeLocation removes only the first match.
		timeListeners.add(tl);
	}

	/**
	 * 结束时间测量状态
	 * 
	 * @param listener
	 *            时间监听器
	 */
	public void endTimeLocation(IGpsListener.ITimeListener listener) {
		// Matches by reference and returns right after removing, so the cached count never indexes
		// past the shrunken list.
		for (int i = 0, count = timeListeners.size(); i < count; i++) {
			if (timeListeners.get(i).timeListener == listener) {
				timeListeners.remove(i);
				return;
			}
		}
	}

	private ArrayList<DistanceListener> distanceListeners = new ArrayList<DistanceListener>();

	/**
	 * 启动距离测量状态
	 * 
	 * @param distance
	 *            每隔多大距离（单位：米）回调一次
	 * @param listener
	 *            距离监听器
	 */
	public void startDistanceLocation(float distance,
			IGpsListener.IDistanceListener listener) {
		// Non-positive distances are ignored; the value is in metres and compared squared in
		// broadDistanceLocation.
		if (distance <= 0) {
			return;
		}
		DistanceListener tl = new DistanceListener();
		tl.distance = distance;
		tl.distanceListener = listener;

		distanceListeners.add(tl);
	}

	/**
	 * 结束距离测量状态
	 * 
	 * @param listener
	 *            距离监听器
	 */
	public void endDistanceLocation(IGpsListener.IDistanceListener listener) {
		for (int i = 0, count = distanceListeners.size(); i < count; i++) {
			if (distanceListeners.get(i).distanceListener == listener) {
				distanceListeners.remove(i);
				return;
			}
		}
	}

	/**
	 * Set when the object is built, so the first satellite broadcast comes at least 5 s later.
	 */
	private long lastSatelliteTime = new Date().getTime();

	/**
	 * GPS卫星编号对应的卫星信息
	 */
	private ISatelliteListener mGpsSatelliteListener = new ISatelliteListener() {

		@Override
		public void onReceived(ConcurrentHashMap<Integer, Satellite> satellites) {
			try {
				// With the last send at 0 s, updates at 2 s and 5.1 s lead to a send only at 5.1
				// s. Skipped updates are dropped, not queued.
				if (new Date().getTime() - lastSatelliteTime >= INTERVAL_SATELLITE) {
					lastSatelliteTime = new Date().getTime();
					ConcurrentHashMap<Integer, Satellite> s = null;
					// When expired and not in demo mode, s stays null and no listener is called.
					if (isDemo) {
						s = GPSDemoManager.instance.getCurrentSatellites();
					} else if (!isOverday()) {
						s = satellites;
					}
					for (ISatelliteListener satelliteListener : satelliteListeners) {
						if (s != null && s.size() > 0) {
							satelliteListener.onReceived(s);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.addError(e, TAG, "onGpsStatusChanged");
			}
		}
	};
	/**
	 * GPS点信息回调
	 */
	private IPositionListener mGpsLocationListener = new IPositionListener() {

		@Override
		public void onReceived(GpsPoint gps) {
			// In demo mode device points are discarded entirely; simulated points reach listeners
			// through updateLocation.
			if (!isDemo) {
				currentGpsPoint = gps;
				if (currentGpsPoint != null && currentGpsPoint.B != 0) {
					if (!isOverday()) {
						// The time is taken before conversion; the 8-hour shift is 28,800,000 ms.
						mCurrentGpsTime = currentGpsPoint.Utc.getTime()+8*60*60*1000/*转到北京时间*/;
						convertPoint(currentGpsPoint);
						// Iterates over a copy so a listener may add or remove listeners inside
						// its callback.
						for (IPositionListener l : new ArrayList<IPositionListener>(locationListeners)) {
							l.onReceived(currentGpsPoint);
						}
						broadDistanceLocation(currentGpsPoint);
						broadTimeLocation(currentGpsPoint);
					}
				} else if (currentGpsPoint != null) {
					// Points with B equal to 0 are written to the gpstest.txt log instead of being
					// delivered.
					com.meldara.gpsmanager.rio.LogUtil.operator("gpstest.txt",
							currentGpsPoint.B + ", " + currentGpsPoint.L
									+ ", " + currentGpsPoint.Utc.toString());
				}
			}
		}
	};

	private ArrayList<ISatelliteListener> satelliteListeners = new ArrayList<ISatelliteListener>();

	/**
	 * 添加卫星监听器
	 * 
	 * @param listener
	 *            卫星监听器
	 */
	public void addSatelliteListener(ISatelliteListener listener) {
		// Same rules as addLocationListener: no nulls, no duplicates, and an immediate callback
		// when a non-empty map is available.
		if ((listener != null) && !satelliteListeners.contains(listener)) {
			satelliteListeners.add(listener);
			ConcurrentHashMap<Integer, Satellite> s = getCurrentSatellites();
			if (s != null && s.size() > 0) {
				listener.onReceived(s);
			}
		}
	}

	/**
	 * 移除卫星监听器
	 * 
	 * @param listener
	 *            卫星监听器
	 */
	public void removeSatelliteListener(ISatelliteListener listener) {
		if (listener != null && satelliteListeners.contains(listener)) {
			satelliteListeners.remove(listener);
		}
	}

	/**
	 * 获取当前位置点。
	 * 
	 * @return 位置点对象
	 */
	public GpsPoint getCurrentPoint() {

		// In demo mode each call fetches a fresh simulator point and runs it through convertPoint
		// before returning it.
		if (isDemo) {
			this.currentGpsPoint = GPSDemoManager.instance
					.getCurrentPoint();
			convertPoint(this.currentGpsPoint);
		}
		return this.currentGpsPoint;
	}

	public GpsLocation getCurrentLocation() {
		return new GpsLocation(this.getCurrentPoint());
	}

	/**
	 * 获取当前卫星状态
	 * 
	 * @return 当前卫星用map保存，卫星唯一编号为key.
	 */
	public ConcurrentHashMap<Integer, Satellite> getCurrentSatellites() {
		// Returns null when the licence is expired and demo mode is off, so callers must check.
		ConcurrentHashMap<Integer, Satellite> satellite = null;
		if (isDemo) {
			satellite = GPSDemoManager.instance.getCurrentSatellites();
		} else if (!isOverday()) {
			satellite = DeviceManager.getInstance().getSatellites();
		}

		return satellite;
	}

	/**
	 * Manual version of the live fan-out, used for demo points. It does not update
	 * mCurrentGpsTime, and conversion happens only through getCurrentPoint in demo mode.
	 */
	public void updateLocation() {
		GpsPoint gps = getCurrentPoint();
		if (gps != null && gps.B != 0) {
			for (IPositionListener l : new ArrayList<IPositionListener>(locationListeners)) {
				l.onReceived(gps);
			}
			broadDistanceLocation(gps);
			broadTimeLocation(gps);
		}
	}

	public void updateSatellites() {
		// Unlike the throttled path, this delivers even a null or empty map.
		ConcurrentHashMap<Integer, Satellite> s = getCurrentSatellites();
		for (ISatelliteListener l : satelliteListeners) {
			l.onReceived(s);
		}
	}

	/**
	 * 转换坐标，顺序：h->convert->slope->b。 可以通过自定义IConvert接管转换
	 * 
	 * @param location
	 *            GpsPoint点位
	 */
	private void convertPoint(GpsPoint location) {
		if (location != null) {
			// 坐标转换 ， 顺序：h->convert->slope->b

			// 首先排除掉天线高
			if (isEnableAntennaHeight) {
				// Changes the passed object itself; for example, H 52.0 with an antenna height of
				// 2.0 becomes 50.0.
				location.H = location.H - this.antennaHeight;
			}

			// && binds tighter than ||. Conversion runs when a converter exists and both N and E
			// are below 1 (no plane coordinates yet), or once after a new converter is set.
			if (convertor != null && location.N < 1 && location.E < 1
					|| isNewConvertor) {
				if (isNewConvertor) {
					isNewConvertor = false;
				}

				// 进行平面，大地坐标系转换
				if (convertor != null) {
					double[] xyh = new double[3];
					// The converter works in degrees, while GpsPoint stores B and L in radians.
					convertor.blhToxyz(Math.toDegrees(location.B),
							Math.toDegrees(location.L), location.H, xyh);
					location.E = xyh[0];
					location.N = xyh[1];
					location.Z = xyh[2];
				}

				// 然后是斜坡计算，并生成xyh
				if (SlopeCorrect.getInstance().slopeCorrect(location)) {

					// 最后是经纬度计算
					if (convertor != null) {
						double[] blh = new double[3];
						convertor.xyzToblh(location.E, location.N, location.Z,
								blh);
						location.B = Math.toRadians(blh[0]);
						location.L = Math.toRadians(blh[1]);
						location.H = blh[2];
					}
				}
			}

		}
	}

	// 在Listener广播中进行检测是否需要广播
	private void broadDistanceLocation(GpsPoint location) {

		// N and E both below 1 means the point has no plane coordinates to measure distance with.
		if (distanceListeners.size() == 0 || convertor == null
				|| (location.N < 1 && location.E < 1)) { // 需要有距离监听器、转换对象和有效的平面坐标
			return;
		}

		// One GpsLocation object is built and shared by all distance listeners for this point.
		GpsLocation loc = new GpsLocation(location);
		loc.setBdLocationType(0);
		loc.setGpsLocationType(GpsLocationType.ZHD);

		for (DistanceListener tl : new ArrayList<DistanceListener>(distanceListeners)) {

			if (tl.lastPoint == null) {
				// The first point is always delivered and becomes the reference.
				tl.lastPoint = location;
				tl.distanceListener.onLocationChanged(loc);
			} else {
				GpsPoint lastPoint = tl.lastPoint;
				// Squared distance is compared with the squared threshold, so no square root is
				// needed. Moving 3 m north and 4 m east gives 25, which meets a 5 m threshold
				// (25).
				double sub = Math.pow(location.N - lastPoint.N, 2)
						+ Math.pow(location.E - lastPoint.E, 2);
				if (sub >= tl.distance * tl.distance) {
					tl.distanceListener.onLocationChanged(loc);
					// The reference moves only when a callback fires, so slow drift adds up until
					// it crosses the threshold.
					tl.lastPoint = location;
				}
			}
		}
	}

	private void broadTimeLocation(GpsPoint location) {
		// Needs a timestamp and a positioned fix; otherwise no time listener is called.
		if (timeListeners.size() == 0 || location.Utc == null
				|| !location.isPositioned()) {
			return;
		}

		GpsLocation loc = new GpsLocation(location);
		loc.setGpsLocationType(GpsLocationType.ZHD);
		loc.setBdLocationType(0);
		
		for (TimeListener tl : new ArrayList<TimeListener>(timeListeners)) {

			if (tl.lastPoint == null) {
				tl.lastPoint = location;
				tl.timeListener.onLocationChanged(loc);
			} else {
				GpsPoint lastPoint = tl.lastPoint;

				// With an offset of 1500 and the last fix at 10:00:00.000, the next callback comes
				// for a fix at 10:00:01.500 or later.
				if (location.Utc.getTime() - lastPoint.Utc.getTime() >= tl.offset) {
					tl.timeListener.onLocationChanged(loc);
					tl.lastPoint = location;
				}
			}
		}
	}

	/**
	 * 坐标转换对象
	 */
	public interface IConvert {
		/**
		 * 将大地坐标系坐标转换为平面坐标系坐标
		 * 
		 * @param B
		 *            纬度
		 * @param L
		 *            经度
		 * @param H
		 *            大地高
		 * @param output
		 *            x,y,h 存储计算后的三度带坐标
		 */
		void blhToxyz(double B, double L, double H, double[] output);

		/**
		 * 将平面坐标系坐标转换为大地坐标系坐标
		 * 
		 * @param E
		 *            x
		 * @param N
		 *            y
		 * @param Z
		 *            H
		 * @param output
		 *            b,l,h 存储计算后的三度带坐标
		 */
		void xyzToblh(double E, double N, double Z, double[] output);

	}

	/**
	 * Per-registration state for time throttling: the offset in milliseconds and the last point
	 * delivered.
	 */
	private class TimeListener {
		public IGpsListener.ITimeListener timeListener;
		public long offset;
		public GpsPoint lastPoint;

	}

	/**
	 * Per-registration state for distance throttling: the threshold in metres and the last point
	 * delivered.
	 */
	private class DistanceListener {
		public IGpsListener.IDistanceListener distanceListener;
		public float distance;
		public GpsPoint lastPoint;

	}

	/**
	 * 未连接时连接设备
	 * 
	 * @param context
	 * @param autoConnectLastDevice
	 *            是否开启自动连接上一次链接的设备
	 * @param autoConnectLastMobileStation
	 *            是否开启自动连接上一次连接的移动站
	 */
	public void start(Context context, boolean autoConnectLastDevice,
					  boolean autoConnectLastMobileStation) {
		// Does nothing when already connected. Otherwise it resets slope correction and stores the
		// auto-connect flags, then connects through GPSUtilHelper, loading the last configuration
		// first if asked.
		if (!DeviceManager.getInstance().isConnected()) {
			SlopeCorrect.reset();
			GPSUtilHelper.setAutoConnectLastDevice(autoConnectLastDevice);
			GPSUtilHelper.setAutoConnectLastMobileStation(autoConnectLastMobileStation);
			if (autoConnectLastDevice) {
				GPSUtilHelper.getInstance(context).loadLastConnectConfig();
			}
			GPSUtilHelper.getInstance(context).performConnect(context);
		}
	}

	/**
	 * 关闭时调用
	 */
	public void stop() {
		// 取消设备连接状态监听
		ListenerManager.clearDeviceConnectStatusListeners();
		// Antenna height is disabled and zeroed, so callers must set it again after reconnecting.
		isEnableAntennaHeight = false;
		antennaHeight = 0.0;
		DeviceManager.getInstance().disconnect();
		// Forces the next isOverday call to recompute expiry.
		isVerification = false;
	}

	private LicenceInfo licenceInfo = null;

	/**
	 * 获取license 到期时间
	 * 
	 * @return
	 */
	public Date getExpiredDate() {

		// When disconnected, this returns the fixed 1 Jan 2000 date.
		if (!DeviceManager.getInstance().isConnected()) {
			return new Date(100, 0, 1);
		}

		if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
			// The device deadline takes precedence over a registered licence; if neither is
			// available, the previous systemExpiredDate is returned.
			if (GNSSDevice.getDefualtDevice() != null) {
				this.systemExpiredDate = GNSSDevice.getDefualtDevice().getDeadline();
			} else {
				if (licenceInfo != null) {
					systemExpiredDate = licenceInfo.getDeadLine();
				}
			}
			return systemExpiredDate;
		} else {
			return DeviceManager.getInstance().getExpiredDate();
		}
	}

	/**
	 * 获取是否已经过有效期，如果返回真，则过了有效期。
	 * @return 如果返回真，则过了有效期，否则没有。
	 */
	public boolean isOverday() {

		// A disconnected state never counts as expired.
		if (!DeviceManager.getInstance().isConnected()) {
			return false;
		}

		if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
			if (!isVerification) {
				Date expiredDate = getExpiredDate();
				Date rt = new Date();
				// Uses GPS-derived local time when positioned and the phone clock otherwise. An
				// expiry of 1 March checked on 2 March gives a negative difference, so the licence
				// counts as expired.
				if (currentGpsPoint != null && currentGpsPoint.isPositioned()) {
					rt = currentGpsPoint.getLocaleTime();
				}
				isOverday = expiredDate.getTime() - rt.getTime() < 0;
			}
			return isOverday;
		} else {
			return DeviceManager.getInstance().isOverday();
		}
	}

	/**
	 * 注册
	 *
	 * @param code 序列号
	 * @return 授权信息
	 */
	public LicenceInfo registor(String code) {
		// Each call replaces the licenceInfo that getExpiredDate reads for SYSTEM devices.
		licenceInfo = new LicenceInfo();
		licenceInfo.setDeviceNumber(DeviceManager.getDeviceID(mContext));

		// An empty code returns info holding only the device id.
		if (!TextUtils.isEmpty(code)) {
			IELicence iELicence = new IELicence();
			int registerCode = iELicence.RegisterForRuntime(code, mContext);
			licenceInfo.setRegisterCode(registerCode);

			int[] deviceType = new int[1];
			String[] dncode = new String[1];
			Calendar date = Calendar.getInstance();
			// The single-element arrays and the Calendar act as output parameters filled by
			// GetRegisterInfo.
			int registerResult = iELicence.GetRegisterInfo(deviceType, dncode, date);

			if (registerResult > 0) {
				// The stored deadline is one month before the reported date, so 15 June becomes 15
				// May.
				date.add(Calendar.MONTH, -1);
				licenceInfo.setDeadLine(date.getTime());// 更新设备id和软件id
				licenceInfo.setDeviceType(deviceType[0]);
				// Replaces the device id set above with the trimmed code returned by the licence.
				licenceInfo.setDeviceNumber(dncode[0].trim());
				licenceInfo.setIsRegister(true);
			} else {
				licenceInfo.setIsZhdDevice(false);
				licenceInfo.setIsRegister(false);
			}
			// Closed after the query in both the success and failure branches.
			iELicence.CloseFile();
		}

		return licenceInfo;
	}

}
