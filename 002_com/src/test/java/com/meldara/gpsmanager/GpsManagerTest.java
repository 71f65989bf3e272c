/*
 * Tests GpsManager under Robolectric in three ways. A phone NMEA sentence is pushed through
 * ShadowLocationManager, demo mode is toggled on and off, and start-up prompts are built from a
 * stored last device and a stored differential server. setUp clears the GPSUtilHelper single
 * instance and the DeviceManager link, and tearDown disconnects and stops the service, so each
 * test starts from the same state whatever the order.
 */
package com.meldara.gpsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gpsmanager.helper.GPSUtilHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * The phone's GPS (ShadowLocationManager) feeds NMEA; the position reaches GpsManager.
 * Demo mode presents the given position.
 * At start the last receiver and the last network differential are offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {
    // 22°32.0000'N 113°56.0000'E, RTK fixed, 12 satellites, 10 m
    private static final String GGA = "$GPGGA,023000.00,2232.0000,N,11356.0000,E,4,12,0.8,10.0,M,-3.0,M,1.0,0001*";

    /**
     * Appends the NMEA checksum: the XOR of every character between the leading '$' and the
     * trailing '*', both excluded, written as two upper-case hex digits. For "$A*" the loop covers
     * only 'A' (0x41), giving "$A*41". The body must end with the '*'.
     */
    static String withChecksum(String body) {
        int cs = 0;
        for (int i = 1; i < body.length() - 1; i++) cs ^= body.charAt(i);
        return body + String.format("%02X", cs);
    }

    @Before
    public void setUp() throws Exception {
        // the helper is a process-wide single instance holding the first context's preferences;
        // start without it and with no receiver link, as a new process would (an earlier test may
        // have made them)
        Field f = GPSUtilHelper.class.getDeclaredField("mInstabce");
        // The field is private, hence setAccessible. Nulling it makes the next getInstance build a
        // fresh helper with this test's context.
        f.setAccessible(true);
        f.set(null, null);
        DeviceManager.getInstance().disconnect();
    }

    @After
    public void tearDown() {
        DeviceManager.getInstance().disconnect();
        // getInstance without a context can give null when no test built the manager, hence the
        // check.
        if (GpsManager.getInstance() != null) GpsManager.getInstance().stopService();
    }

    @Test
    public void phoneGpsSentencesReachGpsManager() {
        Application app = RuntimeEnvironment.getApplication();
        GpsManager.getInstance(app).startService();
        assertTrue(DeviceManager.getInstance().connect(app));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The message is sent with timestamp 0. It reaches the listeners through the main looper,
        // which runs only when idled on the next line.
        shadowOf(lm).simulateNmeaMessage(withChecksum(GGA), 0);
        shadowOf(Looper.getMainLooper()).idle();

        GpsPoint p = GpsManager.getInstance().getCurrentPoint();
        // The latitude field is degrees then minutes, so 2232.0000 is 22 + 32/60 degrees. GpsPoint
        // keeps B and L in radians, and the tolerance is 1e-9.
        assertEquals(Math.toRadians(22 + 32.0 / 60), p.B, 1e-9);
        assertEquals(Math.toRadians(113 + 56.0 / 60), p.L, 1e-9);
        assertEquals(4, p.Quality);
        assertEquals(12, p.UsedSats);
    }

    @Test
    public void demoModePresentsTheGivenPosition() {
        GpsManager gm = GpsManager.getInstance(RuntimeEnvironment.getApplication());
        // Going by the asserts, the second argument is longitude (113.5 ends up in L) and the
        // third is latitude. The fourth is not checked.
        gm.toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            GpsPoint p = gm.getCurrentPoint();
            assertTrue(gm.isDemo());
            assertEquals(Math.toRadians(22.5), p.B, 1e-3);
            assertEquals(Math.toRadians(113.5), p.L, 1e-3);
        } finally {
            // Turning demo off in finally stops a failed assertion from leaving the shared
            // instance in demo mode for the next test.
            gm.toggleGpsDemo(false, 0, 0, 0);
        }
        assertFalse(gm.isDemo());
    }

    @Test
    public void offersTheLastReceiverAndDifferentialAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        GpsManager gm = GpsManager.getInstance(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("zhd_gis_last_device", EnumDeviceType.QBOX8.getValue() + "::13200123::00:11:22:33:44:55").apply();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        GPSUtilHelper.getInstance(app).setDiffServerInfo(new DiffServerInfo("127.0.0.1", 2101, "user", "pass", "RTCM32"));

        // The prompts come up as dialogs, and the test answers them in order, the receiver prompt
        // first.
        gm.start(app, true, true);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.layout_device_connection_auto_connect_device, "13200123"),
                shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // keep the built-in receiver
        // Idling runs the work the button posted, so the device type and the link are checked only
        // after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnumDeviceType.SYSTEM, DeviceManager.getInstance().getDeviceType());
        assertTrue(DeviceManager.getInstance().isConnected());

        // The differential prompt is read only after the receiver prompt has been answered. Before
        // that, the latest dialog would still be the receiver prompt.
        AlertDialog diff = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.layout_device_connection_auto_connect_mobile_station),
                shadowOf(diff).getMessage().toString());
    }
}
