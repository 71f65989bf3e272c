/*
 * Java handle over a native arc record, whose values live only on the native side. Every getter
 * and setter passes the held native pointer and this object to a dxflib_wrapperJNI call. The
 * constructor gives IEntity an upcast pointer and keeps the subclass pointer for arc calls. delete
 * frees the native object at most once, then lets IEntity clear its own pointer.
 */
package com.meldara.dxflib;

public class IArcData extends IEntity {
  /**
   * Native pointer for arc-specific calls. It differs from the base pointer IEntity holds and is
   * zero after delete.
   */
  private transient long swigCPtr;

  protected IArcData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IArcData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IArcData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The inherited ownership flag is cleared first so that super.delete below sees it false and
      // only zeroes its pointer, rather than freeing the same object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IArcData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(double cx, double cy, double cz, double radius, double a1, double a2) {
    dxflib_wrapperJNI.IArcData_setData(swigCPtr, this, cx, cy, cz, radius, a1, a2);
  }

  public double getAcx() {
    return dxflib_wrapperJNI.IArcData_getAcx(swigCPtr, this);
  }

  public double getAcy() {
    return dxflib_wrapperJNI.IArcData_getAcy(swigCPtr, this);
  }

  public double getAcz() {
    return dxflib_wrapperJNI.IArcData_getAcz(swigCPtr, this);
  }

  public double getRadius() {
    return dxflib_wrapperJNI.IArcData_getRadius(swigCPtr, this);
  }

  public double getAngle1() {
    return dxflib_wrapperJNI.IArcData_getAngle1(swigCPtr, this);
  }

  public double getAngle2() {
    return dxflib_wrapperJNI.IArcData_getAngle2(swigCPtr, this);
  }

  public void setAcx(double cx) {
    dxflib_wrapperJNI.IArcData_setAcx(swigCPtr, this, cx);
  }

  public void setAcy(double cy) {
    dxflib_wrapperJNI.IArcData_setAcy(swigCPtr, this, cy);
  }

  public void setAcz(double cz) {
    dxflib_wrapperJNI.IArcData_setAcz(swigCPtr, this, cz);
  }

  public void setRadius(double radius) {
    dxflib_wrapperJNI.IArcData_setRadius(swigCPtr, this, radius);
  }

  public void setAngle1(double a1) {
    dxflib_wrapperJNI.IArcData_setAngle1(swigCPtr, this, a1);
  }

  public void setAngle2(double a2) {
    dxflib_wrapperJNI.IArcData_setAngle2(swigCPtr, this, a2);
  }

}
