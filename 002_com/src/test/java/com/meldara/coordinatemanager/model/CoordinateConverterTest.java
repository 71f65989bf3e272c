/*
 * Checks CoordinateConverter on inputs whose answers are known in advance. Point pairs built from
 * a chosen four-parameter transform and height plane must give those parameters back, points
 * carried with set seven parameters must give them back, and a Gauss projection must match a
 * series worked out in the test. ellipseCsv and wgs84Gauss114 build the shared setup that
 * DamFileTest also uses; every converter takes a datum plus the path that ellipseCsv returns.
 */
package com.meldara.coordinatemanager.model;

import static org.junit.Assert.assertEquals;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDSevenPar;

import com.meldara.core.data.RefObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** Parameter computation and conversion of the coordinate converter, checked on worked numbers. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateConverterTest {

    /** Writes the ellipsoid table the converter reads (index 2 is WGS84) and returns its path. */
    public static String ellipseCsv() throws Exception {
        // Rewritten on each call. The header comes first, and the rows that the datum indexes
        // count from follow it, with Beijing54 at 0.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Ellipse.csv");
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write("ELLISSOIDE,DEFINIZIONE,SEMIASSE,1/f,NOTE\r\n"
                + "Beijing54,Krassovsky,6378245,298.3,\r\n"
                + "Xian80,IAG75,6378140,298.257,\r\n"
                + "WGS84,WGS84,6378137,298.257223563,\r\n");
        w.close();
        return f.getAbsolutePath();
    }

    /** WGS84 on both sides, Gauss projection on 114°E with 500 km false easting. */
    public static ZHDDatumPar wgs84Gauss114() {
        ZHDDatumPar d = new ZHDDatumPar();
        d.setSouceEllips(2);
        d.setLocalEllips(2);
        d.setProjModel(2);
        d.setConvertModel(0);
        return d;
    }

    /**
     * Builds a pair from source plane x, y, z to target x, y, z with flag 1; the geographic fields
     * keep their defaults.
     */
    private static DotPair plane(double sx, double sy, double sz, double dx, double dy, double dz) {
        DotPair p = new DotPair();
        p.srcx = sx; p.srcy = sy; p.srcz = sz;
        p.dstx = dx; p.dsty = dy; p.dstz = dz;
        p.flag = 1;
        return p;
    }

    @Test
    public void fourParametersAndHeightFitComeBackFromPointPairs() throws Exception {
        CoordinateConverter c = new CoordinateConverter(wgs84Gauss114(), ellipseCsv());
        // target = shift (100, -50) + 1.0001 × rotation by 0.001 rad of the source
        double k = 1.0001, t = 0.001, cos = Math.cos(t), sin = Math.sin(t);
        // Four well-spread points make the fit for two shifts, a scale and an angle
        // overdetermined, yet exact, because every target comes from the same transform.
        double[][] src = {{1000, 2000, 50}, {3000, 1500, 52}, {2500, 4000, 55}, {500, 3500, 51}};
        DotPair[] pairs = new DotPair[src.length];
        for (int i = 0; i < src.length; i++) {
            double x = src[i][0], y = src[i][1];
            // the height anomaly z − h is a plane about the centre (1750, 2750) of the points
            double anomaly = 2 + 0.001 * (x - 1750) - 0.0005 * (y - 2750);
            // For the first point (1000, 2000, 50) the target is about (1098.10, 1951.20), with
            // height 50 − 1.625 = 48.375.
            pairs[i] = plane(x, y, src[i][2], 100 + k * (cos * x - sin * y), -50 + k * (sin * x + cos * y),
                    src[i][2] - anomaly);
        }
        RefObject<ZHDFourPar> four = new RefObject<ZHDFourPar>(new ZHDFourPar());
        c.FourParam(pairs, four);
        assertEquals(100, four.argvalue.getDX(), 1e-6);
        assertEquals(-50, four.argvalue.getDY(), 1e-6);
        assertEquals(k, four.argvalue.getK(), 1e-10);
        assertEquals(t, four.argvalue.getT(), 1e-10);
        // FourParam fills each pair's plane residual prms; it is zero here because every target
        // lies exactly on the fitted transform.
        for (DotPair p : pairs)
            assertEquals(0, p.prms, 1e-6);

        RefObject<ZHDHFixPar> h = new RefObject<ZHDHFixPar>(new ZHDHFixPar());
        // The plane is fitted about the mean of the source points, (1000 + 3000 + 2500 + 500) / 4
        // = 1750 and (2000 + 1500 + 4000 + 3500) / 4 = 2750, and recovers the 2, 0.001 and −0.0005
        // used to build the anomalies.
        c.HFixParam(pairs, h, HFixEnum.Pane);
        // the fit is about the centre of the points (1750, 2750)
        assertEquals(1750, h.argvalue.getX0(), 1e-9);
        assertEquals(2750, h.argvalue.getY0(), 1e-9);
        assertEquals(2, h.argvalue.getA(), 1e-9);
        assertEquals(0.001, h.argvalue.getB(), 1e-12);
        assertEquals(-0.0005, h.argvalue.getC(), 1e-12);

        // Reuses the same holder h, so A is overwritten with the mean.
        c.HFixParam(pairs, h, HFixEnum.Constant);
        // a constant takes the mean anomaly: (1.625 + 3.875 + 2.125 + 0.375) / 4
        assertEquals(2.0, h.argvalue.getA(), 1e-9);
    }

    @Test
    public void sevenParametersComeBackFromPointsConvertedWithThem() throws Exception {
        String csv = ellipseCsv();
        // points carried with known parameters from Beijing54 to WGS84 plane coordinates
        ZHDDatumPar known = wgs84Gauss114();
        // Source ellipsoid 0 is the Beijing54 row. This converter carries the points with model 1
        // and these SPs, while the fresh one below keeps model 0 and zero parameters.
        known.setSouceEllips(0);
        known.setConvertModel(1);
        known.SPs.setDX(-12.5);
        known.SPs.setDY(130.2);
        known.SPs.setDZ(80.7);
        known.SPs.setWX(2e-6);
        known.SPs.setWY(-3e-6);
        known.SPs.setWZ(1.5e-6);
        known.SPs.setK(4.2);
        CoordinateConverter carry = new CoordinateConverter(known, csv);
        // Latitude and longitude in degrees, height in metres; they are converted to radians
        // before the call.
        double[][] blh = {{30.0, 113.5, 20}, {30.4, 114.2, 35}, {29.8, 114.6, 10}, {30.2, 113.9, 60}};
        DotPair[] pairs = new DotPair[blh.length];
        double[] xyh = new double[3];
        for (int i = 0; i < blh.length; i++) {
            double b = Math.toRadians(blh[i][0]), l = Math.toRadians(blh[i][1]);
            carry.blhToXyh(b, l, blh[i][2], xyh);
            DotPair p = new DotPair();
            p.srcB = b; p.srcL = l; p.srcH = blh[i][2];
            // blhToXyh puts easting in [0] and northing in [1], as the projection test shows, so
            // dstx receives the northing and dsty the easting.
            p.dstx = xyh[1]; p.dsty = xyh[0]; p.dstz = xyh[2];
            pairs[i] = p;
        }
        ZHDDatumPar fresh = wgs84Gauss114();
        fresh.setSouceEllips(0);
        CoordinateConverter c = new CoordinateConverter(fresh, csv);
        RefObject<ZHDSevenPar> seven = new RefObject<ZHDSevenPar>(new ZHDSevenPar());
        // Solves Bursa parameters from geographic sources to plane targets; the checks allow 5 cm
        // on the shifts and 0.01 on K, and the rotations are not asserted.
        c.sevenParam(pairs, seven, ConvertEnum.Bursa);
        assertEquals(-12.5, seven.argvalue.getDX(), 0.05);
        assertEquals(130.2, seven.argvalue.getDY(), 0.05);
        assertEquals(80.7, seven.argvalue.getDZ(), 0.05);
        assertEquals(4.2, seven.argvalue.getK(), 0.01);
        // Residuals under 1 mm in plane and in height mean the solved parameters reproduce every
        // carried point.
        for (DotPair p : pairs) {
            assertEquals(0, p.prms, 0.001);
            assertEquals(0, p.hrms, 0.001);
        }
    }

    @Test
    public void convertsLatitudeLongitudeToGaussPlaneAndBack() throws Exception {
        CoordinateConverter c = new CoordinateConverter(wgs84Gauss114(), ellipseCsv());
        double[] r = new double[3];
        // on the central meridian the northing is the WGS84 meridian arc to 30°: 3 320 113.398 m
        c.blhToXyh(Math.toRadians(30), Math.toRadians(114), 10, r);
        // r[0] is the easting, exactly the 500 km false easting on the central meridian; r[1] is
        // the northing, and the height in r[2] passes through unchanged.
        assertEquals(500000, r[0], 1e-6);
        assertEquals(3320113.398, r[1], 0.01);
        assertEquals(10, r[2], 1e-9);
        // one degree east at 30°: easting ≈ N·cosB·ΔL·(1 + ...) = 96 486 m from the meridian
        c.blhToXyh(Math.toRadians(30), Math.toRadians(115), 10, r);
        // n is the prime-vertical radius a / √(1 − e² sin²B) with the WGS84 e² and sin²30° = 0.25;
        // t2 is tan²30° = 1/3 and eta2 is e′² cos²B.
        double n = 6378137 / Math.sqrt(1 - 0.00669437999014 * 0.25);
        double dl = Math.toRadians(1), cb = Math.cos(Math.toRadians(30)), t2 = 1.0 / 3;
        double eta2 = 0.00673949674228 * cb * cb;
        // First two terms of the Gauss easting series; the second is about 2.6e-5 of the first,
        // roughly 2.5 m on top of 96 486 m.
        double east = n * cb * dl * (1 + (1 - t2 + eta2) * cb * cb * dl * dl / 6);
        assertEquals(500000 + east, r[0], 0.01);
        // and back
        double[] blh = new double[3];
        // The inverse takes the easting first and returns degrees rather than radians, which is
        // why the checks compare against 30 and 115.
        c.xyzToLatLng(r[0], r[1], r[2], blh);
        assertEquals(30, blh[0], 1e-8);
        assertEquals(115, blh[1], 1e-8);
        assertEquals(10, blh[2], 1e-9);
    }
}
