/*
 * Queues file download requests and works through them on one background thread. downFile turns
 * each FileInfo into a FileDownInfo and appends it to mRequestDeque. The thread sleeps five
 * seconds while the deque is empty, then polls one request and passes it to doDownFile. doDownFile
 * starts a SingleFileDown and tracks it in mDownThreadDeque. Downloader events go through
 * mReceiverListener, which drops a finished downloader and forwards to mIReceiveFileListener,
 * which fans out to every listener registered by key. Constructing a manager closes any previous
 * instance and makes the new one the static instance returned by getInstance.
 */
package com.meldara.communication.File.FileDown;

import android.content.Context;
import android.util.Log;

import com.meldara.communication.File.IReceiveFileListener;
import com.meldara.communication.File.Utils;
import com.meldara.communication.protocol.Entity.FileInfo;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 1. 文件下载器
 */

public class FileDownManager {
    private static final String TAG = FileDownManager.class.getSimpleName();
    private static final String TAG_DEBUG = "UploadFile";
	private static FileDownManager mInstance;
	/**
	 * Static, so listeners registered through one manager stay registered for every later
	 * instance.
	 */
	private static Map<String, IReceiveFileListener> mFileListener = new HashMap<String, IReceiveFileListener>();

	private BlockingDeque<FileDownInfo> mRequestDeque = new LinkedBlockingDeque<FileDownInfo>();	// 文件下载请求的队列
	private BlockingDeque<SingleFileDown> mDownThreadDeque = new LinkedBlockingDeque<SingleFileDown>(); // 文件下载线程队列
	private URI mFileDownUri;	// 文件下载URI
	/**
	 * Volatile so that a close() called from another thread is seen by the queue loop, which then
	 * exits.
	 */
	private volatile boolean mIsDowning = true; // 当前线程是否活动
	private Context mContext;		// 上下文对象
	private String mTempFileSaveDirPath; // 临时文件保存目录
	/**
	 * Zero-length array used only as the monitor that guards mFileListener.
	 */
	private byte[] mLocker = new byte[0]; // 加锁器

	private Thread mDownThread;

	public FileDownManager(Context context, URI fileDownUri, String tempFileSaveDirPath) {
		// Stops the previous instance's queue thread and downloads, if one exists.
		if (mInstance != null) {
			mInstance.close();	// 停止可能存在的处理线程
		}

		// This flag must be true before the thread starts.
		mIsDowning = true;
		this.mContext = context;
		this.mFileDownUri = fileDownUri;
		this.mTempFileSaveDirPath = tempFileSaveDirPath;

		File file = new File(mTempFileSaveDirPath);
		if (!file.exists()) {
			file.mkdirs(); // 创建文件所在的目录
			// The scan notice is sent only when the directory did not exist before.
			Utils.notifySystemToScan(context, file);
		}

		mDownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (mIsDowning) {
					try {
						if (mRequestDeque == null || mRequestDeque.isEmpty()) {
							try {
								// The deque is polled rather than blocked on, so a request added
								// during the sleep can wait up to five seconds before it starts.
								Thread.sleep(5 * 1000);
							} catch (InterruptedException e) {
								// An interrupt from close() lands here. close() has already
								// cleared mIsDowning, so the continue ends the loop.
								e.printStackTrace();
							}
							continue;
						}

						Log.e(TAG_DEBUG, "start down queue");
						// Only this loop removes from mRequestDeque, so after the emptiness check
						// poll returns a request.
						FileDownInfo down = mRequestDeque.poll(); // 从队列中获取要下载的文件
						// Any exception thrown while starting the download is caught below and
						// logged, so the loop keeps serving later requests.
						doDownFile(down);
						Log.e(TAG_DEBUG, "over down queue");
					}catch (Exception e) {
						String err = "not know err";
						if (e != null && e.getMessage() != null && e.getStackTrace() != null) {
							String errMsg = e.getMessage();
							String errStack = e.getStackTrace().toString();

							err = errMsg + errStack;
						}
						Log.e(TAG_DEBUG, "err:" + err);
					}
				}
			}
		});
		mDownThread.start();

		// Published only after the thread is running, so getInstance never returns a manager whose
		// thread has not started.
		mInstance = this;
	}

	public void close() {
		mIsDowning = false;

		if (mDownThread != null) {
			mDownThread.interrupt();
		}

		// Stops the downloads of whichever instance is currently static and clears it, so
		// getInstance returns null until another manager is constructed.
		if (mInstance != null) {
			mInstance.stop(); // 停止可能存在的所有文件下载
			mInstance = null;
		}
	}

	/**
	 * Returns null before the first construction and after close().
	 */
	public synchronized static FileDownManager getInstance() {
		return  mInstance;
	}

	/**
	 * 2. 下载文件（将指定的文件加入下载队列）（提供给外部实现）
	 * @param file		文件对象
	 * @return			下载结果
	 */
    public  ProtocolNormalResponse downFile(FileInfo file) {
        // Wraps the file in a one-element batch and unwraps the single result.
        ProtocolNormalResponse[] results = downFile(new FileInfo[] { file });
        if (results == null || results.length == 0)
            return null;
        else
            return  results[0];
    }

	/**
	 * 3. 批量下载文件
	 * @param files		文件对象集合
	 * @return			多个文件下载结果
	 */
	public ProtocolNormalResponse[] downFile(FileInfo[] files) {
		// A null or empty batch returns null, not an empty array.
		if (files == null || files.length == 0)
			return null;

		ProtocolNormalResponse[] results = new ProtocolNormalResponse[files.length];
		// Read once per call, so every file in one batch shares the same package size.
		int maxPackageSize = Utils.getMaxPackageSize(mContext); // 当前可接受的大数据包的大小
		for (int index = 0; index < files.length; index++) {
			ProtocolNormalResponse result = new ProtocolNormalResponse();
			// isDoSuf is set as soon as the request is queued. The real outcome arrives later
			// through the listeners' downloadComplete.
			result.isDoSuf = true;

			// 1. 初始化文件下载结构信息（增加到下载队列）
			String fileId = files[index].fileId;
			FileDownInfo info = new FileDownInfo();
			info.downloadPackageIds = new int[0]; // 初始化下载包ID
			info.packageSize = maxPackageSize; // 设置包大小
			info.fileName = files[index].fileName;
			info.fileFullPathOnServer = files[index].fileFullPathOnServer;
			info.fileId = fileId;
			info.fileSize = files[index].fileSize;
			info.fileType = files[index].fileType;

			// The check and the add share the deque's monitor, so two concurrent callers cannot
			// both pass contains for an equal request. contains relies on the equals of the
			// FileInfo hierarchy.
			synchronized (mRequestDeque) {
				if (!mRequestDeque.contains(info)) {
					mRequestDeque.add(info);	// 将要下载的任务加入到请求队列中
				}
			}
			results[index] = result;
		}

		return results;
	}

	/**
	 * 4. 真正执行下载的方法
	 */
	private void doDownFile(FileDownInfo info) {
		try {
			// The downloader reports through mReceiverListener, so completion first passes through
			// this class before reaching outside listeners.
			SingleFileDown fileDown = new SingleFileDown(mContext, mTempFileSaveDirPath, info, mFileDownUri, mReceiverListener);

			fileDown.start();
			synchronized (mDownThreadDeque) {
				// Tracked so that stop(fileId) and stop() can find and stop it later.
				mDownThreadDeque.add(fileDown);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mIReceiveFileListener != null) {
				// On failure the listeners get false and the exception message, with the fileName
				// passed in the path argument.
				mIReceiveFileListener.downloadComplete(info.fileId, info.fileName, false, e.getMessage());
			}
		}
	}

	/**
	 * 5. 停止指定的文件下载
	 * @param fileId
	 */
	public void stop(String fileId) {
		// LinkedBlockingDeque iterators are weakly consistent, so removing entries while iterating
		// does not throw ConcurrentModificationException.
		for (SingleFileDown fileDown : mDownThreadDeque) {
			if (fileId.equals(fileDown.getFileId())) {
				fileDown.stop(); // 停止下载
				mDownThreadDeque.remove(fileDown); // 将当前下载器移除
			}
		}
	}

	/**
	 * 6. 停止所有的文件下载
	 */
	public void stop() {
		for (SingleFileDown fileDown : mDownThreadDeque) {
			fileDown.stop();// 停止下载
			mDownThreadDeque.remove(fileDown); // 将当前下载器移除
		}

		// Clears any downloader added to the deque while the loop above was running.
		mDownThreadDeque.clear();
	}

	/**
	 * 7. 方法监听器
	 */
	private IReceiveFileListener mReceiverListener  = new IReceiveFileListener() {
		@Override
		public void start(String fileId) {
			if (mIReceiveFileListener != null) {
				mIReceiveFileListener.start(fileId);
			}
		}

		@Override
		public void downloadProgress(String fileId, int progress) {
			if (mIReceiveFileListener != null) {
				mIReceiveFileListener.downloadProgress(fileId, progress);
			}
		}

		@Override
		public void downloadComplete(String fileId, String path, boolean isSuf, String err) {
			// The finished downloader is stopped and untracked before outside listeners are told,
			// so they never see it still in mDownThreadDeque.
			stop(fileId);	// 停止该文件的下载

			if (mIReceiveFileListener != null) {
				mIReceiveFileListener.downloadComplete(fileId, path, isSuf, err);
			}
		}
	};

	/**
	 * 8. 文件监听器
	 */
	public void setReceiveFileListener(String key, IReceiveFileListener listener) {
		synchronized (mLocker) {
			if (mFileListener == null) {
				mFileListener = new HashMap<String, IReceiveFileListener>();
			}
			// Registering again with the same key replaces the earlier listener.
			mFileListener.put(key, listener);
		}
	}

	/**
	 * Fans each event out to all listeners registered under any key.
	 */
	private IReceiveFileListener mIReceiveFileListener = new IReceiveFileListener() {
		@Override
		public void start(String fileId) {
			synchronized (mLocker) {
				if (mFileListener != null) {
					// Callbacks run on the calling thread while holding mLocker, so registration
					// from other threads waits until every listener has returned.
					for (Map.Entry<String, IReceiveFileListener> item : mFileListener.entrySet()) {
						item.getValue().start(fileId);
					}
				}
			}
		}

		@Override
		public void downloadProgress(String fileId, int progress) {
			synchronized (mLocker) {
				if (mFileListener != null) {
					for (Map.Entry<String, IReceiveFileListener> item : mFileListener.entrySet()) {
						item.getValue().downloadProgress(fileId, progress);
					}
				}
			}
		}

		@Override
		public void downloadComplete(String fileId, String path, boolean isSuf, String err) {
			synchronized (mLocker) {
				if (mFileListener != null) {
					for (Map.Entry<String, IReceiveFileListener> item : mFileListener.entrySet()) {
						item.getValue().downloadComplete(fileId, path, isSuf, err);
					}
				}
			}
		}
	};

	public void removeReceiveFileListener(String key) {
		synchronized (mLocker) {
			if (mFileListener != null) {
				mFileListener.remove(key);
			}
		}
	}
}
