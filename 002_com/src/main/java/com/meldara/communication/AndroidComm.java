/*
 * Uses the platform GPS provider as a communication channel: open() registers for location updates
 * and raw NMEA sentences, and each non-empty sentence is passed to every registered INmeaListener.
 * On the first sentence, a device reporting isQpadX5() with a data port also gets a "log version"
 * command, and sentences arriving within the next three seconds are scanned for a module name that
 * sets CommHub.moduleType. Outgoing bytes go to the differential serial port taken from
 * CommHub.device.
 */
package com.meldara.communication;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class AndroidComm extends BaseCommunication implements LocationListener, GpsStatus.NmeaListener, Serializable {
	private Context ctx = null;
	private LocationManager locationManager;
	private boolean hasCheckMoudle = false;
	private long checkMoudleTime = 0;
	private boolean waitDMResponse = false;//等待DM模块返回标记
	private List<INmeaListener> dataListeners = new ArrayList<>();

	private final static int FINAL_CHECK_MOUDLE_WAIT_TIME = 3000;//最后判断设备的时间间隔
	private SerialPort serialPort = null;


	/**
	 * constructor
	 *
	 * @param context app context instance
	 */
	public AndroidComm(@NonNull Context context) {
		ctx = context.getApplicationContext();
	}

	public void addDataListener(INmeaListener listener){
		// Null and already-added listeners are ignored, so each listener gets each sentence once.
		if(listener != null && !dataListeners.contains(listener)){
			dataListeners.add(listener);
		}
	}

	@Override
	public void close() {
		if(serialPort != null){
			serialPort.close();
			serialPort = null;
		}

		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.removeNmeaListener(this);
		}
		// Fields are nulled, so a second call only resets mIsOpen.
		locationManager = null;
		mIsOpen = false;
	}

	@Override
	public String getDeviceSetting() {
		return EnumDeviceType.SYSTEM.name();
	}

	/**
	 * No stream is exposed; incoming data reaches callers only through the NMEA listeners.
	 */
	@Override
	public InputStream getInputStream() {
		return null;
	}

	@Override
	public OutputStream getOutputStream() {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onNmeaReceived(long timestamp, String nmea) {
		if (!TextUtils.isEmpty(nmea)) {

			//等待返回结果验证DM moudle
			if (waitDMResponse) {
				long curTime = new Date().getTime();
				//超过验证时间
				if ((curTime - checkMoudleTime) > FINAL_CHECK_MOUDLE_WAIT_TIME) {
					waitDMResponse = false;
				} else {
					//返回验证结果
					if (nmea.contains("OEM615") || nmea.contains("OEM617")) {
						// An OEM615 or OEM617 reply without 0G050 or 0G550 still ends the wait but
						// leaves the module type as it was.
						if (nmea.contains("0G050"))
							CommHub.moduleType = EnumModuleType.CM_Without_Static;
						else if (nmea.contains("0G550"))
							CommHub.moduleType = EnumModuleType.CM_With_Static;
						waitDMResponse = false;
					} else if (nmea.contains("BX220")) {
						CommHub.moduleType = EnumModuleType.DM;
						waitDMResponse = false;
					}
				}
			}
			for (INmeaListener listener : dataListeners){
				if(listener != null) {
					listener.onReceived(nmea);
				}
			}
				// The flag is set even when the probe is not sent or fails, so detection is tried
				// at most once per instance, and close() does not reset it. The reply can only
				// show up in later sentences, since the wait starts after this one was delivered.
				if (!hasCheckMoudle) {
					if (CommHub.device != null && CommHub.device.isQpadX5() && CommHub.device.getDataPort() != null) {
						try {
							//将消息写入tty
							CommHub.device.getDataPort().writeLine("log version");
							checkMoudleTime = new Date().getTime();
							waitDMResponse = true;
						} catch (IOException | IllegalAccessException e) {
							e.printStackTrace();
						}
					}
					hasCheckMoudle = true;
				}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public boolean open() {
		mIsOpen = false;
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		List<String> list = locationManager.getAllProviders();
		// Without a GPS provider the channel stays closed; otherwise updates are requested with
		// zero minimum time and distance, and exceptions such as a missing location permission
		// reach the caller.
		if (!list.contains(LocationManager.GPS_PROVIDER)) {
			mIsOpen = false;
		} else {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this);
			locationManager.addNmeaListener(this);
			mIsOpen = true;
		}
		return mIsOpen;
	}

	@Override
	public boolean reconnect() {
		close();
		return open();
	}

	public void removeDataListener(INmeaListener listener){
		if(listener != null && dataListeners.contains(listener)){
			dataListeners.remove(listener);
		}
	}



	@Override
	public boolean setDeviceSetting(String json) {
		return true;
	}

	@Override
	public boolean write(byte[] data, int offset, int len) {
		boolean result = false;
		if (data != null && data.length >= 1 && mIsOpen) {
			try {
				// The port is fetched from CommHub.device on the first write while open and kept
				// until close(); any exception makes the result false.
				if(serialPort == null){
					if(CommHub.device == null){
						return result;
					}else{
						serialPort = CommHub.device.getDiffPort();
					}
				}
				if(serialPort != null){
					serialPort.write(data,offset,len);
					result = true;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
