/*
 * Shows a vertical list of attribute field definitions, one row per AttributeInfo, with the
 * field's name, a display label for its type, its text length and its float precision. Binding
 * fills a FieldInfoViewHolder and stores the row's position in it. The holder's click and
 * long-click handlers then pass that position and the matching mData entry to the
 * OnItemClickListener. getStringByName turns an AttributeType constant name into a label from the
 * fieldType string array.
 */
package com.meldara.dicmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewAdapter;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerViewHolder;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.dicmanager.R;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;

import java.util.ArrayList;

public class NewFieldInfoAdapter extends AnimalRecyclerViewAdapter<AttributeInfo> {

    public NewFieldInfoAdapter(Context context, ArrayList<AttributeInfo> mData) {
        super(context, mData, AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.attribute_info_item;
    }

    @Override
    protected int getHorizontalLayoutId() {
        return R.layout.attribute_info_item;
    }

    /**
     * Every row gets a FieldInfoViewHolder, which is why onBindViewHolder can cast the holder
     * without checking its type.
     */
    @Override
    protected RecyclerView.ViewHolder getAnimalViewHolder(View view, OnItemClickListener onItemClickListener) {
        return new FieldInfoViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing is bound when the list is empty. A null entry leaves the recycled row's texts
        // and stored position as they were.
        if (mData.size() > 0) {
            AttributeInfo info = mData.get(position);
            if (info != null) {
                FieldInfoViewHolder holder = (FieldInfoViewHolder) viewHolder;
                holder.mTvFieldName.setText(info.Name);
                // The type column shows a label from the resource array, not the enum name. For
                // example, a Float field looks up "Float" and gets the second fieldType entry.
                holder.mTvFieldType.setText(getStringByName(info.getType().name()));
                // Length is shown only for Text and precision only for Float. The other branches
                // clear the view, because a recycled holder would otherwise keep the previous
                // row's value.
                if (info.getType() == AttributeType.Text) {
                    holder.mTvFieldLength.setText(String.valueOf(info.maxLength));
                } else {
                    holder.mTvFieldLength.setText("");
                }
                if (info.getType() == AttributeType.Float) {
                    holder.mTvFieldAccuracy.setText(String.valueOf(info.Precision));
                } else {
                    holder.mTvFieldAccuracy.setText("");
                }
                // The click handlers read this position to know which list entry the row shows.
                holder.mClickPosition = position;
            }
        }
    }

    class FieldInfoViewHolder extends AnimalRecyclerViewHolder {
        private TextView mTvFieldName;
        private TextView mTvFieldType;
        private TextView mTvFieldLength;
        private TextView mTvFieldAccuracy;
        private LinearLayout mLayoutRippleItem;
        /**
         * Stays -1 until the row is first bound, so clicks on a row that was never bound are
         * ignored.
         */
        private int mClickPosition = -1;

        public FieldInfoViewHolder(View itemView, OnItemClickListener onClickListener) {
            super(itemView, onClickListener);
        }

        @Override
        protected void initView() {
            super.initView();
            mTvFieldName = (TextView) itemView.findViewById(R.id.edit_attr_item_name);
            mTvFieldType = (TextView) itemView.findViewById(R.id.edit_attr_item_type);
            mTvFieldLength = (TextView) itemView.findViewById(R.id.edit_attr_item_lenght);
            mTvFieldAccuracy = (TextView) itemView.findViewById(R.id.edit_attr_item_accuracy);
            // Clicks are attached to this LinearLayout rather than to itemView. The handlers read
            // mData when the click happens, so they report whatever entry the stored position
            // points to at that moment.
            mLayoutRippleItem = (LinearLayout) itemView.findViewById(R.id.rv_field_info_layout_item);
            mLayoutRippleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null && mClickPosition != -1){
                        mOnClickListener.onItemClick(mClickPosition, mData.get(mClickPosition));
                    }
                }
            });
            mLayoutRippleItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnClickListener != null && mClickPosition != -1){
                        mOnClickListener.onItemLongClick(mClickPosition, mData.get(mClickPosition));
                    }
                    // Returning true consumes the long press, so Android does not also deliver a
                    // normal click.
                    return true;
                }
            });
        }


    }

    /**
     * 根据字段类型的名称获取字段类型的显示名称
     *
     * @param name 字段类型名称
     * @return 字段类型的显示名称
     */
    public  String getStringByName(String name) {
        // A null or empty name returns an empty string without reading resources.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Labels are picked by position. The switch order from Int to BlueTooth matches the
        // AttributeType declaration order, so adding or reordering types needs the string array
        // changed to match.
        String[] array = mContext.getResources().getStringArray(R.array.fieldType);
        if (array != null && array.length >= 1) {
            switch (name) {
                case "Int":
                    return array[0];
                case "Float":
                    return array[1];
                case "Text":
                    return array[2];
                case "Menu":
                    return array[3];
                case "MultiMenu":
                    return array[4];
                case "DateTime":
                    return array[5];
                case "Time":
                    return array[6];
                case "Date":
                    return array[7];
                case "Image":
                    return array[8];
                case "Audio":
                    return array[9];
                case "Video":
                    return array[10];
                case "File":
                    return array[11];
                case "BlueTooth":
                    return array[12];
                // Any other name, including Unkown, gets the first entry, the same label as Int.
                default:
                    return array[0];
            }
        } else {
            return "";
        }
    }

}
