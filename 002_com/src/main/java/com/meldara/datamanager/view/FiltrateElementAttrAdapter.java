/*
 * Lists filter conditions in a RecyclerView as pairs of key text and value text, one row per
 * FiltrateAtrr. Each bind takes the key and value of the item at that position and writes them
 * into the row's two text views. It has a listener setter like the other adapters, but its rows
 * attach no click handlers.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.datamanager.R;
import com.meldara.datamanager.model.FiltrateAtrr;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选内容适配器
 *
 */

public class FiltrateElementAttrAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list. If that list is null, getItemCount
     * returns 0.
     */
    private List<FiltrateAtrr> mFiltrateList = new ArrayList<>();
    private Context mContext;
    private int mPosition;

    public FiltrateElementAttrAdapter(Context context, List<FiltrateAtrr> list) {
        this.mContext = context;
        this.mFiltrateList = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();

    public static interface OnRecyclerViewListener {
        void onItemClick(int position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.element_list_filtrate_item, parent, false));

        mRecyclerViewHolders.add(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder instances.
        final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
        holder.position = position;
        // Text comes straight from the item, with no formatting or null handling here.
        holder.mTvKeyName.setText(mFiltrateList.get(position).getmKey());
        holder.mTvKeyValue.setText(mFiltrateList.get(position).getmValue());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return mFiltrateList == null ? 0 : mFiltrateList.size();
    }

    /**
     * Looks up the two text views and the parent layout once for each inflated row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private int position;
        private TextView mTvKeyName;
        private TextView mTvKeyValue;
        private View rootView;


        RecyclerViewHolder(View view) {
            super(view);
            mTvKeyName = (TextView) view.findViewById(R.id.tv_element_filtrate_name);
            mTvKeyValue = (TextView) view.findViewById(R.id.tv_element_filtrate_value);

            rootView = view.findViewById(R.id.ll_element_filtrate_parent);
        }
    }
}
