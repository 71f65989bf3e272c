/*
 * Keeps the database's project rows in step with the project folders on disk, and opens a project
 * on a single background thread through ProjectManager. On success it starts a track recorder
 * through the handler. openProject stores the context, directory manager, ProjectManager and track
 * options in fields that the worker task, the handler and startTrackTool read later, so it must
 * run before them. The TrackTool and machine number are static and shared by all instances: one
 * recorder is kept, and a new one replaces it unless the old one is running for the same project.
 * The layer checks read the entity currently open in ProjectManager.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.database.LayerIndexTool;
import com.meldara.database.MapIO;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gpsmanager.rio.FileUtil;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProjectManagerModelImpl implements IProjectManagerModel {

    private DirectoryManager mDirectoryManager;
    private BllFactory mBllFactory = new BllFactory();
    // 记录上一次打开的工程
    private String mCurrentPrjName;
    private Context mContext;
    private ProjectManager mProjectManager;
    private IOpenProjectListener mIOpenProjectListener;
    private boolean mIsOpenTrackRecord;
    /**
     * Recording mode and interval, passed unchanged to TrackTool.
     */
    private int mWays;
    private int mRecordInterval;

    //轨迹缓存
    private static TrackTool mTrackTool;
    //设备Ⅰ号
    private static String mMachineNum;

    /**
     * A single worker thread, so queued opens run one at a time in submission order.
     */
    private ExecutorService mSingleThreadExecutor = Executors
            .newSingleThreadExecutor();
    /**
     * Codes passed to IOpenProjectListener.onResult; the handler reacts only to TAG_OPEN_SUF.
     */
    private static final int TAG_OPEN_SUF = 1001;
    private static final int TAG_OPEN_FAILED = 1002;
    private static final int TAG_OPEN_ERROR = 1003;
    private static final int TAG_HAS_OPEN = 1004;
    /**
     * Fallback machine number used when the register yields no device code.
     */
    private static final String MACHINE_NUM = "0000000";
    private static String tag = ProjectManagerModelImpl.class.getSimpleName();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * worker's success message runs startTrackTool on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_OPEN_SUF:
                    if (mIsOpenTrackRecord) {
                        startTrackTool(mCurrentPrjName, true);
                    }
                    break;
            }
        }
    };

    @Override
    public List<Project> getAllData(String directoryPath) {
        File rootPath = new File(directoryPath);
        // listFiles is null when the path is missing or not a directory, which makes the method
        // return null.
        File[] listFiles = rootPath.listFiles();
        //查数据库
        List<?> listObjects = mBllFactory.getProjectBll().getAllDESC(
                Project.class, "OpenTime");
        List<String> srtListObjectsPath = new ArrayList<String>();
        for (int i = 0; i < listObjects.size(); i++) {
            srtListObjectsPath.add(((Project) listObjects.get(i))
                    .getProjectName());
        }
        if (listFiles != null && srtListObjectsPath != null) {
            // Folder names that Helper.getDiffrent reports against the stored names are candidates
            // for new rows.
            if (listFiles.length > srtListObjectsPath.size()) { // 数据库中的信息少于文件夹中的信息
                List<String> listFilsPath = new ArrayList<String>();
                for (int i = 0; i < listFiles.length; i++) {
                    listFilsPath.add(listFiles[i].getName());
                }
                srtListObjectsPath = Helper.getDiffrent(listFilsPath,
                        srtListObjectsPath);
                for (String name : srtListObjectsPath) {
                    File file = new File(directoryPath, name);
                    boolean flag = true;
                    flag &= FileUtil.containFileWithSuffix(file, ".prj");
                    boolean prj = flag && !FileUtil.containFileWithSuffix(file, ".map");
                    // A folder is added only when it has a .prj file and no .map file at its top
                    // level.
                    if (flag && prj) {
                        Project newProject = new Project();
                        newProject.setprojectPath(file.getAbsolutePath());
                        newProject.setFlag(0);
                        newProject.setImagePath("");
                        File fileWithSuffix = FileUtil.getFileWithSuffix(file, ".prj");
                        // Drops the four-character ".prj" suffix, so "Road.prj" gives "Road".
                        newProject.setProjectName(fileWithSuffix.getName()
                                .substring(0, fileWithSuffix.getName().length() - 4));

                        ProjectInfo pi = new ProjectInfo();

                        // Metadata is copied only when the .prj opens, but the row is saved either
                        // way.
                        if (pi.openProjectPath(fileWithSuffix.getAbsolutePath())) {
                            newProject.setCollectPerson(pi.getCollector());
                            newProject.setCoordinateSystem(pi.getRefPath());
                            newProject.setDataDic(pi.getDataDic());
                            newProject.setCreateTime(pi.getCreateTime());
                            newProject.setOpenTime(pi.getUpdateTime());
                        }
                        mBllFactory.getProjectBll().save(newProject);
                    }
                }
                // Re-read so the returned list includes the new rows in OpenTime order.
                listObjects = mBllFactory.getProjectBll().getAllDESC(Project.class, "OpenTime");
            } else if (listFiles.length < srtListObjectsPath.size()) { // 数据库中的信息多于文件夹中的信息

                List<String> listFilsPath = new ArrayList<String>();
                for (int i = 0; i < listFiles.length; i++) {
                    listFilsPath.add(listFiles[i].getName());
                }
                // Stored names that are not among the folder names are deleted by ProjectName.
                srtListObjectsPath = Helper.getDiffrent(
                        srtListObjectsPath, listFilsPath);
                for (String name : srtListObjectsPath) {
                    mBllFactory.getProjectBll().delete(Project.class,
                            "ProjectName", name);
                }
                listObjects = mBllFactory.getProjectBll().getAllDESC(Project.class, "OpenTime");
            }
        } else {
            listObjects = null;
        }
        return (List<Project>) listObjects;
    }

    @Override
    public boolean delete(Project mProjects) {
        // The folder is removed first, if it exists; the result reflects only the database delete.
        File file = new File(mProjects.getprojectPath());
        if (file.exists()) {
            DirectoryManager.deleteFile2(file);
        }
        boolean delete = mBllFactory.getProjectBll().delete(mProjects);
        return delete;
    }

    @Override
    public boolean open() {
        return false;
    }

    @Override
    public boolean isExist() {
        List<?> listObjects = mBllFactory.getProjectBll().getAll(
                Project.class);
        // True when the database holds at least one Project row.
        if (listObjects != null && !listObjects.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean openProject(final Context context, Object directoryManager, final ProjectManager projectManager,
                               Object project, final IOpenProjectListener iOpenProjectListener,
                               boolean ispathrecord, int type, int time) {
        // These fields are read later by the worker task, the handler and startTrackTool.
        mContext = context;
        mProjectManager = projectManager;
        mDirectoryManager = (DirectoryManager) directoryManager;
        mIsOpenTrackRecord = ispathrecord;
        mWays = type;
        mRecordInterval = time;
        final Project mProject = (Project) project;
        List<?> listObjects = mBllFactory.getProjectBll()
                .getAllDESC(Project.class, "OpenTime");
        // Treated as already open when the newest-opened row has the same OpenTime as this project
        // and ProjectManager holds an open entity; the listener then gets TAG_HAS_OPEN on the
        // calling thread. At least one stored row is required, or get(0) throws.
        if (((Project) listObjects.get(0)).getOpenTime().equals(mProject.getOpenTime()) && ProjectManager.getInstance() != null && ProjectManager.getInstance().getCurEntity() != null) {
            iOpenProjectListener.onResult(TAG_HAS_OPEN);
        } else {
            mSingleThreadExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        ProjectEntity fs = openMap(mProject.getprojectPath()
                                + "/" + mProject.getProjectName() + ".prj");
                        if (fs != null) {
                            // Updating OpenTime makes this the newest row, which the already-open
                            // test above compares against next time.
                            mProject.setOpenTime(new Date());
                            mBllFactory.getProjectBll().update(mProject,
                                    "OpenTime");
                            mCurrentPrjName = mProject.getProjectName();
                            // The handler message is sent before the listener is told, and the
                            // listener is called on the worker thread.
                            mHandler.sendEmptyMessage(TAG_OPEN_SUF);
                            iOpenProjectListener.onResult(TAG_OPEN_SUF);
                        } else {
                            iOpenProjectListener.onResult(TAG_OPEN_FAILED);
                        }
                    } catch (Exception e) {
                        // Any exception, including checkProject's open errors, is reported as
                        // TAG_OPEN_ERROR.
                        iOpenProjectListener.onResult(TAG_OPEN_ERROR);
                    }
                }
            });
        }
        // The outcome is delivered only through the listener, so this return value carries none.
        return false;
    }

    /**
     * Returns ProjectManager's current entity when openProject reports true, else null; exceptions
     * pass to the caller.
     */
    public ProjectEntity openMap(String projectPath) throws Exception {
        ProjectEntity pe = null;
        boolean flag = mProjectManager.openProject(projectPath);
        if (flag) {
            pe = mProjectManager.getCurEntity();
            return pe;
        }
        return pe;
    }

    public void startTrackTool(String projectName, boolean add) {
        if (projectName == null || projectName.isEmpty()) {
            return;
        }
        if (mTrackTool != null) {
            boolean isStart = mTrackTool.getIsStart();
            // A recorder already running for the same project is kept; any other is stopped and
            // replaced.
            if (isStart && mTrackTool.getProjectName().equals(projectName)) {
                return;
            }
            stopTrackTool();
        }
        mTrackTool = new TrackTool(mContext, mDirectoryManager, projectName,
                getMachineNum(), add, mIsOpenTrackRecord, mWays,
                mRecordInterval);
        mTrackTool.start();
    }

    /**
     * 获取Ⅰ号设备码
     */
    private static String getMachineNum() {
        // Queries the register again while the number is unset or still the fallback, so a later
        // registration is picked up; a first call with no code stores "0000000", and the next call
        // retries.
        if (mMachineNum == null || mMachineNum.equals(MACHINE_NUM)) {
            ZHDCode code = ZHDRegister.get();
            if (code != null) {
                mMachineNum = code.device;
            }
            if (mMachineNum == null) {
                mMachineNum = MACHINE_NUM;
            }
        }
        return mMachineNum;
    }

    private static void stopTrackTool() {
        // Stops the recorder only if it is running, but always drops the reference.
        if (mTrackTool != null) {
            boolean isStart = mTrackTool.getIsStart();
            if (isStart) {
                mTrackTool.stop();
            }
            mTrackTool = null;

        }
    }

    @Override
    public boolean hasDataPrj(Project project) {
        boolean result = false;
        boolean found = false;
        // Needs an open project: unlike hasEd2Layer, there is no null check on the instance or
        // entity.
        ProjectManager instance = ProjectManager.getInstance();
        ProjectEntity entity = instance.getCurEntity();
        MapIO map = entity.getMap();
        LayerIndexTool indexTool = map.getIndexTool();
        if (indexTool.getAll() == null || indexTool.getAll().isEmpty()) {
            return result;
        }
        for (int i = 0; i < indexTool.getAll().size(); i++) {
            IELayer layerByName = map.getLayerByName(indexTool.getAll().get(i).Name);
            // True when any indexed ED2 vector layer returns at least one feature from QueryAll.
            if (layerByName.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                if (layerByName.As(IELayerVectorEd2.class).GetFeatureClass()
                        .QueryAll().length != 0) {
                    found = true;
                }
            }
        }
        if (found) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean hasEd2Layer() {
        boolean result = false;
        boolean found = false;
        // False when no manager or open project exists, or the layer index is empty; otherwise
        // true if any indexed layer is ED2 type.
        if (ProjectManager.getInstance() == null
                || ProjectManager.getInstance().getCurEntity() == null) {
            return result;
        }
        ProjectManager instance = ProjectManager.getInstance();
        ProjectEntity entity = instance.getCurEntity();
        MapIO map = entity.getMap();
        LayerIndexTool indexTool = map.getIndexTool();
        if (indexTool.getAll() == null || indexTool.getAll().isEmpty()) {
            return result;
        }
        for (int i = 0; i < indexTool.getAll().size(); i++) {
            IELayer layerByName = map.getLayerByName(indexTool.getAll().get(i).Name);
            if (layerByName.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                found = true;
            }
        }
        if (found) {
            result = true;
        }
        return result;
    }
}
