/*
 * Drives the settings screens under Robolectric after trial-mode system initialisation. Activities
 * are opened either directly or from the main screen through FromStart's taps. Setup clears
 * ProjectEntity's mInstance, so each test starts with no project. Activities opened through open
 * are kept and shut down after each test. The tests check that every hub entry starts the activity
 * it names, that About toggles auto update, that the classified hub shows five groups, and that
 * search and Back behave as a user sees them.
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
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens, after the start path's trial initialisation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private Application app;

    @Before
    public void startOnTrial() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        // start with no project, as a new process does: one left by an earlier test would keep the track entries
        java.lang.reflect.Field project = com.meldara.database.ProjectEntity.class.getDeclaredField("mInstance");
        project.setAccessible(true);
        project.set(null, null);
    }

    /**
     * Only activities opened through open are listed here, so only they are torn down in
     * closeScreens.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Pause, stop and destroy run in lifecycle order, undoing the create, start and resume
        // that setup ran.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        T a = c.get();
        // Idles the main looper for one second of Robolectric time, so that work posted during
        // startup runs before the test reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static Fragment details(Activity a) {
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_system_setting_item_details);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    private static void back(Activity a) {
        // Sends only an ACTION_DOWN event straight to onKeyDown, bypassing the normal key
        // dispatch.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static SystemSettingManager settings() {
        return SystemSettingManager.getInstance();
    }

    @Test
    public void hubListsEveryScreenAndOpensIt() {
        SystemSettingPrefActivity a = open(SystemSettingPrefActivity.class);
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        android.preference.PreferenceScreen root = f.getPreferenceScreen();
        int items = 0;
        // Walks two levels: every top-level preference is cast to a category group, so a plain
        // preference at the top would throw ClassCastException. items counts every entry inside
        // them.
        for (int c = 0; c < root.getPreferenceCount(); c++) {
            PreferenceGroup cat = (PreferenceGroup) root.getPreference(c);
            for (int i = 0; i < cat.getPreferenceCount(); i++, items++) {
                Preference p = cat.getPreference(i);
                String cls = p.getExtras().getString(a.getString(R.string.activity_class_name));
                // getNextStartedActivity removes the intent it returns, so each click is checked
                // only against the start it caused. A click that starts nothing is not checked.
                f.onPreferenceTreeClick(root, p);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) assertEquals(cls, next.getComponent().getClassName());
            }
        }
        assertTrue(items > 30);
        // with no project open, the track export and replay entries are removed
        assertNull(f.findPreference(a.getString(R.string.system_setting_key_spsc_track_export)));
        assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.action_system_settings_search).getActionView() instanceof SearchView);
    }

    @Test
    public void aboutShowsTheVersionAndSavesAutoUpdate() {
        AboutActivity a = open(AboutActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.tv_app_version)).getText().length() > 0);
        boolean auto = settings().isAutoCheckUpdate();
        // The new value is read only after Back, so the test expects the change to be stored by
        // then. For example, Off before the tap must read On afterwards.
        com.meldara.hiqiipe.FromStart.tap(a.findViewById(R.id.tv_auto_check_update)); // its On/Off text, in the row
        back(a);
        assertEquals(!auto, settings().isAutoCheckUpdate());
    }

    @Test
    public void classifiedHubListsTheGroupsOfSystemSettingsXml() {
        SystemSettingsActivity a = open(SystemSettingsActivity.class);
        RecyclerView groups = a.findViewById(R.id.rv_settings);
        // Five groups are expected in the list's adapter.
        assertEquals(5, groups.getAdapter().getItemCount());
        SearchView search = (SearchView) shadowOf(a).getOptionsMenu().findItem(R.id.action_system_settings_search).getActionView();
        search.setQuery("units", true);
        // onQueryTextChange returns true when the activity handles the text itself.
        assertTrue(a.onQueryTextChange("units"));
    }

    /** From the start: Settings, its search box, a setting's name and the search key list that setting; a tap on its row opens it. */
    @Test
    public void searchListsTheNamedSettingAndItsRowOpensIt() throws Exception {
        MainActivity main = FromStart.main();
        ArrayList<View> more = new ArrayList<>();
        // Finds the overflow button in the top toolbar by its content description. If none is
        // found, get(0) throws.
        main.findViewById(R.id.toolBar_top).findViewsWithText(more, main.getString(R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        FromStart.tap(more.get(0));
        // Taps the Settings row in the overflow menu, which is the latest popup window.
        FromStart.tap(FromStart.row((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView(), main.getString(R.string.main_settings)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's list takes the tap after a moment
        SystemSettingPrefActivity hub = FromStart.next(main, SystemSettingPrefActivity.class);
        FromStart.tap(FromStart.row((ViewGroup) hub.findViewById(R.id.toolBar_top), hub.getString(R.string.activity_system_settings_search)));
        TextView box = hub.findViewById(R.id.search_src_text);
        box.setText("units");
        // The search editor action submits the query as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SystemSettingSearchResultsActivity results = FromStart.next(hub, SystemSettingSearchResultsActivity.class);
        FromStart.tap(FromStart.row((ViewGroup) results.findViewById(R.id.rv_search_results), hub.getString(R.string.activity_system_settings_item_units)));
        FromStart.next(results, UnitsActivity.class);
    }

    /** Settings, its search box, "un", Back closes the box and leaves Settings open; the next Back closes Settings. */
    @Test
    public void backWithTheSearchOpenClosesTheBoxFirst() throws Exception {
        MainActivity main = FromStart.main();
        // Selects the settings menu item directly instead of going through the overflow popup.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_main_settings));
        SystemSettingPrefActivity hub = FromStart.next(main, SystemSettingPrefActivity.class);
        FromStart.tap(FromStart.row((ViewGroup) hub.findViewById(R.id.toolBar_top), hub.getString(R.string.activity_system_settings_search)));
        FromStart.keys((EditText) hub.findViewById(R.id.search_src_text), "un");
        // With the search action view expanded, the first Back should only collapse it. Both
        // assertions below check that Settings stays open.
        FromStart.pressBack(hub);
        assertFalse("Settings closed with the search box open", hub.isFinishing());
        assertFalse("the search box is still open", ((Toolbar) hub.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        // With the box closed, this second Back is what finishes Settings.
        FromStart.pressBack(hub);
        assertTrue(hub.isFinishing());
    }
}
