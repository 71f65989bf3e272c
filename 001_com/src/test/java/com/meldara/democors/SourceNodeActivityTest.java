/*
 * Fetches a caster's source table over loopback and checks that SourceNodeActivity shows its rows
 * and returns the chosen mount point, or falls back to a typed one. Each test gets a fresh
 * listener on a free port. open passes that port to the activity. await polls while running
 * main-looper work until the fetch's results reach the UI.
 */
package com.meldara.democors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Pick a mount point from a loopback caster's source table, or type one in. */
@RunWith(RobolectricTestRunner.class)
public class SourceNodeActivityTest {
	private ServerSocket server;

	@Before
	public void setUp() throws Exception {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// This runs up to 200 rounds of 25 ms, about five seconds. Idling the main looper after
		// each sleep runs what the activity posted to the UI thread, and the closing assert fails
		// the test if the condition never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private SourceNodeActivity open(int port) {
		// The port travels as a string extra, so it is joined onto an empty string.
		Intent i = new Intent().putExtra("ip", "127.0.0.1").putExtra("port", "" + port);
		SourceNodeActivity a = Robolectric.buildActivity(SourceNodeActivity.class, i).setup().get();
		// Window focus is reported by hand before the test waits on the fetch.
		a.onWindowFocusChanged(true);
		return a;
	}

	@Test
	public void picksMountPointFromTable() throws Exception {
		new Thread(() -> {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				StringBuilder req = new StringBuilder();
				while (!req.toString().endsWith("\r\n\r\n")) req.append((char) in.read());
				// The reply is two STR rows, then the end marker; leaving the try block closes the
				// socket.
				s.getOutputStream().write(("SOURCETABLE 200 OK\r\n"
						+ "STR;RTCM32;Guangzhou;RTCM 3.2;1004(1);2;GPS+BDS;ZHDNET;CHN;23.12;-113.36;0;1;gen;none;B;N;9600\r\n"
						+ "STR;CMR;Foshan;CMR;;1;GPS;ZHDNET;CHN;23.02;113.12;1;0;gen;none;B;N;4800\r\n"
						+ "ENDSOURCETABLE\r\n").getBytes("US-ASCII"));
			} catch (Exception e) {
			}
		}).start();
		SourceNodeActivity a = open(server.getLocalPort());
		final Spinner sp = a.findViewById(R.id.sp_node);
		await(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idle();
		String detail = ((TextView) a.findViewById(R.id.tv_detail)).getText().toString();
		// The spinner starts on row 0, so the detail shows Guangzhou. Its latitude 23.12 and
		// longitude -113.36 are expected as N:23.12 W:113.36, with the minus sign turning into W,
		// and its carrier field 2 as L1+L2.
		assertTrue(detail, detail.contains("Guangzhou") && detail.contains("N:23.12 W:113.36") && detail.contains("L1+L2"));
		sp.setSelection(1);
		a.findViewById(R.id.title_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Row 1 is the Foshan entry, whose mount point CMR comes back as nodeName.
		assertEquals("CMR", shadowOf(a).getResultIntent().getStringExtra("nodeName"));
	}

	@Test
	public void typesMountPointWhenFetchFails() throws Exception {
		int closed = server.getLocalPort();
		// Closing the listener first leaves the port with nothing to accept, so the fetch fails.
		server.close();
		SourceNodeActivity a = open(closed);
		// the progress dialog first, then the input dialog
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_inputsourcenode) != null);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.et_inputsourcenode)).setText("MYMOUNT");
		// The positive button accepts the typed name; idling then lets the activity apply it
		// before OK is clicked.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.title_ok).performClick();
		assertEquals("MYMOUNT", shadowOf(a).getResultIntent().getStringExtra("nodeName"));
	}
}
