/*
 * Exports vector ed2 layers to a DXF file. exportToDxf sorts the layers into point, line and
 * region groups and picks one coordinate conversion from the current map's spatial reference. It
 * then hands each group to a converter that turns features into DXF points, polylines or polygons.
 * Each entity takes its attributes from its row's fields, falling back first to the layer's symbol
 * and then to fixed defaults. TEXT and MTEXT entities from annotation layers and from layer labels
 * gather in two static lists, which exportToDxf clears first and writes after the geometry before
 * re-encoding the file.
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

import com.example.administrator.dxfndk.DxfEntityAttributes;
import com.example.administrator.dxfndk.DxfHelper;
import com.example.administrator.dxfndk.DxfMTextData;
import com.example.administrator.dxfndk.DxfPoint;
import com.example.administrator.dxfndk.DxfPolygon;
import com.example.administrator.dxfndk.DxfPolyline;
import com.example.administrator.dxfndk.DxfTextData;
import com.example.administrator.dxfndk.DxfVertex;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.CoordConvert;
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
 * All members are static, and the text lists and number formats are shared by every call, so
 * exports must run one at a time.
 */
public class Ed2ToDxf {

    /**
     * DXF linetype name meaning the entity uses its layer's linetype; every default attribute set
     * uses it.
     */
    private static final String DEFAULT_LTYPE = "BYLAYER";
    /**
     * Width given to entities whose attributes come from the layer symbol.
     */
    private static final int DEFAULT_WIDTH = -1;

    /**
     * Returned by exportToDxf on failure; success returns an empty string.
     */
    private static final String RESULT_ERROR = "error";
    /**
     * Field name whose presence in a layer's table marks it as an annotation layer, see
     * isAnnotationLayer.
     */
    private static final String IS_FROM_DXF = "isFromDxf";

    private final static String TAG = Ed2ToDxf.class.getSimpleName();

    /**
     * TEXT entities collected during one export, from annotation rows and from layer labels;
     * cleared at the start of exportToDxf and written after all geometry.
     */
    private static ArrayList<DxfTextData> mDxfTextDatas = new ArrayList<>();
    /**
     * MTEXT entities, filled only from annotation rows.
     */
    private static ArrayList<DxfMTextData> mDxfMTextDatas = new ArrayList<>();
    /**
     * Set to true after a TEXT annotation is stored and to false after an MTEXT one.
     */
    private static boolean isTextAnnotation = false;

    /**
     * Used by formatNumber; grouping is switched off at each export so its output can be parsed
     * back with Double.valueOf.
     */
    private static NumberFormat numberFormat = U.largeFormat();
    /**
     * Formats label values with two decimals; US symbols keep '.' as the decimal separator, e.g.
     * 1234.5 gives 1234.50 once grouping is off.
     */
    private static NumberFormat mSmallNumberFormat = new DecimalFormat("##,##0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * ed2图层转换成dxf文件
     */
    public static String exportToDxf(List<IELayerVectorEd2> layers, File outputFile, boolean correctType) {
        // Returns the error marker for a null or empty layer list or a missing output file, before
        // any shared state is touched.
        if (layers == null || layers.size() < 1 || outputFile == null) {
            return RESULT_ERROR;
        }

        // Grouping must be off before any conversion runs, because formatNumber parses the
        // formatted text back and Double.valueOf rejects grouped text such as 1,234.
        numberFormat.setGroupingUsed(false);
        mSmallNumberFormat.setGroupingUsed(false);
        // The static text lists keep the previous export's entries until they are cleared here.
        mDxfMTextDatas.clear();
        mDxfTextDatas.clear();

        List<IELayerVectorEd2> points = new ArrayList<>();
        List<IELayerVectorEd2> polylines = new ArrayList<>();
        List<IELayerVectorEd2> polygons = new ArrayList<>();

        // Null layers, and layers whose type is none of the six point, line or region types, are
        // dropped.
        for (IELayerVectorEd2 ed2 : layers) {
            if (ed2 != null) {
                if (ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT
                        || ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) {
                    points.add(ed2);
                } else if (ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN
                        || ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
                    polylines.add(ed2);
                } else if (ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG
                        || ed2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
                    polygons.add(ed2);
                }
            }
        }

        // Fails only when no layer fits any of the three groups.
        if (points.size() < 1 && polylines.size() < 1 && polygons.size() < 1) {
            return RESULT_ERROR;
        }

        boolean isGeo = false;
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        // The spatial reference comes from the current project's map, not from the exported
        // layers, so every layer gets the same conversion.
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        isGeo = spatialRef.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt();


        // This one conversion type goes to every getTransformCoord call below, for geometry and
        // text alike.
        CoordConvert.CoordConvertType convertType = CoordConvert.getCovertType(isGeo, correctType);

        // The converters also fill mDxfTextDatas and mDxfMTextDatas, so the text lists are
        // complete only after all three return.
        ArrayList<DxfPoint> dxfPoints = ed2PointToDxfPoint(points, convertType);
        ArrayList<DxfPolyline> dxfPolylines = ed2PolylineToDxfPolyline(polylines, convertType);
        ArrayList<DxfPolygon> dxfPolygons = ed2PolygonToDxfPolygon(polygons, convertType);

        // Fails only if nothing at all was produced; an export holding only annotations or labels
        // still writes a file. A converter that returned null counts as empty.
        if ((dxfPoints == null || dxfPoints.size() < 1)
                && (dxfPolylines == null || dxfPolylines.size() < 1)
                && (dxfPolygons == null || dxfPolygons.size() < 1)
                && mDxfTextDatas.size() < 1
                && mDxfMTextDatas.size() < 1) {
            return RESULT_ERROR;
        } else {
            LogUtil.d(Ed2ToDxf.class.getSimpleName(), "writeDxf");
            // Null lists from the converters are passed on as they are.
            DxfHelper.writeLayerToDxfFile(outputFile.getAbsolutePath(), dxfPoints, dxfPolylines, dxfPolygons,
                    mDxfTextDatas, mDxfMTextDatas);

            //转换字符集
            try {
                LogUtil.d(Ed2ToDxf.class.getSimpleName(), "transformCode");
                // After writing, the file is re-encoded in place from UTF-8 to GBK; a failure here
                // or in release is only logged, and the method still returns success.
                DxfHelper.convertFileCharaset(outputFile.getAbsolutePath(), "utf-8", "gbk");
                DxfHelper.release();
            } catch (Exception ex) {
                LogUtil.addError(ex, TAG, "convertFileCharaset");
            }
        }
        return "";
    }


    /**
     * 将ed2中的点层转换成dxfPoint
     */
    private static ArrayList<DxfPoint> ed2PointToDxfPoint(List<IELayerVectorEd2> layers,
                                                          CoordConvert.CoordConvertType convertType) {
        // Returns null for no layers and also when any exception occurs below, which discards
        // points already converted from earlier layers.
        if (layers == null || layers.size() < 1) {
            return null;
        }
        ArrayList<DxfPoint> dxfPoints = new ArrayList<>();
        try {
            for (IELayerVectorEd2 layerVectorEd2 : layers) {
                if (layerVectorEd2 == null) {
                    continue;
                }

                IEFeatureClassVectorEd2 featureClassEd2 =
                        layerVectorEd2.GetFeatureClassEd2();

                if (featureClassEd2 == null) {
                    continue;
                }

                // Rows of an annotation layer become TEXT or MTEXT entities instead of points.
                boolean isAnnotationType = isAnnotationLayer(layerVectorEd2);

                IETable table = featureClassEd2.GetTable();

                if (table == null) {
                    continue;
                }

                // Layers whose table yields no fields are skipped, so the field loops below always
                // have fields to read.
                List<IEField> attrList = getFields(featureClassEd2);

                if (attrList == null || attrList.size() < 1) {
                    continue;
                }

                int[] ids = featureClassEd2.QueryAll();

                if (ids == null || ids.length < 1) {
                    continue;
                }
                // Sorting makes the entity order in the file follow ascending feature ids.
                Arrays.sort(ids);
                for (int id : ids) {
                    IEFeature feature = featureClassEd2.GetFeature(id);

                    if (feature == null) {
                        continue;
                    }

                    IERow row = feature.GetRow();

                    if (row == null) {
                        continue;
                    }

                    if (isAnnotationType) {
                        // The row's fields are parsed into a text entity that goes into the static
                        // lists; no point is made for this row.
                        getAnnotationEntityAttributes(attrList, row, convertType);
                        continue;
                    }

                    DxfEntityAttributes dxfEntityAttributes = getEntityAttributes(attrList, row);

                    // Attribute fallback: the row's own fields if they carry a non-empty
                    // layerName, else the layer symbol's values, else fixed defaults. A row whose
                    // fields fail to parse also falls back, because getEntityAttributes then
                    // returns null.
                    if (dxfEntityAttributes == null || TextUtils.isEmpty(dxfEntityAttributes.getLayerName())) {
                        dxfEntityAttributes = setDefaultAttributes(layerVectorEd2);
                        if (dxfEntityAttributes == null) {
                            dxfEntityAttributes = setDefaultAttribute();
                        }
                    }

                    IEGeoPoint point = feature.Clone().GetGeometry()
                            .As(IEGeoPoint.class);

                    if (point == null) {
                        continue;
                    }
                    // The point's coordinates are read only after this call, so conversion must
                    // come before both the label and the DxfPoint.
                    CoordConvert.getTransformCoord(convertType, point);

                    //注记字段
                    addLayerLabelField(layerVectorEd2, point, attrList, row);

                    // Any label was added before this entity, at the same converted position; M is
                    // carried over unchanged.
                    DxfPoint dxfPoint = new DxfPoint();
                    dxfPoint.setX(point.GetX());
                    dxfPoint.setY(point.GetY());
                    dxfPoint.setZ(point.GetZ());
                    dxfPoint.setM(point.GetM());
                    dxfPoint.setAttribute(dxfEntityAttributes);
                    dxfPoints.add(dxfPoint);
                }
            }
        } catch (Exception e) {
            LogUtil.d(Ed2ToDxf.class.getSimpleName(), "ed2PointToDxfPoint");
            dxfPoints = null;
        }
        return dxfPoints;
    }

    private static ArrayList<DxfTextData> ed2PointToDxfText(List<IELayerVectorEd2> layers, CoordConvert.CoordConvertType convertType) {
        if (layers == null || layers.size() < 1) {
            return null;
        }
        ArrayList<DxfTextData> dxfTextDatas = new ArrayList<>();
        try {
            for (IELayerVectorEd2 layerVectorEd2 : layers) {
                if (layerVectorEd2 != null) {
                    IEFeatureClassVectorEd2 featureClassEd2 =
                            layerVectorEd2.GetFeatureClassEd2();
                    if (featureClassEd2 != null) {
                        getFields(featureClassEd2);
                        int[] ids = featureClassEd2.QueryAll();
                        if (ids != null && ids.length >= 1) {
                            Arrays.sort(ids);
                            int idCounts = ids.length;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "ed2PointToDxfText");
            dxfTextDatas = null;
        }
        return dxfTextDatas;
    }

    /**
     * 将ed2中线图层要素转换成DxfPolyline
     */
    private static ArrayList<DxfPolyline> ed2PolylineToDxfPolyline(List<IELayerVectorEd2> layers,
                                                                   CoordConvert.CoordConvertType convertType) {
        // Unlike the point converter, this one neither detects annotation layers nor checks
        // attrList.
        if (layers == null || layers.size() < 1) {
            return null;
        }
        ArrayList<DxfPolyline> dxfPolylines = new ArrayList<>();
        try {
            for (IELayerVectorEd2 ed2 : layers) {
                if (ed2 == null) {
                    continue;
                }
                IEFeatureClassVectorEd2 featureClassEd2 =
                        ed2.GetFeatureClassEd2();
                if (featureClassEd2 == null) {
                    return null;
                }

                List<IEField> attrList = getFields(featureClassEd2);

                int[] ids = featureClassEd2.QueryAll();

                if (ids == null || ids.length < 1) {
                    continue;
                }
                Arrays.sort(ids);
                for (int id : ids) {
                    IEFeature feature = featureClassEd2.GetFeature(id);

                    if (feature == null) {
                        continue;
                    }

                    IERow row = feature.GetRow();

                    if (row == null) {
                        continue;
                    }

                    // A null attrList makes getEntityAttributes return null, so such rows fall
                    // back to layer or fixed defaults.
                    DxfEntityAttributes dxfEntityAttributes = getEntityAttributes(attrList, row);

                    if (dxfEntityAttributes == null || TextUtils.isEmpty(dxfEntityAttributes.getLayerName())) {
                        dxfEntityAttributes = setDefaultAttributes(ed2);
                        if (dxfEntityAttributes == null) {
                            dxfEntityAttributes = setDefaultAttribute();
                        }
                    }

                    IEGeoLine line = feature.GetGeometry().As(IEGeoLine.class);

                    if (line == null) {
                        continue;
                    }

                    int pointsCount = line.GetPointCount();

                    // Lines with no points are skipped; a single-point line still becomes a
                    // one-vertex polyline.
                    if (pointsCount < 1) {
                        continue;
                    }

                    ArrayList<DxfVertex> dxfVertices = new ArrayList<>();
                    DxfPolyline dxfPolyline = new DxfPolyline();

                    // Null points are skipped, so the vertex count set below can be smaller than
                    // pointsCount.
                    for (int i = 0; i < pointsCount; i++) {
                        IEGeoPoint point = line.GetGeoPoint(i);

                        if (point == null) {
                            continue;
                        }
                        CoordConvert.getTransformCoord(convertType, point);
                        DxfVertex dxfVertex = new DxfVertex();
                        dxfVertex.setX(point.GetX());
                        dxfVertex.setY(point.GetY());
                        dxfVertex.setZ(point.GetZ());
                        // The point's M value is stored as the vertex bulge.
                        dxfVertex.setBulge(point.GetM());

                        dxfVertices.add(dxfVertex);
                    }

                    //注记字段，标注在线的中间点
                    addLayerLabelField(ed2, line.GetGeoPoint(pointsCount / 2), attrList, row);

                    // The label was placed at vertex index pointsCount / 2, e.g. index 2 for both
                    // 4 and 5 points.
                    dxfPolyline.setVertexList(dxfVertices);
                    dxfPolyline.setNumber(dxfVertices.size());
                    dxfPolyline.setElevation(0.0);
                    dxfPolyline.setAttribute(dxfEntityAttributes);

                    dxfPolylines.add(dxfPolyline);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "ed2PolylineToDxfPolyline");
            dxfPolylines = null;
        }
        return dxfPolylines;
    }

    /**
     * 将ed2中面图层要素转换成dxfPolygon
     */
    private static ArrayList<DxfPolygon> ed2PolygonToDxfPolygon(List<IELayerVectorEd2> layers, CoordConvert.CoordConvertType type) {
        if (layers == null || layers.size() < 1) {
            return null;
        }
        ArrayList<DxfPolygon> dxfPolygons = new ArrayList<>();
        // Each layer has its own try, so an exception is logged and the next layer is still
        // converted, unlike in the point and line converters.
        for (IELayerVectorEd2 layerVectorEd2 : layers) {
            if (layerVectorEd2 == null) {
                return null;
            }
            try {
                IEFeatureClassVectorEd2 featureClassEd2 =
                        layerVectorEd2.GetFeatureClassEd2();
                if (featureClassEd2 == null) {
                    return null;
                }

                int[] ids = featureClassEd2.QueryAll();

                if (ids == null || ids.length < 1) {
                    continue;
                }
                // Fields are read only for layers with at least one feature id.
                List<IEField> attrList = getFields(featureClassEd2);

                int idCounts = ids.length;
                Arrays.sort(ids);
                for (int i = 0; i < idCounts; i++) {
                    IEFeature feature = featureClassEd2.GetFeature(ids[i]);
                    if (feature == null) {
                        continue;
                    }
                    IERow row = feature.GetRow();
                    if (row == null) {
                        continue;
                    }

                    DxfEntityAttributes dxfEntityAttributes = getEntityAttributes(attrList, row);

                    if (dxfEntityAttributes == null || TextUtils.isEmpty(dxfEntityAttributes.getLayerName())) {
                        dxfEntityAttributes = setDefaultAttributes(layerVectorEd2);
                        if (dxfEntityAttributes == null) {
                            dxfEntityAttributes = setDefaultAttribute();
                        }
                    }

                    IEGeoPolygon polygon = feature.GetGeometry().As(IEGeoPolygon.class);

                    if (polygon == null) {
                        continue;
                    }
                    ArrayList<DxfVertex> dxfVertices = new ArrayList<>();
                    DxfPolygon dxfPolygon = new DxfPolygon();

                    // Every ring of the polygon is flattened into one vertex list, rings back to
                    // back with nothing between them.
                    int circleCount = polygon.GetCircleCount();
                    // pt is overwritten with each ring's first converted point, so after the loop
                    // it holds the start of the last ring read; e.g. one ring A, B, C, D gives a
                    // list ending A, B, C, D, A.
                    IEGeoPoint pt = null;
                    for (int k = 0; k < circleCount; k++) {
                        IEGeoLine line = polygon.GetCircleData(k);
                        if (line == null) {
                            continue;
                        }
                        int lineCounts = line.GetPointCount();
                        for (int j = 0; j < lineCounts; j++) {
                            IEGeoPoint point = line.GetGeoPoint(j);
                            if (point == null) {
                                continue;
                            }
                            CoordConvert.getTransformCoord(type, point);
                            if (j == 0) {
                                pt = (IEGeoPoint) point.Clone();
                            }
                            DxfVertex dxfVertex = new DxfVertex();
                            dxfVertex.setX(point.GetX());
                            dxfVertex.setY(point.GetY());
                            dxfVertex.setZ(point.GetZ());
                            // As for polylines, the point's M value becomes the vertex bulge.
                            dxfVertex.setBulge(point.GetM());

                            dxfVertices.add(dxfVertex);
                        }
                    }
                    // pt is declared per feature, so if every point was null no closing vertex is
                    // added.
                    if (pt != null) {
                        DxfVertex vertex = new DxfVertex();
                        vertex.setX(pt.GetX());
                        vertex.setY(pt.GetY());
                        vertex.setZ(pt.GetZ());
                        vertex.setBulge(pt.GetM());
                        dxfVertices.add(vertex);
                    }

                    // The label goes at the centre from GetCenter, shifted by 0.1 in x and y
                    // before conversion, e.g. centre (500, 300) gives (499.9, 299.9).
                    IEStruct.f64Point pCenter = new IEStruct.f64Point();

                    polygon.GetCenter(pCenter);

                    IEGeoPoint labelPoint = new IEGeoPoint();
                    labelPoint.SetX(pCenter.x() - 0.1);
                    labelPoint.SetY(pCenter.y() - 0.1);
                    labelPoint.SetZ(0d);
                    labelPoint.SetM(0d);
                    CoordConvert.getTransformCoord(type, labelPoint);

                    //注记字段
                    addLayerLabelField(layerVectorEd2, labelPoint, attrList, row);

                    dxfPolygon.setVertexList(dxfVertices);
                    // The count includes the closing vertex.
                    dxfPolygon.setNumber(dxfVertices.size());
                    dxfPolygon.setM(0);
                    dxfPolygon.setN(0);
                    dxfPolygon.setElevation(0.0);
                    dxfPolygon.setAttribute(dxfEntityAttributes);

                    dxfPolygons.add(dxfPolygon);
                }
            } catch (Exception e) {
                LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "ed2PolygonToDxfPolygon");
            }
        }
        return dxfPolygons;
    }

    /**
     * Reads the style fields a row may carry (layerName, color, width, lineType, lineTypeScale)
     * into one attribute set and ignores the others. Any parse failure makes it return null, so
     * the caller falls back to layer defaults; e.g. a color stored as a double reads as the text
     * 3.0, which Integer.valueOf rejects. A null attrList ends the same way.
     */
    private static DxfEntityAttributes getEntityAttributes(List<IEField> attrList, IERow row) {

        DxfEntityAttributes dxfEntityAttributes = new DxfEntityAttributes();
        DxfTextData dxfTextData = null;
        try {
            for (IEField attr : attrList) {

                String name = attr.GetFieldName();

                String value = getFieldValue(row, attr, false);

                if (name.equals("layerName")) {
                    dxfEntityAttributes.setLayerName(value);
                } else if (name.equals("color")) {
                    // Out-of-range colors become 7, see limitColorRange.
                    dxfEntityAttributes.setColor(limitColorRange(Integer.valueOf(value)));
                } else if (name.equals("width")) {
                    dxfEntityAttributes.setWidth(Integer.valueOf(value));
                } else if (name.equals("lineType")) {
                    dxfEntityAttributes.setLineType(value);
                } else if (name.equals("lineTypeScale")) {
                    dxfEntityAttributes.setLineTypeScale(Double.valueOf(value));
                } else if (name.equals("TEXT_TEXT")) {
                    dxfTextData = new DxfTextData();
                }
            }
        } catch (Exception e) {
            dxfEntityAttributes = null;
        }
        return dxfEntityAttributes;
    }

    /**
     * Each row yields at most one entity: a TEXT if TEXT_TEXT is non-empty, otherwise an MTEXT if
     * MTEXT_MTEXT is non-empty. The entity is added only after the last field has been read, its
     * insertion point (and a text's alignment point) converted as the points are. If a parse error
     * occurs before that point, the error is logged and the row adds nothing.
     */
    private static void getAnnotationEntityAttributes(List<IEField> attrList, IERow row,
                                                      CoordConvert.CoordConvertType convertType) {

        DxfEntityAttributes dxfEntityAttributes = new DxfEntityAttributes();
        DxfTextData dxfTextData = new DxfTextData();
        DxfMTextData dxfMTextData = new DxfMTextData();
        try {
            // i counts the fields read, so the entity is built only on the last field, after every
            // field has been read whatever their order.
            int i = 0;
            for (IEField attr : attrList) {

                String name = attr.GetFieldName();

                String value = getFieldValue(row, attr, false);

                if (name.equals("layerName")) {
                    dxfEntityAttributes.setLayerName(value);
                } else if (name.equals("color")) {
                    dxfEntityAttributes.setColor(limitColorRange(Integer.valueOf(value)));
                } else if (name.equals("width")) {
                    dxfEntityAttributes.setWidth(Integer.valueOf(value));
                } else if (name.equals("lineType")) {
                    dxfEntityAttributes.setLineType(value);
                } else if (name.equals("lineTypeScale")) {
                    dxfEntityAttributes.setLineTypeScale(Double.valueOf(value));
                } else if (name.equals("TEXT_IPX")) {
                    // Coordinates pass through formatNumber, which drops the first two characters
                    // of values whose integer part is longer than seven characters, before
                    // conversion.
                    dxfTextData.setIpx(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_IPY")) {
                    dxfTextData.setIpy(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_IPZ")) {
                    dxfTextData.setIpz(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_APX")) {
                    dxfTextData.setApx(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_APY")) {
                    dxfTextData.setApy(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_APZ")) {
                    dxfTextData.setApz(formatNumber(Double.valueOf(value)));
                } else if (name.equals("TEXT_HEIGHT")) {
                    dxfTextData.setHeight(Double.valueOf(value));
                } else if (name.equals("TEXT_XSCALE_FACTOR")) {
                    dxfTextData.setXScaleFactor(Double.valueOf(value));
                } else if (name.equals("TEXT_GENERATION_FLAGS")) {
                    dxfTextData.setTextGenerationFlags(Integer.valueOf(value));
                } else if (name.equals("TEXT_HJUSTIFICATION")) {
                    dxfTextData.setHJustification(Integer.valueOf(value));
                } else if (name.equals("TEXT_VJUSTIFICATION")) {
                    dxfTextData.setVJustification(Integer.valueOf(value));
                } else if (name.equals("TEXT_TEXT")) {
                    dxfTextData.setText(value);
                } else if (name.equals("TEXT_STYLE")) {
                    dxfTextData.setStyle(value);
                } else if (name.equals("TEXT_ANGLE")) {
                    dxfTextData.setAngle(Double.valueOf(value));
                } else if (name.equals("MTEXT_IPX")) {
                    dxfMTextData.setIpx(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_IPY")) {
                    dxfMTextData.setIpy(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_IPZ")) {
                    dxfMTextData.setIpz(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_DIRX")) {
                    dxfMTextData.setDirx(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_DIRY")) {
                    dxfMTextData.setDiry(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_DIRZ")) {
                    dxfMTextData.setDirz(formatNumber(Double.valueOf(value)));
                } else if (name.equals("MTEXT_WIDTH")) {
                    dxfMTextData.setWidth(Double.valueOf(value));
                } else if (name.equals("MTEXT_HEIGHT")) {
                    dxfMTextData.setHeight(Double.valueOf(value));
                } else if (name.equals("MTEXT_ATTACHMENT_POINT")) {
                    dxfMTextData.setAttachmentPoint(Integer.valueOf(value));
                } else if (name.equals("MTEXT_DRAWING_DIRECTION")) {
                    dxfMTextData.setDrawingDirection(Integer.valueOf(value));
                } else if (name.equals("MTEXT_LINE_SPACING_STYLE")) {
                    dxfMTextData.setLineSpacingStyle(Integer.valueOf(value));
                } else if (name.equals("MTEXT_LINE_SPACING_FACTOR")) {
                    dxfMTextData.setLineSpacingFactor(Double.valueOf(value));
                } else if (name.equals("MTEXT_MTEXT")) {
                    dxfMTextData.setText(value);
                } else if (name.equals("MTEXT_STYLE")) {
                    dxfMTextData.setStyle(value);
                } else if (name.equals("MTEXT_ANGLE")) {
                    dxfMTextData.setAngle(Double.valueOf(value));
                }
                // i equals attrList.size() - 1 only on the final iteration, so this block runs
                // once per row.
                if (i == attrList.size() - 1) {
                    if (!TextUtils.isEmpty(dxfTextData.getText())) {
                        IEGeoPoint insertionPoint = new IEGeoPoint();
                        insertionPoint.SetX(dxfTextData.getIpx());
                        insertionPoint.SetY(dxfTextData.getIpy());
                        insertionPoint.SetZ(dxfTextData.getIpz());
                        // Annotation positions come from the row's fields, not from geometry, so
                        // they are converted here with the same type as the geometry.
                        CoordConvert.getTransformCoord(convertType, insertionPoint);
                        dxfTextData.setIpx(insertionPoint.GetX());
                        dxfTextData.setIpy(insertionPoint.GetY());
                        dxfTextData.setIpz(insertionPoint.GetZ());
                        // A text with an alignment point (stored as 0, 0 when it has none) has it
                        // converted as its insertion point is.
                        if (dxfTextData.getApx() != 0 || dxfTextData.getApy() != 0) {
                            IEGeoPoint alignmentPoint = new IEGeoPoint();
                            alignmentPoint.SetX(dxfTextData.getApx());
                            alignmentPoint.SetY(dxfTextData.getApy());
                            alignmentPoint.SetZ(dxfTextData.getApz());
                            CoordConvert.getTransformCoord(convertType, alignmentPoint);
                            dxfTextData.setApx(alignmentPoint.GetX());
                            dxfTextData.setApy(alignmentPoint.GetY());
                            dxfTextData.setApz(alignmentPoint.GetZ());
                        }
                        dxfTextData.setAttribute(dxfEntityAttributes);
                        mDxfTextDatas.add(dxfTextData);
                        isTextAnnotation = true;
                        i = -1;
                    } else if (!TextUtils.isEmpty(dxfMTextData.getText())) {
                        // The MTEXT direction vector is stored as read and is not converted; only
                        // the insertion point is.
                        IEGeoPoint insertionPoint = new IEGeoPoint();
                        insertionPoint.SetX(dxfMTextData.getIpx());
                        insertionPoint.SetY(dxfMTextData.getIpy());
                        insertionPoint.SetZ(dxfMTextData.getIpz());
                        CoordConvert.getTransformCoord(convertType, insertionPoint);
                        dxfMTextData.setIpx(insertionPoint.GetX());
                        dxfMTextData.setIpy(insertionPoint.GetY());
                        dxfMTextData.setIpz(insertionPoint.GetZ());
                        dxfMTextData.setAttribute(dxfEntityAttributes);
                        mDxfMTextDatas.add(dxfMTextData);
                        isTextAnnotation = false;
                        i = -1;
                    }
                }
                i++;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "getAnnotationEntityAttributes");
        }
    }

    //注记字段
    private static void addLayerLabelField(IELayerVectorEd2 ed2, IEGeoPoint point,
                                           List<IEField> attrList, IERow row) {
        // Builds at most one TEXT entity from the layer's label fields and label font, placed at
        // the given point, and appends it to mDxfTextDatas.
        DxfTextData dxfTextData = new DxfTextData();
        int[] ids = ed2.GetLabelFieldIDs();
        IEStruct.FONT_INFO fontInfo = new IEStruct.FONT_INFO();
        ed2.GetLabelFontInfo(fontInfo);
        // A layer with no label fields adds nothing.
        if (ids != null && ids.length >= 1) {
            try {
                // Each pass overwrites the same object, so with several label fields only the last
                // field's value is kept; every other setting is the same on each pass.
                for (int i = 0; i < ids.length; i++) {
                    // Label field ids are used as positions in attrList, and values use the
                    // two-decimal format, e.g. a long 15 becomes 15.00.
                    String value = getFieldValue(row, attrList.get(ids[i]), true);
                    dxfTextData.setText(value);
                    dxfTextData.setIpx(point.GetX());
                    dxfTextData.setIpy(point.GetY());
                    dxfTextData.setIpz(point.GetZ());
                    dxfTextData.setAngle(fontInfo.Angle());
                    // Text height is a tenth of the font size, e.g. font size 25 gives 2.5.
                    dxfTextData.setHeight(fontInfo.FontSize() * 0.1);
                    dxfTextData.setStyle("STANDARD");
                    dxfTextData.setTextGenerationFlags(0);
                    dxfTextData.setVJustification(0);
                    dxfTextData.setHJustification(0);
                    dxfTextData.setXScaleFactor(1d);
                    // A zero alignment point marks a text that has none, which
                    // getAnnotationEntityAttributes relies on too.
                    dxfTextData.setApx(0d);
                    dxfTextData.setApy(0d);
                    dxfTextData.setApz(0d);
                }
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "addLayerLabelField");
                // An error on any label field drops the whole label.
                return;
            }

            // Empty labels and the text 0 are not written.
            if (!TextUtils.isEmpty(dxfTextData.getText()) && !dxfTextData.getText().equals("0")) {
                DxfEntityAttributes dxfEntityAttributes = setDefaultAttributes(ed2);
                if (dxfEntityAttributes == null) {
                    dxfEntityAttributes = setDefaultAttribute();
                }
                // The label color comes from the font and overrides the symbol or default color.
                dxfEntityAttributes.setColor(limitColorRange(fontInfo.FontColor()));
                dxfTextData.setAttribute(dxfEntityAttributes);
                mDxfTextDatas.add(dxfTextData);
            }
        }
    }

    /**
     * 赋予实体图层样式默认值，获取不到实体属性时
     */
    private static DxfEntityAttributes setDefaultAttributes(IELayerVectorEd2 ed2) {
        // Returns null for a null layer, a layer without a symbol, or any exception such as a null
        // layer name; callers then use setDefaultAttribute.
        if (ed2 == null) {
            return null;
        }
        DxfEntityAttributes dxfEntityAttributes = new DxfEntityAttributes();

        IESymbol symbol = ed2.GetSymbol();

        if (symbol == null) {
            return null;
        }

        try {
            IEGisDB_Base.E_GEO_TYPE type = ed2.GetLayerGeoType();
            // The symbol is read as the marker, line or fill kind that matches the layer type; for
            // any other type, color and width keep whatever a new DxfEntityAttributes holds.
            switch (type) {
                case E_GEO_TYPE_PNT:
                case E_GEO_TYPE_MPNT:
                    IESymbolMarker markerSymbol = symbol.As(IESymbolMarker.class);
                    dxfEntityAttributes.setColor(limitColorRange(markerSymbol.GetColor()));
                    dxfEntityAttributes.setWidth(DEFAULT_WIDTH);
                    break;
                case E_GEO_TYPE_LIN:
                case E_GEO_TYPE_MLIN:
                    IESymbolLine lineSymbol = symbol.As(IESymbolLine.class);
                    dxfEntityAttributes.setColor(limitColorRange(lineSymbol.GetColor()));
                    dxfEntityAttributes.setWidth(DEFAULT_WIDTH);
                    break;
                case E_GEO_TYPE_REG:
                case E_GEO_TYPE_MREG:
                    IESymbolFill fillSymbol = symbol.As(IESymbolFill.class);
                    // Region layers take the fill color, not an outline color.
                    dxfEntityAttributes.setColor(limitColorRange(fillSymbol.GetFillColor()));
                    dxfEntityAttributes.setWidth(DEFAULT_WIDTH);
                    break;
                default:
                    break;
            }
            dxfEntityAttributes.setLineType(DEFAULT_LTYPE);
            // The layer name, minus its .ed2 part, becomes the DXF layer name.
            dxfEntityAttributes.setLayerName(layerNameExType(ed2.GetLayerName()));
            dxfEntityAttributes.setLineTypeScale(1d);
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "setDefaultAttributes");
            return null;
        }
        return dxfEntityAttributes;
    }

    /**
     * 设置默认实体属性
     */
    private static DxfEntityAttributes setDefaultAttribute() {
        // Fixed attributes used when neither the row nor the layer symbol supplies any: layer 0,
        // BYLAYER linetype, width 100 and color 7. It returns an object even if a setter throws.
        DxfEntityAttributes dxfEntityAttributes = new DxfEntityAttributes();

        try {
            dxfEntityAttributes.setLayerName("0");
            dxfEntityAttributes.setLineType(DEFAULT_LTYPE);
            dxfEntityAttributes.setWidth(100);
            dxfEntityAttributes.setColor(7);
            dxfEntityAttributes.setLineTypeScale(1d);
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "setDefaultAttribute");
        }
        return dxfEntityAttributes;
    }

    /**
     * 获取ed2字段的字段值
     */
    private static String getFieldValue(IERow row, IEField attr, boolean isAddField) {
        // Returns an empty string, never null, for a null string value or for any read error.
        String value = "";
        try {
            switch (attr.GetFieldType()) {
                case ATT_FIELD_TYPE_DOUBLE:
                    // Label text (isAddField true) uses two decimals, e.g. 3.14159 gives 3.14;
                    // attribute text uses Java's default conversion, so 3.0 stays 3.0 and a long 7
                    // gives 7.
                    if (isAddField) {
                        value = mSmallNumberFormat.format(row.GetDoubleValue(attr.GetFieldName()));
                    } else {
                        value = row.GetDoubleValue(attr.GetFieldName()) + "";
                    }
                    break;
                case ATT_FIELD_TYPE_LONG:
                    if (isAddField) {
                        value = mSmallNumberFormat.format(row.GetLongValue(attr.GetFieldName()));
                    } else {
                        value = row.GetLongValue(attr.GetFieldName()) + "";
                    }
                    break;
                // Every other field type is read as a string.
                default:
                    value = row.GetStringValue(attr.GetFieldName());
                    break;
            }
            if (value == null) {
                value = "";
            }
        } catch (Exception e) {
            value = "";
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "getFieldValue");
        }
        return value;
    }

    /**
     * Collects the table's non-null fields in field order; returns null when there is no feature
     * class or table, and a partial list if reading a field throws.
     */
    private static List<IEField> getFields(IEFeatureClassVectorEd2 ed2) {
        if (ed2 == null) {
            return null;
        }
        IETable table = ed2.GetTable();
        if (table == null) {
            return null;
        }
        List<IEField> attrList = new ArrayList<>();
        try {
            for (int i = 0; i < table.GetFieldNum(); i++) {
                IEField field = table.GetField(i);
                if (field != null) {
                    attrList.add(field);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, Ed2ToDxf.class.getSimpleName(), "getFields");
        }
        return attrList;
    }

    /**
     * 去掉ed2图层名称中的扩展名
     */
    private static String layerNameExType(String layerName) {
        // Cuts at the first '.', not at '.ed2', e.g. roads.ed2 gives roads and a.b.ed2 gives a;
        // names without '.ed2' come back unchanged.
        return layerName.contains(".ed2") ? layerName.substring(0, layerName.indexOf(".")) : layerName;
    }

    /**
     * 判断是否为dxf导入的注记图层
     */
    private static boolean isAnnotationLayer(IELayerVectorEd2 layer) {
        // A layer counts as annotation only when its table reports a field number above zero for
        // isFromDxf.
        if (layer != null) {
            IETable table = layer.GetFeatureClassEd2().GetTable();
            if (table != null) {
                if (table.GetFieldNoByName(IS_FROM_DXF) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 限制颜色值范围
     */
    private static int limitColorRange(double color) {
        // Keeps DXF color indexes 1 to 255: zero, negatives and values of 256 or more become 7,
        // and fractions are truncated, e.g. 0 gives 7, 300 gives 7 and 12.9 gives 12.
        if (color <= 0) {
            color = 7d;
        }
        return (int) (color >= 256 ? 7d : color);
    }

    /**
     * 格式化数值，整数部分超过7位时去掉前两个字符
     */
    private static double formatNumber(double doubleValue) {
        // If numberFormat gives 123456789.25, the nine characters before '.' exceed seven, so
        // 3456789.25 is returned. Any exception, including formatted text without a '.', returns
        // 0.
        double value = 0;
        try {
            String number = numberFormat.format(doubleValue);
            value = Double.valueOf(number.substring(0, number.indexOf(".")).length() > 7
                    ? number.substring(2, number.length()) : number);
        } catch (Exception e) {
        }
        return value;
    }
}
