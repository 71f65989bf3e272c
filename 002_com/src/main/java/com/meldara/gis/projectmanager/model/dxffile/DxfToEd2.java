/*
 * Reads a DXF drawing through DxfHelper and writes its entities into .ed2 vector layer files. Each
 * distinct source layer name gets one file per geometry family, placed next to the DXF file:
 * points and block inserts as point layers, lines and tessellated curves as line layers, and
 * TEXT/MTEXT as point layers with annotation columns. Every coordinate passes through formatNumber
 * and then CoordConvert.ConvertShpToEd2, using the BLH flags given to the constructor. The
 * constructor builds the two column schemas once, and every layer file of a kind shares its
 * schema. readDxfFile is the entry point: it fills the entity fields, runs the point, line and
 * annotation builders in that order, calls DxfHelper.release() and returns the paths that were
 * saved.
 */
package com.meldara.gis.projectmanager.model.dxffile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IEGisDB_Base.ATT_FIELD_TYPE;
import EMap.IO_GisDB.IERow;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.text.TextUtils;

import com.example.administrator.dxfndk.DxfArc;
import com.example.administrator.dxfndk.DxfCircle;
import com.example.administrator.dxfndk.DxfEllipse;
import com.example.administrator.dxfndk.DxfEntityAttributes;
import com.example.administrator.dxfndk.DxfHelper;
import com.example.administrator.dxfndk.DxfInsertData;
import com.example.administrator.dxfndk.DxfLine;
import com.example.administrator.dxfndk.DxfMTextData;
import com.example.administrator.dxfndk.DxfPoint;
import com.example.administrator.dxfndk.DxfPolygon;
import com.example.administrator.dxfndk.DxfPolyline;
import com.example.administrator.dxfndk.DxfSpline;
import com.example.administrator.dxfndk.DxfTextData;
import com.example.administrator.dxfndk.DxfVertex;
import com.meldara.gis.projectmanager.model.shapfile.CoordConvert;
import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the entity lists of the last file read in instance fields. readDxfFile overwrites them on
 * every call, so one instance should handle one conversion at a time.
 */
public class DxfToEd2 {

    /**
     * Extension appended to every generated layer path by addLayerPath and createPolygonLayer.
     */
    private String mFileType = ".ed2";
    /**
     * Key of a string column that is present in both the base and the annotation schema.
     */
    private String mEntityType = "EntityType";
    /**
     * Entity lists filled by readDxfFile straight from the DxfHelper getters. Any of them may be
     * null, and every consumer checks for null and for size before iterating.
     */
    private ArrayList<DxfPoint> mPoints = null;
    private ArrayList<DxfLine> mLines = null;
    private ArrayList<DxfPolyline> mPolylines = null;
    private ArrayList<DxfPolygon> mPolygons = null;
    private ArrayList<DxfArc> mArcs = null;
    private ArrayList<DxfEllipse> mEllipses = null;
    private ArrayList<DxfCircle> mCircles = null;
    private ArrayList<DxfInsertData> mInsertDatas = null;

    //Block数据
    private ArrayList<DxfPoint> mBlockPoints = null;
    /**
     * Block-level copies of the same entity kinds, filled and logged by readDxfFile from the
     * DxfHelper block getters.
     */
    private ArrayList<DxfLine> mBlockLines = null;
    private ArrayList<DxfPolyline> mBlockPolylines = null;
    private ArrayList<DxfPolygon> mBlockPolygons = null;
    private ArrayList<DxfArc> mBlockArcs = null;
    private ArrayList<DxfEllipse> mBlockEllipses = null;
    private ArrayList<DxfCircle> mBlockCircles = null;
    private ArrayList<DxfSpline> mBlockSpline = null;
    private ArrayList<DxfTextData> mBlockTexts = null;
    private ArrayList<DxfMTextData> mBlockMultiTexts = null;

    //标注
    private String IS_FROM_DXF = "isFromDxf";   //是否处理的DXF图层
    /**
     * Spline and text lists, filled by readDxfFile like the other entity fields. The splines go to
     * the line builder and the texts to the annotation builder.
     */
    private ArrayList<DxfSpline> mSpline = null;
    private ArrayList<DxfTextData> mTexts = null;
    private ArrayList<DxfMTextData> mMultiTexts = null;


    /**
     * Column name to column type for point and line layers. Because it is a HashMap, the column
     * order in the created table follows the HashMap iteration order, not the order of the put
     * calls. The row-filling methods match columns by name, so they do not depend on that order.
     */
    private Map<String, ATT_FIELD_TYPE> mFieldNames = new HashMap<>();
    /**
     * Superset of mFieldNames that adds the TEXT_*, MTEXT_* and isFromDxf columns used by
     * annotation layers.
     */
    private Map<String, ATT_FIELD_TYPE> mAnnotationFieldName = new HashMap<>();

    /**
     * Upper bound on the vertex count. getVertex and getPolygon return null above 40960 vertices,
     * so a polyline with 40961 vertices produces no feature at all.
     */
    private static final int MAX_POINT_COUNT = 1024 * 40;//单个线/面要素的最大点数

    /**
     * Datum parameters handed in by the caller and stored as they are.
     */
    private ZHDDatumPar mZhdDatumPar;
    //目标坐标系
    private IEStruct.Spatial_Ref mSpatialRef;
    //源数据是否为blh
    private boolean mSrcIsBlh;
    //目标数据是否为blh
    private boolean mIsToBlh;


    /**
     * Formatter used by formatNumber to turn a double back into text. The constructor switches
     * grouping off, because Double.valueOf cannot parse a value such as "1,234,567.5". That would
     * throw, and formatNumber would then return 0.
     */
    private NumberFormat numberFormat = U.largeFormat();

    /**
     * srcIsBlh and isToBlh are passed unchanged to every CoordConvert.ConvertShpToEd2 call.
     * reference becomes the spatial reference of every layer file this instance creates.
     */
    public DxfToEd2(ZHDDatumPar par, IEStruct.Spatial_Ref reference, boolean srcIsBlh, boolean isToBlh) {
        mZhdDatumPar = par;
        mSpatialRef = reference;
        mSrcIsBlh = srcIsBlh;
        mIsToBlh = isToBlh;
        // Must run before initAnnotationFieldName, because the annotation schema starts as a copy
        // of this map.
        initFieldNameList();
        initAnnotationFieldName();
        //设置不自动返回千分位数据
        numberFormat.setGroupingUsed(false);
    }


    /**
     * Base schema of six columns. Point and line layers use it through getField.
     */
    private void initFieldNameList() {
        mFieldNames.put("layerName", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mFieldNames.put("color", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mFieldNames.put("width", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mFieldNames.put("lineType", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mFieldNames.put("lineTypeScale", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mFieldNames.put(mEntityType, ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
    }

    /**
     * Builds the annotation schema from 36 columns: the 6 base columns, 14 TEXT_* columns, 15
     * MTEXT_* columns and the isFromDxf flag. Each text or mtext feature gets every column; the
     * columns of the other entity kind are filled with 0 or "".
     */
    private void initAnnotationFieldName() {
        // The copy has to come first. None of the added keys matches a base key, so nothing copied
        // here is overwritten.
        mAnnotationFieldName.putAll(mFieldNames);
        //TEXT
        mAnnotationFieldName.put("TEXT_IPX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text插入点x坐标
        mAnnotationFieldName.put("TEXT_IPY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text插入点y坐标
        mAnnotationFieldName.put("TEXT_IPZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text插入点z坐标
        mAnnotationFieldName.put("TEXT_APX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text对齐点x坐标
        mAnnotationFieldName.put("TEXT_APY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text对齐点y坐标
        mAnnotationFieldName.put("TEXT_APZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                      //Text对齐点z坐标
        mAnnotationFieldName.put("TEXT_HEIGHT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                   //字符高度
        mAnnotationFieldName.put("TEXT_XSCALE_FACTOR", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);            //x方向比例因子
        mAnnotationFieldName.put("TEXT_ANGLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                    //旋转角
        mAnnotationFieldName.put("TEXT_GENERATION_FLAGS", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);           //生成标志
        mAnnotationFieldName.put("TEXT_HJUSTIFICATION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);             //水平对齐
        mAnnotationFieldName.put("TEXT_VJUSTIFICATION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);             //垂直对齐
        mAnnotationFieldName.put("TEXT_TEXT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);                     //字符串值
        mAnnotationFieldName.put("TEXT_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);                    //类型风格名

        //Mtext
        mAnnotationFieldName.put("MTEXT_IPX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                     //文字插入点x坐标
        mAnnotationFieldName.put("MTEXT_IPY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                     //文字插入点y坐标
        mAnnotationFieldName.put("MTEXT_IPZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                     //文字插入点z坐标
        mAnnotationFieldName.put("MTEXT_DIRX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                    //文字方向x坐标
        mAnnotationFieldName.put("MTEXT_DIRY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                    //文字方向y坐标
        mAnnotationFieldName.put("MTEXT_DIRZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                    //文字方向z坐标
        mAnnotationFieldName.put("MTEXT_HEIGHT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                  //文字高度
        mAnnotationFieldName.put("MTEXT_WIDTH", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                   //参照框宽度
        mAnnotationFieldName.put("MTEXT_LINE_SPACING_FACTOR", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);     //单行间距
        mAnnotationFieldName.put("MTEXT_ATTACHMENT_POINT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);          //对齐方式
        mAnnotationFieldName.put("MTEXT_DRAWING_DIRECTION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);         //文字书写方向
        mAnnotationFieldName.put("MTEXT_LINE_SPACING_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);        //单行间距风格
        mAnnotationFieldName.put("MTEXT_MTEXT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);                   //字符串值
        mAnnotationFieldName.put("MTEXT_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);                   //类型风格名
        mAnnotationFieldName.put("MTEXT_ANGLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);                   //Mtext旋转角

        //是否从dxf转换而来
        mAnnotationFieldName.put(IS_FROM_DXF, ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);                        //文件为dxf标记
    }


    /**
     * Returns null when the path is empty or DxfHelper cannot read the file. Otherwise it returns
     * a list of saved layer paths, which is empty when no layer could be written.
     */
    public List<String> readDxfFile(String srcSrcPath) {
        if (TextUtils.isEmpty(srcSrcPath)) {
            return null;
        }

        List<String> allLayers = new ArrayList<String>();

        // The getters below are only called after a successful read. Their results are kept in the
        // fields so the layer builders can use them later.
        if (DxfHelper.readDxfFile(srcSrcPath)) {
            //===================获取点要素=======================
            LogUtil.d("DxfTimeTest", "readPoint");
            // Between each getter there is only debug logging of timings and sizes. Nothing in the
            // logging changes the data.
            mPoints = DxfHelper.getPointDatas();
            LogUtil.d("DxfTimeTest", "finish readPoint");

            if (mPoints != null) {
                LogUtil.d("DxfTimeTest-->point num", mPoints.size() + "");
            }

            //===================获取直线=======================
            LogUtil.d("DxfTimeTest", "readLine");
            mLines = DxfHelper.getLineDatas();
            LogUtil.d("DxfTimeTest", "finish readLine");

            if (mLines != null) {
                LogUtil.d("DxfTimeTest--> line point num", (mLines.size() * 2) + "");
            }

            //===================获取polyline=======================
            LogUtil.d("DxfTimeTest", "readPolyline");
            mPolylines = DxfHelper.getPolylineDatas();
            LogUtil.d("DxfTimeTest", "finish readPolyline");

            // Vertex totals are summed only for the log message. The double type only affects how
            // the number is printed.
            double nPolylinePoint = 0;
            if (mPolylines != null) {
                for (int i = 0; i < mPolylines.size(); i++) {
                    nPolylinePoint = nPolylinePoint + mPolylines.get(i).getVertexList().size();
                }
            }
            LogUtil.d("DxfTimeTest--> polyline point num", nPolylinePoint + "");

            //===================获取polygon=======================
            LogUtil.d("DxfTimeTest", "readPolygon");
            mPolygons = DxfHelper.getPolygonDatas();
            LogUtil.d("DxfTimeTest", "finish readPolygon");

            double nPolygonPoint = 0;
            if (mPolygons != null) {
                for (int i = 0; i < mPolygons.size(); i++) {
                    nPolygonPoint = nPolygonPoint + mPolygons.get(i).getVertexList().size();
                }
            }
            LogUtil.d("DxfTimeTest--> polygon point num", nPolygonPoint + "");

            //===================获取arc=======================
            LogUtil.d("DxfTimeTest", "readArc");
            mArcs = DxfHelper.getArcDatas();
            LogUtil.d("DxfTimeTest", "finish readArc");

            //===================获取circle=======================
            LogUtil.d("DxfTimeTest", "readCircle");
            mCircles = DxfHelper.getCircleDatas();
            LogUtil.d("DxfTimeTest", "finish readCircle");

            if (mCircles != null) {
                LogUtil.d("DxfTimeTest-->", (mCircles.size() * 72) + "");
            }

            //===================获取ellipse=======================
            LogUtil.d("DxfTimeTest", "readEllipse");
            mEllipses = DxfHelper.getEllipseDatas();
            LogUtil.d("DxfTimeTest", "finish readEllipse");


            //===================获取spline=======================
            LogUtil.d("DxfTimeTest", "readSpline");
            mSpline = DxfHelper.getSplineDatas();
            LogUtil.d("DxfTimeTest", "finish readSpline");


            //===================获取text=======================
            LogUtil.d("DxfTimeTest", "readText");
            mTexts = DxfHelper.getTextDatas();
            LogUtil.d("DxfTimeTest", "finish readText");

            if (mTexts != null) {
                LogUtil.d("DxfTimeTest-->", mTexts.size() + "");
            }

            //===================获取mtext=======================
            LogUtil.d("DxfTimeTest", "readMtext");
            mMultiTexts = DxfHelper.getMTextDatas();
            LogUtil.d("DxfTimeTest", "finish readMTEXT");

            if (mMultiTexts != null) {
                LogUtil.d("DxfTimeTest-->", mMultiTexts.size() + "");
            }

            //===================获取图块point=======================
            LogUtil.d("DxfTimeTest", "readBlockPoint");
            mBlockPoints = DxfHelper.getBlockPointDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockPoint");

            if (mBlockPoints != null) {
                LogUtil.d("DxfTimeTest-->Blockpoint num", mBlockPoints.size() + "");
            }

            //===================获取图块直线=======================
            LogUtil.d("DxfTimeTest", "readBlockLine");
            mBlockLines = DxfHelper.getBlockLineDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockLine");

            if (mBlockLines != null) {
                LogUtil.d("DxfTimeTest--> Blockline point num", (mBlockLines.size() * 2) + "");
            }

            //===================获取图块polyline=======================
            LogUtil.d("DxfTimeTest", "readBlockPolyline");
            mBlockPolylines = DxfHelper.getBlockPolylineDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockPolyline");

            double nBlockPolylinePoint = 0;
            if (mBlockPolylines != null) {
                for (int i = 0; i < mBlockPolylines.size(); i++) {
                    nBlockPolylinePoint = nBlockPolylinePoint + mBlockPolylines.get(i).getVertexList().size();
                }
            }
            LogUtil.d("DxfTimeTest--> polyline point num", nBlockPolylinePoint + "");

            //===================获取polygon=======================
            LogUtil.d("DxfTimeTest", "readPolygon");
            mBlockPolygons = DxfHelper.getBlockPolygonDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockPolygon");

            double nBlockPolygonPoint = 0;
            if (mBlockPolygons != null) {
                for (int i = 0; i < mBlockPolygons.size(); i++) {
                    nBlockPolygonPoint = nBlockPolygonPoint + mBlockPolygons.get(i).getVertexList().size();
                }
            }
            LogUtil.d("DxfTimeTest--> polygonBlock point num", nBlockPolygonPoint + "");

            //===================获取圆弧=======================
            LogUtil.d("DxfTimeTest", "readBlockArc");
            mBlockArcs = DxfHelper.getBlockArcDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockArc");

            //===================获取圆=======================
            LogUtil.d("DxfTimeTest", "readBlockCircle");
            mBlockCircles = DxfHelper.getBlockCircleDatas();
            LogUtil.d("DxfTimeTest", "finish readCircle");

            if (mBlockCircles != null) {
                LogUtil.d("DxfTimeTest-->", (mBlockCircles.size() * 72) + "");
            }

            //===================获取椭圆=======================
            LogUtil.d("DxfTimeTest", "readBlockEllipse");
            mBlockEllipses = DxfHelper.getBlockEllipseDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockEllipse");

            //===================获取样条曲线=======================
            LogUtil.d("DxfTimeTest", "readBlockSpline");
            mBlockSpline = DxfHelper.getBlockSplineDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockSpline");

            //===================获取文本=======================
            LogUtil.d("DxfTimeTest", "readBlockText");
            mBlockTexts = DxfHelper.getBlockTextDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockText");

            if (mBlockTexts != null) {
                LogUtil.d("DxfTimeTest-->", mBlockTexts.size() + "");
            }

            //===================获取复杂文本=======================
            LogUtil.d("DxfTimeTest", "readBlockMtext");
            mBlockMultiTexts = DxfHelper.getBlockMTextDatas();
            LogUtil.d("DxfTimeTest", "finish readBlockMTEXT");

            if (mBlockMultiTexts != null) {
                LogUtil.d("DxfTimeTest-->", mBlockMultiTexts.size() + "");
            }

            //=======================获取图块===========================
            LogUtil.d("DxfTimeTest", "readInsert");
            mInsertDatas = DxfHelper.getInsertDatas();

            if (mInsertDatas != null) {
                LogUtil.d("DxfTimeTest-->", mInsertDatas.size() + "");
            }

            // Directory part of the source path, including the trailing slash. For example,
            // "/sdcard/a/b.dxf" gives "/sdcard/a/". A path with no '/' gives index 0 and an empty
            // dirPath. addLayerPath then rejects every layer, so each builder returns null and the
            // result is an empty list.
            int endIndex = srcSrcPath.lastIndexOf("/") + 1;
            String dirPath = srcSrcPath.substring(0, endIndex);

            //创建点图层===============================
            LogUtil.d("DxfTimeTest", "createPointLayer");
            // Points and INSERT entities share this builder, so both end up as point features.
            List<String> layers = createPointLayer(mPoints, mInsertDatas, dirPath);
            LogUtil.d("DxfTimeTest", "finish PointLayer");

            //创建线图层=================================
            LogUtil.d("DxfTimeTest", "createPolylineLayer");
            // The six curve kinds all go into "_line" files. Arcs, circles, ellipses and splines
            // are turned into sampled polylines.
            List<String> lineLayers = createPolylineLayer(mLines, mArcs, mEllipses, mCircles, mSpline, mPolylines, dirPath);
            LogUtil.d("DxfTimeTest", "finish PolylineLayer");

            //创建注记图层
            LogUtil.d("DxfTimeTest", "createAnnotation");
            // TEXT and MTEXT entities become point features at their insertion points, with their
            // properties stored in attribute columns.
            List<String> annoLayers = createAnnotationLayer(mTexts, mMultiTexts, dirPath);
            LogUtil.d("DxfTimeTest", "AnnotationFinish");

            //拷贝所有图层名称
            if (layers != null && layers.size() > 0) {
                allLayers.addAll(layers);
            }

            if (lineLayers != null && lineLayers.size() > 0) {
                allLayers.addAll(lineLayers);
            }


            if (annoLayers != null && annoLayers.size() > 0) {
                LogUtil.d(DxfToEd2.class.getSimpleName(), "标注图层个数:" + annoLayers.size());
                allLayers.addAll(annoLayers);
            }

            // Release comes only after all three builders have run, since they read the entity
            // lists fetched above.
            DxfHelper.release();

        } else {
            // The helper is released on a failed read too, before null is returned.
            DxfHelper.release();
            return null;
        }

        return allLayers;

    }


    /**
     * 创建点图层，包括点属性
     */
    public List<String> createPointLayer(ArrayList<DxfPoint> mPoints, ArrayList<DxfInsertData> mInsertDatas, String dirPath) {
        List<String> createSuccess = new ArrayList<>();
        List<String> layerPath = null;
        List<String> layerNames = new ArrayList<>();
        // Paths are gathered only when at least one of the two lists has entries. Otherwise
        // layerPath stays null and the method returns null below.
        if ((mPoints != null && mPoints.size() > 0) || (mInsertDatas != null && mInsertDatas.size() > 0)) {

            layerPath = new ArrayList<>();

            if (mPoints != null && mPoints.size() > 0) {
                for (int i = 0; i < mPoints.size(); i++) {
                    addLayerPath(layerPath, layerNames, mPoints.get(i).getAttribute().getLayerName(), "_point", dirPath);
                }
            }

            if (mInsertDatas != null && mInsertDatas.size() > 0) {
                for (int i = 0; i < mInsertDatas.size(); i++) {
                    addLayerPath(layerPath, layerNames, mInsertDatas.get(i).getAttribute().getLayerName(), "_insert", dirPath);
                }
            }

        }

        // Covers both the no-input case and the case where addLayerPath rejected every name, for
        // example because of an empty dirPath or a name that resolves outside the directory.
        if (layerPath == null || layerPath.size() < 1) {
            return null;
        }

        try {
            IEFeatureClassVectorEd2 mFeatureVectorEd2 = null;

            //构造geotype
            IEGisDB_Base.E_GEO_TYPE mGeoType = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT;
            //构造坐标系统


            IEStruct.Spatial_Ref mSpatial_Ref = mSpatialRef;

            //构造属性
            IEFieldSet mFieldSet = new IEFieldSet();
            // The field set is built once and passed to every Create call in the loop below, so
            // all point files share the same columns.
            getField(mFieldSet);

            //构造gisdb,创建图层
            for (int i = 0; i < layerPath.size(); i++) {
                mFeatureVectorEd2 = new IEFeatureClassVectorEd2();
                mFeatureVectorEd2.SetSpatialRef(mSpatial_Ref);
                // A result other than 1 skips this path entirely. It is then missing from the
                // returned list, and the other paths are still tried.
                int iResult = mFeatureVectorEd2.Create(layerPath.get(i), mGeoType.toInt(), mSpatial_Ref, mFieldSet);

                if (iResult != 1) {
                    mFeatureVectorEd2 = null;
                    continue;
                }
                //创建要素，存点
                if (mPoints != null && mPoints.size() > 0) {
                    for (int j = 0; j < mPoints.size(); j++) {
                        // layerNames and layerPath were filled in step by addLayerPath, so index i
                        // names the layer that belongs to this file. An entity whose layer name is
                        // null throws here, and the catch below makes the whole result null.
                        if (mPoints.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            IEGeoPoint geoPoint = getPoint(mPoints.get(j));

                            if (geoPoint != null) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();

                                //设置属性值
                                DxfEntityAttributes mAttribute = mPoints.get(j).getAttribute();
                                // Index 1 starts attribute filling at field position 1. Only the
                                // columns from there to the end of the table are matched by name.
                                setFeatureAttribute(mFeature, 1, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(geoPoint);

                                // Store comes after both the row and the geometry have been set on
                                // the feature.
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mInsertDatas != null && mInsertDatas.size() > 0) {
                    for (int j = 0; j < mInsertDatas.size(); j++) {
                        if (mInsertDatas.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            //插入数据
                            DxfInsertData insertData = mInsertDatas.get(j);

                            if (insertData != null) {
                                //按点要素处理
                                DxfPoint dxfPoint = new DxfPoint();
                                dxfPoint.setX(insertData.getIpx());
                                dxfPoint.setY(insertData.getIpy());
                                dxfPoint.setZ(insertData.getIpz());

                                IEGeoPoint geoPoint = getPoint(dxfPoint);

                                if (geoPoint != null) {
                                    //创建要素
                                    IEFeature mFeature = mFeatureVectorEd2.CreateFeature();

                                    //设置属性值
                                    DxfEntityAttributes mAttribute = mInsertDatas.get(j).getAttribute();
                                    setFeatureAttribute(mFeature, 1, mAttribute);

                                    //设置坐标
                                    mFeature.SetGeometry(geoPoint);

                                    mFeature.Store();
                                }
                            }
                        }
                    }
                }

                // The path is recorded after Save and before Close, so a layer counts as created
                // as soon as its save call returns without throwing.
                mFeatureVectorEd2.Save();

                //保存成功
                createSuccess.add(layerPath.get(i));

                mFeatureVectorEd2.Close();
            }

        } catch (Exception ex) {
            // Any exception discards the whole list, including paths of layers already saved
            // earlier in the loop.
            createSuccess = null;
        }

        return createSuccess;
    }

    /**
     * 创建注记要素
     */
    public List<String> createAnnotationLayer(ArrayList<DxfTextData> mTexts, ArrayList<DxfMTextData> mMultiTexts, String dirPath) {
        List<String> createSuccess = new ArrayList<String>();
        List<String> layerPath = null;
        List<String> layerNames = new ArrayList<>();
        if ((mTexts != null && mTexts.size() > 0) || (mMultiTexts != null && mMultiTexts.size() > 0)) {
            layerPath = new ArrayList<>();
            //添加文本路径
            if (mTexts != null && mTexts.size() > 0) {
                for (int i = 0; i < mTexts.size(); i++) {
                    addLayerPath(layerPath, layerNames, mTexts.get(i).getAttribute().getLayerName(), "_text", dirPath);
                }
            }

            if (mMultiTexts != null && mMultiTexts.size() > 0) {
                for (int i = 0; i < mMultiTexts.size(); i++) {
                    addLayerPath(layerPath, layerNames, mMultiTexts.get(i).getAttribute().getLayerName(), "_text", dirPath);
                }
            }

        }

        if (layerPath == null || layerPath.size() < 1) {
            return null;
        }

        try {
            //数据种类要素对象
            IEFeatureClassVectorEd2 mFeatureVectorEd2 = null;

            //构造geotype
            IEGisDB_Base.E_GEO_TYPE mGeoType = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT;
            //构造坐标系统
            IEStruct.Spatial_Ref mSpatial_Ref = mSpatialRef;

            //构造属性
            IEFieldSet mFieldSet = new IEFieldSet();
            // Annotation files get the extended schema, so the text properties can be stored next
            // to the base attributes.
            getAnnotationAttributeField(mFieldSet);

            //构造gisdb,创建图层
            for (int i = 0; i < layerPath.size(); i++) {
                mFeatureVectorEd2 = new IEFeatureClassVectorEd2();
                mFeatureVectorEd2.SetSpatialRef(mSpatial_Ref);
                int iResult = mFeatureVectorEd2.Create(layerPath.get(i), mGeoType.toInt(), mSpatial_Ref, mFieldSet);

                if (iResult != 1) {
                    mFeatureVectorEd2 = null;
                    continue;
                }
                //创建要素，存点
                if (mTexts != null && mTexts.size() > 0) {
                    for (int j = 0; j < mTexts.size(); j++) {
                        if (mTexts.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // The geometry uses the insertion point (ipx, ipy, ipz), not the
                            // alignment point.
                            IEGeoPoint geoPoint = getAnnotationTextPoint(mTexts.get(j));
                            if (geoPoint != null) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();

                                //设置属性值
                                DxfEntityAttributes mAttribute = mTexts.get(j).getAttribute();
                                // Passing null as the mtext argument makes setFeatureAttributes
                                // write 0 or "" into every MTEXT_* column of this feature.
                                setFeatureAttributes(mFeature, 1, mAttribute, mTexts.get(j), null);
                                //设置坐标
                                mFeature.SetGeometry(geoPoint);

                                mFeature.Store();
                            }
                        }
                    }
                }

                //同上,存点
                if (mMultiTexts != null && mMultiTexts.size() > 0) {
                    for (int j = 0; j < mMultiTexts.size(); j++) {
                        if (mMultiTexts.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            IEGeoPoint geoPoint = getAnnotationMultiTextPoint(mMultiTexts.get(j));
                            if (geoPoint != null) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();

                                //设置属性值
                                DxfEntityAttributes mAttribute = mMultiTexts.get(j).getAttribute();
                                // Passing null as the text argument makes setFeatureAttributes
                                // write 0 or "" into every TEXT_* column.
                                setFeatureAttributes(mFeature, 1, mAttribute, null, mMultiTexts.get(j));
                                //设置坐标
                                mFeature.SetGeometry(geoPoint);

                                mFeature.Store();
                            }
                        }
                    }
                }

                mFeatureVectorEd2.Save();

                //保存成功
                createSuccess.add(layerPath.get(i));

                mFeatureVectorEd2.Close();

            }
        } catch (Exception ex) {
            // As in the other builders, one exception drops the paths of all layers saved so far
            // from the result.
            createSuccess = null;
        }

        return createSuccess;
    }


    /**
     * 创建线要素
     */
    private List<String> createPolylineLayer(ArrayList<DxfLine> mLines, ArrayList<DxfArc> mArcs,
                                             ArrayList<DxfEllipse> mEllipses, ArrayList<DxfCircle> mCircles,
                                             ArrayList<DxfSpline> mSplines, ArrayList<DxfPolyline> mPolylines, String dirPath) {
        List<String> createSuccess = new ArrayList<>();
        List<String> layerPath = null;
        List<String> layerNames = new ArrayList<>();
        // Paths are built only if at least one of the six lists has entries. Otherwise the method
        // returns null.
        if ((mLines != null && mLines.size() > 0) || (mArcs != null && mArcs.size() > 0) || (mEllipses != null && mEllipses.size() > 0)
                || (mCircles != null && mCircles.size() > 0) || (mSplines != null && mSplines.size() > 0)
                || (mPolylines != null && mPolylines.size() > 0)) {
            layerPath = new ArrayList<>();

            if (mPolylines != null && mPolylines.size() > 0) {
                for (int i = 0; i < mPolylines.size(); i++) {
                    addLayerPath(layerPath, layerNames, mPolylines.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

            if (mArcs != null && mArcs.size() > 0) {
                for (int i = 0; i < mArcs.size(); i++) {
                    addLayerPath(layerPath, layerNames, mArcs.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

            if (mLines != null && mLines.size() > 0) {
                for (int i = 0; i < mLines.size(); i++) {
                    addLayerPath(layerPath, layerNames, mLines.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

            if (mEllipses != null && mEllipses.size() > 0) {
                for (int i = 0; i < mEllipses.size(); i++) {
                    addLayerPath(layerPath, layerNames, mEllipses.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

            if (mCircles != null && mCircles.size() > 0) {
                for (int i = 0; i < mCircles.size(); i++) {
                    addLayerPath(layerPath, layerNames, mCircles.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

            if (mSplines != null && mSplines.size() > 0) {
                for (int i = 0; i < mSplines.size(); i++) {
                    addLayerPath(layerPath, layerNames, mSplines.get(i).getAttribute().getLayerName(), "_line", dirPath);
                }
            }

        }

        if (layerPath == null || layerPath.size() < 1) {
            return null;
        }

        try {
            //数据种类要素对象
            IEFeatureClassVectorEd2 mFeatureVectorEd2 = null;
            //构造geotype
            IEGisDB_Base.E_GEO_TYPE mGeoType = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN;
            //构造坐标系统
            IEStruct.Spatial_Ref mSpatial_Ref = mSpatialRef;
            //构造属性
            IEFieldSet mFieldSet = new IEFieldSet();
            // Line files use the same six-column base schema as point files.
            getField(mFieldSet);
            //构造gisdb,创建图层
            for (int i = 0; i < layerPath.size(); i++) {
                mFeatureVectorEd2 = new IEFeatureClassVectorEd2();
                mFeatureVectorEd2.SetSpatialRef(mSpatial_Ref);
                int iResult = mFeatureVectorEd2.Create(layerPath.get(i), mGeoType.toInt(), mSpatial_Ref, mFieldSet);

                if (iResult != 1) {
                    mFeatureVectorEd2 = null;
                    continue;
                }
                //创建要素，存点
                if (mLines != null && mLines.size() > 0) {
                    for (int j = 0; j < mLines.size(); j++) {
                        if (mLines.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // getPoint returns null only for a null input point, so a line is
                            // skipped only when an endpoint object is missing.
                            IEGeoPoint startPoint = getPoint(mLines.get(j).getStartPoint());
                            IEGeoPoint endPoint = getPoint(mLines.get(j).getEndPoint());

                            // A DXF LINE always becomes a two-vertex polyline.
                            if ((startPoint != null) && (endPoint != null)) {
                                IEGeoLine iegeoLine = new IEGeoLine();
                                iegeoLine.AddPoint(startPoint);
                                iegeoLine.AddPoint(endPoint);

                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mLines.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mArcs != null && mArcs.size() > 0) {
                    for (int j = 0; j < mArcs.size(); j++) {
                        if (mArcs.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // Arcs are sampled at 1-degree steps, so a 90-degree arc yields on the
                            // order of 90 vertices.
                            IEGeoLine iegeoLine = getArcToPolyline(mArcs.get(j));

                            // The two-point minimum keeps degenerate samplings from being stored
                            // as line features.
                            if (iegeoLine != null && iegeoLine.GetPointCount() >= 2) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mArcs.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mCircles != null && mCircles.size() > 0) {
                    for (int j = 0; j < mCircles.size(); j++) {
                        if (mCircles.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // Circles are sampled at 5-degree steps, which is coarser than the
                            // step used for arcs.
                            IEGeoLine iegeoLine = getCircleToPolyline(mCircles.get(j));

                            if (iegeoLine != null && iegeoLine.GetPointCount() >= 2) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mCircles.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mEllipses != null && mEllipses.size() > 0) {
                    for (int j = 0; j < mEllipses.size(); j++) {
                        if (mEllipses.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // Ellipses are sampled with a fixed count of 75 points.
                            IEGeoLine iegeoLine = getEllipseToPolyline(mEllipses.get(j));

                            if (iegeoLine != null && iegeoLine.GetPointCount() >= 2) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mEllipses.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mSplines != null && mSplines.size() > 0) {
                    for (int j = 0; j < mSplines.size(); j++) {
                        if (mSplines.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // The sample count for a spline comes from its knot count.
                            IEGeoLine iegeoLine = getSplineToPolyline(mSplines.get(j));

                            if (iegeoLine != null && iegeoLine.GetPointCount() >= 2) {
                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mSplines.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                if (mPolylines != null && mPolylines.size() > 0) {
                    for (int j = 0; j < mPolylines.size(); j++) {
                        if (mPolylines.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                            // getVertex returns null for an empty vertex list or one longer than
                            // 40960 entries, and such polylines are skipped.
                            IEGeoLine iegeoLine = getVertex(mPolylines.get(j).getVertexList());

                            if (iegeoLine != null && iegeoLine.GetPointCount() >= 2) {
                                //如果是封闭区域，手动添加一个点
                                if (mPolylines.get(j).getFlag() == 1 || mPolylines.get(j).getFlag() == 129) {
                                    // The closing vertex is a clone of the first point, so the
                                    // line holds two separate point objects with equal
                                    // coordinates.
                                    IEGeoPoint geoPoint = (IEGeoPoint) iegeoLine.GetGeoPoint(0).Clone();
                                    iegeoLine.AddPoint(geoPoint);
                                }

                                IEFeature mFeature = mFeatureVectorEd2.CreateFeature();
                                //设置属性值
                                DxfEntityAttributes mAttribute = mPolylines.get(j).getAttribute();
                                setFeatureAttribute(mFeature, 2, mAttribute);

                                //设置坐标
                                mFeature.SetGeometry(iegeoLine);
                                mFeature.Store();
                            }
                        }
                    }
                }

                mFeatureVectorEd2.Save();
                //保存成功
                createSuccess.add(layerPath.get(i));

                mFeatureVectorEd2.Close();
            }
        } catch (Exception ex) {
            createSuccess = null;
        }

        return createSuccess;
    }


    /**
     * 创建多边形图层（单纯的封闭线）
     */
    private List<String> createPolygonLayer(ArrayList<DxfPolygon> mPolygons, String dirPath) {
        List<String> createSuccess = null;
        List<String> layerPath = null;
        List<String> layerNames = new ArrayList<>();
        if (mPolygons != null && mPolygons.size() >= 1) {
            layerPath = new ArrayList<>();
            createSuccess = new ArrayList<>();

            for (int i = 0; i < mPolygons.size(); i++) {
                StringBuilder builder = new StringBuilder(dirPath);
                String name = mPolygons.get(i).getAttribute().getLayerName();
                if (!layerNames.contains(name)) {
                    // The builder is only extended for a name seen for the first time. Repeated
                    // names leave it unused.
                    builder.append(name).append("_reg").append(mFileType);
                    // Names whose path resolves outside dirPath are skipped and are not added to
                    // layerNames.
                    if (!isInsideDir(dirPath, builder.toString())) {
                        continue;
                    }
                    layerNames.add(name);
                    layerPath.add(builder.toString());
                }
            }
        }

        if (layerPath == null || layerPath.size() < 1) {
            return null;
        }

        try {
            IEFeatureClassVectorEd2 mFeatureVectorEd2 = null;

            //构造GeoType
            IEGisDB_Base.E_GEO_TYPE mGeoType = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN;
            //构造SpatialRef
            IEStruct.Spatial_Ref mSpatial_Ref = mSpatialRef;

            //构造属性值
            IEFieldSet mFieldSet = new IEFieldSet();
            getField(mFieldSet);

            for (int i = 0; i < layerPath.size(); i++) {
                mFeatureVectorEd2 = new IEFeatureClassVectorEd2();
                mFeatureVectorEd2.SetSpatialRef(mSpatial_Ref);
                int iResult = mFeatureVectorEd2.Create(layerPath.get(i), mGeoType.toInt(), mSpatial_Ref, mFieldSet);

                if (iResult != 1) {
                    mFeatureVectorEd2 = null;
                    continue;
                }


                for (int j = 0; j < mPolygons.size(); j++) {
                    if (mPolygons.get(j).getAttribute().getLayerName().equals(layerNames.get(i))) {
                        IEGeoPolygon ieGeoPolygon = getPolygon(mPolygons.get(j).getVertexList());

                        // getPolygon returns null for fewer than 3 or more than 40960 vertices, so
                        // those entities are skipped here.
                        if (ieGeoPolygon != null && ieGeoPolygon.GetPointCount() >= 3) {
                            IEGeoPolygon objectPolygon = new IEGeoPolygon();

                            IEFeature mFeature = mFeatureVectorEd2.CreateFeature();

                            //设置属性值
                            DxfEntityAttributes mAttribute = mPolygons.get(j).getAttribute();
                            // Attribute filling for this layer kind starts at field position 3.
                            setFeatureAttribute(mFeature, 3, mAttribute);

                            //设置坐标
                            mFeature.SetGeometry(objectPolygon);
                            mFeature.Clone().Store();
                        }
                    }
                }

                mFeatureVectorEd2.Save();
                //保存成功
                createSuccess.add(layerPath.get(i));

            }
        } catch (Exception ex) {
            createSuccess = null;
        }

        return createSuccess;
    }

    /**
     * 获取属性字段
     */
    private void getField(IEFieldSet fieldSet) {
        createField(fieldSet, mFieldNames);
    }

    /**
     * 获取注记属性字段
     */
    private void getAnnotationAttributeField(IEFieldSet fieldSet) {
        createField(fieldSet, mAnnotationFieldName);
    }

    /**
     * Turns each map entry into one editable field of the mapped type. The fields are added in the
     * map's iteration order. An empty or null map leaves fieldSet unchanged.
     */
    private void createField(IEFieldSet fieldSet, Map<String, ATT_FIELD_TYPE> fieldNames) {
        if (fieldNames == null || fieldNames.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, ATT_FIELD_TYPE>> entries = fieldNames.entrySet();

        Iterator<Map.Entry<String, ATT_FIELD_TYPE>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, ATT_FIELD_TYPE> next = iterator.next();
            //字段名称
            IEField field = new IEField();
            field.SetFieldName(next.getKey());
            // Every column is created with the editable flag set to 1.
            field.SetFieldEditable(1);
            field.SetFieldType(next.getValue());
            fieldSet.AddField(field);
        }
    }

    /**
     * 数据转换
     */
    private IEGeoPoint getPoint(DxfPoint point) {
        if (point == null) {
            return null;
        }

        IEGeoPoint geoPoint = new IEGeoPoint();

        // formatNumber is applied to each axis separately. A large x can lose its leading two
        // digits while a smaller y keeps all of its digits.
        geoPoint.SetX(formatNumber(point.getX()));
        geoPoint.SetY(formatNumber(point.getY()));
        geoPoint.SetZ(formatNumber(point.getZ()));
        geoPoint.SetM(formatNumber(point.getM()));
        CoordConvert.ConvertShpToEd2(geoPoint, mSrcIsBlh, mIsToBlh);

        return geoPoint;
    }

    /**
     * 数据转换
     */
    private IEGeoPoint getAnnotationTextPoint(DxfTextData text) {
        if (text == null) {
            return null;
        }

        IEGeoPoint geoPoint = new IEGeoPoint();

        geoPoint.SetX(formatNumber(text.getIpx()));
        geoPoint.SetY(formatNumber(text.getIpy()));
        geoPoint.SetZ(formatNumber(text.getIpz()));
        geoPoint.SetM(0);
        CoordConvert.ConvertShpToEd2(geoPoint, mSrcIsBlh, mIsToBlh);

        return geoPoint;
    }


    /**
     * 数据转换
     */
    private IEGeoPoint getAnnotationMultiTextPoint(DxfMTextData mText) {
        if (mText == null) {
            return null;
        }

        IEGeoPoint geoPoint = new IEGeoPoint();

        geoPoint.SetX(formatNumber(mText.getIpx()));
        geoPoint.SetY(formatNumber(mText.getIpy()));
        geoPoint.SetZ(formatNumber(mText.getIpz()));
        geoPoint.SetM(0.0);
        CoordConvert.ConvertShpToEd2(geoPoint, mSrcIsBlh, mIsToBlh);

        return geoPoint;
    }

    /**
     * 数据转换
     */
    private IEGeoLine getVertex(ArrayList<DxfVertex> list) {
        if (list == null || list.size() < 1 || list.size() > MAX_POINT_COUNT) {
            return null;
        }

        IEGeoLine iegeoLine = new IEGeoLine();

        for (int i = 0; i < list.size(); i++) {
            //构造点数据
            IEGeoPoint point = new IEGeoPoint();
            point.SetX(formatNumber(list.get(i).getX()));
            point.SetY(formatNumber(list.get(i).getY()));
            point.SetZ(formatNumber(list.get(i).getZ()));
            point.SetM(0);
            CoordConvert.ConvertShpToEd2(point, mSrcIsBlh, mIsToBlh);

            iegeoLine.AddPoint(point);

        }

        return iegeoLine;

    }

    /**
     * 圆转封闭线
     */
    private IEGeoLine getCircleToPolyline(DxfCircle circle) {
        if (circle == null) {
            return null;
        }
        //按5度间隔取点
        int nDegreeInterval = 5;

        IEGeoLine iegeoLine = new IEGeoLine();

        List<DxfPoint> list = circle.getPointListOnCircle(nDegreeInterval);

        if (list == null || list.size() < 1) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            IEGeoPoint point = getPoint(list.get(i));

            if (point != null) {
                iegeoLine.AddPoint(point);
            }
        }
        return iegeoLine;
    }

    /**
     * 圆弧转线要素
     */
    private IEGeoLine getArcToPolyline(DxfArc dxfArc) {
        if (dxfArc == null) {
            return null;
        }

        int nDegreeInterval = 1;

        IEGeoLine iegeoLine = new IEGeoLine();

        List<DxfPoint> list = dxfArc.getPointListOnArc(nDegreeInterval);

        if (list == null || list.size() < 1) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            IEGeoPoint point = getPoint(list.get(i));

            if (point != null) {
                iegeoLine.AddPoint(point);
            }
        }

        return iegeoLine;
    }

    /**
     * 椭圆转封闭线
     */
    private IEGeoLine getEllipseToPolyline(DxfEllipse ellipse) {
        int nPtNum = 75;

        IEGeoLine iegeoLine = new IEGeoLine();

        List<DxfPoint> list = ellipse.getPointListOnEllipse(nPtNum);

        if (list == null || list.size() < 1) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            IEGeoPoint point = getPoint(list.get(i));

            if (point != null) {
                iegeoLine.AddPoint(point);
            }
        }

        return iegeoLine;
    }


    /**
     * spline转线要素
     */
    private IEGeoLine getSplineToPolyline(DxfSpline spline) {
        int nPtNum = spline.getnKnots();

        IEGeoLine iegeoLine = new IEGeoLine();

        List<DxfPoint> list = spline.getPointListOnSpline(nPtNum);

        if (list == null || list.size() < 1) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            IEGeoPoint point = getPoint(list.get(i));

            if (point != null) {
                iegeoLine.AddPoint(point);
            }
        }

        return iegeoLine;
    }

    /**
     * 数据转换
     */
    private IEGeoPolygon getPolygon(ArrayList<DxfVertex> list) {
        if (list == null || list.size() < 3 || list.size() > MAX_POINT_COUNT) {
            return null;
        }

        IEGeoPolygon iegeoPolygon = new IEGeoPolygon();

        // The loop stops one short of the end because each step also reads the vertex at i + 1.
        for (int i = 0; i < list.size() - 1; i++) {
            IEGeoLine iegeoLine = new IEGeoLine();

            IEGeoPoint point1 = new IEGeoPoint();
            point1.SetX(formatNumber(list.get(i).getX()));
            point1.SetY(formatNumber(list.get(i).getY()));
            point1.SetZ(formatNumber(list.get(i).getZ()));
            point1.SetM(0);
            CoordConvert.ConvertShpToEd2(point1, mSrcIsBlh, mIsToBlh);
            iegeoLine.AddPoint(point1);

            IEGeoPoint point2 = new IEGeoPoint();
            point2.SetX(formatNumber(list.get(i + 1).getX()));
            point2.SetY(formatNumber(list.get(i + 1).getY()));
            point2.SetZ(formatNumber(list.get(i + 1).getZ()));
            point2.SetM(0);
            CoordConvert.ConvertShpToEd2(point2, mSrcIsBlh, mIsToBlh);
            iegeoLine.AddPoint(point2);

            iegeoPolygon.AddCircleData(iegeoLine);
        }

        return iegeoPolygon;
    }

    /**
     * 设置属性值（源dxf字段属性）
     *
     * @param mFeature 要素
     * @param index    控制index开始
     */
    private void setFeatureAttribute(IEFeature mFeature, int index, DxfEntityAttributes mAttr) {
        //设置属性值
        IERow mRow = mFeature.CreateRow();
        // The loop count is the table's field count minus the start index. For example, a table
        // that reports 6 fields with index 1 gives 5 iterations, covering positions 1 to 5.
        int fieldCount = mFeature.GetTable().GetFieldNum() - index;

        for (int i = 0; i < fieldCount; i++) {
            // Fields are looked up by position and then identified by name. That is why the
            // HashMap order of the schema does not matter.
            IEField field = mFeature.GetTable().GetField(index + i);

            if (field.GetFieldName().equals("layerName")) {
                mRow.SetStringValue(index + i, mAttr.getLayerName());
            } else if (field.GetFieldName().equals("color")) {
                mRow.SetLongValue(index + i, mAttr.getColor());
            } else if (field.GetFieldName().equals("width")) {
                mRow.SetLongValue(index + i, mAttr.getWidth());
            } else if (field.GetFieldName().equals("lineType")) {
                mRow.SetStringValue(index + i, mAttr.getLineType());
            } else if (field.GetFieldName().equals("lineTypeScale")) {
                mRow.SetDoubleValue(index + i, mAttr.getLineTypeScale());
            }
        }

        mFeature.SetRow(mRow);
    }

    /**
     * 设置属性值（源dxf字段属性）
     *
     * @param mFeature 要素
     * @param index    控制index开始
     */
    private void setFeatureAttributes(IEFeature mFeature, int index, DxfEntityAttributes mAttr, DxfTextData dxfTextData, DxfMTextData dxfMTextData) {
        //设置属性值
        IERow mRow = mFeature.CreateRow();
        int fieldCount = mFeature.GetTable().GetFieldNum() - index;

        for (int i = 0; i < fieldCount; i++) {
            IEField field = mFeature.GetTable().GetField(index + i);

            if (field.GetFieldName().equals("layerName")) {
                mRow.SetStringValue(index + i, mAttr.getLayerName());
            } else if (field.GetFieldName().equals("color")) {
                mRow.SetLongValue(index + i, mAttr.getColor());
            } else if (field.GetFieldName().equals("width")) {
                mRow.SetLongValue(index + i, mAttr.getWidth());
            } else if (field.GetFieldName().equals("lineType")) {
                mRow.SetStringValue(index + i, mAttr.getLineType());
            } else if (field.GetFieldName().equals("lineTypeScale")) {
                mRow.SetDoubleValue(index + i, mAttr.getLineTypeScale());
            }

            // When both text objects are null, the text branches are skipped. In that case
            // isFromDxf is not set either.
            if (dxfTextData == null && dxfMTextData == null) {
                continue;
            }

            // The base names and the annotation names are disjoint. This second chain therefore
            // never competes with the first one for the same field.
            if (field.GetFieldName().equals("TEXT_TEXT")) {
                if (dxfTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfTextData.getText());
                }
            } else if (field.GetFieldName().equals("MTEXT_MTEXT")) {
                if (dxfMTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfMTextData.getText());
                }
            } else if (field.GetFieldName().equals("TEXT_IPX")) {                      //Text插入点x坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpx());
                }
            } else if (field.GetFieldName().equals("TEXT_IPY")) {                      //Text插入点y坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpy());
                }
            } else if (field.GetFieldName().equals("TEXT_IPZ")) {                      //Text插入点z坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpz());
                }
            } else if (field.GetFieldName().equals("TEXT_APX")) {                      //Text对齐点x坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApx());
                }
            } else if (field.GetFieldName().equals("TEXT_APY")) {                      //Text对齐点y坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApy());
                }
            } else if (field.GetFieldName().equals("TEXT_APZ")) {                      //Text对齐点z坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApz());
                }
            } else if (field.GetFieldName().equals("TEXT_HEIGHT")) {                   //字符高度
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getHeight());
                }
            } else if (field.GetFieldName().equals("TEXT_XSCALE_FACTOR")) {            //x方向比例因子
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getXScaleFactor());
                }
            } else if (field.GetFieldName().equals("TEXT_GENERATION_FLAGS")) {           //生成标志
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getTextGenerationFlags());
                }
            } else if (field.GetFieldName().equals("TEXT_HJUSTIFICATION")) {             //水平对齐
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getHJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_VJUSTIFICATION")) {             //垂直对齐
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getVJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_STYLE")) {                    //类型风格名
                if (dxfTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfTextData.getStyle());
                }
            } else if (field.GetFieldName().equals("TEXT_ANGLE")) {                      //旋转角
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getAngle());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPX")) {                     //文字插入点x坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpx());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPY")) {                     //文字插入点y坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpy());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPZ")) {                     //文字插入点z坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpz());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRX")) {                    //文字方向x坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDirx());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRY")) {                    //文字方向y坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDiry());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRZ")) {                    //文字方向z坐标
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDirz());
                }
            } else if (field.GetFieldName().equals("MTEXT_HEIGHT")) {                  //文字高度
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getHeight());
                }
            } else if (field.GetFieldName().equals("MTEXT_WIDTH")) {                   //参照框宽度
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getWidth());
                }
            } else if (field.GetFieldName().equals("MTEXT_ATTACHMENT_POINT")) {         //对齐方式
                if (dxfMTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getAttachmentPoint());
                }
            } else if (field.GetFieldName().equals("MTEXT_DRAWING_DIRECTION")) {        //文字书写方向
                if (dxfMTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getDrawingDirection());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_STYLE")) {        //单行间距风格
                if (dxfMTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getLineSpacingStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_FACTOR")) {
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getLineSpacingFactor());
                }
            } else if (field.GetFieldName().equals("MTEXT_STYLE")) {                   //类型风格名
                if (dxfMTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfMTextData.getStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_ANGLE")) {                   //Mtext旋转角
                if (dxfMTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getAngle());
                }
            } else if (field.GetFieldName().equals(IS_FROM_DXF)) {
                // The flag is written whenever a text or mtext object was passed. It does not
                // depend on which one.
                mRow.SetLongValue(index + i, 1);
            }
        }

        mFeature.SetRow(mRow);
    }

    /**
     * 设置属性值（源dxf字段属性）
     *
     * @param mFeature 要素
     * @param index    控制index开始
     */
    private void setAnnotationAttribute(IEFeature mFeature, int index, DxfEntityAttributes mAttr, DxfTextData dxfTextData, DxfMTextData dxfMTextData) {
        //设置属性值
        int fieldCount = mFeature.GetTable().GetFieldNum() - index;

        // This call must come before GetRow, because it is what creates and attaches the row that
        // the loop below extends.
        setFeatureAttribute(mFeature, index, mAttr);

        IERow mRow = mFeature.GetRow();

        for (int i = 0; i < fieldCount; i++) {
            IEField field = mFeature.GetTable().GetField(index + i);

            if (field.GetFieldName().equals("TEXT_TEXT")) {
                if (dxfTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfTextData.getText());
                }
            } else if (field.GetFieldName().equals("MTEXT_MTEXT")) {
                if (dxfMTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfMTextData.getText());
                }
            } else if (field.GetFieldName().equals("TEXT_IPX")) {                      //Text插入点x坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpx());
                }
            } else if (field.GetFieldName().equals("TEXT_IPY")) {                      //Text插入点y坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpy());
                }
            } else if (field.GetFieldName().equals("TEXT_IPZ")) {                      //Text插入点z坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getIpz());
                }
            } else if (field.GetFieldName().equals("TEXT_APX")) {                      //Text对齐点x坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApx());
                }
            } else if (field.GetFieldName().equals("TEXT_APY")) {                      //Text对齐点y坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApy());
                }
            } else if (field.GetFieldName().equals("TEXT_APZ")) {                      //Text对齐点z坐标
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getApz());
                }
            } else if (field.GetFieldName().equals("TEXT_HEIGHT")) {                   //字符高度
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getHeight());
                }
            } else if (field.GetFieldName().equals("TEXT_XSCALE_FACTOR")) {            //x方向比例因子
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getXScaleFactor());
                }
            } else if (field.GetFieldName().equals("TEXT_GENERATION_FLAGS")) {           //生成标志
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getTextGenerationFlags());
                }
            } else if (field.GetFieldName().equals("TEXT_HJUSTIFICATION")) {             //水平对齐
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getHJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_VJUSTIFICATION")) {             //垂直对齐
                if (dxfTextData == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfTextData.getVJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_STYLE")) {                    //类型风格名
                if (dxfTextData == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfTextData.getStyle());
                }
            } else if (field.GetFieldName().equals("TEXT_ANGLE")) {                      //旋转角
                if (dxfTextData == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfTextData.getAngle());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPX")) {                     //文字插入点x坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpx());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPY")) {                     //文字插入点y坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpy());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPZ")) {                     //文字插入点z坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getIpz());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRX")) {                    //文字方向x坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDirx());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRY")) {                    //文字方向y坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDiry());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRZ")) {                    //文字方向z坐标
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getDirz());
                }
            } else if (field.GetFieldName().equals("MTEXT_HEIGHT")) {                  //文字高度
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getHeight());
                }
            } else if (field.GetFieldName().equals("MTEXT_WIDTH")) {                   //参照框宽度
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getWidth());
                }
            } else if (field.GetFieldName().equals("MTEXT_ATTACHMENT_POINT")) {         //对齐方式
                if (mMultiTexts == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getAttachmentPoint());
                }
            } else if (field.GetFieldName().equals("MTEXT_DRAWING_DIRECTION")) {        //文字书写方向
                if (mMultiTexts == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getDrawingDirection());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_STYLE")) {        //单行间距风格
                if (mMultiTexts == null) {
                    mRow.SetLongValue(index + i, 0);
                } else {
                    mRow.SetLongValue(index + i, dxfMTextData.getLineSpacingStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_FACTOR")) {
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getLineSpacingFactor());
                }
            } else if (field.GetFieldName().equals("MTEXT_STYLE")) {                   //类型风格名
                if (mMultiTexts == null) {
                    mRow.SetStringValue(index + i, "");
                } else {
                    mRow.SetStringValue(index + i, dxfMTextData.getStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_ANGLE")) {                   //Mtext旋转角
                if (mMultiTexts == null) {
                    mRow.SetDoubleValue(index + i, 0);
                } else {
                    mRow.SetDoubleValue(index + i, dxfMTextData.getAngle());
                }
            } else if (field.GetFieldName().equals(IS_FROM_DXF)) {
                mRow.SetLongValue(index + i, 1);
            }

        }

        mFeature.SetRow(mRow);
    }

    /**
     * Formats the absolute value without grouping and finds the integer part, which is the text
     * before "." or the whole text. When that part has more than 7 digits it drops the first two
     * characters, then parses the rest and restores the sign. For example, -38512345.678 gives
     * "38512345.678", which has 8 integer digits, so it becomes "512345.678" and returns
     * -512345.678. 1234567.5 has 7 digits and stays unchanged. Any parse failure leaves the result
     * at 0.
     */
    private double formatNumber(double par) {
        //整数部分超过7位时去掉前两位
        double result = 0;
        try {
            // Formatting the absolute value keeps a minus sign out of the digit count and out of
            // the two characters that get dropped.
            String value = numberFormat.format(Math.abs(par));

            int i = value.indexOf(".");
            if (i < 0) {
                i = value.length();
            }

            // The length counts only the digits before the point; the sign is restored afterwards.
            // If the formatted text has no "." the whole text counts as the integer part.
            if (value.substring(0, i).length() > 7) {
                value = value.substring(2, value.length());
            }

            // If parsing throws, the empty catch leaves result at its initial 0. That 0 is then
            // returned as the coordinate.
            result = Double.valueOf(value);
            if (par < 0) {
                result = -result;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 添加图层文件路径
     *
     * @param layerPath  图层路径
     * @param layerNames 图层名称
     * @param layer      新图层名称
     * @param layerName  图层文件名后缀
     * @param dirPath    图层所在目录
     */
    private void addLayerPath(List<String> layerPath, List<String> layerNames, String layer, String layerName, String dirPath) {
        if (TextUtils.isEmpty(layer) || TextUtils.isEmpty(dirPath)) {
            return;
        }

        if (layerPath == null) {
            layerPath = new ArrayList<>();
        }

        if (layerNames == null) {
            layerNames = new ArrayList<>();
        }


        StringBuilder builder = new StringBuilder(dirPath);

        // Deduplication is by layer name only. Two entity kinds passed with the same lists and
        // different suffixes therefore still share one file.
        if (!layerNames.contains(layer)) {
            builder.append(layer).append(layerName).append(mFileType);
            // A rejected name is not recorded in layerNames. It is checked again for each later
            // entity with that name and is rejected again each time.
            if (!isInsideDir(dirPath, builder.toString())) {
                return;
            }
            // The name and the path are appended together, so the same index refers to the same
            // layer in both lists. The builders rely on this pairing.
            layerNames.add(layer);
            layerPath.add(builder.toString());
        }
    }

    /**
     * 判断图层文件是否位于图层所在目录内
     */
    private boolean isInsideDir(String dirPath, String path) {
        try {
            String base = new File(TextUtils.isEmpty(dirPath) ? "." : dirPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
