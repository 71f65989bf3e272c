package EMap.IO_Base;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IESymbol_base;

@SuppressWarnings("unused")
public class IEStruct {
    /**
     * Java wrapper over a native label struct. priv is the native handle, and ref is null when
     * this wrapper owns the memory, or else the object that does.
     */
    public static class ELabel {

        private long priv;
        private Object ref;

        public ELabel() {
            // Construct allocates a new native struct. ref stays null, so this wrapper owns it and
            // frees it on finalize.
            priv = Construct();
        }

        public ELabel(long iPriv) {
            // This adopts iPriv. With ref null, finalize will Destruct it, so the caller must not
            // free it or give the same handle to a second owning wrapper. Zero is rejected.
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        public ELabel(Object parent, long iPriv) {
            // parent holds the memory behind iPriv. Keeping it in ref stops the parent from being
            // finalized while this view is in use, and a non-null ref tells finalize that this
            // memory is not ours to destroy.
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Only owned handles are destroyed, and views leave freeing to their parent. priv is
            // zeroed afterwards, so a second call to finalize does nothing.
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        /**
         * The raw handle is valid only while this wrapper stays reachable, and for a view, its
         * parent too. After finalize it is 0.
         */
        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public ELabel clone() {
            // The cloned handle gets this object as a temporary parent only to pass the non-null
            // check. Clearing ref afterwards makes the copy owned, so it is destroyed
            // independently of this label.
            ELabel res = new ELabel(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public String text() {
            return (_text(priv));
        }

        public void text(String val) {
            // null is rejected here before it can reach the native setter.
            if (val == null) throw new IllegalArgumentException();
            _text(priv, val);
        }

        public IEGisDB_Base.E_GEO_TYPE geo_type() {
            // The stored int is mapped back through fromInt.
            return IEGisDB_Base.E_GEO_TYPE.fromInt(_geo_type(priv));
        }

        public void geo_type(IEGisDB_Base.E_GEO_TYPE val) {
            // val must not be null, because only its int code is stored.
            _geo_type(priv, val.toInt());
        }

        public lRect rect() {
            // The returned lRect is a view into this label's native memory, not a copy. Writes
            // through it change the label, and the view keeps the label reachable so that memory
            // stays valid.
            return new lRect(this, _rectTCURTS(priv));
        }

        public void rect(lRect val) {
            // A rect whose Ref() is this label is taken as already in place and is not copied. val
            // must not be null.
            if (val.Ref() == this) return;
            _rectTCURTS(priv, val.priv);
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        private static native String _text(long priv);

        private static native void _text(long priv, String val);

        private static native int _geo_type(long priv);

        private static native void _geo_type(long priv, int val);

        private static native long _rectTCURTS(long priv);

        private static native void _rectTCURTS(long priv, long val);

    }

    /**
     * Wrapper over a native struct with three points, two EFB_Rect values and int fields. The
     * point and rect getters return views, not copies.
     */
    public static class EOper_Data {

        private long priv;
        private Object ref;

        public EOper_Data() {
            // This allocates a new native struct that this wrapper owns.
            priv = Construct();
        }

        public EOper_Data(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            // Unlike the other structs here, this constructor copies the handle. The caller keeps
            // ownership of iPriv, and this wrapper owns and later destroys only the copy made
            // here.
            priv = Clone(iPriv);
            ref = null;
        }

        public EOper_Data(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public EOper_Data clone() {
            // Built through the two-argument constructor because the one-argument one calls Clone
            // again. That would copy the copy and leave the first copy with no owner. ref is then
            // cleared so the result owns its copy and destroys it on finalize.
            EOper_Data res = new EOper_Data(this, Clone(priv));
            res.ref = null;
            return res;
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        ///////////////////////////////////////////////////////////

        public lPoint start() {
            // The returned point is a view into this object's memory and keeps this object alive.
            // Changing it changes the stored start.
            return new lPoint(this, _startTCURTS(priv));
        }

        public void start(lPoint val) {
            // No copy is made when val is a view held by this object (its Ref() is this). val must
            // not be null.
            if (val.Ref() != this) {
                _startTCURTS(priv, val.priv);
            }
        }

        private static native long _startTCURTS(long priv);

        private static native void _startTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public lPoint move() {
            // This is a live view of the stored move point, not a copy.
            return new lPoint(this, _moveTCURTS(priv));
        }

        public void move(lPoint val) {
            // No copy is made when val's Ref() is this object.
            if (val.Ref() != this) {
                _moveTCURTS(priv, val.priv);
            }
        }

        private static native long _moveTCURTS(long priv);

        private static native void _moveTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public lPoint end() {
            // This is a live view of the stored end point, not a copy.
            return new lPoint(this, _endTCURTS(priv));
        }

        public void end(lPoint val) {
            // No copy is made when val's Ref() is this object.
            if (val.Ref() != this) {
                _endTCURTS(priv, val.priv);
            }
        }

        private static native long _endTCURTS(long priv);

        private static native void _endTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public EFB_Rect fb1() {
            // This is a live view into this object's memory, not a copy.
            return new EFB_Rect(this, _fb1TCURTS(priv));
        }

        public void fb1(EFB_Rect val) {
            // No copy is made when val's Ref() is this object.
            if (val.Ref() != this) {
                _fb1TCURTS(priv, val.priv);
            }
        }

        private static native long _fb1TCURTS(long priv);

        private static native void _fb1TCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public EFB_Rect fb2() {
            // This is a live view into this object's memory, not a copy.
            return new EFB_Rect(this, _fb2TCURTS(priv));
        }

        public void fb2(EFB_Rect val) {
            // No copy is made when val's Ref() is this object.
            if (val.Ref() != this) {
                _fb2TCURTS(priv, val.priv);
            }
        }

        private static native long _fb2TCURTS(long priv);

        private static native void _fb2TCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public int clicked() {
            return (_clicked(priv));
        }

        public void clicked(int val) {
            _clicked(priv, val);
        }

        private static native int _clicked(long priv);

        private static native void _clicked(long priv, int val);

        ///////////////////////////////////////////////////////////

        public int moved() {
            return (_moved(priv));
        }

        public void moved(int val) {
            _moved(priv, val);
        }

        private static native int _moved(long priv);

        private static native void _moved(long priv, int val);

        ///////////////////////////////////////////////////////////

        public int drawmode() {
            return (_drawmode(priv));
        }

        public void drawmode(int val) {
            _drawmode(priv, val);
        }

        private static native int _drawmode(long priv);

        private static native void _drawmode(long priv, int val);

        ///////////////////////////////////////////////////////////

        public int layer_lock() {
            return (_layer_lock(priv));
        }

        public void layer_lock(int val) {
            _layer_lock(priv, val);
        }

        private static native int _layer_lock(long priv);

        private static native void _layer_lock(long priv, int val);

    }

    /**
     * Wrapper over a native struct of seven double values. It uses the same owned-or-view handle
     * rule as ELabel.
     */
    public static class E_PJTSevenPar {

        private long priv;
        private Object ref;

        public E_PJTSevenPar() {
            priv = Construct();
        }

        public E_PJTSevenPar(long iPriv) {
            // This adopts iPriv, which finalize later destroys. The same handle must not be
            // wrapped by two owning objects.
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        public E_PJTSevenPar(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public E_PJTSevenPar clone() {
            // Same as other clones: the copy starts as a view of this object only to pass the
            // constructor check, then becomes owned once ref is cleared.
            E_PJTSevenPar res = new E_PJTSevenPar(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double DX() {
            return (_DX(priv));
        }

        public void DX(double val) {
            _DX(priv, val);
        }

        public double DY() {
            return (_DY(priv));
        }

        public void DY(double val) {
            _DY(priv, val);
        }

        public double DZ() {
            return (_DZ(priv));
        }

        public void DZ(double val) {
            _DZ(priv, val);
        }

        public double WX() {
            return (_WX(priv));
        }

        public void WX(double val) {
            _WX(priv, val);
        }

        public double WY() {
            return (_WY(priv));
        }

        public void WY(double val) {
            _WY(priv, val);
        }

        public double WZ() {
            return (_WZ(priv));
        }

        public void WZ(double val) {
            _WZ(priv, val);
        }

        public double K() {
            return (_K(priv));
        }

        public void K(double val) {
            _K(priv, val);
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        private static native double _DX(long priv);

        private static native void _DX(long priv, double val);

        private static native double _DY(long priv);

        private static native void _DY(long priv, double val);

        private static native double _DZ(long priv);

        private static native void _DZ(long priv, double val);

        private static native double _K(long priv);

        private static native void _K(long priv, double val);

        private static native double _WX(long priv);

        private static native void _WX(long priv, double val);

        private static native double _WY(long priv);

        private static native void _WY(long priv, double val);

        private static native double _WZ(long priv);

        private static native void _WZ(long priv, double val);
    }

    /**
     * Wrapper over a native struct of four double values. It uses the same ownership rule as
     * ELabel.
     */
    public static class E_PJTFourPar {

        private long priv;
        private Object ref;

        public E_PJTFourPar() {
            priv = Construct();
        }

        public E_PJTFourPar(long iPriv) {
            // This adopts iPriv, which finalize later destroys. The same handle must not be
            // wrapped by two owning objects.
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        public E_PJTFourPar(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public E_PJTFourPar clone() {
            // The copy becomes owned once ref is cleared, and its lifetime no longer depends on
            // this object.
            E_PJTFourPar res = new E_PJTFourPar(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double Dx() {
            return (_Dx(priv));
        }

        public void Dx(double val) {
            _Dx(priv, val);
        }

        public double Dy() {
            return (_Dy(priv));
        }

        public void Dy(double val) {
            _Dy(priv, val);
        }

        public double T() {
            return (_T(priv));
        }

        public void T(double val) {
            _T(priv, val);
        }

        public double K() {
            return (_K(priv));
        }

        public void K(double val) {
            _K(priv, val);
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        private static native double _Dx(long priv);

        private static native void _Dx(long priv, double val);

        private static native double _Dy(long priv);

        private static native void _Dy(long priv, double val);

        private static native double _K(long priv);

        private static native void _K(long priv, double val);

        private static native double _T(long priv);

        private static native void _T(long priv, double val);
    }

    /**
     * Wrapper over a native struct of double and int fields. Each accessor reads or writes the
     * native memory directly, so nothing is cached on the Java side.
     */
    public static class E_PJTProjPars {

        private long priv;
        private Object ref;

        public E_PJTProjPars() {
            priv = Construct();
        }

        public E_PJTProjPars(long iPriv) {
            // This adopts iPriv, which finalize later destroys. The same handle must not be
            // wrapped by two owning objects.
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        public E_PJTProjPars(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public E_PJTProjPars clone() {
            // The copy becomes owned once ref is cleared, and its lifetime no longer depends on
            // this object.
            E_PJTProjPars res = new E_PJTProjPars(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double Rc() {
            return (_Rc(priv));
        }

        public void Rc(double val) {
            _Rc(priv, val);
        }

        public double Ac() {
            return (_Ac(priv));
        }

        public void Ac(double val) {
            _Ac(priv, val);
        }

        public double Lo() {
            return (_Lo(priv));
        }

        public void Lo(double val) {
            _Lo(priv, val);
        }

        public double Bo() {
            return (_Bo(priv));
        }

        public void Bo(double val) {
            _Bo(priv, val);
        }

        public double NF() {
            return (_NF(priv));
        }

        public void NF(double val) {
            _NF(priv, val);
        }

        public double EF() {
            return (_EF(priv));
        }

        public void EF(double val) {
            _EF(priv, val);
        }

        public double EC() {
            return (_EC(priv));
        }

        public void EC(double val) {
            _EC(priv, val);
        }

        public double NC() {
            return (_NC(priv));
        }

        public void NC(double val) {
            _NC(priv, val);
        }

        public double FE() {
            return (_FE(priv));
        }

        public void FE(double val) {
            _FE(priv, val);
        }

        public double FN() {
            return (_FN(priv));
        }

        public void FN(double val) {
            _FN(priv, val);
        }

        public double B1() {
            return (_B1(priv));
        }

        public void B1(double val) {
            _B1(priv, val);
        }

        public double B2() {
            return (_B2(priv));
        }

        public void B2(double val) {
            _B2(priv, val);
        }

        public double Bf() {
            return (_Bf(priv));
        }

        public void Bf(double val) {
            _Bf(priv, val);
        }

        public double Lf() {
            return (_Lf(priv));
        }

        public void Lf(double val) {
            _Lf(priv, val);
        }

        public double Bc() {
            return (_Bc(priv));
        }

        public void Bc(double val) {
            _Bc(priv, val);
        }

        public double Lc() {
            return (_Lc(priv));
        }

        public void Lc(double val) {
            _Lc(priv, val);
        }

        public double Bp() {
            return (_Bp(priv));
        }

        public void Bp(double val) {
            _Bp(priv, val);
        }

        public double Li() {
            return (_Li(priv));
        }

        public void Li(double val) {
            _Li(priv, val);
        }

        public double Ko() {
            return (_Ko(priv));
        }

        public void Ko(double val) {
            _Ko(priv, val);
        }

        public double Kc() {
            return (_Kc(priv));
        }

        public void Kc(double val) {
            _Kc(priv, val);
        }

        public double Kp() {
            return (_Kp(priv));
        }

        public void Kp(double val) {
            _Kp(priv, val);
        }

        public int W() {
            return (_W(priv));
        }

        public void W(int val) {
            _W(priv, val);
        }

        public double PH() {
            return (_PH(priv));
        }

        public void PH(double val) {
            _PH(priv, val);
        }

        public int Add() {
            return (_Add(priv));
        }

        public void Add(int val) {
            _Add(priv, val);
        }

        public int bAdd() {
            return (_bAdd(priv));
        }

        public void bAdd(int val) {
            _bAdd(priv, val);
        }

        public int North() {
            return (_North(priv));
        }

        public void North(int val) {
            _North(priv, val);
        }

        public int East() {
            // This reads the field through the _Eath native pair, the same pair the setter uses.
            return (_Eath(priv));
        }

        public void East(int val) {
            _Eath(priv, val);
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        /**
         * Every native accessor is static and takes the handle explicitly, so it works on
         * whichever struct priv names.
         */
        private static native double _Ac(long priv);

        private static native void _Ac(long priv, double val);

        private static native int _Add(long priv);

        private static native void _Add(long priv, int val);

        private static native double _B1(long priv);

        private static native void _B1(long priv, double val);

        private static native double _B2(long priv);

        private static native void _B2(long priv, double val);

        private static native double _Bc(long priv);

        private static native void _Bc(long priv, double val);

        private static native double _Bf(long priv);

        private static native void _Bf(long priv, double val);

        private static native double _Bo(long priv);

        private static native void _Bo(long priv, double val);

        private static native double _Bp(long priv);

        private static native void _Bp(long priv, double val);

        private static native double _EC(long priv);

        private static native void _EC(long priv, double val);

        private static native double _EF(long priv);

        private static native void _EF(long priv, double val);

        private static native int _Eath(long priv);

        private static native void _Eath(long priv, int val);

        private static native double _FE(long priv);

        private static native void _FE(long priv, double val);

        private static native double _FN(long priv);

        private static native void _FN(long priv, double val);

        private static native double _Kc(long priv);

        private static native void _Kc(long priv, double val);

        private static native double _Ko(long priv);

        private static native void _Ko(long priv, double val);

        private static native double _Kp(long priv);

        private static native void _Kp(long priv, double val);

        private static native double _Lc(long priv);

        private static native void _Lc(long priv, double val);

        private static native double _Lf(long priv);

        private static native void _Lf(long priv, double val);

        private static native double _Li(long priv);

        private static native void _Li(long priv, double val);

        private static native double _Lo(long priv);

        private static native void _Lo(long priv, double val);

        private static native double _NC(long priv);

        private static native void _NC(long priv, double val);

        private static native double _NF(long priv);

        private static native void _NF(long priv, double val);

        private static native int _North(long priv);

        private static native void _North(long priv, int val);

        private static native double _PH(long priv);

        private static native void _PH(long priv, double val);

        private static native double _Rc(long priv);

        private static native void _Rc(long priv, double val);

        private static native int _W(long priv);

        private static native void _W(long priv, int val);

        private static native int _bAdd(long priv);

        private static native void _bAdd(long priv, int val);

    }

    /**
     * Wrapper over a native font description. Colors are converted between Android and common
     * color ints at this boundary.
     */
    public static class FONT_INFO {

        private long priv;
        private Object ref;

        public FONT_INFO() {
            this.priv = Construct();
        }

        public FONT_INFO(long iPriv) {
            // This adopts iPriv, which finalize later destroys. The same handle must not be
            // wrapped by two owning objects.
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        public FONT_INFO(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            if ((ref == null) && (0 != priv)) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        public long Priv() {
            return priv;
        }

        public Object Ref() {
            return ref;
        }

        public FONT_INFO clone() {
            // The copy becomes owned once ref is cleared, and its lifetime no longer depends on
            // this object.
            FONT_INFO res = new FONT_INFO(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double FontSize() {
            return (_FontSize(priv)); // FontSize
        }

        public void FontSize(double val) {
            _FontSize(priv, val); // FontSize
        }

        public double Angle() {
            return (_Angle(priv)); // 角度
        }

        public void Angle(double val) {
            _Angle(priv, val); // 角度
        }

        public int FontColor() {
            // The native struct stores colors in the common format. Both the getter and setter
            // convert, so callers only ever see Android color ints.
            return IESymbol_base.getAndroidColorFromCommonColor(_FontColor(priv)); // 字体颜色
        }

        public void FontColor(int val) {
            // The color is converted before storing so the native side keeps a single format.
            int iVal = IESymbol_base.convertAndroidColorToCommonColor(val);
            _FontColor(priv, iVal); // 字体颜色
        }

        public int BackColor() {
            // Converted the same way as FontColor, so callers see an Android color int.
            return IESymbol_base.getAndroidColorFromCommonColor(_BackColor(priv)); // 背景颜色
        }

        public void BackColor(int val) {
            // The color is converted before storing so the native side keeps a single format.
            int iVal = IESymbol_base.convertAndroidColorToCommonColor(val);
            _BackColor(priv, iVal); // 背景颜色
        }

        public int Transparent() {
            return (_Transparent(priv)); // 透明
        }

        public void Transparent(int val) {
            _Transparent(priv, val); // 透明
        }

        public int Bold() {
            return (_Bold(priv)); // 粗体
        }

        public void Bold(int val) {
            _Bold(priv, val); // 粗体
        }

        public int Italic() {
            return (_Italic(priv)); // 斜体
        }

        public void Italic(int val) {
            _Italic(priv, val); // 斜体
        }

        public int Underline() {
            return (_Underline(priv)); // 下划线
        }

        public void Underline(int val) {
            _Underline(priv, val); // 下划线
        }

        public int XOffset() {
            return (_XOffset(priv)); // X偏移
        }

        public void XOffset(int val) {
            _XOffset(priv, val); // X偏移
        }

        public int YOffset() {
            return (_YOffset(priv)); // Y偏移
        }

        public void YOffset(int val) {
            _YOffset(priv, val); // Y偏移
        }

        public String FontName() {
            return (_FontName(priv)); // 字体
        }

        public void FontName(String val) {
            // null is rejected here before it can reach the native setter.
            if (val == null) throw new IllegalArgumentException();
            _FontName(priv, val); // 字体
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        private static native double _Angle(long priv);

        private static native void _Angle(long priv, double val);

        private static native int _BackColor(long priv);

        private static native void _BackColor(long priv, int val);

        private static native int _Bold(long priv);

        private static native void _Bold(long priv, int val);

        private static native int _FontColor(long priv);

        private static native void _FontColor(long priv, int val);

        private static native String _FontName(long priv);

        private static native void _FontName(long priv, String val);

        private static native double _FontSize(long priv);

        private static native void _FontSize(long priv, double val);

        private static native int _Italic(long priv);

        private static native void _Italic(long priv, int val);

        private static native int _Transparent(long priv);

        private static native void _Transparent(long priv, int val);

        private static native int _Underline(long priv);

        private static native void _Underline(long priv, int val);

        private static native int _XOffset(long priv);

        private static native void _XOffset(long priv, int val);

        private static native int _YOffset(long priv);

        private static native void _YOffset(long priv, int val);
    }

}
