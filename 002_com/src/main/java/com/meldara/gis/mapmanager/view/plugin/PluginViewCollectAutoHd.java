/*
 * Shows the automatic-collection settings dialog for the built-in 2D map view and hands the
 * confirmed settings to the presenter, which starts the collection. showStart does its work in a
 * Runnable posted to mHandler; confirming the dialog saves its settings and then calls
 * startAutoCollect, while cancelling runs the same teardown as showStop. showStop dismisses the
 * dialog, clears the collect-limit check callback, returns the map to the pan tool and switches
 * the button to its unpressed look. setPresenter must run before the user confirms the dialog,
 * because dialogOK uses mPresenter directly.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.controlset.base.IDialogResultCallBackListener;
import com.meldara.gis.mapmanager.Helper.CollectLimitCheckHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;
import com.meldara.gis.systemsetting.view.ItemViews.AutomaticAcquisitionFragment;
import com.meldara.log.LogUtil;

/**
 * 二维地图:自动采集实现界面
 */
public class PluginViewCollectAutoHd extends BasePluginView implements IPluginCollectAutoView{

  private static final String TAG = "PluginViewCollectAutoHd";

  /**
   * Assigned only in setPresenter and null until then.
   */
  private IPluginCollectAutoPresenter mPresenter;
  /**
   * Replaced by a new fragment on every showStart, so showStop dismisses only the most recently
   * created dialog.
   */
  private AutomaticAcquisitionFragment mAutomaticDialog;

  public PluginViewCollectAutoHd(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
  }

  @Override public void showStart() {
    mHandler.post(new Runnable() {
      @Override public void run() {
        mAutomaticDialog = AutomaticAcquisitionFragment.newInstance();
        if (!mAutomaticDialog.isAdded() && !mAutomaticDialog.isVisible()
            && !mAutomaticDialog.isRemoving()) {
          mAutomaticDialog.show(mDecoratorMapView.getMapFragmentManager(), TAG);
        }
        mAutomaticDialog.setShowsDialog(true);
        // With cancelling turned off, back presses and outside taps do not close the dialog, so it
        // closes through its OK or cancel result, which both reach the listener below.
        mAutomaticDialog.setCancelable(false);
        mAutomaticDialog.setDialogResultCallBackListener(
            new IDialogResultCallBackListener<AutomaticAcquisitionInfo>() {
              @Override
              public void dialogOK(AutomaticAcquisitionInfo data) {
                // The settings are saved before the presenter receives the data.
                mAutomaticDialog.saveSettings();
                mPresenter.startAutoCollect(data);
              }

              @Override
              public void dialogCancel(AutomaticAcquisitionInfo data) {
                // Cancelling reuses the stop path, so the pan tool and the unpressed button are
                // restored just as on an explicit stop.
                showStop();
              }
            });

        //修改Button Ui
        setBackground(R.drawable.collect_type_auto_p,
            mContext.getString(R.string.collect_model_type_auto), true, false);
      }
    });
  }

  @Override public void showStop() {
    // The null check covers a stop that arrives before any showStart has created the dialog.
    if (mAutomaticDialog != null) {
      mAutomaticDialog.dismiss();
    }
    //取消检验
    CollectLimitCheckHelper.setCollectLimitCheckCallback(null);
    //设置二维地图的工具
    setMapTool();
    setBackground(R.drawable.collect_type_auto_n,
        mContext.getString(R.string.collect_model_type_auto), false, false);
  }

  @Override public void setPresenter(Object presenter) {
    super.setPresenter(presenter);
    mPresenter = (IPluginCollectAutoPresenter) presenter;
  }

  /**
   * 关闭自动采集功能后，将二维矢量采集的工具设置到Pan工具
   */
  protected void setMapTool() {
    // Any exception from the cast or the map calls is logged and swallowed, so showStop still goes
    // on to update the button.
    try {
      OV_MapView mMapView = (OV_MapView) mDecoratorMapView.getMapView();
      mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
      mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    } catch (Exception e) {
      LogUtil.addError(e, TAG, "setMapTool");
    }
  }
}
