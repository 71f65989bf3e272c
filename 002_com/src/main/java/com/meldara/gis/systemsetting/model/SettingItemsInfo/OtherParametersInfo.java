/*
 * Holds no fields, so every instance carries no setting data.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 其他参数信息
 */

public class OtherParametersInfo implements Serializable {//其他参数信息

    public OtherParametersInfo() {

    }
}
