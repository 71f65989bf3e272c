/*
 * Describes the device's GNSS receiver: its device type, board type, and the serial device path
 * and baud rate for the differential channel and the data channel. Settings come first from a
 * key=value file on external storage. If that file is missing or its read fails, a built-in table
 * keyed on device type supplies them instead. The capability checks derive from the board type.
 * Both serial ports are opened on first request and cached, and when the two paths are equal a
 * single SerialPort serves both channels.
 */
package com.meldara.lib.dev;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.GpsDevice;
import com.meldara.code.dev.SerialPort;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidParameterException;

public class GNSSDevice{
	public DeviceType deviceType;
	private String diff_path;
	private int diff_baurate;
	private String data_path;
	private int data_baurate;
	public BoardType boardType;
	public String machineNum;
	
	/**
	 * Returns null when no registration code exists. Otherwise the file and table are applied
	 * first, and then the code's device value replaces any MachineNum the file set.
	 */
	public static GNSSDevice getDefualtDevice(){
		ZHDCode code=ZHDRegister.get();
		if(code!=null){
			GNSSDevice device=getDefualtDevice(code.type);
			device.machineNum=code.device;
			return device;
		}
		return null;
	}

	public static GNSSDevice getDefualtDevice(DeviceType deviceType){
		GNSSDevice device=new GNSSDevice();
		device.deviceType=deviceType;
		// A file holding only comments still counts as success, so the table is skipped and both
		// paths stay null, which makes getDiffPort and getDataPort return null. On a failed read,
		// fields parsed before the failure stay set unless the table overwrites them.
		boolean ret=getModularConfig(device);
		if(!ret){
			switch (deviceType) {
			case QpadX3:
			case QpadX3R:
			case QpadX3I:
			case QpadX3T:
			case QpadX3T2D:
			case QpadX3P:
			case QpadX3DM:
			case QpadX3SM: 
				device.diff_path="/dev/s3c2410_serial1";
				device.diff_baurate=115200;
				device.data_path="/dev/s3c2410_serial2";
				device.data_baurate=115200;
				// Expansion gives MB100 with both channels at 115200; otherwise IT600 keeps diff
				// at 115200 but lowers data to 19200.
				if(device.isExpansion()){
					device.boardType=BoardType.MB100;
				}else{
					device.boardType=BoardType.IT600;
					device.data_baurate=19200;
				}
				break;
			case QpadX3CM:
				device.diff_path="/dev/s3c2410_serial1";
				device.diff_baurate=115200;
				device.data_path="/dev/s3c2410_serial2";
				device.data_baurate=115200;
				device.boardType=BoardType.Novatel;
				break;
			case QpadX3TD: 
			case QpadX3RTD: 
			case QpadX3ITD:
			case QpadX3TTD: 
			case QpadX3T2DTD: 
				// Both channels use the same path, so getDiffPort hands back the data port
				// instance rather than opening the device twice.
				device.boardType = BoardType.TD;
				device.diff_path="/dev/s3c2410_serial2";
				device.diff_baurate=9600;
				device.data_path="/dev/s3c2410_serial2";
				device.data_baurate=9600;
				break;
			case QpadX3CMTD:
				device.diff_path="/dev/s3c2410_serial1";
				device.diff_baurate=115200;
				device.data_path="/dev/s3c2410_serial2";
				device.data_baurate=115200;
				device.boardType=BoardType.Novatel;
				break; 
			case QpadX3DMTD:
				device.diff_path="/dev/s3c2410_serial1";
				device.diff_baurate=115200;
				device.data_path="/dev/s3c2410_serial2";
				device.data_baurate=115200;
				device.boardType=BoardType.MB100;
				break;
			case QpadX3HRTD: 
			case QpadX3HITD:
			case QpadX3HTTD: 
			case QpadX3HT2DTD: 
				// The module is read again here on each call, so the choice reflects the hardware
				// at the moment of construction.
				if(device.isExpansion()){
					device.boardType=BoardType.MB100;
					device.diff_path="/dev/ttyMT2";
					device.diff_baurate=115200;
					device.data_path="/dev/ttyMT1";
					device.data_baurate=115200;
				}else{
					device.boardType = BoardType.TD;
					device.diff_path="/dev/ttyMT2";
					device.diff_baurate=9600;
					device.data_path="/dev/ttyMT1";
					device.data_baurate=9600;
				}
				break;
			default:
				device.boardType=BoardType.Unrecognized;
				break;
			}
		}
		return device;
	}
	private static final String External_Modular_Config="/sdcard/zhddevice/ModularConfig";
	/**
	 * Returns true only after reading to end of file. A missing file, an I/O error or an unknown
	 * enum name gives false.
	 */
	public static boolean getModularConfig(GNSSDevice device){
		boolean succ=false;
		File ext=new File(External_Modular_Config);
		if(ext.exists()){
			FileReader fr=null;
			try {
				fr = new FileReader(ext);
				BufferedReader reader=new BufferedReader(fr);
				// 0 means no section seen, 1 the GNSS section and 2 the FRID section. Board and
				// port keys apply only while this is 1, and a Modular value other than GNSS or
				// FRID leaves it unchanged.
				int modular=0;
				String line="";
				while((line=reader.readLine())!=null){
					if(line.startsWith("#")){
						continue;
					}
					if(line.trim().length()==0){
						continue;
					}
					// Only the text between the first and second '=' is used, so "DataPath=a=b"
					// sets the path to "a".
					String[] kvs=line.split("=");
					if(kvs!=null&&kvs.length>=2){
						String key=kvs[0].trim();
						String value=kvs[1].trim();
						if(key.equals("DeviceType")){
							// An unknown name makes valueOf throw IllegalArgumentException, which
							// ends the read so the built-in table is used.
							device.deviceType= DeviceType.valueOf(value);
						}else if(key.equals("MachineNum")){
							device.machineNum=value;
						}else if(key.equals("Modular")){
							if(value.equals("GNSS")){
								modular=1;
							}else if(value.equals("FRID")){
								modular=2;
							}
						}else if(modular==1&&key.equals("BoardType")){
							device.boardType=BoardType.valueOf(value);
						}else if(modular==1&&key.equals("DiffPath")){
							device.diff_path=value;
						}else if(modular==1&&key.equals("DiffPort")){
							// A non-numeric rate is ignored, so the earlier value stays, which is
							// 0 unless the table ran before.
							try{
								device.diff_baurate=Integer.valueOf(value);
							}catch(NumberFormatException e){
								
							}
						}else if(modular==1&&key.equals("DataPath")){
							device.data_path=value;
						}else if(modular==1&&key.equals("DataPort")){
							try{
								device.data_baurate=Integer.valueOf(value);
							}catch(NumberFormatException e){
								
							}
						}
						
					}
				}
				succ=true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// Also reached when BoardType.valueOf meets an unknown board name.
				e.printStackTrace();
			} finally {
				// The BufferedReader only wraps fr, so closing fr releases the file.
				if(fr!=null){
					try{
						fr.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}
		return succ;
	}
	public boolean isQpadX3(){
		return deviceType!=null&&deviceType.name().startsWith("QpadX3");
	}
	/**
	 * deviceType must be set, since switching on null throws NullPointerException.
	 */
	public boolean isQpadX3_Quad(){
		switch (deviceType) {
		case QpadX3HRTD:
		case QpadX3HITD:
		case QpadX3HTTD:
		case QpadX3HT2DTD:
			return true;
		default:
			return false;
		}
	}
	public boolean isExpansion() {
		//1 is Magellan
		return GpsDevice.readGnssmodule()==1;
	}
	public boolean isCSI() {
		return false;
	}
	public boolean isNovatel(){
		return false;
	}
	public boolean isMagellan(){
		return boardType==BoardType.MB100;
	}
	public boolean isTD() {
		return boardType==BoardType.TD;
	}
	public boolean isSirf() {
		return false;
	}
	public boolean isTrimble() {
		return false;
	}
	public boolean isIT600(){
		return deviceType!=null&&boardType==BoardType.IT600;
	}
	public boolean IsCanSolLimit(){
		return deviceType!=null&&boardType!=BoardType.IT600&&boardType!=BoardType.Sirf;
	}
	public boolean isSupportMakeSbas(){
		// A device with no board type reports no SBAS support.
		return deviceType!=null&&boardType!=null&&boardType!=BoardType.MB100&&boardType!=BoardType.TD;
	}
	public boolean isSupportAutoSbas(){
		return deviceType!=null&&boardType!=null&&boardType!=BoardType.IT600&&boardType!=BoardType.TD;
	}
	public boolean isSupportMoreThanOneSbas(){
		return false;
	}
	public String getDiffPath(){
		return diff_path;
	}
	public int getDiffBaurate() {
		return diff_baurate;
	}
	public String getDataPath(){
		return data_path;
	}
	public int getDataBaurate() {
		return data_baurate;
	}
	private SerialPort dataPort=null;
	private SerialPort diffPort=null;
	/**
	 * If createPort returns null, nothing is cached and the next call tries to open the port
	 * again.
	 */
	public SerialPort getDiffPort(){
		if(diff_path==null){
			return null;
		}
		if(diffPort==null){
			if(diff_path.equals(data_path)){
				diffPort=getDataPort();
			}else{
				diffPort=createPort(diff_path,diff_baurate);
			}
		}
		return diffPort;
	}
	/**
	 * When the port is shared, dataPort is cleared too, so getDataPort opens a new port instead of
	 * returning a closed one.
	 */
	public void closeDiffPort() {
		if(diffPort!=null){
			diffPort.close();
			if(dataPort==diffPort){
				dataPort=null;
			}
			diffPort=null;
		}
	}
	public SerialPort createPort(String path,int baudrate){
		try {
			// An empty path or a rate of -1 is rejected before any open attempt. Both getters
			// check for null first, so a null path never reaches this call.
			if (path.length() == 0 || baudrate==-1) {
	            throw new InvalidParameterException();
	        }
	        return new SerialPort(new File(path), baudrate, 0);
	    } catch (InvalidParameterException e) {
	    	e.printStackTrace();
	    } catch (SecurityException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
		} 
	    return null;
	}
	public SerialPort getDataPort() {
		if(data_path==null){
			return null;
		}
		if(dataPort==null){
			dataPort=createPort(data_path,data_baurate);
		}
		return dataPort;
	}
	/**
	 * This mirrors closeDiffPort, so closing either channel of a shared port clears both
	 * references.
	 */
	public void closeDataPort() {
		if(dataPort!=null){
			dataPort.close();
			if(diffPort==dataPort){
				diffPort=null;
			}
			dataPort=null;
		}
	}
}
