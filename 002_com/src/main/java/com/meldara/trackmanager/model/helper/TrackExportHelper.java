/*
 * Supplies the time slicing and distance arithmetic used by track export and replay.
 * computeTrackLen walks the points of a track within a time range and sums the arc lengths between
 * consecutive valid points, using dis for each pair. getTimeBlock turns a start and end string
 * into a list of boundaries split at local midnights, parsing and formatting through one shared
 * date format. fileAppend copies the lines of one file onto an open writer.
 */
package com.meldara.trackmanager.model.helper;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.model.DBTrack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackExportHelper {
    /**
     * Equatorial radius of the WGS84 ellipsoid in kilometres, so every distance from dis is in
     * kilometres on a sphere of this radius.
     */
    private static final double EARTH_RADIUS = 6378.137;

    public static double computeTrackLen(DBTrack dbTrack, String start, String end) {
        double len = 0;
        List<String> tableNames = dbTrack.queryTableName(start,end);
        int size = tableNames.size();
        if (size == 0) {
            // -1 marks a range with no tables, which differs from 0 for tables that hold no usable
            // pair of points.
            return -1;
        }

        // temp keeps the previous valid point across tables, so the last point of one table and
        // the first point of the next form a segment.
        double[] temp = new double[2];
        double[] data = new double[2];
        for (int i = 0;i < size;i++) {
            Cursor cursor = dbTrack.queryOneTablePoints(start,end,tableNames.get(i));
            if (cursor.getCount() == 0) {
                 cursor.close();
                 continue;
            }
            while (cursor.moveToNext()){
                data[0] = cursor.getDouble(0);
                data[1] = cursor.getDouble(1);

                // This is the same validity rule as the text export: latitude within ±π/2,
                // longitude within ±π radians, and not 0,0.
                if (data[0] > Math.PI / 2) continue;
                if (data[0] < -Math.PI / 2) continue;
                if (data[1] > Math.PI) continue;
                if (data[1] < -Math.PI) continue;
                if (data[0] == 0 && data[1] ==0) continue;

                // The first valid point only seeds temp; each later point adds its arc from the
                // previous point and then becomes the previous point.
                if (temp[0] == 0.00 || temp[1] == 0.00) {
                    temp[0] = data[0];
                    temp[1] = data[1];
                } else {
                    len += dis(data[0],data[1],temp[0],temp[1]);
                    temp[0] = data[0];
                    temp[1] = data[1];
                }
            }
            cursor.close();
       }
        return len;
    }

    /**
     * One shared, lazily created format that reads and writes boundary strings as yyyy-MM-dd
     * HH:mm:ss.SSS.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = null;
    public static List<String> getTimeBlock(String start, String end) {
        // Returns null on a null input; otherwise the list always starts with start and ends with
        // end, both unchanged.
        if (start == null || end == null) {
            return null;
        }

        List<String> times = new ArrayList<>();
        times.add(start);

        try {
            LogUtil.e("EditStatus",start);
            Date date = simpleformat().parse(start);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);

            // Moves to the first local midnight after start, so the first inner boundary is the
            // start of the following day.
            startCalendar.add(Calendar.DAY_OF_MONTH,1);
            startCalendar.set(Calendar.HOUR_OF_DAY,0);
            startCalendar.set(Calendar.MINUTE,0);
            startCalendar.set(Calendar.SECOND,0);
            startCalendar.set(Calendar.MILLISECOND,0);

            Date endDate = simpleformat().parse(end);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);

            // Example: a start on day D at 10:00 and an end on day D+2 at 08:00 give start, D+1
            // 00:00:00.000, D+2 00:00:00.000, end; a range within one day, or an end before the
            // start, gives just start and end.
            while (startCalendar.before(endCalendar)) {
                String time = simpleformat().format(startCalendar.getTime());
                times.add(time);
                startCalendar.add(Calendar.DAY_OF_MONTH,1);
            }

        } catch (ParseException e) {
            // On a parse failure the list still holds start and then gets end, so callers see a
            // single block.
            e.printStackTrace();
        }

        times.add(end);

        return times;

    }

    private static SimpleDateFormat simpleformat() {
        if (dateFormat == null)  {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        }
        return dateFormat;
    }

    /**
     * Takes latitude as x and longitude as y, both in radians.
     */
    public static   double   dis(  double   x1, double   y1,double   x2,double   y2){//纬度(-pi/2,pi/2),经度(-pi,pi)

        // Latitude becomes colatitude measured from the north pole; both branches equal π/2 minus
        // the latitude.
        if(x1<0){
            x1 =  Math.PI/2+Math.abs(x1);
        } else {
            x1 =  Math.PI/2-Math.abs(x1);
        }

        // Negative longitudes are moved into 0..2π, which leaves their sine and cosine unchanged.
        if(y1<0){
            y1 = 2*Math.PI - Math.abs(y1);
        }

        if(x2<0){
            x2 =  Math.PI/2+Math.abs(x2);
        } else {
            x2 =  Math.PI/2-Math.abs(x2);
        }

        if(y2<0){
            y2 = 2*Math.PI - Math.abs(y2);
        }

        // Each point is placed on a sphere of EARTH_RADIUS in Cartesian coordinates.
        double   ax =  EARTH_RADIUS *Math.cos(y1)*Math.sin(x1);
        double   ay =  EARTH_RADIUS *Math.sin(y1)*Math.sin(x1);
        double   az =  EARTH_RADIUS *Math.cos(x1);
        double   bx =  EARTH_RADIUS *Math.cos(y2)*Math.sin(x2);
        double   by =  EARTH_RADIUS *Math.sin(y2)*Math.sin(x2);
        double   bz =  EARTH_RADIUS *Math.cos(x2);

        double   distance  =    Math.sqrt((ax - bx)*(ax - bx) + (ay - by)*(ay - by) + (az - bz)*(az - bz));
        // The chord length gives the central angle by the law of cosines, and the arc is that
        // angle times the radius; example: two equator points π/2 apart in longitude have chord
        // R√2, cos β = 0, β = π/2, and d ≈ 10018.75 km.
        double   beta  =   Math.acos((2* EARTH_RADIUS * EARTH_RADIUS - distance*distance)/(2* EARTH_RADIUS * EARTH_RADIUS));
        double   d = beta *  EARTH_RADIUS ;
        return  d;
    }

   // 文件合并
   public static void fileAppend(BufferedWriter writer,File file) throws IOException {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        // The file is opened outside the try, so if opening fails there is no stream to close; the
        // reader uses the platform default charset.
        inputStream = new FileInputStream(file);
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                // A line separator goes before each copied line, so the appended text starts on a
                // new line and gets no trailing break; the writer is left open for the caller.
                writer.newLine();
                writer.write(line);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            inputStream.close();
        }
    }
}
