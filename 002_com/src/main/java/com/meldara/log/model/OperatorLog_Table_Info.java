/*
 * Column-name constants used by OperatorLog's annotations, so the mapping and anything else that
 * names these columns use identical strings.
 */
package com.meldara.log.model;

public class OperatorLog_Table_Info {
    public static final String TableName="OperatorLog";
    /**
     * unique key
     */
    public static final String Id = "Id";

    /**
     * device number
     */
    public static final String DeviceNumber = "DeviceNumber";

    /**
     * device type
     */
    public static final String DeviceType = "DeviceType";

    /**
     * DeviceSystemVersion
     */
    public static final String OsVersion = "OsVersion";

    /**
     * SoftWareVersion
     */
    public static final String SoftWareVersion = "SoftWareVersion";

    /**
     * date time
     */
    public static final String Time = "Time";

    /**
     * 类名称
     */
    public static final String ClassTag = "ClassTag";

    /**
     * 函数名称 ： onStart()，按钮事件
     */
    public static final String FunctionTag = "FunctionTag";

    /**
     * 运行信息
     */
    public static final String RunInfo = "RunInfo";

    /**
     * 模块名称
     */
    public static final String ModelName = "ModelName";

    /**
     * 调用次数
     */
    public static final String UseCount="UseCount";

}
