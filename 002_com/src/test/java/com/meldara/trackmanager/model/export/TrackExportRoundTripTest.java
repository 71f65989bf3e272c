/*
 * Writes five points into a temporary DBTrack before each test: three fixes one second apart, one
 * at 0,0, and one two days later. It then exports them with one setting (by day, points and line,
 * coordinate type 0, and a two-hour window around the first three points). The export helper runs
 * TrackExportTool's background job and polls until the completion listener stores the result code.
 * Each test parses the GPX, KML or TXT file written and checks that only the three in-range points
 * with a fix appear, in order and in the layout of that format.
 */
package com.meldara.trackmanager.model.export;

import android.os.Looper;
import android.util.Xml;

import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.trackmanager.model.model.TrackPointInfo;
import com.meldara.utils.file.BackgroundWork;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tracks recorded into a DBTrack, exported through TrackExportTool and read back. */
@RunWith(RobolectricTestRunner.class)
public class TrackExportRoundTripTest {
    /**
     * Each test gets a fresh root, so neither track.db nor the out folder carries over between
     * tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DBTrack db;
    /**
     * Rows of latitude in degrees, longitude in degrees and height; the assertions compare
     * exported values against these by index.
     */
    private final double[][] pts = {{22.5, 113.25, 10}, {22.5001, 113.2502, 11}, {22.5003, 113.2504, 12}};

    @Before
    public void record() throws Exception {
        db = new DBTrack();
        // The database must be open before points are added.
        assertTrue(db.open(new File(tmp.getRoot(), "track.db").getPath()));
        // The time string appends the index as one digit, so seconds run 00, 01, 02; this only
        // works while there are ten or fewer points.
        for (int i = 0; i < pts.length; i++) add(pts[i][0], pts[i][1], pts[i][2], "2026-12-01 10:00:0" + i + ".000");
        add(0, 0, 0, "2026-12-01 10:00:05.000");              // no fix: dropped by the writers
        add(22.6, 113.3, 5, "2026-12-03 08:00:00.000");       // outside the exported time range
    }

    private void add(double b, double l, double h, String time) {
        TrackPointInfo p = new TrackPointInfo();
        // Stored in radians and read back in degrees with a 1e-9 tolerance, so the conversion must
        // round-trip almost exactly.
        p.GPSPoint.B = Math.toRadians(b);
        p.GPSPoint.L = Math.toRadians(l);
        // 10, 11 and 12 are exact as floats, which lets the height checks use a tight tolerance.
        p.GPSPoint.H = (float) h;
        p.DateTime = time;
        db.addPoint(p);
    }

    private Object export(String type) throws Exception {
        TrackExportSetting s = new TrackExportSetting();
        // The tests expect the files at out/p_track plus the extension, built from this folder and
        // the project name "p".
        s.setPath(tmp.getRoot().getPath() + "/out");
        s.setPrjName("p");
        // The window holds the first three points only; the 0,0 point inside it is dropped for
        // having no fix.
        s.setStartTime("2026-12-01 09:00:00.000");
        s.setEndTime("2026-12-01 11:00:00.000");
        s.setTimeFormat("yyyy-MM-dd HH:mm:ss");
        s.setIsByDay(true);
        s.setExportPoint(true);
        s.setExportLine(true);
        s.setCoordType(0);
        s.setFileType(type);
        // A one-element array lets the anonymous listener hand back the result; it stays null
        // until complete runs.
        final Object[] result = new Object[1];
        TrackExportTool tool = new TrackExportTool();
        tool.setWorkedListener(new BackgroundWork.RunWorkListener() {
            @Override
            public void complete(boolean isCancel, Exception ex, Object r) {
                result[0] = r;
            }
        });
        tool.startExport(Collections.singletonList(db), s);
        // Waits at most 400 rounds of 10 ms, about 4 seconds, idling the main looper each round so
        // a completion posted there can run; a null return then fails the success-code check.
        for (int i = 0; i < 400 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    /** Reads the lat/lon attributes of every element with this name. */
    private List<double[]> attrs(File f, String tag) throws Exception {
        List<double[]> out = new ArrayList<>();
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new FileInputStream(f), "UTF-8");
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            // Takes the lat and lon attributes of each matching start tag in document order; a
            // missing attribute makes parseDouble throw.
            if (e == XmlPullParser.START_TAG && tag.equals(p.getName()))
                out.add(new double[]{Double.parseDouble(p.getAttributeValue(null, "lat")), Double.parseDouble(p.getAttributeValue(null, "lon"))});
        }
        return out;
    }

    @Test
    public void gpxHoldsTheRecordedPointsAsWaypointsAndTrack() throws Exception {
        assertEquals(TrackExportTool.EXPORT_MSG_GPX_SUCCESS, export("gpx"));
        File f = new File(tmp.getRoot(), "out/p_track.gpx");
        List<double[]> wpt = attrs(f, "wpt"), trk = attrs(f, "trkpt");
        // Three of each: the 0,0 point and the point outside the window are both left out.
        assertEquals(3, wpt.size());
        assertEquals(3, trk.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(pts[i][0], trk.get(i)[0], 1e-9);
            assertEquals(pts[i][1], trk.get(i)[1], 1e-9);
            assertEquals(pts[i][0], wpt.get(i)[0], 1e-9);
        }
        String text = new String(Files.readAllBytes(f.toPath()), Charset.forName("UTF-8"));
        // The first point's recorded clock time is written unchanged with a Z suffix, so no zone
        // shift is applied in this setup.
        assertTrue(text.contains("<time>2026-12-01T10:00:00Z</time>"));
        // The bounds use the smallest latitude, 22.5.
        assertTrue(text.contains("minlat=\"22.5\""));
    }

    @Test
    public void kmlLineCoordinatesAreLonLatHeight() throws Exception {
        assertEquals(TrackExportTool.EXPORT_MSG_KML_SUCCESS, export("kml"));
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new FileInputStream(new File(tmp.getRoot(), "out/p_track.kml")), "UTF-8");
        String coords = null;
        int points = 0;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG && "Point".equals(p.getName())) points++;
            if (e == XmlPullParser.START_TAG && "LineString".equals(p.getName())) {
                // Skips events inside the LineString until the coordinates start tag.
                while (!(p.next() == XmlPullParser.START_TAG && "coordinates".equals(p.getName()))) { }
                // nextText returns the element's text and leaves the parser on its end tag.
                coords = p.nextText().trim();
            }
        }
        // One Point per exported fix.
        assertEquals(3, points);
        String[] tuples = coords.split("\\s+");
        assertEquals(3, tuples.length);
        for (int i = 0; i < 3; i++) {
            String[] c = tuples[i].split(",");
            // Each tuple is longitude, latitude, height, so index 0 is compared with the longitude
            // column.
            assertEquals(pts[i][1], Double.parseDouble(c[0]), 1e-9);
            assertEquals(pts[i][0], Double.parseDouble(c[1]), 1e-9);
            assertEquals(pts[i][2], Double.parseDouble(c[2]), 1e-9);
        }
    }

    @Test
    public void kmlStaysWellFormedWhenTheUserNameHoldsAnAmpersand() throws Exception {
        // The ampersand and angle brackets would break the XML unless the writer escapes them.
        db.setUserName("R&D <survey>");
        assertEquals(TrackExportTool.EXPORT_MSG_KML_SUCCESS, export("kml"));
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new FileInputStream(new File(tmp.getRoot(), "out/p_track.kml")), "UTF-8");
        String description = null;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            // nextText returns the text with entities decoded, so the original name must come back
            // intact.
            if (e == XmlPullParser.START_TAG && "description".equals(p.getName())) description = p.nextText();
        }
        assertTrue(description.contains("User: R&D <survey>"));
    }

    @Test
    public void txtListsTheLineOfTheDay() throws Exception {
        assertEquals(TrackExportTool.EXPORT_MSG_TXT_SUCCESS, export("txt"));
        // Decoded as GBK; the full-width colon in the checked label needs a multibyte charset.
        String text = new String(Files.readAllBytes(new File(tmp.getRoot(), "out/p_track.txt").toPath()), Charset.forName("GBK"));
        assertTrue(text.startsWith("p_track.txt"));
        assertTrue(text.contains("E_OID：0"));
        // One point per line, separated by CRLF, as longitude, latitude and height, with the
        // height printed as a float (10.0).
        assertTrue(text.contains("\r\n113.25,22.5,10.0\r\n113.2502,22.5001,11.0\r\n113.2504,22.5003,12.0"));
        // Trailing whitespace is trimmed before checking the closing END marker.
        assertTrue(text.trim().endsWith("END"));
    }
}
