/*
 * Writes a vector feature class out as a shapefile set: a .shp geometry file, a .shx index, a .dbf
 * attribute table and a .prj projection text, all named from the .shp path. WriteShapeFileLocal is
 * the entry point. WriteShapeFile opens the three binary files, picks the shape type from the
 * geometry type and the height option, and writes the headers. It then hands off to one geometry
 * writer, writes the attribute rows and the .prj, and patches lengths and counts in Close. The
 * geometry and attribute writers share the open RandomAccessFile fields and append records in the
 * same QueryAll order, so shp record n, shx entry n and dbf row n describe one feature. For lines
 * and regions with Line2Point set, a second pass writes every vertex as its own point record into
 * a sibling _ToPoint shapefile.
 */
package com.meldara.trackmanager.model.export;

import EMap.IO_Base.IEStruct.Spatial_Ref;
import EMap.IO_Base.IEStruct.f64Rect;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base.ATT_FIELD_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_COOR_SYSTEM_TYPE;
import EMap.IO_GisDB.IEGisDB_Base.E_GEO_TYPE;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.helper.BitConverter;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.GpsData.MetaDataManage;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.GpsData.PickMode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds the export options and datum parameters; the three stream fields are reassigned on each
 * WriteShapeFile call, so one instance writes one shapefile set at a time and calls on it must not
 * overlap.
 */
public class ShpFileWrite {
    /**
     * Byte widths of dbf columns: strings are capped at 254, doubles and datetimes take 19, longs
     * take 9. The same constants size both the header descriptors and the padded values written by
     * WriteString, so the header and the rows stay in agreement.
     */
    public static final int STRING_LENGTH = 254;
    public static final int DOUBLE_LENGTH = 19;
    public static final int LONG_LENGTH = 9;
    public static final int DATETIME_LENGTH = 19;

    /**
     * Optional; when null no progress is reported. Each geometry pass first reports (file name, 0,
     * total) and then (file name, done, total) as features are written.
     */
    private IConvertProgressListener progressListener = null;
    /**
     * Ellipsoid table; pEllipser is indexed by the translator's local ellipsoid id to read the
     * semi-major axis and flattening that go into the .prj SPHEROID entry.
     */
    private ZHDTempPar _tempPar;
    /**
     * Opened by WriteShapeFile and closed by Close or by its failure path; reassigned when the
     * _ToPoint pass runs, so Close must finish before that pass starts.
     */
    private RandomAccessFile shpStream = null;
    private RandomAccessFile dbfStream = null;
    private RandomAccessFile shxStream = null;
    /**
     * Only a default; WriteShapeFile sets it before any header is written, and record lengths and
     * the Z/M output all branch on it.
     */
    private ShapeTypes _shapeType = ShapeTypes.PolyLine;
    /**
     * Datum and projection parameters; used for the extent conversion and for every part of the
     * .prj text.
     */
    private ZHDDatumPar _translator;
    /**
     * ExportHeight selects the Z shape types, ExportBLH selects geographic output coordinates,
     * Line2Point triggers the _ToPoint pass, and ExportGPS widens the dbf record length for point
     * layers.
     */
    private ExportParameters _params;
    /**
     * When true and the system setting to differentiate collection is on, an extra 254-wide
     * ColType column holding Manual, Single or Mixture is added to the dbf header and rows.
     */
    private boolean mIsDataShape;
    /**
     * True when the source spatial reference is geographic; passed to every coordinate conversion
     * so the converter knows the input kind.
     */
    private boolean _srcIsBLH;
    /**
     * Number of point records written by the last break-point pass; set by UpdateDbfRecordCount
     * and handed to Close as the dbf record count.
     */
    private int _pointRecordCount = 0;

    /**
     * The listener is read during WriteShapeFile, so set it before the export starts.
     */
    public void setProgressListener(IConvertProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Only stores the parameters; no file is touched until WriteShapeFileLocal runs.
     */
    public ShpFileWrite(ExportParameters exportparams, ZHDDatumPar translator,
            ZHDTempPar tempPar) {
        this._params = exportparams;
        this._translator = translator;
        _tempPar = tempPar;
    }

    /**
     * Returns an empty string on success or an exception message on failure. mIsDataShape is set
     * first because the header and row writers read it, and the nested _ToPoint pass inherits the
     * same value.
     */
    public String WriteShapeFileLocal(String strShpFileName,
            IEFeatureClassVectorEd2 fc, boolean isDataShape) {
        mIsDataShape = isDataShape;
        return WriteShapeFile(strShpFileName, fc, false);
    }

    /**
     * writeBreakPoints is false for the main export and true for the _ToPoint pass, where vertices
     * become point records and the break-point writers produce their own dbf rows. On any
     * exception the open streams are closed and the message is returned instead of thrown.
     */
    private String WriteShapeFile(String strShpFileName,
            IEFeatureClassVectorEd2 fc, boolean writeBreakPoints) {
        String msg = "";
        try {
            // An existing file is deleted first because opening with "rw" does not truncate, and a
            // longer older file would leave stale bytes after the new records.
            File file = new File(strShpFileName);
            if (file.exists()) {
                file.delete();
            }
            shpStream = new RandomAccessFile(strShpFileName, "rw");
            // Replaces the last three characters, so the path must end in a three-letter
            // extension: "out/a.shp" gives "out/a.dbf".
            file = new File(strShpFileName.substring(0, strShpFileName.length() - 3) + "dbf");
            if (file.exists()) {
                file.delete();
            }
            dbfStream = new RandomAccessFile(file.getAbsolutePath(), "rw");
            file = new File(strShpFileName.substring(0, strShpFileName.length() - 3) + "shx");
            if (file.exists()) {
                file.delete();
            }
            shxStream = new RandomAccessFile(file.getAbsolutePath(), "rw");

            // The spatial reference only decides whether source coordinates are geographic; the
            // output system comes from _params and _translator.
            Spatial_Ref spatialRef = new Spatial_Ref();
            fc.GetSpatialRef(spatialRef);
            _srcIsBLH = spatialRef.coorSystem() == E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO
                    .toInt();
            // In the break-point pass every vertex becomes a point, so the type is Point or PointZ
            // whatever the source geometry.
            if (writeBreakPoints) {
                if (_params.ExportHeight) {
                    _shapeType = ShapeTypes.PointZ;
                } else {
                    _shapeType = ShapeTypes.Point;
                }           
            } else {
                switch (fc.GetGeoType()) {
                    case E_GEO_TYPE_PNT:
                    case E_GEO_TYPE_MPNT:
                        if (_params.ExportHeight) {
                            _shapeType = ShapeTypes.PointZ;
                        } else {
                            _shapeType = ShapeTypes.Point;
                        }
                    break;
                    case E_GEO_TYPE_LIN:
                    case E_GEO_TYPE_MLIN:
                        // if exports elevation
                        if (_params.ExportHeight) {
                            _shapeType = ShapeTypes.PolyLineZ;
                        } else {
                            _shapeType = ShapeTypes.PolyLine;
                        }
                    break;
                    case E_GEO_TYPE_REG:
                    case E_GEO_TYPE_MREG:
                        // if exports elevation
                        if (_params.ExportHeight) {
                            _shapeType = ShapeTypes.PolygonZ;
                        } else {
                            _shapeType = ShapeTypes.Polygon;
                        }
                    break;
                    // Any other geometry type throws here; the catch below turns the message into
                    // the return value, and no geometry is written.
                    default:
                        throw new Exception("GeoType Exception");
                }
            }

            // The layer extent is converted to the output system and written into both headers;
            // each record's own box is computed separately by the writers.
            f64Rect r = new f64Rect();
            fc.GetRange(r);
            CoordConvert.ConvertDRect(r, _srcIsBLH, _translator,
                    _params.ExportBLH);
            // shp and shx receive identical headers; their file-length field stays a placeholder
            // until Close patches it.
            WriteShp_ShxHeader(shpStream, r, _shapeType);
            WriteShp_ShxHeader(shxStream, r, _shapeType);
            // The dbf header goes first because rows are appended after it; its record count is
            // provisional and overwritten later.
            WriteDbfHeader(fc.GetTable());
            // Reset so a count left over from an earlier break-point pass cannot reach Close for a
            // normal export.
            _pointRecordCount = 0;
            // The dispatch uses the source geometry type, while _shapeType already reflects the
            // break-point choice made above.
            switch (fc.GetGeoType()) {
                case E_GEO_TYPE_PNT:
                case E_GEO_TYPE_MPNT:
                    WritePoint(fc);
                    break;
                case E_GEO_TYPE_LIN:
                case E_GEO_TYPE_MLIN:
                    if (writeBreakPoints) {
                        WriteBreakPoint_PolyLine(fc);
                    } else {
                        WritePolyLine(fc);
                    }
                    break;
                case E_GEO_TYPE_REG:
                case E_GEO_TYPE_MREG:
                    if (writeBreakPoints) {
                        WriteBreakPoint_Polygon(fc);
                    } else {
                        WritePolygon(fc);
                    }
                    break;
            }
            // The break-point writers already emitted one dbf row per point record, so table rows
            // are written only in the normal pass.
            if (!writeBreakPoints) {
                WriteDbfTable(fc);
            }
            WrtiePrjFile(strShpFileName.substring(0, strShpFileName.length() - 3) + "prj", _translator);
            // Break-point mode passes the per-vertex count, the normal mode the layer's valid
            // feature count. Close must run before the nested call below, because that call
            // reopens the shared stream fields.
            Close(writeBreakPoints ? _pointRecordCount : fc.GetValidCount());
            // Only line and region layers get a _ToPoint companion; point layers are already
            // points.
            if (fc.GetGeoType() == E_GEO_TYPE.E_GEO_TYPE_LIN || fc.GetGeoType() == E_GEO_TYPE.E_GEO_TYPE_MLIN ||
                    fc.GetGeoType() == E_GEO_TYPE.E_GEO_TYPE_REG || fc.GetGeoType() == E_GEO_TYPE.E_GEO_TYPE_MREG) {
                // The nested call's message replaces msg, so an error in the _ToPoint pass is what
                // the caller sees.
                if (writeBreakPoints == false && _params.Line2Point == true) {
                    // Line、Region to Point mode
                    File file2 = new File(strShpFileName);
                    String parentPath = file2.getParent();
                    // The base name is cut at the first dot: "track.v2.shp" gives
                    // "track_ToPoint.shp" in the same folder.
                    int pos = file2.getName().indexOf(".");
                    String name = file2.getName().substring(0, pos);
                    msg = WriteShapeFile(parentPath + "/" + name + "_ToPoint.shp", fc, true);
                }
            }
        } catch (Exception exception) {
            // Closes whichever streams were opened before the failure; errors while closing are
            // ignored so that the original message is the one returned.
            try {
                if (shpStream != null) {
                    shpStream.close();
                }
                if (dbfStream != null) {
                    dbfStream.close();
                }
                if (shxStream != null) {
                    shxStream.close();
                }
            } catch (Exception exception2) {
            }
            msg = exception.getMessage();
            LogUtil.addError(exception, ShpFileWrite.class.getSimpleName(), "WriteShapeFile");
        }

        return msg;
    }

    /**
     * Writes each vertex of each line as a point record, numbered from 1 across the whole layer,
     * with a dbf row that repeats the parent feature's attributes. When the collect column is
     * enabled, its value comes from that vertex's own metadata.
     */
    private void WriteBreakPoint_PolyLine(IEFeatureClassVectorEd2 fc) throws IOException {
        int cntPoint = 0;
        // Point record sizes: 8-byte record header + 4-byte type + 16 for X,Y = 28; PointM adds 8
        // for M (36); PointZ adds Z and M (44). Content length is (28 - 8) / 2 = 10 words.
        int recordLength = 28;
        if (_shapeType == ShapeTypes.PointM) {
            recordLength = 36;
        }
        if (_shapeType == ShapeTypes.PointZ) {
            recordLength = 44;
        }
        long offset = 0L;
        int[] arrRowID = null;
        IEFeature feature = null;
        IEGeoLine polyline = null;
        IERow row = null;
        IETable table = fc.GetTable();
        int numAttrCol = table.GetFieldNum();
        int[] fieldLength = GetFieldLength(table);
        String attrValue = "";
        // Features are visited in QueryAll order, the same order the dbf header count and the
        // other writers use.
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, allFeats);
            }

            // Metadata is fetched once per layer; entries are then looked up by row id and vertex
            // index.
            IEMetaData metaData = MetaDataManage.getMetaData(fc);
            for (int j = 0; j < allFeats; j++) {
                feature = fc.GetFeature(arrRowID[j]);
                polyline = feature.GetGeometry().As(IEGeoLine.class);
                row = table.GetRow(arrRowID[j]);
                // A missing attribute row ends the method at once, before UpdateDbfRecordCount
                // runs.
                if (row == null) {
                    return;
                }
                int numPoint = polyline.GetPointCount();
                for (int m = 0; m < numPoint; m++) {
                    IEGeoPoint tp = polyline.GetGeoPoint(m);
                    // The point is converted to output coordinates before its values are written
                    // below.
                    CoordConvert.ConvertEd2ToShp(tp, _srcIsBLH, _params.ExportBLH);
                    // The offset is captured before writing so the shx entry points at the start
                    // of this record.
                    offset = shpStream.getFilePointer();

                    // Shapefile record numbers start at 1, hence cntPoint + 1; per the format,
                    // this field and the content length are big-endian and the rest little-endian.
                    shpStream.write(BitConverter.getBytes(cntPoint + 1, 0)); // Big-Ending
                    shpStream.write(BitConverter.getBytes((recordLength - 8) / 2, 0)); // Big-Ending						
                    shpStream.write(BitConverter.getBytes(_shapeType.getValue(), -1));
                    if (tp != null) {
                        shpStream.write(BitConverter.getBytes(tp.GetX(), -1));
                        shpStream.write(BitConverter.getBytes(tp.GetY(), -1));
                    }
                    if (_shapeType == ShapeTypes.PointZ) {
                        shpStream.write(BitConverter.getBytes(tp.GetZ(), -1));
                    }
                    if (_shapeType == ShapeTypes.PointM || _shapeType == ShapeTypes.PointZ) {
                        shpStream.write(BitConverter.getBytes(tp.GetM(), -1));
                    }
                    // Each point record gets its shx entry right after it, keeping shx entries and
                    // shp records in one-to-one order.
                    AddShx((int) offset, recordLength);

                    // write dbf
                    cntPoint++;
                    // A space is the dBASE "not deleted" flag that starts every record.
                    dbfStream.writeByte(' ');
                    // Starts at field 1 because the header also skips field 0, so the value count
                    // matches the descriptors.
                    for (int k = 1; k < numAttrCol; k++) {
                        ATT_FIELD_TYPE fieldType = table.GetField(k).GetFieldType();
                        switch (fieldType) {
                            case ATT_FIELD_TYPE_LONG:
                                attrValue = String.valueOf(row.GetLongValue(k));
                                break;
                            case ATT_FIELD_TYPE_DOUBLE:
                                attrValue = String.valueOf(row.GetDoubleValue(k));
                                break;
                            default:
                                attrValue = row.GetStringValue(k);
                                break;
                        }
                        WriteString(attrValue, fieldLength[k]);
                    }
                    // The collect value is written last, matching the ColType descriptor that the
                    // header places after the regular fields.
                    if (mIsDataShape &&
                            SystemSettingManager.getInstance().isDifferentiateCollect()) {
                        WriteString(getCollectState(MetaDataManage.getMetaInfo(metaData, arrRowID[j], m)), STRING_LENGTH);
                    }
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), j + 1, allFeats);
                }
            }
            // Patches the dbf record count to the number of points and remembers it for Close.
            UpdateDbfRecordCount(cntPoint);
        }
    }

    /**
     * Writes every ring vertex of every region as a point record, plus a repeated first vertex
     * that closes each ring; a ring of 4 vertices gives 5 point records, each with the parent
     * feature's attributes.
     */
    private void WriteBreakPoint_Polygon(IEFeatureClassVectorEd2 fc) throws IOException {
        int cntPoint = 0;
        int recordLength = 28;
        if (_shapeType == ShapeTypes.PointM) {
            recordLength = 36;
        }
        if (_shapeType == ShapeTypes.PointZ) {
            recordLength = 44;
        }
        long offset = 0L;
        int[] arrRowID = null;
        IEFeature feature = null;
        IEGeoPolygon polygon = null;
        IERow row = null;
        IETable table = fc.GetTable();
        int numAttrCol = table.GetFieldNum();
        int[] fieldLength = GetFieldLength(table);
        String attrValue = "";
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, allFeats);
            }

            for (int j = 0; j < allFeats; j++) {
                feature = fc.GetFeature(arrRowID[j]);
                polygon = feature.GetGeometry().As(IEGeoPolygon.class);
                row = table.GetRow(arrRowID[j]);
                if (row == null) {
                    return;
                }
                // Rings are written one after another; record numbers keep counting across rings
                // and features.
                int numCircle = polygon.GetCircleCount();
                for (int k = 0; k < numCircle; k++) {
                    IEGeoLine polyline = polygon.GetCircleData(k);
                    // One extra iteration so the last record repeats vertex 0 and the ring is
                    // closed.
                    int numPoint = polyline.GetPointCount() + 1; // 封闭要点一致
                    for (int m = 0; m < numPoint; m++) {
                        IEGeoPoint tp = null;
                        if (m < numPoint - 1) {
                            tp = polyline.GetGeoPoint(m);
                        } else {
                            // close point
                            tp = polyline.GetGeoPoint(0);
                        }
                        CoordConvert.ConvertEd2ToShp(tp, _srcIsBLH, _params.ExportBLH);
                        offset = shpStream.getFilePointer();
                        shpStream.write(BitConverter.getBytes(cntPoint + 1, 0)); // Big-Ending
                        shpStream.write(BitConverter.getBytes((recordLength - 8) / 2, 0)); // Big-Ending						
                        shpStream.write(BitConverter.getBytes(_shapeType.getValue(), -1));
                        if (tp != null) {
                            shpStream.write(BitConverter.getBytes(tp.GetX(), -1));
                            shpStream.write(BitConverter.getBytes(tp.GetY(), -1));
                        }
                        if (_shapeType == ShapeTypes.PointZ) {
                            shpStream.write(BitConverter.getBytes(tp.GetZ(), -1));
                        }
                        if (_shapeType == ShapeTypes.PointM || _shapeType == ShapeTypes.PointZ) {
                            shpStream.write(BitConverter.getBytes(tp.GetM(), -1));
                        }
                        AddShx((int) offset, recordLength);

                        // write dbf
                        cntPoint++;
                        // Starts the dbf row with the not-deleted flag; the values follow in the
                        // same field order as the header.
                        dbfStream.writeByte(' ');
                        for (int n = 1; n < numAttrCol; n++) {
                            ATT_FIELD_TYPE fieldType = table.GetField(n).GetFieldType();
                            switch (fieldType) {
                                case ATT_FIELD_TYPE_LONG:
                                    attrValue = String.valueOf(row.GetLongValue(n));
                                    break;
                                case ATT_FIELD_TYPE_DOUBLE:
                                    attrValue = String.valueOf(row.GetDoubleValue(n));
                                    break;
                                default:
                                    attrValue = row.GetStringValue(n);
                                    break;
                            }
                            WriteString(attrValue, fieldLength[n]);
                        }
                    }
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), j + 1, allFeats);
                }
            }
            // Patches the dbf count to the number of point records, including the closing points.
            UpdateDbfRecordCount(cntPoint);
        }
    }

    /**
     * Writes each line feature as a single-part polyline record: the header, a placeholder
     * bounding box, then the part and point arrays. The box is patched once all points are known.
     */
    private void WritePolyLine(IEFeatureClassVectorEd2 fc) throws IOException {
        int intKey = 0;
        long offset = 0L;
        int[] arrRowID = null;
        IEFeature feature = null;
        IEGeoLine polyline = null;
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, allFeats);
            }
            for (int i = 0; i < allFeats; i++) {
                feature = fc.GetFeature(arrRowID[i]);
                polyline = feature.GetGeometry().As(IEGeoLine.class);
                // Each line is written as a single part, so the point count is the line's full
                // vertex count.
                int numPoint = polyline.GetPointCount();
                offset = shpStream.getFilePointer();
                shpStream.write(BitConverter.getBytes(i + 1, 0));
                // Base size: 8-byte record header + 4 type + 32 box + 4 numParts + 4 numPoints + 4
                // for the one part index = 56. Three points in PolyLine give 56 + 48 = 104 bytes,
                // content length (104 - 8) / 2 = 48 words.
                intKey = 56;
                if (_shapeType == ShapeTypes.PolyLine) {
                    intKey += numPoint * 16;
                }
                if (_shapeType == ShapeTypes.PolyLineM) {
                    intKey += 16;	// mmin,mmax
                    intKey += numPoint * 24;
                }
                if (_shapeType == ShapeTypes.PolyLineZ) {
                    intKey += 16 + 16;	// zmin,zmax mmin,mmax
                    intKey += numPoint * 32;
                }
                // The content length is in 16-bit words and excludes the 8-byte record header.
                shpStream.write(BitConverter.getBytes((intKey - 8) / 2, 0));
                shpStream.write(BitConverter.getBytes(_shapeType.getValue(), -1));
                // bounding box placeholder, filled in after the points are written
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                double maxX = 0.0D;
                double maxY = 0.0D;
                // Every vertex goes into one part, whose index array holds the single start index
                // 0 written below.
                shpStream.write(BitConverter.getBytes(1, -1));	// num part
                shpStream.write(BitConverter.getBytes(numPoint, -1));
                shpStream.write(BitConverter.getBytes(0, -1));
                double minX = 0.0D;
                double minY = 0.0D;
                // The box is built from converted coordinates, starting from the first point; a
                // line with no points leaves the box at zero.
                for (int j = 0; j < numPoint; j++) {
                    IEGeoPoint pt = polyline.GetGeoPoint(j);
                    CoordConvert.ConvertEd2ToShp(pt, _srcIsBLH, _params.ExportBLH);
                    shpStream.write(BitConverter.getBytes(pt.GetX(), -1));
                    shpStream.write(BitConverter.getBytes(pt.GetY(), -1));
                    if (j == 0) {
                        minX = pt.GetX();
                        minY = pt.GetY();
                        maxX = pt.GetX();
                        maxY = pt.GetY();
                    } else {
                        if (pt.GetX() < minX) {
                            minX = pt.GetX();
                        }
                        if (pt.GetX() > maxX) {
                            maxX = pt.GetX();
                        }
                        if (pt.GetY() < minY) {
                            minY = pt.GetY();
                        }
                        if (pt.GetY() > maxY) {
                            maxY = pt.GetY();
                        }
                    }
                }
                // Z section: zmin and zmax stay 0.0, then one Z per point. The M section that
                // follows has the same layout; both are written only for PolyLineZ, which is the
                // only Z line type chosen above.
                if (_shapeType == ShapeTypes.PolyLineZ) {
                    shpStream.write(BitConverter.getBytes(0.0D));
                    shpStream.write(BitConverter.getBytes(0.0D));
                    for (int j = 0; j < numPoint; j++) {
                        IEGeoPoint pt = polyline.GetGeoPoint(j);
                        if (pt != null) {
                            shpStream.write(BitConverter.getBytes(pt.GetZ(), -1));
                        }
                    }
                }
                if (_shapeType == ShapeTypes.PolyLineZ) {
                    shpStream.write(BitConverter.getBytes(0.0D));
                    shpStream.write(BitConverter.getBytes(0.0D));
                    for (int j = 0; j < numPoint; j++) {
                        IEGeoPoint pt = polyline.GetGeoPoint(j);
                        if (pt != null) {
                            shpStream.write(BitConverter.getBytes(pt.GetM(), -1));
                        }
                    }
                }
                // Jumps to offset + 12, just past the record header and shape type, to overwrite
                // the four placeholder box values.
                shpStream.seek(0L);
                shpStream.seek((int) offset + 12);
                shpStream.write(BitConverter.getBytes(minX, -1));
                shpStream.write(BitConverter.getBytes(minY, -1));
                shpStream.write(BitConverter.getBytes(maxX, -1));
                shpStream.write(BitConverter.getBytes(maxY, -1));
                shpStream.seek(0L);
                // Returns to the end of the file so the next record is appended after this one.
                shpStream.seek(shpStream.length());
                // The shx entry uses the same byte size as the record's content length, so both
                // files agree.
                AddShx((int) offset, intKey);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, allFeats);
                }
            }
        }
    }

    /**
     * Writes each region as one polygon record with one part per ring, each ring closed by
     * repeating its first vertex. The bounding box is patched after the points are written, as in
     * WritePolyLine.
     */
    private void WritePolygon(IEFeatureClassVectorEd2 fc) throws IOException {
        int intKey = 0;
        long offset = 0L;
        int[] arrRowID = null;
        IEFeature feature = null;
        IEGeoPolygon polygon = null;
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, allFeats);
            }
            for (int i = 0; i < allFeats; i++) {
                feature = fc.GetFeature(arrRowID[i]);
                polygon = feature.GetGeometry().As(IEGeoPolygon.class);
                offset = shpStream.getFilePointer();
                // listParts holds the start index of each ring in the flat point array.
                List<Integer> listParts = new ArrayList<>();
                int numParts = 0;
                int numCircle = polygon.GetCircleCount();
                // Start indices include the closing point of earlier rings: rings of 4 and 3
                // vertices give parts [0, 5] and 9 points in total.
                for (int j = 0; j < numCircle; j++) {
                    listParts.add(numParts);
                    IEGeoLine polyline = polygon.GetCircleData(j);
                    numParts += polyline.GetPointCount() + 1;
                }
                int numPoints = numParts;
                // Base size is 8 header + 4 type + 32 box + 4 numParts + 4 numPoints = 52, plus 4
                // per part index. The example above gives 52 + 8 + 9 * 16 = 204 bytes, content
                // length 98 words.
                intKey = 52 + listParts.size() * 4;
                if (_shapeType == ShapeTypes.Polygon) {
                    intKey += numParts * 16;
                }
                if (_shapeType == ShapeTypes.PolygonM) {
                    intKey += 16;	// mmin,mmax
                    intKey += numParts * 24;
                }
                if (_shapeType == ShapeTypes.PolygonZ) {
                    intKey += 16 + 16;	// zmin,zmax mmin,mmax
                    intKey += numParts * 32;
                }
                shpStream.write(BitConverter.getBytes(i + 1, 0));
                shpStream.write(BitConverter.getBytes((intKey - 8) / 2, 0));
                shpStream.write(BitConverter.getBytes(_shapeType.getValue(), -1));
                // bounding box placeholder, filled in after the points are written
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                shpStream.write(BitConverter.getBytes(0.0D));
                double maxX = 0.0D;
                double maxY = 0.0D;
                // The part count is the ring count, and the points count includes every closing
                // point.
                shpStream.write(BitConverter.getBytes(listParts.size(), -1));	// numParts
                shpStream.write(BitConverter.getBytes(numPoints, -1));
                // Part start indices follow directly after the counts and before the coordinates.
                for (int m = 0; m < listParts.size(); m++) {
                    shpStream.write(BitConverter.getBytes(listParts.get(m).intValue(), -1));
                }
                double minX = 0.0D;
                double minY = 0.0D;
                // Points are written ring by ring in the same order as the part indices were
                // computed.
                for (int k = 0; k < numCircle; k++) {
                    IEGeoLine polyline = polygon.GetCircleData(k);
                    int numPoint = polyline.GetPointCount() + 1;
                    for (int m = 0; m < numPoint; m++) {
                        IEGeoPoint pt;
                        if (m < numPoint - 1) {
                            pt = polyline.GetGeoPoint(m);
                            CoordConvert.ConvertEd2ToShp(pt, _srcIsBLH, _params.ExportBLH);
                        } else {
                            // close point
                            pt = polyline.GetGeoPoint(0);
                        }
                        shpStream.write(BitConverter.getBytes(pt.GetX(), -1));
                        shpStream.write(BitConverter.getBytes(pt.GetY(), -1));
                        // The box starts from the first point of the first ring and grows over
                        // every written point, closing points included.
                        if (k == 0 && m == 0) {
                            minX = pt.GetX();
                            minY = pt.GetY();
                            maxX = pt.GetX();
                            maxY = pt.GetY();
                        } else {
                            if (pt.GetX() < minX) {
                                minX = pt.GetX();
                            }
                            if (pt.GetX() > maxX) {
                                maxX = pt.GetX();
                            }
                            if (pt.GetY() < minY) {
                                minY = pt.GetY();
                            }
                            if (pt.GetY() > maxY) {
                                maxY = pt.GetY();
                            }
                        }
                    }
                }
                // Z and M sections repeat the ring walk with the closing points, so their value
                // counts equal numPoints; zmin/zmax and mmin/mmax stay 0.0.
                if (_shapeType == ShapeTypes.PolygonZ) {
                    shpStream.write(BitConverter.getBytes(0.0D));
                    shpStream.write(BitConverter.getBytes(0.0D));
                    for (int k = 0; k < numCircle; k++) {
                        IEGeoLine polyline = polygon.GetCircleData(k);
                        int numPoint = polyline.GetPointCount() + 1;
                        for (int m = 0; m < numPoint; m++) {
                            IEGeoPoint pt;
                            if (m < numPoint - 1) {
                                pt = polyline.GetGeoPoint(m);
                            } else {
                                // close point
                                pt = polyline.GetGeoPoint(0);
                            }
                            if (pt != null) {
                                shpStream.write(BitConverter.getBytes(pt.GetZ(), -1));
                            }
                        }
                    }
                }
                if (_shapeType == ShapeTypes.PolygonZ) {
                    shpStream.write(BitConverter.getBytes(0.0D));
                    shpStream.write(BitConverter.getBytes(0.0D));
                    for (int k = 0; k < numCircle; k++) {
                        IEGeoLine polyline = polygon.GetCircleData(k);
                        int numPoint = polyline.GetPointCount() + 1;
                        for (int m = 0; m < numPoint; m++) {
                            IEGeoPoint pt;
                            if (m < numPoint - 1) {
                                pt = polyline.GetGeoPoint(m);
                            } else {
                                // close point
                                pt = polyline.GetGeoPoint(0);
                            }
                            if (pt != null) {
                                shpStream.write(BitConverter.getBytes(pt.GetM(), -1));
                            }
                        }
                    }
                }
                shpStream.seek(0L);
                // Overwrites the placeholder box at offset + 12, then returns to the end of the
                // file for the next record.
                shpStream.seek((int) offset + 12);
                shpStream.write(BitConverter.getBytes(minX));
                shpStream.write(BitConverter.getBytes(minY));
                shpStream.write(BitConverter.getBytes(maxX));
                shpStream.write(BitConverter.getBytes(maxY));
                shpStream.seek(0L);
                shpStream.seek(shpStream.length());
                AddShx((int) offset, intKey);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, allFeats);
                }
            }
        }
    }

    /**
     * Writes one point record per feature, numbered from j + 1, with its shx entry.
     */
    private void WritePoint(IEFeatureClassVectorEd2 fc) throws IOException {
        // 28 is the record header (8), type (4), and X,Y (16); PointM adds M (36); PointZ adds Z
        // and M (44).
        int recordLength = 28;
        if (_shapeType == ShapeTypes.PointM) {
            recordLength = 36;
        }
        if (_shapeType == ShapeTypes.PointZ) {
            recordLength = 44;
        }
        long offset = 0L;
        int[] arrRowID = null;
        IEFeature feature = null;
        IEGeoPoint point = null;
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, allFeats);
            }

            for (int j = 0; j < allFeats; j++) {
                feature = fc.GetFeature(arrRowID[j]);
                point = feature.GetGeometry().As(IEGeoPoint.class);
                IEGeoPoint tp = point;
                CoordConvert.ConvertEd2ToShp(tp, _srcIsBLH, _params.ExportBLH);
                offset = shpStream.getFilePointer();
                shpStream.write(BitConverter.getBytes(j + 1, 0));
                if (tp == null) {
                    // Null shape record (type only), so the shp stays in step with the dbf rows.
                    shpStream.write(BitConverter.getBytes(2, 0));
                    shpStream.write(BitConverter.getBytes(0, -1));
                    // 12 bytes is the record header plus the type field, matching the 2-word
                    // content length written above.
                    AddShx((int) offset, 12);
                    continue;
                }
                shpStream.write(BitConverter.getBytes((recordLength - 8) / 2, 0));
                shpStream.write(BitConverter.getBytes(_shapeType.getValue(), -1));
                shpStream.write(BitConverter.getBytes(tp.GetX(), -1));
                shpStream.write(BitConverter.getBytes(tp.GetY(), -1));
                if (_shapeType == ShapeTypes.PointZ) {
                    shpStream.write(BitConverter.getBytes(tp.GetZ(), -1));
                }
                if (_shapeType == ShapeTypes.PointM || _shapeType == ShapeTypes.PointZ) {
                    shpStream.write(BitConverter.getBytes(tp.GetM(), -1));
                }
                // The shx entry is written only after the full record, with the offset captured
                // before it.
                AddShx((int) offset, recordLength);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), j + 1, allFeats);
                }
            }
        }
    }

    /**
     * Builds a well-known-text projection string and writes it to the .prj file. With geographic
     * export it is a fixed WGS 84 GEOGCS. Otherwise it is a PROJCS whose datum names, ellipsoid
     * values, projection name and parameters come from the translator and the ellipsoid table.
     */
    private void WrtiePrjFile(String strPrjName, ZHDDatumPar pMacroPar) {
        StringBuilder strProjectionText = new StringBuilder();
        String strPrjGCS = "GCS_WGS_1984";
        String strGCSDatum = "D_WGS_1984";
        String strSpheroid = "WGS_1984";
        String DatumParameter = "6378137";
        String stDenominatorParameter = "298.25722356300003";
        boolean bDatumflag = false;
        // Projection parameters come from pMacroPar and the model and ellipsoid from _translator;
        // WriteShapeFile passes _translator for both, so they describe one setup.
        ZHDProjPars pProjectionPars = pMacroPar.PPs;
        // Geographic output gets a fixed WGS 84 definition with no projection and no TOWGS84
        // entry.
        if (_params.ExportBLH) {
            strProjectionText.append("GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.017453292519943295]]");
        } else {
            String strPrjType = "WGS_1984_Projection";
            // Ellipsoid ids 0, 1, 70 and 5 select the names below and read axis and flattening
            // from the table. Any other id keeps the WGS 84 names and default values, and
            // bDatumflag stays false.
            if (_translator.getLocalEllips() == 0) {
                // BJ54
                bDatumflag = hasConvertParams(_translator);
                strPrjType = "Beijing_1954";
                strPrjGCS = "GCS_Beijing_1954";
                strGCSDatum = "D_Beijing_1954_Custom";
                strSpheroid = "Krasovsky_1940";
                DatumParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getA());
                stDenominatorParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getF());
            } else if (_translator.getLocalEllips() == 1) {
                // XIAN80
                bDatumflag = hasConvertParams(_translator);
                strPrjType = "Xian_1980";
                strPrjGCS = "GCS_Xian_1980";
                strGCSDatum = "D_Xian_1980_Custom";
                strSpheroid = "Xian_1980";
                DatumParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getA());
                stDenominatorParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getF());
            } else if (_translator.getLocalEllips() == 70) {
                // CN2000
                bDatumflag = hasConvertParams(_translator);
                strPrjType = "CGCS2000";
                strPrjGCS = "CGCS2000";
                strGCSDatum = "D_China_2000_Custom";
                strSpheroid = "China_2000";
                DatumParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getA());
                stDenominatorParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getF());
            } else if (_translator.getLocalEllips() == 5) {
                // Colombian Bogota
                bDatumflag = hasConvertParams(_translator);
                strPrjType = "Colombia-Bogota-Magna";
                strPrjGCS = "GCS_GRS_1980";
                strGCSDatum = "D_GRS_1980";
                strSpheroid = "GRS_1980";
                DatumParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getA());
                stDenominatorParameter = String.valueOf(_tempPar.pEllipser[_translator.getLocalEllips()].getF());
            }
            // False easting is the EF value. When an additive is enabled and positive, it is the
            // text of Add followed directly by the text of EF, a string concatenation rather than
            // a sum.
            String strMeridianParameter = String.valueOf(pProjectionPars.getEF());
            if (_translator.PPs.getbAdd() && _translator.PPs.getAdd() > 0) {
                strMeridianParameter = String.valueOf(_translator.PPs.getAdd()) +
                        String.valueOf(pProjectionPars.getEF());
            }
            String strProjection = "";
            String strParameterInformation = "";
            // Projection models below 3 are Gauss-Kruger and 4 is UTM; any other model gets a
            // "_Unknown" name. Ellipsoid id 5 keeps its bare type name, without the "_GK" suffix.
            if (_translator.getProjModel() < 3) {
                // Gauss-Kruger
                if (pMacroPar.getLocalEllips() != 5) {
                    strProjection = strPrjType + "_GK";
                } else {
                    strProjection = strPrjType;
                }
                strParameterInformation = "Gauss_Kruger";
            } else if (_translator.getProjModel() == 4) {
                int dCenterMeridianDegrees = 0;
                // The UTM zone number comes from DamInfo.calculateAdd using the central meridian
                // and the projection model.
                dCenterMeridianDegrees = DamInfo.calculateAdd(_translator.PPs.getLo(), _translator.getProjModel());
                String strDegrees = "N";
                // A positive false northing marks the southern hemisphere, so the zone name ends
                // in "S".
                if (_translator.PPs.getNF() > 0) {
                    strDegrees = "S";
                }
                strProjection = "WGS_1984_UTM_Zone_" + dCenterMeridianDegrees + strDegrees;
                strParameterInformation = "Transverse_Mercator";
            } else {
                // unknown
                strProjection = strPrjType + "_Unknown";
                strParameterInformation = "Unknown";
            }
            strProjectionText.append("PROJCS[");
            strProjectionText.append("\"");
            strProjectionText.append(strProjection);
            strProjectionText.append("\"");
            strProjectionText.append(",");

            strProjectionText.append("GEOGCS[");
            strProjectionText.append("\"");
            strProjectionText.append(strPrjGCS);
            strProjectionText.append("\"");
            strProjectionText.append(",");
            strProjectionText.append("DATUM[");
            strProjectionText.append("\"");
            strProjectionText.append(strGCSDatum);
            strProjectionText.append("\"");
            strProjectionText.append(",");

            strProjectionText.append("SPHEROID[");
            strProjectionText.append("\"");
            strProjectionText.append(strSpheroid);
            strProjectionText.append("\"");
            strProjectionText.append(",");
            strProjectionText.append(DatumParameter);
            strProjectionText.append(",");
            strProjectionText.append(stDenominatorParameter);
            strProjectionText.append("]");
            DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
            DecimalFormat formatOld = null;
            // TOWGS84 is written only when hasConvertParams accepted the translator for one of the
            // four named ellipsoids. All seven parameters are negated; shifts use 4 decimals,
            // rotations 6 and scale 7. US symbols keep the separator a '.' on any device locale.
            if (bDatumflag) {
                ZHDSevenPar sevenPar = _translator.SPs;
                strProjectionText.append(",");
                strProjectionText.append("TOWGS84[");
                formatOld = new DecimalFormat("0.0000", symbol);
                strProjectionText.append(formatOld.format(-sevenPar.getDX()));
                strProjectionText.append(",");
                strProjectionText.append(formatOld.format(-sevenPar.getDY()));
                strProjectionText.append(",");
                strProjectionText.append(formatOld.format(-sevenPar.getDZ()));
                strProjectionText.append(",");

                formatOld = new DecimalFormat("0.000000", symbol);
                strProjectionText.append(formatOld.format(-sevenPar.getWX()));
                strProjectionText.append(",");
                strProjectionText.append(formatOld.format(-sevenPar.getWY()));
                strProjectionText.append(",");
                strProjectionText.append(formatOld.format(-sevenPar.getWZ()));
                strProjectionText.append(",");
                formatOld = new DecimalFormat("0.0000000", symbol);
                strProjectionText.append(formatOld.format(-sevenPar.getK()));
                strProjectionText.append("]");
            }
            strProjectionText.append("]");

            // Closes DATUM and GEOGCS with a Greenwich prime meridian and a degree unit; the
            // projection parameters follow.
            strProjectionText.append(",PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]");
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PROJECTION[");
            strProjectionText.append("\"");
            strProjectionText.append(strParameterInformation);
            strProjectionText.append("\"");
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PARAMETER[");
            strProjectionText.append("\"");
            strProjectionText.append("False_Easting");
            strProjectionText.append("\"");
            strProjectionText.append(",");
            strProjectionText.append(strMeridianParameter);
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PARAMETER[");
            strProjectionText.append("\"");
            strProjectionText.append("False_Northing");
            strProjectionText.append("\"");
            strProjectionText.append(",");
            formatOld = new DecimalFormat("0.0000", symbol);
            strProjectionText.append(formatOld.format(pProjectionPars.getNF()));
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PARAMETER[");
            strProjectionText.append("\"");
            strProjectionText.append("Central_Meridian");
            strProjectionText.append("\"");
            strProjectionText.append(",");

            DecimalFormat format = new DecimalFormat("0.000000000", symbol);
            // Lo and Bc go through Math.toDegrees, so they are held in radians; both are printed
            // with 9 decimals.
            double dgo = Math.toDegrees(pProjectionPars.getLo());
            strProjectionText.append(format.format(dgo));
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PARAMETER[");
            strProjectionText.append("\"");
            strProjectionText.append("Scale_Factor");
            strProjectionText.append("\"");
            strProjectionText.append(",");
            strProjectionText.append(format.format(pProjectionPars.getKo()));
            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("PARAMETER[");
            strProjectionText.append("\"");
            strProjectionText.append("Latitude_Of_Origin");
            strProjectionText.append("\"");
            strProjectionText.append(",");

            dgo = Math.toDegrees(pProjectionPars.getBc());
            strProjectionText.append(format.format(dgo));

            strProjectionText.append("]");
            strProjectionText.append(",");
            strProjectionText.append("UNIT[");
            strProjectionText.append("\"");
            strProjectionText.append("Meter");
            strProjectionText.append("\"");
            strProjectionText.append(",");
            strProjectionText.append("1.0");
            strProjectionText.append("]");
            strProjectionText.append("]");
        }
        // The text is GBK encoded. A write failure is only printed, so WriteShapeFile carries on
        // and can still report success.
        try {
            File file = new File(strPrjName);
            OutputStream fos = new FileOutputStream(file);
            DataOutputStream dos = new DataOutputStream(fos);
            byte[] write = BitConverter.getBytes(strProjectionText.toString(), "GBK");
            dos.write(write);
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends one 8-byte shx entry. Offset and content length are both in 16-bit words: a record
     * at byte 100 with length 28 gives 50 and 10.
     */
    private void AddShx(int offset, int length) throws IOException {
        shxStream.write(BitConverter.getBytes(offset / 2, 0));
        shxStream.write(BitConverter.getBytes((length - 8) / 2, 0));
    }

    /**
     * Finishes all three files and closes them; Nint becomes the dbf record count.
     */
    private void Close(int Nint) throws IOException {
        shpStream.seek(0L);
        shpStream.seek(24L);
        // The file length in 16-bit words goes at byte 24 of the header, replacing the zero
        // written by WriteShp_ShxHeader.
        shpStream.write(BitConverter.getBytes((int) shpStream.length() / 2, 0));
        // Appends the dBASE end-of-file byte after the last record.
        dbfStream.write(26);
        dbfStream.seek(0L);
        dbfStream.seek(4L);
        // Overwrites the provisional record count at dbf offset 4.
        dbfStream.write(BitConverter.getBytes(Nint, -1));
        shxStream.seek(0L);
        shxStream.seek(24L);
        // The shx length is patched the same way as the shp length, from the final shx size.
        shxStream.write(BitConverter.getBytes((int) shxStream.length() / 2, 0));
        shpStream.close();
        dbfStream.close();
        shxStream.close();
    }

    /**
     * Writes a shapefile main header: a fixed leading code, five zero ints, a file-length
     * placeholder, version 1000, the shape type, the XY extent, and zero Z and M ranges.
     */
    private void WriteShp_ShxHeader(RandomAccessFile stream, f64Rect ff, ShapeTypes type) throws IOException { // ShapeTypes type(中含Z,M值，统一),
        stream.write(BitConverter.getBytes(0x0A270000, -1)); // Big--Ending
        int i;
        // Five unused header ints are zero-filled.
        for (i = 0; i < 5; i++) {
            stream.write(BitConverter.getBytes(0));
        }
        stream.write(BitConverter.getBytes(0)); // Filelength
        stream.write(BitConverter.getBytes(1000, -1)); // Version
        stream.write(BitConverter.getBytes(type.getValue(), -1));
        stream.write(BitConverter.getBytes(ff.xmin()));
        stream.write(BitConverter.getBytes(ff.ymin()));
        stream.write(BitConverter.getBytes(ff.xmax()));
        stream.write(BitConverter.getBytes(ff.ymax()));
        // The header Z and M ranges are always written as zero, even for the Z types.
        stream.write(BitConverter.getBytes(0.0D)); // Zmin,Zmax
        stream.write(BitConverter.getBytes(0.0D));
        stream.write(BitConverter.getBytes(0.0D)); // Mmin,Mmax
        stream.write(BitConverter.getBytes(0.0D));
    }

    /**
     * Sets the dbf record count at offset 4 while rows are still being written, then returns to
     * the end so later rows keep appending.
     */
    private void UpdateDbfRecordCount(int cntRecord) throws IOException {
        // Remembered so WriteShapeFile hands the same count to Close, which writes it again.
        _pointRecordCount = cntRecord;
        dbfStream.seek(0L);
        dbfStream.seek(4L);
        dbfStream.write(BitConverter.getBytes(cntRecord, -1));
        dbfStream.seek(0L);
        dbfStream.seek(dbfStream.length());
    }

    /**
     * Writes the dBASE header, one field descriptor per attribute field except field 0, an
     * optional ColType descriptor and the terminator. The header length is then patched at offset
     * 8. The record length is the sum of the column widths plus one deletion-flag byte.
     */
    private void WriteDbfHeader(IETable table) throws IOException {
        // Head-write
        dbfStream.writeByte(3); // Version
        Date today = new Date();
        // Date.getYear counts years since 1900, and the value must fit in one byte, so a year
        // outside 0..255 is replaced by a fixed fallback date.
        if (today.getYear() < 0 || today.getYear() > 255) {
            today = new Date(118, 1, 1);
        }
        byte dataType[] = {(byte) today.getYear(), (byte) (today.getMonth() + 1), (byte) today.getDate()};
        dbfStream.write(dataType); // Date-Type（1byte(Y)+1byte(M)+1byte(Day),(byte)
        // Provisional count; break-point passes and Close overwrite it with the number of rows
        // actually written.
        int cntRecord = table.GetValidRowCount();
        dbfStream.write(BitConverter.getBytes(cntRecord, -1));
        // Placeholder for the header length, patched once the descriptors are written.
        dbfStream.write(BitConverter.getBytes((short) 0));
        int numAttrCol = table.GetFieldNum();
        // Field 0 is skipped to match the rows. Example: a long, a double and a 20-wide string
        // give 9 + 19 + 20 = 48, and with the flag byte the record length is 49.
        int length = 0;
        for (int i = 1; i < numAttrCol; i++) {
            IEField field = table.GetField(i);
            if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG) {
                length += LONG_LENGTH;
            } else if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE) {
                length += DOUBLE_LENGTH;
            } else if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME) {
                length += DATETIME_LENGTH;
            } else {
                if (field.GetFieldLen() <= STRING_LENGTH) {
                    length += field.GetFieldLen();
                } else {
                    length += STRING_LENGTH;
                }
            }
        }
        // The ColType column adds 254 bytes, matching the width its values are written with.
        if (mIsDataShape &&
                SystemSettingManager.getInstance().isDifferentiateCollect()) {
            length += STRING_LENGTH;
        }
        // Point layers with ExportGPS get 48 more bytes in the record length.
        if (_params.ExportGPS) {
            if (_shapeType == ShapeTypes.Point || _shapeType == ShapeTypes.PointZ) {
                length += 48;
            }
        }

        // One byte for the deletion flag that starts every record.
        length++;
        dbfStream.write(BitConverter.getBytes((short) length, -1));
        dbfStream.write(new byte[]{0, 0});
        dbfStream.writeByte(0);
        dbfStream.writeByte(0);
        // Zero-fills the reserved area between the flags and the MDX flag.
        for (int i = 0; i < 3; i++) {
            dbfStream.write(BitConverter.getBytes(0));
        }
        dbfStream.writeByte(0);
        dbfStream.writeByte('M'); // language driver id
        dbfStream.write(new byte[]{0, 0});
        byte cDec = 0;
        byte[] cByte = new byte[10];
        List<String> fieldNameList = new ArrayList<>();
        // Builds one descriptor per exported field, in the same order the row writers use.
        for (int i = 1; i < numAttrCol; i++) {
            IEField field = table.GetField(i);
            String strFieldName = field.GetFieldName();
            int length2 = field.GetFieldLen();
            // Names are cut to at most 10 GB2312 bytes. A duplicate is trimmed by one character
            // while over 9 bytes, otherwise "_1" is appended, then cut again, until it is unique.
            // A second "Name" becomes "Name_1", and a third becomes "Name_1_1".
            String name = flushLeft(10, strFieldName);
            if (fieldNameList.contains(name)) {
                while (fieldNameList.contains(name)) {
                    name = name.trim();
                    int leng = 0;
                    leng = name.getBytes("GB2312").length;
                    if (leng > 9) {
                        name = name.substring(0, name.length() - 1);
                    } else {
                        name += "_" + 1;
                    }
                    name = flushLeft(10, name);
                    // If the name is ever cut to nothing, a name built from "T" plus the current
                    // hour, minute and second is used instead.
                    if (name.length() == 0) {
                        Date da = new Date();
                        name = String.format("T%d%d%d", da.getHours(), da.getMinutes(), da.getSeconds());
                    }
                }
            }
            fieldNameList.add(name);
            byte[] nameBytes = getDefaultBytes(name);
            // An 11-byte name slot; the name is at most 10 bytes, so the last byte stays zero as
            // the terminator.
            byte[] bytesName = new byte[11];
            copy(nameBytes, bytesName);
            byte[] write = bytesName;
            dbfStream.write(write, 0, write.length);
            // Longs are numeric 'N' with width 9, doubles float 'F' with width 19, and everything
            // else is character 'C'. Datetimes are stored as 19-wide text and strings are capped
            // at 254.
            if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG) {
                dbfStream.write(BitConverter.getBytes('N'));
                length2 = LONG_LENGTH;
            } else if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE) {
                dbfStream.write(BitConverter.getBytes('F'));
                length2 = DOUBLE_LENGTH;
            } else {
                dbfStream.write(BitConverter.getBytes('C'));
                if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME) {
                    length2 = DATETIME_LENGTH;
                } else {
                    if (field.GetFieldLen() <= STRING_LENGTH) {
                        length2 = field.GetFieldLen();
                    } else {
                        length2 = STRING_LENGTH;
                    }
                }
            }
            dbfStream.write(BitConverter.getBytes(0));
            dbfStream.writeByte((byte) (length2));
            // Decimal counts above 254 are written as 0xfe so the value fits in one byte.
            if (field.GetFieldDeci() <= STRING_LENGTH) {
                dbfStream.writeByte((byte) (field.GetFieldDeci()));
            } else {
                dbfStream.writeByte(0xfe);
            }
            dbfStream.write(BitConverter.getBytes((short) 0));
            dbfStream.writeByte(cDec);
            dbfStream.write(cByte);
            dbfStream.writeByte(0);
        }
        // The ColType descriptor comes after the regular ones, because every row writes its
        // collect value last.
        if (mIsDataShape &&
                SystemSettingManager.getInstance().isDifferentiateCollect()) {
            writeCollectWay(cDec, cByte, cDec, (short) 0);
        }
        // 0x0D ends the descriptor array; the file length at this point is the header length
        // written at offset 8.
        dbfStream.writeByte(0x0d);
        dbfStream.seek(0);
        dbfStream.seek(8);
        dbfStream.write(BitConverter.getBytes((short) dbfStream.length(), -1));
        dbfStream.seek(0);
        dbfStream.seek(dbfStream.length());
    }

    /**
     * Writes the descriptor of the ColType character column with width 0xfe, which equals the 254
     * used when its values are written. The parameters fill the trailing descriptor bytes.
     */
    private void writeCollectWay(byte cDec, byte[] cByte, byte cDec2, short deci) throws IOException {
        byte[] strFieldName = getDefaultBytes(flushLeft(10L, "ColType"));
        byte[] bytesName = new byte[11];
        copy(strFieldName, bytesName);
        byte[] write = bytesName;
        dbfStream.write(write, 0, write.length);
        dbfStream.write(BitConverter.getBytes('C'));
        dbfStream.write(BitConverter.getBytes(0, -1));
        dbfStream.writeByte(0xfe);// field length
        dbfStream.writeByte(0);
        dbfStream.write(BitConverter.getBytes(deci, -1));
        dbfStream.writeByte(cDec);
        dbfStream.write(cByte);
        dbfStream.writeByte(cDec2);
    }

    /**
     * True when the convert model is 1 to 3, or when both the plane and height models are set;
     * this decides whether the .prj gets a TOWGS84 entry.
     */
    private boolean hasConvertParams(ZHDDatumPar datumPar) {
        return (datumPar.getConvertModel() > 0 && datumPar.getConvertModel() <= 3) ||
                (datumPar.getPaneModel() > 0 && datumPar.getHeightModel() > 0);
    }

    /**
     * Maps a point's record-type byte to "Manual" or "Single"; null metadata or any other type
     * gives "Mixture".
     */
    private String getCollectState(MetadataInfo metaInfo) {
        if (metaInfo != null && metaInfo.recordType == PickMode.Manual.getByte()) {
            return "Manual";
        } else if (metaInfo != null && metaInfo.recordType == PickMode.Single.getByte()) {
            return "Single";
        }
        return "Mixture";
    }

    /**
     * Writes one dbf row per feature, in QueryAll order so row n matches shp record n. Values are
     * converted to text by field type and padded to the widths from GetFieldLength, followed by
     * the optional ColType value.
     */
    private void WriteDbfTable(IEFeatureClassVectorEd2 fc) throws IOException {
        int[] arrRowID = null;
        IEFeature feature = null;
        IERow row = null;
        IETable table = fc.GetTable();
        int numAttrCol = table.GetFieldNum();
        int[] fieldLength = GetFieldLength(table);
        String attrValue = "";
        arrRowID = fc.QueryAll();
        if (arrRowID != null) {
            int allFeats = arrRowID.length;
            IEMetaData metaData = MetaDataManage.getMetaData(fc);
            for (int k = 0; k < allFeats; k++) {
                feature = fc.GetFeature(arrRowID[k]);
                row = table.GetRow(arrRowID[k]);
                // A missing attribute row ends the method, so no later rows are written.
                if (row == null) {
                    return;
                }
                // Not-deleted flag that opens the row.
                dbfStream.writeByte(' ');
                int t = 1;  // First field is the ID field, not exported
                for (; t < numAttrCol; t++) {
                    ATT_FIELD_TYPE fieldType = table.GetField(t).GetFieldType();
                    switch (fieldType) {
                        // Binary values are read into a buffer of the field's length and decoded
                        // with the platform default charset.
                        case ATT_FIELD_TYPE_BINARY:
                            byte[] b = new byte[table.GetField(t).GetFieldLen()];
                            row.GetBinaryValue(t, b);
                            attrValue = new String(b);
                            break;
                        case ATT_FIELD_TYPE_LONG:
                            attrValue = String.valueOf(row.GetLongValue(t));
                            break;
                        case ATT_FIELD_TYPE_DOUBLE:
                            // Doubles are written with four decimals and a '.' separator.
                            attrValue = String.format(Locale.US, "%.4f", row.GetDoubleValue(t));
                            break;
                        case ATT_FIELD_TYPE_STRING:
                            attrValue = row.GetStringValue(t);
                            break;
                        case ATT_FIELD_TYPE_DATETIME:
                            attrValue = row.GetStringValue(t);
                            break;
                        // Field types not listed here write no bytes for that column.
                        default:
                            continue;
                    }
                    WriteString(attrValue, fieldLength[t]);
                }
                // write collect method
                if (mIsDataShape &&
                        SystemSettingManager.getInstance().isDifferentiateCollect()) {
                    List<Byte> pointRecordType = new ArrayList<>();
                    List<Byte> rectRecordType = new ArrayList<>();
                    E_GEO_TYPE geoType = fc.GetGeoType();
                    IEGeoLine line = null;
                    IEGeoPolygon polygon = null;
                    MetadataInfo metaInfo = null;
                    switch (geoType) {
                        case E_GEO_TYPE_PNT:
                            // With no metadata for the feature the value is "Mixture".
                            WriteString(getCollectState(MetaDataManage.getMetaInfo(metaData, arrRowID[k], 0)), STRING_LENGTH);
                            break;
                        // Gathers the record type of every vertex that has metadata. "Manual" or
                        // "Single" is chosen only when at least two vertices have metadata and all
                        // share one type, read from the last vertex looked up, which must itself
                        // have metadata. Every other case gives "Mixture".
                        case E_GEO_TYPE_LIN:
                            line = feature.GetGeometry().As(IEGeoLine.class);
                            int pNum = line.GetPointCount();
                            for (int p = 0; p < pNum; p++) {
                                metaInfo = MetaDataManage.getMetaInfo(metaData, arrRowID[k], p);
                                if (metaInfo != null) {
                                    pointRecordType.add(metaInfo.recordType);
                                }
                            }
                            Set<Byte> tempData = new HashSet<>();
                            for (Byte type : pointRecordType) {
                                tempData.add(type);
                            }
                            if (metaInfo != null && !pointRecordType.isEmpty() && !tempData.isEmpty()) {
                                String result = "Mixture";
                                // Three vertices all Manual give a list of 3 and a set of 1, hence
                                // "Manual". A single vertex with metadata gives list and set sizes
                                // of 1 and stays "Mixture".
                                if (tempData.size() != pointRecordType.size() && tempData.size() == 1) {
                                    if (metaInfo.recordType == PickMode.Manual.getByte()) {
                                        result = "Manual";
                                    } else if (metaInfo.recordType == PickMode.Single.getByte()) {
                                        result = "Single";
                                    }
                                }
                                WriteString(result, STRING_LENGTH);
                            } else {
                                WriteString("Mixture", STRING_LENGTH);
                            }
                            break;
                        // Same rule as for lines, using the polygon's total point count as the
                        // vertex indices for the metadata lookup.
                        case E_GEO_TYPE_REG:
                            polygon = feature.GetGeometry().As(IEGeoPolygon.class);
                            int num = polygon.GetPointCount();
                            MetadataInfo metaData2 = null;
                            for (int p = 0; p < num; p++) {
                                metaData2 = MetaDataManage.getMetaInfo(metaData, arrRowID[k], p);
                                if (metaData2 != null) {
                                    rectRecordType.add(metaData2.recordType);
                                }
                            }
                            Set<Byte> tempData2 = new HashSet<>();
                            for (Byte type : rectRecordType) {
                                tempData2.add(type);
                            }
                            if (metaData2 != null && !rectRecordType.isEmpty() && !tempData2.isEmpty()) {
                                String result = "Mixture";
                                if (tempData2.size() != rectRecordType.size() && tempData2.size() == 1) {
                                    if (metaData2.recordType == PickMode.Manual.getByte()) {
                                        result = "Manual";
                                    } else if (metaData2.recordType == PickMode.Single.getByte()) {
                                        result = "Single";
                                    }
                                }
                                WriteString(result, STRING_LENGTH);
                            } else {
                                WriteString("Mixture", STRING_LENGTH);
                            }
                            break;
                        // Multi-geometry types and any others always get "Mixture".
                        default:
                            WriteString("Mixture", STRING_LENGTH);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the dbf width for every field index, including field 0: 9 for long, 19 for double
     * or datetime, otherwise the field's own length capped at 254.
     */
    private int[] GetFieldLength(IETable table) {
        int maxLength = LONG_LENGTH;
        int numAttrCol = table.GetFieldNum();
        // The array covers field 0 too, so callers can index it directly by field number even
        // though field 0 is never exported.
        int[] fieldLength = new int[numAttrCol];
        for (int k = 0; k < numAttrCol; k++) {
            IEField field = table.GetField(k);
            if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG) {
                maxLength = LONG_LENGTH;
            } else if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE) {
                maxLength = DOUBLE_LENGTH;
            } else if (field.GetFieldType() == ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME) {
                maxLength = DATETIME_LENGTH;
            } else {
                if (field.GetFieldLen() <= STRING_LENGTH) {
                    maxLength = field.GetFieldLen();
                } else {
                    maxLength = STRING_LENGTH;
                }
            }
            fieldLength[k] = maxLength;
        }
        return fieldLength;
    }

    /**
     * Writes a value as fixed-width GBK bytes: shorter values are padded with zero bytes and
     * longer ones are cut. "AB" at width 5 gives 'A', 'B', 0, 0, 0, and null or empty gives all
     * zeros.
     */
    private void WriteString(String attrValue, int iLenth) throws IOException {
        String attrValueG = "";
        int length = iLenth;
        if (attrValue != null && attrValue.length() > 0) {
            attrValueG = attrValue;
        }
        byte[] write = BitConverter.getBytes(attrValueG, "GBK");
        byte[] buff = new byte[length];
        if (write != null) {
            // Arrays.copyOf both pads and truncates, so every value takes exactly iLenth bytes and
            // the row stays aligned with its descriptors.
            buff = Arrays.copyOf(write, buff.length);
        }
        dbfStream.write(buff);
    }

    //中英文混合字符串对齐问题，中文占两个字节，GB2312编码方式
    public String flushLeft(long length, String str) {
        String reStr = str;
        int leng = 0;
        try {
            leng = reStr.getBytes("GB2312").length;
            while (leng > length) {
                reStr = reStr.substring(0, reStr.length() - 1);
                leng = reStr.getBytes("GB2312").length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Returns the GB2312 bytes of the text, or null when the text is null or the encoding is
     * unavailable.
     */
    private byte[] getDefaultBytes(String data) {
        try {
            byte[] bytes = null;
            if (data != null) {
                bytes = data.getBytes("GB2312");
            }
            return bytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies src into the start of des only when it fits; otherwise des is left unchanged, which
     * for a new name buffer means all zeros.
     */
    public static void copy(byte[] src, byte[] des) {
        if (des.length >= src.length) {
            for (int i = 0; i < src.length; i++) {
                des[i] = src[i];
            }
        }
    }
}
