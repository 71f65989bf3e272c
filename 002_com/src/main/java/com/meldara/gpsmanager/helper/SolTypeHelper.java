/*
 * Translates receiver solution-type codes into GpsSolType values and localized names. getSolType
 * maps integer codes, and getSolTypeName turns that result into a string resource.
 * getNMEASolTypeName parses a type given as text against its own table and uses the PRN to tell
 * SBAS from RTD for code 2. The two tables differ: codes 8, 10 and 11 have names through
 * getSolTypeName but come out unknown from getNMEASolTypeName.
 */
package com.meldara.gpsmanager.helper;

import android.content.Context;

import com.meldara.gpsmanager.GpsSolType;
import com.meldara.gpsmanager.R;
import com.meldara.log.LogUtil;

public class SolTypeHelper
{
	/**
	 * SBAS 的卫星PRN列表
	 */
	private static final String[] SBAS_PRNS=new String[]{ "0120",
		"0122",	"0126",	"0127",	"0128", "0129",  "0134",
		"0135",	"0137",	"0138",	"0133",	"0124",	 "0125",
		"0140",	"0141"	
	};
	
	/**
	 * 根据定位类型返回枚举类对象
	 * @param type 定位类型
	 */
	public static GpsSolType getSolType(int type)
	{
		GpsSolType solType;
		switch (type)
		{
		// Code 3 and any code not listed map to UNKNOWN.
		case 0:
			solType = GpsSolType.INVALID;
			break;
		case 1:
			solType = GpsSolType.SINGLE;
			break;
		case 2:
			solType = GpsSolType.RTD;
			break;
		case 4:
			solType = GpsSolType.RTK_FIXED;
			break;
		case 5:
			solType = GpsSolType.RTK_FLOAT;
			break;
		case 6:
			solType = GpsSolType.DRM;
			break;
		case 7:
			solType = GpsSolType.FIXED_POS;
			break;
		case 8:
			solType = GpsSolType.SIMULATOR;
			break;
		case 9:
			solType = GpsSolType.SBAS;
			break;
		case 10:
			solType = GpsSolType.PPP_FIXED;
			break;
		case 11:
			solType = GpsSolType.PPP_FLOAT;
			break;
		default:
			solType = GpsSolType.UNKNOWN;
			break;
		}
		return solType;
	}

	/**
	 * 根据定位类型返回描述字符串
	 * @param context 上下文（为了获取字符串资源）
	 * @param type 定位类型
	 */
	public static String getSolTypeName(Context context, int type)
	{
		// Starts from the unknown text, which also covers UNKNOWN and the default branch.
		String solTypeName = context.getString(R.string.GPS_SOL_TYPE_UNKNOWN);
		GpsSolType solType = getSolType(type);
		switch (solType)
		{
		case UNKNOWN:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_UNKNOWN);
			break;
		case INVALID:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_INVALID);
			break;
		case SINGLE:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_SINGLE);
			break;
		case RTD:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_RTD);
			break;
		case RTK_FIXED:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_RTK_FIXED);
			break;
		case RTK_FLOAT:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_RTK_FLOAT);
			break;
		case DRM:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_DRM);
			break;
		case FIXED_POS:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_FIXED_POS);
			break;
		case SIMULATOR:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_SIMULATOR);
			break;
		case SBAS:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_SBAS);
			break;
		case PPP_FIXED:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_PPP_FIXED);
			break;
		case PPP_FLOAT:
			solTypeName = context.getString(R.string.GPS_SOL_TYPE_PPP_FLOAT);
			break;
		default:
			break;
		}
		return solTypeName;
	}
	
	/**
	 * 获取NMEA数据中的解类型名称
	 * @param context 上下文
	 * @param type 类型
	 * @param prn  PRN（为2的情况下，用于判断）
	 */
	public static String getNMEASolTypeName(Context context,String type,String prn)
	{
		String solTypeName = context.getString(R.string.GPS_SOL_TYPE_UNKNOWN);
		try
		{
			// Integer.valueOf throws on null or non-numeric text, and the catch below then returns
			// the unknown text and logs the error.
			switch (Integer.valueOf(type))
			{
				case 1:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_SINGLE));
					break;
				case 9:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_SBAS));
					break;
				case 2:
					// The break inside the loop only leaves the loop. Whether a match occurred is
					// then read back by comparing with the unknown text, and no match gives RTD.
					for (int i = 0; i < SBAS_PRNS.length; i++)
					{
						if(SBAS_PRNS[i].equals(prn))
						{
							solTypeName=context.getString((R.string.GPS_SOL_TYPE_SBAS));
							break;
						}
					}
					if(solTypeName.equals(context.getString(R.string.GPS_SOL_TYPE_UNKNOWN)))
					{
						solTypeName=context.getString((R.string.GPS_SOL_TYPE_RTD));
					}
					break;
				// NMEA type 6 is named DRM here, matching getSolType's mapping of 6 to DRM.
				case 6:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_DRM));
					break;
				case 4:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_RTK_FIXED));
					break;
				case 5:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_RTK_FLOAT));
					break;
				case 7:
					solTypeName=context.getString((R.string.GPS_SOL_TYPE_FIXED_POS));
					break;
				// Codes 0, 3, 8, 10, 11 and all others give the unknown text here.
				default:
					solTypeName=context.getString(R.string.GPS_SOL_TYPE_UNKNOWN);
					break;
			}
			
		} catch (Exception e)
		{
			solTypeName=context.getString(R.string.GPS_SOL_TYPE_UNKNOWN);
			LogUtil.addError(e, SolTypeHelper.class.getSimpleName(), "getNMEASolTypeName");
		}
		return solTypeName;
	}
}
