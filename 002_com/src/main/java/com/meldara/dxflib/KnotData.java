/*
 * Wraps a single native knot value k as an IKnotData subclass; the public constructors create and
 * own a native object, and getK and setK forward to dxflib_wrapperJNI.
 */
package com.meldara.dxflib;

public class KnotData extends IKnotData {
    private transient long swigCPtr;

    protected KnotData(long cPtr, boolean cMemoryOwn) {
        super(dxflib_wrapperJNI.KnotData_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(KnotData obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clears the inherited ownership flag before freeing, so the IKnotData delete that follows
     * sees it false.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_KnotData(swigCPtr);
            }
            swigCPtr = 0L;
        }
        super.delete();
    }

    public KnotData() {
        this(dxflib_wrapperJNI.new_KnotData__SWIG_0(), true);
    }

    public KnotData(double nk) {
        this(dxflib_wrapperJNI.new_KnotData__SWIG_1(nk), true);
    }

    public double getK() {
        return dxflib_wrapperJNI.KnotData_getK(swigCPtr, this);
    }

    public void setK(double nk) {
        dxflib_wrapperJNI.KnotData_setK(swigCPtr, this, nk);
    }
}
