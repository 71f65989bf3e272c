/*
 * Drives the collect-precision-limit settings screen under Robolectric. It enters values through
 * the same dialog a user sees and reads back the row's label. Each test builds the activity fresh
 * in open and tears it down in close. The label text, the latest toast, and the values read from
 * SystemSettingManager after Back are the only results observed.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.settings.CollectPrecisionLimitActivity;
import com.meldara.register.RegisterMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The precision limits accept values in (0, 999]; an empty entry restores the default. */
@RunWith(RobolectricTestRunner.class)
public class CollectPrecisionLimitTest {
    private CollectPrecisionLimitActivity a;
    private org.robolectric.android.controller.ActivityController<CollectPrecisionLimitActivity> screen;

    @org.junit.After
    public void close() {
        // Runs after every test, so the activity built in open goes through pause, stop and
        // destroy before the next one is built.
        screen.pause().stop().destroy();
    }

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is already stored when the activity below is
        // built.
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        screen = Robolectric.buildActivity(CollectPrecisionLimitActivity.class).setup();
        a = screen.get();
        // Runs whatever setup posted to the main looper, so the rows show their values before a
        // test taps them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FromStart.tap asserts the label is laid out and on screen, then dispatches a down and an up
     * at its middle. The dialog that tap opens is then taken as the latest one from ShadowDialog.
     */
    private String enter(int label, String value) {
        FromStart.tap(a.findViewById(label)); // the value, in its row
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) find(d.getWindow().getDecorView(), null, true)).setText(value);
        // The confirm button is matched by its exact text from the string resource. The label is
        // read only after confirming, so a refused value shows up as the old label unchanged.
        find(d.getWindow().getDecorView(), a.getString(R.string.activity_system_settings_confirm), false).performClick();
        return ((TextView) a.findViewById(label)).getText().toString();
    }

    /** The input field (edit = true) or the button with this text. */
    private static View find(View v, String text, boolean edit) {
        // Searches depth-first in child order; the first match wins, and null means nothing
        // matched. With edit true the text argument is never read, so callers may pass null. With
        // edit false, a null text throws as soon as a Button is reached.
        if (edit && v instanceof android.widget.EditText) return v;
        if (!edit && v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, edit);
                if (f != null) return f;
            }
        return null;
    }

    private String hdop(double v) {
        return String.format(a.getString(R.string.activity_collect_precision_limit_hdop_value), v);
    }

    @Test
    public void valuesOutsideTheRangeAreRefused() {
        // The range is checked at its edges: 0 is refused, 999 is accepted and 1000 is refused.
        // Each refused entry leaves the label at the last accepted 5.5.
        assertEquals(hdop(5.5), enter(R.id.tv_collect_precision_hdop, "5.5"));
        assertEquals(hdop(5.5), enter(R.id.tv_collect_precision_hdop, "0"));
        assertEquals(a.getString(R.string.activity_system_settings_parameter_value_range_error), ShadowToast.getTextOfLatestToast());
        assertEquals(hdop(5.5), enter(R.id.tv_collect_precision_hdop, "1000"));
        assertEquals(hdop(999), enter(R.id.tv_collect_precision_hdop, "999"));
    }

    @Test
    public void anEmptyEntryRestoresTheDefaultAndLeavingSaves() {
        // The returned label is ignored here; only the stored value after Back is checked for this
        // row.
        enter(R.id.tv_collect_precision_xrms, "1.2");
        assertEquals(String.format(a.getString(R.string.activity_collect_precision_limit_hrms_value), 6.0),
                enter(R.id.tv_collect_precision_hrms, ""));
        // Back is sent straight to onKeyDown before the stored values are read. The delta of 0
        // below demands exact equality, so the emptied row must store exactly 6.0.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1.2, SystemSettingManager.getInstance().getXrms(), 0);
        assertEquals(6.0, SystemSettingManager.getInstance().getHrms(), 0);
    }
}
