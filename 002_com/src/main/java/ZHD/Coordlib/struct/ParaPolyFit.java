/*
 * Holds two sets of quadratic fit coefficients, for N and for E, each with the origins OriRso and
 * OriCsni plus R and A1 to A5. DataTextOut writes or reads all sixteen values as one number per
 * line. Encrypt and Decrypt mask the values with the same eight key-derived offsets, clone makes
 * an independent copy, and OpEquality compares the coefficients. Malaysian decrypts an instance
 * before evaluating it and encrypts it again afterwards.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 多项式拟合类
*/
public final class ParaPolyFit implements Serializable
{
	/** N方向拟合参数 */
	public ParaPolyFitOne N=new ParaPolyFitOne();
	/** E方向拟合参数 */
	public ParaPolyFitOne E=new ParaPolyFitOne();
	/*************参数加密***************/
	/** 获取或设置 文件加密密码 */
	public double EncryptionPWD;
	/** 获取或设置  是否加密 0 未加密 1 加密*/
	public int IsEncrypted;
	/*************参数加密***************/

	private static double MyDoubleParse(String s)
	{
        double dvalue = 0;
        try
        {
            // Any failure, including a null line at end of input, yields 0 instead of an
            // exception, so a short or damaged file loads zeros.
            dvalue = Double.parseDouble(s);
        }
        catch (Exception ex)
        {
            dvalue = 0;
        }
        return dvalue;
	}

	private static int MyIntegerParse(String s)
	{
        int ivalue = 0;
        try
        {
            // Same fallback: text that is not a number, or null, gives 0.
            ivalue = Integer.parseInt(s);
        }
        catch (Exception ex)
        {
            ivalue = 0;
        }
        return ivalue;
	}

    /**
     * direction true writes to sw and false reads from sr; the other stream is not touched.
     */
    public final void DataTextOut(BufferedWriter sw,BufferedReader sr,boolean direction) 
    {
        try
        {
            //写出
            if (direction==true)
            {
                // The order is fixed: N then E, each as OriRso, OriCsni, R, A1 to A5, and the read
                // branch consumes lines in exactly this order. EncryptionPWD and IsEncrypted are
                // not written.
                sw.write(new Double(N.OriRso).toString());
                sw.newLine();
                sw.write(new Double(N.OriCsni).toString());
                sw.newLine();
                sw.write(new Double(N.R).toString());
                sw.newLine();
                sw.write(new Double(N.A1).toString());
                sw.newLine();
                sw.write(new Double(N.A2).toString());
                sw.newLine();
                sw.write(new Double(N.A3).toString());
                sw.newLine();
                sw.write(new Double(N.A4).toString());
                sw.newLine();
                sw.write(new Double(N.A5).toString());
                sw.newLine();

               
                sw.write(new Double(E.OriRso).toString());
                sw.newLine();
                sw.write(new Double(E.OriCsni).toString());
                sw.newLine();
                sw.write(new Double(E.R).toString());
                sw.newLine();
                sw.write(new Double(E.A1).toString());
                sw.newLine();
                sw.write(new Double(E.A2).toString());
                sw.newLine();
                sw.write(new Double(E.A3).toString());
                sw.newLine();
                sw.write(new Double(E.A4).toString());
                sw.newLine(); 
                sw.write(new Double(E.A5).toString());
                sw.newLine();
            }
            //读入
            else
            {
                // Because of MyDoubleParse, missing lines set the remaining fields to 0.
                String line = sr.readLine();
                N.OriRso = MyDoubleParse(line);

                line = sr.readLine();
                N.OriCsni = MyDoubleParse(line);

                line = sr.readLine();
                N.R = MyDoubleParse(line);

                line = sr.readLine();
                N.A1 = MyDoubleParse(line);

                line = sr.readLine();
                N.A2 = MyDoubleParse(line);

                line = sr.readLine();
                N.A3 = MyDoubleParse(line);

                line = sr.readLine();
                N.A4 = MyDoubleParse(line);

                line = sr.readLine();
                N.A5 = MyDoubleParse(line);

                line = sr.readLine();
                E.OriRso = MyDoubleParse(line);

                line = sr.readLine();
                E.OriCsni = MyDoubleParse(line);

                line = sr.readLine();
                E.R = MyDoubleParse(line);

                line = sr.readLine();
                E.A1 = MyDoubleParse(line);

                line = sr.readLine();
                E.A2 = MyDoubleParse(line);

                line = sr.readLine();
                E.A3 = MyDoubleParse(line);

                line = sr.readLine();
                E.A4 = MyDoubleParse(line);

                line = sr.readLine();
                E.A5 = MyDoubleParse(line);
            }
        }
        catch (IOException ex1)
        {
            ex1.printStackTrace();
            // IO errors are printed and rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(ex1);
        }
    }

	/*************参数加密***************/
	public final void Encrypt(double key)
	{
		// The key sets rand.r, then eight NextInt(100) draws are added to the same-named fields of
		// N and E alike. Decrypt repeats the sequence to subtract them, so it only restores the
		// values when given the same key and the draws come out in the same order. Neither method
		// changes IsEncrypted.
		rand.r=11+key;
		double n1=rand.NextInt(100);
		double n2=rand.NextInt(100);
		double n3=rand.NextInt(100);
		double n4=rand.NextInt(100);
		double n5=rand.NextInt(100);
		double n6=rand.NextInt(100);
		double n7=rand.NextInt(100);
		double n8=rand.NextInt(100);

		N.OriRso+=n1;
		N.OriCsni+=n2;
		N.R+=n3;
		N.A1+=n4;
		N.A2+=n5;
		N.A3+=n6;
		N.A4+=n7;
		N.A5+=n8;

		E.OriRso+=n1;
		E.OriCsni+=n2;
		E.R+=n3;
		E.A1+=n4;
		E.A2+=n5;
		E.A3+=n6;
		E.A4+=n7;
		E.A5+=n8;
	}
	public final void Decrypt(double key)
	{
		rand.r=11+key;
		double n1=rand.NextInt(100);
		double n2=rand.NextInt(100);
		double n3=rand.NextInt(100);
		double n4=rand.NextInt(100);
		double n5=rand.NextInt(100);
		double n6=rand.NextInt(100);
		double n7=rand.NextInt(100);
		double n8=rand.NextInt(100);

		N.OriRso-=n1;
		N.OriCsni-=n2;
		N.R-=n3;
		N.A1-=n4;
		N.A2-=n5;
		N.A3-=n6;
		N.A4-=n7;
		N.A5-=n8;

		E.OriRso-=n1;
		E.OriCsni-=n2;
		E.R-=n3;
		E.A1-=n4;
		E.A2-=n5;
		E.A3-=n6;
		E.A4-=n7;
		E.A5-=n8;
	}
	/*************参数加密***************/
	@Override
	public final ParaPolyFit clone()
	{
		// The new instance builds its own N and E objects, so the copy shares no coefficient
		// object with this one.
		ParaPolyFit pa = new ParaPolyFit();
		pa.N.OriCsni = this.N.OriCsni;
		pa.N.OriRso = this.N.OriRso;
		pa.N.R = this.N.R;
		pa.N.A1 = this.N.A1;
		pa.N.A2 = this.N.A2;
		pa.N.A3 = this.N.A3;
		pa.N.A4 = this.N.A4;
		pa.N.A5 = this.N.A5;
		pa.E.OriCsni = this.E.OriCsni;
		pa.E.OriRso = this.E.OriRso;
		pa.E.R = this.E.R;
		pa.E.A1 = this.E.A1;
		pa.E.A2 = this.E.A2;
		pa.E.A3 = this.E.A3;
		pa.E.A4 = this.E.A4;
		pa.E.A5 = this.E.A5;
		pa.EncryptionPWD = this.EncryptionPWD;
		pa.IsEncrypted = this.IsEncrypted;
		return pa;
	}

	public static boolean OpEquality(ParaPolyFit A,ParaPolyFit B)
	{
		// Compares only the sixteen coefficients with !=. EncryptionPWD and IsEncrypted are
		// ignored, a NaN field makes the pair unequal, and a null argument throws
		// NullPointerException.
		if (A.N.OriCsni != B.N.OriCsni || A.N.OriRso != B.N.OriRso || A.N.R != B.N.R || A.N.A1 != B.N.A1 || A.N.A2 != B.N.A2 || A.N.A3 != B.N.A3 || A.N.A4 != B.N.A4 || A.N.A5 != B.N.A5 || A.E.OriCsni != B.E.OriCsni || A.E.OriRso != B.E.OriRso || A.E.R != B.E.R || A.E.A1 != B.E.A1 || A.E.A2 != B.E.A2 || A.E.A3 != B.E.A3 || A.E.A4 != B.E.A4 || A.E.A5 != B.E.A5)
			return false;
		return true;
	}

	public static boolean OpInequality(ParaPolyFit A,ParaPolyFit B)
	{
		return !(OpEquality(A,B));
	}

}
