/*
 * Binds MapPlugin items into a recycler list of map tool buttons on top of
 * AnimalRecyclerViewAdapter. getAnimalViewHolder builds a private MapToolViewHolder per row, and
 * initView attaches click and long-click listeners to its content layout once. onBindViewHolder
 * sets the icon and name and records the bound position. The listeners look up the item in mData
 * by that recorded position at tap time, so they hand over the entry the row currently shows.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.MapPlugin;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

public class MapToolAdapter extends AnimalRecyclerViewAdapter
{
    public MapToolAdapter(Context context, List<MapPlugin> data, AnimalRecyclerView.AnimalRecyclerViewOrientation orientation)
    {
        // The raw ArrayList cast matches the base constructor; passing a List of another class
        // throws ClassCastException.
        super(context, (ArrayList) data, orientation);
    }

    @Override
    protected int getVerticalLayoutId()
    {
        return R.layout.map_toolbar_vertical;
    }

    @Override
    protected int getHorizontalLayoutId()
    {
        // Horizontal mode reuses the vertical toolbar layout.
        return R.layout.map_toolbar_vertical;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onItemClickListener)
    {
        return new MapToolViewHolder(view, onItemClickListener);
    }

    private class MapToolViewHolder extends AnimalRecyclerViewHolder
    {
        public ImageView mImageViewPlugIco;
        public TextView mTextViewPlugName;
        public CardView mCardViewLayout;
        public LinearLayout mLinearLayout;
        /**
         * Bound item position, rewritten on each bind so a recycled holder points at its current
         * entry.
         */
        public int mClickPosition;

        public MapToolViewHolder(View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView, onItemClickListener);
        }

        @Override
        protected void initView()
        {
            super.initView();
            mImageViewPlugIco = (ImageView) itemView.findViewById(R.id.imageView_plug_ico);
            mTextViewPlugName = (TextView) itemView.findViewById(R.id.textView_plug_name);
            mCardViewLayout = (CardView) itemView.findViewById(R.id.card_view_layout);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.relativeLayout_content);
            mLinearLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mOnClickListener != null)
                    {
                        // The item is fetched at tap time by the recorded position, so the
                        // listener gets the entry bound to this row.
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });
            mLinearLayout.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (mOnClickListener != null)
                    {
                        mOnClickListener.onItemLongClick(mClickPosition, mData.get(mClickPosition));
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MapPlugin plugin = (MapPlugin) mData.get(position);
        MapToolViewHolder viewHolder = (MapToolViewHolder) holder;
        // Context.getDrawable needs API 21; earlier versions fall back to Resources.getDrawable.
        if (Build.VERSION.SDK_INT < 21)
        {
            viewHolder.mImageViewPlugIco.setImageDrawable(mContext.getResources().getDrawable(plugin.getIco()));
        }
        else
        {
            viewHolder.mImageViewPlugIco.setImageDrawable(mContext.getDrawable(plugin.getIco()));
        }
        // Unlike MapPluginToolAdapter, the name label is never hidden and no pressed-state colors
        // are applied.
        viewHolder.mTextViewPlugName.setText(plugin.getName());
        // Recorded so the listeners set up in initView resolve the right item.
        viewHolder.mClickPosition = position;
    }
}
