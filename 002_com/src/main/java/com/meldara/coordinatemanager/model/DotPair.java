/*
 * Holds one control-point pair: a source and a target position, each either geodetic (B, L, H) or
 * plane (x, y, z) as chosen by isSrcBLH and isDstBLH. save and load turn lists of pairs into
 * comma-separated lines and back, one line per pair in list order. Each line holds a 0/1 flag, a
 * generated name, three source values, three target values, a constant 0 and a mode code from 0 to
 * 3 that records both kinds. Only the coordinate triple chosen by each kind is written, and on
 * load the other triple keeps its -1 default.
 */
package com.meldara.coordinatemanager.model;

import com.meldara.utils.CommonUtils2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DotPair implements Serializable {
	public static final String splitter = ",";

	/**
	 * save and load neither write nor read id, hrms or prms.
	 */
	public double id = -1;
	public double srcB = -1;
	public double srcL = -1;
	public double srcH = -1;
	public double srcx = -1;
	public double srcy = -1;
	public double srcz = -1;
	public double dstB = -1;
	public double dstL = -1;
	public double dstH = -1;
	public double dstx = -1;
	public double dsty = -1;
	public double dstz = -1;
	public double hrms = -1;
	public double prms = -1;
	/**
	 * These defaults, geodetic source and plane target, correspond to mode code 1.
	 */
	public boolean isSrcBLH = true;

	public boolean isDstBLH = false;
	/**
	 * save writes 1 for any positive flag and 0 otherwise, while load stores column 0 as read.
	 */
	public int flag = -1;

	public DotPair() {
	}

	/**
	 * Returns false on an I/O error, leaving whatever lines were already written in the file. The
	 * writer is closed in every case.
	 */
	public static boolean save(List<DotPair> mDotPairs, File savePath) {
		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new FileWriter(savePath));

			int index = 0;
			for (DotPair pair : mDotPairs) {
				writer.write(((pair.flag > 0) ? 1 : 0) + splitter);
				// Names are regenerated from list position (Pt0, Pt1, ...), and load ignores this
				// column.
				writer.write("Pt" + index++ + splitter);

				if (pair.isSrcBLH) {
					writer.write(pair.srcB + splitter);
					writer.write(pair.srcL + splitter);
					writer.write(pair.srcH + splitter);
				} else {
					writer.write(pair.srcx + splitter);
					writer.write(pair.srcy + splitter);
					writer.write(pair.srcz + splitter);
				}

				if (pair.isDstBLH) {
					writer.write(pair.dstB + splitter);
					writer.write(pair.dstL + splitter);
					writer.write(pair.dstH + splitter);
				} else {
					writer.write(pair.dstx + splitter);
					writer.write(pair.dsty + splitter);
					writer.write(pair.dstz + splitter);
				}

				// Column 8 is always 0, and load never reads it.
				writer.write(0 + splitter);

				// The four branches cover every combination, so exactly one mode code is written:
				// 0 plane to plane, 1 geodetic to plane, 2 geodetic to geodetic, 3 plane to
				// geodetic.
				if (pair.isSrcBLH && !pair.isDstBLH) {// 大地->平面
					writer.write(1 + "");
				} else if (pair.isSrcBLH && pair.isDstBLH) {// 大地->大地
					writer.write(2 + "");
				} else if (!pair.isSrcBLH && pair.isDstBLH) {// 平面->大地
					writer.write(3 + "");
				} else if (!pair.isSrcBLH && !pair.isDstBLH) {// 平面->平面
					writer.write(0 + "");
				}

				writer.newLine();
			}

			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns null if the file cannot be opened or a read fails. Any line that throws while being
	 * parsed, such as one with fewer than ten fields, is skipped silently, and the remaining lines
	 * are kept in file order.
	 */
	public static List<DotPair> load(File loadPath) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(loadPath));
		} catch (FileNotFoundException e) {
			return null;
		}

		List<DotPair> mDotPairs = new ArrayList<DotPair>();

		try {
			for (String temp = reader.readLine(); temp != null; temp = reader.readLine()) {
				String[] ps = temp.split(splitter);

				DotPair pair = new DotPair();

				try {
					pair.flag = CommonUtils2.toInt(ps[0]);

					// This preset only matters for codes outside 0 to 3, which the switch ignores.
					// Such a code leaves both flags false, so the line loads as plane to plane.
					pair.isSrcBLH = CommonUtils2.toInt(ps[9]) == 1;

					switch (CommonUtils2.toInt(ps[9])) {
					case 0:// 平面->平面
						pair.isSrcBLH = false;
						pair.isDstBLH = false;
						break;
					case 1:// 大地->平面
						pair.isSrcBLH = true;
						pair.isDstBLH = false;
						break;
					case 2:// 大地->大地
						pair.isSrcBLH = true;
						pair.isDstBLH = true;
						break;
					case 3:// 平面->大地
						pair.isSrcBLH = false;
						pair.isDstBLH = true;
						break;
					}

					// Columns 2 to 4 are the source and 5 to 7 the target, matching save. The
					// unused triple keeps -1.
					if (pair.isSrcBLH) {
						pair.srcB = CommonUtils2.toDouble(ps[2]);
						pair.srcL = CommonUtils2.toDouble(ps[3]);
						pair.srcH = CommonUtils2.toDouble(ps[4]);
					} else {
						pair.srcx = CommonUtils2.toDouble(ps[2]);
						pair.srcy = CommonUtils2.toDouble(ps[3]);
						pair.srcz = CommonUtils2.toDouble(ps[4]);
					}

					if (pair.isDstBLH) {
						pair.dstB = CommonUtils2.toDouble(ps[5]);
						pair.dstL = CommonUtils2.toDouble(ps[6]);
						pair.dstH = CommonUtils2.toDouble(ps[7]);
					} else {
						pair.dstx = CommonUtils2.toDouble(ps[5]);
						pair.dsty = CommonUtils2.toDouble(ps[6]);
						pair.dstz = CommonUtils2.toDouble(ps[7]);
					}

					mDotPairs.add(pair);
				} catch (Exception e) {
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {

				}
			}
		}

		return mDotPairs;
	}
}
