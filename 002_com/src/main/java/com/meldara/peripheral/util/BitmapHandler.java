/*
 * Draws watermarks onto a caller-supplied Bitmap. start wraps the bitmap in two Canvas objects.
 * The mark methods draw wrapped red text on one canvas and, optionally, a CompassView on the
 * other, and end drops the canvases and the plain Paint. Because the compass has its own canvas,
 * text translations never move it. Nothing is drawn unless start has run since the last end.
 */
package com.meldara.peripheral.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meldara.peripheral.view.ItemViews.CompassView;

public class BitmapHandler {
    private Context mContext;
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Canvas mCanvas;
    private Canvas mCompassCanvas;

    public BitmapHandler(Context context){
        mContext = context;
    }

    public Paint getPaint() {
        if(mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(Color.RED);
            mPaint.setTextSize(15);
        }
        return mPaint;
    }

    public TextPaint getTextPaint() {
        // Both overloads share this cached paint. Whichever runs first fixes the text size (60, or
        // 60 × d), later calls return it unchanged, and end does not clear it.
        if(mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(60);
            mTextPaint.setColor(Color.RED);
        }
        return mTextPaint;
    }
    public TextPaint getTextPaint(float d) {
        if(mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(60 * d);
            mTextPaint.setColor(Color.RED);
        }
        return mTextPaint;
    }

    public void setPaint(Paint paint) {
        this.mPaint = paint;
    }

    public void start(Bitmap bit){
        mCanvas = new Canvas(bit);
        mCompassCanvas = new Canvas(bit);
    }

    public void end(){
        mPaint = null;
        mCanvas = null;
        mCompassCanvas = null;
    }

    /**
     * 加文字水印
     * @param markResId 水印文字
     */
    public void mark(String markResId){
        if(mCanvas != null){
            StaticLayout staticLayout = new StaticLayout(markResId, getTextPaint(), mCanvas
                    .getWidth(), Layout.Alignment
                    .ALIGN_NORMAL, 1.5f, 0.0f,
                    false);
            // The translation persists, so each further call before end starts another 50 pixels
            // right and down.
            mCanvas.translate(50, 50);//从50，50开始画
            staticLayout.draw(mCanvas);
        }
    }

    public void mark(boolean isMarkLongi, String longi, int width, int height, float degrees, float showDegree, boolean isMarkCompass){
        if(mCanvas != null && mCompassCanvas != null) {
            // The scale factor comes from the bitmap width in 300-pixel bands: 0.1 up to 300, 0.2
            // up to 600, then 0.2 more per band up to 2.0, which also covers anything wider. For
            // width 1000, d is 0.6, giving text of 36 pixels, an offset of 30, extra line spacing
            // of 30 and a compass size of 90.
            float d = 0;
            //兼容多款分辨率
            if(width <= 300){
                d = 0.1f;
            }else if(width > 300 && width <= 600){
                d = 0.2f;
            }else if(width > 600 && width <= 900){
                d = 0.4f;
            }else if(width > 900 && width <= 1200){
                d = 0.6f;
            }else if(width > 1200 && width <= 1500){
                d = 0.8f;
            }else if(width > 1500 && width <= 1800){
                d = 1.0f;
            }else if(width > 1800 && width <= 2100){
                d = 1.2f;
            }else if(width > 2100 && width <= 2400){
                d = 1.4f;
            }else if(width > 2400 && width <= 2700){
                d = 1.6f;
            }else if(width > 2700&& width <= 3000){
                d = 1.8f;
            }else if(width > 3000 && width <= 3300){
                d = 2.0f;
            }else {
                d = 2.0f;
            }

            if(isMarkLongi && !TextUtils.isEmpty(longi)) {
                StaticLayout staticLayout = new StaticLayout(longi, getTextPaint(d), width, Layout
                        .Alignment.ALIGN_NORMAL, 1.0f, 50 * d,
                        false);
                // This translation stays on mCanvas, so any later draw on this canvas is shifted
                // by another 50*d on each axis.
                mCanvas.translate(50 * d, 50 * d);//按比例偏移后开始画
                staticLayout.draw(mCanvas);
            }
            if(isMarkCompass){
                CompassView compassView = new CompassView(mContext, 150 * d, Color.BLACK,
                        Color.WHITE, Color.RED, Color.RED);
                compassView.setArrowType(2);
                // The compass is placed 300 × d from the right edge and 200 × d down; for width
                // 1000 that is x 820, y 120. showDegree fills both angle arguments.
                compassView.waterMake(mCompassCanvas, width - 300 * d, 200 * d, showDegree,
                        showDegree, false);
            }
        }

    }
}
