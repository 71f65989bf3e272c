/*
 * Each constructor runs init, which lays out fields and separators in turn. Even positions get a
 * field from getBaseIPEditText, odd positions a TextView showing getSeparateStr. The group itself
 * is the TextWatcher and key handler of every field. mEditTexts keeps the fields in order; both
 * focus rules and getText and setText index it. The abstract hooks run during construction, before
 * any subclass fields are initialized.
 */
package com.meldara.controlset.view.IPWidget.Base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of address fields with separators between them, getChildCount() children in all. A
 * field that is full and valid moves the focus to the next one, and Del in an empty field moves
 * it back.
 */
public abstract class BaseIPEditTextGroup extends LinearLayout implements TextWatcher {
    protected static final String mIPSeparate = ".";
    protected static final String mMACSeparate = ":";
    /**
     * Text size and padding passed to both theme hooks; their units are up to the subclass.
     */
    private static final float TEXT_SIZE = 16;
    private static final int PADDING = 4;

    /**
     * Fields only, in left-to-right order; separators are not kept.
     */
    private final List<BaseIPEditText> mEditTexts = new ArrayList<>();

    public BaseIPEditTextGroup(Context context) {
        this(context, null);
    }

    public BaseIPEditTextGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIPEditTextGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseIPEditTextGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Read once here. A count of 7 gives fields at positions 0, 2, 4 and 6 and separators at
        // 1, 3 and 5. An odd count therefore starts and ends with a field.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0) {
                // Each call must return a new instance, because each field is added as a child of
                // its own.
                final BaseIPEditText edit = getBaseIPEditText();
                applyEditTextTheme(edit, TEXT_SIZE, Color.BLACK, Color.TRANSPARENT, PADDING);
                edit.addTextChangedListener(this);
                edit.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the key-down of Del in an empty field jumps back; in a field with
                        // text, Del deletes normally.
                        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                                && edit.checkIsNothingInput()) {
                            int index = mEditTexts.indexOf(edit);
                            // The first field has no previous one, so Del there only does its
                            // default handling.
                            if (index > 0) {
                                BaseIPEditText prev = mEditTexts.get(index - 1);
                                prev.requestFocus();
                                // Puts the cursor at the end of the previous field, capped by
                                // getDelMaxLength. The min with the text length keeps the index
                                // inside the text, as setSelection requires.
                                prev.setSelection(Math.min(prev.getText().length(), getDelMaxLength()));
                            }
                        }
                        // false leaves the key to the field's default handling, which has nothing
                        // to delete in an empty field.
                        return false;
                    }
                });
                mEditTexts.add(edit);
                // Fields share the leftover width equally (width 0, weight 1), while separators
                // take only their own width.
                addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                TextView separate = new TextView(getContext());
                separate.setText(getSeparateStr());
                applySeparateTextViewTheme(separate, TEXT_SIZE, Color.BLACK, Color.TRANSPARENT, PADDING);
                addView(separate, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public List<BaseIPEditText> getEditTexts() {
        return mEditTexts;
    }

    /**
     * The fields joined by the separator, for example "192.168.0.1".
     */
    public String getText() {
        // Example: four fields holding 192, 168, 0 and 1 give the text shown in the comment above.
        // Empty fields still get their separators, so only 192 and 0 filled gives "192..0.".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mEditTexts.size(); i++) {
            if (i > 0) {
                sb.append(getSeparateStr());
            }
            sb.append(mEditTexts.get(i).getText());
        }
        return sb.toString();
    }

    public void setText(String text) {
        // The separator is quoted because split takes a regex and "." would match any character.
        // Limit -1 keeps empty parts, so "1.2..4" leaves the third field empty. Missing parts
        // clear their fields, and extra parts are ignored.
        String[] parts = text == null ? new String[0] : text.split(java.util.regex.Pattern.quote(getSeparateStr()), -1);
        for (int i = 0; i < mEditTexts.size(); i++) {
            // setText fires afterTextChanged, but the focus moves only if this field has the
            // focus.
            mEditTexts.get(i).setText(i < parts.length ? parts[i] : "");
        }
    }

    public abstract BaseIPEditText getBaseIPEditText();

    public abstract String getSeparateStr();

    /**
     * Upper bound for the cursor placed in the previous field when Del jumps back.
     */
    public abstract int getDelMaxLength();

    public abstract void applySeparateTextViewTheme(TextView separateText, float textSize, int textColor, int backgroundColor, int padding);

    public abstract void applyEditTextTheme(BaseIPEditText ipEditText, float textSize, int textColor, int backgroundColor, int padding);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stops before the last field, so filling the last field never moves the focus.
        for (int i = 0; i < mEditTexts.size() - 1; i++) {
            BaseIPEditText edit = mEditTexts.get(i);
            // s is the Editable of the changed field, and the identity check finds that field.
            // Requiring the focus keeps setText on an unfocused field from moving the focus.
            if (edit.hasFocus() && edit.getText() == s) {
                // Moves on only when the field is full and checkInputValue accepts it. With a
                // maximum of 3, typing "25" stays put, and "255" moves to the next field if the
                // value is valid.
                if (s.length() >= edit.getMaxLength() && edit.checkInputValue()) {
                    mEditTexts.get(i + 1).requestFocus();
                }
                break;
            }
        }
    }
}
