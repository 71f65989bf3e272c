/*
 * Holds one ellipse or elliptical arc taken from DXF data and turns it into a list of points for
 * drawing. getPointListOnEllipse derives both axis lengths and the rotation from the major axis
 * endpoint and the ratio. It then samples either the whole curve or the span between the start and
 * end parameters, using PolarCoordinateRelativeToCenter for the arc points. The object is
 * Parcelable, and writeToParcel and the Parcel constructor share one field order. The private
 * helpers treat DxfPoint values as 3D vectors.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;
import android.renderscript.Matrix3f;

import java.util.ArrayList;
import java.util.List;

public class DxfEllipse implements Parcelable{

    /**
     * Cache for getAxis, where 0 means not yet computed. It is not parcelled, so a copy rebuilt
     * from a Parcel starts at 0 again.
     */
    private double mAxis = 0; //短轴所在直线的缓存值
    private double mCx;  //中心点x坐标
    private double mCy; //中心点y坐标
    private double mCz; //中心点z坐标
    /**
     * getPointListOnEllipse treats mX and mY as an offset from the center, not as an absolute
     * point; the center is added back after rotation.
     */
    private double mX; //长轴endpoint X坐标
    private double mY; //长轴endpoint Y坐标
    private double mZ; //长轴endpoint Z坐标
    double mRatio; //短轴与长轴比率
    /**
     * Start and end are in radians: getPointListOnEllipse converts them with Math.toDegrees and
     * compares them against 2π.
     */
    private double mStartAngle; //起始角度
    private double mEndAngle; //结束角度
    /**
     * Not written to the Parcel; the initializer gives every instance, including one rebuilt from
     * a Parcel, the ELLIPSE type.
     */
    private EntityType mFeatureType = EntityType.ELLIPSE;
    private DxfEntityAttributes mAttribute; //attribute
    private DxfPoint mAxisPoint; //长轴与短轴交点
    private String mBlockName; //名称

    public DxfEllipse(){
        
    }


    public double getCx() {
        return mCx;
    }

    public void setCx(double cx) {
        mCx = cx;
    }

    public double getCy() {
        return mCy;
    }

    public void setCy(double cy) {
        mCy = cy;
    }

    public double getCz() {
        return mCz;
    }

    public void setCz(double cz) {
        mCz = cz;
    }

    public double getMx() {
        return mX;
    }

    public void setMx(double x) {
        mX = x;
    }

    public double getMy() {
        return mY;
    }

    public void setMy(double y) {
        mY = y;
    }

    public double getMz() {
        return mZ;
    }

    public void setMz(double z) {
        mZ = z;
    }

    public double getRatio() {
        return mRatio;
    }

    public void setRatio(double ratio) {
        mRatio = ratio;
    }

    public double getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(double startAngle) {
        mStartAngle = startAngle;
    }

    public double getEndAngle() {
        return mEndAngle;
    }

    public void setEndAngle(double endAngle) {
        mEndAngle = endAngle;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }
    
    public void setBlockName(String blockName){
        mBlockName = blockName;
    }
    
    public String getBlockName(){
        return mBlockName;
    }

    public static final Creator<DxfEllipse> CREATOR = new Creator<DxfEllipse>() {
        @Override
        public DxfEllipse createFromParcel(Parcel in) {
            return new DxfEllipse(in);
        }

        @Override
        public DxfEllipse[] newArray(int size) {
            return new DxfEllipse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field must change both. mAxis and mFeatureType are not read.
     */
    protected DxfEllipse(Parcel in) {
        mCx = in.readDouble();
        mCy = in.readDouble();
        mCz = in.readDouble();
        mX = in.readDouble();
        mY = in.readDouble();
        mZ = in.readDouble();
        mRatio = in.readDouble();
        mStartAngle = in.readDouble();
        mEndAngle = in.readDouble();
        // The attribute class's loader is used to find DxfEntityAttributes.CREATOR; a null written
        // by writeParcelable comes back as null.
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mCx);
        dest.writeDouble(mCy);
        dest.writeDouble(mCz);
        dest.writeDouble(mX);
        dest.writeDouble(mY);
        dest.writeDouble(mZ);
        dest.writeDouble(mRatio);
        dest.writeDouble(mStartAngle);
        dest.writeDouble(mEndAngle);
        dest.writeParcelable(mAttribute,flags);
        dest.writeString(mBlockName);
    }
    
    /**
     * The startAngle parameter is used as a sample count, not as an angle. For a whole ellipse
     * (start equal to end), points are taken every max(1, 360/startAngle) degrees with integer
     * division: 36 gives a 10° step, so 36 points plus the closing copy, and 0 throws
     * ArithmeticException. For an arc, startAngle+1 points span start to end inclusive. Every
     * point copies this ellipse's z and attribute.
     */
    public List<DxfPoint> getPointListOnEllipse(int startAngle) {

        // Example: mX=3 and mY=4 give a major axis of 10; with mRatio 0.5 the minor axis is 5.
        double x = 2*Math.sqrt(Math.pow(mX, 2) + Math.pow(mY, 2)); //长轴长
        double y = x*mRatio; //短轴长

        // This equals atan2(mY, mX), the direction of the major axis in radians; for (3,4) it is
        // about 0.927 (53.13°).
        double angle = -Math.atan2(-mY, mX); //即一象限的点逆时针旋转到椭圆所在的平面的角度

        List<DxfPoint> orgrList = new ArrayList<>();
        List<DxfPoint> anotherList = new ArrayList<>();

        // This writes back to the field, so after one call getEndAngle returns the shifted value.
        // For example, start 5.5 and end 0.5 become end 0.5+2π ≈ 6.78.
        if(mEndAngle<mStartAngle){
            mEndAngle = mEndAngle + Math.PI*2;
        }
        double sinA = Math.sin(angle);
        double cosA = Math.cos(angle);
        // Equal start and end is taken as a whole ellipse. A pair such as 0 and 2π is not equal,
        // so it goes through the arc branch instead.
        if(mStartAngle ==mEndAngle ){
            for (int i = 0; i < 360; i = i + Math.max(1, 360 / startAngle)) {
                double th = i * Math.PI / 180;
                double sinT = Math.sin(th);
                double cosT = Math.cos(th);

                DxfPoint dxfPoint = new DxfPoint();
                // Rotates the half-axis point (x/2·cosθ, y/2·sinθ) by angle and shifts it to the
                // center. Example: center (0,0), axes 10 and 5, angle 0 and θ=90° give (0, 2.5).
                dxfPoint.setX(mCx + (0.5 * (cosT * x * cosA - sinT * y * sinA)));
                dxfPoint.setY(mCy + (0.5 * (cosT * x * sinA + sinT * y * cosA)));
                dxfPoint.setZ(mCz);
                dxfPoint.setAttribute(mAttribute);
                dxfPoint.setM(0.0f);
                orgrList.add(dxfPoint);
            }

        }else{
            double endAngle = Math.toDegrees(mEndAngle);
            double startAngle1 = Math.toDegrees(mStartAngle);
            if (endAngle < startAngle1) {
                endAngle += 360;
            }
            // Degrees per step. Example: start 0, end π/2 and startAngle 4 give 22.5°, so the loop
            // emits 0, 22.5, 45, 67.5 and 90.
            double step = (endAngle - startAngle1) / startAngle;
            for (int i = 0; i <= startAngle; i++) {
                DxfPoint dxfPoint = PolarCoordinateRelativeToCenter(x, y, i * step + startAngle1);
                DxfPoint dxfPoint1 = new DxfPoint();
                // Applies the same rotation and shift as the whole-ellipse branch, this time to
                // the point from PolarCoordinateRelativeToCenter.
                dxfPoint1.setX(dxfPoint.getX() * cosA - dxfPoint.getY() * sinA + mCx);
                dxfPoint1.setY(dxfPoint.getX() * sinA + dxfPoint.getY() * cosA + mCy);
                dxfPoint1.setM(0.0f);
                dxfPoint1.setAttribute(mAttribute);
                dxfPoint1.setZ(mCz);
                orgrList.add(dxfPoint1);
            }
        }

        // A whole ellipse is closed by appending its first point again; an arc is left open.
        if(mStartAngle ==mEndAngle ){
            orgrList.add(orgrList.get(0));
        }
        return anotherList.size() == 0 ? orgrList : anotherList;
    }

    /**
     * a and b are full axis lengths and are halved here. Angle is in degrees and is the
     * parametric angle of the point, as the DXF start and end parameters are, not the polar one. For a=10, b=5: 0 gives (5, 0) and 90 gives (0,
     * 2.5).
     */
    public DxfPoint PolarCoordinateRelativeToCenter(double a, double b, double Angle ){
        a= 0.5*a;
        b= 0.5*b;
        double q = Math.toRadians(Angle);
        DxfPoint dxfPoint = new DxfPoint();
        dxfPoint.setX(a*Math.cos(q));
        dxfPoint.setY(b*Math.sin(q));
        return dxfPoint;
    }

    /**
     *
     * @param extrusionDirection:指定如何旋转坐标,输入一个三维向量。
     */
    private Matrix3f arbitraryAxis(DxfPoint extrusionDirection) {
        // normalize works in place, so the caller's extrusion vector is itself scaled to unit
        // length.
        normalize(extrusionDirection);
        DxfPoint A = unitY();
        DxfPoint v = unitZ();
        DxfPoint r = new DxfPoint();
        if (Math.abs(extrusionDirection.getX()) < 0 && Math.abs(extrusionDirection.getY()) < 0) {
            r = crossProduct(A, extrusionDirection);
        } else {
            r = crossProduct(v, extrusionDirection);
        }

        /** normalize方法作用,让r就是单位向量 */
        normalize(r);

        /** 用法向量和刚才那个单位向量叉乘 */
        DxfPoint w = crossProduct(extrusionDirection, r);

        /** normalize方法作用,让w是单位向量 */
        normalize(w);

        /** 返回一个三维方向矩阵 */
        return new Matrix3f(
                new float[] { (float) r.getX(), (float) w.getX(), (float) extrusionDirection.getX(), (float) r.getY(),
                        (float) w.getY(), (float) extrusionDirection.getY(), (float) r.getZ(), (float) w.getZ(),
                        (float) extrusionDirection.getZ() });
    }

    private double dotProduct(DxfPoint p1, DxfPoint p2) {
        /** 矩阵点积公式(X乘以X+Y乘以Y+Z乘以Z) */
        return (p1.getX() * p1.getX() + p1.getY() * p1.getY() + p1.getZ() * p1.getZ());
    }

    /**
     * Length of p; for example, (3,4,0) gives 5.
     */
    private double module(DxfPoint p) {
        /** 求模长 */
        return Math.sqrt(dotProduct(p, p));
    }

    /**
     * Scales n in place to unit length; a zero vector is left unchanged rather than divided by
     * zero.
     */
    private void normalize(DxfPoint n) {
        /** 获得模长 */
        double temp = module(n);
        /** 如果模长不为空 */
        if (temp != 0)  {
            /** 取模长的倒数 */
            temp = 1 / temp;
            /** 法线的X乘以倒数 */
            n.setX(n.getX()*temp);
            /** 法线的Y乘以倒数 */
            n.setY(n.getY()*temp);
            /** 法线的Z乘以倒数 */
            n.setZ(n.getZ()*temp);
        }
    }

    private boolean isUnitZ(DxfPoint normal) {
        return (normal.getX() == 0.0) && (normal.getY() == 0.0) && (normal.getZ() == 0.0);
    }

    private DxfPoint unitX() {
        /** x轴单位向量 */
        DxfPoint x = new DxfPoint();
        x.setX(1);
        x.setY(0);
        x.setZ(0);
        return x;
    }

    private DxfPoint unitY() {
        /** y轴单位向量 */
        DxfPoint y = new DxfPoint();
        y.setX(0);
        y.setY(1);
        y.setZ(0);
        return y;
    }

    private DxfPoint unitZ() {
        /** z轴单位向量 */
        DxfPoint z = new DxfPoint();
        z.setX(0);
        z.setY(0);
        z.setZ(1);
        return z;
    }

    /**
     * Example: unitZ crossed with unitX gives (0,1,0). Swapping the arguments flips the sign of
     * the result.
     */
    private DxfPoint crossProduct(DxfPoint p1, DxfPoint p2) {
        /** 向量叉乘公式 */
        double pX = (p1.getY() * p2.getZ()) - (p1.getZ() * p2.getY());
        double pY = (p1.getZ() * p2.getX()) - (p1.getX() * p2.getZ());
        double pZ = (p1.getX() * p2.getY()) - (p1.getY() * p2.getX());
        DxfPoint crossPoint = new DxfPoint();
        crossPoint.setX(pX);
        crossPoint.setY(pY);
        crossPoint.setZ(pZ); //设置叉乘后的数据
        return crossPoint;
    }
    
    /**
     * Computed on the first call and cached in mAxis. Because 0 marks "not yet computed", a result
     * of exactly 0 is recomputed on each call. When mY equals mCy the double division gives an
     * infinite or NaN slope rather than throwing.
     */
    private double getAxis(){
        if(mAxis == 0.0){
            double kmoni = -1*(mX-mCx)/(mY-mCy);//经过中心点的短轴方程的斜率
            double bmoni = mCy - (mCx * -1 * kmoni);
            mAxis = 1 * kmoni + bmoni;
        }
        return mAxis;
    }
    
    /**
     * Builds a point whose x, y and z all equal getAxis(); the first call fills the cache, and the
     * next two reuse it unless it is 0.
     */
    private DxfPoint getAxisPoint(){
        DxfPoint dxfPoint = new DxfPoint();
        dxfPoint.setX(getAxis());
        dxfPoint.setY(getAxis());
        dxfPoint.setZ(getAxis());
        return dxfPoint;
    }

}
