package com.garsatro.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One spinner progress dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class SimpleProgressDialog {
	private static ProgressDialog mDialog;

	@SuppressWarnings("deprecation")
	public static void show(Context context, int message) {
		dismiss();
		mDialog = new ProgressDialog(context);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(context.getString(message));
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public static void dismiss() {
		if (mDialog != null) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
			}
			mDialog = null;
		}
	}
}
