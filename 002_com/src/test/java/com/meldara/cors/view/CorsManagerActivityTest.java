package com.meldara.cors.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gpsmanager.view.ExternalGpsActivity;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.util.Date;

/**
 * From the start: settings, the receiver screen (which connects the phone's GPS) and its
 * mobile station settings open the account list. The fix panel shows the receiver's fixes as they
 * come; once the receiver's date is past its registration's deadline, connecting stops at the
 * expiry check, so no link is made and the disconnect item stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CorsManagerActivityTest {
    // RTK fixed, 12 satellites, HDOP 0.8, correction age 1.0 s, base station 0001
    private static final String GGA = "$GPGGA,023000.00,2232.0000,N,11356.0000,E,4,12,0.8,10.0,M,-3.0,M,1.0,0001*";

    @After
    public void endLink() {
        DeviceManager.getInstance().disconnect();
    }

    private static String text(CorsManagerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String withChecksum(String sentence) {
        int sum = 0;
        for (char c : sentence.substring(1, sentence.length() - 1).toCharArray()) sum ^= c;
        return sentence + String.format("%02X", sum);
    }

    private static String rmc(LocalDate day) {
        return withChecksum(String.format("$GPRMC,023000.00,A,2232.0000,N,11356.0000,E,0.0,0.0,%02d%02d%02d,,,D*",
                day.getDayOfMonth(), day.getMonthValue(), day.getYear() % 100));
    }

    @Test
    public void fixPanelFollowsReceiverAndConnectStopsAtTheExpiryCheck() throws Exception {
        ExternalGpsActivity receiver = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_external_gps, ExternalGpsActivity.class);
        CorsTypeZHDInfo vrs = new CorsTypeZHDInfo();
        vrs.setNetType("VRS");
        vrs.setAddress("127.0.0.1");
        vrs.setPort("2101");
        vrs.setUser("user");
        vrs.setPassword("pass");
        vrs.setSrcNode("MP1");
        vrs.setUpdateTime(new Date());
        CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll().save(vrs);
        // the receiver's fix, dated (RMC) a day before the registration's deadline, which the
        // trial set to the moment of registering; the panel shows it on opening
        LocationManager lm = (LocationManager) receiver.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateNmeaMessage(rmc(LocalDate.now().minusDays(1)), 0);
        shadowOf(lm).simulateNmeaMessage(withChecksum(GGA), 0);
        shadowOf(Looper.getMainLooper()).idle();
        receiver.findViewById(R.id.tv_mobile_station_settings).performClick();
        CorsManagerActivity a = FromStart.next(receiver, CorsManagerActivity.class);

        assertEquals(a.getString(R.string.fragment_corsmanager_gps_solve_type, a.getString(R.string.GPS_SOL_TYPE_RTK_FIXED)),
                text(a, R.id.tv_gps_solve_type));
        assertEquals("HDOP: 0.8", text(a, R.id.tv_gps_hdop));
        assertEquals("Age: 1.0", text(a, R.id.tv_gps_age));
        assertEquals("Base ID: 0001", text(a, R.id.tv_gps_base_id));
        // live: the next fix shows while the screen is open
        shadowOf(lm).simulateNmeaMessage(withChecksum(GGA.replace(",0.8,", ",0.9,")), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HDOP: 0.9", text(a, R.id.tv_gps_hdop));
        // then the receiver's date passes the deadline
        shadowOf(lm).simulateNmeaMessage(rmc(LocalDate.now().plusDays(1)), 0);
        shadowOf(lm).simulateNmeaMessage(withChecksum(GGA), 0);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_zhd_link_info);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("127.0.0.1 2101", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_cors_info_ip_value)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonCancel().performClick(); // "Connect"
        shadowOf(Looper.getMainLooper()).idle();
        // GpsManager.isOverday: the receiver's time is past the deadline, so it counts as expired
        assertEquals(a.getString(R.string.app_device_over_due), ShadowToast.getTextOfLatestToast());
        assertFalse(HpcDiffManager.getInstance().isConnected());
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.menu_cors_manager_connect).isVisible());
    }

    @Test
    public void turnedAccountListShowsItsListAndFixes() throws Exception {
        ExternalGpsActivity receiver = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_external_gps, ExternalGpsActivity.class);
        receiver.findViewById(R.id.tv_mobile_station_settings).performClick();
        CorsManagerActivity a = FromStart.turn(FromStart.next(receiver, CorsManagerActivity.class), "land");
        assertNotNull(((RecyclerView) a.findViewById(R.id.rv_zhd_link_info)).getAdapter());
        // the restored fragment's fix panel follows the receiver
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateNmeaMessage(withChecksum(GGA), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HDOP: 0.8", text(a, R.id.tv_gps_hdop));
    }

    /** Opens the account list from the receiver screen and leaves it by Back; returns the left screen, weakly held. */
    private static WeakReference<CorsManagerActivity> openAndLeave() throws Exception {
        ExternalGpsActivity receiver = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_external_gps, ExternalGpsActivity.class);
        receiver.findViewById(R.id.tv_mobile_station_settings).performClick();
        CorsManagerActivity a = FromStart.next(receiver, CorsManagerActivity.class);
        FromStart.pressBack(a);
        assertTrue(a.isFinishing());
        FromStart.close(a);
        FromStart.backTo(receiver);
        return new WeakReference<>(a);
    }

    @Test
    public void leftAccountListIsNotKeptAlive() throws Exception {
        WeakReference<CorsManagerActivity> left = openAndLeave();
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(left.get());
    }
}
