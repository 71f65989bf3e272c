/*
 * Draws a fixed label string on a gray background in a color, size and optional typeface. Each
 * setter calls invalidate so the next onDraw uses the new value, and onSizeChanged records the
 * center point and sets up the paint.
 */
package com.meldara.gis.projectmanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelPreView extends ImageView {

    private int color = Color.BLACK;// 字的颜色
    /**
     * Passed straight to Paint.setTextSize, so it is in pixels; the default of 5 gives tiny text
     * until setSize is called.
     */
    private float size = 5;// 字体大小
    private String lableInfo = "标  Type";
    private Typeface typeface;
    private Paint mPaint;
    private float centerX, centerY;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public LabelPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();

    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setSize(float size) {
        this.size = size;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = this.getWidth() / 2.0f;
        // The vertical center is used as the text baseline in drawText, so the glyphs sit above
        // the middle rather than centered on it.
        centerY = this.getHeight() / 2.0f;
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        mPaint.setColor(color);

        // 字体大小
        mPaint.setTextSize(size);
        // 字体样式
        if (null != typeface) {
            mPaint.setTypeface(typeface);
        }

        canvas.drawText(lableInfo, centerX, centerY, mPaint);
    }

}
