/*
 * Wraps a native text entity record behind a Java object that holds its address and forwards every
 * setter and getter to a static method of dxflib_wrapperJNI, passing that address together with
 * the wrapper itself. The record carries an insertion point (ip), a second point (ap), height, x
 * scale, generation flags, horizontal and vertical justification codes, text, style name and
 * angle. The constructor records the address and whether this wrapper owns it, and delete()
 * releases an owned address once before handing over to IEntity.
 */
package com.meldara.dxflib;

public class ITextData extends IEntity {
    /**
     * Address of the native record as this subclass sees it, while IEntity keeps its own converted
     * address; zero after delete().
     */
    private transient long swigCPtr;

    /**
     * Protected, so wrappers are built only from addresses returned by native calls, and
     * cMemoryOwn decides whether delete() frees the record. The address is converted by
     * ITextData_SWIGUpcast before reaching IEntity, so the two classes may hold different values
     * for one object.
     */
    protected ITextData(long cPtr, boolean cMemoryOwn) {
        super(dxflib_wrapperJNI.ITextData_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    /**
     * Lets a null wrapper be passed on as address 0L instead of throwing.
     */
    protected static long getCPtr(ITextData obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * If delete() already ran, this finds the address at 0 and frees nothing.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Frees at most once: the ownership flag inherited from IEntity is cleared before the native
     * delete, so a second call or the finalizer finds swigCPtr 0 and skips. Because the flag is
     * already false when super.delete() runs, the base class sees the object as not owned.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_ITextData(swigCPtr);
            }
            swigCPtr = 0L;
        }
        super.delete();
    }

    /**
     * Replaces every field in one native call, in the order insertion point, second point, height,
     * x scale, flags, justifications, text, style, angle; swapping two doubles still compiles.
     */
    public void setData(double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double xScaleFactor, int textGenerationFlags, int hJustification, int vJustification, String text, String style, double angle) {
        dxflib_wrapperJNI.ITextData_setData(swigCPtr, this, ipx, ipy, ipz, apx, apy, apz, height, xScaleFactor, textGenerationFlags, hJustification, vJustification, text, style, angle);
    }

    public void setIpx(double nipx) {
        dxflib_wrapperJNI.ITextData_setIpx(swigCPtr, this, nipx);
    }

    public void setIpy(double nipy) {
        dxflib_wrapperJNI.ITextData_setIpy(swigCPtr, this, nipy);
    }

    public void setIpz(double nipz) {
        dxflib_wrapperJNI.ITextData_setIpz(swigCPtr, this, nipz);
    }

    public void setApx(double napx) {
        dxflib_wrapperJNI.ITextData_setApx(swigCPtr, this, napx);
    }

    public void setApy(double napy) {
        dxflib_wrapperJNI.ITextData_setApy(swigCPtr, this, napy);
    }

    public void setApz(double napz) {
        dxflib_wrapperJNI.ITextData_setApz(swigCPtr, this, napz);
    }

    public void setHeight(double nheight) {
        dxflib_wrapperJNI.ITextData_setHeight(swigCPtr, this, nheight);
    }

    public void setXScaleFactor(double nxScaleFactor) {
        dxflib_wrapperJNI.ITextData_setXScaleFactor(swigCPtr, this, nxScaleFactor);
    }

    public void setTextGenerationFlags(int ntextGenerationFlags) {
        dxflib_wrapperJNI.ITextData_setTextGenerationFlags(swigCPtr, this, ntextGenerationFlags);
    }

    public void setHJustification(int nhJustification) {
        dxflib_wrapperJNI.ITextData_setHJustification(swigCPtr, this, nhJustification);
    }

    public void setVJustification(int nvJustification) {
        dxflib_wrapperJNI.ITextData_setVJustification(swigCPtr, this, nvJustification);
    }

    public void setText(String ntext) {
        dxflib_wrapperJNI.ITextData_setText(swigCPtr, this, ntext);
    }

    public void setStyle(String nstyle) {
        dxflib_wrapperJNI.ITextData_setStyle(swigCPtr, this, nstyle);
    }

    public void setAngle(double nangle) {
        dxflib_wrapperJNI.ITextData_setAngle(swigCPtr, this, nangle);
    }

    public double getIpx() {
        return dxflib_wrapperJNI.ITextData_getIpx(swigCPtr, this);
    }

    public double getIpy() {
        return dxflib_wrapperJNI.ITextData_getIpy(swigCPtr, this);
    }

    public double getIpz() {
        return dxflib_wrapperJNI.ITextData_getIpz(swigCPtr, this);
    }

    public double getApx() {
        return dxflib_wrapperJNI.ITextData_getApx(swigCPtr, this);
    }

    public double getApy() {
        return dxflib_wrapperJNI.ITextData_getApy(swigCPtr, this);
    }

    public double getApz() {
        return dxflib_wrapperJNI.ITextData_getApz(swigCPtr, this);
    }

    public double getHeight() {
        return dxflib_wrapperJNI.ITextData_getHeight(swigCPtr, this);
    }

    public double getXScaleFactor() {
        return dxflib_wrapperJNI.ITextData_getXScaleFactor(swigCPtr, this);
    }

    public int getTextGenerationFlags() {
        return dxflib_wrapperJNI.ITextData_getTextGenerationFlags(swigCPtr, this);
    }

    public int getHJustification() {
        return dxflib_wrapperJNI.ITextData_getHJustification(swigCPtr, this);
    }

    public int getVJustification() {
        return dxflib_wrapperJNI.ITextData_getVJustification(swigCPtr, this);
    }

    public String getText() {
        return dxflib_wrapperJNI.ITextData_getText(swigCPtr, this);
    }

    public String getStyle() {
        return dxflib_wrapperJNI.ITextData_getStyle(swigCPtr, this);
    }

    public double getAngle() {
        return dxflib_wrapperJNI.ITextData_getAngle(swigCPtr, this);
    }
}
