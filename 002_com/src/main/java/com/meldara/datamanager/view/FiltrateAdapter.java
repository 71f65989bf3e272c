/*
 * Shows filter attribute names in a ListView. A selected entry is drawn with the selected colour
 * and check background, and any other entry with the unselected pair. Selection is kept in each
 * FiltrateAttrInfo, not in the adapter.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldara.datamanager.R;
import com.meldara.datamanager.model.FiltrateAttrInfo;

import java.util.List;

/**
 * 筛选内容适配器
 *
 */

public class FiltrateAdapter extends BaseAdapter {
    private Context context;
    private List<FiltrateAttrInfo> list;

    /**
     * Only redraws all rows, so callers must set the items' selected flags first; getView reads
     * the highlight from them.
     */
    public void setCheckItem(int position){
        notifyDataSetChanged();
    }

    public FiltrateAdapter(Context context, List<FiltrateAttrInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row carries its ViewHolder in its tag, set when it was first inflated below, so
        // findViewById runs once per row view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.mTvFiledName.setText(list.get(position).getName());
        // Each branch sets both colour and background, so a recycled row never keeps the other
        // state.
        if (list.get(position).isSelected()) {
            holder.mTvFiledName.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            holder.mTvFiledName.setBackgroundResource(R.drawable.check_bg);
        } else {
            holder.mTvFiledName.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            holder.mTvFiledName.setBackgroundResource(R.drawable.uncheck_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvFiledName;
        public ViewHolder(View view) {
            this.mTvFiledName = (TextView) view.findViewById(R.id.tv_filed_name);
        }
    }
}
