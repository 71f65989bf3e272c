/*
 * A port-number field built on IPEditText: it switches to portFilter, allows five characters and
 * caps the decimal value at 65535. A TextWatcher checks each edit. When the value is out of range,
 * it removes itself and replaces the text with 65535. A key listener registers the watcher again
 * on each delete key-down while the text is five characters or fewer, so checking resumes after a
 * correction.
 */
package com.meldara.controlset.view.IPWidget.Port;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.meldara.controlset.view.IPWidget.IP.IPEditText;

/**
 * 端口输入框
 */
public class PortEditText extends IPEditText {

    public PortEditText(Context context) {
        this(context, null);
    }

    public PortEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers run right after the super constructor returns, so mTextWatcher and
        // mOnKeyListener already exist at this point.
        this.addTextChangedListener(mTextWatcher);
        //监听删除按键
        this.setOnKeyListener(mOnKeyListener);
        this.setFocusableInTouchMode(true);
        this.setGravity(Gravity.CENTER);
    }

    @Override
    public char[] getInputFilterAcceptedChars() {
        return portFilter;
    }

    @Override
    public int getMaxLength() {
        return 5;
    }

    @Override
    public boolean checkInputValue() {
        // Radix 10. parseInt throws on empty text, so the watcher checks checkIsNothingInput
        // first. The comparison is inclusive, so 65535 itself passes.
        int value = Integer.parseInt(this.getText().toString());
        //不大于65535
        return value <= 65535;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入框为空时不校验，否则解析空文本会出错
            if (checkIsNothingInput() || checkInputValue()) {

            } else {
                //需要重新设置数值
                removeTextChangedListener(this);
                //效验范围错误默认输入框的值设置为65535
                setText(String.valueOf(65535));
                // Puts the cursor after the new text; for example, "70000" becomes "65535" with
                // the cursor at index 5. The watcher is detached at this point, so this setText
                // does not run afterTextChanged again.
                setSelection(getText().length());
            }
        }
    };

    private OnKeyListener mOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode){
                case KeyEvent.KEYCODE_DEL: {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && PortEditText.this.getText().length()<=5) {
                        //先移除监听，避免重复添加
                        removeTextChangedListener(mTextWatcher);
                        //重新添加监听接口,只有输入框内容发生改变时才会执行上面的效验范围
                        addTextChangedListener(mTextWatcher);
                    }
                }

            }
            // Returning false leaves the key to the default handling, so the delete still removes
            // a character.
            return false;
        }
    };
}
