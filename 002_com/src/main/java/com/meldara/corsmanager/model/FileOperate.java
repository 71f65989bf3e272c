/*
 * Appends timestamped log lines to a satellite-search log or a network log. The file sits in a
 * directory set by setFilePath, or by default in the external storage root. Each write builds a
 * line of level, time and content, and creates the directory and file when they are absent,
 * reporting new ones to the media scanner. It then appends the line in UTF-8.
 */
package com.meldara.corsmanager.model;

import android.os.Environment;

import com.meldara.controlset.utils.NotifySystemScanFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class FileOperate {
	private static FileOperate mFileOperate = null;
	private final String NET_DEFUALT_FILE_NAME = "网络日志.txt";
	private final String GPS_DEFUALT_FILE_NAME = "搜星日志.txt";
	private String mFilePath = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static FileOperate getInstance() {
		if (mFileOperate == null) {
			mFileOperate = new FileOperate();
		}
		return mFileOperate;
	}

	/**
	 * 设置存放路径
	 * @param filePath
     */
	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	/*
	 * 写入文件
	 * LogType 日志类型 1：gps 其他：network
	 * level 记录级别 1--error 2 --warn |不为1或2 为info
	 * content 要写入的内容
	 * */
	public  int writeFile(int LogType,int level,String content){
		 String filePath = "";
		if(content==null){
			return 0;
		}

		if(mFilePath != null){
			filePath = mFilePath;
		}else{
			 filePath = Environment.getExternalStorageDirectory().getPath();
		}
		File f = new File(filePath);
		OutputStreamWriter os;
		 // mkdir creates only the last path element, not any missing parent directories.
		 if(f!=null&&!f.exists()){
			 f.mkdir();
			 NotifySystemScanFile.notifySystemToScan(f);
		 }
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		if(level == 1){
			builder.append("ERROR");
		}else if(level ==2){
			builder.append("WARN");
		}else{
			builder.append("Info");
		}
		// For level 2 this builds a line such as [WARN],[time],[content] ending in CR LF. Any
		// level other than 1 or 2 is written as Info.
		builder.append("]" +","+"[" +  getCurDateTime()
		              +"]"+","+"[" +  content
		              +"]"+"\r\n");
		String str = builder.toString();
		File file;
		// LogType 1 selects the satellite-search log, and every other value selects the network
		// log.
		if(LogType == 1)//gps
	    	{
			file = new File(filePath + "/"+GPS_DEFUALT_FILE_NAME);
	    	}else{
	    		 file = new File(filePath + "/"+NET_DEFUALT_FILE_NAME);
	    	}
		if(file!=null&&!file.exists()){
			 try {
				 file.createNewFile();
				 NotifySystemScanFile.notifySystemToScan(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
         try {
        	 // Append mode keeps earlier lines.
        	 os = new OutputStreamWriter(
        			 new FileOutputStream(file,true),"utf-8");
        	     try{
        	    	 os.write(str);
					os.flush();
        	     }catch (IOException es) {
					es.printStackTrace();
				}finally{
					try{
						os.close();
					}catch (IOException ec) {
						ec.printStackTrace();
					}
				}

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}

		// Returns 1 whenever content is non-null, even when an exception was caught and printed,
		// and returns 0 only for null content.
		return  1;
	}

	/*
	 * 写入文件
	 * LogType 日志类型 1：gps 其他：network
	 * level 记录级别 1--error 2 --warn 其他为info
	 * builder 要写入的内容
	 * */
	public int writeFile(int LogType,int level,  StringBuilder builder) {
		if (builder == null) {
			return 0;
		}
		return writeFile( LogType, level,builder.toString());
	}

	private String getCurDateTime() {
		// Local time, with year, month and day markers and a 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date currentTime = new Date(System.currentTimeMillis());
		return sdf.format(currentTime);
	}
}
