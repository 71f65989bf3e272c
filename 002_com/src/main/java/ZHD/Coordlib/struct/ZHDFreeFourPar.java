/*
 * Holds six values, DX, DY, T, K and an X0, Y0 pair, with text I/O, copying and comparison but no
 * encryption. DataTextOut is the only path between these values and a stream, while clone and the
 * two comparison methods treat all six values alike.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDFreeFourPar implements Serializable {

    /**
     * Any text Double.parseDouble refuses, including the null a reader returns at end of stream,
     * comes back as 0, so a short file yields zeros rather than an error.
     */
    private static double MyDoubleParse(String s) {
        double a = 0.0D;
        try {
            a = Double.parseDouble(s);
        } catch (Exception ex) {
            a=0;
        }
        return a;
    }

    /**
     * Same fallback for integers: "7" gives 7, while "7.5" or null gives 0.
     */
    private static int MyIntegerParse(String s) {
        int a = 0;
        try {
            a=Integer.parseInt(s);
        } catch (Exception ex) {
            a = 0;
        }
        return a;
    }

    /**
     * Six lines in the order DX, DY, T, K, X0, Y0 are written when dataout is true and read back
     * in that order otherwise; a verno below 1 does nothing. An IOException is printed and then
     * rethrown unchecked.
     */
    public void DataTextOut(BufferedWriter out, BufferedReader in, int verno,
                            boolean dataout) {
        try {
            if (dataout) {
                if (verno>=1) {
                  out.write(new Double(getDX()).toString());
                  out.newLine();
                  out.write(new Double(getDY()).toString());
                  out.newLine();
                  out.write(new Double(getT()).toString());
                  out.newLine();
                  out.write(new Double(getK()).toString());
                  out.newLine();
                  out.write(new Double(getX0()).toString());
                  out.newLine();
                  out.write(new Double(getY0()).toString());
                  out.newLine();
                }
            } else {
                if (verno >= 1) {
                  setDX( ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                  setDY(ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                  setT(ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                  setK(ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                  setX0(ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                  setY0(ZHDFreeFourPar.MyDoubleParse(in.readLine()));
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * dK starts at 1.0 and the rest at 0, so two freshly built objects compare equal.
     */
    private double dDx, dDy, dT, dK=1.0, dX0, dY0;

    public double getDX() {
        return dDx;
    }

    public void setDX(double dX) {
        dDx = dX;
    }

    public double getDY() {
        return dDy;
    }

    public void setDY(double dY) {
        dDy = dY;
    }

    public double getT() {
        return dT;
    }

    public void setT(double T) {
        dT = T;
    }

    public String getszT() {
        return Coord.Radian2DMS(3,dT,false,true);
    }

    public void setszT(String sz) {
        dT=Coord.DMSParser(3,sz);
    }

    public double getK() {
        return dK;
    }

    public void setK(double dk) {
        dK = dk;
    }

    public double getX0() {
        return dX0;
    }

    public void setX0(double dX0) {
        this.dX0 = dX0;
    }

    public double getY0() {
        return dY0;
    }

    public void setY0(double dY0) {
        this.dY0 = dY0;
    }

    public ZHDFreeFourPar clone() {
        ZHDFreeFourPar fp=new ZHDFreeFourPar();
        fp.dDx=dDx;
        fp.dDy=dDy;
        fp.dK=dK;
        fp.dT=dT;
        fp.dX0=dX0;
        fp.dY0=dY0;
        return fp;
    }

  /**
   * Exact == on all six values, so any NaN field makes the result false and OpInequality true; 0.0
   * and -0.0 count as equal.
   */
  public static boolean OpEquality(ZHDFreeFourPar opPara1, ZHDFreeFourPar opPara2) {
      return (opPara1.dDx == opPara2.dDx & opPara1.dDy == opPara2.dDy &
              opPara1.dK == opPara2.dK & opPara1.dT == opPara2.dT & opPara1.dX0 == opPara2.dX0 & opPara1.dY0 == opPara2.dY0);
  }

  public static boolean OpInequality(ZHDFreeFourPar opPara1, ZHDFreeFourPar opPara2) {
      return !(opPara1.dDx == opPara2.dDx & opPara1.dDy == opPara2.dDy &
              opPara1.dK == opPara2.dK & opPara1.dT == opPara2.dT & opPara1.dX0 == opPara2.dX0 & opPara1.dY0 == opPara2.dY0);
  }

  public ZHDFreeFourPar() {
    }
}
