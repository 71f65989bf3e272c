/*
 * Java handle for a native arc record reached through JNI. Each getter and setter passes the held
 * native pointer and this wrapper to a dxflib_wrapperJNI call, so the values live on the native
 * side rather than in Java fields. Ownership is fixed at construction. delete, called directly or
 * from finalize, frees the native arc only when this wrapper owns it, then runs the base class's
 * delete.
 */
package com.meldara.dxflib;

public class ArcData extends IArcData {
	/**
	 * Native address of the arc as this type, or 0 once deleted.
	 */
	private transient long swigCPtr;

	protected ArcData(long cPtr, boolean cMemoryOwn) {
		// The base class receives the pointer converted by the upcast call, while this class keeps
		// the original, so both levels address the same native object.
		super(dxflib_wrapperJNI.ArcData_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(ArcData obj) {
		// A null argument maps to 0, so callers can pass a missing arc to native code as a null
		// pointer.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the flag here and zeroing the pointer below make a repeated delete do
				// nothing, including the finalize that follows an explicit delete.
				swigCMemOwn = false;
				dxflib_wrapperJNI.delete_ArcData(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public ArcData() {
		this(dxflib_wrapperJNI.new_ArcData__SWIG_0(), true);
	}

	public ArcData(double acx, double acy, double acz, double a1, double a2, double rad) {
		this(dxflib_wrapperJNI.new_ArcData__SWIG_1(acx, acy, acz, a1, a2, rad), true);
	}

	public EntityType getEntityType() {
		return EntityType.swigToEnum(dxflib_wrapperJNI.ArcData_getEntityType(swigCPtr, this));
	}

	public void setEntityAttributes(DL_Attributes attr) {
		dxflib_wrapperJNI.ArcData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attr), attr);
	}

	public DL_Attributes getEntityAttributes() {
		// The returned wrapper owns whatever the native call hands back, so its own delete or
		// collection frees that object.
		return new DL_Attributes(dxflib_wrapperJNI.ArcData_getEntityAttributes(swigCPtr, this), true);
	}

	public void setData(double acx, double acy, double acz, double a1, double a2, double rad) {
		dxflib_wrapperJNI.ArcData_setData(swigCPtr, this, acx, acy, acz, a1, a2, rad);
	}

	public double getAcx() {
		return dxflib_wrapperJNI.ArcData_getAcx(swigCPtr, this);
	}

	public double getAcy() {
		return dxflib_wrapperJNI.ArcData_getAcy(swigCPtr, this);
	}

	public double getAcz() {
		return dxflib_wrapperJNI.ArcData_getAcz(swigCPtr, this);
	}

	public double getRadius() {
		return dxflib_wrapperJNI.ArcData_getRadius(swigCPtr, this);
	}

	public double getAngle1() {
		return dxflib_wrapperJNI.ArcData_getAngle1(swigCPtr, this);
	}

	public double getAngle2() {
		return dxflib_wrapperJNI.ArcData_getAngle2(swigCPtr, this);
	}

	public void setAcx(double acx) {
		dxflib_wrapperJNI.ArcData_setAcx(swigCPtr, this, acx);
	}

	public void setAcy(double acy) {
		dxflib_wrapperJNI.ArcData_setAcy(swigCPtr, this, acy);
	}

	public void setAcz(double acz) {
		dxflib_wrapperJNI.ArcData_setAcz(swigCPtr, this, acz);
	}

	public void setRadius(double radius) {
		dxflib_wrapperJNI.ArcData_setRadius(swigCPtr, this, radius);
	}

	public void setAngle1(double angle1) {
		dxflib_wrapperJNI.ArcData_setAngle1(swigCPtr, this, angle1);
	}

	public void setAngle2(double angle2) {
		dxflib_wrapperJNI.ArcData_setAngle2(swigCPtr, this, angle2);
	}

	public static ArcData dynamic_cast(IEntity Base) {
		long cPtr = dxflib_wrapperJNI.ArcData_dynamic_cast(IEntity.getCPtr(Base), Base);
		// A zero pointer from the native cast gives null. Otherwise the wrapper does not own the
		// object, so deleting it frees nothing and whoever owns Base stays responsible.
		return (cPtr == 0) ? null : new ArcData(cPtr, false);
	}

}
