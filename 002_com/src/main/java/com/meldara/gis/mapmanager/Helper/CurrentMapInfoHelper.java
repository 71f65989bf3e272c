/*
 * Keeps the current map info in a process-wide instance loaded from local storage when
 * constructed. getInstance returns null until the constructor has run, and each later construction
 * replaces it. Edits made through getCurrentMapInfo persist only after saveCurrentMapInfo.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;

import com.meldara.communication.LocalSaveUtils;
import com.meldara.gis.mapmanager.model.CurrentMapInfo;

/**
 * 当前地图信息帮助类
 */
 
public class CurrentMapInfoHelper {
     
    private static CurrentMapInfoHelper mInstance;
     
    private CurrentMapInfo mCurrentMapInfo;

    private Context mContext;

    public static CurrentMapInfoHelper getInstance() {
        return mInstance;
    }

    public CurrentMapInfoHelper(Context context) {
        mContext = context;
        // Loading can yield null when nothing was saved; getCurrentMapInfo then creates a default
        // object.
        mCurrentMapInfo = LocalSaveUtils.getObject(mContext, CurrentMapInfo.class);
        mInstance = this;
    }

    public boolean isInitMap(){
        // Both coordinates equal to Double.MAX_VALUE mark a map whose position has never been set.
        if (getCurrentMapInfo().getLatitude() == Double.MAX_VALUE
                && getCurrentMapInfo().getLongitude() == Double.MAX_VALUE){
            return true;
        }
        return false;
    }

    public CurrentMapInfo getCurrentMapInfo() {
        if(mCurrentMapInfo == null){
            mCurrentMapInfo = new CurrentMapInfo();
        }

        return mCurrentMapInfo;
    }

    public void saveCurrentMapInfo() {
        // Writes the same object that getCurrentMapInfo hands out, so call it after changing that
        // object.
        LocalSaveUtils.putObject(mContext, mCurrentMapInfo);
    }
}
