/*
 * Keeps the dictionary and the feature currently being edited in static fields, so every caller of
 * the static getters and setters sees the same pair. getInstance creates the single instance
 * lazily, and that instance is needed only to call clearFeatureList.
 */
package com.meldara.dicmanager.helper;

import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;

public class DicManagerHelper {
    private static DicManagerHelper instance = null;

    private static DictionaryInfo mDictionaryInfo = null;//记录当前编辑的字典的Entity
    private static FeatureInfo mFeatureInfo = null;//记录当前编辑的地物的Entity

    private DicManagerHelper(){

    }

    public static DicManagerHelper getInstance() {
        if (instance == null) {
            instance = new DicManagerHelper();
        }
        return instance;
    }

    public static DictionaryInfo getmDictionaryInfo() {
        return mDictionaryInfo;
    }

    public static void setmDictionaryInfo(DictionaryInfo mDictionaryInfo) {
        DicManagerHelper.mDictionaryInfo = mDictionaryInfo;
    }

    public static FeatureInfo getmFeatureInfo() {
        return mFeatureInfo;
    }

    public static void setmFeatureInfo(FeatureInfo mFeatureInfo) {
        DicManagerHelper.mFeatureInfo = mFeatureInfo;
    }

    /**
     * Resets only the feature; the current dictionary stays set.
     */
    public void clearFeatureList(){
        mFeatureInfo = null;
    }
}
