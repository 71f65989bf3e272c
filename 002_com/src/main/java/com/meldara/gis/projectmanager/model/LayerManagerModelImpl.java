/*
 * Brings vector files into the current project's map and lists that map's layers. Every call
 * reaches the map through ProjectManager's current entity, so that entity must be set before any
 * method here runs. ED2 files are copied feature by feature through CoordConvert into a new ED2
 * file. Shapefile, DXF, KML and GPX files go to their own readers, whose output files are then
 * added with MapIO.addLayer. After a DXF, KML or GPX import, point layers with text fields get
 * labels switched on, while getAllLayers turns each indexed map layer into a Layer with its state,
 * geometry kind and feature ids.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVector;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEFeatureClassVectorEds;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IELayerVectorEds;
import EMap.IO_Map.IEMap_Base;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolMarker;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.LayerIndexTool;
import com.meldara.database.MapIO;
import com.meldara.gis.projectmanager.model.dxffile.DxfReader;
import com.meldara.gis.projectmanager.model.gpxfile.GpxFileReader;
import com.meldara.gis.projectmanager.model.kmlfile.KmlFileReader;
import com.meldara.gis.projectmanager.model.shapfile.CoordConvert;
import com.meldara.gis.projectmanager.model.shapfile.ShpFileRead;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.IConvertProgressListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own; each call looks up the current map afresh, so results follow
 * whichever project is current at call time.
 */
public class LayerManagerModelImpl implements ILayerManagerModel {

    /**
     * File extensions with their leading dot; the ED2 one is the extension the Shapefile import
     * writes its converted layer under.
     */
    public static final String FILE_EX_NAME_ED2 = ".ed2";
    public static final String FILE_EX_NAME_SHP = ".shp";
    public static final String FILE_EX_NAME_DXF = ".dxf";
    public static final String FILE_EX_NAME_KML = ".kml";
    public static final String FILE_EX_NAME_GPX = ".gpx";
    public static final String FILE_EX_NAME_TXT = ".txt";
    public static final String FILE_EX_NAME_MIF = ".mif";
    public static final String FILE_EX_NAME_CSV = ".csv";
    public static final String FILE_EX_NAME_PRJ = ".prj";

    @Override
    public List<Layer> getAllLayers(boolean skipRaster) {
        // Layer order comes from the index tool's entries, not the map; getAll() is re-read on
        // each use and each entry's Name drives the map lookup.
        MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
        List<Layer> layers = new ArrayList<>();
        LayerIndexTool indexTool = mapIO.getIndexTool();
        // A null or empty index yields an empty list, so callers always get a list and never null.
        if (indexTool.getAll() != null
                && !indexTool.getAll().isEmpty()) {
            Layer tempLayer;
            IELayer tempLayerBase;
            for (int i = 0; i < indexTool.getAll().size(); i++) {
                tempLayer = new Layer();
                tempLayer.setLayerName(indexTool.getAll().get(i).Name);
                // A name with no matching map layer is left out of the result, because only the
                // non-null branch reaches layers.add.
                tempLayerBase = mapIO.getLayerByName(indexTool.getAll().get(i).Name);
                if (tempLayerBase != null) {
                    IEMap_Base.E_LAYER_STATE state = tempLayerBase.GetLayerState();
                    // A layer that reports no state is shown as open; a state outside the three
                    // cases leaves the Layer's state unset.
                    if (state == null) state = IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_OPEN;
                    switch (state) {
                        case E_LAYER_STATE_CLOSE:
                            tempLayer.setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_CLOSE);
                            break;
                        case E_LAYER_STATE_OPEN:
                            tempLayer.setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_OPEN);
                            break;
                        case E_LAYER_STATE_EDIT:
                            tempLayer.setLayerState(Layer.E_LAYER_STATE.E_LAYER_STATE_EDIT);
                            break;
                    }
                    // The geometry kind comes from the ED2 or EDS vector interface, and point,
                    // line and region each map to the matching ED2 or EDS Layer type; any other
                    // file type leaves the Layer type unset.
                    IEGisDB_Base.E_FILE_TYPE fileType = tempLayerBase.GetLayerType();
                    if (fileType == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                        IEGisDB_Base.E_GEO_TYPE geo_type = tempLayerBase.As(IELayerVectorEd2.class).GetLayerGeoType();
                        switch (geo_type) {
                            case E_GEO_TYPE_PNT:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_PNT_ED2);
                                break;
                            case E_GEO_TYPE_LIN:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_LIN_ED2);
                                break;
                            case E_GEO_TYPE_REG:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_REG_ED2);
                                break;
                        }
                    } else if (fileType == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_EDS) {
                        IEGisDB_Base.E_GEO_TYPE geo_type = tempLayerBase.As(IELayerVectorEds.class).GetLayerGeoType();
                        switch (geo_type) {
                            case E_GEO_TYPE_PNT:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_PNT_EDS);
                                break;
                            case E_GEO_TYPE_LIN:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_LIN_EDS);
                                break;
                            case E_GEO_TYPE_REG:
                                tempLayer.setLayerType(Layer.E_GEO_TYPE.E_GEO_TYPE_REG_EDS);
                                break;
                        }
                    } else if (fileType == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_RASTER) {
                        // With skipRaster set, continue jumps past layers.add, so raster layers
                        // are absent from the list rather than marked.
                        if (skipRaster) {
                            continue;
                        } else {
                            tempLayer.setLayerType(Layer.E_GEO_TYPE.E_FILE_TYPE_RASTER);
                        }
                    }

                    // Feature ids come from QueryAll on the layer's feature class; non-vector
                    // layers get null ids, and a vector layer whose interface or feature class is
                    // null gets no setVectorLayerIds call at all.
                    if (tempLayerBase != null && tempLayerBase.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                        IELayerVectorEd2 layerVectorEd2 = tempLayerBase.As(IELayerVectorEd2.class);
                        if (layerVectorEd2 != null) {
                            IEFeatureClassVectorEd2 featureClassVectorEd2 = layerVectorEd2.GetFeatureClassEd2();
                            if (featureClassVectorEd2 != null) {
                                tempLayer.setVectorLayerIds(featureClassVectorEd2.QueryAll());
                            }
                        }
                    } else if (tempLayerBase != null && tempLayerBase.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_EDS) {
                        IELayerVectorEds layerVectorEds = tempLayerBase.As(IELayerVectorEds.class);
                        if (layerVectorEds != null) {
                            IEFeatureClassVectorEds featureClassVectorEds = layerVectorEds.GetFeatureClassEds();
                            if (featureClassVectorEds != null) {
                                tempLayer.setVectorLayerIds(featureClassVectorEds.QueryAll());
                            }
                        }
                    } else {
                        tempLayer.setVectorLayerIds(null);
                    }
                    layers.add(tempLayer);
                }
            }
        }
        return layers;
    }

    @Override
    public int addLayer(Object filePath) {
        MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
        // The Object argument must be a File or the cast throws ClassCastException; the return
        // value is MapIO's code unchanged.
        int retCode = mapIO.addLayer((File) filePath);
        // A positive code counts as success, and only then is the map's path from GetMapPath
        // passed to NotifySystemScanFile.
        if (retCode > 0) {
            NotifySystemScanFile.notifySystemToScan(new File(mapIO.getMap().GetMapPath()));
        }
        return retCode;
    }

    @Override
    public boolean removeLayer(Object layerName) {
        MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
        int retcode = mapIO.removeLayer((String) layerName);
        // Any code of zero or below from MapIO.removeLayer reads as failure.
        return retcode > 0 ? true : false;
    }

    @Override
    public boolean fieldValueRendering(Object para) {
        // Does nothing and always reports false, whatever para holds.
        return false;
    }

    @Override
    public int addEd2Layer(Context context, Object filePath, Object observerObj, boolean isLocalLonLat, boolean isLatFront) {
        File srcFile = (File) filePath;
        IConvertProgressListener observer = (IConvertProgressListener) observerObj;
        // The current map's spatial reference is filled into spatialRef and becomes the reference
        // of the converted copy.
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        // -7 is returned whenever conversion fails; otherwise the caller gets MapIO.addLayer's
        // code.
        int retCode = -7;
        String srcName = srcFile.getAbsolutePath();
        String parentPath = srcFile.getParent();
        // The copy goes into a new subfolder of the source's folder, named from the current time
        // in milliseconds, and keeps the source's file name, so /p/roads.ed2 becomes
        // /p/<millis>/roads.ed2 and the source file is not overwritten.
        File tempDir = new File(parentPath, String.valueOf(new Date().getTime()));
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String destName = tempDir.getAbsolutePath() + File.separator + srcFile.getName();
        File destFile = null;
        // The layer is added only after a successful conversion; unlike addLayer, no
        // NotifySystemScanFile call follows.
        if (convertEd2Layer(srcName, destName, spatialRef, isLocalLonLat, isLatFront, observer)) {
            destFile = new File(destName);
            MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
            retCode = mapIO.addLayer(destFile);
        }
        return retCode;
    }

    @Override
    public int addShpLayer(Context context, Object filePath, Object observerObj, boolean isLocalLonLat, boolean isLatFront) {
        File srcFile = (File) filePath;
        IConvertProgressListener observer = (IConvertProgressListener) observerObj;
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        int retCode = -7;
        String srcName = srcFile.getAbsolutePath();
        // Replaces the extension with .ed2 beside the source, e.g. /p/roads.shp gives
        // /p/roads.ed2; a path with no dot makes lastIndexOf return -1 and substring throw.
        String destName = String.format("%s%s", srcName.substring(0, srcName.lastIndexOf(".")), FILE_EX_NAME_ED2);
        // The reader gets the datum parameters, the map's reference and both coordinate flags, and
        // writes the converted layer to destName.
        ShpFileRead shpFileRead = new ShpFileRead(MathTool.getDatumPar(), spatialRef, isLatFront, isLocalLonLat);
        shpFileRead.setProgressListener(observer);
        if (shpFileRead.ReadFeatureClass(srcName, destName)) {
            File layerFile = new File(destName);
            MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
            retCode = mapIO.addLayer(layerFile);
        }
        // The listener is detached once the read returns, success or not, so the reader stops
        // reporting to the caller's observer.
        shpFileRead.setProgressListener(null);
        return retCode;
    }

    @Override
    public int addDxfLayer(Context context, Object filePath, Object observerObj, boolean isLocalLonLat, boolean isLatFront) {
        File srcFile = (File) filePath;
        IConvertProgressListener observer = (IConvertProgressListener) observerObj;
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        int retCode = -7;
        String srcName = srcFile.getAbsolutePath();
        // isGeoCoord is true when the map uses a geographic coordinate system, compared through
        // the enum's int code.
        boolean isGeoCoord = spatialRef.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date();
        DxfReader dxfRead = new DxfReader(MathTool.getDatumPar(), spatialRef, isLocalLonLat, isGeoCoord);
        dxfRead.setProgressListener(observer);
        // The reader returns one path per layer file it produced; null or an empty list makes the
        // method return -7.
        List<String> feaClsList = dxfRead.readDxfFile(srcName);
        dxfRead.setProgressListener(null);
        long lend = System.currentTimeMillis();
        // Both timestamps are formatted only for the debug log and have no effect on the result.
        LogUtil.d("dxf--start", df.format(date));
        LogUtil.d("dxf--end", df.format(new Date()));
        if (feaClsList == null || feaClsList.size() < 1) retCode = -7;
        else {
            // Each produced file is added in turn and retCode keeps only the last outcome: a
            // success becomes 1, a failure keeps MapIO's code. With three files where only the
            // third add returns 0, the method returns 0 although two layers were added.
            for (int i = 0; i < feaClsList.size(); i++) {
                File layerFile = new File(feaClsList.get(i));
                MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
                retCode = mapIO.addLayer(layerFile);
                if (retCode > 0) {
                    retCode = 1;
                    // Label setup runs only for layers that were added, since it finds the layer
                    // by name in the map.
                    setAnnotationLayerLabelField(feaClsList.get(i));
                }

            }

        }
        return retCode;
    }

    @Override
    public int addKmlLayer(Context context, Object filePath, Object observerObj, boolean isLocalLonLat, boolean isLatFront) {
        File srcFile = (File) filePath;
        IConvertProgressListener observer = (IConvertProgressListener) observerObj;
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        int retCode = -7;
        String srcName = srcFile.getAbsolutePath();
        boolean isGeoCoord = spatialRef.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date();
        // Same flow as addDxfLayer with KmlFileReader; the result again reflects only the last
        // added file.
        KmlFileReader kmlFileReader = new KmlFileReader(MathTool.getDatumPar(), spatialRef, isLocalLonLat, isGeoCoord);
        kmlFileReader.setProgressListener(observer);
        List<String> feaClsList = kmlFileReader.readKmlFile(srcName);
        kmlFileReader.setProgressListener(null);
        long lend = System.currentTimeMillis();
        LogUtil.d("dxf--start", df.format(date));
        LogUtil.d("dxf--end", df.format(new Date()));
        if (feaClsList == null || feaClsList.size() < 1) retCode = -7;
        else {
            for (int i = 0; i < feaClsList.size(); i++) {
                File layerFile = new File(feaClsList.get(i));
                MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
                retCode = mapIO.addLayer(layerFile);
                if (retCode > 0) {
                    retCode = 1;
                    setAnnotationLayerLabelField(feaClsList.get(i));
                }
            }
        }
        return retCode;
    }

    @Override
    public int addGpxLayer(Context context, Object filePath, Object observerObj, boolean isLocalLonLat, boolean isLatFront) {
        File srcFile = (File) filePath;
        IConvertProgressListener observer = (IConvertProgressListener) observerObj;
        IEStruct.Spatial_Ref spatialRef = new IEStruct.Spatial_Ref();
        ProjectManager.getInstance().getCurEntity().getMap().getMap().GetSpatialRef(spatialRef);
        int retCode = -7;
        String srcName = srcFile.getAbsolutePath();
        boolean isGeoCoord = spatialRef.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date();
        // Same flow as addDxfLayer with GpxFileReader; the result again reflects only the last
        // added file.
        GpxFileReader gpxFileReader = new GpxFileReader(MathTool.getDatumPar(), spatialRef, isLocalLonLat, isGeoCoord);
        gpxFileReader.setProgressListener(observer);
        List<String> feaClsList = gpxFileReader.readGpxFile(srcName);
        gpxFileReader.setProgressListener(null);
        long lend = System.currentTimeMillis();
        LogUtil.d("dxf--start", df.format(date));
        LogUtil.d("dxf--end", df.format(new Date()));
        if (feaClsList == null || feaClsList.size() < 1) retCode = -7;
        else {
            for (int i = 0; i < feaClsList.size(); i++) {
                File layerFile = new File(feaClsList.get(i));
                MapIO mapIO = ProjectManager.getInstance().getCurEntity().getMap();
                retCode = mapIO.addLayer(layerFile);
                if (retCode > 0) {
                    retCode = 1;
                    setAnnotationLayerLabelField(feaClsList.get(i));
                }
            }
        }
        return retCode;
    }

    /**
     * Turns on labels for an ED2 point layer from its MTEXT_MTEXT and TEXT_TEXT fields and sets
     * its marker size to 1. An empty path, a missing layer, table or symbol, or a layer that is
     * not an ED2 point layer ends the method without any change.
     */
    private void setAnnotationLayerLabelField(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The layer name is the text after the last '/', e.g. /p/out/TEXT.ed2 gives TEXT.ed2;
            // a path with no '/' is ignored.
            int index = filePath.lastIndexOf("/");
            if (index >= 0) {
                String layerName = filePath.substring(index + 1, filePath.length());
                if (!TextUtils.isEmpty(layerName)) {
                    IELayer iLayer = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(layerName);
                    if (iLayer != null && iLayer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                        IELayerVectorEd2 iLayerVectorEd2 = iLayer.As(IELayerVectorEd2.class);
                        if (iLayerVectorEd2.GetLayerGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT) {
                            IEFeatureClassVector iFeatureClassVector = iLayerVectorEd2.GetFeatureClass();
                            if (iFeatureClassVector != null) {
                                IETable iTable = iFeatureClassVector.GetTable();
                                if (iTable != null) {
                                    IEFieldSet fieldSet = iTable.GetFieldSet();
                                    List<Integer> fielsList = new ArrayList<>();
                                    // Two fixed slots: the scan stops at the second match, and
                                    // with only one match the second slot keeps Java's default 0.
                                    int[] fields = new int[2];
                                    for (int j = 0; j < fieldSet.GetFieldNum(); j++) {
                                        String fieldName = fieldSet.GetField(j).GetFieldName();
                                        boolean isOk = fieldName.equals("MTEXT_MTEXT") || fieldName.equals("TEXT_TEXT");
                                        if (isOk) {
                                            fielsList.add(j);
                                            if (fielsList.size() == 2) {
                                                break;
                                            }
                                        }
                                    }
                                    // Labels are touched only when at least one matching field
                                    // exists; a layer with neither field is left as it was.
                                    if (fielsList.size() > 0) {
                                        int i = 0;
                                        for (int k = 0; k < fielsList.size(); k++) {
                                            fields[i++] = fielsList.get(k);
                                        }
                                        iLayerVectorEd2.SetLableVisible(true);
                                        iLayerVectorEd2.SetLabelFields(fields);
                                        IESymbol iSymbol = iLayerVectorEd2.GetSymbol();
                                        if (iSymbol != null) {
                                            IESymbolMarker iSymbolMarker = iSymbol.As(IESymbolMarker.class);
                                            // The marker is written back to the layer only when
                                            // its size actually changes to 1.
                                            if (iSymbolMarker != null && iSymbolMarker.GetSize() != 1) {
                                                iSymbolMarker.SetSize(1);
                                                iLayerVectorEd2.SetSymbol(iSymbolMarker);
                                            }
                                        }
                                    }

                                }
                            }
                        }


                    }
                }
            }
        }

    }

    /**
     * Copies an ED2 feature class into a new ED2 file with the same geometry type and field set
     * but the map's spatial reference, converting coordinates on the way. Returns false if the
     * source fails to open (a code below 1) or the destination cannot be created, closing the
     * source in the second case.
     */
    private boolean convertEd2Layer(String srcName, String destName, IEStruct.Spatial_Ref spatialRef,
                                    boolean isLocalLonLat, boolean isLatFront, IConvertProgressListener observer) {
        boolean retCode = false;

        IEFeatureClassVectorEd2 featureClassVectorEd2 = new IEFeatureClassVectorEd2();
        if (featureClassVectorEd2.Open(srcName) < 1) return retCode;
        IEFeatureClassVectorEd2 featureClassVectorEd2Dest = new IEFeatureClassVectorEd2();
        // Create takes the source's geometry type code and field set, so cloned source rows fit
        // the destination's table.
        if (featureClassVectorEd2Dest.Create(destName, featureClassVectorEd2.GetGeoType().toInt(), spatialRef, featureClassVectorEd2.GetTable().GetFieldSet()) < 1) {
            featureClassVectorEd2.Close();
            return retCode;
        }
        // Each transform saves and closes the destination in its own finally, so this method only
        // closes the source.
        try {
            // the transform results are not checked; only an exception marks the conversion as failed
            switch (featureClassVectorEd2.GetGeoType()) {
                case E_GEO_TYPE_PNT:
                    transfromPoint(featureClassVectorEd2, featureClassVectorEd2Dest, isLocalLonLat, isLatFront, observer);
                    break;
                case E_GEO_TYPE_LIN:
                    transfromLine(featureClassVectorEd2, featureClassVectorEd2Dest, isLocalLonLat, isLatFront, observer);
                    break;
                case E_GEO_TYPE_REG:
                    transfromPolygon(featureClassVectorEd2, featureClassVectorEd2Dest, isLocalLonLat, isLatFront, observer);
                    break;
            }
            retCode = true;
        } catch (Exception e) {
            // A transform's wrapped RuntimeException lands here, is logged, and leaves the result
            // false.
            LogUtil.addError(e, LayerManagerModelImpl.class.getName(), "convertEd2Layer");
        } finally {
            if (featureClassVectorEd2 != null) featureClassVectorEd2.Close();
        }
        return retCode;
    }

    /**
     * Copies each point feature in ascending id order, cloning its attribute row and replacing its
     * geometry with CoordConvert's result. Returns false when the source has no ids.
     */
    private boolean transfromPoint(IEFeatureClassVectorEd2 featureClassVectorEd2, IEFeatureClassVectorEd2 featureClassVectorEd2Dest, boolean isLocalLonLat, boolean isLatFront, IConvertProgressListener observer) {
        boolean retCode = false;
        try {
            int[] ids = featureClassVectorEd2.QueryAll();
            if (ids == null || ids.length < 1) return retCode;
            // Sorting fixes the order features are written and reported, e.g. ids {7, 3, 5} are
            // processed as 3, 5, 7.
            Arrays.sort(ids); // 顺序排序
            // Progress starts at 0 of ids.length and moves to i + 1 after each stored feature;
            // skipped features send no update, so the last report can stay below the total.
            if (observer != null)
                observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, ids.length);
            for (int i = 0; i < ids.length; i++) {
                IEFeature iFeature = featureClassVectorEd2.GetFeature(ids[i]);
                if (iFeature == null) continue;
                // The new feature is created before the conversion result is known but is stored
                // only when a converted point exists, so a null result drops that point from the
                // copy.
                IEFeature iFeatureNew = featureClassVectorEd2Dest.CreateFeature();
                iFeatureNew.SetRow(iFeature.GetRow().Clone());
                IEGeoPoint geo_point = iFeature.GetGeometry().As(IEGeoPoint.class);

                IEGeoPoint convertPoint = CoordConvert.convertPoint(geo_point, isLocalLonLat, isLatFront);
                if (convertPoint != null) {
                    iFeatureNew.SetGeometry(convertPoint);
                    iFeatureNew.Store();
                } else {
                    continue;
                }
                if (observer != null)
                    observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, ids.length);
            }
            retCode = true;
        } catch (Exception e) {
            // conversion failed; the destination is still saved and closed
            throw new RuntimeException(e);
        } finally {
            // Runs on the early return too, so a source with no features still leaves a saved,
            // empty destination file.
            featureClassVectorEd2Dest.Save();
            featureClassVectorEd2Dest.Close();
        }
        return retCode;
    }

    /**
     * Same flow as transfromPoint for lines, except vertices are converted one by one: a vertex
     * CoordConvert cannot convert is dropped while the rest of the line is kept.
     */
    private boolean transfromLine(IEFeatureClassVectorEd2 featureClassVectorEd2, IEFeatureClassVectorEd2 featureClassVectorEd2Dest, boolean isLocalLonLat, boolean isLatFront, IConvertProgressListener observer) {
        boolean retCode = false;
        try {
            int[] ids = featureClassVectorEd2.QueryAll();
            if (ids == null || ids.length < 1) return retCode;
            Arrays.sort(ids); // 顺序排序
            if (observer != null)
                observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, ids.length);
            for (int i = 0; i < ids.length; i++) {
                IEFeature iFeature = featureClassVectorEd2.GetFeature(ids[i]);
                if (iFeature == null) continue;
                // The geometry is read from a clone of the feature; a feature that is not a line
                // is skipped and sends no progress.
                IEGeoLine geo_line = iFeature.Clone().GetGeometry().As(IEGeoLine.class);
                if (geo_line != null) {
                    IEFeature iFeatureNew = featureClassVectorEd2Dest.CreateFeature();
                    iFeatureNew.SetRow(iFeature.GetRow().Clone());
                    IEGeoLine iGeoLine = new IEGeoLine();
                    for (int j = 0; j < geo_line.GetPointCount(); j++) {
                        IEGeoPoint geo_point = geo_line.GetGeoPoint(j);
                        IEGeoPoint convertPoint = CoordConvert.convertPoint(geo_point, isLocalLonLat, isLatFront);
                        if (convertPoint != null) {
                            iGeoLine.AddPoint(convertPoint);
                        }
                    }
                    // A line whose vertices all fail to convert is still stored, with no points.
                    iFeatureNew.SetGeometry(iGeoLine);
                    iFeatureNew.Store();
                } else {
                    continue;
                }
                if (observer != null)
                    observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, ids.length);
            }
            retCode = true;
        } catch (Exception e) {
            // conversion failed; the destination is still saved and closed
            throw new RuntimeException(e);
        } finally {
            featureClassVectorEd2Dest.Save();
            featureClassVectorEd2Dest.Close();
        }
        return retCode;
    }

    /**
     * Same flow for regions: each ring is rebuilt point by point, in its original order, into a
     * fresh polygon.
     */
    private boolean transfromPolygon(IEFeatureClassVectorEd2 featureClassVectorEd2, IEFeatureClassVectorEd2 featureClassVectorEd2Dest, boolean isLocalLonLat, boolean isLatFront, IConvertProgressListener observer) {
        boolean retCode = false;
        try {
            int[] ids = featureClassVectorEd2.QueryAll();
            if (ids == null || ids.length < 1) return retCode;
            Arrays.sort(ids); // 顺序排序
            if (observer != null)
                observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), 0, ids.length);
            for (int i = 0; i < ids.length; i++) {
                IEFeature iFeature = featureClassVectorEd2.GetFeature(ids[i]);
                if (iFeature == null) continue;
                IEGeoPolygon iGeoPolygon = iFeature.Clone().GetGeometry().As(IEGeoPolygon.class);
                // A feature whose geometry is not a polygon is skipped before any destination
                // feature is created.
                if (iGeoPolygon == null) continue;
                IEFeature iFeatureNew = featureClassVectorEd2Dest.CreateFeature();
                iFeatureNew.SetRow(iFeature.GetRow().Clone());

                IEGeoPolygon geoPolygonNew = new IEGeoPolygon();
                for (int j = 0; j < iGeoPolygon.GetCircleCount(); j++) {
                    IEGeoLine IEGeoLine = iGeoPolygon.GetCircleData(j);
                    // Null rings are skipped, while a ring left with no points after conversion is
                    // still added to the polygon.
                    if (IEGeoLine == null) continue;
                    IEGeoLine geoLine = new IEGeoLine();
                    for (int k = 0; k < IEGeoLine.GetPointCount(); k++) {
                        IEGeoPoint IEGeoPoint = IEGeoLine.GetGeoPoint(k);
                        IEGeoPoint pointNew = CoordConvert.convertPoint(IEGeoPoint, isLocalLonLat, isLatFront);
                        if (pointNew != null)
                            geoLine.AddPoint(pointNew);
                    }
                    geoPolygonNew.AddCircleData(geoLine);
                }

                iFeatureNew.SetGeometry(geoPolygonNew);
                iFeatureNew.Store();
                // Progress counts the feature even when some of its points were dropped, as long
                // as the polygon was stored.
                if (observer != null)
                    observer.onProgressUpdate(featureClassVectorEd2.GetFileName(), i + 1, ids.length);
            }
            retCode = true;
        } catch (Exception e) {
            // conversion failed; the destination is still saved and closed
            throw new RuntimeException(e);
        } finally {
            featureClassVectorEd2Dest.Save();
            featureClassVectorEd2Dest.Close();
        }
        return retCode;
    }
}
