/*
 * Callback reporting the boolean outcome of a create-dam operation through its single createResult
 * method.
 */
package com.meldara.coordinatemanager.base;

public interface ICreateDamResultCallBack {
    void createResult(boolean ret);
}
