/*
 * Turns one KML Placemark element into a typed geometry plus its plain child values. The
 * constructor picks the type from the first geometry tag found, checking Point before LineString
 * before Polygon. ReadCoordinate then builds the geometry from the coordinates text, converting
 * each tuple through GetPoint, and ReadAttribute collects the other child elements. ReadPlacemark
 * is the only way to build one, and it returns null whenever no geometry was produced.
 */
package com.meldara.gis.projectmanager.model.kmlfile;

import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;

import com.meldara.coordinateconvertor.MathTool;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @类名：KmlPlacemark
 * @描述：Kml文件标记（点、线、面）
 */

public class KmlPlacemark {
    /**
     * Tag names matched against descendants; the three geometry names also mark the children that
     * ReadAttribute skips.
     */
    private String PolygonTagName = "Polygon";
    private String PolylineTagName = "LineString";
    private String PointTagName = "Point";
    private String CoordinateTagName = "coordinates";
    private List<KmlAttribute> mAttributes;
    private IEGeometry mGeometry;
    private PlacemarkType mType;

    /**
     * The type is found by searching all descendants, so a placemark holding both a Point and a
     * Polygon, e.g. inside a MultiGeometry, counts as POINT. The attribute list is created before
     * the readers run. ReadCoordinate's result is ignored here, since a failure just leaves
     * mGeometry null.
     */
    private KmlPlacemark(Element element) {
        if (element.getElementsByTagName(PointTagName).getLength() > 0)
            mType = PlacemarkType.POINT;
        else if (element.getElementsByTagName(PolylineTagName).getLength() > 0)
            mType = PlacemarkType.LINESTRING;
        else if (element.getElementsByTagName(PolygonTagName).getLength() > 0)
            mType = PlacemarkType.POLYGON;
        mAttributes = new ArrayList<>();
        ReadCoordinate(element);
        ReadAttribute(element);
    }

    public List<KmlAttribute> getmAttributes() {
        return mAttributes;
    }

    public KmlPlacemark.PlacemarkType getType() {
        return mType;
    }

    public IEGeometry getGeometry() {
        return mGeometry;
    }

    /**
     * @方法名: ReadPlacemark
     * @描述  读取标记
     * @参数  element 图元对象 Element
     * @返回  标记对象 KmlPlacemark
     * */
    public static KmlPlacemark ReadPlacemark(Element element){
        KmlPlacemark pm = new KmlPlacemark(element);
        if (pm.getGeometry() == null)
            return null;
        return pm;
    }

    /**
     * @方法名: ReadCoordinate
     * @描述  读取Kml文件坐标
     * @参数  element 当前标记对象 Element
     * @返回  true 成功 boolean
     * */
    private boolean ReadCoordinate(Element element){
        // Returns false, leaving no geometry, when there is no coordinates element or any tuple
        // fails to parse. mGeometry is assigned only after every tuple succeeded, so a half-built
        // line or polygon is never kept.
        if (element.getElementsByTagName(CoordinateTagName).getLength() > 0) {
            // Points and lines use only the first coordinates element, and tuples are separated by
            // whitespace.
            String coordinateString = element.getElementsByTagName(CoordinateTagName).item(0).getTextContent().trim();
            String[] coordinates = coordinateString.split("\\s+");
            switch (mType) {
                case POINT:
                    // Only the first tuple is used. An empty coordinates text splits to one empty
                    // string, which GetPoint rejects.
                    if (coordinates.length >= 1) {
                        IEGeoPoint point = GetPoint(coordinates[0]);
                        if (point != null)
                            mGeometry = point;
                        else
                            return false;
                    } else
                        return false;
                    break;
                case LINESTRING:
                    // A line needs at least two tuples, and one bad tuple rejects the whole line.
                    if (coordinates.length >= 2) {
                        IEGeoLine line = new IEGeoLine();
                        for (String s : coordinates) {
                            IEGeoPoint pt = GetPoint(s);
                            if (pt != null)
                                line.AddPoint(pt);
                            else
                                return false;
                        }
                        mGeometry = line;
                    } else
                        return false;
                    break;
                case POLYGON:
                    // Each coordinates element becomes one ring, added in document order, so outer
                    // and inner boundaries all go to AddCircleData.
                    NodeList nList = element.getElementsByTagName(CoordinateTagName);
                    IEGeoPolygon polygon = new IEGeoPolygon();
                    for (int i = 0; i < nList.getLength(); i++) {
                        String c = nList.item(i).getTextContent().trim();
                        String[] coors = c.split("\\s+");
                        // A ring needs four tuples because KML closes a ring by repeating its
                        // first tuple. The loop stops before that last tuple, so a closed triangle
                        // of 4 tuples adds 3 points.
                        if (coors.length >= 4) {
                            IEGeoLine circleLine = new IEGeoLine();
                            for (int j = 0; j < coors.length - 1; j++) {
                                IEGeoPoint p = GetPoint(coors[j]);
                                if (p != null)
                                    circleLine.AddPoint(p);
                                else
                                    return false;
                            }
                            polygon.AddCircleData(circleLine);
                        } else
                            return false;
                    }
                    mGeometry = polygon;
                    break;
            }
            return true;
        } else
            return false;
    }

    /**
     * @方法名: GetPoint
     * @描述  解析坐标点
     * @参数  pointString 坐标字符串 String
     * @返回  点对象 IEGeoPoint
     * */
    private IEGeoPoint GetPoint(String pointString){
        // Each tuple is longitude,latitude,altitude, and all three are required: "116.3,39.9"
        // without altitude returns null, as does any non-numeric part. Parts past the third are
        // ignored.
        double[] blh = new double[3];
        String[] pStrings = pointString.split(",");
        if (pStrings.length >= 3) {
            try {
                blh[0] = Double.parseDouble(pStrings[1]);//纬度
                blh[1] = Double.parseDouble(pStrings[0]);//经度
                blh[2] = Double.parseDouble(pStrings[2]);//海拔
            } catch (NumberFormatException e) {
                return null;
            }
        }
        else
            return null;

        double[] xyz = new double[3];
        // Degrees are converted to radians before MathTool.BLHToMap, which fills xyz; those values
        // become X, Y and Z, and M is fixed at 0.
        MathTool.BLHToMap(Math.toRadians(blh[0]), Math.toRadians(blh[1]),blh[2], xyz);
        IEGeoPoint point = new IEGeoPoint();
        point.SetX(xyz[0]);
        point.SetY(xyz[1]);
        point.SetZ(xyz[2]);
        point.SetM(0);
        return point;
    }

    /**
     * @方法名: ReadAttribute
     * @描述  读取一般字段
     * @参数  element 标志对象 Element
     * @返回  true 成功 boolean
     * */
    private boolean ReadAttribute(Element element){
        // Only direct children are scanned, and whitespace text nodes and the three geometry
        // elements are skipped. Each other child, such as name or description, becomes an
        // attribute holding its full text content. A nested element like ExtendedData therefore
        // yields one attribute with all its inner text joined.
        NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if(nodeList.item(i).getNodeName().equals(PointTagName))
                continue;
            if(nodeList.item(i).getNodeName().equals(PolylineTagName))
                continue;
            if (nodeList.item(i).getNodeName().equals(PolygonTagName))
                continue;
            if (nodeList.item(i).getNodeName().equals("#text"))
                continue;
            mAttributes.add(new KmlAttribute(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent()));
        }
        return true;
    }

    /**
     * Geometry kinds this class can produce; readKmlFile writes one output file per kind.
     */
    public enum PlacemarkType{
        POINT,
        LINESTRING,
        POLYGON
    }
}
