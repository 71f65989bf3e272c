/*
 * Lays out checkable items with equal weights in one LinearLayout and tracks a single checked id.
 * When there are more items than the visible limit, it pages them with prev and next buttons.
 * Items are added through addView(ICheckView), and init() must then be called to count them and,
 * if needed, insert the buttons and hide the overflow. moveNext and movePrev shift mOffset and,
 * while paged, the visible window; the click adapter reports the new position to the listener.
 * removeAllViews resets all counters so the group can be filled again.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meldara.controlset.R;

import java.util.HashMap;

public class DynamicGroup extends LinearLayout {
	public interface OnCheckChangeListener {
		public void checkChanged(int position);
	}

	public interface ICheckView {
		public void getChecked();

		public View getView();

		public void setChecked(boolean on);
	}

	/**
	 * init() and the paging code read this value directly. Set it before init() so the initially
	 * hidden range and later paging agree.
	 */
	private int MAX_VISIBLE_ITEM_SIZE = 4;
	/**
	 * Position of the current item, not counting the prev button; in paged mode the item sits at
	 * child index mOffset + 1.
	 */
	private int mOffset = 0;

	private int mCheckedId = -1;
	/**
	 * Set by init() and excludes the two buttons. It stays 0 until init() runs, which keeps the
	 * move methods in their unpaged branch.
	 */
	private int mItemCount;
	/**
	 * Item position of the first visible item while paged.
	 */
	private int visiable_index = 0;

	private android.view.View mView_prev;
	private android.view.View mView_next;
	private HashMap<View, ICheckView> views = new HashMap<View, ICheckView>();
	MoreItemOnClickAdapter clickAdapter = new MoreItemOnClickAdapter();
	private Context mContext;
	private OnCheckChangeListener listener;

	public DynamicGroup(Context context) {
		this(context, null);
	}

	public DynamicGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void setMaxItemSize(int maxItemSize) {
		MAX_VISIBLE_ITEM_SIZE = maxItemSize;
	}

	public void moveNext() {
		if (mItemCount <= MAX_VISIBLE_ITEM_SIZE) {
			if (mOffset >= getChildCount() - 1)
				return;
			++mOffset;
			check(getChildAt(mOffset).getId());
			return;
		}
		if (mOffset < mItemCount - 1) {
			++mOffset;
			// Child 0 is the prev button, hence the +1. Example with 6 items, a limit of 4, window
			// 0..3 and offset 3: the offset becomes 4 and the window start becomes 2. Next is
			// hidden, and visible_count 2 hides items 1 and 0 and shows items 4 and 5.
			check(getChildAt(mOffset + 1).getId());
			int visible_count = MAX_VISIBLE_ITEM_SIZE;
			if (mOffset >= visiable_index + MAX_VISIBLE_ITEM_SIZE) {
				mView_prev.setVisibility(VISIBLE);
				if (mOffset + MAX_VISIBLE_ITEM_SIZE >= mItemCount) {
					visiable_index = mItemCount - MAX_VISIBLE_ITEM_SIZE;
					mView_next.setVisibility(GONE);
					visible_count = MAX_VISIBLE_ITEM_SIZE - (mOffset - visiable_index);
				} else {
					// In mid-list the window slides by one: the item that dropped off the left is
					// hidden and the new current item is shown.
					++visiable_index;
					visible_count = 1;
				}
				for (int i = 0; i < visible_count; ++i) {
					getChildAt(visiable_index - i).setVisibility(GONE);
					getChildAt(mOffset + 1 + i).setVisibility(VISIBLE);
				}
			}
		}
	}

	private int getCheckedId() {
		return mCheckedId;
	}

	public void movePrev() {
		if (mItemCount <= MAX_VISIBLE_ITEM_SIZE) {
			if (mOffset <= 0)
				return;
			--mOffset;
			check(getChildAt(mOffset).getId());
			return;
		}
		if (mOffset > 0) {
			--mOffset;
			check(getChildAt(mOffset + 1).getId());
			int visible_count = MAX_VISIBLE_ITEM_SIZE;
			if (mOffset < visiable_index) {
				mView_next.setVisibility(VISIBLE);
				// Steps back a whole page when the new start stays above 0, and otherwise snaps to
				// 0. Example with 6 items, limit 4, start 2 and offset 2: the offset becomes 1 and
				// the start 0, prev is hidden, and visible_count 2 shows items 0 and 1 and hides
				// items 4 and 5.
				if (visiable_index - MAX_VISIBLE_ITEM_SIZE > 0)
					visiable_index -= MAX_VISIBLE_ITEM_SIZE;
				else {
					mView_prev.setVisibility(GONE);
					visiable_index = 0;
					visible_count = (mOffset - visiable_index) + 1;
				}
				for (int i = 0; i < visible_count; ++i) {
					getChildAt(visiable_index + i + 1).setVisibility(VISIBLE);
					getChildAt(visiable_index + MAX_VISIBLE_ITEM_SIZE + i + 1).setVisibility(GONE);
				}
			}
		}
	}

	// Plain views are ignored; items are added through addView(ICheckView)
	@Override
	public void addView(android.view.View child) {
	}

	public void addView(ICheckView child) {
		if (ICheckView.class.isInstance(child)) {
			View view = child.getView();
			// A view with no id (-1) gets its hash code as its id, because checking finds views by
			// id. The first item added becomes the checked id without setChecked being called on
			// it.
			if (view.getId() == -1)
				view.setId(view.hashCode());
			if (mCheckedId == -1)
				mCheckedId = view.getId();
			view.setOnClickListener(clickAdapter);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			super.addView(view, params);
			views.put(view, child);
		}
	}

	@Override
	public void removeAllViews() {
		views.clear();
		mView_prev = null;
		mView_next = null;
		visiable_index = 0;
		mOffset = 0;
		mCheckedId = -1;
		mItemCount = 0;
		super.removeAllViews();
	}

	private void check(int resid) {
		// Acts only on a new id, or on -1, which simply unchecks the current item.
		if (resid == -1 || resid != mCheckedId) {
			if (mCheckedId != -1) {
				setCheckedStateForView(mCheckedId, false);
			}
			if (resid != -1) {
				setCheckedStateForView(resid, true);
			}
		}
	}

	private void setCheckedStateForView(int resid, boolean checked) {
		View checkedView = findViewById(resid);
		// Views missing from the map, such as the prev and next buttons, return null, so nothing
		// changes for them.
		ICheckView checkview = views.get(checkedView);
		if (checkview != null) {
			if (checked)
				mCheckedId = checkedView.getId();
			else
				mCheckedId = -1;
			checkview.setChecked(checked);
		}

	}

	public void init() {
		mItemCount = getChildCount();
		if (mItemCount > MAX_VISIBLE_ITEM_SIZE) {
			// 添加more按钮
			if (mView_prev != null) {
				--mItemCount;
				removeView(mView_prev);
			}
			if (mView_next != null) {
				--mItemCount;
				removeView(mView_next);
			}
			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView_next = inflate.inflate(R.layout.next_button, null);
			mView_prev = inflate.inflate(R.layout.prev_button, null);
			mView_next.setOnClickListener(clickAdapter);
			mView_prev.setOnClickListener(clickAdapter);
			// Uses the three-argument addView, which is not overridden, so the buttons do get
			// added; index -1 places next after the last item.
			addView(mView_prev, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			addView(mView_next, -1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			mView_prev.setVisibility(GONE);
			// Children are prev at 0, items at 1..mItemCount and next last. This hides items from
			// position MAX_VISIBLE_ITEM_SIZE onward; with 6 items and a limit of 4, that is
			// children 5 and 6.
			for (int i = MAX_VISIBLE_ITEM_SIZE + 1; i <= mItemCount; ++i) {
				getChildAt(i).setVisibility(GONE);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public OnCheckChangeListener getOnCheckChangeListener() {
		return listener;
	}

	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.listener = listener;
	}

	private class MoreItemOnClickAdapter implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.more_next) {
				// Puts the offset on the last visible item so that moveNext steps one past the
				// window and scrolls it.
				mOffset = visiable_index + MAX_VISIBLE_ITEM_SIZE - 1;
				moveNext();
				if (listener != null)
					listener.checkChanged(mOffset);
				return;
			}
			if (v.getId() == R.id.more_prev) {
				// Puts the offset on the first visible item so that movePrev steps one before it.
				mOffset = visiable_index;
				movePrev();
				if (listener != null)
					listener.checkChanged(mOffset);
				return;
			}
			check(v.getId());
			for (int i = 0, n = getChildCount(); i < n; ++i) {
				if (getChildAt(i) == v) {
					// Subtracts one for the prev button at child 0, turning a child index into an
					// item position.
					if (mItemCount > MAX_VISIBLE_ITEM_SIZE)
						mOffset = i - 1;
					else
						mOffset = i;
					if (listener != null)
						listener.checkChanged(mOffset);
					return;
				}
			}
		}

	}

}
