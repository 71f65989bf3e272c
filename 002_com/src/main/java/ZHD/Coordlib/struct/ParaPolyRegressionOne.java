package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
 One axis of a polynomial regression over latitude and longitude: A00 + A01·lat + A10·lng +
 A11·lat·lng.
*/
public final class ParaPolyRegressionOne implements Serializable, Cloneable
{
	public double A00;
	public double A01;
	public double A10;
	public double A11;

	@Override
	public final ParaPolyRegressionOne clone()
	{
		try {
			return (ParaPolyRegressionOne) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
