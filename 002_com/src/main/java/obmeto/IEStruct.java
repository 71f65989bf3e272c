/*
 * Most classes here mirror a native struct as a Java object that owns one native allocation. Such
 * a wrapper allocates its struct in the constructor through a static Construct. Every getter or
 * setter forwards the stored handle to a paired static native that touches one field, and finalize
 * hands the handle to Destruct when the garbage collector reclaims the wrapper. Getters and
 * setters are overloads of one name: the no-argument form reads and the one-argument form writes.
 * Two classes also carry Java-only coefficient holders beside their handle, and nothing here
 * synchronises those holders with the native side.
 */
package obmeto;

/**
 * Parameter structs of the native coordinate routines in ClibLibrary. Each one wraps a native
 * struct whose pointer Priv() returns; the accessors read and write its fields. ZHDDouble is the
 * in/out value holder, and the polynomial parameter sets carry their per-axis coefficients in
 * Java fields.
 */
public class IEStruct
{
	/** An in/out double handed to the native routines through a one-element array. */
	public static class ZHDDouble
	{
		/**
		 * Plain Java value, 0.0 until written, with no native handle or finalizer, unlike the
		 * struct wrappers below.
		 */
		public double val;
	}

	/**
	 * Native-backed holder of ten double fields, from DX through Z0, none of them cached in Java;
	 * every read and every write is a native call.
	 */
	public static class ZHDSevenPar
	{
		/**
		 * Handle returned by Construct; zero means no struct is held, which is also the state
		 * finalize leaves behind.
		 */
		private long priv;

		public ZHDSevenPar()
		{
			// Allocation happens at construction, so each instance has its own struct before any
			// accessor can run.
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			// The zero check, together with the reset below, keeps Destruct from running twice on
			// one handle.
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		/**
		 * Raw handle for passing this struct into other native routines. Keep the wrapper
		 * reachable while such a call runs, because finalize frees the struct once the wrapper is
		 * collected.
		 */
		public long Priv()
		{
			return priv;
		}

		/**
		 * Overloads share one name: DX() reads the field and DX(v) writes it, and every pair below
		 * follows the same shape.
		 */
		public double DX()
		{
			return _DX(priv);
		}

		public void DX(double val)
		{
			// The value goes straight into the native struct, so the next DX() returns whatever
			// the native side stored.
			_DX(priv, val);
		}

		public double DY()
		{
			return _DY(priv);
		}

		public void DY(double val)
		{
			_DY(priv, val);
		}

		public double DZ()
		{
			return _DZ(priv);
		}

		public void DZ(double val)
		{
			_DZ(priv, val);
		}

		public double WX()
		{
			return _WX(priv);
		}

		public void WX(double val)
		{
			_WX(priv, val);
		}

		public double WY()
		{
			return _WY(priv);
		}

		public void WY(double val)
		{
			_WY(priv, val);
		}

		public double WZ()
		{
			return _WZ(priv);
		}

		public void WZ(double val)
		{
			_WZ(priv, val);
		}

		/**
		 * K(v) writes one field only; no setter here recomputes or validates any other field on
		 * the Java side.
		 */
		public double K()
		{
			return _K(priv);
		}

		public void K(double val)
		{
			_K(priv, val);
		}

		public double X0()
		{
			return _X0(priv);
		}

		public void X0(double val)
		{
			_X0(priv, val);
		}

		public double Y0()
		{
			return _Y0(priv);
		}

		public void Y0(double val)
		{
			_Y0(priv, val);
		}

		public double Z0()
		{
			return _Z0(priv);
		}

		public void Z0(double val)
		{
			_Z0(priv, val);
		}

		/**
		 * The natives are static and take the handle as an argument, which is why each accessor
		 * forwards priv.
		 */
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _DX(long priv);
		private static native void _DX(long priv, double val);
		private static native double _DY(long priv);
		private static native void _DY(long priv, double val);
		private static native double _DZ(long priv);
		private static native void _DZ(long priv, double val);
		private static native double _WX(long priv);
		private static native void _WX(long priv, double val);
		private static native double _WY(long priv);
		private static native void _WY(long priv, double val);
		private static native double _WZ(long priv);
		private static native void _WZ(long priv, double val);
		private static native double _K(long priv);
		private static native void _K(long priv, double val);
		private static native double _X0(long priv);
		private static native void _X0(long priv, double val);
		private static native double _Y0(long priv);
		private static native void _Y0(long priv, double val);
		private static native double _Z0(long priv);
		private static native void _Z0(long priv, double val);
	}

	/**
	 * Four double fields, Dx, Dy, K and T, spelled with lower-case x and y, unlike the DX and DY
	 * of the neighbouring classes.
	 */
	public static class ZHDFourPar
	{
		private long priv;

		public ZHDFourPar()
		{
			// Each instance allocates its own struct, so two ZHDFourPar objects never share a
			// handle through construction.
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			// finalize runs on the garbage collector's finalizer thread, not on the thread that
			// built the wrapper, so Destruct may be called from a thread that never used this
			// struct.
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double Dx()
		{
			return _Dx(priv);
		}

		/**
		 * Setters return nothing and do no checking in Java, so any value, including NaN, is
		 * passed through to the native struct.
		 */
		public void Dx(double val)
		{
			_Dx(priv, val);
		}

		public double Dy()
		{
			return _Dy(priv);
		}

		public void Dy(double val)
		{
			_Dy(priv, val);
		}

		/**
		 * K and T here belong to this struct only; setting K on a ZHDFourPar does not touch K of
		 * any other wrapper.
		 */
		public double K()
		{
			return _K(priv);
		}

		public void K(double val)
		{
			_K(priv, val);
		}

		public double T()
		{
			return _T(priv);
		}

		public void T(double val)
		{
			_T(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _Dx(long priv);
		private static native void _Dx(long priv, double val);
		private static native double _Dy(long priv);
		private static native void _Dy(long priv, double val);
		private static native double _K(long priv);
		private static native void _K(long priv, double val);
		private static native double _T(long priv);
		private static native void _T(long priv, double val);
	}

	/**
	 * Six double fields: DX, DY, K and T as in ZHDFourPar (with upper-case DX and DY), plus X0 and
	 * Y0, allocated by its own Construct.
	 */
	public static class ZHDTGOFourPar
	{
		private long priv;

		public ZHDTGOFourPar()
		{
			// Takes no arguments: the struct starts with whatever values Construct gives it, since
			// nothing here writes defaults.
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		/**
		 * DX and DY here call this class's own _DX and _DY natives, which are distinct from the
		 * same-named natives of other nested classes.
		 */
		public double DX()
		{
			return _DX(priv);
		}

		public void DX(double val)
		{
			_DX(priv, val);
		}

		public double DY()
		{
			return _DY(priv);
		}

		public void DY(double val)
		{
			_DY(priv, val);
		}

		public double K()
		{
			return _K(priv);
		}

		public void K(double val)
		{
			_K(priv, val);
		}

		public double T()
		{
			return _T(priv);
		}

		public void T(double val)
		{
			_T(priv, val);
		}

		public double X0()
		{
			return _X0(priv);
		}

		public void X0(double val)
		{
			_X0(priv, val);
		}

		public double Y0()
		{
			return _Y0(priv);
		}

		public void Y0(double val)
		{
			_Y0(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _DX(long priv);
		private static native void _DX(long priv, double val);
		private static native double _DY(long priv);
		private static native void _DY(long priv, double val);
		private static native double _K(long priv);
		private static native void _K(long priv, double val);
		private static native double _T(long priv);
		private static native void _T(long priv, double val);
		private static native double _X0(long priv);
		private static native void _X0(long priv, double val);
		private static native double _Y0(long priv);
		private static native void _Y0(long priv, double val);
	}

	/**
	 * Same six field names as ZHDTGOFourPar, but built and freed by its own Construct and
	 * Destruct, so each handle is released only by the class that created it.
	 */
	public static class ZHDFreeFourPar
	{
		private long priv;

		public ZHDFreeFourPar()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			// Zeroing after Destruct leaves the wrapper with no handle, matching the state the
			// zero check above tests for.
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double DX()
		{
			return _DX(priv);
		}

		public void DX(double val)
		{
			_DX(priv, val);
		}

		public double DY()
		{
			return _DY(priv);
		}

		public void DY(double val)
		{
			_DY(priv, val);
		}

		public double K()
		{
			return _K(priv);
		}

		public void K(double val)
		{
			_K(priv, val);
		}

		public double T()
		{
			return _T(priv);
		}

		public void T(double val)
		{
			_T(priv, val);
		}

		public double X0()
		{
			return _X0(priv);
		}

		public void X0(double val)
		{
			_X0(priv, val);
		}

		public double Y0()
		{
			return _Y0(priv);
		}

		public void Y0(double val)
		{
			_Y0(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _DX(long priv);
		private static native void _DX(long priv, double val);
		private static native double _DY(long priv);
		private static native void _DY(long priv, double val);
		private static native double _K(long priv);
		private static native void _K(long priv, double val);
		private static native double _T(long priv);
		private static native void _T(long priv, double val);
		private static native double _X0(long priv);
		private static native void _X0(long priv, double val);
		private static native double _Y0(long priv);
		private static native void _Y0(long priv, double val);
	}

	/**
	 * Eight double fields in the native struct: A through F, then X0 and Y0.
	 */
	public static class ZHDHFixPar
	{
		private long priv;

		public ZHDHFixPar()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		/**
		 * A() reads through _A and A(v) writes through it; B to F follow the same pattern.
		 */
		public double A()
		{
			return _A(priv);
		}

		public void A(double val)
		{
			_A(priv, val);
		}

		public double B()
		{
			return _B(priv);
		}

		public void B(double val)
		{
			_B(priv, val);
		}

		public double C()
		{
			return _C(priv);
		}

		public void C(double val)
		{
			_C(priv, val);
		}

		public double D()
		{
			return _D(priv);
		}

		public void D(double val)
		{
			_D(priv, val);
		}

		public double E()
		{
			return _E(priv);
		}

		public void E(double val)
		{
			_E(priv, val);
		}

		public double F()
		{
			return _F(priv);
		}

		public void F(double val)
		{
			_F(priv, val);
		}

		/**
		 * X0 and Y0 share their names with fields of ZHDTGOFourPar and ZHDFreeFourPar, but they
		 * reach this struct's own natives.
		 */
		public double X0()
		{
			return _X0(priv);
		}

		public void X0(double val)
		{
			_X0(priv, val);
		}

		public double Y0()
		{
			return _Y0(priv);
		}

		public void Y0(double val)
		{
			_Y0(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _A(long priv);
		private static native void _A(long priv, double val);
		private static native double _B(long priv);
		private static native void _B(long priv, double val);
		private static native double _C(long priv);
		private static native void _C(long priv, double val);
		private static native double _D(long priv);
		private static native void _D(long priv, double val);
		private static native double _E(long priv);
		private static native void _E(long priv, double val);
		private static native double _F(long priv);
		private static native void _F(long priv, double val);
		private static native double _X0(long priv);
		private static native void _X0(long priv, double val);
		private static native double _Y0(long priv);
		private static native void _Y0(long priv, double val);
	}

	/**
	 * Five double fields, E0, H0, Kb, Kl and N0, with no int fields.
	 */
	public static class ZHDTGOHFixPar
	{
		private long priv;

		public ZHDTGOHFixPar()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double E0()
		{
			return _E0(priv);
		}

		public void E0(double val)
		{
			_E0(priv, val);
		}

		public double H0()
		{
			return _H0(priv);
		}

		public void H0(double val)
		{
			_H0(priv, val);
		}

		/**
		 * Kb and Kl differ only in the last letter; each has its own native pair, so mixing them
		 * up writes a different field.
		 */
		public double Kb()
		{
			return _Kb(priv);
		}

		public void Kb(double val)
		{
			_Kb(priv, val);
		}

		public double Kl()
		{
			return _Kl(priv);
		}

		public void Kl(double val)
		{
			_Kl(priv, val);
		}

		public double N0()
		{
			return _N0(priv);
		}

		public void N0(double val)
		{
			_N0(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _E0(long priv);
		private static native void _E0(long priv, double val);
		private static native double _H0(long priv);
		private static native void _H0(long priv, double val);
		private static native double _Kb(long priv);
		private static native void _Kb(long priv, double val);
		private static native double _Kl(long priv);
		private static native void _Kl(long priv, double val);
		private static native double _N0(long priv);
		private static native void _N0(long priv, double val);
	}

	/**
	 * Five double fields, B0, H0, Kb, Kl and L0; it shares H0, Kb and Kl with ZHDTGOHFixPar and
	 * differs in the other two.
	 */
	public static class ZHDFreeHFixPar
	{
		private long priv;

		public ZHDFreeHFixPar()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double B0()
		{
			return _B0(priv);
		}

		public void B0(double val)
		{
			_B0(priv, val);
		}

		public double H0()
		{
			return _H0(priv);
		}

		public void H0(double val)
		{
			_H0(priv, val);
		}

		public double Kb()
		{
			return _Kb(priv);
		}

		public void Kb(double val)
		{
			_Kb(priv, val);
		}

		public double Kl()
		{
			return _Kl(priv);
		}

		public void Kl(double val)
		{
			_Kl(priv, val);
		}

		/**
		 * L0 and B0 exist only in this class, where ZHDTGOHFixPar has E0 and N0 instead.
		 */
		public double L0()
		{
			return _L0(priv);
		}

		public void L0(double val)
		{
			_L0(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _B0(long priv);
		private static native void _B0(long priv, double val);
		private static native double _H0(long priv);
		private static native void _H0(long priv, double val);
		private static native double _Kb(long priv);
		private static native void _Kb(long priv, double val);
		private static native double _Kl(long priv);
		private static native void _Kl(long priv, double val);
		private static native double _L0(long priv);
		private static native void _L0(long priv, double val);
	}

	/**
	 * Three double fields, X, Y and Z, held in its native struct.
	 */
	public static class ZHDPT
	{
		private long priv;

		public ZHDPT()
		{
			// Construction and release are paired through Construct in the constructor and
			// Destruct in finalize; there is no explicit close method.
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		/**
		 * Reads are not cached, so two X() calls with a native write between them can return
		 * different values.
		 */
		public double X()
		{
			return _X(priv);
		}

		public void X(double val)
		{
			_X(priv, val);
		}

		public double Y()
		{
			return _Y(priv);
		}

		public void Y(double val)
		{
			_Y(priv, val);
		}

		public double Z()
		{
			return _Z(priv);
		}

		public void Z(double val)
		{
			_Z(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _X(long priv);
		private static native void _X(long priv, double val);
		private static native double _Y(long priv);
		private static native void _Y(long priv, double val);
		private static native double _Z(long priv);
		private static native void _Z(long priv, double val);
	}

	/**
	 * The same X, Y and Z as ZHDPT plus a fourth double, H, in a separate struct with its own
	 * Construct.
	 */
	public static class ZHDCalusH
	{
		private long priv;

		public ZHDCalusH()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double X()
		{
			return _X(priv);
		}

		public void X(double val)
		{
			_X(priv, val);
		}

		public double Y()
		{
			return _Y(priv);
		}

		public void Y(double val)
		{
			_Y(priv, val);
		}

		public double Z()
		{
			return _Z(priv);
		}

		public void Z(double val)
		{
			_Z(priv, val);
		}

		public double H()
		{
			return _H(priv);
		}

		public void H(double val)
		{
			_H(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _X(long priv);
		private static native void _X(long priv, double val);
		private static native double _Y(long priv);
		private static native void _Y(long priv, double val);
		private static native double _Z(long priv);
		private static native void _Z(long priv, double val);
		private static native double _H(long priv);
		private static native void _H(long priv, double val);
	}

	/**
	 * Four double fields: DX, DY, SX and SY.
	 */
	public static class ZHDCalusFour
	{
		private long priv;

		public ZHDCalusFour()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			// Destruct is reached only for a non-zero handle, so a wrapper whose Construct
			// returned 0 frees nothing.
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		public double DX()
		{
			return _DX(priv);
		}

		public void DX(double val)
		{
			_DX(priv, val);
		}

		public double DY()
		{
			return _DY(priv);
		}

		public void DY(double val)
		{
			_DY(priv, val);
		}

		/**
		 * SX and SY are separate fields from DX and DY, each with its own getter and setter
		 * native.
		 */
		public double SX()
		{
			return _SX(priv);
		}

		public void SX(double val)
		{
			_SX(priv, val);
		}

		public double SY()
		{
			return _SY(priv);
		}

		public void SY(double val)
		{
			_SY(priv, val);
		}

		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _DX(long priv);
		private static native void _DX(long priv, double val);
		private static native double _DY(long priv);
		private static native void _DY(long priv, double val);
		private static native double _SX(long priv);
		private static native void _SX(long priv, double val);
		private static native double _SY(long priv);
		private static native void _SY(long priv, double val);
	}

	/**
	 * Largest native struct here: twenty-two double fields and five int fields, all reached
	 * through same-named getter and setter overloads.
	 */
	public static class ZHDProjPars
	{
		private long priv;

		public ZHDProjPars()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}

		/**
		 * Like every accessor in this class, Rc() makes one native call per read; copy the value
		 * into a local when it is used in a loop.
		 */
		public double Rc()
		{
			return _Rc(priv);
		}

		public void Rc(double val)
		{
			_Rc(priv, val);
		}

		public double Ac()
		{
			return _Ac(priv);
		}

		public void Ac(double val)
		{
			_Ac(priv, val);
		}

		public double Lo()
		{
			return _Lo(priv);
		}

		public void Lo(double val)
		{
			_Lo(priv, val);
		}

		public double Bo()
		{
			return _Bo(priv);
		}

		public void Bo(double val)
		{
			_Bo(priv, val);
		}

		public double NF()
		{
			return _NF(priv);
		}

		public void NF(double val)
		{
			_NF(priv, val);
		}

		public double EF()
		{
			return _EF(priv);
		}

		public void EF(double val)
		{
			_EF(priv, val);
		}

		public double EC()
		{
			return _EC(priv);
		}

		public void EC(double val)
		{
			_EC(priv, val);
		}

		public double NC()
		{
			return _NC(priv);
		}

		public void NC(double val)
		{
			_NC(priv, val);
		}

		public double FE()
		{
			return _FE(priv);
		}

		public void FE(double val)
		{
			_FE(priv, val);
		}

		public double FN()
		{
			return _FN(priv);
		}

		public void FN(double val)
		{
			_FN(priv, val);
		}

		public double B1()
		{
			return _B1(priv);
		}

		public void B1(double val)
		{
			_B1(priv, val);
		}

		public double B2()
		{
			return _B2(priv);
		}

		public void B2(double val)
		{
			_B2(priv, val);
		}

		public double Bf()
		{
			return _Bf(priv);
		}

		public void Bf(double val)
		{
			_Bf(priv, val);
		}

		public double Lf()
		{
			return _Lf(priv);
		}

		public void Lf(double val)
		{
			_Lf(priv, val);
		}

		public double Bc()
		{
			return _Bc(priv);
		}

		public void Bc(double val)
		{
			_Bc(priv, val);
		}

		public double Lc()
		{
			return _Lc(priv);
		}

		public void Lc(double val)
		{
			_Lc(priv, val);
		}

		public double Bp()
		{
			return _Bp(priv);
		}

		public void Bp(double val)
		{
			_Bp(priv, val);
		}

		public double Li()
		{
			return _Li(priv);
		}

		public void Li(double val)
		{
			_Li(priv, val);
		}

		public double Ko()
		{
			return _Ko(priv);
		}

		public void Ko(double val)
		{
			_Ko(priv, val);
		}

		public double Kc()
		{
			return _Kc(priv);
		}

		public void Kc(double val)
		{
			_Kc(priv, val);
		}

		public double Kp()
		{
			return _Kp(priv);
		}

		public void Kp(double val)
		{
			_Kp(priv, val);
		}

		/**
		 * W is an int field with int natives, so a double must be cast before setting, which drops
		 * the fraction: (int) 2.9 stores 2.
		 */
		public int W()
		{
			return _W(priv);
		}

		public void W(int val)
		{
			_W(priv, val);
		}

		/**
		 * PH goes back to double after the int W; check each accessor's type before copying values
		 * between fields.
		 */
		public double PH()
		{
			return _PH(priv);
		}

		public void PH(double val)
		{
			_PH(priv, val);
		}

		/**
		 * Add, bAdd, North and Eath are all int fields, each with its own int native pair.
		 */
		public int Add()
		{
			return _Add(priv);
		}

		public void Add(int val)
		{
			_Add(priv, val);
		}

		public int bAdd()
		{
			return _bAdd(priv);
		}

		public void bAdd(int val)
		{
			_bAdd(priv, val);
		}

		public int North()
		{
			return _North(priv);
		}

		public void North(int val)
		{
			_North(priv, val);
		}

		public int Eath()
		{
			return _Eath(priv);
		}

		public void Eath(int val)
		{
			_Eath(priv, val);
		}

		/**
		 * Construct and Destruct come first, then one getter and one setter native per field, in
		 * the same order as the Java accessors above.
		 */
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native double _Rc(long priv);
		private static native void _Rc(long priv, double val);
		private static native double _Ac(long priv);
		private static native void _Ac(long priv, double val);
		private static native double _Lo(long priv);
		private static native void _Lo(long priv, double val);
		private static native double _Bo(long priv);
		private static native void _Bo(long priv, double val);
		private static native double _NF(long priv);
		private static native void _NF(long priv, double val);
		private static native double _EF(long priv);
		private static native void _EF(long priv, double val);
		private static native double _EC(long priv);
		private static native void _EC(long priv, double val);
		private static native double _NC(long priv);
		private static native void _NC(long priv, double val);
		private static native double _FE(long priv);
		private static native void _FE(long priv, double val);
		private static native double _FN(long priv);
		private static native void _FN(long priv, double val);
		private static native double _B1(long priv);
		private static native void _B1(long priv, double val);
		private static native double _B2(long priv);
		private static native void _B2(long priv, double val);
		private static native double _Bf(long priv);
		private static native void _Bf(long priv, double val);
		private static native double _Lf(long priv);
		private static native void _Lf(long priv, double val);
		private static native double _Bc(long priv);
		private static native void _Bc(long priv, double val);
		private static native double _Lc(long priv);
		private static native void _Lc(long priv, double val);
		private static native double _Bp(long priv);
		private static native void _Bp(long priv, double val);
		private static native double _Li(long priv);
		private static native void _Li(long priv, double val);
		private static native double _Ko(long priv);
		private static native void _Ko(long priv, double val);
		private static native double _Kc(long priv);
		private static native void _Kc(long priv, double val);
		private static native double _Kp(long priv);
		private static native void _Kp(long priv, double val);
		/**
		 * The int natives take and return Java int, so these values are 32-bit signed on the Java
		 * side.
		 */
		private static native int _W(long priv);
		private static native void _W(long priv, int val);
		private static native double _PH(long priv);
		private static native void _PH(long priv, double val);
		private static native int _Add(long priv);
		private static native void _Add(long priv, int val);
		private static native int _bAdd(long priv);
		private static native void _bAdd(long priv, int val);
		private static native int _North(long priv);
		private static native void _North(long priv, int val);
		private static native int _Eath(long priv);
		private static native void _Eath(long priv, int val);
	}

	/**
	 * Owns a native struct like the others, yet exposes no accessor for its fields; its
	 * coefficients sit in the Java fields N, E and U.
	 */
	public static class ParaPolyRegression
	{
		private long priv;

		public ParaPolyRegression()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}
		/**
		 * N, E and U are created with the wrapper and are public and not final, so callers may
		 * replace them; nothing in this class copies their values to or from the struct behind
		 * priv.
		 */
		public ParaPolyRegressionOne N = new ParaPolyRegressionOne();
		public ParaPolyRegressionOne E = new ParaPolyRegressionOne();
		public ParaPolyRegressionOne U = new ParaPolyRegressionOne();

		/**
		 * Only Construct and Destruct are native here, since the class has no native field
		 * accessors.
		 */
		private static native long Construct();
		private static native void Destruct(long priv);
	}

	/** Coefficients of one axis of a ParaPolyRegression. */
	public static class ParaPolyRegressionOne
	{
		/**
		 * Plain Java fields starting at 0.0; A00() reads and A00(v) writes, and the other three
		 * follow the same shape.
		 */
		private double A00;
		private double A01;
		private double A10;
		private double A11;

		public double A00()
		{
			return A00;
		}

		public void A00(double val)
		{
			A00 = val;
		}

		public double A01()
		{
			return A01;
		}

		public void A01(double val)
		{
			A01 = val;
		}

		public double A10()
		{
			return A10;
		}

		public void A10(double val)
		{
			A10 = val;
		}

		public double A11()
		{
			return A11;
		}

		public void A11(double val)
		{
			A11 = val;
		}
	}

	/**
	 * Same layout as ParaPolyRegression, but with two axis holders, N and E, instead of three.
	 */
	public static class ParaPolyFit
	{
		private long priv;

		public ParaPolyFit()
		{
			priv = Construct();
		}

		@Override
		protected void finalize()
		{
			if (priv != 0)
				Destruct(priv);
			// Resets the handle after Destruct; the N and E holders need no release since they are
			// plain Java objects.
			priv = 0;
		}

		public long Priv()
		{
			return priv;
		}
		/**
		 * Like the holders in ParaPolyRegression, these are Java-only objects; the native struct
		 * behind priv is never read or written through them here.
		 */
		public ParaPolyFitOne N = new ParaPolyFitOne();
		public ParaPolyFitOne E = new ParaPolyFitOne();

		private static native long Construct();
		private static native void Destruct(long priv);
	}

	/** Coefficients of one axis of a ParaPolyFit. */
	public static class ParaPolyFitOne
	{
		/**
		 * Eight plain double fields starting at 0.0: five numbered A1 to A5 and three named
		 * OriCsni, OriRso and R; no native code is involved.
		 */
		private double A1;
		private double A2;
		private double A3;
		private double A4;
		private double A5;
		private double OriCsni;
		private double OriRso;
		private double R;

		public double A1()
		{
			return A1;
		}

		public void A1(double val)
		{
			A1 = val;
		}

		public double A2()
		{
			return A2;
		}

		public void A2(double val)
		{
			A2 = val;
		}

		public double A3()
		{
			return A3;
		}

		public void A3(double val)
		{
			A3 = val;
		}

		public double A4()
		{
			return A4;
		}

		public void A4(double val)
		{
			A4 = val;
		}

		public double A5()
		{
			return A5;
		}

		public void A5(double val)
		{
			A5 = val;
		}

		public double OriCsni()
		{
			return OriCsni;
		}

		public void OriCsni(double val)
		{
			OriCsni = val;
		}

		public double OriRso()
		{
			return OriRso;
		}

		public void OriRso(double val)
		{
			OriRso = val;
		}

		/**
		 * R() reads the Java field R directly, with no native call, unlike the same-looking
		 * accessors of the struct wrappers.
		 */
		public double R()
		{
			return R;
		}

		public void R(double val)
		{
			R = val;
		}
	}
}
