/*
 * Tests KML and GPX import. Each reader splits its features by geometry into separate .ed2 files
 * named after the source, with the kind as a suffix, and returns their paths in a fixed order. The
 * helpers write UTF-8 inputs, open outputs (requiring Open to return 1) and read a string field of
 * a feature by id.
 */
package com.meldara.gis.projectmanager.model.kmlfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IETable;

import com.meldara.gis.projectmanager.model.gpxfile.GpxFileReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import shadows.emap.ShadowEd2Store;

/** Import from KML and GPX: each geometry kind goes to its own .ed2 beside the source. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEd2Store.Point.class, ShadowEd2Store.Line.class, ShadowEd2Store.Polygon.class,
        ShadowEd2Store.Geometry.class, ShadowEd2Store.Field.class, ShadowEd2Store.FieldSet.class,
        ShadowEd2Store.Row.class, ShadowEd2Store.Table.class, ShadowEd2Store.Feature.class,
        ShadowEd2Store.FeatureClass.class, ShadowEd2Store.FeatureClassVector.class,
        ShadowEd2Store.FeatureClassEd2.class, ShadowEd2Store.LayerEd2.class})
public class KmlGpxReadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static IEFeatureClassVectorEd2 open(String path) {
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        assertEquals(1, fc.Open(path));
        return fc;
    }

    // Reads one field of a feature as a string; feature ids start at 1.
    private static String value(IEFeatureClassVectorEd2 fc, int oid, String field) {
        return fc.GetFeature(oid).GetRow().GetStringValue(field);
    }

    @Test
    public void kmlPlacemarksAreSplitByGeometry() throws Exception {
        // Five placemarks: two points with altitude, one point with only two coordinates, a
        // three-vertex line, and a polygon ring of four tuples whose last one repeats the first.
        File kml = write("a.kml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Folder>"
                + "<Placemark><name>P1</name><description>well</description><Point><coordinates>113.5,23.1,10</coordinates></Point></Placemark>"
                + "<Placemark><name>P2</name><Point><coordinates>113.6,23.2,11</coordinates></Point></Placemark>"
                + "<Placemark><name>bad</name><Point><coordinates>113.6,23.2</coordinates></Point></Placemark>"
                + "<Placemark><name>L1</name><LineString><coordinates>113,23,0 113.1,23,0 113.2,23.1,0</coordinates></LineString></Placemark>"
                + "<Placemark><name>G1</name><Polygon><outerBoundaryIs><LinearRing><coordinates>0,0,0 0,1,0 1,1,0 0,0,0</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"
                + "</Folder></Document></kml>");
        List<String> files = new KmlFileReader(null, new IEStruct.Spatial_Ref(), false, false).readKmlFile(kml.getPath());

        // Strips the four-character ".kml" extension; outputs are named base_Point, base_Line and
        // base_Polygon, in that order.
        String base = kml.getPath().substring(0, kml.getPath().length() - 4);
        assertEquals(Arrays.asList(base + "_Point.ed2", base + "_Line.ed2", base + "_Polygon.ed2"), files);
        IEFeatureClassVectorEd2 points = open(files.get(0));
        // The placemark without an altitude is dropped; the fields are the union of the names.
        assertEquals(2, points.QueryAll().length);
        assertEquals("P1", value(points, 1, "name"));
        assertEquals("well", value(points, 1, "description"));
        // P2 has no description, but the field exists because of P1, so it reads as an empty
        // string.
        assertEquals("", value(points, 2, "description"));
        assertEquals(3, ((IEGeoLine) open(files.get(1)).GetFeature(1).GetGeometry()).GetPointCount());
        // The ring's repeated last tuple is dropped.
        IEGeoPolygon ring = (IEGeoPolygon) open(files.get(2)).GetFeature(1).GetGeometry();
        // Four ring tuples minus the repeated closing tuple leave 3 points.
        assertEquals(3, ring.GetCircleData(0).GetPointCount());
    }

    @Test
    public void kmlWithoutPlacemarksOrMissingFileGivesNull() throws Exception {
        KmlFileReader reader = new KmlFileReader(null, new IEStruct.Spatial_Ref(), false, false);
        // A file without placemarks, a missing file and malformed XML all give null, not an empty
        // list or an exception.
        assertNull(reader.readKmlFile(write("e.kml", "<kml><Document/></kml>").getPath()));
        assertNull(reader.readKmlFile(new File(tmp.getRoot(), "none.kml").getPath()));
        assertNull(reader.readKmlFile(write("broken.kml", "<kml><Placemark>").getPath()));
    }

    @Test
    public void gpxWaypointsRoutesAndTracksGoToTheirOwnFiles() throws Exception {
        // Two waypoints, one without ele; one route of two points; one track with two segments of
        // 3 and 2 points.
        File gpx = write("t.gpx", "<?xml version=\"1.0\"?><gpx version=\"1.1\">"
                + "<wpt lat=\"23.1\" lon=\"113.5\"><ele>5</ele><name>W1</name></wpt>"
                + "<wpt lat=\"23.2\" lon=\"113.6\"><name>no height</name></wpt>"
                + "<rte><name>R1</name><rtept lat=\"1\" lon=\"2\"><ele>0</ele></rtept><rtept lat=\"1.1\" lon=\"2.1\"><ele>0</ele></rtept></rte>"
                + "<trk><name>T1</name><trkseg><trkpt lat=\"1\" lon=\"2\"><ele>0</ele></trkpt><trkpt lat=\"1\" lon=\"2.2\"><ele>0</ele></trkpt>"
                + "<trkpt lat=\"1\" lon=\"2.3\"><ele>0</ele></trkpt></trkseg>"
                + "<trkseg><trkpt lat=\"3\" lon=\"4\"><ele>0</ele></trkpt><trkpt lat=\"3\" lon=\"4.1\"><ele>0</ele></trkpt></trkseg></trk>"
                + "</gpx>");
        List<String> files = new GpxFileReader(null, new IEStruct.Spatial_Ref(), false, false).readGpxFile(gpx.getPath());

        String base = gpx.getPath().substring(0, gpx.getPath().length() - 4);
        // The GPX order is Point, Track, Route, unlike the Point, Line, Polygon order of KML.
        assertEquals(Arrays.asList(base + "_Point.ed2", base + "_Track.ed2", base + "_Route.ed2"), files);
        IEFeatureClassVectorEd2 points = open(files.get(0));
        // Unlike the KML point without altitude, the waypoint without ele is kept, making 2
        // features.
        assertEquals(2, points.QueryAll().length);
        assertEquals("W1", value(points, 1, "name"));
        // Each track segment becomes one line feature carrying the track's attributes.
        IEFeatureClassVectorEd2 tracks = open(files.get(1));
        // Two segments give two line features; the first has 3 points, and the second still
        // carries the track's name T1.
        assertEquals(2, tracks.QueryAll().length);
        assertEquals(3, ((IEGeoLine) tracks.GetFeature(1).GetGeometry()).GetPointCount());
        assertEquals("T1", value(tracks, 2, "name"));
        IETable routes = open(files.get(2)).GetTable();
        // The single route gives one valid row.
        assertEquals(1, routes.GetValidRowCount());
    }
}
