/*
 * Base RecyclerView adapter for the entries inside one settings group. Each row inflates
 * activity_settings_classify_item, and its holder exposes a ripple container, an icon and a title.
 * The base class keeps the caller's list only for the row count and binds nothing. A subclass
 * fills the holder in onBindViewHolder and passes clicks to the listener stored through
 * setOnItemClickListener.
 */
package com.meldara.controlset.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.R;

import java.util.ArrayList;
import java.util.List;

public class BaseItemRecyclerViewAdapter extends RecyclerView.Adapter<BaseItemRecyclerViewAdapter.NormalViewHolder> {
    protected LayoutInflater mLayoutInflater;
    protected List<?> mArrayList;
    protected OnRecyclerViewItemClickListener mOnItemClickListener;
    protected Context mContext;

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mSettingTextView;
        public LayoutRipple mLayoutRipple;

        public NormalViewHolder(View v) {
            super(v);
            mLayoutRipple = (LayoutRipple)v.findViewById(R.id.lr_setting_classify_item);
            mImageView = (ImageView)v.findViewById(R.id.iv_settings_image);
            mSettingTextView = (TextView)v.findViewById(R.id.tv_settings_title);
        }
    }

    /**
     * recyclerView 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * data is an untyped Object, so the receiver must cast it to whatever type the subclass
         * passes.
         */
        void onItemClick(View view, Object data);
    }

    /**
     * Stores the caller's list by reference, not a copy.
     */
    public BaseItemRecyclerViewAdapter(Context context, List<?> arrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if(mArrayList == null) {
            mArrayList = new ArrayList<>();
        }
        if(!mArrayList.isEmpty()) {
            mArrayList.clear();
        }
        this.mArrayList = arrayList;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.activity_settings_classify_item, parent, false);
        return new NormalViewHolder(itemView);
    }

    /**
     * Empty, so the icon, title and ripple keep their layout defaults until a subclass binds them.
     */
    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return (mArrayList != null ? mArrayList.size() : 0);
    }

    /**
     * 设置recycleview点击事件
     *
     * @param listener
     */
    protected void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Only stores the listener; this class never calls it, so a subclass must invoke it from
        // its own click handling.
        mOnItemClickListener = listener;
    }

}
