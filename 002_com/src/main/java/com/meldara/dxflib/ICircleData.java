/*
 * Java handle over a native circle: centre cx, cy, cz and a radius. These are set all at once
 * through setData or one by one, and each getter makes one native call. Like the other entity
 * wrappers, it passes an upcast pointer to IEntity and keeps its own pointer for circle calls.
 */
package com.meldara.dxflib;

public class ICircleData extends IEntity {
  private transient long swigCPtr;

  protected ICircleData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.ICircleData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ICircleData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_ICircleData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(double cx, double cy, double cz, double radius) {
    dxflib_wrapperJNI.ICircleData_setData(swigCPtr, this, cx, cy, cz, radius);
  }

  public void setCx(double cx){
    dxflib_wrapperJNI.ICircleData_setCx(swigCPtr, this, cx);
  }

  public void setCy(double cy){
    dxflib_wrapperJNI.ICircleData_setCy(swigCPtr, this, cy);
  }

  public void setCz(double cz){
    dxflib_wrapperJNI.ICircleData_setCz(swigCPtr, this, cz);
  }

  public void setRadius(double radius){
    dxflib_wrapperJNI.ICircleData_setRadius(swigCPtr, this, radius);
  }

  public double getCx() {
    return dxflib_wrapperJNI.ICircleData_getCx(swigCPtr, this);
  }

  public double getCy() {
    return dxflib_wrapperJNI.ICircleData_getCy(swigCPtr, this);
  }

  public double getCz() {
    return dxflib_wrapperJNI.ICircleData_getCz(swigCPtr, this);
  }

  public double getRadius() {
    return dxflib_wrapperJNI.ICircleData_getRadius(swigCPtr, this);
  }

}
