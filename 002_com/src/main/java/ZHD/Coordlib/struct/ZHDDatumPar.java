/*
 * Holds one complete set of datum-conversion settings and moves it to and from a line-based text
 * stream: ellipsoid and projection choices, seven-, four- and height-parameter sets, grid file
 * names with enable flags, polynomial fit data, and encrypted expiry, user-type and device fields.
 * DataTextOut handles both directions. With IsDataOut true it writes a version number and then
 * each value on its own line; otherwise it reads the same lines back in the same order, and the
 * version read decides which blocks are present. Nested parameter objects read or write their own
 * lines at fixed points in that sequence, so the write and read branches must stay aligned line
 * for line. Both directions also copy several settings into static fields of Coord, which other
 * code shares. OpEquality, OpInequality and clone compare and copy the settings field by field,
 * and nested objects handle themselves.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Grid.ZHDBINHead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

// ZHDDatumPar - 基准参数类

public class ZHDDatumPar implements Serializable { // 基准参数类

    /**
     * Turns text into a double and returns 0 instead of throwing when the text is null or
     * malformed, so a failed parse cannot be told apart from a stored 0. Double.parseDouble trims
     * surrounding whitespace, so padded text such as "  12.5  " still parses.
     */
    private static double MyDoubleParse(String strToParse) {
        double result = 0;
        try {
            result = Double.parseDouble(strToParse);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Integer counterpart of MyDoubleParse, again returning 0 on null or malformed text.
     * Integer.parseInt does not trim, so " 5" gives 0 here.
     */
    private static int MyIntegerParse(String strToParse) {
        int result = 0;
        try {
            result = Integer.parseInt(strToParse);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Integer flag stored exactly as read. After a read it is copied to Coord.IsEncrypted and to
     * six nested parameter objects.
     */
    public int IsEncrypted = 0;
    /**
     * Key used to encrypt the expiry, user-type and device lines. It is written to the stream
     * itself, encrypted under a fixed constant key.
     */
    public double EncryptionPWD = 0;

    /**
     * Stored in format 7 and later. On read, only the names expand, translation, morph and unknow
     * are recognized.
     */
    public ExpandMethod expandmethod = ExpandMethod.unknow;

    /**
     * Expiry date and user type default to 3000-12-1 and 1. In format 8 and later each is written
     * encrypted with EncryptionPWD.
     */
    public int expirDateYear = 3000;
    public int expirDateMonth = 12;
    public int expirDateDay = 1;
    public int UserType = 1;
    public boolean IsLimitDevice = false;
    public String LimitedDeviceID = "";

    /**
     * Header for the second plane grid. It is not written to the text stream, but clone copies it.
     * Its file name and enable flag belong to format 5 and later.
     */
    public ZHDBINHead pXYGrid2 = new ZHDBINHead(); // 2nd平面格网
    public String XYGridFile2 = "";
    public int IsEnable2ndXYGrid = 0;

    /**
     * The BGrid and LGrid names and flags belong to format 10 and later. They are the first values
     * after the version line.
     */
    public String BGridFile = "";
    public int IsEnableBGrid = 0;

    public String LGridFile = "";
    public int IsEnableLGrid = 0;


    /**
     * The second 3D grid's flag and file name belong to format 14 and later.
     */
    public ZHDBINHead pXYZGrid2 = new ZHDBINHead(); // 2nd立体格网
    public String XYZGridFile2 = "";
    public int IsEnable2ndXYZGrid = 0;


    /**
     * Both formula selectors belong to format 3 and later and are mirrored into Coord on every
     * read and write.
     */
    public int helmertformula = 0;
    public int e2formula = 0;


    /**
     * Belongs to format 4 and later and is mirrored into Coord.processingmode.
     */
    public int processingmode = 0;

    /**
     * Written and read only in format 13 and later, just after the format-1 block.
     */
    private int nHFixGridRefType;

    /**
     * The source and local ellipsoid indices default to 2 and 0. They are the first two values of
     * the format-1 block.
     */
    private int nSouceEllips = 2;
    private int nLocalEllips = 0;
    /**
     * Changing this through setProjModel also recomputes the zone number stored in PPs.
     */
    private int nProjModel = 0;

    public ZHDProjPars PPs = new ZHDProjPars(true);

    private int nConvertModel = 0;

    public ZHDSevenPar SPs = new ZHDSevenPar();

    private int nPaneModel = 0;

    public ZHDFourPar FPs = new ZHDFourPar();
    public ZHDTGOFourPar TFPs = new ZHDTGOFourPar();
    public ZHDFreeFourPar FFPs = new ZHDFreeFourPar();

    /**
     * Unlike the other grid headers, this one is created only at its declaration and is not
     * re-created in the constructor.
     */
    public ZHDBINHead pXYGrid = new ZHDBINHead();

    /**
     * These three headers start null and are created by the constructor. OpEquality compares only
     * pHFixGrid and pXYGrid among the grid headers.
     */
    public ZHDBINHead pHFixGrid;
    public ZHDBINHead pBFixGrid;
    public ZHDBINHead pLFixGrid;

    /**
     * Both fit objects serialize themselves in format 9 and later, directly after the B/L grid
     * block.
     */
    public ParaPolyRegression PolyRegression;// 多项式拟合参数
    public ParaPolyFit PolyFit; // 多项式拟合参数

    /**
     * Both file names belong to format 2 and later, XY grid first.
     */
    private String szHGridFile;
    private String szXYGridFile;

    /**
     * The constructor sets this to 3. In format 15 it is the last value before the "end" marker.
     */
    private int nGridCorrectModel;

    private int nHeighModel;
    /**
     * Of these three height parameter sets, only HPs receives the encryption flag and key after a
     * read.
     */
    public ZHDHFixPar HPs; //高程转换参数
    public ZHDTGOHFixPar THPs; //高程转换参数
    public ZHDFreeHFixPar FHPs; //高程转换参数

    private int nHFixModel;

    /**
     * Decides which blocks DataTextOut writes. The constructor sets it to 15. Reading does not
     * change it, because the version read is held in a local variable.
     */
    public int nVersion;

    public final int getSouceEllips() {
        return nSouceEllips;
    }

    public final void setSouceEllips(int nSouceEllips) {
        this.nSouceEllips = nSouceEllips;
    }

    public final int getLocalEllips() {
        return nLocalEllips;
    }

    public final void setLocalEllips(int nLocalEllips) {
        this.nLocalEllips = nLocalEllips;
    }

    public final int getProjModel() {
        return nProjModel;
    }

    /**
     * Stores the model, then derives the zone number from PPs.getLo(), which is treated as
     * radians. For model 0 (3-degree zones) and a longitude of 111°: 111/3 = 37, plus 0.5 gives
     * 37.5, which truncates to 37. For model 1 (6-degree zones): (111+3)/6 = 19, plus 0.5 gives
     * 19.5, which truncates to 19. Any other model leaves the zone number unchanged.
     */
    public final void setProjModel(int nProjModel) {
        this.nProjModel = nProjModel;
        switch (this.nProjModel) {
            case 0: // 按3度带计算带号
                this.PPs.setAdd((int) (this.PPs.getLo() * 180 / Math.PI / 3 + 0.5));
                break;
            case 1: // 按6度带计算带号
                this.PPs.setAdd((int) ((this.PPs.getLo() * 180 / Math.PI + 3.0) / 6 + 0.5));
                break;
            default:
                break;
        }
    }

    public final int getConvertModel() {
        return nConvertModel;
    }

    public final void setConvertModel(int nConvertModel) {
        this.nConvertModel = nConvertModel;
    }

    public final int getPaneModel() {
        return nPaneModel;
    }

    public final void setPaneModel(int nPaneModel) {
        this.nPaneModel = nPaneModel;
    }

    public final String getXYGridFile() {
        return szXYGridFile;
    }

    public final void setXYGridFile(String szXYGridFile) {
        this.szXYGridFile = szXYGridFile;
    }

    public final int getGridCorrectModel() {
        return this.nGridCorrectModel;
    }

    public final void setGridCorrectModel(int nGridCorrectModel) {
        this.nGridCorrectModel = nGridCorrectModel;
    }

    public final int getHeightModel() {
        return nHeighModel;
    }

    public final void setHeightModel(int nHeighModel) {
        this.nHeighModel = nHeighModel;
    }

    public final int getHFixModel() {
        return nHFixModel;
    }

    public final void setHFixModel(int nHFixModel) {
        this.nHFixModel = nHFixModel;
    }

    public final int getHFixGridRefType() {
        return this.nHFixGridRefType;
    }

    public final void setHFixGridRefType(int nHFixGridRefType) {
        this.nHFixGridRefType = nHFixGridRefType;
    }

    public final String getHGridFile() {
        return szHGridFile;
    }

    public final void setHGridFile(String szHGridFile) {
        this.szHGridFile = szHGridFile;
    }

    /**
     * Sets every reference field to a new empty object or an empty string, so the comparisons and
     * clone can dereference them. It sets the default format version to 15 and the grid-correction
     * model to 3.
     */
    public ZHDDatumPar() // 构造函数
    {

        pXYGrid2 = new ZHDBINHead(); // 2nd平面格网
        pXYZGrid2 = new ZHDBINHead(); // 2nd立体格网
        pHFixGrid = new ZHDBINHead();
        pBFixGrid = new ZHDBINHead();
        pLFixGrid = new ZHDBINHead();
        PolyRegression = new ParaPolyRegression();// 多项式拟合参数
        PolyFit = new ParaPolyFit(); // 多项式拟合参数
        XYGridFile2 = "";
        XYZGridFile2 = "";
        szHGridFile = "";
        szXYGridFile = "";
        this.nGridCorrectModel = 3;
        BGridFile = "";
        LGridFile = "";
        nHeighModel = 0;
        HPs = new ZHDHFixPar();
        THPs = new ZHDTGOHFixPar();
        FHPs = new ZHDFreeHFixPar();
        nHFixModel = 0;
        nVersion = 15;
        helmertformula = 0;
        e2formula = 0;
        processingmode = 0;
        IsEncrypted = 0; // 不进行加密
        EncryptionPWD = 0; // 密钥
        UserType = 1;
        expirDateYear = 3000;
        expirDateMonth = 12;
        expirDateDay = 1;
        IsLimitDevice = false;
        LimitedDeviceID = "";
        IsEnable2ndXYGrid = 0; // 禁用2nd平面格网
        expandmethod = ExpandMethod.unknow;

    }

    /**
     * Writes to bw when IsDataOut is true and reads from br otherwise, passing both streams to
     * nested objects so they follow the same direction. The blocks run from version 10 down to 1
     * and then 13, 14 and 15. Each block appears only when the version is at least its threshold,
     * so a format-1 stream holds just the version line and the format-1 block.
     */
    public final void DataTextOut(BufferedWriter bw, BufferedReader br, boolean IsDataOut) {
        String tmpstr;

        try {
            if (IsDataOut) {

                // The version goes first because the reader needs it to know which blocks follow.
                bw.write(new Integer(nVersion).toString());
                bw.newLine();
                if (nVersion >= 10) {
                    bw.write(new Integer(IsEnableBGrid).toString());
                    bw.newLine();
                    bw.write(BGridFile.toString());
                    bw.newLine();
                    bw.write(new Integer(IsEnableLGrid).toString());
                    bw.newLine();
                    bw.write(LGridFile.toString());
                    bw.newLine();
                }
                if (nVersion >= 9) {
                    // Each nested object writes its own lines here. Their count must match what
                    // the same calls consume on read.
                    PolyFit.DataTextOut(bw, br, IsDataOut);
                    PolyRegression.DataTextOut(bw, br, IsDataOut);
                }
                if (nVersion >= 7) {
                    // The reader matches this line against four fixed names. Any other text leaves
                    // the field unchanged when it is read back.
                    bw.write(expandmethod.toString());
                    bw.newLine();
                }
                if (nVersion >= 6) {
                    bw.write(new Integer(IsEncrypted).toString());
                    bw.newLine();
                    // Formats the key to six decimals with four spaces of padding on each side,
                    // for example 12.5 becomes "    12.500000    ", and then encrypts it under the
                    // fixed constant key that the reader also uses.
                    tmpstr = rand.Encrypt("    " + (new DecimalFormat("0.000000")).format(EncryptionPWD) + "    ", 3.1415926);
                    bw.write(tmpstr);
                    bw.newLine();
                    // 同步更新Coord类
                    Coord.IsEncrypted = IsEncrypted;
                    if (nVersion >= 8) {
                        // Each field is zero-padded to its own width inside four-space padding
                        // before encryption: year 3000 becomes "    003000    ", month 12 becomes
                        // "    00012    ", day 1 becomes "    0001    " and user type 1 becomes "
                        // 001    ".
                        tmpstr = rand.Encrypt("    " + String.format("%06d", expirDateYear) + "    ", EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                        tmpstr = rand.Encrypt("    " + String.format("%05d", expirDateMonth) + "    ", EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                        tmpstr = rand.Encrypt("    " + String.format("%04d", expirDateDay) + "    ", EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                        tmpstr = rand.Encrypt("    " + String.format("%03d", UserType) + "    ", EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                        // The device flag and the device ID are encrypted without padding; the
                        // flag is written as "true" or "false".
                        tmpstr = rand.Encrypt(new Boolean(IsLimitDevice).toString(), EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                        tmpstr = rand.Encrypt(LimitedDeviceID, EncryptionPWD);
                        bw.write(tmpstr);
                        bw.newLine();
                    }
                }
                if (nVersion >= 5) {
                    bw.write(new Integer(IsEnable2ndXYGrid).toString());
                    bw.newLine();
                    bw.write(XYGridFile2.toString());
                    bw.newLine();
                }
                if (nVersion >= 4) {
                    bw.write(new Integer(processingmode).toString());
                    bw.newLine();
                    // 同步更新Coord类
                    Coord.processingmode = processingmode;
                }
                if (nVersion >= 3) {
                    bw.write(new Integer(helmertformula).toString());
                    bw.newLine();
                    bw.write(new Integer(e2formula).toString());
                    bw.newLine();
                    // 同步更新Coord类
                    Coord.e2formula = e2formula;
                    Coord.helmertformula = helmertformula;
                }
                if (nVersion >= 2) {
                    bw.write(szXYGridFile);
                    bw.newLine();
                    bw.write(szHGridFile);
                    bw.newLine();
                }

                if (nVersion >= 1) {
                    bw.write(new Integer(nSouceEllips).toString());
                    bw.newLine();
                    bw.write(new Integer(nLocalEllips).toString());
                    bw.newLine();
                    bw.write(new Integer(nProjModel).toString());
                    bw.newLine();
                    bw.write(new Integer(nConvertModel).toString());
                    bw.newLine();
                    bw.write(new Integer(nPaneModel).toString());
                    bw.newLine();
                    bw.write(new Integer(nHeighModel).toString());
                    bw.newLine();
                    bw.write(new Integer(nHFixModel).toString());
                    bw.newLine();
                    // Nested parameter sets receive the version so they can decide which of their
                    // own lines to write.
                    PPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    SPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    FPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    TFPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    FFPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    HPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    THPs.DataTextOut(bw, br, nVersion, IsDataOut);
                    FHPs.DataTextOut(bw, br, nVersion, IsDataOut);
                }
                if (nVersion >= 13) {
                    bw.write(new Integer(nHFixGridRefType).toString());
                    bw.newLine();
                }
                if (nVersion >= 14) {
                    bw.write(new Integer(IsEnable2ndXYZGrid).toString());
                    bw.newLine();
                    bw.write(XYZGridFile2.toString());
                    bw.newLine();
                }
                if (nVersion >= 15) {
                    bw.write(new Integer(this.nGridCorrectModel).toString());
                    bw.newLine();
                    // Written without a trailing newline. The read branch stops after the
                    // format-15 value and does not consume this marker.
                    bw.write("end");
                }
                // Flushing here makes the whole block visible in the underlying stream as soon as
                // the call returns.
                bw.flush();
            } else {
                // The version is kept in nVer only. It steers this read and the nested reads but
                // is not stored into nVersion.
                int nVer = MyIntegerParse(br.readLine());

                if (nVer >= 10) {
                    IsEnableBGrid = MyIntegerParse(br.readLine());
                    BGridFile = br.readLine();
                    IsEnableLGrid = MyIntegerParse(br.readLine());
                    LGridFile = br.readLine();
                }
                if (nVer >= 9) {
                    PolyFit.DataTextOut(bw, br, IsDataOut);
                    PolyRegression.DataTextOut(bw, br, IsDataOut);
                }
                if (nVer >= 7) {
                    tmpstr = br.readLine();
                    // An unrecognized name leaves both expandmethod and Coord.expandmethod at
                    // their previous values.
                    if (tmpstr.equals("expand")) {
                        expandmethod = ExpandMethod.expand;
                        Coord.expandmethod = ExpandMethod.expand;
                    } else if (tmpstr.equals("translation")) {
                        expandmethod = ExpandMethod.translation;
                        Coord.expandmethod = ExpandMethod.translation;
                    } else if (tmpstr.equals("morph")) {
                        expandmethod = ExpandMethod.morph;
                        Coord.expandmethod = ExpandMethod.morph;
                    } else if (tmpstr.equals("unknow")) {
                        expandmethod = ExpandMethod.unknow;
                        Coord.expandmethod = ExpandMethod.unknow;
                    }
                }
                if (nVer >= 6) {
                    IsEncrypted = MyIntegerParse(br.readLine());
                    String tmp;
                    // This inner catch also absorbs any IOException from reading the key line, so
                    // EncryptionPWD keeps its previous value and reading continues with the next
                    // line.
                    try {
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, 3.1415926);
                        EncryptionPWD = MyDoubleParse(tmpstr);
                    } catch (Exception e) {
                        // ignore
                    }
                    // 同步更新Coord类
                    Coord.IsEncrypted = IsEncrypted;
                    if (nVer >= 8) {
                        tmp = br.readLine();
                        // The key read just above is used for decryption, so it must be read
                        // before these six lines.
                        tmp = rand.Decrypt(tmp, EncryptionPWD);//年
                        // Parsed as a double and then truncated to an int. Unparsable text becomes
                        // 0.
                        expirDateYear = (int) MyDoubleParse(tmp);
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, EncryptionPWD);//月
                        expirDateMonth = (int) MyDoubleParse(tmpstr);
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, EncryptionPWD);//日
                        expirDateDay = (int) MyDoubleParse(tmpstr);
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, EncryptionPWD);//类型
                        UserType = (int) MyDoubleParse(tmpstr);
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, EncryptionPWD);//设备限制
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // anything else, including null, gives false.
                        IsLimitDevice = Boolean.parseBoolean(tmpstr);
                        tmp = br.readLine();
                        tmpstr = rand.Decrypt(tmp, EncryptionPWD);//设备号
                        LimitedDeviceID = tmpstr;
                    }

                } else {
                    // Streams older than format 6 carry no encryption data, so the flag and key
                    // are reset to 0 and Coord is updated to match.
                    IsEncrypted = 0;
                    EncryptionPWD = 0;
                    // 同步更新Coord类
                    Coord.IsEncrypted = 0;
                    if (nVer >= 8) {
                        expirDateYear = 3000;
                        expirDateMonth = 12;
                        expirDateDay = 1;
                        UserType = 1;
                    }
                }
                if (nVer >= 5) {
                    IsEnable2ndXYGrid = MyIntegerParse(br.readLine());
                    XYGridFile2 = br.readLine();
                }
                if (nVer >= 4) {
                    processingmode = MyIntegerParse(br.readLine());
                    // 同步更新Coord类
                    Coord.processingmode = processingmode;
                }
                if (nVer >= 3) {
                    helmertformula = MyIntegerParse(br.readLine());
                    e2formula = MyIntegerParse(br.readLine());
                    // 同步更新Coord类
                    Coord.helmertformula = helmertformula;
                    Coord.e2formula = e2formula;
                }
                if (nVer >= 2) {
                    szXYGridFile = br.readLine();
                    szHGridFile = br.readLine();
                }
                if (nVer >= 1) {
                    nSouceEllips = MyIntegerParse(br.readLine());
                    nLocalEllips = MyIntegerParse(br.readLine());
                    nProjModel = MyIntegerParse(br.readLine());
                    nConvertModel = MyIntegerParse(br.readLine());
                    nPaneModel = MyIntegerParse(br.readLine());
                    nHeighModel = MyIntegerParse(br.readLine());
                    nHFixModel = MyIntegerParse(br.readLine());
                    // Nested sets read their own lines using the stream's version, not this
                    // object's nVersion.
                    PPs.DataTextOut(bw, br, nVer, IsDataOut);
                    SPs.DataTextOut(bw, br, nVer, IsDataOut);
                    FPs.DataTextOut(bw, br, nVer, IsDataOut);
                    TFPs.DataTextOut(bw, br, nVer, IsDataOut);
                    FFPs.DataTextOut(bw, br, nVer, IsDataOut);
                    HPs.DataTextOut(bw, br, nVer, IsDataOut);
                    THPs.DataTextOut(bw, br, nVer, IsDataOut);
                    FHPs.DataTextOut(bw, br, nVer, IsDataOut);
                }
                if (nVer >= 13) {
                    nHFixGridRefType = MyIntegerParse(br.readLine());
                }
                if (nVer >= 14) {
                    IsEnable2ndXYZGrid = MyIntegerParse(br.readLine());
                    XYZGridFile2 = br.readLine();
                }
                if (nVer >= 15) {
                    this.nGridCorrectModel = MyIntegerParse(br.readLine());
                }
                // The flag and key are handed to the nested objects only after all of them have
                // been read, so the values apply to their later use and not to their reads above.
                PPs.IsEncrypted = IsEncrypted;
                SPs.IsEncrypted = IsEncrypted;
                FPs.IsEncrypted = IsEncrypted;
                HPs.IsEncrypted = IsEncrypted;
                PolyFit.IsEncrypted = IsEncrypted;
                PolyRegression.IsEncrypted = IsEncrypted;
                PPs.EncryptionPWD = EncryptionPWD;
                SPs.EncryptionPWD = EncryptionPWD;
                FPs.EncryptionPWD = EncryptionPWD;
                HPs.EncryptionPWD = EncryptionPWD;
                PolyFit.EncryptionPWD = EncryptionPWD;
                PolyRegression.EncryptionPWD = EncryptionPWD;
            }
        } catch (IOException e) {
            // Any IOException from the outer stream operations is printed and then rethrown
            // unchecked, so callers do not need to declare it.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Combines 44 conditions: value fields with ==, strings with equals, the enum by reference,
     * and nested objects through their own OpEquality. EncryptionPWD is compared with exact double
     * equality.
     */
    public static boolean OpEquality(ZHDDatumPar par1, ZHDDatumPar par2) {
        return par1.nVersion == par2.nVersion
                && par1.expandmethod == par2.expandmethod
                && par1.LGridFile.equals(par2.LGridFile)
                && par1.IsEnableLGrid == par2.IsEnableLGrid
                && par1.BGridFile.equals(par2.BGridFile)
                && par1.IsEnableBGrid == par2.IsEnableBGrid
                && ParaPolyRegression.OpEquality(par1.PolyRegression, par2.PolyRegression)
                && ParaPolyFit.OpEquality(par1.PolyFit, par2.PolyFit)
                && par1.expirDateDay == par2.expirDateDay
                && par1.expirDateMonth == par2.expirDateMonth
                && par1.expirDateYear == par2.expirDateYear
                && par1.UserType == par2.UserType
                && par1.IsLimitDevice == par2.IsLimitDevice
                && par1.LimitedDeviceID.equals(par2.LimitedDeviceID)
                && par1.IsEncrypted == par2.IsEncrypted
                && par1.EncryptionPWD == par2.EncryptionPWD
                && par1.XYGridFile2.equals(par2.XYGridFile2)
                && par1.XYZGridFile2.equals(par2.XYZGridFile2)
                && par1.IsEnable2ndXYGrid == par2.IsEnable2ndXYGrid
                && par1.IsEnable2ndXYZGrid == par2.IsEnable2ndXYZGrid
                && par1.processingmode == par2.processingmode
                && par1.e2formula == par2.e2formula
                && par1.helmertformula == par2.helmertformula
                && par1.nConvertModel == par2.nConvertModel
                && par1.nHeighModel == par2.nHeighModel
                && par1.nHFixModel == par2.nHFixModel
                && par1.nLocalEllips == par2.nLocalEllips
                && par1.nPaneModel == par2.nPaneModel
                && par1.nProjModel == par2.nProjModel
                && par1.nSouceEllips == par2.nSouceEllips
                && par1.szHGridFile.equals(par2.szHGridFile)
                && par1.szXYGridFile.equals(par2.szXYGridFile)
                && ZHDFourPar.OpEquality(par1.FPs, par2.FPs)
                && ZHDFreeHFixPar.OpEquality(par1.FHPs, par2.FHPs)
                && ZHDFreeFourPar.OpEquality(par1.FFPs, par2.FFPs)
                && ZHDHFixPar.OpEquality(par1.HPs, par2.HPs)
                && ZHDProjPars.OpEquality(par1.PPs, par2.PPs)
                && ZHDSevenPar.OpEquality(par1.SPs, par2.SPs)
                && ZHDTGOFourPar.OpEquality(par1.TFPs, par2.TFPs)
                && ZHDTGOHFixPar.OpEquality(par1.THPs, par2.THPs)
                && ZHDBINHead.OpEquality(par1.pHFixGrid, par2.pHFixGrid)
                && ZHDBINHead.OpEquality(par1.pXYGrid, par2.pXYGrid)
                && par1.nGridCorrectModel == par2.nGridCorrectModel
                && par1.nHFixGridRefType == par2.nHFixGridRefType;
    }

    /**
     * Tests the same 44 conditions as OpEquality with each one negated, so its result is always
     * the opposite of OpEquality's. A field added to one method has to be added to the other.
     */
    public static boolean OpInequality(ZHDDatumPar par1, ZHDDatumPar par2) {
        return par1.nVersion != par2.nVersion
                || par1.expandmethod != par2.expandmethod
                || !par1.LGridFile.equals(par2.LGridFile)
                || par1.IsEnableLGrid != par2.IsEnableLGrid
                || !par1.BGridFile.equals(par2.BGridFile)
                || par1.IsEnableBGrid != par2.IsEnableBGrid
                || !ParaPolyRegression.OpEquality(par1.PolyRegression, par2.PolyRegression)
                || !ParaPolyFit.OpEquality(par1.PolyFit, par2.PolyFit)
                || par1.expirDateDay != par2.expirDateDay
                || par1.expirDateMonth != par2.expirDateMonth
                || par1.expirDateYear != par2.expirDateYear
                || par1.UserType != par2.UserType
                || par1.IsLimitDevice != par2.IsLimitDevice
                || !par1.LimitedDeviceID.equals(par2.LimitedDeviceID)
                || par1.IsEncrypted != par2.IsEncrypted
                || par1.EncryptionPWD != par2.EncryptionPWD
                || !par1.XYGridFile2.equals(par2.XYGridFile2)
                || par1.IsEnable2ndXYGrid != par2.IsEnable2ndXYGrid
                || !par1.XYZGridFile2.equals(par2.XYZGridFile2)
                || par1.IsEnable2ndXYZGrid != par2.IsEnable2ndXYZGrid
                || par1.processingmode != par2.processingmode
                || par1.e2formula != par2.e2formula
                || par1.helmertformula != par2.helmertformula
                || par1.nConvertModel != par2.nConvertModel
                || par1.nHeighModel != par2.nHeighModel
                || par1.nHFixModel != par2.nHFixModel
                || par1.nLocalEllips != par2.nLocalEllips
                || par1.nPaneModel != par2.nPaneModel
                || par1.nProjModel != par2.nProjModel
                || par1.nSouceEllips != par2.nSouceEllips
                || !par1.szHGridFile.equals(par2.szHGridFile)
                || !par1.szXYGridFile.equals(par2.szXYGridFile)
                || !ZHDFourPar.OpEquality(par1.FPs, par2.FPs)
                || !ZHDFreeHFixPar.OpEquality(par1.FHPs, par2.FHPs)
                || !ZHDFreeFourPar.OpEquality(par1.FFPs, par2.FFPs)
                || !ZHDHFixPar.OpEquality(par1.HPs, par2.HPs)
                || !ZHDProjPars.OpEquality(par1.PPs, par2.PPs)
                || !ZHDSevenPar.OpEquality(par1.SPs, par2.SPs)
                || !ZHDTGOFourPar.OpEquality(par1.TFPs, par2.TFPs)
                || !ZHDTGOHFixPar.OpEquality(par1.THPs, par2.THPs)
                || !ZHDBINHead.OpEquality(par1.pHFixGrid, par2.pHFixGrid)
                || !ZHDBINHead.OpEquality(par1.pXYGrid, par2.pXYGrid)
                || par1.nGridCorrectModel != par2.nGridCorrectModel
                || par1.nHFixGridRefType != par2.nHFixGridRefType;
    }

    /**
     * Builds a new object through the constructor and then overwrites its fields. Nested objects
     * are copied through their own clone methods, while strings and the enum are shared. nVersion
     * is not assigned, so the copy keeps the constructor's value of 15.
     */
    @Override
    public final Object clone() {
        ZHDDatumPar par = new ZHDDatumPar();
        par.PolyRegression = PolyRegression.clone();
        par.PolyFit = PolyFit.clone();
        par.expandmethod = this.expandmethod;

        par.expirDateDay = this.expirDateDay;
        par.expirDateMonth = this.expirDateMonth;
        par.expirDateYear = this.expirDateYear;
        par.UserType = this.UserType;
        par.IsLimitDevice = this.IsLimitDevice;
        par.LimitedDeviceID = this.LimitedDeviceID;

        par.IsEncrypted = this.IsEncrypted;
        par.EncryptionPWD = this.EncryptionPWD;

        par.IsEnable2ndXYGrid = this.IsEnable2ndXYGrid;
        par.XYGridFile2 = this.XYGridFile2;

        par.IsEnable2ndXYZGrid = this.IsEnable2ndXYZGrid;
        par.XYZGridFile2 = this.XYZGridFile2;

        par.IsEnableBGrid = this.IsEnableBGrid;
        par.BGridFile = this.BGridFile;

        par.IsEnableLGrid = this.IsEnableLGrid;
        par.LGridFile = this.LGridFile;

        par.processingmode = this.processingmode;
        par.helmertformula = this.helmertformula;
        par.e2formula = this.e2formula;
        par.setSouceEllips(this.getSouceEllips());
        par.setLocalEllips(this.getLocalEllips());
        // Runs before PPs is replaced below, so the zone number it computes lands on the new
        // object's default PPs, which is then discarded in favour of the cloned PPs.
        par.setProjModel(this.getProjModel());
        // Taking PPs from the source after setProjModel keeps the source's own projection
        // parameters in the copy.
        par.PPs = this.PPs.clone();
        par.setConvertModel(this.getConvertModel());
        par.SPs = this.SPs.clone();
        par.setPaneModel(this.getPaneModel());
        par.FPs = this.FPs.clone();
        par.TFPs = this.TFPs.clone();
        par.FFPs = this.FFPs.clone();
        par.pXYGrid = this.pXYGrid.clone();
        par.pXYGrid2 = this.pXYGrid2.clone();
        par.pXYZGrid2 = this.pXYZGrid2.clone();
        par.szXYGridFile = this.szXYGridFile;
        par.nHeighModel = this.nHeighModel;
        // The B, L and H fix grid headers are cloned individually because the constructor gave the
        // copy fresh, empty headers.
        par.pBFixGrid = this.pBFixGrid.clone();
        par.pLFixGrid = this.pLFixGrid.clone();
        par.pHFixGrid = this.pHFixGrid.clone();
        par.szHGridFile = this.szHGridFile;
        par.HPs = this.HPs.clone();
        par.THPs = this.THPs.clone();
        par.FHPs = this.FHPs.clone();
        par.nHFixModel = this.nHFixModel;
        par.nGridCorrectModel = this.nGridCorrectModel;
        par.nHFixGridRefType = this.nHFixGridRefType;
        return par;
    }
}
