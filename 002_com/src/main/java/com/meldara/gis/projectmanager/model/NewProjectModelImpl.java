/*
 * Creates and opens survey projects for a caller and reports each outcome through
 * IOnCreatProjectListener. create, which is also reached from updatePrjFile and isFirstCheck,
 * builds a DamInfo from the project's coordinate system and may check the central meridian against
 * the current GPS fix. If the check fails, create posts to the handler so a correction dialog is
 * shown first; otherwise it goes straight to singleThreadCreate, which writes the project on a
 * background executor. openProject uses the mProject set by an earlier create, opens its .prj on a
 * second executor, imports extra .ed2 layers and reports through the handler. Once updatePrjFile
 * sets mEditProject, nothing here resets it.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_Map.IELayer;

import ZHD.Coordlib.struct.ZHDProjPars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.coordinatemanager.model.MeridianTool;
import com.meldara.database.LayerIndexTool;
import com.meldara.database.MapIO;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.Helper;
import com.meldara.utils.file.picker.PatternFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class NewProjectModelImpl implements INewProjectModel {// 新建项目数据交互具体实现类
    /**
     * Codes handed to onResult. A positive id from ProjectManager.createProject becomes
     * CREATE_SUCCESS, and any other id is passed on as it is, so the listener sees CREATE_ISEXIST
     * only when createProject itself returns that value.
     */
    public static final int CREATE_ERROR = -1;
    public static final int CREATE_ISEXIST = -2;
    public static final int CREATE_SUCCESS = 1;
    // 保存失败
    public static final int SAVE_FAILED = -3;
    /**
     * 打开地图成功
     */
    private static final int TAG_OPEN_MAPPINGAREA_SUF = 1001;
    /**
     * 打开地图失败
     */
    private static final int TAG_OPEN_MAPPINGAREA_FAILED = 1002;
    /**
     * 打开地图异常
     */
    private static final int TAG_OPEN_MAPPINGAREA_ERROR = 1003;
    /**
     * Posted when the meridian check fails, so that showMeridianDialog runs from the handler
     * rather than inside create.
     */
    private static final int TAG_VALID_MERIDIAN = 1004;

    private Context mContext;
    private Project mEditProject;
    /**
     * Serves openProject only, while singleThreadExecutor serves creation, so an open and a create
     * are queued separately and can overlap.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Receives openPrjResult codes, while mOnCreatProjectListener receives onResult codes from
     * creation.
     */
    private IOnCreatProjectListener mIOpenProjectListener;
    private BllFactory mBllFactory = new BllFactory();
    private IOnCreatProjectListener mOnCreatProjectListener;
    private Project mProject;
    private DamInfo mTempDamInfo;
    private boolean mIsOpenTrackRecord;
    private int mWays;
    private int mRecordInterval;
    private ProjectManager mProjectManager;
    /**
     * Static, so every instance shares one tracker, and a tracker started by one instance is
     * stopped or kept by another.
     */
    private static TrackTool mTrackTool;

    private static String mMachineNum;
    /**
     * Fallback device number. While the cache still holds it, getMachineNum repeats the register
     * lookup.
     */
    private static final String MACHINE_NUM = "0000000";
    private String mCurrentPrjName;
    private DirectoryManager mDirectoryManager;

    @Override
    public void create(Context context, Object obj, IOnCreatProjectListener listener) {
        mContext = context;
        mOnCreatProjectListener = listener;
        mProject = (Project) obj;
        mTempDamInfo = new DamInfo(mProject.getCoordinateSystem());
        if (SystemSettingManager.getInstance().isCheckCentralMeridian()) {
            if (!isvalidMeridian(mTempDamInfo)) {
                mHandler.sendEmptyMessage(TAG_VALID_MERIDIAN);
            } else {
                singleThreadCreate();
            }
        } else {
            singleThreadCreate();
        }
    }

    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private void singleThreadCreate() {
        // Fields are copied into finals before queuing, so a later call that replaces mProject,
        // the listener or mEditProject does not change a task that is already queued.
        final Project project = mProject;
        final DamInfo damInfo = mTempDamInfo;
        final IOnCreatProjectListener listener = mOnCreatProjectListener;
        final Project editProject = mEditProject;
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryInfo tempDic = new DictionaryInfo(project.getDataDic());
                int resultID = ProjectManager.createProject(project.getProjectName(),
                        project.getprojectPath(), damInfo, tempDic, project.getCollectPerson());
                // Only a positive id counts as success. A database row is saved only for a new
                // project, since an edited one already has its row. The default coordinate-system
                // and dictionary files are remembered even when that save fails.
                if (resultID > 0) {
                    resultID = CREATE_SUCCESS;
                    if (editProject == null) {
                        boolean isSuf = mBllFactory.getProjectBll().save(project);
                        if (!isSuf) {
                            resultID = SAVE_FAILED;
                        }
                    }
                    //保存坐标系文件名为用户设置的默认坐标系
                    SystemSettingManager.getInstance().setLastUseDamFile(project.getCoordinateSystem());

                    //保存字典库文件名为用户设置的默认字典库
                    SystemSettingManager.getInstance().setLastUseDicFile(project.getDataDic());
                }
                // Runs on the executor thread, not on the handler's thread, for success and
                // failure codes alike.
                listener.onResult(resultID);
            }
        });
    }

    private void addDataToLayer(IELayer lay) {

    }

    /**
     * Adds every .ed2 file in the current project's map folder that is not yet a layer. A file
     * matches a layer when Helper.getFileNameEx of its path equals the layer's Name. When the
     * layer table is null or empty, every file is added. listFiles returns null for a missing
     * folder, and the loop guards then add nothing.
     */
    private void importExtraLayer(){
        // 首先查找prj文件夹下的所有数据地图，然后过滤掉已经添加的
        String filtWildcard = ".*\\.ed2$";
        Pattern pattern = Pattern.compile(filtWildcard);

        File dir = new File(ProjectManager.getInstance().getCurEntity().getPrjDir() + "/map/");
        File[] files = dir.listFiles(new PatternFilter(pattern, false));

        List<String> addExpath = new ArrayList<String>();// 排除之后需要添加的图层路径

        LayerIndexTool ly = ProjectManager.getInstance().getCurEntity().getMap().getIndexTool();

        if (ly.getAll() == null || ly.getAll().isEmpty()) {// 图层表中没有任何数据图层
            MapIO map = ProjectManager.getInstance().getCurEntity().getMap();
            for (int i = 0; files != null && i < files.length; i++) {
                map.addLayer(files[i]);
            }

        } else {
            for (int i = 0; files != null && i < files.length; i++) {
                boolean exists = false;
                // The scan does not stop at the first match; any layer with the same name marks
                // the file as present.
                for (int j = 0; j < ly.getAll().size(); j++) {
                    if (Helper.getFileNameEx(files[i].getAbsolutePath()).equals(ly.getAll().get(j).Name)) {
                        exists = true;
                    }
                }
                // 文件名与所有图层名都不同时记录该文件
                if (!exists) {
                    addExpath.add(files[i].getAbsolutePath());
                }
            }

            MapIO map = ProjectManager.getInstance().getCurEntity().getMap();
            // Paths are gathered first and added only after every file has been compared.
            for (int i = 0; i < addExpath.size(); i++) {// 添加图层
                map.addLayer(new File(addExpath.get(i)));
            }

        }

    }

    /**
     * Returns true unless a positioned GPS fix lies outside the zone around the coordinate
     * system's central meridian. No fix, or a fix without a position, passes. point.L and Lo are
     * both treated as radians. A zone width W of 6 allows ±3°, any other width ±1.5°, and both
     * bounds are exclusive: with Lo at 117° and W 6, a longitude of 119.9° passes and 120.0°
     * fails.
     */
    private boolean isvalidMeridian(DamInfo damInfo) {
        boolean isValid = true;
        ZHDProjPars ppars = damInfo.getDatumPar().PPs;
        GpsPoint point = GpsManager.getInstance().getCurrentPoint();
        if (point != null) {
            if (point.isPositioned()) {
                double gpsMeridian = Math.toDegrees(point.L);
                double realMeridian = ppars.getLo() * 180 / Math.PI;
                if (ppars.getW() == 6) {
                    if (!(gpsMeridian > realMeridian - 3 && gpsMeridian < realMeridian + 3)) {
                        isValid = false;
                    }
                } else {
                    if (!(gpsMeridian > realMeridian - 1.5 && gpsMeridian < realMeridian + 1.5)) {
                        isValid = false;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Shows the required meridian, the GPS longitude and the zone meridian implied by the fix. OK
     * replaces Lo with the meridian MeridianTool derives from the fix and commits the DamInfo
     * before creating; Cancel creates with the meridian unchanged. When no current point exists,
     * nothing is shown and singleThreadCreate is not called.
     */
    private void showMeridianDialog() {
        final GpsPoint point = GpsManager.getInstance().getCurrentPoint();
        if (point != null) {
            // Converting to degrees and multiplying back by PI/180 gives radians again, the same
            // unit as getLo passed to AngleFormat on the next line.
            String gpsDMS = DDMMSS.AngleFormat(Math.toDegrees(point.L) * Math.PI / 180, DDMMSS.longitude);
            String requirementDMS = DDMMSS.AngleFormat(mTempDamInfo.getDatumPar().PPs.getLo(), DDMMSS.longitude);
            String gpsDM;
            if (mTempDamInfo.getDatumPar().PPs.getW() == 6) {
                gpsDM = MeridianTool.MeridianFormat(Math.toDegrees(point.L), MeridianTool.W_6);
            } else {
                gpsDM = MeridianTool.MeridianFormat(Math.toDegrees(point.L), MeridianTool.W_3);
            }
            String message = mContext.getString(R.string.msg_box_meridian, requirementDMS, gpsDMS, gpsDM);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.msg_box_title);
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    double finalMeridian;
                    if (mTempDamInfo.getDatumPar().PPs.getW() == 6) {
                        finalMeridian = MeridianTool.getMeridian(Math.toDegrees(point.L), MeridianTool.W_6);
                    } else {
                        finalMeridian = MeridianTool.getMeridian(Math.toDegrees(point.L), MeridianTool.W_3);
                    }
                    mTempDamInfo.getDatumPar().PPs.setLo(finalMeridian);
                    // Commit runs before singleThreadCreate, because that method captures
                    // mTempDamInfo for the worker.
                    mTempDamInfo.commit();
                    singleThreadCreate();
                }
            });

            builder.setNegativeButton(R.string.msg_box_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    singleThreadCreate();
                }
            });
            builder.show();
        }
    }

    /**
     * A Handler built without a Looper runs on the looper of the thread that constructs this
     * object. Only success and meridian messages come here, since the worker reports failed and
     * error opens directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TAG_OPEN_MAPPINGAREA_SUF:// 打开地图
                    // Track recording starts before the listener hears of success, using the
                    // project name saved by the worker.
                    if (mIsOpenTrackRecord) {
                        startTrackTool(mCurrentPrjName, true);
                    }
                    mIOpenProjectListener.openPrjResult(TAG_OPEN_MAPPINGAREA_SUF);
                    break;
                case TAG_VALID_MERIDIAN:
                    showMeridianDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getNewProjectName(ArrayList<String> arrStr) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String defaultProjectName = timeFormat.format(new Date());// 获取默认新建项目名称
        Project tempDamInfo = (Project) mBllFactory.getProjectBll()
                .getFirst(Project.class, "ProjectName", defaultProjectName);
        if (tempDamInfo != null) {
            defaultProjectName += "_1";
        }
        return defaultProjectName;
    }

    @Override
    public String getCollectPerson() {
        String collectPerson = "";
        List<Project> list = (List<Project>) mBllFactory.getProjectBll().getAllDESC(Project.class, "CreateTime");
        if (list != null && !list.isEmpty()) {
            collectPerson = list.get(0).getCollectPerson();
        }
        return collectPerson;
    }

    @Override
    public boolean isFirstCheck(Context mContext, Object obj, IOnCreatProjectListener listener) {
        this.mContext = mContext;
        this.mOnCreatProjectListener = listener;
        boolean isFirst = false;
        List<Project> tempList = (List<Project>) mBllFactory.getProjectBll().getAll(Project.class);
        if (null == tempList) {
            isFirst = true;
            create(mContext, obj, mOnCreatProjectListener);
        }
        return isFirst;
    }

    @Override
    public boolean openProject(final Context mContext, final Object arg,
                               final IOnCreatProjectListener IOpenProjectListener, boolean isOpenTrackRecord, int ways, int recordInterval) {
        this.mContext = mContext;
        this.mProjectManager = ProjectManager.getInstance();
        this.mDirectoryManager = (DirectoryManager) arg;
        this.mIsOpenTrackRecord = isOpenTrackRecord;
        this.mWays = ways;
        this.mRecordInterval = recordInterval;
        this.mIOpenProjectListener = IOpenProjectListener;
        DamInfo tempDamInfo = new DamInfo(mProject.getCoordinateSystem());
        DictionaryInfo tempDic = new DictionaryInfo(mProject.getDataDic());
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {// 打开工程地图
                try {
                    // An exception from opening, updating or importing is reported as ERROR, and a
                    // null entity as FAILED, both from the worker thread.
                    ProjectEntity entity = openMap(mProject.getprojectPath() + "/"
                            + mProject.getProjectName() + ".prj");
                    if (entity != null) {
                        // 更新打开时间
                        mProject.setOpenTime(new Date());
                        mBllFactory.getProjectBll().update(mProject, "OpenTime");
                        mCurrentPrjName = mProject.getProjectName();

                        // 把地图目录中的数据文件添加到地图图层中
                        importExtraLayer();

                        // Success goes through the handler so that track start and the listener
                        // run on the handler's thread.
                        mHandler.sendEmptyMessage(TAG_OPEN_MAPPINGAREA_SUF);
                    } else {
                        IOpenProjectListener.openPrjResult(TAG_OPEN_MAPPINGAREA_FAILED);
                    }
                } catch (Exception e) {
                    IOpenProjectListener.openPrjResult(TAG_OPEN_MAPPINGAREA_ERROR);
                }
            }
        });
        return false;
    }

    public ProjectEntity openMap(String mFileName) throws Exception {
        // A new project replaces the open one, which is closed first, as the Project manager does,
        // so its map is saved. An edited project is the open one itself: create has rewritten its
        // map, which saving the old one would overwrite.
        if (mEditProject == null) {
            mProjectManager.closeProject();
        }
        if (mProjectManager.openProject(mFileName)) {
            ProjectEntity entity = mProjectManager.getCurEntity();
            return entity;
        } else {
            return null;
        }
    }

    /**
     * A running tracker already bound to this project is kept; any other tracker is stopped and
     * replaced. A null or empty name does nothing.
     */
    private void startTrackTool(String mProjectName, boolean isManual) {
        if (mProjectName != null && !mProjectName.isEmpty()) {
            if (mTrackTool != null) {
                if (mTrackTool.getIsStart() && mTrackTool.getProjectName().equals(mProjectName)) {
                    return;
                }
                stopTrackTool();
            }
            mTrackTool = new TrackTool(mContext, mDirectoryManager, mProjectName,
                    getMachineNum(), isManual, mIsOpenTrackRecord, mWays, mRecordInterval);
            mTrackTool.start();
        }
    }

    private static void stopTrackTool() {
        if (mTrackTool != null) {
            if (mTrackTool.getIsStart()) {
                mTrackTool.stop();
            }
            mTrackTool = null;
        }
    }

    /**
     * A failed lookup leaves the fallback cached, so the next call tries the register again.
     */
    private static String getMachineNum() {
        if (mMachineNum == null || mMachineNum.equals(MACHINE_NUM)) {
            ZHDCode code = ZHDRegister.get();
            if (code != null)
                mMachineNum = code.device;
            if (mMachineNum == null)
                mMachineNum = MACHINE_NUM;
        }
        return mMachineNum;
    }

    @Override
    public boolean isExistsPrj(String prjName) {
        boolean isExist = false;
        if (mBllFactory.getProjectBll().getFirst(Project.class, "ProjectName", prjName) != null) {
            isExist = true;
        }
        return isExist;
    }

    @Override
    public boolean updateProjectDB(String prjName,Project project) {
        List<String> values = new ArrayList<>();
        List<String> updateValues = new ArrayList<>();
        values.add("ProjectName");
        updateValues.add(prjName);
        List<Project> list = (List<Project>) mBllFactory.getProjectBll().getAll(Project.class);
        // This sets the ProjectName column of project to prjName.
        return mBllFactory.getProjectBll().update(project,values,updateValues);
    }

    @Override
    public void updatePrjFile(Context context, Project project, IOnCreatProjectListener listener) {
        mEditProject = project;
        create(context, mEditProject, listener);
    }

    /**
     * onResult carries creation codes; openPrjResult carries the TAG_OPEN_MAPPINGAREA codes.
     */
    public interface IOnCreatProjectListener {
        void onResult(int resultID);

        void openPrjResult(int resultID);
    }

}
