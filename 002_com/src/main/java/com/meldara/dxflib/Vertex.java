/*
 * Java handle for a native polyline vertex made of x, y and z coordinates and a bulge value. Each
 * accessor forwards the stored address to dxflib_wrapperJNI. Freeing follows the owner flag, as in
 * the other entity wrappers.
 */
package com.meldara.dxflib;

public class Vertex extends IVertex {
  private transient long swigCPtr;

  protected Vertex(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast address, and this class keeps cPtr for the Vertex-specific
    // calls.
    super(dxflib_wrapperJNI.Vertex_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Vertex obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native vertex only if it is owned, then zeroes the address and lets the base class
   * release its own pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_Vertex(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Vertex() {
    this(dxflib_wrapperJNI.new_Vertex__SWIG_0(), true);
  }

  public Vertex(double px, double py, double pz, double bulge) {
    this(dxflib_wrapperJNI.new_Vertex__SWIG_1(px, py, pz, bulge), true);
  }

  /**
   * Replaces all four values at once, in constructor order.
   */
  public void setData(double px, double py, double pz, double bulge) {
    dxflib_wrapperJNI.Vertex_setData(swigCPtr, this, px, py, pz, bulge);
  }

  public void setPx(double px) {
    dxflib_wrapperJNI.Vertex_setPx(swigCPtr, this, px);
  }

  public void setPy(double py) {
    dxflib_wrapperJNI.Vertex_setPy(swigCPtr, this, py);
  }

  public void setPz(double pz) {
    dxflib_wrapperJNI.Vertex_setPz(swigCPtr, this, pz);
  }

  public void setBulge(double bulge) {
    dxflib_wrapperJNI.Vertex_setBulge(swigCPtr, this, bulge);
  }

  public double getPx() {
    return dxflib_wrapperJNI.Vertex_getPx(swigCPtr, this);
  }

  public double getPy() {
    return dxflib_wrapperJNI.Vertex_getPy(swigCPtr, this);
  }

  public double getPz() {
    return dxflib_wrapperJNI.Vertex_getPz(swigCPtr, this);
  }

  public double getBulge() {
    return dxflib_wrapperJNI.Vertex_getBulge(swigCPtr, this);
  }

}
