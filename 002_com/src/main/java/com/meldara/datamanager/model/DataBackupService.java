/*
 * Turns a start request into a repeating alarm. It reads the task id, first-run time and main path
 * from the intent, then sets an alarm that delivers a DataBackupReceiver broadcast carrying the
 * main path every five minutes. Because the alarm is keyed by the task id, DataBackupManager can
 * cancel it later using that same id.
 */
package com.meldara.datamanager.model;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.meldara.log.LogUtil;
import com.meldara.utils.AlarmManagerUtils;
import com.meldara.utils.DateTimeUtils;

public class DataBackupService extends IntentService {
    public static final String ALARM_TIME_TAG = "Alarm_Time_Tag";
    public static final String Task_Id_Tag = "Task_Id_Tag";
    public static final String Main_Path_Tag = "Main_Path_Tag";
    /**
     * Used when the intent carries no task id.
     */
    private int mDefaultTaskId = 1111;
    private String mAlarmDataTime;

    public DataBackupService() {
        super("DataBackupService");
    }

    public DataBackupService(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        mAlarmDataTime = intent.getStringExtra(ALARM_TIME_TAG);
        int taskId = intent.getIntExtra(Task_Id_Tag, mDefaultTaskId);
        LogUtil.d("DataBackup", "执行数据备份服务");
        // The time string set by DataBackupManager becomes the first trigger time in milliseconds.
        long time = DateTimeUtils.stringToMillis(mAlarmDataTime);
        Intent autoReceiverIntent = new Intent(this, DataBackupReceiver.class);
        autoReceiverIntent.putExtra(Main_Path_Tag, intent.getStringExtra(Main_Path_Tag));
        // The first broadcast fires at time and then every 5 minutes, which is 300000 ms, under
        // the given task id.
        AlarmManagerUtils.sendRepeatAlarmBroadcast(this, taskId, 0, time, DateUtils.MINUTE_IN_MILLIS * 5, autoReceiverIntent);
    }
}
