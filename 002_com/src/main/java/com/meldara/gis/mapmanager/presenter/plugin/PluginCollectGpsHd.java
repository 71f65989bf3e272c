/*
 * Collects a single GPS point on the Hd map. start() marks the shared operator type as Collect,
 * shows the GPS view, selects the edit layer and reads the current fix from GpsManager. A
 * positioned fix may pass through a quality hint. It then reaches nextCheck, which either asks for
 * confirmation, tests the fix against the configured HDOP and RMS limits, or adds it directly.
 * Every path that collects ends in addLocation, and a dialog path gets there only through its OK
 * button.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectGpsPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectGpsView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.systemsetting.presenter.CollectPrecisionLimitHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.DialogUtils;

/**
 * 核斗版本GSP点采集插件Presenter
 */

public class PluginCollectGpsHd extends BasePluginPresenter implements IPluginCollectGpsPresenter {
    private static final String TAG = "PluginCollectGpsHd";
    private IPluginCollectGpsView mCollectGpsView;

    public PluginCollectGpsHd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        // Throws ClassCastException here if the supplied view does not implement
        // IPluginCollectGpsView.
        mCollectGpsView = (IPluginCollectGpsView) mPluginView;
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        mCollectGpsView.showGPS();
        // setCurEditLayer must run before any point is added, because addLocation reads the edit
        // layer name and geometry type.
        setCurEditLayer();
        final GpsLocation gpsLocation = GpsManager.getInstance().getCurrentLocation();
        if (gpsLocation != null && gpsLocation.isPositioned()) {
            // When isCanCollect rejects the fix, the listener given to the hint still continues
            // into nextCheck, so the user can go on past it.
            if (!isCanCollect(gpsLocation)) {
                showGPSQualityNotSatisfyHint(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextCheck(gpsLocation);
                    }
                });
            } else {
                nextCheck(gpsLocation);
            }

        } else {
            // A missing fix, or one that is not positioned, only shows a toast.
            ToastHelper.showShortToast(R.string.collect_tip_no_location);
        }
    }

    /**
     * 精度限制条件判断方法
     * @param gpsLocation 定位对象
     */
    private void nextCheck(final GpsLocation gpsLocation) {
        // Confirm-data mode wins: the indices dialog is shown and every limit check below is
        // skipped.
        if (CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimitConfirmData()) {
            showPickDilag(gpsLocation);
        } else {
            // With limits off the fix is added unchecked. Otherwise HDOP is tested first: a limit
            // of 2.0 and a fix HDop of 3.5 give 2.0 < 3.5, so the dialog opens, while equal values
            // pass.
            if (!CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimit()) {
                addLocation(gpsLocation);
            } else if (CollectPrecisionLimitHelper.getInstance().getHdopValue() < gpsLocation
                    .HDop) {
                showErrorDlg(gpsLocation);
            } else if (!(gpsLocation.XRms > 0.0 && gpsLocation.YRms > 0.0 && gpsLocation.HRms >
                    0.0)) {
                // Reached when any of XRms, YRms or HRms is zero or negative. The RMS limits are
                // then not applied, so XRms 0.0 adds the fix even if YRms is large.
                addLocation(gpsLocation);
            } else if (CollectPrecisionLimitHelper.getInstance().getXrmsValue() < gpsLocation
                    .XRms ||
                    CollectPrecisionLimitHelper.getInstance().getYrmsValue() < gpsLocation
                            .YRms ||
                    CollectPrecisionLimitHelper.getInstance().getHrmsValue() < gpsLocation
                            .HRms) {
                // One RMS value over its limit is enough: an Xrms limit of 0.5 with XRms 0.8 fails
                // even when Y and H are within range.
                showErrorDlg(gpsLocation);
            } else {
                addLocation(gpsLocation);
            }
        }
    }

    @Override
    public void stop() {

    }

    private void addLocation(final GpsLocation location) {
        if (location != null) {
            CoordinatePoint gpsLocation = CoordinatePoint.convert(location);
            gpsLocation.recordType = PickMode.Single.getByte();
            gpsLocation.layerName = mDecoratorPresenter.getData().getEditLayerName();
            // A false result from addPoint is reported by toast. On success, a point layer with
            // single-collect on saves at once through the view's save button, while other geometry
            // types keep collecting.
            if(CollectHelper.getInstance().addPoint(gpsLocation, mDecoratorPresenter.getData().getEditLayerGeoType())){
                //单次采集并且当前为点采集，则直接保存
                if(mDecoratorPresenter.getData().getEditLayerGeoType() == GeoType.Type_Point &&
                        SystemSettingManager.getInstance().isSingleCollectOpen()){
                    mCollectGpsView.performClickSave();
                }
            } else {
                ToastHelper.showShortToast(mContext.getString(R.string.collect_tip_collect_failed));
            }
        }
    }

    /**
     * 精度超限时确认是否仍然采集的弹窗
     *
     * @param gpsLocation
     */
    private void showErrorDlg(final GpsLocation gpsLocation) {
        // OK closes the hint and adds the fix despite the exceeded limit; Cancel only closes it.
        if (gpsLocation != null) {
            DialogUtils.showHintDialog(mContext, mContext.getString(R.string
                    .fragment_collect_single_gps_info_title), mContext.getString(R.string
                    .fragment_collect_single_gps_msg), mContext.getString(R.string.msg_box_ok),
                    mContext.getString(R.string.msg_box_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hideHintDialog();
                            addLocation(gpsLocation);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hideHintDialog();
                        }
                    });
        }
    }

    /**
     * 是否采集点的精度指标弹窗
     *
     * @param gpsLocation
     */
    private void showPickDilag(final GpsLocation gpsLocation) {
        if (gpsLocation != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.fragment_collect_single_gps_info_title);
            TextView textView = new TextView(mContext);
            textView.setBackgroundResource(R.color.white);
            initTv(textView, gpsLocation);

            builder.setView(textView);
            // Only the positive button adds the point. The negative button has no listener, so
            // AlertDialog just dismisses and the fix is not stored.
            builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    addLocation(gpsLocation);
                }
            });

            builder.setNegativeButton(R.string.msg_box_cancel, null);
            builder.show();
        }

    }
}
