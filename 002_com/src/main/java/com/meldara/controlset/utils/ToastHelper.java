/*
 * init stores a context and a Handler on the main looper. Every public method passes its text to
 * show, which runs the toast on the main thread, so init must come first or nothing is shown.
 */
package com.meldara.controlset.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Application-wide toasts. init is called once with the application context; the show methods may
 * be called from any thread and show on the main thread.
 */
public class ToastHelper {
    private static Context mContext;
    private static Handler mHandler;

    public static void init(Context context) {
        // Keeps the application context so the static field does not hold on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void showShortToast(int resId) {
        // Before init, the resource variants do nothing instead of failing on a null context.
        if (mContext != null) {
            show(mContext.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int resId) {
        if (mContext != null) {
            show(mContext.getString(resId), Toast.LENGTH_LONG);
        }
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null text, or a missing init, is ignored without an error.
        if (mContext == null || text == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, duration).show();
            }
        };
        // On the main thread the toast shows at once. From any other thread it is posted to
        // mHandler, because a Toast must be created on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
