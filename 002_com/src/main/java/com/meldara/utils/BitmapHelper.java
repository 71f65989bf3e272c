/*
 * Makes fixed-size thumbnails. Images are decoded at reduced size and center-cropped; videos get a
 * frame from ThumbnailUtils and are cropped the same way.
 */
package com.meldara.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class BitmapHelper {

    /**
     * 图片缩略图(先按比例缩小解码,再裁成 width x height)
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int beWidth = options.outWidth / Math.max(width, 1);
        int beHeight = options.outHeight / Math.max(height, 1);
        // For example, 4000x3000 into 200x200 gives min(20, 15) = 15. The decoder rounds this down
        // to a power of two, 8, so about 500x375 pixels are decoded. Math.max(..., 1) guards
        // against zero sizes.
        options.inSampleSize = Math.max(1, Math.min(beWidth, beHeight));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT frees the intermediate bitmap after cropping, so only the returned
        // one may be used.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 视频缩略图;kind 为 MediaStore 的 MINI_KIND 或 MICRO_KIND
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
