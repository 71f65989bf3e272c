package com.meldara.communication;

/**
 * Work for TaskExecutor: doInBackground runs on a worker thread, onSuccess or onError on the main
 * thread. Both callbacks do nothing unless overridden.
 */
abstract class BackgroundTask implements CommTask.Callback {

    public abstract Object doInBackground(Object... params) throws InterruptedException;

    @Override
    public final Object execute(Object... params) throws Exception {
        return doInBackground(params);
    }

    @Override
    public void onSuccess(Object result, Object... params) {
    }

    @Override
    public void onError(Exception e, Object... params) {
    }
}
