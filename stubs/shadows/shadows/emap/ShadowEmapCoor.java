package shadows.emap;

import EMap.IO_Base.IEStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's one-way coordinate transform struct (emap_coor), as the view's
 * transform hands it out (ShadowCoord dev2map): only its scale is kept, as a record of
 * ShadowIEStruct. The point selection tools read it before a tap.
 */
@Implements(IEStruct.emap_coor.class)
public class ShadowEmapCoor {
    @Implementation protected static long Construct() { return ShadowIEStruct.make("emap_coor"); }
    @Implementation protected static long Clone(long p) { return ShadowIEStruct.cloneOf(p); }
    @Implementation protected static void Destruct(long p) { }
    @Implementation protected static double _scale(long p) { return ShadowIEStruct.d(p, "scale"); }
    @Implementation protected static void _scale(long p, double v) { ShadowIEStruct.set(p, "scale", v); }
}
