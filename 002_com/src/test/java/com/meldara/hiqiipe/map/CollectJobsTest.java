package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IERow;
import EMap.OV_MapView.OV_MapView;
import android.view.MotionEvent;

import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.dic.AttributeEditActivity;
import com.meldara.dic.DicEditActivity;
import com.meldara.dic.DicEditActivityTest;
import com.meldara.dic.DicManagerActivityTest;
import com.meldara.dic.NewLayerActivity;
import com.meldara.dic.NewLayerActivityTest;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.LayerManagerActivity;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.PointCheckActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.settings.CollectPrecisionLimitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;

/** Collection jobs on the Baidu map, from the start: trial, a project with point/line/polygon layers, MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class CollectJobsTest {
    private MainActivity main;
    private MapFragment map;

    @Before
    public void trialToMapWithAProject() throws Exception {
        FromStart.set(ProjectEntity.class, "mInstance", null);
        TempDataManage.getInstance().clear();
        Intent toMain = FromStart.start();
        // The project's dictionary makes one layer per feature: wells (point), roads (line), fields (polygon).
        FromStart.project("survey", "wells", "roads", "fields");
        main = FromStart.open(toMain, MainActivity.class);
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    /** The open project and the demo receiver end with the test, as with the process. */
    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ProjectManager.getInstance().closeProject();
        com.meldara.coordinateconvertor.MathTool.release();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    /** A finger's tap on the view {@code viewId} of a row of a list, the list scrolled to that row. */
    private static void clickRow(RecyclerView list, int position, int viewId) {
        FromStart.tap(FromStart.row(list, position).findViewById(viewId));
    }

    /** The demo receiver gives a fixed position, as the receiver stand-in does. */
    private static void gpsAt(double lng, double lat) throws Exception {
        GpsManager.getInstance().toggleGpsDemo(true, lng, lat, 10);
        for (int i = 0; i < 100 && (GpsManager.getInstance().getCurrentLocation() == null
                || !GpsManager.getInstance().getCurrentLocation().isPositioned()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Collect type (first button of the collect bar), then GPS point, the first type in its dialog. */
    private void chooseGpsCollection() {
        MapBars.chooseCollectType(map, 0);
    }

    /** GPS point runs at once when chosen; its confirm dialog's OK takes the fix. */
    private void confirmFix() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The solution limit whose row reads "Fixed or fixed position" refuses the
     * demo receiver's simulated fix: GPS point shows the quality hint, not the fix to take.
     */
    @Test
    public void collectionUnderTheFixedLimit() throws Exception {
        CollectPrecisionLimitActivity limit = FromStart.setting(main, R.string.system_setting_key_spsc_collect_precision_limit,
                CollectPrecisionLimitActivity.class);
        int solType = SystemSettingManager.getInstance().getSolType();
        try {
            if (!((CompoundButton) limit.findViewById(R.id.sb_collect_limit_status)).isChecked())
                FromStart.tap(limit.findViewById(R.id.lr_collect_precision_status));
            if (!((CompoundButton) limit.findViewById(R.id.sb_solution_limit)).isChecked())
                FromStart.tap(limit.findViewById(R.id.lr_collect_precision_solution_limit));
            FromStart.tap(FromStart.row((RecyclerView) limit.findViewById(R.id.rv_solution_type), "Fixed or fixed position"));
            limit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            FromStart.backTo(main);
            FromStart.close(limit);
            // opened again, the list marks the stored choice
            limit = FromStart.setting(main, R.string.system_setting_key_spsc_collect_precision_limit,
                    CollectPrecisionLimitActivity.class);
            assertTrue(((CompoundButton) FromStart.row((RecyclerView) limit.findViewById(R.id.rv_solution_type),
                    "Fixed or fixed position")).isChecked());
            limit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            FromStart.backTo(main);
            map.setEditLayer("wells.ed2");
            gpsAt(113.5, 22.5);
            chooseGpsCollection();
            // the shown dialog reads the quality hint
            FromStart.row((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    main.getString(R.string.fragment_smooth_pick_gps_quality_not_satisfy_content));
        } finally {
            SystemSettingManager.getInstance().setSolType(solType);
        }
    }

    /**
     * Edit layer opens the layer manager to pick from; a tap at a row's middle picks it: the
     * picked layer becomes the map's edit layer. Text is measured as on a device (native graphics),
     * so the row has its real height.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layerPickedInTheLayerManagerBecomesTheEditLayer() {
        press(R.id.mapToolbar_other, 1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LayerManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        LayerManagerActivity manager = Robolectric.buildActivity(LayerManagerActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView layers = (RecyclerView) manager.findViewById(R.id.rv_layers);
        assertEquals(3, layers.getAdapter().getItemCount());
        FromStart.tap(FromStart.row(layers, 0)); // the row's middle
        assertTrue(manager.isFinishing());
        String picked = shadowOf(manager).getResultIntent().getStringExtra(LayerManagerActivity.EDIT_LAYER_NAME);
        assertTrue(picked, picked.endsWith(".ed2"));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, map.getEditLayerName());
    }

    /** Edit layer on the engine map, after a line was collected there by hand: each row picked in turn becomes the edit layer. */
    @Test
    public void eachPickAfterEngineCollectionBecomesTheEditLayer() throws Exception {
        OV_MapView hd = MapBars.engineMap(map);
        map.setEditLayer("roads.ed2");
        MapBars.chooseCollectType(map, 1);
        for (int x : new int[]{100, 220}) {
            hd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 150, 0));
            hd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 150, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int row = 0; row < 3; row++) {
            Thread.sleep(1000); // the tool takes no second press within a second
            press(R.id.mapToolbar_other, 1);
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LayerManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
            LayerManagerActivity manager = Robolectric.buildActivity(LayerManagerActivity.class, pick.intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            clickRow((RecyclerView) manager.findViewById(R.id.rv_layers), row, R.id.tv_layer_name);
            assertTrue("row " + row, manager.isFinishing());
            String picked = shadowOf(manager).getResultIntent().getStringExtra(LayerManagerActivity.EDIT_LAYER_NAME);
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("row " + row, picked, map.getEditLayerName());
        }
    }

    /** With GPS point chosen as the collect type, the receiver's position is taken as a vertex. */
    @Test
    public void gpsPointCollectsTheReceiverPosition() throws Exception {
        map.setEditLayer("roads.ed2");
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        confirmFix();
        ArrayList<CoordinatePoint> points = TempDataManage.getInstance().getPoints("roads.ed2");
        assertEquals(1, points.size());
        // The demo receiver wanders by centimetres to metres around its position.
        assertEquals(Math.toRadians(22.5), points.get(0).latitude, 1e-5);
        assertEquals(Math.toRadians(113.5), points.get(0).longitude, 1e-5);
    }

    /**
     * GPS point on a project whose height fitting puts the local height 1.5 m above the
     * ellipsoidal: the confirm dialog's second H (local) reads 1.5 m more than its first.
     */
    @Test
    public void gpsPointDialogShowsTheFittedLocalHeight() throws Exception {
        com.meldara.coordinateconvertor.MathTool.getDatumPar().setHeightModel(1);
        com.meldara.coordinateconvertor.MathTool.getDatumPar().HPs.setA(-1.5);
        map.setEditLayer("roads.ed2");
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, "Solution", android.view.View.FIND_VIEWS_WITH_TEXT);
        String[] fields = ((android.widget.TextView) shown.get(0)).getText().toString().split("\t\t\t");
        assertEquals(Double.parseDouble(fields[3].substring(3)) + 1.5, Double.parseDouble(fields[6].substring(3)), 1e-3);
    }

    /** Point check on the plane project: the measured point picked on the map, kept as BLH, is checked against the known point. */
    @Test
    public void aPointCheckPointPickedOnTheMapIsCheckedAgainstTheKnownPoint() throws Exception {
        map.setEditLayer("wells.ed2");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_project_manager));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_project_info));
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(main.findViewById(R.id.ll_point_check));
        PointCheckActivity check = FromStart.next(main, PointCheckActivity.class);
        FromStart.tap(check.findViewById(R.id.radio_btn_blh));
        ((EditText) check.findViewById(R.id.et_known_point_n)).setText("2490000");
        FromStart.tap(check.findViewById(R.id.iv_map_collect));
        // the single-top map screen takes the intent and comes to the front, as Android hands it
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(check).getNextStartedActivity()));
        FromStart.backTo(main);
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        confirmFix();
        PointCheckActivity picked = FromStart.next(main, PointCheckActivity.class);
        FromStart.tap(picked.findViewById(R.id.ll_calculation));
        // the fix at 22.5 N lies some km north of northing 2490000, not 2490 km
        double north = Double.parseDouble(((EditText) picked.findViewById(R.id.et_result_del_b)).getText().toString());
        assertTrue(String.valueOf(north), Math.abs(north) < 10000);
    }

    /** Save hands the collected line to its attribute form; saving the form stores the feature. */
    @Test
    public void saveHandsTheLineToItsAttributeFormWhichStoresIt() throws Exception {
        map.setEditLayer("roads.ed2");
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        confirmFix();
        press(R.id.mapToolbar_collect_action, 0);
        press(R.id.mapToolbar_collect_action, 0);
        confirmFix();
        press(R.id.mapToolbar_collect_ways, 3);
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.meldara.hiqiipe.element.action", form.intent.getAction());
        assertEquals("roads.ed2", form.intent.getStringExtra(ElementDetailActivity.TAG_LAYER_NAME));
        assertEquals(2, form.intent.getStringArrayListExtra(ElementDetailActivity.TAG_TEMP_COLLECT_DATA).size());
        ElementDetailActivity detail = Robolectric.buildActivity(ElementDetailActivity.class, form.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        IEFeatureClassVectorEd2 roads = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        assertEquals(1, roads.GetValidCount());
        assertEquals(2, roads.GetFeature(roads.QueryAll()[0]).GetGeometry().As(IEGeoLine.class).GetPointCount());
    }

    /**
     * A GPS line begun, a layer turned off in the Layer manager (the map is redrawn on
     * Back), Back; the next fix is the line's second vertex, and the saved line holds it once.
     */
    @Test
    public void aGpsLineTakesTheNextFixOnceAfterTheMapIsRedrawn() throws Exception {
        map.setEditLayer("roads.ed2");
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        confirmFix();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_layer_manager));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        FromStart.tap(layers.findContainingItemView(FromStart.row(layers, "wells.ed2")).findViewById(R.id.iv_state));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        FromStart.awaitMapLoad();
        shadowOf(Looper.getMainLooper()).idle();
        press(R.id.mapToolbar_collect_action, 0);
        press(R.id.mapToolbar_collect_action, 0);
        confirmFix();
        MapBars.saveThroughForm(map, main);
        IEFeatureClassVectorEd2 roads = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("roads.ed2");
        assertEquals(2, roads.GetFeature(roads.QueryAll()[0]).GetGeometry().As(IEGeoLine.class).GetPointCount());
    }

    /** On a point layer: each saved point leaves the collect buffer, so the next save stores only its own. */
    @Test
    public void eachSavedPointIsStoredAlone() throws Exception {
        map.setEditLayer("wells.ed2");
        gpsAt(113.5, 22.5);
        for (int i = 0; i < 2; i++) {
            chooseGpsCollection();
            confirmFix();
            MapBars.saveThroughForm(map, main);
        }
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        assertEquals(2, wells.GetValidCount());
        // both are drawn on the map at once
        assertEquals(2, MapBars.features(map).size());
    }

    /**
     * The dictionary editor on survey.dic: the well layer with the fields that {@code fields} adds
     * on the layer screen, saved as {@code dic}; a project made with it; a well collected and Save
     * pressed: the attribute form it opens.
     */
    private ElementDetailActivity formOfAWellIn(String dic, java.util.function.Consumer<NewLayerActivity> fields) throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        DicEditActivity editor = DicEditActivityTest.editor(main, "survey.dic");
        DicManagerActivityTest.tap(DicManagerActivityTest.list(editor, R.id.rv_dic_edit_list), R.id.tv_dic_name_edit, "wells");
        NewLayerActivity layer = FromStart.next(editor, NewLayerActivity.class);
        fields.accept(layer);
        shadowOf(layer).clickMenuItem(R.id.menu_new_layer);
        shadowOf(editor).receiveResult(layer.getIntent(), shadowOf(layer).getResultCode(), shadowOf(layer).getResultIntent());
        DicEditActivityTest.saveAs(editor, dic);
        FromStart.backTo(main);
        FromStart.menuProject(main, dic, dic + ".dic");

        map.setEditLayer("wells.ed2");
        gpsAt(113.5, 22.5);
        chooseGpsCollection();
        confirmFix();
        press(R.id.mapToolbar_collect_ways, 3);
        // the form's action, as the manifest resolves it
        Intent form = new Intent(shadowOf(main).getNextStartedActivityForResult().intent).setClass(main, ElementDetailActivity.class);
        return FromStart.open(form, ElementDetailActivity.class);
    }

    /** The form's Save; the form closes; returns the values of the first well. */
    private static IERow save(ElementDetailActivity form) {
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());
        FromStart.close(form);
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        return wells.GetFeature(wells.QueryAll()[0]).GetRow();
    }

    /** The view of the form's row {@code position} that shows or edits its value. */
    private static android.view.View value(ElementDetailActivity form, int position, int viewId) {
        return FromStart.row((RecyclerView) form.findViewById(R.id.rv_default_peoperty), position).findViewById(viewId);
    }

    /**
     * A decimal field Depth, range 0 to 10 and default 6.5 typed key by key, added to the
     * well layer in the dictionary editor; on a project made with that dictionary the attribute form
     * of a collected well shows 6.5, and the saved well holds it.
     */
    @Test
    public void aDictionaryDecimalDefaultIsShownAndSavedByTheForm() throws Exception {
        ElementDetailActivity form = formOfAWellIn("depths", layer -> {
            AttributeEditActivity field = NewLayerActivityTest.newField(layer, "Depth", AttributeType.Float);
            NewLayerActivityTest.type(field, R.id.edit_attr_Maxlength, "10");
            NewLayerActivityTest.type(field, R.id.edit_attr_minlength, "0");
            NewLayerActivityTest.type(field, R.id.edit_attr_default, "6.5");
            NewLayerActivityTest.save(layer, field);
        });
        assertEquals("6.5", ((EditText) value(form, 1, R.id.et_property_value)).getText().toString());
        assertEquals(6.5, save(form).GetDoubleValue("Depth"), 0);
    }

    /**
     * Two DateTime fields whose default was cleared open the form on the time
     * of day; READ_AT's year is drawn back one stroke (three years) in its dialog, then CHECKED_AT's
     * (required, so its label bears the red star) two strokes in its own: the saved well holds each
     * its own year. A third, LOGGED_AT, not editable and allowed empty, keeps no value and doesn't
     * stop the save.
     */
    @Test
    public void twoDateTimeFieldsWithNoDefaultEachKeepTheirOwnValue() throws Exception {
        ElementDetailActivity form = formOfAWellIn("dates", layer -> {
            for (String name : new String[]{"READ_AT", "CHECKED_AT"}) {
                AttributeEditActivity field = NewLayerActivityTest.newField(layer, name, AttributeType.DateTime);
                NewLayerActivityTest.type(field, R.id.edit_attr_default, "");
                ((CompoundButton) field.findViewById(R.id.edit_attr_required)).setChecked(name.equals("READ_AT"));
                NewLayerActivityTest.save(layer, field);
            }
            AttributeEditActivity logged = NewLayerActivityTest.newField(layer, "LOGGED_AT", AttributeType.DateTime);
            NewLayerActivityTest.type(logged, R.id.edit_attr_default, "");
            ((CompoundButton) logged.findViewById(R.id.edit_attr_edit)).setChecked(false);
            ((CompoundButton) logged.findViewById(R.id.edit_attr_required)).setChecked(true);
            NewLayerActivityTest.save(layer, logged);
        });
        for (int row = 1; row <= 2; row++) {
            FromStart.tap(value(form, row, R.id.tv_property_value));
            android.view.View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            android.view.View wheel = d.findViewById(R.id.date_years);
            int[] at = new int[2];
            wheel.getLocationInWindow(at);
            float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, half = 1.75f * wheel.getHeight() / 5;
            for (int i = 0; i < row; i++) { // a stroke down draws the wheel three years back
                long t = android.os.SystemClock.uptimeMillis();
                d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - half, 0));
                d.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + half, 0));
                d.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + half, 0));
            }
            FromStart.tap(d.findViewById(R.id.time_ok));
        }
        IERow well = save(form);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year - 3, well.GetDateTimeValue("READ_AT").get(Calendar.YEAR));
        assertEquals(year - 6, well.GetDateTimeValue("CHECKED_AT").get(Calendar.YEAR));
    }

    /**
     * Multi-choice menus of 3 and then of 4 options open in turn; the Menu
     * M_COLOR set to blue is stored as blue alone, and still so after the well is edited from the
     * data list with its menus left alone.
     */
    @Test
    public void menusOpenInTurnAndTheLayerKeepsTheChosenOptionAlone() throws Exception {
        ElementDetailActivity form = formOfAWellIn("menus", layer -> {
            menu(layer, "M_COLOR", AttributeType.Menu, "red", "yellow", "blue");
            menu(layer, "M_SIDE", AttributeType.MultiMenu, "street", "yard", "alley");
            menu(layer, "M_USE", AttributeType.MultiMenu, "street", "yard", "alley", "park");
        });
        for (int row = 2; row <= 3; row++) {
            FromStart.tap(value(form, row, R.id.tv_property_value));
            FromStart.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        }
        FromStart.tap(value(form, 1, R.id.tv_property_value));
        FromStart.tap(FromStart.row(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "blue"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a list row's click comes after its pressed state
        assertEquals("blue", save(form).GetStringValue("M_COLOR"));

        shadowOf(main).clearNextStartedActivities();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_data));
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2"));
        FromStart.tap(FromStart.row((RecyclerView) main.findViewById(R.id.rv_elements), 0).findViewById(R.id.tv_element_id));
        assertEquals("blue", save(FromStart.next(main, ElementDetailActivity.class)).GetStringValue("M_COLOR"));
    }

    /**
     * A form of 15 fields, every fourth hidden, dragged by a finger to its end and back,
     * three times; the Layer row then shows and takes no tap, though its row may have shown a date
     * field or a hidden one before.
     */
    @Test
    public void theLayerRowOpensNoDialogAfterTheFormIsScrolled() throws Exception {
        ElementDetailActivity form = formOfAWellIn("long", layer -> {
            for (int i = 0; i < 15; i++) {
                AttributeEditActivity field = NewLayerActivityTest.newField(layer, "DT_" + i, AttributeType.DateTime);
                ((CompoundButton) field.findViewById(R.id.edit_attr_visible)).setChecked(i % 4 != 3);
                NewLayerActivityTest.save(layer, field);
            }
        });
        RecyclerView list = (RecyclerView) form.findViewById(R.id.rv_default_peoperty);
        for (int i = 0; i < 3; i++) {
            drag(list, 1);
            drag(list, -1);
        }
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        assertTrue("the Layer row is hidden", value(form, 0, R.id.tv_property_value).isShown());
        FromStart.tap(value(form, 0, R.id.tv_property_value));
        org.junit.Assert.assertSame("the Layer row opened a dialog", before, ShadowDialog.getLatestDialog());
    }

    /** A finger's strokes on {@code list} toward its end (1) or its start (-1), until it goes no further. */
    private static void drag(RecyclerView list, int toEnd) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * (0.5f + 0.3f * toEnd), to = at[1] + list.getHeight() * (0.5f - 0.3f * toEnd);
        for (int n = 0; n < 20 && list.canScrollVertically(toEnd); n++) {
            long t = android.os.SystemClock.uptimeMillis();
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!list.canScrollVertically(toEnd));
    }

    /**
     * A form of 16 fields whose required Text T_OWNER is left empty, stroked by finger
     * to its end and back twice: the drags tell nothing, and Save tells once that T_OWNER must not
     * be empty (each box keeps one text watcher).
     */
    @Test
    public void aScrolledFormTellsOnceThatAnEmptyRequiredTextMustBeFilled() throws Exception {
        ElementDetailActivity form = formOfAWellIn("long", layer -> {
            for (int i = 1; i <= 15; i++) {
                NewLayerActivityTest.save(layer, NewLayerActivityTest.newField(layer, "N_" + i, AttributeType.Int));
            }
            AttributeEditActivity owner = NewLayerActivityTest.newField(layer, "T_OWNER", AttributeType.Text);
            NewLayerActivityTest.type(owner, R.id.edit_attr_default, "");
            ((CompoundButton) owner.findViewById(R.id.edit_attr_required)).setChecked(false);
            NewLayerActivityTest.save(layer, owner);
        });
        RecyclerView list = (RecyclerView) form.findViewById(R.id.rv_default_peoperty);
        int shown = ShadowToast.shownToastCount();
        for (int i = 0; i < 2; i++) {
            drag(list, 1);
            drag(list, -1);
        }
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount() - shown);
        assertEquals(String.format(main.getString(R.string.fragment_data_property_field_can_not_null), "T_OWNER"),
                ShadowToast.getTextOfLatestToast());
        // Then filled by keys at the form's end: the box that a number row showed before takes letters
        drag(list, 1);
        EditText owner = (EditText) value(form, 16, R.id.et_property_value);
        FromStart.tap(owner);
        FromStart.keys(owner, "ab2");
        assertEquals("ab2", save(form).GetStringValue("T_OWNER"));
    }

    /** A new menu field {@code name} of the given options, each typed and added on the field screen. */
    private static void menu(NewLayerActivity layer, String name, AttributeType type, String... options) {
        AttributeEditActivity field = NewLayerActivityTest.newField(layer, name, type);
        for (String option : options) {
            ((EditText) field.findViewById(R.id.character_munu_et)).setText(option);
            FromStart.tap(field.findViewById(R.id.character_menu_bt_add));
        }
        NewLayerActivityTest.save(layer, field);
    }

    /** Save refuses a point layer with no vertex, a line of one and a polygon of two, and opens no attribute form. */
    @Test
    public void saveNeedsOneVertexForAPointTwoForALineAndThreeForAPolygon() throws Exception {
        map.setEditLayer("wells.ed2");
        press(R.id.mapToolbar_collect_ways, 3);
        assertEquals(main.getString(R.string.plugin_save_failed), ShadowToast.getTextOfLatestToast());
        gpsAt(113.5, 22.5);
        map.setEditLayer("roads.ed2");
        chooseGpsCollection();
        confirmFix();
        press(R.id.mapToolbar_collect_ways, 3);
        assertEquals(main.getString(R.string.plugin_save_polyline_need_two_point), ShadowToast.getTextOfLatestToast());
        map.setEditLayer("fields.ed2");
        press(R.id.mapToolbar_collect_action, 0);
        press(R.id.mapToolbar_collect_action, 0);
        confirmFix();
        press(R.id.mapToolbar_collect_action, 0);
        press(R.id.mapToolbar_collect_action, 0);
        confirmFix();
        assertEquals(2, TempDataManage.getInstance().getPointCount("fields.ed2"));
        press(R.id.mapToolbar_collect_ways, 3);
        assertEquals(main.getString(R.string.plugin_save_polygon_need_three_point), ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getAction());
        }
    }
}
