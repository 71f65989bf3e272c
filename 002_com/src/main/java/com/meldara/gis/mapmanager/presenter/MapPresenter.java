/*
 * Coordinates the map screen. It builds one map view and a matching presenter for each configured
 * map type by reflection, switches which pair is current, and forwards GPS info, satellite counts,
 * measurement text and track-replay results to the screen's IMapView. Tool-bar plugin lists are
 * loaded from XML resources through the model, some of them cached in fields. Running plugins are
 * kept in mMapPlugins so that a map switch or stopAllPlugin can stop them. Map switches and plugin
 * runs are posted to a Handler, so they happen after the calling method returns. Edit-layer
 * changes reload the temporary collected data for the active map engine.
 */
package com.meldara.gis.mapmanager.presenter;

import EMap.IO_Base.IEStruct;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.MapView;
import com.meldara.communication.LocalSaveUtils;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Helper.CurrentMapInfoHelper;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Helper.PluginHelper;
import com.meldara.gis.mapmanager.Interface.map.IMapCollectChangeListener;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.Interface.map.IPluginNotifyMapView;
import com.meldara.gis.mapmanager.Interface.map.IShowMeasureInfoCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.map.ITrackReplayResultCallBack;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsLocationType;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地图显示业务逻辑接口实现
 */
public class MapPresenter implements IMapPresenter {
    private static final String TAG = "MapPresenter";
    private Context mContext;
    private IMapView mMapView;
    /**
     * Static, so every MapPresenter instance shares it. It is replaced only inside the runnable
     * posted by setCurrentMapType, so it still holds the previous view until that runnable runs.
     */
    private static ISupportMapView mCurrentMapView;
    private ISupportMapPresenter mCurrentPresenter;
    private com.meldara.gis.mapmanager.Interface.map.IMapModel mData;
    /**
     * Both maps are keyed by the view class name of a map type. Map types that share a view class
     * also share one view and one presenter.
     */
    private Map<String, ISupportMapView> mMapViews;
    private Map<String, ISupportMapPresenter> mMapPresenters;
    /**
     * Wraps each non-null fix in a GpsLocation with BD location type 0 and type ZHD, then hands
     * the model's GPS info for it to the screen. Any exception is logged and dropped, so one bad
     * fix does not stop later ones.
     */
    private IPositionListener mGpsListener = new IPositionListener() {
        @Override
        public void onReceived(final GpsPoint gpsPoint) {
            if (gpsPoint != null) {
                try {
                    GpsLocation gpsLoc = new GpsLocation(gpsPoint);
                    gpsLoc.setBdLocationType(0);
                    gpsLoc.setGpsLocationType(GpsLocationType.ZHD);

                    mMapView.showGpsInfo(mData.getGpsInfo(gpsLoc));
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }

            }
        }
    };

    private ISatelliteListener mSatelliteListener = new ISatelliteListener() {
        @Override
        public void onReceived(ConcurrentHashMap<Integer, Satellite> satellites) {
            try {
                // A null satellite map is shown as 0 satellites rather than skipped.
                int num = satellites != null ? satellites.size() : 0;
                mMapView.showSatelliteNum(num);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    };

    /**
     * Set on the current map presenter in setCurrentMapType and on CollectHelper in
     * handlePickFromOperator. It receives the metadata of a point picked on the map and decides
     * which waiting flow gets it: the offset pick first, then the point check.
     */
    private IPickOffsetFromMapListener mIPickOffsetFromMapListener = new IPickOffsetFromMapListener() {
        @Override
        public void addMetaInfo(MetadataInfo metadataInfo) {
            OffsetData offsetData = LocalSaveUtils.getObject(mContext, OffsetData.class);
            if (metadataInfo != null) {
                if (offsetData != null && offsetData.isMapPick) {
                    // isPickA selects the slot. For example, with isPickA true the metadata goes
                    // to info_A and info_B keeps whatever it held.
                    if (offsetData.isPickA) {
                        offsetData.info_A = metadataInfo;
                        LocalSaveUtils.putObject(mContext, offsetData);
                    } else {
                        offsetData.info_B = metadataInfo;
                        LocalSaveUtils.putObject(mContext, offsetData);
                    }

                    // Reads the updated object back for the intent, then stores a fresh empty
                    // OffsetData, which leaves isMapPick at its default.
                    OffsetData data = LocalSaveUtils.getObject(mContext, OffsetData.class);
                    LocalSaveUtils.putObject(mContext, new OffsetData());

                    Intent intent = new Intent();
                    try {
                        intent.setClass(mContext, Class.forName("com.meldara.hiqiipe.PickOffsetActivity"));
                        // Codes the current map engine for the activity: 0 for BdMapFragment, 1
                        // for GoogleMapFragment and 2 for HMapFragment. Any other view keeps 0.
                        int type = 0;
                        if (mCurrentMapView instanceof BdMapFragment) {
                            type = 0;
                        } else if (mCurrentMapView instanceof GoogleMapFragment) {
                            type = 1;
                        } else if (mCurrentMapView instanceof HMapFragment) {
                            type = 2;
                        }
                        intent.putExtra(mContext.getString(R.string.collect_current_map), type);
                        intent.putExtra(mContext.getString(R.string.pick_offset_data), data);
                        mContext.startActivity(intent);
                        // Returning here keeps an offset pick from also reaching the point-check
                        // flow below. Only a ClassNotFoundException falls through to it.
                        return;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                // The point-check flow runs when the stored SelectPointCheckInfo says selection
                // from the screen is active. It uses the same read-back-then-reset pattern as the
                // offset flow.
                SelectPointCheckInfo info = LocalSaveUtils.getObject(mContext, SelectPointCheckInfo.class);
                if (info != null && info.isSelectFromScreen()) {
                    info.setMetadataInfo(metadataInfo);
                    LocalSaveUtils.putObject(mContext, info);

                    SelectPointCheckInfo info1 = LocalSaveUtils.getObject(mContext, SelectPointCheckInfo.class);
                    LocalSaveUtils.putObject(mContext, new SelectPointCheckInfo());

                    Intent intent = new Intent();
                    try {
                        // The undo on the active engine runs before the activity class is looked
                        // up, so it has already happened even if that lookup fails.
                        if (mCurrentMapView instanceof BdMapFragment) {
                            BdLayerManager.getInstance().undo();
                        } else if (mCurrentMapView instanceof GoogleMapFragment) {
                            GoogleLayerManager.getInstance().undo();
                        } else if (mCurrentMapView instanceof HMapFragment) {
                            CollectHelper.getInstance().undo(mContext, false);
                        }
                        intent.setClass(mContext, Class.forName("com.meldara.hiqiipe.PointCheckActivity"));
                        intent.putExtra("SELECT_FROM_MAP", info1);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void removeMetaInfo() {
            // Clears info_B when it is set, otherwise info_A. For example, with both set, the
            // first call clears B and the second clears A. Nothing is stored unless a map pick is
            // in progress.
            OffsetData offsetData = LocalSaveUtils.getObject(mContext, OffsetData.class);
            if (offsetData != null && offsetData.isMapPick) {
                if (offsetData.info_B != null) {
                    offsetData.info_B = null;
                } else {
                    offsetData.info_A = null;
                }
                LocalSaveUtils.putObject(mContext, offsetData);
            }
        }
    };

    /**
     * Given to every map presenter in getMapFragments, so measurement text from whichever map is
     * current reaches the screen.
     */
    private IShowMeasureInfoCallBack mShowMeasureInfoCallBack = new IShowMeasureInfoCallBack() {
        @Override
        public void showMeasureInfoCallBack(boolean isShow, String str) {    //回调
            mMapView.showMeasureInfo(isShow, str);
        }
    };

    /**
     * Also given to every map presenter, so replay progress (time and result text) and the end of
     * a replay are passed on to the screen.
     */
    private ITrackReplayResultCallBack mTrackReplayResultCallBack = new ITrackReplayResultCallBack() {
        @Override
        public void onTrackReplayResultCallBack(double time, String result) {    //回调
            mMapView.getTrackReplayResult(time, result);
        }

        @Override
        public void onTrackReplayFinish() {
            mMapView.trackReplayFinish();
        }
    };

    /**
     * Created with no Looper argument, so it posts to the thread that constructed this presenter.
     */
    private Handler mHandler = new Handler();

    public MapPresenter(Context context, IMapView mapView,
                        com.meldara.gis.mapmanager.Interface.map.IMapModel data) {
        mContext = context;
        mMapView = mapView;
        mData = data;
        TempDataManage.newInstance();

        // 注册GPS信号通知
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().addLocationListener(mGpsListener);
            GpsManager.getInstance().addSatelliteListener(mSatelliteListener);
        }

        // Views and presenters must exist before a default type is chosen, because
        // setCurrentMapType looks them up by view class name.
        List<MapTypeInfo> mapTypes = mData.getMapTypes();
        getMapFragments(mapTypes);

        // 切换到当前默认地图类型
        MapTypeInfo defaultMapType = mData.getCurrentMapType();
        if (mapTypes != null && mapTypes.size() > 0) {
            boolean isHaveDataType = false;
            // A saved type matches a configured one only when both the name and the view class
            // name are equal. The configured instance then replaces the saved one.
            for (MapTypeInfo typeInfo : mapTypes) {
                if (typeInfo.getName().equals(defaultMapType.getName())
                        && typeInfo.getViewClassName().equals(defaultMapType.getViewClassName())) {
                    isHaveDataType = true;
                    defaultMapType = typeInfo;
                    break;
                }
            }

            // With no match, the online map type picks a list position: 0 takes the first entry
            // and 1 takes the third. Any other value keeps the saved type from the model.
            if (!isHaveDataType) {
                int onlineMapType = MapHelper.getCurrentOnlineMapType();
                switch (onlineMapType) {
                    case 0:
                        defaultMapType = mapTypes.get(0);
                        break;
                    case 1:
                        defaultMapType = mapTypes.get(2);
                        break;
                }
            }
            // The switch itself is posted, so it happens after the constructor returns.
            setCurrentMapType(defaultMapType);
        }

        new CurrentMapInfoHelper(mContext);
    }

    /**
     * Always reloads from XML; no cache is checked, although the result is kept in mPluginsZoom.
     * Unless IsPro is set, entries with id 4 are removed from that same list. The loop walks
     * backwards so that removals do not shift entries it has not checked yet. A null list from the
     * model is returned as is.
     */
    @Override
    public List<MapToolPlugin> getZoomPlugins(boolean IsPro) {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        mPluginsZoom = data = mData.getMapToolPlugins(R.xml.map_toolbar_zoom);

        if (data == null) return data;

        if (IsPro) {
            return data;
        } else {
            for (int index = data.size() - 1; index >= 0; index--) {
                if (data.get(index).getId() == 4) {
                    data.remove(index);
                }
            }
        }

        return data;
    }

    /**
     * With isCache set, the stored list is returned as it is, whatever IsPro is now. For example,
     * after a load with IsPro false, a later call with IsPro true and isCache true still lacks the
     * entries with id 1.
     */
    @Override
    public List<MapToolPlugin> getCollectPlugins(boolean IsPro, boolean isCache) {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        if (isCache && mPluginsCollect != null) {
            return mPluginsCollect;
        }
        mPluginsCollect = data = mData.getMapToolPlugins(R.xml.map_toolbar_collect);

        if (data == null) return data;

        if (IsPro) {
            return data;
        } else {
            // The removal of id 1 acts on the list that mPluginsCollect refers to, so the cached
            // list is the filtered one.
            for (int index = data.size() - 1; index >= 0; index--) {
                if (data.get(index).getId() == 1) {
                    data.remove(index);
                }
            }
        }

        return data;
    }

    private List<MapToolPlugin> mPluginsLoft;
    /**
     * Follows the same cache and id-1 filtering rules as getCollectPlugins, but loads from the
     * loft tool-bar resource. It has no mData null check.
     */
    @Override
    public List<MapToolPlugin> getLoftPlugins(boolean IsPro, boolean isCache) {
        List<MapToolPlugin> data;

        if (isCache && mPluginsLoft != null) {
            return mPluginsLoft;
        }
        mPluginsLoft = data = mData.getMapToolPlugins(R.xml.map_toolbar_loft);

        if (data == null) return data;

        if (IsPro) {
            return data;
        } else {
            for (int index = data.size() - 1; index >= 0; index--) {
                if (data.get(index).getId() == 1) {
                    data.remove(index);
                }
            }
        }

        return data;
    }

    private List<MapToolPlugin> mPluginsCollectWays;
    /**
     * Loaded once and then reused. If the model returns null, the field stays null and the next
     * call tries again.
     */
    @Override
    public List<MapToolPlugin> getCollectWaysPlugins() {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        if (mPluginsCollectWays == null) {
            mPluginsCollectWays = mData.getMapToolPlugins(R.xml.map_toolbar_collect_ways);
        }
        data = mPluginsCollectWays;
        return data;
    }

    private List<MapToolPlugin> mPluginsCollectAction;
    /**
     * Same load-once rule as getCollectWaysPlugins, for the collect-action tool bar.
     */
    @Override
    public List<MapToolPlugin> getCollectActionPlugins() {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        if (mPluginsCollectAction == null) {
            mPluginsCollectAction = mData.getMapToolPlugins(R.xml.map_toolbar_collect_action);
        }
        data = mPluginsCollectAction;
        return data;
    }

    private List<MapToolPlugin> mPluginsOther;
    /**
     * Same load-once rule, for the normal tool bar; getToolsPlugins below does the same for the
     * shortcut tools bar.
     */
    @Override
    public List<MapToolPlugin> getOtherPlugins() {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        if (mPluginsOther == null) {
            mPluginsOther = mData.getMapToolPlugins(R.xml.map_toolbar_normal);
        }
        data = mPluginsOther;
        return data;
    }

    private List<MapToolPlugin> mPluginsTools;

    @Override
    public List<MapToolPlugin> getToolsPlugins() {
        List<MapToolPlugin> data;
        if (mData == null) {
            data = new ArrayList<>();
            return data;
        }

        if (mPluginsTools == null) {
            mPluginsTools = mData.getMapToolPlugins(R.xml.shortcut_bar_tools);
        }
        data = mPluginsTools;
        return data;
    }

    /**
     * For each map type whose view class is not built yet, it creates the view with its
     * no-argument constructor. It then creates the presenter through a public constructor taking
     * (Context, ISupportMapView, IMapModel), wires the callbacks and links the view to its
     * presenter.
     */
    private void getMapFragments(List<MapTypeInfo> mapTypes) {
        if (mapTypes == null || mapTypes.size() == 0) return;

        if (mMapViews == null) {
            mMapViews = new HashMap<>();
        }

        if (mMapPresenters == null) {
            mMapPresenters = new HashMap<>();
        }

        for (MapTypeInfo mapType : mapTypes) {
            String viewName = mapType.getViewClassName();
            // This check makes repeated calls, or map types that share a view class, reuse the
            // existing pair.
            if (!mMapViews.containsKey(viewName)) {
                try {
                    Class<?> mapViewClass = Class.forName(viewName);
                    ISupportMapView dataView = (ISupportMapView) mapViewClass.newInstance();

                    Class<?> mapPresenterClass = Class.forName(mapType.getPresenterClassName());
                    Constructor<?> constructor = mapPresenterClass
                            .getConstructor(Context.class, ISupportMapView.class, IMapModel.class);

                    ISupportMapPresenter presenter =
                            (ISupportMapPresenter) constructor.newInstance(mContext, dataView, mData);
                    presenter.setShowMeasureInfoCallBack(mShowMeasureInfoCallBack);
                    presenter.setTrackReplayResultCallBack(mTrackReplayResultCallBack);
                    // Lets a map presenter change the map type or the selected collect plugin
                    // through this class, so the screen and the current pair stay in step.
                    presenter.setMapTypeListener(new IMapCollectChangeListener() {
                        @Override
                        public void setMapType(MapTypeInfo info) {
                            setCurrentMapType(info);
                        }

                        @Override
                        public void setCurrentCollectPlugin(MapToolPlugin plugin) {
                            mMapView.refreshCollectPlugin(plugin);
                        }
                    });
                    dataView.setPresenter(presenter);
                    // Both maps are filled only after every reflective step has succeeded. An
                    // exception skips the whole entry and leaves the views and presenters maps
                    // matching.
                    mMapViews.put(viewName, dataView);
                    mMapPresenters.put(viewName, presenter);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.addError(e, TAG, "getMapTypes");
                }
            }
        }
    }

    /**
     * Holds running tools keyed by their tool-bar entry. It is created on the first runMapTool,
     * filled through PluginHelper.runPlugin, and emptied by map switches and stopAllPlugin.
     */
    private Map<MapToolPlugin, IPluginContract.IPluginPresenter> mMapPlugins;
    private List<MapToolPlugin> mPluginsZoom;
    private List<MapToolPlugin> mPluginsCollect;

    /**
     * The new type is saved in the model at once, while the view switch runs later on the handler.
     * Callers that read the current view right after this call still see the old one.
     */
    private void setCurrentMapType(final MapTypeInfo mapType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The outgoing view is told about the change before the current pair is replaced.
                if (mCurrentMapView != null) {
                    mCurrentMapView.setMapChangeInfo();
                }
                // If the view class was never built, both fields become null. The screen is then
                // left unchanged and running plugins are not stopped.
                mCurrentMapView = mMapViews.get(mapType.getViewClassName());
                mCurrentPresenter = mMapPresenters.get(mapType.getViewClassName());
                if (mCurrentPresenter != null) {
                    mCurrentPresenter.setIPickOffsetFromMapListener(mIPickOffsetFromMapListener);
                }
                if (mCurrentMapView != null) {
                    mMapView.showMap(mCurrentMapView);
                    mCurrentMapView.toggleMap(mapType);

                    // 切换时停止所有的插件
                    if (mMapPlugins != null) {
                        Iterator<Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter>> iterator =
                                mMapPlugins.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter> map = iterator.next();
                            IPluginContract.IPluginPresenter p = map.getValue();
                            p.stop();
                        }
                        mMapPlugins.clear();
                    }
                }
            }
        });

        mData.saveCurrentMapType(mapType);
    }

    /**
     * Posted, so it runs on the handler thread with whatever view and presenter are current at run
     * time, not at call time.
     */
    @Override
    public void runMapTool(final MapToolPlugin pluginInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMapPlugins == null) {
                    mMapPlugins = new HashMap<>();
                }
                // A new PluginHelper is built for every run, but all runs share mMapPlugins, so it
                // holds tools from every run.
                PluginHelper helper = new PluginHelper(mContext, mCurrentMapView, mCurrentPresenter);
                helper.runPlugin(pluginInfo, mMapPlugins, new IPluginNotifyMapView() {

                    @Override
                    public void setPluginBackground(final int background, final String name, final boolean press, final boolean isWorkImmediately) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // An icon of 0 or less and a null or empty name keep the old
                                // values. The press and work-immediately flags are always
                                // overwritten before the tool bar is refreshed.
                                if (background > 0) {
                                    pluginInfo.setIco(background);
                                }

                                if (name != null && !name.isEmpty()) {
                                    pluginInfo.setName(name);
                                }

                                pluginInfo.setIsPress(press);

                                pluginInfo.setIsWorkImmediately(isWorkImmediately);

                                mMapView.refreshPlugins();
                            }
                        });
                    }

                    @Override
                    public void setCollectAmendVissible(boolean isShow) {
                      // Unlike the background update, this is forwarded straight away, on the
                      // caller's thread.
                      mMapView.setCollectAmendVissible(isShow);
                    }
                });
            }
        });
    }

    @Override
    public GeoType getEditLayerGeoType() {
        return mData.getEditLayerGeoType();
    }

    /**
     * Only the two GPS listeners added in the constructor are removed. Plugins and map views are
     * left as they are.
     */
    @Override
    public void dispose() {
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().removeLocationListener(mGpsListener);
            GpsManager.getInstance().removeSatelliteListener(mSatelliteListener);
        }
    }

    @Override
    public void stopAllPlugin() {
        if (mMapPlugins != null) {
            for (Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter> entry:
                    mMapPlugins.entrySet()) {
                // Entries with a null presenter are skipped but still cleared below.
                if (entry.getValue() != null) {
                    entry.getValue().stop();
                }
            }
            // Stopped tools leave the running list, so their next press starts them again
            // instead of stopping them once more.
            mMapPlugins.clear();
        }
    }

    /**
     * Keys are compared by identity, so only the exact MapToolPlugin instance that was run
     * matches. The matching presenter is stopped, but its entry stays in mMapPlugins.
     */
    @Override
    public void stopPluginCollect(MapToolPlugin selectCollectPlugin) {
        if (mMapPlugins == null) {
            return;
        }
        Set<Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter>> entrys = mMapPlugins.entrySet();
        for (Map.Entry<MapToolPlugin, IPluginContract.IPluginPresenter> entry :
                entrys) {
            if (entry.getKey() == selectCollectPlugin) {
                IPluginContract.IPluginPresenter presenter = entry.getValue();
                presenter.stop();
            }
        }
    }

    /**
     * Brings the saved type in line with the online map type. Nothing changes when the saved mType
     * is 2, when it already equals the online type, or when no view exists yet.
     */
    @Override
    public void setMapCurrentType() {

        if (mMapViews == null || mMapViews.size() == 0) {
            return;
        }

        MapTypeInfo defaultMapType = mData.getCurrentMapType();
        if (defaultMapType == null) return;

        int onlineMapType = MapHelper.getCurrentOnlineMapType();
        int mapType = defaultMapType.getmType();
        //当系统内置地图类型和在线地图类型不同时需要重新赋值
        if (mapType == 2 || mapType == onlineMapType) return;
        List<MapTypeInfo> list = mData.getMapTypes();
        if (list != null && list.size() > 0) {
            // Takes the first configured type with the online mType. For example, saved mType 0
            // and online 1 switch to the first entry with mType 1. When no entry matches, the type
            // is kept.
            for (MapTypeInfo info : list) {
                if (info.getmType() == onlineMapType) {
                    setCurrentMapType(info);
                    return;
                }
            }

        }

    }

    /**
     * A Google MapView hands its map object to the model; any other map hands over its view.
     */
    @Override
    public void setCollectDifferetiateWay() {
        if (mCurrentMapView != null && mCurrentMapView.getMapView() instanceof MapView) {
            mData.setCollectDifferetiate(mCurrentMapView.getMapObject());
        } else if (mCurrentMapView != null) {
            mData.setCollectDifferetiate(mCurrentMapView.getMapView());
        }
    }

    /**
     * The current map view must be an OV_MapView, or the cast throws. Nothing is saved when the
     * GIS tool is missing or returns no points.
     */
    @Override
    public void saveFeature() {
        if (mCurrentMapView == null || ((OV_MapView) mCurrentMapView.getMapView()) == null
                || ((OV_MapView) mCurrentMapView.getMapView()).getGisTool() == null) {
            return;
        }
        IEStruct.f643Point[] points = ((OV_MapView) mCurrentMapView.getMapView()).getGisTool().GetPoints();
        if (points == null || points.length == 0) {
            return;
        }
        ArrayList<CoordinatePoint> lists = new ArrayList<>();
        // Copies each point's x, y and z into mapX, mapY and mapH, keeping the tool's point order.
        for (int i = 0; i < points.length; i++) {
            CoordinatePoint p = new CoordinatePoint();
            p.setMapX(points[i].x());
            p.setMapY(points[i].y());
            p.setMapH(points[i].z());
            lists.add(p);
        }
        mData.saveFeature(lists);
    }

    @Override
    public void clearBuffer() {
        if (mCurrentMapView != null) {
            // The temporary layer for the edit layer is deleted first, then the engine-specific
            // buffer. Views other than the Baidu and Google fragments fall back to cancelling the
            // OV_MapView GIS tool.
            TempDataManage.getInstance().deleteLayer(mData.getEditLayerName());
            if (mCurrentMapView instanceof BdMapFragment) {
                BdLayerManager.getInstance().clearBuffer();
            } else if (mCurrentMapView instanceof GoogleMapFragment) {
                GoogleLayerManager.getInstance().clearBuffer();
            } else if (((OV_MapView) mCurrentMapView.getMapView()) != null
                    && ((OV_MapView) mCurrentMapView.getMapView()).getGisTool() != null) {
                ((OV_MapView) mCurrentMapView.getMapView()).getGisTool().OnCancel();
            }

        }
    }

    /**
     * Uses the current map presenter's model for the layer and for saving, not mData. It requires
     * a geometry type and a non-empty layer name, and the points are taken from TempDataManage for
     * that layer.
     */
    @Override
    public void saveMetadataInfos(ArrayList<Integer> selectIndex) {
        if (mCurrentMapView == null || mCurrentPresenter == null ||
                mCurrentPresenter.getData().getEditLayerGeoType() == null) return;

        String layerName = mCurrentPresenter.getData().getEditLayerName();
        if (TextUtils.isEmpty(layerName)) return;
        ArrayList<CoordinatePoint> points = TempDataManage.getInstance().getPoints(layerName);
        mCurrentPresenter.getData().saveMetadataInfos(points, selectIndex);
    }

    @Override
    public void refreshLayer(ArrayList<Integer> selectIndex) {
        if (mCurrentMapView == null || mCurrentPresenter == null) return;
        GeoType type = mCurrentPresenter.getData().getEditLayerGeoType();
        if (type == null) return;

        // Unboxes the selected indices into an int array for the layer managers.
        int[] index = new int[selectIndex.size()];
        for (int i = 0; i < selectIndex.size(); i++) {
            index[i] = selectIndex.get(i);
        }
        if (mCurrentMapView instanceof BdMapFragment) {
            BdLayerManager.getInstance().addToMap(index, mCurrentPresenter.getData().getEditLayerName(), type);
        } else if (mCurrentMapView instanceof GoogleMapFragment) {
            GoogleLayerManager.getInstance().addToMap(index, mCurrentPresenter.getData().getEditLayerName(), type);
        } else if (mCurrentMapView instanceof HMapFragment) {
            // The engine map redraws the whole map and does not use the indices.
            mCurrentMapView.reDrawMap();
        }
    }

    /**
     * Selecting the layer that is already in edit reports success without reloading. A real change
     * reloads the temporary data and restarts a running amend tool, and only when the model
     * accepts the new layer.
     */
    @Override
    public boolean setEditLayer(String newEditLayerName) {
        boolean success;
        if (!TextUtils.isEmpty(mData.getEditLayerName()) && mData.getEditLayerName().equals(newEditLayerName)) {
            success = true;
        } else {
            success = mData.setEditLayer(newEditLayerName);
            if (success) {
                loadTempData(newEditLayerName);
                startAmendPluginIfExist();
            }
        }

        return success;
    }

    /**
     * Each engine first clears what it shows, then draws the stored entities with the edit layer's
     * geometry type. An empty layer name does nothing.
     */
    private void loadTempData(String layerName) {
        if (TextUtils.isEmpty(layerName)) return;
        ArrayList<FeatureInfo> entities = TempDataManage.getInstance().getEntities(layerName);
        if (mCurrentMapView instanceof BdMapFragment) {
            BdLayerManager.getInstance().clearBuffer();
            BdLayerManager.getInstance().showTempLayer(entities, mData.getEditLayerGeoType());
        } else if (mCurrentMapView instanceof GoogleMapFragment && GoogleLayerManager.getInstance() != null) {
            // As in PluginUndo: the manager is made when the Google map is ready, which it may never be.
            GoogleLayerManager.getInstance().clearBuffer();
            GoogleLayerManager.getInstance().showTempLayer(entities, mData.getEditLayerGeoType());
        } else if (mCurrentMapView instanceof HMapFragment) {
            // CollectHelper also needs the current layer name before it shows the cached data.
            CollectHelper.getInstance().clearCollectDataCache();
            CollectHelper.getInstance().setCurEditLayer(layerName);
            CollectHelper.getInstance().showCollectDataCache(entities, mData.getEditLayerGeoType());
        }
    }
    /**
     * Restarts the amend tool after an edit-layer change.
     */
    private void startAmendPluginIfExist() {
        if (mMapPlugins == null || mPluginsCollect == null || mPluginsCollect.isEmpty()) {
             return;
        }
        for (MapToolPlugin collect : mPluginsCollect) {
            if (collect.getName().equals(mContext.getString(R.string.map_toolbar_amend_name))) {
               // Only a tool already in mMapPlugins is restarted. Its entry is dropped first, and
               // runMapTool re-runs it on the handler after this method returns. The loop stops at
               // the first name match, whether or not that tool was running.
               if (mMapPlugins.containsKey(collect)) {
                   mMapPlugins.remove(collect);
                   runMapTool(collect);
               }
               break;
            }
        }
    }

    /**
     * With no current map presenter, the waiting offset pick and screen selection are switched off
     * in storage. Otherwise the pick listener is attached and an edit layer and collect type are
     * chosen so that a point can be picked.
     */
    @Override
    public void handlePickFromOperator() {
        if (mCurrentPresenter == null) {
            OffsetData offsetData = LocalSaveUtils.getObject(mContext, OffsetData.class);
            SelectPointCheckInfo info = LocalSaveUtils.getObject(mContext, SelectPointCheckInfo.class);
            if (offsetData != null) {
                offsetData.isMapPick = false;
                LocalSaveUtils.putObject(mContext, offsetData);
            }
            if (info != null) {
                info.setSelectFromScreen(false);
                LocalSaveUtils.putObject(mContext, info);
            }
        } else {
            // 引擎地图的采集帮助类在视图重建时从地图的插件代理取得空的选点监听: 等待选点时由此加入
            if (CollectHelper.getInstance() != null) CollectHelper.getInstance().setIPickOffsetFromMapListener(mIPickOffsetFromMapListener);
            if (TextUtils.isEmpty(mCurrentPresenter.getData().getEditLayerName())) {
                String lastEditableLayer = "";
                Map<String, GeoType> allEditLayers = mCurrentPresenter.getData().getAllLayerName();
                if (allEditLayers == null || allEditLayers.isEmpty()) return;
                // Takes the first non-empty key in the map's iteration order. For example, keys ""
                // then "roads" give "roads". If every key is empty, the last one is used.
                for (Map.Entry<String, GeoType> layer : allEditLayers.entrySet()) {
                    lastEditableLayer =layer.getKey();
                    if (TextUtils.isEmpty(lastEditableLayer)) continue;
                    else break;
                }
                setEditLayer(lastEditableLayer);
            }
            List<MapCollectPlugin> collects = mCurrentPresenter.getData().getCollectTypes();
            // Fewer than two collect types leaves the selection unchanged; otherwise the second
            // entry is always chosen.
            if (collects != null && collects.size() > 1) {
                MapCollectPlugin collect = collects.get(1);
                collect.setIsSelected(true);
                // The collect entry is copied into a new MapToolPlugin because the presenter takes
                // the tool-bar type, while the model takes the collect entry itself.
                MapToolPlugin plugin = new MapToolPlugin();
                plugin.setIco(collect.getIco());
                plugin.setId(collect.getId());
                plugin.setIsClose(collect.isIsClose());
                plugin.setIsCloseOther(collect.isIsCloseOther());
                plugin.setIsPress(collect.isPress());
                plugin.setIsEnable(collect.isEnable());
                plugin.setIsWorkImmediately(collect.isWorkImmediately());
                plugin.setName(collect.getName());
                plugin.setPluginTypes(collect.getPluginTypes());
                mCurrentPresenter.setCurrentCollectType(plugin);
                mCurrentPresenter.getData().setCollectTypes(collect);
            }
        }
    }
}
