package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.gc.materialdesign.widgets.Dialog;

import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.datamanager.view.ElementListFragment;
import com.meldara.gis.mapmanager.model.HMapDataModel;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.SmoothCollectFragment;
import com.meldara.gis.systemsetting.view.ItemViews.AutomaticAcquisitionFragment;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.SmoothCollectActivity;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.view.ItemViews.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import server.baidu.GeoconvServer;

/** Collection and editing jobs on the default (Baidu) map, from the start: splash, trial, MainActivity with the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class EditJobsTest {
    private MainActivity main;
    private MapFragment map;
    private Intent toMain;
    private double hdop;
    private boolean centreCollect, photoShortcut;
    private int autoWay, autoInterval;

    @Before
    public void trialToMap() throws Exception {
        // App singletons outlive a test in this JVM; these would carry the last test's map and views.
        FromStart.set(AutomaticAcquisitionFragment.class, "mInStance", null);
        FromStart.set(CollectHelper.class, "mInstance", null);
        toMain = FromStart.start();
        SystemSettingManager settings = SystemSettingManager.getInstance();
        hdop = settings.getHdop();
        centreCollect = settings.isMapCenterCollectOpen();
        photoShortcut = settings.isShowShortcutBarOthersPhotograph();
        autoWay = settings.getAutoAcquisitionWay();
        autoInterval = settings.getAutomaticAcquisitionInterval();
    }

    private void openMap() {
        main = FromStart.open(toMain, MainActivity.class);
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    /** The map with a project open and the given edit layer, as the layer list hands its choice to the map. */
    private void openMapOnLayer(String layer) throws Exception {
        FromStart.project("roads", "wells", "roads", "fields");
        openMap();
        map.setEditLayer(layer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void chooseCollectType(int position) {
        MapBars.chooseCollectType(map, position);
    }

    /** Runs the receiver stand-in's demo position until the condition holds (FromStart.until: failing after a minute). */
    private void runReceiverUntil(java.util.concurrent.Callable<Boolean> done) {
        FromStart.until(done);
    }

    private void startReceiver() throws Exception {
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        runReceiverUntil(() -> GpsManager.getInstance().getCurrentLocation().isPositioned());
    }

    private static int collected(String layer) {
        return TempDataManage.getInstance().getPointCount(layer);
    }

    /**
     * The open project ends with the test, as with the process. The settings these tests change
     * live on in the settings database: they are set back.
     */
    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        SystemSettingManager settings = SystemSettingManager.getInstance();
        settings.setHdop(hdop);
        settings.setIsMapCenterCollectOpen(centreCollect);
        settings.setIsShowShortcutBarOthersPhotograph(photoShortcut);
        settings.setAutoAcquisitionWay(autoWay);
        settings.setAutomaticAcquisitionInterval(autoInterval);
        if (ProjectEntity.getInstance() != null && ProjectEntity.getInstance().getProjectInfo() != null) {
            ProjectManager.getInstance().closeProject();
        }
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    private BaiduMap baiduMap() {
        return MapBars.baiduMap(map);
    }

    /** A tap on the map, as the map hands it to the listener the running tool set. */
    private void tap(double lat, double lng) throws Exception {
        tap(new LatLng(lat, lng));
    }

    private void tap(LatLng at) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("mOnMapClickListener");
        f.setAccessible(true);
        ((BaiduMap.OnMapClickListener) f.get(baiduMap())).onMapClick(at);
    }

    private String text(int id) {
        return ((TextView) map.getView().findViewById(id)).getText().toString();
    }

    /**
     * Taps measure points one by one, each after the conversion service was asked for the one
     * before, then waits for the map to show the expected area.
     */
    private void measure(GeoconvServer geoconv, double[][] points, String area) throws Exception {
        press(R.id.mapToolbar_other, 2);
        for (double[] p : points) {
            int before = geoconv.requests.get();
            tap(p[0], p[1]);
            for (int i = 0; i < 250 && geoconv.requests.get() == before; i++) Thread.sleep(20);
        }
        runReceiverUntil(() -> area.equals(text(R.id.textView_measure_info_area_port)));
    }

    /** Three taps measure the triangle's perimeter and area. */
    @Test
    public void measureShowsPerimeterAndArea() throws Exception {
        openMap();
        try (GeoconvServer geoconv = new GeoconvServer()) {
            measure(geoconv, new double[][]{{0, 0}, {0, 0.001}, {0.001, 0.001}}, "Area: 6196m²");
        }
        assertEquals("Area: 6196m²", text(R.id.textView_measure_info_area_port));
        assertEquals("Length: 380.06m", text(R.id.textView_measure_info_length_port));
    }

    /** Measure rule: two points give the line's length, truncated to centimetres, with no closing edge and no area. */
    @Test
    public void twoPointsMeasureALineWithoutArea() throws Exception {
        openMap();
        try (GeoconvServer geoconv = new GeoconvServer()) {
            measure(geoconv, new double[][]{{0, 0}, {0, 0.001}}, "Area: 0m²");
        }
        assertEquals("Area: 0m²", text(R.id.textView_measure_info_area_port));
        assertEquals("Length: 111.31m", text(R.id.textView_measure_info_length_port));
    }

    /** Measure error path: a point that the conversion service can't be reached for is told, not silently left out of the area. */
    @Test
    public void aPointTheServiceCannotConvertIsTold() throws Exception {
        openMap();
        press(R.id.mapToolbar_other, 2);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1"); // nothing listens there
        try {
            tap(0, 0);
            runReceiverUntil(() -> "Conversion failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Opens the map on a project that holds one saved well, and waits for the map to draw it. */
    private Marker openMapOnAWell() throws Exception {
        FromStart.project("roads", "wells", "roads", "fields");
        assertEquals(1, FromStart.collectWell(RuntimeEnvironment.getApplication(), 22.5, 113.5, 10, 2489000, 500000).length);
        openMap();
        Marker[] marker = new Marker[1];
        runReceiverUntil(() -> (marker[0] = marker()) != null);
        return marker[0];
    }

    private Marker marker() throws Exception {
        return feature(Marker.class);
    }

    /** The map's first overlay of a kind that shows a saved feature, or null. */
    private <T extends Overlay> T feature(Class<T> kind) throws Exception {
        for (Overlay o : MapBars.features(map)) {
            if (kind.isInstance(o)) return kind.cast(o);
        }
        return null;
    }

    /** A tap on a marker or line, as the map hands it to the listener for its kind. */
    private void tap(Overlay feature) throws Exception {
        boolean line = feature instanceof Polyline;
        Field f = BaiduMap.class.getDeclaredField(line ? "mOnPolylineClickListener" : "mOnMarkerClickListener");
        f.setAccessible(true);
        if (line) ((BaiduMap.OnPolylineClickListener) f.get(baiduMap())).onPolylineClick((Polyline) feature);
        else ((BaiduMap.OnMarkerClickListener) f.get(baiduMap())).onMarkerClick((Marker) feature);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The delete tool asks before it deletes the tapped feature from its layer and the map. */
    @Test
    public void deleteRemovesTheTappedFeature() throws Exception {
        openMapOnAWell();
        // The delete tool clears the engine map's edit state, so that map has been shown once.
        MapBars.baseMap(map, 2);
        MapBars.baseMap(map, 0);
        runReceiverUntil(() -> marker() != null);
        Marker well = marker();
        press(R.id.mapToolbar_collect, 0);
        tap(well);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.plugin_delete_suf), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
        assertFalse(well.isVisible());
    }

    /** The nodes of a shape given as latitude, longitude pairs, each with its plane place near the project's origin. */
    private static ArrayList<CoordinatePoint> nodes(double[][] shape) {
        ArrayList<CoordinatePoint> nodes = new ArrayList<>();
        for (double[] p : shape) {
            CoordinatePoint node = new CoordinatePoint(p[0], p[1], 10);
            node.setMapX(2489000 + (p[0] - 22.5) * 110000);
            node.setMapY(500000 + (p[1] - 113.5) * 100000);
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Identify, then a tap on the feature's overlay lists it; back on the map (drawn anew), with
     * identify still on, a tap does so again. A line takes a tap a second after it is drawn.
     */
    private void identifyTwice(Class<? extends Overlay> kind) throws Exception {
        runReceiverUntil(() -> feature(kind) != null);
        press(R.id.mapToolbar_other, 3);
        for (int round = 0; round < 2; round++) {
            if (kind == Polyline.class) Thread.sleep(1100);
            tap(feature(kind));
            Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
            assertTrue(String.valueOf(page), page instanceof ElementListFragment);
            main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            shadowOf(Looper.getMainLooper()).idle();
            runReceiverUntil(() -> feature(kind) != null);
        }
    }

    /** Identify shows the tapped well in the feature list. */
    @Test
    public void identifyListsTheTappedFeature() throws Exception {
        openMapOnAWell();
        identifyTwice(Marker.class);
    }

    /** Identify shows the tapped road (a line) in the feature list. */
    @Test
    public void identifyListsTheTappedLine() throws Exception {
        FromStart.project("roads", "wells", "roads", "fields");
        HMapDataModel data = new HMapDataModel();
        data.init(RuntimeEnvironment.getApplication(), ProjectManager.getInstance().getCurEntity());
        data.setEditLayer("roads.ed2");
        ArrayList<CoordinatePoint> nodes = new ArrayList<>();
        for (double[] p : new double[][]{{22.5, 113.5, 2489000, 500000}, {22.501, 113.501, 2489110, 500100}}) {
            CoordinatePoint node = new CoordinatePoint(p[0], p[1], 10);
            node.setMapX(p[2]);
            node.setMapY(p[3]);
            nodes.add(node);
        }
        assertEquals(1, data.saveFeature(nodes).length);
        openMap();
        identifyTwice(Polyline.class);
    }

    /**
     * Identify across kinds: with identify on, a tap on a saved point, then (after Back) on a line,
     * then on a polygon, each lists its own feature.
     */
    @Test
    public void identifyListsAPointALineAndAPolygonInTurn() throws Exception {
        FromStart.project("roads", "wells", "roads", "fields");
        HMapDataModel data = new HMapDataModel();
        data.init(RuntimeEnvironment.getApplication(), ProjectManager.getInstance().getCurEntity());
        double[][][] shapes = {{{22.5, 113.5}}, {{22.5, 113.5}, {22.501, 113.501}}, {{22.51, 113.51}, {22.52, 113.51}, {22.52, 113.52}}};
        String[] layers = {"wells.ed2", "roads.ed2", "fields.ed2"};
        for (int k = 0; k < 3; k++) {
            data.setEditLayer(layers[k]);
            assertEquals(1, data.saveFeature(nodes(shapes[k])).length);
        }
        openMap();
        runReceiverUntil(() -> feature(Polygon.class) != null);
        press(R.id.mapToolbar_other, 3);
        for (int k = 0; k < 3; k++) {
            if (k == 1) Thread.sleep(1100);
            if (k < 2) tap(k == 0 ? (Overlay) feature(Marker.class) : feature(Polyline.class));
            else {
                // inside the drawn field: the mean of its corners
                double lat = 0, lng = 0;
                for (LatLng c : feature(Polygon.class).getPoints()) {
                    lat += c.latitude / 3;
                    lng += c.longitude / 3;
                }
                tap(lat, lng);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
            assertTrue(String.valueOf(page), page instanceof ElementListFragment);
            assertEquals(java.util.Collections.singleton(layers[k]),
                    ((java.util.Map<?, ?>) page.getArguments().getSerializable(ElementListFragment.SELECT_ELEMENTS_TAG)).keySet());
            main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            shadowOf(Looper.getMainLooper()).idle();
            runReceiverUntil(() -> feature(Polygon.class) != null);
        }
    }

    /**
     * A field deleted with the delete tool, beside a saved well, is no longer
     * listed by identify when its place is tapped again.
     */
    @Test
    public void identifyListsNoFieldAfterTheDeleteToolTookIt() throws Exception {
        FromStart.project("roads", "wells", "roads", "fields");
        assertEquals(1, FromStart.collectWell(RuntimeEnvironment.getApplication(), 22.5, 113.5, 10, 2489000, 500000).length);
        HMapDataModel data = new HMapDataModel();
        data.init(RuntimeEnvironment.getApplication(), ProjectManager.getInstance().getCurEntity());
        data.setEditLayer("fields.ed2");
        assertEquals(1, data.saveFeature(nodes(new double[][]{{22.51, 113.51}, {22.52, 113.51}, {22.52, 113.52}})).length);
        openMap();
        // The delete tool clears the engine map's edit state, so that map has been shown once.
        MapBars.baseMap(map, 2);
        MapBars.baseMap(map, 0);
        runReceiverUntil(() -> feature(Polygon.class) != null);
        // inside the drawn field: the mean of its corners
        double lat = 0, lng = 0;
        for (LatLng c : feature(Polygon.class).getPoints()) {
            lat += c.latitude / 3;
            lng += c.longitude / 3;
        }
        press(R.id.mapToolbar_collect, 0);
        tap(lat, lng);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("fields.ed2").GetValidCount());
        press(R.id.mapToolbar_other, 3);
        tap(lat, lng);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertFalse(String.valueOf(page), page instanceof ElementListFragment);
    }

    /** The photo button opens the camera on the project's photo folder. */
    @Test
    public void photoButtonOpensTheCameraOnTheProjectPhotoFolder() throws Exception {
        SystemSettingManager.getInstance().setIsShowShortcutBarOthersPhotograph(true);
        FromStart.project("roads", "wells", "roads", "fields");
        openMap();
        press(R.id.mapToolbar_collect, 1);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        String key = main.getString(R.string.activity_tools_photograph);
        ToolsItemInfo info = (ToolsItemInfo) camera.getBundleExtra(key).getSerializable(key);
        assertEquals(ProjectEntity.getInstance().getProjectInfo().getPhotosDir(), info.getPath());
    }

    /** Starts automatic collection by time, one second apart, and lets it collect two points. */
    private void startAutoCollection() throws Exception {
        SystemSettingManager.getInstance().setAutoAcquisitionWay(0);
        SystemSettingManager.getInstance().setAutomaticAcquisitionInterval(1);
        chooseCollectType(5);
        AutomaticAcquisitionFragment.newInstance().getView().findViewById(R.id.buttonFlat_accept).performClick();
        runReceiverUntil(() -> collected("roads.ed2") >= 2);
    }

    /** Hand and snapping collection answer that the Baidu map does not support them. */
    @Test
    public void handAndSnapCollectionAreNotSupportedOnBaidu() throws Exception {
        openMapOnLayer("wells.ed2");
        chooseCollectType(1);
        assertEquals(main.getString(R.string.plugin_collect_hand_bd_nonsupport), ShadowToast.getTextOfLatestToast());
        chooseCollectType(6);
        assertEquals(main.getString(R.string.plugin_collect_catch_bd_nonsupport), ShadowToast.getTextOfLatestToast());
        assertEquals(0, collected("wells.ed2"));
    }

    /** Automatic collection by time adds a vertex per interval to the edit line. */
    @Test
    public void automaticCollectionAddsAVertexPerInterval() throws Exception {
        openMapOnLayer("roads.ed2");
        startReceiver();
        startAutoCollection();
        assertEquals(2, collected("roads.ed2"));
        for (CoordinatePoint p : TempDataManage.getInstance().getPoints("roads.ed2")) {
            assertEquals(PickMode.Auto.getByte(), p.recordType);
        }
    }

    /**
     * Automatic collection by the phone's own GPS: once the time dialog is accepted, each fix a second apart is a
     * vertex; Collect, the running tool's own button, ends the collection, and a second press
     * shows the dialog again.
     */
    @Test
    public void collectEndsAutomaticCollectionStartedFromTheDialog() throws Exception {
        startAutomaticCollection("roads.ed2");
        for (int s = 1; s <= 3; s++) MapBars.phoneAt(22.5 + s * 1e-5, 113.5, s);
        assertEquals(3, collected("roads.ed2"));
        press(R.id.mapToolbar_collect_action, 0);
        for (int s = 4; s <= 6; s++) MapBars.phoneAt(22.5 + s * 1e-5, 113.5, s);
        assertEquals(3, collected("roads.ed2"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        press(R.id.mapToolbar_collect_action, 0);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Automatic-collection filter: a fix over the HDOP limit ends the collection. */
    @Test
    public void fixOverTheHdopLimitEndsAutomaticCollection() throws Exception {
        SystemSettingManager.getInstance().setHdop(10);
        openMapOnLayer("roads.ed2");
        startReceiver();
        startAutoCollection();
        SystemSettingManager.getInstance().setHdop(0.1);
        int n = collected("roads.ed2");
        long end = System.currentTimeMillis() + 3000;
        runReceiverUntil(() -> System.currentTimeMillis() > end);
        assertEquals(n, collected("roads.ed2"));
    }

    /** Automatic-collection filter: when the user accepts a first fix over the limit, later fixes are not checked. */
    @Test
    public void acceptedFirstFixOverTheLimitCollectsWithoutChecks() throws Exception {
        SystemSettingManager.getInstance().setHdop(0.1);
        openMapOnLayer("roads.ed2");
        startReceiver();
        SystemSettingManager.getInstance().setAutoAcquisitionWay(0);
        SystemSettingManager.getInstance().setAutomaticAcquisitionInterval(1);
        chooseCollectType(5);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutomaticAcquisitionFragment.newInstance().getView().findViewById(R.id.buttonFlat_accept).performClick();
        runReceiverUntil(() -> collected("roads.ed2") >= 2);
        assertEquals(2, collected("roads.ed2"));
    }

    /** Undo takes the last vertex back, redo puts it back, and a redo with nothing undone says so. */
    @Test
    public void undoAndRedoTheLastVertex() throws Exception {
        openMapOnLayer("roads.ed2");
        startReceiver();
        startAutoCollection();
        press(R.id.mapToolbar_collect_action, 0);
        int n = collected("roads.ed2");
        CoordinatePoint last = TempDataManage.getInstance().getPoints("roads.ed2").get(n - 1);
        press(R.id.mapToolbar_collect_ways, 1);
        assertEquals(n - 1, collected("roads.ed2"));
        assertEquals("Points collected: " + (n - 1), ShadowToast.getTextOfLatestToast());
        press(R.id.mapToolbar_collect_ways, 2);
        assertEquals(n, collected("roads.ed2"));
        assertSame(last, TempDataManage.getInstance().getPoints("roads.ed2").get(n - 1));
        press(R.id.mapToolbar_collect_ways, 2);
        assertEquals(main.getString(R.string.collect_tip_no_gather), ShadowToast.getTextOfLatestToast());
    }

    /** The map on the layer, the phone's fix, then automatic collection by time (a second) started from its dialog. */
    private void startAutomaticCollection(String layer) throws Exception {
        openMapOnLayer(layer);
        MapBars.phoneAt(22.5, 113.5, 0);
        SystemSettingManager.getInstance().setAutoAcquisitionWay(0);
        SystemSettingManager.getInstance().setAutomaticAcquisitionInterval(1);
        chooseCollectType(5);
        AutomaticAcquisitionFragment.newInstance().getView().findViewById(R.id.buttonFlat_accept).performClick();
    }

    /** The map manager's own redo (the redo outside collection) with nothing undone keeps the area and its outline drawn. */
    @Test
    public void managerRedoWithNothingUndoneKeepsTheDrawnArea() throws Exception {
        startAutomaticCollection("fields.ed2");
        for (int s = 1; s <= 3; s++) MapBars.phoneAt(22.5 + s * 1e-5, 113.5 + s * s * 1e-5, s);
        press(R.id.mapToolbar_collect_action, 0);
        BdLayerManager.getInstance().redo();
        int shown = 0;
        for (Overlay o : MapBars.features(map)) {
            if ((o instanceof Polygon || o instanceof Polyline) && o.isVisible()) shown++;
        }
        assertEquals(2, shown);
    }

    /** With map-centre collection on, the collect type adds the point under the centre cross, back in WGS-84. */
    @Test
    public void mapCentreCollectionAddsTheCentrePoint() throws Exception {
        SystemSettingManager.getInstance().setIsMapCenterCollectOpen(true);
        openMapOnLayer("wells.ed2");
        baiduMap().setMapStatus(MapStatusUpdateFactory.newLatLng(BdMapHelper.getLatLngFromGps(22.5, 113.5)));
        chooseCollectType(3);
        assertEquals(1, collected("wells.ed2"));
        CoordinatePoint p = TempDataManage.getInstance().getPoints("wells.ed2").get(0);
        assertEquals(22.5, p.getX(), 1e-4);
        assertEquals(113.5, p.getY(), 1e-4);
        assertEquals(PickMode.Manual.getByte(), p.recordType);
    }

    /** Smoothed collection chosen on the collect bar with three fixes to a mean: its screen, opened. */
    private ActivityController<SmoothCollectActivity> smoothCollectOfThree() {
        main.getSharedPreferences(main.getString(R.string.fragment_smooth_collect_share_preferences_name), Context.MODE_PRIVATE).edit()
                .putInt(main.getString(R.string.fragment_smooth_collect_share_preferences_smooth_count), 3).commit();
        chooseCollectType(2);
        return Robolectric.buildActivity(SmoothCollectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The map on wells.ed2 with the receiver on, and smoothed collection of three fixes run to its mean. */
    private SmoothCollectActivity smoothedThreeFixesTaken() throws Exception {
        openMapOnLayer("wells.ed2");
        startReceiver();
        SmoothCollectActivity smooth = smoothCollectOfThree().get();
        TextView x = (TextView) smooth.findViewById(R.id.pick_smooth_value_x);
        runReceiverUntil(() -> ((TextView) smooth.findViewById(R.id.pick_smooth_start)).getText().toString()
                .equals(smooth.getString(R.string.pick_smooth_btn_start)) && !x.getText().toString().contains("-1"));
        return smooth;
    }

    /** Smoothed collection averages the fixes it takes and saves the mean as one vertex. */
    @Test
    public void smoothedCollectionSavesTheMeanOfItsFixes() throws Exception {
        SmoothCollectActivity smooth = smoothedThreeFixesTaken();
        FromStart.tap(smooth.findViewById(R.id.pick_smooth_save));
        Field f = SmoothCollectFragment.class.getDeclaredField("gpsPoints");
        f.setAccessible(true);
        double b = 0;
        for (GpsPoint p : (GpsPoint[]) f.get(smooth.getSupportFragmentManager().getFragments().get(0))) b += p.B / 3;
        assertEquals(1, collected("wells.ed2"));
        CoordinatePoint saved = TempDataManage.getInstance().getPoints("wells.ed2").get(0);
        assertEquals(b, saved.latitude, 1e-12);
        assertEquals(PickMode.Smooth.getByte(), saved.recordType);
    }

    /** A smoothed mean south of the equator, at latitude -12.5, is saved like any other. */
    @Test
    public void smoothedCollectionSavesANegativeLatitude() throws Exception {
        openMapOnLayer("wells.ed2");
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, -12.5, 10);
        runReceiverUntil(() -> GpsManager.getInstance().getCurrentLocation().isPositioned());
        SmoothCollectActivity smooth = smoothCollectOfThree().get();
        TextView x = (TextView) smooth.findViewById(R.id.pick_smooth_value_x);
        runReceiverUntil(() -> ((TextView) smooth.findViewById(R.id.pick_smooth_start)).getText().toString()
                .equals(smooth.getString(R.string.pick_smooth_btn_start)) && x.getText().toString().contains("-12"));
        FromStart.tap(smooth.findViewById(R.id.pick_smooth_save));
        assertEquals(1, collected("wells.ed2"));
    }

    /** Of three smoothed fixes, the last row long-pressed and deleted goes; the other two stay, and their mean saves with their fix. */
    @Test
    public void smoothedCollectionDeletesOnlyTheLongPressedRow() throws Exception {
        SmoothCollectActivity smooth = smoothedThreeFixesTaken();
        RecyclerView rows = (RecyclerView) smooth.findViewById(R.id.rv_coord_info);
        assertEquals(3, rows.getAdapter().getItemCount());
        FromStart.row(rows, 2).findViewById(R.id.ll_gps_info).performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        FromStart.tap(smooth.findViewById(R.id.pick_smooth_save));
        assertEquals(1, collected("wells.ed2"));
        assertEquals((byte) GpsManager.getInstance().getCurrentLocation().Quality,
                TempDataManage.getInstance().getPoints("wells.ed2").get(0).solutionType);
    }

    /** Smoothed collection paused and resumed (screen off and on) still takes its fixes to the end. */
    @Test
    public void smoothedCollectionGoesOnAfterPauseAndResume() throws Exception {
        openMapOnLayer("wells.ed2");
        startReceiver();
        ActivityController<SmoothCollectActivity> screen = smoothCollectOfThree();
        screen.pause().resume();
        SmoothCollectActivity smooth = screen.get();
        TextView x = (TextView) smooth.findViewById(R.id.pick_smooth_value_x);
        runReceiverUntil(() -> ((TextView) smooth.findViewById(R.id.pick_smooth_start)).getText().toString()
                .equals(smooth.getString(R.string.pick_smooth_btn_start)) && !x.getText().toString().contains("-1"));
    }
}
