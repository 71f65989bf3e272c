package com.meldara.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.GPSDemoManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shadows.dev.ShadowZHDRegister;

/**
 * The sky plot screen and the phone's GPS. The GSV satellites are parsed; the screen shows
 * them only under a valid licence (refused here), and shows the demo satellites in demo mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteMainActivityTest {
    private static String nmea(String body) {
        int cs = 0;
        for (int i = 1; i < body.length(); i++) cs ^= body.charAt(i);
        return body + "*" + String.format("%02X", cs);
    }

    @Before
    public void setUp() {
        // a bare device: no registration record in the store (an earlier test may have left one)
        ShadowZHDRegister.reset();
    }

    @After
    public void tearDown() {
        DeviceManager.getInstance().disconnect();
    }

    @Test
    public void listsPhoneGpsSatellitesOnlyWhileLicensedAndDemoSatellitesInDemoMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GpsManager gm = GpsManager.getInstance(app);
        gm.startService();
        assertTrue(DeviceManager.getInstance().connect(app));
        SatelliteMainActivity a = Robolectric.buildActivity(SatelliteMainActivity.class).setup().get();
        TextView count = a.findViewById(R.id.tv_satellite_num);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // 5 GPS satellites and 1 GLONASS (PRN 65); the GGA closes the GSV round
        shadowOf(lm).simulateNmeaMessage(nmea("$GPGSV,2,1,05,01,40,083,46,02,17,308,41,12,07,344,39,14,22,228,45"), 0);
        shadowOf(lm).simulateNmeaMessage(nmea("$GPGSV,2,2,05,17,61,040,44"), 0);
        shadowOf(lm).simulateNmeaMessage(nmea("$GLGSV,1,1,01,65,35,125,40"), 0);
        shadowOf(lm).simulateNmeaMessage(nmea("$GPGGA,023000.00,2232.0000,N,11356.0000,E,1,06,0.8,10.0,M,-3.0,M,,"), 0);
        shadowOf(Looper.getMainLooper()).idle();

        Map<Integer, Satellite> parsed = DeviceManager.getInstance().getSatellites();
        assertEquals(6, parsed.size());
        assertEquals(EnumSatelliteType.GLONASS, parsed.get(65).Type);
        assertEquals(46, parsed.get(1).NoiseL1);
        // The phone's GPS is not licensed here (the licence stand-in refuses), so none of its
        // satellites is shown: the count is empty, or 0 after a refresh that had none to give.
        assertTrue(gm.isOverday());
        assertTrue(count.getText().toString(), count.getText().toString().matches("0?"));

        // Demo mode presents its own satellites.
        gm.toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            for (int i = 0; i < 400 && count.getText().toString().matches("0?"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(String.valueOf(GPSDemoManager.instance.getCurrentSatellites().size()), count.getText().toString());
        } finally {
            gm.toggleGpsDemo(false, 0, 0, 0);
        }
    }
}
