package com.garsatro.view;

import android.content.Context;
import android.widget.TextView;

import com.garsatro.utils.U;
import com.garsatro.utils.base.BaseToast;

/**
 * Toast实现类
 * 
 */
public class ToastBuilder {
	/**
	 * Static and created on first show with that builder's context, layout and gravity. Later
	 * builders reuse it.
	 */
	private static DynamicToast mToast;
	private Context mContext;
	private int mLayout;
	private int mGravity;

	public ToastBuilder(Context context, int source, int gravity) {
		mContext = context;
		mLayout = source;
		mGravity = gravity;
	}

	/**
	 * 显示Toast
	 * 
	 * @param adapter
	 * @param params
	 */
	public void show(ToastAdapter adapter, Object... params) {
		if (U.isNull(adapter)) {
			return;
		}
		if (U.isNull(mToast)) {
			mToast = new DynamicToast(mContext, mLayout, mGravity);
		}
		// Cancel first so the new message replaces any toast still showing.
		mToast.cancel();
		mToast.setContent(adapter.getContent(mContext, params));
		mToast.setDuration(adapter.getDuration());
		mToast.show();
	}

	public void clear() {
		if (U.notNull(mToast)) {
			mToast.cancel();
		}
	}

	/**
	 * 可替换文字Toast
	 * 
	 */
	class DynamicToast extends BaseToast {
		/**
		 * Field initializers run after super(), so the root view from BaseToast already exists
		 * here. The layout shows the content in its TextView android.R.id.message.
		 */
		private TextView mContentText = (TextView) getRoot().findViewById(android.R.id.message);

		public DynamicToast(Context context, int resource, int gravity) {
			super(context, resource, gravity);
		}

		public void setContent(String source) {
			mContentText.setText(source);
		}
	}

	public interface ToastAdapter {
		/**
		 * Toast获取延时
		 * 
		 * @return
		 */
		int getDuration();

		/**
		 * Toast获取内容
		 * 
		 * @param context
		 * @return
		 */
		String getContent(Context context, Object... params);
	}
}
