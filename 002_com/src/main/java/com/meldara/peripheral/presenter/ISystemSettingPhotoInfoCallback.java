/*
 * Lets an outside owner supply and save the photo setting item for ToolsSettingInfoHelper.
 */
package com.meldara.peripheral.presenter;

import com.meldara.peripheral.model.ToolsItemInfo;

public interface ISystemSettingPhotoInfoCallback {
	ToolsItemInfo getPhotoSettingInfo();
	void savePhotoSettingInfo(ToolsItemInfo info);
}
