/*
 * Base wrapper for every entity handle. It holds a native pointer and an ownership flag, frees the
 * native object once on delete or finalize, and gives subclasses the type and attribute calls.
 */
package com.meldara.dxflib;

public class IEntity
{
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected IEntity(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(IEntity obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                dxflib_wrapperJNI.delete_IEntity(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public EntityType getEntityType() {
        // The native type code is mapped to an EntityType constant by EntityType.swigToEnum.
        return EntityType.swigToEnum(dxflib_wrapperJNI.IEntity_getEntityType(swigCPtr, this));
    }

    public void setEntityAttributes(DL_Attributes att) {
        dxflib_wrapperJNI.IEntity_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(att), att);
    }

    public DL_Attributes getEntityAttributes() {
        // The returned DL_Attributes wrapper is built with its ownership flag set to true.
        return new DL_Attributes(dxflib_wrapperJNI.IEntity_getEntityAttributes(swigCPtr, this), true);
    }

}
