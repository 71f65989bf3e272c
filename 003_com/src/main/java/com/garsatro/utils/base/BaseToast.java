/*
 * Builds the toast once in the constructor; callers fill its views through getRoot, then set the
 * duration and show or cancel it.
 */
package com.garsatro.utils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * A toast showing an inflated layout at a gravity.
 */
public class BaseToast {
	private final Toast mToast;
	private final View mRoot;

	@SuppressWarnings("deprecation")
	public BaseToast(Context context, int layoutResource, int gravity) {
		// With a null parent, the layout_ attributes on the layout's root are dropped.
		mRoot = LayoutInflater.from(context).inflate(layoutResource, null);
		mToast = new Toast(context);
		mToast.setView(mRoot);
		mToast.setGravity(gravity, 0, 0);
	}

	public View getRoot() {
		return mRoot;
	}

	public void setDuration(int duration) {
		mToast.setDuration(duration);
	}

	public void show() {
		mToast.show();
	}

	public void cancel() {
		mToast.cancel();
	}
}
