/*
 * Splits a decimal string whose integer part packs degrees and minutes as ddmm, so "11630.5"
 * yields 116 degrees, 30 minutes and 30.0 seconds.
 */
package com.garsatro.utils;

import java.math.BigDecimal;
import com.meldara.gpsmanager.rio.U;

public class DegreeTrans {
	public static final String SYMBOL_DEGREE = "°";

	public static String getFormat(String strDegree) {
		String strFmtDegree = null;

		try {
			double dDegree = Double.parseDouble(strDegree);
			long lDegNum = (long) Math.floor(dDegree);
			// The fraction of a minute times 60 gives seconds, e.g. 0.5 becomes 30.0.
			double dCorSign = (dDegree - (double) lDegNum) * 60.0d;
			BigDecimal bDecSign = new BigDecimal(dCorSign);
			// Rounding mode 4 is half-up, so seconds keep three decimals.
			bDecSign = bDecSign.setScale(3, 4);
			strFmtDegree = U.joint(
					U.toString(lDegNum / 100L), SYMBOL_DEGREE,
					U.toString(lDegNum % 100L), "'",
					U.toString(bDecSign.floatValue()), "'", "'");
		} catch (NumberFormatException nfe) {
			
		}
		// Stays null when the input does not parse as a number.
		return strFmtDegree;
	}
}
