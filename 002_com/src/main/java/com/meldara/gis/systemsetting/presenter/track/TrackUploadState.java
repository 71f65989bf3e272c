/*
 * Upload progress of a track as three states, each tied to a fixed int code, 0, 1 or 2, that toInt
 * returns.
 */
package com.meldara.gis.systemsetting.presenter.track;

import java.io.Serializable;

/**
 * 轨迹上传状态
 */

public enum  TrackUploadState implements Serializable {
    /*未上传 0*/
    UnUpload(0),
    /*正在上传 1*/
    Uploading(1),
    /*已上传 2*/
    Uploaded(2);
    private int mValue = 0;

    private TrackUploadState(int _value){
        // Overwrites the default 0, so each constant reports the code given in its declaration.
        mValue = _value;
    }

    /**
     * 枚举转换成Int
     * @return 枚举对应的int类型
     */
    public int toInt(){
        return mValue;
    }
}
