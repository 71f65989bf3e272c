/*
 * Robolectric tests of a first start with no project: each test starts the program through
 * FromStart, blanks the last-used coordinate-system and dictionary files so the hub opens the
 * new-project form, and accepts that form with its defaults. One test then checks the form's
 * offered entries, the new project's three layers and the Settings pages; the other collects a
 * demo GPS point on the point layer and saves it through ElementDetailActivity. Setup and teardown
 * null ProjectEntity's mInstance, clear the temporary collection data and close any open project,
 * so every test begins with no project open.
 */
package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;

import com.meldara.application.ZhdGisApplication;
import com.meldara.dam.RefActivity;
import com.meldara.database.ProjectEntity;
import com.meldara.dic.DicManagerActivity;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.NewProjectActivity;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A fresh install from the start: the new-project form first, its defaults, and a point collected on their layers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class FreshInstallJobsTest {

    @Before
    public void newProcess() throws Exception {
        FromStart.set(ProjectEntity.class, "mInstance", null);
        // Temporary collected points from an earlier test would otherwise still be held here and
        // could change what a collection test saves.
        TempDataManage.getInstance().clear();
        // a project left open by an earlier class; none when this class starts the program first
        if (ProjectManager.getInstance() != null) ProjectManager.getInstance().closeProject();
    }

    @After
    public void endProcess() throws Exception {
        // Teardown waits through FromStart.awaitMapLoad and stops the GPS demo before closing the
        // project; stopping the demo runs even in the test that never turned it on.
        FromStart.awaitMapLoad();
        GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        ProjectManager.getInstance().closeProject();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** The start on a fresh install: no project open and none used before; returns the hub. */
    private static MainActivity freshStart() throws Exception {
        Intent toMain = FromStart.start();
        // Set after FromStart.start but before the hub opens, so the hub finds no coordinate
        // system or dictionary used before and starts the new-project form.
        SystemSettingManager.getInstance().setLastUseDamFile("");
        SystemSettingManager.getInstance().setLastUseDicFile("");
        return FromStart.open(toMain, MainActivity.class);
    }

    /** The form the hub opened first, accepted with the name {@code name} and the default dictionary. */
    private static NewProjectActivity defaults(MainActivity main, String name) throws Exception {
        // Takes the hub's pending start-for-result record off Robolectric's queue, so a later
        // getNextStartedActivityForResult in the test sees only starts made after this one.
        shadowOf(main).getNextStartedActivityForResult();
        NewProjectActivity form = FromStart.next(main, NewProjectActivity.class);
        FromStart.newProject(form, name, "Default.dic");
        // The form's own intent stands as the request when its result code is handed back to the
        // hub, with no data intent; idling the main looper lets the hub act on that result before
        // the test reads the project.
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A fresh holder of view type 0 is created and bound for each index and its tv_name read; an
     * empty adapter returns false.
     */
    private static boolean lists(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            if (name.equals(((TextView) h.itemView.findViewById(R.id.tv_name)).getText().toString())) return true;
        }
        return false;
    }

    /**
     * With no project the hub opens the new-project form first; the form offers
     * the default coordinate system and dictionary, and the project made from them has the
     * dictionary's point, line and polygon layers. Settings then opens coordinate systems and dictionaries.
     */
    @Test
    public void freshStartOpensTheFormWhoseDefaultsMakeAProjectWithThreeLayers() throws Exception {
        MainActivity main = freshStart();
        NewProjectActivity form = defaults(main, "site");
        assertEquals("Default.dam", text(form, R.id.tv_coordinate_system));
        assertEquals(true, lists((RecyclerView) form.findViewById(R.id.lv_coordinate_contents), "Default.dam"));
        assertEquals(true, lists((RecyclerView) form.findViewById(R.id.lv_dictionary_contents), "Default.dic"));
        assertEquals("site", ProjectManager.getInstance().getCurEntity().getProjectName());
        String[] layers = {"Point.ed2", "Line.ed2", "Polygon.ed2"};
        IEGisDB_Base.E_GEO_TYPE[] types = {IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT,
                IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG};
        // layers and types are index-aligned, so layer i must have geometry type i: point, line,
        // region.
        for (int i = 0; i < 3; i++) {
            IEFeatureClassVectorEd2 layer = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName(layers[i]);
            assertNotNull(layers[i], layer);
            assertEquals(types[i], layer.GetGeoType());
        }

        // After the project exists, Settings opens the coordinate-system list, whose first entry
        // must be the default file, then the dictionary manager, which must hold exactly one
        // dictionary.
        RefActivity systems = FromStart.setting(main, R.string.system_setting_key_spsc_base_setting_coord_system, RefActivity.class);
        ListView all = (ListView) systems.findViewById(R.id.main_lv_all);
        assertEquals("Default.dam", all.getAdapter().getItem(0).toString());
        DicManagerActivity dics = FromStart.setting(main, R.string.system_setting_key_spsc_base_setting_dic, DicManagerActivity.class);
        RecyclerView dicList = (RecyclerView) dics.findViewById(R.id.rv_dic_list);
        assertEquals(1, dicList.getAdapter().getItemCount());
    }

    /** On a project made from the defaults, a GPS point collected on the point layer and saved through its attribute form is stored. */
    @Test
    public void gpsPointOnTheDefaultPointLayerIsStoredThroughItsForm() throws Exception {
        MainActivity main = freshStart();
        defaults(main, "site");
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
        map.setEditLayer("Point.ed2");
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        // Polls at most 100 times with 100 ms sleeps, about 10 s, for a fix; the null check covers
        // a location that is not yet set, and each pass idles the main looper so posted updates
        // run.
        for (int i = 0; i < 100 && (GpsManager.getInstance().getCurrentLocation() == null
                || !GpsManager.getInstance().getCurrentLocation().isPositioned()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Collect type 0 raises a dialog whose positive button must be clicked before the
        // collect-ways bar can save.
        MapBars.chooseCollectType(map, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button at index 3 of the collect-ways bar starts the attribute form for result, and
        // its intent must name the point layer.
        MapBars.press(map, R.id.mapToolbar_collect_ways, 3);
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("Point.ed2", form.intent.getStringExtra(ElementDetailActivity.TAG_LAYER_NAME));
        ElementDetailActivity detail = Robolectric.buildActivity(ElementDetailActivity.class, form.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        shadowOf(Looper.getMainLooper()).idle();
        // The saved form returns RESULT_OK, and since the project is new and temporary data was
        // cleared, the point layer holds exactly one valid feature.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        IEFeatureClassVectorEd2 points = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("Point.ed2");
        assertEquals(1, points.GetValidCount());
    }
}
