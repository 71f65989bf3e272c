/*
 * Defines public string constants that name five entity attributes: color, layer name, line type,
 * line type scale and width.
 */
package com.meldara.gis.projectmanager.model.dxffile;

/**
 * 实体属性值
 */
public class EntityAttributeField {

    //属性名称
    public final static String ATTRIBUTE_COLOR = "color";
    public final static String ATTRIBUTE_LAYER_NAME = "layerName";
    public final static String ATTRIBUTE_LINE_TYPE_SCALE = "lineTypeScale";
    public final static String ATTRIBUTE_LINE_TYPE = "lineType";
    public final static String ATTRIBUTE_WIDTH = "width";
}
