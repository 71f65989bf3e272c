/*
 * Reads the header of a binary grid file in one of several layouts into a ZHDBINHead, then fetches
 * single float values from the grid body by seeking into the same file. ReadHGridFileHead or
 * ReadXYGridFileHead fills the instance held by a RefObject, including HeadOffset and a name with
 * a format prefix. GetValueAt later combines HeadOffset, the grid counts, that prefix and the move
 * flag to find the byte position of a point, so a header must be read before values are fetched.
 * Multi-byte numbers are read in little-endian order by reversing bytes and decoding them
 * big-endian through DataInputStream. clone copies every field, and OpEquality and OpInequality
 * compare the fields one by one.
 */
package ZHD.Coordlib.Grid;

import com.meldara.core.data.RefObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * Holds the bounds, steps, point counts, kind and model flags, and the byte offset of the grid
 * data. Apart from the two model setters, the private fields are written only by the static header
 * readers and by clone.
 */
public class ZHDBINHead implements Serializable
{
    /**
     * Within this class the buffer is only copied into a new array by clone and compared by
     * reference in OpEquality and OpInequality.
     */
    public byte[] buffer = null;
    /**
     * Byte position of the first grid value. It is set to 146 for format 2, 96 for format 1, 44
     * for format 3 and 48 for formats 4 and 5.
     */
    public int HeadOffset = 0;
    /**
     * ReadHGridFileHead sets this before opening the file, even if the open then fails.
     * ReadXYGridFileHead sets it only after a successful read.
     */
    public String FilePath = "";
    private double _glamn = 0.0d;//开始南纬度
    public final double getGLAMN()
    {
        return _glamn;
    }
    public final String getszGLAMN()
    {
        // The sz getters format with one decimal in the default locale, so 30.25 is shown as
        // "30.3".
        return String.format("%.1f", _glamn);
    }

    private double _latitudeMax = 0.00d;//结束南纬度

    public final double getGLOMN()
    {
        return _glomn;
    }
    public final String getszGLOMN()
    {
        return String.format("%.1f", _glomn);
    }
    private double _glomn = 0.0;//开始经度

    public final double getDLA()
    {
        return _latitudeStep;
    }
    public final String getszDLA()
    {
        // The displayed step is sixty times the stored one, so a stored 0.5 is shown as "30.0".
        return String.format("%.1f", _latitudeStep * 60);
    }
    private double _latitudeStep = 0.0;

    public final double getDLO()
    {
        return _longitudeStep;
    }
    public final String getszDLO()
    {
        return String.format("%.1f", _longitudeStep * 60);
    }
    private double _longitudeStep = 0.0;//经度细化间隔

    public final int getNLA()
    {
        return _latitudeCount;
    }
    private int _latitudeCount = 0;//网格点纬度方向数

    public final int getNLO()
    {
        return _longitudeCount;
    }
    private int _longitudeCount = 0;//网格点经度方序数

    public final int getKind()
    {
        return _ikind;
    }
    private int _ikind = 0;//高程异常网格类型 0=地形网格 1=高程异常网格

    public final double getGLOMX()
    {
        return _longitudeMax;
    }
    public final String getszGLOMX()
    {
        return String.format("%.1f", _longitudeMax);
    }
    private double _longitudeMax = 0.0;//结束经度

    public final double getGLAMX()
    {
        return _latitudeMax;
    }
    public final String getszGLAMX()
    {
        return String.format("%.1f", _latitudeMax);
    }

    public final int getModel()
    {
        return _imodel;
    }
    public final void setModel(int value)
    {
        _imodel = value;
    }
    /**
     * Format 2 stores this as the short at byte 136 minus one.
     */
    private int _imodel = 0;//时间模型

    public final int getindexModel()
    {
        return _indeximodel;
    }
    public final void setindexModel(int value)
    {
        _indeximodel = value;
    }
    private int _indeximodel = 0;//模型索引

    public final int getMove()
    {
        return _imove;
    }

    public final String getName()
    {
        return _name;
    }//地形名

    /**
     * A value of 1 makes GetValueAt treat the file as flipped in rows and return 0 for GGF grids.
     */
    private int _imove = 0;//是否有移动站 0-无 1-有
    private String _name;//地形文件名

    //传入网格点索引
    public final float GetValueAt(RandomAccessFile fi, int Y, int X, int dataFormt, int endian)
    {
        try
        {
            // Y is the row index along latitude and X the column along longitude. dataFormt 1
            // means 4-byte records and 2 means 8-byte records, of which only 4 bytes are read.
            // With any other dataFormt no seek happens, so the float is read at the current file
            // position.
            if (getMove() == 1)
            {
                // If _name is shorter than three characters or null, the substring call throws an
                // unchecked exception, which the IOException handler does not catch.
                if (getName().substring(0, 3).equals("GGF")) //公里网
                {
                    return 0;
                }

                // Rows are counted from the top of the file. For example, NLA=5, NLO=4, Y=0 and
                // X=2 give idx=(5-0-1)*4+2=18. With dataFormt 1 and HeadOffset 146, that seeks to
                // 146+72=218.
                int idx = (getNLA() - Y - 1) * getNLO() + X;
                if (dataFormt == 1)
                {
                    fi.seek(idx * 4 + HeadOffset);
                }
                else if (dataFormt == 2)
                {
                    // endian 1 reads the first half of the 8-byte record and any other value reads
                    // the second half. Either half is decoded by myReadFloat as a little-endian
                    // float.
                    if (endian == 1)
                    {
                        //取8字节数据中的前4字节
                        fi.seek(idx * 8 + HeadOffset);
                    }
                    else
                        {
                            //取8字节数据中的后4字节
                            fi.seek(idx * 8 + HeadOffset + 4);
                        }

                }
                // myReadFloat returns a boxed Float, which is unboxed to the float result here.
                return myReadFloat(fi);
            }
            else //无移动站 正常排列顺序
            {
                // Without a move station, GGF grids still use the same top-down row order as the
                // branch above.
                if (getName().substring(0, 3).equals("GGF")) //公里网从上往下读
                {
                    int idx = (getNLA() - Y - 1) * getNLO() + X;
                    if (dataFormt == 1)
                    {
                        fi.seek(idx * 4 + HeadOffset);
                    }
                    else if (dataFormt == 2)
                    {
                        if (endian == 1)
                        {
                            //取8字节数据中的前4字节
                            fi.seek(idx * 8 + HeadOffset);
                        }
                        else
                            {
                                //取8字节数据中的后4字节
                                fi.seek(idx * 8 + HeadOffset + 4);
                            }
                    }
                    return myReadFloat(fi);
                }
                else
                {
                    // Other formats store row 0 first. For example, NLO=4, Y=1 and X=2 give idx 6.
                    // With dataFormt 2, endian 0 and HeadOffset 96, that seeks to 96+48+4=148.
                    int idx = getNLO() * Y + X;
                    if (dataFormt == 1)
                    {
                        fi.seek(idx * 4 + HeadOffset);
                    }
                    else if (dataFormt == 2)
                    {
                        if (endian == 1)
                        {
                            //取8字节数据中的前4字节
                            fi.seek(idx * 8 + HeadOffset);
                        }
                        else
                            {
                                //取8字节数据中的后4字节
                                fi.seek(idx * 8 + HeadOffset + 4);
                            }
                    }
                    return myReadFloat(fi);
                }
            }
        }
        catch (IOException e)
        {
            // After a read error the stack trace is printed and 0 is returned, which cannot be
            // told apart from a stored zero.
            e.printStackTrace();
        }
        return 0;

    }

    /**
     读取一个double(8字节）的数据
     @param f {RandomAccessFile}随机读取类
     @return double 以double类型返回读取的数据
     */
    public static double myReadDouble(RandomAccessFile f)
    {
        //按小端字节序读取，手动翻转字节顺序
        try
        {
            // At end of file, readByte throws EOFException. sneakyThrow rethrows it unchanged
            // without a throws clause, so the IOException handler in a caller such as
            // ReadHGridFileHead still receives it.
            byte temp1= f.readByte();
            byte temp2= f.readByte();
            byte temp3= f.readByte();
            byte temp4= f.readByte();
            byte temp5= f.readByte();
            byte temp6= f.readByte();
            byte temp7= f.readByte();
            byte temp8= f.readByte();

            // Reversing the bytes lets DataInputStream, which reads big-endian, decode the value.
            // For example, file bytes 00 00 00 00 00 00 F0 3F become 3F F0 00 00 00 00 00 00,
            // which is 1.0.
            byte[] by=new byte[8];
            by[0]=temp8;
            by[1]=temp7;
            by[2]=temp6;
            by[3]=temp5;
            by[4]=temp4;
            by[5]=temp3;
            by[6]=temp2;
            by[7]=temp1;

            DataInputStream datain = new DataInputStream(new ByteArrayInputStream(by));
            double dt = datain.readDouble();
            return dt;
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     读取一个Int（4字节）的数据
     @param f {RandomAccessFile}随机读取类
     @return int 以int类型返回读取的数据
     */
    public static int myReadInt(RandomAccessFile f)
    {
        //按小端字节序读取，手动翻转字节顺序
        try
        {
            // The same byte reversal as myReadDouble, so file bytes 01 00 00 00 decode to 1.
            byte temp1= f.readByte();
            byte temp2= f.readByte();
            byte temp3= f.readByte();
            byte temp4= f.readByte();

            byte[] by=new byte[4];
            by[0]=temp4;
            by[1]=temp3;
            by[2]=temp2;
            by[3]=temp1;

            DataInputStream datain = new DataInputStream(new ByteArrayInputStream(by));
            int dt = datain.readInt();
            return dt;
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     读取一个Short（2字节）的数据
     @param f {RandomAccessFile}随机读取类
     @return short 以short类型返回读取的数据
     */
    public static short myReadShort(RandomAccessFile f)
    {
        try
        {
            // The two bytes are swapped and read big-endian, so file bytes 02 00 decode to 2.
            // Errors are rethrown through sneakyThrow.
            byte temp1= f.readByte();
            byte temp2= f.readByte();

            byte[] by=new byte[2];
            by[0]=temp2;
            by[1]=temp1;

            DataInputStream datain = new DataInputStream(new ByteArrayInputStream(by));
            short dt = datain.readShort();
            return dt;
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }

    }

    /**
     * Unlike the other readers, this one declares IOException instead of using sneakyThrow, and
     * GetValueAt catches it. The four bytes are reversed the same way as in myReadInt.
     */
    public static Float myReadFloat(RandomAccessFile f) throws IOException
    {
        byte temp1= f.readByte();
        byte temp2= f.readByte();
        byte temp3= f.readByte();
        byte temp4= f.readByte();

        byte[] by=new byte[4];
        by[0]=temp4;
        by[1]=temp3;
        by[2]=temp2;
        by[3]=temp1;

        DataInputStream datain = new DataInputStream(new ByteArrayInputStream(by));
        float dt = datain.readFloat();
        return dt;
    }

    /**
     读取BIN头文件信息
     @param path {String}路径
     @param datafmt {int}数据化格式 1=ZGF格式 2=GGF格式 3=BinGEOID99格式 4=GRD格式
     @param bf {ZHDBINHead}返回传进来的索引
     @return boolean 成功返回True失败返回False
     */
    public static boolean ReadHGridFileHead(String path, int datafmt, RefObject<ZHDBINHead> bf)
    {
        // bf.argvalue must already hold an instance, because the fields are written into it rather
        // than into a new object.
        bf.argvalue.FilePath = path;
        try
        {
            // The finally block closes the file on every path. Any IOException, including EOF from
            // the sneaky readers, is printed and makes the method return false.
            RandomAccessFile f = new RandomAccessFile(path, "r");
            try
            {

            // An unlisted datafmt leaves every field except FilePath unchanged, yet the method
            // still returns true.
            switch (datafmt)
            {
                case 2:
                {
                    // In format 2, a 32-byte name starts at 16 and six doubles follow from 48 to
                    // 96, then two ints up to 104. read may return fewer bytes than requested, and
                    // the bytes are decoded with the platform charset.
                    f.seek(16);
                    byte[] by = new byte[32];
                    f.read(by);

                    char[] ch = new String(by).toCharArray();
                    // The "GGF" prefix is what GetValueAt tests with substring(0, 3) to choose its
                    // row order.
                    bf.argvalue._name = "GGF:" + String.valueOf(ch);//地形名
                    bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                    bf.argvalue._latitudeMax = myReadDouble(f);//结束南纬度
                    bf.argvalue._glomn = myReadDouble(f);//开始经度
                    bf.argvalue._longitudeMax = myReadDouble(f);//结束经度
                    bf.argvalue._latitudeStep = myReadDouble(f);
                    bf.argvalue._longitudeStep = myReadDouble(f);
                    bf.argvalue._latitudeCount = myReadInt(f);
                    bf.argvalue._longitudeCount = myReadInt(f);
                    f.seek(136);
                    short i = myReadShort(f);
                    // A stored 1 becomes model 0.
                    bf.argvalue._imodel = i - 1;
                    bf.argvalue._imove = 0; //0:无,1:有移动站
                    bf.argvalue._ikind = 1;//高程异常网格 0=地形网格 1=高程异常网格
                    f.seek(146);
                    bf.argvalue.HeadOffset = 146;
                    break;
                }
                case 1:
                {
                    // In format 1, six doubles run from 8 to 56 and five ints from 56 to 76. A
                    // 10-byte name is read at 86, and the grid data starts at 96.
                    f.seek(8);
                    bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                    bf.argvalue._latitudeMax = myReadDouble(f);//结束南纬度
                    bf.argvalue._glomn = myReadDouble(f);//开始经度
                    bf.argvalue._longitudeMax = myReadDouble(f);//结束经度
                    bf.argvalue._latitudeStep = myReadDouble(f);
                    bf.argvalue._longitudeStep = myReadDouble(f);
                    bf.argvalue._latitudeCount = myReadInt(f);
                    bf.argvalue._longitudeCount = myReadInt(f);
                    bf.argvalue._ikind = myReadInt(f);//高程异常网格类型 0=地形网格 1=高程异常网格
                    bf.argvalue._indeximodel = myReadInt(f);
                    bf.argvalue._imove = myReadInt(f);//0:无,1:有移动站
                    f.seek(86);
                    byte[] by =new byte[10];
                    f.read(by);
                    char[] ch=new String(by).toCharArray();
                    bf.argvalue._name = "ZGF:" + String.valueOf(ch);//地形名
                    bf.argvalue.HeadOffset = 96;
                    break;
                }
                case 4:
                    // Format 4 stores longitude before latitude and has no counts, so the counts
                    // are derived from the bounds.
                    f.seek(0);
                    bf.argvalue._glomn = myReadDouble(f);//开始经度
                    bf.argvalue._longitudeMax = myReadDouble(f);//结束经度
                    bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                    bf.argvalue._latitudeMax = myReadDouble(f);//结束南纬度
                    bf.argvalue._longitudeStep = myReadDouble(f);
                    bf.argvalue._latitudeStep = myReadDouble(f);
                    // The count is span/step+1, and the extra 0.05 keeps a quotient such as
                    // 3.9999999 from truncating down. For example, 100 to 101 in steps of 0.25
                    // gives 4+1+0.05, which truncates to 5.
                    bf.argvalue._longitudeCount = (int)((bf.argvalue._longitudeMax - bf.argvalue._glomn) / bf.argvalue._longitudeStep + 1 + 0.05);
                    bf.argvalue._latitudeCount = (int)((bf.argvalue._latitudeMax - bf.argvalue._glamn) / bf.argvalue._latitudeStep + 1 + 0.05);
                    bf.argvalue._indeximodel = 4;//广天地形模型04
                    bf.argvalue._imove = 0; //0:无,1:有移动站
                    bf.argvalue._ikind = 0;//地形网格 0=地形网格 1=高程异常网格

                    // The name is the full path after the "GRD:" prefix.
                    bf.argvalue._name = "GRD:" + path;//地形名
                    // Six 8-byte doubles make up the 48-byte header.
                    bf.argvalue.HeadOffset = 48;
                    break;

                case 3:
                    // There is no seek, so reading starts at byte 0. Four doubles and three ints
                    // take 44 bytes, which matches HeadOffset.
                    bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                    bf.argvalue._glomn = myReadDouble(f);//开始经度
                    bf.argvalue._latitudeStep = myReadDouble(f);
                    bf.argvalue._longitudeStep = myReadDouble(f);
                    bf.argvalue._latitudeCount = myReadInt(f);
                    bf.argvalue._longitudeCount = myReadInt(f);
                    bf.argvalue._ikind = myReadInt(f);//高程异常网格类型 0=地形网格 1=高程异常网格
                    // The maxima are derived as the minimum plus (count-1) steps. For example,
                    // GLAMN 20, NLA 5 and DLA 0.5 give 22.
                    bf.argvalue._latitudeMax = bf.argvalue.getGLAMN() + (bf.argvalue.getNLA() - 1) * bf.argvalue.getDLA();//结束南纬度
                    bf.argvalue._longitudeMax = bf.argvalue.getGLOMN() + (bf.argvalue.getNLO() - 1) * bf.argvalue.getDLO();//结束经度
                    bf.argvalue._indeximodel = 2;
                    bf.argvalue._imove = 0; //0:无,1:有移动站
                    // This overwrites the _ikind value read from the file.
                    bf.argvalue._ikind = 1;//高程异常网格 0=地形网格 1=高程异常网格

                    bf.argvalue._name = "BinGEOID99";//地形名
                    bf.argvalue.HeadOffset = 44;
                    break;
                default:
                    break;
            }

            }
            finally
            {
                f.close();
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    //-------------------------XY平面格网地形---------------------------
    /**
     读取XY格网地形文件信息
     @param path {String}路径
     @param datafmt {int}数据化格式
     @param bf {ZHDBINHead}返回传进来的地形BIN索引文件头信息指针
     @return boolean 成功返回True失败返回False
     */
    public static boolean ReadXYGridFileHead(String path, int datafmt, RefObject<ZHDBINHead> bf)
    {
        try
        {
            RandomAccessFile f = new RandomAccessFile(path, "r");
            try
            {
                // The same six-double header as format 4 is read, but both counts are set to 0,
                // and _imodel is left as it was.
                switch (datafmt)
                {
                    case 4:
                        f.seek(0);
                        bf.argvalue._glomn = myReadDouble(f);//开始经度
                        bf.argvalue._longitudeMax = myReadDouble(f);//结束经度
                        bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                        bf.argvalue._latitudeMax = myReadDouble(f);//结束南纬度
                        bf.argvalue._longitudeStep = myReadDouble(f);
                        bf.argvalue._latitudeStep = myReadDouble(f);
                        bf.argvalue._longitudeCount = 0;
                        bf.argvalue._latitudeCount = 0;
                        bf.argvalue._indeximodel = 4;//广天地形模型04
                        bf.argvalue._imove = 0; //0:无,1:有移动站
                        bf.argvalue._ikind = 0;//地形网格 0=地形网格 1=高程异常网格

                        bf.argvalue._name = "GRD:" + path;//地形名
                        bf.argvalue.HeadOffset = 48;
                        break;
                    // Format 5 differs from format 4 only in model index 5 and the "GSF:" name
                    // prefix.
                    case 5:
                        f.seek(0);
                        bf.argvalue._glomn = myReadDouble(f);//开始经度
                        bf.argvalue._longitudeMax = myReadDouble(f);//结束经度
                        bf.argvalue._glamn = myReadDouble(f);//开始南纬度
                        bf.argvalue._latitudeMax = myReadDouble(f);//结束南纬度
                        bf.argvalue._longitudeStep = myReadDouble(f);
                        bf.argvalue._latitudeStep = myReadDouble(f);
                        bf.argvalue._longitudeCount = 0;
                        bf.argvalue._latitudeCount = 0;
                        bf.argvalue._indeximodel = 5;//广天地形模型05
                        bf.argvalue._imove = 0; //0:无,1:有移动站
                        bf.argvalue._ikind = 0;//地形网格 0=地形网格 1=高程异常网格

                        bf.argvalue._name = "GSF:" + path;//地形名
                        bf.argvalue.HeadOffset = 48;
                        break;
                    default:
                        break;
                }
            }
            finally
            {
                f.close();
            }

            // This is reached only after the header read and the close have both succeeded.
            bf.argvalue.FilePath = path;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     深拷贝
     @return ZHDBINHead
     */
    @Override
    public final ZHDBINHead clone()
    {
        // A new instance is built field by field instead of calling super.clone. Strings are
        // shared, and buffer gets its own array, so changing the copy's bytes leaves the original
        // unchanged.
        ZHDBINHead temp = new ZHDBINHead();
        temp.HeadOffset = this.HeadOffset;
        temp.FilePath = this.FilePath;
        temp._latitudeStep = this._latitudeStep;
        temp._longitudeStep = this._longitudeStep;
        temp._glamn = this._glamn;
        temp._latitudeMax = this._latitudeMax;
        temp._glomn = this._glomn;
        temp._longitudeMax = this._longitudeMax;
        temp._ikind = this._ikind;//高程异常网格类型 0=地形网格 1=高程异常网格
        temp._imodel = this._imodel;
        temp._indeximodel = this._indeximodel;
        temp._imove = this._imove;//0:无,1:有移动站
        temp._name = this._name;
        temp._latitudeCount = this._latitudeCount;
        temp._longitudeCount = this._longitudeCount;
        if (this.buffer != null)
        {
            temp.buffer = new byte[this.buffer.length];
            System.arraycopy(this.buffer, 0, temp.buffer, 0, this.buffer.length);
        }
        return temp;
    }

    /**
     地形文档 ==运算符操作重载
     @param f1 ZHDBINHead
     @param f2 ZHDBINHead
     @return boolean
     */
    public static boolean OpEquality(ZHDBINHead f1, ZHDBINHead f2)
    {
        // buffer is compared by reference, so a clone whose buffer is non-null never equals its
        // source. Doubles are compared with !=, so a NaN field makes two instances unequal.
        // FilePath and _name must be non-null in f1, or equals throws NullPointerException. Fresh
        // instances have a null _name.
        if (f1.buffer != f2.buffer
                || !f1.FilePath.equals(f2.FilePath)
                || f1._latitudeStep != f2._latitudeStep
                || f1._longitudeStep != f2._longitudeStep
                || f1._glamn != f2._glamn
                || f1._latitudeMax != f2._latitudeMax
                || f1._glomn != f2._glomn
                || f1._longitudeMax != f2._longitudeMax
                ||
                //高程异常网格类型 0=地形网格 1=高程异常网格
                f1._ikind != f2._ikind
                || f1._imodel != f2._imodel
                || f1._indeximodel != f2._indeximodel
                ||
                //0:无,1:有移动站
                f1._imove != f2._imove
                || !f1._name.equals(f2._name)
                || f1._latitudeCount != f2._latitudeCount
                || f1._longitudeCount != f2._longitudeCount) return false;
        return true;
    }

    /**
     地形文档 !=运算符操作重载
     @param f1 ZHDBINHead
     @param f2 ZHDBINHead
     @return boolean
     */
    public static boolean OpInequality(ZHDBINHead f1, ZHDBINHead f2)
    {
        // This tests exactly the same conditions as OpEquality and returns the opposite result,
        // with the same NullPointerException cases.
        if (f1.buffer != f2.buffer
                || !f1.FilePath.equals(f2.FilePath)
                || f1._latitudeStep != f2._latitudeStep
                || f1._longitudeStep != f2._longitudeStep
                || f1._glamn != f2._glamn
                || f1._latitudeMax != f2._latitudeMax
                || f1._glomn != f2._glomn
                || f1._longitudeMax != f2._longitudeMax
                ||
                //高程异常网格类型 0=地形网格 1=高程异常网格
                f1._ikind != f2._ikind
                || f1._imodel != f2._imodel
                || f1._indeximodel != f2._indeximodel
                ||
                //0:无,1:有移动站
                f1._imove != f2._imove
                || !f1._name.equals(f2._name)
                || f1._latitudeCount != f2._latitudeCount
                || f1._longitudeCount != f2._longitudeCount) return true;
        return false;
    }

    //不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at each call site, so a checked exception passes the
        // compiler. The cast is erased at run time, so the original exception object propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees that the method ends there.
        throw (T) thrown;
    }

}
