/*
 * Names the reasons a satellite cannot be used in a solution and maps their integer codes to
 * constants; fromCode falls back to UNKNOWN for any code no constant declares.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 单点或差分无法解算原因标志位
 */
enum SatHealthStatus
{
    /**
     * 未知
     */
    UNKNOWN(-1),
    /**
     * 能稳定的解算坐标
     */
    GOOD(0),
    /**
     * 卫星健康状态异常
     */
    BADHEALTH(1),
    /**
     * 星历过时了
     */
    OLDEPHEMERIS(2),
    /**
     * 开普勒轨道偏心近点角不合法
     */
    ECCENTRICANOMALY(3),
    /**
     * 开普勒轨道真近点角不合法
     */
    TRUEANOMALY(4),
    /**
     * 卫星坐标计算错误
     */
    SATCOORDINATEERROR(5),
    /**
     * 卫星高度角低于设定观测值
     */
    ELEVATIONERROR(6),
    /**
     * 观测值不符，取消观测值
     */
    MISCLOSURE(7),
    /**
     * 没有差分数据
     */
    NODIFFCORR(8),
    /**
     * 对应卫星星历为空
     */
    NOEPHEMERIS(9),
    /**
     * IODE无效
     */
    INVALIDIODE(10),
    /**
     * 此卫星标记被锁定，不使用
     */
    LOCKEDOUT(11),
    /**
     * 卫星处于低功耗模式
     */
    LOWPOWER(12),
    /**
     * 没有L2观测值
     */
    OBSL2(13),
    /**
     * 没有电离层模型参数
     */
    NOIONOCORR(16),
    /**
     * 在参加解算的卫星观测中，没有使用
     */
    NOTUSED(17),
    /**
     * 还未有坐标解算
     */
    NA(99),
    BAD_INTEGRITY(100);
    
    private int code;

	private SatHealthStatus(int code) {
		this.code = code;
		// Goes through getCodeMap() because an enum constructor may not read a static field
		// directly; the first constant's call creates the map.
		getCodeMap().put(code, this);
	}
    

    /**
     * No initializer: static initializers run after the constants are built, so one here would
     * replace the map they already filled.
     */
    private static HashMap<Integer, SatHealthStatus> codeMap;
    public static SatHealthStatus fromCode(int code) {
    	SatHealthStatus val = SatHealthStatus.getCodeMap().get(code);
    	// E.g. 14 and 15 have no constant and give UNKNOWN.
    	if (val == null)
    		return UNKNOWN;
    	return val;
    }
    
    private static synchronized HashMap<Integer, SatHealthStatus> getCodeMap() {
    	if (codeMap == null)
    		codeMap = new HashMap<Integer, SatHealthStatus>();
    	return codeMap;
    }
}
