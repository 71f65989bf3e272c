/*
 * Declares three view actions for managing layers in a delete mode.
 */
package com.meldara.gis.projectmanager.view;

public interface ILayerManagerView {

    /**
     * 删除所选图层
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
}
