/*
 * Controls a single TrackTool recorder. changeTrackRecordState stores the directory, state, ways
 * and interval, then starts or stops recording. startTrackTool builds each new TrackTool from
 * those stored fields, so it uses the values from the last changeTrackRecordState call, or the
 * field defaults if that was never called. At most one tool is kept, and starting for another
 * project stops the current one first.
 */
package com.meldara.trackmanager.model.presenter;

import android.content.Context;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.utils.file.DirectoryManager;

public class TrackRecordImpl implements ITrackRecordPresenter {
    private static final String TAG = TrackRecordImpl.class.getSimpleName();
    private Context mContext;
    private int mRecordInterval;
    private boolean mState;
    /**
     * Placeholder machine number used when no registered device value is available.
     */
    private String mMachineCode = "0000000";
    private String mMachineNum;
    private int mWays;
    private TrackTool mTrackTool;
    private DirectoryManager mDirectoryManager;

    public TrackRecordImpl(Context context, TrackTool trackTool){
        mTrackTool=trackTool;
        mContext=context;
    }

    @Override
    public void changeTrackRecordState(DirectoryManager directoryManager, boolean state, int ways, int recordInterval, String projectName) {
        mDirectoryManager =directoryManager;
        mState=state;
        mWays=ways;
        mRecordInterval=recordInterval;
        if (mState){
            startTrackTool(projectName,true);
        }else{
            stopTrackTool();
        }
    }

    @Override
    public void startTrackTool(String projectName, boolean isAcquireData) {
        // A null or empty project name leaves any running tool untouched.
        if (projectName==null||projectName.isEmpty()){
            return;
        }
        if(mTrackTool!=null){
            // A running tool for the same project is kept; any other tool is stopped and replaced.
            if(mTrackTool.getIsStart() && mTrackTool.getProjectName().equals(projectName)){
                return;
            }
            stopTrackTool();
        }
        mTrackTool= new TrackTool(mContext, mDirectoryManager,projectName,getMachineNum(),isAcquireData,mState,mWays,mRecordInterval);
        mTrackTool.start();
    }

    @Override
    public void stopTrackTool() {
        if(mTrackTool!=null){
            if(mTrackTool.getIsStart()){
                mTrackTool.stop();
            }
            // The reference is cleared even when the tool was never started, so the next start
            // always builds a new one.
            mTrackTool=null;
        }
    }

    @Override
    public String getMachineNum() {
        // The registry is queried again while the number is unset or still the placeholder, and a
        // real device value is cached once read. If ZHDRegister.get() returns null, the
        // placeholder is returned and the next call retries.
        if (mMachineNum==null||mMachineNum.equals(mMachineCode)){
            ZHDCode mZHDCode= ZHDRegister.get();
            if (mZHDCode!=null){
                mMachineNum=mZHDCode.device;
            }
            if (mMachineNum==null){
                mMachineNum=mMachineCode;
            }
        }

        return mMachineNum;
    }

}
