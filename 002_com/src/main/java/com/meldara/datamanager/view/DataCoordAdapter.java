/*
 * A RecyclerView adapter that shows one row per coordinate entity: a 1-based index plus X, Y and H
 * text. In onBindViewHolder the formatting depends on the coordinate format from
 * SystemSettingManager. Formats 4 and 5 convert latitude, longitude and height to XYZ through
 * MathTool, other formats go through UnitsFormatHelper, and with no manager the raw values are
 * shown. Each holder keeps the position it was last bound to and forwards clicks and long clicks
 * at that position to the optional listener.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.datamanager.R;
import com.meldara.datamanager.model.ElementCoordEntity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DataCoordAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's list, used by reference. A null list shows zero rows.
     */
    private List<ElementCoordEntity> list;
    private Context mContext;

    /**
     * Collects every holder as it is created. Nothing shown here removes entries from it.
     */
    private List<DataCoordAdapter.RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * At most six decimals with no trailing zeros, using the default locale's separator. For
     * example, 12.3456789 gives "12.345679" and 5.0 gives "5".
     */
    private NumberFormat mValueFormat = new DecimalFormat("#.######");//格式化数值

    public DataCoordAdapter(Context mContext, List<ElementCoordEntity> list)
    {
        this.mContext = mContext;
        this.list = list;
    }

    public interface OnRecyclerViewListener
    {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener)
    {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        DataCoordAdapter.RecyclerViewHolder viewHolder = new DataCoordAdapter.RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_coord_item, parent, false));
        mRecyclerViewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        DataCoordAdapter.RecyclerViewHolder viewHolder = (DataCoordAdapter.RecyclerViewHolder) holder;
        // Saved so the holder's click handlers can report the row. The value is only as fresh as
        // the last bind.
        viewHolder.position = position;
        viewHolder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
        viewHolder.mTvCoordId.setText(String.valueOf(position + 1));
        // Raw height by default. The XYZ branch replaces it with the converted third component.
        double coordH = list.get(position).getH();

        if (SystemSettingManager.getInstance() != null)
        {
            int coordinateFormat = SystemSettingManager.getInstance().getCoordinateFormat();
            // Formats other than 4 and 5 round each value to six decimals, then pass that string
            // to the longitude/latitude formatter.
            if (coordinateFormat != 4 && coordinateFormat != 5)
            {
                viewHolder.mTvCoordX.setText(UnitsFormatHelper.getInstance().getLngLatFormat(mValueFormat.format(list.get(position).getX())));
                viewHolder.mTvCoordY.setText(UnitsFormatHelper.getInstance().getLngLatFormat(mValueFormat.format(list.get(position).getY())));
            }
            else
            {
                //WGS84坐标系XYZ显示处理
                double xyzs[] = new double[3];
                // Fills xyzs from the entity's X, Y and H. The X column then shows xyzs[1] through
                // getLatFormat and the Y column shows xyzs[0] through getLngFormat, so the two are
                // crossed.
                MathTool.latLngToXyz(list.get(position).getX(),
                        list.get(position).getY(),
                        list.get(position).getH(), xyzs);
                viewHolder.mTvCoordX.setText(UnitsFormatHelper.getInstance().getLatFormat(xyzs[1]));
                viewHolder.mTvCoordY.setText(UnitsFormatHelper.getInstance().getLngFormat(xyzs[0]));
                coordH = xyzs[2];
            }
        }
        else
        {
            // With no settings manager, values are only rounded to six decimals, with no unit
            // formatting.
            viewHolder.mTvCoordX.setText(mValueFormat.format(list.get(position).getX()));
            viewHolder.mTvCoordY.setText(mValueFormat.format(list.get(position).getY()));
        }
        // Height is always shown with the plain six-decimal format, never through
        // UnitsFormatHelper.
        viewHolder.mTvCoordH.setText(mValueFormat.format(coordH));
    }


    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        private int position;
        private TextView mTvCoordId, mTvCoordX, mTvCoordY, mTvCoordH;
        private View rootView;


        RecyclerViewHolder(View v)
        {
            super(v);
            mTvCoordId = (TextView) v.findViewById(R.id.tv_coord_id);
            mTvCoordX = (TextView) v.findViewById(R.id.tv_coord_x);
            mTvCoordY = (TextView) v.findViewById(R.id.tv_coord_y);
            mTvCoordH = (TextView) v.findViewById(R.id.tv_coord_h);

            rootView = v.findViewById(R.id.ll_coord_view);
            // The row container, not the whole item view, receives clicks and long presses.
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View v)
        {
            if (onRecyclerViewListener != null)
            {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (onRecyclerViewListener != null)
            {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            // With no listener, the long press is not consumed.
            return false;
        }
    }
}
