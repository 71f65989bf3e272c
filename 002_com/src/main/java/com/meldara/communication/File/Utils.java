/*
 * Reads upload limits from integer resources and asks the media scanner to index a file. Each
 * getter copies its resource value into a static field before returning it, so each field keeps
 * the default shown here until its getter has run once.
 */
package com.meldara.communication.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.meldara.communication.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class Utils
{
    /**
     * The pattern yields 14 digits running from year to second. SimpleDateFormat is not
     * thread-safe, so using this shared instance from several threads needs outside
     * synchronization.
     */
    public final static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 524288 bytes (512 KiB) until getMaxPackageSize replaces it with the resource value.
     */
    private static int mUploadFilePackageSize = 1024 * 512;

    private static int mMaxUploadingFileNum = 5;

    private static int mMaxUploadThreadNum = 10;

    public static int getMaxThread(Context context)
    {
        mMaxUploadThreadNum =
                context.getResources().getInteger(R.integer.upload_file_max_thread_number);

        return mMaxUploadThreadNum;
    }

    public static int getMaxFileNum(Context context)
    {
        mMaxUploadingFileNum =
                context.getResources().getInteger(R.integer.upload_file_uploading_file_num);

        return mMaxUploadingFileNum;
    }

    public static int getMaxPackageSize(Context context)
    {
        mUploadFilePackageSize =
                context.getResources().getInteger(R.integer.upload_file_package_size);

        return mUploadFilePackageSize;
    }

    /**
     * notify system to scan
     *
     * @param context
     * @param file
     */
    public static void notifySystemToScan(Context context, File file)
    {
        // A null file, a file that does not exist or a null context returns with no effect.
        if(null == file || true != file.exists() || null == context)
        {
            return;
        }

        try
        {
            // Broadcasts a scan request carrying the file's URI so the system media store indexes
            // it; any exception is only logged.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        catch(Exception e)
        {
            Log.e(Utils.class.getSimpleName(), e.getMessage() + e.getStackTrace());
        }
    }
}
