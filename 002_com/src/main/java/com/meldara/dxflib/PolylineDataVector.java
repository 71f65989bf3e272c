/*
 * Wraps a native vector of PolylineData elements, forwarding each operation with the stored
 * address and this wrapper to dxflib_wrapperJNI. Vectors built by the public constructors own
 * their native storage and free it once, through delete() or the finalizer. Elements read with get
 * are handed out as non-owning PolylineData wrappers.
 */
package com.meldara.dxflib;

public class PolylineDataVector {
  private transient long swigCPtr;
  /**
   * Decides whether delete() calls delete_PolylineDataVector; delete() sets it to false before
   * that call so the free happens once.
   */
  protected transient boolean swigCMemOwn;

  protected PolylineDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PolylineDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_PolylineDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PolylineDataVector() {
    this(dxflib_wrapperJNI.new_PolylineDataVector__SWIG_0(), true);
  }

  /**
   * Calls the sized native constructor with n; n is passed straight through with no check on the
   * Java side.
   */
  public PolylineDataVector(long n) {
    this(dxflib_wrapperJNI.new_PolylineDataVector__SWIG_1(n), true);
  }

  public long size() {
    return dxflib_wrapperJNI.PolylineDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.PolylineDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.PolylineDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.PolylineDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.PolylineDataVector_clear(swigCPtr, this);
  }

  public void add(PolylineData x) {
    dxflib_wrapperJNI.PolylineDataVector_add(swigCPtr, this, PolylineData.getCPtr(x), x);
  }

  /**
   * The result is built with ownership false, so deleting it does not reach delete_PolylineData.
   */
  public PolylineData get(int i) {
    return new PolylineData(dxflib_wrapperJNI.PolylineDataVector_get(swigCPtr, this, i), false);
  }

  /**
   * Passing val alongside its address keeps that Java object reachable while the native call runs.
   */
  public void set(int i, PolylineData val) {
    dxflib_wrapperJNI.PolylineDataVector_set(swigCPtr, this, i, PolylineData.getCPtr(val), val);
  }

}
