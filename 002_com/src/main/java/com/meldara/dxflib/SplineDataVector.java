/*
 * Wraps a native list of spline records; every method passes the list's pointer to a JNI call and
 * keeps no elements on the Java side.
 */
package com.meldara.dxflib;

public class SplineDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SplineDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SplineDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the pointer is zeroed after it, so finalize
   * after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_SplineDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SplineDataVector() {
    this(dxflib_wrapperJNI.new_SplineDataVector__SWIG_0(), true);
  }

  public SplineDataVector(long length) {
    this(dxflib_wrapperJNI.new_SplineDataVector__SWIG_1(length), true);
  }

  public long size() {
    return dxflib_wrapperJNI.SplineDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.SplineDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.SplineDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.SplineDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.SplineDataVector_clear(swigCPtr, this);
  }

  public void add(SplineData x) {
    // A null x reaches native code as a zero pointer.
    dxflib_wrapperJNI.SplineDataVector_add(swigCPtr, this, SplineData.getCPtr(x), x);
  }

  public SplineData get(int i) {
    // Returns a borrowing wrapper that never frees the element, unlike SplineData.getKnotData,
    // whose result owns its object.
    return new SplineData(dxflib_wrapperJNI.SplineDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, SplineData x) {
    dxflib_wrapperJNI.SplineDataVector_set(swigCPtr, this, i, SplineData.getCPtr(x), x);
  }

}
