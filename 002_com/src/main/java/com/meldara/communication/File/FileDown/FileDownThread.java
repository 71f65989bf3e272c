/*
 * Downloads a list of packages into one local file over one Client connection. The constructor
 * opens the file for reading and writing, creates the client, registers a raw-bytes listener and a
 * protocol listener, and then starts the client. run() sends one request per FileDownPackage
 * without waiting for any reply. Byte replies carrying a DownFilePackageResponse header are
 * written at their offset and reported as success or failure. Protocol-level
 * DownFilePackageResponse objects are always reported as failures. Both kinds of report go to the
 * outer listener through toldDownFilePackageState. close() stops reply handling, detaches the
 * listeners and releases the client and the file.
 */
package com.meldara.communication.File.FileDown;

import android.content.Context;
import android.util.Log;

import com.meldara.communication.File.ConvertHelper;
import com.meldara.communication.File.IReceiveFilePackageListener;
import com.meldara.communication.R;
import com.meldara.communication.net.Client;
import com.meldara.communication.net.IClient;
import com.meldara.communication.net.IReceiveBytesListener;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolDownFilePackageRequest;
import com.meldara.communication.protocol.base.ProtocolDownFilePackageResponse;
import com.meldara.communication.protocol.base.ProtocolType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.List;

/**
 * 多文件包下载线程<br/>
 * 实现大文件多个包的数据下载
 */

class FileDownThread implements Runnable {
	private static final String TAG = FileDownThread.class.getSimpleName();
    private static final String TAG_DEBUG = "UploadFile";
    private static final String ENCODING = "utf-8";

	private List<FileDownPackage> mFilePackages;     // 文件包
    private RandomAccessFile mFile = null; // 要写入的本身地文件对象
	private IClient mWcfClient; // create fileSocket ，创建 文件传输客户端
	private IReceiveFilePackageListener mOuterListener; // 读取包数据的状态监听器
	/**
	 * Cleared by close() under this object's monitor. The bytes listener tests it under the same
	 * monitor before writing.
	 */
	private boolean mIsDowning = true;	// 当前线程是否活动的，用于停止线程

	// 打开本地文件并建立文件传输连接
	public FileDownThread(final Context context, String saveFullPath, URI fileDownUri, List<FileDownPackage> filePackages,
						  IReceiveFilePackageListener listener) {
		this.mFilePackages = filePackages;
		this.mOuterListener = listener;

		try {
			// If the file cannot be opened, the catch below leaves both mFile and mWcfClient null,
			// so run() returns without sending anything.
			mFile = new RandomAccessFile(saveFullPath, "rw"); // 创建可读可写的文件流对象
			mWcfClient = new Client(fileDownUri, context, "");
			mIsDowning = true;
			mWcfClient.setOnReceiveBytesListener(TAG, new IReceiveBytesListener() {
				@Override
				public void onReceive(byte[] data) {

					// Holding this monitor keeps close() from clearing the flag until the write in
					// progress has finished, so no write starts once close() has passed its
					// synchronized block.
					synchronized (FileDownThread.this) {
					if(mIsDowning) {
						Log.e(TAG_DEBUG,"receive bytes");

                        // Reply header layout: type at bytes 0–3, offset at 4–11, package index at
                        // 12–15, payload size at 16–19, payload from byte 20. All fields are read
                        // with ConvertHelper's reverse-order readers.
                        int protocolType = ConvertHelper.bytes2IntReverse(data,0);

						if(protocolType == ProtocolType.DownFilePackageResponse.toInt() && data.length >= 20) {
                            long offset = ConvertHelper.bytes2LongReverse(data,4);

                            int packageIndex = ConvertHelper.bytes2IntReverse(data,12);

                            int dataSize = ConvertHelper.bytes2IntReverse(data,16);
                            // The payload must fit after the 20-byte header. Example: a 1044-byte
                            // reply allows dataSize up to 1024, and 1030 is rejected without any
                            // report.
                            if (offset < 0 || dataSize < 0 || dataSize > data.length - 20) {
                                Log.e(TAG_DEBUG,"invalid package header");
                                return;
                            }
                            byte[] fileDatas = new byte[dataSize];

                            System.arraycopy(data,20,fileDatas,0,dataSize);

                            boolean isWriteSuf = false;
                            String failedInfo = "";
                            Log.e(TAG_DEBUG,"start write bytes");
                            try {
                                // Seeking to each package's own offset lets packages arrive in any
                                // order.
                                mFile.seek(offset);
                                mFile.write(fileDatas,0,dataSize);
                                isWriteSuf = true;
                                Log.e(TAG_DEBUG,"write bytes suf");
                            } catch (IOException e) {
                                e.printStackTrace();
                                failedInfo = context.getString(R.string.down_file_write_local_file_failed);
                                Log.e(TAG_DEBUG,"write bytes err");
                            }

                            // Reached on both write success and write failure, so every accepted
                            // byte reply produces exactly one report.
                            toldDownFilePackageState(packageIndex,offset,isWriteSuf,failedInfo);
                            Log.e(TAG_DEBUG,"write bytes over");
                        }
					}
					}
				}
			});

            mWcfClient.setOnReceiveListener(TAG,new IReceiveProtocolListener() {
                @Override
                public void onReceive(ProtocolType type, Object data) {
                    // A protocol-level response carries no data and is reported as a failed
                    // package with the server's failedInfo.
                    if(type == ProtocolType.DownFilePackageResponse && mIsDowning){
                        ProtocolDownFilePackageResponse pdfpr = (ProtocolDownFilePackageResponse)data;
                        toldDownFilePackageState(pdfpr.packageIndex,pdfpr.offset,false,pdfpr.failedInfo);
                    }
                }
            });
			// Both listeners are registered before start, so a reply arriving right after start
			// has a handler.
			mWcfClient.start(); // 接收数据包
		} catch (FileNotFoundException e) {
			Log.e(TAG_DEBUG, e.getMessage());
		}
	}

	/**
	 * Exceptions from the outer listener are logged and swallowed here, so they never propagate
	 * back into the client's receive callback.
	 */
	private void toldDownFilePackageState(int packageIndex, final long offset, boolean isDownSuf, String failedInfo) {
		try {
			if (mOuterListener != null) {
				mOuterListener.downPackageProgress(packageIndex, offset, isDownSuf, failedInfo);
			}
		} catch (Exception e) {
			Log.e(TAG_DEBUG, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 关闭Socket连接
	 */
	public void close() {
		synchronized (this) {
			mIsDowning = false;
		}

		// Listeners are detached and the client closed only while it reports a connection. In
		// every case the reference is then dropped.
		if(mWcfClient != null && mWcfClient.isConnecting()){
			mWcfClient.removeReceiveListener(TAG);
			mWcfClient.removeReceiveBytesListener(TAG);
			mWcfClient.close();
		}

		mWcfClient = null;

		if(mFile != null) {
			try {
				mFile.close();
			} catch (IOException e) {
                Log.e(TAG_DEBUG, e.getMessage());
			}
			mFile = null;
		}
	}

	@Override
	public void run() {
		// Returns without sending when there are no packages or the local file failed to open.
		if (mFilePackages == null || mFilePackages.size() == 0)
			return;
		if(mFile == null)
			return;

		for (int index = 0; index < mFilePackages.size(); index++) {
			FileDownPackage fp = mFilePackages.get(index);

			// 1. 创建文件包数据的下载请求结构
			int dataSize = fp.getPackageSize();
			long offset = fp.getOffset();

			ProtocolDownFilePackageRequest pdfpr = new ProtocolDownFilePackageRequest();
			pdfpr.fileSavePath = fp.getFileSavePathOnServer();
			pdfpr.offset = offset;
			pdfpr.packageIndex = fp.getPackageIndex();
			pdfpr.packageSize = dataSize;

			Log.e(TAG_DEBUG, "send_start");
			// 2. 线程仍在运行且连接存在时，发送包数据的下载请求
			if(mIsDowning && mWcfClient != null){
				try {
					mWcfClient.onSend(pdfpr.toJson());
					Log.e(TAG_DEBUG, "send_ok");
				} catch (Exception e) {
					// A failed send is only logged, and the loop goes on to the next package.
					Log.e(TAG_DEBUG, e.getMessage());
				}
			}
		}
	}
}
