/*
 * Reports connectivity by delegating to SystemHelper.hasNetWork.
 */
package com.meldara.utils;

import android.content.Context;

public class NetHelper {

    public static boolean hasNetWork(Context context) {
        return SystemHelper.hasNetWork(context);
    }
}
