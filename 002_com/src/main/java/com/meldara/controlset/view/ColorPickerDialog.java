/*
 * Builds its whole view in code in onCreate. paletteColors gives 36 colours, laid out as six rows
 * of six square swatches, each 40 dp wide. setmInitialColor must be called before the dialog is
 * first shown, because mInitialColor is read only when onCreate runs. A click passes the swatch's
 * colour to the listener, if there is one, and then dismisses the dialog.
 */
package com.meldara.controlset.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour choice from a palette of hues and greys. The first swatch is the initial colour; picking
 * a swatch reports its colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    /**
     * Swatches per row. The palette is COLUMNS * 6 long, so there are always six rows.
     */
    private static final int COLUMNS = 6;
    private final OnColorChangedListener mListener;
    private final String mTitle;
    /**
     * Black until setmInitialColor is called.
     */
    private int mInitialColor = Color.BLACK;

    public ColorPickerDialog(Context context, String title, OnColorChangedListener listener) {
        super(context);
        mTitle = title;
        mListener = listener;
    }

    public void setmInitialColor(int color) {
        mInitialColor = color;
    }

    public int getmInitialColor() {
        return mInitialColor;
    }

    /**
     * The initial colour, twelve hues at full and half brightness, then greys from white to black.
     */
    static int[] paletteColors(int initialColor) {
        // 36 slots: index 0 is the initial colour, 1 to 12 are full-value hues, 13 to 24 are the
        // same hues at value 0.6, and the last 11 are greys.
        int[] colors = new int[COLUMNS * 6];
        colors[0] = initialColor;
        int k = 1;
        for (float value : new float[]{1f, 0.6f}) {
            for (int i = 0; i < 12; i++) {
                // Hues step by 30 degrees from 0 (red) to 330, at full saturation.
                colors[k++] = Color.HSVToColor(new float[]{i * 30f, 1f, value});
            }
        }
        // The slots left after the hues: 11 with six columns. A change to COLUMNS must not leave
        // exactly one, because greys - 1 is a divisor below.
        int greys = colors.length - k;
        for (int i = 0; i < greys; i++) {
            // Integer steps from white to black: i=0 gives 255, i=1 gives 230, i=5 gives 128 and
            // i=10 gives 0.
            int v = 255 - i * 255 / (greys - 1);
            colors[k++] = Color.rgb(v, v, v);
        }
        return colors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature works here only because setContentView has not run yet.
        if (TextUtils.isEmpty(mTitle)) {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        } else {
            setTitle(mTitle);
        }
        Context context = getContext();
        // The 40 dp swatch size in pixels. The margin is a tenth of it, and the root padding is
        // four margins.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        int margin = size / 10;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        int[] colors = paletteColors(mInitialColor);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // A new row starts every COLUMNS swatches. i=0 always creates the first row, so row is
            // never null when a swatch is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                root.addView(row);
            }
            // Copied into a final local so each click listener captures its own swatch's colour.
            final int color = colors[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.colorChanged(color);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
        setContentView(root);
    }
}
