/*
 * Describes the receiver hardware of the running device: its device type, board type, machine
 * number and deadline, plus the serial port path and baud rate for the diff and data channels.
 * getDefualtDevice builds an instance from the ZHDRegister code. It first tries a ModularConfig
 * file on external storage, and falls back to a table keyed by device type only when that file is
 * missing or unreadable. Ports are opened lazily by getDiffPort and getDataPort. When both
 * channels use the same path they share one SerialPort object, so the close methods clear both
 * references. The is... helpers derive capabilities from boardType or deviceType.
 */
package com.meldara.communication.object;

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
import java.util.Date;

public class GNSSDevice
{
	/**
	 * May be replaced by a DeviceType line in the config file, so it can differ from the
	 * registered type.
	 */
	private DeviceType deviceType;
	private EnumBoardType boardType;

	/**
	 * Opened on demand. Holds the very same object as dataPort when diffPath equals dataPath.
	 */
	private SerialPort diffPort;
	private String diffPath;
	/**
	 * Despite the name, this and dataPortNumber hold baud rates, for example 115200, passed to
	 * openSerialPort.
	 */
	private int diffPortNumber;

	private SerialPort dataPort;
	private String dataPath;
	private int dataPortNumber;

	private String machineNum;
	private Date deadline;

	/**
	 * Returns null instead of throwing when the path is empty, the rate is -1, or opening fails,
	 * so callers must null-check. A null path is not accepted here; both getters return early on
	 * null before calling.
	 */
	private static SerialPort openSerialPort(String path, int bardrate)
	{
		SerialPort port = null;

		try
		{
			if(path.length() == 0 || bardrate == -1)
				throw new InvalidParameterException();
			
			port = new SerialPort(new File(path), bardrate, 0);
		}
		catch(InvalidParameterException ex)
		{
			ex.printStackTrace();
		}
		catch(SecurityException ex)
		{
			ex.printStackTrace();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		return port;
	}

	/**
	 * The table is skipped entirely whenever the config file loads. A file without a GNSS section
	 * therefore leaves boardType and both paths null, and both getters then return null.
	 */
	private static GNSSDevice forDeviceType(DeviceType type)
	{
		GNSSDevice device = new GNSSDevice();
		device.deviceType = type;

		if(!loadModularConfig(device))
		{
			switch(type)
			{
			case QminiA5:
			case QminiA5T:
			{
				device.boardType = EnumBoardType.Ublox;
				device.diffPath = "/dev/ttyMT1";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/ttyMT1";
				device.dataPortNumber = 115200;
			}
				break;
			case QminiA7:
			case QminiA7T:
			case QpadX8DM:
			case QpadX8CM:
			{
				device.boardType = EnumBoardType.Ublox;
				device.diffPath = "/dev/ttyXeel0";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/ttyMT1";
				device.dataPortNumber = 115200;
				
				if(type == DeviceType.QpadX8CM)
					device.boardType = EnumBoardType.Trimble_BD990;
			}
				break;
			case QpadX3CMTD:
			case QpadX3CM:
				device.diffPath = "/dev/s3c2410_serial1";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/s3c2410_serial2";
				device.dataPortNumber = 115200;
				device.boardType = EnumBoardType.Novatel;
				break;
			case QpadX3DMTD:
				device.diffPath = "/dev/s3c2410_serial1";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/s3c2410_serial2";
				device.dataPortNumber = 115200;
				device.boardType = EnumBoardType.Magellan;
				break;
			case QpadX3HRTD:
			case QpadX3HITD:
			case QpadX3HTTD:
			case QpadX3HT2DTD:
			{				
				// isExpansion reads the hardware at build time, so the chosen board and rates are
				// fixed for this instance.
				if(device.isExpansion())
				{
					device.boardType = EnumBoardType.Magellan;
					device.diffPath = "/dev/ttyMT2";
					device.diffPortNumber = 115200;
					device.dataPath = "/dev/ttyMT1";
					device.dataPortNumber = 115200;
				}
				else
				{
					device.boardType = EnumBoardType.TD;
					device.diffPath = "/dev/ttyMT2";
					device.diffPortNumber = 9600;
					device.dataPath = "/dev/ttyMT1";
					device.dataPortNumber = 9600;
				}
			}
				break;
			case QpadX3ITD:
			case QpadX3TTD:
			case QpadX3RTD:
			case QpadX3T2DTD:
			case QpadX3TD:
				device.boardType = EnumBoardType.TD;
				device.diffPath = "/dev/s3c2410_serial2";
				device.diffPortNumber = 9600;
				device.dataPath = "/dev/s3c2410_serial2";
				device.dataPortNumber = 9600;
				break;
			case QpadX3:
			case QpadX3I:
			case QpadX3P:
			case QpadX3R:
			case QpadX3SM:
			case QpadX3DM:
			case QpadX3T2D:
			case QpadX3T:
				device.diffPath = "/dev/s3c2410_serial1";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/s3c2410_serial2";
				device.dataPortNumber = 115200;
				// Expansion hardware keeps 115200 on both channels. Otherwise the board is IT600
				// and only the data channel drops to 19200, while diff stays at 115200.
				if(device.isExpansion())
					device.boardType = EnumBoardType.Magellan;
				else
				{
					device.boardType = EnumBoardType.IT600;
					device.dataPortNumber = 19200;
				}

				break;
			case QpadX5:
				device.diffPath = "/dev/ttyMT0";
				device.diffPortNumber = 115200;
				device.dataPath = "/dev/ttyMT1";
				device.dataPortNumber = 115200;
				device.boardType = EnumBoardType.Novatel;
				break;
			default:
				// No paths are set here, so getDataPort and getDiffPort return null for
				// unrecognized types.
				device.boardType = EnumBoardType.Unrecognized;
			}
		}

		return device;
	}

	/**
	 * Returns true once the whole file has been read, even if no key matched. It returns false
	 * only when the file is absent or an IOException occurs. An unknown enum name or a non-numeric
	 * port throws an unchecked exception that passes through to getDefualtDevice.
	 */
	private static boolean loadModularConfig(GNSSDevice device)
	{
		boolean result = false;

		File f = new File("/sdcard/zhddevice/ModularConfig");
		if(f.exists())
		{
			FileReader reader = null;
			BufferedReader breader = null;
			try
			{
				String line = null;
				String key, value;
				// 1 while inside the GNSS section, 2 inside the FRID section
				int readType = 0;
				String[] keys;
				reader = new FileReader(f);
				breader = new BufferedReader(reader);
				while((line = breader.readLine()) != null)
				{
					if(line.startsWith("#") || line.trim().length() == 0)
						continue;

					// Splitting on "=" keeps only the text between the first and second "=", so
					// "DiffPath=a=b" yields "a".
					keys = line.split("=");
					if(keys == null || keys.length < 2)
						continue;

					key = keys[0].trim();
					value = keys[1].trim();

					// DeviceType and MachineNum are honoured anywhere in the file. The board and
					// port keys count only after a Modular=GNSS line, and a later Modular=FRID
					// line stops them.
					if(key.equals("DeviceType"))
						device.deviceType = DeviceType.valueOf(value);
					else if(key.equals("MachineNum"))
						device.machineNum = value;
					else if(key.equals("Modular"))
					{
						if(value.equals("GNSS"))
							readType = 1;
						else if(value.equals("FRID"))
							readType = 2;
					}
					else if(readType == 1 && key.equals("BoardType"))
						device.boardType = EnumBoardType.valueOf(value);
					else if(readType == 1 && key.equals("DiffPath"))
						device.diffPath = value;
					else if(readType == 1 && key.equals("DiffPort"))
						device.diffPortNumber = Integer.valueOf(value);
					else if(readType == 1 && key.equals("DataPath"))
						device.dataPath = value;
					else if(readType == 1 && key.equals("DataPort"))
						device.dataPortNumber = Integer.valueOf(value);

				}

				result = true;
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					// Closing the BufferedReader also closes the FileReader it wraps, so only one
					// of them is closed.
					if(breader != null)
						breader.close();
					else if(reader != null)
						reader.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * A machineNum read from the config file is overwritten here by the registered device value.
	 * Any exception during the build, including a bad config entry, yields null.
	 */
	public static GNSSDevice getDefualtDevice()
	{
		try
		{
			ZHDCode code = ZHDRegister.get();
			if(code == null || code.type == null)
				return null;

			GNSSDevice device = forDeviceType(code.type);
			device.machineNum = code.device;
			device.deadline = code.deadline;
			if(device.deadline == null)
			    device.deadline = new Date(100, 0, 1);

			return device;
		}
		catch(Exception ex)
		{
			return null;
		}
	}

	/**
	 * When both paths match, diffPort is this same object, so closing here also closes the port
	 * that getDiffPort returns, and the next getDiffPort opens it again.
	 */
	public void closeDataPort()
	{
		if(dataPort != null)
		{
			if(diffPort == dataPort)
				diffPort = null;
			dataPort.close();
			dataPort = null;
		}
	}

	public void closeDiffPort()
	{
		if(diffPort != null)
		{
			// Mirrors closeDataPort: clearing a shared dataPort first keeps getDataPort from
			// returning the closed object. The next getter call reopens it.
			if(dataPort == diffPort)
				dataPort = null;
			diffPort.close();
			diffPort = null;
		}
	}

	public EnumBoardType getBoardType()
	{
		return boardType;
	}

	public SerialPort getDataPort()
	{
		if(dataPath == null)
			return null;

		// A failed open leaves dataPort null, so every later call tries to open again.
		if(dataPort == null)
			dataPort = openSerialPort(dataPath, dataPortNumber);

		return dataPort;
	}

	public Date getDeadline()
	{
		return deadline;
	}

	public DeviceType getDeviceType()
	{
		return deviceType;
	}

	public SerialPort getDiffPort()
	{
		if(diffPath == null)
			return null;

		if(diffPort == null)
		{
			// Sharing the data port means a shared path is opened once at dataPortNumber, and
			// diffPortNumber is ignored. This happens, for example, with the QminiA5 table entry.
			if(diffPath.equals(dataPath))
				diffPort = getDataPort();
			else
				diffPort = openSerialPort(diffPath, diffPortNumber);
		}

		return diffPort;
	}

	public String getMachineNum()
	{
		return machineNum;
	}
	
	public boolean isCSI() 
	{
		return boardType == EnumBoardType.CSI;
	}
	
	public boolean isCanSolLimit()
	{
		// Also true when boardType is null.
		return boardType != EnumBoardType.IT600 && boardType != EnumBoardType.Sirf;
	}
	
	public boolean isExpansion()
	{
		// Queries the hardware on every call; the result is not cached.
		return GpsDevice.readGnssmodule() == 1;
	}
	
	public boolean isIT600()
	{
		return boardType == EnumBoardType.IT600;
	}
	
	public boolean isMagellan()
	{
		return boardType == EnumBoardType.Magellan;
	}
	
	public boolean isNovatel()
	{
		return boardType == EnumBoardType.Novatel;
	}
	
	public boolean isQminiA1()
	{
		return deviceType == DeviceType.QminiA1;
	}
	
	public boolean isQminiA3()
	{
		return deviceType == DeviceType.QminiA3;
	}

	public boolean isQminiA5()
	{
		return deviceType == DeviceType.QminiA5 || deviceType == DeviceType.QminiA5T;
	}
	
	public boolean isQminiA6()
	{
		return deviceType == DeviceType.QminiA6;
	}
	
	public boolean isQminiA7()
	{
		return deviceType == DeviceType.QminiA7 || deviceType == DeviceType.QminiA7T;
	}
	
	public boolean isQpadX3()
	{
	    // Matches by name prefix, so every QpadX3 variant counts, including the TD and quad types.
	    return deviceType != null ? deviceType.name().startsWith(DeviceType.QpadX3.name()) : false;
	}
	
	public boolean isQpadX3_Quad()
	{
		// Returns true only for the four QpadX3H...TD types listed in the cases below.
		switch(deviceType)
		{
		case QpadX3HRTD:
		case QpadX3HITD:
		case QpadX3HTTD:
		case QpadX3HT2DTD:
			return true;
		}
		
		return false;
	}
	
	public boolean isQpadX5()
	{
		return deviceType != null ? deviceType.name().startsWith(DeviceType.QpadX5.name()) : false;
	}
	
	public boolean isSupportAutoSbas()
	{
		// A null boardType, as left by a config file without a GNSS section, reports no support.
		return boardType != null && boardType != EnumBoardType.IT600 && boardType != EnumBoardType.TD;
	}
	
	public boolean isSupportMakeSbas()
	{
		return boardType != null && boardType != EnumBoardType.Magellan && boardType != EnumBoardType.TD;
	}
	
	public boolean isSupportMoreThanOneSbas()
	{
		return false;
	}
	
	public boolean isSirf()
	{
		return boardType == EnumBoardType.Sirf;
	}
	
	public boolean isTD()
	{
		return boardType == EnumBoardType.TD;
	}
	
	public boolean isTrimble()
	{
		return boardType == EnumBoardType.Trimble;
	}
	
	/**
	 * The first matching branch wins. Quad types return DM_OR_CM whether or not expansion hardware
	 * is present, ahead of the general QpadX3 check that requires it.
	 */
	public EnumModuleType testModuleType()
	{
		if(isQpadX5())
			return EnumModuleType.DM_OR_CM;
		else if(isQpadX3_Quad())
			return EnumModuleType.DM_OR_CM;
		else if(isQpadX3() && isExpansion())
			return EnumModuleType.DM_OR_CM;
		else if(isQminiA7())
			return EnumModuleType.A7_Without_Static;
		else if(isQminiA5())
			return EnumModuleType.A5_Without_Static;
		else if(deviceType == DeviceType.QpadX8DM)
			return EnumModuleType.DM;
		else if(deviceType == DeviceType.QpadX8CM)
			return EnumModuleType.CM_With_Static;
		else 
			return EnumModuleType.None;
	}
}
