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
		// The content is measured at its full height, so whatever overflows can be scrolled to.
		content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Height is capped at 300 pixels and at the parent's limit: content of 450 reports 300 (250
		// under a parent that allows 250) and scrolls, while content of 120 reports 120. A fixed
		// height keeps its size, up to 300, whatever the content.
		setMeasuredDimension(content.getMeasuredWidth(), Math.min(
				resolveSize(Math.min(content.getMeasuredHeight(), MAX_HEIGHT), heightMeasureSpec), MAX_HEIGHT));
	}

}
