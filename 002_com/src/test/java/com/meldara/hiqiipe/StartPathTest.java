/*
 * Drives the app's start path under Robolectric with ZhdGisApplication, from the splash through
 * the licence check to the register screen, the trial, and then the intro or the map screen. Each
 * test begins from the state set in freshProcess. startAndWaitForCheck advances the paused main
 * looper past the splash delay. trialFromStart builds the register screen from the splash's
 * request, accepts the trial, feeds the result code back and waits for the next screen. Further
 * tests cover leaving the program from the map and from the first new-project form.
 */
package com.meldara.hiqiipe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.ZhdGisApplication;
import com.meldara.controlset.view.ViewPager;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.RegisterState;
import com.meldara.utils.file.FileManagerFragment;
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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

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

    /**
     * Runs before every test, so each one starts with RegisterState reset and StartActivity's
     * isFirstTimeCallBack true, whatever ran before it.
     */
    @Before
    public void freshProcess() throws Exception {
        RegisterState.reset(false);
        RegisterState.set(StartActivity.class, "isFirstTimeCallBack", true);
    }

    /** Splash; the licence check runs on the system time after 2 s. */
    private StartActivity startAndWaitForCheck() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The main looper is paused, so the delayed licence check only runs once its clock is
        // moved on by the 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start;
    }

    private Intent trialFromStart() throws Exception {
        return trialFromStart(register -> { });
    }

    /**
     * Starts, opens the register screen, does {@code first} there, takes the trial and returns what
     * the splash opens next.
     */
    private Intent trialFromStart(Consumer<RegisterMainActivity> first) throws Exception {
        StartActivity start = startAndWaitForCheck();
        // A start for result is queued both as a plain start and as a start for result; taking it
        // from both queues leaves the peek at the polling loop to see only what follows the trial.
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).getNextStartedActivity();
        // The register screen is built from the splash's own intent so that its extras, such as
        // IsShowBackArrow, take effect.
        RegisterMainActivity register = Robolectric.buildActivity(RegisterMainActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        first.accept(register);

        register.findViewById(R.id.lr_register_trial).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertTrue(register.isFinishing());
        assertEquals(RegisterMainActivity.TAG_IS_TRIAL_MODE, shadowOf(register).getResultCode());

        // Hands the register screen's result code back to the splash, as the system would on
        // return.
        shadowOf(start).receiveResult(forResult.intent, shadowOf(register).getResultCode(), null);
        // initSystem runs on its own thread; the splash moves on 2 s after it ends.
        for (int i = 0; i < 300 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(start).getNextStartedActivity();
    }

    /** Register with no file, pick a licence file of one's own (storage granted), refused; then the trial. */
    @Test
    public void trialAfterARefusedLicenceFileOpensTheIntro() throws Exception {
        // The file lies where the picker can list it, but its content is not a licence, so
        // registering with it must be refused.
        File lic = new File(Environment.getExternalStorageDirectory(), "mine.lic");
        Files.write(lic.toPath(), "not a licence".getBytes());
        Intent next = trialFromStart(register -> {
            register.findViewById(R.id.lr_register_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming before any file is chosen only shows a hint.
            assertEquals(register.getString(R.string.select_registration_file_hint), ShadowToast.getTextOfLatestToast());

            register.findViewById(R.id.lr_registration_file).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the permission screen opens; the user grants storage
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(register).getNextStartedActivity().getAction());
            ShadowActivity.PermissionsRequest asked = shadowOf(register).getLastRequestedPermission();
            shadowOf(register).grantPermissions(asked.requestedPermissions);
            // A new int array holds zeros, and PERMISSION_GRANTED is 0, so every requested
            // permission is reported as granted.
            int[] granted = new int[asked.requestedPermissions.length];
            register.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            Fragment view = (Fragment) RegisterHelper.getRegisterView();
            // After the grant the file picker is the register view's first child fragment, and its
            // list sits in the picker's dialog.
            FileManagerFragment picker = (FileManagerFragment) view.getChildFragmentManager().getFragments().get(0);
            ListView files = picker.getDialog().findViewById(R.id.file_select_list);
            for (int i = 0; i < files.getAdapter().getCount(); i++) {
                // Only the row whose adapter item equals the written file is clicked, with its
                // position also passed as the row id.
                if (lic.equals(files.getAdapter().getItem(i))) files.performItemClick(null, i, i);
            }
            FromStart.tap(picker.getDialog().findViewById(R.id.buttonConfirm));
            shadowOf(Looper.getMainLooper()).idle();
            register.findViewById(R.id.lr_register_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The refusal toast is the three strings joined in this order.
            assertEquals(register.getString(R.string.register_failed) + register.getString(R.string.illegal_registration_file)
                    + register.getString(R.string.register_file_help), ShadowToast.getTextOfLatestToast());
        });
        // The trial flag is kept in shared preferences named after RegisterMainActivity's simple
        // name.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0)
                .getBoolean(RegisterMainActivity.IS_TRIAL_MODE, false));
        // On a first run the trial leads to the intro rather than to the map.
        assertEquals(LoadingActivity.class.getName(), target(next));
    }

    /** Back on the map ends the program's process; a new launch reaches the map, whose panel follows a new fix. */
    @Test
    public void exitEndsTheProcessAndANewLaunchFollowsANewFix() throws Exception {
        MainActivity main = FromStart.main();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Back on the map must both finish the screen and kill the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the next launch is a new process
        MainActivity again = FromStart.main();
        MapFragment map = (MapFragment) again.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        TextView b = map.getView().findViewById(R.id.textView_X_port);
        // The demo receiver is set at longitude 113.5 and latitude 22.5. The panel's B value,
        // latitude to two decimals, should then read B:22.50.
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            // This waits up to 50 rounds of 100 ms, about 5 s, idling the main looper so the panel
            // can take the new fix.
            for (int i = 0; i < 50 && !b.getText().toString().startsWith("B:22.50"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The demo is switched off even when the wait throws, so later tests don't get its
            // positions.
            GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        }
        assertTrue(b.getText().toString(), b.getText().toString().startsWith("B:22.50"));
    }

    /** With no project, Back twice on the new-project form that the hub opens first ends the program, as the form's "press again to exit" says; it no longer leaves the map with no project. */
    @Test
    public void backingOutOfTheFirstFormWithNoProjectEndsTheProgram() throws Exception {
        Intent toMain = FromStart.start();
        // a fresh install has no project
        org.apache.commons.io.FileUtils.cleanDirectory(new File(com.meldara.application.GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project)));
        MainActivity main = FromStart.open(toMain, MainActivity.class);
        // Both queues are drained again, as in trialFromStart, so the form's start is read only
        // once.
        ShadowActivity.IntentForResult first = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        NewProjectActivity form = FromStart.open(first.intent, NewProjectActivity.class);
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back only warns with the exit tip; the second Back ends the form.
        assertEquals(form.getString(R.string.activity_main_tip_exit), ShadowToast.getTextOfLatestToast());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The form's result code goes back to the map screen, which must then finish and kill the
        // process.
        shadowOf(main).receiveResult(first.intent, shadowOf(form).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static String target(Intent intent) {
        // A missing start fails here as an assertion instead of a NullPointerException on the next
        // line.
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void startWithoutLicenceOpensRegisterScreen() {
        StartActivity start = startAndWaitForCheck();

        Intent next = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(RegisterMainActivity.class.getName(), target(next));
        // The default is true, so this passes only when the splash sets the extra to false.
        assertFalse(next.getBooleanExtra("IsShowBackArrow", true));
    }

    @Test
    public void trialOpensMainActivityShowingTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storing the current version code as the known version makes the trial lead straight to
        // MainActivity; without it, as in firstRunGoesThroughIntroToMainActivity, the intro comes
        // first.
        SystemHelper.setVersion(app, SystemHelper.getCurrentVersionCode(app));

        Intent next = trialFromStart();
        assertEquals(MainActivity.class.getName(), target(next));

        // the map's compass reads the device's orientation sensor
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // The sensor is added before the activity is built, so the map screen finds it when it
        // starts.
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
        // The start button stays hidden until the pager reaches the page with index 2, the third
        // page.
        assertEquals(View.GONE, startButton.getVisibility());
        ((ViewPager) loading.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling lets the page change take effect before the button's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, startButton.getVisibility());

        startButton.performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(loading).getNextStartedActivity()));
    }
}
