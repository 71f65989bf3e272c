/*
 * Presenter contract for track recording: switching recording on or off with its settings,
 * starting and stopping the recorder for a project, and reporting a machine number.
 */
package com.meldara.trackmanager.model.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.utils.file.DirectoryManager;

/**
 * <p>轨迹管理的Presenter<p>
 */

public interface ITrackRecordPresenter extends BasePresenter{

    void changeTrackRecordState(DirectoryManager directoryManager, boolean state, int ways, int recordInterval, String projectName);
    void startTrackTool(String projectName, boolean isAcquireData);
    void stopTrackTool();
    String getMachineNum();
}
