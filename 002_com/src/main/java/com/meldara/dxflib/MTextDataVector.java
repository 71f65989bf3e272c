package com.meldara.dxflib;

/**
 * Java handle over a native vector of MText entries. A swigCPtr of 0 means no native vector is
 * attached any more.
 */
public class MTextDataVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MTextDataVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MTextDataVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Under the lock, ownership is switched off before the native delete. A second delete() or
   * finalize() then frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_MTextDataVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MTextDataVector() {
    this(dxflib_wrapperJNI.new_MTextDataVector__SWIG_0(), true);
  }

  public MTextDataVector(long n) {
    this(dxflib_wrapperJNI.new_MTextDataVector__SWIG_1(n), true);
  }

  public long size() {
    return dxflib_wrapperJNI.MTextDataVector_size(swigCPtr, this);
  }

  public long capacity() {
    return dxflib_wrapperJNI.MTextDataVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    dxflib_wrapperJNI.MTextDataVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return dxflib_wrapperJNI.MTextDataVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    dxflib_wrapperJNI.MTextDataVector_clear(swigCPtr, this);
  }

  public void add(MTextData x) {
    dxflib_wrapperJNI.MTextDataVector_add(swigCPtr, this, MTextData.getCPtr(x), x);
  }

  /**
   * Returns a non-owning view. Deleting it leaves the element in native memory.
   */
  public MTextData get(int i) {
    return new MTextData(dxflib_wrapperJNI.MTextDataVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, MTextData val) {
    dxflib_wrapperJNI.MTextDataVector_set(swigCPtr, this, i, MTextData.getCPtr(val), val);
  }

}
