/*
 * Shows DicInfo dictionaries as named rows in one of two behaviours chosen at construction. With
 * isCreateLayer true the list is a single-choice picker: the look icon is shown, and
 * selectPosition marks one row, drawn with the highlighted icon and blue text. Both a row tap and
 * a look-icon tap move that mark before reporting to the listener. Otherwise the list works as a
 * manage list, with a normal mode that reports taps and long presses, and a multi-select mode,
 * toggled by isShow, in which taps flip each dictionary's select flag. setSelectedDic lets the
 * caller move the highlight from outside.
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
import com.meldara.dicmanager.model.DicInfo;

import java.util.ArrayList;
import java.util.List;

public class DicListAdapter extends RecyclerView.Adapter {

    private List<DicInfo> list;//字典列表
    private Context mContext;
    private OnRecyclerViewListener onRecyclerViewListener;
    private String mSearchStr;//检索条件
    /**
     * Every holder made by onCreateViewHolder is appended here, and the shown code only adds to
     * it.
     */
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();
    private String mIdStr;
    private String mDicName;//字典名称
    private boolean isCreateLayer;//是否是新建图层
    private boolean isShow;//是否显示多选框
    private int selectPosition=-1;//选中字典位置(从0开始)
    /**
     * mListCreate is kept by reference and read on each bind; isCreateLayer stays fixed for the
     * adapter's life, since only this constructor assigns it.
     */
    public DicListAdapter(Context context, List<DicInfo> mListCreate, String dicName, boolean isCreateLayer) {
        this.mContext = context;
        this.list = mListCreate;
        this.mDicName = dicName;
        this.isCreateLayer = isCreateLayer;
    }
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Only stores the flag, and it has no effect while isCreateLayer is true because that branch
     * never reads it; the caller must notify before visible rows change.
     */
    public void show(boolean isShow) {
        this.isShow = isShow;
    }

    public void setSearchField(String idStr) {
        this.mSearchStr = idStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dicmanager_list_item, parent, false));
        mRecyclerViewHolders.add(recyclerViewHolder);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final RecyclerViewHolder holder  = (RecyclerViewHolder) viewHolder;
        holder.position = position;
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
         holder.mTvDicName.setText(list.get(position).getmDicName());

         // Picker mode installs only a click listener here, so the long-press handler the holder
         // set in its constructor stays active.
         if(isCreateLayer){
             holder.ivLook.setVisibility(View.VISIBLE);
             // Marks this row, rebinds all rows so the old highlight clears, then reports the tap.
             // Example: with row 2 marked, tapping row 4 sets selectPosition to 4, and the full
             // rebind draws row 2 gray and row 4 blue.
             holder.rootView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     selectPosition=position;
                     notifyDataSetChanged();
                     if(onRecyclerViewListener!=null){
                         onRecyclerViewListener.onItemClick(position);
                     }
                 }
             });
             // Both branches set the icon and the text colour, so a recycled row does not carry
             // another row's highlight.
             if(position==selectPosition){
                 holder.ivIco.setBackgroundResource(R.drawable.img_dic_n);
                 holder.mTvDicName.setTextColor(mContext.getResources().getColor(R.color.blue));
             }else{
                 holder.ivIco.setBackgroundResource(R.drawable.img_dic_p);
                 holder.mTvDicName.setTextColor(mContext.getResources().getColor(R.color.gray));
             }

         }else{
             // Manage mode follows the same rules as the feature edit list: multi-select removes
             // the long press, and a row tap flips the select flag and the checkbox together.
             if(isShow){
                 holder.ivPoint.setVisibility(View.GONE);
                 holder.multipleChoice.setVisibility(View.VISIBLE);
                 holder.multipleChoice.setChecked(list.get(position).ismIsSelect());
                 holder.rootView.setOnLongClickListener(null);
                 holder.rootView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         list.get(position).setmIsSelect(!list.get(position).ismIsSelect());
                         holder.multipleChoice.setChecked(list.get(position).ismIsSelect());
                     }
                 });
             }else{
                 // Normal manage mode reports the bound position to the listener.
                 holder.rootView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if(onRecyclerViewListener!=null){
                             onRecyclerViewListener.onItemClick(position);
                         }
                     }
                 });
                 // Enters edit state first, then lets onItemLongClick decide whether the press is
                 // consumed; with no listener it is not consumed.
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

             // Attached only in manage mode; it flips the model flag while the CheckBox updates
             // its own display.
             holder.multipleChoice.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     list.get(position).setmIsSelect(!list.get(position).ismIsSelect());
                 }
             });
         }

    }

    @Override
    public int getItemCount() {
        // Zero rows when no list was supplied.
        return list == null ? 0 : list.size();
    }

    /**
     * Redraws the old highlighted row, then records the new index and redraws that row. Example:
     * with 2 selected, setSelectedDic(5) rebinds row 2 in gray and row 5 in blue. Passing -1
     * clears the selection.
     */
    public void setSelectedDic(int operation){
        if(selectPosition >=0){
            int nOldPosition = selectPosition;
            selectPosition = -1;
            notifyItemRangeChanged(nOldPosition, 1);
        }
        // Any int is stored; a value below zero leaves no row highlighted and skips the second
        // redraw.
        selectPosition = operation ;
        if(selectPosition >=0){
            notifyItemRangeChanged(selectPosition, 1);
        }
    }

    /**
     * Finds the row views once, including the look icon, and installs fallback handlers that
     * report this holder's last bound position.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView ivIco,ivPoint;
        private CheckBox multipleChoice;
        private TextView mTvDicName;
        private View rootView;
        private int position;
        private ImageView ivLook;

        RecyclerViewHolder(View view) {
            super(view);
            ivIco = (ImageView) view.findViewById(R.id.iv_ico);
            ivPoint= (ImageView) view.findViewById(R.id.iv_point);
            multipleChoice= (CheckBox) view.findViewById(R.id.cb_multiple_choice);
            mTvDicName = (TextView) view.findViewById(R.id.tv_dic_name);
            ivLook=(ImageView)view.findViewById(R.id.iv_look);
            rootView= view.findViewById(R.id.ll_parent_dic);
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);

            // Picker-mode preview: moves the highlight to this row, then calls onItemLookClick, so
            // a listener must be set.
            ivLook.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Same steps as setSelectedDic. Only the two affected rows rebind, unlike a
                    // row tap, which rebinds everything.
                    if(selectPosition >=0){
                        int nOldPosition = selectPosition;
                        selectPosition = -1;
                        notifyItemRangeChanged(nOldPosition,1);
                    }

                    selectPosition = position;
                    notifyItemRangeChanged(position,1);
                    // Called last, after the highlight has moved; unlike a row tap, this path does
                    // not call onItemClick.
                    onRecyclerViewListener.onItemLookClick(position);
                }
            });
            ivPoint.setClickable(true);
            // Switches to multi-select as in the feature edit list: it tells the listener, sets
            // isShow, then rebinds every row.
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
        /**
         * Still reached in picker mode, because binding there installs no long-press handler of
         * its own.
         */
        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null)
                onRecyclerViewListener.editStateClick();
            return onRecyclerViewListener!=null?onRecyclerViewListener.onItemLongClick(position):false;
        }
    }


    /**
     * Adds onItemLookClick to the callbacks of the feature edit list, for the look icon in picker
     * mode.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);

        void editStateClick();
        void onItemLookClick(int position);
    }
}
