/*
 * Single-point GPS collection that checks the current fix before storing it through
 * BdLayerManager. start marks the operator type as collecting, shows the GPS view and takes one
 * location snapshot. With no positioned fix it only shows a toast. If isCanCollect rejects the
 * fix, a quality hint is shown and its click resumes at nextCheck; otherwise nextCheck runs at
 * once. nextCheck picks a details confirmation dialog, a precision warning dialog or direct
 * storage, and every accepting path ends in addLocation with that same snapshot.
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
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectGpsPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectGpsView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.systemsetting.presenter.CollectPrecisionLimitHelper;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.utils.DialogUtils;

public class PluginCollectGpsBd extends BasePluginPresenter implements IPluginCollectGpsPresenter {
    /**
     * Cast in the constructor; used to show the GPS panel and to trigger the save click after a
     * point is stored.
     */
    private IPluginCollectGpsView mCollectGpsView;

    public PluginCollectGpsBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mCollectGpsView = (IPluginCollectGpsView) mPluginView;
    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        //显示GPS
        mCollectGpsView.showGPS();

        // Read once and captured by the listeners below, so a dialog confirmed later stores this
        // fix, not a newer one.
        final GpsLocation gpsLocation = GpsManager.getInstance().getCurrentLocation();
        if (gpsLocation == null || !gpsLocation.isPositioned()) {
            ToastHelper.showShortToast(R.string.collect_tip_no_location);
        } else if (!isCanCollect(gpsLocation)) {
            showGPSQualityNotSatisfyHint(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextCheck(gpsLocation);
                }
            });
        } else {
            nextCheck(gpsLocation);
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin childPlugin) {

    }

    private void addLocation(GpsLocation gpsLocation) {
        if (gpsLocation != null) {
            final GeoType type = mDecoratorPresenter.getData().getEditLayerGeoType();
            CoordinatePoint point = CoordinatePoint.convert(gpsLocation);
            point.recordType = PickMode.Single.getByte();
            point.layerName = mDecoratorPresenter.getData().getEditLayerName();
            // A false return shows a failure toast. On success, a point layer with single
            // collection enabled also fires the view's save click.
            boolean ret = BdLayerManager.getInstance().addPoint(point, type);
            if (!ret) {
                ToastHelper.showShortToast(mContext.getString(R.string.collect_tip_collect_failed));
            } else if (type == GeoType.Type_Point &&
                    SystemSettingManager.getInstance().isSingleCollectOpen()) {
                mCollectGpsView.performClickSave();
            }
        }
    }

    /**
     * Precision warning dialog: OK hides the hint dialog and stores the fix, while cancel only
     * hides it, so nothing is collected.
     */
    private void showDialog(final GpsLocation gpsLocation) {
        if (gpsLocation != null) {
            DialogUtils.showHintDialog(mContext, mContext.getString(R.string.fragment_collect_single_gps_info_title),
                    mContext.getString(R.string.fragment_collect_single_gps_msg),
                    mContext.getString(R.string.msg_box_ok), mContext.getString(R.string.msg_box_cancel),
                    new View.OnClickListener() {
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
     * Confirmation dialog whose body is a white TextView that initTv fills with the fix details.
     * Only the positive button stores the point; the null negative listener just lets the button
     * close the dialog.
     */
    private void showPickDilag(final GpsLocation gpsLocation) {
        if (gpsLocation == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.fragment_collect_single_gps_info_title);
        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.color.white);
        initTv(tv, gpsLocation);
        builder.setView(tv);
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

    private void nextCheck(GpsLocation gpsLocation) {
        // The confirm-data setting comes first: when it is on, the details dialog is shown and the
        // precision limits below are never checked.
        if (CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimitConfirmData()) {//弹窗确认数据
            showPickDilag(gpsLocation);
        } else {
            if (!CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimit()) {//不开启采集限制直接采集
                addLocation(gpsLocation);
                return;
            }
            //开启了采集限制
            if (CollectPrecisionLimitHelper.getInstance().getHdopValue() < gpsLocation.HDop) {
                showDialog(gpsLocation);
            } else if (gpsLocation.XRms > 0 && gpsLocation.YRms > 0 && gpsLocation.HRms > 0) {
                if (CollectPrecisionLimitHelper.getInstance().getXrmsValue() < gpsLocation.XRms ||
                        CollectPrecisionLimitHelper.getInstance().getYrmsValue() < gpsLocation.YRms ||
                        CollectPrecisionLimitHelper.getInstance().getHrmsValue() < gpsLocation.HRms) {
                    showDialog(gpsLocation);
                } else {
                    addLocation(gpsLocation);
                }
            } else {
                addLocation(gpsLocation);
            }
        }
    }

}
