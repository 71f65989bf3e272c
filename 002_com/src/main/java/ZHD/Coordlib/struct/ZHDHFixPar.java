/*
 * Holds six coefficients A to F plus an X0, Y0 pair, with text I/O whose layout depends on a
 * version number, a text dump, and Encrypt and Decrypt that scramble only A to F. Both draw from
 * rand after assigning 6 + pwd to rand.r, so Decrypt undoes Encrypt only with the same pwd and the
 * same draw order. IsEncrypted and EncryptionPWD are copied by clone, no other method here uses
 * them, and the comparisons ignore them.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDHFixPar implements Serializable {
  /**
   * Bad or null text becomes 0, so reading past the end of the stream fills the remaining fields
   * with 0 instead of failing.
   */
  private static double MyDoubleParse(String s) {
    double a = 0.0D;
    try {
      a = Double.parseDouble(s);
    }
    catch (Exception ex) {
      a = 0;
    }
    return a;
  }

  private static int MyIntegerParse(String s) {
    int a = 0;
    try {
      a = Integer.parseInt(s);
    }
    catch (Exception ex) {
      a = 0;
    }
    return a;
  }

  /**
   * Versions 11 and up put X0 and Y0 ahead of A to F, giving eight lines. Versions 1 to 10 carry
   * only A to F in six lines, and below 1 nothing moves. Reading must use the verno the data was
   * written with, or values land in the wrong fields: eight lines read with verno 5 put X0 into A.
   */
  public void DataTextOut(BufferedWriter out, BufferedReader in, int verno,
                          boolean dataout) {
    try {
      if (dataout) {
        if (verno >= 11) {
          out.write(new Double(getX0()).toString());
          out.newLine();
          out.write(new Double(getY0()).toString());
          out.newLine();
        }
        if (verno >= 1) {
          out.write(new Double(getA()).toString());
          out.newLine();
          out.write(new Double(getB()).toString());
          out.newLine();
          out.write(new Double(getC()).toString());
          out.newLine();
          out.write(new Double(getD()).toString());
          out.newLine();
          out.write(new Double(getE()).toString());
          out.newLine();
          out.write(new Double(getF()).toString());
          out.newLine();
        }
      }
      else {
        if (verno >= 11) {
          setX0(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setY0(ZHDHFixPar.MyDoubleParse(in.readLine()));
        }
        if (verno >= 1) {
          setA(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setB(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setC(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setD(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setE(ZHDHFixPar.MyDoubleParse(in.readLine()));
          setF(ZHDHFixPar.MyDoubleParse(in.readLine()));
        }
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }


  /**
   * One draw with bound 10000000 is added to A, then five draws with bound 100 divide B to F in
   * turn, and X0 and Y0 stay as they are. Example: draws 40 and 2 turn A 1.5 into 41.5 and B 8
   * into 4.
   */
  public void Encrypt(double pwd) {
    double k0, k1, k2, k3, k4, k5;
    rand.r = 6 + pwd;
    k0 = (double) rand.NextInt(10000000);
    k1 = (double) rand.NextInt(100);
    k2 = (double) rand.NextInt(100);
    k3 = (double) rand.NextInt(100);
    k4 = (double) rand.NextInt(100);
    k5 = (double) rand.NextInt(100);
    setA(k0 + getA());
    setB(getB() / k1);
    setC(getC() / k2);
    setD(getD() / k3);
    setE(getE() / k4);
    setF(getF() / k5);
  }

  /**
   * Mirrors Encrypt draw by draw, subtracting k0 from A and multiplying B to F back, so 41.5
   * returns to 1.5 and 4 returns to 8 when rand repeats the same draws.
   */
  public void Decrypt(double pwd) {
    double k0, k1, k2, k3, k4, k5;
    rand.r = 6 + pwd;
    k0 = (double) rand.NextInt(10000000);
    k1 = (double) rand.NextInt(100);
    k2 = (double) rand.NextInt(100);
    k3 = (double) rand.NextInt(100);
    k4 = (double) rand.NextInt(100);
    k5 = (double) rand.NextInt(100);
    setA(getA() - k0);
    setB(getB() * k1);
    setC(getC() * k2);
    setD(getD() * k3);
    setE(getE() * k4);
    setF(getF() * k5);
  }

  /**
   * Lists A to F and then X0, Y0 as labelled lines ending in CR LF. This order differs from
   * DataTextOut, which puts X0 and Y0 first.
   */
  public String GetString() {
    String str = new String();
    str += "A:" + new Double(getA()).toString() + "\r\n";
    str += "B:" + new Double(getB()).toString() + "\r\n";
    str += "C:" + new Double(getC()).toString() + "\r\n";
    str += "D:" + new Double(getD()).toString() + "\r\n";
    str += "E:" + new Double(getE()).toString() + "\r\n";
    str += "F:" + new Double(getF()).toString() + "\r\n";
    str += "X0:" + new Double(getX0()).toString() + "\r\n";
    str += "Y0:" + new Double(getY0()).toString() + "\r\n";
    return str;
  }

  private double dA, dB, dC, dD, dE, dF, dX0, dY0;
  public int IsEncrypted;
  public double EncryptionPWD;

  public double getA() {
    return dA;
  }

  public void setA(double A) {
    dA = A;
  }

  public double getB() {
    return dB;
  }

  public void setB(double B) {
    dB = B;
  }

  public double getC() {
    return dC;
  }

  public void setC(double C) {
    dC = C;
  }

  public double getD() {
    return dD;
  }

  public void setD(double D) {
    dD = D;
  }

  public double getE() {
    return dE;
  }

  public void setE(double E) {
    dE = E;
  }

  public double getF() {
    return dF;
  }

  public void setF(double F) {
    dF = F;
  }

  public double getX0() {
    return dX0;
  }

  public void setX0(double dx0) {
    dX0 = dx0;
  }

  public double getY0() {
    return dY0;
  }

  public void setY0(double dy0) {
    dY0 = dy0;
  }

  public ZHDHFixPar clone() {
    ZHDHFixPar cp = new ZHDHFixPar();
    cp.dA = dA;
    cp.dB = dB;
    cp.dC = dC;
    cp.dD = dD;
    cp.dE = dE;
    cp.dF = dF;
    cp.dX0 = dX0;
    cp.dY0 = dY0;
    cp.EncryptionPWD = EncryptionPWD;
    cp.IsEncrypted = IsEncrypted;
    return cp;
  }

  /**
   * Exact == on all eight values, stopping at the first mismatch; a NaN anywhere makes the result
   * false.
   */
  public static boolean OpEquality(ZHDHFixPar opPara1, ZHDHFixPar opPara2) {
    return (opPara1.dA == opPara2.dA && opPara1.dB == opPara2.dB &&
            opPara1.dC == opPara2.dC && opPara1.dD == opPara2.dD &&
            opPara1.dE == opPara2.dE && opPara1.dF == opPara2.dF &&
            opPara1.dX0 == opPara2.dX0 && opPara1.dY0 == opPara2.dY0);
  }

  public static boolean OpInequality(ZHDHFixPar opPara1, ZHDHFixPar opPara2) {
    return !(opPara1.dA == opPara2.dA && opPara1.dB == opPara2.dB &&
             opPara1.dC == opPara2.dC && opPara1.dD == opPara2.dD &&
             opPara1.dE == opPara2.dE && opPara1.dF == opPara2.dF &&
             opPara1.dX0 == opPara2.dX0 && opPara1.dY0 == opPara2.dY0);
  }

  public ZHDHFixPar() {
  }

}
