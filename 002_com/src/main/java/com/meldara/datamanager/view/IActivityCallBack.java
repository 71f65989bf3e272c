package com.meldara.datamanager.view;

/**
 * 主界面回调接口
 *
 */

public interface IActivityCallBack {
    //控制抽屉菜单的显示与隐藏
    public void show();
    //控制选择图层的显示
    public void selectPage(int p);
    //控制保存按钮显示
    public void showSaveMenu();



}
