/*
 * An image view that overlays a progress display while progress is active: a translucent dark wash
 * over the whole view, a ring, a filled pie slice growing clockwise from the top, and an optional
 * centered percentage. setProgress stores the value, sets the started flag and requests a redraw.
 * onDraw recomputes the center and radius from the current size on every pass and draws the
 * overlay only while started. When a setProgress value equals the maximum, the next draw shows the
 * full pie once, then resets progress, clears the flag and redraws, so only the image remains.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meldara.controlset.R;

/**
 * 圆形进度条
 */
public class CoverProgress extends AppCompatImageView {

    private static final String TAG = CoverProgress.class.getSimpleName();


    private Context mContext;

    // 文本画笔
    private Paint mTextPaint;

    // 中间圆形画笔
    private Paint mCirclePaint;

    // 扇形画笔
    private Paint mArcPaint;

    // 圈圈的颜色，边框颜色
    private int mCircleColor;
    // 圈圈的宽度
    private int mCircleWidth;

    // 扇形的颜色
    private int mArcColor;
    // 扇形的边框宽度
    private float mArcWidth;

    // 扇形距离边框多远
    private float mFanPadding;

    // 最大的进度
    private int mMaxProgress;
    // 当前进度
    private int mProgress;
    // 文本的颜色
    private int mTextColor;
    // 文本的大小
    private float mTextSize;

    // x轴偏移量
    private int mTextOffsetX;
    // y轴偏移量
    private int mTextOffsetY;
    // 是否显示进度值
    private boolean mIsShowText;

    // 半径
    private float mCircleRadius;

    // 圆心
    private float mCenterX;
    private float mCenterY;

    private RectF mRectF;

    /**
     * Set by setProgress for any value up to the maximum; while it is false, onDraw shows only the
     * image.
     */
    private boolean mIsStart = false;

    private int mShadowColor;

    private static final int MAX_PROGRESS = 100;

    /**
     * ARGB color: partly transparent black, used for the wash drawn behind the ring and pie.
     */
    private static final int DEFAULT_SHADOW_COLOR = 0xaa000000;

    private static final int DEFAULT_ARC_COLOR = 0xaa59c8cc;

    public CoverProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initParameters(attrs);
        init();
    }

    public CoverProgress(Context context) {
        this(context, null);
    }

    public CoverProgress(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only the XML attributes and the fallbacks in
        // initParameters apply.
        this(context, attrs, 0);
    }


    private void initParameters(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CoverProgress);
        try {
            // The shadow color is not read from attributes; it is always the default.
            mShadowColor = DEFAULT_SHADOW_COLOR;
            mCircleColor = a.getColor(R.styleable.CoverProgress_circleColor, Color.BLACK);
            // Circle and arc widths are read as plain integers, so they act as raw pixel stroke
            // widths without density scaling.
            mCircleWidth = a.getInteger(R.styleable.CoverProgress_circleWidth, 2);

            mArcColor = a.getColor(R.styleable.CoverProgress_arcColor, DEFAULT_ARC_COLOR);
            mArcWidth = a.getInteger(R.styleable.CoverProgress_arcWidth, 2);
            // Added to the ring's radius in drawCircle, so the ring sits this far outside the
            // pie's edge.
            mFanPadding = a.getDimension(R.styleable.CoverProgress_arcPadding, 1);

            mTextColor = a.getColor(R.styleable.CoverProgress_textColor, Color.BLACK);
            mTextSize = a.getDimension(R.styleable.CoverProgress_textSize, 20);

            mTextOffsetX = a.getInteger(R.styleable.CoverProgress_textOffsetX, 0);
            mTextOffsetY = a.getInteger(R.styleable.CoverProgress_textOffsetY, 0);

            mIsShowText = a.getBoolean(R.styleable.CoverProgress_isShowText, true);

            // Must stay non-zero: it is the divisor for both the pie angle and the percentage.
            mMaxProgress = a.getInteger(R.styleable.CoverProgress_maxProgress, MAX_PROGRESS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null)
                a.recycle();
        }
    }

    private void init() {
        // resetValues only zeroes progress; the paints are built here, after initParameters, so
        // they use the colors and sizes it read.
        resetValues();
        initTextPaint();
        initCirclePaint();
        initArcPaint();
    }

    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initCirclePaint() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);// 设置画笔为抗锯齿
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND); // 笔触方式：画圆角
        mCirclePaint.setColor(mCircleColor); // 设置画笔颜色

        mCirclePaint.setStrokeWidth(mCircleWidth); // 设置宽度
        mCirclePaint.setStyle(Paint.Style.STROKE);// 设置填充样式
        mCirclePaint.setShader(null);// 不使用渐变
    }

    private void initArcPaint() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setColor(mArcColor);
        mArcPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * 重置参数
     */
    public void resetValues() {
        mProgress = 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth(), h = getHeight();
        initSize(w, h);
        if (mIsStart) {
            // Order matters: the wash is drawn first so the ring, pie and text land on top of it.
            drawTransparent(canvas);
            drawCircle(canvas);
            drawArc(canvas);
            if (mIsShowText) {
                drawText(canvas);
            }

            // Example: with maximum 100, setProgress(100) draws a full pie here; then progress
            // returns to 0, the flag is cleared, and invalidate schedules one more draw that shows
            // only the image.
            if (isFinished()) {
                resetValues();
                mIsStart = false;
                invalidate();
            }
        }

    }

    /**
     * 初始化尺寸
     */
    private void initSize(int w, int h) {
        // Integer division happens before the float assignment, so an odd width or height drops
        // the half pixel.
        mCenterX = w / 2;
        mCenterY = h / 2;
        // The radius is a quarter of the smaller side: a 200x120 view gives center (100, 60) and
        // radius 60 / 2 = 30.
        mCircleRadius = (mCenterX > mCenterY) ? mCenterY / 2 : mCenterX / 2;

        mRectF = new RectF(
                mCenterX - mCircleRadius,
                mCenterY - mCircleRadius,
                mCenterX + mCircleRadius,
                mCenterY + mCircleRadius);
    }

    public void drawText(Canvas canvas) {
        // 圆圈的范围
        RectF rect = new RectF(
                mCenterX - mCircleRadius,
                mCenterY - mCircleRadius,
                mCenterX + mCircleRadius,
                mCenterY + mCircleRadius);
        Paint.FontMetricsInt fontMetricsInt =
                mTextPaint.getFontMetricsInt();
        // Centers the text vertically in the circle's box: half the space left after the font
        // height, offset by -top to turn the box position into a baseline.
        float baseLine = rect.top + (mRectF.bottom - rect.top -
                fontMetricsInt.bottom + fontMetricsInt.top) / 2 -
                fontMetricsInt.top;
        // Truncates toward zero: progress 33 of 200 is 16.5 percent, shown as 16%.
        String percentStr = (int) (((double) mProgress / (double) mMaxProgress) * 100) + "%";
        canvas.drawText(percentStr, rect.centerX() + mTextOffsetX, baseLine + mTextOffsetY, mTextPaint);
    }


    /**
     * 绘画透明黑色
     *
     * @param canvas
     */
    private void drawTransparent(Canvas canvas) {
        canvas.drawColor(mShadowColor);
    }

    /**
     * 画中间圈圈
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(
                mCenterX,
                mCenterY,
                mCircleRadius + mFanPadding, //圈圈大小
                mCirclePaint);
    }

    /**
     * 画扇形
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // Example: progress 25 of 100 gives 0.25 and a 90-degree sweep; the start angle 270 is the
        // top of the circle, the sweep runs clockwise, and useCenter true makes a filled wedge.
        float percent = (float) mProgress / (float) mMaxProgress;
        float angle = percent * 360;
        canvas.drawArc(
                mRectF, // 扇形的范围
                270, // 起始角度
                angle, // 扫过角度
                true, // 是否扇形
                mArcPaint); // 扇形的画笔
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // A value above the maximum is clamped and stops the overlay without resetting progress;
        // any other value starts it.
        if (progress > mMaxProgress) {
            mProgress = mMaxProgress;
            mIsStart = false;
        } else {
            mIsStart = true;
            mProgress = progress;
        }
        invalidate();
    }

    /**
     * 获取进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 进度完毕
     */
    public boolean isFinished() {
        // Uses exact equality, so it is true only when progress equals the maximum.
        return getProgress() == mMaxProgress;
    }
}
