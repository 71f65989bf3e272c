/*
 * Shortcut that records Dtl points into a .dtl file under the project directory. It either starts
 * automatic collection or adds the current GPS location once. start creates DtlManager on first
 * use, or, if an automatic run is active, offers to end it instead. With a positioned fix it
 * registers the state listener once, binds the service when not enabled, and picks auto or single
 * collection from the SystemSettingManager setting. The view's background flag follows whether
 * auto collection is running.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.view.View;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.PlayCollectSoundHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutDtlPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutDtlView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.DtlManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.DialogUtils;

import java.io.File;
import java.io.IOException;

/**
 * @Description 快捷启动Dtl信标实现
 */
public class PluginShortcutDtl extends BasePluginPresenter implements IPluginShortcutDtlPresenter {


    private IPluginShortcutDtlView mPluginShortcutDtlView;

    public PluginShortcutDtl(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mPluginShortcutDtlView = (IPluginShortcutDtlView) pluginView;
    }


    @Override
    public void start() {
        // The code below calls getInstance without a null check, so this constructor must leave an
        // instance in place.
        if (DtlManager.getInstance() == null) {
            new DtlManager(mContext);
        } else {
            // While an automatic run is active, a tap becomes a stop prompt and no new collection
            // starts.
            if (DtlManager.getInstance().isAutoCollecting()) {
                // 显示是否结束采集
                showCancelDialog();
                return;
            }
        }
        // Without a positioned fix nothing is bound or collected; the user only gets a toast.
        if (!GpsManager.getInstance().getCurrentLocation().isPositioned()) {
            ToastHelper.showShortToast(R.string.collect_tip_no_location);
        } else {
            // 设置状态监听器
            if (DtlManager.getInstance().getOnDtlPickStateChangeListener() == null) {
                // The listener is set only when none is registered, so repeated taps keep the
                // first one.
                DtlManager.getInstance().setOnDtlPickStateChangeListener(stateChange);
            }
            // 获取采集设置
            DtlCollectSettingInfo settingInfo = SystemSettingManager.getInstance().getDtlCollectSettingInfo();
            // 绑定服务
            if (!DtlManager.getInstance().isEnable()) {
                // Binding uses the project's log directory, <prjDir>/log/.
                DtlManager.getInstance().bind(mContext, ProjectEntity.getInstance().getPrjDir() + "/log/");
            }
            if (settingInfo.isAutoCollect()) {
                //自动采集
                autoCollect(settingInfo);
                // The view is told auto collection is running, and the stop dialog later sets this
                // back to false.
                mPluginShortcutDtlView.setBackgroundInfo(true);
            } else {
                //手动采集
                singleCollect(settingInfo);
                mPluginShortcutDtlView.setBackgroundInfo(false);
            }
        }
    }


    @Override
    public void stop() {
        // 不做处理
    }


    @Override
    public void disposeChildPlugins(MapToolPlugin item) {
        //暂不使用
    }

    /**
     * 自动采集
     *
     * @param infoS
     */
    private void autoCollect(DtlCollectSettingInfo infoS) {
        String fileName = "";
        // The .dtl suffix is added only when it is missing: a setting of survey gives survey.dtl,
        // and survey.dtl stays as it is.
        if (infoS.getFileName().endsWith(".dtl")) {
            fileName = infoS.getFileName();
        } else {
            fileName = infoS.getFileName() + ".dtl";
        }
        // Files go in <prjDir>/dtl/. mkdirs also creates any missing parent folders.
        String path = ProjectEntity.getInstance().getPrjDir() + File.separator + "dtl" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir,
                fileName);
        if (!file.exists()) {
            try {
                // A failure here is only printed, and DtlManager.start is still called with the
                // path.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The auto-collect type from the settings is passed plus one, and the interval is passed
        // unchanged.
        DtlManager.getInstance().start(file.getAbsolutePath(), infoS.getAutoCollectType() + 1, infoS.getAutoCollectInterval());
    }

    /**
     * 手动采集
     *
     * @param infoS
     */
    private void singleCollect(DtlCollectSettingInfo infoS) {
        //单点采集
        GpsLocation location = GpsManager.getInstance().getCurrentLocation();
        if (location == null) {
            // A null location returns before any folder or file is created and before any sound
            // plays.
            return;
        }
        String fileName = "";
        if (infoS.getFileName().endsWith(".dtl")) {
            fileName = infoS.getFileName();
        } else {
            fileName = infoS.getFileName() + ".dtl";
        }
        String path = ProjectEntity.getInstance().getPrjDir() + File.separator + "dtl" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir,
                fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The current location is added to the file, then the collect sound plays.
        DtlManager.getInstance().addPoint(location, file.getAbsolutePath());
        PlayCollectSoundHelper.playCollectSound(mContext);
    }

    /**
     * 显示是否取消采集窗口
     */
    private void showCancelDialog() {
        // Confirming ends the DtlManager run and clears the view's auto flag. Cancelling only
        // closes the dialog, so collection goes on.
        DialogUtils.showHintDialog(mContext, mContext.getString(R.string.msg_box_title), mContext.getString(R.string.dtl_pick_dialog_msg),
                mContext.getString(R.string.msg_box_ok), mContext.getString(R.string.msg_box_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定
                        DialogUtils.hideHintDialog();
                        DtlManager.getInstance().end();
                        mPluginShortcutDtlView.setBackgroundInfo(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        DialogUtils.hideHintDialog();
                    }
                });
    }

    /**
     * The listener is held in a field so that start registers this one object and later checks can
     * detect it.
     */
    private DtlManager.OnDtlPickStateChangeListener stateChange = new DtlManager.OnDtlPickStateChangeListener() {
        @Override
        public void onDtlPickStateChanged(int pickState) {
            // -2 and -1 both mean the open failed and 1 that it opened; any other state shows nothing.
            switch (pickState) {
                case TRACK_STATE_BIND_ERROR:
                case TRACK_STATE_START_ERROR: // 打开失败
                    ToastHelper.showShortToast(R.string.dtl_pick_open_fail);
                    break;
                case TRACK_STATE_START_SUSSCESS: // 打开成功
                    ToastHelper.showShortToast(R.string.dtl_pick_open_success);
                    break;
            }
        }

    };
}
