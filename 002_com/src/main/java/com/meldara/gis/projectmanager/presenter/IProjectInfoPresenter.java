/*
 * Shows the current project's details, starts a coordinate transform, and saves project changes to
 * its database record and prj file.
 */
package com.meldara.gis.projectmanager.presenter;

import com.meldara.gis.hiqiipe.entity.Project;

public interface IProjectInfoPresenter {
    void showProjectInfo();

    void transfromCoord();

    boolean updateProjectDB(String projectName, Project project);

    void updatePrjFile(Project project, String projectPath, String projectName);
}
