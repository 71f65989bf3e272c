/*
 * Runs static GNSS data collection through one shared instance. startStaticCollection checks its
 * arguments and the device, then opens or creates the .GNS file, writing a 672-byte header when
 * the file is new. It asks the board to begin the survey and starts SaveStaticDataTask, which
 * copies bytes from the device's diff serial port into the file. The fields os, serialPort and
 * status are shared between these paths, and stopStaticCollection nulls os to end the copy loop.
 * While a non-pure-static session records, saveRspPoint appends start/end rows to a text .RSP
 * file.
 */
package com.meldara.gpsmanager.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldara.code.dev.SerialPort;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.StatusStaticCollection;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.GpsMotherboard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PostDiffStatic
{
	public static final String PPK_FILE_EXTENTION = ".RSP";
	public static final String STATIC_FILE_EXTENTION = ".GNS";
	/**
	 * Size of the .GNS header: the header array, the 0xFF fill end and the check that recreates a
	 * too-short existing file all use 672.
	 */
	private static final int STATIC_FILE_HEAD_LENGTH = 672;
	/**
	 * Length of the RSP header line, ver2.0 followed by CR LF (6 + 2 bytes); an existing .RSP file
	 * shorter than this is deleted and started again.
	 */
	private static final int PPK_FILE_HEAD_LENGTH = 8;
	/**
	 * Written into the .GNS header as a short of 1000 times its value, and appended as the last
	 * field of every RSP row.
	 */
	private float slantHeight;
	private StatusStaticCollection status;
	/**
	 * Output stream of the open .GNS file, shared with SaveStaticDataTask; the task loops only
	 * while this and serialPort are non-null, so nulling it stops recording.
	 */
	private FileOutputStream os;
	private SerialPort serialPort;
	private boolean isCancelStartStaticCollection = false;
	/**
	 * Number of the next RSP row: each saveRspPoint call writes rows rowIndex and rowIndex + 1,
	 * then adds 2, so rows 1 and 2 are named pt1 and rows 3 and 4 are named pt2. It returns to 1
	 * only when a new RSP file is created.
	 */
	private int rowIndex = 1;

	public StatusStaticCollection getStatus()
	{
		return status;
	}

	public void setSlantHeight(float value)
	{
		slantHeight = value;
	}

	public float getSlantHeight()
	{
		return slantHeight;
	}

	private PostDiffStatic()
	{
		status = new StatusStaticCollection();
	}

	private static PostDiffStatic instance = null;
	private static Context mContext;

	public static PostDiffStatic getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PostDiffStatic();
		}
		mContext = context;
		return instance;
	}

	public void cancelStartStaticCollection()
	{
		isCancelStartStaticCollection = true;
	}

	/**
	 * 开启静态数据采集
	 * 
	 * @param sampleInterval
	 *            采样间隔
	 * @param maskAngle
	 *            截止角
	 * @param antennaHeight
	 *            天线高
	 * @param dirPath
	 *            保存目录
	 * @param fileName
	 *            存文保存名称
	 * @param pureStatic
	 *            是否是纯静态
	 * @return OK:成功开启 PARAM_OUT_RANGE/PARAM_WRONG参数不合法 NO_CONNECT：未连接 NOT_SUPPORT:不支持静态数据采集
	 *         OTHER_ERROR:其他错误
	 */
	public EnumCommResult startStaticCollection(int sampleInterval,
			int maskAngle, float antennaHeight, String dirPath,
			String fileName, boolean pureStatic)
	{
		// A session that is already recording is stopped first, which closes its stream and, on an
		// online SYSTEM device, ends the survey and the diff port.
		if (status != null && status.isRecording())
		{
			stopStaticCollection();
		}
		isCancelStartStaticCollection = false;
		// Accepted ranges are an interval of 1 to 20, a mask angle of 5 to 30, and an antenna
		// height from the device's antenna radius up to 65.535.
		if (sampleInterval < 1 || sampleInterval > 20)
		{
			return EnumCommResult.PARAM_OUT_RANGE;
		}
		if (maskAngle < 5 || maskAngle > 30)
		{
			return EnumCommResult.PARAM_OUT_RANGE;
		}
		if (antennaHeight < DeviceManager.getInstance().getAntRadius()
				|| antennaHeight > 65.535F)
		{
			return EnumCommResult.PARAM_OUT_RANGE;
		}

		if (TextUtils.isEmpty(dirPath))
		{
			return EnumCommResult.PARAM_WRONG;
		}

		File file = new File(dirPath);
		if (!file.exists())
		{
			return EnumCommResult.PARAM_WRONG;
		}
		if (TextUtils.isEmpty(fileName))
		{
			return EnumCommResult.PARAM_WRONG;
		}
		// Only ASCII letters, digits and underscore pass, so pt_01 is accepted and pt-01 returns
		// PARAM_WRONG; the same name later forms the .GNS and .RSP file names.
		for (int i = 0; i < fileName.length(); i++)
		{
			char c = fileName.charAt(i);
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
					|| (c >= 'A' && c <= 'Z') || (c == '_'))
			{
				continue;
			} else
			{
				return EnumCommResult.PARAM_WRONG;
			}
		}
		if (!DeviceManager.getInstance().isConnected())
		{
			return EnumCommResult.DEVICE_NO_CONNECT;
		}
		if (!DeviceManager.getInstance().isOnline())
		{
			return EnumCommResult.DEVICE_RECONNECTING;
		}
		if (!DeviceManager.getInstance().isSupportStaticCollection())
		{
			return EnumCommResult.DEVICE_NOT_SUPPORT;
		}
		if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM)
		{
			return EnumCommResult.DEVICE_NOT_SUPPORT;
		}
		if (GpsManager.getInstance().isOverday())
		{
			return EnumCommResult.DEVICE_OVERDUE;
		}
		if (!DeviceManager.getInstance().isPosition())
		{
			return EnumCommResult.DEVICE_NO_POSITION;
		}
		if (isCancelStartStaticCollection)
		{
			return EnumCommResult.CANCEL_OPERATOR;
		}
		boolean supportPPK = DeviceManager.getInstance().isSupportPPK();
		try
		{

			// Without PPK support the session is forced to pure static, so the HPC diff is stopped
			// and saveRspPoint writes no rows.
			if (!supportPPK)
			{
				pureStatic = true;
			}

			if (os != null)
			{
				os.flush();
				os.close();
				os = null;
			}
			if (status == null)
			{
				status = new StatusStaticCollection();
			}
			status.setFileName("");
			status.setRecording(false);
			// The interval must be stored before any header is written, because writeBinDataHead
			// reads it from status.
			status.setInterval(sampleInterval);

			if (isCancelStartStaticCollection)
			{
				return EnumCommResult.CANCEL_OPERATOR;
			}

			GNSSDevice device = GpsMotherboard.getDevice();
			// 本地差分口
			serialPort = device.getDiffPort();
			if (serialPort == null)
			{
				return EnumCommResult.DEVICE_NOT_SUPPORT;
			}

			// 创建静态存储文件
			File staticFile = new File(file, fileName
					+ STATIC_FILE_EXTENTION);
			// An existing file at least one header long is appended to, and its size becomes the
			// starting file size; a shorter one is recreated with a fresh header.
			if (staticFile.exists())
			{
				if (staticFile.length() < STATIC_FILE_HEAD_LENGTH)
				{
					staticFile.delete();
					staticFile.createNewFile();
					os = writeBinDataHead(staticFile, device,
							GpsManager.getInstance().getCurrentPoint());
					status.setFileSize(STATIC_FILE_HEAD_LENGTH);
				} else
				{
					FileInputStream is = new FileInputStream(staticFile);
					status.setFileSize(is.available());
					is.close();
					os = new FileOutputStream(staticFile, true);
				}
			} else
			{
				staticFile.createNewFile();
				os = writeBinDataHead(staticFile, device,
						GpsManager.getInstance().getCurrentPoint());
				status.setFileSize(STATIC_FILE_HEAD_LENGTH);
			}

			NotifySystemScanFile.notifySystemToScan(staticFile);

			if (os == null)
			{
				return EnumCommResult.DEVICE_NOT_SUPPORT;
			}

			if (isCancelStartStaticCollection)
			{
				if (os != null)
				{
					os.flush();
					os.close();
					os = null;
				}
				return EnumCommResult.CANCEL_OPERATOR;
			}

			if (pureStatic)
			{
				HpcDiffManager.getInstance().stop();
			}

			if (isCancelStartStaticCollection)
			{
				if (os != null)
				{
					os.flush();
					os.close();
					os = null;
				}
				return EnumCommResult.CANCEL_OPERATOR;
			}

			// Cutoff must be stored first because beginStaticSurvey reads it, and the interval
			// stored above, back from status.
			status.setRecording(true);
			status.setEcutoff(maskAngle);
			status.setFileName(fileName);
			status.setPureStatic(pureStatic);
			
			Thread.sleep(100);
			boolean result = GpsMotherboard.beginStaticSurvey(String.valueOf(status.getInterval()),
					String.valueOf(status.getEcutoff()), !pureStatic);
			// On success the copy task starts; on failure the stream is closed and status is
			// cleared, so isRecording reports false again.
			if (result)
			{
				SaveStaticDataTask task = new SaveStaticDataTask();
				task.execute();
			} else
			{
				os.flush();
				os.close();
				os = null;
				status.setFileName("");
				status.setRecording(false);
			}
			return result ? EnumCommResult.OK : EnumCommResult.OTHER_ERROR;
		} catch (Exception ex)
		{
		}
		return EnumCommResult.OTHER_ERROR;
	}

	/**
	 * 结束静态数据
	 */
	public EnumCommResult stopStaticCollection()
	{
		// Closing and nulling os first makes SaveStaticDataTask leave its loop at its next check.
		// The survey ends only on an online SYSTEM device, errors are ignored, status is reset
		// either way, and OK is always returned.
		try
		{
			if (os != null)
			{
				os.flush();
				os.close();
				os = null;
			}
			if (DeviceManager.getInstance().isOnline()
					&& DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM)
			{
				GpsMotherboard.endStaticSurvey();
				GpsMotherboard.getDevice().closeDiffPort();
			}
		} catch (Exception ex)
		{
		}
		if (status != null)
		{
			status.setFileName("");
			status.setFileSize(0);
			status.setRecording(false);
		}
		return EnumCommResult.OK;
	}

	/**
	 * 写文件头
	 */
	private FileOutputStream writeBinDataHead(File file, GNSSDevice device,
			GpsPoint currentPoint)
	{
		// Takes position and local time from the current GPS point and the epoch interval from
		// status.
		Date date = currentPoint.getLocaleTime();
		double B = currentPoint.B;
		double L = currentPoint.L;
		double H = currentPoint.H;
		return writeGNSBinDataHead(file, date, B, L, (float) H, slantHeight,
				status.getInterval(), device);
	}

	/**
	 * 创建GNS文件
	 * 
	 * @param file
	 * @param date
	 * @param dLatitude
	 * @param dLongitude
	 * @param fHeight
	 * @param fSlantHeight
	 * @param nEpochInterval
	 * @param device
	 */
	@SuppressLint("SimpleDateFormat")
	private FileOutputStream writeGNSBinDataHead(File file, Date date,
			double dLatitude, double dLongitude, float fHeight,
			float fSlantHeight, int nEpochInterval, GNSSDevice device)
	{
		// Fills a 672-byte array at fixed offsets and writes it as the first bytes of the empty
		// file, since the stream opens in append mode. Returns that stream, still open for the
		// data that follows, or null on an IOException.
		try
		{
			FileOutputStream outStream = new FileOutputStream(file, true);
			byte[] header = new byte[STATIC_FILE_HEAD_LENGTH];
			byte[] dBt;
			// The switch has only a default branch, so every board type gets the same layout.
			switch (device.getBoardType())
			{
			//暂时未筛选类型
			default:
			{
				dBt = "ZHD COLLECTED DATA FILE2.ver 54.0\r\n".getBytes(
						"ASCII");
				BitConverter.copy(dBt, 0, header, 0, dBt.length);
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");// 2010/07/12
				dBt = String.format("Date:%s", format.format(date)).getBytes(
						"ASCII");
				BitConverter.copy(dBt, 0, header, 49, dBt.length);
				// Latitude at 90 and longitude at 98 take eight bytes each, and height follows at
				// 106.
				dBt = BitConverter.getBytes(dLatitude, -1);
				BitConverter.copy(dBt, 0, header, 90, dBt.length);
				dBt = BitConverter.getBytes(dLongitude, -1);
				BitConverter.copy(dBt, 0, header, 98, dBt.length);
				dBt = BitConverter.getBytes(fHeight, -1);
				BitConverter.copy(dBt, 0, header, 106, dBt.length);
				// The interval times 1000 is stored as a short at offset 110, e.g. 5 gives 5000;
				// slant height at 130 is scaled the same way, e.g. 1.5 gives 1500.
				dBt = BitConverter.getBytes((short) (1000 * nEpochInterval), -1);
				BitConverter.copy(dBt, 0, header, 110, dBt.length);
				dBt = BitConverter
						.getBytes((short) (1000 * fSlantHeight), -1);
				BitConverter.copy(dBt, 0, header, 130, dBt.length);
				String boardName = "[HDV8SS]";
				switch (device.getBoardType())
				{
				case Novatel:
					boardName = "[HDV8SS]";
					break;
				case CSI:
					boardName = "[HD8300]";
					break;
				}

				dBt = boardName.getBytes("ASCII");
				BitConverter.copy(dBt, 0, header, 160, dBt.length);

				header[179] = 'I';
				header[180] = 'D';
				header[181] = ':';
				dBt = device.getMachineNum().getBytes("ASCII");
				BitConverter.copy(dBt, 0, header, 182, dBt.length);

				SimpleDateFormat format2 = new SimpleDateFormat("yy-MM-dd,HH:mm");// 10-07-12,20:01
				dBt = String.format("%s\r\n", format2.format(date)).getBytes(
						"ASCII");
				BitConverter.copy(dBt, 0, header, 190, dBt.length);
				dBt = "QPAD X3".getBytes("ASCII");
				BitConverter.copy(dBt, 0, header, 224, dBt.length);
				// Bytes 232 to 671 are filled with 0xFF; unwritten bytes before 232 stay zero.
				for (int i = 232; i < 672; i++)
				{
					header[i] = (byte) 0xFF;
				}
				outStream.write(header);
				outStream.flush();
				return outStream;
			}
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 存储静态差分数据任务
	 * 
	 */
	private class SaveStaticDataTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Polls the diff port without pause, appends what arrives to os and adds each chunk's
		 * length to the file size, e.g. a 512-byte read adds 512. Exceptions are dropped per pass,
		 * and the loop runs until serialPort or os is null.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			while (serialPort != null && os != null)
			{
				try
				{
					byte[] tempBytesWithNoValues = new byte[4096];
					if (serialPort.getAvailableByte() > 0)
					{
						int len = serialPort.read(tempBytesWithNoValues, 0,
								tempBytesWithNoValues.length);
						if (len > 0)
						{
							// 有效数据
							byte[] tempBytes = new byte[len];
							// Only the len bytes read are copied, so stale bytes past len in the
							// 4096-byte buffer are never written.
							for (int i = 0; i < len; i++)
							{
								tempBytes[i] = tempBytesWithNoValues[i];
							}
							os.write(tempBytes);
							if (status != null)
							{
								status.setFileSize(status.getFileSize() + len);
							}
						}
					}
				} catch (Exception ex)
				{
				}
			}
			return null;
		}

	}

	/**
	 * 保存RSP文件文件
	 * 
	 * @param startPoint
	 * @param endPoint
	 */
	public void saveRspPoint(GpsPoint startPoint, GpsPoint endPoint)
	{
		// Writes only when a device is connected and the chosen status is recording, is not pure
		// static, and names a file.
		if (DeviceManager.getInstance().isConnected())
		{

			StatusStaticCollection staticStatus;
			if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM)
			{
				staticStatus = getStatus();
			} else
			{
				staticStatus = StaticCollectionManager.getInstance()
						.getStatus();
			}
			// 当前正在设置静态，写入RSP
			if (staticStatus != null)
			{
				String rspPath = getRspPath(staticStatus);
				if (staticStatus.isRecording() && !staticStatus.isPureStatic()
						&& !TextUtils.isEmpty(rspPath))
				{
					FileOutputStream outStream = null;
					File rspFile = new File(rspPath);
					try
					{

						// An existing RSP file that holds at least its header is appended to;
						// otherwise it is recreated with the header, and numbering restarts at 1.
						if (rspFile.exists()
								&& rspFile.length() >= PPK_FILE_HEAD_LENGTH)
						{
							outStream = new FileOutputStream(rspFile, true);
						} else
						{
							if (rspFile.exists())
							{
								rspFile.delete();
							}
							rspFile.createNewFile();
							if (!rspFile.exists())
							{
								return;
							}
							rowIndex = 1;
							outStream = new FileOutputStream(rspFile, true);
							String header = "ver2.0\r\n";
							byte[] dBt = header.getBytes("ASCII");
							outStream.write(dBt);
						}
						
						double[] XYZ=new double[]{0,0,0};
						MathTool.blhToX(startPoint.B,startPoint.L,startPoint.H, XYZ);
						StringBuilder sb = new StringBuilder();
						// Each row holds the index, S or K, the point name, date, time, XYZ to
						// four decimals and the slant height. The time adds hundredths from the
						// milliseconds: 12:30:05.678 gives 123005.67, because 678 / 10 = 67.
						sb.append(String.format(
								"%1$s,S,pt%2$s,%3$s,%4$s,%5$s,%6$s,%7$s\r\n",
								rowIndex, ((rowIndex + 1) / 2),
								(new SimpleDateFormat("yyyyMMdd,HHmmss."))
								.format(startPoint.Utc) + String.format("%02d", startPoint.Utc.getTime() % 1000 / 10), String.format("%.4f", XYZ[0]),String.format("%.4f", XYZ[1]),String.format("%.4f",XYZ[2]), slantHeight));
						
						MathTool.blhToX(endPoint.B,endPoint.L,endPoint.H, XYZ);
						// The K row uses the next index and the same point number with a _K
						// suffix, pairing it with the S row.
						sb.append(String.format(
										"%1$s,K,pt%2$s_K,%3$s,%4$s,%5$s,%6$s,%7$s\r\n",
										rowIndex + 1,	((rowIndex + 1) / 2),
										(new SimpleDateFormat("yyyyMMdd,HHmmss."))
										.format(endPoint.Utc) + String.format("%02d", endPoint.Utc.getTime() % 1000 / 10), String.format("%.4f", XYZ[0]),String.format("%.4f", XYZ[1]),String.format("%.4f",XYZ[2]), slantHeight));
						outStream.write(sb.toString().getBytes("ASCII"));
						// Numbering advances only when both rows were written; on an exception the
						// stream is still closed in finally.
						rowIndex += 2;
					} catch (Exception ex)
					{

					} finally
					{
						try
						{
							if (outStream != null)
							{
								outStream.flush();
								outStream.close();
								NotifySystemScanFile.notifySystemToScan(rspFile);
							}
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 获得RSP文件路径
	 * 
	 * @param status
	 */
	private String getRspPath(StatusStaticCollection status)
	{
		// Builds the project dir, then Static, then the file name plus .RSP, ignoring the
		// directory given to startStaticCollection; the result is empty when no file name is set.
		String rspPath = "";
		if (status != null && !TextUtils.isEmpty(status.getFileName()))
		{
			StringBuilder sb = new StringBuilder();
			sb.append(ProjectEntity.getInstance().getPrjDir()).append(
					File.separator);
			sb.append("Static").append(File.separator);
			rspPath = sb.toString() + status.getFileName() + PPK_FILE_EXTENTION;
		}
		return rspPath;
	}
}
