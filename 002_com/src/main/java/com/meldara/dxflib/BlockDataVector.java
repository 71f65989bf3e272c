/*
 * Java handle for a native growable list of block records, where size, capacity, reserve, clear,
 * add, get and set each forward the held pointer to JNI. The public constructors create an owning
 * handle, and delete frees the native list once whether it is reached directly or through
 * finalize.
 */
package com.meldara.dxflib;

public class BlockDataVector {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected BlockDataVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(BlockDataVector obj) {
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
				// The flag is cleared and the pointer zeroed, so any later delete finds nothing to
				// free.
				dxflib_wrapperJNI.delete_BlockDataVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public BlockDataVector() {
		this(dxflib_wrapperJNI.new_BlockDataVector__SWIG_0(), true);
	}

	public BlockDataVector(long n) {
		this(dxflib_wrapperJNI.new_BlockDataVector__SWIG_1(n), true);
	}

	public long size() {
		return dxflib_wrapperJNI.BlockDataVector_size(swigCPtr, this);
	}

	public long capacity() {
		return dxflib_wrapperJNI.BlockDataVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		dxflib_wrapperJNI.BlockDataVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return dxflib_wrapperJNI.BlockDataVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		dxflib_wrapperJNI.BlockDataVector_clear(swigCPtr, this);
	}

	public void add(BlockData x) {
		dxflib_wrapperJNI.BlockDataVector_add(swigCPtr, this, BlockData.getCPtr(x), x);
	}

	public BlockData get(int i) {
		// The element is wrapped without ownership, so it must not be deleted in the hope of
		// removing it from the list, because its delete frees nothing.
		return new BlockData(dxflib_wrapperJNI.BlockDataVector_get(swigCPtr, this, i), false);
	}

	public void set(int i, BlockData val) {
		dxflib_wrapperJNI.BlockDataVector_set(swigCPtr, this, i, BlockData.getCPtr(val), val);
	}

}
