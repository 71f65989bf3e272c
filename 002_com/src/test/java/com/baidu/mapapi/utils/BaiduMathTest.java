package com.baidu.mapapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class BaiduMathTest {

    @Test
    public void distanceOnTheSphere() {
        // one degree of longitude on the equator: 2 * pi * 6378137 / 360
        assertEquals(111319.49, DistanceUtil.getDistance(new LatLng(0, 0), new LatLng(0, 1)), 0.01);
        // Beijing to Shanghai, about 1067 km
        assertEquals(1067e3, DistanceUtil.getDistance(new LatLng(39.9042, 116.4074), new LatLng(31.2304, 121.4737)), 5e3);
        assertEquals(0, DistanceUtil.getDistance(new LatLng(30, 120), new LatLng(30, 120)), 1e-9);
    }

    @Test
    public void pointInPolygonAndCircle() {
        List<LatLng> square = Arrays.asList(new LatLng(0, 0), new LatLng(0, 2), new LatLng(2, 2), new LatLng(2, 0));
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(square, new LatLng(1, 1)));
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(square, new LatLng(3, 1)));
        // concave "L": the notch is outside
        List<LatLng> l = Arrays.asList(new LatLng(0, 0), new LatLng(0, 2), new LatLng(1, 2), new LatLng(1, 1),
                new LatLng(2, 1), new LatLng(2, 0));
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(l, new LatLng(1.5, 1.5)));
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(l, new LatLng(1.5, 0.5)));
        assertTrue(SpatialRelationUtil.isCircleContainsPoint(new LatLng(0, 0), 1000, new LatLng(0, 0.005)));
        assertFalse(SpatialRelationUtil.isCircleContainsPoint(new LatLng(0, 0), 500, new LatLng(0, 0.005)));
    }

    @Test
    public void convertsGpsAndCommonToBdAndBack() {
        LatLng wgs = new LatLng(39.9042, 116.4074);
        LatLng gcj = CoordinateConverter.wgsToGcj(wgs);
        // inside China the GCJ-02 shift is a few hundred metres
        double shift = DistanceUtil.getDistance(wgs, gcj);
        assertTrue(shift > 100 && shift < 1000);
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(gcj).convert();
        assertEquals(bd.latitude, new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert().latitude, 1e-12);
        LatLng back = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(bd).convert();
        assertEquals(gcj.latitude, back.latitude, 1e-5);
        assertEquals(gcj.longitude, back.longitude, 1e-5);
        // outside China GPS and GCJ-02 are the same
        LatLng paris = new LatLng(48.85, 2.35);
        assertEquals(paris, CoordinateConverter.wgsToGcj(paris));
    }
}
