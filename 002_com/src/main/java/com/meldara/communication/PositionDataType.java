package com.meldara.communication;

/**
 * Constants keep declaration order, with None first at ordinal 0.
 */
enum PositionDataType {
    None,
    Location,
    BaseLocation, // 基准站坐标
    Time, // 观测时刻的时间
    Dop, // 观测时刻的DOP
    Ephemeris, // 卫星星历
    SpeedAzi, // 航向航程
    VGK // vgk参数
}
