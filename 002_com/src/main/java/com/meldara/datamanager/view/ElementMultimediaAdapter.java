/*
 * Shows media files (image, audio or video) as RecyclerView rows with a preview, name, size and
 * time, and opens a tapped file in an outside viewer. One media type applies to every row, taken
 * from the entity's attribute type. Two flags choose how each row behaves when it is bound:
 * isCanEdit, set by changeEditState, and isShow, set by show or by a tap on ivPoint. Read-only
 * rows get no listeners. Editable rows open the file on tap and pass long presses to the listener.
 * Rows in select mode toggle each item's select flag through a checkbox. Both setters redraw all
 * rows so the new mode takes effect at once.
 */
package com.meldara.datamanager.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.datamanager.R;
import com.meldara.datamanager.model.MultimediaEntity;
import com.meldara.datamanager.model.MultimediaInfo;
import com.meldara.utils.BitmapHelper;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 要素属性 媒体 适配器
 *
 */

public class ElementMultimediaAdapter extends RecyclerView.Adapter {
    /**
     * Used only to start the viewer activity when a row is tapped.
     */
    private Context mContext;
    /**
     * Rows to show. In select mode each item's select flag is changed in place, so anyone holding
     * this same list sees the selection.
     */
    private List<MultimediaInfo> list;

    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Collects every holder this adapter creates.
     */
    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();

    /**
     * When true together with isCanEdit, rows show checkboxes and a tap toggles selection instead
     * of opening the file.
     */
    private boolean isShow;// 显示多选框
    /**
     * When false, binding clears the row, checkbox and point listeners, so rows ignore taps.
     */
    private boolean isCanEdit;
    /**
     * Its attribute type decides, for every row alike, how the preview is drawn and which viewer a
     * tap opens.
     */
    private MultimediaEntity mEntity;


    public ElementMultimediaAdapter(Context context, List<MultimediaInfo> list, MultimediaEntity mMultimediaEntity) {
        this.mContext = context;
        this.list = list;
        this.mEntity = mMultimediaEntity;
    }

    /**
     * 根据当前界面的编辑状态 改变界面的显示
     *
     * @param isShow
     */
    public void show(boolean isShow) {
        this.isShow = isShow;
        // Rebinds every row, because listeners and checkbox visibility are only chosen in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * 根据当前界面的编辑状态 改变界面的显示
     *
     * @param isCanEdit
     */
    public void changeEditState(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public static interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.element_multimedia_item, parent, false));

        mRecyclerViewHolders.add(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder instances.
        final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
        // 判断媒体类型是否为图片，视频
        holder.position = position;
        holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);

        // Every row uses the entity's type, not a type stored on the item.
        switch (mEntity.getmAttributeType()) {
            case Image:
                // If the file can't be decoded the image view is cleared.
                Bitmap bitmap = Helper.readBitMapByPath(list.get(position).getPath());
                if (bitmap != null) {
                    holder.mIvMultimendia.setImageBitmap(bitmap);
                } else {
                    holder.mIvMultimendia.setImageDrawable(null);
                }

                break;
            case Audio:
                // Audio has no preview, so a fixed drawable is set as the view's background rather
                // than as its image.
                holder.mIvMultimendia.setBackgroundResource(R.drawable.media_3gp);
                break;
            case Video:
                // The play overlay is made visible only in this case.
                holder.mIvMultimendiaPlay.setVisibility(View.VISIBLE);
                Bitmap videoThumbnail = BitmapHelper.getVideoThumbnail(list.get(position).getPath(),
                        100, 120, MediaStore.Video.Thumbnails.MINI_KIND);
                if (videoThumbnail != null) {
                    holder.mIvMultimendia.setImageBitmap(videoThumbnail);
                }
                break;

        }
        holder.mTvMultimendiaName.setText(list.get(position).getName());
        holder.mTvMultimendiaSize.setText(list.get(position).getSize());
        holder.mTvMultimendiaTime.setText(list.get(position).getTime());

        // Three modes: not editable means no listeners; editable with isShow means select mode;
        // editable without isShow means view mode.
        if (isCanEdit) {
            if (isShow) {
                holder.ivPoint.setVisibility(View.GONE);
                holder.multipleChoice.setVisibility(View.VISIBLE);
                // The checkbox is set from the stored flag, so a recycled row shows this item's
                // selection and not that of the item it held before.
                holder.multipleChoice.setChecked(list.get(position).isSelect());
                // Long press does nothing in select mode.
                holder.rootView.setOnLongClickListener(null);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the item's flag, then syncs the checkbox; for example an
                        // unselected item becomes selected and its box is ticked.
                        list.get(position).setSelect(!list.get(position).isSelect());
                        holder.multipleChoice.setChecked(list.get(position).isSelect());
                    }
                });
            } else {

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击查看媒体信息内容
                        switch (mEntity.getmAttributeType()) {
                            case Image:
                                Intent intentPhoto = new Intent(Intent.ACTION_VIEW);
                                intentPhoto.addCategory(Intent.CATEGORY_DEFAULT);
                                // NEW_TASK lets startActivity run even when mContext is not an
                                // Activity.
                                intentPhoto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentPhoto.setDataAndType(Uri.fromFile(new File(list.get(position).getPath())), "image/*");
                                mContext.startActivity(intentPhoto);
                                break;
                            case Audio:
                                Intent intentAudio = new Intent(Intent.ACTION_VIEW);
                                intentAudio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentAudio.putExtra("oneshot", 0);
                                intentAudio.putExtra("configchange", 0);
                                intentAudio.setDataAndType(Uri.fromFile(new File(list.get(position).getPath())), "audio/*");
                                mContext.startActivity(intentAudio);


                                break;
                            case Video:
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("oneshot", 0);
                                intent.putExtra("configchange", 0);
                                intent.setDataAndType(Uri.fromFile(new File(list.get(position).getPath())), "video/*");
                                mContext.startActivity(intent);

                                break;


                        }

                    }
                });

                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // With no listener this returns false, so the long press is not consumed.
                        return onRecyclerViewListener != null ?
                                onRecyclerViewListener.onItemLongClick(position) : false;
                    }
                });
                // Both select controls are hidden in view mode.
                holder.ivPoint.setVisibility(View.GONE);
                holder.multipleChoice.setVisibility(View.GONE);
            }

            holder.multipleChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the checkbox itself only flips the model flag; the CheckBox toggles
                    // its own ticked state on click.
                    list.get(position).setSelect(!list.get(position).isSelect());
                }
            });
            holder.ivPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns on select mode for all rows; the redraw then shows each row's
                    // checkbox.
                    isShow = true;
                    notifyDataSetChanged();
                }
            });
        } else {
            // Clears the listeners so a recycled row that was bound in editable mode stops
            // reacting.
            holder.rootView.setOnClickListener(null);
            holder.rootView.setOnLongClickListener(null);
            holder.ivPoint.setOnClickListener(null);
            holder.multipleChoice.setOnClickListener(null);
            holder.multipleChoice.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's child views so binding does not search the layout again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Last bound position, read by the holder's own click handlers.
         */
        private int position;
        private ImageView mIvMultimendiaPlay;
        private ImageView mIvMultimendia;
        private TextView mTvMultimendiaName;
        private TextView mTvMultimendiaSize;
        private TextView mTvMultimendiaTime;

        private ImageView ivPoint;
        private CheckBox multipleChoice;
        private View rootView;

        RecyclerViewHolder(View view) {
            super(view);
            mIvMultimendia = (ImageView) view.findViewById(R.id.iv_element_multimendia);
            mIvMultimendiaPlay = (ImageView) view.findViewById(R.id.iv_element_multimendia_play);
            ivPoint = (ImageView) view.findViewById(R.id.iv_element_point);
            multipleChoice = (CheckBox) view.findViewById(R.id.cb_multiple_choice_element);

            mTvMultimendiaName = (TextView) view.findViewById(R.id.tv_multimendia_name);
            mTvMultimendiaTime = (TextView) view.findViewById(R.id.tv_multimendia_time);
            mTvMultimendiaSize = (TextView) view.findViewById(R.id.tv_multimendia_size);
            rootView = view.findViewById(R.id.ll_multimendia_item);
            rootView.setClickable(true);
            // onBindViewHolder sets or clears both rootView listeners on every bind, so these
            // holder listeners apply only until the row is first bound.
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);

            ivPoint.setClickable(true);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return onRecyclerViewListener != null ?
                    onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }
}
