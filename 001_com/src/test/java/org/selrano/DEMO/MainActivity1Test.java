/*
 * Drives MainActivity1 against a loopback mserver that splits the incoming byte stream into frames
 * and queues them. Each frame is decoded by nextFrame to check what each button sends.
 * startMserver must run before the activity connects, because it writes the address and port into
 * the static AppProperties. Stack-trace scans check that the receive loop ends whether the mserver
 * resets or closes the link. The IMEI and hex helpers are checked directly.
 */
package org.selrano.DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.selrano.Util.AppProperties;
import org.selrano.Util.CommonResource;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The DCC demo against a loopback mserver that records the frames it gets. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
	private ServerSocket server;
	/**
	 * The mserver thread adds one whole frame per entry, and nextFrame drains them; the blocking
	 * queue lets the test wait with a timeout.
	 */
	private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

	@After
	public void tearDown() throws Exception {
		if (server != null) server.close();
	}

	private void startMserver() throws Exception {
		// The listener's port goes into the AppProperties fields that the activity connects with,
		// and authentication is switched off.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		AppProperties.address = "127.0.0.1";
		AppProperties.port = String.valueOf(server.getLocalPort());
		AppProperties.needAuth = false;
		new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				// The loop ends only by an exception, such as end of stream when the link closes,
				// and that exception is swallowed.
				while (true) {
					// A frame is a 31-byte head, then a 2-byte big-endian body length, then the
					// body. The copy leaves bytes 31 and 32 zero and puts the body from index 33,
					// so a 2-byte body gives a 35-byte array.
					byte[] head = new byte[31];
					in.readFully(head);
					byte[] frame = new byte[33 + in.readUnsignedShort()];
					System.arraycopy(head, 0, frame, 0, 31);
					in.readFully(frame, 33, frame.length - 33);
					frames.add(frame);
				}
			} catch (Exception e) {
			}
		}).start();
	}

	/** Frame as "imei/type/body". */
	private String nextFrame() throws InterruptedException {
		// This waits up to five seconds, and null means no frame came. The IMEI is bytes 0 to 14
		// in the default charset, the type is byte 30 in signed decimal, and the body is printed
		// in uppercase hex.
		byte[] f = frames.poll(5, TimeUnit.SECONDS);
		if (f == null) return null;
		StringBuilder body = new StringBuilder();
		for (int i = 33; i < f.length; i++) body.append(String.format("%02X", f[i]));
		return new String(f, 0, 15) + "/" + f[30] + "/" + body;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// This runs up to 100 rounds of 50 ms, about five seconds, idling the main looper each
		// round.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void connectSendQuerySeparateClearAndSettings() throws Exception {
		startMserver();
		MainActivity1 a = Robolectric.buildActivity(MainActivity1.class).setup().get();
		TextView area = a.findViewById(R.id.data_area);
		a.findViewById(R.id.connect_mserver).performClick();
		// The data area showing the address and port is taken as the sign that the link is up.
		await(() -> area.getText().toString().contains("127.0.0.1:" + AppProperties.port));

		((EditText) a.findViewById(R.id.terminal)).setText("861234567890123");
		((EditText) a.findViewById(R.id.data_input)).setText("hi");
		a.findViewById(R.id.send).performClick();
		// Text mode sends the characters' bytes: h and i are 0x68 0x69, with type 0.
		assertEquals("861234567890123/0/6869", nextFrame());
		a.findViewById(R.id.hex).performClick();
		((EditText) a.findViewById(R.id.data_input)).setText("0A0b");
		// After the hex toggle the input is parsed as hex, so the mixed-case 0A0b goes out as
		// bytes 0A 0B.
		a.findViewById(R.id.send).performClick();
		assertEquals("861234567890123/0/0A0B", nextFrame());
		a.findViewById(R.id.get_status).performClick();
		// A status query is type 3 and separate is type 8, both with empty bodies.
		assertEquals("861234567890123/3/", nextFrame());
		a.findViewById(R.id.separate).performClick();
		assertEquals("861234567890123/8/", nextFrame());
		// a bad IMEI sends nothing
		((EditText) a.findViewById(R.id.terminal)).setText("86123");
		a.findViewById(R.id.get_status).performClick();
		// A five-digit IMEI fails the check, so no frame arrives within 300 ms.
		assertEquals(null, frames.poll(300, TimeUnit.MILLISECONDS));

		// The test waits for some text so that clearing is seen to empty the area.
		await(() -> area.getText().length() > 0);
		a.findViewById(R.id.clear).performClick();
		assertEquals("", area.getText().toString());
		a.findViewById(R.id.connect_mserver).performClick();

		// the settings screen: auth unlocks user and password, confirm stores them
		a.findViewById(R.id.set).performClick();
		// The settings screen is built from the intent the activity started.
		Intent next = shadowOf(a).getNextStartedActivity();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		assertEquals("127.0.0.1", ((EditText) s.findViewById(R.id.dcc_ip)).getText().toString());
		// With needAuth false the user field starts disabled.
		assertFalse(s.findViewById(R.id.ServerUser).isEnabled());
		((CheckBox) s.findViewById(R.id.auth)).setChecked(true);
		assertTrue(s.findViewById(R.id.ServerUser).isEnabled());
		((EditText) s.findViewById(R.id.ServerUser)).setText("op");
		s.findViewById(R.id.setting_confirm).performClick();
		// Confirm stores the user under serverUser in the setting_config preferences and finishes
		// the screen.
		assertEquals("op", s.getSharedPreferences("setting_config", 0).getString("serverUser", ""));
		assertTrue(s.isFinishing());
	}

	/** Whether the loop that receives the mserver's frames still runs. */
	private static boolean receiving() {
		// This checks a snapshot of every live thread's stack for a frame of the anonymous class
		// that runs the receive loop.
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("org.selrano.command.ConnectMserverCommand$1$1")) return true;
		return false;
	}

	/** Connects, lets the mserver end the link by a reset or a plain close, then waits for the loop to end. */
	private void receivingEndsWhenTheMserverEndsTheLink(boolean reset) throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		AppProperties.address = "127.0.0.1";
		AppProperties.port = String.valueOf(server.getLocalPort());
		AppProperties.needAuth = false;
		MainActivity1 a = Robolectric.buildActivity(MainActivity1.class).setup().get();
		a.findViewById(R.id.connect_mserver).performClick();
		// This accepts the activity's link; leaving the block closes s.
		try (Socket s = server.accept()) {
			await(MainActivity1Test::receiving);
			// With linger on and a zero timeout, closing sends a reset instead of an orderly
			// close; with linger off the close is ordinary.
			s.setSoLinger(reset, 0);
		}
		try {
			await(() -> !receiving());
		} finally {
			// This runs even when the wait fails, clicking connect once more.
			a.findViewById(R.id.connect_mserver).performClick();
		}
	}

	@Test
	public void receivingEndsWhenTheMserverResetsTheLink() throws Exception {
		receivingEndsWhenTheMserverEndsTheLink(true);
	}

	@Test
	public void receivingEndsWhenTheMserverClosesTheLink() throws Exception {
		receivingEndsWhenTheMserverEndsTheLink(false);
	}

	@Test
	public void imeiAndHexRules() {
		// A valid IMEI is 15 digits, so 14 digits or a trailing letter fails.
		assertTrue(CommonResource.isValidImei("861234567890123"));
		assertFalse(CommonResource.isValidImei("86123456789012"));
		assertFalse(CommonResource.isValidImei("86123456789012a"));
		// Hex digits are accepted in either case but letters past F are not, and 0A converts to
		// the byte 10.
		assertTrue(CommonResource.isValidHexStr("0aFf"));
		assertFalse(CommonResource.isValidHexStr("0g"));
		assertEquals(0x0A, CommonResource.HexString2Bytes("0A")[0]);
	}
}
