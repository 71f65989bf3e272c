/*
 * Wraps another ISupportMapView and forwards most map-view calls to it, so a plugin view can stand
 * in for the map view while subclasses add their own behavior. The wrapped view is fixed at
 * construction. The presenter and the notify callback arrive later, through setPresenter and
 * setPluginNotifyViewCallBack. Node editing, map redraw, map shot, loft precision and center-cross
 * calls are empty here and never reach the wrapped view. The protected helpers let subclasses
 * change the plugin's button background, toggle the collect-amend view and fetch the presenter's
 * measure-info callback.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_Base.IEStruct;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.IQueryElementCallBack;
import com.meldara.gis.mapmanager.Interface.map.IShowMeasureInfoCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;

import java.util.List;

public class BasePluginView implements ISupportMapView, IPluginContract.IPluginView {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this view.
     */
    protected Handler mHandler = new Handler();
    protected Context mContext;
    /**
     * Every forwarding method uses this without a null check, so the view passed to the
     * constructor must be non-null.
     */
    protected ISupportMapView mDecoratorMapView;
    /**
     * Null until setPresenter runs; getMeasureInfoCallBack depends on it.
     */
    protected ISupportMapPresenter mSupportMapPresenter;
    /**
     * Null until setPluginNotifyViewCallBack runs; the protected helpers skip their call while it
     * is null.
     */
    protected IPluginNotifyMapView mNotifyInstance;

    public BasePluginView(Context mContext, ISupportMapView mapView) {
        this.mContext = mContext;
        this.mDecoratorMapView = mapView;
    }

    @Override
    public void initMapViewOnMapLoaded(Object mapObject, String typeName) {
        mDecoratorMapView.initMapViewOnMapLoaded(mapObject, typeName);
    }

    /**
     * Empty rather than forwarded, so the callback is dropped unless a subclass overrides this.
     */
    @Override
    public void setShowMapCenterCrossViewCallback(IShowMapCenterCrossViewCallback showMapCenterCrossViewCallback) {

    }

    @Override
    public void setMapChangeInfo() {

    }

    /**
     * Loft precision and center-cross display are also no-ops here, unlike showLoft, which is
     * forwarded.
     */
    @Override
    public void loftPrecision(double[] latLng, float precision, boolean isLofting) {

    }

    @Override
    public void showMapCenterCrossView(boolean b) {

    }

    @Override
    public void toggleMap(MapTypeInfo info) {
        mDecoratorMapView.toggleMap(info);
    }

    @Override
    public void showInitMapErr(String msg) {
        mDecoratorMapView.showInitMapErr(msg);
    }

    @Override
    public Object getMapObject() {
        return mDecoratorMapView.getMapObject();
    }

    @Override
    public Object getMapView() {
        return mDecoratorMapView.getMapView();
    }

    @Override
    public void setIsShowingGpsInfo(boolean isShowingGps) {
        mDecoratorMapView.setIsShowingGpsInfo(isShowingGps);
    }

    @Override
    public void changeCompassPosition() {
        mDecoratorMapView.changeCompassPosition();
    }

    @Override
    public void showLoft(LoftPoint loftPoint, boolean isClosedLoopPolygon) {
        mDecoratorMapView.showLoft(loftPoint, isClosedLoopPolygon);
    }

    @Override
    public void isPickPointFromMapEnable(boolean isEnable) {
        mDecoratorMapView.isPickPointFromMapEnable(isEnable);
    }

    @Override
    public boolean isPickPointFromMapSelectEnable(boolean isEnable) {
        return mDecoratorMapView.isPickPointFromMapSelectEnable(isEnable);
    }

    @Override
    public void setLoftPointCallBack(ILoftPointCallBack loftPointCallBack) {
        mDecoratorMapView.setLoftPointCallBack(loftPointCallBack);
    }

    @Override
    public void setIsArrivedCallBack(IAutoStopLoftCallBack isArrivedCallBack) {
        mDecoratorMapView.setIsArrivedCallBack(isArrivedCallBack);
    }

    @Override
    public void showGpsPosition(final double longtitude, final double latitude) {
        mDecoratorMapView.showGpsPosition(longtitude, latitude);
    }

    @Override
    public void showLoading() {
        mDecoratorMapView.showLoading();
    }

    @Override
    public void stopLoading() {
        mDecoratorMapView.stopLoading();
    }

    @Override
    public FragmentManager getMapFragmentManager() {
        return mDecoratorMapView.getMapFragmentManager();
    }

    @Override
    public void setPresenter(Object presenter) {
        mDecoratorMapView.setPresenter(presenter);
        // The same presenter goes to the wrapped view and is kept here. The cast requires it to
        // implement ISupportMapPresenter, and getMeasureInfoCallBack needs this assignment to have
        // happened.
        mSupportMapPresenter = (ISupportMapPresenter) presenter;
    }

    /**
     * Does nothing until a notify callback has been set, so calls made before
     * setPluginNotifyViewCallBack are lost rather than queued.
     */
    protected void setBackground(int iconId, String name, boolean isShow, boolean isClickable) {
        if (this.mNotifyInstance != null)
            mNotifyInstance.setPluginBackground(iconId, name, isShow, isClickable);
    }

    protected void setCollectAmendVissible(boolean b) {
        if (this.mNotifyInstance != null)
            mNotifyInstance.setCollectAmendVissible(b);
    }

    @Override
    public void setPluginNotifyViewCallBack(IPluginNotifyMapView callback) {
        this.mNotifyInstance = callback;
    }

    @Override
    public void selectData(Object info) {
        mDecoratorMapView.selectData(info);
    }

    @Override
    public void setQueryElementCallBackListener(IQueryElementCallBack callBack) {
        mDecoratorMapView.setQueryElementCallBackListener(callBack);
    }

    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
        this.mDecoratorMapView.zoomToElementEnvelope(rect);
    }

    @Override
    public void startPlayTrack(String startTime, String endTime) {
        mDecoratorMapView.startPlayTrack(startTime, endTime);
    }

    @Override
    public void pausePlayTrack() {
        mDecoratorMapView.pausePlayTrack();
    }

    @Override
    public void exitPlayTrack() {
        mDecoratorMapView.exitPlayTrack();
    }

    /**
     * Passes the caller's list straight through; any filling of rtnElms and the returned flag come
     * from the wrapped view.
     */
    @Override
    public boolean getDelElements(List rtnElms) {
        return mDecoratorMapView.getDelElements(rtnElms);
    }

    /**
     * Requires setPresenter to have run first; the callback is asked of the presenter on each call
     * rather than cached.
     */
    protected IShowMeasureInfoCallBack getMeasureInfoCallBack() {
        return mSupportMapPresenter.getShowMeasureInfoCallBack();
    }


    @Override
    public String getEditLayerName() {
        return mDecoratorMapView.getEditLayerName();
    }

    /**
     * The node-editing, redraw and map-shot calls below are no-ops here and are not forwarded, so
     * a subclass that supports them must override them.
     */
    @Override
    public void moveNode() {
    }

    @Override
    public void insertNode() {
    }

    @Override
    public void deleteNode() {
    }

    @Override
    public void saveNode() {
    }

    @Override
    public void reDrawMap() {
    }

    @Override
    public void setMapShotPic() {
    }

    @Override
    public void setPerformClickSaveCallback(IPerformClickSaveCallback callback) {
        mDecoratorMapView.setPerformClickSaveCallback(callback);
    }

    @Override
    public IPerformClickSaveCallback getPerformClickSaveCallback() {
        return mDecoratorMapView.getPerformClickSaveCallback();
    }
}
