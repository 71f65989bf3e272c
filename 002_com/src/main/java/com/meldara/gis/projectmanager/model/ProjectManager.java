package com.meldara.gis.projectmanager.model;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerRaster;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IEMap;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.coordinateconvertor.Ref2Dam;
import com.meldara.coordinateconvertor.RefInfo;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.gis.projectmanager.R;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.rio.FileUtil;
import com.meldara.utils.file.DirectoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProjectManager {
	/**
	 * Result codes; createProject returns only CREATE_SUCCESS or CREATE_ERROR.
	 */
	public static final int CREATE_ERROR = -1;
	public static final int CREATE_ISEXIST = -2;
	public static final int SAVE_FAILED = -3;
	public static final int CREATE_SUCCESS = 1;
	private DirectoryManager mDirManager;
	private Context mContext;
	private String licPath;
	private DamInfo mDamInfo;
	private ProjectEntity entity;
	private Calendar openTime;
	private String defaultName;
	/**
	 * Overwritten by every constructor call, so getInstance returns the most recently built
	 * manager, or null before any is built and after dispose.
	 */
	private static ProjectManager mInstance;

	public ProjectManager(DirectoryManager dirManager, Context mContext,
			String lic) {
		super();
		this.mContext = mContext;
		this.mDirManager = dirManager;
		this.licPath = lic;
		mInstance = this;
	}

	public static synchronized ProjectManager getInstance() {
		return mInstance;
	}

	public String getProjectName() {
		if (entity != null)
			return entity.getProjectName();
		return "";
	}

	public DamInfo getDamInfo() {
		return mDamInfo;
	}

	public ProjectEntity getCurEntity() {
		return entity;
	}

	public Calendar getOpenTime() {
		// Returns a copy so callers can't change the stored time; openTime is null until
		// checkProject has recorded it, and clone then throws NullPointerException.
		return (Calendar) openTime.clone();
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	/**
	 * 项目创建
	 * 
	 * @param projectName
	 *            项目名称
	 * @param projectPath
	 *            项目所在文件夹
	 * @param damInfo
	 *            坐标信息
	 * @param dictionaryInfo
	 *            字典信息
	 * @param note
	 *            备注
	 * @return CREATE_SUCCESS 或 CREATE_ERROR
	 */
	public static int createProject(String projectName, String projectPath,
			DamInfo damInfo, DictionaryInfo dictionaryInfo, String note) {
		// Stays CREATE_ERROR unless PrjBuilder returns an entity that has a map; dictionaryInfo
		// must be non-null, since its name is read below.
		int result = CREATE_ERROR;
		File task = new File(projectPath);
		if (damInfo == null || damInfo.getName() == null) {
			return CREATE_ERROR;
		}
		PrjBuilder pb = new PrjBuilder();
		pb.setDicInfo(dictionaryInfo);
		pb.setRef(damInfo);
		ProjectEntity entity = pb.createProject(task.getAbsolutePath(),
				projectName, note, dictionaryInfo.getName());
		// The media scan is requested whatever PrjBuilder returned, before the result is checked.
		NotifySystemScanFile.notifySystemToScan(new File(projectPath));
		if (entity != null && entity.getMap() != null)
			result = CREATE_SUCCESS;
		return result;
	}

	public boolean openProject(String project) throws Exception {
		// The new entity is stored before open runs, so if open throws, entity holds the unopened
		// object and checkProject is not reached.
		entity = new ProjectEntity();
		entity.open(project, licPath, mContext);
		NotifySystemScanFile.notifySystemToScan(new File(project));
		return checkProject();
	}

	public void closeProject() {
		if (entity != null) {
			entity.close();
			entity = null;
		}
	}

	/**
	 * Throws with a localized message when the project info or map is missing; otherwise returns
	 * true, since useDef is never changed.
	 */
	public boolean checkProject() throws Exception {
		if (entity.getProjectInfo() == null)
			throw new Exception(mContext
					.getString(R.string.project_manager_error_open_prj));
		if (entity.getMap() == null)
			throw new Exception(mContext
					.getString(R.string.project_manager_error_open_map));
		// The workspace name follows the project name before any coordinate work, so directory
		// lookups below resolve inside this project.
		mDirManager.setWorkSpaseName(entity.getProjectName());
		// 设置坐标转换
		String ref = entity.getSpatialFilePath();
		boolean useDef = true;
		DamInfo dam = null;
		// A spatial file ending in ".ref" is in the older Ref format and is converted by
		// upgradeProject. Any other path is read directly as a DamInfo.
		if (ref.endsWith(".ref")) {
			RefInfo refInfo = new RefInfo(ref);
			dam = upgradeProject(refInfo);
		} else {
			dam = new DamInfo(ref);
		}
		if (dam != null) {
			String filePath = mDirManager
					.getFilePath(R.string.diretory_file_csv);
			// MathTool gets the reference, the native map and the CSV directory; the GPS callback
			// is installed only when MathTool is valid, while mDamInfo and the open time are
			// recorded either way.
			MathTool.init(dam, entity.getMap().getMap(), filePath);
			mDamInfo = dam;
			if (MathTool.isValid()) {
				LocationSet();
			}
			recordOpenTime();

		}
		return useDef;
	}

	/**
	 * 设置定位
	 */
	public void LocationSet() {
		// 设置坐标转换
		GpsManager.getInstance().setConvert(new GpsManager.IConvert() {

			// Both directions delegate to MathTool, so GPS conversions use the reference that
			// checkProject last passed to MathTool.init.
			@Override
			public void xyzToblh(double x, double y, double z, double[] blh) {
				MathTool.xyzToLatLng(x, y, z, blh);
			}

			@Override
			public void blhToxyz(double latitude, double longitude,
					double altitude, double[] xyz) {
				MathTool.latLngToXyz(latitude, longitude, altitude, xyz);
			}
		});
	}

	/**
	 * Converts an old .ref reference to a DamInfo, rewrites the .prj file with it, then resets the
	 * map's and every layer's spatial reference and saves the map.
	 */
	private DamInfo upgradeProject(RefInfo refInfo) {
		DamInfo dam = new DamInfo();
		Ref2Dam.ref2Dam(refInfo, dam);
		PrjBuilder.upDatePrjFile(entity, dam);
		IEMap map = entity.getMap().getMap();
		IEStruct.Spatial_Ref ref = new IEStruct.Spatial_Ref();
		map.GetSpatialRef(ref);
		// The reference was first filled from the map, so only these three fields change and the
		// rest keep the map's values.
		ref.coorSystem(0);
		ref.prjType(0);
		ref.earthType(0);
		int layerCount = map.GetLayerNum();
		for (int i = 0; i < layerCount; i++) {
			IELayer les = map.GetLayerByNo(i);
			// Any layer that is not raster is cast to a vector layer.
			if (les.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_RASTER) {
				les.As(IELayerRaster.class).GetFeatureClass()
						.SetSpatialRef(ref);
			} else {
				les.As(IELayerVector.class).GetFeatureClass()
						.SetSpatialRef(ref);
			}
		}
		// The map's own reference is set after its layers' and then saved, so the upgrade persists
		// on the next open.
		map.SetSpatialRef(ref);
		map.Save();
		return dam;
	}

	/**
	 * 移动该默认工程
	 */
	public void moveDefaultProject(String tempPath, String projectName) {
		// Moves <tempPath>/<projectName> to <projects folder>/<projectName>; for example tempPath
		// "/tmp" and name "A" move "/tmp/A".
		String destDir = String.format("%s/%s", mDirManager
				.getFilePath(R.string.project_manager_diretory_layout_projectF),
				projectName);
		String sourceDir = String.format("%s/%s", tempPath, projectName);
		DirectoryManager.moveFile(sourceDir, destDir);
	}

	/**
	 * 打开默认工程
	 * 
	 * @throws Exception
	 */
	public boolean loadDefaultProject() throws Exception {
		boolean result = false;
		// A null or empty default name returns false without touching the current project.
		if (defaultName == null || defaultName.length() == 0) {
			return result;
		}
		// For defaultName "Demo" this is <projects folder>/Demo/Demo.prj.
		String projectFilePath = String.format("%s/%s/%s.prj", mDirManager
				.getFilePath(R.string.project_manager_diretory_layout_projectF),
				defaultName, defaultName);
		// A missing file gives false; otherwise the result of openProject, which can throw.
		if (new File(projectFilePath).exists())
			result = openProject(projectFilePath);
		return result;
	}

	private void recordOpenTime() {
		openTime = Calendar.getInstance();
	}

	public void dispose() {
		try {
			// Any exception from closing is only printed, and the instance is cleared only if
			// closing succeeds.
			closeProject();
			mInstance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断dirPath路径下是否有prj工程文件
	 */
	public static boolean hasProject(String dirPath) {
		// True at the first direct subfolder that contains a .prj file and whose "map" subfolder
		// contains a .map file; an empty path, a missing or non-directory path, or an empty
		// listing gives false.
		boolean hasProject = false;
		if (!TextUtils.isEmpty(dirPath)) {
			File dirFile = new File(dirPath);
			if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
				return hasProject;
			}
			File[] files = dirFile.listFiles();
			if (files == null || files.length < 1) {
				return hasProject;
			}

			for (int i = 0; i < files.length; i++) {
				boolean isProjFile = files[i].isDirectory()
						&& FileUtil.containFileWithSuffix(files[i], ".prj");
				File prjMapDir = new File(files[i], "map");
				// The map folder is checked only when the .prj test passed.
				boolean hasMapFile = isProjFile
						&& FileUtil.containFileWithSuffix(prjMapDir, ".map");
				if (isProjFile && hasMapFile) {
					hasProject = true;
					break;
				}
			}
		}

		return hasProject;
	}

	/**
	 * 列举dirPath路径下所有prj工程文件的信息
	 */
	public static List<ProjectInfo> listProjects(String dirPath) {
		// Returns null, not an empty list, for an empty, missing or non-directory path and for an
		// empty folder; a folder with entries but no qualifying project gives an empty list.
		List<ProjectInfo> listProjects = null;
		if (!TextUtils.isEmpty(dirPath)) {
			File dirFile = new File(dirPath);
			if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
				return listProjects;
			}
			File[] files = dirFile.listFiles();
			if (files == null || files.length < 1) {
				return listProjects;
			}

			listProjects = new ArrayList<ProjectInfo>();
			for (int i = 0; i < files.length; i++) {
				boolean isProjFile = files[i].isDirectory()
						&& FileUtil.containFileWithSuffix(files[i], ".prj");
				File prjMapDir = new File(files[i], "map");
				boolean hasMapFile = isProjFile
						&& FileUtil.containFileWithSuffix(prjMapDir, ".map");
				if (isProjFile && hasMapFile) {
					File prjFile = FileUtil.getFileWithSuffix(files[i], ".prj");
					ProjectInfo pi = new ProjectInfo();
					// The entry is added whatever openProjectPath returns.
					pi.openProjectPath(prjFile.getAbsolutePath());
					listProjects.add(pi);
				}
			}
		}

		return listProjects;
	}
}
