/*
 * Wraps a native block record: a name, flags, three base-point coordinates and a list of member
 * entities. All of it is stored natively and reached through dxflib_wrapperJNI calls that take the
 * native pointer plus this object. Entities are added by native pointer and read back by index as
 * non-owning IEntity wrappers. Deletion follows the IEntity subclass pattern: free once if owned,
 * then let the base clear its pointer.
 */
package com.meldara.dxflib;

public class IBlockData extends IEntity {
  private transient long swigCPtr;

  protected IBlockData(long cPtr, boolean cMemoryOwn) {
    super(dxflib_wrapperJNI.IBlockData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IBlockData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_IBlockData(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setData(String n, int f, double bpx, double bpy, double bpz) {
    dxflib_wrapperJNI.IBlockData_setData(swigCPtr, this, n, f, bpx, bpy, bpz);
  }

  public void setName(String name) {
    dxflib_wrapperJNI.IBlockData_setName(swigCPtr, this, name);
  }

  public void setFlags(int flags) {
    dxflib_wrapperJNI.IBlockData_setFlags(swigCPtr, this, flags);
  }

  public void setBasePointX(double bpx) {
    dxflib_wrapperJNI.IBlockData_setBasePointX(swigCPtr, this, bpx);
  }

  public void setBasePointY(double bpy) {
    dxflib_wrapperJNI.IBlockData_setBasePointY(swigCPtr, this, bpy);
  }

  public void setBasePointZ(double bpz) {
    dxflib_wrapperJNI.IBlockData_setBasePointZ(swigCPtr, this, bpz);
  }

  public void addBlockEntity(IEntity block_entity) {
    // The entity is passed as its native pointer from IEntity.getCPtr, which yields 0 for a null
    // argument, with the Java object alongside it.
    dxflib_wrapperJNI.IBlockData_addBlockEntity(swigCPtr, this, IEntity.getCPtr(block_entity), block_entity);
  }

  public String getName() {
    return dxflib_wrapperJNI.IBlockData_getName(swigCPtr, this);
  }

  public int getFlags() {
    return dxflib_wrapperJNI.IBlockData_getFlags(swigCPtr, this);
  }

  public double getBasePointX() {
    return dxflib_wrapperJNI.IBlockData_getBasePointX(swigCPtr, this);
  }

  public double getBasePointY() {
    return dxflib_wrapperJNI.IBlockData_getBasePointY(swigCPtr, this);
  }

  public double getBasePointZ() {
    return dxflib_wrapperJNI.IBlockData_getBasePointZ(swigCPtr, this);
  }

  public IEntity getBlockEntity(int i) {
    long cPtr = dxflib_wrapperJNI.IBlockData_getBlockEntity(swigCPtr, this, i);
    // A zero native result becomes null. Otherwise the wrapper is built with ownership false, so
    // deleting or finalizing it never frees the list element. It is typed as plain IEntity
    // whatever the element is.
    return (cPtr == 0) ? null : new IEntity(cPtr, false);
  }

  public int getBlockEntityListSize() {
    return dxflib_wrapperJNI.IBlockData_getBlockEntityListSize(swigCPtr, this);
  }

  public void deleteData() {
    dxflib_wrapperJNI.IBlockData_deleteData(swigCPtr, this);
  }

}
