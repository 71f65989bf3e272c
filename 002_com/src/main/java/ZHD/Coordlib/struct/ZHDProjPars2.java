/*
 * Holds one set of projection parameters as private numbers, each with a plain getter and setter,
 * plus two public fields for encryption state. Nothing is computed or checked: every setter stores
 * its value as given, and every getter returns the last value stored, or 0 if none was. clone
 * gives an independent copy because all fields are primitives.
 */
package ZHD.Coordlib.struct;

/**
 * The projection parameters in the form the native projection routines take: the same values as
 * ZHDProjPars, with the flags bAdd, North and Eath held as 1 or 0.
 */
public final class ZHDProjPars2 implements Cloneable
{
	/**
	 * Public and without accessors, unlike the other fields, and copied along with them by clone.
	 */
	public int IsEncrypted = 0;
	public double EncryptionPWD = 0.0;
	/**
	 * Every double starts at 0.0 until its setter is called; the constructor assigns none of them.
	 */
	private double m_Rc;
	private double m_Ac;
	private double m_Lo;
	private double m_Bo;
	private double m_NF;
	private double m_EF;
	private double m_EC;
	private double m_NC;
	private double m_FE;
	private double m_FN;
	private double m_B1;
	private double m_B2;
	private double m_Bf;
	private double m_Lf;
	private double m_Bc;
	private double m_Lc;
	private double m_Bp;
	private double m_Li;
	private double m_Ko;
	private double m_Kc;
	private double m_Kp;
	private double m_PH;
	/**
	 * These five ints also start at 0. setW, setAdd, setbAdd, setNorth and setEath store any int
	 * they are given, with no check for 1 or 0.
	 */
	private int m_W;
	private int m_Add;
	private int m_bAdd;
	private int m_North;
	private int m_Eath;

	/**
	 * bNodo is accepted and ignored, so instances built with either value are identical.
	 */
	public ZHDProjPars2(boolean bNodo)
	{
	}

	public double getRc()
	{
		return m_Rc;
	}

	/**
	 * Like every setter here, stores the value without a range check; no other field is updated
	 * from it.
	 */
	public void setRc(double newValue)
	{
		m_Rc = newValue;
	}

	public double getAc()
	{
		return m_Ac;
	}

	public void setAc(double newValue)
	{
		m_Ac = newValue;
	}

	public double getLo()
	{
		return m_Lo;
	}

	public void setLo(double newValue)
	{
		m_Lo = newValue;
	}

	public double getBo()
	{
		return m_Bo;
	}

	public void setBo(double newValue)
	{
		m_Bo = newValue;
	}

	public double getNF()
	{
		return m_NF;
	}

	public void setNF(double newValue)
	{
		m_NF = newValue;
	}

	public double getEF()
	{
		return m_EF;
	}

	public void setEF(double newValue)
	{
		m_EF = newValue;
	}

	public double getEC()
	{
		return m_EC;
	}

	public void setEC(double newValue)
	{
		m_EC = newValue;
	}

	public double getNC()
	{
		return m_NC;
	}

	public void setNC(double newValue)
	{
		m_NC = newValue;
	}

	public double getFE()
	{
		return m_FE;
	}

	public void setFE(double newValue)
	{
		m_FE = newValue;
	}

	public double getFN()
	{
		return m_FN;
	}

	public void setFN(double newValue)
	{
		m_FN = newValue;
	}

	public double getB1()
	{
		return m_B1;
	}

	public void setB1(double newValue)
	{
		m_B1 = newValue;
	}

	public double getB2()
	{
		return m_B2;
	}

	public void setB2(double newValue)
	{
		m_B2 = newValue;
	}

	public double getBf()
	{
		return m_Bf;
	}

	public void setBf(double newValue)
	{
		m_Bf = newValue;
	}

	public double getLf()
	{
		return m_Lf;
	}

	public void setLf(double newValue)
	{
		m_Lf = newValue;
	}

	public double getBc()
	{
		return m_Bc;
	}

	public void setBc(double newValue)
	{
		m_Bc = newValue;
	}

	public double getLc()
	{
		return m_Lc;
	}

	public void setLc(double newValue)
	{
		m_Lc = newValue;
	}

	public double getBp()
	{
		return m_Bp;
	}

	public void setBp(double newValue)
	{
		m_Bp = newValue;
	}

	public double getLi()
	{
		return m_Li;
	}

	public void setLi(double newValue)
	{
		m_Li = newValue;
	}

	public double getKo()
	{
		return m_Ko;
	}

	public void setKo(double newValue)
	{
		m_Ko = newValue;
	}

	public double getKc()
	{
		return m_Kc;
	}

	public void setKc(double newValue)
	{
		m_Kc = newValue;
	}

	public double getKp()
	{
		return m_Kp;
	}

	public void setKp(double newValue)
	{
		m_Kp = newValue;
	}

	public double getPH()
	{
		return m_PH;
	}

	public void setPH(double newValue)
	{
		m_PH = newValue;
	}

	public int getW()
	{
		return m_W;
	}

	public void setW(int newValue)
	{
		m_W = newValue;
	}

	public int getAdd()
	{
		return m_Add;
	}

	public void setAdd(int newValue)
	{
		m_Add = newValue;
	}

	public int getbAdd()
	{
		return m_bAdd;
	}

	public void setbAdd(int newValue)
	{
		m_bAdd = newValue;
	}

	public int getNorth()
	{
		return m_North;
	}

	public void setNorth(int newValue)
	{
		m_North = newValue;
	}

	public int getEath()
	{
		return m_Eath;
	}

	public void setEath(int newValue)
	{
		m_Eath = newValue;
	}

	@Override
	public ZHDProjPars2 clone()
	{
		try {
			// Object.clone copies every field bit for bit, which is a full copy here since no
			// field refers to another object.
			return (ZHDProjPars2) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable and so super.clone does
			// not throw.
			throw new AssertionError(e);
		}
	}
}
