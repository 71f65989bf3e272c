/*
 * Robolectric tests on track export, track replay, offline maps, DTL pick settings and the
 * upload-track switch, each run against a new project in a temporary folder. Before each test, the
 * cached project, track database and TrackManager service are cleared by reflection. Trial mode is
 * then set and a project named "road" is built with a default datum. The export helper binds
 * TrackService through the shadow application and starts a track through TrackManager. It adds two
 * points and drives the export screen by taps until the success toast shows, and the test then
 * reads the written file. After each test, the project is closed once map loading has finished.
 */
package com.meldara.hiqiipe.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;
import com.meldara.gis.projectmanager.model.PrjBuilder;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.model.TrackService;
import com.meldara.trackmanager.model.model.TrackSetting;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.trackmanager.model.model.TrackPointInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track export, track replay, offline maps and DTL pick, through their screens, with a project open. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private ProjectEntity project;

    private static void clear(Class<?> type, String field) throws Exception {
        // The field must exist under exactly this name, or the setup fails with
        // NoSuchFieldException. Setting it through the null target works only because the field is
        // static.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void startWithProject() throws Exception {
        clear(ProjectEntity.class, "mInstance");
        clear(DBTrack.class, "mInStance");
        // mService is an instance field of the TrackManager.trkMgr object, so it is cleared on
        // that object rather than statically.
        Field service = TrackManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(TrackManager.trkMgr, null);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        DamInfo dam = new DamInfo();
        // The spatial path and the project both live under the temporary folder, which JUnit
        // deletes after each test.
        dam.setSpatialPath(tmp.getRoot() + "/dam/local.dam");
        dam.setDatumPar(new ZHD.Coordlib.struct.ZHDDatumPar());
        PrjBuilder builder = new PrjBuilder();
        builder.setRef(dam);
        // The project name "road" is also the name given to the track setting, and the exported
        // files are expected as road_track.txt and road_track.dxf.
        project = builder.createProject(new File(tmp.getRoot(), "road").getPath(), "road", "Li", "d.dic");
    }

    /** The project closes with the test, as with the process. */
    @org.junit.After
    public void closeProject() {
        // project.close runs only after FromStart.awaitMapLoad returns, so any map load a test
        // started has finished first.
        FromStart.awaitMapLoad();
        project.close();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Unlike in the settings tests, controllers are not kept here, so screens opened by this
        // helper are not destroyed after the test.
        T a = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static void addPoints(DBTrack track) {
        // Two points, half an hour apart at 08:00 and 08:30, both at latitude 30 and longitude
        // 114. Their coordinates are stored in radians.
        for (String time : new String[]{"2026-12-14 08:00:00.000", "2026-12-14 08:30:00.000"}) {
            TrackPointInfo p = new TrackPointInfo();
            p.DateTime = time;
            p.GPSPoint.B = Math.toRadians(30);
            p.GPSPoint.L = Math.toRadians(114);
            track.addPoint(p);
        }
    }

    private static Button button(View v, String text) {
        // The view tree is searched depth first in child order. The first Button whose text
        // matches exactly is returned, or null when none matches.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Records the track, then exports it in the file type named {@code type}, in latitude and
     * longitude when {@code geodetic}, points and line, to a new folder, from a quarter past when
     * {@code quarterPast}; returns the folder once the export's {@code success} toast shows.
     */
    private File export(int type, boolean geodetic, boolean quarterPast, int success) throws Exception {
        // TrackService is bound as Android would; TrackManager opens the project's track database.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TrackService.class),
                new ComponentName(app, TrackService.class), Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
        // The track database is placed under the temporary root, so it is new for each test.
        TrackManager.trkMgr.bind(app, tmp.getRoot().getPath());
        TrackSetting setting = new TrackSetting();
        setting.setPath(tmp.getRoot() + "/gpstrack");
        setting.setPrjName("road");
        // The track starts at the same instant as the first point added below.
        setting.setNowTime("2026-12-14 08:00:00.000");
        TrackManager.trkMgr.initTrack(setting, app);
        // Idling lets the posted work of initTrack finish before DBTrack.getInstance is asked for
        // the track.
        shadowOf(Looper.getMainLooper()).idle();
        addPoints(DBTrack.getInstance());

        TrackExportActivity a = open(TrackExportActivity.class);
        FromStart.tap(a.findViewById(R.id.iv_new));
        File folder = tmp.newFolder("export");
        // The picker's result listener is read after the tap on iv_new, so it is the one that tap
        // left behind. Calling it with the folder sets the export target.
        FilePickHelper.getFilePickTool().getResultListener().onActivityResult(new File[]{folder}); // the picker's answer
        // Row 0 of the coordinate list is the latitude-and-longitude choice in this test.
        if (geodetic) pick(a, R.id.rv_track_record_coord, 0);
        if (quarterPast) startQuarterPast(a);
        // The file type row is located by name in the array resource, so the test follows that
        // array's order. A name absent from it would give -1.
        pick(a, R.id.rv_track_record_fileType, new ArrayResourcesHelper(app).getAllNames(ArrayResourcesHelper.Type.TrackRecordFileType).indexOf(app.getString(type)));
        FromStart.tap(a.findViewById(R.id.ll_export_point));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FromStart.tap(a.findViewById(R.id.lr_export_track));
        // Polling covers up to 200 waits of 20 ms, about four seconds. Sleeping gives other
        // threads time to work, and idling runs whatever they have posted, until the success toast
        // appears.
        for (int i = 0; i < 200 && !app.getString(success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the toast never appeared within the polling window, the test fails here, showing the
        // last toast seen.
        assertEquals(app.getString(success), ShadowToast.getTextOfLatestToast());
        return folder;
    }

    /** By finger: Start time, the dialog's Time tab, the minute wheel drawn up 15 items (three a stroke), OK; the page shows it. */
    private void startQuarterPast(Activity a) {
        FromStart.tap(a.findViewById(R.id.tv_start));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The Time tab is found by its text among the dialog's tab widget children.
        FromStart.tap(FromStart.row((ViewGroup) d.findViewById(android.R.id.tabs), app.getString(R.string.string_time)));
        View wheel = d.findViewById(R.id.time_mins);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The wheel shows five rows, so half is 1.75 rows and each stroke spans 3.5 rows. For
        // example, a wheel 500 px high gives half = 175 and a 350 px stroke.
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, half = 1.75f * wheel.getHeight() / 5; // 3.5 rows of 5
        for (int i = 0; i < 5; i++) { // a stroke up moves the wheel 3 minutes on
            long t = android.os.SystemClock.uptimeMillis();
            // Each stroke starts below the wheel's centre, moves above it and lifts there, all
            // sharing one down time, so the wheel sees a single upward drag.
            d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y + half, 0));
            d.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - half, 0));
            d.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - half, 0));
        }
        FromStart.tap(d.findViewById(R.id.time_ok));
        // Five strokes of 3 minutes give 15, and 16:15 at UTC+8 is 08:15 UTC, the begin time the
        // TXT export then expects.
        assertEquals("2026-12-14 16:15:00", ((TextView) a.findViewById(R.id.tv_start)).getText().toString()); // local time, UTC+8
    }

    /** Taps item {@code position} of the radio list {@code id}. */
    private static void pick(Activity a, int id, int position) {
        FromStart.tap(FromStart.row((RecyclerView) a.findViewById(id), position).findViewById(R.id.rv_layout_ripple_item));
    }

    /** TXT from a start set through the time dialog, a quarter past: the label shows it, and the file holds the 08:30 point alone. */
    @Test
    public void exportWritesTheRecordedTrackAsTxt() throws Exception {
        File folder = export(R.string.activity_upload_track_filetype_txt, false, true, R.string.fragment_track_export_success_txt);
        // The lines are compared exactly, full-width colons included, after decoding as GBK. The
        // begin time of 08:15 leaves only the 08:30 point, hence a single coordinate line.
        assertEquals(Arrays.asList("road_track.txt", "E_OID：0", "E_GEOLEN：0.0", "BeginTime：2026-12-14 08:15:00", "EndTime：2026-12-14 08:30:00", "User：null", "0.0,0.0,0.0", "END"),
                Files.readAllLines(new File(folder, "road_track.txt").toPath(), java.nio.charset.Charset.forName("GBK")));
    }

    /** Track DXF in latitude and longitude: each recorded point, then the track's polyline through them, labelled with its day. */
    @Test
    public void exportWritesTheRecordedTrackAsDxf() throws Exception {
        File folder = export(R.string.activity_upload_track_filetype_dxf, true, false, R.string.fragment_track_export_success_dxf);
        List<String> lines = Files.readAllLines(new File(folder, "road_track.dxf").toPath());
        // each entity as its type and its first point: "POINT 114.000000 30.000000"
        List<String> entities = new ArrayList<>();
        // The file is read as DXF group-code and value pairs, two lines at a time. After the
        // ENTITIES section name is seen, each code 0 starts a new entry, and codes 10 and 20
        // append X and Y with six decimals. For example, the pairs 0/POINT, 10/114.0 and 20/30.0
        // give "POINT 114.000000 30.000000".
        for (int i = 0; i + 1 < lines.size(); i += 2) {
            String code = lines.get(i).trim(), value = lines.get(i + 1).trim();
            if (code.equals("0") && entities.contains("ENTITIES")) entities.add(value);
            else if (code.equals("2") && value.equals("ENTITIES")) entities.add(value);
            else if ((code.equals("10") || code.equals("20")) && entities.contains("ENTITIES"))
                entities.set(entities.size() - 1, entities.get(entities.size() - 1) + String.format(Locale.US, " %.6f", Double.parseDouble(value)));
        }
        // ENDSEC and EOF are also code-0 values, so they end up in the list after the entities.
        assertEquals(Arrays.asList("ENTITIES", "POINT 114.000000 30.000000", "POINT 114.000000 30.000000",
                "POLYLINE 0.000000 0.000000", "VERTEX 114.000000 30.000000", "VERTEX 114.000000 30.000000", "SEQEND",
                "TEXT 114.000000 30.000000", "ENDSEC", "EOF"), entities);
        // The day label must appear as a line of its own in the file.
        assertTrue(lines.contains("2026-12-14"));
    }

    /** The file type picked stays checked once the point type, picked next, changes which file types can be had. */
    @Test
    public void exportKeepsThePickedFileTypeChecked() {
        TrackExportActivity a = open(TrackExportActivity.class);
        String txt = app.getString(R.string.activity_upload_track_filetype_txt);
        // TXT is picked first, so the point-type pick that follows is what rebuilds the file type
        // list.
        pick(a, R.id.rv_track_record_fileType, new ArrayResourcesHelper(app).getAllNames(ArrayResourcesHelper.Type.TrackRecordFileType).indexOf(txt));
        pick(a, R.id.rv_track_record_coord, 0);
        // The TXT row is looked up again by its text, not by position, because its position may
        // change when the list is rebuilt.
        assertTrue(((CompoundButton) FromStart.row((ViewGroup) a.findViewById(R.id.rv_track_record_fileType), txt)).isChecked());
    }

    @Test
    public void replayHandsTheRecordedRangeToMainActivity() throws Exception {
        DBTrack track = DBTrack.getInstance();
        // The track file is opened directly through DBTrack, without TrackManager, so the replay
        // screen reads the two points added next.
        assertTrue(track.open(new File(tmp.getRoot(), "t.trk").getPath()));
        addPoints(track);

        TrackReplayActivity a = open(TrackReplayActivity.class);
        FromStart.tap(a.findViewById(R.id.btn_track_play));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The end time handed on is the last point's timestamp, exactly as stored. The start time
        // is only required to be present.
        assertEquals("2026-12-14 08:30:00.000", next.getStringExtra(TrackReplayActivity.TRACK_REPLAY_END_TIME));
        assertNotNull(next.getStringExtra(TrackReplayActivity.TRACK_REPLAY_START_TIME));
    }

    @Test
    public void offlineMapsShowTheStandInsEmptyListsAndSearch() {
        // The Baidu stand-in has no map server: no cities online and none downloaded.
        OfflineActivity a = open(OfflineActivity.class);
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_all_citylist)).getAdapter().getCount());
        assertEquals(0, ((ListView) a.findViewById(R.id.localmaplist)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_select_city)).setText("Wuhan");
        FromStart.tap(a.findViewById(R.id.iv_select_search));
        // Searching for a typed city name still leaves the result list empty.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_one_citylist)).getAdapter().getCount());
    }

    @Test
    public void dtlPickSavesTheFileNameAndAutoCollect() {
        DtlPickSetActivity a = open(DtlPickSetActivity.class);
        // The starting auto-collect flag is read first, so the assertion checks that it was
        // inverted.
        boolean auto = SystemSettingManager.getInstance().getDtlCollectSettingInfo().isAutoCollect();
        a.findViewById(R.id.lr_dtl_pick_file_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((InputDialog) d).getInputText().setText("Road1");
        button(d.getWindow().getDecorView(), app.getString(R.string.activity_system_settings_confirm)).performClick();
        FromStart.tap(a.findViewById(R.id.sb_dtl_pick_auto)); // the switch, in its row
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(a.isFinishing());
        DtlCollectSettingInfo info = SystemSettingManager.getInstance().getDtlCollectSettingInfo();
        assertEquals("Road1", info.getFileName());
        assertEquals(!auto, info.isAutoCollect());
        // Confirming the name, or the Back that follows, must leave a Road1.dtl file in the
        // project's dtl folder.
        assertTrue(new File(project.getPrjDir(), "dtl/Road1.dtl").exists());
    }

    /** Main menu, Settings, then a finger on the Upload track row of the settings list. */
    private static TrackActivity uploadTrack(MainActivity main) {
        // The main menu's Settings item is passed to onOptionsItemSelected as a RoboMenuItem, with
        // no real menu involved.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_settings));
        SystemSettingPrefActivity hub = FromStart.next(main, SystemSettingPrefActivity.class);
        ListView list = ((PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer)).getView().findViewById(android.R.id.list);
        String title = hub.getString(R.string.activity_system_settings_item_upload_track);
        // The list is scrolled to the Upload track row before drawing, so that row is among the
        // laid-out rows FromStart.row looks through. If several rows carried the title, the last
        // one would win.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Preference && title.contentEquals(((Preference) list.getItemAtPosition(i)).getTitle())) list.setSelection(i);
        }
        FromStart.frames(hub);
        FromStart.tap(FromStart.row(list, title));
        // The row's click runs through posted work, which the one-second idle lets complete before
        // the track screen is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return FromStart.next(hub, TrackActivity.class);
    }

    /** Upload track: the page shows from the start, and its track record switch, flipped by a finger, stops and starts the recording. */
    @Test
    public void uploadTrackRecordSwitchStopsAndStartsTheRecording() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("P1");
        CompoundButton record = uploadTrack(main).findViewById(R.id.sb_record_track);
        // Two passes flip the switch one way and then back. Each expected state is taken before
        // the tap, and the recording must follow the switch each time.
        for (int i = 0; i < 2; i++) {
            boolean on = !record.isChecked();
            FromStart.tap(record);
            assertEquals(on, record.isChecked());
            assertEquals(on, TrackManager.trkMgr.isStart());
        }
    }
}
