package EMap.IO_Base;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_Map.IELayerVector;

/**
 * 实现一些自定义的结构体,负责内存的维护
 */
public class IEStruct {

	/**
	 * Wraps a native line-info struct through the handle in priv. A null ref means this object
	 * owns the struct and frees it in finalize. A non-null ref means it is a view into memory
	 * owned elsewhere, and holding ref keeps that owner reachable.
	 */
	public static class LIN_INFO {
		private long priv;
		private Object ref;

		private static native void _lin_class(long priv, int lin_class);

		private static native int _lin_class(long priv);

		private static native void _lin_no(long priv, int lin_no);

		private static native int _lin_no(long priv);

		private static native void _f_lin_no(long priv, int f_lin_no);

		private static native int _f_lin_no(long priv);

		private static native void _width(long priv, float width);

		private static native float _width(long priv);

		private static native void _color(long priv, int priv_color);

		private static native int _color(long priv);

		private static native void _f_color(long priv, int fillcolor);

		private static native int _f_color(long priv);

		private static native void _mode(long priv, int mode);

		private static native int _mode(long priv);

		private static native void _x_scale(long priv, float win);

		private static native float _x_scale(long priv);

		private static native void _y_scale(long priv, float win);

		private static native float _y_scale(long priv);

		private static native void _rectTCURTS(long priv, long rect);

		private static native long _rectTCURTS(long priv);

		private static native void _layer(long priv, int layer_no);

		private static native int _layer(long priv);

		private static native void _res0(long priv, int res0);

		private static native int _res0(long priv);

		private static native void _res1(long priv, int res1);

		private static native int _res1(long priv);
		/**
		 * Accessors pass priv straight to native code without checking it for zero, so they must
		 * not be used once finalize has run.
		 */
		public int lin_class(){return _lin_class(priv);}
		public void lin_class(int v){_lin_class(priv,v);}

		public int lin_no(){return _lin_no(priv);}
		public void lin_no(int v){_lin_no(priv,v);}
		public int f_lin_no(){return _f_lin_no(priv);}
		public void f_lin_no(int v){_f_lin_no(priv,v);}
		public float width(){return _width(priv);}
		public void width(float v){_width(priv,v);}
		public int color(){return _color(priv);}
		public void color(int v){_color(priv,v);}
		public int f_color(){return _f_color(priv);}
		public void f_color(int v){_f_color(priv,v);}
		public int mode(){return _mode(priv);}
		public void mode(int v){_mode(priv,v);}

		public float x_scale(){return _x_scale(priv);}
		public void x_scale(float v){_x_scale(priv,v);}
		public float y_scale(){return _y_scale(priv);}
		public void y_scale(float v){_y_scale(priv,v);}

		/**
		 * The returned rectangle is a view into this struct's rect field, with this as its ref. It
		 * is not freed on its own, and it keeps this struct alive for as long as it is reachable.
		 */
		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		/**
		 * This skips the copy when v is already a view into this struct, so the field is never
		 * written onto itself. A null v throws NullPointerException.
		 */
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int layer(){return _layer(priv);}
		public void layer(int v){_layer(priv,v);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		/**
		 * This allocates a new native struct. ref stays null, so this object owns it and finalize
		 * destroys it.
		 */
		public LIN_INFO() {
			priv = Construct();
		}

		/**
		 * This adopts an existing handle. From now on finalize frees it, so the caller must not
		 * free it or hand it to another owner.
		 */
		public LIN_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		/**
		 * This builds a borrowed view. Both arguments must be set, and finalize leaves the handle
		 * alone.
		 */
		public LIN_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public LIN_INFO clone() {
			// The copy is first built as a view of this only to pass the constructor's non-null
			// check. ref is cleared right after, so the clone owns the copied struct and frees it.
			LIN_INFO retR = new LIN_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		/**
		 * Only owners destroy their handle. priv is zeroed afterwards, so a second call cannot
		 * free it again.
		 */
		protected void finalize() {
			if (null == ref && 0 != priv) {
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

		private static native long Construct();

		private static native long Clone(long pa_Priv);

		private static native void Destruct(long pa_Priv);
	}

	/**
	 * This holds a native handle but has no finalize, so it never frees priv.
	 */
	public static class Layer_FeatureSet {
		private long priv;
		private Object ref;

		public IELayerVector getLayer() {
			// The layer is built from the bare handle, with no back-reference to this object.
			return (priv != 0) ? new IELayerVector(_GetLayer(priv)) : null;
		}

		public IEFeatureSet getFeatureSet() {
			// The feature set gets this as its ref, which keeps this object reachable while the
			// set is in use.
			return (priv != 0) ? new IEFeatureSet(this,
					_GetFeatureSet(priv)) : null;
		}

		public Layer_FeatureSet(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		private static native long _GetLayer(long pa_Priv);

		private static native long _GetFeatureSet(long pa_Priv);
	}

	/**
	 * This has the same ownership rules as LIN_INFO: a null ref means it owns the handle, and a
	 * non-null ref means it borrows it.
	 */
	public static class NOTE_INFO {
		private long priv;
		private Object ref;

		private static native void _font_type(long priv, int font_type);

		private static native int _font_type(long priv);

		private static native void _font_no(long priv, int font_no);

		private static native int _font_no(long priv);

		private static native void _height(long priv, float height);

		private static native float _height(long priv);

		private static native void _width(long priv, float width);

		private static native float _width(long priv);

		private static native void _angle(long priv, float angle);

		private static native float _angle(long priv);

		private static native void _space(long priv, float space);

		private static native float _space(long priv);

		private static native void _row_space(long priv, float row_space);

		private static native float _row_space(long priv);

		private static native void _mode(long priv, int mode);

		private static native int _mode(long priv);

		private static native void _orient(long priv, int orient);

		private static native int _orient(long priv);

		private static native void _dx(long priv, float dx);

		private static native float _dx(long priv);

		private static native void _dy(long priv, float dy);

		private static native float _dy(long priv);
		public int font_type(){return _font_type(priv);}
		public void font_type(int v){_font_type(priv,v);}
		public int font_no(){return _font_no(priv);}
		public void font_no(int v){_font_no(priv,v);}
		public float height(){return _height(priv);}
		public void height(float v){_height(priv,v);}
		public float width(){return _width(priv);}
		public void width(float v){_width(priv,v);}
		public float angle(){return _angle(priv);}
		public void angle(float v){_angle(priv,v);}
		public float space(){return _space(priv);}
		public void space(float v){_space(priv,v);}
		public float row_space(){return _row_space(priv);}
		public void row_space(float v){_row_space(priv,v);}
		public int mode(){return _mode(priv);}
		public void mode(int v){_mode(priv,v);}
		public int orient(){return _orient(priv);}
		public void orient(int v){_orient(priv,v);}
		public float dx(){return _dx(priv);}
		public void dx(float v){_dx(priv,v);}
		public float dy(){return _dy(priv);}
		public void dy(float v){_dy(priv,v);}

		public NOTE_INFO() {
			priv = Construct();
		}

		public NOTE_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		public NOTE_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * The clone owns its copy once ref is cleared.
		 */
		public NOTE_INFO clone() {
			NOTE_INFO retR = new NOTE_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			if (null == ref && 0 != priv) {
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

		private static native long Construct();

		private static native long Clone(long pa_Priv);

		private static native void Destruct(long pa_Priv);
	}

	/**
	 * This has the same ownership rules as LIN_INFO. rect() also returns a view that keeps this
	 * struct alive.
	 */
	public static class PNT_INFO {
		private long priv;
		private Object ref;

		private static native void _sub_no(long priv, int sub_no);

		private static native int _sub_no(long priv);

		private static native void _width(long priv, float width);

		private static native float _width(long priv);

		private static native void _height(long priv, float height);

		private static native float _height(long priv);

		private static native void _angle(long priv, float angle);

		private static native float _angle(long priv);

		private static native void _color(long priv, int priv_color);

		private static native int _color(long priv);

		private static native void _f_color(long priv, int f_color);

		private static native int _f_color(long priv);

		private static native void _pen_width(long priv, float pen_width);

		private static native float _pen_width(long priv);

		private static native void _mode(long priv, int mode);

		private static native int _mode(long priv);

		private static native void _dx(long priv, float dx);

		private static native float _dx(long priv);

		private static native void _dy(long priv, float dy);

		private static native float _dy(long priv);

		private static native void _lin_no(long priv, int lin_no);

		private static native int _lin_no(long priv);

		private static native void _layer(long priv, int layer);

		private static native int _layer(long priv);

		private static native void _rectTCURTS(long priv, long rect);

		private static native long _rectTCURTS(long priv);

		private static native void _res0(long priv, int res0);

		private static native int _res0(long priv);

		private static native void _res1(long priv, int res1);

		private static native int _res1(long priv);
		public int sub_no(){return _sub_no(priv);}
		public void sub_no(int v){_sub_no(priv,v);}
		public float width(){return _width(priv);}
		public void width(float v){_width(priv,v);}
		public float height(){return _height(priv);}
		public void height(float v){_height(priv,v);}
		public float angle(){return _angle(priv);}
		public void angle(float v){_angle(priv,v);}
		public int color(){return _color(priv);}
		public void color(int v){_color(priv,v);}
		public int f_color(){return _f_color(priv);}
		public void f_color(int v){_f_color(priv,v);}
		public float pen_width(){return _pen_width(priv);}
		public void pen_width(float v){_pen_width(priv,v);}
		public int mode(){return _mode(priv);}
		public void mode(int v){_mode(priv,v);}
		public float dx(){return _dx(priv);}
		public void dx(float v){_dx(priv,v);}
		public float dy(){return _dy(priv);}
		public void dy(float v){_dy(priv,v);}
		public int lin_no(){return _lin_no(priv);}
		public void lin_no(int v){_lin_no(priv,v);}
		public int layer(){return _layer(priv);}
		public void layer(int v){_layer(priv,v);}
		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		public PNT_INFO() {
			priv = Construct();
		}

		public PNT_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		public PNT_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public PNT_INFO clone() {
			PNT_INFO retR = new PNT_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			if (null == ref && 0 != priv) {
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

		private static native long Construct();

		private static native long Clone(long pa_Priv);

		private static native void Destruct(long pa_Priv);
	}

	/**
	 * This is an opaque native value with the same owner and borrower rules as LIN_INFO.
	 */
	public static class Pointer {
		private long priv;
		private Object ref;

		public Pointer() {
			priv = Construct();
		}

		/**
		 * Unlike the LIN_INFO long constructor, this copies the source and owns only the copy. The
		 * caller keeps its own handle.
		 */
		public Pointer(long pa_Src) {
			if (pa_Src == 0) {
				throw new IllegalArgumentException();
			}
			priv = Clone(pa_Src);
			ref = null;
		}

		public Pointer(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public Pointer clone() {
			Pointer retR = new Pointer(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			if (null == ref && 0 != priv) {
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

		private static native long Construct();

		private static native long Clone(long pa_Priv);

		private static native void Destruct(long pa_Priv);
	}

	/**
	 * This does not free priv. The objects it returns borrow from it through this as their ref.
	 */
	public static class QueryHit_Layer_Feature {
		private long priv;
		private Object ref;

		public IELayerVector getLayer() {
			if (priv != 0) {
				long tmpPriv = _GetLayer(priv);
				// A zero handle from native code means there is no result, so callers get null
				// rather than a wrapper.
				if (0 != tmpPriv) {
					return new IELayerVector(this, tmpPriv);
				}
			}
			return null;
		}

		public IEFeature getFeature() {
			if (priv != 0) {
				long tmpPriv = _GetFeature(priv);
				if (0 != tmpPriv) {
					return new IEFeature(this, tmpPriv);
				}
			}
			return null;
		}

		public QueryHit_Layer_Feature(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		private static native long _GetLayer(long pa_Priv);

		private static native long _GetFeature(long pa_Priv);
	}

	/**
	 * This does not free priv, and it holds one feature-set result per layer.
	 */
	public static class QueryRect_Layer_FeatureSet {
		private long priv;
		private Object ref;

		public int getLayerNum() {
			return (priv != 0) ? LayerNum(priv) : 0;
		}

		/**
		 * This returns null, not an empty array, when priv is zero or the layer count is zero or
		 * less.
		 */
		public Layer_FeatureSet[] getLayerQuery() {
			Layer_FeatureSet[] ret = null;
			if (priv != 0) {
				int num = getLayerNum();
				if (num > 0) {
					ret = new Layer_FeatureSet[num];
					// The count and the array come from two separate native calls. The array must
					// hold at least num handles, or the loop throws
					// ArrayIndexOutOfBoundsException.
					long[] tmpPrivs = LayerQuery(priv);
					for (int i = 0; i < num; i++) {
						// Every handle must be nonzero, because Layer_FeatureSet throws
						// IllegalArgumentException on zero. None of these wrappers free their
						// handle.
						ret[i] = new Layer_FeatureSet(tmpPrivs[i]);
					}
				}
			}
			return ret;
		}

		public QueryRect_Layer_FeatureSet(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		private static native int LayerNum(long pa_Priv);

		private static native long[] LayerQuery(long pa_Priv);
	}

	/**
	 * This has the same ownership rules as LIN_INFO. rect() returns a borrowed view of this
	 * struct's rectangle.
	 */
	public static class REG_INFO {
		private long priv;
		private Object ref;

		private static native void _color(long priv, int color);

		private static native int _color(long priv);

		private static native void _pat_no(long priv, int pat_no);

		private static native int _pat_no(long priv);

		private static native void _pat_height(long priv, float pat_height);

		private static native float _pat_height(long priv);

		private static native void _pat_width(long priv, float pat_width);

		private static native float _pat_width(long priv);

		private static native void _pat_color(long priv, int pat_color);

		private static native int _pat_color(long priv);

		private static native void _mode(long priv, int mode);

		private static native int _mode(long priv);

		private static native void _rectTCURTS(long priv, long rect);

		private static native long _rectTCURTS(long priv);

		private static native void _layer(long priv, int layer);

		private static native int _layer(long priv);

		private static native void _res0(long priv, int res0);

		private static native int _res0(long priv);

		private static native void _res1(long priv, int res1);

		private static native int _res1(long priv);
		public int color(){return _color(priv);}
		public void color(int v){_color(priv,v);}
		public int pat_no(){return _pat_no(priv);}
		public void pat_no(int v){_pat_no(priv,v);}
		public float pat_height(){return _pat_height(priv);}
		public void pat_height(float v){_pat_height(priv,v);}
		public float pat_width(){return _pat_width(priv);}
		public void pat_width(float v){_pat_width(priv,v);}
		public int pat_color(){return _pat_color(priv);}
		public void pat_color(int v){_pat_color(priv,v);}
		public int mode(){return _mode(priv);}
		public void mode(int v){_mode(priv,v);}

		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int layer(){return _layer(priv);}
		public void layer(int v){_layer(priv,v);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		public REG_INFO() {
			priv = Construct();
		}

		public REG_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		public REG_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		/**
		 * Once ref is cleared, the clone owns the copied struct, and only it destroys that struct.
		 */
		public REG_INFO clone() {
			REG_INFO retR = new REG_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			if (null == ref && 0 != priv) {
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

		private static native long Construct();

		private static native long Clone(long pa_Priv);

		private static native void Destruct(long pa_Priv);
	}
}
