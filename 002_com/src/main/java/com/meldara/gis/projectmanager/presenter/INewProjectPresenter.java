/*
 * Contract for the new-project flow: building a project from form values, proposing a new name
 * from the existing ones, supplying the collector, running the first check, opening a project, and
 * updating a stored project's record and prj file.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.gis.hiqiipe.entity.Project;

import java.util.ArrayList;

public interface INewProjectPresenter {
    void createProject(String projectName, String collectPerson, String coordinateSystem, String dataDic, String createTime, int flag, String projectPath, String imagePath, String openTime);
    String getNewProjectName(ArrayList<String> prjNames);
    String getCollectPerson();
    boolean isFirstCheck(Context context, String collectPerson, String coordinateSystem, String dataDic, String projectPath, String dateFormat);
    boolean openProject(Context context,Object projectName,boolean isFirstOpen,int reOpenPage,int type);

    boolean isExistsPrj(String projectName);
    boolean updateProjectDB(String projectName, Project project);
    void updatePrjFile(Project project);
}
