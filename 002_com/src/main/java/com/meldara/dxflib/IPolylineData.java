/*
 * Proxies a native polyline record: scalar fields (vertex number, m and n counts, flags,
 * elevation) are read and written through JNI, while vertices are appended with addVertex and read
 * back by index. Lifecycle follows the shared pattern of an upcast address for IEntity, a separate
 * address for this type, and ownership-guarded delete.
 */
package com.meldara.dxflib;

public class IPolylineData extends IEntity {
  private transient long swigCPtr;

  protected IPolylineData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IPolylineData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPolylineData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IPolylineData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(int vertexNumber, int mVertexs, int nVertexs, int flags, double elevation) {
    dxflib_wrapperJNI.IPolylineData_setData__SWIG_0(swigCPtr, this, vertexNumber, mVertexs, nVertexs, flags, elevation);
  }

  /**
   * The four-argument overload has no elevation; a separate native entry point handles it, and
   * which elevation results is decided there.
   */
  public void setData(int vertexNumber, int mVertexs, int nVertexs, int flags) {
    dxflib_wrapperJNI.IPolylineData_setData__SWIG_1(swigCPtr, this, vertexNumber, mVertexs, nVertexs, flags);
  }

  public int getVertexNumber() {
    return dxflib_wrapperJNI.IPolylineData_getVertexNumber(swigCPtr, this);
  }

  public int getMVertexs() {
    return dxflib_wrapperJNI.IPolylineData_getMVertexs(swigCPtr, this);
  }

  public int getNVertexs() {
    return dxflib_wrapperJNI.IPolylineData_getNVertexs(swigCPtr, this);
  }

  public int getFlags() {
    return dxflib_wrapperJNI.IPolylineData_getFlags(swigCPtr, this);
  }

  public double getElevation() {
    return dxflib_wrapperJNI.IPolylineData_getElevation(swigCPtr, this);
  }

  public void setVertexNumber(int vertexNumber) {
    dxflib_wrapperJNI.IPolylineData_setVertexNumber(swigCPtr, this, vertexNumber);
  }

  public void setMVertexs(int mVertexs) {
    dxflib_wrapperJNI.IPolylineData_setMVertexs(swigCPtr, this, mVertexs);
  }

  public void setNVertexs(int nVertexs) {
    dxflib_wrapperJNI.IPolylineData_setNVertexs(swigCPtr, this, nVertexs);
  }

  public void setFlags(int flags) {
    dxflib_wrapperJNI.IPolylineData_setFlags(swigCPtr, this, flags);
  }

  public void setElevation(double elevation) {
    dxflib_wrapperJNI.IPolylineData_setElevation(swigCPtr, this, elevation);
  }

  /**
   * Each call wraps the returned address in a new Vertex that owns it (flag true), so every result
   * is released by its own delete or finalization; two calls with the same index yield two
   * distinct proxies.
   */
  public Vertex getVertex(long index) {
    return new Vertex(dxflib_wrapperJNI.IPolylineData_getVertex(swigCPtr, this, index), true);
  }

  /**
   * Returned as int, while getVertex takes a long index; an int loop counter widens to long
   * implicitly when passed.
   */
  public int getVertexListSize() {
    return dxflib_wrapperJNI.IPolylineData_getVertexListSize(swigCPtr, this);
  }

  /**
   * Sends both the native address (0 for a null vertex, via getCPtr) and the Java proxy; the
   * caller's Vertex keeps its own ownership flag, since nothing here changes it.
   */
  public void addVertex(Vertex vertex) {
    dxflib_wrapperJNI.IPolylineData_addVertex(swigCPtr, this, Vertex.getCPtr(vertex), vertex);
  }

}
