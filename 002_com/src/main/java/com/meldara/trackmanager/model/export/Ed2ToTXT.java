/*
 * Writes a vector layer's features to a comma-separated text file with one vertex per row, in
 * ascending OID order. exportToTxt reads the layer's spatial reference to choose a CoordConvert
 * conversion, opens the file and calls writeFile, which sends point, line and region classes to
 * their own writer. Each writer converts every vertex with CoordConvert before writing its Y, X
 * and Z values, and reports progress to the static listener shared by every export this class
 * runs. Failures come back as message strings, and "" means success.
 */
package com.meldara.trackmanager.model.export;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayerVectorEd2;

import com.meldara.log.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class Ed2ToTXT {
    /**
     * Separator between row values. Rows end with "\r\n", not the platform line separator.
     */
    private final static String SEPARATOR = ",";
    private final static String ZERO_STR = "0";
    private static final String TAG = Ed2ToTXT.class.getSimpleName();
    private static final String RESULT_ERROR = "error";
    private static IConvertProgressListener progressListener = null;

    public static void setProgressListener(IConvertProgressListener listener) {
        progressListener = listener;
    }

    /**
     * @param layerEd2 ed2文件
     * @param file     生成文件
     */
    public static String exportToTxt(IELayerVectorEd2 layerEd2, File file, boolean isGeo2Prj) {
        String result = "";
        if (layerEd2 == null) {
            return RESULT_ERROR;
        }
        if (file == null) {
            return RESULT_ERROR;
        }

        IEFeatureClassVectorEd2 featureClassVectorEd2 = layerEd2.GetFeatureClassEd2();
        if (featureClassVectorEd2 == null) {
            return RESULT_ERROR;
        }

        CoordConvert.CoordConvertType type;
        IEStruct.Spatial_Ref sr = new IEStruct.Spatial_Ref();
        featureClassVectorEd2.GetSpatialRef(sr);
        // The conversion depends on two flags: whether the layer uses geographic coordinates, and
        // the caller's isGeo2Prj. Both branches pass isGeoCoord straight through.
        boolean isGeoCoord = sr.coorSystem() == IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO
                .toInt();
        if (isGeoCoord) {
            type = CoordConvert.getCovertType(true, isGeo2Prj);
        } else {
            type = CoordConvert.getCovertType(false, isGeo2Prj);
        }

        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        BufferedWriter buff = null;
        try {
            // The target file is created or truncated here, before any feature is read.
            out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out);
            buff = new BufferedWriter(writer);

            // 生成txt文件内容
            result = writeFile(buff, featureClassVectorEd2, type);
            buff.flush();
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "exportToTxt()");
            result = e.getMessage();
        } finally {
            // Each layer is closed in turn, and a failure while closing replaces any earlier
            // result with that exception's message.
            try {
                if (buff != null) {
                    buff.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "exportToTxt()");
                result = e.getMessage();
            }
        }

        return result;
    }

    /**
     * Guards against null arguments and dispatches on the class geometry type. Other types write
     * nothing and return "".
     */
    private static String writeFile(BufferedWriter buff, IEFeatureClassVectorEd2 fc,
                                          CoordConvert.CoordConvertType type) {
        if (buff == null || fc == null) {
            return RESULT_ERROR;
        }

        String ret = "";
        try {
            //写入数据
            IEGisDB_Base.E_GEO_TYPE geoType = fc.GetGeoType();
            switch (geoType) {
                case E_GEO_TYPE_PNT:
                    ret = writePoint(buff, fc, type);
                    break;
                case E_GEO_TYPE_LIN:
                    ret = writeLine(buff, fc, type);
                    break;
                case E_GEO_TYPE_REG:
                    ret = writePolygon(buff, fc, type);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeFile()");
            ret = e.getMessage();
        }

        return ret;
    }

    /**
     * Writes one row per point, "oid,Y,X,Z", with the values read from the point after conversion.
     * For example, OID 7 could produce "7,y,x,z\r\n".
     */
    private static String writePoint(BufferedWriter buff, IEFeatureClassVectorEd2 fc,
                                           CoordConvert.CoordConvertType type) {
        if (buff == null || fc == null) {
            return RESULT_ERROR;
        }

        String ret = "";
        try {
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            // 对oids进行排序
            Arrays.sort(oids);
            int nCount = oids.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }

            for (int i = 0; i < nCount; ++i) {
                IEFeature tEFeature = fc.GetFeature(oids[i]);
                if (tEFeature == null) {
                    continue;
                }

                IEGeoPoint nGeo;
                // The geometry is taken from a clone of the feature before CoordConvert is applied
                // to it.
                nGeo = tEFeature.Clone().GetGeometry().As(IEGeoPoint.class);
                if (nGeo == null) {
                    continue;
                }

                // 转换坐标
                CoordConvert.getTransformCoord(type, nGeo);

                // oid
                buff.append(oids[i] + SEPARATOR);
                buff.append(nGeo.GetY() + SEPARATOR);
                buff.append(nGeo.GetX() + SEPARATOR);
                buff.append(String.valueOf(nGeo.GetZ()));
                buff.append("\r\n");

                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, nCount);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writePoint()");
            ret = e.getMessage();
        }

        return ret;
    }

    /**
     * Writes one row per vertex, "oid,index,Y,X,Z". Null vertices are skipped, and their indexes
     * are simply missing from the numbering.
     */
    private static String writeLine(BufferedWriter buff, IEFeatureClassVectorEd2 fc,
                                          CoordConvert.CoordConvertType type) {
        if (buff == null || fc == null) {
            return RESULT_ERROR;
        }

        String ret = "";
        try {
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            // 对oids进行排序
            Arrays.sort(oids);
            int nCount = oids.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }

            for (int i = 0; i < nCount; ++i) {
                IEFeature tEFeature = fc.GetFeature(oids[i]);
                if (tEFeature == null) {
                    continue;
                }

                IEGeoLine geoLine = tEFeature.Clone().GetGeometry().As(IEGeoLine.class);
                if (geoLine == null) {
                    continue;
                }

                // 遍历线的每个点
                int pointCount = geoLine.GetPointCount();
                if (pointCount < 1) {
                    continue;
                }

                for (int j = 0; j < pointCount; ++j) {
                    IEGeoPoint point = geoLine.GetGeoPoint(j);
                    if (point == null) {
                        continue;
                    }

                    // 得到变换点
                    CoordConvert.getTransformCoord(type, point);
                    // oid
                    buff.append(oids[i] + SEPARATOR);
                    buff.append(j + SEPARATOR);
                    buff.append(point.GetY() + SEPARATOR);
                    buff.append(point.GetX() + SEPARATOR);
                    buff.append(String.valueOf(point.GetZ()));
                    buff.append("\r\n");
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, nCount);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeLine()");
            ret = e.getMessage();
        }

        return ret;
    }

    /**
     * Writes one row per vertex, "oid,ring,index,Y,X,Z", and then adds a closing row that repeats
     * the ring's first vertex.
     */
    private static String writePolygon(BufferedWriter buff, IEFeatureClassVectorEd2 fc,
                                             CoordConvert.CoordConvertType type) {
        if (buff == null || fc == null) {
            return RESULT_ERROR;
        }

        String ret = "";
        try {
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            int nCount = oids.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }
            // 对oids进行排序
            Arrays.sort(oids);

            for (int i = 0; i < nCount; ++i) {
                IEFeature tEFeature = fc.GetFeature(oids[i]);
                if (tEFeature == null) {
                    continue;
                }

                //IEGeoPolygon
                IEGeoPolygon geoPolygon = tEFeature.Clone().GetGeometry().As(IEGeoPolygon.class);
                if (geoPolygon == null) {
                    continue;
                }

                // 遍历面的每个圈
                int circleCount = geoPolygon.GetCircleCount();

                for (int j = 0; j < circleCount; ++j) {
                    // firstPoint is reset for each ring, so each closing row repeats only its own
                    // ring's start.
                    IEGeoPoint firstPoint = null;
                    IEGeoLine geoLine = geoPolygon.GetCircleData(j);
                    if (geoLine == null) {
                        continue;
                    }

                    // 遍历面的每一圈
                    int pointCount = geoLine.GetPointCount();
                    for (int k = 0; k < pointCount; ++k) {
                        IEGeoPoint point = geoLine.GetGeoPoint(k);
                        if (point == null) {
                            continue;
                        }

                        if (k == 0) {
                            // The first vertex is cloned before getTransformCoord is called on the
                            // same point, and the clone is then converted on its own for the
                            // closing row.
                            firstPoint = (IEGeoPoint) point.Clone();
                        }

                        // 得到转换点
                        CoordConvert.getTransformCoord(type, point);

                        // oid
                        buff.append(oids[i] + SEPARATOR);
                        buff.append(j + SEPARATOR);
                        buff.append(k + SEPARATOR);
                        buff.append(point.GetY() + SEPARATOR);
                        buff.append(point.GetX() + SEPARATOR);
                        buff.append(String.valueOf(point.GetZ()));
                        buff.append("\r\n");
                    }

                    // This is skipped when this ring has no non-null first vertex.
                    if (firstPoint == null) {
                        continue;
                    }

                    // 闭合到起点
                    CoordConvert.getTransformCoord(type, firstPoint);

                    // oid
                    buff.append(oids[i] + SEPARATOR);
                    buff.append(j + SEPARATOR);
                    // The closing row gets index pointCount, so a ring of 4 vertices writes
                    // indexes 0 to 3 and then 4 for the closing row.
                    buff.append(pointCount + SEPARATOR);
                    buff.append(firstPoint.GetY() + SEPARATOR);
                    buff.append(firstPoint.GetX() + SEPARATOR);
                    buff.append(String.valueOf(firstPoint.GetZ()));
                    buff.append("\r\n");
                }
                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, nCount);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writePolygon()");
            ret = e.getMessage();
        }

        return ret;
    }
}
