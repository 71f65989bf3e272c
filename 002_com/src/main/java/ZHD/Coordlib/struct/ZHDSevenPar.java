/*
 * Holds the translations, rotations and K term of a seven-parameter three-dimensional
 * transformation, plus three values x0, y0 and z0. Rotations are kept in radians internally and
 * exchanged in arc seconds through the getsW and setsW accessors. DataTextOut writes or reads the
 * block as text lines, putting x0, y0 and z0 first only when Formats is at least 12. Encrypt and
 * Decrypt scramble and restore the seven transformation values from a key. OpUnaryNegation returns
 * a copy with those seven signs flipped, and clone, OpEquality and OpInequality copy or compare
 * all ten numeric fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDSevenPar implements Serializable
{
	  /**
	   * dx0, dy0 and dz0 are written or read only when Formats is at least 12. Encrypt, Decrypt
	   * and OpUnaryNegation never change them.
	   */
	  private double dx0;
	  private double dy0;
	  private double dz0;
	  private double dDx;
	  private double dDy;
	  private double dDz;
	  private double dK;
	  /**
	   * dWx, dWy and dWz hold radians. The getsW and setsW accessors convert them to and from arc
	   * seconds.
	   */
	  private double dWx;
	  private double dWy;
	  private double dWz;
	  
	  //解密必须使用加密时相同的加密密码
      public int IsEncrypted; //是否加密，值为0，未加密
	  /**
	   * Both start at 0, and clone copies them. DataTextOut, Encrypt, Decrypt and both comparisons
	   * ignore them.
	   */
	  public double EncryptionPWD;

	  /**
	   * Same as in ZHDProjPars: null or text that is not a number becomes 0.0.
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
       * Same contract as ZHDProjPars.DataTextOut but with a block whose length depends on Formats.
       * A Formats of 12 or more gives ten lines: x0, y0, z0, then DX, DY, DZ, three rotations and
       * K. A Formats of 1 to 11 gives seven lines, and below 1 gives none. This method does not
       * flush out.
       */
      public void DataTextOut(BufferedWriter out,BufferedReader re,int Formats,boolean is_out)   
      {
    	  try {
			if(is_out)
			  {
				  //输出七参数
					 if(Formats>=12){
						  out.write(new Double(getX0()).toString());
						     out.newLine();
						  out.write(new Double(getY0()).toString());
						     out.newLine();
						  out.write(new Double(getZ0()).toString());
						     out.newLine();
					 }
					if(Formats>=1){
					  out.write(new Double(getDX()).toString());
					     out.newLine();
					  out.write(new Double(getDY()).toString());
					     out.newLine();
					  out.write(new Double(getDZ()).toString());
					     out.newLine();
					  // Rotations are written in arc seconds, and the setsW calls on read convert
					  // them back to radians.
					  out.write(new Double(getsWX()).toString());
					     out.newLine();
					  out.write(new Double(getsWY()).toString());
					     out.newLine();
					  out.write(new Double(getsWZ()).toString());
					     out.newLine();
					  out.write(new Double(getK()).toString());
					     out.newLine();
				  }
		    }else{
		    	if(Formats>=12){
		    		// The origin lines come first. Reading with Formats below 12 a block that was
		    		// written with 12 or more would therefore take x0, y0 and z0 as DX, DY and DZ.
		    		dx0=MyDoubleParse(re.readLine());
		    		dy0=MyDoubleParse(re.readLine());
		    		dz0=MyDoubleParse(re.readLine());
		    	}
		    	if(Formats>=1){
			    	 setDX(MyDoubleParse(re.readLine()));
			    	 setDY(MyDoubleParse(re.readLine()));
			    	 setDZ(MyDoubleParse(re.readLine()));
			    	 setsWX(MyDoubleParse(re.readLine()));
			    	 setsWY(MyDoubleParse(re.readLine()));
			    	 setsWZ(MyDoubleParse(re.readLine()));
			    	 setK(MyDoubleParse(re.readLine()));
		    	}
		     }
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
      }
      
      /**
       * Scrambles in place from key T, with rand.r set to T+7.0. The first three draws (bound
       * 10000000) are added to DX, DY and DZ. The next four (bound 100) divide the radian
       * rotations and K, and Decrypt must use the same offset and draw order.
       */
      public void Encrypt(double T)
      {
    	  	rand.r=T+7.0;
			double t1=rand.NextInt(10000000);
			double t2=rand.NextInt(10000000);
			double t3=rand.NextInt(10000000);
			double t4=rand.NextInt(100);
			double t5=rand.NextInt(100);
			double t6=rand.NextInt(100);
			double t7=rand.NextInt(100);
			//移位法
			setDX(t1+getDX());
			setDY(getDY()+t2);
			setDZ(getDZ()+t3);
			//乘法			
			setWX(getWX()/t4);
			setWY(getWY()/t5);
			setWZ(getWZ()/t6);
			setK(getK()/t7);
      } 
      
      /**
       * Undoes Encrypt given the same T. It repeats the seven draws, subtracts the three offsets
       * and multiplies by the four divisors.
       */
      public void Decrypt(double T)
	   {
			rand.r=T+7.0;
			double t1=rand.NextInt(10000000);
			double t2=rand.NextInt(10000000);
			double t3=rand.NextInt(10000000);
			double t4=rand.NextInt(100);
			double t5=rand.NextInt(100);
			double t6=rand.NextInt(100);
			double t7=rand.NextInt(100);
			//移位法
			setDX(getDX()-t1);
			setDY(getDY()-t2);
			setDZ(getDZ()-t3);
			//乘法			
			setWX(getWX()*t4);
			setWY(getWY()*t5);
			setWZ(getWZ()*t6);
			setK(getK()*t7);
		}

       /**
        * Returns a new object with DX, DY, DZ, the three rotations and K negated, and pTemp is
        * left unchanged. x0, y0, z0 and the encryption fields stay at their defaults in the
        * result.
        */
       public static ZHDSevenPar OpUnaryNegation(ZHDSevenPar pTemp){
    	 ZHDSevenPar sv = new ZHDSevenPar();
   		   sv.dDx    = -pTemp.dDx;
		   sv.dDy    = -pTemp.dDy;
		   sv.dDz    = -pTemp.dDz;
		   sv.dWx	 = -pTemp.dWx;
		   sv.dWy	 = -pTemp.dWy;
		   sv.dWz	 = -pTemp.dWz;
		   sv.dK     = -pTemp.dK;

    	 return sv;  
       }
	 public double getX0()
     {
		return dx0;
     }
    public void setX0(double newValue)
    {
		dx0=newValue;
    }
	 public double getY0()
     {
		return dy0;
     }
    public void setY0(double newValue)
    {
		dy0=newValue;
    }
	 public double getZ0()
     {
		return dz0;
     }
    public void setZ0(double newValue)
    {
		dz0=newValue;
    }
	 /*三维直角坐标转换的平移参数*/
	 public double getDX()
     {
		return dDx;
     }
    public void setDX(double newValue)
    {
		dDx=newValue;
    }
    public double getDY()
    {
	  return dDy;
    }
    public void setDY(double newValue)
    {
      dDy=newValue;
    }   
	 public double getDZ()
     {
		return dDz;
     }
    public void setDZ(double newValue)
    {
		dDz=newValue;
    }
    public double getWX()
    {
	  return dWx;
    }
    public void setWX(double newValue)
    {
    	dWx=newValue;
    } 
    //旋转参数，以秒为单位
    public double getsWX()
    {
	  // Radians to arc seconds means multiplying by 180*3600/π, about 206264.8, so 1e-5 rad reads
	  // as about 2.06 seconds.
	  return dWx*180*3600/Math.PI;
    }
    public void setsWX(double newValue)
    {
    	// Arc seconds to radians: an input of 1 stores π/648000, about 4.848e-6.
    	dWx=Math.PI*newValue/(180*3600);
    }
    
    public double getWY()
    {
	  return dWy;
    }
    public void setWY(double newValue)
    {
    	dWy=newValue;
    } 
    public double getsWY()
    {
	  return dWy*180*3600/Math.PI;
    }
    public void setsWY(double newValue)
    {
    	dWy=Math.PI*newValue/(180*3600);
    }
    
    public double getWZ()
    {
	  return dWz;
    }
    public void setWZ(double newValue)
    {
    	dWz=newValue;
    } 
    public double getsWZ()
    {
	  return dWz*180*3600/Math.PI;
    }
    public void setsWZ(double newValue)
    {
    	dWz=Math.PI*newValue/(180*3600);
    }
    public double getK()
    {
	  return dK;
    }
    public void setK(double newValue)
    {
    	dK=newValue;
    }   	
    /**
     * Compares all ten numeric fields with != and ignores the encryption fields. A NaN in any
     * field never matches.
     */
    public  static boolean OpEquality(ZHDSevenPar Temp1,ZHDSevenPar Temp2){
    	if(Temp1.dx0!=Temp2.dx0)
    		return false;
    	if(Temp1.dy0!=Temp2.dy0)
    		return false;
    	if(Temp1.dz0!=Temp2.dz0)
    		return false;
    	
    	if(Temp1.dDx!=Temp2.dDx)
    		return false;
    	if(Temp1.dDy!=Temp2.dDy)
    		return false;
    	if(Temp1.dDz!=Temp2.dDz)
    		return false;
    	if(Temp1.dK!=Temp2.dK)
    		return false;
    	if(Temp1.dWx!=Temp2.dWx)
    		return false;
    	if(Temp1.dWy!=Temp2.dWy)
    		return false;
    	if(Temp1.dWz!=Temp2.dWz)
    		return false;
    	return true;
    }
	/**
	 * Copies all ten numeric fields and both encryption fields into a fresh instance without
	 * calling super.clone.
	 */
	@Override
	public ZHDSevenPar clone(){
		ZHDSevenPar spv=new ZHDSevenPar();
		spv.dx0=this.dx0;
		spv.dy0=this.dy0;
		spv.dz0=this.dz0;
		spv.dDx=this.dDx;
		spv.dDy=this.dDy;
		spv.dDz=this.dDz;
		spv.dK=this.dK;
		spv.dWx=this.dWx;
		spv.dWy=this.dWy;
		spv.dWz=this.dWz;
		
		spv.EncryptionPWD=this.EncryptionPWD;
		spv.IsEncrypted=this. IsEncrypted;
		
		return spv;
	}
	/**
	 * Returns true at the first numeric field that differs. It checks the same ten fields with the
	 * same operator as OpEquality, so the two give opposite results for every input, NaN included.
	 */
	public static boolean OpInequality(ZHDSevenPar ppv1,ZHDSevenPar pps2){
		if(ppv1.dx0!=pps2.dx0)
			return true;
		if(ppv1.dy0!=pps2.dy0)
			return true;
		if(ppv1.dz0!=pps2.dz0)
			return true;
		
		if(ppv1.dDx!=pps2.dDx)
			return true;
		if(ppv1.dDy!=pps2.dDy)
			return true;
		if(ppv1.dDz!=pps2.dDz)
			return true;
		if(ppv1.dK!=pps2.dK)
			return true;
		if(ppv1.dWx!=pps2.dWx)
			return true;
		if(ppv1.dWy!=pps2.dWy)
			return true;
		if(ppv1.dWz!=pps2.dWz)
			return true;
		
		return false;
	}
}
