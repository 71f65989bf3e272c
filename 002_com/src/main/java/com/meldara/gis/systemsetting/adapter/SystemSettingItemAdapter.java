/*
 * Renders a list of SystemSettingInfo entries as rows with an icon and a title, and reports a
 * tapped row's entry to one click listener. Binding stores the entry as the row view's tag, and
 * the click handler attached when the row is created reads it back. The listener therefore
 * receives whatever entry the row was last bound to.
 */
package com.meldara.gis.systemsetting.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.controlset.adapter.BaseItemRecyclerViewAdapter;
import com.meldara.controlset.utils.ResourceHelper;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.utils.IDReflectHelper;

import java.util.List;

public class SystemSettingItemAdapter extends BaseItemRecyclerViewAdapter {

    /**
     * Read from mArrayList after the super constructor has run; the cast is unchecked.
     */
    private List<SystemSettingInfo> mSystemSettingInfos = (List<SystemSettingInfo>) mArrayList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public SystemSettingItemAdapter(Context context, List<?> arrayList) {
        super(context, arrayList);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_settings_classify_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // If the list was null at bind time, no tag was set, and the listener receives
                    // null.
                    mOnItemClickListener.onItemClick(v, (SystemSettingInfo)v.getTag());
                }
            }
        });
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        if(mSystemSettingInfos != null) {
            // The drawable id comes from resolving the entry's image value with IDReflectHelper,
            // and the drawable is then converted to a bitmap. From API 21 the getDrawable overload
            // that takes a theme is used; older versions use the one without a theme.
            if (Build.VERSION.SDK_INT >= 21) {
                holder.mImageView.setImageBitmap(
                        ResourceHelper.drawable2Bitmap(mContext.getResources().getDrawable(IDReflectHelper.getDrawableId(mContext, mSystemSettingInfos.get(position).getImage()),mContext.getTheme()))
                );
            } else {
                holder.mImageView.setImageBitmap(
                        ResourceHelper.drawable2Bitmap(mContext.getResources().getDrawable(IDReflectHelper.getDrawableId(mContext, mSystemSettingInfos.get(position).getImage())))
                );
            }
            holder.mSettingTextView.setText(mSystemSettingInfos.get(position).getTitle());
            holder.itemView.setTag(mSystemSettingInfos.get(position));

        }
    }

    @Override
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Overrides the base setter and keeps the listener here. The handlers created in
        // onCreateViewHolder read it at click time, so a listener set after the rows are created
        // still receives their clicks.
        this.mOnItemClickListener = listener;
    }
}
