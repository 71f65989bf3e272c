/*
 * Declares one callback, updateInfo, which receives a ToolsItemInfo.
 */
package com.meldara.peripheral.view.IView;

import com.meldara.peripheral.model.ToolsItemInfo;

public interface IMediaToolsFragmentCallBack
{

	public void updateInfo(ToolsItemInfo toolsItemInfo);

}
