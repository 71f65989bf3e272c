// Stand-in for the material-design library's colour chooser: red, green and blue sliders over a
// preview; OK hands the chosen colour to the listener.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gc.materialdesign.views.ButtonFlat;

/**
 * Builds its view in code in onCreate: a preview strip and three seek bars from 0 to 255, set from
 * the starting colour's red, green and blue. Any bar change rebuilds mColor from all three bars,
 * which makes it opaque. OK dismisses the dialog and then passes mColor to the listener, if one
 * was given.
 */
public class ColorSelector extends android.app.Dialog implements SeekBar.OnSeekBarChangeListener {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private int mColor;
    private final OnColorSelectedListener mListener;
    private View mPreview;
    private final SeekBar[] mBars = new SeekBar[3];

    public ColorSelector(Context context, int color, OnColorSelectedListener listener) {
        super(context);
        mColor = color;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mPreview = new View(c);
        mPreview.setBackgroundColor(mColor);
        root.addView(mPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        int[] parts = {Color.red(mColor), Color.green(mColor), Color.blue(mColor)};
        for (int i = 0; i < 3; i++) {
            mBars[i] = new SeekBar(c);
            mBars[i].setMax(255);
            mBars[i].setProgress(parts[i]);
            mBars[i].setOnSeekBarChangeListener(this);
            root.addView(mBars[i]);
        }
        ButtonFlat ok = new ButtonFlat(c);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onColorSelected(mColor);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mColor = Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
        mPreview.setBackgroundColor(mColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
