package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.view.ElementListFragment;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.LayerSymbolEntity;
import com.meldara.gis.mapmanager.model.HMapDataModel;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.NewProjectActivity;
import com.meldara.hiqiipe.PickOffsetActivity;
import com.meldara.hiqiipe.R;

import EMap.OV_MapView.OV_MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The hub's jobs around its map from the start: the last project at the next start, a rotation, a project opened on the Baidu map or the engine map, layer symbols kept when a project reopens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class HubJobsTest {

    @Before
    public void newProcess() throws Exception {
        FromStart.set(ProjectEntity.class, "mInstance", null);
        TempDataManage.getInstance().clear();
    }

    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        if (ProjectManager.getInstance() != null) ProjectManager.getInstance().closeProject();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    private static MapFragment mapOf(MainActivity main) {
        return (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    private static void until(Callable<Boolean> done) {
        FromStart.until(done);
    }

    private static Marker marker(MapFragment map) throws Exception {
        for (Overlay o : MapBars.features(map)) {
            if (o instanceof Marker) return (Marker) o;
        }
        return null;
    }

    private static String panel(MapFragment map) {
        return ((TextView) map.getView().findViewById(R.id.textView_X_port)).getText().toString();
    }

    /** The demo receiver at 22.5 N 113.5 E: a GPS point on the edit layer, saved through its attribute form, back on the map. */
    private static void saveGpsPoint(MainActivity main, MapFragment map, String layer) throws Exception {
        collectGpsPoint(map, layer);
        MapBars.saveThroughForm(map, main);
    }

    /** The demo receiver at 22.5 N 113.5 E: a GPS point collected on the edit layer, not saved. */
    private static void collectGpsPoint(MapFragment map, String layer) {
        map.setEditLayer(layer);
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        until(() -> GpsManager.getInstance().getCurrentLocation() != null && GpsManager.getInstance().getCurrentLocation().isPositioned());
        MapBars.chooseCollectType(map, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A project made in the form with a saved point, Back; the next launch shows it and its point, and no form. */
    @Test
    public void theNextStartOpensTheLastProjectWithItsPoint() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.project("site", "wells", null, null);
        saveGpsPoint(main, mapOf(main), "wells.ed2");
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        MainActivity again = FromStart.nextStart(main);
        for (Intent opened; (opened = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(NewProjectActivity.class.getName(), String.valueOf(opened.getComponent() == null ? null : opened.getComponent().getClassName()));
        }
        assertEquals("site", ProjectManager.getInstance().getCurEntity().getProjectName());
        MapFragment map = mapOf(again);
        until(() -> marker(map) != null);
        assertEquals(1, MapBars.features(map).size());
    }

    /** On the map, Search, "sk", Back closes the box and the program goes on; the next Back ends it as before. */
    @Test
    public void backOnTheMapWithTheSearchOpenClosesTheBox() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.project("site", "wells", null, null);
        FromStart.search(main, "sk");
        FromStart.pressBack(main);
        assertFalse("the program closed with the search box open", main.isFinishing());
        assertFalse("the search box is still open", ((Toolbar) main.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        FromStart.pressBack(main);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** On the map with a project and a fix, landscape (Offset point picked there) and back: the same map shows the project's point and the position. */
    @Test
    public void theMapKeepsProjectAndPositionThroughARotation() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.project("site", "wells", null, null);
        MapFragment map = mapOf(main);
        saveGpsPoint(main, map, "wells.ed2");
        until(() -> panel(map).startsWith("B:22.50"));
        FromStart.turn(main, "land");
        MapBars.chooseCollectType(map, 4); // Offset point, in the grid's second row
        assertEquals(PickOffsetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        FromStart.turn(main, "port");
        assertSame(map, mapOf(main));
        assertEquals("site", ProjectManager.getInstance().getCurEntity().getProjectName());
        until(() -> marker(map) != null);
        assertEquals(1, MapBars.features(map).size());
        assertTrue(panel(map), panel(map).startsWith("B:22.50"));
    }

    /** Menu New project (a name with "ref" in it, which is no Ref-format file), the form accepted; a GPS point saved through its form is stored and on the Baidu map at once, and Identify lists it. */
    @Test
    public void aPointOnAProjectFromTheMenuIsDrawnAndIdentified() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.menuProject(main, "Refinery", "Default.dic");
        MapFragment map = mapOf(main);
        // the map's layers load off the main thread once the project opens
        Field layers = BdLayerManager.class.getDeclaredField("mLayers");
        layers.setAccessible(true);
        until(() -> !((Map<?, ?>) layers.get(BdLayerManager.getInstance())).isEmpty());
        saveGpsPoint(main, map, "Point.ed2");
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("Point.ed2").GetValidCount());
        Marker point = marker(map);
        assertTrue(point != null);
        MapBars.press(map, R.id.mapToolbar_other, 3);
        Field f = BaiduMap.class.getDeclaredField("mOnMarkerClickListener");
        f.setAccessible(true);
        ((BaiduMap.OnMarkerClickListener) f.get(MapBars.baiduMap(map))).onMarkerClick(point);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ElementListFragment);
    }

    /** Quarry1 (point layers Point and wells), a point collected on Point.ed2 and not saved, a point saved on wells.ed2, then menu New project Marsh2 from the default dictionary, which has Point but no wells: no thread throws, and a point saved there is the only one in its own Point.ed2; Quarry1 opened again from the Project manager holds its point, drawn where it was. */
    @Test
    public void aPointSavedBeforeANewProjectFromTheMenuIsKept() throws Exception {
        MainActivity main = FromStart.main();
        DictionaryInfo dic = new DictionaryInfo();
        for (String name : new String[]{"Point", "wells"}) {
            FeatureInfo layer = new FeatureInfo();
            layer.Name = name;
            layer.Type = FeatureInfo.FeatureType.GeometryTypePnt;
            dic.Add(layer);
        }
        FromStart.project("Quarry1", dic);
        MapFragment map = mapOf(main);
        collectGpsPoint(map, "Point.ed2");
        saveGpsPoint(main, map, "wells.ed2");
        LatLng saved = marker(map).getPosition();
        FromStart.menuProject(main, "Marsh2", "Default.dic");
        saveGpsPoint(main, map, "Point.ed2");
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("Point.ed2").GetValidCount());

        openFromManager(main, "Quarry1");
        until(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0 && marker(map) != null && !FromStart.mapLoading());
        assertEquals("Quarry1", ProjectManager.getInstance().getProjectName());
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
        assertEquals(saved.latitude, marker(map).getPosition().latitude, 1e-7);
        assertEquals(saved.longitude, marker(map).getPosition().longitude, 1e-7);
    }

    /** Main menu, Project manager, the project {@code name}, Confirm. */
    private static void openFromManager(MainActivity main, String name) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_project_manager));
        shadowOf(Looper.getMainLooper()).idle();
        tapRow((RecyclerView) main.findViewById(R.id.lv_project), R.id.tv_project_name_item, name, R.id.tv_project_name_item);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
    }

    /** A finger's tap on the view {@code view} of the row of {@code list} whose text view {@code text} reads {@code name}, the list scrolled to that row. */
    private static void tapRow(RecyclerView list, int text, String name, int view) {
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            View shown = FromStart.row(list, row);
            if (name.equals(((TextView) shown.findViewById(text)).getText().toString())) {
                FromStart.tap(shown.findViewById(view));
                return;
            }
        }
    }

    /** Main menu, Layer manager, the layer {@code name}'s row opened, its Settings: its Symbol page is shown. */
    private static void symbolPage(MainActivity main, String name) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_layer_manager));
        shadowOf(Looper.getMainLooper()).idle();
        tapRow((RecyclerView) main.findViewById(R.id.rv_layers), R.id.tv_layer_name, name, R.id.ll_layer_parent);
        tapRow((RecyclerView) main.findViewById(R.id.rv_layers), R.id.tv_layer_name, name, R.id.lr_layer_setting);
    }

    /** On the Symbol page of the layer {@code name}: the picker's swatch for each colour button in turn (fill, then outline), the size typed, Save; then up to the map. */
    private static void saveSymbol(MainActivity main, String name, String size, int... swatches) {
        symbolPage(main, name);
        int[] buttons = {R.id.bt_color, R.id.bt_outline_color};
        for (int i = 0; i < swatches.length; i++) {
            FromStart.tap(main.findViewById(buttons[i]));
            ViewGroup palette = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) palette.getChildAt(swatches[i] / 6)).getChildAt(swatches[i] % 6).performClick();
        }
        ((EditText) main.findViewById(R.id.et_pensize)).setText(size);
        FromStart.tap(main.findViewById(R.id.tv_symbol_ok));
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    /** The Label tab of the layer {@code name}'s settings: its label size field. */
    private static EditText labelSize(MainActivity main, String name) {
        symbolPage(main, name);
        FromStart.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.layer_tablayout_settting)).getChildAt(0)).getChildAt(1));
        FromStart.frames(main); // the page slides in
        return main.findViewById(R.id.et_pensize_label);
    }

    /** Of Point.ed2, Line.ed2 and Polygon.ed2 in turn: the colour, size and outline colour the map reads to draw it, then the colours its Symbol page shows. */
    private static List<String> symbols(MainActivity main) {
        HMapDataModel data = new HMapDataModel();
        data.init(main, ProjectManager.getInstance().getCurEntity());
        List<String> seen = new ArrayList<>();
        for (String name : new String[]{"Point.ed2", "Line.ed2", "Polygon.ed2"}) {
            LayerSymbolEntity read = data.getSymbol(name);
            seen.add(name + " " + Integer.toHexString(read.getFillColor()) + " " + (read.getMarkerSize() + read.getLineWidth() + read.getOutlineWidth())
                    + " " + Integer.toHexString(read.getOutlineLineColor()));
            symbolPage(main, name);
            seen.add(name + " " + colour(main, R.id.bt_color) + " " + colour(main, R.id.bt_outline_color) + " " + ((TextView) main.findViewById(R.id.et_pensize)).getText());
            main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        }
        return seen;
    }

    /** The colour a colour button shows, or none. */
    private static String colour(MainActivity main, int button) {
        Drawable shown = main.findViewById(button).getBackground();
        return shown instanceof ColorDrawable ? Integer.toHexString(((ColorDrawable) shown).getColor()) : "none";
    }

    /** A colour and size saved on the Symbol pages of Point.ed2, Line.ed2 and Polygon.ed2 (its outline colour too) are read by the layers, and the colours and sizes shown by the pages, after another project and back from the Project manager, and at the next start; so is a label size saved on Line.ed2's Label page, at the next start. */
    @Test
    public void symbolsSavedOnTheLayerPagesAreKeptWhenTheProjectReopens() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("Marsh2");
        FromStart.defaults("Quarry1");
        // the picker's swatches: 1 red, 5 green, 9 blue
        saveSymbol(main, "Point.ed2", "14", 1);
        saveSymbol(main, "Line.ed2", "5", 5);
        saveSymbol(main, "Polygon.ed2", "3", 9, 1);
        labelSize(main, "Line.ed2").setText("20");
        FromStart.tap(main.findViewById(R.id.bt_label_ok));
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        List<String> saved = Arrays.asList("Point.ed2 ffff0000 14 0", "Point.ed2 ffff0000 none 14",
                "Line.ed2 ff00ff00 5 0", "Line.ed2 ff00ff00 none 5", "Polygon.ed2 ff0000ff 3 ffff0000", "Polygon.ed2 ff0000ff ffff0000 3");
        for (String name : new String[]{"Marsh2", "Quarry1"}) {
            openFromManager(main, name);
            until(() -> name.equals(ProjectManager.getInstance().getProjectName()) && main.getSupportFragmentManager().getBackStackEntryCount() == 0 && !FromStart.mapLoading());
        }
        assertEquals(saved, symbols(main));
        MainActivity next = FromStart.nextStart(main);
        assertEquals("20", labelSize(next, "Line.ed2").getText().toString());
        next.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(saved, symbols(next));
    }

    /** Two projects, each with a point on Point.ed2; Project manager, the other project, Confirm, three times: no thread throws (FromStart's waits fail on that), and each opens with its point drawn. */
    @Test
    public void projectsOpenedInTurnFromTheManagerDrawTheirPoints() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("quarry");
        FromStart.menuProject(main, "marsh", "Default.dic");
        MapFragment map = mapOf(main);
        saveGpsPoint(main, map, "Point.ed2");
        String[] turns = {"quarry", "marsh", "quarry"};
        for (int i = 0; i < turns.length; i++) {
            String name = turns[i];
            openFromManager(main, name);
            until(() -> ProjectManager.getInstance().getCurEntity() != null && name.equals(ProjectManager.getInstance().getCurEntity().getProjectName())
                    && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
            if (i == 0) saveGpsPoint(main, map, "Point.ed2");
            until(() -> marker(map) != null && !FromStart.mapLoading());
            assertEquals(name, 1, MapBars.features(map).size());
        }
    }

    /** The engine map shown at a fresh start, then the project made in the form opened at start: a hand tap on the map is a point of its layer; saved, then menu New project and the first opened again from the Project manager, a second one is stored in it too. */
    @Test
    public void aProjectMadeOnTheEngineMapTakesAHandTap() throws Exception {
        MainActivity main = FromStart.main();
        MapFragment map = mapOf(main);
        MapBars.engineMap(map);
        FromStart.project("site", "wells", null, null);
        handTap(map, "wells.ed2");
        assertEquals(1, TempDataManage.getInstance().getPointCount("wells.ed2"));
        MapBars.saveThroughForm(map, main);
        FromStart.menuProject(main, "pond", "Default.dic");
        openFromManager(main, "site");
        until(() -> "site".equals(ProjectManager.getInstance().getProjectName()) && main.getSupportFragmentManager().getBackStackEntryCount() == 0 && !FromStart.mapLoading());
        handTap(map, "wells.ed2");
        MapBars.saveThroughForm(map, main);
        assertEquals(2, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
    }

    /** On the engine map, Identify on, then another project ("site", a hand-tapped point saved) opened from the Project manager: Identify shows off, and pressed once, a finger on the point lists it. */
    @Test
    public void identifyAfterAProjectIsOpenedListsItsTappedPoint() throws Exception {
        MainActivity main = FromStart.main();
        MapFragment map = mapOf(main);
        MapBars.engineMap(map);
        FromStart.project("site", "wells", null, null);
        handTap(map, "wells.ed2");
        MapBars.saveThroughForm(map, main);
        FromStart.menuProject(main, "pond", "Default.dic");
        int identify = Arrays.asList(MapBars.names(map, R.id.mapToolbar_other).split("\\|")).indexOf(map.getString(R.string.map_toolbar_query_name));
        MapBars.press(map, R.id.mapToolbar_other, identify);
        openFromManager(main, "site");
        until(() -> "site".equals(ProjectManager.getInstance().getProjectName()) && main.getSupportFragmentManager().getBackStackEntryCount() == 0 && !FromStart.mapLoading());
        assertNotEquals(map.getResources().getColor(R.color.plugin_text_color_selected), MapBars.button(map, R.id.mapToolbar_other, identify).mTextViewPlugName.getCurrentTextColor());
        MapBars.press(map, R.id.mapToolbar_other, identify);
        FromStart.tap((OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView());
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ElementListFragment);
    }

    /** The edit layer {@code layer}, hand collection, a tap at the engine map's middle. */
    private static void handTap(MapFragment map, String layer) {
        map.setEditLayer(layer);
        MapBars.chooseCollectType(map, 1);
        FromStart.tap((OV_MapView) MapBars.shown(map, HMapFragment.class).getMapView());
    }
}
