/*
 * Writes DamInfo coordinate-system files and DotPair point-pair files under the app's files
 * directory, reads them back and compares them field by field. It also checks the edge rules: a
 * DamInfo with no path, naming from the path, a missing pair file, and ellipsoid tables from
 * EllipseManager.ZHDEllipseIO with extra fields or blank lines. The datum starts from
 * CoordinateConverterTest.wgs84Gauss114, so both test classes share one baseline.
 */
package com.meldara.coordinatemanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ZHD.Coordlib.struct.ExpandMethod;
import ZHD.Coordlib.struct.ZHDDatumPar;

import com.meldara.coordinatemanager.base.CoordinateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Coordinate-system (dam) files and point-pair files: written, read back, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class DamFileTest {

    /**
     * Each file lives in a dam subfolder of the files directory; mkdirs creates the folder on
     * first use and leaves it alone after that.
     */
    private static File file(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dam/" + name);
        f.getParentFile().mkdirs();
        return f;
    }

    @Test
    public void writesAndReadsBackEveryPart() {
        // One value in each parameter group is moved off the baseline so that a group dropped on
        // write or on read shows up as a mismatch; the local ellipsoid and the projection model
        // keep their baseline values.
        ZHDDatumPar d = CoordinateConverterTest.wgs84Gauss114();
        d.setSouceEllips(0);
        d.PPs.setLo(Math.toRadians(117));
        d.PPs.setbAdd(true);
        d.setConvertModel(1);
        d.SPs.setDX(-12.5);
        d.SPs.setWZ(1.5e-6);
        d.setPaneModel(1);
        d.FPs.setK(1.0001);
        d.setHeightModel(1);
        d.setHFixModel(2);
        d.HPs.setB(0.001);
        d.expandmethod = ExpandMethod.translation;
        DamInfo dam = new DamInfo();
        dam.setDatumPar(d);
        String path = file("Site.dam").getAbsolutePath();
        // commit(path) writes the file and also takes the name from the path.
        assertTrue(dam.commit(path));
        assertEquals("Site.dam", dam.getName());

        // A second DamInfo reads the file from scratch, so the checks see only what was written.
        DamInfo back = new DamInfo(path);
        assertTrue(back.openDam());
        ZHDDatumPar r = back.getDatumPar();
        assertEquals(0, r.getSouceEllips());
        assertEquals(2, r.getLocalEllips());
        assertEquals(2, r.getProjModel());
        assertEquals(Math.toRadians(117), r.PPs.getLo(), 1e-12);
        assertTrue(r.PPs.getbAdd());
        assertEquals(1, r.getConvertModel());
        assertEquals(-12.5, r.SPs.getDX(), 1e-9);
        assertEquals(1.5e-6, r.SPs.getWZ(), 1e-15);
        assertEquals(1.0001, r.FPs.getK(), 1e-12);
        assertEquals(2, r.getHFixModel());
        assertEquals(0.001, r.HPs.getB(), 1e-12);
        assertEquals(ExpandMethod.translation, r.expandmethod);
        // opInequality returning false means it found no difference between the written and the
        // read datum.
        assertFalse(DamInfo.opInequality(d, r));
        assertEquals(CoordinateType.Prj, back.getCoordinateSystem());
    }

    @Test
    public void damRules() {
        // no path: nothing is read or written
        DamInfo none = new DamInfo();
        // With no path, both open and commit return false, and there is no datum.
        assertFalse(none.openDam());
        assertFalse(none.commit());
        assertNull(none.getDatumPar());
        // the name is the text after the last slash
        none.setSpatialPath("/a/b/Zone 50.dam");
        assertEquals("Zone 50.dam", none.getName());
        // geographic systems are marked on the device list
        ZHDDatumPar d = new ZHDDatumPar();
        d.LimitedDeviceID = "A1,B2$$0";
        assertEquals(CoordinateType.Geo, DamInfo.getCoordinateSystem(d));
    }

    @Test
    public void pointPairFileKeepsBothForms() {
        // flag 1 with a geographic source and a plane target; isSrcBLH is left as constructed here
        // and is set false only for the second pair.
        DotPair geoToPlane = new DotPair();
        geoToPlane.flag = 1;
        geoToPlane.srcB = 0.5; geoToPlane.srcL = 2.0; geoToPlane.srcH = 10;
        geoToPlane.dstx = 3320113.4; geoToPlane.dsty = 500000; geoToPlane.dstz = 8;
        DotPair planeToPlane = new DotPair();
        planeToPlane.flag = 0;
        planeToPlane.isSrcBLH = false;
        planeToPlane.srcx = 100; planeToPlane.srcy = 200; planeToPlane.srcz = 3;
        planeToPlane.dstx = 110; planeToPlane.dsty = 190; planeToPlane.dstz = 1;
        List<DotPair> pairs = new ArrayList<DotPair>();
        pairs.add(geoToPlane);
        pairs.add(planeToPlane);
        File f = file("DotPair.csv");
        assertTrue(DotPair.save(pairs, f));

        List<DotPair> back = DotPair.load(f);
        assertEquals(2, back.size());
        DotPair a = back.get(0), b = back.get(1);
        assertEquals(1, a.flag);
        assertTrue(a.isSrcBLH);
        assertFalse(a.isDstBLH);
        // A delta of 0 demands exact values, so the file has to hold the doubles without rounding.
        assertEquals(0.5, a.srcB, 0);
        assertEquals(3320113.4, a.dstx, 0);
        assertEquals(0, b.flag);
        assertFalse(b.isSrcBLH);
        assertEquals(200, b.srcy, 0);
        assertEquals(190, b.dsty, 0);
        // an absent file gives no list
        assertNull(DotPair.load(file("missing.csv")));
    }

    @Test
    public void ellipsoidTableWrittenByTheProgramReadsBack() throws Exception {
        // One ellipsoid: the name, the semi-major axis a in metres, and the inverse flattening
        // stored as F.
        ZHD.Coordlib.struct.ZHDEllipser wgs = new ZHD.Coordlib.struct.ZHDEllipser();
        wgs.setName("WGS84");
        wgs.setA(6378137);
        wgs.setF(298.257223563);
        java.io.StringWriter text = new java.io.StringWriter();
        java.io.BufferedWriter w = new java.io.BufferedWriter(text);
        // Written with false and then read with true, which the test expects to accept the output.
        assertTrue(EllipseManager.ZHDEllipseIO.writeEllipse(w, new ZHD.Coordlib.struct.ZHDEllipser[]{wgs}, false));
        w.flush();
        // a note with commas in it gives the row more fields
        ZHD.Coordlib.struct.ZHDEllipser[] back = EllipseManager.ZHDEllipseIO.readEllipses(new java.io.BufferedReader(
                new java.io.StringReader(text + "Krassovsky,Beijing54,6378245,298.3,note,1954,revised\r\n")), true);
        // Two rows: the written WGS84 and the appended row, whose seven fields still give F =
        // 298.3 from the fourth field.
        assertEquals(2, back.length);
        assertEquals("WGS84", back[0].getName());
        assertEquals(6378137, back[0].getA(), 0);
        assertEquals(298.257223563, back[0].getF(), 0);
        assertEquals(298.3, back[1].getF(), 0);
    }

    @Test
    public void ellipsoidTableWrittenInTheBundledFormatKeepsItsFirstRow() throws Exception {
        ZHD.Coordlib.struct.ZHDEllipser wgs = new ZHD.Coordlib.struct.ZHDEllipser();
        wgs.setName("WGS84");
        java.io.StringWriter text = new java.io.StringWriter();
        java.io.BufferedWriter w = new java.io.BufferedWriter(text);
        // Written with true and read with true gives exactly one ellipsoid, so the writer's first
        // row is not taken as a header on reading.
        assertTrue(EllipseManager.ZHDEllipseIO.writeEllipse(w, new ZHD.Coordlib.struct.ZHDEllipser[]{wgs}, true));
        w.flush();
        ZHD.Coordlib.struct.ZHDEllipser[] back = EllipseManager.ZHDEllipseIO.readEllipses(
                new java.io.BufferedReader(new java.io.StringReader(text.toString())), true);
        assertEquals(1, back.length);
        assertEquals("WGS84", back[0].getName());
    }

    @Test
    public void aBlankLineInAnEllipsoidTableLosesNoOtherRow() {
        // A header, a blank line, and one data row.
        String table = "ELLISSOIDE,DEFINIZIONE,SEMIASSE,1/f,NOTE\r\n\r\nBeijing54,Krassovsky,6378245,298.3,\r\n";
        ZHD.Coordlib.struct.ZHDEllipser[] back = EllipseManager.ZHDEllipseIO.readEllipses(new java.io.BufferedReader(
                new java.io.StringReader(table)), false);
        // Read with false, the header and the blank line give no ellipsoid, and the name comes
        // from the data row's second field, Krassovsky.
        assertEquals(1, back.length);
        assertEquals("Krassovsky", back[0].getName());
        // In the bundled format the blank line adds no nameless ellipsoid either.
        assertEquals(1, EllipseManager.ZHDEllipseIO.readEllipses(new java.io.BufferedReader(new java.io.StringReader(table)), true).length);
    }
}
