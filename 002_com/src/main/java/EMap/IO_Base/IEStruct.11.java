package EMap.IO_Base;

/**
 * Java wrappers over native structs. Each wrapper keeps a native handle in priv. ref is null when
 * the wrapper owns that memory, and names the owning object when the wrapper is only a view into
 * it.
 */
public class IEStruct {
	
	/**
	 * Wrapper for a native struct holding an o_xy point and a scale value.
	 */
	public static class emap_coor
	{
		private long priv;
		// Owner of the native memory when this object is a view into another object; null when owned here
		private Object ref;
		
		private static native long _o_xyTCURTS(long nPtr);
		
		private static native void _o_xyTCURTS(long nPtr, long nPoint);
		
		/**
		 * The point is built with this object as its owner, following the view pattern of the
		 * constructors below.
		 */
		public lPoint o_xy ()
		{
			lPoint result = new lPoint(this, _o_xyTCURTS(this.priv));
			return result;
		}
		
		public void o_xy (lPoint nPoint)
		{
			// A point whose Ref() is this object already addresses this field, so copying it onto
			// itself is skipped.
			if(nPoint.Ref() != this)
			{
				_o_xyTCURTS(this.priv, nPoint.Priv());
			}
		}
		
		private static native double _scale(long nPtr);
		
		private static native void _scale(long nPtr, double i);
		
		public double scale()
		{
			double res = _scale(this.priv);
			return res;
		}
		
		public void scale(double i)
		{
			_scale(this.priv, i);
		}
		
		/**
		 * Allocates fresh native memory that this wrapper owns and frees in finalize.
		 */
		public emap_coor() 
		{
			priv = Construct();
			ref = null;
		}
		
		/**
		 * Adopts Priv without copying it. finalize will destroy it, so the caller must not free it
		 * or wrap it a second time. Zero is rejected.
		 */
		public emap_coor(long Priv)
		{
			if(0 == Priv)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = null;
		}
		
		/**
		 * Makes a view: finalize never destroys Priv, and holding Ref keeps the owner from being
		 * collected while this view is in use. Both arguments are required.
		 */
		public emap_coor(Object Ref, long Priv)
		{
			if(0 == Priv || null == Ref)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = Ref;
		}

		@Override
		protected void finalize() {
			// Only owned memory is destroyed; views leave it to their owner.
			if (ref == null && 0 != priv) 
			{
				Destruct(priv); 
			}
			// Zeroing priv keeps a repeated finalize call from destroying the same memory twice.
			priv = 0;
			ref = null;
		}
		
		@Override
		public emap_coor clone()
		{
			// Passing this only satisfies the view constructor's null check. The next line clears
			// ref so the clone owns the copied memory and frees it itself.
			emap_coor tmp = new emap_coor(this, Clone(priv));
			
			tmp.ref = null;
			return tmp;
		}

		public Object Ref() {
			return ref;
		}

		public long Priv() {
			return priv;
		}
		
        private static native long Clone(long handle);

    	private static native long Construct();

    	private static native void Destruct(long nPtr);
		
	}

	
	/**
	 * Wrapper for a native coordinate struct. Methods ending in 0 copy results through Java arrays
	 * into the destination. The plain-named ones pass the destination's native handle for the
	 * native side to fill. The fast ones convert whole point lists.
	 */
	public static class emap_coord
	{
		private long priv;
		private Object ref;
		
	/**
	 * The native call hands back the pair through one-element arrays, which are then copied into
	 * dp with its setters. A null dp, or one with a zero handle, throws IllegalArgumentException.
	 */
	public void lp2dp0(int lp_x, int lp_y, lPoint dp)
	{
		if(dp == null || dp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		_lp2dp(priv, lp_x, lp_y, dp_x, dp_y);
		dp.x(dp_x[0]);
		dp.y(dp_y[0]);
	}
    private static native void _lp2dp(long nPtr, int lp_x, int lp_y, int[] dp_x, int[] dp_y);
		
	public void dp2lp0(int dp_x, int dp_y, lPoint lp)
	{
		if(lp == null || lp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] lp_x = new int[1];
		int[] lp_y = new int[1];
		_dp2lp(priv, dp_x, dp_y, lp_x, lp_y);
		lp.x(lp_x[0]);
		lp.y(lp_y[0]);
	}
    private static native void _dp2lp(long nPtr, int dp_x, int dp_y, int[] lp_x, int[] lp_y);
		
	public void lp2wp0(int lp_x, int lp_y, lPoint wp)
	{
		if(wp == null || wp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] wp_x = new int[1];
		int[] wp_y = new int[1];
		_lp2wp(priv, lp_x, lp_y, wp_x, wp_y);
		wp.x(wp_x[0]);
		wp.y(wp_y[0]);
	}
    private static native void _lp2wp(long nPtr, int lp_x, int lp_y, int[] wp_x, int[] wp_y);
		
	public void wp2lp0(int wp_x, int wp_y, lPoint lp)
	{
		if(lp == null || lp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] lp_x = new int[1];
		int[] lp_y = new int[1];
		_wp2lp(priv, wp_x, wp_y, lp_x, lp_y);
		lp.x(lp_x[0]);
		lp.y(lp_y[0]);
	}
    private static native void _wp2lp(long nPtr, int wp_x, int wp_y, int[] lp_x, int[] lp_y);
		
	public void wp2dp0(int wp_x, int wp_y, lPoint dp)
	{
		if(dp == null || dp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		_wp2dp(priv, wp_x, wp_y, dp_x, dp_y);
		dp.x(dp_x[0]);
		dp.y(dp_y[0]);
	}
    private static native void _wp2dp(long nPtr, int wp_x, int wp_y, int[] dp_x, int[] dp_y);
		
	public void dp2wp0(int dp_x, int dp_y, lPoint wp)
	{
		if(wp == null || wp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] wp_x = new int[1];
		int[] wp_y = new int[1];
		_dp2wp(priv, dp_x, dp_y, wp_x, wp_y);
		wp.x(wp_x[0]);
		wp.y(wp_y[0]);
	}
    private static native void _dp2wp(long nPtr, int dp_x, int dp_y, int[] wp_x, int[] wp_y);
		
	/**
	 * wp must hold at least pt_cnt elements, else IllegalArgumentException.
	 */
	public void fastlp2wp0(int[] lp, int pt_cnt, int[] wp)
	{
		if(wp == null || wp.length < (pt_cnt))
			throw new IllegalArgumentException();
		_fastlp2wp(priv, lp, pt_cnt, wp);
	}
    private static native void _fastlp2wp(long nPtr, int[] lp, int pt_cnt, int[] wp);
		

	public lPoint lp2dp0(int lp_x, int lp_y)
	{
		lPoint res = new lPoint();
		lp2dp0(lp_x, lp_y, res);
		return res;
	}
		
	public lPoint dp2lp0(int dp_x, int dp_y)
	{
		lPoint res = new lPoint();
		dp2lp0(dp_x, dp_y, res);
		return res;
	}
		
	public lPoint lp2wp0(int lp_x, int lp_y)
	{
		lPoint res = new lPoint();
		lp2wp0(lp_x, lp_y, res);
		return res;
	}
	
	public lPoint wp2lp0(int wp_x, int wp_y)
	{
		lPoint res = new lPoint();
		wp2lp0(wp_x, wp_y, res);
		return res;
	}
	
	public lPoint wp2dp0(int wp_x, int wp_y)
	{
		lPoint res = new lPoint();
		wp2dp0(wp_x, wp_y, res);
		return res;
	}
	
	public lPoint dp2wp0(int dp_x, int dp_y)
	{
		lPoint res = new lPoint();
		dp2wp0(dp_x, dp_y, res);
		return res;
	}
	
	// The result holds x,y pairs, so it is twice the point count
	public int[] fastlp2wp0(int[] lp, int pt_cnt)
	{
		int[] wp;
		// For example, 3 points give 6 ints. A negative pt_cnt, or one from 2^30 up, where pt_cnt
		// * 2 overflows int, throws NegativeArraySizeException here.
		wp = new int[pt_cnt * 2];		
		fastlp2wp0(lp, pt_cnt, wp);
		return wp;
	}
	
	/**
	 * Same conversion for the plain lPoint_t struct; the result is written straight into its
	 * public fields. A null dp throws IllegalArgumentException.
	 */
	public void lp2dp0(int lp_x, int lp_y, IEBase.lPoint_t dp)
	{
		if(dp == null || dp== null)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		_lp2dp(priv, lp_x, lp_y, dp_x, dp_y);
		dp.x = dp_x[0];
		dp.y = dp_y[0];
	}
    
	
	public void dp2lp0(int dp_x, int dp_y, IEBase.lPoint_t lp)
	{
		if(lp == null || lp== null)
			throw new IllegalArgumentException();
		int[] lp_x = new int[1];
		int[] lp_y = new int[1];
		_dp2lp(priv, dp_x, dp_y, lp_x, lp_y);
		lp.x = lp_x[0];
		lp.y = lp_y[0];
	}
   
	
	public void lp2wp0(int lp_x, int lp_y, IEBase.lPoint_t wp)
	{
		if(wp == null || wp== null)
			throw new IllegalArgumentException();
		int[] wp_x = new int[1];
		int[] wp_y = new int[1];
		_lp2wp(priv, lp_x, lp_y, wp_x, wp_y);
		wp.x = wp_x[0];
		wp.y = wp_y[0];
	}
    
	
	public void wp2lp0(int wp_x, int wp_y, IEBase.lPoint_t lp)
	{
		if(lp == null || lp== null)
			throw new IllegalArgumentException();
		int[] lp_x = new int[1];
		int[] lp_y = new int[1];
		_wp2lp(priv, wp_x, wp_y, lp_x, lp_y);
		lp.x = lp_x[0];
		lp.y = lp_y[0];
	}
    
	
	public void wp2dp0(int wp_x, int wp_y, IEBase.lPoint_t dp)
	{
		if(dp == null || dp== null)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		_wp2dp(priv, wp_x, wp_y, dp_x, dp_y);
		dp.x = dp_x[0];
		dp.y = dp_y[0];
	}
    
	
	public void dp2wp0(int dp_x, int dp_y, IEBase.lPoint_t wp)
	{
		if(wp == null || wp== null)
			throw new IllegalArgumentException();
		int[] wp_x = new int[1];
		int[] wp_y = new int[1];
		_dp2wp(priv, dp_x, dp_y, wp_x, wp_y);
		wp.x = wp_x[0];
		wp.y = wp_y[0];
	}
    
    private static native void _lp2dp(long nPtr, int lp_x, int lp_y, long dp);
		
    private static native void _dp2lp(long nPtr, int dp_x, int dp_y, long lp);
		
    private static native void _lp2wp(long nPtr, int lp_x, int lp_y, long wp);
		
    private static native void _wp2lp(long nPtr, int wp_x, int wp_y, long lp);
		
    private static native void _wp2dp(long nPtr, int wp_x, int wp_y, long dp);
		
    private static native void _dp2wp(long nPtr, int dp_x, int dp_y, long wp);
	
    private static native void _lp2dp(long nPtr, long lp, long dp);
		
    private static native void _dp2lp(long nPtr, long dp, long lp);
		
    private static native void _lp2wp(long nPtr, long lp, long wp);
		
    private static native void _wp2lp(long nPtr, long wp, long lp);
		
    private static native void _wp2dp(long nPtr, long wp, long dp);
		
    private static native void _dp2wp(long nPtr, long dp, long wp);
		
    private static native void _fastlp2wp(long nPtr, long lp, int pt_cnt, long wp);
		
    private static native void _fastlp2wp(long nPtr, long lp, int pt_cnt, int[] wp);
		
    private static native void _fastlp2wp(long nPtr, long lp, long wp);
    
    /**
     * The native side writes into dp's memory through its handle. A null dp throws
     * NullPointerException rather than IllegalArgumentException; a zero handle throws
     * IllegalArgumentException.
     */
    public void lp2dp(int lp_x, int lp_y, lPoint dp)
    {
      if(dp.Priv() == 0)
			throw new IllegalArgumentException();
      _lp2dp(priv, lp_x, lp_y, dp.Priv());
    }
    
    public void dp2lp(int dp_x, int dp_y, lPoint lp)
    {
      if(lp.Priv() == 0)
			throw new IllegalArgumentException();
      _dp2lp(priv, dp_x, dp_y, lp.Priv());
    }
    
    public void lp2wp(int lp_x, int lp_y, lPoint wp)
    {
      if(wp.Priv() == 0)
			throw new IllegalArgumentException();
      _lp2wp(priv, lp_x, lp_y, wp.Priv());
    }
    
    public void wp2lp(int wp_x, int wp_y, lPoint lp)
    {
      if(lp.Priv() == 0)
			throw new IllegalArgumentException();
      _wp2lp(priv, wp_x, wp_y, lp.Priv());
    }
    
    public void wp2dp(int wp_x, int wp_y, lPoint dp)
    {
      if(dp.Priv() == 0)
			throw new IllegalArgumentException();
      _wp2dp(priv, wp_x, wp_y, dp.Priv());
    }
    
    public void dp2wp(int dp_x, int dp_y, lPoint wp)
    {
      if(wp.Priv() == 0)
			throw new IllegalArgumentException();
      _dp2wp(priv, dp_x, dp_y, wp.Priv());
    }
    
    /**
     * The point count is taken from pts_wp.Size(), not from how many entries pts_lp uses.
     */
    public void fastlp2wp_without_used_check(Array<lPoint> pts_lp, Array<lPoint> pts_wp)
    {
      _fastlp2wp(priv, pts_lp.GetArrayPtr(), pts_wp.Size(), pts_wp.GetArrayPtr());
    }
    
    /**
     * Both arrays are passed by handle, so the native side takes the count from them.
     */
    public void fastlp2wp(Array<lPoint> pts_lp, Array<lPoint> pts_wp)
    {
      _fastlp2wp(priv, pts_lp.Priv(), pts_wp.Priv());
    }
    /**
     * Here the long is the native address of the source points and lp receives the results. lp
     * must hold at least pt_cnt elements, else IllegalArgumentException.
     */
    public void fastlp2wp(long wp, int pt_cnt, int[] lp)
    {
      if(lp == null || lp.length < (pt_cnt))
			throw new IllegalArgumentException();
      _fastlp2wp(priv, wp, pt_cnt, lp);
    }
    
    /**
     * Uses the full Size() of pts_lp as the count.
     */
    public void fastlp2wp(Array<lPoint> pts_lp, int[] lp)
    {
      fastlp2wp(pts_lp.GetArrayPtr(), pts_lp.Size(), lp);
    }
    public void fastlp2wp(Array<lPoint> pts_lp, int pt_cnt, int[] lp)
    {
      fastlp2wp(pts_lp.GetArrayPtr(), pt_cnt, lp);
    }
    
    public lPoint lp2dp(int lp_x, int lp_y)
    {
      lPoint res = new lPoint();
      lp2dp(lp_x, lp_y, res);

      return res;
    }
    
    public lPoint dp2lp(int dp_x, int dp_y)
    {
      lPoint res = new lPoint();
      dp2lp(dp_x, dp_y, res);

      return res;
    }
    
    public lPoint lp2wp(int lp_x, int lp_y)
    {
      lPoint res = new lPoint();
      lp2wp(lp_x, lp_y, res);

      return res;
    }
    
    public lPoint wp2lp(int wp_x, int wp_y)
    {
      lPoint res = new lPoint();
      wp2lp(wp_x, wp_y, res);

      return res;
    }
    
    public lPoint wp2dp(int wp_x, int wp_y)
    {
      lPoint res = new lPoint();
      wp2dp(wp_x, wp_y, res);

      return res;
    }
    
    
    public lPoint dp2wp(int dp_x, int dp_y)
    {
      lPoint res = new lPoint();
      dp2wp(dp_x, dp_y, res);

      return res;
    }
    
    /**
     * No checks here: a null point throws NullPointerException, and a zero handle reaches the
     * native call unchanged.
     */
    public void lp2dp(lPoint nlp, lPoint ndp)
    {
    	
    	_lp2dp(priv, nlp.Priv(), ndp.Priv());
    }
    
    public void dp2lp(lPoint ndp, lPoint nlp)
    {
    	
    	_dp2lp(priv, ndp.Priv(), nlp.Priv());
    }
    
    public void lp2wp(lPoint nlp, lPoint nwp)
    {
    	
    	_lp2wp(priv, nlp.Priv(), nwp.Priv());
    }
    
    public void wp2lp(lPoint nwp, lPoint nlp)
    {
    	
    	_wp2lp(priv, nwp.Priv(), nlp.Priv());
    }
    
    public void wp2dp(lPoint nwp, lPoint ndp)
    {
    	
    	_wp2dp(priv, nwp.Priv(), ndp.Priv());
    }
    
    public void dp2wp(lPoint ndp, lPoint nwp)
    {
    	
    	_dp2wp(priv, ndp.Priv(), nwp.Priv());
    }
	
	public lPoint lp2dp(lPoint nlp)
	{
		lPoint res = new lPoint();
		lp2dp(nlp, res);
		return res;
	}
	public lPoint dp2lp(lPoint ndp)
	{
		lPoint res = new lPoint();
		dp2lp(ndp, res);
		return res;
	}
	public lPoint lp2wp(lPoint nlp)
	{
		lPoint res = new lPoint();
		lp2wp(nlp, res);
		return res;
	}
	public lPoint wp2lp(lPoint nwp)
	{
		lPoint res = new lPoint();
		wp2lp(nwp, res);
		return res;
	}
    
    public Array<lPoint> fastlp2wp(Array<lPoint> nlp)
    {
    	// Only the used entries of nlp are converted; the result array is created for that many
    	// points.
    	int pt_cnt_lp = nlp.Used();
    	Array<lPoint> wp = new Array<lPoint>(lPoint.class, pt_cnt_lp);
    	_fastlp2wp(priv, nlp.GetArrayPtr(), pt_cnt_lp, wp.GetArrayPtr());
    	return wp;
    }

	private static native long _map2devTCURTS(long nPtr);
	
	private static native void _map2devTCURTS(long nPtr, long nMap);
	
	public emap_coor map2dev ()
	{
		// Built as a view with this as owner, so it is never destroyed on its own and keeps this
		// object reachable while held.
		emap_coor result = new emap_coor(this, _map2devTCURTS(this.priv));
		return result;
	}
	
	public void map2dev (emap_coor nMap)
	{
		// Skipped when nMap is already a view built over this object.
		if(nMap.Ref() != this)
		{
			_map2devTCURTS(this.priv, nMap.Priv());
		}
	}

	private static native long _dev2mapTCURTS(long nPtr);
	
	private static native void _dev2mapTCURTS(long nPtr, long nDev);
	
	public emap_coor dev2map ()
	{
		emap_coor result = new emap_coor(this, _dev2mapTCURTS(this.priv));
		return result;
	}
	
	public void dev2map (emap_coor nDev)
	{
		if(nDev.Ref() != this)
		{
			_dev2mapTCURTS(this.priv, nDev.Priv());
		}
	}

	private static native int _rev(long nPtr);
	private static native void _rev(long nPtr, int i);
	
	public int rev()
	{
		return _rev(this.priv);
	}
	
	public void rev(int i)
	{
		_rev(this.priv, i);
	}

	private static native int _state(long nPtr);
	private static native void _state(long nPtr, int i);
	
	public int state()
	{
		return _state(this.priv);
	}
	
	public void state(int i)
	{
		_state(this.priv, i);
	}

	private static native long _vdisp_rcTCURTS(long nPtr);
	
	private static native void _vdisp_rcTCURTS(long nPtr, long nVdisp_rc);
	
	public lRect vdisp_rc ()
	{
		// Built with this object as owner, like the other field getters here.
		lRect result = new lRect(this, _vdisp_rcTCURTS(this.priv));
		return result;
	}
	
	public void vdisp_rc (lRect nVdisp_rc)
	{
		// Skipped when the rectangle's Ref() is this object, as for the point fields.
		if(nVdisp_rc.Ref() != this)
		{
			_vdisp_rcTCURTS(this.priv, nVdisp_rc.Priv());
		}
	}

	private static native long _disp_rcTCURTS(long nPtr);
	
	private static native void _disp_rcTCURTS(long nPtr, long nDisp_rc);
	
	public lRect disp_rc ()
	{
		lRect result = new lRect(this, _disp_rcTCURTS(this.priv));
		return result;
	}
	
	public void disp_rc (lRect nDisp_rc)
	{
		if(nDisp_rc.Ref() != this)
		{
			_disp_rcTCURTS(this.priv, nDisp_rc.Priv());
		}
	}

	private static native long _oxyTCURTS(long nPtr);
	
	private static native void _oxyTCURTS(long nPtr, long nOxy);
	
	public lPoint oxy ()
	{
		lPoint result = new lPoint(this, _oxyTCURTS(this.priv));
		return result;
	}
	
	public void oxy (lPoint nOxy)
	{
		if(nOxy.Ref() != this)
		{
			_oxyTCURTS(this.priv, nOxy.Priv());
		}
	}

	private static native long _centerTCURTS(long nPtr);
	
	private static native void _centerTCURTS(long nPtr, long nCenter);
	
	public lPoint center ()
	{
		lPoint result = new lPoint(this, _centerTCURTS(this.priv));
		return result;
	}
	
	public void center (lPoint nCenter)
	{
		if(nCenter.Ref() != this)
		{
			_centerTCURTS(this.priv, nCenter.Priv());
		}
	}

	private static native long _map_rcTCURTS(long nPtr);
	
	private static native void _map_rcTCURTS(long nPtr, long nMap_rc);
	
	public lRect map_rc ()
	{
		lRect result = new lRect(this, _map_rcTCURTS(this.priv));
		return result;
	}
	
	public void map_rc (lRect nMap_rc)
	{
		if(nMap_rc.Ref() != this)
		{
			_map_rcTCURTS(this.priv, nMap_rc.Priv());
		}
	}

	private static native long _win_rcTCURTS(long nPtr);
	
	private static native void _win_rcTCURTS(long nPtr, long nWin_rc);
	
	public lRect win_rc ()
	{
		lRect result = new lRect(this, _win_rcTCURTS(this.priv));
		return result;
	}
	
	public void win_rc (lRect nWin_rc)
	{
		if(nWin_rc.Ref() != this)
		{
			_win_rcTCURTS(this.priv, nWin_rc.Priv());
		}
	}

		
		/**
		 * Same ownership rules as emap_coor: this wrapper owns the new memory and frees it in
		 * finalize.
		 */
		public emap_coord() 
		{
			priv = Construct();
			ref = null;
		}
		
		/**
		 * Adopts Priv, which finalize will destroy; zero is rejected.
		 */
		public emap_coord(long Priv)
		{
			if(0 == Priv)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = null;
		}
		
		public emap_coord(Object Ref, long Priv)
		{
			if(0 == Priv || null == Ref)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = Ref;
		}

		@Override
		protected void finalize() {
			if (ref == null && 0 != priv) 
			{
				Destruct(priv); 
			}
			priv = 0;
			ref = null;
		}
		
		@Override
		public emap_coord clone()
		{
			emap_coord tmp = new emap_coord(this, Clone(priv));
			
			tmp.ref = null;
			return tmp;
		}

		public Object Ref() {
			return ref;
		}

		public long Priv() {
			return priv;
		}
		
        private static native long Clone(long handle);

    	private static native long Construct();

    	private static native void Destruct(long nPtr);
		
	}

    /**
     * Three-float native point wrapper; ownership follows emap_coor, including that the long
     * constructor adopts the handle.
     */
    public static class f323Point {

        private long priv;
        private Object ref;

        public float x() {
            return _x(priv);
        }

        public void x(float value) {
            _x(priv, value);
        }

        public float y() {
            return _y(priv);
        }

        public void y(float value) {
            _y(priv, value);
        }

        public float z() {
            return _z(priv);
        }

        public void z(float value) {
            _z(priv, value);
        }

        public f323Point() {
            priv = Construct();
            ref = null;
        }

        /**
         * Adopts Priv and destroys it on finalize, unlike f32Point(long), which copies.
         */
        public f323Point(long Priv) {
            if (0 == Priv) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = null;
        }

        public f323Point(Object Ref, long Priv) {
            if (0 == Priv || null == Ref) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = Ref;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        @Override
        public f323Point clone() {
            f323Point tmp = new f323Point(this, Clone(priv));

            tmp.ref = null;
            return tmp;
        }

        public Object Ref() {
            return ref;
        }

        public long Priv() {
            return priv;
        }

        private static native float _x(long nPtr);

        private static native void _x(long nPtr, float fx);

        private static native float _y(long nPtr);

        private static native void _y(long nPtr, float fy);

        private static native float _z(long nPtr);

        private static native void _z(long nPtr, float fz);

        private static native long Clone(long handle);

        private static native long Construct();

        private static native void Destruct(long nPtr);
    }

    /**
     * Two-float native point wrapper with the same owner and view rules.
     */
    public static class f32Point {

        private long priv;
        private Object ref;

        public float x() {
            return _x(priv);
        }

        public void x(float value) {
            _x(priv, value);
        }

        public float y() {
            return _y(priv);
        }

        public void y(float value) {
            _y(priv, value);
        }

        public f32Point() {
            priv = Construct();
            ref = null;
        }

        // Takes its own copy of the native point
        public f32Point(long Priv) {
            if (0 == Priv) {
                throw new IllegalArgumentException();
            }

            // The caller keeps ownership of Priv and must still free it; this wrapper frees only
            // its copy.
            priv = Clone(Priv);
            ref = null;
        }

        public f32Point(Object Ref, long Priv) {
            if (0 == Priv || null == Ref) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = Ref;
        }

        @Override
        protected void finalize() {
            if (ref == null && 0 != priv) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        @Override
        public f32Point clone() {
            // The copy is made natively, so changing the clone never affects this point.
            f32Point tmp = new f32Point(this, Clone(priv));

            tmp.ref = null;
            return tmp;
        }

        public Object Ref() {
            return ref;
        }

        public long Priv() {
            return priv;
        }

        private static native float _x(long nPtr);

        private static native void _x(long nPtr, float fx);

        private static native float _y(long nPtr);

        private static native void _y(long nPtr, float fy);

        private static native long Clone(long handle);

        private static native long Construct();

        private static native void Destruct(long nPtr);
    }
}
