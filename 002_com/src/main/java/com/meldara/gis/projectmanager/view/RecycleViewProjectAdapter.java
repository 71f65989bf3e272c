/*
 * Lists name strings and highlights a single selected row with a pressed file icon and blue text.
 * Row clicks, long clicks and detail-icon clicks are passed to an OnRecyclerViewListener along
 * with the row's position. setSelectItem only moves mSelectPosition and does not refresh, so the
 * caller must notify the adapter afterwards for the highlight to show.
 */
package com.meldara.gis.projectmanager.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gis.projectmanager.R;

import java.util.List;

public class RecycleViewProjectAdapter extends RecyclerView.Adapter {

    private static final String TAG = RecycleViewProjectAdapter.class.getSimpleName();
    private List<String> list;
    /**
     * -1 means no row is highlighted.
     */
    protected int mSelectPosition = -1;
    private OnRecyclerViewListener onRecyclerViewListener;

    public RecycleViewProjectAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Selects the first row equal to name. With no match, or a null list, the earlier selection
     * stays.
     */
    public void setSelectItem(String name) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(name)) {
                    mSelectPosition = i;
                    break;
                }
            }
        }
    }

    public void setSelectItem(int postion) {
        this.mSelectPosition = postion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's layout params, so width and height are set
        // explicitly here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_project_item, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        RecyclerViewHolder holder = new RecyclerViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;
        // The holder's position is rewritten on every bind, so a recycled holder reports its
        // current row to the listener.
        mHolder.position = position;
        mHolder.nameTv.setText(list.get(position));
        // Both branches set the icon and color, because recycled holders keep whatever their
        // previous row set.
        if (position == mSelectPosition) {
            mHolder.leftImage.setBackgroundResource(R.drawable.img_file_p);
            ((RecyclerViewHolder) holder).nameTv.setTextColor(Color.BLUE);
        } else {
            mHolder.leftImage.setBackgroundResource(R.drawable.img_file);
            ((RecyclerViewHolder) holder).nameTv.setTextColor(Color.parseColor("#8A000000"));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        public TextView nameTv;
        public View rootView;
        public ImageView lookImage;
        public ImageView leftImage;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            rootView = itemView.findViewById(R.id.ll_recycle_item);
            leftImage = itemView.findViewById(R.id.iv_image);
            lookImage = itemView.findViewById(R.id.iv_image_details);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
            lookImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_recycle_item) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(position);
                }
            } else if (id == R.id.iv_image_details) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemLookDetails(position);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int postion);

        boolean onItemLongClick(int postion);

        void onItemLookDetails(int postion);
    }

}
