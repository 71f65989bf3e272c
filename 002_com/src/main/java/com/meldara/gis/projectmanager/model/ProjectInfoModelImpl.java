/*
 * Re-projects the open project's vector layers into another coordinate system on a background
 * task. create must run first: it stores the target Project, a temporary directory path, the
 * target coordinate description and a converter built from its datum parameters and the given
 * datum projection. transfromCoord then starts TransfromTask, which writes a converted copy of
 * each usable .ed2 layer into the temporary directory, calling convertPoint for every vertex
 * together with that layer's metadata. On success it updates check point info, sets and saves the
 * map's spatial reference, closes the project, copies the new files into the project's map folder
 * and reopens it. The outcome goes to resultCallback.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.coordinatemanager.base.CoordinateType;
import com.meldara.coordinatemanager.model.CoordinateConverter;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.trackmanager.model.GpsData.MetaDataManage;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.U;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectInfoModelImpl implements IProjectInfoModel {

	private static final int TAG_VALID_MERIDIAN = 1000;
	private BllFactory mBllFactory = new BllFactory();
	private Context context;
	private Project mProject;
	/**
	 * Target coordinate description read in create; its coordinate system and unit build the new
	 * spatial reference, and its system type decides geographic versus plane handling.
	 */
	private DamInfo mTempDamInfo;
	
	/**
	 * Built in create and used by convertPoint and modifyCheckInfoOnCoordChange; after a
	 * successful run it is installed through MathTool.setCoordinateConverter.
	 */
	CoordinateConverter converter;
	/**
	 * Directory that receives the new layer files; clearnTemp deletes it on failure, on cancel and
	 * after its files are copied into the project.
	 */
	private String tempEd2Path;
	TransfromTask transfromTask; 
	/**
	 * onPostExecute calls this without a null check, so it must be set before the task finishes.
	 */
	public TranformResultCallback resultCallback;

	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
		}
		
	};

	public ProjectInfoModelImpl(Context context) {
		this.context = context;
	}

	/**
	 * The lookup matches on the ProjectName column only; projectPath plays no part in it.
	 */
	@Override
	public Project getCurrentProject(String projectPath,String projectName) {
		return (Project) mBllFactory.getProjectBll().getFirst(Project.class,"ProjectName",projectName);
	}

	@Override
	public boolean hasDataPrj(Project project) {
		return false;
	}

	/**
	 * Returns true as soon as the task is started; the real outcome reaches resultCallback later.
	 * Each call makes a new task because an AsyncTask instance can run only once.
	 */
	@Override
	public boolean transfromCoord() {
		transfromTask = new TransfromTask();
		transfromTask.execute("");
		return true;
	}
	
	/**
	 * Returns null only when gp is null. With no metadata the coordinates are copied unchanged;
	 * with any nonzero correction the stored geometry is converted and the corrections are
	 * recomputed; with all-zero corrections the position comes from the metadata's own latitude,
	 * longitude and altitude.
	 */
	private IEGeoPoint convertPoint(IEMetaData metaDataDB, int id, int seq, IEGeoPoint gp){
		
		IEGeoPoint geoPoint =  gp == null ? null : new IEGeoPoint();
		if(gp != null){
			
			MetadataInfo meta = MetaDataManage.getMetaInfo(metaDataDB, id, seq);
			double b,l;
			double h;
			
			//这个不用改正过数
			if(meta == null){
				geoPoint.SetX(gp.GetX());
				geoPoint.SetY(gp.GetY());
				geoPoint.SetZ(gp.GetZ());
			}else if(!U.isZero(meta.regulateDeltaB) || !U.isZero(meta.regulateDeltaL) || !U.isZero(meta.regulateDeltaH) || !U.isZero(meta.shiftDeltaN) || !U.isZero(meta.shiftDeltaE) || !U.isZero(meta.shiftDeltaZ)){
				
				// Describes the system before transformation; the converter describes the target.
				boolean unRegulateGeo = ProjectEntity.getInstance().isGeoCoordSystem();
				if(unRegulateGeo){
					
					// Geographic geometry keeps longitude in X and latitude in Y.
					b = gp.GetY();
					l = gp.GetX();
					h = gp.GetZ();
					
				}else{
					
					double[] p = new double[3];
					MathTool.xyzToBLH(gp.GetX(), gp.GetY(), gp.GetZ(), p);
					b = p[0];
					l = p[1];
					h = p[2];
				}
				
				double[] xyh = new double[3];
				//使用转换参数
				converter.blhToMap(b, l, h, xyh);
				
				geoPoint.SetX(xyh[0]);
				geoPoint.SetY(xyh[1]);
				geoPoint.SetZ(xyh[2]);
				
				double[] newMeta = new double[3];
				converter.blhToMap(meta.latitude, meta.longitude, meta.altitude, newMeta);
				
				// Deltas are the converted metadata position minus the converted point, with
				// components crossed. Example: newMeta (1000, 2000, 50) and point (998, 1997, 49)
				// give deltX = 2000 - 1997 = 3, deltY = 1000 - 998 = 2, deltZ = 1.
				double deltX = U.subtract(newMeta[1],geoPoint.GetY());
				double deltY = U.subtract(newMeta[0],geoPoint.GetX());
				double deltZ = U.subtract(newMeta[2],geoPoint.GetZ());
				
				boolean needupdate = false;
				
				boolean regulateGeo = converter.getCoordinateSystem() == CoordinateType.Geo;

				// When the type switches between geographic and plane, the deltas move into the
				// set that matches the target type and the other set is zeroed, so a write always
				// follows.
				if(unRegulateGeo != regulateGeo){
					needupdate = true;
					
					if(regulateGeo){
						meta.regulateDeltaB = deltX;
						meta.regulateDeltaL = deltY;
						meta.regulateDeltaH = deltZ;
						
						meta.shiftDeltaN = 0;
						meta.shiftDeltaE = 0;
						meta.shiftDeltaZ = 0;
						
					}else{
						meta.regulateDeltaB = 0;
						meta.regulateDeltaL = 0;
						meta.regulateDeltaH = 0;
						
						meta.shiftDeltaN = deltX;
						meta.shiftDeltaE = deltY;
						meta.shiftDeltaZ = deltZ;
					}
					
				}else if(unRegulateGeo){
					
					if(!U.isEqual(meta.regulateDeltaB, deltX)
						|| !U.isEqual(meta.regulateDeltaL, deltY)
						|| !U.isEqual(meta.regulateDeltaH, deltZ)){
						
						needupdate = true;
						
						meta.regulateDeltaB = deltX;
						meta.regulateDeltaL = deltY;
						meta.regulateDeltaH = deltZ;
					}
					
				}else{
					
					if(!U.isEqual(meta.shiftDeltaN, deltX)
							|| !U.isEqual(meta.shiftDeltaE, deltY)
							|| !U.isEqual(meta.shiftDeltaZ, deltZ)){
						
						needupdate = true;
						
						meta.shiftDeltaN = deltX;
						meta.shiftDeltaE = deltY;
						meta.shiftDeltaZ = deltZ;
					}
					
				}
				
				// The metadata database is written only when a value changed.
				if(needupdate){
					MetaDataManage.updateMetaInfo(metaDataDB, id, seq, meta);
				}
				
			}else{
				
				// The stored geometry is ignored; the metadata's raw position alone sets the
				// point.
				double[] p = new double[3];
				//使用元数据改正数和坐标计算
				converter.blhToMap(meta.latitude, meta.longitude, meta.altitude, p);
				
				geoPoint.SetX(p[0]);
				geoPoint.SetY(p[1]);
				geoPoint.SetZ(p[2]);
				
			}
		}
		
		return geoPoint;
	}
	
	@Override
	public boolean updateProjectDB(String workstationName, Project project) {
		List<String> keyList = new ArrayList<String>();
		List<String> valueList = new ArrayList<String>();
		keyList.add("ProjectName");
		valueList.add(workstationName);
		
		mBllFactory.getProjectBll().getAll(Project.class);
		return mBllFactory.getProjectBll().update(project, keyList, valueList);
	}
	
	@Override
	public void updatePrjFile(Project prjEntity,String projectsPath ,String datumPrj) {
		create(prjEntity, projectsPath, datumPrj);		
	}

	@Override
	public void create(Object prjEntity,String projectsPath, String datumPrj) {
		mProject = (Project) prjEntity;
		tempEd2Path = projectsPath;
		// Needs an open current entity; its spatial file supplies the target coordinate
		// description.
		mTempDamInfo = new DamInfo(ProjectManager.getInstance().getCurEntity().getSpatialFilePath());
		converter = new CoordinateConverter(mTempDamInfo.getDatumPar(), datumPrj);
		
	}
	
	/**
	 * Deletes any existing file at filePath so Create starts from an empty file. Returns null when
	 * Create returns an index of zero or less, and the caller then skips that layer.
	 */
	private IEFeatureClassVectorEd2 createEd2(String filePath, IEFieldSet set, IEGisDB_Base.E_GEO_TYPE geoType, IEStruct.Spatial_Ref spatialRef){
		
		IEFeatureClassVectorEd2 featureClass = null;
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}

		featureClass = new IEFeatureClassVectorEd2();
		int index = featureClass.Create(filePath, geoType.toInt(), spatialRef, set);
		if(index <= 0){
			featureClass = null;
		}
		return featureClass;
	}
	
	private void clearnTemp() {
		if (tempEd2Path != null) {
			File tempFile = new File(tempEd2Path);
			if (tempFile.exists())
				Helper.delete(tempFile.getAbsolutePath());
		}
	}
	
	@Override
	public void setTranformResultCallback(TranformResultCallback callback){
		resultCallback = callback;
	}
	
	/**
	 * Receives true only when doInBackground reaches its final return; failure paths return false,
	 * and cancellation skips the call.
	 */
	public interface TranformResultCallback {
		void result(boolean isTranform);
	}
	
	/**
	 * 坐标系在大地坐标与平面坐标之间切换时，重新计算检查点信息
	 */
	private void modifyCheckInfoOnCoordChange(){
		// Does nothing unless project info exists, point checking is in use and the system type
		// actually switches between geographic and plane.
		if(ProjectEntity.getInstance() == null || ProjectEntity.getInstance().getProjectInfo() == null){
			return;
		}
		PointCheckInfo pointCheckInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
		if(pointCheckInfo == null || !pointCheckInfo.isUsing()){
			return;
		}
		boolean unRegulateGeo = ProjectEntity.getInstance().isGeoCoordSystem();
		boolean regulateGeo = mTempDamInfo.getCoordinateSystem() == CoordinateType.Geo;
		if(unRegulateGeo && regulateGeo || !unRegulateGeo && !regulateGeo){
			return;
		}
		double b,l,h;
		// Geographic to plane: source and destination BLH are both converted, and deltas are
		// source minus destination. Example: source (500, 1000, 10) and destination (498, 1003, 9)
		// in E, N, Z give delta N = -3, delta E = 2 and delta H = 1.
		if(unRegulateGeo && !regulateGeo){
			b = pointCheckInfo.getCheckSrcB();
			l = pointCheckInfo.getCheckSrcL();
			h = pointCheckInfo.getCheckSrcH();
			double[] xyh = new double[3];
			converter.blhToXyh(b, l, h, xyh);
			b = pointCheckInfo.getCheckDstB();
			l = pointCheckInfo.getCheckDstL();
			h = pointCheckInfo.getCheckDstH();
			double[] xyh1 = new double[3];
			converter.blhToXyh(b, l, h, xyh1);
			pointCheckInfo.setCheckDstN(xyh1[1]);
			pointCheckInfo.setCheckDstE(xyh1[0]);
			pointCheckInfo.setCheckDstZ(xyh1[2]);
			
			pointCheckInfo.setCheckSrcN(xyh[1]);
			pointCheckInfo.setCheckSrcE(xyh[0]);
			pointCheckInfo.setCheckSrcZ(xyh[2]);
			
			double subN = U.subtract(xyh[1], xyh1[1]);
			double subE = U.subtract(xyh[0], xyh1[0]);
			double subZ = U.subtract(xyh[2], xyh1[2]);
			
			pointCheckInfo.setCheckDeltaN(subN);
			pointCheckInfo.setCheckDeltaE(subE);
			pointCheckInfo.setCheckDeltaH(subZ);
		}else if (!unRegulateGeo && regulateGeo){
			// Plane to geographic: source N, E and Z all within 1 of zero are treated as unset, so
			// the stored source BLH is kept and only the destination is derived from its plane
			// values; otherwise both come from plane values, with E passed as the first argument.
			if(Math.abs(pointCheckInfo.getCheckSrcN()) < 1 && Math.abs(pointCheckInfo.getCheckSrcE()) < 1 && Math.abs(pointCheckInfo.getCheckSrcZ()) < 1){
				b = pointCheckInfo.getCheckSrcB();
				l = pointCheckInfo.getCheckSrcL();
				h = pointCheckInfo.getCheckSrcH();
				double[] xyh = new double[3];
				MathTool.xyzToBLH(pointCheckInfo.getCheckDstE(), pointCheckInfo.getCheckDstN(), pointCheckInfo.getCheckDstZ(), xyh);
				double b1 = xyh[0];
				double l1 = xyh[1];
				double h1 = xyh[2];
				pointCheckInfo.setCheckDstB(b1);
				pointCheckInfo.setCheckDstL(l1);
				pointCheckInfo.setCheckDstH(h1);
				
				pointCheckInfo.setCheckSrcB(b);
				pointCheckInfo.setCheckSrcL(l);
				pointCheckInfo.setCheckSrcH(h);
				
				double subB = U.subtract(b, b1);
				double subL = U.subtract(l, l1);
				double subH = U.subtract(h, h1);
				pointCheckInfo.setCheckDeltaB(subB);
				pointCheckInfo.setCheckDeltaL(subL);
				pointCheckInfo.setCheckDeltaH(subH);
			}else{
				b = pointCheckInfo.getCheckSrcN();
				l = pointCheckInfo.getCheckSrcE();
				h = pointCheckInfo.getCheckSrcZ();
				double[] xyh = new double[3];
				MathTool.xyzToBLH(l, b, h, xyh);
				double b1 = pointCheckInfo.getCheckDstN();
				double l1 = pointCheckInfo.getCheckDstE();
				double h1 = pointCheckInfo.getCheckDstZ();
				double[] xyh1 = new double[3];
				MathTool.xyzToBLH(l1, b1, h1, xyh1);
				
				pointCheckInfo.setCheckDstB(xyh1[0]);
				pointCheckInfo.setCheckDstL(xyh1[1]);
				pointCheckInfo.setCheckDstH(xyh1[2]);
				pointCheckInfo.setCheckSrcB(xyh[0]);
				pointCheckInfo.setCheckSrcL(xyh[1]);
				pointCheckInfo.setCheckSrcH(xyh[2]);
				
				double subB = U.subtract(xyh[0], xyh1[0]);
				double subL = U.subtract(xyh[1], xyh1[1]);
				double subH = U.subtract(xyh[2], xyh1[2]);
				pointCheckInfo.setCheckDeltaB(subB);
				pointCheckInfo.setCheckDeltaL(subL);
				pointCheckInfo.setCheckDeltaH(subH);
			}
		}
		// Writes the recomputed check info back and persists the project so it takes effect on
		// reopening.
		ProjectEntity.getInstance().getProjectInfo().setPointCheckInfo(pointCheckInfo);
		ProjectEntity.getInstance().getProjectInfo().saveProject();
	}

	/**
	 * The failed flag is shared by the three transform methods and is read only after every layer
	 * has been processed, so one failing layer aborts the whole run.
	 */
	class TransfromTask extends AsyncTask<String, String, Boolean> {

		ProgressDialog dialog = null;
		boolean failed = false;
		/**
		 * Cancelling the progress dialog cancels the task with interruption; doInBackground checks
		 * isCancelled only between layers, so a layer being converted finishes first.
		 */
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}

		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The same text serves as title and message until the first progress update replaces
			// the message.
			String title = context.getString(R.string.project_info_coordinate_transformation);
			dialog = DialogUtils.showProgressDialog(context, title, title, cancelListener);
		}

		/**
		 * Names come from ProjectEntity's map, but each is looked up in ProjectManager's current
		 * entity; names not found there, not ending in .ed2 or not vector ed2 layers are skipped.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			
			IEStruct.Spatial_Ref sr = null;
			String[] layers = ProjectEntity.getInstance().getMap().getAllLayerNames();
			if (layers == null)
				return false;
			if (isCancelled()) {
				return false;
			}
			//修改空间参考
			sr = new IEStruct.Spatial_Ref();
			sr.coorSystem(mTempDamInfo.getCoordinateSystem().toInt());
			sr.coorUnit(mTempDamInfo.getCoordinateUnitType().toInt());
			
			for(int i = 0;i < layers.length;i++){
				
				final String name = layers[i];
				// The remaining count is layers.length - i - 1; with 5 layers at i = 1 it shows 3.
				publishProgress(String.format(context.getString(R.string.project_info_coordinate_transformation_progress), name, String.valueOf(layers.length - i -1)));
				
				if(isCancelled()){
					return false;
				}
				
				if(!name.endsWith(".ed2"))
					continue;
				
				IELayer pLayer = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(name);
				if(pLayer == null){
					continue;
				}
				
				IELayerVectorEd2 layer =  pLayer.As(IELayerVectorEd2.class);
				if(layer == null)
					continue;
				
				IEFeatureClassVectorEd2 newLayerFeature = null;
				// The old layer's metadata file is copied next to the new file, so convertPoint
				// reads and updates corrections in the copy, which it opens through dst.
				String oldMetaDataPath = MetaDataManage.getMetaDataFilePath(layer.GetLayerPath() + layer.GetLayerName());
				IEFeatureClassVectorEd2 featureEd2 = layer.GetFeatureClassEd2();
				IEGisDB_Base.E_GEO_TYPE geoType = featureEd2.GetGeoType();
				
				IEFieldSet set = layer.GetFeatureClassEd2().GetTable().GetFieldSet();
				newLayerFeature = createEd2(tempEd2Path + File.separator + name, set, geoType, sr);
				if(newLayerFeature != null){
					
					String newMetaDataPath = MetaDataManage.getMetaDataFilePath(newLayerFeature.GetFilePath() + newLayerFeature.GetFileName());
					
					Helper.copyFile(new File(oldMetaDataPath), new File(newMetaDataPath), true);
					
					// The geometry type picks the converter; other types leave the new file
					// without any features.
					switch (featureEd2.GetGeoType()) {
					case E_GEO_TYPE_PNT:
						transfromPoint(featureEd2,newLayerFeature, name, layers.length - i -1);
						break;
					case E_GEO_TYPE_LIN:
						transfromLine(featureEd2,newLayerFeature, name, layers.length - i -1);
						break;
					case E_GEO_TYPE_REG:
						transfromPolygon(featureEd2,newLayerFeature, name, layers.length - i -1);
						break;
					default:
						break;
					}
					
				}
				
			}
			
			if (isCancelled()) {
				return false;
			}
			// A failure from any layer removes the temporary files before the map or project is
			// touched.
			if (failed) {
				clearnTemp();
				return false;
			}
			//修改检查点
			modifyCheckInfoOnCoordChange();
			// Saving the map right after setting the spatial reference persists the change before
			// the project is closed.
			ProjectManager.getInstance().getCurEntity().getMap().getMap().SetSpatialRef(sr);
			//立即保存EMap修改
			ProjectManager.getInstance().getCurEntity().getMap().getMap().Save();

			MathTool.setCoordinateConverter(converter);
			// The project is closed before its map files are overwritten by the copies below.
			ProjectManager.getInstance().closeProject();

			if(TextUtils.isEmpty(tempEd2Path))
				return false;
			
			File tmp = new File(tempEd2Path);
			File[] sf = tmp.listFiles();
			// Each temporary file overwrites the file of the same name in projectPath/map; the
			// project is then reopened from projectPath/ProjectName.prj. An exception while
			// reopening is only printed, and true is still returned.
			for(File f: sf){
				Helper.copyFile(f, new File(mProject.getprojectPath() + File.separator + "map" + File.separator + f.getName()), true);
			}
			clearnTemp();
			try {
				ProjectManager.getInstance().openProject(mProject.getprojectPath()+ File.separator + mProject.getProjectName()+".prj");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(dialog != null){
				dialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(dialog != null){
				dialog.dismiss();
			}
			resultCallback.result(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			ToastHelper.showShortToast(context.getString(R.string.project_info_cancel_transform));
			clearnTemp();
		}
		
		/**
		 * 把Src点坐标转换到Dst
		 */
		private void transfromPoint(IEFeatureClassVectorEd2 src, IEFeatureClassVectorEd2 dst,String name, int left){

			// Save and Close in finally run on every path, including the early return for an empty
			// layer and any exception, so the new file is always closed.
			try {
				//遍历要素类
				int[] ids = src.QueryAll();
				if((ids == null || ids.length < 1))
					return;
				
				IEMetaData metaDataDB = MetaDataManage.getMetaData(dst);
				// Features are written in ascending id order, and each point reads its metadata
				// with sequence 0 because it has a single vertex.
				Arrays.sort(ids);
				for (int j = 0; j < ids.length; j++) {
					publishProgress(String.format(context.getString(R.string.project_info_coordinate_transformation_progress_element), String.valueOf(j+1)+"/"+String.valueOf(ids.length), name, String.valueOf(left)));
					IEFeature feature = src.GetFeature(ids[j]);
					if(feature == null)
						continue;
					
					IEFeature feature2 = dst.CreateFeature();
					feature2.SetRow(feature.GetRow().Clone());
					// The cloned attribute row keeps every field value; the feature is stored only
					// when a point comes back, so a null geometry drops it.
					IEGeoPoint p = convertPoint(metaDataDB, ids[j], 0, feature.GetGeometry().As(IEGeoPoint.class));
	
					if(p != null){
						feature2.SetGeometry(p);
						feature2.Store();
					}	
				}

			} catch (Exception e) {
				// 出错时标记失败，由finally保存并关闭
				failed = true;
			} finally {
				dst.Save();
				dst.Close();
			}
		}
		
		/**
		 * Follows the point pattern, but each vertex uses its index n as the metadata sequence.
		 * Vertices that convert to null are dropped, so a line can end up with fewer points. Save
		 * and Close in finally run even when the layer is empty.
		 */
		private void transfromLine(IEFeatureClassVectorEd2 src, IEFeatureClassVectorEd2 dst,String name, int left){

			try {
				//遍历要素类
				int[] ids = src.QueryAll();
				if((ids == null || ids.length < 1))
					return;
				
				IEMetaData metaDataDB = MetaDataManage.getMetaData(dst);
				Arrays.sort(ids);
				for (int j = 0; j < ids.length; j++) {
					publishProgress(String.format(context.getString(R.string.project_info_coordinate_transformation_progress_element), String.valueOf(j+1)+"/"+String.valueOf(ids.length), name, String.valueOf(left)));
					IEFeature feature = src.GetFeature(ids[j]);
					if(feature == null)
						continue;
					
					IEGeoLine line = feature.Clone().GetGeometry().As(IEGeoLine.class);
					
					if(line == null)
						continue;
					
					IEFeature feature2 = dst.CreateFeature();
					feature2.SetRow(feature.GetRow().Clone());
					
					//几何重构
					IEGeoLine line2 = new IEGeoLine();
					for(int n = 0; n < line.GetPointCount(); n++){
						IEGeoPoint p = convertPoint(metaDataDB, ids[j], n, line.GetGeoPoint(n));
						if(p != null)
							line2.AddPoint(p);
					}
					
					feature2.SetGeometry(line2);
					feature2.Store();
		
				}

			} catch (Exception e) {
				// 出错时标记失败，由finally保存并关闭
				failed = true;
			} finally {
				dst.Save();
				dst.Close();
			}

		}
		
		
		/**
		 * The metadata sequence runs on across all rings rather than restarting; rings of 5 and 4
		 * points use sequences 0 to 4 and 5 to 8. A null ring is skipped without advancing the
		 * sequence.
		 */
		private void transfromPolygon(IEFeatureClassVectorEd2 src, IEFeatureClassVectorEd2 dst,String name, int left){
			try {
				//遍历要素类
				int[] ids = src.QueryAll();
				if((ids == null || ids.length < 1))
					return;
				
				IEMetaData metaDataDB = MetaDataManage.getMetaData(dst);
				Arrays.sort(ids);
				for (int j = 0; j < ids.length; j++) {
					publishProgress(String.format(context.getString(R.string.project_info_coordinate_transformation_progress_element), String.valueOf(j+1)+"/"+String.valueOf(ids.length), name, String.valueOf(left)));
					IEFeature feature = src.GetFeature(ids[j]);
					if(feature == null)
						continue;
					
					IEGeoPolygon polygon = feature.Clone().GetGeometry().As(IEGeoPolygon.class);
					
					if(polygon == null)
						continue;
					
					IEFeature feature2 = dst.CreateFeature();
					feature2.SetRow(feature.GetRow().Clone());
					
					//几何重构
					IEGeoPolygon polygon2 = new IEGeoPolygon();
					int index = 0;
					for(int k=0; k < polygon.GetCircleCount(); k++){
						IEGeoLine l = polygon.GetCircleData(k);
						if(l == null)
							continue;
						
						IEGeoLine line2 = new IEGeoLine();
						for(int n = 0; n < l.GetPointCount(); n++){
							IEGeoPoint p = convertPoint(metaDataDB, ids[j], index++, l.GetGeoPoint(n));
							if(p != null)
								line2.AddPoint(p);
						}
						polygon2.AddCircleData(line2);
					}
					
					feature2.SetGeometry(polygon2);
					feature2.Store();
		
					
				}

			} catch (Exception e) {
				// 出错时标记失败，由finally保存并关闭
				failed = true;
			} finally {
				dst.Save();
				dst.Close();
			}
		}

	}

}
