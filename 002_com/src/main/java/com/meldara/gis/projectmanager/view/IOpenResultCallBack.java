/*
 * Declares one callback that reports an open result as a boolean.
 */
package com.meldara.gis.projectmanager.view;

public interface IOpenResultCallBack {
    void openResult(boolean value);
}
