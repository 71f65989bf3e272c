/*
 * Robolectric tests that drive the dictionaries list, reached from the main activity's settings,
 * through search, tapping, selection and deletion, and through a new dictionary's creation. The
 * static helpers dictionaries, list and tap are also used by the editor tests to reach and click
 * rows. withSecond builds a second dictionary by saving Default.dic under another name in the
 * editor, returning to the main activity and reopening the list. Each test starts from
 * FromStart.main with the "site" defaults, and endProcess clears the shared project state
 * afterwards.
 */
package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** From the start: the dictionaries list from Settings, searched, deleted from and picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class DicManagerActivityTest {

    @After
    public void endProcess() throws Exception {
        // The map load is awaited before the project is closed.
        FromStart.awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        // Clearing the static mInstance field makes the next test get a new ProjectEntity instead
        // of this test's one.
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /** Main menu, Settings, Dictionaries. */
    static DicManagerActivity dictionaries(MainActivity main) {
        return FromStart.setting(main, R.string.system_setting_key_spsc_base_setting_dic, DicManagerActivity.class);
    }

    /**
     * Public, because other test classes fetch the editor's and layer screen's lists through it.
     */
    public static RecyclerView list(android.app.Activity a, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        // Without a measure and a layout, the RecyclerView has no child rows, so getChildCount in
        // tap would be 0 and nothing would be clicked.
        rv.measure(0, 0);
        // Only rows that fit in this fixed 480 by 800 box become children that tap can reach.
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** Taps the row of {@code list} whose text view {@code textId} shows {@code name}. */
    public static void tap(RecyclerView list, int textId, String name) {
        // Every matching row is clicked, not just the first. If no row shows name, nothing is
        // clicked and no error is raised.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            // A row without a view of id textId makes this cast and call fail with a
            // NullPointerException.
            if (name.equals(((TextView) row.findViewById(textId)).getText().toString())) row.performClick();
        }
        // Idling the main looper runs the work that the click posted, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dictionaries screen, opened from the start with the default dictionary and a second one, saved from it in the editor as {@code name}. */
    private static DicManagerActivity withSecond(String name) throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        // The copy saved as name keeps Default.dic's layers, so the list then holds two
        // dictionaries.
        DicEditActivityTest.saveAs(DicEditActivityTest.editor(main, "Default.dic"), name);
        FromStart.backTo(main);
        return dictionaries(main);
    }

    @Test
    public void searchesDeletesAndPicksDictionaries() throws Exception {
        DicManagerActivity a = withSecond("roads");
        shadowOf(Looper.getMainLooper()).idle();
        // The two dictionaries are Default.dic and roads.dic.
        assertEquals(2, list(a, R.id.rv_dic_list).getAdapter().getItemCount());

        a.onQueryTextChange("roa");
        assertEquals(1, list(a, R.id.rv_dic_list).getAdapter().getItemCount());
        // A query of a single space lists both dictionaries again.
        a.onQueryTextChange(" ");
        assertEquals(2, list(a, R.id.rv_dic_list).getAdapter().getItemCount());

        // pick: a tap opens the dictionary
        tap(list(a, R.id.rv_dic_list), R.id.tv_dic_name, "roads.dic");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DicEditActivity.class.getName(), open.getComponent().getClassName());
        // The editor receives the file name with its .dic ending under the dicSelectName extra.
        assertEquals("roads.dic", open.getStringExtra("dicSelectName"));

        // delete: select all, delete, confirm; the default dictionary stays
        shadowOf(a).clickMenuItem(R.id.menu_dic_all);
        shadowOf(a).clickMenuItem(R.id.menu_dic_delete);
        // The confirmation is the material design Dialog, not an AlertDialog, so it is fetched
        // through ShadowDialog.
        com.gc.materialdesign.widgets.Dialog d = (com.gc.materialdesign.widgets.Dialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With all selected, the failure toast is shown and Default.dic stays, as the asserts
        // below check, while roads.dic and its .msf file are removed.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.fragment_dic_manager_del_fail)));
        File dir = new File(GlobalManager.getDicDirPath());
        assertFalse(new File(dir, "roads.dic").exists());
        assertFalse(new File(dir, "roads.msf").exists());
        assertTrue(new File(dir, "Default.dic").exists());
        assertEquals(1, list(a, R.id.rv_dic_list).getAdapter().getItemCount());
    }

    /** A new dictionary's name refused (empty, then an existing one) before one is taken: its layer is saved once. */
    @Test
    public void newDictionaryAfterDeniedNamesHoldsOneLayer() throws Exception {
        MainActivity main = FromStart.main();
        FromStart.defaults("site");
        DicManagerActivity dics = dictionaries(main);
        FromStart.tap(dics.findViewById(R.id.btn_floatingAction));
        NewLayerActivity layer = FromStart.next(dics, NewLayerActivity.class);
        ((EditText) layer.findViewById(R.id.edit_feature_name)).setText("stakes");
        // The empty name and the existing "Default" are each refused, and only "Scratch" is taken.
        for (String name : new String[] {"", "Default", "Scratch"}) {
            shadowOf(layer).clickMenuItem(R.id.menu_new_layer);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(d).getView()).setText(name);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast(layer.getString(R.string.fragment_new_layer_dictionary_exist)));
        // The refused attempts leave no extra copies of the stakes layer behind.
        assertEquals(1, new DictionaryInfo(GlobalManager.getDicDirPath() + "/Scratch.dic").getFeatureCount());
    }

    /** A key deleted from the search widens the list again: "ad" lists roads, "a" Default too. */
    @Test
    public void aDeletedKeyWidensTheSearch() throws Exception {
        DicManagerActivity a = withSecond("roads");
        // Only "roads" contains "ad"; "Default" has an "a" but no "ad".
        FromStart.search(a, "ad");
        assertEquals(1, list(a, R.id.rv_dic_list).getAdapter().getItemCount());
        // Deleting a key leaves "a", which both names contain.
        FromStart.deleteKey((EditText) a.findViewById(R.id.search_src_text));
        assertEquals(2, list(a, R.id.rv_dic_list).getAdapter().getItemCount());
    }

    /** A dictionary ticked under a search stays ticked at the next key, and Delete removes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTickOutlivesTheNextKey() throws Exception {
        // The name "quaydic" matches both "qu" and "qua", and Default.dic matches neither, so row
        // 0 stays the same dictionary after the next key.
        DicManagerActivity a = withSecond("quaydic");
        FromStart.search(a, "qu");
        RecyclerView rv = list(a, R.id.rv_dic_list);
        // The long press opens selection mode, and the idle lets its posted work run before the
        // row is tapped.
        FromStart.row(rv, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(rv, 0));
        // Typing "a" filters the list again to "qua", and the tick must survive that new
        // filtering.
        FromStart.keys((EditText) a.findViewById(R.id.search_src_text), "a");
        assertTrue("quaydic.dic unticked", ((CheckBox) FromStart.row(rv, 0).findViewById(R.id.cb_multiple_choice)).isChecked());
        // Delete is found by its text in the top toolbar at the phone size set above.
        FromStart.tap(FromStart.row((ViewGroup) a.findViewById(R.id.toolBar_top), a.getString(R.string.menu_dic_delete)));
        FromStart.tap(((com.gc.materialdesign.widgets.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButtonAccept());
        assertFalse(new File(GlobalManager.getDicDirPath(), "quaydic.dic").exists());
    }
}
