/*
 * Drives the parameter computation, point picking, point-file import and conversion calculator
 * screens through Robolectric, feeding them point pairs and coordinates and checking what they
 * show and hand back. Each test builds its screen from an Intent, changes its views through small
 * helpers, and reads results from the views or from the result Intent the screen finished with.
 * The main looper is idled after each selection and build so that posted work runs before anything
 * is read. setUp prepares the main screen, the ellipsoid table and the coordinate-system folder,
 * and these must exist before any screen here is built.
 */
package com.meldara.dam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldara.coordinatemanager.model.CoordinateConverterTest;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.model.DotPair;
import com.meldara.coordinatemanager.model.EllipseManager;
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
import java.util.ArrayList;

/** Parameters computed from point pairs, and the conversion calculator. */
@RunWith(RobolectricTestRunner.class)
public class ComputeActivitiesTest {

    /**
     * Loads the ellipsoids from the CSV and then initialises DamManage on the coordinate-system
     * folder that refDir creates, so that the screens can open the dam files written into that
     * folder.
     */
    @Before
    public void setUp() throws Exception {
        FromStart.main();
        // Spinners then report a selection after layout rather than inside setSelection, which is
        // why every selection below is followed by an idle.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        EllipseManager.ellipse.getZhdEllipser(CoordinateConverterTest.ellipseCsv());
        new DamManage(RuntimeEnvironment.getApplication()).initCoordinate(RefActivityTest.refDir(),
                RuntimeEnvironment.getApplication().getString(R.string.dir_prjCfg_fileName));
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared here to keep it from leaking into test
        // classes that expect plain spinners.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Runs every task already posted to the main looper, including the spinner selection callbacks
     * and any list updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A finger on the box, the cursor at its start, then the digits one key at a time, as a keyboard types. */
    private static void keys(android.app.Activity a, int id, String digits) {
        // The box is tapped first and the cursor put at position 0, so that the typed digits fill
        // the field from its start.
        EditText box = (EditText) a.findViewById(id);
        FromStart.tap(box);
        box.setSelection(0);
        FromStart.keys(box, digits);
    }

    /**
     * Idles after setSelection because the real-selection mode delivers the listener call only on
     * the looper.
     */
    private static void select(android.app.Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }

    /** One point pair typed in on the input screen, as that screen hands it back. */
    private static Intent typedPair(double sx, double sy, double sz, double dx, double dy, double dz) {
        // A null DotPair extra opens the input screen for a new pair rather than for editing one.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DotPairInputActivity.class)
                .putExtra("DotPair", (java.io.Serializable) null);
        DotPairInputActivity p = Robolectric.buildActivity(DotPairInputActivity.class, in).setup().get();
        // Both sides use the same type position, so source and target are entered as the same kind
        // of coordinate.
        select(p, R.id.sp_type1, 2);
        select(p, R.id.sp_type2, 2);
        set(p, R.id.input_srcB, String.valueOf(sx));
        set(p, R.id.input_srcL, String.valueOf(sy));
        set(p, R.id.input_srcH, String.valueOf(sz));
        set(p, R.id.input_dstB, String.valueOf(dx));
        set(p, R.id.input_dstL, String.valueOf(dy));
        set(p, R.id.input_dstH, String.valueOf(dz));
        // The OK click must finish the screen with result code 100; the Intent it leaves behind is
        // passed straight to the compute screen's onActivityResult.
        p.findViewById(R.id.image_ok).performClick();
        assertTrue(p.isFinishing());
        assertEquals(100, shadowOf(p).getResultCode());
        return shadowOf(p).getResultIntent();
    }

    /** The parameter computation screen for the coordinate system in {@code dam} (WGS84, Gauss 114). */
    private static ParamComputeActivity paramCompute(File dam) {
        // m_num, the datum and the dam path are the extras the compute screen reads; the dam path
        // decides which file the OK button later writes the parameters to.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParamComputeActivity.class)
                .putExtra("m_num", 1)
                .putExtra("ZHDDatumPar_key", CoordinateConverterTest.wgs84Gauss114())
                .putExtra("diretory_layout_ref", dam.getAbsolutePath());
        // The idle lets the screen's posted set-up work run before the test adds pairs.
        ParamComputeActivity a = Robolectric.buildActivity(ParamComputeActivity.class, i).setup().get();
        idle();
        return a;
    }

    @Test
    public void computesFourParametersAndHeightFitFromPointPairs() throws Exception {
        File dam = new File(RefActivityTest.refDir("P.dam"), "P.dam");
        ParamComputeActivity a = paramCompute(dam);
        // target = (1000, -2000) + the source turned by 90°; heights 3 m lower
        a.onActivityResult(100, 100, typedPair(100, 200, 50, 800, -1900, 47));
        // Builds two more plane pairs by the same rule as the typed one, with target x = 1000 −
        // source y, target y = −2000 + source x and target height = source height − 3. For
        // example, (300, 100, 60) becomes (900, −1700, 57).
        ArrayList<DotPair> more = new ArrayList<DotPair>();
        double[][] src = {{300, 100, 60}, {250, 400, 55}};
        for (double[] s : src) {
            DotPair p = new DotPair();
            p.isSrcBLH = false;
            p.srcx = s[0]; p.srcy = s[1]; p.srcz = s[2];
            p.dstx = 1000 - s[1]; p.dsty = -2000 + s[0]; p.dstz = s[2] - 3;
            p.flag = 1;
            more.add(p);
        }
        // Passes a list under "result", the second way this screen accepts pairs, so the screen
        // ends up with three pairs in total.
        a.onActivityResult(100, 100, new Intent().putExtra("result", more));
        // Elevation position 1 selects the height fit that the test expects to come back as
        // HFixModel 1 with a single A term.
        select(a, R.id.param_compute_elevation, 1);
        // Three exact pairs under a 90° turn give DX 1000, DY −2000, scale 1 and T = π/2. The
        // heights are all 3 m lower, so A is 3 and every residual is zero.
        a.findViewById(R.id.ll_compute).performClick();
        String shown = ((TextView) a.findViewById(R.id.tv_param_compute_result)).getText().toString();
        assertTrue(shown, shown.contains("X offset: 1000.0"));
        // the heights fit exactly: no height residual
        for (int row = 0; row < 3; row++) assertEquals(0, resV(a, row), 1e-7);

        // ll_ok finishes the screen with result code 1002, returns the datum under "haha" and
        // writes it into the dam file, which the last assertion then reads back.
        a.findViewById(R.id.ll_ok).performClick();
        assertEquals(1002, shadowOf(a).getResultCode());
        ZHDDatumPar d = (ZHDDatumPar) shadowOf(a).getResultIntent().getSerializableExtra("haha");
        assertEquals(1, d.getPaneModel());
        assertEquals(1000, d.FPs.getDX(), 1e-6);
        assertEquals(-2000, d.FPs.getDY(), 1e-6);
        assertEquals(1, d.FPs.getK(), 1e-9);
        assertEquals(Math.PI / 2, d.FPs.getT(), 1e-9);
        assertEquals(1, d.getHFixModel());
        assertEquals(3, d.HPs.getA(), 1e-9);
        // the dam file the screen was opened for now holds them
        assertEquals(1000, new DamInfo(dam.getAbsolutePath()).getDatumPar().FPs.getDX(), 1e-6);
    }

    /** The "Res V" column of a row of the pair list. */
    private static double resV(ParamComputeActivity a, int row) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so the row
        // does not have to be on screen. The item9 text must parse as a double, or the test fails
        // with NumberFormatException.
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.main_list);
        return Double.parseDouble(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item9)).getText().toString());
    }

    /** A plane height fit over four corners of a square: the corner 0.8 m off the plane and the other three share its misfit, each showing its own residual in "Res V". */
    @Test
    public void planeHeightFitShowsEachPairsOwnResidual() throws Exception {
        File dam = new File(RefActivityTest.refDir("P.dam"), "P.dam");
        ParamComputeActivity a = paramCompute(dam);
        ArrayList<DotPair> pairs = new ArrayList<DotPair>();
        // Square corners 1000 m from its centre. With four points and a three-term plane, each
        // residual is the same size: the 0.8 m misfit at the first corner spreads as 0.8 / 4 = 0.2
        // over all four, with alternating sign.
        double[][] corners = {{1000, 1000}, {1000, -1000}, {-1000, 1000}, {-1000, -1000}};
        for (int k = 0; k < 4; k++) {
            DotPair p = new DotPair();
            p.isSrcBLH = false;
            p.srcx = 5000 + corners[k][0]; p.srcy = 8000 + corners[k][1]; p.srcz = 50;
            p.dstx = p.srcx + 10; p.dsty = p.srcy - 20;
            // heights lower by 3 m, 2 mm more per km north and 1 mm per km east; the first 0.8 m lower still
            p.dstz = 50 - (3 + 2e-6 * corners[k][0] + 1e-6 * corners[k][1]) - (k == 0 ? 0.8 : 0);
            p.flag = 1;
            pairs.add(p);
        }
        a.onActivityResult(100, 100, new Intent().putExtra("result", pairs));
        // Elevation position 2 selects the plane height fit.
        select(a, R.id.param_compute_elevation, 2);
        a.findViewById(R.id.ll_compute).performClick();
        // The signs follow the corner order: corners (1000,1000) and (−1000,−1000) get −0.2, and
        // the two off-diagonal corners get +0.2.
        double[] expected = {-0.2, 0.2, 0.2, -0.2};
        for (int row = 0; row < 4; row++) assertEquals(expected[row], resV(a, row), 1e-7);
    }

    /** A point file with one point, P1 at 30°N 114°E. */
    private static File pointFile() throws Exception {
        // Writes to Dtl/pts.dtl under the app's files folder, creating the folder first.
        File dtl = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Dtl/pts.dtl");
        dtl.getParentFile().mkdirs();
        java.io.FileWriter w = new java.io.FileWriter(dtl);
        // A tab-separated header and one row, with B and L in degrees:minutes:seconds and a
        // hemisphere letter. Its x of 3320113.398 and y of 500000 are the plane coordinates of
        // that point on the 114° meridian.
        w.write("Name\tTime\tB\tL\tH\tx\ty\th\tCode\tSol\tHDOP\n"
                + "P1\t2020-01-01 10:00:00\t30:00:00.0000N\t114:00:00.0000E\t10\t3320113.398\t500000\t8\t\t4\t0.8\n");
        w.close();
        return dtl;
    }

    @Test
    public void picksAPointForTheCalculator() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PickPointActivity.class)
                .putExtra("file", pointFile());
        PickPointActivity a = Robolectric.buildActivity(PickPointActivity.class, i).setup().get();
        // Gives the screen window focus before its list is read, as a window shown on a device
        // would have.
        a.onWindowFocusChanged(true);
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.main_list);
        assertEquals(1, lv.getAdapter().getCount());
        // Selecting the only row and then pressing OK returns it under "resultObject" with result
        // code 102.
        shadowOf(lv).performItemClick(0);
        a.findViewById(R.id.image_ok).performClick();
        assertEquals(102, shadowOf(a).getResultCode());
        com.meldara.coordinatemanager.model.DtlInfo p = (com.meldara.coordinatemanager.model.DtlInfo)
                shadowOf(a).getResultIntent().getSerializableExtra("resultObject");
        // B comes back in radians, parsed from the 30:00:00 text.
        assertEquals(Math.toRadians(30), p.B, 1e-9);
        assertEquals(3320113.398, p.x, 1e-6);
    }

    @Test
    public void importsPointPairsFromAPointFile() throws Exception {
        File dtl = pointFile();
        DtlViewActivity a = Robolectric.buildActivity(DtlViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DtlViewActivity.class)).setup().get();
        // Opens the file picker; setFiles then acts as the user's choice of the point file.
        a.findViewById(R.id.selected_file).performClick();
        com.meldara.utils.file.FilePickHelper.getFilePickTool().setFiles(new File[]{dtl});
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.main_list);
        // The file loads while the test waits. The loop stops as soon as a row appears and gives
        // up after 100 rounds of 20 ms, after which the count assertion fails.
        for (int i = 0; i < 100 && lv.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, lv.getAdapter().getCount());
        // tick the point and take it
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.selectd).performClick();
        // title_ok returns the ticked points as DotPairs under "result", with result code 101.
        a.findViewById(R.id.title_ok).performClick();
        assertEquals(101, shadowOf(a).getResultCode());
        ArrayList<?> pairs = (ArrayList<?>) shadowOf(a).getResultIntent().getSerializableExtra("result");
        assertEquals(1, pairs.size());
        DotPair p = (DotPair) pairs.get(0);
        // Each imported point's B and L become the pair's source, kept in radians, and its plane x
        // and y become the pair's target.
        assertEquals(Math.toRadians(30), p.srcB, 1e-9);
        assertEquals(Math.toRadians(114), p.srcL, 1e-9);
        assertEquals(3320113.398, p.dstx, 1e-6);
        assertEquals(500000, p.dsty, 1e-6);
    }

    /** A finger drawn up the list, from near its bottom to near its top. */
    private static void drag(android.view.View list) {
        // Every event in the gesture shares one down time t, with event times stepping 10 ms
        // apart, so the list sees a single continuous drag.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom and ends 10 px below the top. For a 500 px list
        // it goes from y = 490 up to y = 10 in ten moves of 48 px.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y - i * (list.getHeight() - 20f) / 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, 10f, 0));
        idle();
    }

    /** A point file of 20 points shows each point once, in the file's order, as the list loads them 15 at a time. */
    @Test
    public void pointFileLongerThanOneLoadShowsEachPointOnce() throws Exception {
        // The twenty rows are identical except for their names P1 to P20, so the check on order
        // and on repeats rests on the names alone.
        File dtl = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Dtl/many.dtl");
        dtl.getParentFile().mkdirs();
        StringBuilder text = new StringBuilder("Name\tTime\tB\tL\tH\tx\ty\th\tCode\tSol\tHDOP\n");
        for (int i = 1; i <= 20; i++)
            text.append("P").append(i).append("\t2020-01-01 10:00:00\t30:00:00.0000N\t114:00:00.0000E\t10\t3320113.398\t500000\t8\t\t4\t0.8\n");
        java.io.FileWriter w = new java.io.FileWriter(dtl);
        w.write(text.toString());
        w.close();
        DtlViewActivity a = Robolectric.buildActivity(DtlViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DtlViewActivity.class)).setup().get();
        FromStart.tap(a.findViewById(R.id.selected_file));
        com.meldara.utils.file.FilePickHelper.getFilePickTool().setFiles(new File[]{dtl});
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.main_list);
        // Each round waits, runs posted tasks and frames, then drags up, so that reaching the end
        // of the list can ask for the next load. Fifty rounds are run whether or not all the
        // points have appeared.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
            FromStart.frames(a);
            drag(lv);
        }
        // Exactly 20 rows in file order means that no load repeated or skipped a point.
        assertEquals(20, lv.getAdapter().getCount());
        for (int i = 0; i < 20; i++)
            assertEquals("P" + (i + 1), ((com.meldara.coordinatemanager.model.DtlInfo) lv.getAdapter().getItem(i)).pointName);
    }

    /** The conversion calculator for WGS84, Gauss 114. */
    private static CoordComputeActivity coordCompute() {
        // Only the datum is passed; this screen has no dam path and no pair count.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CoordComputeActivity.class)
                .putExtra("ZHDDatumPar_key", CoordinateConverterTest.wgs84Gauss114());
        CoordComputeActivity a = Robolectric.buildActivity(CoordComputeActivity.class, i).setup().get();
        idle();
        return a;
    }

    @Test
    public void convertsBetweenLatitudeLongitudeAndPlaneBothWays() throws Exception {
        CoordComputeActivity a = coordCompute();
        // Source position 1 takes B and L typed as decimal degrees, and target position 2 gives
        // plane x and y.
        select(a, R.id.sp_type1, 1);
        select(a, R.id.sp_type2, 2);
        set(a, R.id.input_srcB, "30");
        set(a, R.id.input_srcL, "114");
        set(a, R.id.input_srcH, "10");
        // bt_down converts from the source boxes into the target boxes, and bt_up converts back
        // the other way.
        a.findViewById(R.id.bt_down).performClick();
        // on the central meridian: northing = WGS84 meridian arc to 30°, easting = false easting
        assertEquals(3320113.398, Double.parseDouble(((EditText) a.findViewById(R.id.input_dstB)).getText().toString()), 0.01);
        assertEquals(500000, Double.parseDouble(((EditText) a.findViewById(R.id.input_dstL)).getText().toString()), 1e-5);

        // one degree east, and back from the plane to degrees
        set(a, R.id.input_srcL, "115");
        a.findViewById(R.id.bt_down).performClick();
        set(a, R.id.input_srcB, "0");
        set(a, R.id.input_srcL, "0");
        // The source boxes are set to 0 first, so the 30 and 115 read afterwards can only have
        // come from the backward conversion.
        a.findViewById(R.id.bt_up).performClick();
        assertEquals(30, Double.parseDouble(((EditText) a.findViewById(R.id.input_srcB)).getText().toString()), 1e-6);
        assertEquals(115, Double.parseDouble(((EditText) a.findViewById(R.id.input_srcL)).getText().toString()), 1e-6);
    }

    /** A B and L typed key by key in degrees, minutes and seconds, from the box's start, are converted as typed. */
    @Test
    public void dmsLatitudeAndLongitudeTypedKeyByKeyAreConvertedAsTyped() throws Exception {
        CoordComputeActivity a = coordCompute();
        // The digits fill the degrees, minutes and seconds slots in order: 30123450 becomes
        // 30°12′34.50″ and 11421432 becomes 114°21′43.2″.
        keys(a, R.id.input_srcB, "30123450");
        keys(a, R.id.input_srcL, "11421432");
        set(a, R.id.input_srcH, "10");
        // Tapped rather than clicked, so the typed boxes lose focus first, as on a device.
        FromStart.tap(a.findViewById(R.id.bt_down));
        // 30°12'34.5"N 114°21'43.2"E projected on WGS84, central meridian 114°, scale 1
        assertEquals(3343401.995, Double.parseDouble(((EditText) a.findViewById(R.id.input_dstB)).getText().toString()), 0.01);
        // A point 21′43.2″ east of the central meridian lies about 34.85 km east of the 500000
        // false easting.
        assertEquals(534854.522, Double.parseDouble(((EditText) a.findViewById(R.id.input_dstL)).getText().toString()), 0.01);
    }
}
