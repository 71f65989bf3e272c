/*
 * Holds five double parameters (E0, H0, Kb, Kl, N0), all starting at 0, and saves or loads them as
 * text through DataTextOut, one value per line. GetString gives a labelled listing for display.
 * clone copies every field into a new instance, and OpEquality and OpInequality compare them field
 * by field.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDTGOHFixPar implements Serializable {
	private double dE0 ;
	private double dH0 ;
	private double dKb ;
	private double dKl ;
	private double dN0 ;

	/**
	 * Both directions use the order H0, Kb, Kl, N0, E0, which differs from the field order and
	 * from GetString, and writer and reader must keep it. nversion below 1 does nothing. A bad or
	 * missing line is not caught: Double.parseDouble throws NumberFormatException or
	 * NullPointerException, and fields read before it keep their new values. An IOException is
	 * printed and rethrown unchecked.
	 */
	public void DataTextOut(BufferedWriter streamWriter, BufferedReader streamReader, int nversion, boolean bWrite) {
		try {
			if (bWrite == true) {
				if (nversion >= 1) {
					streamWriter.write(new Double(getH0()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getKb()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getKl()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getN0()).toString());
					streamWriter.newLine();
					streamWriter.write(new Double(getE0()).toString());
					streamWriter.newLine();
				}
			} else {
				if (nversion >= 1) {
					setH0(Double.parseDouble(streamReader.readLine()));
					setKb(Double.parseDouble(streamReader.readLine()));
					setKl(Double.parseDouble(streamReader.readLine()));
					setN0(Double.parseDouble(streamReader.readLine()));
					setE0(Double.parseDouble(streamReader.readLine()));


				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	public double getE0() {
		return dE0;
	}
	public void setE0(double aValue) {
		dE0 = aValue;
	}
	public double getH0() {
		return dH0;
	}
	public void setH0(double aValue) {
		dH0 = aValue;
	}
	public double getKb() {
		return dKb;
	}
	public void setKb(double aValue) {
		dKb = aValue;
	}
	public double getKl() {
		return dKl;
	}
	public void setKl(double aValue) {
		dKl = aValue;
	}
	public double getN0() {
		return dN0;
	}
	public void setN0(double aValue) {
		dN0 = aValue;
	}

	public ZHDTGOHFixPar() {
	}
	@Override
	public ZHDTGOHFixPar clone() {
		ZHDTGOHFixPar  newElment = new ZHDTGOHFixPar ();

		newElment.dE0 = this.dE0;
		newElment.dH0 = this.dH0;
		newElment.dKb = this.dKb;
		newElment.dKl = this.dKl;
		newElment.dN0 = this.dN0;
		return newElment;
	}
	/**
	 * Lists the fields in the order E0, H0, Kb, Kl, N0, each as name, colon and value, and ends
	 * every line with CRLF. Example: a new instance gives "E0:0.0" and then four more lines of the
	 * same form.
	 */
	public String GetString() {
		String ret ;
		ret ="";
		ret += "E0:" + new Double(dE0).toString()+"\r\n";
		ret += "H0:" + new Double(dH0).toString()+"\r\n";
		ret += "Kb:" + new Double(dKb).toString()+"\r\n";
		ret += "Kl:" + new Double(dKl).toString()+"\r\n";
		ret += "N0:" + new Double(dN0).toString()+"\r\n";
		return ret;
	}

	/**
	 * Uses ==, so a NaN in any field makes two instances unequal, and 0.0 equals -0.0.
	 */
	public static boolean OpEquality(ZHDTGOHFixPar a, ZHDTGOHFixPar b) {
		return a.dE0==b.dE0
			&&a.dH0==b.dH0
			&&a.dKb==b.dKb
			&&a.dKl==b.dKl
			&&a.dN0==b.dN0
		;
	}

	public static boolean OpInequality(ZHDTGOHFixPar a, ZHDTGOHFixPar b) {
		return a.dE0!=b.dE0
			||a.dH0!=b.dH0
			||a.dKb!=b.dKb
			||a.dKl!=b.dKl
			||a.dN0!=b.dN0
		;
	}
}
