/*
 * Binds MapToolPlugin items into a recycler list of map tool buttons, built on
 * AnimalRecyclerViewAdapter. The constructor hands the list to the base adapter, and
 * getAnimalViewHolder creates a MapToolViewHolder for each inflated row. onBindViewHolder fills
 * that holder with the plugin's icon, its optional name and colors that depend on its pressed
 * state. Click and long-click listeners are attached once per holder in initView and read
 * mClickPosition, which onBindViewHolder refreshes on every bind, so a recycled row reports the
 * position it currently shows.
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
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

public class MapPluginToolAdapter extends AnimalRecyclerViewAdapter
{

    public MapPluginToolAdapter(Context context, List<MapToolPlugin> data, AnimalRecyclerView.AnimalRecyclerViewOrientation orientation)
    {
        // The raw ArrayList cast lets the list reach the base constructor; a List of any other
        // class throws ClassCastException here.
        super(context, (ArrayList)data, orientation);
    }

    @Override
    protected int getVerticalLayoutId()
    {
        return R.layout.map_toolbar_vertical;
    }

    @Override
    protected int getHorizontalLayoutId()
    {
        // Both orientations inflate the same vertical toolbar layout, so the orientation does not
        // change the row layout.
        return R.layout.map_toolbar_vertical;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onItemClickListener)
    {
        return new MapToolViewHolder(view, onItemClickListener);
    }

    public class MapToolViewHolder extends AnimalRecyclerViewHolder
    {
        public ImageView mImageViewPlugIco;
        public TextView mTextViewPlugName;
        public CardView mCardViewLayout;
        public LinearLayout mRelativeLayout;
        /**
         * Position of the item last bound to this holder; onBindViewHolder writes it and the click
         * listeners read it.
         */
        public int mClickPosition;

        public MapToolViewHolder(View itemView, final OnItemClickListener onItemClickListener)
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
            mRelativeLayout = (LinearLayout) itemView.findViewById(R.id.relativeLayout_content);
            // Only taps on the content layout reach the listener, and a tap does nothing when no
            // listener was given.
            mRelativeLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mOnClickListener != null)
                    {
                        mOnClickListener.onItemClick(mClickPosition, mData);
                    }
                }
            });
            mRelativeLayout.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (mOnClickListener != null)
                    {
                        mOnClickListener.onItemLongClick(mClickPosition, mData);
                    }
                    // Returning true consumes the long press, so a plain click is not delivered
                    // after it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MapToolPlugin plugin = (MapToolPlugin) mData.get(position);
        MapToolViewHolder viewHolder = (MapToolViewHolder) holder;
        // Context.getDrawable exists only from API 21, so older devices load the icon through
        // Resources.
        if (Build.VERSION.SDK_INT < 21)
        {
            viewHolder.mImageViewPlugIco.setImageDrawable(mContext.getResources().getDrawable(plugin.getIco()));
        }
        else
        {
            viewHolder.mImageViewPlugIco.setImageDrawable(mContext.getDrawable(plugin.getIco()));
        }
        // A null or empty name hides the label with GONE, so icon-only tools take no room for
        // text; a non-empty name sets it visible again, which a recycled holder hidden on an
        // earlier bind needs.
        if (plugin.getName() != null && !plugin.getName().isEmpty())
        {
            viewHolder.mTextViewPlugName.setVisibility(View.VISIBLE);
            viewHolder.mTextViewPlugName.setText(plugin.getName());
        }
        else
        {
            viewHolder.mTextViewPlugName.setVisibility(View.GONE);
        }
        // Starts from the normal colors and swaps both for the selected pair when isPress is true,
        // so a pressed plugin gets plugin_background_color_selected behind
        // plugin_text_color_selected.
        int backgroundColor = mContext.getResources().getColor(R.color.plugin_background_color_normal);
        int textColor = mContext.getResources().getColor(R.color.plugin_text_color_normal);
        if (plugin.isPress())
        {
            backgroundColor = mContext.getResources().getColor(R.color.plugin_background_color_selected);
            textColor = mContext.getResources().getColor(R.color.plugin_text_color_selected);
        }
        viewHolder.mRelativeLayout.setBackgroundColor(backgroundColor);
        viewHolder.mTextViewPlugName.setTextColor(textColor);
        // Recorded on every bind so the listeners report the position this holder shows now.
        viewHolder.mClickPosition = position;
    }
}
