/*
 * Standalone handle over a native point with x, y and z, managing its own native pointer and
 * ownership flag; it is not an IEntity. Values are read and written one per dxflib_wrapperJNI
 * call, or all three at once through setData.
 */
package com.meldara.dxflib;

public class IFitPointData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IFitPointData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IFitPointData obj) {
    // Returns 0 for a null wrapper, so a missing point reaches native code as a zero pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IFitPointData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(double x, double y, double z) {
    dxflib_wrapperJNI.IFitPointData_setData(swigCPtr, this, x, y, z);
  }

  public double getX() {
    return dxflib_wrapperJNI.IFitPointData_getX(swigCPtr, this);
  }

  public void setX(double x) {
    dxflib_wrapperJNI.IFitPointData_setX(swigCPtr, this, x);
  }

  public double getY() {
    return dxflib_wrapperJNI.IFitPointData_getY(swigCPtr, this);
  }

  public void setY(double y) {
    dxflib_wrapperJNI.IFitPointData_setY(swigCPtr, this, y);
  }

  public double getZ() {
    return dxflib_wrapperJNI.IFitPointData_getZ(swigCPtr, this);
  }

  public void setZ(double z) {
    dxflib_wrapperJNI.IFitPointData_setZ(swigCPtr, this, z);
  }

}
