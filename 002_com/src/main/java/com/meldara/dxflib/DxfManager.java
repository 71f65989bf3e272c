/*
 * Java handle on a native DXF manager object: each method passes the stored native pointer, plus
 * this wrapper, to a static native call in dxflib_wrapperJNI. Raw pointer results come back as new
 * wrapper objects. Entities can be read one kind at a time by pairing a size call with its indexed
 * getter, or all at once as a vector. readFile, addEntity and writeFile pass a file name or an
 * entity through in the same way. The only state is the pointer and its ownership flag, and
 * delete, called directly or from the finalizer, ends the handle's use.
 */
package com.meldara.dxflib;

public class DxfManager {
  /**
   * Address of the native object. It becomes 0 once delete has run, and 0 is also what getCPtr
   * reports for a null wrapper.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object itself. The public constructor sets it, and
   * the protected one takes it from its caller. delete clears it before freeing, so the free
   * happens at most once.
   */
  protected transient boolean swigCMemOwn;

  protected DxfManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this object to native calls; a null argument becomes pointer 0
   * instead of a NullPointerException.
   */
  protected static long getCPtr(DxfManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete from the garbage collector as a fallback, so a wrapper that is never deleted
   * explicitly still frees its native object, at a time the program does not control.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a user thread and the finalizer cannot both see an owned, non-zero pointer and
   * free it twice. A second call finds swigCPtr at 0 and does nothing. A non-owning wrapper only
   * forgets its pointer.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        dxflib_wrapperJNI.delete_DxfManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a fresh native manager and takes ownership of it.
   */
  public DxfManager() {
    this(dxflib_wrapperJNI.new_DxfManager(), true);
  }

  /**
   * Gives the count for the indexed getter below: iterate from 0 to size - 1. Counts and indexes
   * are int for most entity kinds but long for layer names and solids, so a loop must use the
   * matching type.
   */
  public int getPointDatasSize() {
    return dxflib_wrapperJNI.DxfManager_getPointDatasSize(swigCPtr, this);
  }

  /**
   * Each call builds a new wrapper marked as owner, so its delete or finalizer frees the native
   * object it points to, as EllipseData.delete shows for ellipses. The index is not checked on the
   * Java side.
   */
  public PointData getPointData(int index) {
    return new PointData(dxflib_wrapperJNI.DxfManager_getPointData(swigCPtr, this, index), true);
  }

  public int getLineDatasSize() {
    return dxflib_wrapperJNI.DxfManager_getLineDatasSize(swigCPtr, this);
  }

  public LineData getLineData(int index) {
    return new LineData(dxflib_wrapperJNI.DxfManager_getLineData(swigCPtr, this, index), true);
  }

  public int getArcDataSize() {
    return dxflib_wrapperJNI.DxfManager_getArcDataSize(swigCPtr, this);
  }

  public ArcData getArcData(int index) {
    return new ArcData(dxflib_wrapperJNI.DxfManager_getArcData(swigCPtr, this, index), true);
  }

  public int getCircleDataSize() {
    return dxflib_wrapperJNI.DxfManager_getCircleDataSize(swigCPtr, this);
  }

  public CircleData getCircleData(int index) {
    return new CircleData(dxflib_wrapperJNI.DxfManager_getCircleData(swigCPtr, this, index), true);
  }

  public int getEllipseDataSize() {
    return dxflib_wrapperJNI.DxfManager_getEllipseDataSize(swigCPtr, this);
  }

  public EllipseData getEllipseData(int index) {
    return new EllipseData(dxflib_wrapperJNI.DxfManager_getEllipseData(swigCPtr, this, index), true);
  }

  public int getSplineDataSize() {
    return dxflib_wrapperJNI.DxfManager_getSplineDataSize(swigCPtr, this);
  }

  public SplineData getSplineData(int index) {
    return new SplineData(dxflib_wrapperJNI.DxfManager_getSplineData(swigCPtr, this, index), true);
  }

  public int getPolylineDataSize() {
    return dxflib_wrapperJNI.DxfManager_getPolylineDataSize(swigCPtr, this);
  }

  public PolylineData getPolylineData(int index) {
    return new PolylineData(dxflib_wrapperJNI.DxfManager_getPolylineData(swigCPtr, this, index), true);
  }

  public int getTextDataSize() {
    return dxflib_wrapperJNI.DxfManager_getTextDataSize(swigCPtr, this);
  }

  public TextData getTextData(int index) {
    return new TextData(dxflib_wrapperJNI.DxfManager_getTextData(swigCPtr, this, index), true);
  }

  public int getBlockDataSize() {
    return dxflib_wrapperJNI.DxfManager_getBlockDataSize(swigCPtr, this);
  }

  public BlockData getBlockData(int index) {
    return new BlockData(dxflib_wrapperJNI.DxfManager_getBlockData(swigCPtr, this, index), true);
  }

  public int getMTextDataSize() {
    return dxflib_wrapperJNI.DxfManager_getMTextDataSize(swigCPtr, this);
  }

  public MTextData getMTextData(int index) {
    return new MTextData(dxflib_wrapperJNI.DxfManager_getMTextData(swigCPtr, this, index), true);
  }

  /**
   * Layer-name counts are long, and their getters take long indexes, unlike most entity counts.
   */
  public long getAllLayerNameSize() {
    return dxflib_wrapperJNI.DxfManager_getAllLayerNameSize(swigCPtr, this);
  }

  public String getAllLayerName(long index) {
    return dxflib_wrapperJNI.DxfManager_getAllLayerName(swigCPtr, this, index);
  }

  public String getPointLayerName(long index) {
    return dxflib_wrapperJNI.DxfManager_getPointLayerName(swigCPtr, this, index);
  }

  public long getPointLayerNameSize() {
    return dxflib_wrapperJNI.DxfManager_getPointLayerNameSize(swigCPtr, this);
  }

  public String getPolylineLayerName(long index) {
    return dxflib_wrapperJNI.DxfManager_getPolylineLayerName(swigCPtr, this, index);
  }

  public long getPolylineLayerNameSize() {
    return dxflib_wrapperJNI.DxfManager_getPolylineLayerNameSize(swigCPtr, this);
  }

  public String getTextLayerName(long index) {
    return dxflib_wrapperJNI.DxfManager_getTextLayerName(swigCPtr, this, index);
  }

  public long getTextLayerNameSize() {
    return dxflib_wrapperJNI.DxfManager_getTextLayerNameSize(swigCPtr, this);
  }

  public int getInsertDataSize() {
    return dxflib_wrapperJNI.DxfManager_getInsertDataSize(swigCPtr, this);
  }

  public InsertData getInsertData(int index) {
    return new InsertData(dxflib_wrapperJNI.DxfManager_getInsertData(swigCPtr, this, index), true);
  }

  public long getSolidDatasSize() {
    return dxflib_wrapperJNI.DxfManager_getSolidDatasSize(swigCPtr, this);
  }

  public SolidData getSolidData(long index) {
    return new SolidData(dxflib_wrapperJNI.DxfManager_getSolidData(swigCPtr, this, index), true);
  }

  /**
   * The boolean comes straight from the native call; nothing on the Java side checks it.
   */
  public boolean readFile(String fileName) {
    return dxflib_wrapperJNI.DxfManager_readFile(swigCPtr, this, fileName);
  }

  /**
   * Passing the entity object along with its raw pointer keeps it reachable for the length of the
   * native call; a null entity is sent as pointer 0.
   */
  public void addEntity(IEntity entity) {
    dxflib_wrapperJNI.DxfManager_addEntity(swigCPtr, this, IEntity.getCPtr(entity), entity);
  }

  public boolean writeFile(String fileName) {
    return dxflib_wrapperJNI.DxfManager_writeFile(swigCPtr, this, fileName);
  }

  /**
   * Unlike delete, this leaves swigCPtr and the ownership flag untouched, so the wrapper still
   * needs delete or finalization afterwards.
   */
  public void release() {
    dxflib_wrapperJNI.DxfManager_release(swigCPtr, this);
  }

  /**
   * Returns the whole collection as one owned vector wrapper, an alternative to the size-and-index
   * pairs above.
   */
  public PointDataVector getPointDatas() {
    return new PointDataVector(dxflib_wrapperJNI.DxfManager_getPointDatas(swigCPtr, this), true);
  }

  public LineDataVector getLineDatas() {
    return new LineDataVector(dxflib_wrapperJNI.DxfManager_getLineDatas(swigCPtr, this), true);
  }

  public ArcDataVector getArcDatas() {
    return new ArcDataVector(dxflib_wrapperJNI.DxfManager_getArcDatas(swigCPtr, this), true);
  }

  public CircleDataVector getCircleDatas() {
    return new CircleDataVector(dxflib_wrapperJNI.DxfManager_getCircleDatas(swigCPtr, this), true);
  }

  public EllipseDataVector getEllipseDatas() {
    return new EllipseDataVector(dxflib_wrapperJNI.DxfManager_getEllipseDatas(swigCPtr, this), true);
  }

  public SplineDataVector getSplineDatas() {
    return new SplineDataVector(dxflib_wrapperJNI.DxfManager_getSplineDatas(swigCPtr, this), true);
  }

  public PolylineDataVector getPolylineDatas() {
    return new PolylineDataVector(dxflib_wrapperJNI.DxfManager_getPolylineDatas(swigCPtr, this), true);
  }

  public TextDataVector getTextDatas() {
    return new TextDataVector(dxflib_wrapperJNI.DxfManager_getTextDatas(swigCPtr, this), true);
  }

  public BlockDataVector getBlockDatas() {
    return new BlockDataVector(dxflib_wrapperJNI.DxfManager_getBlockDatas(swigCPtr, this), true);
  }

  public MTextDataVector getMTextDatas() {
    return new MTextDataVector(dxflib_wrapperJNI.DxfManager_getMTextDatas(swigCPtr, this), true);
  }

  public InsertDataVector getInsertDatas() {
    return new InsertDataVector(dxflib_wrapperJNI.DxfManager_getInsertDatas(swigCPtr, this), true);
  }

  /**
   * The four layer-name lists share the StringVector type, and each call returns its own owned
   * wrapper.
   */
  public StringVector getAllLayerNames() {
    return new StringVector(dxflib_wrapperJNI.DxfManager_getAllLayerNames(swigCPtr, this), true);
  }

  public StringVector getPointLayerNames() {
    return new StringVector(dxflib_wrapperJNI.DxfManager_getPointLayerNames(swigCPtr, this), true);
  }

  public StringVector getPolylineLayerNames() {
    return new StringVector(dxflib_wrapperJNI.DxfManager_getPolylineLayerNames(swigCPtr, this), true);
  }

  public StringVector getTextLayerNames() {
    return new StringVector(dxflib_wrapperJNI.DxfManager_getTextLayerNames(swigCPtr, this), true);
  }

  public SolidDataVector getSolidDatas() {
    return new SolidDataVector(dxflib_wrapperJNI.DxfManager_getSolidDatas(swigCPtr, this), true);
  }

}
