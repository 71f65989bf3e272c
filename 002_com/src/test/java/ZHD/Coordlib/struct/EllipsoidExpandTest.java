package ZHD.Coordlib.struct;

import static org.junit.Assert.assertEquals;

import ZHD.Coordlib.Enum.ProjectionEnum;

import com.meldara.core.data.RefObject;

import org.junit.Test;

public class EllipsoidExpandTest {
    private static final double A = 6378137, F = 298.257223563;

    @Test
    public void expandAndTranslationAtTheOrigin() {
        // Expanded by 100 m at the equator: the axis grows by 100 m and a point 100 m up lands on it.
        EllipsoidExpand.Init(A, F, 0, 0, 100, ExpandMethod.expand);
        assertEquals(100, EllipsoidExpand.GetDeltaA(), 1e-9);
        assertEquals(0, EllipsoidExpand.GetDeltaF(), 0);
        assertEquals(-100, EllipsoidExpand.GetDeltaH(0, 0, 100), 1e-9);

        // Translated by 100 m along the normal of (B0, L0): the height there rises by 100 m,
        // the longitude does not move.
        double b0 = Math.toRadians(30), l0 = Math.toRadians(114);
        EllipsoidExpand.Init(A, F, b0, l0, 100, ExpandMethod.translation);
        assertEquals(0, EllipsoidExpand.GetDeltaA(), 0);
        assertEquals(100, EllipsoidExpand.GetDeltaH(b0, l0, 0), 1e-9);
        assertEquals(0, EllipsoidExpand.GetDeltaL(b0, l0, 0), 1e-15);

        // Without a height there is nothing to correct.
        EllipsoidExpand.Init(A, F, b0, l0, 0, ExpandMethod.morph);
        assertEquals(0, EllipsoidExpand.GetDeltaB(b0, l0, 0), 0);
    }

    @Test
    public void expandedDatumScalesThePlaneAndRunsBack() {
        ZHDEllipser wgs = new ZHDEllipser();
        wgs.setA(A);
        wgs.setF(F);
        ZHDTempPar temp = new ZHDTempPar();
        temp.pEllipser = new ZHDEllipser[] { wgs };
        ZHDDatumPar datum = new ZHDDatumPar();
        datum.setSouceEllips(0);
        datum.setLocalEllips(0);
        datum.setProjModel(ProjectionEnum.Gauss.getValue());
        double b = Math.toRadians(30), l = Math.toRadians(114.1);
        RefObject<Double> x = new RefObject<Double>(0.0), y = new RefObject<Double>(0.0), h = new RefObject<Double>(0.0);
        Coord.BLHtoxyh(datum, temp, b, l, 0, x, y, h);
        double east = y.argvalue - 500000;

        // Expanding the ellipsoid to a plane 1000 m up (at the working latitude) stretches the
        // distance from the central meridian by about 1000 / 6.37e6.
        datum.PPs.setBc(b);
        datum.PPs.setPH(1000);
        datum.expandmethod = ExpandMethod.expand;
        Coord.BLHtoxyh(datum, temp, b, l, 1000, x, y, h);
        assertEquals(east * (1 + 1000 / 6372000.0), y.argvalue - 500000, 0.05);
        // The axis grows by 1000·sqrt(1 - e²sin²B0), which leaves 1000·e²·sin²B0 of height.
        double e2 = 1 - Math.pow(1 - 1 / F, 2);
        assertEquals(1000 * e2 * Math.sin(b) * Math.sin(b), h.argvalue, 1e-3);

        RefObject<Double> bb = new RefObject<Double>(0.0), ll = new RefObject<Double>(0.0), hh = new RefObject<Double>(0.0);
        Coord.xyhtoBLH(datum, temp, x.argvalue, y.argvalue, h.argvalue, bb, ll, hh);
        assertEquals(b, bb.argvalue, 1e-9);
        assertEquals(l, ll.argvalue, 1e-9);
        assertEquals(1000, hh.argvalue, 1e-3);
    }
}
