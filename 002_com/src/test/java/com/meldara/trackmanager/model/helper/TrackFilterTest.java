/*
 * Fills a temporary track database with five points given directly in radians, one of them at 0,0
 * and one on the following day. It then checks three things: point counts over time ranges, track
 * length over the first day's points, and the splitting of a range into day blocks at each
 * midnight.
 */
package com.meldara.trackmanager.model.helper;

import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackPointInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recorded track points filtered by time range and measured by distance. */
@RunWith(RobolectricTestRunner.class)
public class TrackFilterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DBTrack db;

    @Before
    public void record() throws Exception {
        db = new DBTrack();
        db.open(new File(tmp.getRoot(), "t.trk").getPath());
        add(0.01, 0.01, "2026-12-01 10:00:00.000");
        add(0, 0, "2026-12-01 10:00:01.000");          // no fix: not measured
        add(0.01, 0.02, "2026-12-01 10:00:02.000");
        add(0.01, 0.03, "2026-12-01 10:00:03.000");
        add(0.02, 0.02, "2026-12-02 09:00:00.000");
    }

    private void add(double bRad, double lRad, String time) {
        TrackPointInfo p = new TrackPointInfo();
        p.GPSPoint.B = bRad;
        p.GPSPoint.L = lRad;
        p.DateTime = time;
        // A successful insert returns a positive value; a failed one would make the counts below
        // meaningless.
        assertTrue(db.addPoint(p) > 0);
    }

    @Test
    public void pointsAreCountedInsideTheTimeRangeOnly() {
        // All five points count, including the one without a fix: counting does not filter on
        // position.
        assertEquals(5, db.queryCount("2026-12-01 00:00:00.000", "2026-12-03 00:00:00.000"));
        // Both bounds are inclusive: the points at seconds 01, 02 and 03 give 3.
        assertEquals(3, db.queryCount("2026-12-01 10:00:01.000", "2026-12-01 10:00:03.000"));
        assertEquals(0, db.queryCount("2026-11-30 00:00:00.000", "2026-11-30 23:00:00.000"));
    }

    @Test
    public void lengthSkipsPointsWithoutAFix() {
        // 0.01 rad of longitude at latitude 0.01 rad, twice: 2 * 6378.137 km * ~0.01 * cos(0.01)
        double len = TrackExportHelper.computeTrackLen(db, "2026-12-01 10:00:00.000", "2026-12-01 10:00:03.000");
        // Worked numbers: with the 0,0 point skipped, the three fixes are 0.01 rad apart in
        // longitude at latitude 0.01 rad. Each step is about 6378.137 × 0.01 × cos(0.01) ≈ 63.78,
        // so two steps give about 127.56, checked within 0.01.
        assertEquals(2 * 63.78137 * Math.cos(0.01), len, 0.01);
        // A range with no points yields -1 rather than 0.
        assertEquals(-1, TrackExportHelper.computeTrackLen(db, "2026-11-01 00:00:00.000", "2026-11-02 00:00:00.000"), 0);
    }

    @Test
    public void rangesAreSplitAtMidnight() {
        // Returns boundaries rather than pairs: the start, each midnight in between, and the end,
        // so a range spanning three days gives four entries.
        assertEquals(Arrays.asList("2026-12-01 15:00:00.000", "2026-12-02 00:00:00.000", "2026-12-03 00:00:00.000", "2026-12-03 10:00:00.000"),
                TrackExportHelper.getTimeBlock("2026-12-01 15:00:00.000", "2026-12-03 10:00:00.000"));
    }
}
