/*
 * Appends surveyed points as tab-separated rows to a text table file. Android Messages drive it:
 * arg1 selects the action, and the replyTo Messenger receives the result code. A start or
 * single-point request opens the file through initFile, which either resumes point numbering from
 * the file's last row or writes the title line to a new or empty file. addPoint then names each
 * point from the last name plus a counter and writes one row, and end closes the streams and
 * clears the numbering. The writer, stream and file fields are shared state: a non-null writer
 * means a table is open.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.meldara.log.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DTLBusiness {
    /**
     * Request codes travel in Message.arg1. Each reply code except the add-point error code -8 is
     * the negated request code, and where a result is sent, arg2 carries 1 for success or -1 for
     * failure.
     */
    public static final int MSG_START = 1;
    public static final int MSG_RE_START = -1;
    public static final int MSG_END = 2;
    public static final int MSG_RE_END = -2;
    public static final int MSG_ADD_POINT = 3;
    public static final int MSG_RE_ADD_POINT = -3;                  //正常添加点
    public static final int MSG_SINGLE_ADD_POINT = 4;
    public static final int MSG_RE_SINGLE_ADD_POINT = -4;           //单点测量添加点
    public static final int MSG_RE_EEOR_ADD_POINT = -8;             //添加点异常
    private static final int ERROR_ADD_POINT_MAX_COUNT = 5;         //碎步点容许的最大的错误连续插入次数
    /**
     * Title line written as the first row of a new or empty file.
     */
    private String ttile;
    /**
     * Name of the most recently written point, or null when the next point should be named pt0.
     */
    private String ptName;
    /**
     * Numeric part of ptName, incremented before each point after the first.
     */
    private int count = 0;
    /**
     * Counts down on each failed row write and is reset to ERROR_ADD_POINT_MAX_COUNT on each
     * successful one. The warning reply goes out once it drops below zero, so starting from 5 the
     * sixth consecutive failure (5 to -1) triggers it, and every further failure repeats it.
     */
    private int error_count = ERROR_ADD_POINT_MAX_COUNT;
    private OutputStreamWriter osw;
    private FileOutputStream fos;
    private BufferedWriter writer;
    private File file;
    private NumberFormat numFormat;

    public DTLBusiness(String ttile){
        this.ttile = ttile;
    }

    /*
    * *
    * 处理接收的消息
    * @return 是否退出
    * */
    public boolean analysisMessage(Message msg) throws RemoteException{
        // Codes other than the four requests are ignored.
        switch(msg.arg1){
            case MSG_START:
                start(msg.getData().getString("path"), msg.replyTo);
                break;
            case MSG_END:
                end();
                break;
            case MSG_ADD_POINT:
                addPoint(msg.getData(), msg.replyTo);
                break;
            case MSG_SINGLE_ADD_POINT:
                addSinglePoint(msg.getData(), msg.replyTo);
                break;
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }

    private void start(String path, Messenger messenger)throws RemoteException{
        try {
            // Reopening while a table is open closes the old streams and resets numbering first,
            // so numbering resumes from the new file's own contents.
            if(writer != null) {
                end();
            }
            initFile(path);
            Message message = Message.obtain();
            message.arg1 = MSG_RE_START;
            message.arg2 = 1;
            // Success reply with arg2 = 1; the request's replyTo must be non-null.
            messenger.send(message);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when initFile threw, so the reply carries arg2 = -1.
        Message message = Message.obtain();
        message.arg1 = MSG_RE_START;
        message.arg2 = -1;
        messenger.send(message);
    }

    /*
    * *
    * 初始化
    * */
    private void initFile(String path) throws IOException{
        file = new File(path);
        boolean flag = false;
        // An existing non-empty file is treated as a table to resume: its last row supplies the
        // point name and counter, and no title is written again.
        if(file.exists() && file.length()>0){
            flag = true;
            FileInputStream fis = new FileInputStream(file);
            //跳到文件末尾约250个字节处，只读取最后几行
            long skip = file.length() - 250;
            if(skip > 0)fis.skip(skip);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(isr);
            reader.readLine();//读掉第一行标题或不完整的行
            String tmp;
            // Keeps overwriting ptName so only the final line survives.
            while ((tmp = reader.readLine()) != null) {
                ptName = tmp;
            }
            if(ptName != null){
                // For example, a last row beginning "pt12\t" gives ptName "pt12" and count 12, so
                // the next point becomes pt13.
                ptName = ptName.split("\t")[0];     //拿到点名
                Pattern pattern = Pattern.compile("\\d+");  //正则提取数字
                Matcher matcher = pattern.matcher(ptName);
                // Only the first run of digits sets count; a name with no digits is dropped, so
                // the next point is named pt0.
                if(matcher.find()){
                    String group = matcher.group();
                    count = Integer.parseInt(group);
                }else {
                    ptName = null;
                }
            }
            reader.close();
            isr.close();
            fis.close();
        }
        // Append mode keeps existing rows, and the resulting writer chain is the open-table marker
        // checked by start, addPoint and addSinglePoint.
        fos = new FileOutputStream(path, true);
        osw = new OutputStreamWriter(fos);
        writer = new BufferedWriter(osw);
        // The title ends with CRLF like every data row and is flushed at once.
        if(!flag){
            writer.append(ttile).append("\r\n");
            writer.flush();
        }
    }

    /*
    * *
    * 结束表
    * */
    public void end(){
        try {
            // Clearing ptName and count makes the next opened table resume or restart numbering
            // from its own file.
            ptName = null;
            count = 0;
            // The buffered writer is closed first so pending text reaches the file.
            if(writer != null){
                writer.close();
                osw.close();
                fos.close();
                // A null writer marks that no table is open.
                writer = null;
                osw = null;
                fos = null;
                file = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPoint(Bundle data, Messenger replyto) throws RemoteException{
        // If the file was deleted while open, ioRecovery reopens the same path, which recreates it
        // with a title row. ptName and count are kept, so numbering carries on.
        if(writer != null && !file.exists()){
            ioRecovery();
        }
        // No table is open, or recovery failed, so the caller gets the error reply.
        if (writer == null){
            Message message = Message.obtain();
            message.arg1 = MSG_RE_EEOR_ADD_POINT;
            replyto.send(message);
            return;
        }
        DtlPointInfo info = new DtlPointInfo(data);
        //是否是第一个测图点
        if(ptName == null){
            ptName = "pt0";
        }else {
            count++;
            // Every digit run is replaced by count; for example, "pt12" becomes "pt13", and "a3b4"
            // (count 3 then 4) becomes "a4b4".
            ptName = ptName.replaceAll("\\d+", String.valueOf(count));      //对多个数字的处理
        }
        try {
            // A row has 17 tab-separated fields with no trailing tab. String values are appended
            // as given, so a missing one is written as the text "null", while a missing number
            // prints 0.0000.
            writer.append(ptName).append("\t");
            writer.append(info.getPickTime()).append("\t");
            writer.append(info.getLatitude()).append("\t");
            writer.append(info.getLongitude()).append("\t");
            writer.append(numFormat().format(info.getAltitude())).append("\t");

            writer.append(numFormat().format(info.get_x())).append("\t");
            writer.append(numFormat().format(info.get_y())).append("\t");
            writer.append(numFormat().format(info.get_z())).append("\t");

            writer.append(info.getNote()).append("\t");
            writer.append(info.getSolutionType()).append("\t");

            writer.append(numFormat().format(info.getHDOP())).append("\t");

            writer.append(numFormat().format(info.getRegulateDeltaB())).append("\t");
            writer.append(numFormat().format(info.getRegulateDeltaL())).append("\t");
            writer.append(numFormat().format(info.getRegulateDeltaH())).append("\t");

            writer.append(numFormat().format(info.getShiftDeltaN())).append("\t");
            writer.append(numFormat().format(info.getShiftDeltaE())).append("\t");
            writer.append(numFormat().format(info.getShiftDeltaZ()));

            writer.append("\r\n");
            // Flushing each row puts it on disk even if end is never called.
            writer.flush();
            error_count = ERROR_ADD_POINT_MAX_COUNT;
        } catch (IOException e){
            e.printStackTrace();
            error_count--;
        }
        if(error_count < 0){
            //当碎步点连续不能添加N个时，向用户发出警告
            Message message = Message.obtain();
            message.arg1 = MSG_RE_EEOR_ADD_POINT;
            replyto.send(message);
            LogUtil.d("dtl", "碎步点连续" + ERROR_ADD_POINT_MAX_COUNT + "次添加坐标点失败了！");
        }
    }

    public void addSinglePoint(Bundle data, Messenger replyto) throws RemoteException{
        String path = data.getString("path");
        // Reuses the open table only when it has the same absolute path; otherwise the current
        // table is closed and the requested file is opened.
        if(writer != null && file.getAbsolutePath().equals(path)){
            addPoint(data, replyto);
        }else {
            end();
            try {
                initFile(path);
                addPoint(data, replyto);
                // arg2 = 1 here reports that the file was opened; addPoint signals its own write
                // failures separately.
                Message message = Message.obtain();
                message.arg1 = MSG_RE_SINGLE_ADD_POINT;
                message.arg2 = 1;
                replyto.send(message);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only when initFile threw.
            Message message = Message.obtain();
            message.arg1 = MSG_RE_SINGLE_ADD_POINT;
            message.arg2 = -1;
            replyto.send(message);
        }
	}

    //进行输入流恢复
    private void ioRecovery(){
        // Close errors are only logged, so reopening is still attempted.
        try {
            if(writer != null){
                writer.close();
                osw.close();
                fos.close();
                writer = null;
                osw = null;
                fos = null;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            // file is still set, because only end nulls it. If this fails, writer stays null and
            // the next addPoint replies with the error code.
            initFile(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once and reused. Locale.US symbols keep '.' as the decimal separator whatever the
     * device locale, and "0.0000" prints four decimals with at least one integer digit, for
     * example 1.5 becomes "1.5000" and -0.25 becomes "-0.2500".
     */
    private NumberFormat numFormat(){
        if(numFormat == null){
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            numFormat = new DecimalFormat("0.0000", symbols);
        }
        return numFormat;
    }
}
