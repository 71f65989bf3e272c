/*
 * Checks that shapefile export keeps a layer intact. Each test imports a ShpFixture shapefile with
 * ShpFileRead, writes it out with ShpFileWrite, then reads the written file back the same way and
 * compares coordinates, attribute fields, heights and the .prj text. Before every test a
 * SystemSettingManager is created on a settings database in the temporary folder, so the writer
 * finds its collection settings. The ShadowEd2Store shadows stand in for the EMap store classes as
 * in the read tests.
 */
package com.meldara.gis.projectmanager.model.shapfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IERow;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDTempPar;

import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.trackmanager.model.export.ExportParameters;
import com.meldara.trackmanager.model.export.ShpFileWrite;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import shadows.emap.ShadowEd2Store;

/** Export to SHP: a layer imported from a shapefile is written out and read back unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEd2Store.Point.class, ShadowEd2Store.Line.class, ShadowEd2Store.Polygon.class,
        ShadowEd2Store.Geometry.class, ShadowEd2Store.Field.class, ShadowEd2Store.FieldSet.class,
        ShadowEd2Store.Row.class, ShadowEd2Store.Table.class, ShadowEd2Store.Feature.class,
        ShadowEd2Store.FeatureClass.class, ShadowEd2Store.FeatureClassVector.class,
        ShadowEd2Store.FeatureClassEd2.class, ShadowEd2Store.LayerEd2.class})
public class ShpRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void settings() {
        // The writer reads the collection settings, as it does once the program has started.
        new SystemSettingManager(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath(), "settings.db");
    }

    // Imports to <path>.ed2 without asserting the reader's result; only Open returning 1 is
    // checked.
    private IEFeatureClassVectorEd2 read(File shp) {
        String ed2 = shp.getPath() + ".ed2";
        new ShpFileRead(null, new IEStruct.Spatial_Ref(), false, false).ReadFeatureClass(shp.getPath(), ed2);
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        assertEquals(1, fc.Open(ed2));
        return fc;
    }

    // Writes out_<name>.shp in the temporary folder, then imports it again. The ellipsoid table
    // has a single entry with semi-major axis 6378245 and setF 298.3, at index 0.
    private IEFeatureClassVectorEd2 roundTrip(File shp) {
        File out = new File(tmp.getRoot(), "out_" + shp.getName());
        // The ellipsoid table comes from the coordinate library; index 0 is the Beijing 1954 one.
        ZHDTempPar temp = new ZHDTempPar();
        ZHDEllipser krasovsky = new ZHDEllipser();
        krasovsky.setA(6378245);
        krasovsky.setF(298.3);
        temp.pEllipser = new ZHDEllipser[]{krasovsky};
        // An empty string is the writer's success result; any other text fails the assert and
        // shows that text.
        assertEquals("", new ShpFileWrite(new ExportParameters(), new ZHDDatumPar(), temp)
                .WriteShapeFileLocal(out.getPath(), read(shp), true));
        return read(out);
    }

    @Test
    public void pointsKeepCoordinatesAndAttributes() throws Exception {
        File shp = ShpFixture.write(tmp.getRoot(), "pts", 1, new double[][][]{{{100.5, 200.25}}, {{300, 400}}},
                new String[]{"well", "gate"}, new int[]{7, 12}, new double[]{1.5, 2.25}, "US-ASCII");
        IEFeatureClassVectorEd2 back = roundTrip(shp);
        int[] ids = back.QueryAll();
        assertEquals(2, ids.length);
        IEGeoPoint p = (IEGeoPoint) back.GetFeature(ids[1]).GetGeometry();
        assertEquals(300, p.GetX(), 1e-6);
        assertEquals(400, p.GetY(), 1e-6);
        // The engine's own id field is not written; the .dbf fields come back in order.
        assertEquals(4, back.GetTable().GetFieldNum());
        IERow row = back.GetFeature(ids[1]).GetRow();
        assertEquals("gate", row.GetStringValue(1));
        assertEquals(12, row.GetLongValue(2));
        assertEquals(2.25, row.GetDoubleValue(3), 1e-9);
        // Height is exported by default, so the points come back as PointZ.
        assertEquals(0, p.GetZ(), 1e-9);
    }

    @Test
    public void decimalsKeepTheirPointOnACommaLocale() throws Exception {
        // The default locale is saved and restored in finally, so later tests run with their usual
        // locale. Under GERMANY, default-locale formatting would write 1.5 as "1,5".
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            IEFeatureClassVectorEd2 back = roundTrip(ShpFixture.write(tmp.getRoot(), "de", 1, new double[][][]{{{1, 2}}},
                    new String[]{"well"}, new int[]{7}, new double[]{1.5}, "US-ASCII"));
            assertEquals(1.5, back.GetFeature(back.QueryAll()[0]).GetRow().GetDoubleValue(3), 1e-9);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void linesAndPolygonsKeepTheirVertices() throws Exception {
        // One line record with three vertices; the third has y 5.
        IEFeatureClassVectorEd2 lines = roundTrip(ShpFixture.write(tmp.getRoot(), "lin", 3,
                new double[][][]{{{0, 0, 10, 0, 10, 5}}}, new String[]{"road"}, new int[]{3}, new double[]{0}, "US-ASCII"));
        IEGeoLine line = (IEGeoLine) lines.GetFeature(lines.QueryAll()[0]).GetGeometry();
        assertEquals(3, line.GetPointCount());
        assertEquals(5, line.GetGeoPoint(2).GetY(), 1e-6);

        // One closed ring of 5 points; the closing point is dropped on import, leaving 4 in ring
        // 0.
        IEFeatureClassVectorEd2 regs = roundTrip(ShpFixture.write(tmp.getRoot(), "reg", 5,
                new double[][][]{{{0, 0, 0, 10, 10, 10, 10, 0, 0, 0}}}, new String[]{"lot"}, new int[]{1}, new double[]{0}, "US-ASCII"));
        IEGeoPolygon poly = (IEGeoPolygon) regs.GetFeature(regs.QueryAll()[0]).GetGeometry();
        assertEquals(4, poly.GetCircleData(0).GetPointCount());
        // The projection file names the datum from the ellipsoid table.
        String prj = new String(java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "out_reg.prj").toPath()), "UTF-8");
        assertTrue(prj.contains("Krasovsky_1940"));
    }
}
