/*
 * Interpolates east, north and height correction components at a station from a binary grid file
 * that stores three values for each node. Each call to doInterpolation opens the file and calls
 * loadArrays, which reads the six-double header and fills nc with the 16 surrounding node record
 * numbers and ff with the polynomial terms of the station's position in its cell. It then reads
 * the E, N and Z values for those nodes. With flag 1 it blends E and N bilinearly over the four
 * cell corners. Otherwise it passes each component to BSplineInterpolation, and the results are
 * read through the three getters.
 */
package ZHD.Coordlib.Grid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** <summary>
 * 3D BSPLINE Interpolation
 *  格网数据插值(E、N、Z三个分量),双线性插值和双立方插值
 * e.g.
 *  String fileName="zwd.grd";
 *  Interpolation_3D IP3D=new Interpolation_3D(117.215141,31.873345,fileName);  //IP=new Interpolation(Lon,Lat,fileName);
 *  IP3D.doInterpolation(0);
 *  System.out.println("E:"+IP3D.getShift_value_E()+"N:"+IP3D.getShift_value_N()+"Z:"+IP3D.getShift_value_Z());
 * </summary>
 */
public class Interpolation_3D {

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
     * Takes longitude first, then latitude. No file access happens until doInterpolation.
     */
    public Interpolation_3D(double Lon,double Lat,String fileName)
    {
        B=Lat;
        L=Lon;
        this.fileName=fileName;

    }
    private double shift_value1;

    //文件头为6个double：经度起、止，纬度起、止，经度格网间距，纬度格网间距

    /**
     * 设置nc[],ff[]：nc[]为参与插值的16个格网点的序号，ff[]为测站相对格网位置的多项式项
     * @return 0成功，测站不在格网范围内或读取失败时为-1
     */
    protected long nc[]= new long[17];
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
            sl = ZHDBINHead.myReadDouble(memfs);
            sf = ZHDBINHead.myReadDouble(memfs);
        }
        catch(IOException e) {
            return status;
        }
        // Folds longitude toward the grid range with a single 360 step and changes the field itself, so
        // later calls see the folded value.
        if (L < mnla) L += 360;
        else if (L > mxla) L -= 360;
        // Gives the number of nodes in each row, rounded to the nearest count. For example, a span
        // of 70 with a spacing of 0.5 gives 141 nodes.
        long bnc = Math.round((mxla - mnla) / sl) + 1;
        // The station must lie more than one spacing inside every border, so that the 4x4 block
        // from column kl-1 and row kf-1 to kl+2 and kf+2 stays on the grid.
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
        // Record number = row * bnc + column + 1, with rows kf-1 to kf+2 and columns kl-1 to kl+2.
        // This makes nc[6], nc[7], nc[10] and nc[11] the corners of the station's cell.
        nc[6] = (kf) * bnc + kl + 1;
        nc[1] = (kf - 1) * bnc + kl;
        nc[2] = (kf - 1) * bnc + kl + 1;
        nc[3] = (kf - 1) * bnc + kl + 2;
        nc[4] = (kf - 1) * bnc + kl + 3;
        nc[5] = (kf) * bnc + kl;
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
     * 进行插值，在发生错误的情况下，这个类可以多次调用，不需要释放
     * @param flag 为1时双线性插值(仅E、N分量)，否则B样条插值
     * @return 错误码
     */
    public final int doInterpolation(int flag)
    {
        int status=-1;
        try{
            double[] dataE=new double[17];
            double[] dataN=new double[17];
            double[] dataZ=new double[17];
            // If the file is absent, the constructor throws FileNotFoundException. The outer catch
            // prints it, and the method returns -1.
            RandomAccessFile memfs = new RandomAccessFile(new File(fileName), "r");
            try
            {
                if (loadArrays(memfs) != 0) return status;
                int ok = 0;
                for (int index = 1; index <= 16; index++)
                {
                    //取E分量值
                    memfs.seek(nc[index] * 24L - 24L + 48L);
                    double Zd = ZHDBINHead.myReadDouble(memfs);
                    // Casting truncates the value, so anything from 999.0 to just under 1000
                    // counts as missing. A missing value in any of the three components rejects
                    // the whole result.
                    if ((int)Zd == 999 ) ok = -1;
                    dataE[index] = Zd;

                    //取N分量值
                    memfs.seek(nc[index] * 24L - 16L + 48L);
                    double Zw =ZHDBINHead.myReadDouble(memfs);
                    if ((int)Zw == 999 ) ok = -1;
                    dataN[index] = Zw;

                    //取Z分量值
                    memfs.seek(nc[index] * 24L - 8L + 48L);
                    double Zh =ZHDBINHead.myReadDouble(memfs);
                    if ((int)Zh == 999 ) ok = -1;
                    dataZ[index] = Zh;
                }
                if (ok == 0)
                {
                    BSplineInterpolation BS;
                    // The bilinear branch does not write shift_value_Z, so getShift_value_Z keeps
                    // whatever an earlier call stored (0.0 before any).
                    if (flag==1)
                    {
                        shift_value_E=GetBiLinear(ff,dataE);
                        shift_value_N=GetBiLinear(ff,dataN);
                    }
                    else
                    {
                        // One BSplineInterpolation instance is reused for all three components.
                        // Each result is read right after its own call, before the next call
                        // replaces it.
                        BS = new BSplineInterpolation();
                        BS.doBSInterpolation(ff, dataE);
                        shift_value_E = BS.getShift_value();
                        BS.doBSInterpolation(ff, dataN);
                        shift_value_N = BS.getShift_value();
                        BS.doBSInterpolation(ff, dataZ);
                        shift_value_Z = BS.getShift_value();
                    }
                    return 0;
                }
                return status;
            }catch(IOException e) {return -1;}
            finally
            {
                memfs.close();
            }
        }catch(IOException e){e.printStackTrace();}
        return status;
    }
    /**
     * These values are written only on success. An out-of-range or failed call leaves the previous
     * results in place.
     */
    private double shift_value_E;
    public final double getShift_value_E()
    {
        return shift_value_E;
    }
    private double shift_value_N;
    public final double getShift_value_N()
    {
        return shift_value_N;
    }
    private double shift_value_Z;
    public final double getShift_value_Z()
    {
        return shift_value_Z;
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
    /**
     * Blends the four cell corners by the fractions t = x and s = y. For example, t = 0.4, s = 0.5
     * and corners 1, 3, 5, 11 give 1 + 0.8 + 2 + 0.2 * 4 = 4.6, which equals the weighted sum 0.3
     * + 0.6 + 1.5 + 2.2.
     */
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
