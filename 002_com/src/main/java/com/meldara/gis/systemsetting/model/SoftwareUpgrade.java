/*
 * Wraps the TMSelfUpdateManager self-update SDK in a lazily built singleton. The singleton checks
 * for a newer app version, keeps the result and drives the upgrade UI. getInstance builds it and
 * initializes the SDK with two listeners. The static check methods then ask the SDK to check, and
 * the update-info listener stores a SoftwareUpdateInfo that getUpdateInfo and startSaveUpdate
 * read. The isNeedNotify flag, set by whichever check method was called, decides whether a found
 * update also posts a system notification. Every static entry point does nothing until getInstance
 * has succeeded, and release destroys the SDK and drops the singleton.
 */
package com.meldara.gis.systemsetting.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.TMSelfUpdateManager;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.view.UpgradeDialog;
import com.meldara.log.LogUtil;

import java.text.DecimalFormat;

/**
 * 软件升级
 */
public class SoftwareUpgrade
{
    private static final String CHANNEL_ID = "1002682";

    private static final long APP_ID = 0L;

    private static final String TAG = "SoftwareUpgrade";

    /**
     * The msg.what value sent to checkHandler when a notifying check finds no new version.
     */
    private static final int TAG_LAST_VERSON = 100;

    /**
     * The singleton. It is null before getInstance succeeds, after SDK initialization fails and
     * after release.
     */
    private static SoftwareUpgrade instance = null;

    /**
     * 显示Notification的type
     */
    private int type = 1;

    /**
     * Context used to build notifications. The constructor sets it, and checkNeedUpdateNeedNotify
     * replaces it.
     */
    private Context mContext = null;

    /**
     * Passed unchanged to the SDK init call. Nothing in this class assigns it, so the SDK receives
     * null.
     */
    private Bundle bundle = null;

    private TMSelfUpdateManager mTMSelfUpdateManager = null;

    /**
     * Result of the latest update check. It is null until the SDK's first update-info callback,
     * and each later callback replaces it.
     */
    private SoftwareUpdateInfo mUpdateInfo = null;

    /**
     * Built by startSaveUpdate. The download listener updates it through mHandler and skips that
     * work while it is null.
     */
    private UpgradeDialog mUpdateDialog = null;

    /**
     * 主线程的handler
     */
    private Handler mHandler = null;

    /**
     * Created by a field initializer, so it binds to the looper of the thread that calls the
     * constructor. That thread must have a looper, or construction throws outside the
     * constructor's try block.
     */
    private Handler checkHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int msgTag = msg.what;

            switch (msgTag)
            {
                // 如果是最新软件
                case TAG_LAST_VERSON:
                    break;
            }
        }
    };

    /**
     * 是否发送Notification通知，true发送
     */
    private boolean isNeedNotify = false;

    /**
     * Posts the update notification. Tapping it or swiping it away sends a one-shot broadcast to
     * UpdateNotificationBroadcastReceiver, each with its own action and the type extra. The two
     * PendingIntents share request code 0 but differ in action, so the system keeps them apart.
     * Because type is also the notification id, a repeat call replaces the earlier notification
     * instead of adding a second one.
     */
    public void showNotification()
    {
        Intent notificationIntent = new Intent(mContext, UpdateNotificationBroadcastReceiver.class);
        notificationIntent.setAction("update_notification_clicked");
        notificationIntent.putExtra("type", type);
        PendingIntent contentIndetn = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Intent deleteIntent = new Intent(mContext, UpdateNotificationBroadcastReceiver.class);
        deleteIntent.setAction("update_notification_cancelled");
        deleteIntent.putExtra("type", type);
        PendingIntent deleteIndent = PendingIntent.getBroadcast(mContext, 0, deleteIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.img_update)
                .setContentTitle(mContext.getString(R.string.upgradeDialog_msg_has_new_version))
                .setContentText(mContext.getString(R.string.upgradeDialog_msg_download_click))
                .setContentIntent(contentIndetn)
                .setDeleteIntent(deleteIndent);

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        nm.notify(type, notification);
    }

    /**
     * 获取软件升级信息
     */
    public static SoftwareUpdateInfo getUpdateInfo()
    {
        // Returns null until getInstance has succeeded and a first check result has arrived.
        return instance != null ? instance.mUpdateInfo : null;
    }

    /**
     * 软件升级类
     */
    private SoftwareUpgrade(Context context)
    {
        // Kept for the singleton's lifetime. Later getInstance calls ignore the context they are
        // given.
        mContext = context;

        Looper looper = Looper.getMainLooper();

        // Main-thread handler. The download callbacks post through it so that the dialog is only
        // touched on the UI thread.
        mHandler = new Handler(looper);

        try
        {
            mTMSelfUpdateManager = TMSelfUpdateManager.getInstance();

            ITMSelfUpdateListener iTMSelfUpdateListener = new ITMSelfUpdateListener()
            {
                @Override
                public void onUpdateInfoReceived(TMSelfUpdateUpdateInfo updateInfo)
                {
                    // A fresh object is made for each callback. A result without an update
                    // therefore resets hasNewVersion to false instead of keeping an older true.
                    mUpdateInfo = new SoftwareUpdateInfo();

                    // Counts as an update only when the SDK reports status 0 and a positive APK
                    // size. Any other result leaves the default, empty info.
                    if (null != updateInfo && 0 == updateInfo.getStatus() && updateInfo.getNewApkSize() > 0)
                    {
                        String version = "";

                        String filename = updateInfo.getUpdateDownloadUrl();

                        if (filename != null && filename.length() > 0)
                        {
                            // The version is the second underscore-separated piece of the download
                            // URL, used only when there are at least three pieces. For example,
                            // x/a_1.2.3_b.apk splits into x/a, 1.2.3 and b.apk and yields 1.2.3,
                            // while x/a_b leaves the version empty.
                            String[] vs = filename.split("_");

                            if (vs.length > 2)
                                version = vs[1];
                        }

                        mUpdateInfo.hasNewVersion = true;
                        mUpdateInfo.newVersion = version;
                        mUpdateInfo.updateContent = updateInfo.getNewFeature();
                        mUpdateInfo.updateSize = getDataSize(updateInfo.getNewApkSize());
                    }

                    // Only a check started by checkNeedUpdateNeedNotify reaches the notification
                    // or the handler message. A plain checkNeedUpdate just stores the result.
                    if (isNeedNotify)
                    {
                        if (mUpdateInfo.hasNewVersion)
                            showNotification();
                        else
                            checkHandler.sendEmptyMessage(TAG_LAST_VERSON);
                    }
                }

                @Override
                public void onDownloadAppStateChanged(int state, int errorCode, String errorMsg)
                {

                }

                @Override
                public void onDownloadAppProgressChanged(long receiveDataLen, long totalDataLen)
                {

                }
            };

            YYBDownloadListener yybDownloadListener = new YYBDownloadListener()
            {
                @Override
                public void onDownloadYYBStateChanged(String packageName, final int state, int errorCode, String message)
                {
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // State 4 shows the success text and closes the dialog. State 5 closes
                            // it and shows a failure toast. State 1 starts the progress display
                            // with the waiting text. Any other state is ignored.
                            switch (state)
                            {
                                case 4:
                                    if (mUpdateDialog != null)
                                    {
                                        mUpdateDialog.setProgressText(R.string.upgradeDialog_msg_download_yyb_success);

                                        mUpdateDialog.dismiss();
                                    }

                                    break;
                                case 5:
                                    if (mUpdateDialog != null)
                                    {
                                        mUpdateDialog.dismiss();

                                        ToastHelper.showShortToast(R.string.upgradeDialog_msg_download_yyb_failed);
                                    }

                                    break;
                                case 1:
                                    if (mUpdateDialog != null)
                                    {
                                        mUpdateDialog.startProgress();

                                        mUpdateDialog.setProgressText(R.string.upgradeDialog_msg_waiting_install_yyb);
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onDownloadYYBProgressChanged(String packageName, final long receiveDataLen, final long totalDataLen)
                {
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mUpdateDialog != null)
                            {
                                // Computes the percentage with double division. For example, 512
                                // of 2048 bytes gives 25.0, which is cast to 25.
                                mUpdateDialog.setProgress((int) ((receiveDataLen * 100) / (double) totalDataLen));
                                mUpdateDialog.setProgressText(getDataSize(receiveDataLen) + " / " + getDataSize(totalDataLen));
                            }
                        }
                    });
                }

                @Override
                public void onCheckDownloadYYBState(String packageName, int state, long receiveDataLen, long totalDataLen)
                {
                }
            };

            // An exception from getting the manager, building the listeners or init lands in the
            // catch. The catch nulls the manager, so getInstance discards this object.
            mTMSelfUpdateManager.init(mContext, CHANNEL_ID, iTMSelfUpdateListener, yybDownloadListener, bundle);
        } catch (Exception e)
        {
            mTMSelfUpdateManager = null;

            LogUtil.d(TAG, "Init TMSelfUpdateSDK failed!");
        }
    }

    /**
     * Builds the singleton on first use. If SDK setup failed, it clears the field and returns
     * null, so callers must check for null. A later call then constructs and initializes again.
     */
    public static SoftwareUpgrade getInstance(Context context)
    {
        if (instance == null)
            instance = new SoftwareUpgrade(context);

        // 如果升级SDK初始化失败，无法再次重新初始化
        if (instance.mTMSelfUpdateManager == null)
            instance = null;

        return instance;
    }

    /**
     * 软件升级对象销毁
     */
    public static void release()
    {
        // Destroys the SDK and drops the singleton, so the next getInstance builds and initializes
        // a new one.
        if (instance != null && instance.mTMSelfUpdateManager != null)
        {
            instance.mTMSelfUpdateManager.destroy();
            instance = null;
        }
    }

    /**
     * 软件升级判断
     */
    public static void checkNeedUpdate()
    {
        if (instance != null && instance.mTMSelfUpdateManager != null)
        {
            // Clearing the flag makes the listener only store the result, with no notification and
            // no handler message.
            instance.isNeedNotify = false;

            try
            {
                instance.mTMSelfUpdateManager.checkSelfUpdate();
            } catch (Exception e)
            {
                LogUtil.addError(e, TAG, "checkNeedUpdate");
            }
        }
    }

    /**
     * 判断是否需要更新
     */
    public static void checkNeedUpdateNeedNotify(Context context)
    {
        if (instance != null && instance.mTMSelfUpdateManager != null)
        {
            // showNotification uses this context when the result arrives.
            instance.mContext = context;

            instance.isNeedNotify = true;

            instance.mTMSelfUpdateManager.checkSelfUpdate();
        }
    }

    /**
     * 检查是否需要更新并更新
     */
    public static void startSaveUpdate(final Context context)
    {
        // Runs only after a finished check has stored a result. Every check result sets
        // mUpdateInfo, so this also runs when hasNewVersion is false.
        if (instance != null && instance.mTMSelfUpdateManager != null && instance.mUpdateInfo != null)
        {
            //创建对话框
            instance.mUpdateDialog = new UpgradeDialog(context);

            instance.mUpdateDialog.setVersion(instance.mUpdateInfo.newVersion);
            instance.mUpdateDialog.setUpdateContent(instance.mUpdateInfo.updateContent);
            instance.mUpdateDialog.setUpdateSize(instance.mUpdateInfo.updateSize);

            instance.mUpdateDialog.setNoUpdateButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    instance.mUpdateDialog.dismiss();
                }
            });

            instance.mUpdateDialog.setUpdateButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 更新
                    try
                    {
                        // An install state of 1 opens a hint dialog. Its accept button calls
                        // startPreDownloadYYB, and the progress of that download reaches the
                        // upgrade dialog through the download listener. Any other state starts the
                        // self-update directly and closes the upgrade dialog.
                        int iState = instance.mTMSelfUpdateManager.checkYYBInstallState();

                        if (iState == 1)
                        {
                            Dialog dialog = new Dialog(context, context.getString(R.string.msg_dialog_hint),
                                    context.getString(R.string.upgradeDialog_msg_no_yyb));

                            dialog.addCancelButton(context.getString(R.string.msg_dialog_cancel));

                            dialog.setOnAcceptButtonClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    instance.mTMSelfUpdateManager.startPreDownloadYYB(true);
                                }
                            });

                            dialog.setOnCancelButtonClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                }
                            });

                            dialog.show();

                            dialog.getButtonAccept().setText(context.getString(R.string.msg_dialog_confirm));

                        } else
                        {
                            instance.mTMSelfUpdateManager.startSelfUpdate(false);

                            instance.mUpdateDialog.dismiss();
                        }
                    } catch (Exception e)
                    {
                        LogUtil.addError(e, "SoftwareUpgrade.class", "startSaveUpdate");
                    }
                }
            });
        }
    }

    /**
     * 在生命周期中，自定义UI更新一般需要在resume中调用
     */
    public static void onResume()
    {
        if (instance != null)
            if (instance != null && instance.mTMSelfUpdateManager != null)
            {
                try
                {
                    // Forwards the activity resume to the SDK. Any Throwable is printed rather
                    // than rethrown, so the caller's resume step cannot fail here.
                    instance.mTMSelfUpdateManager.onActivityResume();
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Formats a byte count. Below 1024 KiB it returns whole kilobytes, truncated: 500000 gives
     * 488k and 1023 gives 0k. Above that it returns megabytes with one decimal after adding 0.05:
     * 5000000 bytes is 4.768 + 0.05 = 4.818, which prints as 4.8M.
     */
    private String getDataSize(long size)
    {
        long units = 1024;

        long k = size / units;

        if (k < units)
        {
            return k + "k";
        } else
        {
            double v = (size / 1024.0 / 1024.0) + 0.05;

            DecimalFormat df = new DecimalFormat(".0");

            return df.format(v) + "M";
        }
    }

    /**
     * The result of one update check, where the defaults mean no update. As a non-static inner
     * class, each instance is tied to a SoftwareUpgrade object.
     */
    public class SoftwareUpdateInfo
    {
        /**
         * 是否存在新版本
         */
        public boolean hasNewVersion = false;

        /**
         * 新版本
         */
        public String newVersion = "";

        /**
         * 更新内容
         */
        public String updateContent = "";

        /**
         * 更新大小
         */
        public String updateSize = "";
    }
}
