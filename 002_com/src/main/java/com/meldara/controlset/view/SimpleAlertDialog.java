/*
 * Shows confirm/cancel alert dialogs through a fresh AlertDialog.Builder on each call, using the
 * context kept at construction rather than showing this instance itself. The first two overloads
 * cannot be cancelled from outside the buttons and report both OK and cancel to the listener. The
 * third reports only OK, and its dialog ends up cancelable.
 */
package com.meldara.controlset.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 简单的确定/取消对话框
 */

public class SimpleAlertDialog extends AlertDialog {
    private Context mContext;
    /**
     * Overwritten by each showDialog call; it holds only the builder of the most recent dialog.
     */
    private AlertDialog.Builder builder;


    public SimpleAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The button labels are fixed to OK and Cancel in Chinese. A negative icon skips setIcon; any
     * other value is passed to the builder as a resource id.
     */
    public void showDialog(String text, String title, int icon, final IClickDialogOkListener.IClickDialogListener listener) {
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(text);
        if (icon >= 0) {
            builder.setIcon(icon);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed before the listener runs, so the listener may open
                // another dialog straight away.
                dialogInterface.dismiss();
                listener.onOkClick();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onCancelClick();
            }
        });

        builder.create().show();
    }

    /**
     * Same as the first overload, but the caller supplies both button labels.
     */
    public void showDialog(String ok, String cancel, String title, String text, int icon, final IClickDialogOkListener.IClickDialogListener listener) {
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(text);

        builder.setCancelable(false);
        if (icon >= 0) {
            builder.setIcon(icon);
        }

        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onOkClick();
            }
        });

        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onCancelClick();
            }
        });
        builder.create().show();
    }

    /**
     * The cancel button only dismisses and gives no callback, so the listener learns of OK clicks
     * alone.
     */
    public void showDialog(String title, String text, int icon, final IClickDialogOkListener listener) {
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(text);
        if (icon >= 0) {
            builder.setIcon(icon);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onOkClick();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // This overrides the setCancelable(false) above, so back or an outside touch can close
        // this dialog without any callback.
        builder.setCancelable(true);
        builder.create().show();


    }
}
