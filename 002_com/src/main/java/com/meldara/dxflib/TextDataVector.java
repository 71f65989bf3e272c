/*
 * Java handle for a native growable list of TextData values with size, capacity, reserve, clear,
 * add, get and set. The list's memory is freed only through delete or finalize, and only when this
 * handle owns it.
 */
package com.meldara.dxflib;

public class TextDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TextDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TextDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the owner flag before the native free and zeroes the address, so a second call does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_TextDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TextDataVector() {
    this(dxflib_wrapperJNI.new_TextDataVector__SWIG_0(), true);
  }

  /**
   * Sets the starting capacity only. The new list still reports size 0.
   */
  public TextDataVector(long initialCapacity) {
    this(dxflib_wrapperJNI.new_TextDataVector__SWIG_1(initialCapacity), true);
  }

  public long size() {
    return dxflib_wrapperJNI.TextDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.TextDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.TextDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.TextDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.TextDataVector_clear(swigCPtr, this);
  }

  /**
   * A null x is passed as address 0.
   */
  public void add(TextData x) {
    dxflib_wrapperJNI.TextDataVector_add(swigCPtr, this, TextData.getCPtr(x), x);
  }

  /**
   * The result is marked as not owning, so deleting it never frees the element, which stays under
   * this list's control.
   */
  public TextData get(int i) {
    return new TextData(dxflib_wrapperJNI.TextDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, TextData val) {
    dxflib_wrapperJNI.TextDataVector_set(swigCPtr, this, i, TextData.getCPtr(val), val);
  }

}
