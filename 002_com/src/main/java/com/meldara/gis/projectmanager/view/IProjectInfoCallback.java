/*
 * Declares callbacks for a transform outcome with an mdb flag, for editing a named dam and for a
 * point check.
 */
package com.meldara.gis.projectmanager.view;

public interface IProjectInfoCallback {
    void transfromSuccess(boolean success, boolean hasMdb);

    void editDam(String name);

    void pointCheck();
}
