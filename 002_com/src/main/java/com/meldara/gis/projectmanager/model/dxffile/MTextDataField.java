package com.meldara.gis.projectmanager.model.dxffile;

/**
 * 扩展文本属性信息
 *
 *
 */
public class MTextDataField {

    //信息文字的插入点：X
    public static final String MTEXT_IPX_FIELD = "MTEXT_IPX";
    //信息文字的插入点：Y
    public static final String MTEXT_IPY_FIELD = "MTEXT_IPY";
    //信息文字的插入点：Z
    public static final String MTEXT_IPZ_FIELD = "MTEXT_IPZ";
    //矩形框的尺寸范围（宽度）
    public static final String MTEXT_WIDTH_FIELD = "MTEXT_WIDTH";
    //矩形框的尺寸范围（高度）
    public static final String MTEXT_HEIGHT_FIELD = "MTEXT_HEIGHT";
    //段落行间距离
    public static final String MTEXT_LINE_SPACING_FACTOR = "MTEXT_LINE_SPACING_FACTOR";
    //段落行间距的和整个字高相关
    public static final String MTEXT_LINE_SPACING_STYLE = "MTEXT_LINE_SPACING_STYLE";
    //扩展文字
    public static final String MTEXT_MTEXT = "MTEXT_MTEXT";
    //样式名称
    public static final String MTEXT_STYLE = "MTEXT_STYLE";
    //扩展文本旋转角
    public static final String MTEXT_ANGLE = "MTEXT_ANGLE";
    //绘图方向
    public static final String MTEXT_DRAWING_DIRECTION = "MTEXT_DRAWING_DIRECTION";
    //对齐/定位
    public static final String MTEXT_ATTACHMENT_POINT_FIELD = "MTEXT_ATTACHMENT_POINT";
    //定位点的方向矢量：x
    public static final String MTEXT_DIRX_FIELD = "MTEXT_DIRX";
    //定位点的方向矢量：y
    public static final String MTEXT_DIRY_FIELD = "MTEXT_DIRY";
    //定位点的方向矢量：z
    public static final String MTEXT_DIRZ_FIELD = "MTEXT_DIRZ";
}
