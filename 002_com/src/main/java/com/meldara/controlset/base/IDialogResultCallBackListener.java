/*
 * Dialog result callback passing the same data type on confirm and cancel.
 */
package com.meldara.controlset.base;

/**
 * @Description:弹出窗口，保存和取消按钮
 */
public interface IDialogResultCallBackListener<T> {
    void dialogOK(T datas);

    void dialogCancel(T datas);
}
