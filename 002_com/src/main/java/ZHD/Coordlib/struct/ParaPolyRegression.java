/*
 * Keeps the four latitude/longitude regression coefficients of each of the N, E and U axes, copies
 * and compares them, moves all twelve through a one-value-per-line text stream, and offsets them
 * with numbers drawn from rand. Encrypt and Decrypt each reseed the shared static rand.r with 12 +
 * key and then draw four numbers in the same order. So calling Decrypt with the key Encrypt used
 * subtracts the same four offsets it added. EncryptionPWD and IsEncrypted are only copied by
 * clone; no method here reads or sets them.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 多项式回归类: N, E and U each hold the four coefficients of one axis.
*/
public final class ParaPolyRegression implements Serializable
{
	/** N方向回归参数 */
	public ParaPolyRegressionOne N=new ParaPolyRegressionOne();
	/** E方向回归参数 */
	public ParaPolyRegressionOne E=new ParaPolyRegressionOne();
	/** U方向回归参数 */
	public ParaPolyRegressionOne U=new ParaPolyRegressionOne();
	/*************参数加密***************/
	/** 获取或设置 文件加密密码 */
	public double EncryptionPWD;
	/** 获取或设置  是否加密 0 未加密 1 加密*/
	public int IsEncrypted;

	/**
	 * Turns one text line into a number and gives 0 for any line that does not parse. A null line
	 * at the end of the stream also gives 0, because parseDouble throws on null and the catch
	 * takes it, so a short file leaves the trailing coefficients at 0.
	 */
	private static double MyDoubleParse(String s)
	{
        double dvalue = 0;
        try
        {
            dvalue = Double.parseDouble(s);
        }
        catch (Exception ex)
        {
            dvalue = 0;
        }
        return dvalue;
	}

    /**
     * When direction is true this writes 12 lines; otherwise it reads 12 lines in the same order:
     * N, E then U, each as A00, A01, A10, A11. EncryptionPWD and IsEncrypted are not stored.
     */
    public final void DataTextOut(BufferedWriter sw,BufferedReader sr,boolean direction)
    {
        try
        {
            // Writing touches only sw and reading only sr, so the unused one may be null; any
            // IOException is rethrown unchecked.
            if (direction==true)
            {
                sw.write(new Double(N.A00).toString());
                sw.newLine();
                sw.write(new Double(N.A01).toString());
                sw.newLine();
                sw.write(new Double(N.A10).toString());
                sw.newLine();
                sw.write(new Double(N.A11).toString());
                sw.newLine();
                sw.write(new Double(E.A00).toString());
                sw.newLine();
                sw.write(new Double(E.A01).toString());
                sw.newLine();
                sw.write(new Double(E.A10).toString());
                sw.newLine();
                sw.write(new Double(E.A11).toString());
                sw.newLine();
                sw.write(new Double(U.A00).toString());
                sw.newLine();
                sw.write(new Double(U.A01).toString());
                sw.newLine();
                sw.write(new Double(U.A10).toString());
                sw.newLine();
                sw.write(new Double(U.A11).toString());
                sw.newLine();
            }
            else
            {
                N.A00 = MyDoubleParse(sr.readLine());
                N.A01 = MyDoubleParse(sr.readLine());
                N.A10 = MyDoubleParse(sr.readLine());
                N.A11 = MyDoubleParse(sr.readLine());
                E.A00 = MyDoubleParse(sr.readLine());
                E.A01 = MyDoubleParse(sr.readLine());
                E.A10 = MyDoubleParse(sr.readLine());
                E.A11 = MyDoubleParse(sr.readLine());
                U.A00 = MyDoubleParse(sr.readLine());
                U.A01 = MyDoubleParse(sr.readLine());
                U.A10 = MyDoubleParse(sr.readLine());
                U.A11 = MyDoubleParse(sr.readLine());
            }
        }
        catch (IOException ex1)
        {
            throw new RuntimeException(ex1);
        }
    }

	/*************参数加密***************/
	/** Adds four offsets drawn from the key; one offset is shared by the matching field of each axis. */
	public final void Encrypt(double key)
	{
		// Reseeding here makes the four draws depend only on the key. With NextInt(100) each
		// offset is between 1 and 99, and the same offset goes to the matching coefficient of N, E
		// and U.
		rand.r=12+key;
		double n1=rand.NextInt(100);
		double n2=rand.NextInt(100);
		double n3=rand.NextInt(100);
		double n4=rand.NextInt(100);
		N.A00+=n1;
		N.A01+=n2;
		N.A10+=n3;
		N.A11+=n4;
		E.A00+=n1;
		E.A01+=n2;
		E.A10+=n3;
		E.A11+=n4;
		U.A00+=n1;
		U.A01+=n2;
		U.A10+=n3;
		U.A11+=n4;
	}
	public final void Decrypt(double key)
	{
		// Must reseed the same way and draw in the same order as Encrypt, so that n1 to n4 equal
		// the offsets Encrypt added.
		rand.r=12+key;
		double n1=rand.NextInt(100);
		double n2=rand.NextInt(100);
		double n3=rand.NextInt(100);
		double n4=rand.NextInt(100);
		N.A00-=n1;
		N.A01-=n2;
		N.A10-=n3;
		N.A11-=n4;
		E.A00-=n1;
		E.A01-=n2;
		E.A10-=n3;
		E.A11-=n4;
		U.A00-=n1;
		U.A01-=n2;
		U.A10-=n3;
		U.A11-=n4;
	}
	/*************参数加密***************/
	@Override
	public final ParaPolyRegression clone()
	{
		// Builds a new object with its own axis holders rather than sharing N, E and U, so
		// changing the copy leaves this one as it is.
		ParaPolyRegression pa = new ParaPolyRegression();
		pa.N.A00 = this.N.A00;
		pa.N.A01 = this.N.A01;
		pa.N.A10 = this.N.A10;
		pa.N.A11 = this.N.A11;
		pa.E.A00 = this.E.A00;
		pa.E.A01 = this.E.A01;
		pa.E.A10 = this.E.A10;
		pa.E.A11 = this.E.A11;
		pa.U.A00 = this.U.A00;
		pa.U.A01 = this.U.A01;
		pa.U.A10 = this.U.A10;
		pa.U.A11 = this.U.A11;
		pa.EncryptionPWD = this.EncryptionPWD;
		pa.IsEncrypted = this.IsEncrypted;
		return pa;
	}

	public static boolean OpEquality(ParaPolyRegression A,ParaPolyRegression B)
	{
		// Compares only the twelve coefficients, not EncryptionPWD or IsEncrypted. A NaN
		// coefficient makes the pair unequal because NaN != NaN is true, and a null argument
		// throws.
		if (A.N.A00 != B.N.A00 || A.N.A01 != B.N.A01 || A.N.A10 != B.N.A10 || A.N.A11 != B.N.A11 || A.E.A00 != B.E.A00 || A.E.A01 != B.E.A01 || A.E.A10 != B.E.A10 || A.E.A11 != B.E.A11 || A.U.A00 != B.U.A00 || A.U.A01 != B.U.A01 || A.U.A10 != B.U.A10 || A.U.A11 != B.U.A11)
			return false;
		return true;
	}

	public static boolean OpInequality(ParaPolyRegression A,ParaPolyRegression B)
	{
		return !(OpEquality(A,B));
	}
}
