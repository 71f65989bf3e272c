/*
 * Four display hooks with no arguments: a dialog, success, an I/O error and a spatial error.
 */
package com.meldara.dicmanager.view;

public interface INewLayerView {
    void showDialog();
    void showSuccess();
    void showIOError();
    void showSpatialError();
}
