/*
 * Base for list dialogs: keeps the item list given at construction and a click listener typed to
 * the same item class, leaving layout and binding to subclasses through the abstract methods of
 * the dialog base.
 */
package com.meldara.controlset.view;

import android.content.Context;

import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 自定义列表基类
 */
public abstract class CustomChoiceDialogBase<T> extends CustomDialogBase {

    protected List<T> mData;
    protected OnItemClickListener<T> mOnItemClickListener;

    public CustomChoiceDialogBase(Context context, List<T> list) {
        super(context);
        this.mContext = context;
        this.mData = list;
    }

    /**
     * 列表点击事件
     * @param onRecyclerView 列表点击接口事件
     */
    public void setOnItemClickListener(OnItemClickListener<T> onRecyclerView) {
        this.mOnItemClickListener = onRecyclerView;
    }
}
