/*
 * Wraps one handle to a native metadata object in priv and forwards every call to a static native
 * method with that handle. The no-argument constructor gets a new handle from Construct, the long
 * constructor adopts a nonzero handle as owned, and the two-argument form borrows a handle from r,
 * kept in ref. finalize destroys only owned handles, and the rows and field sets handed out wrap
 * borrowed handles with this as their ref.
 */
package EMap.IO_GisDB;

public class IEMetaData {
    //一，属性
    protected long priv;  //通用成员 句柄
    /**
     * Non-null marks a borrowed handle; keeping the producer reachable here stops it from being
     * finalized while this wrapper is still in use.
     */
    protected Object ref; //由那种短命类型产生的

    //二，构造和析构
    public IEMetaData() {
        priv = Construct();
    }

    public IEMetaData(long P) {
        if (P == 0) throw new IllegalArgumentException();  //不可能是 0
        priv = P;        //赋值
        ref = null;           //由于 指针值非0 这里显然不可能是该由短命类型 产生 的
    }

    public IEMetaData(Object r, long p) {   //引用一个已有的 c++ 资源， 这种是 由别的类型产生 的
        if (0 == p || r == null) throw new IllegalArgumentException();
        priv = p;
        ref = r;
    }

    protected void finalize() {
        // Zeroing priv afterwards keeps a repeated finalize call from passing the same handle to
        // Destruct twice.
        if (ref == null && 0 != priv)    Destruct(priv);   //不是由那种类型的 其他方法产生的
        priv = 0;
        ref = null;  //ref 的引用计数衰减
    }

    //三，接口
    public long Priv() {
        return priv;
    }

    public Object Ref() {
        return ref;
    }

    public int Create(String sFile, int nType, IEFieldSet FieldSet) {
        long FP = 0;
        // A null field set is sent as handle 0.
        if (null != FieldSet) FP = FieldSet.Priv();
        return this._Create(priv, sFile, nType, FP);
    }

    public int Open(String sFile) {
        return this._Open(priv, sFile);
    }

    public int Close() {
        return this._Close(priv);
    }         //关闭文件

    public IERow CreateRow() {
        // A 0 handle from the native side becomes null. Otherwise the IERow borrows the handle
        // with this as ref, so it never destroys it and keeps this metadata alive.
        long P = this._CreateRowREFFIERow(priv);
        return 0 == P ? null : new IERow(this, P);
    }

    public int AddRow(IERow Row) {
        long P = 0;
        if (null != Row) P = Row.Priv();
        return this._AddRow(priv, P);
    }

    public IERow GetRow(int nType, int nID) {
        long P = this._GetRowREFFIERow(priv, nType, nID);
        return 0 == P ? null : new IERow(this, P);
    }

    public int RemoveRow(int nType, int nID) {
        return this._RemoveRow(priv, nType, nID);
    }

    public int RemoveRows(int nType) {
        return this._RemoveRows(priv, nType);
    }

    public int UpdateRow(int nType, int nID) {
        return this._UpdateRow(priv, nType, nID);
    }

    public int State() {
        return this._State(priv);
    }

    public String GetPath(String sPath) {
        return this._GetPath(priv);
    }

    public IEFieldSet GetFieldSet() {
        long P = this._GetFieldSetREFFIEFieldSet(priv);
        return 0 == P ? null : new IEFieldSet(this, P);
    }

    //四，静态接口，主要是给框架自己使用
    private static native long Construct();

    private static native void Destruct(long P);

    private static native int _Create(long This, String sFile, int nType, long RefFieldSet);
    private static native int _Open(long This, String sFile);

    private static native int _Close(long This);

    private static native long _CreateRowREFFIERow(long This);

    private static native int _AddRow(long This, long RefRow);

    private static native long _GetRowREFFIERow(long This, int nType, int nID);

    private static native int _RemoveRow(long This, int nType, int nID);

    private static native int _RemoveRows(long This, int nType);

    private static native int _UpdateRow(long This, int nType, int nID);

    private static native int _State(long This);

    private static native String _GetPath(long This);

    private static native long _GetFieldSetREFFIEFieldSet(long This);

}
