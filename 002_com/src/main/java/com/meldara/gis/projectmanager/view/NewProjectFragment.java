/*
 * Provides the form screen for creating a new project or editing an existing one: it reads its
 * setup from the fragment arguments, fills the name, collector, coordinate system, data
 * dictionary, save path and create time fields, and lets the user pick the coordinate system or
 * dictionary from a sliding panel whose list can be filtered by text. Each pick panel keeps a full
 * name list and a filtered copy, and the filtered copy is the list shown and indexed by item
 * clicks. finish and updatePrj hand the form values to the presenter and show a progress dialog.
 * The presenter reports back through result and openPrjResult, and the outcome is passed to the
 * host activity through its callback interfaces.
 */
package com.meldara.gis.projectmanager.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.widgets.ProgressDialog;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DividerItemDecoration;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.helper.EnvironmentHelper;
import com.meldara.gis.projectmanager.presenter.INewProjectPresenter;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建工程界面
 */
public class NewProjectFragment extends BaseFragment implements BaseView, INewProjectView {
    //传递过来的坐标文件夹路径
    private static final String DAM_PATH_FLAG = "damPath";
    //传递过来的字典文件夹路径
    private static final String DIC_PATH_FLAG = "dicPath";
    //传递过来的默认项目保存路径
    private static final String DEFUALT_SAVE_PATH_FLAG = "defaultSavePath";
    //传递过来的项目配置的坐标系统
    private static final String DEFUALT_DAM_FLAG ="defaultDam";
    //传递过来的项目配置的数据字典
    private static final String DEFUALT_DIC_FLAG ="defaultDic";
    //传递过来的项目配置的是否开启轨迹记录
    private static final String IS_OPEN_TRACK_RECORD_FLAG = "isOpenTrack";
    //传递过来的项目记录方式配置的数据
    private static final String RECORD_WAYS = "recordWays";
    //传递过来的项目记录间隔配置的数据
    private static final String RECORD_INTERVAL = "recordInterval";
    //传递过来的文件选择界面类
    private static final String FILE_MANAGER_FLAG = "fileManager";
    /**
     * Argument key for the list of names handed to the presenter when it proposes a default name
     * for a new project.
     */
    public static final String DEL_PROJECT_NAMES = "delProjectNames";
    public static final String EDIT_PROJECT_FLAG = "editProject";
    /**
     * The four result codes below are matched against the value the presenter passes to result;
     * any other value only closes the progress dialog.
     */
    public static final int CREATE_SUCCESS = 1;
    public static final int CREATE_ERROR = -1;
    public static final int CREATE_ISEXIST = -2;
    public static final int SAVE_FAILED = -3;
    //编辑前的工程名
    private String mOldPrjName;
    /**
     * Chooses which pick panel the search box filters: true for coordinate systems, false for data
     * dictionaries. It is set by the two panel-opening click handlers.
     */
    private boolean isCoordinateSystem;
    /**
     * The three codes below are matched against the value passed to openPrjResult; each one shows
     * its own toast and reports success or failure to the host.
     */
    private static final int TAG_OPEN_MAPPINGAREA_SUF = 1001;
    private static final int TAG_OPEN_MAPPINGAREA_FAILED = 1002;
    private static final int TAG_OPEN_MAPPINGAREA_ERROR = 1003;
    private EditText etProjectName;
    private TextView tvProjectName;
    private EditText etCollectPerson;
    private EditText etInfoSearch;
    private TextView tvCoordinateSystem;
    private TextView tvDataDic;
    private TextView tvSavePath;
    private TextView tvCreateTime;
    private TextView tvSearchTittle;
    private TextView tvSearchTittleHint;
    private TextView tvFreeSpace;
    private ImageView ivAddDam;
    private ImageView ivAddDic;
    private ImageView ivBack;
    private ImageView ivRefresh;
    private ImageView ivSearch;
    private LayoutRipple llCoordinateSystem;
    private LayoutRipple llDataDic;
    private LayoutRipple llSavePath;
    private LayoutRipple llCreateTime;
    //坐标系统列表
    private List<String> mCoordinateSystemList = new ArrayList<>();
    //临时坐标系统列表
    private List<String> tempCoordinateSystemList = new ArrayList<>();
    //数据字典列表
    private List<String> mDictionaryList = new ArrayList<>();
    //临时数据字典列表
    private List<String> tempDictionaryList = new ArrayList<>();
    //当前选择的坐标系统
    private String mDefaultDam;
    //当前选择的数据字典
    private String mDefaultDic;
    //项目保存的文件夹
    private static String mDefaultSavePath;
    //新建坐标系统及数据字典的路径
    private static String mDamPath, mDicPath;
    /**
     * Search bar that stays hidden until the search icon is tapped.
     */
    private RelativeLayout rlInfoSearch;
    //文件管理展示控件
    private RecyclerView lvCoordinateContents,lvDictionaryContents;
    //对应的文件管理适配器
    private RecycleViewProjectAdapter mCoordinateNewManagerAdapter;
    private RecycleViewProjectAdapter mDictionaryNewManagerAdapter;
    /**
     * This field and the three below are static, so every instance of this fragment shares them,
     * and whichever instance was attached or set up last decides their values.
     */
    private static DirectoryManager mDirectoryManager;
    private static int mRecordInterval;
    private static int mRecordWays;
    private static boolean mIsOpenTrackRecord;
    //点击其他区域收回
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    //文件选择界面类
    private Class mClass;

    /**
     * Names read from the arguments and passed to the presenter's getNewProjectName.
     */
    private ArrayList<String> delNames;
    private Bundle mBundle;

    /**
     * Both handlers are created when the fragment object is constructed, so they post to the
     * looper of that thread, not to the thread that calls result or openPrjResult.
     */
    private Handler mHandler = new Handler();
    private Handler mHandlerOpen = new Handler();

    /**
     * Non-null only when the fragment edits an existing project; initData checks it to pick
     * between edit mode and create mode.
     */
    private Project mEditProject;

    //presenter层实例
    private INewProjectPresenter mNewProjectPresenter;
    //依附的Activity回调实例
    private INewDamCallBack mIActivityResultCallBack;
    /**
     * Supplies the directory manager in onAttach; the two fields beside it are the same activity
     * cast to other callback interfaces.
     */
    private IActivityCallBack mIActivityCallBack;
    private ICreateResultCallBack mICreateResultCallBack;
    //进度提示框
    private ProgressDialog mProgressDialog;

    /**
     * Packs every setting into an arguments Bundle that initView unpacks later. Because the values
     * go through setArguments, they can be restored when the system recreates the fragment. A null
     * editProject gives create mode and a non-null one gives edit mode.
     */
    public synchronized static NewProjectFragment newInstance(Class fileManagerClass, String damPath,
                                                              String dicPath, String defaultSavePath,
                                                              String defaultDam, String defaultDic,
                                                              boolean isOpenTrack, int recordWays,int recordInterval,
                                                              ArrayList<String> delNames,Project editProject) {
        NewProjectFragment fragment = new NewProjectFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILE_MANAGER_FLAG, fileManagerClass);
        args.putString(DAM_PATH_FLAG, damPath);
        args.putString(DIC_PATH_FLAG, dicPath);
        args.putString(DEFUALT_SAVE_PATH_FLAG, defaultSavePath);
        args.putString(DEFUALT_DAM_FLAG, defaultDam);
        args.putString(DEFUALT_DIC_FLAG, defaultDic);
        args.putBoolean(IS_OPEN_TRACK_RECORD_FLAG,isOpenTrack);
        args.putInt(RECORD_INTERVAL, recordInterval);
        args.putInt(RECORD_WAYS, recordWays);
        args.putStringArrayList(DEL_PROJECT_NAMES,delNames);
        args.putSerializable(EDIT_PROJECT_FLAG,editProject);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement INewDamCallBack, IActivityCallBack and
     * ICreateResultCallBack, or the casts throw ClassCastException. The shared directory manager
     * is fetched here, before any view is built, because savePath and the open-project call both
     * depend on it.
     */
    @Override
    public void onAttach(Activity activity) {
        //将NewProjectFragment依附的Activity赋值给实例来回调方法
        mIActivityResultCallBack = (INewDamCallBack) activity;
        mIActivityCallBack = (IActivityCallBack) activity;
        mICreateResultCallBack  = (ICreateResultCallBack)activity;
        mDirectoryManager = mIActivityCallBack.getDirectoryManager();
        super.onAttach(activity);
    }

    /**
     * All view binding and listener setup happens only when arguments are present; without them no
     * field is bound and initData never runs.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            //初始化传过来的数据参数
            mClass = (Class) getArguments().getSerializable(FILE_MANAGER_FLAG);
            mDamPath = getArguments().getString(DAM_PATH_FLAG);
            mDicPath = getArguments().getString(DIC_PATH_FLAG);
            mDefaultSavePath = getArguments().getString(DEFUALT_SAVE_PATH_FLAG);
            mDefaultDam = getArguments().getString(DEFUALT_DAM_FLAG);
            mDefaultDic = getArguments().getString(DEFUALT_DIC_FLAG);
            mIsOpenTrackRecord = getArguments().getBoolean(IS_OPEN_TRACK_RECORD_FLAG);
            mRecordInterval = getArguments().getInt(RECORD_INTERVAL);
            mRecordWays = getArguments().getInt(RECORD_WAYS);
            delNames = getArguments().getStringArrayList(DEL_PROJECT_NAMES);
            // Reading the name here gives updatePrj the name to compare against and to use as the
            // database key.
            if(getArguments().getSerializable(EDIT_PROJECT_FLAG)!=null) {
                mEditProject = (Project) getArguments().getSerializable(EDIT_PROJECT_FLAG);
                mOldPrjName = mEditProject.getProjectName();
            }
            //加载控件
            etProjectName = (EditText) view.findViewById(R.id.et_project_name);
            tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            etCollectPerson = (EditText) view.findViewById(R.id.et_collect_person);
            etInfoSearch = (EditText) view.findViewById(R.id.et_info_search);
            tvCoordinateSystem = (TextView) view.findViewById(R.id.tv_coordinate_system);
            tvDataDic = (TextView) view.findViewById(R.id.tv_data_dic);
            tvSavePath = (TextView) view.findViewById(R.id.tv_save_path);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
            tvSearchTittle = (TextView) view.findViewById(R.id.tv_search_tittle);
            tvSearchTittleHint = (TextView)view.findViewById(R.id.tv_search_tittle_hint);
            ivAddDic = (ImageView) view.findViewById(R.id.iv_add_dic);
            ivAddDam = (ImageView)view.findViewById(R.id.iv_add_dam);
            ivBack = (ImageView) view.findViewById(R.id.iv_back);
            llCoordinateSystem = (LayoutRipple) view.findViewById(R.id.ll_coordinate_system);
            llDataDic = (LayoutRipple) view.findViewById(R.id.ll_data_dic);
            llSavePath = (LayoutRipple) view.findViewById(R.id.ll_save_path);
            tvFreeSpace  = (TextView)view.findViewById(R.id.tv_free_space);
            llCreateTime = (LayoutRipple)view.findViewById(R.id.ll_create_time);
            ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
            lvCoordinateContents = (RecyclerView) view.findViewById(R.id.lv_coordinate_contents);
            lvDictionaryContents = (RecyclerView) view.findViewById(R.id.lv_dictionary_contents);

            // The sliding panel holds the coordinate and dictionary lists; it starts hidden and is
            // collapsed into view by the two pick rows.
            mSlidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);

            rlInfoSearch = (RelativeLayout)view.findViewById(R.id.rl_info_search);
            ivSearch = (ImageView)view.findViewById(R.id.iv_search_dam_or_dic);
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlInfoSearch.setVisibility(View.VISIBLE);
                }
            });

            mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View view, float v) {

                }

                @Override
                public void onPanelStateChanged(View view, PanelState panelState, PanelState panelState1) {

                }
            });
            // A tap on the faded area outside the panel collapses it rather than hiding it.
            mSlidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                }
            });

            mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
            mSlidingUpPanelLayout.setScrollableViewHelper(new ScrollableViewHelper());
            mSlidingUpPanelLayout.setOverlayed(false);

            // Both lists get their own layout manager, since a RecyclerView cannot share one with
            // another list.
            lvCoordinateContents.setHasFixedSize(true);
            lvDictionaryContents.setHasFixedSize(true);

            LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
            lvCoordinateContents.setLayoutManager(llManager);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            lvCoordinateContents.setLayoutManager(llManager);
            // The divider takes its orientation from the separately built vertical manager.
            lvCoordinateContents.addItemDecoration(new DividerItemDecoration(getActivity(), manager.getOrientation()));

            LinearLayoutManager llManager1 = new LinearLayoutManager(getActivity());
            lvDictionaryContents.setLayoutManager(llManager1);
            LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            lvDictionaryContents.setLayoutManager(llManager1);
            lvDictionaryContents.addItemDecoration(new DividerItemDecoration(getActivity(), manager1.getOrientation()));

            // Focusing either text field hides the pick panel so it does not cover the keyboard
            // input.
            etProjectName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                    }
                }
            });


            etProjectName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Each change is passed through Helper.stringFilter, and when the filtered text
                // differs the field is rewritten and the cursor moved to the end. The rewrite
                // fires this watcher again, but that second pass finds the text already filtered,
                // so it does not loop.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editTextStr = etProjectName.getText().toString();
                    String patternStr = Helper.stringFilter(editTextStr);

                    if(!editTextStr.equals(patternStr))
                    {
                        etProjectName.setText(patternStr);
                        etProjectName.setSelection(patternStr.length());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            // Setting the text to its own value and then selecting it all lets a tap replace the
            // whole proposed name.
            etProjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etProjectName.setText(etProjectName.getText().toString());
                    Selection.selectAll(etProjectName.getText());
                }
            });

            etCollectPerson.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                    }
                }
            });

            // isCoordinateSystem must be set before etInfoSearch is cleared, because clearing
            // fires the search watcher, which rebuilds the list chosen by that flag. With an empty
            // query the whole coordinate list is restored. Only the add-coordinate icon is shown,
            // and the panel then collapses into view.
            llCoordinateSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.hideSoftInput(getActivity());
                    isCoordinateSystem = true;
                    mSlidingUpPanelLayout.setScrollableView(lvCoordinateContents);
                    ivAddDam.setVisibility(View.VISIBLE);
                    ivAddDic.setVisibility(View.GONE);
                    lvCoordinateContents.setVisibility(View.VISIBLE);
                    lvDictionaryContents.setVisibility(View.GONE);
                    tvSearchTittle.setText(getString(R.string.activity_new_project_search_tittle_sys));
                    etInfoSearch.setText("");
                    mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                }
            });

            // Mirrors the coordinate handler for dictionaries: the flag is set to false first, so
            // the search reset refills the dictionary list.
            llDataDic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.hideSoftInput(getActivity());
                    isCoordinateSystem = false;
                    mSlidingUpPanelLayout.setScrollableView(lvDictionaryContents);
                    ivAddDic.setVisibility(View.VISIBLE);
                    ivAddDam.setVisibility(View.GONE);
                    lvCoordinateContents.setVisibility(View.GONE);
                    lvDictionaryContents.setVisibility(View.VISIBLE);
                    tvSearchTittle.setText(getString(R.string.activity_new_project_search_tittle_dic));
                    etInfoSearch.setText("");
                    mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                }
            });

            llSavePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.hideSoftInput(getActivity());
                    mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                    savePath();
                }
            });

            // Tapping the create-time row replaces the shown time with the current time and
            // switches the refresh icon to its pressed image.
            llCreateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.hideSoftInput(getActivity());
                    ivRefresh.setBackgroundResource(R.drawable.img_refresh_p);
                    mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                    tvCreateTime.setText(getCurrentTime());
                }
            });

            // Creating a new coordinate system is left to the host activity; setNewDam is the
            // method that refreshes this form with a new name.
            ivAddDam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIActivityResultCallBack.addDam();
                }
            });

            ivAddDic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIActivityResultCallBack.addDic();
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                }
            });

            // Every keystroke in the search box filters the currently chosen list, using the
            // trimmed text.
            etInfoSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String character = String.valueOf(charSequence).trim();
                    handlerSerach(character);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            initData();
        }
    }


    /**
     * In edit mode the form is filled from the project. Only the file name is kept from the stored
     * coordinate system and dictionary paths, and the name, create time and save path rows are
     * hidden or made read-only. In create mode the presenter proposes a name and a collector, and
     * the create time is set to now. Both modes then load the installed names and build the two
     * list adapters.
     */
    private void initData(){
        if(mEditProject!=null){
            mDefaultDam = Helper.getFileNameEx(mEditProject.getCoordinateSystem());
            mDefaultDic = Helper.getFileNameEx(mEditProject.getDataDic());
            etProjectName.setText(mEditProject.getProjectName());
            tvProjectName.setText(mEditProject.getProjectName());
            etCollectPerson.setText(mEditProject.getCollectPerson());

            // The save path is the project path without its last segment: "/a/b/p1" gives "/a/b".
            // The stored path must contain a slash, since lastIndexOf returns -1 otherwise and
            // substring throws.
            String prjPath = mEditProject.getprojectPath();
            mDefaultSavePath= prjPath.substring(0, prjPath.lastIndexOf("/"));
            tvCreateTime.setText(mEditProject.getCreateTime().toString());

            llCreateTime.setVisibility(View.GONE);
            llSavePath.setVisibility(View.GONE);
            tvProjectName.setVisibility(View.VISIBLE);
            etProjectName.setVisibility(View.GONE);

        }else{
            getNewProjectName();
            getCollectPerson();
            llCoordinateSystem.setVisibility(View.VISIBLE);
            llCreateTime.setVisibility(View.VISIBLE);
            llSavePath.setVisibility(View.VISIBLE);
            tvCreateTime.setText(getCurrentTime());
            tvProjectName.setVisibility(View.GONE);
            etProjectName.setVisibility(View.VISIBLE);
        }
        tvCoordinateSystem.setText(mDefaultDam);
        tvDataDic.setText(mDefaultDic);

        tvSavePath.setText(mDefaultSavePath);

        getFreeSpace(mDefaultSavePath);

        //初始化安装的坐标系统和数据字典
        initDamDicData();

        // The adapter is built over the filtered list, so pos in each callback indexes that list
        // and not the full one. For example, after filtering to two of ten names, pos 1 is the
        // second match.
        mCoordinateNewManagerAdapter = new RecycleViewProjectAdapter(tempCoordinateSystemList);
        mCoordinateNewManagerAdapter.setOnRecyclerViewListener(new RecycleViewProjectAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int pos) {
                //回调选择的坐标系统名称
                mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                tvCoordinateSystem.setText(tempCoordinateSystemList.get(pos));
                mDefaultDam = tempCoordinateSystemList.get(pos);
            }

            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }

            @Override
            public void onItemLookDetails(int pos) {
                //编辑查看坐标系统
                mIActivityResultCallBack.editDam(tempCoordinateSystemList.get(pos));
            }
        });
        lvCoordinateContents.setAdapter(mCoordinateNewManagerAdapter);
        // The search hint shows only when a list has more than 9 names: 10 shows it and 9 hides
        // it. Both lists share this hint view, so the dictionary check below decides the final
        // state.
        if(!(tempCoordinateSystemList == null || tempCoordinateSystemList.size() <= 9)){
            tvSearchTittleHint.setVisibility(View.VISIBLE);
        }else{
            tvSearchTittleHint.setVisibility(View.GONE);
        }

        mDictionaryNewManagerAdapter = new RecycleViewProjectAdapter(tempDictionaryList);
        mDictionaryNewManagerAdapter.setOnRecyclerViewListener(new RecycleViewProjectAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int pos) {
                //回调选择的字典名称
                mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
                tvDataDic.setText(tempDictionaryList.get(pos));
                mDefaultDic = tempDictionaryList.get(pos);
            }

            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }

            @Override
            public void onItemLookDetails(int pos) {
                //编辑查看数据字典
                mIActivityResultCallBack.editDic(tempDictionaryList.get(pos));
            }
        });
        lvDictionaryContents.setAdapter(mDictionaryNewManagerAdapter);
        if(!(tempDictionaryList == null || tempDictionaryList.size() <= 9)){
            tvSearchTittleHint.setVisibility(View.VISIBLE);
        }else{
            tvSearchTittleHint.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the filtered list for the current mode from the full list. An empty query copies
     * every name, and any other query keeps the names that contain it, ignoring case: "wgs" keeps
     * "WGS84". The adapter's selected item is then taken from the name currently shown in the
     * form, and the list is redrawn.
     */
    private void handlerSerach(String character) {

        if(isCoordinateSystem){
            if(!tempCoordinateSystemList.isEmpty()){
                tempCoordinateSystemList.clear();
            }
            for(int i=0;i<mCoordinateSystemList.size();i++){
                if(character.isEmpty()){
                    tempCoordinateSystemList.add(mCoordinateSystemList.get(i));
                }else if(mCoordinateSystemList.get(i).toLowerCase().contains(character.toLowerCase())){
                    String s = mCoordinateSystemList.get(i);
                    tempCoordinateSystemList.add(s);
                }
            }
            mCoordinateNewManagerAdapter.setSelectItem(tvCoordinateSystem.getText().toString());
            mCoordinateNewManagerAdapter.notifyDataSetChanged();
        }else{
            if(!tempDictionaryList.isEmpty()){
                tempDictionaryList.clear();
            }
            for(int i=0;i<mDictionaryList.size();i++){
                if(character.isEmpty()){
                    tempDictionaryList.add(mDictionaryList.get(i));
                }else if(mDictionaryList.get(i).toLowerCase().contains(character.toLowerCase())){
                    String s = mDictionaryList.get(i);
                    tempDictionaryList.add(s);
                }
            }
            mDictionaryNewManagerAdapter.setSelectItem(tvDataDic.getText().toString());
            mDictionaryNewManagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the external file picker, rooted at the directory manager's main path. The tool is
     * registered through FilePickHelper before the picker is shown. Only the first picked file is
     * used; a null result leaves the form unchanged. The chosen path updates the shown save path
     * and free space, but not mDefaultSavePath.
     */
    private void savePath() {
        FilePickTool filePickTool = new FilePickTool(mDirectoryManager);
        FilePickHelper.setFilePickTool(filePickTool);
        filePickTool.setParentPath(mDirectoryManager.getMainPath());
        filePickTool.setMode(5);
        filePickTool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
            @Override
            public void onFilePicked(File[] filePicked) {
                if (filePicked != null) {
                    File file = filePicked[0];
                    String path = file.getAbsolutePath();
                    tvSavePath.setText(path);
                    getFreeSpace(path);
                }
            }
        });

        filePickTool.showFilePick(getActivity(),mClass);
    }

    /**
     * Formats the current time with a four-digit year and a 24-hour clock; finish passes this text
     * on as the create time.
     */
    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_project;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * mNewProjectPresenter must already be set by setPresenter, because initData calls this while
     * the view is being built in create mode.
     */
    public void getNewProjectName(){

        etProjectName.setText(mNewProjectPresenter.getNewProjectName(delNames));
    }

    /**
     * Uses the presenter's stored collector name, and falls back to the device id when that name
     * is null or empty.
     */
    public void getCollectPerson(){
        if (TextUtils.isEmpty(mNewProjectPresenter.getCollectPerson())) {
            etCollectPerson.setText(RegisterHelper.getDeviceId(mActivity));
        }else {
            etCollectPerson.setText(mNewProjectPresenter.getCollectPerson());
        }

    }

    /**
     * Chooses the free-space reading by checking whether the path lies under the storage path
     * returned for false. A null or empty path leaves the label unchanged.
     */
    public void getFreeSpace(String path){
        if(!TextUtils.isEmpty(path)){
            if(path.contains(EnvironmentHelper.getStoragePath(getContext(), false))){
                tvFreeSpace.setText(EnvironmentHelper.readSDCard(getContext(), false));
            }else{
                tvFreeSpace.setText(EnvironmentHelper.readSDCard(getContext(),true));
            }
        }
    }

    /**
     * Every path is built from the shown texts, not from the default fields. With save path "/s"
     * and name "A", the folder is "/s/A" and the project file is "/s/A/A" plus the suffix string.
     * An empty name or an existing folder stops with a toast before any dialog appears. Otherwise
     * the progress dialog is shown, and result closes it once the presenter reports.
     */
    public void finish(){

            String projectName = etProjectName.getText().toString().trim();
            String collectPerson = etCollectPerson.getText().toString().trim();
            String coordinateSystem = mDamPath + "/" + tvCoordinateSystem.getText().toString();
            String dataDic = mDicPath + "/" + tvDataDic.getText().toString();
            String createTime = tvCreateTime.getText().toString();
            String projectDirPath = tvSavePath.getText().toString() + "/" + projectName;
            String projectFilePath = projectDirPath + "/" + projectName + getString(R.string.activity_new_project_name_Suffix);

            if (projectName.trim().isEmpty()) {
                ToastHelper.showShortToast(R.string.activity_new_project_project_name_check);
                return;
            }

            File file = new File(projectDirPath);
            if (file.exists()) {
                ToastHelper.showShortToast(R.string.activity_new_project_project_exists_check);
                return;
            }
            mProgressDialog = new ProgressDialog(getActivity(), getString(R.string.activity_new_project_creating), R.color.blue);
            mProgressDialog.show();
            mNewProjectPresenter.createProject(projectName, collectPerson, coordinateSystem, dataDic,
                            createTime, 0, projectDirPath, projectFilePath, createTime);

    }



    /**
     * Acts only when the trimmed name equals the name the project had before editing; in edit mode
     * the name field is hidden and holds that name. This must only be called in edit mode, since
     * mOldPrjName is set only there. The database row is updated under the old name before the
     * project file is rewritten, and the progress dialog covers the file update until result is
     * called.
     */
    public void updatePrj(){

        String projectName = etProjectName.getText().toString().trim();
        if(mOldPrjName.equals(projectName)) {
            mEditProject.setCollectPerson(etCollectPerson.getText().toString().trim());
            mEditProject.setCoordinateSystem(mDamPath + "/" + tvCoordinateSystem.getText().toString());
            mEditProject.setDataDic(mDicPath + "/" + tvDataDic.getText().toString());
            mNewProjectPresenter.updateProjectDB(mOldPrjName, mEditProject);
            mProgressDialog = new ProgressDialog(getActivity(), getString(R.string.activity_update_project_creating), R.color.blue);
            mProgressDialog.show();
            mNewProjectPresenter.updatePrjFile(mEditProject);
        }
    }

    /**
     * Gives the presenter the defaults handed to this fragment, not what the form currently shows.
     * A true answer means the presenter has started its work, so the progress dialog is shown for
     * result to close.
     */
    public boolean isFirstBackPressedCheck(){

        boolean ischeck = mNewProjectPresenter.isFirstCheck(getActivity(),
                getString(R.string.activity_new_project_default_person),
                mDamPath + "/"+mDefaultDam,mDicPath + "/"+mDefaultDic,
                mDefaultSavePath, getCurrentTime());

        if(ischeck){
            mProgressDialog = new ProgressDialog(getActivity(), getString(R.string.activity_new_project_creating), R.color.blue);
            mProgressDialog.show();
        }

        return ischeck;
    }



    /**
     * The text shown is the selected name, because item clicks, setNewDam and initData all write
     * it there.
     */
    public String getCurrentSelectDamName(){
        return tvCoordinateSystem.getText().toString();
    }

    public String getCurrentSelectDicName(){
        return tvDataDic.getText().toString();
    }

    /**
     * Reloads the installed names so a newly added coordinate system appears, then marks and shows
     * it. mDefaultDam is not changed, but finish and updatePrj read the shown text.
     */
    public void setNewDam(String name){
        initDamDicData();
        mCoordinateNewManagerAdapter.setSelectItem(name);
        mCoordinateNewManagerAdapter.notifyDataSetChanged();
        tvCoordinateSystem.setText(name);
    }

    /**
     * Both full and filtered lists are cleared and refilled in place rather than replaced, so they
     * stay the same objects passed to the adapters in initData. A null name list from Helper
     * leaves that pair empty. Any active search filter is dropped.
     */
    private void initDamDicData(){
        mCoordinateSystemList.clear();
        tempCoordinateSystemList.clear();

        List<String> nameList = Helper.getNameList(getActivity(), mDamPath, getString(R.string.dir_dam_type));
        if (nameList != null) {
            mCoordinateSystemList.addAll(nameList);
            tempCoordinateSystemList.addAll(nameList);
        }

        mDictionaryList.clear();
        tempDictionaryList.clear();
        List<String> nameDicList = Helper.getNameList(getActivity(), mDicPath, getString(R.string.dir_dic_type));
        if (nameDicList != null) {
            mDictionaryList.addAll(nameDicList);
            tempDictionaryList.addAll(nameDicList);
        }
    }

    /**
     * Same refresh as setNewDam, for the dictionary list and label.
     */
    public void setNewDic(String name){
        initDamDicData();
        mDictionaryNewManagerAdapter.setSelectItem(name);
        mDictionaryNewManagerAdapter.notifyDataSetChanged();
        tvDataDic.setText(name);
    }

    /**
     * Lets the host check whether the pick panel is open, for example before deciding what a back
     * press does.
     */
    public PanelState getSlidingUpPanelStatus(){
        return mSlidingUpPanelLayout.getPanelState();
    }

    public void setSlidingUpPanelLayoutHidden(){
         mSlidingUpPanelLayout.setPanelState(PanelState.HIDDEN);
    }

    /**
     * Posts to mHandler, so the dialog dismissal and toasts run on that handler's looper. Only a
     * successful create goes on to open the new project, using the shared directory manager and
     * track-record settings; that open reports back through openPrjResult.
     */
    @Override
    public void result(final int ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                switch (ret) {
                    case CREATE_SUCCESS:
                        ToastHelper.showShortToast(R.string.activity_new_project_project_create_success);
                        //将新建的工程自动打开
                        mNewProjectPresenter.openProject(getActivity(),mDirectoryManager,mIsOpenTrackRecord,mRecordWays,mRecordInterval);
                        break;
                    case CREATE_ERROR:
                        ToastHelper.showShortToast(R.string.activity_new_project_project_create_failed);
                        break;
                    case CREATE_ISEXIST:
                        ToastHelper.showShortToast(R.string.activity_new_project_project_exists_check);
                        break;
                    case SAVE_FAILED:
                        ToastHelper.showShortToast(R.string.activity_new_project_project_save_failed);
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * Only the three open codes reach the host's createResult; any other value does nothing, and
     * the host gets no callback.
     */
    @Override
    public void openPrjResult(final int ret) {
        mHandlerOpen.post(new Runnable() {
            @Override
            public void run() {
                switch (ret){
                    case TAG_OPEN_MAPPINGAREA_SUF:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_suf));
                        mICreateResultCallBack.createResult(true);
                        break;
                    case TAG_OPEN_MAPPINGAREA_FAILED:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_failed));
                        mICreateResultCallBack.createResult(false);
                        break;
                    case TAG_OPEN_MAPPINGAREA_ERROR:
                        ToastHelper.showShortToast(getString(R.string.activity_project_manager_open_error));
                        mICreateResultCallBack.createResult(false);
                        break;
                }
            }
        });
    }


    /**
     * Must run before initView, because initData in create mode calls the presenter right away.
     */
    @Override
    public void setPresenter(Object presenter) {
        mNewProjectPresenter = (INewProjectPresenter) presenter;
    }

}
