/*
 * Standalone handle over a native point with x, y, z and a weight; it is not an IEntity. Each
 * accessor is one dxflib_wrapperJNI call taking the native pointer and this object, so nothing is
 * cached in Java.
 */
package com.meldara.dxflib;

public class IControlPointData {
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object. It is set from the constructor argument
   * and cleared by the first delete that frees.
   */
  protected transient boolean swigCMemOwn;

  protected IControlPointData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IControlPointData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both pass the non-zero check
   * and free the native point twice. Afterwards the pointer is 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IControlPointData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(double x, double y, double z, double weight) {
    dxflib_wrapperJNI.IControlPointData_setData(swigCPtr, this, x, y, z, weight);
  }

  public void setX(double x) {
    dxflib_wrapperJNI.IControlPointData_setX(swigCPtr, this, x);
  }

  public void setY(double y) {
    dxflib_wrapperJNI.IControlPointData_setY(swigCPtr, this, y);
  }

  public void setZ(double z) {
    dxflib_wrapperJNI.IControlPointData_setZ(swigCPtr, this, z);
  }

  public void setWeight(double w) {
    dxflib_wrapperJNI.IControlPointData_setWeight(swigCPtr, this, w);
  }

  public double getX() {
    return dxflib_wrapperJNI.IControlPointData_getX(swigCPtr, this);
  }

  public double getY() {
    return dxflib_wrapperJNI.IControlPointData_getY(swigCPtr, this);
  }

  public double getZ() {
    return dxflib_wrapperJNI.IControlPointData_getZ(swigCPtr, this);
  }

  public double getWeight() {
    return dxflib_wrapperJNI.IControlPointData_getWeight(swigCPtr, this);
  }

}
