/*
 * Decides whether a GPS fix may be collected as a point. checkGpsLimit rejects an unpositioned
 * fix, then compares the fix's quality code with the configured solution type; nextCheck then
 * compares HDOP and the three RMS values with the configured limits. Each path ends in the one
 * static callback, either addPoint or cancelCollect. When dialogs are allowed, a failed check
 * shows a dialog, and confirming it still adds the point. The callback is shared static state, so
 * setCollectLimitCheckCallback must run before any check; with no callback set, results are
 * dropped.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.CollectPrecisionLimitHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.utils.DialogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 采点限制值检查帮助类
 */
public class CollectLimitCheckHelper {

    /**
     * Single receiver of every check result, shared by all callers and replaced by each
     * registration; while null, addPoint and cancelCollect requests are silently lost.
     */
    private static CollectLimitCheckCallback mCollectLimitCheckCallback;


    /**
     * 检查gps限制条件
     */
    public static void checkGpsLimit(final Context context, final GpsLocation gpsLocation, final boolean bShowDlg) {
        //无效坐标
        if (gpsLocation == null || !gpsLocation.isPositioned()) {
            // The toast appears only in interactive mode, but the cancel below is reported in both
            // modes so the caller never waits for a result.
            if (bShowDlg) {
                ToastHelper.showShortToast(R.string.app_device_not_position);
            }
            if (mCollectLimitCheckCallback != null) {
                mCollectLimitCheckCallback.cancelCollect();
            }
            return;
        }

        //解提醒
        boolean isCanCollect = isCanCollect(gpsLocation);
        // A passing quality goes on with ifisToPick false, which skips the pick-confirm branch,
        // and ifFromCheckDlg false, because the user has not confirmed anything yet.
        if (isCanCollect) {
            //检查数据限制值
            nextCheck(context, gpsLocation, false, false, bShowDlg);
        } else {
            // In interactive mode no cancel is sent here; the quality dialog's buttons report the
            // outcome later.
            if (bShowDlg) {
                //解状态不满足
                showGPSQualityNotSatisfyHint(context, gpsLocation);
            } else {
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.cancelCollect();
                }
            }
        }
    }

    /**
     * 是否能采集
     */
    private static boolean isCanCollect(GpsLocation gpsLocation) {
        // Starts false, so a configured solType outside 0 to 5 matches no case and refuses
        // collection.
        boolean rslt = false;
        boolean isOpenGpsQualityLimit = SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit();
        // With the quality limit switched off, every positioned fix passes.
        if (isOpenGpsQualityLimit) {
            //当前设置的解类型
            int solType = SystemSettingManager.getInstance().getSolType();
            //当前收到的解类型
            int quality = gpsLocation.Quality;
            // Each setting demands a stricter received quality code. For example, setting 1
            // accepts 2 but not 1. Setting 2 rejects 9 even though 9 > 1. Setting 3 accepts 5 but
            // rejects 6, 8 and 9. Settings 4 and 5 accept only the listed codes.
            switch (solType) {
                case 0:
                    rslt = quality > 0;
                    break;
                case 1:
                    rslt = quality > 1;
                    break;
                case 2:
                    if (quality > 1 && quality != 9) {
                        rslt = true;
                    }
                    break;
                case 3:
                    if (quality > 2 && quality != 6 && quality != 8 && quality != 9) {
                        rslt = true;
                    }
                    break;
                case 4:
                    rslt = quality == 4 || quality == 7 || quality == 126;
                    break;
                case 5:
                    rslt = quality == 7 || quality == 126;
                    break;
            }
        } else {
            rslt = true;
        }
        return rslt;
    }

    /**
     * 检查数据限制值
     */
    private static void nextCheck(final Context context,final GpsLocation mGpsLocation,boolean ifisToPick,boolean ifFromCheckDlg,boolean ifShowErrorDlg) {
        // With ifisToPick true and the confirm-data setting on, the fix goes to the pick dialog,
        // or is cancelled, instead of the limit checks.
        if (CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimitConfirmData() && ifisToPick) {
            if (ifShowErrorDlg) {
                showPickDilag(context,mGpsLocation);
            } else {
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.cancelCollect();
                }
            }
            return ;
        }

        // The stored value is a maximum and the comparison is strict. With a limit of 2.0, an HDop
        // of 2.0 passes and 2.1 fails. This check does not consult the precision-limit switch that
        // initTv reads.
        if (CollectPrecisionLimitHelper.getInstance().getHdopValue() < mGpsLocation.HDop) {
            if (ifShowErrorDlg) {
                showErrorDlg(context,mGpsLocation);
            } else {
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.cancelCollect();
                }
            }
            return ;
        }
        // RMS limits apply only when all three RMS values are positive; if any is zero or
        // negative, the point is added with only the HDOP check done.
        if (mGpsLocation.XRms > 0 && mGpsLocation.YRms > 0 && mGpsLocation.HRms > 0) {

            // One RMS value over its own limit fails the whole fix, with the same strict
            // comparison as HDOP.
            if ( CollectPrecisionLimitHelper.getInstance().getXrmsValue() < mGpsLocation.XRms
                    || CollectPrecisionLimitHelper.getInstance().getYrmsValue() < mGpsLocation.YRms
                    || CollectPrecisionLimitHelper.getInstance().getHrmsValue() < mGpsLocation.HRms) {
                if (ifShowErrorDlg) {
                    showErrorDlg(context,mGpsLocation);
                } else {
                    if (mCollectLimitCheckCallback != null) {
                        mCollectLimitCheckCallback.cancelCollect();
                    }
                }
                return;
            }

            // ifFromCheckDlg tells the receiver whether the user already accepted a quality
            // warning for this fix.
            if (mCollectLimitCheckCallback != null) {
                mCollectLimitCheckCallback.addPoint(ifFromCheckDlg, mGpsLocation);
            }
        } else {
            if (mCollectLimitCheckCallback != null) {
                mCollectLimitCheckCallback.addPoint(ifFromCheckDlg, mGpsLocation);
            }
        }

    }

    /**
     * OK adds the point with fromCheck false. Cancel only closes the dialog and sends no
     * cancelCollect.
     */
    private static void  showPickDilag(final Context context, final GpsLocation gpsLocation) {
        if (gpsLocation == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.fragment_collect_single_gps_info_title);

        // The details view is built in code; initTv fills it with the fix's fields.
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.color.white);
        initTv(context, textView, gpsLocation);
        builder.setView(textView);

        builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.addPoint(false, gpsLocation);
                }
            }
        });

        builder.setNegativeButton(R.string.msg_box_cancel, null);
        builder.show();
    }

    /**
     * B and L pass through Math.toDegrees, so they are held in radians. The other numbers use the
     * pattern "0.0###": 3 shows as "3.0", 12.5 as "12.5" and 1.234567 as "1.2346".
     */
    protected static void initTv(Context context, TextView textView, GpsLocation mLastGpsLocation) {
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_B, UnitsFormatHelper.getInstance().getLngLatFormat("" + Math.toDegrees(mLastGpsLocation.B))));
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_L, UnitsFormatHelper.getInstance().getLngLatFormat("" + Math.toDegrees(mLastGpsLocation.L))));
        // US symbols keep a dot as the decimal separator whatever the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        NumberFormat decimalFormat = new DecimalFormat("0.0###",symbols);
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_H, decimalFormat.format(mLastGpsLocation.H)));
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_x, decimalFormat.format(mLastGpsLocation.N)));
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_y, decimalFormat.format(mLastGpsLocation.E)));
        textView.append("\t\t\t" + context.getString(R.string.fragment_collect_single_gps_h, decimalFormat.format(mLastGpsLocation.Z)));
        textView.append("\t\t\t" + String.format(context.getString(R.string.fragment_collect_single_gps_solution), SolTypeHelper.getSolTypeName(context, mLastGpsLocation.Quality)));
        boolean ifOpenSettingLimit  =  CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimit() ;
        String labelStr = "\t\t\t" + context.getString(R.string.fragment_collect_single_gps_hdop);
        String tmpStr = String.format("%s%s\n", labelStr, decimalFormat.format(mLastGpsLocation.HDop));
        // The value is red only when the limit switch is on and the value exceeds its limit. The
        // span starts after the label, so the label stays black while the value and trailing
        // newline turn red.
        if (ifOpenSettingLimit && mLastGpsLocation.HDop > CollectPrecisionLimitHelper.getInstance().getHdopValue()) {
            SpannableString spanText = new SpannableString(tmpStr);
            spanText.setSpan(new ForegroundColorSpan(Color.RED), labelStr.length(), tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(spanText);
        } else {
            textView.append(tmpStr);
        }
        // Uses the same all-positive rule as nextCheck, so RMS lines are shown exactly when RMS
        // limits would be checked.
        if (mLastGpsLocation.XRms > 0 && mLastGpsLocation.YRms > 0 && mLastGpsLocation.HRms > 0) {
            labelStr = "\t\t\t" + context.getString(R.string.fragment_collect_single_gps_xrms);
            tmpStr = String.format("%s%s\n", labelStr, decimalFormat.format(mLastGpsLocation.XRms));
            if (ifOpenSettingLimit && mLastGpsLocation.XRms > CollectPrecisionLimitHelper.getInstance().getXrmsValue()) {
                SpannableString spanText = new SpannableString(tmpStr);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), labelStr.length(), tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spanText);
            } else {
                textView.append(tmpStr);
            }
            labelStr = "\t\t\t" + context.getString(R.string.fragment_collect_single_gps_yrms);
            tmpStr = String.format("%s%s\n", labelStr, decimalFormat.format(mLastGpsLocation.YRms));
            if (ifOpenSettingLimit && mLastGpsLocation.YRms > CollectPrecisionLimitHelper.getInstance().getYrmsValue()) {
                SpannableString spanText = new SpannableString(tmpStr);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), labelStr.length(), tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spanText);
            } else {
                textView.append(tmpStr);
            }
            labelStr = "\t\t\t" + context.getString(R.string.fragment_collect_single_gps_hrms);
            tmpStr = String.format("%s%s\n", labelStr, decimalFormat.format(mLastGpsLocation.HRms));
            if (ifOpenSettingLimit && mLastGpsLocation.HRms > CollectPrecisionLimitHelper.getInstance().getHrmsValue()) {
                SpannableString spanText = new SpannableString(tmpStr);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), labelStr.length(), tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spanText);
            } else {
                textView.append(tmpStr);
            }
        }
    }

    /**
     * Shown when a fix breaks a limit. Confirm overrides the limit and adds the point with
     * fromCheck true; cancel reports cancelCollect. Each button hides the dialog before calling
     * back.
     */
    private static void showErrorDlg(final Context context, final GpsLocation gpsLocation) {
        if (gpsLocation == null) {
            return;
        }
        DialogUtils.showHintDialog(context, context.getString(R.string.fragment_collect_single_gps_info_title), context.getString(R.string.fragment_collect_single_gps_msg), context.getString(R.string.msg_box_ok), context.getString(R.string.msg_box_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideHintDialog();
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.addPoint(true, gpsLocation);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideHintDialog();
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.cancelCollect();
                }
            }
        });
    }

    /**
     * 显示GPS质量不满足弹框
     */
    public static void showGPSQualityNotSatisfyHint(final Context context, final GpsLocation gpsLocation) {
        // Confirming overrides the failed quality check and runs the limit checks with
        // ifFromCheckDlg true and dialogs on, so a limit failure then opens a second dialog.
        DialogUtils.showHintDialog(context, context.getString(R.string.fragment_map_save_temp_data_prompt), context.getString(R.string.fragment_smooth_pick_gps_quality_not_satisfy_content), context.getString(R.string.msg_dialog_confirm), context.getString(R.string.msg_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideHintDialog();
                nextCheck(context, gpsLocation, false, true, true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports a cancel so the caller is not left waiting.
                if (mCollectLimitCheckCallback != null) {
                    mCollectLimitCheckCallback.cancelCollect();
                }
                DialogUtils.hideHintDialog();
            }
        });
    }

    /**
     * Keeps the callback statically until the next call replaces it; later results from any caller
     * go to the newest one.
     */
    public static void setCollectLimitCheckCallback(CollectLimitCheckCallback callback) {
        mCollectLimitCheckCallback = callback;
    }

    /**
     * 采集请求监听器
     */
    public interface CollectLimitCheckCallback {
        /**
         * fromCheck is true when the user confirmed a warning dialog for this fix, and false when
         * it passed the checks or came from the pick dialog.
         */
        void addPoint(boolean fromCheck, GpsLocation gpsLocation);

        void cancelCollect();
    }

}
