/*
 * Replaces only the height spec passed to ListView.onMeasure; the width spec goes through
 * unchanged.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度测量的ListView，用于嵌套在可滚动的布局中完整显示所有条目
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The top two bits of a measure spec hold the mode, so the size is shifted to fit; AT_MOST
		// with this bound lets ListView sum every row's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
				>> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
