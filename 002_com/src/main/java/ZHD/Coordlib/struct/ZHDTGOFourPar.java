/*
 * Holds six double parameters (DX, DY, T, K, X0, Y0) and saves or loads them as text through
 * DataTextOut, one value per line. K starts at 1 and the others start at 0. T can also be read and
 * set as text through Coord, while the stored value stays a double. clone copies all six fields
 * into a new instance, and OpEquality and OpInequality compare them field by field.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDTGOFourPar implements Serializable {
	private double dDx;
	private double dDy;
	private double dT;
	/**
	 * Starts at 1, the same value DataTextOut falls back to on a bad K line, while every other
	 * field starts at 0.
	 */
	private double dK=1;
	private double dX0;
	private double dY0;

	/**
	 * Any exception gives 0, including the one thrown for null when a read runs past the end of
	 * the stream. A stored 0 therefore looks the same as a missing or bad line. Example: "1.5"
	 * gives 1.5 and "abc" gives 0.
	 */
	private static double MyDoubleParse(String s) {
		double d;
		d = 0;
		try {
			d =Double.parseDouble (s);
		} catch (Exception e) {
		}
		return d;
	}

	private static int MyIntegerParse(String s) {
		int d;
		d = 0;
		try {
			d = Integer.parseInt (s);
		} catch (Exception e) {

		}
		return d;
	}
	/**
	 * One method does both directions. When bWrite is true it writes, otherwise it reads. The
	 * order is DX, DY, T, K, X0, Y0, one per line, and both sides must use that order. nversion
	 * below 1 does nothing. An IOException is printed and rethrown unchecked, and fields already
	 * read stay set.
	 */
	public void DataTextOut(BufferedWriter streamWriter, BufferedReader streamReader, int nversion, boolean bWrite) {
		try {
			if (bWrite == true) {
				if (nversion >= 1) {
					// Double.toString gives text that Double.parseDouble turns back into the same
					// double, so writing and then reading returns the values exactly.
					streamWriter.write(new Double(getDX()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getDY()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getT()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getK()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getX0()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getY0()).toString());
					streamWriter.newLine();
				}
			} else {
				if (nversion >= 1) {
					// A short or bad record gives 0 for each missing value, except K, which
					// then becomes 1.
					setDX(MyDoubleParse(streamReader.readLine()));
					setDY(MyDoubleParse(streamReader.readLine()));
					setT(MyDoubleParse(streamReader.readLine()));
					try {
						setK(Double.parseDouble(streamReader.readLine()));
					} catch (RuntimeException e) {
						setK(1);
					}
					setX0(MyDoubleParse(streamReader.readLine()));
					setY0(MyDoubleParse(streamReader.readLine()));

				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}
	public double getDX() {
		return dDx;
	}
	public void setDX(double aValue) {
		dDx = aValue;
	}
	public double getDY() {
		return dDy;
	}
	public void setDY(double aValue) {
		dDy = aValue;
	}
	public double getT() {
		return dT;
	}
	public void setT(double aValue) {
		dT = aValue;
	}
	/**
	 * Only the text form goes through Coord. setszT parses with the same first argument 3, so the
	 * two stay paired.
	 */
	public String getszT() {
		return Coord.Radian2DMS(3,dT,false,true);
	}

	public void setszT(String aValue) {
		dT = Coord.DMSParser(3,aValue);
	}

	public double getK() {
		return dK;
	}
	public void setK(double aValue) {
		dK = aValue;
	}
	public double getX0() {
		return dX0;
	}
	public void setX0(double aValue) {
		dX0 = aValue;
	}
	public double getY0() {
		return dY0;
	}
	public void setY0(double aValue) {
		dY0 = aValue;
	}

	public ZHDTGOFourPar() {
	}

	@Override
	public ZHDTGOFourPar clone() {
		// Copies each of the six fields into a fresh instance, and the copy shares no state with
		// this one because all fields are primitives.
		ZHDTGOFourPar newElment = new ZHDTGOFourPar();
		newElment.dDx = this.dDx;
		newElment.dDy = this.dDy;
		newElment.dK = this.dK;
		newElment.dT = this.dT;
		newElment.dX0 = this.dX0;
		newElment.dY0 = this.dY0;
		return newElment;
	}

	/**
	 * Compares with ==, so a NaN in any field makes two instances unequal, even an instance
	 * compared with itself, and 0.0 equals -0.0. Both arguments must be non-null or a
	 * NullPointerException is thrown.
	 */
	public static boolean OpEquality(ZHDTGOFourPar a, ZHDTGOFourPar b) {
		return a.dDx==b.dDx
			&&a.dDy==b.dDy
			&&a.dK==b.dK
			&&a.dT==b.dT
			&&a.dX0==b.dX0
			&&a.dY0==b.dY0
		;
	}

	/**
	 * Each test is the exact negation of the matching test in OpEquality, NaN included, so for the
	 * same arguments the two methods always give opposite results.
	 */
	public static boolean OpInequality(ZHDTGOFourPar a, ZHDTGOFourPar b) {
		return a.dDx!=b.dDx
			||a.dDy!=b.dDy
			||a.dK!=b.dK
			||a.dT!=b.dT
			||a.dX0!=b.dX0
			||a.dY0!=b.dY0
		;
	}
}
