/*
 * Sets up a MAC address entry group for BaseIPEditTextGroup. The group is given a child count of
 * 11, MACEditText fields from getBaseIPEditText, mMACSeparate as the separator text and a delete
 * length of 2. Here the separators and fields get the same layout: centred, with equal padding on
 * all sides. This differs from the IP group, whose separators sit at the bottom.
 */
package com.meldara.controlset.view.IPWidget.MAC;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meldara.controlset.view.IPWidget.Base.BaseIPEditText;
import com.meldara.controlset.view.IPWidget.Base.BaseIPEditTextGroup;

/**
 * MAC输入框
 */
public class MACEditTextView extends BaseIPEditTextGroup {

    public MACEditTextView(Context context) {
        this(context, null);
    }

    public MACEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MACEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MACEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getChildCount() {
        // This overrides the View method getChildCount, so every caller gets 11, whatever views
        // are attached.
        return 11;
    }

    @Override
    public BaseIPEditText getBaseIPEditText() {
        // Returns a new MACEditText on every call, built from the context only.
        return new MACEditText(getContext());
    }

    @Override
    public String getSeparateStr() {
        return mMACSeparate;
    }

    @Override
    public int getDelMaxLength() {
        return 2;
    }

    @Override
    public void applySeparateTextViewTheme(TextView separateText, float textSize, int textColor, int backgroundColor, int padding) {
        separateText.setTextSize(textSize);
        separateText.setTextColor(textColor);
        separateText.setBackgroundColor(backgroundColor);
        // Equal padding, together with CENTER gravity below, places the separator in the middle of
        // its cell, in line with the centred fields.
        separateText.setPadding(padding, padding, padding, padding);
        //使文本加粗
        separateText.getPaint().setFakeBoldText(true);
        separateText.setGravity(Gravity.CENTER);
    }

    @Override
    public void applyEditTextTheme(BaseIPEditText ipEditText, float textSize, int textColor, int backgroundColor, int padding) {
        ipEditText.setTextSize(textSize);
        ipEditText.setTextColor(textColor);
        ipEditText.setPadding(padding, padding, padding, padding);
        ipEditText.setBackgroundColor(backgroundColor);
        ipEditText.setSingleLine();
        ipEditText.setGravity(Gravity.CENTER);
        ipEditText.setFocusableInTouchMode(true);
    }
}
