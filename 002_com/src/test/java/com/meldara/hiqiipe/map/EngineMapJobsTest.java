package com.meldara.hiqiipe.map;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meldara.application.ZhdGisApplication;
import com.meldara.datamanager.view.ElementListFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.mapmanager.view.plugin.MapPluginToolAdapter;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;

import EMap.IO_Base.IEBase;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.OV_MapView.OV_MapView;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.model.HMapDataModel;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.model.ProjectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen's jobs on the engine map, from the start: splash, trial, MainActivity, base map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class EngineMapJobsTest {
    private MapFragment map;
    private Intent toMain;

    @Before
    public void trialToMap() throws Exception {
        toMain = FromStart.start();
    }

    @After
    public void closeProject() throws Exception {
        FromStart.awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        MathTool.release();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** Opens the map screen and picks the engine map in the base-map dialog. */
    private OV_MapView openEngineMap() {
        MainActivity main = FromStart.open(toMain, MainActivity.class);
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        return MapBars.engineMap(map);
    }

    private MapPluginToolAdapter.MapToolViewHolder button(int barId, int position) {
        return MapBars.button(map, barId, position);
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    /** A tap on the map view at a pixel. */
    private static void tap(OV_MapView hd, int x, int y) {
        hd.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        hd.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number in a measure result text (the map draws it, as it does on screen). */
    private double measured(OV_MapView hd, int id) {
        hd.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(hd.getWidth(), hd.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((android.widget.TextView) map.getView().findViewById(id)).getText().toString();
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    /** On the engine map: two taps give their distance; a third gives the triangle's area and perimeter, as computed by hand from the tapped map points. */
    @Test
    public void measureGivesLengthAndAreaOfTheTappedPoints() throws Exception {
        FromStart.project("roads", "wells");
        OV_MapView hd = openEngineMap();
        // the engine map opens at the untouched Baidu map's scale, 1:500 000: zoomed in to about 1:4 000
        for (int i = 0; i < 7; i++) press(R.id.mapToolbar_zoom, 0);
        press(R.id.mapToolbar_other, 2);
        int[][] px = {{100, 100}, {180, 160}, {100, 220}};
        double[][] m = new double[3][2];
        for (int i = 0; i < 3; i++) MathTool.screenToMap(hd, px[i][0], px[i][1], m[i]);
        double ab = Math.hypot(m[1][0] - m[0][0], m[1][1] - m[0][1]);
        double bc = Math.hypot(m[2][0] - m[1][0], m[2][1] - m[1][1]);
        double ca = Math.hypot(m[0][0] - m[2][0], m[0][1] - m[2][1]);
        double area = Math.abs((m[1][0] - m[0][0]) * (m[2][1] - m[0][1]) - (m[2][0] - m[0][0]) * (m[1][1] - m[0][1])) / 2;
        tap(hd, px[0][0], px[0][1]);
        tap(hd, px[1][0], px[1][1]);
        assertEquals(ab, measured(hd, R.id.textView_measure_info_length_port), 0.02);
        tap(hd, px[2][0], px[2][1]);
        assertEquals(area, measured(hd, R.id.textView_measure_info_area_port), 0.5);
        assertEquals(ab + bc + ca, measured(hd, R.id.textView_measure_info_length_port), 0.02);
    }

    /** The base-map dialog's third entry shows the engine map. */
    @Test
    public void baseMapDialogSwitchesToEngineMap() {
        OV_MapView hd = openEngineMap();
        assertNotNull(hd);
        assertTrue(hd.isShown());
    }

    /** On the engine map: zoom in halves the scale, zoom out brings it back. */
    @Test
    public void zoomInAndOutStepTheEngineMap() throws Exception {
        FromStart.project("roads", "wells");
        OV_MapView hd = openEngineMap();
        double scale = hd.GetScale();
        press(R.id.mapToolbar_zoom, 0);
        assertEquals(scale / 2, hd.GetScale(), 1e-6);
        press(R.id.mapToolbar_zoom, 1);
        assertEquals(scale, hd.GetScale(), scale * 1e-6);
    }

    /** On the engine map: centre on position puts the demo GPS position in the view's middle. */
    @Test
    public void centreOnPositionCentresTheEngineMap() throws Exception {
        FromStart.project("roads", "wells");
        OV_MapView hd = openEngineMap();
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            for (int i = 0; i < 100 && !GpsManager.getInstance().getCurrentLocation().isPositioned(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            press(R.id.mapToolbar_zoom, 3);
        } finally {
            GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        }
        double[] middle = new double[3];
        MathTool.screenToLatLng(hd, hd.getWidth() / 2, hd.getHeight() / 2, middle);
        assertEquals(22.5, middle[0], 1e-3);
        assertEquals(113.5, middle[1], 1e-3);
    }

    /** On the engine map, before the receiver's first fix: centre on position leaves the map where it is. */
    @Test
    public void centreOnPositionWithoutAFixLeavesTheEngineMap() throws Exception {
        FromStart.project("roads", "wells");
        OV_MapView hd = openEngineMap();
        MapBars.phoneSays("$GPGGA," + FromStart.fixTime(1) + ",,,,,0,00,,,M,,M,,*");
        double[] before = new double[3];
        double[] after = new double[3];
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, before);
        press(R.id.mapToolbar_zoom, 3);
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, after);
        assertEquals(before[0], after[0], 1e-3);
        assertEquals(before[1], after[1], 1e-3);
    }

    /** A project "roads" whose layer wells holds a well at each map x, y, saved as the map's collection saves it. */
    private static List<CoordinatePoint> wells(double[][] at) throws Exception {
        FromStart.project("roads", "wells");
        HMapDataModel data = new HMapDataModel();
        data.init(RuntimeEnvironment.getApplication(), ProjectManager.getInstance().getCurEntity());
        data.setEditLayer("wells.ed2");
        ArrayList<CoordinatePoint> wells = new ArrayList<>();
        for (double[] xy : at) {
            CoordinatePoint well = new CoordinatePoint(22.5, 113.5, 10);
            well.setMapX(xy[0]);
            well.setMapY(xy[1]);
            wells.add(well);
        }
        assertEquals(at.length, data.saveFeature(wells).length);
        return wells;
    }

    /** On the engine map: after zooming in, full extent shows the whole map (two wells) again. */
    @Test
    public void fullExtentShowsTheWholeMap() throws Exception {
        List<CoordinatePoint> wells = wells(new double[][]{{448000, 2488000}, {452000, 2490000}});
        OV_MapView hd = openEngineMap();
        press(R.id.mapToolbar_zoom, 0);
        press(R.id.mapToolbar_zoom, 0);
        press(R.id.mapToolbar_zoom, 2);
        double[] middle = new double[2];
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, middle);
        assertEquals(450000, middle[0], 1);
        assertEquals(2489000, middle[1], 1);
        for (CoordinatePoint well : wells) {
            IEBase.lPoint_t at = hd.getMapView().Lp2Wp(well.getMapX(), well.getMapY());
            assertTrue(at.x >= 0 && at.x <= hd.getWidth() && at.y >= 0 && at.y <= hd.getHeight());
        }
    }

    /**
     * Identify and Delete on the engine map shown whole on three wells (about 1:3500): Identify, a tap on
     * a well, Back; the map keeps its scale and centre, and one Delete tap on that well deletes it
     * alone.
     */
    @Test
    public void identifyAndBackKeepTheScaleSoDeleteTakesOneWell() throws Exception {
        wells(new double[][]{{450000, 2489000}, {450040, 2489000}, {450300, 2489150}});
        OV_MapView hd = openEngineMap();
        press(R.id.mapToolbar_zoom, 2);
        double scale = hd.GetScale();
        MainActivity main = (MainActivity) map.getActivity();
        press(R.id.mapToolbar_other, position(R.string.map_toolbar_query_name));
        IEBase.lPoint_t a = hd.getMapView().Lp2Wp(450000, 2489000);
        tap(hd, a.x, a.y);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer) instanceof ElementListFragment);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        hd = (OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView();
        assertEquals(scale, hd.GetScale(), scale * 1e-6);
        double[] middle = new double[2];
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, middle);
        assertEquals(450150, middle[0], 0.5);
        assertEquals(2489075, middle[1], 0.5);

        press(R.id.mapToolbar_collect, position(R.string.map_toolbar_delete_name));
        a = hd.getMapView().Lp2Wp(450000, 2489000);
        tap(hd, a.x, a.y);
        ((com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
    }

    /** Identify, a finger on a well lists it, Back; with the tool still on, a finger on the other well lists that one. */
    @Test
    public void identifyAfterBackListsTheNextTappedWell() throws Exception {
        OV_MapView hd = twoWells();
        MainActivity main = (MainActivity) map.getActivity();
        press(R.id.mapToolbar_other, position(R.string.map_toolbar_query_name));
        IEBase.lPoint_t a = hd.getMapView().Lp2Wp(450000, 2489000);
        tap(hd, a.x, a.y);
        backAndTapTheSecondWell(main);
        android.support.v4.app.Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ElementListFragment);
        int[] ids = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").QueryAll();
        assertEquals(ids[1], ((java.util.Map<String, int[]>) page.getArguments().getSerializable(ElementListFragment.SELECT_ELEMENTS_TAG)).get("wells.ed2")[0]);
    }

    /** Identify, a finger on a well that lies on a pipe lists both; searched in the title bar, each is listed once, under its own layer. */
    @Test
    public void wellAndPipeIdentifiedTogetherAreSearchedEachUnderItsOwnLayer() throws Exception {
        FromStart.project("roads", "wells", "pipes");
        HMapDataModel data = new HMapDataModel();
        data.init(RuntimeEnvironment.getApplication(), ProjectManager.getInstance().getCurEntity());
        ArrayList<CoordinatePoint> nodes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CoordinatePoint node = new CoordinatePoint(22.5, 113.5, 10);
            node.setMapX(450000 + 100 * i);
            node.setMapY(2489000);
            nodes.add(node);
        }
        data.setEditLayer("pipes.ed2");
        assertEquals(1, data.saveFeature(nodes).length);
        data.setEditLayer("wells.ed2");
        assertEquals(1, data.saveFeature(new ArrayList<>(nodes.subList(0, 1))).length);
        OV_MapView hd = openEngineMap();
        MainActivity main = (MainActivity) map.getActivity();
        press(R.id.mapToolbar_other, position(R.string.map_toolbar_query_name));
        IEBase.lPoint_t a = hd.getMapView().Lp2Wp(450000, 2489000);
        tap(hd, a.x, a.y);
        FromStart.search(main, "1");
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_elements);
        List<String> layers = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            layers.add(((TextView) FromStart.row(rows, i).findViewById(R.id.tv_element_layer_name)).getText().toString());
        }
        java.util.Collections.sort(layers);
        assertEquals("[pipes.ed2, wells.ed2]", layers.toString());
    }

    /** Identify on, the Collect bar opened and closed (which stops it); one press on Identify, and a finger on a well lists it. */
    @Test
    public void identifyPressedOnceAfterTheCollectBarListsTheTappedWell() throws Exception {
        OV_MapView hd = twoWells();
        MainActivity main = (MainActivity) map.getActivity();
        press(R.id.mapToolbar_other, position(R.string.map_toolbar_query_name));
        MapBars.collect(map);
        MapBars.collect(map);
        press(R.id.mapToolbar_other, position(R.string.map_toolbar_query_name));
        IEBase.lPoint_t a = hd.getMapView().Lp2Wp(450000, 2489000);
        tap(hd, a.x, a.y);
        android.support.v4.app.Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ElementListFragment);
    }

    /** Delete on, the Layer manager opened from the main menu, Back; with Delete still on, a finger on a well deletes it alone. */
    @Test
    public void deleteAfterBackDeletesTheTappedWell() throws Exception {
        twoWells();
        MainActivity main = (MainActivity) map.getActivity();
        press(R.id.mapToolbar_collect, position(R.string.map_toolbar_delete_name));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_layer_manager));
        shadowOf(Looper.getMainLooper()).idle();
        backAndTapTheSecondWell(main);
        assertEquals(map.getResources().getColor(R.color.plugin_text_color_selected), button(R.id.mapToolbar_collect, position(R.string.map_toolbar_delete_name)).mTextViewPlugName.getCurrentTextColor());
        ((com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        assertEquals(1, wells.GetValidCount());
        assertEquals(450000, ((IEGeoPoint) wells.GetFeature(wells.QueryAll()[0]).GetGeometry()).GetX(), 1e-3);
    }

    /**
     * A hand line begun with a finger on the engine map, the main menu's Data, Back; a
     * second finger on the map is the line's second vertex, and the line saved through its form
     * holds the two map points under the fingers. The map's toolbar shows no Up arrow at the start and after Back.
     */
    @Test
    public void aHandLineGoesOnAfterTheDataPageAndBack() throws Exception {
        FromStart.project("roads", null, "roads");
        OV_MapView hd = openEngineMap();
        MainActivity main = (MainActivity) map.getActivity();
        assertNull(((Toolbar) main.findViewById(R.id.toolBar_top)).getNavigationIcon());
        map.setEditLayer("roads.ed2");
        MapBars.chooseCollectType(map, 1);
        double[][] at = new double[2][2];
        MathTool.screenToMap(hd, 100, 150, at[0]);
        tap(hd, 100, 150);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_data));
        shadowOf(Looper.getMainLooper()).idle();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        hd = (OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView();
        MathTool.screenToMap(hd, 220, 150, at[1]);
        tap(hd, 220, 150);
        assertEquals(2, TempDataManage.getInstance().getPointCount("roads.ed2"));
        MapBars.saveThroughForm(map, main);
        IEFeatureClassVectorEd2 roads = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        IEGeoLine line = roads.GetFeature(roads.QueryAll()[0]).GetGeometry().As(IEGeoLine.class);
        assertEquals(2, line.GetPointCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(at[i][0], line.GetGeoPoint(i).GetX(), 1e-3);
            assertEquals(at[i][1], line.GetGeoPoint(i).GetY(), 1e-3);
        }
        assertNull(((Toolbar) main.findViewById(R.id.toolBar_top)).getNavigationIcon());
    }

    /** Wells at 450000/2489000 and 450300/2489150 on the engine map, zoomed in two steps: its view. */
    private OV_MapView twoWells() throws Exception {
        wells(new double[][]{{450000, 2489000}, {450300, 2489150}});
        OV_MapView hd = openEngineMap();
        press(R.id.mapToolbar_zoom, 2);
        return hd;
    }

    /** Back from the page over the map, then a finger on the second well on the map view built again. */
    private void backAndTapTheSecondWell(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        OV_MapView hd = (OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView();
        IEBase.lPoint_t a = hd.getMapView().Lp2Wp(450300, 2489150);
        tap(hd, a.x, a.y);
    }

    /**
     * The first-start form closed with Back (the main screen resumes with no
     * fix), the engine map chosen on the untouched Baidu map, then menu New project (Default.dam,
     * Default.dic): Collect shows the collection bars, and a finger's hand tap at the map's middle on
     * Point.ed2, saved through its form, is stored at the map point under the tap, and the form shows
     * that point's B/L; engine, Baidu, engine again keeps the centre.
     */
    @Test
    public void aHandTapAfterTheSwitchIsStoredWhereTappedWithItsBL() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.backTo(main);
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        MapBars.engineMap(map);
        FromStart.menuProject(main, "taps", "Default.dic");
        OV_MapView hd = (OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView();
        map.setEditLayer("Point.ed2");
        MapBars.collect(map);
        assertTrue(map.getView().findViewById(R.id.mapToolbar_collect_ways).isShown());
        MapBars.chooseCollectType(map, 1);
        FromStart.tap(hd);
        double[] at = new double[2];
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, at);
        press(R.id.mapToolbar_collect_ways, 3);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<ElementDetailActivity> form = Robolectric.buildActivity(ElementDetailActivity.class, new Intent(opened)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView coords = (RecyclerView) form.get().findViewById(R.id.rv_data_coord);
        RecyclerView.ViewHolder row = coords.getAdapter().createViewHolder(coords, 0);
        coords.getAdapter().bindViewHolder(row, 0);
        form.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        shadowOf(main).receiveResult(opened, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
        form.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        IEFeatureClassVectorEd2 points = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("Point.ed2");
        IEGeoPoint stored = (IEGeoPoint) points.GetFeature(points.QueryAll()[0]).GetGeometry();
        assertEquals(at[0], stored.GetX(), 1e-3);
        assertEquals(at[1], stored.GetY(), 1e-3);
        double[] bl = latLng(stored.GetX(), stored.GetY());
        assertEquals(bl[0], Double.parseDouble(((TextView) row.itemView.findViewById(R.id.tv_coord_x)).getText().toString()), 1e-6);
        assertEquals(bl[1], Double.parseDouble(((TextView) row.itemView.findViewById(R.id.tv_coord_y)).getText().toString()), 1e-6);

        double[] middle = new double[2], back = new double[2];
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, middle);
        MapBars.baseMap(map, 0);
        hd = MapBars.engineMap(map);
        // the engine map centres 500 ms after it is shown (the taps have waited for the Baidu map's load)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MathTool.screenToMap(hd, hd.getWidth() / 2, hd.getHeight() / 2, back);
        assertEquals(middle[0], back[0], 1);
        assertEquals(middle[1], back[1], 1);
    }

    /** Latitude and longitude in degrees of plane x, y, by the inverse transverse Mercator series on the project's ellipsoid, central meridian, scale and false easting and northing. */
    private static double[] latLng(double x, double y) {
        ZHDDatumPar d = MathTool.getDatumPar();
        ZHDEllipser el = MathTool.getTempPar().pEllipser[d.getLocalEllips()];
        double a = el.getA(), e2 = (2 - 1 / el.getF()) / el.getF(), ep2 = e2 / (1 - e2), k0 = d.PPs.getKo();
        double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
        double mu = (y - d.PPs.getNF()) / k0 / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * Math.pow(e2, 3) / 256));
        double p = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + 151 * Math.pow(e1, 3) / 96 * Math.sin(6 * mu) + 1097 * Math.pow(e1, 4) / 512 * Math.sin(8 * mu);
        double s = Math.sin(p), c = Math.cos(p), t = s * s / (c * c), cc = ep2 * c * c, w = 1 - e2 * s * s;
        double n = a / Math.sqrt(w), r = a * (1 - e2) / Math.pow(w, 1.5), dx = (x - d.PPs.getEF()) / (n * k0);
        return new double[] {
                Math.toDegrees(p - n * s / c / r * (dx * dx / 2 - (5 + 3 * t + 10 * cc - 4 * cc * cc - 9 * ep2) * Math.pow(dx, 4) / 24
                        + (61 + 90 * t + 298 * cc + 45 * t * t - 252 * ep2 - 3 * cc * cc) * Math.pow(dx, 6) / 720)),
                Math.toDegrees(d.PPs.getLo() + (dx - (1 + 2 * t + cc) * Math.pow(dx, 3) / 6
                        + (5 - 2 * cc + 28 * t - 3 * cc * cc + 8 * ep2 + 24 * t * t) * Math.pow(dx, 5) / 120) / c)};
    }

    /** The position of the button with this name on a toolbar. */
    private int position(int name) {
        int bar = name == R.string.map_toolbar_query_name ? R.id.mapToolbar_other : R.id.mapToolbar_collect;
        return java.util.Arrays.asList(MapBars.names(map, bar).split("\\|")).indexOf(map.getString(name));
    }
}
