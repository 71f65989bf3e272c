/*
 * Holds a single flag for whether post-processing acquisition is on, and serializes it as a
 * ';'-terminated field for PostProcessingAcquisitionSettingInfo to parse.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 后处理采集参数信息
 */

public class PostProcessingAcquisitionInfo implements Serializable {//后处理采集参数信息
    private String semicolon = ";";

    public PostProcessingAcquisitionInfo() {

    }

    public PostProcessingAcquisitionInfo(boolean isPostProcessingAcquisitionOpen) {
        this.isPostProcessingAcquisitionOpen = isPostProcessingAcquisitionOpen;
    }

    public boolean isPostProcessingAcquisitionOpen() {
        return isPostProcessingAcquisitionOpen;
    }

    public void setPostProcessingAcquisitionOpen(boolean postProcessingAcquisitionOpen) {
        isPostProcessingAcquisitionOpen = postProcessingAcquisitionOpen;
    }


    /**
     * Defaults to false when built with the no-arg constructor.
     */
    private boolean isPostProcessingAcquisitionOpen;


    @Override
    public String toString() {
        String postProcessingAcquisitionInfoStr = "";
        // On gives "true;" and off gives "false;", the only two forms this writes.
        postProcessingAcquisitionInfoStr += isPostProcessingAcquisitionOpen + semicolon;

        return postProcessingAcquisitionInfoStr;
    }
}
