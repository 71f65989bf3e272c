package com.meldara.controlset.base;

/**
 * @Description: 定义接口
 */

public interface IEffectSettingCallBack {
    /**
     * BaseActivity implements all three as no-ops, so subclasses override only the ones they
     * support.
     */
    void changeScreen(int which);//横屏/竖屏切换

    void keepScreenOn(boolean isScreenOn);//屏幕是否常亮

    void changeTheme(int which);//白天/黑夜主题切换
}
