/*
 * Shows a list of FeatureInfo entries as rows with a name and an icon picked from each feature's
 * geometry type, in one of two modes chosen by isShow. In normal mode a row tap reports
 * onItemClick, and a long press reports editStateClick and then onItemLongClick to the
 * OnRecyclerViewListener. In multi-select mode the point icon is hidden, a checkbox is shown, and
 * taps toggle the feature's select flag instead. Tapping the point icon switches the adapter into
 * multi-select mode. The select flags live on the FeatureInfo objects themselves, so a choice
 * survives rebinds and can be read back from the list's items.
 */
package com.meldara.dicmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.dicmanager.R;
import com.meldara.dicmanager.model.FeatureInfo;

import java.util.ArrayList;
import java.util.List;

public class DicEditFeatureAdapter extends RecyclerView.Adapter{

    private List<FeatureInfo> list;//要素列表
    private Context mContext;
    private OnRecyclerViewListener onRecyclerViewListener;
    private String mSearchStr;//检索条件
    /**
     * Every holder made by onCreateViewHolder is appended here, and the shown code only ever adds
     * to it.
     */
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();
    private String mIdStr;
    /**
     * Read on every bind, where true means multi-select mode; it is set from outside through
     * show() or by a tap on a row's point icon.
     */
    private boolean isShow;//是否显示多选框

    /**
     * The list is kept by reference, so refreshData later clears and refills this same object.
     */
    public DicEditFeatureAdapter(Context context, List<FeatureInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Only stores the flag, and rows change on their next bind, so the caller has to notify the
     * adapter before visible rows switch mode.
     */
    public void show(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, and creates a list only
     * when none was given; nothing is notified here.
     */
    public void refreshData(List<FeatureInfo> mFeatureInfos) {
      if(list!=null){
          list.clear();
      }else{
          list = new ArrayList<>();
      }
      list.addAll(mFeatureInfos);
    }
    public void setSearchField(String idStr) {
        this.mSearchStr = idStr;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dicedit_list_item, parent, false));
        mRecyclerViewHolders.add(recyclerViewHolder);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final RecyclerViewHolder holder  = (RecyclerViewHolder) viewHolder;
        // Kept so the holder's own click handlers can report the row index they were last bound
        // to.
        holder.position = position;
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
        holder.mTvDicName.setText(list.get(position).Name);

        // Single and multi geometry variants share one icon: points and multipoints get the point
        // icon, lines the line icon, and regions the region icon.
        switch (list.get(position).Type.getGeoType()){
            case E_GEO_TYPE_PNT:
            case E_GEO_TYPE_MPNT:
                holder.ivIco.setBackgroundResource(R.drawable.img_ed2_pnt);
                break;
            case E_GEO_TYPE_LIN:
            case E_GEO_TYPE_MLIN:
                holder.ivIco.setBackgroundResource(R.drawable.img_ed2_lin);
                break;
            case E_GEO_TYPE_REG:
            case E_GEO_TYPE_MREG:
                holder.ivIco.setBackgroundResource(R.drawable.img_ed2_reg);
            default:
                break;
        }

        // Multi-select mode drops the long-press handler, and a row tap flips the feature's select
        // flag and mirrors it on the checkbox, so the row and the box toggle the same state.
        if(isShow){
            holder.ivPoint.setVisibility(View.GONE);
            holder.multipleChoice.setVisibility(View.VISIBLE);
            holder.multipleChoice.setChecked(list.get(position).isSelect());
            holder.rootView.setOnLongClickListener(null);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.get(position).setSelect(!list.get(position).isSelect());
                    holder.multipleChoice.setChecked(list.get(position).isSelect());
                }
            });
        }else{
            // Normal mode; these listeners replace the ones the holder set in its constructor and
            // report the bound position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRecyclerViewListener!=null){
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            // The listener is first told to enter edit state, and its onItemLongClick result then
            // decides whether the press is consumed; with no listener the press is not consumed.
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onRecyclerViewListener!=null){
                        onRecyclerViewListener.editStateClick();
                    }
                    return onRecyclerViewListener!=null?onRecyclerViewListener.onItemLongClick(position):false;
                }
            });
            holder.ivPoint.setVisibility(View.VISIBLE);
            holder.multipleChoice.setVisibility(View.GONE);
        }
        // A tap on the checkbox itself flips only the model flag, while the box's own checked
        // display changes through the CheckBox's normal click handling.
        holder.multipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).setSelect(!list.get(position).isSelect());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view rather than an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up one row's views by id once; onBindViewHolder then overwrites the row listeners set
     * here on every bind, in both modes.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView ivIco,ivPoint;
        private CheckBox multipleChoice;
        private TextView mTvDicName;
        private View rootView;
        private int position;

        RecyclerViewHolder(View view) {
            super(view);
            ivIco = (ImageView) view.findViewById(R.id.iv_ico_edit);
            ivPoint= (ImageView) view.findViewById(R.id.iv_point_edit);
            multipleChoice= (CheckBox) view.findViewById(R.id.cb_multiple_choice_edit);
            mTvDicName = (TextView) view.findViewById(R.id.tv_dic_name_edit);
            rootView= view.findViewById(R.id.ll_parent_dic_edit);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
            ivPoint.setClickable(true);
            // Enters multi-select from a row: the listener is told first, then every row is
            // rebound so each one shows its checkbox. A listener must be set before this tap.
            ivPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewListener.editStateClick();
                    isShow=true;
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null)
                onRecyclerViewListener.onItemClick(position);
        }
        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null)
                onRecyclerViewListener.editStateClick();
            return onRecyclerViewListener!=null?onRecyclerViewListener.onItemLongClick(position):false;
        }
    }


    /**
     * Callbacks for row taps, long presses and the switch into the edit (multi-select) state.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);

        void editStateClick();

    }
}
