/*
 * Java handle over a native insert record. It holds a name, ipx, ipy, ipz, sx, sy, sz, an angle,
 * integer column and row counts, and column and row spacing. setData fills all twelve in one
 * native call. Each individual setter and getter makes its own call, so reading several fields
 * means several crossings into native code. The constructor and delete follow the same two-pointer
 * pattern as the other IEntity subclasses.
 */
package com.meldara.dxflib;

public class IInsertData extends IEntity {
  /**
   * Insert-typed native pointer, kept apart from the upcast pointer that IEntity stores. It is
   * zero once delete has run.
   */
  private transient long swigCPtr;

  protected IInsertData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IInsertData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IInsertData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * If this wrapper owns the native insert, it frees it here and clears swigCMemOwn. That stops
   * super.delete from freeing the same object again through the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IInsertData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(String n, double ipx, double ipy, double ipz, double sx, double sy, double sz,
                    double a1, int c, int r, double csp, double rsp) {
    dxflib_wrapperJNI.IInsertData_setData(swigCPtr, this, n, ipx, ipy, ipz, sx, sy, sz, a1, c, r, csp, rsp);
  }

  public void setName(String name) {
    dxflib_wrapperJNI.IInsertData_setName(swigCPtr, this, name);
  }

  public void setIpx(double ipx) {
    dxflib_wrapperJNI.IInsertData_setIpx(swigCPtr, this, ipx);
  }

  public void setIpy(double ipy) {
    dxflib_wrapperJNI.IInsertData_setIpy(swigCPtr, this, ipy);
  }

  public void setIpz(double ipz) {
    dxflib_wrapperJNI.IInsertData_setIpz(swigCPtr, this, ipz);
  }

  public void setSx(double sx) {
    dxflib_wrapperJNI.IInsertData_setSx(swigCPtr, this, sx);
  }

  public void setSy(double sy) {
    dxflib_wrapperJNI.IInsertData_setSy(swigCPtr, this, sy);
  }

  public void setSz(double sz) {
    dxflib_wrapperJNI.IInsertData_setSz(swigCPtr, this, sz);
  }

  public void setAngle(double angle) {
    dxflib_wrapperJNI.IInsertData_setAngle(swigCPtr, this, angle);
  }

  public void setCols(int cols) {
    dxflib_wrapperJNI.IInsertData_setCols(swigCPtr, this, cols);
  }

  public void setRows(int rows) {
    dxflib_wrapperJNI.IInsertData_setRows(swigCPtr, this, rows);
  }

  public void setColSp(double col_sp) {
    dxflib_wrapperJNI.IInsertData_setColSp(swigCPtr, this, col_sp);
  }

  public void setRowSp(double row_sp) {
    dxflib_wrapperJNI.IInsertData_setRowSp(swigCPtr, this, row_sp);
  }

  public String getName() {
    return dxflib_wrapperJNI.IInsertData_getName(swigCPtr, this);
  }

  public double getIpx() {
    return dxflib_wrapperJNI.IInsertData_getIpx(swigCPtr, this);
  }

  public double getIpy() {
    return dxflib_wrapperJNI.IInsertData_getIpy(swigCPtr, this);
  }

  public double getIpz() {
    return dxflib_wrapperJNI.IInsertData_getIpz(swigCPtr, this);
  }

  public double getSx() {
    return dxflib_wrapperJNI.IInsertData_getSx(swigCPtr, this);
  }

  public double getSy() {
    return dxflib_wrapperJNI.IInsertData_getSy(swigCPtr, this);
  }

  public double getSz() {
    return dxflib_wrapperJNI.IInsertData_getSz(swigCPtr, this);
  }

  public double getAngle() {
    return dxflib_wrapperJNI.IInsertData_getAngle(swigCPtr, this);
  }

  public int getCols() {
    return dxflib_wrapperJNI.IInsertData_getCols(swigCPtr, this);
  }

  public int getRows() {
    return dxflib_wrapperJNI.IInsertData_getRows(swigCPtr, this);
  }

  public double getColSp() {
    return dxflib_wrapperJNI.IInsertData_getColSp(swigCPtr, this);
  }

  public double getRowSp() {
    return dxflib_wrapperJNI.IInsertData_getRowSp(swigCPtr, this);
  }

}
