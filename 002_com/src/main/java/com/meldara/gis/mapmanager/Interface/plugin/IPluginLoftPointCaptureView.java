/*
 * Loft point capture view: starCapture, capture, and two separately named stop calls, stopCapture
 * and stopCaptures.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginLoftPointCaptureView  extends IPluginContract.IPluginView {

    void starCapture();
    void capture();
    void stopCapture();
    void stopCaptures();
}
