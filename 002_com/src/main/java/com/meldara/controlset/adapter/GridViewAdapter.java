/*
 * BaseAdapter for a GridView of GridViewItem cells, each showing a title and an image. getView
 * reuses recycled cells through a ViewHandler kept as the view tag and fills in any missing
 * bitmaps. setDataShow then picks the selected or normal bitmap from the item's mIsSelect flag.
 * setSelect and setNoSelect change that flag by index or by title, then call notifyDataSetChanged
 * so the grid redraws.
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

public class GridViewAdapter extends BaseAdapter {

    /** 上下文  */
    private Context mContext;
    /** 布局加载器  **/
    private LayoutInflater mInflater;
    /** 数据  **/
    protected List<GridViewItem> mObject;

    public GridViewAdapter(Context context, List<GridViewItem> object) {
        this.mContext = context;
        this.mObject = object;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, not a copy.
        return mObject.size();
    }

    @Override
    public Object getItem(int position) {
        return mObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler handler;

        // A cell is inflated only when no recycled view is offered; the stored handler avoids
        // repeating findViewById on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
            handler = new ViewHandler();
            handler.mImageView = (ImageView) convertView.findViewById(R.id.imageView_ico);
            handler.mTextView = (TextView) convertView.findViewById(R.id.textView_title);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }

        // A missing bitmap is replaced by one made from the ic_launcher drawable and written back
        // into the item. The fallback is therefore created once per item and stays in the caller's
        // data.
        if (mObject.get(position).mNormalImage == null) {
            mObject.get(position).mNormalImage = ResourceHelper.drawable2Bitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        }

        if (mObject.get(position).mSelectImage == null) {
            mObject.get(position).mSelectImage = ResourceHelper.drawable2Bitmap(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        }

        handler.mTextView.setText(mObject.get(position).mText);

        setDataShow(handler, position);

        return convertView;
    }

    /** 自定义ViewHolders */
    protected class ViewHandler {

        public ImageView mImageView;
        public TextView mTextView;
    }

    /**
     * 设置数据
     * @param handler
     * @param position
     */
    public void setDataShow(ViewHandler handler, int position) {
        // ViewHandler's fields are public and this method is public, so a subclass can override it
        // to draw cells differently.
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
        // Other items keep their flags, so several cells can show as selected at once.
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
                // Only the first item with an equal title changes. An item whose mText is null
                // throws NullPointerException, and the grid is redrawn even when nothing matched.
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
