/*
 * An EditText that, when given a positive maximum length, caps input with a length filter, adds a
 * strip below the text to its measured height and draws a "typed / maximum" counter in that strip.
 * Attributes are read once in the constructor, and init then builds the counter paint and the
 * strip height from them. onMeasure and onDraw both check the same positive-length condition, so
 * the extra space and the counter always appear together.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.meldara.controlset.R;

public class CounterEditTextView extends EditText {

    private Context mContext;
    private Paint mPaint;

    /**
     * The default -1, used when the attribute is absent, or any other value of zero or below turns
     * off the filter, the extra height and the counter.
     */
    private int mMaxLength;
    private int mCounterTextColor;
    private float mCounterTextSize;
    /**
     * Extra pixels added below the text: the counter text size plus 4dp converted to pixels.
     */
    private int mSubHeight;

    public CounterEditTextView(Context context) {
        this(context, null);
    }

    public CounterEditTextView(Context context, AttributeSet attrs) {
        // Delegates with the editTextStyle attribute as the default style, so styling falls back
        // to that theme attribute.
        this(context, attrs, R.attr.editTextStyle);
    }

    public CounterEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initParameters must run before init, because init reads the color, size and maximum
        // length that it fills in.
        initParameters(attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CounterEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initParameters(attrs);
        init();
    }

    private void initParameters(AttributeSet attrs) {
        // The array is recycled in finally even if reading fails; on failure, fields read before
        // the exception keep their values and the rest stay at zero.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CounterEditTextView);
        try {
            mMaxLength = a.getInt(R.styleable.CounterEditTextView_maxLength, -1);
            mCounterTextColor = a.getColor(R.styleable.CounterEditTextView_counterTextColor, Color.parseColor("#999999"));
            // getDimension returns the fallback unchanged, so the default 16 is taken as pixels,
            // not sp.
            mCounterTextSize = a.getDimension(R.styleable.CounterEditTextView_counterTextSize, 16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null)
                a.recycle();
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(mCounterTextColor);
        mPaint.setTextSize(mCounterTextSize);

        if (mMaxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }

        // Example: with a 16px counter size on a density-2 screen, 4dp is 8px, so the strip is
        // 24px.
        mSubHeight = (int) (mCounterTextSize + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    public int getCounterTextColor() {
        return mCounterTextColor;
    }

    public void setCounterTextColor(int mCounterTextColor) {
        this.mCounterTextColor = mCounterTextColor;
    }

    public float getCounterTextSize() {
        return mCounterTextSize;
    }

    public void setCounterTextSize(float mCounterTextSize) {
        this.mCounterTextSize = mCounterTextSize;
    }

    public int getSubHeight() {
        return mSubHeight;
    }

    public void setSubHeight(int mSubHeight) {
        this.mSubHeight = mSubHeight;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * A positive length replaces the whole input filter array with a single length filter;
     * requestLayout makes onMeasure add or leave out the counter strip for the new value.
     */
    public void setMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
        if (mMaxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMaxLength > 0) {
            // Only the height grows, by the strip; the width stays as EditText measured it.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + mSubHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaxLength > 0) {
            // The text_counter resource is used as a format pattern that receives the current
            // length and the maximum, in that order.
            String counterText = String.format(mContext.getString(R.string.text_counter), getText().length(), mMaxLength);
            // Right-aligns the counter by subtracting its measured width and the right padding
            // from the view width; the baseline sits on the inner edge of the bottom padding.
            canvas.drawText(counterText,
                    getMeasuredWidth() - mPaint.measureText(counterText) - getPaddingRight(),
                    getMeasuredHeight() - getPaddingBottom(),
                    mPaint);
        }
    }
}
