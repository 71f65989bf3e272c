/*
 * Appends error and run-info records as plain text to per-day files in a directory held in a
 * static field. Each public writer first checks that the directory is set. It then builds the file
 * name from today's date plus a suffix, formats the model into CR-LF separated lines, and passes
 * both to a helper that creates the file if needed and appends to it. The path must be set before
 * any write, or the record is silently dropped.
 */
package com.meldara.log.file;

import com.meldara.log.Utils;
import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class FileLog {
    /**
     * Directory that receives the log files; a "/" is added before the file name, and a null or
     * empty value turns both writers into no-ops.
     */
    public static String mLogPath;
    public static String mFileName;

    /**
     * Creates the file on first use and passes it to Utils.notifySystemToScan; if creation throws,
     * the record is dropped. Text is encoded with the platform default charset by getBytes().
     */
    private static void writeStrToFile(String filePath, String str) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
                Utils.notifySystemToScan(file);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        FileOutputStream outputStream = null;
        try {
            // The true argument opens in append mode, so earlier records written the same day are
            // kept.
            outputStream = new FileOutputStream(filePath, true);
            outputStream.write(str.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * If formatting throws, as it does for a null time, the current time is written instead, so a
     * record always carries a timestamp.
     */
    private static String getDateTimeStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = null;
        try {
            time = sdf.format(date);

        } catch (Exception ex) {
            time = sdf.format(new Date());
        }
        return time;
    }

    /**
     * Date-only part of both file names, so a new pair of "_err.txt" and "_run.txt" files starts
     * each day.
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Layout is one field per CR-LF line: class tag, function tag, device type, device number, OS
     * version, software version and timestamp. A star separator line and the error text follow;
     * any null field appends as "null".
     */
    private static String getErrStrFromModel(ErrorLog model) {
        StringBuilder sb = new StringBuilder();
        sb.append(model.getClassTag())
                .append("\r\n").append(model.getFunctionTag())
                .append("\r\n").append(model.getDeviceType())
                .append("\r\n").append(model.getDeviceNumber())
                .append("\r\n").append(model.getOsVersion())
                .append("\r\n").append(model.getSoftWareVersion())
                .append("\r\n").append(getDateTimeStr(model.getTime()))
                .append("\r\n").append("***************************************\r\n")
                .append(model.getErrorInfo()).append("\r\n");


        return sb.toString();
    }

    public static void WriterE(ErrorLog err) {
        if (null == mLogPath || mLogPath.length() == 0)
            return;
        String fileName = getCurrentDate() + "_err.txt";
        writeStrToFile(mLogPath + "/" + fileName, getErrStrFromModel(err));
    }

    public static void WriterI(OperatorLog info) {
        if (null == mLogPath || mLogPath.length() == 0)
            return;
        String fileName = getCurrentDate() + "_run.txt";
        writeStrToFile(mLogPath + "/" + fileName, getRunInfoStrFromModel(info));
    }

    /**
     * Same layout as the error record, with model name and use count inserted before the
     * timestamp.
     */
    private static String getRunInfoStrFromModel(OperatorLog model) {
        StringBuilder sb = new StringBuilder();
        sb.append(model.getClassTag())
                .append("\r\n").append(model.getFunctionTag())
                .append("\r\n").append(model.getDeviceType())
                .append("\r\n").append(model.getDeviceNumber())
                .append("\r\n").append(model.getOsVersion())
                .append("\r\n").append(model.getSoftWareVersion())
                .append("\r\n").append(model.getModelName())
                .append("\r\n").append(model.getUseCount())
                .append("\r\n").append(getDateTimeStr(model.getTime()))
                .append("\r\n").append("***************************************\r\n")
                .append(model.getRunInfo()).append("\r\n");

        return sb.toString();

    }
}
