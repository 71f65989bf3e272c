package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolLine;
import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.model.HMapDataModel;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.dam.RefActivity;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dic.DicManagerActivity;
import com.meldara.hiqiipe.ConditionSearchActivity;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.object.Condition;
import com.meldara.hiqiipe.FileManagerActivity;
import com.meldara.hiqiipe.LayerManagerActivity;
import com.meldara.datamanager.model.DataBackupReceiver;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.datamanager.model.DataBackupService;
import com.meldara.datamanager.model.DataManagerModelIml;
import com.meldara.datamanager.view.DataCoordFragment;
import com.meldara.datamanager.view.DataPropertyFragment;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.trackmanager.model.view.ExportFileManagerActivity;
import com.meldara.hiqiipe.NewProjectActivity;
import com.meldara.hiqiipe.PointCheckActivity;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.ToolsActivity;
import com.meldara.peripheral.ToolsActivityTest;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.model.TrackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;

/** Project screens from the start (trial, MainActivity, a project open): list, new project, properties. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class ProjectScreensJobsTest {

    private MainActivity main;
    private String projectDir;

    private static void clear(Class<?> c, String field) throws Exception {
        FromStart.set(c, field, null);
    }

    @Before
    public void trialToMainWithAProject() throws Exception {
        clear(ProjectEntity.class, "mInstance");
        clear(DBTrack.class, "mInStance");
        clear(com.meldara.database.SymbolManager.class, "defaultManager");
        Field service = TrackManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(TrackManager.trkMgr, null);
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the track service that opening a project asks for
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TrackService.class),
                new ComponentName(app, TrackService.class),
                Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
        main = FromStart.main();
        projectDir = GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project);
        // an earlier test class may have left projects in the app's folder; a fresh install has none
        org.apache.commons.io.FileUtils.cleanDirectory(new File(projectDir));
        FromStart.project("roads", "wells", "pipes");
    }

    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        // the feature detail's pages are kept singletons: none is left for the next test
        clear(DataPropertyFragment.class, "mInStance");
        clear(DataCoordFragment.class, "mInStance");
        ProjectManager.getInstance().closeProject();
        MathTool.release();
        clear(ProjectEntity.class, "mInstance");
    }

    private void menu(int id) {
        main.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the program's worker thread to post its result (FromStart.until: failing after a minute). */
    private void await(java.util.function.BooleanSupplier done) {
        FromStart.until(done::getAsBoolean);
    }

    private RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h;
    }

    /** The project list's row showing a project, as its adapter binds it. */
    private RecyclerView.ViewHolder projectRow(String name) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_project);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(list, i);
            if (name.equals(((TextView) h.itemView.findViewById(R.id.tv_project_name_item)).getText().toString())) {
                return h;
            }
        }
        return null;
    }

    /** Project list: search narrows the rows; a tapped project opens and goes to the top; a selected row is deleted. */
    @Test
    public void projectListSearchesOpensAndDeletes() throws Exception {
        // rivers is made after roads, so roads, not the top row, can be opened from the list
        Thread.sleep(1100);
        FromStart.project("rivers");
        ProjectManager.getInstance().closeProject();
        ProjectManager.getInstance().openProject(new File(projectDir, "roads/roads.prj").getPath());
        menu(R.id.action_main_project_manager);
        main.onQueryTextChange("riv");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_project);
        assertEquals(1, list.getAdapter().getItemCount());
        main.onQueryTextChange("");
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(list, "roads"));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        await(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("roads", ProjectManager.getInstance().getCurEntity().getProjectName());
        // the map is built on the opened project: its layers can be edited
        shadowOf(Looper.getMainLooper()).idle();
        com.meldara.gis.mapmanager.view.MapFragment map = com.meldara.gis.mapmanager.view.MapFragment.getInstance();
        map.setEditLayer("wells.ed2");
        assertEquals("wells.ed2", map.getEditLayerName());

        menu(R.id.action_main_project_manager);
        list = (RecyclerView) main.findViewById(R.id.lv_project);
        assertEquals("roads", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_project_name_item)).getText().toString());
        int count = list.getAdapter().getItemCount();
        projectRow("rivers").itemView.findViewById(R.id.rl_project_item).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(list, "rivers"));
        menu(R.id.action_page_delete);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertFalse(new File(projectDir, "rivers").exists());
    }

    /** Project list, a search that leaves out the open project: its top row is another project, which a long press selects rather than edits, and a tap opens. */
    @Test
    public void searchedTopRowWithoutTheOpenProjectIsSelectedAndOpened() throws Exception {
        FromStart.project("moors");
        Thread.sleep(1100);
        FromStart.project("rivers");
        menu(R.id.action_main_project_manager);
        tapSearch("moo");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_project);
        FromStart.row(list, 0).findViewById(R.id.rl_project_item).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(list, "moors"));
        assertTrue("the top row is not selected", ((CheckBox) FromStart.row(list, 0).findViewById(R.id.cb_multiple_choice)).isChecked());
        menu(R.id.action_page_cancel);
        ShadowToast.reset();
        FromStart.tap(FromStart.row(list, "moors"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        FromStart.tap(((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        await(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("moors", ProjectManager.getInstance().getCurEntity().getProjectName());
    }

    /** Project list: a project deleted from a search's rows stays off the rows as the search goes on. */
    @Test
    public void deletedProjectStaysOffTheSearchedRows() throws Exception {
        FromStart.project("moors");
        Thread.sleep(1100);
        FromStart.project("mossy");
        menu(R.id.action_main_project_manager);
        projectRow("moors").itemView.findViewById(R.id.rl_project_item).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapSearch("mo");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_project);
        FromStart.tap(FromStart.row(list, 1)); // moors, below the open mossy
        menu(R.id.action_page_delete);
        FromStart.tap(((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        FromStart.keys((EditText) main.findViewById(R.id.search_src_text), "o");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Edit: a long press on the open project (the top row) opens its form; the new collector is saved. */
    @Test
    public void openProjectIsEditedFromTheList() throws Exception {
        Thread.sleep(1100);
        File lakes = FromStart.project("lakes", "wells");
        menu(R.id.action_main_project_manager);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_project);
        row(list, 0).itemView.findViewById(R.id.rl_project_item).performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        NewProjectActivity form = Robolectric.buildActivity(NewProjectActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_collect_person)).setText("Ma");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        await(form::isFinishing);
        ProjectInfo saved = new ProjectInfo();
        saved.openProjectPath(lakes.getPath());
        assertEquals("Ma", saved.getCollector());
    }

    /** Edit rule: a long press on the open project that holds data refuses the edit, and says so. */
    @Test
    public void projectHoldingDataIsNotEdited() throws Exception {
        collectWell(2489000, 500000);
        menu(R.id.action_main_project_manager);
        row((RecyclerView) main.findViewById(R.id.lv_project), 0).itemView.findViewById(R.id.rl_project_item).performLongClick();
        assertEquals("The project holds data and cannot be edited.", ShadowToast.getTextOfLatestToast());
    }

    /** Main menu, New project: the form's name and collector, then Finish; returns the form once it closes. */
    private NewProjectActivity newProject(String name, String collector) throws Exception {
        menu(R.id.action_main_new_project);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        NewProjectActivity form = Robolectric.buildActivity(NewProjectActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_project_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_collect_person)).setText(collector);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        await(form::isFinishing);
        return form;
    }

    /** From the hub before Settings: Coordinate system and Dictionary open on the files of the project last made. */
    @Test
    public void toolsOpenTheCoordinateSystemAndDictionaryBeforeSettings() throws Exception {
        newProject("fields", "Wu");
        ToolsActivity tools = ToolsActivityTest.open(main);
        RefActivity dams = ToolsActivityTest.openItem(tools, R.string.activity_tools_coord_system, RefActivity.class);
        assertNotNull(dams.getIntent().getStringExtra("damOldName"));
        DicManagerActivity dics = ToolsActivityTest.openItem(tools, R.string.activity_tools_dic, DicManagerActivity.class);
        assertNotNull(dics.getIntent().getStringExtra("dicOldName"));
    }

    /** Delete: select all, a tap on the open project (the top row) and Delete leave it; Tools' Coordinate system still opens on its files. */
    @Test
    public void selectAllAndDeleteKeepTheOpenProject() throws Exception {
        Thread.sleep(1100);
        FromStart.project("rivers");
        menu(R.id.action_main_project_manager);
        menu(R.id.action_page_select_all);
        // a finger on the open project's row, the top one, doesn't mark it
        FromStart.tap(FromStart.row((RecyclerView) main.findViewById(R.id.lv_project), 0));
        menu(R.id.action_page_delete);
        FromStart.tap(((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        assertFalse(new File(projectDir, "roads").exists());
        assertTrue(new File(projectDir, "rivers").exists());
        RefActivity dams = ToolsActivityTest.openItem(ToolsActivityTest.open(main), R.string.activity_tools_coord_system, RefActivity.class);
        assertNotNull(dams.getIntent().getStringExtra("damOldName"));
    }

    /** New project: the form's name and collector make a project, which then opens. */
    @Test
    public void newProjectIsCreatedAndOpened() throws Exception {
        NewProjectActivity form = newProject("fields", "Wu");
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ProjectInfo made = new ProjectInfo();
        assertTrue(made.openProjectPath(new File(projectDir, "fields/fields.prj").getPath()));
        assertEquals("Wu", made.getCollector());
        assertEquals("fields", ProjectManager.getInstance().getCurEntity().getProjectName());
    }

    private RecyclerView layerList() {
        menu(R.id.action_main_layer_manager);
        return (RecyclerView) main.findViewById(R.id.rv_layers);
    }

    /** A finger's tap on the view {@code view} on the row of the layer named {@code name}, the list scrolled to that row. */
    private void clickLayer(RecyclerView layers, String name, int view) {
        for (int i = 0; i < layers.getAdapter().getItemCount(); i++) {
            View shown = FromStart.row(layers, i);
            if (name.equals(((TextView) shown.findViewById(R.id.tv_layer_name)).getText().toString())) {
                FromStart.tap(shown.findViewById(view));
                return;
            }
        }
    }

    /** The map's edit-layer tool screen, then the settings of the layer named {@code name}. */
    private void layerSettings(String name) {
        Intent intent = new Intent(main, LayerManagerActivity.class).putExtra(LayerManagerActivity.EDIT_LAYER_NAME, "wells.ed2");
        LayerManagerActivity screen = Robolectric.buildActivity(LayerManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickLayer((RecyclerView) screen.findViewById(R.id.rv_layers), name, R.id.ll_layer_parent); // opens the row
        clickLayer((RecyclerView) screen.findViewById(R.id.rv_layers), name, R.id.lr_layer_setting);
    }

    /** Layer manager: select all and delete remove the layers from the project. */
    @Test
    public void selectedLayersAreDeleted() {
        RecyclerView list = layerList();
        assertEquals(2, list.getAdapter().getItemCount());
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_delete);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(null, ProjectManager.getInstance().getCurEntity().getMap().getLayerByName("pipes.ed2"));
    }

    /** With Line.ed2 the edit layer, Point.ed2 above it deleted in selection mode; a finger on the box of the row now in Line.ed2's place selects Polygon.ed2. */
    @Test
    public void theEditLayersRowAfterADeleteSelectsItsNewLayer() throws Exception {
        FromStart.menuProject(main, "rivers", "Default.dic");
        com.meldara.gis.mapmanager.view.MapFragment.getInstance().setEditLayer("Line.ed2");
        RecyclerView list = layerList();
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_select_all);
        FromStart.tap(FromStart.row(list, 0).findViewById(R.id.cb_multiple_choice_layer));
        menu(R.id.action_page_delete);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = FromStart.row(list, 1);
        assertEquals("Polygon.ed2", ((TextView) row.findViewById(R.id.tv_layer_name)).getText().toString());
        FromStart.tap(row.findViewById(R.id.cb_multiple_choice_layer));
        assertTrue(((CheckBox) row.findViewById(R.id.cb_multiple_choice_layer)).isChecked());
        // back on the map, which loads the changed map while its project is still open
        menu(android.R.id.home);
    }

    /** From the map's edit-layer tool screen: a raster layer's settings open with their presenter, which reads the layer's visible range. */
    @Test
    public void layerManagerScreenOpensLayerSettings() throws Exception {
        clear(VisibleRangeFragment.class, "mInStance");
        File ortho = new File(projectDir, "ortho.edt");
        ortho.createNewFile();
        ProjectManager.getInstance().getCurEntity().getMap().addLayer(ortho);
        layerSettings("ortho.edt");
        assertEquals("1.00", ((EditText) VisibleRangeFragment.newInstance().getView().findViewById(R.id.et_visible_max)).getText().toString());
    }

    /** A vector layer's symbol page (from the layer list): it shows the layer's line width; a changed width is kept on the layer. */
    @Test
    public void lineLayerSymbolWidthIsSaved() throws Exception {
        clear(VisibleRangeFragment.class, "mInStance");
        clear(LabelSettingFragment.class, "mInStance");
        clear(SymbolSettingFragment.class, "mInStance");
        layerSettings("pipes.ed2");
        View page = SymbolSettingFragment.newInstance("pipes.ed2", null, null).getView();
        EditText width = (EditText) page.findViewById(R.id.et_pensize);
        assertEquals("1", width.getText().toString());
        width.setText("3");
        FromStart.tap(page.findViewById(R.id.tv_symbol_ok));
        IESymbol kept = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName("pipes.ed2").As(IELayerVector.class).GetSymbol();
        assertEquals(3.0, kept.As(IESymbolLine.class).GetLinePart(0).As(IELinePartSolid.class).GetPenWidth(), 0);
    }

    /** Import: a KML picked in the file manager, after the offered conversion, becomes layers of the project. */
    @Test
    public void kmlIsImportedAsLayers() throws Exception {
        File kml = new File(GlobalManager.getDirectoryManager().getMainPath(), "sites.kml");
        Files.write(kml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml><Document>"
                + "<Placemark><name>P1</name><Point><coordinates>113.5,23.1,10</coordinates></Point></Placemark>"
                + "</Document></kml>").getBytes("UTF-8"));
        int before = layerList().getAdapter().getItemCount();
        menu(R.id.action_page_import);
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_select_list);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (kml.equals(files.getAdapter().getItem(i))) {
                files.performItemClick(null, i, i);
            }
        }
        FromStart.tap(picker.findViewById(R.id.buttonConfirm));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        // the import's progress dialog closes when the task has handled the last file
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("sites_Point.ed2").GetValidCount());
        assertEquals(before + 1, layerList().getAdapter().getItemCount());
    }

    /** Import: a layer of another project, imported after the project's own layer of that name was deleted (its file stays in the map folder), holds the imported features. */
    @Test
    public void layerImportedInPlaceOfADeletedOneHoldsTheImportedFeatures() throws Exception {
        File site = FromStart.project("site", "wells");
        collectWell(2489000, 500000);
        collectWell(2489100, 500100);
        FromStart.project("roads", "wells", "pipes");
        layerList();
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_delete);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        File wells = new File(site.getParentFile(), "map/wells.ed2");
        menu(R.id.action_page_import);
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_select_list);
        // folder by folder down to the site's layer, then the layer
        boolean picked = false;
        for (int step = 0; step < 20 && !picked; step++) {
            for (int i = 2; i < files.getAdapter().getCount(); i++) {
                File item = (File) files.getAdapter().getItem(i);
                if (item.equals(wells) || wells.getPath().startsWith(item.getPath() + File.separator)) {
                    files.performItemClick(null, i, i);
                    picked = item.equals(wells);
                    break;
                }
            }
        }
        FromStart.tap(picker.findViewById(R.id.buttonConfirm));
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        assertEquals(2, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
    }

    /** A well collected into the project's point layer, as the map's collection saves it. */
    private void collectWell(double x, double y) {
        assertEquals(1, FromStart.collectWell(main, 22.5, 113.5, 10, x, y).length);
    }

    /** Export: the selected layers go to CSV, in plane coordinates, in the folder named in the file manager. */
    @Test
    public void layersAreExportedToCsv() throws Exception {
        collectWell(2489000, 500000);
        layerList();
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_export);
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.cb_export_csv)).setChecked(true);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExportFileManagerActivity target = Robolectric.buildActivity(ExportFileManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) target.findViewById(R.id.edit_new_name)).setText("out");
        FromStart.tap(target.findViewById(R.id.btn_new_name));
        // the export's progress dialog closes when the files are written
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        File csv = new File(GlobalManager.getDirectoryManager().getMainPath(), "out/roads_wells.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).contains("2489000"));
        // the header names each column of the row, no more
        assertEquals(lines.get(1).split(",", -1).length, lines.get(0).split(",", -1).length);
    }

    /** OK, tapped by its word, on the backup, clear-cache or restore dialog on top of the main screen. */
    private void acceptPageDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().get(
                main.getSupportFragmentManager().getFragments().size() - 1);
        FromStart.tap(FromStart.row((ViewGroup) dialog.getView(), "OK"));
    }

    /** The Back up data dialog opened on the Layer manager with every layer selected: its name box. */
    private EditText backupName() {
        layerList();
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_backup);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().get(
                main.getSupportFragmentManager().getFragments().size() - 1);
        return (EditText) dialog.getView().findViewById(R.id.et_back_up_data_file_name);
    }

    /** Backup: the selected layers are backed up under the given name; clearing the cache removes backups and restarts the timed backup. */
    @Test
    public void backupThenClearCacheRestartsTheTimedBackup() throws Exception {
        collectWell(2489000, 500000);
        backupName().setText("daily");
        acceptPageDialog();
        File backup = new File(GlobalManager.getDirectoryManager().getMainPath(), "Backup/daily");
        await(() -> backup.list() != null && backup.list().length > 0);
        assertTrue(backup.list().length > 0);

        menu(R.id.action_page_wipe_cache);
        acceptPageDialog();
        assertFalse(backup.exists());
        Intent timed;
        do {
            timed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (timed != null && !DataBackupService.class.getName().equals(timed.getComponent().getClassName()));
        assertEquals(DataBackupService.class.getName(), timed.getComponent().getClassName());
    }

    /** Clear cache twice: the timed backup that the second clearing restarted still runs once the first one's is cancelled, minutes later. */
    @Test
    public void timedBackupRunsOnAfterTheCacheIsClearedTwice() throws Exception {
        FromStart.set(com.meldara.datamanager.model.DataBackupManager.class, "mInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        layerList();
        for (int i = 0; i < 2; i++) {
            menu(R.id.action_page_wipe_cache);
            acceptPageDialog();
            // Android runs the backup service started, which sets the timed backup's alarm
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (DataBackupService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(DataBackupService.class, started).create().startCommand(0, 1);
                }
            }
            await(() -> alarms.getScheduledAlarms().size() == 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** Clear cache on a new install, before any backup made the Backup folder: the clearing ends, its dialog closes. */
    @Test
    public void clearCacheBeforeAnyBackupEnds() throws Exception {
        layerList();
        menu(R.id.action_page_wipe_cache);
        acceptPageDialog();
        assertFalse("still clearing", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back up data: the default name deleted key by key empties the box; a name typed then backs up under it. */
    @Test
    public void backupNameClearedKeyByKeyThenTyped() throws Exception {
        collectWell(2489000, 500000);
        EditText name = backupName();
        FromStart.tap(name);
        for (int i = 0; i < 14; i++) FromStart.deleteKey(name);
        assertEquals("", name.getText().toString());
        FromStart.keys(name, "daily");
        acceptPageDialog();
        File backup = new File(GlobalManager.getDirectoryManager().getMainPath(), "Backup/daily");
        await(() -> backup.list() != null && backup.list().length > 0);
    }

    /** Waits for the restore to end: its dialog closed, the wells layer back with its one backed-up well. */
    private void awaitRestoredWell() {
        await(() -> ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2") != null
                && ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount() == 1
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The timed backup's alarm, delivered to its receiver as Android does; waits until its copy has ended. */
    private void timedBackup() {
        boolean[] done = new boolean[1];
        main.sendOrderedBroadcast(new Intent(main, DataBackupReceiver.class).putExtra(DataBackupService.Main_Path_Tag, GlobalManager.getDirectoryManager().getMainPath()),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        done[0] = true;
                    }
                }, null, 0, null, null);
        await(() -> done[0]);
    }

    /** Restore: after a timed backup and more collection, the restore brings the layers back as backed up. */
    @Test
    public void restoreBringsBackTheTimedBackup() throws Exception {
        collectWell(2489000, 500000);
        timedBackup();
        collectWell(2489100, 500100);
        layerList();
        menu(R.id.action_page_restore);
        acceptPageDialog();
        awaitRestoredWell();
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
    }

    /** A project whose point layers are named {@code names}, made in the new-project form; the Layer manager then opened from the overflow. */
    private RecyclerView pointLayers(String... names) throws Exception {
        FromStart.project("site", points(names));
        tapMenu(R.string.main_layer_manager);
        return (RecyclerView) main.findViewById(R.id.rv_layers);
    }

    /** A dictionary of point layers named {@code names}. */
    private static DictionaryInfo points(String... names) {
        DictionaryInfo dic = new DictionaryInfo();
        for (String name : names) {
            FeatureInfo f = new FeatureInfo();
            f.Name = name;
            f.Type = FeatureInfo.FeatureType.GeometryTypePnt;
            dic.Add(f);
        }
        return dic;
    }

    /** The project's layers in the map's order, as the Layer manager lists them without a search. */
    private String mapOrder() {
        return java.util.Arrays.toString(ProjectManager.getInstance().getCurEntity().getMap().getAllLayerNames());
    }

    /** Layer manager with the search box open: Move to top and Move to bottom on a listed layer move it among all layers. */
    @Test
    public void searchedLayersMoveToTheTopAndBottomOfAllLayers() throws Exception {
        RecyclerView layers = pointLayers("aa", "bb", "cb", "db", "ee");
        tapSearch("b"); // bb, cb, db
        clickLayer(layers, "bb.ed2", R.id.ll_layer_parent);
        clickLayer(layers, "bb.ed2", R.id.lr_top);
        assertEquals("[bb.ed2, aa.ed2, cb.ed2, db.ed2, ee.ed2]", mapOrder());
        EditText box = (EditText) main.findViewById(R.id.search_src_text);
        FromStart.deleteKey(box);
        FromStart.keys(box, "b");
        clickLayer(layers, "db.ed2", R.id.ll_layer_parent);
        clickLayer(layers, "db.ed2", R.id.lr_bottom);
        assertEquals("[bb.ed2, aa.ed2, cb.ed2, ee.ed2, db.ed2]", mapOrder());
    }

    /** Layer manager with the search box open: the listed layers deleted, a key then typed lists none of them. */
    @Test
    public void layersDeletedUnderASearchAreNotListedAgain() throws Exception {
        RecyclerView layers = pointLayers("x3a", "yb", "x3c", "yd");
        tapSearch("x");
        tapMenu(R.string.menu_dic_all);
        tapMenu(R.string.menu_dic_delete);
        FromStart.tap(((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        FromStart.keys((EditText) main.findViewById(R.id.search_src_text), "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layers.getAdapter().getItemCount());
    }

    /** Restore with the search box open: every layer comes back as backed up, the unlisted ones too. */
    @Test
    public void restoreUnderASearchRestoresEveryLayer() throws Exception {
        collectWell(2489000, 500000);
        collectPipe();
        timedBackup();
        collectWell(2489100, 500100);
        collectPipe();
        tapMenu(R.string.main_layer_manager);
        tapSearch("w"); // wells alone
        tapMenu(R.string.main_page_restore);
        acceptPageDialog();
        awaitRestoredWell();
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("pipes.ed2").GetValidCount());
    }

    /** Restore with no backup of the project, the search box open: it says so, the project keeps its layers, the next key lists them. */
    @Test
    public void restoreWithNoBackupKeepsTheLayers() throws Exception {
        RecyclerView layers = pointLayers("wa", "wb", "cc");
        tapSearch("w");
        tapMenu(R.string.main_page_restore);
        acceptPageDialog();
        assertEquals(main.getString(R.string.fragment_restore_file_no_back_file), ShadowToast.getTextOfLatestToast());
        FromStart.keys((EditText) main.findViewById(R.id.search_src_text), "a");
        assertEquals(1, layers.getAdapter().getItemCount());
        assertEquals("[wa.ed2, wb.ed2, cc.ed2]", mapOrder());
    }

    /** Layer manager with the search box open: a listed layer dragged by finger above the one listed before it takes that layer's place among all layers. */
    @Test
    public void searchedLayerDraggedAboveAnotherTakesItsPlace() throws Exception {
        RecyclerView layers = pointLayers("ab", "cc", "dd", "eb");
        tapSearch("b"); // ab, eb
        View from = FromStart.row(layers, 1), to = FromStart.row(layers, 0);
        int[] at = new int[2], target = new int[2];
        from.getLocationInWindow(at);
        to.getLocationInWindow(target);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f, up = target[1] - y;
        long t = android.os.SystemClock.uptimeMillis();
        View root = layers.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // held until the long press picks the row up, then moved up by steps and let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 11; i++) {
            int action = i <= 10 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, x, y + up * Math.min(i, 10) / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("eb.ed2", ((TextView) FromStart.row(layers, 0).findViewById(R.id.tv_layer_name)).getText().toString());
        assertEquals("[eb.ed2, ab.ed2, cc.ed2, dd.ed2]", mapOrder());
    }

    /** Layer manager with the search box open: a row's dots enter selection mode over the listed rows; the box stays open. */
    @Test
    public void dotsUnderASearchSelectAmongTheListedLayers() throws Exception {
        tapMenu(R.string.main_layer_manager);
        tapSearch("w"); // wells alone
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        FromStart.tap(FromStart.row(layers, 0).findViewById(R.id.iv_point));
        assertTrue("the search closed", ((Toolbar) main.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        assertEquals(1, layers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, FromStart.row(layers, 0).findViewById(R.id.cb_multiple_choice_layer).getVisibility());
    }

    /** The feature list of the point layer: main menu Data, then the layer's row. */
    private RecyclerView wellList() {
        menu(R.id.action_main_data);
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        return (RecyclerView) main.findViewById(R.id.rv_elements);
    }

    /** Feature list: the layer's features are listed; typed text and a submitted SQL where narrow them, a row showing what the last typed text matched in it; the attribute filter shows the chosen attributes (coordinates by default); a selected feature is deleted. */
    @Test
    public void featureListFiltersAndDeletes() throws Exception {
        collectWell(2489000, 500000);
        collectWell(2489100, 500100);
        RecyclerView list = wellList();
        assertEquals(2, list.getAdapter().getItemCount());
        main.onQueryTextChange("1");
        main.onQueryTextChange("2");
        assertEquals(1, list.getAdapter().getItemCount());
        main.onQueryTextSubmit("E_OID = 1 or E_OID > 5");
        assertEquals(1, list.getAdapter().getItemCount());
        // well 1 holds no "2": its row shows no search line
        assertEquals(View.GONE, FromStart.row(list, 0).findViewById(R.id.ll_search_field).getVisibility());
        main.onQueryTextChange("");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.ll_filtrate).getVisibility());
        menu(R.id.action_page_filter);
        FromStart.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lr_filtrate_ok));
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.ll_filtrate).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.tv_element_blh).getVisibility());
        row(list, 0).itemView.findViewById(R.id.ll_info_element).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(list, 0).findViewById(R.id.tv_element_id));
        menu(R.id.action_page_delete);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
    }

    /** The Data page, tapped in the title bar's overflow menu. */
    private void tapData() {
        tapMenu(R.string.main_data);
    }

    /** The page titled {@code page}, tapped in the title bar's overflow menu. */
    private void tapMenu(int page) {
        ArrayList<View> more = new ArrayList<>();
        main.findViewById(R.id.toolBar_top).findViewsWithText(more, main.getString(R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        FromStart.tap(more.get(0));
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> shown = new ArrayList<>();
        // a title below the menu's shown rows comes up under a finger's stroke up the list
        for (int n = 0; n < 5 && shown.isEmpty(); n++) {
            items.findViewsWithText(shown, main.getString(page), View.FIND_VIEWS_WITH_TEXT);
            if (shown.isEmpty()) strokeUp(items);
        }
        FromStart.tap(FromStart.row(items, main.getString(page)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's list takes the tap after a moment
    }

    /** A finger's stroke up {@code list}, from near its foot to near its head. */
    private static void strokeUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * 0.9f, to = at[1] + list.getHeight() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types {@code text} in the title bar's search box, opened by its tap. */
    private void tapSearch(String text) {
        FromStart.search(main, text);
    }

    /** Back from a feature list searched in the title bar's box closes the search; the layer's list then opens whole. */
    @Test
    public void backFromASearchedFeatureListClosesTheSearch() throws Exception {
        for (int i = 0; i < 3; i++) collectWell(2489000 + 100 * i, 500000);
        tapData();
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        tapSearch("2");
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
        back();
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        assertFalse("the search is still open", ((Toolbar) main.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
    }

    /** Layer manager picked from the overflow with the search box open closes the box; its Search icon is in the title bar again and searches the new page. */
    @Test
    public void searchIconReturnsAfterAPagePickedWithTheBoxOpen() throws Exception {
        tapData();
        tapSearch("wel");
        tapMenu(R.string.main_layer_manager);
        assertFalse("the search is still open", ((Toolbar) main.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        tapSearch("pip");
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        assertEquals(1, layers.getAdapter().getItemCount());
        assertEquals("pipes.ed2", ((TextView) FromStart.row(layers, 0).findViewById(R.id.tv_layer_name)).getText().toString());
    }

    /** The Data page's search over a project with an empty layer (pipes) lists the layers that match; the empty one matches nothing. */
    @Test
    public void dataSearchPassesOverAnEmptyLayer() throws Exception {
        collectWell(2489000, 500000);
        tapData();
        tapSearch("1");
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        assertEquals(1, layers.getAdapter().getItemCount());
        assertEquals("wells.ed2", ((TextView) FromStart.row(layers, 0).findViewById(R.id.tv_layer_name)).getText().toString());
    }

    /** A feature list opened from the Data page's search: its own search typed and emptied, the whole layer is listed, each row with its id. */
    @Test
    public void featureListFromTheDataSearchShowsIdsAfterItsOwnSearch() throws Exception {
        for (int i = 0; i < 12; i++) collectWell(2489000 + 100 * i, 500000);
        tapData();
        tapSearch("1");
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        tapSearch("2");
        EditText box = (EditText) main.findViewById(R.id.search_src_text);
        FromStart.deleteKey(box);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_elements);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) FromStart.row(list, 0).findViewById(R.id.tv_element_id)).getText().toString());
    }

    /** Wells collected, one per name, each named in the layer's string field NAME. */
    private void namedWells(String... names) {
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        IEField field = new IEField();
        field.SetFieldName("NAME");
        field.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        wells.GetTable().AddField(field);
        for (int i = 0; i < names.length; i++) {
            collectWell(2489000 + 100 * i, 500000);
            IEFeature well = wells.GetFeature(i + 1);
            IERow row = well.GetRow();
            row.SetStringValue("NAME", names[i]);
            well.SetRow(row);
            well.Store();
        }
    }

    /** A feature list opened from the Data page's search for a name, then searched on its own: the id is labelled as in the layer's own list. */
    @Test
    public void featureListFromTheDataSearchLabelsIdsAfterItsOwnSearch() throws Exception {
        namedWells("Wharf Post", "Slip Post");
        tapData();
        tapSearch("post");
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        tapSearch("s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // typed at a finger's pace: the rows of s are in place when lip follows
        FromStart.keys((EditText) main.findViewById(R.id.search_src_text), "lip");
        View row = FromStart.row((RecyclerView) main.findViewById(R.id.rv_elements), 0);
        assertEquals("ID:2", ((TextView) row.findViewById(R.id.textView3)).getText().toString()
                + ((TextView) row.findViewById(R.id.tv_element_id)).getText());
    }

    /** A feature list opened from the Data page's search: a long press, then Cancel redraws the rows; each still reads its matched name. */
    @Test
    public void featureListFromTheDataSearchKeepsItsValuesAfterACancel() throws Exception {
        namedWells("Wharf Post", "Slip Post");
        tapData();
        tapSearch("post");
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_elements);
        FromStart.row(list, 0).findViewById(R.id.ll_info_element).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapMenu(R.string.dic_manager_activity_menu_cancle);
        String rows = "";
        for (int i = 0; i < 2; i++) {
            View row = FromStart.row(list, i);
            rows += ((TextView) row.findViewById(R.id.textView3)).getText() + "" + ((TextView) row.findViewById(R.id.tv_element_id)).getText() + ";";
        }
        assertEquals("NAME：Wharf Post;NAME：Slip Post;", rows);
    }

    /** The Data page searched for a name two wells hold alike: the row's tap opens the list of both. */
    @Test
    public void aDataSearchRowOfTwoFeaturesWithOneValueOpensTheirList() throws Exception {
        namedWells("west cardinal", "west cardinal", "east cardinal");
        tapData();
        tapSearch("west");
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_elements);
        assertNotNull("no feature list opened", list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Back from the Data page opened over a feature list shows that list's rows again. */
    @Test
    public void backToAFeatureListShowsItsRows() throws Exception {
        collectWell(2489000, 500000);
        collectWell(2489100, 500100);
        tapData();
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        tapData();
        back();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_elements)).getChildCount());
    }

    /** A pipe (a two-node line) saved into the project's line layer, as the map's collection saves it. */
    private void collectPipe() {
        HMapDataModel data = new HMapDataModel();
        data.init(main, ProjectManager.getInstance().getCurEntity());
        data.setEditLayer("pipes.ed2");
        ArrayList<CoordinatePoint> nodes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CoordinatePoint node = new CoordinatePoint(22.5, 113.5, 10);
            node.setMapX(2489000 + 100 * i);
            node.setMapY(500000);
            nodes.add(node);
        }
        assertEquals(1, data.saveFeature(nodes).length);
    }

    private void back() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back to the Data page from a layer its search opened (the box closed): a tap on the other layer, then on the searched one, opens its whole list. */
    @Test
    public void backFromALayerOpenedByTheDataSearchListsWholeLayers() throws Exception {
        for (int i = 0; i < 13; i++) collectWell(2489000 + 100 * i, 500000);
        collectPipe();
        tapData();
        tapSearch("3"); // wells 3 and 13; the pipe is 1
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        assertEquals(1, layers.getAdapter().getItemCount());
        clickLayer(layers, "wells.ed2", R.id.tv_layer_name);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
        back();
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "pipes.ed2", R.id.tv_layer_name);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
        back();
        clickLayer((RecyclerView) main.findViewById(R.id.rv_layers), "wells.ed2", R.id.tv_layer_name);
        assertEquals(13, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
    }

    /** Back to the Data page from the detail of a feature its search opened (the box open): the rows are those its text gives, and a tap opens that row's match. */
    @Test
    public void backFromADetailOpenedByTheDataSearchKeepsItsRows() throws Exception {
        collectWell(2489000, 500000);
        for (int i = 0; i < 3; i++) collectPipe();
        tapData();
        tapSearch("3"); // pipe 3 alone
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        clickLayer(layers, "pipes.ed2", R.id.tv_layer_name);
        ElementDetailActivity detail = FromStart.open(shadowOf(main).getNextStartedActivityForResult().intent, ElementDetailActivity.class);
        detail.onBackPressed();
        FromStart.close(detail);
        FromStart.backTo(main);
        assertTrue(((Toolbar) main.findViewById(R.id.toolBar_top)).hasExpandedActionView());
        assertEquals(1, layers.getAdapter().getItemCount());
        FromStart.tap(FromStart.row(layers, 0).findViewById(R.id.tv_layer_name));
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("pipes.ed2", again.getStringExtra(ElementDetailActivity.TAG_LAYER_NAME));
        assertEquals("[3]", again.getIntegerArrayListExtra(ElementDetailActivity.TAG_FEATURE_IDS).toString());
    }

    /** The project rows, of twelve point layers by turns x3a (one point), yb (three points), x3c, … yl, made and opened; the page {@code page} searched for {@code text}. */
    private RecyclerView twelveLayersSearched(int page, String text) throws Exception {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) names[i] = (i % 2 == 0 ? "x3" : "y") + (char) ('a' + i);
        DictionaryInfo dic = points(names);
        FromStart.project("rows", dic);
        shadowOf(main).clearNextStartedActivities(); // the form's start of the map
        HMapDataModel data = new HMapDataModel();
        data.init(main, ProjectManager.getInstance().getCurEntity());
        ArrayList<CoordinatePoint> point = new ArrayList<>();
        point.add(new CoordinatePoint(22.5, 113.5, 10));
        for (int i = 0; i < 12; i++) {
            data.setEditLayer(dic.getFeatureList().get(i).Name + ".ed2");
            for (int n = 0; n < (i % 2 == 0 ? 1 : 3); n++) assertEquals(1, data.saveFeature(point).length);
        }
        tapMenu(page);
        tapSearch(text);
        return (RecyclerView) main.findViewById(R.id.rv_layers);
    }

    /** The Data page searched for 3 lists the twelve layers; row 0's state toggled (the row redrawn), then the list scrolled row by row to yl: its tap opens its own point 3. */
    @Test
    public void aDataSearchRowRedrawnByItsStateToggleOpensItsOwnMatch() throws Exception {
        RecyclerView layers = twelveLayersSearched(R.string.main_data, "3");
        FromStart.tap(FromStart.row(layers, 0).findViewById(R.id.iv_state));
        clickLayer(layers, "yl.ed2", R.id.tv_layer_name);
        ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no detail opened", detail);
        assertEquals("yl.ed2", detail.intent.getStringExtra(ElementDetailActivity.TAG_LAYER_NAME));
        assertEquals("[3]", detail.intent.getIntegerArrayListExtra(ElementDetailActivity.TAG_FEATURE_IDS).toString());
    }

    /** The Data page searched for e, scrolled to its end, then d typed: the rows on screen are drawn again, and a tap on the last one, yl, opens its whole layer. */
    @Test
    public void aDataSearchNarrowedAtTheListsEndOpensTheTappedLayer() throws Exception {
        RecyclerView layers = twelveLayersSearched(R.string.main_data, "e");
        FromStart.row(layers, 11); // the list scrolled to its end
        FromStart.keys((EditText) main.findViewById(R.id.search_src_text), "d");
        FromStart.tap(FromStart.row(layers, 11).findViewById(R.id.tv_layer_name));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_elements)).getAdapter().getItemCount());
    }

    /** On the Layer manager page searched for x3, x3c moved to the top: the rows are still the six x3 layers. */
    @Test
    public void aLayerMovedToTheTopUnderASearchKeepsTheSearchsRows() throws Exception {
        RecyclerView layers = twelveLayersSearched(R.string.main_layer_manager, "x3");
        assertEquals(6, layers.getAdapter().getItemCount());
        clickLayer(layers, "x3c.ed2", R.id.tv_layer_name);
        clickLayer(layers, "x3c.ed2", R.id.lr_top);
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_layers)).getAdapter().getItemCount());
    }

    /** Feature detail: a listed feature opens its detail with its coordinates; delete removes it, from the list too. */
    @Test
    public void featureDetailShowsCoordinatesAndDeletes() throws Exception {
        clear(DataPropertyFragment.class, "mInStance");
        clear(DataCoordFragment.class, "mInStance");
        collectWell(2489000, 500000);
        RecyclerView list = wellList();
        FromStart.tap(FromStart.row(list, 0).findViewById(R.id.tv_element_id));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ElementDetailActivity detail = Robolectric.buildActivity(ElementDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView coords = (RecyclerView) detail.findViewById(R.id.rv_data_coord);
        assertEquals(1, coords.getAdapter().getItemCount());
        // the stored map point (x 2489000, y 500000 on UTM 50N) shown as latitude
        assertEquals("4.310194", ((TextView) row(coords, 0).itemView.findViewById(R.id.tv_coord_x)).getText().toString());
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_delete));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        assertEquals(0, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2").GetValidCount());
        // back on the list, the deleted feature's row is gone
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** In selection mode the row tapped after a delete is the one deleted next; then a feature deleted from its detail leaves the list, also a searched one. */
    @Test
    public void featureListDeletesTheRowTappedAfterADelete() throws Exception {
        for (int i = 0; i < 5; i++) collectWell(2489000 + 100 * i, 500000);
        RecyclerView list = wellList();
        FromStart.row(list, 0).findViewById(R.id.ll_info_element).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String id : new String[]{"2", "3"}) {
            FromStart.tap(FromStart.row(list, id));
            menu(R.id.action_page_delete);
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        assertEquals("[1, 4, 5]", java.util.Arrays.toString(wells.QueryAll()));
        menu(R.id.action_page_cancel);
        for (String id : new String[]{"4", "5"}) {
            // 5 is deleted from the shorter list its search shows
            if (id.equals("5")) main.onQueryTextChange(id);
            shadowOf(Looper.getMainLooper()).idle();
            FromStart.tap(FromStart.row(list, id));
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            ElementDetailActivity detail = FromStart.open(intent, ElementDetailActivity.class);
            detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_delete));
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
            shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            FromStart.close(detail);
            assertEquals(id.equals("4") ? 2 : 0, list.getAdapter().getItemCount());
        }
    }

    /** Feature list: Cancel under a search ends the selection of the rows the search hides too; a Delete after the search is widened deletes nothing. */
    @Test
    public void cancelUnderASearchLeavesNoHiddenSelection() throws Exception {
        for (int i = 0; i < 12; i++) collectWell(2489000 + 100 * i, 500000);
        RecyclerView list = wellList();
        FromStart.row(list, 0).findViewById(R.id.ll_info_element).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu(R.id.action_page_select_all);
        tapSearch("11");
        menu(R.id.action_page_cancel);
        EditText box = (EditText) main.findViewById(R.id.search_src_text);
        FromStart.deleteKey(box);
        assertEquals(4, list.getAdapter().getItemCount()); // 1, 10, 11, 12
        ShadowToast.reset();
        menu(R.id.action_page_delete);
        assertEquals(main.getString(R.string.activity_no_select), ShadowToast.getTextOfLatestToast());
    }

    /** Feature search rules: typed text matches the non-double fields, ignoring case and taking quotes as text, and names the matching field; the SQL search keeps the rows its where meets, none for a where it cannot read. */
    @Test
    public void featureSearchSkipsDoubleFieldsAndRunsTheWhere() throws Exception {
        IEFeatureClassVectorEd2 wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        for (IEGisDB_Base.ATT_FIELD_TYPE type : new IEGisDB_Base.ATT_FIELD_TYPE[]{IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING, IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE}) {
            IEField field = new IEField();
            field.SetFieldName(type == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING ? "NAME" : "DEPTH");
            field.SetFieldType(type);
            wells.GetTable().AddField(field);
        }
        collectWell(2489000, 500000);
        collectWell(2489100, 500100);
        IEFeature first = wells.GetFeature(1);
        IERow row = first.GetRow();
        row.SetStringValue("NAME", "O'Hara");
        row.SetDoubleValue("DEPTH", 2.5);
        first.SetRow(row);
        first.Store();
        DataManagerModelIml model = new DataManagerModelIml(main);
        List<ElementProperty> found = model.searchElement((List<ElementProperty>) model.getAllElement("wells.ed2"), "o'h", "wells.ed2", null);
        assertEquals(1, found.size());
        assertEquals("NAME", found.get(0).getFuzzyFieldName());
        assertEquals(0, model.searchElement((List<ElementProperty>) model.getAllElement("wells.ed2"), "2.5", "wells.ed2", null).size());
        assertEquals(1, model.sqlSearchElement((List<ElementProperty>) model.getAllElement("wells.ed2"), "DEPTH > 2 and NAME like 'o%'", "wells.ed2", null).size());
        assertEquals(0, model.sqlSearchElement((List<ElementProperty>) model.getAllElement("wells.ed2"), "DEPTH >", "wells.ed2", null).size());
    }

    /** Condition search (from the feature list): up to 8 conditions on the layer's fields, kept for the next search. */
    @Test
    public void conditionSearchTakesUpToEightConditions() throws Exception {
        collectWell(2489000, 500000);
        wellList();
        menu(R.id.action_page_condition);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        ConditionSearchActivity search = Robolectric.buildActivity(ConditionSearchActivity.class, forResult.intent).setup().get();
        for (int i = 0; i < 9; i++) {
            search.findViewById(R.id.btn_condition_add).performClick();
            if (i < 8) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            }
        }
        assertEquals(search.getString(R.string.activity_condition_search_max_size), ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.btn_condition_ok).performClick();
        shadowOf(main).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        menu(R.id.action_page_condition);
        ArrayList<Condition> kept = shadowOf(main).getNextStartedActivityForResult().intent
                .getParcelableArrayListExtra(ConditionSearchActivity.EXTRA_CONDITION_LIST);
        assertEquals(8, kept.size());
    }

    /** Two conditions made on the condition screen narrow the feature list to the wells meeting both. */
    @Test
    public void twoConditionsNarrowTheFeatureList() throws Exception {
        for (int i = 0; i < 4; i++) collectWell(2489000 + 100 * i, 500000);
        RecyclerView list = wellList();
        menu(R.id.action_page_condition);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        ConditionSearchActivity search = Robolectric.buildActivity(ConditionSearchActivity.class, forResult.intent).setup().get();
        condition(search, 0, 2, "2"); // E_OID != 2
        condition(search, 1, 4, "3"); // E_OID <= 3
        search.findViewById(R.id.btn_condition_ok).performClick();
        shadowOf(main).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Adds a condition on the layer's first field (E_OID) and sets its operator, by place in the list, and value. */
    private static void condition(ConditionSearchActivity search, int row, int operator, String value) {
        search.findViewById(R.id.btn_condition_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ListView rows = (ListView) search.findViewById(R.id.lv_condition);
        View item = rows.getAdapter().getView(row, null, rows);
        item.findViewById(R.id.btn_condition_select_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(operator);
        ((EditText) item.findViewById(R.id.et_condition_field_value)).setText(value);
    }

    /** Project properties: the page shows the open project; its switch saves the point check flag. */
    @Test
    public void propertiesShowTheOpenProjectAndSaveThePointCheckSwitch() throws Exception {
        menu(R.id.action_main_project_manager);
        menu(R.id.action_main_project_info);
        assertEquals("roads", ((TextView) main.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals("Li", ((EditText) main.findViewById(R.id.et_collect_person)).getText().toString());
        ((Switch) main.findViewById(R.id.is_point_check_switch)).setChecked(true);
        ProjectInfo saved = new ProjectInfo();
        saved.openProjectPath(new File(projectDir, "roads/roads.prj").getPath());
        assertTrue(saved.getPointCheckInfo().isUsing());
    }

    /** Project properties, Coordinate system, in a program that has not yet opened the coordinate systems: the project's system opens for editing. */
    @Test
    public void propertiesOpenTheProjectsCoordinateSystem() throws Exception {
        FromStart.set(com.meldara.dam.DamManage.class, "mInternalDirectoryManager", null);
        menu(R.id.action_main_project_info);
        FromStart.tap(main.findViewById(R.id.ll_coordinate_system));
        // spinners report a selection after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            com.meldara.dam.SpatialDamActivity dam = FromStart.open(shadowOf(main).getNextStartedActivity(), com.meldara.dam.SpatialDamActivity.class);
            assertTrue(dam.findViewById(R.id.user_view_viewPager).isShown());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Point check (from the properties page): measured minus known gives the offsets, saved with the project. */
    @Test
    public void pointCheckOffsetsAreSavedInTheProject() throws Exception {
        menu(R.id.action_main_project_manager);
        menu(R.id.action_main_project_info);
        FromStart.tap(main.findViewById(R.id.ll_point_check));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PointCheckActivity.class.getName(), intent.getComponent().getClassName());
        PointCheckActivity check = Robolectric.buildActivity(PointCheckActivity.class, intent).setup().get();
        ((EditText) check.findViewById(R.id.et_target_point_n)).setText("100.5");
        ((EditText) check.findViewById(R.id.et_target_point_e)).setText("200.25");
        ((EditText) check.findViewById(R.id.et_target_point_z)).setText("10");
        ((EditText) check.findViewById(R.id.et_known_point_n)).setText("100");
        ((EditText) check.findViewById(R.id.et_known_point_e)).setText("200");
        ((EditText) check.findViewById(R.id.et_known_point_z)).setText("12");
        FromStart.tap(check.findViewById(R.id.ll_calculation));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) check.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(-2, Double.parseDouble(((EditText) check.findViewById(R.id.et_result_del_h)).getText().toString()), 1e-9);

        check.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        ProjectInfo saved = new ProjectInfo();
        saved.openProjectPath(new File(projectDir, "roads/roads.prj").getPath());
        PointCheckInfo info = saved.getPointCheckInfo();
        assertEquals(100.5, info.getCheckSrcN(), 1e-9);
        assertEquals(100, info.getCheckDstN(), 1e-9);
        assertEquals(0.25, info.getCheckDeltaE(), 1e-9);
    }
}
