/*
 * Shows a vertical list of layer names as radio-button rows on top of AnimalRecyclerViewAdapter,
 * which owns the data list and the click listener. onBindViewHolder writes each name into its row
 * and records the bound position in the holder. A tap on the row's ripple area refreshes the whole
 * list and then reports that position and its data item to the listener.
 */
package com.meldara.hiqiipe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.hiqiipe.R;

import java.util.ArrayList;

public class LayerAdapter extends AnimalRecyclerViewAdapter {

    /**
     * The orientation is fixed to vertical; both layout hooks return the same row layout anyway.
     */
    public LayerAdapter(Context context, ArrayList<String> data) {
        super(context,data,
                AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.toggle_add_layer_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.toggle_add_layer_item;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener listener) {
        return new AddLayerViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddLayerViewHolder addLayerViewHolder = (AddLayerViewHolder) holder;
        // The item is shown via toString in black, and the position is stored so the click handler
        // can report it.
        addLayerViewHolder.mRadioButton.setText(mData.get(position).toString());
        addLayerViewHolder.mRadioButton.setTextColor(0xFF000000);
        addLayerViewHolder.mClickPosition = position;
    }

    class AddLayerViewHolder extends AnimalRecyclerViewHolder {
        private LayoutRipple mLayoutRipple;
        private RadioButton mRadioButton;
        /**
         * -1 until the holder is first bound.
         */
        private int mClickPosition = -1;

        public AddLayerViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        protected void initView() {
            super.initView();

            mLayoutRipple = (LayoutRipple) itemView.findViewById(R.id.rv_layout_ripple_item);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.rv_radio_button_item);

            mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws every row before reporting the tap; the listener receives the
                    // position from this holder's last bind and the data item at that position.
                    notifyDataSetChanged();
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });
        }
    }
}
