/*
 * RecyclerView adapter that shows each File as a grid item with a picture and its name. While
 * binding, FileTypeUtils picks the file type: images and videos get a 200x200 thumbnail built from
 * the file path, and every other type gets the icon resource for that type. Each item view
 * forwards clicks to the listener along with its adapter position, and the caller uses getFile
 * with that position to find the clicked file. The listener is handed to each view holder when the
 * holder is created, so it should be set before the list is shown.
 */
package com.meldara.peripheral.explorer;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldara.peripheral.R;
import com.meldara.utils.BitmapHelper;
import com.meldara.utils.file.picker.FileTypeUtils;

import java.io.File;
import java.util.List;

/**
 * File browser adapter
 */
public class FileBrowserAdapter extends RecyclerView.Adapter<FileBrowserAdapter.FileBrowserViewHolder> {
    private static final String TAG = FileBrowserAdapter.class.getSimpleName();
    /**
     * Holds the caller's list as given, without copying it.
     */
    private List<File> mFiles;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FileBrowserAdapter(Context context, List<File> data) {
        mContext = context;
        mFiles = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public FileBrowserAdapter.FileBrowserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment_file_browser_item, parent, false);
        // The listener is captured here, so a later setOnItemClickListener call does not reach
        // view holders that already exist.
        FileBrowserViewHolder viewHolder = new FileBrowserViewHolder(v, mOnItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FileBrowserViewHolder holder, int position) {
        File file = mFiles.get(position);
        FileTypeUtils.FileType fileType = FileTypeUtils.getFileType(file);
        // Video thumbnails use the MINI_KIND size class; all types other than IMAGE and VIDEO fall
        // to the default branch and show the type's icon.
        switch (fileType) {
            case IMAGE:
                holder.mFileImage.setImageBitmap(BitmapHelper.getImageThumbnail(
                        file.getAbsolutePath(), 200, 200));
                break;
            case VIDEO:
                holder.mFileImage.setImageBitmap(BitmapHelper.getVideoThumbnail(
                        file.getAbsolutePath(), 200, 200, MediaStore.Video.Thumbnails.MINI_KIND));
                break;
            default:
                holder.mFileImage.setImageResource(fileType.getIcon());
                break;
        }
        holder.mFileName.setText(file.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built with null data.
        return mFiles == null ? 0 : mFiles.size();
    }

    public File getFile(int position) {
        return mFiles.get(position);
    }

    public class FileBrowserViewHolder extends RecyclerView.ViewHolder {
        private ImageView mFileImage;
        private TextView mFileName;

        public FileBrowserViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the item
                    // currently bound to this holder rather than the one it was created for.
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
            mFileImage = (ImageView) itemView.findViewById(R.id.iv_file_thumbnails);
            mFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
        }
    }
}
