/*
 * Plain holder that pairs a listener with its argument array in public fields.
 */
package com.meldara.gpsmanager.rio;

public class BaseTask {
    public BaseTaskListener listener;
    public Object[] params;

    public BaseTask(BaseTaskListener listener, Object[] params) {
        this.listener = listener;
        this.params = params;
    }
}
