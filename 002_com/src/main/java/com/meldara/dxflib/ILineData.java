/*
 * Java handle over a native line with two points, x1, y1, z1 and x2, y2, z2, stored only on the
 * native side. setData writes all six coordinates at once. The per-coordinate setters and getters
 * each make one dxflib_wrapperJNI call with the native pointer and this object. Construction and
 * deletion follow the IEntity subclass pattern.
 */
package com.meldara.dxflib;

public class ILineData extends IEntity {
  private transient long swigCPtr;

  protected ILineData(long cPtr, boolean cMemoryOwn) {
    // IEntity is given the address from ILineData_SWIGUpcast, while swigCPtr keeps the original
    // one for line calls.
    super(dxflib_wrapperJNI.ILineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ILineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before the native delete keeps the later super.delete from freeing the
        // object again.
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_ILineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(double x1, double y1, double z1, double x2, double y2, double z2) {
    dxflib_wrapperJNI.ILineData_setData(swigCPtr, this, x1, y1, z1, x2, y2, z2);
  }

  public double getX1() {
    return dxflib_wrapperJNI.ILineData_getX1(swigCPtr, this);
  }

  public double getY1() {
    return dxflib_wrapperJNI.ILineData_getY1(swigCPtr, this);
  }

  public double getZ1() {
    return dxflib_wrapperJNI.ILineData_getZ1(swigCPtr, this);
  }

  public double getX2() {
    return dxflib_wrapperJNI.ILineData_getX2(swigCPtr, this);
  }

  public double getY2() {
    return dxflib_wrapperJNI.ILineData_getY2(swigCPtr, this);
  }

  public double getZ2() {
    return dxflib_wrapperJNI.ILineData_getZ2(swigCPtr, this);
  }

  public void setX1(double x1){
    dxflib_wrapperJNI.ILineData_setX1(swigCPtr, this, x1);
  }

  public void setY1(double y1){
    dxflib_wrapperJNI.ILineData_setY1(swigCPtr, this, y1);
  }

  public void setZ1(double z1){
    dxflib_wrapperJNI.ILineData_setZ1(swigCPtr, this, z1);
  }

  public void setX2(double x2){
    dxflib_wrapperJNI.ILineData_setX2(swigCPtr, this, x2);
  }

  public void setY2(double y2){
    dxflib_wrapperJNI.ILineData_setY2(swigCPtr, this, y2);
  }

  public void setZ2(double z2){
    dxflib_wrapperJNI.ILineData_setZ2(swigCPtr, this, z2);
  }
}
