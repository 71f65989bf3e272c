/*
 * Bound service that receives requests through a Messenger and routes each one by its what value:
 * track requests go to a TrackBusiness and DTL requests to a DTLBusiness, each created on first
 * use. Requests a handler does not take, and unknown types, fall through to the default Handler
 * handling. On unbind or destroy both handlers are ended and dropped, so the first request after a
 * rebind creates fresh ones.
 */
package com.meldara.trackmanager.model.model;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.meldara.log.LogUtil;
import com.meldara.trackmanager.R;

public class TrackService extends Service {

	public final static int  MSG_TYPE_TRACK	 = 0;
	public final static int  MSG_TYPE_DTL	 = 1;
	private static final String LOG_TAG = "gpsLog.txt";
	public static final String TAG_LOG_PATH = "logPath";
    
    private TrackBusiness trackTool;
    private DTLBusiness dtlTool;
    
    Messenger mMessenger = new Messenger(new Handler(){

    	@Override
    	public void handleMessage(Message msg) {
    		try {
    			if (!analysisMessage(msg)) {
    				super.handleMessage(msg);
				}
    		} catch (RemoteException e) {
    			e.printStackTrace();
    		}
    	}

    });
	@Override
	public IBinder onBind(Intent intent) {
		if (intent.getStringExtra(TAG_LOG_PATH) != null) {
		}
		return mMessenger.getBinder();
	}
	/**
	 * Returns whether the chosen handler consumed the message; the DTL handler is given its title
	 * from a string resource.
	 */
	private boolean analysisMessage(Message msg ) throws RemoteException{
		boolean ret = false;
		switch (msg.what) {
		case MSG_TYPE_TRACK:
			if (trackTool == null) {
				trackTool = new TrackBusiness();
			}
			ret = trackTool.analysisMessage(msg);
			break;
		case MSG_TYPE_DTL:
			if (dtlTool == null) {
				String title = getString(R.string.dtl_file_title);
				dtlTool = new DTLBusiness(title);
			}
			ret  = dtlTool.analysisMessage(msg);
			break;
		default:
			break;
		}
		return ret;
	}
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.v("gps unbind", LOG_TAG);
		if (trackTool != null) {
			trackTool.end();
			trackTool = null;
		}
		if (dtlTool != null) {
			dtlTool.end();
			dtlTool = null;
		}
		return super.onUnbind(intent);
	}
	@Override
	public void onDestroy() {
		LogUtil.v("gps destroy", LOG_TAG);
		if (trackTool != null) {
			trackTool.end();
			trackTool = null;
		}
		if (dtlTool != null) {
			dtlTool.end();
			dtlTool = null;
		}
		super.onDestroy();
	}

}
