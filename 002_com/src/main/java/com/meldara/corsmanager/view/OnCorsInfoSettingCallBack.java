/*
 * Reports a CORS settings save result along with a message string resource.
 */
package com.meldara.corsmanager.view;

/**
 * @description CORS设置接口
 */
public interface OnCorsInfoSettingCallBack {
    void onSaveCorsInfoCallBack(boolean result, int strId);
}
