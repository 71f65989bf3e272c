package ZHD.Coordlib.struct;

/**
 * One point pair of a seven-parameter fit: the source latitude B, longitude L (radians) and
 * height H, the target plane coordinates x, y and height h, and the pair's position ID.
 */
public final class ZHDCalusSeven
{
	public int ID;
	public double B;
	public double L;
	public double H;
	public double x;
	public double y;
	public double h;
}
