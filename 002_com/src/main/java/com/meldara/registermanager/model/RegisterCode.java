package com.meldara.registermanager.model;

/**
 * 类名： RegisterCode
 * <br>功能描述: 注册返回码
 */
public enum RegisterCode {
    /**
     * The int values match the codes mapped in RegisterHelper.transCode and handled in
     * NormalDevicePresenter.register.
     */
    Registered(1),    //设备已注册
    IllegalRegistrationFile(0),    //非法注册文件
    Mismatch(-1),    //设备与注册文件不匹配
    Expired(-2),    //注册文件过期
    IllegalSystemTime(-3),    //非法系统时间
    UnknownError(-4);    //未知异常

    private int value = 0;

    RegisterCode(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
