/*
 * Shows one Button row per file in a name-to-File map and highlights a single selected row. The
 * constructor reads each file's path through Helper.getFileNameEx, in the map's key order, and
 * builds the list of display names that every other method indexes by position. selected_index is
 * the only shared state. setCurrentDam picks it by name and redraws. getView colours each row by
 * comparing its position against selected_index.
 */
package com.meldara.dam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DamDicSelectAdapter extends BaseAdapter {

    private Map<String, File> mDamInfo;
    private List<String> mDamInfoNames = new ArrayList<String>();
    private Context mContext;
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until a
     * selection is set.
     */
    private int selected_index = -1;        // 当前被点击的item的position

    /**
     * Only stores the index; rows are not redrawn until notifyDataSetChanged runs, as
     * setCurrentDam does.
     */
    public void setSelectItem(int selectItem) {
        selected_index = selectItem;
    }

    public int getSelectItem() {
        return selected_index;
    }


    protected class ViewHandler {
        public Button zhdMenuButtonItem;
    }

    public DamDicSelectAdapter(Context context, Map<String, File> item) {
        mContext = context;
        mDamInfo = item;

        // A null map leaves the name list empty, so getCount returns 0.
        if (mDamInfo != null) {
            for (Iterator iterator = mDamInfo.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String damName = mDamInfo.get(key).getPath();
                damName = Helper.getFileNameEx(damName);
                mDamInfoNames.add(damName);

            }
        }

    }


    @Override
    public int getCount() {
        return mDamInfoNames == null ? 0 : mDamInfoNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mDamInfoNames == null ? null : mDamInfoNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler = null;
        View view = convertView;

        // A fresh row stores its ViewHandler as the view tag. A recycled convertView takes it back
        // from the tag instead of looking the Button up again.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.dam_medialistitem, parent, false);

            viewHandler = new ViewHandler();
            viewHandler.zhdMenuButtonItem = (Button) view.findViewById(R.id.zhdMenuBtn_MediaFileItem);

            view.setTag(viewHandler);
        } else {
            viewHandler = (DamDicSelectAdapter.ViewHandler) view.getTag();
        }

        // Both branches set background and text colour, because a recycled row still carries the
        // colours of the position it last showed.
        if (position == selected_index) {
            viewHandler.zhdMenuButtonItem.setBackgroundColor(mContext.getResources().getColor(R.color.selected_blue));
            viewHandler.zhdMenuButtonItem.setTextColor(Color.WHITE);
        } else {
            viewHandler.zhdMenuButtonItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHandler.zhdMenuButtonItem.setTextColor(Color.BLACK);
        }
        viewHandler.zhdMenuButtonItem.setText("");//清除文字
        setShowText(viewHandler, position);

        return view;
    }

    /**
     * 设置当前大坝
     */
    public void setCurrentDam(String damName){
        // Matches by substring, so "A" also matches "AB". When several names match, the last one
        // wins. With no match, the old selection stays.
        for(int i=0;i< mDamInfoNames.size();i++){
            if(mDamInfoNames.get(i).contains(damName)){
                setSelectItem(i);
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * 显示当前项的名称
     */
    protected void setShowText(ViewHandler viewHandler, final int position) {
        // getItem returns the display name built in the constructor for this position.
        viewHandler.zhdMenuButtonItem.setText(getItem(position).toString());
    }
}
