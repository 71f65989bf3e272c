/*
 * Inner adapter that shows one tool per row, with an icon found by name through IDReflectHelper
 * and the tool's title. Each row view is tagged with its ToolsItemInfo during binding. The single
 * click listener created with the view reads that tag, so it reports whatever item is bound to the
 * view at the moment of the click, even after recycling.
 */
package com.meldara.peripheral.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.controlset.adapter.BaseItemRecyclerViewAdapter;
import com.meldara.controlset.utils.ResourceHelper;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.utils.IDReflectHelper;

import java.util.List;

/**
 * <p>
 * Description: 工具设置项的适配器
 * </p>
 */
public class ToolsItemAdapter extends BaseItemRecyclerViewAdapter {
    private List<ToolsItemInfo> mToolsItemInfos;

    private BaseItemRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * 构造方法
     *
     * @param context the context
     * @param list    the data
     */
    public ToolsItemAdapter(Context context, List<?> list) {
        super(context, list);
        mToolsItemInfos = (List<ToolsItemInfo>) mArrayList;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_settings_classify_item, parent, false);
        // The listener is attached once per created view and reads the tag, not a captured
        // position, so recycled views report their current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (ToolsItemInfo) v.getTag());
                }
            }
        });
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        if (mToolsItemInfos != null) {
            // From API 21 the theme-aware getDrawable overload is used; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 21) { // 5.0
                holder.mImageView.setImageBitmap(ResourceHelper
                        .drawable2Bitmap(mContext.getResources().getDrawable(
                                IDReflectHelper.getDrawableId(mContext, mToolsItemInfos.get(position).getImage()), mContext.getTheme())));
            } else {
                holder.mImageView.setImageBitmap(ResourceHelper
                        .drawable2Bitmap(mContext.getResources().getDrawable(
                                IDReflectHelper.getDrawableId(mContext, mToolsItemInfos.get(position).getImage()))));
            }
            holder.mSettingTextView.setText(mToolsItemInfos.get(position).getTitle());
            // This tag is the object that the click listener passes to
            // OnRecyclerViewItemClickListener.
            holder.itemView.setTag(mToolsItemInfos.get(position));
        }
    }

    @Override
    public void setOnItemClickListener(BaseItemRecyclerViewAdapter.OnRecyclerViewItemClickListener onItemClickListener) {
        // The listener is kept in this class's own field, which is the one the click handler in
        // onCreateViewHolder reads; until it is set, clicks are ignored.
        this.mOnItemClickListener = onItemClickListener;
    }
}
