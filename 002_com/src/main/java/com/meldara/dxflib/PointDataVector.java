/*
 * Wraps a native vector of PointData elements: size, capacity, reserve, clear, add, get and set
 * each pass the stored address and this wrapper to one JNI entry. Ownership is fixed at
 * construction, and freeing happens once through delete() or the finalizer.
 */
package com.meldara.dxflib;

public class PointDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Only the public constructors pass true, so only vectors created from Java are freed by this
   * wrapper.
   */
  protected PointDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PointDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both reach
   * delete_PointDataVector; zeroing the address makes repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_PointDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PointDataVector() {
    this(dxflib_wrapperJNI.new_PointDataVector__SWIG_0(), true);
  }

  public PointDataVector(long n) {
    this(dxflib_wrapperJNI.new_PointDataVector__SWIG_1(n), true);
  }

  public long size() {
    return dxflib_wrapperJNI.PointDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.PointDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.PointDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.PointDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.PointDataVector_clear(swigCPtr, this);
  }

  public void add(PointData x) {
    dxflib_wrapperJNI.PointDataVector_add(swigCPtr, this, PointData.getCPtr(x), x);
  }

  /**
   * The element comes back with ownership false, so PointData.delete() on it skips
   * delete_PointData.
   */
  public PointData get(int i) {
    return new PointData(dxflib_wrapperJNI.PointDataVector_get(swigCPtr, this, i), false);
  }

  /**
   * A null val gives address 0 through PointData.getCPtr, and that 0 is passed to the native set.
   */
  public void set(int i, PointData val) {
    dxflib_wrapperJNI.PointDataVector_set(swigCPtr, this, i, PointData.getCPtr(val), val);
  }

}
