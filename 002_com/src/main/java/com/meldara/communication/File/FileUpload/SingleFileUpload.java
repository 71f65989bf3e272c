/*
 * Uploads one file whose package layout came from a server response, splitting the packages still
 * missing across several FileUploadThread workers. start() reports initial progress, checks the
 * file and the info, builds the package lists, starts one worker per list and arms a timeout
 * timer. Each worker's responses reach onReceiveProtocol, which counts successes and failures
 * under a one-permit semaphore, resets the timer and reports either progress or, once every needed
 * package has answered, completion followed by stop(). stop() cancels the timer, shuts the pool
 * and closes all workers, and clearing the semaphore makes later responses be ignored.
 */
package com.meldara.communication.File.FileUpload;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.meldara.communication.File.IUploadSingleFileProgressListener;
import com.meldara.communication.File.Utils;
import com.meldara.communication.ITimeOutHelper;
import com.meldara.communication.R;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.base.ProtocolUploadFilePackageResponse;
import com.meldara.communication.protocol.base.ProtocolUploadFileResponse;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

class SingleFileUpload {
    private static final String TAG = SingleFileUpload.class.getSimpleName();
    private static final String TAG_DEBUG = "UploadFile";
    private ProtocolUploadFileResponse mFileUploadInfo;
    private Context mContext;
    private URI mServerUri;
    /**
     * Number of packages this run must send, set by getFilePackages; the upload is complete when
     * successes plus failures equal it.
     */
    private int mNeedUploadPackageNum = 0;
    /**
     * Sum of the sizes of the packages still to send, computed in getNeedUploadPackages.
     */
    private long mNeedUploadSize = 0;
    private long mFileSize =0 ;
    private int mUploadPackageSufNum = 0;
    private int mUploadPackageFailedNum = 0;
    private String mFileFullPath;
    private IUploadSingleFileProgressListener mFileUploadListener;
    private ExecutorService mThreadPool;
    private String mUploadFailedInfo ="";
    /**
     * Has one permit, so it acts as a lock around the counters; stop() sets it to null to mark the
     * upload finished.
     */
    private Semaphore mThreadSignal = null;
    private List<FileUploadThread> mFileUploadThreadList = new ArrayList<FileUploadThread>();
    private ITimeOutHelper mITimeOutHelper;
    private ITimeOutHelper.ITimeOutCallBack mITimeOutCallBack;
    /**
     * Message code carried by the timeout message handed to the timer.
     */
    private static final int TAG_TIME_OUT = 1020304;
    public SingleFileUpload(Context context, String fileFullPath, ProtocolUploadFileResponse info, URI serverUri, IUploadSingleFileProgressListener listener, ITimeOutHelper.ITimeOutCallBack timeOutCallBcak){
        mContext = context.getApplicationContext();
        mFileFullPath = fileFullPath;
        mServerUri = serverUri;
        mFileUploadListener = listener;
        mITimeOutCallBack = timeOutCallBcak;
        File temp = new File(mFileFullPath);
        mFileSize = temp.length();
        mFileUploadInfo = info;
        mThreadPool = Executors.newFixedThreadPool(Utils.getMaxThread(mContext));
        mThreadSignal = new Semaphore(1);
        mITimeOutHelper = new ITimeOutHelper();
    }

    public ProtocolNormalResponse start(){
        if(mFileUploadListener!=null){
            // Initial progress counts only packages the server already holds; with 3 of 10
            // uploaded and 1024-byte packages, percent is 30 and the size passed is 3072 bytes.
            int percent = 0;
            long needUploadSize =0;
            int uploadedNum = (mFileUploadInfo.uploadedPackageIds==null?0:mFileUploadInfo.uploadedPackageIds.length);
            needUploadSize +=((long)uploadedNum*mFileUploadInfo.packageSize);
            percent = (int)((uploadedNum*1.0/mFileUploadInfo.packageCount)*100);
            mFileUploadListener.start(mFileUploadInfo.fileUniqueEncoding, mFileUploadInfo.fileName, percent, needUploadSize);
        }
        Log.e(TAG_DEBUG,"SendFile_"+mFileFullPath + "__Packge:" +mFileUploadInfo.fileName);
        ProtocolNormalResponse sufResponss = new ProtocolNormalResponse();
        sufResponss.isDoSuf = false;
        // Single-pass loop, so break can skip straight to the return with isDoSuf still false.
        do {
            if (!(new File(mFileFullPath)).exists())
                sufResponss.failedInfo = mContext.getString(R.string.upload_file_file_not_found);
            else if (mFileUploadInfo != null && mFileUploadInfo.fileUniqueEncoding != null && mFileUploadInfo.packageCount > 0 && mFileUploadInfo.packageSize > 0) {
                List<FileUploadPackage>[] pks = getFilePackages();
                // Also reached when every package is already uploaded, because getFilePackages
                // then returns null.
                if (pks == null || pks.length == 0) {
                    sufResponss.failedInfo = mContext.getString(R.string.exchange_file_get_upload_packages_err);
                    break;
                }
                sendFilePackages(pks);
                sufResponss.isDoSuf = true;

                // The timer receives the file id, the name and a formatted timeout text in the
                // bundle, under the keys from the static tag getters, for the timeout callback to
                // use; each package response resets the timer.
                Message msg = new Message();
                msg.what = TAG_TIME_OUT;
                Bundle data = new Bundle();
                data.putString(SingleFileUpload.getTagFileId(), mFileUploadInfo.fileUniqueEncoding);
                data.putString(SingleFileUpload.getTagFileName(), mFileUploadInfo.fileName);
                data.putString(SingleFileUpload.getTagFailedInfo(), String.format(mContext.getString(R.string.upload_file_xxx_time_out), mFileUploadInfo.fileName));
                msg.setData(data);
                if(mITimeOutHelper!=null)
                    mITimeOutHelper.startTimer(mITimeOutCallBack, msg, 30);
            } else {
                sufResponss.failedInfo = mContext.getString(R.string.exchange_file_file_package_info_err);
            }
        }while (false);
        return sufResponss;
    }

    /**
     * Called on completion and callable by the owner; later responses are dropped because
     * onReceiveProtocol checks the semaphore, and each worker's close() ends its heartbeat loop
     * and closes its client.
     */
    public void stop(){
        if(mITimeOutHelper!=null)
            mITimeOutHelper.stopTimer();
        mITimeOutHelper =null;
        if(mThreadPool!=null)
            mThreadPool.shutdownNow();
        try {
            for(FileUploadThread t:mFileUploadThreadList){
                t.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mThreadSignal = null;
        mThreadPool = null;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getNeedUploadSize() {
        return mNeedUploadSize;
    }

    /**
     * Bundle keys for the timeout message built in start().
     */
    public static String getTagFileId(){
        return "Tag_File_Id";
    }
    public static String getTagFileName(){
        return "Tag_File_name";
    }
    public static String getTagFailedInfo(){
        return "Tag_Failed_Info";
    }
    /**
     * Each worker gets its own listener tag, built from the path plus the formatted current time,
     * which it uses to register and remove its client listener; workers are started as plain
     * threads.
     */
    private void sendFilePackages( List<FileUploadPackage>[] packages) {
        for (int i = 0; i < packages.length; i++) {
            final String tagInfo = mFileFullPath +Utils.mSimpleDateFormat.format(new Date());
            FileUploadThread fileUploadThread = new FileUploadThread(mContext, mFileFullPath, mServerUri, packages[i], tagInfo, new IReceiveProtocolListener() {
                @Override
                public void onReceive(ProtocolType protocolType, Object o) {
                    Log.e(TAG_DEBUG,tagInfo+ ":" +protocolType+o.toString());
                    onReceiveProtocol(protocolType, o);
                }
            });
            mFileUploadThreadList.add(fileUploadThread);
            fileUploadThread.start();
        }
    }

    private void onReceiveProtocol(ProtocolType protocolType, Object o) {
        // Read once into a local, so a concurrent stop() setting the field to null cannot break
        // the acquire and release below.
        Semaphore threadSignal = mThreadSignal;
        if(protocolType == ProtocolType.UploadFilePackageResponse && threadSignal!=null){
            if(mITimeOutHelper!=null)
                mITimeOutHelper.resetCurrentTime();
            ProtocolUploadFilePackageResponse puse = (ProtocolUploadFilePackageResponse) o;
            int finishSizeTmp = 0;
            int totolSizeTmp = 0;
            boolean isDoSuf = false;
            try {
                threadSignal.acquire();
                if(puse.isDoSuf)
                    mUploadPackageSufNum++;
                else{
                    mUploadPackageFailedNum++;
                    mUploadFailedInfo = puse.failedInfo;
                }
                finishSizeTmp = mUploadPackageFailedNum+mUploadPackageSufNum;
                totolSizeTmp = mNeedUploadPackageNum;
                // The file counts as uploaded only if no package failed; the failed info kept is
                // the last one received.
                isDoSuf = mUploadPackageFailedNum>0?false:true;
                threadSignal.release();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Failed packages count toward completion too, so completion fires once the workers
            // have answered for every one of their packages.
            if(finishSizeTmp==totolSizeTmp){
                Log.e(TAG_DEBUG,"Uploading Complete11"+mFileUploadInfo.fileName);
                if(mFileUploadListener!=null)
                    mFileUploadListener.uploadComplete(mFileUploadInfo.fileUniqueEncoding, mFileUploadInfo.fileName,isDoSuf, mUploadFailedInfo);
                stop();
                Log.e(TAG_DEBUG,"Uploading Complete"+mFileUploadInfo.fileName);
            }else if(mFileUploadListener!=null){
                // Counts packages held before this run plus those answered now; with 10 packages,
                // 3 already held and 2 answered, it is 10 - 7 + 2 = 5, so percent is 50.
                int uploadedPackage = mFileUploadInfo.packageCount - totolSizeTmp+finishSizeTmp;
                long uploadedSize =((long)uploadedPackage*mFileUploadInfo.packageSize);
                int percent = (int)((uploadedPackage*1.0/mFileUploadInfo.packageCount)*100);
                mFileUploadListener.uploadProgress(mFileUploadInfo.fileUniqueEncoding, mFileUploadInfo.fileName, mNeedUploadSize, mFileUploadInfo.packageSize, mNeedUploadPackageNum, finishSizeTmp, percent, uploadedSize);
                Log.e(TAG_DEBUG,"Uploading "+mFileUploadInfo.fileName +" Percent:" +percent+"%");
            }
        }
    }

    /**
     * Deals packages round-robin, so package j goes to list j % maxThread. With 7 packages and 3
     * threads the lists hold positions 0,3,6, then 1,4, then 2,5. Capping the list count at the
     * package count keeps every list non-empty; when no package is needed the result is null.
     */
    private List<FileUploadPackage>[] getFilePackages() {
        List<FileUploadPackage>[] result = null;
        mNeedUploadPackageNum = 0;
        mNeedUploadSize =0;
        List<FileUploadPackage> fileUploadPackages = getNeedUploadPackages();
        if (fileUploadPackages != null && fileUploadPackages.size() != 0) {
            mNeedUploadPackageNum = fileUploadPackages.size();
            int maxThread = Utils.getMaxThread(mContext);
            if(mNeedUploadPackageNum < maxThread )
                maxThread = mNeedUploadPackageNum;
            result = new List[maxThread];
            for(int i =0; i<maxThread; i++){
                result[i] = new ArrayList<>();
                for(int j =0; j<mNeedUploadPackageNum; j++){
                    if((j%maxThread)==i){
                        result[i].add(fileUploadPackages.get(j));
                    }
                }
            }
        }
        return result;
    }

    private List<FileUploadPackage> getNeedUploadPackages(){
        List<FileUploadPackage> res = new ArrayList<>();
        List<Integer> uploadPackageIds = new ArrayList<>();
        if(mFileUploadInfo.uploadedPackageIds!=null&&mFileUploadInfo.uploadedPackageIds.length>0){
            for(int i:mFileUploadInfo.uploadedPackageIds)
                uploadPackageIds.add(i);
        }
        // The final package holds the remainder after the full packages, or a full package when
        // the size divides evenly: a 2500-byte file with 1024-byte packages gives 452, and a
        // 2048-byte file gives 1024.
        int lastPackageSize = (int)((mFileSize - 1) % mFileUploadInfo.packageSize) + 1;
        mNeedUploadSize = 0;
        for(int i =0; i<mFileUploadInfo.packageCount; i++){
            // Package ids are 1-based while offsets use the 0-based i, so package 1 starts at byte
            // 0.
            if(!uploadPackageIds.contains(i+1)){
                FileUploadPackage fileUploadPackage = new FileUploadPackage();
                fileUploadPackage.setFileId(mFileUploadInfo.fileUniqueEncoding);
                fileUploadPackage.setOffset(((long)i * mFileUploadInfo.packageSize));
                fileUploadPackage.setPackageIndex(i + 1);
                if (i == mFileUploadInfo.packageCount - 1){
                    fileUploadPackage.setPackageSize(lastPackageSize);
                    mNeedUploadSize += lastPackageSize;
                }else{
                    fileUploadPackage.setPackageSize(mFileUploadInfo.packageSize);
                    mNeedUploadSize += mFileUploadInfo.packageSize;
                }
                res.add(fileUploadPackage);
            }
        }
        return res;
    }

    /**
     * Null only when no upload info was given.
     */
    public String getFileId(){
        return mFileUploadInfo!=null?mFileUploadInfo.fileUniqueEncoding:null;
    }
}
