package com.meldara.communication;

/**
 * Work for TaskExecutor: doInBackground runs on a worker thread, then onSuccess or onError on the
 * main thread. onError hands the exception to onException; the callbacks do nothing unless
 * overridden.
 */
abstract class BackgroundTask implements CommTask.Callback {

    public Object doInBackground(Object... params) throws InterruptedException {
        return null;
    }

    @Override
    public final Object execute(Object... params) throws Exception {
        return doInBackground(params);
    }

    @Override
    public void onSuccess(Object result, Object... params) {
    }

    @Override
    public void onError(Exception e, Object... params) {
        onException(e, params);
    }

    public void onException(Exception e, Object... params) {
    }
}
