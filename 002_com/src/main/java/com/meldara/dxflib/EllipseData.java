/*
 * Wraps a native ellipse entity and exposes its nine numeric fields, each read or written through
 * its own native call, with setData writing all nine at once. The derived class keeps its own
 * pointer, while the base class IEllipseData receives the pointer after EllipseData_SWIGUpcast
 * converts it. That is why delete clears its own field and then hands on to the base delete.
 * dynamic_cast offers a borrowed, non-owning view of a generic entity when the native cast
 * succeeds.
 */
package com.meldara.dxflib;

public class EllipseData extends IEllipseData {
  /**
   * Pointer typed for the native ellipse class; the base class stores the converted form
   * separately.
   */
  private transient long swigCPtr;

  /**
   * Ownership is handed to the base constructor, so swigCMemOwn lives in IEllipseData, and this
   * class reads and clears the same field.
   */
  protected EllipseData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.EllipseData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EllipseData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * When owned, frees through the ellipse-specific native destructor, clearing the flag first, and
   * then calls the base delete. Because the flag is shared and already false by then, the base
   * delete sees the object as not owned.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_EllipseData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public EllipseData() {
    this(dxflib_wrapperJNI.new_EllipseData__SWIG_0(), true);
  }

  /**
   * Builds a native ellipse from all nine values in one call. setData later takes the same nine
   * values in the same order.
   */
  public EllipseData(double cx, double cy, double cz, double mx, double my, double mz, double ratio, double angle1, double angle2) {
    this(dxflib_wrapperJNI.new_EllipseData__SWIG_1(cx, cy, cz, mx, my, mz, ratio, angle1, angle2), true);
  }

  /**
   * Maps the native integer through EntityType.swigToEnum, which throws IllegalArgumentException
   * for any value outside 0 to 36.
   */
  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.EllipseData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attrs) {
    dxflib_wrapperJNI.EllipseData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attrs), attrs);
  }

  /**
   * Each call gives a new DL_Attributes wrapper marked as owner.
   */
  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.EllipseData_getEntityAttributes(swigCPtr, this), true);
  }

  public void setData(double cx, double cy, double cz, double mx, double my, double mz, double ratio, double angle1, double angle2) {
    dxflib_wrapperJNI.EllipseData_setData(swigCPtr, this, cx, cy, cz, mx, my, mz, ratio, angle1, angle2);
  }

  public void setCx(double cx) {
    dxflib_wrapperJNI.EllipseData_setCx(swigCPtr, this, cx);
  }

  public void setCy(double cy) {
    dxflib_wrapperJNI.EllipseData_setCy(swigCPtr, this, cy);
  }

  public void setCz(double cz) {
    dxflib_wrapperJNI.EllipseData_setCz(swigCPtr, this, cz);
  }

  public void setMx(double mx) {
    dxflib_wrapperJNI.EllipseData_setMx(swigCPtr, this, mx);
  }

  public void setMy(double my) {
    dxflib_wrapperJNI.EllipseData_setMy(swigCPtr, this, my);
  }

  public void setMz(double mz) {
    dxflib_wrapperJNI.EllipseData_setMz(swigCPtr, this, mz);
  }

  public void setRatio(double ratio) {
    dxflib_wrapperJNI.EllipseData_setRatio(swigCPtr, this, ratio);
  }

  public void setAngle1(double angle1) {
    dxflib_wrapperJNI.EllipseData_setAngle1(swigCPtr, this, angle1);
  }

  public void setAngle2(double angle2) {
    dxflib_wrapperJNI.EllipseData_setAngle2(swigCPtr, this, angle2);
  }

  public double getCx() {
    return dxflib_wrapperJNI.EllipseData_getCx(swigCPtr, this);
  }

  public double getCy() {
    return dxflib_wrapperJNI.EllipseData_getCy(swigCPtr, this);
  }

  public double getCz() {
    return dxflib_wrapperJNI.EllipseData_getCz(swigCPtr, this);
  }

  public double getMx() {
    return dxflib_wrapperJNI.EllipseData_getMx(swigCPtr, this);
  }

  public double getMy() {
    return dxflib_wrapperJNI.EllipseData_getMy(swigCPtr, this);
  }

  public double getMz() {
    return dxflib_wrapperJNI.EllipseData_getMz(swigCPtr, this);
  }

  public double getRatio() {
    return dxflib_wrapperJNI.EllipseData_getRatio(swigCPtr, this);
  }

  public double getAngle1() {
    return dxflib_wrapperJNI.EllipseData_getAngle1(swigCPtr, this);
  }

  public double getAngle2() {
    return dxflib_wrapperJNI.EllipseData_getAngle2(swigCPtr, this);
  }

  /**
   * Returns null when the native cast yields 0. Otherwise it returns a wrapper with ownership
   * false, so deleting or finalizing it never frees the native object.
   */
  public static EllipseData dynamic_cast(IEntity entity) {
    long cPtr = dxflib_wrapperJNI.EllipseData_dynamic_cast(IEntity.getCPtr(entity), entity);
    return (cPtr == 0) ? null : new EllipseData(cPtr, false);
  }

}
