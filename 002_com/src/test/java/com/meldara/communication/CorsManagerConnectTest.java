package com.meldara.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.GlobalManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.cors.LoopbackCaster;
import com.meldara.cors.view.CorsManagerActivity;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/** CORS job 1: a VRS account on the loopback caster connects with a receiver, shows the fix, and disconnects. */
@RunWith(RobolectricTestRunner.class)
public class CorsManagerConnectTest {
    private final ConcurrentLinkedQueue<Byte> nmea = new ConcurrentLinkedQueue<>();
    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            return new byte[]{0};
        }
    }) {
        @Override
        public InputStream getInputStream() {
            final InputStream framed = super.getInputStream();
            return new InputStream() {
                @Override
                public int read() throws java.io.IOException {
                    Byte b = nmea.poll();
                    return b != null ? b & 0xFF : framed.read();
                }

                @Override
                public int available() throws java.io.IOException {
                    return nmea.size() + framed.available();
                }
            };
        }
    };

    private void feed(String body) {
        int cs = 0;
        for (int i = 1; i < body.length(); i++) cs ^= body.charAt(i);
        for (byte b : (body + "*" + String.format("%02X", cs) + "\r\n").getBytes()) nmea.add(b);
    }

    @Test
    public void vrsAccountConnectsShowsFixAndDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        LoopbackCaster caster = new LoopbackCaster("user:pass");
        ActivityController<CorsManagerActivity> screen = null;
        try {
            CorsTypeZHDInfo vrs = new CorsTypeZHDInfo();
            vrs.setNetType("VRS");
            vrs.setAddress("127.0.0.1");
            vrs.setPort(String.valueOf(caster.port()));
            vrs.setUser("user");
            vrs.setPassword("pass");
            vrs.setSrcNode("MP1");
            vrs.setUpdateTime(new Date());
            CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll().save(vrs);
            ZhdGps gps = ReceiverStandIn.connect(app, EnumDeviceType.QBOX5, receiver);
            gps.getManager().getDeviceStatus().setUpdateTime(new Date(System.currentTimeMillis() + 86400000L)); // registered until tomorrow
            gps.openConnection();
            String gga = "$GPGGA,023000.00,2232.0000,N,11356.0000,E,4,12,0.8,10.0,M,-3.0,M,1.0,0007";
            for (int n = 0; n < 50 && !DeviceManager.getInstance().isPosition(); n++) {
                feed(gga);
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(DeviceManager.getInstance().isPosition());

            screen = Robolectric.buildActivity(CorsManagerActivity.class).setup();
            Activity a = screen.get();
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_zhd_link_info);
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            rv.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick();
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonCancel().performClick(); // connect
            String connected = a.getString(R.string.toast_corsmanager_connection_success);
            for (int n = 0; n < 100 && !connected.equals(ShadowToast.getTextOfLatestToast()); n++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(HpcDiffManager.getInstance().isConnected());
            assertTrue(caster.requests.get(caster.requests.size() - 1).startsWith("GET /MP1 "));

            feed(gga);
            for (int n = 0; n < 50 && (receiver.text.length() < 3 || !((TextView) a.findViewById(R.id.tv_gps_hdop)).getText().toString().contains("0.8")); n++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(a.getString(R.string.fragment_corsmanager_gps_hdop, "0.8"),
                    ((TextView) a.findViewById(R.id.tv_gps_hdop)).getText().toString());
            assertEquals(a.getString(R.string.fragment_corsmanager_gps_age, "1.0"),
                    ((TextView) a.findViewById(R.id.tv_gps_age)).getText().toString());
            assertEquals(a.getString(R.string.fragment_corsmanager_gps_base_id, "0007"),
                    ((TextView) a.findViewById(R.id.tv_gps_base_id)).getText().toString());
            assertEquals(a.getString(R.string.fragment_corsmanager_gps_solve_type, SolTypeHelper.getSolTypeName(a, 4)),
                    ((TextView) a.findViewById(R.id.tv_gps_solve_type)).getText().toString());
            assertEquals(3, receiver.text.length()); // the caster's correction bytes reached the receiver

            rv.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick(); // in use: offers disconnect
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(HpcDiffManager.getInstance().isConnected());
            assertEquals(a.getString(R.string.toast_corsmanager_disconnect_success), ShadowToast.getTextOfLatestToast());
        } finally {
            if (screen != null) screen.pause().stop().destroy();
            caster.close();
            HpcDiffManager.getInstance().stop();
            ReceiverStandIn.disconnect();
        }
    }
}
