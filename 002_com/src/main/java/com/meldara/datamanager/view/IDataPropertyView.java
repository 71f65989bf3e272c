package com.meldara.datamanager.view;

/**
 * 数据编辑保存回调操作
 *
 */

public interface IDataPropertyView {

    //提示保存操作信息
    public void saveElementFail(String msg);
}
