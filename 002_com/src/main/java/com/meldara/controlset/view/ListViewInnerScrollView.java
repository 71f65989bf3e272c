/*
 * A ListView meant to sit inside a ScrollView. While a finger is down on the list, it asks the
 * parent ScrollView not to intercept touches, so the list scrolls instead of the page. It can also
 * cap its own measured height. setParentScrollView must be called before the first touch, because
 * the touch handling dereferences that reference.
 */
package com.meldara.controlset.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 可以在ScrollView内置的ListView的listview
 */
public class ListViewInnerScrollView extends ListView {
  private ScrollView mParentScrollView;

  public ListViewInnerScrollView(Context context) {
    super(context);
  }

  public ListViewInnerScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListViewInnerScrollView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ListViewInnerScrollView(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setParentScrollView(ScrollView scrollView) {
    this.mParentScrollView = scrollView;
  }

  /**
   * DOWN blocks the parent and UP releases it; other actions leave the setting as it is. The event
   * still goes on to ListView's own interception logic.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      setParentScrollAble(false);
      break;
    case MotionEvent.ACTION_UP:
      setParentScrollAble(true);
      break;
    default:
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  private void setParentScrollAble(boolean flag) {
    // listView与Scrollview冲突的解决方法
    mParentScrollView.requestDisallowInterceptTouchEvent(!flag);
  }

  /**
   * -1 means no cap; any value from 0 up, in pixels, becomes the ceiling.
   */
  private int mMaxHeight = -1;

  public int getMaxHeight() {
    return mMaxHeight;
  }

  public void setMaxHeight(int maxHeight) {
    mMaxHeight = maxHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int measureSpec;

    // E.g. setMaxHeight(600) yields an AT_MOST 600 spec, so the list measures no taller than 600
    // px whatever height the parent offered.
    if (mMaxHeight > -1) {
      // The two leftmost bits in the height measure spec have
      // a special meaning, hence we can't use them to describe height.
      measureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight,
          View.MeasureSpec.AT_MOST);
    } else {
      // Any other height should be respected as is.
      measureSpec = heightMeasureSpec;
    }

    super.onMeasure(widthMeasureSpec, measureSpec);

  }
}
