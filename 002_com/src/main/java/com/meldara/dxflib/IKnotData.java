/*
 * Standalone handle over a native record holding one value, k, which is read and written through
 * single dxflib_wrapperJNI calls. While it owns the native object, it frees it on the first
 * delete.
 */
package com.meldara.dxflib;

public class IKnotData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IKnotData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IKnotData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IKnotData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getK() {
    return dxflib_wrapperJNI.IKnotData_getK(swigCPtr, this);
  }

  public void setK(double k) {
    dxflib_wrapperJNI.IKnotData_setK(swigCPtr, this, k);
  }

}
