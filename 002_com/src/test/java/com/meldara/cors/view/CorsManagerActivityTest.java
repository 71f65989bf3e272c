package com.meldara.cors.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.cors.FromStart;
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

import java.util.Date;

/**
 * Job 1, from the start: settings, the receiver screen (which connects the phone's GPS) and its
 * mobile station settings open the account list. The fix panel shows the receiver's last fix;
 * connecting stops at the receiver's registration check, which the licence stand-in keeps
 * refusing, so no link is made and the disconnect item stays hidden.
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

    @Test
    public void fixPanelFollowsReceiverAndConnectIsRefusedByRegistration() throws Exception {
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
        // the receiver's last fix; the panel shows it on opening (GpsManager passes no live
        // positions on while the receiver counts as expired)
        int sum = 0;
        for (char c : GGA.substring(1, GGA.length() - 1).toCharArray()) sum ^= c;
        LocationManager lm = (LocationManager) receiver.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateNmeaMessage(GGA + String.format("%02X", sum), 0);
        shadowOf(Looper.getMainLooper()).idle();
        receiver.findViewById(R.id.tv_mobile_station_settings).performClick();
        CorsManagerActivity a = FromStart.next(receiver, CorsManagerActivity.class);

        assertEquals(a.getString(R.string.fragment_corsmanager_gps_solve_type, a.getString(R.string.GPS_SOL_TYPE_RTK_FIXED)),
                text(a, R.id.tv_gps_solve_type));
        assertEquals("HDOP: 0.8", text(a, R.id.tv_gps_hdop));
        assertEquals("Age: 1.0", text(a, R.id.tv_gps_age));
        assertEquals("Base ID: 0001", text(a, R.id.tv_gps_base_id));

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_zhd_link_info);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("127.0.0.1 2101", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_cors_info_ip_value)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonCancel().performClick(); // "Connect"
        shadowOf(Looper.getMainLooper()).idle();
        // GpsManager.isOverday: no registration, so the phone's receiver counts as expired
        assertEquals(a.getString(R.string.app_device_over_due), ShadowToast.getTextOfLatestToast());
        assertFalse(HpcDiffManager.getInstance().isConnected());
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.menu_cors_manager_connect).isVisible());
    }
}
