package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;

import java.util.ArrayList;

/**
 * 保存
 */
public interface IPluginSaveView extends IPluginContract.IPluginView {

    /**
     * 获取UI 线 点
     */
    ArrayList<CoordinatePoint> getUIPoints();

    /**
     * 显示保存失败对话框
     */
    void showSaveFailed();

    /**
     * 显示保存成功对话框
     */
    void showSaveSuccessful();
}
