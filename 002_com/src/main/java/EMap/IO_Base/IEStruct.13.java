package EMap.IO_Base;
import EMap.IO_GisDB.IEGisDB_Base;

/**
 * Wrappers over native structs. Each one holds a native address in priv. A null ref means the
 * wrapper owns that memory; a non-null ref means it borrows memory that ref's object owns.
 */
public class IEStruct {

    public static class sRect {

        /**
         * Never 0 after a constructor that takes an address, since those reject zero.
         */
        private long priv;
        private Object ref;

        public short xmin() {
            return this._xmin(this.priv);
        }

        public void xmin(short value) {
            this._xmin(this.priv, value);
        }

        public short ymin() {
            return this._ymin(this.priv);
        }

        public void ymin(short value) {
            this._ymin(this.priv, value);
        }

        public short xmax() {
            return this._xmax(this.priv);
        }

        public void xmax(short value) {
            this._xmax(this.priv, value);
        }

        public short ymax() {
            return this._ymax(this.priv);
        }

        public void ymax(short value) {
            this._ymax(this.priv, value);
        }

        public sRect() {
            this.priv = this.Construct();
        }

        public sRect(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // This constructor copies the given block, so the caller keeps ownership of _priv and
            // this wrapper frees only its copy.
            this.priv = this.Clone(_priv);
            this.ref = null;
        }

        public sRect(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            // The block is borrowed. Holding the parent keeps it reachable, so its finalize cannot
            // free the block while this view is still in use.
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public sRect clone() {
            // Passing this as the parent gets past the two-argument constructor's non-null check.
            // Clearing ref next turns the copy into an owner, so it frees its own cloned block and
            // never touches the original.
            sRect instance = new sRect(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            // Only an owning wrapper (ref null) frees the native block. A wrapper with a parent
            // only views memory the parent frees, so destructing here would free that memory
            // twice. Zeroing priv and ref afterwards turns any later finalize call into a no-op.
            if (null == this.ref && 0 != this.priv) {
                this.Destruct(this.priv);
            }
            this.priv = 0;
            this.ref = null;
        }

        /**
         * The raw address stays valid only while this wrapper, or the parent it borrows from, is
         * reachable. It reads 0 after finalize.
         */
        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        private static native long Clone(long _priv);

        private static native long Construct();

        private static native void Destruct(long _priv);

        private static native short _xmax(long _priv);

        private static native void _xmax(long _priv, short _value);

        private static native short _xmin(long _priv);

        private static native void _xmin(long _priv, short _value);

        private static native short _ymax(long _priv);

        private static native void _ymax(long _priv, short _value);

        private static native short _ymin(long _priv);

        private static native void _ymin(long _priv, short _value);
    }

    public static class shp_module {

        private long priv;
        private Object ref;

        public int nFileSize() {
            return this._nFileSize(this.priv);
        }

        public void nFileSize(int value) {
            this._nFileSize(this.priv, value);
        }

        public int nRecords() {
            return this._nRecords(this.priv);
        }

        public void nRecords(int value) {
            this._nRecords(this.priv, value);
        }

        public int nMaxRecords() {
            return this._nMaxRecords(this.priv);
        }

        public void nMaxRecords(int value) {
            this._nMaxRecords(this.priv, value);
        }

        public int[] panRecOffset() {
            return this._panRecOffset(this.priv);
        }

        public void panRecOffset(int[] value) {
            // Null is rejected here instead of being passed to the native setter.
            if (null == value) {
                throw new IllegalArgumentException();
            }
            this._panRecOffset(this.priv, value);
        }

        public int[] panRecSize() {
            return this._panRecSize(this.priv);
        }

        public void panRecSize(int[] value) {
            if (null == value) {
                throw new IllegalArgumentException();
            }
            this._panRecSize(this.priv, value);
        }

        public double[] adBoundsMin() {
            return this._adBoundsMinARRAY4(this.priv);
        }

        public void adBoundsMin(double[] value) {
            // Arrays shorter than four elements are rejected before the native call. Longer arrays
            // are passed whole.
            if (null == value || value.length < 4) {
                throw new IllegalArgumentException();
            }
            this._adBoundsMinARRAY4(this.priv, value);
        }

        public double[] adBoundsMax() {
            return this._adBoundsMaxARRAY4(this.priv);
        }

        public void adBoundsMax(double[] value) {
            // Same four-element minimum as adBoundsMin.
            if (null == value || value.length < 4) {
                throw new IllegalArgumentException();
            }
            this._adBoundsMaxARRAY4(this.priv, value);
        }

        public int bUpdated() {
            return this._bUpdated(this.priv);
        }

        public void bUpdated(int value) {
            this._bUpdated(this.priv, value);
        }

        public int nBufSize() {
            return this._nBufSize(this.priv);
        }

        public void nBufSize(int value) {
            this._nBufSize(this.priv, value);
        }

        public double precision() {
            return this._precision(this.priv);
        }

        public void precision(double value) {
            this._precision(this.priv, value);
        }

        public lPoint ShpGetPoint(int index) {
            // A zero address means there is no point and yields null. A non-zero point wraps this
            // module as its parent, so the point is borrowed and the module stays reachable while
            // it is used.
            long point = this._shpGetPoint(index);
            return point != 0 ? new lPoint(this, point) : null;
        }

        public shp_module() {
            this.priv = this.Construct();
        }

        public shp_module(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Unlike sRect(long), this constructor takes _priv without copying and leaves ref
            // null, so finalize will destruct that block. The caller must not free it or give it
            // to another owning wrapper.
            this.priv = _priv;
            this.ref = null;
        }

        public shp_module(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public shp_module clone() {
            shp_module instance = new shp_module(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            if (null == this.ref && 0 != this.priv) {
                this.Destruct(this.priv);
            }
            this.priv = 0;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        private static native long Clone(long _priv);

        private static native long Construct();

        private static native void Destruct(long _priv);

        private static native void _adBoundsMaxARRAY4(long _priv, double[] _double);

        private static native double[] _adBoundsMaxARRAY4(long _priv);

        private static native void _adBoundsMinARRAY4(long _priv, double[] _double);

        private static native double[] _adBoundsMinARRAY4(long _priv);

        private static native int _bUpdated(long _priv);

        private static native void _bUpdated(long _priv, int _int);

        private static native int _nBufSize(long _priv);

        private static native void _nBufSize(long _priv, int _int);

        private static native int _nFileSize(long _priv);

        private static native void _nFileSize(long _priv, int _int);

        private static native int _nMaxRecords(long _priv);

        private static native void _nMaxRecords(long _priv, int _int);

        private static native int _nRecords(long _priv);

        private static native void _nRecords(long _priv, int _int);

        private static native void _panRecOffset(long _priv, int[] _int);

        private static native int[] _panRecOffset(long _priv);

        private static native void _panRecSize(long _priv, int[] _int);

        private static native int[] _panRecSize(long _priv);

        private static native double _precision(long _priv);

        private static native void _precision(long _priv, double _double);

        private static native long _shpGetPoint(int _index);
    }

    public static class web_module {

        private long priv;
        private Object ref;

        public int minzoom() {
            return this._minzoom(this.priv);
        }

        public int maxzoom() {
            return this._maxzoom(this.priv);
        }

        /**
         * The native int is mapped through fromInt. Neither this field nor company, minzoom or
         * maxzoom has a public setter in this wrapper.
         */
        public IEGisDB_Base.E_WEB_TYPE title_type() {
            return IEGisDB_Base.E_WEB_TYPE.fromInt(this._title_type(this.priv));
        }

        public IEGisDB_Base.E_WEB_COMPANY company() {
            return IEGisDB_Base.E_WEB_COMPANY.fromInt(this._company(this.priv));
        }

        public int state() {
            return this._state(this.priv);
        }

        public void state(int value) {
            this._state(this.priv, value);
        }

        public byte ready() {
            return this._ready(this.priv);
        }

        public void ready(byte value) {
            this._ready(this.priv, value);
        }

        public int tile_size() {
            return this._tile_size(this.priv);
        }

        public void tile_size(int value) {
            this._tile_size(this.priv, value);
        }

        public web_module() {
            this.priv = this.Construct();
        }

        public web_module(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Takes ownership of _priv without copying it, and finalize destructs it later.
            this.priv = _priv;
            this.ref = null;
        }

        public web_module(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public web_module clone() {
            web_module instance = new web_module(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            if (null == this.ref && 0 != this.priv) {
                this.Destruct(this.priv);
            }
            this.priv = 0;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        private static native long Clone(long _priv);

        private static native long Construct();

        private static native void Destruct(long _priv);

        private static native int _company(long _priv);

        private static native void _company(long _priv, int _int);

        private static native int _maxzoom(long _priv);

        private static native int _minzoom(long _priv);

        private static native byte _ready(long _priv);

        private static native void _ready(long _priv, byte _byte);

        private static native int _state(long _priv);

        private static native void _state(long _priv, int _int);

        private static native int _tile_size(long _priv);

        private static native void _tile_size(long _priv, int _int);

        private static native int _title_type(long _priv);
    }

    public static class web_url {

        private long priv;
        private Object ref;

        public int x() {
            return this._x(this.priv);
        }

        public int y() {
            return this._y(this.priv);
        }

        public String url1() {
            return this._url1(this.priv);
        }

        public String url2() {
            return this._url2(this.priv);
        }

        public int state() {
            return this._state(this.priv);
        }

        public web_url() {
            this.priv = this.Construct();
        }

        public web_url(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Takes ownership of _priv without copying it, and finalize destructs it later.
            this.priv = _priv;
            this.ref = null;
        }

        public web_url(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public web_url clone() {
            web_url instance = new web_url(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            if (null == this.ref && 0 != this.priv) {
                this.Destruct(this.priv);
            }
            this.priv = 0;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        private static native long Clone(long _priv);

        private static native long Construct();

        private static native void Destruct(long _priv);

        private static native int _state(long _priv);

        private static native String _url1(long _priv);

        private static native String _url2(long _priv);

        private static native int _x(long _priv);

        private static native int _y(long _priv);
    }
}
