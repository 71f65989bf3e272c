/*
 * Holds one prompt-precision value for lofting and writes it as a ';'-terminated double that
 * LoftingParametersSettingInfo parses back.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 放样参数信息
 */

public class LoftingParametersInfo implements Serializable {//放样参数信息
    private String semicolon = ";";//分号

    public LoftingParametersInfo() {

    }

    public LoftingParametersInfo(double promptPrecision) {
        mPromptPrecision = promptPrecision;
    }

    public double getPromptPrecisionAccuracy() {//提示精度
        return mPromptPrecision;
    }

    public void setPromptPrecisionAccuracy(double accuracy) {
        mPromptPrecision = accuracy;
    }


    private double mPromptPrecision;//提示精度


    @Override
    public String toString() {
        String loftingParametersStr = "";
        // A precision of 0.02 becomes "0.02;". The no-arg constructor leaves it at 0.0, which is
        // written as "0.0;".
        loftingParametersStr += mPromptPrecision + semicolon;

        return loftingParametersStr;
    }
}
