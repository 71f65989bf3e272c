/*
 * Builds a label from custom XML attributes: an optional icon view followed by a text view, added
 * as children in that order. Both get the same text appearance when one is given. Attributes are
 * read once in the constructor; afterwards only the text and the icon glyph can change.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gpsmanager.R;

public class ButtonSimpleLayout extends LinearLayout {
    private AwesomeTextView iconTextView = null;
    private TextView textView = null;

    @NonNull
    private String text = "";

    /**
     * -1 means no style attribute was given; every use checks textStyle > -1 before applying it.
     */
    @StyleRes
    private int textStyle = -1;

    private CharSequence iconCode = null;

    /**
     * Right padding in pixels between the icon and the text.
     */
    private int textSpace = 10;

    public ButtonSimpleLayout(Context context) {
        this(context, null);
    }

    public ButtonSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonSimpleLayout);
        int n = a.getIndexCount();

        try {
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.ButtonSimpleLayout_text)
                    text = a.getString(attr);
                else if (attr == R.styleable.ButtonSimpleLayout_textStyle)
                    textStyle = a.getResourceId(attr, textStyle);
                else if (attr == R.styleable.ButtonSimpleLayout_fontAwesomeIcon) {
                    // A missing or negative value leaves iconCode null, so no icon view is
                    // created.
                    int o = a.getInt(attr, -1);
                    if (o > -1)
                        iconCode = "fa-send-o";// 任何有效的图标值都使用固定图标
                }

            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }

        if (iconCode != null) {
            iconTextView = new AwesomeTextView(context);
            iconTextView.setFontAwesomeIcon(iconCode);
            if (textStyle > -1)
                iconTextView.setTextAppearance(context, textStyle);
            iconTextView.setPadding(0, 0, textSpace, 0);
            addView(iconTextView);
        }

        textView = new TextView(context);
        textView.setText(text);
        if (textStyle > -1)
            textView.setTextAppearance(context, textStyle);
        addView(textView);
    }

    public void setText(@NonNull String str) {
        textView.setText(str);
    }

    public void setText(@StringRes int id) {
        textView.setText(id);
    }

    /**
     * Needs the icon view, which exists only when fontAwesomeIcon had a non-negative value; the
     * style is re-applied after the glyph changes.
     */
    public void setIcon(CharSequence character) {
        iconTextView.setFontAwesomeIcon(character);
        if (textStyle > -1)
            iconTextView.setTextAppearance(getContext(), textStyle);
    }
}
