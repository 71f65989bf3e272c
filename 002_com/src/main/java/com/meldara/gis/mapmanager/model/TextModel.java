/*
 * Groups the enum constants that choose an input field's display format, a button's label state, a
 * W/S/N/E control and how a coordinate point is imported.
 */
package com.meldara.gis.mapmanager.model;

public class TextModel
{
    /**
     * 内容控件显示类型
     */
    public enum InputType
    {
        DDMMSS,
        LngLat,
        XYZ,
        Default,
    }

    /**
     * 按钮显示文字
     */
    public enum ButtonTextType
    {
        BeforeInput,
        AfterInput,
        AfterConfirm,
        Lofting
    }

    /**
     * W、S、N、E四个控件
     */
    public enum WSNETextType
    {
        Unknown,
        W,
        S,
        N,
        E
    }
    /**
     * 添加坐标点导入方式
     */
    public enum ImportWay {
        FromMap,
        FromInput,
        FromFavorites,
        FromDtlFile,
        FromCollectedFeatures
    }
}
