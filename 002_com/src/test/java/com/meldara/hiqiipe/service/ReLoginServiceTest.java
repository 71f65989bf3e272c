/*
 * Runs ReLoginService under Robolectric against a local BusinessServer on a loopback port and
 * checks that the saved account signs in there. Setup turns on trial mode, initialises the system,
 * starts the server with one account and writes that port into the stored default business server
 * address. Teardown stops the server. The test passes the login info to the service in its intent,
 * binds it, then polls the server's list of logins.
 */
package com.meldara.hiqiipe.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meldara.application.GlobalManager;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.register.RegisterMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.business.BusinessServer;

import static org.junit.Assert.assertEquals;

/** The relogin service signs the saved account in again on the business server set in the settings. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginServiceTest {
    private BusinessServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Trial mode is committed before GlobalManager.initSystem, so it is already set when the
        // system is initialised.
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        com.meldara.controlset.utils.ToastHelper.init(app);
        // The WebFactory is built only for its effect on the app; the instance is not kept.
        new com.meldara.communication.WebFactory(app);
        GlobalManager.initSystem(app, null);
        // The server reads and writes messages through the same EncryptHelper net calls, with this
        // app as the context.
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
        int port = server.start();
        // the server address is the app's own setting: point the default business server at the stand-in
        ServerInfo business = com.meldara.hiqiipe.helper.ServerAddressHelper.getDefaultListByType(ServerAddressType.Business).get(0);
        business.setServerAddress("127.0.0.1:" + port);
        // Passing the field name "ServerAddress" to update saves the changed address in the
        // settings, where the service will look for it.
        GlobalManager.getPublicDAL().getServerInfoBll().update(business, "ServerAddress");
    }

    @After
    public void stop() {
        // The server is stopped after each test, so every test starts its own server on a fresh
        // port.
        server.stop();
    }

    @Test
    public void logsTheSavedAccountInAgain() throws Exception {
        Intent intent = new Intent(app, ReLoginService.class);
        Bundle bundle = new Bundle();
        LoginInfo info = new LoginInfo();
        info.setAccount("surveyor");
        // The login info carries the password in its encrypted form, while addAccount was given
        // the plain text.
        info.setPassword(EncryptHelper.getEncryptResult(app, "abc123"));
        bundle.putSerializable(ReLoginService.getTagLoginInfo(), info);
        intent.putExtra(ReLoginService.class.getSimpleName(), bundle);
        // The service is created, then bound with the same intent.
        ReLoginService service = Robolectric.buildService(ReLoginService.class, intent).create().get();
        service.onBind(intent);
        // Polls at most 250 times at 20 ms, about 5 s, and stops as soon as the server has
        // recorded a login.
        for (int i = 0; i < 250 && server.getLogins().isEmpty(); i++) Thread.sleep(20);
        // The service is switched off before the assertion, so it is off whether or not a login
        // arrived.
        service.setIsOn(false);
        // If no login came within the wait, get(0) throws and the test fails.
        assertEquals("surveyor", server.getLogins().get(0));
    }
}
