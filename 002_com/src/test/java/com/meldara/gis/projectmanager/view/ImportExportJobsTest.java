package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.model.shapfile.ShpFileRead;
import com.meldara.gis.projectmanager.model.shapfile.ShpFixture;
import com.meldara.hiqiipe.FileManagerActivity;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.trackmanager.model.export.Ed2ToTXT;
import com.meldara.trackmanager.model.export.ExportParameters;
import com.meldara.trackmanager.model.export.ShpFileWrite;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.model.TrackService;
import com.meldara.trackmanager.model.view.ExportFileManagerActivity;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_Map.IELayerVectorEd2;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Import and export from the start, with a project open: the branches the KML import and CSV export leave out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class ImportExportJobsTest {

    private MainActivity main;

    @Before
    public void startWithAProject() throws Exception {
        FromStart.set(ProjectEntity.class, "mInstance", null);
        FromStart.set(DBTrack.class, "mInStance", null);
        FromStart.set(com.meldara.database.SymbolManager.class, "defaultManager", null);
        Field service = TrackManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(TrackManager.trkMgr, null);
        main = FromStart.main();
        // Android binds the track service that opening a project asks for
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(main, TrackService.class), new ComponentName(main, TrackService.class),
                Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
        // an earlier test class may have left projects in the app's folder; a fresh install has none
        org.apache.commons.io.FileUtils.cleanDirectory(new File(GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project)));
        FromStart.project("roads", "wells");
    }

    @After
    public void endProcess() throws Exception {
        FromStart.awaitMapLoad();
        ProjectManager.getInstance().closeProject();
        MathTool.release();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    private void menu(int id) {
        main.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the program's worker thread to post its result (FromStart.until: failing after a minute). */
    private void await(BooleanSupplier done) {
        FromStart.until(done::getAsBoolean);
    }

    /** Waits for the import to end: its progress dialog closes when the task has handled the last file. */
    private void awaitImport() throws Exception {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static void click(ListView list, Object item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // scrolled to the row, tapped; the list hands the tap on once the row's pressed state ends
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                FromStart.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
                return;
            }
        }
        throw new AssertionError("not listed: " + item);
    }

    private IEFeatureClassVectorEd2 layer(String name) {
        return ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName(name);
    }

    private static IEGeoPoint first(IEFeatureClassVectorEd2 fc) {
        return (IEGeoPoint) fc.GetFeature(fc.QueryAll()[0]).GetGeometry();
    }

    /** Import from SHP: two shapefiles picked together in the file manager; the conversion is offered for the geographic one (its .prj has no PROJCS) and, accepted, turns its degrees into the project's plane coordinates; the projected one comes in as it is. */
    @Test
    public void shapefilesAreImportedWithTheOfferedConversion() throws Exception {
        File dir = new File(GlobalManager.getDirectoryManager().getMainPath());
        File gates = ShpFixture.write(dir, "gates", 1, new double[][][]{{{117.0, 22.5}}, {{117.1, 22.6}}},
                new String[]{"g1", "g2"}, new int[]{1, 2}, new double[]{0, 0}, "US-ASCII");
        Files.write(new File(dir, "gates.prj").toPath(), "GEOGCS[\"GCS_WGS_1984\"]".getBytes("UTF-8"));
        File plots = ShpFixture.write(dir, "plots", 1, new double[][][]{{{500100, 2488200}}},
                new String[]{"p1"}, new int[]{1}, new double[]{0}, "US-ASCII");
        Files.write(new File(dir, "plots.prj").toPath(), "PROJCS[\"WGS_1984_UTM_Zone_50N\"]".getBytes("UTF-8"));
        menu(R.id.action_main_layer_manager);
        menu(R.id.action_page_import);
        FileManagerActivity picker = FromStart.next(main, FileManagerActivity.class);
        click((ListView) picker.findViewById(R.id.file_select_list), gates);
        click((ListView) picker.findViewById(R.id.file_select_list), plots);
        FromStart.tap(picker.findViewById(R.id.buttonConfirm));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        awaitImport();
        assertEquals(2, layer("gates.ed2").GetValidCount());
        // 117 E, 22.5 N on WGS84 UTM 50N: the central meridian's false easting and k0 times the meridian arc
        assertEquals(500000, first(layer("gates.ed2")).GetX(), 1e-3);
        assertEquals(2488171.644, first(layer("gates.ed2")).GetY(), 1e-3);
        assertEquals(2488200, first(layer("plots.ed2")).GetY(), 0);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_layers)).getAdapter().getItemCount());
    }

    /** Import from SHP: Back on the conversion question ends the import as its Cancel does; no progress dialog is left showing. */
    @Test
    public void backOnTheConversionQuestionLeavesNoProgress() throws Exception {
        File dir = new File(GlobalManager.getDirectoryManager().getMainPath());
        File gates = ShpFixture.write(dir, "gates", 1, new double[][][]{{{117.0, 22.5}}},
                new String[]{"g1"}, new int[]{1}, new double[]{0}, "US-ASCII");
        Files.write(new File(dir, "gates.prj").toPath(), "GEOGCS[\"GCS_WGS_1984\"]".getBytes("UTF-8"));
        importFile(gates);
        Dialog question = (Dialog) ShadowDialog.getLatestDialog();
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertTrue("a progress dialog still shows", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertNull(layer("gates.ed2"));
    }

    /** Import from ED2: a layer in latitude and longitude (a geographic ED2, as the SHP reader makes one for a geographic project) is offered the conversion and, accepted, comes in in the project's plane coordinates. */
    @Test
    public void geographicEd2IsImportedConverted() throws Exception {
        File dir = new File(GlobalManager.getDirectoryManager().getMainPath());
        File shp = ShpFixture.write(dir, "posts", 1, new double[][][]{{{117.0, 22.5}}},
                new String[]{"p1"}, new int[]{1}, new double[]{0}, "US-ASCII");
        IEStruct.Spatial_Ref geographic = new IEStruct.Spatial_Ref();
        geographic.coorSystem(IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt());
        File ed2 = new File(dir, "posts.ed2");
        new ShpFileRead(null, geographic, true, true).ReadFeatureClass(shp.getPath(), ed2.getPath());
        menu(R.id.action_main_layer_manager);
        menu(R.id.action_page_import);
        FileManagerActivity picker = FromStart.next(main, FileManagerActivity.class);
        click((ListView) picker.findViewById(R.id.file_select_list), ed2);
        FromStart.tap(picker.findViewById(R.id.buttonConfirm));
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        awaitImport();
        assertEquals(500000, first(layer("posts.ed2")).GetX(), 1e-3);
        assertEquals(2488171.644, first(layer("posts.ed2")).GetY(), 1e-3);
    }

    /** Picks {@code file} for import in the layer manager's file list, opening the folders down to it, and confirms. */
    private void importFile(File file) {
        menu(R.id.action_main_layer_manager);
        menu(R.id.action_page_import);
        FileManagerActivity picker = FromStart.next(main, FileManagerActivity.class);
        java.util.Deque<File> path = new java.util.ArrayDeque<>();
        for (File f = file; !f.equals(new File(GlobalManager.getDirectoryManager().getMainPath())); f = f.getParentFile()) path.push(f);
        for (File f : path) click((ListView) picker.findViewById(R.id.file_select_list), f);
        FromStart.tap(picker.findViewById(R.id.buttonConfirm));
    }

    private static IEGeoLine line(IEFeatureClassVectorEd2 fc, int n) {
        return (IEGeoLine) fc.GetFeature(fc.QueryAll()[n]).GetGeometry();
    }

    private static void assertAt(double x, double y, IEGeoPoint p) {
        assertEquals(x, p.GetX(), 1e-4);
        assertEquals(y, p.GetY(), 1e-4);
    }

    /** Every vertex of {@code arc} lies on the arc of radius 10 about 500300, 2488300 swept from {@code from} to {@code to} degrees, the first at {@code from} and the last at {@code to}. */
    private static void assertArc(IEGeoLine arc, double from, double to) {
        double sweep = ((to - from) % 360 + 360) % 360;
        for (int k = 0; k < arc.GetPointCount(); k++) {
            double dx = arc.GetGeoPoint(k).GetX() - 500300, dy = arc.GetGeoPoint(k).GetY() - 2488300;
            assertEquals(10, Math.hypot(dx, dy), 1e-3);
            assertTrue(k + ": off the arc", ((Math.toDegrees(Math.atan2(dy, dx)) - from) % 360 + 360 + 1e-3) % 360 <= sweep + 2e-3);
        }
        assertAt(500300 + 10 * Math.cos(Math.toRadians(from)), 2488300 + 10 * Math.sin(Math.toRadians(from)), arc.GetGeoPoint(0));
        assertAt(500300 + 10 * Math.cos(Math.toRadians(to)), 2488300 + 10 * Math.sin(Math.toRadians(to)), arc.GetGeoPoint(arc.GetPointCount() - 1));
    }

    /** Import from DXF: a drawing with two points, a line, two arcs (one across 0°), a polyline and a text comes in as a point, a line and a text layer holding them at its coordinates, each with its DXF layer. */
    @Test
    public void dxfIsImportedAsLayers() throws Exception {
        File dxf = new File(GlobalManager.getDirectoryManager().getMainPath(), "site.dxf");
        Files.write(dxf.toPath(), String.join("\n", "0", "SECTION", "2", "HEADER", "9", "$ACADVER", "1", "AC1015", "0", "ENDSEC",
                "0", "SECTION", "2", "TABLES", "0", "TABLE", "2", "LAYER", "0", "LAYER", "2", "survey", "70", "0", "62", "1", "6", "CONTINUOUS",
                "0", "ENDTAB", "0", "ENDSEC", "0", "SECTION", "2", "BLOCKS", "0", "ENDSEC", "0", "SECTION", "2", "ENTITIES",
                "0", "POINT", "8", "survey", "10", "500100.5", "20", "2488200.25", "30", "12.5",
                "0", "POINT", "8", "survey", "10", "500110", "20", "2488210", "30", "13",
                "0", "LINE", "8", "roads", "10", "500000", "20", "2488100", "30", "0", "11", "500200", "21", "2488100", "31", "0",
                "0", "ARC", "8", "roads", "10", "500300", "20", "2488300", "30", "0", "40", "10", "50", "45", "51", "135",
                "0", "ARC", "8", "roads", "10", "500300", "20", "2488300", "30", "0", "40", "10", "50", "300", "51", "60",
                "0", "LWPOLYLINE", "8", "roads", "90", "3", "70", "0", "10", "500000", "20", "2488000", "10", "500050", "20", "2488020",
                "10", "500100", "20", "2488000",
                "0", "TEXT", "8", "notes", "10", "500120", "20", "2488220", "30", "0", "40", "2.5", "1", "Gate A",
                "0", "ENDSEC", "0", "EOF", "").getBytes("US-ASCII"));
        importFile(dxf);
        awaitImport();
        IEFeatureClassVectorEd2 points = layer("PointLayer_0.ed2");
        assertEquals(2, points.GetValidCount());
        assertAt(500100.5, 2488200.25, first(points));
        assertEquals("survey", points.GetFeature(points.QueryAll()[0]).GetRow().GetStringValue("layerName"));
        // lines first, then arcs, then polylines
        IEFeatureClassVectorEd2 lines = layer("PolylineLayer_0.ed2");
        assertEquals(4, lines.GetValidCount());
        assertAt(500200, 2488100, line(lines, 0).GetGeoPoint(1));
        assertArc(line(lines, 1), 45, 135);
        assertArc(line(lines, 2), 300, 60);
        assertEquals(3, line(lines, 3).GetPointCount());
        assertAt(500050, 2488020, line(lines, 3).GetGeoPoint(1));
        IEFeatureClassVectorEd2 texts = layer("TextLayer_0.ed2");
        assertAt(500120, 2488220, first(texts));
        assertEquals("Gate A", texts.GetFeature(texts.QueryAll()[0]).GetRow().GetStringValue("TEXT_TEXT"));
    }

    /** Import from DXF: a block point is placed by its INSERT relative to the block's base point. */
    @Test
    public void dxfBlockPointIsPlacedFromTheBasePoint() throws Exception {
        File dxf = new File(GlobalManager.getDirectoryManager().getMainPath(), "wells.dxf");
        Files.write(dxf.toPath(), String.join("\n", "0", "SECTION", "2", "HEADER", "9", "$ACADVER", "1", "AC1015", "0", "ENDSEC",
                "0", "SECTION", "2", "BLOCKS", "0", "BLOCK", "8", "0", "2", "well", "70", "0", "10", "10", "20", "10", "30", "0", "3", "well",
                "0", "POINT", "8", "survey", "10", "12", "20", "13", "30", "0", "0", "ENDBLK", "8", "0", "0", "ENDSEC",
                "0", "SECTION", "2", "ENTITIES", "0", "INSERT", "8", "survey", "2", "well", "10", "500000", "20", "2488000", "30", "0",
                "0", "ENDSEC", "0", "EOF", "").getBytes("US-ASCII"));
        importFile(dxf);
        awaitImport();
        assertAt(500002, 2488003, first(layer("wells_insert_point.ed2")));
    }

    /** Import from DXF: a block holding a point and a polyline, inserted at two places, stands at each of them. */
    @Test
    public void dxfBlockInsertedTwiceStandsAtBothInserts() throws Exception {
        File dxf = new File(GlobalManager.getDirectoryManager().getMainPath(), "wells.dxf");
        Files.write(dxf.toPath(), String.join("\n", "0", "SECTION", "2", "HEADER", "9", "$ACADVER", "1", "AC1015", "0", "ENDSEC",
                "0", "SECTION", "2", "BLOCKS", "0", "BLOCK", "8", "0", "2", "well", "70", "0", "10", "10", "20", "10", "30", "0", "3", "well",
                "0", "POINT", "8", "survey", "10", "12", "20", "13", "30", "0",
                "0", "LWPOLYLINE", "8", "survey", "90", "2", "70", "0", "10", "10", "20", "10", "10", "20", "20", "10",
                "0", "ENDBLK", "8", "0", "0", "ENDSEC", "0", "SECTION", "2", "ENTITIES",
                "0", "INSERT", "8", "survey", "2", "well", "10", "500000", "20", "2488000", "30", "0",
                "0", "INSERT", "8", "survey", "2", "well", "10", "500100", "20", "2488100", "30", "0",
                "0", "ENDSEC", "0", "EOF", "").getBytes("US-ASCII"));
        importFile(dxf);
        awaitImport();
        IEFeatureClassVectorEd2 points = layer("wells_insert_point.ed2");
        assertAt(500102, 2488103, (IEGeoPoint) points.GetFeature(points.QueryAll()[1]).GetGeometry());
        assertAt(500110, 2488100, line(layer("wells_insert_polyline.ed2"), 1).GetGeoPoint(1));
    }

    /** Import from DXF: a multi-line text comes in on the text layer at its insertion point. */
    @Test
    public void dxfMultiLineTextIsImported() throws Exception {
        File dxf = new File(GlobalManager.getDirectoryManager().getMainPath(), "notes.dxf");
        Files.write(dxf.toPath(), String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "MTEXT", "8", "notes", "10", "500120", "20", "2488220", "30", "0", "40", "2.5", "1", "Gate B",
                "0", "ENDSEC", "0", "EOF", "").getBytes("US-ASCII"));
        importFile(dxf);
        awaitImport();
        IEFeatureClassVectorEd2 texts = layer("TextLayer_0.ed2");
        assertAt(500120, 2488220, first(texts));
        assertEquals("Gate B", texts.GetFeature(texts.QueryAll()[0]).GetRow().GetStringValue("MTEXT_MTEXT"));
    }

    /** Import from KML, the offered conversion accepted: a line whose tuples stand on lines of their own, as KML writers lay them out, comes in with all its vertices. */
    @Test
    public void kmlLineWithATupleOnEachLineIsImported() throws Exception {
        File kml = new File(GlobalManager.getDirectoryManager().getMainPath(), "fence.kml");
        Files.write(kml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml><Document><Placemark><name>F1</name><LineString><coordinates>\n"
                + "\t117,22.5,0\n\t117.01,22.51,0\n\t117.02,22.52,0\n</coordinates></LineString></Placemark></Document></kml>").getBytes("UTF-8"));
        importFile(kml);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        awaitImport();
        assertEquals(3, line(layer("fence_Line.ed2"), 0).GetPointCount());
    }

    /** Import from GPX, the offered conversion accepted: a waypoint without a height, which GPX allows, comes in at its place. */
    @Test
    public void gpxWaypointWithoutHeightIsImported() throws Exception {
        File gpx = new File(GlobalManager.getDirectoryManager().getMainPath(), "walk.gpx");
        Files.write(gpx.toPath(), "<?xml version=\"1.0\"?><gpx version=\"1.1\"><wpt lat=\"22.5\" lon=\"117\"><name>W1</name></wpt></gpx>".getBytes("UTF-8"));
        importFile(gpx);
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        awaitImport();
        assertEquals(500000, first(layer("walk_Point.ed2")).GetX(), 1e-3);
        assertEquals(2488171.644, first(layer("walk_Point.ed2")).GetY(), 1e-3);
    }

    /** Export to DXF and back: the collected wells go out as DXF points, and the file imported again gives them at the same coordinates. */
    @Test
    public void layerExportedToDxfImportsAgainAtItsCoordinates() throws Exception {
        collectWell(500000, 2488171.644);
        collectWell(500120.5, 2488230.25);
        File[] written = export("day2", new int[] {R.id.cb_export_dxf}).listFiles((d, n) -> n.endsWith(".dxf"));
        assertEquals(1, written.length);
        List<String> dxf = Files.readAllLines(written[0].toPath());
        assertEquals(2, dxf.stream().filter("POINT"::equals).count());
        importFile(written[0]);
        awaitImport();
        IEFeatureClassVectorEd2 back = layer("PointLayer_0.ed2");
        assertEquals(2, back.GetValidCount());
        assertAt(500000, 2488171.644, first(back));
        assertAt(500120.5, 2488230.25, (IEGeoPoint) back.GetFeature(back.QueryAll()[1]).GetGeometry());
    }

    /** Plane x, y of latitude {@code b}, longitude {@code l} in degrees, by the transverse Mercator series on the project's ellipsoid, central meridian, scale and false easting and northing. */
    private static double[] plane(double b, double l) {
        ZHDDatumPar d = MathTool.getDatumPar();
        ZHDEllipser el = MathTool.getTempPar().pEllipser[d.getLocalEllips()];
        double a = el.getA(), e2 = (2 - 1 / el.getF()) / el.getF(), e4 = e2 * e2, e6 = e4 * e2, ep2 = e2 / (1 - e2);
        double p = Math.toRadians(b), s = Math.sin(p), c = Math.cos(p), t = s * s / (c * c), cc = ep2 * c * c;
        double n = a / Math.sqrt(1 - e2 * s * s), x = c * (Math.toRadians(l) - d.PPs.getLo()), k0 = d.PPs.getKo();
        double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * p - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * p)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * p) - 35 * e6 / 3072 * Math.sin(6 * p));
        return new double[] {
                d.PPs.getEF() + k0 * n * (x + (1 - t + cc) * Math.pow(x, 3) / 6 + (5 - 18 * t + t * t + 72 * cc - 58 * ep2) * Math.pow(x, 5) / 120),
                d.PPs.getNF() + k0 * (m + n * s / c * (x * x / 2 + (5 - t + 9 * cc + 4 * cc * cc) * Math.pow(x, 4) / 24
                        + (61 - 58 * t + t * t + 600 * cc - 330 * ep2) * Math.pow(x, 6) / 720))};
    }

    /** The TEXT entities of the one DXF file in {@code dir}: each text's insertion point x, y and alignment point x, y by its text. */
    private static Map<String, double[]> texts(File dir) throws Exception {
        File[] dxf = dir.listFiles((d, n) -> n.endsWith(".dxf"));
        assertEquals(1, dxf.length);
        List<String> l = Files.readAllLines(dxf[0].toPath(), java.nio.charset.Charset.forName("GB18030"));
        Map<String, double[]> texts = new HashMap<>();
        for (int k = 0; k + 1 < l.size(); k += 2) {
            if (!l.get(k).trim().equals("0") || !l.get(k + 1).equals("TEXT")) continue;
            double[] at = new double[4];
            String text = null;
            for (int j = k + 2; j + 1 < l.size() && !l.get(j).trim().equals("0"); j += 2) {
                String code = l.get(j).trim();
                int point = Arrays.asList("10", "20", "11", "21").indexOf(code);
                if (point >= 0) at[point] = Double.parseDouble(l.get(j + 1));
                if (code.equals("1")) text = l.get(j + 1);
            }
            texts.put(text, at);
        }
        return texts;
    }

    /** A text layer imported from DXF and exported to DXF in both coordinate types: in the geodetic file each text stands at the latitude and longitude of its point, and a centred text's alignment point at those of its place, in the plane file both at their plane coordinates. */
    @Test
    public void dxfTextsAreExportedAtTheirPointsInBothCoordinateTypes() throws Exception {
        double[][] blh = {{22.5, 117}, {22.6, 117.05}, {22.55, 117.02}, {22.5502, 117.0203}};
        double[][] xy = {plane(22.5, 117), plane(22.6, 117.05), plane(22.55, 117.02), plane(22.5502, 117.0203)};
        File dxf = new File(GlobalManager.getDirectoryManager().getMainPath(), "gates.dxf");
        Files.write(dxf.toPath(), String.join("\n", "0", "SECTION", "2", "ENTITIES",
                "0", "TEXT", "8", "notes", "10", Double.toString(xy[0][0]), "20", Double.toString(xy[0][1]), "30", "0", "40", "2.5", "1", "Gate 0",
                "0", "TEXT", "8", "notes", "10", Double.toString(xy[1][0]), "20", Double.toString(xy[1][1]), "30", "0", "40", "2.5", "1", "Gate 1",
                "0", "TEXT", "8", "notes", "10", Double.toString(xy[2][0]), "20", Double.toString(xy[2][1]), "30", "0", "40", "2.5", "1", "Gate 2",
                "72", "1", "11", Double.toString(xy[3][0]), "21", Double.toString(xy[3][1]), "31", "0",
                "0", "ENDSEC", "0", "EOF", "").getBytes("US-ASCII"));
        importFile(dxf);
        awaitImport();
        File day = export("day3", new int[] {R.id.cb_export_geodetic, R.id.cb_export_dxf});
        Map<String, double[]> geodetic = texts(new File(day, "geodetic")), planar = texts(new File(day, "plane"));
        for (int k = 0; k < 4; k++) {
            // the texts 0, 1 and 2 at their insertion points, the centred text 2 also at its alignment point (k = 3)
            double[] g = geodetic.get("Gate " + Math.min(k, 2)), p = planar.get("Gate " + Math.min(k, 2));
            int at = k < 3 ? 0 : 2;
            assertEquals(blh[k][1], g[at], 1e-8);
            assertEquals(blh[k][0], g[at + 1], 1e-8);
            assertEquals(xy[k][0], p[at], 1e-4);
            assertEquals(xy[k][1], p[at + 1], 1e-4);
        }
        // a text written with no alignment point is given none
        assertEquals(0, geodetic.get("Gate 0")[2], 0);
    }

    /**
     * Layer manager, select all, export with the boxes {@code on} ticked and {@code off} cleared, into the
     * folder {@code folder} made under exports/ in the export file list; returns that folder once written.
     */
    private File export(String folder, int[] on, int... off) throws Exception {
        File exports = new File(GlobalManager.getDirectoryManager().getMainPath(), "exports");
        exports.mkdirs();
        menu(R.id.action_main_layer_manager);
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_export);
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int id : off) ((CheckBox) settings.findViewById(id)).setChecked(false);
        for (int id : on) ((CheckBox) settings.findViewById(id)).setChecked(true);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExportFileManagerActivity list = FromStart.next(main, ExportFileManagerActivity.class);
        click((ListView) list.findViewById(R.id.file_select_list), exports);
        ((EditText) list.findViewById(R.id.edit_new_name)).setText(folder);
        FromStart.tap(list.findViewById(R.id.btn_new_name));
        // the export's progress dialog closes when the files are written
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        return new File(exports, folder);
    }

    /** A well collected into the project's point layer, as the map's collection saves it. */
    private void collectWell(double x, double y) {
        assertEquals(1, FromStart.collectWell(main, 22.5, 117, 0, x, y).length);
    }

    /** Export to SHP and TXT in geodetic coordinates: in the export file list a folder is opened and a new one saved in it; the TXT, written after the SHP, has one row per feature: id, latitude, longitude, height. */
    @Test
    public void layersAreExportedToShpAndTxtInGeodeticCoordinates() throws Exception {
        collectWell(500000, 2488171.644);
        File day1 = export("day1", new int[] {R.id.cb_export_geodetic, R.id.cb_export_txt, R.id.cb_export_shp}, R.id.cb_export_plane);
        File txt = new File(day1, "roads_wells.txt");
        List<String> lines = Files.readAllLines(txt.toPath());
        assertEquals(1, lines.size());
        String[] row = lines.get(0).split(",");
        assertEquals("1", row[0]);
        assertEquals(22.5, Double.parseDouble(row[1]), 1e-8);
        assertEquals(117, Double.parseDouble(row[2]), 1e-8);
    }

    /** Export to CSV: an imported post named "east,west" keeps its name in one quoted cell, not split over two columns. */
    @Test
    public void csvNameWithACommaStaysInOneCell() throws Exception {
        File dir = new File(GlobalManager.getDirectoryManager().getMainPath());
        File posts = ShpFixture.write(dir, "posts", 1, new double[][][]{{{500100, 2488200}}},
                new String[]{"east,west"}, new int[]{1}, new double[]{0}, "US-ASCII");
        Files.write(new File(dir, "posts.prj").toPath(), "PROJCS[\"WGS_1984_UTM_Zone_50N\"]".getBytes("UTF-8"));
        importFile(posts);
        awaitImport();
        File[] written = export("day4", new int[] {R.id.cb_export_csv}).listFiles((d, n) -> n.endsWith(".csv"));
        assertEquals(1, written.length);
        List<String> lines = Files.readAllLines(written[0].toPath(), java.nio.charset.Charset.forName("GBK"));
        assertTrue(lines.get(1), lines.get(1).contains(",\"east,west\","));
    }

    /** Export settings rules: in a plane project KML waits for the geodetic box and is cleared with it; with no coordinate type, or no format, the export does not start. */
    @Test
    public void exportNeedsACoordinateTypeAndAFormat() throws Exception {
        collectWell(500000, 2488171.644);
        menu(R.id.action_main_layer_manager);
        menu(R.id.action_page_select_all);
        menu(R.id.action_page_export);
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox kml = (CheckBox) settings.findViewById(R.id.cb_export_kml);
        CheckBox geodetic = (CheckBox) settings.findViewById(R.id.cb_export_geodetic);
        assertFalse(kml.isEnabled());
        geodetic.setChecked(true);
        kml.setChecked(true);
        geodetic.setChecked(false);
        assertFalse(kml.isChecked() || kml.isEnabled());
        ((CheckBox) settings.findViewById(R.id.cb_export_plane)).setChecked(false);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.fragment_layer_manager_export_select_type), ShadowToast.getTextOfLatestToast());
        menu(R.id.action_page_export);
        settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.fragment_layer_manager_export_select_tittle), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** TXT rows follow the geometry, in plane coordinates northing before easting: a line gives id, vertex, Y, X, Z per vertex; a polygon gives id, ring, vertex, Y, X, Z and closes each ring with its first vertex again. */
    @Test
    public void txtRowsFollowTheGeometry() throws Exception {
        File dir = new File(GlobalManager.getDirectoryManager().getMainPath());
        File line = ShpFixture.write(dir, "pipe", 3, new double[][][]{{{10, 20, 30, 40}}},
                new String[]{"a"}, new int[]{1}, new double[]{0}, "US-ASCII");
        File lot = ShpFixture.write(dir, "lot", 5, new double[][][]{{{0, 0, 0, 10, 10, 10, 0, 0}}},
                new String[]{"b"}, new int[]{1}, new double[]{0}, "US-ASCII");
        File lineTxt = new File(dir, "pipe.txt");
        File lotTxt = new File(dir, "lot.txt");
        assertEquals("", Ed2ToTXT.exportToTxt(ed2Layer(line), lineTxt, false));
        assertEquals("", Ed2ToTXT.exportToTxt(ed2Layer(lot), lotTxt, false));
        assertEquals(Arrays.asList("1,0,20.0,10.0,0.0", "1,1,40.0,30.0,0.0"), Files.readAllLines(lineTxt.toPath()));
        assertEquals(Arrays.asList("1,0,0,0.0,0.0,0.0", "1,0,1,10.0,0.0,0.0", "1,0,2,10.0,10.0,0.0", "1,0,3,0.0,0.0,0.0"),
                Files.readAllLines(lotTxt.toPath()));
    }

    /** SHP export in geodetic coordinates: the points go out as longitude, latitude in degrees, with a WGS84 geographic .prj. */
    @Test
    public void geodeticShpHoldsDegrees() throws Exception {
        collectWell(500000, 2488171.644);
        File shp = new File(GlobalManager.getDirectoryManager().getMainPath(), "w.shp");
        ExportParameters params = new ExportParameters();
        params.ExportBLH = true;
        assertEquals("", new ShpFileWrite(params, MathTool.getDatumPar(), MathTool.getTempPar())
                .WriteShapeFileLocal(shp.getPath(), layer("wells.ed2"), true));
        assertTrue(new String(Files.readAllBytes(new File(shp.getParent(), "w.prj").toPath()), "UTF-8").startsWith("GEOGCS[\"GCS_WGS_1984\""));
        IEGeoPoint p = first(ed2Layer(shp).GetFeatureClassEd2());
        assertEquals(117, p.GetX(), 1e-8);
        assertEquals(22.5, p.GetY(), 1e-8);
    }

    /** The .ed2 layer the program's SHP reader makes of a shapefile. */
    private static IELayerVectorEd2 ed2Layer(File shp) {
        String ed2 = shp.getPath().replace(".shp", ".ed2");
        new ShpFileRead(null, new IEStruct.Spatial_Ref(), false, false).ReadFeatureClass(shp.getPath(), ed2);
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        fc.Open(ed2);
        IELayerVectorEd2 layer = new IELayerVectorEd2();
        layer.SetFeatureClassEd2(fc);
        return layer;
    }
}
