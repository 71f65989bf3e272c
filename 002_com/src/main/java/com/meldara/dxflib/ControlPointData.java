/*
 * Java handle for a native control point holding x, y and z coordinates and a weight. setData sets
 * all four values in one call, and the single-value setters and getters each forward the held
 * pointer to JNI. Unlike the other records in this package, it exposes no entity type or
 * attributes.
 */
package com.meldara.dxflib;

public class ControlPointData extends IControlPointData {
	private transient long swigCPtr;

	protected ControlPointData(long cPtr, boolean cMemoryOwn) {
		// Both the base class and this class hold a pointer: the base class holds the upcast form
		// and this class holds the original.
		super(dxflib_wrapperJNI.ControlPointData_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(ControlPointData obj) {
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
				dxflib_wrapperJNI.delete_ControlPointData(swigCPtr);
			}
			swigCPtr = 0;
		}
		// The base class's delete runs even when this level owned nothing, so the base pointer is
		// handled as well.
		super.delete();
	}

	public ControlPointData() {
		this(dxflib_wrapperJNI.new_ControlPointData__SWIG_0(), true);
	}

	public ControlPointData(double x, double y, double z, double w) {
		this(dxflib_wrapperJNI.new_ControlPointData__SWIG_1(x, y, z, w), true);
	}

	public void setData(double x, double y, double z, double w) {
		dxflib_wrapperJNI.ControlPointData_setData(swigCPtr, this, x, y, z, w);
	}

	public void setX(double x) {
		dxflib_wrapperJNI.ControlPointData_setX(swigCPtr, this, x);
	}

	public void setY(double y) {
		dxflib_wrapperJNI.ControlPointData_setY(swigCPtr, this, y);
	}

	public void setZ(double z) {
		dxflib_wrapperJNI.ControlPointData_setZ(swigCPtr, this, z);
	}

	public void setWeight(double weight) {
		dxflib_wrapperJNI.ControlPointData_setWeight(swigCPtr, this, weight);
	}

	public double getX() {
		return dxflib_wrapperJNI.ControlPointData_getX(swigCPtr, this);
	}

	public double getY() {
		return dxflib_wrapperJNI.ControlPointData_getY(swigCPtr, this);
	}

	public double getZ() {
		return dxflib_wrapperJNI.ControlPointData_getZ(swigCPtr, this);
	}

	public double getWeight() {
		return dxflib_wrapperJNI.ControlPointData_getWeight(swigCPtr, this);
	}

}
