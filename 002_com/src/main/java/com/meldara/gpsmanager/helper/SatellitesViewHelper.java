/*
 * Maps satellite data to display resources using the context passed at construction. An SNR value
 * becomes a gray, yellow or green color, and a satellite's constellation type becomes a 24dp flag
 * bitmap decoded from resources.
 */
package com.meldara.gpsmanager.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.R;

public class SatellitesViewHelper 
{
	/**
	 * 上下文（用于获取资源）
	 */
	private Context mContext;
	
	/**
	 * 构造函数
	 */
	public SatellitesViewHelper(Context context)
	{
		mContext = context;
	}
	
	
	/**
	 * 根据SNR值的大小，获得颜色（SNR大于等于40为绿色，大于0为黄色，否则为灰色）
	 * @param SNR 卫星信号SNR
	 */
	public int getSnrColor(float SNR)
	{
		// A NaN SNR fails both comparisons and falls through to green.
		if(SNR <=0)
		{
			//未跟踪
			return Color.GRAY;
		}
		else if(SNR>0 && SNR<40)
		{
			//跟踪
			return Color.YELLOW;
		}
		else
		{
			//可用
			return Color.GREEN;
		}
	}
	
	/**
	 * 获得该颗卫星所属的分系统国旗图片
	 * @param satellite 卫星对象
	 * @return 相应的国旗图片
	 */
	public Bitmap getBitmap(Satellite satellite)
	{
		Resources res = mContext.getResources();
		Bitmap bitmap = null;
		// Each call decodes a fresh bitmap; any type without its own case gets the other flag, and
		// a null Type throws when switched on.
		switch (satellite.Type)
		{
		case GPS:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_united_states_24dp);
			break;
		case GALILEO:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_european_union_24dp);
			break;
		case GLONASS:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_russia_24dp);
			break;
		case BDS:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_china_24dp);
			break;
		case SBAS:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_union_24dp);
			break;
		default:
			bitmap = BitmapFactory.decodeResource(res, R.drawable.flag_of_other_24dp);
			break;
		}
		return bitmap;
	}
}
