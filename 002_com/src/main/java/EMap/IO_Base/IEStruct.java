/*
 * Wraps native C structs so Java code can read and write them: each nested class keeps a native
 * handle in priv and an optional owner in ref, and its accessors pass that handle to static native
 * methods. A wrapper whose ref is null owns its struct and frees it through Destruct when
 * finalized. A wrapper built with an owner is a view into memory that the owner keeps reachable,
 * so getters of embedded structs pass this as the owner. Whether finalize frees memory depends on
 * ownership, not on which constructor ran: some single-handle constructors clone the handle first,
 * others adopt it as given. Array adapts native arrays and builds element wrappers by reflection
 * on first access, and emap_coord converts points between coordinate spaces, either through
 * one-element out-arrays or directly into native point handles.
 */
package EMap.IO_Base;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Systemlib.IESymbol_base;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Map.IEMap_Base;

/**
 * A container for the nested wrapper types. Its static block calls IECore.init() when IEStruct
 * itself is initialized; per the Java rules, loading or initializing a nested class alone does not
 * trigger that.
 */
public class IEStruct
{
	static { IECore.init(); }

	/**
	 * Holds one native array object and exposes its elements as T wrappers. T must be a wrapper
	 * class with a public (Object, long) constructor, because the elements are built reflectively
	 * as views owned by this Array.
	 */
	public static class Array<T>
	{
		/**
		 * The element wrapper class. Its (Object, long) constructor is looked up through
		 * Cached_Method when elements are materialized.
		 */
		private Class<T> clazz = null;
		/**
		 * The capacity fixed at construction. It sizes the Java cache array and is the count
		 * handed to the native _array call.
		 */
		private int size = 0;
		/**
		 * The number of element handles the native side returned the last time the cache was
		 * built. It is zero until GetArray runs, unless Length(int) set it.
		 */
		private int length = 0;
		/**
		 * A lazily built cache of element wrappers. Once filled, it is returned as is on later
		 * calls, so the element set is frozen at first access.
		 */
		private Object[] array = null;
		/**
		 * The native handle of the array object that every native helper here receives.
		 */
		private long priv;
		/**
		 * The owner reference. When it is non-null this Array is a view and finalize never
		 * destroys the native array.
		 */
		private Object ref;

		/**
		 * Allocates a new native array. The element type name is taken from the class's binary
		 * name after the last '$'; for example, f64Point.class yields
		 * "EMap.IO_Base.IEStruct$f64Point" and Construct receives "f64Point" together with the
		 * capacity.
		 */
		public Array(Class<T> clas, int capacity)
		{
			clazz = clas;
			size = capacity;

			// The split pattern is escaped because '$' is a regex metacharacter. A top-level class
			// name without '$' comes back whole, so Construct would then receive the fully
			// qualified name.
			String tems[] = clas.getName().split("\\$");
			if(tems != null && tems.length > 0)
			{
				// The handle returned here stays owned by this Array because ref keeps its default
				// null. The short type name is also logged under the tag "Array<T>".
				priv = Construct(tems[tems.length-1], capacity);
				IELog.i("Array<T>", tems[tems.length-1]);
			}
		}
		
		/**
		 * Adopts an existing native array without cloning it and takes ownership, so finalize
		 * destroys it later. A zero handle is rejected, and length stays 0 until GetArray fills
		 * the cache.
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
		 * Builds a view of a native array that another object owns. Both a non-zero handle and a
		 * non-null owner are required, and finalize will leave the native array alone.
		 */
		public Array(Object ref, Class<T> clas, int capacity, long priv)
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.clazz = clas;
			this.size = capacity;
			
			this.priv = priv;
			this.ref = ref;
		}

		/**
		 * Returns the Java-side cached count rather than asking the native side. Right after
		 * construction it is 0, and it only reflects the native contents once GetArray has run.
		 */
		public int Length() {
			return length;
		}
		/**
		 * Changes only the Java-side count and sends nothing to the native side. GetArray
		 * overwrites it when it first builds the cache, but a value set after that point persists.
		 */
		public void Length(int length) {
			this.length = length;
		}
		/**
		 * The construction-time capacity, which is independent of how many elements the native
		 * side reports.
		 */
		public int Size() {
			return size;
		}
		/**
		 * Queries the native used count on every call, unlike Length, which reads a cached Java
		 * field.
		 */
		public int Used(){
			return _used(priv);
		}
		/**
		 * Writes the used count into the native array. Used reads it back, while Length and the
		 * element cache are left untouched.
		 */
		public void setUsed(int used) {
			_setUsed(priv, used);
		}

		/**
		 * Returns the raw native address of the element storage. emap_coord's fast conversion
		 * overloads pass this address straight to native code.
		 */
		public long GetArrayPtr()
		{
			return _arrayPtr(priv);
		}

		@SuppressWarnings("unchecked")
		public Object[] GetArray()
		{

			if (array != null)
				return array;

			// The capacity is passed in so the native side can bound its result. length is then
			// taken from the returned array, not from size.
			long[] privs = _array(priv, size);
			length = privs.length;

			try {
				// A class without a public (Object, long) constructor makes get return null. The
				// dereference here then throws and ends in the catch block below.
				Constructor<?> creator = Cached_Method.get(clazz).creator;
				array = new Object[size];
				for(int i = 0;i<length;i++){
					// this is passed as the owner, so no element wrapper ever destroys memory
					// inside this array. The cast is unchecked because the constructor is obtained
					// through reflection.
					array[i] = (T)(creator.newInstance(this, privs[i]));
				}

			} catch(Exception e) {
            	// Any failure, including a zero element handle rejected by a view constructor, is
            	// printed and makes GetArray return null.
            	e.printStackTrace();
            	return null;
        	}

			return array;
		}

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
			// Ensures the cache exists before indexing it. An index at or beyond the capacity
			// throws ArrayIndexOutOfBoundsException, while an index between length and the
			// capacity returns null.
			GetArray();
			return (T)array[i];
		}

		public int[] toIntArray()
		{
			// Returns the native contents as an int array, for arrays whose elements are plain
			// ints.
			return _intarray(priv);
		}

		public int toIntArray(int[] array)
		{
			// Lets the native side fill a caller-supplied int array and returns its int result
			// unchanged.
			return _intarray(priv, array);
		}

		@Override
		public Array<T> clone(){
			Array<T> r = new Array<>(this, clazz, size, Clone(priv));
			r.array = null;
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Only an owned, still-live handle is destroyed. Views and already-finalized objects
			// skip Destruct.
			if(null == ref && 0 != priv)
				Destruct(priv);
			// Clearing every field means a second finalize call finds priv at 0 and does nothing.
			array = null;
			clazz = null;
			size = 0;
			priv = 0;
			ref = null;
		}

		/**
		 * Exposes the native handle so that other wrappers, such as TrackLin.SetPoints, can pass
		 * this array to their native setters.
		 */
		public long Priv() { return priv; }
		public Object Ref() { return ref; }
		native private static int _used(long priv);
		native private static void _setUsed(long priv, int used);
		native private static long _arrayPtr(long priv);
		native private static long[] _array(long priv, int size);
		native private static int[] _intarray(long priv);
		native private static int _intarray(long priv, int[] array);
		/**
		 * Receives the short type name derived in the first constructor. The returned handle is
		 * owned by the Java side.
		 */
		native private static long Construct(String type, int capacity);
		native private static long Clone(long priv);
		native private static void Destruct(long priv);

		/**
		 * Caches, per element class, the reflective constructor that GetArray uses to build
		 * wrappers.
		 */
		private static class Cached_Method
		{
			/**
			 * A single static map shared by every Array instance. It is a plain HashMap with no
			 * locking.
			 */
			private static HashMap<Class<?>, Cached_Method> classes = new HashMap<>();

			/**
			 * The public (Object, long) constructor of the element class.
			 */
			public Constructor<?> creator;

			/**
			 * Returns the cached entry, or looks up the constructor on a miss. If the lookup
			 * fails, the stack trace is printed and null is returned without caching anything, so
			 * the next call tries the lookup again.
			 */
			public static Cached_Method get(Class<?> clas)
			{
				Cached_Method r = classes.get(clas);
				if(r == null)
				{
					r = new Cached_Method();

					try
					{
						// Only an exactly matching public (Object, long) signature is found, which
						// every view constructor in this class provides.
						Constructor<?> constructor = clas.getConstructor(Object.class, long.class);
						r.creator = constructor;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						return null;
					}

					// Only successful lookups are stored, so a class that lacks the constructor is
					// never cached.
					classes.put(clas, r);
				}

				return r;
			}
		}
	}

	/**
	 * Wraps a native display item made of an embedded integer point and a double. The point is
	 * exposed as a view rather than a copy.
	 */
	public static class EDisp_Item
	{
		/**
		 * A non-null value marks this item as a view into someone else's struct, which finalize
		 * then leaves alone.
		 */
		private Object ref;
		private long priv;

		/**
		 * Each call wraps the embedded point's handle with this item as owner. Writes through the
		 * returned lPoint change this item, and the item stays reachable while the point wrapper
		 * is.
		 */
		public lPoint center() { return new lPoint(this, _centerTCURTS(priv)); }
		/**
		 * Passes the given point's handle to the native setter, unless that point's owner is this
		 * item, in which case the call is skipped.
		 */
		public void center(lPoint center) { if(center.Ref() != this) _centerTCURTS(priv, center.Priv()); }
		/**
		 * Reads the double straight from native memory; nothing is cached on the Java side.
		 */
		public double scale() { return _scale(priv); }
		public void scale(double scale) { _scale(priv, scale); }

		/**
		 * Allocates a fresh native struct. ref stays null, so this wrapper owns the struct and
		 * frees it when finalized.
		 */
		public EDisp_Item() { priv = Construct(); }
		/**
		 * Clones the struct behind the given handle, so this wrapper frees only its own copy and
		 * never the caller's struct. A zero handle is rejected.
		 */
		public EDisp_Item(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * Builds a view that uses the handle as is. Because ref is set, finalize never frees it.
		 */
		public EDisp_Item(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EDisp_Item clone()
		{
			EDisp_Item r = new EDisp_Item(this, Clone(priv));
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
		/**
		 * Returns the embedded point's handle for building views. The overload taking a second
		 * long receives the source point handle.
		 */
		native private static long _centerTCURTS(long priv);
		native private static void _centerTCURTS(long priv, long data);
		native private static double _scale(long priv);
		native private static void _scale(long priv, double data);
		native private static long Construct();
		native private static long Clone(long priv);
		native private static void Destruct(long priv);
	}

	/**
	 * Wraps a native struct holding three embedded integer rectangles, each exposed as a view
	 * owned by this object.
	 */
	public static class EFB_Rect
	{
		/**
		 * Set only by the view constructor. When it is non-null, this object's native struct
		 * belongs to that owner.
		 */
		private Object ref;
		private long priv;

		/**
		 * part0, part1 and part2 follow one pattern: the getter wraps the embedded rectangle's
		 * handle with this as owner, so mutating the returned lRect edits this struct in place.
		 */
		public lRect part0() { return new lRect(this, _part0TCURTS(priv)); }
		/**
		 * The native copy is skipped whenever the rectangle's owner is this struct.
		 */
		public void part0(lRect part0) { if(part0.Ref() != this) _part0TCURTS(priv, part0.Priv()); }
		public lRect part1() { return new lRect(this, _part1TCURTS(priv)); }
		public void part1(lRect part1) { if(part1.Ref() != this) _part1TCURTS(priv, part1.Priv()); }
		public lRect part2() { return new lRect(this, _part2TCURTS(priv)); }
		public void part2(lRect part2) { if(part2.Ref() != this) _part2TCURTS(priv, part2.Priv()); }

		/**
		 * Allocates and owns a fresh native struct.
		 */
		public EFB_Rect() { priv = Construct(); }
		/**
		 * Clones the given struct so that the caller's handle stays the caller's. Zero is
		 * rejected.
		 */
		public EFB_Rect(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * Builds a view over memory that the owner keeps alive. A zero handle or null owner
		 * throws.
		 */
		public EFB_Rect(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EFB_Rect clone()
		{
			// The native copy is adopted through the view constructor, and clearing ref then hands
			// ownership to the copy.
			EFB_Rect r = new EFB_Rect(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Frees the struct only when it is owned and not yet freed.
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
	 * Wraps a native display parameter struct holding two integer rectangles and one
	 * double-precision rectangle, each reachable as a view.
	 */
	public static class EDisp_Param
	{
		private Object ref;
		private long priv;

		/**
		 * win_rc and map_rc wrap embedded lRect structs. Every call creates a new wrapper over the
		 * same native memory.
		 */
		public lRect win_rc() { return new lRect(this, _win_rcTCURTS(priv)); }
		/**
		 * The handle is passed to native code unless the rectangle already belongs to this struct.
		 */
		public void win_rc(lRect win_rc) { if(win_rc.Ref() != this) _win_rcTCURTS(priv, win_rc.Priv()); }
		public lRect map_rc() { return new lRect(this, _map_rcTCURTS(priv)); }
		public void map_rc(lRect map_rc) { if(map_rc.Ref() != this) _map_rcTCURTS(priv, map_rc.Priv()); }
		/**
		 * This getter wraps an f64Rect through its two-argument view constructor. That avoids the
		 * clone that f64Rect's single-handle constructor would make.
		 */
		public f64Rect map64_rc() { return new f64Rect(this, _map64_rcTCURTS(priv)); }
		public void map64_rc(f64Rect map64_rc) { if(map64_rc.Ref() != this) _map64_rcTCURTS(priv, map64_rc.Priv()); }

		/**
		 * Allocates and owns a fresh native struct.
		 */
		public EDisp_Param() { priv = Construct(); }
		/**
		 * Clones rather than adopts, so freeing the source handle remains the caller's job.
		 */
		public EDisp_Param(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * Creates a view. The owner must be non-null and the handle non-zero.
		 */
		public EDisp_Param(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EDisp_Param clone()
		{
			// Copies natively, then clears ref so that the copy is owned and freed on finalize.
			EDisp_Param r = new EDisp_Param(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Frees the struct only when it is owned.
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
	 * Wraps a native signal record of byte, short, float, int and double fields, plus a fixed
	 * table of sixteen embedded EGPS_GSV_VDATA entries.
	 */
	public static class EGPS_SIGDATA
	{
		/**
		 * A non-null value means this record lives inside another object's native memory.
		 */
		private Object ref;
		private long priv;

		/**
		 * Every scalar getter reads the native field on each call and nothing is cached in Java,
		 * so two wrappers over the same handle always agree.
		 */
		public byte loc_mode() { return _loc_mode(priv); }
		/**
		 * Every scalar setter writes through immediately. Values are passed without range checks
		 * or conversion on the Java side.
		 */
		public void loc_mode(byte loc_mode) { _loc_mode(priv, loc_mode); }
		public byte loc_type() { return _loc_type(priv); }
		public void loc_type(byte loc_type) { _loc_type(priv, loc_type); }
		public byte loc_state() { return _loc_state(priv); }
		public void loc_state(byte loc_state) { _loc_state(priv, loc_state); }
		public byte gps_state() { return _gps_state(priv); }
		public void gps_state(byte gps_state) { _gps_state(priv, gps_state); }
		/**
		 * The float fields are handed across as Java floats, matching the native float type.
		 */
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
		 * Builds a fresh array on each call, with one view per handle the native side returns. The
		 * count comes from the native array, and each entry is owned by this record, so writing
		 * through an entry edits the table in place.
		 */
		public EGPS_GSV_VDATA[] vdata(){
			long[] privs = _vdataYARRA16(priv);
			EGPS_GSV_VDATA[] r = new EGPS_GSV_VDATA[privs.length];
			for(int i = 0; i < privs.length; i++) r[i] = new EGPS_GSV_VDATA(this, privs[i]);
			return r;
		}
		/**
		 * The range check runs only when the entry is not owned by this record. For example, i =
		 * 16 with a foreign entry throws IllegalArgumentException, while an entry taken from this
		 * record is skipped before i is looked at.
		 */
		public void vdata(int i, EGPS_GSV_VDATA vdata){
			if(vdata.Ref() != this){ if(i < 0 || i >= 16) throw new IllegalArgumentException(); _vdataYARRA16(priv, i, vdata.Priv()); }
		}
		/**
		 * The date and time ints are stored without any conversion on the Java side.
		 */
		public int utc_date() { return _utc_date(priv); }
		public void utc_date(int utc_date) { _utc_date(priv, utc_date); }
		public int utc_time() { return _utc_time(priv); }
		public void utc_time(int utc_time) { _utc_time(priv, utc_time); }
		/**
		 * The double fields pass through unchanged, so the precision is whatever the native struct
		 * stores.
		 */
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

		/**
		 * Allocates and owns a fresh native record.
		 */
		public EGPS_SIGDATA() { priv = Construct(); }
		/**
		 * Clones the given record. This wrapper later frees the clone, never the source.
		 */
		public EGPS_SIGDATA(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * Builds a view. Both arguments are required, and finalize skips the Destruct.
		 */
		public EGPS_SIGDATA(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_SIGDATA clone()
		{
			// The native copy is wrapped as a view and then detached, making it an owned record.
			EGPS_SIGDATA r = new EGPS_SIGDATA(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Only an owned, non-zero handle is freed.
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
		/**
		 * Returns one handle per table entry for vdata(), which wraps them as views. The
		 * three-argument overload writes one entry by index.
		 */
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
	 * Wraps one native entry of four short fields. EGPS_SIGDATA.vdata hands out views of this type
	 * that point into its table.
	 */
	public static class EGPS_GSV_VDATA
	{
		/**
		 * Non-null when this entry is one slot of an EGPS_SIGDATA table.
		 */
		private Object ref;
		private long priv;

		/**
		 * Each getter reads the short straight from native memory, so a view reflects later writes
		 * to the table.
		 */
		public short id() { return _id(priv); }
		public void id(short id) { _id(priv, id); }
		public short elevation() { return _elevation(priv); }
		public void elevation(short elevation) { _elevation(priv, elevation); }
		public short azimuth() { return _azimuth(priv); }
		public void azimuth(short azimuth) { _azimuth(priv, azimuth); }
		public short dbhz() { return _dbhz(priv); }
		public void dbhz(short dbhz) { _dbhz(priv, dbhz); }

		/**
		 * A standalone entry allocated and owned here, suitable for passing to
		 * EGPS_SIGDATA.vdata(int, ...).
		 */
		public EGPS_GSV_VDATA() { priv = Construct(); }
		/**
		 * Clones the given entry, leaving the source handle untouched.
		 */
		public EGPS_GSV_VDATA(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * A view, as created by EGPS_SIGDATA.vdata(). It never frees memory.
		 */
		public EGPS_GSV_VDATA(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_GSV_VDATA clone()
		{
			// Copies natively, then clears ref so the copy owns its memory.
			EGPS_GSV_VDATA r = new EGPS_GSV_VDATA(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Frees the entry only when it is owned.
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
	 * Wraps a native struct of seven double fields named dx, dy, dz, wx, wy, wz and dm, each read
	 * and written directly through natives.
	 */
	public static class EGPS_7PARAM
	{
		/**
		 * A non-null value marks this parameter set as a view into another struct.
		 */
		private Object ref;
		private long priv;

		/**
		 * Getters read live native values. Setters overwrite one field without validating it.
		 */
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

		/**
		 * Allocates and owns a fresh native parameter set.
		 */
		public EGPS_7PARAM() { priv = Construct(); }
		/**
		 * Clones the given struct, so the wrapper owns only its copy.
		 */
		public EGPS_7PARAM(long priv)
		{
			if(0 == priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}
		/**
		 * Builds a view over another object's memory, which finalize leaves alone.
		 */
		public EGPS_7PARAM(Object ref, long priv) 
		{
			if(0 == priv || null == ref) throw new IllegalArgumentException();
			this.priv = priv;
			this.ref = ref;
		}

		@Override
		public EGPS_7PARAM clone()
		{
			// The copy is adopted and then detached, so that it is owned and freed on finalize.
			EGPS_7PARAM r = new EGPS_7PARAM(this, Clone(priv));
			r.ref = null;
			return r;
		}
		
		@Override
		protected void finalize()
		{
			// Frees the struct only when owned.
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

    /**
     * Wraps a native label struct: a text string, a geometry type stored natively as an int, and
     * an embedded integer rectangle.
     */
    public static class ELabel {

        /**
         * Handle of the native label. It is never zero after construction, because each
         * constructor either allocates or rejects zero.
         */
        private long priv;
        private Object ref;

        /**
         * Allocates a new label owned by this wrapper.
         */
        public ELabel() {
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning it. The caller's struct becomes owned here and is
         * freed on finalize, so the caller must not free it as well.
         */
        public ELabel(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        /**
         * Builds a view. A zero handle or a null owner throws.
         */
        public ELabel(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Views and already-finalized wrappers skip the Destruct.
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

        /**
         * Still overrides Object.clone although it is not annotated, widening it to public with a
         * covariant return and no checked exception.
         */
        public ELabel clone() {
            // Wraps the native copy as a view first, so the single-handle constructor is not
            // involved, and then detaches it.
            ELabel res = new ELabel(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public String text() {
            // Builds a Java String from the native text on each call.
            return (_text(priv));
        }

        public void text(String val) {
            // A null text is rejected before any native call, so the native string is never
            // cleared through this path.
            if (val == null) throw new IllegalArgumentException();
            _text(priv, val);
        }

        public IEGisDB_Base.E_GEO_TYPE geo_type() {
            // Converts the stored int through E_GEO_TYPE.fromInt. Values the enum does not map are
            // handled inside that method.
            return IEGisDB_Base.E_GEO_TYPE.fromInt(_geo_type(priv));
        }

        public void geo_type(IEGisDB_Base.E_GEO_TYPE val) {
            // Stores val.toInt(). A null val fails with NullPointerException before the native
            // call.
            _geo_type(priv, val.toInt());
        }

        public lRect rect() {
            // Returns a view of the embedded rectangle, owned by this label.
            return new lRect(this, _rectTCURTS(priv));
        }

        public void rect(lRect val) {
            // A rectangle belonging to this label is ignored. Otherwise its private priv field is
            // read directly, which Java allows within the IEStruct nest.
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
     * Wraps a native operation record: three point views (start, move, end), two EFB_Rect views
     * and four int fields.
     */
    public static class EOper_Data {

        /**
         * Handle of the native record, shared by every accessor below.
         */
        private long priv;
        private Object ref;

        /**
         * Allocates and owns a fresh record.
         */
        public EOper_Data() {
            priv = Construct();
        }

        /**
         * Clones the given record, unlike ELabel, which adopts its handle. The source handle
         * therefore stays the caller's.
         */
        public EOper_Data(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = Clone(iPriv);
            ref = null;
        }

        /**
         * Creates a view whose memory belongs to the given owner.
         */
        public EOper_Data(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Frees only an owned record.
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
            // The copy is adopted as a view and then detached, so it becomes owned.
            EOper_Data res = new EOper_Data(this, Clone(priv));
            res.ref = null;
            return res;
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

        ///////////////////////////////////////////////////////////

        public lPoint start() {
            // Each call returns a new lPoint view, so two calls give two wrapper objects over one
            // native point.
            return new lPoint(this, _startTCURTS(priv));
        }

        public void start(lPoint val) {
            // A point already owned by this record is ignored. Otherwise its handle is passed for
            // the native write.
            if (val.Ref() != this) {
                _startTCURTS(priv, val.priv);
            }
        }

        private static native long _startTCURTS(long priv);

        private static native void _startTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public lPoint move() {
            // The move point is exposed exactly like start: a live view that edits this record
            // when changed.
            return new lPoint(this, _moveTCURTS(priv));
        }

        public void move(lPoint val) {
            if (val.Ref() != this) {
                _moveTCURTS(priv, val.priv);
            }
        }

        private static native long _moveTCURTS(long priv);

        private static native void _moveTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public lPoint end() {
            // The end point is another view into this record, with the same ownership rule as
            // start.
            return new lPoint(this, _endTCURTS(priv));
        }

        public void end(lPoint val) {
            if (val.Ref() != this) {
                _endTCURTS(priv, val.priv);
            }
        }

        private static native long _endTCURTS(long priv);

        private static native void _endTCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public EFB_Rect fb1() {
            // fb1 and fb2 wrap embedded EFB_Rect structs as views. Their own part getters produce
            // further views, and each link of that owner chain keeps this record reachable.
            return new EFB_Rect(this, _fb1TCURTS(priv));
        }

        public void fb1(EFB_Rect val) {
            // An EFB_Rect owned by this record is skipped. Any other one has its handle passed to
            // the native setter.
            if (val.Ref() != this) {
                _fb1TCURTS(priv, val.priv);
            }
        }

        private static native long _fb1TCURTS(long priv);

        private static native void _fb1TCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public EFB_Rect fb2() {
            // Same shape as fb1, backed by the second embedded EFB_Rect.
            return new EFB_Rect(this, _fb2TCURTS(priv));
        }

        public void fb2(EFB_Rect val) {
            if (val.Ref() != this) {
                _fb2TCURTS(priv, val.priv);
            }
        }

        private static native long _fb2TCURTS(long priv);

        private static native void _fb2TCURTS(long priv, long val);

        ///////////////////////////////////////////////////////////

        public int clicked() {
            // The int fields are read from native memory on every call and carry no Java-side
            // caching or validation.
            return (_clicked(priv));
        }

        public void clicked(int val) {
            // Writes the int through immediately, with no range check.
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
     * Wraps a native parameter struct of seven doubles accessed as DX, DY, DZ, WX, WY, WZ and K.
     */
    public static class E_PJTSevenPar {

        /**
         * Handle of the native parameter struct.
         */
        private long priv;
        private Object ref;

        /**
         * Allocates and owns a fresh parameter struct.
         */
        public E_PJTSevenPar() {
            priv = Construct();
        }

        /**
         * Adopts the given handle without cloning and frees it on finalize.
         */
        public E_PJTSevenPar(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        /**
         * Builds a view. Both a non-zero handle and an owner are required.
         */
        public E_PJTSevenPar(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Frees the struct only when this wrapper owns it.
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
            // Clones natively and detaches the result so that it owns its memory.
            E_PJTSevenPar res = new E_PJTSevenPar(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double DX() {
            // Reads live from native memory, as every getter of this class does.
            return (_DX(priv));
        }

        public void DX(double val) {
            // Overwrites the native field directly.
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
     * Wraps a native struct of four doubles accessed as Dx, Dy, T and K.
     */
    public static class E_PJTFourPar {

        /**
         * Handle of the native four-value struct.
         */
        private long priv;
        private Object ref;

        /**
         * Allocates and owns a fresh struct.
         */
        public E_PJTFourPar() {
            priv = Construct();
        }

        /**
         * Adopts the handle as is. This wrapper then frees it on finalize.
         */
        public E_PJTFourPar(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        /**
         * Builds a view that never frees memory.
         */
        public E_PJTFourPar(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Frees the struct only when it is owned.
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
            // Copies natively, then clears ref so that the copy is owned.
            E_PJTFourPar res = new E_PJTFourPar(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double Dx() {
            // Getters forward to natives with the same names plus a leading underscore.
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
     * Wraps a native projection parameter struct of twenty-one doubles and five ints, each field
     * forwarded to its own native getter and setter pair.
     */
    public static class E_PJTProjPars {

        /**
         * Handle of the native projection struct.
         */
        private long priv;
        private Object ref;

        /**
         * Allocates and owns a fresh struct.
         */
        public E_PJTProjPars() {
            priv = Construct();
        }

        /**
         * Adopts the handle without a clone and frees it on finalize.
         */
        public E_PJTProjPars(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        /**
         * Builds a view whose memory belongs to the owner.
         */
        public E_PJTProjPars(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Frees the struct only when it is owned.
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
            // The native copy is adopted through the view constructor and then detached.
            E_PJTProjPars res = new E_PJTProjPars(this, Clone(priv));
            res.ref = null;
            return res;
        }

        public double Rc() {
            // Each double getter reads the current native value. Nothing is derived or cached in
            // Java.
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
            // W, Add, bAdd and North are the int fields. They pass through unchanged in both
            // directions.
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
            // East reads and writes through the native pair named _Eath.
            return (_Eath(priv));
        }

        public void East(int val) {
            _Eath(priv, val);
        }

        private static native long Clone(long priv);

        private static native long Construct();

        private static native void Destruct(long priv);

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
     * Wraps a native font description. Its color accessors convert between Android color ints and
     * the native color format, and all other fields pass through unchanged.
     */
    public static class FONT_INFO {

        /**
         * Handle of the native font struct.
         */
        private long priv;
        private Object ref;

        public FONT_INFO() {
            // Allocates and owns a fresh struct.
            this.priv = Construct();
        }

        /**
         * Adopts the handle without cloning and frees it on finalize.
         */
        public FONT_INFO(long iPriv) {
            if (iPriv == 0) throw new IllegalArgumentException();
            priv = iPriv;
            ref = null;
        }

        /**
         * Builds a view that leaves freeing to the owner.
         */
        public FONT_INFO(Object parent, long iPriv) {
            if ((0 == iPriv) || (parent == null)) throw new IllegalArgumentException();
            priv = iPriv;
            ref = parent;
        }

        @Override
        protected void finalize() {
            // Frees the struct only when it is owned.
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
            // Copies natively and detaches the copy so that it is owned.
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
            // Converts the native color with IESymbol_base.getAndroidColorFromCommonColor, so
            // callers see Android color ints. HDANNOTATION's color accessors return raw values
            // instead.
            return IESymbol_base.getAndroidColorFromCommonColor(_FontColor(priv)); // 字体颜色
        }

        public void FontColor(int val) {
            // Converts the Android color back before storing it, so a value read from FontColor
            // and written back passes through both conversions.
            int iVal = IESymbol_base.convertAndroidColorToCommonColor(val);
            _FontColor(priv, iVal); // 字体颜色
        }

        public int BackColor() {
            // The background color uses the same conversion pair as FontColor.
            return IESymbol_base.getAndroidColorFromCommonColor(_BackColor(priv)); // 背景颜色
        }

        public void BackColor(int val) {
            // Converts before the native write, so callers always supply Android color ints.
            int iVal = IESymbol_base.convertAndroidColorToCommonColor(val);
            _BackColor(priv, iVal); // 背景颜色
        }

        public int Transparent() {
            // The style flags are ints passed through as is. No Java-side check limits them to 0
            // or 1.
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
            // Builds a Java String from the native font name on each call.
            return (_FontName(priv)); // 字体
        }

        public void FontName(String val) {
            // A null name is rejected before the native write.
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

	/**
	 * Wraps a native unique-value renderer segment: a string, a double, an int and a symbol id.
	 */
	public static class HdRenderer_UniqueValue_Segment 
	{
		/**
		 * The natives are declared before the fields. Each getter and setter pair maps to one
		 * native pair.
		 */
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native String _chValue(long priv);
		private static native void _chValue(long priv,String source);
		private static native double _dValue(long priv);
		private static native void _dValue(long priv,double source);
		private static native int _iValue(long priv);
		private static native void _iValue(long priv,int source);
		private static native int _symbolId(long priv);
		private static native void _symbolId(long priv,int source);

		/**
		 * Zero only before a constructor runs. Every constructor either allocates a handle or
		 * takes a non-zero one.
		 */
		private long priv = 0;
		/**
		 * Set only by the two-argument constructor. When it is non-null, finalize leaves the
		 * native segment alone.
		 */
		private Object ref = null;//强引用集合 

		public String chValue() {
			 // Builds a Java String from the native value on each call.
			 return _chValue(priv);
		}

		public void chValue(String value) {
			// Null is rejected before the native call, so the string field cannot be cleared
			// through this setter.
			if(null==value) throw new IllegalArgumentException();
			_chValue(priv, value);
			}

		public double dValue() {
			// Reads the double live from native memory.
			return _dValue(priv);
		}

		public void dValue(double value) {
			_dValue(priv, value);
		}

		public int iValue() {
			// Reads the int live, with no caching.
			return _iValue(priv);
		}

		public void iValue(int value) {
			_iValue(priv, value);
		}


		public int symbolId() {
			// Returns the stored symbol id. Resolving it to a symbol happens elsewhere.
			return _symbolId(priv);
		}
		public void symbolId(int value) {
			_symbolId(priv, value);
		}

		public HdRenderer_UniqueValue_Segment() {
			 // Allocates and owns a fresh segment.
			 priv = Construct();
		}

		/**
		 * Adopts the handle without cloning, so this wrapper frees it later.
		 */
		public HdRenderer_UniqueValue_Segment(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = null;
		}

		/**
		 * Builds a view over the caller's memory. Both arguments are required.
		 */
		public HdRenderer_UniqueValue_Segment(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HdRenderer_UniqueValue_Segment clone() {
			// The copy is adopted as a view and then detached into an owned segment.
			HdRenderer_UniqueValue_Segment newObj = new HdRenderer_UniqueValue_Segment(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Only an owned, non-zero handle is destroyed, and the fields are cleared afterwards.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	/**
	 * Wraps a native annotation record: text, an anchor point exposed as an f64Point view, font
	 * styling, alignment and offsets.
	 */
	public static class HDANNOTATION 
	{
		/**
		 * Each native pair serves one field. The TCURTS pair returns and accepts the embedded
		 * point's handle.
		 */
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native String _TextString(long priv);
		private static native void _TextString(long priv,String source);
		private static native long _PointTCURTS(long priv);
		private static native void _PointTCURTS(long priv,long source);
		private static native int _SymbolId(long priv);
		private static native void _SymbolId(long priv,int source);
		private static native int _Status(long priv);
		private static native void _Status(long priv,int source);
		private static native String _FontName(long priv);
		private static native void _FontName(long priv,String source);
		private static native double _FontSize(long priv);
		private static native void _FontSize(long priv,double source);
		private static native double _Angle(long priv);
		private static native void _Angle(long priv,double source);
		private static native int _FontColor(long priv);
		private static native void _FontColor(long priv,int source);
		private static native int _BackColor(long priv);
		private static native void _BackColor(long priv,int source);
		private static native int _Transparent(long priv);
		private static native void _Transparent(long priv,int source);
		private static native int _Bold(long priv);
		private static native void _Bold(long priv,int source);
		private static native int _Italic(long priv);
		private static native void _Italic(long priv,int source);
		private static native int _Underline(long priv);
		private static native void _Underline(long priv,int source);
		private static native int _VerticalAlignment(long priv);
		private static native void _VerticalAlignment(long priv,int source);
		private static native int _HorizontalAlignment(long priv);
		private static native void _HorizontalAlignment(long priv,int source);
		private static native int _XOffset(long priv);
		private static native void _XOffset(long priv,int source);
		private static native int _YOffset(long priv);
		private static native void _YOffset(long priv,int source);

		/**
		 * Stays zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views created with an owner.
		 */
		private Object ref = null;//强引用集合 

		public String TextString() {
			 // Builds a Java String from the native text on each call.
			 return _TextString(priv);
		}

		public void TextString(String value) {
			// A null text is rejected before any native call.
			if(null==value) throw new IllegalArgumentException();
			_TextString(priv, value);
		}

		//@return 数据点
		public f64Point Point() {
			// Wraps the embedded point through f64Point's view constructor. This avoids the clone
			// made by f64Point's single-handle constructor, so edits reach this annotation.
			return new f64Point(this,_PointTCURTS(priv));
		}

		//@param value 数据点
		public void Point(f64Point value) {
			// Skipped when the point already belongs to this annotation. Otherwise its handle goes
			// to the native setter.
			if(value.Ref() != this) _PointTCURTS(priv, value.Priv());
			}

		public int SymbolId() {
			return _SymbolId(priv);
		}

		public void SymbolId(int value) {
			_SymbolId(priv, value);
		}

		public int Status() {
			return _Status(priv);
		}

		public void Status(int value) {
			_Status(priv, value);
		}

		public String FontName() {
			// Builds a Java String from the native font name on each call.
			return _FontName(priv);
		}

		public void FontName(String value) {
			// A null font name is rejected up front.
			if(null==value) throw new IllegalArgumentException();
			_FontName(priv, value);
		}

		public double FontSize() {
			return _FontSize(priv);
		}

		public void FontSize(double value) {
			_FontSize(priv, value);
		}

		public double Angle() {
			return _Angle(priv);
		}

		public void Angle(double value) {
			_Angle(priv, value);
		}

		public int FontColor() {
			// Returns the raw native color int, with no Android conversion as in FONT_INFO.
			return _FontColor(priv);
		}

		public void FontColor(int value) {
			// Stores the raw int as given, so callers must already use the native color format.
			_FontColor(priv, value);
		}

		public int BackColor() {
			// The background color is raw too, unlike FONT_INFO.BackColor.
			return _BackColor(priv);
		}

		public void BackColor(int value) {
			_BackColor(priv, value);
		}

		public int Transparent() {
			return _Transparent(priv);
		}

		public void Transparent(int value) {
			_Transparent(priv, value);
		}

		public int Bold() {
			return _Bold(priv);
		}

		public void Bold(int value) {
			_Bold(priv, value);
		}

		public int Italic() {
			return _Italic(priv);
		}

		public void Italic(int value) {
			_Italic(priv, value);
		}

		public int Underline() {
			return _Underline(priv);
		}

		public void Underline(int value) {
			_Underline(priv, value);
		}

		public int VerticalAlignment() {
			// Alignment codes pass through as plain ints. Any meaning beyond that is defined
			// natively.
			return _VerticalAlignment(priv);
		}

		public void VerticalAlignment(int value) {
			_VerticalAlignment(priv, value);
		}

		public int HorizontalAlignment() {
			return _HorizontalAlignment(priv);
		}

		public void HorizontalAlignment(int value) {
			_HorizontalAlignment(priv, value);
		}

		public int XOffset() {
			// The offsets are ints read live from native memory.
			return _XOffset(priv);
		}

		public void XOffset(int value) {
			_XOffset(priv, value);
		}

		public int YOffset() {
			return _YOffset(priv);
		}

		public void YOffset(int value) {
			_YOffset(priv, value);
		}

		public HDANNOTATION() {
			 // Allocates and owns a fresh annotation.
			 priv = Construct();
		}

		/**
		 * Adopts the handle as is. It is freed on finalize.
		 */
		public HDANNOTATION(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = null;
		}

		/**
		 * Builds a view that never frees memory.
		 */
		public HDANNOTATION(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDANNOTATION clone() {
			// Copies natively and detaches the copy so that it is owned.
			HDANNOTATION newObj = new HDANNOTATION(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the annotation only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	/**
	 * Wraps a native field descriptor with a fixed 32-byte name buffer, a length and a type code.
	 */
	public static class HDFIELD 
	{
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		/**
		 * The name natives move raw bytes. Any character encoding is left to callers.
		 */
		private static native void _fdnameARRAY32(long priv,byte[] source) ;
		private static native byte[] _fdnameARRAY32(long priv);
		private static native int _fdlen(long priv);
		private static native void _fdlen(long priv,int source) ;
		private static native int _fdtype(long priv);
		private static native void _fdtype(long priv,int source) ;

		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null for views. Finalize then skips the Destruct.
		 */
		private Object ref = null;//强引用集合

		public byte[] fdname() {
			 // Returns the name buffer as a byte array built by the native side.
			 return _fdnameARRAY32(priv);
		}

		public void fdname(byte[] value) {
			// Rejects arrays shorter than 32 bytes, so a 10-byte name must be padded to 32 first.
			// Longer arrays pass the check, and a null array fails with NullPointerException on
			// value.length.
			if(value.length<32) throw new IllegalArgumentException();
			_fdnameARRAY32(priv, value);
		}

		public int fdlen() {
			// Reads the length field live from native memory.
			return _fdlen(priv);
		}

		public void fdlen(int value) {
			_fdlen(priv, value);
		}

		public int fdtype() {
			// Reads the type code live, with no mapping to an enum.
			return _fdtype(priv);
		}

		public void fdtype(int value) {
			_fdtype(priv, value);
		}

		public HDFIELD() {
			 // Allocates and owns a fresh descriptor.
			 priv = Construct();
		}

		// Takes its own copy of the native struct
		public HDFIELD(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}

		/**
		 * Builds a view, unlike the single-handle constructor, which clones.
		 */
		public HDFIELD(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDFIELD clone() {
			// The copy is adopted as a view and then detached, which avoids the extra clone the
			// single-handle constructor would make.
			HDFIELD newObj = new HDFIELD(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the descriptor only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	/**
	 * Wraps a native edge record of five int fields: edge id, from node, to node, state and
	 * weight.
	 */
	public static class HDEDGE_TOPO
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _edgeid(long priv);
		private static native void _edgeid(long priv,int source);
		private static native int _fromnode(long priv);
		private static native void _fromnode(long priv,int source);
		private static native int _tonode(long priv);
		private static native void _tonode(long priv,int source);
		private static native int _state(long priv);
		private static native void _state(long priv,int source);
		private static native int _weight(long priv);
		private static native void _weight(long priv,int source);

		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views.
		 */
		private Object ref = null;//强引用集合

		public int edgeid() {
			 // Every accessor reads or writes one int of the native record directly.
			 return _edgeid(priv);
		}

		public void edgeid(int value) {
			_edgeid(priv,value);
		}

		public int fromnode() {
			return _fromnode(priv);
		}
		public void fromnode(int value) {
			_fromnode(priv, value);
		}

		public int tonode() {
			return _tonode(priv);
		}
		public void tonode(int value) {
			_tonode(priv, value);
		}

		public int state() {
			return _state(priv);
		}
		public void state(int value) {
			_state(priv, value);
		}

		public int weight() {
			return _weight(priv);
		}
		public void weight(int value) {
			_weight(priv, value);
		}

		public HDEDGE_TOPO() {
			 // Allocates and owns a fresh edge record.
			 priv = Construct();
		}

		/**
		 * Adopts the handle without cloning. It is freed on finalize.
		 */
		public HDEDGE_TOPO(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * Builds a view over the owner's memory.
		 */
		public HDEDGE_TOPO(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDEDGE_TOPO clone() {
			// The native copy becomes owned once ref is cleared.
			HDEDGE_TOPO newObj = new HDEDGE_TOPO(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the record only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	/**
	 * Wraps a native node record with an id, an edge count and two fixed eight-int tables.
	 */
	public static class HDNODE_TOPO
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _nodeid(long priv);
		private static native void _nodeid(long priv,int source);
		private static native int _edge_num(long priv);
		private static native void _edge_num(long priv,int source);
		/**
		 * Each table native pair exchanges a whole int array rather than single elements.
		 */
		private static native void _edgeARRAY8(long priv,int[] source);
		private static native int[] _edgeARRAY8(long priv);
		private static native void _anodeARRAY8(long priv,int[] source);
		private static native int[] _anodeARRAY8(long priv);

		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views.
		 */
		private Object ref = null;//强引用集合

		public int nodeid() {
			 return _nodeid(priv);
		}

		public void nodeid(int value) {
			_nodeid(priv,value);
		}

		public int edge_num() {
			// edge_num is its own native field. No Java code here ties it to the table lengths.
			return _edge_num(priv);
		}
		public void edge_num(int value) {
			_edge_num(priv, value);
		}

		public int[] edge() {
			// Returns the table as an int array built natively on each call.
			return _edgeARRAY8(priv);
		}
		public void edge(int[] value) {
			// Requires a non-null array of at least eight ints, so {1, 2, 3} throws. Extra
			// elements past the eighth pass the check.
			if(value==null || value.length<8) throw new IllegalArgumentException();
			_edgeARRAY8(priv, value);
		}

		public int[] anode() {
			// Returns the second eight-int table, built the same way as edge().
			return _anodeARRAY8(priv);
		}
		public void anode(int[] value) {
			// The same non-null and at-least-eight rule as edge(int[]).
			if(value==null || value.length<8) throw new IllegalArgumentException();
			_anodeARRAY8(priv, value);
		}

		public HDNODE_TOPO() {
			 // Allocates and owns a fresh node record.
			 priv = Construct();
		}
		
		/**
		 * Adopts the handle as is. It is freed on finalize.
		 */
		public HDNODE_TOPO(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * Builds a view with a required owner.
		 */
		public HDNODE_TOPO(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNODE_TOPO clone() {
			// Copies natively, then clears ref so the copy is owned.
			HDNODE_TOPO newObj = new HDNODE_TOPO(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the record only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	/**
	 * Wraps a native network site: an embedded double-precision point, an edge id and two short
	 * fields.
	 */
	public static class HDNET_SITE
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		/**
		 * The TCURTS pair exchanges the embedded point's handle rather than its coordinates.
		 */
		private static native long _pointTCURTS(long priv);
		private static native void _pointTCURTS(long priv,long source);
		private static native int _edge_id(long priv);
		private static native void _edge_id(long priv,int source);
		private static native short _perc(long priv);
		private static native void _perc(long priv,short source);
		private static native short _type(long priv);
		private static native void _type(long priv,short source);

		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views.
		 */
		private Object ref = null;//强引用集合

		public f64Point point() {
			 // Returns a view of the embedded point, owned by this site, so edits land in this
			 // record.
			 return new f64Point(this,_pointTCURTS(priv));
		}

		public void point(f64Point value) {
			// Skipped when the point already belongs to this site.
			if(value.Ref() != this) _pointTCURTS(priv,value.Priv());
		}

		public int edge_id() {
			return _edge_id(priv);
		}
		public void edge_id(int value) {
			_edge_id(priv, value);
		}

		public short perc() {
			// perc is a short, so values outside -32768..32767 cannot be passed in.
			return _perc(priv);
		}
		public void perc(short value) {
			_perc(priv, value);
		}

		public short type() {
			return _type(priv);
		}
		public void type(short value) {
			_type(priv, value);
		}

		public HDNET_SITE() {
			 // Allocates and owns a fresh site.
			 priv = Construct();
		}

		/**
		 * Adopts the handle without cloning.
		 */
		public HDNET_SITE(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * Builds a view with a required owner.
		 */
		public HDNET_SITE(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNET_SITE clone() {
			// The native copy is detached into an owned site.
			HDNET_SITE newObj = new HDNET_SITE(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the site only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	/**
	 * Wraps a native path step of four int fields: edge id, previous node id, direction and
	 * weight.
	 */
	public static class  HDNET_PATHEDGE 
    {
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _edge_id(long priv);
		private static native void _edge_id(long priv,int source);
		private static native int _pre_node_id(long priv);
		private static native void _pre_node_id(long priv,int source);
		private static native int _direction(long priv);
		private static native void _direction(long priv,int source);
		private static native int _weight(long priv);
		private static native void _weight(long priv,int source);
		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views.
		 */
		private Object ref = null;//强引用集合

		public int edge_id() {
			 // Each accessor moves one int to or from native memory, unchanged.
			 return _edge_id(priv);
		}

		public void edge_id(int value) {
			_edge_id(priv,value);
		}

		public int pre_node_id() {
			return _pre_node_id(priv);
		}
		public void pre_node_id(int value) {
			_pre_node_id(priv, value);
		}

		public int direction() {
			return _direction(priv);
		}
		public void direction(int value) {
			_direction(priv, value);
		}

		public int weight() {
			return _weight(priv);
		}
		public void weight(int value) {
			_weight(priv, value);
		}

		public HDNET_PATHEDGE() {
			 // Allocates and owns a fresh path edge.
			 priv = Construct();
		}

		/**
		 * Adopts the handle as is. It is freed on finalize.
		 */
		public HDNET_PATHEDGE(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * Builds a view with a required owner.
		 */
		public HDNET_PATHEDGE(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNET_PATHEDGE clone() {
			// Copies natively and detaches the copy.
			HDNET_PATHEDGE newObj = new HDNET_PATHEDGE(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Frees the path edge only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
    }
	
	/**
	 * Wraps a native raster display window given as column and row minimum and maximum ints.
	 */
	public static class  IDisp_Raster
    {
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _col_min(long priv);
		private static native void _col_min(long priv,int source);
		private static native int _col_max(long priv);
		private static native void _col_max(long priv,int source);
		private static native int _row_min(long priv);
		private static native void _row_min(long priv,int source);
		private static native int _row_max(long priv);
		private static native void _row_max(long priv,int source);

		/**
		 * Zero until a constructor runs.
		 */
		private long priv = 0;
		/**
		 * Non-null only for views.
		 */
		private Object ref = null;//强引用集合

		public int col_min() 
		{
			 // Reads the bound live. No Java code enforces min not exceeding max.
			 return _col_min(priv);
		}

		public void col_min(int value) 
		{
			_col_min(priv,value);
		}

		public int col_max() 
		{
			return _col_max(priv);
		}
		public void col_max(int value) 
		{
			_col_max(priv, value);
		}

		public int row_min() 
		{
			return _row_min(priv);
		}
		public void row_min(int value) 
		{
			_row_min(priv, value);
		}

		public int row_max() 
		{
			return _row_max(priv);
		}
		public void row_max(int value) 
		{
			_row_max(priv, value);
		}

		public IDisp_Raster() 
		{
			 // Allocates and owns a fresh raster window.
			 priv = Construct();
		}

		/**
		 * Adopts the handle without cloning.
		 */
		public IDisp_Raster(long priv) 
		{
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * Builds a view with a required owner.
		 */
		public IDisp_Raster(Object callObj, long priv) 
		{
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public IDisp_Raster clone() 
		{
			// The copy is adopted and then detached.
			IDisp_Raster newObj = new IDisp_Raster(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() 
		{
			// Frees the struct only when it is owned.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() 
		{
			return priv;
		}

		public Object Ref() 
		{
			return ref;
		}
    }

	/**
	 * Wraps a native line style record. Its natives are declared before the accessors, and rect is
	 * an embedded f64Rect exposed as a view.
	 */
	public static class LIN_INFO {
		/**
		 * Handle of the native line record.
		 */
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

		/**
		 * The rect natives exchange the embedded rectangle's handle.
		 */
		private static native void _rectTCURTS(long priv, long rect);

		private static native long _rectTCURTS(long priv);

		private static native void _layer(long priv, int layer_no);

		private static native int _layer(long priv);

		private static native void _res0(long priv, int res0);

		private static native int _res0(long priv);

		private static native void _res1(long priv, int res1);

		private static native int _res1(long priv);
		/**
		 * The one-line accessors forward directly. Ints and floats are passed unchanged.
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
		 * Wraps the embedded rectangle through the view constructor, so no copy is made and edits
		 * reach this record.
		 */
		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		/**
		 * Skipped when the rectangle already belongs to this record. Otherwise its private priv
		 * field is passed.
		 */
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int layer(){return _layer(priv);}
		public void layer(int v){_layer(priv,v);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		public LIN_INFO() {
			// Allocates and owns a fresh record.
			priv = Construct();
		}

		/**
		 * Adopts the handle without cloning.
		 */
		public LIN_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		/**
		 * Accepts the handle only with a non-null owner. Either missing value throws.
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
			// Copies natively and detaches the copy.
			LIN_INFO retR = new LIN_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			// Frees the record only when it is owned.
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
	 * Pairs a layer with a feature set reached from one native handle. It defines no clone or
	 * finalize, so it never frees that handle.
	 */
	public static class Layer_FeatureSet {
		/**
		 * Handle of the native pair. It is non-zero after construction.
		 */
		private long priv;
		/**
		 * Never assigned anything but null in this class.
		 */
		private Object ref;

		public IELayerVector getLayer() {
			// Builds the layer through IELayerVector's one-argument constructor. Ownership of that
			// layer follows that class's rules.
			return (priv != 0) ? new IELayerVector(_GetLayer(priv)) : null;
		}

		/**
		 * Returns the feature set as a view owned by this pair, so the pair stays reachable while
		 * the set is in use.
		 */
		public IEFeatureSet getFeatureSet() {
			return (priv != 0) ? new IEFeatureSet(this,
					_GetFeatureSet(priv)) : null;
		}

		/**
		 * Takes the handle without a clone. Zero is rejected.
		 */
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
	 * Wraps a native text note style record: font selection, sizes, angle, spacing, mode,
	 * orientation and offsets.
	 */
	public static class NOTE_INFO {
		/**
		 * Handle of the native note record.
		 */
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
		/**
		 * Accessors forward straight to the natives. The floats and ints are not checked.
		 */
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
			// Allocates and owns a fresh record.
			priv = Construct();
		}

		/**
		 * Adopts the handle as is.
		 */
		public NOTE_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		/**
		 * Requires both an owner and a non-zero handle for a view.
		 */
		public NOTE_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public NOTE_INFO clone() {
			// Copies natively and detaches the copy so that it is owned.
			NOTE_INFO retR = new NOTE_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			// Frees the record only when it is owned.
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
	 * Wraps a native point symbol style record with size, angle, colors, pen width, offsets, layer
	 * and an embedded f64Rect.
	 */
	public static class PNT_INFO {
		/**
		 * Handle of the native point style record.
		 */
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
		/**
		 * Getters and setters move single fields between Java and native memory without
		 * conversion.
		 */
		public int sub_no(){return _sub_no(priv);}
		public void sub_no(int v){_sub_no(priv,v);}
		public float width(){return _width(priv);}
		public void width(float v){_width(priv,v);}
		public float height(){return _height(priv);}
		public void height(float v){_height(priv,v);}
		public float angle(){return _angle(priv);}
		public void angle(float v){_angle(priv,v);}
		/**
		 * Colors are raw ints, with no Android conversion.
		 */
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
		/**
		 * Returns a view of the embedded rectangle, owned by this record.
		 */
		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		/**
		 * Skipped for a rectangle belonging to this record.
		 */
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		public PNT_INFO() {
			// Allocates and owns a fresh record.
			priv = Construct();
		}

		/**
		 * Adopts the handle without cloning.
		 */
		public PNT_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		/**
		 * Builds a view with a required owner.
		 */
		public PNT_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public PNT_INFO clone() {
			// Copies natively and detaches the copy.
			PNT_INFO retR = new PNT_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			// Frees the record only when it is owned.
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
	 * Wraps an opaque native handle with no accessible fields. Only allocation, copying and
	 * freeing are exposed.
	 */
	public static class Pointer {
		/**
		 * The opaque handle. It is passed on to other natives through Priv().
		 */
		private long priv;
		private Object ref;

		public Pointer() {
			// Allocates a fresh native object owned by this wrapper.
			priv = Construct();
		}

		/**
		 * Clones the source, so the caller keeps its own handle.
		 */
		public Pointer(long pa_Src) {
			if (pa_Src == 0) {
				throw new IllegalArgumentException();
			}
			priv = Clone(pa_Src);
			ref = null;
		}

		/**
		 * Builds a view over another owner's object.
		 */
		public Pointer(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public Pointer clone() {
			// Copies natively and detaches the copy so that it is owned.
			Pointer retR = new Pointer(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			// Frees the object only when it is owned.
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
	 * Holds one native query hit and yields the hit's layer and feature. It defines no finalize,
	 * so it never frees the hit.
	 */
	public static class QueryHit_Layer_Feature {
		/**
		 * Handle of the native hit. It is non-zero after construction.
		 */
		private long priv;
		private Object ref;

		public IELayerVector getLayer() {
			if (priv != 0) {
				// A zero layer handle makes the method return null instead of letting the view
				// constructor throw.
				long tmpPriv = _GetLayer(priv);
				if (0 != tmpPriv) {
					// The layer is a view owned by this hit, so the hit stays reachable while the
					// layer wrapper is in use.
					return new IELayerVector(this, tmpPriv);
				}
			}
			return null;
		}

		public IEFeature getFeature() {
			if (priv != 0) {
				// Follows the same zero-to-null rule as getLayer.
				long tmpPriv = _GetFeature(priv);
				if (0 != tmpPriv) {
					// The feature is a view owned by this hit.
					return new IEFeature(this, tmpPriv);
				}
			}
			return null;
		}

		/**
		 * Takes the handle without cloning. Zero is rejected.
		 */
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
	 * Holds the native result of a rectangle query: a layer count and one handle per layer, each
	 * wrapped as a Layer_FeatureSet.
	 */
	public static class QueryRect_Layer_FeatureSet {
		/**
		 * Handle of the native query result.
		 */
		private long priv;
		private Object ref;

		public int getLayerNum() {
			// Returns the native layer count.
			return (priv != 0) ? LayerNum(priv) : 0;
		}

		public Layer_FeatureSet[] getLayerQuery() {
			// Returns null, not an empty array, when the count is zero or less. Otherwise it wraps
			// the first getLayerNum handles: a count of 3 yields three Layer_FeatureSet objects
			// built from LayerQuery's first three entries.
			Layer_FeatureSet[] ret = null;
			if (priv != 0) {
				int num = getLayerNum();
				if (num > 0) {
					ret = new Layer_FeatureSet[num];
					// The loop indexes by the count from getLayerNum, so LayerQuery must return at
					// least that many handles.
					long[] tmpPrivs = LayerQuery(priv);
					for (int i = 0; i < num; i++) {
						// Each entry wraps a layer and feature set handle through
						// Layer_FeatureSet's single-handle constructor, which rejects zero.
						ret[i] = new Layer_FeatureSet(tmpPrivs[i]);
					}
				}
			}
			return ret;
		}

		/**
		 * Takes the handle without cloning. Zero is rejected.
		 */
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
	 * Wraps a native area fill style record: color, pattern number, pattern size and color, mode,
	 * an embedded f64Rect, layer and two extra ints.
	 */
	public static class REG_INFO {
		/**
		 * Handle of the native fill record.
		 */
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
		/**
		 * Accessors forward straight to the natives. Colors are raw ints and sizes are floats.
		 */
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

		/**
		 * Returns a view of the embedded rectangle, owned by this record.
		 */
		public f64Rect rect(){return new f64Rect(this,_rectTCURTS(priv));}
		/**
		 * Skipped for a rectangle that belongs to this record.
		 */
		public void rect(f64Rect v){if(v.Ref()!=this)_rectTCURTS(priv,v.priv);}
		public int layer(){return _layer(priv);}
		public void layer(int v){_layer(priv,v);}
		public int res0(){return _res0(priv);}
		public void res0(int v){_res0(priv,v);}
		public int res1(){return _res1(priv);}
		public void res1(int v){_res1(priv,v);}

		public REG_INFO() {
			// Allocates and owns a fresh record.
			priv = Construct();
		}

		/**
		 * Adopts the handle without cloning.
		 */
		public REG_INFO(long pa_Priv) {
			if (pa_Priv == 0) {
				throw new IllegalArgumentException();
			}
			priv = pa_Priv;
			ref = null;
		}

		/**
		 * Builds a view. Both arguments are required.
		 */
		public REG_INFO(Object pa_Ref, long pa_Priv) {
			if (0 != pa_Priv && null != pa_Ref) {
				priv = pa_Priv;
				ref = pa_Ref;
			} else {
				throw new IllegalArgumentException();
			}
		}

		public REG_INFO clone() {
			// Copies natively and detaches the copy.
			REG_INFO retR = new REG_INFO(this, Clone(priv));
			retR.ref = null;
			return retR;
		}

		protected void finalize() {
			// Frees the record only when it is owned.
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
     * 空间基准类
     */
    public static class Spatial_Ref {
        /**
         * Handle of the native spatial reference. zone() derives its result only from fields read
         * through this handle.
         */
        private long priv;
        /**
         * Non-null when this reference is embedded in a header such as ed2_hd or eds_map_hd_info.
         */
        private Object ref;

        /**
         * public 变量访问: coorSystem
         *
         * @return 坐标系统
         */
        public int coorSystem() {
            // Each parameter getter reads straight from native memory with no caching, so zone
            // always sees current values.
            return _coorSystem(priv);
        }

        public void coorSystem(int val) {
            // Setters write through at once. A change to W, Add, bAdd, Lo or coorUnit changes what
            // zone returns next time.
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
            return _Eath(priv);
        }

        public void East(int val) {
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

        public Spatial_Ref() {
            // Allocates and owns a fresh spatial reference.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning. It is freed on finalize.
         */
        public Spatial_Ref(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view. Headers use this form so their spatial_ref getter edits the header
         * itself.
         */
        public Spatial_Ref(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public Spatial_Ref clone() {
            // Copies natively and detaches the copy so that it is owned.
            Spatial_Ref x = new Spatial_Ref(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the reference only when it is owned.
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

        /**
         * 得到带号
         * @return 带号; -2: 非经纬度坐标, -3: 不带号显示, 0: 未知带宽
         */
        public int zone() {
            // Reads the fields through native calls one check at a time. The order of checks
            // decides which sentinel wins, so a unit outside 3, 4 and 5 returns -2 even when bAdd
            // is 0.
            int coorUnit = this.coorUnit();
            // Only coordinate units 3, 4 and 5 go on to the zone arithmetic. Any other unit, such
            // as 1, ends here.
            if (coorUnit != 3 && coorUnit != 4 && coorUnit != 5) return -2;//如果不是经纬度坐标，无带号;

            // A bAdd of 0 or any negative value returns -3 before Add or W is read.
            if(this.bAdd() <= 0) return -3;// 无需加带号信息;

            // A positive Add is returned as is: Add = 50 gives 50 whatever W and Lo hold. Add is
            // read twice, once for the test and once for the return.
            if(this.Add() > 0) return this.Add();// 不计算，直接取加带号参数;

            if (this.W() == 6) {// 六度带
                // The sum is divided by 6 and truncated toward zero. Lo = 117 gives (117 + 3) / 6
                // = 20, and Lo = 114.5 gives 117.5 / 6 = 19.58, which truncates to 19.
                return (int) ((this.Lo() + 3) / 6);
            } else if(this.W() == 3) {// 三度带
                // Truncates Lo / 3 toward zero. Lo = 117 gives 39, and Lo = 118.9 gives 39.63,
                // which truncates to 39.
                return (int) (this.Lo() / 3);
            }

            // Any W other than 6 or 3, such as 1, falls through to 0.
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
         * Handle of a native change record. Apart from Init, its accessors only read.
         */
        private long priv;
        /**
         * Non-null for views. Finalize then leaves the record alone.
         */
        private Object ref;

        /**
         * public change_style访问
         *
         * @return 修改类型
         */
        public int change_style() {
            // Reads the change kind as a raw int.
            return _change_style(priv);
        }

        /**
         * public index访问
         *
         * @return 当前节点索引
         */
        public int index() {
            // Reads the current index live from native memory.
            return _index(priv);
        }

        /**
         * public point_num访问
         *
         * @return 节点数量
         */
        public int point_num() {
            // Reads the point count. points() also uses it to size its arrays.
            return _point_num(priv);
        }

        /**
         * public points 访问
         *
         * @return 节点信息
         */
        public f643Point[] points() {
            // Reads the count first and sizes both arrays by it. A count of 0 yields an empty
            // array.
            final int nsz_pnt = _point_num(priv);

            f643Point[] pnts = new f643Point[nsz_pnt];
            long[] rndpp = new long[nsz_pnt];
            // The native side writes one handle per slot into the long array in place.
            _points(priv, rndpp);
            // Each point is wrapped as a view owned by this record, so the record stays reachable
            // while any point is used.
            for (int i = 0; i < nsz_pnt; ++i) pnts[i] = new f643Point(this, rndpp[i]);

            return pnts;
        }

        public ToolDataChanged() {
            // Allocates and owns a fresh record.
            priv = Construct();
        }

        public void Init(int _style) {
            // Passes the current handle and the style to the native Init and keeps the handle it
            // returns as the new priv.
            priv = Init(priv, _style);
        }

        /**
         * Adopts the handle without cloning.
         */
        public ToolDataChanged(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public ToolDataChanged(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ToolDataChanged clone() {
            // Copies natively and detaches the copy.
            ToolDataChanged x = new ToolDataChanged(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the record only when it is owned.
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
         * Handle of a native geometry index with a point total, a part count and per-part lengths.
         * All of them are read-only here.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;

        /**
         * public pt_cnt访问
         *
         * @return 节点总数
         */
        public int pt_cnt() {
            // Reads the total point count live.
            return _pt_cnt(priv);
        }

        /**
         * public part_num 访问
         *
         * @return 节点子集数量
         */
        public int part_num() {
            // Reads the number of parts live.
            return _part_num(priv);
        }

        /**
         * public part_lens 访问
         *
         * @return 每个节点子集长度数组
         */
        public int[] part_lens() {
            // Returns the per-part lengths as an int array built by the native side.
            return _part_lens(priv);
        }


        public ToolGeoIndex() {
            // Allocates and owns a fresh index.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning.
         */
        public ToolGeoIndex(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public ToolGeoIndex(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ToolGeoIndex clone() {
            // Copies natively and detaches the copy.
            ToolGeoIndex x = new ToolGeoIndex(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the index only when it is owned.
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
         * Handle of a native track line with an id, a type, a point array, a symbol and a name.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;

        /**
         * id public id访问
         *
         * @return id
         */
        public int id() {
            // Reads the id live from native memory.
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
            // Reads the type live, as a raw int.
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
            // Reads the stored point count, which also sizes the Array returned by points().
            return _pnt_num(priv);
        }

        public void pnt_num(int val) {
            // Writes the count field only and resizes nothing. points() uses this value as the
            // Array capacity afterwards.
            _pnt_num(priv, val);
        }

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<f64Point> points() {
            // Wraps the native point storage in an Array sized by pnt_num. The three-argument
            // Array constructor adopts the handle with no owner, so that Array frees it when
            // finalized.
            return new Array<>(f64Point.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<f64Point> val) {
            // A null Array is rejected before any native call.
            if (val == null) throw new IllegalArgumentException();
            // An Array from points() has a null ref, so it never matches this check and is always
            // passed on.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * symbol public symbol访问
         *
         * @return 符号
         */
        public IESymbol symbol() {
            // A zero handle means no symbol is set.
            long _priv = _symbol(priv);
            // A non-zero symbol is a view owned by this track.
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // A null symbol is sent as handle 0, which clears the field. A symbol already owned by
            // this track is skipped.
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
            // Builds a Java String from the native name on each call.
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // A null name is rejected, so clearing the name takes an empty string.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }

        public TrackLin() {
            // Allocates and owns a fresh track line.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning.
         */
        public TrackLin(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public TrackLin(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackLin clone() {
            // Copies natively and detaches the copy.
            TrackLin x = new TrackLin(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the track line only when it is owned.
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
         * Handle of a native track area with the same layout of accessors as TrackLin: id, type,
         * points, symbol and name.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;

        /**
         * public ID访问
         *
         * @return 面ID
         */
        public int id() {
            // Reads the id live from native memory.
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
            // Reads the type as a raw int.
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
            // Reads the point count that sizes points().
            return _pnt_num(priv);
        }

        public void pnt_num(int val) {
            // Writes only the count field. The capacity of the next points() call follows it.
            _pnt_num(priv, val);
        }

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<f64Point> points() {
            // Returns an Array sized by pnt_num that adopts the native point storage. That Array
            // is owned and freed on its finalize.
            return new Array<>(f64Point.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<f64Point> val) {
            // A null Array is rejected up front.
            if (val == null) throw new IllegalArgumentException();
            // Arrays from points() carry no owner, so they are always passed on to the native
            // setter.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * symbol public symbol访问
         *
         * @return 符号
         */
        public IESymbol symbol() {
            // Zero means that no symbol is set.
            long _priv = _symbol(priv);
            // A non-zero symbol is wrapped as a view owned by this area.
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // Null clears the symbol by sending 0. A symbol owned by this area is skipped.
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
            // Builds a Java String from the native name on each call.
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // A null name is rejected before the native write.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }

        public TrackReg() {
            // Allocates and owns a fresh area.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning.
         */
        public TrackReg(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public TrackReg(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackReg clone() {
            // Copies natively and detaches the copy.
            TrackReg x = new TrackReg(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the area only when it is owned.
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
         * Handle of a native track point with an id, a type, an embedded position, a symbol and a
         * name.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;

        /**
         * id public id访问
         *
         * @return id
         */
        public int id() {
            // Reads the id live.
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
            // Reads the type as a raw int.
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
            // Calls the native getter twice, once to test for zero and once to build the view. A
            // zero handle yields null.
            return _pointTCURTS(priv) == 0 ? null : new f64Point(this, _pointTCURTS(priv));
        }

        /**
         * Sets the point property
         *
         * @param val Point 对象, null 时清除
         */
        public void point(f64Point val) {
            // A null point is sent as handle 0. A point owned by this track point is skipped.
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
            // Zero means that no symbol is set.
            long _priv = _symbol(priv);
            // Non-zero handles become views owned by this point.
            return _priv == 0 ? null : new IESymbol(this, _priv);
        }

        /**
         * Sets the symbol property
         *
         * @param val IESymbol 对象, null 时清除
         */
        public void symbol(IESymbol val) {
            // Null clears the symbol by sending 0. A symbol owned here is skipped.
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
            // Builds a Java String from the native name on each call.
            return _name(priv);
        }

        /**
         * Sets the name property
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void name(String val) {
            // A null name is rejected before the native call.
            if (val == null) throw new IllegalArgumentException();
            _name(priv, val);
        }


        public TrackPnt() {
            // Allocates and owns a fresh track point.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning.
         */
        public TrackPnt(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public TrackPnt(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public TrackPnt clone() {
            // Copies natively and detaches the copy.
            TrackPnt x = new TrackPnt(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the track point only when it is owned.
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
         * Handle of a native line entity. Only the points can be written back; every other field
         * is read-only here.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;

        /**
         * points public points访问
         *
         * @return 节点集合
         */
        public Array<lPoint> points() {
            // Returns an Array sized by pnt_num that adopts the native point storage, so that
            // Array frees it on finalize.
            return new Array<>(lPoint.class, _pnt_num(priv), _points(priv));
        }

        /**
         * 赋值点数据
         *
         * @param val
         * @throws IllegalArgumentException
         */
        public void SetPoints(Array<lPoint> val) {
            // A null Array is rejected.
            if (val == null) throw new IllegalArgumentException();
            // Skipped only when the Array's owner is this entity. Arrays from points() have no
            // owner, so they always pass.
            if (val.Ref() != this) _setpoints(priv, val.Priv());
        }

        /**
         * id public id访问
         *
         * @return id
         */
        public int id_record() {
            // Reads the record id live from native memory.
            return _id_record(priv);
        }

        /**
         * pnt_num public pnt_num访问
         *
         * @return 节点数量
         */
        public int pnt_num() {
            // Reads the point count that sizes points().
            return _pnt_num(priv);
        }

        /**
         * z_value public z_value访问
         *
         * @return z坐标值
         */
        public int[] z_value() {
            // Returns the z values as an int array from the native side.
            return _z_value(priv);
        }

        /**
         * m_value public m_value访问
         *
         * @return m值
         */
        public int[] m_value() {
            // Returns the m values the same way as z_value.
            return _m_value(priv);
        }

        /**
         * public name访问
         *
         * @return 名称
         */
        public String name() {
            // Builds a Java String from the native name.
            return _name(priv);
        }

        public ed2_entity_lin() {
            // Allocates and owns a fresh entity.
            priv = Construct();
        }

        /**
         * Adopts the handle without cloning.
         */
        public ed2_entity_lin(long _priv) {
            if (_priv == 0) throw new IllegalArgumentException();
            priv = _priv;
            ref = null;
        }

        /**
         * Builds a view with a required owner.
         */
        public ed2_entity_lin(Object _ref, long _priv) {
            if (0 == _priv || null == _ref) throw new IllegalArgumentException();
            priv = _priv;
            ref = _ref;
        }

        @Override
        public ed2_entity_lin clone() {
            // Copies natively and detaches the copy.
            ed2_entity_lin x = new ed2_entity_lin(this, Clone(priv));
            x.ref = null;
            return x;
        }

        @Override
        protected void finalize() {
            // Frees the entity only when it is owned.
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

  /**
   * Wraps a native file header: five strings, several int codes, an embedded Spatial_Ref, and
   * bounding rectangles in both integer and double form.
   */
  public static class ed2_hd 
		{
        /**
         * Handle of the native header.
         */
        private long priv;
        /**
         * Non-null for views, such as the one ed2_module.hd() returns.
         */
        private Object ref;
        public String file_mask(){return _file_mask(priv);}
        /**
         * Rejects null before writing. The same rule holds for every string setter of this header.
         */
        public void    file_mask(String value){if(value==null)throw new IllegalArgumentException();_file_mask(priv,value);}
        public String company_name(){return _company_name(priv);}
        public void    company_name(String value){if(value==null)throw new IllegalArgumentException();_company_name(priv,value);}
        public String version(){return _version(priv);}
        public void    version(String value){if(value==null)throw new IllegalArgumentException();_version(priv,value);}
        public String file_name(){return _file_name(priv);}
        public void    file_name(String value){if(value==null)throw new IllegalArgumentException();_file_name(priv,value);}
        public String unused(){return _unused(priv);}
        public void    unused(String value){if(value==null)throw new IllegalArgumentException();_unused(priv,value);}
        /**
         * The int codes pass through unchanged in both directions.
         */
        public int  file_type(){return _file_type(priv);}
        public void file_type(int value){_file_type(priv,value);}
        public int  geo_type(){return _geo_type(priv);}
        public void geo_type(int value){_geo_type(priv,value);}
        public int  file_state(){return _file_state(priv);}
        public void file_state(int value){_file_state(priv,value);}
        public int  precision(){return _precision(priv);}
        public void precision(int value){_precision(priv,value);}
        /**
         * Returns the embedded spatial reference as a view owned by this header, so its zone() and
         * parameters read the header's own memory.
         */
        public Spatial_Ref spatial_ref(){return new Spatial_Ref(this, _spatial_refTCURTS(priv));}
        /**
         * Skipped when the reference already belongs to this header. Otherwise its priv is passed
         * directly.
         */
        public void        spatial_ref(Spatial_Ref value){if(value.Ref()!=this)_spatial_refTCURTS(priv,value.priv);}
        public int  coor_type(){return _coor_type(priv);}
        public void coor_type(int value){_coor_type(priv,value);}
        public int  mflag(){return _mflag(priv);}
        public void mflag(int value){_mflag(priv,value);}
        /**
         * Returns the integer bounding rectangle as a view.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        /**
         * Returns the double-precision bounding rectangle as a view. It avoids the clone that
         * f64Rect's single-handle constructor would make.
         */
        public f64Rect drect(){return new f64Rect(this, _drectTCURTS(priv));}
        public void    drect(f64Rect value){if(value.Ref()!=this)_drectTCURTS(priv,value.priv);}
        public int  index_vnum(){return _index_vnum(priv);}
        public void index_vnum(int value){_index_vnum(priv,value);}
        public int  index_num(){return _index_num(priv);}
        public void index_num(int value){_index_num(priv,value);}
        private static native String _file_mask(long self);
        private static native void _file_mask(long self, String value);
        private static native String _company_name(long self);
        private static native void _company_name(long self, String value);
        private static native String _version(long self);
        private static native void _version(long self, String value);
        private static native String _file_name(long self);
        private static native void _file_name(long self, String value);
        private static native String _unused(long self);
        private static native void _unused(long self, String value);
        private static native int  _file_type(long self);
        private static native void _file_type(long self, int value);
        private static native int  _geo_type(long self);
        private static native void _geo_type(long self, int value);
        private static native int  _file_state(long self);
        private static native void _file_state(long self, int value);
        private static native int  _precision(long self);
        private static native void _precision(long self, int value);
        private static native long _spatial_refTCURTS(long self);
        private static native void _spatial_refTCURTS(long self, long value);
        private static native int  _coor_type(long self);
        private static native void _coor_type(long self, int value);
        private static native int  _mflag(long self);
        private static native void _mflag(long self, int value);
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native long _drectTCURTS(long self);
        private static native void _drectTCURTS(long self, long value);
        private static native int  _index_vnum(long self);
        private static native void _index_vnum(long self, int value);
        private static native int  _index_num(long self);
        private static native void _index_num(long self, int value);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_hd()
        {
        // Allocates and owns a fresh header.
        priv=Construct();
           }
      public ed2_hd(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_hd(Object parent,long priv_in)
        {
            // Builds a view. A null parent or zero handle throws.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_hd clone()
        {
           // The native copy becomes owned once ref is cleared.
           ed2_hd retThis = new ed2_hd(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the header only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_hd
  /**
   * Wraps a native line index entry: a bounding rectangle and an offset, both writable, plus a
   * length and a display id that are read-only here.
   */
  public static class ed2_index_lin 
	    {
        /**
         * Handle of the native index entry.
         */
        private long priv;
        private Object ref;
        /**
         * Returns the bounding rectangle as a view owned by this entry.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        /**
         * Skipped for a rectangle that belongs to this entry.
         */
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        public int   disp_id(){return _disp_id(priv);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native int  _disp_id(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_lin()
        {
        // Allocates and owns a fresh entry.
        priv=Construct();
           }
      public ed2_index_lin(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_lin(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_lin clone()
        {
           // Copies natively and detaches the copy.
           ed2_index_lin retThis = new ed2_index_lin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entry only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_lin
  /**
   * Wraps a native multi-point index entry with the same layout and write rules as ed2_index_lin.
   */
  public static class ed2_index_mpnt 
	    {
        /**
         * Handle of the native index entry.
         */
        private long priv;
        private Object ref;
        /**
         * Returns a view of the embedded bounding rectangle.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        public int   disp_id(){return _disp_id(priv);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native int  _disp_id(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_mpnt()
        {
        // Allocates and owns a fresh entry.
        priv=Construct();
           }
      public ed2_index_mpnt(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_mpnt(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_mpnt clone()
        {
           // Copies natively and detaches the copy.
           ed2_index_mpnt retThis = new ed2_index_mpnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entry only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_mpnt
  /**
   * Wraps a native multi-line index entry. Unlike the line and multi-point entries, its length and
   * display id are writable too.
   */
  public static class ed2_index_mlin 
	    {
        /**
         * Handle of the native index entry.
         */
        private long priv;
        private Object ref;
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        /**
         * Writes the length straight to native memory.
         */
        public void  length(int value){_length(priv,value);}
        public int   disp_id(){return _disp_id(priv);}
        /**
         * Writes the display id straight to native memory.
         */
        public void  disp_id(int value){_disp_id(priv,value);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native void _length(long self, int value);
        private static native int  _disp_id(long self);
        private static native void _disp_id(long self, int value);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_mlin()
        {
        // Allocates and owns a fresh entry.
        priv=Construct();
           }
      public ed2_index_mlin(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_mlin(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_mlin clone()
        {
           // Copies natively and detaches the copy.
           ed2_index_mlin retThis = new ed2_index_mlin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entry only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_mlin
  /**
   * Wraps a native point entity: an embedded integer point plus read-only id, z, m and name
   * fields.
   */
  public static class ed2_entity_pnt 
	    {
        /**
         * Handle of the native point entity.
         */
        private long priv;
        private Object ref;
        /**
         * Returns a view of the embedded point. Writing through it edits the entity.
         */
        public lPoint point(){return new lPoint(this, _pointTCURTS(priv));}
        /**
         * Skipped for a point that belongs to this entity.
         */
        public void   point(lPoint value){if(value.Ref()!=this)_pointTCURTS(priv,value.priv);}
        public int    id_record(){return _id_record(priv);}
        /**
         * Here z and m are single ints, whereas the multi-point entities return int arrays.
         */
        public int    z_value(){return _z_value(priv);}
        public int    m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _pointTCURTS(long self);
        private static native void _pointTCURTS(long self, long value);
        private static native int  _id_record(long self);
        private static native int  _z_value(long self);
        private static native int  _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_pnt()
        {
        // Allocates and owns a fresh entity.
        priv=Construct();
           }
      public ed2_entity_pnt(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_pnt(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_pnt clone()
        {
           // Copies natively and detaches the copy.
           ed2_entity_pnt retThis = new ed2_entity_pnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entity only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_pnt
  /**
   * Wraps a native area entity: a point Array, a ring array arr, a circle count, and read-only z,
   * m and name fields.
   */
  public static class ed2_entity_reg 
	    {
        /**
         * Handle of the native area entity.
         */
        private long priv;
        private Object ref;
        /**
         * Returns an Array with capacity pnt_num that adopts the native point storage. That Array
         * is owned and freed on its finalize.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        /**
         * Returns the arr field as an int array from the native side.
         */
        public int[] arr(){return _arr(priv);}
        public int   id_record(){return _id_record(priv);}
        public int   circle_num(){return _circle_num(priv);}
        public int   pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _arr(long self);
        private static native int  _id_record(long self);
        private static native int  _circle_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_reg()
        {
        // Allocates and owns a fresh entity.
        priv=Construct();
           }
      public ed2_entity_reg(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_reg(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_reg clone()
        {
           // Copies natively and detaches the copy.
           ed2_entity_reg retThis = new ed2_entity_reg(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entity only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_reg
  /**
   * Wraps a native multi-point entity: a point Array with per-point z and m arrays and a name, all
   * read-only here.
   */
  public static class ed2_entity_mpnt 
	    {
        /**
         * Handle of the native multi-point entity.
         */
        private long priv;
        private Object ref;
        /**
         * Capacity comes from pnt_num, and the Array owns the adopted handle.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        public int  id_record(){return _id_record(priv);}
        public int  pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int  _id_record(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mpnt()
        {
        // Allocates and owns a fresh entity.
        priv=Construct();
           }
      public ed2_entity_mpnt(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mpnt(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mpnt clone()
        {
           // Copies natively and detaches the copy.
           ed2_entity_mpnt retThis = new ed2_entity_mpnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entity only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mpnt
  /**
   * Wraps a native multi-area entity: a point Array, the reg, arr and shift int arrays, counts,
   * and z, m and name fields.
   */
  public static class ed2_entity_mreg 
	    {
        /**
         * Handle of the native multi-area entity.
         */
        private long priv;
        private Object ref;
        /**
         * Capacity comes from pnt_num. The Array adopts and later frees the handle it receives.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        /**
         * The reg, arr and shift arrays come from separate native calls, so each reflects the
         * native struct at the moment of its own call.
         */
        public int[] reg(){return _reg(priv);}
        public int[] arr(){return _arr(priv);}
        public int[] shift(){return _shift(priv);}
        public int id_record(){return _id_record(priv);}
        public int num(){return _num(priv);}
        public int circle_num(){return _circle_num(priv);}
        public int pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _reg(long self);
        private static native int[] _arr(long self);
        private static native int[] _shift(long self);
        private static native int  _id_record(long self);
        private static native int  _num(long self);
        private static native int  _circle_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mreg()
        {
        // Allocates and owns a fresh entity.
        priv=Construct();
           }
      public ed2_entity_mreg(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mreg(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mreg clone()
        {
           // Copies natively and detaches the copy.
           ed2_entity_mreg retThis = new ed2_entity_mreg(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entity only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mreg
  /**
   * Wraps a native multi-line entity. Its points can be read and replaced; lin, the counts, z, m
   * and name are read-only.
   */
  public static class ed2_entity_mlin 
	    {
        /**
         * Handle of the native multi-line entity.
         */
        private long priv;
        private Object ref;
        /**
         * Capacity comes from pnt_num. The resulting Array owns the adopted handle.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        /**
         * Rejects null. It skips only an Array owned by this entity, and Arrays from points() have
         * no owner, so they always reach the native setter.
         */
        public void SetPoints(Array<lPoint> value){if(value==null)throw new IllegalArgumentException();if(value.Ref()!=this)_setpoints(priv,value.Priv());}
        /**
         * Returns the lin field as an int array from the native side.
         */
        public int[] lin(){return _lin(priv);}
        public int id_record(){return _id_record(priv);}
        public int num(){return _num(priv);}
        public int pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native void _setpoints(long self, long value);
        private static native int[] _lin(long self);
        private static native int  _id_record(long self);
        private static native int  _num(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mlin()
        {
        // Allocates and owns a fresh entity.
        priv=Construct();
           }
      public ed2_entity_mlin(long priv_in)
          {
             // Adopts the handle without cloning.
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mlin(Object parent,long priv_in)
        {
            // Builds a view with a required parent.
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mlin clone()
        {
           // Copies natively and detaches the copy.
           ed2_entity_mlin retThis = new ed2_entity_mlin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Frees the entity only when it is owned.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mlin

//###################################################
//#####------------ struct ed2_index_mreg ------ ######
//###################################################
    public static class ed2_index_mreg
    {
        /**
         * Handle of a native multi-area index entry. The layout matches ed2_index_lin: rectangle
         * and offset are writable, length and display id are read-only.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        public lRect lrect() {
            // Returns the bounding rectangle as a view owned by this entry.
            return new lRect(this,_lrectTCURTS(priv));}
        public void lrect(lRect val) {
            // An early return skips rectangles that belong to this entry.
            if (val.Ref() == this)
                return;
            _lrectTCURTS(priv,val.priv);}
        private native static long _lrectTCURTS(long pa1);
        private native static void _lrectTCURTS(long pa1, long pa2);
        public int offset() {
            // Reads the offset live from native memory.
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            // Reads the length, which has no Java setter here.
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg(){ priv = Construct();}
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg(long p){
            // Rejects zero, then adopts the handle without cloning.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_index_mreg(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg clone(){
            // Copies natively and detaches the copy so that it is owned.
            ed2_index_mreg result=new ed2_index_mreg(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the entry only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end

//###################################################
//#####------------ struct ed2_index_pnt ------ ######
//###################################################
    public static class ed2_index_pnt
    {
        /**
         * Handle of a native point index entry, which holds an embedded point where the other
         * index entries hold a rectangle.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        public lPoint point() {
            // Returns the embedded point as a view owned by this entry.
            return new lPoint(this,_pointTCURTS(priv));}
        public void point(lPoint val) {
            // An early return skips points that belong to this entry.
            if (val.Ref() == this)
                return;
            _pointTCURTS(priv,val.priv);}
        private native static long _pointTCURTS(long pa1);
        private native static void _pointTCURTS(long pa1, long pa2);
        public int offset() {
            // Reads the offset live.
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            // Reads the length, which is read-only here.
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt(){ priv = Construct();}
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt(long p){
            // Rejects zero, then adopts the handle.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_index_pnt(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt clone(){
            // Copies natively and detaches the copy.
            ed2_index_pnt result=new ed2_index_pnt(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the entry only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end

//###################################################
//#####------------ struct ed2_index_reg ------ ######
//###################################################
    public static class ed2_index_reg
    {
        /**
         * Handle of a native area index entry, laid out like ed2_index_mreg.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        public lRect lrect() {
            // Returns the bounding rectangle as a view.
            return new lRect(this,_lrectTCURTS(priv));}
        public void lrect(lRect val) {
            // An early return skips rectangles owned by this entry.
            if (val.Ref() == this)
                return;
            _lrectTCURTS(priv,val.priv);}
        private native static long _lrectTCURTS(long pa1);
        private native static void _lrectTCURTS(long pa1, long pa2);
        public int offset() {
            // Reads the offset live.
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            // Reads the length, which is read-only here.
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg(){ priv = Construct();}
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg(long p){
            // Rejects zero, then adopts the handle.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_index_reg(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg clone(){
            // Copies natively and detaches the copy.
            ed2_index_reg result=new ed2_index_reg(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the entry only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end



//###################################################
//#####------------ struct ed2_metadata ------ ######
//###################################################

    public static class ed2_metadata
    {
      /**
       * Handle of a native metadata record that holds an embedded gps struct and a type code.
       */
      private long priv;
      /**
       * Non-null for views.
       */
      private Object ref;
      
      private native static long Construct();
      private native static long Clone(long pa1);
      private native static void Destruct(long pa1);

      public long Priv(){return priv;}
      public Object Ref(){return ref;}

      /**
       * Returns the embedded gps struct as a view owned by this record.
       */
      public gps gps() {return new gps(this,_gpsTCURTS(priv));}
      public void gps(gps val) {
        // Skipped when the gps view already belongs to this record.
        if (val.Ref() == this)
          return;
        _gpsTCURTS(priv,val.priv);
      }
      private native static long _gpsTCURTS(long pa1);
      private native static void _gpsTCURTS(long pa1, long pa2);
      
      /**
       * Converts the stored int through META_DATA_TYPE.fromInt. Unmapped values are handled by
       * that method.
       */
      public IEMap_Base.META_DATA_TYPE type() {return IEMap_Base.META_DATA_TYPE.fromInt(_type(priv));}
      /**
       * Stores val.toInt(). A null val throws before the native call.
       */
      public void type(IEMap_Base.META_DATA_TYPE val) {_type(priv,val.toInt());}
      private native static int _type(long pa1);
      private native static void _type(long pa1, int pa2);
/**
 *construct a object of ed2_metadata
 */      
      public ed2_metadata(){ priv = Construct();}
/**
 *construct a object of ed2_metadata
 */      
      public ed2_metadata(long p){
        // Rejects zero, then adopts the handle.
        if (p == 0)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = null;
      }
      public ed2_metadata(Object ref, long p){
        // Requires both a non-zero handle and an owner.
        if (0 == p || ref == null)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = ref;
      }
/**
 *construct a object of ed2_metadata
 */
      public ed2_metadata clone(){
        // Copies natively and detaches the copy.
        ed2_metadata result=new ed2_metadata(this,Clone(priv));
        result.ref=null;
        return result;
      }
      protected void finalize() {
        // Frees the record only when it is owned.
        if (this.ref==null&&0!=priv) Destruct(priv);
        priv = 0;
        ref=null;
      }

      /**
       * Wraps the embedded gps struct. Instances that ed2_metadata.gps() returns are views owned
       * by the metadata record.
       */
      public static class gps{
        /**
         * Handle of the gps struct.
         */
        private long priv;
        /**
         * Set to the metadata record for views. Then finalize skips the Destruct.
         */
        private Object ref;
        
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);

        public long Priv(){return priv;}
        public Object Ref(){return ref;}
        
        /**
         * The float fields pass through without conversion.
         */
        public float antanna_height() {return _antanna_height(priv);}
        public void antanna_height(float val) {_antanna_height(priv,val);}
        private native static float _antanna_height(long pa1);
        private native static void _antanna_height(long pa1, float pa2);
        
        public float hdop() {return _hdop(priv);}
        public void hdop(float val) {_hdop(priv,val);}
        private native static float _hdop(long pa1);
        private native static void _hdop(long pa1, float pa2);
        
        /**
         * The date is a plain int, and no packing is applied on the Java side.
         */
        public int date() {return _date(priv);}
        public void date(int val) {_date(priv,val);}
        private native static int _date(long pa1);
        private native static void _date(long pa1, int pa2);
        
        /**
         * The record and solution type codes are raw ints.
         */
        public int record_type() {return _record_type(priv);}
        public void record_type(int val) {_record_type(priv,val);}
        private native static int _record_type(long pa1);
        private native static void _record_type(long pa1, int pa2);
        
        public int sol_type() {return _sol_type(priv);}
        public void sol_type(int val) {_sol_type(priv,val);}
        private native static int _sol_type(long pa1);
        private native static void _sol_type(long pa1, int pa2);
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps(){ priv = Construct();}
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps(long p){
          // Rejects zero, then adopts the handle.
          if (p == 0)
              throw new IllegalArgumentException();
          this.priv = p;
          this.ref = null;
        }
        public gps(Object ref, long p){
          // Requires both a non-zero handle and an owner.
          if (0 == p || ref == null)
              throw new IllegalArgumentException();
          this.priv = p;
          this.ref = ref;
        }
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps clone(){
          // Copies natively and detaches the copy so that it is owned.
          gps result=new gps(this,Clone(priv));
          result.ref=null;
          return result;
        }
        protected void finalize() {
          // Frees the struct only when it is owned.
          if (this.ref==null&&0!=priv) Destruct(priv);
          priv = 0;
          ref=null;
        }
      }
    }


//###################################################
//#####------------ struct ed2_multi_info ------ ######
//###################################################

    public static class ed2_multi_info
    {
      /**
       * Handle of a native record of two ints, att_no and ent_num.
       */
      private long priv;
      /**
       * Non-null for views.
       */
      private Object ref;

      private native static long Construct();
      private native static long Clone(long pa1);
      private native static void Destruct(long pa1);

      public long Priv(){return priv;}
      public Object Ref(){return ref;}

      /**
       * Reads att_no live from native memory.
       */
      public int att_no() {return _att_no(priv);}
      public void att_no(int val) {_att_no(priv,val);}
      private native static int _att_no(long pa1);
      private native static void _att_no(long pa1, int pa2);

      /**
       * Reads ent_num live from native memory.
       */
      public int ent_num() {return _ent_num(priv);}
      public void ent_num(int val) {_ent_num(priv,val);}
      private native static int _ent_num(long pa1);
      private native static void _ent_num(long pa1, int pa2);
/**
 *construct a object of ed2_multi_info
 */      
      public ed2_multi_info(){ priv = Construct();}
/**
 *construct a object of ed2_multi_info
 */      
      public ed2_multi_info(long p){
        // Rejects zero, then adopts the handle.
        if (p == 0)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = null;
      }
      public ed2_multi_info(Object ref, long p){
        // Requires both a non-zero handle and an owner.
        if (0 == p || ref == null)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = ref;
      }
/**
 *construct a object of ed2_multi_info
 */
      public ed2_multi_info clone(){
        // Copies natively and detaches the copy.
        ed2_multi_info result=new ed2_multi_info(this,Clone(priv));
        result.ref=null;
        return result;
      }
      protected void finalize() {
        // Frees the record only when it is owned.
        if (this.ref==null&&0!=priv) Destruct(priv);
        priv = 0;
        ref=null;
      }

    }

    //####################################################/**
//#####------------  ed2_module -----######
//###################################################
    public static class ed2_module
    {
        /**
         * Handle of a native module that serves entities by display id and holds a header and a
         * state.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        /**
         * Fetches a point entity for a display id through the given index entry. index must be
         * non-null, while a null entity is sent as handle 0. The native int result is returned
         * unchanged.
         */
        public int ed2_get_pnt(int disp_id,ed2_index_pnt index,ed2_entity_pnt entity){
            return _ed2_get_pnt( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_pnt(long pa1, int pa2, long pa3, long pa4);
        /**
         * Same calling rule for areas: a required index and an optional entity.
         */
        public int ed2_get_reg(int disp_id,ed2_index_reg index,ed2_entity_reg entity){
            return _ed2_get_reg( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_reg(long pa1, int pa2, long pa3, long pa4);
        /**
         * Same calling rule for lines. A null entity is sent as 0.
         */
        public int ed2_get_lin(int disp_id,ed2_index_lin index,ed2_entity_lin entity){
            return _ed2_get_lin( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_lin(long pa1, int pa2, long pa3, long pa4);
        /**
         * Same calling rule for multi-point entities.
         */
        public int ed2_get_mpnt(int disp_id,ed2_index_mpnt index,ed2_entity_mpnt entity){
            return _ed2_get_mpnt( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mpnt(long pa1, int pa2, long pa3, long pa4);
        /**
         * Same calling rule for multi-area entities.
         */
        public int ed2_get_mreg(int disp_id,ed2_index_mreg index,ed2_entity_mreg entity){
            return _ed2_get_mreg( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mreg(long pa1, int pa2, long pa3, long pa4);
        /**
         * Same calling rule for multi-line entities.
         */
        public int ed2_get_mlin(int disp_id,ed2_index_mlin index,ed2_entity_mlin entity){
            return _ed2_get_mlin( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mlin(long pa1, int pa2, long pa3, long pa4);
        public ed2_hd hd() {
            // Returns the module header as a view owned by this module, so header edits change the
            // module.
            return new ed2_hd(this,_hdTCURTS(priv));
        }
        public void hd(ed2_hd val) {
            // An early return skips headers that belong to this module.
            if (val.Ref() == this)
                return;
            _hdTCURTS(priv,val.priv);
        }   private native static long _hdTCURTS(long pa1);
        private native static void _hdTCURTS(long pa1, long pa2);
        public int state() {
            // Reads the module state live from native memory.
            return _state(priv);}
        public void state(int val) {
            _state(priv,val);}
        private native static int _state(long pa1);
        private native static void _state(long pa1, int pa2);
/**
 *construct a object of ed2_module
 */        
        public ed2_module(){ priv = Construct();}
/**
 *construct a object of ed2_module
 */        
        public ed2_module(long p){
            // Rejects zero, then adopts the handle.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_module(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_module
 */
        public ed2_module clone(){
            // Copies natively and detaches the copy.
            ed2_module result=new ed2_module(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the module only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end
    
    
  //####################################################/**
//#####------------ eds_entity_lin -----######
//###################################################
    public static class eds_entity_lin
    {
        /**
         * Handle of a native line record with counts and offsets, several ids, a deleted flag and
         * a range rectangle. Every field is writable.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        public int disp_id() {
            // Reads the display id live.
            return _disp_id(priv);}
        public void disp_id(int val) {
            _disp_id(priv,val);}
        private native static int _disp_id(long pa1);
        private native static void _disp_id(long pa1, int pa2);
        public int note_num() {
            return _note_num(priv);}
        public void note_num(int val) {
            _note_num(priv,val);}
        private native static int _note_num(long pa1);
        private native static void _note_num(long pa1, int pa2);
        public int note_off() {
            // Reads the note offset live.
            return _note_off(priv);}
        public void note_off(int val) {
            _note_off(priv,val);}
        private native static int _note_off(long pa1);
        private native static void _note_off(long pa1, int pa2);
        public int pnt_num() {
            return _pnt_num(priv);}
        public void pnt_num(int val) {
            _pnt_num(priv,val);}
        private native static int _pnt_num(long pa1);
        private native static void _pnt_num(long pa1, int pa2);
        public int pnt_off() {
            return _pnt_off(priv);}
        public void pnt_off(int val) {
            _pnt_off(priv,val);}
        private native static int _pnt_off(long pa1);
        private native static void _pnt_off(long pa1, int pa2);
        public int emap_id() {
            return _emap_id(priv);}
        public void emap_id(int val) {
            _emap_id(priv,val);}
        private native static int _emap_id(long pa1);
        private native static void _emap_id(long pa1, int pa2);
        public int oldgis_id() {
            // oldgis_id and the other id fields are ints stored without any mapping.
            return _oldgis_id(priv);}
        public void oldgis_id(int val) {
            _oldgis_id(priv,val);}
        private native static int _oldgis_id(long pa1);
        private native static void _oldgis_id(long pa1, int pa2);
        public int rcd_id() {
            return _rcd_id(priv);}
        public void rcd_id(int val) {
            _rcd_id(priv,val);}
        private native static int _rcd_id(long pa1);
        private native static void _rcd_id(long pa1, int pa2);
        public int ow_fd() {
            return _ow_fd(priv);}
        public void ow_fd(int val) {
            _ow_fd(priv,val);}
        private native static int _ow_fd(long pa1);
        private native static void _ow_fd(long pa1, int pa2);
        public int deleted() {
            // The deleted flag is an int here, not a boolean.
            return _deleted(priv);}
        public void deleted(int val) {
            _deleted(priv,val);}
        private native static int _deleted(long pa1);
        private native static void _deleted(long pa1, int pa2);
        public lRect range() {
            // Returns the range rectangle as a view owned by this record.
            return new lRect(this,_rangeTCURTS(priv));}
        public void range(lRect val) {
            // An early return skips rectangles owned by this record.
            if (val.Ref() == this)
                return;
            _rangeTCURTS(priv,val.priv);}
        private native static long _rangeTCURTS(long pa1);
        private native static void _rangeTCURTS(long pa1, long pa2);
/**
 *construct a object of eds_entity_lin
 */    
        public eds_entity_lin(){ priv = Construct();}
/**
 *construct a object of eds_entity_lin
 */    
        public eds_entity_lin(long p){
            // Rejects zero, then adopts the handle.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public eds_entity_lin(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of eds_entity_lin
 */
        public eds_entity_lin clone(){
            // Copies natively and detaches the copy.
            eds_entity_lin result=new eds_entity_lin(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the record only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end



    //####################################################/**
//#####------------ eds_entity_llin -----######
//###################################################
    public static class eds_entity_llin
    {
        /**
         * Handle of a native line record whose counts, offsets, display id and oid are read-only
         * getters. Only data0 to data3 and range are writable.
         */
        private long priv;
        /**
         * Non-null for views.
         */
        private Object ref;
        public int get_notenum() { 
            // The get_ accessors call natives of a matching name and cannot write.
            return _get_note_num(priv);}
        private native static int _get_note_num(long pa1);
        public int get_noteoff() { 
            return _get_note_off(priv);}
        private native static int _get_note_off(long pa1);
        public int get_pntnum() { 
            return _get_pnt_num(priv);}
        private native static int _get_pnt_num(long pa1);
        public int get_pntoff() { 
            return _get_pnt_off(priv);}
        private native static int _get_pnt_off(long pa1);
        public int get_dispid() { 
            return _get_disp_id(priv);}
        private native static int _get_disp_id(long pa1);
        public long Size() { 
            // Returns the native size as a long. This is a separate value from Array.Size.
            return _size(priv);}
        private native static long _size(long pa1);
        public int get_oid() { 
            // Reads the oid live.
            return _get_oid(priv);}
        private native static int _get_oid(long pa1);
        public int data0() {
            // The data0 to data3 ints are general-purpose fields read and written straight
            // through.
            return _data0(priv);}
        public void data0(int val) {
            _data0(priv,val);}
        private native static int _data0(long pa1);
        private native static void _data0(long pa1, int pa2);
        public int data1() {
            return _data1(priv);}
        public void data1(int val) {
            _data1(priv,val);}
        private native static int _data1(long pa1);
        private native static void _data1(long pa1, int pa2);
        public int data2() {
            return _data2(priv);}
        public void data2(int val) {
            _data2(priv,val);}
        private native static int _data2(long pa1);
        private native static void _data2(long pa1, int pa2);
        public int data3() {
            return _data3(priv);}
        public void data3(int val) {
            _data3(priv,val);}
        private native static int _data3(long pa1);
        private native static void _data3(long pa1, int pa2);
        /**
         * Returns the range rectangle as a view owned by this record.
         */
        public lRect range() { return new lRect(this,_rangeTCURTS(priv));}
        public void range(lRect val) {
            // Skipped for rectangles owned here.
            if (val.Ref() == this)
                return;
            _rangeTCURTS(priv,val.priv);}
        private native static long _rangeTCURTS(long pa1);
        private native static void _rangeTCURTS(long pa1, long pa2);
/**
 *construct a object of eds_entity_llin
 */    
        public eds_entity_llin(){ priv = Construct();}
/**
 *construct a object of eds_entity_llin
 */    
        public eds_entity_llin(long p){
            // Rejects zero, then adopts the handle.
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public eds_entity_llin(Object ref, long p){
            // Requires both a non-zero handle and an owner.
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of eds_entity_llin
 */
        public eds_entity_llin clone(){
            // Copies natively and detaches the copy.
            eds_entity_llin result=new eds_entity_llin(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Frees the record only when it is owned.
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end

	// 顶点节点
	public static class eds_entity_lpnt{
		
		/**
		 * Reads the note count. This record exposes its counts and ids read-only and data0 to
		 * data3 read-write.
		 */
		public int get_notenum(){
			return _get_note_num( priv );
		}
		private static native int _get_note_num( long priv );
		
		
		public int get_noteoff(){
			return _get_note_off( priv );
		}
		private static native int _get_note_off( long priv );
		
		
		public int get_dispid(){
			return _get_disp_id( priv );
		}
		private static native int _get_disp_id( long priv );
		
		
		/**
		 * Returns the native size as a long.
		 */
		public long Size(){
			return _size( priv );
		}
		private static native long _size( long priv );
		
		
		/**
		 * Reads the oid live.
		 */
		public int get_oid(){
			return _get_oid( priv );
		}
		private static native int _get_oid( long priv );
		
		
		/**
		 * data0 to data3 write straight through with no checks.
		 */
		public int data0(){
			return _data0( priv );
		}
		public void data0( int data0 ){
			_data0( priv, data0 );
		}
		private static native int _data0( long priv );
		private static native void _data0( long priv, int data0 );
		
		
		public int data1(){
			return _data1( priv );
		}
		public void data1( int data1 ){
			_data1( priv, data1 );
		}
		private static native int _data1( long priv );
		private static native void _data1( long priv, int data1 );
		
		
		public int data2(){
			return _data2( priv );
		}
		public void data2( int data2 ){
			_data2( priv, data2 );
		}
		private static native int _data2( long priv );
		private static native void _data2( long priv, int data2 );
		
		
		public int data3(){
			return _data3( priv );
		}
		public void data3( int data3 ){
			_data3( priv, data3 );
		}
		private static native int _data3( long priv );
		private static native void _data3( long priv, int data3 );
		
		
		public lPoint pt(){
			// Fetches the embedded point handle and wraps it as a view owned by this record.
			long tmppoint = _ptTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		public void pt( lPoint pt ){
			// Skipped when the point belongs to this record.
			if( pt.Ref() != this )
				_ptTCURTS( priv, pt.Priv() );
		}
		private static native long _ptTCURTS( long priv );
		private static native void _ptTCURTS( long priv, long pt );
		

        public eds_entity_lpnt(){
            // Allocates and owns a fresh record.
            priv = Construct();
        }
        private static native long Construct();

        public eds_entity_lpnt( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_entity_lpnt( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_entity_lpnt clone(){
            // The native copy is wrapped as a view and then detached.
            eds_entity_lpnt tmpgrmap = new eds_entity_lpnt(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the record only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        /**
         * The fields are declared after the methods, which Java allows. They start at zero and
         * null.
         */
        private long priv;
        private Object ref;
	}
	
	// 弧段节点
	public static class eds_entity_lreg{
		
		/**
		 * Reads the circle count. The counts, offsets, ids and size are read-only; data0 to data4
		 * and range are writable.
		 */
		public int get_circlenum(){
			return _get_circle_num( priv );
		}
		private static native int _get_circle_num( long priv );
		
		
		public int get_pntnum(){
			return _get_pnt_num( priv );
		}
		private static native int _get_pnt_num( long priv );

		
		public int get_pntoff(){
			return _get_pnt_off( priv );
		}
		private static native int _get_pnt_off( long priv );
		

		public int get_dispid(){
			return _get_disp_id( priv );
		}
		private static native int _get_disp_id( long priv );
		
		
		/**
		 * Returns the native size as a long.
		 */
		public long Size(){
			return _size( priv );
		}
		private static native long _size( long priv );
		
		
		public int get_oid(){
			return _get_oid( priv );
		}
		private static native int _get_oid( long priv );
		
		
		/**
		 * data0 to data4 write straight through with no checks.
		 */
		public int data0(){
			return _data0( priv );
		}
		public void data0( int data0 ){
			_data0( priv, data0 );
		}
		private static native int _data0( long priv );
		private static native void _data0( long priv, int data0 );
		
		
		public int data1(){
			return _data1( priv );
		}
		public void data1( int data1 ){
			_data1( priv, data1 );
		}
		private static native int _data1( long priv );
		private static native void _data1( long priv, int data1 );
		
		
		public int data2(){
			return _data2( priv );
		}
		public void data2( int data2 ){
			_data2( priv, data2 );
		}
		private static native int _data2( long priv );
		private static native void _data2( long priv, int data2 );
		
		
		public int data3(){
			return _data3( priv );
		}
		public void data3( int data3 ){
			_data3( priv, data3 );
		}
		private static native int _data3( long priv );
		private static native void _data3( long priv, int data3 );
		
		
		public int data4(){
			return _data4( priv );
		}
		public void data4( int data4 ){
			_data4( priv, data4 );
		}
		private static native int _data4( long priv );
		private static native void _data4( long priv, int data4 );

		
		public lRect range(){
			// Fetches the range rectangle handle and wraps it as a view owned by this record.
			long tmprange = _rangeTCURTS( priv );
			return new lRect( this, tmprange );
		}
		public void range( lRect range ){
			// Skipped for rectangles owned by this record.
			if( range.Ref() != this )
				_rangeTCURTS( priv, range.Priv() );
		}
		private static native long _rangeTCURTS( long priv );
		private static native void _rangeTCURTS( long priv, long range );
		

		public eds_entity_lreg(){
	        // Allocates and owns a fresh record.
	        priv = Construct();
	    }
	    private static native long Construct();
	
	    public eds_entity_lreg( long priv ){
	
	        // Rejects zero, then adopts the handle.
	        if( 0 == priv )
	            throw new IllegalArgumentException();
	
	        this.priv = priv;
	        this.ref = null;
	    }
	
	    public eds_entity_lreg( Object ref, long priv ){
	
	        // Requires both a non-zero handle and an owner.
	        if( (0==priv) || (null==ref) )
	            throw new IllegalArgumentException();
	
	        this.priv = priv;
	        this.ref = ref;
	    }
	
	    public eds_entity_lreg clone(){
	        // The copy is wrapped as a view and then detached into an owned record.
	        eds_entity_lreg tmpgrmap = new eds_entity_lreg(
	                this,
	                Clone( priv )
	        );
	        tmpgrmap.ref = null;
	        return tmpgrmap;
	    }
	    private static native long Clone( long priv );
	
	    protected void finalize(){
	        // Frees the record only when it is owned.
	        if( (null==ref) && (0L!=priv) ){
	            Destruct( priv );
	        }
	        priv = 0L;
	        ref = null;
	    }
	    private static native void Destruct( long priv );
	
	    public long Priv(){	return priv; }
	    public Object Ref(){ return ref; }
	
	    /**
	     * Declared at the end of the class, but in effect from construction onward.
	     */
	    private long priv;
	    private Object ref;
	}
	
	// EMap点信息
	public static class eds_entity_pnt{
		
		/**
		 * Reads the display id. Every field of this point record, including the point itself, is
		 * writable.
		 */
		public int disp_id(){
			return _disp_id( priv );
		}
		public void disp_id( int disp_id ){
			_disp_id( priv, disp_id );
		}
		private static native int _disp_id( long priv );
		private static native void _disp_id( long priv, int disp_id );
		
		
		public int note_num(){
			return _note_num( priv );
		}
		public void note_num( int note_num ){
			_note_num( priv, note_num );
		}
		private static native int _note_num( long priv );
		private static native void _note_num( long priv, int note_num );
		
		
		public int note_off(){
			return _note_off( priv );
		}
		public void note_off( int note_off ){
			_note_off( priv, note_off );
		}
		private static native int _note_off( long priv );
		private static native void _note_off( long priv, int note_off );
		
		
		public int pnt_off(){
			return _pnt_off( priv );
		}
		public void pnt_off( int pnt_off ){
			_pnt_off( priv, pnt_off );
		}
		private static native int _pnt_off( long priv );
		private static native void _pnt_off( long priv, int pnt_off );
		
		
		public int emap_id(){
			return _emap_id( priv );
		}
		public void emap_id( int emap_id ){
			_emap_id( priv, emap_id );
		}
		private static native int _emap_id( long priv );
		private static native void _emap_id( long priv, int emap_id );
		
		
		public int oldgis_id(){
			return _oldgis_id( priv );
		}
		public void oldgis_id( int oldgis_id ){
			_oldgis_id( priv, oldgis_id );
		}
		private static native int _oldgis_id( long priv );
		private static native void _oldgis_id( long priv, int oldgis_id );
		
		
		public int rcd_id(){
			return _rcd_id( priv );
		}
		public void rcd_id( int rcd_id ){
			_rcd_id( priv, rcd_id );
		}
		private static native int _rcd_id( long priv );
		private static native void _rcd_id( long priv, int rcd_id );
		
		
		/**
		 * The deleted flag is an int passed through unchanged.
		 */
		public int deleted(){
			return _deleted( priv );
		}
		public void deleted( int deleted ){
			_deleted( priv, deleted );
		}
		private static native int _deleted( long priv );
		private static native void _deleted( long priv, int deleted );
		
		
		public lPoint pt(){
			// Wraps the embedded point as a view owned by this record.
			long tmppoint = _ptTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		public void pt( lPoint pt ){
			// Skipped for points owned by this record.
			if( pt.Ref() != this )
				_ptTCURTS( priv, pt.Priv() );
		}
		private static native long _ptTCURTS( long priv );
		private static native void _ptTCURTS( long priv, long pt );
		

        public eds_entity_pnt(){
            // Allocates and owns a fresh record.
            priv = Construct();
        }
        private static native long Construct();

        public eds_entity_pnt( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_entity_pnt( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_entity_pnt clone(){
            // The copy is wrapped as a view and then detached.
            eds_entity_pnt tmpgrmap = new eds_entity_pnt(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the record only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}
	
	// EMap弧段信息 
	public static class eds_entity_reg{
		
		/**
		 * Reads the display id. Every field of this area record, including range, is writable.
		 */
		public int disp_id(){
			return _disp_id( priv );
		}
		public void disp_id( int disp_id ){
			_disp_id( priv, disp_id );
		}
		private static native int _disp_id( long priv );
		private static native void _disp_id( long priv, int disp_id );
		

		public int circle_num(){
			return _circle_num( priv );
		}
		public void circle_num( int circle_num ){
			_circle_num( priv, circle_num );
		}
		private static native int _circle_num( long priv );
		private static native void _circle_num( long priv, int circle_num );
		
		
		public int note_num(){
			return _note_num( priv );
		}
		public void note_num( int note_num ){
			_note_num( priv, note_num );
		}
		private static native int _note_num( long priv );
		private static native void _note_num( long priv, int note_num );
		
		
		public int note_off(){
			return _note_off( priv );
		}
		public void note_off( int note_off ){
			_note_off( priv, note_off );
		}
		private static native int _note_off( long priv );
		private static native void _note_off( long priv, int note_off );
		
		
		public int pnt_num(){
			return _pnt_num( priv );
		}
		public void pnt_num( int pnt_num ){
			_pnt_num( priv, pnt_num );
		}
		private static native int _pnt_num( long priv );
		private static native void _pnt_num( long priv, int pnt_num );
		
		
		public int pnt_off(){
			return _pnt_off( priv );
		}
		public void pnt_off( int pnt_off ){
			_pnt_off( priv, pnt_off );
		}
		private static native int _pnt_off( long priv );
		private static native void _pnt_off( long priv, int pnt_off );
		
		
		public int emap_id(){
			return _emap_id( priv );
		}
		public void emap_id( int emap_id ){
			_emap_id( priv, emap_id );
		}
		private static native int _emap_id( long priv );
		private static native void _emap_id( long priv, int emap_id );
		
		
		public int oldgis_id(){
			return _oldgis_id( priv );
		}
		public void oldgis_id( int oldgis_id ){
			_oldgis_id( priv, oldgis_id );
		}
		private static native int _oldgis_id( long priv );
		private static native void _oldgis_id( long priv, int oldgis_id );
		
		
		public int rcd_id(){
			return _rcd_id( priv );
		}
		public void rcd_id( int rcd_id ){
			_rcd_id( priv, rcd_id );
		}
		private static native int _rcd_id( long priv );
		private static native void _rcd_id( long priv, int rcd_id );
		
		
		/**
		 * The deleted flag is an int, as in the point record.
		 */
		public int deleted(){
			return _deleted( priv );
		}
		public void deleted( int deleted ){
			_deleted( priv, deleted );
		}
		private static native int _deleted( long priv );
		private static native void _deleted( long priv, int deleted );
		
		
		public lRect range(){
			// Wraps the range rectangle as a view owned by this record.
			long tmprange = _rangeTCURTS( priv );
			return new lRect( this, tmprange );
		}
		public void range( lRect range ){
			// Skipped for rectangles owned by this record.
			if( range.Ref() != this )
				_rangeTCURTS( priv, range.Priv() );
		}
		private static native long _rangeTCURTS( long priv );
		private static native void _rangeTCURTS( long priv, long range );
		

        public eds_entity_reg(){
            // Allocates and owns a fresh record.
            priv = Construct();
        }
        private static native long Construct();

        public eds_entity_reg( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_entity_reg( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_entity_reg clone(){
            // The copy is wrapped as a view and then detached.
            eds_entity_reg tmpgrmap = new eds_entity_reg(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the record only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}
	
	// EMap格网信息
	public static class eds_grid{
		
		/**
		 * Reads the grid offset. This two-int record has an offset and a size.
		 */
		public int off(){
			return _off( priv );
		}
		public void off( int off ){
			_off( priv, off );
		}
		private static native int _off( long priv );
		private static native void _off( long priv, int off );
		
		
		/**
		 * size is an int field accessor here, not a capacity as in Array.Size().
		 */
		public int size(){
			return _size( priv );
		}
		public void size( int size ){
			_size( priv, size );
		}
		private static native int _size( long priv );
		private static native void _size( long priv, int size );
		

        public eds_grid(){
            // Allocates and owns a fresh record.
            priv = Construct();
        }
        private static native long Construct();

        public eds_grid( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_grid( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_grid clone(){
            // The copy is wrapped as a view and then detached.
            eds_grid tmpgrmap = new eds_grid(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the record only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

	/**
	 * Wraps a native layer header: name, counts, display rates, grid layout, state and two origin
	 * points in double and integer form.
	 */
	public static class eds_layer_head{
		
		/**
		 * Builds a Java String from the native name.
		 */
		public String name(){
			return _name( priv );
		}
		public void name( String name ){
            // A null name is rejected before the native write.
            if( name == null )
                throw new IllegalArgumentException();
			_name( priv, name );
		}
		private static native String _name( long priv );
		private static native void _name( long priv, String name );
		
		
		public int type_off(){
			return _type_off( priv );
		}
		public void type_off( int type_off ){
			_type_off( priv, type_off );
		}
		private static native int _type_off( long priv );
		private static native void _type_off( long priv, int type_off );
		
		
		/**
		 * The short and byte fields keep their native widths, so values outside those ranges
		 * cannot be passed in.
		 */
		public short coordination(){
			return _coordination( priv );
		}
		public void coordination( short coordination ){
			_coordination( priv, coordination );
		}
		private static native short _coordination( long priv );
		private static native void _coordination( long priv, short coordination );
		
		
		public short type_num(){
			return _type_num( priv );
		}
		public void type_num( short type_num ){
			_type_num( priv, type_num );
		}
		private static native short _type_num( long priv );
		private static native void _type_num( long priv, short type_num );
		
		
		/**
		 * Display rates are doubles written without any check that the minimum stays below the
		 * maximum.
		 */
		public double min_disprate(){
			return _min_disprate( priv );
		}
		public void min_disprate( double min_disprate ){
			_min_disprate( priv, min_disprate );
		}
		private static native double _min_disprate( long priv );
		private static native void _min_disprate( long priv, double min_disprate );
		
		
		public double max_disprate(){
			return _max_disprate( priv );
		}
		public void max_disprate( double max_disprate ){
			_max_disprate( priv, max_disprate );
		}
		private static native double _max_disprate( long priv );
		private static native void _max_disprate( long priv, double max_disprate );
		
		
		public double disprate(){
			return _disprate( priv );
		}
		public void disprate( double disprate ){
			_disprate( priv, disprate );
		}
		private static native double _disprate( long priv );
		private static native void _disprate( long priv, double disprate );
		
		
		/**
		 * grid_off and the grid counts are ints passed through unchanged.
		 */
		public int grid_off(){
			return _grid_off( priv );
		}
		public void grid_off( int grid_off ){
			_grid_off( priv, grid_off );
		}
		private static native int _grid_off( long priv );
		private static native void _grid_off( long priv, int grid_off );
		
		
		public byte state(){
			return _state( priv );
		}
		public void state( byte state ){
			_state( priv, state );
		}
		private static native byte _state( long priv );
		private static native void _state( long priv, byte state );
		
		
		public byte id(){
			return _id( priv );
		}
		public void id( byte id ){
			_id( priv, id );
		}
		private static native byte _id( long priv );
		private static native void _id( long priv, byte id );
		
		
		public short datlf_id(){
			return _datlf_id( priv );
		}
		public void datlf_id( short datlf_id ){
			_datlf_id( priv, datlf_id );
		}
		private static native short _datlf_id( long priv );
		private static native void _datlf_id( long priv, short datlf_id );
		
		
		public int grid_num(){
			return _grid_num( priv );
		}
		public void grid_num( int grid_num ){
			_grid_num( priv, grid_num );
		}
		private static native int _grid_num( long priv );
		private static native void _grid_num( long priv, int grid_num );
		
		
		public int grid_vnum(){
			return _grid_vnum( priv );
		}
		public void grid_vnum( int grid_vnum ){
			_grid_vnum( priv, grid_vnum );
		}
		private static native int _grid_vnum( long priv );
		private static native void _grid_vnum( long priv, int grid_vnum );
		
		
		public int grid_wid(){
			return _grid_wid( priv );
		}
		public void grid_wid( int grid_wid ){
			_grid_wid( priv, grid_wid );
		}
		private static native int _grid_wid( long priv );
		private static native void _grid_wid( long priv, int grid_wid );
		
		
		public int grid_hei(){
			return _grid_hei( priv );
		}
		public void grid_hei( int grid_hei ){
			_grid_hei( priv, grid_hei );
		}
		private static native int _grid_hei( long priv );
		private static native void _grid_hei( long priv, int grid_hei );
		
		
		public int grid_col(){
			return _grid_col( priv );
		}
		public void grid_col( int grid_col ){
			_grid_col( priv, grid_col );
		}
		private static native int _grid_col( long priv );
		private static native void _grid_col( long priv, int grid_col );
		
		
		public int grid_row(){
			return _grid_row( priv );
		}
		public void grid_row( int grid_row ){
			_grid_row( priv, grid_row );
		}
		private static native int _grid_row( long priv );
		private static native void _grid_row( long priv, int grid_row );
		
		
		public f64Point o64_xy(){
			// Wraps the double-precision origin as a view, avoiding the clone that f64Point's
			// single-handle constructor would make.
			long tmppoint = _o64_xyTCURTS( priv );
			return new f64Point( this, tmppoint );
		}
		public void o64_xy( f64Point o64_xy ){
			// Skipped when the point belongs to this header.
			if( o64_xy.Ref() != this )
				_o64_xyTCURTS( priv, o64_xy.Priv() );
		}
		private static native long _o64_xyTCURTS( long priv );
		private static native void _o64_xyTCURTS( long priv, long o64_xy );

		
		public lPoint o_xy(){
			// Wraps the integer origin as a view owned by this header.
			long tmppoint = _o_xyTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		public void o_xy( lPoint o_xy ){
			// Skipped for points owned by this header.
			if( o_xy.Ref() != this )
				_o_xyTCURTS( priv, o_xy.Priv() );
		}
		private static native long _o_xyTCURTS( long priv );
		private static native void _o_xyTCURTS( long priv, long o_xy );
		

        public eds_layer_head(){
            // Allocates and owns a fresh header.
            priv = Construct();
        }
        private static native long Construct();

        public eds_layer_head( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_layer_head( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_layer_head clone(){
            // The copy is wrapped as a view and then detached.
            eds_layer_head tmpgrmap = new eds_layer_head(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the header only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

	/**
	 * Wraps a native layer: its header view, an int named ref, and two calls that fill a parcel.
	 */
	public static class eds_layer{
		
		public eds_layer_head hd(){
			// Wraps the header handle as a view owned by this layer.
			long tmpinfo = _hdTCURTS( priv );
			return new eds_layer_head( this, tmpinfo );
		}
		public void hd( eds_layer_head hd ){
			// Skipped for headers owned by this layer.
			if( hd.Ref() != this )
				_hdTCURTS( priv, hd.Priv() );
		}
		private static native long _hdTCURTS( long priv );
		private static native void _hdTCURTS( long priv, long hd );
		

		public int ref(){
			// Reads a native int field called ref. It is unrelated to the ref owner field and to
			// Ref().
			return _ref( priv );
		}
		public void ref( int ref ){
			_ref( priv, ref );
		}
		private static native int _ref( long priv );
		private static native void _ref( long priv, int ref );
		
		
		public long eds_initparcel( eds_parcel pcl ){
			// Passes the parcel's handle to the native initializer and returns its long result. A
			// null parcel throws before the call.
			return _eds_initparcel( priv, pcl.Priv() );
		}
		private static native long _eds_initparcel( long priv, long pcl );
		
		
		public long eds_readparcel( int pclindex, eds_parcel pcl ){
			// Reads the parcel at the given index into the parcel handle supplied and returns the
			// native long result.
			return _eds_readparcel( priv, pclindex, pcl.Priv() );
		}
		private static native long _eds_readparcel( long priv, int pclindex, long pcl );
		

        public eds_layer(){
            // Allocates and owns a fresh layer.
            priv = Construct();
        }
        private static native long Construct();

        public eds_layer( long priv ){

            // Rejects zero, then adopts the handle.
            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_layer( Object ref, long priv ){

            // Requires both a non-zero handle and an owner.
            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_layer clone(){
            // The copy is wrapped as a view and then detached.
            eds_layer tmpgrmap = new eds_layer(
                    this,
                    Clone( priv )
            );
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        protected void finalize(){
            // Frees the layer only when it is owned.
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

	/**
	 * Wraps a native map header: four strings, two bounding rectangles, an embedded Spatial_Ref,
	 * an embedded layer type record and six ints.
	 */
	public static class eds_map_hd_info {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;
    	/**
    	 * Builds a Java String from the native name on each call.
    	 */
    	public String name() {return _name(priv);}
    	public void name(String val) {
	        // A null name throws, and the else branch performs the write.
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_name(priv,val);
	    }
	    public String mask() {return _mask(priv);}
    	public void mask(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_mask(priv,val);
	    }
	    public String company_name() {return _company_name(priv);}
    	public void company_name(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_company_name(priv,val);
	    }
	    public String version() {return _version(priv);}
    	public void version(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_version(priv,val);
	    }
	    /**
	     * Wraps the double-precision rectangle as a view owned by this header.
	     */
	    public f64Rect map64_rc() {
	    	return new f64Rect(this, _map64_rcTCURTS(priv));
	    }
	    public void map64_rc(f64Rect val) {
	        // Skipped when the rectangle belongs to this header.
	        if(val.Ref()== this)
	            return;
	        _map64_rcTCURTS(priv,val.priv);
	    }
	    /**
	     * Wraps the integer rectangle as a view.
	     */
	    public lRect map_rc() {
	    	return new lRect(this, _map_rcTCURTS(priv));
	    }
	    public void map_rc(lRect val) {
	        if(val.Ref()== this)
	            return;
	        _map_rcTCURTS(priv,val.priv);
	    }
	    /**
	     * Returns the embedded spatial reference as a view, so zone() reads this header's own
	     * parameters.
	     */
	    public Spatial_Ref param() {
	    	return new Spatial_Ref(this, _paramTCURTS(priv));
	    }
	    public void param(Spatial_Ref val) {
	        // Skipped when the reference already belongs to this header.
	        if(val.Ref()== this)
	            return;
	        _paramTCURTS(priv,val.priv);
	    }
	    public eds_map_layer_type layer_type() {
	    	// Returns the embedded layer type record as a view owned by this header.
	    	return new eds_map_layer_type(this, _layer_typeTCURTS(priv));
	    }
	    public void layer_type(eds_map_layer_type val) {
	        if(val.Ref()== this)
	            return;
	        _layer_typeTCURTS(priv,val.priv);
	    }
	    /**
	     * The counts and offsets are ints passed through unchanged.
	     */
	    public int layer_num() {return _layer_num(priv);}
    	public void layer_num(int val) {
    		_layer_num(priv,val);
    	}
	    public int layer_off() {return _layer_off(priv);}
    	public void layer_off(int val) {
    		_layer_off(priv,val);
    	}
	    public int precision() {return _precision(priv);}
    	public void precision(int val) {
    		_precision(priv,val);
    	}
	    public int idt_off() {return _idt_off(priv);}
    	public void idt_off(int val) {
    		_idt_off(priv,val);
    	}
	    /**
	     * The z and m flags are ints, not booleans.
	     */
	    public int zflag() {return _zflag(priv);}
    	public void zflag(int val) {
    		_zflag(priv,val);
    	}
	    public int mflag() {return _mflag(priv);}
    	public void mflag(int val) {
    		_mflag(priv,val);
    	}

	    public eds_map_hd_info() {
	    	// Allocates and owns a fresh header.
	    	priv = Construct();
	    }
    	public eds_map_hd_info(long  ptr) {
    		// Rejects zero, then adopts the handle.
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_map_hd_info(Object ref, long  ptr) {
    		// Requires both a non-zero handle and an owner.
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_map_hd_info clone() {
    		// Copies natively and detaches the copy.
    		eds_map_hd_info ret = new eds_map_hd_info(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		// Frees the header only when it is owned.
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native String _name(long priv);
    	private static native void _name(long priv, String val);
    	private static native String _mask(long priv);
    	private static native void _mask(long priv, String val);
    	private static native String _company_name(long priv);
    	private static native void _company_name(long priv, String val);
    	private static native String _version(long priv);
    	private static native void _version(long priv, String val);
    	private static native long _map64_rcTCURTS(long priv);
    	private static native void _map64_rcTCURTS(long priv,long  ptr);
    	private static native long _map_rcTCURTS(long priv);
    	private static native void _map_rcTCURTS(long priv,long  ptr);
    	private static native long _paramTCURTS(long priv);
    	private static native void _paramTCURTS(long priv,long  ptr);
    	private static native long _layer_typeTCURTS(long priv);
    	private static native void _layer_typeTCURTS(long priv,long  ptr);
    	private static native int _layer_num(long priv);
    	private static native void _layer_num(long priv,int val);
    	private static native int _layer_off(long priv);
    	private static native void _layer_off(long priv,int val);
    	private static native int _precision(long priv);
    	private static native void _precision(long priv,int val);
    	private static native int _idt_off(long priv);
    	private static native void _idt_off(long priv,int val);
    	private static native int _zflag(long priv);
    	private static native void _zflag(long priv,int val);
    	private static native int _mflag(long priv);
    	private static native void _mflag(long priv,int val);
	}
	/**
	 * Wraps a native layer type record: type codes, byte-sized state and note settings, alpha, a
	 * table id and offsets.
	 */
	public static class eds_map_layer_type {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

    	/**
    	 * Reads the type as a raw int.
    	 */
    	public int type() {return _type(priv);}
    	public void type(int val) {
    		_type(priv,val);
    	}
	    public int etype() {return _etype(priv);}
    	public void etype(int val) {
    		_etype(priv,val);
    	}
	    /**
	     * The byte fields are signed in Java, so a native value of 200 reads as -56.
	     */
	    public byte state() {return _state(priv);}
    	public void state(byte val) {
    		_state(priv,val);
    	}
	    public byte note_mode() {return _note_mode(priv);}
    	public void note_mode(byte val) {
    		_note_mode(priv,val);
    	}
	    public byte note_switch() {return _note_switch(priv);}
    	public void note_switch(byte val) {
    		_note_switch(priv,val);
    	}
	    /**
	     * alpha is also a signed byte, so any value above 127 reads back negative.
	     */
	    public byte alpha() {return _alpha(priv);}
    	public void alpha(byte val) {
    		_alpha(priv,val);
    	}
	    /**
	     * The table id and the offsets pass through as ints.
	     */
	    public int tablid() {return _tablid(priv);}
    	public void tablid(int val) {
    		_tablid(priv,val);
    	}
	    public int idt_off() {return _idt_off(priv);}
    	public void idt_off(int val) {
    		_idt_off(priv,val);
    	}
	    public int idt_num() {return _idt_num(priv);}
    	public void idt_num(int val) {
    		_idt_num(priv,val);
    	}
	    public int idtdata_off() {return _idtdata_off(priv);}
    	public void idtdata_off(int val) {
    		_idtdata_off(priv,val);
    	}
	    public int idtdata_len() {return _idtdata_len(priv);}
    	public void idtdata_len(int val) {
    		_idtdata_len(priv,val);
    	}

	    public eds_map_layer_type() {
	    	// Allocates and owns a fresh record.
	    	priv = Construct();
	    }
    	public eds_map_layer_type(long  ptr) {
    		// Rejects zero, then adopts the handle.
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_map_layer_type(Object ref, long  ptr) {
    		// Requires both a non-zero handle and an owner.
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_map_layer_type clone() {
    		// Copies natively and detaches the copy.
    		eds_map_layer_type ret = new eds_map_layer_type(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		// Frees the record only when it is owned.
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native int _type(long priv);
    	private static native void _type(long priv,int val);
    	private static native int _etype(long priv);
    	private static native void _etype(long priv,int val);
    	private static native byte _state(long priv);
    	private static native void _state(long priv,byte val);
    	private static native byte _note_mode(long priv);
    	private static native void _note_mode(long priv,byte val);
    	private static native byte _note_switch(long priv);
    	private static native void _note_switch(long priv,byte val);
    	private static native byte _alpha(long priv);
    	private static native void _alpha(long priv,byte val);
    	private static native int _tablid(long priv);
    	private static native void _tablid(long priv,int val);
    	private static native int _idt_off(long priv);
    	private static native void _idt_off(long priv,int val);
    	private static native int _idt_num(long priv);
    	private static native void _idt_num(long priv,int val);
    	private static native int _idtdata_off(long priv);
    	private static native void _idtdata_off(long priv,int val);
    	private static native int _idtdata_len(long priv);
    	private static native void _idtdata_len(long priv,int val);
	}
	/**
	 * Wraps a native module that opens and closes layers by index and exposes its map header.
	 */
	public static class eds_module extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

		public eds_layer eds_openlayer(int index) {
			// Asks the native side for the layer at the given index.
			long ret = _eds_openlayer(priv, index);
			// A zero handle gives null. Otherwise the layer is a view owned by this module, so
			// finalize never frees it.
			return 0==ret?null:new eds_layer(this, ret);
        }
		public void eds_closelayer(eds_layer layer) {
			// Passes the layer's handle to the native close. A null layer throws before the call.
			_eds_closelayer(priv,layer.Priv());
		}
		public eds_map_hd_info hd() {
	    	// Returns the map header as a view owned by this module.
	    	return new eds_map_hd_info(this, _hdTCURTS(priv));
	    }
	    public void hd(eds_map_hd_info val) {
	        // Skipped for headers owned by this module.
	        if(val.Ref()== this)
	            return;
	        _hdTCURTS(priv,val.priv);
	    }

		public eds_module() {
			// Allocates and owns a fresh module.
			priv = Construct();
		}
		public eds_module(long  ptr) {
			// Rejects zero, then adopts the handle.
			if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
		}
		public eds_module(Object ref, long  ptr) {
			// Requires both a non-zero handle and an owner.
			if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
		}
		@Override public eds_module clone() {
    		// Copies natively and detaches the copy.
    		eds_module ret = new eds_module(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
		protected void finalize() {
    		// Frees the module only when it is owned.
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
		private static native long Construct();
        private static native void Destruct(long priv);

        private static native long _eds_openlayer(long priv, int index);
    	private static native void _eds_closelayer(long priv, long layer);
    	private static native long _hdTCURTS(long priv);
    	private static native void _hdTCURTS(long priv,long  ptr);

	}

	/**
	 * Wraps a native parcel: indexed access to type records, entities, point addresses, ring
	 * arrays and notes, plus a grid view, a header and several counts and sizes.
	 */
	public static class eds_parcel extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;
		String mem;
		String pnt_mem;
		String note_mem;

		public eds_parcel_type_idx get_parcel_type_idx(long idx_no) {
			// Wraps the type record at idx_no as a view owned by this parcel. A zero native result
			// makes the view constructor throw.
			return new eds_parcel_type_idx(this, _get_parcel_type_idx(priv,idx_no));
		}
		public eds_entity_lpnt get_parcel_entity_lpnt(long idx_no) {
			// Wraps the point entity at idx_no as a view. It has the same zero rule.
			return new eds_entity_lpnt(this, _get_parcel_entity_lpnt(priv,idx_no));
		}
		public eds_entity_llin get_parcel_entity_llin(long idx_no) {
			// Wraps the line entity at idx_no as a view owned by this parcel.
			return new eds_entity_llin(this, _get_parcel_entity_llin(priv,idx_no));
		}
		public eds_entity_lreg get_parcel_entity_lreg(long idx_no) {
			// Wraps the area entity at idx_no as a view owned by this parcel.
			return new eds_entity_lreg(this, _get_parcel_entity_lreg(priv,idx_no));
		}
		public long get_parcel_pointsadr(long idx_no) {
			// Returns a raw native address for the points of entry idx_no rather than a wrapper.
			return _get_parcel_points(priv,idx_no);
		}
		public int[] get_parcel_circlearr(long idx_no, int outer_points) {
			// Returns the ring array of entry idx_no as built natively. outer_points is passed
			// through.
			return _get_parcel_circlearr(priv,idx_no,outer_points);
		}
		public String get_parcel_note(long idx_no, int outer_points) {
			// Returns the note text of entry idx_no as a Java String. outer_points is passed as
			// the native's int argument.
			return _get_parcel_note(priv,idx_no,outer_points);
		}
		public eds_grid grid() {
	    	// Wraps the embedded grid record as a view owned by this parcel.
	    	return new eds_grid(this, _gridTCURTS(priv));
	    }
	    public void grid(eds_grid val) {
	        // Skipped for grid records owned by this parcel.
	        if(val.Ref()== this)
	            return;
	        _gridTCURTS(priv,val.priv);
	    }
	    public eds_parcel_hd hd() {
	    	// Goes through the _hd natives rather than a TCURTS pair, but still builds a view
	    	// owned by this parcel.
	    	return new eds_parcel_hd(this, _hd(priv));
	    }
	    public void hd(eds_parcel_hd val) {
	        // A null header throws. Unlike the other struct setters, there is no ownership check,
	        // so even a header obtained from this parcel is passed back to the native side.
	        if(val == null)
	            throw new IllegalArgumentException();
	        _hd(priv,val.Priv());
	    }
	    public int type_off() {return _type_off(priv);}
    	public void type_off(int val) {
    		_type_off(priv,val);
    	}
	    public int idx_off() {return _idx_off(priv);}
    	public void idx_off(int val) {
    		_idx_off(priv,val);
    	}
	    /**
	     * The counts are shorts, so values above 32767 cannot be passed in.
	     */
	    public short reg_num() {return _reg_num(priv);}
    	public void reg_num(short val) {
    		_reg_num(priv,val);
    	}
	    public short lin_num() {return _lin_num(priv);}
    	public void lin_num(short val) {
    		_lin_num(priv,val);
    	}
	    public short pnt_num() {return _pnt_num(priv);}
    	public void pnt_num(short val) {
    		_pnt_num(priv,val);
    	}
	    public short coordination() {return _coordination(priv);}
    	public void coordination(short val) {
    		_coordination(priv,val);
    	}
	    /**
	     * The sizes and the grid id are ints passed through unchanged.
	     */
	    public int pnt_size() {return _pnt_size(priv);}
    	public void pnt_size(int val) {
    		_pnt_size(priv,val);
    	}
	    public int note_size() {return _note_size(priv);}
    	public void note_size(int val) {
    		_note_size(priv,val);
    	}
	    public int vsize() {return _vsize(priv);}
    	public void vsize(int val) {
    		_vsize(priv,val);
    	}
	    public int max_size() {return _max_size(priv);}
    	public void max_size(int val) {
    		_max_size(priv,val);
    	}
	    public int grid_id() {return _grid_id(priv);}
    	public void grid_id(int val) {
    		_grid_id(priv,val);
    	}

	    public eds_parcel() {
	    	// Allocates and owns a fresh parcel.
	    	priv = Construct();
	    }
    	public eds_parcel(long  ptr) {
    		// Rejects zero, then adopts the handle.
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_parcel(Object ref, long  ptr) {
    		// Requires both a non-zero handle and an owner.
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_parcel clone() {
    		// Copies natively and detaches the copy.
    		eds_parcel ret = new eds_parcel(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		// Frees the parcel only when it is owned.
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native long _get_parcel_type_idx(long priv,long idx_no);
    	private static native long _get_parcel_entity_lpnt(long priv,long idx_no);
    	private static native long _get_parcel_entity_llin(long priv,long idx_no);
    	private static native long _get_parcel_entity_lreg(long priv,long idx_no);
    	private static native long _get_parcel_points(long priv,long idx_no);
    	private static native int[] _get_parcel_circlearr(long priv,long idx_no, int outer_points);
    	private static native String _get_parcel_note(long priv,long n, int idx);
    	private static native long _gridTCURTS(long priv);
    	private static native void _gridTCURTS(long priv,long  ptr);
    	private static native long _hd(long priv);
    	private static native void _hd(long priv,long  ptr);
    	private static native int _type_off(long priv);
    	private static native void _type_off(long priv,int val);
    	private static native int _idx_off(long priv);
    	private static native void _idx_off(long priv,int val);
    	private static native short _reg_num(long priv);
    	private static native void _reg_num(long priv,short val);
    	private static native short _lin_num(long priv);
    	private static native void _lin_num(long priv,short val);
    	private static native short _pnt_num(long priv);
    	private static native void _pnt_num(long priv,short val);
    	private static native short _coordination(long priv);
    	private static native void _coordination(long priv,short val);
    	private static native int _pnt_size(long priv);
    	private static native void _pnt_size(long priv,int val);
    	private static native int _note_size(long priv);
    	private static native void _note_size(long priv,int val);
    	private static native int _vsize(long priv);
    	private static native void _vsize(long priv,int val);
    	private static native int _max_size(long priv);
    	private static native void _max_size(long priv,int val);
    	private static native int _grid_id(long priv);
    	private static native void _grid_id(long priv,int val);
	}

	/**
	 * Wraps a native parcel header: three embedded index records for areas, lines and points, head
	 * and tail link ids, an origin point and two offsets.
	 */
	public static class eds_parcel_hd extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

	    public eds_parcel_hd_idx treg() {
	    	// Wraps the area index record as a view owned by this header.
	    	return new eds_parcel_hd_idx(this, _tregTCURTS(priv));
	    }
	    public void treg(eds_parcel_hd_idx val) {
	        // Skipped for records owned by this header.
	        if(val.Ref()== this)
	            return;
	        _tregTCURTS(priv,val.priv);
	    }
	    public eds_parcel_hd_idx tlin() {
	    	// Wraps the line index record as a view.
	    	return new eds_parcel_hd_idx(this, _tlinTCURTS(priv));
	    }
	    public void tlin(eds_parcel_hd_idx val) {
	        if(val.Ref()== this)
	            return;
	        _tlinTCURTS(priv,val.priv);
	    }
	    public eds_parcel_hd_idx tpnt() {
	    	// Wraps the point index record as a view.
	    	return new eds_parcel_hd_idx(this, _tpntTCURTS(priv));
	    }
	    public void tpnt(eds_parcel_hd_idx val) {
	        if(val.Ref()== this)
	            return;
	        _tpntTCURTS(priv,val.priv);
	    }
	    /**
	     * The link ids are ints passed through unchanged.
	     */
	    public int pnt_head_linkid() {return _pnt_head_linkid(priv);}
    	public void pnt_head_linkid(int val) {
    		_pnt_head_linkid(priv,val);
    	}
	    public int pnt_tail_linkid() {return _pnt_tail_linkid(priv);}
    	public void pnt_tail_linkid(int val) {
    		_pnt_tail_linkid(priv,val);
    	}
	    public int lin_head_linkid() {return _lin_head_linkid(priv);}
    	public void lin_head_linkid(int val) {
    		_lin_head_linkid(priv,val);
    	}
	    public int lin_tail_linkid() {return _lin_tail_linkid(priv);}
    	public void lin_tail_linkid(int val) {
    		_lin_tail_linkid(priv,val);
    	}
	    public int reg_head_linkid() {return _reg_head_linkid(priv);}
    	public void reg_head_linkid(int val) {
    		_reg_head_linkid(priv,val);
    	}
	    public int reg_tail_linkid() {return _reg_tail_linkid(priv);}
    	public void reg_tail_linkid(int val) {
    		_reg_tail_linkid(priv,val);
    	}
	    public lPoint o_pt() {
	    	// Wraps the origin point as a view owned by this header.
	    	return new lPoint(this, _o_ptTCURTS(priv));
	    }
	    public void o_pt(lPoint val) {
	        // Skipped for points owned by this header.
	        if(val.Ref()== this)
	            return;
	        _o_ptTCURTS(priv,val.priv);
	    }
	    public int pnt_off() {return _pnt_off(priv);}
    	public void pnt_off(int val) {
    		_pnt_off(priv,val);
    	}
	    public int note_off() {return _note_off(priv);}
    	public void note_off(int val) {
    		_note_off(priv,val);
    	}

	    public eds_parcel_hd() {
	    	// Allocates and owns a fresh header.
	    	priv = Construct();
	    }
    	public eds_parcel_hd(long  ptr) {
    		// Rejects zero, then adopts the handle.
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_parcel_hd(Object ref, long  ptr) {
    		// Requires both a non-zero handle and an owner.
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_parcel_hd clone() {
    		// Copies natively and detaches the copy.
    		eds_parcel_hd ret = new eds_parcel_hd(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		// Frees the header only when it is owned.
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native long _tregTCURTS(long priv);
    	private static native void _tregTCURTS(long priv,long  ptr);
    	private static native long _tlinTCURTS(long priv);
    	private static native void _tlinTCURTS(long priv,long  ptr);
    	private static native long _tpntTCURTS(long priv);
    	private static native void _tpntTCURTS(long priv,long  ptr);
    	private static native int _pnt_head_linkid(long priv);
    	private static native void _pnt_head_linkid(long priv,int val);
    	private static native int _pnt_tail_linkid(long priv);
    	private static native void _pnt_tail_linkid(long priv,int val);
    	private static native int _lin_head_linkid(long priv);
    	private static native void _lin_head_linkid(long priv,int val);
    	private static native int _lin_tail_linkid(long priv);
    	private static native void _lin_tail_linkid(long priv,int val);
    	private static native int _reg_head_linkid(long priv);
    	private static native void _reg_head_linkid(long priv,int val);
    	private static native int _reg_tail_linkid(long priv);
    	private static native void _reg_tail_linkid(long priv,int val);
    	private static native long _o_ptTCURTS(long priv);
    	private static native void _o_ptTCURTS(long priv,long  ptr);
    	private static native int _pnt_off(long priv);
    	private static native void _pnt_off(long priv,int val);
    	private static native int _note_off(long priv);
    	private static native void _note_off(long priv,int val);
	}

	/**
	 * Wraps a native index record of two ints, off and num. eds_parcel_hd exposes three of these
	 * as views.
	 */
	static public class eds_parcel_hd_idx
	{
		/**
		 * Calls the static native through this, which Java resolves at compile time exactly like a
		 * plain static call.
		 */
		public int off() { return this._off(this.priv); }
		public void off(int g) { this._off(this.priv,g); }

		/**
		 * Reads num live from native memory.
		 */
		public int num() { return this._num(this.priv); }
		public void num(int g) { this._num(this.priv,g); }

		public eds_parcel_hd_idx() {
			// Allocates and owns a fresh record.
			this.priv = Construct();
		}
		public eds_parcel_hd_idx(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public eds_parcel_hd_idx(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public eds_parcel_hd_idx clone() {
			// Copies natively and detaches the copy.
			eds_parcel_hd_idx tt = new eds_parcel_hd_idx(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the record only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static int _num(long iRef);
		private native static void _num(long iRef, int g);
		private native static int _off(long iRef);
		private native static void _off(long iRef, int g);

		/**
		 * Declared at the end of the class. It is set by every constructor.
		 */
		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native type index record with a size, an offset and four short fields.
	 */
	static public class eds_parcel_type_idx
	{
		/**
		 * Returns the native size as a long. It has no setter.
		 */
		public long Size() { return this._size(this.priv); }

		public int off() { return this._off(this.priv); }
		public void off(int g) { this._off(this.priv,g); }

		/**
		 * The count and id fields are shorts passed through unchanged.
		 */
		public short in_num() { return this._in_num(this.priv); }
		public void in_num(short g) { this._in_num(this.priv,g); }

		public short out_num() { return this._out_num(this.priv); }
		public void out_num(short g) { this._out_num(this.priv,g); }

		public short tabid() { return this._tabid(this.priv); }
		public void tabid(short g) { this._tabid(this.priv,g); }

		public short tid() { return this._tid(this.priv); }
		public void tid(short g) { this._tid(this.priv,g); }

		public eds_parcel_type_idx() {
			// Allocates and owns a fresh record.
			this.priv = Construct();
		}
		public eds_parcel_type_idx(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public eds_parcel_type_idx(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public eds_parcel_type_idx clone() {
			// Copies natively and detaches the copy.
			eds_parcel_type_idx tt = new eds_parcel_type_idx(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the record only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _size(long iRef);

		private native static int _off(long iRef);
		private native static void _off(long iRef, int g);

		private native static short _in_num(long iRef);
		private native static void _in_num(long iRef, short g);

		private native static short _out_num(long iRef);
		private native static void _out_num(long iRef, short g);

		private native static short _tabid(long iRef);
		private native static void _tabid(long iRef, short g);

		private native static short _tid(long iRef);
		private native static void _tid(long iRef, short g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native tile entity: the tile bytes, which are read-only, a tile id and a length.
	 */
	static public class edt_entity_tile
	{
		/**
		 * Returns the tile bytes as a byte array produced natively.
		 */
		public byte[] tile_data() { return this._tile(this.priv); }
		public int tile_id() { return this._tile_id(this.priv); }
		public void tile_id(int g) { this._tile_id(this.priv,g); }

		/**
		 * length is a separate native field. Nothing here ties it to the tile_data array length.
		 */
		public int length() { return this._length(this.priv); }
		public void length(int g) { this._length(this.priv,g); }

		public edt_entity_tile() {
			// Allocates and owns a fresh tile.
			this.priv = Construct();
		}
		public edt_entity_tile(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_entity_tile(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_entity_tile clone() {
			// Copies natively and detaches the copy.
			edt_entity_tile tt = new edt_entity_tile(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the tile only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static byte[] _tile(long iRef);
		private native static int _tile_id(long iRef);
		private native static void _tile_id(long iRef, int g);
		private native static int _length(long iRef);
		private native static void _length(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native tile file header: five strings, int codes, an embedded Spatial_Ref and
	 * bounding rectangles in integer and double form.
	 */
	static public class edt_hd
	{
		public String file_mask() { return this._file_mask(this.priv); }
		/**
		 * A null string throws before the native write. Every string setter here follows this
		 * rule.
		 */
		public void file_mask(String g) { if (null == g) throw new IllegalArgumentException(); this._file_mask(this.priv,g); }

		public String company_name() { return this._company_name(this.priv); }
		public void company_name(String g) { if (null == g) throw new IllegalArgumentException(); this._company_name(this.priv,g); }

		public String version() { return this._version(this.priv); }
		public void version(String g) { if (null == g) throw new IllegalArgumentException(); this._version(this.priv,g); }

		public String file_name() { return this._file_name(this.priv); }
		public void file_name(String g) { if (null == g) throw new IllegalArgumentException(); this._file_name(this.priv,g); }

		public String unused() { return this._unused(this.priv); }
		public void unused(String g) { if (null == g) throw new IllegalArgumentException(); this._unused(this.priv,g); }

		/**
		 * The counts and codes are ints passed through unchanged.
		 */
		public int pack_num() { return this._pack_num(this.priv); }
		public void pack_num(int g) { this._pack_num(this.priv,g); }

		public int file_type() { return this._file_type(this.priv); }
		public void file_type(int g) { this._file_type(this.priv,g); }

		public int geo_type() { return this._geo_type(this.priv); }
		public void geo_type(int g) { this._geo_type(this.priv,g); }

		public int file_state() { return this._file_state(this.priv); }
		public void file_state(int g) { this._file_state(this.priv,g); }

		public int precision() { return this._precision(this.priv); }
		public void precision(int g) { this._precision(this.priv,g); }

		/**
		 * Returns the embedded spatial reference as a view owned by this header.
		 */
		public Spatial_Ref spatial_ref() { return new Spatial_Ref(this, this._spatial_refTCURTS(this.priv)); }
		/**
		 * An early return skips references owned by this header.
		 */
		public void spatial_ref(Spatial_Ref g) { if(g.Ref() == this) return; this._spatial_refTCURTS(this.priv,g.Priv()); }

		public int coor_type() { return this._coor_type(this.priv); }
		public void coor_type(int g) { this._coor_type(this.priv,g); }

		public int layer_num() { return this._layer_num(this.priv); }
		public void layer_num(int g) { this._layer_num(this.priv,g); }

		/**
		 * Wraps the integer bounding rectangle as a view.
		 */
		public lRect lrect() { return new lRect(this, this._lrectTCURTS(this.priv)); }
		public void lrect(lRect g) { if(g.Ref() == this) return; this._lrectTCURTS(this.priv,g.Priv()); }

		/**
		 * Wraps the double-precision bounding rectangle as a view.
		 */
		public f64Rect drect() { return new f64Rect(this, this._drectTCURTS(this.priv)); }
		public void drect(f64Rect g) { if(g.Ref() == this) return; this._drectTCURTS(this.priv,g.Priv()); }

		public edt_hd() {
			// Allocates and owns a fresh header.
			this.priv = Construct();
		}
		public edt_hd(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_hd(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_hd clone() {
			// Copies natively and detaches the copy.
			edt_hd tt = new edt_hd(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the header only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static String _file_mask(long iRef);
		private native static void _file_mask(long iRef, String g);

		private native static String _company_name(long iRef);
		private native static void _company_name(long iRef, String g);

		private native static String _version(long iRef);
		private native static void _version(long iRef, String g);

		private native static String _file_name(long iRef);
		private native static void _file_name(long iRef, String g);

		private native static String _unused(long iRef);
		private native static void _unused(long iRef, String g);

		private native static int _pack_num(long iRef);
		private native static void _pack_num(long iRef, int g);

		private native static int _file_type(long iRef);
		private native static void _file_type(long iRef, int g);

		private native static int _geo_type(long iRef);
		private native static void _geo_type(long iRef, int g);

		private native static int _file_state(long iRef);
		private native static void _file_state(long iRef, int g);

		private native static int _precision(long iRef);
		private native static void _precision(long iRef, int g);

		private native static long _spatial_refTCURTS(long iRef);
		private native static void _spatial_refTCURTS(long iRef, long g);

		private native static int _coor_type(long iRef);
		private native static void _coor_type(long iRef, int g);

		private native static int _layer_num(long iRef);
		private native static void _layer_num(long iRef, int g);

		private native static long _lrectTCURTS(long iRef);
		private native static void _lrectTCURTS(long iRef, long g);

		private native static long _drectTCURTS(long iRef);
		private native static void _drectTCURTS(long iRef, long g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native tile layer: tile lookup, a header view, an array of modules and a state.
	 */
	static public class edt_layer
	{
		/**
		 * Passes the tile id and the target tile's handle to the native lookup and returns its
		 * long result. A null tile throws before the call.
		 */
		public long get_tile(long cid, edt_entity_tile e_tile) { return this._edt_get_tile(this.priv,cid,e_tile.Priv()); }

		/**
		 * Wraps the layer header as a view owned by this layer.
		 */
		public edt_layer_hd_info hd() { return new edt_layer_hd_info(this, this._hdTCURTS(this.priv)); }
		/**
		 * Skipped for headers owned by this layer.
		 */
		public void hd(edt_layer_hd_info g) { if(g.Ref() == this) return; this._hdTCURTS(this.priv,g.Priv()); }

		/**
		 * The native side builds and returns the edt_module objects itself. No Java-side wrapping
		 * happens here.
		 */
		public edt_module[] module() { return this._module(this.priv); }
		/**
		 * A null array is rejected. Otherwise the whole array goes to the native setter.
		 */
		public void module(edt_module[] g) { if (null == g) throw new IllegalArgumentException(); this._module(this.priv,g); }

		public int state() { return this._state(this.priv); }
		public void state(int g) { this._state(this.priv,g); }

		public edt_layer() {
			// Allocates and owns a fresh layer.
			this.priv = Construct();
		}
		public edt_layer(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer clone() {
			// Copies natively and detaches the copy.
			edt_layer tt = new edt_layer(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the layer only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _edt_get_tile(long iRef, long cid, long e_tile);

		private native static long _hdTCURTS(long iRef);
		private native static void _hdTCURTS(long iRef, long g);

		private native static edt_module[] _module(long iRef);
		private native static void _module(long iRef, edt_module[] g);

		private native static int _state(long iRef);
		private native static void _state(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native tile layer header: a spatial reference, ids, grid and tile dimensions, sizes,
	 * scale, resolution and an origin point.
	 */
	static public class edt_layer_hd_info
	{
		/**
		 * Returns the embedded spatial reference as a view owned by this header.
		 */
		public Spatial_Ref spatial_ref() { return new Spatial_Ref(this, this._spatial_refTCURTS(this.priv)); }
		/**
		 * Skipped for references owned by this header.
		 */
		public void spatial_ref(Spatial_Ref g) { if(g.Ref() == this) return; this._spatial_refTCURTS(this.priv,g.Priv()); }

		/**
		 * The ids and tile format fields are shorts passed through unchanged.
		 */
		public short layer_id() { return this._layer_id(this.priv); }
		public void layer_id(short g) { this._layer_id(this.priv,g); }

		public short level_id() { return this._level_id(this.priv); }
		public void level_id(short g) { this._level_id(this.priv,g); }

		/**
		 * The column, row and tile counts are ints written without checks.
		 */
		public int col_num() { return this._col_num(this.priv); }
		public void col_num(int g) { this._col_num(this.priv,g); }

		public int row_num() { return this._row_num(this.priv); }
		public void row_num(int g) { this._row_num(this.priv,g); }

		public int offset() { return this._offset(this.priv); }
		public void offset(int g) { this._offset(this.priv,g); }

		public short tile_format() { return this._tile_format(this.priv); }
		public void tile_format(short g) { this._tile_format(this.priv,g); }

		public short tile_quality() { return this._tile_quality(this.priv); }
		public void tile_quality(short g) { this._tile_quality(this.priv,g); }

		public int tile_cols() { return this._tile_cols(this.priv); }
		public void tile_cols(int g) { this._tile_cols(this.priv,g); }

		public int tile_rows() { return this._tile_rows(this.priv); }
		public void tile_rows(int g) { this._tile_rows(this.priv,g); }

		public int tile_dpi() { return this._tile_dpi(this.priv); }
		public void tile_dpi(int g) { this._tile_dpi(this.priv,g); }

		public int max_size() { return this._max_size(this.priv); }
		public void max_size(int g) { this._max_size(this.priv,g); }

		public int min_size() { return this._min_size(this.priv); }
		public void min_size(int g) { this._min_size(this.priv,g); }

		/**
		 * scale and resolution are doubles, read live from native memory.
		 */
		public double scale() { return this._scale(this.priv); }
		public void scale(double g) { this._scale(this.priv,g); }

		public double resolution() { return this._resolution(this.priv); }
		public void resolution(double g) { this._resolution(this.priv,g); }

		/**
		 * Wraps the origin as a view, avoiding f64Point's cloning single-handle constructor.
		 */
		public f64Point oxy() { return new f64Point(this, this._oxyTCURTS(this.priv)); }
		/**
		 * Skipped for points owned by this header.
		 */
		public void oxy(f64Point g) { if(g.Ref() == this) return; this._oxyTCURTS(this.priv,g.Priv()); }

		public edt_layer_hd_info() {
			// Allocates and owns a fresh header.
			this.priv = Construct();
		}
		public edt_layer_hd_info(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer_hd_info(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer_hd_info clone() {
			// Copies natively and detaches the copy.
			edt_layer_hd_info tt = new edt_layer_hd_info(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the header only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _spatial_refTCURTS(long iRef);
		private native static void _spatial_refTCURTS(long iRef, long g);

		private native static short _layer_id(long iRef);
		private native static void _layer_id(long iRef, short g);

		private native static short _level_id(long iRef);
		private native static void _level_id(long iRef, short g);

		private native static int _col_num(long iRef);
		private native static void _col_num(long iRef, int g);

		private native static int _row_num(long iRef);
		private native static void _row_num(long iRef, int g);

		private native static int _offset(long iRef);
		private native static void _offset(long iRef, int g);

		private native static short _tile_format(long iRef);
		private native static void _tile_format(long iRef, short g);

		private native static short _tile_quality(long iRef);
		private native static void _tile_quality(long iRef, short g);

		private native static int _tile_cols(long iRef);
		private native static void _tile_cols(long iRef, int g);

		private native static int _tile_rows(long iRef);
		private native static void _tile_rows(long iRef, int g);

		private native static int _tile_dpi(long iRef);
		private native static void _tile_dpi(long iRef, int g);

		private native static int _max_size(long iRef);
		private native static void _max_size(long iRef, int g);

		private native static int _min_size(long iRef);
		private native static void _min_size(long iRef, int g);

		private native static double _scale(long iRef);
		private native static void _scale(long iRef, double g);

		private native static double _resolution(long iRef);
		private native static void _resolution(long iRef, double g);

		private native static long _oxyTCURTS(long iRef);
		private native static void _oxyTCURTS(long iRef, long g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native layer index record of two ints, length and offset.
	 */
	static public class edt_layer_index
	{
		/**
		 * Reads the length live from native memory.
		 */
		public int length() { return this._length(this.priv); }
		public void length(int g) { this._length(this.priv,g); }

		/**
		 * Reads the offset live from native memory.
		 */
		public int offset() { return this._offset(this.priv); }
		public void offset(int g) { this._offset(this.priv,g); }

		public edt_layer_index() {
			// Allocates and owns a fresh record.
			this.priv = Construct();
		}
		public edt_layer_index(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer_index(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer_index clone() {
			// Copies natively and detaches the copy.
			edt_layer_index tt = new edt_layer_index(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the record only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static int _length(long iRef);
		private native static void _length(long iRef, int g);

		private native static int _offset(long iRef);
		private native static void _offset(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Wraps a native tile module made of a header view and a state.
	 */
	static public class edt_module
	{
		/**
		 * Wraps the module header as a view owned by this module.
		 */
		public edt_hd hd() { return new edt_hd(this, this._hdTCURTS(this.priv)); }
		/**
		 * Skipped for headers owned by this module.
		 */
		public void hd(edt_hd g) { if(g.Ref() == this) return; this._hdTCURTS(this.priv,g.Priv()); }

		/**
		 * Reads the state live from native memory.
		 */
		public int state() { return this._state(this.priv); }
		public void state(int g) { this._state(this.priv,g); }

		public edt_module() {
			// Allocates and owns a fresh module.
			this.priv = Construct();
		}
		public edt_module(long tt) {
			// Rejects zero, then adopts the handle.
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_module(Object ref, long tt) {
			// Requires both a non-zero handle and an owner.
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_module clone() {
			// Copies natively and detaches the copy.
			edt_module tt = new edt_module(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			// Frees the module only when it is owned.
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _hdTCURTS(long iRef);
		private native static void _hdTCURTS(long iRef, long g);

		private native static int _state(long iRef);
		private native static void _state(long iRef, int g);

		private long priv;
		private Object ref;
	}

	
	/**
	 * Wraps a native transform record made of an integer origin point and a double scale.
	 * emap_coord exposes two of these as views through map2dev and dev2map.
	 */
	public static class emap_coor
	{
		/**
		 * Handle of the native transform record.
		 */
		private long priv;
		// Owner of the native memory when this object is a view into another object; null when owned here
		private Object ref;
		
		private static native long _o_xyTCURTS(long nPtr);
		
		private static native void _o_xyTCURTS(long nPtr, long nPoint);
		
		public lPoint o_xy ()
		{
			// Wraps the origin as a view owned by this record, so edits change the transform in
			// place.
			lPoint result = new lPoint(this, _o_xyTCURTS(this.priv));
			return result;
		}
		
		public void o_xy (lPoint nPoint)
		{
			// Skipped for points owned by this record.
			if(nPoint.Ref() != this)
			{
				_o_xyTCURTS(this.priv, nPoint.Priv());
			}
		}
		
		private static native double _scale(long nPtr);
		
		private static native void _scale(long nPtr, double i);
		
		public double scale()
		{
			// Reads the scale live from native memory.
			double res = _scale(this.priv);
			return res;
		}
		
		public void scale(double i)
		{
			// Writes the scale with no check, so 0 or a negative value reaches native code as
			// given.
			_scale(this.priv, i);
		}
		
		public emap_coor() 
		{
			// Allocates a fresh record. Setting ref to null makes this wrapper the owner.
			priv = Construct();
			ref = null;
		}
		
		public emap_coor(long Priv)
		{
			// Zero is rejected. Otherwise the handle is adopted without cloning.
			if(0 == Priv)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = null;
		}
		
		public emap_coor(Object Ref, long Priv)
		{
			// Requires both a non-zero handle and an owner.
			if(0 == Priv || null == Ref)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = Ref;
		}

		@Override
		protected void finalize() {
			// Frees the record only when it is owned.
			if (ref == null && 0 != priv) 
			{
				Destruct(priv); 
			}
			priv = 0;
			ref = null;
		}
		
		@Override
		public emap_coor clone()
		{
			// Copies natively and detaches the copy so that it is owned.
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
	 * Wraps a native coordinate context. It converts single points and point runs between the lp,
	 * dp and wp spaces and exposes its transforms, rectangles and points as views.
	 */
	public static class emap_coord
	{
		/**
		 * Handle of the native coordinate context that every conversion receives.
		 */
		private long priv;
		/**
		 * Non-null for views.
		 */
		private Object ref;
		
	/**
	 * Converts one lp point to dp. The native writes into two one-element arrays, and the results
	 * are then stored through dp's x and y setters.
	 */
	public void lp2dp0(int lp_x, int lp_y, lPoint dp)
	{
		// The point must exist and have a live native handle, because its setters write native
		// memory.
		if(dp == null || dp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		// The one-element arrays act as out parameters, since Java cannot pass ints by reference.
		_lp2dp(priv, lp_x, lp_y, dp_x, dp_y);
		// If dp is a view, these writes also change the struct that owns it.
		dp.x(dp_x[0]);
		dp.y(dp_y[0]);
	}
    private static native void _lp2dp(long nPtr, int lp_x, int lp_y, int[] dp_x, int[] dp_y);
		
	/**
	 * Converts dp to lp through out-arrays, in the same way as lp2dp0.
	 */
	public void dp2lp0(int dp_x, int dp_y, lPoint lp)
	{
		if(lp == null || lp.Priv() == 0)
			throw new IllegalArgumentException();
		int[] lp_x = new int[1];
		int[] lp_y = new int[1];
		// The native fills lp_x and lp_y, which are then copied into lp.
		_dp2lp(priv, dp_x, dp_y, lp_x, lp_y);
		lp.x(lp_x[0]);
		lp.y(lp_y[0]);
	}
    private static native void _dp2lp(long nPtr, int dp_x, int dp_y, int[] lp_x, int[] lp_y);
		
	/**
	 * Converts lp to wp through out-arrays.
	 */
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
		
	/**
	 * Converts wp to lp through out-arrays.
	 */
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
		
	/**
	 * Converts wp to dp through out-arrays.
	 */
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
		
	/**
	 * Converts dp to wp through out-arrays.
	 */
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
	 * wp must hold an x,y pair per point, at least pt_cnt * 2 elements, else
	 * IllegalArgumentException.
	 */
	public void fastlp2wp0(int[] lp, int pt_cnt, int[] wp)
	{
		// The product is computed as a long so that a large count cannot wrap: pt_cnt =
		// 1,500,000,000 needs 3,000,000,000 slots, which is negative in int arithmetic and would
		// slip past the check. The lp array is not checked here.
		if(wp == null || wp.length < (long) pt_cnt * 2)
			throw new IllegalArgumentException();
		// The native reads lp and writes the converted pairs into wp in place.
		_fastlp2wp(priv, lp, pt_cnt, wp);
	}
    private static native void _fastlp2wp(long nPtr, int[] lp, int pt_cnt, int[] wp);
		

	public lPoint lp2dp0(int lp_x, int lp_y)
	{
		// Allocates an owned result point, fills it through the out-array overload and returns it.
		lPoint res = new lPoint();
		lp2dp0(lp_x, lp_y, res);
		return res;
	}
		
	public lPoint dp2lp0(int dp_x, int dp_y)
	{
		// Allocates the result, which the caller then owns.
		lPoint res = new lPoint();
		dp2lp0(dp_x, dp_y, res);
		return res;
	}
		
	public lPoint lp2wp0(int lp_x, int lp_y)
	{
		// Allocates the result, which the caller then owns.
		lPoint res = new lPoint();
		lp2wp0(lp_x, lp_y, res);
		return res;
	}
	
	public lPoint wp2lp0(int wp_x, int wp_y)
	{
		// Allocates the result, which the caller then owns.
		lPoint res = new lPoint();
		wp2lp0(wp_x, wp_y, res);
		return res;
	}
	
	public lPoint wp2dp0(int wp_x, int wp_y)
	{
		// Allocates the result, which the caller then owns.
		lPoint res = new lPoint();
		wp2dp0(wp_x, wp_y, res);
		return res;
	}
	
	public lPoint dp2wp0(int dp_x, int dp_y)
	{
		// Allocates the result, which the caller then owns.
		lPoint res = new lPoint();
		dp2wp0(dp_x, dp_y, res);
		return res;
	}
	
	// The result holds x,y pairs, so it is twice the point count
	public int[] fastlp2wp0(int[] lp, int pt_cnt)
	{
		int[] wp;
		// For pt_cnt = 3 this allocates 6 ints. A count of 0 yields an empty array, and the native
		// is still called.
		wp = new int[pt_cnt * 2];		
		fastlp2wp0(lp, pt_cnt, wp);
		return wp;
	}
	
	public void lp2dp0(int lp_x, int lp_y, IEBase.lPoint_t dp)
	{
		// Only a null dp throws. An lPoint_t has no handle, so the results are stored in its
		// public x and y fields.
		if(dp == null || dp== null)
			throw new IllegalArgumentException();
		int[] dp_x = new int[1];
		int[] dp_y = new int[1];
		// Uses the same out-array native as the lPoint overload.
		_lp2dp(priv, lp_x, lp_y, dp_x, dp_y);
		dp.x = dp_x[0];
		dp.y = dp_y[0];
	}
    
	
	public void dp2lp0(int dp_x, int dp_y, IEBase.lPoint_t lp)
	{
		// Rejects a null lp before converting.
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
		// Rejects a null wp before converting.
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
		// Rejects a null lp before converting.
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
		// Rejects a null dp before converting.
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
		// Rejects a null wp before converting.
		if(wp == null || wp== null)
			throw new IllegalArgumentException();
		int[] wp_x = new int[1];
		int[] wp_y = new int[1];
		_dp2wp(priv, dp_x, dp_y, wp_x, wp_y);
		wp.x = wp_x[0];
		wp.y = wp_y[0];
	}
    
    /**
     * These overloads take a target point handle and write into it directly. JNI tells the
     * same-named natives apart by their signatures.
     */
    private static native void _lp2dp(long nPtr, int lp_x, int lp_y, long dp);
		
    private static native void _dp2lp(long nPtr, int dp_x, int dp_y, long lp);
		
    private static native void _lp2wp(long nPtr, int lp_x, int lp_y, long wp);
		
    private static native void _wp2lp(long nPtr, int wp_x, int wp_y, long lp);
		
    private static native void _wp2dp(long nPtr, int wp_x, int wp_y, long dp);
		
    private static native void _dp2wp(long nPtr, int dp_x, int dp_y, long wp);
	
    /**
     * The two-handle forms read the source point from one native handle and write the result into
     * the other.
     */
    private static native void _lp2dp(long nPtr, long lp, long dp);
		
    private static native void _dp2lp(long nPtr, long dp, long lp);
		
    private static native void _lp2wp(long nPtr, long lp, long wp);
		
    private static native void _wp2lp(long nPtr, long wp, long lp);
		
    private static native void _wp2dp(long nPtr, long wp, long dp);
		
    private static native void _dp2wp(long nPtr, long dp, long wp);
		
    /**
     * The fast forms take raw element addresses, Array handles, or an int array as the
     * destination.
     */
    private static native void _fastlp2wp(long nPtr, long lp, int pt_cnt, long wp);
		
    private static native void _fastlp2wp(long nPtr, long lp, int pt_cnt, int[] wp);
		
    private static native void _fastlp2wp(long nPtr, long lp, long wp);
    
    public void lp2dp(int lp_x, int lp_y, lPoint dp)
    {
      // Only a zero handle is rejected. A null dp throws NullPointerException on the Priv() call.
      if(dp.Priv() == 0)
			throw new IllegalArgumentException();
      // The native writes straight into dp's memory, with no Java-side out-arrays involved.
      _lp2dp(priv, lp_x, lp_y, dp.Priv());
    }
    
    public void dp2lp(int dp_x, int dp_y, lPoint lp)
    {
      if(lp.Priv() == 0)
			throw new IllegalArgumentException();
      // Writes the lp result directly into lp's native point.
      _dp2lp(priv, dp_x, dp_y, lp.Priv());
    }
    
    public void lp2wp(int lp_x, int lp_y, lPoint wp)
    {
      if(wp.Priv() == 0)
			throw new IllegalArgumentException();
      // Writes the wp result directly into wp's native point.
      _lp2wp(priv, lp_x, lp_y, wp.Priv());
    }
    
    public void wp2lp(int wp_x, int wp_y, lPoint lp)
    {
      if(lp.Priv() == 0)
			throw new IllegalArgumentException();
      // Writes the lp result directly into lp's native point.
      _wp2lp(priv, wp_x, wp_y, lp.Priv());
    }
    
    public void wp2dp(int wp_x, int wp_y, lPoint dp)
    {
      if(dp.Priv() == 0)
			throw new IllegalArgumentException();
      // Writes the dp result directly into dp's native point.
      _wp2dp(priv, wp_x, wp_y, dp.Priv());
    }
    
    public void dp2wp(int dp_x, int dp_y, lPoint wp)
    {
      if(wp.Priv() == 0)
			throw new IllegalArgumentException();
      // Writes the wp result directly into wp's native point.
      _dp2wp(priv, dp_x, dp_y, wp.Priv());
    }
    
    public void fastlp2wp_without_used_check(Array<lPoint> pts_lp, Array<lPoint> pts_wp)
    {
      // Passes pts_wp.Size() as the point count, so the count is the destination's capacity, not
      // the Used value of either array. With a destination capacity of 100, the native is told to
      // convert 100 points.
      _fastlp2wp(priv, pts_lp.GetArrayPtr(), pts_wp.Size(), pts_wp.GetArrayPtr());
    }
    
    public void fastlp2wp(Array<lPoint> pts_lp, Array<lPoint> pts_wp)
    {
      // Passes both Array handles, leaving the native side to decide how many points to convert.
      _fastlp2wp(priv, pts_lp.Priv(), pts_wp.Priv());
    }
    /**
     * Here the long is the native address of the source points and lp receives the results as
     * x,y pairs. lp must hold at least pt_cnt * 2 elements, else IllegalArgumentException.
     */
    public void fastlp2wp(long wp, int pt_cnt, int[] lp)
    {
      // The product is computed as a long to avoid int overflow. With pt_cnt = 4, lp must hold at
      // least 8 ints.
      if(lp == null || lp.length < (long) pt_cnt * 2)
			throw new IllegalArgumentException();
      // The long argument is the source element address, and lp receives the x,y pairs.
      _fastlp2wp(priv, wp, pt_cnt, lp);
    }
    
    public void fastlp2wp(Array<lPoint> pts_lp, int[] lp)
    {
      // Uses the source capacity as the count, so an Array of capacity 50 needs lp to hold at
      // least 100 ints.
      fastlp2wp(pts_lp.GetArrayPtr(), pts_lp.Size(), lp);
    }
    public void fastlp2wp(Array<lPoint> pts_lp, int pt_cnt, int[] lp)
    {
      // Uses the caller's count instead of the capacity, so lp needs 2 * pt_cnt ints.
      fastlp2wp(pts_lp.GetArrayPtr(), pt_cnt, lp);
    }
    
    public lPoint lp2dp(int lp_x, int lp_y)
    {
      // Allocates an owned point that the native fills through its handle.
      lPoint res = new lPoint();
      lp2dp(lp_x, lp_y, res);

      return res;
    }
    
    public lPoint dp2lp(int dp_x, int dp_y)
    {
      // Allocates the result, which the native fills in place.
      lPoint res = new lPoint();
      dp2lp(dp_x, dp_y, res);

      return res;
    }
    
    public lPoint lp2wp(int lp_x, int lp_y)
    {
      // Allocates the result, which the native fills in place.
      lPoint res = new lPoint();
      lp2wp(lp_x, lp_y, res);

      return res;
    }
    
    public lPoint wp2lp(int wp_x, int wp_y)
    {
      // Allocates the result, which the native fills in place.
      lPoint res = new lPoint();
      wp2lp(wp_x, wp_y, res);

      return res;
    }
    
    public lPoint wp2dp(int wp_x, int wp_y)
    {
      // Allocates the result, which the native fills in place.
      lPoint res = new lPoint();
      wp2dp(wp_x, wp_y, res);

      return res;
    }
    
    
    public lPoint dp2wp(int dp_x, int dp_y)
    {
      // Allocates the result, which the native fills in place.
      lPoint res = new lPoint();
      dp2wp(dp_x, dp_y, res);

      return res;
    }
    
    public void lp2dp(lPoint nlp, lPoint ndp)
    {
    	
    	// Both points must be non-null, because their handles are read here. No zero check is made
    	// on either handle.
    	_lp2dp(priv, nlp.Priv(), ndp.Priv());
    }
    
    public void dp2lp(lPoint ndp, lPoint nlp)
    {
    	
    	// Reads the dp handle and writes into the lp handle.
    	_dp2lp(priv, ndp.Priv(), nlp.Priv());
    }
    
    public void lp2wp(lPoint nlp, lPoint nwp)
    {
    	
    	// Reads the lp handle and writes into the wp handle.
    	_lp2wp(priv, nlp.Priv(), nwp.Priv());
    }
    
    public void wp2lp(lPoint nwp, lPoint nlp)
    {
    	
    	// Reads the wp handle and writes into the lp handle.
    	_wp2lp(priv, nwp.Priv(), nlp.Priv());
    }
    
    public void wp2dp(lPoint nwp, lPoint ndp)
    {
    	
    	// Reads the wp handle and writes into the dp handle.
    	_wp2dp(priv, nwp.Priv(), ndp.Priv());
    }
    
    public void dp2wp(lPoint ndp, lPoint nwp)
    {
    	
    	// Reads the dp handle and writes into the wp handle.
    	_dp2wp(priv, ndp.Priv(), nwp.Priv());
    }
	
	public lPoint lp2dp(lPoint nlp)
	{
		// Returns a newly allocated dp point converted from nlp.
		lPoint res = new lPoint();
		lp2dp(nlp, res);
		return res;
	}
	public lPoint dp2lp(lPoint ndp)
	{
		// Returns a newly allocated lp point converted from ndp.
		lPoint res = new lPoint();
		dp2lp(ndp, res);
		return res;
	}
	public lPoint lp2wp(lPoint nlp)
	{
		// Returns a newly allocated wp point converted from nlp.
		lPoint res = new lPoint();
		lp2wp(nlp, res);
		return res;
	}
	public lPoint wp2lp(lPoint nwp)
	{
		// Returns a newly allocated lp point converted from nwp.
		lPoint res = new lPoint();
		wp2lp(nwp, res);
		return res;
	}
    
    public Array<lPoint> fastlp2wp(Array<lPoint> nlp)
    {
    	// Takes the count from the source's native used count rather than its capacity. With 5
    	// used points, a capacity-5 destination is created and 5 points are converted.
    	int pt_cnt_lp = nlp.Used();
    	// Allocates an owned native array of lPoint elements, which is freed when the returned
    	// Array is finalized.
    	Array<lPoint> wp = new Array<lPoint>(lPoint.class, pt_cnt_lp);
    	// Passes raw element addresses on both sides together with the used count.
    	_fastlp2wp(priv, nlp.GetArrayPtr(), pt_cnt_lp, wp.GetArrayPtr());
    	return wp;
    }

	private static native long _map2devTCURTS(long nPtr);
	
	private static native void _map2devTCURTS(long nPtr, long nMap);
	
	public emap_coor map2dev ()
	{
		// Returns the map-to-device transform as a view owned by this context, so edits to its
		// origin or scale change the context.
		emap_coor result = new emap_coor(this, _map2devTCURTS(this.priv));
		return result;
	}
	
	public void map2dev (emap_coor nMap)
	{
		// Skipped when the transform already belongs to this context.
		if(nMap.Ref() != this)
		{
			_map2devTCURTS(this.priv, nMap.Priv());
		}
	}

	private static native long _dev2mapTCURTS(long nPtr);
	
	private static native void _dev2mapTCURTS(long nPtr, long nDev);
	
	public emap_coor dev2map ()
	{
		// Returns the device-to-map transform as a view owned by this context.
		emap_coor result = new emap_coor(this, _dev2mapTCURTS(this.priv));
		return result;
	}
	
	public void dev2map (emap_coor nDev)
	{
		// Skipped for transforms owned by this context.
		if(nDev.Ref() != this)
		{
			_dev2mapTCURTS(this.priv, nDev.Priv());
		}
	}

	private static native int _rev(long nPtr);
	private static native void _rev(long nPtr, int i);
	
	public int rev()
	{
		// Reads rev live from native memory.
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
		// Reads state live from native memory.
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
		// Returns one rectangle as a view into this context. vdisp_rc, disp_rc, map_rc and win_rc
		// all follow this pattern.
		lRect result = new lRect(this, _vdisp_rcTCURTS(this.priv));
		return result;
	}
	
	public void vdisp_rc (lRect nVdisp_rc)
	{
		// Skipped for rectangles owned by this context.
		if(nVdisp_rc.Ref() != this)
		{
			_vdisp_rcTCURTS(this.priv, nVdisp_rc.Priv());
		}
	}

	private static native long _disp_rcTCURTS(long nPtr);
	
	private static native void _disp_rcTCURTS(long nPtr, long nDisp_rc);
	
	public lRect disp_rc ()
	{
		// Wraps disp_rc as a view, so edits go straight into the context.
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
		// Returns the oxy point as a view owned by this context.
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
		// Returns the center point as a view. Writing through it edits the context.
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
		// Returns map_rc as a view into this context.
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
		// Returns win_rc as a view into this context.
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

		
		public emap_coord() 
		{
			// Allocates a fresh context that this wrapper owns.
			priv = Construct();
			ref = null;
		}
		
		public emap_coord(long Priv)
		{
			// Zero is rejected. Otherwise the handle is adopted without cloning.
			if(0 == Priv)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = null;
		}
		
		public emap_coord(Object Ref, long Priv)
		{
			// Requires both a non-zero handle and an owner.
			if(0 == Priv || null == Ref)
			{
				throw new IllegalArgumentException();
			}
			
			priv = Priv;
			ref = Ref;
		}

		@Override
		protected void finalize() {
			// Frees the context only when it is owned.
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
			// Copies natively and detaches the copy so that it is owned.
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
     * Wraps a native point of three floats.
     */
    public static class f323Point {

        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        public float x() {
            // Reads x live. No value is cached in Java.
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
            // Allocates and owns a fresh point.
            priv = Construct();
            ref = null;
        }

        public f323Point(long Priv) {
            // Zero is rejected. Otherwise the handle is adopted without cloning.
            if (0 == Priv) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = null;
        }

        public f323Point(Object Ref, long Priv) {
            // Requires both a non-zero handle and an owner.
            if (0 == Priv || null == Ref) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = Ref;
        }

        @Override
        protected void finalize() {
            // Frees the point only when it is owned.
            if (ref == null && 0 != priv) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        @Override
        public f323Point clone() {
            // Copies natively and detaches the copy.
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
     * Wraps a native point of two floats.
     */
    public static class f32Point {

        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        public float x() {
            // Reads x live from native memory.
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
            // Allocates and owns a fresh point.
            priv = Construct();
            ref = null;
        }

        // Takes its own copy of the native point
        public f32Point(long Priv) {
            if (0 == Priv) {
                throw new IllegalArgumentException();
            }

            // The clone belongs to this wrapper, and the source handle is left alone.
            priv = Clone(Priv);
            ref = null;
        }

        public f32Point(Object Ref, long Priv) {
            // Requires both a non-zero handle and an owner.
            if (0 == Priv || null == Ref) {
                throw new IllegalArgumentException();
            }

            priv = Priv;
            ref = Ref;
        }

        @Override
        protected void finalize() {
            // Frees the point only when it is owned.
            if (ref == null && 0 != priv) {
                Destruct(priv);
            }
            priv = 0;
            ref = null;
        }

        @Override
        public f32Point clone() {
            // Goes through the view constructor so that only one clone is made, then detaches the
            // copy.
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

    /**
     * Wraps a native rectangle of four floats.
     */
    public static class f32Rect {
        /**
         * Handle of the native rectangle.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native float _xmin(long priv);

        private static native void _xmin(long priv, float value);

        public float xmin() {
            // Reads xmin live. No ordering between min and max is enforced.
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
            // Allocates and owns a fresh rectangle.
            this.priv = Construct();
        }

        public f32Rect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source, so this wrapper owns only its copy.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public f32Rect(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f32Rect clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            f32Rect copy = new f32Rect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the rectangle only when it is owned.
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

    /** A point x, y, z: the same native struct as f643Point. */
    public static class Point extends f643Point {
    }

    /**
     * Wraps a native point of three doubles, which ToolDataChanged returns as views.
     */
    public static class f643Point {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _x(long priv);

        private static native void _x(long priv, double value);

        public double x() {
            // Reads x live from native memory.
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
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public f643Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Adopts the handle without cloning, unlike f64Point.
                this.priv = priv;
                this.ref = null;
            }
        }

        public f643Point(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f643Point clone() {
            // Copies natively and detaches the copy.
            f643Point copy = new f643Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native point of two doubles.
     */
    public static class f64Point {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _x(long priv);

        private static native void _x(long priv, double value);

        public double x() {
            // Reads x live from native memory.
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
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public f64Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source, so a handle borrowed from another struct is never freed
                // through this wrapper.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public f64Point(Object ref, long priv) {
            // Builds a view. Getters such as HDANNOTATION.Point use it so that edits reach the
            // owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f64Point clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            f64Point copy = new f64Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native rectangle of four doubles.
     */
    public static class f64Rect {
        /**
         * Handle of the native rectangle.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native double _xmin(long priv);

        private static native void _xmin(long priv, double value);

        public double xmin() {
            // Reads xmin live. Nothing here keeps min below max.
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
            // Allocates and owns a fresh rectangle.
            this.priv = Construct();
        }

        public f64Rect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source so that this wrapper frees only its own copy.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public f64Rect(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public f64Rect clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            f64Rect copy = new f64Rect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the rectangle only when it is owned.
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

    /**
     * Wraps a native point of three ints.
     */
    public static class l3Point {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            // Reads x live from native memory.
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
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public l3Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Adopts the handle without cloning.
                this.priv = priv;
                this.ref = null;
            }
        }

        public l3Point(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public l3Point clone() {
            // Copies natively and detaches the copy.
            l3Point copy = new l3Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native point of four ints (x, y, z, p) and converts it to and from a double point
     * through native raster routines.
     */
    public static class l4Point {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            // Reads x live from native memory.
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
            // p is a fourth int that the converters below pass to and receive from native code.
            return _p(this.priv);
        }

        public void p(int value) {
            _p(this.priv, value);
        }

        public l4Point() {
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public l4Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Adopts the handle without cloning.
                this.priv = priv;
                this.ref = null;
            }
        }

        public l4Point(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public l4Point clone() {
            // Copies natively and detaches the copy.
            l4Point copy = new l4Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

        public f643Point toFPoint(int eEdRasterSrsType, int zfactor) {
            // Copies x and y into a temporary owned lPoint, because the native converter takes
            // point handles.
            lPoint point = new lPoint();
            point.x(this.x());
            point.y(this.y());
            f64Point fpoint = new f64Point();
            // Converts using the srs type and this point's p value, writing x and y into fpoint.
            _ed2_convert_point_ltof64(eEdRasterSrsType, point.Priv(), this.p(), fpoint.Priv());
            f643Point res = new f643Point();
            res.x(fpoint.x());
            res.y(fpoint.y());
            // z is scaled in Java as double division: z = 1250 with zfactor 100 gives 12.5. A
            // zfactor of 0 gives Infinity, or NaN when z is 0.
            res.z(1.0 * (double) this.z() / (double) zfactor);
            return res;
        }

        public void fromFPoint(f643Point point, int eEdRasterSrsType, int convertMode, int zfactor) {
            // Copies the double x and y into a temporary point for the native converter.
            f64Point fpoint = new f64Point();
            fpoint.x(point.x());
            fpoint.y(point.y());
            lPoint pix = new lPoint();
            int[] pPValue = new int[1];
            // The native writes the integer x and y into pix and the p value into the one-element
            // array.
            _ed2_convert_point_f64tol_ex1(convertMode, eEdRasterSrsType, fpoint.Priv(), pix.Priv(), pPValue);
            this.p(pPValue[0]);
            this.x(pix.x());
            this.y(pix.y());
            // The scaled z is truncated toward zero: 12.347 with zfactor 100 gives 1234.7, which
            // truncates to 1234.
            this.z((int) (point.z() * (double) zfactor));
        }

        public int getPvalue(int param1, int param2, int param3, int[] pPValue) {
            // Uses none of this point's fields. The arguments go straight to the native, which
            // writes its result into pPValue.
            return _ed2_get_pvalue(param1, param2, param3, pPValue);
        }

        private static native int _ed2_convert_point_ltof64(int srsType, long point, int pValue, long result);

        private static native int _ed2_convert_point_f64tol_ex1(int mode, int srsType, long point, long result, int[] pValue);

        private static native int _ed2_get_pvalue(int param1, int param2, int param3, int[] pValue);
    }

    /**
     * Wraps a native point of two ints. Most views in this class are of this type.
     */
    public static class lPoint {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _x(long priv);

        private static native void _x(long priv, int value);

        public int x() {
            // Reads x live. Through a view, this reflects the owner's current value.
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
            // Allocates and owns a fresh point. emap_coord's point-returning methods rely on this.
            this.priv = Construct();
        }

        public lPoint(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source, so this wrapper never frees the caller's point.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public lPoint(Object ref, long priv) {
            // Builds a view, which getters use so that edits reach their owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public lPoint clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            lPoint copy = new lPoint(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native rectangle of four ints and adds Java-side helpers for normalizing,
     * containment and intersection.
     */
    public static class lRect {
        /**
         * Handle of the native rectangle.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native int _xmin(long priv);

        private static native void _xmin(long priv, int value);

        public int xmin() {
            // Reads xmin live from native memory.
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
            // Allocates and owns a fresh rectangle.
            this.priv = Construct();
        }

        public lRect(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source, so this wrapper owns only its copy.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public lRect(Object ref, long priv) {
            // Builds a view. Getters across this class use it.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public lRect clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            lRect copy = new lRect(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the rectangle only when it is owned.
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

        public void E_NormalizeRect() {
            // Saves xmin before the compare, so a swap can store it after xmin is overwritten. For
            // xmin 10 and xmax 2 the result is 2 and 10.
            int iTmp = this.xmin();
            if (this.xmin() > this.xmax()) {
                this.xmin(this.xmax());
                this.xmax(iTmp);
            }

            // The y axis is handled the same way and independently of x.
            iTmp = this.ymin();
            if (this.ymin() > this.ymax()) {
                this.ymin(this.ymax());
                this.ymax(iTmp);
            }

        }

        public boolean E_PtInRect(int x, int y) {
            // The bounds are inclusive. For the rectangle (0, 0, 10, 10), the point (10, 0) is
            // inside and (11, 0) is not.
            return x >= this.xmin() && x <= this.xmax() && y >= this.ymin() && y <= this.ymax();
        }

        public boolean E_IsCovered(lRect rect) {
            // True when this rectangle lies inside rect, including shared edges. For this = (2, 2,
            // 5, 5) and rect = (0, 0, 5, 5) it returns true.
            return this.xmin() >= rect.xmin() && this.ymin() >= rect.ymin() && this.xmax() <= rect.xmax() && this.ymax() <= rect.ymax();
        }

        public boolean E_IntersectRect(lRect r1, lRect r2) {
            // Writes the overlap into this rectangle. Each line reads and writes only one
            // coordinate, so this may be r1 or r2. For r1 = (0, 0, 10, 10) and r2 = (5, 5, 20, 20)
            // the result is (5, 5, 10, 10).
            this.xmin(r1.xmin() > r2.xmin() ? r1.xmin() : r2.xmin());
            this.ymin(r1.ymin() > r2.ymin() ? r1.ymin() : r2.ymin());
            this.xmax(r1.xmax() < r2.xmax() ? r1.xmax() : r2.xmax());
            this.ymax(r1.ymax() < r2.ymax() ? r1.ymax() : r2.ymax());
            // Rectangles that only touch count as intersecting. For r1 = (0, 0, 4, 4) and r2 = (5,
            // 5, 9, 9) it returns false, and this rectangle is left holding the inverted (5, 5, 4,
            // 4).
            return this.xmin() <= this.xmax() && this.ymin() <= this.ymax();
        }
    }

    /**
     * Wraps a native record with an int, an eighteen-int array, an embedded point and a table of
     * sixteen points.
     */
    public static class lTest
    {
       /**
        * Handle of the native record.
        */
       private long priv;
       private Object ref;
       /**
        * Allocates and owns a fresh record.
        */
       public lTest()
       {priv = Construct();}
       
       /**
        * Adopts the handle without cloning. Zero is rejected.
        */
       public lTest(long priv)
       {if(priv == 0)throw new IllegalArgumentException();
        this.priv = priv;
        this.ref = null;}
       
       /**
        * Accepts the handle only together with an owner.
        */
       public lTest(Object ref, long priv)
       {if(0 == priv || null == ref)throw new IllegalArgumentException();
        this.priv = priv;
        this.ref = ref;}
       
       /**
        * Copies natively and detaches the copy.
        */
       public lTest clone()
       {lTest clone = new lTest(this, Clone(priv));
        clone.ref = null;
        return clone;}
       
       /**
        * Frees the record only when it is owned.
        */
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
       
          /**
           * Reads x live from native memory.
           */
          public int x()
          {return _x(priv);}
          
          public void x(int value)
          {_x(priv, value);}
          
          /**
           * Returns the int array as built natively.
           */
          public int[] array()
          {return _arrayARRAY18(priv);}
          
          /**
           * Requires at least 18 ints, so a 10-element array throws. A null array fails on
           * value.length.
           */
          public void array(int[] value)
          {if(value.length < 18)throw new IllegalArgumentException();
           _arrayARRAY18(priv, value);}
          
          /**
           * Wraps the embedded point as a view owned by this record.
           */
          public lPoint pt()
          {return new lPoint(this, _ptTCURTS(priv));}
          
          /**
           * An early return skips points owned by this record.
           */
          public void pt(lPoint value)
          {if(value.Ref() == this)return;
           _ptTCURTS(priv, value.Priv());}
          
          /**
           * Wraps each native handle as a view owned by this record. The count comes from the
           * native array.
           */
          public lPoint[] pts()
          {long[] tl = _ptsYARRA16(priv);
           lPoint[] tj = new lPoint[tl.length];
           for(int ti = 0; ti < tl.length; ti++)tj[ti] = new lPoint(this, tl[ti]);
           return tj;}
          
          /**
           * The ownership test runs before the index check, so a point from this record is ignored
           * even with an index of 16 or more.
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

    /**
     * Wraps a native point of three shorts.
     */
    public static class s3Point {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native short _x(long priv);

        private static native void _x(long priv, short value);

        public short x() {
            // Reads x live. The values are limited to the short range.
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
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public s3Point(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Adopts the handle without cloning.
                this.priv = priv;
                this.ref = null;
            }
        }

        public s3Point(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public s3Point clone() {
            // Copies natively and detaches the copy.
            s3Point copy = new s3Point(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native point of two shorts.
     */
    public static class sPoint {
        /**
         * Handle of the native point.
         */
        private long priv;
        private Object ref;

        private static native void Destruct(long priv);

        private static native long Construct();

        private static native long Clone(long priv);

        private static native short _x(long priv);

        private static native void _x(long priv, short value);

        public short x() {
            // Reads x live from native memory.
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
            // Allocates and owns a fresh point.
            this.priv = Construct();
        }

        public sPoint(long priv) {
            if (priv == 0L) {
                throw new IllegalArgumentException();
            } else {
                // Clones the source, unlike s3Point, which adopts.
                this.priv = Clone(priv);
                this.ref = null;
            }
        }

        public sPoint(Object ref, long priv) {
            // Accepts the handle only together with an owner.
            if (0L != priv && ref != null) {
                this.priv = priv;
                this.ref = ref;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public sPoint clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            sPoint copy = new sPoint(this, Clone(this.priv));
            copy.ref = null;
            return copy;
        }

        protected void finalize() {
            // Frees the point only when it is owned.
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

    /**
     * Wraps a native rectangle of four shorts.
     */
    public static class sRect {

        /**
         * Handle of the native rectangle.
         */
        private long priv;
        private Object ref;

        public short xmin() {
            // Reads xmin live. No min and max ordering is enforced.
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
            // Allocates and owns a fresh rectangle.
            this.priv = this.Construct();
        }

        public sRect(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Clones the source, so this wrapper frees only its copy.
            this.priv = this.Clone(_priv);
            this.ref = null;
        }

        public sRect(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            // Builds a view with a required parent.
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public sRect clone() {
            // Avoids the cloning constructor so that one copy is made, then detaches it.
            sRect instance = new sRect(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            // Frees the rectangle only when it is owned.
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

        private static native short _xmax(long _priv);

        private static native void _xmax(long _priv, short _value);

        private static native short _xmin(long _priv);

        private static native void _xmin(long _priv, short _value);

        private static native short _ymax(long _priv);

        private static native void _ymax(long _priv, short _value);

        private static native short _ymin(long _priv);

        private static native void _ymin(long _priv, short _value);
    }

    /**
     * Wraps a native shapefile-style module: file and record counts, per-record offset and size
     * arrays, four-element bound arrays, flags, precision and a point lookup.
     */
    public static class shp_module {

        /**
         * Handle of the native module.
         */
        private long priv;
        private Object ref;

        public int nFileSize() {
            // Reads the file size live from native memory.
            return this._nFileSize(this.priv);
        }

        public void nFileSize(int value) {
            this._nFileSize(this.priv, value);
        }

        public int nRecords() {
            // Reads the record count live.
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
            // Returns the offsets as built natively. Nothing here links their length to nRecords.
            return this._panRecOffset(this.priv);
        }

        public void panRecOffset(int[] value) {
            // A null array is rejected. Otherwise the whole array is handed over.
            if (null == value) {
                throw new IllegalArgumentException();
            }
            this._panRecOffset(this.priv, value);
        }

        public int[] panRecSize() {
            return this._panRecSize(this.priv);
        }

        public void panRecSize(int[] value) {
            // A null array is rejected before the native write.
            if (null == value) {
                throw new IllegalArgumentException();
            }
            this._panRecSize(this.priv, value);
        }

        public double[] adBoundsMin() {
            // Returns the four minimum bounds as built natively.
            return this._adBoundsMinARRAY4(this.priv);
        }

        public void adBoundsMin(double[] value) {
            // Requires a non-null array of at least four doubles, so {0, 0, 0} throws.
            if (null == value || value.length < 4) {
                throw new IllegalArgumentException();
            }
            this._adBoundsMinARRAY4(this.priv, value);
        }

        public double[] adBoundsMax() {
            return this._adBoundsMaxARRAY4(this.priv);
        }

        public void adBoundsMax(double[] value) {
            // Follows the same rule as adBoundsMin: non-null and at least four values.
            if (null == value || value.length < 4) {
                throw new IllegalArgumentException();
            }
            this._adBoundsMaxARRAY4(this.priv, value);
        }

        public int bUpdated() {
            // Reads the update flag as an int.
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
            // Reads the double precision value live.
            return this._precision(this.priv);
        }

        public void precision(double value) {
            this._precision(this.priv, value);
        }

        public lPoint ShpGetPoint(int index) {
            // Passes only the index to the native lookup and none of this module's handle.
            long point = this._shpGetPoint(index);
            // A zero result gives null. Otherwise the point is a view owned by this module.
            return point != 0 ? new lPoint(this, point) : null;
        }

        public shp_module() {
            // Allocates and owns a fresh module.
            this.priv = this.Construct();
        }

        public shp_module(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Adopts the handle without cloning.
            this.priv = _priv;
            this.ref = null;
        }

        public shp_module(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            // Builds a view with a required parent.
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public shp_module clone() {
            // Avoids any extra clone and then detaches the copy.
            shp_module instance = new shp_module(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            // Frees the module only when it is owned.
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

    /**
     * Wraps a native web tile source record. The zoom range, tile type and provider are read-only;
     * state, ready and tile size are writable.
     */
    public static class web_module {

        /**
         * Handle of the native record.
         */
        private long priv;
        private Object ref;

        public int minzoom() {
            // Reads the minimum zoom live. It has no setter.
            return this._minzoom(this.priv);
        }

        public int maxzoom() {
            // Reads the maximum zoom live. It has no setter.
            return this._maxzoom(this.priv);
        }

        public IEGisDB_Base.E_WEB_TYPE title_type() {
            // Maps the native int through E_WEB_TYPE.fromInt. Unmapped values are handled by that
            // method.
            return IEGisDB_Base.E_WEB_TYPE.fromInt(this._title_type(this.priv));
        }

        public IEGisDB_Base.E_WEB_COMPANY company() {
            // Maps the native int through E_WEB_COMPANY.fromInt.
            return IEGisDB_Base.E_WEB_COMPANY.fromInt(this._company(this.priv));
        }

        public int state() {
            // Reads the state live from native memory.
            return this._state(this.priv);
        }

        public void state(int value) {
            this._state(this.priv, value);
        }

        public byte ready() {
            // ready is a signed byte, so native values above 127 read back negative.
            return this._ready(this.priv);
        }

        public void ready(byte value) {
            this._ready(this.priv, value);
        }

        public int tile_size() {
            // Reads the tile size live.
            return this._tile_size(this.priv);
        }

        public void tile_size(int value) {
            this._tile_size(this.priv, value);
        }

        public web_module() {
            // Allocates and owns a fresh record.
            this.priv = this.Construct();
        }

        public web_module(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Adopts the handle without cloning.
            this.priv = _priv;
            this.ref = null;
        }

        public web_module(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            // Builds a view with a required parent.
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public web_module clone() {
            // Copies natively and detaches the copy.
            web_module instance = new web_module(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            // Frees the record only when it is owned.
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

    /**
     * Wraps a native web tile request record with its coordinates, two URL strings and a state,
     * all read-only here.
     */
    public static class web_url {

        /**
         * Handle of the native record.
         */
        private long priv;
        private Object ref;

        public int x() {
            // Reads x live from native memory.
            return this._x(this.priv);
        }

        public int y() {
            return this._y(this.priv);
        }

        public String url1() {
            // Builds a Java String from the first URL on each call.
            return this._url1(this.priv);
        }

        public String url2() {
            // Builds a Java String from the second URL on each call.
            return this._url2(this.priv);
        }

        public int state() {
            // Reads the state live.
            return this._state(this.priv);
        }

        public web_url() {
            // Allocates and owns a fresh record.
            this.priv = this.Construct();
        }

        public web_url(long _priv) {
            if (_priv == 0) {
                throw new IllegalArgumentException();
            }
            // Adopts the handle without cloning.
            this.priv = _priv;
            this.ref = null;
        }

        public web_url(Object _parent, long _priv) {
            if (0 == _priv || null == _parent) {
                throw new IllegalArgumentException();
            }
            // Builds a view with a required parent.
            this.priv = _priv;
            this.ref = _parent;
        }

        @Override
        public web_url clone() {
            // Copies natively and detaches the copy.
            web_url instance = new web_url(this, this.Clone(this.priv));
            instance.ref = null;
            return instance;
        }

        @Override
        protected void finalize() {
            // Frees the record only when it is owned.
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
