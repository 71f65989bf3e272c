/*
 * Holds the project that is currently open: it parses a project descriptor through ProjectInfo,
 * opens the map that the descriptor names through MapIO, and then copies the project name and
 * reference file path out of the descriptor. The descriptor must be parsed first, because the map
 * path comes from it. The constructor records the newest instance in a static field, and
 * getInstance returns that same object to other callers. close releases the map and clears every
 * instance field, and open() with no argument reopens the last stored path.
 */
package com.meldara.database;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEGisDB_Base;

import android.content.Context;
import android.text.TextUtils;

/**
 * 工程实体
 *
 */
public class ProjectEntity {
	// 点工程信息
	private ProjectInfo mProjectInfo;
	private MapIO mMapIO;
	private String mProjectPath;
	private String mProjectName;
	private String mSpatialFilePath;

	/**
	 * Each new instance replaces the previous one here, so getInstance returns null until the
	 * constructor has run at least once.
	 */
	private static ProjectEntity mInstance;

	public ProjectEntity() {
		super();
		mInstance = this;
	}

	public static synchronized ProjectEntity getInstance() {
		return mInstance;
	}

	public void open(String projPath, String cacheDir, Context context) {
		// If the descriptor fails to parse, the stored path is already the new one and the
		// descriptor is null, but any map that was open before stays open.
		if (isOpenProjectFile(projPath)) {
			if (mMapIO != null)
				mMapIO.close();
			mMapIO = new MapIO();
			// An OpenMap result of zero or below counts as failure: the map reference is dropped
			// while the parsed descriptor stays, so isValid then reports false.
			if (mMapIO.OpenMap(mProjectInfo.getMapPath(), cacheDir, context) <= 0) {
				mMapIO = null;
				return;
			}

			// This runs only after the map opens, so on failure the name and reference path keep
			// the values of the previous project.
			getProjectInfoFromFile();
		}
	}

	/**
	 * 打开工程
	 * 
	 * @param projectPath
	 */
	public void open(String projectPath) {
		if (isOpenProjectFile(projectPath)) {
			if (mMapIO != null)
				mMapIO.close();
			mMapIO = new MapIO();
			if (mMapIO.OpenMap(mProjectInfo.getMapPath()) <= 0) {
				mMapIO = null;
				return;
			}
			getProjectInfoFromFile();
		}
	}

	private boolean isOpenProjectFile(String projectPath) {
		mProjectPath = projectPath;
		mProjectInfo = new ProjectInfo();
		mProjectInfo.openProjectPath(projectPath);
		if (!mProjectInfo.isValid()) {
			mProjectInfo = null;
			return false;
		}
		return true;
	}

	// 从点工程文件中获取工程基本信息
	private void getProjectInfoFromFile() {
		mProjectName = mProjectInfo.getName();
		// The name is cut at the first ".prj", so "site.prj" becomes "site"; a match at index 0 is
		// not cut, so a name that starts with ".prj" stays whole.
		int index = mProjectName.indexOf(".prj");
		if (index > 0)
			mProjectName = mProjectName.substring(0, index);

		mSpatialFilePath = mProjectInfo.getRefPath();
	}

	/**
	 * 打开工程
	 */
	public void open() {
		if (mProjectPath != null)
			open(mProjectPath);
	}

	/**
	 * 关闭工程
	 */
	public void close() {
		if (mMapIO != null)
			mMapIO.close();
		mMapIO = null;
		mProjectInfo = null;
		mProjectPath = null;
		mProjectName = null;
		mSpatialFilePath = null;
	}

	public boolean isValid() {
		// Both a parsed, valid descriptor and an open map are required; either one alone reports
		// false.
		return (mProjectInfo != null && mProjectInfo.isValid())
				&& mMapIO != null;
	}

	public MapIO getMap() {
		return mMapIO;
	}

	/**
	 * @param mMapIO
	 *            the mMapIO to set
	 */
	public void setMapIO(MapIO mMapIO) {
		this.mMapIO = mMapIO;
	}

	public ProjectInfo getProjectInfo() {
		return mProjectInfo;
	}

	/**
	 * @param mProjectInfo
	 *            the mProjectInfo to set
	 */
	public void setProjectInfo(ProjectInfo mProjectInfo) {
		this.mProjectInfo = mProjectInfo;
	}

	public String getPrjDir() {
		return mProjectInfo != null ? mProjectInfo.getProjectDir() : null;
	}

	public String getTrackFolder() {
		String prjDir = getPrjDir();
		// For example, a project directory "/data/p" gives "/data/p/ext/gpstrack/"; a null or
		// empty directory gives null.
		return TextUtils.isEmpty(prjDir) ? null : prjDir + "/ext/gpstrack/";
	}

	public void setSpatialFilePath(String mSpatialFilePath) {
		this.mSpatialFilePath = mSpatialFilePath;
	}

	public String getSpatialFilePath() {
		return mSpatialFilePath;
	}

	public String getProjectName() {
		return this.mProjectName;
	}

	public String getPath() {
		return mProjectPath;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.mProjectPath = path;
	}

	/**
	 * @param projectName
	 *            the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.mProjectName = projectName;
	}

	/**
	 * 是否为地理坐标系
	 */
	public boolean isGeoCoordSystem() {
		// Fills a new spatial reference from the open map and compares its coordinate system code
		// with the geographic one; getMap() is used without a null check, so a map must be open.
		IEStruct.Spatial_Ref pSpatialRef = new IEStruct.Spatial_Ref();
		getMap().getMap().GetSpatialRef(pSpatialRef);
		return pSpatialRef
				.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO
				.toInt();
	}
}
