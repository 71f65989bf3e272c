/*
 * Holds one surveyed point's values in an Android Bundle under fixed keys, with typed getters and
 * setters over it. DTLBusiness builds one from an incoming message Bundle and reads each field to
 * write a table row, so these key strings must match the ones the sender uses. Text getters return
 * null for a missing key, and number getters return 0.0.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;

public class DtlPointInfo{
	/**
	 * Backing store for every field; each getter and setter reads or writes it directly.
	 */
	private Bundle data;

	private final static String KEY_time = "pick_time";
	private final static String KEY_latitude = "latitude";
	private final static String KEY_longitude = "longitude";
	private final static String KEY_altitude = "altitude";

	private final static String KEY_x = "x";
	private final static String KEY_y = "y";
	private final static String KEY_z = "z";

	private final static String KEY_Note = "note";
	private final static String KEY_solType = "solution_type";
	private final static String KEY_hdop = "hdop";

	private final static String KEY_regulateDeltaB = "regulateDeltaB";
	private final static String KEY_regulateDeltaL = "regulateDeltaL";
	private final static String KEY_regulateDeltaH = "regulateDeltaH";
    private final static String KEY_shiftDeltaN = "shiftDeltaN";
    private final static String KEY_shiftDeltaE = "shiftDeltaE";
    private final static String KEY_shiftDeltaZ = "shiftDeltaZ";

	public DtlPointInfo(){
		// Starts empty, so every getter returns null or 0.0 until its setter is called.
		data = new Bundle();
	}

	public DtlPointInfo(Bundle data){
		// Copies the mappings into a new Bundle, so later puts on either side do not affect the
		// other.
		this.data = new Bundle(data);
	}

	public String getPickTime(){
		// Returns null when the key is absent.
		return data.getString(KEY_time);
	}

	public void setPickTime(String time){
		data.putString(KEY_time, time);
	}

	public String getLatitude(){
		return data.getString(KEY_latitude);
	}

	public void setLatitude(String latitude){
		data.putString(KEY_latitude, latitude);
	}

	public String getLongitude(){
		return data.getString(KEY_longitude);
	}

	public void setLongitude(String longitude){
		data.putString(KEY_longitude, longitude);
	}

	public double getAltitude(){
		// getDouble yields 0.0 when the key is absent or holds another type; the same holds for
		// every double getter here.
		return data.getDouble(KEY_altitude);
	}

	public void setAltitude(double altitude){
		data.putDouble(KEY_altitude, altitude);
	}

    public double get_x(){
        return data.getDouble(KEY_x);
    }

    public void set_x(double x){
        data.putDouble(KEY_x, x);
    }

    public double get_y(){
        return data.getDouble(KEY_y);
    }

    public void set_y(double y){
        data.putDouble(KEY_y, y);
    }

    public double get_z(){
        return data.getDouble(KEY_z);
    }

    public void set_z(double z){
        data.putDouble(KEY_z, z);
    }

	public String getNote(){
		return data.getString(KEY_Note);
	}

	public void setNote(String note){
		data.putString(KEY_Note, note);
	}

	public String getSolutionType(){
		return data.getString(KEY_solType);
	}

	public void setSolutionType(String solType){
		data.putString(KEY_solType, solType);
	}

	public double getHDOP(){
		return data.getDouble(KEY_hdop);
	}

	public void setHDOP(double hdop){
		data.putDouble(KEY_hdop, hdop);
	}

	/**
	 * Returns the backing Bundle itself, not a copy, so changes made to it show up in later getter
	 * calls.
	 */
	public Bundle toBundle(){
		return data;
	}

	public double getRegulateDeltaB(){
		return data.getDouble(KEY_regulateDeltaB);
	}

	public double getRegulateDeltaL(){
		return data.getDouble(KEY_regulateDeltaL);
	}

	public double getRegulateDeltaH(){
		return data.getDouble(KEY_regulateDeltaH);
	}

    public double getShiftDeltaN(){
        return data.getDouble(KEY_shiftDeltaN);
    }

    public double getShiftDeltaE(){
        return data.getDouble(KEY_shiftDeltaE);
    }

    public double getShiftDeltaZ(){
        return data.getDouble(KEY_shiftDeltaZ);
    }
	
	public void setRegulateDeltaB(double delta){
		data.putDouble(KEY_regulateDeltaB, delta);
	}
	
	public void setRegulateDeltaL(double delta){
		data.putDouble(KEY_regulateDeltaL, delta);
	}

	public void setRegulateDeltaH(double delta){
		data.putDouble(KEY_regulateDeltaH, delta);
	}

    public void setShiftDeltaN(double delta){
        data.putDouble(KEY_shiftDeltaN, delta);
    }

    public void setShiftDeltaE(double delta){
        data.putDouble(KEY_shiftDeltaE, delta);
    }

    public void setShiftDeltaZ(double delta){
        data.putDouble(KEY_shiftDeltaZ, delta);
    }
}
