package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
 One axis of a polynomial plane fit: the value is R + A1·x + A2·y + A3·x·y + A4·x² + A5·y², with x
 and y taken from the origins OriRso (source) and OriCsni (target).
*/
public final class ParaPolyFitOne implements Serializable, Cloneable
{
	public double OriRso;
	public double OriCsni;
	public double R;
	public double A1;
	public double A2;
	public double A3;
	public double A4;
	public double A5;

	@Override
	public final ParaPolyFitOne clone()
	{
		try {
			return (ParaPolyFitOne) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
