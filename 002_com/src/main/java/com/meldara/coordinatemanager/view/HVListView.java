/*
 * Keeps a header row and the scrollable part of every list row scrolled sideways together, driven
 * by a GestureDetector fed from dispatchTouchEvent. setListHead must run first: it adds left and
 * right arrow images to the header layout and takes the layout's first child as the header that
 * scrolls. Until then, touches go only to the ListView. Each horizontal drag is clamped to the
 * measured scroll range, added to the shared mOffset, and applied to the rows with scrollTo and to
 * the header with scrollBy. An optional "more" footer can be added or removed, and while it exists
 * the row width is measured from the header.
 */
package com.meldara.coordinatemanager.view;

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

import com.meldara.coordinatemanager.R;
import com.meldara.utils.DensityUtil;

public class HVListView extends ListView {
	private ViewGroup mListHead;
	private RelativeLayout mListLayout;
	private ImageView mRightImage, mLeftImage;
	/**
	 * mRowWidth is cached once it measures non-zero. mFixedColWidth defaults to 80dp and is added
	 * to the header width when the row width comes from the header.
	 */
	private int mRowWidth, mFixedColWidth;
	private LinearLayout mFootView;
	/**
	 * Absolute horizontal offset that onScroll applies to each row's scrollable child. Rows are
	 * brought to it only inside onScroll.
	 */
	private int mOffset = 0;
	/**
	 * True exactly while mFootView exists, which lets show, hide and isViewVisible touch the
	 * footer without a null check.
	 */
	private boolean mMoreMode = false;

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, mOnGesture);
		mFixedColWidth = DensityUtil.dip2px(context, 80);

	}

	/**
	 * Adds the footer only once, so a later call changes neither its width nor its listener. The
	 * listener goes on the footer's first child, and the footer is added as not selectable.
	 */
	public void addMoreView(int footwidth, OnClickListener listener) {

		if (mFootView == null) {
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					footwidth, LayoutParams.WRAP_CONTENT);
			mFootView = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.list_foot, null);
			mFootView.setLayoutParams(param);
			mFootView.getChildAt(0).setOnClickListener(listener);
			addFooterView(mFootView, null, false);
			mMoreMode = true;

		}
	}

	public void removeMoreView() {
		if (mFootView != null) {
			removeFooterView(mFootView);
			mFootView = null;
			mMoreMode = false;
		}
	}

	public void showView() {
		if (mMoreMode) {
			mFootView.setVisibility(View.VISIBLE);
		}
	}

	public void hideView() {
		if (mMoreMode) {
			mFootView.setVisibility(View.GONE);
		}
	}

	public boolean isViewVisible() {
		return (mMoreMode && mFootView.getVisibility() == View.VISIBLE);
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown makes the detector keep tracking the gesture, so later
			// moves reach onScroll.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			synchronized (HVListView.this) {
				int off = (int) distanceX;
				int pos = mListHead.getScrollX();
				int maxWidth = getMaxScrollWidth();
				// Arrow visibility is judged from the position before this drag, with a 5px margin
				// at each end.
				if (pos > 5) {
					mLeftImage.setVisibility(View.VISIBLE);
				} else {
					mLeftImage.setVisibility(View.GONE);
				}
				if ((maxWidth - pos) < 5) {
					mRightImage.setVisibility(View.GONE);
				} else {
					mRightImage.setVisibility(View.VISIBLE);
				}
				if (maxWidth <= 0)
					return true;
				// Clamps the move so the header stays within 0..maxWidth. With pos 100 and
				// maxWidth 300, off 250 becomes 200 and off -150 becomes -100.
				if (pos + off < 0) {
					off = -pos;
				} else if (pos + off > maxWidth) {
					off = maxWidth - pos;
				}
				if (off == 0)
					return true;

				mOffset += off;
				// The footer has no scrollable child, so it is skipped when visible.
				int n = getChildCount();
				for (int i = 0; i < n; i++) {
					if (getChildAt(i) == mFootView)
						continue;
					// Each non-footer row must be a ViewGroup whose child at index 1 is the part
					// that scrolls.
					ViewGroup itemContent = (ViewGroup) getChildAt(i);
					View view = itemContent.getChildAt(1);
					int un = view.getScrollX();
					if (un != mOffset)
						view.scrollTo(mOffset, 0);
				}
				// The header moves by the relative step while rows jump to the absolute mOffset.
				// They stay aligned only while mOffset equals the header's scrollX.
				mListHead.scrollBy(off, 0);
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Returning false adds no fling momentum, so horizontal scrolling stops when the
			// finger lifts.
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}
	};

	private GestureDetector mGesture;

	public void setFixedColWidth(int fixedColWidth) {
		mFixedColWidth = fixedColWidth;
	}

	/**
	 * The arrows are created once and placed right and left below R.id.ll_dam_head. The right
	 * arrow starts visible and the left one hidden, because scrolling starts at 0.
	 */
	public void setListHead(RelativeLayout listHead) {

		this.mListLayout = listHead;

		if (mRightImage == null) {
			mRightImage = new ImageView(this.getContext());
			mRightImage.setImageResource(R.drawable.bg_next);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			param.addRule(RelativeLayout.BELOW, R.id.ll_dam_head);
			mRightImage.setLayoutParams(param);
		}
		mRightImage.setVisibility(VISIBLE);
		mListLayout.addView(mRightImage);

		if (mLeftImage == null) {
			mLeftImage = new ImageView(this.getContext());
			mLeftImage.setImageResource(R.drawable.bg_prev);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			param.addRule(RelativeLayout.BELOW, R.id.ll_dam_head);
			mLeftImage.setLayoutParams(param);
		}
		mLeftImage.setVisibility(View.GONE);
		mListLayout.addView(mLeftImage);

		mListHead = (ViewGroup) listHead.getChildAt(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// When a header is set, the ListView still handles every event for vertical scrolling and
		// clicks, but its result is dropped and the detector's result is returned.
		boolean ret;

		if (mListHead != null) {
			super.dispatchTouchEvent(ev);
			ret = mGesture.onTouchEvent(ev);
		} else
			ret = super.dispatchTouchEvent(ev);

		return ret;

	}

	/**
	 * A result of 0 is not cached, so measuring is retried on the next drag until rows or the
	 * header have laid out.
	 */
	private int getRowWidth() {

		if (mRowWidth == 0) {
			if (!mMoreMode && getChildAt(0) != null) {
				mRowWidth = getTotalWidth(getChildAt(0));
			} else if (mListHead != null) {
				int ret = getTotalWidth(mListHead);
				mRowWidth = ret + mFixedColWidth;
			}
		}

		return mRowWidth;
	}

	/**
	 * Recursively adds up the leaf views' widths plus their left and right margins. For two leaves
	 * 100 wide with 5px margins each side, the result is 220. Each leaf's layout params must be
	 * MarginLayoutParams.
	 */
	private int getTotalWidth(View view) {
		int i, width = 0;

		if (view instanceof ViewGroup) {
			i = ((ViewGroup) view).getChildCount();
			for (i = i - 1; i >= 0; i--) {
				width = width + getTotalWidth(((ViewGroup) view).getChildAt(i));
			}
		} else {
			width = view.getWidth();
			MarginLayoutParams mp = (MarginLayoutParams) view
					.getLayoutParams();
			width += mp.leftMargin;
			width += mp.rightMargin;
		}

		return width;
	}

	/**
	 * Subtracts the right edge of the visible part of the list from the full row width. A 1200px
	 * row shown up to 720 gives 480. A result of 0 or less makes onScroll skip scrolling.
	 */
	private int getMaxScrollWidth() {

		Rect rRect = new Rect();
		getLocalVisibleRect(rRect);
		int rWidth = getRowWidth();

		return rWidth - rRect.right;

	}

	/**
	 * mListHead is null until setListHead has run.
	 */
	public int getHeadScrollX() {

		return mListHead.getScrollX();
	}

}
