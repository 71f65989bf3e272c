/*
 * Java handle for a native text entity, holding its position, alignment point, size,
 * justification, text and style. Each getter and setter passes the stored native address and this
 * object to dxflib_wrapperJNI, which reads or writes the native fields. The native object is freed
 * once, either by delete or by finalize, and only if this handle owns it. After delete the stored
 * address is 0, so later accessor calls pass 0 to native code.
 */
package com.meldara.dxflib;

public class TextData extends ITextData {
  /**
   * Address of the native TextData. It is kept apart from the address handed to the base class,
   * which is the converted base-class pointer.
   */
  private transient long swigCPtr;

  /**
   * The cMemoryOwn flag decides whether delete frees the native object. The public constructors
   * pass true and dynamic_cast passes false.
   */
  protected TextData(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the address converted by TextData_SWIGUpcast, while this class keeps
    // the original cPtr for its own native calls.
    super(dxflib_wrapperJNI.TextData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this object to native calls. A null argument becomes address 0.
   */
  protected static long getCPtr(TextData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object when the garbage collector reclaims a handle that was never deleted.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it clears the owner flag before freeing, so the native object is freed at
   * most once even if delete and finalize both run. It then calls super.delete so the base part
   * drops its own pointer too.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_TextData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public TextData() {
    this(dxflib_wrapperJNI.new_TextData__SWIG_0(), true);
  }

  public TextData(double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double xScaleFactor, int textGenerationFlags, int hJustification, int vJustification, String text, String style, double angle) {
    this(dxflib_wrapperJNI.new_TextData__SWIG_1(ipx, ipy, ipz, apx, apy, apz, height, xScaleFactor, textGenerationFlags, hJustification, vJustification, text, style, angle), true);
  }

  public EntityType getEntityType() {
    return EntityType.swigToEnum(dxflib_wrapperJNI.TextData_getEntityType(swigCPtr, this));
  }

  public void setEntityAttributes(DL_Attributes value) {
    dxflib_wrapperJNI.TextData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(value), value);
  }

  /**
   * The returned wrapper is marked as owner, so deleting or collecting it frees the native object
   * it points to.
   */
  public DL_Attributes getEntityAttributes() {
    return new DL_Attributes(dxflib_wrapperJNI.TextData_getEntityAttributes(swigCPtr, this), true);
  }

  /**
   * Sets every field in one call, with arguments in the same order as the full constructor.
   */
  public void setData(double ipx, double ipy, double ipz, double apx, double apy, double apz, double height, double xScaleFactor, int textGenerationFlags, int hJustification, int vJustification, String text, String style, double angle) {
    dxflib_wrapperJNI.TextData_setData(swigCPtr, this, ipx, ipy, ipz, apx, apy, apz, height, xScaleFactor, textGenerationFlags, hJustification, vJustification, text, style, angle);
  }

  public void setIpx(double ipx) {
    dxflib_wrapperJNI.TextData_setIpx(swigCPtr, this, ipx);
  }

  public void setIpy(double ipy) {
    dxflib_wrapperJNI.TextData_setIpy(swigCPtr, this, ipy);
  }

  public void setIpz(double ipz) {
    dxflib_wrapperJNI.TextData_setIpz(swigCPtr, this, ipz);
  }

  public void setApx(double apx) {
    dxflib_wrapperJNI.TextData_setApx(swigCPtr, this, apx);
  }

  public void setApy(double apy) {
    dxflib_wrapperJNI.TextData_setApy(swigCPtr, this, apy);
  }

  public void setApz(double apz) {
    dxflib_wrapperJNI.TextData_setApz(swigCPtr, this, apz);
  }

  public void setHeight(double height) {
    dxflib_wrapperJNI.TextData_setHeight(swigCPtr, this, height);
  }

  public void setXScaleFactor(double xScaleFactor) {
    dxflib_wrapperJNI.TextData_setXScaleFactor(swigCPtr, this, xScaleFactor);
  }

  public void setTextGenerationFlags(int textGenerationFlags) {
    dxflib_wrapperJNI.TextData_setTextGenerationFlags(swigCPtr, this, textGenerationFlags);
  }

  public void setHJustification(int hJustification) {
    dxflib_wrapperJNI.TextData_setHJustification(swigCPtr, this, hJustification);
  }

  public void setVJustification(int vJustification) {
    dxflib_wrapperJNI.TextData_setVJustification(swigCPtr, this, vJustification);
  }

  public void setText(String text) {
    dxflib_wrapperJNI.TextData_setText(swigCPtr, this, text);
  }

  public void setStyle(String style) {
    dxflib_wrapperJNI.TextData_setStyle(swigCPtr, this, style);
  }

  public void setAngle(double angle) {
    dxflib_wrapperJNI.TextData_setAngle(swigCPtr, this, angle);
  }

  public double getIpx() {
    return dxflib_wrapperJNI.TextData_getIpx(swigCPtr, this);
  }

  public double getIpy() {
    return dxflib_wrapperJNI.TextData_getIpy(swigCPtr, this);
  }

  public double getIpz() {
    return dxflib_wrapperJNI.TextData_getIpz(swigCPtr, this);
  }

  public double getApx() {
    return dxflib_wrapperJNI.TextData_getApx(swigCPtr, this);
  }

  public double getApy() {
    return dxflib_wrapperJNI.TextData_getApy(swigCPtr, this);
  }

  public double getApz() {
    return dxflib_wrapperJNI.TextData_getApz(swigCPtr, this);
  }

  public double getHeight() {
    return dxflib_wrapperJNI.TextData_getHeight(swigCPtr, this);
  }

  public double getXScaleFactor() {
    return dxflib_wrapperJNI.TextData_getXScaleFactor(swigCPtr, this);
  }

  public int getTextGenerationFlags() {
    return dxflib_wrapperJNI.TextData_getTextGenerationFlags(swigCPtr, this);
  }

  public int getHJustification() {
    return dxflib_wrapperJNI.TextData_getHJustification(swigCPtr, this);
  }

  public int getVJustification() {
    return dxflib_wrapperJNI.TextData_getVJustification(swigCPtr, this);
  }

  public String getText() {
    return dxflib_wrapperJNI.TextData_getText(swigCPtr, this);
  }

  public String getStyle() {
    return dxflib_wrapperJNI.TextData_getStyle(swigCPtr, this);
  }

  public double getAngle() {
    return dxflib_wrapperJNI.TextData_getAngle(swigCPtr, this);
  }

  /**
   * Returns null when the native cast yields address 0, that is when e is not a text entity. A
   * non-null result does not own its object, so deleting it leaves e's native object intact.
   */
  public static TextData dynamic_cast(IEntity e) {
    long cPtr = dxflib_wrapperJNI.TextData_dynamic_cast(IEntity.getCPtr(e), e);
    return (cPtr == 0) ? null : new TextData(cPtr, false);
  }

}
