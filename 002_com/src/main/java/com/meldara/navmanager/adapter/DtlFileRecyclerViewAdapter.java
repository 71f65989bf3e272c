/*
 * Binds a list of File objects to rows that show a type icon, the file name, the parent directory
 * and a size text. Taps and long presses on each row go to one optional listener as the row's
 * adapter position, and the listener maps that position back to a File through getDtlFile. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.meldara.navmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.navmanager.R;
import com.meldara.utils.file.picker.FileTypeUtils;
import com.meldara.utils.file.picker.FileUtils;

import java.io.File;
import java.util.List;

/**
 * @Des: dtl文件列表 RecyclerView 适配器
 */
public class DtlFileRecyclerViewAdapter extends RecyclerView.Adapter<DtlFileRecyclerViewAdapter.ExampleViewHolder> {

    private static final String TAG = DtlFileRecyclerViewAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Same list object the caller passed in; getItemCount, onBindViewHolder and getDtlFile all
     * index into it.
     */
    private List<File> mDtlFiles;
    private OnItemClickListener mOnItemClickListener;

    public DtlFileRecyclerViewAdapter(Context context, List<File> dtlFiles) {
        mContext = context;
        mDtlFiles = dtlFiles;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_point_library_dtl_file_item,
                parent, false);

        ExampleViewHolder evh = new ExampleViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {

        final File file = mDtlFiles.get(position);

        final FileTypeUtils.FileType fileType = FileTypeUtils.getFileType(file);
        holder.mFileImage.setImageResource(fileType.getIcon());
        holder.mFileTitle.setText(file.getName());
        holder.mFilePath.setText(file.getParent());

        long fileSize = 0;
        // Any exception while reading the size is caught, so one unreadable file cannot stop the
        // list from binding.
        try {
            fileSize = FileUtils.getFileSize(file);
        } catch (Exception e) {
            fileSize = 0;
            e.printStackTrace();
        }

        // A size that could not be read counts as 0. In that case the size text is cleared for this row.
        if (fileSize != 0) {
            // The shown text comes from a separate call on the absolute path; the numeric size
            // above only decides whether the text is shown.
            holder.mFileSpace.setText(FileUtils.getAutoFileOrFilesSize(file.getAbsolutePath()));
        } else {
            holder.mFileSpace.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mDtlFiles.size();
    }

    /**
     * 根据索引获取所在的文件
     *
     * @param position
     * @return
     */
    public File getDtlFile(int position) {
        return mDtlFiles.get(position);
    }

    /**
     * item 点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Holders read this outer field at click time, so the listener can be set or replaced after
     * rows already exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlLtlLileItem;
        private ImageView mFileImage;
        private TextView mFileTitle;
        private TextView mFilePath;
        private TextView mFileSubtitle;
        private TextView mFileSpace;

        ExampleViewHolder(View itemView) {
            super(itemView);

            mLlLtlLileItem = itemView.findViewById(R.id.ll_dtl_file_item);
            mFileImage = itemView.findViewById(R.id.item_file_image);
            mFileTitle = itemView.findViewById(R.id.item_file_title);
            mFilePath = itemView.findViewById(R.id.item_file_info);
            mFileSpace = itemView.findViewById(R.id.item_file_space);

            // Clicks are taken on the row's container layout, not on itemView itself.
            mLlLtlLileItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition gives the row's current position at click time, which
                        // can differ from the position it was bound at if items moved; while a
                        // removal is pending it can be RecyclerView.NO_POSITION.
                        mOnItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });

            mLlLtlLileItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click follows it,
                    // even when no listener is set.
                    return true;
                }
            });
        }
    }
}
