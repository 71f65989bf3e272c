package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import EMap.IO_Map.IELayer;
import EMap.IO_Map.IEMap;
import EMap.IO_Systemlib.IESymbol_base;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.DictionaryToMapConvert;
import com.meldara.dicmanager.model.NewLayerModelImpl;
import com.meldara.dicmanager.presenter.OnNewLayerCallBack;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** A new layer definition, and the rules of turning a layer into a map layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class NewLayerActivityTest {

    /** The dictionary editor that {@link #defaultPoint()} opened. */
    private DicEditActivity editor;

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() throws Exception {
        FromStart.awaitMapLoad();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ProjectManager.getInstance().closeProject();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** In the dictionary editor, a new layer with its type, a symbol of the library and a field typed in the field screen. */
    @Test
    public void definesANewLayerWithTypeSymbolAndAttributes() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        DicEditActivity editor = DicEditActivityTest.editor(main, "Default.dic");
        editor.findViewById(R.id.btn_floatingAction).performClick();
        NewLayerActivity a = FromStart.next(editor, NewLayerActivity.class);

        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertEquals(a.getString(R.string.toast_fragment_layer_create_layer_nullname), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_feature_name)).setText("Point");
        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertEquals(a.getString(R.string.toast_fragment_layer_create_feauture_name), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_feature_name)).setText("Pipe");
        ((Spinner) a.findViewById(R.id.edit_feature_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // symbol: the choice dialog offers the library's line symbols
        a.findViewById(R.id.edit_feature_style).performClick();
        android.app.Dialog symbols = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = (android.widget.GridView) symbols.findViewById(R.id.symbol_selete_table);
        assertEquals(3, grid.getAdapter().getCount());
        symbols.findViewById(R.id.symbol_selete_ok).performClick();
        // attributes: the field screen makes a text field
        FromStart.tap(a.findViewById(R.id.edit_image_attr));
        AttributeEditActivity field = FromStart.next(a, AttributeEditActivity.class);
        ((EditText) field.findViewById(R.id.edit_attr_name)).setText("Diameter");
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        assertTrue(field.isFinishing());
        shadowOf(a).receiveResult(field.getIntent(), shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());

        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertTrue(a.isFinishing());
        shadowOf(editor).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(4, DicManagerActivityTest.list(editor, R.id.rv_dic_edit_list).getAdapter().getItemCount());
        DicEditActivityTest.saveAs(editor, "Pipes");
        FeatureInfo made = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Pipes.dic").getFeature("Pipe");
        assertEquals(FeatureInfo.FeatureType.GeometryTypeLin, made.Type);
        assertEquals(1, made.getAttrCount());
        assertEquals("Diameter", made.getAttribute(0).Name);
        assertEquals(IESymbol_base.SYMBOL_TYPE.GISLIB_SYMBOL_LIN, made.getSymbol().getIESymbol().GetSymbolType());
    }

    /** A new field switched to Decimal is checked by that type: 40 typed before the range 0 to 10 is refused at Save; 6.5 typed key by key in that range is kept and saved. */
    @Test
    public void aNewDecimalFieldTakesADecimalDefaultInItsRange() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        DicEditActivity editor = DicEditActivityTest.editor(main, "Default.dic");
        editor.findViewById(R.id.btn_floatingAction).performClick();
        NewLayerActivity a = FromStart.next(editor, NewLayerActivity.class);
        FromStart.tap(a.findViewById(R.id.edit_image_attr));
        AttributeEditActivity field = FromStart.next(a, AttributeEditActivity.class);
        ((EditText) field.findViewById(R.id.edit_attr_name)).setText("Depth");
        ((Spinner) field.findViewById(R.id.edit_attr_type)).setSelection(AttributeType.Float.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        type(field, R.id.edit_attr_default, "40");
        type(field, R.id.edit_attr_Maxlength, "10");
        type(field, R.id.edit_attr_minlength, "0");
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        assertEquals(field.getString(R.string.toast_fragment_field_edit_default_error), ShadowToast.getTextOfLatestToast());
        assertEquals("6.5", type(field, R.id.edit_attr_default, "6.5"));
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        assertTrue(field.isFinishing());
        AttributeInfo out = shadowOf(field).getResultIntent().getParcelableExtra("editAttribute");
        assertEquals(AttributeType.Float, out.getType());
        assertEquals("6.5", out.DefaultValue);
    }

    /** A new Integer field whose greatest value is cleared keeps its least value, 20: a default of 5 is refused at Save. */
    @Test
    public void aClearedGreatestValueKeepsTheLeastValue() throws Exception {
        AttributeEditActivity field = newField(defaultPoint(), "Depth", AttributeType.Int);
        type(field, R.id.edit_attr_default, "5");
        type(field, R.id.edit_attr_minlength, "20");
        type(field, R.id.edit_attr_Maxlength, "");
        ShadowToast.reset();
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        assertEquals(field.getString(R.string.toast_fragment_field_edit_default_error), ShadowToast.getTextOfLatestToast());
    }

    /** A field looked at and left by Cancel keeps its place: the next new field is added after it, and a new layer takes its first field. */
    @Test
    public void aFieldLeftByCancelKeepsItsPlaceForTheNextNewField() throws Exception {
        NewLayerActivity layer = defaultPoint();
        addField(layer, "Pressure", AttributeType.Float, "10", "0", "6.5");
        lookAndCancel(layer, "Pressure");
        save(layer, newField(layer, "Count", AttributeType.Int));
        lookAndCancel(layer, "Count");
        // Point's Name field, Pressure and Count
        assertEquals(3, DicManagerActivityTest.list(layer, R.id.edit_lv_attr).getAdapter().getItemCount());
        layerOk(layer);

        editor.findViewById(R.id.btn_floatingAction).performClick();
        NewLayerActivity valve = FromStart.next(editor, NewLayerActivity.class);
        ((EditText) valve.findViewById(R.id.edit_feature_name)).setText("Valve");
        save(valve, newField(valve, "Flow", AttributeType.Int));
        layerOk(valve);
        DicEditActivityTest.saveAs(editor, "Valves");
        DictionaryInfo saved = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Valves.dic");
        FeatureInfo point = saved.getFeature("Point");
        assertEquals("Pressure", point.getAttribute(point.getAttrCount() - 2).Name);
        assertEquals("Count", point.getAttribute(point.getAttrCount() - 1).Name);
        // Count's bounds were left untouched: the full int range
        assertEquals(Integer.MIN_VALUE, point.getAttribute(point.getAttrCount() - 1).getMinValue());
        assertEquals(Integer.MAX_VALUE, point.getAttribute(point.getAttrCount() - 1).getMaxValue());
        assertEquals("Flow", saved.getFeature("Valve").getAttribute(0).Name);
    }

    /**
     * A field whose default alone is changed keeps its range: Count, Integer 1 to 500,
     * default 42 then 77; Depth, Decimal 0 to 20, default 7.25 then 3.5; on Depth's screen and in
     * the saved dictionary.
     */
    @Test
    public void aFieldWhoseDefaultAloneIsChangedKeepsItsRange() throws Exception {
        NewLayerActivity layer = defaultPoint();
        addThenChangeDefault(layer, "Count", AttributeType.Int, "500", "1", "42", "77");
        addThenChangeDefault(layer, "Depth", AttributeType.Float, "20", "0", "7.25", "3.5");
        // Depth's screen, opened again and saved as it is, shows the range in its boxes
        AttributeEditActivity depth = openLast(layer, "Depth");
        save(layer, depth);
        assertEquals("0..20", ((EditText) depth.findViewById(R.id.edit_attr_minlength)).getText() + ".."
                + ((EditText) depth.findViewById(R.id.edit_attr_Maxlength)).getText());
        layerOk(layer);
        DicEditActivityTest.saveAs(editor, "Ranges");
        FeatureInfo point = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Ranges.dic").getFeature("Point");
        AttributeInfo count = point.getAttribute(point.getAttrCount() - 2);
        AttributeInfo saved = point.getAttribute(point.getAttrCount() - 1);
        assertEquals("Count 77 1..500", count.Name + " " + count.DefaultValue + " " + count.getMinValue() + ".." + count.getMaxValue());
        assertEquals("Depth 3.5 0..20", saved.Name + " " + saved.DefaultValue + " " + saved.getMinValue() + ".." + saved.getMaxValue());
    }

    /** A new Menu field takes one default: "dug" then "drilled" ticked leave "drilled". */
    @Test
    public void aNewMenuFieldKeepsOneDefault() throws Exception {
        AttributeEditActivity field = newField(defaultPoint(), "Method", AttributeType.Menu);
        for (String item : new String[] {"dug", "drilled"}) {
            type(field, R.id.character_munu_et, item);
            FromStart.tap(field.findViewById(R.id.character_menu_bt_add));
        }
        ViewGroup items = (ViewGroup) field.findViewById(R.id.character_menu_lv);
        for (String item : new String[] {"dug", "drilled"}) {
            FromStart.tap(FromStart.row(items, item));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row's click comes after its pressed state
        }
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        assertEquals("drilled", ((AttributeInfo) shadowOf(field).getResultIntent().getParcelableExtra("editAttribute")).DefaultValue);
    }

    /** A Date-and-time default typed key by key from the box's start reads as typed in the saved dictionary. */
    @Test
    public void aDateAndTimeDefaultTypedKeyByKeyIsSavedAsTyped() throws Exception {
        NewLayerActivity layer = defaultPoint();
        AttributeEditActivity field = newField(layer, "Visited", AttributeType.DateTime);
        EditText box = (EditText) field.findViewById(R.id.edit_attr_default);
        FromStart.tap(box);
        box.setSelection(0);
        FromStart.keys(box, "20150618134527");
        save(layer, field);
        layerOk(layer);
        DicEditActivityTest.saveAs(editor, "Visits");
        FeatureInfo point = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Visits.dic").getFeature("Point");
        assertEquals("2015-06-18 13:45:27", point.getAttribute(point.getAttrCount() - 1).DefaultValue);
    }

    /** A layer's row tapped twice opens its screen twice; the second, with no layer handed over, starts a new point layer that saves. */
    @Test
    public void aLayerRowTappedTwiceOpensASecondScreenThatSaves() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        editor = DicEditActivityTest.editor(main, "Default.dic");
        RecyclerView rows = DicManagerActivityTest.list(editor, R.id.rv_dic_edit_list);
        DicManagerActivityTest.tap(rows, R.id.tv_dic_name_edit, "Point");
        DicManagerActivityTest.tap(rows, R.id.tv_dic_name_edit, "Point");
        FromStart.next(editor, NewLayerActivity.class);
        NewLayerActivity second = FromStart.next(editor, NewLayerActivity.class);
        ((EditText) second.findViewById(R.id.edit_feature_name)).setText("Spring");
        shadowOf(second).clickMenuItem(R.id.menu_new_layer);
        assertTrue(second.isFinishing());
    }

    /** The layer screen's "+": the field screen with the name and type chosen. */
    public static AttributeEditActivity newField(NewLayerActivity layer, String name, AttributeType kind) {
        FromStart.tap(layer.findViewById(R.id.edit_image_attr));
        AttributeEditActivity field = FromStart.next(layer, AttributeEditActivity.class);
        ((EditText) field.findViewById(R.id.edit_attr_name)).setText(name);
        ((Spinner) field.findViewById(R.id.edit_attr_type)).setSelection(kind.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    /** The field screen's Save, and the layer screen shown again with its result. */
    public static void save(NewLayerActivity layer, AttributeEditActivity field) {
        shadowOf(field).clickMenuItem(R.id.menu_new_attribute);
        shadowOf(layer).receiveResult(field.getIntent(), shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        FromStart.backTo(layer);
    }

    /** Taps the last field row, {@code name}: its field screen. */
    private static AttributeEditActivity openLast(NewLayerActivity layer, String name) {
        // the rows run down the page, the one just added last
        FromStart.tap(FromStart.row((RecyclerView) layer.findViewById(R.id.edit_lv_attr), name));
        return FromStart.next(layer, AttributeEditActivity.class);
    }

    /** From the start: the dictionary editor on Default.dic, and its Point layer's screen. */
    private NewLayerActivity defaultPoint() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        editor = DicEditActivityTest.editor(main, "Default.dic");
        DicManagerActivityTest.tap(DicManagerActivityTest.list(editor, R.id.rv_dic_edit_list), R.id.tv_dic_name_edit, "Point");
        return FromStart.next(editor, NewLayerActivity.class);
    }

    /** The layer screen's OK, and the editor shown again with its result. */
    private void layerOk(NewLayerActivity layer) {
        shadowOf(layer).clickMenuItem(R.id.menu_new_layer);
        shadowOf(editor).receiveResult(layer.getIntent(), shadowOf(layer).getResultCode(), shadowOf(layer).getResultIntent());
    }

    /** A new field with its range and default typed, saved. */
    private static void addField(NewLayerActivity layer, String name, AttributeType kind, String max, String min, String value) {
        AttributeEditActivity field = newField(layer, name, kind);
        type(field, R.id.edit_attr_Maxlength, max);
        type(field, R.id.edit_attr_minlength, min);
        type(field, R.id.edit_attr_default, value);
        save(layer, field);
    }

    /** A new field with its range and first default saved; then opened again and only its default changed. */
    private static void addThenChangeDefault(NewLayerActivity layer, String name, AttributeType kind,
                                             String max, String min, String first, String then) {
        addField(layer, name, kind, max, min, first);
        AttributeEditActivity field = openLast(layer, name);
        type(field, R.id.edit_attr_default, then);
        save(layer, field);
    }

    /** Taps the last field row, {@code name}, then leaves its screen by Back and Cancel. */
    private static void lookAndCancel(NewLayerActivity layer, String name) {
        AttributeEditActivity field = openLast(layer, name);
        field.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(layer).receiveResult(field.getIntent(), shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        FromStart.backTo(layer);
    }

    /** Clears the box and types the keys one by one, as a keyboard does; returns what the box then holds. */
    public static String type(AttributeEditActivity field, int box, String keys) {
        EditText text = (EditText) field.findViewById(box);
        text.setText("");
        for (char key : keys.toCharArray()) {
            text.append(String.valueOf(key));
        }
        return text.getText().toString();
    }

    /** A map whose folder and layers the conversion looks at. */
    private static class MapWith extends IEMap {
        final String path;
        final String layer;

        MapWith(String path, String layer) {
            this.path = path;
            this.layer = layer;
        }

        @Override
        public String GetMapPath() {
            return path;
        }

        @Override
        public IELayer GetLayerByName(String name, boolean recur) {
            return name.equals(layer) ? new IELayer() : null;
        }

        @Override
        public IELayer AddLayer(String layerPath, int[] created) {
            return null;
        }
    }

    @Test
    public void dictionaryToMapConversionRules() {
        String map = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prj/map.emp").getAbsolutePath();
        FeatureInfo f = new FeatureInfo();
        f.Type = FeatureInfo.FeatureType.GeometryTypePnt;
        // a layer of that name is already in the map
        f.Name = "Well";
        assertEquals(-1, DictionaryToMapConvert.Convert(f, new MapWith(map, "Well")));
        // a name that leads out of the map's folder is refused
        f.Name = "../../Well";
        assertEquals(0, DictionaryToMapConvert.Convert(f, new MapWith(map, "")));
        // the map engine refusing the layer file gives 0 as well
        f.Name = "Pipe";
        assertEquals(0, DictionaryToMapConvert.Convert(f, new MapWith(map, "")));
    }

    /**
     * A layer over one of the same name in the project's map: the conflict, then Overwrite, which
     * puts the new layer in its place; once that has left the map with its files kept, Add puts it back.
     */
    @Test
    public void aLayerOfTheSameNameIsOverwrittenOrAddedBack() throws Exception {
        FromStart.main();
        FromStart.project("site", "Well");
        FeatureInfo well = new DictionaryInfo(GlobalManager.getDicDirPath() + "/site.dic").getFeature("Well");
        well.Name = "Well.ed2"; // as the map names its layer
        final StringBuilder said = new StringBuilder();
        OnNewLayerCallBack answer = new OnNewLayerCallBack() {
            @Override public void onIOError() { said.append("io "); }
            @Override public void onSpatialError() { said.append("spatial "); }
            @Override public void onSuccess() { said.append("ok "); }
            @Override public void onNameConflict() { said.append("conflict "); }
        };
        NewLayerModelImpl model = new NewLayerModelImpl();
        model.onNewLayer(well, answer);
        model.coverConflictLayer(well, answer);
        ProjectEntity.getInstance().getMap().removeLayer("Well.ed2");
        model.addConflictLayer(well, answer);
        assertEquals("conflict ok ok ", said.toString());
        assertEquals(1, Collections.frequency(Arrays.asList(model.getAllLayerNames()), "Well.ed2"));
    }
}
