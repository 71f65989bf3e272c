/*
 * Shows lofting points as rows with name, time, latitude and longitude, and X and Y, and colors
 * the first match of the current search string in each text. Groups whose values are missing are
 * hidden per row. A tap passes the LoftingPoint stored in the row's view tag to a listener that
 * each holder captures when it is created, so the listener must be set before rows are first
 * built. setLoftingPoints redraws at once, while a new search string shows only on the next bind.
 */
package com.meldara.navmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.navmanager.R;
import com.meldara.navmanager.model.LoftingPoint;

import java.util.ArrayList;

/**
 * @Des: 放样点列表适配器
 */
public class DtlPointRecyclerViewAdapter extends RecyclerView.Adapter<DtlPointRecyclerViewAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<LoftingPoint> mLoftingPoints;
    /**
     * Null means no highlighting; when set it is matched case-sensitively against each displayed
     * text.
     */
    private String mSearchFieldStr;
    private OnDtlPointsItemClickListener mOnItemClickListener;

    public DtlPointRecyclerViewAdapter(Context context, ArrayList<LoftingPoint> loftingPoints) {
        mContext = context;
        mLoftingPoints = loftingPoints;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_dtl_point_item, parent, false);

        // The listener is handed over here by value, so holders built earlier keep whatever
        // listener was set at that time.
        DtlPointRecyclerViewAdapter.ExampleViewHolder evh = new DtlPointRecyclerViewAdapter.ExampleViewHolder(v, mOnItemClickListener);
        return evh;
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        final LoftingPoint loftingPoint = mLoftingPoints.get(position);

        // The click handler reads the point from this tag, so a recycled row always reports the
        // point it currently shows.
        holder.itemView.setTag(loftingPoint);

        // getColorfulSearchResult needs a non-null string; the empty name is written back into the
        // shared LoftingPoint, not just into the view.
        if (loftingPoint.getName() == null) {
            loftingPoint.setName("");
        }
        holder.name.setText(getColorfulSearchResult(loftingPoint.getName()));

        if (loftingPoint.getTime() == null) {
            // INVISIBLE keeps the layout space of both views, so the row keeps the same height as
            // rows that show a time.
            holder.time.setVisibility(View.INVISIBLE);
            holder.tv_dtl_point_time.setVisibility(View.INVISIBLE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.tv_dtl_point_time.setVisibility(View.VISIBLE);
            holder.time.setText(getColorfulSearchResult(loftingPoint.getTime()));
        }

        // A zero in either value hides the whole group; for example latitude 30.5 with longitude 0
        // hides both. GONE also removes the group's space.
        if (loftingPoint.getLatitude() == 0 || loftingPoint.getLongitude() == 0) {
            holder.ll_dtl_point_latlng.setVisibility(View.GONE);
        } else {
            holder.ll_dtl_point_latlng.setVisibility(View.VISIBLE);
        }

        // Same rule for X and Y, which are hidden together; the texts below are still set while
        // hidden.
        if (loftingPoint.getX() == 0 || loftingPoint.getY() == 0) {
            holder.ll_dtl_point_x.setVisibility(View.GONE);
            holder.ll_dtl_point_y.setVisibility(View.GONE);
        } else {
            holder.ll_dtl_point_x.setVisibility(View.VISIBLE);
            holder.ll_dtl_point_y.setVisibility(View.VISIBLE);
        }

        // The search is matched against the text formatted with the resource pattern, not against
        // the raw number.
        holder.latitude.setText(getColorfulSearchResult(String.format(mContext.getString(R.string.loftpoint_lnglat_format), loftingPoint.getLatitude())));
        holder.longitude.setText(getColorfulSearchResult(String.format(mContext.getString(R.string.loftpoint_lnglat_format), loftingPoint.getLongitude())));
        holder.x.setText(getColorfulSearchResult(String.format(mContext.getString(R.string.loftpoint_xy_format), loftingPoint.getX())));
        holder.y.setText(getColorfulSearchResult(String.format(mContext.getString(R.string.loftpoint_xy_format), loftingPoint.getY())));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind is attempted on it.
        return null == mLoftingPoints ? 0 : mLoftingPoints.size();
    }

    public void setLoftingPoints(ArrayList<LoftingPoint> loftingPoints) {
        mLoftingPoints = loftingPoints;
        // Every row is rebound, which also applies any search string set earlier.
        notifyDataSetChanged();
    }

    public String getSearchFieldStr() {
        return mSearchFieldStr;
    }

    public void setSearchFieldStr(String searchFieldStr) {
        // No refresh happens here; highlighting changes once rows are rebound, for example through
        // setLoftingPoints.
        mSearchFieldStr = searchFieldStr;
    }

    class ExampleViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView time;
        private TextView latitude;
        private TextView longitude;
        private TextView x;
        private TextView y;
        private TextView tv_dtl_point_time;
        private LinearLayout ll_dtl_point_latlng;
        private LinearLayout ll_dtl_point_x;
        private LinearLayout ll_dtl_point_y;

        ExampleViewHolder(View itemView, final OnDtlPointsItemClickListener onItemClickListener) {
            super(itemView);

            // 设置视图点击事件
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, (LoftingPoint) view.getTag());
                    }
                }
            });

            name = itemView.findViewById(R.id.item_point_name);
            time = itemView.findViewById(R.id.item_point_time);
            tv_dtl_point_time = itemView.findViewById(R.id.tv_dtl_point_time);
            latitude = itemView.findViewById(R.id.item_point_latitude);
            longitude = itemView.findViewById(R.id.item_point_longitude);
            ll_dtl_point_y = itemView.findViewById(R.id.ll_dtl_point_y);
            ll_dtl_point_x = itemView.findViewById(R.id.ll_dtl_point_x);
            ll_dtl_point_latlng = itemView.findViewById(R.id.ll_dtl_point_latlng);
            x = itemView.findViewById(R.id.item_point_x);
            y = itemView.findViewById(R.id.item_point_y);
        }
    }

    public SpannableStringBuilder getColorfulSearchResult(String nameStr) {
        // Only the first occurrence is colored, from index to index plus the search length.
        // Example: name "P12-12" with search "12" gives index 1 and colors characters 1 to 3,
        // while the second "12" stays plain. An empty search string matches at 0 with zero length,
        // so nothing is colored.
        SpannableStringBuilder builder = new SpannableStringBuilder(nameStr);
        if (null == mSearchFieldStr) {
            return builder;
        }
        int index = nameStr.indexOf(mSearchFieldStr);
        if (index != -1) {
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.limegreen)),
                    index, index + mSearchFieldStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * item 点击接口
     */
    public interface OnDtlPointsItemClickListener {
        void onItemClick(View view, LoftingPoint loftingPoint);
    }

    public void setOnItemClickListener(OnDtlPointsItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
