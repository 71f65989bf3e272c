/*
 * Shows thumbnails of feedback attachment files from a list of paths and lets the user open or
 * delete each one. setFilePaths copies the given paths into the adapter's own list. Binding picks
 * a decoded image, a video frame or a music icon by the type FileTypeUtils reports, and falls back
 * to the type's icon when decoding yields nothing. Each row view is tagged with its File, which
 * the click listener from setOnItemClickListener receives. A row's delete button removes its path
 * from the adapter's list, refreshes every row and hands the shortened list to the
 * ResultChangeCallback.
 */
package com.meldara.gis.systemsetting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.FeedbackHelper;
import com.meldara.utils.BitmapHelper;
import com.meldara.utils.file.Helper;
import com.meldara.utils.file.picker.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈媒体文件列表适配器
 */

public class FeedbackMediaFileAdapter extends RecyclerView.Adapter<FeedbackMediaFileAdapter.NormalViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned copy of the paths. Deletions change only this list, not the one passed to
     * setFilePaths.
     */
    private ArrayList<String> mFilePaths;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Passed to each holder during binding and called with the remaining paths after a delete.
     */
    private FeedbackHelper.ResultChangeCallback mResultChangeCallback;


    public FeedbackMediaFileAdapter() {
    }


    public FeedbackMediaFileAdapter(Context context, ArrayList<String> filePaths, FeedbackHelper.ResultChangeCallback resultChangeCallback) {
        mContext = context;
        setFilePaths(filePaths);
        this.mResultChangeCallback = resultChangeCallback;

    }

    /**
     * A null argument is ignored and keeps the current rows. Any other list, empty included,
     * replaces the contents element by element and redraws; duplicate paths stay as separate rows.
     */
    public void setFilePaths(ArrayList<String> filePaths) {
        if(filePaths!=null){
            if(mFilePaths==null)mFilePaths = new ArrayList<>();
            if(!mFilePaths.isEmpty())mFilePaths.clear();
            for(String v:filePaths)mFilePaths.add(v);
            notifyDataSetChanged();
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_feedback_media_file_item, parent, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the File set in onBindViewHolder, so the click reports the file
                // currently bound to this reused view. With no listener the click does nothing.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick((File) v.getTag());
            }
        });


        return new NormalViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        // An empty list leaves the recycled view with its previous image and tag. A missing or
        // directory path clears the image and tags the row with its own file.
        if (mFilePaths == null || mFilePaths.isEmpty()) return;
        File file = new File(mFilePaths.get(position));
        if (!file.exists() || file.isDirectory()) {
            holder.mImageView.setImageDrawable(null);
            holder.itemView.setTag(file);
            return;
        }
        Bitmap bitmap;
        // File types other than the three cases below set no image in this switch.
        FileTypeUtils.FileType type = FileTypeUtils.getFileType(file);

        switch (type) {
            case IMAGE:
                // Decodes the whole file by path; a null result falls back to the generic image
                // icon.
                bitmap = Helper.readBitMapByPath(file.getAbsolutePath());
                if (bitmap == null) {
                    // Context.getDrawable needs API 21, so older devices use
                    // Resources.getDrawable. This runtime check is why NewApi lint is suppressed
                    // on the method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.mImageView.setImageDrawable(mContext.getDrawable(FileTypeUtils.FileType.IMAGE.getIcon()));
                    else
                        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(FileTypeUtils.FileType.IMAGE.getIcon()));
                } else holder.mImageView.setImageBitmap(bitmap);
                break;
            case VIDEO:
                // Requests a MINI_KIND thumbnail with 100 and 120 as its size arguments; a null
                // result falls back to the video icon.
                bitmap = BitmapHelper.getVideoThumbnail(file.getAbsolutePath(), 100, 120, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.mImageView.setImageDrawable(mContext.getDrawable(FileTypeUtils.FileType.VIDEO.getIcon()));
                    else
                        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(FileTypeUtils.FileType.VIDEO.getIcon()));
                } else
                    holder.mImageView.setImageBitmap(bitmap);
                break;
            case MUSIC:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder.mImageView.setImageDrawable(mContext.getDrawable(FileTypeUtils.FileType.MUSIC.getIcon()));
                else
                    holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(FileTypeUtils.FileType.MUSIC.getIcon()));
                break;
        }


        // Tag and callback are set on every bind because holders are reused across positions. The
        // missing-file branch above returns before the callback is set.
        holder.itemView.setTag(file);
        holder.setResultChangeCallback(mResultChangeCallback);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mFilePaths == null ? 0 : mFilePaths.size();
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private ImageButton mIBDelete;
        private FeedbackHelper.ResultChangeCallback mResultChangeCallback;

        NormalViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_feedback_media_file);
            mIBDelete = (ImageButton) itemView.findViewById(R.id.ib_delete_media_file);
            // Uses getAdapterPosition at click time rather than the bound position, so after
            // earlier deletes the index still points at this row's path. NO_POSITION, reported
            // while the adapter is updating, is ignored. The callback receives the adapter's own
            // list object.
            mIBDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilePaths == null) return;
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    mFilePaths.remove(position);
                    notifyDataSetChanged();
                    if (mResultChangeCallback != null) mResultChangeCallback.refresh(mFilePaths);
                }
            });
        }

        public void setResultChangeCallback(FeedbackHelper.ResultChangeCallback resultChangeCallback) {
            mResultChangeCallback = resultChangeCallback;
        }
    }

    /**
     * Receives the File tagged on the tapped row, which may be a missing or directory path.
     */
    public interface OnItemClickListener {
        void onItemClick(File file);
    }
}
