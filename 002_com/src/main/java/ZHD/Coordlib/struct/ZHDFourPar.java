/*
 * Holds four values, DX, DY, T and K (K starts at 1.0, the others at 0), and moves them to and
 * from line-based text through DataTextOut. Encrypt and Decrypt scramble and restore the four
 * values with numbers drawn from rand after assigning 4 + pwd to rand.r, so Decrypt needs the pwd
 * that Encrypt used. IsEncrypted and EncryptionPWD are copied by clone, and no other method here
 * uses them.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDFourPar implements Serializable {

    /**
     * Any text Double.parseDouble rejects comes back as 0: "2.5" gives 2.5, while "abc" or the
     * null a reader returns at end of stream gives 0.
     */
    private static double MyDoubleParse(String s) {
        double a = 0.0D;
        try {
            a = Double.parseDouble(s);
        } catch (Exception ex) {
            a = 0;
        }
        return a;
    }

    private static int MyIntegerParse(String s) {
        int a = 0;
        try {
            a = Integer.parseInt(s);
        } catch (Exception ex) {
            a = 0;
        }
        return a;
    }

    /**
     * Writes when dataout is true and reads otherwise, one value per line in the order DX, DY, T,
     * K. Reading must use that same order. A verno below 1 does nothing, and an IOException is
     * rethrown unchecked.
     */
    public void DataTextOut(BufferedWriter out, BufferedReader in, int verno,
                            boolean dataout) {
        try {
            if (dataout) {
                if (verno >= 1) {
                    out.write(new Double(getDX()).toString());
                    out.newLine();
                    out.write(new Double(getDY()).toString());
                    out.newLine();
                    out.write(new Double(getT()).toString());
                    out.newLine();
                    out.write(new Double(getK()).toString());
                    out.newLine();
                }
            } else {
                if (verno >= 1) {
                    setDX(ZHDFourPar.MyDoubleParse(in.readLine()));
                    setDY(ZHDFourPar.MyDoubleParse(in.readLine()));
                    setT(ZHDFourPar.MyDoubleParse(in.readLine()));
                    setK(ZHDFourPar.MyDoubleParse(in.readLine()));
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The draw order must match Decrypt: k1 and k2 are added to DX and DY, and T and K are divided
     * by k3 and k4. Example: draws 7, 3, 2, 5 turn dDx 100 into 107 and dK 1.0 into 0.2.
     */
    public void Encrypt(double pwd) {
        double k1, k2, k3, k4;
        rand.r = 4 + pwd;
        k1 = (double) rand.NextInt(10000000);
        k2 = (double) rand.NextInt(10000000);
        k3 = (double) rand.NextInt(100);
        k4 = (double) rand.NextInt(100);
        setDX(k1 + getDX());
        setDY(k2 + getDY());
        setT(getT() / k3);
        setK(getK() / k4);
    }

      /**
       * Inverts Encrypt step by step when rand repeats the same draws, so 107 minus 7 restores 100
       * and 0.2 times 5 restores 1.0.
       */
      public void Decrypt(double pwd) {
        double k1, k2, k3, k4;
        rand.r = 4 + pwd;
        k1 = (double) rand.NextInt(10000000);
        k2 = (double) rand.NextInt(10000000);
        k3 = (double) rand.NextInt(100);
        k4 = (double) rand.NextInt(100);
        setDX(getDX() - k1);
        setDY(getDY() - k2);
        setT(getT() * k3);
        setK(getK() * k4);
    }

    private double dDx, dDy, dT, dK=1.0;
    public int IsEncrypted;
    public double EncryptionPWD;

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

    public ZHDFourPar clone() {
        ZHDFourPar fp = new ZHDFourPar();
        fp.dDx = dDx;
        fp.dDy = dDy;
        fp.dK = dK;
        fp.dT = dT;
        fp.EncryptionPWD=EncryptionPWD;
        fp.IsEncrypted=IsEncrypted;
        return fp;
    }

    /**
     * Exact == on the four values, ignoring the encryption fields; a NaN in any field makes the
     * result false and OpInequality true.
     */
    public static boolean OpEquality(ZHDFourPar opPara1, ZHDFourPar opPara2) {
        return (opPara1.dDx == opPara2.dDx & opPara1.dDy == opPara2.dDy &
                opPara1.dK == opPara2.dK & opPara1.dT == opPara2.dT);
    }

    public static boolean OpInequality(ZHDFourPar opPara1, ZHDFourPar opPara2) {
        return !(opPara1.dDx == opPara2.dDx & opPara1.dDy == opPara2.dDy &
                 opPara1.dK == opPara2.dK & opPara1.dT == opPara2.dT);
    }

    public ZHDFourPar() {
    }

}
