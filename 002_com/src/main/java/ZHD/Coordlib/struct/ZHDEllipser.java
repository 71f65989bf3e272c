package ZHD.Coordlib.struct;

import java.io.Serializable;

/** An ellipsoid: its name, semi-major axis A (metres) and inverse flattening F. */
public final class ZHDEllipser implements Serializable
{
	private String name = "";
	private double a;
	private double f;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getA()
	{
		return a;
	}

	public void setA(double a)
	{
		this.a = a;
	}

	public double getF()
	{
		return f;
	}

	public void setF(double f)
	{
		this.f = f;
	}
}
