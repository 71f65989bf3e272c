/*
 * Writes the points of one or more track databases into a single KML 2.2 document named after the
 * project, in one streaming pass, and reports the outcome through the work handler. Nothing is
 * written unless the setting splits by day. Each pair of neighbouring day boundaries forms a
 * window. For each window there is one Placemark per accepted fix, named "day_counter", then one
 * LineString Placemark named by the day index. Stored radians are filtered by range, then written
 * in degrees in KML's longitude,latitude,altitude order. Each Placemark gets a plain-text
 * description.
 */
package com.meldara.trackmanager.model.export;

import android.database.Cursor;
import android.text.TextUtils;

import com.meldara.trackmanager.model.helper.TrackExportHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.U;
import com.meldara.utils.file.BackgroundWork;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class TrackToKML {
    /**
     * try-with-resources closes the writer chain even when a step throws; the explicit flush
     * happens before that close.
     */
    public static void ExportToKML(List<DBTrack> dbs, TrackExportSetting setting, BackgroundWork.WorkHandler handler) {
        String fileName = String.format("%s_track.kml", setting.getPrjName());
        String outFile = String.format("%s/%s", setting.getPath(), fileName);
        File file = new File(outFile);
        if (file.exists()) file.delete();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
             BufferedWriter bw = new BufferedWriter(outputStreamWriter)) {
            // The full file name, including ".kml", becomes the Document name.
            writeHeader(bw, fileName);
            writeBody(bw, dbs, setting);
            writeEnd(bw);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
            handler.complete(false, null, TrackExportTool.EXPORT_MSG_IO_EEROR);
            return;
        }
        handler.complete(false, null, TrackExportTool.EXPORT_MSG_KML_SUCCESS);
    }

    private static void writeHeader(BufferedWriter bw, String prjName) throws IOException {
        bw.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        bw.newLine();
        bw.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\" ");
        bw.append("xmlns:gx=\"http://www.google.com/kml/ext/2.2\" ");
        bw.append("xmlns:kml=\"http://www.opengis.net/kml/2.2\" ");
        bw.append("xmlns:atom=\"http://www.w3.org/2005/Atom\">");
        bw.newLine();
        bw.append("<Document>");
        bw.newLine();
        bw.append("<name>" + prjName + "</name>");
    }

    private static void writeEnd(BufferedWriter bw) throws IOException {
        bw.newLine();
        bw.append("</Document>");
        bw.newLine();
        bw.append("</kml>");
    }

    private static void writeBody(BufferedWriter bw, List<DBTrack> dbs, TrackExportSetting setting) throws IOException {
        int dbSize = dbs.size();
        for (int i = 0; i < dbSize; i++) {
            DBTrack db = dbs.get(i);
            writeOneDb(bw, db, setting);
        }
    }

    /**
     * The window index d is passed on as the name prefix, so numbering starts again at 0 for each
     * database in the list.
     */
    private static void writeOneDb(BufferedWriter bw, DBTrack db, TrackExportSetting setting) throws IOException {
        String startTime = setting.getStartTime(), endTime = setting.getEndTime();
        if (setting.isByDay()) {
            List<String> daytimes = TrackExportHelper.getTimeBlock(startTime, endTime);
            if (daytimes == null || daytimes == null) return;
            int daySize = daytimes.size();
            for (int d = 0; d < daySize && d + 1 < daySize; d++) {
                String firstTime = daytimes.get(d), secondTime = daytimes.get(d + 1);
                if (setting.isExportPoint())
                    WritePoints(bw, d, db, firstTime, secondTime, setting.getTimeFormat());
                if (setting.isExportLine())
                    WriteLine(bw, d, db, firstTime, secondTime, setting.getTimeFormat());
            }
        }
    }

    /**
     * Writes a Placemark even when the window has no tables; the coordinates element is then
     * empty.
     */
    private static void WriteLine(BufferedWriter bw, int index, DBTrack db, String startTime, String endTime, String timeFormat) throws IOException {
        bw.newLine();
        bw.append("<Placemark>");
        {
            bw.newLine();
            bw.append("<name>");
            bw.append(String.valueOf(index));
            bw.append("</name>");
            bw.newLine();
            bw.append("<description>");
            {
                writeLineDescription(bw, index, db, startTime, endTime, timeFormat);
            }
            bw.newLine();
            bw.append("</description>");
            bw.newLine();
            bw.append("<LineString>");
            {
                bw.newLine();
                bw.append("<tessellate>1</tessellate>");
                bw.newLine();
                bw.append("<coordinates>");

                writeLineCoordinates(bw, db, startTime, endTime);

                bw.newLine();
                bw.append("</coordinates>");
            }
            bw.newLine();
            bw.append("</LineString>");
        }
        bw.newLine();
        bw.append("</Placemark>");
    }

    /**
     * index2 counts accepted fixes across all tables in one window, starting at 1. For example,
     * the second and third fixes of the window with index 2 are named "2_2" and "2_3".
     */
    private static void WritePoints(BufferedWriter bw, int index1, DBTrack db, String startTime, String endTime, String timeFormat) throws IOException {
        List<String> tblNames = db.queryTableName(startTime, endTime);
        int tblSize = tblNames.size();
        if (tblSize == 0) return;
        String tblName;
        int index2 = 0;
        double[] data = new double[3];
        for (int i = 0; i < tblSize; i++) {
            tblName = tblNames.get(i);
            Cursor cur = db.queryOneTablePoints(startTime, endTime, tblName);
            if (cur.getCount() == 0) {
                cur.close();
                continue;
            }
            while (cur.moveToNext()) {
                data[0] = cur.getDouble(0);
                data[1] = cur.getDouble(1);
                data[2] = cur.getDouble(2);

                // The range checks run on radians before conversion: ±π/2 and ±π correspond to
                // ±90° and ±180°.
                if (data[0] > Math.PI / 2 || data[0] < -Math.PI / 2) continue;
                if (data[1] > Math.PI || data[1] < -Math.PI) continue;
                if (data[0] == 0 && data[1] == 0) continue;
                bw.newLine();
                bw.append("<Placemark>");
                {
                    // The counter is raised only after the filters pass, so dropped fixes take no
                    // number.
                    ++index2;
                    bw.newLine();
                    bw.append("<name>");
                    bw.append(String.valueOf(index1) + "_" + String.valueOf(index2));
                    bw.append("</name>");
                    bw.newLine();
                    bw.append("<description>");
                    {
                        writePointDescription(bw, index1, index2, db, cur.getString(3), timeFormat);
                    }
                    bw.newLine();
                    bw.append("</description>");
                    bw.newLine();
                    bw.append("<Point>");
                    {
                        bw.newLine();
                        bw.append("<tessellate>1</tessellate>");
                        bw.newLine();
                        bw.append("<coordinates>");
                        // KML coordinates are longitude first, then latitude, then altitude; the
                        // altitude is written unformatted with String.valueOf.
                        bw.append(String.valueOf(data[1] * 180 / Math.PI));
                        bw.append(",");
                        bw.append(String.valueOf(data[0] * 180 / Math.PI));
                        bw.append(",");
                        bw.append(String.valueOf(data[2]));
                        bw.newLine();
                        bw.append("</coordinates>");
                    }
                    bw.newLine();
                    bw.append("</Point>");
                }
                bw.newLine();
                bw.append("</Placemark>");
            }
            cur.close();
        }
    }

    /**
     * Writes every accepted fix of the window as "lon,lat,alt" followed by a space, all on the
     * line after the opening coordinates tag. KML separates coordinate tuples by whitespace, so
     * the trailing space is harmless.
     */
    private static void writeLineCoordinates(BufferedWriter bw, DBTrack db, String startTime, String endTime) throws IOException {
        List<String> tblNames = db.queryTableName(startTime, endTime);
        int tblSize = tblNames.size();
        if (tblSize == 0) return;
        double[] data = new double[3];
        for (int i = 0; i < tblSize; i++) {
            String tblName = tblNames.get(i);
            Cursor cur = db.queryOneTablePoints(startTime, endTime, tblName);
            if (cur.getCount() == 0) {
                cur.close();
                continue;
            }
            while (cur.moveToNext()) {
                data[0] = cur.getDouble(0);
                data[1] = cur.getDouble(1);
                data[2] = cur.getDouble(2);

                if (data[0] > Math.PI / 2 || data[0] < -Math.PI / 2) continue;
                if (data[1] > Math.PI || data[1] < -Math.PI) continue;
                if (data[0] == 0 && data[1] == 0) continue;

                bw.append(String.valueOf(data[1] * 180 / Math.PI));
                bw.append(",");
                bw.append(String.valueOf(data[0] * 180 / Math.PI));
                bw.append(",");
                bw.append(String.valueOf(data[2]));
                bw.append(" ");
            }
            cur.close();
        }
    }

    /**
     * E_GEOLEN is the track length that computeTrackLen returns for the same window. BeginTime is
     * cut to the length of timeFormat, so a 16-character format keeps the first 16 characters of
     * the localized time, while EndTime is written in full.
     */
    private static void writeLineDescription(BufferedWriter bw, int index, DBTrack db, String startTime, String endTime, String timeFormat) throws IOException {
        bw.newLine();
        bw.append("E_OID: ");
        bw.append(String.valueOf(index));
        bw.newLine();
        bw.append("E_GEOLEN: ");
        bw.append(String.valueOf(TrackExportHelper.computeTrackLen(db, startTime, endTime)));

        int len = timeFormat.length();
        bw.newLine();
        bw.append("BeginTime: ");
        String s = U.toLocaleTime(startTime);
        if (s == null) s = "";
        // Math.min keeps substring in range when the localized time is shorter than the format; a
        // null time becomes an empty string.
        bw.append(s.substring(0, Math.min(len, s.length())));
        bw.newLine();
        bw.append("EndTime: ");
        s = U.toLocaleTime(endTime);
        if (s == null) s = "";
        bw.append(s);
        bw.newLine();
        bw.append("User: ");
        s = db.getUserName();
        if (s == null) s = "";
        // htmlEncode escapes characters such as & and < so that the user name cannot break the
        // surrounding XML.
        bw.append(TextUtils.htmlEncode(s));
    }

    /**
     * Repeats the point's "day_counter" name as E_OID and writes the fix time, localized and cut
     * to the length of timeFormat, followed by the encoded user name.
     */
    private static void writePointDescription(BufferedWriter bw, int index1, int index2, DBTrack db, String dataTime, String timeFormat) throws IOException {
        bw.newLine();
        bw.append("E_OID: ");
        bw.append(String.valueOf(index1) + "_" + String.valueOf(index2));

        int len = timeFormat.length();
        bw.newLine();
        bw.append("LoacteTime: ");
        String s = U.toLocaleTime(dataTime);
        if (s == null) s = "";
        bw.append(s.substring(0, Math.min(len, s.length())));
        bw.newLine();
        bw.append("User: ");
        s = db.getUserName();
        if (s == null) s = "";
        bw.append(TextUtils.htmlEncode(s));
    }

}
