/*
 * Exports vector layers to a DXF file. exportToDxf first sorts the layers into point, line and
 * region groups by geometry type and creates a fresh shared DxfManager. The three add methods then
 * walk each layer's records in record-number order, turn each row into DL_Attributes and each
 * geometry into a POINT, TEXT/MTEXT or polyline entity, and may add a label TEXT. Coordinates pass
 * through CoordConvert, using a type chosen from the current map's spatial reference and the
 * caller's flag. Once all entities are added, the file is written and then re-encoded in place
 * from UTF-8 to GB18030. All state is static: the manager, the optional progress listener and the
 * two number formats are shared by every call.
 */
package com.meldara.gis.projectmanager.model.dxffile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolMarker;

import android.text.TextUtils;

import app.fenradex.FileCharsetUtil;

import com.meldara.dxflib.DL_Attributes;
import com.meldara.dxflib.DxfManager;
import com.meldara.dxflib.MTextData;
import com.meldara.dxflib.PointData;
import com.meldara.dxflib.PolylineData;
import com.meldara.dxflib.TextData;
import com.meldara.dxflib.Vertex;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.CoordConvert;
import com.meldara.trackmanager.model.export.IConvertProgressListener;
import com.meldara.utils.U;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 导出Dxf工具
 */
public class DxfWriter {
    /**
     * Log tag; it equals the class name that most other log calls here pass directly, so most
     * errors are logged under one tag.
     */
    private static final String TAG = Ed2ToDxf.class.getSimpleName();
    /**
     * Returned by exportToDxf when the input is unusable; a run that reaches the end returns an
     * empty string instead, so callers tell the two apart by comparing with this value.
     */
    private static final String RESULT_ERROR = "error";
    //图层默认线型
    private static final String DEFAULT_LTYPE = "BYLAYER";
    /**
     * Width used when a row's width field is empty and for every symbol-based default; the fixed
     * layer "0" fallback uses 100 instead.
     */
    private static final int DEFAULT_WIDTH = -1;
    private static CoordConvert.CoordConvertType coordConvertType;
    /**
     * Field name whose presence in a point layer's table switches that layer to TEXT/MTEXT output;
     * see isAnnotationLayer.
     */
    private static final String IS_FROM_DXF = "isFromDxf";

    /**
     * Collects every entity of one export until writeFile; exportToDxf replaces it at the start of
     * each call, so entities from an earlier run are dropped.
     */
    private static DxfManager mDxfManager;
    /**
     * Optional; when null no progress is reported, otherwise it receives the layer file name, the
     * count done and the total for each layer.
     */
    private static IConvertProgressListener progressListener = null;
    private static boolean isTextAnnotation = false;

    /**
     * The listener stays in place for every later export until it is replaced.
     */
    public static void setProgressListener(IConvertProgressListener listener) {
        progressListener = listener;
    }

    /**
     * 导出图层到Dxf文件
     */
    public static String exportToDxf(List<IELayerVectorEd2> layerVectorEd2List, File outputFile, boolean isTransformCoord) {

        // Never reassigned, so an export that gets past the input checks returns an empty string
        // even when the charset conversion below fails.
        String coverResult = "";

        // Input checks come before any static state is touched, so a rejected call leaves the
        // previous manager and formats as they were.
        if (layerVectorEd2List == null || layerVectorEd2List.size() < 1) {
            return RESULT_ERROR;
        }

        if (outputFile == null) {
            return RESULT_ERROR;
        }

        //设置double数字格式
        numberFormat.setGroupingUsed(false);
        // Grouping is switched off on both shared formats at each export; with the "##,##0.00"
        // pattern, 12345.678 then formats as "12345.68" rather than "12,345.68".
        mSmallNumberFormat.setGroupingUsed(false);

        //按照点、线、面分类图层
        List<IELayerVectorEd2> pointLayer = new ArrayList<IELayerVectorEd2>(16);
        List<IELayerVectorEd2> lineLayer = new ArrayList<IELayerVectorEd2>(16);
        List<IELayerVectorEd2> regionLayer = new ArrayList<IELayerVectorEd2>(16);

        //分类图层
        for (IELayerVectorEd2 layer : layerVectorEd2List) {
            if (layer == null) {
                continue;
            }

            // Multi-geometry types join their single counterparts; a layer with any other geometry
            // type is dropped without notice.
            IEGisDB_Base.E_GEO_TYPE geoType = layer.GetLayerGeoType();
            if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) {
                pointLayer.add(layer);
            } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
                lineLayer.add(layer);
            } else if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
                regionLayer.add(layer);
            }
        }

        // When no layer has a supported geometry type, no manager is created and no file is
        // written.
        if (pointLayer.size() < 1 && lineLayer.size() < 1 && regionLayer.size() < 1) {
            return RESULT_ERROR;
        }

        // A new manager per call, so the add methods below only ever append to this run's
        // entities.
        mDxfManager = new DxfManager();

        //坐标转换
        IEStruct.Spatial_Ref spatial_Ref = new IEStruct.Spatial_Ref();
        // The spatial reference comes from the project's current map, not from the exported
        // layers, so every layer is converted the same way.
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatial_Ref);
        boolean isGeo = spatial_Ref.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt();
        // The type combines whether the map is geographic with the caller's flag and is passed to
        // every coordinate conversion below.
        CoordConvert.CoordConvertType convertType = CoordConvert.getCovertType(isGeo, isTransformCoord);

        // Points, then lines, then regions, so entities appear in the DXF grouped in that order.
        addPointEntity(pointLayer, convertType);
        addPolylineEntity(lineLayer, convertType);
        addPolygonEntity(regionLayer, convertType);

        //创建Dxf
        LogUtil.d(Ed2ToDxf.class.getSimpleName(), "writeDxf");
        // Every entity must be added before this call, because the manager writes its collected
        // entities here.
        mDxfManager.writeFile(outputFile.getAbsolutePath());

        try {
            // Source and target are the same path, so the written file is read as UTF-8 and
            // overwritten in GB18030; a failure is only logged and the file stays as first
            // written.
            LogUtil.d(Ed2ToDxf.class.getSimpleName(), "transformCode");
            //将dxf文件编码转为gb18030
            FileCharsetUtil.convertFileCharset(outputFile.getAbsolutePath(), "utf-8", "gb18030", outputFile.getAbsolutePath());
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "convertFileCharaset");
        }

        return coverResult;
    }

    /**
     * 添加点实体
     */
    private static void addPointEntity(List<IELayerVectorEd2> layerVectorEd2List, CoordConvert.CoordConvertType coordConvertType) {

        // Each layer has its own try block, so an exception ends only that layer; the remaining
        // features of that layer are skipped and the next layer still runs.
        for (IELayerVectorEd2 layer : layerVectorEd2List) {
            try {
                if (layer == null) {
                    continue;
                }
                IEFeatureClassVectorEd2 fc = layer.GetFeatureClassEd2();
                if (fc == null) {
                    continue;
                }

                DL_Attributes dl_Attributes = null;

                // Annotation layers produce TEXT or MTEXT entities from their rows instead of
                // POINT entities, and they get no layer label.
                boolean isAnnotation = isAnnotationLayer(layer);
                IETable table = fc.GetTable();
                if (table == null) {
                    continue;
                }

                // A point layer with no readable fields is skipped outright; the line and polygon
                // methods run on with whatever getFields returns.
                List<IEField> fields = getFields(fc);
                if (fields == null || fields.size() <= 0) {
                    continue;
                }

                // Sorting makes entities follow record-number order whatever order QueryAll
                // returns.
                int[] recordNos = fc.QueryAll();
                if (recordNos == null || recordNos.length < 1) {
                    continue;
                }
                Arrays.sort(recordNos);
                int recordCount = recordNos.length;

                if (progressListener != null) {
                    // A first update with 0 done lets the listener learn the total before any
                    // feature is processed.
                    progressListener.onProgressUpdate(fc.GetFileName(), 0, recordCount);
                }
                for (int i = 0; i < recordCount; i++) {
                    int recordNo = recordNos[i];
                    IEFeature feature = fc.GetFeature(recordNo);
                    if (feature == null) {
                        continue;
                    }

                    IERow iERow = feature.GetRow();
                    if (iERow == null) {
                        continue;
                    }

                    if (isAnnotation) {
                        // A clone is passed because the conversion changes the point it is given,
                        // and the feature's own geometry should stay untouched.
                        getAnnotationEntityAttributes(fields, iERow, feature.Clone().GetGeometry().As(IEGeoPoint.class), coordConvertType);
                    } else {

                        dl_Attributes = getEntityAttributes(fields, iERow);
                        // Attribute fallback order: first the attributes stored in the row, then
                        // the layer's symbol defaults when the row has no layer name or unreadable
                        // attributes, then the fixed layer "0" when the layer has no symbol or its
                        // defaults fail.
                        if (dl_Attributes == null || TextUtils.isEmpty(dl_Attributes.getLayer())) {
                            dl_Attributes = setDefaultAttributes(layer);
                            if (dl_Attributes == null) {
                                dl_Attributes = setDefaultAttribute();
                            }
                        }

                        // Cloned for the same reason: getTransformCoord changes this point in
                        // place, and its return value is not used.
                        IEGeoPoint pointData = feature.Clone().GetGeometry().As(IEGeoPoint.class);
                        if (pointData != null) {
                            CoordConvert.getTransformCoord(coordConvertType, pointData);

                            //添加Label字段
                            addLayerLabelField(layer, pointData, fields, iERow);
                            PointData point = new PointData(pointData.GetX(), pointData.GetY(), pointData.GetZ());
                            point.setEntityAttributes(dl_Attributes);
                            mDxfManager.addEntity(point);
                            // Progress is reported only after a POINT is added; a skipped record
                            // leaves a gap, so with record 4 of 10 missing, the reports jump from
                            // 3 to 5.
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(fc.GetFileName(), i + 1, recordCount);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Logged, and the loop moves on to the next layer.
                LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "ed2PointToDxfPoint");
            }
        }
    }

    /**
     * 添加线实体
     */
    private static void addPolylineEntity(List<IELayerVectorEd2> layerVectorEd2List, CoordConvert.CoordConvertType coordConvertType) {
        // One try block wraps every line layer, so an exception on any feature stops all remaining
        // line layers, unlike the per-layer handling for points and polygons.
        try {
            for (IELayerVectorEd2 layer : layerVectorEd2List) {
                if (layer == null) {
                    continue;
                }
                DL_Attributes dl_Attributes = null;

                IEFeatureClassVectorEd2 fc = layer.GetFeatureClassEd2();
                if (fc == null) {
                    continue;
                }

                // May be null or empty; attribute parsing then yields no layer name, and the
                // layer's symbol defaults are used.
                List<IEField> fields = getFields(fc);

                int[] recordNos = fc.QueryAll();
                if (recordNos == null || recordNos.length < 1) {
                    continue;
                }
                Arrays.sort(recordNos);
                int recordCount = recordNos.length;

                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), 0, recordCount);
                }
                for (int i = 0; i < recordCount; i++) {
                    IEFeature feature = fc.GetFeature(recordNos[i]);
                    if (feature == null) {
                        continue;
                    }

                    IERow iERow = feature.GetRow();
                    if (iERow == null) {
                        continue;
                    }

                    // Same fallback chain as for points: row fields, then layer symbol defaults,
                    // then the fixed layer "0".
                    dl_Attributes = getEntityAttributes(fields, iERow);
                    if (dl_Attributes == null || TextUtils.isEmpty(dl_Attributes.getLayer())) {
                        dl_Attributes = setDefaultAttributes(layer);
                        if (dl_Attributes == null) {
                            dl_Attributes = setDefaultAttribute();
                        }
                    }

                    IEGeoLine lineData = feature.GetGeometry().As(IEGeoLine.class);
                    if (lineData == null) {
                        continue;
                    }

                    // Lines with no points are skipped; a line with a single point is still
                    // written as a one-vertex polyline.
                    int pointCount = lineData.GetPointCount();
                    if (pointCount < 1) {
                        continue;
                    }

                    // The fourth argument is 0 here and 1 in addPolygonEntity; that is the only
                    // constructor difference between line and polygon polylines.
                    PolylineData polylineData = new PolylineData(pointCount, 0, 0, 0, 0.0);
                    for (int k = 0; k < pointCount; k++) {
                        IEGeoPoint geoPoint = lineData.GetGeoPoint(k);
                        CoordConvert.getTransformCoord(coordConvertType, geoPoint);
                        if (geoPoint != null) {
                            // The M value is carried into the vertex's fourth component; polygon
                            // vertices get 0.0 there instead.
                            polylineData.addVertex(new Vertex(geoPoint.GetX(), geoPoint.GetY(), geoPoint.GetZ(), geoPoint.GetM()));
                        }
                    }

                    //label
                    IEGeoPoint point = lineData.GetGeoPoint(pointCount / 2);
                    // The label sits at the middle vertex, index pointCount / 2; for 5 points that
                    // is index 2, and for 4 points also index 2.
                    addLayerLabelField(layer, point, fields, iERow);

                    polylineData.setEntityAttributes(dl_Attributes);
                    mDxfManager.addEntity(polylineData);
                    if (progressListener != null) {
                        progressListener.onProgressUpdate(fc.GetFileName(), i + 1, recordCount);
                    }
                }
            }
        } catch (Exception e) {
            // Logged once; any line layers after the failing one are not exported.
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "ed2PolylineToDxfPolyline");
        }

    }

    /**
     * 添加面实体
     */
    private static void addPolygonEntity(List<IELayerVectorEd2> layerVectorEd2List, CoordConvert.CoordConvertType coordConvertType) {

        // A null or empty list adds nothing.
        if (layerVectorEd2List == null || layerVectorEd2List.size() < 1) {
            return;
        }
        for (IELayerVectorEd2 layer : layerVectorEd2List) {
            if (layer == null) {
                continue;
            }
            // A per-layer try, so a failing layer is logged and the next one still runs.
            try {

                DL_Attributes dl_Attributes = null;

                IEFeatureClassVectorEd2 fc = layer.GetFeatureClassEd2();
                if (fc == null) {
                    continue;
                }

                int[] recordNos = fc.QueryAll();
                if (recordNos == null || recordNos.length < 1) {
                    continue;
                }

                // Fetched after the empty-record check; a null result is handled by the same
                // attribute fallback as for lines.
                List<IEField> fields = getFields(fc);

                // The length is the same before and after sorting, so taking it first is harmless.
                int recordCount = recordNos.length;
                Arrays.sort(recordNos);

                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), 0, recordCount);
                }
                for (int i = 0; i < recordCount; i++) {
                    IEFeature feature = fc.GetFeature(recordNos[i]);
                    if (feature == null) {
                        continue;
                    }

                    IERow iERow = feature.GetRow();
                    if (iERow == null) {
                        continue;
                    }

                    dl_Attributes = getEntityAttributes(fields, iERow);
                    if (dl_Attributes == null || TextUtils.isEmpty(dl_Attributes.getLayer())) {
                        dl_Attributes = setDefaultAttributes(layer);
                        if (dl_Attributes == null) {
                            dl_Attributes = setDefaultAttribute();
                        }
                    }

                    IEGeoPolygon polygonData = feature.GetGeometry().As(IEGeoPolygon.class);
                    if (polygonData == null) {
                        continue;
                    }

                    // Sized from the polygon's point count; the vertices actually added are the
                    // non-null ring points plus one closing vertex.
                    PolylineData polylineData = new PolylineData(polygonData.GetPointCount(), 0, 0, 1, 0.0);
                    int circleCount = polygonData.GetCircleCount();
                    int index = 0;

                    IEGeoPoint secPoint = null;
                    // All rings go into one polyline in turn, with nothing between them; an outer
                    // ring of 5 points and a hole of 4 give 9 vertices plus the closing one.
                    for (int j = 0; j < circleCount; j++) {
                        IEGeoLine circleData = polygonData.GetCircleData(j);
                        if (circleData == null) {
                            continue;
                        }
                        int nCount = circleData.GetPointCount();
                        for (int k = 0; k < nCount; k++) {
                            IEGeoPoint geoPoint = circleData.GetGeoPoint(k);
                            if (geoPoint != null) {
                                if (k == 0) {
                                    // Cloned before the in-place conversion below, so the closing
                                    // vertex keeps its source coordinates and is converted exactly
                                    // once later, not twice.
                                    secPoint = (IEGeoPoint) geoPoint.Clone();
                                }
                                CoordConvert.getTransformCoord(coordConvertType, geoPoint);
                                // M is set to 0.0 for polygon vertices.
                                polylineData.addVertex(new Vertex(geoPoint.GetX(), geoPoint.GetY(), geoPoint.GetZ(), 0.0));
                                index++;
                            }
                        }

                    }

                    //闭合：补上最后一个环的起点
                    if (secPoint != null) {
                        CoordConvert.getTransformCoord(coordConvertType, secPoint);
                        polylineData.addVertex(new Vertex(secPoint.GetX(), secPoint.GetY(), secPoint.GetZ(), 0.0));
                        index++;
                    }

                    // GetCenter fills the struct passed to it with the polygon's centre.
                    IEStruct.f64Point centerPoint = new IEStruct.f64Point();
                    polygonData.GetCenter(centerPoint);

                    IEGeoPoint labelPoint = new IEGeoPoint();
                    // The label is shifted 0.1 down and left in source units before conversion; a
                    // centre of (100, 200) gives (99.9, 199.9).
                    labelPoint.SetX(centerPoint.x() - 0.1);
                    labelPoint.SetY(centerPoint.y() - 0.1);
                    labelPoint.SetZ(0.0);
                    labelPoint.SetM(0.0);
                    // This point is new and not part of any geometry, so it needs its own
                    // conversion.
                    CoordConvert.getTransformCoord(coordConvertType, labelPoint);

                    //label
                    addLayerLabelField(layer, labelPoint, fields, iERow);

                    polylineData.setEntityAttributes(dl_Attributes);
                    mDxfManager.addEntity(polylineData);
                    if (progressListener != null) {
                        progressListener.onProgressUpdate(fc.GetFileName(), i + 1, recordCount);
                    }
                }
            } catch (Exception e) {
                // Logged per layer, and the loop continues with the next one.
                LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "add polygon");
            }
        }
    }

    /**
     * ed2要素属性转化为DL_Attributes
     */
    private static DL_Attributes getEntityAttributes(List<IEField> fields, IERow iERow) {

        // Only five field names are recognised, and all others are ignored; any parse failure
        // returns null, so the caller discards even the fields already read and uses layer
        // defaults.
        DL_Attributes dl_Attributes = new DL_Attributes();
        try {
            for (IEField field : fields) {
                String result = getFieldValue(iERow, field, false);
                String fieldName = field.GetFieldName();
                if (fieldName.equals("layerName")) {
                    dl_Attributes.setLayer(result);
                } else if (fieldName.equals("color")) {
                    // An empty value becomes 0 and then 7 through limitColorRange; "300.0" also
                    // becomes 7, and "12.9" becomes 12.
                    int color = limitColorRange(TextUtils.isEmpty(result) ? 0 : Double.valueOf(result));
                    dl_Attributes.setColor(color);
                } else if (fieldName.equals("width")) {
                    // The value is parsed as a double and truncated toward zero, so "2.7" gives
                    // width 2; an empty value gives DEFAULT_WIDTH.
                    dl_Attributes.setWidth(TextUtils.isEmpty(result) ? DEFAULT_WIDTH : Double.valueOf(result).intValue());
                } else if (fieldName.equals("lineType")) {
                    dl_Attributes.setLinetype(result);
                } else if (fieldName.equals("lineTypeScale")) {
                    // There is no empty check here; Double.valueOf("") throws, which sends the
                    // whole row to the fallback attributes.
                    dl_Attributes.setLinetypeScale(Double.valueOf(result));
                }
            }

        } catch (Exception e) {
            dl_Attributes = null;
        }

        return dl_Attributes;
    }

    /**
     * Builds one TEXT or MTEXT entity from the fields of an annotation row, at the row's feature
     * point converted as the points are, a text's alignment point converted alike. Nothing is returned;
     * the entity is added straight to mDxfManager. The entity is added only when the last field
     * has been processed, so a parse error on any earlier field means nothing is written for the
     * row. If both text values are present, TEXT takes precedence over MTEXT.
     */
    private static void getAnnotationEntityAttributes(List<IEField> fields, IERow iERow, IEGeoPoint point, CoordConvert.CoordConvertType coordConvertType) {
        // Position of the current field, compared with fields.size() - 1 to find the last field,
        // where the entity is emitted.
        int i = 0;

        DL_Attributes dl_Attributes = new DL_Attributes();
        TextData textData = new TextData();
        MTextData mTextData = new MTextData();

        try {
            // The feature point is converted once before the loop, so every insertion-point field
            // takes converted coordinates from the geometry and the row's own IP values are never
            // read.
            CoordConvert.getTransformCoord(coordConvertType, point);
            for (IEField field : fields) {
                String result = getFieldValue(iERow, field, false);
                String fieldName = field.GetFieldName();
                if (fieldName.equals("layerName")) {
                    dl_Attributes.setLayer(result);
                } else if (fieldName.equals("color")) {
                    int color = limitColorRange(TextUtils.isEmpty(result) ? 0 : Double.valueOf(result));
                    dl_Attributes.setColor(color);
                } else if (fieldName.equals("width")) {
                    dl_Attributes.setWidth(TextUtils.isEmpty(result) ? DEFAULT_WIDTH : Double.valueOf(result).intValue());
                } else if (fieldName.equals("lineType")) {
                    dl_Attributes.setLinetype(result);
                } else if (fieldName.equals("lineTypeScale")) {
                    dl_Attributes.setLinetypeScale(Double.valueOf(result));
                } else if (fieldName.equals("TEXT_IPX")) {
                    textData.setIpx(point.GetX());
                } else if (fieldName.equals("TEXT_IPY")) {
                    textData.setIpy(point.GetY());
                } else if (fieldName.equals("TEXT_IPZ")) {
                    textData.setIpz(point.GetZ());
                } else if (fieldName.equals("TEXT_APX")) {
                    // Alignment values come from the row and are only normalised here; they are
                    // converted at the last field, and only when the text is non-empty.
                    textData.setApx(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("TEXT_APY")) {
                    textData.setApy(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("TEXT_APZ")) {
                    textData.setApz(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("TEXT_HEIGHT")) {
                    textData.setHeight(Double.valueOf(result));
                } else if (fieldName.equals("TEXT_XSCALE_FACTOR")) {
                    textData.setXScaleFactor(Double.valueOf(result));
                } else if (fieldName.equals("TEXT_GENERATION_FLAGS")) {
                    textData.setTextGenerationFlags(Integer.valueOf(result));
                } else if (fieldName.equals("TEXT_HJUSTIFICATION")) {
                    textData.setHJustification(Integer.valueOf(result));
                } else if (fieldName.equals("TEXT_VJUSTIFICATION")) {
                    textData.setVJustification(Integer.valueOf(result));
                } else if (fieldName.equals("TEXT_TEXT")) {
                    textData.setText(result);
                } else if (fieldName.equals("TEXT_STYLE")) {
                    textData.setStyle(result);
                } else if (fieldName.equals("TEXT_ANGLE")) {
                    textData.setAngle(Double.valueOf(result));
                } else if (fieldName.equals("MTEXT_IPX")) {
                    mTextData.setIpx(point.GetX());
                } else if (fieldName.equals("MTEXT_IPY")) {
                    mTextData.setIpy(point.GetY());
                } else if (fieldName.equals("MTEXT_IPZ")) {
                    mTextData.setIpz(point.GetZ());
                } else if (fieldName.equals("MTEXT_DIRX")) {
                    // Direction components are normalised but not coordinate-converted, since they
                    // are not positions.
                    mTextData.setDirx(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("MTEXT_DIRY")) {
                    mTextData.setDiry(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("MTEXT_DIRZ")) {
                    mTextData.setDirz(formatNumber(Double.valueOf(result)));
                } else if (fieldName.equals("MTEXT_WIDTH")) {
                    mTextData.setWidth(Double.valueOf(result));
                } else if (fieldName.equals("MTEXT_HEIGHT")) {
                    mTextData.setHeight(Double.valueOf(result));
                } else if (fieldName.equals("MTEXT_ATTACHMENT_POINT")) {
                    mTextData.setAttachmentPoint(Integer.valueOf(result));
                } else if (fieldName.equals("MTEXT_DRAWING_DIRECTION")) {
                    mTextData.setDrawingDirection(Integer.valueOf(result));
                } else if (fieldName.equals("MTEXT_LINE_SPACING_STYLE")) {
                    mTextData.setLineSpacingStyle(Integer.valueOf(result));
                } else if (fieldName.equals("MTEXT_LINE_SPACING_FACTOR")) {
                    mTextData.setLineSpacingFactor(Double.valueOf(result));
                } else if (fieldName.equals("MTEXT_MTEXT")) {
                    mTextData.setText(result);
                } else if (fieldName.equals("MTEXT_STYLE")) {
                    mTextData.setStyle(result);
                } else if (fieldName.equals("MTEXT_ANGLE")) {
                    mTextData.setAngle(Double.valueOf(result));
                }

                // The entity is finished only at the last field, so every field's value is in
                // place before it is added.
                if (i == fields.size() - 1) {
                    if (!TextUtils.isEmpty(textData.getText())) {
                        // A text with an alignment point (stored as 0, 0 when it has none) has it
                        // converted as its insertion point is.
                        if (textData.getApx() != 0 || textData.getApy() != 0) {
                            IEGeoPoint alignmentPoint = new IEGeoPoint();
                            alignmentPoint.SetX(textData.getApx());
                            alignmentPoint.SetY(textData.getApy());
                            alignmentPoint.SetZ(textData.getApz());
                            CoordConvert.getTransformCoord(coordConvertType, alignmentPoint);
                            textData.setApx(alignmentPoint.GetX());
                            textData.setApy(alignmentPoint.GetY());
                            textData.setApz(alignmentPoint.GetZ());
                        }
                        textData.setEntityAttributes(dl_Attributes);
                        mDxfManager.addEntity(textData);
                        isTextAnnotation = true;
                        i = -1;
                    } else if (!TextUtils.isEmpty(mTextData.getText())) {
                        mTextData.setEntityAttributes(dl_Attributes);
                        mDxfManager.addEntity(mTextData);
                        isTextAnnotation = false;
                        i = -1;
                    }
                }

                i++;
            }
        } catch (Exception e) {
            // Logged under the tag "dxf"; once an exception is thrown, the row's entity is never
            // added.
            LogUtil.addError(e, "dxf", "getAnnotationEntityAttributes");
        }
    }

    /**
     * 添加Label字段
     */
    private static void addLayerLabelField(IELayerVectorEd2 layerVectorEd2, IEGeoPoint pointData, List<IEField> fields, IERow iERow) {

        // One TextData per feature; each label field found below overwrites its text and
        // placement.
        TextData labelText = new TextData();
        int[] labelIndexs = layerVectorEd2.GetLabelFieldIDs();
        IEStruct.FONT_INFO font = new IEStruct.FONT_INFO();
        layerVectorEd2.GetLabelFontInfo(font);
        // The font is read before this check, but nothing is added when the layer has no label
        // fields.
        if (labelIndexs == null || labelIndexs.length < 1) {
            return;
        }

        for (int i = 0; i < labelIndexs.length; i++) {
            // An ID of 0 is skipped, and the others index the fields list; with IDs [2, 5] only
            // the value of position 5 survives, because each pass overwrites the text.
            if (labelIndexs[i] != 0) {
                try {
                    IEField field = fields.get(labelIndexs[i]);
                    // Passing true formats numbers with two decimals, so a long 7 becomes "7.00"
                    // and a double 3.14159 becomes "3.14".
                    labelText.setText(getFieldValue(iERow, field, true));

                    labelText.setIpx(pointData.GetX());
                    labelText.setIpy(pointData.GetY());
                    labelText.setIpz(pointData.GetZ());
                    labelText.setAngle(font.Angle());
                    // The text height is a tenth of the font size, so font size 25 gives height
                    // 2.5.
                    labelText.setHeight(font.FontSize() * 0.1);
                    labelText.setStyle("STANDARD");
                    labelText.setTextGenerationFlags(0);
                    labelText.setVJustification(0);
                    labelText.setHJustification(0);

                    labelText.setXScaleFactor(1);
                    // The alignment point is zeroed, with generation flags and both justifications
                    // also set to 0.
                    labelText.setApx(0);
                    labelText.setApy(0);
                    labelText.setApz(0);
                } catch (Exception e) {
                    LogUtil.addError(e, TAG, "addLayerLabelField");
                    // Any failure abandons the label for this feature entirely.
                    return;
                }
            }
        }

        if (!TextUtils.isEmpty(labelText.getText())) {
            // Only the exact text "0" is suppressed; a numeric zero reaches here as "0.00" and is
            // still written.
            if (labelText.getText().equals("0")) {
                return;
            }
            // The label takes the layer's default attributes, or layer "0", with the color
            // replaced by the font color.
            DL_Attributes textAttributes = setDefaultAttributes(layerVectorEd2);
            if (textAttributes == null) {
                textAttributes = setDefaultAttribute();
            }
            // A font color outside 1..255 becomes 7.
            textAttributes.setColor(limitColorRange(font.FontColor()));
            labelText.setEntityAttributes(textAttributes);
            mDxfManager.addEntity(labelText);
        }
    }

    /**
     * 添加默认图层实体属性
     */
    private static DL_Attributes setDefaultAttributes(IELayerVectorEd2 layer) {

        DL_Attributes dl_Attributes = new DL_Attributes();

        // A null layer or a layer with no symbol returns null, which makes callers use the fixed
        // layer "0".
        if (layer == null) {
            return null;
        }
        IESymbol symbol = layer.GetSymbol();
        if (symbol == null) {
            return null;
        }
        try {
            // The color source depends on geometry type: marker color for points, line color for
            // lines and fill color for regions; any other type sets no color.
            switch (layer.GetLayerGeoType()) {
                case E_GEO_TYPE_PNT:
                case E_GEO_TYPE_MPNT: {
                    IESymbolMarker symbolMarker = symbol.As(IESymbolMarker.class);
                    dl_Attributes.setColor(limitColorRange(symbolMarker.GetColor()));
                    dl_Attributes.setWidth(DEFAULT_WIDTH);
                    break;
                }
                case E_GEO_TYPE_LIN:
                case E_GEO_TYPE_MLIN: {
                    IESymbolLine symbolLine = symbol.As(IESymbolLine.class);
                    dl_Attributes.setColor(limitColorRange(symbolLine.GetColor()));
                    dl_Attributes.setWidth(DEFAULT_WIDTH);
                    break;
                }
                case E_GEO_TYPE_REG:
                case E_GEO_TYPE_MREG: {
                    IESymbolFill symbolFill = symbol.As(IESymbolFill.class);
                    dl_Attributes.setColor(limitColorRange(symbolFill.GetFillColor()));
                    dl_Attributes.setWidth(DEFAULT_WIDTH);
                    break;
                }
                default:
                    break;
            }

            // Every type gets the same linetype and scale, and the layer name loses its ".ed2"
            // part.
            dl_Attributes.setLinetype(DEFAULT_LTYPE);
            dl_Attributes.setLayer(layerNameExType(layer.GetLayerName()));
            dl_Attributes.setLinetypeScale(1);
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "setDefaultAttributes");
            // Any exception turns the result into null, so the caller drops to
            // setDefaultAttribute.
            dl_Attributes = null;
        }
        return dl_Attributes;
    }

    /**
     * 设置默认层
     */
    private static DL_Attributes setDefaultAttribute() {

        // Unlike setDefaultAttributes, this never returns null, since the catch does not clear the
        // object.
        DL_Attributes dl_Attributes = new DL_Attributes();

        try {
            dl_Attributes.setLayer("0");
            dl_Attributes.setLinetype(DEFAULT_LTYPE);
            // Layer "0" uses width 100 and color 7, unlike the DEFAULT_WIDTH used by the symbol
            // defaults.
            dl_Attributes.setWidth(100);
            dl_Attributes.setColor(7);
            dl_Attributes.setLinetypeScale(1.0);
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "setDefaultAttribute");
        }
        return dl_Attributes;
    }

    /**
     * 获取字段值
     */
    private static String getFieldValue(IERow iERow, IEField field, boolean isMM) {
        // Starts empty, so a failure before assignment still returns "" rather than null.
        String result = "";

        try {
            switch (field.GetFieldType()) {
                case ATT_FIELD_TYPE_LONG: {
                    // With isMM, numbers use two decimals, e.g. 3.5 → "3.50"; otherwise plain
                    // concatenation, e.g. long 42 → "42" and double 3.5 → "3.5".
                    if (isMM) {
                        result = mSmallNumberFormat.format(iERow.GetLongValue(field.GetFieldName()));
                    } else {
                        result = "" + iERow.GetLongValue(field.GetFieldName());
                    }
                    break;
                }
                case ATT_FIELD_TYPE_DOUBLE: {
                    if (isMM) {
                        result = mSmallNumberFormat.format(iERow.GetDoubleValue(field.GetFieldName()));
                    } else {
                        result = "" + iERow.GetDoubleValue(field.GetFieldName());
                    }
                    break;
                }
                // Every other field type is read as a string.
                default: {
                    result = iERow.GetStringValue(field.GetFieldName());
                    break;
                }
            }
            // A null string value becomes "", so callers can parse or test emptiness without a
            // null check.
            result = (result == null) ? "" : result;
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "getFieldValue");
            result = (result == null) ? "" : result;
        }
        return result;
    }

    /**
     * 获取ed2 Fields
     */
    private static List<IEField> getFields(IEFeatureClassVectorEd2 iefc) {

        // Returns null when there is no feature class or table, and a list, possibly empty,
        // otherwise.
        if (iefc == null) {
            return null;
        }
        IETable table = iefc.GetTable();
        if (table == null) {
            return null;
        }

        List<IEField> fields = new ArrayList<IEField>();

        try {
            // Null fields are left out, so list positions differ from table field numbers after
            // any null field.
            for (int i = 0; i < table.GetFieldNum(); i++) {
                IEField field = table.GetField(i);
                if (field != null) {
                    fields.add(field);
                }
            }
        } catch (Exception e) {
            // On failure, the fields gathered so far are returned.
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "getFields");
        }
        return fields;
    }

    /**
     * layerName包含文件扩展名，需要去掉
     */
    private static String layerNameExType(String name) {
        // The cut is at the last ".ed2": "roads.ed2" gives "roads", and "a.ed2.ed2" gives "a.ed2".
        if (name.contains(".ed2")) {
            return name.substring(0, name.lastIndexOf(".ed2"));
        }

        return name;
    }

    /**
     * 颜色取值范围限制（1~255，超出范围取7）
     */
    private static int limitColorRange(double colorValue) {

        // Values of 0 or below, or 256 and above, become 7; others are truncated, so 255.9 gives
        // 255.
        if (colorValue <= 0) {
            colorValue = 7;
        }
        if (colorValue >= 256) {
            colorValue = 7;
        }

        return (int) colorValue;
    }

    /**
     * 是否为注记图层
     */
    private static boolean isAnnotationLayer(IELayerVectorEd2 layer) {

        if (layer == null) {
            return false;
        }
        // Callers check the feature class for null before calling, so fc is not null here.
        IEFeatureClassVectorEd2 fc = layer.GetFeatureClassEd2();
        IETable table = fc.GetTable();
        if (table != null) {
            // Only a field number above 0 marks the layer as annotation.
            if (table.GetFieldNoByName(IS_FROM_DXF) > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used only by formatNumber; exportToDxf disables its grouping at each run.
     */
    private static NumberFormat numberFormat = U.largeFormat();
    /**
     * US symbols keep the decimal separator a '.' on any device locale.
     */
    private static NumberFormat mSmallNumberFormat = new DecimalFormat("##,##0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Reparses the value through numberFormat so coordinates stored in annotation fields are
     * normalised before they are written. When the integer part has more than 7 digits, the first
     * two characters of the formatted text are dropped. For example, "12345678.25" becomes
     * 345678.25. Any text with no '.' makes substring throw, and the method then returns 0. The
     * sign is set aside and put back, so only digits count.
     */
    private static double formatNumber(double data) {

        try {
            // The absolute value is formatted, so a minus sign never counts toward the integer
            // digits.
            String doubleToIntStr = numberFormat.format(Math.abs(data));
            int index = doubleToIntStr.indexOf(".");
            String integerPart = doubleToIntStr.substring(0, index);
            //整数部分超过7位时去掉前两位字符
            if (integerPart.length() > 7) {
                return Math.signum(data) * Double.valueOf(doubleToIntStr.substring(2, doubleToIntStr.length()));
            } else {
                // With 7 or fewer integer digits, the value comes back as numberFormat rounds it,
                // e.g. -1234.5 is formatted as 1234.5 and multiplied by -1.0.
                return Math.signum(data) * Double.valueOf(doubleToIntStr);

            }
        } catch (Exception e) {
            return (double) 0;
        }

    }
}
