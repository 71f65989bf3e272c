/*
 * Declares two callbacks, result and openPrjResult, that each receive an integer value.
 */
package com.meldara.gis.projectmanager.view;

public interface INewProjectView {
    void result(int value);

    void openPrjResult(int value);
}
