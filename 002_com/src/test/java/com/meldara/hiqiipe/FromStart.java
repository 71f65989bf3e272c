package com.meldara.hiqiipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.GlobalManager;
import com.meldara.communication.DeviceManager;
import com.meldara.database.SymbolManager;
import com.meldara.datamanager.view.DataCoordFragment;
import com.meldara.datamanager.view.DataPropertyFragment;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.view.LabelSettingFragment;
import com.meldara.gis.projectmanager.view.SymbolSettingFragment;
import com.meldara.gis.projectmanager.view.VisibleRangeFragment;
import com.meldara.corsmanager.view.CorsInfoSrcNodeDetailFragment;
import com.meldara.corsmanager.view.CorsManagerFragment;
import com.meldara.hiqiipe.settings.SystemSettingPrefActivity;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterState;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.model.TrackService;
import com.meldara.utils.SystemHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.presenter.MapPresenter;
import com.meldara.gis.mapmanager.model.HMapDataModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The program's start for the tests (splash, trial, MainActivity), and the steps from a screen to
 * the one it opens.
 */
public final class FromStart {
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    private FromStart() {
    }

    /** The hub that {@link #main()} opened, and the new-project form it opened at start with no project, not yet filled. */
    private static MainActivity hub;
    private static Intent form;
    /** When {@link #start} began: under Trial, the phone's fixes must be dated before it (see {@link #fixTime}). */
    private static long started;

    /**
     * Starts the program on the trial path; returns MainActivity showing the map. With no project
     * open, the new-project form that it opens first is left for {@link #project} to fill.
     */
    public static MainActivity main() throws Exception {
        hub = open(start(), MainActivity.class);
        ShadowActivity.IntentForResult first = shadowOf(hub).peekNextStartedActivityForResult();
        if (first != null && NewProjectActivity.class.getName().equals(first.intent.getComponent().getClassName())) {
            form = shadowOf(hub).getNextStartedActivityForResult().intent;
            shadowOf(hub).getNextStartedActivity();
        }
        return hub;
    }

    /** Back on the hub, once the map has loaded, ends the process; returns the hub of the next start. */
    public static MainActivity nextStart(MainActivity main) throws Exception {
        awaitMapLoad();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        return open(start(), MainActivity.class);
    }

    /**
     * Waits while a load of the map runs (the thread that each BdMapPresenter.loadingData starts, or
     * another map presenter's or tool's), as a user waits for the map to show its layers: a project
     * closed or reset under it throws on that thread. Fails the test if it still runs after a minute.
     */
    public static void awaitMapLoad() {
        until("the map's load to end", () -> !mapLoading());
    }

    /**
     * Whether a thread of the map's presenters (such as the one each BdMapPresenter.loadingData
     * starts) is alive: known by its task from its start on, before it runs a frame of its own.
     */
    public static boolean mapLoading() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (ofMap(t.getKey().getClass().getName()) || ofMap(task(t.getKey()))) return true;
            for (StackTraceElement e : t.getValue()) {
                if (ofMap(e.getClassName())) return true;
            }
        }
        return false;
    }

    private static boolean ofMap(String name) {
        return name.startsWith(MapPresenter.class.getPackage().getName() + ".");
    }

    /** The class of the task that {@code t} was made with, until it ends ("" if none). */
    private static String task(Thread t) {
        try {
            Field f = Thread.class.getDeclaredField("target");
            f.setAccessible(true);
            Object task = f.get(t);
            return task == null ? "" : task.getClass().getName();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What threads threw uncaught, kept for the test at hand: the program's crash handler would end the test JVM (System.exit(10)) with no word of it. */
    private static final List<AssertionError> THROWN = new CopyOnWriteArrayList<>();

    private static final class Keeper implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler program;

        Keeper(Thread.UncaughtExceptionHandler program) {
            this.program = program;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            AssertionError kept = new AssertionError(t + " threw", e);
            kept.printStackTrace();
            THROWN.add(kept);
        }
    }

    /** The program's own crash handler, which the tests' waits put aside: a test of that handler throws to it. */
    public static Thread.UncaughtExceptionHandler crashHandler() {
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        return h instanceof Keeper ? ((Keeper) h).program : h;
    }

    /** Waits up to a minute, the main looper running, until {@code done}; fails the test if it runs out, or if a thread threw uncaught. */
    public static void until(Callable<Boolean> done) {
        until("the condition", done);
    }

    private static void until(String what, Callable<Boolean> done) {
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof Keeper)) {
            Thread.setDefaultUncaughtExceptionHandler(new Keeper(Thread.getDefaultUncaughtExceptionHandler()));
        }
        try {
            for (long end = System.nanoTime() + 60_000_000_000L; !done.call() || !THROWN.isEmpty(); ) {
                if (!THROWN.isEmpty()) throw new AssertionError(THROWN.get(0).getMessage(), THROWN.remove(0).getCause());
                if (System.nanoTime() > end) throw new AssertionError("waited a minute for " + what);
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the program on the trial path up to the intent that opens MainActivity. */
    public static Intent start() throws Exception {
        awaitMapLoad();
        // the phone's fixes take the start's date (fixTime): leave them room after midnight
        while (LocalTime.now().toSecondOfDay() < 180) Thread.sleep(1000);
        started = System.currentTimeMillis();
        // a new process: no receiver link, no account list screen, no map view shown, no layer settings pages or attribute form pages, the system not yet set up
        DeviceManager.getInstance().disconnect();
        set(CorsManagerFragment.class, "mInstance", null);
        set(MapPresenter.class, "mCurrentMapView", null);
        set(CorsInfoSrcNodeDetailFragment.class, "mInstance", null);
        set(SymbolSettingFragment.class, "mInStance", null);
        set(LabelSettingFragment.class, "mInStance", null);
        set(VisibleRangeFragment.class, "mInStance", null);
        set(DataPropertyFragment.class, "mInStance", null);
        set(DataCoordFragment.class, "mInStance", null);
        set(GlobalManager.class, "mIsInit", false);
        SCREENS.clear();
        hub = null;
        form = null;
        RegisterState.reset(false);
        RegisterState.set(StartActivity.class, "isFirstTimeCallBack", true);
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the program's own track service, which a project's track recording asks for
        Field service = TrackManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(TrackManager.trkMgr, null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TrackService.class),
                new ComponentName(app, TrackService.class), Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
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
        until("the trial to open the program", () -> shadowOf(start).peekNextStartedActivity() != null);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        Intent toMain = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return toMain;
    }

    /**
     * Makes a project in the new-project form on the default coordinate system (WGS84 UTM 50N),
     * with one dictionary layer per name: point, line, polygon by place (a null name leaves its
     * type out), replacing any project of that name; the project is then open. Returns its .prj file.
     */
    public static File project(String name, String... layers) throws Exception {
        DictionaryInfo dic = new DictionaryInfo();
        for (int i = 0; i < layers.length; i++) {
            if (layers[i] == null) continue;
            FeatureInfo f = new FeatureInfo();
            f.Name = layers[i];
            f.Type = FeatureInfo.FeatureType.values()[i];
            dic.Add(f);
        }
        return project(name, dic);
    }

    /**
     * As {@link #project(String, String...)}, with the layers of {@code dic}: saved as the dictionary
     * NAME.dic as the dictionary editor saves one (a layer with no symbol takes the default library's
     * of its kind), and picked in the form. The form is the one the hub opened at start, or one
     * opened as its menu opens it.
     */
    public static File project(String name, DictionaryInfo dic) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SymbolManager lib = SymbolManager.getSymbolManager(GlobalManager.getDicDirPath() + "/" + app.getString(R.string.dir_msf_default_name));
        for (FeatureInfo f : dic.getFeatureList()) {
            if (f.getSymbol() == null || f.getSymbol().getIESymbol() == null) f.setSymbol(lib.getDefaultSymbol(f.Type.getGeoType()));
        }
        dic.setCtx(app);
        dic.commit(GlobalManager.getDicDirPath() + "/" + name + ".dic");
        return make(name, name + ".dic");
    }

    /** Makes the project NAME in the new-project form from the default dictionary. */
    public static File defaults(String name) throws Exception {
        return make(name, RuntimeEnvironment.getApplication().getString(R.string.dir_dic_default_name));
    }

    private static File make(String name, String dic) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String dir = GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project);
        File prj = new File(new File(dir, name), name + ".prj");
        awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        org.apache.commons.io.FileUtils.deleteDirectory(prj.getParentFile());
        Intent intent = form != null ? form : new Intent(app, NewProjectActivity.class);
        NewProjectActivity filled = newProject(open(intent, NewProjectActivity.class), name, dic);
        if (intent == form) {
            shadowOf(hub).receiveResult(intent, shadowOf(filled).getResultCode(), null);
            form = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
        return prj;
    }

    /** Main menu, New project: the form filled with a name and dictionary, accepted, and its result handed back to the hub. */
    public static void menuProject(MainActivity main, String name, String dic) throws Exception {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_new_project));
        ShadowActivity.IntentForResult menuForm = shadowOf(main).getNextStartedActivityForResult();
        NewProjectActivity form = newProject(open(menuForm.intent, NewProjectActivity.class), name, dic);
        shadowOf(main).receiveResult(menuForm.intent, shadowOf(form).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
    }

    /**
     * In the new-project form: types the name and the collector Li, picks the default coordinate
     * system and the dictionary {@code dic} (null: the one shown) from the form's lists, accepts;
     * returns the form once the project is made.
     */
    public static NewProjectActivity newProject(NewProjectActivity form, String name, String dic) throws Exception {
        ((EditText) form.findViewById(R.id.et_project_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_collect_person)).setText("Li");
        pick(form, R.id.ll_coordinate_system, R.id.lv_coordinate_contents, R.id.tv_coordinate_system, form.getString(R.string.dir_dam_default_name));
        if (dic != null) pick(form, R.id.ll_data_dic, R.id.lv_dictionary_contents, R.id.tv_data_dic, dic);
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        until("the project to be made", () -> {
            // a receiver off the system's central meridian: the project keeps the system
            android.app.AlertDialog meridian = ShadowAlertDialog.getLatestAlertDialog();
            if (meridian != null && meridian != before && meridian.isShowing()) {
                meridian.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            return form.isFinishing();
        });
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(form).getResultCode());
        return form;
    }

    /**
     * Taps the form's row {@code rowId}, which opens the list panel, and taps the row of its list
     * {@code listId} that reads {@code name}, unless it is shown already; a name below the panel's
     * shown rows is first typed into the search box that the panel's Search shows.
     */
    private static void pick(NewProjectActivity form, int rowId, int listId, int shownId, String name) {
        if (name.equals(((TextView) form.findViewById(shownId)).getText().toString())) return;
        tap(form.findViewById(rowId));
        frames(form);
        RecyclerView list = (RecyclerView) form.findViewById(listId);
        View row = shown(list, name);
        if (row == null) {
            if (!form.findViewById(R.id.rl_info_search).isShown()) tap(form.findViewById(R.id.iv_search_dam_or_dic));
            tap(form.findViewById(R.id.et_info_search));
            ((EditText) form.findViewById(R.id.et_info_search)).setText(name);
            frames(form);
            row = shown(list, name);
        }
        assertTrue(name + " is not shown", row != null);
        tap((View) row.getParent());
        frames(form);
        assertEquals(name, ((TextView) form.findViewById(shownId)).getText().toString());
    }

    /** The name of a row of {@code list} that reads {@code name} and lies wholly on the screen; null if none does. */
    private static View shown(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.tv_name);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            if (name.equals(((TextView) text).getText().toString()) && at[1] >= 0
                    && at[1] + text.getHeight() <= list.getRootView().getHeight()) return text;
        }
        return null;
    }

    /**
     * The frames that the screen of {@code a} draws in the next 800 ms, as a device draws them: what
     * slides (a sliding panel sent open or shut) comes to rest.
     */
    public static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a well at map x/y into the open project's layer wells.ed2, as the map's collection does; returns its ids. */
    public static int[] collectWell(Context context, double lat, double lon, double h, double x, double y) {
        HMapDataModel data = new HMapDataModel();
        data.init(context, ProjectManager.getInstance().getCurEntity());
        data.setEditLayer("wells.ed2");
        CoordinatePoint well = new CoordinatePoint(lat, lon, h);
        well.setMapX(x);
        well.setMapY(y);
        ArrayList<CoordinatePoint> nodes = new ArrayList<>();
        nodes.add(well);
        return data.saveFeature(nodes);
    }

    /**
     * The time of day (hhmmss.00) of a phone's fix (GGA) s seconds after two minutes before the
     * program's start: the fix takes the date of the day, and under Trial the phone's expiry check
     * passes only fixes dated before the start.
     */
    public static String fixTime(int s) {
        LocalTime t = Instant.ofEpochMilli(started).atZone(ZoneId.systemDefault()).toLocalTime().minusSeconds(120 - s);
        return String.format(Locale.US, "%02d%02d%02d.00", t.getHour(), t.getMinute(), t.getSecond());
    }

    /** Sets a static field, as a new process would find it. */
    public static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Builds the screen that {@code from} opened last, from the intent it was opened with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** Builds the screen {@code intent} opens, as Android does. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
        return c.get();
    }

    /** Returns to {@code a} when the screen over it has closed: it pauses and resumes. */
    public static void backTo(Activity a) {
        SCREENS.get(a).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
    }

    /** Back pressed as a phone's window delivers it to {@code a}: key down, then key up. */
    public static void pressBack(Activity a) {
        View window = a.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's Search tapped on {@code a}, then {@code text} typed into its box. */
    public static void search(Activity a, String text) {
        tap(row((ViewGroup) a.findViewById(R.id.toolBar_top), a.getString(R.string.activity_system_settings_menu_search_hint)));
        keys((EditText) a.findViewById(R.id.search_src_text), text);
    }

    /** The characters of {@code typed} sent to {@code box} one key at a time, as a keyboard types them at its cursor. */
    public static void keys(EditText box, String typed) {
        for (KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(typed.toCharArray())) {
            box.dispatchKeyEvent(key);
        }
    }

    /** The keyboard's delete key pressed once in {@code box}: the character before its cursor goes. */
    public static void deleteKey(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * A finger's tap on the middle of {@code v} on its laid-out screen, as the screen delivers it:
     * scrolled into view, shown and on the screen (its window's place on the display counted), then down and up at that point of the window.
     */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        assertTrue(root.isLaidOut() && v.getWidth() > 0 && v.getHeight() > 0);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        assertTrue("off screen: " + v, v.isShown() && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        // a window placed at an offset (a dialog at x, y) shows only what lies on the display
        int[] on = new int[2];
        v.getLocationOnScreen(on);
        DisplayMetrics d = v.getResources().getDisplayMetrics();
        assertTrue("off the display: " + v, on[0] + v.getWidth() / 2f < d.widthPixels && on[1] + v.getHeight() / 2f < d.heightPixels);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
    }

    /** The row of {@code list} at {@code position}, the list scrolled to it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of a shown row of {@code list} that reads {@code text}. */
    public static View row(ViewGroup list, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) return v;
        }
        throw new AssertionError("no row reads " + text);
    }

    /** Turns the device to the qualifier's orientation ("land", "port"), as Android hands the change to {@code a}; returns the screen then shown (a new one where Android recreates it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T a, String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        ActivityController<?> c = SCREENS.remove(a).configurationChange();
        if (c.get() != a) c.visible();
        SCREENS.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
        return (T) c.get();
    }

    /** Ends {@code a} once it has finished, as Android does: it is paused, stopped and destroyed. */
    public static void close(Activity a) {
        SCREENS.remove(a).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        awaitMapLoad();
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
