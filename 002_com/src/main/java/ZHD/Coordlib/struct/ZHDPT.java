package ZHD.Coordlib.struct;

/** A point in space (X, Y, Z), one of the pairs a seven-parameter fit reads. */
public final class ZHDPT
{
	public double X;
	public double Y;
	public double Z;
}
