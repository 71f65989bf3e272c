/*
 * Binds MapCollectPlugin items into a horizontal list, showing each item's name and icon and a
 * background color that marks the selected one. Selection is single-choice: setSelected clears
 * every item's flag, sets one and refreshes the list. Each view holder remembers the position it
 * was last bound to. Its click handler selects that item and then reports it to the item click
 * listener.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

public class CollectTypeAdapter extends AnimalRecyclerViewAdapter<MapCollectPlugin> {
    public CollectTypeAdapter(Context context, ArrayList<MapCollectPlugin> data) {
        super(context, data, AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL);
    }

    /**
     * Both orientations use the same item layout, so the orientation passed to the super
     * constructor does not change how items look.
     */
    @Override
    protected int getVerticalLayoutId() {
        return R.layout.toggle_collect_type_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.toggle_collect_type_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapCollectPlugin plugin = mData.get(position);
        NormalViewHolder NViewHolder = (NormalViewHolder) holder;
        NViewHolder.mTextViewCollectTypeName.setText(plugin.getName());
        NViewHolder.mImageViewCollectTypeIco.setBackgroundResource(plugin.getIco());
        // Both branches set a color, so a recycled holder never keeps the highlight of the item it
        // showed before.
        if (plugin.isIsSelected()) {
            NViewHolder.mLayoutRipple.setBackgroundColor(mContext.getResources().getColor(R.color.plugin_background_color_selected));
        } else {
            NViewHolder.mLayoutRipple.setBackgroundColor(mContext.getResources().getColor(R.color.plugin_background_color_normal));
        }
        // Stored on each bind so the click handler reports the item this holder currently shows,
        // not the one it was created for.
        NViewHolder.mClickPosition = position;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener listener) {
        return new NormalViewHolder(view, listener);
    }

    /**
     * position must lie inside the list. With three items and position 2, items 0 and 1 end
     * unselected and item 2 selected.
     */
    public void setSelected(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setIsSelected(false);
        }
        mData.get(position).setIsSelected(true);
        this.notifyDataSetChanged();
    }

    /**
     * Matches on name. With no match, index stays 0 and the first item is selected. With duplicate
     * names the last match wins. The list must hold at least one item.
     */
    public void setSelected(String pluginName) {
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setIsSelected(false);
            if (pluginName.equals(mData.get(i).getName())) {
                index = i;
            }

        }
        mData.get(index).setIsSelected(true);
        this.notifyDataSetChanged();
    }

    class NormalViewHolder extends AnimalRecyclerViewHolder {

        private int mClickPosition;
        private ImageView mImageViewCollectTypeIco;
        private TextView mTextViewCollectTypeName;
        private LayoutRipple mLayoutRipple;

        NormalViewHolder(View itemView, OnItemClickListener<MapCollectPlugin> onClickListener) {
            super(itemView, onClickListener);

        }

        @Override
        protected void initView() {
            super.initView();
            mLayoutRipple = (LayoutRipple) itemView.findViewById(R.id.layoutRipple_collect_type);
            mImageViewCollectTypeIco = (ImageView) itemView.findViewById(R.id.imageView_collect_type_ico);
            mTextViewCollectTypeName = (TextView) itemView.findViewById(R.id.textView_collect_type_name);

            mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener sees the
                    // clicked item already flagged as selected.
                    setSelected(mClickPosition);
                    notifyDataSetChanged();
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });

        }
    }
}
