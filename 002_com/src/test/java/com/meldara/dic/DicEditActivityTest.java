package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import EMap.IO_Map.IELayerVector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.NewProjectActivity;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** From the start: a dictionary edited and saved as a new one, from which a project is made that keeps its layer's symbol. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class DicEditActivityTest {

    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** Settings, Dictionaries, then the editor of the dictionary {@code name}. */
    public static DicEditActivity editor(MainActivity main, String name) {
        DicManagerActivity dics = DicManagerActivityTest.dictionaries(main);
        DicManagerActivityTest.tap(DicManagerActivityTest.list(dics, R.id.rv_dic_list), R.id.tv_dic_name, name);
        return FromStart.next(dics, DicEditActivity.class);
    }

    /** Save as: the editor's save menu and the new name typed in its dialog. */
    public static void saveAs(DicEditActivity a, String name) {
        shadowOf(a).clickMenuItem(R.id.menu_dic_save);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub's menu New project, the form with the dictionary {@code dic}; the project is then open. */
    static void projectFrom(MainActivity main, String name, String dic) throws Exception {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_new_project));
        FromStart.newProject(FromStart.next(main, NewProjectActivity.class), name, dic);
    }

    @Test
    public void editsADictionaryAndSavesItAsANewOneThatMakesAProject() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        DicEditActivity a = editor(main, "Default.dic");
        RecyclerView rv = DicManagerActivityTest.list(a, R.id.rv_dic_edit_list);
        assertEquals(3, rv.getAdapter().getItemCount());

        // tapping a layer opens the layer screen for it, where it is renamed
        DicManagerActivityTest.tap(rv, R.id.tv_dic_name_edit, "Point");
        NewLayerActivity layer = FromStart.next(a, NewLayerActivity.class);
        assertEquals("Point", ((EditText) layer.findViewById(R.id.edit_feature_name)).getText().toString());
        ((EditText) layer.findViewById(R.id.edit_feature_name)).setText("Well");
        // its symbol: the library's second marker, picked in the symbol dialog
        layer.findViewById(R.id.edit_feature_style).performClick();
        android.app.Dialog symbols = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) symbols.findViewById(R.id.symbol_selete_table);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();
        symbols.findViewById(R.id.symbol_selete_ok).performClick();
        shadowOf(layer).clickMenuItem(R.id.menu_new_layer);
        assertTrue(layer.isFinishing());
        shadowOf(a).receiveResult(layer.getIntent(), shadowOf(layer).getResultCode(), shadowOf(layer).getResultIntent());
        assertEquals(3, rv.getAdapter().getItemCount());

        saveAs(a, "Survey");
        assertTrue(a.isFinishing());
        assertEquals("Survey.dic", shadowOf(a).getResultIntent().getStringExtra(DicManagerActivity.DIC_NEW_NAME));
        DictionaryInfo saved = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Survey.dic");
        assertEquals(3, saved.getFeatureCount());
        assertEquals(FeatureInfo.FeatureType.GeometryTypePnt, saved.getFeature("Well").Type);
        // the dictionary it came from is unchanged
        assertNotNull(new DictionaryInfo(GlobalManager.getDicDirPath() + "/Default.dic").getFeature("Point"));

        projectFrom(main, "wells", "Survey.dic");
        for (String l : new String[] {"Well.ed2", "Line.ed2", "Polygon.ed2"}) {
            assertNotNull(l, ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName(l));
        }
        // at the next start the layer draws with the map's symbol that its id names, not the default
        FromStart.nextStart(main);
        IELayerVector well = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName("Well.ed2").As(IELayerVector.class);
        assertEquals(well.GetSymbolId(), well.GetSymbol().GetId());
    }

    /** The editor of the default dictionary, opened from the start with a project made. */
    private static DicEditActivity defaultEditor() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        return editor(main, "Default.dic");
    }

    /** The dictionary editor {@code a} searched for {@code text}, a row long-pressed and Select all tapped in the title bar: its list. */
    private static RecyclerView allSelectedUnder(DicEditActivity a, String text) {
        FromStart.search(a, text);
        RecyclerView rv = DicManagerActivityTest.list(a, R.id.rv_dic_edit_list);
        FromStart.row(rv, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row((ViewGroup) a.findViewById(R.id.toolBar_top), a.getString(R.string.menu_dic_all)));
        return rv;
    }

    /** With the search box open, the listed layer deleted leaves the dictionary's other layers, and a key deleted lists them again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSearchedLayerDeletedLeavesTheOtherLayers() throws Exception {
        DicEditActivity a = defaultEditor();
        RecyclerView rv = allSelectedUnder(a, "Poi");
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.toolBar_top);
        FromStart.tap(FromStart.row(bar, a.getString(R.string.menu_dic_delete)));
        FromStart.tap(((com.gc.materialdesign.widgets.Dialog) ShadowDialog.getLatestDialog()).getButtonAccept());
        DictionaryInfo dic = new DictionaryInfo(GlobalManager.getDicDirPath() + "/Default.dic");
        assertEquals(2, dic.getFeatureCount());
        assertNull(dic.getFeature("Point"));
        assertEquals(0, rv.getAdapter().getItemCount());
        FromStart.deleteKey((EditText) a.findViewById(R.id.search_src_text));
        assertEquals(1, rv.getAdapter().getItemCount()); // Polygon
    }

    /** With the search box open, a new layer can't take the name of a layer that the search hides. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewLayerUnderASearchCantTakeAHiddenLayersName() throws Exception {
        DicEditActivity a = defaultEditor();
        FromStart.search(a, "Poi");
        FromStart.tap(a.findViewById(R.id.btn_floatingAction));
        NewLayerActivity layer = FromStart.next(a, NewLayerActivity.class);
        EditText name = (EditText) layer.findViewById(R.id.edit_feature_name);
        FromStart.tap(name);
        FromStart.keys(name, "Line");
        FromStart.tap(FromStart.row((ViewGroup) layer.findViewById(R.id.toolBar_top), layer.getString(R.string.new_layer_activity_menu_finish)));
        assertEquals(layer.getString(R.string.toast_fragment_layer_create_feauture_name), ShadowToast.getTextOfLatestToast());
        assertFalse(layer.isFinishing());
    }

    /** Select all under a search, the search narrowed, Cancel: the layer it hid is unticked when the search widens and selection opens again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as a phone does: Cancel is in the overflow
    public void cancelUnderASearchUnticksTheLayersItHides() throws Exception {
        DicEditActivity a = defaultEditor();
        RecyclerView rv = allSelectedUnder(a, "Po");
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.toolBar_top);
        EditText box = (EditText) a.findViewById(R.id.search_src_text);
        FromStart.keys(box, "i"); // Poi: Polygon hidden
        ArrayList<View> more = new ArrayList<>();
        bar.findViewsWithText(more, a.getString(R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        FromStart.tap(more.get(0));
        FromStart.tap(FromStart.row((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), a.getString(R.string.dic_manager_activity_menu_cancle)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu's list takes the tap after a moment
        FromStart.deleteKey(box);
        FromStart.row(rv, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Polygon ticked", ((CheckBox) FromStart.row(rv, 1).findViewById(R.id.cb_multiple_choice_edit)).isChecked());
    }
}
