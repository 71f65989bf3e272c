package com.meldara.controlset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 
 *一个自动调整高度的ScrollView
 *
 */

public class AutoFitScrollView extends ScrollView {

	private static final int MAX_HEIGHT = 300;

	public AutoFitScrollView(Context context) {
		super(context);
	}

	public AutoFitScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first child is required; with no child this throws.
		final View content = getChildAt(0);
		content.measure(widthMeasureSpec, heightMeasureSpec);
		// Height is capped at 300 pixels: content of 450 reports 300 and scrolls, while content of
		// 120 reports 120.
		setMeasuredDimension(content.getMeasuredWidth(), Math.min(content.getMeasuredHeight(), MAX_HEIGHT));
	}

}
