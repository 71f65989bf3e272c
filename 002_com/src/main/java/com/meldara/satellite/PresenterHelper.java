/*
 * Initialises the shared logging module once per process, writing to external storage, before the
 * satellite screen starts using it.
 */
package com.meldara.satellite;

import android.content.Context;
import android.os.Environment;

import com.meldara.log.LogUtil;

public class PresenterHelper {
    //region Log模块
    public static void initLog(Context context) {
        // A status of 0 is treated as not yet initialised; any other value skips setup, so repeat
        // calls do nothing.
        if (0 == LogUtil.getInitStatus()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {
                //初始化Log模块
                LogUtil.init(context.getApplicationContext(), "", "com.meldara.log.db.DbLogManager", path, "log.satellite");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion
}
