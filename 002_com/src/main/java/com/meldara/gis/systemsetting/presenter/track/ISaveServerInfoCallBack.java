/*
 * Receives server information as a single string for saving.
 */
package com.meldara.gis.systemsetting.presenter.track;

public interface ISaveServerInfoCallBack {
    void saveServerInfo(String serverInfo);
}
