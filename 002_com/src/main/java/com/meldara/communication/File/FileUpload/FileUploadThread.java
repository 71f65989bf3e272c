/*
 * Uploads one list of file packages over its own client, sending them one at a time and moving on
 * only after each answer. The constructor opens the file for reading and starts a client whose
 * listener forwards package responses to a main-looper handler. run() sends the first package and
 * then sends a heartbeat every second until close(). The handler passes every response to the
 * caller's listener, advances the shared index under a lock and either sends the next package or
 * closes once the list is used up. Failures while reading, encoding or sending become failed
 * responses that take the same handler path, so the list still advances.
 */
package com.meldara.communication.File.FileUpload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meldara.communication.File.ConvertHelper;
import com.meldara.communication.R;
import com.meldara.communication.net.Client;
import com.meldara.communication.net.IClient;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.base.ProtocolUploadFilePackageResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

class FileUploadThread extends Thread {
    private static final String TAG = FileUploadThread.class.getSimpleName();
    private static final String TAG_DEBUG = "UploadFile";
    /**
     * Message code for package responses posted to the main-looper handler; it is the only code
     * the handler acts on.
     */
    private static final int TAG_RECEIVE = 1100;
    private static final String ENCODING = "utf-8";
    private IClient mWcfClient;
    private Context mContext;
    private URI mServerUri;
    private RandomAccessFile mFile = null;
    private List<FileUploadPackage> mFilePackages;
    private boolean mIsRunning = true;
    private String mFileName;
    private String mListenerTag;
    /**
     * Index into mFilePackages of the package awaiting a response; only the handler advances it,
     * and it does so under mLocker.
     */
    private int mCurrentIndex =0 ;
    private Handler mHandler;
    private String mFailedInfo;
    private IReceiveProtocolListener mIReceiveProtocolListener;
    /**
     * Zero-length array used only as the monitor that guards advancing the index and sending the
     * next package.
     */
    private byte[] mLocker = new byte[0];
    public FileUploadThread(Context context, String fileFullPath, URI serverUri, List<FileUploadPackage> filePackages, String listenerTag, IReceiveProtocolListener receiveProtocolListener){
        // Runs on the main looper, so responses from the client's listener and failed responses
        // are handled one at a time there, and each following package is read and sent from the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case TAG_RECEIVE:
                        ProtocolType pt = ProtocolType.fromInt(msg.arg1);
                        Object obj = msg.obj;
                        Log.e(TAG,"Hanlde message "+mFileName+pt );
                        if(mIReceiveProtocolListener!=null){
                            mIReceiveProtocolListener.onReceive(pt, obj);
                            Log.e(TAG,"send message "+mFileName+pt );
                        }
                        synchronized (mLocker){
                            try {
                                // Advances on failed responses as well as successful ones, so a
                                // failed package is not retried here; with three packages, the
                                // third response makes the index 3 and closes the worker.
                                mCurrentIndex++;
                                if(mCurrentIndex>= mFilePackages.size()){
                                    close();
                                }else{
                                    SendPackage(mCurrentIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                }
            }
        };
        mContext = context.getApplicationContext();
        mServerUri = serverUri;
        mFailedInfo = mContext.getString(R.string.upload_file_package_send_failed);
        mListenerTag = listenerTag;
        mIReceiveProtocolListener = receiveProtocolListener;
        mFilePackages = filePackages;
        try {
            mFileName =(new File(fileFullPath)).getName();
            // If opening fails, mFile stays null and no client is created, so run() reports each
            // package failed and sends no heartbeat.
            mFile = new RandomAccessFile(fileFullPath, "r");
            mWcfClient = getClient();
            // The client is started here, before run(), so the connection already exists when the
            // first package is sent.
            mWcfClient.start();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    private IReceiveProtocolListener mReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType type, Object o) {
            // Only package responses drive the upload; heartbeat replies are just logged.
            if(type == ProtocolType.UploadFilePackageResponse){
                Log.e(TAG,"Receive "+mFileName+type);
                HandReceiveProtocol(type, o);
            }else if(type== ProtocolType.UploadFileHeartbeat){
                Log.e(TAG,"Im alive:"+mFileName);
            }else{
                Log.e(TAG,"Receive error");
            }
        }
    };

    /**
     * Callers pass only package response objects, so the cast holds; the message carries the type
     * as its int form, which the handler turns back into a type with fromInt.
     */
    private void HandReceiveProtocol(ProtocolType type, Object o) {
        ProtocolUploadFilePackageResponse upss = (ProtocolUploadFilePackageResponse)o;
        Log.e(TAG,"Receive "+mFileName+"___package index " +upss.packageIndex);
        Message msg = new Message();
        msg.what = TAG_RECEIVE;
        msg.arg1 = type.toInt();
        msg.obj = o;
        mHandler.sendMessage(msg);
    }

    /**
     * Builds a response marked unsuccessful for this package, with the localized send-failed text,
     * and posts it through the same path as a server reply, so the caller counts it and the next
     * package is sent.
     */
    private void postSendFailed(FileUploadPackage fup) {
        ProtocolUploadFilePackageResponse pufp = new ProtocolUploadFilePackageResponse();
        pufp.fileGuid = fup.getFileId();
        pufp.packageIndex = fup.getPackageIndex();
        pufp.isDoSuf = false;
        pufp.failedInfo = mFailedInfo;
        HandReceiveProtocol(ProtocolType.UploadFilePackageResponse, pufp);
    }

    private IClient getClient(){
        IClient client = new Client(mServerUri, mContext,"");
        client.setOnReceiveListener(mListenerTag, mReceiveProtocolListener);
        return client;
    }

    /**
     * Synchronized so calls from the handler and from the owner run one after the other. Clearing
     * mIsRunning ends the heartbeat loop and stops SendPackage from posting more failures, and
     * interrupt wakes run() from its sleep. Repeated calls find both fields null and do nothing
     * further except the gc request.
     */
    public synchronized void close() {
        mIsRunning =false;
        if(mWcfClient!=null&&!mWcfClient.isClosed()) {
            mWcfClient.close();
            mWcfClient.removeReceiveListener(mListenerTag);
        }
        mWcfClient = null;
        if(mFile != null){
            try {
                mFile.close();
                interrupt();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFile = null;
        }
        System.gc();
    }
    @Override
    public void run() {
        // With no packages, the worker ends without sending a package or a heartbeat.
        if(mFilePackages == null|| mFilePackages.size() ==0){
            close();
            return;
        }
        // Only the first package is sent here. Later ones are sent from the handler as responses
        // arrive. Without an open file each package is reported failed in turn.
        SendPackage(0);
        // The loop also ends when close() sets the client to null; the interrupt from close()
        // surfaces as an exception from sleep, which is swallowed so the loop condition is checked
        // again.
        while (mIsRunning && mWcfClient != null){
            try {
                sleep(1000);
                SendHeartbeat();
            } catch (Exception e) {
            }
        }
    }

    private void SendHeartbeat() {
        byte[] heartbeat = ConvertHelper.int2BytesReverse(ProtocolType.UploadFileHeartbeat.toInt());
        mWcfClient.onSend(heartbeat);
    }
    /**
     * Reads the package bytes at the package offset and sends a request framed as type (4),
     * package index (4), file id length (4), UTF-8 file id, offset (8), package size (4), then the
     * data. Returns the client's send result; read, encoding and send errors post a failed
     * response instead.
     */
    private boolean SendPackage(int index){
        FileUploadPackage fup = mFilePackages.get(index);
        int packageSize = fup.getPackageSize();
        long offset = fup.getOffset();
        byte []buffer = new byte[packageSize];
        if (mFile == null) {
            // A worker whose file never opened reports each package failed; one already closed
            // sends nothing more.
            if (mIsRunning) {
                postSendFailed(fup);
            }
            return false;
        }
        try {
            mFile.seek(0);
            mFile.seek(offset);
            mFile.read(buffer, 0, packageSize);
        } catch (IOException e) {
            e.printStackTrace();
            postSendFailed(fup);
            return false;
        }
        // Fixed fields plus data; with the type and offset added below, a 36-byte id and a
        // 1024-byte package give 36 + 1036 + 12 = 1084 bytes.
        int packageInfoLength = 4/* int      PackageIndex*/
                + 4  /*int      FileIdLength*/
                + 4/*          packageSize*/
                + packageSize;/*buffer*/
        byte[] fildIdBytes;
        try {
            fildIdBytes = fup.getFileId().getBytes(FileUploadThread.ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            postSendFailed(fup);
            return false;
        }
        byte[] bytes = new byte[fildIdBytes.length + packageInfoLength + 8/* long offset*/+4 /*int type*/];
        byte[] type =ConvertHelper.int2BytesReverse(ProtocolType.UploadFilePackageRequest.toInt());
        System.arraycopy(type, 0 ,bytes, 0, type.length);
        byte[] packageIndex = ConvertHelper.int2BytesReverse(fup.getPackageIndex());
        System.arraycopy(packageIndex, 0 , bytes, 4, packageIndex.length);
        // Running write position, starting after the type and package index; it advances by 4, by
        // the id length, by 8 and by 4, which assumes the converters return 4-byte and 8-byte
        // arrays.
        int idLenth = 8;
        byte[] idLength = ConvertHelper.int2BytesReverse(fildIdBytes.length);
        System.arraycopy(idLength, 0 , bytes, idLenth, idLength.length);
        idLenth += 4;
        System.arraycopy(fildIdBytes,0,bytes, idLenth, fildIdBytes.length);
        idLenth += fildIdBytes.length;
        byte[] offsetBytes = ConvertHelper.long2BytesReverse(offset);
        System.arraycopy(offsetBytes, 0, bytes, idLenth, offsetBytes.length);
        idLenth += 8;
        byte[] packageSizeBytes = ConvertHelper.int2BytesReverse(packageSize);
        System.arraycopy(packageSizeBytes, 0, bytes, idLenth, packageSizeBytes.length);
        idLenth += 4;
        System.arraycopy(buffer, 0, bytes, idLenth, buffer.length);
        boolean result = false;
        Log.e(TAG_DEBUG,"Uploading "+mFileName+ " Package:" + fup.getPackageIndex());
        try {
            // A false result from the client is only returned; no failed response is posted for
            // it.
            result = mWcfClient.onSend(bytes);
            Log.e(TAG_DEBUG,"Uploading "+mFileName+ " Package:" + fup.getPackageIndex()+"_"+result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG_DEBUG,"Uploaded Error");
            postSendFailed(fup);
            result = false;
        }
        return result;
    }
}
