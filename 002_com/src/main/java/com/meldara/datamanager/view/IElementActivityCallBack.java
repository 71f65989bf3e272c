package com.meldara.datamanager.view;

import com.meldara.utils.file.DirectoryManager;

/**
 * 要素界面回调操作
 *
 */

public interface IElementActivityCallBack {
    //初始化界面meun
    public void show();

    //显示要素属性详情界面
    public void showElementDetail(String layerName,int type);

    //获取文件管理类
    public DirectoryManager getDirectoryManager();

}
