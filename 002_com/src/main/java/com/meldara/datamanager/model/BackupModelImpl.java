/*
 * Backs up the map layers named by the caller as shapefiles in a folder under the main path, and
 * clears that backup area on request. backupData resolves each name against the current project
 * map and keeps only editable vector layers that hold at least one feature. It then prepares the
 * target folder and writes the layers on a worker thread. Each result goes through a main-thread
 * Handler to the callback. The savePath field, set by backupData and read by backupLayers, ties
 * the two steps together.
 */
package com.meldara.datamanager.model;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.presenter.OnBackupCallBack;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.ExportParameters;
import com.meldara.trackmanager.model.export.ShpFileWrite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupModelImpl implements IBackupModel {
    /**
     * Rebuilt on every backupData call, so layers from an earlier backup never carry over.
     */
    private List<IELayerVectorEd2> backupLayer = new ArrayList<>();
    private String savePath = "";
    private File backFilePath = null;
    /**
     * Receives the worker thread's results; what 0 means failure, 1 means success, and any other
     * value is also treated as failure.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages without a callback object are ignored.
            if (msg != null && msg.obj != null) {
                OnBackupCallBack backupCallBack = (OnBackupCallBack) msg.obj;
                switch (msg.what) {
                    case 0:
                        backupCallBack.onBackupFail();
                        break;
                    case 1:
                        backupCallBack.onBackupSuccess();
                        break;
                    default:
                        backupCallBack.onBackupFail();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void backupData(String mainPath, List<String> layerName, String backupPath, OnBackupCallBack backupCallBack) {
        // Checks run in this order, so an empty main or backup path reports failure before the
        // layer list is examined.
        if (TextUtils.isEmpty(mainPath)) {
            backupCallBack.onBackupFail();
            return;
        }

        if (TextUtils.isEmpty(backupPath)) {
            backupCallBack.onBackupFail();
            return;
        }

        // A null or empty layer list reports no data rather than failure.
        if (layerName == null || layerName.size() < 1) {
            backupCallBack.onBackupNoData();
            return;
        }
        // For example, main path /sd and backup name b1 give /sd/Backup/b1.
        savePath = mainPath + "/Backup/" + backupPath;
        backupLayer = new ArrayList<>();

        for (int i = 0; i < layerName.size(); i++) {
            // Names that match no layer on the map are skipped without any report.
            IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName.get(i));
            if (layer != null) {
                IEGisDB_Base.E_FILE_TYPE type = layer.GetLayerType();
                if (type == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                    IELayerVectorEd2 layerVectorEd2 = layer.As(IELayerVectorEd2.class);
                    IEFeatureClassVectorEd2 featureClassVectorEd2 = layerVectorEd2.GetFeatureClassEd2();
                    int[] indexs = featureClassVectorEd2.QueryAll();
                    // Layers whose feature query returns null or an empty array are left out, so
                    // they produce no empty shapefile.
                    if (indexs != null && indexs.length > 0) {
                        backupLayer.add(layerVectorEd2);
                    }
                }
            }
        }
        // No data is reported when none of the named layers qualified.
        if (backupLayer.size() == 0) {
            backupCallBack.onBackupNoData();
        } else {
            backupLayers(backupLayer, backupCallBack);
        }
    }

    @Override
    public void wipeCache(String mainPath, OnBackupCallBack backupCallBack) {
        if (TextUtils.isEmpty(mainPath)) {
            backupCallBack.onWipeCacheFail();
            return;
        }
        // Only the shared Backup folder is cleared, never the main path itself.
        File file = new File(mainPath + "/Backup");
        try {
            // A missing folder counts as cleared: it is made empty, as after a clearing.
            if (!file.exists() || file.isDirectory()) {
                // Success is reported only when the folder is gone after deletion and has then
                // been recreated empty.
                deleteDir(file);
                if (!file.exists()) {
                    file = new File(mainPath + "/Backup");
                    file.mkdirs();
                    NotifySystemScanFile.notifySystemToScan(file);
                    backupCallBack.onWipeCacheSuccess();
                } else {
                    backupCallBack.onWipeCacheFail();
                }
            }
        } catch (Exception e) {
            // An exception here is only logged, so the callback hears neither success nor failure.
            LogUtil.addError(e, "BackupModelImpl.class", "wipeCache()");
        }
    }

    private void backupLayers(final List<IELayerVectorEd2> layers, final OnBackupCallBack backupCallBack) {
        if (layers == null || layers.size() <= 0) {
            return;
        }
        // savePath must already have been set by backupData.
        if (TextUtils.isEmpty(savePath)) {
            backupCallBack.onBackupFail();
            return;
        }

        // Stored in a field so the worker thread writes into the folder prepared here.
        backFilePath = new File(savePath);
        try {
            if (!backFilePath.exists()) {
                boolean bl = backFilePath.mkdirs();
                if (!bl) {
                    backupCallBack.onBackupFail();
                    return;
                }
            } else {
                // An existing folder is deleted and recreated, so files from an earlier backup
                // under the same name are removed first.
                if (backFilePath.isDirectory()) {
                    deleteDir(backFilePath);
                    if (!backFilePath.mkdirs()) {
                        backupCallBack.onBackupFail();
                        return;
                    }
                }
            }
            // If preparing the folder throws, the error is logged and the worker thread still
            // starts.
            NotifySystemScanFile.notifySystemToScan(backFilePath);
        } catch (Exception e) {
            LogUtil.addError(e, "BackupModelImpl.class", "backupLayers()");
        }
        //子线程备份数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each layer posts its own message, so the callback fires once per layer, and a
                // run can report both success and failure.
                for (int i = 0; i < layers.size(); i++) {
                    boolean backupResult = backupShapeFile(backFilePath, layers.get(i));
                    if (!backupResult) {
                        //备份某图层文件失败
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = backupCallBack;
                        mHandler.sendMessage(msg);
                    } else {
                        //主线程更新界面
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = backupCallBack;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Works bottom-up; each folder is removed only after its contents have been deleted, since
     * only an empty folder can be deleted.
     */
    private void deleteDir(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDir(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    private boolean backupShapeFile(final File backFilePath, IELayerVectorEd2 layer) {
        //将图层转为shapefile格式
        StringBuilder builder = new StringBuilder(backFilePath.getAbsolutePath()).append("/");
        String layerName = layer.GetLayerName();
        // The output name is the layer name up to its last dot plus .shp, so roads.ed2 becomes
        // roads.shp in the target folder.
        builder.append(layerName.subSequence(0, layerName.lastIndexOf("."))).append(".shp");
        try {
            ExportParameters exportPars = new ExportParameters();
            // Heights are written and BLH coordinates are not.
            exportPars.ExportHeight = true;
            exportPars.ExportBLH = false;
            ShpFileWrite shpWrite = new ShpFileWrite(exportPars, MathTool.getDatumPar(), MathTool.getTempPar());
            IEFeatureClassVectorEd2 featureClass = layer.GetFeatureClassEd2();
            // An empty string from the writer means success; any other text, or an exception,
            // makes the method return false.
            if (shpWrite.WriteShapeFileLocal(builder.toString(), featureClass, true).isEmpty())
                return true;
        } catch (Exception ex) {
            LogUtil.addError(ex, "BackupModelImpl.class", "backupShapeFile()");
        }
        return false;
    }

}
