/*
 * Drives static data recording on the connected receiver: reading its recording status, listing
 * and deleting stored files, and starting and stopping a recording. Each request first asks
 * DeviceManager about connection, online state and static support, then holds the lock of
 * CommHub.getGps() around its manager calls and releases it in a finally block. Status is built in
 * CommHub.statusStats and published as a clone in CommHub.backupStatusStats, which getStatus
 * returns. Three volatile cancel flags are set from another thread, reset when their request
 * begins and checked between device calls, so a request stops at its next check.
 * startStaticCollection calls requestStatus and prepareStaticMode itself.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.StatusStaticCollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 静态测图管理类
 */

public class StaticCollectionManager {
    /**
     * Created lazily on the first getInstance() call; the private constructor means this is the
     * only way to get an instance.
     */
    private static StaticCollectionManager instance = null;
    /**
     * Volatile so that a flag written by a cancel method on one thread is seen by a request
     * running on another.
     */
    private volatile boolean statusCancelled = false;
    private volatile boolean startCancelled = false;
    private volatile boolean fileListCancelled = false;

    private StaticCollectionManager() {
    }

    public static StaticCollectionManager getInstance() {
        if (instance == null) instance = new StaticCollectionManager();
        return instance;
    }

    /**
     * 取消获取文件列表
     */
    public void cancelRequestStaticFileList() {
        // Seen by requestStaticFileList between pages; a listing under way then returns null.
        this.fileListCancelled = true;
    }

    /**
     * 取消获取状态
     */
    public void cancelRequestStatus() {
        this.statusCancelled = true;
    }


    /**
     * 取消开启静态数据记录
     */
    public void cancelStartStaticCollection() {
        // Also sets the status flag, so a requestStatus already running, including one called from
        // startStaticCollection, stops at its next check.
        this.startCancelled = true;
        this.statusCancelled = true;
    }

    /**
     * 获取静态测图状态
     */
    public StatusStaticCollection getStatus() {
        // Returns the last published copy, which is null from the start of requestStatus until
        // that call succeeds, and stays null if it is cancelled or fails.
        return CommHub.backupStatusStats;
    }

    /**
     * 判断是否支持PPK，目前 v90、v90_plus、v100 支持PPK
     */
    public boolean isSupportPPK() {
        // False whenever the device is not connected; otherwise true only for the three listed
        // device types.
        if (DeviceManager.getInstance().isConnected()) {
            EnumDeviceType deviveType = DeviceManager.getInstance().getDeviceType();
            switch (deviveType) {
                case V90:
                case V90_PLUS:
                case V100:
                    return true;
            }
        }
        return false;
    }


    /**
     * 删除静态数据文件，文件名去掉扩展名后发送给接收机
     *
     * @param fileNames 文件名集合，元素个数小于等于 8
     * @return 返回值 EnumCommResult 格式
     * 成功：OK
     * 失败：DEVICE_NO_CONNECT（设备未连接）
     * DEVICE_RECONNECTING（设备重连中）
     * DEVICE_NOT_SUPPORT（设备不支持静态测图）
     * PARAM_WRONG（文件个数超过 8）
     * DEVICE_NOT_STATIC_MODE（当前不是静态测图模式）
     * DEVICE_NOT_ANSWER（接收机无响应）
     * OTHER_ERROR（其他错误）
     */
    public EnumCommResult requestDeleteStaticFile(String[] fileNames) {
        // Checks run in this order, so a disconnected device reports DEVICE_NO_CONNECT even if it
        // also lacks static support.
        if (!DeviceManager.getInstance().isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        } else if (!DeviceManager.getInstance().isOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        } else if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (fileNames != null) {
            String fileName;
            // More than 8 names is rejected before any name is changed.
            if (fileNames.length > 8) return EnumCommResult.PARAM_WRONG;
            for (int idx = 0; idx < fileNames.length; idx++) {
                fileName = fileNames[idx];
                // The caller's array is rewritten in place with each name cut before its first
                // '.', e.g. "A0011234.dat" becomes "A0011234"; each name needs a dot, since
                // indexOf gives -1 otherwise and substring throws.
                fileNames[idx] = fileName.substring(0, fileName.indexOf("."));
            }
            // An empty array is sent as null, so empty and null reach deleteFiles the same way.
            if (fileNames.length < 1)
                fileNames = null;
        }
        // Qbox56 devices are refused before the lock is taken.
        if (CommHub.isQbox56(CommHub.getGps().deviceType)) return EnumCommResult.OTHER_ERROR;
        try {
            CommHub.getGps().lock();
            // Starts at -1 so that if deleteFiles leaves it unchanged the result falls to
            // DEVICE_NOT_ANSWER.
            ValueHolder<Integer> status = new ValueHolder<>(-1);
            CommHub.getGps().getManager().deleteFiles(fileNames, status);
            switch (status.value) {
                case 0:
                    return EnumCommResult.OK;
                case 1:
                    return EnumCommResult.DEVICE_NOT_STATIC_MODE;
                default:
                    return EnumCommResult.DEVICE_NOT_ANSWER;
            }
        } catch (Exception e) {
            CommLogger.logError(e);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            // Runs on every return inside the try, including the switch returns and the exception
            // path.
            CommHub.getGps().unlock();
        }
    }

    /**
     * 获取所有静态数据文件，每次请求 8 个，直到取完或被取消；失败或取消时返回 null
     */
    public List<FileInfo> requestStaticFileList() {
        // Reset first: a cancel issued before this call is cleared, so only cancellation during
        // the listing counts.
        fileListCancelled = false;
        if (!DeviceManager.getInstance().isConnected()) {
            return null;
        } else if (!DeviceManager.getInstance().isOnline()) {
            return null;
        } else if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            return null;
        } else if (fileListCancelled) {
            return null;
        }
        ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
        if (CommHub.isQbox56(CommHub.getGps().deviceType)) return null;
        try {
            CommHub.getGps().lock();
            if (fileListCancelled) return null;
            int nStart = 0;
            // Page size; each listFiles call asks for at most this many entries starting at offset
            // nStart.
            int nMaxFile = 8;
            ValueHolder<Integer> nReceived = new ValueHolder<Integer>(0);
            do {
                if (!CommHub.getGps().getManager().listFiles(nStart, nMaxFile, fileInfos, nReceived)) {
                    return null;
                }
                // The next start offset is the list's size, so the loop relies on listFiles adding
                // each page's entries to fileInfos.
                nStart = fileInfos.size();
                // A short page ends the listing: with 20 files the sizes go 8, 16, 20 and 20 % 8 =
                // 4 stops the loop. With exactly 16, the third call adds nothing, the size stays
                // 16 and the nReceived check stops it; with no files the size 0 check does.
                if (nStart % nMaxFile != 0) {
                    break;
                } else if (nStart == 0) {
                    break;
                } else if (nReceived.value == 0) {    //为0时表示已获取完所有文件
                    break;
                } else if (fileListCancelled) {
                    break;
                }
            } while (true);
            // A cancel seen in the loop discards the partial list instead of returning it.
            if (fileListCancelled) {
                return null;
            }
            return fileInfos;
        } catch (Exception e) {
            CommLogger.logError(e);
        } finally {
            CommHub.getGps().unlock();
        }
        // Reached only after an exception, once the lock has been released.
        return null;
    }

    /**
     * 获取静态测图状态，成功后可通过 getStatus() 取得
     */
    public EnumCommResult requestStatus() {
        // Clearing the published copy first means getStatus() returns null until this call
        // succeeds.
        this.statusCancelled = false;
        CommHub.backupStatusStats = null;
        EnumCommResult ret = null;
        if (!DeviceManager.getInstance().isConnected()) {
            ret = EnumCommResult.DEVICE_NO_CONNECT;
        } else if (!DeviceManager.getInstance().isOnline()) {
            ret = EnumCommResult.DEVICE_RECONNECTING;
        } else if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            ret = EnumCommResult.DEVICE_NOT_SUPPORT;
        } else {
            try {
                CommHub.getGps().lock();
                if (this.statusCancelled) return EnumCommResult.CANCEL_OPERATOR;
                // Interval and elevation cutoff are read from the device only when no cached
                // status exists; later calls reuse the cached values, which startStaticCollection
                // also overwrites after requestJob.
                if (CommHub.statusStats == null) {
                    ValueHolder<Integer> interval = new ValueHolder<Integer>(0);
                    ValueHolder<Integer> eCutoff = new ValueHolder<Integer>(0);
                    if (!CommHub.getGps().getManager().getJobState(interval, eCutoff)) {
                        ret = EnumCommResult.DEVICE_NOT_ANSWER;
                        return ret;
                    } else {
                        CommHub.statusStats = new StatusStaticCollection();
                        CommHub.statusStats.setInterval(interval.value);
                        CommHub.statusStats.setEcutoff(eCutoff.value);
                        if (this.statusCancelled) return EnumCommResult.CANCEL_OPERATOR;
                    }
                }
                ValueHolder<String> fileName = new ValueHolder<String>("");
                ValueHolder<Date> startTime = new ValueHolder<Date>(new Date(System.currentTimeMillis()));
                ValueHolder<Integer> interval = new ValueHolder<Integer>(0);
                ValueHolder<Integer> fileSize = new ValueHolder<Integer>(0);
                ValueHolder<Boolean> isRun = new ValueHolder<Boolean>(false);
                // The file catalog is read on every call, so the recording flag reflects the
                // device at this moment.
                if (!CommHub.getGps().getManager().getFileCatalog(fileName, startTime, interval, fileSize, isRun)) {
                    ret = EnumCommResult.DEVICE_NOT_ANSWER;
                    return ret;
                }
                if (this.statusCancelled) return EnumCommResult.CANCEL_OPERATOR;
                CommHub.statusStats.setRecording(isRun.value);
                // File name and size are updated only while recording; when idle the cached status
                // keeps the values from the last recording it saw.
                if (CommHub.statusStats.isRecording()) {
                    CommHub.statusStats.setFileName(fileName.value);
                    CommHub.statusStats.setFileSize(fileSize.value);
                }
                // Marked pure static when the current work mode is StaticStation.
                CommHub.statusStats.setPureStatic(DeviceManager.getInstance().getWorkMode() == EnumWorkMode.StaticStation);
                // Only a completed status is published; each earlier return leaves
                // backupStatusStats null.
                CommHub.backupStatusStats = CommHub.statusStats.clone();
                ret = EnumCommResult.OK;
            } catch (Exception e) {
                CommLogger.logError(e);
                ret = EnumCommResult.OTHER_ERROR;
            } finally {
                // Also releases the lock on the CANCEL_OPERATOR and DEVICE_NOT_ANSWER returns
                // inside the try.
                CommHub.getGps().unlock();
            }
        }
        return ret;
    }

    /**
     * 把接收机切换到静态测图模式
     */
    private EnumCommResult prepareStaticMode() {
        // Runs with the gps lock held by startStaticCollection; the cancel flag is checked between
        // steps so a cancel stops it before the next device command.
        if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
        HpcDiffManager.getInstance().stop();
        if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
        // The new mode is stored in the rover settings in both branches; a QBOX8_U then applies
        // just the work mode through applyWorkMode, while other devices send the whole settings
        // with writeSettingsAll.
        if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
            CommHub.getRoverSettings().setWorkMode(EnumWorkMode.StaticStation);
            ValueHolder<Byte> num = new ValueHolder<Byte>((byte) 1);
            if (!CommHub.getGps().getManager().applyWorkMode(num, 3)) return EnumCommResult.DEVICE_NOT_ANSWER;
        } else {
            CommHub.getRoverSettings().setWorkMode(EnumWorkMode.StaticStation);
            if (!CommHub.getGps().getManager().writeSettingsAll()) return EnumCommResult.DEVICE_NOT_ANSWER;
        }
        if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
        // Clears the paused flag only when the receiver brand is Trimble, the protocol's data
        // object is a GpsPointReader, and the device is in rover or base mode or is a QBOX8_U.
        if ((CommHub.getGps().getManager().isRoverMode() || CommHub.getGps().getManager().isBaseMode() || CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) && CommHub.getGps().getManager().getDeviceStatus().getReceiverBrand().equals(ReceiverType.Trimble) && CommHub.getGps().getProtocol().getData() instanceof GpsPointReader) {
            ((GpsPointReader) CommHub.getGps().getProtocol().getData()).paused = false;
        }
        if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
        return EnumCommResult.OK;
    }


    /**
     * 开启静态测图，单线程使用
     * <p>
     * 1. 需要时把接收机切换到静态测图模式
     * 2. 设置采样率、高度截止角
     * 3. 以文件名开始记录
     *
     * @param recInterval 采样率，QBOX8_U 为 1～100 或 101、102、105、110、120、150，其他设备为 1～20
     * @param eCutoff     高度截止角，范围5～30度
     * @param hdtLatency  范围为 CommHub.getDefaultBubbleFactor()～65.535，发送时乘以1000
     * @param filename    文件名：最多8个字符，字符范围为 A～Z 或 a～z 或 0～9 或 _
     * @param ppkSet      是否切换工作模式，不支持PPK时总是切换
     * @return 返回值 EnumCommResult 定义如下：
     * <p>
     * 成功：OK
     * 失败：DEVICE_NO_CONNECT（设备未连接）
     * DEVICE_RECONNECTING（设备重连中）
     * PARAM_OUT_RANGE（采样率、截止角或 hdtLatency 不在允许范围）
     * PARAM_WRONG（文件名参数错误）
     * DEVICE_NOT_SUPPORT（设备不支持静态测图）
     * CANCEL_OPERATOR（操作已取消）
     * DEVICE_NOT_STATIC_MODE（接收机不在静态测图模式）
     * COLLECTING_STATIC_DATA（已有文件正在记录）
     * FILE_HAS_SAME_NAME（数据文件重名）
     * INSUFFICIENT_STORAGE_SPACE（存储空间不足）
     * USB_MODEL（USB模式下无法记录）
     * DEVICE_NOT_ANSWER（控制接收机指令无响应）
     * OTHER_ERROR（其他错误）
     */
    public EnumCommResult startStaticCollection(int recInterval, int eCutoff, float hdtLatency, String filename, boolean ppkSet) {
        // A cancel issued before this call is cleared here, and all parameters are validated
        // before the device is touched.
        this.startCancelled = false;
        // E.g. on a QBOX8_U 60 and 150 pass while 130 and 0 fail; on other devices 21 fails.
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8_U) {
            if (recInterval < 1 || recInterval > 20) return EnumCommResult.PARAM_OUT_RANGE;
        } else {     //qbox8_u支持100以上的几个采样率
            if (recInterval > 100) {
                if (recInterval != 101 && recInterval != 102 && recInterval != 105 && recInterval != 110 && recInterval != 120 && recInterval != 150)
                    return EnumCommResult.PARAM_OUT_RANGE;
            } else if (recInterval < 1) {
                return EnumCommResult.PARAM_OUT_RANGE;
            }
        }
        if (eCutoff < 5 || eCutoff > 30) return EnumCommResult.PARAM_OUT_RANGE;

        if (hdtLatency < CommHub.getDefaultBubbleFactor() || hdtLatency > 65.535f)
            return EnumCommResult.PARAM_OUT_RANGE;

        // A null name skips these checks and an empty name passes; "Job_01" is accepted, while
        // "job-1" (for the '-') and any name over 8 characters return PARAM_WRONG.
        if (filename != null) {
            if (filename.length() > 8) return EnumCommResult.PARAM_WRONG;
            for (int idx = 0; idx < filename.length(); idx++) {
                char ch = filename.charAt(idx);
                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && ch != '_') {
                    return EnumCommResult.PARAM_WRONG;
                }
            }
        }
        EnumCommResult ret = null;
        if (!DeviceManager.getInstance().isConnected()) {
            ret = EnumCommResult.DEVICE_NO_CONNECT;
        } else if (!DeviceManager.getInstance().isOnline()) {
            ret = EnumCommResult.DEVICE_RECONNECTING;
        } else if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            ret = EnumCommResult.DEVICE_NOT_SUPPORT;
        } else if (this.startCancelled) {
            ret = EnumCommResult.CANCEL_OPERATOR;
        } else {
            boolean supportPPK = DeviceManager.getInstance().isSupportPPK();
            try {
                //不支持PPK时总是切换工作模式
                if (!supportPPK) ppkSet = true;
                // Fresh status is fetched before this method takes the lock, since requestStatus
                // takes it itself; a recording already running returns COLLECTING_STATIC_DATA
                // before any setting changes.
                ret = this.requestStatus();
                if (ret != EnumCommResult.OK)
                {
                    return ret;
                } else if (CommHub.backupStatusStats.isRecording()) {
                    return EnumCommResult.COLLECTING_STATIC_DATA;
                } else if (this.startCancelled) {
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                CommHub.getGps().lock();
                if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
                // In rover mode the switch to static mode happens before the job is requested; in
                // base mode it happens after.
                if (ppkSet && CommHub.getGps().getManager().isRoverMode()) {
                    ret = this.prepareStaticMode();
                    if (ret != EnumCommResult.OK) return ret;
                }
                //1. step
                if (!CommHub.getGps().getManager().requestJob(recInterval, eCutoff)) {
                    return EnumCommResult.DEVICE_NOT_ANSWER;
                }
                if (CommHub.statusStats == null) CommHub.statusStats = new StatusStaticCollection();
                CommHub.statusStats.setInterval(recInterval);
                CommHub.statusStats.setEcutoff(eCutoff);
                if (this.startCancelled) return EnumCommResult.CANCEL_OPERATOR;
                if (ppkSet && CommHub.getGps().getManager().isBaseMode()) {
                    ret = this.prepareStaticMode();
                    if (ret != EnumCommResult.OK) return ret;
                }
                //2. step
                ValueHolder<Integer> status = new ValueHolder<Integer>(0);
                // hdtLatency is sent in thousandths as a short, e.g. 1.5 becomes 1500.
                if (!CommHub.getGps().getManager().createFile((short) (hdtLatency * 1000), filename, status)) {
                    return EnumCommResult.DEVICE_NOT_ANSWER;
                } else {
                    // Status 0 on a QBOX8_U finishes inside case 0; on other devices 0 falls
                    // through to case 5 and both continue to step 3. Other listed codes map to
                    // their errors, and any unlisted code to DEVICE_NOT_ANSWER.
                    switch (status.value) {
                        case 0:
                            if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                                // A QBOX8_U switches to static mode only after the file is
                                // created, and any failure of that switch is reported as
                                // OTHER_ERROR.
                                ret = this.prepareStaticMode();
                                if (ret != EnumCommResult.OK) return EnumCommResult.OTHER_ERROR;
                                ret = this.requestStatus();
                                if (ret != EnumCommResult.OK) return ret;
                                // The edits go to the object getStatus() returns, so a caller sees
                                // the new recording at once even before the device reports it.
                                if (!this.getStatus().isRecording()) {
                                    this.getStatus().setFileName(filename == null ? "" : filename);      //记录尚未开始时先填入文件名
                                    this.getStatus().setFileSize(0);
                                    this.getStatus().setRecording(true);
                                }
                                return EnumCommResult.OK;
                            }
                        case 5:
                            break;
                        case 1:
                            return EnumCommResult.DEVICE_NOT_STATIC_MODE;
                        case 2:
                            return EnumCommResult.FILE_HAS_SAME_NAME;
                        case 3:
                            return EnumCommResult.PARAM_WRONG;
                        case 6:    //存储器空间不足
                            return EnumCommResult.INSUFFICIENT_STORAGE_SPACE;
                        case 7:
                            return EnumCommResult.USB_MODEL;
                        default:
                            return EnumCommResult.DEVICE_NOT_ANSWER;
                    }
                }
                //3. step
                if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                    ret = this.prepareStaticMode();
                    if (ret != EnumCommResult.OK) return EnumCommResult.OTHER_ERROR;
                }
                // Refreshes the published status so getStatus() reflects the new recording; on
                // failure its code is returned even though the file was already created.
                ret = this.requestStatus();
                if (ret != EnumCommResult.OK) return ret;
                if (!this.getStatus().isRecording()) {
                    this.getStatus().setFileName(filename == null ? "" : filename);      //记录尚未开始时先填入文件名
                    this.getStatus().setFileSize(0);
                    this.getStatus().setRecording(true);
                }
                return EnumCommResult.OK;
            } catch (Exception e) {
                CommLogger.logError(e);
                ret = EnumCommResult.OTHER_ERROR;
            } finally {
                CommHub.getGps().unlock();
            }
        }
        return ret;
    }

    /**
     * 停止静态测图
     */
    public EnumCommResult stopStaticCollection() {
        EnumCommResult ret = null;
        if (!DeviceManager.getInstance().isConnected()) {
            ret = EnumCommResult.DEVICE_NO_CONNECT;
        } else if (!DeviceManager.getInstance().isOnline()) {
            ret = EnumCommResult.DEVICE_RECONNECTING;
        } else if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            ret = EnumCommResult.DEVICE_NOT_SUPPORT;
        } else {
            try {
                CommHub.getGps().lock();
                // Recording is stopped through the manager's formatStorage call; only when it
                // succeeds is the cached status marked as not recording.
                if (!CommHub.getGps().getManager().formatStorage()) {
                    return EnumCommResult.DEVICE_NOT_ANSWER;
                }
                // With no cached status nothing is published and getStatus() keeps its previous
                // value.
                if (CommHub.statusStats != null) {
                    CommHub.statusStats.setRecording(false);
                    CommHub.backupStatusStats = CommHub.statusStats.clone();
                }
                return EnumCommResult.OK;
            } catch (Exception e) {
                // Exceptions here become OTHER_ERROR without being logged.
                ret = EnumCommResult.OTHER_ERROR;
            } finally {
                CommHub.getGps().unlock();
            }
        }
        return ret;
    }

}
