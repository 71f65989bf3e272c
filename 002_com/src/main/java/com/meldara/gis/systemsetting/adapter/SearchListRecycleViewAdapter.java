/*
 * Lists WMSInfo entries by their request URL and marks in red the first case-insensitive match of
 * the text given to setSearchField. The list is kept by reference, and a selected index can be
 * stored by URL or by position. Each holder records the position it was bound to and reports
 * clicks and long clicks with it to the OnRecyclerViewListener.
 */
package com.meldara.gis.systemsetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gis.hiqiipe.entity.WMSInfo;
import com.meldara.gis.systemsetting.R;

import java.util.List;

public class SearchListRecycleViewAdapter extends RecyclerView.Adapter {

    private static final String TAG = SearchRecycleViewAdapter.class.getSimpleName();
    private List<WMSInfo>      list;
    /**
     * -1 means nothing is selected. setSelectItem(String) leaves the value unchanged when no URL
     * matches.
     */
    protected int mSelectPosition = -1;
    private Context mContext;
    private String  mSearchStr;

    public SearchListRecycleViewAdapter(Context context, List<WMSInfo> list) {
        this.list = list;
        mContext = context;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public void setSearchField(String str) {
        mSearchStr = str;
    }

    /**
     * 设置被选中项
     *
     * @param name 被选中项名称
     */
    public void setSelectItem(String name) {
        // Compares against the request URL and stops at the first match, so with duplicate URLs
        // the lowest index wins. TextUtils.equals treats two nulls as equal.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getRequestUrl(), name)) {
                    mSelectPosition = i;
                    return;
                }
            }
        }
    }

    /**
     * 设置被选中项
     *
     * @param position 被选中项索引
     */
    public void setSelectItem(int position) {
        mSelectPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no layout params come from the XML root; these set full
        // width and content height.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_recycle_view_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(rootView);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Kept for the click handlers, and stays as is until the holder is bound again.
        recyclerViewHolder.position = position;
        recyclerViewHolder.nameTv.setText(list.get(position).getRequestUrl());
        // Icons are set on every bind, so a reused holder always shows the same pair.
        recyclerViewHolder.leftImage.setBackgroundResource(com.meldara.controlset.R.drawable.img_searcher);
        recyclerViewHolder.rightImage.setBackgroundResource(com.meldara.controlset.R.drawable.img_arrow);
        if (!TextUtils.isEmpty(mSearchStr)) {
            int index = recyclerViewHolder.nameTv.getText().toString().trim().toLowerCase().indexOf(mSearchStr.toLowerCase());
            if (index != -1) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(recyclerViewHolder.nameTv.getText().toString().trim());
                ForegroundColorSpan

                        foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.meldara.controlset.R.color.red));

                spannableStringBuilder.setSpan(foregroundColorSpan, index, index + mSearchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                recyclerViewHolder.nameTv.setText(spannableStringBuilder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public TextView nameTv;
        public View     rootView;
        public ImageView leftImage;
        public ImageView rightImage;
        public int position;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_search_name);
            rootView = itemView.findViewById(R.id.ll_search_recycle_item);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_search_image);
            rightImage = (ImageView) itemView.findViewById(R.id.iv_search_image_select);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                // Returns the listener's answer, so the listener decides whether the long press is
                // consumed. With no listener it returns false and the press is not consumed.
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    /**
     * Positions passed here are those recorded at bind time.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
