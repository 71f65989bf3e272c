/*
 * Shows a list of strings as radio-button rows in a vertical list, using one item layout for both
 * orientations. Each holder remembers the position it was last bound to. Tapping a row's ripple
 * layout refreshes the whole list and then reports that position and its string to the base
 * class's click listener.
 */
package com.meldara.gis.mapmanager.view;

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
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

public class DiastmeterAdapter extends AnimalRecyclerViewAdapter {

    public DiastmeterAdapter(Context context, ArrayList<String> data) {
        // The base class keeps the list as mData, which both binding and click handling index
        // into.
        super(context, data, AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.toggle_select_diastmeter_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        // The same layout is returned as for vertical, so orientation does not change how a row
        // looks.
        return R.layout.toggle_select_diastmeter_item;
    }

    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onItemClickListener) {
        return new AddLayerViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddLayerViewHolder addLayerHolder = (AddLayerViewHolder) holder;
        // The text colour is reset to black on every bind, along with the text.
        addLayerHolder.mRadioButton.setText(mData.get(position).toString());
        addLayerHolder.mRadioButton.setTextColor(Color.BLACK);
        // Holders are recycled across positions, so this is refreshed on each bind; the click
        // handler reads it to know which item was tapped.
        addLayerHolder.mClickPosition = position;
    }

    class AddLayerViewHolder extends AnimalRecyclerViewHolder {
        private LayoutRipple mLayoutRipple;
        private RadioButton mRadioButton;
        /**
         * Stays -1 until onBindViewHolder first runs for this holder.
         */
        private int mClickPosition = -1;

        public AddLayerViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        protected void initView() {
            super.initView();

            mLayoutRipple = (LayoutRipple) itemView.findViewById(R.id.rv_layout_ripple_item);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.rv_radio_button_item);

            // The click is taken on the ripple container, and this adapter never sets the radio
            // button's checked state itself.
            mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds every row before reporting the click; with no listener set, a tap
                    // only refreshes the list.
                    notifyDataSetChanged();
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });
        }
    }
}
