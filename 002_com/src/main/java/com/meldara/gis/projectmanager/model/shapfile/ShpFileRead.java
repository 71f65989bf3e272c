/*
 * Converts an ESRI shapefile set into an IEFeatureClassVectorEd2 feature class: the .shp holds
 * geometry, the .shx the index and the .dbf the attributes, all sharing one base path.
 * ReadFeatureClass opens the three files and reads the shape type from the .shp header. It builds
 * the field set from the .dbf header, creates the feature class, then runs a point, line or
 * polygon loop. Each loop runs once per .dbf record: it reads the next 8-byte .shx entry, seeks
 * into the .shp to decode one shape, and consumes one .dbf row, so the .shx and .dbf pointers
 * advance together. Coordinates go through CoordConvert.ConvertShpToEd2 as they are read, and the
 * readers are closed when ReadFeatureClass finishes.
 */
package com.meldara.gis.projectmanager.model.shapfile;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.text.TextUtils;

import app.fenradex.FileCharsetUtil;

import com.meldara.gis.projectmanager.helper.BufferedRandomAccessFile;
import com.meldara.trackmanager.model.export.IConvertProgressListener;
import com.meldara.trackmanager.model.export.ShapeTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShpFileRead {

    /**
     * Upper bound on rings kept per polygon; once a polygon holds this many, GetNextArea skips any
     * further rings.
     */
    public static final int MaxCircleCount = 2048;
    /**
     * Point cap applied per part in GetNextLine and across all rings in GetNextArea. Points past
     * the cap are still read, so the buffer offset stays correct, but they are not added.
     */
    public static final int MaxPointCount = 204800;
    private IConvertProgressListener progressListener = null;
    private ShapeTypes _ShapeType = ShapeTypes.NullShape;
    private IEStruct.Spatial_Ref mSpaRef;
    /**
     * Byte length of one .dbf record, including its leading deletion-flag byte; set in GetField
     * and used to read or skip exactly one row.
     */
    private int m_OneRecordLength = 0;
    /**
     * Record count from the .dbf header. The Read loops run this many times and take one .shx
     * entry per pass, so it also serves as the shape count.
     */
    private int m_RecordCounts = 0;
    private IEStruct.f64Rect m_FileBound;
    /**
     * coordBR is reached by seeking to each record, while indexBR is read in order from byte 100
     * and dbfBR in order, one record at a time, after its header.
     */
    private BufferedRandomAccessFile coordBR, dbfBR, indexBR;
    /**
     * Charset used to decode .dbf field names and text values; chosen in OpenShapeFile.
     */
    private String fileEncode;
    private String _fileName = "";
    /**
     * Both flags are passed unchanged to CoordConvert.ConvertShpToEd2 for every point that is
     * kept.
     */
    private boolean _srcIsBLH = false;
    private boolean _isToBLH = false;
    private ZHDDatumPar _translator;


    /**
     * Stores the conversion settings; par is kept in _translator, and ref becomes the spatial
     * reference of the feature class created by ReadFeatureClass.
     */
    public ShpFileRead(ZHDDatumPar par, IEStruct.Spatial_Ref ref, boolean isToBLH, boolean srcIsBLH) {

        this._srcIsBLH = srcIsBLH;
        this._isToBLH = isToBLH;
        this._translator = par;
        m_FileBound = new IEStruct.f64Rect();
        mSpaRef = ref;
    }

    public void setProgressListener(IConvertProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Opens the three readers and reads the .shp header, leaving indexBR at its first entry and
     * dbfBR at byte 0 so GetField can parse the .dbf header next. Sibling names replace the last
     * three characters, so 'roads.shp' gives 'roads.dbf' and 'roads.shx', while 'ROADS.SHP' gives
     * 'ROADS.dbf'.
     */
    private void OpenShapeFile(String shpFileName) throws IOException {

        _fileName = shpFileName;
        String shxFileName = "";
        String dbfFileName = "";


        coordBR = new BufferedRandomAccessFile(shpFileName, "r");

        dbfFileName = shpFileName.substring(0, shpFileName.length() - 3) + "dbf";
        try {

            // An empty detection result, the value IBM866, or any exception from detection all
            // fall back to GBK.
            fileEncode = FileCharsetUtil.detectCharset(dbfFileName);
            if (TextUtils.isEmpty(fileEncode) || fileEncode.equals("IBM866")) {
                fileEncode = "GBK";
            }

        } catch (Exception ex) {
            fileEncode = "GBK";
        }

        shxFileName = shpFileName.substring(0, shpFileName.length() - 3) + "shx";

        // The first 32 bytes of the .shp header hold the file code, unused words, file length and
        // version. The shape type is the little-endian int at offset 32, followed by the bounding
        // box doubles at 36, 44, 52 and 60.
        coordBR.skipBytes(32);

        // getContentBytes zero-fills past the end of the file, so a .shp shorter than 36 bytes
        // gives the type value 0 instead of throwing.
        byte[] shptyte = getContentBytes(coordBR, 4);

        _ShapeType = ShapeTypes.fromInt(LittleEndianReader.readInt(shptyte));

        double dTemp;
        dTemp = LittleEndianReader.readDouble(getContentBytes(coordBR, 8));
        m_FileBound.xmin(dTemp);
        dTemp = LittleEndianReader.readDouble(getContentBytes(coordBR, 8));
        m_FileBound.ymin(dTemp);
        dTemp = LittleEndianReader.readDouble(getContentBytes(coordBR, 8));
        m_FileBound.xmax(dTemp);
        dTemp = LittleEndianReader.readDouble(getContentBytes(coordBR, 8));
        m_FileBound.ymax(dTemp);


        indexBR = new BufferedRandomAccessFile(shxFileName, "r");
        indexBR.seek(0);
        // The .shx has a 100-byte header followed by 8-byte entries in record order; starting here
        // lets GetEneityAddressAndLen read entry after entry without seeking.
        indexBR.seek(100);

        dbfBR = new BufferedRandomAccessFile(dbfFileName, "r");


    }

    /**
     * Returns true only when Create returns 1 and no exception escapes; any exception while
     * opening, parsing headers or reading is swallowed and returned as false. The readers are
     * closed in every case, including the Create-failure return. Shape types outside the point,
     * line and polygon families are passed to Create as the unknown geometry type and, if that
     * succeeds, saved with no features.
     */
    public boolean ReadFeatureClass(String shpFileName, String FeatClassName) {
        try {

            OpenShapeFile(shpFileName);

            IEFeatureClassVectorEd2 featClass = new IEFeatureClassVectorEd2();
            IEFieldSet fset;
            int nGeoclass;
            IEGisDB_Base.E_GEO_TYPE e_geo_type = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_UNKNOWN;

            switch (_ShapeType) {
                case Point:
                case PointM:
                case PointZ:
                    e_geo_type = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT;
                    break;
                case PolyLine:
                case PolyLineM:
                case PolyLineZ:
                    e_geo_type = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN;
                    break;
                case Polygon:
                case PolygonM:
                case PolygonZ:
                    e_geo_type = IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG;
                    break;
                default:
                    break;
            }
            nGeoclass = e_geo_type.toInt();
            IEStruct.Spatial_Ref mspatialRef = mSpaRef;
            featClass.SetSpatialRef(mspatialRef);
            fset = new IEFieldSet();
            // Must run before any Read loop, because it sets m_RecordCounts and m_OneRecordLength
            // and leaves dbfBR on the first data row.
            GetField(fset);
            if (featClass.Create(FeatClassName, nGeoclass, mspatialRef, fset) == 1) {
                if(progressListener !=null)
                {
                    // Reports zero of m_RecordCounts before the first record; the loops then
                    // report i + 1 only for records that produced a feature.
                    progressListener.onProgressUpdate(_fileName, 0, m_RecordCounts);
                }
                try {
                switch (_ShapeType) {
                    case Point:
                    case PointM:
                    case PointZ:
                        ReadPoint(featClass);
                        break;
                    case PolyLine:
                    case PolyLineM:
                    case PolyLineZ:
                        ReadLine(featClass);
                        break;
                    case Polygon:
                    case PolygonM:
                    case PolygonZ:
                        ReadPolygon(featClass);
                        break;
                    default:
                        break;
                }
                featClass.Save();
                } finally {
                // Runs even when a Read loop throws, though Save is skipped then; the exception
                // still reaches the outer catch, so the method returns false.
                featClass.Close();
                }
            } else {
                return false;
            }


        } catch (Exception ignored) {
            return false;

        } finally {
            try {
                this.Close();
            } catch (IOException ex) {

            }
        }

        return true;

    }


    /**
     * Point loop that uses one .shx entry, one .shp record and one .dbf row per pass. A record
     * whose shape type is 0 gives null, and its .dbf row is read and discarded so that later rows
     * stay matched to their shapes.
     */
    private void ReadPoint(IEFeatureClassVectorEd2 featClass) throws IOException {


        IEGeoPoint geoPoint;
        IEFeature feature = null;
        byte[] buffertemp;
        for (int i = 0; i < m_RecordCounts; i++) {
            geoPoint = GetNextPoint();

            if (geoPoint == null) {              //没有feature

                buffertemp = new byte[m_OneRecordLength];
                dbfBR.read(buffertemp);
                continue;
            }
            feature = featClass.CreateFeature();

            // Argument 1 leaves table field 0 unset, so .dbf field j lands in table field j + 1.
            GetNextProperties(feature, 1);

            feature.SetGeometry(geoPoint);
            feature.Store();
            if (progressListener != null)
                progressListener.onProgressUpdate(_fileName, i + 1, m_RecordCounts);

        }


    }

    /**
     * Line loop. One .shp record can give several parts: the first becomes a feature whose row is
     * filled from the .dbf, and each further part becomes its own feature with a copied row. A
     * record with three valid parts therefore stores three features that share the same attribute
     * values.
     */
    private void ReadLine(IEFeatureClassVectorEd2 featClass) throws IOException {

        IETable table = featClass.GetTable();
        List<IEGeoLine> lineList;
        IEFeature feature = null;
        IERow row = null;

        byte[] buffertemp;

        // Read once from the created table; the count includes the two leading fields that
        // GetNextProperties leaves unset for lines.
        int fieldNum = table.GetFieldNum();
        for (int i = 0; i < m_RecordCounts; i++) {

            lineList = GetNextLine();
            if (lineList == null || lineList.size() < 1) { //跳过空记录的属性

                buffertemp = new byte[m_OneRecordLength];
                dbfBR.read(buffertemp);
            } else {

                feature = featClass.CreateFeature();

                GetNextProperties(feature, 2);

                feature.SetGeometry(lineList.get(0));
                feature.Store();

                if (lineList.size() > 1) {  //多个feature
                    // Row of the first feature, used as the source for the copies below.
                    row = feature.GetRow();
                    IERow r = null;
                    for (int j = 1; j < lineList.size(); j++) {
                        feature = featClass.CreateFeature();
                        r = feature.CreateRow();
                        IEField field = null;
                        // Copying starts at field 2 to match the two leading fields skipped by
                        // GetNextProperties(feature, 2). LONG and DOUBLE fields are copied as
                        // numbers, and every other type is copied as text.
                        for (int k = 2; k < fieldNum; k++) {

                            field = table.GetField(k);
                            if (field.GetFieldType() == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG) {
                                r.SetLongValue(k, row.GetLongValue(k));
                            } else if (field.GetFieldType() == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE) {
                                r.SetDoubleValue(k, row.GetDoubleValue(k));
                            } else {
                                r.SetStringValue(k, row.GetStringValue(k));
                            }
                        }
                        feature.SetRow(r);
                        feature.SetGeometry(lineList.get(j));
                        feature.Store();
                    }
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(_fileName, i + 1, m_RecordCounts);
                }
            }
        }
    }

    /**
     * Polygon loop. A record whose rings are all dropped by GetNextArea counts as empty, so its
     * .dbf row is skipped the same way as for a type-0 record.
     */
    private void ReadPolygon(IEFeatureClassVectorEd2 featClass) throws IOException {

        IEGeoPolygon poly;
        IEFeature feature = null;
        byte[] buffertemp;


        for (int i = 0; i < m_RecordCounts; i++) {

            poly = GetNextArea();
            if (poly == null || poly.GetCircleCount() == 0) {      //插空属性

                buffertemp = new byte[m_OneRecordLength];
                dbfBR.read(buffertemp);
                continue;
            }
            feature = featClass.CreateFeature();

            // Argument 3 leaves the first three table fields unset for polygons.
            GetNextProperties(feature, 3);

            feature.SetGeometry(poly);
            feature.Store();
            if (progressListener != null)
                progressListener.onProgressUpdate(_fileName, i + 1, m_RecordCounts);
        }

    }

    /**
     * The null checks allow this call after OpenShapeFile failed partway, e.g. when the .dbf could
     * not be opened.
     */
    private void Close() throws IOException {

        if (coordBR != null) {
            coordBR.close();
        }
        if (dbfBR != null) {
            dbfBR.close();
        }
        if (indexBR != null) {
            indexBR.close();
        }

    }

    /**
     * Parses the .dbf header: the record count is at offset 4, the header length at 8 and the
     * record length at 10. After that come 32-byte field descriptors until the header ends, and
     * each descriptor becomes one editable IEField added to fset in file order.
     */
    private void GetField(IEFieldSet fset) throws IOException {

        // Skips the version byte and the three last-update date bytes.
        dbfBR.skipBytes(4);
        byte[] buffertemp = getContentBytes(dbfBR, 4);
        m_RecordCounts = LittleEndianReader.readInt(buffertemp);

        byte[] lengthTemp = getContentBytes(dbfBR, 2);
        int theLength = LittleEndianReader.readShort(lengthTemp);

        //read one record length
        lengthTemp = getContentBytes(dbfBR, 2);
        m_OneRecordLength = LittleEndianReader.readShort(lengthTemp);


        dbfBR.skipBytes(20);
        // Descriptor bytes equal the header length minus the 32-byte fixed header and the one
        // terminator byte; e.g. a header length of 97 gives 64 bytes, which is two descriptors.
        theLength = theLength - 33;
        byte[] fieldBuffer = new byte[theLength];
        dbfBR.readFully(fieldBuffer, 0, theLength);
        int i = 0;
        List<String> fieldNames = new ArrayList<String>();
        while (i < fieldBuffer.length) {


            // The 11-byte name is decoded with fileEncode, and its NUL, '?' and space characters
            // are removed.
            String fieldname = new String(fieldBuffer, i, 11, fileEncode).replace("\0", "").replace("?", "").replace(" ", "");

            // These three names get an underscore prefix whatever their case, so 'E_OID' becomes
            // '_E_OID'.
            if (fieldname.equalsIgnoreCase("e_oid") || fieldname.equalsIgnoreCase("e_geoare") || fieldname.equalsIgnoreCase("e_geolen")) {
                fieldname = "_" + fieldname;
            }

            // The duplicate check ignores case, because it compares against the lowercased names
            // already added. The suffix counts earlier names equal to this one or starting with it
            // plus '_'. For fields 'Name', 'NAME', 'name', the second becomes 'NAME_1', and the
            // third, finding 'name' and 'name_1', becomes 'name_2'.
            if (fieldNames.contains(fieldname.toLowerCase())) {
                int iSamePos = 0;
                for (String name : fieldNames) {
                    if (name.equals(fieldname.toLowerCase()) || name.startsWith(fieldname.toLowerCase() + "_")) {
                        iSamePos++;
                    }
                }

                fieldname = fieldname + "_" + iSamePos;

            }

            IEField iField = new IEField();
            iField.SetFieldName(fieldname);
            iField.SetFieldEditable(1);
            fieldNames.add(fieldname.toLowerCase());

            // Descriptor layout: an 11-byte name, a 1-byte type, 4 skipped bytes, the length at
            // offset 16, the decimal count at 17, then 14 skipped bytes, for 32 in total.
            i = i + 11;
            char Ftype = (char) fieldBuffer[i];
            i = i + 1;
            i = i + 4;
            // The length is read unsigned, so values from 128 to 255 stay positive; the decimal
            // count is passed as a signed byte.
            iField.SetFieldLen(fieldBuffer[i] & 0xff);
            i = i + 1;
            iField.SetFieldDeci(fieldBuffer[i]);
            i = i + 1;
            i = i + 14;
            // Numeric 'N' becomes DOUBLE when it has decimals and LONG otherwise. 'F' is DOUBLE
            // and 'I' is LONG, and every other type, including date and logical, is stored as
            // STRING.
            switch (Ftype) {
                case 'N':
                    if (iField.GetFieldDeci() > 0) {
                        iField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);

                    } else {
                        iField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
                    }
                    break;
                case 'F':
                    iField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE);
                    break;
                case 'I':
                    iField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG);
                    break;
                default:
                    iField.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
                    break;
            }

            fset.AddField(iField);

        }
        // Consumes the header terminator byte so that dbfBR sits on the first record's deletion
        // flag.
        dbfBR.readByte();
    }

    /**
     * Decodes the next point record, returning null when the shape type int at offset 8 is 0.
     * Offsets count from the start of the 8-byte record header: X is at 12 and Y at 20, and Z is
     * read from 28 only for PointZ, while Point and PointM get Z 0.
     */
    private IEGeoPoint GetNextPoint() throws IOException {
        IEGeoPoint point = new IEGeoPoint();


        // Takes the next .shx entry, so it must be called exactly once per record, in order.
        EneityInfo eneityInfo = GetEneityAddressAndLen();
        int point_address = eneityInfo.address;
        int point_len = eneityInfo.len;


        //定位点坐标
        checkRecordBounds(point_address, point_len);
        coordBR.seek(0);
        coordBR.seek(point_address);
        byte[] buffertemp = new byte[point_len];
        coordBR.read(buffertemp);

        double xx, yy, zz;

        if (LittleEndianReader.readInt(buffertemp, 8) == 0) {

            point = null;
        } else {

            xx = LittleEndianReader.readDouble(buffertemp, 12);

            yy = LittleEndianReader.readDouble(buffertemp, 20);

            if (_ShapeType == ShapeTypes.PointZ) {
                zz = LittleEndianReader.readDouble(buffertemp, 28);
            } else {
                zz = 0;
            }

            point.SetX(xx);
            point.SetY(yy);
            point.SetZ(zz);

            CoordConvert.ConvertShpToEd2(point, _srcIsBLH, _isToBLH);

        }


        return point;


    }


    /**
     * Decodes one polyline record into its parts. After the type int, the record holds a bounding
     * box from 12 to 44, the part count at 44, the total point count at 48, and the part start
     * indices from 52. X/Y pairs of 16 bytes each follow, and Z is set to 0 for every point.
     */
    private List<IEGeoLine> GetNextLine() throws IOException {

        List<IEGeoLine> lineList = new ArrayList<IEGeoLine>();

        EneityInfo eneityInfo = GetEneityAddressAndLen();
        int point_address = eneityInfo.address;
        int point_len = eneityInfo.len;

        /* 定位*/
        checkRecordBounds(point_address, point_len);
        coordBR.seek(0);
        coordBR.seek(point_address);

        /* 读取线坐标*/
        byte[] buffertemp = new byte[point_len];
        coordBR.read(buffertemp);

        IEStruct.f64Rect m_Bound;
        int n_Part, n_AllPointNum;
        int k = 0;
        IEGeoLine theLine;

        int[] npart;
        IEGeoPoint thePoint;

        if (LittleEndianReader.readInt(buffertemp, 8) == 0) { //没有类型

            return null;
        } else {
            m_Bound = new IEStruct.f64Rect();

            /* 读取b边框的4个字段*/
            m_Bound.xmin(LittleEndianReader.readDouble(buffertemp, 12));
            m_Bound.ymin(LittleEndianReader.readDouble(buffertemp, 20));
            m_Bound.xmax(LittleEndianReader.readDouble(buffertemp, 28));
            m_Bound.ymax(LittleEndianReader.readDouble(buffertemp, 36));

            n_Part = LittleEndianReader.readInt(buffertemp, 44);

            n_AllPointNum = LittleEndianReader.readInt(buffertemp, 48);

            int curindex = 52;

            // Checked before the npart array is allocated, so a corrupt part count fails with an
            // IOException rather than sizing a huge array.
            checkPartCount(n_Part, point_len);
            npart = new int[n_Part + 1];

            int m;
            for (m = 0; m < n_Part; m++) {

                npart[m] = LittleEndianReader.readInt(buffertemp, curindex);
                curindex += 4;
            }

            // The extra entry lets the last part's point count also be npart[m+1] - npart[m]. For
            // example, 2 parts, 5 points and starts [0, 3] give npart [0, 3, 5], which is parts of
            // 3 and 2 points, with point data starting at byte 52 + 2*4 = 60.
            npart[n_Part] = n_AllPointNum;

            for (m = 0; m < n_Part; m++) {
                theLine = new IEGeoLine();

                for (k = 0; k < npart[m + 1] - npart[m]; k++) {
                    thePoint = new IEGeoPoint();

                    thePoint.SetX(LittleEndianReader.readDouble(buffertemp, curindex));
                    curindex += 8;
                    thePoint.SetY(LittleEndianReader.readDouble(buffertemp, curindex));
                    curindex += 8;
                    thePoint.SetZ(0);

                    // The cap applies per part here, because k restarts at 0 for each part.
                    if (k < MaxPointCount) {
                        CoordConvert.ConvertShpToEd2(thePoint, _srcIsBLH, _isToBLH);
                        theLine.AddPoint(thePoint);
                    }

                }
                // 点数小于两个的线不添加
                if (theLine.GetPointCount() >= 2) {
                    lineList.add(theLine);
                }
            }

            //没有有效的线则无结果
            if (lineList.size() <= 0) {

                return null;
            }

            return lineList;
        }


    }

    /**
     * Decodes one polygon record with the same layout as GetNextLine. Each part is a ring, read
     * without its repeated closing point and added to poly as one circle.
     */
    private IEGeoPolygon GetNextArea() throws IOException {

        IEGeoPolygon poly = new IEGeoPolygon();

        EneityInfo eneityInfo = GetEneityAddressAndLen();
        int point_address = eneityInfo.address;
        int point_len = eneityInfo.len;

        /* 读取所有的坐标*/
        checkRecordBounds(point_address, point_len);
        coordBR.seek(0);
        coordBR.seek(point_address);
        byte[] buffertemp = new byte[point_len];
        coordBR.read(buffertemp);

        IEStruct.f64Rect m_Bound;
        int k = 0, m;
        int n_AllPointNum, n_Part;
        IEGeoLine theLine;
        IEGeoPoint thePoint;

        int[] npart;
        int theindex;

        if (LittleEndianReader.readInt(buffertemp, 8) == 0) {

            return null;
        } else {

            /*读取边框坐标的4个字段*/
            m_Bound = new IEStruct.f64Rect();
            m_Bound.xmin(LittleEndianReader.readDouble(buffertemp, 12));
            m_Bound.ymin(LittleEndianReader.readDouble(buffertemp, 20));
            m_Bound.xmax(LittleEndianReader.readDouble(buffertemp, 28));
            m_Bound.ymax(LittleEndianReader.readDouble(buffertemp, 36));
            n_Part = LittleEndianReader.readInt(buffertemp, 44);
            n_AllPointNum = LittleEndianReader.readInt(buffertemp, 48);
            theindex = 52;
            checkPartCount(n_Part, point_len);
            npart = new int[n_Part + 1];

            for (m = 0; m < n_Part; m++) {
                npart[m] = LittleEndianReader.readInt(buffertemp, theindex);
                theindex += 4;
            }

            npart[n_Part] = n_AllPointNum;
            // 点数上限对整个多边形的所有圈累计
            int nPointCount = 0;
            int nPointLen = 0;
            for (m = 0; m < n_Part; m++) {
                nPointLen = npart[m + 1] - npart[m];
                theLine = new IEGeoLine();


                // Only nPointLen - 1 points are read because a ring's last point repeats its
                // first. For example, a 5-point ring yields 4 points and advances theindex by
                // 4*16, then by 16 more below.
                for (k = 0; k < nPointLen - 1; k++) {
                    thePoint = new IEGeoPoint();

                    thePoint.SetX(LittleEndianReader.readDouble(buffertemp, theindex));
                    theindex += 8;
                    thePoint.SetY(LittleEndianReader.readDouble(buffertemp, theindex));
                    theindex += 8;
                    thePoint.SetZ(0);

                    // nPointCount is not reset per ring, so once 204800 points are kept, later
                    // rings receive no points and are then dropped by the three-point check.
                    if (nPointCount < MaxPointCount) {
                        CoordConvert.ConvertShpToEd2(thePoint, _srcIsBLH, _isToBLH);
                        theLine.AddPoint(thePoint);
                        nPointCount++;
                    }

                }



                /* 跳过线的最后一个点*/
                theindex += 16;

                //点数小于3不能闭合
                if (theLine.GetPointCount() < 3) {
                    continue;
                }

                /*检查圈的数量*/
                if (poly.GetCircleCount() >= MaxCircleCount) {

                    continue;
                }

                /*添加线到多边形*/
                poly.AddCircleData(theLine);

            }

            /*圈数为0无结果*/
            if (poly.GetCircleCount() < 1) {

                return null;

            }

            return poly;
        }
    }


    /**
     * 获取下一条记录的所有属性
     *
     * @param feature
     * @param recordtype 跳过的前置字段数，1表示点，2表示线，3表示面
     * @throws IOException
     */
    private void GetNextProperties(IEFeature feature, int recordtype) throws IOException {

        // Fills a new row from the next .dbf record and attaches it to feature. Fields are matched
        // by position: the i-th descriptor's bytes fill table field i + recordtype. The record is
        // walked by adding up field widths from offset 1.
        IERow row = feature.CreateRow();

        // Table field count minus the leading fields, which is the number of .dbf fields expected
        // in the record.
        int fieldnum = feature.GetTable().GetFieldNum() - recordtype;

        byte[] buffertemp;


        buffertemp = new byte[m_OneRecordLength];

        // Reads exactly one record, so dbfBR advances by m_OneRecordLength whatever the fields
        // decode to.
        dbfBR.read(buffertemp);
        IEField theField;
        int startindex = 0;

        // 第一个字节是记录删除标记
        startindex = 1;
        if (buffertemp[0] != 32) {
        }

        String str;
        String newstr;
        for (int i = 0; i < fieldnum; i++) {
            theField = feature.GetTable().GetField(i + recordtype);

            try {

                // Any exception while decoding or storing this field is swallowed, leaving the
                // field unset, and the loop moves on to the next field.
                str = new String(buffertemp, startindex, theField.GetFieldLen(), fileEncode);
                startindex = startindex + theField.GetFieldLen();
                newstr = str.replace("\0", "");
                // Removes every space, including inner ones, so a text value 'New Road' is stored
                // as 'NewRoad' and a padded number such as '   42' parses as 42.
                str = newstr.replace(" ", "");
                if (theField.GetFieldType() == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG) {

                    int tmp = 0;
                    try {
                        // Text that cannot be parsed or is out of int range leaves 0; e.g. '3.5'
                        // or an empty value in a LONG column stores 0.
                        tmp = Integer.parseInt(str);
                    } catch (Exception ex) {

                    }


                    row.SetLongValue(i + recordtype, tmp);

                } else if (theField.GetFieldType() == IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE) {
                    double tmp = 0;
                    try {
                        // An empty or non-numeric value stores 0.0.
                        tmp = Double.parseDouble(str);
                    } catch (Exception ex) {

                    }

                    row.SetDoubleValue(i + recordtype, tmp);

                } else {
                    row.SetStringValue(i + recordtype, str);
                }


            } catch (Exception ex) {

            }


        }
        feature.SetRow(row);

    }


    /**
     * 读取索引文件  获取下一条记录的地址和长度
     *
     * @throws IOException
     */
    private EneityInfo GetEneityAddressAndLen() throws IOException {

        // Both values in a .shx entry are counts of 16-bit words, hence the doubling. An entry
        // with offset 50 and content length 10 gives address 100, the first record after the
        // 100-byte .shp header. It gives len 28, the content plus the 8-byte record header, which
        // fits a Point record with its type at 8 and X, Y at 12 and 20.
        EneityInfo eneityInfo = new EneityInfo();

        byte[] buffertemp = new byte[4];

        indexBR.read(buffertemp);

        eneityInfo.address = BitConverter.toInt(buffertemp) * 2;


        indexBR.read(buffertemp);
        eneityInfo.len = BitConverter.toInt(buffertemp) * 2 + 8;
        return eneityInfo;

    }

    private void checkRecordBounds(int address, int len) throws IOException {
        // The long cast keeps the sum from overflowing: address 2,000,000,000 plus len 500,000,000
        // would wrap to a negative int and pass the check.
        if (address < 0 || len < 0 || (long) address + len > coordBR.length()) {
            throw new IOException("Invalid shape record: offset " + address + ", length " + len);
        }
    }

    private void checkPartCount(int partCount, int recordLen) throws IOException {
        // Each part start takes 4 bytes after byte 52 of the record, so a 60-byte record allows at
        // most 2 parts. Records of 48 bytes or fewer fail even with 0 parts, since (len - 52) / 4
        // is then negative.
        if (partCount < 0 || partCount > (recordLen - 52) / 4) {
            throw new IOException("Invalid shape part count: " + partCount);
        }
    }

    /**
     * 从缓存中读取二进制流数据，超出文件末尾的部分补0
     *
     * @throws IOException
     */
    private byte[] getContentBytes(BufferedRandomAccessFile btemp,
                                   int blength) throws IOException {
        // Reads byte by byte so each position is checked against the file length; e.g. asking for
        // 8 bytes with 3 left returns those 3 followed by 5 zeros.
        byte[] b = new byte[blength];
        long length = btemp.length();
        for (int i = 0; i < blength; i++) {
            if (btemp.getFilePointer() < length) {
                b[i] = btemp.readByte();
            } else {
                b[i] = (byte) 0;
            }

        }
        return b;

    }


    /**
     * Holds a record's byte offset in the .shp and its total length including the 8-byte record
     * header, as produced by GetEneityAddressAndLen.
     */
    public class EneityInfo {
        public int address;
        public int len;
    }


}
