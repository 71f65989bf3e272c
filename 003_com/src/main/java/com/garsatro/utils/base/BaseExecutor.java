package com.garsatro.utils.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs BaseTask work off the main thread: in a pool, one after another in a queue, after a delay or
 * at a fixed rate. A task's onBGThread runs in the background; its onUIThread (with the result) or
 * its onException then runs on the main thread.
 */
public class BaseExecutor {
	private ExecutorService mPool = Executors.newCachedThreadPool();
	private final ExecutorService mQueue = Executors.newSingleThreadExecutor();
	private final ScheduledExecutorService mSche = Executors.newSingleThreadScheduledExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void connectInPool(BaseTask task) {
		mPool.execute(wrap(task));
	}

	public void connectInQueue(BaseTask task) {
		mQueue.execute(wrap(task));
	}

	public void connectInSche(Runnable command, long milesecond) {
		mSche.schedule(command, milesecond, TimeUnit.MILLISECONDS);
	}

	public void connectAtRate(Runnable command, long startTime, long rate) {
		mSche.scheduleAtFixedRate(command, startTime, rate, TimeUnit.MILLISECONDS);
	}

	public ExecutorService getThreadPool() {
		return mPool;
	}

	public void setThreadPool(ExecutorService service) {
		if (service != null) mPool = service;
	}

	private Runnable wrap(final BaseTask task) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = task.listener.onBGThread(task.params);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								task.listener.onUIThread(result, task.params);
							} catch (Exception e) {
								task.listener.onException(e, task.params);
							}
						}
					});
				} catch (final Exception e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							task.listener.onException(e, task.params);
						}
					});
				}
			}
		};
	}
}
