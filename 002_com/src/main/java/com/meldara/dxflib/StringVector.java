/*
 * Wraps a native list of strings through JNI. Java String values are passed in and returned
 * directly, so unlike the object lists no element wrapper or per-element ownership is involved.
 */
package com.meldara.dxflib;

public class StringVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native list only when owned, then zeroes the pointer so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringVector() {
    this(dxflib_wrapperJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(long length) {
    this(dxflib_wrapperJNI.new_StringVector__SWIG_1(length), true);
  }

  public long size() {
    return dxflib_wrapperJNI.StringVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.StringVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.StringVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.StringVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    dxflib_wrapperJNI.StringVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
    // Returns a Java String rather than a wrapper, so the result stays usable after this list is
    // deleted.
    return dxflib_wrapperJNI.StringVector_get(swigCPtr, this, i);
  }

  public void set(int i, String x) {
    dxflib_wrapperJNI.StringVector_set(swigCPtr, this, i, x);
  }

}
