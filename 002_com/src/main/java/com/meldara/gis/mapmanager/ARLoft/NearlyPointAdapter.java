/*
 * Binds a list of nearby points to RecyclerView rows, with each row showing a point's address and
 * distance. Distances of 1000 or more are divided by 1000 and given a km suffix, and smaller ones
 * get an m suffix. A tap on a row is passed, with the row's position, to the listener set through
 * setOnItemClickListener. If no listener is set, taps do nothing.
 */
package com.meldara.gis.mapmanager.ARLoft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gis.mapmanager.R;

import java.text.DecimalFormat;
import java.util.List;

public class NearlyPointAdapter extends RecyclerView.Adapter<NearlyPointAdapter.ViewHolder> {

    private Context context;
    private List<NearlyPoint> nearlyPoints;
    private LayoutInflater inflater;
    /**
     * The pattern gives exactly one decimal place and no forced integer digit, so 850 formats as
     * "850.0" and 0.5 as ".5".
     */
    DecimalFormat decimalFormat = new DecimalFormat(".0");
    private OnItemClickListener listener;
    public NearlyPointAdapter(Context context, List<NearlyPoint> nearlyPoints) {
        this.context = context;
        this.nearlyPoints = nearlyPoints;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_nearly_point_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NearlyPoint nearlyPoint = nearlyPoints.get(position);
        holder.tv_address.setText(nearlyPoint.getAddress());
        // Exactly 1000 already takes the km branch, so it shows as "1.0km" and not "1000.0m".
        if (nearlyPoint.getDistance() >= 1000) {
            holder.tv_distance.setText(decimalFormat.format(nearlyPoint.getDistance() / 1000) + "km");
        } else {
            holder.tv_distance.setText(decimalFormat.format(nearlyPoint.getDistance()) + "m");
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The reported position is the one captured when the row was bound, so it
                    // indexes the list as it was at that bind.
                    listener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return nearlyPoints != null ? nearlyPoints.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_address, tv_distance;
        private LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
