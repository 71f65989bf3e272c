/*
 * Turns one GPX wpt, rte or trk element into a projected geometry plus a list of name and text
 * pairs. The private constructor picks the kind from the element name. ReadCoordinate then builds
 * the geometry from GetPoint results, and ReadAttribute collects the remaining child elements.
 * ReadEntity is the only way in and discards any entity whose geometry stayed null, so callers get
 * either a complete entity or null. A waypoint becomes a point, a route a single line, and a track
 * a polygon whose rings are its segments.
 */
package com.meldara.gis.projectmanager.model.gpxfile;

import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;

import com.meldara.coordinateconvertor.MathTool;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GpxEntity {

    private GpxEntityType mType;
    private IEGeometry mGeometry;
    private List<GpxAttribute> mAttributes;

    public List<GpxAttribute> getmAttributes() {
        return mAttributes;
    }

    public GpxEntityType getType() {
        return mType;
    }

    public IEGeometry getGeometry() {
        return mGeometry;
    }

    /**
     * Returns null when ReadCoordinate left mGeometry unset, e.g. a route with only one rtept, or
     * any point lacking a parsable lat or lon.
     */
    public static GpxEntity ReadEntity(Element ele) {
        GpxEntity entity = new GpxEntity(ele);
        return entity.getGeometry() == null ? null : entity;
    }

    /**
     * mType must be set before ReadCoordinate runs, because its switch chooses how to build the
     * geometry from it.
     */
    private GpxEntity(Element ele) {
       if(ele.getNodeName().equals(WayPointTagName)) {
           mType = GpxEntityType.WAYPOINT;
       }else if(ele.getNodeName().equals(TrackTagName)) {
           mType = GpxEntityType.TRACK;
       }else if(ele.getNodeName().equals(RouteTagName)) {
           mType = GpxEntityType.ROUTE;
       }
       mAttributes = new ArrayList<>();
       ReadCoordinate(ele);
       ReadAttribute(ele);
    }

    /**
     * These tag names are instance fields, but Java runs their initializers before the constructor
     * body, so they are already set when the constructor compares names.
     */
    private String WayPointTagName = "wpt";
    private String RouteTagName = "rte";
    private String TrackTagName = "trk";
    private String LatTagName = "lat";
    private String LonTagName = "lon";
    private String EleTagName = "ele";
    private String RoutePointTagName = "rtept";
    private String TrackSegTagName = "trkseg";
    private String TrackPointTagName = "trkpt";

    /**
     * Returns false and leaves mGeometry null on every rejection; the constructor ignores this
     * return value and ReadEntity checks mGeometry instead.
     */
    private boolean ReadCoordinate(Element ele) {
        switch (mType) {
            case WAYPOINT: {
                IEGeoPoint pt = GetPoint(ele);
                if(pt != null) {
                    mGeometry = pt;
                }else {
                    return false;
                }
                break;
            }
            case ROUTE: {
                // getElementsByTagName searches all descendants, not just direct children; fewer
                // than two points cannot form a line and reject the route.
                NodeList pts = ele.getElementsByTagName(RoutePointTagName);
                if(pts.getLength() < 2) return false;
                IEGeoLine line = new IEGeoLine();
                for(int i=0;i<pts.getLength();i++) {
                    // A single unreadable point rejects the whole route rather than dropping only
                    // that point.
                    IEGeoPoint pt = GetPoint((Element)pts.item(i));
                    if(pt != null)
                        line.AddPoint(pt);
                    else return false;
                }
                mGeometry = line;
                break;
            }
            case TRACK:{
                NodeList segs = ele.getElementsByTagName(TrackSegTagName);
                // The polygon is assigned even if no segment qualifies, so a track with no usable
                // segments still gets a non-null, empty geometry and is kept.
                IEGeoPolygon poly = new IEGeoPolygon();
                for(int i=0;i<segs.getLength();i++) {
                    NodeList pts = ((Element)segs.item(i)).getElementsByTagName(TrackPointTagName);
                    // A segment with zero or one trkpt is skipped, whereas one bad point rejects
                    // the whole track; e.g. segments of 1, 3 and 4 points give a polygon with 2
                    // rings.
                    if(pts.getLength() < 2) continue;
                    IEGeoLine line = new IEGeoLine();
                    for(int j=0;j<pts.getLength();j++) {
                        IEGeoPoint pt = GetPoint((Element)pts.item(j));
                        if(pt != null) {
                            line.AddPoint(pt);
                        }else {
                            return false;
                        }
                    }
                    poly.AddCircleData(line);
                }
                mGeometry = poly;
                break;
            }
        }
        return true;
    }

    /**
     * A missing lat or lon or an unparsable number ends in the catch, and a missing ele child gives
     * a height of 0. The resulting null rejects the whole entity. Degrees go in as radians, e.g. 30 -> 0.5236.
     */
    private IEGeoPoint GetPoint(Element ele) {
        IEGeoPoint pt = null;
        double lat;
        double lon;
        double z;
        try {
            lat = Double.parseDouble(ele.getAttribute(LatTagName));
            lon = Double.parseDouble(ele.getAttribute(LonTagName));
            NodeList eles = ele.getElementsByTagName(EleTagName);
            z = eles.getLength() > 0 ? Double.parseDouble(eles.item(0).getTextContent()) : 0;
        }catch (Exception e) {
            return pt;
        }
        double[] coor = new double[3];
        // The three values BLHToMap writes into coor become the point's X, Y and Z, and M is
        // always 0.
        MathTool.BLHToMap(Math.toRadians(lat),Math.toRadians(lon),z,coor);
        pt = new IEGeoPoint();
        pt.SetX(coor[0]);
        pt.SetY(coor[1]);
        pt.SetZ(coor[2]);
        pt.SetM(0);
        return pt;
    }

    /**
     * Reads only direct children, skipping ele, trkseg, rtept and every #text node. A waypoint
     * thus yields e.g. name and time but not its elevation. Duplicate names are added as separate
     * pairs in document order, and getTextContent joins the text of any nested elements.
     */
    private boolean ReadAttribute(Element ele) {
        NodeList attributes = ele.getChildNodes();
        for(int i=0;i<attributes.getLength();i++) {
            if(!attributes.item(i).getNodeName().equals(EleTagName) && !attributes.item(i).getNodeName().equals(TrackSegTagName) && !attributes.item(i).getNodeName().equals(RoutePointTagName)
                    && !attributes.item(i).getNodeName().equals("#text")) {
                mAttributes.add(new GpxAttribute(attributes.item(i).getNodeName(),attributes.item(i).getTextContent()));
            }
        }
        return true;
    }

    public enum GpxEntityType {
        WAYPOINT,
        TRACK,
        ROUTE
    }

}
