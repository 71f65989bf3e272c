/*
 * Robolectric tests that drive the system settings screens after the app is put in trial mode and
 * its global state is initialised. Each test checks that taps on switches, lists and dialogs reach
 * the shared SystemSettingManager, mostly once Back closes the screen. Screens opened through
 * open() are built, set up and given a second of main-looper time. Their controllers are kept in a
 * list so the After method can pause, stop and destroy them. Before each test, the cached static
 * instance of every settings page fragment is cleared. Some tests restore the values they change
 * in finally blocks; toggle tests instead compare against the value read before the tap.
 */
package com.meldara.hiqiipe.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens, after the start path's trial initialisation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Application app;

    @Before
    public void startOnTrial() {
        // The trial flag is written to the preference file named after RegisterMainActivity and
        // committed synchronously, so it is already stored when GlobalManager.initSystem runs on
        // the next lines.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        // ToastHelper receives the application before any screen can raise a toast, and the toast
        // texts asserted later come from these screens.
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        // The page fragments are cleared last, after global initialisation, so every test starts
        // without a page instance cached by an earlier test in the same JVM.
        forgetPages();
    }

    /** Each settings page keeps its last instance in a static field; a fresh process has none. */
    private static void forgetPages() {
        // Each name becomes a class name by adding the ItemViews package prefix and the suffix
        // "Fragment". For example, "Units" resolves to
        // com.meldara.gis.systemsetting.view.ItemViews.UnitsFragment.
        for (String page : ("About AcquisitionAccuracy AcquisitionStatus AutomaticAcquisition BufferHintLine ChangeMap "
                + "CollectPrecisionLimit CollectSet Display DtlPickSet GPS GPSSetting Lofting PostProcessingAcquisition "
                + "Screen Skin SmoothAcquisition StaticAcquisition Theme TrackSetting Units").split(" ")) {
            try {
                Class<?> c = Class.forName("com.meldara.gis.systemsetting.view.ItemViews." + page + "Fragment");
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    // Only static fields whose declared type is the page class itself are reset,
                    // meaning the cached instance. Other static fields of the page keep their
                    // values.
                    if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A name with no matching class, or a field that cannot be written, fails the
                // setup outright instead of being skipped, so this list must match the page
                // classes that exist.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds the controllers in the order their screens were opened. One test removes entry 0
     * itself so that screen is not torn down twice.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Each screen still on the list is taken through pause, stop and destroy, so its lifecycle
        // ends before the next test builds new screens.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Robolectric's setup() takes the activity through create, start, post-create, resume and
        // visible, so its views exist before the test looks them up.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        T a = c.get();
        // Idling the main looper for one second of its paused clock runs posted and delayed work
        // due within that second, such as layout and deferred initialisation, before the test
        // reads any view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static Fragment details(Activity a) {
        // The activity must be a support FragmentActivity, or the cast fails. The result is null
        // when nothing has been placed in the details container.
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_system_setting_item_details);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A wrong or missing id fails here with a clear assertion rather than a
        // NullPointerException. performClick calls the click listener directly, with no touch
        // events, unlike FromStart.tap.
        assertNotNull(v);
        v.performClick();
    }

    private static void back(Activity a) {
        // Only a key-down is sent, straight to onKeyDown. The screens under test store their
        // values and finish on this call.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static SystemSettingManager settings() {
        return SystemSettingManager.getInstance();
    }

    @Test
    public void gpsSettingsKeepCentreAndLastSources() {
        GPSSettingActivity a = open(GPSSettingActivity.class);
        // All three flags are read before any tap, so each assertion checks for an inversion of
        // its own starting value, whatever earlier tests or defaults left.
        boolean keep = settings().isKeepGpsCenter(), source = settings().useLatestDataSource(), diff = settings().useLatestNetDifferent();
        FromStart.tap(a.findViewById(R.id.sb_gps_keep_center)); // each switch, in its row
        FromStart.tap(a.findViewById(R.id.sb_gps_use_latest_data_source));
        FromStart.tap(a.findViewById(R.id.sb_gps_use_latest_net_different));
        // Back is what commits the switches. The settings are read only after the screen is
        // finishing.
        back(a);
        assertTrue(a.isFinishing());
        assertEquals(!keep, settings().isKeepGpsCenter());
        assertEquals(!source, settings().useLatestDataSource());
        assertEquals(!diff, settings().useLatestNetDifferent());
    }

    /** A lone point typed as the antenna height and confirmed is refused with the wrong-value message; the height stays. */
    @Test
    public void antennaHeightRefusesALonePoint() {
        GPSSettingActivity a = open(GPSSettingActivity.class);
        double height = settings().getAntennaHeight();
        // The value row may sit folded under its parameter row. The parameter row is tapped only
        // when the value row is hidden, because tapping it while the row is shown could fold it
        // away again.
        if (!a.findViewById(R.id.lr_gps_antenna_height_value).isShown()) FromStart.tap(a.findViewById(R.id.lr_gps_antenna_height_parameter));
        FromStart.tap(a.findViewById(R.id.lr_gps_antenna_height_value));
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // Selecting everything and then sending one delete key empties the field, so the single
        // "." typed next is the whole input.
        dialog.getInputText().selectAll();
        FromStart.deleteKey(dialog.getInputText());
        FromStart.keys(dialog.getInputText(), ".");
        // The confirm control is found by its text inside the dialog's decor view rather than by
        // an id.
        FromStart.tap(FromStart.row((ViewGroup) dialog.getWindow().getDecorView(), a.getString(R.string.activity_system_settings_confirm)));
        assertEquals(a.getString(R.string.activity_system_settings_parameter_value_error), ShadowToast.getTextOfLatestToast());
        back(a);
        // The delta of 0 demands the stored height be exactly unchanged after the refused input
        // and Back.
        assertEquals(height, settings().getAntennaHeight(), 0);
    }

    @Test
    public void stakeOutShowsItsPrecisions() {
        LoftingActivity a = open(LoftingActivity.class);
        assertNotNull(details(a));
        CharSequence shown = ((TextView) a.findViewById(R.id.tv_lofting_prompt_precision)).getText();
        // The check only needs the stored precision, in Java's default String.valueOf form, to
        // appear somewhere in the prompt text.
        assertTrue(shown.toString().contains(String.valueOf(settings().getLoftPromptPrecisionAccuracy())));
    }

    @Test
    public void unitsAreChosenFromTheLists() {
        UnitsActivity a = open(UnitsActivity.class);
        // The tap goes to the ripple item inside row 0, the view that takes row taps in these
        // radio lists.
        FromStart.tap(FromStart.row((RecyclerView) a.findViewById(R.id.rv_units_length_value), 0).findViewById(R.id.rv_layout_ripple_item));
        back(a);
        // The index of a list row and the stored length value match here: row 0 stores 0.
        assertEquals(0, settings().getLength()); // kilometre, the first metric entry
    }

    /** From the start: a tap on the cm row of the laid-out list chooses cm alone, and Back stores it. */
    @Test
    public void aTapOnARowChoosesItsUnitAlone() throws Exception {
        // The screen is reached as a user would reach it: the main screen first, then the settings
        // row keyed by the units key.
        UnitsActivity a = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_units, UnitsActivity.class);
        // The starting length is kept so the finally block can restore it whether or not the
        // assertions pass.
        int before = settings().getLength();
        try {
            RecyclerView length = a.findViewById(R.id.rv_units_length_value);
            CompoundButton cm = (CompoundButton) FromStart.row(length, a.getString(R.string.activity_units_parameter_length_centimeter));
            assertFalse(cm.isChecked());
            FromStart.tap(cm);
            // Every unit name from the adapter is counted, so a list that left the earlier choice
            // checked beside cm would give 2 and fail.
            int checked = 0;
            for (String unit : ((BaseRadioButtonRecyclerViewAdapter) length.getAdapter()).getRadioButtonNames()) {
                if (((CompoundButton) FromStart.row(length, unit)).isChecked()) checked++;
            }
            assertTrue(cm.isChecked());
            assertEquals(1, checked);
            back(a);
            assertEquals(3, settings().getLength()); // cm
        } finally {
            // Restoring the length keeps later tests from starting with cm as a leftover of this
            // one.
            settings().setLength(before);
        }
    }

    /** Millimetre, the last metric length, with a metric area: lengths read in millimetres, and on reopening both metric lists show them. */
    @Test
    public void theLastMetricLengthReopensInTheMetricList() {
        // Both length and area are saved because this test changes both.
        int length = settings().getLength(), area = settings().getArea();
        try {
            UnitsActivity a = open(UnitsActivity.class);
            // The metric header row is tapped before row 4, so the metric list is the one showing
            // when its row is chosen.
            FromStart.tap(a.findViewById(R.id.lr_length_meter));
            FromStart.tap(FromStart.row((RecyclerView) a.findViewById(R.id.rv_units_length_value), 4).findViewById(R.id.rv_layout_ripple_item));
            FromStart.tap(a.findViewById(R.id.lr_area_meter));
            FromStart.tap(FromStart.row((RecyclerView) a.findViewById(R.id.rv_units_area_value), 1).findViewById(R.id.rv_layout_ripple_item));
            back(a);
            // The stored unit shows in the formatting: 1.5 becomes "1500mm", which is 1.5 × 1000
            // written with the mm suffix.
            assertEquals("1500mm", com.meldara.gis.systemsetting.presenter.UnitsFormatHelper.getInstance().getLengthFormat(a, 1.5));
            // The first screen is removed from the list and torn down here, so the After method
            // does not destroy it again, and the reopened screen starts from the stored values.
            opened.remove(0).pause().stop().destroy();
            UnitsActivity b = open(UnitsActivity.class);
            // On reopening, both metric lists are shown rather than folded, because the stored
            // units are metric.
            assertTrue(b.findViewById(R.id.rv_units_length_value).isShown());
            assertTrue(b.findViewById(R.id.rv_units_area_value).isShown());
        } finally {
            settings().setLength(length);
            settings().setArea(area);
        }
    }

    @Test
    public void screenStayAwakeIsSavedAndApplied() {
        ScreenActivity a = open(ScreenActivity.class);
        // The flag is read after the screen opens, so any value the screen itself sets on opening
        // counts as the starting state.
        boolean awake = settings().isStayAwake();
        FromStart.tap(a.findViewById(R.id.sb_screen_stay_awake));
        back(a);
        assertEquals(!awake, settings().isStayAwake());
    }

    @Test
    public void shortcutBarAllowsFourItems() {
        ShortcutBarActivity a = open(ShortcutBarActivity.class);
        int[] rows = {R.id.lr_shortcut_bar_collect_amend_node, R.id.lr_shortcut_bar_collect_dtl, R.id.lr_shortcut_bar_loft_import,
                R.id.lr_shortcut_bar_others_photograph, R.id.lr_shortcut_bar_others_ntrip_setting, R.id.lr_shortcut_bar_others_sketch};
        int[] switches = {R.id.sb_shortcut_bar_collect_amend_node, R.id.sb_shortcut_bar_collect_dtl, R.id.sb_shortcut_bar_loft_import,
                R.id.sb_shortcut_bar_others_photograph, R.id.sb_shortcut_bar_others_ntrip_setting, R.id.sb_shortcut_bar_others_sketch};
        // Each of the six switches that is off gets one tap, in row order. Taps past the limit are
        // expected to be refused.
        for (int i = 0; i < rows.length; i++)
            if (!((android.widget.CompoundButton) a.findViewById(switches[i])).isChecked()) FromStart.tap(a.findViewById(switches[i]));
        int on = 0;
        for (int s : switches) if (((android.widget.CompoundButton) a.findViewById(s)).isChecked()) on++;
        // Only four of the six may stay on, so at least the last two taps must have been refused.
        assertEquals(4, on);
        // Idling runs the posted work that raises the limit toast before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message's %d is filled with 4 by plain text replacement, which must give the same
        // string the screen shows.
        assertEquals(a.getString(R.string.fragment_shortcut_bar_item_count_out_of_limit).replace("%d", "4"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeAndSkinScreensOpen() {
        // Each screen only has to open and place a fragment in its details container.
        assertNotNull(details(open(ThemeActivity.class)));
        assertNotNull(details(open(SkinActivity.class)));
    }

    @Test
    public void staticPpkAndSmoothingScreensShowTheirParameters() {
        assertNotNull(details(open(StaticAcquisitionActivity.class)));
        assertNotNull(details(open(PostProcessingAcquisitionActivity.class)));
        SmoothAcquisitionActivity s = open(SmoothAcquisitionActivity.class);
        // The expected text is the screen's own format string with its %d replaced by 5.
        assertEquals(s.getString(R.string.activity_smooth_acquisition_parameter_value).replace("%d", "5"),
                ((TextView) s.findViewById(R.id.tv_smooth_acquisition_value)).getText().toString());
    }

    @Test
    public void collectionSettingsAndPrecisionLimit() {
        CollectSetActivity c = open(CollectSetActivity.class);
        boolean single = settings().isSingleCollectOpen();
        // The single-collect switch is tapped once and Back stores it, the same pattern the other
        // toggle tests use.
        FromStart.tap(c.findViewById(R.id.sb_instant_single_collect_switchView));
        back(c);
        assertEquals(!single, settings().isSingleCollectOpen());
        CollectPrecisionLimitActivity p = open(CollectPrecisionLimitActivity.class);
        // The expected text formats the stored HDOP with the same resource string and the default
        // locale, so the screen must format it the same way.
        assertEquals(String.format(p.getString(R.string.activity_collect_precision_limit_hdop_value), settings().getHdop()),
                ((TextView) p.findViewById(R.id.tv_collect_precision_hdop)).getText().toString());
    }

    @Test
    public void displayAndBufferHintLine() {
        DisplayActivity d = open(DisplayActivity.class);
        boolean rms = settings().isDisplayRMS();
        FromStart.tap(d.findViewById(R.id.sb_rms_switchView));
        back(d);
        assertEquals(!rms, settings().isDisplayRMS());
        BufferHintLineActivity b = open(BufferHintLineActivity.class);
        boolean hint = settings().isBufferHintLineOpen();
        FromStart.tap(b.findViewById(R.id.sb_buffer_hint_line_switchView));
        back(b);
        assertEquals(!hint, settings().isBufferHintLineOpen());
    }

    @Test
    public void gpsDemoIsSaved() {
        GPSActivity a = open(GPSActivity.class);
        FromStart.tap(a.findViewById(R.id.sb_gps_presentation_mode_switchView));
        back(a);
        // One tap must turn demo mode on, so this test relies on it starting off. The longitude
        // then equals the value held in the screen's field.
        assertTrue(settings().isPresentationModeEnable());
        assertEquals(113.3676, settings().getPresentationModeLongitude(), 1e-9);
    }

    @Test
    public void gpsDemoCoordinatesTypedAreSaved() {
        GPSActivity a = open(GPSActivity.class);
        ((TextView) a.findViewById(R.id.et_gps_presentation_longitude)).setText("114.5");
        back(a);
        assertEquals(114.5, settings().getPresentationModeLongitude(), 1e-9);
    }

    @Test
    public void moreHelpAndNetworkBackupShowTheirTitles() {
        assertEquals(app.getString(R.string.activity_system_settings_item_more), open(MoreActivity.class).getSupportActionBar().getTitle());
        // The help and network backup screens append ":Coming soon!" to their titles, while More
        // shows its title alone.
        assertEquals(app.getString(R.string.activity_system_settings_item_help) + ":Coming soon!", open(HelpActivity.class).getSupportActionBar().getTitle());
        NetworkBackupActivity backup = open(NetworkBackupActivity.class);
        assertEquals(app.getString(R.string.activity_system_settings_item_network_backup) + ":Coming soon!", backup.getSupportActionBar().getTitle());
        back(backup);
        // Back on the network backup screen finishes it, even though the screen has no content.
        assertTrue(backup.isFinishing());
    }

    @Test
    public void feedbackTextIsSavedUnderTheFeedbackFolder() throws Exception {
        FeedbackActivity a = open(FeedbackActivity.class);
        ((TextView) a.findViewById(R.id.cetv_problem_description)).setText("GPS icon stays grey");
        // The suggestion radio button is clicked directly, so the saved text should carry the
        // suggestion category.
        click(a, R.id.rb_suggestion);
        FromStart.tap(a.findViewById(R.id.lr_feedback_commit));
        // Feedback is stored under external storage, in a folder named by the feedback string
        // resource. Each commit creates a new folder inside it.
        java.io.File root = new java.io.File(android.os.Environment.getExternalStorageDirectory(), a.getString(R.string.activity_feedback));
        java.io.File[] saved = root.listFiles();
        // The first entry is taken as this commit's folder, which assumes the feedback folder
        // holds nothing else.
        assertNotNull(saved);
        // the text file the new folder holds, whatever its name: the program reads the clock again for it, a second may have ticked
        java.io.File[] txt = saved[0].listFiles((dir, name) -> name.endsWith(".txt"));
        assertEquals(1, txt.length);
        // The file is decoded as UTF-8, so the typed text and the category name must have been
        // written in that encoding.
        String text = new String(java.nio.file.Files.readAllBytes(txt[0].toPath()), "UTF-8");
        assertTrue(text.contains("GPS icon stays grey"));
        assertTrue(text.contains(a.getString(R.string.activity_feedback_issue_classify_suggestion)));
    }

    /** A cap set on the feedback text once the screen shows holds typing to it, and the box grows by its counter's strip. */
    @Test
    public void aCapSetOnTheFeedbackTextHoldsTypingToIt() {
        FeedbackActivity a = open(FeedbackActivity.class);
        com.meldara.controlset.view.CounterEditTextView box = a.findViewById(R.id.cetv_problem_description);
        // The height is taken before the cap is set, to measure how much the box grows once it is.
        int height = box.getHeight();
        box.setMaxLength(5);
        FromStart.tap(box);
        FromStart.keys(box, "abcdefgh");
        // Of the eight letters typed, only the first five are kept once the cap is 5.
        assertEquals("abcde", box.getText().toString());
        assertEquals(height + box.getSubHeight(), box.getHeight());
    }

    @Test
    public void aRecordingReachesTheFeedbackListAndIsSaved() throws Exception {
        // the phone's sound recorder, which the record screen starts and which answers with its file
        android.content.ComponentName recorder = new android.content.ComponentName("phone.recorder", "phone.recorder.Record");
        // An implicit intent resolves only to an activity that has a matching filter with the
        // DEFAULT category. The recorder is therefore registered with both the record-sound action
        // and that category.
        android.content.IntentFilter records = new android.content.IntentFilter(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        records.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recorder);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recorder, records);
        FeedbackActivity a = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_feedback, FeedbackActivity.class);
        FromStart.tap(a.findViewById(R.id.ib_add_media_file));
        // The dialog row is found by its visible text "Record audio".
        FromStart.tap(FromStart.row(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), "Record audio"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row's click comes after its pressed state
        // Peeking leaves the intent queued, so FromStart.next can still start the record screen
        // from it. The intent is also kept to answer Feedback with later.
        Intent toRecord = shadowOf(a).peekNextStartedActivity();
        com.meldara.peripheral.view.ItemViews.RecordActivity record = FromStart.next(a, com.meldara.peripheral.view.ItemViews.RecordActivity.class);
        java.io.File clip = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "clip.amr");
        // The clip is given three bytes so that a real file exists at the Uri returned as the
        // recorder's answer.
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // The recorder intent the record screen started is answered with RESULT_OK and the clip's
        // file Uri. The record screen is then expected to finish.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        assertTrue(record.isFinishing());
        // the record screen's result goes back to Feedback, which shows on top again
        shadowOf(a).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        // The record screen is closed and Feedback brought back to the front before its list is
        // read.
        FromStart.close(record);
        FromStart.backTo(a);
        RecyclerView list = a.findViewById(R.id.rv_media_file);
        assertEquals(1, list.getAdapter().getItemCount());
        // Each media row carries its File as the view tag.
        java.io.File shown = (java.io.File) FromStart.row(list, 0).getTag();
        assertTrue(shown.getName().endsWith(".amr"));
        FromStart.tap(a.findViewById(R.id.lr_feedback_commit));
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), a.getString(R.string.activity_feedback)).listFiles()[0];
        // The saved text file is named after its folder plus ".txt", so it is read by that name.
        String text = new String(java.nio.file.Files.readAllBytes(new java.io.File(saved, saved.getName() + ".txt").toPath()), "UTF-8");
        // On failure, the message shows the whole saved text.
        assertTrue(text, text.contains(shown.getName()));
    }

    /** Turned, the settings screen shows its restored list alone, not a second one stacked on it. */
    @Test
    public void settingsListTurnsAsOneList() {
        // The controller is added to the list by hand, because this test needs it for the
        // configuration change that open() does not offer.
        org.robolectric.android.controller.ActivityController<SystemSettingPrefActivity> c = Robolectric.buildActivity(SystemSettingPrefActivity.class).setup();
        opened.add(c);
        // The "+land" qualifier plus configurationChange recreates the activity in landscape, so
        // its fragment manager holds the restored fragments.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = 0;
        // Only platform fragments placed in the list container are counted. A list added again on
        // top of the restored one would make the count 2.
        for (android.app.Fragment f : c.get().getFragmentManager().getFragments()) if (f.getId() == R.id.frameLayout_fragmentContainer) lists++;
        assertEquals(1, lists);
    }

    @Test
    public void changeMapListsTheMapsAndTheOgcServices() {
        ChangeMapActivity a = open(ChangeMapActivity.class);
        RecyclerView maps = a.findViewById(R.id.rv_change_map_parameter);
        assertEquals(2, maps.getAdapter().getItemCount()); // outside Chinese locales the Baidu entry is left out
        // The OGC services sit in a tab layout, one tab each, and four tabs are expected.
        assertEquals(4, ((android.support.design.widget.TabLayout) a.findViewById(R.id.ogc_tab_layout)).getTabCount());
    }
}
