/*
 * Moves a view with an overshooting TranslateAnimation and then relays it so it stays at the new
 * spot or keeps its old one. Start, repeat and end events are passed to an optional
 * onToldAnimationState listener. The end event also carries the caller's tag and the view's final
 * bounds.
 */
package com.meldara.controlset.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimation {
	private onToldAnimationState mToldAnimationState;

	public void setOnToldAnimationStateListener(
			onToldAnimationState otoldAnimationState) {
		mToldAnimationState = otoldAnimationState;
	}

	/**
	 * 让一个view从当前位置移动到指定的位置
	 * 
	 * @param backtoroot
	 *            是否回到原点
	 */
	public void moveViewWithAnimation(String viewTag, final View view,
			float fromXDelta, final float toXDelta, float fromYDelta,
			final float toYDelta, int durationMillis, int startoffset,
			final boolean backtoroot) {
		// The deltas are offsets in pixels from the view's current layout position, not absolute
		// coordinates.
		final TranslateAnimation trAnim = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		trAnim.setInterpolator(new OvershootInterpolator());
		trAnim.setDuration(durationMillis);
		trAnim.setStartOffset(startoffset);
		trAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (mToldAnimationState != null)
					mToldAnimationState.toldAnimationStart(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (mToldAnimationState != null)
					mToldAnimationState.toldAnimationRepeat(animation);
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// The shift is truncated to whole pixels; for example from 0 to 120.7 gives 120.
				int transfotmX = (int) (toXDelta - fromXDelta);
				int transformY = (int) (toYDelta - fromYDelta);
				int left = view.getLeft();
				int top = view.getTop();
				int w = view.getWidth();
				int h = view.getHeight();
				// Clearing the animation before relaying keeps the translation from being drawn on
				// top of the new layout position.
				view.clearAnimation();
				// When backtoroot is true, the view is laid out again at its unchanged bounds, so
				// it springs back to where it started.
				if (backtoroot == false) {
					left += transfotmX;
					top += transformY;
					view.layout(left, top, left + w, top + h);
				} else {
					view.layout(left, top, left + w, top + h);
				}
				// The bounds reported here are the ones just passed to layout().
				if (mToldAnimationState != null)
					mToldAnimationState.toldAnimationEnd(a, viewTag, left, top,
							left + w, top + h);
			}
		});
		view.startAnimation(trAnim);
	}

	public interface onToldAnimationState {

		public void toldAnimationStart(Animation anim);

		public void toldAnimationRepeat(Animation anim);

		public void toldAnimationEnd(Animation anim, String StringAnimID,
				int left, int top, int right, int bottom);
	}
}
