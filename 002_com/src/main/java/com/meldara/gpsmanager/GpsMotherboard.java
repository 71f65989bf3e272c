/*
 * Sends vendor-specific configuration commands to the default GNSS receiver over its serial ports,
 * choosing the command set by the board type the device reports. All methods are static and share
 * one device reference taken when the class loads; each one returns without writing if that device
 * or the port it needs is null. SBAS and WAAS methods write to the data port, while the static
 * survey methods use the diff port for Magellan and CSI and the data port for NovAtel. SiRF
 * commands are binary frames built by getSirfBinaryCmd with sirfBinaryCheckSum, and trackSatelite
 * and autoSbas call openSbas before their own commands.
 */
package com.meldara.gpsmanager;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.gpsmanager.helper.BitConverter;

import java.io.IOException;

/**
 * GPS模块主板功能
 * 
 */
public class GpsMotherboard
{
	/** GNSS设备 * */
	private static GNSSDevice device = GNSSDevice.getDefualtDevice();

	/** 获取GNSS设备对象 */
	public static GNSSDevice getDevice()
	{
		// Returns the same shared reference every command method uses; when it is null, every
		// command method is a no-op.
		return device;
	}

	// ////////////////////////SBAS相关命令////////////////////////////////

	/** 打开SBAS */
	public static void openSbas() throws IOException, InterruptedException, IllegalAccessException
	{
		// A missing device or data port ends the call silently, so no exception tells the caller
		// that nothing was sent.
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		// Board types are tested in a fixed order and only the first match gets commands; a board
		// matching none of them receives nothing.
		if (device.isNovatel())
		{// NovAtel
			// NovAtel text commands are prefixed with CR LF; auto mode is sent twice with 200 ms
			// gaps before SBAS is chosen as the pseudorange differential source.
			gpsPort.writeLine("\r\nsbascontrol enable auto");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nsbascontrol enable auto");
			Thread.sleep(200);
			gpsPort.writeLine("\r\npsrdiffsource sbas");
		}
		else if (device.isMagellan())
		{// Magellan
			gpsPort.writeLine("$PASHS,SBA,ON");
		}
		else if (device.isCSI())
		{// CSI
			gpsPort.writeLine("$JDIFF,WAAS");
			Thread.sleep(200);
			gpsPort.writeLine("$JDIFF,WAAS");
		}
		else if (device.isSirf())
		{
			// SiRF gets two binary frames, the 7-byte payload first and the 6-byte one 200 ms
			// later, each wrapped with header, length, checksum and trailer by getSirfBinaryCmd.
			byte[] buffer0 = { (byte) 0x85, 1, 0, 0, 0, 0, 0 };
			byte[] cmd0 = getSirfBinaryCmd(buffer0);
			gpsPort.write(cmd0, 0, cmd0.length);
			Thread.sleep(200);
			byte[] buffer = { (byte) 0xAA, 0, 0, 0, 0, 0 };
			byte[] cmd = getSirfBinaryCmd(buffer);
			gpsPort.write(cmd, 0, cmd.length);
		}
		else if (device.isIT600())
		{
			// IT600 sets parameter 1200 to 1, then saves it with a separate command after 200 ms.
			gpsPort.writeLine("$PSTMSETPAR,1200,0x04,1");
			Thread.sleep(200);
			gpsPort.writeLine("$PSTMSAVEPAR");
		}
	}

	/** 关闭SBAS */
	public static void closeSbas() throws IOException, InterruptedException, IllegalAccessException
	{
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		if (device.isNovatel())
		{// NovAtel
			gpsPort.writeLine("\r\ncom com2 115200 n 8 1 n off off");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nsbascontrol disable");
		}
		else if (device.isMagellan())
		{// Magellan
			gpsPort.writeLine("$PASHS,SBA,OFF");
		}
		else if (device.isCSI())
		{// CSI
			gpsPort.writeLine("$JDIFF,OTHER");
		}
		else if (device.isSirf())
		{
			// This is the same 7-byte SiRF payload openSbas sends, with the second byte 0 instead
			// of 1.
			byte[] buffer0 = { (byte) 0x85, 0, 0, 0, 0, 0, 0 };
			byte[] cmd0 = getSirfBinaryCmd(buffer0);
			gpsPort.write(cmd0, 0, cmd0.length);
		} 
		else if (device.isIT600())
		{
			// IT600 writes 2 to the parameter that openSbas sets to 1, saves it, then sends
			// $PSTMWARM after another 200 ms.
			gpsPort.writeLine("$PSTMSETPAR,1200,0x04,2");
			Thread.sleep(200);
			gpsPort.writeLine("$PSTMSAVEPAR");
			Thread.sleep(200);
			gpsPort.writeLine("$PSTMWARM");
		}
	}

	/** 跟踪指定SBAS卫星 */
	public static void trackSatelite(int msas, int prn)
			throws IOException,
				InterruptedException, IllegalAccessException
	{
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		// openSbas runs first and does its own null checks and sleeps; Magellan boards get nothing
		// beyond what it sends.
		openSbas();
		if (device.isNovatel())
		{// NovAtel
			gpsPort.writeLine("\r\nsbascontrol enable msas " + msas
					+ " zerototwo");
		}
		else if (device.isCSI())
		{// CSI
			// A prn of zero or below leaves out the second number, so only msas is sent.
			if (prn > 0)
			{
				gpsPort.writeLine("$JWAASPRN," + msas + "," + prn);
			}
			else
			{
				gpsPort.writeLine("$JWAASPRN," + msas);
			}
		}
		else if (device.isSirf())
		{// SIRF
			byte[] buffer0 = { (byte) 0xAA, 0, 0, 8, 0, 0 };
			// The cast keeps only the low 8 bits of msas, so values above 255 wrap; for example,
			// 300 becomes 44.
			buffer0[1] = (byte) msas;
			byte[] cmd0 = getSirfBinaryCmd(buffer0);
			gpsPort.write(cmd0, 0, cmd0.length);
		}
		else if (device.isIT600())
		{
			// msas is written as lowercase hex, so 129 gives "$PSTMSETPAR,1135,0x81,1" and 138
			// gives "0x8a".
			String cmd = String.format("$PSTMSETPAR,1135,0x%s,1",
					Integer.toHexString(msas));

			gpsPort.writeLine(cmd);
			Thread.sleep(100);
			gpsPort.writeLine(cmd);
			Thread.sleep(100);
			gpsPort.writeLine("$PSTMSAVEPAR");
			Thread.sleep(100);
			gpsPort.writeLine("$PSTMSAVEPAR");

			// With the 200 ms in openSbas and the four 100 ms pauses, an IT600 call blocks the
			// caller for about 5.6 s.
			Thread.sleep(5000);
		}
	}

	/** 启动自动SBAS */
	public static void autoSbas() throws IOException, InterruptedException, IllegalAccessException
	{
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		// Magellan, SiRF and IT600 boards get only what openSbas sends; CSI and NovAtel then
		// select automatic satellites and save the configuration.
		openSbas();
		if (device.isCSI())
		{
			gpsPort.writeLine("$JWAASPRN,,,AUTO");
			Thread.sleep(200);
			gpsPort.writeLine("$JWAASPRN,,,AUTO");
			Thread.sleep(200);
			gpsPort.writeLine("$JSAVE");
			Thread.sleep(200);
			gpsPort.writeLine("$JSAVE");
		}
		else if (device.isNovatel())
		{
			gpsPort.writeLine("\r\nsbascontrol enable msas 0 zerototwo");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nsaveconfig");
		}
	}

	/** 打开WAAS */
	public static void startWaas() throws IOException, InterruptedException, IllegalAccessException
	{
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		// Unlike openSbas, CSI also gets fixed PRNs 129 and 137 and NovAtel also gets msas 0; SiRF
		// and IT600 boards receive nothing here.
		if (device.isCSI())
		{
			gpsPort.writeLine("$JDIFF,WAAS");
			Thread.sleep(200);
			gpsPort.writeLine("$JDIFF,WAAS");
			Thread.sleep(200);
			gpsPort.writeLine("$JWAASPRN,129,137");
		}
		else if (device.isNovatel())
		{
			gpsPort.writeLine("\r\nsbascontrol enable auto");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nsbascontrol enable auto");
			Thread.sleep(200);
			gpsPort.writeLine("\r\npsrdiffsource sbas");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nsbascontrol enable msas 0 zerototwo");
		}
		else if (device.isMagellan())
		{
			gpsPort.writeLine("$PASHS,SBA,ON");
		}
	}

	/** 关闭WAAS */
	public static void closeWaas() throws IOException, InterruptedException, IllegalAccessException
	{
		if (device == null)
			return;
		SerialPort gpsPort = device.getDataPort();
		if (gpsPort == null)
			return;

		// Only CSI and NovAtel are handled; every other board gets no commands.
		if (device.isCSI())
		{
			gpsPort.writeLine("$JDIFF,OTHER");
			Thread.sleep(200);
			gpsPort.writeLine("$JDIFF,OTHER");
		}
		else if (device.isNovatel())
		{
			gpsPort.writeLine("\r\nsbascontrol disable auto");
			Thread.sleep(200);
			gpsPort.writeLine("\r\nrtksoure rtcm any");
			Thread.sleep(200);
			gpsPort.writeLine("\r\npsrdiffsource rtcm any");
		}
	}
	
	// ////////////////////////静态相关命令////////////////////////////////

	/** 开启静态测量 */
	public static boolean beginStaticSurvey(String interval, String mask,
			boolean openGlonass)
			throws IOException,
				InterruptedException, IllegalAccessException
	{
		// Returns false only for a missing device or a missing port for the matched board;
		// unmatched board types return true without anything being sent.
		if (device == null)
			return false;

		switch (device.getBoardType())
		{
			case Magellan :
				SerialPort diffPort = device.getDiffPort();
				if (diffPort == null)
					return false;

				// 设置高截止角
				if (mask != null && mask.length() > 0)
				{
					// mask is inserted as text; a null or empty mask skips the cutoff commands.
					diffPort.writeLine("$PASHS,PEM," + mask);
					diffPort.writeLine("$PASHS,ELM," + mask);
				}

				diffPort.writeLine("$PASHS,NME,GST,A,OFF");
				diffPort.writeLine("$PASHS,RAW,SNV,A,ON");
				diffPort.writeLine("$PASHS,RAW,ION,A,ON");
				diffPort.writeLine("$PASHS,RAW,SNG,A,ON");
				// interval is appended as given, without parsing, so its format must be one the
				// receiver accepts.
				diffPort.writeLine("$PASHS,RAW,PBN,A,ON," + interval);
				diffPort.writeLine("$PASHS,RAW,MPC,A,ON," + interval);
				break;
			case Novatel :
				SerialPort dataPort = device.getDataPort();
				if (dataPort == null)
					return false;

				// 设置高截止角
				if (mask != null && mask.length() > 0)
				{
					dataPort.writeLine("\r\necutoff " + mask);
				}

				// Clearing every com2 log first means the logs below are the only ones active
				// afterwards.
				dataPort.writeLine("unlogall com2");
				Thread.sleep(100);
				// openGlonass only picks the com2 interface mode: auto when true, novatel when
				// false.
				if (openGlonass)
				{
					dataPort.writeLine("interfacemode com2 auto novatel off");
				}
				else
				{
					dataPort.writeLine("interfacemode com2 novatel novatel off");
				}
				Thread.sleep(100);
				dataPort.writeLine("\r\nlog com2 ionutcb onchanged");
				Thread.sleep(100);
				dataPort.writeLine("\r\nlog com2 rawalmb onchanged");
				Thread.sleep(100);
				dataPort.writeLine("\r\nlog com2 rawephemb onchanged");
				Thread.sleep(100);
				// Only the range log is timed by interval; the other logs are emitted when their
				// data changes.
				dataPort.writeLine("\r\nlog com2 rangecmpb ontime " + interval);
				Thread.sleep(100);
				dataPort.writeLine("\r\nlog com2 bdsephemerisb onchanged");
				Thread.sleep(100);
				dataPort.writeLine("\r\nlog com2 gloephemerisb onchanged");

				break;
			case CSI :
				diffPort = device.getDiffPort();
				if (diffPort == null)
					return false;

				// 设置高截止角
				if (mask != null && mask.length() > 0)
				{
					diffPort.writeLine("$JMASK," + mask);
				}

				// The same interval is applied to all three JBIN messages on PORTB.
				diffPort.writeLine("$JBIN,94," + interval + ",PORTB");
				diffPort.writeLine("$JBIN,95," + interval + ",PORTB");
				diffPort.writeLine("$JBIN,96," + interval + ",PORTB");
				break;
			default :
				return true;
		}
		return true;
	}

	/** 结束静态测量 */
	public static void endStaticSurvey() throws IOException, InterruptedException, IllegalAccessException
	{
		if (device == null || device == null)
			return;

		// There is no default branch, so other board types return with nothing written.
		switch (device.getBoardType())
		{
			case Magellan :
				SerialPort diffPort = device.getDiffPort();
				if (diffPort == null)
					return;
				diffPort.writeLine("$PASHS,RAW,ALL,A,OFF");
				Thread.sleep(200);
				diffPort.writeLine("$PASHS,RAW,ALL,A,OFF");
				Thread.sleep(200);
				diffPort.writeLine("$PASHS,NME,GST,A,ON,1");
				break;
			case Novatel :
				SerialPort dataPort = device.getDataPort();
				if (dataPort == null)
					return;
				// Each log beginStaticSurvey requested is unlogged before unlogall, and com2
				// returns to auto mode whatever openGlonass was.
				dataPort.writeLine("\r\nUNLOG COM2,AVPOSB");
				dataPort.writeLine("\r\nUNLOG COM2,RANGECMPB");
				dataPort.writeLine("\r\nUNLOG COM2,IONUTCB");
				dataPort.writeLine("\r\nUNLOG COM2,RAWEPHEMB");
				dataPort.writeLine("\r\nunlog com2 rawalmb");
				dataPort.writeLine("\r\nunlog com2 bdsephemerisb");
				dataPort.writeLine("\r\nunlog com2 gloephemerisb");
				dataPort.writeLine("\r\nunlogall com2");
				dataPort.writeLine("interfacemode com2 auto novatel off");
				break;
			case CSI :
				diffPort = device.getDiffPort();
				if (diffPort == null)
					return;
				// Rate 0 is sent for the same three messages beginStaticSurvey enabled.
				diffPort.writeLine("$JBIN,94,0,PORTB");
				diffPort.writeLine("$JBIN,95,0,PORTB");
				diffPort.writeLine("$JBIN,96,0,PORTB");
				break;
		}
	}

	// ////////////SIRF命令字//////////////////////
	private static byte[] getSirfBinaryCmd(byte[] buffer)
	{
		// The frame is the payload plus 8 bytes: 2 start, 2 length, 2 checksum and 2 end; a 7-byte
		// payload gives 15 bytes, with the payload at 4–10, the checksum at 11–12 and the end
		// bytes at 13–14.
		byte[] cmd = new byte[buffer.length + 8];
		cmd[0] = (byte) 0xA0;
		cmd[1] = (byte) 0xA2;
		// The length takes the first two bytes from BitConverter.getBytes in swapped order, the
		// same order sirfBinaryCheckSum uses.
		byte[] arrLen = BitConverter.getBytes(buffer.length);
		cmd[2] = arrLen[1];
		cmd[3] = arrLen[0];
		BitConverter.copy(buffer, 0, cmd, 4, buffer.length);
		byte[] checkSum = sirfBinaryCheckSum(buffer);
		BitConverter.copy(checkSum, 0, cmd, buffer.length + 4, 2);
		cmd[buffer.length + 6] = (byte) 0xB0;
		cmd[buffer.length + 7] = (byte) 0xB3;
		return cmd;
	}

	private static byte[] sirfBinaryCheckSum(byte[] buffer)
	{
		// Adds the payload bytes as Java's signed byte values and keeps the low 15 bits before
		// splitting them into two bytes.
		int sum = 0;
		for (int i = 0; i < buffer.length; i++)
			sum += buffer[i];
		sum = sum & 0x7fff;
		byte[] arrSum = BitConverter.getBytes(sum);
		return new byte[]{arrSum[1], arrSum[0]};
	}
}
