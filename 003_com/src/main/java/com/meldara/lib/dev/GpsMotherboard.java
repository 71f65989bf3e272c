/*
 * Sends receiver configuration commands for SBAS/WAAS corrections and raw-data logging to the
 * single GNSSDevice chosen from ZHDRegister when the class loads. Each public method first checks
 * that the device and the port it needs are non-null. It then branches on the board family (the
 * isXxx() checks, or boardType in the survey methods) and writes text lines or SiRF binary frames,
 * with Thread.sleep pauses between steps. trackSatelite and autoSbas call openSbas first, so the
 * board gets the enable commands before any PRN selection. SiRF frames are built by
 * getSirfBinaryCmd, which uses sirfBinaryCheckSum.
 */
package com.meldara.lib.dev;

import com.meldara.code.dev.SerialPort;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.gpsmanager.helper.BitConverter;

import java.io.IOException;

public class GpsMotherboard {

	/**
	 * Shared by every method. It stays null when ZHDRegister.get() returns null; then every
	 * command method writes nothing, and beginStaticSurvey returns false.
	 */
	private static GNSSDevice device;
	
	/**
	 * Runs once on class load: the board type in the registered code picks the default device, and
	 * the code's machine number is copied into it.
	 */
	static
	{
		ZHDCode code = ZHDRegister.get();
		if (code != null)
		{
			device = GNSSDevice.getDefualtDevice(code.type);
			device.machineNum = code.device;
		}
	}
	
	public static GNSSDevice getDevice()
	{
		return device;
	}
	
	public static void openSbas() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				if(device.isNovatel())
				{
					// Novatel writes the enable line twice, 200 ms apart, then sets the
					// differential source to SBAS.
					dataPort.writeLine("\r\nsbascontrol enable auto");
					Thread.sleep(200);
					dataPort.writeLine("\r\nsbascontrol enable auto");
					Thread.sleep(200);
					dataPort.writeLine("\r\npsrdiffsource sbas");
				}
				else if(device.isMagellan())
				{
					dataPort.writeLine("$PASHS,SBA,ON");
				}
				else if(device.isCSI())
				{
					dataPort.writeLine("$JDIFF,WAAS");
					Thread.sleep(200);
					dataPort.writeLine("$JDIFF,WAAS");
				}
				else if(device.isSirf())
				{
					// SiRF sends two frames: a 7-byte payload with its first two bytes set, then a
					// 6-byte payload with only its first byte set. The 7-byte payload becomes a
					// 15-byte frame whose checksum is 0x85 + 0x01 = 134.
					byte[] cmdData = new byte[7];
					cmdData[0] = (byte)0x85;
					cmdData[1] = (byte)0x01;
					byte[] sendData = getSirfBinaryCmd(cmdData);
					dataPort.write(sendData,0,sendData.length);
					Thread.sleep(200);
					cmdData = new byte[6];
					cmdData[0] = (byte)0xAA;
					sendData = getSirfBinaryCmd(cmdData);
					dataPort.write(sendData,0,sendData.length);
				}
				else if(device.isIT600())
				{
					dataPort.writeLine("$PSTMSETPAR,1200,0x04,1");
					Thread.sleep(200);
					dataPort.writeLine("$PSTMSAVEPAR");
				}
			}
		}
	}
	
	public static void closeSbas() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				if(device.isNovatel())
				{
					dataPort.writeLine("\r\ncom com2 19200 n 8 1 n off off");
					Thread.sleep(200);
					dataPort.writeLine("\r\nsbascontrol disable auto");
				}
				else if(device.isMagellan())
				{
					dataPort.writeLine("$PASHS,SBA,OFF");
				}
				else if(device.isCSI())
				{
					dataPort.writeLine("$JDIFF,OTHER");
				}
				else if(device.isSirf())
				{
					// This is the same 7-byte payload as in openSbas, except the second byte is
					// left at 0; that byte is the only difference between the enable and disable
					// frames.
					byte[] cmdData = new byte[7];
					cmdData[0] = (byte)0x85;
					byte[] sendData = getSirfBinaryCmd(cmdData);
					dataPort.write(sendData,0,sendData.length);
				}
				else if(device.isIT600())
				{
					// Writes the same parameter as openSbas with value 2 instead of 1, saves it,
					// then sends $PSTMWARM, with 200 ms between the three lines.
					dataPort.writeLine("$PSTMSETPAR,1200,0x04,2");
					Thread.sleep(200);
					dataPort.writeLine("$PSTMSAVEPAR");
					Thread.sleep(200);
					dataPort.writeLine("$PSTMWARM");
				}
			}
		}
	}
	
	/**
	 * Selects SBAS satellite satNum1 (and, for CSI, optionally satNum2) after running openSbas;
	 * Magellan receives only the openSbas commands. The IT600 branch ends with a 5-second wait
	 * before the method returns.
	 */
	public static void trackSatelite(int satNum1,int satNum2) throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				openSbas();
				
				if(device.isNovatel())
				{
					dataPort.writeLine("\r\nsbascontrol enable msas " + satNum1 + " zerototwo");
				}
				else if(device.isCSI())
				{
					// A satNum2 of zero or below sends a single-PRN command; for example, (129, 0)
					// gives $JWAASPRN,129.
					if(satNum2 > 0)
					{
						dataPort.writeLine("$JWAASPRN," + satNum1 + "," + satNum2);
					}
					else {
						dataPort.writeLine("$JWAASPRN," + satNum1);
					}
				}
				else if(device.isSirf())
				{
					byte[] cmdData = new byte[6];
					cmdData[0] = (byte)0xAA;
					// The cast keeps only the low 8 bits, so PRN 129 is sent as 0x81.
					cmdData[1] = (byte)satNum1;
					cmdData[3] = (byte)0x08;
					byte[] sendData = getSirfBinaryCmd(cmdData);
					dataPort.write(sendData,0,sendData.length);
				}
				else if(device.isIT600())
				{
					// The PRN is written in lowercase hex: 129 becomes $PSTMSETPAR,1135,0x81,1.
					// The command and the save are each sent twice, 100 ms apart.
					String command = String.format("$PSTMSETPAR,1135,0x%s,1",Integer.toHexString(satNum1));
					dataPort.writeLine(command);
					Thread.sleep(100);
					dataPort.writeLine(command);
					Thread.sleep(100);
					dataPort.writeLine("$PSTMSAVEPAR");
					Thread.sleep(100);
					dataPort.writeLine("$PSTMSAVEPAR");
					Thread.sleep(5000);
				}
			}
		}
	}
	
	/**
	 * CSI and Novatel get automatic PRN selection saved on the receiver; every other board gets
	 * only the openSbas commands.
	 */
	public static void autoSbas() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				openSbas();
				
				if(device.isCSI())
				{
					dataPort.writeLine("$JWAASPRN,,,AUTO");
					Thread.sleep(200);
					dataPort.writeLine("$JWAASPRN,,,AUTO");
					Thread.sleep(200);
					dataPort.writeLine("$JSAVE");
					Thread.sleep(200);
					dataPort.writeLine("$JSAVE");
				}
				else if(device.isNovatel())
				{
					dataPort.writeLine("\r\nsbascontrol enable msas 0 zerototwo");
					Thread.sleep(200);
					dataPort.writeLine("\r\nsaveconfig");
				}
			}
		}
	}
	
	/**
	 * Unlike openSbas, this has no SiRF or IT600 branch, and CSI is fixed to PRNs 129 and 137.
	 */
	public static void startWaas() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				if(device.isCSI())
				{
					dataPort.writeLine("$JDIFF,WAAS");
					Thread.sleep(200);
					dataPort.writeLine("$JDIFF,WAAS");
					Thread.sleep(200);
					dataPort.writeLine("$JWAASPRN,129,137");
				}
				else if(device.isNovatel())
				{
					dataPort.writeLine("\r\nsbascontrol enable auto");
					Thread.sleep(200);
					dataPort.writeLine("\r\nsbascontrol enable auto");
					Thread.sleep(200);
					dataPort.writeLine("\r\npsrdiffsource sbas");
					Thread.sleep(200);
					dataPort.writeLine("\r\nsbascontrol enable msas 0 zerototwo");
				}
				else if(device.isMagellan())
				{
					dataPort.writeLine("$PASHS,SBA,ON");
				}
			}
		}
	}
	
	/**
	 * Only CSI and Novatel are handled; any other board receives nothing.
	 */
	public static void closeWaas() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			SerialPort dataPort = device.getDataPort();
			if(dataPort != null)
			{
				if(device.isCSI())
				{
					dataPort.writeLine("$JDIFF,OTHER");
					Thread.sleep(200);
					dataPort.writeLine("$JDIFF,OTHER");
				}
				else if(device.isNovatel())
				{
					dataPort.writeLine("\r\nsbascontrol disable auto");
					Thread.sleep(200);
					dataPort.writeLine("\r\nrtksoure rtcm any");
					Thread.sleep(200);
					dataPort.writeLine("\r\npsrdiffsource rtcm any");
				}
			}
		}
	}

	/**
	 * Returns false when there is no device or the needed port is null. Boards outside the three
	 * cases return true without any write. pickDictance is appended verbatim to each rate-bearing
	 * command, and cutoffAng is sent only when it is non-empty.
	 */
	public static boolean beginStaticSurvey(String pickDictance,String cutoffAng) throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			// Dispatches on boardType rather than the isXxx() checks. Magellan and CSI use the diff
			// port, while Novatel uses the data port.
			switch(device.boardType)
			{
			case Magellan:
				SerialPort diffPort = device.getDiffPort();
				if(diffPort != null)
				{
					if(cutoffAng != null && cutoffAng.length() > 0){
						diffPort.writeLine("$PASHS,PEM," + cutoffAng);
						diffPort.writeLine("$PASHS,ELM," + cutoffAng);
					}
					diffPort.writeLine("$PASHS,NME,GST,A,OFF");
					diffPort.writeLine("$PASHS,RAW,SNV,A,ON");
					diffPort.writeLine("$PASHS,RAW,ION,A,ON");
					diffPort.writeLine("$PASHS,RAW,SNG,A,ON");
					diffPort.writeLine("$PASHS,RAW,PBN,A,ON," + pickDictance);
					diffPort.writeLine("$PASHS,RAW,MPC,A,ON," + pickDictance);
				}
				else {
					return false;
				}
				break;
			case CSI:
				diffPort = device.getDiffPort();
				if(diffPort != null)
				{
					if(cutoffAng != null && cutoffAng.length() > 0){
						diffPort.writeLine("$JMASK," + cutoffAng);
					}
					diffPort.writeLine("$JBIN,94," + pickDictance + ",PORTB");
					diffPort.writeLine("$JBIN,95," + pickDictance + ",PORTB");
					diffPort.writeLine("$JBIN,96," + pickDictance + ",PORTB");
				}
				else {
					return false;
				}
				break;
			case Novatel:
				SerialPort dataPort = device.getDataPort();
				if(dataPort != null)
				{
					if(cutoffAng != null && cutoffAng.length() > 0){
						dataPort.writeLine("\r\necutoff " + cutoffAng);
					}
					// The Novatel sequence clears the com2 logs and sets com2's interface mode
					// before requesting the binary logs, with 100 ms between lines.
					dataPort.writeLine("unlogall com2");
					Thread.sleep(100);
					dataPort.writeLine("interfacemode com2 novatel novatel off");
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 ionutcb onchanged");
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 rawalmb onchanged");
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 rawephemb onchanged");
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 rangecmpb ontime " + pickDictance);
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 bdsephemerisb onchanged");
					Thread.sleep(100);
					dataPort.writeLine("\r\nlog com2 gloephemerisb onchanged");
				}
				else {
					return false;
				}
				break;
			default:
				break;
			}
			
			
		}else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reverses the output set up by beginStaticSurvey for the same board; a null device or port
	 * makes it a silent no-op.
	 */
	public static void endStaticSurvey() throws IOException, IllegalAccessException, InterruptedException
	{
		if(device != null)
		{
			if(device == null)
			{
				return;
			}
			switch(device.boardType)
			{
			case Magellan:
					SerialPort diffPort = device.getDiffPort();
					if(diffPort != null)
					{
						diffPort.writeLine("$PASHS,RAW,ALL,A,OFF");
						Thread.sleep(200);
						diffPort.writeLine("$PASHS,RAW,ALL,A,OFF");
						Thread.sleep(200);
						diffPort.writeLine("$PASHS,NME,GST,A,ON,1");
					}
				break;
			case CSI:
					diffPort = device.getDiffPort();
					if(diffPort != null)
					{
						// Rewrites the three $JBIN messages from beginStaticSurvey with 0 in place
						// of pickDictance.
						diffPort.writeLine("$JBIN,94,0,PORTB");
						diffPort.writeLine("$JBIN,95,0,PORTB");
						diffPort.writeLine("$JBIN,96,0,PORTB");
					}
				break;
			case Novatel:
					SerialPort dataPort = device.getDataPort();
					if(dataPort != null)
					{
						dataPort.writeLine("\r\nUNLOG COM2,AVPOSB");
						dataPort.writeLine("\r\nUNLOG COM2,RANGECMPB");
						dataPort.writeLine("\r\nUNLOG COM2,IONUTCB");
						dataPort.writeLine("\r\nUNLOG COM2,RAWEPHEMB");
						dataPort.writeLine("\r\nunlog com2 rawalmb");
						dataPort.writeLine("\r\nunlog com2 bdsephemerisb");
						dataPort.writeLine("\r\nunlog com2 gloephemerisb");
						dataPort.writeLine("\r\nunlogall com2");
						// Ends by setting com2 back to auto interface mode, replacing the novatel
						// mode set at survey start.
						dataPort.writeLine("interfacemode com2 auto novatel off");
					}
				break;
			default:
				break;
			}
		}
	}

	// SiRF binary frame: start sequence, big-endian payload length, payload, checksum, end sequence
	private static byte[] getSirfBinaryCmd(byte[] cmdData)
	{
		// The frame is the payload plus 8 bytes: two start, two length, two checksum and two end
		// bytes. A 6-byte payload gives a 14-byte frame.
		byte[] cmd = new byte[8 + cmdData.length];
		cmd[0] = (byte)(0xa0);
		cmd[1] = (byte)(0xa2);
		byte[] len = BitConverter.getBytes(cmdData.length);
		// Bytes 1 and 0 from BitConverter.getBytes are placed in swapped order, so only 16 bits of
		// the length are kept.
		cmd[2] = len[1];
		cmd[3] = len[0];
		BitConverter.copy(cmdData, 0, cmd, 4, cmdData.length);
		BitConverter.copy(sirfBinaryCheckSum(cmdData),0,cmd,cmdData.length + 4,2);
		cmd[cmdData.length + 6] = (byte)(0xb0);
		cmd[cmdData.length + 7] = (byte)(0xb3);
		return cmd;
	}
	
	/**
	 * Adds the payload bytes as unsigned values (the & 0xff keeps 0x85 as 133, not -123), keeps
	 * the low 15 bits, and returns them in the same swapped order as the length. For 0xAA followed
	 * by five zeros, the sum is 170, giving 0x00 then 0xAA.
	 */
	private static byte[] sirfBinaryCheckSum(byte[] cmdData)
	{
		int sum = 0;
		for(int i=0; i<cmdData.length; i++)
		{
			sum += cmdData[i] & 0xff;
		}
		sum &= 0x7fff;
		byte[] byteSum = BitConverter.getBytes(sum);
		
		return new byte[]{byteSum[1],byteSum[0]};
	}
}
