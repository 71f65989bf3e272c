/*
 * Java proxy for a native polyline entry that holds header fields (vertex number, m and n counts,
 * flags, elevation) and a vertex list. The list is filled through addVertex and read back with
 * getVertexListSize and getVertex. The constructor splits the address between this typed wrapper
 * and the upcast one in IPolylineData. Release ends in the superclass, and dynamic_cast recovers
 * this type from an IEntity.
 */
package com.meldara.dxflib;

public class PolylineData extends IPolylineData {
  private transient long swigCPtr;

  protected PolylineData(long cPtr, boolean cMemoryOwn) {
    // The converted address and the ownership flag go to the superclass, while the raw address
    // stays here for the polyline-specific calls.
    super(dxflib_wrapperJNI.PolylineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PolylineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The inherited flag is cleared before super.delete(), so the base wrapper sees the object as
   * unowned after delete_PolylineData has run; the zeroed address keeps repeat calls from freeing
   * again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_PolylineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public PolylineData() {
    this(dxflib_wrapperJNI.new_PolylineData__SWIG_0(), true);
  }

  public PolylineData(int vertexNumber, int mVertexs, int nVertexs, int flags, double elevation) {
    this(dxflib_wrapperJNI.new_PolylineData__SWIG_1(vertexNumber, mVertexs, nVertexs, flags, elevation), true);
  }

  /**
   * Leaves out elevation and uses a separate native constructor, so the elevation of the result is
   * set by the native side.
   */
  public PolylineData(int vertexNumber, int mVertexs, int nVertexs, int flags) {
    this(dxflib_wrapperJNI.new_PolylineData__SWIG_2(vertexNumber, mVertexs, nVertexs, flags), true);
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.PolylineData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attributes) {
    dxflib_wrapperJNI.PolylineData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attributes), attributes);
  }

  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.PolylineData_getEntityAttributes(swigCPtr, this), true);
  }

  public void setData(int vertexNumber, int mVertexs, int nVertexs, int flags, double elevation) {
    dxflib_wrapperJNI.PolylineData_setData__SWIG_0(swigCPtr, this, vertexNumber, mVertexs, nVertexs, flags, elevation);
  }

  /**
   * Like the four-argument constructor, this overload does not touch elevation from Java.
   */
  public void setData(int vertexNumber, int mVertexs, int nVertexs, int flags) {
    dxflib_wrapperJNI.PolylineData_setData__SWIG_1(swigCPtr, this, vertexNumber, mVertexs, nVertexs, flags);
  }

  public int getVertexNumber() {
    return dxflib_wrapperJNI.PolylineData_getVertexNumber(swigCPtr, this);
  }

  public int getMVertexs() {
    return dxflib_wrapperJNI.PolylineData_getMVertexs(swigCPtr, this);
  }

  public int getNVertexs() {
    return dxflib_wrapperJNI.PolylineData_getNVertexs(swigCPtr, this);
  }

  public int getFlags() {
    return dxflib_wrapperJNI.PolylineData_getFlags(swigCPtr, this);
  }

  public double getElevation() {
    return dxflib_wrapperJNI.PolylineData_getElevation(swigCPtr, this);
  }

  public void setVertexNumber(int e) {
    dxflib_wrapperJNI.PolylineData_setVertexNumber(swigCPtr, this, e);
  }

  public void setMVertexs(int e) {
    dxflib_wrapperJNI.PolylineData_setMVertexs(swigCPtr, this, e);
  }

  public void setNVertexs(int e) {
    dxflib_wrapperJNI.PolylineData_setNVertexs(swigCPtr, this, e);
  }

  public void setFlags(int e) {
    dxflib_wrapperJNI.PolylineData_setFlags(swigCPtr, this, e);
  }

  public void setElevation(double e) {
    dxflib_wrapperJNI.PolylineData_setElevation(swigCPtr, this, e);
  }

  /**
   * Unlike get in the vector classes, the returned Vertex is created with ownership true, so each
   * call yields a new wrapper marked to free the native Vertex it receives.
   */
  public Vertex getVertex(long index) {
    return new Vertex(dxflib_wrapperJNI.PolylineData_getVertex(swigCPtr, this, index), true);
  }

  /**
   * The count comes back as an int, while getVertex takes its index as a long.
   */
  public int getVertexListSize() {
    return dxflib_wrapperJNI.PolylineData_getVertexListSize(swigCPtr, this);
  }

  /**
   * Passes both v's address and v; a null v gives address 0 through Vertex.getCPtr.
   */
  public void addVertex(Vertex v) {
    dxflib_wrapperJNI.PolylineData_addVertex(swigCPtr, this, Vertex.getCPtr(v), v);
  }

  /**
   * A native result of 0 becomes null; any other result is a non-owning view of obj's object, so
   * its delete() does not call delete_PolylineData.
   */
  public static PolylineData dynamic_cast(IEntity obj) {
    long cPtr = dxflib_wrapperJNI.PolylineData_dynamic_cast(IEntity.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new PolylineData(cPtr, false);
  }

}
