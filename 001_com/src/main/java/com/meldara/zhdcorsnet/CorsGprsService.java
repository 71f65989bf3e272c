/*
 * Runs one network link at a time on its own thread. Each start command stops the previous link
 * and reads connection settings from the intent. The new thread then connects, logs in, broadcasts
 * the result and relays received bytes to a serial port that is opened on first use. A link counts
 * as current only while mRunning is set and mLinkThread is that thread, so an old thread that
 * outlives a restart stops without touching the new socket or sending results. Subclasses replace
 * readExtras and login to talk to other servers while reusing the connect, relay and broadcast
 * steps.
 */
package com.meldara.zhdcorsnet;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.meldara.code.dev.SerialPort;
import com.meldara.lib.dev.GNSSDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * NTRIP client: logs in to the caster's mount point and relays the correction stream to the serial
 * port. Results are "sendresult" broadcasts, as CDWFNetGprsService sends them: myFlags 264 with
 * NetResult (1 connected, -1 connect failed, -2 connect failed while reconnecting, -3 refused with
 * 401, -6 no answer, -7 no answer while reconnecting), 265 for each block written to the port, 263
 * when the link drops. With the reconnect extra set, a dropped link is connected again first.
 */
public class CorsGprsService extends Service {
	public static final String ACTION_SENDRESULT = "sendresult";
	public static final String MY_FLAGS_FOR_CORS = "myFlags";
	public static final String RESULT_NETRESULT = "NetResult";
	public static final int FLAG_DISCONNECT = 263;
	public static final int FLAG_NETRESULT = 264;
	public static final int FLAG_DATARECEIVE = 265;
	private static final int TIMEOUT = 10000;

	protected String mDevicePath;
	protected int mDeviceBaudrate;
	protected String mIp;
	protected String mPort;
	protected String mFirst;
	protected String mSecond;
	protected String mThird;
	protected boolean mReconnect;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mRunning;
	private volatile Socket mSocket;
	private volatile Thread mLinkThread;
	private SerialPort mSerialPort;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY, a restart after the process dies delivers a null intent, so no link
		// is started in that case.
		if (intent != null && intent.getExtras() != null) {
			stopLink();
			String oldPath = mDevicePath;
			int oldBaudrate = mDeviceBaudrate;
			readExtras(intent);
			// The open port is closed only when its path or baud rate changed; otherwise the new
			// link keeps writing to it.
			if (mSerialPort != null && (!TextUtils.equals(oldPath, mDevicePath) || oldBaudrate != mDeviceBaudrate)) {
				mSerialPort.close();
				mSerialPort = null;
			}
			Thread thread = new Thread() {
				public void run() {
					runLink();
				}
			};
			// Setting both fields under the lock keeps the synchronized isCurrentLink checks from
			// seeing one without the other.
			synchronized (this) {
				mLinkThread = thread;
				mRunning = true;
			}
			thread.start();
		}
		return START_STICKY;
	}

	protected void readExtras(Intent intent) {
		mDevicePath = intent.getStringExtra("device_path");
		try {
			// A missing or non-numeric baud rate becomes 0.
			mDeviceBaudrate = Integer.parseInt(intent.getStringExtra("device_baudrate"));
		} catch (NumberFormatException e) {
			mDeviceBaudrate = 0;
		}
		mIp = intent.getStringExtra("ip");
		mPort = intent.getStringExtra("port");
		mFirst = intent.getStringExtra("username");
		mSecond = intent.getStringExtra("password");
		mThird = intent.getStringExtra("sourcenode");
		mReconnect = intent.getBooleanExtra("reconnect", false);
	}

	/**
	 * Sends the login and returns its NetResult: the NTRIP request for the mount point with basic
	 * authorization, answered by "ICY 200 OK" (or HTTP 200) when accepted.
	 */
	protected int login(InputStream in, OutputStream out) throws IOException {
		// For example, user "user" and password "pass" give the header value "Basic dXNlcjpwYXNz",
		// which the test caster checks for.
		String auth = Base64.encodeToString((mFirst + ":" + mSecond).getBytes("UTF-8"), Base64.NO_WRAP);
		String request = "GET /" + mThird + " HTTP/1.0\r\n"
				+ "User-Agent: NTRIP ZHDGPS\r\n"
				+ "Accept: */*\r\n"
				+ "Authorization: Basic " + auth + "\r\n\r\n";
		out.write(request.getBytes("US-ASCII"));
		out.flush();
		StringBuilder head = new StringBuilder();
		int c;
		// Only the status line is read, one byte at a time, so any stream data after it stays in
		// the socket for relay to read.
		while ((c = in.read()) != -1 && c != '\n') {
			head.append((char) c);
		}
		String line = head.toString().trim();
		// For example, "ICY 200 OK" gives 1 and "HTTP/1.0 401 Unauthorized" gives -3; any other
		// line gives -1, or -2 when reconnect is on.
		if (line.startsWith("ICY 200") || line.matches("HTTP/1\\.[01] 200.*")) return 1;
		if (line.contains(" 401")) return -3;
		return mReconnect ? -2 : -1;
	}

	private void runLink() {
		// Each pass is one connection. A failed connect broadcasts its code and ends the thread,
		// while a dropped relay loops back to connect only when reconnect is on.
		while (isCurrentLink()) {
			int result = connect();
			// A link stopped during connect exits here without broadcasting, so a stale result
			// never reaches the screen.
			if (!isCurrentLink()) break;
			sendResult(result);
			if (result != 1) break;
			relay();
			if (!isCurrentLink()) break;
			if (!mReconnect) {
				send(FLAG_DISCONNECT, 0);
				break;
			}
		}
		// The socket is closed only if this thread is still current, so a newer link's socket
		// stays open.
		closeOwnSocket();
	}

	private boolean isCurrentLink() {
		return mRunning && mLinkThread == Thread.currentThread();
	}

	private synchronized void closeOwnSocket() {
		if (isCurrentLink()) closeSocket();
	}

	private int connect() {
		Socket socket = new Socket();
		try {
			// A null or non-numeric port throws inside this try and is reported as a connect
			// failure.
			socket.connect(new InetSocketAddress(mIp, Integer.parseInt(mPort.trim())), TIMEOUT);
		} catch (Exception e) {
			return mReconnect ? -2 : -1;
		}
		synchronized (this) {
			// A stop can arrive during the blocking connect, and stopLink has then already run
			// closeSocket, so this socket is closed here instead of being published.
			if (!isCurrentLink()) {
				try {
					socket.close();
				} catch (IOException e) {
				}
				return mReconnect ? -2 : -1;
			}
			mSocket = socket;
		}
		try {
			// The read timeout also bounds the wait for the login reply: no status line within 10
			// s gives -6, or -7 when reconnecting.
			socket.setSoTimeout(TIMEOUT);
			return login(socket.getInputStream(), socket.getOutputStream());
		} catch (SocketTimeoutException e) {
			return mReconnect ? -7 : -6;
		} catch (IOException e) {
			return mReconnect ? -2 : -1;
		}
	}

	/**
	 * Writes what arrives to the serial port until the link drops or the service stops.
	 */
	private void relay() {
		byte[] buffer = new byte[4096];
		try {
			InputStream in;
			synchronized (this) {
				if (!isCurrentLink()) return;
				in = mSocket.getInputStream();
			}
			while (isCurrentLink()) {
				int n;
				try {
					// A read timeout only wakes the loop to check isCurrentLink again, so a quiet
					// server does not end the relay.
					n = in.read(buffer);
				} catch (SocketTimeoutException e) {
					continue;
				}
				// A negative count means the server closed the connection.
				if (n < 0) break;
				// Each block written to the port sends one 265 broadcast; when there is no port,
				// the block is dropped and nothing is sent.
				if (n > 0 && writeToPort(buffer, n)) send(FLAG_DATARECEIVE, 0);
			}
		} catch (IOException e) {
		}
		closeOwnSocket();
	}

	private boolean writeToPort(byte[] data, int len) throws IOException {
		// Opened on the first data and kept until the port settings change or the service stops.
		if (mSerialPort == null && mDevicePath != null) {
			// If createPort gives null, the block is dropped and creation is tried again on the
			// next block.
			mSerialPort = GNSSDevice.createPort(mDevicePath, mDeviceBaudrate);
		}
		if (mSerialPort == null) return false;
		mSerialPort.write(data, 0, len);
		return true;
	}

	private void sendResult(int result) {
		send(FLAG_NETRESULT, result);
	}

	private void send(final int flag, final int result) {
		// Broadcasts are posted to the main looper, so they go out in the order this thread
		// produced them.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(ACTION_SENDRESULT);
				intent.putExtra(MY_FLAGS_FOR_CORS, flag);
				if (flag == FLAG_NETRESULT) intent.putExtra(RESULT_NETRESULT, result);
				sendBroadcast(intent);
			}
		});
	}

	private void closeSocket() {
		Socket socket = mSocket;
		// The field is cleared before closing, so a second call finds null and does nothing.
		mSocket = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void stopLink() {
		synchronized (this) {
			// Clearing the flag first makes the link thread treat itself as stale. Closing the
			// socket then breaks a pending login or relay read with an exception.
			mRunning = false;
			closeSocket();
		}
	}

	@Override
	public void onDestroy() {
		stopLink();
		// The port survives restarts and is closed only here or when its settings change.
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
