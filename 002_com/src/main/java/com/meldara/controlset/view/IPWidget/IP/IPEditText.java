/*
 * One octet field of an IPv4 address: it gives BaseIPEditText a limit of three characters, the
 * ipFilter character set, a test for empty text and a check that the decimal value is no more than
 * 255.
 */
package com.meldara.controlset.view.IPWidget.IP;

import android.content.Context;
import android.util.AttributeSet;

import com.meldara.controlset.R;
import com.meldara.controlset.view.IPWidget.Base.BaseIPEditText;

/**
 * IP输入框
 */
public class IPEditText extends BaseIPEditText {

    @SuppressWarnings("unused")
    private IPEditText mInstance = this;

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public IPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaxLength() {
        return 3;
    }

    @Override
    public char[] getInputFilterAcceptedChars() {
        return ipFilter;
    }

    @Override
    public boolean checkIsNothingInput() {
        return this.getText().length() == 0;
    }

    @Override
    public boolean checkInputValue() {
        // Integer.valueOf throws NumberFormatException on empty text, so callers should test
        // checkIsNothingInput first. For example, "256" gives 256 and fails, while "099" gives 99
        // and passes.
        int value = Integer.valueOf(this.getText().toString());
        //不大于255
        return value <= 255;
    }
}
