/*
 * Keeps one shared BaseExecutor behind a lazily created singleton and forwards background work to
 * it. async and sync pack a listener and its arguments into a BaseTask and hand it to the pool or
 * the queue. delay and repeat pass plain Runnables to the executor's scheduling calls. Each method
 * first checks the executor field and does nothing, or returns null, when it is absent.
 */
package com.meldara.gpsmanager.helper;

import com.meldara.communication.BaseExecutor;
import com.meldara.gpsmanager.rio.BaseTask;
import com.meldara.gpsmanager.rio.BaseTaskListener;
import com.meldara.gpsmanager.rio.U;

import java.util.concurrent.ExecutorService;

public class TaskManager {
    private static TaskManager mInstance;
    private BaseExecutor mConnectionTask;

    private TaskManager() {
        mConnectionTask = new BaseExecutor();

    }

    public static TaskManager getInstance() {
        // The instance is built on the first call and reused after that, so every caller shares
        // one executor and its pending tasks.
        if (U.isNull(mInstance)) {
            mInstance = new TaskManager();

        }
        return mInstance;
    }

    //后台执行耗时的操作,不保证执行顺序
    public void async(BaseTaskListener listener, Object... parms) {
        if (U.notNull(mConnectionTask)) {
            // The varargs array is stored by reference, so the listener is given the same
            // parameter objects the caller passed.
            BaseTask task = new BaseTask(listener, parms);
            mConnectionTask.connectInPool(task);
        }
    }

    //停止所有任务
    public void stop() {
        if (U.notNull(mConnectionTask)) {
            mConnectionTask.stop();
        }
    }


    //延时任务
    public void delay(Runnable runnable, long time) {
        if (U.notNull(mConnectionTask)) {
            // The time value goes through unchanged, and the executor decides its unit.
            mConnectionTask.connectInSche(runnable, time);
        }
    }

    //重复任务
    public void repeat(Runnable runnable, long delay, long rate) {
        if (U.notNull(mConnectionTask)) {
            mConnectionTask.connectAtRate(runnable, delay, rate);
        }
    }
    //后台执行耗时的操作,保证执行顺序

    public void sync(BaseTaskListener listener, Object... parms) {
        if (U.notNull(mConnectionTask)) {

            BaseTask task = new BaseTask(listener, parms);
            mConnectionTask.connectInQueue(task);
        }

    }

    protected ExecutorService getThreadPool() {
        if (U.notNull(mConnectionTask)) {
            return mConnectionTask.getThreadPool();
        }
        return null;
    }
    //自定义线程池

    public void setThreadPool(ExecutorService threadPool) {
        if (U.notNull(mConnectionTask)) {
            mConnectionTask.setThreadPool(threadPool);
        }
    }
}
