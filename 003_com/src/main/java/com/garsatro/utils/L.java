/*
 * Wraps Android's Log under one fixed tag: the i methods log at info level, ii at debug, iii at
 * warn, and e at error with an optional throwable. Typed overloads turn their value into a string
 * and pass it to the matching string method. The no-argument variants, time, thread and count
 * write marker lines framed by the separator. Empty or null messages are replaced by a fixed
 * placeholder, so a line is still written.
 */
package com.garsatro.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class L
{
    /**
     * Shared by all callers and changed only by count(), which increments before logging, so the
     * first call prints 1.
     */
    private static int mLogTime = 0;
    /**
     * When false, the i, ii and iii families log nothing, while the e methods do not check it and
     * still log.
     */
    private static final boolean DEBUGGABLE = true;
    public static final String ERROR_NULL_VALUE = "MESSAGE IS EMPTY";
    public static final String TAG = "UTILS";
    public static final String SEPARATOR = "=====";
    private static final String EXCEPTION = "EXCEPTION";

    public static void time() {
        // Prints the separator followed by the current epoch milliseconds.
        L.ii(SEPARATOR + System.currentTimeMillis());
    }

    public static void thread() {
        L.ii(SEPARATOR + SEPARATOR + Thread.currentThread().getName());
    }
    public static void count() {
        mLogTime++ ;
        L.ii(SEPARATOR + mLogTime + SEPARATOR);
    }
    public static void i() {
        L.i(SEPARATOR + "UTILS" + SEPARATOR + "LI" + SEPARATOR);
    }

    public static void ii() {
        L.ii(SEPARATOR + "UTILS" + SEPARATOR + "LII" + SEPARATOR);
    }

    public static void iii() {
        L.iii(SEPARATOR + "UTILS" + SEPARATOR + "LIII" + SEPARATOR);
    }

    // Information
    public static void i(String strMsg) {
        // An empty message recurses once with the placeholder; the placeholder is non-empty, so
        // the recursion stops there.
        if (!TextUtils.isEmpty(strMsg) && DEBUGGABLE) {
            Log.i(TAG, strMsg);
        } else if (DEBUGGABLE) {
            i(ERROR_NULL_VALUE);
        }
    }

    public static void ii(String strMsg) {
        if (!TextUtils.isEmpty(strMsg) && DEBUGGABLE) {
            Log.d(TAG, strMsg);
        } else if (DEBUGGABLE) {
            ii(ERROR_NULL_VALUE);
        }
    }

    public static void iii(String strMsg) {
        if (!TextUtils.isEmpty(strMsg) && DEBUGGABLE) {
            Log.w(TAG, strMsg);
        } else if (DEBUGGABLE) {
            iii(ERROR_NULL_VALUE);
        }
    }

    public static void i(int iVal) {
        i(String.valueOf(iVal));
    }

    public static void i(long lVal) {
        i(String.valueOf(lVal));
    }

    public static void i(boolean bVal) {
        i(String.valueOf(bVal));
    }

    public static void i(float fVal) {
        i(String.valueOf(fVal));
    }

    public static void i(double dVal) {
        i(String.valueOf(dVal));
    }

    public static void i(char cVal) {
        i(String.valueOf(cVal));
    }

    /**
     * Logs each extra as "key : value"; String.valueOf prints "null" for a key whose value is
     * null.
     */
    public static void i(Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] lstName = bundle.keySet().toArray();
        String keyName = "";
        for (int i = 0; i < lstName.length; i++) {
            keyName = lstName[i].toString();
            L.i(keyName + " : " + String.valueOf(bundle.get(keyName)));
        }
    }

    // Debug
    public static void ii(int iVal) {
        ii(String.valueOf(iVal));
    }

    public static void ii(long lVal) {
        ii(String.valueOf(lVal));
    }

    public static void ii(boolean bVal) {
        ii(String.valueOf(bVal));
    }

    public static void ii(float fVal) {
        ii(String.valueOf(fVal));
    }

    public static void ii(double dVal) {
        ii(String.valueOf(dVal));
    }

    public static void ii(char cVal) {
        ii(String.valueOf(cVal));
    }

    public static void ii(Object objVal) {
        ii(objVal.toString());
    }

    /**
     * Logs under the fixed word EXCEPTION so the stack trace of tr is attached.
     */
    public static void e(Throwable tr) {
        Log.e(TAG, EXCEPTION, tr);
    }

    public static void e(String strMsg, Throwable tr) {
        Log.e(TAG, strMsg, tr);
    }

    public static void e(String strMsg) {
        Log.e(TAG, strMsg);
    }
}
