package com.meldara.hiqiipe.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import com.meldara.application.ZhdGisApplication;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.view.ElementListFragment;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;

import EMap.IO_Base.IEBase;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.OV_MapView.OV_MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the engine map, from the start: a line collected by hand, or snapped to a line's node; a line collected and saved, then its nodes edited with the amend tools, identified or deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class EngineEditJobsTest {
    private MainActivity main;
    private MapFragment map;
    private Intent toMain;

    @Before
    public void trialToMap() throws Exception {
        TempDataManage.getInstance().clear();
        toMain = FromStart.start();
    }

    @After
    public void closeProject() throws Exception {
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        SystemSettingManager.getInstance().setIsShowShortcutBarCollectAmendNode(false);
        ProjectManager.getInstance().closeProject();
        MathTool.release();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** A project (UTM 50N) with one line layer "roads.ed2", then the map screen on the engine map. */
    private OV_MapView openEngineMapWithRoads() throws Exception {
        FromStart.project("survey", null, "roads");
        // The amend button shows on the collect bar when the shortcut-bar setting has it.
        SystemSettingManager.getInstance().setIsShowShortcutBarCollectAmendNode(true);
        main = FromStart.open(toMain, MainActivity.class);
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        return MapBars.engineMap(map);
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    private void click(int id) {
        FromStart.tap(map.getView().findViewById(id));
    }

    /** A finger put down at one place of the map and lifted at another. */
    private static void drag(OV_MapView hd, int x0, int y0, int x1, int y1) {
        hd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        hd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The demo receiver, (re)started at a position; waits for its fix there. */
    private static void gpsAt(double lng, double lat) throws Exception {
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        GpsManager.getInstance().toggleGpsDemo(true, lng, lat, 10);
        for (int i = 0; i < 100 && (GpsManager.getInstance().getCurrentPoint() == null
                || Math.abs(Math.toDegrees(GpsManager.getInstance().getCurrentPoint().B) - lat) > 1e-3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** GPS point collection's confirm dialog: OK takes the fix. */
    private static void confirmFix() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The line in the map's layer. */
    private static IEGeoLine storedLine() {
        return line(ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2"));
    }

    /** The line as saved in the layer's file. */
    private static IEGeoLine savedLine() {
        IEFeatureClassVectorEd2 layer = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        IEFeatureClassVectorEd2 roads = new IEFeatureClassVectorEd2();
        assertEquals(1, roads.Open(layer.GetFilePath() + layer.GetFileName()));
        return line(roads);
    }

    private static IEGeoLine line(IEFeatureClassVectorEd2 roads) {
        assertEquals(1, roads.GetValidCount());
        return roads.GetFeature(roads.QueryAll()[0]).GetGeometry().As(IEGeoLine.class);
    }

    private void chooseCollectType(int position) {
        MapBars.chooseCollectType(map, position);
    }

    /** On the engine map: two GPS points, saved through the attribute form, are one line in the layer; the view then shows it whole. */
    private OV_MapView collectAndSaveALine() throws Exception {
        gpsAt(113.5, 22.5);
        OV_MapView hd = openEngineMapWithRoads();
        map.setEditLayer("roads.ed2");
        chooseCollectType(0);
        confirmFix();
        gpsAt(113.502, 22.501);
        press(R.id.mapToolbar_collect_action, 0);
        press(R.id.mapToolbar_collect_action, 0);
        confirmFix();
        MapBars.saveThroughForm(map, main);
        assertEquals(2, storedLine().GetPointCount());
        press(R.id.mapToolbar_zoom, 2);
        return hd;
    }

    /** Screen point of a line's node i. */
    private static IEBase.lPoint_t node(OV_MapView hd, IEGeoLine line, int i) {
        return hd.getMapView().Lp2Wp(line.GetGeoPoint(i).GetX(), line.GetGeoPoint(i).GetY());
    }

    /** Hand collection; two taps on the map, saved through the form, are the stored line's two nodes. */
    @Test
    public void handTapsAreTheStoredLinesNodes() throws Exception {
        OV_MapView hd = openEngineMapWithRoads();
        map.setEditLayer("roads.ed2");
        chooseCollectType(1);
        drag(hd, 100, 120, 100, 120);
        drag(hd, 220, 180, 220, 180);
        double[] a = new double[2], b = new double[2];
        MathTool.screenToMap(hd, 100, 120, a);
        MathTool.screenToMap(hd, 220, 180, b);
        MapBars.saveThroughForm(map, main);
        IEGeoLine line = storedLine();
        assertEquals(2, line.GetPointCount());
        assertEquals(a[0], line.GetGeoPoint(0).GetX(), 0.02);
        assertEquals(a[1], line.GetGeoPoint(0).GetY(), 0.02);
        assertEquals(b[0], line.GetGeoPoint(1).GetX(), 0.02);
        assertEquals(b[1], line.GetGeoPoint(1).GetY(), 0.02);
    }

    /** Snapping; a tap a few pixels off the saved line's first node collects exactly that node. */
    @Test
    public void snapTapCollectsTheExistingNode() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEGeoLine old = storedLine();
        IEBase.lPoint_t a = node(hd, old, 0);
        chooseCollectType(6);
        int before = TempDataManage.getInstance().getPointCount("roads.ed2");
        drag(hd, a.x + 3, a.y - 2, a.x + 3, a.y - 2);
        java.util.List<com.meldara.gis.mapmanager.Entity.CoordinatePoint> pts = TempDataManage.getInstance().getPoints("roads.ed2");
        assertEquals(before + 1, pts.size());
        double[] blh = new double[3];
        MathTool.xyzToBLH(old.GetGeoPoint(0).GetX(), old.GetGeoPoint(0).GetY(), old.GetGeoPoint(0).GetZ(), blh);
        assertEquals(blh[0], pts.get(before).latitude, 1e-9);
        assertEquals(blh[1], pts.get(before).longitude, 1e-9);
    }

    /** Amend, tap the line, Move, drag its first node 40 pixels right, Save: the stored node is where the finger was lifted. */
    @Test
    public void movedNodeIsSavedToTheStoredLine() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEBase.lPoint_t first = node(hd, storedLine(), 0);
        press(R.id.mapToolbar_collect, 0);
        drag(hd, first.x, first.y, first.x, first.y);
        click(R.id.layoutRipple_amend_move_port);
        drag(hd, first.x, first.y, first.x + 40, first.y);
        // the map draws in amend mode: the picked line as its layer gives it, the moved node as the tool has it
        hd.draw(new Canvas(Bitmap.createBitmap(hd.getWidth(), hd.getHeight(), Bitmap.Config.ARGB_8888)));
        click(R.id.layoutRipple_amend_save_port);
        double[] lifted = new double[2];
        MathTool.screenToMap(hd, first.x + 40, first.y, lifted);
        IEGeoLine line = savedLine();
        assertEquals(2, line.GetPointCount());
        assertEquals(lifted[0], line.GetGeoPoint(0).GetX(), 0.02);
        assertEquals(lifted[1], line.GetGeoPoint(0).GetY(), 0.02);
    }

    /** Insert on the line's middle adds a node there; Delete on that node takes it out again; each saved. */
    @Test
    public void insertedAndDeletedNodesAreSaved() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEBase.lPoint_t a = node(hd, storedLine(), 0), b = node(hd, storedLine(), 1);
        int mx = (a.x + b.x) / 2, my = (a.y + b.y) / 2;
        press(R.id.mapToolbar_collect, 0);
        drag(hd, a.x, a.y, a.x, a.y);
        click(R.id.layoutRipple_amend_insert_port);
        drag(hd, mx, my, mx, my);
        click(R.id.layoutRipple_amend_save_port);
        assertEquals(3, savedLine().GetPointCount());
        IEBase.lPoint_t middle = node(hd, savedLine(), 1);
        assertEquals(mx, middle.x, 1);
        assertEquals(my, middle.y, 1);
        drag(hd, a.x, a.y, a.x, a.y);
        click(R.id.layoutRipple_amend_delete_port);
        drag(hd, mx, my, mx, my);
        click(R.id.layoutRipple_amend_save_port);
        assertEquals(2, savedLine().GetPointCount());
        assertEquals(b.x, node(hd, savedLine(), 1).x, 1);
    }

    /** The position of the button with this name on a toolbar. */
    private int position(int barId, int name) {
        return java.util.Arrays.asList(MapBars.names(map, barId).split("\\|")).indexOf(main.getString(name));
    }

    /** Identify, then a tap on the saved line's node, lists that line in the feature list. */
    @Test
    public void identifyListsTheTappedLine() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEBase.lPoint_t a = node(hd, storedLine(), 1);
        press(R.id.mapToolbar_other, position(R.id.mapToolbar_other, R.string.map_toolbar_query_name));
        drag(hd, a.x, a.y, a.x, a.y);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ElementListFragment);
    }

    /** Delete, a rectangle drawn over the saved line, then Continue: the line is gone from its layer; a tap beside it asks nothing. */
    @Test
    public void deleteRemovesTheLineUnderTheRectangle() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEBase.lPoint_t a = node(hd, storedLine(), 0), b = node(hd, storedLine(), 1);
        press(R.id.mapToolbar_collect, position(R.id.mapToolbar_collect, R.string.map_toolbar_delete_name));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        drag(hd, Math.max(a.x, b.x) + 60, Math.max(a.y, b.y) + 60, Math.max(a.x, b.x) + 80, Math.max(a.y, b.y) + 80);
        assertTrue(before == ShadowDialog.getLatestDialog());
        drag(hd, Math.min(a.x, b.x) - 5, Math.min(a.y, b.y) - 5, Math.max(a.x, b.x) + 5, Math.max(a.y, b.y) + 5);
        ((com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.plugin_delete_suf), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2").GetValidCount());
    }

    /** Save refuses a node deletion that would leave a line of one node: the hint shows and the layer keeps both nodes. */
    @Test
    public void deletionLeavingALineOfOneNodeIsDenied() throws Exception {
        OV_MapView hd = collectAndSaveALine();
        IEBase.lPoint_t a = node(hd, storedLine(), 0);
        press(R.id.mapToolbar_collect, 0);
        drag(hd, a.x, a.y, a.x, a.y);
        click(R.id.layoutRipple_amend_delete_port);
        drag(hd, a.x, a.y, a.x, a.y);
        click(R.id.layoutRipple_amend_save_port);
        assertEquals(main.getString(R.string.fragment_collect_amend_error_pick_line), ShadowToast.getTextOfLatestToast());
        assertEquals(2, storedLine().GetPointCount());
    }
}
