/*
 * Shows a non-cancelable software-update prompt built from dialog_notify_update. The constructor
 * already shows it. Callers then fill in the version, release notes and download size and attach
 * the update and skip listeners. startProgress swaps the buttons for a progress area whose bar
 * runs from 0 to 100, which setProgress and setProgressText then update, and dismiss closes the
 * dialog. Every setter null-checks its view, so if inflation returned null, the calls do nothing.
 */
package com.meldara.gis.systemsetting.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.gis.systemsetting.R;

public class UpgradeDialog {

    private AlertDialog mDialog;

    private TextView mTvVersion;
    private TextView mTvUpdateContent;

    private LinearLayout mllUpdateButton;
    private Button mBtnNotUpdate;
    private Button mBtnUpdate;

    private LinearLayout mLayoutUpdateProgress;
    private TextView mTvUpdateProgress;
    private ProgressBar mProgressBar;

    private Context mContext;

    public UpgradeDialog(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notify_update, null);
        if (view != null) {
            mTvVersion = view.findViewById(R.id.tv_version);
            mTvUpdateContent = view.findViewById(R.id.tv_update_content);

            mllUpdateButton = view.findViewById(R.id.layout_update_button);
            mBtnNotUpdate = view.findViewById(R.id.btn_not_update);
            mBtnUpdate = view.findViewById(R.id.btn_update);

            mLayoutUpdateProgress = view.findViewById(R.id.layout_update_progress);
            mProgressBar = view.findViewById(R.id.progressBar);
            mTvUpdateProgress = view.findViewById(R.id.tv_update_progress);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(view);
            mDialog = builder.create();
            mDialog.setCancelable(false);
            // The window is typed as a system alert, so it is not attached to an activity's window
            // token.
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mDialog.show();
            // A maximum of 100 makes setProgress take a percentage; for example, 45 fills the bar
            // to 45%.
            mProgressBar.setMax(100);
        }
    }

    /**
     * 设置待更新版本
     * <p>
     * tv_version
     *
     * @param version 版本
     */
    public void setVersion(String version) {
        if (mTvVersion != null) {
            mTvVersion.setText(version);
        }
    }

    /**
     * 更新内容
     *
     * @param content 内容
     */
    public void setUpdateContent(String content) {
        if (mTvUpdateContent != null) {
            mTvUpdateContent.setText(content);
        }
    }

    public void setUpdateSize(String size) {
        if (mBtnUpdate != null) {
            // The update-now resource takes the size as its format argument; for example, a size
            // of 12.5 MB is inserted into the button label.
            mBtnUpdate.setText(mContext.getString(R.string.activity_about_update_software_update_now, size));
        }
    }

    public void setUpdateButtonOnClickListener(View.OnClickListener listener) {
        if (mBtnUpdate != null) {
            mBtnUpdate.setOnClickListener(listener);
        }
    }

    public void setNoUpdateButtonOnClickListener(View.OnClickListener listener) {
        if (mBtnNotUpdate != null) {
            mBtnNotUpdate.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        // Guarded so that a second call, or a call when the dialog is no longer showing, does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setProgress(int value) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(value);
        }
    }

    public void setProgressText(@StringRes int message) {
        if (mTvUpdateProgress != null) {
            mTvUpdateProgress.setText(message);
        }
    }

    public void setProgressText(String message) {
        if (mTvUpdateProgress != null) {
            mTvUpdateProgress.setText(message);
        }
    }

    /**
     * Switches the dialog to download mode: the progress area becomes visible with the bar reset
     * to 0, and the update and skip buttons are hidden.
     */
    public void startProgress() {
        if (mLayoutUpdateProgress != null) {
            mLayoutUpdateProgress.setVisibility(View.VISIBLE);
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mllUpdateButton != null) {
            mllUpdateButton.setVisibility(View.GONE);
        }
    }
}
