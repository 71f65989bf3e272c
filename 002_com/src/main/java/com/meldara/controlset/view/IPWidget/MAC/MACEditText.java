/*
 * One byte field of a MAC address: it allows at most two characters from the macFilter set and
 * checks that the hexadecimal value is no more than FF.
 */
package com.meldara.controlset.view.IPWidget.MAC;

import android.content.Context;
import android.util.AttributeSet;

import com.meldara.controlset.R;
import com.meldara.controlset.view.IPWidget.Base.BaseIPEditText;

/**
 * MAC输入框
 */
public class MACEditText extends BaseIPEditText {

    public MACEditText(Context context) {
        this(context,null);
    }

    public MACEditText(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.editTextStyle);
    }

    public MACEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaxLength() {
        return 2;
    }

    @Override
    public char[] getInputFilterAcceptedChars() {
        return macFilter;
    }

    @Override
    public boolean checkIsNothingInput() {
        return this.getText().length() == 0;
    }

    @Override
    public boolean checkInputValue() {
        // Parses in radix 16 and throws on empty text. Integer.parseInt("FF",16) is 255, so any
        // two-digit hex value passes; for example, "A7" gives 167.
        int value = Integer.parseInt(this.getText().toString(),16);
        //不大于255 255->FF
        return value <= Integer.parseInt("FF",16);
    }
}
