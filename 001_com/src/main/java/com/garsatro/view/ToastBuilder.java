/*
 * Shows short text messages in one toast view built from a caller-supplied layout, taking the text
 * and duration from a ToastAdapter on each call.
 */
package com.garsatro.view;

import android.content.Context;
import android.widget.TextView;

import com.meldara.gpsmanager.rio.U;
import com.garsatro.utils.base.BaseToast;

public class ToastBuilder {
	
	private Context mContext;
	private int mLayout;
	private int mGravity;
	/**
	 * Static, so all builders share one toast. It is created on the first show with the
	 * application context and that builder's layout and gravity; later builders' values are never
	 * applied to it.
	 */
	private static DynamicToast mToast;

	public ToastBuilder(Context context, int layout, int gravity) {
		mContext = context;
		mLayout = layout;
		mGravity = gravity;
	}

	public void show(ToastAdapter adapter, Object... args) {
		if (!U.isNull(adapter)) {
			if (U.isNull(mToast)) {
				mToast = new DynamicToast(mContext.getApplicationContext(), mLayout, mGravity);
			}
			// Cancelling first hides any toast still showing, so the new text replaces it.
			mToast.cancel();
			mToast.setContent(adapter.getContent(mContext, args));
			mToast.setDuration(adapter.getDuration());
			mToast.show();
		}
	}

	public void clear() {
		if (U.notNull(mToast)) {
			mToast.cancel();
		}
	}

	/**
	 * The layout given to the builder shows the content in its TextView with the id that the
	 * platform's own toast uses, android.R.id.message.
	 */
	static class DynamicToast extends BaseToast {
		private TextView mContentText = (TextView) this.getRoot().findViewById(
				android.R.id.message);

		public DynamicToast(Context context, int layoutResource, int gravity) {
			super(context, layoutResource, gravity);
		}

		public void setContent(String content) {
			mContentText.setText(content);
		}
	}

	public interface ToastAdapter {
		public String getContent(Context context, Object... args);

		public int getDuration();

	}
}
