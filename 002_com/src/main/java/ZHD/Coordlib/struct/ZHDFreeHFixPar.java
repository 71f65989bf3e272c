/*
 * Holds five values, B0, L0, Kb, Kl and H0, with text I/O, a copy and exact comparison. B0 and L0
 * can also be set and read as text through Coord.GetRadian and Coord.RadianStrOut, and each of
 * these calls passes a different boolean flag for B0 than for L0.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDFreeHFixPar implements Serializable {

    private double dB0, dL0, dKb, dKl, dH0;

    public ZHDFreeHFixPar() {
    }

    /**
     * Five lines go out or come in in the order H0, Kb, Kl, B0, L0, which differs from the field
     * order; a verno below 1 does nothing. Reading calls Double.parseDouble directly, so a bad or
     * missing line throws NumberFormatException or NullPointerException to the caller, and fields
     * set before that line keep their new values.
     */
    public void DataTextOut(BufferedWriter out, BufferedReader in, int verno,
                            boolean dataout) {
        try {
            if (dataout) {
                if (verno >= 1) {
                    out.write(new Double(getH0()).toString());
                    out.newLine();
                    out.write(new Double(getKb()).toString());
                    out.newLine();
                    out.write(new Double(getKl()).toString());
                    out.newLine();
                    out.write(new Double(getB0()).toString());
                    out.newLine();
                    out.write(new Double(getL0()).toString());
                    out.newLine();
                }
            } else {
                if (verno >= 1) {
                    setH0(Double.parseDouble(in.readLine()));
                    setKb(Double.parseDouble(in.readLine()));
                    setKl(Double.parseDouble(in.readLine()));
                    setB0(Double.parseDouble(in.readLine()));
                    setL0(Double.parseDouble(in.readLine()));
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    public double getH0() {
        return dH0;
    }

    public void setH0(double dH0) {
        this.dH0 = dH0;
    }

    public double getKb() {
        return dKb;
    }

    public void setKb(double dKb) {
        this.dKb = dKb;
    }

    public double getKl() {
        return dKl;
    }

    public void setKl(double dKl) {
        this.dKl = dKl;
    }

    public double getB0() {
        return dB0;
    }

    public void setB0(double dB0) {
        this.dB0 = dB0;
    }

    public String getszB0() {
        return Coord.RadianStrOut(3,dB0, true);
    }

    /**
     * Uses the flag true, the same one getszB0 passes, so B0 goes through matching Coord calls in
     * both directions; L0 uses false in both.
     */
    public void setszB0(String sb0){
        dB0=Coord.GetRadian(3,sb0,true);
    }

    public double getL0() {
        return dL0;
    }

    public void setL0(double dL0) {
        this.dL0 = dL0;
    }

    public String getszL0() {
        return Coord.RadianStrOut(3,dL0,false);
    }

    public void setszL0(String sl0){
        dL0=Coord.GetRadian(3,sl0,false);
    }

  public ZHDFreeHFixPar clone() {
      ZHDFreeHFixPar zp = new ZHDFreeHFixPar();
      zp.dB0 = dB0;
      zp.dL0 = dL0;
      zp.dKb = dKb;
      zp.dKl = dKl;
      zp.dH0 = dH0;
      return zp;
  }

  /**
   * Stops at the first differing value; all five fields start at 0, so two new objects are equal.
   */
  public static boolean OpEquality(ZHDFreeHFixPar opPara1, ZHDFreeHFixPar opPara2) {
    return (opPara1.dB0 == opPara2.dB0 && opPara1.dL0 == opPara2.dL0 &&
            opPara1.dKb == opPara2.dKb && opPara1.dKl == opPara2.dKl &&
            opPara1.dH0 == opPara2.dH0);
  }

  public static boolean OpInequality(ZHDFreeHFixPar opPara1,
                                     ZHDFreeHFixPar opPara2) {
    return !(opPara1.dB0 == opPara2.dB0 && opPara1.dL0 == opPara2.dL0 &&
             opPara1.dKb == opPara2.dKb && opPara1.dKl == opPara2.dKl &&
             opPara1.dH0 == opPara2.dH0);
  }
}
