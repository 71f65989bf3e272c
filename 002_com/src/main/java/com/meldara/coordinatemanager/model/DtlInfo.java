/*
 * Holds one surveyed point, filled from a tab-separated row by deserialize. B and L are parsed
 * from angle text through DDMMSS, with the original text kept beside them. The heights and plane
 * coordinates are parsed as doubles, and three text columns are copied as read. toSerialize does
 * nothing.
 */
package com.meldara.coordinatemanager.model;

import com.meldara.utils.DDMMSS;

import java.io.Serializable;

public class DtlInfo implements IArraySerialize, Serializable {
	public String pointName = null;
	public String pickTime = null;

	/**
	 * Numeric fields stay -1 when their column is empty.
	 */
	public double B = -1;
	public String format_B = null;

	public double L = -1;
	public String format_L = null;

	public double H = -1;
	public double x = -1;
	public double y = -1;
	public double h = -1;

	public String lettering = null;
	public String SolType = null;
	public String HDOP = null;
	private int flag = 0;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public String getSplit() {
		return "	";
	}

	@Override
	public void deserialize(String[] word) {
		// Rows with fewer than 11 fields are ignored entirely. If a parse fails partway through,
		// the fields set before the failure keep their new values and the later fields keep their
		// old ones.
		if (word.length >= 11) {
			try {
				pointName = word[0];
				pickTime = word[1];

				format_B = word[2];
				if (format_B != null && format_B.length() != 0)
					B = DDMMSS.parseAngle(format_B);

				format_L = word[3];
				if (format_L != null && format_L.length() != 0)
					L = DDMMSS.parseAngle(format_L);

				if (word[4] != null && word[4].length() != 0)
					H = Double.parseDouble(word[4]);

				if (word[5] != null && word[5].length() != 0)
					x = Double.parseDouble(word[5]);

				if (word[6] != null && word[6].length() != 0)
					y = Double.parseDouble(word[6]);

				if (word[7] != null && word[7].length() != 0)
					h = Double.parseDouble(word[7]);

				lettering = word[8];
				SolType = word[9];
				HDOP = word[10];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void toSerialize() {
	}

}
