/*
 * Bitmap marker part that moves pixel data between Java arrays and a native object, either as raw
 * bytes or as 32-bit ints (the _8888 pair). Readers must supply arrays large enough to hold the
 * data. The width, height and count getters let them size those arrays. Only a wrapper with no ref
 * calls Destruct.
 */
package EMap.IO_Systemlib;

public class IEMarkerPartRaster extends IEMarkerPart {

	public IEMarkerPartRaster(){ priv = Construct(); }
	public IEMarkerPartRaster(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IEMarkerPartRaster(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	protected void finalize() 
	{
		if(null==ref  &&  0!=priv){Destruct(priv); }
		priv=0;
	    ref=null;
	}

	public void Release()
	{
		 _Release(priv);
	}

	public int GetBitmapWidth()
	{
		return _GetBitmapWidth(priv) ;
	}
	public int GetBitmapHeight()
	{
		return _GetBitmapHeight(priv) ;
	}
	public int GetBitmapBitsCount()
	{
		return _GetBitmapBitsCount(priv) ;
	}
	
	public boolean GetBitmapBits( byte[] buffer )
	{
		boolean bRet = false;
		// A null buffer returns false without touching native code; otherwise the native side
		// fills it and true is returned.
		if(buffer != null)
		{
			_GetBitmapBits(priv, buffer);
			bRet = true;
		}
		return bRet;
	}	
	
	public void SetBitmapBits( byte[] buffer, int width, int height )
	{
		// buffer.length is passed as the size, so the whole array is offered.
		_SetBitmapBits(priv, buffer, buffer.length, width, height);
	}	
	
	public int GetBitmapBitsCount_8888()
	{
		return _GetBitmapBitsCount_8888(priv);
	}
	
	public boolean GetBitmapBits_8888( int[] buffer )
	{
		boolean bRet = false;
		if(buffer != null)
		{
			int width = this.GetBitmapWidth();
			int height = this.GetBitmapHeight();
			// A temporary array of width*height ints receives the native pixels. buffer must hold
			// at least that many, or the copy below fails.
			int[] buf = new int[width * height];
			_GetBitmapBits_8888(priv, buf);
			
			// 将buffer上下颠倒
			for(int y = 0; y < height; y++)
			{
				for(int x = 0; x < width; x++)
				{
					// Rows are reversed: with height 3, output row 0 takes source row 2 and row 2
					// takes row 0.
					buffer[y * width + x] = buf[(height - y - 1) * width + x];
				}
			}

			bRet = true;
		}
		return bRet;
	}	
	
	public void SetBitmapBits_8888( int[] buffer, int width, int height )
	{
		_SetBitmapBits_8888(priv, buffer, buffer.length, width, height);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native int _GetBitmapWidth(long priv);
	private static native int _GetBitmapHeight(long priv);
	private static native int _GetBitmapBitsCount(long priv);
	private static native void _GetBitmapBits( long priv, byte[] buffer );
	private static native void _SetBitmapBits( long priv, byte[] buffer, int bufferSize, int width, int height );
	private static native int _GetBitmapBitsCount_8888(long priv);
	private static native void _GetBitmapBits_8888( long priv, int[] buffer );
	private static native void _SetBitmapBits_8888( long priv, int[] buffer, int bufferSize, int width, int height );


}
