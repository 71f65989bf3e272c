/*
 * Lists strings as radio-button rows in a vertical AnimalRecyclerView, using the same item layout
 * for both orientations. Binding sets each label and stores the row's position in its holder. A
 * tap on the row's ripple layout refreshes the whole list, then hands that position and its data
 * item to the click listener.
 */
package com.meldara.gpsmanager.adapter;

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
import com.meldara.gpsmanager.R;

import java.util.ArrayList;

public class SelectModeAdapter extends AnimalRecyclerViewAdapter {

	public SelectModeAdapter(Context mContext, ArrayList<String> mData) {
		super(mContext, mData, AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
	}

	@Override
	protected int getVerticalLayoutId() {
		return R.layout.select_mode_item;
	}

	@Override
	protected int getHorizontalLayoutId() {
		return R.layout.select_mode_item;
	}
	
	@Override
	protected RecyclerView.ViewHolder getAnimalViewHolder(View v,
            OnItemClickListener listener) {
		return new AddLayerViewHolder(v, listener);
	}
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getAnimalViewHolder builds the holders and returns
        // AddLayerViewHolder.
        AddLayerViewHolder mHolder = (AddLayerViewHolder) holder;
        mHolder.mRadioButton.setText(mData.get(position).toString());
        mHolder.mRadioButton.setTextColor(Color.BLACK);
        // The position is stored so the click handler, set once in initView, reports the row's
        // current item after recycling.
        mHolder.mClickPosition = position;
    }
    
    class AddLayerViewHolder extends AnimalRecyclerViewHolder {
    	private RadioButton mRadioButton;
    	private LayoutRipple mLayoutRipple;
    	/**
    	 * This is -1 until the holder's first bind.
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
                	// notifyDataSetChanged runs before the listener check, so the list is redrawn
                	// even when no listener is set.
                	notifyDataSetChanged();
                	if (mOnClickListener != null) {
                		mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                	}
                }
            });
        }
    }
	

}
