/*
 * Declares one callback through which a view obtains a DirectoryManager.
 */
package com.meldara.gis.projectmanager.view;

import com.meldara.utils.file.DirectoryManager;

public interface IActivityCallBack {
    DirectoryManager getDirectoryManager();
}
