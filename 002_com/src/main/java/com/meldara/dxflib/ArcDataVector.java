/*
 * Java handle for a native growable list of arc records, where each list operation passes the held
 * pointer to a matching JNI call. Both public constructors create an owning handle, so delete,
 * which finalize also calls, frees the native list once.
 */
package com.meldara.dxflib;

public class ArcDataVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected ArcDataVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(ArcDataVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				dxflib_wrapperJNI.delete_ArcDataVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public ArcDataVector() {
		this(dxflib_wrapperJNI.new_ArcDataVector__SWIG_0(), true);
	}

	public ArcDataVector(long n) {
		this(dxflib_wrapperJNI.new_ArcDataVector__SWIG_1(n), true);
	}

	public long size() {
		return dxflib_wrapperJNI.ArcDataVector_size(swigCPtr, this);
	}

	public long capacity() {
		return dxflib_wrapperJNI.ArcDataVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		dxflib_wrapperJNI.ArcDataVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return dxflib_wrapperJNI.ArcDataVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		dxflib_wrapperJNI.ArcDataVector_clear(swigCPtr, this);
	}

	public void add(ArcData x) {
		// A null x reaches native code as pointer 0, because getCPtr maps null to 0.
		dxflib_wrapperJNI.ArcDataVector_add(swigCPtr, this, ArcData.getCPtr(x), x);
	}

	public ArcData get(int i) {
		// The element comes back as a non-owning ArcData, so deleting that wrapper never frees the
		// entry the list holds.
		return new ArcData(dxflib_wrapperJNI.ArcDataVector_get(swigCPtr, this, i), false);
	}

	public void set(int i, ArcData val) {
		dxflib_wrapperJNI.ArcDataVector_set(swigCPtr, this, i, ArcData.getCPtr(val), val);
	}

}
