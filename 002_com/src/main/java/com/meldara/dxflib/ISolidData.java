/*
 * Proxies a native solid record of four corner points, stored as separate x, y and z fields, plus
 * a thickness. setData takes the values grouped by axis (all four x, then all four y, then all
 * four z), not point by point. Every getter and setter forwards to one native function per field,
 * and the lifecycle matches the other entity proxies: an upcast address for IEntity, this type's
 * own address kept here, and ownership-guarded delete.
 */
package com.meldara.dxflib;

public class ISolidData extends IEntity {
  private transient long swigCPtr;

  protected ISolidData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.ISolidData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ISolidData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native solid only while owned and only once; afterwards the stored address is zero
   * and accessors should no longer be called.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_ISolidData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Argument order is by axis. Corner 2 at (5, 6, 7) goes in as sx2=5, sy2=6 and sz2=7, in
   * positions 2, 6 and 10. Passing point-by-point triples instead would scramble the corners with
   * no compile error, since every argument is a double.
   */
  public void setData(double sx1, double sx2, double sx3, double sx4, double sy1, double sy2, double sy3, double sy4, double sz1, double sz2, double sz3, double sz4, double thickness) {
    dxflib_wrapperJNI.ISolidData_setData__SWIG_0(swigCPtr, this, sx1, sx2, sx3, sx4, sy1, sy2, sy3, sy4, sz1, sz2, sz3, sz4, thickness);
  }

  /**
   * Same as the thirteen-argument form without thickness; it uses its own native entry point, and
   * the thickness that results is left to the native side.
   */
  public void setData(double sx1, double sx2, double sx3, double sx4, double sy1, double sy2, double sy3, double sy4, double sz1, double sz2, double sz3, double sz4) {
    dxflib_wrapperJNI.ISolidData_setData__SWIG_1(swigCPtr, this, sx1, sx2, sx3, sx4, sy1, sy2, sy3, sy4, sz1, sz2, sz3, sz4);
  }

  /**
   * Getters read native memory on every call and cache nothing, so a change made through another
   * proxy of the same native object shows up here.
   */
  public double getSX1() {
    return dxflib_wrapperJNI.ISolidData_getSX1(swigCPtr, this);
  }

  public double getSX2() {
    return dxflib_wrapperJNI.ISolidData_getSX2(swigCPtr, this);
  }

  public double getSX3() {
    return dxflib_wrapperJNI.ISolidData_getSX3(swigCPtr, this);
  }

  public double getSX4() {
    return dxflib_wrapperJNI.ISolidData_getSX4(swigCPtr, this);
  }

  public double getSY1() {
    return dxflib_wrapperJNI.ISolidData_getSY1(swigCPtr, this);
  }

  public double getSY2() {
    return dxflib_wrapperJNI.ISolidData_getSY2(swigCPtr, this);
  }

  public double getSY3() {
    return dxflib_wrapperJNI.ISolidData_getSY3(swigCPtr, this);
  }

  public double getSY4() {
    return dxflib_wrapperJNI.ISolidData_getSY4(swigCPtr, this);
  }

  public double getSZ1() {
    return dxflib_wrapperJNI.ISolidData_getSZ1(swigCPtr, this);
  }

  public double getSZ2() {
    return dxflib_wrapperJNI.ISolidData_getSZ2(swigCPtr, this);
  }

  public double getSZ3() {
    return dxflib_wrapperJNI.ISolidData_getSZ3(swigCPtr, this);
  }

  public double getSZ4() {
    return dxflib_wrapperJNI.ISolidData_getSZ4(swigCPtr, this);
  }

  public double getThickness() {
    return dxflib_wrapperJNI.ISolidData_getThickness(swigCPtr, this);
  }

  public void setSX1(double sx1) {
    dxflib_wrapperJNI.ISolidData_setSX1(swigCPtr, this, sx1);
  }

  public void setSX2(double sx2) {
    dxflib_wrapperJNI.ISolidData_setSX2(swigCPtr, this, sx2);
  }

  public void setSX3(double sx3) {
    dxflib_wrapperJNI.ISolidData_setSX3(swigCPtr, this, sx3);
  }

  public void setSX4(double sx4) {
    dxflib_wrapperJNI.ISolidData_setSX4(swigCPtr, this, sx4);
  }

  public void setSY1(double sy1) {
    dxflib_wrapperJNI.ISolidData_setSY1(swigCPtr, this, sy1);
  }

  public void setSY2(double sy2) {
    dxflib_wrapperJNI.ISolidData_setSY2(swigCPtr, this, sy2);
  }

  public void setSY3(double sy3) {
    dxflib_wrapperJNI.ISolidData_setSY3(swigCPtr, this, sy3);
  }

  public void setSY4(double sy4) {
    dxflib_wrapperJNI.ISolidData_setSY4(swigCPtr, this, sy4);
  }

  public void setSZ1(double sz1) {
    dxflib_wrapperJNI.ISolidData_setSZ1(swigCPtr, this, sz1);
  }

  public void setSZ2(double sz2) {
    dxflib_wrapperJNI.ISolidData_setSZ2(swigCPtr, this, sz2);
  }

  public void setSZ3(double sz3) {
    dxflib_wrapperJNI.ISolidData_setSZ3(swigCPtr, this, sz3);
  }

  public void setSZ4(double sz4) {
    dxflib_wrapperJNI.ISolidData_setSZ4(swigCPtr, this, sz4);
  }

  public void setThickness(double thickness) {
    dxflib_wrapperJNI.ISolidData_setThickness(swigCPtr, this, thickness);
  }

}
