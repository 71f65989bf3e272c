/*
 * Covers three refusals on the registration screen: a licence file with bad content, a typed
 * registration code on a ZHD device, and a record judged expired from a simulated GPS fix. Each
 * test resets the registration statics through RegisterState and then opens the screen. The
 * refusal message is read from the latest toast, whose text joins three strings: the failure
 * prefix, the reason and the help line.
 */
package com.meldara.registermanager;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.code.dev.DeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.NormalDevicePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shadows.dev.ShadowZHDRegister;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The register screen refuses a licence file and a registration code with the messages the code
 * gives; the expiry rule reads the GPS time, not the device clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRefusalTest {

    /**
     * Runs before each test because the screen relies on the toast helper and the GPS manager
     * singleton when it opens.
     */
    @Before
    public void startUp() {
        // as ZhdGisApplication.onCreate and StartActivity do before the register screen opens
        ToastHelper.init(RuntimeEnvironment.getApplication());
        // Only the creation of the singleton matters here; the returned instance is not kept.
        GpsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the screen through setup, then drains the main looper so any work the screen posts
     * while opening has run before a test touches it.
     */
    private RegisterMainActivity openRegisterScreen() {
        // The flag is static and is set before the activity is built, so onCreate already sees it.
        RegisterMainActivity.setIsFromStartActivity(true);
        RegisterMainActivity activity = Robolectric.buildActivity(RegisterMainActivity.class,
                new Intent().putExtra("IsShowBackArrow", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void licenceFileIsRefused() throws Exception {
        // false selects the non-ZHD device kind and clears the cached view and presenter, so the
        // presenter is created fresh for this screen.
        RegisterState.reset(false);
        RegisterMainActivity activity = openRegisterScreen();
        // Plain text that is not a licence in any format, so the presenter cannot accept it.
        File lic = File.createTempFile("device", ".lic");
        try (FileWriter w = new FileWriter(lic)) {
            w.write("not a licence");
        }
        IRegisterPresenter presenter = RegisterHelper.getRegisterPresenter(activity);

        assertFalse(presenter.register(lic.getAbsolutePath()));
        // The refusal toast is posted, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.register_failed) + activity.getString(R.string.illegal_registration_file)
                + activity.getString(R.string.register_file_help), ShadowToast.getTextOfLatestToast());
        // A refused file must not be remembered: the stored licence path stays empty.
        assertEquals("", NormalDevicePresenter.getLicPath(activity));
        assertEquals(activity.getString(R.string.device_info_unregistered),
                ((TextView) activity.findViewById(R.id.tv_registration_state)).getText().toString());
    }

    /** A ZHD device whose store holds an unregistered record with the deadline 2030-01-01. */
    private static void zhdDeviceStore() throws Exception {
        File chip = File.createTempFile("chip", ".txt");
        try (FileWriter w = new FileWriter(chip)) {
            // Comma-separated record of a leading 0, the name of the first DeviceType constant and
            // two digit fields, which the shadow serves as the device's stored registration
            // record.
            w.write("0," + DeviceType.values()[0] + ",001002003004,020030001001");
        }
        // The field is static, so this file stays in effect for later tests until it is replaced.
        ShadowZHDRegister.chip = chip;
        // Reset after the record file is in place, with the ZHD device kind.
        RegisterState.reset(true);
    }

    @Test
    public void registrationCodeIsRefused() throws Exception {
        zhdDeviceStore();
        RegisterMainActivity activity = openRegisterScreen();

        ((EditText) activity.findViewById(R.id.et_registration_code)).setText("123456789012345678901234");
        // Confirming by a click takes the same path as a user; the looper is then idled so the
        // refusal toast is shown.
        activity.findViewById(R.id.lr_register_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.register_failed) + activity.getString(R.string.illegal_registration_code)
                + activity.getString(R.string.register_code_help), ShadowToast.getTextOfLatestToast());
        // A refused code leaves the register info unregistered.
        assertFalse(RegisterHelper.getRegisterPresenter(activity).getRegisterInfo().isRegister());
    }

    @Test
    public void expiryIsJudgedAgainstGpsTime() throws Exception {
        zhdDeviceStore();
        RegisterMainActivity activity = openRegisterScreen();
        IRegisterPresenter presenter = RegisterHelper.getRegisterPresenter(activity);
        // An empty callback is enough; the test reads the time back from the presenter instead.
        presenter.setGpsTimeCallBack(gpsTime -> { });

        // A GPS fix dated after the stored deadline (2030-01-01) expires the record, whatever the
        // device clock says.
        Calendar after = Calendar.getInstance();
        // set changes only year, month and day and keeps the current time of day, so the exact
        // millis differ per run; the assertion below compares against this same value.
        after.set(2031, Calendar.JANUARY, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        // Only the fix carries the later time; the device clock is left untouched.
        fix.setTime(after.getTimeInMillis());
        // simulateLocation hands the fix to the location listeners; idling the looper afterwards
        // runs any work they post.
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // Exact equality shows the presenter takes its GPS time from the fix unchanged.
        assertEquals(after.getTimeInMillis(), presenter.getGPSTime().getTime());
        assertFalse(presenter.isRegister());
    }
}
