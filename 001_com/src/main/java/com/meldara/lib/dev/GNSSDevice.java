/*
 * Builds a description of the GNSS receiver on the device: its model, board type, and the serial
 * paths and baud rates for the data and differential channels. getDefualtDevice picks the defaults
 * for a model. It then lets lines in an external config file override the model, the ID and the
 * channel settings. The two SerialPort handles are opened lazily from those paths and cached. When
 * both channels use the same path, they share one port, and closing either one clears both
 * references. The boolean queries report capabilities from the model and board type.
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

/**
 * GPS设备，基本参数都在这里面，代表GPS设备
 *
 */
public class GNSSDevice {
	//设备型号
	public DeviceType deviceType;
		
	//板卡类型
	public BoardType boardType;	
	
	public String machineNum;	//内嵌的ID
	
	private String data_path;   //数据串口，差分串口，主要是以下参数
	private String diff_path;
	/**
	 * Cached handles. They are opened on first get and set back to null on close, and may point to
	 * the same object.
	 */
	private SerialPort diffPort;
	private SerialPort dataPort;
	private int data_baurate;
	private int diff_baurate;

	/**
	 * Plain text file of key=value lines; lines starting with # and blank lines are skipped.
	 */
	private static final String External_Modular_Config="/sdcard/zhddevice/ModularConfig";
	
	/**
	 * Returns null when ZHDRegister has no record; otherwise the record's type picks the defaults
	 * and its device string becomes machineNum.
	 */
	public static GNSSDevice getDefualtDevice() {
		ZHDCode _ZHDCode = ZHDRegister.get();
		GNSSDevice _GNSSDevice = null;
		if(_ZHDCode != null){
			_GNSSDevice = getDefualtDevice(_ZHDCode.type);
			// Set after the config file has been applied, so this value replaces any MachineNum
			// key read from the file.
			_GNSSDevice.machineNum = _ZHDCode.device;
		}
		return _GNSSDevice;
	}
		
	/**
	 * Fills in the defaults for the model, then calls getModularConfig, so file values always win
	 * over these defaults.
	 */
	public static GNSSDevice getDefualtDevice(DeviceType type) {
		GNSSDevice device = new GNSSDevice();
		device.deviceType = type;
		switch (type) {
		case QpadX3:
		case QpadX3R:
		case QpadX3I:
		case QpadX3T:
		case QpadX3T2D:
		case QpadX3P:
		case QpadX3DM:
		case QpadX3SM:
			device.diff_path = "/dev/s3c2410_serial1";
			device.diff_baurate = 115200;
			device.data_path = "/dev/s3c2410_serial2";
			device.data_baurate = 115200;
			// The board depends on GpsDevice.readGnssmodule at call time, so the same model can
			// give Magellan or IT600.
			if(device.isExpansion()) {
				device.boardType = BoardType.Magellan;
			}else {
				device.boardType = BoardType.IT600;
				// Only the IT600 case lowers the data rate, to 19200; the differential rate stays
				// at 115200.
				device.data_baurate = 19200;
			}
			break;
		case QpadX3CM:
		case QpadX3CMTD:
			device.diff_path = "/dev/s3c2410_serial1";
			device.diff_baurate = 115200;
			device.data_path = "/dev/s3c2410_serial2";
			device.data_baurate = 115200;
			device.boardType = BoardType.Novatel;
			break;
		case QpadX5:
			device.diff_path = "/dev/ttyMT0";
			device.diff_baurate = 115200;
			device.data_path = "/dev/ttyMT1";
			device.data_baurate = 115200;
			device.boardType = BoardType.Novatel;
			break;
		case QpadX3T2DTD:
		case QpadX3TTD:
		case QpadX3ITD:
		case QpadX3RTD:
		case QpadX3TD:
			// Both channels use serial2, so getDiffPort will share the data port instead of
			// opening the path twice.
			device.boardType = BoardType.TD;
			device.diff_path = "/dev/s3c2410_serial2";
			device.diff_baurate = 9600;
			device.data_path = "/dev/s3c2410_serial2";
			device.data_baurate = 9600;
			break;
		case QpadX3DMTD:
			device.diff_path = "/dev/s3c2410_serial1";
			device.diff_baurate = 115200;
			device.data_path = "/dev/s3c2410_serial2";
			device.data_baurate = 115200;
			device.boardType = BoardType.Magellan;
			break;
		case QpadX3HRTD:
		case QpadX3HITD:
		case QpadX3HTTD:
		case QpadX3HT2DTD:
			// Both branches use the same paths; only the board type and the baud rate (115200 or
			// 9600) differ.
			if(device.isExpansion()) {
				device.boardType = BoardType.Magellan;
				device.diff_path = "/dev/ttyMT2";
				device.diff_baurate = 115200;
				device.data_path = "/dev/ttyMT1";
				device.data_baurate = 115200;
			}else {
				device.boardType = BoardType.TD;
				device.diff_path = "/dev/ttyMT2";
				device.diff_baurate = 9600;
				device.data_path = "/dev/ttyMT1";
				device.data_baurate = 9600;
			}
			break;
		// Paths stay null here unless the config file sets them, and then both port getters return
		// null.
		default:
			device.boardType = BoardType.Unrecognized;
			break;
		}
		
		getModularConfig(device);
		
		return device;
	}
	
	/**
	 * Returns true only when the file exists and is read to the end. Any values applied before an
	 * error stay on the device.
	 */
	public static boolean getModularConfig(GNSSDevice device) {
		boolean bSucess = false;
		File ModularFile = new File(External_Modular_Config);
		if(ModularFile.exists()) {
			FileReader reader = null;
			try {
				reader = new FileReader(ModularFile);
				 BufferedReader br =new BufferedReader(reader);
		           // Board and channel keys count only after a Modular=GNSS line. Example:
		           // BoardType before that line is ignored, and after Modular=FRID such keys are
		           // ignored again.
		           int Module = 0;	//1: GNSS 模块, 2: FRID 模块
				 String line;
		            while( (line = br.readLine())!=null)
		            {
		                if(line.startsWith("#") || line.trim().length()==0)
		                {
		                									
		                }
		                else
		                {
		                    // Only the first two parts are used, so "DataPath=a=b" gives the value
		                    // "a".
		                    String[] cmd = line.split("=");
		                    if(cmd!=null && cmd.length>=2){
		                    	String key = cmd[0].trim();
		                    	String value = cmd[1].trim();
		                    	// An unknown name makes valueOf throw IllegalArgumentException,
		                    	// which ends the read; the lines after it are skipped.
		                    	if(key.equals("DeviceType"))	device.deviceType = DeviceType.valueOf(value);
		                    	else if (key.equals("MachineNum"))	device.machineNum = value; 
		                    	else if(key.equals("Modular") ) {
		                    		if(value.equals("GNSS")) Module = 1;
		                    		else if(value.equals("FRID")) Module = 2;
		                    	}else if(Module == 1 && key.equals("BoardType")) {
		                    		// An unknown board name is swallowed here, unlike DeviceType,
		                    		// so reading continues and boardType keeps its earlier value.
		                    		try {
		                    			device.boardType = BoardType.valueOf(value);
		                    		}catch(Exception e) {
		                    			
		                    		}
		                    	}else if(Module == 1 && key.equals("DiffPath")) {
		                    		if(value!=null && value.trim().length()>0) {
		                    			device.diff_path = value;
		                    		}
		                    	}else if(Module == 1 && key.equals("DiffPort")) {
		                    		try {
		                    			// Despite the key name, this sets a baud rate. Example:
		                    			// DiffPort=38400 sets diff_baurate to 38400; zero,
		                    			// negative or non-numeric values leave the default.
		                    			int Value = Integer.valueOf(value);
		                    			if(Value>0) device.diff_baurate = Value;
		                    		}catch (NumberFormatException e) {
		                    			
		            				}
		                    	}else if(Module == 1 && key.equals("DataPath")) {
		                    		if(value!=null && value.trim().length()>0) {
		                    			device.data_path = value;
		                    		}
		                    	}else if(Module == 1 && key.equals("DataPort")) {
		                    		try {
		                    			int Value = Integer.valueOf(value);
		                    			if(Value>0) device.data_baurate = Value;
		                    		}catch (NumberFormatException e) {
		                    			
		            				}
		                    	}
		                    }
		                }  //end of else
		            }   //end of while
		            // Reached only when the loop finishes without an exception.
		            bSucess = true;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return bSucess;
	}

            
	/**
	 * Returns null instead of throwing when the arguments are rejected or opening the port fails,
	 * so callers must check for null.
	 */
	public static SerialPort createPort(String path, int br) {
		SerialPort port = null;
		try {
			// -1 marks a missing rate; 0 passes this check and goes on to the SerialPort
			// constructor.
			if (path.length() == 0 || br == -1) {
				throw new InvalidParameterException();
			}
			port = new SerialPort(new File(path), br, 0);
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (SecurityException e) {		
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return port;
	}
	
	/**
	 * The TD variant QpadX3TD counts here, while the other TD and the four-letter H models do not.
	 */
	public boolean isQpadX3() {
		return (deviceType == DeviceType.QpadX3
				|| deviceType == DeviceType.QpadX3CM
				|| deviceType == DeviceType.QpadX3DM
				|| deviceType == DeviceType.QpadX3I
				|| deviceType == DeviceType.QpadX3P
				|| deviceType == DeviceType.QpadX3R
				|| deviceType == DeviceType.QpadX3SM
				|| deviceType == DeviceType.QpadX3T
				|| deviceType == DeviceType.QpadX3T2D
				|| deviceType == DeviceType.QpadX3TD) ? true : false;
	}
	
	/**
	 * True only for the four QpadX3H…TD models.
	 */
	public boolean isQpadX3_Quad(){
		boolean result=false;
		switch (this.deviceType) {
		case QpadX3HRTD:
		case QpadX3HITD:
		case QpadX3HTTD:
		case QpadX3HT2DTD:
			result=true;
			break;
		default:
			result=false;
		}
		return result;
	}
	
	public boolean isQpadX5() {
		boolean result=false;
		switch (this.deviceType) {
		case QpadX5:
			result=true;
			break;
		default:
			result=false;
		}
		return result;
	}
	
	/**
	 * Reads the hardware line at each call; the result is not cached.
	 */
	public boolean isExpansion() {
		//读取控制线
		if(GpsDevice.readGnssmodule() == 1) return true;
		return false;
	}
	
	/**
	 * Needs a model, then allows every board except IT600 and Sirf, null included.
	 */
	public  boolean IsCanSolLimit()
	{
		if(deviceType == null)
		{
			return false;
		}
		if (boardType == BoardType.IT600 || boardType == BoardType.Sirf)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Needs both model and board, and excludes Magellan and TD boards.
	 */
	public boolean isSupportMakeSbas(){
		if((deviceType != null) && (boardType != null) && (boardType != BoardType.Magellan) && (boardType !=BoardType.TD)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Needs both model and board, and excludes IT600 and TD boards.
	 */
	public boolean isSupportAutoSbas(){
		if((deviceType != null) && (boardType != null) && (boardType != BoardType.IT600) && (boardType != BoardType.TD)){
			return true;
		}else{
			return false;
		}
	}
	
	//是否支持一个主站支持多个流动站连接
	public boolean isSupportMoreThanOneSbas(){
		return false;
	}
	
	public boolean isCSI() {
		return false;
	}
	
	public boolean isNovatel() {
		return false;
	}
	
	public boolean isMagellan() {
		return (boardType == BoardType.Magellan) ? true : false;
	}
	
	public boolean isTD() {
		return (boardType == BoardType.TD) ? true : false;
	}
	
	
	public boolean isSirf() {
		return false;
	}
	
	public boolean isTrimble() {
		return false;
	}
	
	public boolean isIT600(){
		if(deviceType == null){
			return false;
		}
		if(boardType == BoardType.IT600){
			return true;
		}else{
			return false;
		}
	}
	
	public String getDiffPath() {
		return diff_path;
	}

	public int getDiffBaurate() {
		return diff_baurate;
	}
	
	public String getDataPath(){
		return data_path;
	}
	
	public int getDataBaurate(){
		return data_baurate;
	}
	
	/**
	 * For a shared path this returns the data port object itself, opening it if needed, so both
	 * fields hold one handle.
	 */
	public SerialPort getDiffPort() {
		if (diff_path == null) return null;
		if (diffPort == null) {
			if (diff_path.equals(data_path)) {
				diffPort = getDataPort();
			} else {
				diffPort = createPort(diff_path, diff_baurate);
			}
		}
		return diffPort;
	}
	
	public void closeDiffPort() {
		if (diffPort != null) {
			diffPort.close();
			// Clears the data reference too when it is the same object, so the next getDataPort
			// reopens the port instead of using a closed one.
			if (diffPort == dataPort) dataPort = null;
			diffPort = null;
		}
	}
	
	/**
	 * Opens at data_baurate on first call; if opening fails, it returns null and tries again on
	 * the next call.
	 */
	public SerialPort getDataPort(){
		if (data_path == null) {
			return null;
		}
		
		if (dataPort == null) {
			dataPort = createPort(data_path, data_baurate);
		}
		return dataPort;
	}
	
	public void closeDataPort() {
		if (dataPort != null) {
			dataPort.close();
			// Same handling as in closeDiffPort: a shared handle is forgotten by both getters.
			if (dataPort == diffPort) diffPort = null;
			dataPort = null;
		}
	}
}
