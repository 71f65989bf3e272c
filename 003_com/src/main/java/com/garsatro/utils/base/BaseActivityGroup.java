/*
 * ActivityGroup base with the same wiring as BaseActivity: onCreate registers a receiver on this
 * class's simple name and creates a BaseExecutor, the helpers pass work to that executor, and
 * sendTask broadcasts to classes that share a target's simple name. Received tasks go to
 * onReceiveTask, and onDestroy clears the executor before unregistering the receiver.
 * setThreadPoolSize builds a fixed pool and passes it through setThreadPool.
 */
package com.garsatro.utils.base;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivityGroup extends ActivityGroup {
	private BroadcastReceiver mReceiver;
	private BaseActivityGroup mActivity;
	protected BaseExecutor mConnectionTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		IntentFilter mFilter = new IntentFilter(getClassName());
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					try {
						// There is no hasExtra check here: an Intent without extras makes
						// getExtras() return null, and the throw goes to the catch. A task sent
						// without a flag still runs, with action 0 from getInt's default.
						BaseSerializable task = (BaseSerializable) intent.getExtras().getSerializable(Base.EXTRA_TASK);
						int action = intent.getExtras().getInt(Base.EXTRA_FLAG);
						// Both the task and its params must pass U.notNull before onReceiveTask
						// runs.
						if (U.notNull(task)&& U.notNull(task.params)) {
							onReceiveTask(action, task.params);
						}
					} catch (Exception e) {
						L.e(e);
					}
				}
			}
		};
		// On API 33 and up the receiver is not exported, so only this app can reach it. Below
		// API 33 the same limit comes from the app's signature permission.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(mReceiver, mFilter,
					getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		mConnectionTask = new BaseExecutor();
	}

	public String getClassName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Public here, unlike BaseActivity's protected hook, so other code can call it directly.
	 */
	public void onReceiveTask(int action, Object[] params) {

	}

	@Override
	protected void onDestroy() {
		// Cleared before unregistering, so later helper calls see a null executor.
		mConnectionTask = null;
		this.unregisterReceiver(mReceiver);
		mReceiver = null;
		super.onDestroy();
	}

	protected void async(BaseTaskListener listener, Object... object) {
		if (U.notNull(mConnectionTask)) {
			BaseTask task = new BaseTask(listener, object);
			mConnectionTask.connectInPool(task);
		}
	}

	protected void sync(BaseTaskListener listener, Object... object) {
		if (U.notNull(mConnectionTask)) {
			BaseTask task = new BaseTask(listener, object);
			mConnectionTask.connectInQueue(task);
		}
	}

	/**
	 * Any live class with the target's simple name receives the task, BaseActivity subclasses
	 * included, since both bases register on the simple name.
	 */
	protected void sendTask(Class<?> cls, int flag, Object... object) {
		BaseSerializable task = new BaseSerializable(object);
		Intent intent = new Intent(cls.getSimpleName());
		intent.setPackage(getPackageName());
		intent.putExtra(Base.EXTRA_TASK, task);
		intent.putExtra(Base.EXTRA_FLAG, flag);
		sendBroadcast(intent);
	}

	protected void delay(Runnable command, long milesecond) {
		if (U.notNull(mConnectionTask)) {
			mConnectionTask.connectInSche(command, milesecond);
		}
	}

	protected void repeat(Runnable command, long startTime, long rate) {
		if (U.notNull(mConnectionTask)) {
			mConnectionTask.connectAtRate(command, startTime, rate);
		}
	}

	protected BaseActivityGroup getActivity() {
		return mActivity;
	}

	protected ExecutorService getThreadPool() {
		return U.notNull(mConnectionTask) ? mConnectionTask.getThreadPool() : null;
	}

	protected void setThreadPool(ExecutorService mService) {
		if (U.notNull(mConnectionTask)) {
			mConnectionTask.setThreadPool(mService);
		}
	}

	/**
	 * Executors.newFixedThreadPool throws IllegalArgumentException for a size below 1; size 4
	 * gives a pool of four threads.
	 */
	protected void setThreadPoolSize(int size) {
		setThreadPool(Executors.newFixedThreadPool(size));
	}
}
