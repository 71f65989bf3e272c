/*
 * Wraps a native list of solid records, forwarding size, capacity, reserve, clearing and element
 * access to native calls along with the list's pointer.
 */
package com.meldara.dxflib;

public class SolidDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SolidDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SolidDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native list only when this wrapper owns it, then zeroes the pointer so later calls,
   * including finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_SolidDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SolidDataVector() {
    this(dxflib_wrapperJNI.new_SolidDataVector__SWIG_0(), true);
  }

  public SolidDataVector(long length) {
    this(dxflib_wrapperJNI.new_SolidDataVector__SWIG_1(length), true);
  }

  public long size() {
    return dxflib_wrapperJNI.SolidDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.SolidDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.SolidDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.SolidDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.SolidDataVector_clear(swigCPtr, this);
  }

  public void add(SolidData x) {
    // A null x is passed as a zero pointer together with the wrapper itself.
    dxflib_wrapperJNI.SolidDataVector_add(swigCPtr, this, SolidData.getCPtr(x), x);
  }

  /**
   * The element wrapper does not own its native object, so deleting it frees nothing; it relies on
   * the native element staying alive.
   */
  public SolidData get(int i) {
    return new SolidData(dxflib_wrapperJNI.SolidDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, SolidData x) {
    dxflib_wrapperJNI.SolidDataVector_set(swigCPtr, this, i, SolidData.getCPtr(x), x);
  }

}
