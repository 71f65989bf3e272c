package com.meldara.communication;

/**
 * One job for BaseExecutor: the callback runs execute(param) on a worker thread, then onSuccess
 * or onError on the main thread. getInstance() gives the shared executor of background tasks.
 */
class CommTask {

    interface Callback {
        Object execute(Object... params) throws Exception;

        void onSuccess(Object result, Object... params);

        void onError(Exception e, Object... params);
    }

    public Callback callback;
    public Object[] param;

    public CommTask(Callback callback, Object... param) {
        this.callback = callback;
        this.param = param;
    }

    public static TaskExecutor getInstance() {
        return TaskExecutor.getInstance();
    }
}
