/*
 * Java proxy for a native MTextData object, usable both as an IMTextData and through a typed
 * address of its own. The constructor hands the upcast address to the superclass and keeps the
 * original address for the MTextData-specific JNI calls. Accessors read and write one field each,
 * while setData replaces all fifteen values in a single native call. Release runs from delete() or
 * the finalizer and always ends in the superclass, and dynamic_cast recovers this type from a
 * generic IEntity.
 */
package com.meldara.dxflib;

public class MTextData extends IMTextData {
  /**
   * Typed address used by every call in this class, kept apart from the upcast address that the
   * superclass receives.
   */
  private transient long swigCPtr;

  protected MTextData(long cPtr, boolean cMemoryOwn) {
    // Both wrappers share one ownership flag: cMemoryOwn goes to the superclass, and delete() here
    // reads and clears the inherited swigCMemOwn.
    super(dxflib_wrapperJNI.MTextData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MTextData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * For an owned object this frees through delete_MTextData and first sets the inherited flag to
   * false, so super.delete() finds it already cleared. The typed address is zeroed either way, so
   * a repeat call only reaches super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_MTextData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public MTextData() {
    this(dxflib_wrapperJNI.new_MTextData__SWIG_0(), true);
  }

  /**
   * Builds an owned native object in one step, with the arguments in the same order as setData.
   */
  public MTextData(double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height,
      double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor,
      String text, String style, double angle) {
    this(dxflib_wrapperJNI.new_MTextData__SWIG_1(ipx, ipy, ipz, dirx, diry, dirz, height, width, attachmentPoint,
        drawingDirection, lineSpacingStyle, lineSpacingFactor, text, style, angle), true);
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.MTextData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes attributes) {
    dxflib_wrapperJNI.MTextData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attributes), attributes);
  }

  /**
   * The returned wrapper is created with ownership true, so it is marked to free the attributes
   * object it receives, unlike the non-owning result of dynamic_cast.
   */
  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.MTextData_getEntityAttributes(swigCPtr, this), true);
  }

  /**
   * Sets every field in one JNI call instead of fifteen setter calls; the parameter order matches
   * the full constructor.
   */
  public void setData(double ipx, double ipy, double ipz, double dirx, double diry, double dirz, double height,
      double width, int attachmentPoint, int drawingDirection, int lineSpacingStyle, double lineSpacingFactor,
      String text, String style, double angle) {
    dxflib_wrapperJNI.MTextData_setData(swigCPtr, this, ipx, ipy, ipz, dirx, diry, dirz, height, width,
        attachmentPoint, drawingDirection, lineSpacingStyle, lineSpacingFactor, text, style, angle);
  }

  public void setIpx(double e) {
    dxflib_wrapperJNI.MTextData_setIpx(swigCPtr, this, e);
  }

  public void setIpy(double e) {
    dxflib_wrapperJNI.MTextData_setIpy(swigCPtr, this, e);
  }

  public void setIpz(double e) {
    dxflib_wrapperJNI.MTextData_setIpz(swigCPtr, this, e);
  }

  public void setDirx(double e) {
    dxflib_wrapperJNI.MTextData_setDirx(swigCPtr, this, e);
  }

  public void setDiry(double e) {
    dxflib_wrapperJNI.MTextData_setDiry(swigCPtr, this, e);
  }

  public void setDirz(double e) {
    dxflib_wrapperJNI.MTextData_setDirz(swigCPtr, this, e);
  }

  public void setHeight(double e) {
    dxflib_wrapperJNI.MTextData_setHeight(swigCPtr, this, e);
  }

  public void setWidth(double e) {
    dxflib_wrapperJNI.MTextData_setWidth(swigCPtr, this, e);
  }

  /**
   * Attachment point, drawing direction and line spacing style are passed as plain ints, with no
   * range check on the Java side.
   */
  public void setAttachmentPoint(int e) {
    dxflib_wrapperJNI.MTextData_setAttachmentPoint(swigCPtr, this, e);
  }

  public void setDrawingDirection(int e) {
    dxflib_wrapperJNI.MTextData_setDrawingDirection(swigCPtr, this, e);
  }

  public void setLineSpacingStyle(int e) {
    dxflib_wrapperJNI.MTextData_setLineSpacingStyle(swigCPtr, this, e);
  }

  public void setLineSpacingFactor(double e) {
    dxflib_wrapperJNI.MTextData_setLineSpacingFactor(swigCPtr, this, e);
  }

  public void setText(String e) {
    dxflib_wrapperJNI.MTextData_setText(swigCPtr, this, e);
  }

  public void setStyle(String e) {
    dxflib_wrapperJNI.MTextData_setStyle(swigCPtr, this, e);
  }

  public void setAngle(double e) {
    dxflib_wrapperJNI.MTextData_setAngle(swigCPtr, this, e);
  }

  public double getIpx() {
    return dxflib_wrapperJNI.MTextData_getIpx(swigCPtr, this);
  }

  public double getIpy() {
    return dxflib_wrapperJNI.MTextData_getIpy(swigCPtr, this);
  }

  public double getIpz() {
    return dxflib_wrapperJNI.MTextData_getIpz(swigCPtr, this);
  }

  public double getDirx() {
    return dxflib_wrapperJNI.MTextData_getDirx(swigCPtr, this);
  }

  public double getDiry() {
    return dxflib_wrapperJNI.MTextData_getDiry(swigCPtr, this);
  }

  public double getDirz() {
    return dxflib_wrapperJNI.MTextData_getDirz(swigCPtr, this);
  }

  public double getHeight() {
    return dxflib_wrapperJNI.MTextData_getHeight(swigCPtr, this);
  }

  public double getWidth() {
    return dxflib_wrapperJNI.MTextData_getWidth(swigCPtr, this);
  }

  public int getAttachmentPoint() {
    return dxflib_wrapperJNI.MTextData_getAttachmentPoint(swigCPtr, this);
  }

  public int getDrawingDirection() {
    return dxflib_wrapperJNI.MTextData_getDrawingDirection(swigCPtr, this);
  }

  public int getLineSpacingStyle() {
    return dxflib_wrapperJNI.MTextData_getLineSpacingStyle(swigCPtr, this);
  }

  public double getLineSpacingFactor() {
    return dxflib_wrapperJNI.MTextData_getLineSpacingFactor(swigCPtr, this);
  }

  /**
   * The String comes back through JNI on each call; nothing is cached in Java, so a later setText
   * is seen at once.
   */
  public String getText() {
    return dxflib_wrapperJNI.MTextData_getText(swigCPtr, this);
  }

  public String getStyle() {
    return dxflib_wrapperJNI.MTextData_getStyle(swigCPtr, this);
  }

  public double getAngle() {
    return dxflib_wrapperJNI.MTextData_getAngle(swigCPtr, this);
  }

  /**
   * Returns null when the native cast yields 0, meaning obj is not an MTextData. Otherwise the
   * result points at obj's native object without owning it, so its own delete() skips
   * delete_MTextData.
   */
  public static MTextData dynamic_cast(IEntity obj) {
    long cPtr = dxflib_wrapperJNI.MTextData_dynamic_cast(IEntity.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new MTextData(cPtr, false);
  }

}
