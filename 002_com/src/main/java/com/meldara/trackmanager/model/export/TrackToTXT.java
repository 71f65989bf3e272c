/*
 * Writes track points from one or more track databases to a GBK-encoded text file named after the
 * project and file type, in the configured export folder. exportToTXT opens the writer and writes
 * the file name as a header. It then writes the blocks for each track and an END marker, and
 * reports the outcome through the work handler. When export by day is set, each track's range is
 * split at local midnights, and each slice gets a description (index, length, times, user)
 * followed by one comma-separated line per valid point; otherwise a track adds nothing. Coordinate
 * errors abort the whole export, while header, description and end errors are only logged.
 */
package com.meldara.trackmanager.model.export;

import android.database.Cursor;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.helper.TrackExportHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.U;
import com.meldara.utils.file.BackgroundWork;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class TrackToTXT {
    private static final String TAG = "TrackToTXT";
    private static final String FILE_END="END";
    /**
     * The labels end in a full-width colon, which is written as-is into the GBK output.
     */
    private static final String E_OID="E_OID："; //点编号
    private static final String E_GEOLEN="E_GEOLEN："; //长度
    private static final String START_TIME="BeginTime："; //开始时间
    private static final String END_TIME="EndTime："; //结束时间
    private static final String USER="User："; //对应轨迹的用户

    // 导出文件类型
    public static final String EXPORT_TXT = "txt";
    public static final String EXPORT_CSV = "csv";

    public static void exportToTXT(List<DBTrack> dbTracks,
                                   TrackExportSetting exportSetting,
                                   BackgroundWork.WorkHandler handler) {
        // Nothing is written and the handler is not called when there are no tracks or no
        // settings.
        if (dbTracks == null || dbTracks.size() < 1
                || exportSetting == null) {
            return;
        }

        String fileName = "";
        // 获取文件路径
        if (exportSetting.getFileType().equals(EXPORT_TXT)) {
            // With project name site1 and type txt the name is site1_track.txt; the same name is
            // the header text and is joined to the export path with a slash.
            fileName = String.format("%s_track.%s",exportSetting.getPrjName(),EXPORT_TXT);
        } else if (exportSetting.getFileType().equals(EXPORT_CSV)) {
            fileName = String.format("%s_track.%s",exportSetting.getPrjName(),EXPORT_CSV);
        }
        String filePath = String.format("%s/%s",exportSetting.getPath(),
                fileName);
        File txtFile = new File(filePath);
        // An earlier export with the same name is removed, so the file holds only this run.
        if (txtFile.exists()){
            txtFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter writer = null;
        boolean failed = false;
        try {
            fileOutputStream = new FileOutputStream(txtFile);
            // All text, including the full-width label colons and the user names, is encoded as
            // GBK.
            outputStreamWriter = new OutputStreamWriter(fileOutputStream,"gbk");
            writer = new BufferedWriter(outputStreamWriter);
            // write header
            writeHeader(writer,fileName);
            // write One db point
            writeBody(dbTracks,exportSetting,writer);
            // write end description
            writeEnd(writer);
            // The header, description and end helpers log and swallow their own exceptions, so
            // this point is reached even when part of that output failed.
            writer.flush();
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "exportToTXT()");
            failed = true;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                // Completion runs in finally. -5 is sent after a caught write error or when
                // closing the streams throws.
                if (failed) {
                    handler.complete(false,null,TrackExportTool.EXPORT_MSG_IO_EEROR);
                } else if (exportSetting.getFileType().equals(EXPORT_TXT)) {
                    handler.complete(false,null,TrackExportTool.EXPORT_MSG_TXT_SUCCESS);
                } else if (exportSetting.getFileType().equals(EXPORT_CSV)) {
                    handler.complete(false,null,TrackExportTool.EXPORT_MSG_CSV_SUCCESS);
                }
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "exportToTxt()");
                handler.complete(false,null,TrackExportTool.EXPORT_MSG_IO_EEROR);
            }
        }
    }

    /**
     * Writes the file name with no line break after it; each later record starts with its own
     * CRLF.
     */
    private static void writeHeader(BufferedWriter writer,String header) {
        try {
            writer.append(header);
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeHeader()");
        }
    }

    /**
     * Tracks are written in list order, each through writeOneDb with the same settings.
     */
    private static void writeBody(List<DBTrack> dbTracks,TrackExportSetting exportSetting,
                                  BufferedWriter writer) {
        if (dbTracks == null || dbTracks.size() < 1) {
            return;
        }

        int dbSize = dbTracks.size();

        for (int i = 0;i < dbSize;i++) {
            DBTrack dbTrack = dbTracks.get(i);
            writeOneDb(writer,dbTrack,exportSetting);
        }
    }

    /**
     * Only the by-day mode gives output: slice j of this track is written with index j, so indexes
     * restart at 0 for every track.
     */
    private static void writeOneDb(BufferedWriter writer, DBTrack dbTrack,TrackExportSetting exportSetting) {
        if (exportSetting == null) {
            return;
        }

        String start = exportSetting.getStartTime();
        String end = exportSetting.getEndTime();

        // 判断按日还是整个时段进行导出
        if (exportSetting.isByDay()) { //获取按天分割的时间跨度
            // Example: a range from 10:00 on one day to 08:00 two days later gives four boundaries
            // and so three slices.
            List<String> timeBlocks = TrackExportHelper.getTimeBlock(start,end);
            if (timeBlocks == null || timeBlocks == null) {
                return;
            }

            // 判断坐标类型
            boolean isBLH = false;
            // Coordinate type 0 selects latitude and longitude in degrees; any other value goes
            // through MathTool.blhToXyh.
            if (exportSetting.getCoordType() == 0) {
                isBLH = true;
            }

            int size = timeBlocks.size();

            for (int j = 0;j < size;j++) {
                // Each pass pairs a boundary with the next one; the last boundary only closes the
                // final slice.
                if (j + 1 < size) {
                    //根据时间跨度获取对应的点信息
                    writeLine(writer,j,dbTrack,timeBlocks.get(j),timeBlocks.get(j + 1)
                            ,exportSetting.getTimeFormat(),isBLH);
                }
            }
        }
    }

    /**
     * The description and its points use the same start and end, so the length and time lines
     * describe the points written below them.
     */
    private static void writeLine(BufferedWriter writer, int oid,DBTrack dbTrack,
                                  String start,String end,String timeFormat, boolean isBLH) {
        // 记录描述
        writeDescription(writer,oid,dbTrack,start,end,timeFormat);
        //坐标点
        writeCoordinates(writer,dbTrack,start,end,isBLH);
    }

    // 记录描述
    private static void writeDescription(BufferedWriter writer,
                                         int oid, DBTrack dbTrack,
                                         String start, String end,String timeFormat) {
        String str;
        try {
            // 换行
            writer.append("\r\n");
            writer.append(E_OID);
            // OID
            writer.append(String.valueOf(oid));

            // 换行
            writer.append("\r\n");
            writer.append(E_GEOLEN);
            // The length comes from computeTrackLen over the same slice, in kilometres, or -1 when
            // the slice has no tables.
            writer.append(String.valueOf(TrackExportHelper.computeTrackLen(dbTrack,start,end)));

            //写入开始时间
            int len = timeFormat.length();
            writer.append("\r\n");
            writer.append(START_TIME);
            str = U.toLocaleTime(start);
            // A null conversion is written as an empty value, so the label line still appears.
            if (str == null) {
                str = "";
            }
            writer.append(str.substring(0,len));

            //写入结束时间
            writer.append("\r\n");
            writer.append(END_TIME);
            str = U.toLocaleTime(end);
            if (str == null)
                str = "";
            writer.append(str);

            //写入所属用户
            writer.append("\r\n");
            writer.append(USER);
            str = dbTrack.getUserName();
            if (str == null)
                str = "";
            writer.append(str);
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeDescription()");
        }
    }

    /**
     * Reads the slice's points table by table in the order that queryTableName returns, reusing
     * two three-element buffers for every row.
     */
    private static void writeCoordinates(BufferedWriter writer, DBTrack dbTrack,
                                         String start, String end, Boolean isBLH) {
        try {
            List<String> tableNames = dbTrack.queryTableName(start, end);
            int count = tableNames.size();
            if (count == 0)
                return;

            double[] outData = new double[3];
            double[] data = new double[3];
            for (int i = 0; i < count; i++) {
                // The try/finally closes each cursor, including on the empty-table continue and on
                // write errors.
                Cursor cursor = dbTrack.queryOneTablePoints(start, end,tableNames.get(i));
                try {
                if (cursor.getCount() == 0)
                    continue;

                while (cursor.moveToNext()){
                    // Columns 0, 1 and 2 hold latitude and longitude in radians and a height,
                    // which the range checks below rely on.
                    data[0] = cursor.getDouble(0);
                    data[1] = cursor.getDouble(1);
                    data[2] = cursor.getDouble(2);

                    // Points outside ±π/2 latitude or ±π longitude, or at exactly 0,0, are skipped
                    // with no output.
                    if(data[0]>Math.PI/2 || data[0]<-Math.PI/2 || data[1]>Math.PI || data[1]<-Math.PI|| (data[0]==0 && data[1]==0) ){
                        continue;
                    }

                    if (isBLH) {
                        // Example: a latitude of 0.5235988 rad becomes 30.0 degrees; the height is
                        // copied unchanged.
                        outData[0] = data[0] * 180 / Math.PI;
                        outData[1] = data[1] * 180 / Math.PI;
                        outData[2] = data[2];
                    } else {
                        MathTool.blhToXyh(data[0], data[1], data[2], outData);
                    }

                    // Each point is one CRLF-started line with the second output element first, so
                    // in degree mode it reads longitude, latitude, height.
                    writer.append("\r\n");
                    writer.append(String.valueOf(outData[1]));
                    writer.append(",");
                    writer.append(String.valueOf(outData[0]));
                    writer.append(",");
                    writer.append(String.valueOf(outData[2]));
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeCoordinates()");
            // Unlike the other writers, this one rethrows, so exportToTXT catches the error and
            // reports the IO error instead of a success.
            throw new RuntimeException(e);
        }
    }

    /**
     * Ends the file with CRLF and END, with no final line break.
     */
    private static void writeEnd(BufferedWriter writer) {
        try {
            writer.append("\r\n");
            writer.append(FILE_END);
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeEnd()");
        }
    }
}
