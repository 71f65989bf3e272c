/*
 * Tests layer export. A layer first imported from KML or from a shapefile is exported to KML or
 * CSV, and the output is checked. The EMap store, feature and layer classes run through the
 * ShadowEd2Store shadows listed in the config. layer() opens an .ed2 and wraps it in a vector
 * layer, which both exporters take as input.
 */
package com.meldara.gis.projectmanager.model.kmlfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_Map.IELayerVectorEd2;

import com.meldara.gis.projectmanager.model.shapfile.ShpFixture;
import com.meldara.gis.projectmanager.model.shapfile.ShpFileRead;
import com.meldara.trackmanager.model.export.Ed2ToCSV;
import com.meldara.trackmanager.model.export.Ed2ToKML;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import shadows.emap.ShadowEd2Store;

/** Export layers: an imported layer is written out as KML and CSV and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEd2Store.Point.class, ShadowEd2Store.Line.class, ShadowEd2Store.Polygon.class,
        ShadowEd2Store.Geometry.class, ShadowEd2Store.Field.class, ShadowEd2Store.FieldSet.class,
        ShadowEd2Store.Row.class, ShadowEd2Store.Table.class, ShadowEd2Store.Feature.class,
        ShadowEd2Store.FeatureClass.class, ShadowEd2Store.FeatureClassVector.class,
        ShadowEd2Store.FeatureClassEd2.class, ShadowEd2Store.LayerEd2.class})
public class ExportRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Opens the .ed2, requiring Open to return 1, and attaches it to a new vector layer.
    private IELayerVectorEd2 layer(String ed2) {
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        assertEquals(1, fc.Open(ed2));
        IELayerVectorEd2 layer = new IELayerVectorEd2();
        layer.SetFeatureClassEd2(fc);
        return layer;
    }

    @Test
    public void kmlExportReadsBackWithOnePlacemarkPerFeature() throws Exception {
        File kml = new File(tmp.getRoot(), "in.kml");
        Files.write(kml.toPath(), ("<kml><Document>"
                + "<Placemark><name>A</name><Point><coordinates>113.5,23.1,10</coordinates></Point></Placemark>"
                + "<Placemark><name>B</name><Point><coordinates>113.6,23.2,11</coordinates></Point></Placemark>"
                + "</Document></kml>").getBytes("UTF-8"));
        // readKmlFile returns the .ed2 paths it wrote; with only point placemarks, the first entry
        // is the point class.
        String ed2 = new KmlFileReader(null, new IEStruct.Spatial_Ref(), false, false).readKmlFile(kml.getPath()).get(0);

        File out = new File(tmp.getRoot(), "out.kml");
        // An empty string is the success result of the KML export.
        assertEquals("", Ed2ToKML.exportToKML(layer(ed2), out));
        List<String> back = new KmlFileReader(null, new IEStruct.Spatial_Ref(), false, false).readKmlFile(out.getPath());
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        fc.Open(back.get(0));
        assertEquals(2, fc.QueryAll().length);
        // Exported placemarks are named by feature id.
        assertEquals("2", fc.GetFeature(2).GetRow().GetStringValue("name"));
    }

    @Test
    public void csvExportHasAHeaderAndOneRowPerFeature() throws Exception {
        // Two point features, at (10.5, 20.5) and (30, 40), with names well and gate, written in
        // US-ASCII.
        File shp = ShpFixture.write(tmp.getRoot(), "pts", 1, new double[][][]{{{10.5, 20.5}}, {{30, 40}}},
                new String[]{"well", "gate"}, new int[]{7, 12}, new double[]{1.5, 2.25}, "US-ASCII");
        String ed2 = new File(tmp.getRoot(), "pts.ed2").getPath();
        // Converts the shapefile into the .ed2 at the given path, which layer() then opens.
        new ShpFileRead(null, new IEStruct.Spatial_Ref(), false, false).ReadFeatureClass(shp.getPath(), ed2);

        File csv = new File(tmp.getRoot(), "pts.csv");
        Ed2ToCSV.exportToCsv(RuntimeEnvironment.getApplication(), csv, layer(ed2), true, false);
        List<String> lines = Files.readAllLines(csv.toPath());
        // Three lines: one header and one row for each of the two features.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).contains("NAME"));
        assertTrue(lines.get(2).contains("gate"));
        // The second data row carries the name gate and its x value of 30.
        assertTrue(lines.get(2).contains("30"));
    }
}
