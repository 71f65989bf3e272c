/*
 * Base for map tool plugins: it wraps another ISupportMapPresenter and passes most interface calls
 * on to it, so a subclass overrides only what it changes. A few calls are answered here instead:
 * setDemoGpsCenter, saveMapShot and setIPickOffsetFromMapListener do nothing, and
 * getPickOffsetFromMapListener returns null. On top of this it gives subclasses shared helpers.
 * They point CollectHelper at the current edit layer, write a GPS fix into a TextView with
 * out-of-limit accuracy values in red, check a fix's quality against the configured solution type,
 * and show a dialog when quality is too low. The map scale is stored here and not passed on.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.IMapCollectChangeListener;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.Interface.map.IShowMeasureInfoCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.map.ITrackReplayResultCallBack;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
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
import java.util.List;
import java.util.Locale;

public class BasePluginPresenter implements ISupportMapPresenter {

    /**
     * Must be non-null: every forwarding method calls it without a check.
     */
    protected ISupportMapPresenter mDecoratorPresenter;
    protected IPluginContract.IPluginView mPluginView;
    protected Context mContext;
    /**
     * Only stored and returned by this class; nothing here reads it.
     */
    protected float mMapScale;
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * presenter.
     */
    protected Handler mHandler = new Handler();

    /**
     * The context supplies string resources and dialogs; subclasses cast the view to their own
     * view interface.
     */
    public BasePluginPresenter(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView view) {
        mDecoratorPresenter = decoratorPresenter;
        mPluginView = view;
        mContext = context;
    }

    @Override
    public void setGpsCenter() {
        mDecoratorPresenter.setGpsCenter();
    }

    @Override
    public void setDemoGpsCenter(Object obj) {

    }

    @Override
    public void dispose() {
        mDecoratorPresenter.dispose();
    }

    @Override
    public void toggleMap(MapTypeInfo type) {
        mDecoratorPresenter.toggleMap(type);
    }

    @Override
    public void initMapObject() {
        mDecoratorPresenter.initMapObject();
    }

    @Override
    public Object getMap() {
        return mDecoratorPresenter.getMap();
    }

    @Override
    public IMapModel getData() {
        return mDecoratorPresenter.getData();
    }

    @Override
    public ISupportMapView getMapView() {
        return mDecoratorPresenter.getMapView();
    }

    @Override
    public void loadingData() {
        mDecoratorPresenter.loadingData();
    }

    /**
     * 为采集帮助类CollectHelper设置当前的编辑图层
     */
    protected void setCurEditLayer(){
        // The name and the layer both come from the wrapped presenter's data model; if no layer
        // matches, or CollectHelper has no instance, CollectHelper keeps its previous edit layer.
        String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        IELayer layer = mDecoratorPresenter.getData().getLayerByName(editLayerName);
        if (layer != null) {
            if (CollectHelper.getInstance() != null) {
                CollectHelper.getInstance().setEditLayer(layer);
            }
        }
    }

    @Override
    public void saveMapShot(Bitmap snapshot) {

    }

    @Override
    public void setMapType(MapTypeInfo mapTypeInfo) {
        mDecoratorPresenter.setMapType(mapTypeInfo);
    }

    @Override
    public void setMapTypeListener(IMapCollectChangeListener collectChangeListener) {
        mDecoratorPresenter.setMapTypeListener(collectChangeListener);
    }

    @Override
    public void setCurrentCollectType(MapToolPlugin collectType) {
        mDecoratorPresenter.setCurrentCollectType(collectType);
    }

    @Override
    public boolean getDelElements(List elements) {
        return mDecoratorPresenter.getDelElements(elements);
    }

    @Override
    public void setShowMeasureInfoCallBack(IShowMeasureInfoCallBack showMeasureInfoCallBack) {
        mDecoratorPresenter.setShowMeasureInfoCallBack(showMeasureInfoCallBack);
    }

    @Override
    public IShowMeasureInfoCallBack getShowMeasureInfoCallBack() {
        return mDecoratorPresenter.getShowMeasureInfoCallBack();
    }

    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
        mDecoratorPresenter.zoomToElementEnvelope(rect);
    }

    @Override
    public void setTrackReplayResultCallBack(ITrackReplayResultCallBack resultCallBack) {
        mDecoratorPresenter.setTrackReplayResultCallBack(resultCallBack);
    }

    @Override
    public ITrackReplayResultCallBack getTrackReplayResultCallBack() {
        return mDecoratorPresenter.getTrackReplayResultCallBack();
    }

    @Override
    public void loadingWMSLayers() {
        mDecoratorPresenter.loadingWMSLayers();
    }

    @Override
    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener pickFromMapListener) {

    }

    @Override
    public IPickOffsetFromMapListener getPickOffsetFromMapListener() {
        return null;
    }

    @Override
    public void showCenterOnMapChange() {
        mDecoratorPresenter.showCenterOnMapChange();
    }

    /**
     * 初始化控件内容
     *
     * @param tv         TextView控件
     * @param gpsLocation GpsLocation模型对象
     */
    protected void initTv(TextView tv, GpsLocation gpsLocation) {
        // Appends to any text already present rather than replacing it, so a caller that wants a
        // fresh display must clear tv first.
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        // B and L go through Math.toDegrees and are passed as strings to the units helper for
        // display.
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_B, UnitsFormatHelper.getInstance().getLngLatFormat(Math.toDegrees(gpsLocation.B) + "")));
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_L, UnitsFormatHelper.getInstance().getLngLatFormat(Math.toDegrees(gpsLocation.L) + "")));
        String dxdy = "0.0###";
        // "0.0###" keeps at least one digit on each side of the point and at most four decimals,
        // and Locale.US forces '.' as the separator: 5 prints as "5.0" and 0.123456 as "0.1235".
        NumberFormat nf = new DecimalFormat(dxdy, new DecimalFormatSymbols(Locale.US));
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_H, nf.format(gpsLocation.H)));
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_x, nf.format(gpsLocation.N)));
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_y, nf.format(gpsLocation.E)));
        tv.append("\t\t\t" + mContext.getString(R.string.fragment_collect_single_gps_h, nf.format(gpsLocation.Z)));
        // SolTypeHelper turns Quality into a name; this code adds only the tab prefix to these
        // first seven fields, with no newline.
        tv.append("\t\t\t" + String.format(mContext.getString(R.string.fragment_collect_single_gps_solution), SolTypeHelper.getSolTypeName(mContext, gpsLocation.Quality)));
        // This single flag governs the red highlighting of HDOP and of all three RMS values.
        boolean isOpenCollectPrecisionLimit = CollectPrecisionLimitHelper.getInstance().isOpenCollectPrecisionLimit();

        //精度判断,根据设置表现不同的颜色

        String hdop=mContext.getString(R.string.fragment_collect_single_gps_hdop);
        hdop="\t\t\t" + hdop;
        String text = String.format("%s%s\n", hdop, nf.format(gpsLocation.HDop));
        if (isOpenCollectPrecisionLimit && gpsLocation.HDop > CollectPrecisionLimitHelper.getInstance().getHdopValue()) {
            SpannableString accText = new SpannableString(text);
            // The span starts at hdop.length(), so only the number and its trailing newline turn
            // red, not the label; the check is strict, so a value equal to the limit stays black.
            accText.setSpan(new ForegroundColorSpan(Color.RED), hdop.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.append(accText);
        } else {
            tv.append(text);
        }

        // The RMS lines appear only when all three values are positive; if any one is zero or
        // negative, none of the three is shown.
        if(gpsLocation.XRms>0&&gpsLocation.YRms>0&&gpsLocation.HRms>0){
            String xrms=mContext.getString(R.string.fragment_collect_single_gps_xrms);
            xrms="\t\t\t" + xrms;
            String xrmsText = String.format("%s%s\n", xrms, nf.format(gpsLocation.XRms));
            if (isOpenCollectPrecisionLimit && gpsLocation.XRms > CollectPrecisionLimitHelper.getInstance().getXrmsValue()) {
                SpannableString accText = new SpannableString(xrmsText);
                accText.setSpan(new ForegroundColorSpan(Color.RED), xrms.length(), xrmsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(accText);
            } else {
                tv.append(xrmsText);
            }

            String yrms=mContext.getString(R.string.fragment_collect_single_gps_yrms);
            yrms="\t\t\t" + yrms;
            String yrmsText = String.format("%s%s\n", yrms, nf.format(gpsLocation.YRms));
            if (isOpenCollectPrecisionLimit && gpsLocation.YRms > CollectPrecisionLimitHelper.getInstance().getYrmsValue()) {
                SpannableString accText = new SpannableString(yrmsText);
                accText.setSpan(new ForegroundColorSpan(Color.RED), yrms.length(), yrmsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(accText);
            } else {
                tv.append(yrmsText);
            }

            String hrms=mContext.getString(R.string.fragment_collect_single_gps_hrms);
            hrms="\t\t\t" + hrms;
            String hrmsText = String.format("%s%s\n", hrms, nf.format(gpsLocation.HRms));
            if (isOpenCollectPrecisionLimit && gpsLocation.HRms > CollectPrecisionLimitHelper.getInstance().getHrmsValue()) {
                SpannableString accText = new SpannableString(hrmsText);
                accText.setSpan(new ForegroundColorSpan(Color.RED), hrms.length(), hrmsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(accText);
            } else {
                tv.append(hrmsText);
            }
        }
    }

    /**
     * 设置地图比例尺
     *
     * @param mapScale 地图比例尺
     */
    public void setMapScale(float mapScale) {
        this.mMapScale = mapScale;
    }

    /**
     * 获取地图比例尺
     *
     * @return 地图比例尺
     */
    public float getMapScale() {
        return mMapScale;
    }

    /**
     * Returns true whenever the precision limit is off; otherwise the result depends on the
     * configured solType and the fix's Quality code.
     */
    public boolean isCanCollect(GpsLocation location) {
        boolean ref = false;
        //如果不限制采集精度则所有模式都可以采集
        boolean isOpenCollectPrecisionLimit = SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit();
        if (isOpenCollectPrecisionLimit) {
            int solType = SystemSettingManager.getInstance().getSolType();
            int quality = location.Quality;
            // Example: with solType 3, Quality 4 passes and Quality 6 fails; a solType outside 0
            // to 5 matches no case, so ref stays false and every fix is refused.
            switch (solType) {
                case 0:
                    //采集质量大于0
                    if (quality > 0) {
                        ref = true;
                    }
                    break;
                case 1:
                    //采集质量大于1
                    if (quality > 1) {
                        ref = true;
                    }
                    break;
                case 2:
                    //采集质量大于1且不等于9
                    if (quality > 1 && quality != 9) {
                        ref = true;
                    }
                    break;
                case 3:
                    //采集质量大于2且不等于6、8、9
                    if (quality > 2 && quality != 6 && quality != 8 && quality != 9) {
                        ref = true;
                    }

                    break;
                // Cases 4 and 5 accept fixed sets rather than thresholds, so Quality 5, for
                // instance, fails both.
                case 4:
                    //采集质量等于4或7或126
                    if (quality == 4 || quality == 7 || quality == 126) {
                        ref = true;
                    }

                    break;
                case 5:
                    //采集质量等于7或126
                    if (quality == 7 || quality == 126) {
                        ref = true;
                    }
                    break;

            }
        } else {
            ref = true;
        }
        return ref;
    }


    /**
     * The caller's listener goes in first, in the same order as the confirm and cancel texts; the
     * second listener only hides the dialog.
     */
    public void showGPSQualityNotSatisfyHint(View.OnClickListener confirmClickListener) {
        String title = mContext.getString(R.string.fragment_map_save_temp_data_prompt);
        String content = mContext.getString(R.string.fragment_smooth_pick_gps_quality_not_satisfy_content);
        String cancel = mContext.getString(R.string.msg_dialog_cancel);
        String confirm = mContext.getString(R.string.msg_dialog_confirm);
        DialogUtils.showHintDialog(mContext, title, content, confirm,
                cancel, confirmClickListener, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                    }
                });
    }
}
