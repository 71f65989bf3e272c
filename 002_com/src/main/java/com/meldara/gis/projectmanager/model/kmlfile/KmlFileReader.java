/*
 * Converts a KML file into up to three .ed2 vector files, one each for points, lines and polygons,
 * written beside the source file. readKmlFile parses the XML and hands each Placemark element to
 * KmlPlacemark.ReadPlacemark. It sorts the placemarks that come back into three instance lists by
 * geometry type. Each non-empty list then becomes a feature class whose string fields are the
 * union of its placemarks' attribute names, built by getFieldSet. Each feature's row is filled by
 * setFeatureAttribute before its geometry is set and stored. The lists are instance state reused
 * across calls, so a reader handles one conversion at a time.
 */
package com.meldara.gis.projectmanager.model.kmlfile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.text.TextUtils;

import com.meldara.gis.projectmanager.model.dxffile.DxfReader;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.IConvertProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @类名：KmlFileReader
 * @描述：Kml文件转换
 */

public class KmlFileReader {
    private ZHDDatumPar mZhdDatumPar;
    /**
     * Spatial reference given to every output feature class, both through SetSpatialRef and again
     * in Create.
     */
    private IEStruct.Spatial_Ref mSpatialRef;
    private boolean mSrcIsBlh;
    private boolean mIsToBlh;
    /**
     * Extension of each output file; readKmlFile appends it after the _Point, _Line or _Polygon
     * suffix.
     */
    private String mFileType = ".ed2";
    private String mEntityType = "EntityType";

    public KmlFileReader(ZHDDatumPar zhdDatumPar, IEStruct.Spatial_Ref spatialRef, boolean srcIsBlh, boolean isToBlh) {
        mZhdDatumPar = zhdDatumPar;
        mSpatialRef = spatialRef;
        mSrcIsBlh = srcIsBlh;
        mIsToBlh = isToBlh;
        // readKmlFile clears and refills these lists on each call.
        mPoints = new ArrayList<>();
        mLines = new ArrayList<>();
        mPolygons = new ArrayList<>();
    }
    /**
     * Accepted placemarks grouped by type; each non-empty list becomes one output file.
     */
    private List<KmlPlacemark> mPoints;
    private List<KmlPlacemark> mLines;
    private List<KmlPlacemark> mPolygons;
    /**
     * Matched at any depth by getElementsByTagName, so placemarks nested inside Folder or Document
     * elements are found too.
     */
    private String placemarkTagName = "Placemark";
    private IConvertProgressListener progressListener = null;

    /**
     * @方法名: setProgressListener
     * @描述  设置进度观察者
     * @参数  progressListener IConvertProgressListener
     * */
    public void setProgressListener(IConvertProgressListener progressListener){
        this.progressListener = progressListener;
    }

    /**
     * @方法名: readKmlFile
     * @描述  读取Kml文件
     * @参数  filePath 文件路径 String
     * @返回  生成的文件数据集合 List<String>
     * */
    public List<String> readKmlFile(String filePath){
        // Returns null for an empty path, a missing or non-file path, a document with no
        // Placemark, or any parse error. Otherwise it returns the paths actually created, which
        // may be empty when every placemark was rejected or every Create failed.
        if (TextUtils.isEmpty(filePath))
            return null;
        List<String> succeedFiles = new ArrayList<>();
        mPoints.clear();
        mLines.clear();
        mPolygons.clear();
        File file = new File(filePath);
        if(!file.exists() || !file.isFile())
            return null;

        // The path must contain a dot, because the name is cut at the last one: /sd/site.kml
        // yields /sd/site_Point.ed2, /sd/site_Line.ed2 and /sd/site_Polygon.ed2. With no dot,
        // substring(0,-1) throws.
        int i = filePath.lastIndexOf(".");
        String pointFile = filePath.substring(0,i) + "_Point" + mFileType;
        String polyLineFIle = filePath.substring(0,i) + "_Line" + mFileType;
        String polygonFile = filePath.substring(0,i) + "_Polygon" + mFileType;
        // Old outputs are deleted up front, before parsing. A type absent from this file therefore
        // leaves no stale file from an earlier run, and a later parse failure still leaves them
        // deleted.
        File pointF = new File(pointFile);
        if (pointF.exists() && pointF.isFile())
            pointF.delete();
        File lineF = new File(polyLineFIle);
        if (lineF.exists() && lineF.isFile())
            lineF.delete();
        File polyF = new File(polygonFile);
        if (polyF.exists() && polyF.isFile())
            polyF.delete();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(true);
        // 禁止解析外部实体
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // 解析器不支持这些特性
        }
        // Entity references stay unexpanded as well; if the parser rejects the features above,
        // that exception is swallowed and parsing goes on with this setting and the defaults.
        factory.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(filePath));
            NodeList nodeList = document.getElementsByTagName(placemarkTagName);
            // A document without any Placemark gives null rather than an empty list.
            if (nodeList.getLength() < 1)
                return null;

            // Reuses i as the loop index. Placemarks are classified in document order, and
            // ReadPlacemark returns null for those whose coordinates could not be read, which are
            // dropped here.
            for (i = 0; i < nodeList.getLength(); i++) {
                KmlPlacemark point = KmlPlacemark.ReadPlacemark((Element) nodeList.item(i));
                if (point != null) {
                    switch (point.getType()) {
                        case POINT:
                            mPoints.add(point);
                            break;
                        case LINESTRING:
                            mLines.add(point);
                            break;
                        case POLYGON:
                            mPolygons.add(point);
                            break;
                    }
                }
            }
        }catch (Exception e){
            // Any exception while parsing or reading placemarks ends the call with null, so
            // nothing is written even if some placemarks were already collected.
            LogUtil.addError(e,DxfReader.class.getSimpleName(),"编码检测错误");
            return null;
        }
        // Each type follows the same steps: create the class with its geometry type and field set,
        // and only when Create returns 1, add features, Save, Close and report the path.
        if(mPoints.size() > 0) {
            IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
            fc.SetSpatialRef(mSpatialRef);
            if (fc.Create(pointFile, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT.toInt(), mSpatialRef, getFieldSet(mPoints)) == 1) {
                for (KmlPlacemark point : mPoints) {
                    try {
                        // The attribute row is set before the geometry, then Store commits the
                        // feature. Any exception skips just this feature, and the rest of the
                        // class is still written and saved.
                        IEFeature feature = fc.CreateFeature();
                        setFeatureAttribute(feature, point);
                        feature.SetGeometry(point.getGeometry());
                        feature.Store();
                    } catch (Exception e) {

                    }
                }
                fc.Save();
                fc.Close();
                succeedFiles.add(pointFile);
            }
        }
        if(mLines.size() > 0) {
            IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
            fc.SetSpatialRef(mSpatialRef);
            // Lines use the line geometry type; if Create does not return 1, this path is left out
            // of the result.
            if (fc.Create(polyLineFIle, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt(), mSpatialRef, getFieldSet(mLines)) == 1) {
                for (KmlPlacemark point : mLines) {
                    try {
                        IEFeature feature = fc.CreateFeature();
                        setFeatureAttribute(feature, point);
                        feature.SetGeometry(point.getGeometry());
                        feature.Store();
                    } catch (Exception e) {

                    }
                }
                fc.Save();
                fc.Close();
                succeedFiles.add(polyLineFIle);
            }
        }
        if (mPolygons.size() > 0) {
            IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
            fc.SetSpatialRef(mSpatialRef);
            // Polygons use the region geometry type; each polygon carries one ring per coordinates
            // element, as built by KmlPlacemark.
            if (fc.Create(polygonFile, IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG.toInt(), mSpatialRef, getFieldSet(mPolygons)) == 1) {
                for (KmlPlacemark point : mPolygons) {
                    try {
                        IEFeature feature = fc.CreateFeature();
                        setFeatureAttribute(feature, point);
                        feature.SetGeometry(point.getGeometry());
                        feature.Store();
                    } catch (Exception e) {

                    }
                }
                fc.Save();
                fc.Close();
                succeedFiles.add(polygonFile);
            }
        }
        return succeedFiles;
    }

    /**
     * Builds the schema as the union of attribute names over every placemark in the list, in
     * first-seen order, each typed as string. For placemarks with [name, description] and [name,
     * Snippet], the fields are name, description, Snippet. A name repeated within or across
     * placemarks gives one field, and no attributes give an empty field set.
     */
    private IEFieldSet getFieldSet(List<KmlPlacemark> pointList){
        IEFieldSet fieldSet = new IEFieldSet();
        List<String> mFields = new ArrayList<>();

        for (KmlPlacemark pmPoint : pointList) {
            List<KmlAttribute> attributes = pmPoint.getmAttributes();
            for (KmlAttribute attribute : attributes) {
                if (!mFields.contains(attribute.getName()))
                    mFields.add(attribute.getName());
            }
        }
        for (String field : mFields) {
            IEField mField = new IEField();
            mField.SetFieldName(field);
            mField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            fieldSet.AddField(mField);
        }
        return fieldSet;
    }

    /**
     * Writes each attribute into a fresh row by field name and attaches the row to the feature.
     * Every name has a matching field, because getFieldSet built the schema from the same
     * placemark list.
     */
    private void setFeatureAttribute(IEFeature feature, KmlPlacemark placemark){
        IERow nRow = feature.CreateRow();

        List<KmlAttribute> attributes = placemark.getmAttributes();
        for (KmlAttribute attribute : attributes) {
            nRow.SetStringValue(attribute.getName(), attribute.getValue());
        }
        feature.SetRow(nRow);
    }
}
