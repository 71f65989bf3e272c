/*
 * Declares the project-list operations: listing local projects of a file type, checking and
 * deleting a project, and opening one with progress passed to an IOpenProjectListener.
 */
package com.meldara.gis.projectmanager.model;

import android.content.Context;

import com.meldara.gis.hiqiipe.entity.Project;

import java.util.List;

public interface IProjectManagerModel {

    /**
     * 获取本地存在工程列表
     */
    List<Project> getAllData(String fileType);
    public boolean isExist();
    public boolean open();
    public boolean hasDataPrj(Project projectInfo);
    public boolean hasEd2Layer();
    public boolean delete(Project projectInfo);

    /**
     * 打开项目的时候
     * @param isOpenLayer 是否自动打开上次的图层
     * @return
     */
    public boolean openProject(Context context, Object prj, ProjectManager projectManager, Object param, IOpenProjectListener iOpenProjectListener, boolean isOpenLayer, int x, int y);
}
