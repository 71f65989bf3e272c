package com.meldara.zhdcorsnet;

import android.content.Intent;

import com.meldara.lib.dev.GNSSDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Differential link to a BDXT server: logs in with the SIM number and the differential format,
 * then relays the stream to the device's differential port at the given baud rate.
 */
public class BDXTNetGprsService extends CorsGprsService {

	@Override
	protected void readExtras(Intent intent) {
		mIp = intent.getStringExtra("bdxt_ip");
		mPort = intent.getStringExtra("bdxt_port");
		mFirst = intent.getStringExtra("bdxt_simnumber");
		mSecond = intent.getStringExtra("bdxt_diffformat");
		try {
			mDeviceBaudrate = Integer.parseInt(intent.getStringExtra("bdxt_serialbaudrate"));
		} catch (NumberFormatException e) {
			mDeviceBaudrate = 0;
		}
		GNSSDevice device = GNSSDevice.getDefualtDevice();
		mDevicePath = device == null ? null : device.getDiffPath();
		mReconnect = false;
	}

	/**
	 * One line "simnumber,diffformat"; the server answers with data only.
	 */
	@Override
	protected int login(InputStream in, OutputStream out) throws IOException {
		out.write((mFirst + "," + mSecond + "\r\n").getBytes("US-ASCII"));
		out.flush();
		return 1;
	}
}
