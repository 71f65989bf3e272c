/*
 * Stores a rational B-spline entity (degree, knot vector, weighted control points, fit points,
 * flags, end tangents) and turns it into a list of sampled DxfPoints. getPointListOnSpline picks a
 * parameter range from the flags and from isClosed, then samples it evenly through pointAt.
 * pointAt takes the weighted sum over all control points, using basisFunction's Cox–de Boor
 * recursion for the basis values. The cache map is shared state that getPointListOnSpline replaces
 * at its start and clears at its end, so pointAt and basisFunction may only run inside that call.
 * Every stored field except the entity type and the cache goes through a Parcel in one fixed
 * order.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//样条曲线
public class DxfSpline implements Parcelable {
    private EntityType mFeatureType = EntityType.SPLINE;
    /**
     * mNKnots, mNControl and mNFit are stored as given; evaluation goes by the actual lengths of
     * mKnotes and mControlPoints.
     */
    private int mDegree;
    private int mNKnots;
    private int mNControl;
    private int mNFit;
    /**
     * The knots and both point lists go through the Parcel with the other fields.
     */
    private double[] mKnotes;
    private ArrayList<DxfSplineControlPoint> mControlPoints;
    private ArrayList<DxfSplineFitPoint> mFitPoints;
    /**
     * Bits 1 and 2 (mask 3) mark the curve as closed in isClosed and select the inner knot range
     * in getPointListOnSpline.
     */
    private int mFlags;
    private double mTangentStartX;
    private double mTangentStartY;
    private double mTangentStartZ;
    private double mTangentEndX;
    private double mTangentEndY;
    private double mTangentEndZ;
    /**
     * Holds only the result of the most recent isClosed call and is not parceled.
     */
    private boolean isClosed;
    private DxfEntityAttributes mAttribute;
    private String mBlockName;
    /**
     * Memo of basis values keyed by a DxfPoint that packs i, degree and u into X, Y and Z;
     * recreated for each sampling call.
     */
    private Map<DxfPoint, Double> cache;

    public DxfSpline() {

    }

    public int getDegree() {
        return mDegree;
    }

    public void setDegree(int degree) {
        mDegree = degree;
    }

    public int getnKnots() {
        return mNKnots;
    }

    public void setnKnots(int nKnots) {
        mNKnots = nKnots;
    }

    public int getnControl() {
        return mNControl;
    }

    public void setnControl(int nControl) {
        mNControl = nControl;
    }

    public int getnFit() {
        return mNFit;
    }

    public void setnFit(int nFit) {
        mNFit = nFit;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public double getTangentStartX() {
        return mTangentStartX;
    }

    public void setTangentStartX(double tangentStartX) {
        mTangentStartX = tangentStartX;
    }

    public double getTangentStartY() {
        return mTangentStartY;
    }

    public void setTangentStartY(double tangentStartY) {
        mTangentStartY = tangentStartY;
    }

    public double getTangentStartZ() {
        return mTangentStartZ;
    }

    public void setTangentStartZ(double tangentStartZ) {
        mTangentStartZ = tangentStartZ;
    }

    public double getTangentEndX() {
        return mTangentEndX;
    }

    public void setTangentEndX(double tangentEndX) {
        mTangentEndX = tangentEndX;
    }

    public double getTangentEndY() {
        return mTangentEndY;
    }

    public void setTangentEndY(double tangentEndY) {
        mTangentEndY = tangentEndY;
    }

    public double getTangentEndZ() {
        return mTangentEndZ;
    }

    public void setTangentEndZ(double tangentEndZ) {
        mTangentEndZ = tangentEndZ;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public String getBlockName() {
        return mBlockName;
    }

    /**
     * Flags with bit 1 or 2 set always count as closed. Otherwise the first and last control points must match
     * exactly in X and Y, and Z is ignored. In that second case at least one control point is
     * required, or get(0) throws.
     */
    public boolean isClosed() {
        if ((mFlags & 3) != 0) {
            isClosed = true;
        } else {
            isClosed = mControlPoints.get(0).getX() == mControlPoints.get(mControlPoints.size() - 1).getX() && mControlPoints.get(0).getY() == mControlPoints.get(mControlPoints.size() - 1).getY();
        }
        return isClosed;
    }

    /**
     * Reads in writeToParcel's order, with the knots and the two point lists last.
     */
    protected DxfSpline(Parcel in) {
        mDegree = in.readInt();
        mNKnots = in.readInt();
        mNControl = in.readInt();
        mNFit = in.readInt();
        mFlags = in.readInt();
        mTangentStartX = in.readDouble();
        mTangentStartY = in.readDouble();
        mTangentStartZ = in.readDouble();
        mTangentEndX = in.readDouble();
        mTangentEndY = in.readDouble();
        mTangentEndZ = in.readDouble();
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
        // createDoubleArray reads the length-prefixed array that writeDoubleArray wrote and
        // returns null for a null array.
        mKnotes = in.createDoubleArray();
        mControlPoints = in.readArrayList(DxfSplineControlPoint.class.getClassLoader());
        mFitPoints = in.readArrayList(DxfSplineFitPoint.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDegree);
        dest.writeInt(mNKnots);
        dest.writeInt(mNControl);
        dest.writeInt(mNFit);
        dest.writeInt(mFlags);
        dest.writeDouble(mTangentStartX);
        dest.writeDouble(mTangentStartY);
        dest.writeDouble(mTangentStartZ);
        dest.writeDouble(mTangentEndX);
        dest.writeDouble(mTangentEndY);
        dest.writeDouble(mTangentEndZ);
        dest.writeParcelable(mAttribute, flags);
        dest.writeString(mBlockName);
        dest.writeDoubleArray(mKnotes);
        dest.writeList(mControlPoints);
        dest.writeList(mFitPoints);
    }

    public static final Creator<DxfSpline> CREATOR = new Creator<DxfSpline>() {
        @Override
        public DxfSpline createFromParcel(Parcel in) {
            return new DxfSpline(in);
        }

        @Override
        public DxfSpline[] newArray(int size) {
            return new DxfSpline[size];
        }
    };

    //在节点区间内按参数等分取点，非闭合时追加最后一个控制点
    public List<DxfPoint> getPointListOnSpline(int numOfPoint) {
        // Returns null when knots or control points are absent. Otherwise every sample comes from
        // pointAt, and the end of the range is never sampled because the loop stops at numOfPoint
        // - 1.
        List<DxfPoint> pointList = new ArrayList<>();
        cache = new HashMap();
        if (mKnotes == null || mControlPoints == null) {
            return null;
        }
        double start;
        double end;
        // Three ranges: closed only by matching end points uses the full knot range with one
        // sample fewer, flag-closed uses the inner range, and open uses the full range.
        if (isClosed() && (mFlags & 3) == 0) {
            // A curve closed by its control points gets one fewer sample over the full knot range. Example: knots 0 to 4
            // and numOfPoint 4 give 3 samples at u = 0, 1.333 and 2.667.
            numOfPoint--;
            start = mKnotes[0];
            end = mKnotes[mKnotes.length - 1];
        }
        //样条线上的闭合与非闭合
        else if ((mFlags & 3) != 0) {
            // Inner range skips degree knots at each end. Example: degree 3 and 11 knots 0 to 10
            // give start = knots[3] = 3 and end = knots[7] = 7.
            start = mKnotes[mDegree];
            end = mKnotes[mKnotes.length - mDegree - 1];
        } else {
            // Open curve example: knots 0 to 1 with numOfPoint 4 give samples at u = 0, 0.25, 0.5
            // and 0.75, and the point for u = 1 is supplied below.
            start = mKnotes[0];
            end = mKnotes[mKnotes.length - 1];
        }
        // A numOfPoint of 0 gives a non-finite span, but the loop then does not run, so no samples
        // are produced.
        double span = (end - start) / numOfPoint;
        for (int i = 0; i < numOfPoint; i++) {
            pointList.add(pointAt(start + i * span));
        }
        // The last control point stands in for u = end, because the degree-0 basis uses half-open
        // intervals and gives every control point zero weight there; M carries that point's
        // weight.
        if (!isClosed()) {
            DxfPoint point = new DxfPoint();
            point.setX(mControlPoints.get(mControlPoints.size() - 1).getX());
            point.setY(mControlPoints.get(mControlPoints.size() - 1).getY());
            point.setZ(mControlPoints.get(mControlPoints.size() - 1).getZ());
            point.setM(mControlPoints.get(mControlPoints.size() - 1).getW());
            point.setAttribute(mAttribute);
            pointList.add(point);
        }

        // Cleared so that basis values from this call are not kept afterwards.
        cache.clear();
        return pointList;
    }

    /**
     * Evaluates the rational curve at u: w sums basis times weight, and each coordinate sums basis
     * times weight times coordinate, then is divided by w. Example: control points at x = 0 and x
     * = 10 with weight 1 and basis 0.5 each give w = 1 and x = 5. M stays 0.
     */
    private DxfPoint pointAt(double u) {
        DxfPoint point = new DxfPoint();
        point.setX(0);
        point.setY(0);
        point.setZ(0);
        point.setM(0);
        point.setAttribute(mAttribute);
        double w = 0;
        for (int i = 0; i < mControlPoints.size(); i++) {
            w += basisFunction(i, mDegree, u) * mControlPoints.get(i).getW();
        }
        for (int i = 0; i < mControlPoints.size(); i++) {
            point.setX(point.getX() + basisFunction(i, mDegree, u) * mControlPoints.get(i).getW() * mControlPoints.get(i).getX());
            point.setY(point.getY() + basisFunction(i, mDegree, u) * mControlPoints.get(i).getW() * mControlPoints.get(i).getY());
            point.setZ(point.getZ() + basisFunction(i, mDegree, u) * mControlPoints.get(i).getW() * mControlPoints.get(i).getZ());
        }
        // Math.abs(w) < Double.MIN_VALUE holds only when w is exactly zero, as when u lies outside
        // every knot interval; the point then keeps the undivided sums.
        if (!(Math.abs(w) < Double.MIN_VALUE)) {
            point.setX(1.0d / w * point.getX());
            point.setY(1.0d / w * point.getY());
            point.setZ(1.0d / w * point.getZ());
        }
        return point;
    }

    //B样条曲线基本函数
    private double basisFunction(int i, int degree, double u) {
        // The memo key packs i, degree and u into a fresh DxfPoint. The method reads knots up to
        // index i + degree + 1, so the knot array needs at least the control point count + degree
        // + 1 entries.
        DxfPoint point = new DxfPoint();
        point.setX(i);
        point.setY(degree);
        point.setZ(u);
        if (cache.containsKey(point)) {
            return cache.get(point);
        }

        double value;
        // Degree 0 is 1 on the half-open interval from knots[i] to knots[i+1] and 0 elsewhere.
        // Example: knots 0, 1, 2 and u = 1 give 0 for i = 0 and 1 for i = 1. These values are not
        // put in the cache.
        if (degree <= 0) {
            if (mKnotes[i] <= u && u < mKnotes[i + 1]) {
                value = 1;
            } else {
                value = 0;
            }
        } else {
            // Each factor falls back to 0 when its knot span has zero length, as with repeated
            // knots, so 0/0 counts as 0; the guard fires only on an exact zero difference.
            double alpha1 = Math.abs(mKnotes[i + degree] - mKnotes[i]) < Double.MIN_VALUE ? 0 : (u - mKnotes[i]) / (mKnotes[i + degree] - mKnotes[i]);
            double alpha2 = Math.abs(mKnotes[i + degree + 1] - mKnotes[i + 1]) < Double.MIN_VALUE ? 0 : (mKnotes[i + degree + 1] - u) / (mKnotes[i + degree + 1] - mKnotes[i + 1]);
            value = alpha1 * basisFunction(i, degree - 1, u) + alpha2 * basisFunction(i + 1, degree - 1, u);
            cache.put(point, value);
        }
        return value;
    }
}
