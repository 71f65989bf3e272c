/*
 * Lists plain filter strings in a RecyclerView and passes a tapped row's position to a registered
 * OnRecyclerViewListener. Each bind stores the position in the holder and sets the row text. The
 * holder's click handler is set once in its constructor and reads that stored position, so a
 * recycled row reports the position it was last bound to.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.datamanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选内容适配器
 *
 */

public class FiltrateRecycleViewAdapter extends RecyclerView.Adapter {
    private List<String> list;
    private Context mContext;
    private int mPosition;

    public FiltrateRecycleViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnRecyclerViewListener onRecyclerViewListener;
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();

    public static interface OnRecyclerViewListener {
        void onItemClick(int position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filtrate_layout, parent, false));

        mRecyclerViewHolders.add(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder instances.
        final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
        holder.position = position;
        // The row background is set again on every bind.
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);

        holder.mTvKeyName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        private TextView mTvKeyName;
        private View rootView;


        RecyclerViewHolder(View view) {
            super(view);
            mTvKeyName = (TextView) view.findViewById(R.id.tv_filed_name);
            rootView = view.findViewById(R.id.ll_select_filtrate_parent);
            // Lets the parent layout take taps and send them to the holder's onClick.
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }
}
