/*
 * Wraps a native vector of LineData elements behind a Java handle, and each method forwards the
 * stored native address plus the wrapper itself to a matching entry in dxflib_wrapperJNI. The
 * native vector is freed at most once, by an explicit delete() or by the finalizer, and only when
 * this wrapper was created as its owner, as both public constructors do.
 */
package com.meldara.dxflib;

public class LineDataVector {
  /**
   * Native address of the vector; it is set to zero by delete(), after which every method passes 0
   * to JNI.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LineDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LineDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: ownership is cleared before the native free and the address is
   * then zeroed, so a second call or a later finalizer run does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_LineDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LineDataVector() {
    this(dxflib_wrapperJNI.new_LineDataVector__SWIG_0(), true);
  }

  public LineDataVector(long n) {
    this(dxflib_wrapperJNI.new_LineDataVector__SWIG_1(n), true);
  }

  public long size() {
    return dxflib_wrapperJNI.LineDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.LineDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.LineDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.LineDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.LineDataVector_clear(swigCPtr, this);
  }

  public void add(LineData x) {
    dxflib_wrapperJNI.LineDataVector_add(swigCPtr, this, LineData.getCPtr(x), x);
  }

  /**
   * The element is wrapped with ownership false, so the returned LineData is not marked to free
   * the native element it points to.
   */
  public LineData get(int i) {
    return new LineData(dxflib_wrapperJNI.LineDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, LineData val) {
    dxflib_wrapperJNI.LineDataVector_set(swigCPtr, this, i, LineData.getCPtr(val), val);
  }

}
