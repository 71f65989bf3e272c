/*
 * Constructible wrapper for native insert data: a name, an insertion point, three scale factors,
 * an angle, and a column and row count with their spacings. Unlike the protected address
 * constructor, the two public constructors create a new native object and own it, so delete() or
 * the finalizer frees it. Accessors forward the stored address to dxflib_wrapperJNI; the entity
 * type comes back as an int mapped through EntityType.swigToEnum, and attributes move as
 * DL_Attributes wrappers.
 */
package com.meldara.dxflib;

public class InsertData extends IInsertData {
    private transient long swigCPtr;

    /**
     * Address constructor for objects created elsewhere, such as the non-owning wrappers
     * InsertDataVector.get builds; super receives the InsertData_SWIGUpcast form of the address.
     */
    protected InsertData(long cPtr, boolean cMemoryOwn) {
        super(dxflib_wrapperJNI.InsertData_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(InsertData obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Frees the native object only if owned, clearing the inherited flag first so the IInsertData
     * delete that runs afterward sees false. Calling twice is harmless because the address is 0
     * the second time.
     */
    public synchronized void delete() {
        if (swigCPtr != 0L) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_InsertData(swigCPtr);
            }
            swigCPtr = 0L;
        }
        super.delete();
    }

    /**
     * Creates a default native object that this wrapper owns.
     */
    public InsertData() {
        this(dxflib_wrapperJNI.new_InsertData__SWIG_0(), true);
    }

    /**
     * Same argument order as setData: name, insertion point, scales, angle, columns, rows, column
     * spacing, row spacing.
     */
    public InsertData(String nn, double nipx, double nipy, double nipz, double nsx, double nsy, double nsz, double nangle, int ncols, int nrows, double ncolSp, double nrowSp) {
        this(dxflib_wrapperJNI.new_InsertData__SWIG_1(nn, nipx, nipy, nipz, nsx, nsy, nsz, nangle, ncols, nrows, ncolSp, nrowSp), true);
    }

    public EntityType getEntityType() {
        return EntityType.swigToEnum(dxflib_wrapperJNI.InsertData_getEntityType(swigCPtr, this));
    }

    /**
     * Passes the attributes by address plus wrapper; a null attrib goes down as address 0L through
     * getCPtr.
     */
    public void setEntityAttributes(DL_Attributes attrib) {
        dxflib_wrapperJNI.InsertData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attrib), attrib);
    }

    /**
     * The result is built with ownership true, so this DL_Attributes frees its native object when
     * deleted or finalized, apart from this InsertData.
     */
    public DL_Attributes getEntityAttributes() {
        return new DL_Attributes(dxflib_wrapperJNI.InsertData_getEntityAttributes(swigCPtr, this), true);
    }

    public void setData(String nn, double nipx, double nipy, double nipz, double nsx, double nsy, double nsz, double nangle, int ncols, int nrows, double ncolSp, double nrowSp) {
        dxflib_wrapperJNI.InsertData_setData(swigCPtr, this, nn, nipx, nipy, nipz, nsx, nsy, nsz, nangle, ncols, nrows, ncolSp, nrowSp);
    }

    public void setName(String nn) {
        dxflib_wrapperJNI.InsertData_setName(swigCPtr, this, nn);
    }

    public void setIpx(double nipx) {
        dxflib_wrapperJNI.InsertData_setIpx(swigCPtr, this, nipx);
    }

    public void setIpy(double nipy) {
        dxflib_wrapperJNI.InsertData_setIpy(swigCPtr, this, nipy);
    }

    public void setIpz(double nipz) {
        dxflib_wrapperJNI.InsertData_setIpz(swigCPtr, this, nipz);
    }

    public void setSx(double nsx) {
        dxflib_wrapperJNI.InsertData_setSx(swigCPtr, this, nsx);
    }

    public void setSy(double nsy) {
        dxflib_wrapperJNI.InsertData_setSy(swigCPtr, this, nsy);
    }

    public void setSz(double nsz) {
        dxflib_wrapperJNI.InsertData_setSz(swigCPtr, this, nsz);
    }

    public void setAngle(double nangle) {
        dxflib_wrapperJNI.InsertData_setAngle(swigCPtr, this, nangle);
    }

    public void setCols(int ncols) {
        dxflib_wrapperJNI.InsertData_setCols(swigCPtr, this, ncols);
    }

    public void setRows(int nrows) {
        dxflib_wrapperJNI.InsertData_setRows(swigCPtr, this, nrows);
    }

    public void setColSp(double ncolSp) {
        dxflib_wrapperJNI.InsertData_setColSp(swigCPtr, this, ncolSp);
    }

    public void setRowSp(double nrowSp) {
        dxflib_wrapperJNI.InsertData_setRowSp(swigCPtr, this, nrowSp);
    }

    public String getName() {
        return dxflib_wrapperJNI.InsertData_getName(swigCPtr, this);
    }

    public double getIpx() {
        return dxflib_wrapperJNI.InsertData_getIpx(swigCPtr, this);
    }

    public double getIpy() {
        return dxflib_wrapperJNI.InsertData_getIpy(swigCPtr, this);
    }

    public double getIpz() {
        return dxflib_wrapperJNI.InsertData_getIpz(swigCPtr, this);
    }

    public double getSx() {
        return dxflib_wrapperJNI.InsertData_getSx(swigCPtr, this);
    }

    public double getSy() {
        return dxflib_wrapperJNI.InsertData_getSy(swigCPtr, this);
    }

    public double getSz() {
        return dxflib_wrapperJNI.InsertData_getSz(swigCPtr, this);
    }

    public double getAngle() {
        return dxflib_wrapperJNI.InsertData_getAngle(swigCPtr, this);
    }

    public int getCols() {
        return dxflib_wrapperJNI.InsertData_getCols(swigCPtr, this);
    }

    public int getRows() {
        return dxflib_wrapperJNI.InsertData_getRows(swigCPtr, this);
    }

    public double getColSp() {
        return dxflib_wrapperJNI.InsertData_getColSp(swigCPtr, this);
    }

    public double getRowSp() {
        return dxflib_wrapperJNI.InsertData_getRowSp(swigCPtr, this);
    }
}
