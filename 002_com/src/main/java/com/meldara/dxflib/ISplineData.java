/*
 * Proxies a native spline record made of scalar header fields (degree, knot, control-point and
 * fit-point counts, flags, start and end tangents) and three natively held lists of knots, fit
 * points and control points. Each list has the same trio of methods: add a proxy, read by index
 * into a new owning proxy, and query the size. The count fields set through setData or their own
 * setters are read back separately from the list sizes, and this class never checks one against
 * the other.
 */
package com.meldara.dxflib;

public class ISplineData extends IEntity {
  private transient long swigCPtr;

  /**
   * The upcast address goes to IEntity and the unconverted one stays here for spline calls; the
   * ownership flag decides whether delete frees native memory.
   */
  protected ISplineData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.ISplineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ISplineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the address zeroed after, so repeated
   * calls from explicit delete and finalize free the spline only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_ISplineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Sets the five header integers in one call; the tangents are not part of it and need their own
   * setters.
   */
  public void setData(int degree, int knotsNumber, int controlPointNumber, int fitPointNumber, int flags) {
    dxflib_wrapperJNI.ISplineData_setData(swigCPtr, this, degree, knotsNumber, controlPointNumber, fitPointNumber, flags);
  }

  public void setDegree(int degree) {
    dxflib_wrapperJNI.ISplineData_setDegree(swigCPtr, this, degree);
  }

  public void setKnotsNumber(int knotsNumber) {
    dxflib_wrapperJNI.ISplineData_setKnotsNumber(swigCPtr, this, knotsNumber);
  }

  public void setControlPointNumber(int controlPointNumber) {
    dxflib_wrapperJNI.ISplineData_setControlPointNumber(swigCPtr, this, controlPointNumber);
  }

  public void setFitPointNumber(int fitPointNumber) {
    dxflib_wrapperJNI.ISplineData_setFitPointNumber(swigCPtr, this, fitPointNumber);
  }

  public void setFlags(int flags) {
    dxflib_wrapperJNI.ISplineData_setFlags(swigCPtr, this, flags);
  }

  /**
   * Tangent components are set one at a time; neither tangent has a combined setter.
   */
  public void setTangentStartX(double tangentStartX) {
    dxflib_wrapperJNI.ISplineData_setTangentStartX(swigCPtr, this, tangentStartX);
  }

  public void setTangentStartY(double tangentStartY) {
    dxflib_wrapperJNI.ISplineData_setTangentStartY(swigCPtr, this, tangentStartY);
  }

  public void setTangentStartZ(double tangentStartZ) {
    dxflib_wrapperJNI.ISplineData_setTangentStartZ(swigCPtr, this, tangentStartZ);
  }

  public void setTangentEndX(double tangentEndX) {
    dxflib_wrapperJNI.ISplineData_setTangentEndX(swigCPtr, this, tangentEndX);
  }

  public void setTangentEndY(double tangentEndY) {
    dxflib_wrapperJNI.ISplineData_setTangentEndY(swigCPtr, this, tangentEndY);
  }

  public void setTangentEndZ(double tangentEndZ) {
    dxflib_wrapperJNI.ISplineData_setTangentEndZ(swigCPtr, this, tangentEndZ);
  }

  /**
   * Sends the knot's native address (0 if knotData is null) along with the proxy; the caller's
   * KnotData keeps its own ownership flag.
   */
  public void addKnotData(KnotData knotData) {
    dxflib_wrapperJNI.ISplineData_addKnotData(swigCPtr, this, KnotData.getCPtr(knotData), knotData);
  }

  /**
   * Wraps the result in a new KnotData with ownership true, so each call creates a separate proxy
   * that frees its native object on delete or finalization; the index is a long, while the size
   * method returns int.
   */
  public KnotData getKnotData(long index) {
    return new KnotData(dxflib_wrapperJNI.ISplineData_getKnotData(swigCPtr, this, index), true);
  }

  public int getKnotDataListSize() {
    return dxflib_wrapperJNI.ISplineData_getKnotDataListSize(swigCPtr, this);
  }

  public void addFitPointData(FitPointData fitPointData) {
    dxflib_wrapperJNI.ISplineData_addFitPointData(swigCPtr, this, FitPointData.getCPtr(fitPointData), fitPointData);
  }

  /**
   * Like getKnotData: a fresh owning FitPointData on every call.
   */
  public FitPointData getFitPointData(long index) {
    return new FitPointData(dxflib_wrapperJNI.ISplineData_getFitPointData(swigCPtr, this, index), true);
  }

  public int getFitPointDataListSize() {
    return dxflib_wrapperJNI.ISplineData_getFitPointDataListSize(swigCPtr, this);
  }

  public void addControlPointData(ControlPointData controlPointData) {
    dxflib_wrapperJNI.ISplineData_addControlPointData(swigCPtr, this, ControlPointData.getCPtr(controlPointData), controlPointData);
  }

  /**
   * Like getKnotData: a fresh owning ControlPointData on every call.
   */
  public ControlPointData getControlPointData(long index) {
    return new ControlPointData(dxflib_wrapperJNI.ISplineData_getControlPointData(swigCPtr, this, index), true);
  }

  public int getControlPointDataListSize() {
    return dxflib_wrapperJNI.ISplineData_getControlPointDataListSize(swigCPtr, this);
  }

  /**
   * Returns the stored degree field as an int, read natively and separate from the list contents.
   */
  public int getDegree() {
    return dxflib_wrapperJNI.ISplineData_getDegree(swigCPtr, this);
  }

  public int getKnotsNumber() {
    return dxflib_wrapperJNI.ISplineData_getKnotsNumber(swigCPtr, this);
  }

  public int getControlPointNumber() {
    return dxflib_wrapperJNI.ISplineData_getControlPointNumber(swigCPtr, this);
  }

  public int getFitPointNumber() {
    return dxflib_wrapperJNI.ISplineData_getFitPointNumber(swigCPtr, this);
  }

  public int getFlags() {
    return dxflib_wrapperJNI.ISplineData_getFlags(swigCPtr, this);
  }

  public double getTangentStartX() {
    return dxflib_wrapperJNI.ISplineData_getTangentStartX(swigCPtr, this);
  }

  public double getTangentStartY() {
    return dxflib_wrapperJNI.ISplineData_getTangentStartY(swigCPtr, this);
  }

  public double getTangentStartZ() {
    return dxflib_wrapperJNI.ISplineData_getTangentStartZ(swigCPtr, this);
  }

  public double getTangentEndX() {
    return dxflib_wrapperJNI.ISplineData_getTangentEndX(swigCPtr, this);
  }

  public double getTangentEndY() {
    return dxflib_wrapperJNI.ISplineData_getTangentEndY(swigCPtr, this);
  }

  public double getTangentEndZ() {
    return dxflib_wrapperJNI.ISplineData_getTangentEndZ(swigCPtr, this);
  }

}
