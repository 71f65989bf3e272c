/*
 * Interpolates one correction value at a station's latitude and longitude from a binary grid file,
 * using a 4x4 block of grid nodes around it. doInterpolation opens the file, or uses the memfs
 * field when it is set. It reads a seed and a flag from the last 16 bytes to build a table of
 * offsets, then calls loadArrays to fill nc and ff from the six-double header. It then reads the
 * 16 node values, removes the offsets, and passes ff and the values to BSplineInterpolation,
 * keeping the result for getShift_value1.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.rand;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/** <summary>
 * 1D BSPLINE Interpolation
 *  用于计算天顶静力学延迟等参数的格网数据插值(单个分量),双立方B样条插值
 * e.g.
 *  String fileName="D:\\BaiduNetdiskDownload\\ZHD-script\\zhd\\2015095";
 *  Interpolation_1D IP=new Interpolation_1D(31.873345,117.215141,fileName);  //IP=new Interpolation(Lat,Lon,fileName);
 *  IP.doInterpolation();
 *  System.out.println(IP.getShift_value1());
 * </summary>
 */
public class Interpolation_1D implements Serializable{

    /** <summary>
     * 测站经纬度坐标
     * </summary>
     */

    private double B;
    private double L;
    /** <summary>
     * 二进制格网文件，如存储经纬度，改正量的文件
     * </summary>
     */
    private String fileName;

    /**
     * Latitude comes first, then longitude. loadArrays later rewrites L in place, so after a call
     * L may differ from the argument by 360.
     */
    public Interpolation_1D(double Lat,double Lon,String fileName)
    {
        B=Lat;
        L=Lon;
        this.fileName=fileName;

    }
    /**
     * A call that fails or finds the station outside the grid does not write this value, so it
     * keeps the previous result (0.0 before any success).
     */
    private double shift_value1;
    public final double getShift_value1()
    {
        return shift_value1;
    }

    /**
     * 接收输入流，备用，如果未设置的话，则用本地文件代替
     * 如需要设置，则赋值即可
     */
    public  RandomAccessFile memfs=null;

    /**
     * 随机因子，读取格网值时从各值中扣除
     */
    private double[] delta=new double[100];

    //文件头为6个double：经度起、止，纬度起、止，纬度格网间距，经度格网间距

    /**
     * 设置nc[],ff[]：nc[]为参与插值的16个格网点的序号，ff[]为测站相对格网位置的多项式项
     * @return 0成功，测站不在格网范围内或读取失败时为-1
     */
    protected long nc[]= new long[17];
    /**
     * Both arrays start at index 1. ff[1 + i + 4j] holds x^i * y^j: for example ff[6] = x*y and
     * ff[16] = x^3*y^3. nc[1..16] run row by row over rows kf-1 to kf+2 and columns kl-1 to kl+2,
     * so nc[6], nc[7], nc[10] and nc[11] are the corners of the cell that holds the station.
     */
    protected double ff[]=new double[17];

    protected final int loadArrays(RandomAccessFile memfs)
    {
        int status=-1;
        double mnfi = 0, mxfi = 0, mnla = 0, mxla = 0, sf = 0, sl = 0;
        try
        {
            memfs.seek(0);
            mnla = ZHDBINHead.myReadDouble(memfs);
            mxla = ZHDBINHead.myReadDouble(memfs);
            mnfi = ZHDBINHead.myReadDouble(memfs);
            mxfi = ZHDBINHead.myReadDouble(memfs);
            sf = ZHDBINHead.myReadDouble(memfs);
            sl = ZHDBINHead.myReadDouble(memfs);
        }
        catch(Exception e) {
            return status;
        }
        // Puts L into the 0..360 range, and shifts the grid bounds by 360 when the grid starts
        // below 0. For example, L = -10 becomes 350, and a grid from -180 to 180 becomes 180 to
        // 540.
        if (L < 0) L += 360;
        else if (L > 360) L -= 360;
        if (mnla < 0)
        {
            mnla += 360;
            mxla += 360;
        }
        // Gives the number of nodes in each row. The added 0.05 keeps truncation from losing a
        // node to rounding: (140 - 70) / 0.5 + 1.05 = 141.05, which gives 141.
        long bnc = (long)((mxla - mnla) / sl + 1.0 + 0.05);

        // The station must lie more than one spacing inside every border, so that column kl-1 and
        // row kf-1 are not below 0 and kl+2 and kf+2 stay on the grid.
        if ((L <= mnla + sl) ||
                (L >= mxla - sl) ||
                (B <= mnfi + sf) ||
                (B >= mxfi - sf))
        {
            return -1;
        }
        //计算网格位置
        long kl = (long)((L - mnla) / sl);
        kl = Math.abs(kl);

        long kf = (long)((B - mnfi) / sf);
        kf = Math.abs(kf);
        //计算X值和Y值相对于网格的位置
        double x = (L - (mnla + kl * sl)) / sl;
        double y = (B - (mnfi + kf * sf)) / sf;

        ff[1] = 1;
        ff[2] = x;
        ff[3] = x * x;
        ff[4] = x * x * x;
        ff[5] = y;
        ff[6] = x * y;
        ff[7] = x * x * y;
        ff[8] = x * x * x * y;
        ff[9] = y * y;
        ff[10] = x * y * y;
        ff[11] = x * x * y * y;
        ff[12] = x * x * x * y * y;
        ff[13] = y * y * y;
        ff[14] = x * y * y * y;
        ff[15] = x * x * y * y * y;
        ff[16] = x * x * x * y * y * y;

        nc[1] = (kf - 1) * bnc + kl;
        nc[2] = (kf - 1) * bnc + kl + 1;
        nc[3] = (kf - 1) * bnc + kl + 2;
        nc[4] = (kf - 1) * bnc + kl + 3;

        nc[5] = (kf) * bnc + kl;
        nc[6] = (kf) * bnc + kl + 1;
        nc[7] = (kf) * bnc + kl + 2;
        nc[8] = (kf) * bnc + kl + 3;

        nc[9] = (kf + 1) * bnc + kl;
        nc[10] = (kf + 1) * bnc + kl + 1;
        nc[11] = (kf + 1) * bnc + kl + 2;
        nc[12] = (kf + 1) * bnc + kl + 3;

        nc[13] = (kf + 2) * bnc + kl;
        nc[14] = (kf + 2) * bnc + kl + 1;
        nc[15] = (kf + 2) * bnc + kl + 2;
        nc[16] = (kf + 2) * bnc + kl + 3;

        status=0;
        return 0;
    }

   /**
    * Returns 0 on success and also when the station is outside the grid. Returns -1 when the file
    * is absent, when a node holds the missing marker, or when a read throws.
    */
   public final int doInterpolation( )
   {
    try{
        double[] data=new double[17];
        RandomAccessFile memfs;
        // A stream placed in memfs is used instead of the file. The finally block closes it, so it
        // lasts for only one call.
        if (this.memfs != null)
        {
            memfs = this.memfs;
        }else{
                if (!new File(fileName).exists()) return -1;
                memfs = new RandomAccessFile(new File(fileName), "r");
        }
        try
        {
            //文件末尾16字节为随机种子和标志，标志为1时各格网值需扣除随机因子
            memfs.seek(memfs.length()-16);
            double seed = ZHDBINHead.myReadDouble(memfs);
            double onceInt = ZHDBINHead.myReadDouble(memfs);
            // Seeds rand from the file before drawing values. When the flag is not 1, delta stays
            // all zeros and nothing is subtracted.
            rand.r = seed;
            delta=new double[100];
            if (onceInt == 1.0)
                for (int ii = 0; ii < 100; ii++) delta[ii] = rand.NextInt(99999);

            //不在格网范围内时返回0
            if (loadArrays(memfs) != 0) return 0;
            int ok = 0;
            for (int index = 1; index <= 16; index++)
            {
                // Record n starts at byte 48 + (n - 1) * 8, after the header, and has delta[(n -
                // 1) mod 100] subtracted. For example, n = 101 reads byte 848 and subtracts
                // delta[0].
                memfs.seek(nc[index] * 8L - 8L + 48L);
                double dd = ZHDBINHead.myReadDouble(memfs) - delta[(int) ((nc[index] - 1) % 100L)];
                // A value that rounds to 999 (from 998.5 up to below 999.5), or that equals
                // -999.999, marks a missing node. The loop still reads all 16 values, but the
                // result is then rejected.
                if (Math.round(dd) == 999L || (dd == -999.999)) ok = -1;
                data[index] = dd;
            }
            if (ok == 0)
            {
                BSplineInterpolation BS = new BSplineInterpolation();
                BS.doBSInterpolation(ff,data);
                shift_value1 = BS.getShift_value();
                return 0;
            }
            return -1;
        }catch(Exception ex)
        { return -1;}
        finally
        {
            memfs.close();
        }
    }catch(IOException e){e.printStackTrace();}
        // Reached only when opening or closing the file throws an IOException. The exception is
        // printed and the method reports 0.
        return 0;
   }


   private double GetNearEast(double ff[],double data[])
   {
       double t=ff[2];
       double s=ff[5];
       if (t>0.5)
       {
           if (s>0.5)  return data[11];
           else  return data[7];
       }
       else
       {
           if (s>0.5)  return data[10];
           else return data[6];
       }
   }
   private double GetBiLinear(double ff[],double pt16[])
   {
       double t=ff[2];
       double s=ff[5];
       double w0=pt16[6];
       double w1=pt16[7];
       double w2=pt16[10];
       double w3=pt16[11];
       double x0=w0;
       double x1=(w1-w0)*t;
       double x2=(w2-w0)*s;
       double x3=t*(w0-w1-w2+w3)*s;
       return (x0+x1+x2+x3);
   }

}
