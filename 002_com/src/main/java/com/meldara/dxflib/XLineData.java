/*
 * Java handle for a native construction-line entity defined by two 3D points, with accessors for
 * each coordinate and for the entity attributes. Only a protected constructor exists, so instances
 * are created inside the package or by subclasses, not by outside callers. Every call forwards the
 * stored address to dxflib_wrapperJNI, and delete frees the native object only when this handle
 * owns it.
 */
package com.meldara.dxflib;

public class XLineData extends IXLineData {
  private transient long swigCPtr;

  protected XLineData(long cPtr, boolean cMemoryOwn) {
    // The superclass stores the address converted by XLineData_SWIGUpcast. The unconverted cPtr is
    // kept here for XLineData calls.
    super(dxflib_wrapperJNI.XLineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XLineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free, so repeated calls, or a later finalize, cannot
   * free the object twice. The base delete then runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_XLineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.XLineData_getEntityType(swigCPtr, this));
  }

  /**
   * The returned attributes wrapper owns its native object and frees it when deleted or collected.
   */
  public DL_Attributes getEntityAttribute() {
    return new DL_Attributes(dxflib_wrapperJNI.XLineData_getEntityAttribute(swigCPtr, this), true);
  }

  /**
   * The value is sent as its native address, and null becomes 0.
   */
  public void setEntityAttribute(DL_Attributes value) {
    dxflib_wrapperJNI.XLineData_setEntityAttribute(swigCPtr, this, DL_Attributes.getCPtr(value), value);
  }

  /**
   * Sets both points in one call, with the first point's x, y and z followed by the second
   * point's.
   */
  public void setData(double x1, double y1, double z1, double x2, double y2, double z2) {
    dxflib_wrapperJNI.XLineData_setData(swigCPtr, this, x1, y1, z1, x2, y2, z2);
  }

  public void setX1(double x1) {
    dxflib_wrapperJNI.XLineData_setX1(swigCPtr, this, x1);
  }

  public double getX1() {
    return dxflib_wrapperJNI.XLineData_getX1(swigCPtr, this);
  }

  public void setY1(double y1) {
    dxflib_wrapperJNI.XLineData_setY1(swigCPtr, this, y1);
  }

  public double getY1() {
    return dxflib_wrapperJNI.XLineData_getY1(swigCPtr, this);
  }

  public void setZ1(double z1) {
    dxflib_wrapperJNI.XLineData_setZ1(swigCPtr, this, z1);
  }

  public double getZ1() {
    return dxflib_wrapperJNI.XLineData_getZ1(swigCPtr, this);
  }

  public void setX2(double x2) {
    dxflib_wrapperJNI.XLineData_setX2(swigCPtr, this, x2);
  }

  public double getX2() {
    return dxflib_wrapperJNI.XLineData_getX2(swigCPtr, this);
  }

  public void setY2(double y2) {
    dxflib_wrapperJNI.XLineData_setY2(swigCPtr, this, y2);
  }

  public double getY2() {
    return dxflib_wrapperJNI.XLineData_getY2(swigCPtr, this);
  }

  public void setZ2(double z2) {
    dxflib_wrapperJNI.XLineData_setZ2(swigCPtr, this, z2);
  }

  public double getZ2() {
    return dxflib_wrapperJNI.XLineData_getZ2(swigCPtr, this);
  }

}
