/*
 * A ListView whose rows and a separate header row can be dragged sideways together, while vertical
 * scrolling stays with the list. Once setListHead supplies the header layout, each touch goes both
 * to the normal list handling and to a gesture detector. The detector's scroll callback clamps the
 * horizontal drag to the row width beyond the visible area. It then moves the header by that delta
 * and sets each visible row's movable child to the shared offset mOffset. Arrow images on the
 * header layout hint whether more content lies to the left or right. An optional footer holds two
 * actions, and the show and hide methods switch which one is visible.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meldara.gpsmanager.R;
import com.meldara.utils.DensityUtil;

/**
 * 上下左右滑动ListView。
 * 注意！要实现两个方向的滑动，左侧固定不动和上下滑动是由系统实现的，
 * 如何实现左右滑动？这里是采取了移动上下层布局的scrollx，区别于把上下层包在HorizontalScrollView
 * 里来实现。
 */
public class HVListView extends ListView
{
    private GestureDetector mGesture;
    private ViewGroup mListHead;
    private RelativeLayout mListLayout;
    /**
     * Extra width added to the header's measured width in footer mode; it defaults to 80 dp and
     * can be changed with setFixedColWidth.
     */
    private int mFixedColWidth;
    /**
     * Horizontal offset applied to every row; it changes by the same clamped delta as the header's
     * scrollX.
     */
    private int mOffset;
    private int mRowWidth;    // 控件的总宽度
    private LinearLayout mFootView;
    /**
     * True only while a footer added by addMoreView is attached; the footer methods do nothing
     * while it is false.
     */
    private boolean mMoreMode;
    private ImageView mLeftImage;
    private ImageView mRightImage;

    public HVListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mOffset = 0;   // 上下层scrollx（保存偏移量作为备用）
        mMoreMode = false;
        mGesture = new GestureDetector(context, mOnGesture);
        mFixedColWidth = DensityUtil.dip2px(context, 80);

        setDividerHeight(1);
        setDivider(context.getResources().getDrawable(R.drawable.bg_list_devider));
    }
    /*
    添加底部更多项
     */
    public void addMoreView(int width, View.OnClickListener listener,View.OnClickListener listener2) {
        // Only the first call builds the footer, and later calls keep the existing footer and
        // listeners until removeMoreView clears it. Child 1 of the inflated layout gets the first
        // listener and child 2 the second.
        if (mFootView == null) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mFootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.hvlistview_foot, null);
            mFootView.setLayoutParams(layoutParams);
            mFootView.getChildAt(1).setOnClickListener(listener);
            mFootView.getChildAt(2).setOnClickListener(listener2);
            addFooterView(mFootView, null, false);  // viewList不可选,isSelectable=false
            mMoreMode = true;
        }
    }

    public void removeMoreView() {
        if (mFootView != null) {
            removeFooterView(mFootView);
            // Clearing the reference lets a later addMoreView inflate a fresh footer.
            mFootView = null;
            mMoreMode = false;
        }

    }

    /**
     * Shows the first footer action and hides the second.
     */
    public void showView() {
        if (mMoreMode) {
            mFootView.getChildAt(1).setVisibility(View.VISIBLE);
            mFootView.getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showView: only the second action is shown.
     */
    public void showRefreshView() {
        if (mMoreMode) {
            mFootView.getChildAt(1).setVisibility(View.GONE);
            mFootView.getChildAt(2).setVisibility(View.VISIBLE);
        }

    }

    public void hideView() {
        if (mMoreMode) {
            mFootView.getChildAt(1).setVisibility(View.GONE);
            mFootView.getChildAt(2).setVisibility(View.GONE);
        }
    }
    /*
    底部更多项是否现实
     */
    public boolean isViewVisible() {
        // Only child 1 is checked, so the result is false while only the refresh action is shown.
        if (mMoreMode) {
            return mFootView.getChildAt(1).getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public boolean isMoreMode() {
        return mMoreMode;
    }

    public void setFixedColWidth(int width) {
        mFixedColWidth = width;
    }

    /**
     * Must run before horizontal dragging works, because it sets mListHead, the layout's first
     * child, which dispatchTouchEvent checks and onScroll scrolls. The right arrow starts visible
     * and the left one hidden, which matches an offset of zero.
     */
    public void setListHead(RelativeLayout listLaout) {
        mListLayout = listLaout;
        if (mRightImage == null) {
            mRightImage = new ImageView(getContext());
            mRightImage.setImageResource(R.drawable.bg_button_next);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            mRightImage.setLayoutParams(layoutParams1);
        }
        mRightImage.setVisibility(VISIBLE);
        mListLayout.addView(mRightImage);

        if (mLeftImage == null) {
            mLeftImage = new ImageView(getContext());
            mLeftImage.setImageResource(R.drawable.bg_button_prev);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            mLeftImage.setLayoutParams(layoutParams2);
        }
        mLeftImage.setVisibility(GONE);
        mListLayout.addView(mLeftImage);
        mListHead = (ViewGroup) listLaout.getChildAt(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Without a header, touches go only to the normal list handling. With a header, the list
        // still gets each event, but the return value comes from the gesture detector, whose
        // onDown returns true so the rest of the gesture keeps arriving.
        if (mListHead != null)
        {
            super.dispatchTouchEvent(ev);
            return mGesture.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取该行的总宽度
     */
    private int getRowWidth() {
        // The width is computed lazily because widths are zero before layout, and a zero result
        // stays uncached so later calls retry. Without a footer the first visible row is measured;
        // otherwise the header plus mFixedColWidth is used.
        if (mRowWidth == 0) { // 宽度初始化一次
            if (!isMoreMode() && getChildAt(0) != null) { // 没有更多项，则不做修改
                mRowWidth = getTotalWidth(getChildAt(0));
            }
            else if (mListHead != null) // 有更多项，修改固定宽度
            {
                mRowWidth = getTotalWidth(mListHead) + mFixedColWidth;
            }
        }
        return mRowWidth;
    }

    private int getTotalWidth(View view) {
        int totalWidth = 0;
        // Sums the widths plus horizontal margins of every leaf view under the given view, so the
        // padding and margins of groups are not counted. Each leaf's layout params must be
        // MarginLayoutParams or the cast throws. Example: two leaves of 100 px with 4 px margins
        // on each side give 216.
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                totalWidth += getTotalWidth(((ViewGroup) view).getChildAt(i));
            }
        } else {
            int width = view.getWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            totalWidth = width + layoutParams.leftMargin + layoutParams.rightMargin; // 子项的总宽度
        }

        return totalWidth;
    }

    /**
     * 获取该行的可滑动的最大宽度
     */
    private int getMaxScrollWidth()
    {
        // The visible rect is in the list's own coordinates, so its right edge is the visible
        // width; a 1000 px row shown in 720 px leaves 280 px to scroll.
        Rect rect = new Rect();
        getLocalVisibleRect(rect);

        return getRowWidth() - rect.right;
    }

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true claims the gesture so that onScroll is delivered.
            return true;
        }

        // Flingy. To get this one to be called, you have to press, and then swipe quickly in a single motion. (Think of the "fling" gesture!)
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Flings are consumed without moving anything; only drags scroll.
            return true;
        }

        // Scrolly. Called when you are holding, and drag across.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            synchronized (HVListView.this) {
                int scrollBy = (int)distanceX;  // 向右为正
                int head = mListHead.getScrollX();
                int maxScrollWidth = getMaxScrollWidth();
                // There is nothing to scroll when rows fit the visible width or before the row
                // width is known.
                if (maxScrollWidth <=0) {
                    return  true;
                }
                // Clamps the delta so the header stays within 0..maxScrollWidth. Example: head 50
                // and distanceX -80 would give -30, so scrollBy becomes -50; with max 200, head
                // 180 and distanceX 40, scrollBy becomes 20.
                if ((head + (int) distanceX) < 0) {   //向左到头
                    scrollBy = -head;
                }
                if ((head + (int) distanceX) > maxScrollWidth) {    // 向右到尾
                    scrollBy = maxScrollWidth - head;   // 这里坐标都是以左上角为原点
                }
                if (scrollBy != 0) {
                    mOffset += scrollBy;
                } else {   // 到达头尾，滑动终止
                    return true;
                }
                // A 5 px margin decides the arrows: the left one shows once the offset exceeds 5,
                // and the right one hides when fewer than 5 px remain.
                if (mOffset > 5) {
                    mLeftImage.setVisibility(View.VISIBLE);
                } else {
                    mLeftImage.setVisibility(View.GONE);
                }
                if (maxScrollWidth - mOffset < 5) {
                    mRightImage.setVisibility(View.GONE);
                } else {
                    mRightImage.setVisibility(View.VISIBLE);
                }
                // 调整每一行子项的位置
                int totalCount = HVListView.this.getChildCount();
                // The footer, when it is the last child, is skipped while its first action is
                // showing.
                if (isMoreMode() && mFootView.getChildAt(1).getVisibility() == View.VISIBLE
                        && HVListView.this.getChildAt(totalCount - 1) == mFootView) {
                    totalCount--;
                }
                for (int i = 0; i < totalCount; i++) {
                    View childView = null;
                    ViewGroup subViewGroup = (ViewGroup) HVListView.this.getChildAt(i);
                    int childCount = subViewGroup.getChildCount();

                    // Picks the first child after index 0 that is a ViewGroup, or the last child
                    // if none is, so index 0 (the fixed column) never moves; rows with one child
                    // are skipped.
                    for (int j = 1; j < childCount; j++) {
                        childView = ((ViewGroup) HVListView.this.getChildAt(i)).getChildAt(j);
                        if (childView instanceof ViewGroup)   // 去掉之后，修改某行内容的多TextView时候会出错
                            break;

                    }
                    if (null == childView)
                        continue;

                    // scrollTo with the absolute offset also aligns rows recycled or newly shown
                    // since the last drag.
                    if (childView.getScrollX() != mOffset)
                        childView.scrollTo(mOffset, 0);
                }
                // The header moves by the same clamped delta added to mOffset, so the two stay in
                // step.
                mListHead.scrollBy(scrollBy, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);
        }
    };
    /**
     * Requires setListHead to have been called first.
     */
    public int getHeadScrollX() {
        return  mListHead.getScrollX();
    }
}
