package EMap.IO_Base;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Java wrappers over native structs. Each wrapper keeps a native pointer in priv; when ref is null
 * the wrapper owns that memory and frees it on finalize, otherwise it is a view into ref's memory
 * and ref is held only to keep the owner alive.
 */
public class IEStruct
{
	static { IECore.init(); }

	/**
	 * Wraps a native array whose element wrappers are built by reflection from clazz; this
	 * instance owns the native array because ref stays null.
	 */
	public static class Array<T>
	{
		private Class<T> clazz = null;
		private int size = 0;
		private int length = 0;
		private Object[] array = null;
		private long priv;
		private Object ref;

		public Array(Class<T> clas, int capacity)
		{
			clazz = clas;
			size = capacity;

			// Keeps the simple name after the last '$' of a nested class, e.g.
			// "EMap.IO_Base.IEStruct$EDisp_Item" gives "EDisp_Item", and passes it to the native
			// side as the element type. split always returns at least one element here, so the
			// check does not skip construction.
			String tems[] = clas.getName().split("\\$");
			if(tems != null && tems.length > 0)
			{
				priv = Construct(tems[tems.length-1], capacity);
				IELog.i("Array<T>", tems[tems.length-1]);
			}
		}
		
		/**
		 * Takes priv as is, without cloning, and ref is null, so this wrapper will destroy that
		 * pointer on finalize; the caller must not free it too.
		 */
		public Array(Class<T> clas, int capacity, long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.clazz = clas;
			this.size = capacity;
			
			this.priv = priv;
			this.ref = null;
		}
		
		/**
		 * View constructor: the native memory belongs to ref and is never destroyed by this
		 * wrapper.
		 */
		public Array(Object ref, Class<T> clas, int capacity, long priv)
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.clazz = clas;
			this.size = capacity;
			
			this.priv = priv;
			this.ref = ref;
		}

		public int Length() {
			return length;
		}
		/**
		 * Sets only the Java-side count; the native used count is separate (setUsed), and the
		 * first GetArray call overwrites this value.
		 */
		public void Length(int length) {
			this.length = length;
		}
		public int Size() {
			return size;
		}
		public int Used(){
			return _used(priv);
		}
		public void setUsed(int used) {
			_setUsed(priv, used);
		}

		public long GetArrayPtr()
		{
			return _arrayPtr(priv);
		}

		/**
		 * Builds the element wrappers once and caches them; later calls return the same array even
		 * if the native contents changed. Returns null if reflection fails.
		 */
		@SuppressWarnings("unchecked")
		public Object[] GetArray()
		{

			if (array != null)
				return array;

			// The native side returns one pointer per element; its length becomes Length(), which
			// may be less than size.
			long[] privs = _array(priv, size);
			length = privs.length;

			try {
				Constructor<?> creator = Cached_Method.get(clazz).creator;
				// Sized by capacity, so slots from length to size - 1 stay null.
				array = new Object[size];
				for(int i = 0;i<length;i++){
					// Each element is a view with ref = this, so it never frees its memory and
					// keeps this array reachable while the element is in use.
					array[i] = (T)(creator.newInstance(this, privs[i]));
				}

			} catch(Exception e) {
            	e.printStackTrace();
            	return null;
        	}

			return array;
		}

		/**
		 * Copies at most obj.length elements and returns how many were copied; entries past
		 * Length() come out null.
		 */
		@SuppressWarnings("unchecked")
		public int GetArray(T[] obj){
			int len = obj.length;
			GetArray();
			if(len>array.length)len=array.length;
			for(int i = 0;i<len;i++){
				obj[i] = (T)array[i];
			}
			return len;
		}

		@SuppressWarnings("unchecked")
		public T Get(int i){
			GetArray();
			return (T)array[i];
		}

		public int[] toIntArray()
		{
			return _intarray(priv);
		}

		public int toIntArray(int[] array)
		{
			return _intarray(priv, array);
		}

		/**
		 * this is passed only to get past the ref check in the view constructor; ref is then
		 * cleared so the clone owns the copied native memory.
		 */
		@Override
		public Array<T> clone(){
			Array<T> r = new Array<>(this, clazz, size, Clone(priv));
			r.array = null;
			r.ref = null;
			return r;
		}
		
		/**
		 * Frees native memory only for owning wrappers. Zeroing priv makes a second call a no-op.
		 */
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			array = null;
			clazz = null;
			size = 0;
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static int _used(long priv);
		native private static void _setUsed(long priv, int used);
		native private static long _arrayPtr(long priv);
		native private static long[] _array(long priv, int size);
		native private static int[] _intarray(long priv);
		native private static int _intarray(long priv, int[] array);
		native private static long Construct(String type, int capacity);
		native private static long Clone(long priv);
		native private static void Destruct(long priv);

		/**
		 * Caches the (Object, long) view constructor per element class. A class without one is not
		 * cached, so every lookup retries and GetArray returns null.
		 */
		private static class Cached_Method
		{
			private static HashMap<Class<?>, Cached_Method> classes = new HashMap<>();

			public Constructor<?> creator;

			public static Cached_Method get(Class<?> clas)
			{
				Cached_Method r = classes.get(clas);
				if(r == null)
				{
					r = new Cached_Method();

					try
					{
						Constructor<?> constructor = clas.getConstructor(Object.class, long.class);
						r.creator = constructor;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						return null;
					}

					classes.put(clas, r);
				}

				return r;
			}
		}
	}

	/**
	 * Native struct wrapper; ownership follows the ref/priv rule described on IEStruct.
	 */
	public static class EDisp_Item
	{
		private Object ref;
		private long priv;

		/**
		 * Returns a view into this struct's memory, so changes made through it change this item.
		 */
		public lPoint center() { return new lPoint(this, _centerTCURTS(priv)); }
		/**
		 * Skipped when the argument is already a view of this struct, since copying it would only
		 * write the field onto itself.
		 */
		public void center(lPoint center) { if(center.Ref() != this) _centerTCURTS(priv, center.Priv()); }
		public double scale() { return _scale(priv); }
		public void scale(double scale) { _scale(priv, scale); }

		public EDisp_Item() { priv = Construct(); }
		/**
		 * Clones the given pointer, so the caller keeps ownership of its own priv and this wrapper
		 * owns the copy.
		 */
		public EDisp_Item(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * View constructor: shares ref's native memory and never destroys it.
		 */
		public EDisp_Item(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		/**
		 * this is passed only to get past the ref check; clearing ref afterwards makes the clone
		 * the owner of the copy.
		 */
		@Override
		public EDisp_Item clone()
		{
			EDisp_Item r = new EDisp_Item(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		/**
		 * Frees native memory only for owning wrappers; zeroing priv makes a repeated call a
		 * no-op.
		 */
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static long _centerTCURTS(long priv);
		native private static void _centerTCURTS(long priv, long data);
		native private static double _scale(long priv);
		native private static void _scale(long priv, double data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}

	/**
	 * Three lRect fields; getters return views into this struct and setters copy unless given a
	 * view of this struct.
	 */
	public static class EFB_Rect
	{
		private Object ref;
		private long priv;

		public lRect part0() { return new lRect(this, _part0TCURTS(priv)); }
		public void part0(lRect part0) { if(part0.Ref() != this) _part0TCURTS(priv, part0.Priv()); }
		public lRect part1() { return new lRect(this, _part1TCURTS(priv)); }
		public void part1(lRect part1) { if(part1.Ref() != this) _part1TCURTS(priv, part1.Priv()); }
		public lRect part2() { return new lRect(this, _part2TCURTS(priv)); }
		public void part2(lRect part2) { if(part2.Ref() != this) _part2TCURTS(priv, part2.Priv()); }

		public EFB_Rect() { priv = Construct(); }
		public EFB_Rect(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		public EFB_Rect(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EFB_Rect clone()
		{
			EFB_Rect r = new EFB_Rect(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static long _part0TCURTS(long priv);
		native private static void _part0TCURTS(long priv, long data);
		native private static long _part1TCURTS(long priv);
		native private static void _part1TCURTS(long priv, long data);
		native private static long _part2TCURTS(long priv);
		native private static void _part2TCURTS(long priv, long data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}

	/**
	 * Window and map rectangles; getters return views, and setters copy unless the argument is
	 * already a view of this struct.
	 */
	public static class EDisp_Param
	{
		private Object ref;
		private long priv;

		public lRect win_rc() { return new lRect(this, _win_rcTCURTS(priv)); }
		public void win_rc(lRect win_rc) { if(win_rc.Ref() != this) _win_rcTCURTS(priv, win_rc.Priv()); }
		public lRect map_rc() { return new lRect(this, _map_rcTCURTS(priv)); }
		public void map_rc(lRect map_rc) { if(map_rc.Ref() != this) _map_rcTCURTS(priv, map_rc.Priv()); }
		public f64Rect map64_rc() { return new f64Rect(this, _map64_rcTCURTS(priv)); }
		public void map64_rc(f64Rect map64_rc) { if(map64_rc.Ref() != this) _map64_rcTCURTS(priv, map64_rc.Priv()); }

		public EDisp_Param() { priv = Construct(); }
		public EDisp_Param(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		public EDisp_Param(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EDisp_Param clone()
		{
			EDisp_Param r = new EDisp_Param(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static long _win_rcTCURTS(long priv);
		native private static void _win_rcTCURTS(long priv, long data);
		native private static long _map_rcTCURTS(long priv);
		native private static void _map_rcTCURTS(long priv, long data);
		native private static long _map64_rcTCURTS(long priv);
		native private static void _map64_rcTCURTS(long priv, long data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}

	
	/**
	 * Native GPS signal record; scalar accessors read and write the native struct directly.
	 */
	public static class EGPS_SIGDATA
	{
		private Object ref;
		private long priv;

		public byte loc_mode() { return _loc_mode(priv); }
		public void loc_mode(byte loc_mode) { _loc_mode(priv, loc_mode); }
		public byte loc_type() { return _loc_type(priv); }
		public void loc_type(byte loc_type) { _loc_type(priv, loc_type); }
		public byte loc_state() { return _loc_state(priv); }
		public void loc_state(byte loc_state) { _loc_state(priv, loc_state); }
		public byte gps_state() { return _gps_state(priv); }
		public void gps_state(byte gps_state) { _gps_state(priv, gps_state); }
		public float pdop() { return _pdop(priv); }
		public void pdop(float pdop) { _pdop(priv, pdop); }
		public float hdop() { return _hdop(priv); }
		public void hdop(float hdop) { _hdop(priv, hdop); }
		public float vdop() { return _vdop(priv); }
		public void vdop(float vdop) { _vdop(priv, vdop); }
		public short vnumber() { return _vnumber(priv); }
		public void vnumber(short vnumber) { _vnumber(priv, vnumber); }
		public short sig_state() { return _sig_state(priv); }
		public void sig_state(short sig_state) { _sig_state(priv, sig_state); }
		public short ns_flag() { return _ns_flag(priv); }
		public void ns_flag(short ns_flag) { _ns_flag(priv, ns_flag); }
		public short ew_flag() { return _ew_flag(priv); }
		public void ew_flag(short ew_flag) { _ew_flag(priv, ew_flag); }
		/**
		 * Returns a fresh array of views on each call; each element shares this struct's memory
		 * and keeps it alive.
		 */
		public EGPS_GSV_VDATA[] vdata(){
			long[] privs = _vdataYARRA16(priv);
			EGPS_GSV_VDATA[] r = new EGPS_GSV_VDATA[privs.length];
			for(int i = 0; i < privs.length; i++) r[i] = new EGPS_GSV_VDATA(this, privs[i]);
			return r;
		}
		public void vdata(int i, EGPS_GSV_VDATA vdata){
			// The index must be 0..15, but it is checked only when a copy is made; a view of this
			// struct is ignored whatever the index.
			if(vdata.Ref() != this){ if(i < 0 || i >= 16) throw new IllegalArgumentException(); _vdataYARRA16(priv, i, vdata.Priv()); }
		}
		public int utc_date() { return _utc_date(priv); }
		public void utc_date(int utc_date) { _utc_date(priv, utc_date); }
		public int utc_time() { return _utc_time(priv); }
		public void utc_time(int utc_time) { _utc_time(priv, utc_time); }
		public double latitude() { return _latitude(priv); }
		public void latitude(double latitude) { _latitude(priv, latitude); }
		public double longitude() { return _longitude(priv); }
		public void longitude(double longitude) { _longitude(priv, longitude); }
		public double height() { return _height(priv); }
		public void height(double height) { _height(priv, height); }
		public double mlatitude() { return _mlatitude(priv); }
		public void mlatitude(double mlatitude) { _mlatitude(priv, mlatitude); }
		public double mlongitude() { return _mlongitude(priv); }
		public void mlongitude(double mlongitude) { _mlongitude(priv, mlongitude); }
		public float speed() { return _speed(priv); }
		public void speed(float speed) { _speed(priv, speed); }
		public float avi_dir() { return _avi_dir(priv); }
		public void avi_dir(float avi_dir) { _avi_dir(priv, avi_dir); }
		public int speed_state() { return _speed_state(priv); }
		public void speed_state(int speed_state) { _speed_state(priv, speed_state); }
		public int unused() { return _unused(priv); }
		public void unused(int unused) { _unused(priv, unused); }

		public EGPS_SIGDATA() { priv = Construct(); }
		public EGPS_SIGDATA(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		public EGPS_SIGDATA(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_SIGDATA clone()
		{
			EGPS_SIGDATA r = new EGPS_SIGDATA(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static byte _loc_mode(long priv);
		native private static void _loc_mode(long priv, byte data);
		native private static byte _loc_type(long priv);
		native private static void _loc_type(long priv, byte data);
		native private static byte _loc_state(long priv);
		native private static void _loc_state(long priv, byte data);
		native private static byte _gps_state(long priv);
		native private static void _gps_state(long priv, byte data);
		native private static float _pdop(long priv);
		native private static void _pdop(long priv, float data);
		native private static float _hdop(long priv);
		native private static void _hdop(long priv, float data);
		native private static float _vdop(long priv);
		native private static void _vdop(long priv, float data);
		native private static short _vnumber(long priv);
		native private static void _vnumber(long priv, short data);
		native private static short _sig_state(long priv);
		native private static void _sig_state(long priv, short data);
		native private static short _ns_flag(long priv);
		native private static void _ns_flag(long priv, short data);
		native private static short _ew_flag(long priv);
		native private static void _ew_flag(long priv, short data);
		native private static long[] _vdataYARRA16(long priv);
		native private static void _vdataYARRA16(long priv, int index, long data);
		native private static int _utc_date(long priv);
		native private static void _utc_date(long priv, int data);
		native private static int _utc_time(long priv);
		native private static void _utc_time(long priv, int data);
		native private static double _latitude(long priv);
		native private static void _latitude(long priv, double data);
		native private static double _longitude(long priv);
		native private static void _longitude(long priv, double data);
		native private static double _height(long priv);
		native private static void _height(long priv, double data);
		native private static double _mlatitude(long priv);
		native private static void _mlatitude(long priv, double data);
		native private static double _mlongitude(long priv);
		native private static void _mlongitude(long priv, double data);
		native private static float _speed(long priv);
		native private static void _speed(long priv, float data);
		native private static float _avi_dir(long priv);
		native private static void _avi_dir(long priv, float data);
		native private static int _speed_state(long priv);
		native private static void _speed_state(long priv, int data);
		native private static int _unused(long priv);
		native private static void _unused(long priv, int data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}



	/**
	 * Per-satellite record, also used as the element type of EGPS_SIGDATA.vdata.
	 */
	public static class EGPS_GSV_VDATA
	{
		private Object ref;
		private long priv;

		public short id() { return _id(priv); }
		public void id(short id) { _id(priv, id); }
		public short elevation() { return _elevation(priv); }
		public void elevation(short elevation) { _elevation(priv, elevation); }
		public short azimuth() { return _azimuth(priv); }
		public void azimuth(short azimuth) { _azimuth(priv, azimuth); }
		public short dbhz() { return _dbhz(priv); }
		public void dbhz(short dbhz) { _dbhz(priv, dbhz); }

		public EGPS_GSV_VDATA() { priv = Construct(); }
		public EGPS_GSV_VDATA(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		public EGPS_GSV_VDATA(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_GSV_VDATA clone()
		{
			EGPS_GSV_VDATA r = new EGPS_GSV_VDATA(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static short _id(long priv);
		native private static void _id(long priv, short data);
		native private static short _elevation(long priv);
		native private static void _elevation(long priv, short data);
		native private static short _azimuth(long priv);
		native private static void _azimuth(long priv, short data);
		native private static short _dbhz(long priv);
		native private static void _dbhz(long priv, short data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}

	/**
	 * Seven double parameters stored in a native struct; accessors go straight to native memory.
	 */
	public static class EGPS_7PARAM
	{
		private Object ref;
		private long priv;

		public double dx() { return _dx(priv); }
		public void dx(double dx) { _dx(priv, dx); }
		public double dy() { return _dy(priv); }
		public void dy(double dy) { _dy(priv, dy); }
		public double dz() { return _dz(priv); }
		public void dz(double dz) { _dz(priv, dz); }
		public double wx() { return _wx(priv); }
		public void wx(double wx) { _wx(priv, wx); }
		public double wy() { return _wy(priv); }
		public void wy(double wy) { _wy(priv, wy); }
		public double wz() { return _wz(priv); }
		public void wz(double wz) { _wz(priv, wz); }
		public double dm() { return _dm(priv); }
		public void dm(double dm) { _dm(priv, dm); }

		public EGPS_7PARAM() { priv = Construct(); }
		public EGPS_7PARAM(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		public EGPS_7PARAM(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_7PARAM clone()
		{
			EGPS_7PARAM r = new EGPS_7PARAM(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			if(null == ref && 0 != priv)
				Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static double _dx(long priv);
		native private static void _dx(long priv, double data);
		native private static double _dy(long priv);
		native private static void _dy(long priv, double data);
		native private static double _dz(long priv);
		native private static void _dz(long priv, double data);
		native private static double _wx(long priv);
		native private static void _wx(long priv, double data);
		native private static double _wy(long priv);
		native private static void _wy(long priv, double data);
		native private static double _wz(long priv);
		native private static void _wz(long priv, double data);
		native private static double _dm(long priv);
		native private static void _dm(long priv, double data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}
	
}
