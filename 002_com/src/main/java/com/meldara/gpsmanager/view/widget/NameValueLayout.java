package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a name (the layout's android:text) and an editable value.
 */
public class NameValueLayout extends LinearLayout {
    private final TextView nameView;
    private final EditText valueView;

    public NameValueLayout(Context context) {
        this(context, null);
    }

    public NameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        nameView = new TextView(context);
        valueView = new EditText(context);
        valueView.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        try {
            nameView.setText(a.getText(0));
        } finally {
            a.recycle();
        }
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setValue(int resId) {
        valueView.setText(resId);
    }

    public void setData(int value) {
        setValue(String.valueOf(value));
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    /** 0 when the value is not a whole number. */
    public int getIntValue() {
        try {
            return Integer.parseInt(getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 0 when the value is not a number. */
    public float getFloatValue() {
        try {
            return Float.parseFloat(getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValueColor(int color) {
        valueView.setTextColor(color);
    }

    /** Typed letters are turned to lower case. */
    public void setAutoLowcase() {
        valueView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String lower = text.toLowerCase();
                return lower.equals(text) ? null : lower;
            }
        }});
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }
}
