/*
 * Styles a Snackbar by colouring its root view and the message text view inside it.
 */
package com.meldara.controlset.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public class SnackBarHelper {

    /**
     * 指定显示时长(毫秒)、背景色和文字颜色的 Snackbar,由调用者 show()
     */
    public static Snackbar IndefiniteSnackBar(View view, String message, int duration, int backgroundColor, int textColor) {
        // It is made as LENGTH_INDEFINITE, but setDuration then replaces that with the given
        // milliseconds.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(backgroundColor);
        // The message view is looked up by the design library's id; if it is not found, only the
        // text colour is skipped.
        TextView text = (TextView) snackView.findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(textColor);
        }
        return snackbar;
    }
}
