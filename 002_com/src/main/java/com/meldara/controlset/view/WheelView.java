/*
 * Draws five rows of adapter text centred on the current item, with the middle row in black with
 * the label appended and the neighbours in gray. Vertical drags become calls to setCurrentItem,
 * the one place the selection changes. It wraps or rejects out-of-range indexes and notifies the
 * changed listeners only when the index really changes. Scroll listeners hear when a touch starts
 * and ends, and nothing is drawn or handled until an adapter is set.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the current item with its neighbours above and below, and a
 * vertical drag moves the selection by one item per item height. A cyclic wheel wraps around its
 * ends.
 */
public class WheelView extends View {
    /**
     * Odd, so the current item has the same number of rows, VISIBLE_ITEMS / 2 = 2, above and below
     * it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private String label;
    private boolean isCyclic;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;
    /**
     * Drag distance not yet turned into item steps. A positive value means the finger moved up.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into 0..count-1 for negatives too, e.g. with 10 items -1 gives 9 and 23 gives
            // 3.
            index = ((index % count) + count) % count;
        }
        // Listeners run after currentItem is updated and receive the old and new index. Setting
        // the same index again notifies nobody.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private float getItemHeight() {
        // Rows are 1.8 times the text size, e.g. 54 px text gives 97.2 px rows. Drag steps use the
        // same height.
        return currentPaint.getTextSize() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (currentPaint.getTextSize() * 4);
        // Asks for four text sizes of width and five rows of height, and resolveSize then fits
        // these to the parent's limits.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String itemText(int index) {
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            // Non-cyclic wheels leave rows past either end empty, and onDraw skips them.
            if (!isCyclic || count == 0) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            String text = itemText(currentItem + i);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + " " + label;
            }
            // Rows are spaced itemHeight apart from the vertical centre, each baseline shifted so
            // the text is centred on its row.
            float y = centerY + i * itemHeight - (currentPaint.descent() + currentPaint.ascent()) / 2;
            canvas.drawText(text, x, y, i == 0 ? currentPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY - y grows when the finger moves up, so upward drags select later items.
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                float itemHeight = getItemHeight();
                // Each full item height of drag moves one item, e.g. a 200 px upward drag with
                // 97.2 px rows steps twice and keeps 5.6 px. The offset is reduced even when a
                // non-cyclic wheel ignores the step at its end, so the loop always ends.
                while (Math.abs(dragOffset) >= itemHeight) {
                    int step = dragOffset > 0 ? 1 : -1;
                    setCurrentItem(currentItem + step);
                    dragOffset -= step * itemHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
