/*
 * Draws and edits GIS layers on a Google Map. initMapLayer loads each open layer's features from
 * IMapModel into one overlay object per layer, kept by name in mLayers. While points are
 * collected, temporary point, line and polygon overlays grow point by point, and save writes them
 * through IMapModel before moving them into the layer's overlay. In vertex-edit mode each vertex
 * of one feature is shown as a tappable circle, and the expected call order is setEditNodeType,
 * showOnFeatureNodeCircle, a circle tap, a map tap or addPoint, saveFeature, saveEditNode and
 * finally removeAmendTempData. A separate loft overlay is refreshed once a second by a timer
 * through a main-thread Handler. Points built here hold latitude in X and longitude in Y, and are
 * converted through CoordinateTransformUtil for display when U.isChineseSystem is true.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.meldara.communication.LocalSaveUtils;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.EditNodeType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GoogleExtraInfo;
import com.meldara.gis.mapmanager.Entity.LayerSymbolEntity;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointFromGoogleMapCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.GpsData.PickMode;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;
import com.meldara.utils.CoordinateTransformUtil;
import com.meldara.utils.U;
import com.meldara.utils.convert.ColorConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleLayerManager {

    private static final String TAG = "GoogleLayerManager";
    /*************属性******************/
    private GoogleMap mGoogleMap;
    /**
     * Data source for layer names, symbols, features, saves and vertex updates; initMapLayer is
     * the only method that checks it for null, so all other entry points assume a non-null model.
     */
    private IMapModel mDataInterface;
    private Context mContext;

    /**
     * Every constructor call overwrites this, so getInstance returns the most recently built
     * manager, or null before any is built; suspend, resume, initMapLayer and saveEditNode all
     * reach the manager through it.
     */
    private static GoogleLayerManager mInstance;

    //是否暂停绘制
    private boolean isSuspend = false;
    /**
     * 颜色配置
     */
    private int mPointColor;
    /**
     * Default colours are read from resources once, in the constructor; polyline and polygon
     * layers fall back to them only when IMapModel returns no symbol entity for the layer.
     */
    private int mPolylineColor;
    private int mPolygonFillColor;
    private int mPolygonStrokeColor;
    private int mNoteColor;
    /**
     * 临时图层
     */
    private GoogleLayerTempPoint mTempPoint;
    /**
     * Temporary overlays for the feature being collected; each one is created on the first point
     * of its kind and then reused, receiving further points, until clear or save takes it off the
     * map.
     */
    private GoogleLayerTempPolyline mTempPolyline;
    private GoogleLayerTempPolygon mTempPolygon;

    /***********修图所需要的临时属性***********/
    //点击设置后存放当前屏幕选择点或者手动输入点时的相关数据
    private CoordinatePoint mEditNodePoint;
    /**
     * Holds the single loft target point built by prepareLoft; the timer handler passes this same
     * list to calculateLoftInfo on every tick.
     */
    private ArrayList<CoordinatePoint> mCoordinatePointList;
    //生成的圆顶点图层集合（方便修改）
    private List<Circle> mCircles = new ArrayList<>();
    //图层信息
    private FeatureInfo mEditNodeFeatureInfo;
    //生成的圆顶点的额外信息
    private GoogleExtraInfo mGoogleExtraInfo;
    //圆顶点点击的地址
    private CoordinatePoint mBaseNodePoint;
    //修图模式
    private EditNodeType mEditNodeType;
    /**
     * Receives WGS84 positions from mOnMapClickListener while map picking for the loft is enabled.
     */
    private ILoftPointFromGoogleMapCallBack mILoftPointFromGoogleMapCallBack;
    private GoogleLayerLoft mGoogleLayerLoft;
    /**
     * Set at most once through setIPickOffsetFromMapListener; when present, addPoint can hand
     * points to it instead of collecting them.
     */
    private IPickOffsetFromMapListener mIPickOffsetFromMapListener;
    /**
     * Pick mode passed to updateAmendData in saveEditNode: Single when addPoint supplied the new
     * vertex position, Manual when a map tap supplied it. It starts as Manual.
     */
    private byte mCurPickMode = PickMode.Manual.getByte();
    /***********修图所需要的临时属性***********/
    private static final int TAG_TIMER = 0;
    /**
     * Task scheduled by startTimer; it only posts TAG_TIMER to mHandler and does no map work
     * itself.
     */
    private TimerTask mTimerTask;
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why stopTimer sets this to null
     * and startTimer builds a new one.
     */
    private Timer mTimer = new Timer();
    /**
     * Bound to the main looper so that loft calculations triggered from the Timer thread run on
     * the UI thread, where Google Maps objects must be used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TAG_TIMER:
                    if(mGoogleLayerLoft != null){
                        // Skipped when prepareLoft has not yet created a loft layer.
                        mGoogleLayerLoft.calculateLoftInfo(mCoordinatePointList);
                    }

                    break;
            }
        }
    };
    /**
     * Slot in mCircles of the red circle placed for a vertex insert, or -1 while none is placed;
     * it lets a second placement replace that circle instead of adding another one.
     */
    private int mInsertPosition;
    /**
     * Maps layer name to a GoogleLayerPoint, GoogleLayerPolyline, GoogleLayerPolygon or
     * GoogleLayerNote, or to null for a layer type no switch case handles. save, addToMap and
     * saveEditNode cast by the GeoType they are given, so that type must match the object stored
     * here.
     */
    private Map<String,Object> mLayers = new LinkedHashMap<String,Object>();

    /**
     * Reads the colours through the context and registers this object as the static instance;
     * mInsertPosition starts at -1 because no insert circle exists yet.
     */
    public GoogleLayerManager(IMapModel dataProvider, GoogleMap googleMap, Context context) {
        mInsertPosition = -1;
        mDataInterface = dataProvider;
        mGoogleMap = googleMap;
        mContext = context;
        mPointColor = mContext.getResources().getColor(R.color.blue);
        mPolylineColor = mContext.getResources().getColor(R.color.orange);
        mPolygonFillColor = mContext.getResources().getColor(R.color.color_green);
        mPolygonStrokeColor = mContext.getResources().getColor(R.color.black);
        mNoteColor = mContext.getResources().getColor(R.color.grey_black);
        mInstance = this;
    }

    /**
     * Static so that it can be called without a reference. It sets the flag that initMapLayer
     * checks between steps and asks the model to cancel feature loading; it does nothing while no
     * instance exists.
     */
    public static void suspend() {
        GoogleLayerManager instance = GoogleLayerManager.getInstance();
        if (instance != null) {
            instance.isSuspend = true;
            if (instance.mDataInterface != null) {
                instance.mDataInterface.cancelGetLayerFeature();
            }
        }
    }

    /**
     * Clears the suspend flag and re-enables feature loading in the model; it does not run
     * initMapLayer again on its own.
     */
    public static void resume() {
        GoogleLayerManager instance = GoogleLayerManager.getInstance();
        if (instance != null) {
            instance.isSuspend = false;
            if (instance.mDataInterface != null) {
                instance.mDataInterface.enableGetLayerFeature();
            }
        }
    }

    /**
     * Read by initMapLayer through getInstance before and after each slow step.
     */
    public boolean isSuspend() {
        return isSuspend;
    }

    public static synchronized GoogleLayerManager getInstance() {
        return mInstance;
    }

    /**
     * Routes a collected point one of three ways, checked in this order: vertex edit, offset or
     * screen pick, normal collection. It returns false only for a null point, because every other
     * path ends in true.
     */
    public boolean addPoint(CoordinatePoint point, GeoType editLayerType) {

        boolean bResult = false;

        if (point == null) {
            return bResult;
        }

        //修图时，以传入点作为当前编辑节点
        if (getEditNodeType() != null) {
            // In vertex-edit mode the point becomes the pending vertex position and is drawn as a
            // red circle. It is not stored in TempDataManage, and Single is the pick mode that
            // saveEditNode will report.
            mCurPickMode = PickMode.Single.getByte();
            mEditNodePoint = point;
            addCircleToMap(GoogleLayerManager.getGoogleLocation(mEditNodePoint.getX(), mEditNodePoint.getY(), U.isChineseSystem(mContext)));
            return true;

        }


        // Both flags are read from LocalSaveUtils on every call, and a point taken here goes only
        // to the listener and never into the temp data.
        if (mIPickOffsetFromMapListener != null) {
            OffsetData offsetData = LocalSaveUtils.getObject(mContext, OffsetData.class);
            if (offsetData != null && offsetData.isMapPick) {
                mIPickOffsetFromMapListener.addMetaInfo(point);
                bResult = true;
                return bResult;
            }

            SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mContext, SelectPointCheckInfo.class);
            if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                mIPickOffsetFromMapListener.addMetaInfo(point);
                bResult = true;
                return bResult;
            }
        }

        // The point is stored under the current edit layer name before it is drawn, because save
        // and addToMap later read the points back from TempDataManage by that name.
        TempDataManage tempMng = TempDataManage.getInstance();
        tempMng.addPoint(mDataInterface.getEditLayerName(), editLayerType, point);
        bResult = addTempPoint(point, editLayerType);

        return bResult;
    }

    /**
     * Wraps one point in a single-vertex FeatureInfo of the given type and draws it on the temp
     * overlays. It returns true for any non-null point.
     */
    public boolean addTempPoint(CoordinatePoint curPoint, GeoType editLayerType) {
        boolean bResult = false;
        if (curPoint == null) {
            return bResult;
        }

        ArrayList<CoordinatePoint> list = new ArrayList<>();
        list.add(curPoint);

        FeatureInfo tempInfo = new FeatureInfo();
        tempInfo.setGeometry(list);
        tempInfo.setLayerType(editLayerType);

        //将进行采集点添加到临时图图层上
        showTempLayer(tempInfo, curPoint, editLayerType);
        bResult = true;
        return bResult;
    }

    /**
     * Takes the selected temp overlays off the map only; their point lists and the TempDataManage
     * points stay as they were.
     */
    private void clear(boolean bClearPoint, boolean bClearPolyline, boolean bClearPolygon) {
        if (bClearPoint && mTempPoint != null) {
            mTempPoint.removeFromMap();
        }

        if (bClearPolyline && mTempPolyline != null) {
            mTempPolyline.removeFromMap();
        }

        if (bClearPolygon && mTempPolygon != null) {
            mTempPolygon.removeFromMap();
        }
    }

    /**
     * Redraws a whole list of features on the temp overlays; a null list is ignored. For lines and
     * polygons each vertex is first flattened into its own point feature by toPoints, so every
     * vertex gets a point marker, and then the line and polygon are drawn on top.
     */
    public void showTempLayer(List<FeatureInfo> features, GeoType editLayerType) {
        if (features == null) {
            return;
        }

        switch (editLayerType) {
            case Type_Point:
                showTempPointLayer(features);
                break;
            case Type_Polyline:
                showTempPointLayer(toPoints(features));
                showTempPolylineLayer(features);
                break;
            case Type_Polygon:
                showTempPointLayer(toPoints(features));
                showTempPolylineLayer(features);
                showTempPolygonLayer(features);
                break;
            case Type_Note:
                showTempPointLayer(features);
                break;
        }
    }

    /**
     * Adds one newly collected point. Type_Note is drawn like Type_Point, a polyline point also
     * extends the line, and a polygon point extends both the outline and the polygon.
     */
    private void showTempLayer(FeatureInfo feature, CoordinatePoint curPoint, GeoType editLayerType) {

        List<FeatureInfo> features = new ArrayList<>();
        features.add(feature);
        switch (editLayerType) {
            case Type_Point:
                showTempPointLayer(features);
                break;
            case Type_Polyline:
                showTempPointLayer(features);
                showTempPolylineLayer(features, curPoint);
                break;
            case Type_Polygon:
                showTempPointLayer(features);
                showTempPolylineLayer(features, curPoint);
                showTempPolygonLayer(features, curPoint);
                break;
            case Type_Note:
                showTempPointLayer(features);
                break;
        }
    }

    /**
     * On the first call the overlay is built from the one-point feature and its point list is
     * seeded with curPoint. Later calls append curPoint through addPointCoordinate, with 0 as the
     * second argument.
     */
    private void showTempPolygonLayer(List<FeatureInfo> features, CoordinatePoint curPoint) {
        if (mTempPolygon == null) {
            mTempPolygon = new GoogleLayerTempPolygon(mGoogleMap, features, mPolygonStrokeColor, mPolygonFillColor, mContext);
            mTempPolygon.addAllToMap();
            mTempPolygon.addFirstPointToList(curPoint);
        } else {
            mTempPolygon.addPointCoordinate(curPoint, 0);
        }
    }

    /**
     * Same create-or-append pattern as the polygon version; the temp line is drawn in the point
     * colour, not mPolylineColor.
     */
    private void showTempPolylineLayer(List<FeatureInfo> features, CoordinatePoint curPoint) {
        if (mTempPolyline == null) {
            mTempPolyline = new GoogleLayerTempPolyline(mGoogleMap, features, mPointColor, mContext);
            mTempPolyline.addAllToMap();
            mTempPolyline.addFirstPointToList(curPoint);
        } else {
            mTempPolyline.addPointCoordinate(curPoint, 0);
        }
    }

    /**
     * Builds the temp point overlay on the first call; later calls add the features to the
     * existing overlay.
     */
    private void showTempPointLayer(List<FeatureInfo> features) {
        if (mTempPoint == null) {
            mTempPoint = new GoogleLayerTempPoint(mGoogleMap, features, mPointColor, mContext);
            mTempPoint.addAllToMap();
        } else {
            mTempPoint.addToMap(features);
        }
    }

    /**
     * Used by the list version of showTempLayer, which passes whole features instead of appending
     * one point at a time.
     */
    private void showTempPolylineLayer(List<FeatureInfo> features) {
        if (mTempPolyline == null) {
            mTempPolyline = new GoogleLayerTempPolyline(mGoogleMap, features, mPointColor, mContext);
            mTempPolyline.addAllToMap();
        } else {
            mTempPolyline.addToMap(features);
        }
    }

    private void showTempPolygonLayer(List<FeatureInfo> features) {
        if (mTempPolygon == null) {
            mTempPolygon = new GoogleLayerTempPolygon(mGoogleMap, features, mPolygonStrokeColor, mPolygonFillColor, mContext);
            mTempPolygon.addAllToMap();
        } else {
            mTempPolygon.addToMap(features);
        }
    }

    /**
     * In edit mode this restores the selected vertex's circle. Otherwise it steps back every temp
     * overlay that exists, in the order polygon, polyline, point.
     */
    public void undo() {
        /*----------------------------------撤销操作，修图照成的改变就换成之前的圆点-------------------*/
        if (getEditNodeType() != null) {
            switch (getEditNodeType()) {
                case Type_Move:
                    // Move: the red circle in the selected slot is replaced by a blue one at
                    // mBaseNodePoint. Removing and then inserting at the same index keeps mCircles
                    // the same length, with one circle per vertex in vertex order.
                    mCircles.get(mGoogleExtraInfo.getIndex()).remove();
                    mCircles.remove(mGoogleExtraInfo.getIndex());
                    LatLng googleLocation = GoogleLayerManager.getGoogleLocation(mBaseNodePoint.getX(), mBaseNodePoint.getY(), U.isChineseSystem(mContext));
                    CircleOptions options = new CircleOptions()
                            .clickable(true)
                            .center(googleLocation)
                            .radius(1)
                            .fillColor(Color.WHITE)
                            .strokeWidth(10)
                            .strokeColor(Color.BLUE)
                            .zIndex(80);
                    Circle googleCircle = mGoogleMap.addCircle(options);
                    mCircles.add(mGoogleExtraInfo.getIndex(), googleCircle);
                    break;
                case Type_Insert:
                    // Insert: the circle in slot index+1 is only taken off the map and stays in
                    // mCircles, so redo can find it in the same slot.
                    mCircles.get(mGoogleExtraInfo.getIndex() + 1).remove();
                    break;
                default:
                    break;
            }
        } else {
            if (mTempPolygon != null) {
                mTempPolygon.undo();
            }

            if (mTempPolyline != null) {
                mTempPolyline.undo();
            }

            if (mTempPoint != null) {
                mTempPoint.undo();
            }
        }
    }

    /**
     * In edit mode this re-applies the pending vertex position as a red circle; otherwise it steps
     * every temp overlay forward in the same order as undo.
     */
    public void redo() {

        /*----------------------------------重做操作,修图后，修改成红色的圆点-------------------*/
        if (getEditNodeType() != null) {
            switch (getEditNodeType()) {
                case Type_Move:
                    // Move: the same slot swap as undo, but the new circle is red and sits at
                    // mEditNodePoint.
                    mCircles.get(mGoogleExtraInfo.getIndex()).remove();
                    mCircles.remove(mGoogleExtraInfo.getIndex());
                    LatLng mPointGoogleLocation = GoogleLayerManager.getGoogleLocation(mEditNodePoint.getX(), mEditNodePoint.getY(), U.isChineseSystem(mContext));
                    CircleOptions options = new CircleOptions()
                            .clickable(true)
                            .center(mPointGoogleLocation)
                            .radius(1)
                            .fillColor(Color.WHITE)
                            .strokeWidth(10)
                            .strokeColor(Color.RED)
                            .zIndex(80);
                    Circle googleCircle = mGoogleMap.addCircle(options);

                    mCircles.add(mGoogleExtraInfo.getIndex(), googleCircle);

                    break;
                case Type_Insert:
                    int position;
                    // When an insert circle is already placed it is dropped from both the map and
                    // the list, so that inserting at index+1 below does not leave two. Example:
                    // with vertex 2 selected, the first placement puts a circle in slot 3 and sets
                    // mInsertPosition to 3; redo then removes slot 3 and inserts the red circle at
                    // slot 3 again.
                    if (getmInsertPosition() > -1) {
                        position = getmInsertPosition();
                        mCircles.get(position).remove();
                        mCircles.remove(position);
                    } else {
                        mCircles.get(mGoogleExtraInfo.getIndex() + 1).remove();
                    }

                    LatLng latLng = GoogleLayerManager.getGoogleLocation(mEditNodePoint.getX(), mEditNodePoint.getY(), U.isChineseSystem(mContext));
                    CircleOptions options1 = new CircleOptions()
                            .clickable(true)
                            .center(latLng)
                            .radius(1)
                            .fillColor(Color.WHITE)
                            .strokeWidth(10)
                            .strokeColor(Color.RED)
                            .zIndex(80);
                    Circle googleCircle1 = mGoogleMap.addCircle(options1);

                    mCircles.add(mGoogleExtraInfo.getIndex() + 1, googleCircle1);
                    setmInsertPosition(mGoogleExtraInfo.getIndex() + 1);
                    break;
                default:
                    break;
            }
        } else {
            if (mTempPolygon != null) {
                mTempPolygon.redo();
            }

            if (mTempPolyline != null) {
                mTempPolyline.redo();
            }

            if (mTempPoint != null) {
                mTempPoint.redo();
            }
        }
    }

    /**
     * Saves the temp points of one layer through IMapModel and draws the result on that layer's
     * permanent overlay. For Type_Polyline or Type_Polygon the matching temp overlay must already
     * exist, because clearLine or clearPolygon is called on it without a null check.
     */
    public int[] save(String editLayerName, GeoType editLayerType) {
        ArrayList<CoordinatePoint> pointList = TempDataManage.getInstance().getPoints(editLayerName);
        int[] Ids = null;

        switch (editLayerType) {
            case Type_Polyline:
                mTempPolyline.clearLine();
                break;
            case Type_Polygon:
                mTempPolygon.clearPolygon();
                break;
        }

        // The same list goes to formatCoordinateType, then to saveFeature, and later to
        // getFeatures for drawing.
        mDataInterface.formatCoordinateType(pointList);
        Ids = mDataInterface.saveFeature(pointList);

        // If the save returns no ids, or the layer has no overlay object, null is returned before
        // any clearing. In that case the TempDataManage points and the temp overlays still exist,
        // apart from the line or polygon already cleared above.
        if (Ids == null || Ids.length == 0) {
            return null;
        }

        Object layerObject = mLayers.get(editLayerName);
        if (layerObject == null) {
            return null;
        }

        List<FeatureInfo> features = getFeatures(Ids, pointList, editLayerType, editLayerName);
        if (features != null) {
            switch (editLayerType) {
                case Type_Point:
                    ((GoogleLayerPoint) layerObject).addToMap(features);
                    break;
                case Type_Polyline:
                    ((GoogleLayerPolyline) layerObject).addToMap(features);
                    break;
                case Type_Polygon:
                    ((GoogleLayerPolygon) layerObject).addToMap(features);
                    break;
                case Type_Note:
                    ((GoogleLayerNote) layerObject).addToMap(features);
                    break;
            }
        }

        // Order of cleanup: take the overlays off the map, reset each temp layer, then delete the
        // layer's stored points so that the next feature starts empty.
        clear(true, true, true);
        clearTempLayerData();
        TempDataManage.getInstance().deleteLayer(editLayerName);

        return Ids;
    }

    private void clearTempLayerData() {
        if (mTempPoint != null)
            mTempPoint.clear();
        if (mTempPolyline != null)
            mTempPolyline.clear();
        if (mTempPolygon != null)
            mTempPolygon.clear();
    }

    /**
     * For Type_Point each id gets its own feature, pairing Ids[i] with pointList.get(i), so
     * pointList must hold at least Ids.length points. Every other type yields one feature with
     * Ids[0] and the whole list. Example: point ids {7, 8} with points {P0, P1} give feature 7 at
     * P0 and feature 8 at P1.
     */
    private List<FeatureInfo> getFeatures(int[] Ids, ArrayList<CoordinatePoint> pointList, GeoType editLayerType, String editLayerName) {

        if (Ids == null || pointList == null) {
            return null;
        }
        List<FeatureInfo> features = new ArrayList<>();


        switch (editLayerType) {
            case Type_Point:
                for (int i = 0; i < Ids.length; i++) {
                    ArrayList<CoordinatePoint> list = new ArrayList<>();
                    list.add(pointList.get(i));
                    features.add(getFeature(Ids[i], list, editLayerType, editLayerName));
                }
                break;
            case Type_Note:
                features.add(getFeature(Ids[0], pointList, editLayerType, editLayerName));
                break;
            case Type_Polyline:
                features.add(getFeature(Ids[0], pointList, editLayerType, editLayerName));
                break;
            case Type_Polygon:
                features.add(getFeature(Ids[0], pointList, editLayerType, editLayerName));
                break;
        }

        return features;
    }

    /**
     * Builds a FeatureInfo carrying the id, the geometry list, the type and the layer name, which
     * is the form the layer overlays take in addToMap.
     */
    private FeatureInfo getFeature(int Id, ArrayList<CoordinatePoint> pointList, GeoType editLayerType, String editLayerName) {
        FeatureInfo feature = new FeatureInfo();
        feature.setFeatureId(Id);
        feature.setGeometry(pointList);
        feature.setLayerType(editLayerType);
        feature.setLayerName(editLayerName);
        return feature;
    }

    /**
     * Dispatches on the runtime class of the layer's overlay object. Names with no overlay, or
     * with a null entry, are ignored.
     */
    public void deleteFeature(String layerName, FeatureInfo feature) {
        Map<String, int[]> layers = new HashMap<>();
        layers.put(layerName, new int[]{feature.getFeatureId()});
        Object layerObject = mLayers.get(layerName);
        if (layerObject != null) {
            if (layerObject instanceof GoogleLayerPoint) {
                ((GoogleLayerPoint) layerObject).deleteFeature(feature);
            } else if (layerObject instanceof GoogleLayerPolyline) {
                ((GoogleLayerPolyline) layerObject).deleteFeature(feature);
            } else if (layerObject instanceof GoogleLayerPolygon) {
                ((GoogleLayerPolygon) layerObject).deleteFeature(feature);
            } else if (layerObject instanceof GoogleLayerNote) {
                ((GoogleLayerNote) layerObject).deleteFeature(feature);
            }
        }
    }

    /**
     * Builds one overlay per open layer and registers it in mLayers. It returns early with no
     * model, while suspended, or when no layers come back.
     */
    public void initMapLayer() {

        //添加图层时出现异常，略过该图层
        if (mDataInterface == null) {
            return;
        }

        // The suspend flag is checked again around each slow model call, so a suspend() call stops
        // the work between layers or between loading and drawing.
        if (GoogleLayerManager.getInstance().isSuspend()) {
            return;
        }
        Map<String, GeoType> layers = mDataInterface.getAllLayerNameExceptClosedLayer();
        if (layers == null || layers.size() == 0) {
            return;
        }
        // Z-order counter that starts at the layer count and is decremented by point, polyline and
        // polygon layers; notes take no index. Example: layers point, note, polygon get indexes 3,
        // none and 2.
        int index = layers.size();

        if (GoogleLayerManager.getInstance().isSuspend()) {
            return;
        }

        for (Map.Entry<String, GeoType> layer : layers.entrySet()) {

            String layerName = layer.getKey();
            GeoType layerType = layer.getValue();

            // May be null; the polyline and polygon cases below then use the default colours.
            LayerSymbolEntity symbolEntity = mDataInterface.getSymbol(layerName);
            Object gl = null;
            try {
                if (GoogleLayerManager.getInstance().isSuspend()) {
                    return;
                }
                List<FeatureInfo> featureInfos = mDataInterface.getLayerFeature(layerName, layerType);
                if (GoogleLayerManager.getInstance().isSuspend()) {
                    return;
                }

                // A layer whose features come back null is skipped and never registered, so save,
                // addToMap and deleteFeature later find no overlay for it.
                if (featureInfos == null) {
                    continue;
                }

                switch (layer.getValue()) {
                    case Type_Point:
                        gl = new GoogleLayerPoint(mGoogleMap, featureInfos, mPointColor, mContext);
                        ((GoogleLayerPoint) gl).setLayerIndex(index--);
                        ((GoogleLayerPoint) gl).addAllToMap();
                        break;
                    case Type_Note:
                        gl = new GoogleLayerNote(mGoogleMap, featureInfos, mNoteColor, mContext);
                        ((GoogleLayerNote) gl).addAllToMap();
                        break;
                    case Type_Polyline:
                        gl = new GoogleLayerPolyline(mGoogleMap, featureInfos, (symbolEntity == null ? mPolylineColor : symbolEntity.getFillColor()), mContext);
                        ((GoogleLayerPolyline) gl).setLayerIndex(index--);
                        ((GoogleLayerPolyline) gl).addAllToMap();
                        break;
                    case Type_Polygon:
                        // The stroke comes from the symbol's outline colour, and the fill combines
                        // the symbol's transparency and fill colour into one ARGB value through
                        // ColorConvert.
                        gl = new GoogleLayerPolygon(mGoogleMap, featureInfos, (symbolEntity == null ? mPolygonStrokeColor : symbolEntity.getOutlineLineColor()), (symbolEntity == null ? mPolygonFillColor : ColorConvert.decimalArgbToHexArgb(symbolEntity.getTransparent(), symbolEntity.getFillColor())), mContext);
                        ((GoogleLayerPolygon) gl).setLayerIndex(index--);
                        ((GoogleLayerPolygon) gl).addAllToMap();
                        break;
                }


                // Stored under the layer name even when gl is still null because no case matched,
                // which also replaces any earlier entry for that name.
                mLayers.put(layerName, gl);

                if (GoogleLayerManager.getInstance().isSuspend()) {
                    return;
                }
            } catch (Exception e) {
                // An exception in one layer is logged and the loop goes on to the next layer.
                LogUtil.addError(e, TAG, "initMapLayer");
            }

        }
    }

    /*-----------------修图时点击地图上的点，获取图层信息------------------*/
    public void startFeatureClick(IFeatureClickListener listener) {
        //为所有类型的图层添加点击监听事件
        if (mLayers == null) {
            return;
        }


        // Attaches the click listener to every point, polyline and polygon overlay; note overlays
        // and null entries are skipped.
        for (Map.Entry<String, Object> layer : mLayers.entrySet()) {

            if (layer.getValue() instanceof GoogleLayerPoint) {
                ((GoogleLayerPoint) layer.getValue()).setOnFeatureClickListener(listener);

            } else if (layer.getValue() instanceof GoogleLayerPolyline) {
                ((GoogleLayerPolyline) layer.getValue()).setOnFeatureClickListener(listener);

            } else if (layer.getValue() instanceof GoogleLayerPolygon) {
                ((GoogleLayerPolygon) layer.getValue()).setOnFeatureClickListener(listener);
            }

        }
    }

    /**
     * Shows vertex circles only when the named layer's overlay is a polyline or polygon. Because
     * map keys are unique, at most one entry can match.
     */
    public void showFeatureNode(String layerName, FeatureInfo feature) {
        if (mLayers == null) {
            return;
        }


        for (Map.Entry<String, Object> layer : mLayers.entrySet()) {
            //线、面图层显示顶点圆点
            if (layer.getKey().equals(layerName) && layer.getValue() instanceof GoogleLayerPolyline) {
                showOnFeatureNodeCircle(feature);

            } else if (layer.getKey().equals(layerName) && layer.getValue() instanceof GoogleLayerPolygon) {
                showOnFeatureNodeCircle(feature);
            }

        }
    }

    /**
     * 图层方形修点顶点生成图层(测量点)
     *
     * @param feature
     */
    public void showOnFeatureNodeCircle(FeatureInfo feature) {
        // Draws a blue circle for each vertex of the feature and makes the circles tappable for
        // editing. mCircles is appended to, not reset, so removeAmendTempData must run first if
        // list slots are to match vertex indexes.
        if (mGoogleMap == null || feature == null) {
            return;
        }
        mEditNodeFeatureInfo = feature;
        // Polygon and POI click handlers are cleared so that taps on polygons and POIs no longer
        // fire their handlers while vertices are being edited.
        mGoogleMap.setOnPolygonClickListener((GoogleMap.OnPolygonClickListener) null);
        mGoogleMap.setOnPoiClickListener((GoogleMap.OnPoiClickListener) null);


        //给圆点设置参数
        List<CoordinatePoint> geometry = mEditNodeFeatureInfo.getGeometry();
        //生成底部圆点
        for (int i = 0; i < geometry.size(); i++) {
            LatLng googleLocation = GoogleLayerManager.getGoogleLocation(geometry.get(i).getX(), geometry.get(i).getY(), U.isChineseSystem(mContext));
            // Every vertex circle uses a 1 metre radius, a 10 px stroke and z-index 80; blue marks
            // an unselected vertex and red marks the selected or pending one.
            CircleOptions options = new CircleOptions()
                    .clickable(true)
                    .center(googleLocation)
                    .radius(1)
                    .fillColor(Color.WHITE)
                    .strokeWidth(10)
                    .strokeColor(Color.BLUE)
                    .zIndex(80);
            Circle googleCircle = mGoogleMap.addCircle(options);

            mCircles.add(googleCircle);
            // The tag records the feature and vertex index i, which the click listener uses as the
            // circle's slot in mCircles.
            setCircleInfo(googleCircle, mEditNodeFeatureInfo, i);
        }
        mGoogleMap.setOnCircleClickListener(new GoogleMap.OnCircleClickListener() {
            @Override
            public void onCircleClick(Circle circle) {

                // Circles whose tag is null are ignored.
                if (getCircleInfo(circle) == null) {
                    return;
                }

                mGoogleExtraInfo = getCircleInfo(circle);

                // mBaseNodePoint is the geometry's own point object, so when saveFeature moves
                // that vertex the point it refers to changes as well.
                mBaseNodePoint = mEditNodeFeatureInfo.getGeometry().get(mGoogleExtraInfo.getIndex());
                //清除原始圆点
                mCircles.get(mGoogleExtraInfo.getIndex()).remove();
                mCircles.remove(mGoogleExtraInfo.getIndex());
                //生成新圆点（圆顶点是红色）

                CoordinatePoint coordinatePoint = mGoogleExtraInfo.getmFeatureInfo().getGeometry().get(mGoogleExtraInfo.getIndex());
                LatLng googleLocation = GoogleLayerManager.getGoogleLocation(coordinatePoint.getX(), coordinatePoint.getY(), U.isChineseSystem(mContext));
                CircleOptions options = new CircleOptions()
                        .clickable(true)
                        .center(googleLocation)
                        .radius(1)
                        .fillColor(Color.WHITE)
                        .strokeWidth(10)
                        .strokeColor(Color.RED)
                        .zIndex(80);
                Circle googleCircle = mGoogleMap.addCircle(options);
                // The red replacement goes back into the same slot, so list positions stay aligned
                // with vertex indexes.
                mCircles.add(mGoogleExtraInfo.getIndex(), googleCircle);


                if (getEditNodeType() != null) {
                    switch (getEditNodeType()) {

                        case Type_Move:
                        case Type_Insert:
                            //设置地图点击事件
                            mGoogleMap.setOnMapClickListener(mOnMapNodeClickListener);
                            break;
                        case Type_Delete:
                            // Delete: the red circle is taken off the map right away but keeps its
                            // slot; the geometry itself changes only in saveFeature.
                            mCircles.get(mGoogleExtraInfo.getIndex()).remove();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 添加圆点至地图
     */
    private void addCircleToMap(LatLng latLng) {
        // Draws the pending position. Move replaces the selected slot's circle, and Insert places
        // the circle at index+1, first dropping any insert circle placed before. For any other
        // mode, including null, nothing is drawn.
        if (getEditNodeType() == com.meldara.gis.mapmanager.Entity.EditNodeType.Type_Move) {
            mCircles.get(mGoogleExtraInfo.getIndex()).remove();
            mCircles.remove(mGoogleExtraInfo.getIndex());
            CircleOptions options = new CircleOptions()
                    .clickable(true)
                    .center(latLng)
                    .radius(1)
                    .fillColor(Color.WHITE)
                    .strokeWidth(10)
                    .strokeColor(Color.RED)
                    .zIndex(80);
            Circle googleCircle = mGoogleMap.addCircle(options);
            mCircles.add(mGoogleExtraInfo.getIndex(), googleCircle);
        } else if (getEditNodeType() == EditNodeType.Type_Insert) {
            if (getmInsertPosition() > -1) {
                int position = getmInsertPosition();
                mCircles.get(position).remove();
                mCircles.remove(position);
            }
            CircleOptions options1 = new CircleOptions()
                    .clickable(true)
                    .center(latLng)
                    .radius(1)
                    .fillColor(Color.WHITE)
                    .strokeWidth(10)
                    .strokeColor(Color.RED)
                    .zIndex(80);
            Circle googleCircle1 = mGoogleMap.addCircle(options1);
            mCircles.add(mGoogleExtraInfo.getIndex() + 1, googleCircle1);
            // Remembers the slot so that the next placement or redo replaces this circle.
            setmInsertPosition(mGoogleExtraInfo.getIndex() + 1);
        }

    }

    public int getmInsertPosition() {
        return mInsertPosition;
    }

    public void setmInsertPosition(int mInsertPosition) {
        this.mInsertPosition = mInsertPosition;
    }

    /**
     * 修图后重新绘制实体地物
     */
    public void saveFeature() {
        // Applies the pending edit to the in-memory geometry only; saveEditNode persists it. An
        // edit mode must be set, since switching on null throws, a circle must have been selected,
        // and Move or Insert also need mEditNodePoint. Example: geometry [A, B, C], vertex 1
        // selected and point P inserted gives [A, B, P, C].
        switch (getEditNodeType()) {
            case Type_Move:
                mEditNodeFeatureInfo.getGeometry().get(mGoogleExtraInfo.getIndex()).setX(mEditNodePoint.getX());
                mEditNodeFeatureInfo.getGeometry().get(mGoogleExtraInfo.getIndex()).setY(mEditNodePoint.getY());
                break;
            case Type_Delete:
                mEditNodeFeatureInfo.getGeometry().remove(mGoogleExtraInfo.getIndex());

                break;
            case Type_Insert:

                mEditNodeFeatureInfo.getGeometry().add(mGoogleExtraInfo.getIndex() + 1, mEditNodePoint);
                break;
        }
    }

    /**
     * 保存前，校验坐标
     */
    public void saveEditNode() {
        // Checks the edited feature and then persists it; without a feature being edited it does
        // nothing. mGoogleExtraInfo must already be set by a circle tap, because its index is
        // passed to the model.
        if (mEditNodeFeatureInfo != null) {
            if (mEditNodeFeatureInfo.getLayerType() == GeoType.Type_Polyline) {
                //小于两个点
                if (mEditNodeFeatureInfo.getGeometry().size() < 2) {
                    ToastHelper.showShortToast(R.string.plugin_save_polyline_need_two_point);
                    return;
                }
            } else if (mEditNodeFeatureInfo.getLayerType() == GeoType.Type_Polygon) {
                if (mEditNodeFeatureInfo.getGeometry().size() < 3) {
                    ToastHelper.showShortToast(R.string.plugin_save_polygon_need_three_point);
                    return;
                }
            }

            // A one-entry map of layer name to feature id, so the loop below deletes exactly this
            // one feature.
            Map<String, int[]> layers = new HashMap<String, int[]>();
            layers.put(mEditNodeFeatureInfo.getLayerName(), new int[]{mEditNodeFeatureInfo.getFeatureId()});
            // The model receives the whole edited feature, the selected vertex index and the pick
            // mode; only a true result refreshes the drawing.
            boolean b = mDataInterface.updateAmendData(mEditNodeFeatureInfo, mGoogleExtraInfo.getIndex(), mCurPickMode);

            if (b) {
                for (Map.Entry<String, int[]> entry : layers.entrySet()) {
                    int[] Ids = entry.getValue();
                    if (Ids != null && Ids.length > 0) {
                        for (int i = 0; i < Ids.length; i++) {
                            FeatureInfo feature = new FeatureInfo();
                            feature.setLayerName(entry.getKey());
                            feature.setFeatureId(Ids[i]);
                            if (GoogleLayerManager.getInstance() != null) {
                                // The old drawing is removed by id through the static instance
                                // before the edited feature is added back.
                                GoogleLayerManager.getInstance().deleteFeature(entry.getKey(), feature);
                            }
                        }
                    }
                }
            }
            /*----------------------------------删除该图层再添加到图层（重绘当前修图后的增减点的实体）-------------------*/
            Object layerObject = mLayers.get(mEditNodeFeatureInfo.getLayerName());
            // The cast is chosen by the feature's own layer type, which must match the class
            // stored in mLayers for its layer name.
            if (b && layerObject != null) {
                switch (mEditNodeFeatureInfo.getLayerType()) {
                    case Type_Point:
                        ((GoogleLayerPoint) layerObject).addToMap(mEditNodeFeatureInfo);
                        break;
                    case Type_Polyline:
                        ((GoogleLayerPolyline) layerObject).addToMap(mEditNodeFeatureInfo);
                        break;
                    case Type_Polygon:
                        ((GoogleLayerPolygon) layerObject).addToMap(mEditNodeFeatureInfo);
                        break;
                    case Type_Note:
                        ((GoogleLayerNote) layerObject).addToMap(mEditNodeFeatureInfo);
                        break;
                }
            }
            /*----------------------------------删除该图层再添加到图层（重绘当前修图后的增减点的实体）-------------------*/
        }
    }

    public void setEditNodeType(EditNodeType editNodeType) {
        // A non-null value switches addPoint, undo, redo and the circle click handling into
        // vertex-edit behaviour.
        mEditNodeType = editNodeType;
    }

    public EditNodeType getEditNodeType() {
        return mEditNodeType;
    }

    /**
     * @param circle:当前圆点
     * @param featureInfo：地物点信息
     * @param index：index位置
     */

    public void setCircleInfo(Circle circle, FeatureInfo featureInfo, int index) {
        // Attaches the feature and vertex index to the circle's tag; getCircleInfo reads them back
        // when the circle is tapped.
        GoogleExtraInfo extraInfo = new GoogleExtraInfo();
        extraInfo.setmFeatureInfo(featureInfo);
        extraInfo.setIndex(index);
        circle.setTag(extraInfo);
    }

    public GoogleExtraInfo getCircleInfo(Circle circle) {
        // Casts whatever tag the circle carries, so this expects circles tagged by setCircleInfo
        // or carrying no tag.
        return (GoogleExtraInfo) circle.getTag();
    }

    /**
     * Takes every vertex circle off the map and empties the list, so the next
     * showOnFeatureNodeCircle starts again at slot 0.
     */
    public void removeAmendTempData() {
        for (int i = 0; i < mCircles.size(); i++) {
            mCircles.get(i).remove();
        }
        mCircles.clear();
    }

    //添加地图点击事件监听，记录当前点坐标
    GoogleMap.OnMapClickListener mOnMapNodeClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Ignored until a vertex circle has been selected.
            if (mGoogleExtraInfo != null) {

                // The tap is converted back to WGS84 with latitude first, and then stored as X =
                // latitude and Y = longitude.
                double[] doubles = getWgs84Location(latLng.latitude, latLng.longitude, U.isChineseSystem(mContext));
                mEditNodePoint = new CoordinatePoint(doubles[0], doubles[1], 0);
                // The latitude and longitude fields hold the same values as X and Y, converted to
                // radians.
                mEditNodePoint.latitude = Math.toRadians(mEditNodePoint.getX());
                mEditNodePoint.longitude = Math.toRadians(mEditNodePoint.getY());

                mEditNodePoint.layerName = mDataInterface.getEditLayerName();
                mEditNodePoint.recordType = PickMode.Manual.getByte();


                // Draws the red circle from the tap position as shown on the map, while
                // mEditNodePoint keeps the WGS84 value.
                addCircleToMap(latLng);
                mCurPickMode = PickMode.Manual.getByte();
            }
        }
    };

    /**
     * Detaches the click listener from every point, polyline and polygon overlay by passing null.
     */
    public void stopFeatureClick() {
        if (mLayers == null) {
            return;
        }

        //解绑实体要素
        for (Map.Entry<String, Object> layer : mLayers.entrySet()) {

            if (layer.getValue() instanceof GoogleLayerPoint) {
                ((GoogleLayerPoint) layer.getValue()).setOnFeatureClickListener(null);

            } else if (layer.getValue() instanceof GoogleLayerPolyline) {
                ((GoogleLayerPolyline) layer.getValue()).setOnFeatureClickListener(null);

            } else if (layer.getValue() instanceof GoogleLayerPolygon) {
                ((GoogleLayerPolygon) layer.getValue()).setOnFeatureClickListener(null);
            }

        }

    }

    /**
     * Returns the collected points of the layer straight from TempDataManage.
     */
    public ArrayList<CoordinatePoint> getTempPoints(String editLayerName) {
        return TempDataManage.getInstance().getPoints(editLayerName);
    }

    /**
     * Builds the loft target from lpt's latitude and longitude and replaces any previous loft
     * layer. A null lpt leaves the current loft state unchanged.
     */
    public void prepareLoft(LoftPoint lpt) {

        if (lpt == null) {
            return;
        }

        LatLng center = new LatLng(lpt.getLatitude(), lpt.getLongitude());
        mCoordinatePointList = new ArrayList<>();
        // Latitude goes into X and longitude into Y, the same order used everywhere in this class.
        mCoordinatePointList.add(new CoordinatePoint(center.latitude, center.longitude, 0));

        FeatureInfo feature = new FeatureInfo();
        feature.setGeometry(mCoordinatePointList);
        List<FeatureInfo> features = new ArrayList<>();
        features.add(feature);

        if (mGoogleLayerLoft != null) {
            // The old loft overlays are cleared before the reference is replaced, since the old
            // object is no longer reachable afterwards.
            mGoogleLayerLoft.clear();
        }

        // The new loft layer is not drawn until addLoftOverlayToMap is called.
        mGoogleLayerLoft = new GoogleLayerLoft(mGoogleMap, features, mContext.getResources().getColor(R.color.loft_line_color), GeoType.Type_Point, mContext);

    }

    /**
     * Does nothing before prepareLoft.
     */
    public void addLoftOverlayToMap() {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.addAllLoftOverlayToMap();
        }
    }

    public void removeLoftOverlayFromMap() {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.clear();
        }
    }

    /**
     * This and the setters below only forward to the current loft layer. Before prepareLoft they
     * have no effect, and a later prepareLoft builds a new layer without these settings.
     */
    public void setIsDrawPoint(boolean isVisible) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setIsDrawPoint(isVisible);
        }
    }

    public void setIsDrawOtherInfo(boolean isDrawOtherInfo) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setIsDrawOtherInfo(isDrawOtherInfo);
        }
    }

    public void setRadius(double radius) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setRadius(radius);
        }
    }

    public void setFormatStr(String formatStr) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setFormatStr(formatStr);
        }
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setDescriptor(descriptor);
        }
    }

    public void setCircleFillColor(int circleFillColor) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setCircleFillColor(circleFillColor);
        }
    }

    /**
     * Installs or removes the loft pick listener. GoogleMap holds only one map click listener, so
     * this also displaces mOnMapNodeClickListener.
     */
    public void setIsPickPointFromMapEnable(boolean isPickPointFromMapEnable) {
        if (isPickPointFromMapEnable) {
            mGoogleMap.setOnMapClickListener(mOnMapClickListener);
        } else {
            mGoogleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
        }
    }

    public void setIsAutoStopCallBack(IAutoStopLoftCallBack callBack) {
        if (mGoogleLayerLoft != null) {
            mGoogleLayerLoft.setIsAutoStopCallBack(callBack);
        }

    }

    private GoogleMap.OnMapClickListener mOnMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (mILoftPointFromGoogleMapCallBack != null) {
                // Converted to WGS84 with latitude first, and handed on as a LatLng.
                double[] doubles = getWgs84Location(latLng.latitude, latLng.longitude, U.isChineseSystem(mContext));
                mILoftPointFromGoogleMapCallBack.pullLatLngFromGoogleMap(new LatLng(doubles[0], doubles[1]));
            }
        }
    };

    public void setLoftPointFromGoogleMapCallBack(ILoftPointFromGoogleMapCallBack callBack) {
        mILoftPointFromGoogleMapCallBack = callBack;
    }

    /**
     * Restarts the loft refresh. The old timer is cancelled and a new one built, then ticks start
     * after 1000 ms and repeat every 1000 ms.
     */
    public void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        //每秒刷新一次放样信息
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TAG_TIMER);
            }
        };

        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Cancelling stops all tasks of the timer; setting it to null makes startTimer build a fresh
     * one.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Removes each listed element from its layer's overlay. Unknown layer names are skipped, and
     * the result is always true, for null and empty lists as well.
     */
    public boolean removeElementsFromMap(List<DelElementMap> DelList) {

        if (DelList == null || DelList.isEmpty()) {
            return true;
        }

        for (int i = 0; i < DelList.size(); i++) {

            DelElementMap delElementMap = DelList.get(i);

            Object layerObject = mLayers.get(delElementMap.getmLayerName());
            if (layerObject != null) {

                if (layerObject instanceof GoogleLayerPoint) {
                    ((GoogleLayerPoint) layerObject).deleteFeatureFromMap(delElementMap);
                } else if (layerObject instanceof GoogleLayerPolyline) {
                    ((GoogleLayerPolyline) layerObject).deleteFeatureFromMap(delElementMap);
                } else if (layerObject instanceof GoogleLayerPolygon) {
                    ((GoogleLayerPolygon) layerObject).deleteFeatureFromMap(delElementMap);
                } else if (layerObject instanceof GoogleLayerNote) {
                    ((GoogleLayerNote) layerObject).deleteFeatureFromMap(delElementMap);
                }
            }
        }

        return true;
    }

    /**
     * Takes the temp overlays off the map but leaves their data and the TempDataManage points in
     * place.
     */
    public void removeTempData() {
        clear(true, true, true);
    }

    /**
     * True when any temp overlay still holds feature points.
     */
    public boolean hasTempData() {
        boolean bHasPointTempData = mTempPoint != null && mTempPoint.getFeaturePoints() != null && mTempPoint.getFeaturePoints().size() > 0;
        boolean bHasPolylineTempData = mTempPolyline != null && mTempPolyline.getFeaturePoints() != null && mTempPolyline.getFeaturePoints().size() > 0;
        boolean bHasPolygonTempData = mTempPolygon != null && mTempPolygon.getFeaturePoints() != null && mTempPolygon.getFeaturePoints().size() > 0;

        return bHasPointTempData || bHasPolylineTempData || bHasPolygonTempData;
    }

    /**
     * Drops the temp line and polygon, takes every temp overlay off the map and resets them.
     * Unlike save, it leaves the TempDataManage points untouched.
     */
    public void clearBuffer() {
        if (mTempPolyline != null)
            mTempPolyline.clearLine(); //点线面单独保存时
        if (mTempPolygon != null)
            mTempPolygon.clearPolygon(); //点线面单独保存时
        clear(true, true, true);
        clearTempLayerData();
    }

    /**
     * Draws features that were already saved elsewhere, pairing Ids with the layer's temp points
     * the same way save does. It returns quietly on bad arguments, missing points or a missing
     * overlay, and it leaves the temp data in place.
     */
    public void addToMap(int[] Ids, String editLayerName, GeoType editLayerType) {


        if (Ids == null || Ids.length < 1 || TextUtils.isEmpty(editLayerName) || editLayerType == null) {
            return;
        }

        ArrayList<CoordinatePoint> pointList = getTempPoints(editLayerName);
        if (pointList == null || pointList.isEmpty()) {
            return;
        }

        Object layerObject = mLayers.get(editLayerName);
        if (layerObject == null) {
            return;
        }

        List<FeatureInfo> features = getFeatures(Ids, pointList, editLayerType, editLayerName);
        if (features != null) {
            switch (editLayerType) {
                case Type_Point:
                    ((GoogleLayerPoint) layerObject).addToMap(features);
                    break;
                case Type_Polyline:
                    ((GoogleLayerPolyline) layerObject).addToMap(features);
                    break;
                case Type_Polygon:
                    ((GoogleLayerPolygon) layerObject).addToMap(features);
                    break;
                case Type_Note:
                    ((GoogleLayerNote) layerObject).addToMap(features);
                    break;
            }
        }
    }

    /**
     * Flattens features into single-point features, one for each vertex. Example: a 3-vertex line
     * and a 2-vertex line give 5 features that share the original point objects.
     */
    private ArrayList<FeatureInfo> toPoints(List<FeatureInfo> features) {
        ArrayList<FeatureInfo> list = new ArrayList<>();
        int i = 0;
        for (i = 0; i < features.size(); i++) {
            for (int j = 0; j < features.get(i).getGeometry().size(); j++) {
                FeatureInfo feature = new FeatureInfo();
                feature.setGeometry(new ArrayList<CoordinatePoint>());
                feature.getGeometry().add(features.get(i).getGeometry().get(j));
                list.add(feature);
            }
        }

        return list;
    }


    /**
     * Only the first non-null listener is kept; later calls, including a call with null, leave it
     * unchanged.
     */
    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener mIPickOffsetFromMapListener) {
        if (this.mIPickOffsetFromMapListener == null && mIPickOffsetFromMapListener != null) {
            this.mIPickOffsetFromMapListener = mIPickOffsetFromMapListener;
        }
    }

    /**
     * WGS84坐标转为地图显示坐标，中国系统下转为GCJ02
     */
    public static LatLng getGoogleLocation(double Y, double X, boolean isChinaSystem) {
        // The parameter named Y is latitude and X is longitude; callers pass getX() and getY() in
        // that order. In the China branch the transform is called longitude first and its result
        // is read as [longitude, latitude].
        LatLng mGoogleLocation;
        if (isChinaSystem) {
            double[] doubles = CoordinateTransformUtil.WGS84ToGCJ02(X, Y);
            mGoogleLocation = new LatLng(doubles[1], doubles[0]);
        } else {
            mGoogleLocation = new LatLng(Y, X);
        }
        return mGoogleLocation;
    }

    /**
     * Inverse of getGoogleLocation with the same argument order. Both branches return {latitude,
     * longitude}; example: (30.0, 120.0, false) returns {30.0, 120.0}.
     */
    public static double[] getWgs84Location(double Y, double X, boolean isChinaSystem) {
        double[] doubles;
        if (isChinaSystem) {
            doubles = CoordinateTransformUtil.GCJ02ToWGS84(X, Y);
            //经度X
            doubles = new double[]{doubles[1], doubles[0]};
        } else {
            doubles = new double[]{Y, X};
        }
        return doubles;
    }
}
