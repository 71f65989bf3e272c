/*
 * Implements BaseTaskListener with no-op bodies: onBGThread returns null and both callbacks do
 * nothing.
 */
package com.meldara.gpsmanager.rio;

public class SimpleTask implements BaseTaskListener {
    @Override
    public Object onBGThread(Object... objects) {
        return null;
    }

    @Override
    public void onUIThread(Object result, Object... objects) {

    }

    @Override
    public void onException(Exception exception, Object... objects) {

    }
}
