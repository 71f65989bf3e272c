/*
 * A ProgressBar that paints a blue percentage label, with an optional note, over its bar.
 * setProgressWithText sets both the label and the progress, and onDraw paints the label after the
 * bar is drawn.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * PercentageProgress
 */
public class PercentageProgress extends ProgressBar {
  String text;
  Paint mPaint;

  public PercentageProgress(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    initText();
  }

  public PercentageProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    initText();
  }

  public PercentageProgress(Context context) {
    super(context);
    initText();
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing extra is drawn until setProgressWithText first sets text.
    if (this.text == null) {
      return;
    }
    Rect rect = new Rect();
    this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
    int x = (getWidth() / 2) - rect.centerX();
    // getTextBounds measures from the baseline, so centerY is negative. For a height of 40 and a
    // centerY of -6, the baseline lands at 26, which centres the text vertically; the label starts
    // 20 px from the left.
    int y = (getHeight() / 2) - rect.centerY();
    canvas.drawText(this.text, 20, y, this.mPaint);
  }

  public void setProgressWithText(int current, String text) {
    // Integer percentage, truncated: current 37 with max 200 gives 3700 / 200 = 18, so "18%", or
    // "18%  (a.bin)" with text a.bin. getMax() must not be 0.
    String show = String.valueOf(current * 100 / getMax()) + "%";
    if (text == null || text.isEmpty() || text.length() <= 0) {
      this.text = show;
    } else {
      this.text = show + "  (" + text + ")";
    }
    setProgress(current);
  }

  private void initText() {
    this.mPaint = new Paint();
    this.mPaint.setColor(Color.BLUE);
  }
}
