/*
 * Java proxy for a native PointData, reached through a typed address here and through an upcast
 * address held by IPointData. Coordinates can be read and written one at a time, or set together
 * through four setData overloads, each bound to its own native entry. Release goes through
 * delete() or the finalizer and finishes in the superclass, and dynamic_cast turns a generic
 * IEntity back into this type.
 */
package com.meldara.dxflib;

public class PointData extends IPointData {
  private transient long swigCPtr;

  /**
   * The superclass gets the converted address together with the same ownership flag, and this
   * class keeps the unconverted one for its own calls.
   */
  protected PointData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.PointData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PointData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag before super.delete(), so for an owned object only
   * delete_PointData runs here, and the zeroed address makes later calls skip this block.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_PointData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public PointData() {
    this(dxflib_wrapperJNI.new_PointData__SWIG_0(), true);
  }

  public PointData(double x, double y, double z) {
    this(dxflib_wrapperJNI.new_PointData__SWIG_1(x, y, z), true);
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.PointData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attributes) {
    dxflib_wrapperJNI.PointData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attributes), attributes);
  }

  /**
   * The wrapper is created with ownership true for the returned attributes object.
   */
  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.PointData_getEntityAttributes(swigCPtr, this), true);
  }

  public void setData(double x, double y, double z) {
    dxflib_wrapperJNI.PointData_setData__SWIG_0(swigCPtr, this, x, y, z);
  }

  /**
   * The shorter overloads call separate native entries, and the native side decides what the
   * omitted coordinates become, not the Java code.
   */
  public void setData(double x, double y) {
    dxflib_wrapperJNI.PointData_setData__SWIG_1(swigCPtr, this, x, y);
  }

  public void setData(double x) {
    dxflib_wrapperJNI.PointData_setData__SWIG_2(swigCPtr, this, x);
  }

  public void setData() {
    dxflib_wrapperJNI.PointData_setData__SWIG_3(swigCPtr, this);
  }

  public double getX() {
    return dxflib_wrapperJNI.PointData_getX(swigCPtr, this);
  }

  public double getY() {
    return dxflib_wrapperJNI.PointData_getY(swigCPtr, this);
  }

  public double getZ() {
    return dxflib_wrapperJNI.PointData_getZ(swigCPtr, this);
  }

  public void setX(double e) {
    dxflib_wrapperJNI.PointData_setX(swigCPtr, this, e);
  }

  public void setY(double e) {
    dxflib_wrapperJNI.PointData_setY(swigCPtr, this, e);
  }

  public void setZ(double e) {
    dxflib_wrapperJNI.PointData_setZ(swigCPtr, this, e);
  }

  /**
   * Yields null for a native result of 0; a non-null result shares obj's native object and does
   * not own it.
   */
  public static PointData dynamic_cast(IEntity obj) {
    long cPtr = dxflib_wrapperJNI.PointData_dynamic_cast(IEntity.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new PointData(cPtr, false);
  }

}
