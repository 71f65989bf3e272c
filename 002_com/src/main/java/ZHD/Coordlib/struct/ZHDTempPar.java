package ZHD.Coordlib.struct;

/** Working data of the coordinate conversions: the ellipsoid table the datum indexes into. */
public final class ZHDTempPar
{
	public ZHDEllipser[] pEllipser;
}
