package com.meldara.gis.projectmanager.model;

import android.content.Context;

import com.meldara.gis.hiqiipe.entity.Project;

import java.util.ArrayList;

/**
 * Create, updatePrjFile, isFirstCheck and openProject all report results through
 * NewProjectModelImpl.IOnCreatProjectListener.
 */
public interface INewProjectModel {

    public String getCollectPerson();

    /**
     * 创建项目文件
     *
     * @param context
     * @param prjPath
     * @param iOnCreatePrjListener
     */
    public void create(Context context, Object prjPath, NewProjectModelImpl.IOnCreatProjectListener iOnCreatePrjListener);

    /**
     * 更新工程文件（只针对修改项目名称，模板，坐标系有关系）,工程管理调用
     *
     * @param context
     * @param project
     * @param iOnCreatProjectListener
     */
    public void updatePrjFile(Context context, Project project, NewProjectModelImpl.IOnCreatProjectListener iOnCreatProjectListener);

    /**
     * 更新工程模板配置文件。
     *
     * @param prjName
     * @param project
     * @return
     */
    public boolean updateProjectDB(String prjName, Project project);

    /**
     * The result depends on the existing names the caller puts in prjNameList.
     */
    public String getNewProjectName(ArrayList<String> prjNameList);

    public boolean isExistsPrj(String prjName);

    /**
     * Takes the same context, path and listener as create.
     */
    public boolean isFirstCheck(Context context,Object prjPath, NewProjectModelImpl.IOnCreatProjectListener iOnCreatePrjListener);

    /**
     * @param context 上下文对象
     * @param params  打开参数 当项目已打开时，params可设置为空，一般为项目路径
     * @return true:项目打开成功 false:项目打开失败
     */
    public boolean openProject(Context context,Object params, NewProjectModelImpl.IOnCreatProjectListener listener,boolean isOpenLayer,int x,int y);
}
