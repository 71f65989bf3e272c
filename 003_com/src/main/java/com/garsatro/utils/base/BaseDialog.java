/*
 * Wraps an AlertDialog that is shown at construction with the given layout, centered, and exposes
 * its window, inflater and dismiss.
 */
package com.garsatro.utils.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

public class BaseDialog {
	protected AlertDialog mDialog;
	protected Window mWindow;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;

	public BaseDialog(Context context, int layoutId) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mDialog = new AlertDialog.Builder(mContext).create();
		mWindow = mDialog.getWindow();
		// Shown before setContentView, because showing installs the AlertDialog's own content,
		// which would replace a layout set earlier.
		mDialog.show();
		mWindow.setContentView(layoutId);
		mWindow.setGravity(Gravity.CENTER);
	}

	public LayoutInflater getInflater() {
		return mLayoutInflater;
	}

	public Window getWindow() {
		return mWindow;
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	protected Context getContext() {
		return mContext;
	}

	protected AlertDialog getAlertDialog() {
		return mDialog;
	}

}
