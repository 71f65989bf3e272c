package com.meldara.communication;

/**
 * Clear is listed first and is not a record type. It resets the previous data.
 */
enum EnumNmeaRecord
{
    Clear, // 清除上次的数据
    GGA, // GGA记录
    GST, // GST记录
    ZDA, // ZDA记录
    VTG, // VTG记录
    RMC, // RMC记录
    GSV, // GSV记录
    GLL, // GLL记录
    GSA, // GSA记录
    ADV
}
