/*
 * Shows one-time hint popups one after another and remembers in preferences which keys were shown.
 * addTips queues only tips whose key is not yet marked. show takes the head of the queue, opens it
 * in a PopupWindow, marks its key and schedules an automatic dismiss. Each dismiss runs onDismiss,
 * which calls show again, so the queue drains one tip at a time. The window and the current tip
 * are static, so every instance shares them.
 */
package com.garsatro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garsatro.utils.PreferenceHelper;
import com.meldara.gpsmanager.rio.U;

import java.util.LinkedList;

/**
 * 提示实现类
 * 
 */
public class TipsBuilder implements PopupWindow.OnDismissListener {

	private Context mContext;
	/**
	 * Milliseconds before a shown tip is dismissed automatically.
	 */
	private static final int TIMEOUT = 2000;
	private int mAnimation;
	private View mParent;
	private static PopupWindow mPopupWindow;
	private Handler mHandler;
	private static TipsAdapter mTips;
	private PreferenceHelper mPreference;
	private LinkedList<TipsAdapter> mTipsStack;

	/**
	 * Chains to the next queued tip each time a popup closes, by touch or by timer.
	 */
	@Override
	public void onDismiss() {
		if (U.notNull(mTips)) {
			mPreference.putBoolean(mTips.getKey(), true);
		}
		show();
	}

	public TipsBuilder(Context context, View parent, int animation) {
		mContext = context;
		mParent = parent;
		mAnimation = animation;
		mHandler = new Handler();
		mTipsStack = new LinkedList<TipsAdapter>();
		mPreference = PreferenceHelper.create(context);
	}

	/**
	 * 添加提示
	 * 
	 * @param tips
	 */
	public void addTips(TipsAdapter tips) {
		if (null == tips) {
			return;
		}
		// A key already marked true is never queued again. A tip added twice before show is queued
		// twice.
		boolean hasShown = mPreference.getBoolean(tips.getKey(), false);
		if (!hasShown) {
			mTipsStack.add(tips);
		}
	}

	/**
	 * 显示提示层
	 */
	public void show() {
		if (U.isNull(mTipsStack) || mTipsStack.isEmpty()) {
			return;
		}
		// add appends and poll takes the head, so tips appear in the order they were added.
		TipsAdapter tips = mTipsStack.poll();
		if (null == tips) {
			return;
		}
		View layout = tips.getView(mContext);
		// If a tip gives no view, the chain stops here and the remaining tips wait for the next
		// show call.
		if (U.isNull(layout)) {
			return;
		}
		String key = tips.getKey();
		mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// The listener must be set before showing, or the dismissal would not advance the queue.
		mPopupWindow.setOnDismissListener(this);
		setWindowState(mPopupWindow);
		View view = tips.getAnchor();
		if (U.notNull(view)) {
			mPopupWindow.showAsDropDown(view, tips.getXoff(), tips.getYoff());
		} else {
			mPopupWindow.showAtLocation(mParent, tips.getGravity(), tips.getXoff(), tips.getYoff());
		}
		// The key is marked at display time, so the tip counts as shown even if it is never
		// dismissed.
		mPreference.putBoolean(key, true);
		// The runnable carries this tip's key so a later timer cannot close a different tip.
		mHandler.postDelayed(new DismissRunnable(key), TIMEOUT);
		mTips = tips;
	}

	protected void setWindowState(PopupWindow window) {
		// A background drawable is needed for outside touches to dismiss the popup.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(mAnimation);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.update();
	}

	/**
	 * 清除
	 */
	public void clear() {
		// The queue and current tip are cleared before dismissing, so the onDismiss → show chain
		// finds nothing left to display.
		mTipsStack.clear();
		mTips = null;
		dismiss();
		mPopupWindow = null;
	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		if (U.notNull(mPopupWindow)) {
			mPopupWindow.dismiss();
		}
	}

	private class DismissRunnable implements Runnable {

		private String mKey;

		public DismissRunnable(String key) {
			mKey = key;
		}

		@Override
		public void run() {
			// Example: tip A shows at 0 s and is touched away at 1 s, then tip B appears. A's
			// timer fires at 2 s, sees key B, and leaves B open.
			if (U.notNull(mTips) && U.notNull(mTips.getKey()) && mTips.getKey().equals(mKey)) {
				dismiss();
			}
		}
	}

	/**
	 * 提示适配器
	 * 
	 */
	public interface TipsAdapter {

		/**
		 * 获取提示标志
		 * 
		 * @return String
		 */
		String getKey();

		/**
		 * 获取锚点对象
		 * 
		 * @return View
		 */
		View getAnchor();

		/**
		 * 获取提示重力位置
		 * 
		 * @return
		 */
		int getGravity();

		/**
		 * 获取提示X轴偏移
		 * 
		 * @return
		 */
		int getXoff();

		/**
		 * 获取提示Y轴偏移
		 * 
		 * @return
		 */
		int getYoff();

		/**
		 * 获取提示视图
		 * 
		 * @param context
		 * 
		 * @return View
		 */
		View getView(Context context);
	}
}
