/*
 * Counts seconds on a background Timer and sends message 0 to the supplied Handler on each tick.
 * When the timeout option is on, ticks stop once the count reaches the timeout, and message 1 is
 * sent once per start instead. startTimer first calls stopTimer, which cancels any running timer
 * and zeroes the count, so every start counts again from zero.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器线程
 */
public class ITimerPresenterImpl implements ITimerPresenter {
    /**
     * 定时器，间隔为1s
     */
    private Timer mTimer;
    /**
     * 定时任务处理器
     */
    private Handler mHandler;
    /**
     * 记录时间长度
     */
    private int mTime = 0;
    /**
     * 触发超时时间
     */
    private int mTimeOut = 0;

    private static final int TAG_TIMER = 0;
    private static final int TAG_TIME_OUT = 1;

    /**
     * 标示是否开启超时
     */
    private boolean mIsOpenTimeOut = false;

    public ITimerPresenterImpl(Handler handler, int timeOut, boolean isOpenTimeOut) {
        mHandler = handler;
        mTimeOut = timeOut;
        mIsOpenTimeOut = isOpenTimeOut;
    }

    @Override
    public void startTimer() {
        //启动之前先停止已有的定时器
        stopTimer();

        if (null == mTimer) {
            mTimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            // Each start creates a new task, so the timeout message can be sent again after a
            // restart.
            private boolean mIsSendTimeOut = false;

            public void run() {
                if (mIsOpenTimeOut) {
                    // With timeOut 10, counts 0 to 9 send ten ticks at 1 s to 10 s, and the
                    // timeout message goes at 11 s.
                    if (mTime < mTimeOut) {
                        mHandler.sendEmptyMessage(TAG_TIMER);
                    } else {
                        //已经超时了，超时消息只发送一次
                        if (mIsSendTimeOut) {
                            return;
                        }
                        mHandler.sendEmptyMessage(TAG_TIME_OUT);

                        mIsSendTimeOut = true;
                    }
                } else {
                    mHandler.sendEmptyMessage(TAG_TIMER);
                }

                mTime++;
            }
        };
        mTimer.schedule(task, 1000, 1000);
    }

    @Override
    public void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }

        mTime = 0;
    }
}
