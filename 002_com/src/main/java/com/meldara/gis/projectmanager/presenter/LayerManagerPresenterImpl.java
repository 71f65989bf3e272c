/*
 * Presenter that lets a layer list view reorder, show, hide, add and remove map layers of the
 * current project, and export selected vector layers to files. Layer edits go straight to the
 * current project's map or to a LayerManagerModelImpl created in the constructor. Export runs in
 * three steps: exportLayerData shows a settings dialog, exportFile opens a folder picker, and the
 * picker result starts an ExportTask. That task writes each chosen format on a background thread
 * and reports progress and results through mHandler. exportLayerData must run first, because it
 * sets the context, directory manager and selected layers that the later steps read.
 */
package com.meldara.gis.projectmanager.presenter;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap_Base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.ILayerManagerModel;
import com.meldara.gis.projectmanager.model.Layer;
import com.meldara.gis.projectmanager.model.LayerManagerModelImpl;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.model.dxffile.DxfWriter;
import com.meldara.gis.projectmanager.view.ILayerManagerView;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.export.Ed2ToCSV;
import com.meldara.trackmanager.model.export.Ed2ToKML;
import com.meldara.trackmanager.model.export.Ed2ToTXT;
import com.meldara.trackmanager.model.export.ExportParameters;
import com.meldara.trackmanager.model.export.IConvertProgressListener;
import com.meldara.trackmanager.model.export.ShpFileWrite;
import com.meldara.trackmanager.model.view.ExportFileManagerActivity;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程图怪图层管理的Presenter实现类
 */

public class LayerManagerPresenterImpl implements BasePresenter, ILayerManagerPresenter {
    /**
     * Set only by exportLayerData. The export helpers, the folder picker callback and mHandler all
     * read it, so it is null until an export has been started.
     */
    private Context mContext;
    private ILayerManagerView mLayerManagerView;
    private ILayerManagerModel mLayerManagerModel;
    /**
     * Passed to the FilePickTool in exportFile. It is replaced on each exportLayerData call.
     */
    private DirectoryManager mDirectoryManager;

    /**
     * The layers chosen for the current export. exportFile hands this list to ExportTask when the
     * user picks a folder.
     */
    private List<Layer> mSelectLayers;

    /**
     * Value of Message.what for export results. In such a message, arg1 holds the string resource
     * id of the toast to show.
     */
    private static final int EXPORT_RESULT_MSG = 100;

    /**
     * The model is built here and is not shared. mContext stays unset until exportLayerData runs.
     */
    public LayerManagerPresenterImpl(ILayerManagerView layerManagerView) {
        mLayerManagerView = layerManagerView;
        mLayerManagerModel = new LayerManagerModelImpl();
    }

    @Override
    public List<Layer> getAllLayers(boolean isExtraData) {
        return mLayerManagerModel.getAllLayers(isExtraData);
    }

    /**
     * Toggles visibility. A closed layer opens, and a layer in any other state closes. The layer
     * must exist, because the result of getLayerByName is used without a null check.
     */
    @Override
    public void changeLayerState(String layerName) {
        IELayer layer = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(layerName);
        if (layer.GetLayerState().equals(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_CLOSE)) {
            layer.SetLayerState(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_OPEN);
        } else {
            layer.SetLayerState(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_CLOSE);
        }
    }

    /**
     * Moves the named layer to the top of the current map's drawing order.
     */
    @Override
    public void toTop(String layerName) {
        ProjectManager.getInstance().getCurEntity().getMap().TopLayer(layerName);
    }

    /**
     * Moves the named layer to the bottom of the current map's drawing order.
     */
    @Override
    public void toBottom(String layerName) {
        ProjectManager.getInstance().getCurEntity().getMap().bottomLayer(layerName);
    }


    /**
     * Passes the drag's start and end positions to the map, which reorders its layers to match.
     */
    @Override
    public void moveLayer(String layerName, int from, int to) {
        ProjectManager.getInstance().getCurEntity().getMap().MoveLayerByDrag(layerName, from, to);
    }

    @Override
    public int addLayer(Object layerPath) {
        return mLayerManagerModel.addLayer(layerPath);
    }

    @Override
    public int addEd2Layer(Context context, Object layerObj, Object extras, boolean visibleInMap, boolean isActive) {
        return mLayerManagerModel.addEd2Layer(context, layerObj, extras, visibleInMap, isActive);
    }

    @Override
    public int addShpLayer(Context context, Object layerObj, Object extras, boolean visibleInMap, boolean isActive) {
        return mLayerManagerModel.addShpLayer(context, layerObj, extras, visibleInMap, isActive);
    }

    @Override
    public int addDxfLayer(Context context, Object layerObj, Object extras, boolean visibleInMap, boolean isActive) {
        return mLayerManagerModel.addDxfLayer(context, layerObj, extras, visibleInMap, isActive);
    }

    @Override
    public int addKmlLayer(Context context, Object layerObj, Object extras, boolean visibleInMap, boolean isActive) {
        return mLayerManagerModel.addKmlLayer(context, layerObj, extras, visibleInMap, isActive);
    }

    @Override
    public int addGpxLayer(Context context, Object layerObj, Object extras, boolean visibleInMap, boolean isActive) {
        return mLayerManagerModel.addGpxLayer(context, layerObj, extras, visibleInMap, isActive);
    }

    @Override
    public boolean removeLayer(Object layer) {
        return mLayerManagerModel.removeLayer(layer);
    }

    /**
     * Returns true when the layer's feature class holds at least one feature. The layer must exist
     * and must convert to IELayerVectorEd2.
     */
    @Override
    public boolean hasCollectData(String layerName) {
        return ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(layerName).As(IELayerVectorEd2.class)
                .GetFeatureClass().QueryAll().length != 0;
    }

    /**
     * Stores the export inputs and shows a non-cancelable dialog of format and coordinate
     * checkboxes. Only the OK button, with a valid selection, moves on to exportFile.
     */
    @Override
    public void exportLayerData(final Context context, DirectoryManager directoryManager, List<Layer> selectLayers) {
        mDirectoryManager = directoryManager;
        mContext = context;
        mSelectLayers = selectLayers;
        View view = View.inflate(context, R.layout.layout_export_setting, null);
        if (view != null) {
            final CheckBox cbExportPlane = (CheckBox) view.findViewById(R.id.cb_export_plane);
            final CheckBox cbExportGeo = (CheckBox) view.findViewById(R.id.cb_export_geodetic);
            final CheckBox cbExportShp = (CheckBox) view.findViewById(R.id.cb_export_shp);
            final CheckBox cbExportDxf = (CheckBox) view.findViewById(R.id.cb_export_dxf);
            final CheckBox cbExportKml = (CheckBox) view.findViewById(R.id.cb_export_kml);
            final CheckBox cbExportMif = (CheckBox) view.findViewById(R.id.cb_export_mif);
            final CheckBox cbExportCsv = (CheckBox) view.findViewById(R.id.cb_export_csv);
            final CheckBox cbExportTxt = (CheckBox) view.findViewById(R.id.cb_export_txt);
            // Defaults follow the project's coordinate system. A planar project starts with KML
            // disabled and unchecked, because KML is only offered for geodetic output.
            if (ProjectEntity.getInstance().isGeoCoordSystem()) {
                cbExportGeo.setChecked(true);
                cbExportPlane.setChecked(false);
            } else {
                cbExportGeo.setChecked(false);
                cbExportPlane.setChecked(true);
                cbExportKml.setEnabled(false);
                cbExportKml.setChecked(false);
            }

            // Keeps KML tied to geodetic output. Unchecking geodetic also unchecks KML, so the KML
            // type cannot be picked without geodetic coordinates.
            cbExportGeo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cbExportKml.setEnabled(isChecked);
                    if (!isChecked) {
                        cbExportKml.setChecked(false);
                    }
                }
            });

            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.fragment_layer_manager_export_file_tittle))
                    .setView(view)
                    .setNegativeButton(context.getString(R.string.activity_project_manager_cancle),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(context.getString(R.string.activity_project_manager_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // At least one coordinate kind must be chosen. Otherwise a
                                    // toast is shown and the dialog stays open, because dismiss is
                                    // not called on this path.
                                    if (!cbExportPlane.isChecked() && !cbExportGeo.isChecked()) {
                                        ToastHelper.showShortToast(
                                                context.getString(R.string.fragment_layer_manager_export_select_type));
                                    } else {
                                        // Types are added in a fixed order, shp, dxf, kml, mif,
                                        // csv, txt, and ExportTask writes them in that same order.
                                        // For example, ticking CSV and SHP gives [".shp", ".csv"].
                                        List<String> outFileTypes = new ArrayList<>();
                                        if (cbExportShp.isChecked()) {
                                            outFileTypes.add(".shp");
                                        }
                                        if (cbExportDxf.isChecked()) {
                                            outFileTypes.add(".dxf");
                                        }
                                        if (cbExportKml.isChecked()) {
                                            outFileTypes.add(".kml");
                                        }
                                        if (cbExportMif.isChecked()) {
                                            outFileTypes.add(".mif");
                                        }
                                        if (cbExportCsv.isChecked()) {
                                            outFileTypes.add(".csv");
                                        }
                                        if (cbExportTxt.isChecked()) {
                                            outFileTypes.add(".txt");
                                        }
                                        if (outFileTypes.isEmpty()) {
                                            ToastHelper.showShortToast(
                                                    context.getString(R.string.fragment_layer_manager_export_select_tittle));
                                        } else {
                                            // The dialog is dismissed only after a valid
                                            // selection. An empty type list leaves it open with a
                                            // toast.
                                            exportFile(outFileTypes, cbExportPlane.isChecked(), cbExportGeo.isChecked());
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }).create();
            // Without this, a back press could close the dialog without going through Cancel or
            // OK.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Registers a FilePickTool globally through FilePickHelper and opens
     * ExportFileManagerActivity. The project name is used as the default file name. The picker
     * result starts the background export.
     */
    private void exportFile(final List<String> outFileTypes, final boolean isExportPlane, final boolean isExportGeo) {
        FilePickTool filePickTool = new FilePickTool(mDirectoryManager);
        FilePickHelper.setFilePickTool(filePickTool);
        filePickTool.setMode(5);
        filePickTool.setFileName(ProjectEntity.getInstance().getProjectName());
        filePickTool.setResultListener(new FilePickTool.OnActivityResultListener() {
            @Override
            public void onActivityResult(File[] file) {
                // The first returned file is treated as the output folder. ExportTask creates it
                // if it does not exist.
                String folderPath = file[0].getAbsolutePath();
                ProgressDialog progressDialog = DialogUtils.showProgressDialog(mContext,
                        mContext.getString(R.string.msg_box_title),
                        mContext.getString(R.string.fragment_layer_manager_export_generatingpath));
                ExportTask exportTask = new ExportTask();
                // The order of these arguments must match the unpacking in
                // ExportTask.doInBackground: dialog, layers, folder, types, plane flag, geodetic
                // flag.
                exportTask.execute(progressDialog, mSelectLayers, folderPath, outFileTypes, isExportPlane, isExportGeo);
            }
        });
        filePickTool.showFilePick(mContext, ExportFileManagerActivity.class);
    }

    /**
     * 数据导出
     *
     * @param localFolder 导出本地目录
     */
    private void exportShapefile(File localFolder, IELayerVectorEd2 layer, boolean isGeo, IConvertProgressListener listener) {
        // A null folder returns without posting any result message. A missing folder is created,
        // including its parents.
        if (null == localFolder) {
            return;
        }
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }

        // The output path is the folder plus a separator plus a name from getExportFileName. For
        // example, project P1 and layer roads.x give folder/P1_roads.shp.
        StringBuilder shpPath = new StringBuilder(localFolder.getAbsolutePath()).append(File.separator);
        String fileName = getExportFileName(layer.GetLayerName(), "shp");
        if (TextUtils.isEmpty(fileName)) {
            ToastHelper.showShortToast(mContext.getString(R.string.fragment_layer_manager_export_failed));
            return;
        }
        shpPath.append(fileName);
        try {
            ExportParameters exportParameters = new ExportParameters();
            // Heights are always written. ExportBLH follows isGeo, so the same layer gives planar
            // output with false and geodetic output with true. Datum and conversion parameters
            // come from MathTool.
            exportParameters.ExportHeight = true;
            exportParameters.ExportBLH = isGeo;
            ShpFileWrite shpFileWrite = new ShpFileWrite(exportParameters, MathTool.getDatumPar(), MathTool.getTempPar());
            shpFileWrite.setProgressListener(listener);
            IEFeatureClassVectorEd2 ePointFeatureClass = layer.GetFeatureClassEd2();
            String msg = shpFileWrite.WriteShapeFileLocal(shpPath.toString(), ePointFeatureClass, true);
            // Clears the listener after the write. If the write throws, this line is skipped and
            // the writer keeps the listener.
            shpFileWrite.setProgressListener(null);
            // An empty message string from the writer means success. Any other text becomes the
            // failed toast. The message goes through mHandler, because this code runs on the
            // ExportTask thread.
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            if (msg.isEmpty()) {
                message.arg1 = R.string.fragment_layer_manager_export_success;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = R.string.fragment_layer_manager_export_failed;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            // Exceptions are logged and reported with the failed result message.
            LogUtil.addError(e, "LayerManagerPresenterImpl.class", "exportShapefile()");
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            message.arg1 = R.string.fragment_layer_manager_export_failed;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Writes one layer as KML. The caller labels this output geodetic, so the method takes no
     * coordinate flag. Unlike exportShapefile, an exception here is only logged, and no result
     * message is sent.
     */
    private void exportKmlFile(File dir, IELayerVectorEd2 layer, IConvertProgressListener listener) {
        try {
            if (null == dir) {
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = getExportFileName(layer.GetLayerName(), "kml");
            if (TextUtils.isEmpty(fileName)) {
                ToastHelper.showShortToast(mContext.getString(R.string.fragment_layer_manager_export_failed));
                return;
            }
            // An existing file of the same name is deleted and recreated empty, so the export
            // replaces it instead of adding to it.
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            Ed2ToKML.setProgressListener(listener);
            String msg = Ed2ToKML.exportToKML(layer, file);
            Ed2ToKML.setProgressListener(null);
            // Asks the system to scan the new file so that it shows up in file browsers.
            NotifySystemScanFile.notifySystemToScan(file);
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            if (msg.isEmpty()) {
                message.arg1 = R.string.fragment_layer_manager_export_success;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = R.string.fragment_layer_manager_export_failed;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Ed2ToKML.setProgressListener(null);
            LogUtil.addError(e, "LayerManagerPresenterImpl.class", "exportKmlFile()");
        }
    }

    /**
     * Writes one CSV file per layer. Both the planar and the geodetic flags go to Ed2ToCSV in a
     * single call, so no plane/geodetic subfolders are made for CSV.
     */
    private void exportCsvFile(File dir, IELayerVectorEd2 layer, boolean isPlane, boolean isGeo, IConvertProgressListener listener) {
        try {
            if (null == dir) {
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = getExportFileName(layer.GetLayerName(), "csv");
            if (TextUtils.isEmpty(fileName)) {
                ToastHelper.showShortToast(mContext.getString(R.string.fragment_layer_manager_export_failed));
                return;
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            Ed2ToCSV.setProgressListener(listener);
            String msg = Ed2ToCSV.exportToCsv(mContext, file, layer, isPlane, isGeo);
            Ed2ToCSV.setProgressListener(null);
            NotifySystemScanFile.notifySystemToScan(file);
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            if (msg.isEmpty()) {
                message.arg1 = R.string.fragment_layer_manager_export_success;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = R.string.fragment_layer_manager_export_failed;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Ed2ToCSV.setProgressListener(null);
            LogUtil.addError(e, "LayerManagerPresenterImpl.class", "exportCsvFile()");
        }
    }

    /**
     * Writes one TXT file per layer. isGeo selects geodetic or planar coordinates, and the caller
     * sets the target folder.
     */
    private void exportTxtFile(File dir, IELayerVectorEd2 layer, boolean isGeo, IConvertProgressListener listener) {
        try {
            if (null == dir) {
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // getExportFileName returns "" on bad input. The builder then wraps an empty string,
            // and TextUtils.isEmpty catches that, because it accepts any CharSequence.
            StringBuilder fileName = new StringBuilder(getExportFileName(layer.GetLayerName(), "txt"));
            if (TextUtils.isEmpty(fileName)) {
                ToastHelper.showShortToast(mContext.getString(R.string.fragment_layer_manager_export_failed));
                return;
            }
            File file = new File(dir, fileName.toString());
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            Ed2ToTXT.setProgressListener(listener);
            String msg = Ed2ToTXT.exportToTxt(layer, file, isGeo);
            Ed2ToTXT.setProgressListener(null);
            NotifySystemScanFile.notifySystemToScan(file);
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            if (msg.isEmpty()) {
                message.arg1 = R.string.fragment_layer_manager_export_success;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = R.string.fragment_layer_manager_export_failed;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Ed2ToTXT.setProgressListener(null);
            LogUtil.addError(e, "LayerManagerPresenterImpl.class", "exportTxtFile()");
        }
    }

    /**
     * Writes all given layers into one DXF file. The list must not be empty, because a
     * single-layer list is read at index 0.
     */
    private void exportDxfFile(File dir, List<IELayerVectorEd2> layers, boolean isGeo, IConvertProgressListener listener) {
        try {
            if (null == dir) {
                return;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String layerName;
            // With several layers, the name goes through getExportFileName, which cuts at the last
            // dot. Project P1 thus gives P1_multi_layers.dxf. A single layer roads.x gives
            // P1_roads.dxf.
            if (layers.size() > 1) {
                layerName = "multi_layers.dxf";
            } else {
                layerName = layers.get(0).GetLayerName();
            }
            StringBuilder fileName = new StringBuilder(getExportFileName(layerName, "dxf"));
            if (TextUtils.isEmpty(fileName)) {
                ToastHelper.showShortToast(mContext.getString(R.string.fragment_layer_manager_export_failed));
                return;
            }
            File file = new File(dir, fileName.toString());
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            DxfWriter.setProgressListener(listener);
            String msg = DxfWriter.exportToDxf(layers, file, isGeo);
            DxfWriter.setProgressListener(null);
            NotifySystemScanFile.notifySystemToScan(file);
            Message message = new Message();
            message.what = EXPORT_RESULT_MSG;
            if (msg.isEmpty()) {
                message.arg1 = R.string.fragment_layer_manager_export_success;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = R.string.fragment_layer_manager_export_failed;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            DxfWriter.setProgressListener(null);
            LogUtil.addError(e, "LayerManagerPresenterImpl.class", "exportDxfFile()");
        }
    }

    /**
     * Returns false both for non-raster layers and when the lookup throws, for example when the
     * name is not found.
     */
    @Override
    public boolean isRasterLayer(String layerName) {
        try {
            IELayer layer = ProjectManager.getInstance().getCurEntity().getMap().getLayerByName(layerName);
            if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_RASTER) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the name as project name, underscore, layer name without its last extension, then the
     * new extension. For example, P1, roads.x and shp give P1_roads.shp. Returns "" when either
     * argument is empty.
     */
    private String getExportFileName(String layerName, String outType) {
        String outName = "";
        if (TextUtils.isEmpty(layerName)) {
            return outName;
        }
        if (TextUtils.isEmpty(outType)) {
            return outName;
        }

        StringBuilder fileName = new StringBuilder();
        fileName.append(ProjectEntity.getInstance().getProjectName());
        fileName.append("_");
        // The layer name must contain a dot. If it does not, lastIndexOf gives -1 and subSequence
        // throws.
        fileName.append(layerName.subSequence(0, layerName.lastIndexOf(".")));

        // A type outside the six listed adds no extension, and the name ends right after the layer
        // part.
        if (outType.equals("shp")) {
            fileName.append(".shp");
        } else if (outType.equals("txt")) {
            fileName.append(".txt");
        } else if (outType.equals("kml")) {
            fileName.append(".kml");
        } else if (outType.equals("csv")) {
            fileName.append(".csv");
        } else if (outType.equals("dxf")) {
            fileName.append(".dxf");
        } else if (outType.equals("mif")) {
            fileName.append(".mif");
        }
        outName = fileName.toString();
        return outName;
    }

    /**
     * Receives export results from the background thread and shows the toast for the resource id
     * in arg1. The no-argument Handler binds to the looper of the thread that creates the
     * presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EXPORT_RESULT_MSG) {
                ToastHelper.showShortToast(mContext.getString(msg.arg1));
            }
        }
    };

    /**
     * Runs the export off the UI thread. Each selected format is written for each selected layer,
     * and the progress dialog is dismissed at the end.
     */
    private class ExportTask extends AsyncTask<Object, String, Void> {
        /**
         * Taken from params in doInBackground. onProgressUpdate, setProgressTitle and
         * onPostExecute read it.
         */
        ProgressDialog progressDialog = null;
        /**
         * Replaced for each layer and handed to the writers. onPostExecute clears it.
         */
        IConvertProgressListener listener = null;

        @Override
        protected Void doInBackground(Object... params) {
            // With fewer than six params, the task does nothing, and onPostExecute still dismisses
            // a progress dialog if one is set.
            if (params == null || params.length < 6) {
                return null;
            }
            int index = 0;
            // The casts depend on the argument order used in exportFile. A wrong type there throws
            // ClassCastException here, outside any catch.
            progressDialog = (ProgressDialog) params[index++];
            List<Layer> layers = (List<Layer>) params[index++];
            String folderPath = (String) params[index++];
            List<String> outFileTypes = (List<String>) params[index++];
            boolean isExportPlane = (boolean) params[index++];
            boolean isExportGeo = (boolean) params[index++];
            // Empty input ends the task early: no layers, no folder, no types, or neither
            // coordinate kind.
            if (layers == null || layers.size() < 1 || TextUtils.isEmpty(folderPath) || outFileTypes == null || outFileTypes.size() < 1 || (!isExportPlane && !isExportGeo)) {
                return null;
            }
            File path = new File(folderPath);
            // Creating the folder here means the subfolders and files below have a parent
            // directory.
            if (!path.exists()) {
                path.mkdirs();
                NotifySystemScanFile.notifySystemToScan(path);
            }
            // The outer loop runs over formats and the inner loop over layers, so every file of
            // one format is written before the next format starts.
            for (int i = 0; i < outFileTypes.size(); i++) {
                try {
                    String type = outFileTypes.get(i);
                    // Collects every non-.edt layer for DXF, which writes several layers into one
                    // file. Other formats use one layer at a time.
                    List<IELayerVectorEd2> layerVectorEd2List = new ArrayList<>();
                    for (int j = 0; j < layers.size(); j++) {
                        // Layers ending in .edt are left out of every export. The second loop
                        // reports each one with a no-data toast.
                        if (layers.get(j).getLayerName().endsWith(".edt")) {
                            continue;
                        }
                        layerVectorEd2List.add(ProjectEntity.getInstance().getMap().
                                getLayerByName(layers.get(j).getLayerName()).As(IELayerVectorEd2.class));
                    }
                    for (int j = 0; j < layers.size(); j++) {
                        if (layers.get(j).getLayerName().endsWith(".edt")) {
                            toast(layers.get(j).getLayerName() + mContext.getString(R.string.fragment_layer_manager_export_no_data));
                            continue;
                        }
                        IELayerVectorEd2 layer = ProjectEntity.getInstance().getMap()
                                .getLayerByName(layers.get(j).getLayerName()).As(IELayerVectorEd2.class);
                        // Called directly, not through publishProgress, so this runs on the
                        // background thread. That is why onProgressUpdate posts to mHandler.
                        onProgressUpdate(String.format(mContext.getResources().getString(R.string.fragment_layer_manager_export_loading) + "%s...", layer.GetLayerName()));
                        // Passes the writer's progress through as three values: the message, the
                        // current count and the total. onProgressUpdate joins them into one line.
                        listener = new IConvertProgressListener() {
                            @Override
                            public void onProgressUpdate(String layerName, int cur, int total) {
                                ExportTask.this.onProgressUpdate(String.format(mContext.getResources().getString(R.string.fragment_layer_manager_export_loading) + "%s...", layerName), String.valueOf(cur), String.valueOf(total));
                            }
                        };
                        if (type.equals(".shp")) {
                            // With both coordinate kinds chosen, output goes to the plane and
                            // geodetic subfolders so the two files do not overwrite each other.
                            // With only one kind, files go straight into the chosen folder.
                            if (isExportPlane && isExportGeo) {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_plane), type));
                                //平面
                                exportShapefile(new File(path, "plane"), layer, false, listener);
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //大地
                                exportShapefile(new File(path, "geodetic"), layer, true, listener);
                            } else {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, isExportPlane ? mContext.getString(R.string.enum_layer_coord_type_plane) : mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //单个
                                exportShapefile(path, layer, isExportGeo, listener);
                            }
                        } else if (type.equals(".dxf")) {
                            if (isExportPlane && isExportGeo) {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_plane), type));
                                //平面
                                exportDxfFile(new File(path, "plane"), layerVectorEd2List, false, listener);
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //大地
                                exportDxfFile(new File(path, "geodetic"), layerVectorEd2List, true, listener);
                            } else {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, isExportPlane ? mContext.getString(R.string.enum_layer_coord_type_plane) : mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //单个
                                exportDxfFile(path, layerVectorEd2List, isExportGeo, listener);
                            }
                        } else if (type.equals(".kml")) {
                            //kml强制大地数据
                            setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                            // KML is written once per layer, into the chosen folder, with no
                            // subfolder split.
                            exportKmlFile(path, layer, listener);
                        } else if (type.equals(".mif")) {
                            //mif不做导出
                        } else if (type.equals(".csv")) {
                            // The coordinate label is empty, because one CSV call covers both
                            // coordinate kinds.
                            setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, "", type));
                            exportCsvFile(path, layer, isExportPlane, isExportGeo, listener);
                        } else if (type.equals(".txt")) {
                            if (isExportPlane && isExportGeo) {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_plane), type));
                                //平面
                                exportTxtFile(new File(path, "plane"), layer, false, listener);
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //大地
                                exportTxtFile(new File(path, "geodetic"), layer, true, listener);
                            } else {
                                setProgressTitle(mContext.getString(R.string.fragment_layer_manager_export, isExportPlane ? mContext.getString(R.string.enum_layer_coord_type_plane) : mContext.getString(R.string.enum_layer_coord_type_geodetic), type));
                                //单个
                                exportTxtFile(path, layer, isExportGeo, listener);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception inside one format is logged and skips the remaining layers for
                    // that format. The next format still runs.
                    LogUtil.addError(e, LayerManagerPresenterImpl.class.getSimpleName(), "exportData");
                }
            }

            return null;
        }

        /**
         * Can run on the background thread, so the dialog update is posted to mHandler. Any
         * exception from posting is dropped silently.
         */
        @Override
        protected void onProgressUpdate(final String... values) {
            super.onProgressUpdate(values);
            if (progressDialog == null || values == null || values.length < 1) {
                return;
            }
            try {
                // The values array is captured by the Runnable and read later on the handler's
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (values[0] != null) {
                            progressDialog.setMessage(values[0]);
                        }
                        // With three values, the plain message is replaced by a combined one. For
                        // example, "…roads...", "3" and "10" become "…roads... 3 : 10".
                        if (values.length >= 3) {
                            progressDialog.setMessage(String.format("%1$s %2$s : %3$s", values[0], values[1], values[2]));
                        }
                    }
                });
            } catch (Exception e) {
            }

        }

        /**
         * Runs on the thread that executed the task. It drops the last listener and closes the
         * progress dialog.
         */
        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            if (null != listener) {
                listener = null;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        /**
         * Called from doInBackground for .edt layers that are skipped.
         */
        private void toast(String msg) {
            ToastHelper.showShortToast(msg);
        }

        /**
         * Posts the title change through mHandler, because it is called from the background
         * thread. The dialog is checked for null when the Runnable runs.
         */
        private void setProgressTitle(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.setTitle(title);
                    }
                }
            });
        }
    }
}
