/*
 * Wraps an EditText and a trailing ImageView, inflated into this FrameLayout, and sets them up
 * from plain unprefixed XML attributes. When the EditText gains focus the image appears and the
 * outer background switches drawables. On blur the image hides unless imageAlwaysVisible was set.
 * Tapping the image clears the text. Most public methods forward to the inner views and do nothing
 * if the inflated layout lacked them.
 */
package com.meldara.gpsmanager.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldara.gpsmanager.R;
import com.meldara.log.LogUtil;

import java.lang.reflect.Method;

public class EditTextWithRightIcon extends FrameLayout {
    /**
     * Read only in the constructor, so it must be set before inflation to affect that instance.
     */
    public static boolean IsDisableSoftInput = false;

    private static final String TAG = EditTextWithRightIcon.class.getSimpleName();
    private View mViewBackground;
    private EditText mEditText;
    private ImageView mImageView;

    public EditTextWithRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 接受輸入物件與顯示物件
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 並且把他放在傳入的layout中
        mInflater.inflate(R.layout.edittext_with_right_icon, this, true);
        mViewBackground = findViewById(R.id.layout);
        mEditText = (EditText) findViewById(R.id.edit_setitem_edit);
        mImageView = (ImageView) findViewById(R.id.image_setitem_edit);

        // Attributes are looked up with a null namespace, so they must be written without any
        // prefix in XML; absent ones fall back to -1, false and 0.
        int textId = attrs.getAttributeResourceValue(null, "text", -1);
        int imageId = attrs.getAttributeResourceValue(null, "image", -1);
        boolean imageVisibleAlways = attrs.getAttributeBooleanValue(null, "imageAlwaysVisible", false);
        int inputType = attrs.getAttributeIntValue(null, "inputType", 0);

        // 0, also the default when the attribute is missing, gives plain text; values outside 0..3
        // keep the input type the inflated layout set.
        switch (inputType) {
            case 0:
                // Plain Text
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                // Signed number
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case 2:
                // Decimal number
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                // URI
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            default:
                break;
        }

        // Only positive ids are applied, so a missing attribute (-1) leaves the layout's own text
        // or image.
        if (textId > 0)
            mEditText.setText(textId);

        if (imageId > 0) {
            mImageView.setImageResource(imageId);
        }



        if (imageVisibleAlways)
            setImageVisibleAlways();
        else
            mImageView.setVisibility(View.GONE);

        // The listener captures imageVisibleAlways so blur keeps an always-visible image shown.
        mEditText.setOnFocusChangeListener(new OnFocused(imageVisibleAlways));
        mImageView.setOnClickListener(new OnClick());

        // Runs last so that, on the oldest platform branch, TYPE_NULL overrides the input type
        // chosen above.
        setSoftInputDisabled(IsDisableSoftInput);
    }

    public String getText() {
        return mEditText != null ? mEditText.getText().toString() : "";
    }

    public void setText(CharSequence text) {
        if (mEditText != null)
            mEditText.setText(text);
    }

    public void setText(int resId) {
        if (mEditText != null)
            mEditText.setText(resId);
    }

    public int getImageVisibility() {
        // -1 is returned when there is no image view; it matches none of the View visibility
        // constants.
        return mImageView != null ? mImageView.getVisibility() : -1;
    }

    public void setImageVisibility(int value) {
        if (mImageView != null)
            mImageView.setVisibility(value);
    }

    public void clearEditFocus() {
        if (mEditText != null)
            mEditText.clearFocus();
    }

    public boolean getEditFoucusable() {
        return mEditText != null ? mEditText.isFocusable() : false;
    }

    public void setEditFocusable(boolean value) {
        if (mEditText != null) {
            mEditText.setFocusable(value);
            mEditText.setFocusableInTouchMode(value);
            // Turning focus off hides a visible image; turning it on requests focus, which fires
            // the focus listener and shows the image again if the internal listener is still
            // installed.
            if (!value) {
                if (mImageView.getVisibility() == View.VISIBLE)
                    mImageView.setVisibility(View.GONE);
            } else
                mEditText.requestFocus();
        }
    }

    /**
     * Only the two children change; the frame's own enabled state is untouched because super is
     * not called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        mImageView.setEnabled(enabled);
    }

    public void setImageVisibleAlways() {
        if (mImageView != null)
            mImageView.setVisibility(View.VISIBLE);
    }

    public Drawable getEditBackground() {
        return mEditText != null ? mEditText.getBackground() : null;
    }

    public void setEditBackgroundColor(int color) {
        if (mEditText != null)
            mEditText.setBackgroundColor(color);
    }

    @SuppressWarnings("deprecation")
    public void setEditBackgroundDrawable(Drawable d) {
        if (mEditText != null)
            mEditText.setBackgroundDrawable(d);
    }

    public void setEditBackgroundResource(int resid) {
        if (mEditText != null)
            mEditText.setBackgroundResource(resid);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (mEditText != null)
            mEditText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        if (mEditText != null)
            mEditText.removeTextChangedListener(watcher);
    }

    /**
     * Replaces the internal focus listener on the EditText, so image toggling and background
     * swapping stop unless the new listener does them; the frame itself gets no listener.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        if (mEditText != null) {
            mEditText.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Note ：mImageView默认先设置了onClick事件
     *
     * @param listener
     */
    public void setOnClickImageListener(OnClickListener listener) {
        // The new listener replaces the built-in one, so tapping the image no longer clears the
        // text unless it does so itself.
        if (mImageView != null) {
            mImageView.setOnClickListener(listener);

        }
    }

    public void setInputType(int inputType) {
        if (mEditText != null)
            mEditText.setInputType(inputType);
    }

    @SuppressLint("NewApi")
    private void setSoftInputDisabled(boolean inputDisabled) {
        if (inputDisabled) {
            // Older platforms get TYPE_NULL, which stops the keyboard but also drops the chosen
            // input type; newer ones try two setter names by reflection.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                mEditText.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Method method = EditText.class.getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(mEditText, false);
                } catch (Exception e) {
                    LogUtil.addError(e, TAG,
                            "SetEditItemView -> setSoftInputDisabled");
                }

                // Each name is tried in its own try block, so a logged failure of the first does
                // not skip the second.
                try {
                    Method method1 = EditText.class.getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    method1.setAccessible(true);
                    method1.invoke(mEditText, false);
                } catch (Exception e) {
                    LogUtil.addError(e, TAG,
                            "SetEditItemView -> setSoftInputDisabled");
                }
            }
        }
    }

    private class OnFocused implements OnFocusChangeListener {

        private boolean mImageAlwaysVisible;

        public OnFocused(boolean imageAlwaysVisible) {
            super();
            mImageAlwaysVisible = imageAlwaysVisible;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The outer layout view switches between bg_input_f while focused and bg_input_d
            // otherwise.
            if (hasFocus) {
                mImageView.setVisibility(View.VISIBLE);
                mViewBackground.setBackgroundResource(R.drawable.bg_input_f);
            } else {
                if (!mImageAlwaysVisible)
                    mImageView.setVisibility(View.GONE);
                mViewBackground.setBackgroundResource(R.drawable.bg_input_d);

            }
        }
    }

    private class OnClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Passing null empties the field.
            if (mEditText != null)
                mEditText.setText(null);

        }
    }

}
