package com.meldara.registermanager;

import com.meldara.registermanager.presenter.BaseRegisterPresenter;

import java.lang.reflect.Field;

/**
 * Test support: the register view, presenter and device kind are process-wide statics, so each
 * test starts them afresh as a new process would.
 */
public final class RegisterState {
    private RegisterState() {
    }

    public static void reset(boolean isZhdDevice) throws Exception {
        set(RegisterHelper.class, "mIRegisterView", null);
        set(RegisterHelper.class, "mIRegisterPresenter", null);
        set(RegisterHelper.class, "mIsZhdDevice", isZhdDevice);
        set(BaseRegisterPresenter.class, "isFirstTimeCallBack", true);
    }

    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
