/*
 * Splits a download into a set number of parts fetched in parallel on a thread pool, and reports
 * progress, results and errors to a listener through a Handler. download first runs SizeCallable
 * to get the URI and total size. When that finishes, SizeCallableFuture.done clones the Download
 * once per part, gives each clone its id and start offset, and submits an AsyncCallable. Each part
 * reads its stream into memory, posts progress messages, and passes the bytes to onDownloadByte;
 * AsyncCallableFuture.done then posts that result or an error, and DownloadHandler turns the
 * messages into listener calls.
 */
package com.garsatro.utils.base;

import android.os.Handler;
import android.os.Message;

import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public abstract class BaseBGDownloader {
	private static final int MESSAGE_POST_RESULT = 0x00;
	private static final int MESSAGE_POST_ERROR = 0x01;
	private static final int MESSAGE_POST_PROGRESS = 0x02;
	private static final int BYTE_SZIE = 128;
	private static final int PROGRESS_INTERVAL = 5;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * build it on a Looper thread such as the main thread; listener calls run there.
	 */
	private Handler mHandler = new DownloadHandler();
	private ExecutorService mThreadPool;
	private OnDownLoadListener mListener;
	private boolean isShutdown = false;

	public void setThreadPool(ExecutorService mService) {
		this.mThreadPool = mService;
	}

	/**
	 * Creates a cached pool on first use unless setThreadPool supplied one beforehand.
	 */
	protected ExecutorService getThreadPool() {
		if (U.isNull(mThreadPool)) {
			mThreadPool = Executors.newCachedThreadPool();
		}
		return mThreadPool;
	}

	protected OnDownLoadListener getListener() {
		return mListener;
	}

	public void setListener(OnDownLoadListener listener) {
		mListener = listener;
	}

	/**
	 * A thread count below 1 starts nothing. Each part gets its own onDownloadFinish call, and the
	 * id tells the parts apart.
	 */
	public void download(int thread, Object... params) {
		if (thread >= 1) {
			Callable<Download> callable = new SizeCallable(params);
			SizeCallableFuture future = new SizeCallableFuture(thread, callable);
			getThreadPool().submit(future);
		}
	}

	private class Download implements Cloneable {
		String uri;
		int size;
		int length;
		int block;
		int start;
		int id;
		Object[] params;
		Object data;
		Exception exception;

		/**
		 * Shallow copy, so params and data stay shared with the source.
		 */
		@Override
		protected Download clone() {
			Download d = null;
			try {
				d = (Download) super.clone();
			} catch (CloneNotSupportedException e) {
				L.e(e);
			}
			return d;
		}
	}

	private class SizeCallable implements Callable<Download> {
		private Object[] mParams;

		public SizeCallable(Object... params) {
			mParams = params;
		}

		@Override
		public Download call() throws Exception {
			Download down = new Download();
			down.params = mParams;
			down.uri = getDownloadURI(mParams);
			down.size = (int) getDownloadFileSize(down.uri, mParams);
			return down;
		}

	}

	private class SizeCallableFuture extends FutureTask<Download> {
		private int mNum;
		private Object[] mParams;

		public SizeCallableFuture(int thread, Callable<Download> callable) {
			super(callable);
			mNum = thread;
		}

		@Override
		protected void done() {
			try {
				Download down = get();
				// Ceiling division gives each part's length. Example: size 1000 and 3 parts give
				// length 334 and starts 0, 334 and 668.
				down.length = down.size % mNum == 0 ? down.size / mNum : down.size / mNum + 1;
				down.start = 0;
				down.block = 0;
				for (int i = 0; i < mNum; i++) {
					Download d = down.clone();
					if (U.notNull(d)) {
						d.id = i;
						d.start = d.length * i;
						AsyncCallable call = new AsyncCallable(d);
						AsyncCallableFuture future = new AsyncCallableFuture(call);
						getThreadPool().submit(future);
					}
				}
			} catch (Exception e) {
				// If the size lookup failed, one error is posted with no uri, id 0 and no params.
				Download download = new Download();
				download.exception = e;
				Message message = mHandler.obtainMessage();
				message.what = MESSAGE_POST_ERROR;
				message.obj = download;
				message.sendToTarget();
			}
		}
	}

	private class AsyncCallable implements Callable<Download> {
		private Download mTask;

		public AsyncCallable(Download task) {
			mTask = task;
		}

		@Override
		public Download call() {
			Download data = null;
			// When the mListener check fails, data stays null and the part returns null.
			if (U.notNull(mListener)) {
				data = mTask.clone();
				InputStream is = null;
				try {
					is = getDownloadResponse(mTask.uri, mTask.id, mTask.start,
							mTask.params);
					if (U.notNull(is)) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[BYTE_SZIE];
						int len = 0;
						// A progress message is sent about every fifth of the total size. A size
						// below 5 uses an interval of 1.
						long interval = Math.max(1, mTask.size / PROGRESS_INTERVAL);
						int progress = 0;
						// block is 0 for every fresh part, so this equals the part's length.
						int length = mTask.length - mTask.block;
						while (mTask.block < length && (len = is.read(buffer, 0, buffer.length)) > 0) {
							out.write(buffer, 0, len);
							mTask.block += len;
							// progress rises by one per message even if process jumped further,
							// and each message carries block, the bytes read so far in this part,
							// not a percentage. Example: size 1000 with one part gives interval
							// 200; if every read fills the 128-byte buffer, messages go out at
							// blocks 256, 512, 640, 896 and 1024.
							int process = (int) (mTask.block / interval);
							if (process != progress) {
								progress++;
								// each progress message carries its own copy, so later writes do not reach it
								data = mTask.clone();
								if (U.notNull(data)) {
									data.data = mTask.block;
									Message message = mHandler.obtainMessage();
									message.what = MESSAGE_POST_PROGRESS;
									message.obj = data;
									message.sendToTarget();
								}
							}
						}
						data = mTask.clone();
						buffer = out.toByteArray();
						is.close();
						out.close();
						// The listener later receives this return value as the obj of
						// onDownloadFinish.
						data.data = onDownloadByte(buffer, mTask.uri, mTask.id, mTask.size,
								mTask.length, mTask.block, mTask.params);
					}
				} catch (Exception e) {
					L.e(e);
					// data was already cloned at the start, so the error still carries the part's
					// uri and id.
					if (U.notNull(data)) {
						data.exception = e;
					}
				} finally {
					if (U.notNull(is)) {
						try {
							is.close();
						} catch (Exception e) {
							L.e(e);
						}
					}
				}
			}
			return data;
		}
	}

	private class AsyncCallableFuture extends FutureTask<Download> {

		public AsyncCallableFuture(Callable<Download> callable) {
			super(callable);
		}

		@Override
		protected void done() {
			Download download = null;
			try {
				// Errors thrown by get(), such as cancellation, become an error message with no
				// uri, id 0 and no params.
				download = get();
			} catch (Exception e) {
				download = new Download();
				download.exception = e;
			}
			if (U.notNull(mHandler) && U.notNull(download)) {
				Message message = mHandler.obtainMessage();
				message.obj = download;
				if (U.isNull(download.exception)) {
					message.what = MESSAGE_POST_RESULT;
				} else {
					message.what = MESSAGE_POST_ERROR;
				}
				message.sendToTarget();
			}
		}
	}

	private class DownloadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (!isShutdown) {
				Download download = (Download) msg.obj;
				if (U.notNull(mListener) && U.notNull(download)) {
					switch (msg.what) {
					case MESSAGE_POST_RESULT:
						try {
							// An exception thrown by onDownloadFinish is reported to the same
							// listener through onDownloadException.
							mListener.onDownloadFinish(download.data, download.uri, download.id,
									download.params);
						} catch (Exception e) {
							mListener.onDownloadException(e, download.uri, download.id,
									download.params);
						}
						break;
					case MESSAGE_POST_ERROR:
						mListener.onDownloadException(download.exception, download.uri,
								download.id, download.params);
						break;
					case MESSAGE_POST_PROGRESS:
						// Unboxes the Integer byte count that AsyncCallable posted.
						int progress = (Integer) download.data;
						mListener.onDownloadProgress(progress, download.uri, download.id,
								download.params);
						break;
					}

				}
			}
		}

	}

	public abstract long getDownloadFileSize(String uri, Object... params) throws Exception;

	/**
	 * The part reads the returned stream as the bytes that begin at start, which is length times
	 * id.
	 */
	public abstract InputStream getDownloadResponse(String uri, int id, int start,
			Object... params) throws Exception;

	public abstract String getDownloadURI(Object... params);

	public abstract Object onDownloadByte(byte[] b, String uri, int id, long size, int length,
			int block, Object... params) throws Exception;

	public interface OnDownLoadListener {
		void onDownloadProgress(int process, String uri, int id, Object... params);

		void onDownloadFinish(Object obj, String uri, int id, Object... params) throws Exception;

		void onDownloadException(Exception e, String uri, int id, Object... params);
	}
}
