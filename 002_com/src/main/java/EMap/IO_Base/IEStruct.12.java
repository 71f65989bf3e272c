package EMap.IO_Base;

public class IEStruct {
    /**
     * Wraps a native struct through the handle priv. When ref is null, this object owns priv and
     * frees it in finalize. When ref is set, priv points into memory owned by ref, and ref is kept
     * so that owner stays reachable while this view is in use. The other classes here follow the
     * same rule.
     */
    public static class f32Rect {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native float _xmin(long priv);

        private static native void _xmin(long priv, float value);

        public float xmin() {
            return _xmin(this.priv);
        }

        public void xmin(float value) {
            _xmin(this.priv, value);
        }

        private static native float _ymin(long priv);

        private static native void _ymin(long priv, float value);

        public float ymin() {
            return _ymin(this.priv);
        }

        public void ymin(float value) {
            _ymin(this.priv, value);
        }

        private static native float _xmax(long priv);

        private static native void _xmax(long priv, float value);

        public float xmax() {
            return _xmax(this.priv);
        }

        public void xmax(float value) {
            _xmax(this.priv, value);
        }

        private static native float _ymax(long priv);

        private static native void _ymax(long priv, float value);

        public float ymax() {
            return _ymax(this.priv);
        }

        public void ymax(float value) {
            _ymax(this.priv, value);
        }

        public f32Rect() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public f32Rect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        /**
         * Creates a borrowed view: priv stays owned by ref and is never destroyed here. Both
         * arguments must be non-zero and non-null.
         */
        public f32Rect(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * The fresh Clone is first passed with this as ref only to satisfy the borrowed-view
         * constructor. Clearing ref afterwards makes the copy own it, so finalize will free it.
         */
        public f32Rect clone() {
            f32Rect copy = new f32Rect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        /**
         * Only an owning wrapper (ref null) destroys priv. Zeroing priv afterwards makes a second
         * finalize call a no-op rather than a second Destruct.
         */
        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class f643Point {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _x(long priv);

        private static native void _x(long priv, double value);

        public double x() {
            return _x(this.priv);
        }

        public void x(double value) {
            _x(this.priv, value);
        }

        private static native double _y(long priv);

        private static native void _y(long priv, double value);

        public double y() {
            return _y(this.priv);
        }

        public void y(double value) {
            _y(this.priv, value);
        }

        private static native double _z(long priv);

        private static native void _z(long priv, double value);

        public double z() {
            return _z(this.priv);
        }

        public void z(double value) {
            _z(this.priv, value);
        }

        public f643Point() {
            this.priv = Construct();
        }

        /**
         * Unlike f64Point, this adopts priv without cloning and leaves ref null, so finalize will
         * Destruct it. The caller hands over the native struct and must not free or reuse it.
         */
        public f643Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = priv;
                this.ref = null;
            }
        }

        public f643Point(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f643Point clone() {
            f643Point copy = new f643Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class f64Point {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _x(long priv);

        private static native void _x(long priv, double value);

        public double x() {
            return _x(this.priv);
        }

        public void x(double value) {
            _x(this.priv, value);
        }

        private static native double _y(long priv);

        private static native void _y(long priv, double value);

        public double y() {
            return _y(this.priv);
        }

        public void y(double value) {
            _y(this.priv, value);
        }

        public f64Point() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public f64Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public f64Point(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f64Point clone() {
            f64Point copy = new f64Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class f64Rect {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _xmin(long priv);

        private static native void _xmin(long priv, double value);

        public double xmin() {
            return _xmin(this.priv);
        }

        public void xmin(double value) {
            _xmin(this.priv, value);
        }

        private static native double _ymin(long priv);

        private static native void _ymin(long priv, double value);

        public double ymin() {
            return _ymin(this.priv);
        }

        public void ymin(double value) {
            _ymin(this.priv, value);
        }

        private static native double _xmax(long priv);

        private static native void _xmax(long priv, double value);

        public double xmax() {
            return _xmax(this.priv);
        }

        public void xmax(double value) {
            _xmax(this.priv, value);
        }

        private static native double _ymax(long priv);

        private static native void _ymax(long priv, double value);

        public double ymax() {
            return _ymax(this.priv);
        }

        public void ymax(double value) {
            _ymax(this.priv, value);
        }

        public f64Rect() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public f64Rect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public f64Rect(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f64Rect clone() {
            f64Rect copy = new f64Rect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class l3Point {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            return _x(this.priv);
        }

        public void x(int value) {
            _x(this.priv, value);
        }

        private static native int _y(long priv);

        private static native void _y(long priv, int value);

        public int y() {
            return _y(this.priv);
        }

        public void y(int value) {
            _y(this.priv, value);
        }

        private static native int _z(long priv);

        private static native void _z(long priv, int value);

        public int z() {
            return _z(this.priv);
        }

        public void z(int value) {
            _z(this.priv, value);
        }

        public l3Point() {
            this.priv = Construct();
        }

        /**
         * Adopts priv without cloning and leaves ref null, so this wrapper takes over the native
         * struct and finalize will Destruct it.
         */
        public l3Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = priv;
                this.ref = null;
            }
        }

        public l3Point(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public l3Point clone() {
            l3Point copy = new l3Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class l4Point {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            return _x(this.priv);
        }

        public void x(int value) {
            _x(this.priv, value);
        }

        private static native int _y(long priv);

        private static native void _y(long priv, int value);

        public int y() {
            return _y(this.priv);
        }

        public void y(int value) {
            _y(this.priv, value);
        }

        private static native int _z(long priv);

        private static native void _z(long priv, int value);

        public int z() {
            return _z(this.priv);
        }

        public void z(int value) {
            _z(this.priv, value);
        }

        private static native int _p(long priv);

        private static native void _p(long priv, int value);

        public int p() {
            return _p(this.priv);
        }

        public void p(int value) {
            _p(this.priv, value);
        }

        public l4Point() {
            this.priv = Construct();
        }

        /**
         * Adopts priv without cloning and leaves ref null, so this wrapper takes over the native
         * struct and finalize will Destruct it.
         */
        public l4Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = priv;
                this.ref = null;
            }
        }

        public l4Point(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public l4Point clone() {
            l4Point copy = new l4Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        /**
         * Only x and y go through the native conversion, with p passed as a separate value, and
         * the result is read back from fpoint. z is not converted there; it is divided by zfactor
         * instead, so z 1500 with zfactor 1000 gives 1.5. The division is in double, so a zfactor
         * of 0 yields Infinity or NaN rather than an exception.
         */
        public f643Point toFPoint(int eEdRasterSrsType, int zfactor) {
            lPoint point = new lPoint();
            point.x(this.x());
            point.y(this.y());
            // fpoint receives the converted coordinates from the native call, so it must be a
            // fresh owning struct.
            f64Point fpoint = new f64Point();
            _ed2_convert_point_ltof64(eEdRasterSrsType, point.Priv(), this.p(), fpoint.Priv());
            f643Point res = new f643Point();
            res.x(fpoint.x());
            res.y(fpoint.y());
            res.z(1.0 * (double) this.z() / (double) zfactor);
            return res;
        }

        /**
         * The native call fills pix and pPValue[0] from the x/y of point. p is stored first, then
         * x and y. z is scaled on its own: 1.2345 * 1000 = 1234.5 is cast to 1234, since the int
         * cast truncates toward zero. Out-of-range products saturate at the int bounds, and NaN
         * becomes 0.
         */
        public void fromFPoint(f643Point point, int eEdRasterSrsType, int convertMode, int zfactor) {
            f64Point fpoint = new f64Point();
            fpoint.x(point.x());
            fpoint.y(point.y());
            // pix and pPValue serve as output targets for the native conversion; pPValue needs at
            // least one slot.
            lPoint pix = new lPoint();
            int[] pPValue = new int[1];
            _ed2_convert_point_f64tol_ex1(convertMode, eEdRasterSrsType, fpoint.Priv(), pix.Priv(), pPValue);
            this.p(pPValue[0]);
            this.x(pix.x());
            this.y(pix.y());
            this.z((int) (point.z() * (double) zfactor));
        }

        /**
         * Passes straight through to the native call and uses none of this point's fields. The
         * result is written to pPValue[0].
         */
        public int getPvalue(int param1, int param2, int param3, int[] pPValue) {
            return _ed2_get_pvalue(param1, param2, param3, pPValue);
        }

        private static native int _ed2_convert_point_ltof64(int srsType, long point, int pValue, long result);

        private static native int _ed2_convert_point_f64tol_ex1(int mode, int srsType, long point, long result, int[] pValue);

        private static native int _ed2_get_pvalue(int param1, int param2, int param3, int[] pValue);
    }

    public static class lPoint {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            return _x(this.priv);
        }

        public void x(int value) {
            _x(this.priv, value);
        }

        private static native int _y(long priv);

        private static native void _y(long priv, int value);

        public int y() {
            return _y(this.priv);
        }

        public void y(int value) {
            _y(this.priv, value);
        }

        public lPoint() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public lPoint(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public lPoint(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public lPoint clone() {
            lPoint copy = new lPoint(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class lRect {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _xmin(long priv);

        private static native void _xmin(long priv, int value);

        public int xmin() {
            return _xmin(this.priv);
        }

        public void xmin(int value) {
            _xmin(this.priv, value);
        }

        private static native int _ymin(long priv);

        private static native void _ymin(long priv, int value);

        public int ymin() {
            return _ymin(this.priv);
        }

        public void ymin(int value) {
            _ymin(this.priv, value);
        }

        private static native int _xmax(long priv);

        private static native void _xmax(long priv, int value);

        public int xmax() {
            return _xmax(this.priv);
        }

        public void xmax(int value) {
            _xmax(this.priv, value);
        }

        private static native int _ymax(long priv);

        private static native void _ymax(long priv, int value);

        public int ymax() {
            return _ymax(this.priv);
        }

        public void ymax(int value) {
            _ymax(this.priv, value);
        }

        public lRect() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public lRect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public lRect(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public lRect clone() {
            lRect copy = new lRect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }

        /**
         * Swaps each axis independently when min exceeds max, so xmin 5 and xmax 2 become 2 and 5.
         * Equal values are left as they are. iTmp is read before the comparison so the old min
         * survives the overwrite.
         */
        public void E_NormalizeRect() {
            int iTmp = this.xmin();
            if (this.xmin() > this.xmax()) {
                this.xmin(this.xmax());
                this.xmax(iTmp);
            }

            iTmp = this.ymin();
            if (this.ymin() > this.ymax()) {
                this.ymin(this.ymax());
                this.ymax(iTmp);
            }

        }

        /**
         * All four edges are inclusive, and the test assumes a normalized rect. On an inverted
         * rect it is always false.
         */
        public boolean E_PtInRect(int x, int y) {
            return x >= this.xmin() && x <= this.xmax() && y >= this.ymin() && y <= this.ymax();
        }

        /**
         * True when this rect lies inside rect, edges inclusive, so two equal rects cover each
         * other.
         */
        public boolean E_IsCovered(lRect rect) {
            return this.xmin() >= rect.xmin() && this.ymin() >= rect.ymin() && this.xmax() <= rect.xmax() && this.ymax() <= rect.ymax();
        }

        /**
         * This writes the overlap of r1 and r2 into this rect even when they do not overlap. For
         * (0,0,10,10) and (5,5,20,20) it stores (5,5,10,10) and returns true. For (0,0,2,2) and
         * (5,5,8,8) it stores the inverted (5,5,2,2) and returns false. Rects that only share an
         * edge count as intersecting. This may be r1 or r2, because each line reads only the field
         * it then writes.
         */
        public boolean E_IntersectRect(lRect r1, lRect r2) {
            this.xmin(r1.xmin() > r2.xmin() ? r1.xmin() : r2.xmin());
            this.ymin(r1.ymin() > r2.ymin() ? r1.ymin() : r2.ymin());
            this.xmax(r1.xmax() < r2.xmax() ? r1.xmax() : r2.xmax());
            this.ymax(r1.ymax() < r2.ymax() ? r1.ymax() : r2.ymax());
            return this.xmin() <= this.xmax() && this.ymin() <= this.ymax();
        }
    }

    public static class lTest
    {
       private long priv;
       private Object ref;
       public lTest()
       {priv = Construct();}
       
       /**
        * Adopts priv without cloning and leaves ref null, so this wrapper takes over the native
        * struct and finalize will Destruct it.
        */
       public lTest(long priv)
       {if(priv == 0)throw new IllegalArgumentException();
        this.priv = priv;
        this.ref = null;}
       
       public lTest(Object ref, long priv)
       {if(0 == priv || null == ref)throw new IllegalArgumentException();
        this.priv = priv;
        this.ref = ref;}
       
       public lTest clone()
       {lTest clone = new lTest(this, Clone(priv));
        clone.ref = null;
        return clone;}
       
       protected void finalize()
       {if(ref == null && 0 != priv)Destruct(priv);
        priv = 0;
        ref = null;}
       
       public long Priv()
       {return priv;}
       
       public Object Ref()
       {return ref;}
       
       private native static void Destruct(long priv);
       private native static long Construct();
       private native static long Clone(long priv);
       
          public int x()
          {return _x(priv);}
          
          public void x(int value)
          {_x(priv, value);}
          
          public int[] array()
          {return _arrayARRAY18(priv);}
          
          /**
           * At least 18 entries are required, and a longer array is accepted. A null array throws
           * NullPointerException at the length check.
           */
          public void array(int[] value)
          {if(value.length < 18)throw new IllegalArgumentException();
           _arrayARRAY18(priv, value);}
          
          /**
           * Returns a view into this struct's own memory, with this as ref. Writes through it
           * change this struct, and the view must not outlive the need for this object.
           */
          public lPoint pt()
          {return new lPoint(this, _ptTCURTS(priv));}
          
          /**
           * A value whose Ref is this already lives inside this struct, so nothing is written. A
           * null value throws NullPointerException here.
           */
          public void pt(lPoint value)
          {if(value.Ref() == this)return;
           _ptTCURTS(priv, value.Priv());}
          
          /**
           * Each returned element is a borrowed view into this struct, not a copy. The array
           * length is whatever the native side returns.
           */
          public lPoint[] pts()
          {long[] tl = _ptsYARRA16(priv);
           lPoint[] tj = new lPoint[tl.length];
           for(int ti = 0; ti < tl.length; ti++)tj[ti] = new lPoint(this, tl[ti]);
           return tj;}
          
          /**
           * Only indices 0 to 15 are accepted; the range check follows the same-owner early
           * return, so a view of this with any index is silently ignored.
           */
          public void pts(int index, lPoint value)
          {if(value.Ref() == this)return;
           if(index < 0 || index >= 16)throw new IllegalArgumentException();
           _ptsYARRA16(priv, index, value.Priv());}
          private native static int _x(long priv);
          private native static void _x(long priv, int x);
          private native static int[] _arrayARRAY18(long priv);
          private native static void _arrayARRAY18(long priv, int[] arrayARRAY);
          private native static long _ptTCURTS(long priv);
          private native static void _ptTCURTS(long priv, long ptTCURTS);
          private native static long[] _ptsYARRA16(long priv);
          private native static void _ptsYARRA16(long priv, int i, long ptsYTARRA);}

    public static class s3Point {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native short _x(long priv);

        private static native void _x(long priv, short value);

        public short x() {
            return _x(this.priv);
        }

        public void x(short value) {
            _x(this.priv, value);
        }

        private static native short _y(long priv);

        private static native void _y(long priv, short value);

        public short y() {
            return _y(this.priv);
        }

        public void y(short value) {
            _y(this.priv, value);
        }

        private static native short _z(long priv);

        private static native void _z(long priv, short value);

        public short z() {
            return _z(this.priv);
        }

        public void z(short value) {
            _z(this.priv, value);
        }

        public s3Point() {
            this.priv = Construct();
        }

        /**
         * Adopts priv without cloning and leaves ref null, so this wrapper takes over the native
         * struct and finalize will Destruct it.
         */
        public s3Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = priv;
                this.ref = null;
            }
        }

        public s3Point(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public s3Point clone() {
            s3Point copy = new s3Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }

    public static class sPoint {
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native short _x(long priv);

        private static native void _x(long priv, short value);

        public short x() {
            return _x(this.priv);
        }

        public void x(short value) {
            _x(this.priv, value);
        }

        private static native short _y(long priv);

        private static native void _y(long priv, short value);

        public short y() {
            return _y(this.priv);
        }

        public void y(short value) {
            _y(this.priv, value);
        }

        public sPoint() {
            this.priv = Construct();
        }

        /**
         * Copies the struct at priv, so the caller keeps its original and this wrapper owns only
         * the copy.
         */
        public sPoint(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public sPoint(Object ref, long priv) {
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public sPoint clone() {
            sPoint copy = new sPoint(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            if (this.ref == null && 0L != this.priv) {
                Destruct(this.priv);
            }

            this.priv = 0L;
            this.ref = null;
        }

        public long Priv() {
            return this.priv;
        }

        public Object Ref() {
            return this.ref;
        }
    }
}
