/*
 * Robolectric tests run the CORS screens against real loopback sockets. Each network test starts a
 * small server thread, stores settings in the default shared preferences and builds
 * NetWorkActivity. It then runs the service the activity asked for as the system would, with
 * device_path set to a temporary file whose contents the test reads back. Other tests cover the
 * settings screen's input checks, the password gate stored in Key.xml, unlocking test mode, and
 * the latitude and longitude text format. Link results reach the screen through broadcasts posted
 * to the main looper, so every wait drains that looper while it polls.
 */
package com.meldara.democors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.lib.dev.SerialPortFinder;
import com.meldara.zhdcorsnet.CDWFNetGprsService;
import com.meldara.zhdcorsnet.CorsGprsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The CORS client against loopback servers, a temp file playing the serial port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetWorkActivityTest.ShadowTtyDrivers.class)
public class NetWorkActivityTest {
	/**
	 * The shadow makes the settings screen list one driver rooted in the temporary folder instead
	 * of the host's tty drivers.
	 */
	@Implements(SerialPortFinder.class)
	public static class ShadowTtyDrivers {
		/**
		 * This is set in setUp before any screen is built; it is static because Robolectric
		 * creates the shadow instances itself.
		 */
		static String root;

		@Implementation
		protected List<SerialPortFinder.Driver> getDrivers() {
			return Collections.singletonList(new SerialPortFinder.Driver("test", root));
		}
	}

	private static final File KEY = new File("/sdcard/ZHDCORS/Key/Key.xml");
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private ServerSocket server;
	private File port;
	private Application app;
	private final AtomicInteger logins = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		// The password file has a fixed path shared by all tests. Deleting it before and after
		// each test means the default password applies.
		KEY.delete();
		// Test mode is process-wide state in the App singleton and would otherwise carry over from
		// gatedSettingsValidateAndSave into later tests.
		App.getInstance().setTestMode(false);
		app = RuntimeEnvironment.getApplication();
		// Fine location is granted because the screen reads the phone's NMEA sentences, which the
		// tests simulate.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		port = tmp.newFile("ttyGNSS");
		ShadowTtyDrivers.root = new File(tmp.getRoot(), "tty").getPath();
		// Port 0 lets the system pick a free port; the socket binds only to loopback and has a
		// backlog of 5.
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
	}

	@After
	public void tearDown() throws Exception {
		server.close();
		KEY.delete();
		// The Key and ZHDCORS folders are removed too; delete succeeds only on empty folders, so
		// other files in them are left alone.
		KEY.getParentFile().delete();
		KEY.getParentFile().getParentFile().delete();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 25 ms intervals, about 5 s, idling the main looper each time so
		// posted broadcasts and toasts run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private void prefs(String... kv) {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		// Every test points device_path at the temporary port file and fixes the baud rate. The
		// given pairs then add or override keys; for example, prefs("nettype", "VRS") adds only
		// nettype.
		e.putString("device_path", port.getPath()).putString("device_baudrate", "115200");
		for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
		e.commit();
	}

	/** Runs the service the activity asked for, as the system would. */
	private ServiceController<?> startRequested(Class<? extends android.app.Service> cls) throws Exception {
		final ShadowApplication sa = shadowOf(app);
		await(() -> {
			// The method peeks so the intent is not consumed until it names the expected service
			// class.
			Intent i = sa.peekNextStartedService();
			return i != null && i.getComponent().getClassName().equals(cls.getName());
		});
		// The service is built from the intent the activity started and gets one start command,
		// which launches its link thread.
		return Robolectric.buildService(cls, sa.getNextStartedService()).create().startCommand(0, 1);
	}

	private String portText() throws Exception {
		// ISO-8859-1 maps each byte to one char, so the port contents compare byte for byte.
		return new String(Files.readAllBytes(port.toPath()), "ISO-8859-1");
	}

	/** NTRIP caster: accepts MOUNT for user:pass, sends a block, and drops the first link. */
	private void startCaster() {
		new Thread(() -> {
			// Clients are accepted one after another until tearDown closes the server socket,
			// which makes accept throw and the loop end.
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					InputStream in = s.getInputStream();
					StringBuilder req = new StringBuilder();
					while (!req.toString().endsWith("\r\n\r\n")) req.append((char) in.read());
					OutputStream out = s.getOutputStream();
					// Only a request for /MOUNT with user:pass is accepted; anything else gets a
					// 401 status line and is closed, which refusedLoginIsShown relies on.
					if (req.toString().startsWith("GET /MOUNT ") && req.toString().contains("Basic dXNlcjpwYXNz")) {
						out.write("ICY 200 OK\r\n".getBytes("US-ASCII"));
						Thread.sleep(300);
						out.write("RTCM-DATA".getBytes("US-ASCII"));
						// Only the first accepted link is dropped after its block; the second
						// stays open, so a client that reconnects ends with two blocks on the
						// port.
						if (logins.incrementAndGet() == 1) s.close();
					} else {
						out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes("US-ASCII"));
						s.close();
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	@Test
	public void vrsLinkRelaysReconnectsAndShowsFix() throws Exception {
		startCaster();
		prefs("nettype", "VRS", "vrs_ip", "127.0.0.1", "vrs_port", "" + server.getLocalPort(),
				"vrs_username", "user", "vrs_password", "pass", "vrs_sourcenode", "MOUNT");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		// the phone's GGA
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// In this sentence, latitude 2307.1234 is 23° and 7.1234 minutes, and 0.1234 × 60 = 7.404
		// s, giving "N 23°7'7.404''". Fix quality 4 is expected to show as RTK Fixed, and
		// satellites, HDOP, altitude, age and base id are shown as sent.
		shadowOf(lm).simulateNmeaMessage("$GPGGA,123519,2307.1234,N,11321.5678,E,4,12,0.9,45.1,M,-6.2,M,1.0,0001*47", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("N 23°7'7.404''", ((TextView) a.findViewById(R.id.tv_lat)).getText().toString());
		// Longitude 11321.5678 is 113° and 21.5678 minutes, and 0.5678 × 60 = 34.068 s.
		assertEquals("E 113°21'34.068''", ((TextView) a.findViewById(R.id.tv_lon)).getText().toString());
		assertEquals("45.1", ((TextView) a.findViewById(R.id.tv_al)).getText().toString());
		assertEquals("0.9", ((TextView) a.findViewById(R.id.tv_hdop)).getText().toString());
		assertEquals("RTK Fixed", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
		assertEquals("12", ((TextView) a.findViewById(R.id.tv_sate)).getText().toString());
		assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_age)).getText().toString());
		assertEquals("0001", ((TextView) a.findViewById(R.id.tv_base)).getText().toString());

		// With nettype VRS, the activity starts the base CorsGprsService rather than a subclass.
		ServiceController<?> service = startRequested(CorsGprsService.class);
		final TextView btn = a.findViewById(R.id.btn_connect);
		// The close label appearing is how the test detects a successful login.
		await(() -> btn.getText().toString().equals(a.getString(R.string.main_btn_close)));
		assertEquals(a.getString(R.string.toast_connection_success), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getString(R.string.receivingdate), ((TextView) a.findViewById(R.id.tv_diffdata)).getText().toString());
		// corrections reach the port, the progress bar moves, and the dropped link comes back
		await(() -> logins.get() == 2);
		await(() -> {
			try {
				// The expected text is the caster's block twice, one copy per link.
				return portText().equals("RTCM-DATARTCM-DATA");
			} catch (Exception e) {
				return false;
			}
		});
		// The 265 broadcasts for written blocks are expected to move the data progress bar.
		await(() -> ((ProgressBar) a.findViewById(R.id.Progress_01)).getProgress() > 0);

		// disconnect
		btn.performClick();
		// The label flips back right on the click, without waiting for any broadcast.
		assertEquals(a.getString(R.string.main_btn_start), btn.getText().toString());
		assertEquals(CorsGprsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Destroying the service runs stopLink and closes the port, so the link thread does not
		// outlive the test.
		service.destroy();
	}

	/** The caster goes away after the first link and comes back; the VRS link tries again and relays. */
	@Test
	public void vrsTriesAgainWhenTheCasterComesBack() throws Exception {
		final int portNo = server.getLocalPort();
		// This first listener accepts one link, answers OK, then closes the whole listening
		// socket, so the reconnect attempt finds nothing listening.
		final ServerSocket first = server;
		new Thread(() -> {
			try (Socket s = first.accept()) {
				InputStream in = s.getInputStream();
				StringBuilder req = new StringBuilder();
				while (!req.toString().endsWith("\r\n\r\n")) req.append((char) in.read());
				s.getOutputStream().write("ICY 200 OK\r\n".getBytes("US-ASCII"));
				Thread.sleep(300);
				first.close();
			} catch (Exception e) {
			}
		}).start();
		prefs("nettype", "VRS", "vrs_ip", "127.0.0.1", "vrs_port", "" + portNo,
				"vrs_username", "user", "vrs_password", "pass", "vrs_sourcenode", "MOUNT");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		ServiceController<?> service = startRequested(CorsGprsService.class);
		// the caster is gone: connecting again fails, and the screen says it will retry
		await(() -> a.getString(R.string.toast_fail_reconnection).equals(ShadowToast.getTextOfLatestToast()));
		// The loop drains every service start requested so far, so startRequested below waits for
		// a fresh one.
		while (shadowOf(app).getNextStartedService() != null) { }
		// The same port is bound again with address reuse, so a link built from the stored
		// vrs_port finds the new caster.
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", portNo), 5);
		startCaster();
		// Advancing the looper's clock by a second lets any delayed work the screen posted run
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ServiceController<?> retried = startRequested(CorsGprsService.class);
		await(() -> {
			try {
				return portText().contains("RTCM-DATA");
			} catch (Exception e) {
				return false;
			}
		});
		// The screen ends on the close label once the retried service relays data.
		assertEquals(a.getString(R.string.main_btn_close), ((TextView) a.findViewById(R.id.btn_connect)).getText().toString());
		retried.destroy();
		service.destroy();
	}

	@Test
	public void zhdServerLink() throws Exception {
		final StringBuilder login = new StringBuilder();
		new Thread(() -> {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				// The login line is collected up to the newline; the \r stays in, as the final
				// assert shows.
				for (int c; (c = in.read()) != '\n'; ) login.append((char) c);
				Thread.sleep(300);
				s.getOutputStream().write("ZHD-DIFF".getBytes("US-ASCII"));
				// The thread reads until the client closes, so the link stays up while the port
				// file is checked.
				while (in.read() != -1) { }
			} catch (Exception e) {
			}
		}).start();
		prefs("nettype", "ZHD", "zhd_ip", "127.0.0.1", "zhd_port", "" + server.getLocalPort(),
				"zhd_machinetype", "12345678", "zhd_usergroup", "1234255", "vrs_workgroup", "7");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
				.simulateNmeaMessage("$GPGGA,123519,2307.1234,N,11321.5678,E,2,08,1.2,45.1,M,,M,3.0,0120*47", 0);
		ServiceController<?> service = startRequested(com.meldara.zhdcorsnet.ZHDNetGprsService.class);
		final TextView btn = a.findViewById(R.id.btn_connect);
		await(() -> btn.getText().toString().equals(a.getString(R.string.main_btn_close)));
		// Fix quality 2 in the GGA above is expected to show as SBAS.
		assertEquals("SBAS", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
		await(() -> {
			try {
				return portText().equals("ZHD-DIFF");
			} catch (Exception e) {
				return false;
			}
		});
		// ZHDNetGprsService joins its three fields with commas and ends the line with CRLF; the
		// reader stopped at \n, leaving the \r.
		assertEquals("12345678,1234255,7\r", login.toString());
		service.destroy();
	}

	@Test
	public void refusedLoginIsShown() throws Exception {
		startCaster();
		prefs("nettype", "VRS", "vrs_ip", "127.0.0.1", "vrs_port", "" + server.getLocalPort(),
				"vrs_username", "user", "vrs_password", "wrong", "vrs_sourcenode", "MOUNT");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		ServiceController<?> service = startRequested(CorsGprsService.class);
		// The caster's 401 status line makes login return -3, which shows as toast_auth_401, and
		// the button stays on start.
		await(() -> a.getString(R.string.toast_auth_401).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(a.getString(R.string.main_btn_start), ((TextView) a.findViewById(R.id.btn_connect)).getText().toString());
		service.destroy();
	}

	@Test
	public void gatedSettingsValidateAndSave() throws Exception {
		prefs("nettype", "VRS");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		// Only nettype and the port settings are stored, so opening the screen gives the toast
		// about network parameters.
		assertEquals(a.getString(R.string.toast_net_param), ShadowToast.getTextOfLatestToast());

		// the password gate, default password while none is stored
		a.findViewById(R.id.btn_set).performClick();
		// The settings button opens a password popup. Because setUp deleted Key.xml, 123456 is
		// accepted below and 654321 is refused.
		View gate = shadowOf(app).getLatestPopupWindow().getContentView();
		((EditText) gate.findViewById(R.id.et_login_password)).setText("654321");
		gate.findViewById(R.id.btn_accept).performClick();
		assertEquals(a.getString(R.string.toast_password_no_correct), ShadowToast.getTextOfLatestToast());
		((EditText) gate.findViewById(R.id.et_login_password)).setText("123456");
		gate.findViewById(R.id.btn_accept).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NetSettingsActivity.class.getName(), next.getComponent().getClassName());

		// settings per type with their checks
		NetSettingsActivity s = Robolectric.buildActivity(NetSettingsActivity.class, next).setup().get();
		// The device path spinner preselects the path stored in preferences.
		assertEquals(port.getPath(), ((android.widget.Spinner) s.findViewById(R.id.devicesPathSpinner)).getSelectedItem());
		EditText ip = s.findViewById(R.id.vrs_edit_host), vport = s.findViewById(R.id.vrs_edit_port);
		ip.setText("");
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_ip_null), ShadowToast.getTextOfLatestToast());
		ip.setText("127.0.0.1");
		// 70000 is past the TCP port range, so it gets the range toast.
		vport.setText("70000");
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_port_range), ShadowToast.getTextOfLatestToast());
		vport.setText("2101");
		((EditText) s.findViewById(R.id.vrs_edit_username)).setText("user");
		((EditText) s.findViewById(R.id.vrs_edit_password)).setText("pass");
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_node_null), ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.vrs_source_node)).setText("MOUNT");
		s.findViewById(R.id.title_ok).performClick();
		// With every field valid, the screen saves and finishes, and the mount point is in the
		// preferences.
		assertTrue(s.isFinishing());
		assertEquals("MOUNT", PreferenceManager.getDefaultSharedPreferences(app).getString("vrs_sourcenode", ""));

		s = Robolectric.buildActivity(NetSettingsActivity.class, next).setup().get();
		((android.widget.Spinner) s.findViewById(R.id.spinner)).setSelection(1);
		// Idling runs the spinner's selection callback, which shows the fields for the second
		// server type.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) s.findViewById(R.id.zhd_edit_machineNum)).setText("1234567");
		// A seven-digit machine number is refused; the eight-digit value set next passes this
		// check.
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_machine_length), ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.zhd_edit_machineNum)).setText("12345678");
		((EditText) s.findViewById(R.id.zhd_edit_usergroup)).setText("1234256");
		// User group 1234256 fails the end-of-range check, while 1234255 passes; zhdServerLink
		// uses the same value.
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_user_group_end_range), ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.zhd_edit_usergroup)).setText("1234255");
		((EditText) s.findViewById(R.id.zhd_edit_workgroup)).setText("256");
		// Work group 256 gets the range toast.
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_work_group_range), ShadowToast.getTextOfLatestToast());

		// serial device and baud rate stay locked until the version is tapped four times
		assertTrue(!s.findViewById(R.id.devicesPathSpinner).isEnabled());
		// Four taps on the version text turn on test mode in App and enable the device and baud
		// rate spinners.
		for (int i = 0; i < 4; i++) s.findViewById(R.id.softwareVersion).performClick();
		assertTrue(s.findViewById(R.id.baudratesSpinner).isEnabled());
		assertTrue(App.getInstance().isTestMode());

		// change the settings password
		s.findViewById(R.id.title_reset_password).performClick();
		View reset = shadowOf(app).getLatestPopupWindow().getContentView();
		((EditText) reset.findViewById(R.id.et_old_password)).setText("123456");
		((EditText) reset.findViewById(R.id.et_new_password)).setText("short");
		((EditText) reset.findViewById(R.id.et_confirm_password)).setText("short");
		// "short" has five characters and fails the length rule; the eight-character values that
		// follow pass it.
		reset.findViewById(R.id.btn_reset_accept).performClick();
		assertEquals(s.getString(R.string.toast_user_password_range), ShadowToast.getTextOfLatestToast());
		((EditText) reset.findViewById(R.id.et_new_password)).setText("abcdefgh");
		((EditText) reset.findViewById(R.id.et_confirm_password)).setText("abcdefgx");
		reset.findViewById(R.id.btn_reset_accept).performClick();
		// Both new values have eight characters but differ in the last one, so the mismatch toast
		// appears.
		assertEquals(s.getString(R.string.toast_user_password_not_match), ShadowToast.getTextOfLatestToast());
		((EditText) reset.findViewById(R.id.et_confirm_password)).setText("abcdefgh");
		reset.findViewById(R.id.btn_reset_accept).performClick();
		// With the right old password and a matching pair, the reset succeeds; tearDown deletes
		// Key.xml so nothing carries over.
		assertEquals(s.getString(R.string.toast_user_password_reset_success), ShadowToast.getTextOfLatestToast());
	}

	/** A port past int range is refused with the range message, and CDWF settings with a field missing keep the screen open. */
	@Test
	public void settingsRefuseBadInputAndStayOpen() throws Exception {
		prefs("nettype", "VRS");
		NetSettingsActivity s = Robolectric.buildActivity(NetSettingsActivity.class).setup().get();
		((EditText) s.findViewById(R.id.vrs_edit_host)).setText("127.0.0.1");
		((EditText) s.findViewById(R.id.vrs_edit_port)).setText("99999999999");
		// 99999999999 is beyond int range, so a plain parse would throw; the screen shows the
		// range toast instead.
		s.findViewById(R.id.title_ok).performClick();
		assertEquals(s.getString(R.string.toast_port_range), ShadowToast.getTextOfLatestToast());

		((android.widget.Spinner) s.findViewById(R.id.spinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) s.findViewById(R.id.et_cdwf_domain_name)).setText("");
		s.findViewById(R.id.title_ok).performClick();
		// For CDWF, an empty domain name gets the empty-address toast and the screen stays open.
		assertEquals(s.getString(R.string.toast_ip_null), ShadowToast.getTextOfLatestToast());
		assertTrue(!s.isFinishing());
	}

	@Test
	public void cdwfServiceRelaysDataCentreToPort() throws Exception {
		// The latch is released once the screen shows the link, so data frames are sent only after
		// the login result has been handled.
		final CountDownLatch linked = new CountDownLatch(1);
		new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				// These 31 bytes are the IMEI (15), the name (15) and the type; readUnsignedShort
				// then reads the two-byte big-endian length, and the login body is skipped.
				byte[] head = new byte[31];
				in.readFully(head);
				in.readFully(new byte[in.readUnsignedShort()]);
				OutputStream out = s.getOutputStream();
				// login accepted, then two data frames from a DTU once the screen shows the link
				out.write(frame(7, new byte[] {0}));
				// A type 7 frame whose first body byte is 0 accepts the login; the data frames
				// wait until the latch opens.
				linked.await();
				// For type 0 frames, only the body, not the header, is expected on the port.
				out.write(frame(0, "RTCM-A".getBytes("US-ASCII")));
				out.write(frame(0, "RTCM-B".getBytes("US-ASCII")));
				while (in.read() != -1) { }
			} catch (Exception e) {
			}
		}).start();
		prefs("nettype", "CDWF", "cdwf_domain_name", "127.0.0.1", "cdwf_data_center_port", "" + server.getLocalPort(),
				"cdwf_user_name", "user", "cdwf_user_password", "pass");
		NetWorkActivity a = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
				.simulateNmeaMessage("$GPGGA,123519,2307.1234,N,11321.5678,E,1,08,1.2,45.1,M,,M,,*47", 0);
		ServiceController<?> service = startRequested(CDWFNetGprsService.class);
		final TextView btn = a.findViewById(R.id.btn_connect);
		await(() -> btn.getText().toString().equals(a.getString(R.string.main_btn_close)));
		// both frames are queued before the main looper runs again, and both reach the port
		linked.countDown();
		// Sleeping before the next idle lets both frames be read and posted back to back.
		Thread.sleep(300);
		await(() -> {
			try {
				// Both bodies are expected in order, with no header bytes written to the port.
				return portText().equals("RTCM-ARTCM-B");
			} catch (Exception e) {
				return false;
			}
		});
		service.destroy();
	}

	@Test
	public void latLonFormatRule() {
		assertEquals("23°7'7.404''", NetWorkActivity.getFormat("2307.1234"));
		assertEquals("113°21'34.068''", NetWorkActivity.getFormat("11321.5678"));
		// Empty or non-numeric input gives an empty string rather than an exception.
		assertEquals("", NetWorkActivity.getFormat(""));
		assertEquals("", NetWorkActivity.getFormat("north"));
	}

	private static byte[] frame(int type, byte[] body) {
		// The frame has a 33-byte head: IMEI in bytes 0–14, name in 15–29 left zero, type at 30
		// and big-endian length at 31–32, followed by the body.
		byte[] f = new byte[33 + body.length];
		System.arraycopy("861234567890123".getBytes(), 0, f, 0, 15);
		f[30] = (byte) type;
		// For example, a 6-byte body gives f[31] = 0 and f[32] = 6.
		f[31] = (byte) (body.length >> 8);
		f[32] = (byte) body.length;
		System.arraycopy(body, 0, f, 33, body.length);
		return f;
	}
}
