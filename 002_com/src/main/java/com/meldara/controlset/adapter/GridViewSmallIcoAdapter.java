/*
 * Grid adapter with the same cell logic as GridViewAdapter, but its cells inflate the
 * gridview_small_item layout. getView reuses recycled views through a ViewHandler stored as the
 * tag and gives each item an ic_launcher fallback for missing bitmaps. setDataShow then shows the
 * selected or normal bitmap according to mIsSelect. The selection setters, by index or by title,
 * flip that flag and call notifyDataSetChanged.
 */
package com.meldara.controlset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.controlset.R;
import com.meldara.controlset.utils.ResourceHelper;

import java.util.List;

/**
 * 小图标的GridView适配
 */
public class GridViewSmallIcoAdapter extends BaseAdapter{

    /** 布局加载器  **/
    private LayoutInflater mInflater;
    /** 上下文  */
    private Context mContext;
    /** 数据  **/
    private List<GridViewItem> mObject;

    public GridViewSmallIcoAdapter(Context context, List<GridViewItem> object) {
        this.mContext = context;
        this.mObject = object;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly. mObject is private here, so unlike in GridViewAdapter,
        // subclasses cannot reach the data.
        return mObject.size();
    }

    @Override
    public Object getItem(int position) {
        return mObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler handler;

        // Inflation and lookups happen only for new cells; recycled cells take their handler from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_small_item, parent, false);
            handler = new ViewHandler();
            handler.mImageView = (ImageView) convertView.findViewById(R.id.imageView_ico);
            handler.mTextView = (TextView) convertView.findViewById(R.id.textView_title);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }

        // The fallback bitmap is stored back in the item, so later binds, and any other adapter
        // sharing the item, see it.
        if (mObject.get(position).mNormalImage == null) {
            mObject.get(position).mNormalImage = ResourceHelper.drawable2Bitmap(
                    mContext.getResources().getDrawable(R.drawable.ic_launcher));
        }

        if (mObject.get(position).mSelectImage == null) {
            mObject.get(position).mSelectImage = ResourceHelper.drawable2Bitmap(
                    mContext.getResources().getDrawable(R.drawable.ic_launcher));
        }

        handler.mTextView.setText(mObject.get(position).mText);

        setDataShow(handler, position);

        return convertView;
    }

    /** 自定义ViewHolders */
    protected class ViewHandler {
        /**
         * These private fields are reachable from this adapter's own code, but not from its
         * subclasses.
         */
        private ImageView mImageView;
        private TextView mTextView;
    }

    /**
     * 设置数据
     * @param handler
     * @param position
     */
    public void setDataShow(ViewHandler handler, int position) {
        // mIsSelect chooses which of the two stored bitmaps is shown.
        if(mObject.get(position).mIsSelect) {
            handler.mImageView.setImageBitmap(mObject.get(position).mSelectImage);
        } else {
            handler.mImageView.setImageBitmap(mObject.get(position).mNormalImage);
        }
    }

    /**
     * 显示选择状态
     * @param position
     */
    public void setSelect(int position) {
        // Other items keep their flags, so selecting here does not deselect an earlier cell.
        mObject.get(position).mIsSelect = true;
        this.notifyDataSetChanged();
    }

    /**
     * 显示选择状态
     * @param name
     */
    public void setSelect(String name) {
        if(mObject != null && mObject.size() > 0) {
            for(int i = 0; i < mObject.size(); i++) {
                // Stops at the first equal title. A null mText throws NullPointerException, and
                // notifyDataSetChanged runs whether or not a match was found.
                if(mObject.get(i).mText.equals(name)) {
                    mObject.get(i).mIsSelect = true;
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 显示未选择状态
     * @param position
     */
    public void setNoSelect(int position) {
        // An index out of range throws from List.get before any redraw.
        mObject.get(position).mIsSelect = false;
        this.notifyDataSetChanged();
    }

    /**
     * 显示未选择状态
     * @param name
     */
    public void setNoSelect(String name) {
        if(mObject != null && mObject.size() > 0) {
            for(int i = 0; i < mObject.size(); i++) {
                if(mObject.get(i).mText.equals(name)) {
                    mObject.get(i).mIsSelect = false;
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }
}
