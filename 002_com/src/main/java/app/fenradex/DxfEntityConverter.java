/*
 * Turns DXF arcs, circles, ellipses and splines into lists of points, each carrying the source
 * entity's attributes, and maps a block point through an insert's transform. Arcs and circles step
 * by an angle in degrees. Ellipses and splines use intervalAngle as a count of points or segments.
 * Splines are evaluated as rational B-splines: splineToPoints picks the parameter range and
 * samples it, pointOnSpline forms the weighted sum, and basisFunction computes each basis value
 * recursively, storing results in the static splineCache. basisFunction relies on splineToPoints
 * having created that map first.
 */
package app.fenradex;

import com.meldara.dxflib.ArcData;
import com.meldara.dxflib.BlockData;
import com.meldara.dxflib.CircleData;
import com.meldara.dxflib.EllipseData;
import com.meldara.dxflib.InsertData;
import com.meldara.dxflib.PointData;
import com.meldara.dxflib.SplineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DXF 图形转换为点
 */
public class DxfEntityConverter {
    /**
     * Map from a Point4 key (index, degree, parameter) to a basis value. Each splineToPoints call
     * replaces it with a new map and clears it at the end.
     */
    private static HashMap splineCache;

    /**
     * 圆弧线离散化成点
     *
     * @param intervalAngle 离散间隔角度
     * @return 离散点
     */
    public static List<PointData> arcToPoints(int intervalAngle, ArcData arcData) {
        // intervalAngle is in degrees and must be positive, or the loop never ends. Sweeps from
        // angle1 up to angle2 inclusive, across 0 when angle2 is below angle1. Example: 30 to 90
        // with step 30 gives 30, 60, 90, which is 3 points.
        List<PointData> result = new ArrayList<>();
        double angle = arcData.getAngle1();
        // Unwraps an end angle below the start by a full turn. Example: 300 to 60 makes end 420,
        // so a step of 30 gives 300, 330, 360, 390 and 420.
        double end = arcData.getAngle2() < angle ? arcData.getAngle2() + 360 : arcData.getAngle2();
        while (true) {
            if (angle > end) {
                break;
            } else {
                PointData pointData = new PointData(arcData.getAcx() + arcData.getRadius() * Math.cos(Math.PI * angle / 180),
                        arcData.getAcy() + arcData.getRadius() * Math.sin(Math.PI * angle / 180), arcData.getAcz());
                pointData.setEntityAttributes(arcData.getEntityAttributes());
                result.add(pointData);
            }
            angle += intervalAngle;
        }
        // Adds the exact end point when the last step falls short of it. Example: 0 to 100 with
        // step 30 gives 0, 30, 60 and 90; angle 120 then leaves the loop, and 90 < 100 adds the
        // point at 100. When the sweep lands on end exactly, angle minus the step equals end and
        // nothing is added.
        if (angle - intervalAngle < end) {
            PointData pointData = new PointData(arcData.getAcx() + arcData.getRadius() * Math.cos(Math.PI * end / 180),
                    arcData.getAcy() + arcData.getRadius() * Math.sin(Math.PI * end / 180), arcData.getAcz());
            pointData.setEntityAttributes(arcData.getEntityAttributes());
            result.add(pointData);
        }
        return result;
    }

    /**
     * 圆离散化成点
     */
    public static List<PointData> circleToPoints(int intervalAngle, CircleData circleData) {
        // Samples 0 to 360 degrees inclusive with an integer step, which must be positive. When
        // the step divides 360, the last point repeats the first and closes the ring: step 90
        // gives 0, 90, 180, 270 and 360, five points. Step 100 stops at 300 and leaves the ring
        // open.
        List<PointData> result = new ArrayList<>();
        int angle = 0;
        while (true) {
            if (angle > 360) {
                break;
            } else {
                double xx = circleData.getCx() + circleData.getRadius() * Math.cos(angle * Math.PI / 180);
                double yy = circleData.getCy() + circleData.getRadius() * Math.sin(angle * Math.PI / 180);
                PointData pointData = new PointData(xx, yy, circleData.getCz());
                pointData.setEntityAttributes(circleData.getEntityAttributes());
                result.add(pointData);
            }
            angle += intervalAngle;
        }
        return result;
    }

    public static List<PointData> ellipseToPoints(int intervalAngle, EllipseData ellipseData) {
        List<PointData> resultlist = new ArrayList<>();
        // Doubles the length of the (Mx, My) vector. Mxr is that length times the ratio.
        // ellipsePoint and the full-ellipse formula both halve the two values again.
        double Minr = Math.sqrt(Math.pow(ellipseData.getMx(), 2) + Math.pow(ellipseData.getMy(), 2)) * 2;
        double Mxr = Minr * ellipseData.getRatio();
        // The result equals atan2(My, Mx) in value, the angle of the axis vector. Its sine and
        // cosine are cached below for the rotation.
        double alfa = -(Math.atan2(-ellipseData.getMy(), ellipseData.getMx()));
        List<Double> xcoord, ycoord;
        xcoord = new ArrayList<>();
        ycoord = new ArrayList<>();
        double r1 = ellipseData.getAngle1();
        double r2 = ellipseData.getAngle2();
        // Angle1 and Angle2 are radians here. An end below the start is unwrapped by a full turn,
        // and equal angles select the full-ellipse branch.
        if (r2 < r1) r2 = r2 + 2 * Math.PI;
        double saleta = Math.sin(alfa);
        double coseta = Math.cos(alfa);
        ////Рисуем эллипс полностью
        if (r1 == r2) {
            // asd is a step in degrees, so intervalAngle here counts points and must be between 1
            // and 360; 0 throws ArithmeticException. Example: 36 gives a step of 10 degrees and 36
            // points before the closing repeat.
            int asd = 360 / intervalAngle;
            for (int n1 = 0; n1 < 360; n1 = n1 + asd) {
                double arad = n1 * Math.PI / 180;
                double sinar = Math.sin(arad);
                double cosar = Math.cos(arad);
                // Rotates the axis-aligned point (half Minr times cos, half Mxr times sin) by
                // alfa, then shifts it to the centre.
                double X = ellipseData.getCx() + 0.5 * (Minr * cosar * coseta - Mxr * sinar * saleta);
                double Y = 0.5 * (Minr * cosar * saleta + Mxr * sinar * coseta) + ellipseData.getCy();
                double m = ellipseData.getCz();
                PointData p = new PointData(X, Y, m);
                p.setEntityAttributes(ellipseData.getEntityAttributes());
                resultlist.add(p);
            }
        } else ////Рисуем дугу на эллипсе
        {
            double r2d = Math.toDegrees(r2);
            double r1d = Math.toDegrees(r1);
            r2d = r2d < r1d ? r2d + 360 : r2d;
            // Here intervalAngle is the number of segments, which gives intervalAngle + 1 points
            // from r1d to r2d inclusive. Example: 0 to 90 degrees with 3 gives 0, 30, 60 and 90.
            double step = (r2d - r1d) / (double) intervalAngle;

            for (int n1 = 0; n1 <= intervalAngle; n1++) {
                double dgr = r1d + n1 * step;
                // ellipsePoint works in the ellipse's own axes. The next two lines rotate by alfa
                // and add the centre, the same transform the full-ellipse branch uses.
                Point4 point5 = ellipsePoint(Minr, Mxr, dgr);
                double X = point5.getX2() * coseta - point5.getY2() * saleta + ellipseData.getCx();
                double Y = point5.getX2() * saleta + point5.getY2() * coseta + ellipseData.getCy();
                double m = ellipseData.getCz();
                PointData p = new PointData(X, Y, m);
                p.setEntityAttributes(ellipseData.getEntityAttributes());
                resultlist.add(p);
            }
        }
        // Repeats the first point so a full ellipse closes. An arc is left open.
        if (r1 == r2) resultlist.add(resultlist.get(0));
        return resultlist;
    }


    /**
     * 曲线离散化成点
     * @param intervalAngle 离散段数
     * @return 离散点
     */
    public static List<PointData> splineToPoints(int intervalAngle, SplineData splineData) {
        List<PointData> result = new ArrayList<>();
        splineCache = new HashMap();
        long knotCount = splineData.getKnotsNumber();
        long controlCount = splineData.getControlPointNumber();
        int flag = splineData.getFlags();
        if (knotCount == 0 || controlCount == 0) {
            // Returns null rather than an empty list when there are no knots or no control points,
            // so callers must check for null.
            result = null;
        } else {
            int fitlevel;
            double minknots, maxknots, t;
            // A spline closed only by its shape (flag bits 1 and 2 clear, end points equal) spans
            // the whole knot vector with one segment fewer. A flagged spline drops degree knots at
            // each end: degree 3 with 10 knots gives knots 3 to 6. An open spline spans the whole
            // knot vector.
            if (isClosedSpline(flag, splineData) && (flag & 3) == 0) {
                fitlevel = intervalAngle - 1;
                minknots = splineData.getKnotData(0L).getK();
                maxknots = splineData.getKnotData(splineData.getKnotsNumber() - 1).getK();
            } else {
                fitlevel = intervalAngle;
                if ((flag & 3) != 0) {
                    minknots = splineData.getKnotData(splineData.getDegree()).getK();
                    maxknots = splineData.getKnotData(splineData.getKnotsNumber() - splineData.getDegree() - 1).getK();
                } else {
                    minknots = splineData.getKnotData(0L).getK();
                    maxknots = splineData.getKnotData(splineData.getKnotsNumber() - 1).getK();
                }
            }
            // Samples start at minknots and stop one step before maxknots. Example: range 0 to 1
            // with 4 segments samples 0, 0.25, 0.5 and 0.75. basisFunction uses half-open spans,
            // so at the last knot every basis is 0 and pointOnSpline would return the origin.
            t = (maxknots - minknots) / (double) fitlevel;
            for (int n = 0; n < fitlevel; n++) {
                Point4 point4 = pointOnSpline(minknots + n * t, splineData);
                PointData pointData = new PointData(point4.getX2(), point4.getY2(), point4.getZ2());
                pointData.setEntityAttributes(splineData.getEntityAttributes());
                result.add(pointData);
            }

            // An open spline gets its last control point appended as the end point, because the
            // loop never samples maxknots.
            if (!isClosedSpline(flag, splineData)) {
                PointData pointData = new PointData(splineData.getControlPointData(splineData.getControlPointNumber() - 1).getX(),
                        splineData.getControlPointData(splineData.getControlPointNumber() - 1).getY(),
                        splineData.getControlPointData(splineData.getControlPointNumber() - 1).getZ());
                pointData.setEntityAttributes(splineData.getEntityAttributes());
                result.add(pointData);
            }
            // Empties the map after use. The next call replaces it with a new map before any
            // lookup.
            splineCache.clear();
        }
        return result;
    }

    // X = Sum(w_i * Basis_i(t) * P_i) / Sum(w_i * Basis_i(t))
    private static Point4 pointOnSpline(double t, SplineData splineData) {
        Point4 result = new Point4();
        result.setX(0);
        result.setY(0);
        result.setZ(0);
        result.setW(0);
        // divisor sums weight times basis over all control points. When its size is below
        // Double.MIN_VALUE, the weighted sums are returned unscaled, which gives the origin when
        // every basis is 0.
        double divisor = 0;
        for (int i = 0; i < splineData.getControlPointNumber(); ++i) {
            divisor += (basisFunction(i, splineData.getDegree(), t, splineData) * splineData.getControlPointData(i).getWeight());
        }
        for (int i = 0; i < splineData.getControlPointNumber(); ++i) {
            result.setX(result.getX2() + splineData.getControlPointData(i).getWeight() * basisFunction(i, splineData.getDegree(), t, splineData) * splineData.getControlPointData(i).getX());
            result.setY(result.getY2() + splineData.getControlPointData(i).getWeight() * basisFunction(i, splineData.getDegree(), t, splineData) * splineData.getControlPointData(i).getY());
            result.setZ(result.getZ2() + splineData.getControlPointData(i).getWeight() * basisFunction(i, splineData.getDegree(), t, splineData) * splineData.getControlPointData(i).getZ());
        }
        if (!(Math.abs(divisor) < Double.MIN_VALUE)) {
            result.setX(1 / divisor * result.getX2());
            result.setY(1 / divisor * result.getY2());
            result.setZ(1 / divisor * result.getZ2());
        }
        return result;
    }

    /**
     * Degree 0 is 1 on the half-open knot span from knot n to knot n + 1 and 0 elsewhere. A higher
     * degree blends two values of one degree lower, and a zero-length span gives weight 0 instead
     * of a division by zero. Example: knots 0, 1, 2 with t 0.5 give 0.5 for n 0 and k 1. Needs
     * knots up to index n + k + 1.
     */
    private static double basisFunction(int n, int k, double t, SplineData splineData) {
        double result;
        Point4 findme = new Point4();
        findme.setX(n);
        findme.setY(k);
        findme.setZ(t);
        // Only values for degrees above 0 are put into the map.
        if (splineCache.containsKey(findme)) {
            result = (double) splineCache.get(findme);
        } else {
            if (k <= 0) {
                if (splineData.getKnotData(n).getK() <= t && t < splineData.getKnotData(n + 1).getK())
                    result = 1;
                else
                    result = 0;
            } else {
                double divisor1 = (Math.abs(splineData.getKnotData(n + k).getK() - splineData.getKnotData(n).getK()) < Double.MIN_VALUE) ? 0 : (t - splineData.getKnotData(n).getK()) / (splineData.getKnotData(n + k).getK() - splineData.getKnotData(n).getK());
                double divisor2 = (Math.abs(splineData.getKnotData(n + k + 1).getK() - splineData.getKnotData(n + 1).getK()) < Double.MIN_VALUE) ? 0 : (splineData.getKnotData(n + k + 1).getK() - t) / (splineData.getKnotData(n + k + 1).getK() - splineData.getKnotData(n + 1).getK());
                result = divisor1 * basisFunction(n, k - 1, t, splineData) + divisor2 * basisFunction(n + 1, k - 1, t, splineData);
                splineCache.put(findme, result);
            }
        }
        return result;
    }

    /**
     * Halves both values to semi-axes and uses the parametric form, so d is a parametric angle. Example:
     * semi-axes 2 and 1 give (2, 0) at 0 degrees and (0, 1) at 90 degrees.
     */
    private static Point4 ellipsePoint(double Minr, double Mxr, double d) {
        Minr = 0.5 * Minr;
        Mxr = 0.5 * Mxr;
        double r = Math.toRadians(d);
        Point4 point5 = new Point4();
        point5.setX(Minr * Math.cos(r));
        point5.setY(Mxr * Math.sin(r));
        return point5;
    }

    /**
     * Closed when flag has bit 1 or 2 set, or when the first and last control points match in X and Y. Z is
     * ignored. && binds before ||.
     */
    private static boolean isClosedSpline(int flag, SplineData splineData) {
        return (flag & 3) != 0 ||
                splineData.getControlPointData(0L).getX() == splineData.getControlPointData(splineData.getControlPointNumber() - 1).getX() &&
                        splineData.getControlPointData(0L).getY() == splineData.getControlPointData(splineData.getControlPointNumber() - 1).getY();
    }

    /**
     * 块引用图形转换
     * @param x 参考点转换长度
     * @param y 参考点转换宽度
     * @param insertData 引用
     * @param blockData 块
     */
    public static PointData transformInsert(double x, double y, double z, InsertData insertData, BlockData blockData) {
        // Returns null if either argument is null. The order is subtract the block base point,
        // scale, then rotate about the origin by the insert angle in degrees, then add the insertion
        // point. Example: (1, 0) with scale 2 and 90 degrees gives (0, 2) before the offsets.
        PointData result;
        if (insertData == null || blockData == null) {
            result = null;
        } else {
            double angle = Math.toRadians(insertData.getAngle());
            double tempx = (x - blockData.getBasePointX()) * insertData.getSx();
            double tempy = (y - blockData.getBasePointY()) * insertData.getSy();
            // Z is scaled and offset but not rotated, because the rotation turns about the Z axis.
            double resultz = (z * insertData.getSz() + insertData.getIpz());
            double resultx, resulty;
            // 旋转处理
            if (angle != 0.0D) {
                resultx = tempx * Math.cos(angle) - tempy * Math.sin(angle);
                resulty = tempx * Math.sin(angle) + tempy * Math.cos(angle);
            } else {
                resultx = tempx;
                resulty = tempy;
            }
            // 插入点处理
            resultx += insertData.getIpx();
            resulty += insertData.getIpy();
            result = new PointData(resultx, resulty, resultz);
        }
        return result;
    }

    /**
     * Small mutable point with x, y, z and w, used for spline results, ellipse offsets and the
     * keys of splineCache.
     */
    private static class Point4 {
        private double x;
        private double y;
        private double z;
        private double w;

        public Point4() {
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public void setZ(double z) {
            this.z = z;
        }

        public void setW(double w) {
            this.w = w;
        }

        public double getX2() {
            return this.x;
        }

        public double getY2() {
            return this.y;
        }

        public double getZ2() {
            return this.z;
        }

    }

}
