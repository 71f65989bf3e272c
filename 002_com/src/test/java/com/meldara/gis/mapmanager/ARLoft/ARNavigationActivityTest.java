/*
 * Tests the two static angle helpers of the stake-out screen. bearing takes a start and an end as
 * (x, y, x, y) and returns degrees clockwise from north in the range [0, 360). relativeAngle turns
 * a target bearing and a heading into a signed turn.
 */
package com.meldara.gis.mapmanager.ARLoft;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Stake-out bearing: absolute from north, and relative to the phone's heading. */
public class ARNavigationActivityTest {

    @Test
    public void bearingFromNorthClockwise() {
        // Raising y gives 0 and raising x gives 90, so the second and fourth arguments act as
        // northing-like values.
        assertEquals(0, ARNavigationActivity.bearing(114, 30, 114, 30.01), 1e-6);
        assertEquals(90, ARNavigationActivity.bearing(114, 0, 114.01, 0), 1e-6);
        assertEquals(180, ARNavigationActivity.bearing(114, 30, 114, 29.99), 1e-6);
        assertEquals(270, ARNavigationActivity.bearing(114, 0, 113.99, 0), 1e-6);
    }

    @Test
    public void relativeAngleStaysWithinHalfTurn() {
        assertEquals(20, ARNavigationActivity.relativeAngle(30, 10), 1e-9);
        // 350 minus 10 is 340, which wraps to -20; 10 minus 350 is -340, which wraps to 20.
        assertEquals(-20, ARNavigationActivity.relativeAngle(350, 10), 1e-9);
        assertEquals(20, ARNavigationActivity.relativeAngle(10, 350), 1e-9);
        // A difference of exactly 180 comes back as -180, so the range is [-180, 180).
        assertEquals(-180, ARNavigationActivity.relativeAngle(190, 10), 1e-9);
    }
}
