/*
 * Binds CorsTypeZHDInfo entries to RecyclerView rows, showing address and port plus two fields
 * chosen by network type: user and source node for the VRS type, machine number and area ID
 * otherwise. Row 0 also shows a ProgressWheel speed gauge when its entry is in use. The adapter
 * remembers that wheel in mFirstItem at bind time, so refreshSpeed can update it directly without
 * a rebind. refreshData replaces the list contents and redraws every row. Each holder stores its
 * bound position so that clicks and long clicks report the matching entry through the
 * OnItemClickListener.
 */
package com.meldara.corsmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.ProgressWheel;
import com.meldara.corsmanager.R;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.log.LogUtil;

import java.util.ArrayList;

public class ZHDInfoAdapter extends RecyclerView.Adapter<ZHDInfoAdapter.ZHDInfoViewHolder> {

    /**
     * The list given to the constructor, kept by reference; refreshData clears and refills this
     * same object rather than replacing it.
     */
    private ArrayList<CorsTypeZHDInfo> mZHDData;
    private Context mContext;
    private OnItemClickListener mOnClickListener;

    /**
     * Wheel of the holder last bound to row 0; it is null until row 0 is first bound, and
     * refreshSpeed leaves the gauge alone while it is null.
     */
    private ProgressWheel mFirstItem;
    /**
     * Rotation of the gauge in degrees, stepped by refreshSpeed and cycled back to 0 after it
     * passes 360.
     */
    private float mProgressValue = 0;
    /**
     * Speed text with one decimal, set by refreshSpeed and also written to the log in
     * onBindViewHolder.
     */
    private String mSpeed;
    private boolean mIsZHDCorsInfo;

    public ZHDInfoAdapter(Context context, ArrayList<CorsTypeZHDInfo> data) {
        this.mZHDData = data;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * A null list empties the rows instead of throwing; either way notifyDataSetChanged redraws
     * every row, so holders rebind and their stored click positions match the new contents.
     */
    public void refreshData(ArrayList<CorsTypeZHDInfo> listData) {
        if (listData == null) {
            mZHDData.clear();
            notifyDataSetChanged();
            return;
        }
        mZHDData.clear();
        mZHDData.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * A progress of 0 resets the rotation, and any other value advances it by 3.6 degrees, so
     * about 100 non-zero calls in a row make one turn. The first non-zero call after the value
     * exceeds 360 sets it back to 0. The progress itself is shown only as text: 12.34 becomes
     * "12.3B/s", with the decimal separator of the default locale.
     */
    public void refreshSpeed(float progress) {
        if (progress == 0) {
            mProgressValue = 0;
        } else {
            if (mProgressValue <= 360) {
                mProgressValue += 3.6;
            } else {
                mProgressValue = 0;
            }
        }
        mSpeed = String.format("%.1f", progress);

        // The wheel is touched only while visible, and onBindViewHolder makes it visible only for
        // row 0 when that entry is in use.
        if (mFirstItem != null && mFirstItem.getVisibility() == View.VISIBLE) {
            if (mProgressValue == 0) {
                mFirstItem.stopSpinning();
                mFirstItem.setText("0B/s");
            }
            mFirstItem.setProgress((int) mProgressValue);
            mFirstItem.setText(mSpeed + "B/s");
        }
    }

    @Override
    public ZHDInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout parameters from XML, so full width
        // and wrapped height are set here explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cors_info_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        ZHDInfoViewHolder holder = new ZHDInfoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ZHDInfoViewHolder holder, int position) {
        if (mZHDData != null) {
            CorsTypeZHDInfo zhdInfo = mZHDData.get(position);

            String netType = zhdInfo.getNetType();
            // Clears the values and sets mClickPosition before returning, so the holder does not
            // show or report its previous binding.
            if (netType == null) {
                holder.mTvIpValue.setText("");
                holder.mTvPortValue.setText("");
                holder.mTvOtherValue.setText("");
                holder.mClickPosition = position;
                return;
            }
            // The VRS type is matched against a localized string resource, so netType must hold
            // the same text that the current locale produces.
            if (netType.equals(mContext.getString(R.string.fragment_corsmanager_network_type_vrs))) {
                holder.mTvIpValue.setText(zhdInfo.getAddress() + " " + zhdInfo.getPort());
                holder.mTvPort.setText(mContext.getString(R.string.fragment_corsmanager_cors_info_item_user));
                holder.mTvPortValue.setText(zhdInfo.getUser());

                holder.mTvOther.setText(mContext.getString(R.string.fragment_cors_vrs_info_setting_source_node));
                holder.mTvOtherValue.setText(zhdInfo.getSrcNode());
                holder.mTvCurrentUsing.setVisibility(zhdInfo.isUsing() ? View.VISIBLE : View.GONE);
                holder.mImageViewMore.setVisibility(zhdInfo.isUsing() ? View.GONE : View.VISIBLE);

                // Holders are recycled, so every other row hides its wheel and resets it to 0 and
                // "0B/s"; a former row-0 holder reused elsewhere then shows no stale gauge.
                if (position == 0 && holder.mTvCurrentUsing.getVisibility() == View.VISIBLE) {
                    holder.mFreshDownloadView.setVisibility(View.VISIBLE);
                    LogUtil.d(ZHDInfoAdapter.class.getSimpleName(), mProgressValue + ",vrs," + mSpeed);
                } else {
                    holder.mFreshDownloadView.setVisibility(View.GONE);
                    holder.mFreshDownloadView.setProgress(0);
                    holder.mFreshDownloadView.setText("0B/s");
                    LogUtil.d(ZHDInfoAdapter.class.getSimpleName(), "reset-vrs");
                }

                // Captured whenever row 0 is bound to a different holder, so refreshSpeed draws
                // into the wheel of the holder currently showing row 0.
                if (position == 0 && mFirstItem != holder.mCurrentView) {
                    mFirstItem = holder.mCurrentView;
                    mFirstItem.setTextColor(Color.BLUE);
                    mFirstItem.setBarColor(Color.GRAY);
                    mFirstItem.setProgress(0);
                    mFirstItem.setText("0B/s");
                }
            } else {
                // Any non-null netType other than the VRS string takes this branch.
                holder.mTvIpValue.setText(zhdInfo.getAddress() + " " + zhdInfo.getPort());
                holder.mTvPort.setText(mContext.getString(R.string.fragment_cors_zhd_info_setting_machine_num));
                holder.mTvPortValue.setText(zhdInfo.getMachineNum());

                holder.mTvOther.setText(mContext.getString(R.string.fragment_cors_zhd_info_setting_area_id));
                holder.mTvOtherValue.setText(zhdInfo.getAreaId());

                holder.mClickable = zhdInfo.isUsing();

                holder.mTvCurrentUsing.setVisibility(zhdInfo.isUsing() ? View.VISIBLE : View.GONE);
                holder.mImageViewMore.setVisibility(zhdInfo.isUsing() ? View.GONE : View.VISIBLE);

                if (position == 0 && holder.mTvCurrentUsing.getVisibility() == View.VISIBLE) {
                    holder.mFreshDownloadView.setVisibility(View.VISIBLE);
                    LogUtil.d(ZHDInfoAdapter.class.getSimpleName(), mProgressValue + ",zhd," + mSpeed);
                } else {
                    holder.mFreshDownloadView.setVisibility(View.GONE);
                    holder.mFreshDownloadView.setProgress(0);
                    holder.mFreshDownloadView.setText("0B/s");
                    LogUtil.d(ZHDInfoAdapter.class.getSimpleName(), "reset-zhd");
                }

                // Same capture as the VRS branch.
                if (position == 0 && mFirstItem != holder.mCurrentView) {
                    mFirstItem = holder.mCurrentView;
                    mFirstItem.setTextColor(Color.BLUE);
                    mFirstItem.setBarColor(Color.GRAY);
                    mFirstItem.setProgress(0);
                    mFirstItem.setText("0B/s");
                }
            }
        }
        // The click handlers read this stored index, not the adapter position.
        holder.mClickPosition = position;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
        return mZHDData != null ? mZHDData.size() : 0;
    }

    /**
     * Builds a vector drawable from ab_more, tints it with line_color_light_gray and puts it in
     * the given view; each holder calls this once when it is created.
     */
    private void modifyMoreIconColor(ImageView imageView) {
        // Modify Icon color
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(mContext.getResources(),
                R.drawable.ab_more, mContext.getTheme());
        drawableCompat.setTint(mContext.getResources().getColor(R.color.line_color_light_gray));
        imageView.setImageDrawable(drawableCompat);
    }

    /**
     * Looks up the row's views once, at creation. mCurrentView refers to the same wheel as
     * mFreshDownloadView and is the identity that onBindViewHolder compares with mFirstItem.
     */
    class ZHDInfoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItem;
        private TextView mTvIp, mTvPort, mTvOther;
        private TextView mTvIpValue, mTvPortValue, mTvOtherValue;
        private TextView mTvCurrentUsing;
        private ImageView mImageViewMore;
        private int mClickPosition;
        private ProgressWheel mFreshDownloadView;
        private ProgressWheel mCurrentView;
        private boolean mClickable = true;

        public ZHDInfoViewHolder(View itemView) {
            super(itemView);
            mItem = (LinearLayout) itemView.findViewById(R.id.ll_cors_info_item);
            mTvIp = (TextView) itemView.findViewById(R.id.tv_cors_info_ip);
            mTvIpValue = (TextView) itemView.findViewById(R.id.tv_cors_info_ip_value);
            mTvPort = (TextView) itemView.findViewById(R.id.tv_cors_info_port);
            mTvPortValue = (TextView) itemView.findViewById(R.id.tv_cors_info_port_value);
            mTvOther = (TextView) itemView.findViewById(R.id.tv_cors_info_other);
            mTvOtherValue = (TextView) itemView.findViewById(R.id.tv_cors_info_other_value);
            mTvCurrentUsing = (TextView) itemView.findViewById(R.id.iv_cors_info_using);
            mImageViewMore = (ImageView) itemView.findViewById(R.id.iv_more);
            mFreshDownloadView = (ProgressWheel) itemView.findViewById(R.id.download_speed);
            mCurrentView = mFreshDownloadView;

            modifyMoreIconColor(mImageViewMore);

            mItem.setClickable(mClickable);

            mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check skips an index stored before refreshData shrank the list.
                    if (mOnClickListener != null && mZHDData != null &&
                            mClickPosition < mZHDData.size()) {
                        mOnClickListener.onItemClick(mClickPosition, mZHDData.get(mClickPosition));
                    }
                }
            });

            mItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnClickListener != null && mZHDData != null &&
                            mClickPosition < mZHDData.size()) {
                        mOnClickListener.onItemLongClick(mClickPosition, mZHDData.get(mClickPosition));
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // fire as well.
                    return true;
                }
            });
        }
    }
}
