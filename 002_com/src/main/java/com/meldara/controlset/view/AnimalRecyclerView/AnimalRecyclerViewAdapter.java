/*
 * Base adapter that owns the item list and picks the item layout from the orientation it was given
 * when built. It inflates the horizontal or vertical layout resource a subclass supplies. It then
 * passes the view and the current click listener to the subclass's holder factory, and binding is
 * left to subclasses.
 */
package com.meldara.controlset.view.AnimalRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AnimalRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    protected LayoutInflater mLayoutInflater;
    protected AnimalRecyclerView.AnimalRecyclerViewOrientation mOrientation;
    protected OnItemClickListener<T> mOnClickListener;
    protected Context mContext;
    protected ArrayList<T> mData;

    public AnimalRecyclerViewAdapter(Context context, ArrayList<T> data, AnimalRecyclerView.AnimalRecyclerViewOrientation orientation) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The orientation is fixed here; a later AnimalRecyclerView.setOrientation does not change
        // which layout this adapter inflates.
        mOrientation = orientation;
        mData = data;
    }

    /**
     * The listener is handed to holders only when they are created, so holders made before this
     * call keep the earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res = -1;
        switch (mOrientation){
            case HORIZONTAL:
                res = getHorizontalLayoutId();
                break;
            case VERTICAL:
                res = getVerticalLayoutId();
                break;
        }
        // attachToRoot is false because RecyclerView attaches item views itself, while the parent
        // still supplies layout params.
        return getAnimalViewHolder(mLayoutInflater.inflate(res, parent, false), mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so mData must not be null.
        return mData.size();
    }

    protected abstract RecyclerView.ViewHolder getAnimalViewHolder(View itemView, OnItemClickListener mOnClickListener);

    protected abstract int getHorizontalLayoutId();

    protected abstract int getVerticalLayoutId();
}
