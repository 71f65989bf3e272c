/*
 * Binds MapTypeInfo items into a horizontal list showing each map type's icon and name, and marks
 * the selected item by putting its icon in the pressed state. Unlike the other adapters, it has no
 * setSelected method and its click handler changes no flags. It only reports the tapped position
 * and item to the item click listener, leaving selection to a caller such as DialogToggleMap.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

public class MapAdapter extends AnimalRecyclerViewAdapter {

    public MapAdapter(Context context, ArrayList<MapTypeInfo> data) {
        super(context, data, AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL);
    }

    /**
     * Both orientations share the horizontal item layout.
     */
    @Override
    protected int getVerticalLayoutId() {
        return R.layout.toggle_maps_item_horizontal;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.toggle_maps_item_horizontal;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener listener) {
        return new MapHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapTypeInfo info = (MapTypeInfo) mData.get(position);
        MapHolder NMHolder = (MapHolder) holder;
        // Context.getDrawable exists from API 21; older versions fall back to
        // Resources.getDrawable, and both load the same icon resource id.
        if (Build.VERSION.SDK_INT >= 21) {
            NMHolder.mImageViewPlugIco.setImageDrawable(mContext.getDrawable(info.getIco()));
        } else {
            NMHolder.mImageViewPlugIco.setImageDrawable(mContext.getResources().getDrawable(info.getIco()));
        }
        // Pressed state is set on every bind, true or false, so a recycled holder does not keep
        // another item's highlight.
        NMHolder.mImageViewPlugIco.setPressed(info.isIsSelected());
        NMHolder.mTextViewPlugName.setText(info.getName());
        // Kept on each bind so the click reports the item this holder currently shows.
        NMHolder.mClickPosition = position;
    }

    private class MapHolder extends AnimalRecyclerViewHolder {

        public int mClickPosition;
        public TextView mTextViewPlugName;
        public ImageView mImageViewPlugIco;
        public CardView mCardViewLayout;
        public LayoutRipple mRippleLayout;

        public MapHolder(View itemView, OnItemClickListener onClickListener) {
            super(itemView, onClickListener);
        }


        @Override
        protected void initView() {
            super.initView();
            mImageViewPlugIco = (ImageView) itemView.findViewById(R.id.imageView_map_type);
            mTextViewPlugName = (TextView) itemView.findViewById(R.id.textView_map_type_name);
            mCardViewLayout = (CardView) itemView.findViewById(R.id.card_view_layout);
            mRippleLayout = (LayoutRipple) itemView.findViewById(R.id.relativeLayout_content);

            mRippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap has no effect, because no selection is changed
                    // here.
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });

        }
    }
}
