package com.meldara.communication;

/**
 * 差分数据格式
 */
enum CorrectionFormat
{
	/**
	 * RTCA格式差分数据
	 */
	RTCA,
	/**
	 * RTCM 2.3
	 */
	RTCM23,
	/**
	 * RTCM 3.0
	 */
	RTCM30,
	/**
	 * CMR
	 */
	CMR,
	NovAtel,
	
	sCMRx,

	NovAtelx,
	/**
	 * RTCM 3.2
	 */
	RTCM32,
	/**
	 * UNICORE
	 */
	UNICORE,
	/**
	 * CMD格式
	 */
	CMD,
	/**
	 * RTCM 23_30
	 */
	RTCM23_30,
	/**
	 * RTCM 23_CMR
	 */
	RTCM23_CMR,
	/**
	 * RTCM 30_CMR
	 */
	RTCM30_CMR,
	/**
	 * RTCM 23_30_CMR
	 */
	RTCM23_30_CMR;

    /**
	 * 根据索引转换成数据格式，索引越界时抛出 IllegalArgumentException
	 *
	 * @param index 数据格式索引
	 */
    public static CorrectionFormat fromIndex(int index)
    {
        // The index is the declaration position, e.g. RTCA is 0 and RTCM32 is 7. Inserting a
        // constant shifts the indices of all those after it.
        if ((index < 0) || (index >= CorrectionFormat.values().length))
            throw new IllegalArgumentException();

        return CorrectionFormat.values()[index];
    }

    /**
     * Returns the same number that fromIndex() accepts.
     */
    public int getIndex()
    {
        return ordinal();
    }
}
