package com.meldara.datamanager.view;

/**
 * 要素列表操作
 *
 */

public interface IElementListView {
    //删除操作
    public void deleteElements();
    //全选操作
    public void selectAll();

    //取消编辑模式
    public void cancleOperate();
}
