/*
 * Java handle over a native ellipse record with nine values: centre cx, cy, cz, the values mx, my,
 * mz, a ratio and two angles. setData writes all nine in one native call, while each single setter
 * and getter crosses into native code once for its value. The wrapper relies on two pointers: the
 * one given to the constructor, used for ellipse calls, and an upcast one held by IEntity for
 * attribute and type calls.
 */
package com.meldara.dxflib;

public class IEllipseData extends IEntity {

    /**
     * Ellipse-typed native pointer. delete resets it to zero, and after that the inherited
     * swigCMemOwn flag is also false.
     */
    private transient long swigCPtr;

    protected IEllipseData(long cPtr, boolean cMemoryOwn) {
        // IEntity receives the address produced by IEllipseData_SWIGUpcast, so its own native
        // calls use that pointer rather than the ellipse one.
        super(dxflib_wrapperJNI.IEllipseData_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IEllipseData obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_IEllipseData(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    /**
     * Argument order is centre, then mx, my, mz, then ratio and the two angles. This matches the
     * order of the individual setters below.
     */
    public void setData(double cx, double cy, double cz, double mx, double my, double mz, double ratio, double a1, double a2) {
        dxflib_wrapperJNI.IEllipseData_setData(swigCPtr, this, cx, cy, cz, mx, my, mz, ratio, a1, a2);
    }

    public void setCx(double cx) {
        dxflib_wrapperJNI.IEllipseData_setCx(swigCPtr, this, cx);
    }

    public void setCy(double cy) {
        dxflib_wrapperJNI.IEllipseData_setCy(swigCPtr, this, cy);
    }

    public void setCz(double cz) {
        dxflib_wrapperJNI.IEllipseData_setCz(swigCPtr, this, cz);
    }

    public void setMx(double mx) {
        dxflib_wrapperJNI.IEllipseData_setMx(swigCPtr, this, mx);
    }

    public void setMy(double my) {
        dxflib_wrapperJNI.IEllipseData_setMy(swigCPtr, this, my);
    }

    public void setMz(double mz) {
        dxflib_wrapperJNI.IEllipseData_setMz(swigCPtr, this, mz);
    }

    public void setRatio(double ratio) {
        dxflib_wrapperJNI.IEllipseData_setRatio(swigCPtr, this, ratio);
    }

    public void setAngle1(double a1) {
        dxflib_wrapperJNI.IEllipseData_setAngle1(swigCPtr, this, a1);
    }

    public void setAngle2(double a2) {
        dxflib_wrapperJNI.IEllipseData_setAngle2(swigCPtr, this, a2);
    }

    public double getCx() {
        return dxflib_wrapperJNI.IEllipseData_getCx(swigCPtr, this);
    }

    public double getCy() {
        return dxflib_wrapperJNI.IEllipseData_getCy(swigCPtr, this);
    }

    public double getCz() {
        return dxflib_wrapperJNI.IEllipseData_getCz(swigCPtr, this);
    }

    public double getMx() {
        return dxflib_wrapperJNI.IEllipseData_getMx(swigCPtr, this);
    }

    public double getMy() {
        return dxflib_wrapperJNI.IEllipseData_getMy(swigCPtr, this);
    }

    public double getMz() {
        return dxflib_wrapperJNI.IEllipseData_getMz(swigCPtr, this);
    }

    public double getRatio() {
        return dxflib_wrapperJNI.IEllipseData_getRatio(swigCPtr, this);
    }

    public double getAngle1() {
        return dxflib_wrapperJNI.IEllipseData_getAngle1(swigCPtr, this);
    }

    public double getAngle2() {
        return dxflib_wrapperJNI.IEllipseData_getAngle2(swigCPtr, this);
    }

}
