package com.garsatro.utils.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 下载辅助类
 * @version BaseUIDownloader.java
 */
public abstract class BaseUIDownloader {
    // 每次读取的字节
    private static final int BYTE_SZIE = 128;
    // 监听器回调
    private OnDownLoadListener mListener;
    // 消息句柄，主线程初始化
    private Handler mHandler;
    // 显示下载进度的间隔
    private static final int PROGRESS_INTERVAL = 5;
    // 是否已卸载该句柄
    private boolean isShutdown;
    // 下载结果
    private static final int MESSAGE_POST_RESULT = 0x00;
    // 下载异常
    private static final int MESSAGE_POST_ERROR = 0x01;
    // 下载进度
    private static final int MESSAGE_POST_PROGRESS = 0x02;
    
    /**
     * 下载进度监听
     * @version BaseUIDownloader.java
     */
    public interface OnDownLoadListener {
        /**
         * 下载完成回调
         * 
         * @param data 得到的字节流
         * @param params 传递的参数
         */
        void onDownloadFinish(Object data, String uri, int id, Object... params) throws Exception;
        
        /**
         * 下载异常回调
         * 
         * @param e 下载异常捕捉
         * @param params 传递的参数
         */
        void onDownloadException(Exception e, String uri, int id, Object... params);
        
        /**
         * 下载进度回调
         * 
         * @param progress 已下载的字节数
         * @param params 传递的参数
         */
        void onDownloadProgress(int progress, String uri, int id, Object... params);
    }
    
    /**
     * 获取下载文件大小的任务类
     */
    private class SizeTask extends AsyncTask<Object, Object, Integer> {
        
        /**
         * Fetches the file size off the main thread, then splits the download across mNum
         * DownloadTasks.
         */
        public SizeTask(int num, Object... params) {
            this.mParams = params;
            this.mNum = num;
        }
        
        // 外部传递的参数
        private Object[] mParams;
        // 下载的URI地址
        private String mURI;
        // 下载的线程个数
        private int mNum;
        // Set when the size lookup throws; onPostExecute posts it as an error.
        private Exception mException;
        
        @Override
        protected Integer doInBackground(Object... params) {
            if (!U.notNull(mListener))
                return 0;
            // 得到下载的URI地址
            mURI = getDownloadURI(mParams);
            // 得到下载文件大小
            int size = 0;
            try {
                // A failed size lookup is logged, left at 0 and posted by onPostExecute as an
                // error. The int cast keeps only the low 32 bits of the long.
                size = (int) getDownloadFileSize(mURI, mParams);
            }
            catch (Exception e) {
                L.e(e);
                mException = e;
            }
            return size;
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            if (U.notNull(mException) && !isShutdown) {
                Download error = new Download();
                error.params = mParams;
                error.uri = mURI;
                error.exception = mException;
                Message message = mHandler.obtainMessage();
                message.what = MESSAGE_POST_ERROR;
                message.obj = error;
                message.sendToTarget();
            }
            if (result <= 0 || isShutdown)
                return;
            
            Download download = new Download();
            download.params = mParams;
            // Ceiling division: 10 bytes over 3 threads gives a length of 4 per thread.
            download.length = result % mNum == 0 ? result / mNum : result / mNum + 1;
            download.uri = mURI;
            download.start = download.length * mNum;
            download.block = 0;
            download.size = result;
            
            // 每个线程使用独立的下载参数
            for (int i = 0; i < mNum; i++) {
                // Each thread gets its own shallow copy, so id and block are not shared. params
                // still points to the same array.
                Download d = download.clone();
                if (U.notNull(d)) {
                    d.id = i;
                    d.start = download.length * i;
                    new DownloadTask(d).execute();
                }
            }
        }
    }
    
    /**
     * 下载网络连接任务类
     */
    private class DownloadTask extends AsyncTask<Object, Integer, Download> {
        // 下载连接任务
        private Download mTask;
        
        public DownloadTask(Download downloadTask) {
            this.mTask = downloadTask;
        }
        
        @Override
        protected Download doInBackground(Object... params) {
            if (!U.notNull(mListener))
                return null;
            // Snapshot taken before reading, so result keeps block at its starting value while
            // mTask.block advances.
            Download result = mTask.clone();
            try {
                // 获取输入流响应
                InputStream response = getDownloadResponse(mTask.uri, mTask.id, mTask.start, mTask.params);
                if (U.notNull(response)) {
                    try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] buff = new byte[BYTE_SZIE];
                    // Progress fires when block enters a new fifth of the total. For size 1000 the
                    // interval is 200, and callbacks come near 200, 400, 600 and 800 bytes. A size
                    // below 5 uses an interval of 1.
                    long interval = Math.max(1, mTask.size / PROGRESS_INTERVAL);
                    int progress = 0;
                    // 读取到的字节数
                    int rc = 0;
                    // 已下载全部数据
                    int remain = mTask.length - mTask.block;
                    // 小数组的读取
                    while (mTask.block < remain && (rc = response.read(buff, 0, buff.length)) > 0) {
                        os.write(buff, 0, rc);
                        mTask.block += rc;
                        // 获取当前进度区间
                        int p = (int) (mTask.block / interval);
                        if (p != progress) {
                            // 进度回调
                            publishProgress(mTask.block);
                            progress++;
                        }
                    }
                    buff = os.toByteArray();
                    os.close();
                    
                    // 下载完成，回调通知
                    result.data = onDownloadByte(buff, mTask.uri, mTask.id, mTask.size, mTask.length, mTask.block, mTask.params);
                    }
                    finally {
                        response.close();
                    }
                }
            }
            catch (Exception e) {
                // 网络连接下载异常
                L.e(e);
                // The exception travels in the result so onPostExecute posts MESSAGE_POST_ERROR
                // instead of a result.
                if (U.notNull(result))
                    result.exception = e;
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(Download result) {
            // A null result, returned when no listener was set, posts nothing.
            if (!U.notNull(mHandler) || !U.notNull(result))
                return;
            // 发送消息到主线程
            Message message = mHandler.obtainMessage();
            message.obj = result;
            if (U.isNull(result.exception))
                message.what = MESSAGE_POST_RESULT;
            else
                message.what = MESSAGE_POST_ERROR;
            message.sendToTarget();
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            if (!U.notNull(mHandler))
                return;
            // 更新当前进度
            Download result = mTask.clone();
            if (U.notNull(result)) {
                // Progress rides in data as an Integer. DownloadHandler unboxes it for
                // MESSAGE_POST_PROGRESS.
                result.data = values[0];
                // 发送消息到主线程
                Message message = mHandler.obtainMessage();
                message.what = MESSAGE_POST_PROGRESS;
                message.obj = result;
                message.sendToTarget();
            }
        }
    }
    
    // 下载过程参数
    private class Download implements Cloneable {
        Object[] params;
        Object data;
        int start;
        int size;
        int block;
        int length;
        String uri;
        int id;
        Exception exception;
        
        @Override
        protected Download clone() {
            // Download implements Cloneable, so super.clone() does not throw here. Callers still
            // check for null.
            Download o = null;
            try {
                o = (Download) super.clone();
            }
            catch (CloneNotSupportedException e) {
                L.e(e);
            }
            return o;
        }
    }
    
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // shutdown() only blocks delivery here and in SizeTask.onPostExecute. Tasks already
            // running keep downloading.
            if (isShutdown)
                return;
            // 得到下载结果
            Download result = (Download) message.obj;
            if (!U.notNull(mListener) || !U.notNull(result)) {
                return;
            }
            switch (message.what) {
            // 回调完成
                case MESSAGE_POST_RESULT:
                    try {
                        mListener.onDownloadFinish(result.data, result.uri, result.id, result.params);
                    }
                    catch (Exception e) {
                        // An exception thrown by onDownloadFinish is passed to onDownloadException
                        // with the same uri and id.
                        mListener.onDownloadException(e, result.uri, result.id, result.params);
                    }
                    break;
                
                // 回调异常
                case MESSAGE_POST_ERROR:
                    mListener.onDownloadException(result.exception, result.uri, result.id, result.params);
                    break;
                
                // 回调进度
                case MESSAGE_POST_PROGRESS:
                    int data = (Integer) result.data;
                    mListener.onDownloadProgress(data, result.uri, result.id, result.params);
                    break;
            }
        }
    }
    
    /**
     * 外部类需要实现接口 ：获取服务器上所下载文件的大小
     * 
     * @param uri 下载文件uri地址
     * @param params 传递参数
     * @return 返回文件大小
     */
    public abstract long getDownloadFileSize(String uri, Object... params) throws Exception;
    
    /**
     * 外部类需要实现接口 ：获得下载文件的URI地址
     * 
     * @param params 传递参数
     * @return 获取的URI地址
     */
    public abstract String getDownloadURI(Object... params);
    
    /**
     * 外部类需要实现接口 ：获得下载文件的输入流响应
     * 
     * @param uri 服务器端下载该文件的地址
     * @param params 传递参数
     * @param id 多线程时具体的线程编号
     * @param start 所在缓存文件偏移量
     * @return 获取的输入流
     */
    public abstract InputStream getDownloadResponse(String uri, int id, int start, Object... params) throws Exception;
    
    /**
     * 外部类需要实现接口 ：处理下载到完整文件的字节流
     * 
     * @param data 下载后返回的字节数组
     * @param uri 要下载文件的地址
     * @param size 文件的总大小
     * @param length 该线程至完成文件的大小
     * @param block 该线程总共下载的大小
     * @param params 传递参数
     * @return 返回的处理结果
     */
    public abstract Object onDownloadByte(byte[] data, String uri, int id, long size, int length, int block, Object... params) throws Exception;
    
    /**
     * 创建主线程句柄，构造函数，初始化成员变量
     */
    public BaseUIDownloader() {
        // Handler() binds to the Looper of the constructing thread. This object must be created on
        // a thread with a Looper, and every listener callback runs on that thread.
        mHandler = new DownloadHandler();
        isShutdown = false;
    }
    
    protected OnDownLoadListener getListener() {
        return mListener;
    }
    
    /**
     * 设置回调监听器
     */
    public void setListener(OnDownLoadListener listener) {
        mListener = listener;
    }
    
    /**
     * 开启下载线程
     * @param thread 下载的线程个数
     * @param params 传递的任意个参数
     * @see {@link #getDownloadURI(Object...)}
     * @see {@link #getDownloadResponse(String, int, int, Object...)}
     * @see {@link #getDownloadFileSize(String, Object...)}
     * @see {@link #onDownloadByte(byte[], String, int, long, int, int, Object...)} 
     */
    public void download(int thread, Object... params) {
        // A thread count below 1 is rejected, which also keeps the divisions by mNum in SizeTask
        // from hitting zero.
        if (!U.notNull(mListener) || thread < 1) return;
        new SizeTask(thread, params).execute();
    }
    
    /**
     * 结束下载线程
     */
    public void shutdown() {
        isShutdown = true;
    }
}
