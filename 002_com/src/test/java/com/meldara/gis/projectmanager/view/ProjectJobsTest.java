package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base;
import EMap.IO_Systemlib.IEFillPartSimple;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolMarker;


import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.database.MapIO;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Project jobs that need an open project, from the start: trial, a project, MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class ProjectJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void trialToMainWithAProject() throws Exception {
        FromStart.set(ProjectEntity.class, "mInstance", null);
        FromStart.set(VisibleRangeFragment.class, "mInStance", null);
        FromStart.set(LabelSettingFragment.class, "mInStance", null);
        FromStart.set(SymbolSettingFragment.class, "mInStance", null);
        FromStart.set(com.meldara.database.SymbolManager.class, "defaultManager", null);
        Intent toMain = FromStart.start();
        // the project left open by the last run, with its dictionary's point and line layers: the map starts on it
        FromStart.project("roads", "wells", "pipes");
        main = FromStart.open(toMain, MainActivity.class);

        // One raster layer, added as the layer import adds it.
        File ortho = tmp.newFile("ortho.edt");
        assertEquals(MapIO.ERROR_NONE, ProjectManager.getInstance().getCurEntity().getMap().addLayer(ortho));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open project ends with the test, as with the process. */
    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of the main menu showing the layer list (Data, or Layer manager). */
    private RecyclerView layerPage(int menu) {
        main.onOptionsItemSelected(new RoboMenuItem(menu));
        idle();
        return (RecyclerView) main.findViewById(R.id.rv_layers);
    }

    /** The rows' layer names, top first, as the list's adapter binds them. */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) holder(list, i).itemView.findViewById(R.id.tv_layer_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h;
    }

    /** A view of the row of a layer, as the list's adapter binds it. */
    private static View row(RecyclerView list, String layer, int id) {
        return holder(list, rows(list).indexOf(layer)).itemView.findViewById(id);
    }

    /**
     * A finger's tap on the view {@code id} of the row of {@code layer}, with the list scrolled to
     * that row; Settings, Top and Bottom after a tap at the row's middle has opened it.
     */
    private void tapRow(RecyclerView list, String layer, int id) {
        View row = FromStart.row(list, rows(list).indexOf(layer));
        if (row.findViewById(R.id.ll_expand).findViewById(id) != null) FromStart.tap(row);
        FromStart.tap(FromStart.row(list, rows(list).indexOf(layer)).findViewById(id));
    }

    /** A finger's tap on the layer settings' tab {@code tab}: 0 Symbol, 1 Label, 2 Visible range. */
    private void tab(int tab) {
        FromStart.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.layer_tablayout_settting)).getChildAt(0)).getChildAt(tab));
        FromStart.frames(main); // the page slides in
    }

    /** The map's layer names, number 0 first. */
    private static List<String> mapOrder() {
        IEMap map = ProjectManager.getInstance().getCurEntity().getMap().getMap();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < map.GetLayerNum(); i++) {
            names.add(map.GetLayerByNo(i).GetLayerName());
        }
        return names;
    }

    private static IELayer layer(String name) {
        return ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(name);
    }

    /** Layer manager: the state button closes the layer, and a second press opens it. */
    @Test
    public void stateButtonTogglesTheLayer() {
        View state = row(layerPage(R.id.action_main_data), "ortho.edt", R.id.iv_state);
        state.performClick();
        assertEquals(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_CLOSE, layer("ortho.edt").GetLayerState());
        state.performClick();
        assertEquals(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_OPEN, layer("ortho.edt").GetLayerState());
    }

    /** Layer manager, order: top and bottom move a layer to the ends of the list and of the map's layer order; a drag moves it one row. */
    @Test
    public void layerOrderFollowsTopBottomAndDrag() throws Exception {
        RecyclerView list = layerPage(R.id.action_main_layer_manager);
        assertEquals(Arrays.asList("wells.ed2", "pipes.ed2", "ortho.edt"), rows(list));
        tapRow(list, "ortho.edt", R.id.lr_top);
        idle();
        assertEquals(Arrays.asList("ortho.edt", "wells.ed2", "pipes.ed2"), rows(list));
        assertEquals(Arrays.asList("pipes.ed2", "wells.ed2", "ortho.edt"), mapOrder());
        tapRow(list, "wells.ed2", R.id.lr_bottom);
        idle();
        assertEquals(Arrays.asList("ortho.edt", "pipes.ed2", "wells.ed2"), rows(list));
        assertEquals(Arrays.asList("wells.ed2", "pipes.ed2", "ortho.edt"), mapOrder());
        // a long-press drag of the second row onto the first, as the list's touch helper reports it
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        idle();
        assertEquals(Arrays.asList("pipes.ed2", "ortho.edt", "wells.ed2"), rows(list));
        assertEquals(Arrays.asList("wells.ed2", "ortho.edt", "pipes.ed2"), mapOrder());
    }

    /** The layer manager: a tap at a row's middle opens that row alone, with its Settings, Top and Bottom; the edit layer stays. */
    @Test
    public void aTappedRowOpensWithItsSettingsTopAndBottom() {
        String edit = MapFragment.getInstance().getEditLayerName();
        RecyclerView list = layerPage(R.id.action_main_layer_manager);
        FromStart.tap(FromStart.row(list, rows(list).indexOf("pipes.ed2")));
        for (String layer : rows(list)) {
            View row = FromStart.row(list, rows(list).indexOf(layer));
            for (int id : new int[]{R.id.lr_layer_setting, R.id.lr_top, R.id.lr_bottom}) {
                assertEquals(layer, layer.equals("pipes.ed2"), row.findViewById(id).isShown());
            }
        }
        assertEquals(edit, MapFragment.getInstance().getEditLayerName());
    }

    /** The label page: a field chosen for labels is stored on the layer, and the page shows it chosen again. */
    @Test
    public void chosenLabelFieldIsStoredOnTheLayer() {
        tapRow(layerPage(R.id.action_main_layer_manager), "pipes.ed2", R.id.lr_layer_setting);
        View page = LabelSettingFragment.newInstance().getView();
        tab(1);
        FromStart.tap(page.findViewById(R.id.lr_symbol_setting));
        AlertDialog fields = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(fields).clickOnItem(1);
        fields.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        IELayerVector vector = layer("pipes.ed2").As(IELayerVector.class);
        assertTrue(vector.GetLableVisible());
        assertArrayEquals(new int[]{1}, vector.GetLabelFieldIDs());
        FromStart.tap(page.findViewById(R.id.lr_symbol_setting));
        ListView again = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        idle();
        assertTrue(again.isItemChecked(1));
        assertFalse(again.isItemChecked(0));
    }

    /** The label page: labels turned on, a field checked, a size and font saved; the page opened again shows them so, and another layer's page its own. */
    @Test
    public void labelsTurnedOnKeepTheCheckedField() {
        tapRow(layerPage(R.id.action_main_layer_manager), "pipes.ed2", R.id.lr_layer_setting);
        tab(1);
        View page = LabelSettingFragment.newInstance().getView();
        FromStart.tap(page.findViewById(R.id.iv_label_switch));
        FromStart.tap(page.findViewById(R.id.lr_symbol_setting));
        AlertDialog fields = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        FromStart.tap(fields.getListView().getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row's click comes after its pressed time
        FromStart.tap(fields.getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) page.findViewById(R.id.et_pensize_label)).setText("20");
        ((Spinner) page.findViewById(R.id.spinner_label)).setSelection(1);
        FromStart.tap(page.findViewById(R.id.bt_label_ok));
        upToTheMap();
        tapRow(layerPage(R.id.action_main_layer_manager), "pipes.ed2", R.id.lr_layer_setting);
        tab(1);
        page = LabelSettingFragment.newInstance().getView();
        assertTrue(((CompoundButton) page.findViewById(R.id.iv_label_switch)).isChecked());
        FromStart.tap(page.findViewById(R.id.lr_symbol_setting));
        ListView again = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        assertTrue(again.isItemChecked(1));
        assertFalse(again.isItemChecked(0));
        // in the same run, another layer's Label page shows that layer's own size, font and switch
        upToTheMap();
        tapRow(layerPage(R.id.action_main_layer_manager), "wells.ed2", R.id.lr_layer_setting);
        tab(1);
        page = LabelSettingFragment.newInstance().getView();
        assertEquals("12", ((EditText) page.findViewById(R.id.et_pensize_label)).getText().toString());
        assertEquals(0, ((Spinner) page.findViewById(R.id.spinner_label)).getSelectedItemPosition());
        assertFalse(((CompoundButton) page.findViewById(R.id.iv_label_switch)).isChecked());
    }

    /** The label page: a size typed key by key as .5 is saved on the layer with OK. */
    @Test
    public void labelSizeTypedAsPointFiveIsSaved() {
        tapRow(layerPage(R.id.action_main_layer_manager), "pipes.ed2", R.id.lr_layer_setting);
        tab(1);
        View page = LabelSettingFragment.newInstance().getView();
        EditText size = (EditText) page.findViewById(R.id.et_pensize_label);
        FromStart.deleteKey(size);
        FromStart.deleteKey(size);
        FromStart.keys(size, ".5");
        FromStart.tap(page.findViewById(R.id.bt_label_ok));
        IEStruct.FONT_INFO font = new IEStruct.FONT_INFO();
        layer("pipes.ed2").As(IELayerVector.class).GetLabelFontInfo(font);
        assertEquals(0.5, font.FontSize(), 0);
    }

    /** Layer style: the visible range set on the settings page is stored on the layer; another layer's page shows its own. */
    @Test
    public void visibleRangeIsStoredOnTheLayer() {
        tapRow(layerPage(R.id.action_main_layer_manager), "ortho.edt", R.id.lr_layer_setting);
        VisibleRangeFragment page = VisibleRangeFragment.newInstance();
        assertEquals("1.00", ((EditText) page.getView().findViewById(R.id.et_visible_max)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.et_visible_max)).setText("500");
        ((EditText) page.getView().findViewById(R.id.et_visible_min)).setText("10000");
        FromStart.tap(page.getView().findViewById(R.id.bt_visible_ok));
        assertEquals(500, layer("ortho.edt").GetMaxScale(), 1e-9);
        assertEquals(10000, layer("ortho.edt").GetMinScale(), 1e-9);
        // in the same run, another layer's page shows that layer's own range
        upToTheMap();
        tapRow(layerPage(R.id.action_main_layer_manager), "wells.ed2", R.id.lr_layer_setting);
        tab(2);
        page = VisibleRangeFragment.newInstance();
        assertEquals("1.00", ((EditText) page.getView().findViewById(R.id.et_visible_max)).getText().toString());
        assertEquals("1.00", ((EditText) page.getView().findViewById(R.id.et_visible_min)).getText().toString());
    }

    /** The size box of the symbol page of a layer's settings, opened from the main menu's Layer manager. */
    private EditText symbolSize(String layer) {
        tapRow(layerPage(R.id.action_main_layer_manager), layer, R.id.lr_layer_setting);
        return (EditText) main.findViewById(R.id.et_pensize);
    }

    /** Save on the symbol page. */
    private void saveSymbol() {
        FromStart.tap(main.findViewById(R.id.tv_symbol_ok));
    }

    /** The action bar's up arrow: back to the map. */
    private void upToTheMap() {
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
    }

    /** The symbol page's transparency box. */
    private EditText transparency() {
        return (EditText) main.findViewById(R.id.et_transparent);
    }

    /** Whether the view {@code id} is seen on the symbol page. */
    private boolean shown(int id) {
        return main.findViewById(id).isShown();
    }

    private static IESymbol symbol(String layer) {
        return layer(layer).As(IELayerVector.class).GetSymbol();
    }

    /** The symbol page: the pages of three layers in turn each show their own size, and a bare Save keeps it; the labels show, the transparency box and outline colour show on the polygon page alone, a transparency left empty is refused with the page's range; the next pages show the transparency setting again, and a bare Save on them keeps it. */
    @Test
    public void symbolPagesShowTheirOwnLayersSize() throws Exception {
        FromStart.defaults("quarry");
        EditText size = symbolSize("Point.ed2");
        assertEquals("8", size.getText().toString());
        assertFalse(shown(R.id.et_transparent) || shown(R.id.bt_outline_color));
        size.setText("14");
        saveSymbol();
        upToTheMap();
        assertEquals("1", symbolSize("Line.ed2").getText().toString());
        assertEquals("Color", ((TextView) main.findViewById(R.id.tv_color)).getText().toString());
        assertEquals("Size", ((TextView) main.findViewById(R.id.tv_size)).getText().toString());
        assertFalse(shown(R.id.et_transparent) || shown(R.id.bt_outline_color));
        saveSymbol();
        assertEquals(1, symbol("Line.ed2").As(IESymbolLine.class).GetLinePart(0).As(IELinePartSolid.class).GetPenWidth(), 0);
        upToTheMap();
        assertEquals("1", symbolSize("Polygon.ed2").getText().toString());
        assertTrue(shown(R.id.et_transparent) && shown(R.id.bt_outline_color));
        saveSymbol();
        assertEquals(1, symbol("Polygon.ed2").As(IESymbolFill.class).GetFillPart(0).As(IEFillPartSimple.class).GetOutLineWidth(), 0);
        transparency().setText("");
        saveSymbol();
        assertEquals("Transparency must be 0 to 255", ShadowToast.getTextOfLatestToast());
        assertEquals(14, symbol("Point.ed2").As(IESymbolMarker.class).GetSize(), 0);
        upToTheMap();
        symbolSize("Point.ed2");
        assertEquals("100", transparency().getText().toString());
        saveSymbol();
        assertEquals("Save", ShadowToast.getTextOfLatestToast());
        upToTheMap();
        symbolSize("Polygon.ed2");
        assertEquals("100", transparency().getText().toString());
        transparency().setText("60");
        upToTheMap();
        symbolSize("Line.ed2");
        assertEquals("100", transparency().getText().toString());
        saveSymbol();
        assertEquals(100, SystemSettingManager.getInstance().getPolygonTransparent());
    }

    /** The symbol page: a line width typed key by key as .5 is saved; the page opened again shows 0.5 and keeps it. */
    @Test
    public void lineWidthTypedAsPointFiveIsKept() {
        EditText size = symbolSize("pipes.ed2");
        FromStart.deleteKey(size);
        FromStart.keys(size, ".5");
        saveSymbol();
        upToTheMap();
        assertEquals("0.5", symbolSize("pipes.ed2").getText().toString());
        assertEquals(0.5, symbol("pipes.ed2").As(IESymbolLine.class).GetLinePart(0).As(IELinePartSolid.class).GetPenWidth(), 0);
    }
}
