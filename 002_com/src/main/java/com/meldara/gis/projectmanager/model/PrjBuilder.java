/*
 * Lays out a new project on disk: a project info file that points at a .map file and a
 * spatial-reference file, the map, ext and photos subfolders, and a map built with that reference
 * and an optional dictionary. setRef must come before createProject, which returns null otherwise.
 * setDicInfo is optional, and createMap reads both values. The static upDatePrjFile is a separate
 * path that swaps an existing project's reference file for a .dam file named after the project.
 */
package com.meldara.gis.projectmanager.model;

import EMap.IO_Map.IEMap;
import EMap.IO_Map.IEMap_Base;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.Ref2Dam;
import com.meldara.coordinateconvertor.RefInfo;
import com.meldara.coordinatemanager.base.ISpatialFile;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.MapIO;
import com.meldara.database.PrjFile;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.DictionaryToMapConvert;
import com.meldara.log.LogUtil;

import java.io.File;

public class PrjBuilder {
    private static final String Tag="PrjBuilder.class" ;

    /**
     * Deletes the old reference file before pointing the project at the new one. The project info
     * is saved first, then the spatial data is committed to the new path and the entity records
     * that path.
     */
    public static void upDatePrjFile(ProjectEntity entity, ISpatialFile spatial)
    {
        String oldPath = entity.getProjectInfo().getRefPath();
        File oldFile = new File(oldPath);
        if(oldFile.exists()){
            oldFile.delete() ;
        }
        // 由地图库名称得到坐标系文件名，去掉后缀名
        String mapFullName = entity.getProjectName();
        String mapName;
        // lastIndexOf strips only the last extension: "site.prj" gives "site.dam", "a.b.prj" gives
        // "a.b.dam", and "site" gives "site.dam".
        int pos = mapFullName.lastIndexOf(".");
        if(pos != -1){
            mapName = mapFullName.substring(0,pos);
        } else {
            mapName = mapFullName;
        }
        String damFullName = mapName + ".dam";
        PrjFile prjFileRef = new PrjFile("Dam") ;
        prjFileRef.Name = damFullName ;
        prjFileRef.Mode = true ;
        prjFileRef.setRP("map", entity.getProjectInfo().getProjectPath());
        entity.getProjectInfo().setRefFile(prjFileRef);

        entity.getProjectInfo().saveProject();

        String refPath = entity.getProjectInfo().getRefPath();
        spatial.commit(refPath);
        entity.setSpatialFilePath(refPath);
    }

    private ISpatialFile spatial ;
    private DictionaryInfo dicInfo ;

    public void setRef(ISpatialFile sp)
    {
        spatial = sp ;
    }

    public DictionaryInfo getDicInfo() {
        return dicInfo;
    }

    public void setDicInfo(DictionaryInfo dicInfo) {
        this.dicInfo = dicInfo;
    }

    /**
     * Joins folder and name by plain concatenation, so folder must end with a separator.
     */
    public static File getFilePath(String folder, String name)
    {
        makeRootDirectory(folder) ;

        File stckPath=null;
        try{
            stckPath = new File(folder + name);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return stckPath ;
    }

    /**
     * mkdir creates only the last directory level, and any exception is swallowed. The media
     * scanner is notified only when the directory did not exist before.
     */
    public static void makeRootDirectory(String fileFullName){
        try {
            File file = new File(fileFullName);
            if (!file.exists()){
                file.mkdir();
                NotifySystemScanFile.notifySystemToScan(file);
            }
        } catch (Exception e){
        }
    }

    /**
     * The map file is named name.map. The reference entry is "Ref" for spatial type 0 and "Dam"
     * for any other type. If map creation fails, the entity is still returned, but without a MapIO
     * and without committing the spatial file.
     */
    public ProjectEntity createProject(String folder, String name, String collectPerson, String dicNoWay)
    {
        if(spatial == null)
            return null;

        // Folder-creation failures are only logged, and the build continues.
        try {
            File fs = new File(folder);
            if(!fs.exists()){
                fs.mkdirs();
                NotifySystemScanFile.notifySystemToScan(fs);
            }
        } catch (Exception e) {
            LogUtil.addError(e, Tag,"createProject()");
        }

        ProjectInfo projInfo = new ProjectInfo() ;
        projInfo.setProjectDirPath(folder, name);
        //生成路径
        PrjFile prjFileMap = new PrjFile("Map") ;
        prjFileMap.Name = name + ".map" ;
        prjFileMap.Mode = true ;
        prjFileMap.setRP("map", projInfo.getProjectPath());
        //设置信息
        projInfo.setMapFile(prjFileMap);

        PrjFile prjFileRef;
        int spatialType = spatial.getType() ;
        if(spatialType == 0){
            prjFileRef = new PrjFile("Ref") ;
        } else{
            prjFileRef = new PrjFile("Dam");
        }
        prjFileRef.Name = spatial.getName() ;
        prjFileRef.Mode = true ;
        prjFileRef.setRP("map", projInfo.getProjectPath());
        projInfo.setRefFile(prjFileRef);

        projInfo.setCollector(collectPerson);
        projInfo.setDataDic(dicNoWay);

        projInfo.saveProject() ;
        ProjectEntity entity = new ProjectEntity() ;
        entity.setProjectInfo(projInfo);
        entity.setPath(projInfo.getProjectPath()) ;
        entity.setProjectName(name);

        //创建项目子目录
        File filePath = new File(projInfo.getProjectDir()+"/map") ;
        if(!filePath.exists()){
            filePath.mkdirs();
            NotifySystemScanFile.notifySystemToScan(filePath);
        }
        File filePath1 = new File(projInfo.getProjectDir()+"/ext") ;
        if(!filePath1.exists()){
            filePath1.mkdirs();
            NotifySystemScanFile.notifySystemToScan(filePath1);
        }
        filePath1 = new File(projInfo.getProjectDir()+"/photos") ;
        if(!filePath1.exists()){
            filePath1.mkdirs();
            NotifySystemScanFile.notifySystemToScan(filePath1);
        }

        // The subfolders exist before the map is created, since createMap writes into the project
        // path.
        IEMap map = createMap(projInfo);

        if(map != null){
            entity.setMapIO(new MapIO()) ;
            entity.getMap().setMap(map);
            spatial.commit(projInfo.getRefPath()) ;
            entity.setSpatialFilePath(projInfo.getRefPath());
        }

        return entity;
    }

    /**
     * CreateMap counts as success above 0. Spatial type 1 is converted from DamInfo to RefInfo,
     * and any other type is cast to RefInfo directly. The map is saved after the reference is set
     * and again after the dictionary is written; on failure it returns null.
     */
    private IEMap createMap(ProjectInfo projInfo)
    {
        IEMap map = new IEMap() ;
        if(map.CreateMap(projInfo.getMapPath(), IEMap_Base.FILE_PARAM.E_CREATE) > 0){
            RefInfo ref ;
            if(spatial.getType() == 1){
                ref = Ref2Dam.dam2Ref((DamInfo) spatial) ;
            } else {
                ref = (RefInfo) spatial;
            }

            map.SetSpatialRef(ref.getDstRef());
            map.Save();

            //将字典库数据写入地图库
            if(dicInfo != null){
                DictionaryToMapConvert.Convert(dicInfo, map);
            }

            map.Save() ;
        } else {
            map = null ;
        }
        return map;
    }
}
