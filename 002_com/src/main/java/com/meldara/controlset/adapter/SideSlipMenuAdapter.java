/*
 * Fills a side menu list with one row per SideSlipMenuItem, showing its title and bitmap icon. The
 * selected row is highlighted in yellow and all others in white. getView caches a ViewHandler per
 * row, records the row's position in it, and remembers the list's parent view whenever it inflates
 * a row. setSelected walks the parent's current children and recolours each by comparing its
 * stored position, while getView applies the same colours to rows bound later, once a selection
 * exists.
 */
package com.meldara.controlset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.controlset.R;
import com.meldara.controlset.SideSlipMenuItem;

import java.util.List;

/**
 * 这个是侧滑控件的子项目条目绘制适配器，因为侧滑控件内使用的ListView是默认的，
 * 不同的地方表现出，仅仅是在绘制时指定了不同的View的实例，得到不同的效果，
 * 这里直接使用图标和文本的方式实现
 */
public class SideSlipMenuAdapter extends BaseAdapter {
    Context mContext;   // 上下文
    LayoutInflater mLayoutInflater; // 布局填充器，用来加载布局文件
    /**
     * Read on every getCount and getView call, so changes to this list show after the next redraw.
     */
    List<SideSlipMenuItem> mMenuItems; // 菜单数据源
    /**
     * Set whenever getView inflates a row; setSelected uses it to reach the rows currently shown.
     */
    ViewGroup mParent;   // menu控件viewGroup
    /**
     * -1 means no selection yet, so getView leaves the layout's own text colours.
     */
    int mSelectedPosition = -1;   // 当前选中的条目位置

    public SideSlipMenuAdapter(Context context , LayoutInflater inflater , List<SideSlipMenuItem> data ){
        mContext = context;
        mLayoutInflater = inflater;
        mMenuItems = data;
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 设置某个item被选中
    public void setSelected( int position ) {
        // Must run after the list has drawn, otherwise mParent is null. Each child's adapter
        // position, kept in its holder, is compared with the given position.
        mSelectedPosition = position;
        // Only rows currently attached to the parent are recoloured; rows bound later get their
        // colour in getView.
        int nCount = mParent.getChildCount();
        SideSlipMenuAdapter.ViewHandler holder = null;
        for ( int i = 0 ; i < nCount ; i++ ) {
            View cView = mParent.getChildAt(i);
            holder = (SideSlipMenuAdapter.ViewHandler) cView.getTag();
            // Example: with rows for positions 3 to 6 on screen and position 5, the child whose
            // holder records 5 turns yellow and the other three turn white.
            if ( holder.mPosition==position ) {
                holder.mTextView.setTextColor(Color.YELLOW);
                holder.mFontAweSomeText.setTextColor(Color.YELLOW);
            } else {
                holder.mTextView.setTextColor(Color.WHITE);
                holder.mFontAweSomeText.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SideSlipMenuAdapter.ViewHandler holder = null;
        
        if ( convertView == null ) {
            holder = new SideSlipMenuAdapter.ViewHandler();
             //这里选择的ListView控件的一个子项，一个布局文件
            convertView = mLayoutInflater.inflate (R.layout.sideslipmenu_listview_item, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.itemIco);
            holder.mTextView = (TextView) convertView.findViewById(R.id.itemTitle);
            holder.mFontAweSomeText = (AwesomeTextView)convertView.findViewById(R.id.fontAwesome);
            convertView.setTag( holder );
            mParent = parent;
        } else {
            holder = (SideSlipMenuAdapter.ViewHandler) convertView.getTag();
        }
        // Text, image and, once an item has been selected, colours are reset here for the row's
        // position.
        holder.mPosition = position;
        holder.mTextView.setText( mMenuItems.get(position).getTitle() );
        if ( mSelectedPosition >= 0 ) {
            // Example: with mSelectedPosition 2, row 2 is yellow and rows 0, 1 and 3 are white,
            // which also resets a recycled row that was yellow.
            int color = ( position == mSelectedPosition ) ? Color.YELLOW : Color.WHITE;
            holder.mTextView.setTextColor(color);
            holder.mFontAweSomeText.setTextColor(color);
        }
        holder.mImageView.setImageBitmap(mMenuItems.get(position).getIcon());
       
        return convertView;
    }
    
    class ViewHandler{
        public TextView mTextView;
        public ImageView mImageView;
        public AwesomeTextView mFontAweSomeText;
        /**
         * Position of the row this holder was last bound to; setSelected compares against it.
         */
        public int mPosition;
    }
}
