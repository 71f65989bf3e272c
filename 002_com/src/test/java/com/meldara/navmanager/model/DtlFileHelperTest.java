/*
 * Feeds DtlFileHelper tab-separated point files written to a temporary folder and checks which
 * files it accepts and the points it yields. A check method, isDtlFileOK or isTxtFileOK, returns
 * whether the file was accepted, and getLoftingPoints is read afterwards for the points of the
 * file just checked. One test also passes a found point through DtlPointSearchResultsHelper and
 * LoftPointTrans.
 */
package com.meldara.navmanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldara.hiqiipe.helper.LoftPointTrans;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stake points imported from a .dtl / .txt file, then searched and handed to the map. */
@RunWith(RobolectricTestRunner.class)
public class DtlFileHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file under the rule's folder, which JUnit deletes after
     * each test.
     */
    private File write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    /**
     * The eleven column names a .dtl file must begin with; each row below follows the same
     * tab-separated order.
     */
    private static final String HEADER = "Name\tTime\tLatitude\tLongitude\tHeight\tX\tY\tH\tMark\tSolType\tHDOP\n";

    @Test
    public void importsDtlPointsInDegrees() throws Exception {
        File f = write("pts.dtl", HEADER
                + "P1\t2020-01-01 10:00:00\t30:30:00N\t114:15:00E\t20\t3377000.5\t500100.25\t20\tm\t4\t0.8\n"
                + "P2\t2020-01-01 10:01:00\t30:30:36S\t114:15:36W\t21\t3376999\t500101\t21\tm\t4\t0.8\n");
        DtlFileHelper helper = new DtlFileHelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.isDtlFileOK(f));
        List<LoftingPoint> points = helper.getLoftingPoints();
        assertEquals(2, points.size());
        LoftingPoint p1 = points.get(0);
        assertEquals("P1", p1.getName());
        // Degree:minute:second text becomes decimal degrees: 30:30:00N is 30 + 30/60 = 30.5, and
        // 114:15:00E is 114 + 15/60 = 114.25.
        assertEquals(30.5, p1.getLatitude(), 1e-9);
        assertEquals(114.25, p1.getLongitude(), 1e-9);
        assertEquals(3377000.5, p1.getX(), 1e-9);
        assertEquals(500100.25, p1.getY(), 1e-9);
        // S and W make the value negative: 30:30:36S is -(30 + 30/60 + 36/3600) = -30.51, and
        // 114:15:36W is -114.26.
        assertEquals(-30.51, points.get(1).getLatitude(), 1e-9);
        assertEquals(-114.26, points.get(1).getLongitude(), 1e-9);

        // a searched point goes to the map as a stake point with its name and coordinates
        ArrayList<LoftingPoint> all = new ArrayList<>(points);
        List<LoftingPoint> found = DtlPointSearchResultsHelper.getSearchResult(all, "P2");
        assertEquals(1, found.size());
        assertEquals("P2", LoftPointTrans.loftingToLoft(found.get(0), true).getName());
        // With a third argument of true, the converted point has its isIsDrawOtherInfo flag set.
        assertTrue(LoftPointTrans.loftingToLoft(found.get(0), true, true).isIsDrawOtherInfo());
    }

    @Test
    public void rejectsWrongHeaderBlankLineOrEmptyField() throws Exception {
        DtlFileHelper helper = new DtlFileHelper(RuntimeEnvironment.getApplication());
        // The rejected cases are a header that differs from HEADER, a blank line after a good row,
        // a row whose Time field is empty, and a folder in place of a file.
        assertFalse(helper.isDtlFileOK(write("a.dtl", "Foo\tBar\nP1\t1\n")));
        assertFalse(helper.isDtlFileOK(write("b.dtl", HEADER
                + "P1\tt\t30:30:00N\t114:15:00E\t20\t1\t2\t20\tm\t4\t0.8\n\n")));
        assertFalse(helper.isDtlFileOK(write("c.dtl", HEADER
                + "P1\t\t30:30:00N\t114:15:00E\t20\t1\t2\t20\tm\t4\t0.8\n")));
        assertFalse(helper.isDtlFileOK(tmp.newFolder("d.dtl")));
    }

    @Test
    public void rejectsShortRowOrTextInACoordinate() throws Exception {
        DtlFileHelper helper = new DtlFileHelper(RuntimeEnvironment.getApplication());
        // A row carrying five of the eleven fields is refused, as is a .txt row whose Y value is
        // the word north rather than a number.
        assertFalse(helper.isDtlFileOK(write("e.dtl", HEADER + "P1\tt\t30:30:00N\t114:15:00E\t20\n")));
        assertFalse(helper.isTxtFileOK(write("f.txt", "Name\tX\tY\nA\t10.5\tnorth\n")));
    }

    @Test
    public void importsTxtPointsByGridOrDegrees() throws Exception {
        DtlFileHelper helper = new DtlFileHelper(RuntimeEnvironment.getApplication());
        // The .txt header decides how rows are read: Name, X, Y gives grid values, while Name,
        // Latitude, Longitude gives degrees, so 22:30:00N becomes 22.5.
        assertTrue(helper.isTxtFileOK(write("xy.txt", "Name\tX\tY\nA\t10.5\t20.25\n")));
        assertEquals(10.5, helper.getLoftingPoints().get(0).getX(), 1e-9);
        assertEquals(20.25, helper.getLoftingPoints().get(0).getY(), 1e-9);
        assertTrue(helper.isTxtFileOK(write("bl.txt", "Name\tLatitude\tLongitude\nB\t22:30:00N\t113:00:00E\n")));
        assertEquals(22.5, helper.getLoftingPoints().get(0).getLatitude(), 1e-9);
    }
}
