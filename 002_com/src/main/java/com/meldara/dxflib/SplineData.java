/*
 * Wraps a native spline record through JNI. The record holds scalar settings (degree, counts,
 * flags, and start and end tangents) plus three lists of knot, fit-point and control-point
 * entries. The lists are filled through the add methods and read back by index. Each call forwards
 * this object's native pointer, so the Java side stores no spline data. Wrappers from the public
 * constructors own and free their native object; those from dynamic_cast borrow it.
 */
package com.meldara.dxflib;

public class SplineData extends ISplineData {
  /**
   * Pointer to the native spline as its own type; it is zero after delete.
   */
  private transient long swigCPtr;

  /**
   * Both the upcast pointer for the superclass and the original pointer are kept because the two
   * may differ.
   */
  protected SplineData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.SplineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SplineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the pointer, so a second call from finalize
   * frees nothing, then runs the superclass cleanup.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_SplineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SplineData() {
    this(dxflib_wrapperJNI.new_SplineData__SWIG_0(), true);
  }

  /**
   * knotsNum, controlsNum and fitNum are passed as plain numbers; the list entries themselves go
   * in through the add methods.
   */
  public SplineData(int degree, int knotsNum, int controlsNum, int fitNum, int flags) {
    this(dxflib_wrapperJNI.new_SplineData__SWIG_1(degree, knotsNum, controlsNum, fitNum, flags), true);
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.SplineData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attributes) {
    dxflib_wrapperJNI.SplineData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attributes), attributes);
  }

  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.SplineData_getEntityAttributes(swigCPtr, this), true);
  }

  /**
   * Sets the same five values as the full constructor, in the same order.
   */
  public void setData(int degree, int knotsNum, int controlsNum, int fitNum, int flags) {
    dxflib_wrapperJNI.SplineData_setData(swigCPtr, this, degree, knotsNum, controlsNum, fitNum, flags);
  }

  public void setDegree(int degree) {
    dxflib_wrapperJNI.SplineData_setDegree(swigCPtr, this, degree);
  }

  public void setKnotsNumber(int number) {
    dxflib_wrapperJNI.SplineData_setKnotsNumber(swigCPtr, this, number);
  }

  public void setControlPointNumber(int number) {
    dxflib_wrapperJNI.SplineData_setControlPointNumber(swigCPtr, this, number);
  }

  public void setFitPointNumber(int number) {
    dxflib_wrapperJNI.SplineData_setFitPointNumber(swigCPtr, this, number);
  }

  public void setFlags(int flags) {
    dxflib_wrapperJNI.SplineData_setFlags(swigCPtr, this, flags);
  }

  public void setTangentStartX(double xTangent) {
    dxflib_wrapperJNI.SplineData_setTangentStartX(swigCPtr, this, xTangent);
  }

  public void setTangentStartY(double yTangent) {
    dxflib_wrapperJNI.SplineData_setTangentStartY(swigCPtr, this, yTangent);
  }

  public void setTangentStartZ(double zTangent) {
    dxflib_wrapperJNI.SplineData_setTangentStartZ(swigCPtr, this, zTangent);
  }

  public void setTangentEndX(double xTangent) {
    dxflib_wrapperJNI.SplineData_setTangentEndX(swigCPtr, this, xTangent);
  }

  public void setTangentEndY(double yTangent) {
    dxflib_wrapperJNI.SplineData_setTangentEndY(swigCPtr, this, yTangent);
  }

  public void setTangentEndZ(double zTangent) {
    dxflib_wrapperJNI.SplineData_setTangentEndZ(swigCPtr, this, zTangent);
  }

  public void addKnotData(KnotData data) {
    // A null data is sent as a zero pointer along with the wrapper itself.
    dxflib_wrapperJNI.SplineData_addKnotData(swigCPtr, this, KnotData.getCPtr(data), data);
  }

  public KnotData getKnotData(long index) {
    // The returned wrapper owns the native object it receives and frees it on delete or finalize;
    // index is a long while the matching size getter returns an int.
    return new KnotData(dxflib_wrapperJNI.SplineData_getKnotData(swigCPtr, this, index), true);
  }

  public int getKnotDataListSize() {
    return dxflib_wrapperJNI.SplineData_getKnotDataListSize(swigCPtr, this);
  }

  public void addFitPointData(FitPointData data) {
    dxflib_wrapperJNI.SplineData_addFitPointData(swigCPtr, this, FitPointData.getCPtr(data), data);
  }

  public FitPointData getFitPointData(long index) {
    // Same ownership as getKnotData: the caller's wrapper frees the native fit point.
    return new FitPointData(dxflib_wrapperJNI.SplineData_getFitPointData(swigCPtr, this, index), true);
  }

  public int getFitPointDataListSize() {
    return dxflib_wrapperJNI.SplineData_getFitPointDataListSize(swigCPtr, this);
  }

  public void addControlPointData(ControlPointData data) {
    dxflib_wrapperJNI.SplineData_addControlPointData(swigCPtr, this, ControlPointData.getCPtr(data), data);
  }

  public ControlPointData getControlPointData(long index) {
    // Same ownership as getKnotData, applied to a control point.
    return new ControlPointData(dxflib_wrapperJNI.SplineData_getControlPointData(swigCPtr, this, index), true);
  }

  public int getControlPointDataListSize() {
    return dxflib_wrapperJNI.SplineData_getControlPointDataListSize(swigCPtr, this);
  }

  public int getDegree() {
    return dxflib_wrapperJNI.SplineData_getDegree(swigCPtr, this);
  }

  public int getKnotsNumber() {
    return dxflib_wrapperJNI.SplineData_getKnotsNumber(swigCPtr, this);
  }

  public int getControlPointNumber() {
    return dxflib_wrapperJNI.SplineData_getControlPointNumber(swigCPtr, this);
  }

  public int getFitPointNumber() {
    return dxflib_wrapperJNI.SplineData_getFitPointNumber(swigCPtr, this);
  }

  public int getFlags() {
    return dxflib_wrapperJNI.SplineData_getFlags(swigCPtr, this);
  }

  public double getTangentStartX() {
    return dxflib_wrapperJNI.SplineData_getTangentStartX(swigCPtr, this);
  }

  public double getTangentStartY() {
    return dxflib_wrapperJNI.SplineData_getTangentStartY(swigCPtr, this);
  }

  public double getTangentStartZ() {
    return dxflib_wrapperJNI.SplineData_getTangentStartZ(swigCPtr, this);
  }

  public double getTangentEndX() {
    return dxflib_wrapperJNI.SplineData_getTangentEndX(swigCPtr, this);
  }

  public double getTangentEndY() {
    return dxflib_wrapperJNI.SplineData_getTangentEndY(swigCPtr, this);
  }

  public double getTangentEndZ() {
    return dxflib_wrapperJNI.SplineData_getTangentEndZ(swigCPtr, this);
  }

  public static SplineData dynamic_cast(IEntity entity) {
    // A zero result from the native cast means the entity is not a spline and yields null;
    // otherwise the wrapper borrows the entity's native object and never frees it.
    long cPtr = dxflib_wrapperJNI.SplineData_dynamic_cast(IEntity.getCPtr(entity), entity);
    return (cPtr == 0) ? null : new SplineData(cPtr, false);
  }

}
