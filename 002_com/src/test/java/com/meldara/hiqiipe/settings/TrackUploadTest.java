/*
 * Signs in from the track upload screen against a BusinessServer run in-process on loopback, then
 * waits until that server has recorded a login and at least one heartbeat. Setup prepares the
 * app's globals, starts the server with the app's own net encryption as its codec, and registers
 * the heartbeat and relogin service binders with Robolectric so the app's bind calls reach them.
 * Teardown stops the server after each test.
 */
package com.meldara.hiqiipe.settings;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.business.BusinessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track upload: signing in to the business server (stand-in on loopback), then the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class TrackUploadTest {
    private BusinessServer server;
    private int port;

    @Before
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Trial mode is written into the preferences file named after RegisterMainActivity, and
        // commit rather than apply writes it synchronously, before any screen reads it.
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        com.meldara.controlset.utils.ToastHelper.init(app);
        new com.meldara.communication.WebFactory(app);
        GlobalManager.initSystem(app, null);
        // The codec wraps EncryptHelper in both directions, so the server decodes what the app
        // sends and encodes its replies in the same wire form the app expects.
        server = new BusinessServer(new BusinessServer.Codec() {
            @Override
            public String decode(String wire) {
                return EncryptHelper.getNetDecrypt(app, wire);
            }

            @Override
            public String encode(String json) {
                return EncryptHelper.getNetEncrypt(app, json);
            }
        });
        server.addAccount("surveyor", "abc123");
        // start returns the port the server listens on, which the test later types into the
        // address field.
        port = server.start();
        // Android binds the heartbeat and relogin services the app asks for
        com.meldara.hiqiipe.service.HeartBeatService heartBeat = Robolectric.buildService(com.meldara.hiqiipe.service.HeartBeatService.class).create().get();
        // Robolectric does not start services on bindService, so this maps the service intent to
        // the binder of a service built here and a bind from the app connects to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, com.meldara.hiqiipe.service.HeartBeatService.class),
                new android.content.ComponentName(app, com.meldara.hiqiipe.service.HeartBeatService.class), heartBeat.onBind(null));
        com.meldara.hiqiipe.service.ReLoginService reLogin = Robolectric.buildService(com.meldara.hiqiipe.service.ReLoginService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new android.content.Intent(app, com.meldara.hiqiipe.service.ReLoginService.class),
                new android.content.ComponentName(app, com.meldara.hiqiipe.service.ReLoginService.class), reLogin.new ReLoginServiceBinder());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart, about ten seconds in all. The real sleep gives the
     * server's threads time, and idleFor advances the main looper's clock so posted work runs. On
     * timeout it returns quietly, leaving the assertions that follow to fail.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void signInReachesTheServerAndStartsTheHeartbeat() throws Exception {
        final TrackUploadActivity a = Robolectric.buildActivity(TrackUploadActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_upload_server_address_parameter)).setText("127.0.0.1:" + port);
        ((EditText) a.findViewById(R.id.et_upload_server_account)).setText("surveyor");
        ((EditText) a.findViewById(R.id.et_upload_server_password)).setText("abc123");
        a.findViewById(R.id.btn_track_up_sign).performClick();
        // Both conditions are needed, because a recorded login alone does not yet mean a heartbeat
        // has arrived.
        waitFor(() -> !server.getLogins().isEmpty() && server.getHeartbeats() > 0);
        assertEquals("surveyor", server.getLogins().get(0));
        assertTrue(server.getHeartbeats() > 0);
    }
}
