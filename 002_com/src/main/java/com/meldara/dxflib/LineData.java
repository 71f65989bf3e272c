/*
 * Constructible wrapper for native line data between (x1, y1, z1) and (x2, y2, z2), as an
 * ILineData subclass. The public constructors create and own a native object, getEntityType maps
 * the native int through EntityType.swigToEnum, and the static dynamic_cast yields a LineData view
 * of a generic IEntity when native code accepts the cast.
 */
package com.meldara.dxflib;

public class LineData extends ILineData {
    private transient long swigCPtr;

    /**
     * Keeps the unconverted address here and gives ILineData the LineData_SWIGUpcast form, so each
     * level calls native code with its own address.
     */
    protected LineData(long cPtr, boolean cMemoryOwn) {
        super(dxflib_wrapperJNI.LineData_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(LineData obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Same once-only release as the other wrappers: flag cleared, native delete, address zeroed,
     * then the ILineData delete runs with the flag already false.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                dxflib_wrapperJNI.delete_LineData(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public LineData() {
        this(dxflib_wrapperJNI.new_LineData__SWIG_0(), true);
    }

    public LineData(double nx1, double ny1, double nz1, double nx2, double ny2, double nz2) {
        this(dxflib_wrapperJNI.new_LineData__SWIG_1(nx1, ny1, nz1, nx2, ny2, nz2), true);
    }

    public EntityType getEntityType() {
        return EntityType.swigToEnum(dxflib_wrapperJNI.LineData_getEntityType(this.swigCPtr, this));
    }

    public void setEntityAttributes(DL_Attributes nattr) {
        dxflib_wrapperJNI.LineData_setEntityAttributes(this.swigCPtr, this, DL_Attributes.getCPtr(nattr), nattr);
    }

    /**
     * Returns a new owning DL_Attributes wrapper, freed by its own delete() or finalizer rather
     * than by this LineData.
     */
    public DL_Attributes getEntityAttributes() {
        return new DL_Attributes(dxflib_wrapperJNI.LineData_getEntityAttributes(this.swigCPtr, this), true);
    }

    public void setData(double nx1, double ny1, double nz1, double nx2, double ny2, double nz2) {
        dxflib_wrapperJNI.LineData_setData(this.swigCPtr, this, nx1, ny1, nz1, nx2, ny2, nz2);
    }

    public double getX1() {
        return dxflib_wrapperJNI.LineData_getX1(this.swigCPtr, this);
    }

    public double getY1() {
        return dxflib_wrapperJNI.LineData_getY1(this.swigCPtr, this);
    }

    public double getZ1() {
        return dxflib_wrapperJNI.LineData_getZ1(this.swigCPtr, this);
    }

    public double getX2() {
        return dxflib_wrapperJNI.LineData_getX2(this.swigCPtr, this);
    }

    public double getY2() {
        return dxflib_wrapperJNI.LineData_getY2(this.swigCPtr, this);
    }

    public double getZ2() {
        return dxflib_wrapperJNI.LineData_getZ2(this.swigCPtr, this);
    }

    public void setX1(double nx1) {
        dxflib_wrapperJNI.LineData_setX1(this.swigCPtr, this, nx1);
    }

    public void setY1(double ny1) {
        dxflib_wrapperJNI.LineData_setY1(this.swigCPtr, this, ny1);
    }

    public void setZ1(double nz1) {
        dxflib_wrapperJNI.LineData_setZ1(this.swigCPtr, this, nz1);
    }

    public void setX2(double nx2) {
        dxflib_wrapperJNI.LineData_setX2(this.swigCPtr, this, nx2);
    }

    public void setY2(double ny2) {
        dxflib_wrapperJNI.LineData_setY2(this.swigCPtr, this, ny2);
    }

    public void setZ2(double nz2) {
        dxflib_wrapperJNI.LineData_setZ2(this.swigCPtr, this, nz2);
    }

    /**
     * Asks native code to cast the entity's address, with a null ent sent as 0L; a result of 0L
     * becomes null, so callers must check for null. Otherwise the new wrapper is non-owning, so
     * deleting it never frees the object that ent still refers to.
     */
    public static LineData dynamic_cast(IEntity ent) {
        long cPtr = dxflib_wrapperJNI.LineData_dynamic_cast(IEntity.getCPtr(ent), ent);
        return cPtr == 0L ? null : new LineData(cPtr, false);
    }
}
