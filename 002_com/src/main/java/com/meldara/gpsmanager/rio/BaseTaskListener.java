/*
 * Callback set in which every method takes varargs parameters and only onBGThread returns a value.
 */
package com.meldara.gpsmanager.rio;

public interface BaseTaskListener {

    Object onBGThread(Object... params);


    void onUIThread(Object object, Object... params);


    void onException(final Exception e, Object... params);


}
