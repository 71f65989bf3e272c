/*
 * Turns offset-pick results into collected points. Each MetadataInfo becomes a CoordinatePoint
 * tagged with the Offset pick mode, carrying the project's correction values when they are
 * enabled. The point is added to the layer manager chosen by the map type set through setMapType.
 * addPoints reuses addPoint for a batch and plays the collect sound once at the end.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Helper.PlayCollectSoundHelper;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;

import java.util.List;

public class IPickOffsetPresenterImpl implements IPickOffsetPresenter{
    private Context mContext;
    /**
     * Defaults to 0, so until setMapType is called points go to BdLayerManager.
     */
    private int mCurrentMapType;
    
    public IPickOffsetPresenterImpl(Context context) {
        mContext = context;
    }
    @Override
    public void setMapType(int mapType) {
        mCurrentMapType = mapType;
    }
    @Override
    public void addPoint(MetadataInfo info, boolean playVoice) {
        CoordinatePoint coordinatePoint = new CoordinatePoint(Math.toDegrees(info.latitude), 
                Math.toDegrees(info.longitude), info.altitude);
        // The constructor is given degrees, but these three fields are then reset to the raw
        // values from info, so the stored coordinates keep the units of MetadataInfo.
        coordinatePoint.latitude = info.latitude;
        coordinatePoint.longitude = info.longitude;
        coordinatePoint.altitude = info.altitude;
        coordinatePoint.recordType = PickMode.Offset.getByte();
      //校正数是否启用
        PointCheckInfo pointCheckInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        // Corrections are copied only when a PointCheckInfo exists and is switched on; otherwise
        // all six deltas are explicitly set to zero.
        if(pointCheckInfo != null && pointCheckInfo.isUsing()){
            coordinatePoint.regulateDeltaB = pointCheckInfo.getCheckDeltaB();
            coordinatePoint.regulateDeltaL = pointCheckInfo.getCheckDeltaL();
            coordinatePoint.regulateDeltaH = pointCheckInfo.getCheckDeltaH();
            coordinatePoint.shiftDeltaN = pointCheckInfo.getCheckDeltaN();
            coordinatePoint.shiftDeltaE = pointCheckInfo.getCheckDeltaE();
            coordinatePoint.shiftDeltaZ = pointCheckInfo.getCheckDeltaZ();
        }else{
            //校正数
            coordinatePoint.regulateDeltaB = 0.0;
            coordinatePoint.regulateDeltaL = 0.0;
            coordinatePoint.regulateDeltaH = 0.0;
            coordinatePoint.shiftDeltaN = 0.0;
            coordinatePoint.shiftDeltaE = 0.0;
            coordinatePoint.shiftDeltaZ = 0.0;
        }
     // 默认保存到点图层
        if(mCurrentMapType == 0){
            // Type 0 goes to BdLayerManager, 1 to GoogleLayerManager, and any other value, such as
            // 2 or -1, to CollectHelper; the geometry type here is always a point.
            BdLayerManager.getInstance().addPoint(coordinatePoint,GeoType.Type_Point);
        }else if(mCurrentMapType == 1){
            GoogleLayerManager.getInstance().addPoint(coordinatePoint,GeoType.Type_Point);
        }else{
            CollectHelper.getInstance().addPoint(coordinatePoint,GeoType.Type_Point);
        }
        if (playVoice) {
            PlayCollectSoundHelper.playCollectSound(mContext);
        }
    }

    @Override
    public void addPoints(List<MetadataInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (MetadataInfo info : infos) {
            // Sound is suppressed per point, so a batch of five points plays it once, after the
            // loop; a null or empty list returns before any sound.
            addPoint(info, false);
        }
        PlayCollectSoundHelper.playCollectSound(mContext);
    }
}
