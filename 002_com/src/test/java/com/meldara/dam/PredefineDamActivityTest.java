/*
 * Opens the predefined coordinate-system screen over a folder that already holds a dam file of the
 * same name as one of the predefined systems. It checks the default region and country and the
 * three-row list, the warning shown when nothing is picked, and the renamed copy that picking a
 * system writes into the folder. The copy is then read back with DamInfo to check its datum
 * values.
 */
package com.meldara.dam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A predefined coordinate system copied into the program's systems. */
@RunWith(RobolectricTestRunner.class)
public class PredefineDamActivityTest {

    @Before
    public void setUp() throws Exception {
        // The spinner property is set after the main screen is built, and tearDown clears it so it
        // stays within this class.
        FromStart.main();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A finger's tap on the list's row that reads {@code name}. */
    private static void pick(ListView lv, String name) {
        // FromStart.row finds the row by its text, so the test does not depend on the row's
        // position.
        FromStart.tap(FromStart.row(lv, name));
    }

    @Test
    public void copiesTheChosenPredefinedSystem() {
        // Creating "Beijing54 117E.dam" in advance makes the name clash that forces the copy to be
        // renamed.
        String dir = RefActivityTest.refDir("Beijing54 117E.dam");
        new DamManage(RuntimeEnvironment.getApplication()).initCoordinate(dir,
                RuntimeEnvironment.getApplication().getString(R.string.dir_prjCfg_fileName));
        PredefineDamActivity a = Robolectric.buildActivity(PredefineDamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PredefineDamActivity.class)).setup().get();
        // The idle lets the region and country spinners settle on their defaults and the list fill
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Spinner region = (Spinner) a.findViewById(R.id.sp_world_region);
        assertEquals("Asia", region.getSelectedItem());
        Spinner country = (Spinner) a.findViewById(R.id.sp_world_country);
        assertEquals("China", country.getSelectedItem());
        ListView lv = (ListView) a.findViewById(R.id.main_lv);
        assertEquals(3, lv.getAdapter().getCount());

        // nothing chosen yet
        a.findViewById(R.id.predifine_title_ok).performClick();
        // OK with no row picked only shows this toast and leaves the screen open.
        assertEquals(a.getString(R.string.toast_no_select), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the name is taken already, so the copy gets another one
        pick(lv, "Beijing54 117E.dam");
        a.findViewById(R.id.predifine_title_ok).performClick();
        assertTrue(a.isFinishing());
        // Result code 22 carries the copy's new name under default_dam_select.
        assertEquals(22, shadowOf(a).getResultCode());
        assertEquals("Beijing54 117E(1).dam", shadowOf(a).getResultIntent().getStringExtra("default_dam_select"));
        File[] copies = new File(dir).listFiles();
        File copy = null;
        // Searches the folder for any name with the same stem that is not the original file, which
        // leaves the renamed copy.
        for (File f : copies)
            if (f.getName().startsWith("Beijing54 117E") && !f.getName().equals("Beijing54 117E.dam"))
                copy = f;
        // the copy holds the predefined system: Beijing54 on the Gauss 3° zone of 117°E
        DamInfo dam = new DamInfo(copy.getAbsolutePath());
        // The expected 0, 0 and 117° differ from the 2, 2 and 117° that refDir wrote, so these
        // values come from the predefined system and not from the clashing file.
        assertEquals(0, dam.getDatumPar().getLocalEllips());
        assertEquals(0, dam.getDatumPar().getProjModel());
        assertEquals(Math.toRadians(117), dam.getDatumPar().PPs.getLo(), 1e-12);
    }
}
