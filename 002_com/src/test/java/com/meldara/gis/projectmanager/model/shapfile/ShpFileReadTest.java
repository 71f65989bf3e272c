/*
 * Tests that ShpFileRead turns shapefiles written by ShpFixture into .ed2 feature classes, then
 * reopens each result and checks its geometry and attribute rows. Each test writes .shp, .shx and
 * .dbf into a temporary folder, sometimes overwrites a few bytes to break them, and then calls
 * read. Under Robolectric the EMap store classes listed in @Config are replaced by ShadowEd2Store
 * shadows. The .dbf fields start at a table index that depends on the geometry: 1 for points, 2
 * for lines and 3 for polygons, where VAL lands at 5.
 */
package com.meldara.gis.projectmanager.model.shapfile;

import static org.junit.Assert.assertEquals;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

import shadows.emap.ShadowEd2Store;

/** Import from SHP: the reader turns a shapefile made here into an .ed2 feature class. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEd2Store.Point.class, ShadowEd2Store.Line.class, ShadowEd2Store.Polygon.class,
        ShadowEd2Store.Geometry.class, ShadowEd2Store.Field.class, ShadowEd2Store.FieldSet.class,
        ShadowEd2Store.Row.class, ShadowEd2Store.Table.class, ShadowEd2Store.Feature.class,
        ShadowEd2Store.FeatureClass.class, ShadowEd2Store.FeatureClassVector.class,
        ShadowEd2Store.FeatureClassEd2.class, ShadowEd2Store.LayerEd2.class})
public class ShpFileReadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Writes the output next to the temporary root as <shp name>.ed2, for example pts.shp.ed2, and
    // asserts the reader's boolean against expectOk. The output must open with result 1 even when
    // the import is expected to fail, so the failure tests can count features on it.
    private IEFeatureClassVectorEd2 read(File shp, boolean expectOk) {
        String ed2 = new File(tmp.getRoot(), shp.getName() + ".ed2").getPath();
        ShpFileRead reader = new ShpFileRead(null, new IEStruct.Spatial_Ref(), false, false);
        assertEquals(expectOk, reader.ReadFeatureClass(shp.getPath(), ed2));
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        assertEquals(1, fc.Open(ed2));
        return fc;
    }

    @Test
    public void pointsAndAttributesAreImported() throws Exception {
        // Two point records, each one part holding a single x, y pair; names, codes and vals give
        // each record's NAME, CODE and VAL.
        File shp = ShpFixture.write(tmp.getRoot(), "pts", 1,
                new double[][][]{{{100.5, 200.25}}, {{300, 400}}},
                new String[]{"well", "gate"}, new int[]{7, 12}, new double[]{1.5, 2.25}, "US-ASCII");
        IEFeatureClassVectorEd2 fc = read(shp, true);

        assertEquals(IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT, fc.GetGeoType());
        int[] ids = fc.QueryAll();
        assertEquals(2, ids.length);
        IEFeature first = fc.GetFeature(ids[0]);
        IEGeoPoint p = (IEGeoPoint) first.GetGeometry();
        assertEquals(100.5, p.GetX(), 1e-9);
        assertEquals(200.25, p.GetY(), 1e-9);
        // Point classes keep their .dbf fields from table index 1 on: NAME, CODE (long), VAL (double).
        assertEquals("NAME", fc.GetTable().GetField(1).GetFieldName());
        assertEquals(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG, fc.GetTable().GetField(2).GetFieldType());
        assertEquals(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE, fc.GetTable().GetField(3).GetFieldType());
        IERow row = fc.GetFeature(ids[1]).GetRow();
        assertEquals("gate", row.GetStringValue(1));
        assertEquals(12, row.GetLongValue(2));
        assertEquals(2.25, row.GetDoubleValue(3), 1e-9);
    }

    @Test
    public void multiPartLineBecomesOneFeaturePerPartWithCopiedAttributes() throws Exception {
        // One record with two parts, of 2 and 3 vertices. The two ids show that each part became
        // its own feature.
        File shp = ShpFixture.write(tmp.getRoot(), "lines", 3,
                new double[][][]{{{0, 0, 10, 0}, {20, 0, 20, 5, 25, 5}}},
                new String[]{"road"}, new int[]{3}, new double[]{0.5}, "US-ASCII");
        IEFeatureClassVectorEd2 fc = read(shp, true);

        int[] ids = fc.QueryAll();
        assertEquals(2, ids.length);
        IEGeoLine second = (IEGeoLine) fc.GetFeature(ids[1]).GetGeometry();
        assertEquals(3, second.GetPointCount());
        // Index 2 is the third vertex of the second part, 25, 5.
        assertEquals(25, second.GetGeoPoint(2).GetX(), 1e-9);
        // Line classes start their .dbf fields at index 2, and the extra part gets the same values.
        assertEquals("road", fc.GetFeature(ids[1]).GetRow().GetStringValue(2));
        assertEquals(3, fc.GetFeature(ids[1]).GetRow().GetLongValue(3));
    }

    @Test
    public void polygonWithHoleKeepsBothRings() throws Exception {
        // An outer square ring of 5 closed points and a hole of 4 closed points, both in one
        // record.
        File shp = ShpFixture.write(tmp.getRoot(), "regs", 5,
                new double[][][]{{{0, 0, 0, 10, 10, 10, 10, 0, 0, 0}, {2, 2, 4, 2, 4, 4, 2, 2}}},
                new String[]{"lot"}, new int[]{1}, new double[]{9.99}, "US-ASCII");
        IEFeatureClassVectorEd2 fc = read(shp, true);

        assertEquals(IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG, fc.GetGeoType());
        IEGeoPolygon poly = (IEGeoPolygon) fc.GetFeature(fc.QueryAll()[0]).GetGeometry();
        assertEquals(2, poly.GetCircleCount());
        // Each ring's closing point is dropped: 5 + 4 points read as 4 + 3.
        assertEquals(7, poly.GetPointCount());
        // VAL is the third .dbf field, so on a polygon class the .dbf fields start at index 3.
        assertEquals(9.99, fc.GetFeature(fc.QueryAll()[0]).GetRow().GetDoubleValue(5), 1e-9);
    }

    @Test
    public void pointZKeepsHeight() throws Exception {
        // Shape type 11 is PointZ; the fixture writes the part's third value, 3.5, as the height.
        File shp = ShpFixture.write(tmp.getRoot(), "ptz", 11, new double[][][]{{{1, 2, 3.5}}},
                new String[]{"z"}, new int[]{0}, new double[]{0}, "US-ASCII");
        IEFeatureClassVectorEd2 fc = read(shp, true);
        assertEquals(3.5, ((IEGeoPoint) fc.GetFeature(fc.QueryAll()[0]).GetGeometry()).GetZ(), 1e-9);
    }

    @Test
    public void utf8AttributesAreDecodedWithTheDetectedCharset() throws Exception {
        // Each name is three CJK characters, 9 bytes in UTF-8, which fits the 10-byte NAME field.
        File shp = ShpFixture.write(tmp.getRoot(), "utf", 1, new double[][][]{{{1, 1}}, {{2, 2}}},
                new String[]{"水井边", "道路中"}, new int[2], new double[2], "UTF-8");
        IEFeatureClassVectorEd2 fc = read(shp, true);
        assertEquals("道路中", fc.GetFeature(fc.QueryAll()[1]).GetRow().GetStringValue(1));
    }

    @Test
    public void nullShapesAreSkippedAndLaterAttributesStayAligned() throws Exception {
        // The empty middle record is written as a null shape. Its attributes ("gone", 2) must not
        // shift record 3's "c" onto another feature.
        File shp = ShpFixture.write(tmp.getRoot(), "nulls", 1, new double[][][]{{{1, 1}}, {}, {{3, 3}}},
                new String[]{"a", "gone", "c"}, new int[]{1, 2, 3}, new double[3], "US-ASCII");
        IEFeatureClassVectorEd2 fc = read(shp, true);
        int[] ids = fc.QueryAll();
        assertEquals(2, ids.length);
        assertEquals("c", fc.GetFeature(ids[1]).GetRow().GetStringValue(1));
        assertEquals(3, ((IEGeoPoint) fc.GetFeature(ids[1]).GetGeometry()).GetX(), 1e-9);
    }

    @Test
    public void partCountBeyondTheRecordFailsTheImport() throws Exception {
        File shp = ShpFixture.write(tmp.getRoot(), "parts", 3, new double[][][]{{{0, 0, 1, 1}}},
                new String[]{"x"}, new int[]{1}, new double[]{0}, "US-ASCII");
        try (RandomAccessFile f = new RandomAccessFile(shp, "rw")) {
            // Skips the 100-byte file header, the 8-byte record header, then the shape type (4)
            // and bounding box (32) to reach the little-endian part count.
            f.seek(100 + 8 + 36);
            f.write(new byte[]{(byte) 0xff, 0, 0, 0}); // 255 parts in a record with room for one
        }
        // After the failed import the class still opens, but it holds no features.
        assertEquals(0, read(shp, false).QueryAll().length);
    }

    @Test
    public void recordOffsetPastTheEndFailsTheImport() throws Exception {
        File shp = ShpFixture.write(tmp.getRoot(), "bad", 1, new double[][][]{{{1, 1}}},
                new String[]{"x"}, new int[]{1}, new double[]{0}, "US-ASCII");
        try (RandomAccessFile shx = new RandomAccessFile(new File(tmp.getRoot(), "bad.shx"), "rw")) {
            // The first .shx entry starts at byte 100 and holds a big-endian offset in 16-bit
            // words. 100000 words is 200000 bytes, far past the end of the .shp.
            shx.seek(100);
            shx.writeInt(100000);
        }
        assertEquals(0, read(shp, false).QueryAll().length);
    }
}
