/*
 * Wraps a native fit point with x, y and z coordinates, which are read and written one at a time
 * or all together through setData. It uses the same pointer, upcast and ownership handling as
 * EllipseData.
 */
package com.meldara.dxflib;

public class FitPointData extends IFitPointData {
  private transient long swigCPtr;

  protected FitPointData(long cPtr, boolean cMemoryOwn) {
    // The base IFitPointData receives the converted pointer and holds the shared ownership flag.
    super(dxflib_wrapperJNI.FitPointData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FitPointData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * When owned, frees through the fit-point native destructor, clearing the shared flag first, and
   * then calls the IFitPointData delete.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_FitPointData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FitPointData() {
    this(dxflib_wrapperJNI.new_FitPointData__SWIG_0(), true);
  }

  /**
   * Creates an owned native point from the three coordinates in one call.
   */
  public FitPointData(double x, double y, double z) {
    this(dxflib_wrapperJNI.new_FitPointData__SWIG_1(x, y, z), true);
  }

  public void setData(double x, double y, double z) {
    dxflib_wrapperJNI.FitPointData_setData(swigCPtr, this, x, y, z);
  }

  public double getX() {
    return dxflib_wrapperJNI.FitPointData_getX(swigCPtr, this);
  }

  public void setX(double x) {
    dxflib_wrapperJNI.FitPointData_setX(swigCPtr, this, x);
  }

  public double getY() {
    return dxflib_wrapperJNI.FitPointData_getY(swigCPtr, this);
  }

  public void setY(double y) {
    dxflib_wrapperJNI.FitPointData_setY(swigCPtr, this, y);
  }

  public double getZ() {
    return dxflib_wrapperJNI.FitPointData_getZ(swigCPtr, this);
  }

  public void setZ(double z) {
    dxflib_wrapperJNI.FitPointData_setZ(swigCPtr, this, z);
  }

}
