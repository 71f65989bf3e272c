/*
 * Binds a list of CorsNode entries into rows showing mount point, reference type, GNSS and
 * description, with one selected row drawn in red. The selection lives in mLastSelectPosition; a
 * click or setSelectPosition updates it and triggers a full rebind so only the selected row stays
 * red. Each holder records the text colors its layout started with, so unselected rows get their
 * defaults back after recycling. Clicks are passed on to the inherited item listener with the
 * position and node.
 */
package com.meldara.corsmanager.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.communication.object.CorsNode;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.corsmanager.R;
import com.meldara.corsmanager.model.SourceNode;

import java.util.ArrayList;

public class CorsInfoSrcNodeAdapter extends AnimalRecyclerViewAdapter {

    /**
     * 上次选择的位置
     */
    private int mLastSelectPosition = 0;

    public CorsInfoSrcNodeAdapter(Context context, ArrayList<CorsNode> mDatas,
                                  AnimalRecyclerView.AnimalRecyclerViewOrientation orientation) {
        super(context, mDatas, orientation);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.source_node_item_info;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.source_node_item_info;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onClickListener) {
        return new CorsInfoSrcNodeViewHolder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder hold, int position) {
        // With no data nothing is bound.
        if (mData == null || mData.size() < 1)
            return;
        final CorsNode node = (CorsNode) mData.get(position);
        final CorsInfoSrcNodeViewHolder viewHolder = (CorsInfoSrcNodeViewHolder) hold;
        viewHolder.mTvSrcName.setText(node.MountPoint);
        viewHolder.mTvSrcRefType.setText(node.RefType);
        viewHolder.mTvSrcGnss.setText(node.GNSS);
        viewHolder.mTvSrcDescription.setText(node.Description);
        // The selected row gets red on all four fields and every other row gets its stored default
        // colors; resetting is needed because a recycled holder may still be red. Example: with
        // mLastSelectPosition 2, row 2 is red and row 3 is restored.
        boolean selected = position == mLastSelectPosition;
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        viewHolder.mTvSrcName.setTextColor(selected ? red : viewHolder.mNameColors);
        viewHolder.mTvSrcRefType.setTextColor(selected ? red : viewHolder.mRefTypeColors);
        viewHolder.mTvSrcGnss.setTextColor(selected ? red : viewHolder.mGnssColors);
        viewHolder.mTvSrcDescription.setTextColor(selected ? red : viewHolder.mDescriptionColors);
        // Kept on the holder so the click handler reads the position from this holder's latest
        // bind.
        viewHolder.mClickPosition = position;
        viewHolder.mLrItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Red is painted immediately, the selection recorded, and notifyDataSetChanged
                // rebinds every row so the previous red row reverts before the listener receives
                // the position and its node.
                viewHolder.mTvSrcName.setTextColor(Color.RED);
                viewHolder.mTvSrcRefType.setTextColor(Color.RED);
                viewHolder.mTvSrcGnss.setTextColor(Color.RED);
                viewHolder.mTvSrcDescription.setTextColor(Color.RED);
                mLastSelectPosition = viewHolder.mClickPosition;
                notifyDataSetChanged();
                mOnClickListener.onItemClick(viewHolder.mClickPosition, mData.get(viewHolder.mClickPosition));
            }
        });
    }

    /**
     * 设置数据源
     *
     * @param mDatas 数据源
     */
    public void setDatas(ArrayList<SourceNode> mDatas) {
        // Null or empty input is ignored, so the list cannot be cleared here; the contents are
        // replaced without notifying the adapter.
        if (mDatas == null || mDatas.size() < 1)
            return;
        mData.clear();
        mData.addAll(mDatas);
    }

    /**
     * 设置选中选项
     *
     * @param mLastSelectPosition 选中id
     */
    public void setSelectPosition(int mLastSelectPosition) {
        // No range check: a value matching no row, such as -1, leaves every row in default colors.
        this.mLastSelectPosition = mLastSelectPosition;
        notifyDataSetChanged();
    }


    class CorsInfoSrcNodeViewHolder extends AnimalRecyclerViewHolder {

        int mClickPosition;
        LayoutRipple mLrItem;
        TextView mTvSrcName;
        TextView mTvSrcRefType;
        TextView mTvSrcGnss;
        TextView mTvSrcDescription;
        ColorStateList mNameColors;
        ColorStateList mRefTypeColors;
        ColorStateList mGnssColors;
        ColorStateList mDescriptionColors;

        public CorsInfoSrcNodeViewHolder(View view, OnItemClickListener onClickListener) {
            super(view, onClickListener);
        }

        @Override
        protected void initView() {
            super.initView();
            mLrItem = (LayoutRipple) itemView.findViewById(R.id.lr_src_node_item);
            mTvSrcName = (TextView) itemView.findViewById(R.id.tv_source_node_name);
            mTvSrcRefType = (TextView) itemView.findViewById(R.id.tv_source_node_ref_type);
            mTvSrcGnss = (TextView) itemView.findViewById(R.id.tv_source_node_gnss);
            mTvSrcDescription = (TextView) itemView.findViewById(R.id.tv_source_node_description);
            // Captured before any red is applied, so binding can later restore the layout's own
            // colors.
            mNameColors = mTvSrcName.getTextColors();
            mRefTypeColors = mTvSrcRefType.getTextColors();
            mGnssColors = mTvSrcGnss.getTextColors();
            mDescriptionColors = mTvSrcDescription.getTextColors();

        }
    }
}
