/*
 * Draws a small flag on a Canvas. A vertical pole rises from the given point, and a triangular
 * pennant sits at its top, pointing right.
 */
package com.meldara.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawFactory {

    /**
     * Default flag: 30 px tall, green, filled.
     */
    public static void drawBanner(Canvas canvas, final float[] corner_coord) {
        DrawFactory.drawBanner(canvas, corner_coord, 30f, Color.GREEN, false);
    }

    public static void drawBanner(Canvas canvas, final float[] corner_coord, final int flag_color) {
        DrawFactory.drawBanner(canvas, corner_coord, 30f, flag_color, false);
    }

    public static void drawBanner(Canvas canvas, final float[] corner_coord,
                                  final float size, final int flag_color, final boolean isCircleColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(flag_color);
        // When isCircleColor is true the pennant is drawn as an outline. Otherwise the default
        // fill style is kept.
        if (isCircleColor) {
            paint.setStyle(Paint.Style.STROKE);
        }
        // Example with corner_coord (100, 200) and size 30: the pole runs from (100, 200) up to
        // (100, 170), and the triangle joins (100, 170), (121, 170) and (100, 188).
        float flagBranchX = (float) (corner_coord[0] + size * 0.7);
        float flagBranchY = (float) (corner_coord[1] - size * 0.4);
        float flagPoleY = corner_coord[1] - size;

        canvas.drawLine(corner_coord[0], corner_coord[1], corner_coord[0], flagPoleY, paint);
        Path path = new Path();
        path.moveTo(corner_coord[0], flagPoleY);
        path.lineTo(flagBranchX, flagPoleY);
        path.lineTo(corner_coord[0], flagBranchY);
        path.close();
        canvas.drawPath(path, paint);
    }
}
