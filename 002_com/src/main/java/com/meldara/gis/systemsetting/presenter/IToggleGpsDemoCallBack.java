/*
 * Receives start and stop requests for the GPS demo from the presenter.
 */
package com.meldara.gis.systemsetting.presenter;

public interface IToggleGpsDemoCallBack {
    void startGpsDemo(double latitude, double longitude, double altitude);

    void stopGpsDemo();
}
