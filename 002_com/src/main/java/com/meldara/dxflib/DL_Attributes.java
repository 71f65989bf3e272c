/*
 * Java handle for a native set of entity attributes: a layer, a color, a value under the name
 * color24, a width, a linetype with its scale, a handle and a paper-space flag. Every accessor
 * forwards the held pointer to a JNI call. Wrappers built here or returned by the record classes'
 * getEntityAttributes own their native object, so delete or finalize frees it once.
 */
package com.meldara.dxflib;

public class DL_Attributes {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected DL_Attributes(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(DL_Attributes obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// Ownership is dropped before the native free and the pointer is zeroed afterward, so
			// an explicit delete followed by finalize frees the object once.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				dxflib_wrapperJNI.delete_DL_Attributes(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public DL_Attributes() {
		this(dxflib_wrapperJNI.new_DL_Attributes__SWIG_0(), true);
	}

	/**
	 * This overload takes a linetype scale as lt_f but no c24 or h value.
	 */
	public DL_Attributes(String l, int c, int w, String l_type, double lt_f) {
		this(dxflib_wrapperJNI.new_DL_Attributes__SWIG_1(l, c, w, l_type, lt_f), true);
	}

	/**
	 * This overload takes c24 and a handle h but no linetype scale. The overload below is the same
	 * without h.
	 */
	public DL_Attributes(String l, int c, int c24, int w, String l_type, int h) {
		this(dxflib_wrapperJNI.new_DL_Attributes__SWIG_2(l, c, c24, w, l_type, h), true);
	}

	public DL_Attributes(String l, int c, int c24, int w, String l_type) {
		this(dxflib_wrapperJNI.new_DL_Attributes__SWIG_3(l, c, c24, w, l_type), true);
	}

	public void setLayer(String l) {
		dxflib_wrapperJNI.DL_Attributes_setLayer(swigCPtr, this, l);
	}

	public String getLayer() {
		return dxflib_wrapperJNI.DL_Attributes_getLayer(swigCPtr, this);
	}

	public void setColor(int c) {
		dxflib_wrapperJNI.DL_Attributes_setColor(swigCPtr, this, c);
	}

	public void setColor24(int c) {
		dxflib_wrapperJNI.DL_Attributes_setColor24(swigCPtr, this, c);
	}

	public int getColor() {
		return dxflib_wrapperJNI.DL_Attributes_getColor(swigCPtr, this);
	}

	public int getColor24() {
		return dxflib_wrapperJNI.DL_Attributes_getColor24(swigCPtr, this);
	}

	public void setWidth(int w) {
		dxflib_wrapperJNI.DL_Attributes_setWidth(swigCPtr, this, w);
	}

	public int getWidth() {
		return dxflib_wrapperJNI.DL_Attributes_getWidth(swigCPtr, this);
	}

	public void setLinetype(String l) {
		dxflib_wrapperJNI.DL_Attributes_setLinetype(swigCPtr, this, l);
	}

	public void setLinetypeScale(double s) {
		dxflib_wrapperJNI.DL_Attributes_setLinetypeScale(swigCPtr, this, s);
	}

	public double getLinetypeScale() {
		return dxflib_wrapperJNI.DL_Attributes_getLinetypeScale(swigCPtr, this);
	}

	public String getLinetype() {
		return dxflib_wrapperJNI.DL_Attributes_getLinetype(swigCPtr, this);
	}

	public void setHandle(int h) {
		dxflib_wrapperJNI.DL_Attributes_setHandle(swigCPtr, this, h);
	}

	public int getHandle() {
		return dxflib_wrapperJNI.DL_Attributes_getHandle(swigCPtr, this);
	}

	public void setInPaperSpace(boolean ps) {
		dxflib_wrapperJNI.DL_Attributes_setInPaperSpace(swigCPtr, this, ps);
	}

	public boolean isInPaperSpace() {
		return dxflib_wrapperJNI.DL_Attributes_isInPaperSpace(swigCPtr, this);
	}

}
