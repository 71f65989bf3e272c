package com.meldara.gis.projectmanager.model.dxffile;

/**
 * 简单文本属性信息
 *
 */
public class TextDataField {

    //插入点：X
    public static final String TEXT_IPX_FIELD = "TEXT_IPX";
    //插入点：Y
    public static final String TEXT_IPY_FIELD = "TEXT_IPY";
    //插入点：Z
    public static final String TEXT_IPZ_FIELD = "TEXT_IPZ";
    //插入点（对齐/定位）：X
    public static final String TEXT_APX_FIELD = "TEXT_APX";
    //插入点（对齐/定位）：Y
    public static final String TEXT_APY_FIELD = "TEXT_APY";
    //插入点（对齐/定位）：Z
    public static final String TEXT_APZ_FIELD = "TEXT_APZ";
    //字符旋转角
    public static final String TEXT_ANGLE_FIELD = "TEXT_ANGLE";
    //高度（字号）
    public static final String TEXT_HEIGHT_FIELD = "TEXT_HEIGHT";
    //宽度比例（x方向缩放）
    public static final String TEXT_XSCALE_FACTOR_FIELD = "TEXT_XSCALE_FACTOR";
    //镜像方向
    public static final String TEXT_GENERATION_FLAGS_FIELD = "TEXT_GENERATION_FLAGS";
    //对齐点的垂直位置
    public static final String TEXT_VJUSTIFICATION_FIELD = "TEXT_VJUSTIFICATION";
    //对齐点的水平位置
    public static final String TEXT_HJUSTIFICATION_FIELD = "TEXT_HJUSTIFICATION";
    //样式名称
    public static final String TEXT_STYLE_FIELD = "TEXT_STYLE";
    //文字字符串
    public static final String TEXT_TEXT_FIELD = "TEXT_TEXT";
}
