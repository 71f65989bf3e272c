package com.meldara.zhdcorsnet;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Differential link to a ZHD server: logs in with the machine number, user group and work group,
 * then relays the stream to the serial port as CorsGprsService does.
 */
public class ZHDNetGprsService extends CorsGprsService {

	@Override
	protected void readExtras(Intent intent) {
		super.readExtras(intent);
		mSecond = intent.getStringExtra("usergroup");
		mThird = intent.getStringExtra("workgroup");
	}

	/**
	 * One line "machine,usergroup,workgroup"; the server answers with data only.
	 */
	@Override
	protected int login(InputStream in, OutputStream out) throws IOException {
		out.write((mFirst + "," + mSecond + "," + mThird + "\r\n").getBytes("US-ASCII"));
		out.flush();
		return 1;
	}
}
