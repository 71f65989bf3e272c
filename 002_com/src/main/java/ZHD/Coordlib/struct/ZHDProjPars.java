/*
 * Holds the numeric parameters of a projection: angles in radians, offsets, factors, two integers
 * and three flags. The whole set moves as one block. DataTextOut writes all twenty-seven fields
 * one per line, or reads them back in that same order, so writer and reader must agree on the
 * sequence. Encrypt and Decrypt scramble and restore eight of the fields in place from a numeric
 * key. clone copies the whole state including the two encryption fields, and OpEquality compares
 * every projection field but neither encryption field.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDProjPars implements Serializable
{
	  //中央子午线，以弧度为单位（114度）
	  private double m_Lo = 1.9896753472735356;
	  /**
	   * Together with m_Lo, the fields down to m_bEath are the ones InitPPS puts back to these
	   * starting values.
	   */
	  private double m_Bo = 0.0;
	  private double m_Bc = 0.0;
	  private double m_NF = 0.0;
	  private double m_EF = 500000.0;
	  private double m_Ko = 1.0;
	  private boolean m_bNorth = true; //投影坐标北标记
	  private boolean m_bEath = true; //投影坐标东标记

	  //解密必须使用加密时相同的加密密码
      public int IsEncrypted = 0; //是否加密，值为0，未加密
	  /**
	   * Both are public and start at 0, and clone copies them. DataTextOut, Encrypt, Decrypt and
	   * OpEquality never read or write either one.
	   */
	  public double EncryptionPWD = 0.0;

	  /**
	   * The fields from here on start at zero and InitPPS does not reset them. They change only
	   * through setters, a DataTextOut read, Encrypt or Decrypt, or clone.
	   */
	  private double m_Rc = 0.0;
	  private double m_Ac = 0.0;
	  private double m_EC = 0.0;
	  private double m_NC = 0.0;
	  private double m_B1 = 0.0;
	  private double m_B2 = 0.0;
	  private double m_FE = 0.0;
	  private double m_FN = 0.0;
	  private double m_Bf = 0.0;
	  private double m_Lf = 0.0;
	  private double m_Bp = 0.0;
	  private double m_Li = 0.0;
	  private int m_W = 0;
	  private int m_Add = 0;
	  private boolean m_bAdd = false;

	  private double m_Lc = 0.0;
	  private double m_Kc = 0.0;
	  private double m_Kp = 0.0;

	  private double m_PH = 0.0;
      
	  /**
	   * Turns one text line into a double. Null (which readLine gives at end of stream) or text
	   * that is not a number yields 0.0 instead of an exception, so a short or damaged file loads
	   * zeros rather than failing.
	   */
	  private static double MyDoubleParse(String S) {
	    double f;
	    try {
	    	 f = Double.parseDouble(S);
	    } catch ( Exception e) {
	          f = 0.0;
	    }
	    return f; 
      }
      /**
       * Integer counterpart of MyDoubleParse: null or text that is not a plain integer, such as
       * "3.0", gives 0.
       */
      private static int MyIntegerParse(String S) {
    	    int f;
    	    try {
    	    	 f = Integer.parseInt(S);
    	    } catch ( Exception e) {
    	          f = 0;
    	    }
    	    return f; 
      }

      /**
       * Every field keeps its initializer value, so m_EF starts at 500000.0, m_Ko at 1.0 and both
       * direction flags at true.
       */
      public ZHDProjPars(boolean bNodo)
      {
      }
      /**
       * Restores only m_Lo through m_bEath. Every other field, including the encryption fields,
       * keeps whatever was last set.
       */
      public void InitPPS(){
	  	  m_Lo = 1.9896753472735356;
          m_Bo = 0.0;
          m_Bc = 0.0;
          m_NF = 0.0;
          m_EF = 500000.0;
          m_Ko = 1.0;
          m_bNorth=true;
          m_bEath=true;
      }

      /**
       * Moves one block in either direction. With is_out true it writes to out; otherwise it fills
       * the fields from re. Only the stream for the chosen direction is touched, and a Formats
       * below 1 does nothing at all.
       */
      public void DataTextOut(BufferedWriter out,BufferedReader re,int Formats,boolean is_out)
    		   
      {
    	  try {
			if(is_out)
			  {
				  //输出坐标投影参数
					if(Formats>=1){
					  // Twenty-seven values follow, one per line, in this exact order. The read
					  // branch consumes them in the same order, so adding or moving a line here
					  // needs the same change there. Double.toString gives text that
					  // Double.parseDouble turns back into the same double.
					  out.write(new Double(getRc()).toString());
					     out.newLine();
					  out.write(new Double(getAc()).toString());
					     out.newLine();
					  out.write(new Double(getLo()).toString());//以弧度为单位
					     out.newLine();
					  out.write(new Double(getBo()).toString());//以弧度为单位
					     out.newLine();
					  out.write(new Double(getNF()).toString());
					     out.newLine();
					  out.write(new Double(getEF()).toString());
					     out.newLine();
					  out.write(new Double(getEC()).toString());
					     out.newLine();
					  out.write(new Double(getNC()).toString());
					     out.newLine();
					  out.write(new Double(getFE()).toString());
					     out.newLine();
					  out.write(new Double(getFN()).toString());
					     out.newLine();
					  out.write(new Double(getB1()).toString());//以弧度为单位
					     out.newLine();
					  out.write(new Double(getB2()).toString());//以弧度为单位
					     out.newLine();
					  out.write(new Double(getBf()).toString());
					     out.newLine();
					  out.write(new Double(getLf()).toString());
					     out.newLine();
					  out.write(new Double(getBc()).toString());//以弧度为单位
					     out.newLine();
					  out.write(new Double(getLc()).toString());
					     out.newLine();
					  out.write(new Double(getBp()).toString());
					     out.newLine();
					  out.write(new Double(getLi()).toString());
					     out.newLine();
					  out.write(new Double(getKo()).toString());
					     out.newLine();
					  out.write(new Double(getKc()).toString());
					     out.newLine();
					  out.write(new Double(getKp()).toString());
					     out.newLine();
					  // m_W and m_Add are written as plain integer text so that MyIntegerParse can
					  // read them back.
					  out.write(new Integer(getW()).toString());
					     out.newLine();
					  out.write(new Double(getPH()).toString());
					     out.newLine();
					  // Flags are written as "true" or "false". On read, Boolean.parseBoolean
					  // treats anything other than "true" (in any case), including null, as false.
					  out.write(new Boolean(getbAdd()).toString());
					     out.newLine();
					  out.write(new Integer(getAdd()).toString());
					     out.newLine();
					     
					  out.write(new Boolean(getNorth()).toString());
					     out.newLine();
					  out.write(new Boolean(getEath()).toString());
					     out.newLine();
					  // The writer is flushed here but not closed.
					  out.flush();
				  }
		    }else{
		    	if(Formats>=1){
			    	 // Each readLine advances re, so a missing line shifts every later field by
			    	 // one. Past end of stream the remaining doubles and integers become 0 and the
			    	 // flags false.
			    	 setRc(MyDoubleParse(re.readLine()));
			    	 setAc(MyDoubleParse(re.readLine()));
			    	 setLo(MyDoubleParse(re.readLine()));
			    	 setBo(MyDoubleParse(re.readLine()));
			    	 setNF(MyDoubleParse(re.readLine()));
			    	 setEF(MyDoubleParse(re.readLine()));
			    	 setEC(MyDoubleParse(re.readLine()));
			    	 setNC(MyDoubleParse(re.readLine()));
			    	 setFE(MyDoubleParse(re.readLine()));
			    	 setFN(MyDoubleParse(re.readLine()));
			    	 setB1(MyDoubleParse(re.readLine()));
			    	 setB2(MyDoubleParse(re.readLine()));
			    	 setBf(MyDoubleParse(re.readLine()));
			    	 setLf(MyDoubleParse(re.readLine()));
			    	 setBc(MyDoubleParse(re.readLine()));
			    	 setLc(MyDoubleParse(re.readLine()));
			    	 setBp(MyDoubleParse(re.readLine()));
			    	 setLi(MyDoubleParse(re.readLine()));
			    	 setKo(MyDoubleParse(re.readLine()));
			    	 setKc(MyDoubleParse(re.readLine()));
			    	 setKp(MyDoubleParse(re.readLine()));
			    	 setW(MyIntegerParse(re.readLine()));
			    	 setPH(MyDoubleParse(re.readLine()));
			    	 setbAdd(Boolean.parseBoolean(re.readLine()));
			    	 setAdd(MyIntegerParse(re.readLine()));
			    	 
				     setNorth(Boolean.parseBoolean(re.readLine()));
				     setEath(Boolean.parseBoolean(re.readLine()));
		    	}
		     }
			} catch (IOException e) {
				// An I/O failure is printed and rethrown unchecked. A read that fails partway
				// leaves the fields set before the failure already replaced.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
      }
      
      /**
       * Scrambles eight fields in place from key T. After setting rand.r to T+9.0 it draws nine
       * numbers. The first four (bound 100) divide B1, B2, Bo and Lo. The fifth is added to Ko,
       * and the seventh to ninth (bound 10000000) are added to PH, NF and EF.
       */
      public void Encrypt(double T)
      {
			// The +9.0 offset and the order of the nine draws must stay identical in Decrypt,
			// which relies on getting the same values back.
			rand.r=T+9.0;
			double t1=rand.NextInt(100);
			double t2=rand.NextInt(100);
			double t3=rand.NextInt(100);
			double t4=rand.NextInt(100);
			double t5=rand.NextInt(10000000);
			double t6=rand.NextInt(10000000);
			double t7=rand.NextInt(10000000);
			double t8=rand.NextInt(10000000);
			double t9=rand.NextInt(10000000);
			
			//乘法，以弧度为单位
			setB1(getB1()/t1);
			setB2(getB2()/t2);
			setBo(getBo()/t3);
			// Worked case: Lo of 1.2 divided by a draw of 4 is stored as 0.3, and Decrypt
			// multiplies it by that same 4 to give 1.2 again.
			setLo(getLo()/t4);
			//移位法
			setKo(getKo()+t5);
			setPH(getPH()+t7);
			setNF(getNF()+t8);
			setEF(getEF()+t9);	
      } 
      /**
       * Inverse of Encrypt when given the T that Encrypt received. It sets rand.r to the same
       * T+9.0 and repeats the nine draws in the same order. It then multiplies where Encrypt
       * divided and subtracts where Encrypt added, so Ko of 1235.0 with a fifth draw of 1234
       * returns to 1.0.
       */
      public void Decrypt(double T)
	   {
			rand.r=T+9.0;
			double t1=rand.NextInt(100);
			double t2=rand.NextInt(100);
			double t3=rand.NextInt(100);
			double t4=rand.NextInt(100);
			double t5=rand.NextInt(10000000);
			double t6=rand.NextInt(10000000);
			double t7=rand.NextInt(10000000);
			double t8=rand.NextInt(10000000);
			double t9=rand.NextInt(10000000);
			
			//乘法，以弧度为单位
			setB1(t1*getB1());
			setB2(getB2()*t2);
			setBo(getBo()*t3);
			setLo(getLo()*t4);
			//移位法
			setKo(getKo()-t5);
			setPH(getPH()-t7);
			setNF(getNF()-t8);
			setEF(getEF()-t9);	
	  }

 public double getRc()
 {
  return m_Rc;
 }
 public void setRc(double newValue)
 {
	   m_Rc=newValue;
 }
 public double getAc()
 {
  return m_Ac;
 }
 public void setAc(double newValue)
 {
	 m_Ac=newValue;
 } 
 public double getLo()
 {
  return m_Lo;
 }
 public void setLo(double newValue)
 {
	 m_Lo=newValue;
 }
 /**
  * Text form of m_Lo through Coord.RadianStrOut with mode 3. Lo passes false as the last flag,
  * whereas the Bo, B1, B2 and Bc text accessors pass true.
  */
 public String getszLo()
 {
	 return Coord.RadianStrOut(3,m_Lo,false);
 }
 /**
  * Parses text into m_Lo with the same mode and flag that getszLo uses.
  */
 public void setszLo(String newValue)
 {
	 m_Lo=Coord.GetRadian(3,newValue,false);
 }
 public double getBo()
 {
  return m_Bo;
 }
 public void setBo(double newValue)
 {
     m_Bo=newValue;
 }
 public String getszBo()
 {
	 return Coord.RadianStrOut(3,m_Bo,true);
 }
 public void setszBo(String newValue)
 {
	 m_Bo=Coord.GetRadian(3,newValue,true);
 }
 public double getNF()
 {
  return m_NF;
 }
 public void setNF(double newValue)
 {
	 m_NF=newValue;
 }
 public double getEF()
 {
  return m_EF;
 }
 public void setEF(double newValue)
 {
	 m_EF=newValue;
 } 
 public double getEC()
 {
  return m_EC;
 }
 public void setEC(double newValue)
 {
	 m_EC=newValue;
 }
 public double getNC()
 {
  return m_NC;
 }
 public void setNC(double newValue)
 {
	 m_NC=newValue;
 }
 public double getFE()
 {
  return m_FE;
 }
 public void setFE(double newValue)
 {
	 m_FE=newValue;
 }
 public double getFN()
 {
  return m_FN;
 }
 public void setFN(double newValue)
 {
	 m_FN=newValue;
 }
 public double getB1()
 {
  return m_B1;
 }
 public void setB1(double newValue)
 {
	 m_B1=newValue;
 }
 /**
  * Same pattern as getszBo, applied to m_B1 with the true flag.
  */
 public String getszB1()
 {
	 return Coord.RadianStrOut(3,m_B1,true);
 }
 public void setszB1(String newValue)
 {
	 m_B1=Coord.GetRadian(3,newValue,true);
 }
 public double getB2()
 {
  return m_B2;
 }
 public void setB2(double newValue)
 {
	 m_B2=newValue;
 }
 public String getszB2()
 {
	 return Coord.RadianStrOut(3,m_B2,true);
 }
 public void setszB2(String newValue)
 {
	 m_B2=Coord.GetRadian(3,newValue,true);
 } 
 public double getBf()
 {
  return m_Bf;
 }
 public void setBf(double newValue)
 {
	 m_Bf=newValue;
 }
 public double getLf()
 {
  return m_Lf;
 }
 public void setLf(double newValue)
 {
	 m_Lf=newValue;
 }
 public double getBc()
 {
  return m_Bc;
 }
 public void setBc(double newValue)
 {
	 m_Bc=newValue;
 }
 public String getszBc()
 {
	 return Coord.RadianStrOut(3,m_Bc,true);
 }
 public void setszBc(String newValue)
 {
	 m_Bc=Coord.GetRadian(3,newValue,true);
 }
 public double getLc()
 {
  return m_Lc;
 }
 public void setLc(double newValue)
 {
	 m_Lc=newValue;
 }
 public double getBp()
 {
  return m_Bp;
 }
 public void setBp(double newValue)
 {
	 m_Bp=newValue;
 }
 public double getLi()
 {
  return m_Li;
 }
 public void setLi(double newValue)
 {
	 m_Li=newValue;
 }
 /*
  * 中央子午线线性长度比
  */
 public double getKo()
 {
  return m_Ko;
 }
 public void setKo(double newValue)
 {
	 m_Ko=newValue;
 }
 public double getKc()
 {
  return m_Kc;
 }
 public void setKc(double newValue)
 {
	 m_Kc=newValue;
 }
 public double getKp()
 {
  return m_Kp;
 }
 public void setKp(double newValue)
 {
	 m_Kp=newValue;
 }
  
 public int getW()
 {
  return m_W;
 }
 public void setW(int newValue)
 {
	 m_W=newValue;
 }
      
 public double getPH()
 {
  return m_PH;
 }
 public void setPH(double newValue)
 {
	 m_PH=newValue;
 }  
      
 public int getAdd()
 {
  return m_Add;
 }
 public void setAdd(int newValue)
 {
	 m_Add=newValue;
 }
 public boolean getbAdd()
 {
	 return m_bAdd;
 }
 public void setbAdd(boolean newValue)
 {
	 m_bAdd=newValue;
 }
	public boolean getNorth()
	{
		return m_bNorth;
	}
	
	public void setNorth(boolean newValue)
	{
		m_bNorth=newValue;
	}
	public boolean getEath()
	{
		return m_bEath;
	}
	
	public void setEath(boolean newValue)
	{
		m_bEath=newValue;
	}

	/**
	 * Builds the copy field by field instead of through super.clone, so it needs no Cloneable. It
	 * copies all twenty-seven projection fields plus IsEncrypted and EncryptionPWD.
	 */
	@Override
	public ZHDProjPars clone(){
		ZHDProjPars pps=new ZHDProjPars(true);
		pps.m_Ac=this.m_Ac;
		pps.m_Add=this.m_Add;
		pps.m_B1=this.m_B1;
		pps.m_B2=this.m_B2;
		pps.m_bAdd=this.m_bAdd;
		pps.m_Bc=this.m_Bc;
		pps.m_bEath=this.m_bEath;
		pps.m_Bf=this.m_Bf;
		pps.m_bNorth=this.m_bNorth;
		pps.m_Bo=this.m_Bo;
		pps.m_Bp=this.m_Bp;
		pps.m_EC=this.m_EC;
		pps.m_EF=this.m_EF;
		pps.m_FE=this.m_FE;
		pps.m_FN=this.m_FN;
		pps.m_Kc=this.m_Kc;
		pps.m_Ko=this.m_Ko;
		pps.m_Kp=this.m_Kp;
		pps.m_Lc=this.m_Lc;
		pps.m_Lf=this.m_Lf;
		pps.m_Li=this.m_Li;
		pps.m_Lo=this.m_Lo;
		pps.m_NC=this.m_NC;
		pps.m_NF=this.m_NF;
		pps.m_PH=this.m_PH;
		pps.m_Rc=this.m_Rc;
		pps.m_W =this.m_W;
		
		pps.EncryptionPWD=this.EncryptionPWD;
		pps.IsEncrypted=this. IsEncrypted;
		
		return pps;
	}
	/**
	 * Compares every projection field with !=, stopping at the first difference. A NaN in any
	 * double field makes the result false even against the same object, while 0.0 and -0.0 count
	 * as equal. A null argument throws NullPointerException.
	 */
	public static boolean OpEquality(ZHDProjPars pps1,ZHDProjPars pps2){
		if(pps1.m_Ac!=pps2.m_Ac)
			 return false;
		if(pps1.m_B1!=pps2.m_B1)
			 return false;
		if(pps1.m_B2!=pps2.m_B2)
			 return false;
		if(pps1.m_bAdd!=pps2.m_bAdd)
			 return false;
		if(pps1.m_Add!=pps2.m_Add)
			 return false;
		if(pps1.m_Bc!=pps2.m_Bc)
			 return false;
		if(pps1.m_bEath!=pps2.m_bEath)
			 return false;
		if(pps1.m_Bf!=pps2.m_Bf)
			 return false;
		if(pps1.m_bNorth!=pps2.m_bNorth)
			 return false;
		if(pps1.m_Bo!=pps2.m_Bo)
			 return false;
		if(pps1.m_Bp!=pps2.m_Bp)
			 return false;
		if(pps1.m_EC!=pps2.m_EC)
			 return false;
		if(pps1.m_EF!=pps2.m_EF)
			 return false;
		if(pps1.m_FE!=pps2.m_FE)
			 return false;
		if(pps1.m_FN!=pps2.m_FN)
			 return false;
		if(pps1.m_Kc!=pps2.m_Kc)
			 return false;
		if(pps1.m_Ko!=pps2.m_Ko)
			 return false;
		if(pps1.m_Kp!=pps2.m_Kp)
			 return false;
		if(pps1.m_Lc!=pps2.m_Lc)
			 return false;
		if(pps1.m_Lf!=pps2.m_Lf)
			 return false;
		if(pps1.m_Li!=pps2.m_Li)
			 return false;
		if(pps1.m_Lo!=pps2.m_Lo)
			 return false;
		if(pps1.m_NC!=pps2.m_NC)
			 return false;
		if(pps1.m_NF!=pps2.m_NF)
			 return false;
		if(pps1.m_PH!=pps2.m_PH)
			 return false;
		if(pps1.m_Rc!=pps2.m_Rc)
			 return false;
		if(pps1.m_W!=pps2.m_W)
			 return false;
		
		return true;
	}
	/**
	 * Defined as the negation of OpEquality, so the two always give opposite answers.
	 */
	public static boolean OpInequality(ZHDProjPars pps1,ZHDProjPars pps2){
		return !OpEquality(pps1,pps2);
	}
}
