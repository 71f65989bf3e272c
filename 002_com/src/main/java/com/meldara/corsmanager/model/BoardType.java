package com.meldara.corsmanager.model;

/**
 * 板卡类型
 **/
public enum BoardType {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes any stored ordinal.
     */
    None,
    Unrecognized, //未识别
    Magellan,    //麦哲伦
    IT600,       //IT600
    CSI,        //CSI
    Sirf,    //Sirf
    Novatel, //NovaTel
    TD,        //中电
    Trimble,    //天宝
    Ublox      //Ublox
}
