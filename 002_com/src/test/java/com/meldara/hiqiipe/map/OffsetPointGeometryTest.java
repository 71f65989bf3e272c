package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldara.utils.math.GeoCalculator;
import com.meldara.utils.math.MathPoint;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The offset-point geometry behind the four methods of the offset screen (plane x/y in metres, angles in radians). */
public class OffsetPointGeometryTest {
    private static final MathPoint A = new MathPoint(0, 0);
    private static final MathPoint B = new MathPoint(10, 0);

    @Test
    public void eachMethodPlacesThePointFromItsInputs() {
        // two points and the distances to them
        MathPoint p = new MathPoint();
        assertTrue(GeoCalculator.pjPtsDis(A, B, p, 6, 8));
        assertEquals(3.6, p.X, 1e-9);
        assertEquals(-4.8, p.Y, 1e-9);
        assertEquals(8, GeoCalculator.dis(p.X, p.Y, B.X, B.Y), 1e-9);

        // two points and the angles at them: 45 degrees each puts the point 5 m off the middle
        assertTrue(GeoCalculator.pjPtsAngle(A, B, p, Math.PI / 4, Math.PI / 4));
        assertEquals(5, p.X, 1e-9);
        assertEquals(-5, p.Y, 1e-9);

        // one point, a distance and a direction
        GeoCalculator.pjPtAngleDis(new MathPoint(1, 1), p, 2, Math.PI / 2);
        assertEquals(1, p.X, 1e-9);
        assertEquals(3, p.Y, 1e-9);

        // first and last point with a spacing: the points between, ends left out
        List<MathPoint> between = new ArrayList<>();
        assertTrue(GeoCalculator.pjPtsItv(A, new MathPoint(0, 10), between, 2.5));
        assertEquals(3, between.size());
        assertEquals(2.5, between.get(0).Y, 1e-9);
        assertEquals(7.5, between.get(2).Y, 1e-9);
        assertEquals(0, between.get(2).X, 1e-9);
        // an end point on the start's Y, to its left: the points still lie between the two
        between.clear();
        assertTrue(GeoCalculator.pjPtsItv(B, A, between, 2.5));
        assertEquals(3, between.size());
        assertEquals(7.5, between.get(0).X, 1e-9);
        assertEquals(2.5, between.get(2).X, 1e-9);
    }

    @Test
    public void impossibleInputsGiveNoPoint() {
        MathPoint p = new MathPoint();
        // circles that do not meet, or only touch
        assertFalse(GeoCalculator.pjPtsDis(A, B, p, 3, 4));
        assertFalse(GeoCalculator.pjPtsDis(A, B, p, 4, 6));
        // angles that leave no third corner
        assertFalse(GeoCalculator.pjPtsAngle(A, B, p, Math.PI / 2, Math.PI / 2));
        // more than 100 spacings
        List<MathPoint> between = new ArrayList<>();
        assertFalse(GeoCalculator.pjPtsItv(A, B, between, 0.05));
        assertTrue(between.isEmpty());
    }
}
