/*
 * Shared save flow for points collected on the edit layer. start checks the collected point count
 * and a trial-mode limit, then packs the view's points as map-coordinate strings into an Intent
 * and opens the element-detail screen for a result. Actual storage is left to subclasses through
 * save, which returns an int array of ids. clearBuffer empties the CollectHelper cache and reports
 * success on the view. The pluginView passed in must implement IPluginSaveView, because the
 * constructor casts it.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginSavePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginSaveView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.register.RegisterMainActivity;

import java.util.ArrayList;

/**
 * 功能：保存插件实现
 */
public abstract class PluginSave extends BasePluginPresenter implements IPluginSavePresenter {
    private static final String TAG = "PluginSave";

    /**
     * 启动活动标记--编辑要素
     */
    public static final int TAG_START_ACTIVITY_ELEMENT_DETAIL = 1000;

    /**
     * This is the same object as mPluginView, cast once so that start and clearBuffer can read
     * points and report success.
     */
    private IPluginSaveView mView;
    private SharedPreferences mTrialModeShardPreferences;

    public PluginSave(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mView = (IPluginSaveView) mPluginView;
        // The preferences file is named after RegisterMainActivity's simple class name; start
        // reads the trial-mode flag and spend time from it.
        mTrialModeShardPreferences = mContext.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void start() {
        GeoType type = mDecoratorPresenter.getData().getEditLayerGeoType();
        //若未采集数据，则不需要保存
        int count = TempDataManage.getInstance().getPointCount(mDecoratorPresenter.getData().getEditLayerName());
        // The count comes from TempDataManage for the edit layer. A count of zero or less means
        // nothing was collected, so saving is refused.
        if (count <= 0) {
            ToastHelper.showShortToast(R.string.plugin_save_failed);
            return;
        } else if (mTrialModeShardPreferences != null && mTrialModeShardPreferences.getBoolean("Is_Trial_Mode", false)) {
            // In trial mode, once the stored spend time reaches 30.0, the collected data is
            // dropped through clearBuffer and the save is blocked. Below that value, or outside
            // trial mode, saving goes on.
            if (mTrialModeShardPreferences.getFloat("Trial_Mode_Spend_Time", 0.0f) >= 30.0f) {
                clearBuffer();
                ToastHelper.showLongToast(R.string.plugin_save_trial_mode);
                return;
            }
        }
        Intent intent;
        // Minimum point counts per geometry: a polyline needs 2 and a polygon needs 3, so a
        // polygon with count 2 stops here. Other types pass with any positive count.
        switch (type) {
            case Type_Polyline:
                if (count < 2) {
                    ToastHelper.showShortToast(R.string.plugin_save_polyline_need_two_point);
                    return;
                }
                break;
            case Type_Polygon:
                if (count < 3) {
                    ToastHelper.showShortToast(R.string.plugin_save_polygon_need_three_point);
                    return;
                }
                break;
        }
        intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<String> send = new ArrayList<>();
        // The strings sent come from the view's points, while the count checked above came from
        // TempDataManage.
        for (CoordinatePoint coord : mView.getUIPoints()) {
            // 获取文本内容
            send.add(coord.toMapCoordString());
        }
        bundle.putStringArrayList("mTmpCollectData", send);
        intent.putExtras(bundle);
        //设置Action
        intent.setAction("com.meldara.hiqiipe.element.action");
        //设置Category
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 图层名称
        intent.putExtra("mLayerName", mDecoratorPresenter.getData().getEditLayerName());
        ((Activity) mContext).startActivityForResult(intent, TAG_START_ACTIVITY_ELEMENT_DETAIL);
    }

    @Override
    public void stop() {
        //do nothing
    }


    /**
     * 清空撤销list
     */
    protected void clearBuffer() {
        // CollectHelper may have no instance. The view's success callback runs either way.
        if (CollectHelper.getInstance() != null) {
            CollectHelper.getInstance().clearCollectDataCache();
        }
        mView.showSaveSuccessful();
    }

    /**
     * 保存数据
     */
    protected abstract int[] save();

}
