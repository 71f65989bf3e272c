/*
 * Presenter contract for the track export screen: reading the stored time range, converting times
 * between UTC and local form, picking an output path and starting an export.
 */
package com.meldara.trackmanager.model.presenter;

import android.content.Context;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.utils.file.DirectoryManager;

public interface IExportTrackPresenter extends BasePresenter {
    String getExportTrackStartTime();
    String changeUtcToTime(String time);
    String changeTimeToUtc(String time);
    String getExportTrackEndTime();
    void newExportTrackPath(DirectoryManager directoryManager, ICreateFileCallBack mICreateFileCallBack);
    boolean exportTrack(Context mContext,String startTime,String endTime,int coord, int fileType,String fileName,boolean exportPoint, boolean exportLine);
}
