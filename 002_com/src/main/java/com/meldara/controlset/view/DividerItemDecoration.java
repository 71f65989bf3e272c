/*
 * Draws a one-dp divider after each child of a RecyclerView and reserves room for it, below each
 * item in vertical mode or to its right in horizontal mode. getItemOffsets opens the gap during
 * layout, and onDraw paints a rectangle of the same thickness into it. Both rely on the same
 * mItemSize and mOrientation.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.meldara.controlset.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private Paint mPaint;
  private int mOrientation = LinearLayoutManager.VERTICAL;
  /**
   * Starts as 1 dp and is replaced with a pixel value in the constructor.
   */
  private int mItemSize = 1;

  //初始化 Paint、线条尺寸、方向等
  public DividerItemDecoration(Context context, int orientation) {
    mOrientation = orientation;
    // Only VERTICAL or HORIZONTAL is accepted. Any other value throws after the field has been
    // assigned, so no instance is created.
    if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
      throw new IllegalArgumentException("请传入正确的参数");
    }
    // Converts the 1 dp thickness to whole pixels, truncating: a density of 2.0 gives 2 px and 1.5
    // gives 1 px.
    mItemSize = (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mItemSize, context.getResources().getDisplayMetrics());
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(context.getResources().getColor(R.color.lightgrey));
    mPaint.setStyle(Paint.Style.FILL);
  }

  //按方向绘制分割线
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (mOrientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  //在每个 Item 下方绘制分割线
  private void drawVertical(Canvas canvas, RecyclerView parent) {
    // The strip spans the parent's width inside its padding. Only children currently attached to
    // the parent get a divider.
    final int left = parent.getPaddingLeft();
    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The strip starts at the child's bottom edge plus its bottom margin. With bottom 200,
      // margin 0 and size 2 px, the rect runs from y 200 to 202.
      final int top = child.getBottom() + layoutParams.bottomMargin;
      final int bottom = top + mItemSize;
      canvas.drawRect(left, top, right, bottom, mPaint);
    }
  }

  //在每个 Item 右侧绘制分割线
  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
    final int childSize = parent.getChildCount();
    for (int i = 0; i < childSize; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
      final int left = child.getRight() + layoutParams.rightMargin;
      final int right = left + mItemSize;
      canvas.drawRect(left, top, right, bottom, mPaint);
    }
  }

  //由于Divider也有长宽高，每一个Item需要向下或者向右偏移
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (mOrientation == LinearLayoutManager.VERTICAL) {
      // Adds the thickness only on the bottom side, or the right side in horizontal mode, which is
      // the gap the draw methods fill.
      outRect.set(0, 0, 0, mItemSize);
    } else {
      outRect.set(0, 0, mItemSize, 0);
    }
  }
}
