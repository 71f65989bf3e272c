/*
 * Wraps a native solid-entity record through JNI. The wrapper keeps its own pointer to the native
 * object and hands an upcast pointer to the superclass. Every getter and setter forwards that
 * pointer and this wrapper to a native call, so the Java object holds no coordinates itself.
 * Ownership decides cleanup: wrappers built by the public constructors own their native object and
 * free it in delete or finalize, while wrappers from dynamic_cast only borrow it.
 */
package com.meldara.dxflib;

public class SolidData extends ISolidData {
  /**
   * Native address of this object as the derived type; it becomes zero once delete has run.
   */
  private transient long swigCPtr;

  /**
   * The superclass receives the pointer converted to its base type, which may differ from cPtr, so
   * both are kept; cMemoryOwn says whether this wrapper must free the native object.
   */
  protected SolidData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.SolidData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for a null wrapper, so a null argument reaches native code as a zero pointer.
   */
  protected static long getCPtr(SolidData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the pointer is zeroed after it, so repeat
   * calls, including the one from finalize, free nothing; the superclass cleanup for the base
   * pointer runs last.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_SolidData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SolidData() {
    this(dxflib_wrapperJNI.new_SolidData__SWIG_0(), true);
  }

  /**
   * Arguments are grouped by axis (all four X values, then all Y, then all Z), so corner 2 is
   * (sX2, sY2, sZ2); the native object created here is owned by this wrapper.
   */
  public SolidData(double sX1, double sX2, double sX3, double sX4, double sY1, double sY2, double sY3, double sY4, double sZ1, double sZ2, double sZ3, double sZ4, double thickness) {
    this(dxflib_wrapperJNI.new_SolidData__SWIG_1(sX1, sX2, sX3, sX4, sY1, sY2, sY3, sY4, sZ1, sZ2, sZ3, sZ4, thickness), true);
  }

  public SolidData(double sX1, double sX2, double sX3, double sX4, double sY1, double sY2, double sY3, double sY4, double sZ1, double sZ2, double sZ3, double sZ4) {
    this(dxflib_wrapperJNI.new_SolidData__SWIG_2(sX1, sX2, sX3, sX4, sY1, sY2, sY3, sY4, sZ1, sZ2, sZ3, sZ4), true);
  }

  public EntityType getEntityType() {
    // Passing this with the pointer keeps the wrapper reachable for the length of the call, so
    // finalize cannot free the native object mid-call.
    return EntityType.swigToEnum(dxflib_wrapperJNI.SolidData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attributes) {
    dxflib_wrapperJNI.SolidData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attributes), attributes);
  }

  public DL_Attributes getEntityAttributes() {
    // The returned wrapper owns its native attributes object and frees it when deleted or
    // finalized, independently of this solid.
    return new DL_Attributes(dxflib_wrapperJNI.SolidData_getEntityAttributes(swigCPtr, this), true);
  }

  /**
   * Replaces all corner values and the thickness in one native call, in the same axis-grouped
   * order as the constructor.
   */
  public void setData(double sX1, double sX2, double sX3, double sX4, double sY1, double sY2, double sY3, double sY4, double sZ1, double sZ2, double sZ3, double sZ4, double thickness) {
    dxflib_wrapperJNI.SolidData_setData__SWIG_0(swigCPtr, this, sX1, sX2, sX3, sX4, sY1, sY2, sY3, sY4, sZ1, sZ2, sZ3, sZ4, thickness);
  }

  public void setData(double sX1, double sX2, double sX3, double sX4, double sY1, double sY2, double sY3, double sY4, double sZ1, double sZ2, double sZ3, double sZ4) {
    dxflib_wrapperJNI.SolidData_setData__SWIG_1(swigCPtr, this, sX1, sX2, sX3, sX4, sY1, sY2, sY3, sY4, sZ1, sZ2, sZ3, sZ4);
  }

  public double getSX1() {
    return dxflib_wrapperJNI.SolidData_getSX1(swigCPtr, this);
  }

  public double getSX2() {
    return dxflib_wrapperJNI.SolidData_getSX2(swigCPtr, this);
  }

  public double getSX3() {
    return dxflib_wrapperJNI.SolidData_getSX3(swigCPtr, this);
  }

  public double getSX4() {
    return dxflib_wrapperJNI.SolidData_getSX4(swigCPtr, this);
  }

  public double getSY1() {
    return dxflib_wrapperJNI.SolidData_getSY1(swigCPtr, this);
  }

  public double getSY2() {
    return dxflib_wrapperJNI.SolidData_getSY2(swigCPtr, this);
  }

  public double getSY3() {
    return dxflib_wrapperJNI.SolidData_getSY3(swigCPtr, this);
  }

  public double getSY4() {
    return dxflib_wrapperJNI.SolidData_getSY4(swigCPtr, this);
  }

  public double getSZ1() {
    return dxflib_wrapperJNI.SolidData_getSZ1(swigCPtr, this);
  }

  public double getSZ2() {
    return dxflib_wrapperJNI.SolidData_getSZ2(swigCPtr, this);
  }

  public double getSZ3() {
    return dxflib_wrapperJNI.SolidData_getSZ3(swigCPtr, this);
  }

  public double getSZ4() {
    return dxflib_wrapperJNI.SolidData_getSZ4(swigCPtr, this);
  }

  public double getThickness() {
    return dxflib_wrapperJNI.SolidData_getThickness(swigCPtr, this);
  }

  public void setSX1(double sX1) {
    dxflib_wrapperJNI.SolidData_setSX1(swigCPtr, this, sX1);
  }

  public void setSX2(double sX2) {
    dxflib_wrapperJNI.SolidData_setSX2(swigCPtr, this, sX2);
  }

  public void setSX3(double sX3) {
    dxflib_wrapperJNI.SolidData_setSX3(swigCPtr, this, sX3);
  }

  public void setSX4(double sX4) {
    dxflib_wrapperJNI.SolidData_setSX4(swigCPtr, this, sX4);
  }

  public void setSY1(double sY1) {
    dxflib_wrapperJNI.SolidData_setSY1(swigCPtr, this, sY1);
  }

  public void setSY2(double sY2) {
    dxflib_wrapperJNI.SolidData_setSY2(swigCPtr, this, sY2);
  }

  public void setSY3(double sY3) {
    dxflib_wrapperJNI.SolidData_setSY3(swigCPtr, this, sY3);
  }

  public void setSY4(double sY4) {
    dxflib_wrapperJNI.SolidData_setSY4(swigCPtr, this, sY4);
  }

  public void setSZ1(double sZ1) {
    dxflib_wrapperJNI.SolidData_setSZ1(swigCPtr, this, sZ1);
  }

  public void setSZ2(double sZ2) {
    dxflib_wrapperJNI.SolidData_setSZ2(swigCPtr, this, sZ2);
  }

  public void setSZ3(double sZ3) {
    dxflib_wrapperJNI.SolidData_setSZ3(swigCPtr, this, sZ3);
  }

  public void setSZ4(double sZ4) {
    dxflib_wrapperJNI.SolidData_setSZ4(swigCPtr, this, sZ4);
  }

  public void setThickness(double thickness) {
    dxflib_wrapperJNI.SolidData_setThickness(swigCPtr, this, thickness);
  }

  /**
   * A zero result from the native cast means the entity is not a solid and yields null; otherwise
   * the wrapper borrows the entity's native object and never frees it, so it must not outlive that
   * entity.
   */
  public static SolidData dynamic_cast(IEntity entity) {
    long cPtr = dxflib_wrapperJNI.SolidData_dynamic_cast(IEntity.getCPtr(entity), entity);
    return (cPtr == 0) ? null : new SolidData(cPtr, false);
  }

}
