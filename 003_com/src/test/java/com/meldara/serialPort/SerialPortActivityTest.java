/*
 * Drives SerialPortActivity under Robolectric. setUp sets two statics before any test builds the
 * activity: the shadow's driver root, which makes the temp folder's ttyRX file the only serial
 * device, and ShadowZHDRegister.chip, which names the file read as the device's registration data.
 * tearDown destroys whatever controller is left.
 */
package com.meldara.serialPort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.lib.dev.SerialPortFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import shadows.dev.ShadowZHDRegister;

/** The serial terminal, with a file in a temp folder playing the receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SerialPortActivityTest.ShadowTtyDrivers.class)
public class SerialPortActivityTest {
	/** The kernel's serial driver table: one driver whose devices are the temp folder's "tty" files. */
	@Implements(SerialPortFinder.class)
	public static class ShadowTtyDrivers {
		/**
		 * Static because Robolectric creates the shadow instance itself. getDevices lists the
		 * files beside this path whose path starts with it, so a root of <tmp>/tty matches ttyRX
		 * but not chip.
		 */
		static String root;

		@Implementation
		protected List<SerialPortFinder.Driver> getDrivers() {
			// Replaces the read of /proc/tty/drivers with one driver named test.
			return Collections.singletonList(new SerialPortFinder.Driver("test", root));
		}
	}

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private File rx;
	private ActivityController<SerialPortActivity> controller;

	@Before
	public void setUp() throws Exception {
		rx = tmp.newFile("ttyRX");
		// The port file already holds one GGA sentence ending in CRLF, which the first test
		// expects to see in the log once connected.
		Files.write(rx.toPath(), "$GPGGA,123519,2307.1234,N,11321.5678,E,4,12,0.9,45.1,M,,M,1.0,0001*47\r\n".getBytes(StandardCharsets.US_ASCII));
		ShadowTtyDrivers.root = new File(tmp.getRoot(), "tty").getPath();
		// An unregistered Qpad X3 (type 001): flag 0, device 1020304, deadline 2026-01-01.
		File chip = tmp.newFile("chip");
		Files.write(chip.toPath(), "0,001,001002003004,020026001001".getBytes(StandardCharsets.US_ASCII));
		ShadowZHDRegister.chip = chip;
	}

	@After
	public void tearDown() {
		// Runs before TemporaryFolder deletes its files, so the activity is destroyed while they
		// still exist.
		if (controller != null) controller.pause().stop().destroy();
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s in all, running main-looper tasks each round so
	 * posted UI updates land; it fails if the condition still does not hold.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private String rxText() {
		try {
			return new String(Files.readAllBytes(rx.toPath()), StandardCharsets.US_ASCII);
		} catch (Exception e) {
			// An unreadable file reads as empty, so await keeps polling instead of throwing.
			return "";
		}
	}

	@Test
	public void terminalOpensSendsReceivesAndRemembers() throws Exception {
		controller = Robolectric.buildActivity(SerialPortActivity.class).setup();
		SerialPortActivity a = controller.get();
		Spinner device = a.findViewById(R.id.sp_device);
		Spinner baud = a.findViewById(R.id.sp_baudrate);
		// The display name is the file name followed by the driver name in brackets.
		assertEquals("ttyRX (test)", device.getSelectedItem());
		baud.setSelection(4);

		Button connect = a.findViewById(R.id.bt_connection);
		connect.performClick();
		assertEquals(a.getString(R.string.connection_close), connect.getText().toString());
		final TextView log = a.findViewById(R.id.tv_msg);
		// Waits for the sentence written in setUp to appear in the log.
		await(() -> log.getText().toString().contains("$GPGGA,123519"));

		// display off drops what arrives, clear empties the log
		a.findViewById(R.id.iv_display).performClick();
		a.findViewById(R.id.iv_clear).performClick();
		assertEquals("", log.getText().toString());

		// a preset command is copied to the editor, then sent with CRLF
		((Spinner) a.findViewById(R.id.sp_commands)).setSelection(1);
		// Spinner selection callbacks are posted to the main looper, so idling runs the copy into
		// the editor.
		shadowOf(Looper.getMainLooper()).idle();
		EditText cmd = a.findViewById(R.id.et_command);
		assertEquals("$PASHS,SBA,OFF", cmd.getText().toString());
		a.findViewById(R.id.bt_send).performClick();
		// endsWith rather than equals, because the file still starts with the GGA sentence; each
		// send appends the text plus CRLF.
		await(() -> rxText().endsWith("$PASHS,SBA,OFF\r\n"));
		cmd.setText("$PASHQ,PRT");
		a.findViewById(R.id.bt_send).performClick();
		await(() -> rxText().endsWith("$PASHQ,PRT\r\n"));

		connect.performClick();
		assertEquals(a.getString(R.string.connection_open), connect.getText().toString());

		// the last device and baud rate come back on the next start
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(SerialPortActivity.class).setup();
		assertEquals(4, ((Spinner) controller.get().findViewById(R.id.sp_baudrate)).getSelectedItemPosition());
		// The saved device is the full path, not the display name.
		assertEquals(rx.getPath(), controller.get().getSharedPreferences("serial_port", 0).getString("device", ""));
	}

	@Test
	public void connectWithNoSerialDeviceOpensNothing() {
		// No file in the temp folder starts with <tmp>/none, so the device list is empty.
		ShadowTtyDrivers.root = new File(tmp.getRoot(), "none").getPath();
		controller = Robolectric.buildActivity(SerialPortActivity.class).setup();
		SerialPortActivity a = controller.get();
		Button connect = a.findViewById(R.id.bt_connection);
		connect.performClick();
		assertEquals(a.getString(R.string.com_open_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getString(R.string.connection_open), connect.getText().toString());
	}

	@Test
	public void noTerminalWithoutSupportedDevice() {
		ShadowZHDRegister.chip = null;
		controller = Robolectric.buildActivity(SerialPortActivity.class).setup();
		// With no chip file, the activity never sets an adapter on the device spinner.
		assertNull(((Spinner) controller.get().findViewById(R.id.sp_device)).getAdapter());
	}
}
