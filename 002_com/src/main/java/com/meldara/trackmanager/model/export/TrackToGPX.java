/*
 * Writes the points of one or more track databases into a single GPX 1.1 file named after the
 * project in the configured folder, then reports the result through the work handler. GPX wants
 * the bounding box inside the metadata, before any point, so writeBody first streams every
 * waypoint and track segment into a temporary ".tmp" file. While it does so it fills a shared
 * four-element min/max array, then writes the bounds and appends the temporary file. Nothing is
 * written unless the setting splits by day. Stored coordinates are radians and are converted to
 * degrees.
 */
package com.meldara.trackmanager.model.export;

import android.database.Cursor;

import com.meldara.trackmanager.model.helper.TrackExportHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.file.BackgroundWork;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;

public class TrackToGPX {
    /**
     * The steps must run in the order header, body, end: writeHeader leaves the metadata element
     * open and writeBody closes it. Any IOException from these steps reports the IO error message
     * and returns, so the success message is sent only after a complete write.
     */
    public static void ExportToGPX(List<DBTrack> dbs, TrackExportSetting setting, BackgroundWork.WorkHandler handler) {
        String fileName = String.format("%s_track.gpx", setting.getPrjName());
        String outFile = String.format("%s/%s", setting.getPath(), fileName);
        File file = new File(outFile);
        // The stream is opened in append mode, so an earlier export must be removed first or the
        // new document would be added after its content.
        if (file.exists()) file.delete();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            BufferedWriter bw = new BufferedWriter(outputStreamWriter);
            writeHeader(bw, fileName, setting);
            writeBody(bw, dbs, setting);
            writeEnd(bw);
            bw.flush();
            bw.close();
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            handler.complete(false, null, TrackExportTool.EXPORT_MSG_IO_EEROR);
            return;
        }
        handler.complete(false, null, TrackExportTool.EXPORT_MSG_GPX_SUCCESS);
    }

    /**
     * Opens the gpx and metadata elements and writes the export start time, but does not close
     * metadata; writeBody adds the bounds and the closing tag.
     */
    private static void writeHeader(BufferedWriter bw, String prjName, TrackExportSetting setting) throws IOException {
        bw.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        bw.newLine();
        bw.append("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" creator=\"ZHD\" version=\"1.1\">");
        bw.newLine();
        bw.append("<metadata>");
        bw.newLine();
        bw.append("<link href=\"http://www.garmin.com\">");
        bw.newLine();
        bw.append("<text>Garmin International</text>");
        bw.newLine();
        bw.append("</link>");
        bw.newLine();
        bw.append("<time>");
        // simpleToGpxFormat needs a time string of at least 19 characters here.
        bw.append(simpleToGpxFormat(setting.getStartTime()));
        bw.append("</time>");
    }

    private static void writeEnd(BufferedWriter bw) throws IOException {
        bw.newLine();
        bw.append("</gpx>");
    }

    private static void writeBody(BufferedWriter bw, List<DBTrack> dbs, TrackExportSetting setting) throws IOException {
        // The temporary file sits next to the output file, so both paths must be writable.
        String fileName = String.format("%s/%s_track.gpx.tmp", setting.getPath(), setting.getPrjName());
        File file = new File(fileName);
        if (file.exists()) file.delete();
        FileOutputStream fileOutputStream = new FileOutputStream(file, true);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        BufferedWriter fileWriter = new BufferedWriter(outputStreamWriter);
        // Layout is [0] min latitude, [1] min longitude, [2] max latitude, [3] max longitude, in
        // degrees; a slot still at 0 counts as unset.
        double[] minLatLon = new double[4];
        int dbSize = dbs.size();
        try {
            for (int i = 0; i < dbSize; i++) {
                DBTrack db = dbs.get(i);
                writeOneDb(fileWriter, db, setting, minLatLon);
            }
            fileWriter.flush();
            fileWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();
        } catch (IOException e) {
            // On failure the temporary file is closed and deleted, and the exception is rethrown
            // so ExportToGPX reports the IO error.
            fileOutputStream.close();
            file.delete();
            throw e;
        }
        // Bounds are written only after every point has been scanned; if no point passed the
        // filters, all four values are 0.0.
        bw.newLine();
        bw.append("<bounds maxlat=\"");
        bw.append(String.valueOf(minLatLon[2]));
        bw.append("\" maxlon=\"");
        bw.append(String.valueOf(minLatLon[3]));
        bw.append("\" minlat=\"");
        bw.append(String.valueOf(minLatLon[0]));
        bw.append("\" minlon=\"");
        bw.append(String.valueOf(minLatLon[1]));
        bw.append("\" />");
        bw.newLine();
        bw.append("</metadata>");

        // Copies the buffered waypoints and tracks after the metadata, then removes the temporary
        // file.
        TrackExportHelper.fileAppend(bw, file);
        file.delete();
    }

    /**
     * getTimeBlock returns boundary times, and each neighbouring pair is one query window, so
     * three boundaries A, B, C give the windows A–B and B–C. For each window, waypoints are
     * written before the track.
     */
    private static void writeOneDb(BufferedWriter bw, DBTrack db, TrackExportSetting setting, double[] minLatLon) throws IOException {
        String startTime = setting.getStartTime(), endTime = setting.getEndTime();
        if (setting.isByDay()) {
            List<String> daytimes = TrackExportHelper.getTimeBlock(startTime, endTime);
            // A null boundary list skips this database without writing anything.
            if (daytimes == null || daytimes == null) return;
            int daySize = daytimes.size();
            for (int d = 0; d < daySize && d + 1 < daySize; d++) {
                String firstTime = daytimes.get(d), secondTime = daytimes.get(d + 1);
                if (setting.isExportPoint())
                    WritePoints(bw, db, firstTime, secondTime, setting.getTimeFormat(), minLatLon);
                if (setting.isExportLine())
                    WriteLine(bw, db, firstTime, secondTime, setting.getTimeFormat(), minLatLon);
            }
        }
    }

    /**
     * Writes one trk per window. Its name is the first 10 characters of the start time with
     * hyphens removed, so "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMdd". All tables in the window go
     * into one trkseg, in the order queryTableName returns them.
     */
    private static void WriteLine(BufferedWriter bw, DBTrack db, String startTime, String endTime, String timeFormat, double[] minLatLon) throws IOException {
        List<String> tblNames = db.queryTableName(startTime, endTime);
        int tblSize = tblNames.size();
        // With no tables the whole trk is left out, but tables whose queries return no rows still
        // leave an empty trkseg.
        if (tblSize == 0) return;
        bw.newLine();
        bw.write("<trk>");
        bw.newLine();
        bw.write("<name>");
        bw.write(startTime.substring(0, 10).replace("-", ""));
        bw.write("</name>");
        bw.newLine();
        bw.write("<trkseg>");
        String tblName;
        double[] data = new double[3];
        for (int i = 0; i < tblSize; i++) {
            tblName = tblNames.get(i);
            Cursor cur = db.queryOneTablePoints(startTime, endTime, tblName);
            if (cur.getCount() == 0) {
                cur.close();
                continue;
            }
            while (cur.moveToNext()) {
                // Columns are latitude and longitude in radians, elevation, and a time string; for
                // example, 0.5236 rad × 180 / π ≈ 30.0°.
                data[0] = cur.getDouble(0) * 180 / Math.PI;
                data[1] = cur.getDouble(1) * 180 / Math.PI;
                data[2] = cur.getDouble(2);
                if (data[0] > 90 || data[0] < -90) continue;
                if (data[1] > 180 || data[1] < -180) continue;
                // A point at exactly 0,0 is dropped, as are values outside ±90° latitude and ±180°
                // longitude.
                if (data[0] == 0 && data[1] == 0) continue;
                // A bound still at 0 takes the current value whatever it is; otherwise only a
                // smaller minimum or larger maximum replaces it.
                if (data[0] < minLatLon[0] || minLatLon[0] == 0) minLatLon[0] = data[0];
                if (data[0] > minLatLon[2] || minLatLon[2] == 0) minLatLon[2] = data[0];
                if (data[1] < minLatLon[1] || minLatLon[1] == 0) minLatLon[1] = data[1];
                if (data[1] > minLatLon[3] || minLatLon[3] == 0) minLatLon[3] = data[1];
                bw.newLine();
                bw.append("<trkpt lat=\"");
                bw.append(String.valueOf(data[0]));
                bw.append("\" lon=\"");
                bw.append(String.valueOf(data[1]));
                bw.append("\">");
                bw.newLine();
                bw.append("<ele>");
                // Elevation is formatted with Locale.US so the decimal separator is always a dot;
                // String.valueOf for the coordinates does not depend on locale.
                bw.append(String.format(Locale.US, "%.4f", data[2]));
                bw.append("</ele>");
                bw.newLine();
                bw.append("<time>");
                bw.append(simpleToGpxFormat(cur.getString(3)));
                bw.append("</time>");
                bw.newLine();
                bw.append("</trkpt>");
            }
            cur.close();
        }

        bw.newLine();
        bw.write("</trkseg>");
        bw.newLine();
        bw.write("</trk>");
    }

    /**
     * Uses the same filters and bounds updates as WriteLine, but writes each fix as a separate
     * wpt. The wpt name is the raw database time string, and its time element is the GPX-formatted
     * version of that string.
     */
    private static void WritePoints(BufferedWriter bw, DBTrack db, String startTime, String endTime, String timeFormat, double[] minLatLon) throws IOException {
        List<String> tblNames = db.queryTableName(startTime, endTime);
        int tblSize = tblNames.size();
        if (tblSize == 0) return;
        for (int i = 0; i < tblSize; i++) {
            String tblName = tblNames.get(i);
            Cursor cur = db.queryOneTablePoints(startTime, endTime, tblName);
            if (cur.getCount() == 0) {
                cur.close();
                continue;
            }
            double[] data = new double[3];
            while (cur.moveToNext()) {
                data[0] = cur.getDouble(0) * 180 / Math.PI;
                data[1] = cur.getDouble(1) * 180 / Math.PI;
                data[2] = cur.getDouble(2);
                if (data[0] > 90 || data[0] < -90) continue;
                if (data[1] > 180 || data[1] < -180) continue;
                if (data[0] == 0 && data[1] == 0) continue;
                if (data[0] < minLatLon[0] || minLatLon[0] == 0) minLatLon[0] = data[0];
                if (data[0] > minLatLon[2] || minLatLon[2] == 0) minLatLon[2] = data[0];
                if (data[1] < minLatLon[1] || minLatLon[1] == 0) minLatLon[1] = data[1];
                if (data[1] > minLatLon[3] || minLatLon[3] == 0) minLatLon[3] = data[1];

                bw.newLine();
                bw.append("<wpt lat=\"");
                bw.append(String.valueOf(data[0]));
                bw.append("\" lon=\"");
                bw.append(String.valueOf(data[1]));
                bw.append("\">");
                bw.newLine();
                bw.append("<ele>");
                bw.append(String.format(Locale.US, "%.4f", data[2]));
                bw.append("</ele>");
                bw.newLine();
                bw.append("<time>");
                bw.append(simpleToGpxFormat(cur.getString(3)));
                bw.append("</time>");
                bw.newLine();
                bw.append("<name>");
                bw.append(cur.getString(3));
                bw.append("</name>");
                bw.newLine();
                bw.append("</wpt>");
            }
            cur.close();
        }
    }

    //GPX时间格式为2001-01-01T00:00:00Z  前10个不变，将第十一个空格转为T即可
    private static String simpleToGpxFormat(String timeString){
        // Cuts the string to 19 characters, appends Z, then puts T at index 10: "yyyy-MM-dd
        // HH:mm:ss.SSS" becomes "yyyy-MM-ddTHH:mm:ssZ". No time-zone conversion is done. A string
        // shorter than 19 characters makes delete throw StringIndexOutOfBoundsException.
        StringBuilder timeBuilder = new StringBuilder(timeString);
        timeBuilder.delete(19, timeBuilder.length());
        timeBuilder.append('Z');
        timeBuilder.replace(10,11,"T");
        return timeBuilder.toString();
    }
}
