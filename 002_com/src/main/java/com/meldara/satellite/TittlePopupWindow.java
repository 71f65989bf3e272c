/*
 * Builds a full-width, wrap-height drop-down on a translucent dark background that takes no focus;
 * the satellite screen shows it when its app bar is collapsed and dismisses it otherwise.
 */
package com.meldara.satellite;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 顶部PopupWindow
 */
public class TittlePopupWindow extends PopupWindow {

    private View mMenuView;
    private Context mContext;

    public TittlePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout_ attributes are not applied; width and
        // height are set on the window below instead.
        mMenuView = inflater.inflate(R.layout.satellite_pop_window, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Together with setFocusable(false), the popup takes neither focus nor outside touches, so
        // it only goes away when the owning screen calls dismiss.
        setOutsideTouchable(false);//弹窗外部不可点击
    }

}
