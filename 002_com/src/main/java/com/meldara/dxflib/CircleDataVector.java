/*
 * Java handle for a native growable list of circle records that forwards each list operation,
 * together with the held pointer, to JNI. Both public constructors produce an owning handle, and
 * delete frees the list only once and then zeroes the pointer.
 */
package com.meldara.dxflib;

public class CircleDataVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected CircleDataVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(CircleDataVector obj) {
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
				dxflib_wrapperJNI.delete_CircleDataVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public CircleDataVector() {
		this(dxflib_wrapperJNI.new_CircleDataVector__SWIG_0(), true);
	}

	public CircleDataVector(long n) {
		this(dxflib_wrapperJNI.new_CircleDataVector__SWIG_1(n), true);
	}

	public long size() {
		return dxflib_wrapperJNI.CircleDataVector_size(swigCPtr, this);
	}

	public long capacity() {
		return dxflib_wrapperJNI.CircleDataVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		dxflib_wrapperJNI.CircleDataVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return dxflib_wrapperJNI.CircleDataVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		dxflib_wrapperJNI.CircleDataVector_clear(swigCPtr, this);
	}

	public void add(CircleData x) {
		// getCPtr turns a null x into 0 before the pointer crosses to native code.
		dxflib_wrapperJNI.CircleDataVector_add(swigCPtr, this, CircleData.getCPtr(x), x);
	}

	public CircleData get(int i) {
		// The element is wrapped as non-owning, so the list keeps responsibility for it and the
		// wrapper's delete frees nothing.
		return new CircleData(dxflib_wrapperJNI.CircleDataVector_get(swigCPtr, this, i), false);
	}

	public void set(int i, CircleData val) {
		dxflib_wrapperJNI.CircleDataVector_set(swigCPtr, this, i, CircleData.getCPtr(val), val);
	}

}
