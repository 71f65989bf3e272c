/*
 * Growable native sequence of InsertData, used through size, capacity, reserve, add, get and set
 * calls that forward the stored address to dxflib_wrapperJNI. Sizes and capacities are long,
 * indices are int.
 */
package com.meldara.dxflib;

public class InsertDataVector {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected InsertDataVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(InsertDataVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_InsertDataVector(swigCPtr);
            }

            swigCPtr = 0L;
        }
    }

    public InsertDataVector() {
        this(dxflib_wrapperJNI.new_InsertDataVector__SWIG_0(), true);
    }

    /**
     * Creates a vector of n elements that this wrapper owns.
     */
    public InsertDataVector(long n) {
        this(dxflib_wrapperJNI.new_InsertDataVector__SWIG_1(n), true);
    }

    public long size() {
        return dxflib_wrapperJNI.InsertDataVector_size(swigCPtr, this);
    }

    public long capacity() {
        return dxflib_wrapperJNI.InsertDataVector_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        dxflib_wrapperJNI.InsertDataVector_reserve(swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return dxflib_wrapperJNI.InsertDataVector_isEmpty(swigCPtr, this);
    }

    public void clear() {
        dxflib_wrapperJNI.InsertDataVector_clear(swigCPtr, this);
    }

    /**
     * Passes x by its address and wrapper; a null x becomes address 0L.
     */
    public void add(InsertData x) {
        dxflib_wrapperJNI.InsertDataVector_add(swigCPtr, this, InsertData.getCPtr(x), x);
    }

    /**
     * The returned wrapper is built with ownership false, so deleting or finalizing it never frees
     * the element; its address comes from the vector.
     */
    public InsertData get(int i) {
        return new InsertData(dxflib_wrapperJNI.InsertDataVector_get(swigCPtr, this, i), false);
    }

    public void set(int i, InsertData val) {
        dxflib_wrapperJNI.InsertDataVector_set(swigCPtr, this, i, InsertData.getCPtr(val), val);
    }
}
