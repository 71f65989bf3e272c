/*
 * Writes a vector layer's point, line or polygon features to a KML file, one Placemark per
 * feature, with coordinates turned into degrees by xyzToBLH. exportToKML opens the file and calls
 * writeHeader, writeBody and writeEnd in that order on one shared BufferedWriter. writeBody picks
 * a per-geometry writer, and the line and polygon writers hand vertex output to writeCoordinates.
 * Every step reports failure as a returned message string instead of throwing, and "" means
 * success. The static listener set through setProgressListener is shared by every export run by
 * this class.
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

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.log.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 导出到KML格式文件
 */
public class Ed2ToKML {
    private static final String TAG = Ed2ToKML.class.getSimpleName();
    /**
     * Returned when the layer, file or feature class is null, or when a writer finds no OIDs to
     * export.
     */
    private static final String RESULT_ERROR = "error";
    /**
     * Static, so the listener set last applies to every later export from this class until it is
     * replaced; while it is null, no progress is reported.
     */
    private static IConvertProgressListener progressListener = null;

    /**
     * 设置进度监听器
     */
    public static void setProgressListener(IConvertProgressListener listener) {
        progressListener = listener;
    }

    /**
     * @param ed   ed2文件
     * @param file 生成的文件
     */
    public static String exportToKML(IELayerVectorEd2 ed, File file) {
        // Returns "" on success and RESULT_ERROR when the layer, file or feature class is missing.
        // Otherwise it returns the first error that a writer reports, or the message of an
        // exception that reaches the catch below, and that message can be null.
        String result = "";

        if (ed == null) {
            return RESULT_ERROR;
        }
        if (file == null) {
            return RESULT_ERROR;
        }
        IEFeatureClassVectorEd2 featureClassVectorEd2 = ed.GetFeatureClassEd2();
        if (featureClassVectorEd2 == null) {
            return RESULT_ERROR;
        }

        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        BufferedWriter buff = null;
        try {
            // FileOutputStream creates or truncates the target file here, so an export that fails
            // later still leaves a partial or empty file behind.
            out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out);
            buff = new BufferedWriter(writer);

            // writeEnd runs even when the header or body step failed, so the Document and kml tags
            // are still closed whenever the writer itself keeps working.
            result = writeHeader(buff, featureClassVectorEd2);

            // 生成 kml 主体
            String bodyResult = writeBody(buff, featureClassVectorEd2, file);

            // 生成 kml 尾部
            String endResult = writeEnd(buff);
            // The first failure wins: header error "x" with body error "y" gives "x"; header ""
            // and body "y" gives "y"; only when both are "" does the result from writeEnd count.
            if ("".equals(result)) {
                result = "".equals(bodyResult) ? endResult : bodyResult;
            }

            // Flushing first pushes the buffered text to the file before the chain is closed from
            // the outside in.
            buff.flush();
            buff.close();
            writer.close();
            out.close();
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "exportToKML()");
            result = e.getMessage();
        } finally {
            try {
                // Closing the BufferedWriter also closes the writer and stream beneath it, and
                // closing an already closed stream has no effect, so a second close after the try
                // block is harmless. The stream is closed directly only when the buffered writer
                // was never built.
                if (buff != null) {
                    buff.close();
                } else if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.addError(e, TAG, "exportToKML()");
            }
        }

        return result;
    }

    /**
     * Writes the XML declaration, the kml root with its namespaces, an open Document and its name,
     * and leaves Document open for writeEnd. It writes no newline after the name because each
     * Placemark begins with one.
     */
    private static String writeHeader(BufferedWriter buff, IEFeatureClassVectorEd2 fc) {
        String ret = "";
        try {
            //第一行
            buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            buff.newLine();
            // 第二行
            buff.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\" ");
            buff.append("xmlns:gx=\"http://www.google.com/kml/ext/2.2\" ");
            buff.append("xmlns:kml=\"http://www.opengis.net/kml/2.2\" ");
            buff.append("xmlns:atom=\"http://www.w3.org/2005/Atom\">");
            buff.newLine();
            // 第三行
            buff.append("<Document>");
            buff.newLine();
            // 文件名字
            String fileNam = fc.GetFileName();
            // The name is cut at the last dot, so "track.v2.ed2" gives "track.v2". A name with no
            // dot is kept whole.
            int index = fileNam.lastIndexOf(".");
            if (index >= 0) {
                fileNam = fileNam.substring(0, index);
            }
            // The file name is escaped because it goes into element text, where a raw '&' or '<'
            // would break the XML.
            buff.append("<name>" + escapeXml(fileNam) + "</name>");
        } catch (IOException e) {
            LogUtil.addError(e, TAG, "writeHeader()");
            ret = e.getMessage();
        }
        return ret;
    }

    /**
     * The feature class's geometry type picks the writer. Any other type writes nothing and
     * returns "", which gives a KML file holding an empty Document.
     */
    private static String writeBody(BufferedWriter buff, IEFeatureClassVectorEd2 fc, File file) {
        String ret = "";

        try {
            // 得到坐标系类型
            IEStruct.Spatial_Ref sr = new IEStruct.Spatial_Ref();
            fc.GetSpatialRef(sr);
            boolean bIsGeoCoord = (sr.coorSystem() ==
                    IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt());

            IEGisDB_Base.E_GEO_TYPE geoType = fc.GetGeoType();
            switch (geoType) {
                case E_GEO_TYPE_PNT:
                    LogUtil.d("blh", String.valueOf(bIsGeoCoord));
                    //点
                    ret = writePoint(buff, fc);
                    break;
                case E_GEO_TYPE_LIN:
                    //线
                    ret = writeLine(buff, fc);
                    break;
                case E_GEO_TYPE_REG:
                    //面
                    ret = writePolygon(buff, fc);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            LogUtil.addError(e, TAG, "writeBody()");
            ret = e.getMessage();
        }

        return ret;
    }

    /**
     * This starts with a newline because the header and each Placemark end without one.
     */
    private static String writeEnd(BufferedWriter buff) {
        String ret = "";

        try {
            buff.newLine();
            buff.append("</Document>");
            buff.newLine();
            buff.append("</kml>");
        } catch (IOException e) {
            LogUtil.addError(e, TAG, "writeEnd()");
            ret = e.getMessage();
        }

        return ret;
    }

    /**
     * Emits one Placemark per point feature, using the OID as both the name and the description,
     * followed by a single lon,lat,height tuple. An empty or null OID list returns RESULT_ERROR
     * before anything is written.
     */
    private static String writePoint(BufferedWriter buff, IEFeatureClassVectorEd2 fc) {
        String ret = "";
        try {
            // 获取所有 OID
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            // 遍历所有特征，并将所有特征的几何信息导出
            int nCount = oids.length;
            if (progressListener != null) {
                // Progress is reported as 0 of n first, then as i+1 after each feature is written.
                // With three OIDs where the second has no feature, the listener sees 0, 1 and 3.
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }
            for (int i = 0; i < nCount; i++) {
                // 得到一个特征
                IEFeature feature = fc.GetFeature(oids[i]);
                if (feature == null) {
                    continue;
                }

                // 得到几何信息
                IEGeoPoint ngeo = feature.GetGeometry().As(IEGeoPoint.class);
                if (ngeo == null) {
                    continue;
                }
                buff.newLine();
                buff.append("<Placemark>");
                buff.newLine();

                //name
                buff.append("<name>");
                buff.append(feature.GetOID() + "");
                buff.append("</name>");
                buff.newLine();

                //description
                buff.append("<description>");
                buff.newLine();
                buff.append("E_OID: ");
                buff.append(feature.GetOID() + "");
                buff.append("</description>");
                buff.newLine();

                //point
                buff.append("<Point>");
                buff.newLine();
                buff.append("<coordinates>");

                //点信息
                double[] blh = xyzToBLH(ngeo);
                buff.append(blh[1] + ",");
                buff.append(blh[0] + ",");
                buff.append(blh[2] + " ");

                buff.append("</coordinates>");
                buff.newLine();
                buff.append("</Point>");
                buff.newLine();
                buff.append("</Placemark>");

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
     * Works like writePoint but writes a LineString. Its description also carries the geometry's
     * length, and writeCoordinates fills in the vertex list.
     */
    private static String writeLine(BufferedWriter buff, IEFeatureClassVectorEd2 fc) {
        String ret = "";
        try {
            // 获取所有 OID
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            // 遍历所有特征，并将所有特征的几何信息导出
            int nCount = oids.length;
            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }
            for (int i = 0; i < nCount; i++) {
                // 得到一个特征
                IEFeature feature = fc.GetFeature(oids[i]);
                if (feature == null) {
                    continue;
                }

                // 得到几何信息
                IEGeoLine line = feature.GetGeometry().As(IEGeoLine.class);
                if (line == null) {
                    continue;
                }

                buff.newLine();
                buff.append("<Placemark>");
                buff.newLine();
                //name
                buff.append("<name>");
                buff.append(feature.GetOID() + " ");
                buff.append("</name>");
                buff.newLine();

                //description
                buff.append("<description>");
                buff.newLine();
                buff.append("E_OID: ");
                buff.append(feature.GetOID() + " ");
                buff.newLine();
                buff.append("E_GEOLEN: ");
                buff.append(feature.GetGeometry().GetLength() + "");
                buff.newLine();
                buff.append("</description>");
                buff.newLine();

                //LineString
                buff.append("<LineString>");
                buff.newLine();

                // tessellate set to 1 asks KML viewers to let the line follow the ground between
                // vertices.
                buff.append("<tessellate>1</tessellate>");
                buff.newLine();

                buff.append("<coordinates>");

                //线
                writeCoordinates(buff, feature);

                buff.newLine();
                buff.append("</coordinates>");
                buff.newLine();

                buff.append("</LineString>");
                buff.newLine();

                buff.append("</Placemark>");

                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, nCount);
                }
            }
        } catch (IOException e) {
            LogUtil.addError(e, TAG, "writeLine()");
            ret = e.getMessage();
        }
        return ret;
    }

    /**
     * Polygons are written as a LineString outline, not a KML Polygon, so viewers draw only the
     * boundary. Each ring is its own LineString, inside a MultiGeometry when there are several.
     */
    private static String writePolygon(BufferedWriter buff, IEFeatureClassVectorEd2 fc) {
        String ret = "";
        try {
            // 获取所有 OID
            int[] oids = fc.QueryAll();
            if (oids == null || oids.length < 1) {
                return RESULT_ERROR;
            }

            // 遍历所有特征，并将所有特征的几何信息导出
            int nCount = oids.length;

            if (progressListener != null) {
                progressListener.onProgressUpdate(fc.GetFileName(), 0, nCount);
            }

            for (int i = 0; i < nCount; i++) {
                // 得到一个特征
                IEFeature feature = fc.GetFeature(oids[i]);
                if (feature == null) {
                    continue;
                }

                // 得到几何信息
                IEGeoPolygon geo = feature.GetGeometry().As(IEGeoPolygon.class);
                if (geo == null) {
                    continue;
                }

                //Placemark
                buff.newLine();
                buff.append("<Placemark>");
                buff.newLine();
                //name
                buff.append("<name>");
                buff.append(feature.GetOID() + " ");
                buff.append("</name>");
                buff.newLine();

                //description
                buff.append("<description>");
                buff.newLine();
                buff.append("E_OID: ");
                buff.append(feature.GetOID() + " ");
                buff.append("E_GEOLEN: ");
                buff.append(feature.GetGeometry().GetLength() + " ");
                buff.append("E_GEOAREA: ");
                buff.append(feature.GetGeometry().GetArea() + "");
                buff.newLine();
                buff.append("</description>");
                buff.newLine();

                //LineString
                boolean multi = geo.GetCircleCount() > 1;
                if (multi) {
                    buff.append("<MultiGeometry>");
                    buff.newLine();
                }
                buff.append("<LineString>");
                buff.newLine();

                buff.append("<tessellate>1</tessellate>");
                buff.newLine();

                buff.append("<coordinates>");

                //线
                writeCoordinates(buff, feature);

                buff.newLine();
                buff.append("</coordinates>");
                buff.newLine();

                buff.append("</LineString>");
                buff.newLine();
                if (multi) {
                    buff.append("</MultiGeometry>");
                    buff.newLine();
                }

                buff.append("</Placemark>");

                if (progressListener != null) {
                    progressListener.onProgressUpdate(fc.GetFileName(), i + 1, nCount);
                }
            }
        } catch (IOException e) {
            LogUtil.addError(e, TAG, "writePolygon");
            ret = e.getMessage();
        }
        return ret;
    }

    /**
     * Appends the vertex tuples of a line or polygon feature to the open coordinates element. It
     * returns RESULT_ERROR if the geometry cannot be read as the type it reports, the IOException
     * message if a write fails, and "" otherwise.
     */
    private static String writeCoordinates(BufferedWriter buff, IEFeature feature) {
        try {
            // This switch uses the feature's own geometry type, not the class type, so a feature
            // only gets the ring splitting below when it reports itself as a region.
            IEGisDB_Base.E_GEO_TYPE geoType = IEGisDB_Base.E_GEO_TYPE.fromInt(feature.GetGeoType());

            switch (geoType) {
                case E_GEO_TYPE_LIN: {
                    IEGeoLine geoLine = feature.GetGeometry().As(IEGeoLine.class);
                    if (geoLine == null) {
                        return RESULT_ERROR;
                    }

                    int nPntCount = geoLine.GetPointCount();
                    IEGeoPoint geoPoint = null;
                    // Null vertices are skipped, so a line with points A, null, B writes only two
                    // tuples.
                    for (int i = 0; i < nPntCount; ++i) {
                        geoPoint = geoLine.GetGeoPoint(i);
                        if (geoPoint == null) {
                            continue;
                        }

                        // 点信息
                        double[] blh = xyzToBLH(geoPoint);
                        buff.append(blh[1] + ",");
                        buff.append(blh[0] + ",");
                        buff.append(blh[2] + " ");
                    }
                    break;
                }
                case E_GEO_TYPE_REG: {
                    IEGeoPolygon geoPolygon = feature.GetGeometry().As(IEGeoPolygon.class);
                    if (geoPolygon == null) {
                        return RESULT_ERROR;
                    }

                    int circleCount = geoPolygon.GetCircleCount();
                    IEGeoPoint firstPoint = null;
                    // Each ring goes in its own LineString; writePolygon opens the first one and
                    // closes the last one.
                    for (int i = 0; i < circleCount; ++i) {
                        IEGeoLine geoLine = geoPolygon.GetCircleData(i);
                        if (geoLine == null) {
                            continue;
                        }

                        // firstPoint is non-null only after an earlier ring has written a vertex,
                        // so this closes that ring's LineString and opens a new one. A ring with
                        // no points opens no extra LineString.
                        if (firstPoint != null) {
                            buff.newLine();
                            buff.append("</coordinates>");
                            buff.newLine();
                            buff.append("</LineString>");
                            buff.newLine();
                            buff.append("<LineString>");
                            buff.newLine();
                            buff.append("<tessellate>1</tessellate>");
                            buff.newLine();
                            buff.append("<coordinates>");
                            // Resetting here lets the loop below take the next ring's first vertex
                            // as its closing point.
                            firstPoint = null;
                        }

                        // 遍历面的每一圈
                        int pntCount = geoLine.GetPointCount();
                        for (int j = 0; j < pntCount; ++j) {
                            IEGeoPoint geoPoint = geoLine.GetGeoPoint(j);
                            if (geoPoint == null) {
                                continue;
                            }

                            // firstPoint holds the first vertex of the current ring.
                            if (firstPoint == null) {
                                firstPoint = geoPoint;
                            }

                            // 点信息
                            double[] blh = xyzToBLH(geoPoint);
                            buff.append(blh[1] + ",");
                            buff.append(blh[0] + ",");
                            buff.append(blh[2] + " ");
                        }

                        // Each ring is closed to its own first vertex.
                        if (firstPoint != null) {
                            // 闭合到起点
                            double[] blh = xyzToBLH(firstPoint);
                            buff.append(blh[1] + ",");
                            buff.append(blh[0] + ",");
                            buff.append(blh[2] + " ");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (IOException e) {
            LogUtil.addError(e, TAG, "writeCoordinates()");
            return e.getMessage();
        }

        return "";
    }

    /**
     * '&' is replaced first so the entities added by the later replacements are not escaped again:
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * xyz to blh，经纬度单位为度
     */
    private static double[] xyzToBLH(IEGeoPoint xyz) {
        // MathTool.mapToBLH fills this array, and the first two entries are then scaled by 180/π
        // for the degree output the Javadoc states, so π/2 becomes 90. The third entry is passed
        // through unchanged.
        double[] blh = new double[3];
        MathTool.mapToBLH(xyz.GetX(), xyz.GetY(), xyz.GetZ(), blh);
        return new double[]{blh[0] * 180 / Math.PI, blh[1] * 180 / Math.PI, blh[2]};
    }
}
