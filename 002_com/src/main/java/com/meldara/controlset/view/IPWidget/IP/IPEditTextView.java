/*
 * Sets up an IPv4 entry group for BaseIPEditTextGroup. The group is given a child count of 7,
 * IPEditText fields from getBaseIPEditText, mIPSeparate as the separator text and a delete length
 * of 3. The two apply methods style the separator views and the fields. Separators sit at the
 * bottom with padding only below, while fields are centred with equal padding on all sides.
 */
package com.meldara.controlset.view.IPWidget.IP;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meldara.controlset.view.IPWidget.Base.BaseIPEditText;
import com.meldara.controlset.view.IPWidget.Base.BaseIPEditTextGroup;

public class IPEditTextView extends BaseIPEditTextGroup {

    public IPEditTextView(Context context) {
        this(context, null);
    }

    public IPEditTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IPEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public int getChildCount() {
        // This overrides the View method getChildCount, so any caller that asks this group for its
        // child count gets 7, whatever views are attached.
        return 7;
    }

    @Override
    public BaseIPEditText getBaseIPEditText() {
        // Creates a new field on each call from the group's context alone, so no XML attributes or
        // style reach it.
        return new IPEditText(getContext());
    }

    @Override
    public String getSeparateStr() {
        return mIPSeparate;
    }

    @Override
    public int getDelMaxLength() {
        return 3;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
    }

    @Override
    public void applySeparateTextViewTheme(TextView separateText, float textSize, int textColor, int backgroundColor, int padding) {
        separateText.setTextSize(textSize);
        separateText.setTextColor(textColor);
        separateText.setBackgroundColor(backgroundColor);
        // Only the bottom edge is padded, and BOTTOM gravity below pairs with it, unlike the
        // fields, which get padding on every side and centre gravity.
        separateText.setPadding(0, 0, 0, padding);
        //使文本加粗
        separateText.getPaint().setFakeBoldText(true);
        separateText.setGravity(Gravity.BOTTOM);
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
