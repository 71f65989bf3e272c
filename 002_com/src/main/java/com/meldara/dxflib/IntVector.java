/*
 * Growable native sequence of ints held by address; each method forwards that address and the
 * wrapper to dxflib_wrapperJNI, and values cross as plain ints with no wrapper objects.
 */
package com.meldara.dxflib;

public class IntVector {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected IntVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IntVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees the native vector once if owned; the flag is cleared before the free and the address
     * zeroed after, so a finalize() that follows an explicit delete() does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_IntVector(swigCPtr);
            }

            swigCPtr = 0L;
        }
    }

    public IntVector() {
        this(dxflib_wrapperJNI.new_IntVector__SWIG_0(), true);
    }

    /**
     * n is a long count; the new vector is owned by this wrapper.
     */
    public IntVector(long n) {
        this(dxflib_wrapperJNI.new_IntVector__SWIG_1(n), true);
    }

    public long size() {
        return dxflib_wrapperJNI.IntVector_size(swigCPtr, this);
    }

    public long capacity() {
        return dxflib_wrapperJNI.IntVector_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        dxflib_wrapperJNI.IntVector_reserve(swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return dxflib_wrapperJNI.IntVector_isEmpty(swigCPtr, this);
    }

    public void clear() {
        dxflib_wrapperJNI.IntVector_clear(swigCPtr, this);
    }

    public void add(int x) {
        dxflib_wrapperJNI.IntVector_add(swigCPtr, this, x);
    }

    public int get(int i) {
        return dxflib_wrapperJNI.IntVector_get(swigCPtr, this, i);
    }

    public void set(int i, int val) {
        dxflib_wrapperJNI.IntVector_set(swigCPtr, this, i, val);
    }
}
