/*
 * Declares a project list view's delete-mode actions plus a callback that receives an integer
 * result.
 */
package com.meldara.gis.projectmanager.view;

public interface IProjectManagerView {

    /**
     * 删除所选工程
     */
    void delete();

    /**
     * 退出删除模式
     */
    void cancle();

    /**
     * 全选
     */
    void selectAll();

    void result(int value);
}
