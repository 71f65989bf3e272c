/*
 * Wraps one handle to a native network path in priv, with the same owned-or-borrowed rules as the
 * other wrappers: ref null means finalize calls Destruct, while ref set means the handle belongs
 * to another object. Sites are added and removed through HDNET_SITE objects. Edges are read into
 * caller-supplied HDNET_PATHEDGE objects by first, last, next, previous or index, and points are
 * read all at once or one by one into f64Point objects. Each struct argument travels to the native
 * call as its handle, with null sent as 0.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IENetworkPath {
    //一，属性
    protected long priv;  //通用成员 句柄
    /**
     * Holding the producing object here keeps it reachable for as long as this wrapper lives.
     */
    protected Object ref; //由那种短命类型产生的

    //二，构造和析构
    public IENetworkPath() {
        priv = Construct();
    }

    public IENetworkPath(long P) {
        if (P == 0) throw new IllegalArgumentException();  //不可能是 0
        priv = P;        //赋值
        ref = null;           //由于 指针值非0 这里显然不可能是该由短命类型 产生 的
    }

    public IENetworkPath(Object r, long p) {   //引用一个已有的 c++ 资源， 这种是 由别的类型产生 的
        if (0 == p || r == null) throw new IllegalArgumentException();
        priv = p;
        ref = r;
    }

    protected void finalize() {
        // Zeroing priv and ref afterwards prevents a second Destruct of the same handle on a
        // repeated call.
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

    public int State() {
        return this._State(priv);
    }

    public int GetSiteNum() {
        return this._GetSiteNum(priv);
    }

    public int AddSite(IEStruct.HDNET_SITE nodeSite) {
        long P = 0;
        if (null != nodeSite) P = nodeSite.Priv();
        return this._AddSite(priv, P);
    }

    public int RemoveSite(int Index) {
        return this._RemoveSite(priv, Index);
    }

    public int RemoveAllSite() {
        return this._RemoveAllSite(priv);
    }

    public int GetPathEdgeNum() {
        return this._GetPathEdgeNum(priv);
    }

    /**
     * The edge object is passed by handle rather than returned, and the native call's int comes
     * back unchanged; the Frist spelling is the actual method name.
     */
    public int GetPathFristEdge(IEStruct.HDNET_PATHEDGE nodeEdge) {
        long P = 0;
        if (null != nodeEdge) P = nodeEdge.Priv();
        return this._GetPathFristEdge(priv, P);
    }

    public int GetPathLastEdge(IEStruct.HDNET_PATHEDGE nodeEdge) {
        long P = 0;
        if (null != nodeEdge) P = nodeEdge.Priv();
        return this._GetPathLastEdge(priv, P);
    }

    public int GetPathNextEdge(IEStruct.HDNET_PATHEDGE nodeEdge) {
        long P = 0;
        if (null != nodeEdge) P = nodeEdge.Priv();
        return this._GetPathNextEdge(priv, P);
    }

    public int GetPathPrevEdge(IEStruct.HDNET_PATHEDGE nodeEdge) {
        long P = 0;
        if (null != nodeEdge) P = nodeEdge.Priv();
        return this._GetPathPrevEdge(priv, P);
    }

    /**
     * nIndex goes to the native call unchanged; GetPathEdgeNum gives the edge count that bounds
     * it.
     */
    public int GetPathEdgeByIndex(int nIndex, IEStruct.HDNET_PATHEDGE nodeEdge) {
        long P = 0;
        if (null != nodeEdge) P = nodeEdge.Priv();
        return this._GetPathEdgeByIndex(priv, nIndex, P);
    }

    public void ClearPath() {
        this._ClearPath(priv);
    }

    public int GetPathPointNum() {
        return this._GetPathPointNum(priv);
    }

    public IEStruct.Array<IEStruct.f64Point> GetAllPathPoints() {
        // Pointer and count come from two separate native calls, pointer first. The Array is
        // always built, even when P is 0, unlike the getters of IEMetaData, which map a 0 handle
        // to null.
        Class C = IEStruct.f64Point.class;
        long P = this._GetAllPathPointsREFFf64Point_t(priv);
        return new IEStruct.Array<>(C, this._GetPathPointNum(priv), P);
    }

    /**
     * pnt is sent by handle, with null sent as 0; GetNextPathPoint follows the same convention.
     */
    public int GetFirstPathPoint(IEStruct.f64Point pnt) {
        long P = 0;
        if (null != pnt) P = pnt.Priv();
        return this._GetFirstPathPoint(priv, P);
    }

    public int GetNextPathPoint(IEStruct.f64Point pnt) {
        long P = 0;
        if (null != pnt) P = pnt.Priv();
        return this._GetNextPathPoint(priv, P);
    }

    /**
     * Takes lPoint elements, while GetAllPathPoints hands back f64Point. nCount is forwarded as
     * given alongside the raw array pointer, and a null Arrays is sent as pointer 0.
     */
    public int SetPathPoints(IEStruct.Array<IEStruct.lPoint> Arrays, int nCount) {
        long P = 0;
        if (null != Arrays) P = Arrays.GetArrayPtr();
        return this._SetPathPoints(priv, P, nCount);
    }

    public int ReSample(double dbDistance) {
        return this._ReSample(priv, dbDistance);
    }

    public int Restore() {
        return this._Restore(priv);
    }

    //四，静态接口，主要是给框架自己使用
    private static native long Construct();

    private static native void Destruct(long P);

    private static native int _State(long This);

    private static native int _GetSiteNum(long This);

    private static native int _AddSite(long This, long RefHDNET_SITE);

    private static native int _RemoveSite(long This, int Index);

    private static native int _RemoveAllSite(long This);

    private static native int _GetPathEdgeNum(long This);

    private static native int _GetPathFristEdge(long This, long RefHDNET_PATHEDGE);

    private static native int _GetPathLastEdge(long This, long RefHDNET_PATHEDGE);

    private static native int _GetPathNextEdge(long This, long RefHDNET_PATHEDGE);

    private static native int _GetPathPrevEdge(long This, long RefHDNET_PATHEDGE);

    private static native int _GetPathEdgeByIndex(long This, int nIndex, long RefHDNET_PATHEDGE);

    private static native void _ClearPath(long This);

    private static native int _GetPathPointNum(long This);

    private static native long _GetAllPathPointsREFFf64Point_t(long This);

    private static native int _GetFirstPathPoint(long This, long Refpnt);

    private static native int _GetNextPathPoint(long This, long Refpnt);

    private static native int _SetPathPoints(long This, long RefARRAYlPoint, int nCount);

    private static native int _ReSample(long This, double dbDistance);

    private static native int _Restore(long This);

}
