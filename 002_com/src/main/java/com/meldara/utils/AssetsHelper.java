package com.meldara.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsHelper {

    /**
     * 把 assets 下的文件复制到目录 dir;已存在且不覆盖时不复制
     */
    public static void copyFile(Context context, String assetName, File dir, boolean overwrite) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, assetName);
        if (dest.exists() && !overwrite) {
            return;
        }
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
