/*
 * Handler subclass whose newInstance starts a new HandlerThread and binds a handler to its looper,
 * so posted work runs off the caller's thread.
 */
package com.garsatro.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class SubHandler extends Handler {

	public SubHandler() {
		super();
	}

	public SubHandler(Looper looper) {
		super(looper);
	}

	public static SubHandler newInstance(){
		HandlerThread thread = new HandlerThread("Sub_Thread");         // 有前台线程，自然会有子线程  
		thread.start();  
		
		// getLooper waits until the started thread has prepared its looper.
		SubHandler handler = new SubHandler(thread.getLooper());
		return handler;
	}
}
