/*
 * A settings item built on BaseClassifyItemInfo with value type T; it adds a semicolon separator
 * field and a string setter whose body here is empty.
 */
package com.meldara.gis.systemsetting.model;

import com.meldara.controlset.base.BaseClassifyItemInfo;

/**
 * 系统设置信息
 */
public class SystemSettingInfo<T> extends BaseClassifyItemInfo<T>
{
    protected String semicolon = ";";

    /**
     * 设置参数为字符串
     *
     * @param parameterValue 参数值
     */
    public void setParameterFromStr(String parameterValue)
    {

    }
}
