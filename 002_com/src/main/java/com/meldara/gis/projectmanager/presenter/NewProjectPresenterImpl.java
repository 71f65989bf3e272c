/*
 * Builds Project records from new-project form values and hands them to NewProjectModelImpl, which
 * reports back through the IOnCreatProjectListener callbacks that this class forwards to the view.
 * createProject uses the caller's name and paths, while isFirstCheck fills in a generated name and
 * derives the project and image paths from a base path. Both parse their time strings with the
 * fixed pattern in mDateFormat. A parse failure is printed, leaves the failing time and any later
 * one unset, and the project is still passed on. The remaining methods pass straight through to
 * the model.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.model.INewProjectModel;
import com.meldara.gis.projectmanager.model.NewProjectModelImpl;
import com.meldara.gis.projectmanager.view.INewProjectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewProjectPresenterImpl implements BasePresenter, INewProjectPresenter, NewProjectModelImpl.IOnCreatProjectListener {

	private Context mContext;
	private INewProjectView mNewProjectView;
	private INewProjectModel mNewProjectModel;

    /**
     * Pattern for every time string parsed here; the parameters named dateFormat carry a time
     * written in this pattern, not a pattern.
     */
    private  String mDateFormat = "yyyy-MM-dd HH:mm:ss";
    private String mSplit = "/";
    private String suffix = ".png";

	/**
	 * The model is created here, so each presenter has its own model instance.
	 */
	public NewProjectPresenterImpl(Context mContext, INewProjectView mNewProjectView) {
		this.mContext = mContext;
		this.mNewProjectView = mNewProjectView;
		mNewProjectModel = new NewProjectModelImpl();
	}

	@Override
	public void onResult(int result) {
		mNewProjectView.result(result);
	}

	@Override
	public void openPrjResult(int code) {
		mNewProjectView.openPrjResult(code);
	}

	@Override
	public void createProject(String projectName, String collectPerson,String coordinateSystem, String dataDic,
							  String createTime, int flag, String projectPath, String imagePath, String dateFormat) {

		Project project = new Project();
		project.setProjectName(projectName);
		project.setCollectPerson(collectPerson);
		project.setCoordinateSystem(coordinateSystem);
		project.setDataDic(dataDic);
		try {
		    // A local SimpleDateFormat is built on each call, so no parser instance is shared
		    // between calls.
		    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mDateFormat);
            // Both parses share one try, so if createTime fails, openTime is skipped as well.
            project.setCreateTime(simpleDateFormat.parse(createTime));
            // The last parameter, named dateFormat, holds the open time string.
            project.setOpenTime(simpleDateFormat.parse(dateFormat));
        }catch (Exception e){
		    e.printStackTrace();
        }
		project.setFlag(flag);
		project.setprojectPath(projectPath);
		project.setImagePath(imagePath);
		// Passing this as the listener makes the model report back through this presenter's
		// callbacks.
		mNewProjectModel.create(mContext, project, this);
	}

	@Override
	public String getNewProjectName(ArrayList<String> prjNames) {
		return mNewProjectModel.getNewProjectName(prjNames);
	}

	@Override
	public String getCollectPerson() {
		return mNewProjectModel.getCollectPerson();
	}

	@Override
	public boolean isFirstCheck(Context context, String collectPerson,String coordinateSystem, String dataDic,
								String basePath, String dateFormat) {
		// Replaces the constructor's context; later updatePrjFile calls use this one.
		mContext = context;

        Project project = new Project();
        // The name is fetched from the model separately for each use, so the name and both paths
        // match only when the model returns the same name for a null list each time.
        project.setProjectName(getNewProjectName(null));
        project.setCollectPerson(collectPerson);
        project.setCoordinateSystem(coordinateSystem);
        project.setDataDic(dataDic);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mDateFormat);
            // Both times come from the same string, so the new project starts with equal create
            // and open times.
            project.setCreateTime(simpleDateFormat.parse(dateFormat));
            project.setOpenTime(simpleDateFormat.parse(dateFormat));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The flag is fixed at 0 here, while createProject takes it from the caller.
        project.setFlag(0);
        project.setprojectPath(basePath + mSplit+getNewProjectName(null));
        // With base path "base" and name "P1", the project path is "base/P1" and the image path is
        // "base/P1/P1.png".
        project.setImagePath(basePath + mSplit + getNewProjectName(null) + mSplit + getNewProjectName(null) + suffix);

		return mNewProjectModel.isFirstCheck(context, project,this);
	}

    /**
     * 打开项目
     * @param context
     * @param fileName
     * @param isFirstOpen
     * @param reOpenPage
     * @param type
     */
    @Override
    public boolean openProject(Context context, Object fileName, boolean isFirstOpen, int reOpenPage, int type) {
        // Passes this as the listener, so the open result arrives through openPrjResult or
        // onResult.
        return mNewProjectModel.openProject(context, fileName,this,isFirstOpen,reOpenPage,type);
    }

    @Override
    public boolean isExistsPrj(String projectName) {
        return mNewProjectModel.isExistsPrj(projectName);
    }

    @Override
    public boolean updateProjectDB(String projectName, Project project) {
        return mNewProjectModel.updateProjectDB(projectName,project);
    }

    /**
     * 更新prj文件
     * @param project
     */
    @Override
    public void updatePrjFile(Project project) {
        // Uses mContext, which is the constructor's context unless isFirstCheck has replaced it.
        mNewProjectModel.updatePrjFile(mContext,project,this);
    }
}
