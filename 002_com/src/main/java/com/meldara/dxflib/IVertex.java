/*
 * Wraps one native vertex, a point px, py, pz plus a bulge value, and forwards each accessor to
 * dxflib_wrapperJNI with the stored address. It has no base class, so it keeps its own ownership
 * flag and its delete() ends the chain.
 */
package com.meldara.dxflib;

public class IVertex {
    /**
     * True only when this wrapper must free the native vertex; cleared in delete() before the free
     * so the free happens once.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected IVertex(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IVertex obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Example: an owned wrapper at address p frees p, clears the flag and zeroes the address; a
     * later call, including one from finalize(), sees 0 and does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_IVertex(swigCPtr);
            }
            swigCPtr = 0L;
        }
    }

    public void setData(double npx, double npy, double npz, double nbulge) {
        dxflib_wrapperJNI.IVertex_setData(swigCPtr, this, npx, npy, npz, nbulge);
    }

    public void setPx(double npx) {
        dxflib_wrapperJNI.IVertex_setPx(swigCPtr, this, npx);
    }

    public void setPy(double npy) {
        dxflib_wrapperJNI.IVertex_setPy(swigCPtr, this, npy);
    }

    public void setPz(double npz) {
        dxflib_wrapperJNI.IVertex_setPz(swigCPtr, this, npz);
    }

    public void setBulge(double nbulge) {
        dxflib_wrapperJNI.IVertex_setBulge(swigCPtr, this, nbulge);
    }

    public double getPx() {
        return dxflib_wrapperJNI.IVertex_getPx(swigCPtr, this);
    }

    public double getPy() {
        return dxflib_wrapperJNI.IVertex_getPy(swigCPtr, this);
    }

    public double getPz() {
        return dxflib_wrapperJNI.IVertex_getPz(swigCPtr, this);
    }

    public double getBulge() {
        return dxflib_wrapperJNI.IVertex_getBulge(swigCPtr, this);
    }
}
