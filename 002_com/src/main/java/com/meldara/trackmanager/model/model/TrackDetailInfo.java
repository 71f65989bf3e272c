/*
 * Stores a track summary in a Bundle behind typed accessors, so it can be sent in a Message and
 * read back with the Bundle constructor. The summary holds the project, machine number, database
 * name, user, and total and current point counts.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;

public class TrackDetailInfo
{
	private final static String KEY_total_count = "total_count";
	//当前客户端拥有的轨迹点的数量
	private final static String KEY_current_count = "current_count";
	//工程的机号
	private final static String KEY_machineNum = "machineNum";
	//工程的名称
	private final static String KEY_prjName = "prjName";
	//工程数据库的名称，即保存点的
	private final static String KEY_db_name = "db_name";
	//用户key
	private final static String KEY_userName = "userName";


	private Bundle data;

	public TrackDetailInfo()
	{
		data = new Bundle();
	}

	/**
	 * Wraps the given bundle as it is, so setters write straight into it.
	 */
	public TrackDetailInfo(Bundle bundle)
	{
		data = bundle;
	}

	/**
	 * Unset counts read as 0.
	 */
	public int getTotalCount()
	{
		return data.getInt(KEY_total_count);
	}

	public void setTotalCount(int totalCount)
	{
		data.putInt(KEY_total_count, totalCount);
	}

	public int getCurrentCount()
	{
		return data.getInt(KEY_current_count);
	}

	public void setCurrentCount(int currentCount)
	{
		data.putInt(KEY_current_count, currentCount);
	}

	public String getMachineNum()
	{
		return data.getString(KEY_machineNum);
	}

	public void setMachineNum(String str)
	{
		data.putString(KEY_machineNum, str);
	}

	public String getPrjName()
	{
		return data.getString(KEY_prjName);
	}

	public void setPrjName(String str)
	{
		data.putString(KEY_prjName, str);
	}

	public String getDbName()
	{
		return data.getString(KEY_db_name);
	}

	public void setDbName(String str)
	{
		data.putString(KEY_db_name, str);
	}

	public String getUserName()
	{
		return data.getString(KEY_userName);
	}

	public void setUserName(String str)
	{
		data.putString(KEY_userName, str);
	}

	/**
	 * Returns the backing bundle itself, not a copy.
	 */
	public Bundle toBundle()
	{
		return data;
	}
}
