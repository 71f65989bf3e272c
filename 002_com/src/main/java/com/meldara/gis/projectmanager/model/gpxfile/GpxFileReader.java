/*
 * Converts a GPX file into up to three ed2 feature class files, one each for waypoints, tracks and
 * routes, placed next to the source file. readGpxFile parses the XML with DOM, hands each wpt, rte
 * and trk element to GpxEntity.ReadEntity, and sorts accepted entities into three lists. Each
 * non-empty list then gets its own file. getFieldSet builds one string field for every attribute
 * name seen in that list, and setFeatureAttribute fills those fields per feature. The method
 * returns the paths of the files it created, or null when the input is missing, unparsable or has
 * none of the three element types.
 */
package com.meldara.gis.projectmanager.model.gpxfile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoPolygon;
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

public class GpxFileReader {

    private ZHDDatumPar mZhdDatumPar;
    private IEStruct.Spatial_Ref mSpatialRef;
    private boolean mSrcIsBlh,mIsToBlh;
    private List<GpxEntity> mPoints,mTrack,mRoute;
    private String mFileType = ".ed2";
    private String mEntityType = "EntityType";

    private String wayPointTagName = "wpt";
    private String trackTagName = "trk";
    private String routeTagName = "rte";

    private IConvertProgressListener progressListener=null;

    public void setProgressListener(IConvertProgressListener progressListener){
        this.progressListener = progressListener;
    }

    /**
     * srcRef becomes the spatial reference of every ed2 file that readGpxFile creates.
     */
    public GpxFileReader(ZHDDatumPar par,IEStruct.Spatial_Ref srcRef,boolean srcIsBlh ,boolean isToBlh) {
        mZhdDatumPar = par;
        mSpatialRef = srcRef;
        mSrcIsBlh = srcIsBlh;
        mIsToBlh = isToBlh;
        mPoints = new ArrayList<>();
        mTrack = new ArrayList<>();
        mRoute = new ArrayList<>();
    }

    /**
     * A non-null result may be empty, e.g. when every element was rejected; a path is listed only
     * after its file was created with result 1, filled and saved.
     */
    public List<String> readGpxFile(String filePath) {
        if(TextUtils.isEmpty(filePath)) return null;
        List<String> result = new ArrayList<>();
        File file = new File(filePath);
        if(!file.exists() || !file.isFile()) return null;

        // The extension is cut only if the last dot comes after the last separator. E.g.
        // /data/a.gpx gives /data/a_Point.ed2, while /data.v1/a keeps the whole path and gives
        // /data.v1/a_Point.ed2.
        int del = filePath.lastIndexOf(".");
        if(del <= filePath.lastIndexOf(File.separatorChar)) del = filePath.length();
        String pointPath = filePath.substring(0,del) + "_Point"+ mFileType;
        String TrackPath = filePath.substring(0,del) + "_Track"+ mFileType;
        String RoutePath = filePath.substring(0,del) + "_Route"+ mFileType;

        // Old output files are deleted before parsing, so none of them remains even when this call
        // later returns null.
        File file1 = new File(pointPath);
        if(file1.exists() && file1.isFile()){
            file1.delete();
        }

        File file2 = new File(TrackPath);
        if(file2.exists() && file2.isFile()){
            file2.delete();
        }

        File file3 = new File(RoutePath);
        if(file3.exists() && file3.isFile()){
            file3.delete();
        }

        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        fac.setIgnoringElementContentWhitespace(true);
        // 不解析外部实体
        try {
            // If the parser rejects either feature name, the exception is swallowed and parsing
            // continues with the parser's defaults.
            fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        fac.setExpandEntityReferences(false);

        Document doc = null;
        try {
            DocumentBuilder builder = fac.newDocumentBuilder();
            doc = builder.parse(new File(filePath));
            NodeList pointList = doc.getElementsByTagName(wayPointTagName);
            NodeList routeList = doc.getElementsByTagName(routeTagName);
            NodeList trackList = doc.getElementsByTagName(trackTagName);
            // Null is returned only when none of the three tags appears anywhere; elements that
            // ReadEntity rejects still let the method go on, possibly to an empty result.
            if(pointList.getLength() < 1 && routeList.getLength() < 1 && trackList.getLength() < 1) return null;
            GpxEntity entity = null;
            for(int i=0;i<pointList.getLength();i++) {
                entity = GpxEntity.ReadEntity((Element) pointList.item(i));
                if(entity != null)
                    mPoints.add(entity);
            }
            for(int i=0;i<routeList.getLength();i++) {
                entity = GpxEntity.ReadEntity((Element)routeList.item(i));
                if(entity != null) {
                    mRoute.add(entity);
                }
            }
            for(int i=0;i<trackList.getLength();i++) {
                entity = GpxEntity.ReadEntity((Element)trackList.item(i));
                if(entity != null) {
                    mTrack.add(entity);
                }
            }

        }catch (Exception e) {
            // Any parse or read failure is logged and yields null before any output file is
            // written.
            LogUtil.addError(e, DxfReader.class.getSimpleName(), "编码检测错误");
            return null;
        }
        // 写入ed2文件
        if(mPoints.size() > 0) {
            IEFeatureClassVectorEd2 ed = new IEFeatureClassVectorEd2();
            ed.SetSpatialRef(mSpatialRef);
            // The field set is the union of attribute names across all waypoints, so every feature
            // shares one schema even if it carries fewer attributes.
            int result1 = ed.Create(pointPath,IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT.toInt(),mSpatialRef,getFieldSet(mPoints));
            // Only a Create result of 1 leads to writing features; otherwise this list adds no
            // path.
            if(result1 == 1) {
                for(GpxEntity entity : mPoints) {
                    // A feature that throws is skipped; the remaining features are
                    // still stored.
                    try  {
                        IEFeature feature = ed.CreateFeature();
                        setFeatureAttribute(feature,entity);
                        feature.SetGeometry(entity.getGeometry());
                        feature.Store();
                    }catch (Exception ex) {
                        continue;
                    }
                }
                // The path is added only after Save and Close have both run.
                ed.Save();
                ed.Close();
                result.add(pointPath);
            }
        }

        if(mTrack.size() > 0) {
            IEFeatureClassVectorEd2 ed = new IEFeatureClassVectorEd2();
            ed.SetSpatialRef(mSpatialRef);
            // Tracks are stored as lines; the polygon built by GpxEntity serves only as a
            // container for the segments.
            int result1 = ed.Create(TrackPath,IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt(),mSpatialRef,getFieldSet(mTrack));
            if(result1 == 1) {
                for(GpxEntity entity : mTrack) {
                    IEGeoPolygon poly = (IEGeoPolygon)entity.getGeometry();
                    // A track with zero rings adds no feature, yet the file is still saved and its
                    // path listed if every track was like that.
                    int circle = poly.GetCircleCount();
                    // 每段轨迹单独写成一条线
                    for(int i=0;i<circle;i++) {
                        try  {
                            IEFeature feature = ed.CreateFeature();
                            // Every segment feature gets the full attribute set of its track, so a
                            // track with 3 segments writes its name 3 times.
                            setFeatureAttribute(feature,entity);
                            feature.SetGeometry(((IEGeoPolygon) entity.getGeometry()).GetCircleData(i));
                            feature.Store();
                        }catch (Exception ex) {
                            continue;
                        }
                    }

                }
                ed.Save();
                ed.Close();
                result.add(TrackPath);
            }
        }

        if(mRoute.size() > 0) {
            IEFeatureClassVectorEd2 ed = new IEFeatureClassVectorEd2();
            ed.SetSpatialRef(mSpatialRef);
            // Routes use the same line type as tracks, but each route is a single feature.
            int result1 = ed.Create(RoutePath,IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt(),mSpatialRef,getFieldSet(mRoute));
            if(result1 == 1) {
                for(GpxEntity entity : mRoute) {
                    try  {
                        IEFeature feature = ed.CreateFeature();
                        setFeatureAttribute(feature,entity);
                        feature.SetGeometry(entity.getGeometry());
                        feature.Store();
                    }catch (Exception ex) {
                        continue;
                    }
                }
                ed.Save();
                ed.Close();
                result.add(RoutePath);
            }
        }

        return result;
    }


    /**
     * Collects names in first-seen order and merges duplicates within and across entities into one
     * field. Every field is a string, because attribute values are kept as text.
     */
    private IEFieldSet getFieldSet(List<GpxEntity> points) {
        IEFieldSet result = new IEFieldSet();
        List<String> field = new ArrayList<>();
        for(GpxEntity entity : points) {
            List<GpxAttribute> attributeList = entity.getmAttributes();
            for(GpxAttribute attribute : attributeList) {
                if(!field.contains(attribute.getName())) {
                    field.add(attribute.getName());
                }
            }
        }
        for(String name:field) {
            IEField tField = new IEField();
            tField.SetFieldName(name);
            tField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            result.AddField(tField);
        }
        return result;
    }

    /**
     * Writes each attribute by field name into a new row; fields this entity lacks are left as
     * CreateRow set them, and SetRow must attach the row before Store is called.
     */
    private void setFeatureAttribute(IEFeature feature, GpxEntity featrueItem) {
        IERow row = feature.CreateRow();
        for(GpxAttribute attribute : featrueItem.getmAttributes()) {
                row.SetStringValue(attribute.getName(),attribute.getValue());
        }
        feature.SetRow(row);
    }
}
