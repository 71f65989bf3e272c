/*
 * Groups the enums that label the lofting screen's states: how a point is entered, compass letter,
 * button stage and where points are imported from.
 */
package com.meldara.navmanager.model;

/**
 * 测量放样界面的文本标记
 */
public class TextModel {

    //! 点位输入方式
    public enum InputType {
        DDMMSS,
        LngLat,
        XYZ,
        Default
    }

    public enum WSNETextType {
        Unknown,
        W,
        S,
        N,
        E
    }

    public enum ButtonTextType {
        BeforeInput,
        AfterInput,
        AfterConfirm,
        Lofting
    }

    public enum ImportWay {
        FromMap,
        FromInput,
        FromFavorites,
        FromDtlFile,
        FromCollectedFeatures
    }


}
