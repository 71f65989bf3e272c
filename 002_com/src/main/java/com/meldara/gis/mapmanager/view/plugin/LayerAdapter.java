/*
 * Binds EditLayerItem entries into a vertical list of radio buttons whose checked state follows
 * each item's selection flag. Selection is single-choice: setSelected clears every flag, sets one
 * and refreshes the list, either by position or by layer name. Each holder keeps the position it
 * was last bound to. A tap on its row selects that item and then reports it to the item click
 * listener.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.EditLayerItem;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

/**
 * Declared with a raw adapter type, so every access to mData casts items to EditLayerItem.
 */
public class LayerAdapter extends AnimalRecyclerViewAdapter {
    public LayerAdapter(Context context, ArrayList<EditLayerItem> data) {
        super(context, data, AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.toggle_layer_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.toggle_layer_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditLayerItem layer = (EditLayerItem) mData.get(position);
        NormalViewHolder NViewHolder = (NormalViewHolder) holder;
        // The label is the layer name followed directly by getType(), with no separator between
        // them.
        NViewHolder.mRadioButton.setText(layer.getLayerName()+layer.getType());
        NViewHolder.mRadioButton.setTextColor(Color.BLACK);
        // Checked state is set on every bind, so a recycled row never keeps the check mark of its
        // previous item.
        NViewHolder.mRadioButton.setChecked(layer.isSelected());
        NViewHolder.mClickPosition = position;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener listener) {
        return new NormalViewHolder(view, listener);
    }

    public void setSelected(int position) {
        for (int i = 0; i < mData.size(); i++) {
            ((EditLayerItem) mData.get(i)).setIsSelected(false);
        }
        ((EditLayerItem) mData.get(position)).setIsSelected(true);
        this.notifyDataSetChanged();
    }

    /**
     * Compares only the layer name, not the type. With no match the first item is selected, and
     * with duplicate names the last match wins. The list must hold at least one item.
     */
    public void setSelected(String layerName) {
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            ((EditLayerItem) mData.get(i)).setIsSelected(false);
            if (layerName.equals(((EditLayerItem) mData.get(i)).getLayerName())) {
                index = i;
            }

        }
        ((EditLayerItem) mData.get(index)).setIsSelected(true);
        this.notifyDataSetChanged();
    }

    class NormalViewHolder extends AnimalRecyclerViewHolder {

        private int mClickPosition;
        private LayoutRipple mLayoutRipple;
        private RadioButton mRadioButton;

        NormalViewHolder(View itemView, OnItemClickListener onClickListener) {
            super(itemView, onClickListener);

        }

        @Override
        protected void initView() {
            super.initView();
            mLayoutRipple = (LayoutRipple) itemView.findViewById(R.id.rv_layout_ripple_item);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.rv_radio_button_item);

            mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener is called, so the listener sees the
                    // tapped layer already flagged.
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
