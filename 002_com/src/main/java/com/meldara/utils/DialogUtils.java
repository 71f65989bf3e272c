/*
 * Shows the app's dialogs. Hint dialogs use the material Dialog widget, and the most recent one is
 * kept in one static field so that hideHintDialog can close it. Progress dialogs can be made
 * cancelable only after a delay, using one static Timer that every call shares. Warning, toast and
 * single-choice dialogs are built with AlertDialog.Builder, and all warning and toast variants go
 * through one private builder method. In every hint overload the button captions are set only
 * after show().
 */
package com.meldara.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MSG 消息提示对话框及进度对话框.
 */
public class DialogUtils {

    /**
     * Holds the last hint dialog shown. Each showHintDialog overload overwrites it without
     * dismissing the previous dialog, so hideHintDialog can only reach the newest one.
     */
    private static Dialog mHintDialog;
    /**
     * Shared by every call of the delayed showProgressDialog. A new delay is scheduled only while
     * this is null, and it is cleared when such a dialog is cancelled or its delay has passed.
     */
    private static Timer progressDlgCancelDelayTimer = null;

    /**
     * 启动消息提示对话框.
     *
     * @param context    context
     * @param title      标题
     * @param content    提示消息
     * @param ok_content ok按钮显示内容
     */
    public static void showHintDialog(Context context, String title,
                                      String content, String ok_content) {
        // The local final copy lets the click listener dismiss exactly this dialog, even if a
        // later call has replaced mHintDialog by then.
        final Dialog dialog = new Dialog(context, title, content);
        mHintDialog = dialog;
        mHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog, and clears the static reference only if it still points
                // here.
                dialog.dismiss();
                // Without the identity check, clicking an older dialog would null the field while
                // a newer dialog is still open, and hideHintDialog could no longer close the newer
                // one.
                if (mHintDialog == dialog) {
                    mHintDialog = null;
                }
            }
        });
        mHintDialog.show();
        mHintDialog.getButtonAccept().setText(ok_content);
    }

    /**
     * 启动消息提示对话框.
     *
     * @param context    context
     * @param title      标题
     * @param content    提示消息
     * @param ok_content ok按钮显示内容
     * @param listener   ok按钮监听
     */
    public static void showHintDialog(Context context, String title,
                                      String content, String ok_content, View.OnClickListener listener) {
        // The caller's listener is handed straight to the widget. Nothing in this overload clears
        // mHintDialog on click, so it stays set until hideHintDialog runs or another hint dialog
        // replaces it.
        mHintDialog = new Dialog(context, title, content);
        mHintDialog.setOnAcceptButtonClickListener(listener);
        mHintDialog.show();
        mHintDialog.getButtonAccept().setText(ok_content);
    }

    /**
     * 启动消息提示对话框.
     *
     * @param context         context
     * @param title           标题
     * @param content         提示消息
     * @param ok_content      ok按钮显示内容
     * @param cancel_content  取消按钮显示内容
     */
    public static void showHintDialog(Context context, String title,
                                      String content, String ok_content, String cancel_content) {
        // Both buttons call hideHintDialog. That method closes whatever mHintDialog holds at click
        // time and nulls the field.
        mHintDialog = new Dialog(context, title, content);
        mHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideHintDialog();
            }
        });
        // The cancel button is added before its listener and caption are set. Its caption is set
        // again after show(), as the accept caption is.
        mHintDialog.addCancelButton(cancel_content);
        mHintDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideHintDialog();
            }
        });
        mHintDialog.show();
        mHintDialog.getButtonAccept().setText(ok_content);
        mHintDialog.getButtonCancel().setText(cancel_content);
    }

    /**
     * 启动消息提示对话框.
     *
     * @param context           context
     * @param title             标题
     * @param content           提示消息
     * @param ok_content        ok按钮显示内容
     * @param cancel_content    取消按钮显示内容
     * @param ok_listener       ok按钮监听
     * @param cancel_listener   取消按钮监听
     */
    public static void showHintDialog(Context context, String title,
                                      String content, String ok_content, String cancel_content, View.OnClickListener ok_listener,
                                      View.OnClickListener cancel_listener) {
        // Both listeners come from the caller. The dialog stays referenced in mHintDialog until
        // hideHintDialog runs or another hint dialog replaces it.
        mHintDialog = new Dialog(context, title, content);
        mHintDialog.setOnAcceptButtonClickListener(ok_listener);
        mHintDialog.addCancelButton(cancel_content);
        mHintDialog.setOnCancelButtonClickListener(cancel_listener);
        mHintDialog.show();
        mHintDialog.getButtonAccept().setText(ok_content);
        mHintDialog.getButtonCancel().setText(cancel_content);
    }

    /**
     * 隐藏消息提示对话框.
     */
    public static void hideHintDialog() {
        // The null check means repeated calls do nothing harmful. The field is cleared in either
        // case.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
        }
        mHintDialog = null;
    }

    /**
     * 启动进度提示对话框.
     *
     * @param context context
     * @param title   标题
     * @param msg     提示消息
     */
    public static ProgressDialog showProgressDialog(Context context,
                                                    String title, String msg) {
        // Passes -1 as the delay, so no timer is scheduled. The dialog was created non-cancelable,
        // so it stays that way and the back key cannot close it.
        return showProgressDialog(context, title, msg, -1, null);
    }

    /**
     * 启动进度提示对话框.
     *
     * @param context  context
     * @param title    标题
     * @param msg      提示消息
     * @param delay_ms 多少毫秒后才能取消进度条, 小于0则不可取消
     * @param listener OnCancelListener
     */
    public static ProgressDialog showProgressDialog(Context context,
                                                    String title, String msg, int delay_ms,
                                                    final DialogInterface.OnCancelListener listener) {
        // The arguments are indeterminate = false and cancelable = false. The dialog starts
        // non-cancelable, and only the timer below can later make it cancelable.
        final ProgressDialog finalProgressDialog = ProgressDialog.show(
                context,
                title,
                msg,
                false,
                false,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Stops whatever timer the shared field holds and clears the field, so the
                        // next delayed dialog is allowed to schedule its own.
                        if (progressDlgCancelDelayTimer != null) {
                            progressDlgCancelDelayTimer.cancel();
                            progressDlgCancelDelayTimer = null;
                        }
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }
                });
        finalProgressDialog.setCanceledOnTouchOutside(false);
        // A timer is scheduled only when delay_ms is 0 or more and no other timer is pending. For
        // example, with delay_ms = 3000 and the field null, the dialog becomes cancelable after
        // about 3 s. If a timer is already pending, this dialog gets no timer and stays
        // non-cancelable.
        if (delay_ms >= 0 && progressDlgCancelDelayTimer == null) {
            final Timer timer = new Timer();
            progressDlgCancelDelayTimer = timer;
            progressDlgCancelDelayTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs once, on the Timer's own background thread rather than the UI thread.
                    finalProgressDialog.setCancelable(true);
                    // Cancelling the timer after its single task ends its thread. The identity
                    // check below clears the field only if no other timer has taken its place.
                    timer.cancel();
                    if (progressDlgCancelDelayTimer == timer) {
                        progressDlgCancelDelayTimer = null;
                    }
                }
            }, delay_ms);
        }
        return finalProgressDialog;
    }

    /**
     * 启动进度提示对话框.
     *
     * @param context  context
     * @param title    标题
     * @param msg      提示消息
     * @param listener OnCancelListener
     */
    public static ProgressDialog showProgressDialog(Context context,
                                                    String title, String msg,
                                                    DialogInterface.OnCancelListener listener) {
        // Unlike the delayed variant, this dialog is cancelable at once (cancelable = true) and
        // uses no timer. Touches outside it still do not cancel it.
        ProgressDialog progressDialog = ProgressDialog.show(context, title,
                msg, false, true, listener);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * 启动水平进度提示对话框.
     *
     * @param context      context
     * @param title        标题
     * @param msg          提示消息
     * @param listener     OnCancelListener
     * @param maxProgress  进度最大值
     */
    public static ProgressDialog showHorizontalProgressDialog(Context context,
                                                              String title, String msg,
                                                              DialogInterface.OnCancelListener listener,
                                                              int maxProgress) {
        // Built field by field and shown last, so the horizontal style, maximum and starting
        // progress are all set before the dialog appears.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        // 水平方向展示
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The button calls cancel() rather than dismiss(), so the OnCancelListener set below also
        // runs when the user presses it.
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The back key and the negative button cancel the dialog. Touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        // 设置进度最大值
        dialog.setMax(maxProgress);
        // 进度从0开始
        dialog.setProgress(0);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }

    /**
     * 显示单选对话框.
     *
     * @param context     context
     * @param title       标题
     * @param items       单选列表项
     * @param checkedItem 选中项
     * @param listener    OnClickListener
     * @return 对话框
     */
    public static AlertDialog showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                                     DialogInterface.OnClickListener listener) {
        // The listener receives the index of the tapped item. A checkedItem of -1 preselects
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, listener);
        // builder.show() both creates and shows the dialog. The dialog is returned so the caller
        // can dismiss it.
        return builder.show();
    }

    /**
     * 显示提示框,有取消按钮.
     */
    public static AlertDialog showWarnDialog(Context context,
                                             @StringRes int message, DialogInterface.OnClickListener confirmListener) {
        // The cancel listener passed on is null, so showDialog adds its own Cancel button that
        // only dismisses the dialog.
        return showDialog(context, context.getString(R.string.msg_dialog_hint), R.drawable.ic_msg_warning,
                context.getString(message), true, null, confirmListener);
    }

    /**
     * 显示提示框,有取消按钮.
     */
    public static AlertDialog showWarnDialog(Context context,
                                             @NonNull String message, DialogInterface.OnClickListener cancelListener,
                                             DialogInterface.OnClickListener confirmListener) {
        return showDialog(context, context.getString(R.string.msg_dialog_hint), R.drawable.ic_msg_warning,
                message, true, cancelListener, confirmListener);
    }

    /**
     * 显示提示框,无取消按钮.
     */
    public static AlertDialog showToastDialog(Context context,
                                              @StringRes int message, DialogInterface.OnClickListener confirmListener) {
        // Resolves the string resource, then delegates to the String overload.
        return showToastDialog(context, context.getString(message), confirmListener);
    }

    /**
     * 显示提示框,无取消按钮.
     */
    public static AlertDialog showToastDialog(Context context,
                                              @NonNull String message, DialogInterface.OnClickListener confirmListener) {
        // showCancelButton is false. If confirmListener is also null, the dialog has no buttons at
        // all.
        return showDialog(context, context.getString(R.string.msg_dialog_hint), R.drawable.ic_msg_warning,
                message, false, null, confirmListener);
    }

    /**
     * 显示提示框,有取消按钮.
     */
    public static AlertDialog showToastDialog(Context context,
                                              @NonNull String message, DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener confirmListener) {
        // Same call as the String showWarnDialog overload: a cancel button, with the given
        // listeners.
        return showDialog(context, context.getString(R.string.msg_dialog_hint), R.drawable.ic_msg_warning,
                message, true, cancelListener, confirmListener);
    }

    /**
     * 显示提示框.
     */
    private static AlertDialog showDialog(Context context,
                                          @NonNull String title, @DrawableRes int icon,
                                          @NonNull String message, boolean showCancelButton,
                                          DialogInterface.OnClickListener cancelListener,
                                          DialogInterface.OnClickListener confirmListener) {
		// The title and icon are fixed by the public callers. The negative button is added only
		// when showCancelButton is true, and the positive button only when confirmListener is
		// non-null.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(icon);
		builder.setMessage(message);
		if (showCancelButton) {
			// With no cancel listener, a default one is supplied that just dismisses, so the
			// Cancel button always closes the dialog.
			if (cancelListener == null) {
				builder.setNegativeButton(R.string.msg_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			} else {
				builder.setNegativeButton(R.string.msg_dialog_cancel, cancelListener);
			}
		}
		if (confirmListener != null)
		{
			builder.setPositiveButton(R.string.msg_dialog_confirm, confirmListener);
		}
		// The dialog is created and shown here, then returned so the caller can dismiss it later.
		AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
	}
}
