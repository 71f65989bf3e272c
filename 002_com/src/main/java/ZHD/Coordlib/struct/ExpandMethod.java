package ZHD.Coordlib.struct;

/**
 * How a coordinate system is lifted to a working height: the ellipsoid is expanded, translated or
 * morphed, or not changed (unknow). The names are what the datum file stores.
 */
public enum ExpandMethod
{
	expand,
	translation,
	morph,
	unknow
}
