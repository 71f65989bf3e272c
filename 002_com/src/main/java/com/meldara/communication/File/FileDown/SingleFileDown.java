/*
 * Downloads one file in fixed-size packages. It skips the packages already recorded as downloaded
 * and deals the rest round-robin to tasks on a fixed thread pool, each writing into a temporary
 * file. Every task reports to one shared package listener, which counts successes and failures
 * under a one-permit semaphore and forwards a percentage to the file listener. When every package
 * has reported and none failed, the listener renames the temporary file to the file id plus a type
 * suffix, then reports completion. The constructor must run first, because it creates the
 * temporary file, the pool and the semaphore; start() plans and submits the work, and stop() shuts
 * the pool down.
 */
package com.meldara.communication.File.FileDown;

import android.content.Context;
import android.util.Log;

import com.meldara.communication.File.FileType;
import com.meldara.communication.File.IReceiveFileListener;
import com.meldara.communication.File.IReceiveFilePackageListener;
import com.meldara.communication.File.ResourcesUtils;
import com.meldara.communication.File.Utils;
import com.meldara.communication.R;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 单个文件下载
 */
class SingleFileDown {
    private static final String TAG_DEBUG = "UploadFile";
    private static final String TAG = SingleFileDown.class.getSimpleName();
    private Context mContext;
    private URI mServerUri;
    private ExecutorService mThreadPool;
    private String mTempFileFullSavePath;

    private FileDownInfo mDownFile;//文件信息
    private IReceiveFileListener mFileReceiveListener;//定义接收器

    /**
     * Number of packages this run must fetch, set by getFilePackages; progress and completion both
     * compare the finished count against it.
     */
    private int mNeedDownPackageNum = 0;
    /**
     * Success and failure counters are changed only while mThreadSignal is held, because package
     * callbacks arrive from several pool threads.
     */
    private int mDownSufNum = 0;
    private int mDownFailedNum = 0;
    /**
     * Keeps the message of the latest failed package, which is handed to downloadComplete at the
     * end.
     */
    private String mDownFailedInfo = "";
    /**
     * Used as a lock with a single permit; stop() sets it to null, after which incoming package
     * callbacks are ignored.
     */
    private java.util.concurrent.Semaphore mThreadSignal = null;
    /**
     * One instance is shared by every FileDownThread task submitted in downFilePackage; each call
     * accounts for one finished package.
     */
    private IReceiveFilePackageListener mReceiveFilePackageListener = new IReceiveFilePackageListener() {
        @Override
        public void downPackageProgress(int downFilePackageThreadId, long downSize, boolean isSuccess, String failedInfo) {
            if (mThreadSignal != null) {
                boolean needCallBack = false;
                int percent = 0;
                int completeNum = 0;
                int allNum = 0;

                Log.e(TAG_DEBUG, mDownFile.fileName + "_package:" + downFilePackageThreadId);
                try {
                    mThreadSignal.acquire();
                    if (isSuccess) {
                        mDownSufNum++;
                    } else {
                        mDownFailedNum++;
                        mDownFailedInfo = failedInfo;
                    }

                    // The counters are copied while the permit is held, so the decisions below see
                    // one consistent set of values without keeping the lock during listener calls
                    // and renaming.
                    completeNum = mDownSufNum + mDownFailedNum;
                    allNum = mNeedDownPackageNum;
                    // A single failed package marks the whole file as failed.
                    needCallBack = (mDownFailedNum <= 0);
                    mThreadSignal.release();
                } catch (Exception e) {
                    Log.e(TAG_DEBUG, String.valueOf(e.getMessage()));
                    return;
                }

                if (completeNum < allNum) {
                    // Example: 4 packages with 1 reported gives 1.0 * 1 / 4 * 100 = 25; the int
                    // cast truncates any fraction.
                    percent = (int) (1.0 * completeNum / allNum * 100);
                    if (mFileReceiveListener != null) {
                        mFileReceiveListener.downloadProgress(mDownFile.fileId, percent);
                    }
                    Log.e(TAG_DEBUG, mDownFile.fileName + "_percent:" + percent + "%");
                } else {
                    // Reached once successes plus failures reach the package count; the temporary
                    // path is reported unless a rename below succeeds.
                    String fileSavePath = mTempFileFullSavePath;
                    if (needCallBack) {
                        // 修改文件名
                        File oldFile = new File(mTempFileFullSavePath);
                        // The suffix is the string resource whose name equals the FileType enum
                        // name, so the final file is fileId plus that suffix, in the temporary
                        // file's directory.
                        String suffixName = FileType.fromInt(mDownFile.fileType).name();
                        int suffixId = ResourcesUtils.getStringId(mContext, suffixName);
                        String suffix = mContext.getString(suffixId);
                        File newFile = new File(oldFile.getParentFile().getAbsoluteFile(), mDownFile.fileId + suffix);
                        // If renameTo returns false, the temporary path is reported while the
                        // success flag stays true.
                        if (oldFile.renameTo(newFile)) {
                            fileSavePath = newFile.getAbsolutePath();
                        }
                    }

                    if (mFileReceiveListener != null) {
                        mFileReceiveListener.downloadComplete(mDownFile.fileId, fileSavePath, needCallBack, mDownFailedInfo);
                        Log.e(TAG_DEBUG, mDownFile.fileName + (needCallBack ? "suf" : "failed"));
                    }
                }


            }
        }
    };

    /**
     * An existing temporary file is reused rather than recreated, and an IOException is thrown if
     * it cannot be created. The pool size comes from the same Utils.getMaxThread value that caps
     * the number of package lists.
     */
    public SingleFileDown(Context context, String saveTempDir, FileDownInfo file, URI serverUri, IReceiveFileListener listener) throws IOException {
        mContext = context;
        mServerUri = serverUri;

        mFileReceiveListener = listener;

        mDownFile = FileDownBufferManager.getBuffer(mContext, file);
        File creatTmpFile = new File(saveTempDir, mDownFile.fileId + context.getString(R.string.Suffix_TempDownFile));
        if (!creatTmpFile.exists()) {
            creatTmpFile.createNewFile();//创建文件
            Utils.notifySystemToScan(context, creatTmpFile);//通知系统扫描
        }
        mTempFileFullSavePath = creatTmpFile.getAbsolutePath();

        mThreadPool = Executors.newFixedThreadPool(Utils.getMaxThread(mContext));
        mThreadSignal = new Semaphore(1);
    }

    public void stop() {
        if (mThreadPool != null) {
            mThreadPool.shutdownNow();
        }
        mThreadSignal = null;
        mThreadPool = null;
    }

    /**
     * isDoSuf becomes true as soon as the tasks are submitted, not when the download ends; the
     * outcome arrives later through the listener. It fails early when the file info is incomplete
     * or no package is left to fetch, for example a zero-size file or one whose packages are all
     * recorded.
     */
    public ProtocolNormalResponse start() {
        ProtocolNormalResponse result = new ProtocolNormalResponse();
        result.isDoSuf = false;

        if (mDownFile == null
                || mDownFile.fileId == null
                || mDownFile.fileFullPathOnServer == null
                || mDownFile.packageSize <= 0)  // 文件基础信息不全，失败
        {
            result.failedInfo = mContext.getString(R.string.exchange_file_file_package_info_err);
            return result;
        }

        List<FileDownPackage>[] downPackageLists = getFilePackages();
        if (downPackageLists == null || downPackageLists.length == 0) // 没有分包信息，失败
        {
            result.failedInfo = mContext.getString(R.string.exchange_file_get_upload_packages_err);
            return result;
        }

        // 分包下载
        downFilePackage(downPackageLists);

        result.isDoSuf = true;
        return result;
    }

    private void downFilePackage(List<FileDownPackage>[] downPackageLists) {
        if (downPackageLists == null || downPackageLists.length == 0) {
            return;
        }

        // Called before any task is submitted, so start always precedes the progress callbacks
        // that the tasks trigger.
        if (mFileReceiveListener != null) {
            mFileReceiveListener.start(mDownFile.fileId);
        }

        for (int i = 0; i < downPackageLists.length; i++) {
            FileDownThread downThread = new FileDownThread(mContext, mTempFileFullSavePath, mServerUri, downPackageLists[i], mReceiveFilePackageListener);
            mThreadPool.execute(downThread);
        }
    }

    /**
     * Splits the pending packages into one list per thread by index modulo the thread count.
     * Example: 5 packages and 3 threads give [p0, p3], [p1, p4], [p2].
     */
    private List<FileDownPackage>[] getFilePackages() {
        mNeedDownPackageNum = 0;

        List<FileDownPackage> needDownPackages = getNeedDownPackages();
        List<FileDownPackage>[] result = null;
        if (needDownPackages != null && needDownPackages.size() != 0) {
            mNeedDownPackageNum = needDownPackages.size();
            int maxThreadNum = Utils.getMaxThread(mContext);
            // The thread count is capped at the package count so that no list is left empty.
            maxThreadNum = (mNeedDownPackageNum < maxThreadNum) ? mNeedDownPackageNum : maxThreadNum;
            result = new List[maxThreadNum];
            for (int i = 0; i < maxThreadNum; i++) {
                result[i] = new ArrayList<FileDownPackage>();
                for (int j = 0; j < mNeedDownPackageNum; j++) {
                    if (j % maxThreadNum == i)  // 按顺序轮流加入
                    {
                        result[i].add(needDownPackages.get(j));
                    }
                }
            }
        }

        return result;
    }

    private List<FileDownPackage> getNeedDownPackages() {
        long fileSize = mDownFile.fileSize;                                             // 文件总大小
        // Example: fileSize 2500 and packageSize 1000 give 2 full packages plus 500 remaining
        // bytes, so 3 packages; fileSize 2000 gives exactly 2.
        int allPackNum = (int) (fileSize / mDownFile.packageSize);                      // 总包数，有余数时多一包
        int lastNum = (int) (fileSize % mDownFile.packageSize);                         // 多余的字节
        allPackNum = (lastNum > 0) ? allPackNum + 1 : allPackNum;

        List<Integer> downPackageIds = new ArrayList<Integer>();                        // 生成列表来放入对应已下载的分包ID
        if (mDownFile.downloadPackageIds != null && mDownFile.downloadPackageIds.length > 0) {
            int c = mDownFile.downloadPackageIds.length;
            for (int j = 0; j < c; j++) {
                downPackageIds.add(mDownFile.downloadPackageIds[j]);
            }
        }

        List<FileDownPackage> result = new ArrayList<FileDownPackage>();
        for (int i = 0; i < allPackNum; i++) {
            // Package ids are 1-based, matching the ids stored in downloadPackageIds.
            if (!downPackageIds.contains(i + 1))                                          // 不在已下载里面
            {
                FileDownPackage pack = new FileDownPackage();
                if (i == allPackNum - 1)                                                  // 最后一包，尾数
                {
                    // In the 2500-byte example, the last package gets 500 bytes; when the size
                    // divides evenly, the last package is full size.
                    pack.setPackageSize(lastNum > 0 ? lastNum : mDownFile.packageSize);
                } else                                                                    // 打包的标准包
                {
                    pack.setPackageSize(mDownFile.packageSize);
                }
                // Casting i to long makes the multiplication long, so offsets past the int range
                // do not wrap; the example packages start at 0, 1000 and 2000.
                pack.setOffset((long) i * mDownFile.packageSize);                       //偏移量
                pack.setPackageIndex(i + 1);
                pack.setFileSavePathOnServer(mDownFile.fileFullPathOnServer);

                result.add(pack);
            }
        }

        return result;
    }

    public String getFileId() {
        return mDownFile != null ? mDownFile.fileId : null;
    }
}
