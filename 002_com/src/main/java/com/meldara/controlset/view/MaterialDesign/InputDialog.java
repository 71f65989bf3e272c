/*
 * Builds a dialog whose whole layout is made in code when it is first created: a title, the
 * single-line input field made in the constructor, and a row of up to two buttons. Callers set the
 * button texts and listeners before showing the dialog, then read the typed value through
 * getInputText. Each button runs its listener, if any, and then dismisses the dialog.
 */
package com.meldara.controlset.view.MaterialDesign;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, one input field and accept/cancel buttons. A button click runs its
 * listener and then closes the dialog.
 */
public class InputDialog extends Dialog {
    private final String mTitle;
    private final EditText mInputText;
    private String mAcceptText;
    private String mCancelText;
    private View.OnClickListener mOnAcceptButtonClickListener;
    private View.OnClickListener mOnCancelButtonClickListener;

    public InputDialog(Context context, String title) {
        super(context);
        mTitle = title;
        mInputText = new EditText(context);
        // The field is made here rather than in onCreate, so getInputText can preset or read its
        // text both before and after the dialog is shown.
        mInputText.setSingleLine();
    }

    public EditText getInputText() {
        return mInputText;
    }

    public void addAcceptButton(String text) {
        // Only records the text. The button exists only if this was called before onCreate builds
        // the layout, and a null text leaves it out.
        mAcceptText = text;
    }

    public void addCancelButton(String text) {
        mCancelText = text;
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        mOnAcceptButtonClickListener = listener;
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener) {
        mOnCancelButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp converted to pixels, e.g. 32 px on a screen with density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title);
        root.addView(mInputText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (mCancelText != null) {
            // Width 0 with weight 1 makes the cancel and accept buttons split the row equally.
            // Cancel is added first, so it sits on the left.
            buttons.addView(button(mCancelText, mOnCancelButtonClickListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (mAcceptText != null) {
            buttons.addView(button(mAcceptText, mOnAcceptButtonClickListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        return button;
    }
}
