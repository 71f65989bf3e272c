// Stand-in for the material-design library's progress dialog: a spinning circle beside a title.
// The optional third argument is a colour resource for the title text.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

/**
 * Lays out a spinner and a title in code in onCreate. setTitle stores the text and also updates
 * the view once it exists, and a colour resource of 0 keeps the title's default colour.
 */
public class ProgressDialog extends android.app.Dialog {
    private CharSequence mTitle;
    private final int mColorRes;
    private TextView mTitleView;

    public ProgressDialog(Context context, String title) {
        this(context, title, 0);
    }

    public ProgressDialog(Context context, String title, int colorRes) {
        super(context);
        mTitle = title;
        mColorRes = colorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBarCircularIndeterminate(c));
        mTitleView = new TextView(c);
        mTitleView.setPadding(pad, 0, 0, 0);
        mTitleView.setText(mTitle);
        if (mColorRes != 0) {
            mTitleView.setTextColor(c.getResources().getColor(mColorRes));
        }
        root.addView(mTitleView);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }
}
