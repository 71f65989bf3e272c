/*
 * Static plane-geometry helpers over MathPoint and MathLine: spaced points along a segment, a
 * third point from two base points by distances or by base angles, projection by angle and
 * distance, perpendiculars, intersections, point-to-line distance, distance and azimuth. Results
 * are either returned or written into MathPoint and List objects the caller passes in. pjPtsAngle
 * turns its two angles into side lengths and delegates to pjPtsDis.
 */
package com.meldara.utils.math;

import java.util.List;

public class GeoCalculator {
	/**
	 * 由起始点，终止点，确定中间加密点
	 * 
	 * @param p1
	 *            ：开始点;
	 * @param p2
	 *            :结束点
	 * @param CurSecquences
	 *            ：中间点序列
	 * @param interval
	 *            ：等距的间隔
	 * @return 是否加密成功（间隔数超过100时失败）
	 **/
	public static boolean pjPtsItv(MathPoint p1, MathPoint p2, List<MathPoint> CurSecquences, double interval)
	{
		// n is the segment length divided by interval, rounded. For example, (0,0) to (3,4) at
		// interval 1 gives n = 5, and the loop appends (0.6,0.8) through (2.4,3.2), never the end
		// points.
		long n = Math.round(Math.sqrt((p1.X - p2.X) * (p1.X - p2.X) +
				(p1.Y - p2.Y) * (p1.Y - p2.Y))/interval);
		if (n > 100)
		{
			return false;
		}
		double l12;
		// Direction is measured from the +Y axis toward +X, which is why the loop uses sin for X
		// and cos for Y.
		if (p1.Y != p2.Y)
			l12 = Math.atan2((p2.X - p1.X) , (p2.Y - p1.Y));
		else
			l12 = (p2.X >= p1.X) ? Math.PI / 2 : -Math.PI / 2;
		// Points are appended to whatever the list already holds; the false return happens before
		// any append.
		for (int i = 1; i < n; i++)
		{
			MathPoint ptt = new MathPoint();
			ptt.X = i * interval * Math.sin(l12) + p1.X;
			ptt.Y = i * interval * Math.cos(l12) + p1.Y;
			CurSecquences.add(ptt);
		}

		return true;
	}
	/**
     * 由起始点p1，终止点p2，终端点角度l1,l2，确定中间点
     * @param p1
     * @param p2
     * @param p
     * @param l1
     * @param l2
     * @return 是否求得中间点
     */
    public static boolean pjPtsAngle(MathPoint p1,MathPoint p2,MathPoint p,double l1,double l2)
    {
        double l = Math.PI - l2 - l1;
        if (l <= 0.0000000001)
           return false;
        double d1 = Math.sqrt((p1.X-p2.X)*(p1.X-p2.X)+(p1.Y-p2.Y)*(p1.Y-p2.Y));
        // By the law of sines, the side opposite the angle l1 at p1 runs from p to p2, so the two
        // lengths go to pjPtsDis swapped. For example, p1 (0,0), p2 (2,0) and both angles π/3 give
        // p = (1, −1.732).
        double dl1 = (d1 * Math.sin(l1))/Math.sin(l);
        double dl2 = (d1 * Math.sin(l2))/Math.sin(l);

        if (pjPtsDis(p1, p2, p, dl2, dl1)){
        	return true;
        }
    	return false;
    }

	/**
	* 由两点及到两点的已知距离确定第三点
	* 
	* @param p1
	*            ：开始点;
	* @param p2
	*            :结束点
	* @param p
	*            ：中间点
	* @param l1
	*            ：中间点到起始点的距离
	* @param l2
	*            ：中间点到结束点的距离
	* @return 是否有解
	* 
	**/                                                 
	public static boolean pjPtsDis(MathPoint p1, MathPoint p2, MathPoint p,
	    double l1, double l2)
	{
		double a, b, c, d, d1, d2;
		d1 = Math.sqrt((p1.X - p2.X) * (p1.X - p2.X) +
			(p1.Y - p2.Y) * (p1.Y - p2.Y));
		
		// By the cosine rule, a and b are the distances from p1 and from p2 to the foot of the
		// perpendicular from p, and c is the squared height of p.
		a = (d1 * d1 + l1 * l1 - l2 * l2) / (2 * d1);
		b = (d1 * d1 + l2 * l2 - l1 * l1) / (2 * d1);
		c = l1 * l1 - a * a;
		// If there is no positive height, or the value is NaN because p1 and p2 coincide, the
		// method returns false and leaves p unchanged.
		if (c > 0)
		{
	
			c = (Math.sqrt(c));
		}
		else
		{
			return false;
		}
		d = b / d1;
		d2 = c / d1;
		c = a / d1;
		// The height is applied along (dy, −dx), so only one of the two mirror-image solutions is
		// produced.
		p.X = (p1.X * d + p2.X * c + (p2.Y - p1.Y) * d2);
		p.Y = (p1.Y * d + p2.Y * c + (p1.X - p2.X) * d2);

		return true;
	}
	
    /**
     * 由一点和角度，距离，确定另一点
     * @param p
     * @param p1
     * @param l
     * @param ang
     */
    public static void pjPtAngleDis(MathPoint p,MathPoint p1,double l,double ang)
    {
    	// ang counts counterclockwise from +X, the same convention getAzi returns.
    	p1.X = l * Math.cos(ang) + p.X;
    	p1.Y = l * Math.sin(ang) + p.Y;
    }

    /**
     * 由直线求垂线
     * @param line
     * @param p
     */
    public static MathLine plumbLine(MathLine line, MathPoint p)
    {
        MathLine retu = new MathLine();
        // For a vertical line K is −Infinity, so −1/K is 0 and the result is y = p.Y. A zero slope
        // instead builds the vertical line x = p.X.
        if (line.getK() != 0)
        {
            retu = new MathLine(-1 / line.getK(), p.Y - p.X * (-1 / line.getK()));
        }
        else
        {
            retu = new MathLine(p,p);
        }
        return retu;
    }

    /**
     * 直线相交
     * @param line1
     * @param line2
     */
    public static MathPoint lineIntersect(MathLine line1, MathLine line2)
    {
    	MathPoint temp = new MathPoint();
        double det = line1.getA() * line2.getB() - line2.getA() * line1.getB();
        // Parallel or identical lines leave the point at (0,0), the same result as a real crossing
        // at the origin.
        if (Math.abs(det) < 1e-13)
        {
            // 平行线，返回原点
        }
        else
        {
            temp.X = (line1.getB() * line2.getC() - line2.getB() * line1.getC()) / det;
            temp.Y = (line2.getA() * line1.getC() - line1.getA() * line2.getC()) / det;
        }
        return temp;
    }
    /**
     * 点到直线距离
     * @param line
     * @param p
     */
    public static double point2LineDis(MathLine line, MathPoint p)
    {
        return Math.abs(line.getA() * p.X + line.getB() * p.Y + line.getC()) / Math.sqrt(line.getA() * line.getA() + line.getB() * line.getB());
    }


		/**
		* 由俩点求距离
		* 
		* @param x1
		*            ：开始点X;
		* @param y1
		*            ：开始点Y;
		* @param x2
		*            :结束点X
		* @param y2
		*            :结束点Y
		* @return 距离
		**/
		public static double dis(double x1, double y1, double x2, double y2) {
			double ax = x1 - x2;
			double ay = y1 - y2;
			return Math.sqrt(ax * ax + ay * ay);
		}
		
	
	/**
	 * 求(x1,y1)到(x2,y2)的方位角（弧度），两点重合时返回1
	 */
	public static double getAzi(double x1, double y1, double x2, double y2)
	        {
	            double retu = 1;
	            double dx, dy, m;
	            dx = x2 - x1;
	            dy = y2 - y1;
	            // The angle is counterclockwise from +X, in [0, 2π), and coincident points keep
	            // the initial 1. For example, (0,0) to (−1,1) takes the second branch: π/2 +
	            // acos(0.707) = 3π/4.
	            if ((dx != 0) || (dy != 0))
	            {
	                m = Math.pow((dx * dx + dy * dy), 0.5);
	                if (dx > 0 && dy >= 0)
	                {
	                    retu = Math.asin(dy / m);
	
	                }
	                if (dx <= 0 && dy >= 0)
	                {
	                    retu = Math.PI / 2 + Math.acos(dy / m);
	
	                }
	                if (dx <= 0 && dy <= 0)
	                {
	                    retu = Math.PI * 3 / 2 - Math.acos(Math.abs(dy) / m);
	
	                }
	                if (dx > 0 && dy < 0)
	                {
	                    retu = Math.PI * 3 / 2 + Math.asin(dx / m);
	
	                }
	            }
	            return retu;
	        }
	
}
