package ZHD.Coordlib.struct;

/**
 * One point of a height fit: plane coordinates X and Y, the height Z of the source system and the
 * height H of the target system.
 */
public final class ZHDCalusH
{
	public double X;
	public double Y;
	public double Z;
	public double H;
}
