/*
 * Shows the open project's details, lets the user edit the collector and turn point checking on or
 * off, and hands navigation to the host activity through IProjectInfoCallback. initView binds the
 * views and listeners, then initData builds the presenter, asks it to show the project, and sets
 * the switch from the stored PointCheckInfo. showProjectInfo stores the project that modifyProject
 * later edits. modifyProject saves a changed collector, then either has the presenter rewrite the
 * projection file and transform coordinates when the datum parameters differ, or reports success
 * to the host at once.
 */
package com.meldara.gis.projectmanager.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.presenter.IProjectInfoPresenter;
import com.meldara.gis.projectmanager.presenter.ProjectInfoPresenterImpl;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.text.SimpleDateFormat;

public class ProjectInfoFragment extends BaseFragment implements IProjectInfoView
{
    /**
     * Assigned in onAttach; the click handlers and transfromSuccess call it.
     */
    private IProjectInfoCallback projectInfoCallback;
    private IProjectInfoPresenter projectInfoPresenter;
    /**
     * Set by showProjectInfo and passed to editDam when the coordinate-system row is clicked.
     */
    private String damName;

    // 存储本地工程信息
    private TextView tvProjectName;//工程名称
    private EditText etCollectPerson;//采集人
    private TextView tvCoordinateSystem;//坐标系统
    private TextView tvDataDic;//模板
    private TextView tvSavePath;//保存路径
    private TextView tvCreateTime;//创建时间
    private LayoutRipple llCoordinateSystem;
    private LayoutRipple llPointCheck;
    private Switch isPointCheckSwitch;

    /**
     * Set only in showProjectInfo; modifyProject reads it, so it must run after a project has been
     * shown.
     */
    private Project mEditProject;

    public static synchronized ProjectInfoFragment newInstance()
    {
        return new ProjectInfoFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_project_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
        etCollectPerson = (EditText) view.findViewById(R.id.et_collect_person);
        tvCoordinateSystem = (TextView) view.findViewById(R.id.tv_coordinate_system);
        tvDataDic = (TextView) view.findViewById(R.id.tv_data_dic);
        tvSavePath = (TextView) view.findViewById(R.id.tv_save_path);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
        llCoordinateSystem = (LayoutRipple) view.findViewById(R.id.ll_coordinate_system);
        llPointCheck = (LayoutRipple) view.findViewById(R.id.ll_point_check);
        isPointCheckSwitch = (Switch) view.findViewById(R.id.is_point_check_switch);

        llCoordinateSystem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                projectInfoCallback.editDam(damName);
            }
        });

        llPointCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                projectInfoCallback.pointCheck();
            }
        });

        // Gets or creates the project's PointCheckInfo, stores the new state and saves the project
        // on each toggle. It is attached before initData sets the switch, so a restored checked
        // state fires it once and saves the same value.
        isPointCheckSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                PointCheckInfo info = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
                if (info == null)
                {
                    info = new PointCheckInfo();
                }
                info.setUsing(checked);
                ProjectEntity.getInstance().getProjectInfo().setPointCheckInfo(info);
                ProjectEntity.getInstance().getProjectInfo().saveProject();
            }
        });

        initData();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement IProjectInfoCallback; otherwise this cast throws
        // ClassCastException.
        projectInfoCallback = (IProjectInfoCallback) activity;
    }

    private void initData()
    {
        // The presenter gets this fragment as its view.
        projectInfoPresenter = new ProjectInfoPresenterImpl(getContext(), this);
        projectInfoPresenter.showProjectInfo();

        PointCheckInfo info = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        // With no stored info the switch shows off.
        if (info != null)
        {
            isPointCheckSwitch.setChecked(info.isUsing());
        }
        else
        {
            isPointCheckSwitch.setChecked(false);
        }
    }

    public void modifyProject(String path, String spath)
    {
        // Stays false unless the collector changed and the database update returned true.
        boolean sign = false;
        String collectPerson = etCollectPerson.getText().toString().trim();
        // The field text is trimmed before comparing, so adding only spaces counts as no change.
        if (!mEditProject.getCollectPerson().equals(collectPerson))
        {
            mEditProject.setCollectPerson(etCollectPerson.getText().toString().trim());
            ProjectEntity.getInstance().getProjectInfo().setCollector(collectPerson);
            ProjectEntity.getInstance().getProjectInfo().saveProject();
            sign = projectInfoPresenter.updateProjectDB(mEditProject.getProjectName(), mEditProject);
        }

        DamInfo damInfo = new DamInfo(ProjectEntity.getInstance().getSpatialFilePath());
        // Compares the datum parameters read from the spatial file with those MathTool holds now;
        // any difference means stored coordinates must be transformed.
        boolean isChange = DamInfo.opInequality(damInfo.getDatumPar(), MathTool.getDatumPar());
        if (isChange)
        {
            // The target directory is created first so updatePrjFile has a place to write.
            File file = new File(path);
            if (!file.exists())
            {
                file.mkdirs();
            }
            projectInfoPresenter.updatePrjFile(mEditProject, path, spath);
            projectInfoPresenter.transfromCoord();
        }
        else
        {
            // No datum change: the collector result goes straight to the host with isTrans false.
            transfromSuccess(sign, false);
        }
    }

    /**
     * 显示工程信息
     *
     * @param editProject
     */
    @Override
    public void showProjectInfo(Project editProject)
    {
        mEditProject = editProject;
        // The shown coordinate-system name comes from the spatial file's name, not from the
        // project record.
        damName = Helper.getFileNameEx(ProjectManager.getInstance().getCurEntity().getSpatialFilePath());
        String projectName = mEditProject.getProjectName();
        String collectPerson = mEditProject.getCollectPerson();
        String dataDic = mEditProject.getDataDic();
        String projectPath = mEditProject.getprojectPath();
        // The creation time is shown like "2020-01-31 14:05:09".
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mEditProject.getCreateTime());
        tvProjectName.setText(projectName);
        etCollectPerson.setText(collectPerson);
        tvCoordinateSystem.setText(damName);
        tvDataDic.setText(Helper.getFileNameEx(dataDic));
        // Shows the directory part of the path, e.g. "/a/b/p.db" becomes "/a/b". The path needs a
        // "/": with none, lastIndexOf returns -1 and substring throws.
        tvSavePath.setText(projectPath.substring(0, projectPath.lastIndexOf("/")));
        tvCreateTime.setText(createTime);
    }

    @Override
    public void showDialog(String msg)
    {

    }

    @Override
    public void dimissDialog()
    {

    }

    @Override
    public void transfromSuccess(boolean sign, boolean isTrans)
    {
        // Passes both flags on to the host activity unchanged.
        projectInfoCallback.transfromSuccess(sign, isTrans);
    }

    @Override
    public void transfromFail()
    {

    }
}
