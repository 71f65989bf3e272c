/*
 * Draws an overlay that shows labels for nearby points and an arrow toward a navigation point, all
 * positioned from a heading angle. Callers pass a heading, the point list, a navigation flag and a
 * navigation point to setAngle, which stores them in fields and calls invalidate. onDraw then
 * hands the canvas to drawCanvas, which reads those fields together with the width and height
 * cached in onMeasure. When the heading lies in -135..-45, points whose angle is in 0..30 or
 * 330..360 get a two-part label (address over distance), and adjustPosition lifts each new label
 * above labels already recorded in preRects during the same pass. Other points, and every point
 * when the heading is outside that band, lead to the navigation arrow and its text box being drawn
 * on a screen edge chosen by navigationAngle.
 */
package com.meldara.gis.mapmanager.ARLoft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签容器
 */
public class MarkView extends View {
    /**
     * 当前手机朝向的角度
     */
    private float degreeZ = 0;
    /**
     * 指向当前路口箭头的高度
     */
    private int arrowHeight = 40;
    /**
     * 箭头在中心点的左偏移与右偏移值
     */
    private int halfArrowWidth = 25;
    /**
     * 矩形的高度(上方为地址名称，下方为地址距离)
     */
    private int rectHeight = 60;
    /**
     * 屏幕容器的宽度
     */
    private int width;
    /**
     * 屏幕容器的高度
     */
    private int height;
    /**
     * 周边兴趣点
     */
    private List<NearlyPoint> nearlyPoints;
    /**
     * 地址名称的画笔
     */
    private Paint addressBgPaint, addressTextPaint;
    /**
     * 距离的画笔
     */
    private Paint distanceBgPaint, distanceTextPaint;
    /**
     * 路口箭头的画笔
     */
    private Paint pointArrowPaint;
    /**
     * 矩形画笔
     */
    private Paint navigationRectPaint;
    /**
     * 文字画笔
     */
    private Paint navContentPaint;

    /**
     * Supplies the address and distance for the navigation text box; when it is null the arrow can
     * still be drawn but the box is skipped.
     */
    private NearlyPoint navigationPoint;
    /**
     * Copied from navigationPoint.getAngle() in setAngle, or 0 when that point is null. drawCanvas
     * picks the arrow's screen edge from its range: 330..360 and 0..30 use the top edge, 30..120
     * the right, 120..240 the bottom and 240..330 the left.
     */
    private float navigationAngle;

    /**
     * The pattern ".0" keeps one fractional digit, so a distance of 1500 shown in km reads "1.5km"
     * and 1000 reads "1.0km".
     */
    DecimalFormat decimalFormat = new DecimalFormat(".0");

    /**
     * 当前路口指示灯是否开始
     */
    private boolean navigationStatus = false;

    /**
     * 存储标签已经存在的矩形
     */
    private List<RectF> preRects = null;

    /**
     * Heading from the previous setAngle call. -1 means there was no call yet, so the first call
     * never steps; a real reading of exactly -1 is treated the same way.
     */
    private float predegreeZ = -1;



    /**
     * Both constructors run init, so the paints and preRects exist before the first draw.
     */
    public MarkView(Context context) {
        super(context);
        init();
    }

    /**
     * Used when the view is inflated from layout XML; attrs goes only to the View superclass.
     */
    public MarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Stores the heading and the draw inputs, then requests a redraw. The list is kept by
     * reference, so changes the caller later makes to it show up in the next draw.
     */
    public void setAngle(float degreeZ, List<NearlyPoint> nearlyPoints, boolean navigationStatus, NearlyPoint navigationPoint) {
        // Stepping is considered only when there is a previous heading and the jump is more than 1
        // degree. For example, -60 after -59.5 goes straight to the final else.
        if (Math.abs(degreeZ - predegreeZ) > 1 && predegreeZ != -1) {
            // When the jump exceeds 1 degree and the new heading lies in -135..-45, state is
            // stepped toward it. Outside that band the new state is applied directly.
            if (degreeZ >= -135 && degreeZ <= -45) {
                //后退
                if (predegreeZ > degreeZ) {
                    // Counts down from the old heading one degree per pass, writing each value to
                    // degreeZ. With predegreeZ -50 and degreeZ -60, the values -50 through -58 are
                    // written and the loop ends when zdegree reaches -59, so degreeZ stays at -58
                    // until the next call.
                    float zdegree = predegreeZ;
                    // A do-while always runs once, so the old heading is written at least once.
                    // With predegreeZ -50 and degreeZ -51.5 only -50 is written, because after one
                    // step zdegree is -51, which is within 1 degree.
                    do {
                        this.degreeZ = zdegree;
                        // The other fields get the same new values on every pass; only degreeZ
                        // changes from pass to pass.
                        this.nearlyPoints = nearlyPoints;
                        this.navigationStatus = navigationStatus;
                        this.navigationAngle = (float) (navigationPoint != null ? navigationPoint.getAngle() : 0);
                        this.navigationPoint = navigationPoint;
                        // invalidate asks for a later onDraw on the UI thread, and that draw reads
                        // whatever the fields hold at that time.
                        invalidate();
                        // predegreeZ may lie outside the band. Going from 10 to -50, this branch
                        // writes 10 down to -48.
                        zdegree--;
                    } while (Math.abs(zdegree - degreeZ) > 1);
                } else {
                    // Counts up the same way. With predegreeZ -100 and degreeZ -90, the values
                    // -100 through -92 are written and degreeZ is left at -92.
                    float zdegree = predegreeZ;
                    do {
                        this.degreeZ = zdegree;
                        this.nearlyPoints = nearlyPoints;
                        this.navigationStatus = navigationStatus;
                        this.navigationAngle = (float) (navigationPoint != null ? navigationPoint.getAngle() : 0);
                        this.navigationPoint = navigationPoint;
                        invalidate();
                        zdegree++;
                    } while (Math.abs(zdegree - degreeZ) > 1);
                }

            } else {
                // Outside the band a large jump is applied in one step, e.g. 30 after 0.
                this.degreeZ = degreeZ;
                this.nearlyPoints = nearlyPoints;
                this.navigationStatus = navigationStatus;
                this.navigationAngle = (float) (navigationPoint != null ? navigationPoint.getAngle() : 0);
                this.navigationPoint = navigationPoint;
                invalidate();
            }
        } else {
            // Reached on the first call and whenever the jump is 1 degree or less.
            this.degreeZ = degreeZ;
            this.nearlyPoints = nearlyPoints;
            this.navigationStatus = navigationStatus;
            this.navigationAngle = (float) (navigationPoint != null ? navigationPoint.getAngle() : 0);
            this.navigationPoint = navigationPoint;
            invalidate();
        }
        // Recorded on every path, so the next jump is measured from this reading.
        predegreeZ = degreeZ;
    }


    /**
     * Builds the paints that drawCanvas uses. Text sizes are in pixels, and 36 matches the
     * TextPaint that drawCanvas creates for the navigation box.
     */
    private void init() {
        // Must exist before the first draw, because drawCanvas clears it without a null check.
        preRects = new ArrayList<>();
        addressBgPaint = new Paint();
        // Eight hex digits are read as ARGB, so the leading CC makes the address background partly
        // see-through; the distance background below works the same way.
        addressBgPaint.setColor(Color.parseColor("#CC00B0FF"));
        //设置抗锯齿
        addressBgPaint.setAntiAlias(true);
        addressBgPaint.setStrokeWidth(5.0f);

        // No text alignment is set here; drawCanvas sets CENTER on this paint and on
        // distanceTextPaint just before drawing.
        addressTextPaint = new Paint();
        addressTextPaint.setColor(Color.parseColor("#FFFFFF"));
        //设置抗锯齿
        addressTextPaint.setAntiAlias(true);
        addressTextPaint.setStrokeWidth(1.0f);
        // The same 36 px size is used by distanceTextPaint and navContentPaint, so label text and
        // navigation text match in size.
        addressTextPaint.setTextSize(36);


        distanceBgPaint = new Paint();
        distanceBgPaint.setColor(Color.parseColor("#CCFFFFFF"));
        //设置抗锯齿
        distanceBgPaint.setAntiAlias(true);
        distanceBgPaint.setStrokeWidth(5.0f);

        distanceTextPaint = new Paint();
        distanceTextPaint.setColor(Color.parseColor("#FF4081"));
        //设置抗锯齿
        distanceTextPaint.setAntiAlias(true);
        distanceTextPaint.setStrokeWidth(1.0f);
        distanceTextPaint.setTextSize(36);


        // Fills the triangle Path that points at the screen edge.
        pointArrowPaint = new Paint();
        pointArrowPaint.setColor(Color.parseColor("#FF0000"));
        //设置抗锯齿
        pointArrowPaint.setAntiAlias(true);


        // Dark fill for the rounded box behind the navigation text.
        navigationRectPaint = new Paint();
        navigationRectPaint.setColor(Color.parseColor("#4F4F4F"));
        //设置抗锯齿
        navigationRectPaint.setAntiAlias(true);


        // Used only to measure the navigation address and distance. The text is drawn with a
        // separate TextPaint of the same size, so the measured and drawn widths agree.
        navContentPaint = new Paint();
        navContentPaint.setColor(Color.parseColor("#FFFFFF"));
        //设置抗锯齿
        navContentPaint.setAntiAlias(true);
        navContentPaint.setTextSize(36);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for drawCanvas. Both stay 0 until the first measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All drawing is delegated; drawCanvas reads the fields that setAngle stored.
        drawCanvas(canvas);
    }

    /**
     * 根据手机朝向绘制周边兴趣点标签以及导航路口指示
     *
     * @param canvas
     */
    private void drawCanvas(Canvas canvas) {
        // With no point list nothing is drawn, not even the navigation arrow, because the arrow is
        // drawn from inside the per-point loop.
        if (nearlyPoints == null) {
            return;
        }
        // Emptied on each pass, so labels only avoid other labels placed in this same draw.
        preRects.clear();
        float zdegree = degreeZ;
        // The arrow branches sit inside this loop, so the arrow is drawn once for each qualifying
        // point, always at the same spot. An empty list draws no arrow.
        for (int i = 0; i < nearlyPoints.size(); i++) {
            final NearlyPoint nearlyPoint = nearlyPoints.get(i);
            //获取目标角度
            final float targegDegree = (float) nearlyPoint.getAngle();
            // Inside the heading band -135..-45, points within 30 degrees of 0 get labels. Any
            // other point instead triggers the navigation arrow, and here the arrow only covers
            // navigationAngle 30..330.
            if (zdegree <= -45 && zdegree >= -135) {
                //手机朝向角度的绝对值，用于计算标签的纵坐标
                float targegSubDegree = Math.abs(zdegree);
                //目标角度在0到30度之间时，按(目标角度+30)/60计算标签的横坐标
                if (targegDegree >= 0 && targegDegree <= 30) {
                    // Both widths use 36 px paints. The distance width is measured from the metre
                    // form even when the km form is drawn below.
                    float addressContentWidth = addressTextPaint.measureText(nearlyPoint.getAddress());
                    float distanceContentWidth = distanceTextPaint.measureText(String.valueOf(nearlyPoint.getDistance()) + "m");
                    //这个额外的加上往地址和距离两侧边多预留下10个像素
                    float maxContentWidth = 0;
                    // The wider of the two texts plus 20 px sets one width shared by both halves
                    // of the label.
                    if (addressContentWidth >= distanceContentWidth) {
                        maxContentWidth = addressContentWidth + 20;
                    } else {
                        maxContentWidth = distanceContentWidth + 20;
                    }
                    //起始坐标是地址的左上坐标，结束坐标是距离矩形右下坐标
                    RectF nameRect = new RectF((width + maxContentWidth) / 60 * (targegDegree + 30) - maxContentWidth, height / 90 * (targegSubDegree - 45),
                            (width + maxContentWidth) / 60 * (targegDegree + 30), height / 90 * (targegSubDegree - 45) + rectHeight);
                    // The right edge is (width + box width) / 60 * (angle + 30). With width 1080
                    // and box width 200, angle 0 gives right 640 and left 440, centred on 540,
                    // while angle 30 gives left 1080, just off the right edge. The top is (height
                    // / 90) * (|heading| - 45) with integer division: height 1920 gives 21 per
                    // degree, so heading -45 puts the top at 0 and -90 at 945.
                    RectF distanceRect = new RectF((width + maxContentWidth) / 60 * (targegDegree + 30) - maxContentWidth, height / 90 * (targegSubDegree - 45) + rectHeight,
                            (width + maxContentWidth) / 60 * (targegDegree + 30), height / 90 * (targegSubDegree - 45) + rectHeight + rectHeight);


                    // Only the outer corners of the two stacked boxes are passed on, so the pair
                    // moves together and keeps its 2 * rectHeight (120 px) height.
                    RectF nameRectTemp = adjustPosition(new RectF(nameRect.left, nameRect.top, distanceRect.right, distanceRect.bottom));
                    // Recorded before drawing so every later point in this pass is pushed clear of
                    // it. Points earlier in the list keep their computed place.
                    preRects.add(nameRectTemp);
                    // Splits the possibly moved box back into the address half on top and the
                    // distance half below, each rectHeight tall.
                    RectF nameRectArea = new RectF(nameRectTemp.left, nameRectTemp.top, nameRectTemp.right, nameRectTemp.bottom - rectHeight);
                    RectF distanceRectArea = new RectF(nameRectTemp.left, nameRectTemp.top + rectHeight, nameRectTemp.right, nameRectTemp.bottom);

                    Paint.FontMetricsInt addressFontMetricsInt = addressTextPaint.getFontMetricsInt();
                    // Takes the box centre minus the midpoint of the font's top and bottom. For a
                    // box from 100 to 160 with font top -38 and bottom 10, this gives (160 + 100 -
                    // 10 + 38) / 2 = 144.
                    float addressBastLine = (nameRectArea.bottom + nameRectArea.top - addressFontMetricsInt.bottom - addressFontMetricsInt.top) / 2;
                    //文字水平居中绘制，drawText的x是文字的中心横坐标
                    addressTextPaint.setTextAlign(Paint.Align.CENTER);

                    // Same centring for the lower half, using the distance paint's metrics.
                    Paint.FontMetricsInt distanceFontMetricsInt = distanceTextPaint.getFontMetricsInt();
                    float distanceBastLine = (distanceRectArea.bottom + distanceRectArea.top - distanceFontMetricsInt.bottom - distanceFontMetricsInt.top) / 2;
                    //文字水平居中绘制，drawText的x是文字的中心横坐标
                    distanceTextPaint.setTextAlign(Paint.Align.CENTER);
                    //绘制地址容器
                    canvas.drawRect(nameRectArea, addressBgPaint);
                    //y为使文字在矩形内垂直居中的基线坐标
                    canvas.drawText(nearlyPoint.getAddress(), nameRectArea.centerX(), addressBastLine, addressTextPaint);

                    canvas.drawRect(distanceRectArea, distanceBgPaint);
                    // At 1000 and above the distance is shown in km with one decimal, e.g. 2345
                    // becomes "2.3km". Below that it is String.valueOf of the distance followed by
                    // "m".
                    if (nearlyPoint.getDistance() >= 1000) {
                        canvas.drawText(decimalFormat.format(nearlyPoint.getDistance() / 1000.0f) + "km", distanceRectArea.centerX(), distanceBastLine, distanceTextPaint);
                    } else {
                        canvas.drawText(String.valueOf(nearlyPoint.getDistance()) + "m", distanceRectArea.centerX(), distanceBastLine, distanceTextPaint);
                    }
                } else if (targegDegree >= 330 && targegDegree <= 360) {
                    // Same label as the 0..30 case, but x is measured from 330. Angle 330 puts the
                    // right edge at 0, fully off the left side, and 360 gives the same centred
                    // place as angle 0.
                    float addressContentWidth = addressTextPaint.measureText(nearlyPoint.getAddress());
                    float distanceContentWidth = distanceTextPaint.measureText(String.valueOf(nearlyPoint.getDistance()) + "m");
                    float maxContentWidth = 0;
                    if (addressContentWidth >= distanceContentWidth) {
                        maxContentWidth = addressContentWidth + 20;
                    } else {
                        maxContentWidth = distanceContentWidth + 20;
                    }

                    // With width 1080 and box width 200, angle 345 gives a right edge of 1280 / 60
                    // * 15 = 320 and a left edge of 120.
                    RectF nameRect = new RectF((width + maxContentWidth) / 60 * (targegDegree - 330) - maxContentWidth, height / 90 * (targegSubDegree - 45),
                            (width + maxContentWidth) / 60 * (targegDegree - 330), height / 90 * (targegSubDegree - 45) + rectHeight);
                    RectF distanceRect = new RectF((width + maxContentWidth) / 60 * (targegDegree - 330) - maxContentWidth, height / 90 * (targegSubDegree - 45) + rectHeight,
                            (width + maxContentWidth) / 60 * (targegDegree - 330), height / 90 * (targegSubDegree - 45) + rectHeight + rectHeight);

                    RectF nameRectTemp = adjustPosition(new RectF(nameRect.left, nameRect.top, distanceRect.right, distanceRect.bottom));
                    // Goes into the same preRects list, so labels from both angle windows avoid
                    // each other.
                    preRects.add(nameRectTemp);
                    RectF nameRectArea = new RectF(nameRectTemp.left, nameRectTemp.top, nameRectTemp.right, nameRectTemp.bottom - rectHeight);
                    RectF distanceRectArea = new RectF(nameRectTemp.left, nameRectTemp.top + rectHeight, nameRectTemp.right, nameRectTemp.bottom);

                    Paint.FontMetricsInt addressFontMetricsInt = addressTextPaint.getFontMetricsInt();
                    float addressBastLine = (nameRectArea.bottom + nameRectArea.top - addressFontMetricsInt.bottom - addressFontMetricsInt.top) / 2;
                    //文字水平居中绘制，drawText的x是文字的中心横坐标
                    addressTextPaint.setTextAlign(Paint.Align.CENTER);

                    Paint.FontMetricsInt distanceFontMetricsInt = distanceTextPaint.getFontMetricsInt();
                    float distanceBastLine = (distanceRectArea.bottom + distanceRectArea.top - distanceFontMetricsInt.bottom - distanceFontMetricsInt.top) / 2;
                    //文字水平居中绘制，drawText的x是文字的中心横坐标
                    distanceTextPaint.setTextAlign(Paint.Align.CENTER);
                    //绘制地址容器
                    canvas.drawRect(nameRectArea, addressBgPaint);
                    //y为使文字在矩形内垂直居中的基线坐标
                    canvas.drawText(nearlyPoint.getAddress(), nameRectArea.centerX(), addressBastLine, addressTextPaint);

                    canvas.drawRect(distanceRectArea, distanceBgPaint);
                    if (nearlyPoint.getDistance() >= 1000) {
                        canvas.drawText(decimalFormat.format(nearlyPoint.getDistance() / 1000.0f) + "km", distanceRectArea.centerX(), distanceBastLine, distanceTextPaint);
                    } else {
                        canvas.drawText(String.valueOf(nearlyPoint.getDistance()) + "m", distanceRectArea.centerX(), distanceBastLine, distanceTextPaint);
                    }
                } else if (navigationAngle >= 30 && navigationAngle < 120) {
                    // Both the screen edge and the arrow's position come from navigationAngle.
                    if (navigationStatus) {
                        // Right-edge triangle: the tip is on the edge at y = (height / 90) *
                        // (navigationAngle - 30) and the base is 40 px inside and 50 px tall. With
                        // height 1920 and angle 75 the tip is at y 945; angle 30 is at the top and
                        // 120 near the bottom.
                        Path arrowPath = new Path();
                        arrowPath.moveTo(width, height / 90 * (navigationAngle - 30));
                        arrowPath.lineTo(width - arrowHeight, height / 90 * (navigationAngle - 30) - halfArrowWidth);
                        arrowPath.lineTo(width - arrowHeight, height / 90 * (navigationAngle - 30) + halfArrowWidth);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            // Measured from the metre text. The wider of address and distance plus
                            // a 20 px margin on each side sets the box width.
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            // The box ends 60 px (arrowHeight plus half of it) left of the screen
                            // edge, leaving 20 px between it and the arrow base, and spans 70 px
                            // above and below the tip's y, 140 px in all.
                            RectF rectF = new RectF(width - arrowHeight - arrowHeight / 2 - navigationRectWidth, height / 90 * (navigationAngle - 30) - rectHeight - 10,
                                    width - arrowHeight - arrowHeight / 2, height / 90 * (navigationAngle - 30) + rectHeight + 10);
                            // Corner radius is 10 px on both axes.
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            // The layout width is the box width minus both 20 px margins, so the
                            // joined address and distance text, which has no separator between
                            // them, wraps inside the box. Line spacing is 1.0 with no extra space
                            // and no font padding.
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            // save and restore bracket the translate, so later drawing in this
                            // pass uses unshifted coordinates.
                            canvas.save();
                            // Moves the origin to the box's left edge plus the margin and 30 px
                            // below its top, where StaticLayout starts its first line.
                            canvas.translate(width - arrowHeight - arrowHeight / 2 - navigationRectWidth + margin, height / 90 * (navigationAngle - 30) - rectHeight - 10 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    }

                } else if (navigationAngle >= 120 && navigationAngle < 240) {
                    // As on the right edge, a false navigationStatus skips both arrow and box,
                    // while a null navigationPoint skips only the box.
                    if (navigationStatus) {
                        Path arrowPath = new Path();
                        // Bottom-edge triangle pointing down, at x = width - (width / 120) *
                        // (navigationAngle - 120) with integer division. Angle 120 is at the right
                        // edge and the tip moves left as the angle grows; with width 1080 (9 per
                        // degree), angle 180 gives x 540.
                        arrowPath.moveTo(width - width / 120 * (navigationAngle - 120), height);
                        arrowPath.lineTo(width - width / 120 * (navigationAngle - 120) + halfArrowWidth, height - arrowHeight);
                        arrowPath.lineTo(width - width / 120 * (navigationAngle - 120) - halfArrowWidth, height - arrowHeight);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            // The box is centred on the tip's x and is 140 px tall. It ends 60 px
                            // above the bottom, so 20 px separate it from the arrow base at height
                            // - 40.
                            RectF rectF = new RectF(width - width / 120 * (navigationAngle - 120) - navigationRectWidth / 2, height - arrowHeight - arrowHeight / 2 - 140,
                                    width - width / 120 * (navigationAngle - 120) + navigationRectWidth / 2, height - arrowHeight - arrowHeight / 2);
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            // The text origin is the box's left edge plus the margin and 30 px
                            // below the box top.
                            canvas.translate(width - width / 120 * (navigationAngle - 120) - navigationRectWidth / 2 + margin, height - arrowHeight - arrowHeight / 2 - 140 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    }

                } else if (navigationAngle >= 240 && navigationAngle < 330) {
                    if (navigationStatus) {
                        Path arrowPath = new Path();
                        // Left-edge triangle pointing left, at y = height - (height / 90) *
                        // (navigationAngle - 240). Angle 240 sits at the bottom and the tip rises
                        // as the angle grows; with height 1920, angle 285 gives 1920 - 945 = 975.
                        arrowPath.moveTo(0, height - height / 90 * (navigationAngle - 240));
                        arrowPath.lineTo(arrowHeight, height - height / 90 * (navigationAngle - 240) + halfArrowWidth);
                        arrowPath.lineTo(arrowHeight, height - height / 90 * (navigationAngle - 240) - halfArrowWidth);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            // The box starts 60 px from the left edge, 20 px clear of the arrow
                            // base, and spans 70 px above and below the tip.
                            RectF rectF = new RectF(arrowHeight + arrowHeight / 2, height - height / 90 * (navigationAngle - 240) - rectHeight - 10,
                                    arrowHeight + arrowHeight / 2 + navigationRectWidth, height - height / 90 * (navigationAngle - 240) + rectHeight + 10);
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            canvas.translate(arrowHeight + arrowHeight / 2 + margin, height - height / 90 * (navigationAngle - 240) - rectHeight - 10 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    }
                }
            } else {
                // Outside the heading band no labels are drawn. Each point in the list only leads
                // to the arrow, and here navigationAngle 0..30 and 330..360 also draw, on the top
                // edge.
                if (navigationStatus) {
                    // When navigationPoint is null navigationAngle is 0, so this branch draws the
                    // arrow at the top centre with no box.
                    if (navigationAngle >= 0 && navigationAngle < 30) {
                        Path arrowPath = new Path();
                        // Top-edge triangle pointing up, at x = (width / 60) * (navigationAngle +
                        // 30). Angle 0 is the centre and the tip moves right as the angle grows;
                        // with width 1080 (18 per degree), angle 15 gives 810.
                        arrowPath.moveTo(width / 60 * (navigationAngle + 30), 0);
                        arrowPath.lineTo(width / 60 * (navigationAngle + 30) - halfArrowWidth, arrowHeight);
                        arrowPath.lineTo(width / 60 * (navigationAngle + 30) + halfArrowWidth, arrowHeight);

                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");

                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            // The box is centred on the tip's x and runs from 60 px down to 200
                            // px, leaving 20 px under the arrow base at 40.
                            RectF rectF = new RectF(width / 60 * (navigationAngle + 30) - navigationRectWidth / 2, arrowHeight + arrowHeight / 2,
                                    width / 60 * (navigationAngle + 30) + navigationRectWidth / 2, arrowHeight + arrowHeight / 2 + 140);

                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            // The literal 20 equals margin: the text starts 20 px inside the box
                            // and 30 px below its top.
                            canvas.translate(width / 60 * (navigationAngle + 30) - navigationRectWidth / 2 + 20, arrowHeight + arrowHeight / 2 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    } else if (navigationAngle >= 330 && navigationAngle < 360) {
                        Path arrowPath = new Path();
                        // Continues the top edge from the left. Angle 330 is x 0 and 359 is (width
                        // / 60) * 29, so the arrow crosses the top left to right as the angle runs
                        // from 330 through 0 to 30.
                        arrowPath.moveTo(width / 60 * (navigationAngle - 330), 0);
                        arrowPath.lineTo(width / 60 * (navigationAngle - 330) - halfArrowWidth, arrowHeight);
                        arrowPath.lineTo(width / 60 * (navigationAngle - 330) + halfArrowWidth, arrowHeight);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");

                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            RectF rectF = new RectF(width / 60 * (navigationAngle - 330) - navigationRectWidth / 2, arrowHeight + arrowHeight / 2,
                                    width / 60 * (navigationAngle - 330) + navigationRectWidth / 2, arrowHeight + arrowHeight / 2 + 140);

                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            canvas.translate(width / 60 * (navigationAngle - 330) - navigationRectWidth / 2 + margin, arrowHeight + arrowHeight / 2 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    } else if (navigationAngle >= 30 && navigationAngle < 120) {
                        Path arrowPath = new Path();
                        // Same right-edge placement as inside the heading band.
                        arrowPath.moveTo(width, height / 90 * (navigationAngle - 30));
                        arrowPath.lineTo(width - arrowHeight, height / 90 * (navigationAngle - 30) - halfArrowWidth);
                        arrowPath.lineTo(width - arrowHeight, height / 90 * (navigationAngle - 30) + halfArrowWidth);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            RectF rectF = new RectF(width - arrowHeight - arrowHeight / 2 - navigationRectWidth, height / 90 * (navigationAngle - 30) - rectHeight - 10,
                                    width - arrowHeight - arrowHeight / 2, height / 90 * (navigationAngle - 30) + rectHeight + 10);
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            canvas.translate(width - arrowHeight - arrowHeight / 2 - navigationRectWidth + margin, height / 90 * (navigationAngle - 30) - rectHeight - 10 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    } else if (navigationAngle >= 120 && navigationAngle < 240) {
                        Path arrowPath = new Path();
                        // Same bottom-edge placement as inside the heading band.
                        arrowPath.moveTo(width - width / 120 * (navigationAngle - 120), height);
                        arrowPath.lineTo(width - width / 120 * (navigationAngle - 120) + halfArrowWidth, height - arrowHeight);
                        arrowPath.lineTo(width - width / 120 * (navigationAngle - 120) - halfArrowWidth, height - arrowHeight);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            RectF rectF = new RectF(width - width / 120 * (navigationAngle - 120) - navigationRectWidth / 2, height - arrowHeight - arrowHeight / 2 - 140,
                                    width - width / 120 * (navigationAngle - 120) + navigationRectWidth / 2, height - arrowHeight - arrowHeight / 2);
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            canvas.translate(width - width / 120 * (navigationAngle - 120) - navigationRectWidth / 2 + margin, height - arrowHeight - arrowHeight / 2 - 140 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    } else if (navigationAngle >= 240 && navigationAngle < 330) {
                        Path arrowPath = new Path();
                        // Same left-edge placement as inside the heading band.
                        arrowPath.moveTo(0, height - height / 90 * (navigationAngle - 240));
                        arrowPath.lineTo(arrowHeight, height - height / 90 * (navigationAngle - 240) + halfArrowWidth);
                        arrowPath.lineTo(arrowHeight, height - height / 90 * (navigationAngle - 240) - halfArrowWidth);
                        canvas.drawPath(arrowPath, pointArrowPaint);
                        if (navigationPoint != null) {
                            float navigationNameWidth = navContentPaint.measureText(navigationPoint.getAddress());
                            float navigationDistanceWidth = navContentPaint.measureText(navigationPoint.getDistance() + "m");
                            float navigationRectWidth;
                            float margin = 20;
                            if (navigationNameWidth >= navigationDistanceWidth) {
                                navigationRectWidth = navigationNameWidth + 2 * margin;
                            } else {
                                navigationRectWidth = navigationDistanceWidth + 2 * margin;
                            }
                            RectF rectF = new RectF(arrowHeight + arrowHeight / 2, height - height / 90 * (navigationAngle - 240) - rectHeight - 10,
                                    arrowHeight + arrowHeight / 2 + navigationRectWidth, height - height / 90 * (navigationAngle - 240) + rectHeight + 10);
                            canvas.drawRoundRect(rectF, 10, 10, navigationRectPaint);
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setTextSize(36);
                            //文字多行显示
                            String navigationTxt = navigationPoint.getAddress() + navigationPoint.getDistance() + "m";
                            StaticLayout staticLayout = new StaticLayout(navigationTxt, textPaint, (int) navigationRectWidth - 40, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            canvas.save();
                            canvas.translate(arrowHeight + arrowHeight / 2 + margin, height - height / 90 * (navigationAngle - 240) - rectHeight - 10 + 30);
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                    }
                }

            }

            zdegree = degreeZ;
        }
    }

    /**
     * Moves a box up by 2 * rectHeight until it overlaps no stored rect. After each move, every
     * stored rect is checked again against the moved box. Strict comparisons mean that
     * touching edges do not count as overlap. The result is always 2 * rectHeight tall, whatever
     * the input height, and preRects is only read here.
     */
    public RectF adjustPosition(RectF current) {
        // Works on copies of the four edges, so the caller's RectF is left unchanged and a new
        // RectF is returned.
        float currentLeft = current.left;
        float currentRight = current.right;
        float currentTop = current.top;
        float currentBottom = current.bottom;
        //遍历已存在的矩形，如果遇到重叠的时候，y轴向上平移两个矩形的高度
        for (int i = 0; i < preRects.size(); i++) {
            RectF rectF1 = preRects.get(i);
            if (currentLeft < rectF1.right && rectF1.left < currentRight) {
                //说明x轴投影可能发生重叠，再次校验y轴投影是否重叠
                if (currentTop < rectF1.bottom && rectF1.top < currentBottom) {
                    // With rectHeight 60, a box from 500 to 620 that hits a stored box from 520 to
                    // 640 moves to 380..500, which then clears it.
                    currentTop = currentTop - 2 * rectHeight;
                    currentBottom = currentTop + 2 * rectHeight;
                    // Setting -1 makes the loop's i++ restart the scan at index 0.
                    i = -1;
                }
            }
        }
        // Left and right never change; only the vertical position moves. The top may become
        // negative, which places the label above the view's top edge.
        return new RectF(currentLeft, currentTop, currentRight, currentBottom);
    }
}
