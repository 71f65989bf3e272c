/*
 * Holds one recorded GPS point together with the settings in force when it was captured: WGS84
 * position, antenna height, time, quality, HDOP, point-check corrections, tilt and CORS grid
 * values. A new instance starts with zeros and a shifted current time. from() then fills position,
 * time, quality and HDOP from a GpsLocation, takes the antenna height from the system settings,
 * and copies the check deltas from the current project. The Parcel constructor and writeToParcel
 * move every field through an Android Parcel in one fixed order, so adding a field means inserting
 * it at the same position in both.
 */
package com.meldara.trackmanager.model.GpsData;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.utils.U;

import java.util.Date;

public class MetadataInfo implements Parcelable{
    public double latitude;
    public double longitude;
    public double altitude;    //米
    public float antannaHeight;   //米
    public Date gpsTime;
    public String layerName;
    public float hdop;
    /**
     * Holds a PickMode id as returned by getByte(); PickMode.fromByte turns it back into a mode.
     */
    public byte recordType;//PickMode
    public byte solutionType;//TrackQuality
    public byte deviceType;//天宝.南方.惯导
    public byte antHeightType;//直，一旦，更加复杂的计算方式。
    public String antType;

    public double regulateDeltaB; // 调整x
    public double regulateDeltaL; // 调整y
    public double regulateDeltaH; // 调整z

    public boolean useTilt; //使用倾斜角
    public double tiltX;
    public double tiltY;
    public double tiltXAzi;

    public boolean useCorsGrid; //使用Cors格网
    public double corsGridB;
    public double corsGridL;
    public double corsGridH;

    public double shiftDeltaN; //平移量N
    public double shiftDeltaE; //平移量E
    public double shiftDeltaZ; //平移量Z

    public MetadataInfo(){
        latitude = 0.0;
        longitude = 0.0;
        altitude = 0.0;
        antannaHeight = 0.0f;
        // The default time is the current Date.getTime() minus the millisecond value of
        // U.getTimezoneOffset(); from() overwrites it with the location's own time.
        gpsTime = new Date(new Date().getTime() - U.getTimezoneOffset());
        hdop = 0.0f;
        // The default record type is PickMode.None, whose byte is 0.
        recordType = PickMode.None.getByte();
        solutionType = 0;
        deviceType = 0;
        antHeightType = 0;
        antType = "";
        regulateDeltaB = 0.0;
        regulateDeltaL = 0.0;
        regulateDeltaH = 0.0;

        useTilt = false;
        tiltX = 0.0;
        tiltY = 0.0;
        tiltXAzi = 0.0;
        useCorsGrid = false;
        corsGridB = 0.0;
        corsGridL = 0.0;
        corsGridH = 0.0;
        shiftDeltaN = 0.0;
        shiftDeltaE = 0.0;
        shiftDeltaZ = 0.0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any mismatch in order or
     * type shifts every later value, because a Parcel carries no field names.
     */
    protected MetadataInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        antannaHeight = in.readFloat();
        // The time travels as a string, so U.toString and U.fromString must round-trip the same
        // Date.
        gpsTime =  U.fromString(in.readString());
        layerName = in.readString();
        hdop = in.readFloat();
        recordType = in.readByte();
        solutionType = in.readByte();
        deviceType = in.readByte();
        antHeightType = in.readByte();
        antType = in.readString();
        regulateDeltaB = in.readDouble();
        regulateDeltaL = in.readDouble();
        regulateDeltaH = in.readDouble();

        // Booleans travel as ints: writeToParcel sends 1 or 0, and any positive value read back
        // counts as true.
        useTilt = in.readInt()>0;
        tiltX = in.readDouble();
        tiltY = in.readDouble();
        tiltXAzi = in.readDouble();
        useCorsGrid = in.readInt()>0;
        corsGridB = in.readDouble();
        corsGridL = in.readDouble();
        corsGridH = in.readDouble();

        shiftDeltaN = in.readDouble();
        shiftDeltaE = in.readDouble();
        shiftDeltaZ = in.readDouble();
    }

    /**
     * Only position, antenna height, time, quality, HDOP and the check deltas change here. Record
     * type, device and antenna types, layer name, tilt and CORS grid fields keep whatever values
     * they already held.
     */
    public void from(GpsLocation loc) {
        this.latitude = loc.getWgs84B();
        this.longitude = loc.getWgs84L();
        this.altitude = loc.getWgs84H();
        // Uses the configured antenna height only while that setting is enabled; otherwise it
        // stores 0. The setting is narrowed to a float.
        if (SystemSettingManager.getInstance().isAntennaHeightEnable()){
            antannaHeight = (float) SystemSettingManager.getInstance().getAntennaHeight();
        }else{
            antannaHeight = 0;
        }
        this.gpsTime = loc.Utc;
        // The location quality is narrowed to a byte to fit solutionType.
        this.solutionType = (byte)loc.Quality;
        this.hdop = (float)loc.HDop;
        PointCheckInfo checkInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        // The regulate and shift deltas are copied only when the project has check info that is in
        // use. Otherwise they keep their previous values, which are zero on a fresh instance.
        if (checkInfo != null && checkInfo.isUsing()){
            this.regulateDeltaB = checkInfo.getCheckDeltaB();
            this.regulateDeltaL = checkInfo.getCheckDeltaL();
            this.regulateDeltaH = checkInfo.getCheckDeltaH();

            this.shiftDeltaN = checkInfo.getCheckDeltaN();
            this.shiftDeltaE = checkInfo.getCheckDeltaE();
            this.shiftDeltaZ = checkInfo.getCheckDeltaZ();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(antannaHeight);
        dest.writeString(U.toString(gpsTime));
        dest.writeString(layerName);
        dest.writeFloat(hdop);
        dest.writeByte(recordType);
        dest.writeByte(solutionType);
        dest.writeByte(deviceType);
        dest.writeByte(antHeightType);
        dest.writeString(antType);
        dest.writeDouble(regulateDeltaB);
        dest.writeDouble(regulateDeltaL);
        dest.writeDouble(regulateDeltaH);

        dest.writeInt(useTilt?1:0);
        dest.writeDouble(tiltX);
        dest.writeDouble(tiltY);
        dest.writeDouble(tiltXAzi);
        dest.writeInt(useCorsGrid?1:0);
        dest.writeDouble(corsGridB);
        dest.writeDouble(corsGridL);
        dest.writeDouble(corsGridH);

        dest.writeDouble(shiftDeltaN);
        dest.writeDouble(shiftDeltaE);
        dest.writeDouble(shiftDeltaZ);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<MetadataInfo> CREATOR = new Creator<MetadataInfo>() {
        @Override
        public MetadataInfo createFromParcel(Parcel in) {
            return new MetadataInfo(in);
        }

        @Override
        public MetadataInfo[] newArray(int size) {
            return new MetadataInfo[size];
        }
    };
}
