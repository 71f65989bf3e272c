/*
 * Base holder that keeps the item click listener and calls initView from its constructor.
 * Subclasses can find child views there, but it runs before their own field initializers.
 */
package com.meldara.controlset.view.AnimalRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AnimalRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected OnItemClickListener mOnClickListener;

    public AnimalRecyclerViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        mOnClickListener = onItemClickListener;
        initView();
    }

    protected void initView() {

    }
}
