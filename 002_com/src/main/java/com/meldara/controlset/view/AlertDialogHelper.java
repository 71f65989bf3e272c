/*
 * Builds and shows the app's dialogs: an OK/Cancel confirmation, spinner or horizontal progress
 * dialogs that take a time value, and AlertDialog builders that come with a title, a message or a
 * single-select list already set. The static progress factories create a TimeOutProgressDialog,
 * configure it, show it at once and return it so the caller can update or dismiss it. The builder
 * factories only configure the builder, so the caller still has to show the dialog. showDialog is
 * the only instance method, and it works from the context given to the constructor.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meldara.controlset.R;
import com.meldara.controlset.adapter.SingleSelectBaseAdapter;

public class AlertDialogHelper extends AlertDialog {
    /**
     * Used by showDialog both to create the builder and to look up the OK and Cancel labels.
     */
    private Context mContext;
    /**
     * Replaced on every showDialog call and read by no other method.
     */
    private Builder mBuilder;

    public AlertDialogHelper(Context context) {
        super(context);
        mContext = context;
    }

    public void showDialog(String title, String msg, int icon, final IClickDialogOkListener listener) {
        mBuilder = new Builder(mContext);
        mBuilder.setTitle(title);
        mBuilder.setMessage(msg);
        mBuilder.setIcon(icon);
        mBuilder.setPositiveButton(mContext.getResources().getString(R.string.msg_box_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses before calling back, and only OK reaches the listener, so the
                        // listener must not be null.
                        dialog.dismiss();
                        listener.onOkClick();
                    }
                });
        mBuilder.setNegativeButton(mContext.getResources().getString(R.string.msg_box_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Creates and shows a new AlertDialog on each call, while this AlertDialogHelper instance
        // is never shown itself.
        mBuilder.create().show();
    }

    @SuppressWarnings("deprecation")
    public static TimeOutProgressDialog getTimeoutDialog(Context context, String title,
            String message, boolean cancelable, boolean indeterminate, int time, boolean showCancel) {
        TimeOutProgressDialog mDialog = new TimeOutProgressDialog(context, time, showCancel);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(indeterminate);
        mDialog.show();
        return mDialog;
    }

    @SuppressWarnings("deprecation")
    public static TimeOutProgressDialog getTimeoutDialog(Context context, String title,
            String message, boolean cancelable, boolean indeterminate, int time) {
        // Behaves like the overload above with showCancel fixed to true.
        TimeOutProgressDialog mDialog = new TimeOutProgressDialog(context, time, true);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(indeterminate);
        mDialog.show();
        return mDialog;
    }

    @SuppressWarnings("deprecation")
    public static TimeOutProgressDialog getHorizontalProgressDialog(Context context, String title,
            String message, boolean cancelable, boolean indeterminate, int time, boolean showCancel) {
        TimeOutProgressDialog mDialog = new TimeOutProgressDialog(context, time, showCancel);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        // With a maximum of 100, progress values read as percentages, so setProgress(40) fills 40%
        // of the bar.
        mDialog.setMax(100);
        mDialog.setCancelable(cancelable);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setIndeterminate(indeterminate);
        mDialog.show();
        return mDialog;
    }

    /**
     * The builder is returned without being shown, so the caller adds any buttons and then calls
     * show().
     */
    public static Builder getAlertDialogBuilder(Context context, String title, String message) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        return builder;
    }

    public static Builder getAlertDialogBuilder(Context context, String title) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        return builder;
    }

	/**
	 * Takes an Activity because the list layout needs its LayoutInflater, and the caller keeps the
	 * adapter that tracks the selection.
	 */
	public static Builder getAlertDialogBuilder(Activity context, String title, String message, SingleSelectBaseAdapter mAdapter) {
		Builder builder = new Builder(context);
		LayoutInflater inflater = context.getLayoutInflater();
		// Inflated with a null root because the dialog supplies the parent once setView is
		// applied.
		View convertView = inflater.inflate(R.layout.single_text_select_dialog, null);
		ListView mListView = (ListView) convertView.findViewById(R.id.listView_SingleSelectText);
		mListView.setAdapter(mAdapter);
		builder.setView(convertView);
		builder.setMessage(message);
		builder.setTitle(title);
		return builder;
	}
}
