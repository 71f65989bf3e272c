/*
 * Thin presenter over ProjectManagerModelImpl for the project list: deleting, loading, the
 * existence check and opening all return the model's answer directly. When opening, this presenter
 * is passed as the IOpenProjectListener, and onResult forwards the model's result code to the
 * view.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.model.IOpenProjectListener;
import com.meldara.gis.projectmanager.model.IProjectManagerModel;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.model.ProjectManagerModelImpl;
import com.meldara.gis.projectmanager.view.IProjectManagerView;

import java.util.List;

public class ProjectManagerPresenterImpl implements BasePresenter, IProjectManagerPresenter,IOpenProjectListener {

    private static final String TAG = "ProjectManagerPresenterImpl";

    private Context mContext;
    private IProjectManagerView mIProjectManagerView;
    private IProjectManagerModel mProjectManagerModel;

    /**
     * Only the view is needed; the model is built here without a context.
     */
    public ProjectManagerPresenterImpl(IProjectManagerView mIProjectManagerView) {
        this.mIProjectManagerView = mIProjectManagerView;
        mProjectManagerModel = new ProjectManagerModelImpl();
    }

    /**
     * 删除指定项目
     *
     * @param project
     */
    @Override
    public boolean deleteProject(Project project) {
        return mProjectManagerModel.delete(project);
    }

    /**
     * 获取工程信息
     * @param path 配置文件路径
     */
    @Override
    public List<Project> getAllData(String path) {
        return mProjectManagerModel.getAllData(path);
    }

    /**
     * 是否存在Hiqiipe数据库
     */
    @Override
    public boolean isExist() {
        return mProjectManagerModel.isExist();
    }

    /**
     * 打开工程
     * @param isFirstOpen
     * @param reOpenPage
     */
    @Override
    public boolean openProject(Context context,Object fileName,ProjectManager mProjectManager,
                               Object pro,boolean isFirstOpen, int reOpenPage, int layerCount) {
        // Passes this as the listener, so the open result comes back through onResult; the last
        // argument is named layerCount here but type in the interface.
        return mProjectManagerModel.openProject(context,fileName,mProjectManager,pro,this,isFirstOpen,
                reOpenPage,layerCount);
    }

    @Override
    public void onResult(int result) {
        mIProjectManagerView.result(result);
    }

    @Override
    public boolean hasDataPrj(Project closingPrj) {
        // Pass-through; the model decides what counts as data.
        return mProjectManagerModel.hasDataPrj(closingPrj);
    }

    @Override
    public boolean hasEd2Layer() {
        return mProjectManagerModel.hasEd2Layer();
    }


}
