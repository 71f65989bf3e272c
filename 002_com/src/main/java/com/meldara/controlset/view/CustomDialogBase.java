/*
 * Base dialog on the platform's translucent theme: onCreate removes the title, inflates the layout
 * from getLayoutId and only then calls initView, so the views exist when initView runs. showDialog
 * shows the dialog, then sizes and places its window from the top-left corner with the given alpha
 * and outside-touch behavior.
 */
package com.meldara.controlset.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog基类
 */
public abstract class CustomDialogBase extends Dialog {

    protected Context mContext;

    protected abstract void initView();

    protected abstract int getLayoutId();

    public CustomDialogBase(Context context) {
        super(context, android.R.style.Theme_Translucent);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before any content is set, which happens just
        // below.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    /**
     * 编辑弹框属性
     * @param width 宽度
     * @param height 高度
     * @param x 位置x
     * @param y 位置y
     * @param alpha 透明度
     * @param cancelable 是否点击外部消失
     */
    public void showDialog(int width, int height, int x, int y, float alpha, boolean cancelable) {
        // The dialog is shown first and its window attributes changed afterwards; with TOP|LEFT
        // gravity, x and y are offsets from the top-left corner.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //浮在左上
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        // The alpha applies to the whole window, from 0 for fully transparent to 1 for opaque.
        params.alpha = alpha;
        window.setAttributes(params);
        setCanceledOnTouchOutside(cancelable);
    }
}
