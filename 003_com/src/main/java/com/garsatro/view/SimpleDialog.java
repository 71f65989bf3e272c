/*
 * A reusable DialogBuilder.DialogAdapter that stores one dialog's layout, animation, cache flag,
 * background flag and color, focus flag, anchor and offsets, and hands them back through the
 * interface getters. Width and height pass through unchanged, the show and dismiss callbacks do
 * nothing, and getView returns the recycled view. Subclasses adjust the stored values through the
 * protected setters and override getView or the callbacks to fill in content.
 */
package com.garsatro.view;

import android.view.View;
import android.widget.PopupWindow;

import com.meldara.gpsmanager.rio.U;

/**
 * 简单实现DialogAdapter接口
 * 
 * @see DialogBuilder.DialogAdapter
 */
public class SimpleDialog implements DialogBuilder.DialogAdapter {
	private int mLayout;
	private int mAnimation;
	private boolean mUseCache;
	private boolean mShowBackground;
	private int mBackgroundColor;
	private boolean mIsFocus;
	private View mAnchor;
	private int mXoff;
	private int mYoff;

	public SimpleDialog(int layout) {
		// Defaults are no animation (0), cache on, background shown, not focusable, color 0, no
		// anchor and zero offsets.
		this(layout, 0, true, true, false, 0, null, 0, 0);
	}

	/**
	 * The parameter order (background, focus, color) differs from the field order, so positional
	 * calls must follow this signature.
	 */
	public SimpleDialog(int layout, int animation, boolean useCache, boolean background, boolean focus, int color, View anchor, int xoff, int yoff) {
		mLayout = layout;
		mAnimation = animation;
		mUseCache = useCache;
		mIsFocus = focus;
		mXoff = xoff;
		mYoff = yoff;
		mAnchor = anchor;
		mBackgroundColor = color;
		mShowBackground = background;
	}

	@Override
	public boolean isFocus() {
		return mIsFocus;
	}

	@Override
	public int getLayout() {
		return mLayout;
	}

	@Override
	public boolean isCache() {
		return mUseCache;
	}

	/**
	 * Returns the size the caller proposes, so the builder's own height is kept unless a subclass
	 * overrides this.
	 */
	@Override
	public int getHeight(int height) {
		return height;
	}

	@Override
	public int getWidth(int width) {
		return width;
	}

	@Override
	public int getAnimation() {
		return mAnimation;
	}

	@Override
	public View getAnchor() {
		return mAnchor;
	}

	@Override
	public int getXoff() {
		return mXoff;
	}

	@Override
	public int getYoff() {
		return mYoff;
	}

	@Override
	public boolean isBackground() {
		return mShowBackground;
	}

	/**
	 * 设置是否显示对话框背景
	 * 
	 * @param show
	 */
	protected void useBackground(boolean show) {
		mShowBackground = show;
	}

	/**
	 * 设置是否获得焦点
	 * 
	 * @param focus
	 */
	protected void useFocus(boolean focus) {
		mIsFocus = focus;
	}

	/**
	 * 设置对话框动画
	 * 
	 * @param animation
	 */
	protected void setAnimation(int animation) {
		mAnimation = animation;
	}

	/**
	 * 是否缓存
	 * 
	 * @param use
	 */
	protected void useCache(boolean use) {
		mUseCache = use;
	}

	/**
	 * 设置X轴偏移
	 * 
	 * @param x
	 */
	protected void setXoff(int x) {
		mXoff = x;
	}

	/**
	 * 设置Y轴偏移
	 * 
	 * @param y
	 */
	protected void setYoff(int y) {
		mYoff = y;
	}

	/**
	 * 设置锚点
	 * 
	 * @param anchor
	 */
	protected void setAnchor(View anchor) {
		mAnchor = anchor;
	}

	/**
	 * Returns the stored color when U.notNull accepts it, and the caller's color otherwise.
	 */
	@Override
	public int getBackgroundColor(int color) {
		return U.notNull(mBackgroundColor) ? mBackgroundColor : color;
	}

	protected void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	@Override
	public void onShow(PopupWindow dialog) {

	}

	@Override
	public void onDismiss(PopupWindow dialog) {

	}

	/**
	 * Hands back convertView as is, so a dialog with no override shows the view it was given.
	 */
	@Override
	public View getView(View convertView, Object... params) {
		return convertView;
	}

}
