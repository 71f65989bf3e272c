/*
 * Wraps a native web-tile raster source: callers open a path, choose a tile provider and tile type
 * as enum codes, and push tiles in as PNG bytes keyed by column, row and level. Every call
 * forwards priv to a static native method. finalize destroys the native object only when this
 * wrapper owns it, that is, when ref is null and priv is nonzero.
 */
package EMap.IO_GisDB;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class IEFeatureClassRasterWeb extends IEFeatureClassRaster{

	public IEFeatureClassRasterWeb(){
		priv = Construct();
	}

	public IEFeatureClassRasterWeb(long iefeatureclassrasterweb){
		if(iefeatureclassrasterweb == 0)
			throw(new IllegalArgumentException());
		priv = iefeatureclassrasterweb;
		ref = null;
	}

	public IEFeatureClassRasterWeb(Object ref, long iefeatureclassrasterweb){
		if((0 == iefeatureclassrasterweb)
			|| (ref == null))
			throw(new IllegalArgumentException());
		priv = iefeatureclassrasterweb;
		this.ref = ref;
	}	

	protected void finalize(){
		if((ref==null)&&(0!=priv))
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	private static native long Construct();
	private static native void Destruct(long iefeatureclasrasterweb);

	public int Open(String Path){
		return _Open(priv,Path);
	}
	
	private static native int _Open(long iefeatureclassrasterweb,String Path);
	
	public void Close(){
		_Close(priv);
	}
	
	private static native void _Close(long iefeatureclassrasterweb);
	
	public int IsOpend(){
		return _IsOpend(priv);
	}
	
	private static native int _IsOpend(long iefeatureclassrasterweb);
	
	/**
	 * Company is converted with toInt, so a null argument throws NullPointerException before any
	 * native call.
	 */
	public void SetCompany( IEGisDB_Base.E_WEB_COMPANY Company){
		_SetCompany(priv, Company.toInt());
	}
	
	private static native void _SetCompany(long iefeatureclassrasterweb,int Company);
	
	public IEGisDB_Base.E_WEB_COMPANY GetCompany(){
		return IEGisDB_Base.E_WEB_COMPANY.fromInt(_GetCompany(priv));
	}
	
	private static native int _GetCompany(long iefeatureclassrasterweb);
	
	public void SetTileType( IEGisDB_Base.E_WEB_TYPE RCF_Type ){
		_SetTileType(priv,RCF_Type.native_code);
	}
	
	private static native void _SetTileType(long iefeatureclassrasterweb,int RCF_Type);
	
	public IEGisDB_Base.E_WEB_TYPE GetTileType(){
		return IEGisDB_Base.E_WEB_TYPE.fromInt(_GetTileType(priv));
	}
	
	private static native int _GetTileType(long iefeatureclassrasterweb);
	
	/**
	 * Synchronized, so concurrent callers encode and hand off one tile at a time per wrapper; does
	 * nothing when priv is 0, and a null bitmap throws NullPointerException from compress.
	 */
	public synchronized void AddTile(int col, int row, int level, android.graphics.Bitmap bitmap)
	{
		if(priv != 0)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			//将Bitmap压缩成PNG编码，质量为100%存储
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			// PNG is lossless, so the quality argument of 100 does not change the bytes; the whole
			// encoded image is copied into one array for the native call.
			byte []bytes= bos.toByteArray();
			
			_AddTile(priv, col, row, level, bytes);
			Log.e("IEFeatureClassRasterWeb", "AddTile");

		}
	}
	
	private static native void _AddTile(long iefeatureclasswebraster, 
			int col, int row, int level,  byte[] data);
	
	/**
	 * Sends both codes, each converted through toInt, in a single native call; a null argument
	 * throws NullPointerException first.
	 */
	public void SwithSeviceSource( IEGisDB_Base.E_WEB_COMPANY Company , 
			IEGisDB_Base.E_WEB_TYPE RCF_Type )
	{
		 _SwithSeviceSource(priv,Company.toInt(),RCF_Type.toInt());
	}
	
	private static native void _SwithSeviceSource(long iefeatureclasswebraster , 
			int Company , int RCF_Type);

}
