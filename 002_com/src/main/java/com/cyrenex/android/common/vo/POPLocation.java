/*
 * Android Location subclass that adds an indoor or outdoor type, positioning technique, floor,
 * timing values, debug text, NMEA sentences, fix quality and an optional original fix. The
 * constructors copy a platform Location and set type and floor, clone() builds a detached copy,
 * and writeToParcel and CREATOR carry every added field across a Parcel. Both Parcel sides share
 * one fixed order: provider, base fields, type, tech, floor, total time, debug text, a second base
 * block, server time, NMEA list, NMEA time and fix quality. Changing one side without the other
 * shifts every later read.
 */
package com.cyrenex.android.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrenex.android.common.util.LocationEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * POP Android Location 类。如果是GPS/网络定位，则 originalLocation==null;
 * 如果是Fusion 定位，则originalLocation为GPS/网络定位，系统传回的 Location 对象.
 *
 */
public class POPLocation extends android.location.Location implements Parcelable {
    /**
     * 不支持楼层
     */
    public static final int UNSPORT_FLOOR = -9999;
    /**
     * 坐标
     */
    private android.location.Location originalLocation;

    /**
     * 类型(户内，户外) LocationEnum
     */
    private int type = LocationEnum.LOCATION_OUTDOOR.getValue();

    /**
     * 定位技术（GPS、Wifi、Fusion） LocationEnum
     */
    private int tech = 1;

    /**
     * 楼层，户内定位才有效。
     */
    private int floor = UNSPORT_FLOOR;

    // 所有耗时时间。
    private long totalElapsedMillis;
    // 调试信息
    private String debugInfo;

    /**
     * Stored apart from totalElapsedMillis; clone() and the Parcel copy it, but no code here
     * derives it from the other times.
     */
    private long serverElapsedMillis;

    /**
     * Null until set. After a Parcel round trip it is never null, because a null list is written
     * as an empty one.
     */
    private List<String> nmeaList;
    private long timeGetNmea;

    /**
     * 定位质量 0=无效定位, 1=定位有效
     */
    private int fixQuality;

    /**
     * super(location) copies the platform fix; originalLocation stays null and type is set to
     * outdoor, the same as the field default.
     */
    public POPLocation(android.location.Location location) {
        super(location);

        this.type = LocationEnum.LOCATION_OUTDOOR.getValue();
    }


    /**
     * originalLoc is kept by reference, so later changes to that object show through
     * getOriginalLocation().
     */
    public POPLocation(android.location.Location location, android.location.Location originalLoc) {
        super(location);

        this.type = LocationEnum.LOCATION_OUTDOOR.getValue();
        originalLocation = originalLoc;
    }

    public POPLocation(android.location.Location location, int locationFloor) {
        super(location);


        // A floor above UNSPORT_FLOOR marks the fix indoor, so floor 0 or 3 gives indoor, while
        // -9999 keeps the outdoor default; the floor is stored in every case.
        if (locationFloor > UNSPORT_FLOOR) {
            this.type = LocationEnum.LOCATION_INDOOR.getValue();
        }
        floor = locationFloor;
    }

    /**
     * Leaves every added field at its default; clone() and createFromParcel start here and fill
     * the fields in afterwards.
     */
    public POPLocation(String provider) {
        super(provider);
    }

    /**
     * 将 desLocation 的字段复制到 srcLocation 中
     *
     * @param srcLocation  目的位置
     * @param desLocation 源位置
     */
    private void cloneLocation(android.location.Location srcLocation, android.location.Location desLocation) {
        // The provider is not copied here; callers give it to the target's constructor instead.
        srcLocation.setTime(desLocation.getTime());

        try {
            // getMethod throws NoSuchMethodException instead of returning null, so on a platform
            // without the method the empty catch skips only the nanos copy and the remaining
            // fields still copy.
            if (srcLocation.getClass().getMethod("setElapsedRealtimeNanos", long.class) != null) {

                srcLocation.setElapsedRealtimeNanos(desLocation.getElapsedRealtimeNanos());
            }
        } catch (Exception err) {
        }

        srcLocation.setLatitude(desLocation.getLatitude());
        srcLocation.setLongitude(desLocation.getLongitude());
        srcLocation.setAltitude(desLocation.getAltitude());
        srcLocation.setSpeed(desLocation.getSpeed());
        srcLocation.setBearing(desLocation.getBearing());
        srcLocation.setAccuracy(desLocation.getAccuracy());
        srcLocation.setExtras(desLocation.getExtras());
    }

    @Override
    public Object clone() {
        // Built with the provider constructor rather than super.clone(), so only the fields copied
        // below carry over.
        POPLocation clonedObj = new POPLocation(this.getProvider());
        cloneLocation(clonedObj, this);

        clonedObj.setType(type);
        clonedObj.setTech(tech);
        clonedObj.setFloor(floor);
        clonedObj.setTotalElapsedMillis(totalElapsedMillis);

        clonedObj.setDebugInfo(debugInfo);
        // The original becomes a new plain Location with its own provider and copied fields, so
        // the clone shares no fix object with this instance.
        if (originalLocation != null) {
            // 复制原始GpsLocation
            android.location.Location clonedLocation = new android.location.Location(originalLocation.getProvider());
            cloneLocation(clonedLocation, originalLocation);
            clonedObj.setOriginalLocation(clonedLocation);
        }

        clonedObj.setServerElapsedMillis(serverElapsedMillis);
        // A null list stays null in the clone. Otherwise the new ArrayList keeps edits to either
        // list from reaching the other.
        if (nmeaList != null) {
            clonedObj.setNmeaList(new ArrayList<String>(nmeaList));
        }
        clonedObj.setTimeGetNmea(timeGetNmea);
        clonedObj.setFixQuality(fixQuality);

        return clonedObj;
    }

    public static final Parcelable.Creator<POPLocation> CREATOR = new Parcelable.Creator<POPLocation>() {

        /**
         * 从 parcel 中读取  Location 对象.
         *
         * @param location
         * @param parcel
         */
        private void readLocation(POPLocation location, Parcel parcel) {
            // Must read in exactly the order writeLocation writes. The nanos long is read only
            // when setElapsedRealtimeNanos exists, so sender and receiver need matching platform
            // support or every later value shifts.
            location.setTime(parcel.readLong());

            try {
                if (location.getClass().getMethod("setElapsedRealtimeNanos", long.class) != null) {

                    location.setElapsedRealtimeNanos(parcel.readLong());
                }
            } catch (Exception err) {
            }

            location.setLatitude(parcel.readDouble());
            location.setLongitude(parcel.readDouble());
            location.setAltitude(parcel.readDouble());
            location.setSpeed(parcel.readFloat());
            location.setBearing(parcel.readFloat());
            location.setAccuracy(parcel.readFloat());
            location.setExtras(parcel.readBundle());

        }

        @Override
        public POPLocation createFromParcel(Parcel parcel) {
            final String provider = parcel.readString();
            final POPLocation location = new POPLocation(provider);
            readLocation(location, parcel);
            location.setType(parcel.readInt());
            location.setTech(parcel.readInt());
            location.setFloor(parcel.readInt());
            location.setTotalElapsedMillis(parcel.readLong());
            location.setDebugInfo(parcel.readString());
            // The second block holds the original fix, or this location's own fields when it had none.
            final POPLocation original = new POPLocation(provider);
            readLocation(original, parcel);
            // A second block that equals the first on time, latitude, longitude and accuracy is
            // taken as the self-copy, and originalLocation stays null. An original with the same
            // time and coordinates but accuracy 5 against 20 is kept. The restored original gets
            // this location's provider, since the parcel holds only one.
            if (original.getTime() != location.getTime()
                    || original.getLatitude() != location.getLatitude()
                    || original.getLongitude() != location.getLongitude()
                    || original.getAccuracy() != location.getAccuracy()) {
                location.setOriginalLocation(original);
            }
            location.setServerElapsedMillis(parcel.readLong());
            // A new POPLocation has no list, and readStringList fills an existing list instead of
            // returning one, so an empty list is created first.
            if (location.getNmeaList() == null) {
                location.setNmeaList(new ArrayList<String>());
            }
            parcel.readStringList(location.getNmeaList());
            location.setTimeGetNmea(parcel.readLong());
            location.setFixQuality(parcel.readInt());
            return location;
        }


        @Override
        public POPLocation[] newArray(int size) {
            return new POPLocation[size];
        }
    };

    /**
     * 将 Location 内的字段写到 parcle 上.
     *
     * @param parcel
     * @param location
     */
    private void writeLocation(Parcel parcel, android.location.Location location) {
        // The nanos long is written only when getElapsedRealtimeNanos exists; readLocation makes a
        // matching check so both sides agree on the block length.
        parcel.writeLong(location.getTime());

        try {
            if (location.getClass().getMethod("getElapsedRealtimeNanos") != null) {

                parcel.writeLong(location
                        .getElapsedRealtimeNanos());
            }
        } catch (Exception err) {
        }

        parcel.writeDouble(location.getLatitude());
        parcel.writeDouble(location.getLongitude());
        parcel.writeDouble(location.getAltitude());
        parcel.writeFloat(location.getSpeed());
        parcel.writeFloat(location.getBearing());
        parcel.writeFloat(location.getAccuracy());
        parcel.writeBundle(location.getExtras());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getProvider());
        writeLocation(parcel, this);
        parcel.writeInt(type);
        parcel.writeInt(tech);
        parcel.writeInt(floor);
        parcel.writeLong(totalElapsedMillis);
        parcel.writeString(debugInfo);
        // 无原始位置时写入自身，保持 parcel 格式一致
        writeLocation(parcel, originalLocation != null ? originalLocation : this);
        parcel.writeLong(serverElapsedMillis);
        // Writing an empty list for null keeps a list entry in the stream, because
        // createFromParcel always reads one.
        if (nmeaList == null) {
            parcel.writeStringList(new ArrayList<String>());
        } else {
            parcel.writeStringList(nmeaList);
        }

        parcel.writeLong(timeGetNmea);

        parcel.writeInt(fixQuality);
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public int getFixQuality() {
        return fixQuality;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Returns the live list, so a caller's edits change this object and what writeToParcel sends.
     */
    public List<String> getNmeaList() {
        return nmeaList;
    }

    public android.location.Location getOriginalLocation() {
        return originalLocation;
    }

    /**
     * 获取用于服务端计算的时间。
     *
     * @return the serverElapsedMillis
     */
    public long getServerElapsedMillis() {
        return serverElapsedMillis;
    }

    public int getTech() {
        return tech;
    }

    public long getTimeGetNmea() {
        return timeGetNmea;
    }

    /**
     * 获取总耗时。
     *
     * @return the totalElapsedMillis
     */
    public long getTotalElapsedMillis() {
        return totalElapsedMillis;
    }

    public int getType() {
        return type;
    }

    /**
     * Needs both the indoor type and a real floor; with type indoor but the floor still at -9999
     * this returns false.
     */
    public boolean isInDoor() {
        return ((this.type == LocationEnum.LOCATION_INDOOR.getValue()) && (this.floor > UNSPORT_FLOOR));
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    public void setFixQuality(int fixQuality) {
        this.fixQuality = fixQuality;
    }

    /**
     * Changes only the floor. Unlike the floor constructor it leaves type alone, so isInDoor()
     * also depends on setType().
     */
    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setNmeaList(List<String> nmeaList) {
        this.nmeaList = nmeaList;
    }

    public void setOriginalLocation(android.location.Location location) {
        originalLocation = location;
    }

    public void setServerElapsedMillis(long serverElapsedMillis) {
        this.serverElapsedMillis = serverElapsedMillis;
    }

    public void setTech(int tech) {
        this.tech = tech;
    }

    public void setTimeGetNmea(long timeGetNmea) {
        this.timeGetNmea = timeGetNmea;
    }

    /**
     * 设置总耗时。
     *
     * @param totalElapsedMillis the totalElapsedMillis to set
     */
    public void setTotalElapsedMillis(long totalElapsedMillis) {
        this.totalElapsedMillis = totalElapsedMillis;
    }

    public void setType(int type) {
        this.type = type;
    }
}
