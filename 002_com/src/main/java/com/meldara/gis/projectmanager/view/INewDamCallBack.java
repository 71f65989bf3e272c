/*
 * Declares callbacks to add or edit a Dam or a Dic, editing the one given by name.
 */
package com.meldara.gis.projectmanager.view;

public interface INewDamCallBack {
    void editDam(String oldName);

    void addDam();

    void editDic(String DicName);

    void addDic();
}
