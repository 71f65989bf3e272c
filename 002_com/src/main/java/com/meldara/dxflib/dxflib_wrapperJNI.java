/*
 * Declares, grouped by native type, the native entry points that this package's proxy classes
 * call: constructors that return a new object's address, single-value getters and setters, setData
 * calls that replace several values in one crossing, vector operations, deletes, and the calls of
 * DxfManager. Values cross only as primitives, Strings and addresses held in a long. An object
 * handed to another object crosses as its address together with its proxy, while an object read
 * back crosses as a bare long that the caller has to wrap. The class has no fields, so all state
 * lives in the native objects that those addresses name. The static initializer loads the library
 * before any of these calls can run.
 */
package com.meldara.dxflib;

/**
 * Raw JNI entry points behind the dxflib proxy classes. Every member is a static native call with
 * no Java body, so nothing in this class checks arguments, ranges or object lifetimes. Each
 * instance call takes the C++ object address as jCPtr, followed by the Java proxy that holds it. A
 * jCPtr of 0 reaches native code as a null address. What happens then is decided natively, not by
 * a Java exception from this class. Unless the library registers its natives itself, the JVM binds
 * each method to its C symbol by mangled name, so renaming the package, the class or a method
 * breaks the link. In that name an underscore is written as "_1", so new_Vertex__SWIG_0 must exist
 * as Java_com_meldara_dxflib_dxflib_1wrapperJNI_new_1Vertex_1_1SWIG_10. Binding happens at the first
 * call of each method, so a mismatch surfaces then as UnsatisfiedLinkError, not when the library
 * is loaded.
 */
public class dxflib_wrapperJNI {
  /**
   * Zero-argument constructor of the Vertex group. The returned long is the new object's address,
   * and wrapping it in a proxy and later passing it to delete_Vertex are left to the caller. The
   * __SWIG_0 and __SWIG_1 suffixes give each argument list its own Java name and so its own C
   * symbol. The starting values of an object built with no arguments are chosen natively.
   */
  public final static native long new_Vertex__SWIG_0();
  /**
   * Arguments bind by position, so they must come as px, py, pz, bulge. For example,
   * new_Vertex__SWIG_1(1.0, 2.0, 0.0, 0.5) gives px 1.0 and bulge 0.5 only while the C function
   * reads them in that same order. Swapping two of these doubles still compiles on both sides.
   */
  public final static native long new_Vertex__SWIG_1(double px, double py, double pz, double bulge);
  /**
   * Each getter passes the address that selects the object and also the proxy itself. Because the
   * proxy is an argument, that Java object stays reachable until the native call returns, so
   * nothing tied to its garbage collection can run while native code reads through jCPtr. The
   * double comes back by value, so changing it later in Java changes nothing natively.
   */
  public final static native double Vertex_getPx(long jCPtr, Vertex jarg1);
  public final static native double Vertex_getPy(long jCPtr, Vertex jarg1);
  public final static native double Vertex_getPz(long jCPtr, Vertex jarg1);
  public final static native double Vertex_getBulge(long jCPtr, Vertex jarg1);
  /**
   * Setters return void, so this signature reports neither success nor a rejected value back to
   * Java. Any handling of an incoming NaN or infinity can only come from native code.
   */
  public final static native void Vertex_setPx(long jCPtr, Vertex jarg1, double jarg2);
  public final static native void Vertex_setPy(long jCPtr, Vertex jarg1, double jarg2);
  public final static native void Vertex_setPz(long jCPtr, Vertex jarg1, double jarg2);
  public final static native void Vertex_setBulge(long jCPtr, Vertex jarg1, double jarg2);
  /**
   * Replaces all four values in one native transition instead of four setter calls. It uses the
   * same positional order as new_Vertex__SWIG_1, so both can be fed from one list of px, py, pz,
   * bulge.
   */
  public final static native void Vertex_setData(long jCPtr, Vertex jarg1, double px, double py, double pz, double bulge);
  /**
   * Deletes take only the address, with no proxy, so native code gets nothing here that would let
   * it clear the proxy's stored value. A proxy still holding this address keeps that same long
   * after the call, and nothing in this class stops it from being passed again.
   */
  public final static native void delete_Vertex(long jCPtr);
  /**
   * Takes a Vertex address alone and returns another address as long. Unlike the instance calls it
   * receives no proxy, so it keeps no Java object reachable during the call. The caller has to
   * hold the proxy whose address it passes until the call returns.
   */
  public final static native long Vertex_SWIGUpcast(long jarg1);

  /**
   * FitPointData follows the Vertex pattern with three values, x, y, z, and no fourth. __SWIG_0
   * takes nothing, and __SWIG_1 takes all three in that order.
   */
  public final static native long new_FitPointData__SWIG_0();
  public final static native long new_FitPointData__SWIG_1(double x, double y, double z);
  public final static native double FitPointData_getX(long jCPtr, FitPointData jarg1);
  public final static native double FitPointData_getY(long jCPtr, FitPointData jarg1);
  public final static native double FitPointData_getZ(long jCPtr, FitPointData jarg1);
  public final static native void FitPointData_setX(long jCPtr, FitPointData jarg1, double jarg2);
  public final static native void FitPointData_setY(long jCPtr, FitPointData jarg1, double jarg2);
  public final static native void FitPointData_setZ(long jCPtr, FitPointData jarg1, double jarg2);
  /**
   * Takes exactly the three values that new_FitPointData__SWIG_1 takes, in the same x, y, z order,
   * so both can share one argument list.
   */
  public final static native void FitPointData_setData(long jCPtr, FitPointData jarg1, double x, double y, double z);
  public final static native void delete_FitPointData(long jCPtr);
  public final static native long FitPointData_SWIGUpcast(long jarg1);

  public final static native long new_ControlPointData__SWIG_0();
  /**
   * ControlPointData adds a weight to the three coordinates. Its getters list weight first, but
   * this constructor and ControlPointData_setData both take it last: (x, y, z, weight). So
   * setData(p, proxy, 1.0, 2.0, 3.0, 0.5) stores weight 0.5, and putting the weight first would
   * store it as x.
   */
  public final static native long new_ControlPointData__SWIG_1(double x, double y, double z, double weight);
  public final static native double ControlPointData_getWeight(long jCPtr, ControlPointData jarg1);
  public final static native double ControlPointData_getX(long jCPtr, ControlPointData jarg1);
  public final static native double ControlPointData_getY(long jCPtr, ControlPointData jarg1);
  public final static native double ControlPointData_getZ(long jCPtr, ControlPointData jarg1);
  public final static native void ControlPointData_setWeight(long jCPtr, ControlPointData jarg1, double jarg2);
  public final static native void ControlPointData_setX(long jCPtr, ControlPointData jarg1, double jarg2);
  public final static native void ControlPointData_setY(long jCPtr, ControlPointData jarg1, double jarg2);
  public final static native void ControlPointData_setZ(long jCPtr, ControlPointData jarg1, double jarg2);
  /**
   * Same four-value order as the constructor above. Use this when x, y, z and weight must change
   * in one native transition, because each single-value setter changes only one of them.
   */
  public final static native void ControlPointData_setData(long jCPtr, ControlPointData jarg1, double x, double y, double z, double weight);
  public final static native void delete_ControlPointData(long jCPtr);
  public final static native long ControlPointData_SWIGUpcast(long jarg1);

  /**
   * KnotData holds one double, k. Its constructor, getter and setter each carry at most that one
   * value, and the group has no setData.
   */
  public final static native long new_KnotData__SWIG_0();
  public final static native long new_KnotData__SWIG_1(double k);
  public final static native double KnotData_getK(long jCPtr, KnotData jarg1);
  public final static native void KnotData_setK(long jCPtr, KnotData jarg1, double jarg2);
  public final static native void delete_KnotData(long jCPtr);
  public final static native long KnotData_SWIGUpcast(long jarg1);

  /**
   * SolidData is the first group here that also carries entity calls: attribute setting and
   * getting, an entity type and dynamic_cast. Which values an object built with this zero-argument
   * form starts with is decided natively.
   */
  public final static native long new_SolidData__SWIG_0();
  /**
   * Thirteen doubles: four corner triples in corner order, sx1, sy1, sz1 through sx4, sy4, sz4,
   * then thickness. That is 4 × 3 + 1 = 13 positions, all of one type, so an argument shifted by
   * one place still compiles.
   */
  public final static native long new_SolidData__SWIG_1(double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4, double thickness);
  /**
   * Twelve doubles: the same four corners without thickness. The thickness of an object built this
   * way is decided by the native constructor.
   */
  public final static native long new_SolidData__SWIG_2(double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4);
  /**
   * Getters are declared grouped by axis (all SX, then SY, then SZ), while the constructor and
   * setData take values grouped by corner. Copying getter results into setData in declaration
   * order would therefore mix axes, for example putting SX2 where sy1 belongs.
   */
  public final static native double SolidData_getSX1(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSX2(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSX3(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSX4(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSY1(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSY2(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSY3(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSY4(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSZ1(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSZ2(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSZ3(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getSZ4(long jCPtr, SolidData jarg1);
  public final static native double SolidData_getThickness(long jCPtr, SolidData jarg1);
  /**
   * After the solid's own address and proxy comes a second pair: the attributes object's address
   * and its proxy. Nothing here compares jarg2 with jarg2_, so a mismatched pair reaches native
   * code as given. Whether the solid keeps that address or takes the values is decided natively,
   * and that settles how long the DL_Attributes must live.
   */
  public final static native void SolidData_setEntityAttributes(long jCPtr, SolidData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void SolidData_setSX1(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSX2(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSX3(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSX4(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSY1(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSY2(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSY3(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSY4(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSZ1(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSZ2(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSZ3(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setSZ4(long jCPtr, SolidData jarg1, double jarg2);
  public final static native void SolidData_setThickness(long jCPtr, SolidData jarg1, double jarg2);
  /**
   * Corner-ordered like new_SolidData__SWIG_1, with thickness as the thirteenth value.
   */
  public final static native void SolidData_setData__SWIG_0(long jCPtr, SolidData jarg1, double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4, double thickness);
  /**
   * For binding, the Java name SolidData_setData__SWIG_1 becomes SolidData_1setData_1_1SWIG_11 in
   * the C symbol. Each underscore is written as _1, so the name's trailing _1 turns into _11. This
   * twelve-value form leaves thickness out.
   */
  public final static native void SolidData_setData__SWIG_1(long jCPtr, SolidData jarg1, double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4);
  /**
   * Returns a plain int, not a Java enum. This class gives no names to its values, so any meaning
   * of the number comes from native code.
   */
  public final static native int SolidData_getEntityType(long jCPtr, SolidData jarg1);
  /**
   * Returns the attributes' address as a bare long with no proxy attached. The caller wraps it and
   * should check it for 0 before doing so.
   */
  public final static native long SolidData_getEntityAttributes(long jCPtr, SolidData jarg1);
  /**
   * Takes an IEntity proxy plus its address and returns an address as long. The declared parameter
   * type is IEntity, not SolidData, so the compiler accepts any proxy of that type here. A result
   * of 0 has to be checked before the value is wrapped.
   */
  public final static native long SolidData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_SolidData(long jCPtr);
  public final static native long SolidData_SWIGUpcast(long jarg1);

  public final static native long new_EllipseData__SWIG_0();
  /**
   * Nine doubles in the order cx, cy, cz, mx, my, mz, ratio, angle1, angle2. EllipseData_setData
   * below takes the same order, so both can be fed from one array of nine values.
   */
  public final static native long new_EllipseData__SWIG_1(double cx, double cy, double cz, double mx, double my, double mz, double ratio, double angle1, double angle2);
  public final static native double EllipseData_getCx(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getCy(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getCz(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getMx(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getMy(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getMz(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getRatio(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getAngle1(long jCPtr, EllipseData jarg1);
  public final static native double EllipseData_getAngle2(long jCPtr, EllipseData jarg1);
  /**
   * Same shape as SolidData_setEntityAttributes: the ellipse's address and proxy first, then the
   * attributes' address and proxy.
   */
  public final static native void EllipseData_setEntityAttributes(long jCPtr, EllipseData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void EllipseData_setCx(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setCy(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setCz(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setMx(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setMy(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setMz(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setRatio(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setAngle1(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setAngle2(long jCPtr, EllipseData jarg1, double jarg2);
  public final static native void EllipseData_setData(long jCPtr, EllipseData jarg1, double cx, double cy, double cz, double mx, double my, double mz, double ratio, double angle1, double angle2);
  /**
   * getEntityType, getEntityAttributes and dynamic_cast repeat in each entity group. Each has its
   * own C symbol, so renaming one group's Java method breaks only that group's binding.
   */
  public final static native int EllipseData_getEntityType(long jCPtr, EllipseData jarg1);
  public final static native long EllipseData_getEntityAttributes(long jCPtr, EllipseData jarg1);
  public final static native long EllipseData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_EllipseData(long jCPtr);
  public final static native long EllipseData_SWIGUpcast(long jarg1);

  public final static native long new_CircleData__SWIG_0();
  /**
   * Four doubles: cx, cy, cz, radius. CircleData_setData takes the same four in the same order,
   * and the Cx, Cy, Cz and Radius getters return them one at a time.
   */
  public final static native long new_CircleData__SWIG_1(double cx, double cy, double cz, double radius);
  public final static native double CircleData_getCx(long jCPtr, CircleData jarg1);
  public final static native double CircleData_getCy(long jCPtr, CircleData jarg1);
  public final static native double CircleData_getCz(long jCPtr, CircleData jarg1);
  public final static native double CircleData_getRadius(long jCPtr, CircleData jarg1);
  /**
   * The circle's address and proxy come first, then the attributes' address and proxy, the same as
   * the other entity groups.
   */
  public final static native void CircleData_setEntityAttributes(long jCPtr, CircleData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void CircleData_setCx(long jCPtr, CircleData jarg1, double jarg2);
  public final static native void CircleData_setCy(long jCPtr, CircleData jarg1, double jarg2);
  public final static native void CircleData_setCz(long jCPtr, CircleData jarg1, double jarg2);
  public final static native void CircleData_setRadius(long jCPtr, CircleData jarg1, double jarg2);
  public final static native void CircleData_setData(long jCPtr, CircleData jarg1, double cx, double cy, double cz, double radius);
  public final static native int CircleData_getEntityType(long jCPtr, CircleData jarg1);
  public final static native long CircleData_getEntityAttributes(long jCPtr, CircleData jarg1);
  public final static native long CircleData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_CircleData(long jCPtr);
  public final static native long CircleData_SWIGUpcast(long jarg1);

  /**
   * IntVector is a native sequence of int that Java reaches only by address. This zero-argument
   * form takes nothing, and __SWIG_1 below takes one long with no proxy.
   */
  public final static native long new_IntVector__SWIG_0();
  /**
   * What this single long means is fixed by the C side. Passing a count where an address is
   * expected, or the reverse, compiles either way.
   */
  public final static native long new_IntVector__SWIG_1(long jarg1);
  /**
   * Size and capacity come back as long, not int. A caller that narrows them with (int) gets a
   * wrong value once a count passes 2,147,483,647, while get and set below take an int index.
   */
  public final static native long IntVector_size(long jCPtr, IntVector jarg1);
  public final static native long IntVector_capacity(long jCPtr, IntVector jarg1);
  /**
   * reserve takes a long and returns nothing. Any change it makes shows only through a later
   * capacity call, which reads whatever value native code reports.
   */
  public final static native void IntVector_reserve(long jCPtr, IntVector jarg1, long jarg2);
  public final static native boolean IntVector_isEmpty(long jCPtr, IntVector jarg1);
  public final static native void IntVector_clear(long jCPtr, IntVector jarg1);
  /**
   * add passes one int by value, so the stored element shares nothing with any Java variable
   * afterwards.
   */
  public final static native void IntVector_add(long jCPtr, IntVector jarg1, int jarg2);
  /**
   * get and set take an int index, so no index above 2,147,483,647 can be passed from here even
   * though size is a long. Negative indexes, or indexes at or past the size, go to native code as
   * given, and native code decides what happens to them.
   */
  public final static native int IntVector_get(long jCPtr, IntVector jarg1, int jarg2);
  public final static native void IntVector_set(long jCPtr, IntVector jarg1, int jarg2, int jarg3);
  /**
   * Takes only the vector's address. Any proxy of the vector keeps the same long afterwards.
   */
  public final static native void delete_IntVector(long jCPtr);

  /**
   * StringVector has the same operations as IntVector but with String elements. Each String
   * crosses as a Java object and is converted on the native side, which also decides what a null
   * String does.
   */
  public final static native long new_StringVector__SWIG_0();
  public final static native long new_StringVector__SWIG_1(long jarg1);
  public final static native long StringVector_size(long jCPtr, StringVector jarg1);
  public final static native long StringVector_capacity(long jCPtr, StringVector jarg1);
  public final static native void StringVector_reserve(long jCPtr, StringVector jarg1, long jarg2);
  public final static native boolean StringVector_isEmpty(long jCPtr, StringVector jarg1);
  public final static native void StringVector_clear(long jCPtr, StringVector jarg1);
  public final static native void StringVector_add(long jCPtr, StringVector jarg1, String jarg2);
  /**
   * Returns a Java String built for this call. Compare it with equals, because identity with the
   * String that was given to add is not assured.
   */
  public final static native String StringVector_get(long jCPtr, StringVector jarg1, int jarg2);
  public final static native void StringVector_set(long jCPtr, StringVector jarg1, int jarg2, String jarg3);
  public final static native void delete_StringVector(long jCPtr);

  /**
   * Unlike the other entity groups, XLineData declares no new_ entry and no dynamic_cast, so no
   * XLineData object can be created or cast to through this class. Its proxies can only wrap an
   * address obtained elsewhere.
   */
  public final static native double XLineData_getX1(long jCPtr, XLineData jarg1);
  public final static native double XLineData_getY1(long jCPtr, XLineData jarg1);
  public final static native double XLineData_getZ1(long jCPtr, XLineData jarg1);
  public final static native double XLineData_getX2(long jCPtr, XLineData jarg1);
  public final static native double XLineData_getY2(long jCPtr, XLineData jarg1);
  public final static native double XLineData_getZ2(long jCPtr, XLineData jarg1);
  /**
   * setEntityAttribute and getEntityAttribute in this group have no trailing s, unlike the other
   * groups. The C symbols have to carry these exact names.
   */
  public final static native void XLineData_setEntityAttribute(long jCPtr, XLineData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void XLineData_setX1(long jCPtr, XLineData jarg1, double jarg2);
  public final static native void XLineData_setY1(long jCPtr, XLineData jarg1, double jarg2);
  public final static native void XLineData_setZ1(long jCPtr, XLineData jarg1, double jarg2);
  public final static native void XLineData_setX2(long jCPtr, XLineData jarg1, double jarg2);
  public final static native void XLineData_setY2(long jCPtr, XLineData jarg1, double jarg2);
  public final static native void XLineData_setZ2(long jCPtr, XLineData jarg1, double jarg2);
  /**
   * Six doubles: the first triple x1, y1, z1, then the second triple x2, y2, z2, in the same order
   * as LineData_setData and ILineData_setData.
   */
  public final static native void XLineData_setData(long jCPtr, XLineData jarg1, double x1, double y1, double z1, double x2, double y2, double z2);
  public final static native int XLineData_getEntityType(long jCPtr, XLineData jarg1);
  public final static native long XLineData_getEntityAttribute(long jCPtr, XLineData jarg1);
  public final static native void delete_XLineData(long jCPtr);
  /**
   * Takes an XLineData address alone and returns an address as long. No proxy is passed, so the
   * caller has to keep its own proxy reachable until the call returns.
   */
  public final static native long XLineData_SWIGUpcast(long jarg1);

  public final static native long new_PointData__SWIG_0();
  /**
   * Three doubles: x, y, z. The PointData setData overloads below accept three, two, one or none
   * of them.
   */
  public final static native long new_PointData__SWIG_1(double x, double y, double z);
  public final static native double PointData_getX(long jCPtr, PointData jarg1);
  public final static native double PointData_getY(long jCPtr, PointData jarg1);
  public final static native double PointData_getZ(long jCPtr, PointData jarg1);
  public final static native void PointData_setEntityAttributes(long jCPtr, PointData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void PointData_setX(long jCPtr, PointData jarg1, double jarg2);
  public final static native void PointData_setY(long jCPtr, PointData jarg1, double jarg2);
  public final static native void PointData_setZ(long jCPtr, PointData jarg1, double jarg2);
  /**
   * Four setData overloads differ only in how many leading values they take: __SWIG_0 takes x, y,
   * z; __SWIG_1 takes x, y; __SWIG_2 takes x; and __SWIG_3 takes nothing. After setData__SWIG_1(p,
   * proxy, 4.0, 5.0), native code decides whether z is reset or left as it was.
   */
  public final static native void PointData_setData__SWIG_0(long jCPtr, PointData jarg1, double x, double y, double z);
  public final static native void PointData_setData__SWIG_1(long jCPtr, PointData jarg1, double x, double y);
  public final static native void PointData_setData__SWIG_2(long jCPtr, PointData jarg1, double x);
  /**
   * Each overload has a distinct Java name, so the short native symbol without an argument
   * descriptor is enough to bind it. Giving two natives the same Java name would make the C side
   * need the long form ending in __ and the mangled argument types.
   */
  public final static native void PointData_setData__SWIG_3(long jCPtr, PointData jarg1);
  public final static native int PointData_getEntityType(long jCPtr, PointData jarg1);
  public final static native long PointData_getEntityAttributes(long jCPtr, PointData jarg1);
  public final static native long PointData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_PointData(long jCPtr);
  public final static native long PointData_SWIGUpcast(long jarg1);

  public final static native long new_LineData__SWIG_0();
  /**
   * Six doubles: x1, y1, z1 for the first point, then x2, y2, z2 for the second. The six getters
   * and six setters address the same values one at a time.
   */
  public final static native long new_LineData__SWIG_1(double x1, double y1, double z1, double x2, double y2, double z2);
  public final static native double LineData_getX1(long jCPtr, LineData jarg1);
  public final static native double LineData_getY1(long jCPtr, LineData jarg1);
  public final static native double LineData_getZ1(long jCPtr, LineData jarg1);
  public final static native double LineData_getX2(long jCPtr, LineData jarg1);
  public final static native double LineData_getY2(long jCPtr, LineData jarg1);
  public final static native double LineData_getZ2(long jCPtr, LineData jarg1);
  /**
   * The line's address and proxy come first, then the attributes' address and proxy.
   */
  public final static native void LineData_setEntityAttributes(long jCPtr, LineData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void LineData_setX1(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setY1(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setZ1(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setX2(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setY2(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setZ2(long jCPtr, LineData jarg1, double jarg2);
  public final static native void LineData_setData(long jCPtr, LineData jarg1, double x1, double y1, double z1, double x2, double y2, double z2);
  public final static native int LineData_getEntityType(long jCPtr, LineData jarg1);
  public final static native long LineData_getEntityAttributes(long jCPtr, LineData jarg1);
  /**
   * Accepts any IEntity proxy and returns a LineData address as long. That result should be tested
   * against 0 before it is wrapped as a LineData.
   */
  public final static native long LineData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_LineData(long jCPtr);
  public final static native long LineData_SWIGUpcast(long jarg1);

  /**
   * LineDataVector holds LineData elements. Unlike IntVector, add and set take an element address
   * followed by its proxy, and get returns a bare address, so the element kind changes the
   * argument shape.
   */
  public final static native long new_LineDataVector__SWIG_0();
  public final static native long new_LineDataVector__SWIG_1(long jarg1);
  public final static native long LineDataVector_size(long jCPtr, LineDataVector jarg1);
  public final static native long LineDataVector_capacity(long jCPtr, LineDataVector jarg1);
  public final static native void LineDataVector_reserve(long jCPtr, LineDataVector jarg1, long jarg2);
  public final static native boolean LineDataVector_isEmpty(long jCPtr, LineDataVector jarg1);
  public final static native void LineDataVector_clear(long jCPtr, LineDataVector jarg1);
  /**
   * The element's address and proxy travel together. Whether the vector keeps that address or
   * copies the LineData is decided natively, and that decides whether the LineData may be deleted
   * after this call returns.
   */
  public final static native void LineDataVector_add(long jCPtr, LineDataVector jarg1, long jarg2, LineData jarg2_);
  /**
   * Returns an element address as long, with no proxy and no ownership information. Whether the
   * caller may pass it to delete_LineData depends on how native code holds the element.
   */
  public final static native long LineDataVector_get(long jCPtr, LineDataVector jarg1, int jarg2);
  /**
   * Argument order is the vector's address and proxy, then the int index, then the element's
   * address and proxy.
   */
  public final static native void LineDataVector_set(long jCPtr, LineDataVector jarg1, int jarg2, long jarg3, LineData jarg3_);
  public final static native void delete_LineDataVector(long jCPtr);

  /**
   * PointDataVector has the same five-argument set and address-returning get as LineDataVector.
   * Only the element proxy type, PointData, differs.
   */
  public final static native long new_PointDataVector__SWIG_0();
  public final static native long new_PointDataVector__SWIG_1(long jarg1);
  public final static native long PointDataVector_size(long jCPtr, PointDataVector jarg1);
  public final static native long PointDataVector_capacity(long jCPtr, PointDataVector jarg1);
  public final static native void PointDataVector_reserve(long jCPtr, PointDataVector jarg1, long jarg2);
  public final static native boolean PointDataVector_isEmpty(long jCPtr, PointDataVector jarg1);
  public final static native void PointDataVector_clear(long jCPtr, PointDataVector jarg1);
  public final static native void PointDataVector_add(long jCPtr, PointDataVector jarg1, long jarg2, PointData jarg2_);
  public final static native long PointDataVector_get(long jCPtr, PointDataVector jarg1, int jarg2);
  public final static native void PointDataVector_set(long jCPtr, PointDataVector jarg1, int jarg2, long jarg3, PointData jarg3_);
  public final static native void delete_PointDataVector(long jCPtr);

  public final static native long new_PolylineData__SWIG_0();
  /**
   * Four ints and then a double: mVertexs, nVertexs, flags, vertexNumber, elevation. Swapping
   * elevation with one of the ints fails to compile, but swapping two of the four ints does not.
   */
  public final static native long new_PolylineData__SWIG_1(int mVertexs, int nVertexs, int flags, int vertexNumber, double elevation);
  /**
   * The same four ints without elevation. The elevation of an object built this way comes from the
   * native constructor.
   */
  public final static native long new_PolylineData__SWIG_2(int mVertexs, int nVertexs, int flags, int vertexNumber);
  public final static native int PolylineData_getMVertexs(long jCPtr, PolylineData jarg1);
  public final static native int PolylineData_getNVertexs(long jCPtr, PolylineData jarg1);
  public final static native int PolylineData_getFlags(long jCPtr, PolylineData jarg1);
  /**
   * getVertexNumber and getVertexListSize are separate native calls. Nothing in this class keeps
   * the stored vertexNumber equal to the list size.
   */
  public final static native int PolylineData_getVertexNumber(long jCPtr, PolylineData jarg1);
  public final static native double PolylineData_getElevation(long jCPtr, PolylineData jarg1);
  /**
   * The polyline's address and proxy come first, then the attributes' address and proxy, the same
   * as the other entity groups.
   */
  public final static native void PolylineData_setEntityAttributes(long jCPtr, PolylineData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void PolylineData_setMVertexs(long jCPtr, PolylineData jarg1, int jarg2);
  public final static native void PolylineData_setNVertexs(long jCPtr, PolylineData jarg1, int jarg2);
  public final static native void PolylineData_setFlags(long jCPtr, PolylineData jarg1, int jarg2);
  public final static native void PolylineData_setVertexNumber(long jCPtr, PolylineData jarg1, int jarg2);
  public final static native void PolylineData_setElevation(long jCPtr, PolylineData jarg1, double jarg2);
  /**
   * Five values in constructor order with elevation last. __SWIG_1 below is the four-int form
   * without elevation.
   */
  public final static native void PolylineData_setData__SWIG_0(long jCPtr, PolylineData jarg1, int mVertexs, int nVertexs, int flags, int vertexNumber, double elevation);
  public final static native void PolylineData_setData__SWIG_1(long jCPtr, PolylineData jarg1, int mVertexs, int nVertexs, int flags, int vertexNumber);
  public final static native int PolylineData_getEntityType(long jCPtr, PolylineData jarg1);
  public final static native long PolylineData_getEntityAttributes(long jCPtr, PolylineData jarg1);
  /**
   * Takes a Vertex proxy, not an IVertex, after the polyline's own address and proxy. The compiler
   * checks that parameter type only.
   */
  public final static native void PolylineData_addVertex(long jCPtr, PolylineData jarg1, long jarg2, Vertex jarg2_);
  /**
   * The vertex count is an int, while getVertex takes its index as a long. An int counter widens
   * to long automatically, so a loop from 0 to getVertexListSize() - 1 can pass it directly: a
   * size of 3 gives indexes 0, 1 and 2.
   */
  public final static native int PolylineData_getVertexListSize(long jCPtr, PolylineData jarg1);
  /**
   * Returns a vertex address as long with no proxy. What an index at or past the count returns,
   * including a possible 0, is decided natively.
   */
  public final static native long PolylineData_getVertex(long jCPtr, PolylineData jarg1, long jarg2);
  /**
   * Accepts any IEntity proxy. The returned address should be tested against 0 before it is
   * wrapped as a PolylineData.
   */
  public final static native long PolylineData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_PolylineData(long jCPtr);
  public final static native long PolylineData_SWIGUpcast(long jarg1);

  /**
   * PolylineDataVector has the same eleven operations as the other object vectors, typed to
   * PolylineData elements.
   */
  public final static native long new_PolylineDataVector__SWIG_0();
  public final static native long new_PolylineDataVector__SWIG_1(long jarg1);
  public final static native long PolylineDataVector_size(long jCPtr, PolylineDataVector jarg1);
  public final static native long PolylineDataVector_capacity(long jCPtr, PolylineDataVector jarg1);
  public final static native void PolylineDataVector_reserve(long jCPtr, PolylineDataVector jarg1, long jarg2);
  public final static native boolean PolylineDataVector_isEmpty(long jCPtr, PolylineDataVector jarg1);
  public final static native void PolylineDataVector_clear(long jCPtr, PolylineDataVector jarg1);
  public final static native void PolylineDataVector_add(long jCPtr, PolylineDataVector jarg1, long jarg2, PolylineData jarg2_);
  public final static native long PolylineDataVector_get(long jCPtr, PolylineDataVector jarg1, int jarg2);
  public final static native void PolylineDataVector_set(long jCPtr, PolylineDataVector jarg1, int jarg2, long jarg3, PolylineData jarg3_);
  public final static native void delete_PolylineDataVector(long jCPtr);

  public final static native long new_SplineData__SWIG_0();
  /**
   * Five ints: degree, flags, controlPointNumber, fitPointNumber, knotsNumber. The tangent values
   * have no constructor slot and no setData slot, so they can be reached only through the six
   * TangentStart and TangentEnd setters.
   */
  public final static native long new_SplineData__SWIG_1(int degree, int flags, int controlPointNumber, int fitPointNumber, int knotsNumber);
  public final static native void SplineData_setEntityAttributes(long jCPtr, SplineData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native int SplineData_getDegree(long jCPtr, SplineData jarg1);
  public final static native int SplineData_getFlags(long jCPtr, SplineData jarg1);
  /**
   * The three stored counts are separate native values from the list sizes that
   * getControlPointDataListSize, getFitPointDataListSize and getKnotDataListSize report. Nothing
   * in this class keeps them in step.
   */
  public final static native int SplineData_getControlPointNumber(long jCPtr, SplineData jarg1);
  public final static native int SplineData_getFitPointNumber(long jCPtr, SplineData jarg1);
  public final static native int SplineData_getKnotsNumber(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentStartX(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentStartY(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentStartZ(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentEndX(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentEndY(long jCPtr, SplineData jarg1);
  public final static native double SplineData_getTangentEndZ(long jCPtr, SplineData jarg1);
  public final static native void SplineData_setDegree(long jCPtr, SplineData jarg1, int jarg2);
  public final static native void SplineData_setFlags(long jCPtr, SplineData jarg1, int jarg2);
  public final static native void SplineData_setControlPointNumber(long jCPtr, SplineData jarg1, int jarg2);
  public final static native void SplineData_setFitPointNumber(long jCPtr, SplineData jarg1, int jarg2);
  public final static native void SplineData_setKnotsNumber(long jCPtr, SplineData jarg1, int jarg2);
  public final static native void SplineData_setTangentStartX(long jCPtr, SplineData jarg1, double jarg2);
  public final static native void SplineData_setTangentStartY(long jCPtr, SplineData jarg1, double jarg2);
  public final static native void SplineData_setTangentStartZ(long jCPtr, SplineData jarg1, double jarg2);
  public final static native void SplineData_setTangentEndX(long jCPtr, SplineData jarg1, double jarg2);
  public final static native void SplineData_setTangentEndY(long jCPtr, SplineData jarg1, double jarg2);
  public final static native void SplineData_setTangentEndZ(long jCPtr, SplineData jarg1, double jarg2);
  /**
   * Takes the same five ints as the constructor, in the same order. Tangents set earlier are not
   * named here, so native code decides whether they survive this call.
   */
  public final static native void SplineData_setData(long jCPtr, SplineData jarg1, int degree, int flags, int controlPointNumber, int fitPointNumber, int knotsNumber);
  public final static native int SplineData_getEntityType(long jCPtr, SplineData jarg1);
  public final static native long SplineData_getEntityAttributes(long jCPtr, SplineData jarg1);
  /**
   * Each add takes the concrete proxy type, ControlPointData, FitPointData or KnotData, with its
   * address, after the spline's own pair.
   */
  public final static native void SplineData_addControlPointData(long jCPtr, SplineData jarg1, long jarg2, ControlPointData jarg2_);
  public final static native void SplineData_addFitPointData(long jCPtr, SplineData jarg1, long jarg2, FitPointData jarg2_);
  public final static native void SplineData_addKnotData(long jCPtr, SplineData jarg1, long jarg2, KnotData jarg2_);
  /**
   * Each spline list has a size returned as int and a getter that takes a long index, as in
   * PolylineData. With a size of 2, for example, the indexes to pass are 0 and 1, and an int
   * counter widens to long when passed.
   */
  public final static native int SplineData_getControlPointDataListSize(long jCPtr, SplineData jarg1);
  public final static native long SplineData_getControlPointData(long jCPtr, SplineData jarg1, long jarg2);
  public final static native int SplineData_getFitPointDataListSize(long jCPtr, SplineData jarg1);
  public final static native long SplineData_getFitPointData(long jCPtr, SplineData jarg1, long jarg2);
  public final static native int SplineData_getKnotDataListSize(long jCPtr, SplineData jarg1);
  public final static native long SplineData_getKnotData(long jCPtr, SplineData jarg1, long jarg2);
  /**
   * Accepts any IEntity proxy and returns an address as long. A 0 result should be tested before
   * the value is wrapped as a SplineData.
   */
  public final static native long SplineData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_SplineData(long jCPtr);
  public final static native long SplineData_SWIGUpcast(long jarg1);

  /**
   * SplineDataVector follows the shared vector pattern. Its add and set take a SplineData address
   * and proxy.
   */
  public final static native long new_SplineDataVector__SWIG_0();
  public final static native long new_SplineDataVector__SWIG_1(long jarg1);
  public final static native long SplineDataVector_size(long jCPtr, SplineDataVector jarg1);
  public final static native long SplineDataVector_capacity(long jCPtr, SplineDataVector jarg1);
  public final static native void SplineDataVector_reserve(long jCPtr, SplineDataVector jarg1, long jarg2);
  public final static native boolean SplineDataVector_isEmpty(long jCPtr, SplineDataVector jarg1);
  public final static native void SplineDataVector_clear(long jCPtr, SplineDataVector jarg1);
  public final static native void SplineDataVector_add(long jCPtr, SplineDataVector jarg1, long jarg2, SplineData jarg2_);
  public final static native long SplineDataVector_get(long jCPtr, SplineDataVector jarg1, int jarg2);
  public final static native void SplineDataVector_set(long jCPtr, SplineDataVector jarg1, int jarg2, long jarg3, SplineData jarg3_);
  public final static native void delete_SplineDataVector(long jCPtr);

  public final static native long new_ArcData__SWIG_0();
  /**
   * Six doubles: acx, acy, acz, radius, angle1, angle2. In this group the entity calls are
   * declared before the getters, which has no effect on binding because each native binds by its
   * own name.
   */
  public final static native long new_ArcData__SWIG_1(double acx, double acy, double acz, double radius, double angle1, double angle2);
  public final static native int ArcData_getEntityType(long jCPtr, ArcData jarg1);
  public final static native long ArcData_getEntityAttributes(long jCPtr, ArcData jarg1);
  public final static native long ArcData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native double ArcData_getAcx(long jCPtr, ArcData jarg1);
  public final static native double ArcData_getAcy(long jCPtr, ArcData jarg1);
  public final static native double ArcData_getAcz(long jCPtr, ArcData jarg1);
  public final static native double ArcData_getRadius(long jCPtr, ArcData jarg1);
  public final static native double ArcData_getAngle1(long jCPtr, ArcData jarg1);
  public final static native double ArcData_getAngle2(long jCPtr, ArcData jarg1);
  public final static native void ArcData_setEntityAttributes(long jCPtr, ArcData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void ArcData_setAcx(long jCPtr, ArcData jarg1, double jarg2);
  public final static native void ArcData_setAcy(long jCPtr, ArcData jarg1, double jarg2);
  public final static native void ArcData_setAcz(long jCPtr, ArcData jarg1, double jarg2);
  public final static native void ArcData_setRadius(long jCPtr, ArcData jarg1, double jarg2);
  public final static native void ArcData_setAngle1(long jCPtr, ArcData jarg1, double jarg2);
  public final static native void ArcData_setAngle2(long jCPtr, ArcData jarg1, double jarg2);
  /**
   * Same six positions as new_ArcData__SWIG_1, in the same order.
   */
  public final static native void ArcData_setData(long jCPtr, ArcData jarg1, double acx, double acy, double acz, double radius, double angle1, double angle2);
  public final static native void delete_ArcData(long jCPtr);
  public final static native long ArcData_SWIGUpcast(long jarg1);

  /**
   * ArcDataVector, CircleDataVector, EllipseDataVector and SolidDataVector follow without blank
   * lines between them. Each has the same eleven operations: two constructors, size, capacity,
   * reserve, isEmpty, clear, add, get, set and delete.
   */
  public final static native long new_ArcDataVector__SWIG_0();
  public final static native long new_ArcDataVector__SWIG_1(long jarg1);
  public final static native long ArcDataVector_size(long jCPtr, ArcDataVector jarg1);
  public final static native long ArcDataVector_capacity(long jCPtr, ArcDataVector jarg1);
  public final static native void ArcDataVector_reserve(long jCPtr, ArcDataVector jarg1, long jarg2);
  public final static native boolean ArcDataVector_isEmpty(long jCPtr, ArcDataVector jarg1);
  public final static native void ArcDataVector_clear(long jCPtr, ArcDataVector jarg1);
  public final static native void ArcDataVector_add(long jCPtr, ArcDataVector jarg1, long jarg2, ArcData jarg2_);
  public final static native long ArcDataVector_get(long jCPtr, ArcDataVector jarg1, int jarg2);
  public final static native void ArcDataVector_set(long jCPtr, ArcDataVector jarg1, int jarg2, long jarg3, ArcData jarg3_);
  public final static native void delete_ArcDataVector(long jCPtr);
  /**
   * CircleDataVector starts here. Its add and set take a CircleData address and proxy.
   */
  public final static native long new_CircleDataVector__SWIG_0();
  public final static native long new_CircleDataVector__SWIG_1(long jarg1);
  public final static native long CircleDataVector_size(long jCPtr, CircleDataVector jarg1);
  public final static native long CircleDataVector_capacity(long jCPtr, CircleDataVector jarg1);
  public final static native void CircleDataVector_reserve(long jCPtr, CircleDataVector jarg1, long jarg2);
  public final static native boolean CircleDataVector_isEmpty(long jCPtr, CircleDataVector jarg1);
  public final static native void CircleDataVector_clear(long jCPtr, CircleDataVector jarg1);
  public final static native void CircleDataVector_add(long jCPtr, CircleDataVector jarg1, long jarg2, CircleData jarg2_);
  public final static native long CircleDataVector_get(long jCPtr, CircleDataVector jarg1, int jarg2);
  public final static native void CircleDataVector_set(long jCPtr, CircleDataVector jarg1, int jarg2, long jarg3, CircleData jarg3_);
  public final static native void delete_CircleDataVector(long jCPtr);
  /**
   * EllipseDataVector starts here. Its add and set take an EllipseData address and proxy.
   */
  public final static native long new_EllipseDataVector__SWIG_0();
  public final static native long new_EllipseDataVector__SWIG_1(long jarg1);
  public final static native long EllipseDataVector_size(long jCPtr, EllipseDataVector jarg1);
  public final static native long EllipseDataVector_capacity(long jCPtr, EllipseDataVector jarg1);
  public final static native void EllipseDataVector_reserve(long jCPtr, EllipseDataVector jarg1, long jarg2);
  public final static native boolean EllipseDataVector_isEmpty(long jCPtr, EllipseDataVector jarg1);
  public final static native void EllipseDataVector_clear(long jCPtr, EllipseDataVector jarg1);
  public final static native void EllipseDataVector_add(long jCPtr, EllipseDataVector jarg1, long jarg2, EllipseData jarg2_);
  public final static native long EllipseDataVector_get(long jCPtr, EllipseDataVector jarg1, int jarg2);
  public final static native void EllipseDataVector_set(long jCPtr, EllipseDataVector jarg1, int jarg2, long jarg3, EllipseData jarg3_);
  public final static native void delete_EllipseDataVector(long jCPtr);
  /**
   * SolidDataVector starts here. Its add and set take a SolidData address and proxy.
   */
  public final static native long new_SolidDataVector__SWIG_0();
  public final static native long new_SolidDataVector__SWIG_1(long jarg1);
  public final static native long SolidDataVector_size(long jCPtr, SolidDataVector jarg1);
  public final static native long SolidDataVector_capacity(long jCPtr, SolidDataVector jarg1);
  public final static native void SolidDataVector_reserve(long jCPtr, SolidDataVector jarg1, long jarg2);
  public final static native boolean SolidDataVector_isEmpty(long jCPtr, SolidDataVector jarg1);
  public final static native void SolidDataVector_clear(long jCPtr, SolidDataVector jarg1);
  public final static native void SolidDataVector_add(long jCPtr, SolidDataVector jarg1, long jarg2, SolidData jarg2_);
  public final static native long SolidDataVector_get(long jCPtr, SolidDataVector jarg1, int jarg2);
  public final static native void SolidDataVector_set(long jCPtr, SolidDataVector jarg1, int jarg2, long jarg3, SolidData jarg3_);
  public final static native void delete_SolidDataVector(long jCPtr);

  public final static native long new_TextData__SWIG_0();
  /**
   * Fourteen arguments: ipx, ipy, ipz, apx, apy, apz, height and angle as doubles; then
   * hJustification, vJustification and textGenerationFlags as ints; then text and style as
   * Strings; then xScaleFactor as a double. Swapping text with style compiles, but swapping text
   * with height does not.
   */
  public final static native long new_TextData__SWIG_1(double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double angle, int hJustification, int vJustification, int textGenerationFlags, String text, String style, double xScaleFactor);
  /**
   * The text's address and proxy come first, then the attributes' address and proxy.
   */
  public final static native void TextData_setEntityAttributes(long jCPtr, TextData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native double TextData_getIpx(long jCPtr, TextData jarg1);
  public final static native double TextData_getIpy(long jCPtr, TextData jarg1);
  public final static native double TextData_getIpz(long jCPtr, TextData jarg1);
  public final static native double TextData_getApx(long jCPtr, TextData jarg1);
  public final static native double TextData_getApy(long jCPtr, TextData jarg1);
  public final static native double TextData_getApz(long jCPtr, TextData jarg1);
  public final static native double TextData_getHeight(long jCPtr, TextData jarg1);
  public final static native double TextData_getAngle(long jCPtr, TextData jarg1);
  public final static native int TextData_getHJustification(long jCPtr, TextData jarg1);
  public final static native int TextData_getVJustification(long jCPtr, TextData jarg1);
  public final static native int TextData_getTextGenerationFlags(long jCPtr, TextData jarg1);
  /**
   * The String returned holds no link back to native storage. Strings are immutable, so changing
   * the stored text has to go through setText or setData.
   */
  public final static native String TextData_getText(long jCPtr, TextData jarg1);
  public final static native String TextData_getStyle(long jCPtr, TextData jarg1);
  public final static native double TextData_getXScaleFactor(long jCPtr, TextData jarg1);
  public final static native void TextData_setIpx(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setIpy(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setIpz(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setApx(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setApy(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setApz(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setHeight(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setAngle(long jCPtr, TextData jarg1, double jarg2);
  public final static native void TextData_setHJustification(long jCPtr, TextData jarg1, int jarg2);
  public final static native void TextData_setVJustification(long jCPtr, TextData jarg1, int jarg2);
  public final static native void TextData_setTextGenerationFlags(long jCPtr, TextData jarg1, int jarg2);
  public final static native void TextData_setText(long jCPtr, TextData jarg1, String jarg2);
  public final static native void TextData_setStyle(long jCPtr, TextData jarg1, String jarg2);
  public final static native void TextData_setXScaleFactor(long jCPtr, TextData jarg1, double jarg2);
  /**
   * Same fourteen positions as new_TextData__SWIG_1, with the two Strings in the thirteenth and
   * fourteenth-but-one places, that is, just before xScaleFactor.
   */
  public final static native void TextData_setData(long jCPtr, TextData jarg1, double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double angle, int hJustification, int vJustification, int textGenerationFlags, String text, String style, double xScaleFactor);
  public final static native int TextData_getEntityType(long jCPtr, TextData jarg1);
  public final static native long TextData_getEntityAttributes(long jCPtr, TextData jarg1);
  public final static native long TextData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_TextData(long jCPtr);
  public final static native long TextData_SWIGUpcast(long jarg1);

  public final static native long new_TextDataVector__SWIG_0();
  public final static native long new_TextDataVector__SWIG_1(long jarg1);
  public final static native long TextDataVector_size(long jCPtr, TextDataVector jarg1);
  public final static native long TextDataVector_capacity(long jCPtr, TextDataVector jarg1);
  public final static native void TextDataVector_reserve(long jCPtr, TextDataVector jarg1, long jarg2);
  public final static native boolean TextDataVector_isEmpty(long jCPtr, TextDataVector jarg1);
  public final static native void TextDataVector_clear(long jCPtr, TextDataVector jarg1);
  public final static native void TextDataVector_add(long jCPtr, TextDataVector jarg1, long jarg2, TextData jarg2_);
  public final static native long TextDataVector_get(long jCPtr, TextDataVector jarg1, int jarg2);
  public final static native void TextDataVector_set(long jCPtr, TextDataVector jarg1, int jarg2, long jarg3, TextData jarg3_);
  public final static native void delete_TextDataVector(long jCPtr);

  public final static native long new_MTextData__SWIG_0();
  /**
   * Fifteen arguments: ipx, ipy, ipz, dirx, diry, dirz, height and width as doubles;
   * attachmentPoint, drawingDirection and lineSpacingStyle as ints; lineSpacingFactor as a double;
   * text and style as Strings; and angle last. Angle is the final slot here but the eighth in
   * TextData's list, so one argument order cannot serve both groups.
   */
  public final static native long new_MTextData__SWIG_1(double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height, double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor, String text, String style, double angle);
  /**
   * The multiline text's address and proxy come first, then the attributes' address and proxy.
   */
  public final static native void MTextData_setEntityAttributes(long jCPtr, MTextData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native double MTextData_getIpx(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getIpy(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getIpz(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getDirx(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getDiry(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getDirz(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getHeight(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getWidth(long jCPtr, MTextData jarg1);
  public final static native int MTextData_getAttachmentPoint(long jCPtr, MTextData jarg1);
  public final static native int MTextData_getDrawingDirection(long jCPtr, MTextData jarg1);
  public final static native int MTextData_getLineSpacingStyle(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getLineSpacingFactor(long jCPtr, MTextData jarg1);
  public final static native String MTextData_getText(long jCPtr, MTextData jarg1);
  public final static native String MTextData_getStyle(long jCPtr, MTextData jarg1);
  public final static native double MTextData_getAngle(long jCPtr, MTextData jarg1);
  public final static native void MTextData_setIpx(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setIpy(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setIpz(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setDirx(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setDiry(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setDirz(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setHeight(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setWidth(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setAttachmentPoint(long jCPtr, MTextData jarg1, int jarg2);
  public final static native void MTextData_setDrawingDirection(long jCPtr, MTextData jarg1, int jarg2);
  public final static native void MTextData_setLineSpacingStyle(long jCPtr, MTextData jarg1, int jarg2);
  public final static native void MTextData_setLineSpacingFactor(long jCPtr, MTextData jarg1, double jarg2);
  public final static native void MTextData_setText(long jCPtr, MTextData jarg1, String jarg2);
  public final static native void MTextData_setStyle(long jCPtr, MTextData jarg1, String jarg2);
  public final static native void MTextData_setAngle(long jCPtr, MTextData jarg1, double jarg2);
  /**
   * Same fifteen positions as new_MTextData__SWIG_1, with angle after style.
   */
  public final static native void MTextData_setData(long jCPtr, MTextData jarg1, double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height, double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor, String text, String style, double angle);
  public final static native int MTextData_getEntityType(long jCPtr, MTextData jarg1);
  public final static native long MTextData_getEntityAttributes(long jCPtr, MTextData jarg1);
  public final static native long MTextData_dynamic_cast(long jCPtr, IEntity jarg1);
  public final static native void delete_MTextData(long jCPtr);
  public final static native long MTextData_SWIGUpcast(long jarg1);

  /**
   * MTextDataVector follows the shared vector pattern. Its add and set take an MTextData address
   * and proxy.
   */
  public final static native long new_MTextDataVector__SWIG_0();
  public final static native long new_MTextDataVector__SWIG_1(long jarg1);
  public final static native long MTextDataVector_size(long jCPtr, MTextDataVector jarg1);
  public final static native long MTextDataVector_capacity(long jCPtr, MTextDataVector jarg1);
  public final static native void MTextDataVector_reserve(long jCPtr, MTextDataVector jarg1, long jarg2);
  public final static native boolean MTextDataVector_isEmpty(long jCPtr, MTextDataVector jarg1);
  public final static native void MTextDataVector_clear(long jCPtr, MTextDataVector jarg1);
  public final static native void MTextDataVector_add(long jCPtr, MTextDataVector jarg1, long jarg2, MTextData jarg2_);
  public final static native long MTextDataVector_get(long jCPtr, MTextDataVector jarg1, int jarg2);
  public final static native void MTextDataVector_set(long jCPtr, MTextDataVector jarg1, int jarg2, long jarg3, MTextData jarg3_);
  public final static native void delete_MTextDataVector(long jCPtr);

  public final static native long new_BlockData__SWIG_0();
  /**
   * A String name first, as in InsertData, then int flags and three base-point doubles.
   */
  public final static native long new_BlockData__SWIG_1(String name, int flags, double basePointX, double basePointY, double basePointZ);
  public final static native String BlockData_getName(long jCPtr, BlockData jarg1);
  public final static native int BlockData_getFlags(long jCPtr, BlockData jarg1);
  public final static native double BlockData_getBasePointX(long jCPtr, BlockData jarg1);
  public final static native double BlockData_getBasePointY(long jCPtr, BlockData jarg1);
  public final static native double BlockData_getBasePointZ(long jCPtr, BlockData jarg1);
  public final static native void BlockData_setName(long jCPtr, BlockData jarg1, String jarg2);
  public final static native void BlockData_setFlags(long jCPtr, BlockData jarg1, int jarg2);
  public final static native void BlockData_setBasePointX(long jCPtr, BlockData jarg1, double jarg2);
  public final static native void BlockData_setBasePointY(long jCPtr, BlockData jarg1, double jarg2);
  public final static native void BlockData_setBasePointZ(long jCPtr, BlockData jarg1, double jarg2);
  public final static native void BlockData_setEntityAttributes(long jCPtr, BlockData jarg1, long jarg2, DL_Attributes jarg2_);
  /**
   * Same five positions as new_BlockData__SWIG_1, with name first.
   */
  public final static native void BlockData_setData(long jCPtr, BlockData jarg1, String name, int flags, double basePointX, double basePointY, double basePointZ);
  public final static native int BlockData_getEntityType(long jCPtr, BlockData jarg1);
  public final static native long BlockData_getEntityAttributes(long jCPtr, BlockData jarg1);
  /**
   * Takes an IEntity address and proxy after the block's own pair, so any proxy of that declared
   * type can be added.
   */
  public final static native void BlockData_addBlockEntity(long jCPtr, BlockData jarg1, long jarg2, IEntity jarg2_);
  public final static native int BlockData_getBlockEntityListSize(long jCPtr, BlockData jarg1);
  /**
   * Returns an entity address by int index, typed only as long. A caller that needs a concrete
   * type can wrap it as an IEntity and pass it to one of the dynamic_cast calls, which all take an
   * IEntity.
   */
  public final static native long BlockData_getBlockEntity(long jCPtr, BlockData jarg1, int jarg2);
  /**
   * An instance call that passes the proxy, separate from delete_BlockData, which takes only the
   * address. Neither calls the other anywhere in this class, and what each one frees is decided
   * natively.
   */
  public final static native void BlockData_deleteData(long jCPtr, BlockData jarg1);
  public final static native void delete_BlockData(long jCPtr);
  public final static native long BlockData_SWIGUpcast(long jarg1);

  /**
   * BlockDataVector follows the shared vector pattern. Its add and set take a BlockData address
   * and proxy.
   */
  public final static native long new_BlockDataVector__SWIG_0();
  public final static native long new_BlockDataVector__SWIG_1(long jarg1);
  public final static native long BlockDataVector_size(long jCPtr, BlockDataVector jarg1);
  public final static native long BlockDataVector_capacity(long jCPtr, BlockDataVector jarg1);
  public final static native void BlockDataVector_reserve(long jCPtr, BlockDataVector jarg1, long jarg2);
  public final static native boolean BlockDataVector_isEmpty(long jCPtr, BlockDataVector jarg1);
  public final static native void BlockDataVector_clear(long jCPtr, BlockDataVector jarg1);
  public final static native void BlockDataVector_add(long jCPtr, BlockDataVector jarg1, long jarg2, BlockData jarg2_);
  public final static native long BlockDataVector_get(long jCPtr, BlockDataVector jarg1, int jarg2);
  public final static native void BlockDataVector_set(long jCPtr, BlockDataVector jarg1, int jarg2, long jarg3, BlockData jarg3_);
  public final static native void delete_BlockDataVector(long jCPtr);

  public final static native long new_InsertData__SWIG_0();
  /**
   * Twelve arguments: name; ipx, ipy, ipz, sx, sy, sz and angle as doubles; cols and rows as ints;
   * colSp and rowSp as doubles. Cols and rows are the only ints, so cols 3 and rows 2 go in the
   * ninth and tenth positions.
   */
  public final static native long new_InsertData__SWIG_1(String name, double ipx, double ipy, double ipz, double sx, double sy, double sz, double angle, int cols, int rows, double colSp, double rowSp);
  public final static native String InsertData_getName(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getIpx(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getIpy(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getIpz(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getSx(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getSy(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getSz(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getAngle(long jCPtr, InsertData jarg1);
  public final static native int InsertData_getCols(long jCPtr, InsertData jarg1);
  public final static native int InsertData_getRows(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getColSp(long jCPtr, InsertData jarg1);
  public final static native double InsertData_getRowSp(long jCPtr, InsertData jarg1);
  public final static native void InsertData_setName(long jCPtr, InsertData jarg1, String jarg2);
  public final static native void InsertData_setIpx(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setIpy(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setIpz(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setSx(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setSy(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setSz(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setAngle(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setCols(long jCPtr, InsertData jarg1, int jarg2);
  public final static native void InsertData_setRows(long jCPtr, InsertData jarg1, int jarg2);
  public final static native void InsertData_setColSp(long jCPtr, InsertData jarg1, double jarg2);
  public final static native void InsertData_setRowSp(long jCPtr, InsertData jarg1, double jarg2);
  /**
   * Same twelve positions as new_InsertData__SWIG_1.
   */
  public final static native void InsertData_setData(long jCPtr, InsertData jarg1, String name, double ipx, double ipy, double ipz, double sx, double sy, double sz, double angle, int cols, int rows, double colSp, double rowSp);
  public final static native int InsertData_getEntityType(long jCPtr, InsertData jarg1);
  public final static native long InsertData_getEntityAttributes(long jCPtr, InsertData jarg1);
  /**
   * setEntityAttributes is declared after the getters in this group. Declaration order has no
   * effect on binding.
   */
  public final static native void InsertData_setEntityAttributes(long jCPtr, InsertData jarg1, long jarg2, DL_Attributes jarg2_);
  public final static native void delete_InsertData(long jCPtr);
  public final static native long InsertData_SWIGUpcast(long jarg1);

  /**
   * InsertDataVector follows the shared vector pattern. Its add and set take an InsertData address
   * and proxy.
   */
  public final static native long new_InsertDataVector__SWIG_0();
  public final static native long new_InsertDataVector__SWIG_1(long jarg1);
  public final static native long InsertDataVector_size(long jCPtr, InsertDataVector jarg1);
  public final static native long InsertDataVector_capacity(long jCPtr, InsertDataVector jarg1);
  public final static native void InsertDataVector_reserve(long jCPtr, InsertDataVector jarg1, long jarg2);
  public final static native boolean InsertDataVector_isEmpty(long jCPtr, InsertDataVector jarg1);
  public final static native void InsertDataVector_clear(long jCPtr, InsertDataVector jarg1);
  public final static native void InsertDataVector_add(long jCPtr, InsertDataVector jarg1, long jarg2, InsertData jarg2_);
  public final static native long InsertDataVector_get(long jCPtr, InsertDataVector jarg1, int jarg2);
  public final static native void InsertDataVector_set(long jCPtr, InsertDataVector jarg1, int jarg2, long jarg3, InsertData jarg3_);
  public final static native void delete_InsertDataVector(long jCPtr);

  /**
   * DL_Attributes has four constructors. __SWIG_1 and __SWIG_3 both take five arguments but of
   * different types, (String, int, int, String, double) and (String, int, int, int, String), so
   * the suffix, not the count, keeps their Java names and C symbols apart.
   */
  public final static native long new_DL_Attributes__SWIG_0();
  public final static native long new_DL_Attributes__SWIG_1(String layer, int color, int width, String linetype, double linetypeScale);
  /**
   * Six arguments: layer, color, width, color24, linetype, handle. __SWIG_3 is the same list
   * without handle, and neither of these two takes linetypeScale, which only __SWIG_1 sets.
   */
  public final static native long new_DL_Attributes__SWIG_2(String layer, int color, int width, int color24, String linetype, int handle);
  public final static native long new_DL_Attributes__SWIG_3(String layer, int color, int width, int color24, String linetype);
  public final static native String DL_Attributes_getLayer(long jCPtr, DL_Attributes jarg1);
  public final static native int DL_Attributes_getColor(long jCPtr, DL_Attributes jarg1);
  public final static native int DL_Attributes_getWidth(long jCPtr, DL_Attributes jarg1);
  public final static native String DL_Attributes_getLinetype(long jCPtr, DL_Attributes jarg1);
  public final static native double DL_Attributes_getLinetypeScale(long jCPtr, DL_Attributes jarg1);
  /**
   * Paper-space state crosses as a Java boolean. It has no constructor slot, so it can be set only
   * through setInPaperSpace.
   */
  public final static native boolean DL_Attributes_isInPaperSpace(long jCPtr, DL_Attributes jarg1);
  /**
   * An object built with __SWIG_1 passes neither handle nor color24. Those two values then come
   * from the native constructor unless setHandle or setColor24 is called.
   */
  public final static native int DL_Attributes_getHandle(long jCPtr, DL_Attributes jarg1);
  public final static native int DL_Attributes_getColor24(long jCPtr, DL_Attributes jarg1);
  public final static native void DL_Attributes_setLayer(long jCPtr, DL_Attributes jarg1, String jarg2);
  public final static native void DL_Attributes_setColor(long jCPtr, DL_Attributes jarg1, int jarg2);
  public final static native void DL_Attributes_setWidth(long jCPtr, DL_Attributes jarg1, int jarg2);
  public final static native void DL_Attributes_setLinetype(long jCPtr, DL_Attributes jarg1, String jarg2);
  public final static native void DL_Attributes_setLinetypeScale(long jCPtr, DL_Attributes jarg1, double jarg2);
  public final static native void DL_Attributes_setInPaperSpace(long jCPtr, DL_Attributes jarg1, boolean jarg2);
  public final static native void DL_Attributes_setHandle(long jCPtr, DL_Attributes jarg1, int jarg2);
  public final static native void DL_Attributes_setColor24(long jCPtr, DL_Attributes jarg1, int jarg2);
  public final static native void delete_DL_Attributes(long jCPtr);

  /**
   * DxfManager is built with no arguments. The path is given to each readFile or writeFile call,
   * so nothing ties one manager to a single file.
   */
  public final static native long new_DxfManager();
  /**
   * Returns a boolean instead of throwing, so a false result is the only failure signal this
   * signature carries and callers must check it. The path crosses as a Java String, and its
   * binding symbol is Java_com_meldara_dxflib_dxflib_1wrapperJNI_DxfManager_1readFile.
   */
  public final static native boolean DxfManager_readFile(long jCPtr, DxfManager jarg1, String jarg2);
  /**
   * Writes through the same manager. The boolean is again the only outcome reported back to Java.
   */
  public final static native boolean DxfManager_writeFile(long jCPtr, DxfManager jarg1, String jarg2);
  /**
   * Each entity kind in DxfManager has a trio: a count, an item by index, and the whole collection
   * as one address. For points, a count of 3 allows indexes 0, 1 and 2 for getPointData.
   * getPointDatas returns the collection's address, whose element type this signature does not
   * state.
   */
  public final static native int DxfManager_getPointDatasSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getPointData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getPointDatas(long jCPtr, DxfManager jarg1);
  /**
   * Lines follow the same trio as points: an int count, an item by int index returned as an
   * address, and the whole collection as one address.
   */
  public final static native int DxfManager_getLineDatasSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getLineData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getLineDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getPolylineDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getPolylineData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getPolylineDatas(long jCPtr, DxfManager jarg1);
  /**
   * The solid trio uses long for both the count and the index, where every other entity trio in
   * this manager uses int. A loop with an int counter still compiles here because int widens to
   * long.
   */
  public final static native long DxfManager_getSolidDatasSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getSolidData(long jCPtr, DxfManager jarg1, long jarg2);
  public final static native long DxfManager_getSolidDatas(long jCPtr, DxfManager jarg1);
  /**
   * The spline, block and insert trios that follow use the int count, int index and
   * collection-address pattern.
   */
  public final static native int DxfManager_getSplineDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getSplineData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getSplineDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getBlockDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getBlockData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getBlockDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getInsertDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getInsertData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getInsertDatas(long jCPtr, DxfManager jarg1);
  /**
   * Takes any IEntity proxy with its address. Which kind of entity it is reaches native code only
   * through the object at jarg2, not through a choice of Java method.
   */
  public final static native void DxfManager_addEntity(long jCPtr, DxfManager jarg1, long jarg2, IEntity jarg2_);
  /**
   * Layer names come in a trio like the entities but with different types: getPointLayerNames
   * returns an address, the size is a long, and each name comes back directly as a String by long
   * index, so reading one name needs no StringVector wrapping.
   */
  public final static native long DxfManager_getPointLayerNames(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getPointLayerNameSize(long jCPtr, DxfManager jarg1);
  public final static native String DxfManager_getPointLayerName(long jCPtr, DxfManager jarg1, long jarg2);
  /**
   * Text layer names follow the same pattern: an address for all of them, a long size, and a
   * String by long index.
   */
  public final static native long DxfManager_getTextLayerNames(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getTextLayerNameSize(long jCPtr, DxfManager jarg1);
  public final static native String DxfManager_getTextLayerName(long jCPtr, DxfManager jarg1, long jarg2);
  /**
   * The all-layer and polyline-layer names below use that same address, long size and
   * String-by-long-index pattern.
   */
  public final static native long DxfManager_getAllLayerNames(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getAllLayerNameSize(long jCPtr, DxfManager jarg1);
  public final static native String DxfManager_getAllLayerName(long jCPtr, DxfManager jarg1, long jarg2);
  /**
   * The MText and text trios use an int count and an int index, the same as points.
   */
  public final static native int DxfManager_getMTextDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getMTextData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getMTextDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getTextDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getTextData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getTextDatas(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getPolylineLayerNames(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getPolylineLayerNameSize(long jCPtr, DxfManager jarg1);
  public final static native String DxfManager_getPolylineLayerName(long jCPtr, DxfManager jarg1, long jarg2);
  /**
   * There are two ways to end a manager's use. delete_DxfManager takes only the address, while
   * release below is an instance call that also passes the proxy. Neither calls the other anywhere
   * in this class, and what each frees is decided natively.
   */
  public final static native void delete_DxfManager(long jCPtr);
  public final static native void DxfManager_release(long jCPtr, DxfManager jarg1);
  /**
   * The circle, ellipse and arc trios are declared after the release calls and use an int count
   * and index. Declaration order does not matter for binding.
   */
  public final static native int DxfManager_getCircleDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getCircleData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getCircleDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getEllipseDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getEllipseData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getEllipseDatas(long jCPtr, DxfManager jarg1);
  public final static native int DxfManager_getArcDataSize(long jCPtr, DxfManager jarg1);
  public final static native long DxfManager_getArcData(long jCPtr, DxfManager jarg1, int jarg2);
  public final static native long DxfManager_getArcDatas(long jCPtr, DxfManager jarg1);

  public final static native void delete_IVertex(long jCPtr);
  public final static native double IVertex_getPx(long jCPtr, IVertex jarg1);
  public final static native double IVertex_getPy(long jCPtr, IVertex jarg1);
  public final static native double IVertex_getPz(long jCPtr, IVertex jarg1);
  public final static native double IVertex_getBulge(long jCPtr, IVertex jarg1);
  public final static native void IVertex_setPx(long jCPtr, IVertex jarg1, double jarg2);
  public final static native void IVertex_setPy(long jCPtr, IVertex jarg1, double jarg2);
  public final static native void IVertex_setPz(long jCPtr, IVertex jarg1, double jarg2);
  public final static native void IVertex_setBulge(long jCPtr, IVertex jarg1, double jarg2);
  public final static native void IVertex_setData(long jCPtr, IVertex jarg1, double px, double py, double pz, double bulge);

  public final static native void delete_IFitPointData(long jCPtr);
  public final static native double IFitPointData_getX(long jCPtr, IFitPointData jarg1);
  public final static native double IFitPointData_getY(long jCPtr, IFitPointData jarg1);
  public final static native double IFitPointData_getZ(long jCPtr, IFitPointData jarg1);
  public final static native void IFitPointData_setX(long jCPtr, IFitPointData jarg1, double jarg2);
  public final static native void IFitPointData_setY(long jCPtr, IFitPointData jarg1, double jarg2);
  public final static native void IFitPointData_setZ(long jCPtr, IFitPointData jarg1, double jarg2);
  /**
   * Takes x, y, z in the same order as FitPointData_setData.
   */
  public final static native void IFitPointData_setData(long jCPtr, IFitPointData jarg1, double x, double y, double z);

  /**
   * As in ControlPointData, weight is the first getter but the last argument of setData.
   */
  public final static native void delete_IControlPointData(long jCPtr);
  public final static native double IControlPointData_getWeight(long jCPtr, IControlPointData jarg1);
  public final static native double IControlPointData_getX(long jCPtr, IControlPointData jarg1);
  public final static native double IControlPointData_getY(long jCPtr, IControlPointData jarg1);
  public final static native double IControlPointData_getZ(long jCPtr, IControlPointData jarg1);
  public final static native void IControlPointData_setWeight(long jCPtr, IControlPointData jarg1, double jarg2);
  public final static native void IControlPointData_setX(long jCPtr, IControlPointData jarg1, double jarg2);
  public final static native void IControlPointData_setY(long jCPtr, IControlPointData jarg1, double jarg2);
  public final static native void IControlPointData_setZ(long jCPtr, IControlPointData jarg1, double jarg2);
  public final static native void IControlPointData_setData(long jCPtr, IControlPointData jarg1, double x, double y, double z, double weight);

  /**
   * IKnotData carries only k. Like IVertex, IFitPointData and IControlPointData, it has no
   * SWIGUpcast entry.
   */
  public final static native void delete_IKnotData(long jCPtr);
  public final static native double IKnotData_getK(long jCPtr, IKnotData jarg1);
  public final static native void IKnotData_setK(long jCPtr, IKnotData jarg1, double jarg2);

  /**
   * IEntity has only a delete plus the type and attribute calls. Every dynamic_cast in this class
   * takes an IEntity proxy, so this is the one proxy type that all of them accept.
   */
  public final static native void delete_IEntity(long jCPtr);
  public final static native int IEntity_getEntityType(long jCPtr, IEntity jarg1);
  public final static native long IEntity_getEntityAttributes(long jCPtr, IEntity jarg1);
  /**
   * Attributes are passed as an address and a proxy, the same as in the concrete
   * setEntityAttributes calls.
   */
  public final static native void IEntity_setEntityAttributes(long jCPtr, IEntity jarg1, long jarg2, DL_Attributes jarg2_);

  public final static native void delete_IArcData(long jCPtr);
  public final static native double IArcData_getAcx(long jCPtr, IArcData jarg1);
  public final static native double IArcData_getAcy(long jCPtr, IArcData jarg1);
  public final static native double IArcData_getAcz(long jCPtr, IArcData jarg1);
  public final static native double IArcData_getRadius(long jCPtr, IArcData jarg1);
  public final static native double IArcData_getAngle1(long jCPtr, IArcData jarg1);
  public final static native double IArcData_getAngle2(long jCPtr, IArcData jarg1);
  public final static native void IArcData_setAcx(long jCPtr, IArcData jarg1, double jarg2);
  public final static native void IArcData_setAcy(long jCPtr, IArcData jarg1, double jarg2);
  public final static native void IArcData_setAcz(long jCPtr, IArcData jarg1, double jarg2);
  public final static native void IArcData_setRadius(long jCPtr, IArcData jarg1, double jarg2);
  public final static native void IArcData_setAngle1(long jCPtr, IArcData jarg1, double jarg2);
  public final static native void IArcData_setAngle2(long jCPtr, IArcData jarg1, double jarg2);
  /**
   * Six doubles in the same order as ArcData_setData: acx, acy, acz, radius, angle1, angle2.
   */
  public final static native void IArcData_setData(long jCPtr, IArcData jarg1, double acx, double acy, double acz, double radius, double angle1, double angle2);
  public final static native long IArcData_SWIGUpcast(long jarg1);

  public final static native void delete_IBlockData(long jCPtr);
  public final static native String IBlockData_getName(long jCPtr, IBlockData jarg1);
  public final static native int IBlockData_getFlags(long jCPtr, IBlockData jarg1);
  public final static native double IBlockData_getBasePointX(long jCPtr, IBlockData jarg1);
  public final static native double IBlockData_getBasePointY(long jCPtr, IBlockData jarg1);
  public final static native double IBlockData_getBasePointZ(long jCPtr, IBlockData jarg1);
  public final static native void IBlockData_setName(long jCPtr, IBlockData jarg1, String jarg2);
  public final static native void IBlockData_setFlags(long jCPtr, IBlockData jarg1, int jarg2);
  public final static native void IBlockData_setBasePointX(long jCPtr, IBlockData jarg1, double jarg2);
  public final static native void IBlockData_setBasePointY(long jCPtr, IBlockData jarg1, double jarg2);
  public final static native void IBlockData_setBasePointZ(long jCPtr, IBlockData jarg1, double jarg2);
  /**
   * Same five positions as BlockData_setData, with name first.
   */
  public final static native void IBlockData_setData(long jCPtr, IBlockData jarg1, String name, int flags, double basePointX, double basePointY, double basePointZ);
  /**
   * Same shape as BlockData_addBlockEntity: the block's pair, then the IEntity address and proxy.
   */
  public final static native void IBlockData_addBlockEntity(long jCPtr, IBlockData jarg1, long jarg2, IEntity jarg2_);
  public final static native int IBlockData_getBlockEntityListSize(long jCPtr, IBlockData jarg1);
  public final static native long IBlockData_getBlockEntity(long jCPtr, IBlockData jarg1, int jarg2);
  /**
   * An instance call that passes the proxy. delete_IBlockData above takes only the address, and
   * neither calls the other in this class.
   */
  public final static native void IBlockData_deleteData(long jCPtr, IBlockData jarg1);
  public final static native long IBlockData_SWIGUpcast(long jarg1);

  public final static native void delete_ICircleData(long jCPtr);
  public final static native double ICircleData_getCx(long jCPtr, ICircleData jarg1);
  public final static native double ICircleData_getCy(long jCPtr, ICircleData jarg1);
  public final static native double ICircleData_getCz(long jCPtr, ICircleData jarg1);
  public final static native double ICircleData_getRadius(long jCPtr, ICircleData jarg1);
  public final static native void ICircleData_setCx(long jCPtr, ICircleData jarg1, double jarg2);
  public final static native void ICircleData_setCy(long jCPtr, ICircleData jarg1, double jarg2);
  public final static native void ICircleData_setCz(long jCPtr, ICircleData jarg1, double jarg2);
  public final static native void ICircleData_setRadius(long jCPtr, ICircleData jarg1, double jarg2);
  /**
   * Four doubles in the order cx, cy, cz, radius, as in CircleData_setData.
   */
  public final static native void ICircleData_setData(long jCPtr, ICircleData jarg1, double cx, double cy, double cz, double radius);
  public final static native long ICircleData_SWIGUpcast(long jarg1);

  public final static native void delete_IEllipseData(long jCPtr);
  public final static native double IEllipseData_getCx(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getCy(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getCz(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getMx(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getMy(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getMz(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getRatio(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getAngle1(long jCPtr, IEllipseData jarg1);
  public final static native double IEllipseData_getAngle2(long jCPtr, IEllipseData jarg1);
  public final static native void IEllipseData_setCx(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setCy(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setCz(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setMx(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setMy(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setMz(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setRatio(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setAngle1(long jCPtr, IEllipseData jarg1, double jarg2);
  public final static native void IEllipseData_setAngle2(long jCPtr, IEllipseData jarg1, double jarg2);
  /**
   * Nine doubles in the same order as EllipseData_setData.
   */
  public final static native void IEllipseData_setData(long jCPtr, IEllipseData jarg1, double cx, double cy, double cz, double mx, double my, double mz, double ratio, double angle1, double angle2);
  public final static native long IEllipseData_SWIGUpcast(long jarg1);

  public final static native void delete_IInsertData(long jCPtr);
  public final static native String IInsertData_getName(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getIpx(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getIpy(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getIpz(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getSx(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getSy(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getSz(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getAngle(long jCPtr, IInsertData jarg1);
  public final static native int IInsertData_getCols(long jCPtr, IInsertData jarg1);
  public final static native int IInsertData_getRows(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getColSp(long jCPtr, IInsertData jarg1);
  public final static native double IInsertData_getRowSp(long jCPtr, IInsertData jarg1);
  public final static native void IInsertData_setName(long jCPtr, IInsertData jarg1, String jarg2);
  public final static native void IInsertData_setIpx(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setIpy(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setIpz(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setSx(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setSy(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setSz(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setAngle(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setCols(long jCPtr, IInsertData jarg1, int jarg2);
  public final static native void IInsertData_setRows(long jCPtr, IInsertData jarg1, int jarg2);
  public final static native void IInsertData_setColSp(long jCPtr, IInsertData jarg1, double jarg2);
  public final static native void IInsertData_setRowSp(long jCPtr, IInsertData jarg1, double jarg2);
  /**
   * Twelve positions with name first and cols and rows as the only ints, as in InsertData_setData.
   */
  public final static native void IInsertData_setData(long jCPtr, IInsertData jarg1, String name, double ipx, double ipy, double ipz, double sx, double sy, double sz, double angle, int cols, int rows, double colSp, double rowSp);
  public final static native long IInsertData_SWIGUpcast(long jarg1);

  public final static native void delete_ILineData(long jCPtr);
  public final static native double ILineData_getX1(long jCPtr, ILineData jarg1);
  public final static native double ILineData_getY1(long jCPtr, ILineData jarg1);
  public final static native double ILineData_getZ1(long jCPtr, ILineData jarg1);
  public final static native double ILineData_getX2(long jCPtr, ILineData jarg1);
  public final static native double ILineData_getY2(long jCPtr, ILineData jarg1);
  public final static native double ILineData_getZ2(long jCPtr, ILineData jarg1);
  public final static native void ILineData_setX1(long jCPtr, ILineData jarg1, double jarg2);
  public final static native void ILineData_setY1(long jCPtr, ILineData jarg1, double jarg2);
  public final static native void ILineData_setZ1(long jCPtr, ILineData jarg1, double jarg2);
  public final static native void ILineData_setX2(long jCPtr, ILineData jarg1, double jarg2);
  public final static native void ILineData_setY2(long jCPtr, ILineData jarg1, double jarg2);
  public final static native void ILineData_setZ2(long jCPtr, ILineData jarg1, double jarg2);
  /**
   * Six doubles: the first triple, then the second, as in LineData_setData.
   */
  public final static native void ILineData_setData(long jCPtr, ILineData jarg1, double x1, double y1, double z1, double x2, double y2, double z2);
  public final static native long ILineData_SWIGUpcast(long jarg1);

  public final static native void delete_IMTextData(long jCPtr);
  public final static native double IMTextData_getIpx(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getIpy(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getIpz(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getDirx(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getDiry(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getDirz(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getHeight(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getWidth(long jCPtr, IMTextData jarg1);
  public final static native int IMTextData_getAttachmentPoint(long jCPtr, IMTextData jarg1);
  public final static native int IMTextData_getDrawingDirection(long jCPtr, IMTextData jarg1);
  public final static native int IMTextData_getLineSpacingStyle(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getLineSpacingFactor(long jCPtr, IMTextData jarg1);
  public final static native String IMTextData_getText(long jCPtr, IMTextData jarg1);
  public final static native String IMTextData_getStyle(long jCPtr, IMTextData jarg1);
  public final static native double IMTextData_getAngle(long jCPtr, IMTextData jarg1);
  public final static native void IMTextData_setIpx(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setIpy(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setIpz(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setDirx(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setDiry(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setDirz(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setHeight(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setWidth(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setAttachmentPoint(long jCPtr, IMTextData jarg1, int jarg2);
  public final static native void IMTextData_setDrawingDirection(long jCPtr, IMTextData jarg1, int jarg2);
  public final static native void IMTextData_setLineSpacingStyle(long jCPtr, IMTextData jarg1, int jarg2);
  public final static native void IMTextData_setLineSpacingFactor(long jCPtr, IMTextData jarg1, double jarg2);
  public final static native void IMTextData_setText(long jCPtr, IMTextData jarg1, String jarg2);
  public final static native void IMTextData_setStyle(long jCPtr, IMTextData jarg1, String jarg2);
  public final static native void IMTextData_setAngle(long jCPtr, IMTextData jarg1, double jarg2);
  /**
   * Fifteen positions with angle last, the same order as MTextData_setData.
   */
  public final static native void IMTextData_setData(long jCPtr, IMTextData jarg1, double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height, double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor, String text, String style, double angle);
  public final static native long IMTextData_SWIGUpcast(long jarg1);

  public final static native void delete_IPointData(long jCPtr);
  public final static native double IPointData_getX(long jCPtr, IPointData jarg1);
  public final static native double IPointData_getY(long jCPtr, IPointData jarg1);
  public final static native double IPointData_getZ(long jCPtr, IPointData jarg1);
  public final static native void IPointData_setX(long jCPtr, IPointData jarg1, double jarg2);
  public final static native void IPointData_setY(long jCPtr, IPointData jarg1, double jarg2);
  public final static native void IPointData_setZ(long jCPtr, IPointData jarg1, double jarg2);
  /**
   * Same four arities as the PointData setData overloads: three, two, one and zero doubles, each
   * with its own suffix.
   */
  public final static native void IPointData_setData__SWIG_0(long jCPtr, IPointData jarg1, double x, double y, double z);
  public final static native void IPointData_setData__SWIG_1(long jCPtr, IPointData jarg1, double x, double y);
  public final static native void IPointData_setData__SWIG_2(long jCPtr, IPointData jarg1, double x);
  public final static native void IPointData_setData__SWIG_3(long jCPtr, IPointData jarg1);
  public final static native long IPointData_SWIGUpcast(long jarg1);

  public final static native void delete_IPolylineData(long jCPtr);
  public final static native int IPolylineData_getMVertexs(long jCPtr, IPolylineData jarg1);
  public final static native int IPolylineData_getNVertexs(long jCPtr, IPolylineData jarg1);
  public final static native int IPolylineData_getFlags(long jCPtr, IPolylineData jarg1);
  public final static native int IPolylineData_getVertexNumber(long jCPtr, IPolylineData jarg1);
  public final static native double IPolylineData_getElevation(long jCPtr, IPolylineData jarg1);
  public final static native void IPolylineData_setMVertexs(long jCPtr, IPolylineData jarg1, int jarg2);
  public final static native void IPolylineData_setNVertexs(long jCPtr, IPolylineData jarg1, int jarg2);
  public final static native void IPolylineData_setFlags(long jCPtr, IPolylineData jarg1, int jarg2);
  public final static native void IPolylineData_setVertexNumber(long jCPtr, IPolylineData jarg1, int jarg2);
  public final static native void IPolylineData_setElevation(long jCPtr, IPolylineData jarg1, double jarg2);
  public final static native void IPolylineData_setData__SWIG_0(long jCPtr, IPolylineData jarg1, int mVertexs, int nVertexs, int flags, int vertexNumber, double elevation);
  public final static native void IPolylineData_setData__SWIG_1(long jCPtr, IPolylineData jarg1, int mVertexs, int nVertexs, int flags, int vertexNumber);
  /**
   * Takes a Vertex proxy, not an IVertex, as PolylineData_addVertex does.
   */
  public final static native void IPolylineData_addVertex(long jCPtr, IPolylineData jarg1, long jarg2, Vertex jarg2_);
  public final static native int IPolylineData_getVertexListSize(long jCPtr, IPolylineData jarg1);
  /**
   * The index is a long while IPolylineData_getVertexListSize returns an int, as in the
   * PolylineData group.
   */
  public final static native long IPolylineData_getVertex(long jCPtr, IPolylineData jarg1, long jarg2);
  public final static native long IPolylineData_SWIGUpcast(long jarg1);

  public final static native void delete_ISolidData(long jCPtr);
  public final static native double ISolidData_getSX1(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSX2(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSX3(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSX4(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSY1(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSY2(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSY3(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSY4(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSZ1(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSZ2(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSZ3(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getSZ4(long jCPtr, ISolidData jarg1);
  public final static native double ISolidData_getThickness(long jCPtr, ISolidData jarg1);
  public final static native void ISolidData_setSX1(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSX2(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSX3(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSX4(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSY1(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSY2(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSY3(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSY4(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSZ1(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSZ2(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSZ3(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setSZ4(long jCPtr, ISolidData jarg1, double jarg2);
  public final static native void ISolidData_setThickness(long jCPtr, ISolidData jarg1, double jarg2);
  /**
   * Thirteen values in corner order with thickness last. __SWIG_1 below is the twelve-value form
   * without thickness.
   */
  public final static native void ISolidData_setData__SWIG_0(long jCPtr, ISolidData jarg1, double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4, double thickness);
  public final static native void ISolidData_setData__SWIG_1(long jCPtr, ISolidData jarg1, double sx1, double sy1, double sz1, double sx2, double sy2, double sz2, double sx3, double sy3, double sz3, double sx4, double sy4, double sz4);
  public final static native long ISolidData_SWIGUpcast(long jarg1);

  public final static native void delete_ISplineData(long jCPtr);
  public final static native int ISplineData_getDegree(long jCPtr, ISplineData jarg1);
  public final static native int ISplineData_getFlags(long jCPtr, ISplineData jarg1);
  public final static native int ISplineData_getControlPointNumber(long jCPtr, ISplineData jarg1);
  public final static native int ISplineData_getFitPointNumber(long jCPtr, ISplineData jarg1);
  public final static native int ISplineData_getKnotsNumber(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentStartX(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentStartY(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentStartZ(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentEndX(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentEndY(long jCPtr, ISplineData jarg1);
  public final static native double ISplineData_getTangentEndZ(long jCPtr, ISplineData jarg1);
  public final static native void ISplineData_setDegree(long jCPtr, ISplineData jarg1, int jarg2);
  public final static native void ISplineData_setFlags(long jCPtr, ISplineData jarg1, int jarg2);
  public final static native void ISplineData_setControlPointNumber(long jCPtr, ISplineData jarg1, int jarg2);
  public final static native void ISplineData_setFitPointNumber(long jCPtr, ISplineData jarg1, int jarg2);
  public final static native void ISplineData_setKnotsNumber(long jCPtr, ISplineData jarg1, int jarg2);
  public final static native void ISplineData_setTangentStartX(long jCPtr, ISplineData jarg1, double jarg2);
  public final static native void ISplineData_setTangentStartY(long jCPtr, ISplineData jarg1, double jarg2);
  public final static native void ISplineData_setTangentStartZ(long jCPtr, ISplineData jarg1, double jarg2);
  public final static native void ISplineData_setTangentEndX(long jCPtr, ISplineData jarg1, double jarg2);
  public final static native void ISplineData_setTangentEndY(long jCPtr, ISplineData jarg1, double jarg2);
  public final static native void ISplineData_setTangentEndZ(long jCPtr, ISplineData jarg1, double jarg2);
  /**
   * Five ints with no tangents, the same as SplineData_setData.
   */
  public final static native void ISplineData_setData(long jCPtr, ISplineData jarg1, int degree, int flags, int controlPointNumber, int fitPointNumber, int knotsNumber);
  public final static native void ISplineData_addControlPointData(long jCPtr, ISplineData jarg1, long jarg2, ControlPointData jarg2_);
  public final static native void ISplineData_addFitPointData(long jCPtr, ISplineData jarg1, long jarg2, FitPointData jarg2_);
  public final static native void ISplineData_addKnotData(long jCPtr, ISplineData jarg1, long jarg2, KnotData jarg2_);
  public final static native int ISplineData_getControlPointDataListSize(long jCPtr, ISplineData jarg1);
  /**
   * The list getters take a long index, while the matching size calls return int.
   */
  public final static native long ISplineData_getControlPointData(long jCPtr, ISplineData jarg1, long jarg2);
  public final static native int ISplineData_getFitPointDataListSize(long jCPtr, ISplineData jarg1);
  public final static native long ISplineData_getFitPointData(long jCPtr, ISplineData jarg1, long jarg2);
  public final static native int ISplineData_getKnotDataListSize(long jCPtr, ISplineData jarg1);
  public final static native long ISplineData_getKnotData(long jCPtr, ISplineData jarg1, long jarg2);
  public final static native long ISplineData_SWIGUpcast(long jarg1);

  public final static native void delete_ITextData(long jCPtr);
  public final static native double ITextData_getIpx(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getIpy(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getIpz(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getApx(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getApy(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getApz(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getHeight(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getAngle(long jCPtr, ITextData jarg1);
  public final static native int ITextData_getHJustification(long jCPtr, ITextData jarg1);
  public final static native int ITextData_getVJustification(long jCPtr, ITextData jarg1);
  public final static native int ITextData_getTextGenerationFlags(long jCPtr, ITextData jarg1);
  public final static native String ITextData_getText(long jCPtr, ITextData jarg1);
  public final static native String ITextData_getStyle(long jCPtr, ITextData jarg1);
  public final static native double ITextData_getXScaleFactor(long jCPtr, ITextData jarg1);
  public final static native void ITextData_setIpx(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setIpy(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setIpz(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setApx(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setApy(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setApz(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setHeight(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setAngle(long jCPtr, ITextData jarg1, double jarg2);
  public final static native void ITextData_setHJustification(long jCPtr, ITextData jarg1, int jarg2);
  public final static native void ITextData_setVJustification(long jCPtr, ITextData jarg1, int jarg2);
  public final static native void ITextData_setTextGenerationFlags(long jCPtr, ITextData jarg1, int jarg2);
  public final static native void ITextData_setText(long jCPtr, ITextData jarg1, String jarg2);
  public final static native void ITextData_setStyle(long jCPtr, ITextData jarg1, String jarg2);
  public final static native void ITextData_setXScaleFactor(long jCPtr, ITextData jarg1, double jarg2);
  /**
   * Fourteen positions in the same order as TextData_setData, with both Strings just before
   * xScaleFactor.
   */
  public final static native void ITextData_setData(long jCPtr, ITextData jarg1, double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double angle, int hJustification, int vJustification, int textGenerationFlags, String text, String style, double xScaleFactor);
  public final static native long ITextData_SWIGUpcast(long jarg1);

  public final static native void delete_IXLineData(long jCPtr);
  public final static native double IXLineData_getX1(long jCPtr, IXLineData jarg1);
  public final static native double IXLineData_getY1(long jCPtr, IXLineData jarg1);
  public final static native double IXLineData_getZ1(long jCPtr, IXLineData jarg1);
  public final static native double IXLineData_getX2(long jCPtr, IXLineData jarg1);
  public final static native double IXLineData_getY2(long jCPtr, IXLineData jarg1);
  public final static native double IXLineData_getZ2(long jCPtr, IXLineData jarg1);
  public final static native void IXLineData_setX1(long jCPtr, IXLineData jarg1, double jarg2);
  public final static native void IXLineData_setY1(long jCPtr, IXLineData jarg1, double jarg2);
  public final static native void IXLineData_setZ1(long jCPtr, IXLineData jarg1, double jarg2);
  public final static native void IXLineData_setX2(long jCPtr, IXLineData jarg1, double jarg2);
  public final static native void IXLineData_setY2(long jCPtr, IXLineData jarg1, double jarg2);
  public final static native void IXLineData_setZ2(long jCPtr, IXLineData jarg1, double jarg2);
  /**
   * Six doubles in the order x1, y1, z1, x2, y2, z2.
   */
  public final static native void IXLineData_setData(long jCPtr, IXLineData jarg1, double x1, double y1, double z1, double x2, double y2, double z2);
  /**
   * IXLineData has a SWIGUpcast entry even though the XLineData group above has neither a
   * constructor nor a dynamic_cast.
   */
  public final static native long IXLineData_SWIGUpcast(long jarg1);

	static {
		// Runs once, when the class is initialized, which happens on the first call to any method
		// here and before that call runs. The name is mapped by System.mapLibraryName, for example
		// to libdxflib.so on Linux or dxflib.dll on Windows, and searched on java.library.path. If
		// loading fails, the UnsatisfiedLinkError propagates unwrapped because it is an Error, and
		// the class is marked erroneous, so every later use throws NoClassDefFoundError instead of
		// retrying the load.
		System.loadLibrary("dxflib");
	}
}
