/*
 * Writes GPS position, capture time, DOP, satellite count, direction and device details into a
 * JPEG's EXIF tags, and reads them back into an ImageInfo. writeExif takes coordinates, altitude
 * and azimuth from the ImageInfo, but time, HDOP and satellite count from the current GpsManager
 * location. It also packs several values into the UserComment tag as "key,value;" pairs, which
 * readExif splits apart again. splitDDMMSS turns decimal degrees into whole degree, minute and
 * second parts, and getRational turns a decimal into a numerator/denominator pair for EXIF
 * rational strings.
 */
package com.meldara.peripheral.util;

import android.media.ExifInterface;
import android.os.Build;

import com.meldara.communication.object.GNSSDevice;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.peripheral.model.ImageInfo;
import com.meldara.utils.convert.DateConvert;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class ExifInterfaceManager {
	/**
	 * Attribute name readExif uses to fetch the packed "key,value;" text that writeExif stores
	 * under TAG_USER_COMMENT.
	 */
	private static String Tag = "UserComment";
	/**
	 * Returns silently if the file is missing, and prints and swallows any exception. Tags are
	 * only set in memory until saveAttributes at the end, so a failure part-way leaves the file
	 * unwritten.
	 */
	public static void writeExif(String path, ImageInfo imageInfo) {
		if (!(new File(path)).exists()){
			return;
		}
		ExifInterface exifInterface = null;
		StringBuilder builder = new StringBuilder();
		try {
			exifInterface = new ExifInterface(path);
			
			//拍照时间
			GpsLocation location = new GpsLocation(GpsManager.getInstance().getCurrentLocation());
			// Capture time comes from the GPS fix's local time, not the phone clock, and is also
			// added to the comment so readExif can recover it.
			String aa = DateConvert.getDateStr(location.getLocaleTime());
			exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL,aa);
			builder.append("DateTimeOriginal,").append(aa).append(";");
			aa = DateConvert.getDateStr(location.Utc);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,aa);
			try{
				int hour,min,sec;
				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				    Calendar cal = Calendar.getInstance();
					cal.setTime(location.Utc);
					hour = cal.get(Calendar.HOUR_OF_DAY);
				    min = cal.get(Calendar.MINUTE);
				    sec = cal.get(Calendar.SECOND);
				} else{
					hour = location.Utc.getHours();
					min = location.Utc.getMinutes();
					sec = location.Utc.getSeconds();
				} 
				// EXIF wants three rationals, so 14:05:09 becomes "14/1,5/1,9/1".
				aa = String.format("%d/1,%d/1,%d/1", hour,min,sec);
				exifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,aa);
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
			int[] rational;  
			double cc = imageInfo.getLatitude();
			
			// Seconds are truncated to whole numbers and the sign is dropped; for example, 30.5
			// gives {30,30,0} and "30/1,30/1,0/1". The hemisphere goes into the ref tag, and
			// exactly 0 counts as "S", or "W" for longitude.
			rational=splitDDMMSS(cc);
			aa = String.format("%d/1,%d/1,%d/1", rational[0],rational[1],rational[2]);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, aa);
			if (cc > 0) {
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,"N");
			} else {
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,"S");
			}
			cc = imageInfo.getLongitude();
			rational =splitDDMMSS(cc);			
			aa = String.format("%d/1,%d/1,%d/1", rational[0],rational[1],rational[2]);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, aa);
			if (cc > 0) {
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
			}else{
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
			}			
			if(location!=null){
				// HDOP becomes a rational through getRational; for example, 1.2 gives {12,10} and
				// "12/10".
				rational=getRational(location.HDop);
				aa = String.format("%d/%d", rational[0],rational[1]);
				exifInterface.setAttribute(ExifInterface.TAG_GPS_DOP, aa);
				builder.append("GPSDOP,").append(aa).append(";");
			}
		
			cc = imageInfo.getAltitude();
			
			// EXIF stores altitude unsigned, so a negative value is flipped and marked with ref
			// "1" (below sea level).
			if (cc < 0) {
				cc = -cc;
				exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,"1");
			}else{
				exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,"0");			
			}
			rational =getRational(cc);
			aa = String.format("%d/%d", rational[0],rational[1]);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, aa);
			// Measure mode "2" declares a two-dimensional fix.
			exifInterface.setAttribute(ExifInterface.TAG_GPS_MEASURE_MODE, "2");
			if(location!=null){
				int num = location.UsedSats;
				aa = String.valueOf(num);
				exifInterface.setAttribute(ExifInterface.TAG_GPS_SATELLITES, aa);
				builder.append("GPSSatellites,").append(num).append(";");
			}
			rational=getRational(imageInfo.getAzimuth());
			aa = String.format("%d/%d", rational[0],rational[1]);
			exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, aa);
			// Ref "M" marks the direction as relative to magnetic north.
			exifInterface.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M");
			builder.append("GPSImgDirection,").append(aa).append(";");
			// The device's machine number, if any, goes to Artist and into the comment. It is
			// appended without a trailing ";" because the Pitch entry below starts with one.
			GNSSDevice device = GNSSDevice.getDefualtDevice();
			
			if(device!=null){
				aa = device.getMachineNum();
				if(aa!=null&&aa.length()!=0){
					exifInterface.setAttribute(ExifInterface.TAG_ARTIST, aa);
					builder.append("Artist,").append(aa);
				}				
				if(device.isQpadX3()){
					aa = "31";
					exifInterface.setAttribute("FocalLengthIn35mmFilm", aa);
				}
			}
			// Pitch and Roll are kept only in the comment; readExif has no branch for them.
			builder.append(String.format(";Pitch,%s", imageInfo.getPitch()));
			builder.append(String.format(";Roll,%s", imageInfo.getRoll()));
			exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, builder.toString());	
			exifInterface.saveAttributes();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null if the file is missing or cannot be opened. Latitude and longitude come back as
	 * unsigned magnitudes with separate ref strings. Azimuth ref, GPS mode and focal length are
	 * fixed values, not read from the file.
	 */
	public static ImageInfo readExif(String path){
		if (!(new File(path)).exists()){
			return null;
		}
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e1) {
			return null;
		}
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setLatitude(rationalToAngle(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)));
		imageInfo.setLatitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
		imageInfo.setLongitude(rationalToAngle(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)));
		imageInfo.setLongitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
		imageInfo.setAltitude(exifInterface.getAttributeDouble(ExifInterface.TAG_GPS_ALTITUDE,0.0));
		imageInfo.setAltitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
		imageInfo.setAzimuthRef("M");
		imageInfo.setGPSMode("2");
		imageInfo.setFocal(31.0);
		String aa = exifInterface.getAttribute(Tag);
		if(aa!=null&&aa.length()!=0){
			// Each ";" entry is split on "," and only two-part entries are matched. An empty
			// entry, or one whose value itself holds a comma, is skipped. For example,
			// "GPSDOP,12/10" sets hdop to 1.2.
			String bb[] = aa.split(";");
			if(bb!=null&&bb.length!=0){
				String zz[];
				for(int z=0;z<bb.length;z++){
					zz = bb[z].split(",");
					if(zz!=null && zz.length==2){
						if(zz[0].equals("GPSDOP")){
							imageInfo.setHdop(rationalToDouble(zz[1]));
						}else if(zz[0].equals("GPSImgDirection")){
							imageInfo.setAzimuth(rationalToDouble(zz[1]));
						}else if(zz[0].equals("DateTimeOriginal")){
							imageInfo.setCameraDataTime(zz[1]);
						}else if(zz[0].equals("Artist")){
							imageInfo.setUserName(zz[1]);
						}else if(zz[0].equals("GPSSatellites")){
							imageInfo.setSatelliteNum(convertToInteger(zz[1]));
						}
					}
				}
			}
		}
		return imageInfo;
	}
	
	/**
	 * Returns -1.0 when the tag is absent or has fewer than three parts; otherwise the result is
	 * degrees plus minutes/60 plus seconds/3600. For example, "30/1,30/1,0/1" gives 30.5. A
	 * malformed number throws out of readExif.
	 */
	private static double rationalToAngle(String rational) {
		if (rational == null) {
			return -1.0;
		}
		String values[] = rational.split(",");
		double angle = -1.0;
		if (values != null && values.length >= 3) {
			angle = 0.0;
			String aa[];
			aa = values[0].split("/");
			if(aa!=null&& aa.length==2){
				angle = Double.parseDouble(aa[0]) / Double.parseDouble(aa[1]);
			}
			aa = values[1].split("/");
			if(aa!=null&& aa.length==2){
				angle +=  (Double.parseDouble(aa[0]) / Double.parseDouble(aa[1])) / 60.0;
			}
			aa = values[2].split("/");
			if(aa!=null&& aa.length==2){
				angle += (Double.parseDouble(aa[0]) / Double.parseDouble(aa[1])) / 3600.0;
			}
		}
		return angle;
	}
	
	/**
	 * Returns -1.0 unless the text has exactly one "/"; for example, "12/10" gives 1.2.
	 */
	private static double rationalToDouble(String rational){
		String values[] = rational.split("/");
		if(values!=null&&values.length==2){
			return Double.parseDouble(values[0]) / Double.parseDouble(values[1]);
		}else{
			return -1.0;
		}
	}
	
	/**
	 * These helpers return zero whenever parsing throws, including on null.
	 */
	private static double convertToDouble(String str){
		double ret = 0.0;
		try{
			ret = Double.parseDouble(str);
		}catch(Exception e){
			
		}
		return ret;
	}
	private static float convertToFloat(String str){
		float ret = 0.0f;
		try{
			ret = Float.parseFloat(str);
		}catch(Exception e){
			
		}
		return ret;
	}
	private static int convertToInteger(String str){
		int ret = 0;
		try{
			ret = Integer.parseInt(str);
		}catch(Exception e){
			
		}
		return ret;
	}
	
	/**
	 * Works on the absolute value, truncating minutes and then seconds. Seconds within 1e-6 of 60
	 * carry into minutes, and minutes that then reach 60 carry into degrees. For example, 10.25
	 * gives {10,15,0}.
	 */
	public static int[] splitDDMMSS(double input) { 
	       double dd =   input < 0 ? -input : input;
	       double mm = 0;
	       double ss = 0; 
	       int intdd = 0;
	       int intmm = 0;
	       intdd = (int) dd;       
	       intmm = (int) ((dd-intdd)*60);       
	       mm = intmm;       
	       ss = (dd-intdd-intmm/60.0)*3600;      
	       if(ss+0.000001>=60)
	       {
	    	   mm += 1;
	    	   ss = ss+0.000001-60;
	       }
	       if(mm+0.000000001>=60)
	       {
	    	   mm = mm+0.000000001-60;
	    	   dd+= 1;
	       }
	       int[] SDDMMSS  = {(int)dd,(int)mm,(int)ss};
	       return SDDMMSS;
	}
	
	/**
	 * Uses the fraction digits of the decimal string as the denominator, e.g. 12.34 gives {1234,
	 * 100}. More than five digits are cut to four, so 12.345678 gives {123457, 10000}.
	 */
	public static int[] getRational(double data) {
		int[] result = new int[2];
		String ss = String.valueOf(data);
		int idx = ss.indexOf(".");
		if (idx != -1) {
			ss = ss.substring(idx + 1, ss.length());
			if (ss.length() > 5) {
				ss = ss.substring(0, 4);
			}
			result[1] = (int) Math.pow(10, ss.length());
			result[0] = (int) Math.round(result[1] * data);
		} else {
			result[0] = Integer.parseInt(ss);
			result[1] = 1;
		}
		return result;
	}
}
