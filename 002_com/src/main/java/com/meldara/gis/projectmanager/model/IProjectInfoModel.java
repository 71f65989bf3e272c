/*
 * Declares how a single project's info is read and saved: loading a Project from a path and a
 * template path, rewriting the project file and template configuration, and converting
 * coordinates.
 */
package com.meldara.gis.projectmanager.model;

import com.meldara.gis.hiqiipe.entity.Project;

public interface IProjectInfoModel {
    Project getCurrentProject(String path,String projectTemplatePath);

    /**
     * 更新工程文件（只针对修改项目名称，模板，坐标系有关系）
     *
     * @param project
     */
    void updatePrjFile(Project project,String path,String projectTemplatePath);

    /**
     * 更新工程模板配置文件。
     *
     * @param prjName
     * @param project
     * @return
     */
    boolean updateProjectDB(String prjName, Project project);

    /**
     * 创建项目文件（只针对工程模板中修改最新坐标系时用，其调用时机为用户在任意时间点选择了系统坐标后，点击了右上角的“保存”）
     *
     * @param project
     * @param path
     * @param projectTemplatePath
     */
    public void create(Object project,String path,String projectTemplatePath);

    /**
     * The callback type is nested in ProjectInfoModelImpl, so this interface depends on that
     * implementation class. It is registered here apart from transfromCoord, which takes no
     * arguments.
     */
    public void setTranformResultCallback(ProjectInfoModelImpl.TranformResultCallback tranformResultCallback);

    public boolean transfromCoord();

    boolean hasDataPrj(Project prjInfo);
}
