package com.meldara.cors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceFragment;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.GlobalManager;
import com.meldara.communication.DeviceManager;
import com.meldara.corsmanager.view.CorsInfoSrcNodeDetailFragment;
import com.meldara.corsmanager.view.CorsManagerFragment;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.StartActivity;
import com.meldara.hiqiipe.settings.SystemSettingPrefActivity;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterState;
import com.meldara.utils.SystemHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's start for the CORS and tools tests (splash, trial, MainActivity, as the @Before of
 * MapFragmentJobsTest), and the steps from a screen to the one it opens.
 */
public final class FromStart {
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    private FromStart() {
    }

    /** Starts the program on the trial path; returns MainActivity showing the map. */
    public static MainActivity main() throws Exception {
        // a new process: no receiver link, no account list screen, the system not yet set up
        DeviceManager.getInstance().disconnect();
        set(CorsManagerFragment.class, "mInstance", null);
        set(CorsInfoSrcNodeDetailFragment.class, "mInstance", null);
        set(GlobalManager.class, "mIsInit", false);
        SCREENS.clear();
        RegisterState.reset(false);
        RegisterState.set(StartActivity.class, "isFirstTimeCallBack", true);
        Application app = RuntimeEnvironment.getApplication();
        SystemHelper.setVersion(app, SystemHelper.getCurrentVersionCode(app));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).getNextStartedActivity();
        RegisterMainActivity register = Robolectric.buildActivity(RegisterMainActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.lr_register_trial).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(start).receiveResult(forResult.intent, shadowOf(register).getResultCode(), null);
        for (int i = 0; i < 300 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        return next(start, MainActivity.class);
    }

    /** Sets a static field, as a new process would find it. */
    public static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Builds the screen that {@code from} opened last, from the intent it was opened with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Returns to {@code a} when the screen over it has closed: it pauses and resumes. */
    public static void backTo(Activity a) {
        SCREENS.get(a).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main menu, Settings, then the settings entry keyed {@code key}; returns the screen it opens. */
    public static <T extends Activity> T setting(MainActivity main, int key, Class<T> type) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_settings));
        SystemSettingPrefActivity hub = next(main, SystemSettingPrefActivity.class);
        PreferenceFragment f = (PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        f.onPreferenceTreeClick(f.getPreferenceScreen(), f.findPreference(hub.getString(key)));
        return next(hub, type);
    }
}
