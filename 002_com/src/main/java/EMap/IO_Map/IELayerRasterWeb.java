/*
 * Drives a native web-tile layer through one shared instance. A daemon worker thread downloads
 * missing tiles over HTTP and gives the decoded bitmaps to the layer's web feature class.
 * ReadyDownLoad fills a batch of tile coordinates, and a 0/0 call commits the batch and sets the
 * worker's job to download. The worker polls _threadwork and either switches the native service
 * source or walks the current batch. A batch that finishes without failure posts a Handler message
 * that calls the listener.
 */
package EMap.IO_Map;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassRaster;
import EMap.IO_GisDB.IEFeatureClassRasterWeb;
import EMap.IO_GisDB.IEGisDB_Base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class IELayerRasterWeb extends IELayerRaster{
	/**
	 * Shared wrapper; getInstance replaces it when a different handle is requested.
	 */
	private static IELayerRasterWeb instance = null;
	/**
	 * Cached by GetFeatureClass; AddTile refuses tiles while it is null.
	 */
	private IEFeatureClassRasterWeb _featureClass;
	private IEGisDB_Base.E_WEB_COMPANY _company;
	private IEGisDB_Base.E_WEB_TYPE _type;
	public interface DownloadAllTileListener{
		void afterDownloadAllTile();
	}
	private DownloadAllTileListener _listener;
	/**
	 * Connection timeout in milliseconds, passed to HttpConnectionParams for each request.
	 */
	private int mTimeOut = 2000;//响应超时时间 默认2秒
	private static final String defaultUserAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63";	
	private Thread _downloadThread = null;
	private boolean _threadRunning = false;
	/**
	 * Worker job: 1 switches the service, 2 downloads the batch, 0 idles. Download mode stays set
	 * after a batch ends, and the count check then skips it.
	 */
	private int _threadwork = 0;
	private static final int WORK_SWITH_SEVICE = 1;
	private static final int WORK_LOADDOWN_TILE = 2;
	
	private web_miss_tile _missTile;
	/**
	 * Next write index into the current batch arrays; reset to 0 when a batch is committed.
	 */
	private int _missTilePos = 0;
	/**
	 * Raised during a service switch so tile downloads abort at their next check.
	 */
	private boolean _needCancelAll = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
	 * listener runs on that thread rather than on the worker.
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(_listener != null)
				_listener.afterDownloadAllTile();
		}
	};
	
	private Runnable _downloadTile = new Runnable(){
		public void run(){
			// Polls every 15 ms until StopWork clears the flag. An interrupt ends this worker.
			while(_threadRunning)
			{
				try {
					switch (_threadwork) {
					case WORK_SWITH_SEVICE:
						SwithSeviceWork();
						break;
					case WORK_LOADDOWN_TILE:
						// Count stays 0 until the batch is committed, so a half-filled batch is
						// not downloaded.
						if(_missTile.count != 0)
							DownLoadTileWork(_missTile);
						break;
					default:
						break;
					}
					Thread.sleep(15);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
					return;
				}catch(IOException e)
				{
					// The batch's count is not reset after an I/O error, so the next poll retries
					// the same batch from its first tile.
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * mark identifies a batch, and count is the number of tiles ready to download. It stays 0 until
	 * the 0/0 call to ReadyDownLoad.
	 */
	static private class web_miss_tile{
		public int mark;//批次标记，用于与_missTile对比
		public int count;//miss数量
		/**
		 * Sized by the count given in the first call of a batch; zoom is also taken from that
		 * call.
		 */
		public int[] xarray;
		public int[] yarray;
		public int zoom;
	}
	
	
	
	/**
	 * Constructors are private so instances come through getInstance; each one caches the web
	 * feature class at once so AddTile can use it.
	 */
	private IELayerRasterWeb()
	{
		super();
		priv = Construct();
		GetFeatureClass();
	}
	private IELayerRasterWeb(long priv)
	{
		if(0 == priv){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		ref = null;
		GetFeatureClass();
	}
	private IELayerRasterWeb(Object obj, long refpriv)
	{
		if(0 == refpriv || null == obj){
			throw new IllegalArgumentException();
		}
		this.priv = refpriv;
		this.ref = obj;
		GetFeatureClass();
	}
	
	public static IELayerRasterWeb getInstance(long priv)
	{
		// Example: getInstance(A) followed by getInstance(B) stops A's worker, builds a wrapper
		// for B and registers it with native code; a second getInstance(B) returns the same
		// object.
		if(instance == null || instance.priv != priv)
		{
			if(instance != null){
				instance.StopWork();
			}
			instance = new IELayerRasterWeb(priv);
			_RegisterNotifyObj(priv, instance);
		}
		return instance;
	}
	
	public static IELayerRasterWeb getInstance()
	{
		return instance;
	}
	
	@Override
	protected void finalize() { 
		// Stops the worker after the handle is released, so no later download uses this wrapper.
		if(null == ref && 0 != priv)Destruct(priv);
		priv = 0;
		ref = null;
		StopWork();
	}

	public IEGisDB_Base.E_WEB_COMPANY GetCompany()
	{
		return IEGisDB_Base.E_WEB_COMPANY.fromInt(_GetCompany(priv));
	}
	public IEGisDB_Base.E_WEB_TYPE GetTileType()
	{
		return IEGisDB_Base.E_WEB_TYPE.fromInt(_GetTileType(priv));
	}
	public void GetTileUrl(int x, int y, int level, IEStruct.web_url url)
	{
		// A null url sends 0 to native code.
		long p = url != null ? url.Priv() : 0;
		_GetTileUrl(priv, x, y, level,p);
	}	
	public int ReadyZoom(double sacle)
	{
		return _ReadyZoom(priv, sacle);
	}
	public void ReadyAllTile()
	{
		_ReadyAllTile(priv);
	}
	
	@Override
	public IEFeatureClassRaster   GetFeatureClass()
	{
		// Expects the cache layer type. A null result is not cached, so the next call asks again.
		if(_featureClass != null)
			return _featureClass;
		
		_featureClass = (IEFeatureClassRasterWeb)super.GetFeatureClass();
		return _featureClass;
		
	}
	/**
	 * Only records the new source; the worker thread performs the native switch on its next poll.
	 */
	public void StartWork(IEGisDB_Base.E_WEB_COMPANY company,IEGisDB_Base.E_WEB_TYPE type)
	{
		SwithSeviceSource(company,type);
		StartWork();
	}
	public int getTimeOut() {
		return mTimeOut;
	}
	public void setTimeOut(int timeOut) {
		this.mTimeOut = timeOut;
	}
	public void StartWork()
	{
		// Starts a thread only when none is alive, so repeated calls are harmless.
		if(_downloadThread == null || _downloadThread.isAlive() == false)
		{
			_downloadThread = new Thread(_downloadTile);
			_downloadThread.setDaemon(true);
			_threadRunning = true;
			_downloadThread.start();
		}
	}
	public void StopWork()
	{
		// Clearing the flag ends the loop, and the interrupt breaks Thread.sleep so the worker
		// returns without waiting out a poll.
		if(_downloadThread != null && _downloadThread.isAlive())
		{
			_threadRunning = false;
			_downloadThread.interrupt();
			_downloadThread = null;
		}
	}
	public void SetDownloadAllTileListener(DownloadAllTileListener listener)
	{
		_listener = listener;
	}
	public void SwithSeviceSource(IEGisDB_Base.E_WEB_COMPANY company,IEGisDB_Base.E_WEB_TYPE type)
	{
		// Ignored when there is no handle.
		if(priv != 0)
		{
			_company = company;
			_type = type;
			_threadwork = WORK_SWITH_SEVICE;
		}
	}
	/*push tile for download*/
	private void ReadyDownLoad(int x, int y, int zoom, int mark, int count)
	{
		// Example: three calls (x, y, z, 7, 3) fill positions 0 to 2 of batch 7. A call with mark
		// 0 and count 0, where x, y and zoom are ignored, then sets count to 3, switches the
		// worker to download and resets the position to 0.
		if(0 == mark && 0 == count){
			if(_missTile != null)
				_missTile.count = _missTilePos;
			_threadwork = WORK_LOADDOWN_TILE;
			_missTilePos = 0;
		}
		else {
			// A new mark replaces the batch, and a download still walking the old batch stops when
			// it sees the batch is no longer current.
			if(_missTile == null || mark != _missTile.mark){
				_missTile = new web_miss_tile();
				_missTile.mark = mark;
				_missTile.count = 0;
				_missTile.zoom = zoom;
				_missTile.xarray = new int[count];
				_missTile.yarray = new int[count];
			}
			_missTile.xarray[_missTilePos] = x;
			_missTile.yarray[_missTilePos] = y;
			_missTilePos++;
		}
	}
	
	/**
	 * Runs on the worker thread and raises _needCancelAll around the native switch. Resetting
	 * _threadwork to 0 makes the switch run only once.
	 */
	private synchronized void SwithSeviceWork() throws InterruptedException
	{
		_needCancelAll = true;
		Thread.sleep(50);
		_SwithSeviceSource(priv, _company.toInt(), _type.toInt());
		_needCancelAll = false;
		_threadwork = 0;
	}
	private synchronized void DownLoadTileWork(web_miss_tile miss) throws IOException
	{
		// A mark of 0 means the batch is finished or was never set.
		if(miss.mark == 0 || miss.count == 0)
		{
			return;
		}
		
		int[] xarray = miss.xarray;
		int[] yarray = miss.yarray;
		int zoom = miss.zoom;
		int count = miss.count;
		for(int i = 0; i < count; i++)
		{
			// Stops on a replaced batch or a failed tile. Count stays set, so a still-current
			// batch restarts from the first tile on the next poll.
			if(!miss.equals(_missTile) || !DownLoadSingleTileWork(miss.mark, xarray[i], yarray[i], zoom))
				return;
		}
		// Clearing the batch marks it done; the listener hears of it only after every tile
		// succeeded.
		miss.count = 0;
		miss.mark = 0;
		_handler.sendEmptyMessage(0);
	}
	private boolean DownLoadSingleTileWork(int mark, int x, int y, int zoom) throws IOException
	{
		// Native code fills the URLs. A state of 0 means one image; any other state means a second
		// image from url2 is drawn over the first.
		IEStruct.web_url url = new IEStruct.web_url();
		GetTileUrl(x, y, zoom, url);
		String strURL1 = url.url1();
		// The cancel flag and the batch mark are checked before and after each request, so a
		// switch or a new batch drops this tile.
		if(strURL1 == null || strURL1.length() == 0 || _needCancelAll || mark != _missTile.mark)
			return false;
		InputStream  StreamIn1 = CreateGetHttpResponse(strURL1, mTimeOut, null);
		if(StreamIn1 == null || _needCancelAll || mark != _missTile.mark)
		{
			if(StreamIn1 != null)
				StreamIn1.close();
			return false;
		}
		
		boolean added;
		if(url.state() == 0){
			added = AddTile(x, y, zoom, StreamIn1, null);
			StreamIn1.close();
		}
		else{
			InputStream  StreamIn2 = CreateGetHttpResponse(url.url2(), mTimeOut, null);
			if(StreamIn2 == null)
			{
				StreamIn1.close();
				return false;
			}
			else 
			{
				if(_needCancelAll || mark != _missTile.mark){
					StreamIn1.close();
					StreamIn2.close();
					return false;
				}
				
				added = AddTile(x, y, zoom,StreamIn1,StreamIn2);
				StreamIn1.close();
				StreamIn2.close();
			}
		}
		return added;
	}
	private boolean AddTile(int x, int y, int zoom,InputStream in1,InputStream in2)
	{
		boolean ret = true;
		// Returns false without a feature class or when decoding fails. Each bitmap is recycled as
		// soon as _featureClass.AddTile returns.
		if(in1 == null || _featureClass == null){
			ret = false;
		}
		else{
			Bitmap b1 = BitmapFactory.decodeStream(in1);
			if(b1 == null)
				return false;
			if(in2 == null)
			{
				_featureClass.AddTile(x, y, zoom, b1);
				b1.recycle();
			}
			else{
				// Canvas needs a mutable bitmap, so the first image is copied as ARGB_8888 and the
				// second is drawn over it at the origin.
				Bitmap b3 = b1.copy(Bitmap.Config.ARGB_8888, true);
				b1.recycle();
				Canvas cs = new Canvas(b3);
				Bitmap b2 = BitmapFactory.decodeStream(in2);
				if(b2 == null){
					b3.recycle();
					return false;
				}
				Paint paint = new Paint();
				cs.drawBitmap(b2, 0.0f, 0.0f, paint);
				
				b2.recycle();
				
				_featureClass.AddTile(x, y, zoom, b3);
				b3.recycle();
			}
		}
		
		return ret;
	}
	/**
	 * Returns the response stream only for HTTP status 200. Any other status, or a protocol or I/O
	 * error, returns null. A null or empty userAgent uses the default one.
	 */
	private static InputStream CreateGetHttpResponse(String url, int TimeOut,String userAgent) {

		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,TimeOut);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet request = new HttpGet(url);
			String Agent = defaultUserAgent;
			if(userAgent != null && userAgent.length() != 0)
				Agent = userAgent;
			request.addHeader("User-Agent", Agent);
			HttpResponse response = httpClient.execute(request);
			// 接收服务器的响应结果和状态
			if (response.getStatusLine().getStatusCode() == 200) {
				return response.getEntity().getContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	private static native long	 Construct() ;
	private static native void	 Destruct(long priv);
	private static native void  _RegisterNotifyObj(long priv,Object obj);
	private static native int  _GetCompany(long priv);
	private static native int  _GetTileType(long priv);
	private static native void _GetTileUrl(long priv, int x, int y, int level, long url);
	private static native int   _ReadyZoom(long priv, double sacle);
	private static native void  _ReadyAllTile(long priv);
	private static native void  _SwithSeviceSource(long priv, int company, int type);
}
