/*
 * Shows a list of GpsInfo records as rows of row number and three coordinate values, and
 * highlights the row tapped last. Each view holder keeps the position it was last bound to. Its
 * click listener paints the row orange, passes the position and item to the listener, and repaints
 * the previously tapped row white. The previous row is tracked in mLastClickPosition and
 * mLastClickView, which all holders share through the adapter. A long press passes the same
 * position and item but leaves the colours alone.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;

public class SmoothCollectPositionInfoAdapter extends AnimalRecyclerViewAdapter {
    /**
     * Shared by every holder so that a tap on one row can clear the highlight of another; -1 means
     * no row has been tapped yet.
     */
    private int mLastClickPosition=-1;
    private View mLastClickView=null;
    public SmoothCollectPositionInfoAdapter(Context context, ArrayList<GpsInfo> items) {
        super(context, items, AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.layout_smooth_collect_coord_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.layout_smooth_collect_coord_item;
    }


    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onItemClickListener) {
        return new PositionInfoViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With an empty or null list nothing is bound, and the row keeps whatever text it showed
        // before.
        if (mData != null && !mData.isEmpty()) {
            GpsInfo info = (GpsInfo) mData.get(position);
            PositionInfoViewHolder positionInfoViewHolder = (PositionInfoViewHolder) holder;
            // The number shown is the zero-based list position, not a value taken from the
            // GpsInfo.
            positionInfoViewHolder.mTvId.setText(String.valueOf(position));
            positionInfoViewHolder.mTvLat.setText(info.getX());
            positionInfoViewHolder.mTvLon.setText(info.getY());
            positionInfoViewHolder.mTvAlt.setText(info.getH());
            // Kept on the holder because the click listeners are created once in initView and need
            // the position the row currently shows.
            positionInfoViewHolder.mClickPosition=position;
            // A recycled row may still be orange from an earlier tap, so binding always resets it.
            // A highlighted row therefore loses its colour once it is scrolled off screen and
            // rebound.
            positionInfoViewHolder.mRootView.setBackgroundResource(R.color.white);

        }

    }

    class PositionInfoViewHolder extends AnimalRecyclerViewHolder {
        LinearLayout mRootView;
        TextView mTvId;
        TextView mTvLat;
        TextView mTvLon;
        TextView mTvAlt;
        /**
         * Stays -1 until the first bind, and both listeners ignore taps while it is -1.
         */
        private int mClickPosition=-1;

        public PositionInfoViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        protected void initView() {
            super.initView();
            mRootView = (LinearLayout) itemView.findViewById(R.id.ll_gps_info);
            mTvId = (TextView) itemView.findViewById(R.id.pick_smooth_table_title_id);
            mTvLat = (TextView) itemView.findViewById(R.id.pick_smooth_table_title_lat);
            mTvLon = (TextView) itemView.findViewById(R.id.pick_smooth_table_title_lon);
            mTvAlt = (TextView) itemView.findViewById(R.id.pick_smooth_table_title_alt);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener!=null&&mClickPosition!=-1) {
                        mRootView.setBackgroundResource(R.color.orange);
                        mOnClickListener.onItemClick(mClickPosition,mData.get(mClickPosition));
                        // Tapping the same row again skips the repaint, so that row stays orange.
                        // Otherwise the last stored row view is turned white.
                        if(mLastClickPosition!=mClickPosition&&mLastClickView!=null){
                            mLastClickView.setBackgroundResource(R.color.white);
                        }
                        mLastClickView=mRootView;
                        mLastClickPosition=mClickPosition;
                    }
                }
            });
            mRootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnClickListener!=null&&mClickPosition!=-1) {
                        mOnClickListener.onItemLongClick(mClickPosition,mData.get(mClickPosition));
                    }

                    // Returning true consumes the long press, so the normal click handler does not
                    // also run and the highlight does not change.
                    return true;
                }
            });
        }
    }
}
