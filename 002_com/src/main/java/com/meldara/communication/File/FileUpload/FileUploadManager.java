/*
 * Queues file uploads over a client connection. sendFiles asks the server, through IClient.onSend,
 * to accept each file while fewer paths are recorded than Utils.getMaxFileNum allows, and parks
 * the rest in a waiting map. Replies arrive in mReceiveProtocolListener, which queues accepted
 * ones on mRequestDeque. A background thread polls that deque and hands each reply to a
 * SingleFileUpload. Progress flows from each upload through mFileUploadListener to
 * mSingleFileListener, which passes it to the registered listeners. When a file completes, is
 * refused or times out, its entries are dropped and one waiting file is sent.
 */
package com.meldara.communication.File.FileUpload;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meldara.communication.File.IUploadSingleFileProgressListener;
import com.meldara.communication.File.Utils;
import com.meldara.communication.ITimeOutHelper;
import com.meldara.communication.R;
import com.meldara.communication.net.IClient;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.base.ProtocolUploadFileRequest;
import com.meldara.communication.protocol.base.ProtocolUploadFileResponse;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class FileUploadManager {

    /**
     * Set at the end of the constructor and cleared by close; getInstance returns null before the
     * first construction and after close.
     */
    private static FileUploadManager mInstance;
    private static final String TAG_DEBUG = "UploadFile";
    /**
     * Key under which mReceiveProtocolListener is registered with the client and later removed
     * from it.
     */
    private static final String TAG = FileUploadManager.class.getSimpleName();

    //服务端应答文件请求后，按文件创建请求有序执行上传工作
    private BlockingDeque<ProtocolUploadFileResponse> mRequestDeque;
    //用于执行上传工作的队列
    private BlockingDeque<SingleFileUpload> mUploadThreadDeque;
    //后台处理上传请求的线程
    private Thread mThread;
    //控制线程是否运行
    private boolean mIsRunning;
    //客户端连接对象
    private IClient mClient;
    //上传使用的地址
    private URI mFileUploadUri;
    //上下文
    private Context mContext;
    //保存上传文件的绝对地址
    private Map<String, String> mUploadFileFullPath = new HashMap<>();
    //等待上传的文件信息
    private Map<String, FileUploadInfo> mFileUploadInfoMap = new HashMap<>();


    /**
     * Zero-length array used only as a monitor; every read and write of mFileListener holds it.
     */
    private byte[] mLocker = new byte[0];
    //维护外部调用者的回调
    private Map<String, IUploadSingleFileProgressListener> mFileListener = new HashMap<>();

    //上传到回调（执行的内部方法）
    private IUploadSingleFileProgressListener mSingleFileListener = new IUploadSingleFileProgressListener() {
        // Every registered listener receives every file's events; the fileId key only decides
        // which entry setUploadFileProgressListener replaces and removeUploadFileProgressListener
        // drops. Callbacks run while mLocker is held, so another thread registering or removing a
        // listener waits until the loop ends.
        @Override
        public void start(String fileId, String fileName, int allPackageCount, long totalSize) {
            synchronized (mLocker) {
                if (mFileListener != null) {
                    for (Map.Entry<String, IUploadSingleFileProgressListener> i : mFileListener.entrySet()) {
                        i.getValue().start(fileId, fileName, allPackageCount, totalSize);
                    }
                }
            }
        }

        @Override
        public void uploadProgress(String fileId, String fileName, long offset, int packageIndex,
                                   int allPackageCount, int packageSize,
                                   final int currentUploadProgress, long totalSize) {
            synchronized (mLocker) {
                if (mFileListener != null) {
                    for (Map.Entry<String, IUploadSingleFileProgressListener> i : mFileListener.entrySet()) {
                        i.getValue().uploadProgress(fileId, fileName, offset, packageIndex, allPackageCount, packageSize,
                                currentUploadProgress, totalSize);
                    }
                }
            }
        }

        @Override
        public void uploadComplete(String fileId, String fileName, boolean isDoSuf, String failedInfo) {
            synchronized (mLocker) {
                if (mFileListener != null) {
                    for (Map.Entry<String, IUploadSingleFileProgressListener> i : mFileListener.entrySet()) {
                        i.getValue().uploadComplete(fileId, fileName, isDoSuf, failedInfo);
                    }
                }
            }
        }
    };

    /**
     * Listener handed to each SingleFileUpload; it forwards to mSingleFileListener and, on
     * completion, frees the file's slot as well.
     */
    private IUploadSingleFileProgressListener mFileUploadListener = new IUploadSingleFileProgressListener() {
        @Override
        public void start(String fileId, String fileName, int allPackageCount, long totalSize) {
            if (mSingleFileListener != null) {
                mSingleFileListener.start(fileId, fileName, allPackageCount, totalSize);
            }
            Log.e(TAG_DEBUG, "start :" + fileId);
        }

        @Override
        public void uploadProgress(String fileId, String fileName, long offset, int packageIndex,
                                   int allPackageCount, int packageSize,
                                   final int currentUploadProgress, long totalSize) {
            if (mSingleFileListener != null) {
                mSingleFileListener.uploadProgress(fileId, fileName, offset, packageIndex, allPackageCount, packageSize,
                        currentUploadProgress, totalSize);
            }
            Log.e(TAG_DEBUG, "uploadProgress :" + currentUploadProgress);
        }

        // addFileFromCacheList runs before the outside listeners hear of completion, so by the
        // time they are called the file's path is gone and a waiting file may already have been
        // sent.
        @Override
        public void uploadComplete(String fileId, String fileName, boolean isDoSuf, String failedInfo) {

            Log.e(TAG_DEBUG, "addFileFromCacheList :" + fileId
                    + isDoSuf + failedInfo + new Date().getTime());
            addFileFromCacheList(fileId);

            if (mSingleFileListener != null) {
                mSingleFileListener.uploadComplete(fileId, fileName, isDoSuf, failedInfo);
            }
            Log.e(TAG_DEBUG, "uploadComplete :" + fileId
                    + isDoSuf + failedInfo);
        }
    };

    /**
     * 添加获取文件上传或传送进度回调
     */
    public void setUploadFileProgressListener(String fileId, IUploadSingleFileProgressListener listener) {
        synchronized (mLocker) {
            if (mFileListener == null) {
                mFileListener = new HashMap<>();
            }
            // A second call with the same fileId replaces the earlier listener rather than adding
            // to it.
            mFileListener.put(fileId, listener);
        }
    }

    /**
     * 当界面关闭是移除进度回调
     */
    public void removeUploadFileProgressListener(String fileId) {
        synchronized (mLocker) {
            if (mFileListener != null) {
                mFileListener.remove(fileId);
            }
        }
    }

    /**
     * 用户关闭界面后回收资源
     */
    public void close() {
        // Clearing the flag ends the worker loop at its next check; the interrupt wakes the thread
        // from its 5-second sleep so that check comes sooner.
        mIsRunning = false;
        if (mThread != null) {
            mThread.interrupt();
        }

        if (mClient != null) {
            mClient.removeReceiveListener(TAG);
        }
        // Stops whichever instance is static, which is this one unless another was constructed
        // since.
        if (mInstance != null) {
            mInstance.stop();
        }
        mInstance = null;
    }

    /**
     * 接收到文件上传响应后，执行文件上传
     */
    private void doUpload(ProtocolUploadFileResponse response) {
        // Runs on the worker thread; only a reply whose path was recorded by getSendFileResponse
        // and still exists on disk gets an upload.
        if (response.isDoSuf) {
            String fullFileName;
            synchronized (mUploadFileFullPath) {
                fullFileName = mUploadFileFullPath.get(response.fileUniqueEncoding);
            }
            Log.e(TAG_DEBUG, "doUpload:" + response.fileName);
            if (fullFileName != null && new File(fullFileName).exists()) {
                Log.e(TAG_DEBUG, "doUpload:" + fullFileName);
                SingleFileUpload singleFileUpload = new SingleFileUpload(mContext, fullFileName, response,
                        mFileUploadUri, mFileUploadListener, mITimeOutCallBack);
                // Added to mUploadThreadDeque before start, so stop(fileId) and stop() can reach
                // the upload while it runs.
                this.mUploadThreadDeque.add(singleFileUpload);
                ProtocolNormalResponse result = singleFileUpload.start();

                Log.e(TAG_DEBUG, "doUpload thread start:" + result.isDoSuf + "__" + result.failedInfo);
                // A failed start is stopped here; its entry stays in mUploadThreadDeque until
                // stop(fileId) or stop() removes it.
                if (!result.isDoSuf) {
                    singleFileUpload.stop();
                }
            } else if (mFileUploadListener != null) {
                mFileUploadListener.uploadComplete(response.fileUniqueEncoding, response.fileName, false, "file not found");
            }
        } else {
            // This branch reports through mSingleFileListener directly, so unlike the missing-file
            // branch it does not run addFileFromCacheList.
            if (mSingleFileListener != null) {
                mSingleFileListener.uploadComplete(response.fileUniqueEncoding, response.fileName, false, response.failedInfo);
            }
            Log.e(TAG_DEBUG, "doUpload failed:" + response.fileName);
        }
    }


    /**
     * 根据文件编码停止文件上传
     */
    public void stop(String fileUniqueEncoding) {
        // LinkedBlockingDeque iterators are weakly consistent, so removing during iteration does
        // not throw ConcurrentModificationException; every queued reply with this encoding is
        // removed, not only the first.
        Iterator<ProtocolUploadFileResponse> itResponse = this.mRequestDeque.iterator();
        while (itResponse.hasNext()) {
            ProtocolUploadFileResponse response = itResponse.next();
            if (fileUniqueEncoding.equals(response.fileUniqueEncoding)) {
                mRequestDeque.remove(response);
            }
        }
        Iterator<SingleFileUpload> itTheadResponse = this.mUploadThreadDeque.iterator();
        while (itTheadResponse.hasNext()) {
            SingleFileUpload singleFileUpload = itTheadResponse.next();
            if (fileUniqueEncoding.equals(singleFileUpload.getFileId())) {
                singleFileUpload.stop();//回收资源
                mUploadThreadDeque.remove(singleFileUpload);
            }
        }
        // Dropping the path frees one of the slots sendFiles counts against getMaxFileNum.
        synchronized (mUploadFileFullPath) {
            mUploadFileFullPath.remove(fileUniqueEncoding);
        }
        synchronized (mFileUploadInfoMap) {
            mFileUploadInfoMap.remove(fileUniqueEncoding);
        }
    }

    /**
     * 清理所有资源
     */
    public void stop() {
        // Clears all queues and maps but leaves the worker thread and the client listener in
        // place; close is what ends those.
        if (mRequestDeque != null) {
            mRequestDeque.clear();
        }
        Iterator<SingleFileUpload> itTheadResponse = this.mUploadThreadDeque.iterator();
        while (itTheadResponse.hasNext()) {
            SingleFileUpload singleFileUpload = itTheadResponse.next();
            singleFileUpload.stop();//回收资源
            mUploadThreadDeque.remove(singleFileUpload);
        }
        if (mUploadThreadDeque != null) {
            mUploadThreadDeque.clear();
        }
        synchronized (mUploadFileFullPath) {
            mUploadFileFullPath.clear();
        }
        synchronized (mFileUploadInfoMap) {
            mFileUploadInfoMap.clear();
        }
        System.gc();
    }

    /**
     * Stops the previous instance and drops the static reference before this one is set up; it
     * must stay ahead of mInstance = this.
     */
    public FileUploadManager(Context context, IClient client, URI fileUploadUri) {
        if (mInstance != null) {
            mInstance.close();
        }
        this.mIsRunning = true;
        this.mRequestDeque = new LinkedBlockingDeque<>();
        this.mUploadThreadDeque = new LinkedBlockingDeque<>();
        // Only the application context is kept, so the manager does not hold on to an activity.
        this.mContext = context.getApplicationContext();
        this.mClient = client;
        this.mFileUploadUri = fileUploadUri;
        this.mClient.setOnReceiveListener(TAG, mReceiveProtocolListener);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop polls instead of blocking: when the deque is empty it sleeps 5 seconds,
                // so a queued reply can wait up to that long before its upload starts.
                while (FileUploadManager.this.mIsRunning) {
                    try {
                        if (FileUploadManager.this.mRequestDeque != null
                                && !FileUploadManager.this.mRequestDeque.isEmpty()) {
                            Log.e(TAG_DEBUG, "start down queue");

                            ProtocolUploadFileResponse response = FileUploadManager.this.mRequestDeque.poll();
                            doUpload(response);
                            Log.e(TAG_DEBUG, "over down queue");
                        } else {
                            try {
                                Thread.sleep(5 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from doUpload is logged and the loop carries on with the
                        // next reply.
                        String err = "not know err";
                        if (e != null && e.getMessage() != null && e.getStackTrace() != null) {
                            err = e.getMessage() + e.getStackTrace();
                        }
                        Log.e(TAG_DEBUG, "err:" + err);
                    }
                }
            }
        });
        this.mThread.start();
        // From here on getInstance returns this manager; before this line it returns null, since
        // the previous instance's close cleared it.
        mInstance = this;
    }

    /**
     * 获取单例
     */
    public static synchronized FileUploadManager getInstance() {
        return mInstance;
    }

    /**
     * 单个文件上传
     */
    public ProtocolNormalResponse sendFile(FileUploadInfo info) {
        // With a one-element array sendFiles always returns a one-element list, so this returns
        // the response for this file.
        FileUploadInfo[] infos = new FileUploadInfo[]{info};
        List<ProtocolNormalResponse> list = sendFiles(infos);
        return list != null && list.size() != 0 ? list.get(0) : null;
    }

    /**
     * 多个文件上传
     */
    public List<ProtocolNormalResponse> sendFiles(FileUploadInfo[] infos) {

        List<ProtocolNormalResponse> list = null;
        if (infos != null && infos.length != 0) {
            // Slots are counted by recorded paths: with a limit of 3 and three paths recorded, a
            // fourth file gets the waiting message and is parked in mFileUploadInfoMap under its
            // encoding.
            int maxUploadFileNum = Utils.getMaxFileNum(mContext);
            list = new ArrayList<>();
            for (FileUploadInfo info : infos) {
                ProtocolNormalResponse normalResponse;
                if (this.mUploadFileFullPath.size() < maxUploadFileNum) {
                    normalResponse = getSendFileResponse(info);

                    synchronized (mFileUploadInfoMap) {
                        // A file that gets a slot leaves the waiting map, whether or not it was
                        // parked there.
                        mFileUploadInfoMap.remove(info.getFileEncoding());
                    }
                    boolean recorded;
                    synchronized (mUploadFileFullPath) {
                        recorded = mUploadFileFullPath.containsKey(info.getFileEncoding());
                    }
                    // getSendFileResponse records the path on every return, so this holds after
                    // each call and addFile then sends one waiting file if any remain.
                    if (recorded) {
                        addFile();
                    }
                } else {
                    normalResponse = new ProtocolNormalResponse();
                    normalResponse.isDoSuf = false;
                    normalResponse.failedInfo = mContext.getString(R.string.waiting_for_upload);
                    synchronized (mFileUploadInfoMap) {
                        mFileUploadInfoMap.put(info.getFileEncoding(), info);
                    }
                }
                list.add(normalResponse);
            }
        }
        return list;
    }

    /**
     * 处理文件请求创建的应答
     */
    private ProtocolNormalResponse getSendFileResponse(FileUploadInfo info) {
        int maxPackageSize = Utils.getMaxPackageSize(mContext);
        String fileEncoding = info.getFileEncoding();
        String fullFileName = info.getFileFullPath();

        File file = new File(fullFileName);
        long fileSize = file.length();
        // Package count rounds up: a 10,000-byte file with a 4,096-byte package size gives 10000 /
        // 4096 = 2 with remainder 1,808, so 3 packages; an empty or missing file, whose
        // File.length is 0, gives 0.
        int count = (int) (fileSize / maxPackageSize);
        if (fileSize % maxPackageSize > 0) {
            //不可整除，则在原来的基础上加1
            count++;
        }
        ProtocolUploadFileRequest request = new ProtocolUploadFileRequest();
        request.businessType = info.getBusinessType().toInt();
        request.relationRecordGuid = info.getRelationRecordGuid();
        request.fileName = file.getName();
        request.fileSize = fileSize;
        request.fileType = info.getFileType().toInt();
        request.packageCount = count;
        request.packageSize = maxPackageSize;
        request.fileUniqueEncoding = fileEncoding;
        request.fileSavePathOnDevice = fullFileName;

        boolean haveFileId = false;
        // A file counts as a duplicate if a reply for its encoding is still queued or its path is
        // already recorded; holding mRequestDeque's monitor keeps this check from interleaving
        // with onReceive adding a reply.
        synchronized (mRequestDeque) {
            Iterator<ProtocolUploadFileResponse> itResponse = this.mRequestDeque.iterator();
            while (itResponse.hasNext()) {
                ProtocolUploadFileResponse response = itResponse.next();
                if (response.fileUniqueEncoding.equals(fileEncoding)) {
                    haveFileId = true;
                    break;
                }
            }
            if (mUploadFileFullPath.containsKey(fileEncoding)) {
                haveFileId = true;
            }
        }

        ProtocolNormalResponse normalResponse = new ProtocolNormalResponse();
        // A duplicate is refused without sending; otherwise the result of onSend picks the
        // message.
        if (haveFileId) {
            normalResponse.isDoSuf = false;
            normalResponse.failedInfo = mContext.getString(R.string.exchange_file_exist_same_name_file);
        } else {
            normalResponse.isDoSuf = mClient.onSend(request.toJson());
            if (normalResponse.isDoSuf) {
                normalResponse.failedInfo = mContext.getString(R.string.upload_file_prepare_uploading);
            } else {
                normalResponse.failedInfo = mContext.getString(R.string.upload_file_des_info_send_failed);
            }
        }

        // The path is recorded on every outcome, including refusal and a failed send, and
        // overwrites any earlier path for the same encoding; doUpload later finds it by the
        // encoding in the server's reply.
        synchronized (mUploadFileFullPath) {
            mUploadFileFullPath.put(fileEncoding, fullFileName);
            Log.e(TAG_DEBUG, "add file to mUploadFileFullPath:" + fullFileName);
        }
        return normalResponse;
    }

    /**
     * 获取是否正在上传
     */
    public boolean getIsUploading() {
        synchronized (mUploadFileFullPath) {
            // Files parked in mFileUploadInfoMap are not counted; only files with a recorded path
            // are.
            return mIsRunning && mUploadFileFullPath != null && !mUploadFileFullPath.isEmpty();
        }
    }

    /**
     * 供服务器应答文件上传请求时使用
     */
    private IReceiveProtocolListener mReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType protocolType, Object o) {
            // Other protocol types are ignored.
            if (protocolType == ProtocolType.UploadFileResponse) {
                ProtocolUploadFileResponse response = (ProtocolUploadFileResponse) o;
                if (response.isDoSuf) {//服务器应答允许执行文件上传操作
                    // A file the server already holds in full is reported complete at once and
                    // never queued; a partly uploaded one keeps the server's uploadedPackageIds,
                    // and a new one gets an empty array.
                    if (response.isAlreadyUploaded) {
                        if (response.isUploadComplete) {
                            //文件已经上传完成
                            if (mSingleFileListener != null) {
                                mSingleFileListener.uploadComplete(response.fileUniqueEncoding, response.fileName, true, "");
                            }
                            Log.e(TAG_DEBUG, "addFileFromCacheList :" + response.fileUniqueEncoding
                                    + response.isDoSuf + response.failedInfo + response.fileName + new Date().getTime());
                            addFileFromCacheList(response.fileUniqueEncoding);

                            Log.e(TAG_DEBUG, "server onReceive upload complete:" + response.fileName);
                            return;
                        }
                    } else {
                        response.uploadedPackageIds = new int[]{};
                    }
                    synchronized (mRequestDeque) {
                        mRequestDeque.add(response);
                    }
                    Log.e(TAG_DEBUG, "server onReceive upload file:" + response.fileName);
                } else {
                    //服务端收到 但是不允许执行文件传输操作
                    if (mFileUploadListener != null) {
                        // A refusal goes through mFileUploadListener so the file's slot is freed
                        // and a waiting file can be sent.
                        mFileUploadListener.uploadComplete(response.fileUniqueEncoding, response.fileName,
                                false, response.failedInfo);
                    }
                    Log.e(TAG_DEBUG, "server onReceive failed:" + response.fileName);
                }
            }
        }
    };


    /**
     * mHandler acts only on messages whose what equals this value.
     */
    private static final int TAG_TIME_OUT = 1020304;

    /**
     * Given to every SingleFileUpload; it moves the timeout message onto the main thread through
     * mHandler.
     */
    private ITimeOutHelper.ITimeOutCallBack mITimeOutCallBack = new ITimeOutHelper.ITimeOutCallBack() {
        @Override
        public void timeOut(Message msg) {
            if (msg != null) {
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Bound to the main looper, so timeout handling, including stop and sending the next waiting
     * file, runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_TIME_OUT:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String fileId = bundle.getString(SingleFileUpload.getTagFileId());
                        String fileName = bundle.getString(SingleFileUpload.getTagFileName());
                        String failedInfo = bundle.getString(SingleFileUpload.getTagFailedInfo());
                        // The timed-out file is reported as failed and its slot freed; only its own
                        // upload is stopped, other and waiting files go on.
                        if (mFileUploadListener != null) {
                            mFileUploadListener.uploadComplete(fileId, fileName, false, failedInfo);//结束上传文件
                        }
                        // mFileUploadListener has already run stop(fileId) through
                        // addFileFromCacheList; this call repeats the removal on structures
                        // already cleared of the file.
                        stop(fileId);
                        Log.e(TAG_DEBUG, "Uploading Time Out" + failedInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 当正在上传的文件上传或发送完成后，将与他相关的数据删除并添加新的数据进来
     */
    private synchronized void addFileFromCacheList(String fileId) {
        // Synchronized on the manager, so completions arriving from the worker and main threads
        // free slots one at a time.
        stop(fileId);
        Log.e(TAG_DEBUG, "addFileFromCacheList :stop" + fileId
                + new Date().getTime());
        addFile();
    }

    /**
     * 添加文件
     */
    private synchronized void addFile() {
        int size = mFileUploadInfoMap.size();
        if (size > 0) {
            FileUploadInfo[] infoArray = mFileUploadInfoMap.values().toArray(new FileUploadInfo[size]);
            // HashMap keeps no insertion order, so the last element of its values is not
            // necessarily the oldest waiting file; which one goes next is unspecified.
            FileUploadInfo info = infoArray[size - 1];
            Log.e(TAG_DEBUG, "addFileFromCacheList :add" + info.getFileEncoding()
                    + new Date().getTime());
            // sendFile goes back through sendFiles, which removes this entry from the waiting map
            // if a slot is free, or parks it again otherwise.
            sendFile(info);
        }
    }
}
