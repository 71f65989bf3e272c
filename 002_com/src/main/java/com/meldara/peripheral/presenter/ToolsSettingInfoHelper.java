/*
 * Keeps one process-wide photo setting item, loaded lazily through an optional callback and passed
 * back to it on every set. The callback must be registered before the first getToolsItemInfo,
 * because a blank item cached at that point is never reloaded.
 */
package com.meldara.peripheral.presenter;

import com.meldara.peripheral.model.ToolsItemInfo;

public class ToolsSettingInfoHelper {
	ToolsItemInfo mToolsItemInfo;
	ISystemSettingPhotoInfoCallback mSystemSettingPhotoInfoCallback;

	private static ToolsSettingInfoHelper mToolsSettingInfoHelper;

	public static ToolsSettingInfoHelper getInstance() {
		if (mToolsSettingInfoHelper == null) {
			mToolsSettingInfoHelper = new ToolsSettingInfoHelper();
		}
		return mToolsSettingInfoHelper;
	}

	public ToolsItemInfo getToolsItemInfo() {
		// A callback that returns null leaves the cache empty, so the next call asks it again.
		if (mToolsItemInfo == null) {
			if (mSystemSettingPhotoInfoCallback != null) {
				mToolsItemInfo = mSystemSettingPhotoInfoCallback.getPhotoSettingInfo();
			} else {
				mToolsItemInfo = new ToolsItemInfo();
			}
		}
		return mToolsItemInfo;
	}

	public void setToolsItemInfo(ToolsItemInfo toolsItemInfo) {
		this.mToolsItemInfo = toolsItemInfo;
		if (mSystemSettingPhotoInfoCallback != null) {
			mSystemSettingPhotoInfoCallback.savePhotoSettingInfo(mToolsItemInfo);
		}
	}

	public void setSysetmSettingPhotoInfoCallBack(ISystemSettingPhotoInfoCallback infoCallback) {
		this.mSystemSettingPhotoInfoCallback = infoCallback;
	}
}
