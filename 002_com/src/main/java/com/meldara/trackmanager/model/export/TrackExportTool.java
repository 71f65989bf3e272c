/*
 * Runs one track export job: startExport stores the tracks and settings, then gives BackgroundWork
 * a work body that makes sure the output folder exists and picks one exporter class from the
 * setting's file type. Each exporter reports back through the WorkHandler with one of the numeric
 * codes declared here, and the listener set through setWorkedListener receives that result. The
 * listener must be set before startExport, because it is handed to BackgroundWork only there.
 */
package com.meldara.trackmanager.model.export;

import EMap.Platform.Platform;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.util.List;

public class TrackExportTool {

    /**
     * Result codes passed as the third argument of handler.complete: zero marks the start,
     * negative values are failures and positive values name the format that succeeded.
     */
    public final static int EXPORT_MSG_START = 0;
    public final static int EXPORT_MSG_FILE_EEROR = -1;
    public final static int EXPORT_MSG_ED2_EEROR = -2;
    public final static int EXPORT_MSG_INIT_EEROR = -3;
    public final static int EXPORT_MSG_NO_DATA = -4;
    public final static int EXPORT_MSG_IO_EEROR = -5;

    public final static int EXPORT_MSG_SHP_SUCCESS = 1;
    public final static int EXPORT_MSG_KML_SUCCESS = 2;
    public static final int EXPORT_MSG_GPX_SUCCESS = 3;
    public static final int EXPORT_MSG_TXT_SUCCESS = 4;
    public static final int EXPORT_MSG_CSV_SUCCESS = 5;
    public static final int EXPORT_MSG_DXF_SUCCESS = 6;

    static {
        // Runs once when this class is loaded, so the platform is initialised before startExport
        // can reach an exporter.
        Platform.init();
    }

    private BackgroundWork backWork;
    private List<DBTrack> dbTracks;
    private TrackExportSetting setting;
    private BackgroundWork.RunWorkListener workedListener;

    public BackgroundWork.RunWorkListener getWorkedListener() {
        return workedListener;
    }

    public void setWorkedListener(BackgroundWork.RunWorkListener workedListener) {
        this.workedListener = workedListener;
    }

    public TrackExportTool() {
        backWork = new BackgroundWork();
    }

    public void startExport(final List<DBTrack> dbs, final TrackExportSetting setting) {
        // Kept in fields because createDirectory reads the path from this.setting rather than from
        // the parameter.
        dbTracks = dbs;
        this.setting = setting;
        backWork.setDowork(new BackgroundWork.IDoWork() {
            @Override
            public void doWork(BackgroundWork.WorkHandler handler, Object parm) {
                // The folder must exist before an exporter builds its file path under
                // setting.getPath().
                if (!createDirectory()) {
                    handler.complete(false, null, EXPORT_MSG_FILE_EEROR);
                    return;
                }
                if (setting.getFileType().equals("shp")) {
                    TrackToEd2.ExportToEd2(dbs, setting, handler);
                } else if (setting.getFileType().equals("kml")) {
                    TrackToKML.ExportToKML(dbs, setting, handler);
                } else if (setting.getFileType().equals("gpx")) {
                    TrackToGPX.ExportToGPX(dbs, setting, handler);
                } else if (setting.getFileType().equals("txt")) {
                    TrackToTXT.exportToTXT(dbs, setting, handler);
                } else if (setting.getFileType().equals("csv")) {
                    TrackToTXT.exportToTXT(dbs, setting, handler);
                } else if (setting.getFileType().equals("dxf")) {
                    TrackToDXF.ExportToDxf(dbs, setting, handler);
                }
            }
        });
        backWork.setWorkListener(workedListener);
        backWork.run();
    }

    private boolean createDirectory() {
        String sPath = setting.getPath();
        File file = new File(sPath);
        boolean isSuccess = false;
        if (file.exists()) {
            isSuccess = true;
        } else {
            // mkdir creates only the last path element, so it fails when a parent folder is
            // missing; the media scan is requested whether or not it succeeded.
            isSuccess = file.mkdir();
            NotifySystemScanFile.notifySystemToScan(file);
        }
        return isSuccess;
    }

}
