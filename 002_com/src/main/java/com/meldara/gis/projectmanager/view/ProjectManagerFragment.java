/*
 * Shows the GIS projects from one project path as a list and lets the user open, edit, search,
 * select and delete them. showAllProjectInfo loads projectList from the presenter and wraps each
 * Project in a ProjectItem inside projectItems, the list the adapter renders; handlerSearch
 * rebuilds projectItems from the cached projectList without reloading. Element 0 of projectList is
 * treated as the currently open project: clicking its row shows a hint, long-pressing it edits it,
 * and select-all can skip it. setPresenter must run before initView, because initView ends by
 * loading data through the presenter. Outcomes go to the host activity, which onAttach casts to
 * three callback interfaces, and open results arrive through result().
 */
package com.meldara.gis.projectmanager.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.ProjectItem;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.presenter.IProjectManagerPresenter;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.DirectoryManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectManagerFragment extends BaseFragment implements MaterialIntroListener, BaseView, IProjectManagerView {
    private static final String PROJECT_RESULTS = "projectResult";
    /**
     * Codes accepted by result(); each one maps to a toast, a callback to the host, or both.
     */
    private static final int TAG_OPEN_SUF = 1001;// 打开工程成功
    private static final int TAG_OPEN_FAILED = 1002;// 打开工程失败
    private static final int TAG_OPEN_ERROR = 1003;// 打开工程错误
    private static final int TAG_HAS_OPEN = 1004;// 要打开的工程已被打开

    private RecyclerView lvProject;
    /**
     * Last full list from the presenter, with element 0 taken as the open project; rows are
     * compared to it by reference, not by equals.
     */
    private List<Project> projectList = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<ProjectItem> projectItems = new ArrayList<>();
    /**
     * Toggled by selectAll and reset by cancle, so the next select-all press selects again.
     */
    private boolean isSelectAll;
    /**
     * Passed unchanged to the presenter's openProject together with mIsOpenTrackRecord and mWays.
     */
    private int mRecordInterval = 5;
    private ProjectManagerAdapter mAdapter;
    private IProjectManagerPresenter mProjectManagerPresenter;
    private DirectoryManager mDirectoryManager;
    private ProjectManager mProjectManager;
    /**
     * This field and the other two host callbacks are set in onAttach from the same activity
     * object.
     */
    private IActivityResultCallBack mIActivityResultCallBack;
    //是否打开轨迹记录
    private boolean mIsOpenTrackRecord;
    //开始记录轨迹的方式
    private int mWays;
    private String mProjectPath;
    //第一次启动工程管理器进行简单的操作
    private boolean firstItemOperate;

    /**
     * Created when the fragment is constructed and bound to that thread's looper; result() posts
     * its work here.
     */
    private Handler mHandler = new Handler();

    private IOpenResultCallBack mIOpenResultCallBack;
    //已删除的工程名字
    private ArrayList<String> delNames = new ArrayList<>();

    private IHandlerProjectCallback mIHandlerProjectCallback;

    /**
     * The framework recreates fragments through this constructor, which leaves mProjectManager and
     * mProjectPath null and mRecordInterval at 5.
     */
    public ProjectManagerFragment() {

    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public ProjectManagerFragment(ProjectManager mProjectManager, boolean mIsOpenTrackRecord,
                                  int mWays, int mRecordInterval, String mProjectPath, boolean firstItemOperate) {
        this.mProjectManager = mProjectManager;
        this.mIsOpenTrackRecord = mIsOpenTrackRecord;
        this.mWays = mWays;
        this.mRecordInterval = mRecordInterval;
        this.mProjectPath = mProjectPath;
        this.firstItemOperate = firstItemOperate;
    }

    public synchronized static ProjectManagerFragment newInstance(ProjectManager projectManager, boolean isOpenTrackRecord,
                                                                  int pointTime, int lineType, String mProjectPath, boolean firstItemOperate) {
        // Arguments are passed by position, so pointTime ends up in mWays and lineType in
        // mRecordInterval.
        ProjectManagerFragment fragment = new ProjectManagerFragment(projectManager, isOpenTrackRecord, pointTime,
                lineType, mProjectPath, firstItemOperate);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lvProject = view.findViewById(R.id.lv_project);
        lvProject.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        lvProject.setLayoutManager(mLinearLayoutManager);
        //Vertical分割线
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        lvProject.setLayoutManager(mLinearLayoutManager);
        lvProject.addItemDecoration(new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation()));

        mAdapter = new ProjectManagerAdapter(getActivity(), projectItems, firstItemOperate);
        mAdapter.setOnRecyclerViewListener(new ProjectManagerAdapter.OnRecyclerViewListener() {

            @Override
            public void onItemClick(final int position) {
                //第一条为当前已打开的工程,避免重复打开
                if (ProjectManager.getInstance() != null && ProjectManager.getInstance().getCurEntity() != null
                        && projectItems.get(position).getProject() == projectList.get(0)) {
                    ToastHelper.showShortToast(getString(R.string.activity_project_manager_has_open_hint));
                    return;
                }
                DialogUtils.showHintDialog(mActivity, getString(R.string.dialog_prompt),
                        getString(R.string.activity_project_manager_open_hint),
                        getString(R.string.msg_dialog_confirm), getString(R.string.msg_box_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hideHintDialog();
                        // The current project is closed before the new one is opened, so only one
                        // is open at a time; the outcome comes back later through result().
                        ProjectManager.getInstance().closeProject();
                        openProject(projectItems.get(position).getProject());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                    }
                });
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Long press on the top project's row (the open one, which a search may leave out)
                // edits it. On any other row it enters selection mode.
                if (projectItems.get(position).getProject() == projectList.get(0)) {
                    editCurrentPrj(projectItems.get(position));
                } else {
                    //先显示出列表每个数据项前面的选择框
                    //然后手动调一次，不然不会触发按钮
                    mAdapter.show(true);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void editStateClick() {
                // Entering edit state is left to the host activity.
                mIActivityResultCallBack.show();

            }
        });


        lvProject.setAdapter(mAdapter);
        initData();
    }

    /***
     * 编辑当前打开的工程()
     * @param mProjectItem
     */
    private void editCurrentPrj(final ProjectItem mProjectItem) {
        if (mProjectManagerPresenter.hasEd2Layer()) {
            if (mProjectManagerPresenter.hasDataPrj(mProjectItem.getProject())) {
                ToastHelper.showShortToast(getString(R.string.activity_project_manager_edit_has_data_hint));
                return;
            } else {
                Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string
                        .activity_project_manager_tip), getActivity().getString(R.string.activity_project_manager_hint_edit));
                dialog.addCancelButton(getActivity().getString(R.string.activity_project_manager_cancle));
                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIHandlerProjectCallback.editProject(mProjectItem.getProject());
                    }
                });
                dialog.show();
                dialog.getButtonAccept().setText(getString(R.string.activity_project_manager_ok));
            }
        } else {
            ToastHelper.showShortToast(getString(R.string.activity_project_manager_edit_no_data_hint));
            return;
        }
    }

    /***
     * 弹出提示框
     * @param view
     * @param usageId
     * @param infoText
     * @param Focus
     */
    private void showIntro(View view, String usageId, String infoText, FocusGravity Focus) {
        new MaterialIntroView.Builder(getActivity())
                .enableDotAnimation(true)
                .setFocusGravity(Focus).setFocusType(co.mobiwise.materialintro.shape.Focus.MINIMUM)
                .setDelayMillis(200).enableFadeAnimation(true).performClick(true)
                .setInfoText(infoText).setTarget(view)
                .setListener(this).setUsageId(usageId)
                .show();
    }

    private void initData() {
        //展示所有工程信息
        showAllProjectInfo();
    }

    /**
     * An empty key reloads every project from the presenter. Any other key filters the cached
     * projectList by case-sensitive substring on the name, the collector, and the tails of the
     * coordinate system and data dictionary paths.
     */
    public void handlerSearch(String key) {
        if ("".equals(key)) {
            showAllProjectInfo();
        } else {
            if (!projectItems.isEmpty()) {
                projectItems.clear();
            }
            String coordinate = "";
            String dataDic = "";
            if (projectList != null) {
                int index = 0;
                while (index < projectList.size()) {
                    Project mProject = projectList.get(index);
                    if (TextUtils.isEmpty(mProject.getCoordinateSystem())) {
                        coordinate = "";
                    } else {
                        // The tail starts at the last "/" and keeps that slash: "a/b/WGS84.prj"
                        // gives "/WGS84.prj". With no slash, lastIndexOf returns -1, Math.max
                        // makes it 0, and the whole string is kept.
                        coordinate = mProject.getCoordinateSystem().substring(Math.max(0, mProject.getCoordinateSystem()
                                .lastIndexOf("/")), mProject.getCoordinateSystem().length());
                    }
                    if (TextUtils.isEmpty(mProject.getDataDic())) {
                        dataDic = "";
                    } else {
                        dataDic = mProject.getDataDic().substring(Math.max(0, mProject.getDataDic()
                                .lastIndexOf("/")), mProject.getDataDic().length());
                    }
                    if (mProject.getProjectName().contains(key) || (!TextUtils.isEmpty(mProject.getCollectPerson())
                            && mProject.getCollectPerson().contains(key)) || (!TextUtils.isEmpty(coordinate)
                            && coordinate.contains(key)) || (!TextUtils.isEmpty(dataDic) && dataDic.contains(key))) {
                        ProjectItem mModel = new ProjectItem();
                        mModel.setProject(mProject);
                        projectItems.add(mModel);
                    }
                    index++;
                }
            }
        }
        // Row 0 gets its special handling only when the filtered rows start with the open project.
        // The isEmpty test runs first, so projectList.get(0) is never reached when there are no
        // rows.
        mAdapter.setFirstItemOperate(firstItemOperate && !projectItems.isEmpty() && projectItems.get(0).getProject() == projectList.get(0));
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(Object presenter) {
        // Must be an IProjectManagerPresenter, or the cast throws.
        mProjectManagerPresenter = (IProjectManagerPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_manager;
    }

    /**
     * Reloads from the presenter on every call and replaces projectList; a null or empty result
     * leaves no rows.
     */
    public void showAllProjectInfo() {
        if (!projectItems.isEmpty()) {
            projectItems.clear();
        }
        projectList = mProjectManagerPresenter.getAllData(mProjectPath);
        if (projectList != null && !projectList.isEmpty()) {
            int index = 0;
            while (index < projectList.size()) {
                ProjectItem mModel = new ProjectItem();
                mModel.setProject(projectList.get(index));
                projectItems.add(mModel);
                index++;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        mIActivityResultCallBack = (IActivityResultCallBack) activity;
        mIOpenResultCallBack = (IOpenResultCallBack) activity;
        mIHandlerProjectCallback = (IHandlerProjectCallback) activity;
        mDirectoryManager = mIActivityResultCallBack.getDirectoryManager();
        super.onAttach(activity);
    }

    @Override
    public void selectAll() {
        if (!isSelectAll) {
            isSelectAll = true;
            if (projectItems != null && !projectItems.isEmpty()) {
                for (int i = 0; i < projectItems.size(); i++) {
                    //ToDo 判断firstItemOperate，第一条不选中。
                    if (!firstItemOperate || projectItems.get(i).getProject() != projectList.get(0)) {
                        projectItems.get(i).setSelect(true);
                    }
                }
            }
        } else {
            isSelectAll = false;
            if (projectItems != null && !projectItems.isEmpty()) {
                for (int i = 0; i < projectItems.size(); i++) {
                    projectItems.get(i).setSelect(false);
                }
            }
        }
        //显示选择框，以展示选中状态
        mAdapter.show(true);
        mAdapter.notifyDataSetChanged();
    }

    /***
     * 判断是否存在工程
     * @return true：存在工程，false:不存在工程
     */
    public boolean isExist() {
        return mProjectManagerPresenter.isExist();
    }

    @Override
    public void delete() {
        //首先需要选择，选择之后删除所选中工程
        boolean isHasSelectedProject = false;
        for (int i = 0; i < projectItems.size(); i++) {
            if (projectItems.get(i).isSelect()) {
                isHasSelectedProject = true;
            }
        }
        if (!isHasSelectedProject) {
            ToastHelper.showShortToast(getString(R.string.activity_no_select));
            return;
        } else {
            Dialog dialog = new Dialog(getActivity(), getActivity().getString(R.string
                    .activity_project_manager_tip), getActivity().getString(R.string.activity_project_manager_hint_del));
            dialog.addCancelButton(getActivity().getString(R.string.activity_project_manager_cancle));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除所有选中的工程
                    List<ProjectItem> temps = new ArrayList<>();
                    if (projectItems == null || projectItems.isEmpty()) {
                        return;
                    }
                    int index = 0;
                    while (index < projectItems.size()) {
                        if (projectItems.get(index).isSelect()) {
                            // Each selected project is deleted on its own with its own toast; only
                            // the ones that succeed are collected for removal.
                            if (mProjectManagerPresenter.deleteProject(projectItems.get(index).getProject())) {
                                delNames.add(projectItems.get(index).getProject().getProjectName());
                                temps.add(projectItems.get(index));
                                ToastHelper.showShortToast(getString(R.string
                                        .activity_project_manager_del_success));
                            } else {
                                ToastHelper.showShortToast(getString(R.string
                                        .activity_project_manager_del_fail));
                            }
                        }
                        index++;
                    }
                    mIHandlerProjectCallback.delProject(delNames);
                    // Removal waits until after the index loop, since removing during it would
                    // shift later rows and skip some. Taking the project out of projectList too
                    // keeps a later search from showing it again.
                    for (ProjectItem mModel : temps) {
                        projectItems.remove(mModel);
                        projectList.remove(mModel.getProject());
                    }
                    //删除完之后，刷新数据
                    mAdapter.notifyDataSetChanged();
                }
            });
            dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            dialog.getButtonAccept().setText(getString(R.string.activity_project_manager_ok));
        }
    }

    @Override
    public void cancle() {
        isSelectAll = false;
        if (projectItems == null || projectItems.isEmpty()) {
            return;
        }
        int index = 0;
        while (index < projectItems.size()) {
            projectItems.get(index).setSelect(false);
            index++;
        }
        mAdapter.show(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserClicked(String materialIntroViewId) {
        //打开第一条工程
        openProject(projectItems.get(0).getProject());
    }

    private void openProject(Project mProject) {
        // The presenter does the opening and reports a code back through result().
        mProjectManagerPresenter.openProject(getActivity(), mDirectoryManager, mProjectManager, mProject,
                mIsOpenTrackRecord, mWays, mRecordInterval);
    }

    public void refresh() {
        initData();
    }

    @Override
    public void result(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (ret) {
                    case TAG_OPEN_SUF:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_suf));
                        mIOpenResultCallBack.openResult(true);
                        break;
                    case TAG_OPEN_FAILED:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_failed));
                        break;
                    case TAG_OPEN_ERROR:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_error));
                        break;
                    case TAG_HAS_OPEN:
                        mIOpenResultCallBack.openResult(true);
                        break;
                }
            }
        });
    }
}
