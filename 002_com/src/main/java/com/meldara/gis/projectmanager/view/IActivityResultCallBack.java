/*
 * Declares callbacks for element properties, layer elements, layer settings and switching the edit
 * layer, most of them keyed by path, plus a DirectoryManager getter.
 */
package com.meldara.gis.projectmanager.view;

import com.meldara.utils.file.DirectoryManager;

public interface IActivityResultCallBack {
    void show();

    void elementProperty(String name, int type);

    void layerElement(String path, String name);

    void layerElement(String path);

    void layerSetting(String path);

    void changeEditLayer(String path);

    DirectoryManager getDirectoryManager();
}
