/*
 * Converts a DXF drawing into ed2 vector layer files and returns the paths of the files it wrote.
 * readDxfFile first makes a UTF-8 copy of the file when needed and loads it into the shared
 * DxfManager. It then builds point, line, annotation and block-insert layers in that order, and
 * releases the manager at the end. Point, line and annotation entities are split across numbered
 * files, each covering at most MAX_FEATURE_COUNT entity indexes, while inserts go to three fixed
 * files named after the drawing. Every coordinate is rounded by formatNumber and converted by
 * CoordConvert using the BLH flags from the constructor, and attributes are written by field name
 * through setFeatureAttribute or setFeatureAttributes.
 */
package com.meldara.gis.projectmanager.model.dxffile;

import EMap.IO_Base.IEStruct.Spatial_Ref;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGisDB_Base.ATT_FIELD_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_GEO_TYPE;
import EMap.IO_GisDB.IERow;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.text.TextUtils;

import app.fenradex.DxfEntityConverter;
import app.fenradex.FileCharsetUtil;

import com.meldara.dxflib.ArcData;
import com.meldara.dxflib.ArcDataVector;
import com.meldara.dxflib.BlockData;
import com.meldara.dxflib.BlockDataVector;
import com.meldara.dxflib.CircleData;
import com.meldara.dxflib.CircleDataVector;
import com.meldara.dxflib.DL_Attributes;
import com.meldara.dxflib.DxfManager;
import com.meldara.dxflib.EllipseData;
import com.meldara.dxflib.EllipseDataVector;
import com.meldara.dxflib.EntityType;
import com.meldara.dxflib.IEntity;
import com.meldara.dxflib.InsertData;
import com.meldara.dxflib.InsertDataVector;
import com.meldara.dxflib.LineData;
import com.meldara.dxflib.LineDataVector;
import com.meldara.dxflib.MTextData;
import com.meldara.dxflib.MTextDataVector;
import com.meldara.dxflib.PointData;
import com.meldara.dxflib.PointDataVector;
import com.meldara.dxflib.PolylineData;
import com.meldara.dxflib.PolylineDataVector;
import com.meldara.dxflib.SolidData;
import com.meldara.dxflib.SolidDataVector;
import com.meldara.dxflib.SplineData;
import com.meldara.dxflib.SplineDataVector;
import com.meldara.dxflib.TextData;
import com.meldara.dxflib.TextDataVector;
import com.meldara.dxflib.Vertex;
import com.meldara.gis.projectmanager.model.shapfile.CoordConvert;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.IConvertProgressListener;
import com.meldara.utils.U;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>文件描述: DXF图层文件读取类</p>
 */
public class DxfReader {
    /**
     * Extension appended to every output path this reader builds, so the first point file in
     * /data/ becomes /data/PointLayer_0.ed2.
     */
    private String mFileType = ".ed2";
    /**
     * Name of the attribute column that receives the entity kind string of each point and line
     * feature. setFeatureAttribute compares field names against this same value, so changing it
     * here renames the column and its lookup together.
     */
    private String mEntityType = "EntityType";
    /**
     * Name of the long column that setFeatureAttributes sets to 1 on annotation rows built from a
     * TEXT or MTEXT entity.
     */
    private String IS_FROM_DXF = "isFromDxf";

    /**
     * Base schema for point, line and insert layers, mapping column name to type. Because it is a
     * HashMap, its iteration order decides the order in which createField adds columns. The row
     * writers find each column by name, so that order never changes which value lands in which
     * column.
     */
    private Map<String, ATT_FIELD_TYPE> mFieldNames = new HashMap<>();
    /**
     * Filled by initAnnotationFieldName as a copy of mFieldNames plus the TEXT_*, MTEXT_* and
     * isFromDxf columns. TEXT and MTEXT rows therefore share one table layout, and each row leaves
     * the other kind's columns empty or zero.
     */
    private Map<String, ATT_FIELD_TYPE> mAnnotationFieldName = new HashMap<>();  // 标注属性字段

    /**
     * Cap on entity indexes per numbered point, line or annotation file. The index compared
     * against it also counts entities that were skipped, so a file can hold fewer features than
     * this. With 40000 points, 40000 / 18000 = 2, and one more file for the remainder 4000 gives
     * three files.
     */
    private static final int MAX_FEATURE_COUNT = 18000;
    /**
     * Used only by formatNumber. The constructor turns grouping off so the formatted text has no
     * separators, which would break both the integer-length count and Double.valueOf.
     */
    private NumberFormat mCoordNumberFormat;

    // 坐标转换
    private ZHDDatumPar mZhdDatumPar;               // 转换参数
    /**
     * Passed to SetSpatialRef and to Create for every layer this reader writes, whatever the
     * entity kind.
     */
    private Spatial_Ref mSpatialRef;         // 坐标系
    /**
     * Passed together with mIsToBlh to CoordConvert.ConvertShpToEd2 for each point, vertex and
     * text anchor.
     */
    private boolean mSrcIsBlh;                    // 原始数据是否是Blh
    /**
     * Besides being passed to CoordConvert, a false value turns on the below-100 coordinate filter
     * in getPoint and getVertex; a true value skips that filter.
     */
    private boolean mIsToBlh;                     // 是否转为Blh

    // 进度监听
    private IConvertProgressListener progressListener = null;
    /**
     * Holds the parsed entity vectors. readDxfFile fills it through readFile, the create methods
     * read its getters, and release is called on both the success and failure paths before
     * readDxfFile returns.
     */
    private DxfManager mDxfManager;

    /**
     * initFieldNameList must run before initAnnotationFieldName, because the annotation map starts
     * as a copy of mFieldNames.
     */
    public DxfReader(ZHDDatumPar datumPar, Spatial_Ref sRef, boolean isSrcBlh, boolean isToBlh) {
        mZhdDatumPar = datumPar;
        mSpatialRef = sRef;
        mSrcIsBlh = isSrcBlh;
        mIsToBlh = isToBlh;

        initFieldNameList();
        initAnnotationFieldName();

        // Grouping is switched off as soon as the formatter is obtained, because formatNumber
        // counts the integer characters of the formatted text.
        mCoordNumberFormat = U.largeFormat();
        mCoordNumberFormat.setGroupingUsed(false);

        // A single manager per reader, reused by every call to readDxfFile.
        mDxfManager = new DxfManager();
    }

    /**
     * Optional. Every progress call in this class is guarded by a null check, so leaving the
     * listener unset simply turns reporting off.
     */
    public void setProgressListener(IConvertProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 读取Dxf文件
     *
     * @param fn dxf文件路径
     * @return 生成的图层文件路径集合
     */
    public List<String> readDxfFile(String fn) {
        // Returns null for an empty path or when the DXF cannot be read. On success it returns a
        // list that may be empty, with paths ordered as point, line, annotation and then insert
        // files.
        if (TextUtils.isEmpty(fn)) {
            return null;
        }

        List<String> layerPaths = new ArrayList<>();

        // 判断编码并生成UTF8格式文件
        File dxfFile = new File(fn);
        // Starts as the original path and is replaced by the converted copy only when a non-UTF-8
        // charset is detected and the file name has an extension.
        String utf8Dxf = fn;
        try {
            // An exception from detection or copying is logged by the catch below, and the file is
            // then read from whatever path utf8Dxf holds at that moment.
            if (dxfFile != null && dxfFile.exists() && dxfFile.isFile()) {
                String charsetName = FileCharsetUtil.detectCharset(fn);
                // An empty detection result, or a charset that reads utf-8 in any letter case,
                // leaves the file as it is and creates no copy.
                if (!TextUtils.isEmpty(charsetName) && !charsetName.toLowerCase().equals("utf-8")) {
                    int sI = fn.lastIndexOf(".");
                    // The last '.' must come after the last '/', so a dot inside a folder name is
                    // not mistaken for the file extension.
                    if (sI > fn.lastIndexOf("/")) {
                        // The copy's path is fn up to its last "." plus "_.dxf", e.g.
                        // "/data/plan.dxf" becomes "/data/plan_.dxf". With no "." in the file name
                        // no copy is made.
                        String copyPath = new StringBuilder(fn.substring(0, sI)).append("_").append(".dxf").toString();
                        FileCharsetUtil.copyFileWithCharset(fn, charsetName, "utf-8", copyPath);
                        utf8Dxf = copyPath;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, DxfReader.class.getSimpleName(), "编码检测错误");
        }

        // 读取文件
        if (mDxfManager.readFile(utf8Dxf)) {
            // Example: for /data/plan.dxf, startI is 5, fileName is fn.substring(6, 10) = plan,
            // and path is /data/. Dropping the last four characters assumes a four-character
            // extension such as .dxf.
            int startI = fn.lastIndexOf("/");
            String fileName = fn.substring(startI + 1, fn.length() - 4);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "";
            } else if (fileName.length() > 20) {
                fileName = fileName.substring(0, 10);
            }
            // Output folder including its trailing '/', so every layer file is written next to the
            // source DXF.
            String path = fn.substring(0, startI + 1);

            // 点图层
            List<String> pointLayers = createPointLayer(path);
            // 线图层
            List<String> lineLayers = createPolylineLayer(path, fileName);
            // 注记图层
            List<String> annotationLayers = createAnnotationLayer(path);
            // 图块图层
            List<String> insertLayers = createInsertLayer(path, fileName);


            // 汇总图层路径
            if (pointLayers != null && pointLayers.size() > 0) {
                layerPaths.addAll(pointLayers);
            }

            if (lineLayers != null && lineLayers.size() > 0) {
                layerPaths.addAll(lineLayers);
            }

            if (annotationLayers != null && annotationLayers.size() > 0) {
                LogUtil.d(DxfToEd2.class.getSimpleName(), "标注图层个数:" + annotationLayers.size());
                layerPaths.addAll(annotationLayers);
            }

            if (insertLayers != null && insertLayers.size() > 0) {
                layerPaths.addAll(insertLayers);
            }
            // Released only after all four builders have finished, since each of them reads entity
            // data from the manager.
            mDxfManager.release();

            // 释放临时UTF8编码文件
            if (!utf8Dxf.equals(fn)) {
                File utf8File = new File(utf8Dxf);
                if (utf8File != null && utf8File.exists() && utf8File.isFile()) {
                    utf8File.delete();
                }
            }
            return layerPaths;
        } else {
            // On a failed read the manager is still released and any copy is removed before null
            // is returned, so no temporary file is left behind by this path.
            mDxfManager.release();
            // 释放临时UTF8编码文件
            if (!utf8Dxf.equals(fn)) {
                File utf8File = new File(utf8Dxf);
                if (utf8File != null && utf8File.exists() && utf8File.isFile()) {
                    utf8File.delete();
                }
            }
            return null;
        }
    }

    /**
     * 创建注记图层
     *
     * @param outputPath  数据保存路径
     */
    private List<String> createAnnotationLayer(String outputPath) {
        // Writes TEXT and then MTEXT entities as point features into TextLayer_0, TextLayer_1 and
        // so on in outputPath. layerNames holds every planned path, while resultPath holds only
        // the files that were saved and closed, and resultPath is what the method returns.
        List<String> layerNames = new ArrayList<>();
        List<String> resultPath = new ArrayList<>();

        mDxfManager.getPointLayerNames();

        try {
            // Each annotation is stored as point geometry at its insertion point, and its text and
            // layout go into attribute columns.
            E_GEO_TYPE type = E_GEO_TYPE.E_GEO_TYPE_PNT;
            Spatial_Ref sourceSRef = mSpatialRef;

            TextDataVector textDataVector = mDxfManager.getTextDatas();
            MTextDataVector mTextDataVector = mDxfManager.getMTextDatas();

            // 注记图层数据量统计
            long annotationTotalCount = textDataVector.size() + mTextDataVector.size();
            // Ceiling division of the combined count. 22000 annotations give 22000 / 18000 = 1,
            // plus one for the remainder 4000, so two files are planned.
            int annotationFileSize = (int) (annotationTotalCount / MAX_FEATURE_COUNT);
            if (annotationTotalCount % MAX_FEATURE_COUNT > 0) {
                annotationFileSize++;
            }
            for (int i = 0; i < annotationFileSize; i++) {
                layerNames.add(outputPath + "TextLayer_" + i + mFileType);
            }

            // 注记属性
            IEFieldSet annotationFieldSet = new IEFieldSet();
            // Both TEXT and MTEXT columns are present in every annotation file, and
            // setFeatureAttributes fills the other kind's columns with empty strings or zeros.
            getAnnotationAttributeField(annotationFieldSet);

            // 进度
            if (progressListener != null) {
                // The first report carries the first planned file name from its last '/' onwards,
                // for example /TextLayer_0.ed2, with zero entities done out of the combined total.
                progressListener.onProgressUpdate(layerNames.get(0).substring(layerNames.get(0).lastIndexOf("/"), layerNames.get(0).length()), 0, (int) annotationTotalCount);
            }

            // 读取注记
            IEFeatureClassVectorEd2 tempTextAnnoLayer = null;
            // Starts at -1 so that the first pass of the while loop always takes the switch branch
            // and creates file 0.
            int annotationLayerIndex = -1;
            int pNumAnnotation = 0;
            IEFeature annotationFeature;

            // pNumAnnotation is the global annotation index. TEXT entities take 0 to textCount - 1
            // and MTEXT entities follow them, so an MTEXT's own index is the global index minus
            // textCount. The loop runs while the index is below the combined count.
            while (pNumAnnotation < annotationTotalCount) {
                // Each pass of the while loop fills exactly one file. The inner loops stop either
                // at the next multiple of MAX_FEATURE_COUNT or at the end of the data, so the next
                // pass always starts a new block.
                if (pNumAnnotation / MAX_FEATURE_COUNT != annotationLayerIndex) {
                    // 切换图层
                    if (tempTextAnnoLayer != null && !resultPath.contains(layerNames.get(annotationLayerIndex))) {
                        tempTextAnnoLayer.Save();
                        tempTextAnnoLayer.Close();
                        resultPath.add(layerNames.get(annotationLayerIndex));
                    }
                    // The index moves forward by one per pass, in step with pNumAnnotation /
                    // MAX_FEATURE_COUNT.
                    annotationLayerIndex++;
                    tempTextAnnoLayer = new IEFeatureClassVectorEd2();
                    tempTextAnnoLayer.SetSpatialRef(sourceSRef);
                    // The file is chosen by pNumAnnotation / MAX_FEATURE_COUNT, which equals
                    // annotationLayerIndex after the increment above. A creation failure returns
                    // only the files already finished.
                    if (tempTextAnnoLayer.Create(layerNames.get(pNumAnnotation / MAX_FEATURE_COUNT), type.toInt(), sourceSRef, annotationFieldSet) != 1) {
                        LogUtil.d("DxfReader", "创建图层失败");
                        return resultPath;
                    }

                    // TEXT entries come first. This loop stops either at the end of the TEXT
                    // vector or when pNumAnnotation reaches the next block boundary.
                    if (pNumAnnotation < textDataVector.size()) {
                        // text
                        int dataEndIndex = (int) textDataVector.size();
                        for (int i = pNumAnnotation; i < dataEndIndex; i++) {
                            if (pNumAnnotation / MAX_FEATURE_COUNT != annotationLayerIndex) {
                                break;
                            }
                            IEGeoPoint geoPoint = getAnnotationTextPoint(textDataVector.get(i));
                            // A null point still advances the global index, so the entity uses up
                            // one of the file's slots without producing a feature.
                            if (geoPoint == null) {
                                pNumAnnotation++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempTextAnnoLayer.GetFileName(), pNumAnnotation, (int) annotationTotalCount);
                                }
                                continue;
                            }
                            annotationFeature = tempTextAnnoLayer.CreateFeature();
                            // Field index 1 is the first column written. The attributes come from
                            // the same TEXT entity that supplied the point.
                            setFeatureAttributes(annotationFeature, 1, textDataVector.get(i).getEntityAttributes(), textDataVector.get(i), null);
                            annotationFeature.SetGeometry(geoPoint);
                            annotationFeature.Store();
                            pNumAnnotation++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempTextAnnoLayer.GetFileName(), pNumAnnotation, (int) annotationTotalCount);
                            }
                        }
                    }
                    // Runs once the TEXT part is done and MTEXT entries remain, which can be in
                    // the same pass. With 12000 TEXT and 10000 MTEXT, file 0 gets TEXT 0 to 11999
                    // and then global indexes 12000 to 17999, which are MTEXT 0 to 5999.
                    if (pNumAnnotation >= textDataVector.size() && pNumAnnotation < textDataVector.size() + mTextDataVector.size()) {
                        // 多行文本 mText
                        int dataEndIndex = (int) (textDataVector.size() + mTextDataVector.size());
                        for (int i = pNumAnnotation; i < dataEndIndex; i++) {
                            // When the TEXT loop has already reached the boundary, this loop stops
                            // at once and leaves the rest to the next file.
                            if (pNumAnnotation / MAX_FEATURE_COUNT != annotationLayerIndex) {
                                break;
                            }

                            // Converts the global index to an MTEXT index. With 12000 TEXT
                            // entries, global 18000 is MTEXT entry 6000.
                            int index = (int) (i - textDataVector.size());
                            IEGeoPoint geoPoint = getAnnotationMultiTextPoint(mTextDataVector.get(index));
                            if (geoPoint == null) {
                                pNumAnnotation++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempTextAnnoLayer.GetFileName(), pNumAnnotation, (int) annotationTotalCount);
                                }
                                continue;
                            }
                            annotationFeature = tempTextAnnoLayer.CreateFeature();
                            // The TEXT argument is null, so the TEXT_* columns of this row receive
                            // empty strings or zeros.
                            setFeatureAttributes(annotationFeature, 1, mTextDataVector.get(index).getEntityAttributes(), null, mTextDataVector.get(index));
                            annotationFeature.SetGeometry(geoPoint);
                            annotationFeature.Store();
                            pNumAnnotation++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempTextAnnoLayer.GetFileName(), pNumAnnotation, (int) annotationTotalCount);
                            }
                        }
                    }
                }

                // The current file is saved and closed right after its block has been filled, so
                // the last file needs no separate save after the loop.
                if (tempTextAnnoLayer != null && !resultPath.contains(layerNames.get(annotationLayerIndex))) {
                    tempTextAnnoLayer.Save();
                    tempTextAnnoLayer.Close();

                    resultPath.add(layerNames.get(annotationLayerIndex));
                }
            }
            return resultPath;
        } catch (Exception e) {
            // Any exception returns null instead of the partial list. Files that were already
            // written are not deleted by this method.
            return null;
        }
    }

    /**
     * 创建线图层
     *
     * @param outputPath   保存路径
     */
    private List<String> createPolylineLayer(String outputPath, String fileName) {
        // Writes line, arc, ellipse, circle, spline, polyline and solid entities as line features
        // into PolylineLayer_0, _1 and so on. A single global index j runs over all seven vectors
        // in that fixed order, and each entity is found by subtracting the sizes of the vectors
        // that come before it.
        List<String> layerNames = new ArrayList<>();
        List<String> sucPaths = new ArrayList<>();

        LineDataVector lineDataVector = mDxfManager.getLineDatas();
        PolylineDataVector polylineDataVector = mDxfManager.getPolylineDatas();
        ArcDataVector arcDataVector = mDxfManager.getArcDatas();
        CircleDataVector circleDataVector = mDxfManager.getCircleDatas();
        EllipseDataVector ellipseDataVector = mDxfManager.getEllipseDatas();
        SplineDataVector splineDataVector = mDxfManager.getSplineDatas();
        SolidDataVector solidDataVector = mDxfManager.getSolidDatas();

        // Total over all seven vectors. The order of the terms does not matter for the sum, but
        // the dispatch below follows line, arc, ellipse, circle, spline, polyline, solid.
        long lineCount = lineDataVector.size() + polylineDataVector.size() + arcDataVector.size() + circleDataVector.size() +
                ellipseDataVector.size() + splineDataVector.size() + solidDataVector.size();
        // Ceiling division into files, as for points. For example, 36001 entities give 2 + 1 = 3
        // files.
        int lineFileSize = (int) (lineCount / MAX_FEATURE_COUNT);
        if (lineCount % MAX_FEATURE_COUNT > 0) {
            lineFileSize++;
        }
        for (int i = 0; i < lineFileSize; i++) {
            layerNames.add(outputPath + "PolylineLayer_" + i + mFileType);
        }
        try {
            E_GEO_TYPE type = E_GEO_TYPE.E_GEO_TYPE_LIN;
            Spatial_Ref sourceSRef = mSpatialRef;
            IEFeatureClassVectorEd2 tempLineLayer = null;
            IEFieldSet fieldSet = new IEFieldSet();
            // Uses the same base schema as the point files, built into a new field set for this
            // method.
            getField(fieldSet);
            // The value -1 sends the first loop pass into the layer-switch branch below.
            int lineLayerIndex = -1;
            IEFeature lineFeature;

            // 进度
            if (progressListener != null) {
                progressListener.onProgressUpdate(layerNames.get(0).substring(layerNames.get(0).lastIndexOf("/"), layerNames.get(0).length()), 0, (int) lineCount);
            }

            // The loop has no increment step. Each inner loop advances j once per entity, whether
            // written or skipped, and control comes back here when an inner loop stops at a block
            // boundary or at the end of its vector.
            for (int j = 0; j < lineCount; ) {
                // While j is still inside the current file's block, this chain picks the entity
                // kind that owns j and keeps going. Otherwise the else branch switches files and
                // the second chain further down carries on with the new file.
                if (j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Line
                    if (j < lineDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        for (int i = j; i < lineDataVector.size(); i++) {
                            // Checked before each entity so that no file takes more than
                            // MAX_FEATURE_COUNT global indexes. Here j and i advance together one
                            // step at a time.
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            PointData point1 = new PointData(lineDataVector.get(i).getX1(), lineDataVector.get(i).getY1(),
                                    lineDataVector.get(i).getZ1());
                            PointData point2 = new PointData(lineDataVector.get(i).getX2(), lineDataVector.get(i).getY2(),
                                    lineDataVector.get(i).getZ2());
                            IEGeoPoint ipoint1 = getPoint(point1);
                            IEGeoPoint ipoint2 = getPoint(point2);
                            // If getPoint rejects either end (null, a zero ordinate, or a value
                            // below 100 when not converting to BLH), the whole segment is dropped,
                            // but it still uses up its index.
                            if (ipoint1 == null || ipoint2 == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            IEGeoLine line = new IEGeoLine();
                            line.AddPoint(ipoint1);
                            line.AddPoint(ipoint2);
                            // A segment shorter than 1e-6 after conversion, such as one whose two
                            // ends land on the same point, is dropped.
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            lineFeature = tempLineLayer.CreateFeature();
                            // Line features start writing attributes at field index 2, and columns
                            // before it are not touched by setFeatureAttribute.
                            setFeatureAttribute(lineFeature, 2, lineDataVector.get(i).getEntityAttributes(), EntityType.LINE_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        // Returns to the loop head, which checks whether j has reached a new block
                        // or the end of all data.
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() &&
                            j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // Arc
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size());
                            // getArcToPolyline drops any sample that getPoint rejects, so a result
                            // with fewer than two points is discarded here.
                            IEGeoLine line = getArcToPolyline(arcDataVector.get(index));
                            if (line == null || line.GetPointCount() < 2) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            // A degenerate arc whose samples collapse to a length below 1e-6 is
                            // skipped the same way as a short line.
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, arcDataVector.get(index).getEntityAttributes(), EntityType.ARC_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() +
                            ellipseDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // Ellipse
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size() - arcDataVector.size());
                            // This uses the same two checks as arcs: fewer than two converted
                            // points first, then a length below 1e-6.
                            IEGeoLine line = getEllipseToPolyline(ellipseDataVector.get(index));
                            if (line == null || line.GetPointCount() < 2) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, ellipseDataVector.get(index).getEntityAttributes(), EntityType.ELLIPSE_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() +
                            ellipseDataVector.size() + circleDataVector.size() &&
                            j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // Circle
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() + circleDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size());
                            // getCircleToPolyline returns null when the converter gives fewer than
                            // two samples, and that case is caught by the null check below.
                            IEGeoLine line = getCircleToPolyline(circleDataVector.get(index));
                            if (line == null || line.GetPointCount() < 2) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, circleDataVector.get(index).getEntityAttributes(), EntityType.CIRCLE_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() +
                            ellipseDataVector.size() + circleDataVector.size() +
                            splineDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // Spline
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() +
                                circleDataVector.size() + splineDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size());
                            // The spline is sampled using its own knot count inside
                            // getSplineToPolyline.
                            IEGeoLine line = getSplineToPolyline(splineDataVector.get(index));
                            if (line == null || line.GetPointCount() < 2) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, splineDataVector.get(index).getEntityAttributes(), EntityType.SPLINE_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() +
                            ellipseDataVector.size() + circleDataVector.size() +
                            splineDataVector.size() + polylineDataVector.size() &&
                            j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // Polyline
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() +
                                circleDataVector.size() + splineDataVector.size() + polylineDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size() - splineDataVector.size());
                            List<Vertex> vertexList = new ArrayList<>();
                            // The vertices are copied out of the entity into a list so that
                            // getVertex can filter and convert them in one pass.
                            for (int k = 0; k < polylineDataVector.get(index).getVertexNumber(); k++) {
                                vertexList.add(polylineDataVector.get(index).getVertex(k));
                            }
                            // When not converting to BLH, getVertex returns null if any kept
                            // vertex falls below 100 after formatNumber, and that drops the whole
                            // polyline.
                            IEGeoLine line = getVertex(vertexList);
                            if (line == null || line.GetPointCount() < 2) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            // Flags equal to exactly 1 or 129, both of which have bit 0 set, close
                            // the shape by appending a copy of the first point. Any other flag
                            // value, including other values with bit 0 set, leaves the shape open.
                            if (polylineDataVector.get(index).getFlags() == 1 ||
                                    polylineDataVector.get(index).getFlags() == 129) {
                                // A clone is added rather than the same object, so the first and
                                // last vertices are separate point objects with equal coordinates.
                                line.AddPoint((IEGeoPoint) line.GetGeoPoint(0).Clone());
                            }

                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, polylineDataVector.get(index).getEntityAttributes(), EntityType.POLYLINE_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else if (j < lineDataVector.size() + arcDataVector.size() +
                            ellipseDataVector.size() + circleDataVector.size() +
                            splineDataVector.size() + polylineDataVector.size() +
                            solidDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                        // SolidData
                        int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() +
                                circleDataVector.size() + splineDataVector.size() + polylineDataVector.size() + solidDataVector.size());
                        for (int i = j; i < dataEndIndex; i++) {
                            if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                                break;
                            }
                            int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size() - splineDataVector.size() - polylineDataVector.size());

                            SolidData sData = solidDataVector.get(index);
                            // A null entry skips the solid and still uses up its index, just like
                            // a corner that getPoint rejects below.
                            if (sData == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }

                            IEGeoPoint point1 = getPoint(new PointData(sData.getSX1(), sData.getSY1(), sData.getSZ1()));
                            if (point1 == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            IEGeoPoint point2 = getPoint(new PointData(sData.getSX2(), sData.getSY2(), sData.getSZ2()));
                            if (point2 == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            IEGeoPoint point3 = getPoint(new PointData(sData.getSX3(), sData.getSY3(), sData.getSZ3()));
                            if (point3 == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }
                            IEGeoPoint point4 = getPoint(new PointData(sData.getSX4(), sData.getSY4(), sData.getSZ4()));
                            if (point4 == null) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }

                            IEGeoLine line = new IEGeoLine();
                            line.AddPoint(point1);
                            line.AddPoint(point2);
                            line.AddPoint(point3);
                            line.AddPoint(point4);
                            // A solid whose four corners all coincide has zero length and is
                            // dropped.
                            if (line.GetLength() < 1e-6) {
                                j++;
                                if (progressListener != null) {
                                    progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                                }
                                continue;
                            }

                            lineFeature = tempLineLayer.CreateFeature();
                            setFeatureAttribute(lineFeature, 2, solidDataVector.get(index).getEntityAttributes(), EntityType.SOLID_DATA);
                            lineFeature.SetGeometry(line);
                            lineFeature.Store();
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                        }
                        continue;
                    } else {
                        // Reached only when j lies beyond every vector, which ends the loop.
                        break;
                    }
                } else {
                    // 切换图层
                    if (tempLineLayer != null) {
                        tempLineLayer.Save();
                        tempLineLayer.Close();
                        sucPaths.add(layerNames.get(lineLayerIndex));
                    }
                    lineLayerIndex++;
                    tempLineLayer = new IEFeatureClassVectorEd2();
                    tempLineLayer.SetSpatialRef(sourceSRef);
                    // If creation fails, the loop stops with tempLineLayer set to null, so the
                    // final save is skipped and only the files already recorded are returned.
                    if (tempLineLayer.Create(layerNames.get(j / MAX_FEATURE_COUNT), type.toInt(), sourceSRef, fieldSet) != 1) {
                        tempLineLayer = null;
                        break;
                    }
                }

                // Line
                if (j < lineDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    int dataEndIndex = (int) lineDataVector.size();
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        PointData point1 = new PointData(lineDataVector.get(i).getX1(), lineDataVector.get(i).getY1(),
                                lineDataVector.get(i).getZ1());
                        PointData point2 = new PointData(lineDataVector.get(i).getX2(), lineDataVector.get(i).getY2(),
                                lineDataVector.get(i).getZ2());
                        IEGeoPoint ipoint1 = getPoint(point1);
                        IEGeoPoint ipoint2 = getPoint(point2);
                        // Rejected endpoints skip the segment, but j still advances so the block
                        // boundaries stay aligned with the global indexes.
                        if (ipoint1 == null || ipoint2 == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        IEGeoLine line = new IEGeoLine();
                        line.AddPoint(ipoint1);
                        line.AddPoint(ipoint2);
                        // Zero-length guard, checked in converted coordinates.
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, lineDataVector.get(i).getEntityAttributes(), EntityType.LINE_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() &&
                        j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Arc
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        int index = (int) (i - lineDataVector.size());
                        IEGeoLine line = getArcToPolyline(arcDataVector.get(index));
                        if (line == null || line.GetPointCount() < 2) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, arcDataVector.get(index).getEntityAttributes(), EntityType.ARC_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() +
                        ellipseDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Ellipse
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        int index = (int) (i - lineDataVector.size() - arcDataVector.size());
                        IEGeoLine line = getEllipseToPolyline(ellipseDataVector.get(index));
                        if (line == null || line.GetPointCount() < 2) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, ellipseDataVector.get(index).getEntityAttributes(), EntityType.ELLIPSE_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() +
                        ellipseDataVector.size() + circleDataVector.size() &&
                        j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Circle
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() + circleDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size());
                        IEGeoLine line = getCircleToPolyline(circleDataVector.get(index));
                        if (line == null || line.GetPointCount() < 2) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, circleDataVector.get(index).getEntityAttributes(), EntityType.CIRCLE_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() +
                        ellipseDataVector.size() + circleDataVector.size() +
                        splineDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Spline
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() + circleDataVector.size() + splineDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size());
                        IEGeoLine line = getSplineToPolyline(splineDataVector.get(index));
                        if (line == null || line.GetPointCount() < 2) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, splineDataVector.get(index).getEntityAttributes(), EntityType.SPLINE_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() +
                        ellipseDataVector.size() + circleDataVector.size() +
                        splineDataVector.size() + polylineDataVector.size() &&
                        j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // Polyline
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() +
                            circleDataVector.size() + splineDataVector.size() + polylineDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        // The polyline index subtracts the five counts that come before it.
                        int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size() - splineDataVector.size());
                        List<Vertex> vertexList = new ArrayList<>();
                        for (int k = 0; k < polylineDataVector.get(index).getVertexNumber(); k++) {
                            vertexList.add(polylineDataVector.get(index).getVertex(k));
                        }
                        IEGeoLine line = getVertex(vertexList);
                        if (line == null || line.GetPointCount() < 2) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        // Same closing rule as above: only flags 1 and 129 repeat the first vertex
                        // at the end.
                        if (polylineDataVector.get(index).getFlags() == 1 ||
                                polylineDataVector.get(index).getFlags() == 129) {
                            line.AddPoint((IEGeoPoint) line.GetGeoPoint(0).Clone());
                        }

                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, polylineDataVector.get(index).getEntityAttributes(), EntityType.POLYLINE_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                } else if (j < lineDataVector.size() + arcDataVector.size() +
                        ellipseDataVector.size() + circleDataVector.size() +
                        splineDataVector.size() + polylineDataVector.size() +
                        solidDataVector.size() && j / MAX_FEATURE_COUNT == lineLayerIndex) {
                    // SolidData
                    int dataEndIndex = (int) (lineDataVector.size() + arcDataVector.size() + ellipseDataVector.size() +
                            circleDataVector.size() + splineDataVector.size() + polylineDataVector.size() + solidDataVector.size());
                    for (int i = j; i < dataEndIndex; i++) {
                        if (j / MAX_FEATURE_COUNT != lineLayerIndex) {
                            break;
                        }
                        // The solid index subtracts all six earlier counts, so the first solid
                        // sits at global index lineCount minus the solid count.
                        int index = (int) (i - lineDataVector.size() - arcDataVector.size() - ellipseDataVector.size() - circleDataVector.size() - splineDataVector.size() - polylineDataVector.size());

                        SolidData sData = solidDataVector.get(index);
                        if (sData == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }

                        IEGeoPoint point1 = getPoint(new PointData(sData.getSX1(), sData.getSY1(), sData.getSZ1()));
                        if (point1 == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        IEGeoPoint point2 = getPoint(new PointData(sData.getSX2(), sData.getSY2(), sData.getSZ2()));
                        if (point2 == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        IEGeoPoint point3 = getPoint(new PointData(sData.getSX3(), sData.getSY3(), sData.getSZ3()));
                        if (point3 == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }
                        IEGeoPoint point4 = getPoint(new PointData(sData.getSX4(), sData.getSY4(), sData.getSZ4()));
                        if (point4 == null) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }

                        IEGeoLine line = new IEGeoLine();
                        line.AddPoint(point1);
                        line.AddPoint(point2);
                        line.AddPoint(point3);
                        line.AddPoint(point4);
                        if (line.GetLength() < 1e-6) {
                            j++;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                            }
                            continue;
                        }

                        lineFeature = tempLineLayer.CreateFeature();
                        setFeatureAttribute(lineFeature, 2, solidDataVector.get(index).getEntityAttributes(), EntityType.SOLID_DATA);
                        lineFeature.SetGeometry(line);
                        lineFeature.Store();

                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempLineLayer.GetFileName(), j, (int) lineCount);
                        }
                    }
                }
            }

            // Saves the file still open after the loop. The contains check keeps a file already
            // recorded at a layer switch from being listed twice.
            if (tempLineLayer != null && !sucPaths.contains(layerNames.get(lineLayerIndex))) {
                tempLineLayer.Save();
                tempLineLayer.Close();
                sucPaths.add(layerNames.get(lineLayerIndex));
            }
            return sucPaths;
        } catch (Exception e) {
            // Exceptions return null instead of the partial list, and files already written are
            // left on disk by this method.
            return null;
        }
    }

    /**
     * DXF图块图层
     *
     * @param outputPath 保存路径
     * @param fileName   文件名
     */
    private List<String> createInsertLayer(String outputPath, String fileName) {
        // Expands each block insert into drawing-space features written to three fixed files named
        // after the drawing, for example /data/plan_insert_point.ed2, plan_insert_polyline.ed2 and
        // plan_insert_text.ed2. Unlike the other builders, it does not split its output by
        // MAX_FEATURE_COUNT.
        List<String> outLayers = new ArrayList<>();
        String pointPath = outputPath + fileName + "_insert_point" + mFileType;
        String linePath = outputPath + fileName + "_insert_polyline" + mFileType;
        String annoPath = outputPath + fileName + "_insert_text" + mFileType;

        // 构图数据
        InsertDataVector insertDataVector = mDxfManager.getInsertDatas();
        BlockDataVector bVector = mDxfManager.getBlockDatas();

        // Returns null when there are no inserts or no block definitions, and readDxfFile skips a
        // null result.
        if (insertDataVector.size() < 1 || bVector.size() < 1) {
            return null;
        }

        E_GEO_TYPE PointType = E_GEO_TYPE.E_GEO_TYPE_PNT;
        E_GEO_TYPE LineType = E_GEO_TYPE.E_GEO_TYPE_LIN;

        Spatial_Ref sourceSRef = mSpatialRef;

        try {
            // 图层数据
            IEFieldSet pFieldSet = new IEFieldSet();
            // The point and line files each get their own field set built from mFieldNames, so
            // both have identical columns.
            getField(pFieldSet);
            IEFieldSet lFieldSet = new IEFieldSet();
            getField(lFieldSet);

            // 注记属性
            IEFieldSet annoFieldSet = new IEFieldSet();
            getAnnotationAttributeField(annoFieldSet);

            IEFeatureClassVectorEd2 tempPointLayer = new IEFeatureClassVectorEd2();    // 点图层
            IEFeatureClassVectorEd2 tempLineLayer = new IEFeatureClassVectorEd2();     // 线图层
            IEFeatureClassVectorEd2 tempAnnoLayer = new IEFeatureClassVectorEd2();     // 注记图层

            tempPointLayer.SetSpatialRef(mSpatialRef);
            tempLineLayer.SetSpatialRef(mSpatialRef);
            tempAnnoLayer.SetSpatialRef(mSpatialRef);

            // All three files are created before any entity is read. If a later one fails, the
            // ones already created are closed and deleted before null is returned.
            if (1 == tempPointLayer.Create(pointPath, PointType.toInt(), sourceSRef, pFieldSet)) {
                // PASS
            } else {
                return null;
            }
            if (1 == tempLineLayer.Create(linePath, LineType.toInt(), sourceSRef, lFieldSet)) {
                // PASS
            } else {
                discardLayer(tempPointLayer, pointPath);
                return null;
            }
            if (1 == tempAnnoLayer.Create(annoPath, PointType.toInt(), sourceSRef, annoFieldSet)) {
                // PASS
            } else {
                discardLayer(tempPointLayer, pointPath);
                discardLayer(tempLineLayer, linePath);
                return null;
            }

            IEFeature lineFeature, pointFeature, annoFeature;
            BlockData blockData;
            PointData transPoint = null;
            IEGeoPoint ipoint;
            IEGeoLine line;
            PointData curPoint = null, nextPoint = null;
            // Each flag turns true as soon as an entity of its kind is met in a matched block,
            // even if every such entity is then skipped. At the end, the flag decides whether that
            // file is kept or discarded.
            boolean cPointLayerFlag = false;
            boolean cLineLayerFlag = false;
            boolean cAnnoLayerFlag = false;

            if (progressListener != null) {
                progressListener.onProgressUpdate("insert layer", 0, (int) insertDataVector.size());
            }

            // For each insert, every block whose name equals the insert's name is expanded,
            // because the inner loop does not stop at the first match.
            for (int i = 0; i < insertDataVector.size(); i++) {
                String blockName = insertDataVector.get(i).getName();
                InsertData insertData = insertDataVector.get(i);
                for (int j = 0; j < bVector.size(); j++) {
                    if (blockName.equals(bVector.get(j).getName())) {
                        blockData = bVector.get(j);
                        for (int k = 0; k < bVector.get(j).getBlockEntityListSize(); k++) {
                            // Entity kinds other than the ten handled below are ignored and leave
                            // every flag unchanged.
                            IEntity base = bVector.get(j).getBlockEntity(k);
                            if (base.getEntityType() == EntityType.POINT_DATA) {
                                // 点图块要素
                                cPointLayerFlag = true;
                                PointData dxfPoint = PointData.dynamic_cast(base);
                                // transformInsert maps block coordinates to drawing coordinates
                                // using the insert and its block, and a null result skips the
                                // point.
                                transPoint = DxfEntityConverter.transformInsert(dxfPoint.getX(), dxfPoint.getY(), dxfPoint.getZ(),
                                        insertData, blockData);
                                if (transPoint == null) {
                                    continue;
                                }
                                // 坐标转换
                                ipoint = getPoint(transPoint);
                                if (ipoint == null) {
                                    continue;
                                }

                                pointFeature = tempPointLayer.CreateFeature();
                                // The inserted point keeps the layer and style attributes of the
                                // entity inside the block, not those of the insert.
                                setFeatureAttribute(pointFeature, 1, dxfPoint.getEntityAttributes(), EntityType.POINT_DATA);
                                pointFeature.SetGeometry(ipoint);
                                pointFeature.Store();
                            } else if (base.getEntityType() == EntityType.LINE_DATA) {
                                // 直线要素
                                cLineLayerFlag = true;
                                LineData lineData = LineData.dynamic_cast(base);
                                // Both ends are transformed before conversion, and a failure on
                                // either end skips the line.
                                curPoint = DxfEntityConverter.transformInsert(lineData.getX1(), lineData.getY1(), lineData.getZ1(), insertData, blockData);
                                nextPoint = DxfEntityConverter.transformInsert(lineData.getX2(), lineData.getY2(), lineData.getZ2(), insertData, blockData);
                                if (curPoint == null || nextPoint == null) {
                                    continue;
                                }

                                // 坐标转换
                                IEGeoPoint geoCurPnt = getPoint(curPoint);
                                IEGeoPoint geoNextPnt = getPoint(nextPoint);
                                if (geoCurPnt == null || geoNextPnt == null) {
                                    continue;
                                }
                                line = new IEGeoLine();           // 赋值线
                                line.AddPoint(geoCurPnt);
                                line.AddPoint(geoNextPnt);
                                if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, lineData.getEntityAttributes(), EntityType.LINE_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.ARC_DATA) {
                                cLineLayerFlag = true;
                                ArcData arcData = ArcData.dynamic_cast(base);
                                // Arcs and the other curves are sampled in block coordinates
                                // first, with the same argument as the plain path.
                                // getEntityToPolyline then transforms and converts each sample.
                                List<PointData> arcLists = DxfEntityConverter.arcToPoints(1, arcData);
                                line = getEntityToPolyline(arcLists, insertData, blockData);
                                if (line == null) {
                                    continue;
                                } else if (line.GetPointCount() < 2) {
                                    continue;
                                } else if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, arcData.getEntityAttributes(), EntityType.ARC_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.CIRCLE_DATA) {
                                cLineLayerFlag = true;
                                CircleData circleData = CircleData.dynamic_cast(base);
                                // The sampling argument is the same as in getCircleToPolyline, so
                                // inserted circles and plain circles are sampled the same way.
                                List<PointData> circlePLsits = DxfEntityConverter.circleToPoints(5, circleData);
                                line = getEntityToPolyline(circlePLsits, insertData, blockData);
                                if (line == null) {
                                    continue;
                                } else if (line.GetPointCount() < 2) {
                                    continue;
                                } else if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, circleData.getEntityAttributes(), EntityType.CIRCLE_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.SPLINE_DATA) {
                                cLineLayerFlag = true;
                                SplineData splineData = SplineData.dynamic_cast(base);
                                // The spline's own knot count is passed as the sampling argument,
                                // as in getSplineToPolyline.
                                List<PointData> splinePList = DxfEntityConverter.splineToPoints(splineData.getKnotsNumber(), splineData);
                                line = getEntityToPolyline(splinePList, insertData, blockData);
                                if (line == null) {
                                    continue;
                                } else if (line.GetPointCount() < 2) {
                                    continue;
                                } else if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, splineData.getEntityAttributes(), EntityType.SPLINE_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.ELLIPSE_DATA) {
                                cLineLayerFlag = true;
                                EllipseData ellipseData = EllipseData.dynamic_cast(base);
                                List<PointData> ellipsePList = DxfEntityConverter.ellipseToPoints(75, ellipseData);
                                line = getEntityToPolyline(ellipsePList, insertData, blockData);
                                if (line == null) {
                                    continue;
                                } else if (line.GetPointCount() < 2) {
                                    continue;
                                } else if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, ellipseData.getEntityAttributes(), EntityType.ELLIPSE_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.POLYLINE_DATA) {
                                cLineLayerFlag = true;
                                PolylineData polylineData = PolylineData.dynamic_cast(base);
                                List<Vertex> vList = new ArrayList<>();
                                // Each vertex is transformed and keeps its bulge. Vertices whose
                                // transform fails are left out rather than failing the polyline.
                                for (int p = 0; p < polylineData.getVertexNumber(); p++) {
                                    Vertex vertex = polylineData.getVertex(p);
                                    transPoint = DxfEntityConverter.transformInsert(vertex.getPx(), vertex.getPy(), vertex.getPz(),
                                            insertData, blockData);

                                    if (transPoint != null) {
                                        vList.add(new Vertex(transPoint.getX(), transPoint.getY(), transPoint.getZ(), vertex.getBulge()));
                                    }
                                }
                                line = getVertex(vList);
                                if (line == null) {
                                    continue;
                                } else if (line.GetPointCount() < 2) {
                                    continue;
                                } else if (line.GetLength() < 1e-6) {
                                    continue;
                                }

                                // The same flag rule as for plain polylines decides whether the
                                // first vertex is repeated at the end.
                                if (polylineData.getFlags() == 1 || polylineData.getFlags() == 129) {
                                    line.AddPoint((IEGeoPoint) line.GetGeoPoint(0).Clone());
                                }

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, polylineData.getEntityAttributes(), EntityType.POLYLINE_DATA);
                                lineFeature.SetGeometry(line);
                                lineFeature.Store();
                            } else if (base.getEntityType() == EntityType.TEXT_DATA) {
                                cAnnoLayerFlag = true;
                                TextData textData = TextData.dynamic_cast(base);
                                // Uses the block-aware overload, which transforms the insertion
                                // point before rounding and conversion.
                                ipoint = getAnnotationTextPoint(textData, insertData, blockData);
                                if (ipoint == null) {
                                    continue;
                                }
                                annoFeature = tempAnnoLayer.CreateFeature();
                                // Columns such as TEXT_IPX receive the block-local insertion point
                                // from the entity, while the geometry holds the transformed point.
                                setFeatureAttributes(annoFeature, 1, textData.getEntityAttributes(), textData, null);
                                annoFeature.SetGeometry(ipoint);
                                annoFeature.Store();
                            } else if (base.getEntityType() == EntityType.MTEXT_DATA) {
                                cAnnoLayerFlag = true;
                                MTextData mTextData = MTextData.dynamic_cast(base);
                                ipoint = getAnnotationMultiTextPoint(mTextData, insertData, blockData);
                                if (ipoint == null) {
                                    continue;
                                }
                                annoFeature = tempAnnoLayer.CreateFeature();
                                setFeatureAttributes(annoFeature, 1, mTextData.getEntityAttributes(), null, mTextData);
                                annoFeature.SetGeometry(ipoint);
                                annoFeature.Store();
                            } else if (base.getEntityType() == EntityType.SOLID_DATA) {
                                cLineLayerFlag = true;
                                SolidData sData = SolidData.dynamic_cast(base);
                                // getPoint returns null for a null transform result, so a failed
                                // corner is caught by the single check below.
                                IEGeoPoint point1 = getPoint(DxfEntityConverter.transformInsert(sData.getSX1(), sData.getSY1(), sData.getSZ1(),
                                        insertData, blockData));
                                IEGeoPoint point2 = getPoint(DxfEntityConverter.transformInsert(sData.getSX2(), sData.getSY2(), sData.getSZ2(),
                                        insertData, blockData));
                                IEGeoPoint point3 = getPoint(DxfEntityConverter.transformInsert(sData.getSX3(), sData.getSY3(), sData.getSZ3(),
                                        insertData, blockData));
                                IEGeoPoint point4 = getPoint(DxfEntityConverter.transformInsert(sData.getSX4(), sData.getSY4(), sData.getSZ4(),
                                        insertData, blockData));
                                if (point1 == null || point2 == null || point3 == null || point4 == null) {
                                    continue;
                                }

                                // The four corners are stored in order, with no minimum-length
                                // check on this path.
                                IEGeoLine dLine = new IEGeoLine();
                                dLine.AddPoint(point1);
                                dLine.AddPoint(point2);
                                dLine.AddPoint(point3);
                                dLine.AddPoint(point4);

                                lineFeature = tempLineLayer.CreateFeature();
                                setFeatureAttribute(lineFeature, 2, sData.getEntityAttributes(), EntityType.SOLID_DATA);
                                lineFeature.SetGeometry(dLine);
                                lineFeature.Store();
                            }
                        }
                    }
                }

                if (progressListener != null) {
                    // Reports i before it is incremented, so the last report for n inserts is n -
                    // 1 out of n.
                    progressListener.onProgressUpdate("insert layer", i, (int) insertDataVector.size());
                }
            }

            // 是否纳入图层列表
            if (cPointLayerFlag) {
                // The kept files are added in the order point, line, text. A file whose kind was
                // never met is closed and deleted instead.
                tempPointLayer.Save();
                tempPointLayer.Close();
                outLayers.add(pointPath);
            } else {
                discardLayer(tempPointLayer, pointPath);
            }
            if (cLineLayerFlag) {
                tempLineLayer.Save();
                tempLineLayer.Close();
                outLayers.add(linePath);
            } else {
                discardLayer(tempLineLayer, linePath);
            }
            if (cAnnoLayerFlag) {
                tempAnnoLayer.Save();
                tempAnnoLayer.Close();
                outLayers.add(annoPath);
            } else {
                discardLayer(tempAnnoLayer, annoPath);
            }
            return outLayers;
        } catch (Exception e) {
            // Exceptions return null, and this method does not remove the three files.
            return null;
        }
    }

    /**
     * Closes the layer before deleting the single file at path.
     */
    private void discardLayer(IEFeatureClassVectorEd2 layer, String path) {
        layer.Close();
        new File(path).delete();
    }

    /**
     * 初始化字段名称
     */
    private void initFieldNameList() {
        // These six names are the only columns that setFeatureAttribute fills. A name added here
        // without a matching branch there gets no value from it.
        mFieldNames.put("layerName", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mFieldNames.put("color", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mFieldNames.put("width", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mFieldNames.put("lineType", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mFieldNames.put("lineTypeScale", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mFieldNames.put(mEntityType, ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
    }

    private void initAnnotationFieldName() {
        // The base columns are copied first, so annotation files also carry layerName, color,
        // width, lineType, lineTypeScale and EntityType.
        mAnnotationFieldName.putAll(mFieldNames);
        // TEXT_* columns are filled from TextData. On MTEXT rows, setFeatureAttributes writes
        // empty strings or zeros into them.
        mAnnotationFieldName.put("TEXT_IPX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_IPY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_IPZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_APX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_APY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_APZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_HEIGHT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_XSCALE_FACTOR", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_ANGLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("TEXT_GENERATION_FLAGS", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("TEXT_HJUSTIFICATION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("TEXT_VJUSTIFICATION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("TEXT_TEXT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mAnnotationFieldName.put("TEXT_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);

        // MTEXT_* columns play the same role for MTextData rows, and TEXT rows receive empty or
        // zero values here.
        mAnnotationFieldName.put("MTEXT_IPX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_IPY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_IPZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_DIRX", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_DIRY", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_DIRZ", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_HEIGHT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_WIDTH", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_LINE_SPACING_FACTOR", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        mAnnotationFieldName.put("MTEXT_ATTACHMENT_POINT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("MTEXT_DRAWING_DIRECTION", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("MTEXT_LINE_SPACING_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
        mAnnotationFieldName.put("MTEXT_MTEXT", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mAnnotationFieldName.put("MTEXT_STYLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
        mAnnotationFieldName.put("MTEXT_ANGLE", ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
        // Long column set to 1 on each annotation row that this class writes.
        mAnnotationFieldName.put(IS_FROM_DXF, ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
    }

    /**
     * 创建点图层
     *
     * @param outputPath         输出路径
     */
    public List<String> createPointLayer(String outputPath) {
        // Writes POINT entities into PointLayer_0, _1 and so on in outputPath, with at most
        // MAX_FEATURE_COUNT indexes per file. It reads the point vector of mDxfManager, so it
        // relies on readFile having been called first.
        List<String> layerNames = new ArrayList<>();
        List<String> resultPath = new ArrayList<>();

        mDxfManager.getPointLayerNames();

        try {
            E_GEO_TYPE type = E_GEO_TYPE.E_GEO_TYPE_PNT;
            Spatial_Ref sourceSRef = mSpatialRef;

            PointDataVector pvector = mDxfManager.getPointDatas();
            // Ceiling division: 18000 points give exactly one file, and 18001 points give two.
            int fileSize = (int) (pvector.size() / MAX_FEATURE_COUNT);
            if (pvector.size() % MAX_FEATURE_COUNT > 0) {
                fileSize++;
            }
            for (int i = 0; i < fileSize; i++) {
                layerNames.add(outputPath + "PointLayer_" + i + mFileType);
            }


            // 读取要素，并赋值字段、要素
            IEFieldSet fieldSet = new IEFieldSet();
            getField(fieldSet);

            // 进度
            if (progressListener != null) {
                progressListener.onProgressUpdate(layerNames.get(0).substring(layerNames.get(0).lastIndexOf("/"), layerNames.get(0).length()), 0, (int) pvector.size());
            }

            IEFeatureClassVectorEd2 tempPointLayer = null;
            int layerIndex = -1;
            IEFeature geoDBFeature;

            // j is advanced once per point, either at the bottom of the loop or inside a branch
            // when the point is skipped.
            for (int j = 0; j < pvector.size(); ) {
                if (j / MAX_FEATURE_COUNT == layerIndex) {
                    IEGeoPoint geoPoint = getPoint(pvector.get(j));
                    // Zero coordinates, or coordinates below 100 when not converting to BLH, skip
                    // the point. j is advanced here because continue bypasses the increment at the
                    // bottom.
                    if (geoPoint == null) {
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempPointLayer.GetFileName(), j, (int) pvector.size());
                        }
                        continue;
                    }

                    geoDBFeature = tempPointLayer.CreateFeature();
                    // Point features start writing attributes at field index 1 and record
                    // POINT_DATA as their kind.
                    setFeatureAttribute(geoDBFeature, 1, pvector.get(j).getEntityAttributes(), EntityType.POINT_DATA);
                    geoDBFeature.SetGeometry(geoPoint);
                    geoDBFeature.Store();
                } else {
                    // 保存上次结果
                    if (tempPointLayer != null) {
                        tempPointLayer.Save();
                        tempPointLayer.Close();

                        resultPath.add(layerNames.get(layerIndex));
                    }
                    layerIndex++;
                    tempPointLayer = new IEFeatureClassVectorEd2();   // 重新创建图层
                    tempPointLayer.SetSpatialRef(sourceSRef);

                    // The new file is chosen by j / MAX_FEATURE_COUNT, which equals layerIndex
                    // after the increment.
                    if (tempPointLayer.Create(layerNames.get(j / MAX_FEATURE_COUNT), type.toInt(), sourceSRef, fieldSet) == 1) {
                        // PASS
                    } else {
                        LogUtil.d("DxfReader", "创建图层失败");
                        // A creation failure stops the loop with no open layer, so only the files
                        // already recorded are returned.
                        tempPointLayer = null;
                        break;
                    }

                    // The first point of a new file is written in this branch, so the point at the
                    // boundary is not lost.
                    IEGeoPoint geoPoint = getPoint(pvector.get(j));
                    if (geoPoint == null) {
                        j++;
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(tempPointLayer.GetFileName(), j, (int) pvector.size());
                        }
                        continue;
                    }

                    geoDBFeature = tempPointLayer.CreateFeature();
                    setFeatureAttribute(geoDBFeature, 1, pvector.get(j).getEntityAttributes(), EntityType.POINT_DATA);
                    geoDBFeature.SetGeometry(geoPoint);
                    geoDBFeature.Store();
                }
                // Shared increment for both branches once the point has been written.
                j++;
                if (progressListener != null) {
                    progressListener.onProgressUpdate(tempPointLayer.GetFileName(), j, (int) pvector.size());
                }
            }

            // The last file is saved here, because files are recorded only at a switch and no
            // switch follows the last one.
            if (tempPointLayer != null && !resultPath.contains(layerNames.get(layerIndex))) {
                tempPointLayer.Save();
                tempPointLayer.Close();

                resultPath.add(layerNames.get(layerIndex));
            }
            return resultPath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存图层名
     *
     * @param outLayers   图层路径集合
     * @param layers      已处理的图层名集合
     * @param layerName   图层名
     * @param featureName 要素名
     * @param tempPath    保存路径
     */
    private void addLayerPath(List<String> outLayers, List<String> layers, String layerName, String featureName, String tempPath) {
        // Builds tempPath + layerName + featureName + extension once for each distinct layerName.
        // Repeated names, and empty layer names or paths, add nothing.
        if (TextUtils.isEmpty(layerName) || TextUtils.isEmpty(tempPath)) {
            return;
        }
        // Replacing a null list only changes the local parameter, so the caller sees additions
        // only through lists it passed in.
        if (outLayers == null) {
            outLayers = new ArrayList<>();
        }
        if (layers == null) {
            layers = new ArrayList<>();
        }

        StringBuilder pathBuilder = new StringBuilder(tempPath);
        if (!layers.contains(layerName)) {
            pathBuilder.append(layerName).append(featureName).append(mFileType);
            layers.add(layerName);
            outLayers.add(pathBuilder.toString());
        }
    }

    /**
     * 生成字段
     */
    private void getField(IEFieldSet fieldSet) {
        createField(fieldSet, mFieldNames);
    }

    /**
     * 生成字段
     *
     * @param fieldSet 字段容器
     * @param map      字段名集合
     */
    private void createField(IEFieldSet fieldSet, Map<String, ATT_FIELD_TYPE> map) {
        // Each map entry becomes an editable field of the mapped type, added in the map's
        // iteration order. A null or empty map leaves the set unchanged.
        if (map == null || map.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, ATT_FIELD_TYPE>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ATT_FIELD_TYPE> entry = iterator.next();
            IEField field = new IEField();
            field.SetFieldName(entry.getKey());
            field.SetFieldEditable(1);
            field.SetFieldType(entry.getValue());
            fieldSet.AddField(field);
        }
    }

    /**
     * 获取注记属性结构
     */
    private void getAnnotationAttributeField(IEFieldSet annotationFieldSet) {
        createField(annotationFieldSet, mAnnotationFieldName);
    }

    /**
     * 设置要素属性值
     *
     * @param feature    要素
     * @param startIndex 起始字段索引
     * @param attributes 实体属性
     * @param entityType 实体类型
     */
    private void setFeatureAttribute(IEFeature feature, int startIndex, DL_Attributes attributes, EntityType entityType) {
        // Fills a new row by walking the table fields from startIndex to the last one and matching
        // each field's name. Columns with unmatched names get no value, and the row is attached to
        // the feature at the end.
        IERow pointRow = feature.CreateRow();
        // Example: with 8 fields and startIndex 2, fields 2 to 7 are visited.
        int fieldNumber = feature.GetTable().GetFieldNum() - startIndex;
        for (int i = 0; i < fieldNumber; i++) {
            IEField field = feature.GetTable().GetField(startIndex + i);
            if (field.GetFieldName().equals("layerName")) {
                pointRow.SetStringValue(startIndex + i, attributes.getLayer());
            } else if (field.GetFieldName().equals("color")) {
                pointRow.SetLongValue(startIndex + i, attributes.getColor());
            } else if (field.GetFieldName().equals("width")) {
                pointRow.SetLongValue(startIndex + i, attributes.getWidth());
            } else if (field.GetFieldName().equals("lineType")) {
                pointRow.SetStringValue(startIndex + i, attributes.getLinetype());
            } else if (field.GetFieldName().equals("lineTypeScale")) {
                pointRow.SetDoubleValue(startIndex + i, attributes.getLinetypeScale());
            } else if (field.GetFieldName().equals(mEntityType)) {
                // Stores entityType.toString(). Callers pass the source DXF kind, for example
                // ARC_DATA for an arc written as a line, so the original kind survives the
                // conversion.
                pointRow.SetStringValue(startIndex + i, entityType.toString());
            }
        }
        feature.SetRow(pointRow);
    }

    /**
     * dxf坐标点转IEGeoPoint
     *
     * @param dxfPoint dxf坐标点
     * @return 无效坐标时返回null
     */
    private IEGeoPoint getPoint(PointData dxfPoint) {
        // A zero X or Y is treated as missing and rejected, whatever the target system.
        if (dxfPoint == null || dxfPoint.getX() == 0 || dxfPoint.getY() == 0) {
            return null;
        }

        // When the output stays projected, an X or Y below 100 is also rejected. The test uses the
        // raw value, before formatNumber.
        if (!mIsToBlh && (dxfPoint.getX() < 100 || dxfPoint.getY() < 100)) {
            return null;
        }

        // 坐标传递
        IEGeoPoint ipoint = new IEGeoPoint();
        // Each ordinate is rounded, and shortened when its integer part exceeds seven characters,
        // before CoordConvert sees it.
        ipoint.SetX(formatNumber(dxfPoint.getX()));
        ipoint.SetY(formatNumber(dxfPoint.getY()));
        ipoint.SetZ(formatNumber(dxfPoint.getZ()));
        // M is not used by plain points and is set to zero.
        ipoint.SetM(formatNumber(0));

        // 坐标转换（shp --> Ed2 deg --> Ed2）
        CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

        return ipoint;
    }

    /**
     * 获取单文本点数据
     *
     * @param textData 单行文本
     */
    private IEGeoPoint getAnnotationTextPoint(TextData textData) {
        // Unlike getPoint, this applies no zero or below-100 filter, so text at any coordinate is
        // kept, and only a null entity gives null.
        if (textData == null) {
            return null;
        }

        // 坐标传递
        IEGeoPoint ipoint = new IEGeoPoint();
        ipoint.SetX(formatNumber(textData.getIpx()));
        ipoint.SetY(formatNumber(textData.getIpy()));
        ipoint.SetZ(formatNumber(textData.getIpz()));
        ipoint.SetM(0);

        // 坐标转换（shp --> Ed2 deg --> Ed2）
        CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

        return ipoint;
    }

    /**
     * 获取单文本点数据(图块点)
     *
     * @param textData 单行文本
     */
    private IEGeoPoint getAnnotationTextPoint(TextData textData, InsertData insertData, BlockData blockData) {
        if (textData == null) {
            return null;
        }
        // The block-aware overload needs both the insert and the block to transform the insertion
        // point, and either being missing returns null.
        if (insertData == null || blockData == null) {
            return null;
        }

        // 坐标传递
        IEGeoPoint ipoint = new IEGeoPoint();
        // Only the insertion point is transformed. Height and angle are stored from the entity by
        // setFeatureAttributes.
        PointData transPoint = DxfEntityConverter.transformInsert(textData.getIpx(), textData.getIpy(), textData.getIpz(),
                insertData, blockData);
        if (transPoint == null) {
            return null;
        }

        ipoint.SetX(formatNumber(transPoint.getX()));
        ipoint.SetY(formatNumber(transPoint.getY()));
        ipoint.SetZ(formatNumber(transPoint.getZ()));
        ipoint.SetM(0);

        // 坐标转换（shp --> Ed2 deg --> Ed2）
        CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

        return ipoint;
    }

    /**
     * 获取多文本点数据
     *
     * @param textData 多行文本
     */
    private IEGeoPoint getAnnotationMultiTextPoint(MTextData textData) {
        // MTEXT counterpart of the single-argument text method, also without any coordinate
        // filtering.
        if (textData == null) {
            return null;
        }

        // 坐标传递
        IEGeoPoint ipoint = new IEGeoPoint();
        ipoint.SetX(formatNumber(textData.getIpx()));
        ipoint.SetY(formatNumber(textData.getIpy()));
        ipoint.SetZ(formatNumber(textData.getIpz()));
        ipoint.SetM(0);

        // 坐标转换（shp --> Ed2 deg --> Ed2）
        CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

        return ipoint;
    }

    /**
     * 获取多文本点数据(图块点)
     *
     * @param textData   多行文本
     * @param insertData 图块插入数据
     * @param blockData  图块数据
     */
    private IEGeoPoint getAnnotationMultiTextPoint(MTextData textData, InsertData insertData, BlockData blockData) {
        if (textData == null) {
            return null;
        }
        if (insertData == null || blockData == null) {
            return null;
        }

        // 坐标传递
        IEGeoPoint ipoint = new IEGeoPoint();
        // The insertion point is mapped into drawing coordinates by the same insert transform used
        // for the other block entities.
        PointData transPoint = DxfEntityConverter.transformInsert(textData.getIpx(), textData.getIpy(), textData.getIpz(),
                insertData, blockData);
        if (transPoint == null) {
            return null;
        }

        ipoint.SetX(formatNumber(transPoint.getX()));
        ipoint.SetY(formatNumber(transPoint.getY()));
        ipoint.SetZ(formatNumber(transPoint.getZ()));
        ipoint.SetM(0);

        // 坐标转换（shp --> Ed2 deg --> Ed2）
        CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

        return ipoint;
    }

    /**
     * Rounds a coordinate through mCoordNumberFormat. If the integer part has more than seven
     * characters, the first two characters of the formatted text are dropped. Example:
     * 38512345.678 formats as "38512345.678", which has eight integer digits, so the result is
     * 512345.678. Values with seven or fewer integer digits come back unchanged, apart from any
     * rounding the format applies. The sign is set aside and put back, so only digits count.
     */
    private double formatNumber(double dNumber) {
        double dValue = 0f;
        try {
            // The absolute value is formatted so that a minus sign is never counted as an integer
            // character.
            String value = mCoordNumberFormat.format(Math.abs(dNumber));
            int dotIndex = value.indexOf(".");
            // If the formatted text has no '.', indexOf gives -1, substring throws, and the catch
            // returns 0.
            String xAxis = value.substring(0, dotIndex);
            // 整数部分超过7位时去掉前两位
            if (xAxis.length() > 7) {
                // Keeps everything from the third character on, so 123456789.5 becomes 3456789.5.
                value = value.substring(2, value.length());
            }
            // The sign is put back after parsing, so -38512345.678 gives -512345.678.
            dValue = dNumber < 0 ? -Double.valueOf(value) : Double.valueOf(value);
        } catch (Exception e) {
            // Any formatting or parsing failure yields 0.
            dValue = 0f;
        }
        return dValue;
    }

    /**
     * 获取polyline
     *
     * @param dxfPoints 顶点集合
     */
    private IEGeoLine getVertex(List<Vertex> dxfPoints) {
        // At least two input vertices are needed, and fewer returns null before any conversion.
        if (dxfPoints == null || dxfPoints.size() < 2) {
            return null;
        }
        IEGeoLine polyline = new IEGeoLine();
        for (int i = 0; i < dxfPoints.size(); i++) {
            // A vertex with a zero X or Y is skipped without failing the whole line.
            if (dxfPoints.get(i).getPx() == 0 || dxfPoints.get(i).getPy() == 0) {
                continue;
            }
            // Raw values below 100 are also skipped one vertex at a time when the output stays
            // projected.
            if (!mIsToBlh && (dxfPoints.get(i).getPx() < 100 || dxfPoints.get(i).getPy() < 100)) {
                continue;
            }
            IEGeoPoint ipoint = new IEGeoPoint();
            ipoint.SetX(formatNumber(dxfPoints.get(i).getPx()));
            ipoint.SetY(formatNumber(dxfPoints.get(i).getPy()));
            ipoint.SetZ(formatNumber(dxfPoints.get(i).getPz()));
            // The vertex bulge is kept in M and passed through formatNumber like the coordinates.
            ipoint.SetM(formatNumber(dxfPoints.get(i).getBulge()));

            // After formatNumber a value can fall below 100. For example, 38000050.5 becomes
            // 000050.5, that is 50.5, and then the whole polyline is rejected instead of just that
            // vertex.
            if (!mIsToBlh && (ipoint.GetX() < 100 || ipoint.GetY() < 100)) {
                return null;
            }

            // 坐标转换
            CoordConvert.ConvertShpToEd2(ipoint, mSrcIsBlh, mIsToBlh);

            polyline.AddPoint(ipoint);
        }
        // The result can have fewer than two points when vertices were skipped, and callers check
        // GetPointCount.
        return polyline;
    }

    /**
     * 将Circle 转 Polyline
     *
     * @param dxfCircle 圆
     */
    private IEGeoLine getCircleToPolyline(CircleData dxfCircle) {
        if (dxfCircle == null) {
            return null;
        }
        IEGeoLine polyline = new IEGeoLine();
        // Samples the circle through DxfEntityConverter with argument 5, and fewer than two
        // samples returns null.
        List<PointData> points = DxfEntityConverter.circleToPoints(5, dxfCircle);
        if (points != null && points.size() >= 2) {
            for (int i = 0; i < points.size(); i++) {
                IEGeoPoint ipoint = getPoint(points.get(i));
                // Rejected samples are dropped one at a time, so a circle partly below the 100
                // limit keeps its remaining points.
                if (ipoint == null) {
                    continue;
                }
                polyline.AddPoint(ipoint);
            }
        } else {
            return null;
        }

        return polyline;
    }

    /**
     * 将Arc 转 Polyline
     *
     * @param dxfArc 圆弧
     */
    private IEGeoLine getArcToPolyline(ArcData dxfArc) {
        if (dxfArc == null) {
            return null;
        }
        IEGeoLine polyline = new IEGeoLine();
        // The arc is sampled with argument 1, and the filtering is otherwise the same as for
        // circles.
        List<PointData> points = DxfEntityConverter.arcToPoints(1, dxfArc);
        if (points != null && points.size() >= 2) {
            for (int i = 0; i < points.size(); i++) {
                IEGeoPoint ipoint = getPoint(points.get(i));
                if (ipoint == null) {
                    continue;
                }
                polyline.AddPoint(ipoint);
            }
        } else {
            return null;
        }

        return polyline;
    }

    /**
     * 将Ellipse 转 Polyline
     *
     * @param dxfEllipse 椭圆
     */
    private IEGeoLine getEllipseToPolyline(EllipseData dxfEllipse) {
        IEGeoLine polyline = new IEGeoLine();
        // The ellipse is sampled with argument 75, and each sample goes through getPoint.
        List<PointData> points = DxfEntityConverter.ellipseToPoints(75, dxfEllipse);
        if (points != null && points.size() >= 2) {
            for (int i = 0; i < points.size(); i++) {
                IEGeoPoint ipoint = getPoint(points.get(i));
                if (ipoint == null) {
                    continue;
                }
                polyline.AddPoint(ipoint);
            }
        } else {
            return null;
        }

        return polyline;
    }

    /**
     * 将Spline 转 Polyline
     *
     * @param dxfSpline 样条曲线
     */
    private IEGeoLine getSplineToPolyline(SplineData dxfSpline) {
        IEGeoLine polyline = new IEGeoLine();
        // The sampling argument is the spline's own knot count.
        List<PointData> points = DxfEntityConverter.splineToPoints(dxfSpline.getKnotsNumber(), dxfSpline);
        if (points != null && points.size() >= 2) {
            for (int i = 0; i < points.size(); i++) {
                IEGeoPoint ipoint = getPoint(points.get(i));
                if (ipoint == null) {
                    continue;
                }
                polyline.AddPoint(ipoint);
            }
        } else {
            return null;
        }

        return polyline;
    }

    /**
     * 将图块内实体的点集转为线
     *
     * @param pointList  实体点集
     * @param insertData 图块插入数据
     * @param blockData  图块数据
     */
    private IEGeoLine getEntityToPolyline(List<PointData> pointList, InsertData insertData, BlockData blockData) {
        // Each sample is transformed by the insert before getPoint filters and converts it. Failed
        // transforms and rejected points are dropped one at a time.
        if (pointList == null || pointList.size() < 2) {
            return null;
        }

        IEGeoLine line = new IEGeoLine();
        for (int i = 0; i < pointList.size(); i++) {
            PointData transPoint = DxfEntityConverter.transformInsert(pointList.get(i).getX(),
                    pointList.get(i).getY(),
                    pointList.get(i).getZ(),
                    insertData, blockData);
            if (transPoint == null) {
                continue;
            }

            IEGeoPoint geoPoint = getPoint(transPoint);
            if (geoPoint == null) {
                continue;
            }

            line.AddPoint(geoPoint);
        }
        // Can return a line with fewer than two points, and createInsertLayer checks for that
        // before storing.
        return line;
    }

    /**
     * 设置注记字段属性
     *
     * @param feature    要素
     * @param startIndex 起始字段索引
     * @param attributes 实体属性
     */
    private void setFeatureAttributes(IEFeature feature, int startIndex, DL_Attributes attributes, TextData textData, MTextData mTextData) {
        // Row writer for annotation files. It fills the shared base columns by name, then the
        // TEXT_* and MTEXT_* columns from whichever of textData and mTextData is non-null, with
        // empty strings or zeros for the other kind.
        IERow pointRow = feature.CreateRow();
        int fieldNumber = feature.GetTable().GetFieldNum() - startIndex;
        for (int i = 0; i < fieldNumber; i++) {
            IEField field = feature.GetTable().GetField(startIndex + i);
            if (field.GetFieldName().equals("layerName")) {
                pointRow.SetStringValue(startIndex + i, attributes.getLayer());
            } else if (field.GetFieldName().equals("color")) {
                pointRow.SetLongValue(startIndex + i, attributes.getColor());
            } else if (field.GetFieldName().equals("width")) {
                pointRow.SetLongValue(startIndex + i, attributes.getWidth());
            } else if (field.GetFieldName().equals("lineType")) {
                pointRow.SetStringValue(startIndex + i, attributes.getLinetype());
            } else if (field.GetFieldName().equals("lineTypeScale")) {
                pointRow.SetDoubleValue(startIndex + i, attributes.getLinetypeScale());
            }

            // 标注
            if (textData == null && mTextData == null) {
                continue;
            }
            // TEXT_TEXT and MTEXT_MTEXT hold the text content, and on rows written by this class
            // one of the two is an empty string.
            if (field.GetFieldName().equals("TEXT_TEXT")) {
                if (textData == null) {
                    pointRow.SetStringValue(startIndex + i, "");
                } else {
                    pointRow.SetStringValue(startIndex + i, textData.getText());
                }
            } else if (field.GetFieldName().equals("MTEXT_MTEXT")) {
                if (mTextData == null) {
                    pointRow.SetStringValue(startIndex + i, "");
                } else {
                    pointRow.SetStringValue(startIndex + i, mTextData.getText());
                }
            } else if (field.GetFieldName().equals("TEXT_IPX")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // Raw DXF insertion point, taken before formatNumber and CoordConvert, so it
                    // can differ from the feature geometry.
                    pointRow.SetDoubleValue(startIndex + i, textData.getIpx());
                }
            } else if (field.GetFieldName().equals("TEXT_IPY")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, textData.getIpy());
                }
            } else if (field.GetFieldName().equals("TEXT_IPZ")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, textData.getIpz());
                }
            } else if (field.GetFieldName().equals("TEXT_APX")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // Alignment point components are copied exactly as the entity gives them.
                    pointRow.SetDoubleValue(startIndex + i, textData.getApx());
                }
            } else if (field.GetFieldName().equals("TEXT_APY")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, textData.getApy());
                }
            } else if (field.GetFieldName().equals("TEXT_APZ")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, textData.getApz());
                }
            } else if (field.GetFieldName().equals("TEXT_HEIGHT")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, textData.getHeight());
                }
            } else if (field.GetFieldName().equals("TEXT_XSCALE_FACTOR")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // Width scale factor of the text, copied unchanged.
                    pointRow.SetDoubleValue(startIndex + i, textData.getXScaleFactor());
                }
            } else if (field.GetFieldName().equals("TEXT_GENERATION_FLAGS")) {
                if (textData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    // Generation flags and the justifications below are written as long values
                    // from the entity.
                    pointRow.SetLongValue(startIndex + i, textData.getTextGenerationFlags());
                }
            } else if (field.GetFieldName().equals("TEXT_HJUSTIFICATION")) {
                if (textData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    pointRow.SetLongValue(startIndex + i, textData.getHJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_VJUSTIFICATION")) {
                if (textData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    pointRow.SetLongValue(startIndex + i, textData.getVJustification());
                }
            } else if (field.GetFieldName().equals("TEXT_STYLE")) {
                if (textData == null) {
                    pointRow.SetStringValue(startIndex + i, "");
                } else {
                    pointRow.SetStringValue(startIndex + i, textData.getStyle());
                }
            } else if (field.GetFieldName().equals("TEXT_ANGLE")) {
                if (textData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // Rotation angle of the text, stored as the entity gives it.
                    pointRow.SetDoubleValue(startIndex + i, textData.getAngle());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPX")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // The MTEXT insertion point is also stored unconverted.
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getIpx());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPY")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getIpy());
                }
            } else if (field.GetFieldName().equals("MTEXT_IPZ")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getIpz());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRX")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    // Direction vector components are copied as doubles without conversion.
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getDirx());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRY")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getDiry());
                }
            } else if (field.GetFieldName().equals("MTEXT_DIRZ")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getDirz());
                }
            } else if (field.GetFieldName().equals("MTEXT_HEIGHT")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getHeight());
                }
            } else if (field.GetFieldName().equals("MTEXT_WIDTH")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getWidth());
                }
            } else if (field.GetFieldName().equals("MTEXT_ATTACHMENT_POINT")) {
                if (mTextData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    // The attachment point, drawing direction and spacing style are stored as long
                    // values from the entity.
                    pointRow.SetLongValue(startIndex + i, mTextData.getAttachmentPoint());
                }
            } else if (field.GetFieldName().equals("MTEXT_DRAWING_DIRECTION")) {
                if (mTextData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    pointRow.SetLongValue(startIndex + i, mTextData.getDrawingDirection());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_STYLE")) {
                if (mTextData == null) {
                    pointRow.SetLongValue(startIndex + i, 0);
                } else {
                    pointRow.SetLongValue(startIndex + i, mTextData.getLineSpacingStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_LINE_SPACING_FACTOR")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getLineSpacingFactor());
                }
            } else if (field.GetFieldName().equals("MTEXT_STYLE")) {
                if (mTextData == null) {
                    pointRow.SetStringValue(startIndex + i, "");
                } else {
                    pointRow.SetStringValue(startIndex + i, mTextData.getStyle());
                }
            } else if (field.GetFieldName().equals("MTEXT_ANGLE")) {
                if (mTextData == null) {
                    pointRow.SetDoubleValue(startIndex + i, 0f);
                } else {
                    pointRow.SetDoubleValue(startIndex + i, mTextData.getAngle());
                }
            } else if (field.GetFieldName().equals(IS_FROM_DXF)) {
                // Set to 1 on every row that reaches this point, which means at least one text
                // entity was passed in.
                pointRow.SetLongValue(startIndex + i, 1);
            }
        }
        feature.SetRow(pointRow);
    }
}
