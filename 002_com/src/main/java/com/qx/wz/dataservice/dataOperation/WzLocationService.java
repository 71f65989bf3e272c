/*
 * Turns WzOutLocation objects into JSON waypoint records, writes them through the inherited
 * database helper, and owns a WzLocationUploader that it stops on quit. insertLocation calls
 * transformWaypointJson. That method reads GNSS quality values from the location's extra map,
 * combines them with the position fields and this service's app key, device id and track id, and
 * serializes the result. A null result means nothing is stored.
 */
package com.qx.wz.dataservice.dataOperation;

import android.content.Context;
import android.text.TextUtils;

import com.cyrenex.android.common.beans.GpsFixQuality;
import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.qx.wz.dataservice.dataUploader.WzLocationUploader;
import com.qx.wz.external.fastjson.JSON;
import com.qx.wz.pop.rpc.dto.Waypoint;
import com.qx.wz.util.internal.DataUtils;
import com.qx.wz.util.internal.StringUtils;

import java.util.Date;

/**
 * Description : location service class
 */
public class WzLocationService extends BaseDataOperationService {

    private WzLocationUploader mWzLocationUploader = null;
    private Context mContext;
    private String mAppKey;
    private long mTrackId;
    private String mDeviceId;

    /**
     * Constructor.
     *
     * @param context a context.
     */
    public WzLocationService(Context context, String ak, String sk, long trackId, String deviceId,WzSdkType type) {
        super(context);
        mContext = context;
        mAppKey = ak;
        mTrackId = trackId;
        mDeviceId = deviceId;
        // The field is null at this point, so each service creates its own uploader with the same
        // key, track id and device id.
        if (mWzLocationUploader == null) {
            mWzLocationUploader = new WzLocationUploader(mContext, mAppKey, sk, mTrackId, deviceId,type);
        }
    }

    private String transformWaypointJson(WzOutLocation wzOutLocation) {
        String outRawPacket = null;
        // No extra map means no waypoint: null is returned, which insertLocation treats as nothing
        // to store.
        if (wzOutLocation.getExtraMap() == null) {
            return outRawPacket;
        }
        // Fix quality defaults to the INVALID value. When StringUtils.isNotBlank accepts the
        // entry, it is parsed with Integer.valueOf, so "4" gives 4. A non-numeric entry makes
        // Integer.valueOf throw NumberFormatException.
        int _fixQuality = GpsFixQuality.INVALID.toInt();
        String fixQuality = wzOutLocation.getExtraMap().get(WzOutLocation.FIX_QUALITY);
        if(StringUtils.isNotBlank(fixQuality)){
            _fixQuality = Integer.valueOf(fixQuality);
        }
        // The remaining counts and values go through DataUtils conversions. The quality flag,
        // error flag and accuracy range are copied as the strings found in the map.
        int satellitesInUse = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.SATELLITES_IN_USE));
        int beidouInUse = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.BEIDOU_IN_USE));
        int great40 = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.CN0_GREAT_THAN_40));
        double horizontalDilution = DataUtils.toDouble(wzOutLocation.getExtraMap().get(WzOutLocation.HORIZONTAL_DILUTION));
        int dgpsAge =  DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.DGPS_AGE));
        String qualityFlg = wzOutLocation.getExtraMap().get(WzOutLocation.QUALITY_FLAG);
        String errorFlg = wzOutLocation.getExtraMap().get(WzOutLocation.ERROR_FLAG);
        int gnssCpu = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.GNSS_CPU));
        int insCpu = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.INS_CPU));
        int liveCount = DataUtils.toInt(wzOutLocation.getExtraMap().get(WzOutLocation.LIVE_COUNT));
        String rangeSet = wzOutLocation.getExtraMap().get(WzOutLocation.ACCURACY_RANGE);

        // Both the location's own time and the current system time are stored, so each record
        // carries the fix time and the time it was converted.
        Waypoint waypoint = new Waypoint(mAppKey, mDeviceId, mTrackId,
                wzOutLocation.getTime(), wzOutLocation.getLatitude(), wzOutLocation.getLongitude(),
                wzOutLocation.getAltitude(),
                wzOutLocation.getSpeed(), wzOutLocation.getBearing(), new Date().getTime(),
                _fixQuality, satellitesInUse, beidouInUse, great40, horizontalDilution, dgpsAge,
                qualityFlg, errorFlg, gnssCpu, insCpu, liveCount,
                "", rangeSet, null);
        outRawPacket = JSON.toJSONString(waypoint);
        return outRawPacket;
    }

    /**
     * insert location to database.
     *
     * @param wzOutLocation location to store.
     */
    public void insertLocation(WzOutLocation wzOutLocation) {
        String waypointJson = transformWaypointJson(wzOutLocation);
        // TextUtils.isEmpty is true for null, so a location that transformWaypointJson skipped
        // produces no insert.
        if (!TextUtils.isEmpty(waypointJson)) {
            mWzDBHelper.insertWaypoint(waypointJson);
        }
    }

    @Override
    public void quit() {
        // Stops only the uploader; the database helper is not touched here.
        if (mWzLocationUploader != null) {
            mWzLocationUploader.quit();
        }
    }
}
