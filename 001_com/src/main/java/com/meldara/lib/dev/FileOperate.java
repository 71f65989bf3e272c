/*
 * Appends timestamped, level-tagged log lines to one of two text files in a directory. The
 * directory is the path set through setFilePath, or external storage if none is set. getInstance
 * lazily creates one shared instance. The public constructor can still create separate instances,
 * and each keeps its own path.
 */
package com.meldara.lib.dev;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class FileOperate {
	private final String NET_DEFUALT_FILE_NAME = "网络日志.txt";
	private final String GPS_DEFUALT_FILE_NAME = "搜星日志.txt";
	private static FileOperate mFileOperate = null;
	private String mFilePath = null;
	public FileOperate(){
		
	}
	/**
	 * Creates the shared instance on first call and returns the same object afterwards.
	 */
	public static FileOperate getInstance(){
		if (mFileOperate == null ) {
			mFileOperate = new FileOperate();
		}
		return mFileOperate;
	}
	public void setFilePath(String filePath){
		mFilePath = filePath;
	}
	/** 
	 * write log to file
	 * @param type 1:GPS and other:net
	 * @param infoType 1:error,2:warn other :info
	 * @param info text to write
	 * */
	public int writeFile(int type,int infoType,String info){
		// Returns 0 only for null input. Any other call returns 1, even if writing failed, because
		// I/O exceptions are only printed.
		if (info == null) {
			return 0;
		}
		String path = null;
		if (mFilePath != null) {
			path = mFilePath;
		}else{
			path = Environment.getExternalStorageDirectory().getPath();
		}
		File folder = new File(path);
		if(folder != null && !folder.exists())
		{
			// mkdir creates only the last directory level, so the parent must already exist.
			folder.mkdir();
		}
		// Builds one line such as "[ERROR],[<time>],[text]" ending in CRLF. Level 1 gives ERROR, 2
		// gives WARN, and any other value gives Info.
		StringBuilder writeSb = new StringBuilder();
		writeSb.append("[");
		if (infoType == 1 ){
			writeSb.append("ERROR");
		}else if (infoType == 2) {
			writeSb.append("WARN");
		}else {
			writeSb.append("Info");
		}
		writeSb.append("],[");
		writeSb.append(getCurDateTime());
		writeSb.append("],[");
		writeSb.append(info);
		writeSb.append("]\r\n");
		String writePath = null;
		// Type 1 selects the GPS log file; every other type selects the network log file.
		if (type == 1) {
			writePath = new StringBuilder(path).append("/").append(GPS_DEFUALT_FILE_NAME).toString();
		}else {
			writePath = new StringBuilder(path).append("/").append(NET_DEFUALT_FILE_NAME).toString();
		}
		File txtFile = new File(writePath);
		if(txtFile != null && !txtFile.exists())
		{
			try {
				txtFile.createNewFile();//创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		OutputStreamWriter osw;
		try {
			// The true flag opens the file for appending, so earlier lines are kept, and the text
			// is encoded as UTF-8.
			osw = new OutputStreamWriter(new FileOutputStream(txtFile,true),"utf-8");//设置编码格式
			try {
				osw.write(writeSb.toString());
				osw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}
	/** 
	 * write log to file
	 * @param type 1:GPS and other:net
	 * @param infoType 1:error,2:warn other :info
	 * @param sb text to write
	 * */
	public int writeFile(int type,int infoType,StringBuilder sb){
		if (sb == null) {
			return 0;
		}
		String info = sb.toString();
		return writeFile(type, infoType, info);
	
	}
	
	
	/**
	 * Builds a new formatter on each call, with a year-month-day pattern and a 24-hour clock, and
	 * formats the current time.
	 */
	private String getCurDateTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");    
		Date curDate = new Date(System.currentTimeMillis());  
		return formatter.format(curDate);   
	}
	
}
