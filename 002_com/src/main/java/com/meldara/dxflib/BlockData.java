/*
 * Java handle for a native block definition made of a name, integer flags, a base point and a list
 * of entities added one at a time. Setters and getters forward the held pointer to JNI calls.
 * addBlockEntity appends to the list, and getBlockEntity and getBlockEntityListSize read it back
 * by index. delete frees the native block only when this wrapper owns it, then runs the base
 * class's delete.
 */
package com.meldara.dxflib;

public class BlockData extends IBlockData {
	private transient long swigCPtr;

	protected BlockData(long cPtr, boolean cMemoryOwn) {
		// The upcast pointer goes to the base class, while this class keeps the original pointer
		// for its own JNI calls.
		super(dxflib_wrapperJNI.BlockData_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(BlockData obj) {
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
				dxflib_wrapperJNI.delete_BlockData(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public BlockData() {
		this(dxflib_wrapperJNI.new_BlockData__SWIG_0(), true);
	}

	public BlockData(String bnam, int f, double bpx, double bpy, double bpz) {
		this(dxflib_wrapperJNI.new_BlockData__SWIG_1(bnam, f, bpx, bpy, bpz), true);
	}

	public EntityType getEntityType() {
		return EntityType.swigToEnum(dxflib_wrapperJNI.BlockData_getEntityType(swigCPtr, this));
	}

	public void setEntityAttributes(DL_Attributes attr) {
		dxflib_wrapperJNI.BlockData_setEntityAttributes(swigCPtr, this, DL_Attributes.getCPtr(attr), attr);
	}

	public DL_Attributes getEntityAttributes() {
		// The returned attributes wrapper owns what comes back, so its delete or collection frees
		// that native object.
		return new DL_Attributes(dxflib_wrapperJNI.BlockData_getEntityAttributes(swigCPtr, this), true);
	}

	public void setData(String bnam, int f, double bpx, double bpy, double bpz) {
		dxflib_wrapperJNI.BlockData_setData(swigCPtr, this, bnam, f, bpx, bpy, bpz);
	}

	public void setName(String name) {
		dxflib_wrapperJNI.BlockData_setName(swigCPtr, this, name);
	}

	public void setFlags(int flags) {
		dxflib_wrapperJNI.BlockData_setFlags(swigCPtr, this, flags);
	}

	public void setBasePointX(double x) {
		dxflib_wrapperJNI.BlockData_setBasePointX(swigCPtr, this, x);
	}

	public void setBasePointY(double y) {
		dxflib_wrapperJNI.BlockData_setBasePointY(swigCPtr, this, y);
	}

	public void setBasePointZ(double z) {
		dxflib_wrapperJNI.BlockData_setBasePointZ(swigCPtr, this, z);
	}

	public void addBlockEntity(IEntity entity) {
		// The entity is passed by native pointer, and a null entity becomes 0.
		dxflib_wrapperJNI.BlockData_addBlockEntity(swigCPtr, this, IEntity.getCPtr(entity), entity);
	}

	public String getName() {
		return dxflib_wrapperJNI.BlockData_getName(swigCPtr, this);
	}

	public int getFlags() {
		return dxflib_wrapperJNI.BlockData_getFlags(swigCPtr, this);
	}

	public double getBasePointX() {
		return dxflib_wrapperJNI.BlockData_getBasePointX(swigCPtr, this);
	}

	public double getBasePointY() {
		return dxflib_wrapperJNI.BlockData_getBasePointY(swigCPtr, this);
	}

	public double getBasePointZ() {
		return dxflib_wrapperJNI.BlockData_getBasePointZ(swigCPtr, this);
	}

	public IEntity getBlockEntity(int index) {
		long cPtr = dxflib_wrapperJNI.BlockData_getBlockEntity(swigCPtr, this, index);
		// A zero pointer gives null. Any other result is wrapped without ownership, so deleting
		// the returned IEntity never frees the entity held in the block.
		return (cPtr == 0) ? null : new IEntity(cPtr, false);
	}

	public int getBlockEntityListSize() {
		return dxflib_wrapperJNI.BlockData_getBlockEntityListSize(swigCPtr, this);
	}

	public void deleteData() {
		dxflib_wrapperJNI.BlockData_deleteData(swigCPtr, this);
	}

}
