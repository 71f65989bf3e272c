/*
 * Builds new coordinate systems on the tabbed editing screen, reached the way a user reaches it
 * from the main screen through the new-project form. Tests switch tabs through the ViewPager, find
 * views inside the fragment of the tab they want, and save through the name dialog. The saved dam
 * file is read back to check the values. Each test starts from a fresh open, with real spinner
 * selection turned on for its duration.
 */
package com.meldara.dam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.coordinatemanager.model.CoordinateConverterTest;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.view.DamOptionsFragment;
import com.meldara.coordinatemanager.view.ElevationFittingFragment;
import com.meldara.coordinatemanager.view.EllipsoidFragment;
import com.meldara.coordinatemanager.view.EllipsoidTransformFragment;
import com.meldara.coordinatemanager.view.FlatTransformFragment;
import com.meldara.coordinatemanager.view.ProjectionFragment;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.NewProjectActivity;
import com.meldara.hiqiipe.R;
import com.meldara.utils.file.FilePickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** A new coordinate system filled in tab by tab, and one imported from a file. */
@RunWith(RobolectricTestRunner.class)
public class SpatialDamActivityTest {

    /** Spinners report a selection after layout, as on a device, not inside setSelection. */
    @org.junit.Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @org.junit.After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** From the start: main menu New project, the coordinate system row, then add in its panel. */
    private SpatialDamActivity open() throws Exception {
        // Clears DamManage's mInternalDirectoryManager before the main screen starts, so that main
        // sets it up again instead of keeping one from an earlier test in the same JVM.
        FromStart.set(DamManage.class, "mInternalDirectoryManager", null);
        MainActivity main = FromStart.main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_new_project));
        // Each screen is opened from the Intent its predecessor started for a result, so the
        // extras are the ones the app itself passes.
        NewProjectActivity form = FromStart.open(shadowOf(main).getNextStartedActivityForResult().intent, NewProjectActivity.class);
        FromStart.tap(form.findViewById(R.id.ll_coordinate_system));
        FromStart.frames(form);
        FromStart.tap(form.findViewById(R.id.iv_add_dam));
        return FromStart.open(shadowOf(form).getNextStartedActivityForResult().intent, SpatialDamActivity.class);
    }

    /**
     * Idles after switching so the page's fragment is attached and its spinner callbacks have run.
     */
    private static void tab(SpatialDamActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.user_view_viewPager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the given tab; pages use the same ids, so views are looked up per page. */
    private static View page(SpatialDamActivity a, Class<?> tab) {
        // Searches only the attached fragments, so the tab must have been shown first. Otherwise
        // the loop falls through to an AssertionError that names the missing class.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f))
                return f.getView();
        throw new AssertionError(tab.getName());
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void select(View page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DamInfo saveAs(SpatialDamActivity a, String name) {
        // OK opens a name dialog whose view is the EditText. Confirming it saves name.dam into the
        // coordinate-system folder and finishes the screen.
        a.findViewById(R.id.dam_image_ok).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText et = (EditText) shadowOf(d).getView();
        et.setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // refDir with no names only returns the folder path.
        File f = new File(RefActivityTest.refDir(), name + ".dam");
        assertTrue(f.exists());
        return new DamInfo(f.getAbsolutePath());
    }

    @Test
    public void newSystemTakesEachTabsValues() throws Exception {
        SpatialDamActivity a = open();
        // Each tab is shown before its page is looked up, because a fragment's views exist only
        // once its page has been attached.
        tab(a, 0);
        View p = page(a, EllipsoidFragment.class);
        select(p, R.id.spatial_sp_type1, 0);
        select(p, R.id.spatial_sp_type2, 2);
        tab(a, 1);
        p = page(a, ProjectionFragment.class);
        select(p, R.id.spatial_projection_type, 2);
        type(p, R.id.spatial_east_var, "400000");
        tab(a, 2);
        p = page(a, EllipsoidTransformFragment.class);
        select(p, R.id.spatial_sp_seven, 1);
        type(p, R.id.spatial_seven_xdev, "-12.5");
        type(p, R.id.spatial_seven_scale_et, "4.2");
        tab(a, 3);
        p = page(a, FlatTransformFragment.class);
        select(p, R.id.spatial_sp_four, 1);
        type(p, R.id.spatial_four_xdev, "100");
        type(p, R.id.spatial_four_scale, "1.0001");
        tab(a, 4);
        p = page(a, ElevationFittingFragment.class);
        select(p, R.id.spatial_sp_four, 1);
        select(p, R.id.spatial_sp_grid, 1);
        type(p, R.id.spatial_fitting_A, "-1.5");
        // Tab 5 is passed through without changes on the way to the options tab.
        tab(a, 5);
        tab(a, 6);
        select(page(a, DamOptionsFragment.class), R.id.spatial_coordinate_system, 1);

        ZHDDatumPar d = saveAs(a, "New1").getDatumPar();
        // Each assertion checks one value set on one tab, so a mix-up between pages that share ids
        // shows up as a wrong field.
        assertEquals(0, d.getSouceEllips());
        assertEquals(2, d.getLocalEllips());
        assertEquals(2, d.getProjModel());
        assertEquals(400000, d.PPs.getEF(), 0);
        assertEquals(1, d.getConvertModel());
        assertEquals(-12.5, d.SPs.getDX(), 0);
        assertEquals(4.2, d.SPs.getK(), 0);
        assertEquals(1, d.getPaneModel());
        assertEquals(100, d.FPs.getDX(), 0);
        assertEquals(1.0001, d.FPs.getK(), 0);
        assertEquals(1, d.getHeightModel());
        assertEquals(1, d.getHFixModel());
        assertEquals(-1.5, d.HPs.getA(), 0);
    }

    /** From the start: New project, add a coordinate system; a typed central meridian is the one saved. */
    @Test
    public void typedCentralMeridianIsSaved() throws Exception {
        SpatialDamActivity a = open();
        tab(a, 1);
        EditText meridian = (EditText) page(a, ProjectionFragment.class).findViewById(R.id.spatial_meridian);
        // the field is a fixed-width mask typed over key by key from its start
        meridian.setSelection(0);
        FromStart.keys(meridian, "123");
        assertEquals("123:00:00.00000E", meridian.getText().toString());
        // away to another tab and back, as when checking the values before saving
        tab(a, 3);
        tab(a, 1);
        ZHDDatumPar d = saveAs(a, "Meridian123").getDatumPar();
        // The meridian is stored in radians, so it is converted back to 123° before comparing.
        assertEquals(123, Math.toDegrees(d.PPs.getLo()), 1e-9);
    }

    /** A negative rotation of the free four parameters, typed key by key from its box's start, is saved whole negative. */
    @Test
    public void aNegativeRotationTypedKeyByKeyIsSaved() throws Exception {
        SpatialDamActivity a = open();
        tab(a, 3);
        View p = page(a, FlatTransformFragment.class);
        // Position 4 of this tab's spinner is the free four-parameter model, whose rotation is
        // stored in FFPs.
        select(p, R.id.spatial_sp_four, 4);
        EditText rotation = (EditText) p.findViewById(R.id.spatial_four_rotation);
        rotation.setSelection(0);
        // The minus sign and then 002, 03 and 04 fill the sign, degree, minute and second slots,
        // giving −(2 + 3/60 + 4/3600)°.
        FromStart.keys(rotation, "-0020304");
        assertEquals("-002:03:04.00000", rotation.getText().toString());
        assertEquals(-(2 + 3 / 60.0 + 4 / 3600.0), Math.toDegrees(saveAs(a, "Free2").getDatumPar().FFPs.getT()), 1e-9);
    }

    @Test
    public void importsASystemFromAFile() throws Exception {
        SpatialDamActivity a = open();
        // Starts from WGS84 Gauss 114 and changes three values, so the saved system can only match
        // if the import carried them over.
        ZHDDatumPar src = CoordinateConverterTest.wgs84Gauss114();
        src.PPs.setEF(300000);
        src.setConvertModel(2);
        src.SPs.setDX(7.25);
        DamInfo file = new DamInfo();
        file.setDatumPar(src);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "import/In.dam");
        f.getParentFile().mkdirs();
        assertTrue(file.commit(f.getAbsolutePath()));

        // The import menu opens the file picker; setFiles then stands for the user's choice, and
        // the idle applies the file to the tabs.
        shadowOf(a).clickMenuItem(R.id.menu_dam_input);
        FilePickHelper.getFilePickTool().setFiles(new File[]{f});
        shadowOf(Looper.getMainLooper()).idle();
        tab(a, 1);
        EditText east = (EditText) page(a, ProjectionFragment.class).findViewById(R.id.spatial_east_var);
        // The projection tab shows the imported false easting before saving, so the import fills
        // the form and not only the saved file.
        assertEquals(300000, Double.parseDouble(east.getText().toString()), 1e-9);

        ZHDDatumPar d = saveAs(a, "Imported").getDatumPar();
        assertEquals(300000, d.PPs.getEF(), 0);
        assertEquals(2, d.getConvertModel());
        assertEquals(7.25, d.SPs.getDX(), 0);
    }
}
