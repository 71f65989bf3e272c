/*
 * Draws a gray rim and a blue arc from stroke paints sized in dp, with centred text, and redraws
 * whenever a setter changes state. In progress mode the arc starts at twelve o'clock and sweeps
 * mProgress degrees clockwise. In spinning mode onDraw itself advances mProgress and schedules the
 * next frame. setProgress and stopSpinning both leave spinning mode, and stopSpinning also resets
 * progress to 0.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring with a progress arc (progress in degrees, 0-360) and a text in its middle. While
 * spinning, the arc turns by itself until stopSpinning().
 */
public class ProgressWheel extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;
    private String mText = "";
    private boolean mIsSpinning;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(Color.BLUE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Setting a value leaves spinning mode, so the arc shows this value instead of continuing
        // to turn.
        mIsSpinning = false;
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        mIsSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mIsSpinning = false;
        mProgress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return mIsSpinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset on every side, so the stroke, which is centred on the
        // oval's edge, stays inside the view.
        float half = mRimPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        if (mIsSpinning) {
            // Draws a fixed 90-degree arc whose start is mProgress - 90, so here mProgress acts as
            // a rotation, not as filled degrees.
            canvas.drawArc(mBounds, mProgress - 90, 90, false, mBarPaint);
            // Advances 10 degrees every 16 ms, one full turn in 36 frames. The modulo keeps the
            // value in 0..350.
            mProgress = (mProgress + 10) % 360;
            postInvalidateDelayed(16);
        } else {
            // -90 is twelve o'clock in Canvas angles, e.g. progress 90 fills the quarter from the
            // top to three o'clock.
            canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        }
        // Moves the baseline down by half of ascent plus descent, so the text is vertically
        // centred in the ring.
        float y = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, mBounds.centerX(), y, mTextPaint);
    }
}
