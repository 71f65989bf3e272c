/*
 * Receives the lofting point a user confirms in a point list, and hands callers a
 * DirectoryManager.
 */
package com.meldara.navmanager.view.IView;

import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.utils.file.DirectoryManager;

public interface IGetLoftingPointCallBack {
    /**
     * 回调，传递选中的放样点
     *
     * @param loftingPoint 放样点
     */
    void pushLoftingPointBack(LoftingPoint loftingPoint);

    DirectoryManager getDirectoryManager();
}
