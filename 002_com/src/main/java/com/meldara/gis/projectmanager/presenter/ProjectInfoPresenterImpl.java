/*
 * Loads the current project's details for display and relays coordinate transform results to the
 * view. The constructor creates the model and registers a callback that maps the model's boolean
 * result to the view's success or failure method. showProjectInfo walks from the ProjectManager
 * singleton to the current entity and then to the stored project, showing a short toast and
 * stopping at the first null. The remaining methods pass straight through to the model.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.IProjectInfoModel;
import com.meldara.gis.projectmanager.model.ProjectInfoModelImpl;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.view.IProjectInfoView;

public class ProjectInfoPresenterImpl implements IProjectInfoPresenter {
    private Context mContext;
    private IProjectInfoView projectInfoView;
    private IProjectInfoModel projectInfoModel;

    /**
     * Last project shown; set only when showProjectInfo finds one.
     */
    private Project project;

    public ProjectInfoPresenterImpl(Context mContext, IProjectInfoView projectInfoView) {
        this.mContext = mContext;
        this.projectInfoView = projectInfoView;
        projectInfoModel = new ProjectInfoModelImpl(mContext);
        // Registered before transfromCoord can be called, so transform results reach the view
        // through this callback.
        projectInfoModel.setTranformResultCallback(new ProjectInfoModelImpl.TranformResultCallback() {
            @Override
            public void result(boolean result) {
                if (result){
                    // Both flags are true on this path.
                    projectInfoView.transfromSuccess(true,true);
                }else {
                    projectInfoView.transfromFail();
                }
            }
        });
    }

    @Override
    public void showProjectInfo() {
        ProjectManager projectManager = ProjectManager.getInstance();
        if (projectManager == null) {
            ToastHelper.showShortToast(mContext.getString(R.string.fragment_project_info_get_info_fail));
            return;
        }

        ProjectEntity curEntity = projectManager.getCurEntity();
        if (curEntity == null) {
            ToastHelper.showShortToast(mContext.getString(R.string.fragment_project_info_get_info_fail));
            return;
        }

        // Looked up by the entity's path and name; the local variable shadows the field until it
        // is stored below.
        Project project = projectInfoModel.getCurrentProject(curEntity.getPath(), curEntity.getProjectName());
        if (project == null) {
            ToastHelper.showShortToast(mContext.getString(R.string.fragment_project_info_get_info_fail));
        } else {
            this.project = project;
            projectInfoView.showProjectInfo(project);
        }
    }

    @Override
    public void transfromCoord() {
        // The outcome arrives later through the callback set in the constructor, not as a return
        // value.
        projectInfoModel.transfromCoord();
    }

    @Override
    public boolean updateProjectDB(String projectName, Project project) {
        return projectInfoModel.updateProjectDB(projectName,project);
    }

    @Override
    public void updatePrjFile(Project project, String prjPath, String prjName) {
        projectInfoModel.updatePrjFile(project,prjPath,prjName);
    }
}
