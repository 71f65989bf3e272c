/*
 * Declares the project info view: transform success or failure, showing a Project, and showing or
 * dismissing a dialog with text.
 */
package com.meldara.gis.projectmanager.view;

import com.meldara.gis.hiqiipe.entity.Project;

public interface IProjectInfoView {
    void transfromSuccess(boolean success, boolean hasMdb);

    void transfromFail();

    void showProjectInfo(Project mProject);

    void showDialog(String content);

    void dimissDialog();
}
