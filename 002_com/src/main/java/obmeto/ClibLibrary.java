/*
 * Exposes native numeric routines to Java callers by wrapping each private native method in a
 * public static method of the same name. Each wrapper converts its arguments: IEStruct parameter
 * objects become the long that their Priv() returns, and each IEStruct.ZHDDouble in/out value is
 * copied into a one-element double array, passed to native code, and copied back after the call
 * returns. Point arrays are turned into long arrays of handles before the native fitting routines
 * run. The class holds no state of its own. Under JNI the package and class name form part of the
 * native symbol names, so moving or renaming the class breaks linking.
 */
package obmeto;

public class ClibLibrary {
  /**
   * Holders are read before the call and written after it, so the native side sees the caller's
   * current x, y and z and may overwrite them. If the native call throws, the copy-back lines
   * never run and the holders keep their old values. A null holder fails with NullPointerException
   * before any native code runs.
   */
  public static void BtoX(double lat, double lon, double height, double semiMajorAxis, double flattening,
      IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    BtoX(lat, lon, height, semiMajorAxis, flattening, vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * Same shape as BtoX with the roles swapped: the three plain doubles are inputs only, while lat,
   * lon and height pass through one-element arrays, so whatever those arrays hold after the call
   * becomes the holders' new values.
   */
  public static void XtoB(double x, double y, double z, double semiMajorAxis, double flattening,
      IEStruct.ZHDDouble lat, IEStruct.ZHDDouble lon, IEStruct.ZHDDouble height) {
    double[] vlat = {lat.val};
    double[] vlon = {lon.val};
    double[] vheight = {height.val};
    XtoB(x, y, z, semiMajorAxis, flattening, vlat, vlon, vheight);
    lat.val = vlat[0];
    lon.val = vlon[0];
    height.val = vheight[0];
  }

  /**
   * The handle from par.Priv() is fetched at call time, so the native routine uses whatever that
   * object refers to at that moment. Both x and y are written back, even if native code changes
   * only one of them.
   */
  public static void xtox(IEStruct.ZHDFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    xtox(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  /**
   * Differs from xtox only in which native entry point it reaches; par, x and y are marshalled
   * identically.
   */
  public static void xtox_false(IEStruct.ZHDFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    xtox_false(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  /**
   * Takes a ZHDTGOFourPar rather than a ZHDFourPar. Java overload resolution on this parameter
   * type, and on ZHDDouble versus double[], is what separates this public wrapper from the private
   * native of the same name.
   */
  public static void TGO_xtox(IEStruct.ZHDTGOFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    TGO_xtox(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  public static void TGO_xtox_false(IEStruct.ZHDTGOFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    TGO_xtox_false(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  public static void Free_xtox(IEStruct.ZHDFreeFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    Free_xtox(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  public static void Free_xtox_false(IEStruct.ZHDFreeFourPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    Free_xtox_false(par.Priv(), vx, vy);
    x.val = vx[0];
    y.val = vy[0];
  }

  /**
   * The type code is forwarded unchanged with no range check here, so the native routine alone
   * decides which values are accepted.
   */
  public static void XtoX(int type, IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y,
      IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    XtoX(type, par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * Unlike TGOHFixCalus2, this variant returns its result directly and takes no holder, so no
   * copy-in or copy-back is involved.
   */
  public static double TGOHFixCalus(IEStruct.ZHDTGOHFixPar par, double x, double y) {
    return TGOHFixCalus(par.Priv(), x, y);
  }

  public static double FreeHFixCalus(IEStruct.ZHDFreeHFixPar par, double x, double y) {
    return FreeHFixCalus(par.Priv(), x, y);
  }

  public static double HFixCalus(int type, IEStruct.ZHDHFixPar par, double x, double y) {
    return HFixCalus(type, par.Priv(), x, y);
  }

  /**
   * Both point arrays must hold at least count elements, or the loops below throw
   * ArrayIndexOutOfBoundsException before any native call. Elements past count are ignored, and a
   * negative count throws NegativeArraySizeException. For count 3 and arrays of length 5, only
   * indices 0 to 2 of each array are converted.
   */
  public static boolean GetSevenPar(int count, IEStruct.ZHDPT[] sourcePoints, IEStruct.ZHDPT[] targetPoints,
      IEStruct.ZHDSevenPar par) {
    long[] sourceHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      sourceHandles[i] = sourcePoints[i].Priv();
    }

    // Target handles go into a separate array of the same length, so index i in both arrays refers
    // to the i-th pair of corresponding points.
    long[] targetHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      targetHandles[i] = targetPoints[i].Priv();
    }

    // The boolean from native code is returned as is; the wrapper does nothing with par beyond
    // passing its handle.
    return GetSevenPar(count, sourceHandles, targetHandles, par.Priv());
  }

  /**
   * Same conversion as GetSevenPar, and the output is again a ZHDSevenPar handle; only the native
   * entry point differs.
   */
  public static boolean GetSixPar(int count, IEStruct.ZHDPT[] sourcePoints, IEStruct.ZHDPT[] targetPoints,
      IEStruct.ZHDSevenPar par) {
    long[] sourceHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      sourceHandles[i] = sourcePoints[i].Priv();
    }

    long[] targetHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      targetHandles[i] = targetPoints[i].Priv();
    }

    return GetSixPar(count, sourceHandles, targetHandles, par.Priv());
  }

  /**
   * Here the points come before count, unlike GetFourPar and GetSevenPar; this order must match
   * the native declaration below. The mode value is forwarded unchanged.
   */
  public static boolean GetHFixPar(IEStruct.ZHDCalusH[] points, int count, int mode, IEStruct.ZHDHFixPar par) {
    long[] handles = new long[count];
    for (int i = 0; i < count; ++i) {
      handles[i] = points[i].Priv();
    }

    return GetHFixPar(handles, count, mode, par.Priv());
  }

  /**
   * count governs how many points are converted; with count 0, an empty handle array reaches
   * native code.
   */
  public static boolean GetFourPar(int count, IEStruct.ZHDCalusFour[] points, IEStruct.ZHDFourPar par) {
    long[] handles = new long[count];
    for (int i = 0; i < count; ++i) {
      handles[i] = points[i].Priv();
    }

    return GetFourPar(count, handles, par.Priv());
  }

  /**
   * Passes the handle and nothing else; the method returns no value, so the caller sees any effect
   * only through pars.
   */
  public static void InitZHDProjPars(IEStruct.ZHDProjPars pars) {
    InitZHDProjPars(pars.Priv());
  }

  /**
   * Only y is an in/out value, while zone and the projection handle are inputs. Native code
   * receives y's current value, so the holder must already contain the coordinate to be processed.
   */
  public static void addReelNumber(int zone, IEStruct.ZHDProjPars pars, IEStruct.ZHDDouble y) {
    double[] vy = {y.val};
    addReelNumber(zone, pars.Priv(), vy);
    y.val = vy[0];
  }

  /**
   * Of the many arguments, only x, y and z go through arrays. value1, value2 and both flags are
   * forwarded verbatim, so their meaning is set entirely by the native routine.
   */
  public static void BLtoxy(int type, double lat, double lon, IEStruct.ZHDProjPars pars, double value1,
      double value2, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ZHDDouble z, boolean flag1,
      boolean flag2) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    BLtoxy(type, lat, lon, pars.Priv(), value1, value2, vx, vy, vz, flag1, flag2);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * Same marshalling as addReelNumber: a single in/out y alongside the zone and the projection
   * handle.
   */
  public static void deleteReelNumber(int zone, IEStruct.ZHDProjPars pars, IEStruct.ZHDDouble y) {
    double[] vy = {y.val};
    deleteReelNumber(zone, pars.Priv(), vy);
    y.val = vy[0];
  }

  /**
   * Takes one more plain double than BLtoxy (value3) before the output holders; lat, lon and
   * height follow the usual copy-in, copy-back pattern.
   */
  public static void xytoBL(int type, double x, double y, IEStruct.ZHDProjPars pars, double value1, double value2,
      double value3, IEStruct.ZHDDouble lat, IEStruct.ZHDDouble lon, IEStruct.ZHDDouble height, boolean flag1,
      boolean flag2) {
    double[] vlat = {lat.val};
    double[] vlon = {lon.val};
    double[] vheight = {height.val};
    xytoBL(type, x, y, pars.Priv(), value1, value2, value3, vlat, vlon, vheight, flag1, flag2);
    lat.val = vlat[0];
    lon.val = vlon[0];
    height.val = vheight[0];
  }

  public static void X2XBursa(IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y,
      IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    X2XBursa(par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  public static void XtoX_MolodenskiBadekas(IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x,
      IEStruct.ZHDDouble y, IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    XtoX_MolodenskiBadekas(par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * The result holder's prior value is copied in as well, so native code may read it; after the
   * call the holder contains whatever native code left in the array.
   */
  public static void TGOHFixCalus2(IEStruct.ZHDTGOHFixPar par, double x, double y, IEStruct.ZHDDouble result) {
    double[] vresult = {result.val};
    TGOHFixCalus2(par.Priv(), x, y, vresult);
    result.val = vresult[0];
  }

  /**
   * Builds its handle arrays exactly as GetSevenPar does, with the same requirement that both
   * point arrays cover count elements.
   */
  public static boolean GetSevenPar_Molodensky(int count, IEStruct.ZHDPT[] sourcePoints,
      IEStruct.ZHDPT[] targetPoints, IEStruct.ZHDSevenPar par) {
    long[] sourceHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      sourceHandles[i] = sourcePoints[i].Priv();
    }

    long[] targetHandles = new long[count];
    for (int i = 0; i < count; ++i) {
      targetHandles[i] = targetPoints[i].Priv();
    }

    return GetSevenPar_Molodensky(count, sourceHandles, targetHandles, par.Priv());
  }

  public static void FreeHFixCalus2(IEStruct.ZHDFreeHFixPar par, double x, double y, IEStruct.ZHDDouble result) {
    double[] vresult = {result.val};
    FreeHFixCalus2(par.Priv(), x, y, vresult);
    result.val = vresult[0];
  }

  public static void HFixCalus2(int type, IEStruct.ZHDHFixPar par, double x, double y, IEStruct.ZHDDouble result) {
    double[] vresult = {result.val};
    HFixCalus2(type, par.Priv(), x, y, vresult);
    result.val = vresult[0];
  }

  /**
   * Here the holders come first and the parameter object last, the reverse of the XtoX-style
   * wrappers; all three coordinates are in/out.
   */
  public static void CalPolyRegForward(IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ZHDDouble z,
      IEStruct.ParaPolyRegression regression) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    CalPolyRegForward(vx, vy, vz, regression.Priv());
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  public static void CalPolyRegBackward(IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ZHDDouble z,
      IEStruct.ParaPolyRegression regression) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    CalPolyRegBackward(vx, vy, vz, regression.Priv());
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * Two-coordinate counterpart of the regression wrappers: only x and y are passed and written
   * back.
   */
  public static void CalPolyFitForward(IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ParaPolyFit fit) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    CalPolyFitForward(vx, vy, fit.Priv());
    x.val = vx[0];
    y.val = vy[0];
  }

  public static void CalPolyFitBackward(IEStruct.ZHDDouble x, IEStruct.ZHDDouble y, IEStruct.ParaPolyFit fit) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    CalPolyFitBackward(vx, vy, fit.Priv());
    x.val = vx[0];
    y.val = vy[0];
  }

  /**
   * The trailing underscores are part of the name the JVM resolves. JNI encodes each underscore as
   * _1 in the symbol, so the name must match the native library exactly.
   */
  public static void XtoX_Bursa_Simple__(IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y,
      IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    XtoX_Bursa_Simple__(par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  public static void XtoX_Bursa_Simple_False__(IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x,
      IEStruct.ZHDDouble y, IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    XtoX_Bursa_Simple_False__(par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  public static void XtoX_MolodenskiBadekas_Reverse(IEStruct.ZHDSevenPar par, IEStruct.ZHDDouble x,
      IEStruct.ZHDDouble y, IEStruct.ZHDDouble z) {
    double[] vx = {x.val};
    double[] vy = {y.val};
    double[] vz = {z.val};
    XtoX_MolodenskiBadekas_Reverse(par.Priv(), vx, vy, vz);
    x.val = vx[0];
    y.val = vy[0];
    z.val = vz[0];
  }

  /**
   * Private native declarations follow. Each takes a raw long handle where its wrapper took an
   * IEStruct object, and a one-element double[] where its wrapper took a ZHDDouble. Calling one
   * before the JVM has linked its implementation throws UnsatisfiedLinkError.
   */
  private static native void BLtoxy(int type, double lat, double lon, long pars, double value1, double value2,
      double[] x, double[] y, double[] z, boolean flag1, boolean flag2);

  private static native void BtoX(double lat, double lon, double height, double semiMajorAxis, double flattening,
      double[] x, double[] y, double[] z);

  private static native void CalPolyFitBackward(double[] x, double[] y, long fit);

  private static native void CalPolyFitForward(double[] x, double[] y, long fit);

  private static native void CalPolyRegBackward(double[] x, double[] y, double[] z, long regression);

  private static native void CalPolyRegForward(double[] x, double[] y, double[] z, long regression);

  private static native double FreeHFixCalus(long par, double x, double y);

  private static native void FreeHFixCalus2(long par, double x, double y, double[] result);

  private static native void Free_xtox(long par, double[] x, double[] y);

  private static native void Free_xtox_false(long par, double[] x, double[] y);

  private static native void FromGRS67toGaussstoEOVplane(double lat, double lon, double[] x, double[] y);

  private static native void FromGRS67toGaussstoEOVplane_false(double x, double y, double[] lat, double[] lon);

  /**
   * The handle array length equals count, because the wrapper sizes it that way; count is also
   * passed separately.
   */
  private static native boolean GetFourPar(int count, long[] points, long par);

  private static native boolean GetHFixPar(long[] points, int count, int mode, long par);

  private static native boolean GetSevenPar(int count, long[] sourcePoints, long[] targetPoints, long par);

  private static native boolean GetSevenPar_Molodensky(int count, long[] sourcePoints, long[] targetPoints,
      long par);

  private static native boolean GetSixPar(int count, long[] sourcePoints, long[] targetPoints, long par);

  /**
   * Changing a parameter type or name of any native here changes the method the JVM binds to, so
   * each declaration must stay in step with the native library.
   */
  private static native double HFixCalus(int type, long par, double x, double y);

  private static native void HFixCalus2(int type, long par, double x, double y, double[] result);

  private static native void InitZHDProjPars(long pars);

  private static native double TGOHFixCalus(long par, double x, double y);

  private static native void TGOHFixCalus2(long par, double x, double y, double[] result);

  private static native void TGO_xtox(long par, double[] x, double[] y);

  private static native void TGO_xtox_false(long par, double[] x, double[] y);

  private static native void X2XBursa(long par, double[] x, double[] y, double[] z);

  private static native void XtoB(double x, double y, double z, double semiMajorAxis, double flattening,
      double[] lat, double[] lon, double[] height);

  private static native void XtoX(int type, long par, double[] x, double[] y, double[] z);

  private static native void XtoX_Bursa_Simple_False__(long par, double[] x, double[] y, double[] z);

  private static native void XtoX_Bursa_Simple__(long par, double[] x, double[] y, double[] z);

  private static native void XtoX_MolodenskiBadekas(long par, double[] x, double[] y, double[] z);

  private static native void XtoX_MolodenskiBadekas_Reverse(long par, double[] x, double[] y, double[] z);

  private static native void addReelNumber(int zone, long pars, double[] y);

  private static native void deleteReelNumber(int zone, long pars, double[] y);

  private static native void xtox(long par, double[] x, double[] y);

  private static native void xtox_false(long par, double[] x, double[] y);

  /**
   * The native side receives lat, lon and height as arrays of length 1, and the wrapper reads back
   * only index 0 of each.
   */
  private static native void xytoBL(int type, double x, double y, long pars, double value1, double value2,
      double value3, double[] lat, double[] lon, double[] height, boolean flag1, boolean flag2);
}
