/*
 * Java view of a native vector of ellipse entities, of the kind DxfManager.getEllipseDatas
 * returns; each method forwards the stored pointer to a native call. Elements come out as
 * non-owning EllipseData wrappers, while the vector wrapper frees the native vector only when it
 * owns it.
 */
package com.meldara.dxflib;

public class EllipseDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected EllipseDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EllipseDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Same pattern as DxfManager.delete: synchronized, frees at most once, and only when owned.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_EllipseDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EllipseDataVector() {
    this(dxflib_wrapperJNI.new_EllipseDataVector__SWIG_0(), true);
  }

  public EllipseDataVector(long size) {
    this(dxflib_wrapperJNI.new_EllipseDataVector__SWIG_1(size), true);
  }

  public long size() {
    return dxflib_wrapperJNI.EllipseDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.EllipseDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.EllipseDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.EllipseDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.EllipseDataVector_clear(swigCPtr, this);
  }

  /**
   * Passes both the raw pointer and x, which keeps x reachable during the native call; a null x is
   * sent as pointer 0.
   */
  public void add(EllipseData x) {
    dxflib_wrapperJNI.EllipseDataVector_add(swigCPtr, this, EllipseData.getCPtr(x), x);
  }

  /**
   * The index is an int although size() returns a long. The returned wrapper has ownership false,
   * so deleting or finalizing it never frees the element.
   */
  public EllipseData get(int i) {
    return new EllipseData(dxflib_wrapperJNI.EllipseDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, EllipseData x) {
    dxflib_wrapperJNI.EllipseDataVector_set(swigCPtr, this, i, EllipseData.getCPtr(x), x);
  }

}
