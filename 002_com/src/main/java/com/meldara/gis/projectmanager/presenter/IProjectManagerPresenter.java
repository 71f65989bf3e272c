/*
 * Project list contract: checking that the database exists, loading and deleting projects, opening
 * one, and asking whether a project holds data or whether there are Ed2 layers.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.model.ProjectManager;

import java.util.List;

public interface IProjectManagerPresenter {
    boolean isExist();

    boolean deleteProject(Project project);

    List<Project> getAllData(String project);

    boolean openProject(Context context,Object typeName,ProjectManager projectManager,Object object,boolean isFirstOpen,int reOpenPage,int type);

    boolean hasDataPrj(Project project);

    boolean hasEd2Layer();
}
