/*
 * Exercises the coordinate library in three ways. It runs forward and inverse projections on fixed
 * points, checking plane values and round trips. It runs the datum chain from ellipsoidal
 * coordinates to plane coordinates and back. It fits seven-parameter, four-parameter and height
 * models from point pairs that the test first builds with known parameters. Each fit is then
 * checked by recovering those parameters or by reapplying them to the pairs. Every result comes
 * back through a RefObject holder read via argvalue, and each test reuses one set of holders
 * across calls.
 */
package ZHD.Coordlib.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;

import com.meldara.core.data.RefObject;

import org.junit.Test;

public class CoordTest {
    /**
     * Semi-major axis in metres, and flattening given as its inverse, the same form the WGS 84
     * value 298.257223563 takes further down.
     */
    private static final double CLARKE_A = 6378206.4, CLARKE_F = 294.9786982;

    /**
     * Holder starting at 0.0. Each out value is read from argvalue after the call that fills it.
     */
    private static RefObject<Double> ref() {
        return new RefObject<Double>(0.0);
    }

    /**
     * Angles go into the library and come back in radians. Degrees are converted here, and results
     * are converted back with Math.toDegrees.
     */
    private static double rad(double deg) {
        return Math.toRadians(deg);
    }

    /** Published example: UTM on Clarke 1866, 40°30'N 73°30'W, central meridian 75°W. */
    @Test
    public void utmForwardAndBackOnKnownPoint() {
        ZHDProjPars pp = new ZHDProjPars(true);
        pp.setLo(rad(-75));
        pp.setKo(0.9996);
        RefObject<Double> x = ref(), y = ref(), h = ref(), b = ref(), l = ref();
        Coord.Btox(ProjectionEnum.UTM, CLARKE_A, CLARKE_F, pp, rad(40.5), rad(-73.5), h, x, y, true, true);
        // x carries the northing-sized value, about 4.48e6 m at 40.5°N, and y the easting-sized
        // one. This north-then-east order holds for every projection in this file. Both are
        // checked to 0.1 m.
        assertEquals(4484124.4, x.argvalue, 0.1);
        assertEquals(627106.5, y.argvalue, 0.1);
        Coord.xtoB(ProjectionEnum.UTM, CLARKE_A, CLARKE_F, pp, x.argvalue, y.argvalue, 0, b, l, h, true, true);
        // 1e-8 degrees of latitude is about 1.1 mm on the ground.
        assertEquals(40.5, Math.toDegrees(b.argvalue), 1e-8);
        assertEquals(-73.5, Math.toDegrees(l.argvalue), 1e-8);
    }

    /** Published examples on Clarke 1866: Lambert with two parallels and Mercator, 35°N 75°W. */
    @Test
    public void lambertAndMercatorOnKnownPoints() {
        ZHDProjPars pp = new ZHDProjPars(true);
        pp.setB1(rad(33));
        pp.setB2(rad(45));
        pp.setBo(rad(23));
        pp.setLo(rad(-96));
        pp.setEF(0);
        RefObject<Double> x = ref(), y = ref(), h = ref(), b = ref(), l = ref();
        Coord.Btox(ProjectionEnum.Lambert_2CCP, CLARKE_A, CLARKE_F, pp, rad(35), rad(-75), h, x, y, true, true);
        assertEquals(1564649.5, x.argvalue, 0.1);
        assertEquals(1894410.9, y.argvalue, 0.1);
        // After the Lambert inverse, only latitude is asserted; the recovered longitude is not
        // checked.
        Coord.xtoB(ProjectionEnum.Lambert_2CCP, CLARKE_A, CLARKE_F, pp, x.argvalue, y.argvalue, 0, b, l, h, true, true);
        assertEquals(35, Math.toDegrees(b.argvalue), 1e-9);

        // A fresh parameter set, so the Lambert parallels and origin latitude set above cannot
        // leak into the Mercator case.
        pp = new ZHDProjPars(true);
        // With the central meridian at 180°W, the point at 75°W lies 105° east of it: 6378206.4 ×
        // 1.8326 rad ≈ 11688673.7 m, the y expected below.
        pp.setLo(rad(-180));
        pp.setEF(0);
        Coord.Btox(ProjectionEnum.Mecator, CLARKE_A, CLARKE_F, pp, rad(35), rad(-75), h, x, y, true, true);
        assertEquals(4139145.6, x.argvalue, 0.1);
        assertEquals(11688673.7, y.argvalue, 0.1);
        Coord.xtoB(ProjectionEnum.Mecator, CLARKE_A, CLARKE_F, pp, x.argvalue, y.argvalue, 0, b, l, h, true, true);
        assertEquals(35, Math.toDegrees(b.argvalue), 1e-9);
        assertEquals(-75, Math.toDegrees(l.argvalue), 1e-9);
    }

    /** Cassini-Soldner 3 degrees off its meridian on WGS 84: back to the same point. */
    @Test
    public void cassiniForwardAndBack() {
        ZHDProjPars pp = new ZHDProjPars(true);
        pp.setBo(rad(30));
        pp.setLo(rad(114));
        pp.setEF(0);
        RefObject<Double> x = ref(), y = ref(), h = ref(), b = ref(), l = ref();
        // The point lies 1° north and 3° east of the projection origin. Latitude is held to 1e-6
        // degrees on the way back, longitude to 1e-8.
        Coord.Btox(ProjectionEnum.Cassini, 6378137, 298.257223563, pp, rad(31), rad(117), h, x, y, true, true);
        Coord.xtoB(ProjectionEnum.Cassini, 6378137, 298.257223563, pp, x.argvalue, y.argvalue, 0, b, l, h, true, true);
        assertEquals(31, Math.toDegrees(b.argvalue), 1e-6);
        assertEquals(117, Math.toDegrees(l.argvalue), 1e-8);
    }

    /**
     * Ellipsoid table indexed by position: 0 is WGS 84 and 1 is the Krassovsky figure. Datums pick
     * their source and local ellipsoids by these indices.
     */
    private static ZHDTempPar ellipsoids() {
        ZHDEllipser wgs = new ZHDEllipser();
        wgs.setA(6378137);
        wgs.setF(298.257223563);
        ZHDEllipser krassovsky = new ZHDEllipser();
        krassovsky.setA(6378245);
        krassovsky.setF(298.3);
        ZHDTempPar temp = new ZHDTempPar();
        temp.pEllipser = new ZHDEllipser[] { wgs, krassovsky };
        return temp;
    }

    /**
     * Each call returns a new datum, so the fitted datum built later shares no parameter object
     * with the one that generated the pairs.
     */
    private static ZHDDatumPar gaussDatum() {
        ZHDDatumPar datum = new ZHDDatumPar();
        datum.setSouceEllips(0);
        datum.setLocalEllips(1);
        datum.setProjModel(ProjectionEnum.Gauss.getValue());
        return datum;
    }

    @Test
    public void sevenParametersAreFittedAndApplied() {
        ZHDTempPar temp = ellipsoids();
        ZHDDatumPar datum = gaussDatum();
        // Known Bursa parameters. Pairs generated through them make exact data, so a correct fit
        // must reproduce these pairs.
        datum.setConvertModel(ConvertEnum.Bursa.getValue());
        datum.SPs.setDX(-100);
        datum.SPs.setDY(50);
        datum.SPs.setDZ(80);
        datum.SPs.setsWX(0.4);
        datum.SPs.setsWY(-0.6);
        datum.SPs.setsWZ(1.0);
        datum.SPs.setK(3);
        // Four points within about 0.5° of each other, with heights 50, 60, 70 and 80 m set in the
        // loop.
        double[][] blh = { { 30, 114 }, { 30.3, 114.2 }, { 29.8, 113.7 }, { 30.1, 113.9 } };
        ZHDCalusSeven[] dots = new ZHDCalusSeven[blh.length];
        RefObject<Double> x = ref(), y = ref(), h = ref(), b = ref(), l = ref(), hh = ref();
        for (int i = 0; i < blh.length; i++) {
            ZHDCalusSeven d = dots[i] = new ZHDCalusSeven();
            d.B = rad(blh[i][0]);
            d.L = rad(blh[i][1]);
            d.H = 50 + 10 * i;
            // Each pair holds the source B, L, H and the plane x, y, h that the datum chain
            // produces from them.
            Coord.BLHtoxyh(datum, temp, d.B, d.L, d.H, x, y, h);
            d.x = x.argvalue;
            d.y = y.argvalue;
            d.h = h.argvalue;
            // The chain runs back to the start.
            Coord.xyhtoBLH(datum, temp, d.x, d.y, d.h, b, l, hh);
            // 1e-10 rad is about 0.6 mm on the ground; height must come back within 0.1 mm.
            assertEquals(d.B, b.argvalue, 1e-10);
            assertEquals(d.L, l.argvalue, 1e-10);
            assertEquals(d.H, hh.argvalue, 1e-4);
        }
        // GetSevenPar writes the fitted set into this holder and reports success as its return
        // value.
        RefObject<ZHDSevenPar> out = new RefObject<ZHDSevenPar>(new ZHDSevenPar());
        assertTrue(Coord.GetSevenPar(dots, ConvertEnum.Bursa, ProjectionEnum.Gauss, datum.PPs,
                6378137, 298.257223563, 6378245, 298.3, out));
        // Every pair is carried onto its target by the fitted parameters.
        ZHDDatumPar fitted = gaussDatum();
        fitted.setConvertModel(ConvertEnum.Bursa.getValue());
        fitted.SPs = out.argvalue;
        for (ZHDCalusSeven d : dots) {
            Coord.BLHtoxyh(fitted, temp, d.B, d.L, d.H, x, y, h);
            // Reapplying the fitted set must land within 1 mm of every generated target.
            assertEquals(d.x, x.argvalue, 1e-3);
            assertEquals(d.y, y.argvalue, 1e-3);
            assertEquals(d.h, h.argvalue, 1e-3);
        }
        // Too few pairs for seven parameters; one pair is enough for the shift alone.
        assertFalse(Coord.GetSevenPar(new ZHDCalusSeven[] { dots[0], dots[1] }, ConvertEnum.Bursa, ProjectionEnum.Gauss,
                datum.PPs, 6378137, 298.257223563, 6378245, 298.3, out));
        assertTrue(Coord.GetSevenPar(new ZHDCalusSeven[] { dots[0] }, ConvertEnum.Modensky, ProjectionEnum.Gauss,
                datum.PPs, 6378137, 298.257223563, 6378245, 298.3, out));
        // With a single pair, the rotation and scale terms come back as exactly zero.
        assertEquals(0, out.argvalue.getWX(), 0);
        assertEquals(0, out.argvalue.getK(), 0);
    }

    @Test
    public void fourParametersAreFittedAndApplied() {
        // Known transform: shifts of 100 and -200 m, scale 1.0002, rotation 0.001 rad.
        ZHDFourPar par = new ZHDFourPar();
        par.setDX(100);
        par.setDY(-200);
        par.setK(1.0002);
        par.setT(0.001);
        double[][] src = { { 3300000, 500000 }, { 3301000, 502000 }, { 3299000, 501500 } };
        ZHDCalusFour[] pts = new ZHDCalusFour[src.length];
        RefObject<Double> x = ref(), y = ref();
        for (int i = 0; i < src.length; i++) {
            x.argvalue = src[i][0];
            y.argvalue = src[i][1];
            // xtox overwrites x and y in place, so both holders are reset from src before every
            // call.
            Coord.xtox(par, x, y);
            ZHDCalusFour p = pts[i] = new ZHDCalusFour();
            p.SX = src[i][0];
            p.SY = src[i][1];
            p.DX = x.argvalue;
            p.DY = y.argvalue;
        }
        // A rotation of 0.001 rad moves the first point by about 500 m east of 0.
        assertEquals(100 + 1.0002 * (Math.cos(0.001) * 3300000 - Math.sin(0.001) * 500000), pts[0].DX, 1e-6);
        RefObject<ZHDFourPar> out = new RefObject<ZHDFourPar>(new ZHDFourPar());
        // Three exact pairs; the fit must recover the shifts to 0.1 mm and the scale and angle to
        // 1e-10.
        assertTrue(Coord.GetFourPar(pts, pts.length, out));
        assertEquals(100, out.argvalue.getDX(), 1e-4);
        assertEquals(-200, out.argvalue.getDY(), 1e-4);
        assertEquals(1.0002, out.argvalue.getK(), 1e-10);
        assertEquals(0.001, out.argvalue.getT(), 1e-10);
        // The count argument decides, not the array length: pts still holds three points, but a
        // count of 1 is rejected.
        assertFalse(Coord.GetFourPar(pts, 1, out));
    }

    @Test
    public void heightFittingIsFittedAndApplied() {
        double[][] xy = { { 3300000, 500000 }, { 3302000, 501000 }, { 3299000, 503000 }, { 3301000, 498000 } };
        ZHDCalusH[] pts = new ZHDCalusH[xy.length];
        for (int i = 0; i < xy.length; i++) {
            ZHDCalusH p = pts[i] = new ZHDCalusH();
            p.X = xy[i][0];
            p.Y = xy[i][1];
            // Z values are 100, 101, 102 and 103.
            p.Z = 100 + i;
            // Anomaly Z - H is 12.5 m, rising 2 mm per km north and falling 1 mm per km east.
            p.H = p.Z - (12.5 + 2e-6 * (p.X - 3300000) - 1e-6 * (p.Y - 500000));
        }
        RefObject<ZHDHFixPar> out = new RefObject<ZHDHFixPar>(new ZHDHFixPar());
        // The plane model's constant term refers to a reference point X0, Y0 that the fit picks.
        // So A is checked against the anomaly evaluated at that point, not at 3300000, 500000.
        assertTrue(Coord.GetHFixPar(pts, pts.length, HFixEnum.Pane, out));
        ZHDHFixPar par = out.argvalue;
        assertEquals(2e-6, par.getB(), 1e-12);
        assertEquals(-1e-6, par.getC(), 1e-12);
        assertEquals(12.5 + 2e-6 * (par.getX0() - 3300000) - 1e-6 * (par.getY0() - 500000), par.getA(), 1e-9);

        // The datum chain takes the fitted anomaly off the height.
        ZHDTempPar temp = ellipsoids();
        ZHDDatumPar datum = gaussDatum();
        // Height model 1 with the fitted plane. The output height is H minus the anomaly at the x,
        // y the chain produces.
        datum.setHeightModel(1);
        datum.HPs = par;
        RefObject<Double> x = ref(), y = ref(), h = ref();
        Coord.BLHtoxyh(datum, temp, rad(30), rad(114), 80, x, y, h);
        assertEquals(80 - (12.5 + 2e-6 * (x.argvalue - 3300000) - 1e-6 * (y.argvalue - 500000)), h.argvalue, 1e-6);

        // The constant model leaves the north slope B at zero.
        assertTrue(Coord.GetHFixPar(pts, pts.length, HFixEnum.Constant, out));
        assertEquals(0, out.argvalue.getB(), 0);
        // A curved surface needs six points.
        assertFalse(Coord.GetHFixPar(pts, pts.length, HFixEnum.Curve, out));
    }
}
