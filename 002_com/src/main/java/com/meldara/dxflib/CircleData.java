/*
 * Java handle for a native circle given by a centre and a radius. Each accessor forwards the held
 * pointer to a JNI call, and the native side holds the values. An owning wrapper frees the circle
 * in delete, which also runs the base class's delete. dynamic_cast turns a generic entity handle
 * into a non-owning circle view, or into null.
 */
package com.meldara.dxflib;

public class CircleData extends ICircleData {
	private transient long swigCPtr;

	protected CircleData(long cPtr, boolean cMemoryOwn) {
		// The base class stores the pointer converted by the upcast call, and this class keeps the
		// original for the circle-specific calls below.
		super(dxflib_wrapperJNI.CircleData_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(CircleData obj) {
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
				swigCMemOwn = false;
				dxflib_wrapperJNI.delete_CircleData(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public CircleData() {
		this(dxflib_wrapperJNI.new_CircleData__SWIG_0(), true);
	}

	public CircleData(double cx, double cy, double cz, double radius) {
		this(dxflib_wrapperJNI.new_CircleData__SWIG_1(cx, cy, cz, radius), true);
	}

	public EntityType getEntityType() {
		return EntityType.swigToEnum(dxflib_wrapperJNI.CircleData_getEntityType(swigCPtr, this));
	}

	public void setEntityAttributes(DL_Attributes attr) {
		dxflib_wrapperJNI.CircleData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attr), attr);
	}

	public DL_Attributes getEntityAttributes() {
		// The attributes returned here own their native object, so deleting or collecting them
		// frees it.
		return new DL_Attributes(dxflib_wrapperJNI.CircleData_getEntityAttributes(swigCPtr, this), true);
	}

	public void setData(double cx, double cy, double cz, double radius) {
		dxflib_wrapperJNI.CircleData_setData(swigCPtr, this, cx, cy, cz, radius);
	}

	public void setCx(double cx) {
		dxflib_wrapperJNI.CircleData_setCx(swigCPtr, this, cx);
	}

	public void setCy(double cy) {
		dxflib_wrapperJNI.CircleData_setCy(swigCPtr, this, cy);
	}

	public void setCz(double cz) {
		dxflib_wrapperJNI.CircleData_setCz(swigCPtr, this, cz);
	}

	public void setRadius(double radius) {
		dxflib_wrapperJNI.CircleData_setRadius(swigCPtr, this, radius);
	}

	public double getCx() {
		return dxflib_wrapperJNI.CircleData_getCx(swigCPtr, this);
	}

	public double getCy() {
		return dxflib_wrapperJNI.CircleData_getCy(swigCPtr, this);
	}

	public double getCz() {
		return dxflib_wrapperJNI.CircleData_getCz(swigCPtr, this);
	}

	public double getRadius() {
		return dxflib_wrapperJNI.CircleData_getRadius(swigCPtr, this);
	}

	public static CircleData dynamic_cast(IEntity Base) {
		long cPtr = dxflib_wrapperJNI.CircleData_dynamic_cast(IEntity.getCPtr(Base), Base);
		// A zero pointer from the cast gives null. A non-zero pointer is wrapped without
		// ownership, so Base's owner still frees the circle.
		return (cPtr == 0) ? null : new CircleData(cPtr, false);
	}

}
