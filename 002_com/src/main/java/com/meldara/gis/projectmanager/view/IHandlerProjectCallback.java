/*
 * Declares callbacks to edit a given Project or delete projects passed as a string list.
 */
package com.meldara.gis.projectmanager.view;

import com.meldara.gis.hiqiipe.entity.Project;

import java.util.ArrayList;

public interface IHandlerProjectCallback {
    void editProject(Project project);

    void delProject(ArrayList<String> list);
}
