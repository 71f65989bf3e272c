/*
 * Runs a one-second timer that counts seconds under a lock and calls the callback once per
 * startTimer after the count passes the limit. startTimer stops any previous timer first,
 * stopTimer cancels it and zeroes the count, and resetCurrentTime restarts counting without
 * stopping.
 */
package com.meldara.communication;

import android.content.Context;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class ITimeOutHelper {

    private static final String TAG = ITimeOutHelper.class.getSimpleName();

    public interface ITimeOutCallBack {
        void timeOut(Message msg);
    }

    private Context mContext;
    private Timer mTimer;

    private int mTime = 0;

    private ITimeOutCallBack mITimeOutCallBack;

    // 锁
    private byte[] mLocker = new byte[0];

    /**
     * 启动定时器
     * @param callback 超时回调
     * @param msg   Message消息
     * @param time  超时时间(秒)
     */
    public void startTimer(final ITimeOutCallBack callback, final Message msg, final int time) {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            private boolean isSendTimeOut;

            @Override
            public void run() {
                synchronized (mLocker) {
                    // Runs each second after a one-second delay; with time 3 the count goes 1, 2,
                    // 3, 4 and the callback fires on the fifth run, and isSendTimeOut keeps it
                    // from firing again for this task.
                    if (mTime > time) {
                        if (isSendTimeOut) {
                            return;
                        }
                        if (callback != null) {
                            callback.timeOut(msg);
                        }
                        isSendTimeOut = true;
                    }
                    mTime++;
                }
            }
        }, 1000, 1000);
    }

    /** 停止计时器 */
    public void stopTimer() {
        resetCurrentTime();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** 重置当前时间 */
    public void resetCurrentTime(){
        synchronized (mLocker) {
            mTime = 0;
        }
    }
}
