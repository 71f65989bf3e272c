/*
 * Wraps one IEMap together with a LayerIndexTool built on the map's path, and keeps the tool's
 * layer list in step with the map's own layer order. An import goes through addLayer. A file
 * outside the map folder is first copied in chunks along with its .edb. Then addLayerToMap adds
 * it, MoveLayer places it beside layers of a matching kind, and the chosen slot is recorded in the
 * tool. The remove, up, down, top, bottom and drag methods change both structures. Layer methods
 * expect a successful OpenMap or setMap first.
 */
package com.meldara.database;

import EMap.IO_Base.IEStruct.f64Point;
import EMap.IO_Base.IEStruct.f64Rect;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base.E_FILE_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_GEO_TYPE;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base.E_LAYER_STATE;
import EMap.IO_Map.IEMap_Base.FILE_PARAM;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MapIO {
	public static final int ERROR_NO_EDB=-1;
	/**
	 * ERROR_NONE is 1 and every error code is negative, so results are compared against ERROR_NONE
	 * rather than zero.
	 */
	public static final int ERROR_NONE = 1;
	public static final int ERROR_EXISTS_NAME = -2;
	public static final int ERROR_REF = -3;
	public static final int ERROR_HIMAP = -4;
	public static final int ERROR_IO = -5;
	public static final int ERROR_EXISTS_LAYER = -6;	

	/**
	 * Appended straight onto GetMapPath() with no separator added here, giving the index tool's
	 * file path.
	 */
	private static final String TAG_MAP_INDEX = "map.index";

	private IEMap map;
	private LayerIndexTool indexTool;

	public IEMap getMap() {
		return map;
	}

	/**
	 * Licence state is applied before opening, and the raw OpenMap code is returned. Only a code
	 * of exactly 0 drops the map, and then indexTool keeps whatever value it had before.
	 */
	public int OpenMap(String strPath, String licence_path, Context context) {
		map = new IEMap();

		checkRegisterInfo(map, licence_path, context);

		// 打开地图
		int err = map.OpenMap(strPath, FILE_PARAM.E_EXIST);

		if (err == 0) {
			map = null;
		}
		else{
			indexTool=new LayerIndexTool(map.GetMapPath()+TAG_MAP_INDEX, map);			
		}

		return err;
	}

	/**
	 * Same open without licence handling, except that any code of 0 or below clears the map.
	 */
	public int OpenMap(String strPath) {
		map = new IEMap();

		int err = map.OpenMap(strPath, FILE_PARAM.E_EXIST);
		if (err <= 0) {
			map = null;
		}
        else{
        	indexTool=new LayerIndexTool(map.GetMapPath()+TAG_MAP_INDEX, map);
        }

		return err;
	}

	/**
	 * Adopting a map rebuilds the index tool from its path; passing null clears map but leaves the
	 * previous index tool in place.
	 */
	public void setMap(IEMap map) {
		this.map = map;
		if (this.map!=null) {
			indexTool=new LayerIndexTool(map.GetMapPath()+TAG_MAP_INDEX, map);
		}
	}

	private void checkRegisterInfo(IEMap map, String licence_path,
			Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"RegisterMainActivity", Context.MODE_PRIVATE);
		// The trial flag takes precedence. Otherwise the licence is registered only when the path
		// is non-empty and the file exists, so a missing licence is skipped without any error.
		boolean isTrial = sharedPreferences.getBoolean("Is_Trial_Mode", false);
		if (isTrial) {
			// 试用模式
			map.GetLicence().SetRegisterState(1);
		} else {
			if (!TextUtils.isEmpty(licence_path)) {
				if (new File(licence_path).exists())
					map.GetLicence().RegisterForRuntime(licence_path, context);
			}
		}
	}

	/**
	 * The index tool is saved before the map, and map is nulled even when it was never open.
	 */
	public void close() {
		if (indexTool!=null) {
			indexTool.saved();
			indexTool=null;
		}		
		
		if (map!=null && map.IsOpend()) {
			map.Save();
			map.CloseMap();
		}
		map = null;
	}

	public LayerIndexTool getIndexTool() {
		return indexTool;
	}
//------------------------------------------------------------------------------------------------------	
	public int removeLayer(String name) {		
		indexTool.remove(name);
		// The name is removed from the tool before the map, and the map's RemoveLayer result is
		// returned unchanged.
		int result=getMap().RemoveLayer(name);
		getMap().Save();
		
		return result;
	}

	public void upLayer(String name) {
		// MoveLayerToIndex treats the map's MoveLayerUp as lowering a layer's number. So the
		// tool's up step pairs with MoveLayerDown here, and the reverse pairing holds in
		// downLayer.
		indexTool.moveUp(name);
		getMap().MoveLayerDown(name);	
	}
	
	public void downLayer(String name) {
		indexTool.moveDown(name);
		getMap().MoveLayerUp(name);	
	}

	public void TopLayer(String name) {
		// GetLayerNum single steps are at least as many as any layer needs to reach the highest
		// number; the tool is moved once afterwards.
		int count=map.GetLayerNum();
    	for (int i = 0; i < count; ++i) {
    		map.MoveLayerDown(name);				    		
		}
    	indexTool.moveTop(name);
	}

	public void bottomLayer(String name) {
		int count=map.GetLayerNum();
    	for (int i = 0; i < count; ++i) {
    		map.MoveLayerUp(name);			       		
		}
    	indexTool.moveBottom(name);
	}
	
	/**
	 * Scans from the highest layer number down to 0. Returns the first non-closed raster layer
	 * whose range contains the point, with edges counting as inside, or null if none matches.
	 */
	public IELayer getEdtLayer(f64Point pnt) {
		for (int i = getMap().GetLayerNum() - 1; i >= 0; i--) {
			IELayer pLayer = getMap().GetLayerByNo(i);
			if (pLayer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_RASTER
					&& pLayer.GetLayerState() != E_LAYER_STATE.E_LAYER_STATE_CLOSE) {
				f64Rect rect = new f64Rect();
				pLayer.GetLayerRange(rect);
				if (pnt.x() >= rect.xmin() && pnt.x() <= rect.xmax()
						&& pnt.y() >= rect.ymin() && pnt.y() <= rect.ymax()) {
					return pLayer;
				}
			}
		}

		return null;
	}
	
	public String[] getAllLayerNames(){
		return indexTool.getAllNames();
	}
	
	/**
	 * True means the name is free; any existing layer name that matches while ignoring case gives
	 * false.
	 */
	public boolean checkLayerName(String name) {
		for (int i = getMap().GetLayerNum() - 1; i >= 0; i--) {
			IELayer pLayer = getMap().GetLayerByNo(i);
			if (pLayer.GetLayerName().equalsIgnoreCase(name)) {
				return false;
			}
		}
		return true;		
	}
	
	public IELayer getLayerByName(String layerName){
		if (layerName==null) return null;
		
		// Only names with these lowercase suffixes are looked up; any other name yields null
		// without consulting the map.
		if(layerName.endsWith(".ed2")||layerName.endsWith(".eds")||layerName.endsWith(".edt")){
			return getMap().GetLayerByName(layerName, false);	
		}else{
			return null;
		}
	}
	
	public IEFeatureClassVectorEd2 getEd2FeatureLayerByName(String layerName){
		IELayer layer=getLayerByName(layerName);
		if (layer==null) return null;
		
		IELayerVectorEd2 ed2Layer=layer.As(IELayerVectorEd2.class);
		if (ed2Layer==null) return null;
		
		IEFeatureClassVectorEd2 featureClassEd2 = ed2Layer.GetFeatureClassEd2();		
		
		return featureClassEd2;
	}

//------------------------------------------------------------------------------------------------------
		
	public void setLayerDown(IELayer layer){
		// Count MoveLayerUp steps carry the layer to number 0 from any position.
		int count=map.GetLayerNum();
		for (int i = 0; i < count; i++) {
			map.MoveLayerUp(layer.GetLayerName());
		}
	}
	
	/**
	 * Rasters go to number 0 and point layers stay where they are; other vector layers scan down
	 * from the top to decide how far to move.
	 */
	public void setAddLayerLocation(IELayer newLayer){
		if (newLayer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_RASTER) {
			setLayerDown(newLayer);
		} else {			
			IELayerVector newLayerVector=newLayer.As(IELayerVector.class);
			E_GEO_TYPE newGeotype=newLayerVector.GetLayerGeoType();
			if(newGeotype==E_GEO_TYPE.E_GEO_TYPE_PNT) return;
			
			int count=map.GetLayerNum();
			int i=count-1;
			for (; i >= 0; i--) {
				IELayer tempPlayer=map.GetLayerByNo(i);
				E_FILE_TYPE fileType=tempPlayer.GetLayerType();	
				if(tempPlayer.GetLayerName().equals(newLayer.GetLayerName())){continue;}
				// The scan skips the layer itself, stops at the first layer that is not ED2 or
				// EDS, and also stops at a layer of the same geometry type or at a region layer.
				if(fileType!=E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2&&fileType!=E_FILE_TYPE.E_FILE_TYPE_VECTOR_EDS){
					break;
				}				
				IELayerVector layerVector=tempPlayer.As(IELayerVector.class);
				E_GEO_TYPE type = layerVector.GetLayerGeoType();
				if(type==newGeotype||type==E_GEO_TYPE.E_GEO_TYPE_REG||(type==E_GEO_TYPE.E_GEO_TYPE_LIN&&newGeotype==E_GEO_TYPE.E_GEO_TYPE_PNT)){
					break;
				}
			}
			// The layer moves i steps toward 0, so an i of -1 or 0 moves nothing. For example, a
			// new layer at number 4 with a stop at 2 makes two MoveLayerUp calls.
			for (int j = 0; j < i; j++) {
				map.MoveLayerUp(newLayer.GetLayerName());
			}
		}
	}
	
	public void newLayerAuto(){
		// The highest-numbered layer is treated as the new one and is captured before MoveLayer
		// renumbers the layers.
		int lastIndex=map.GetLayerNum()-1;
		IELayer layer =map.GetLayerByNo(lastIndex);
		int targetIndex=MoveLayer(lastIndex);

		map.Save();
		
		indexTool.add(layer, targetIndex);
	}
	
	/**
	 * Finds the nearest lower-numbered layer to sit above: region after region, line after line
	 * then region, point after point then line then region, and raster after raster. A miss gives
	 * -1, which becomes 0 and sends the layer to the bottom. For example, with layers raster,
	 * region, line, point and a new line at 4, the search finds 2, the target is 3, and the layer
	 * takes one MoveLayerUp step.
	 */
	private int MoveLayer(int index) {
		int targetIndex = -1;
		
		IELayer layer = map.GetLayerByNo(index);
		E_FILE_TYPE type = layer.GetLayerType();
		switch (type) {
		case E_FILE_TYPE_VECTOR_ED2:
		case E_FILE_TYPE_VECTOR_EDS:
			IELayerVector layerVector = layer.As(IELayerVector.class);
			if (layerVector != null) {
				E_GEO_TYPE geoType = layerVector.GetLayerGeoType();
				switch (geoType) {
				case E_GEO_TYPE_REG:
					targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_REG, index - 1);
					break;
				case E_GEO_TYPE_LIN:
					targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_LIN, index - 1);
					if (targetIndex < 0) {
						targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_REG, index - 1);
					}
					break;
				case E_GEO_TYPE_PNT:
					targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_PNT, index - 1);
					if (targetIndex < 0) {
						targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_LIN, index - 1);
					}
					if (targetIndex < 0) {
						targetIndex = FindLastLayer(E_GEO_TYPE.E_GEO_TYPE_REG, index - 1);
					}
					break;
				default:
					targetIndex = -1;
					break;
				}
			}
			break;
		case E_FILE_TYPE_RASTER:
			targetIndex = FindLastLayer(type, index - 1);
			break;
		default:
			break;
		}

		// 在位置上加一：插入到目标图层的后面
		targetIndex++;

		MoveLayerToIndex(index,targetIndex);
		
		return targetIndex;
	}

	/**
	 * The name is read first because the layer's number changes with each step; equal indices
	 * cause no movement.
	 */
	public void MoveLayerToIndex(int index,int targetIndex){
		IELayer layerMove = map.GetLayerByNo(index);		
		if (index> targetIndex) {
			// 图层上移
			int space = index - targetIndex;
			for (int i = 0; i < space; i++) {
				map.MoveLayerUp(layerMove.GetLayerName());
			}
		} else  {
			// 图层下移
			int space = targetIndex- index;
			for (int i = 0; i < space; i++) {
				map.MoveLayerDown(layerMove.GetLayerName());
			}
		}
	}
	
	/**
	 * Moves one step in each structure per call, whatever the gap, and equal indices take the down
	 * branch.
	 */
	public void MoveLayerByDrag(String name,int curIndex,int targetIndex){
		if (curIndex > targetIndex) {
			// 图层上移
			map.MoveLayerDown(name);
			indexTool.moveUp(name);
		} else  {
			// 图层下移
			map.MoveLayerUp(name);
			indexTool.moveDown(name);
		}
	}
	
	private int FindLastLayer(E_FILE_TYPE type, int begin) {
		// Searches downward from begin; a begin of -1 returns -1 at once.
		for (int i = begin; i >= 0; i--) {
			IELayer layer = map.GetLayerByNo(i);
			if (layer.GetLayerType() == type) {
				return i;
			}
		}
		return -1;
	}

	private int FindLastLayer(E_GEO_TYPE type, int begin) {
		for (int i = begin; i >= 0; i--) {
			IELayer layer = map.GetLayerByNo(i);
			// Any raster also ends a geometry search. With layers raster, region, point and a line
			// search from 2, the result is 0, not 1.
			if (layer.GetLayerType() == E_FILE_TYPE.E_FILE_TYPE_RASTER) {
				return i;
			} else {
				IELayerVector layerVec = layer.As(IELayerVector.class);
				if (layerVec != null) {
					E_GEO_TYPE layerType = layerVec.GetLayerGeoType();
					if (layerType == type) {
						return i;
					}
				}
			}
		}

		return -1;
	}
//------------------------------------------------------------------------------------------------------
	public int addLayer(String strFile) {
		File file = new File(strFile);
		// A missing file returns ERROR_IO before any extension check.
		if (!file.exists()) {
			return ERROR_IO;
		}

		return addLayer(file);
	}

	public int addLayer(File file) {	
		String strFile = file.getAbsolutePath();
		int nSub1 = strFile.lastIndexOf(".");
		String strEdb;
		// An .edt file, matched in any case, is added in place with no .edb check and no copy.
		if (strFile.toLowerCase().endsWith(".edt")) {
			return addLayerToMap(strFile);
		}
		else{
			String toPath = map.GetMapPath();
			// The .edb must share the base name: /data/roads.ed2 needs /data/roads.edb and maps to
			// <mapPath>/roads.ed2.
			strEdb = String.format("%s.edb", strFile.substring(0, nSub1));
			File fileEdb = new File(strEdb);
			if (!fileEdb.exists()) {
				return MapIO.ERROR_NO_EDB;
			}
			
			String strLayerTo = String.format("%s/%s", toPath, file.getName());
			File fileLayerTo = new File(strLayerTo);
			// A file already at its own path inside the map folder is added in place instead of
			// being copied.
			if (fileLayerTo.exists()&&fileLayerTo.equals(file)) {
				return addInnerLayer(file);
			}else{
				return addExternalLayer(file, fileEdb, toPath);
			}			
		}
	}
	
	/**
	 * 添加外部数据
	 */
	private int addExternalLayer(File file,File fileEdb,String toPath){
		int err;
		// Names are compared while ignoring case. Existing target files are overwritten, because
		// both outputs open with append set to false.
		if (!checkLayerName(file.getName())) {
			return ERROR_EXISTS_NAME;
		}
		else {
			//图层复制处理
			String strLayerTo = String.format("%s/%s", toPath, file.getName());	
			File fileLayerTo = new File(strLayerTo);
			if(fileLayerTo.exists()){
				//目标已存在：暂不处理
			}
			
			String strEdbTo = String.format("%s/%s", toPath, fileEdb.getName());
			File fileEdbTo = new File(strEdbTo);			
			if(fileEdbTo.exists()){
				//目标已存在：暂不处理
			}	
			

			try {					
					fileLayerTo.createNewFile();
				
					RandomAccessFile readRandomFile=new RandomAccessFile(file,"r");
					File f=new File(strLayerTo);
					FileOutputStream fos=null;
					try {
						fos=new FileOutputStream(f,false);
						err=breakRead(readRandomFile, fos, file.length());
					} finally {
						// The source is closed first, and the output is still closed if that close
						// throws.
						try { readRandomFile.close(); } finally { if (fos!=null) {fos.close();} }
					}
					if (err!=MapIO.ERROR_NONE) {
						if(fileLayerTo.exists()) {fileLayerTo.delete();}
						return err;
					}
					
					readRandomFile=new RandomAccessFile(fileEdb,"r");
					f=new File(strEdbTo);
					fos=null;
					try {
						fos=new FileOutputStream(f,false);
						err=breakRead(readRandomFile, fos, fileEdb.length());
					} finally {
						try { readRandomFile.close(); } finally { if (fos!=null) {fos.close();} }
					}
					if (err!=MapIO.ERROR_NONE) {
						// Each failed step deletes the copies already made before returning that
						// step's code.
						if(fileLayerTo.exists()) {fileLayerTo.delete();}
						if(fileEdbTo!=null&&fileEdbTo.exists()) {fileEdbTo.delete();}
						return err;
					}
					
					//添加图层到地图
					err = addLayerToMap(fileLayerTo.getAbsolutePath());
					if (err!=MapIO.ERROR_NONE) {						
						if(fileLayerTo.exists()) {fileLayerTo.delete();}
						if(fileEdbTo!=null&&fileEdbTo.exists()) {fileEdbTo.delete();}
						return err;
					}
					return err;
			} catch (IOException e) {
				e.printStackTrace();
				return ERROR_IO;
			}
		}

	}
	
	/**
     * 根据文件大小分段读取写入（防止大文件OOM）
     * @param readRandomFile 随机读取源文件
     * @param fos 文件输出流
     * @param fileTotal 文件字节长度
     * @return int
     * @throws IOException
     */
    private int breakRead(RandomAccessFile readRandomFile, FileOutputStream fos, long fileTotal) throws IOException {
        // Copies from offset 0 in 1 MiB slices, so a 2.5 MiB file is written as 1, 1 and 0.5 MiB.
        // A zero length writes nothing, and a source shorter than fileTotal makes readFully throw
        // EOFException.
        int sectionLimit = 1024 * 1024;//每次读1M
        byte[] buf = new byte[sectionLimit];
        readRandomFile.seek(0);
        long left = fileTotal;
        while (left > 0) {
            int n = (int) Math.min(sectionLimit, left);
            readRandomFile.readFully(buf, 0, n);
            fos.write(buf, 0, n);
            left -= n;
        }
        fos.flush();
        return ERROR_NONE;
    }
	
    /**
     * 添加内部图层
     */
	private int addInnerLayer(File file){
		// This check is an exact, case-sensitive match against the tool's names, unlike the
		// case-insensitive map check in addExternalLayer.
		String[] layerNames = indexTool.getAllNames();
		for (int i = 0; i < layerNames.length; i++) {
			if (layerNames[i].equals(file.getName())) {
				return MapIO.ERROR_EXISTS_LAYER;		
			}
		}		
		
		//添加图层到地图
		int err = addLayerToMap(file.getAbsolutePath());
		if (err != MapIO.ERROR_NONE) {
			return err;
		}
		
		return ERROR_NONE;
	}
	
	/**
	 * 添加图层到地图
	 */
	private int addLayerToMap(String strFile){
		// A one-element array carries the error code out of AddLayer. A code of 1 maps to
		// ERROR_REF, 0 maps to ERROR_HIMAP, and anything else counts as success.
		int[] nErr = new int[1];
		IELayer pLayer =map.AddLayer(strFile, nErr);
		if(nErr[0]==1){
			return 	MapIO.ERROR_REF;
		}
		else if(nErr[0]==0){
			return MapIO.ERROR_HIMAP;
		}
		else
		{		
			// The highest-numbered layer is positioned as the one just added, then the map is
			// saved and the tool records it at that slot.
			int targetIndex=MoveLayer(map.GetLayerNum()-1);
	    	map.Save();
			
			indexTool.add(pLayer, targetIndex);
		}
		
		return ERROR_NONE;
	}	
}
