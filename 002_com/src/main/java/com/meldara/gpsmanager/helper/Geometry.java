package com.meldara.gpsmanager.helper;

import java.util.Calendar;

/**
 * 几何（解析几何）算法
 */
public class Geometry {

    /**
     * 计算两点距离
     * 
     * @param x1
     *            x1
     * @param y1
     *            y1
     * @param x2
     *            x2
     * @param y2
     *            y2
     * @return 距离
     */
    public static double getDistance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 计算两点距离
     * 
     * @param x1
     *            x1
     * @param y1
     *            y1
     * @param z1
     *            z1
     * @param x2
     *            x2
     * @param y2
     *            y2
     * @param z2
     *            z2
     * @return 距离
     */
    public static double getDistance(double x1, double y1, double z1,
            double x2, double y2, double z2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));
    }

    /**
     * 两直线求交点。
     * <p>
     * line<br/>
     * line2<br/>
     * </p>
     * p
     * 
     * @return 返回二者是否相交
     */
    public static boolean isLineIntersect(MyLine line, MyLine line2,
            RefObject<MyPoint> p) {
        // This solves A·x + B·y + C = 0 for both lines by Cramer's rule; denom is the determinant.
        double denom = line.getA() * line2.getB() - line2.getA()
                * line.getB();

        // Parallel and coincident lines both return false and leave p untouched. The 1e-9
        // threshold is wider than the 1e-13 used by getLineIntersect, so nearly parallel lines can
        // get a point there yet false here.
        if (Math.abs(denom) < 1e-9) {
            if (Math.abs(line.getA() * line2.getC() - line2.getA()
                    * line.getC()) < 1e-9) // Lines coincident
                return false;
            return false; // Lines parallel and not coincident
        }
        // p.argvalue must already hold a point, because its X and Y are overwritten in place.
        p.argvalue.X = (line2.getC() * line.getB() - line.getC() * line2
                .getB()) / denom;
        p.argvalue.Y = (line2.getA() * line.getC() - line.getA()
                * line2.getC()) / denom;
        return true;
    }

    /**
     * 计算两圆交点
     * 
     * @param x1
     *            圆O1圆心坐标X
     * @param y1
     *            圆O1圆心坐标Y
     * @param x2
     *            圆O2圆心坐标X
     * @param y2
     *            圆O2圆心坐标Y
     * @param r1
     *            圆O1半径
     * @param r2
     *            圆O2半径
     * @param x
     *            交点的X坐标
     * @param y
     *            交点的Y坐标
     * @return 交点坐标均不为NaN时返回true
     */
    public static boolean isIntersection(double x1, double y1, double x2,
            double y2, double r1, double r2, RefObject<Double> x,
            RefObject<Double> y) {

        // Only one of the two intersection points is produced: the one offset clockwise from the
        // O1->O2 direction. Example: O1(0,0) r1=5, O2(8,0) r2=5 gives long1=8, pc_long=4, high=3
        // and the point (4,-3). The other point, (4,3), is never returned.
        double x0 = x1, y0 = y1, x00 = x2, y00 = y2;

        double long1 = getDistance(x1, y1, x2, y2);

        // Coincident centres make long1 zero, so this divides by zero and the result ends up NaN
        // or infinite.
        double pc_long = (long1 * long1 + r1 * r1 - r2 * r2) / (2 * long1);// 交点连线与圆心连线的交点到O1的距离
        // This is NaN when the circles do not meet (|pc_long| > r1), and the check at the end
        // turns that into false. Tangent circles give high = 0 and the single touching point.
        double high = Math.sqrt(r1 * r1 - pc_long * pc_long);// 交点到圆心连线的距离

        // 坐标系转换计算交点坐标
        double bp_long = (long1 * long1 + r2 * r2 - r1 * r1) / (2 * long1);// 交点连线与圆心连线的交点到O2的距离
        double paconp2p = pc_long / long1;
        double bacond2p = bp_long / long1;
        double pacondp2ph = high / long1;
        // bacond2p + paconp2p is 1, so the first two terms give the foot point on the centre line.
        // The third term steps high along the perpendicular (y00-y0, x0-x00)/long1.
        x.argvalue = bacond2p * x0 + paconp2p * x00 + (y00 - y0) * pacondp2ph;
        y.argvalue = pacondp2ph * (x0 - x00) + (paconp2p * y00 + bacond2p * y0);

        // x and y are written even when false is returned, so callers must check the result before
        // using them. Infinity is not NaN and passes this test.
        return !Double.isNaN(x.argvalue) && !Double.isNaN(y.argvalue);
    }

    /**
     * 计算从x1y1点到x2y2点的直线的方位角（单位：弧度）
     * <p>
     * 返回的角度在[0,2Pi]之间，两点重合时返回0
     * </p>
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return 角度
     */
    public static double getAzimuth(double x1, double y1, double x2, double y2) {
        // The angle is measured counterclockwise from the +X axis and lies in [0, 2π). Example:
        // (0,0)->(1,1) gives π/4 and (0,0)->(-1,1) gives 3π/4. A target straight along +X (b == 0,
        // a > 0) matches no branch and keeps 0.
        double a = x2 - x1;
        double b = y2 - y1;
        double distane = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
        double azimuth = 0;
        // Coincident points return 0, the same value as a direction along +X, so callers cannot
        // tell the two cases apart from the result.
        if (distane == 0) {
            return azimuth;
        }

        // 第一象限
        if (a > 0 && b > 0) {
            azimuth = Math.asin(b / distane);
        }
        // 第二象限
        else if (a <= 0 && b >= 0) {
            azimuth = Math.PI / 2 + Math.acos(b / distane);
        }
        // 第三象限
        else if (a <= 0 && b <= 0) {
            // a = 0, b < 0 gives 3π/2. a < 0, b = 0 gives π, which matches the second branch at
            // that boundary.
            azimuth = Math.PI + Math.PI / 2 - Math.acos(Math.abs(b) / distane);
        }
        // 第四象限
        else if (a > 0 && b < 0) {
            // This approaches 2π as b goes to 0 from below, so the range stays open at 2π.
            azimuth = Math.PI + Math.PI / 2 + Math.asin(a / distane);
        }
        return azimuth;
    }

    /**
     * 获得两点间距离的平方
     * <p>
     * Point O(x1,y1) Point P(x2,y2)
     * </p>
     * 
     * @param x1
     *            点O坐标x
     * @param y1
     *            点O坐标y
     * @param x2
     *            点P坐标x
     * @param y2
     *            点P坐标y
     * @return 距离平方值
     */
    public static double getSquareDistance(double x1, double y1, double x2,
            double y2) {
        double distanceSquare = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

        return distanceSquare;
    }

    /**
     * 求矢量的长度(勾股定理)
     * 
     * @param x
     *            横坐标
     * @param y
     *            纵坐标
     * @return 取得的距离
     */
    public static double pythagorean(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 根据参考线xy、Azi与要求点bd，获得bd距离参考线xy的垂距
     * 
     * @param aRefx
     *            参考线起点X
     * @param aRefy
     *            参考线起点Y
     * @param aRefAzi
     *            参考线方位角 (弧度)
     * @param aPx
     *            待求点的X
     * @param aPy
     *            待求点的Y
     * @return 垂距
     */
    public static double getPerDistanceByXYAzi(double aRefx, double aRefy,
            double aRefAzi, double aPx, double aPy) {

        // The result is signed: positive when the point lies counterclockwise (to the left) of the
        // reference direction. Example: azimuth 0, reference (0,0) and point (0,1) give 1, while
        // point (0,-1) gives -1.
        double vec = (aPy - aRefy) * Math.cos(aRefAzi) - (aPx - aRefx)
                * Math.sin(aRefAzi);
        return vec;
    }

    /**
     * 计算支腿位置
     * 
     * @param connectMode
     *            指定连接模式 ：0 不连接，1 连接前一河段，2 连接后一河段
     * @param aLegType
     *            指定脚架的类型 0 三角架 1 5米三脚规，2 30*12三脚规
     * @param CenHx
     *            断面中心的X坐标
     * @param CenHy
     *            断面中心的Y坐标
     * @param PreCenHx
     *            前一个断面的X（河床模型坐标系）
     * @param PreCenHy
     *            前一个断面的Y
     * @param AfterCenHx
     *            后一个断面的X（河床模型坐标系）
     * @param AfterCenHy
     *            后一个断面的Y
     * @param ObjLX
     *            脚架尺寸1
     * @param ObjLY
     *            脚架尺寸2
     * @param ObjRX
     *            脚架尺寸3
     * @param ObjRY
     *            脚架尺寸4
     * @param LeftPegX
     *            左前腿坐标X
     * @param LeftPegY
     *            左前腿坐标Y
     * @param LeftBackPegX
     *            左后腿坐标X
     * @param LeftBackPegY
     *            左后腿坐标Y
     * @param RightPegX
     *            右前腿坐标X
     * @param RightPegY
     *            右前腿坐标Y
     * @param RightBackPegX
     *            右后腿坐标X
     * @param RightBackPegY
     *            右后腿坐标Y
     */

    public static void getPegLegs(int connectMode, int aLegType, double CenHx,
            double CenHy, double PreCenHx, double PreCenHy, double AfterCenHx,
            double AfterCenHy, double ObjLX, double ObjLY, double ObjRX,
            double ObjRY, RefObject<Double> LeftPegX,
            RefObject<Double> LeftPegY, RefObject<Double> LeftBackPegX,
            RefObject<Double> LeftBackPegY, RefObject<Double> RightPegX,
            RefObject<Double> RightPegY, RefObject<Double> RightBackPegX,
            RefObject<Double> RightBackPegY) {

        int direction = 0;

        double angel = 0.0;

        // Only connect mode 1 computes a turn. For modes 0 and 2, direction and angle stay 0 and
        // the frame follows the bare azimuth.
        if (connectMode == 1)// 连接前一河段的场合
        {
            RefObject<Integer> refTempV = new RefObject<Integer>(0);
            RefObject<Double> refTempII = new RefObject<Double>(0.0);
            // 获得连接前后河段的方向与角度值
            getDirectionandAngel(CenHx, CenHy, PreCenHx, PreCenHy, AfterCenHx,
                    AfterCenHy, refTempV, refTempII);
            direction = refTempV.argvalue;
            angel = refTempII.argvalue;
        }

        double azi;
        // Half of the angle from getDirectionandAngel is applied. Direction -1 subtracts it, while
        // 1 or 0 adds it.
        angel = angel / 2;
        azi = getAzimuth(CenHx, CenHy, PreCenHx, PreCenHy);
        // 按方向修正旋转角
        if (direction == -1) {
            azi = azi - angel;
        } else {
            azi = angel + azi;
        }

        // Leg offsets are set in a local frame centred on the origin. Type 0 uses ObjLX alone
        // (square ±ObjLX), type 1 a ±ObjLX by ±ObjLY rectangle, and type 2 mixes all four sizes.
        // Any other type leaves the outputs as passed in, and those values are then rotated and
        // shifted.
        switch (aLegType) {
        case 0: // 三角架
        {
            LeftPegX.argvalue = -ObjLX;
            LeftPegY.argvalue = -ObjLX;

            LeftBackPegX.argvalue = ObjLX;
            LeftBackPegY.argvalue = -ObjLX;

            RightPegX.argvalue = ObjLX;
            RightPegY.argvalue = ObjLX;

            RightBackPegX.argvalue = -ObjLX;
            RightBackPegY.argvalue = ObjLX;
        }
            break;
        case 1: // 5米三脚规
        {
            LeftPegX.argvalue = -ObjLX;
            LeftPegY.argvalue = -ObjLY;

            LeftBackPegX.argvalue = ObjLX;
            LeftBackPegY.argvalue = -ObjLY;

            RightPegX.argvalue = ObjLX;
            RightPegY.argvalue = ObjLY;

            RightBackPegX.argvalue = -ObjLX;
            RightBackPegY.argvalue = ObjLY;
        }
            break;

        case 2: // 30*12三脚规
        {
            LeftPegX.argvalue = -ObjLX;
            LeftPegY.argvalue = -ObjLX;

            LeftBackPegX.argvalue = ObjLY;
            LeftBackPegY.argvalue = -ObjLY;

            RightPegX.argvalue = ObjRX;
            RightPegY.argvalue = ObjRX;

            RightBackPegX.argvalue = -ObjRY;
            RightBackPegY.argvalue = ObjRY;
        }
            break;
        }

        // temx keeps the old X because X is overwritten before Y is computed; using the new X
        // would skew the rotation. Each pair is rotated counterclockwise by azi about the origin.
        double temx = LeftPegX.argvalue;
        LeftPegX.argvalue = Math.cos(azi) * LeftPegX.argvalue
                - LeftPegY.argvalue * Math.sin(azi);
        LeftPegY.argvalue = temx * Math.sin(azi) + LeftPegY.argvalue
                * Math.cos(azi);

        temx = LeftBackPegX.argvalue;
        LeftBackPegX.argvalue = Math.cos(azi) * LeftBackPegX.argvalue
                - LeftBackPegY.argvalue * Math.sin(azi);
        LeftBackPegY.argvalue = temx * Math.sin(azi) + LeftBackPegY.argvalue
                * Math.cos(azi);

        temx = RightPegX.argvalue;
        RightPegX.argvalue = Math.cos(azi) * RightPegX.argvalue
                - RightPegY.argvalue * Math.sin(azi);
        RightPegY.argvalue = temx * Math.sin(azi) + RightPegY.argvalue
                * Math.cos(azi);

        temx = RightBackPegX.argvalue;
        RightBackPegX.argvalue = Math.cos(azi) * RightBackPegX.argvalue
                - RightBackPegY.argvalue * Math.sin(azi);
        RightBackPegY.argvalue = temx * Math.sin(azi) + RightBackPegY.argvalue
                * Math.cos(azi);

        // Modes 1 and 2 both translate by the previous section's coordinates. Any other mode
        // leaves the points in the local, rotated frame.
        switch (connectMode) {
        case 0:// 三点各自计算建立模型
        {
            // 转换成计算机坐标系
            LeftPegX.argvalue += CenHx;
            LeftPegY.argvalue += CenHy;

            LeftBackPegX.argvalue += CenHx;
            LeftBackPegY.argvalue += CenHy;

            RightPegX.argvalue += CenHx;
            RightPegY.argvalue += CenHy;

            RightBackPegX.argvalue += CenHx;
            RightBackPegY.argvalue += CenHy;
        }
            break;
        case 1:// 连接上游方向
        {

            // 转换成计算机坐标系
            LeftPegX.argvalue += PreCenHx;
            LeftPegY.argvalue += PreCenHy;

            LeftBackPegX.argvalue += PreCenHx;
            LeftBackPegY.argvalue += PreCenHy;

            RightPegX.argvalue += PreCenHx;
            RightPegY.argvalue += PreCenHy;

            RightBackPegX.argvalue += PreCenHx;
            RightBackPegY.argvalue += PreCenHy;

        }
            break;
        case 2:// 连接下游方向
        {

            // 转换成计算机坐标系
            LeftPegX.argvalue += PreCenHx;
            LeftPegY.argvalue += PreCenHy;

            LeftBackPegX.argvalue += PreCenHx;
            LeftBackPegY.argvalue += PreCenHy;

            RightPegX.argvalue += PreCenHx;
            RightPegY.argvalue += PreCenHy;

            RightBackPegX.argvalue += PreCenHx;
            RightBackPegY.argvalue += PreCenHy;

        }
            break;
        }
    }

    /**
     * 计算测量杆支腿位置
     * @param connectMode  指定连接模式 ：0不连接   1连接前一河段,2 连接后一河段
     * @param CenHx 断面中心的X坐标
     * @param CenHy   断面中心的Y坐标
     * @param PreCenHx  前一个断面的X（河床模型坐标系）
     * @param PreCenHy  前一个断面的Y
     * @param AfterCenHx 后一个断面的X（河床模型坐标系）
     * @param AfterCenHy 后一个断面的Y
     * @param pFBAngel  腿在水平面上的张角 （弧度）
     * @param pPegAngel 腿的倾角 （弧度）
     * @param pRowHigh  杆高
     * @param aRearPegLength 后杆到中心的距离
     * @param aFrontPegLength 前杆到中心的距离
     * @param FrontPegX1 前杆第一条腿坐标X
     * @param FrontPegY1 前杆第一条腿坐标Y
     * @param FrontPegX2 前杆第二条腿坐标X
     * @param FrontPegY2 前杆第二条腿坐标Y
     * @param BackPegX1 后杆第一条腿坐标X
     * @param BackPegY1 后杆第一条腿坐标Y
     * @param BackPegX2 后杆第二条腿坐标X
     * @param BackPegY2 后杆第二条腿坐标Y
     * @param BackPoleX 后杆坐标X
     * @param BackPoleY 后杆坐标Y
     * @param FrontPoleX 前杆坐标X
     * @param FrontPoleY 前杆坐标Y
     */

    public static void getPoleLegs(int  connectMode,   // 连接模式
    double    CenHx,             //断面中心的X坐标
    double    CenHy,             //断面中心的Y坐标
    double    PreCenHx,          //前一个断面的X（河床模型坐标系）
    double    PreCenHy,          //前一个断面的Y
    double    AfterCenHx,        //后一个断面的X（河床模型坐标系）
    double    AfterCenHy,        //后一个断面的Y
    double    pFBAngel,          // 腿在水平面上的张角 （弧度）
    double    pPegAngel,         // 腿的倾角 （弧度）
    double    pRowHigh,          // 杆高
    double    aRearPegLength,    // 后杆到中心的距离
    double    aFrontPegLength,   // 前杆到中心的距离
    RefObject<Double>  FrontPegX1,        // 前杆第一条腿坐标
    RefObject<Double>  FrontPegY1,        // 前杆第一条腿坐标
    RefObject<Double>  FrontPegX2,        // 前杆第二条腿坐标
    RefObject<Double>  FrontPegY2,        // 前杆第二条腿坐标
    RefObject<Double>  BackPegX1,         // 后杆第一条腿坐标
    RefObject<Double>  BackPegY1,         // 后杆第一条腿坐标
    RefObject<Double>  BackPegX2,         // 后杆第二条腿坐标
    RefObject<Double>  BackPegY2,         // 后杆第二条腿坐标
    RefObject<Double>  BackPoleX,         // 后杆坐标
    RefObject<Double>  BackPoleY,         // 后杆坐标
    RefObject<Double>  FrontPoleX,        // 前杆坐标
    RefObject<Double>  FrontPoleY)        // 前杆坐标

    {
  int fbd = 0 ;
  double angel=0.0;
 
  if(connectMode == 1)  //--如果是连接前一河段，那么获得连前后一河段的方向与角度值。
     {
      RefObject<Integer>  refTempV = new  RefObject<Integer> (0);
      RefObject<Double>   refTempII = new  RefObject<Double>  (0.0);
      getDirectionandAngel(CenHx,CenHy,PreCenHx,PreCenHy,AfterCenHx,AfterCenHy,refTempV ,refTempII);
      fbd  = refTempV.argvalue;
      angel = refTempII.argvalue;       
     }

  angel = angel/2;

  //--指定方向角后的回转角
  double    azi=0.0;

  azi=getAzimuth(CenHx, CenHy, PreCenHx, PreCenHy);   
  if (fbd == -1)
      azi = azi - angel;
  else
      azi = angel + azi;

  //--前后杆在水平平面的投影点
  BackPoleX.argvalue=0.0; BackPoleY.argvalue=-aRearPegLength; 
  // In the local frame the poles lie on the Y axis, back at -aRearPegLength and front at
  // +aFrontPegLength. After rotation by azi, that Y axis points along azi + π/2.
  FrontPoleX.argvalue=0.0; FrontPoleY.argvalue=aFrontPegLength; 

  double poleSpan = aRearPegLength + aFrontPegLength;
  //--腿在水平面上的投影长度
  double  LhDis=0.0;
  // This is the horizontal reach of a leg of height pRowHigh at incline pPegAngel. Example: height
  // 2 at π/4 gives 2. An incline of 0 divides by tan(0) and gives an infinite reach.
  LhDis     =   pRowHigh/(Math.tan(pPegAngel));

  // Front legs reach back toward the centre and back legs reach forward, each at pFBAngel either
  // side of the pole axis. Example: LhDis 2 and pFBAngel π/6 put the front legs at X ∓1, Y
  // aFrontPegLength − 1.732.
  FrontPegY1.argvalue = -LhDis*Math.cos(pFBAngel)+aFrontPegLength;
  FrontPegX1.argvalue = -LhDis*Math.sin(pFBAngel);
  FrontPegY2.argvalue = -LhDis*Math.cos(pFBAngel)+aFrontPegLength;
  FrontPegX2.argvalue = Math.sin(pFBAngel)*LhDis;
  BackPegY1.argvalue = Math.cos(pFBAngel)*LhDis -aRearPegLength;
  BackPegX1.argvalue = Math.sin(pFBAngel)*LhDis;
  BackPegY2.argvalue = Math.cos(pFBAngel)*LhDis -aRearPegLength;
  BackPegX2.argvalue = -LhDis*Math.sin(pFBAngel);

 //-- 各点在水平平面上绕原点旋转
  double temx=FrontPegX1.argvalue;
  // temx holds the X from before the rotation, as in getPegLegs.
  FrontPegX1.argvalue = (Math.cos(azi)*FrontPegX1.argvalue - Math.sin(azi)*FrontPegY1.argvalue);
  FrontPegY1.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*FrontPegY1.argvalue);

  temx=FrontPegX2.argvalue;
  FrontPegX2.argvalue = (Math.cos(azi)*FrontPegX2.argvalue - Math.sin(azi)*FrontPegY2.argvalue);
  FrontPegY2.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*FrontPegY2.argvalue);

  temx=BackPegX1.argvalue;
  BackPegX1.argvalue = ((Math.cos(azi)*BackPegX1.argvalue) - Math.sin(azi)*BackPegY1.argvalue);
  BackPegY1.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*BackPegY1.argvalue);
  
  temx=BackPegX2.argvalue;
  BackPegX2.argvalue = ((Math.cos(azi)*BackPegX2.argvalue) - Math.sin(azi)*BackPegY2.argvalue);
  BackPegY2.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*BackPegY2.argvalue);

  temx=BackPoleX.argvalue;
  BackPoleX.argvalue = ((Math.cos(azi)*BackPoleX.argvalue) - Math.sin(azi)*BackPoleY.argvalue);
  BackPoleY.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*BackPoleY.argvalue);

  temx=FrontPoleX.argvalue;
  FrontPoleX.argvalue = ((Math.cos(azi)*FrontPoleX.argvalue) - Math.sin(azi)*FrontPoleY.argvalue);
  FrontPoleY.argvalue = (Math.sin(azi)*temx + Math.cos(azi)*FrontPoleY.argvalue);

 //--模型坐标系
  switch(connectMode)
      {
       // Modes 1 and 2 both anchor on the previous section; other modes leave the points
       // unshifted.
       case 0:
           {
                    FrontPegX1.argvalue   += CenHx;
                    FrontPegY1.argvalue   += CenHy;

                    FrontPegX2.argvalue   += CenHx;
                    FrontPegY2.argvalue   += CenHy;
          
                    BackPegX1.argvalue    += CenHx;
                    BackPegY1.argvalue    += CenHy;
          
                    BackPegX2.argvalue    += CenHx;
                    BackPegY2.argvalue    += CenHy;
                    
                    BackPoleX.argvalue     += CenHx;
                    BackPoleY.argvalue     += CenHy;

                    FrontPoleX.argvalue    += CenHx;
                    FrontPoleY.argvalue    += CenHy;
           }
        break;
       case 1 :      //向上连接
           {
                    FrontPegX1.argvalue   += PreCenHx;
                    FrontPegY1.argvalue   += PreCenHy;

                    FrontPegX2.argvalue   += PreCenHx;
                    FrontPegY2.argvalue   += PreCenHy;
          
                    BackPegX1.argvalue    +=  PreCenHx;
                    BackPegY1.argvalue    +=  PreCenHy;
          
                    BackPegX2.argvalue    += PreCenHx;
                    BackPegY2.argvalue    += PreCenHy;

                    BackPoleX.argvalue     +=  PreCenHx;
                    BackPoleY.argvalue     +=  PreCenHy;

                    FrontPoleX.argvalue    +=  PreCenHx;
                    FrontPoleY.argvalue    +=  PreCenHy;
           }
           break;
       case 2:      //向下连接
           {
                    FrontPegX1.argvalue   += PreCenHx;
                    FrontPegY1.argvalue   += PreCenHy;

                    FrontPegX2.argvalue   += PreCenHx;
                    FrontPegY2.argvalue   += PreCenHy;
          
                    BackPegX1.argvalue    +=   PreCenHx;
                    BackPegY1.argvalue    +=   PreCenHy;
          
                    BackPegX2.argvalue    +=  PreCenHx;
                    BackPegY2.argvalue    +=  PreCenHy;

                    BackPoleX.argvalue     +=   PreCenHx;
                    BackPoleY.argvalue     +=   PreCenHy;

                    FrontPoleX.argvalue    +=   PreCenHx;
                    FrontPoleY.argvalue    +=   PreCenHy;
           }
           break;
      }
} 
    /**
     * 计算从 CenHX, CenHY 到 AfterCenHX, AfterCenHY 的方向相对于
     * PreCenHX, PreCenHY 到 CenHX, CenHY 的方向的旋转方向及最小夹角。
     * 
     * @param PreCenHX
     *            前一个断面的X（河床模型坐标系）
     * @param PreCenHY
     *            前一个断面的Y
     * @param CenHX
     *            断面中心的X坐标
     * @param CenHY
     *            断面中心的Y坐标
     * @param AfterCenHX
     *            后一个断面的X（河床模型坐标系）
     * @param AfterCenHY
     *            后一个断面的Y
     * @param direction
     *            方向 1、-1，在同一直线上为0
     * @param angel
     *            夹角（弧度，0到Pi之间）
     */

    public static void getDirectionandAngel( 
           double PreCenHX, double PreCenHY,           // 前一个断面的X（河床模型坐标系）
           double CenHX, double  CenHY,           //断面中心的X坐标
           double AfterCenHX,  double AfterCenHY,          //后一个断面的X（河床模型坐标系）
           RefObject<Integer>   direction,    // 方向 1、-1，在同一直线上为0
         RefObject<Double>  angel)   // 夹角
{
//--获得中心-->断面+1的向量
 double Arc_Mod_x=0, Arc_Mod_y=0;
  Arc_Mod_x   = AfterCenHX-CenHX;
  Arc_Mod_y   = AfterCenHY-CenHY;
  double   aRefAzi=0.0;
  // Rotating by minus the azimuth of Pre->Cen turns the incoming direction into the +X axis, so
  // the sign of the rotated Y tells the side of the turn. Example: Pre(0,0), Cen(1,0), After(1,1)
  // rotates to (0,1), giving direction 1 and angle π/2.
  aRefAzi = -getAzimuth(PreCenHX,PreCenHY, CenHX, CenHY);              //--获得与弧度轴的夹角

//----------------------------------------------
//--旋转参考系到断面-1、断面0为轴时
  double   tempPreCenHX=0.0,tempPreCenHY=0.0;

  tempPreCenHX              = Math.cos(aRefAzi)*Arc_Mod_x - Math.sin(aRefAzi)*Arc_Mod_y;
  tempPreCenHY              = Math.sin(aRefAzi)*Arc_Mod_x + Math.cos(aRefAzi)*Arc_Mod_y;
//----------------------------------------------

 if(tempPreCenHY>0.0001)
     direction.argvalue        = 1; 
 else
  if(tempPreCenHY<-0.0001)
      direction.argvalue       = -1;
   else
       direction.argvalue       = 0;       //--方向

  // The ±0.0001 band is in coordinate units, not relative to segment length, so very short
  // segments count as straight (0). A full reversal also gives direction 0, with angle π.
  angel.argvalue            = getAzimuth(0,0,tempPreCenHX,tempPreCenHY);
  // This folds the [0, 2π) azimuth into [0, π], so a right turn of π/2 (azimuth 3π/2) also gives
  // π/2. The side comes only from direction.
  angel.argvalue            = (angel.argvalue>Math.PI)?(2*Math.PI-angel.argvalue):angel.argvalue;
}
/**
 * 计算侧线偏点
 * 
 * @param CenHX  断面中心的X坐标
 * @param CenHY    断面中心的Y坐标
 * @param OtherHLX   另一个断面的X（河床模型坐标系）
 * @param OtherHLY   另一个断面的Y
 * @param direction  方向，左岸-1，右岸1
 * @param angel  偏角（弧度）
 * @param distance  偏距
 * @param sidePointX  侧线偏点X坐标
 * @param sidePointY 侧线偏点Y坐标
 */
public static void  getSidePoint(
  double  CenHX,         //断面中心的X坐标
  double  CenHY,         //断面中心的Y坐标
  double  OtherHLX,    //另一个断面的X（河床模型坐标系）
  double  OtherHLY,     //另一个断面的Y 
  int     direction,    //方向  左岸-1,右岸1
  double  angel,        //偏角
  double  distance,     //偏距
  RefObject<Double>  sidePointX,  //侧线偏点X
  RefObject<Double>  sidePointY)  //侧线偏点Y
{
    double   aRefAzi=0.0;

  // Only -1 mirrors the angle to the clockwise side; any other value keeps it counterclockwise.
  if(direction==-1)
      angel=2*Math.PI-angel;

  sidePointX.argvalue=Math.cos(angel)*distance;
  sidePointY.argvalue=Math.sin(angel)*distance;
 //--获得与弧度轴的夹角 （相对0度角的弧度）
  aRefAzi=getAzimuth(CenHX,CenHY,OtherHLX,OtherHLY);
  // The offset is measured from the Cen->Other direction but added to the Other point. Example:
  // Cen(0,0), Other(10,0), angle π/2, distance 3 gives (10,3), or (10,-3) with direction -1.
  double temx=sidePointX.argvalue.doubleValue();
 sidePointX.argvalue= Math.cos(aRefAzi)*temx - Math.sin(aRefAzi)*sidePointY.argvalue;
 sidePointY.argvalue= (sidePointY.argvalue)*Math.cos(aRefAzi)+ Math.sin(aRefAzi)*temx;


  sidePointX.argvalue+=OtherHLX;
  sidePointY.argvalue+=OtherHLY;

return;
}

/**
 * 计算点沿指定方位角回转指定距离后的坐标值 计算张角的点位坐标
 *
 * @param PreCenHX  前一个断面的X（河床模型坐标系）
 * @param PreCenHY  前一个断面的Y
 * @param CenHX         断面中心的X坐标
 * @param CenHY         断面中心的Y坐标
 * @param AfterCenHX 后一个断面的X（河床模型坐标系）
 * @param AfterCenHY 后一个断面的Y
 * @param direction    张角方向，左岸-1,右岸1
 * @param angel        张角（弧度）
 * @param CjSpace   测距间距
 * @param CjX      侧点X
 * @param CjY      侧点Y
 */
public static void getSidePoint(  
   double PreCenHX,    //   前一个断面的X（河床模型坐标系）
   double PreCenHY,    //   前一个断面的Y
   double CenHX,           //       断面中心的X坐标
   double CenHY,           //       断面中心的Y坐标
   double AfterCenHX, //后一个断面的X（河床模型坐标系）
   double AfterCenHY, //后一个断面的Y
   int direction,      // 张角方向，  left or  right    左岸-1,右岸1
   double angel,       //    张角
   double CjSpace,     //  测距间距
   RefObject<Double> CjX,    //    侧点X
   RefObject<Double> CjY    //    侧点Y
   )
{
    // Only -1 mirrors the angle to the clockwise side; any other value keeps it counterclockwise.
    if(direction==-1)
             angel=2*Math.PI-angel;       

    CjX.argvalue   =  Math.cos(angel)*(CjSpace);
    CjY.argvalue   =  Math.sin(angel)*(CjSpace);

    double aRefAzi=0.0;
   //--获得与弧度轴的夹角 （相对0度角的弧度）
    aRefAzi=getAzimuth(PreCenHX,PreCenHY,CenHX,CenHY);
    // The reference direction is Pre->Cen, but the result is anchored at the After point. Example:
    // Pre(0,0), Cen(5,0), After(10,0), angle π/2, CjSpace 2 gives (10,2).
    double temx=CjX.argvalue.doubleValue();

    CjX.argvalue    = Math.cos(aRefAzi) * temx - Math.sin(aRefAzi) * CjY.argvalue;
    CjY.argvalue    = (CjY.argvalue) * Math.cos(aRefAzi) + Math.sin(aRefAzi) * temx;
    

    CjX.argvalue      = CjX.argvalue+AfterCenHX;
    CjY.argvalue      = CjY.argvalue+AfterCenHY;  
  //----------------------------------------------

}

/**
 * 计算沿直线方向前后偏移指定距离后的点（负距离为反方向）
 *
 * @param startX  方向线起点X
 * @param startY  方向线起点Y
 * @param endX    方向线终点X
 * @param endY    方向线终点Y
 * @param baseX   基点X
 * @param baseY   基点Y
 * @param offset  偏移距离
 * @param sweptX  结果点X
 * @param sweptY  结果点Y
 */
public static void getSweptPoint(
   double startX,
   double startY,
   double endX,
   double endY,
   double baseX,
   double baseY,
   double offset,
   RefObject<Double> sweptX,
   RefObject<Double> sweptY)
{
    double angel = 0.0;
    // A negative offset becomes angle π, so the result is base + offset × unit(start->end).
    // Example: start (0,0), end (0,5), base (1,1), offset -2 gives (1,-1), up to rounding of
    // cos(π/2). Equal start and end give azimuth 0, so the move runs along +X.
    if (offset < 0.0)
        angel = Math.PI;

    sweptX.argvalue = Math.abs(offset) * Math.cos(angel);
    sweptY.argvalue = Math.sin(angel) * Math.abs(offset);

    double aRefAzi = getAzimuth(startX, startY, endX, endY);
    double temx = sweptX.argvalue.doubleValue();

    sweptX.argvalue = Math.cos(aRefAzi) * temx - Math.sin(aRefAzi) * sweptY.argvalue;
    sweptY.argvalue = (sweptY.argvalue) * Math.cos(aRefAzi) + Math.sin(aRefAzi) * temx;

    sweptX.argvalue = sweptX.argvalue + baseX;
    sweptY.argvalue = sweptY.argvalue + baseY;
}


/**
 * 计算平面上两点间距离
 * 
 * @param p1
 * @param p2
 * @return
 */
public static double getDistance(MyPoint p1, MyPoint p2) {
    return Math.sqrt((p1.X - p2.X) * (p1.X - p2.X) + (p1.Y - p2.Y)
            * (p1.Y - p2.Y));
}

/**
 * 计算直线交点
 * <p>
 * Line_1<br/>
 * Line_2<br/>
 * </p>
 * 注意：平行时返回未赋值的点
 * @return 返回交点
 */
public static MyPoint getLineIntersect(MyLine lin1, MyLine lin2) {
    MyPoint p = new MyPoint();
    double denom = lin1.getA() * lin2.getB() - lin2.getA()
            * lin1.getB();
    // Parallel lines get the fresh MyPoint exactly as its constructor built it, and the return
    // value alone cannot tell it from a real intersection.
    if (Math.abs(denom) < 1e-13) {
        return p;
    } else {
        p.X = (lin2.getC() * lin1.getB() - lin1.getC() * lin2
                .getB())
                / denom;
        p.Y = (lin2.getA() * lin1.getC() - lin1.getA()
                * lin2.getC())
                / denom;

        return p;
    }
}

/**
 * 计算两条直线的夹角
 * <p>
 * line 和 line2的先后会反转结果的符号
 * 
 * @param line
 *            线1
 * @param line2
 *            线2
 * @return 返回两条直线的夹角（弧度）
 */
public static double getLineAngle(MyLine line, MyLine line2) {
    double n = 0;// 相差角
    double line_1_k = line.getK();
    double line_2_k = line2.getK();
    // A NaN slope is treated as a vertical line. Results come from asin and so lie in [-π/2, π/2].
    // Example: slopes 0 then 1 give asin(1/√2) = π/4, and swapping them gives -π/4.
    if (Double.isNaN(line_1_k)) // 线1竖着的
    {
        if (Double.isNaN(line_2_k))// 两线都竖着的，平行
            return n;
        if (line_2_k == 0) // 相差90°
            return Math.PI / 2;
        n = Math.asin(-1 / line_2_k
                / Math.sqrt(1 / (line_2_k * line_2_k) + 1));
        return n;// 注意要用 asin；acos(-1/k^2+1)是直线1与线2的夹角,我们应该返回1与2需要旋转到彼此重合的角度。

    } else {
        if (Double.isNaN(line_2_k))// 线2竖着的
        {
            n = Math.asin(1
                    / Math.sqrt(line_1_k * line_1_k + 1));
            return n;
        }
        n = Math.asin((line_2_k - line_1_k)
                / ((Math.sqrt(line_1_k * line_1_k + 1)) * (Math
                        .sqrt(line_2_k * line_2_k + 1))));
        return n;
    }
}

/**
 * 计算点到直线的距离 <b>注意：这里没有区分距离是 + 还是 -！</b>
 * 
 * @param line
 * @param p
 * @return 返回垂线距离
 */
public static double getPoint2LineDistance(MyLine line, MyPoint p) {
    double dis = 0;
    // Example: A=1, B=-1, C=0 (the line y = x) and point (1,0) give 1/√2. If A and B are both
    // zero, this divides by zero.
    dis = Math.abs((line.getA() * p.X + line.getB() * p.Y + line
            .getC()))
            / Math
                    .sqrt((line.getA() * line.getA() + line.getB()
                            * line.getB()));
    return dis;
}

/**
 * 计算经过点P并与直线垂直的垂线
 * <p>
 * 注意与Y轴重合的那条线，求垂线，算法会被引向 竖直与水平 直线的条件
 * </p>
 * 
 * @param line
 * @param p
 * @return
 */
public static MyLine getPlumbLine(MyLine line, MyPoint p) {
    MyLine pl = new MyLine();
    // 获得平面上垂直于直线的垂线方程
    double line_k = line.getK();
    if (Double.isNaN(line_k)) {// 是竖线，垂线为水平
        pl = new MyLine(p, 0);
    } else if (line_k != 0) {
        // Slope -1/k, with the intercept chosen so the line passes through p. Example: k=2 and
        // p(1,1) give slope -0.5 and intercept 1.5.
        pl = new MyLine(-1 / line.getK(), p.Y
                - p.X * (-1 / line.getK()));
    } else
        pl = new MyLine(p, p);
    return pl;
}

/**
 * 计算经过P点并与指定线平行的平行线
 * 
 * @param line
 * @param p
 * @return 返回平行线
 */
public static MyLine getParallelLine(MyLine line, MyPoint p) {
    MyLine pl = new MyLine();
    double line_k = line.getK();
    if (Double.isNaN(line_k))// 线竖着的，返回的也是竖着的
    {
        pl = new MyLine(p, p);
    } else {
        pl = new MyLine(line.getK(), p.Y - p.X
                * line.getK());
    }
    return pl;
}

/**
 * 计算与指定线相距hDis的平行线
 * 
 * @param line
 *            指定的已知线
 * @param hDis
 *            移动距离
 * @param index
 *            true 常数项加，false 常数项减
 * @return 返回平行线
 */
public static MyLine getParallelLine(MyLine line, double hDis,
        boolean index) {
    double i = index ? 1 : -1;

    // Scaling by √(A²+B²) makes hDis a true distance even when the coefficients are not
    // normalised. Example: 3x + 4y + 0 = 0 with hDis 2 and index true gives C = 10, and |10|/5 =
    // 2. Increasing C moves the line against the (A,B) normal.
    double tmpDis = i
            * hDis
            * Math
                    .sqrt(line.getA() * line.getA() + line.getB()
                            * line.getB());

    return new MyLine(line.getA(), line.getB(), line.getC()
            + tmpDis);
}

/**
 * 计算点P沿line线方向移动hDis后的点
 * 
 * @param line
 *            参考线
 * @param p
 *            计算参考点
 * @param hDis
 *            距离
 * @param direction
 *            1 沿正方向，其他 沿反方向
 * @return
 */
public static MyPoint getPointOnLine(MyLine line, MyPoint p,
        double hDis, int direction) {

    MyPoint p2 = new MyPoint();
    double m = Double.isNaN(line.getK()) ? Math.PI / 2 : Math
            .atan(line.getK());
    // Folding atan into [0, π) gives the positive direction a non-negative Y step: upward, or +X
    // for a horizontal line. Example: slope -1 gives 3π/4, so direction 1 moves toward -X and +Y.
    // Vertical lines (NaN slope) use π/2.
    m = m < 0 ? Math.PI + m : m;

    if (direction == 1) {
        p2.X = p.X + (Math.cos(m)) * hDis;
        p2.Y = p.Y + (Math.sin(m)) * hDis;
    } else {
        p2.X = p.X - (Math.cos(m)) * hDis;
        p2.Y = p.Y - (Math.sin(m)) * hDis;
    }

    return p2;
}

/**
 * 计算多边形的面积
 * 
 * @param po
 * @return 点数少于3时返回-1
 */
public static double getPolygonArea(MyPoint[] po) {

    double area = 0;
    int count = po.length;
    // -1 flags fewer than three points; a null array throws at po.length before this.
    if (count < 3) {
        return -1;
    } else {
        for (int i = 0; i < count; i++) {
            // Shoelace sum; the modulo closes the ring from the last point back to the first.
            // Repeating the first point at the end of the input only adds a zero term. Example:
            // (0,0),(1,0),(1,1),(0,1) sums to 2, area 1.
            area += (po[i].X * po[(i + 1) % count].Y - po[(i + 1)
                    % count].X * po[i].Y);
        }
        // abs drops orientation, so clockwise and counterclockwise orders give the same area.
        // Self-intersecting outlines give a net value.
        return Math.abs(area / 2);
    }
}

/**
 * 判闰年
 * 
 * @param year
 *            年份
 * @return 如果是闰年返回true
 */
public static boolean isLeapYear(int year) {

    boolean isLeapYear = false;
    // Example: 1900 is not a leap year; 2000 and 2024 are.
    if (year % 100 == 0) {// 整百逢400闰
        if (year % 400 == 0)
            isLeapYear = true;
    } else if (year % 4 == 0)// 闰年
        isLeapYear = true;
    return isLeapYear;
}


/**
 * 计算日照高度角与日照方位角
 * <p>
 * 角度参数与结果单位均为弧度
 * </p>
 * 
 * @param wd
 *            纬度
 * @param jd
 *            经度
 * @param sunTime
 *            计算时的时间
 * @param zone
 *            时区（小时）
 * @param hAngel
 *            计算后 的高度角
 * @param oAngel
 *            计算后 的方位角
 */
public static void calSunPos(double wd, double jd, Calendar sunTime,
        double zone, RefObject<Double> hAngel, RefObject<Double> oAngel) {
    // 按时区修正后的时刻
    Calendar zoneTime = Calendar.getInstance();
    // zone is in hours, and the cast to long drops fractional milliseconds. zoneTime uses the
    // default time zone from Calendar.getInstance, so its hour and minute fields are read in that
    // zone.
    zoneTime.setTimeInMillis(sunTime.getTimeInMillis()
            - (long) (3600.0 * zone * 1000.0));

    double xoxo = 79.6764 + 0.2422 * (sunTime.get(Calendar.YEAR) - 1985)
            - (int) ((sunTime.get(Calendar.YEAR) - 1985) / 4.0);

    // This is the day of year plus a fraction of the day, read from sunTime's own fields. jd is in
    // radians and is converted to degrees, and dividing by 15 gives hours.
    double days = sunTime.get(Calendar.DAY_OF_YEAR)
            + (sunTime.get(Calendar.HOUR_OF_DAY)
            + sunTime.get(Calendar.MINUTE) / 60.0
            + -UnitTrans.radianToDegree(jd) / 15.0) / 24.0;

    days = (days - xoxo) * (2 * Math.PI) / 365.2422;
    // Declination in degrees from a trigonometric series in days; it is converted to radians
    // below.
    double dec = 0.3723 + 23.2567 * Math.sin(days) + 0.1149
            * Math.sin(2 * days) - 0.1712 * Math.sin(3 * days) - 0.7580
            * Math.cos(days) + 0.3656 * Math.cos(2 * days) + 0.0201
            * Math.cos(3 * days); // C9 赤纬角°

    dec = UnitTrans.degreeToRadian(dec);

    // Et is in minutes, hence the division by 60 below.
    double Et = 0.0028 - 1.9857 * Math.sin(days) + 9.9059
            * Math.sin(2 * days) - 7.0924 * Math.cos(days) - 0.6882
            * Math.cos(2 * days); // F5 求时差

    // t is the hour angle in hours, zero at solar noon. Multiplying by 15 turns hours into
    // degrees.
    double t = Et / 60.0
            + ((zoneTime.get(Calendar.MINUTE) + UnitTrans.radianToDegree(jd) * 4) / 60.0
            + zoneTime.get(Calendar.HOUR_OF_DAY)) - 12.0;// C21
    t = UnitTrans.degreeToRadian(t * 15.0);
    double sin_alt = Math.sin(dec) * Math.sin(wd);

    // sin(alt) = sin(dec)·sin(lat) + cos(dec)·cos(t)·cos(lat).
    sin_alt = sin_alt + Math.cos(dec) * Math.cos(t) * Math.cos(wd);
    // 高度角 C25
    double alt = Math.asin(sin_alt);

    hAngel.argvalue = alt;

    double cos_az = Math.cos(alt);

    // This divides by cos(alt)·cos(wd), so a sun at the zenith or a latitude of ±π/2 divides by
    // zero.
    cos_az = (-(sin_alt * Math.sin(wd) - Math.sin(dec)))
            / (cos_az * Math.cos(wd)); // =(-1*(C25*SIN(B25*C$3/6)-C$9))/(B26*COS(B25*C$3/6))

    // sin_az is a ratio used only for its sign and for the huge-value tests below. It is not a
    // true sine.
    double sin_az = Math.sin(t) / (Math.cos(t) * Math.sin(wd) - Math.tan(dec) * Math.cos(wd));
    double az = Math.acos(cos_az);

    // If no branch matches, oAngel keeps the caller's value. That happens, for instance, when
    // cos_az is NaN, or when sin_az is exactly 0 with cos_az strictly between -1 and 1.
    if (cos_az == 0 && sin_az >= 9.99999999E08)
        oAngel.argvalue = Math.PI / 2;
    else if (cos_az == 0 && sin_az <= -9.99999999E08)
        oAngel.argvalue = Math.PI + Math.PI / 2;
    else if (cos_az == 1.0)
        oAngel.argvalue = 0.0;
    else if (cos_az == -1)
        oAngel.argvalue = Math.PI;
    else if (cos_az > 0 && sin_az > 0)
        oAngel.argvalue = az;
    else if (cos_az > 0 && sin_az < 0)
        oAngel.argvalue = Math.PI * 2 - az;
    else if (cos_az < 0 && sin_az < 0)
        // 第三象限
        oAngel.argvalue = az;
    else if (cos_az < 0 && sin_az > 0)
        // 第四象限
        oAngel.argvalue = Math.PI * 2 - az;
}

}
