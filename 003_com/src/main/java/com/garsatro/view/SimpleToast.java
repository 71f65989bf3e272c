/*
 * A ToastBuilder.ToastAdapter that holds either literal text or a string resource id, plus a
 * duration. getContent resolves the text against the given context.
 */
package com.garsatro.view;

import android.content.Context;
import android.widget.Toast;

import com.meldara.gpsmanager.rio.U;

/**
 * 简单实现ToastAdapter接口
 * 
 * @see ToastBuilder.ToastAdapter
 */
public class SimpleToast implements ToastBuilder.ToastAdapter {
	/**
	 * Per-instance duration; defaults to Toast.LENGTH_SHORT unless a constructor sets it.
	 */
	private int mDuration;
	{
		mDuration = Toast.LENGTH_SHORT;
	}
	private int mStringRes;
	private String mString;

	public SimpleToast(int content) {
		mStringRes = content;
	}

	public SimpleToast(String content) {
		mString = content;
	}

	/**
	 * The chained constructor sets the content first, then the duration replaces the LENGTH_SHORT
	 * default.
	 */
	public SimpleToast(int content, int duration) {
		this(content);
		mDuration = duration;
	}

	public SimpleToast(String content, int duration) {
		this(content);
		mDuration = duration;
	}

	@Override
	public int getDuration() {
		return mDuration;
	}

	@Override
	public String getContent(Context context, Object... params) {
		// Literal text wins. With the int constructor mString stays null, so the resource id is
		// looked up, and if U.notNull rejects both, the result is null.
		return U.notNull(mString) ? mString : (U.notNull(mStringRes) ? context.getResources().getString(mStringRes) : null);
	}
}
