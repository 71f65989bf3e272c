package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.meldara.application.GlobalManager;
import com.meldara.dicmanager.model.DictionaryFileTest;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.hiqiipe.R;
import com.meldara.register.RegisterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 7: the dictionaries list, searched, deleted from and picked. */
@RunWith(RobolectricTestRunner.class)
public class DicManagerActivityTest {

    /** The program's start on the trial path, through which a user reaches the dictionary screens. */
    static void startOnTrial() {
        RuntimeEnvironment.getApplication().getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0)
                .edit().putBoolean("Is_Trial_Mode", true).commit();
        GlobalManager.initSystem(RuntimeEnvironment.getApplication(), null);
    }

    static File dicDir(String... names) {
        File dir = DictionaryFileTest.dir();
        for (String n : names) {
            DictionaryInfo d = new DictionaryInfo();
            d.setCtx(RuntimeEnvironment.getApplication());
            d.Add(DictionaryFileTest.well());
            assertTrue(d.commit(new File(dir, n).getAbsolutePath()));
        }
        return dir;
    }

    static Intent extras(Class<?> screen, File dir) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("dicPath", dir.getAbsolutePath())
                .putExtra("msfPath", new File(dir, "system.msf").getAbsolutePath())
                .putExtra("fontPath", dir.getAbsolutePath());
    }

    private static RecyclerView list(DicManagerActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_dic_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void searchesDeletesAndPicksDictionaries() {
        startOnTrial();
        File dir = dicDir("Roads.dic", "Wells.dic");
        DicManagerActivity a = Robolectric.buildActivity(DicManagerActivity.class,
                extras(DicManagerActivity.class, dir).putExtra("dicOldName", "Roads.dic")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(a).getAdapter().getItemCount());

        a.onQueryTextChange("wel");
        assertEquals(1, list(a).getAdapter().getItemCount());
        a.onQueryTextChange(" ");
        assertEquals(2, list(a).getAdapter().getItemCount());

        // pick: a tap opens the dictionary
        RecyclerView rv = list(a);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DicEditActivity.class.getName(), open.getComponent().getClassName());

        // delete: select all, delete, confirm
        shadowOf(a).clickMenuItem(R.id.menu_dic_all);
        shadowOf(a).clickMenuItem(R.id.menu_dic_delete);
        com.gc.materialdesign.widgets.Dialog d = (com.gc.materialdesign.widgets.Dialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getButtonAccept().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "Wells.dic").exists());
        assertEquals(0, list(a).getAdapter().getItemCount());

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals("Roads.dic", shadowOf(a).getResultIntent().getStringExtra(DicManagerActivity.DIC_NEW_NAME));
    }
}
