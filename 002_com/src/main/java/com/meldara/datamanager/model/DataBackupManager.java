/*
 * Schedules repeating project backups by starting DataBackupService with a fresh task id, and
 * cancels the alarms of older ids later. Each start queues a delayed cancel on a Handler, so older
 * tasks are removed one by one while the newest stays active. The context from the first start is
 * kept and later used to cancel alarms.
 */
package com.meldara.datamanager.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.meldara.utils.AlarmManagerUtils;
import com.meldara.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataBackupManager {
    private static DataBackupManager mInstance;
    /**
     * Incremented before each use, so the first task id is 1101.
     */
    private int mTaskId = 1100;
    private List<Integer> mCancelTaskIds = new ArrayList<>();//每次启动备份都会记录taskId，然后在服务停止的时候将所有任务都取消
    private Handler mCancelServiceHander = new Handler();
    private int mPendingCancels = 0;
    /**
     * 7 minutes, which is 420000 ms.
     */
    private long mDelayTime = 7 * 60 * 1000;//关闭服务闹钟延时7分钟
    private Context mContext;

    /**
     * A lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized DataBackupManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataBackupManager();
        }
        return mInstance;
    }

    public void startBackupService(Context context, String mainPath) {
        // Only the first context is kept; later contexts start the service but are not stored.
        if (mContext == null)
            mContext = context;

        if (TextUtils.isEmpty(mainPath)) return;

        //每次启动服务，都先延时取消之前的任务
        cancelBackupServiceDelayTime();
        Intent startServiceIntent = new Intent(context, DataBackupService.class);
        mTaskId++;
        startServiceIntent.putExtra(DataBackupService.Task_Id_Tag, mTaskId);
        // The first run is set two seconds from now and passed to the service as a string.
        String alarmTime = DateTimeUtils.getNLaterDateTimeString(Calendar.SECOND, 2);//延迟2秒执行第一次任务
        startServiceIntent.putExtra(DataBackupService.ALARM_TIME_TAG, alarmTime);
        startServiceIntent.putExtra(DataBackupService.Main_Path_Tag, mainPath);
        context.startService(startServiceIntent);
        // Added after the start, so a delayed cancel queued by this call covers only older ids.
        mCancelTaskIds.add(mTaskId);
    }

    /**
     * Each call posts another runnable. Each runnable cancels one id, then reposts only while
     * more ids remain than pending runnables cover, so the newest id stays active.
     */
    public void cancelBackupServiceDelayTime() {
        if (mCancelTaskIds.size() > 0) {
            mPendingCancels++;
            mCancelServiceHander.postDelayed(mCancelServiceRunnable, mDelayTime);
        }
    }

    /**
     * Cancels every recorded alarm at once but leaves the id list unchanged.
     */
    public void cancelBackupServiceInTime() {
        if (mCancelTaskIds == null || mCancelTaskIds.size() <= 0) return;
        for (int i = 0; i < mCancelTaskIds.size(); i++) {
            AlarmManagerUtils.cancelAlarmBroadcast(mContext, mCancelTaskIds.get(i), DataBackupReceiver.class);
        }
    }

    private Runnable mCancelServiceRunnable = new Runnable() {
        @Override
        public void run() {
            mPendingCancels--;
            if (mCancelTaskIds.size() > 0) {
                AlarmManagerUtils.cancelAlarmBroadcast(mContext, mCancelTaskIds.get(0), DataBackupReceiver.class);
                mCancelTaskIds.remove(0);
            }
            // Example: two starts record 1101 and 1102 with one cancel pending; the run cancels
            // 1101, leaves [1102], and since 1 is not greater than 1 it stops.
            if (mCancelTaskIds.size() > mPendingCancels + 1) {
                mPendingCancels++;
                mCancelServiceHander.postDelayed(this, mDelayTime);
            }
        }
    };
}
