package com.meldara.hiqiipe.map;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.OV_MapView.OV_MapView;
import android.view.MotionEvent;
import com.meldara.coordinateconvertor.MathTool;
import ZHD.Coordlib.struct.ZHDDatumPar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.ZhdGisApplication;
import com.meldara.communication.DiastimeterManager;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.Symbol;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.presenter.DtlManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.PrjBuilder;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.ItemViews.AutomaticAcquisitionFragment;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.DiastimeterActivity;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.PickOffsetActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.StartActivity;
import com.meldara.hiqiipe.settings.TrackReplayActivity;
import com.meldara.peripheral.view.ItemViews.CompassView;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.trackmanager.model.model.DBCombin;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackPointInfo;
import com.meldara.trackmanager.model.model.TrackService;
import com.meldara.utils.CoordinateTransformUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen's tools, from the start: splash, trial, MainActivity with the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class MapToolJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MapFragment map;
    private Intent toMain;

    @Before
    public void trialToMap() throws Exception {
        for (Object[] single : new Object[][]{{ProjectEntity.class, "mInstance"}, {DtlManager.class, "mInstance"},
                {DBCombin.class, "instance"}, {DBTrack.class, "mInStance"}}) {
            FromStart.set((Class<?>) single[0], (String) single[1], null);
        }
        toMain = FromStart.start();
    }

    private void openMap() {
        controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    private String names(int barId) {
        return MapBars.names(map, barId);
    }

    private <T> T shownMap(Class<T> type) {
        return MapBars.shown(map, type);
    }

    /** The compass shows when the display setting asks for it, turns with the device and goes when switched off. */
    @Test
    public void compassFollowsTheSensorAndTheDisplaySetting() {
        SystemSettingManager.getInstance().setIsDisplayCompass(true);
        openMap();
        RelativeLayout holder = (RelativeLayout) map.getView().findViewById(R.id.compass_view);
        CompassView compass = (CompassView) holder.getChildAt(0);
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90f, 0f, 0f}).build());
        assertEquals(90f, compass.getBearing(), 0f);
        android.view.accessibility.AccessibilityEvent spoken = android.view.accessibility.AccessibilityEvent.obtain();
        assertTrue(compass.dispatchPopulateAccessibilityEvent(spoken));
        assertEquals("[90.0]", spoken.getText().toString());
        // on a display turned a quarter, two redraws without a new reading keep the dial on that bearing
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        compass.draw(canvas);
        compass.draw(canvas);
        assertEquals(90f, compass.getBearing(), 0f);
        // turned the other way, a reading of 30 degrees shows as 30 less a quarter turn: the dial turns by +60
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{30f, 0f, 0f}).build());
        final List<Float> turns = new java.util.ArrayList<>();
        compass.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turns.add(degrees);
                super.rotate(degrees);
            }
        });
        assertEquals(60f, turns.get(0), 0f);

        SystemSettingManager.getInstance().setIsDisplayCompass(false);
        controller.pause().resume();
        assertEquals(0, holder.getChildCount());
        // taken off the screen, it no longer listens to the sensor
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{45f, 0f, 0f}).build());
        assertEquals(30f, compass.getBearing(), 0f);
    }

    /** A phone without an orientation sensor still shows the compass. */
    @Test
    public void compassShowsWithoutAnOrientationSensor() {
        SystemSettingManager.getInstance().setIsDisplayCompass(true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION));
        openMap();
        assertEquals(1, ((RelativeLayout) map.getView().findViewById(R.id.compass_view)).getChildCount());
    }

    /**
     * The shortcut bar, with its four shortcuts switched on in the settings. With a fix, the
     * detail-point shortcut writes one point to the project's .dtl file; without a receiver PPK is
     * refused; NTRIP opens the CORS screen; sketch shows its notice.
     */
    @Test
    public void shortcutsCollectADetailPointAndOpenTheirScreens() throws Exception {
        SystemSettingManager settings = SystemSettingManager.getInstance();
        settings.setIsShowShortcutBarCollectDetialPoint(true);
        settings.setIsShowShortcutBarCollectPPKSurvey(true);
        settings.setIsShowShortcutBarOthersNtripSetting(true);
        settings.setIsShowShortcutBarOthersSketch(true);
        openProject();
        DtlCollectSettingInfo dtl = settings.getDtlCollectSettingInfo();
        dtl.setAutoCollect(false);
        settings.setDtlCollectSettingInfo(dtl);
        // the point service, bound as Android binds it
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, TrackService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, TrackService.class),
                Robolectric.buildService(TrackService.class).create().get().onBind(bind));
        openMap();
        assertEquals("Detail point|PPK survey|NTRIP setting|Sketch|", names(R.id.mapToolbar_shortcut));

        positionAt(113.5, 22.5);
        // the first press binds the point service; the point goes once it is bound
        press(R.id.mapToolbar_shortcut, 0);
        press(R.id.mapToolbar_shortcut, 0);
        File file = new File(ProjectEntity.getInstance().getPrjDir(), "dtl/" + dtl.getFileName() + ".dtl");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("pt0\t") && !text.contains("pt1"));

        press(R.id.mapToolbar_shortcut, 1);
        assertEquals(app.getString(R.string.fragment_shortcut_tool_ppk_collect_device_not_support), ShadowToast.getTextOfLatestToast());
        press(R.id.mapToolbar_shortcut, 2);
        assertEquals("com.meldara.cors.view.CorsManagerActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        press(R.id.mapToolbar_shortcut, 3);
        assertEquals("This feature has not been provided to the outside world", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Automatic detail points as the settings give them at first (by time, every 5 s): the
     * shortcut opens the project's .dtl; the phone's next fix is its first point and a fix 5 s
     * later the second. Pressed again, the shortcut offers to end the collection.
     */
    @Test
    public void automaticDetailPointsAreWrittenFromTheFixes() throws Exception {
        SystemSettingManager settings = SystemSettingManager.getInstance();
        settings.setIsShowShortcutBarCollectDetialPoint(true);
        openProject();
        DtlCollectSettingInfo dtl = settings.getDtlCollectSettingInfo();
        assertTrue(dtl.isAutoCollect());
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, TrackService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, TrackService.class),
                Robolectric.buildService(TrackService.class).create().get().onBind(bind));
        openMap();
        MapBars.phoneAt(22.5, 113.5, 0);
        press(R.id.mapToolbar_shortcut, 0);
        assertEquals(app.getString(R.string.dtl_pick_open_success), ShadowToast.getTextOfLatestToast());
        File file = new File(ProjectEntity.getInstance().getPrjDir(), "dtl/" + dtl.getFileName() + ".dtl");
        for (int s = 1; s <= 3; s++) MapBars.phoneAt(22.5, 113.5, s);
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("pt0\t") && !text.contains("pt1\t"));
        MapBars.phoneAt(22.5, 113.5, 6);
        text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("pt1\t"));
        press(R.id.mapToolbar_shortcut, 0);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertFalse(DtlManager.getInstance().isAutoCollecting());
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    /** The receiver stand-in's demo fix at a place, once the fix is there; switched off again after the test. */
    private void positionAt(double lon, double lat) throws Exception {
        GpsManager.getInstance().toggleGpsDemo(true, lon, lat, 10);
        for (int i = 0; i < 50 && !at(GpsManager.getInstance().getCurrentLocation(), lon, lat); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean at(GpsLocation fix, double lon, double lat) {
        return fix.isPositioned() && Math.abs(Math.toDegrees(fix.L) - lon) < 1e-3 && Math.abs(Math.toDegrees(fix.B) - lat) < 1e-3;
    }

    /** The offset collect type chosen on the map with the project's point layer as edit layer: its screen opens. */
    private PickOffsetActivity openOffsetScreen() throws Exception {
        openProject();
        openMap();
        map.setEditLayer("wells.ed2");
        shadowOf(Looper.getMainLooper()).idle();
        chooseCollectType(4);
        PickOffsetActivity offset = Robolectric.buildActivity(PickOffsetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return offset;
    }

    private static void choose(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Offset point by one point, distance and azimuth, the point taken from the GPS fix.
     * Saving without the distance and azimuth is refused; with them the offset point is added to
     * the edit layer, 10 m due east of the fix, and the screen closes.
     */
    @Test
    public void offsetPointFromTheGpsFixIsAddedToTheEditLayer() throws Exception {
        PickOffsetActivity offset = openOffsetScreen();
        assertEquals(0, TempDataManage.getInstance().getPointCount("wells.ed2"));
        choose(offset, R.id.sp_pick_type, 2);
        choose(offset, R.id.sp_type1, 1);
        MenuItem save = new RoboMenuItem(R.id.menu_pick_offset);
        // with A's B and L empty, their labels are starred
        offset.onOptionsItemSelected(save);
        assertEquals(offset.getString(R.string.pick_offset_input_null), ShadowToast.getTextOfLatestToast());
        assertEquals("B*:", ((TextView) offset.findViewById(R.id.input_A_B_tv)).getText().toString());
        positionAt(113.5, 22.5);
        FromStart.tap(offset.findViewById(R.id.A_pick_gps));
        shadowOf(Looper.getMainLooper()).idle();
        double latA = Double.parseDouble(((EditText) offset.findViewById(R.id.input_A_B)).getText().toString());
        double lonA = Double.parseDouble(((EditText) offset.findViewById(R.id.input_A_L)).getText().toString());
        assertEquals(22.5, latA, 1e-3);
        assertEquals(113.5, lonA, 1e-3);

        offset.onOptionsItemSelected(save);
        assertEquals(offset.getString(R.string.pick_offset_input_null), ShadowToast.getTextOfLatestToast());
        assertFalse(offset.isFinishing());

        choose(offset, R.id.sp_angle_input_type, 1);
        type(offset, R.id.A_prama, "10");
        type(offset, R.id.B_prama, "90");
        offset.onOptionsItemSelected(save);
        assertTrue(offset.isFinishing());
        List<CoordinatePoint> points = TempDataManage.getInstance().getPoints("wells.ed2");
        assertEquals(1, points.size());
        assertEquals(PickMode.Offset.getByte(), points.get(0).recordType);
        // 10 m from A at azimuth 90 degrees: due east
        float[] distanceAndBearing = new float[2];
        Location.distanceBetween(latA, lonA, Math.toDegrees(points.get(0).latitude), Math.toDegrees(points.get(0).longitude), distanceAndBearing);
        assertEquals(10, distanceAndBearing[0], 0.05);
        assertEquals(90, distanceAndBearing[1], 0.5);
    }

    private void chooseCollectType(int position) {
        MapBars.chooseCollectType(map, position);
    }

    /** Creates and opens a project whose dictionary makes the point layer wells and the line layer roads. */
    private void openProject() throws Exception {
        DamInfo dam = new DamInfo();
        dam.setSpatialPath(tmp.getRoot() + "/dam/local.dam");
        dam.setDatumPar(new ZHDDatumPar());
        PrjBuilder builder = new PrjBuilder();
        builder.setRef(dam);
        DictionaryInfo dic = new DictionaryInfo();
        for (String name : new String[]{"wells", "roads"}) {
            FeatureInfo layer = new FeatureInfo();
            layer.Name = name;
            layer.Type = name.equals("wells") ? FeatureInfo.FeatureType.GeometryTypePnt : FeatureInfo.FeatureType.GeometryTypeLin;
            layer.setSymbol(new Symbol(null));
            dic.Add(layer);
        }
        builder.setDicInfo(dic);
        File folder = new File(tmp.getRoot(), "roads");
        builder.createProject(folder.getPath(), "roads", "Li", "d.dic");
        ProjectManager.getInstance().openProject(new File(folder, "roads.prj").getPath());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings, fix and project end with the test, as with the process. */
    @After
    public void endProcess() {
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        SystemSettingManager settings = SystemSettingManager.getInstance();
        settings.setIsShowShortcutBarCollectDetialPoint(false);
        settings.setIsShowShortcutBarCollectPPKSurvey(false);
        settings.setIsShowShortcutBarOthersNtripSetting(false);
        settings.setIsShowShortcutBarOthersSketch(false);
        settings.setIsDisplayCompass(true);
        DiastimeterManager.getInstance().disconnect();
        DBTrack.getInstance().closeDB();
        if (ProjectManager.getInstance() != null) ProjectManager.getInstance().closeProject();
        MathTool.release();
    }

    /**
     * Offset point, the four methods on plane coordinates, A and B 10 m apart: two points with distances,
     * two points with angles and one point with distance and azimuth give one point each; start,
     * end and a 2.5 m spacing give the three points between.
     */
    @Test
    public void eachOffsetMethodAddsItsPoints() throws Exception {
        String[][] params = {{"6", "8"}, {"45", "45"}, {"10", "90"}, {"2.5", ""}};
        int[] added = {1, 1, 1, 3};
        PickOffsetActivity offset = openOffsetScreen();
        int count = 0;
        for (int method = 0; method < 4; method++) {
            if (method > 0) {
                chooseCollectType(4);
                offset = Robolectric.buildActivity(PickOffsetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            choose(offset, R.id.sp_pick_type, method);
            choose(offset, R.id.sp_type1, 2);
            choose(offset, R.id.sp_type2, 2);
            choose(offset, R.id.sp_angle_input_type, 1);
            type(offset, R.id.input_A_B, "2489000");
            type(offset, R.id.input_A_L, "500000");
            type(offset, R.id.input_A_H, "10");
            type(offset, R.id.input_B_B, "2489010");
            type(offset, R.id.input_B_L, "500000");
            type(offset, R.id.input_B_H, "10");
            type(offset, R.id.A_prama, params[method][0]);
            type(offset, R.id.B_prama, params[method][1]);
            offset.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pick_offset));
            count += added[method];
            assertTrue("method " + method, offset.isFinishing());
            assertEquals("method " + method, count, TempDataManage.getInstance().getPointCount("wells.ed2"));
        }
    }

    /**
     * A long press on the offset screen's rangefinder button
     * opens the rangefinder settings; choosing the type and the paired device connects it, and the
     * button then fills the distance from the rangefinder's last sentence.
     */
    @Test
    public void rangefinderSettingsConnectAndItsDistanceFillsTheOffset() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("TP360");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        PickOffsetActivity offset = openOffsetScreen();
        offset.findViewById(R.id.iv_blue_tooth_a).performLongClick();
        Intent toSettings = shadowOf(offset).getNextStartedActivity();
        assertEquals(DiastimeterActivity.class.getName(), toSettings.getComponent().getClassName());

        DiastimeterActivity settings = Robolectric.buildActivity(DiastimeterActivity.class, toSettings).setup().get();
        TextView status = (TextView) settings.findViewById(R.id.tv_diastimeter_status);
        FromStart.tap(FromStart.row((RecyclerView) settings.findViewById(R.id.rv_diastimeter_device), 0));
        assertEquals(settings.getString(R.string.fragment_diastimeter_select_type), status.getText().toString());
        FromStart.tap(FromStart.row((RecyclerView) settings.findViewById(R.id.rv_diastimeter_type), 2));
        FromStart.tap(FromStart.row((RecyclerView) settings.findViewById(R.id.rv_diastimeter_device), 0));
        assertEquals(settings.getString(R.string.fragment_diastimeter_connected, "TP360"), status.getText().toString());

        // the rangefinder sends a horizontal-distance sentence: 12.5 m at 45 degrees
        Object comm = field(DiastimeterManager.getInstance(), "comm");
        BluetoothSocket socket = (BluetoothSocket) field(field(comm, "connection"), "socket");
        shadowOf(socket).getInputStreamFeeder().write("$PLTIT,HV,12.50,M,45.0,D,0.0,D,12.50,M*6A".getBytes("US-ASCII"));
        for (int i = 0; i < 100 && DiastimeterManager.getInstance().readDistance() <= 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        FromStart.tap(offset.findViewById(R.id.iv_blue_tooth_a));
        assertEquals("12.500000", ((EditText) offset.findViewById(R.id.A_prama)).getText().toString());
    }

    /**
     * A point collected by GPS but not yet saved is written to its layer by the save the
     * crash handler makes first (UnExpectExceptionHandler then ends the process, so the test makes
     * that first call itself).
     */
    @Test
    public void crashSaveWritesTheUnsavedPointToItsLayer() throws Exception {
        openProject();
        openMap();
        map.setEditLayer("roads.ed2");
        positionAt(113.5, 22.5);
        chooseCollectType(0);
        collectGpsPoint();
        positionAt(113.501, 22.501);
        collectGpsPoint();
        assertEquals(2, TempDataManage.getInstance().getPointCount("roads.ed2"));
        IEFeatureClassVectorEd2 roads = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        assertEquals(0, roads.GetValidCount());

        MapFragment.getInstance().saveTempDataInException();
        assertEquals(1, roads.GetValidCount());
        assertEquals(0, TempDataManage.getInstance().getPointCount("roads.ed2"));
    }

    /** On Android killProcess(myPid()) does not return: the process is gone. Here the calling thread stops for good, so the System.exit after it never runs. */
    @Implements(android.os.Process.class)
    public static class EndingProcess extends ShadowProcess {
        static final CountDownLatch killed = new CountDownLatch(1);

        @Implementation
        protected static void killProcess(int pid) {
            killed.countDown();
            while (true) LockSupport.park();
        }
    }

    /**
     * On the engine map: the vertices of a line collected by hand taps, not yet saved, are
     * written to its layer where they were tapped when a worker thread throws, and the crash
     * handler goes on to schedule the restart of StartActivity.
     */
    @Test
    @Config(shadows = EndingProcess.class)
    public void crashOnAWorkerThreadSavesTheHandCollectedLineAndSchedulesTheRestart() throws Exception {
        FromStart.project("survey", null, "roads");
        openMap();
        OV_MapView hd = MapBars.engineMap(map);
        map.setEditLayer("roads.ed2");
        chooseCollectType(1);
        int[][] taps = {{100, 120}, {220, 180}};
        for (int[] t : taps) {
            hd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t[0], t[1], 0));
            hd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, t[0], t[1], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.setDefaultUncaughtExceptionHandler(FromStart.crashHandler()); // the throw is for the program's handler, which the tests' waits put aside
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker");
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EndingProcess.killed.await(10, TimeUnit.SECONDS));
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(StartActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        IEFeatureClassVectorEd2 roads = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        assertEquals(1, roads.GetValidCount());
        IEGeoLine line = roads.GetFeature(roads.QueryAll()[0]).GetGeometry().As(IEGeoLine.class);
        assertEquals(2, line.GetPointCount());
        for (int i = 0; i < 2; i++) {
            double[] xy = new double[2];
            MathTool.screenToMap(hd, taps[i][0], taps[i][1], xy);
            assertEquals(xy[0], line.GetGeoPoint(i).GetX(), 1);
            assertEquals(xy[1], line.GetGeoPoint(i).GetY(), 1);
        }
    }

    /**
     * Point A picked on the map: the offset screen closes for the pick; the map switches
     * to hand collection, which the Baidu map refuses, so the point is collected by GPS; that point
     * goes back to a new offset screen as A instead of into the layer.
     */
    @Test
    public void mapPickHandsTheCollectedPointBackToTheOffsetScreen() throws Exception {
        PickOffsetActivity offset = openOffsetScreen();
        choose(offset, R.id.sp_type1, 1);
        FromStart.tap(offset.findViewById(R.id.A_pick_map));
        assertTrue(offset.isFinishing());
        assertEquals(offset.getString(R.string.pick_offset_one_pt_on_map), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.plugin_collect_hand_bd_nonsupport), ShadowToast.getTextOfLatestToast());

        positionAt(113.5, 22.5);
        chooseCollectType(0);
        collectGpsPoint();
        assertEquals(0, TempDataManage.getInstance().getPointCount("wells.ed2"));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(PickOffsetActivity.class.getName(), again.getComponent().getClassName());
        OffsetData picked = again.getParcelableExtra(main.getString(R.string.pick_offset_data));
        assertTrue(picked.isPickA);
        assertEquals(22.5, Math.toDegrees(picked.info_A.latitude), 1e-3);
        assertEquals(113.5, Math.toDegrees(picked.info_A.longitude), 1e-3);
        // the offset screen comes back with A filled in decimal degrees, as chosen before the pick
        PickOffsetActivity back = Robolectric.buildActivity(PickOffsetActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5, Double.parseDouble(((EditText) back.findViewById(R.id.input_A_B)).getText().toString()), 1e-3);
        assertEquals(113.5, Double.parseDouble(((EditText) back.findViewById(R.id.input_A_L)).getText().toString()), 1e-3);
    }

    /**
     * Offset point on the engine map, after a tool there and a page left by Back (the map's views built
     * again), point A picked on the map: the pick switches the map to hand
     * collection, and a tap on the map goes back to a new offset screen as A, at the tapped point,
     * instead of into the layer; the next automatic collection collects into the layer.
     */
    @Test
    public void engineMapPickHandsTheTappedPointBackToTheOffsetScreen() throws Exception {
        main = FromStart.main();
        FromStart.project("offsets", "wells");
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        MapBars.phoneAt(22.5, 113.5, 0);
        MapBars.engineMap(map);
        map.setEditLayer("wells.ed2");
        // a tool on the engine map (centre on position), then a page and Back: the map's views are built again
        press(R.id.mapToolbar_zoom, 3);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_layer_manager));
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        OV_MapView hd = (OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView();
        chooseCollectType(4);
        PickOffsetActivity offset = Robolectric.buildActivity(PickOffsetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        choose(offset, R.id.sp_type1, 1);
        FromStart.tap(offset.findViewById(R.id.A_pick_map));
        assertTrue(offset.isFinishing());
        FromStart.backTo(main);
        hd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
        hd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 150, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TempDataManage.getInstance().getPointCount("wells.ed2"));
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(PickOffsetActivity.class.getName(), again.getComponent().getClassName());
        OffsetData picked = again.getParcelableExtra(main.getString(R.string.pick_offset_data));
        double[] tapped = new double[3];
        MathTool.screenToLatLng(hd, 150, 200, tapped);
        assertEquals(tapped[0], Math.toDegrees(picked.info_A.latitude), 1e-6);
        assertEquals(tapped[1], Math.toDegrees(picked.info_A.longitude), 1e-6);

        // automatic collection by time, a second apart: the fixes after the start are points of the layer
        SystemSettingManager settings = SystemSettingManager.getInstance();
        int way = settings.getAutoAcquisitionWay(), interval = settings.getAutomaticAcquisitionInterval();
        settings.setAutoAcquisitionWay(0);
        settings.setAutomaticAcquisitionInterval(1);
        try {
            FromStart.set(AutomaticAcquisitionFragment.class, "mInStance", null);
            MapBars.phoneAt(22.5, 113.5, 0);
            chooseCollectType(5);
            AutomaticAcquisitionFragment.newInstance().getView().findViewById(R.id.buttonFlat_accept).performClick();
            for (int s = 1; s <= 2; s++) MapBars.phoneAt(22.5, 113.5, s);
            assertEquals(2, TempDataManage.getInstance().getPointCount("wells.ed2"));
            assertNull(shadowOf(main).getNextStartedActivity());
            press(R.id.mapToolbar_collect_action, 0);
        } finally {
            settings.setAutoAcquisitionWay(way);
            settings.setAutomaticAcquisitionInterval(interval);
        }
    }

    /** The GPS collect button, with the fix confirmed in the data dialog. */
    private void collectGpsPoint() {
        press(R.id.mapToolbar_collect_action, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A track of the open project, replayed on the map from the track replay page: play
     * draws the track and moves the marker along it; turned to landscape, pause holds it and stop
     * (confirmed) takes the replay off the map.
     */
    @Test
    public void trackReplayPlaysPausesAndStopsOnTheMap() throws Exception {
        openProject();
        openMap();
        recordTrack(new double[][]{{22.5, 113.5}, {22.5005, 113.5}, {22.501, 113.5}});
        TrackReplayActivity page = Robolectric.buildActivity(TrackReplayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(page.findViewById(R.id.btn_track_play));
        backToHub(shadowOf(page).getNextStartedActivity());
        View replay = map.getView().findViewById(R.id.ll_map_track_replay_port);
        assertEquals(View.VISIBLE, replay.getVisibility());

        View play = map.getView().findViewById(R.id.ly_play_start_pause_port);
        TextView playText = (TextView) map.getView().findViewById(R.id.tv_start_pause_port);
        FromStart.tap(play);
        assertEquals(main.getString(R.string.fragment_track_replay_pause), playText.getText().toString());
        Polyline line = overlay(Polyline.class);
        assertEquals(3, line.getPoints().size());
        assertEquals(line.getPoints().get(0), overlay(Marker.class).getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(line.getPoints().get(1), overlay(Marker.class).getPosition());

        // turned to landscape: the replay bar alone at the bottom, the control bar not under it
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        replay = map.getView().findViewById(R.id.ll_map_track_replay_land);
        assertTrue(replay.isShown());
        assertFalse(map.getView().findViewById(R.id.ll_map_control_port).isShown());
        playText = (TextView) map.getView().findViewById(R.id.tv_start_pause_land);
        FromStart.tap(map.getView().findViewById(R.id.ly_play_start_pause_land));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(main.getString(R.string.fragment_track_replay_start), playText.getText().toString());
        assertEquals(line.getPoints().get(1), overlay(Marker.class).getPosition());

        FromStart.tap(map.getView().findViewById(R.id.ly_play_stop_land));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, replay.getVisibility());
        assertNull(overlay(Polyline.class));
        assertNull(overlay(Marker.class));
    }

    /** A track replayed on the map, then menu New project: the replay is over, and turned to landscape the old replay bar does not come back. */
    @Test
    public void aTrackReplayEndsWhenAProjectIsOpened() throws Exception {
        openProject();
        openMap();
        recordTrack(new double[][]{{22.5, 113.5}, {22.501, 113.5}});
        TrackReplayActivity page = Robolectric.buildActivity(TrackReplayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(page.findViewById(R.id.btn_track_play));
        backToHub(shadowOf(page).getNextStartedActivity());
        FromStart.menuProject(main, "pond", "Default.dic");
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.getView().findViewById(R.id.ll_map_track_replay_land).isShown());
    }

    /** Play, pause and play again within a step: the marker goes on one point a step, not two. */
    @Test
    public void aReplayPausedAndPlayedAgainGoesOnOnePointAStep() throws Exception {
        openProject();
        openMap();
        recordTrack(new double[][]{{22.5, 113.5}, {22.5005, 113.5}, {22.501, 113.5}, {22.5015, 113.5}});
        replayPage();
        View play = map.getView().findViewById(R.id.ly_play_start_pause_port);
        FromStart.tap(play);
        FromStart.tap(play);
        FromStart.tap(play);
        Polyline line = overlay(Polyline.class);
        assertEquals(line.getPoints().get(1), overlay(Marker.class).getPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(line.getPoints().get(2), overlay(Marker.class).getPosition());
    }

    /** A replay paused, then a later track picked on the replay page: play draws that track, not the old one. */
    @Test
    public void aTrackPickedAfterAPausedReplayIsTheOneReplayed() throws Exception {
        openProject();
        openMap();
        recordTrack(new double[][]{{22.5, 113.5}, {22.501, 113.5}});
        replayPage();
        FromStart.tap(map.getView().findViewById(R.id.ly_play_start_pause_port));
        FromStart.tap(map.getView().findViewById(R.id.ly_play_start_pause_port));
        recordTrack(new double[][]{{22.6, 113.6}, {22.601, 113.6}, {22.602, 113.6}});
        replayPage();
        FromStart.tap(map.getView().findViewById(R.id.ly_play_start_pause_port));
        List<LatLng> line = overlay(Polyline.class).getPoints();
        double[] last = CoordinateTransformUtil.WGS84ToBD09(113.6, 22.602);
        assertEquals(last[1], line.get(line.size() - 1).latitude, 1e-9);
        assertEquals(last[0], line.get(line.size() - 1).longitude, 1e-9);
    }

    /** The track replay page over the map, its play button pressed: back on the map with the page's range. */
    private void replayPage() throws Exception {
        TrackReplayActivity page = Robolectric.buildActivity(TrackReplayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(page.findViewById(R.id.btn_track_play));
        backToHub(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Hands the hub the intent that a page over it returns with, as Android does for the hub's
     * launch mode: with FLAG_ACTIVITY_CLEAR_TOP a singleTop hub (or one of the standard mode with
     * FLAG_ACTIVITY_SINGLE_TOP) takes it in onNewIntent and comes back to the front; otherwise the
     * hub is finished and a new one is made from the intent.
     */
    private void backToHub(Intent intent) throws Exception {
        int mode = main.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
            controller.newIntent(intent).pause().resume();
        } else {
            controller.pause().stop().destroy();
            toMain = intent;
            openMap();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A track of the open project, a minute between points up to now, written as the track service
     * writes one: an entry in the project's track index and the current track database beside it.
     */
    private static void recordTrack(double[][] latLng) {
        String folder = ProjectEntity.getInstance().getTrackFolder();
        new File(folder).mkdirs();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        long now = System.currentTimeMillis();
        DBCombin index = DBCombin.getInstance();
        assertTrue(index.openCreateDB(folder + "TrackCombine.tkcmb"));
        String name = index.getCreateTrkDBUse(ProjectEntity.getInstance().getProjectName(), "00000000", time.format(now), "", true);
        DBTrack track = DBTrack.getInstance();
        assertTrue(track.open(folder + name + ".trk"));
        for (int i = 0; i < latLng.length; i++) {
            TrackPointInfo p = new TrackPointInfo();
            p.DateTime = time.format(now - (latLng.length - i) * 60000L);
            p.GPSPoint.B = Math.toRadians(latLng[i][0]);
            p.GPSPoint.L = Math.toRadians(latLng[i][1]);
            track.addPoint(p);
        }
    }

    /** The Baidu map's overlay of a kind, or null. */
    private <T> T overlay(Class<T> type) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("mOverlays");
        f.setAccessible(true);
        for (Object o : (List<?>) f.get(((MapView) shownMap(BdMapFragment.class).getMapView()).getMap())) {
            if (type.isInstance(o)) return type.cast(o);
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

}
