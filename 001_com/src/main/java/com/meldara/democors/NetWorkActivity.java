/*
 * Shows live GNSS position from NMEA GGA sentences and controls a correction-data network service,
 * one of three service classes chosen by the stored net type, restarting it when it fails or
 * drops. NMEA sentences from the LocationManager are parsed into the shared ggaData object, and a
 * REFRESH_UI message redraws the labels on the main thread. Connection results and data arrivals
 * come back as "sendresult" broadcasts, which the receiver forwards as NET_RECEIVED messages to
 * netReceived. netReceived updates the button and progress bar and can schedule m_reconncet one
 * second later after certain failures or stale corrections. connectNetwork and Reconnect reread
 * connection parameters from SharedPreferences through getPar before building a service intent.
 * The connect button's text doubles as the connected or disconnected state, which the click
 * handler and m_reconncet both read.
 */
package com.meldara.democors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.corslog.CrashHandler;
import com.meldara.zhdcorsnet.CDWFNetGprsService;
import com.meldara.zhdcorsnet.CorsGprsService;
import com.meldara.zhdcorsnet.NetHelper;
import com.meldara.zhdcorsnet.ZHDNetGprsService;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class NetWorkActivity extends Activity {

	private Button m_btn_connect, m_btn_set;
	private TextView m_tv_al, m_tv_lon, m_tv_lat, m_tv_satenum, m_tv_hdop,
			m_tv_solType, m_tv_age, m_tv_base, m_tv_diffdata;
	private ProgressBar m_proBar;
	/**
	 * One shared instance, overwritten field by field by the NMEA listener and read by the
	 * REFRESH_UI handler and by netReceived; its fields stay null until a GGA sentence with at
	 * least 15 fields arrives.
	 */
	private GGAData ggaData = new GGAData();

	private Handler m_Handler = new Handler();
	/**
	 * Advances by 10 on each data-received broadcast and wraps: 90 becomes 100, then 100 becomes
	 * 0; disconnecting resets it to 0.
	 */
	private int m_progressValue = 0;

	/**
	 * Used only for CheckNet, before connecting or reconnecting.
	 */
	private NetHelper m_NetHelper = new NetHelper();
	// 数据存储器
	private SharedPreferences m_Preference;

	// 网络链接参数
	private String m_NetType, m_Ip, m_Port, m_First, m_Second, m_Third;
	/**
	 * Read by getPar for every net type and passed to each service, under different extra keys for
	 * CDWF.
	 */
	private String mDevicePath;
	private String mDeviceBaudrate;
	/**
	 * Set true by netReceived on any broadcast and set false before each connect, which ends
	 * connectNetwork's wait loop; volatile so a write on one thread is seen by the thread polling
	 * it.
	 */
	private volatile boolean m_IsReturn = false;
	
	// 定时关闭网络连接参数
	private Intent mIntent;
	/**
	 * startTask and endTask replace these with fresh Timers; onDestroy cancels whichever instances
	 * the fields hold at that moment.
	 */
	private Timer mStartTimer;
	private Timer mEndTimer;
	/**
	 * Set by the start task and cleared by the end task, so the end task resets the UI once per
	 * start.
	 */
	private boolean mIsRunning;

	/**
	 * Message codes for m_Handler; each sender removes pending messages of its code first, so only
	 * the newest is handled.
	 */
	private static final int NET_RECEIVED = 1000;
	private static final int REFRESH_UI = 1001;
	/**
	 * True only while Reconnect runs, because its finally block clears it; m_reconncet and the
	 * start task check it. Being static, it is shared by every instance of this activity.
	 */
	private static boolean mIsReConnect = false;

	/**
	 * Solution-type labels shown in the type field; getTypeString returns Init for an empty, null
	 * or unlisted quality code.
	 */
	private static final String TYPE_UNKNOWN = "Init";
	private static final String TYPE_SINGLE = "Single";
	private static final String TYPE_RTKINT = "RTK Fixed";
	private static final String TYPE_RTKFLOAT = "RTK Float";
	private static final String TYPE_RTD = "RTD";
	private static final String TYPE_FIX = "Fix";
	private static final String TYPE_SBAS = "SBAS";

	/**
	 * Compared as exact strings with the GGA base-station field, so "0129" matches but "129" does
	 * not.
	 */
	private static final String[] SBAS_PRNS = { "0120", "0122", "0126", "0127",
			"0128", "0129", "0134", "0135", "0137", "0138", "0133", "0124",
			"0125", "0140", "0141" };

	/**
	 * Spinner shown while connectNetwork waits for the first broadcast; the work listener
	 * dismisses it.
	 */
	private ProgressDialog m_pDialog;

	/**
	 * 度
	 */
	public final static String SYMBOL_DEGREE = "°";
	/**
	 * 分
	 */
	public final static String SYMBOL_FEN = "'";
	/**
	 * 秒
	 */
	public final static String SYMBOL_MAIO = "''";

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network);
		// 异常捕捉写日志
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Registered before connectNetwork below, so the first "sendresult" broadcast can reach
		// the receiver.
		registerBoradcastReceiver();
		m_Preference = PreferenceManager.getDefaultSharedPreferences(this);
		// Needs m_Preference from the line above, and must run before disconnectNetwork, which
		// branches on m_NetType.
		getPar();
		m_btn_connect = (Button) findViewById(R.id.btn_connect);
		m_btn_set = (Button) findViewById(R.id.btn_set);
		m_tv_age = (TextView) findViewById(R.id.tv_age);
		m_tv_base = (TextView) findViewById(R.id.tv_base);
		m_tv_solType = (TextView) findViewById(R.id.tv_type);
		m_tv_hdop = (TextView) findViewById(R.id.tv_hdop);
		m_tv_al = (TextView) findViewById(R.id.tv_al);
		m_tv_lon = (TextView) findViewById(R.id.tv_lon);
		m_tv_lat = (TextView) findViewById(R.id.tv_lat);
		m_tv_satenum = (TextView) findViewById(R.id.tv_sate);
		m_tv_diffdata = (TextView) findViewById(R.id.tv_diffdata);
		m_proBar = (ProgressBar) findViewById(R.id.Progress_01);
		m_btn_set.setOnClickListener(listener);
		m_btn_connect.setOnClickListener(listener);
		// Starts GPS updates and the NMEA listener that fills ggaData.
		getGPS();
		// Created on the main thread, so label updates and netReceived run there even when
		// messages are sent from listener or receiver callbacks.
		m_Handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Latitude and longitude are shown as the hemisphere letter plus getFormat output,
				// e.g. "N 31°14'34.068''"; the other fields are shown as the raw GGA strings.
				if (msg.what == REFRESH_UI) {
					try {
						m_tv_lat.setText(new StringBuilder(
								String.valueOf(ggaData.latdirect)).append(" ")
								.append(getFormat(ggaData.lat)).toString());
						m_tv_lon.setText(new StringBuilder(
								String.valueOf(ggaData.londirect)).append(" ")
								.append(getFormat(ggaData.lon)).toString());
						m_tv_age.setText(ggaData.age);
						m_tv_al.setText(ggaData.al);
						m_tv_hdop.setText(ggaData.hdop);
						m_tv_solType.setText(ggaData.type);
						m_tv_base.setText(ggaData.base);
						m_tv_satenum.setText(ggaData.satenum);
					} catch (Exception ex) {

					}
				} else if (msg.what == NET_RECEIVED) {
					Bundle myBundle = msg.getData();
					netReceived(myBundle);

				}
			}

		};
		// If any running service belongs to this package, the UI first shows the connected state.
		if (isServiceStarted(this, "com.meldara.democors")) {
			m_btn_connect.setText(R.string.main_btn_close);
			m_tv_diffdata.setText(R.string.receivingdate);
			m_btn_connect.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_start_on, 0, 0, 0);
		}
		mStartTimer = new Timer();
		mEndTimer = new Timer();
		// 先断开网络，再重新连接
		disconnectNetwork();
		// disconnectNetwork stops the service for the current type and resets m_IsReturn and the
		// UI. connectNetwork's wait loop therefore starts from false.
		connectNetwork();
	}
	
	private LocationManager mLocationManager = null;

	/**
	 * 获取gps信息
	 */
	private void getGPS() {
		// Requests GPS updates every 1000 ms with no minimum distance. All the location callbacks
		// are empty, so position comes only from the NMEA sentences.
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// 监听位置
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener);
		// 注册NMEA接收器
		mLocationManager.addNmeaListener(mNmeaListener);
	}

	/**
	 * 差分龄期上限，超过时断开并重新连接
	 */
	private int mMaxAge = 100;
	/**
	 * nema格式接收器
	 */
	private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {

		@Override
		public void onNmeaReceived(long timestamp, String nmea) {
			// Matches any talker prefix, such as GPGGA or GNGGA.
			if (nmea.contains("GGA")) {
				try {
					// Splitting on both comma and '*' separates the base-station id from the
					// checksum. For
					// "$GPGGA,t,3114.5678,N,12128.1234,E,4,12,0.9,35.2,M,…,1.0,0001*6A", index 2
					// is latitude, 6 is quality "4", 13 is age "1.0" and 14 is base id "0001".
					String[] analy = nmea.split("[,*]");
					// Shorter sentences leave ggaData unchanged, but a refresh is still posted
					// below.
					if (analy != null && analy.length >= 15) {
						ggaData.latdirect = analy[3];
						ggaData.lat = analy[2];
						ggaData.lon = analy[4];
						ggaData.londirect = analy[5];
						ggaData.al = analy[9];
						ggaData.hdop = analy[8];
						ggaData.satenum = analy[7];
						// Quality code plus base id pick the label; a non-numeric quality code
						// throws here, so the later fields and the refresh are skipped.
						ggaData.type = getTypeString(analy[6], analy[14]);
						ggaData.age = analy[13];
						ggaData.base = analy[14];
					}
					// Removing queued REFRESH_UI messages first keeps at most one redraw pending,
					// however fast sentences arrive.
					Message msg = Message.obtain();
					msg.what = REFRESH_UI;
					m_Handler.removeMessages(REFRESH_UI);
					m_Handler.sendMessage(msg);
				} catch (Exception e) {
					
				}
			}
		}
	};

	/**
	 * 监听位置变化
	 */
	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};
	// /////////////////网络连接业务//////////////////////////
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Connect and set buttons share this listener.
			switch (v.getId()) {
			case R.id.btn_connect:
				// 通过按钮文本来判断是连接还是断开
				if (m_btn_connect
						.getText()
						.toString()
						.equals(getResources().getText(R.string.main_btn_start))) {
					// Clears any stale true left by an earlier broadcast, so the wait loop in
					// connectNetwork really waits for the new reply.
					m_IsReturn = false;
					connectNetwork();
				} else {
					disconnectNetwork();
				}
				break;
			case R.id.btn_set:
				// Settings are reached only through the password popup.
				showLoginWidow();
				break;
			}

		}
	};

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String myAction = intent.getAction();
			// The filter registers only this action; other actions are ignored.
			if (myAction.equals("sendresult")) {
				Message myMessage = Message.obtain();
				myMessage.what = NET_RECEIVED;
				myMessage.setData(intent.getExtras());
				// Drops any pending NET_RECEIVED, so only the newest result's extras reach
				// netReceived.
				m_Handler.removeMessages(NET_RECEIVED);
				m_Handler.sendMessage(myMessage);
			}
		}

	};

	/**
	 * Dispatches on the "myFlags" extra: FLAG_NETRESULT reports a connect outcome,
	 * FLAG_DATARECEIVE a correction packet, and FLAG_DISCONNECT a dropped link. Other values only
	 * set m_IsReturn. Any exception is logged rather than thrown.
	 */
	private void netReceived(Bundle myBundle) {
		try {
			Intent serverIntent = new Intent();
			// Any broadcast counts as the service's reply and releases connectNetwork's wait loop.
			m_IsReturn = true;
			int myflags = myBundle.getInt("myFlags", 0); // 处理网络连接
			if (myflags == CorsGprsService.FLAG_NETRESULT) {
				int result = myBundle.getInt("NetResult");
				Toast.makeText(this, getResultMsg(result), Toast.LENGTH_SHORT)
						.show();
				// Result 1 is success; the button switches to its close text, which m_reconncet
				// treats as connected.
				if (result == 1) {
					m_btn_connect.setText(R.string.main_btn_close);
					m_btn_connect.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_start_on, 0, 0, 0);
					m_tv_diffdata.setText(R.string.receivingdate);
				} else {
					// Every non-success result stops the service class matching the current net
					// type.
					if (m_NetType.equals("VRS")) {
						serverIntent = new Intent(this, CorsGprsService.class);
						stopService(serverIntent);
					} else if (m_NetType.equals("ZHD")) {
						serverIntent = new Intent(this, ZHDNetGprsService.class);
						stopService(serverIntent);
					} else if (m_NetType.equals("CDWF")) {
						serverIntent = new Intent(this, CDWFNetGprsService.class);
						stopService(serverIntent);
					}
					// 断开状态再判断
					if (result == -2 || result == -7) {
						// Only -2 and -7 retry automatically; a result such as -3 or -4 leaves the
						// link stopped.
						m_Handler.postDelayed(m_reconncet, 1000);
					}
				}
			} else if (myflags == CorsGprsService.FLAG_DATARECEIVE) {
				// 接收到数据后修改是进度条更新
				if (m_progressValue < 100) {
					// Moves the progress bar as a heartbeat for incoming data.
					m_progressValue += 10;
				} else {
					m_progressValue = 0;
				}
				m_proBar.setProgress(m_progressValue);
				// An empty age string counts as 0, so no reconnect is triggered.
				double age=0;
				if(!ggaData.age.isEmpty()){
					age=Double.parseDouble(ggaData.age);
				}
				// 差分龄期过大且已有差分解时重新连接
				if(age>mMaxAge&&!ggaData.type.equals(TYPE_UNKNOWN)&&!ggaData.type.equals(TYPE_SINGLE)){
					// Reconnects when corrections are stale while a differential solution is
					// shown. For example, age "120.5" with type "RTK Float" restarts, but age
					// "120.5" with type "Single" does not.
					if (m_NetType.equals("VRS")) {
						serverIntent = new Intent(this, CorsGprsService.class);
						stopService(serverIntent);
					} else if (m_NetType.equals("ZHD")) {
						serverIntent = new Intent(this, ZHDNetGprsService.class);
						stopService(serverIntent);
					} else if (m_NetType.equals("CDWF")) {
						serverIntent = new Intent(this, CDWFNetGprsService.class);
						stopService(serverIntent);
					}
					m_Handler.postDelayed(m_reconncet, 1000);
				}
			} else if (myflags == CorsGprsService.FLAG_DISCONNECT) {
				if (m_NetType.equals("VRS")) {
					serverIntent = new Intent(this, CorsGprsService.class);
					stopService(serverIntent);
				} else if (m_NetType.equals("ZHD")) {
					serverIntent = new Intent(this, ZHDNetGprsService.class);
					stopService(serverIntent);
				} else if (m_NetType.equals("CDWF")) {
					serverIntent = new Intent(this, CDWFNetGprsService.class);
					stopService(serverIntent);
				}
				m_btn_connect.setText(R.string.main_btn_start);
				m_tv_diffdata.setText(R.string.disconnect);
				m_btn_connect.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_start_off, 0, 0, 0);
				// 延时1秒后重连
				m_Handler.postDelayed(m_reconncet, 1000);

			}
		} catch (Exception ex) {
			// Covers any failure while handling the broadcast, such as a missing field value.
			Log.i("NetWorkActivity", "OnReceive:" + ex.toString());
		}

	}

	/**
	 * Codes not listed here, such as -5, return an empty string, so the toast is blank.
	 */
	private String getResultMsg(int result) {
		String mystrResult = "";
		switch (result) {
		case 1:
			mystrResult = getString(R.string.toast_connection_success);
			break;
		case -1:
			mystrResult = getString(R.string.toast_connection_fail);
			break;
		case -2:
			mystrResult = getString(R.string.toast_fail_reconnection);
			break;
		case -3:
			mystrResult = getString(R.string.toast_auth_401);
			break;
		case -4:
			mystrResult = getString(R.string.toast_userpassword_fail);
			break;
		case -6:
			mystrResult = getString(R.string.toast_no_response);
			break;
		case -7:
			mystrResult = getString(R.string.toast_no_response_reconnection);
			break;
		}
		return mystrResult;
	}

	/**
	 * Calls Reconnect only when no reconnect is running and the button is not showing the start
	 * text, i.e. the UI is in its connected state.
	 */
	protected Runnable m_reconncet = new Runnable() {
		@Override
		public void run() {
			if (mIsReConnect == false
					&& !m_btn_connect
							.getText()
							.toString()
							.equals(getString(R.string.main_btn_start))) {
				Reconnect();
			}
		}
	};

	private void Reconnect() {
		try {
			mIsReConnect = true;
			// 先判断网络是否可用
			if (m_NetHelper.CheckNet(getApplication())) {
				// Rereads preferences so a restart picks up settings changed since the last
				// connect.
				getPar();
				if (m_NetType.equals("VRS")) {
					mIntent = new Intent(this, CorsGprsService.class);
					mIntent.putExtra("device_path", mDevicePath);
					mIntent.putExtra("device_baudrate", mDeviceBaudrate);
					mIntent.putExtra("ip", m_Ip);
					mIntent.putExtra("port", m_Port);
					mIntent.putExtra("username", m_First);
					mIntent.putExtra("password", m_Second);
					mIntent.putExtra("sourcenode", m_Third);
					mIntent.putExtra("reconnect", true);
					// Stopping before starting makes the service restart with the new extras
					// rather than keep its current session.
					stopService(mIntent);
					startService(mIntent);
				} else if (m_NetType.equals("ZHD")) {
					mIntent = new Intent(this, ZHDNetGprsService.class);
					mIntent.putExtra("device_path", mDevicePath);
					mIntent.putExtra("device_baudrate", mDeviceBaudrate);
					mIntent.putExtra("ip", m_Ip);
					mIntent.putExtra("port", m_Port);
					mIntent.putExtra("username", m_First);
					mIntent.putExtra("usergroup", m_Second);
					mIntent.putExtra("workgroup", m_Third);
					mIntent.putExtra("reconnect", true);
					stopService(mIntent);
					startService(mIntent);

				} else if (m_NetType.equals("CDWF")) {
					mIntent = new Intent(this, CDWFNetGprsService.class);
					// CDWF takes its own cdwf_ key names and no third parameter.
					mIntent.putExtra("cdwf_device_path", mDevicePath);
					mIntent.putExtra("cdwf_device_baudrate", mDeviceBaudrate);
					mIntent.putExtra("cdwf_domain_name", m_Ip);
					mIntent.putExtra("cdwf_data_center_port", m_Port);
					mIntent.putExtra("cdwf_user_name", m_First);
					mIntent.putExtra("cdwf_user_password", m_Second);
					mIntent.putExtra("cdwf_is_reconnect", true);
					stopService(mIntent);
					startService(mIntent);
				}
			} else {
				// 网络不可用，稍后再试
				mIsReConnect = false;
				// With no network, this reposts itself, retrying every second until CheckNet
				// succeeds.
				m_Handler.postDelayed(m_reconncet, 1000);
			}
		} catch (Exception e) {
		} finally {
			// Clears the flag on every path, including exceptions, so later retries are not
			// blocked.
			mIsReConnect = false;
		}
	}

	// 注册网络返回服务广播，用来接收网络连接结果
	public void registerBoradcastReceiver() {
		// Only "sendresult" broadcasts reach mBroadcastReceiver.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("sendresult");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver, NMEA and location listeners, and both timers registered during
		// the activity's life.
		unregisterReceiver(mBroadcastReceiver);
		mLocationManager.removeNmeaListener(mNmeaListener);
		mLocationManager.removeUpdates(mLocationListener);
		mLocationManager = null;
		mStartTimer.cancel();
		mEndTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Raw GGA strings; lat and lon keep the NMEA degrees-and-minutes form that getFormat converts.
	 */
	private class GGAData {
		public String latdirect;
		public String lat;
		public String lon;
		public String londirect;
		public String al;
		public String type;
		public String satenum;
		public String hdop;
		public String age;
		public String base;
	}

	/**
	 * Returns true if any running service's component belongs to the given package; a
	 * SecurityException leaves the result false.
	 */
	public static boolean isServiceStarted(Context myContext,
			String myPackageName) {
		boolean mServiceStarted = false;
		try {
			ActivityManager myManager = (ActivityManager) myContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			// At most this many running services are examined.
			int intGetTastCounter = 1000;
			List<ActivityManager.RunningServiceInfo> myList = myManager
					.getRunningServices(intGetTastCounter);
			for (ActivityManager.RunningServiceInfo amService : myList) {
				if (amService.service.getPackageName().compareTo(myPackageName) == 0) {
					mServiceStarted = true;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return mServiceStarted;
	}

	/**
	 * 获取定位类型
	 * 
	 * @param baseIdStr
	 *            基站id
	 */
	private String getTypeString(String soltypeStr, String baseIdStr) {
		String resultType = TYPE_UNKNOWN;
		if (soltypeStr != null && !soltypeStr.equals("")) {
			int type = Integer.valueOf(soltypeStr);
			switch (type) {
			case 1:
				resultType = TYPE_SINGLE;
				break;
			case 2:
				// Quality 2 is SBAS when the base id is in SBAS_PRNS and RTD otherwise. For
				// example, ("2", "0129") gives SBAS and ("2", "0005") gives RTD.
				for (int i = 0; i < SBAS_PRNS.length; i++) {
					if (SBAS_PRNS[i].equals(baseIdStr)) {
						resultType = TYPE_SBAS;
						break;
					}
				}
				if (resultType.equals(TYPE_UNKNOWN)) {
					resultType = TYPE_RTD;
				}
				break;
			case 4:
				resultType = TYPE_RTKINT;
				break;
			case 5:
				resultType = TYPE_RTKFLOAT;
				break;
			case 6:
				resultType = TYPE_RTD;
				break;
			case 7:
			    resultType = TYPE_FIX;
			    break;
			case 9:
				resultType = TYPE_SBAS;
				break;
			default:
				resultType = TYPE_UNKNOWN;
				break;
			}
		}
		return resultType;
	}
	
	/**
	 * 格式化经纬度为00°00'00''
	 * 
	 * @param param
	 *            转换前的字符串
	 * @return 转换后的字符串
	 */
	public static String getFormat(String param) {
		// Splits the ddmm.mmmm value into degrees, whole minutes and seconds to three decimals.
		// For "3114.5678": floor 3114, fraction 0.5678 × 60 = 34.068, degrees 3114 / 100 = 31,
		// minutes 3114 % 100 = 14, giving "31°14'34.068''". Null, empty or unparsable input
		// returns "".
		String str = "";
		try {
			if (param == null || param.equals("")) {
				return str;
			}
			double myDou = Double.parseDouble(param);
			long myNum1 = (long) Math.floor(myDou);
			double myNum3 = myDou - myNum1;
			BigDecimal myNum4 = new BigDecimal((myNum3 * 60));
			myNum4 = myNum4.setScale(3, BigDecimal.ROUND_HALF_UP);
			long myNum5 = myNum1 / 100;
			long myNum6 = myNum1 % 100;
			str = String.valueOf(myNum5) + SYMBOL_DEGREE + String.valueOf(myNum6)
					+ SYMBOL_FEN + String.valueOf(myNum4.floatValue())
					+ SYMBOL_MAIO;
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Opens a focusable, centered password popup over a dimmed window; the correct password opens
	 * NetSettingsActivity.
	 */
	private void showLoginWidow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.login,
				null);
		PopupWindow mPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha 0.4 with FLAG_DIM_BEHIND darkens the activity while the popup is open; both button
		// handlers set alpha back to 1.0.
		lp.alpha = 0.4f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
		mPopWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// This call replaces the mode set on the line before.
		mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		final EditText m_et_password = (EditText) contentView
				.findViewById(R.id.et_login_password);
		Button m_btn_ok = (Button) contentView.findViewById(R.id.btn_accept);
		Button m_btn_cancel = (Button) contentView
				.findViewById(R.id.btn_cancel);

		m_btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String password = m_et_password.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(NetWorkActivity.this, R.string.toast_user_id_and_password_not_allow_null,
							Toast.LENGTH_SHORT).show();
				} else {
					XmlUtil.getInstance();
					// The expected password is read from Key.xml in the Key folder on external
					// storage.
					String value = XmlUtil.readXmlFile(new File(new File("/sdcard/ZHDCORS/Key"),
							"Key.xml"));
					// An empty read stores a fixed default key and compares against it.
					if (TextUtils.isEmpty(value)) {
						value = new String("123456");
						XmlUtil.getInstance();
						XmlUtil.save(value);
					}
					// On a match the window brightness is restored before the popup closes; on a
					// mismatch the popup stays open.
					if (password.equals(value)) {
						// 更改背景透明度
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						mPopWindow.dismiss();
						Intent intent = new Intent(NetWorkActivity.this,
								NetSettingsActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(NetWorkActivity.this, R.string.toast_password_no_correct,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		m_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mPopWindow != null) {
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					mPopWindow.dismiss();
				}
			}
		});

		View rootview = getWindow().getDecorView();
		mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	/**
	 * 每11分钟启动一次网络服务
	 */
	private void startTask() {
		// The task runs on the Timer thread. UI changes go through runOnUiThread, but startService
		// is called directly with the mIntent left by the last connect, disconnect or reconnect.
		TimerTask mStartTimerTasker = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (!mIsReConnect) {
							mIsRunning = true;
							m_btn_connect.setText(R.string.main_btn_close);
							m_tv_diffdata.setText(R.string.receivingdate);
						}
					}
				});
				startService(mIntent);
			}
		};
		mStartTimer.purge();
		mStartTimer = new Timer();
		// First run with no delay, then every 660000 ms.
		mStartTimer.schedule(mStartTimerTasker, 0, 11 * 60 * 1000);
	}

	/**
	 * 1分钟后起每1分钟停止一次网络服务
	 */
	private void endTask() {
		// Stops the service for mIntent and resets the UI once per run of the start task, guarded
		// by mIsRunning.
		TimerTask mEndTimerTasker = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mIsRunning) {
							m_btn_connect.setText(R.string.main_btn_start);
							m_btn_connect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_start_off, 0, 0, 0);
							m_tv_diffdata.setText(R.string.disconnect);
							m_progressValue = 0;
							m_proBar.setProgress(m_progressValue);
							mIsRunning = false;
						}
					}

				});
				stopService(mIntent);
			}
		};
		mEndTimer.purge();
		mEndTimer = new Timer();
		// First run after 60000 ms, then every 60000 ms.
		mEndTimer.schedule(mEndTimerTasker,1* 60 * 1000,1* 60 * 1000);
	}

	/**
	 * Needs network and a non-empty IP and port. It then starts the chosen service and keeps a
	 * spinner up until the service's first broadcast sets m_IsReturn.
	 */
	private void connectNetwork() {
		// 检查网络是否可用
		if (!m_NetHelper.CheckNet(getApplication())) {
			Toast.makeText(this, R.string.toast_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			getPar();
			// Missing IP or port shows a toast and starts nothing.
			if (m_Ip.equals("") || m_Port.equals("")) {
				Toast.makeText(this, R.string.toast_net_param, Toast.LENGTH_SHORT)
						.show();
			} else {
				m_pDialog = new ProgressDialog(this);
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Starts the service and waits for the reply inside the work item; a single-thread
				// executor is supplied for it.
				BackgroundWork backwork = new BackgroundWork();
				backwork.setExec(Executors.newSingleThreadExecutor());
				backwork.setDowork(new BackgroundWork.IDoWork() {
					private Runnable mStartRunnable;

					@Override
					public void doWork(BackgroundWork.WorkHandler handler, Object arg) {
						if (m_NetType.equals("VRS")) {
							mIntent = new Intent(NetWorkActivity.this,
									CorsGprsService.class);
							mIntent.putExtra("device_path", mDevicePath);
							mIntent.putExtra("device_baudrate",
									mDeviceBaudrate);
							mIntent.putExtra("ip", m_Ip);
							mIntent.putExtra("port", m_Port);
							mIntent.putExtra("username", m_First);
							mIntent.putExtra("password", m_Second);
							mIntent.putExtra("sourcenode", m_Third);
							mIntent.putExtra("reconnect", true);
							stopService(mIntent);
							startService(mIntent);
							// Polls every 100 ms until netReceived sets m_IsReturn; this loop
							// waits for no other condition.
							while (m_IsReturn == false) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

						} else if (m_NetType.equals("ZHD")) {
							mIntent = new Intent(NetWorkActivity.this,
									ZHDNetGprsService.class);
							mIntent.putExtra("device_path", mDevicePath);
							mIntent.putExtra("device_baudrate",
									mDeviceBaudrate);
							mIntent.putExtra("ip", m_Ip);
							mIntent.putExtra("port", m_Port);
							mIntent.putExtra("username", m_First);
							mIntent.putExtra("usergroup", m_Second);
							mIntent.putExtra("workgroup", m_Third);
							mIntent.putExtra("reconnect", true);
							stopService(mIntent);
							startService(mIntent);
							while (m_IsReturn == false) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

						} else if (m_NetType.equals("CDWF")) {
							mIntent = new Intent(NetWorkActivity.this,
									CDWFNetGprsService.class);
							mIntent.putExtra("cdwf_device_path", mDevicePath);
							mIntent.putExtra("cdwf_device_baudrate",
									mDeviceBaudrate);
							mIntent.putExtra("cdwf_domain_name", m_Ip);
							mIntent.putExtra("cdwf_data_center_port", m_Port);
							mIntent.putExtra("cdwf_user_name", m_First);
							mIntent.putExtra("cdwf_user_password", m_Second);
							mIntent.putExtra("cdwf_is_reconnect", true);
							stopService(mIntent);
							startService(mIntent);
							while (m_IsReturn == false) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				backwork.setWorkListener(new BackgroundWork.RunWorkListener() {

					@Override
					public void started(Object arg) {
					}

					@Override
					public void complete(boolean isCancel, Exception ex,
							Object result) {
						// Called once the wait ends, so the spinner stays until the service
						// replies.
						m_pDialog.dismiss();

					}

				});
				backwork.setReport(new BackgroundWork.ProgressReportListener() {
					@Override
					public void onProgress(int count, String msg, Object obj) {
						// Progress messages from the work replace the dialog text.
						m_pDialog.setMessage(msg);
					}
				});

				m_pDialog.setTitle(R.string.option);
				m_pDialog.setMessage(getResources().getText(
						R.string.connectingServer));
				m_pDialog.setIndeterminate(false);
				// Lets the user dismiss the spinner without waiting for the reply.
				m_pDialog.setCancelable(true);
				m_pDialog.show();
				backwork.run();
			}
		}
	}

	/**
	 * 断开网络连接
	 */
	private void disconnectNetwork() {
		// Stops the service for the current net type. For any other type, mIntent keeps its
		// previous value, which may be null.
		if (m_NetType.equals("VRS")) {
			mIntent = new Intent(this, CorsGprsService.class);
			
		} else if (m_NetType.equals("ZHD")) {
			mIntent = new Intent(this, ZHDNetGprsService.class);
			
		} else if (m_NetType.equals("CDWF")) {
			mIntent = new Intent(this, CDWFNetGprsService.class);
			
		}
		if (mIntent != null) {
			stopService(mIntent);
		}
		m_IsReturn = false;
		m_btn_connect.setText(R.string.main_btn_start);
		m_btn_connect.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_start_off, 0, 0, 0);
		m_tv_diffdata.setText(R.string.disconnect);
		m_progressValue = 0;
		m_proBar.setProgress(m_progressValue);
	}

	/**
	 * Fills the connection fields from preferences for the stored net type. A type not listed here
	 * leaves the fields as they were, and a null m_Preference leaves them untouched.
	 */
	private void getPar() {
		if (m_Preference != null) {
			// A missing "nettype" key defaults to VRS.
			m_NetType = m_Preference.getString("nettype", "VRS");
			if (m_NetType != null) {
				mDevicePath = m_Preference.getString("device_path", "");
				mDeviceBaudrate = m_Preference.getString("device_baudrate", "");
				if (m_NetType.equals("VRS")) {
					m_Ip = m_Preference.getString("vrs_ip", "");
					m_Port = m_Preference.getString("vrs_port", "");
					m_First = m_Preference.getString("vrs_username", "");
					m_Second = m_Preference.getString("vrs_password", "");
					m_Third = m_Preference.getString("vrs_sourcenode", "");
				} else if (m_NetType.equals("ZHD")) {
					m_Ip = m_Preference.getString("zhd_ip", "");
					m_Port = m_Preference.getString("zhd_port", "");
					m_First = m_Preference.getString("zhd_machinetype", "");
					m_Second = m_Preference.getString("zhd_usergroup", "");
					m_Third = m_Preference.getString("vrs_workgroup", "");
				} else if (m_NetType.equals("BDXT")) {
					m_Ip = m_Preference.getString("bdxt_ip", "");
					m_Port = m_Preference.getString("bdxt_port", "");
					m_First = m_Preference.getString("bdxt_sim_number", "");
					m_Second = m_Preference.getString("bdxt_diff_format", "");
					m_Third = m_Preference.getString("bdxt_serial_port", "");
				} else if (m_NetType.equals("CDWF")) {
					m_Ip = m_Preference.getString("cdwf_domain_name", "");
					m_Port = m_Preference
							.getString("cdwf_data_center_port", "");
					m_First = m_Preference.getString("cdwf_user_name", "");
					m_Second = m_Preference.getString("cdwf_user_password", "");
				}
			}
		}
	}
}
