package com.meldara.hiqiipe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.ZhdGisApplication;
import com.meldara.controlset.view.ViewPager;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterState;
import com.meldara.utils.SystemHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: splash, licence check, register screen, trial, system setup, intro and the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class StartPathTest {

    @Before
    public void freshProcess() throws Exception {
        RegisterState.reset(false);
        RegisterState.set(StartActivity.class, "isFirstTimeCallBack", true);
    }

    /** Splash; the licence check runs on the system time after 2 s. */
    private StartActivity startAndWaitForCheck() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start;
    }

    /** Starts, opens the register screen, takes the trial and returns what the splash opens next. */
    private Intent trialFromStart() throws Exception {
        StartActivity start = startAndWaitForCheck();
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).getNextStartedActivity();
        RegisterMainActivity register = Robolectric.buildActivity(RegisterMainActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        register.findViewById(R.id.lr_register_trial).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertTrue(register.isFinishing());
        assertEquals(RegisterMainActivity.TAG_IS_TRIAL_MODE, shadowOf(register).getResultCode());

        shadowOf(start).receiveResult(forResult.intent, shadowOf(register).getResultCode(), null);
        // initSystem runs on its own thread; the splash moves on 2 s after it ends.
        for (int i = 0; i < 300 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(start).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void startWithoutLicenceOpensRegisterScreen() {
        StartActivity start = startAndWaitForCheck();

        Intent next = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(RegisterMainActivity.class.getName(), target(next));
        assertFalse(next.getBooleanExtra("IsShowBackArrow", true));
    }

    @Test
    public void trialOpensMainActivityShowingTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemHelper.setVersion(app, SystemHelper.getCurrentVersionCode(app));

        Intent next = trialFromStart();
        assertEquals(MainActivity.class.getName(), target(next));

        // the map's compass reads the device's orientation sensor
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer) instanceof MapFragment);
    }

    @Test
    public void firstRunGoesThroughIntroToMainActivity() throws Exception {
        Intent next = trialFromStart();
        assertEquals(LoadingActivity.class.getName(), target(next));

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
        Button startButton = loading.findViewById(R.id.btn_start);
        assertEquals(View.GONE, startButton.getVisibility());
        ((ViewPager) loading.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, startButton.getVisibility());

        startButton.performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(loading).getNextStartedActivity()));
    }
}
