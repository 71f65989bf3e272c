package com.meldara.hiqiipe.map;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.communication.DeviceManager;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.ARLoft.ARNavigationActivity;
import com.meldara.gis.mapmanager.ARLoft.Constant;
import com.meldara.gis.mapmanager.ARLoft.NearlyPoint;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.ItemViews.LoftingFragment;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.GetLoftingPointActivity;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.settings.LoftingActivity;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.view.DtlFilePointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stake-out on the default map, from the start: splash, trial, MainActivity with the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class LoftJobsTest {
    private MainActivity main;
    private MapFragment map;

    @Before
    public void trialToMap() throws Exception {
        FromStart.set(LoftingFragment.class, "mInStance", null);
        FromStart.set(ProjectEntity.class, "mInstance", null);
        main = FromStart.main();
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    /** The stake-out, the receivers and any open project end with the test, as with the process. */
    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        if (MapFragment.getInstance() != null) MapFragment.getInstance().setLoftPoint(null, false);
        DeviceManager.getInstance().disconnect();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        if (ProjectManager.getInstance() != null && ProjectManager.getInstance().getCurEntity() != null) {
            ProjectManager.getInstance().closeProject();
        }
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** A finger's tap on the stake-out toolbar's button at a position; Stake out on the bottom bar first shows the bar. */
    private void press(int position) {
        MapBars.press(map, R.id.mapToolbar_loft, position);
    }

    /** The phone's own receiver reports an RTK-fixed position (GGA) at the given degrees. */
    private void standAt(double lat, double lon) {
        MapBars.phoneAt(lat, lon, 0);
    }

    /** The popup window on screen that holds a view with this id. */
    private static View popup(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) return views.get(i);
        }
        return null;
    }

    private BaiduMap baiduMap() {
        return MapBars.baiduMap(map);
    }

    /** What the Baidu map draws now, of one kind. */
    @SuppressWarnings("unchecked")
    private <T extends Overlay> List<T> drawn(Class<T> type) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("mOverlays");
        f.setAccessible(true);
        List<T> found = new ArrayList<>();
        for (Overlay o : new ArrayList<>((List<Overlay>) f.get(baiduMap()))) {
            if (type.isInstance(o)) found.add(type.cast(o));
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses "Stake coordinate", types a latitude and longitude and confirms; gives the stake popup. */
    private View stakeTyped(String lat, String lon) {
        press(1);
        View input = popup(R.id.popup_et_loft_input_lat);
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lat)).setText(lat);
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lon)).setText(lon);
        FromStart.tap(input.findViewById(R.id.popup_btn_loft_input_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        return popup(R.id.popup_loft_pick);
    }

    /** A typed WGS-84 coordinate becomes the stake point, drawn on the Baidu map in its own datum. */
    @Test
    public void typedCoordinateIsStakedOut() throws Exception {
        standAt(22.5, 113.5);
        View stake = stakeTyped("22.501", "113.5");
        assertEquals("113.5E", text(stake, R.id.tv_loft_point_lon));
        assertEquals("22.501N", text(stake, R.id.tv_loft_point_lat));
        LatLng bd = BdMapHelper.getLatLngFromGps(22.501, 113.5);
        Marker target = drawn(Marker.class).get(0);
        assertEquals(bd.latitude, target.getPosition().latitude, 1e-9);
        assertEquals(bd.longitude, target.getPosition().longitude, 1e-9);
        assertTrue(Math.abs(bd.latitude - 22.501) > 1e-4);
    }

    /** Types each digit over the masked DMS field, as the numeric keyboard does. */
    private static void type(EditText field, String dms) {
        for (int i = 0; i < dms.length(); i++) {
            if (Character.isDigit(dms.charAt(i))) {
                field.getText().insert(i, dms.substring(i, i + 1));
            }
        }
    }

    private void pressStakeCoordinate() {
        press(1);
    }

    /** Input rules: no stake-out without a position; the S/W toggles and DMS give signed degrees. */
    @Test
    public void typedInputNeedsAPositionAndReadsHemispheresAndDms() throws Exception {
        MapBars.loft(map);
        assertEquals(main.getString(R.string.fragment_device_no_position_can_not_loft_toast), ShadowToast.getTextOfLatestToast());
        assertNull(popup(R.id.popup_et_loft_input_lat));

        standAt(22.5, 113.5);
        pressStakeCoordinate();
        View input = popup(R.id.popup_et_loft_input_lat);
        FromStart.tap(input.findViewById(R.id.popup_tv_loft_input_lat_n));
        FromStart.tap(input.findViewById(R.id.popup_tv_loft_input_lon_e));
        assertEquals(main.getString(R.string.loft_point_lnglat_type_s), text(input, R.id.popup_tv_loft_input_lat_n));
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lat)).setText("22.5");
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lon)).setText("113.5");
        FromStart.tap(input.findViewById(R.id.popup_btn_loft_input_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng south = BdMapHelper.getLatLngFromGps(-22.5, -113.5);
        assertEquals(south.latitude, drawn(Marker.class).get(0).getPosition().latitude, 1e-9);
        assertEquals(south.longitude, drawn(Marker.class).get(0).getPosition().longitude, 1e-9);
        pressStakeCoordinate(); // stop
        assertTrue(drawn(Marker.class).isEmpty());

        pressStakeCoordinate();
        input = popup(R.id.popup_et_loft_input_lat);
        Spinner types = (Spinner) input.findViewById(R.id.popup_spinner_loft_input);
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        assertEquals(View.GONE, input.findViewById(R.id.popup_tv_loft_input_lat_n).getVisibility());
        type((EditText) input.findViewById(R.id.popup_et_loft_input_lat), "22:30:03.6");
        type((EditText) input.findViewById(R.id.popup_et_loft_input_lon), "113:30:00");
        FromStart.tap(input.findViewById(R.id.popup_btn_loft_input_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng dms = BdMapHelper.getLatLngFromGps(22.501, 113.5);
        assertEquals(dms.latitude, drawn(Marker.class).get(0).getPosition().latitude, 1e-9);
        assertEquals(dms.longitude, drawn(Marker.class).get(0).getPosition().longitude, 1e-9);
    }

    /** The distance label the stake-out layer draws beside the position, after one timer tick. */
    private String distanceLabel() throws Exception {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        List<Text> labels = drawn(Text.class);
        return labels.isEmpty() ? null : labels.get(0).getText();
    }

    /**
     * Stake-out by grid, and the stake-out distance: in the open project's coordinate system a typed
     * grid point (east, north) is staked out, and the map labels the distance from the position.
     */
    @Test
    public void gridPointIsStakedOutAndItsDistanceLabelled() throws Exception {
        // a project in one of the program's own coordinate systems gives the map its coordinate converter
        FromStart.project("site", "wells");
        standAt(22.5, 113.5);
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        double[] grid = new double[3];
        MathTool.latLngToXyz(22.6, 113.5, 0, grid);
        pressStakeCoordinate();
        View input = popup(R.id.popup_et_loft_input_lat);
        Spinner types = (Spinner) input.findViewById(R.id.popup_spinner_loft_input);
        types.getOnItemSelectedListener().onItemSelected(types, null, 2, 2);
        assertEquals(main.getString(R.string.loft_input_tv_e), text(input, R.id.popup_tv_loft_input_lon));
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lon)).setText(String.format(Locale.US, "%.3f", grid[0]));
        ((EditText) input.findViewById(R.id.popup_et_loft_input_lat)).setText(String.format(Locale.US, "%.3f", grid[1]));
        FromStart.tap(input.findViewById(R.id.popup_btn_loft_input_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng bd = BdMapHelper.getLatLngFromGps(22.6, 113.5);
        assertEquals(bd.latitude, drawn(Marker.class).get(0).getPosition().latitude, 1e-6);
        assertEquals(bd.longitude, drawn(Marker.class).get(0).getPosition().longitude, 1e-6);

        FromStart.tap(popup(R.id.popup_loft_pick).findViewById(R.id.popup_loft_pick));
        String label = distanceLabel();
        assertTrue(label, label.endsWith(main.getString(R.string.activity_units_parameter_length_meter)));
        double metres = Double.parseDouble(label.replaceAll("[^0-9.]", ""));
        // 0.1 degree of latitude, less the demo receiver's drift towards the point
        assertEquals(11000, metres, 250);
    }

    /**
     * Stake-out on the engine map, arrival: a fix at the stake point ends the stake-out (its popup
     * closes), and the fixes after it still reach the map's position panel.
     */
    @Test
    public void arrivalEndsTheStakeOutAndLaterFixesGoOn() throws Exception {
        FromStart.project("site", "wells");
        MapBars.engineMap(map);
        standAt(22.5, 113.5);
        stakeTyped("22.5002", "113.5");
        FromStart.tap(popup(R.id.popup_loft_pick).findViewById(R.id.popup_loft_pick));
        standAt(22.5002, 113.5);
        assertNull(popup(R.id.popup_loft_pick));
        standAt(22.6, 113.5);
        String b = text(map.getView(), R.id.textView_X_port);
        assertTrue(b, b.startsWith("B:22.6"));
    }

    /** Stake out on, then menu New project: one tap on Stake out shows its bar on the new map. */
    @Test
    public void stakeOutAfterAProjectIsOpenedShowsItsBarAtTheFirstTap() throws Exception {
        FromStart.project("site", "wells");
        standAt(22.5, 113.5);
        MapBars.loft(map);
        FromStart.menuProject(main, "pond", "Default.dic");
        MapBars.loft(map);
        assertTrue(map.getView().findViewById(R.id.mapToolbar_loft).isShown());
    }

    /** A point tapped on the map (already Baidu datum) is staked out where it was tapped. */
    @Test
    public void pointPickedOnTheMapIsStakedOut() throws Exception {
        standAt(22.5, 113.5);
        press(2);
        Field f = BaiduMap.class.getDeclaredField("mOnMapClickListener");
        f.setAccessible(true);
        ((BaiduMap.OnMapClickListener) f.get(baiduMap())).onMapClick(new LatLng(22.51, 113.51));
        shadowOf(Looper.getMainLooper()).idle();
        View stake = popup(R.id.popup_loft_pick);
        assertTrue(text(stake, R.id.tv_loft_point_lat), text(stake, R.id.tv_loft_point_lat).startsWith("22.51"));
        FromStart.tap(stake.findViewById(R.id.popup_loft_pick));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, stake.findViewById(R.id.popup_loft_ar).getVisibility());
        Marker target = drawn(Marker.class).get(0);
        assertEquals(22.51, target.getPosition().latitude, 1e-9);
        assertEquals(113.51, target.getPosition().longitude, 1e-9);
        assertNull("picking ends with the pick", f.get(baiduMap()));
    }

    /** Capture at the stake point picks nodes of the edit layer; the Baidu map says it cannot. */
    @Test
    public void captureAtStakePointIsDeniedOnTheBaiduMap() {
        standAt(22.5, 113.5);
        press(3);
        assertEquals(main.getString(R.string.fragment_map_loft_no_support_hint), ShadowToast.getTextOfLatestToast());
        assertNull(popup(R.id.popup_loft_pick));
    }

    /** The row at a position of a list on its laid-out screen. */
    private static View row(Activity screen, int listId, int position) {
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The point library, opened by the stake bar's import while standing at a fix: its screen, laid out. */
    private ActivityController<GetLoftingPointActivity> pointLibrary() {
        standAt(22.5, 113.5);
        press(0);
        Intent toImport = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<GetLoftingPointActivity> library = Robolectric.buildActivity(GetLoftingPointActivity.class, toImport).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return library;
    }

    /** A point of a .dtl file in the point library comes back from the import screens as the stake point. */
    @Test
    public void stakePointIsImportedFromThePointLibrary() throws Exception {
        File dtl = new File(GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_dtl), "site.dtl");
        dtl.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dtl)) {
            out.write(("Name\tTime\tLatitude\tLongitude\tHeight\tX\tY\tH\tMark\tSolType\tHDOP\n"
                    + "K1\t2020-01-01 10:00:00\t22:30:03.6N\t113:30:00E\t20\t0\t0\t20\tm\t4\t0.8\n").getBytes("UTF-8"));
        }
        standAt(22.5, 113.5);
        press(0);
        ShadowActivity.IntentForResult toImport = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GetLoftingPointActivity.class.getName(), toImport.intent.getComponent().getClassName());

        GetLoftingPointActivity library = Robolectric.buildActivity(GetLoftingPointActivity.class, toImport.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(row(library, R.id.rv_dtl_files, 0).findViewById(R.id.ll_dtl_file_item));
        ShadowActivity.IntentForResult toFile = shadowOf(library).getNextStartedActivityForResult();
        DtlFilePointsActivity points = Robolectric.buildActivity(DtlFilePointsActivity.class, toFile.intent).setup().get();
        for (int i = 0; i < 50 && points.findViewById(R.id.rv_dtl_points) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FromStart.tap(row(points, R.id.rv_dtl_points, 0));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertTrue(points.isFinishing());

        shadowOf(library).receiveResult(toFile.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        assertTrue(library.isFinishing());
        Intent back = shadowOf(library).getResultIntent();
        assertEquals(toImport.requestCode, shadowOf(library).getResultCode());
        LoftingPoint k1 = (LoftingPoint) back.getBundleExtra("Tag_Lofting_Point").getSerializable("Tag_Lofting_Point");
        assertEquals("K1", k1.getName());
        assertEquals(22.501, k1.getLatitude(), 1e-9);
        assertEquals(113.5, k1.getLongitude(), 1e-9);
        shadowOf(main).receiveResult(toImport.intent, shadowOf(library).getResultCode(), back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(popup(R.id.popup_loft_pick), R.id.tv_loft_point_lat).startsWith("22.501"));
        LatLng bd = BdMapHelper.getLatLngFromGps(22.501, 113.5);
        assertEquals(bd.latitude, drawn(Marker.class).get(0).getPosition().latitude, 1e-9);
    }

    /** Import (the first button) with the point library's answer, a WGS-84 point, as MainActivity takes it; gives the stake popup. */
    private View imported(double lat, double lon) {
        press(0);
        ShadowActivity.IntentForResult toImport = shadowOf(main).getNextStartedActivityForResult();
        LoftingPoint point = new LoftingPoint();
        point.setLatitude(lat);
        point.setLongitude(lon);
        Bundle back = new Bundle();
        back.putSerializable("Tag_Lofting_Point", point);
        shadowOf(main).receiveResult(toImport.intent, toImport.requestCode, new Intent().putExtra("Tag_Lofting_Point", back));
        shadowOf(Looper.getMainLooper()).idle();
        return popup(R.id.popup_loft_pick);
    }

    /** An imported point's Navigation, pressed twice, hands it to the phone's map app each time. */
    @Test
    public void importedPointIsNavigatedTo() {
        ComponentName maps = new ComponentName("phone.maps", "phone.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, geo);
        standAt(22.5, 113.5);
        View stake = imported(22.501, 113.5);
        for (int i = 0; i < 2; i++) {
            FromStart.tap(stake.findViewById(R.id.popup_loft_navigation));
            Intent nav = shadowOf(main).getNextStartedActivity();
            assertTrue(nav.getDataString(), nav.getDataString().startsWith("geo:22.50"));
        }
    }

    /** AR on an imported point on the Baidu map, pressed twice: each time it leads to that point. */
    @Test
    public void arLeadsToTheImportedPointEachTime() {
        standAt(22.5, 113.5);
        View stake = imported(22.501, 113.5);
        FromStart.tap(stake.findViewById(R.id.popup_loft_pick));
        for (int i = 0; i < 2; i++) {
            FromStart.tap(stake.findViewById(R.id.popup_loft_ar));
            NearlyPoint target = (NearlyPoint) shadowOf(main).getNextStartedActivity().getSerializableExtra(Constant.AR_NAVIGATION_ONE_POINT_DATA);
            assertEquals(22.501, target.getLatitude(), 1e-4);
            assertEquals(113.5, target.getLongitude(), 1e-4);
        }
    }

    /** The point library, turned: a point file with no points yet opens its screen, and turning the phone then keeps it open. */
    @Test
    public void emptyPointFileScreenSurvivesATurn() throws Exception {
        File dtl = new File(GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_dtl), "empty.dtl");
        dtl.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dtl)) {
            out.write("Name\tTime\tLatitude\tLongitude\tHeight\tX\tY\tH\tMark\tSolType\tHDOP\n".getBytes("UTF-8"));
        }
        GetLoftingPointActivity library = pointLibrary().get();
        FromStart.tap(row(library, R.id.rv_dtl_files, 0).findViewById(R.id.ll_dtl_file_item));
        ActivityController<DtlFilePointsActivity> points = Robolectric.buildActivity(DtlFilePointsActivity.class,
                shadowOf(library).getNextStartedActivityForResult().intent).setup();
        for (int i = 0; i < 50 && !"empty.dtl".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("empty.dtl", ShadowToast.getTextOfLatestToast());
        points.recreate();
        assertTrue(!points.get().isFinishing());
    }

    /** The point library, turned: a tap on a point file still opens its points, and the import button still works. */
    @Test
    public void turnedPointLibraryStillOpensItsFiles() throws Exception {
        File dtl = new File(GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_dtl), "site.dtl");
        dtl.getParentFile().mkdirs();
        dtl.createNewFile();
        ActivityController<GetLoftingPointActivity> library = pointLibrary();
        library.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(row(library.get(), R.id.rv_dtl_files, 0).findViewById(R.id.ll_dtl_file_item));
        assertEquals(DtlFilePointsActivity.class.getName(),
                shadowOf(library.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        FromStart.tap(library.get().findViewById(R.id.btn_floatingAction));
        assertEquals("com.meldara.hiqiipe.FileManagerActivity", shadowOf(library.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stake popup's AR button (shown once the point is staked out) opens AR navigation to the typed stake point: on the engine map, which converted nothing, the point itself. */
    @Test
    public void arNavigationStartsFromTheStakePoint() throws Exception {
        FromStart.project("site", "wells");
        MapBars.engineMap(map);
        standAt(22.5, 113.5);
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        View stake = stakeTyped("22.6", "113.5");
        FromStart.tap(stake.findViewById(R.id.popup_loft_pick));
        FromStart.tap(stake.findViewById(R.id.popup_loft_ar));
        Intent ar = shadowOf(main).getNextStartedActivity();
        assertEquals(ARNavigationActivity.class.getName(), ar.getComponent().getClassName());
        NearlyPoint target = (NearlyPoint) ar.getSerializableExtra(Constant.AR_NAVIGATION_ONE_POINT_DATA);
        assertEquals(22.6, target.getLatitude(), 1e-9);
        assertEquals(113.5, target.getLongitude(), 1e-9);
        ARNavigationActivity screen = Robolectric.buildActivity(ARNavigationActivity.class, ar).setup().get();
        String info = ((TextView) screen.findViewById(R.id.ar_tv_info)).getText().toString();
        assertTrue(info, info.startsWith(main.getString(R.string.nav_ar_title)));

        // facing east, the stake point 11 km due north lies a quarter turn to the left
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{90, -90, 0}).build(), orientation);
        Field shown = ARNavigationActivity.class.getDeclaredField("mNavigationPoint");
        shown.setAccessible(true);
        assertEquals(270, ((NearlyPoint) shown.get(screen)).getAngle(), 1);
        // the camera view points to it with its arrow at the left edge
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.ar_mark_view).draw(canvas);
        assertEquals(1, shadowOf(canvas).getPathPaintHistoryCount());

        // turned to it, held upright: its label (name and distance); then tilted flat at once: the arrow at the top edge instead
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{0, -90, 0}).build(), orientation);
        canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.ar_mark_view).draw(canvas);
        assertEquals(2, shadowOf(canvas).getTextHistoryCount());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{0, -10, 0}).build(), orientation);
        canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.ar_mark_view).draw(canvas);
        assertEquals(1, shadowOf(canvas).getPathPaintHistoryCount());
    }

    /** The stake-out settings set the prompt circle and the precision circle drawn round the stake point. */
    @Test
    public void loftPrecisionSettingsSizeTheStakeCircles() throws Exception {
        LoftingActivity settings = Robolectric.buildActivity(LoftingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        enter(settings, R.id.tv_lofting_prompt_precision, "8");
        enter(settings, R.id.tv_lofting_precision, "2");
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());

        standAt(22.5, 113.5);
        stakeTyped("22.501", "113.5");
        List<Circle> circles = drawn(Circle.class);
        assertEquals(8, circles.get(0).getRadius());
        assertEquals(2, circles.get(1).getRadius());
        assertEquals(Color.RED, circles.get(1).getStroke().color);
    }

    /** Stake-out settings, rules: each value lies in (0, 100], the prompt value is never below the precision, and an empty entry restores 3. */
    @Test
    public void loftPrecisionValuesAreChecked() {
        LoftingActivity settings = Robolectric.buildActivity(LoftingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        enter(settings, R.id.tv_lofting_prompt_precision, "5");
        enter(settings, R.id.tv_lofting_precision, "1");
        for (String bad : new String[]{"0", "101", "0.5"}) {
            enter(settings, R.id.tv_lofting_prompt_precision, bad);
        }
        assertEquals("5.0", text(settings.getWindow().getDecorView(), R.id.tv_lofting_prompt_precision).replaceAll("[^0-9.]", ""));
        enter(settings, R.id.tv_lofting_prompt_precision, "");
        enter(settings, R.id.tv_lofting_precision, "4");
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, SystemSettingManager.getInstance().getLoftPromptPrecisionAccuracy(), 1e-9);
        assertEquals(1, SystemSettingManager.getInstance().getLoftPrecisionAccuracy(), 1e-9);
    }

    /** A lone point accepted as the prompt value is refused like any wrong value, and the screen stays. */
    @Test
    public void loftPrecisionRefusesALonePoint() {
        LoftingActivity settings = Robolectric.buildActivity(LoftingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        enter(settings, R.id.tv_lofting_prompt_precision, ".");
        assertEquals(settings.getString(R.string.activity_system_settings_loft_value_error), ShadowToast.getTextOfLatestToast());
    }

    /** Types a value into a stake-out setting's dialog and accepts it. */
    private static void enter(LoftingActivity settings, int row, String value) {
        FromStart.tap(settings.findViewById(row));
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getInputText().setText(value);
        press(dialog.getWindow().getDecorView(), settings.getString(R.string.activity_system_settings_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean press(View v, String label) {
        if (v instanceof android.widget.Button && label.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (press(((android.view.ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
