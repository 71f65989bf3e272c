package EMap.IO_Base;
import EMap.IO_Systemlib.IESymbol;

/**
 * Every nested class wraps a native struct through a long handle. Accessors take no lock and pass
 * the handle unchecked, so an object must not be used after finalize has zeroed priv.
 */
@SuppressWarnings("ALL")
public class IEStruct {

    /**
     * 空间基准类
     */
    public static class Spatial_Ref {
        /**
         * priv is the native struct handle, and ref decides who frees it. When ref is null, this
         * object owns the handle and finalize destructs it. When ref is set, the handle belongs to
         * ref's data, and holding ref keeps that owner reachable while this view is in use.
         */
        private long priv;
        private Object ref;

        /**
         * public 变量访问: coorSystem
         *
         * @return 坐标系统
         */
        public int coorSystem() {
            return _coorSystem(priv);
        }

        /**
         * Setters write straight into the native struct. Nothing is cached on the Java side, so
         * each getter reads the native value again.
         */
        public void coorSystem(int val) {
            _coorSystem(priv, val);
        }

        /**
         * coorUnit public变量访问: coorUnit
         *
         * @return 坐标单位
         */
        public int coorUnit() {
            return _coorUnit(priv);
        }

        public void coorUnit(int val) {
            _coorUnit(priv, val);
        }

        /**
         * earthType public变量访问: earthType
         *
         * @return 地球参考系: CGCS2000 || BJ54 || XAM80 || WGS84
         */
        public int earthType() {
            return _earthType(priv);
        }

        public void earthType(int val) {
            _earthType(priv, val);
        }

        /**
         * prjType public变量访问: prjType
         *
         * @return 投影坐标系统：高斯-克吕格投影 || UTM 投影
         */
        public int prjType() {
            return _prjType(priv);
        }

        public void prjType(int val) {
            _prjType(priv, val);
        }

        /**
         * Rc public double参数访问: Rc
         *
         * @return 赤道半径
         */
        public double Rc() {
            return _Rc(priv);
        }

        public void Rc(double val) {
            _Rc(priv, val);
        }

        /**
         * Ac public double参数访问: Ac
         *
         * @return 扁率
         */
        public double Ac() {
            return _Ac(priv);
        }

        public void Ac(double val) {
            _Ac(priv, val);
        }

        /**
         * Lo public double参数访问: Lo
         *
         * @return 经度偏移量
         */
        public double Lo() {
            return _Lo(priv);
        }

        public void Lo(double val) {
            _Lo(priv, val);
        }

        /**
         * Bo public Bo 参数访问
         *
         * @return 纬度偏移值
         */
        public double Bo() {
            return _Bo(priv);
        }

        public void Bo(double val) {
            _Bo(priv, val);
        }

        /**
         * NF public NF 参数访问
         *
         * @return 北基线
         */
        public double NF() {
            return _NF(priv);
        }

        public void NF(double val) {
            _NF(priv, val);
        }

        /**
         * EF public EF 参数访问
         *
         * @return 东基线
         */
        public double EF() {
            return _EF(priv);
        }

        public void EF(double val) {
            _EF(priv, val);
        }

        /**
         * EC public EC访问
         *
         * @return 南北基线改正数
         */
        public double EC() {
            return _EC(priv);
        }

        public void EC(double val) {
            _EC(priv, val);
        }

        /**
         * NC public NC 参数访问
         *
         * @return 东西基线改正数
         */
        public double NC() {
            return _NC(priv);
        }

        public void NC(double val) {
            _NC(priv, val);
        }

        /**
         * FE public FE访问
         *
         * @return 东跨带常数
         */
        public double FE() {
            return _FE(priv);
        }

        public void FE(double val) {
            _FE(priv, val);
        }

        /**
         * FN public FN 参数访问
         *
         * @return 北跨带常数
         */
        public double FN() {
            return _FN(priv);
        }

        public void FN(double val) {
            _FN(priv, val);
        }

        /**
         * B1 public B1 参数访问
         *
         * @return 第一标准纬度
         */
        public double B1() {
            return _B1(priv);
        }

        public void B1(double val) {
            _B1(priv, val);
        }

        /**
         * B2 public B2 参数访问
         *
         * @return 第二标准纬度
         */
        public double B2() {
            return _B2(priv);
        }

        public void B2(double val) {
            _B2(priv, val);
        }

        /**
         * Bf public Bf 参数访问
         *
         * @return 比例尺标准纬度
         */
        public double Bf() {
            return _Bf(priv);
        }

        public void Bf(double val) {
            _Bf(priv, val);
        }

        /**
         * Lf public Lf 参数访问
         *
         * @return 比例尺标准经度
         */
        public double Lf() {
            return _Lf(priv);
        }

        public void Lf(double val) {
            _Lf(priv, val);
        }

        /**
         * Bc public Bc 参数访问
         *
         * @return 中央纬度
         */
        public double Bc() {
            return _Bc(priv);
        }

        public void Bc(double val) {
            _Bc(priv, val);
        }

        /**
         * Lc public Lc 参数访问
         *
         * @return 中央经线
         */
        public double Lc() {
            return _Lc(priv);
        }

        public void Lc(double val) {
            _Lc(priv, val);
        }

        /**
         * Bp public Bp 参数访问
         *
         * @return 投影原点纬度
         */
        public double Bp() {
            return _Bp(priv);
        }

        public void Bp(double val) {
            _Bp(priv, val);
        }

        /**
         * Li public Li 参数访问
         *
         * @return 投影原点经度
         */
        public double Li() {
            return _Li(priv);
        }

        public void Li(double val) {
            _Li(priv, val);
        }

        /**
         * Ko public Ko 参数访问
         *
         * @return 参数A
         */
        public double Ko() {
            return _Ko(priv);
        }

        public void Ko(double val) {
            _Ko(priv, val);
        }

        /**
         * Kc public Kc 参数访问
         *
         * @return 参数B
         */
        public double Kc() {
            return _Kc(priv);
        }

        public void Kc(double val) {
            _Kc(priv, val);
        }

        /**
         * Kp public Kp 参数访问
         *
         * @return 旋转角度
         */
        public double Kp() {
            return _Kp(priv);
        }

        public void Kp(double val) {
            _Kp(priv, val);
        }

        /**
         * PH public PH 参数访问
         *
         * @return 极点高度
         */
        public double PH() {
            return _PH(priv);
        }

        public void PH(double val) {
            _PH(priv, val);
        }

        /**
         * W public W访问
         *
         * @return 带号宽度 W: 3-3度, 6-6度
         */
        public int W() {
            return _W(priv);
        }

        public void W(int v) {
            _W(priv, v);
        }

        /**
         * Add public Add访问
         *
         * @return 加带号参数, 大于0时直接作为带号
         */
        public int Add() {
            return _Add(priv);
        }

        public void Add(int val) {
            _Add(priv, val);
        }

        /**
         * bAdd public bAdd访问
         *
         * @return 是否带号显示
         */
        public int bAdd() {
            return _bAdd(priv);
        }

        public void bAdd(int val) {
            _bAdd(priv, val);
        }

        /**
         * North public North访问
         *
         * @return 北加常数
         */
        public int North() {
            return _North(priv);
        }

        public void North(int val) {
            _North(priv, val);
        }

        /**
         * East public East访问
         *
         * @return 东加常数
         */
        public int East() {
            // East reads through the native accessor named _Eath. The Java and native names must
            // stay matched for the binding to resolve.
            return _Eath(priv);
        }

        public void East(int val) {
            // Writes through the same _Eath binding as the getter.
            _Eath(priv, val);
        }

        /**
         * Unused public Unused访问
         *
         * @return 备用
         */
        public int Unused() {
            return _Unused(priv);
        }

        public void Unused(int val) {
            _Unused(priv, val);
        }

        /**
         * Allocates a fresh native struct. ref stays null, so this object owns the struct and
         * destructs it in finalize.
         */
        public Spatial_Ref() {
            priv = Construct();
        }

        /**
         * Takes ownership of an existing handle. 0 is rejected because every accessor passes priv
         * straight to native code.
         */
        public Spatial_Ref(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Wraps a handle owned by _ref without taking ownership. A zero handle and a null owner
         * are both rejected: a null owner would make finalize destruct memory this object does not
         * own.
         */
        public Spatial_Ref(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public Spatial_Ref clone() {
            // Clone returns a new native copy. this is passed only to get past the non-null owner
            // check. ref is then cleared, so the clone owns its copy and destructs it
            // independently of this object.
            Spatial_Ref x = new Spatial_Ref(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Destruct runs only for owned, non-zero handles. Zeroing priv afterwards stops a
            // repeated finalize from destructing the same handle twice.
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        /**
         * The raw handle is usable only while this object, and its owner if there is one, is still
         * reachable. After finalize it reads 0.
         */
        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        /**
         * 得到带号
         * @return 带号; -2: 非经纬度坐标, -3: 不带号显示, 0: 未知带宽
         */
        public int zone() {
            // Only coordinate units 3, 4 and 5 are treated as longitude/latitude. Any other unit
            // returns -2 before bAdd, Add or W is read. The checks run in a fixed order, and the
            // first return that applies wins.
            int coorUnit = this.coorUnit();
            if (coorUnit != 3 && coorUnit != 4 && coorUnit != 5) return -2;//如果不是经纬度坐标，无带号;

            // A bAdd of zero or below stops here with -3, even when Add or W would give a zone.
            if(this.bAdd() <= 0) return -3;// 无需加带号信息;

            // A positive Add is returned as the zone without looking at W or Lo. Zero or a
            // negative Add falls through to the calculation.
            if(this.Add() > 0) return this.Add();// 不计算，直接取加带号参数;

            // Six-degree zones shift Lo by 3 before dividing. For example, Lo = 117 gives (117 +
            // 3) / 6 = 20. The int cast truncates toward zero, so Lo = 116.9 gives 119.9 / 6 =
            // 19.98, which becomes 19.
            if (this.W() == 6) {// 六度带
                return (int) ((this.Lo() + 3) / 6);
            } else if(this.W() == 3) {// 三度带
                // Three-degree zones divide Lo directly with the same truncation. For example, Lo
                // = 117 gives 39, and Lo = 118.5 gives 39.5, which becomes 39.
                return (int) (this.Lo() / 3);
            }

            // Any band width other than 6 or 3 yields 0, which the return contract reads as an
            // unknown width.
            return 0;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _coorSystem(long priv);

        native private static void _coorSystem(long priv, int val);

        native private static int _coorUnit(long priv);

        native private static void _coorUnit(long priv, int val);

        native private static int _earthType(long priv);

        native private static void _earthType(long priv, int val);

        native private static int _prjType(long priv);

        native private static void _prjType(long priv, int val);

        native private static double _Rc(long priv);

        native private static void _Rc(long priv, double val);

        native private static double _Ac(long priv);

        native private static void _Ac(long priv, double val);

        native private static double _Lo(long priv);

        native private static void _Lo(long priv, double val);

        native private static double _Bo(long priv);

        native private static void _Bo(long priv, double val);

        native private static double _NF(long priv);

        native private static void _NF(long priv, double val);

        native private static double _EF(long priv);

        native private static void _EF(long priv, double val);

        native private static double _EC(long priv);

        native private static void _EC(long priv, double val);

        native private static double _NC(long priv);

        native private static void _NC(long priv, double val);

        native private static double _FE(long priv);

        native private static void _FE(long priv, double val);

        native private static double _FN(long priv);

        native private static void _FN(long priv, double val);

        native private static double _B1(long priv);

        native private static void _B1(long priv, double val);

        native private static double _B2(long priv);

        native private static void _B2(long priv, double val);

        native private static double _Bf(long priv);

        native private static void _Bf(long priv, double val);

        native private static double _Lf(long priv);

        native private static void _Lf(long priv, double val);

        native private static double _Bc(long priv);

        native private static void _Bc(long priv, double val);

        native private static double _Lc(long priv);

        native private static void _Lc(long priv, double val);

        native private static double _Bp(long priv);

        native private static void _Bp(long priv, double val);

        native private static double _Li(long priv);

        native private static void _Li(long priv, double val);

        native private static double _Ko(long priv);

        native private static void _Ko(long priv, double val);

        native private static double _Kc(long priv);

        native private static void _Kc(long priv, double val);

        native private static double _Kp(long priv);

        native private static void _Kp(long priv, double val);

        native private static double _PH(long priv);

        native private static void _PH(long priv, double val);

        native private static int _W(long priv);

        native private static void _W(long priv, int val);

        native private static int _Add(long priv);

        native private static void _Add(long priv, int val);

        native private static int _bAdd(long priv);

        native private static void _bAdd(long priv, int val);

        native private static int _North(long priv);

        native private static void _North(long priv, int val);

        native private static int _Eath(long priv);

        native private static void _Eath(long priv, int val);

        native private static int _Unused(long priv);

        native private static void _Unused(long priv, int val);
    }

    /**
     * 纺线修编数据节点信息
     */
    public static class ToolDataChanged {
        /**
         * Same ownership rule as Spatial_Ref: a null ref means this object destructs priv in
         * finalize, and a non-null ref means the handle is borrowed from ref.
         */
        private long priv;
        private Object ref;

        /**
         * public change_style访问
         *
         * @return 修改类型
         */
        public int change_style() {
            // Read-only. This class exposes no setters, and the struct is changed only through
            // Init.
            return _change_style(priv);
        }

        /**
         * public index访问
         *
         * @return 当前节点索引
         */
        public int index() {
            return _index(priv);
        }

        /**
         * public point_num访问
         *
         * @return 节点数量
         */
        public int point_num() {
            return _point_num(priv);
        }

        /**
         * public points 访问
         *
         * @return 节点信息
         */
        public f643Point[] points() {
            // The count is read once and sizes both arrays, so a count of 0 yields an empty array.
            // The native call below must fill no more than nsz_pnt slots.
            final int nsz_pnt = _point_num(priv);

            f643Point[] pnts = new f643Point[nsz_pnt];
            long[] rndpp = new long[nsz_pnt];
            // The native call writes one point handle per slot into rndpp.
            _points(priv, rndpp);
            // Each point is created with this as its owner reference, matching the borrowed-handle
            // constructor pattern used for every struct here.
            for (int i = 0; i < nsz_pnt; ++i) pnts[i] = new f643Point(this, rndpp[i]);

            return pnts;
        }

        public ToolDataChanged() {
            priv = Construct();
        }

        /**
         * Init returns the handle to keep, and that handle replaces priv. ref is left unchanged,
         * so finalize later destructs the new handle only if this object owns it.
         */
        public void Init(int _style) {
            priv = Init(priv, _style);
        }

        public ToolDataChanged(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public ToolDataChanged(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ToolDataChanged clone() {
            ToolDataChanged x = new ToolDataChanged(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _change_style(long priv);

        native private static int _index(long priv);

        native private static long Init(long priv, int v);

        native private static int _point_num(long priv);

        native private static void _points(long priv, long[] nums);
    }

    /**
     * 纺线几何体索引
     */
    public static class ToolGeoIndex {
        /**
         * Same ownership rule as Spatial_Ref. All accessors here are read-only.
         */
        private long priv;
        private Object ref;

        /**
         * public pt_cnt访问
         *
         * @return 节点总数
         */
        public int pt_cnt() {
            return _pt_cnt(priv);
        }

        /**
         * public part_num 访问
         *
         * @return 节点子集数量
         */
        public int part_num() {
            return _part_num(priv);
        }

        /**
         * public part_lens 访问
         *
         * @return 每个节点子集长度数组
         */
        public int[] part_lens() {
            // The lengths are fetched from native code on every call. part_num reports how many
            // parts exist.
            return _part_lens(priv);
        }


        public ToolGeoIndex() {
            priv = Construct();
        }

        public ToolGeoIndex(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public ToolGeoIndex(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ToolGeoIndex clone() {
            ToolGeoIndex x = new ToolGeoIndex(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _pt_cnt(long priv);

        native private static int _part_num(long priv);

        native private static int[] _part_lens(long priv);
    }

    /**
     * 航迹线
     */
    public static class TrackLin {
        /**
         * Same ownership rule as Spatial_Ref: a null ref means owned and destructed in finalize,
         * and a non-null ref means borrowed.
         */
        private long priv;
        private Object ref;

        /**
         * id public id访问
         *
         * @return id
         */
        public int id() {
            return _id(priv);
        }

        public void id(int val) {
            _id(priv, val);
        }

        /**
         * type public type访问
         *
         * @return 类型
         */
        public int type() {
            return _type(priv);
        }

        public void type(int val) {
            _type(priv, val);
        }

        /**
         * pnt_num public pnt_num访问
         *
         * @return 节点数量
         */
        public int pnt_num() {
            return _pnt_num(priv);
        }

        public void pnt_num(int val) {
            _pnt_num(priv, val);
        }

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<f64Point> points() {
            // Each call builds a new Array from the current pnt_num and the handle returned by
            // _points. Changing pnt_num changes the count used on the next call.
            return new Array<>(f64Point.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<f64Point> val) {
            if (val == null) throw new IllegalArgumentException();
            // An Array whose owner is this already refers to this struct's own points, so the
            // native write is skipped. A null Array is rejected before any native call.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * symbol public symbol访问
         *
         * @return 符号
         */
        public IESymbol symbol() {
            long _priv = _symbol(priv);
            // A zero handle means no symbol is attached and maps to null. A non-null result is
            // created with this struct as its owner.
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // Null clears the symbol by writing handle 0. A symbol whose owner is this is already
            // attached here, so nothing is written.
            if (val == null || val.Ref() != this) {
                _symbol(priv, val == null ? 0 : val.Priv());
            }
        }

        /**
         * public name访问
         *
         * @return 名称
         */
        public String name() {
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // Null names are rejected before reaching native code. An empty string passes the
            // check unchanged.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }

        public TrackLin() {
            priv = Construct();
        }

        public TrackLin(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public TrackLin(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackLin clone() {
            TrackLin x = new TrackLin(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _id(long priv);

        native private static void _id(long priv, int val);

        native private static int _type(long priv);

        native private static void _type(long priv, int val);

        native private static int _pnt_num(long priv);

        native private static void _pnt_num(long priv, int val);

        native private static long _points(long priv);

        native private static void _setpoints(long priv, long val);

        native private static long _symbol(long priv);

        native private static void _symbol(long priv, long val);

        native private static String _name(long priv);

        native private static void _name(long priv, String val);

    }

    /**
     * 面结构
     */
    public static class TrackReg {
        /**
         * Same ownership rule as Spatial_Ref. Points, symbol and name follow the same rules as
         * TrackLin.
         */
        private long priv;
        private Object ref;

        /**
         * public ID访问
         *
         * @return 面ID
         */
        public int id() {
            return _id(priv);
        }

        public void id(int val) {
            _id(priv, val);
        }

        /**
         * type public type访问
         *
         * @return 类型
         */
        public int type() {
            return _type(priv);
        }

        public void type(int val) {
            _type(priv, val);
        }

        /**
         * pnt_num public pnt_num访问
         *
         * @return 点数量
         */
        public int pnt_num() {
            return _pnt_num(priv);
        }

        public void pnt_num(int val) {
            _pnt_num(priv, val);
        }

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<f64Point> points() {
            // Each call builds a new Array from the current pnt_num and the native point handle.
            return new Array<>(f64Point.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<f64Point> val) {
            if (val == null) throw new IllegalArgumentException();
            // An Array owned by this is skipped, and null is rejected.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * symbol public symbol访问
         *
         * @return 符号
         */
        public IESymbol symbol() {
            long _priv = _symbol(priv);
            // A zero handle maps to null, and a non-null symbol is created with this as owner.
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // Null clears the symbol with handle 0, and a symbol already owned by this is not
            // rewritten.
            if (val == null || val.Ref() != this) {
                _symbol(priv, val == null ? 0 : val.Priv());
            }
        }

        /**
         * public name访问
         *
         * @return 名称
         */
        public String name() {
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // Null names are rejected before the native call.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }

        public TrackReg() {
            priv = Construct();
        }

        public TrackReg(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public TrackReg(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackReg clone() {
            TrackReg x = new TrackReg(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _id(long priv);

        native private static void _id(long priv, int val);

        native private static int _type(long priv);

        native private static void _type(long priv, int val);

        native private static int _pnt_num(long priv);

        native private static void _pnt_num(long priv, int val);

        native private static long _points(long priv);

        native private static void _setpoints(long priv, long val);

        native private static long _symbol(long priv);

        native private static void _symbol(long priv, long val);

        native private static String _name(long priv);

        native private static void _name(long priv, String val);

    }

    /**
     * 航迹点
     */
    public static class TrackPnt {
        /**
         * Same ownership rule as Spatial_Ref. The point and the symbol are both returned as views
         * owned by this.
         */
        private long priv;
        private Object ref;

        /**
         * id public id访问
         *
         * @return id
         */
        public int id() {
            return _id(priv);
        }

        public void id(int val) {
            _id(priv, val);
        }

        /**
         * type public type访问
         *
         * @return 类型
         */
        public int type() {
            return _type(priv);
        }

        public void type(int val) {
            _type(priv, val);
        }

        /**
         * public point访问
         *
         * @return 位置点
         */
        public f64Point point() {
            // The native getter is called twice: once to test for 0, which returns null, and once
            // for the handle given to the new f64Point, owned by this.
            return _pointTCURTS(priv) == 0 ? null : new f64Point(this, _pointTCURTS(priv));
        }

        /**
         * Sets the point property
         *
         * @param val Point 对象, null 时清除
         */
        public void point(f64Point val) {
            // Null clears the point by writing handle 0. A point whose owner is this is already
            // attached here and is not written back.
            if (val == null || val.Ref() != this) {
                _pointTCURTS(priv, val == null ? 0 : val.Priv());
            }
        }

        /**
         * symbol public symbol访问
         *
         * @return 符号
         */
        public IESymbol symbol() {
            long _priv = _symbol(priv);
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // Same rule as the point setter: null writes 0, and a symbol owned by this is left as
            // it is.
            if (val == null || val.Ref() != this) {
                _symbol(priv, val == null ? 0 : val.Priv());
            }
        }

        /**
         * public name访问
         *
         * @return 名称
         */
        public String name() {
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // Null names are rejected before the native call.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }


        public TrackPnt() {
            priv = Construct();
        }

        public TrackPnt(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public TrackPnt(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackPnt clone() {
            TrackPnt x = new TrackPnt(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _id(long priv);

        native private static void _id(long priv, int val);

        native private static int _type(long priv);

        native private static void _type(long priv, int val);

        native private static long _pointTCURTS(long priv);

        native private static void _pointTCURTS(long priv, long val);

        native private static long _symbol(long priv);

        native private static void _symbol(long priv, long val);

        native private static String _name(long priv);

        native private static void _name(long priv, String val);

    }

    /**
     * ed2_entity_lin
     */
    public static class ed2_entity_lin {
        /**
         * Same ownership rule as Spatial_Ref. Only the points can be written; every other accessor
         * is read-only.
         */
        private long priv;
        private Object ref;

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<lPoint> points() {
            // The Array length comes from pnt_num at call time.
            return new Array<>(lPoint.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<lPoint> val) {
            if (val == null) throw new IllegalArgumentException();
            // An Array owned by this is skipped, and null is rejected before any native call.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * id public id访问
         *
         * @return id
         */
        public int id_record() {
            return _id_record(priv);
        }

        /**
         * pnt_num public pnt_num访问
         *
         * @return 节点数量
         */
        public int pnt_num() {
            return _pnt_num(priv);
        }

        /**
         * z_value public z_value访问
         *
         * @return z坐标值
         */
        public int[] z_value() {
            return _z_value(priv);
        }

        /**
         * m_value public m_value访问
         *
         * @return m值
         */
        public int[] m_value() {
            return _m_value(priv);
        }

        /**
         * public name访问
         *
         * @return 名称
         */
        public String name() {
            return _name(priv);
        }

        public ed2_entity_lin() {
            priv = Construct();
        }

        public ed2_entity_lin(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        public ed2_entity_lin(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ed2_entity_lin clone() {
            ed2_entity_lin x = new ed2_entity_lin(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) Destruct(priv);
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        native private static long Clone(long src);

        native private static long Construct();

        native private static void Destruct(long id);

        native private static int _id_record(long priv);

        native private static int _pnt_num(long priv);

        native private static long _points(long priv);

        native private static void _setpoints(long priv, long val);

        native private static int[] _z_value(long priv);

        native private static int[] _m_value(long priv);

        native private static String _name(long priv);
    }
}
