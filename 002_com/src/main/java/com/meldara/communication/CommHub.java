/*
 * Holds the communication library's shared state in static fields: the connected device and link,
 * the correction link settings, status snapshots, and one listener list per kind of event.
 * Connection and parsing code reports new values through the set and dispatch methods, which store
 * the value where a field exists and then call each registered listener in list order on the
 * caller's thread; the three status setters notify only on a real change. setGps binds a
 * connection and copies its receiver status into linkInfo and receiverConfig, init restores saved
 * time stamps, and release saves them and clears per-connection state. The remaining helpers map
 * serials, satellite numbers and server codes to enums.
 */
package com.meldara.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.StatusStaticCollection;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通讯库的逻辑储存器，管理大部分逻辑常量，逻辑参和逻辑监听器.以及常用的逻辑函数.
 * 
 */
class CommHub {

	/**
	 * Must be assigned before init runs, since init reads the default preferences through it;
	 * getMachineId also passes it to getWifiMac.
	 */
	public static Context context = null;
	private static SharedPreferences prefs = null;
	/**
	 * Pair of millisecond time stamps that release saves and init reads back under
	 * comm_last_zda_time and comm_last_system_time; -1 remains when nothing has been saved.
	 */
	public static long lastZdaTime = -1;
	public static long lastSystemTime = -1;

	/**
	 * Starts as the default device rather than null, so getMachineId reads its machine number
	 * unless this is reassigned to null.
	 */
	public static GNSSDevice device = GNSSDevice.getDefualtDevice(); // 连接上的设备
	public static EnumModuleType moduleType = EnumModuleType.None; // 连接的模块类型
	public static GpsPoint position = null; // 上次解算坐标数据
	public static Handler handler = null; // 业务执行线程
	/**
	 * Private so that every change goes through setGps, which also refreshes linkInfo and
	 * receiverConfig from the new connection.
	 */
	private static ZhdGps gps = null; // 当前正在运行中的设备通讯连接
	public static EnumConnectStatus connectStatus = EnumConnectStatus.NO_CONNECT; // 通讯连接状态
	/**
	 * Epoch zero stands for no time received yet; release saves this value only when its year
	 * reaches CommConstants.REFERENCE_YEAR.
	 */
	public static Date zdaTime = new Date(0); // 流动站ZDA数据
	public static Date systemTime = new Date(0); // 系统时间
	public static Date lastTime = new Date(0); // 上次接受数据时间
	public static StatusStaticCollection statusStats = null; // GPGGA统计数据
	public static StatusStaticCollection backupStatusStats = null; // 备用连接的GPGGA统计数据
	public static Handler workHandler = null; // 工作线程
	public static EnumConnectStatus bleConnectStatus = EnumConnectStatus.NO_CONNECT; // 蓝牙连接状态
	public static DiffTransmission linkController = null; // 蓝牙差分连接
	public static long transSpeed = 0; // 数据传输速率
	/**
	 * Filled by bindGps only when a connection arrives with manager, protocol, status, settings
	 * cache and data all present.
	 */
	public static ServerEntry linkInfo = new ServerEntry(); // 差分链路信息
	public static CorrectionConfig receiverConfig = new CorrectionConfig(); // 蓝牙差分连接配置
	/**
	 * Final, so every thread that synchronizes on it uses the same object.
	 */
	public static final CommState syncLock = new CommState(); // 同步变量，保持线程读写一致性

	// 解析数据时使用的的数据缓存队列
	public static ArrayList<Byte> buffer = new ArrayList<Byte>(0);

	/* 下面为这些值的监听器 */
	public static List<IConnectStatusListener> connectStatusListeners = new ArrayList<IConnectStatusListener>(); // 连接状态变化监听器
	/**
	 * These lists are plain ArrayLists that the dispatch methods iterate directly, so a listener
	 * must not add to or remove from the list it is being called from, or the iteration fails with
	 * ConcurrentModificationException.
	 */
	public static List<IReconnectListener> reconnectListeners = new ArrayList<IReconnectListener>(); // 重连监听器
	public static List<IDataListener> rtcmListeners = new ArrayList<IDataListener>(); // RTCM数据监听器
	public static List<INmeaListener> nmeaListeners = new ArrayList<INmeaListener>(); // NMEA数据监听器
	public static List<IDataListener> rawDataListeners = new ArrayList<IDataListener>(); // 原始差分数据监听器
	public static List<IDataListener> dataListeners = new ArrayList<IDataListener>(); // 差分数据监听器
	public static List<IPositionListener> positionListeners = new ArrayList<IPositionListener>(); // 坐标监听器
	public static List<ISatelliteListener> satelliteListeners = new ArrayList<ISatelliteListener>(); // 卫星数据监听器
	public static List<IBubbleDataListener> bubbleListeners = new ArrayList<IBubbleDataListener>(); // 电子气泡数据监听器
	public static List<IConnectStatusListener> bleStatusListeners = new ArrayList<IConnectStatusListener>(); // 蓝牙连接状态变化监听器
	public static List<IDataTransSpeedListener> speedListeners = new ArrayList<IDataTransSpeedListener>(); // 传输速率数据监听器
	public static List<IConnectStatusListener> secondaryStatusListeners = new ArrayList<IConnectStatusListener>(); // 转发连接状态监听器
	public static List<IReconnectListener> secondaryReconnectListeners = new ArrayList<IReconnectListener>(); // 转发重连监听器
	public static List<IDataListener> cmdDataListeners = new ArrayList<IDataListener>(); // 指令回复数据监听器

	/**
	 * 获取服务类型唯一数字编码。
	 * 
	 * @param serverType -
	 *            服务器类型。
	 * @return 服务类型编码(-1表示未知服务类型)， 0=CORS服务， 1=厂家服务。
	 */
	public static int serverTypeCode(EnumDiffServerType serverType) {
		int serverCode = -1;
		// CORS and QIANXUN share code 0, so serverTypeOf(serverTypeCode(QIANXUN)) comes back as
		// CORS; ZHD maps to 1 and any other type to -1.
		switch (serverType) {
			case CORS:
			case QIANXUN:
				serverCode = 0;
				break;
			case ZHD:
				serverCode = 1;
				break;
			default:
				serverCode = -1;
				break;
		}
		return serverCode;
	}

	/**
	 * 根据卫星编号解析得到卫星的类型。
	 * 
	 * @param satId -
	 *            卫星编号。
	 * @return - 卫星类型。
	 */
	public static final EnumSatelliteType satelliteTypeOf(int satId) {
		// The ranges do not overlap, so their order does not matter; for example 70 lies in 65 to
		// 96 and yields GLONASS, while 0, 33 or 100 match no range and yield UNKNOWN.
		if (satId >= 1 && satId <= 32) {
			return EnumSatelliteType.GPS;
		} else if (satId >= 120 && satId <= 151) {
			return EnumSatelliteType.SBAS;
		} else if (satId >= 65 && satId <= 96) {
			return EnumSatelliteType.GLONASS;
		} else if (satId >= 161 && satId <= 197) {
			return EnumSatelliteType.BDS;
		} else if (satId >= 201 && satId <= 235) {
			return EnumSatelliteType.GALILEO;
		} else {
			return EnumSatelliteType.UNKNOWN;
		}
	}

	/**
	 * 获取设备唯一编号，一般为设备IMEI码或WiFi模块Mac地址。
	 * 
	 * @param context -
	 *            Android应用上下文。
	 * @return 设备唯一编号字符串。
	 */
	public static String getDeviceId(Context context) {
		// Tries its sources in order, moving on only while the result is still null or empty: the
		// telephony device id, the connected Wi-Fi MAC, then the hardware address of the interface
		// named wlan0; the result is never null or empty, falling back to "unknown".
		String tmDevice = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				tmDevice = tm.getDeviceId();
			}

			if (TextUtils.isEmpty(tmDevice)) {
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wm != null) {
					WifiInfo wInfo = wm.getConnectionInfo();
					if (wInfo != null) {
						tmDevice = wInfo.getMacAddress();
						// The fixed address 02:00:00:00:00:00 is what the platform reports when
						// the real MAC is withheld, so it counts as no address and the next source
						// is tried.
						if (tmDevice != null && tmDevice.equals("02:00:00:00:00:00")) {
							tmDevice = "";
						}
					}
				}
			}

			if (TextUtils.isEmpty(tmDevice)) {
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : interfaces) {
					if (nif != null && !TextUtils.isEmpty(nif.getName())) {
						if (nif.getName().equalsIgnoreCase("wlan0")) {
							byte[] mac = nif.getHardwareAddress();
							if (mac != null && mac.length > 0) {
								// Each byte becomes two uppercase hex digits and a colon, so bytes
								// 0x0A and 0xFF give "0A:FF:", and the trailing colon is then
								// removed to leave "0A:FF"; %02X prints a negative byte as its
								// unsigned value.
								StringBuilder buf = new StringBuilder();
								for (byte aMac : mac)
									buf.append(String.format("%02X:", aMac));
								if (buf.length() > 0)
									buf.deleteCharAt(buf.length() - 1);
								tmDevice = buf.toString();
							}
						}
					}
				}
			}

			if (TextUtils.isEmpty(tmDevice)) {
				tmDevice = "unknown";
			}
		} catch (Exception e) {
			CommLogger.logError(e);
			tmDevice = "unknown";
		}
		return tmDevice;
	}

	/**
	 * Must run after context is assigned. The saved time stamps are read only on the first call,
	 * while prefs is still null, but the module type and a fresh position are reset on every call;
	 * failures are swallowed and leave the earlier values.
	 */
	public static void init() {
		try {
			if (prefs == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
				lastZdaTime = prefs.getLong("comm_last_zda_time", lastZdaTime);
				lastSystemTime = prefs.getLong("comm_last_system_time", lastSystemTime);
			}
			moduleType = EnumModuleType.None;
			position = new GpsPoint();
		} catch (Exception e) {
		}
	}

	/**
	 * 设置数据传输速率。
	 * 
	 * @param speed -
	 *            速率。
	 */
	public static void setTransSpeed(long speed) {
		// The rate is stored before notifying, so listeners that read transSpeed see the new
		// value; every call notifies, even when the rate is unchanged.
		transSpeed = speed;
		for (IDataTransSpeedListener l : speedListeners) {
			l.onUpdated(transSpeed);
		}
	}

	/**
	 * 设置当前通讯连接。
	 * 
	 * @param gps -
	 *            当前正在通讯的Gps连接。
	 */
	public static void setGps(ZhdGps gps) {
		// A null or incomplete connection is still stored here, but bindGps then leaves linkInfo
		// and receiverConfig with their previous contents.
		CommHub.gps = gps;
		bindGps(gps);
	}

	/**
	 * 添加差分数据回调函数。
	 * 
	 * @param l -
	 *            差分数据回调函数。
	 */
	public static void addDataListener(IDataListener l) {
		// Null and already registered listeners are ignored, so each listener is called at most
		// once per dispatch from this list.
		if (l == null || dataListeners.contains(l)) {
			return;
		}
		dataListeners.add(l);
	}

	public static void dispatchBubbleBias(BubbleBias bb) {
		for (IBubbleDataListener listener : bubbleListeners) {
			if (listener != null) {
				listener.onReceived(bb);
			}
		}
	}

	public static void setConnectStatus(EnumConnectStatus status) {
		// Listeners are called only when the status actually changes, so repeating the same status
		// is silent; the field is updated before the callbacks run.
		if (connectStatus != status) {
			connectStatus = status;
			for (IConnectStatusListener l : connectStatusListeners) {
				if (l != null) {
					l.onChanged(status);
				}
			}
		}
	}

	public static void setPosition(GpsPoint pt) {
		// Every call notifies, including with a null point, which listeners receive as is.
		position = pt;
		for (IPositionListener l : positionListeners) {
			if (l != null) {
				l.onReceived(pt);
			}
		}
	}

	public static void dispatchSatellites(ConcurrentHashMap<Integer, Satellite> satellites) {
		for (ISatelliteListener l : satelliteListeners) {
			if (l != null) {
				l.onReceived(satellites);
			}
		}
	}

	public static void dispatchReconnectResult(boolean result) {
		for (IReconnectListener l : reconnectListeners) {
			if (l != null) {
				l.onResult(result);
			}
		}
	}

	public static void dispatchRtcm(byte[] data) {
		for (IDataListener l : rtcmListeners) {
			if (l != null) {
				l.onReceived(data);
			}
		}
	}

	/**
	 * 检查当前设备型号是否为Qbox5或6。
	 * 
	 * @param deviceType -
	 *            设备型号。
	 * @return - True 该设备型号为Qbox5或Qbox6，否则为False。
	 */
	public static boolean isQbox56(EnumDeviceType deviceType) {
		return deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6;
	}

	/**
	 * 检查该序列号是否为已知设备。
	 * 
	 * @param serialNumber -
	 *            设备序列号。
	 * @return 序列号所属规范为已知设备范围。
	 */
	public static boolean isKnownSerial(String serialNumber) {
		// Serials are compared as strings, lexicographically, so a serial whose first eight
		// characters fall in a range matches even with more characters after them.
		if (TextUtils.isEmpty(serialNumber)) {
			return false;
		}

		// This check also runs before the prefix tests, so "Qbox5" alone is not known while
		// "Qbox5-001" is.
		if (serialNumber.length() < 8) {
			return false;
		}

		// For example "13210000X" sorts between "13205000" and "13249999" and is known, while
		// "13249999A" sorts after the upper bound and fails this range.
		if (serialNumber.compareTo("13205000") >= 0 && serialNumber.compareTo("13249999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("13200000") >= 0 && serialNumber.compareTo("13204999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("11800000") >= 0 && serialNumber.compareTo("11899999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("11900000") >= 0 && serialNumber.compareTo("11999999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("13000000") >= 0 && serialNumber.compareTo("13099999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("11600000") >= 0 && serialNumber.compareTo("11699999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("10000000") >= 0 && serialNumber.compareTo("10099999") <= 0) {
			return true;
		}
		if (serialNumber.compareTo("11700000") >= 0 && serialNumber.compareTo("11799999") <= 0) {
			return true;
		}
		// && binds tighter than ||, so any serial starting with hi-wear is known regardless of the
		// numeric range.
		if (serialNumber.compareTo("13150000") >= 0 && serialNumber.compareTo("13179999") <= 0
				|| serialNumber.startsWith("hi-wear")) {
			return true;
		}
		if (serialNumber.startsWith("Qbox5") || serialNumber.startsWith("Qbox6")) {
			return true;
		}
		if (serialNumber.compareTo("13400000") >= 0 && serialNumber.compareTo("13499999") <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 检查该序列号的设备类型。
	 * 
	 * @param serialNumber -
	 *            设备序列号。
	 * @return 序列号所属的设备类型。
	 */
	public static EnumDeviceType deviceTypeOfSerial(String serialNumber) {
		// Uses the same ranges in the same order as isKnownSerial but without the eight-character
		// minimum, so a short string such as "Qbox6" still yields QBOX5.
		if (TextUtils.isEmpty(serialNumber)) {
			return EnumDeviceType.UNKNOWN;
		}
		if (serialNumber.compareTo("13205000") >= 0 && serialNumber.compareTo("13249999") <= 0) {
			return EnumDeviceType.QBOX8_U;
		}
		if (serialNumber.compareTo("13200000") >= 0 && serialNumber.compareTo("13204999") <= 0) {
			return EnumDeviceType.QBOX8;
		}
		if (serialNumber.compareTo("11800000") >= 0 && serialNumber.compareTo("11899999") <= 0) {
			return EnumDeviceType.V100;
		}
		if (serialNumber.compareTo("11900000") >= 0 && serialNumber.compareTo("11999999") <= 0) {
			return EnumDeviceType.IRTK3;
		}
		if (serialNumber.compareTo("13000000") >= 0 && serialNumber.compareTo("13099999") <= 0) {
			return EnumDeviceType.A20;
		}
		if (serialNumber.compareTo("11600000") >= 0 && serialNumber.compareTo("11699999") <= 0) {
			return EnumDeviceType.V90;
		}
		if (serialNumber.compareTo("10000000") >= 0 && serialNumber.compareTo("10099999") <= 0) {
			return EnumDeviceType.IRTK2;
		}
		if (serialNumber.compareTo("11700000") >= 0 && serialNumber.compareTo("11799999") <= 0) {
			return EnumDeviceType.A12;
		}
		if (serialNumber.compareTo("13150000") >= 0 && serialNumber.compareTo("13179999") <= 0
				|| serialNumber.startsWith("hi-wear")) {
			return EnumDeviceType.QBOX5;
		}
		// Both the Qbox5 and Qbox6 prefixes map to QBOX5, which isQbox56 treats the same as QBOX6.
		if (serialNumber.startsWith("Qbox5") || serialNumber.startsWith("Qbox6")) {
			return EnumDeviceType.QBOX5;
		}
		return EnumDeviceType.UNKNOWN;
	}

	/**
	 * 获取代码定义的服务类型。
	 * 
	 * @param serverCode -
	 *            服务类型代码， 0=CORS服务， 1=厂家服务。
	 * @return 返回服务器类型。
	 */
	public static EnumDiffServerType serverTypeOf(int serverCode) {
		// Any code other than 1, including the -1 that serverTypeCode gives for unknown types,
		// falls back to CORS.
		EnumDiffServerType serverType = EnumDiffServerType.CORS;
		switch (serverCode) {
			case 0:
				serverType = EnumDiffServerType.CORS;
				break;
			case 1:
				serverType = EnumDiffServerType.ZHD;
				break;
			default:
				serverType = EnumDiffServerType.CORS;
				break;
		}
		return serverType;
	}

	/**
	 * 获取当前设备的Wifi Mac地址。
	 * 
	 * @param context -
	 *            上下文。
	 * @return - Mac地址字符串。
	 */
	public static String getWifiMac(Context context) {
		// Unlike getDeviceId, this returns the reported MAC as is, including the fixed placeholder
		// address; "unknown" comes only from a null context, a missing service or connection info,
		// or an exception.
		String tmDevice = "unknown";
		if (context != null) {
			try {
				WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiMgr != null) {
					WifiInfo wInfo = wifiMgr.getConnectionInfo();
					if (wInfo != null) {
						tmDevice = wInfo.getMacAddress();
						return tmDevice;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tmDevice;
	}

	public static void release() {
		// Only a Bluetooth connection is torn down here, saving its ZDA time and clearing gps and
		// the statistics; for any other connection type gps stays set and only the fields after
		// this block are reset.
		if (gps != null && gps.getConnectionType() == ConnectionType.BlueTooth) {
			try {
				// getYear counts from 1900, hence the addition; the epoch-zero default is compared
				// as 1970.
				if (prefs != null && zdaTime.getYear() + 1900 >= CommConstants.REFERENCE_YEAR) {
					lastZdaTime = zdaTime.getTime();
					lastSystemTime = new Date().getTime();
					// Both values go under the keys that init reads back.
					prefs.edit().putLong("comm_last_zda_time", lastZdaTime).apply();
					prefs.edit().putLong("comm_last_system_time", lastSystemTime).apply();
				}
			} catch (Exception e) {
			}
			gps = null;
			systemTime = new Date(0);
			lastTime = new Date(0);
			statusStats = null;
			backupStatusStats = null;
		}
		handler = null;
		// Reset only after the save above, which has to read the current zdaTime first.
		zdaTime = new Date(0);
		bleConnectStatus = EnumConnectStatus.NO_CONNECT;
		moduleType = EnumModuleType.None;
		position = null;
	}

	/**
	 * 使用当前通讯连接初始化通讯连接数据。
	 * 
	 * @param gps -
	 *            作为通讯连接应用的Gps类。
	 */
	private static void bindGps(ZhdGps gps) {
		// Every part must be present; otherwise nothing is copied and linkInfo and receiverConfig
		// keep their previous contents.
		if (gps != null && gps.getManager() != null && gps.getProtocol() != null) {
			ReceiverState roverSettings = gps.getManager().getDeviceStatus();
			if (roverSettings != null) {
				ServerConfig2 roverConfig = gps.getManager().getSettingsCache();
				if (roverConfig != null) {
					ReceiverData data = gps.getProtocol().getData();
					if (data != null) {
						linkInfo.priority = roverSettings.getTimeoutCount();
						linkInfo.linkMode = roverSettings.getDataLinkMode();
						// The link mode falls back to OuterDataLink when HpcNetwork is reported on
						// a connection that is not Bluetooth, or when InnerUHF is reported but the
						// receiver's capability flags lack the INNER_UHF bit.
						if (gps.getConnectionType() != ConnectionType.BlueTooth && linkInfo.linkMode == EnumDataLinkMode.HpcNetwork) {
							linkInfo.linkMode = EnumDataLinkMode.OuterDataLink;
						}
						if ((roverSettings.getStatusFlags().capabilityFlags & StatusFlags.Capability.INNER_UHF.getValue()) == 0 && linkInfo.linkMode == EnumDataLinkMode.InnerUHF) {
							linkInfo.linkMode = EnumDataLinkMode.OuterDataLink;
						}
						linkInfo.accuracy = roverSettings.getPrecision();
						// Cloned, so later changes to the manager's settings cache do not show
						// through linkInfo.
						linkInfo.config = (ServerConfig2) roverConfig.clone();
						linkInfo.timestamp = roverSettings.getUpdateTime().getTime();
						// The serial task payload is read as SerialSettings, so any other type
						// throws ClassCastException here.
						receiverConfig.baudRate = data.getSerialConfig().value.baudRate;
						receiverConfig.port = data.getSerialConfig().value.port;
						receiverConfig.protocol = data.getSerialConfig().value.protocol;
						receiverConfig.channel = data.getSerialConfig().value.channel;
						receiverConfig.frequency = data.getSerialConfig().value.frequency;
						receiverConfig.power = data.getSerialConfig().value.power;
						receiverConfig.dataBits = data.getSerialConfig().value.dataBits;
						receiverConfig.stopBits = data.getSerialConfig().value.stopBits;
						// Always false here, whatever the receiver reports.
						receiverConfig.networkSupported = false;
					}
				}
			}
		}
	}

	/**
	 * 移除差分数据回调函数。
	 * 
	 * @param l -
	 *            差分数据回调函数。
	 */
	public static void removeDataListener(IDataListener l) {
		// Null and unregistered listeners are ignored; since addDataListener never stores
		// duplicates, one remove fully unregisters a listener.
		if (l == null || !dataListeners.contains(l)) {
			return;
		}
		dataListeners.remove(l);
	}

	public static void setBleConnectStatus(EnumConnectStatus status) {
		// Notifies only on change, passing the value just stored.
		if (bleConnectStatus != status) {
			bleConnectStatus = status;
			for (IConnectStatusListener l : bleStatusListeners) {
				l.onChanged(bleConnectStatus);
			}
		}
	}

	public static void dispatchSecondaryReconnectResult(boolean result) {
		for (IReconnectListener l : secondaryReconnectListeners) {
			if (l != null) {
				l.onResult(result);
			}
		}
	}

	/**
	 * Raw listeners are called first, then data listeners, so an object registered in both lists
	 * receives each block twice.
	 */
	public static void dispatchRawData(byte[] data) {
		for (IDataListener l : rawDataListeners) {
			if (l != null) {
				l.onReceived(data);
			}
		}
		for (IDataListener l : dataListeners) {
			if (l != null) {
				l.onReceived(data);
			}
		}
	}

	/**
	 * 检查当前设备型号是否支持RTK功能。
	 * 
	 * @param deviceType -
	 *            设备型号。
	 * @return - True 该设备型号支持RTK功能，否则为False。
	 */
	public static boolean isRtkCapable(EnumDeviceType deviceType) {
		// Qbox5 and Qbox6 count only on API level 18 or higher; the other listed types qualify on
		// any version.
		return (Build.VERSION.SDK_INT >= 18 && isQbox56(deviceType)) || deviceType == EnumDeviceType.QBOX8
				|| deviceType == EnumDeviceType.QBOX8_U || deviceType == EnumDeviceType.V100
				|| deviceType == EnumDeviceType.V90 || deviceType == EnumDeviceType.V90_PLUS
				|| deviceType == EnumDeviceType.A12 || deviceType == EnumDeviceType.A20
				|| deviceType == EnumDeviceType.IRTK2 || deviceType == EnumDeviceType.IRTK3
				|| deviceType == EnumDeviceType.SYSTEM;
	}

	/**
	 * 获取正在使用中的设备通讯连接。
	 * 
	 * @return 当前通讯连接。
	 */
	public static ZhdGps getGps() {
		return gps;
	}

	/**
	 * Private and changed only through setSecondaryConnectStatus, which notifies
	 * secondaryStatusListeners on change.
	 */
	private static EnumConnectStatus secondaryConnectStatus = EnumConnectStatus.NO_CONNECT; // 转发连接状态

	public static void setSecondaryConnectStatus(EnumConnectStatus status) {
		if (secondaryConnectStatus != status) {
			secondaryConnectStatus = status;
			for (IConnectStatusListener l : secondaryStatusListeners) {
				if (l != null) {
					l.onChanged(status);
				}
			}
		}
	}

	public static void dispatchNmea(String sentence) {
		for (INmeaListener l : nmeaListeners) {
			if (l != null) {
				l.onReceived(sentence);
			}
		}
	}

	public static void dispatchCmdData(byte[] data) {
		for (IDataListener l : cmdDataListeners) {
			if (l != null) {
				l.onReceived(data);
			}
		}
	}

	/**
	 * 获取当前连接的接收机设置对象。
	 * 
	 * @return 接收机设置对象。
	 */
	public static ReceiverState getRoverSettings() {
		// Null when no connection or manager is set; otherwise whatever status the manager holds,
		// which may itself be null.
		return gps != null && gps.getManager() != null ? gps.getManager().getDeviceStatus() : null;
	}

	public static boolean isConnected3() {
		// True only while a correction link controller exists and reports itself open.
		return linkController != null && linkController.isOpen();
	}

	/**
	 * Pauses the correction link and, if either network option is enabled in receiverConfig,
	 * blocks the calling thread for 10000 ms; an interrupt is logged and ends the wait early.
	 */
	public static void stopAndWait() {
		if (linkController != null) {
			linkController.pause();
			if (receiverConfig != null && (receiverConfig.innerNetwork || receiverConfig.outerNetwork)) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					CommLogger.logError(e);
				}
			}
		}
	}

	/**
	 * Resumes the link controller that stopAndWait pauses; does nothing when no controller is set.
	 */
	public static void pauseLink() {
		if (linkController != null) {
			linkController.resume();
		}
	}

	public static void notifyReconnectStart() {
		for (IReconnectListener l : reconnectListeners) {
			if (l != null) {
				l.onStart();
			}
		}
	}

	public static void notifySecondaryReconnectStart() {
		for (IReconnectListener l : secondaryReconnectListeners) {
			if (l != null) {
				l.onStart();
			}
		}
	}

	public static String getMachineId() {
		// The Wi-Fi MAC is used only when device has been set to null.
		return device != null ? device.getMachineNum() : getWifiMac(context);
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取设备Android系统版本号。
	 * 
	 * @return Android系统版本号字符串。
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备固件版本号。
	 * 
	 * @return 固件版本号字符串。
	 */
	public static String getFirmwareVersion() {
		String version = "unknown";
		try {
			// SystemProperties is not part of the public SDK, so it is reached by reflection;
			// get(key, default) returns the default "unknown" for an unset property, and any
			// reflective failure also leaves "unknown".
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Method get = properties.getMethod("get", new Class<?>[] { String.class, String.class });
			if (device != null) {
				// QminiA5 and QminiA7 devices read ro.custom.version.num; all other devices, and a
				// null device, read ro.build.display.id. The class object passed to invoke is
				// ignored because the method is static.
				if (device.isQminiA5() || device.isQminiA7()) {
					version = (String) get.invoke(properties,
							new Object[] { "ro.custom.version.num", version });
				} else {
					version = (String) get.invoke(properties,
							new Object[] { "ro.build.display.id", version });
				}
			} else {
				version = (String) get.invoke(properties,
						new Object[] { "ro.build.display.id", version });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 检查当前设备是否为Qpad或Qmini系列。
	 * 
	 * @return - True 设备型号标签以Qpad或Qmini开头，否则为False。
	 */
	public static boolean isQpadOrQmini() {
		// The tag stays empty when device or its type is missing, which makes the result false.
		String deviceTag = "";
		if (device != null) {
			if (device.getDeviceType() != null) {
				deviceTag = device.getDeviceType().getLabel();
			}
		}
		return deviceTag.startsWith("Qpad") || deviceTag.startsWith("Qmini");
	}

	/**
	 * Gives 0.13 for each listed type while the device manager reports a connection, and 0.0 when
	 * disconnected or for any other type.
	 */
	public static float getDefaultBubbleFactor() {
		if (DeviceManager.getInstance().isConnected()) {
			switch (DeviceManager.getInstance().getDeviceType()) {
				case QBOX8_U:
				case IRTK2:
				case IRTK3:
				case A12:
				case A20:
					return 0.13f;
				case QBOX8:
				case V100:
				case V90:
				case V90_PLUS:
				case SYSTEM:
					return 0.13f;
				default:
					break;
			}
		}
		return 0.0f;
	}

	/**
	 * A per-model constant for five types only; any other type, or no connection, gives 0.0.
	 */
	public static float getBubbleFactorForDevice() {
		if (DeviceManager.getInstance().isConnected()) {
			switch (DeviceManager.getInstance().getDeviceType()) {
				case QBOX8:
					return 0.05576f;
				case V100:
					return 0.0772f;
				case V90:
					return 0.08925f;
				case V90_PLUS:
					return 0.1018f;
				case SYSTEM:
					return 0.06633f;
				default:
					break;
			}
		}
		return 0.0f;
	}
}
