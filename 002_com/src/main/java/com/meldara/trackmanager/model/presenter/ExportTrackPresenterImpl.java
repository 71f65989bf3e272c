/*
 * Drives track export from the UI. It checks a chosen time range, builds a TrackExportSetting and
 * hands it to TrackManager.trkMgr together with the exportForResult callback. That callback writes
 * each reported state into mExportState. On the start state it opens a progress dialog whose
 * background worker polls mExportState every 50 ms until a per-format success code or a negative
 * state appears; for shp the worker also converts temporary ed2 files into shapefiles. The class
 * also reads DBTrack's stored start and end times, shifts times between UTC and local form by
 * eight hours, and lets the user pick an output path.
 */
package com.meldara.trackmanager.model.presenter;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;

import android.app.ProgressDialog;
import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.R;
import com.meldara.trackmanager.model.export.ExportParameters;
import com.meldara.trackmanager.model.export.ShpFileWrite;
import com.meldara.trackmanager.model.export.TrackExportTool;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.view.ExportFileManagerActivity;
import com.meldara.utils.U;
import com.meldara.utils.file.BackgroundWork;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class ExportTrackPresenterImpl implements IExportTrackPresenter {
    private static final String TAG = ExportTrackPresenterImpl.class.getSimpleName();
    private TrackExportSetting mTrackExportSetting;
    private Context mContext;
    /**
     * Written by the export callback and read by the dialog's worker thread; volatile makes each
     * new state visible to that polling loop without locking.
     */
    private volatile int mExportState;
    private String mPath;
    /**
     * Regex for a literal dot, used to cut fractional seconds off UTC strings before parsing.
     */
    private String mSplit = "\\.";
    /**
     * One pattern shared by both time conversions, so local and UTC strings have the same layout
     * apart from the .000 suffix.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Receives export states from TrackManager. The state is stored before the switch, so the
     * worker started on the start state can read it at once; success codes are not handled here
     * but by that worker.
     */
    private TrackManager.OnTrackExportForResult exportForResult= new TrackManager.OnTrackExportForResult() {
        @Override
        public void onTrackExported(int reuslt) {
            mExportState= reuslt;

            switch (reuslt){
                case TrackExportTool.EXPORT_MSG_START:
                    showExportProgressDialog();
                    break;
                case TrackExportTool.EXPORT_MSG_FILE_EEROR:
                    ToastHelper.showShortToast(R.string.fragment_track_export_file_error);
                    break;
                case TrackExportTool.EXPORT_MSG_ED2_EEROR:
                    ToastHelper.showShortToast(R.string.fragment_track_export_ed2_error);
                    break;
                case TrackExportTool.EXPORT_MSG_INIT_EEROR:
                    ToastHelper.showShortToast(R.string.fragment_track_export_init_error);
                    break;
                // A no-data report reuses the time-range error text.
                case TrackExportTool.EXPORT_MSG_NO_DATA:
                    ToastHelper.showShortToast(R.string.fragment_track_export_time_error);
                    break;
                default:
                    break;
            }
        }
    };

    public ExportTrackPresenterImpl(Context context){
        mContext= context;
    }

    @Override
    public String getExportTrackStartTime() {
        String startTime= null;
        DBTrack track= DBTrack.getInstance();
        if(track.queryStartTime()!=null){
            startTime= track.queryStartTime();
        }
        return startTime;
    }

    @Override
    public String changeUtcToTime(String utc) {
        String time= null;
        if(utc!=null) {
            utc= utc.split(mSplit)[0];
            try {
                Date date = dateFormat.parse(utc);
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 8);
                date= calendar.getTime();
                time= dateFormat.format(date);
            } catch (ParseException e) {
                LogUtil.addError(e, TAG, "changeTimeFormat");
            }
        }
        return time;
    }

    @Override
    public String changeTimeToUtc(String time) {
        String utc=null;
        if(time!=null) {
            try {
                Date date = dateFormat.parse(time);
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY,-8);
                date= calendar.getTime();
                utc= dateFormat.format(date);
                utc+=".000";
            } catch (ParseException e) {
                LogUtil.addError(e, TAG, "changeTimeFormat");
            }
        }
        return utc;
    }

    @Override
    public String getExportTrackEndTime() {
        String endTime= null;
        DBTrack track= DBTrack.getInstance();
        if(track.queryEndTime()!=null){
            endTime= track.queryEndTime();
        }
        return endTime;
    }

    @Override
    public void newExportTrackPath(final DirectoryManager  directoryManager, final ICreateFileCallBack mICreateFileCallBack) {
        FilePickTool filePickTool = new FilePickTool(directoryManager);
        FilePickHelper.setFilePickTool(filePickTool);
        filePickTool.setMode(5);
        filePickTool.setFileName(ProjectEntity.getInstance().getProjectName());
        filePickTool.setResultListener(new FilePickTool.OnActivityResultListener() {
            @Override
            public void onActivityResult(File[] file) {
                mPath = file[0].getAbsolutePath();
                mICreateFileCallBack.getNewFileName(mPath);
            }
        });
        filePickTool.showFilePick(mContext, ExportFileManagerActivity.class);
    }

    @Override
    public boolean exportTrack(Context context, String startTime, String endTime, int coordType, int fileType, String path,boolean exportPoint,boolean exportLine){
        // Replaced so the progress dialog and toasts later use the caller's context.
        mContext= context;
        if(startTime!=null && endTime!=null){
            try {
                long start= U.fromString(startTime).getTime();
                long end= U.fromString(endTime).getTime();
                if(end-start<=0){
                    ToastHelper.showShortToast(R.string.fragment_track_time_end_start);
                    return false;
                }
                DBTrack track = DBTrack.getInstance();
                // An empty range stops here instead of reaching TrackManager.
                int count = track.queryCount(String.valueOf(startTime), String.valueOf(endTime));
                if(count==0){
                    ToastHelper.showShortToast(R.string.fragment_track_time_no_data_hint);
                    return false;
                }
            }catch (Exception ex){
                LogUtil.addError(ex,TAG,"exportTrack()");
                ToastHelper.showShortToast(R.string.fragment_track_time_end_start);
                return false;
            }
            mTrackExportSetting= new TrackExportSetting();
            mTrackExportSetting.setCoordType(coordType);
            mTrackExportSetting.setEndTime(endTime);
            mTrackExportSetting.setPath(path);
            mTrackExportSetting.setPrjName(ProjectEntity.getInstance().getProjectName());
            mTrackExportSetting.setStartTime(startTime);

            // fileType indexes shp, kml, gpx, txt, csv and dxf in that order; any other value
            // leaves the file type unset.
            if(fileType==0){
                mTrackExportSetting.setFileType("shp");
            }else if(fileType==1){
                mTrackExportSetting.setFileType("kml");
            }else if(fileType==2){
                mTrackExportSetting.setFileType("gpx");
            }else if(fileType==3){
                mTrackExportSetting.setFileType("txt");
            }else if(fileType==4){
                mTrackExportSetting.setFileType("csv");
            }else if(fileType==5){
                mTrackExportSetting.setFileType("dxf");
            }
            // Same pattern as dateFormat, so exported times match the strings this class produces.
            mTrackExportSetting.setTimeFormat("yyyy-MM-dd HH:mm:ss");
            mTrackExportSetting.setExportPoint(exportPoint);
            mTrackExportSetting.setExportLine(exportLine);
            saveTrackOperete(mTrackExportSetting);

        }else{
            ToastHelper.showShortToast(R.string.fragment_track_time_check_hint);
        }
        return false;
    }

    /**
     * Passes the setting and the state callback to the shared TrackManager instance; all further
     * feedback comes through exportForResult.
     */
    private void saveTrackOperete(TrackExportSetting mTrackExportSetting){
        TrackManager.trkMgr.exportTrack(mTrackExportSetting,exportForResult);
    }


    /**
     * The dialog cannot be cancelled and is dismissed only by the worker's completion listener, so
     * it stays up for the whole polling loop.
     */
    private void showExportProgressDialog(){
        final ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.fragment_track_trackexport);
        BackgroundWork backgroundWork = new BackgroundWork();
        backgroundWork.setExec(Executors.newSingleThreadExecutor());
        backgroundWork.setDowork(new BackgroundWork.IDoWork() {
            @Override
            public void doWork(BackgroundWork.WorkHandler work, Object content) {
                boolean failed = true;
                // Polls every 50 ms until a success code matches or the state drops below zero. A
                // negative state ends the loop with failed still true, which shows the failure
                // toast.
                while (mExportState>=0){
                    if (mExportState==TrackExportTool.EXPORT_MSG_SHP_SUCCESS) {  //如果导出的文件格式是 shp
                        ExportParameters mExportParameters = new ExportParameters();
                        mExportParameters.ExportHeight=true;
                        // ExportBLH is set only when the export used coordinate type 0.
                        mExportParameters.ExportBLH=mTrackExportSetting.getCoordType()==0;
                        ShpFileWrite mShpFileWrite = new ShpFileWrite(mExportParameters, MathTool.getDatumPar(), MathTool.getTempPar());
                        List<String> sourceFile=new ArrayList<>();
                        List<String> targetFile=new ArrayList<>();
                        // sourceFile and targetFile grow in step, so index i pairs an ed2 file
                        // with its shapefile. With path /x, project P and both flags set,
                        // /x/P_track_temp_Line.ed2 maps to /x/P_line_track.shp, and then the point
                        // pair follows.
                        if (mTrackExportSetting.isExportLine()){
                            sourceFile.add(String.format("%s/%s_track_temp_Line.ed2",mTrackExportSetting.getPath(),mTrackExportSetting.getPrjName()));
                            targetFile.add(mTrackExportSetting.getPath()+File.separator +mTrackExportSetting.getPrjName()+"_line_track.shp");
                        }
                        if (mTrackExportSetting.isExportPoint()){
                            sourceFile.add(String.format("%s/%s_track_temp_Point.ed2",mTrackExportSetting.getPath(),mTrackExportSetting.getPrjName()));
                            targetFile.add(mTrackExportSetting.getPath()+File.separator +mTrackExportSetting.getPrjName()+"_point_track.shp");
                        }

                        // An exception stops the remaining conversions and is logged. The
                        // export then counts as failed.
                        try {
                            // With neither flag set the lists are empty, and the success toast
                            // still appears.
                            for (int i = 0; i <  sourceFile.size(); i++) {
                                String  ed2File=sourceFile.get(i);
                                IEFeatureClassVectorEd2 mDestFeatClassVectorEd2 = new IEFeatureClassVectorEd2();
                                mDestFeatClassVectorEd2.Open(ed2File);
                                mShpFileWrite.WriteShapeFileLocal(targetFile.get(i), mDestFeatClassVectorEd2, false);
                            }
                            ToastHelper.showShortToast(R.string.fragment_track_export_success_shp);
                            failed=false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.addError(e, TAG, "showExportProgressDialog");
                        }
                        // Leaves the polling loop whether or not the conversion succeeded.
                        break;
                    }else if (mExportState==TrackExportTool.EXPORT_MSG_KML_SUCCESS) { //如果导出的文件格式是 kml
                        ToastHelper.showShortToast(R.string.fragment_track_export_success_kml);
                        failed=false;
                        break;
                    }else if (mExportState==TrackExportTool.EXPORT_MSG_GPX_SUCCESS) { //如果导出的文件格式是 gpx
                        ToastHelper.showShortToast(R.string.fragment_track_export_success_gpx);
                        failed=false;
                        break;
                    }else if (mExportState==TrackExportTool.EXPORT_MSG_TXT_SUCCESS) { //如果导出的文件格式是 txt
                        ToastHelper.showShortToast(R.string.fragment_track_export_success_txt);
                        failed=false;
                        break;
                    }else if (mExportState==TrackExportTool.EXPORT_MSG_CSV_SUCCESS) { //如果导出的文件格式是 csv
                        ToastHelper.showShortToast(R.string.fragment_track_export_success_csv);
                        failed=false;
                        break;
                    }else if (mExportState==TrackExportTool.EXPORT_MSG_DXF_SUCCESS) { //如果导出的文件格式是 dxf
                        ToastHelper.showShortToast(R.string.fragment_track_export_success_dxf);
                        failed=false;
                        break;
                    }
                    work.sleep(50);
                }
                if (failed){
                    ToastHelper.showShortToast(R.string.fragment_track_export_failed);
                }
                return;
            }
        });
        backgroundWork.setWorkListener(new BackgroundWork.RunWorkListener() {
            @Override
            public void complete(boolean isSuccess, Exception exception, Object content) {
                progressDialog.dismiss();
            }
        });
        backgroundWork.run();
        // Shown after the worker has started; its completion listener dismisses it.
        progressDialog.setMessage(mContext.getString(R.string.fragment_track_export_start));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
