/*
 * Serves requests that arrive as Android Messages: arg1 selects the action, and replies go to
 * msg.replyTo with the negative of the request code in arg1 and a status in arg2. Two shared
 * handles carry state between requests: a combine database (TrackCombine.tkcmb under DirecTrack)
 * that names the current track file, and the track database (<name>.trk) that stores points. init
 * must run first. It closes old handles, sets DirecTrack, opens the combine database, opens the
 * track through it, replies, and then prunes tables older than ReserveDay days. Later point, query
 * and export requests rely on the handles init left open, and end closes both.
 */
package com.meldara.trackmanager.model.model;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.TrackExportTool;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackBusiness
{

	public final static String split = ";";

	/**
	 * Combine database handle; null until OpenCombin succeeds, and null again after end or a
	 * failed open.
	 */
	private DBCombin _dbCombin;
	/**
	 * Track database that receives points; while it is null, addTrack replies with an error and
	 * the time and point queries return without replying.
	 */
	private DBTrack _dbTrack;

	private final static int ERROR_ADD_POINT_MAX_COUNT = 5;
	/**
	 * Counts down tolerated consecutive failed inserts. Each failure lowers it and each success
	 * resets it to 5. Starting from 5, the sixth failure in a row takes it to -1 and is the first
	 * to send an error reply; every later failure in that run also replies.
	 */
	private int error_count = ERROR_ADD_POINT_MAX_COUNT;

	//保存天数
	public int ReserveDay = -1;
	//数据库文件保存路径
	public String DirecTrack = "";

	/**
	 * Request codes, read from arg1.
	 */
	public final static int MSG_START = 1;
	public final static int MSG_END = 2;
	public final static int MSG_INIT = 3;
	public final static int MSG_ADD_POINT = 4;
	public final static int MSG_RESERVE_DAY = 5;
	public final static int MSG_QUERY_DETAIL = 6;
	public final static int MSG_QUERY_POINTS = 7;
	public final static int MSG_QUERY_TIME = 8;
	public final static int MSG_EXPORT = 9;

	/**
	 * Reply codes are the negatives of the request codes.
	 */
	public final static int MSG_RE_START = -1;
	public final static int MSG_RE_END = -2;
	public final static int MSG_RE_INIT = -3;
	public final static int MSG_RE_ADD_POINT = -4;
	public final static int MSG_RE_RESERVE_DAY = -5;
	public final static int MSG_RE_QUERY_DETAIL = -6;
	public final static int MSG_RE_QUERY_POINTS = -7;
	public final static int MSG_RE_QUERY_TIME = -8;
	public final static int MSG_RE_EXPORT = -9;

	/**
	 * Sent when a point cannot be stored, either because no track is open or because inserts keep
	 * failing.
	 */
	public final static int MSG_RE_EEOR_ADD_POINT = -256;

	/**
	 * Returns false only when arg1 matches no known request. MSG_START is accepted but does
	 * nothing and sends no reply.
	 */
	public boolean analysisMessage(Message msg) throws RemoteException
	{
		boolean bRet = true;

		switch (msg.arg1)
		{
			case MSG_START:
				break;

			case MSG_INIT:
				init(msg);
				break;

			case MSG_ADD_POINT:
				addTrack(msg.getData(), msg.replyTo);
				break;

			case MSG_END:
				end();
				break;

			case MSG_RESERVE_DAY:
				// The new value only takes effect at the next init, because clearHistory runs only
				// from there.
				ReserveDay = msg.arg2;
				break;
			case MSG_QUERY_DETAIL:
				Bundle bundle = msg.getData();
				// Answered at once with the detail bundle; this case and the query cases send to
				// replyTo, so it must be set.
				TrackDetailInfo info = queryDetail(bundle.getString("prjTime"), //工程创建时间，GPS点的时间
						bundle.getString("timeNow")); //客户端的时间
				Message message = Message.obtain();
				message.arg1 = MSG_RE_QUERY_DETAIL;
				message.setData(info.toBundle());
				msg.replyTo.send(message);
				break;
			case MSG_QUERY_POINTS:
				Bundle dataBundle = msg.getData();
				queryPoints(dataBundle.getString("startTime"),   //原始数据
						dataBundle.getString("endTime"),
						msg.replyTo);
				break;
			case MSG_QUERY_TIME:
				queryStartEndTime(msg.replyTo);
				break;
			case MSG_EXPORT:
				exportAllTrackDb(msg.getData(), msg.replyTo);
				break;
			default:
				bRet = false;
			break;

		}
		return bRet;
	}

	/**
	 * Replies with arg2 set as follows: -1 for a missing bundle, path or project name; -2 if the
	 * combine database cannot be opened; 1 if the track opened; 0 if it did not. Pruning runs
	 * after the reply is sent.
	 */
	public void init(Message msg) throws RemoteException
	{
		Message message = Message.obtain();
		message.arg1 = MSG_RE_INIT;
		boolean isOpened = false;
		Bundle bundle = msg.getData();
		if (bundle == null)
		{
			message.arg2 = -1;
			msg.replyTo.send(message);
			return;
		}
		// Previous handles close before validation continues, so a later failure leaves no track
		// open. A null bundle returns before this step and keeps the old handles.
		end();
		TrackSetting trackSetting = new TrackSetting(bundle);
		final String filePath = trackSetting.getPath();
		if (filePath == null || filePath.length() == 0)
		{
			message.arg2 = -1;
			msg.replyTo.send(message);
			return;
		}
		SetDirecTrack(filePath);
		if (!OpenCombin(trackSetting))
		{
			message.arg2 = -2;
			msg.replyTo.send(message);
			return;
		}

		String projectName = trackSetting.getPrjName();
		if (projectName == null || projectName.length() == 0)
		{
			message.arg2 = -1;
			msg.replyTo.send(message);
			return;
		}

		String machineNum = trackSetting.getMachineNum();
		String userName = trackSetting.getUserName();

		LogUtil.w("TrackBusiness-init", String.format("machineNum = %s,prjName = %s user = %s", machineNum, projectName, userName));
		isOpened = OpenOneTrack(trackSetting);
		if (isOpened)
		{
			message.arg2 = 1;
		} else
		{
			message.arg2 = 0;
		}

		msg.replyTo.send(message);

		clearHistory(trackSetting.getNowTime());
	}

	/**
	 * Reports arg2 1 if a track handle is held and 0 otherwise; analysisMessage never calls it.
	 */
	public void start(Message message) throws RemoteException
	{
		boolean trkDBisOpen = false;
		if (_dbTrack != null)
		{
			trkDBisOpen = true;
		}
		Message msg = Message.obtain();
		msg.arg1 = MSG_RE_START;
		msg.arg2 = trkDBisOpen==true?1:0;
		message.replyTo.send(msg);
	}

	/**
	 * Uses mkdir, so only the last path level is created. If an exception occurs, it is printed
	 * and DirecTrack keeps its old value. Example: "/sdcard/trk" is stored as "/sdcard/trk/".
	 */
	public void SetDirecTrack(String aDirec)
	{
		try
		{
			File dir = new File(aDirec);
			if (!dir.exists())
			{
				dir.mkdir();
				NotifySystemScanFile.notifySystemToScan(dir);
			}
			DirecTrack = aDirec.endsWith("/") ? aDirec : (aDirec + "/");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes and nulls both handles. Repeated calls do nothing once both are null.
	 */
	public void end()
	{
		if (_dbTrack != null)
		{
			_dbTrack.closeDB();
			LogUtil.w("TrackBusiness-end", String.format("gps end suf", _dbTrack.getUseTable()));
			_dbTrack = null;
		}
		if (_dbCombin != null)
		{
			_dbCombin.closeDB();
			_dbCombin = null;
		}
	}

	/**
	 * Requires _dbCombin to be open. The combine database supplies the track file name for this
	 * project, machine, time and user, and the method opens DirecTrack + name + ".trk". Example:
	 * name "abc" with DirecTrack "/d/" opens "/d/abc.trk". Returns false, with _dbTrack null, if
	 * the name is empty or the open fails.
	 */
	public boolean OpenOneTrack(TrackSetting trackSetting)
	{
		boolean bIsCreateNew = true;

		String creatTrackDB = _dbCombin.getCreateTrkDBUse(trackSetting.getPrjName(),
				trackSetting.getMachineNum(), trackSetting.getNowTime(), trackSetting.getUserName(), bIsCreateNew);
		if (creatTrackDB.isEmpty())
		{
			LogUtil.w("TrackBusiness-OpenOneTrack", "gps open one track suf");
			return false;
		}
		creatTrackDB = DirecTrack + creatTrackDB + ".trk";
		if (_dbTrack != null)
		{
			_dbTrack.closeDB();
		}

		_dbTrack = DBTrack.getInstance();
		// bIsCreateNew is reused here to hold the result of open.
		bIsCreateNew = _dbTrack.open(creatTrackDB);
		if (!bIsCreateNew)
		{
			_dbTrack = null;
		} else
		{
			LogUtil.w("TrackBusiness-OpenOneTrack", String.format("gps open db failed", _dbTrack.getUseTable()));
		}

		return bIsCreateNew;
	}

	/**
	 * Sends a reply only on error; a successful insert is silent. The two heights arrive as
	 * doubles and are narrowed to float.
	 */
	public void addTrack(Bundle bundle, Messenger messenger) throws RemoteException
	{
		if (_dbTrack == null)
		{
			Message message = Message.obtain();
			message.arg1 = MSG_RE_EEOR_ADD_POINT;
			messenger.send(message);
			return;
		}
		TrackPointInfo pointInfo = new TrackPointInfo();

		pointInfo.GPSPoint.B = bundle.getDouble("B");
		pointInfo.GPSPoint.L = bundle.getDouble("L");
		pointInfo.GPSPoint.H = (float) bundle.getDouble("H");
		pointInfo.SolType = bundle.getByte("SolType");
		pointInfo.AntannaHeight = (float) bundle.getDouble("AntennaHeight");
		pointInfo.DateTime = bundle.getString("DataTime");
		pointInfo.HDOP = bundle.getFloat("HDOP");
		pointInfo.GPSPoint.Azimuth = bundle.getFloat("Azimuth");

		// A negative return from addPoint counts as a failed insert.
		long l = _dbTrack.addPoint(pointInfo);
		if (l < 0)
		{
			error_count--;
		} else
		{
			error_count = ERROR_ADD_POINT_MAX_COUNT;
		}
		if (error_count < 0)
		{
			Message message = Message.obtain();
			message.arg1 = MSG_RE_EEOR_ADD_POINT;
			messenger.send(message);
			LogUtil.w("TrackBusiness-addTrack", "gps write err");
		}
		return;
	}

	// 清除过期的工程记录
	public void clearHistory(String nowtimeStr)
	{
		if (ReserveDay < 0)
		{
			return;
		}
		try
		{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS");
			Date nowTime = simpleDateFormat.parse(nowtimeStr);
			Calendar ca = Calendar.getInstance();
			ca.setTime(nowTime);
			ca.add(Calendar.DATE, -ReserveDay);
			nowTime = ca.getTime();
			nowtimeStr = simpleDateFormat.format(nowTime);
			_dbTrack.delOverDayTable(nowtimeStr);
			_dbCombin.mTrkCreateTime = nowTime;

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the combine file only if DirecTrack already exists, and reuses an existing instance.
	 * On failure the handle is set back to null.
	 */
	public boolean OpenCombin(TrackSetting trackSetting)
	{
		boolean bIsOpened = false;

		File direcfile = new File(DirecTrack);
		Log.i("TrackService", String.format("DirecTrack = %s", DirecTrack));
		if (direcfile.exists())
		{
			if (_dbCombin == null)
			{
				_dbCombin = DBCombin.getInstance();
			}
			bIsOpened = _dbCombin.openCreateDB(DirecTrack + "TrackCombine.tkcmb");
			if (!bIsOpened)
			{
				_dbCombin = null;
			}
		}
		return bIsOpened;
	}

	/**
	 * Reads only the first combine row. Columns 0, 1, 2 and 4 fill the project, machine, database
	 * name and user. Column 3 fills the same queryCount slot as prjTime, so total counts points
	 * from that value and current counts from prjTime, both up to timeNow. If either database is
	 * closed or there is no row, the counts stay unset and read as 0.
	 */
	public TrackDetailInfo queryDetail(String prjTime, String timeNow)
	{
		TrackDetailInfo trackDetailInfo = new TrackDetailInfo();
		String dbName = null;
		if (_dbCombin != null && _dbCombin.isOpenDB)
		{
			Cursor cursor = _dbCombin.queryTrkDB();
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					if (!cursor.isAfterLast())
					{
						trackDetailInfo.setPrjName(cursor.getString(0));
						trackDetailInfo.setMachineNum(cursor.getString(1));
						trackDetailInfo.setDbName(cursor.getString(2));
						dbName = cursor.getString(3);
						trackDetailInfo.setUserName(cursor.getString(4));
					}
				}
				cursor.close();
			}
		}

		if (dbName != null)
		{
			if (_dbTrack != null && _dbTrack.isOpenDB)
			{
				int total = _dbTrack.queryCount(dbName, timeNow);
				trackDetailInfo.setTotalCount(total);
				int current = _dbTrack.queryCount(prjTime, timeNow);
				trackDetailInfo.setCurrentCount(current);
			}
		}

		return trackDetailInfo;
	}


	public void queryStartEndTime(Messenger messenger) throws RemoteException
	{
		if (_dbTrack == null || !_dbTrack.isOpenDB)
		{
			return;
		}
		String startTime = _dbTrack.queryStartTime();
		String endTime = _dbTrack.queryEndTime();
		Bundle bundle = new Bundle();
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		Message message = Message.obtain();
		message.arg1 = MSG_RE_QUERY_TIME;
		message.setData(bundle);
		messenger.send(message);
	}


	/**
	 * Reply sequence: arg2 -2 alone when no table matches; otherwise -1 to start, then blocks with
	 * arg2 0, then a final 1, or -2 if no rows were found. Blocks hold at most 1000 points and
	 * never mix tables. Example: one table with 2500 points gives blocks of 1000, 1000 and 500.
	 */
	public void queryPoints(String startTime, String endTime, Messenger messenger) throws RemoteException
	{
		if (_dbTrack == null || !_dbTrack.isOpenDB)
		{
			return;
		}

		List<String> tableNames = _dbTrack.queryTableName(startTime, endTime);
		final int size = tableNames.size();

		Message message = Message.obtain();
		message.arg1 = MSG_RE_QUERY_POINTS;

		if (size == 0)
		{
			message.arg2 = -2;
			messenger.send(message);
		} else
		{
			// 开始
			message.arg2 = -1;
			messenger.send(message);

			int totalCount = 0;
			for (int i = 0; i < size; i++)
			{
				String name = tableNames.get(i);
				Cursor cursor = _dbTrack.queryOneTablePoints(startTime, endTime, name);

				int count = 0;
				List<Bundle> list = new ArrayList<>();

				//遍历所有点
				try
				{
				while (cursor.moveToNext())
				{
					//遍历轨迹点
					Bundle bundleOnePoint = new Bundle();

					bundleOnePoint.putDouble("key_b", cursor.getDouble(0));
					bundleOnePoint.putDouble("key_l", cursor.getDouble(1));

					list.add(bundleOnePoint);
					totalCount++;
					count++;
					// Sends once 1000 points have built up; a new list is started because the sent
					// list now belongs to the message bundle.
					if (count == 1000)
					{
						//传递1000个点
						sendBlockBundles(list, messenger);
						list = new ArrayList<>();
						count = 0;
					}

				}
				} finally
				{
					cursor.close();
				}
				// Sends this table's remainder before moving to the next table.
				if (list.size() != 0)
				{
					sendBlockBundles(list, messenger);
				}
			}
			//最后一个block要携带finish标志
			Message finishMessage = Message.obtain();
			finishMessage.arg1 = MSG_RE_QUERY_POINTS;
			if (totalCount == 0)
			{
				finishMessage.arg2 = -2;
			} else
			{
				finishMessage.arg2 = 1;
			}

			messenger.send(finishMessage);
		}


	}

	//向主进程发送一个数据block的数据，block数据包含一定数量的点对象
	private void sendBlockBundles(List<Bundle> list, Messenger messenger) throws RemoteException
	{
		Bundle blockBundle = new Bundle();
		//将这个block包含的点对象的Bundle交由block的bundle管理
		blockBundle.putParcelableArrayList("track_points", (ArrayList<? extends Parcelable>) list);
		Message blockMessage = Message.obtain();
		blockMessage.arg1 = MSG_RE_QUERY_POINTS;
		blockMessage.setData(blockBundle);
		blockMessage.arg2 = 0;
		messenger.send(blockMessage);
	}

	//导出
	private void exportAllTrackDb(Bundle buldle, final Messenger client)
			throws RemoteException
	{
		if (_dbCombin == null)
		{
			Message message = Message.obtain();
			message.arg1 = MSG_RE_EXPORT;
			message.arg2 = TrackExportTool.EXPORT_MSG_INIT_EEROR;//服务器中没有打开Combin库
			client.send(message);
		} else
		{
			Cursor cursor = _dbCombin.queryAllTrkDB();
			if (cursor == null || cursor.getCount() <= 0)
			{
				if (cursor != null)
				{
					cursor.close();
				}
				Message message = Message.obtain();
				message.arg1 = MSG_RE_EXPORT;
				message.arg2 = TrackExportTool.EXPORT_MSG_NO_DATA;//没有有效的数据
				client.send(message);
			} else
			{
				final List<DBTrack> tracks = new ArrayList<>();
				while (cursor.moveToNext())
				{
					final String fileName = cursor.getString(2) + ".trk";
					String path = this.DirecTrack + fileName;
					DBTrack track = new DBTrack();
					if (track.open(path))
					{
						final String userName = cursor.getString(4);
						track.setUserName(userName);
						tracks.add(track);
					}
				}
				cursor.close();
				int size = tracks.size();
				if (size == 0)
				{
					Message message = Message.obtain();
					message.arg1 = MSG_RE_EXPORT;
					message.arg2 = TrackExportTool.EXPORT_MSG_NO_DATA;//没有有效的数据
					client.send(message);
				} else
				{
					Message message = Message.obtain();
					message.arg1 = MSG_RE_EXPORT;
					message.arg2 = TrackExportTool.EXPORT_MSG_START;//初始化成功
					client.send(message);

					TrackExportTool exportTool = new TrackExportTool();
					TrackExportSetting exportSetting = new TrackExportSetting(buldle);
					exportTool.setWorkedListener(new BackgroundWork.RunWorkListener()
					{
						@Override
						public void complete(boolean isSuccess, Exception e, Object result)
						{


							final int size = tracks.size();
							for (int i = 0; i < size; i++)
							{
								DBTrack track = tracks.get(i);
								// Skips any handle that is the same object as _dbTrack, so the
								// recording track is not closed by the export.
								if (track != _dbTrack)
								{
									track.closeDB();
								}

							}

							Message message = Message.obtain();
							message.arg1 = MSG_RE_EXPORT;
							message.arg2 = ((Integer) result).intValue();//导出结果
							try
							{
								// The callback cannot throw RemoteException, so a failed send is
								// only printed.
								client.send(message);
							} catch (RemoteException e1)
							{
								e1.printStackTrace();
							}
						}
					});
					exportTool.startExport(tracks, exportSetting);
				}
			}
		}
	}
}
