/*
 * Receiver board vendors, with a mapping from device type for the few types it recognises.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumDeviceType;

import java.util.Arrays;

enum GnssVendor {
	NovAtel,
	Cmc,
	Csi,
    K5,
    ISuite,
  /**
   * 未知
   */
  unknow,
	Magellan,
	Trimble,
    UniCore,
    SiRF,
    SiRF_IT600,
    HXHD,
    Ublox;
	
	/**
	 * 根据设备类型转为接收机板卡类型
	 * 
	 * @param devType 设备类型
	 */
	public static GnssVendor fromDeviceType(EnumDeviceType devType){
	    // Each call builds three device-type lists and tests them in order. The first list that
	    // contains devType decides the result, and a type in none of them, null included, gives
	    // unknow.
	    EnumDeviceType[] novAtel = {EnumDeviceType.QBOX8,EnumDeviceType.QBOX8_U};
	    EnumDeviceType[] Ublox = {EnumDeviceType.QBOX5,EnumDeviceType.QBOX6};
	    EnumDeviceType[] Magellan = {EnumDeviceType.V100,EnumDeviceType.V90,EnumDeviceType.V90_PLUS};
	    if(Arrays.asList(novAtel).contains(devType))
	        return GnssVendor.NovAtel;
		else if(Arrays.asList(Ublox).contains(devType))
            return GnssVendor.Ublox;
		else if(Arrays.asList(Magellan).contains(devType))
            return GnssVendor.Trimble;
		else
		    return GnssVendor.unknow;
	}
}
