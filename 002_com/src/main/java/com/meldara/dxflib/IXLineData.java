/*
 * Wraps a native record of two points (x1, y1, z1) and (x2, y2, z2) as an IEntity subclass; every
 * accessor forwards its stored address and the wrapper itself to dxflib_wrapperJNI.
 */
package com.meldara.dxflib;

public class IXLineData extends IEntity {
    private transient long swigCPtr;

    /**
     * Hands IEntity the address converted by IXLineData_SWIGUpcast and keeps the unconverted one
     * here, so each class calls native code with the address it expects.
     */
    protected IXLineData(long cPtr, boolean cMemoryOwn) {
        super(dxflib_wrapperJNI.IXLineData_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IXLineData obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Clears the inherited ownership flag before freeing, so the IEntity delete that runs last
     * finds it false; repeated calls skip straight to super.delete() because the address is
     * already 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_IXLineData(swigCPtr);
            }

            swigCPtr = 0L;
        }

        super.delete();
    }

    /**
     * Argument order is the first point, then the second point; all six coordinates are replaced
     * in one call.
     */
    public void setData(double nx1, double ny1, double nz1, double nx2, double ny2, double nz2) {
        dxflib_wrapperJNI.IXLineData_setData(swigCPtr, this, nx1, ny1, nz1, nx2, ny2, nz2);
    }

    public void setX1(double nx1) {
        dxflib_wrapperJNI.IXLineData_setX1(swigCPtr, this, nx1);
    }

    public double getX1() {
        return dxflib_wrapperJNI.IXLineData_getX1(swigCPtr, this);
    }

    public void setY1(double ny1) {
        dxflib_wrapperJNI.IXLineData_setY1(swigCPtr, this, ny1);
    }

    public double getY1() {
        return dxflib_wrapperJNI.IXLineData_getY1(swigCPtr, this);
    }

    public void setZ1(double nz1) {
        dxflib_wrapperJNI.IXLineData_setZ1(swigCPtr, this, nz1);
    }

    public double getZ1() {
        return dxflib_wrapperJNI.IXLineData_getZ1(swigCPtr, this);
    }

    public void setX2(double nx2) {
        dxflib_wrapperJNI.IXLineData_setX2(swigCPtr, this, nx2);
    }

    public double getX2() {
        return dxflib_wrapperJNI.IXLineData_getX2(swigCPtr, this);
    }

    public void setY2(double ny2) {
        dxflib_wrapperJNI.IXLineData_setY2(swigCPtr, this, ny2);
    }

    public double getY2() {
        return dxflib_wrapperJNI.IXLineData_getY2(swigCPtr, this);
    }

    public void setZ2(double nz2) {
        dxflib_wrapperJNI.IXLineData_setZ2(swigCPtr, this, nz2);
    }

    public double getZ2() {
        return dxflib_wrapperJNI.IXLineData_getZ2(swigCPtr, this);
    }
}
