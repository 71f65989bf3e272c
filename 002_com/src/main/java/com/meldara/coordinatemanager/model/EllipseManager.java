package com.meldara.coordinatemanager.model;

import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.ZHDEllipser;

import com.meldara.utils.CommonUtils2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Single-instance holder for ellipsoids read from a CSV, plus custom ones added at runtime.
 */
public enum EllipseManager {
	ellipse;

	public static final String ELLIPSE_FILENAME = "Ellipse.csv";
	private static final String csv_splitter = ",";
	public static final String SYMBOL_LINE = "\r\n";

	private ZHDEllipser[] mZhdEllipser;// 文件中的椭球参数
	private ZHDEllipser[] mCustomEllipser;// 自定义椭球参数
	private boolean mIsLoad;// 是否已加载
	private String csvPath;// 路径

	/**
	 * Coord.init runs once, when the enum constant is created.
	 */
	private EllipseManager() {
		Coord.init();
		mCustomEllipser = new ZHDEllipser[0];
	}

	public boolean isLoad() {
		return mIsLoad;
	}

	/**
	 * Loads only while the array is still null, so later paths are ignored. Still returns null if
	 * the file does not exist.
	 */
	public ZHDEllipser[] getZhdEllipser(String path) {
		if (mZhdEllipser == null) {
			load(path);
		}
		return mZhdEllipser;
	}

	public ZHDEllipser[] getCustomEllipser() {
		return mCustomEllipser;
	}

	/**
	 * Copies the whole array on each addition, so n additions cost O(n²) element copies.
	 */
	public void addCustomEllipser(ZHDEllipser ellipser) {
		int newCount = mCustomEllipser.length + 1;
		mCustomEllipser = Arrays.copyOf(mCustomEllipser, newCount);
		mCustomEllipser[mCustomEllipser.length - 1] = ellipser;
	}

	public void load(String path) {
		if (mIsLoad)
			return;
		File file = new File(path);
		if (!file.exists())
			return;

		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader reader = new BufferedReader(isr);

			mZhdEllipser = ZHDEllipseIO.readEllipses(reader, true);
			mIsLoad = true;
			reader.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void save() {
	}

	public void append(ZHDEllipser ellipser) {
	}

	public static final class ZHDEllipseIO {

/**
 * The first line is always skipped as a header. The name comes from column 0 or column 1,
 * depending on isHaiEllis. Column 2 goes to setA and column 3 to setF. A read error is printed
 * and yields an empty array.
 */
public static ZHDEllipser[] readEllipses(BufferedReader reader,boolean isHaiEllis){
	ZHDEllipser[] p_ellipses;
	try{
		ArrayList<ZHDEllipser> list=new ArrayList<ZHDEllipser>();
		// 跳过表头
		reader.readLine();
		String lineStr;
		int pos=0;
		char splitter=",".charAt(0);
		while((lineStr=reader.readLine())!=null){
			String[] strlist=new String[5];
			int len;
			int index=0;
			int k=0;
			pos=1;
			// Fields are cut at each comma, CR or LF, starting from index 1. Text after the last
			// separator is stored as the final field.
			for(len=lineStr.length();pos<len;pos++){
				if((lineStr.charAt(pos)==splitter)||(lineStr.charAt(pos)=='\r')||(lineStr.charAt(pos)=='\n')){
					if(index<strlist.length){
						strlist[index]=lineStr.substring(k,pos);
						index++;
						k=pos+1;
					}else{
						break;
					}
				}
			}
			if(index<strlist.length){
				strlist[index]=lineStr.substring(k);
			}
			// A line without a second column, e.g. a blank one, holds no ellipsoid: only it is skipped.
			if(strlist[1]==null){
				continue;
			}
			ZHDEllipser addElli=new ZHDEllipser();
			if(isHaiEllis){
				addElli.setName(strlist[0].trim());
			}else{
				addElli.setName(strlist[1].trim());
			}
			addElli.setA(CommonUtils2.toDouble(strlist[2]));
			addElli.setF(CommonUtils2.toDouble(strlist[3]));
			list.add(addElli);
		}
		p_ellipses=new ZHDEllipser[list.size()];
		p_ellipses=new ZHDEllipser[list.size()];
		// Copies into fresh objects that carry only name, A and F.
		for(int i=0;i<p_ellipses.length;i++){
			p_ellipses[i]=new ZHDEllipser();
			p_ellipses[i].setName(list.get(i).getName());
			p_ellipses[i].setA(list.get(i).getA());
			p_ellipses[i].setF(list.get(i).getF());
		}
	}catch(Exception e){
		e.printStackTrace();
		p_ellipses=new ZHDEllipser[0];
	}
	return p_ellipses;
}
		/**
		 * Returns false for a null or empty list or on any write error. Both formats get the
		 * header row that readEllipses skips, as the bundled file has; only the non-Hai format
		 * gets a BOM.
		 */
		public static boolean writeEllipse(BufferedWriter writer, ZHDEllipser[] lis,
				boolean isHaiEllips) {
			boolean b = false;

			if (lis == null || lis.length == 0) {
				return b;
			}

			StringBuilder buffer = new StringBuilder();

			try {
				if (!isHaiEllips) {
					// 16进制EF BB BF代表BOM-头
					byte[] bom = new byte[3];
					bom[0] = (byte) 0xEF;
					bom[1] = (byte) 0xBB;
					bom[2] = (byte) 0xBF;
					String str = new String(bom);
					writer.write(str);
				}

				buffer.append("ELLISSOIDE");
				buffer.append(csv_splitter);
				buffer.append("DEFINIZIONE");
				buffer.append(csv_splitter);
				buffer.append("SEMIASSE");
				buffer.append(csv_splitter);

				buffer.append("1/f");
				buffer.append(csv_splitter);
				buffer.append("NOTE");
				buffer.append(SYMBOL_LINE);

				writer.write(buffer.toString());

				for (ZHDEllipser one : lis) {
					buffer.delete(0, buffer.length());

					// The name fills both of the first two columns, so either read mode finds it.
					buffer.append(one.getName());
					buffer.append(csv_splitter);
					buffer.append(one.getName());
					buffer.append(csv_splitter);
					buffer.append(one.getA());
					buffer.append(csv_splitter);
					buffer.append(one.getF());

					buffer.append(SYMBOL_LINE);

					writer.append(buffer.toString());
				}
				b = true;
			} catch (Exception e) {
			}
			return b;
		}
	}

}
