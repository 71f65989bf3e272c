/*
 * Maps the caller-facing coordinate API onto the ClibLibrary routines. Callers use the
 * ZHD.Coordlib.struct parameter objects and RefObject<Double> in/out holders, while ClibLibrary
 * takes IEStruct structures and IEStruct.ZHDDouble holders. Nearly every method follows one
 * pattern: copy each input value and parameter field into freshly built IEStruct objects, call the
 * matching ClibLibrary routine, then copy holder values (and, for the solvers, the output
 * parameter fields) back into the caller's objects. Projection calls take two hops: methods that
 * accept ZHDProjPars first build a ZHDProjPars2, turning its boolean flags into 0/1 ints, and hand
 * a clone of it to the method that builds IEStruct.ZHDProjPars. XtoX_Bursa and XtoX_Bursa_False
 * compute their seven-parameter transform directly in Java, and all methods are static with
 * per-call temporaries.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDProjPars2;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import obmeto.ClibLibrary;
import obmeto.IEStruct;

import com.meldara.core.data.RefObject;

/**
 * Holds no fields, so there is nothing to construct or configure and this class itself imposes no
 * order on calls.
 */
public class clib
{
	//Btox
	public static void Btox(int ellipMode, double mL0, double mB, ZHDProjPars mZHDProjPars, double mHeight, double mZone, RefObject<Double> mX, RefObject<Double> mY,RefObject<Double> mMeridianConvergence,  boolean mRead, boolean mWyLoad)
	{
		// Converts the ZHDProjPars into a ZHDProjPars2 and delegates to BLtoxy. Arguments go
		// through by position, so under BLtoxy's parameter names mL0 lands in mBegL, mB in mEndL,
		// mHeight in mLevelInterval, mZone in mB, and the holders mX, mY, mMeridianConvergence in
		// mL, mTempX, mTempY. Those three holders come back carrying ClibLibrary's results, so
		// keep this order in step if either signature changes.
		ZHDProjPars2 mEZHD = new ZHDProjPars2(true);
	    // ZHDProjPars keeps bAdd, Eath and North as booleans while ZHDProjPars2 keeps them as
	    // ints, so each maps true to 1 and false to 0. The password and encryption flag are
	    // carried across as plain fields.
	    mEZHD.setAc(mZHDProjPars.getAc());mEZHD.setAdd(mZHDProjPars.getAdd());mEZHD.setB1(mZHDProjPars.getB1());mEZHD.setB2(mZHDProjPars.getB2());mEZHD.setbAdd(mZHDProjPars.getbAdd()?1:0);
	    mEZHD.setBc(mZHDProjPars.getBc());mEZHD.setBf(mZHDProjPars.getBf());mEZHD.setBo(mZHDProjPars.getBo());mEZHD.setBp(mZHDProjPars.getBp());
	    mEZHD.setEath(mZHDProjPars.getEath()?1:0);mEZHD.setEC(mZHDProjPars.getEC());mEZHD.setEF(mZHDProjPars.getEF());
	    mEZHD.EncryptionPWD = mZHDProjPars.EncryptionPWD;mEZHD.setFE(mZHDProjPars.getFE());mEZHD.setFN(mZHDProjPars.getFN());mEZHD.IsEncrypted = mZHDProjPars.IsEncrypted;
	    mEZHD.setKc(mZHDProjPars.getKc());mEZHD.setKo(mZHDProjPars.getKo());mEZHD.setKp(mZHDProjPars.getKp());mEZHD.setLc(mZHDProjPars.getLc());
	    mEZHD.setLf(mZHDProjPars.getLf());mEZHD.setLi(mZHDProjPars.getLi());mEZHD.setLo(mZHDProjPars.getLo());mEZHD.setNC(mZHDProjPars.getNC());mEZHD.setNF(mZHDProjPars.getNF());
	    mEZHD.setNorth(mZHDProjPars.getNorth()?1:0);mEZHD.setPH(mZHDProjPars.getPH());mEZHD.setRc(mZHDProjPars.getRc());
	    mEZHD.setW(mZHDProjPars.getW());
	    // mEZHD is not used after this line, so the clone is the only parameter object BLtoxy
	    // sees.
	    BLtoxy(ellipMode, mL0, mB, mEZHD.clone(), mHeight, mZone, mX, mY, mMeridianConvergence, mRead, mWyLoad);
	}
	/**
	 * Runs the same ZHDProjPars to ZHDProjPars2 conversion as Btox, then lets addReelNumber
	 * rewrite the value in mY for mZone. mY is both read and overwritten.
	 */
	public static void AddReelNumber(int mZone, ZHDProjPars mZHDProjPars, RefObject<Double> mY)
	{
		ZHDProjPars2 mEZHD = new ZHDProjPars2(true);
	    mEZHD.setAc(mZHDProjPars.getAc());mEZHD.setAdd(mZHDProjPars.getAdd());mEZHD.setB1(mZHDProjPars.getB1());mEZHD.setB2(mZHDProjPars.getB2());mEZHD.setbAdd(mZHDProjPars.getbAdd()?1:0);
	    mEZHD.setBc(mZHDProjPars.getBc());mEZHD.setBf(mZHDProjPars.getBf());mEZHD.setBo(mZHDProjPars.getBo());mEZHD.setBp(mZHDProjPars.getBp());
	    mEZHD.setEath(mZHDProjPars.getEath()?1:0);mEZHD.setEC(mZHDProjPars.getEC());mEZHD.setEF(mZHDProjPars.getEF());
	    mEZHD.EncryptionPWD = mZHDProjPars.EncryptionPWD;mEZHD.setFE(mZHDProjPars.getFE());mEZHD.setFN(mZHDProjPars.getFN());mEZHD.IsEncrypted = mZHDProjPars.IsEncrypted;
	    mEZHD.setKc(mZHDProjPars.getKc());mEZHD.setKo(mZHDProjPars.getKo());mEZHD.setKp(mZHDProjPars.getKp());mEZHD.setLc(mZHDProjPars.getLc());
	    mEZHD.setLf(mZHDProjPars.getLf());mEZHD.setLi(mZHDProjPars.getLi());mEZHD.setLo(mZHDProjPars.getLo());mEZHD.setNC(mZHDProjPars.getNC());mEZHD.setNF(mZHDProjPars.getNF());
	    mEZHD.setNorth(mZHDProjPars.getNorth()?1:0);mEZHD.setPH(mZHDProjPars.getPH());mEZHD.setRc(mZHDProjPars.getRc());
	    mEZHD.setW(mZHDProjPars.getW());
		addReelNumber(mZone, mEZHD.clone(), mY);
	}

	//BLtoxy
	public static void BLtoxy(int ellipMode, double mBegL, double mEndL, ZHDProjPars2 mZHDPP, double mLevelInterval, double mB, RefObject<Double> mL, RefObject<Double> mTempX, RefObject<Double> mTempY, boolean mRead, boolean mWyLoad)
	{
		// Builds the IEStruct.ZHDProjPars that ClibLibrary takes, field by field from
		// ZHDProjPars2. Only the numeric projection fields and the three 0/1 flags are set on it,
		// and EncryptionPWD and IsEncrypted are not.
		IEStruct.ZHDProjPars mZHDProjPars = new IEStruct.ZHDProjPars();
	    mZHDProjPars.Rc(mZHDPP.getRc());mZHDProjPars.Ac(mZHDPP.getAc());mZHDProjPars.Lo(mZHDPP.getLo());mZHDProjPars.Bo(mZHDPP.getBo());
	    mZHDProjPars.NF(mZHDPP.getNF());mZHDProjPars.EF(mZHDPP.getEF());mZHDProjPars.EC(mZHDPP.getEC());mZHDProjPars.NC(mZHDPP.getNC());
	    mZHDProjPars.FE(mZHDPP.getFE());mZHDProjPars.FN(mZHDPP.getFN());mZHDProjPars.B1(mZHDPP.getB1());mZHDProjPars.B2(mZHDPP.getB2());
	    mZHDProjPars.Bf(mZHDPP.getBf());mZHDProjPars.Lf(mZHDPP.getLf());mZHDProjPars.Bc(mZHDPP.getBc());mZHDProjPars.Lc(mZHDPP.getLc());
	    mZHDProjPars.Bp(mZHDPP.getBp());mZHDProjPars.Li(mZHDPP.getLi());mZHDProjPars.Ko(mZHDPP.getKo());mZHDProjPars.Kc(mZHDPP.getKc());mZHDProjPars.Kp(mZHDPP.getKp());
	    mZHDProjPars.W(mZHDPP.getW());mZHDProjPars.PH(mZHDPP.getPH());mZHDProjPars.Add(mZHDPP.getAdd());mZHDProjPars.bAdd(mZHDPP.getbAdd());
	    mZHDProjPars.North(mZHDPP.getNorth());mZHDProjPars.Eath(mZHDPP.getEath());
		
		// The three holders are in/out: their current values seed the ZHDDouble holders and are
		// then replaced by what ClibLibrary leaves there. Unboxing into these doubles throws
		// NullPointerException if any holder's value is null, so callers must fill them even when
		// they only want outputs.
		double i, j, k;
	    i = mL.argvalue;j = mTempX.argvalue;k = mTempY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = k;	    
		// mL goes in as the first holder, mTempX as the second and mTempY as the third, and the
		// copy-back below uses the same order.
		ClibLibrary.BLtoxy(ellipMode, mBegL, mEndL, mZHDProjPars, mLevelInterval, mB, tX, tY, tZ, mRead, mWyLoad);
		mL.argvalue = tX.val; mTempX.argvalue = tY.val; mTempY.argvalue = tZ.val;
	}
	/**
	 * Builds IEStruct.ZHDProjPars exactly as BLtoxy does and passes mY through a single ZHDDouble
	 * holder. mY must hold a non-null value on entry and holds ClibLibrary's result afterwards.
	 */
	public static void addReelNumber(int mZone, ZHDProjPars2 mZHDPP, RefObject<Double> mY)
	{
		IEStruct.ZHDProjPars mZHDProjPars = new IEStruct.ZHDProjPars();
	    mZHDProjPars.Rc(mZHDPP.getRc());mZHDProjPars.Ac(mZHDPP.getAc());mZHDProjPars.Lo(mZHDPP.getLo());mZHDProjPars.Bo(mZHDPP.getBo());
	    mZHDProjPars.NF(mZHDPP.getNF());mZHDProjPars.EF(mZHDPP.getEF());mZHDProjPars.EC(mZHDPP.getEC());mZHDProjPars.NC(mZHDPP.getNC());
	    mZHDProjPars.FE(mZHDPP.getFE());mZHDProjPars.FN(mZHDPP.getFN());mZHDProjPars.B1(mZHDPP.getB1());mZHDProjPars.B2(mZHDPP.getB2());
	    mZHDProjPars.Bf(mZHDPP.getBf());mZHDProjPars.Lf(mZHDPP.getLf());mZHDProjPars.Bc(mZHDPP.getBc());mZHDProjPars.Lc(mZHDPP.getLc());
	    mZHDProjPars.Bp(mZHDPP.getBp());mZHDProjPars.Li(mZHDPP.getLi());mZHDProjPars.Ko(mZHDPP.getKo());mZHDProjPars.Kc(mZHDPP.getKc());mZHDProjPars.Kp(mZHDPP.getKp());
	    mZHDProjPars.W(mZHDPP.getW());mZHDProjPars.PH(mZHDPP.getPH());mZHDProjPars.Add(mZHDPP.getAdd());mZHDProjPars.bAdd(mZHDPP.getbAdd());
	    mZHDProjPars.North(mZHDPP.getNorth());mZHDProjPars.Eath(mZHDPP.getEath());
		
	    double i;
	    i = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    ClibLibrary.addReelNumber(mZone, mZHDProjPars, tX);
	    mY.argvalue = tX.val;
	}

	//xtoBL
	public static void xtoB(int ellipMode, double mL, double mB, ZHDProjPars mZHDProjPars, double mHeight, double mZone, double mReadNumberStatus, RefObject<Double> mX, RefObject<Double> mY,RefObject<Double> mMeridianConvergence,  boolean mRead, boolean mWyLoad)
	{
		// Converts like Btox and delegates to xytoBL, again by position. Under xytoBL's names, mL
		// lands in mBegL, mB in mEndL, mHeight in mLevelInterval, mZone in mB and
		// mReadNumberStatus in mL. The holders mX, mY, mMeridianConvergence become the in/out
		// mTempX, mTempY, mTempZ.
		ZHDProjPars2 mEZHD = new ZHDProjPars2(true);
	    mEZHD.setAc(mZHDProjPars.getAc());mEZHD.setAdd(mZHDProjPars.getAdd());mEZHD.setB1(mZHDProjPars.getB1());mEZHD.setB2(mZHDProjPars.getB2());mEZHD.setbAdd(mZHDProjPars.getbAdd()?1:0);
	    mEZHD.setBc(mZHDProjPars.getBc());mEZHD.setBf(mZHDProjPars.getBf());mEZHD.setBo(mZHDProjPars.getBo());mEZHD.setBp(mZHDProjPars.getBp());
	    mEZHD.setEath(mZHDProjPars.getEath()?1:0);mEZHD.setEC(mZHDProjPars.getEC());mEZHD.setEF(mZHDProjPars.getEF());
	    mEZHD.EncryptionPWD = mZHDProjPars.EncryptionPWD;mEZHD.setFE(mZHDProjPars.getFE());mEZHD.setFN(mZHDProjPars.getFN());mEZHD.IsEncrypted = mZHDProjPars.IsEncrypted;
	    mEZHD.setKc(mZHDProjPars.getKc());mEZHD.setKo(mZHDProjPars.getKo());mEZHD.setKp(mZHDProjPars.getKp());mEZHD.setLc(mZHDProjPars.getLc());
	    mEZHD.setLf(mZHDProjPars.getLf());mEZHD.setLi(mZHDProjPars.getLi());mEZHD.setLo(mZHDProjPars.getLo());mEZHD.setNC(mZHDProjPars.getNC());mEZHD.setNF(mZHDProjPars.getNF());
	    mEZHD.setNorth(mZHDProjPars.getNorth()?1:0);mEZHD.setPH(mZHDProjPars.getPH());mEZHD.setRc(mZHDProjPars.getRc());
	    mEZHD.setW(mZHDProjPars.getW());
		xytoBL(ellipMode, mL, mB, mEZHD.clone(), mHeight, mZone, mReadNumberStatus, mX, mY, mMeridianConvergence, mRead, mWyLoad);
	}
	/**
	 * Converts like AddReelNumber, then deleteReelNumber rewrites the value in mY for mZone.
	 */
	public static void DeleteReelNumber(int mZone, ZHDProjPars mZHDProjPars, RefObject<Double> mY)
	{
		ZHDProjPars2 mEZHD = new ZHDProjPars2(true);
	    mEZHD.setAc(mZHDProjPars.getAc());mEZHD.setAdd(mZHDProjPars.getAdd());mEZHD.setB1(mZHDProjPars.getB1());mEZHD.setB2(mZHDProjPars.getB2());mEZHD.setbAdd(mZHDProjPars.getbAdd()?1:0);
	    mEZHD.setBc(mZHDProjPars.getBc());mEZHD.setBf(mZHDProjPars.getBf());mEZHD.setBo(mZHDProjPars.getBo());mEZHD.setBp(mZHDProjPars.getBp());
	    mEZHD.setEath(mZHDProjPars.getEath()?1:0);mEZHD.setEC(mZHDProjPars.getEC());mEZHD.setEF(mZHDProjPars.getEF());
	    mEZHD.EncryptionPWD = mZHDProjPars.EncryptionPWD;mEZHD.setFE(mZHDProjPars.getFE());mEZHD.setFN(mZHDProjPars.getFN());mEZHD.IsEncrypted = mZHDProjPars.IsEncrypted;
	    mEZHD.setKc(mZHDProjPars.getKc());mEZHD.setKo(mZHDProjPars.getKo());mEZHD.setKp(mZHDProjPars.getKp());mEZHD.setLc(mZHDProjPars.getLc());
	    mEZHD.setLf(mZHDProjPars.getLf());mEZHD.setLi(mZHDProjPars.getLi());mEZHD.setLo(mZHDProjPars.getLo());mEZHD.setNC(mZHDProjPars.getNC());mEZHD.setNF(mZHDProjPars.getNF());
	    mEZHD.setNorth(mZHDProjPars.getNorth()?1:0);mEZHD.setPH(mZHDProjPars.getPH());mEZHD.setRc(mZHDProjPars.getRc());
	    mEZHD.setW(mZHDProjPars.getW());
		deleteReelNumber(mZone, mEZHD.clone(), mY);
	}
	//xytoBL
	public static void xytoBL(int ellipMode, double mBegL, double mEndL, ZHDProjPars2 mZHDPP, double mLevelInterval, double mB, double mL, RefObject<Double> mTempX, RefObject<Double> mTempY, RefObject<Double> mTempZ,  boolean mRead, boolean mWyLoad)
	{
		// Uses the same IEStruct.ZHDProjPars construction as BLtoxy. Here mB and mL are plain
		// inputs, and only mTempX, mTempY and mTempZ are in/out, mapped in that order to the three
		// ZHDDouble holders.
		IEStruct.ZHDProjPars mZHDProjPars = new IEStruct.ZHDProjPars();
	    mZHDProjPars.Rc(mZHDPP.getRc());mZHDProjPars.Ac(mZHDPP.getAc());mZHDProjPars.Lo(mZHDPP.getLo());mZHDProjPars.Bo(mZHDPP.getBo());
	    mZHDProjPars.NF(mZHDPP.getNF());mZHDProjPars.EF(mZHDPP.getEF());mZHDProjPars.EC(mZHDPP.getEC());mZHDProjPars.NC(mZHDPP.getNC());
	    mZHDProjPars.FE(mZHDPP.getFE());mZHDProjPars.FN(mZHDPP.getFN());mZHDProjPars.B1(mZHDPP.getB1());mZHDProjPars.B2(mZHDPP.getB2());
	    mZHDProjPars.Bf(mZHDPP.getBf());mZHDProjPars.Lf(mZHDPP.getLf());mZHDProjPars.Bc(mZHDPP.getBc());mZHDProjPars.Lc(mZHDPP.getLc());
	    mZHDProjPars.Bp(mZHDPP.getBp());mZHDProjPars.Li(mZHDPP.getLi());mZHDProjPars.Ko(mZHDPP.getKo());mZHDProjPars.Kc(mZHDPP.getKc());mZHDProjPars.Kp(mZHDPP.getKp());
	    mZHDProjPars.W(mZHDPP.getW());mZHDProjPars.PH(mZHDPP.getPH());mZHDProjPars.Add(mZHDPP.getAdd());mZHDProjPars.bAdd(mZHDPP.getbAdd());
	    mZHDProjPars.North(mZHDPP.getNorth());mZHDProjPars.Eath(mZHDPP.getEath());
		
		double i, j, k;
	    i = mTempX.argvalue;j = mTempY.argvalue;k = mTempZ.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = k;	    
		// mRead and mWyLoad are forwarded untouched, as in BLtoxy.
		ClibLibrary.xytoBL(ellipMode, mBegL, mEndL, mZHDProjPars, mLevelInterval, mB, mL, tX, tY, tZ, mRead, mWyLoad);
		mTempX.argvalue = tX.val; mTempY.argvalue = tY.val; mTempZ.argvalue = tZ.val;
	}
	/**
	 * Same conversion and single-holder round trip as addReelNumber, but calls
	 * ClibLibrary.deleteReelNumber.
	 */
	public static void deleteReelNumber(int mZone, ZHDProjPars2 mZHDPP, RefObject<Double> mY)
	{
		IEStruct.ZHDProjPars mZHDProjPars = new IEStruct.ZHDProjPars();
	    mZHDProjPars.Rc(mZHDPP.getRc());mZHDProjPars.Ac(mZHDPP.getAc());mZHDProjPars.Lo(mZHDPP.getLo());mZHDProjPars.Bo(mZHDPP.getBo());
	    mZHDProjPars.NF(mZHDPP.getNF());mZHDProjPars.EF(mZHDPP.getEF());mZHDProjPars.EC(mZHDPP.getEC());mZHDProjPars.NC(mZHDPP.getNC());
	    mZHDProjPars.FE(mZHDPP.getFE());mZHDProjPars.FN(mZHDPP.getFN());mZHDProjPars.B1(mZHDPP.getB1());mZHDProjPars.B2(mZHDPP.getB2());
	    mZHDProjPars.Bf(mZHDPP.getBf());mZHDProjPars.Lf(mZHDPP.getLf());mZHDProjPars.Bc(mZHDPP.getBc());mZHDProjPars.Lc(mZHDPP.getLc());
	    mZHDProjPars.Bp(mZHDPP.getBp());mZHDProjPars.Li(mZHDPP.getLi());mZHDProjPars.Ko(mZHDPP.getKo());mZHDProjPars.Kc(mZHDPP.getKc());mZHDProjPars.Kp(mZHDPP.getKp());
	    mZHDProjPars.W(mZHDPP.getW());mZHDProjPars.PH(mZHDPP.getPH());mZHDProjPars.Add(mZHDPP.getAdd());mZHDProjPars.bAdd(mZHDPP.getbAdd());
	    mZHDProjPars.North(mZHDPP.getNorth());mZHDProjPars.Eath(mZHDPP.getEath());
		
	    double i;
	    i = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    ClibLibrary.deleteReelNumber(mZone, mZHDProjPars, tX);
	    mY.argvalue = tX.val;
	}
	
	//BtoX           	
	public static void BtoX(double mLa, double mLo, double mH, double mSemiMajorAxis, double mEarthFattening, RefObject<Double> mX, RefObject<Double> mY, RefObject<Double> mZ)
	{
	    // Converts through ClibLibrary.BtoX, with mSemiMajorAxis and mEarthFattening describing
	    // the ellipsoid. The holders are seeded with 0.0 rather than the caller's values, so mX,
	    // mY and mZ are pure outputs whose contents may start null; only the RefObjects themselves
	    // must exist.
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = 0.0;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = 0.0;
	    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = 0.0;
		ClibLibrary.BtoX(mLa, mLo, mH, mSemiMajorAxis, mEarthFattening, tX, tY, tZ);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;mZ.argvalue = tZ.val;
	}
	//XtoB
	public static void XtoB(double mX, double mY, double mZ, double mSemiMajorAxis, double mEarthFattening, RefObject<Double> mLa, RefObject<Double> mLo, RefObject<Double> mH)
	{
	    // Mirror of BtoX through ClibLibrary.XtoB. The three holders are seeded with 0.0, so mLa,
	    // mLo and mH are written but never read.
	    IEStruct.ZHDDouble tLa = new IEStruct.ZHDDouble();tLa.val = 0.0;
	    IEStruct.ZHDDouble tLo = new IEStruct.ZHDDouble();tLo.val = 0.0;
	    IEStruct.ZHDDouble tH = new IEStruct.ZHDDouble();tH.val = 0.0;
		ClibLibrary.XtoB(mX, mY, mZ, mSemiMajorAxis, mEarthFattening, tLa, tLo, tH);
	    mLa.argvalue = tLa.val;mLo.argvalue = tLo.val;mH.argvalue = tH.val;
	}
	//xtoX
	public static void xtox(ZHDFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		// Applies a four-parameter plane transform through ClibLibrary.xtox. mX and mY are read as
		// inputs and overwritten, so both must be non-null on entry.
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    // Only DX, DY, K and T are copied; the IEStruct side names the shifts Dx and Dy while
	    // ZHDFourPar uses getDX and getDY.
	    IEStruct.ZHDFourPar tZZHDFP = new IEStruct.ZHDFourPar();
		tZZHDFP.Dx(mZZHDFP.getDX());tZZHDFP.Dy(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());
	    ClibLibrary.xtox(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}
	/**
	 * Builds exactly the same inputs as xtox but calls ClibLibrary.xtox_false. Keep the two field
	 * copies identical so both calls see the same parameters.
	 */
	public static void xtox_false(ZHDFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDFourPar tZZHDFP = new IEStruct.ZHDFourPar();
		tZZHDFP.Dx(mZZHDFP.getDX());tZZHDFP.Dy(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());
	    ClibLibrary.xtox_false(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}
	//TGO_xtox
	public static void TGO_xtox(ZHDTGOFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		// Like xtox, but ZHDTGOFourPar also carries X0 and Y0, which are copied along with DX, DY,
		// K and T.
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDTGOFourPar tZZHDFP = new IEStruct.ZHDTGOFourPar();
		tZZHDFP.DX(mZZHDFP.getDX());tZZHDFP.DY(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());tZZHDFP.X0(mZZHDFP.getX0());tZZHDFP.Y0(mZZHDFP.getY0());
	    ClibLibrary.TGO_xtox(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}
	/**
	 * Same six-field copy as TGO_xtox, routed to ClibLibrary.TGO_xtox_false; mX and mY are in/out.
	 */
	public static void TGO_xtox_false(ZHDTGOFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDTGOFourPar tZZHDFP = new IEStruct.ZHDTGOFourPar();
		tZZHDFP.DX(mZZHDFP.getDX());tZZHDFP.DY(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());tZZHDFP.X0(mZZHDFP.getX0());tZZHDFP.Y0(mZZHDFP.getY0());
	    ClibLibrary.TGO_xtox_false(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}
	//Free_xtox
	public static void Free_xtox(ZHDFreeFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		// Copies the same six fields as the TGO variant, this time from a ZHDFreeFourPar, into
		// IEStruct.ZHDFreeFourPar.
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDFreeFourPar tZZHDFP = new IEStruct.ZHDFreeFourPar();
		tZZHDFP.DX(mZZHDFP.getDX());tZZHDFP.DY(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());tZZHDFP.X0(mZZHDFP.getX0());tZZHDFP.Y0(mZZHDFP.getY0());
	    ClibLibrary.Free_xtox(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}
	/**
	 * Identical setup to Free_xtox, calling ClibLibrary.Free_xtox_false instead.
	 */
	public static void Free_xtox_false(ZHDFreeFourPar mZZHDFP, RefObject<Double> mX, RefObject<Double> mY)
	{
		double i, j;
	    i = mX.argvalue;j = mY.argvalue;
	    IEStruct.ZHDDouble tX = new IEStruct.ZHDDouble();tX.val = i;
	    IEStruct.ZHDDouble tY = new IEStruct.ZHDDouble();tY.val = j;
	    IEStruct.ZHDFreeFourPar tZZHDFP = new IEStruct.ZHDFreeFourPar();
		tZZHDFP.DX(mZZHDFP.getDX());tZZHDFP.DY(mZZHDFP.getDY());tZZHDFP.K(mZZHDFP.getK());tZZHDFP.T(mZZHDFP.getT());tZZHDFP.X0(mZZHDFP.getX0());tZZHDFP.Y0(mZZHDFP.getY0());
	    ClibLibrary.Free_xtox_false(tZZHDFP, tX, tY);
	    mX.argvalue = tX.val;mY.argvalue = tY.val;
	}

	//XtoX_Bursa
	public static void XtoX_Bursa_Simple__(ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		// Hands the transform to ClibLibrary.XtoX_Bursa_Simple__. DX, DY, DZ, WX, WY, WZ and K are
		// copied, and the three holders are in/out.
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());
	    ClibLibrary.XtoX_Bursa_Simple__(tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}
	/**
	 * Same seven-field copy as XtoX_Bursa_Simple__, calling the _False__ routine; X0, Y0 and Z0
	 * are not sent.
	 */
	public static void XtoX_Bursa_Simple_False__(ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());
	    ClibLibrary.XtoX_Bursa_Simple_False__(tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}
	/**
	 * Besides the seven Bursa values, X0, Y0 and Z0 are copied here. The Bursa-only calls in this
	 * class leave those three out.
	 */
	public static void XtoX_MolodenskiBadekas_Reverse(ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());tZHDSevenPar.X0(mZHDSevenPar.getX0());tZHDSevenPar.Y0(mZHDSevenPar.getY0());tZHDSevenPar.Z0(mZHDSevenPar.getZ0());
	    ClibLibrary.XtoX_MolodenskiBadekas_Reverse(tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}
	/**
	 * Same seven-field copy as XtoX_Bursa_Simple__, routed to ClibLibrary.X2XBursa; the holders
	 * are in/out.
	 */
	public static void X2XBursa(ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());
	    ClibLibrary.X2XBursa(tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}
	/**
	 * Copies all ten fields, X0, Y0 and Z0 included, as the Reverse variant does, and calls
	 * ClibLibrary.XtoX_MolodenskiBadekas.
	 */
	public static void XtoX_MolodenskiBadekas(ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());tZHDSevenPar.X0(mZHDSevenPar.getX0());tZHDSevenPar.Y0(mZHDSevenPar.getY0());tZHDSevenPar.Z0(mZHDSevenPar.getZ0());
	    ClibLibrary.XtoX_MolodenskiBadekas(tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}

	/**
	 * Inverts XtoX_Bursa in Java. It removes the translation, divides out the scale 1 + K·1e-6,
	 * then multiplies by the transpose of the forward rotation matrix. That transpose is the
	 * inverse because the matrix is a product of three rotations. K is in parts per million, and
	 * the angles go straight into Math.cos and Math.sin, so they must be in radians.
	 */
	public static void XtoX_Bursa_False(ZHDSevenPar mZHDPara, RefObject<Double> mXt, RefObject<Double> mYt, RefObject<Double> mZt)
	{
	    // Full cosines and sines are used, not a small-angle approximation, and the same six
	    // values feed every matrix entry below.
	    double Rotation_WX = Math.cos(mZHDPara.getWX()),
	        Rotation_WY = Math.cos(mZHDPara.getWY()),
	        Rotation_WZ = Math.cos(mZHDPara.getWZ()),
	        Rotation_sWX = Math.sin(mZHDPara.getWX()),
	        Rotation_sWY = Math.sin(mZHDPara.getWY()),
	        Rotation_sWZ = Math.sin(mZHDPara.getWZ());

	    // Reciprocal of the forward scale; for example K = 2 gives 1 / 1.000002, about 0.999998,
	    // and K = 0 gives exactly 1.
	    double
	        K = 1.0 / (1.0 + mZHDPara.getK() * 1e-6);
	    // The shifted, unscaled values are computed before any holder is overwritten, because each
	    // output row below reads all three of them.
	    double DXB = K * (mXt.argvalue - mZHDPara.getDX());
	    double DYB = K * (mYt.argvalue - mZHDPara.getDY());
	    double DZB = K * (mZt.argvalue - mZHDPara.getDZ());

	    // Each output row is one column of the forward matrix; this row uses the first column:
	    // cosWY·cosWZ, −cosWY·sinWZ, sinWY.
	    mXt.argvalue =
	        Rotation_WY * Rotation_WZ * DXB //D XB
	        + -Rotation_WY * Rotation_sWZ * DYB //D YB
	        + Rotation_sWY * DZB;  //D ZB

	    // Second column of the forward matrix: cosWX·sinWZ + sinWX·sinWY·cosWZ, cosWX·cosWZ −
	    // sinWX·sinWY·sinWZ, −sinWX·cosWY.
	    mYt.argvalue =
	        (Rotation_WX * Rotation_sWZ + Rotation_sWX * Rotation_sWY * Rotation_WZ) * DXB //D XB
	        + (Rotation_WX * Rotation_WZ - Rotation_sWX * Rotation_sWY * Rotation_sWZ) * DYB //D YB
	        + -Rotation_sWX * Rotation_WY * DZB; //D ZB

	    // Third column: sinWX·sinWZ − cosWX·sinWY·cosWZ, cosWZ·sinWX + cosWX·sinWY·sinWZ,
	    // cosWX·cosWY.
	    mZt.argvalue =
	        (Rotation_sWX * Rotation_sWZ - Rotation_WX * Rotation_sWY * Rotation_WZ) * DXB //D XB
	        + (Rotation_WZ * Rotation_sWX + Rotation_WX * Rotation_sWY * Rotation_sWZ) * DYB //D YB
	        + Rotation_WX * Rotation_WY * DZB; //D ZB
	}
	/**
	 * Applies X' = D + (1 + K·1e-6)·R·X, with a full rotation matrix R built from WX, WY, WZ in
	 * radians. Worked case: with all angles 0, K = 0, DX = 100 and DY = DZ = 0, (1000, 2000, 3000)
	 * maps to (1100, 2000, 3000), and XtoX_Bursa_False maps it back.
	 */
	public static void XtoX_Bursa(ZHDSevenPar mZHDPara, RefObject<Double> mXt, RefObject<Double> mYt, RefObject<Double> mZt)
	{
		double Rotation_WX = Math.cos(mZHDPara.getWX()),
	        Rotation_WY = Math.cos(mZHDPara.getWY()),
	        Rotation_WZ = Math.cos(mZHDPara.getWZ()),
	        Rotation_sWX = Math.sin(mZHDPara.getWX()),
	        Rotation_sWY = Math.sin(mZHDPara.getWY()),
	        Rotation_sWZ = Math.sin(mZHDPara.getWZ());
	    // Results go into locals first; writing mXt before YB and ZB are computed would feed the
	    // new X into the other two rows.
	    double XB, YB, ZB;
	    // Row one of R is cosWY·cosWZ, sinWX·sinWY·cosWZ + cosWX·sinWZ, sinWX·sinWZ −
	    // cosWX·sinWY·cosWZ. The scale multiplies the whole rotated row before the translation is
	    // added.
	    XB = mZHDPara.getDX() + (1 + mZHDPara.getK() * 1e-6) * (Rotation_WY * Rotation_WZ * mXt.argvalue //X0
	        + (Rotation_sWX * Rotation_sWY * Rotation_WZ + Rotation_WX * Rotation_sWZ) * mYt.argvalue  //Y0
	        + (Rotation_sWX * Rotation_sWZ - Rotation_WX * Rotation_sWY * Rotation_WZ) * mZt.argvalue); //Z0
	    YB = mZHDPara.getDY() + (1 + mZHDPara.getK() * 1e-6) * (-Rotation_WY * Rotation_sWZ * mXt.argvalue //X0
	        + (Rotation_WX * Rotation_WZ - Rotation_sWX * Rotation_sWY * Rotation_sWZ) * mYt.argvalue  //Y0
	        + (Rotation_sWX * Rotation_WZ + Rotation_WX * Rotation_sWY * Rotation_sWZ) * mZt.argvalue); //Z0
	    ZB = mZHDPara.getDZ() + (1 + mZHDPara.getK() * 1e-6) * (Rotation_sWY * mXt.argvalue //X0
	        + (-Rotation_sWX * Rotation_WY) * mYt.argvalue//Y0
	        + Rotation_WX * Rotation_WY * mZt.argvalue); //Z0
	    mXt.argvalue = XB;
	    mYt.argvalue = YB;
	    mZt.argvalue = ZB;
	}

	//----------------------------------------大地坐标系变换-------------------------------------------------------------------------------
	public static void XtoX(int mFBType, ZHDSevenPar mZHDSevenPar, RefObject<Double> mX0, RefObject<Double> mY0, RefObject<Double> mZ0)
	{
		// Passes mFBType unchanged to ClibLibrary.XtoX along with the seven Bursa values. X0, Y0
		// and Z0 are not copied, and the three holders are in/out.
		double i, j, k;
	    i = mX0.argvalue;j = mY0.argvalue;k = mZ0.argvalue;
	    IEStruct.ZHDDouble tX0 = new IEStruct.ZHDDouble();tX0.val = i;
	    IEStruct.ZHDDouble tY0 = new IEStruct.ZHDDouble();tY0.val = j;
	    IEStruct.ZHDDouble tZ0 = new IEStruct.ZHDDouble();tZ0.val = k;
	    IEStruct.ZHDSevenPar tZHDSevenPar = new IEStruct.ZHDSevenPar();
		tZHDSevenPar.DX(mZHDSevenPar.getDX());tZHDSevenPar.DY(mZHDSevenPar.getDY());tZHDSevenPar.DZ(mZHDSevenPar.getDZ());
		tZHDSevenPar.WX(mZHDSevenPar.getWX());tZHDSevenPar.WY(mZHDSevenPar.getWY());tZHDSevenPar.WZ(mZHDSevenPar.getWZ());
		tZHDSevenPar.K(mZHDSevenPar.getK());
	    ClibLibrary.XtoX(mFBType, tZHDSevenPar, tX0, tY0, tZ0);
	    mX0.argvalue = tX0.val;mY0.argvalue = tY0.val;mZ0.argvalue = tZ0.val;
	}

	//////////////////////////////////////////////////////////////////////
	//		HFixCalus
	/////////////////////////////////////////////////////////////////////
	public static double HFixCalus(int mZone, ZHDHFixPar mHFixPara, double mX, double mY)
	{
		//参数已加密时先解密，计算完成后重新加密
	    if (mHFixPara.IsEncrypted == 1) {
	    	// Decrypt and Encrypt are called on the caller's own parameter object, and both sit
	    	// behind the same IsEncrypted == 1 test so the pair stays matched.
	    	mHFixPara.Decrypt(mHFixPara.EncryptionPWD);
	    }
	    double mZ; 
	    // The holder starts at 0.0, and HFixCalus2 forwards that as the initial value of its
	    // ZHDDouble.
	    RefObject<Double> tZ = new RefObject<Double>(0.0);
		// mZone is passed through unchanged to ClibLibrary.HFixCalus2.
		HFixCalus2(mZone, mHFixPara, mX, mY, tZ);
	    mZ = tZ.argvalue;
	    if (mHFixPara.IsEncrypted == 1) {
	    	mHFixPara.Encrypt(mHFixPara.EncryptionPWD);
	    }
	    return mZ;
	}
	//////////////////////////////////////////////////////////////////////
	//		TGOHFixCalus
	/////////////////////////////////////////////////////////////////////
	public static double TGOHFixCalus(ZHDTGOHFixPar mHFixPara, double mX, double mY)
	{
	    // Returns the height from TGOHFixCalus2, starting from a 0.0 holder; there is no decrypt
	    // or encrypt step here.
	    double mZ; 
	    RefObject<Double> tZ = new RefObject<Double>(0.0);
		TGOHFixCalus2(mHFixPara, mX, mY, tZ);
	    mZ = tZ.argvalue;
	    return mZ;
	}
	//////////////////////////////////////////////////////////////////////
	//		FreeHFixCalus
	/////////////////////////////////////////////////////////////////////

	public static double FreeHFixCalus(ZHDFreeHFixPar mHFixPara, double mX, double mY)
	{
	    // Same shape as TGOHFixCalus: a 0.0 holder goes through FreeHFixCalus2 and its final value
	    // is returned.
	    double mZ; 
	    RefObject<Double> tZ = new RefObject<Double>(0.0);
		FreeHFixCalus2(mHFixPara, mX, mY, tZ);
	    mZ = tZ.argvalue;
	    return mZ;
	}
	/**
	 * Solves seven Bursa parameters from mPtCount point pairs with ClibLibrary.GetSevenPar. mInA
	 * and mInB must each hold at least mPtCount points, and a negative count throws at the array
	 * allocation. mOutSevenPar.argvalue must already hold a ZHDSevenPar, because it is filled
	 * through setters rather than replaced.
	 */
	public static boolean GetSevenPar(int mPtCount, ZHDPT[] mInA, ZHDPT[] mInB, RefObject<ZHDSevenPar> mOutSevenPar)
	{
		// This initial true is always replaced by ClibLibrary's return value.
		boolean mOK = true;
	    IEStruct.ZHDPT[] tInA = new IEStruct.ZHDPT[mPtCount];
	    // Only X, Y and Z are copied per point, and the two lists are paired by index i.
	    for (int i = 0; i < mPtCount; i++){
	    	tInA[i] = new IEStruct.ZHDPT();
	    	tInA[i].X(mInA[i].X);tInA[i].Y(mInA[i].Y);tInA[i].Z(mInA[i].Z);
	    } 	
	    IEStruct.ZHDPT[] tInB = new IEStruct.ZHDPT[mPtCount];
	    for (int i = 0; i < mPtCount; i++) {
	    	tInB[i] = new IEStruct.ZHDPT();
	    	tInB[i].X(mInB[i].X);tInB[i].Y(mInB[i].Y);tInB[i].Z(mInB[i].Z);
	    }
	    IEStruct.ZHDSevenPar ttOutSevenPar = new IEStruct.ZHDSevenPar();
		// With mPtCount = 0 the call still runs, with two empty arrays.
		mOK = ClibLibrary.GetSevenPar(mPtCount, tInA, tInB, ttOutSevenPar);
	    // Copied back regardless of mOK, so on a false return the caller's object holds whatever
	    // ClibLibrary left in the structure.
	    mOutSevenPar.argvalue.setDX(ttOutSevenPar.DX());mOutSevenPar.argvalue.setDY(ttOutSevenPar.DY());mOutSevenPar.argvalue.setDZ(ttOutSevenPar.DZ());
	    mOutSevenPar.argvalue.setWX(ttOutSevenPar.WX());mOutSevenPar.argvalue.setWY(ttOutSevenPar.WY());mOutSevenPar.argvalue.setWZ(ttOutSevenPar.WZ());
	    mOutSevenPar.argvalue.setK(ttOutSevenPar.K());
		return mOK;
	}
	/**
	 * Uses the same conversion and preconditions as GetSevenPar but solves with
	 * ClibLibrary.GetSixPar. The result still fills all seven fields, K included.
	 */
	public static boolean GetSixPar(int mPtCount, ZHDPT[] mInA, ZHDPT[] mInB, RefObject<ZHDSevenPar> mOutSevenPar)
	{
		boolean mOK = true;
	    IEStruct.ZHDPT[] tInA = new IEStruct.ZHDPT[mPtCount];
	    for (int i = 0; i < mPtCount; i++){
	    	tInA[i] = new IEStruct.ZHDPT();
	    	tInA[i].X(mInA[i].X);tInA[i].Y(mInA[i].Y);tInA[i].Z(mInA[i].Z);
	    } 	
	    IEStruct.ZHDPT[] tInB = new IEStruct.ZHDPT[mPtCount];
	    for (int i = 0; i < mPtCount; i++) {
	    	tInB[i] = new IEStruct.ZHDPT();
	    	tInB[i].X(mInB[i].X);tInB[i].Y(mInB[i].Y);tInB[i].Z(mInB[i].Z);
	    }
	    IEStruct.ZHDSevenPar ttOutSevenPar = new IEStruct.ZHDSevenPar();
		mOK = ClibLibrary.GetSixPar(mPtCount, tInA, tInB, ttOutSevenPar);
	    mOutSevenPar.argvalue.setDX(ttOutSevenPar.DX());mOutSevenPar.argvalue.setDY(ttOutSevenPar.DY());mOutSevenPar.argvalue.setDZ(ttOutSevenPar.DZ());
	    mOutSevenPar.argvalue.setWX(ttOutSevenPar.WX());mOutSevenPar.argvalue.setWY(ttOutSevenPar.WY());mOutSevenPar.argvalue.setWZ(ttOutSevenPar.WZ());
	    mOutSevenPar.argvalue.setK(ttOutSevenPar.K());
		return mOK;
	}
	//求高程拟合参数
	public static boolean GetHFixPar(ZHDCalusH[] mPt2D, int mPtCount, int mType, RefObject<ZHDHFixPar> mOutPara)
	{
		// Fits height parameters from mPtCount points, each carrying X, Y, Z and H; mType is
		// forwarded unchanged. mPt2D must hold at least mPtCount entries, and mOutPara.argvalue
		// must be non-null.
		boolean mOK = true;
		IEStruct.ZHDCalusH[] tPt2D = new IEStruct.ZHDCalusH[mPtCount];
	    for (int i = 0; i < mPtCount; i++){
	    	tPt2D[i] = new IEStruct.ZHDCalusH();
	    	tPt2D[i].X(mPt2D[i].X);tPt2D[i].Y(mPt2D[i].Y);
	    	tPt2D[i].Z(mPt2D[i].Z);tPt2D[i].H(mPt2D[i].H);
	    }
	    IEStruct.ZHDHFixPar ttOutPara = new IEStruct.ZHDHFixPar();
		mOK = ClibLibrary.GetHFixPar(tPt2D, mPtCount, mType, ttOutPara);
	    // A to F, X0 and Y0 come back whether or not mOK is true; they are the same eight fields
	    // HFixCalus2 later sends to ClibLibrary.
	    mOutPara.argvalue.setA(ttOutPara.A());mOutPara.argvalue.setB(ttOutPara.B());
	    mOutPara.argvalue.setC(ttOutPara.C());mOutPara.argvalue.setD(ttOutPara.D());
	    mOutPara.argvalue.setE(ttOutPara.E());mOutPara.argvalue.setF(ttOutPara.F());
	    mOutPara.argvalue.setX0(ttOutPara.X0());mOutPara.argvalue.setY0(ttOutPara.Y0());
		return mOK;
	}
	   //四参数拟合
	public static boolean GetFourPar(int pMPtCount, ZHDCalusFour[] pMCalPt, RefObject<ZHDFourPar> pMZHDFP)
	{
		// Each calibration point carries DX, DY, SX and SY. The solved Dx, Dy, K and T are written
		// into the existing pMZHDFP.argvalue, which must be non-null; these are the four fields
		// xtox and xtox_false send.
		boolean mOK = true;
	    IEStruct.ZHDCalusFour[] tMCalPt = new IEStruct.ZHDCalusFour[pMPtCount];
	    for (int i = 0; i < pMPtCount; i++){
	    	tMCalPt[i] = new IEStruct.ZHDCalusFour();
	    	tMCalPt[i].DX(pMCalPt[i].DX);tMCalPt[i].DY(pMCalPt[i].DY);
	    	tMCalPt[i].SX(pMCalPt[i].SX);tMCalPt[i].SY(pMCalPt[i].SY);
	    }
	    IEStruct.ZHDFourPar tZHDFP = new IEStruct.ZHDFourPar();
		mOK = ClibLibrary.GetFourPar(pMPtCount, tMCalPt, tZHDFP);
	    pMZHDFP.argvalue.setDX(tZHDFP.Dx());pMZHDFP.argvalue.setDY(tZHDFP.Dy());
	    pMZHDFP.argvalue.setK(tZHDFP.K());pMZHDFP.argvalue.setT(tZHDFP.T());
		return mOK;
	}
	public static boolean GetSevenPar_Molodensky(int pMPtCount, ZHDPT[] pMInA, ZHDPT[] pMInB, RefObject<ZHDSevenPar> pMSevenPar)
	{
		// Solves with ClibLibrary.GetSevenPar_Molodensky, using the same point-pair conversion and
		// preconditions as GetSevenPar.
		boolean mOK = true;
		IEStruct.ZHDPT[] tInA = new IEStruct.ZHDPT[pMPtCount];
	    for (int i = 0; i < pMPtCount; i++){
	    	tInA[i] = new IEStruct.ZHDPT();
	    	tInA[i].X(pMInA[i].X);tInA[i].Y(pMInA[i].Y);tInA[i].Z(pMInA[i].Z);
	    } 	
	    IEStruct.ZHDPT[] tInB = new IEStruct.ZHDPT[pMPtCount];
	    for (int i = 0; i < pMPtCount; i++) {
	    	tInB[i] = new IEStruct.ZHDPT();
	    	tInB[i].X(pMInB[i].X);tInB[i].Y(pMInB[i].Y);tInB[i].Z(pMInB[i].Z);
	    }
	    IEStruct.ZHDSevenPar tZHDSpare = new IEStruct.ZHDSevenPar();
		mOK = ClibLibrary.GetSevenPar_Molodensky(pMPtCount, tInA, tInB, tZHDSpare);
	    // Only the seven Bursa values are copied back; the caller's X0, Y0 and Z0, which the
	    // Molodensky-Badekas transforms read, keep whatever they held before.
	    pMSevenPar.argvalue.setDX(tZHDSpare.DX());pMSevenPar.argvalue.setDY(tZHDSpare.DY());pMSevenPar.argvalue.setDZ(tZHDSpare.DZ());
	    pMSevenPar.argvalue.setWX(tZHDSpare.WX());pMSevenPar.argvalue.setWY(tZHDSpare.WY());pMSevenPar.argvalue.setWZ(tZHDSpare.WZ());
	    pMSevenPar.argvalue.setK(tZHDSpare.K());
		return mOK;
	}
		/**
		 * Sends E0, H0, Kb, Kl and N0 to ClibLibrary. mx and my are plain inputs, and mZ is
		 * in/out, so its value must be non-null before the call.
		 */
		public static void TGOHFixCalus2(ZHDTGOHFixPar mHFixPara, double mx, double my, RefObject<Double> mZ)
		{
			double i;	    
		    i = mZ.argvalue;
		    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = i;
		    IEStruct.ZHDTGOHFixPar tZHDTGOHFixPar = new IEStruct.ZHDTGOHFixPar();
			tZHDTGOHFixPar.E0(mHFixPara.getE0());tZHDTGOHFixPar.H0(mHFixPara.getH0());tZHDTGOHFixPar.Kb(mHFixPara.getKb());
			tZHDTGOHFixPar.Kl(mHFixPara.getKl());tZHDTGOHFixPar.N0(mHFixPara.getN0());
			ClibLibrary.TGOHFixCalus2(tZHDTGOHFixPar, mx, my, tZ);
			mZ.argvalue = tZ.val;
		}
		//常规高程拟合可以指定中心点的高程拟合函数
		public static void FreeHFixCalus2(ZHDFreeHFixPar mHFixPara, double mx, double my, RefObject<Double> mZ)
		{
			// Sends B0, L0, Kb, Kl and H0. As in the TGO variant, mZ is seeded from the caller and
			// overwritten with ClibLibrary's result.
			double i;	    
		    i = mZ.argvalue;
		    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = i;
		    IEStruct.ZHDFreeHFixPar ttHFixPar = new IEStruct.ZHDFreeHFixPar();
			ttHFixPar.B0(mHFixPara.getB0());ttHFixPar.L0(mHFixPara.getL0());ttHFixPar.Kb(mHFixPara.getKb());
			ttHFixPar.Kl(mHFixPara.getKl());ttHFixPar.H0(mHFixPara.getH0());
			ClibLibrary.FreeHFixCalus2(ttHFixPar, mx, my, tZ);
			mZ.argvalue = tZ.val;
		}
		//利用高程拟合参数求高程
		public static void HFixCalus2(int mZone, ZHDHFixPar mHFixPara, double mx, double my, RefObject<Double> mZ)
		{
			// Sends A to F plus X0 and Y0 along with mZone. mZ is in/out, and HFixCalus seeds it
			// with 0.0.
			double i;	    
		    i = mZ.argvalue;
		    IEStruct.ZHDDouble tZ = new IEStruct.ZHDDouble();tZ.val = i;
		    IEStruct.ZHDHFixPar tZHDHFixPar = new IEStruct.ZHDHFixPar();
			tZHDHFixPar.A(mHFixPara.getA());tZHDHFixPar.B(mHFixPara.getB());tZHDHFixPar.C(mHFixPara.getC());
			tZHDHFixPar.D(mHFixPara.getD());tZHDHFixPar.E(mHFixPara.getE());tZHDHFixPar.F(mHFixPara.getF());
			tZHDHFixPar.X0(mHFixPara.getX0());tZHDHFixPar.Y0(mHFixPara.getY0());
			ClibLibrary.HFixCalus2(mZone, tZHDHFixPar, mx, my, tZ);
			mZ.argvalue = tZ.val;
		}
		//多项式回归正算
		public static void CalPolyRegForward(RefObject<Double> mN, RefObject<Double> mE,RefObject<Double> mUe,ParaPolyRegression mPara)
		{
			// All three holders are in/out and must hold non-null values. The N, E and U parts of
			// mPara each contribute four coefficients, A00, A01, A10 and A11, so all three parts
			// must be set.
			double tN = mN.argvalue, tE = mE.argvalue, tUe = mUe.argvalue;
			
			IEStruct.ZHDDouble tN1 = new IEStruct.ZHDDouble();tN1.val = tN;
			IEStruct.ZHDDouble tE1 = new IEStruct.ZHDDouble();tE1.val = tE;
			IEStruct.ZHDDouble tUe1 = new IEStruct.ZHDDouble();tUe1.val = tUe;
		     
		    IEStruct.ParaPolyRegression tZHDHFixPar = new IEStruct.ParaPolyRegression();
			IEStruct.ParaPolyRegressionOne tZHDHFixParN = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParN.A00(mPara.N.A00);tZHDHFixParN.A01(mPara.N.A01);tZHDHFixParN.A10(mPara.N.A10);tZHDHFixParN.A11(mPara.N.A11);
			IEStruct.ParaPolyRegressionOne tZHDHFixParE = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParE.A00(mPara.E.A00);tZHDHFixParE.A01(mPara.E.A01);tZHDHFixParE.A10(mPara.E.A10);tZHDHFixParE.A11(mPara.E.A11);
			IEStruct.ParaPolyRegressionOne tZHDHFixParUe = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParUe.A00(mPara.U.A00);tZHDHFixParUe.A01(mPara.U.A01);tZHDHFixParUe.A10(mPara.U.A10);tZHDHFixParUe.A11(mPara.U.A11);
			// The three one-axis structures are attached to the parent only after they are filled,
			// and the parent is what ClibLibrary receives.
			tZHDHFixPar.N = tZHDHFixParN;tZHDHFixPar.E = tZHDHFixParE;tZHDHFixPar.U = tZHDHFixParUe;
			
			ClibLibrary.CalPolyRegForward(tN1, tE1, tUe1, tZHDHFixPar);
			mN.argvalue = tN1.val;mE.argvalue = tE1.val;mUe.argvalue = tUe1.val;
		}
		
		//多项式回归反算
		public static void CalPolyRegBackward(RefObject<Double> mN, RefObject<Double> mE,RefObject<Double> mUe,ParaPolyRegression mPara)
		{
			// Builds exactly the same structures as CalPolyRegForward and differs only in calling
			// CalPolyRegBackward; a coefficient added to one copy must be added to the other.
			double tN = mN.argvalue, tE = mE.argvalue, tUe = mUe.argvalue;
			
			IEStruct.ZHDDouble tN1 = new IEStruct.ZHDDouble();tN1.val = tN;
			IEStruct.ZHDDouble tE1 = new IEStruct.ZHDDouble();tE1.val = tE;
			IEStruct.ZHDDouble tUe1 = new IEStruct.ZHDDouble();tUe1.val = tUe;
		     
		    IEStruct.ParaPolyRegression tZHDHFixPar = new IEStruct.ParaPolyRegression();
			IEStruct.ParaPolyRegressionOne tZHDHFixParN = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParN.A00(mPara.N.A00);tZHDHFixParN.A01(mPara.N.A01);tZHDHFixParN.A10(mPara.N.A10);tZHDHFixParN.A11(mPara.N.A11);
			IEStruct.ParaPolyRegressionOne tZHDHFixParE = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParE.A00(mPara.E.A00);tZHDHFixParE.A01(mPara.E.A01);tZHDHFixParE.A10(mPara.E.A10);tZHDHFixParE.A11(mPara.E.A11);
			IEStruct.ParaPolyRegressionOne tZHDHFixParUe = new IEStruct.ParaPolyRegressionOne();
			tZHDHFixParUe.A00(mPara.U.A00);tZHDHFixParUe.A01(mPara.U.A01);tZHDHFixParUe.A10(mPara.U.A10);tZHDHFixParUe.A11(mPara.U.A11);
			tZHDHFixPar.N = tZHDHFixParN;tZHDHFixPar.E = tZHDHFixParE;tZHDHFixPar.U = tZHDHFixParUe;
			
			ClibLibrary.CalPolyRegBackward(tN1, tE1, tUe1, tZHDHFixPar);
			mN.argvalue = tN1.val;mE.argvalue = tE1.val;mUe.argvalue = tUe1.val;
		}
		
		//多项式拟合正算
		public static void CalPolyFitForward(RefObject<Double> mN, RefObject<Double> mE,ParaPolyFit mPara)
		{
			// Transforms only N and E; each axis sends A1 to A5, OriCsni, OriRso and R. mN and mE
			// are in/out and must be non-null.
			double tN = mN.argvalue, tE = mE.argvalue;
			
			IEStruct.ZHDDouble tN1 = new IEStruct.ZHDDouble();tN1.val = tN;
			IEStruct.ZHDDouble tE1 = new IEStruct.ZHDDouble();tE1.val = tE;
			
		    IEStruct.ParaPolyFit tZHDHFixPar = new IEStruct.ParaPolyFit();
			IEStruct.ParaPolyFitOne tZHDHFixParN = new IEStruct.ParaPolyFitOne();
			tZHDHFixParN.A1(mPara.N.A1);tZHDHFixParN.A2(mPara.N.A2);tZHDHFixParN.A3(mPara.N.A3);tZHDHFixParN.A4(mPara.N.A4);
			tZHDHFixParN.A5(mPara.N.A5);tZHDHFixParN.OriCsni(mPara.N.OriCsni);tZHDHFixParN.OriRso(mPara.N.OriRso);tZHDHFixParN.R(mPara.N.R);
			IEStruct.ParaPolyFitOne tZHDHFixParE = new IEStruct.ParaPolyFitOne();
			tZHDHFixParE.A1(mPara.E.A1);tZHDHFixParE.A2(mPara.E.A2);tZHDHFixParE.A3(mPara.E.A3);tZHDHFixParE.A4(mPara.E.A4);
			tZHDHFixParE.A5(mPara.E.A5);tZHDHFixParE.OriCsni(mPara.E.OriCsni);tZHDHFixParE.OriRso(mPara.E.OriRso);tZHDHFixParE.R(mPara.E.R);
			tZHDHFixPar.N = tZHDHFixParN;tZHDHFixPar.E = tZHDHFixParE;
			
			// The coefficient structure is built fresh on each call, so values ClibLibrary may
			// write into it never reach mPara.
			ClibLibrary.CalPolyFitForward(tN1, tE1, tZHDHFixPar);
			mN.argvalue = tN1.val;mE.argvalue = tE1.val;
		}
		//多项式拟合反算
		public static void CalPolyFitBackward(RefObject<Double> mN, RefObject<Double> mE,ParaPolyFit mPara)
		{
			// Identical setup to CalPolyFitForward, with the final call going to
			// CalPolyFitBackward; keep the two coefficient copies in step.
			double tN = mN.argvalue, tE = mE.argvalue;
			
			IEStruct.ZHDDouble tN1 = new IEStruct.ZHDDouble();tN1.val = tN;
			IEStruct.ZHDDouble tE1 = new IEStruct.ZHDDouble();tE1.val = tE;
			
		    IEStruct.ParaPolyFit tZHDHFixPar = new IEStruct.ParaPolyFit();
			IEStruct.ParaPolyFitOne tZHDHFixParN = new IEStruct.ParaPolyFitOne();
			tZHDHFixParN.A1(mPara.N.A1);tZHDHFixParN.A2(mPara.N.A2);tZHDHFixParN.A3(mPara.N.A3);tZHDHFixParN.A4(mPara.N.A4);
			tZHDHFixParN.A5(mPara.N.A5);tZHDHFixParN.OriCsni(mPara.N.OriCsni);tZHDHFixParN.OriRso(mPara.N.OriRso);tZHDHFixParN.R(mPara.N.R);
			IEStruct.ParaPolyFitOne tZHDHFixParE = new IEStruct.ParaPolyFitOne();
			tZHDHFixParE.A1(mPara.E.A1);tZHDHFixParE.A2(mPara.E.A2);tZHDHFixParE.A3(mPara.E.A3);tZHDHFixParE.A4(mPara.E.A4);
			tZHDHFixParE.A5(mPara.E.A5);tZHDHFixParE.OriCsni(mPara.E.OriCsni);tZHDHFixParE.OriRso(mPara.E.OriRso);tZHDHFixParE.R(mPara.E.R);
			tZHDHFixPar.N = tZHDHFixParN;tZHDHFixPar.E = tZHDHFixParE;
			
			ClibLibrary.CalPolyFitBackward(tN1, tE1, tZHDHFixPar);
			mN.argvalue = tN1.val;mE.argvalue = tE1.val;
		}
}
