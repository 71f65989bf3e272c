/*
 * Lists the known device models, each pairing a three-digit sign with a display label, and
 * converts between signs and constants. toString returns the sign, and both lookups scan values()
 * comparing the input with each constant's toString, so a lookup inverts toString. value throws
 * IllegalArgumentException when nothing matches, while GetDeviceType returns null instead.
 * GetStorageType sorts each constant into a StorageType group by testing its sign against two
 * fixed lists.
 */
package com.meldara.code.dev;

import android.text.TextUtils;

/**
 * Signs are not in declaration order (the HR, HI, HT and HT*2D TD constants 056, 059, 060 and 065
 * are declared after the MTK group), and the numbering has gaps such as 024, 027 and 101–103 with
 * no constant.
 */
public enum DeviceType {
	/**
	 * 未知类型
	 **/
	UnKnow("000", "未初始化"), 
	/**
	 * Qpad X3
	 **/
	QpadX3("001", "Qpad X3"), QpadX3R("002", "Qpad X3(R)"), QpadX3I("003", "Qpad X3(I)"), QpadX3T(
			"004", "Qpad X3(T)"), QpadX3T2D("005", "Qpad X3(T*2D)"), QpadX3P("006",
			"Qpad X3(P)"), QpadX3CM("007", "Qpad X3(CM)"), QpadX3DM("008",
			"Qpad X3(DM)"), QpadX3SM("009", "Qpad X3(SM)"),
	/**
	 * Qpad X5
	 **/
	QpadX5("010", "Qpad X5"),
	/**
	 * Qmini A3
	 **/
	QminiA3("011", "Qmini A3"), QminiA3R("012", "Qmini A3(R)"), QminiA3I("013", "Qmini A3(I)"), QminiA3T(
			"014", "Qmini A3(T)"), QminiA3T2D("015", "Qmini A3(T*2D)"), QminiA3P(
			"016", "Qmini A3(P)"), QminiA3CM("017", "Qmini A3(CM)"), QminiA3DM(
			"018", "Qmini A3(DM)"), QminiA3SM("019", "Qmini A3(SM)"),
	/**
	 * Qmini A1
	 **/
	QminiA1("020", "Qmini A1"),
	/**
	 * iHand20 和 iHand19
	 **/
	iHand20("021", "iHand 20"), iHand19("022", "iHand 19"),
	/**
	 * Although declared beside iHand20 and iHand19, iHand30 is in the Chip list of GetStorageType,
	 * whereas those two are in the ROM list.
	 */
	iHand30("023", "iHand 30"),
	/**
	 * Qmini A5、A7、A6 和 Qstar
	 **/
	QminiA5("025", "Qmini A5"), QminiA7("026", "Qmini A7"), QminiA5T("028", "Qmini A5(T)"),
	QminiA7T("029", "Qmini A7(T)"), Qstar5("030", "Qstar 5"), Qstar8("031", "Qstar 8"),
	QminiA6("040", "Qmini A6"),
	/**
	 * QpadX3 TD
	 **/
	QpadX3TD("051", "Qpad X3(TD)"), QpadX3RTD("052", "Qpad X3(R)(TD)"), QpadX3ITD(
			"053", "Qpad X3(I)(TD)"), QpadX3TTD("054", "Qpad X3(T)(TD)"), QpadX3T2DTD(
			"055", "Qpad X3(T*2D)(TD)"), QpadX3CMTD("057", "Qpad X3(CM)(TD)"), QpadX3DMTD(
			"058", "Qpad X3(DM)(TD)"),
	/**
	 * QpadX3 ZKW
	 **/
	QpadX3RZKW("061", "Qpad X3(R)(ZKW)"), QpadX3IZKW("062", "Qpad X3(I)(ZKW)"), QpadX3TZKW(
			"063", "Qpad X3(T)(ZKW)"), QpadX3T2DZKW("064", "Qpad X3(T*2D)(ZKW)"), QpadX3CMZKW(
			"066", "Qpad X3(CM)(ZKW)"), QpadX3DMZKW("067", "Qpad X3(DM)(ZKW)"),
	/**
	 * QpadX3 MTK
	 **/
	QpadX3RMTK("070", "Qpad X3(R)(MTK)"), QpadX3IMTK("071", "Qpad X3(I)(MTK)"), QpadX3TMTK(
			"072", "Qpad X3(T)(MTK)"), QpadX3T2DMTK("073", "Qpad X3(T*2D)(MTK)"),
			QpadX3CMMTK("075", "Qpad X3(CM)(MTK)"), QpadX3DMMTK("076",
					"Qpad X3(DM)(MTK)"),
	/**
	 * QpadX3(HR、HI、HT) TD
	 **/
	QpadX3HRTD("056", "Qpad X3(HR)(TD)"), QpadX3HITD("059", "Qpad X3(HI)(TD)"), QpadX3HTTD(
			"060", "Qpad X3(HT)(TD)"), QpadX3HT2DTD("065", "Qpad X3(HT*2D)(TD)"),
	/**
	 * ZD800等设备
	 **/
	ZDN810WA("081", "ZDN810(WA)"), ZDN810CA("082", "ZDN810(CA)"), ZDT820WA(
			"083", "ZDT820(WA)"), ZDT820CA("084", "ZDT820(CA)"), ZDT810WA(
			"085", "ZDT810(WA)"), ZDT810CA("086", "ZDT810(CA)"), ZDH810WA(
			"087", "ZDH810(WA)"), ZDH810CA("088", "ZDH810(CA)"), ZDU810WA(
			"089", "ZDU810(WA)"), ZDU810CA("090", "ZDU810(CA)"), ZDC810WA(
			"091", "ZDC810(WA)"), ZDC810CA("092", "ZDC810(CA)"), ZD800WA("093",
			"ZD800(WA)"), ZD800CA("094", "ZD800(CA)"), ZDN1210WA("095",
			"ZDN1210(WA)"), ZDN1210CA("096", "ZDN1210(CA)"), ZDT1220WA("097",
			"ZDT1220(WA)"), ZDT1220CA("098", "ZDT1220(CA)"), ZDU820WA("099",
			"ZDU820(WA)"), ZDU820CA("100", "ZDU820(CA)"),
	/**
	 * Qpad X8
	 **/
	QpadX8T("104", "Qpad X8(T)"), QpadX8CM("107", "Qpad X8(CM)"), QpadX8DM("108", "Qpad X8(DM)"),
	/**
	 * Declaration order is the order values() returns and so the order both lookups scan; because
	 * signs are unique, that order never changes which constant is found.
	 */
	;

	/**
	 * The sign is the key for lookups and storage grouping, and the label is only for display;
	 * both are package-private and, in the shown code, written only by the constructor.
	 */
	String mSign;
	String mLabel;

	private DeviceType(String sign, String label) {
		mSign = sign;
		mLabel = label;
	}

	/**
	 * Returning the sign instead of the constant name means string concatenation and logging show
	 * the code, e.g. QminiA3 prints as 011, and value and GetDeviceType rely on this to match
	 * input.
	 */
	@Override
	public String toString() {
		return mSign;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * TextUtils.isEmpty is true for both null and the empty string, so either skips the loop and
	 * reaches the throw. The match is exact: "11" does not find QminiA3, only "011" does.
	 */
	public static DeviceType value(String val) throws IllegalArgumentException {
		if (!TextUtils.isEmpty(val)) {
			for (DeviceType item : values())
				if (val.equals(item.toString()))
					return item;
		}

		throw new IllegalArgumentException();
	}

	/**
	 * Same scan as value, but failure yields null, so callers must check the result; for example
	 * "104" gives QpadX8T while "024" gives null.
	 */
	public static DeviceType GetDeviceType(String val) {
		if (!TextUtils.isEmpty(val)) {
			for (DeviceType item : values())
				if (val.equals(item.toString()))
					return item;
		}

		return null;
	}

	/**
	 * Because signs are unique, comparing signs here gives the same result as comparing the
	 * constants themselves. Chip covers the 001–010, 023, 025, 026, 030, 031, TD, ZKW, MTK and
	 * 081–100 groups, and ROM covers 011–022 and 040. Everything else, including UnKnow, returns
	 * None, so a new constant also falls to None until it is added to one of these lists.
	 */
	public StorageType GetStorageType() {
		if (this.mSign.equals(QpadX3.mSign) || this.mSign.equals(QpadX3R.mSign)
				|| this.mSign.equals(QpadX3I.mSign)
				|| this.mSign.equals(QpadX3T.mSign)
				|| this.mSign.equals(QpadX3T2D.mSign)
				|| this.mSign.equals(QpadX3P.mSign)
				|| this.mSign.equals(QpadX3CM.mSign)
				|| this.mSign.equals(QpadX3DM.mSign)
				|| this.mSign.equals(QpadX3SM.mSign)
				|| this.mSign.equals(QpadX5.mSign)
				|| this.mSign.equals(iHand30.mSign)
				|| this.mSign.equals(QminiA5.mSign)
				|| this.mSign.equals(QminiA7.mSign)
				|| this.mSign.equals(Qstar5.mSign)
				|| this.mSign.equals(Qstar8.mSign)
				|| this.mSign.equals(QpadX3TD.mSign)
				|| this.mSign.equals(QpadX3RTD.mSign)
				|| this.mSign.equals(QpadX3ITD.mSign)
				|| this.mSign.equals(QpadX3TTD.mSign)
				|| this.mSign.equals(QpadX3T2DTD.mSign)
				|| this.mSign.equals(QpadX3HRTD.mSign)
				|| this.mSign.equals(QpadX3CMTD.mSign)
				|| this.mSign.equals(QpadX3DMTD.mSign)
				|| this.mSign.equals(QpadX3HITD.mSign)
				|| this.mSign.equals(QpadX3HTTD.mSign)
				|| this.mSign.equals(QpadX3RZKW.mSign)
				|| this.mSign.equals(QpadX3IZKW.mSign)
				|| this.mSign.equals(QpadX3TZKW.mSign)
				|| this.mSign.equals(QpadX3T2DZKW.mSign)
				|| this.mSign.equals(QpadX3CMZKW.mSign)
				|| this.mSign.equals(QpadX3DMZKW.mSign)
				|| this.mSign.equals(QpadX3RMTK.mSign)
				|| this.mSign.equals(QpadX3IMTK.mSign)
				|| this.mSign.equals(QpadX3TMTK.mSign)
				|| this.mSign.equals(QpadX3T2DMTK.mSign)
				|| this.mSign.equals(QpadX3CMMTK.mSign)
				|| this.mSign.equals(QpadX3DMMTK.mSign)
				|| this.mSign.equals(QpadX3HT2DTD.mSign)
				|| this.mSign.equals(ZDN810WA.mSign)
				|| this.mSign.equals(ZDN810CA.mSign)
				|| this.mSign.equals(ZDT820WA.mSign)
				|| this.mSign.equals(ZDT820CA.mSign)
				|| this.mSign.equals(ZDT810WA.mSign)
				|| this.mSign.equals(ZDT810CA.mSign)
				|| this.mSign.equals(ZDH810WA.mSign)
				|| this.mSign.equals(ZDH810CA.mSign)
				|| this.mSign.equals(ZDU810WA.mSign)
				|| this.mSign.equals(ZDU810CA.mSign)
				|| this.mSign.equals(ZDC810WA.mSign)
				|| this.mSign.equals(ZDC810CA.mSign)
				|| this.mSign.equals(ZD800WA.mSign)
				|| this.mSign.equals(ZD800CA.mSign)
				|| this.mSign.equals(ZDN1210WA.mSign)
				|| this.mSign.equals(ZDN1210CA.mSign)
				|| this.mSign.equals(ZDT1220WA.mSign)
				|| this.mSign.equals(ZDT1220CA.mSign)
				|| this.mSign.equals(ZDU820WA.mSign)
				|| this.mSign.equals(ZDU820CA.mSign))
			return StorageType.Chip;
		else if (this.mSign.equals(QminiA3.mSign)
				|| this.mSign.equals(QminiA3R.mSign)
				|| this.mSign.equals(QminiA3I.mSign)
				|| this.mSign.equals(QminiA3T.mSign)
				|| this.mSign.equals(QminiA3T2D.mSign)
				|| this.mSign.equals(QminiA3P.mSign)
				|| this.mSign.equals(QminiA3CM.mSign)
				|| this.mSign.equals(QminiA3DM.mSign)
				|| this.mSign.equals(QminiA3SM.mSign)
				|| this.mSign.equals(QminiA1.mSign)
				|| this.mSign.equals(iHand20.mSign)
				|| this.mSign.equals(iHand19.mSign)
				|| this.mSign.equals(QminiA6.mSign))
			return StorageType.ROM;
		else
			return StorageType.None;
	}

}
