/*
 * Wraps a native point record of x, y and z using the same pattern as the other entity proxies:
 * the constructor gives IEntity an upcast address, each accessor forwards the stored address, and
 * delete frees the native object only when this proxy owns it.
 */
package com.meldara.dxflib;

public class IPointData extends IEntity {
  private transient long swigCPtr;

  protected IPointData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IPointData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPointData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IPointData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Each setData overload calls its own native entry point; the shorter forms pass fewer
   * coordinates, and the values used for the omitted ones are chosen natively.
   */
  public void setData(double x, double y, double z) {
    dxflib_wrapperJNI.IPointData_setData__SWIG_0(swigCPtr, this, x, y, z);
  }

  public void setData(double x, double y) {
    dxflib_wrapperJNI.IPointData_setData__SWIG_1(swigCPtr, this, x, y);
  }

  public void setData(double x) {
    dxflib_wrapperJNI.IPointData_setData__SWIG_2(swigCPtr, this, x);
  }

  public void setData() {
    dxflib_wrapperJNI.IPointData_setData__SWIG_3(swigCPtr, this);
  }

  public double getX() {
    return dxflib_wrapperJNI.IPointData_getX(swigCPtr, this);
  }

  public double getY() {
    return dxflib_wrapperJNI.IPointData_getY(swigCPtr, this);
  }

  public double getZ() {
    return dxflib_wrapperJNI.IPointData_getZ(swigCPtr, this);
  }

  public void setX(double x) {
    dxflib_wrapperJNI.IPointData_setX(swigCPtr, this, x);
  }

  public void setY(double y) {
    dxflib_wrapperJNI.IPointData_setY(swigCPtr, this, y);
  }

  public void setZ(double z) {
    dxflib_wrapperJNI.IPointData_setZ(swigCPtr, this, z);
  }

}
