/*
 * RecyclerView adapter for a list of strings that marks one row red and reports clicks with the
 * row's position and text. When mMarkPosition is not -1, that fixed row is red and all others
 * black, and clicks never change the colours. When it is -1, the red row follows isClicks, which
 * each click resets so that only the clicked row is true. Click handlers are attached during
 * binding, and only when a listener was set beforehand; the class's own onClick(View) reports the
 * tagged position together with mName.
 */
package com.meldara.peripheral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.peripheral.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SettingRecyclerviewAdapter extends RecyclerView.Adapter<SettingRecyclerviewAdapter.WMSViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> mDatas;
    private JSONArray mLayerArray;
    private String mName;

    private RecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * -1 selects click-driven highlighting; any other value pins the red colour to that position
     * for the adapter's lifetime.
     */
    private int mMarkPosition = -1;
    /**
     * Holds one flag per row, sized to the data list at construction and read by adapter position
     * during binding.
     */
    private List<Boolean> isClicks;
    private LayoutInflater inflater;
    public SettingRecyclerviewAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        isClicks = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            isClicks.add(false);
        }
        inflater = LayoutInflater.from(mContext);
    }
    public SettingRecyclerviewAdapter(Context context, List<String> datas, int pos) {
        mContext = context;
        mDatas = datas;
        mMarkPosition = pos;
        isClicks = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            isClicks.add(false);
        }
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 填充onCreateViewHolder方法返回的holder中的控件
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final WMSViewHolder holder, final int position) {
        if (holder instanceof WMSViewHolder) {
            // mName ends up holding the text of the row bound most recently, which is what
            // onClick(View) passes on.
            mName = mDatas.get(position);
            holder.tvLayerName.setText(mName);
             holder.itemView.setTag(position);
            // Example: with mMarkPosition at 2, row 2 is red and rows 0, 1 and 3 are black,
            // regardless of isClicks.
            if(mMarkPosition == position){
                 holder.tvLayerName.setTextColor(Color.RED);
            }else if(mMarkPosition != -1){
                 holder.tvLayerName.setTextColor(Color.BLACK);
            }
            // Only in click-driven mode do the flags decide the colour; every row starts black
            // because all flags begin false.
            if(mMarkPosition == -1){
                if(isClicks.get(position)){
                    holder.tvLayerName.setTextColor(Color.RED);
                }else{
                    holder.tvLayerName.setTextColor(Color.BLACK);
                }
            }
            //如果设置了回调，则设置点击事件
            if (mOnItemClickListener != null) {
                // A listener set after rows are bound does not reach them until they are bound
                // again.
                holder.tvLayerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting the clicked one keeps at most one
                        // true. For example, a click on row 3 after row 1 leaves only flags[3]
                        // true, and the rebind makes row 3 red and row 1 black.
                        for(int i=0;i<isClicks.size();i++){
                            isClicks.set(i,false);
                        }
                        isClicks.set(position,true);
                        notifyDataSetChanged();
                        // The reported value is the row's displayed text, not mName, so it always
                        // matches the clicked row.
                        mOnItemClickListener.onItemClick(v, position, holder.tvLayerName.getText().toString());
                    }
                });
            }
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public WMSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.popup_window_setting_item, parent, false);
        final WMSViewHolder viewHolder = new WMSViewHolder(layout);
        return viewHolder;
    }

    /**
     * 获取数据的数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Reads the position from the tag set in onBindViewHolder and pairs it with mName, the last
     * bound text, rather than the text of the tagged row.
     */
    @Override
    public void onClick(View view) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(view, (int) view.getTag(),mName);
    }

    class WMSViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLayerName;
        public WMSViewHolder(View itemView) {
            super(itemView);
            tvLayerName = (TextView)itemView.findViewById(R.id.camera_setting_name);
        }
    }

    //define interface
    public static interface RecyclerViewItemClickListener {
        void onItemClick(View view, int position, String value);
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
