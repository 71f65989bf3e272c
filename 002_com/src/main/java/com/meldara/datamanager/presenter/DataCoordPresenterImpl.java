/*
 * Turns feature geometry, or given coordinate points, into ElementCoordEntity records for an
 * attribute table. The first getCoords looks a layer up in the current project map, collects the
 * vertices of the requested features and converts each through MathTool.mapToBLH. The second reads
 * X, Y and H off each point by reflection and converts them the same way. Both turn the first two
 * results from radians to degrees and keep the third unchanged.
 */
package com.meldara.datamanager.presenter;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.entity.CoordinatePoint;
import com.meldara.datamanager.model.DataElementDetailModelIml;
import com.meldara.datamanager.model.ElementCoordEntity;
import com.meldara.datamanager.model.IDataElementDetailModel;
import com.meldara.datamanager.view.IElementDetailView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性表中坐标获取presenterImpl
 */
public class DataCoordPresenterImpl implements BasePresenter, IDataCoordPresenter {
    private IElementDetailView mElementDetailView;
    private IDataElementDetailModel mDataElementDetailModel;
    private IEGeoLine mGeoLine;

    public DataCoordPresenterImpl(IElementDetailView elementDetailView) {
        mElementDetailView = elementDetailView;
        mDataElementDetailModel = new DataElementDetailModelIml();
    }

    @Override
    public Object
    getCoords(String layerName, ArrayList<Integer> featureOIDs) {
        ArrayList<ElementCoordEntity> coords = new ArrayList<>();
        // One buffer is overwritten by every mapToBLH call, so its values are copied into a new
        // entity right after each call.
        double[] BLH = new double[3];
        IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
        // Only ED2 vector layers are read; any other layer type returns the empty list created
        // above.
        if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
            IEFeatureClassVectorEd2 featureClass = layer.As(IELayerVectorEd2.class).GetFeatureClassEd2();

            int[] oids = featureClass.QueryAll();
            // An empty feature class gives null rather than an empty list, and so does a null or
            // empty featureOIDs below, so callers must tell null apart from empty.
            if (oids != null && oids.length != 0 && featureClass != null) {
                if (featureOIDs != null && !featureOIDs.isEmpty()) {
                    // Every stored oid is compared with every requested id, so output follows the
                    // feature class order, and a requested id listed twice yields its vertices
                    // twice.
                    for (int i = 0; i < oids.length; i++) {
                        for (int j = 0; j < featureOIDs.size(); j++) {
                            if (oids[i] == featureOIDs.get(j)) {
                                IEFeature feature = featureClass.GetFeature(oids[i]);
                                IEGisDB_Base.E_GEO_TYPE type = IEGisDB_Base.E_GEO_TYPE.fromInt(feature.GetGeoType());
                                // Cleared for each feature, so an unhandled geometry type or
                                // missing geometry adds nothing instead of repeating the previous
                                // feature's vertices.
                                mGeoLine = null;
                                switch (type) {
                                    case E_GEO_TYPE_PNT:
                                        if (feature != null && feature.GetGeometry() != null) {
                                            // A point is wrapped in a one-vertex line so the loop
                                            // below handles all three shapes alike.
                                            mGeoLine = new IEGeoLine();
                                            IEGeoPoint geoPoint = feature.GetGeometry().As(IEGeoPoint.class);
                                            mGeoLine.AddPoint(geoPoint);
                                        }
                                        break;
                                    case E_GEO_TYPE_LIN:
                                        if (feature != null && feature.GetGeometry() != null) {
                                            mGeoLine = feature.GetGeometry().As(IEGeoLine.class);
                                        }
                                        break;
                                    case E_GEO_TYPE_REG:
                                        if (feature != null && feature.GetGeometry() != null) {
                                            IEGeoPolygon p = feature.GetGeometry().As(IEGeoPolygon.class);
                                            if (p.GetPointCount() != 0) {
                                                // Only ring 0 of a polygon is used; a polygon with
                                                // zero points adds nothing.
                                                mGeoLine = p.GetCircleData(0);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (mGeoLine != null) {
                                    for (int k = 0; k < mGeoLine.GetPointCount(); k++) {
                                        IEGeoPoint geoPoint = mGeoLine.GetGeoPoint(k);
                                        MathTool.mapToBLH(geoPoint.GetX(), geoPoint.GetY(), geoPoint.GetZ(), BLH);
                                        ElementCoordEntity coord = new ElementCoordEntity();
                                        coord.setFeatureId(featureOIDs.get(j));
                                        // Multiplying by 180 / pi converts radians to degrees,
                                        // e.g. 0.5 becomes about 28.65; the height in BLH[2] is
                                        // stored unscaled.
                                        coord.setX(BLH[0] * 180 / Math.PI);
                                        coord.setY(BLH[1] * 180 / Math.PI);
                                        coord.setH(BLH[2]);
                                        coords.add(coord);
                                    }
                                }

                            }
                        }
                    }
                }else {
                    coords = null;
                }

            }else {
                coords = null;
            }

        }


        return coords;
    }

    @Override
    public Object getCoords(ArrayList<CoordinatePoint> coord){
        // Each non-null point becomes one entity; null entries are skipped, so the result can be
        // shorter than the input.
        List<ElementCoordEntity> coords=new ArrayList<>();
        double[] BLH = new double[3];
        for (int i = 0; i < coord.size(); i++) {
            if (coord.get(i)!=null){
                try {
                    Class<?> clazz = coord.get(i).getClass();
                    // getDeclaredField only sees fields declared on the runtime class itself, so
                    // an element whose X, Y and H are inherited throws NoSuchFieldException here.
                    Field field = clazz.getDeclaredField("X");
                    field.setAccessible(true);
                    double x = field.getDouble(coord.get(i));
                    field = clazz.getDeclaredField("Y");
                    field.setAccessible(true);
                    double y = field.getDouble(coord.get(i));
                    field = clazz.getDeclaredField("H");
                    field.setAccessible(true);
                    double z = field.getDouble(coord.get(i));
                    MathTool.mapToBLH(x,y,z, BLH);

                } catch (NoSuchFieldException e) {
                    // After a failed lookup or access the entity is still added, carrying whatever
                    // BLH held from the previous point, or zeros for the first.
                    e.printStackTrace();

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                ElementCoordEntity coordEntity = new ElementCoordEntity();
                // The id is the list position: for [p0, null, p2] the ids are 0 and 2.
                coordEntity.setFeatureId(i);
                coordEntity.setX(BLH[0] * 180 / Math.PI);
                coordEntity.setY(BLH[1] * 180 / Math.PI);
                coordEntity.setH(BLH[2]);
                coords.add(coordEntity);
            }


        }
        return coords;
    }
}
