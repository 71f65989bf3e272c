/*
 * Exposes a native text entity record (insertion point, direction, height, width, attachment,
 * drawing direction, line spacing, text, style and angle) to Java through JNI. Every setter and
 * getter passes the stored native address and the proxy itself to a static function in
 * dxflib_wrapperJNI, so values live on the native side and nothing is cached in Java. The object
 * is built from a raw address plus an ownership flag shared with IEntity, and accessors are meant
 * to be used only before delete zeroes that address.
 */
package com.meldara.dxflib;

public class IMTextData extends IEntity {
  /**
   * Address of the native object as this type, kept apart from the address IEntity receives, which
   * comes from a separate upcast call; zero means the proxy is detached.
   */
  private transient long swigCPtr;

  /**
   * Hands the upcast address and the ownership flag to IEntity, then records the unconverted
   * address for this class's own calls; with cMemoryOwn true, delete frees the native object.
   */
  protected IMTextData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IMTextData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null proxy, so a missing object reaches native code as a zero address instead
   * of throwing here.
   */
  protected static long getCPtr(IMTextData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object when delete was never called
   * explicitly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the ownership flag is cleared before the native free and the
   * address zeroed after it, so a second call (for example an explicit delete followed by
   * finalize) skips straight to IEntity's delete. A non-owning proxy only drops its address and
   * leaves the native object alone.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IMTextData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Writes all fifteen fields in one native call; argument order must match exactly, because most
   * are doubles and a swapped pair such as height and width still compiles.
   */
  public void setData(double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height, double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor, String text, String style, double angle) {
    dxflib_wrapperJNI.IMTextData_setData(swigCPtr, this, ipx, ipy, ipz, dirx, diry, dirz, height, width, attachmentPoint, drawingDirection, lineSpacingStyle, lineSpacingFactor, text, style, angle);
  }

  public void setIpx(double ipx) {
    dxflib_wrapperJNI.IMTextData_setIpx(swigCPtr, this, ipx);
  }

  public void setIpy(double ipy) {
    dxflib_wrapperJNI.IMTextData_setIpy(swigCPtr, this, ipy);
  }

  public void setIpz(double ipz) {
    dxflib_wrapperJNI.IMTextData_setIpz(swigCPtr, this, ipz);
  }

  public void setDirx(double dirx) {
    dxflib_wrapperJNI.IMTextData_setDirx(swigCPtr, this, dirx);
  }

  public void setDiry(double diry) {
    dxflib_wrapperJNI.IMTextData_setDiry(swigCPtr, this, diry);
  }

  public void setDirz(double dirz) {
    dxflib_wrapperJNI.IMTextData_setDirz(swigCPtr, this, dirz);
  }

  public void setHeight(double height) {
    dxflib_wrapperJNI.IMTextData_setHeight(swigCPtr, this, height);
  }

  public void setWidth(double width) {
    dxflib_wrapperJNI.IMTextData_setWidth(swigCPtr, this, width);
  }

  public void setAttachmentPoint(int attachmentPoint) {
    dxflib_wrapperJNI.IMTextData_setAttachmentPoint(swigCPtr, this, attachmentPoint);
  }

  public void setDrawingDirection(int drawingDirection) {
    dxflib_wrapperJNI.IMTextData_setDrawingDirection(swigCPtr, this, drawingDirection);
  }

  public void setLineSpacingStyle(int lineSpacingStyle) {
    dxflib_wrapperJNI.IMTextData_setLineSpacingStyle(swigCPtr, this, lineSpacingStyle);
  }

  public void setLineSpacingFactor(double lineSpacingFactor) {
    dxflib_wrapperJNI.IMTextData_setLineSpacingFactor(swigCPtr, this, lineSpacingFactor);
  }

  public void setText(String text) {
    dxflib_wrapperJNI.IMTextData_setText(swigCPtr, this, text);
  }

  public void setStyle(String style) {
    dxflib_wrapperJNI.IMTextData_setStyle(swigCPtr, this, style);
  }

  public void setAngle(double angle) {
    dxflib_wrapperJNI.IMTextData_setAngle(swigCPtr, this, angle);
  }

  public double getIpx() {
    return dxflib_wrapperJNI.IMTextData_getIpx(swigCPtr, this);
  }

  public double getIpy() {
    return dxflib_wrapperJNI.IMTextData_getIpy(swigCPtr, this);
  }

  public double getIpz() {
    return dxflib_wrapperJNI.IMTextData_getIpz(swigCPtr, this);
  }

  public double getDirx() {
    return dxflib_wrapperJNI.IMTextData_getDirx(swigCPtr, this);
  }

  public double getDiry() {
    return dxflib_wrapperJNI.IMTextData_getDiry(swigCPtr, this);
  }

  public double getDirz() {
    return dxflib_wrapperJNI.IMTextData_getDirz(swigCPtr, this);
  }

  public double getHeight() {
    return dxflib_wrapperJNI.IMTextData_getHeight(swigCPtr, this);
  }

  public double getWidth() {
    return dxflib_wrapperJNI.IMTextData_getWidth(swigCPtr, this);
  }

  public int getAttachmentPoint() {
    return dxflib_wrapperJNI.IMTextData_getAttachmentPoint(swigCPtr, this);
  }

  public int getDrawingDirection() {
    return dxflib_wrapperJNI.IMTextData_getDrawingDirection(swigCPtr, this);
  }

  public int getLineSpacingStyle() {
    return dxflib_wrapperJNI.IMTextData_getLineSpacingStyle(swigCPtr, this);
  }

  public double getLineSpacingFactor() {
    return dxflib_wrapperJNI.IMTextData_getLineSpacingFactor(swigCPtr, this);
  }

  public String getText() {
    return dxflib_wrapperJNI.IMTextData_getText(swigCPtr, this);
  }

  public String getStyle() {
    return dxflib_wrapperJNI.IMTextData_getStyle(swigCPtr, this);
  }

  public double getAngle() {
    return dxflib_wrapperJNI.IMTextData_getAngle(swigCPtr, this);
  }

}
