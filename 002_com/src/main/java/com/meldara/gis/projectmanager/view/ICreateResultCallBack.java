/*
 * Declares one callback that reports a create result as a boolean.
 */
package com.meldara.gis.projectmanager.view;

public interface ICreateResultCallBack {
    void createResult(boolean value);
}
