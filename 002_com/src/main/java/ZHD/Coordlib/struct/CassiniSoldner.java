/*
 * Converts between latitude/longitude in radians and Cassini-Soldner easting (X) and northing (Y)
 * on an ellipsoid given by its semi-major axis and inverse flattening. The constructor precomputes
 * eccentricity terms, series coefficients and the meridian arc at the origin latitude, and the
 * transform methods only read these fields. Results come back through RefObject out-parameters.
 * Northing is measured from the origin latitude: TransformValue subtracts MOrigin and both reverse
 * methods add it back.
 */
package ZHD.Coordlib.struct;

import com.meldara.core.data.RefObject;

import java.io.Serializable;

public class CassiniSoldner implements Serializable
{
	public static final double HalfPi = Math.PI / 2;
	public static final double QuarterPi = Math.PI / 4;
	protected double MOriginYOffset;

	/**
	 * First eccentricity squared; an inverse flattening of 300 gives 1 - (299/300)^2 ≈ 0.0066556.
	 */
	protected double ESq;
	/**
	 * Second eccentricity squared, (a² - b²) / b², used for the C term in TransformValue.
	 */
	protected double ESecSq;
	protected double E;
	protected double EHalf;
	protected double MajorAxis;

	protected double NaturalOrigin_Lat; // rad
	protected double NaturalOrigin_Lon; // rad

	protected double MLineCoef1;
	protected double MLineCoef2;
	protected double MLineCoef3;
	protected double MLineCoef4;

	protected double MLineCoef1Major; // MLineCoef1 * MajorAxis
	/**
	 * Meridian arc length from the equator to the origin latitude, in the units of MajorAxis, so
	 * the origin itself maps to northing 0.
	 */
	protected double MOrigin;

	protected double OneMinusESq;
	protected double OneMinusESqSqrt;
	/**
	 * LatLineCoef1 to LatLineCoef4 are footpoint-latitude series coefficients in powers of e1,
	 * shared by both reverse methods.
	 */
	protected double LatLineCoef1;
	protected double LatLineCoef2;
	protected double LatLineCoef3;
	protected double LatLineCoef4;

	/**
	 * Inverse_Flattening is expected to be above 1; at exactly 1 the semi-minor axis is zero and
	 * ESecSq divides by zero.
	 */
	public CassiniSoldner(double OriginLat, double OriginLon, double Inverse_Flattening, final double SemiMajor_Axis_des)
	{
		double eSq = 1 - Math.pow((1 - 1.0 / Inverse_Flattening), 2);
		double SemiMinorAxis = ((Inverse_Flattening - 1) / Inverse_Flattening) * SemiMajor_Axis_des;
		ESq = eSq;
		ESecSq = (SemiMajor_Axis_des * SemiMajor_Axis_des - SemiMinorAxis * SemiMinorAxis) / (SemiMinorAxis * SemiMinorAxis);
		E = (ESq * ESq);
		EHalf = E / 2;
		MajorAxis = SemiMajor_Axis_des;
		NaturalOrigin_Lat = OriginLat;
		NaturalOrigin_Lon = OriginLon;
		double ESq3 = (ESq * ESq * ESq);
		double ESq2 = (ESq * ESq);
		MLineCoef1 = 1 - ESq / 4 - 3 * ESq2 / 64 - 5 * ESq3 / 256;
		MLineCoef2 = 3 * ESq / 8 - 3 * ESq2 / 32 - 45 * ESq3 / 1024;
		MLineCoef3 = 15 * ESq2 / 256 + 45 * ESq3 / 1024;
		MLineCoef4 = 35 * ESq3 / 3072;

		MLineCoef1Major = MLineCoef1 * MajorAxis;
		// This must run after MajorAxis and ESq are assigned, because GetM reads both.
		MOrigin = GetM(NaturalOrigin_Lat); // use MOrigin to Remove Y Offsets

		OneMinusESq = (1 - ESq);
		OneMinusESqSqrt = Math.sqrt(OneMinusESq);
		// e1 = (1 - sqrt(1 - e²)) / (1 + sqrt(1 - e²)), the base of the footpoint series.
		double e1 = (1.00 - OneMinusESqSqrt) / (1.00 + OneMinusESqSqrt);
		double e1Sq = (e1 * e1);
		double e1Cu = e1Sq * e1;
		double e1Qu = e1Cu * e1;
		LatLineCoef1 = 3.00 / 2.00 * e1 - 27.00 / 32.00 * e1Cu;
		LatLineCoef2 = 21.00 / 16.00 * e1Sq - 55.00 / 32.00 * e1Qu;
		LatLineCoef3 = 151.00 / 96.00 * e1Cu - 1097.00 / 512 * e1Qu;
		LatLineCoef4 = 2.00 * e1Qu;
	}

	/// <summary>
	/// Retrieves the M value for the given latitude
	/// </summary>
	public final double GetM(double Lat)
	{
		// Recomputes the series coefficients from ESq rather than reading the MLineCoef fields. At
		// Lat 0 every sine term and the linear term vanish, so M is 0.
		return MajorAxis * ((1 - ESq / 4 - 3 * ESq * ESq / 64 - 5 * ESq * ESq * ESq / 256) * Lat
				- (3 * ESq / 8 + 3 * ESq * ESq / 32 + 45 * ESq * ESq * ESq / 1024) * Math.sin(2 * Lat)
				+ (15 * ESq * ESq / 256 + 45 * ESq * ESq * ESq / 1024) * Math.sin(4 * Lat)
				- 35 * ESq * ESq * ESq / 3072 * Math.sin(6 * Lat));
	}

	public final void TransformValue(double Lat, double Long, RefObject<Double> Y, RefObject<Double> X)
	{
		double sinLat = Math.sin(Lat);
		// Prime-vertical radius of curvature; it equals MajorAxis at the equator.
		double v = MajorAxis / Math.sqrt(1.0 - ESq * sinLat * sinLat);

		// A is zero on the central meridian, so X is 0 there. At the origin point GetM(Lat) equals
		// MOrigin, so Y is 0 as well.
		double A = (Long - NaturalOrigin_Lon) * Math.cos(Lat);
		double T = Math.tan(Lat) * Math.tan(Lat);
		double C = ESecSq * Math.cos(Lat) * Math.cos(Lat);
		X.argvalue = A * v * (1 - (1.0 / 6 + 1.0 / 120 * ((8 - T + 8 * C) * A * A)) * (T * A * A));
		Y.argvalue = GetM(Lat) - MOrigin + v * Math.tan(Lat) * A * A * (1.0 / 24 * ((5 - T + 6 * C) * A * A) + 0.5); // northing relative to the natural origin
	}

	public final void ReverseValue(double Y, double X, RefObject<Double> Lat, RefObject<Double> Long)
	{
		double ESq2 = ESq * ESq;
		double ESq3 = ESq * ESq2;
		// Rectifying latitude mu, found by inverting M ≈ MajorAxis·MLineCoef1·mu after turning Y
		// back into an arc measured from the equator.
		double BiVal = (MOrigin + Y) / ((1 - ESq / 4 - 3 * ESq2 / 64 - 5 * ESq3 / 256) * MajorAxis);
		double e1 = (1.00 - OneMinusESqSqrt) / (1.00 + OneMinusESqSqrt);
		// footpoint latitude
		double M1 = LatLineCoef1 * Math.sin(2 * BiVal) + BiVal + LatLineCoef2 * Math.sin(4 * BiVal) + LatLineCoef3 * Math.sin(6 * BiVal) + LatLineCoef4 * Math.sin(8 * BiVal);
		double sinM1 = Math.sin(M1);
		double c1 = 1.00 - ESq * sinM1 * sinM1;
		double N1 = MajorAxis / Math.sqrt(c1);
		double R1 = MajorAxis * OneMinusESq / Math.pow(c1, 1.50);
		double t1 = Math.tan(M1);
		double T1 = t1 * t1;
		// Equivalent to X / N1, since sqrt(c1) / MajorAxis is 1 / N1.
		double D = Math.sqrt(c1) * X / MajorAxis;
		double D2 = D * D;
		double Br = (1 + 3 * T1) * D2;
		Lat.argvalue = M1 - (0.5 - 1.0 / 24.0 * Br) * (N1 * t1 / R1 * D2);
		Long.argvalue = NaturalOrigin_Lon + (D - T1 * D2 * D * (1.0 / 3.0 - Br / 15)) / Math.cos(M1);
	}

	//基于 X/Easting   的反变换函数
	public final void ReverseValue1(double Y, double X, RefObject<Double> Lat, RefObject<Double> Long)
	{
		// Same rectifying latitude as in ReverseValue, using the cached MLineCoef1Major product.
		double M1 = (MOrigin + Y) / MLineCoef1Major;
		M1 = LatLineCoef1 * Math.sin(2 * M1) + M1 + LatLineCoef2 * Math.sin(4 * M1) + LatLineCoef3 * Math.sin(6 * M1) + LatLineCoef4 * Math.sin(8 * M1);
		double Lat1 = M1;
		double T = Math.tan(Lat1);
		double T2 = T * T;
		double L = 1 - (ESq * Math.sin(Lat1) * Math.sin(Lat1));

		double D = Math.sqrt(L) * X / MajorAxis;
		double d2 = D * D;
		double G = (1 + 3 * T2) * d2;
		// T·L / OneMinusESq is N1·t1 / R1 simplified, because N1 / R1 reduces to c1 / (1 - e²).
		Lat.argvalue = Lat1 - T * L / OneMinusESq * d2 * ((0.5) - G / 24.0);
		Long.argvalue = (D - T2 * d2 * D * (1.0 / 3.0 - G / 15.0)) / Math.cos(Lat1) + NaturalOrigin_Lon;
	}
}
