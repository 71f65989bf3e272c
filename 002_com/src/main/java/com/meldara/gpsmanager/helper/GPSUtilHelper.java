/*
 * Keeps one shared helper that links the app's screens to the GNSS receiver layer. It connects to
 * the system receiver or a Bluetooth device and remembers the last device in shared preferences.
 * It also sets the receiver up as a rover against a differential server, starts static collection,
 * and logs received GGA data to a file. Connection and rover setup run on AsyncTasks that share
 * commHandler: the communication layer posts progress to it, and each task clears it, dismisses
 * progressDialog and reports to operatorListener when it finishes. Much state is static, so each
 * getInstance call replaces the context used by later toasts, dialogs and broadcasts.
 */
package com.meldara.gpsmanager.helper;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.ListenerManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.gpsmanager.rio.U;
import com.meldara.gpsmanager.view.bubble.BubbleManage;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GPSUtilHelper {

	private static final String TAG = GPSUtilHelper.class.getSimpleName();
	/**
	 * Date pattern used when formatting the GPS date and the expiry date in the registration
	 * toasts after a connect.
	 */
	public static final String TIME_YMD_TAG = "yyyy-MM-dd";
	/**
	 * Static and overwritten by every getInstance call and by performConnect(Context), so toasts,
	 * broadcasts and dialogs use whichever context was set last.
	 */
	private static Context mContext;
	/**
	 * Built on the first getInstance call, which assigns mContext beforehand because the
	 * constructor reads it.
	 */
	private static GPSUtilHelper mInstabce;

	/**
	 * Passed to DeviceManager.disconnect by closeGNSS.
	 */
	private boolean isAutoPowerOff = false;
	/**
	 * Points at command.txt under rootPath plus the dir_prjRoot folder; getCommands reads it and
	 * appendCommand writes to it.
	 */
	private File commandFile = null;
	/**
	 * True while static collection is being set up or after a start failed, and false only after a
	 * start returned OK; listeners receive this value.
	 */
	private boolean isStaticCollectionSetting = false;
	/**
	 * Progress dialog for static collection only, kept apart from progressDialog; hideProgressbar
	 * dismisses just this one.
	 */
	private ProgressDialog progressDlg = null;
	/**
	 * Defaults to SYSTEM, so performConnect(Context) connects the system receiver when no saved
	 * config has been loaded.
	 */
	private EnumDeviceType lastDeviceType = EnumDeviceType.SYSTEM;
	private String lastDeviceAddress = null;
	private String lastDeviceID = null;
	private SharedPreferences prefs;
	/**
	 * Dialog for Bluetooth connect and rover setup; each start reassigns it, and CommHandler and
	 * showProgressbar update it in place.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Assigned just before a ConnectTask or SetRoverTask starts and read by that task's background
	 * work; a second start replaces it, and onPostExecute sets it to null.
	 */
	private CommHandler commHandler = null;
	private BubbleCheckHandler bubbleCheckHandler = null;
	/**
	 * Only stored here; callers set and read it.
	 */
	private boolean isRunningPPK = false;

	/**
	 * Reads the static flag, so the value is shared with saveGgaListener and startRecordGGA.
	 */
	public boolean isRecordGGA() {
		return isRecordGGA;
	}

	private void setRecordGGA(boolean isRecordGGA) {
		GPSUtilHelper.isRecordGGA = isRecordGGA;
	}
	private static boolean isAutoConnectLastDevice = true;
	/**
	 * Gates the prompt in autoConnectMobileStation that offers rover setup after a receiver
	 * connects.
	 */
	private static boolean isAutoConnectLastMobileStation = true;
	/**
	 * Checked both when a log starts and for every received chunk, so clearing it mid-recording
	 * stops writes without closing the open file.
	 */
	private static boolean isRecordGGA = true;

	/**
	 * Open GGA log stream, or null when no log is open; static so the static saveGgaListener can
	 * write to it.
	 */
	private static FileOutputStream saveGgaFOS = null;
	private static File rootPath = null;

	private static String mProjectPath = null;

	/**
	 * Registration order is notification order; addStaticCollectionStatusListner rejects
	 * duplicates.
	 */
	private List<IStaticCollectionStatusListener> staticCollectionStatusListeners = new ArrayList<IStaticCollectionStatusListener>();

	// message 1 marks the static collection as being set up
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is posted from StartStaticTask's background thread; the no-argument
			// Handler is bound to the looper of the thread that built this instance, so listeners
			// are notified on that thread.
			switch (msg.what) {
				case 1:
					updateStaticCollectionStatus(true);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Uses external storage when it is mounted and the app's internal files directory otherwise,
	 * then appends the app_name_dir folder. mContext must already be non-null, which getInstance
	 * guarantees.
	 */
	public GPSUtilHelper() {
		rootPath = new File(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory() : mContext.getFilesDir(),
				mContext.getString(R.string.app_name_dir));
		commandFile = new File(rootPath + "/"
				+ mContext.getString(R.string.dir_prjRoot), ASSET_COMMAND);
	}

	/**
	 * Synchronized so only one instance is created. The context is stored on every call, but prefs
	 * come from the context passed on the first call.
	 */
	public static synchronized GPSUtilHelper getInstance(Context context) {
		mContext = context;
		if (mInstabce == null) {
			mInstabce = new GPSUtilHelper();
			mInstabce.prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		return mInstabce;
	}

	public static void setProjectPath(String mProjectPath) {
		GPSUtilHelper.mProjectPath = mProjectPath;
	}

	public boolean isRunningPPK() {
		return isRunningPPK;
	}

	public void setRunningPPK(boolean isRunningPPK) {
		this.isRunningPPK = isRunningPPK;
	}

	public static void setAutoConnectLastDevice(boolean isAutoConnectLastDevice) {
		GPSUtilHelper.isAutoConnectLastDevice = isAutoConnectLastDevice;
	}

	public static void setAutoConnectLastMobileStation(
			boolean isAutoConnectLastMobileStation) {
		GPSUtilHelper.isAutoConnectLastMobileStation = isAutoConnectLastMobileStation;
	}

	public boolean isAutoPowerOff() {
		return isAutoPowerOff;
	}

	public void setAutoPowerOff(boolean isAutoPowerOff) {
		this.isAutoPowerOff = isAutoPowerOff;
	}

	public static BubbleManage getBubbleManage(Context context) {
		return BubbleManage.getInstance(context);
	}

	/**
	 * Expects five args in the order startStatic passes them: save interval (Integer), total time
	 * (Integer), height (Float), file name (String) and a flag (Boolean). When the flag is true,
	 * HpcDiffManager is stopped before collection starts. The same flag is also passed on to
	 * startStaticCollection.
	 */
	private class StartStaticTask extends SimpleTask {

		@Override
		public Object onBGThread(Object... args) {
			// Posts message 1 first, so listeners see the setup state before the long-running
			// start call.
			handler.sendEmptyMessage(1);
			if ((Boolean) args[4])
				HpcDiffManager.getInstance().stop();
			return StaticCollectionManager.getInstance()
					.startStaticCollection((Integer) args[0],
							(Integer) args[1], (Float) args[2],
							(String) args[3], (Boolean) args[4]);
		}

		/**
		 * Any exception shows the retry toast, hides the static dialog and leaves the status true,
		 * the same as a failed result.
		 */
		@Override
		public void onException(Exception e, Object... args) {
			ToastHelper.showShortToast(mContext.getString(R.string.app_fail_try_again));
			if (mContext instanceof FragmentActivity && mContext != null)
				hideProgressbar();
			updateStaticCollectionStatus(true);
		}

		/**
		 * Maps the result to a toast. Only OK flips the status to false; every other result,
		 * including ones with their own message, reports true again.
		 */
		@Override
		public void onUIThread(Object value, Object... args) {
			EnumCommResult result = (EnumCommResult) value;
			switch (result) {
				case OK:
					ToastHelper.showShortToast(mContext.getString(R.string.app_success));
					break;
				case DEVICE_NOT_STATIC_MODE:
					ToastHelper
					.showShortToast(mContext
							.getString(R.string.layout_static_static_wrongmode));
					break;
				case FILE_HAS_SAME_NAME:
					ToastHelper.showShortToast(mContext
							.getString(R.string.layout_static_file_name_exist));
					break;
				case PARAM_WRONG:
					ToastHelper.showShortToast(mContext
							.getString(R.string.layout_static_para_error));
					break;
				default:
					ToastHelper.showShortToast(mContext
							.getString(R.string.app_fail_try_again));
					break;
			}
			if (mContext instanceof FragmentActivity && mContext != null)
				hideProgressbar();

			if (result == EnumCommResult.OK)
				updateStaticCollectionStatus(false);
			else
				updateStaticCollectionStatus(true);
		}
	}

	/**
	 * Stores the flag and notifies each listener synchronously on the calling thread.
	 */
	private void updateStaticCollectionStatus(boolean isStaticCollectionSetting) {
		this.isStaticCollectionSetting = isStaticCollectionSetting;
		for (IStaticCollectionStatusListener listener : staticCollectionStatusListeners) {
			listener.onStatusUpdate(this.isStaticCollectionSetting);
		}
	}

	public interface IStaticCollectionStatusListener {
		public void onStatusUpdate(boolean isCollectioning);
	}

	/**
	 * Always pushes the current status to the listener right away, even when it was already
	 * registered.
	 */
	public void addStaticCollectionStatusListner(@NonNull IStaticCollectionStatusListener listener) {
		if (!staticCollectionStatusListeners.contains(listener))
			staticCollectionStatusListeners.add(listener);
		listener.onStatusUpdate(isStaticCollectionSetting);
	}

	/**
	 * Removing a listener that isn't registered does nothing.
	 */
	public void removeStaticCollectionStatusListner(@NonNull IStaticCollectionStatusListener listener) {
		if (staticCollectionStatusListeners.contains(listener))
			staticCollectionStatusListeners.remove(listener);
	}

	/**
	 * Rebroadcasts each non-empty NMEA sentence as an intent with the sentence under the "nmea"
	 * extra; null or empty input sends nothing.
	 */
	public INmeaListener nmeaListener = new INmeaListener() {

		@Override
		public void onReceived(String nmea) {
			if (nmea != null && nmea.length() > 0) {
				Intent intent = new Intent();
				intent.setAction("com.meldara.gis.broadcast.nmea");
				Bundle b = new Bundle();
				b.putString("nmea", nmea);
				intent.putExtras(b);
				mContext.sendBroadcast(intent);
			}
		}
	};

	/**
	 * Stops the GGA log before disconnecting, because stopRecordGGA removes its listener only
	 * while the device still reports connected.
	 */
	public void closeGNSS() {
		ListenerManager.clearDeviceConnectStatusListeners();
		stopRecordGGA();
		DeviceManager.getInstance().disconnect(isAutoPowerOff);
	}

	/**
	 * Does nothing unless recording is enabled and a device is connected. The file name combines
	 * the device id and a 14-digit yyyyMMddHHmmss timestamp. If opening the stream fails, the
	 * error is logged and the listener is still added, but saveGgaListener skips writes while the
	 * stream is null.
	 */
	public void startRecordGGA() {
		if (isRecordGGA && DeviceManager.getInstance().isConnected()) {
			Date curDate = new Date();

			File saveGgasDir = new File(getRootPath(), "gga");
			if (!saveGgasDir.exists()) {
				// mkdir creates only the gga folder itself, so rootPath must already exist.
				saveGgasDir.mkdir();
				NotifySystemScanFile.notifySystemToScan(saveGgasDir);
			}

			File tmpFile = new File(saveGgasDir, String.format("gga-%1$s-%2$s.txt", DeviceManager.getInstance().getDeviceId(), getTime("yyyyMMddHHmmss", curDate)));
			try {
				NotifySystemScanFile.notifySystemToScan(tmpFile);
				saveGgaFOS = new FileOutputStream(tmpFile);
			} catch (FileNotFoundException e) {
				LogUtil.addError(e, TAG, "App -> startRecordGGA");
			}

			ListenerManager.addGGAListener(saveGgaListener);
		}
	}

	/**
	 * Always closes and nulls the stream, even when disconnected, so the next startRecordGGA opens
	 * a new file.
	 */
	public void stopRecordGGA() {
		if (DeviceManager.getInstance().isConnected())
			ListenerManager.removeGGAListener(saveGgaListener);
		if (saveGgaFOS != null) {
			try {
				saveGgaFOS.close();
			} catch (IOException e) {
				LogUtil.addError(e, TAG, "App -> stopRecordGGA");
			}
			saveGgaFOS = null;
		}
	}

	/**
	 * Writes each non-empty chunk followed by CR LF, so every received block lands on its own
	 * line. Being static, this is the same object that addGGAListener and removeGGAListener
	 * receive on every call.
	 */
	private static IDataListener saveGgaListener = new IDataListener() {

		@Override
		public void onReceived(byte[] data) {
			if (isRecordGGA && data != null && data.length >= 1) {
				if (null != saveGgaFOS) {
					try {
						saveGgaFOS.write(data, 0, data.length);
						saveGgaFOS.write("\r\n".getBytes());
					} catch (IOException e) {
						LogUtil.addError(e, TAG, "App -> saveGgaListener");
					}
				}
			}
		}
	};

	public File getRootPath() {
		return rootPath;
	}

	public String getProjectPath() {
		return mProjectPath;
	}

	/**
	 * The first call creates the dialog through DialogUtils. Later calls reuse progressDialog,
	 * replace its message and cancel listener, and force it cancelable, so rover steps update one
	 * dialog in place.
	 */
	protected void showProgressbar(Context mContext, int message,
								   DialogInterface.OnCancelListener listener) {
		if (progressDialog == null) {
			progressDialog = DialogUtils
					.showProgressDialog(mContext, "",
							mContext.getString(message), listener);
		} else {
			progressDialog.setMessage(mContext.getString(message));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(listener);
		}
	}

	/**
	 * A second call does nothing because the field is already null.
	 */
	public void hideProgressbar() {
		if (progressDlg != null) {
			progressDlg.dismiss();
			progressDlg = null;
		}
	}

	/**
	 * When connected, formats app_device_info with the device type and id; otherwise returns the
	 * not-connected text.
	 */
	public String getConnectStatusStr(Context context) {
		return DeviceManager.getInstance().isConnected() ? context.getString(R.string.app_device_info, DeviceManager.getInstance().getDeviceType().toString(), DeviceManager.getInstance().getDeviceId()) : context.getString(R.string.app_no_connect);
	}

	/**
	 * Builds a new SimpleDateFormat on each call, using the default locale and the given pattern.
	 */
	public String getTime(String tag, Date date) {
		return new SimpleDateFormat(tag).format(date);
	}

	/**
	 * Runs the connection checks first, then expiry, then positioning, and shows a toast only for
	 * the first check that fails. Returns true only when the device is connected, online, not
	 * expired and positioned.
	 */
	public boolean checkDevice() {
		boolean bHasDevice = false;
		if (checkDeviceConnect()) {
			if (DeviceManager.getInstance().isOverday())
				ToastHelper.showShortToast(mContext.getString(R.string.app_device_over_due));
			else if (!DeviceManager.getInstance().isPosition())
				ToastHelper
						.showShortToast(mContext.getString(R.string.app_device_not_position));
			else
				bHasDevice = true;
		}
		return bHasDevice;
	}

	/**
	 * Connected is checked before online, so a disconnected device gets only the not-connected
	 * toast.
	 */
	public boolean checkDeviceConnect() {
		boolean hasDeviceConn = false;
		if (!DeviceManager.getInstance().isConnected())
			ToastHelper.showShortToast(mContext.getString(R.string.app_no_connect));
		else if (!DeviceManager.getInstance().isOnline())
			ToastHelper.showShortToast(mContext.getString(R.string.app_reconnecting));
		else
			hasDeviceConn = true;
		return hasDeviceConn;
	}

	/**
	 * Returns an empty list if reading throws; otherwise it returns whatever Helper.readFile gives
	 * back.
	 */
	public List<String> getCommands() {
		List<String> listCmd = new ArrayList<String>();
		try {
			listCmd = Helper.readFile(commandFile);
		} catch (IOException e) {
			LogUtil.addError(e, TAG, "App -> getCommands");
		}
		return listCmd;
	}

	/**
	 * Write errors are logged and swallowed, so callers cannot tell whether the command was
	 * stored.
	 */
	public void appendCommand(String command) {
		try {
			Helper.writeFile(commandFile, command, true, true);
		} catch (IOException e) {
			LogUtil.addError(e, TAG, "App -> appendCommand");
		}
	}

	/**
	 * Compiles the regex on every call. matches() needs the whole string to match, so
	 * match("\\d+", "12a") returns false while match("\\d+", "12") returns true.
	 */
	public boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * The cancelable dialog is shown only for a FragmentActivity context; cancelling it hides the
	 * dialog and asks StaticCollectionManager to stop the pending start.
	 */
	public void startStatic(int iSaveInterval, int iTotalTime, float fHeight,
							String sFileName, boolean b) {
		if (mContext instanceof FragmentActivity && mContext != null)
			progressDlg = DialogUtils.showProgressDialog(mContext, "",
					mContext.getString(R.string.layout_static_setting_static_collect),
					new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							hideProgressbar();
							StaticCollectionManager.getInstance()
									.cancelStartStaticCollection();
						}
					});
		TaskManager.getInstance().async(new StartStaticTask(), iSaveInterval,
				iTotalTime, fHeight, sFileName, b);
	}

	/**
	 * Server used by autoConnectMobileStation after a receiver connects; only setDiffServerInfo
	 * assigns it.
	 */
	private DiffServerInfo diffServerInfo = null;

	public DiffServerInfo getDiffServerInfo() {
		return diffServerInfo;
	}

	public void setDiffServerInfo(DiffServerInfo diffServerInfo) {
		this.diffServerInfo = diffServerInfo;
	}

	/**
	 * As a compile-time constant it is already set when the constructor builds commandFile.
	 */
	private static final String ASSET_COMMAND = "command.txt";

	/**
	 * save last device
	 */
	private void saveLastConnectConfig() {
		lastDeviceType = DeviceManager.getInstance().getDeviceType();
		// QBOX6 is saved as QBOX5, so a later reload reconnects with the QBOX5 type.
		if (lastDeviceType == EnumDeviceType.QBOX6)
			lastDeviceType = EnumDeviceType.QBOX5;
		lastDeviceID = DeviceManager.getInstance().getDeviceId();

		// Stored as type value, id and address joined by "::". A Bluetooth address uses single
		// colons, so it does not break the "::" split when the entry is loaded.
		StringBuffer sb = new StringBuffer();
		sb.append(lastDeviceType.getValue()).append("::");
		sb.append(lastDeviceID).append("::");
		sb.append(lastDeviceAddress);
		prefs.edit().putString("zhd_gis_last_device", sb.toString())
				.apply();
	}

	/**
	 * Returns true only when a stored entry parses to a known type; on false the fields keep their
	 * current values. split drops trailing empty parts: a system entry "v::id::" gives two parts,
	 * and "v::::" gives one. Either way s.length > 2 is false, so id and address become empty.
	 */
	public boolean loadLastConnectConfig() {
		boolean success = false;
		String sLastDevice = prefs.getString(
				"zhd_gis_last_device", null);
		if (sLastDevice != null) {
			String[] s = sLastDevice.split("::");
			if (s.length >= 1) {
				lastDeviceType = EnumDeviceType
						.forValue(U.toInt(s[0]));

				if (lastDeviceType != EnumDeviceType.UNKNOWN) {
					lastDeviceID = s.length > 2 ? s[1] : "";
					lastDeviceAddress = s.length > 2 ? s[2] : "";
					success = true;
				}
			}
		}
		return success;
	}

	/**
	 * SYSTEM or UNKNOWN connects the system receiver directly. Any other type needs a saved id and
	 * address and an enabled Bluetooth adapter; then a dialog lets the user pick the system
	 * receiver (first listener) or the remembered device (second). Without these, nothing happens.
	 */
	public void performConnect(final Context mContext) {
		GPSUtilHelper.mContext = mContext;
		switch (lastDeviceType) {
			case UNKNOWN:
			case SYSTEM:
				performConnect(mContext, EnumDeviceType.SYSTEM, null);
				break;
			default:
				if (!TextUtils.isEmpty(lastDeviceAddress)
						&& !TextUtils.isEmpty(lastDeviceID)) {
					final BluetoothAdapter adapter = BluetoothAdapter
							.getDefaultAdapter();
					if (adapter != null && adapter.isEnabled()) {
						DialogUtils.showToastDialog(mContext, mContext
										.getString(
												R.string.layout_device_connection_auto_connect_device,
												lastDeviceID),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										performConnect(mContext,
												EnumDeviceType.SYSTEM,
												null);
										dialog.dismiss();
									}
								},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										try {
											// Sleeps on the UI thread for 100 ms; an interruption
											// is ignored.
											Thread.sleep(100);
										} catch (InterruptedException e) {
										}

										// checkBluetoothAddress validates the format first,
										// because getRemoteDevice throws IllegalArgumentException
										// on an invalid address.
										if (adapter != null
												&& BluetoothAdapter
												.checkBluetoothAddress(lastDeviceAddress)) {

											BluetoothDevice device = adapter
													.getRemoteDevice(lastDeviceAddress);

											if (device != null) {
												performConnect(
														mContext,
														lastDeviceType,
														device);
											}
										}
										dialog.dismiss();
									}
								});
					}
				}
				break;
		}
	}

	/**
	 * Does nothing unless the type is SYSTEM or a device is given. The system path connects
	 * synchronously, saves the config and then offers rover setup. Bluetooth connects run in
	 * ConnectTask behind a horizontal dialog whose maximum of 10 matches the last step CommHandler
	 * reports.
	 */
	public void performConnect(final Context mContext,
							   EnumDeviceType deviceType, BluetoothDevice device) {

		if (deviceType == EnumDeviceType.SYSTEM || device != null) {
			if (deviceType == EnumDeviceType.SYSTEM) {
				DeviceManager.getInstance().connect(mContext);
				lastDeviceType = EnumDeviceType.SYSTEM;
				lastDeviceID = "";
				lastDeviceAddress = "";
				saveLastConnectConfig();
				autoConnectMobileStation(mContext);
			} else {
				String deviceName = device.getName();
				if (deviceName != null) {
					// Keeps only the last 8 characters, so a name such as "RECEIVER12345678" is
					// shown as "12345678"; shorter names stay whole and null becomes "unknown".
					if (deviceName.length() >= 8) {
						deviceName = deviceName
								.substring(deviceName.length() - 8);
					}
				} else {
					deviceName = "unknown";
				}
				String strContent = String
						.format(mContext
										.getString(R.string.layout_device_connection_connect_to_decice),
								deviceName);
				progressDialog = DialogUtils.showHorizontalProgressDialog(
						mContext,
						mContext.getString(R.string.app_toast), strContent,
						new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface arg0) {
								DeviceManager.getInstance().cancelConnect();
							}
						}, 10);

				// The handler has to exist before the task starts, because doInBackground passes
				// commHandler to the connect call.
				commHandler = new CommHandler(mContext);
				new ConnectTask().execute(mContext, deviceType, device);
			}
		}
	}

	/**
	 * Prompts only when auto-connect is enabled and a server is stored. The first listener just
	 * dismisses; the second sets up the rover with the stored server after the same 100 ms pause.
	 */
	private void autoConnectMobileStation(final Context mContext) {
		if (isAutoConnectLastMobileStation && diffServerInfo != null) {
			DialogUtils.showToastDialog(
					mContext,
					mContext.getString(R.string.layout_device_connection_auto_connect_mobile_station),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
							performConnect(mContext, diffServerInfo);
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Returns silently on a null context or server. Otherwise it checks connected, online, not
	 * expired and positioned in that order, and shows a toast for the first check that fails.
	 */
	public void performConnect(final Context mContext, DiffServerInfo arg1) {
		if (mContext == null || arg1 == null)
			return;

		if (!DeviceManager.getInstance().isConnected())
			ToastHelper.showShortToast(R.string.app_no_connect);
		else if (!DeviceManager.getInstance().isOnline())
			ToastHelper.showShortToast(R.string.app_reconnecting);
		else if (GpsManager.getInstance().isOverday())
			ToastHelper.showShortToast(R.string.app_device_over_due);
		else {
			GpsPoint point = GpsManager.getInstance().getCurrentPoint();
			if (point != null && point.isPositioned()) {
				String strContent = mContext
						.getString(R.string.layout_mobile_setup_checking_network);
				progressDialog = DialogUtils
						.showProgressDialog(
								mContext,
								mContext.getString(R.string.app_toast),
								strContent,
								new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										HpcDiffManager.getInstance().cancelSetRover();
									}
								});

				// Created before the task starts, since SetRoverTask hands commHandler to
				// setRover.
				commHandler = new CommHandler(mContext);
				new SetRoverTask()
						.execute(mContext, arg1);
			} else
				ToastHelper.showShortToast(R.string.app_device_not_position);
		}
	}

	/**
	 * Always uses the HpcNetwork data link mode. The result goes to a toast, progressDialog is
	 * dismissed, and operatorListener receives the EnumCommResult.
	 */
	class SetRoverTask extends AsyncTask<Object, Void, EnumCommResult> {

		private DiffServerInfo tempDiffServerInfo = null;
		private Context ctx = null;

		@Override
		protected EnumCommResult doInBackground(Object... params) {
			this.ctx = (Context) params[0];
			this.tempDiffServerInfo = (DiffServerInfo) params[1];
			EnumDataLinkMode mode = EnumDataLinkMode.HpcNetwork;
			return HpcDiffManager.getInstance().setRover(this.ctx, this.tempDiffServerInfo,
					mode, commHandler);
		}

		@Override
		protected void onPostExecute(EnumCommResult result) {
			commHandler = null;
			switch (result) {
				case OK:
					ToastHelper.showShortToast(R.string.layout_mobile_setup_set_success);
					break;
				case DEVICE_NOT_SUPPORT:
					ToastHelper.showShortToast(R.string.app_not_support_device);
					break;
				case NETWORK_NOT_AVAILABLE:
					ToastHelper.showShortToast(R.string.app_network_disabled);
					break;
				case CONNECT_SERVER_FAILED:
					ToastHelper.showShortToast(R.string.layout_mobile_setup_fail_to_connect_server);
					break;
				case LOGIN_SERVER_FAILED:
					// A login failure picks its message by server type: CORS gets the first text,
					// and any other type gets the second.
					if (tempDiffServerInfo
							.getServerType() == EnumDiffServerType.CORS)
						ToastHelper.showShortToast(R.string.layout_mobile_setup_fail_to_login_vrs);
					else
						ToastHelper.showShortToast(R.string.layout_mobile_setup_fail_to_login_zhd);
					break;
				default:
					ToastHelper.showShortToast(R.string.layout_mobile_setup_set_failed);
					break;
			}
			progressDialog.dismiss();
			if (operatorListener != null)
				operatorListener.onFinished(result);
		}

	}

	/**
	 * Passed to showProgressbar for every rover step, so cancelling the dialog at any step cancels
	 * rover setup.
	 */
	private DialogInterface.OnCancelListener cancelRoverSetupListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface arg0) {
			HpcDiffManager.getInstance().cancelSetRover();
		}
	};

	/**
	 * Params are context, device type and BluetoothDevice. Any exception, such as a failed cast or
	 * a null device, unregisters the reconnect listener, cancels the connect and returns false.
	 */
	private class ConnectTask extends AsyncTask<Object, Void, Boolean> {

		private Context ctx = null;
		private String tempAddress = null;

		@Override
		protected Boolean doInBackground(Object... params) {
			try {
				this.ctx = (Context) params[0];
				BluetoothDevice device = (BluetoothDevice) params[2];
				this.tempAddress = device.getAddress();
				return DeviceManager.getInstance().connect(
						this.ctx, (EnumDeviceType) params[1], device, commHandler);
			} catch (Exception e) {
				ListenerManager.removeDeviceReconnectListener(mReconnect);
				DeviceManager.getInstance().cancelConnect();
			}
			return false;
		}

		/**
		 * On success it may enable antenna height, registers the reconnect listener, warns about
		 * expiry, saves the device and offers rover setup. On failure it shows a toast and falls
		 * back to the system receiver. Either way it dismisses the dialog and passes the Boolean
		 * to operatorListener.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			commHandler = null;
			if (result) {
				if (DeviceManager.getInstance()
						.isSupportSlopeCorrect()) {
					GpsManager.getInstance()
							.setEnableAntennaHeight(true);
					// Antenna height comes from BubbleManage for the connected device type, and
					// only devices that support slope correction get it.
					GpsManager.getInstance().setAntennaHeight(
							BubbleManage.getInstance(
									this.ctx).getAntHeight(
									DeviceManager.getInstance().getDeviceType()));
				}

				ListenerManager.addDeviceReconnectListener(mReconnect);

				if (DeviceManager.getInstance().isOverday()) {
					ToastHelper
							.showShortToast(String
									.format(this.ctx
													.getString(R.string.layout_device_connection_register_over_due),
											U
													.getTime(
															TIME_YMD_TAG,
															DeviceManager.getInstance()
																	.getGpsDate()),
											U
													.getTime(
															TIME_YMD_TAG,
															DeviceManager.getInstance()
																	.getExpiredDate())));
				} else if (DeviceManager.getInstance().getExpiredDate()
						.getTime()
						- DeviceManager.getInstance().getGpsDate()
						.getTime() <= 10L * 86400000L) {
					long leftTime = DeviceManager.getInstance()
							.getExpiredDate().getTime()
							- DeviceManager.getInstance()
							.getGpsDate().getTime();
					ToastHelper
							.showShortToast(String
									.format(this.ctx
													.getString(R.string.layout_device_connection_register_less_day),
											leftTime / 86400000L,
											U
													.getTime(
															TIME_YMD_TAG,
															DeviceManager.getInstance()
																	.getGpsDate()),
											U
													.getTime(
															TIME_YMD_TAG,
															DeviceManager.getInstance()
																	.getExpiredDate())));
				}

				// The address captured in doInBackground is stored only after success, so a failed
				// attempt does not overwrite it.
				lastDeviceAddress = this.tempAddress;
				saveLastConnectConfig();
				autoConnectMobileStation(this.ctx);
			} else {
				ToastHelper.showShortToast(this.ctx
						.getString(R.string.app_connect_failed));
				// This fallback saves SYSTEM as the last device, replacing the remembered
				// Bluetooth entry.
				performConnect(this.ctx,
						EnumDeviceType.SYSTEM, null);
			}

			progressDialog.dismiss();
			if (operatorListener != null)
				operatorListener.onFinished(result);
		}

	}

	/**
	 * Bound to the main looper, so progress posted from background connect or rover work updates
	 * the dialog on the UI thread. Messages are ignored while progressDialog is null. arg1 selects
	 * rover or detection steps, arg2 the step, and obj is a Boolean whose false value dismisses
	 * the dialog.
	 */
	private class CommHandler extends Handler {

		private Context ctx = null;

		@SuppressWarnings("unused")
		private CommHandler() {
		}

		public CommHandler(Context ctx) {
			super(Looper.getMainLooper());
			this.ctx = ctx;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				switch (msg.what) {
					case 300:
						switch (msg.arg1) {
							// rover setup progress
							case 301:
								// Rover steps are applied only while the device is still
								// connected.
								if (DeviceManager.getInstance().isConnected())
									switch (msg.arg2) {
										case 30101:
											if ((Boolean) msg.obj)
												showProgressbar(this.ctx,
														R.string.layout_mobile_setup_network_enabled,
														cancelRoverSetupListener);
											else
												progressDialog.dismiss();
											break;
										case 30102:
											if ((Boolean) msg.obj)
												showProgressbar(
														this.ctx,
														R.string.layout_mobile_setup_succeed_to_connect_server,
														cancelRoverSetupListener);
											else
												progressDialog.dismiss();
											break;
										case 30103:
											if ((Boolean) msg.obj) {
												// QBOX5 and QBOX6 get the login-only text; other
												// types get the full login text.
												if (DeviceManager.getInstance()
														.getDeviceType() == EnumDeviceType.QBOX5 || DeviceManager.getInstance()
														.getDeviceType() == EnumDeviceType.QBOX6)
													showProgressbar(
															this.ctx,
															R.string.layout_mobile_setup_succeed_to_login_only,
															cancelRoverSetupListener);
												else
													showProgressbar(
															this.ctx,
															R.string.layout_mobile_setup_succeed_to_login,
															cancelRoverSetupListener);
											} else
												progressDialog.dismiss();
											break;
									}
								break;
							// device detection progress
							case 302: {
								switch (msg.arg2) {
									case 30201: {
										if ((Boolean) msg.obj) {
											// QBOX5 and QBOX6 jump straight to step 5 with the
											// settings message; other types start at step 1 with
											// the version message.
											if (DeviceManager.getInstance()
													.getDeviceType() == EnumDeviceType.QBOX5 || DeviceManager.getInstance()
													.getDeviceType() == EnumDeviceType.QBOX6) {
												progressDialog.setProgress(5);
												progressDialog
														.setMessage(this.ctx
																.getString(R.string.communication_get_setting));
											} else {
												progressDialog.setProgress(1);
												progressDialog
														.setMessage(this.ctx
																.getString(R.string.communication_get_version));
											}
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30202: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(2);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_get_setting));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									// For QBOX5 and QBOX6 a successful step leaves progress and
									// message unchanged.
									case 30203: {
										if ((Boolean) msg.obj) {
											if (DeviceManager.getInstance()
													.getDeviceType() != EnumDeviceType.QBOX5 && DeviceManager.getInstance()
													.getDeviceType() != EnumDeviceType.QBOX6) {
												progressDialog.setProgress(3);
												progressDialog
														.setMessage(this.ctx
																.getString(R.string.communication_connect_oem));
											}
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30204: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(4);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_get_oeminfo));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30205: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(5);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_support_zhd_command));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30206: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(6);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_get_datalink));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30207: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(7);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_get_update));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30208: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(8);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_init_device));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30209: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(9);
											progressDialog
													.setMessage(this.ctx
															.getString(R.string.communication_get_endday));
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									// Both final codes set progress to the maximum of 10 without
									// changing the message.
									case 30210: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(10);
										} else {
											progressDialog.dismiss();
										}
										break;
									}

									case 30211: {
										if ((Boolean) msg.obj) {
											progressDialog.setProgress(10);
										} else {
											progressDialog.dismiss();
										}
										break;
									}
								}
							}
							break;
						}
						break;
				}
			}
		}
	}

	/**
	 * Message code that BubbleCheckHandler reacts to.
	 */
	private static final int MSG_BUBBLE_CHECK_OVERDUE = 268413441;

	/**
	 * The no-argument Handler runs on the creating thread's looper. When this message arrives
	 * while a device is connected, it shows the expired-calibration dialog and clears
	 * bubbleCheckHandler.
	 */
	private class BubbleCheckHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_BUBBLE_CHECK_OVERDUE
					&& DeviceManager.getInstance().isConnected()) {
				DialogUtils
						.showToastDialog(
								mContext,
								R.string.layout_device_connection_calibration_expirted,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								});
				bubbleCheckHandler = null;
			}
		}
	}

	/**
	 * Registered after a successful Bluetooth connect and removed when a connect throws. A failed
	 * reconnect stops GpsManager as well as showing a toast.
	 */
	private IReconnectListener mReconnect = new IReconnectListener() {

		@Override
		public void onStart() {
			ToastHelper
					.showShortToast(mContext
							.getString(R.string.app_start_reconnect));
		}

		@Override
		public void onResult(boolean enable) {
			if (enable) {
				ToastHelper
						.showShortToast(mContext
								.getString(R.string.app_reconnect_success));
			} else {
				GpsManager.getInstance().stop();
				ToastHelper
						.showShortToast(mContext
								.getString(R.string.app_reconnect_failed));
			}
		}
	};

	/**
	 * Receives a Boolean from ConnectTask or an EnumCommResult from SetRoverTask, once per
	 * finished task.
	 */
	public interface IOperatorListener {
		void onFinished(Object result);
	}

	/**
	 * A single slot; setOperatorListener replaces any earlier listener, and null disables the
	 * callback.
	 */
	private IOperatorListener operatorListener = null;

	public void setOperatorListener(IOperatorListener operatorListener) {
		this.operatorListener = operatorListener;
	}

}
