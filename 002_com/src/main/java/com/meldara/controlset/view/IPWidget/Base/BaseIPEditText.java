/*
 * Subclasses supply the length limit, the accepted characters and two checks. The constructor
 * builds a LengthFilter and a NumberKeyListener from them. getMaxLength and
 * getInputFilterAcceptedChars therefore run inside the superclass constructor, before any subclass
 * fields are initialized, so they should not depend on those fields.
 */
package com.meldara.controlset.view.IPWidget.Base;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One field of an address input (an IP octet, a MAC byte or a port): accepts only its characters
 * and at most getMaxLength() of them.
 */
public abstract class BaseIPEditText extends EditText {
    /**
     * Decimal digits for IP fields and ports; the MAC set adds hex letters in either case.
     */
    protected static final char[] ipFilter = "0123456789".toCharArray();
    protected static final char[] portFilter = "0123456789".toCharArray();
    protected static final char[] macFilter = "0123456789abcdefABCDEF".toCharArray();

    public BaseIPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getInputFilterAcceptedChars();
            }

            @Override
            public int getInputType() {
                // A text-class keyboard, so the letters the MAC set accepts can be typed. The key
                // listener still drops any other character.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
    }

    public abstract int getMaxLength();

    public abstract char[] getInputFilterAcceptedChars();

    /**
     * Used by BaseIPEditTextGroup: the empty check decides when Del jumps back a field, and
     * checkInputValue decides when a full field passes the focus on.
     */
    public abstract boolean checkIsNothingInput();

    public abstract boolean checkInputValue();
}
