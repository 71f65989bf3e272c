/*
 * Keeps one ellipsoid (semi-major axis A, inverse flattening F, squared first eccentricity E1) and
 * an origin B0, L0, H0 in static fields, and turns them into corrections for an enlarged, shifted
 * or reshaped ellipsoid. Init must run first, because every Get method reads only these statics
 * and the stored ExpandMethod, so one set of parameters is active for the whole class. GetDeltaA
 * and GetDeltaF give the change of axis and flattening. GetDeltaB, GetDeltaL and GetDeltaH give
 * the change of a point's latitude, longitude and height, and the morph branches of B and H reuse
 * GetDeltaA and GetDeltaF.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
 坐标系扩参类
*/
public final class EllipsoidExpand implements Serializable
{
	/** 长半轴 */
	public static double A=0;
	/** 扁率倒数 */
	public static double F=0;
	/** 第一偏心率的平方 */
	public static double E1=0;
	public static double B0=0;
	public static double L0=0;
	public static double H0=0;
	/**
	 * Starts as unknow, so before Init GetDeltaB, GetDeltaL and GetDeltaH give 0, while GetDeltaA
	 * falls to its last branch, which with the zero defaults also gives 0.
	 */
	private static ExpandMethod expandmethod=ExpandMethod.unknow;

	public EllipsoidExpand()
	{
	}

	public static void Init(double a,double f,double b0,double l0,double h0,ExpandMethod expandmethod1)
	{
		// F is inverse flattening, so b = a(1 − 1/f) is the semi-minor axis and E1 = (a² − b²)/a²;
		// for example a = 1 and f = 2 give b = 0.5 and E1 = 0.75. B0 and every B argument go
		// straight into Math.sin, so they are in radians.
		A=a;F=f;double b=(f - 1)/f*a;E1=(a*a - b*b)/(a*a);B0=b0;L0=l0;H0=h0;
		expandmethod=expandmethod1;
	}

	public static double GetDeltaA()
	{
		double functionReturnValue = 0;
		if (expandmethod == ExpandMethod.expand)
		{
			functionReturnValue = H0*Math.sqrt(1 - E1*Math.sin(B0)*Math.sin(B0));
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			functionReturnValue = 0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			// n0 is the prime-vertical radius a/√(1 − E1·sin²B0) at the origin latitude.
			double n0 = A/Math.sqrt(1 - E1*Math.sin(B0)*Math.sin(B0));
			// Returns the new semi-major axis minus A, so 0 means the axis is unchanged.
			functionReturnValue = Math.sqrt(1-E1 * n0 * Math.sin(B0) * Math.sin(B0)/(n0 + H0))* (n0+H0) -A;
		}
		else
		{
			// Reached for unknow and any other method value; it scales H0 by (1 − E1·sin²B0)/√(1 −
			// E1).
			functionReturnValue = (1 - E1 * Math.sin(B0)* Math.sin (B0)) / (Math.sqrt(1-E1))* H0;
		}
		return functionReturnValue;
	}

	public static double GetDeltaF()
	{
		double functionReturnValue = 0;
		if (expandmethod == ExpandMethod.expand)
		{
			functionReturnValue = 0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			functionReturnValue = 0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double n0 = A/Math.sqrt(1 - E1*Math.sin(B0)*Math.sin(B0));
			// New flattening minus the current 1/F; expand and translation keep the flattening, so
			// they return 0.
			functionReturnValue = 1 - Math.sqrt(1 - E1*n0/(n0 + H0)) -1/F;
		}
		return functionReturnValue;
	}

	/**
	 * B坐标的改正值
	 * @param B
	 * @param L
	 * @param H
	 * @return
	 */
	public static double GetDeltaB(double B,double L,double H)
	{
		double functionReturnValue = 0;
		// With no height offset, every method yields 0 and the ellipsoid terms are skipped.
		if (H0 != 0)
		{
			if (expandmethod == ExpandMethod.expand)
			{
				double ad = (A / Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B)));
				functionReturnValue = E1 * ad * Math.sin(B) * Math.cos(B) / ( A * (1.0 - E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B)* Math.sin(B)),3))+ H0 ) / A  * GetDeltaA();
			}
			else if (expandmethod == ExpandMethod.translation)
			{
				// xc, yc and zc form a shift vector of length H0 along (cos B0·cos L0, cos B0·sin
				// L0, sin B0); GetDeltaL and GetDeltaH build the same vector.
				double xc=H0* Math.cos(B0)*Math.cos(L0);
				double yc=H0* Math.cos(B0)*Math.sin(L0);
				double zc=H0* Math.sin(B0);
				double ad = A / Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B));
				functionReturnValue = xc* (- Math.sin(B)* Math.cos(L) / (H0+ A * (1.0- E1) / Math.sqrt(Math.pow((1- E1 * Math.sin(B)* Math.sin(B)),3))))-yc* (Math.sin(B)* Math.sin(L) / (H0+ A * (1.0 - E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B) * Math.sin(B)),3))))+Math.cos(B)/ (A * (1.0- E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B)* Math.sin(B)),3))+H0)*zc;
			}
			else if (expandmethod == ExpandMethod.morph)
			{
				double ad = A / (Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B)));
				// al is the meridian radius a(1 − E1)/(1 − E1·sin²B)^1.5; al + H0 is the divisor
				// of both latitude terms.
				double al = A * (1.0 - E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B)*Math.sin(B)),3));
				// Adds the axis term, driven by GetDeltaA, to the flattening term, driven by
				// GetDeltaF.
				functionReturnValue = E1 * ad * Math.sin(B) * Math.cos(B) / (al+ H0) / A * GetDeltaA() + (2.0 - E1 * Math.sin(B) * Math.sin(B)) * al * Math.sin(B) * Math.cos(B) / (al +H0) / (1.0 -1.0/F) * GetDeltaF();
			}
			else if (expandmethod == ExpandMethod.unknow)
			{
				functionReturnValue = 0;
			}
			else
			{
				double d = (1 - E1 * Math.sin(B)* Math.sin(B));
				double ds = (A * (1.0 - E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B) * Math.sin(B)),3)));
				double a = A / d;
				functionReturnValue = E1 * a * Math.sin(B) * Math.cos(B) / (ds + H0) / A * GetDeltaA();
			}
		}
		else
		{
			functionReturnValue = 0;
		}
		return functionReturnValue;
	}

	public static double GetDeltaL(double B,double L,double H)
	{
		double functionReturnValue = 0;
		if (expandmethod == ExpandMethod.expand)
		{
			functionReturnValue = 0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double xc=H0* Math.cos(B0)*Math.cos(L0);
			double yc=H0* Math.cos(B0)*Math.sin(L0);
			double zc=H0* Math.sin(B0);
			double ad = (A / Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B)));
			// Only the X and Y parts of the shift move longitude, divided by (ad + H0)·cos B, the
			// radius of the parallel.
			functionReturnValue =xc* (- Math.sin(L)/ (H0+ad)/Math.cos(B))+yc* (Math.cos(L)/ (H0+ad)/Math.cos(B));
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			functionReturnValue = 0;
		}
		else if (expandmethod == ExpandMethod.unknow)
		{
			functionReturnValue = 0;
		}
		else
		{
			functionReturnValue = 0;
		}
		return functionReturnValue;
	}

	public static double GetDeltaH(double B,double L,double H)
	{
		double functionReturnValue = 0;
		if (expandmethod == ExpandMethod.expand)
		{
			double ad = (A / Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B)));
			functionReturnValue = ad*(E1 *Math.sin(B) *Math.sin(B)-1)/A*GetDeltaA();
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double xc=H0* Math.cos(B0)*Math.cos(L0);
			double yc=H0* Math.cos(B0)*Math.sin(L0);
			double zc=H0* Math.sin(B0);
			// The height change is the shift vector projected onto the direction (cos B·cos L, cos
			// B·sin L, sin B).
			functionReturnValue = xc* ( Math.cos(B)* Math.cos(L))+yc* ( Math.cos(B)* Math.sin(L))+Math.sin(B)*zc;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double ad = (A / Math.sqrt(1 - E1*Math.sin(B)*Math.sin(B)));
			double al = A * (1.0 - E1) / Math.sqrt(Math.pow((1 - E1 * Math.sin(B)*Math.sin(B)),3));
			functionReturnValue = ad*(E1 *Math.sin(B) *Math.sin(B)-1)/A*GetDeltaA()+al*(1-E1*Math.sin(B)*Math.sin(B))*Math.sin(B)*Math.sin(B) / (1.0 - 1.0/F) * GetDeltaF();
		}
		else if (expandmethod == ExpandMethod.unknow)
		{
			functionReturnValue = 0;
		}
		else
		{
			// Default branch: minus the value of GetDeltaA's last branch, times (1 − E1·sin²B).
			functionReturnValue =- ((1 - E1 * Math.sin(B0)*Math.sin(B0)) / Math.sqrt(1-E1)*H0)*(1-E1 * Math.sin(B) * Math.sin(B));
		}
		return functionReturnValue;
	}

}
