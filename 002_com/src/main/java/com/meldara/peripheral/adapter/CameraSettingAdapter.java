/*
 * RecyclerView adapter for a list of setting strings that marks rows red, in one of two modes
 * chosen by code. With "watermark", rows 0 and 1 are independent toggles shown by isWatermarOn and
 * compassSwitch, and each click on them flips its flag. With any other code, it is a single
 * selection where only the row at mSelected is red. Every click updates the state, calls
 * notifyDataSetChanged so that all rows are rebound with their new colours, and then reports the
 * index and string to the registered OnItemClickListener. The first constructor sets an initial
 * selection; the second sets the mode and the two toggles.
 */
package com.meldara.peripheral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.peripheral.R;

import java.util.ArrayList;

public class CameraSettingAdapter
        extends RecyclerView.Adapter<CameraSettingAdapter.NormalViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mData;
    /**
     * -1 means no row is selected, so getColor returns black for every position until a click
     * happens.
     */
    private int mSelected = -1;
    private boolean compassSwitch;
    private boolean isWatermarOn;

    /**
     * The default "0" is not "watermark", so adapters built with the first constructor always use
     * single-selection mode.
     */
    private String code = "0";
    public CameraSettingAdapter(Context context, ArrayList<String> data, int defaultSelectedPosition) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData = data;
        // The row at defaultSelectedPosition is drawn red on the first bind; a value outside the
        // list simply leaves every row black.
        mSelected = defaultSelectedPosition;
    }
    public CameraSettingAdapter(Context context, ArrayList<String> data, String code, boolean compassSwitch, boolean iswMarkOn) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData = data;
        this.compassSwitch = compassSwitch;
        this.isWatermarOn = iswMarkOn;
        // This constructor leaves mSelected at -1, so in watermark mode the colours depend only on
        // the two toggles.
        this.code = code;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater
                .inflate(R.layout.popup_window_camera_setting_item, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, final int position) {
        // In watermark mode, rows 0 and 1 follow their toggle flags, while every other row stays
        // black even after a click.
        if (code.equals("watermark")) {
            holder.mSettingTextView.setText(mData.get(position));

            // Black is set first because holders are recycled, so a row that was red must be reset
            // before the toggle checks below apply.
            holder.mSettingTextView.setTextColor(Color.BLACK);
            if((compassSwitch ==true) && (position ==1)){
                holder.mSettingTextView.setTextColor(Color.RED);
            }else if((compassSwitch ==false) && (position ==1)){
                holder.mSettingTextView.setTextColor(Color.BLACK);
            }

            if((isWatermarOn == true) && (position ==0)){
                holder.mSettingTextView.setTextColor(Color.RED);
            }else if((isWatermarOn ==false) && (position ==0)){
                holder.mSettingTextView.setTextColor(Color.BLACK);
            }
            holder.mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current adapter position is what selects the string passed to
                    // the listener, while position is the one captured at bind time.
                    mSelected = holder.getAdapterPosition();
                    holder.mSettingTextView.setTextColor(getColor(position));
                    if(position ==0){
                        if(isWatermarOn == true){
                            isWatermarOn = false;
                        }else{
                            isWatermarOn = true;
                        }
                    }
                    if(position ==1){
                        if(compassSwitch == true){
                            compassSwitch = false;
                        }else{
                            compassSwitch = true;
                        }
                    }
                    // The rebind recolours every row from the toggles. For example, with
                    // compassSwitch true, a click on row 1 sets it false, row 1 turns black, and
                    // the listener receives index 1 and mData.get(1).
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mSelected, mData.get(mSelected));
                    }
                }
            });
        } else {
            holder.mSettingTextView.setTextColor(getColor(position));
            holder.mSettingTextView.setText(mData.get(position));

            holder.mLayoutRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with mSelected at 2, a click on row 0 sets it to 0, and the rebind
                    // below turns row 0 red and row 2 black.
                    mSelected = holder.getAdapterPosition();

                    holder.mSettingTextView.setTextColor(getColor(position));
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mSelected, mData.get(mSelected));
                    }
                }
            });


        }
    }

    private int getColor(int position) {
        // Only the single mSelected position is red; with mSelected at -1, no row matches.
        return position == mSelected ? Color.RED : Color.BLACK;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        return mData != null ? mData.size() : 0;
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayoutRipple;
        private TextView mSettingTextView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mLayoutRipple = (LinearLayout) itemView.findViewById(R.id.lr_camera_setting_item);
            mSettingTextView = (TextView) itemView.findViewById(R.id.tv_camera_setting_item);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int index, String value);
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
