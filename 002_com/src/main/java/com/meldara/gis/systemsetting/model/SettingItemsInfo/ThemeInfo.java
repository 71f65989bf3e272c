/*
 * Wraps one integer theme mode, and toString writes it as "mode;" for ThemeSettingInfo to parse.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class ThemeInfo implements Serializable {
    private int mTheme;
    /**
     * Ends the single field, so theme 2 is written as "2;".
     */
    private String semicolon = ";";

    public ThemeInfo() {

    }

    public ThemeInfo(int mTheme) {
        this.mTheme = mTheme;
    }

    public int getThemeMode() {
        return mTheme;
    }

    public void setThemeMode(int mTheme) {
        this.mTheme = mTheme;
    }

    @Override
    public String toString() {
        return mTheme + semicolon;
    }
}
