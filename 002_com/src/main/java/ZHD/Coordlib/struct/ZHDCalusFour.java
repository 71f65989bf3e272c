package ZHD.Coordlib.struct;

/**
 * One point pair of a four-parameter fit: source plane coordinates SX and SY, target plane
 * coordinates DX and DY, and the pair's position ID.
 */
public final class ZHDCalusFour
{
	public int ID;
	public double SX;
	public double SY;
	public double DX;
	public double DY;
}
