/*
 * Runs ILoftingControlPresenterImpl.calculate on grid points and checks the distance, the
 * east/west and north/south offsets, their text, and the azimuth it returns. calculate returns
 * null unless it is given exactly two points.
 */
package com.meldara.navmanager.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meldara.navmanager.model.LoftingInfo;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.model.TextModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Stake-out distance and bearing between a position and a stake point given in grid coordinates. */
@RunWith(RobolectricTestRunner.class)
public class LoftingControlPresenterTest {

    private static LoftingPoint grid(double x, double y) {
        LoftingPoint p = new LoftingPoint();
        p.setX(x);
        p.setY(y);
        return p;
    }

    /**
     * The presenter is built with the test application and null as its second argument, and the
     * points are read as XYZ input.
     */
    private static LoftingInfo between(LoftingPoint... points) {
        return new ILoftingControlPresenterImpl(RuntimeEnvironment.getApplication(), null)
                .calculate(new ArrayList<>(Arrays.asList(points)), TextModel.InputType.XYZ);
    }

    @Test
    public void gridPairGivesDistanceOffsetAndBearing() {
        // Worked case: from (100, 200) to (103, 204), the X change of 3 is reported East and the Y
        // change of 4 North, giving a distance of sqrt(9 + 16) = 5 m and an azimuth of asin(4/5).
        LoftingInfo near = between(grid(100, 200), grid(103, 204));
        assertEquals(5, near.getDistance(), 1e-9);
        assertEquals("Distance: 5.00m", near.getDistanceStr());
        assertEquals("East: 3.00m\nNorth: 4.00m", near.getDirectionStr());
        assertEquals(Math.asin(0.8), near.getAzi(), 1e-9);

        // At 2500 m the text switches to km: (0, 0) to (-1500, -2000) gives 2.50km, and the
        // negative changes are reported as West and South.
        LoftingInfo far = between(grid(0, 0), grid(-1500, -2000));
        assertEquals("Distance: 2.50km", far.getDistanceStr());
        assertEquals("West: 1.50km\nSouth: 2.00km", far.getDirectionStr());
        assertEquals(Math.PI * 3 / 2 - Math.acos(0.8), far.getAzi(), 1e-9);
    }

    @Test
    public void onlyAPairIsMeasured() {
        assertNull(between(grid(1, 2)));
        assertNull(between(grid(1, 2), grid(3, 4), grid(5, 6)));
    }
}
