// Stand-in for the material-design library's message dialog: a title, a message, an accept button
// and an optional cancel button. Each button runs its listener and then closes the dialog.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;

/**
 * Builds its layout in code in onCreate, so the title, message and cancel text must be set before
 * the dialog is first shown, and both button getters return null until then. The cancel button
 * appears only after addCancelButton has given it a text. The accept button always appears and is
 * labelled with the platform OK string while mAcceptText is null. Each button dismisses the dialog
 * first and then calls its listener, which is read at click time.
 */
public class Dialog extends android.app.Dialog {
    private final String mTitle;
    private final String mMessage;
    private String mCancelText;
    private String mAcceptText;
    private View.OnClickListener mOnAccept;
    private View.OnClickListener mOnCancel;
    private ButtonFlat mButtonAccept;
    private ButtonFlat mButtonCancel;

    public Dialog(Context context, String title, String message) {
        super(context);
        mTitle = title;
        mMessage = message;
    }

    public void addCancelButton(String text) {
        mCancelText = text;
    }

    public void addCancelButton(String text, View.OnClickListener onCancel) {
        mCancelText = text;
        mOnCancel = onCancel;
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener onAccept) {
        mOnAccept = onAccept;
    }

    public void setOnCancelButtonClickListener(View.OnClickListener onCancel) {
        mOnCancel = onCancel;
    }

    public ButtonFlat getButtonAccept() {
        return mButtonAccept;
    }

    public ButtonFlat getButtonCancel() {
        return mButtonCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (mTitle != null) {
            TextView title = new TextView(c);
            title.setText(mTitle);
            title.setTextSize(20);
            root.addView(title);
        }
        if (mMessage != null) {
            TextView message = new TextView(c);
            message.setText(mMessage);
            message.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(android.view.Gravity.END);
        if (mCancelText != null) {
            mButtonCancel = new ButtonFlat(c);
            mButtonCancel.setText(mCancelText);
            mButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnCancel != null) {
                        mOnCancel.onClick(v);
                    }
                }
            });
            buttons.addView(mButtonCancel);
        }
        mButtonAccept = new ButtonFlat(c);
        mButtonAccept.setText(mAcceptText != null ? mAcceptText : c.getString(android.R.string.ok));
        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnAccept != null) {
                    mOnAccept.onClick(v);
                }
            }
        });
        buttons.addView(mButtonAccept);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
