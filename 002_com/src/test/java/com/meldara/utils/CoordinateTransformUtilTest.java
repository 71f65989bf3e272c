/*
 * Checks CoordinateTransformUtil in three ways. The WGS84 to GCJ02 offset at a Beijing point is
 * checked, along with its inverse back to within 2e-5 degrees. Points in Paris and New York must
 * be returned unchanged. BD09 must equal GCJ02 plus about 0.0065 and 0.006 degrees at a Shanghai
 * point.
 */
package com.meldara.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinateTransformUtilTest {

    @Test
    public void gcjOffsetInChinaAndBack() {
        double[] gcj = CoordinateTransformUtil.WGS84ToGCJ02(116.397, 39.908);
        double dLng = gcj[0] - 116.397, dLat = gcj[1] - 39.908;
        // The offset in Beijing is a few hundred metres to the east and north.
        assertTrue(dLng > 0.004 && dLng < 0.008);
        assertTrue(dLat > 0.0005 && dLat < 0.003);
        double[] back = CoordinateTransformUtil.GCJ02ToWGS84(gcj[0], gcj[1]);
        // The inverse is approximate, hence a tolerance rather than exact equality.
        assertEquals(116.397, back[0], 2e-5);
        assertEquals(39.908, back[1], 2e-5);
    }

    @Test
    public void noOffsetOutsideChina() {
        // A delta of 0 requires the input to come back exactly.
        assertArrayEquals(new double[]{2.35, 48.85}, CoordinateTransformUtil.WGS84ToGCJ02(2.35, 48.85), 0);
        assertArrayEquals(new double[]{-74.0, 40.7}, CoordinateTransformUtil.GCJ02ToWGS84(-74.0, 40.7), 0);
    }

    @Test
    public void bd09AddsItsShiftToGcj() {
        double[] gcj = CoordinateTransformUtil.WGS84ToGCJ02(121.47, 31.23);
        double[] bd = CoordinateTransformUtil.WGS84ToBD09(121.47, 31.23);
        assertEquals(gcj[0] + 0.0065, bd[0], 0.001);
        assertEquals(gcj[1] + 0.006, bd[1], 0.001);
    }
}
