/*
 * Applies two parameterised corrections: a bilinear regression in latitude and longitude that
 * shifts geodetic coordinates and height, and a quadratic polynomial that maps plane coordinates
 * between two grids. When Coord.IsEncrypted is 1, each public method decrypts its parameter
 * object, uses it, and encrypts it again with the same key, so the caller's object changes in
 * place during the call. Results overwrite the RefObject arguments.
 */
package ZHD.Coordlib.struct;

import com.meldara.core.data.RefObject;

import java.io.Serializable;

/**
 马来西亚坐标系
*/
public class Malaysian implements Serializable
{
	/** 球面狭长带回归公式计算 */
	private static double CalZ(ParaPolyRegressionOne coef,double lat, double lng)
	{
	  return coef.A00 + coef.A01 * lat + coef.A10 * lng + coef.A11 * lng * lat;
	}

	/**
	 * 投影面多项式（正算）
	 */
	private static double Forward(ParaPolyFitOne coef,double x, double y)
	{
	return coef.R+coef.A1*x+coef.A2*y+x*y*coef.A3+x*x*coef.A4+y*y*coef.A5;
	}

	private static double Backward(ParaPolyFitOne coef,double x, double y)
	{
		return coef.R+coef.A1*x+coef.A2*y+x*y*coef.A3+x*x*coef.A4+y*y*coef.A5;
	}

	/**
	 * 球面多项式回归（正算）
	 * @param x 纬度 弧度
	 * @param y 经度 弧度
	 * @param z 高程异常
	 * @param para 参数
	 */
	public static void CalPolyRegForward(RefObject<Double> x,RefObject<Double> y,RefObject<Double> z,ParaPolyRegression para)
	{
		if(Coord.IsEncrypted==1)
			para.Decrypt(para.EncryptionPWD);
		// The regression is evaluated in degrees, while the inputs and the offsets added back are
		// in radians; N and E are divided by 30 and then converted from arc-seconds to radians.
		double lat=x.argvalue/ Math.PI*180;
		double lng=y.argvalue/ Math.PI*180;
		double N=CalZ(para.N.clone(), lat,lng);
		double E=CalZ(para.E.clone(),lat,lng);
		double U=CalZ(para.U.clone(),lat,lng);
		N=N/30.0/3600/180*Math.PI;
		E=E/30.0/3600/180*Math.PI;
		x.argvalue=x.argvalue+N;
		y.argvalue=y.argvalue+E;
		z.argvalue=z.argvalue+U;

		if(Coord.IsEncrypted==1)
			para.Encrypt(para.EncryptionPWD);
	}

	/**
	 * 球面多项式回归（反算）
	 * @param x 纬度 弧度
	 * @param y 经度 弧度
	 * @param z 高程异常
	 * @param para 参数
	 */
	public static  void CalPolyRegBackward(RefObject<Double> x,RefObject<Double> y,RefObject<Double> z,ParaPolyRegression para)
	{
		if(Coord.IsEncrypted==1)
			para.Decrypt(para.EncryptionPWD);
		double lat=x.argvalue/ Math.PI*180;
		double lng=y.argvalue/ Math.PI*180;
		double N=CalZ(para.N.clone(),lat, lng);
		double E=CalZ(para.E.clone(),lat,lng);
		double U=CalZ(para.U.clone(),lat,lng);
		N=N/30.0/3600/180*Math.PI;
		E=E/30.0/3600/180*Math.PI;
		// The corrections are evaluated at the given point and subtracted, mirroring the additions
		// in CalPolyRegForward.
		double B=x.argvalue;
		double L=y.argvalue;
		x.argvalue=B-N;
		y.argvalue=L-E;
		z.argvalue=z.argvalue-U;

		if(Coord.IsEncrypted==1)
			para.Encrypt(para.EncryptionPWD);
	}
	/**
	 * 投影面多项式拟合（正算）
	 * @param x 投影面X
	 * @param y 投影面Y
	 * @param para 参数
	 */
	public static void CalPolyFitForward(RefObject<Double> x,RefObject<Double> y,ParaPolyFit para)
	{
		if(Coord.IsEncrypted==1)
			para.Decrypt(para.EncryptionPWD);

		// Work is done in units of the input divided by 20.11678249, and the result is multiplied
		// back by the same constant.
		x.argvalue=x.argvalue/20.11678249;
		y.argvalue=y.argvalue/20.11678249;

		double dx=(x.argvalue-para.N.OriRso)/10000;
		double dy=(y.argvalue-para.E.OriRso)/10000;

		// First pass: subtracting the polynomial at the offset from OriRso gives an estimate xx,
		// yy of the source offset. Evaluating again at that estimate gives the correction actually
		// removed, a one-step inversion of CalPolyFitBackward.
		double xx=dx*10000-Forward(para.N.clone(), dx, dy);
		double yy=dy*10000-Forward(para.E.clone(),dx, dy);

		x.argvalue=x.argvalue-para.N.OriRso-Forward(para.N.clone(), xx/10000, yy/10000);
		y.argvalue=y.argvalue-para.E.OriRso-Forward(para.E.clone(),xx/10000,yy/10000);

		x.argvalue=(x.argvalue+para.N.OriCsni)*20.11678249;
		y.argvalue=(y.argvalue+para.E.OriCsni)*20.11678249;

		if(Coord.IsEncrypted==1)
			para.Encrypt(para.EncryptionPWD);
	}

	/**
	 * 投影面多项式拟合（反算）
	 * @param x 投影面X
	 * @param y 投影面Y
	 * @param para 参数
	 */
	public static void CalPolyFitBackward(RefObject<Double> x,RefObject<Double> y,ParaPolyFit para)
	{
		if(Coord.IsEncrypted==1)
			para.Decrypt(para.EncryptionPWD);
		x.argvalue=x.argvalue/20.11678249;
		y.argvalue=y.argvalue/20.11678249;

		double dx=(x.argvalue-para.N.OriCsni)/10000;
		double dy=(y.argvalue-para.E.OriCsni)/10000;

		// Offsets from OriCsni are scaled by 1/10000 for the polynomial, and its result is added
		// along with OriRso.
		double xx=dx*10000+para.N.OriRso+Backward(para.N.clone(), dx, dy);
		double yy=dy*10000+para.E.OriRso+Backward(para.E.clone(),dx, dy);

		x.argvalue=xx*20.11678249;
		y.argvalue=yy*20.11678249;

		if(Coord.IsEncrypted==1)
			para.Encrypt(para.EncryptionPWD);
	}
}
