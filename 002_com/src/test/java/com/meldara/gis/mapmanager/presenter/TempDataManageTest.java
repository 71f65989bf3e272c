/*
 * Tests the per-layer store of collected vertices that are not yet saved. Points are added under a
 * layer name with a geometry type. undo and redo move the last point off and back onto the layer
 * and return it. deleteLayer drops the layer.
 */
package com.meldara.gis.mapmanager.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Undo/redo stack of the collected (not yet saved) vertices. */
@RunWith(RobolectricTestRunner.class)
public class TempDataManageTest {

    @Test
    public void undoAndRedoWalkTheVerticesOfTheLayer() {
        TempDataManage data = TempDataManage.newInstance();
        CoordinatePoint a = new CoordinatePoint(1, 1, 0);
        CoordinatePoint b = new CoordinatePoint(2, 2, 0);
        CoordinatePoint c = new CoordinatePoint(3, 3, 0);
        data.addPoint("roads", GeoType.Type_Polyline, a);
        data.addPoint("roads", GeoType.Type_Polyline, b);
        data.addPoint("roads", GeoType.Type_Polyline, c);
        assertEquals(3, data.getPointCount("roads"));

        // undo returns the same point object that was added, last in first out, and lowers the
        // count each time.
        assertSame(c, data.undo("roads"));
        assertSame(b, data.undo("roads"));
        assertEquals(1, data.getPointCount("roads"));
        // redo gives the points back in the reverse order of the undos and returns null when
        // nothing is left to redo; the count is back at 3 after that.
        assertSame(b, data.redo("roads"));
        assertSame(c, data.redo("roads"));
        assertNull(data.redo("roads"));
        assertEquals(3, data.getPointCount("roads"));

        // other layers and empty names are untouched
        assertNull(data.undo("wells"));
        assertNull(data.undo(""));
        // After deleteLayer the layer has no points and no undo history.
        data.deleteLayer("roads");
        assertEquals(0, data.getPointCount("roads"));
        assertNull(data.undo("roads"));
    }

    @Test
    public void pointLayerKeepsEachPointAsItsOwnFeature() {
        TempDataManage data = TempDataManage.newInstance();
        data.addPoint("wells", GeoType.Type_Point, new CoordinatePoint(1, 1, 0));
        data.addPoint("wells", GeoType.Type_Point, new CoordinatePoint(2, 2, 0));
        data.addPoint("roads", GeoType.Type_Polyline, new CoordinatePoint(5, 5, 0));
        // On a point layer each added point is its own entity, so two adds make two entities,
        // while the single polyline point makes one entity.
        assertEquals(2, data.getEntities("wells").size());
        assertEquals(1, data.getEntities("roads").size());
        assertEquals(2, data.getPoints("wells").size());
    }
}
