/*
 * Shows a progress dialog while an IRun callback runs on an AsyncTask, and can close it on its own
 * after a time limit. show() records the start time, starts BackTask, and starts a watcher thread
 * that checks the clock every 500 ms. When the work finishes, BackTask posts TAG_TASK_COMPLETE to
 * mHandler; when the limit passes first, the watcher posts TAG_TIMEOUT. Both messages dismiss the
 * dialog on the handler's thread. The flags and mTimeoutThread are shared with the watcher thread,
 * and dismiss() clears them so the watcher stops. setIRun must be called before show() for any
 * work to run.
 */
package com.meldara.controlset.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.meldara.controlset.R;

import java.util.Date;

public class TimeOutProgressDialog extends ProgressDialog {

	/**
	 * Takes effect only if called before show(), because BackTask reads mRunner when it starts.
	 */
	public void setIRun(IRun mRunner) {
		this.mRunner = mRunner;
	}

	private IRun mRunner;

	public TimeOutProgressDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public TimeOutProgressDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	private static final int TAG_TIMEOUT = 1;
	private static final int TAG_TASK_COMPLETE = 2;
	public static final int TIMEOUT_INTERVAL = 10000;
	private int mTimeOut = TIMEOUT_INTERVAL;
	/**
	 * True while the watcher should keep polling; it is set from mTimeOutEnabled on each show()
	 * and cleared by dismiss() or by either handler message.
	 */
	private boolean mIsTimeOutStyle = false;
	/**
	 * Stays false with the one- and two-argument constructors, so those dialogs never time out.
	 */
	private boolean mTimeOutEnabled = false;
	private Context mContext;

	/**
	 * 带超时的ProgressDialog
	 * 
	 * @param context
	 * @param timeOut
	 *            超时时间
	 * @param isTimeOutFinished
	 *            超时时是否自动消失
	 */
	public TimeOutProgressDialog(Context context, int timeOut,
			boolean isTimeOutFinished) {
		// When isTimeOutFinished is false, no timeout is armed, so timeOut is kept but never
		// checked.
		this(context);
		this.mIsTimeOutStyle = isTimeOutFinished;
		this.mTimeOutEnabled = isTimeOutFinished;
		this.mTimeOut = timeOut;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
	 * dismiss and Toast calls below run there and not on the worker threads.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_TIMEOUT:
				mIsTimeOutStyle = false;
				if (mRunner != null)
					mRunner.timeout();
				// dismiss() also cancels BackTask, which interrupts mRunner.run() if it is still
				// running.
				TimeOutProgressDialog.this.dismiss();

				// server time out
				Toast.makeText(getContext(),
						mContext.getString(R.string.string_TimeOut),
						Toast.LENGTH_SHORT).show();
				break;
			case TAG_TASK_COMPLETE:
				mIsTimeOutStyle = false;
				TimeOutProgressDialog.this.dismiss();
				break;
			}
		}

	};

	Thread mTimeoutThread;

	private long mStartTimeTick;
	private BackTask mTask;

	@Override
	public void show() {
		mStartTimeTick = new Date().getTime();
		// A dialog can be shown again after it was dismissed, because the flag is set again from
		// the stored setting.
		mIsTimeOutStyle = mTimeOutEnabled;
		mTask = new BackTask();
		mTask.execute();
		mTimeoutThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				// The loop exits once dismiss() nulls mTimeoutThread or a later show() replaces
				// it, so an old watcher never fires a timeout for a newer show.
				while (mIsTimeOutStyle && mTimeoutThread == Thread.currentThread()) {
					Long t = new Date().getTime();
					// Polling in 500 ms steps means the timeout fires up to about half a second
					// late; with 10000 ms it fires between 10000 and about 10500 ms after show().
					if (t - mStartTimeTick < mTimeOut) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						mHandler.sendEmptyMessage(TAG_TIMEOUT);
						break;
					}
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
		mTimeoutThread.start();
		super.show();
	}

	@Override
	public void dismiss() {
		// Clearing the flag and the thread reference first makes the watcher loop end on its next
		// check.
		mIsTimeOutStyle = false;
		mTimeoutThread = null;
		if (mTask != null)
			mTask.cancel(true);
		mTask = null;
		super.dismiss();
	}

	class BackTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// With no runner, no completion message is sent, so the dialog closes only by timeout
			// or an explicit dismiss().
			if (mRunner != null) {
				mRunner.run();
				mHandler.sendEmptyMessage(TAG_TASK_COMPLETE);
			}
			return null;
		}

	}

	public interface IRun {
		public void run();

		public void timeout();
	}
}
