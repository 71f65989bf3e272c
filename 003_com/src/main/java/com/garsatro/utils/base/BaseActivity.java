/*
 * Activity base that gives subclasses task helpers and an in-app broadcast channel addressed by
 * class simple name. onCreate registers a receiver on this class's simple name and creates the
 * BaseExecutor that async, sync, delay and repeat pass work to. sendTask broadcasts to whatever
 * live classes share a target's simple name, and tasks that arrive reach onReceiveTask. onDestroy
 * drops the executor and then unregisters the receiver.
 */
package com.garsatro.utils.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.util.concurrent.ExecutorService;

/**
 * 通用活动类，封装了一些功能
 * 
 * <pre>
 * 1.异步任务逻辑(同步、异步、按周期循环、延迟周期)
 * 2.父Activity对象
 * 3.接受并处理发送到本类的任务
 * 4.发送任务到其他指定的类去执行
 * </pre>
 */
public class BaseActivity extends Activity {
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver mReceiver;
	private BaseActivity mActivity;
	protected BaseExecutor mConnectionTask;

	/**
	 * Wraps the listener and arguments in a BaseTask for connectInPool; sync differs only in using
	 * connectInQueue, and each helper first checks mConnectionTask with U.notNull.
	 */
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
	 * Delivery matches on simple name alone, so every live instance of any class in this app with
	 * that name gets the task, and nothing gets it if none is alive. Example:
	 * sendTask(MainActivity.class, 2, x) makes each live MainActivity call onReceiveTask with
	 * action 2.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Uses the runtime subclass's simple name, the same string sendTask builds from a Class.
		IntentFilter filter = new IntentFilter(getClassName());
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// A broadcast missing either extra is ignored.
					if (intent != null && intent.hasExtra(Base.EXTRA_TASK)
							&& intent.hasExtra(Base.EXTRA_FLAG)) {
						BaseSerializable task = (BaseSerializable) intent
								.getExtras().getSerializable(Base.EXTRA_TASK);
						int action = intent.getExtras().getInt(Base.EXTRA_FLAG);
						if (U.notNull(task)) {
							// Runs on the main thread, since the receiver was registered without a
							// Handler.
							onReceiveTask(action, task.params);
						}
					}
				} catch (Exception e) {
					// Exceptions from unpacking or from onReceiveTask end here instead of escaping
					// onReceive.
					L.e(e);
				}
			}
		};
		// On API 33 and up the receiver is registered as not exported, so other apps cannot send
		// to it. Below API 33 the same limit comes from the app's signature permission.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(mReceiver, filter,
					getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		mConnectionTask = new BaseExecutor();
	}

	public String getClassName() {
		return this.getClass().getSimpleName();
	}

	protected void onReceiveTask(int action, Object[] params) {

	}

	@Override
	protected void onDestroy() {
		// Cleared before the receiver goes, so helpers called later see a null executor.
		mConnectionTask = null;
		this.unregisterReceiver(mReceiver);
		mReceiver = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected BaseActivity getActivity() {
		return mActivity;
	}

	protected ExecutorService getThreadPool() {
		return U.notNull(mConnectionTask) ? mConnectionTask.getThreadPool() : null;
	}

	public void setThreadPool(ExecutorService mService) {
		if (U.notNull(mConnectionTask)) {
			mConnectionTask.setThreadPool(mService);
		}
	}
}
