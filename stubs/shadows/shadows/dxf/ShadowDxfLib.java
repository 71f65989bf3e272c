/*
 * Holds each DL_Attributes as a plain Attr record, which departs from dxflib's own class in its
 * starting colour and width, in taking null strings and in its line type getter.
 */
package shadows.dxf;

import com.meldara.dxflib.*;

import static shadows.emap.ShadowEd2Store.h;
import static shadows.emap.ShadowEd2Store.o;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the native DXF library behind com.meldara.dxflib: one shadow of its SWIG natives
 * (dxflib_wrapperJNI), for the members that the DXF import, the layer export and the track export
 * call. Each native object (manager, entity, vertex, attributes, list) is a plain Java object
 * behind a handle, as in the engine stand-in. An entity keeps its values under their DXF group
 * codes (10/20/30 the first point, 40 height or radius, 1 its text, ...). readFile parses the
 * group code / value pairs of an ASCII DXF (HEADER and TABLES passed over, then BLOCKS, ENTITIES,
 * EOF) into points, lines, polylines with their vertices (POLYLINE/VERTEX and LWPOLYLINE), arcs,
 * circles, ellipses, splines, solids, texts, mtexts, blocks and inserts, and fails on a file it
 * can't read or a group code that is no number; writeFile writes the entities added to the
 * manager, with a LAYER table of the layers they name. Listed in robolectric.properties.
 */
@Implements(dxflib_wrapperJNI.class)
public class ShadowDxfLib {

    /** Layer, colour, line type, width (lineweight) and line type scale of an entity. */
    static final class Attr {
        String layer = "", linetype = "BYLAYER";
        /**
         * dxflib's DL_Attributes starts with colour 0 and width 0; this record starts with 256 and
         * -1, the DXF values for BYLAYER.
         */
        int color = 256, width = -1;
        double scale = 1;

        Attr copy() {
            Attr a = new Attr();
            a.layer = layer; a.linetype = linetype; a.color = color; a.width = width; a.scale = scale;
            return a;
        }
    }

    /** An entity, a block, a vertex, a spline's control point or knot: its values by group code. */
    static final class Ent {
        final int kind; // EntityType's value; -1 for a vertex, control point or knot
        Attr attr = new Attr();
        final Map<Integer, Object> f = new HashMap<>();
        final List<Ent> parts = new ArrayList<>(); // polyline vertices, spline control points, block entities
        final List<Ent> knots = new ArrayList<>();

        Ent(int kind) {
            this.kind = kind;
        }

        Ent copy() {
            Ent e = new Ent(kind);
            e.attr = attr.copy();
            e.f.putAll(f);
            for (Ent p : parts) e.parts.add(p.copy());
            for (Ent k : knots) e.knots.add(k.copy());
            return e;
        }
    }

    /** A manager: the entities read or added, in order and by kind, and the blocks. */
    static final class Manager {
        final List<Ent> all = new ArrayList<>();
        final Map<Integer, List<Ent>> byKind = new HashMap<>();
        final List<Ent> blocks = new ArrayList<>();

        List<Ent> of(int kind) {
            return byKind.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        void add(Ent e) {
            all.add(e);
            of(e.kind).add(e);
        }

        void clear() {
            all.clear();
            for (List<Ent> l : byKind.values()) l.clear();
            blocks.clear();
        }
    }

    static Ent e(long p) {
        return o(p);
    }

    static List<Ent> list(long p) {
        return o(p);
    }

    static double d(long p, int code, double def) {
        Object v = e(p).f.get(code);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? def : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException x) {
            return def;
        }
    }

    static int i(long p, int code, int def) {
        return (int) Math.round(d(p, code, def));
    }

    static String s(long p, int code, String def) {
        Object v = e(p).f.get(code);
        return v == null ? def : v.toString();
    }

    static void put(long p, int code, Object v) {
        e(p).f.put(code, v);
    }

    static long make(EntityType kind) {
        return h(new Ent(kind.swigValue()));
    }

    static long attrOf(long p) {
        return h(e(p).attr.copy());
    }

    static void setAttr(long p, long a) {
        Attr at = o(a);
        e(p).attr = at == null ? new Attr() : at.copy();
    }

    static long cast(long p, EntityType kind) {
        Ent en = e(p);
        return en != null && en.kind == kind.swigValue() ? p : 0;
    }

    static Attr attr(long p) {
        return o(p);
    }

    // ------------------------------------------------------------------ the manager

    @Implementation public static long new_DxfManager() { return h(new Manager()); }
    @Implementation public static void DxfManager_release(long p, DxfManager s) { ((Manager) o(p)).clear(); }
    @Implementation public static void DxfManager_addEntity(long p, DxfManager s, long en, IEntity es) {
        Ent x = e(en);
        if (x != null) ((Manager) o(p)).add(x.copy());
    }
    @Implementation public static boolean DxfManager_readFile(long p, DxfManager s, String path) { return read((Manager) o(p), path); }
    @Implementation public static boolean DxfManager_writeFile(long p, DxfManager s, String path) { return write((Manager) o(p), path); }
    @Implementation public static long DxfManager_getPointDatas(long p, DxfManager s) { return kind(p, EntityType.POINT_DATA); }
    @Implementation public static long DxfManager_getLineDatas(long p, DxfManager s) { return kind(p, EntityType.LINE_DATA); }
    @Implementation public static long DxfManager_getArcDatas(long p, DxfManager s) { return kind(p, EntityType.ARC_DATA); }
    @Implementation public static long DxfManager_getCircleDatas(long p, DxfManager s) { return kind(p, EntityType.CIRCLE_DATA); }
    @Implementation public static long DxfManager_getEllipseDatas(long p, DxfManager s) { return kind(p, EntityType.ELLIPSE_DATA); }
    @Implementation public static long DxfManager_getSplineDatas(long p, DxfManager s) { return kind(p, EntityType.SPLINE_DATA); }
    @Implementation public static long DxfManager_getPolylineDatas(long p, DxfManager s) { return kind(p, EntityType.POLYLINE_DATA); }
    @Implementation public static long DxfManager_getTextDatas(long p, DxfManager s) { return kind(p, EntityType.TEXT_DATA); }
    @Implementation public static long DxfManager_getMTextDatas(long p, DxfManager s) { return kind(p, EntityType.MTEXT_DATA); }
    @Implementation public static long DxfManager_getSolidDatas(long p, DxfManager s) { return kind(p, EntityType.SOLID_DATA); }
    @Implementation public static long DxfManager_getInsertDatas(long p, DxfManager s) { return kind(p, EntityType.INSERT_DATA); }
    @Implementation public static long DxfManager_getBlockDatas(long p, DxfManager s) { return h(((Manager) o(p)).blocks); }
    @Implementation public static long DxfManager_getPointLayerNames(long p, DxfManager s) {
        Set<String> names = new LinkedHashSet<>();
        for (Ent x : ((Manager) o(p)).of(EntityType.POINT_DATA.swigValue())) names.add(x.attr.layer);
        return h(new ArrayList<>(names));
    }

    static long kind(long p, EntityType kind) {
        return h(((Manager) o(p)).of(kind.swigValue()));
    }

    // ------------------------------------------------------------------ attributes

    @Implementation public static long new_DL_Attributes__SWIG_0() { return h(new Attr()); }
    @Implementation public static String DL_Attributes_getLayer(long p, DL_Attributes s) { return attr(p).layer; }
    /**
     * dxflib's getLinetype answers BYLAYER for an empty line type; this returns the stored string
     * as is, so an empty one stays empty.
     */
    @Implementation public static String DL_Attributes_getLinetype(long p, DL_Attributes s) { return attr(p).linetype; }
    @Implementation public static int DL_Attributes_getColor(long p, DL_Attributes s) { return attr(p).color; }
    @Implementation public static int DL_Attributes_getWidth(long p, DL_Attributes s) { return attr(p).width; }
    @Implementation public static double DL_Attributes_getLinetypeScale(long p, DL_Attributes s) { return attr(p).scale; }
    /**
     * Through SWIG's std::string mapping, a null layer or line type throws NullPointerException in
     * the real wrapper; here null is stored as an empty string.
     */
    @Implementation public static void DL_Attributes_setLayer(long p, DL_Attributes s, String v) { attr(p).layer = v == null ? "" : v; }
    @Implementation public static void DL_Attributes_setLinetype(long p, DL_Attributes s, String v) { attr(p).linetype = v == null ? "" : v; }
    @Implementation public static void DL_Attributes_setColor(long p, DL_Attributes s, int v) { attr(p).color = v; }
    @Implementation public static void DL_Attributes_setWidth(long p, DL_Attributes s, int v) { attr(p).width = v; }
    @Implementation public static void DL_Attributes_setLinetypeScale(long p, DL_Attributes s, double v) { attr(p).scale = v; }

    // ------------------------------------------------------------------ entities made by the callers

    @Implementation public static long new_PointData__SWIG_1(double x, double y, double z) {
        long p = make(EntityType.POINT_DATA);
        put(p, 10, x); put(p, 20, y); put(p, 30, z);
        return p;
    }
    @Implementation public static long new_Vertex__SWIG_1(double x, double y, double z, double bulge) {
        long p = h(new Ent(-1));
        put(p, 10, x); put(p, 20, y); put(p, 30, z); put(p, 42, bulge);
        return p;
    }
    @Implementation public static long new_PolylineData__SWIG_1(int number, int m, int n, int flags, double elevation) {
        long p = new_PolylineData__SWIG_2(number, m, n, flags);
        put(p, 38, elevation);
        return p;
    }
    @Implementation public static long new_PolylineData__SWIG_2(int number, int m, int n, int flags) {
        long p = make(EntityType.POLYLINE_DATA);
        put(p, 70, flags); put(p, 71, m); put(p, 72, n);
        return p;
    }
    @Implementation public static long new_TextData__SWIG_0() { return make(EntityType.TEXT_DATA); }
    @Implementation public static long new_TextData__SWIG_1(double ipx, double ipy, double ipz, double apx, double apy, double apz,
            double height, double xScale, int generationFlags, int hJustification, int vJustification, String text, String style, double angle) {
        long p = make(EntityType.TEXT_DATA);
        put(p, 10, ipx); put(p, 20, ipy); put(p, 30, ipz); put(p, 11, apx); put(p, 21, apy); put(p, 31, apz);
        put(p, 40, height); put(p, 41, xScale); put(p, 71, generationFlags); put(p, 72, hJustification);
        put(p, 73, vJustification); put(p, 1, text); put(p, 7, style); put(p, 50, angle);
        return p;
    }
    @Implementation public static long new_MTextData__SWIG_0() { return make(EntityType.MTEXT_DATA); }

    // ------------------------------------------------------------------ polylines, splines, blocks

    @Implementation public static void PolylineData_addVertex(long p, PolylineData s, long v, Vertex vs) {
        Ent x = e(v);
        if (x != null) e(p).parts.add(x.copy());
    }
    @Implementation public static int PolylineData_getVertexNumber(long p, PolylineData s) { return e(p).parts.size(); }
    @Implementation public static long PolylineData_getVertex(long p, PolylineData s, long i) { return h(e(p).parts.get((int) i)); }
    @Implementation public static int SplineData_getControlPointNumber(long p, SplineData s) { return e(p).parts.size(); }
    @Implementation public static long SplineData_getControlPointData(long p, SplineData s, long i) { return h(e(p).parts.get((int) i)); }
    @Implementation public static int SplineData_getKnotsNumber(long p, SplineData s) { return e(p).knots.size(); }
    @Implementation public static long SplineData_getKnotData(long p, SplineData s, long i) { return h(e(p).knots.get((int) i)); }
    @Implementation public static int BlockData_getBlockEntityListSize(long p, BlockData s) { return e(p).parts.size(); }
    @Implementation public static long BlockData_getBlockEntity(long p, BlockData s, int i) { return h(e(p).parts.get(i)); }
    @Implementation public static int IEntity_getEntityType(long p, IEntity s) { return e(p).kind; }

    // PointData
    @Implementation public static double PointData_getX(long p, PointData s) { return d(p, 10, 0); }
    @Implementation public static void PointData_setX(long p, PointData s, double v) { put(p, 10, v); }
    @Implementation public static double PointData_getY(long p, PointData s) { return d(p, 20, 0); }
    @Implementation public static void PointData_setY(long p, PointData s, double v) { put(p, 20, v); }
    @Implementation public static double PointData_getZ(long p, PointData s) { return d(p, 30, 0); }
    @Implementation public static void PointData_setZ(long p, PointData s, double v) { put(p, 30, v); }

    // LineData
    @Implementation public static double LineData_getX1(long p, LineData s) { return d(p, 10, 0); }
    @Implementation public static double LineData_getY1(long p, LineData s) { return d(p, 20, 0); }
    @Implementation public static double LineData_getZ1(long p, LineData s) { return d(p, 30, 0); }
    @Implementation public static double LineData_getX2(long p, LineData s) { return d(p, 11, 0); }
    @Implementation public static double LineData_getY2(long p, LineData s) { return d(p, 21, 0); }
    @Implementation public static double LineData_getZ2(long p, LineData s) { return d(p, 31, 0); }

    // ArcData
    @Implementation public static double ArcData_getAcx(long p, ArcData s) { return d(p, 10, 0); }
    @Implementation public static double ArcData_getAcy(long p, ArcData s) { return d(p, 20, 0); }
    @Implementation public static double ArcData_getAcz(long p, ArcData s) { return d(p, 30, 0); }
    @Implementation public static double ArcData_getRadius(long p, ArcData s) { return d(p, 40, 0); }
    @Implementation public static double ArcData_getAngle1(long p, ArcData s) { return d(p, 50, 0); }
    @Implementation public static double ArcData_getAngle2(long p, ArcData s) { return d(p, 51, 0); }

    // CircleData
    @Implementation public static double CircleData_getCx(long p, CircleData s) { return d(p, 10, 0); }
    @Implementation public static double CircleData_getCy(long p, CircleData s) { return d(p, 20, 0); }
    @Implementation public static double CircleData_getCz(long p, CircleData s) { return d(p, 30, 0); }
    @Implementation public static double CircleData_getRadius(long p, CircleData s) { return d(p, 40, 0); }

    // EllipseData
    @Implementation public static double EllipseData_getCx(long p, EllipseData s) { return d(p, 10, 0); }
    @Implementation public static double EllipseData_getCy(long p, EllipseData s) { return d(p, 20, 0); }
    @Implementation public static double EllipseData_getCz(long p, EllipseData s) { return d(p, 30, 0); }
    @Implementation public static double EllipseData_getMx(long p, EllipseData s) { return d(p, 11, 0); }
    @Implementation public static double EllipseData_getMy(long p, EllipseData s) { return d(p, 21, 0); }
    @Implementation public static double EllipseData_getRatio(long p, EllipseData s) { return d(p, 40, 0); }
    @Implementation public static double EllipseData_getAngle1(long p, EllipseData s) { return d(p, 41, 0); }
    @Implementation public static double EllipseData_getAngle2(long p, EllipseData s) { return d(p, 42, 0); }

    // SolidData
    @Implementation public static double SolidData_getSX1(long p, SolidData s) { return d(p, 10, 0); }
    @Implementation public static double SolidData_getSY1(long p, SolidData s) { return d(p, 20, 0); }
    @Implementation public static double SolidData_getSZ1(long p, SolidData s) { return d(p, 30, 0); }
    @Implementation public static double SolidData_getSX2(long p, SolidData s) { return d(p, 11, 0); }
    @Implementation public static double SolidData_getSY2(long p, SolidData s) { return d(p, 21, 0); }
    @Implementation public static double SolidData_getSZ2(long p, SolidData s) { return d(p, 31, 0); }
    @Implementation public static double SolidData_getSX3(long p, SolidData s) { return d(p, 12, 0); }
    @Implementation public static double SolidData_getSY3(long p, SolidData s) { return d(p, 22, 0); }
    @Implementation public static double SolidData_getSZ3(long p, SolidData s) { return d(p, 32, 0); }
    @Implementation public static double SolidData_getSX4(long p, SolidData s) { return d(p, 13, 0); }
    @Implementation public static double SolidData_getSY4(long p, SolidData s) { return d(p, 23, 0); }
    @Implementation public static double SolidData_getSZ4(long p, SolidData s) { return d(p, 33, 0); }

    // TextData
    @Implementation public static double TextData_getIpx(long p, TextData s) { return d(p, 10, 0); }
    @Implementation public static void TextData_setIpx(long p, TextData s, double v) { put(p, 10, v); }
    @Implementation public static double TextData_getIpy(long p, TextData s) { return d(p, 20, 0); }
    @Implementation public static void TextData_setIpy(long p, TextData s, double v) { put(p, 20, v); }
    @Implementation public static double TextData_getIpz(long p, TextData s) { return d(p, 30, 0); }
    @Implementation public static void TextData_setIpz(long p, TextData s, double v) { put(p, 30, v); }
    @Implementation public static double TextData_getApx(long p, TextData s) { return d(p, 11, 0); }
    @Implementation public static void TextData_setApx(long p, TextData s, double v) { put(p, 11, v); }
    @Implementation public static double TextData_getApy(long p, TextData s) { return d(p, 21, 0); }
    @Implementation public static void TextData_setApy(long p, TextData s, double v) { put(p, 21, v); }
    @Implementation public static double TextData_getApz(long p, TextData s) { return d(p, 31, 0); }
    @Implementation public static void TextData_setApz(long p, TextData s, double v) { put(p, 31, v); }
    @Implementation public static double TextData_getHeight(long p, TextData s) { return d(p, 40, 0); }
    @Implementation public static void TextData_setHeight(long p, TextData s, double v) { put(p, 40, v); }
    @Implementation public static double TextData_getXScaleFactor(long p, TextData s) { return d(p, 41, 1); }
    @Implementation public static void TextData_setXScaleFactor(long p, TextData s, double v) { put(p, 41, v); }
    @Implementation public static double TextData_getAngle(long p, TextData s) { return d(p, 50, 0); }
    @Implementation public static void TextData_setAngle(long p, TextData s, double v) { put(p, 50, v); }
    @Implementation public static int TextData_getTextGenerationFlags(long p, TextData s) { return i(p, 71, 0); }
    @Implementation public static void TextData_setTextGenerationFlags(long p, TextData s, int v) { put(p, 71, v); }
    @Implementation public static int TextData_getHJustification(long p, TextData s) { return i(p, 72, 0); }
    @Implementation public static void TextData_setHJustification(long p, TextData s, int v) { put(p, 72, v); }
    @Implementation public static int TextData_getVJustification(long p, TextData s) { return i(p, 73, 0); }
    @Implementation public static void TextData_setVJustification(long p, TextData s, int v) { put(p, 73, v); }
    @Implementation public static String TextData_getText(long p, TextData s) { return s(p, 1, ""); }
    @Implementation public static void TextData_setText(long p, TextData s, String v) { put(p, 1, v); }
    @Implementation public static String TextData_getStyle(long p, TextData s) { return s(p, 7, "STANDARD"); }
    @Implementation public static void TextData_setStyle(long p, TextData s, String v) { put(p, 7, v); }

    // MTextData
    @Implementation public static double MTextData_getIpx(long p, MTextData s) { return d(p, 10, 0); }
    @Implementation public static void MTextData_setIpx(long p, MTextData s, double v) { put(p, 10, v); }
    @Implementation public static double MTextData_getIpy(long p, MTextData s) { return d(p, 20, 0); }
    @Implementation public static void MTextData_setIpy(long p, MTextData s, double v) { put(p, 20, v); }
    @Implementation public static double MTextData_getIpz(long p, MTextData s) { return d(p, 30, 0); }
    @Implementation public static void MTextData_setIpz(long p, MTextData s, double v) { put(p, 30, v); }
    @Implementation public static double MTextData_getDirx(long p, MTextData s) { return d(p, 11, 1); }
    @Implementation public static void MTextData_setDirx(long p, MTextData s, double v) { put(p, 11, v); }
    @Implementation public static double MTextData_getDiry(long p, MTextData s) { return d(p, 21, 0); }
    @Implementation public static void MTextData_setDiry(long p, MTextData s, double v) { put(p, 21, v); }
    @Implementation public static double MTextData_getDirz(long p, MTextData s) { return d(p, 31, 0); }
    @Implementation public static void MTextData_setDirz(long p, MTextData s, double v) { put(p, 31, v); }
    @Implementation public static double MTextData_getHeight(long p, MTextData s) { return d(p, 40, 0); }
    @Implementation public static void MTextData_setHeight(long p, MTextData s, double v) { put(p, 40, v); }
    @Implementation public static double MTextData_getWidth(long p, MTextData s) { return d(p, 41, 0); }
    @Implementation public static void MTextData_setWidth(long p, MTextData s, double v) { put(p, 41, v); }
    @Implementation public static int MTextData_getAttachmentPoint(long p, MTextData s) { return i(p, 71, 1); }
    @Implementation public static void MTextData_setAttachmentPoint(long p, MTextData s, int v) { put(p, 71, v); }
    @Implementation public static int MTextData_getDrawingDirection(long p, MTextData s) { return i(p, 72, 1); }
    @Implementation public static void MTextData_setDrawingDirection(long p, MTextData s, int v) { put(p, 72, v); }
    @Implementation public static int MTextData_getLineSpacingStyle(long p, MTextData s) { return i(p, 73, 1); }
    @Implementation public static void MTextData_setLineSpacingStyle(long p, MTextData s, int v) { put(p, 73, v); }
    @Implementation public static double MTextData_getLineSpacingFactor(long p, MTextData s) { return d(p, 44, 1); }
    @Implementation public static void MTextData_setLineSpacingFactor(long p, MTextData s, double v) { put(p, 44, v); }
    @Implementation public static String MTextData_getText(long p, MTextData s) { return s(p, 1, ""); }
    @Implementation public static void MTextData_setText(long p, MTextData s, String v) { put(p, 1, v); }
    @Implementation public static String MTextData_getStyle(long p, MTextData s) { return s(p, 7, "STANDARD"); }
    @Implementation public static void MTextData_setStyle(long p, MTextData s, String v) { put(p, 7, v); }
    @Implementation public static double MTextData_getAngle(long p, MTextData s) { return d(p, 50, 0); }
    @Implementation public static void MTextData_setAngle(long p, MTextData s, double v) { put(p, 50, v); }

    // InsertData
    @Implementation public static String InsertData_getName(long p, InsertData s) { return s(p, 2, ""); }
    @Implementation public static double InsertData_getIpx(long p, InsertData s) { return d(p, 10, 0); }
    @Implementation public static double InsertData_getIpy(long p, InsertData s) { return d(p, 20, 0); }
    @Implementation public static double InsertData_getIpz(long p, InsertData s) { return d(p, 30, 0); }
    @Implementation public static double InsertData_getSx(long p, InsertData s) { return d(p, 41, 1); }
    @Implementation public static double InsertData_getSy(long p, InsertData s) { return d(p, 42, 1); }
    @Implementation public static double InsertData_getSz(long p, InsertData s) { return d(p, 43, 1); }
    @Implementation public static double InsertData_getAngle(long p, InsertData s) { return d(p, 50, 0); }

    // BlockData
    @Implementation public static String BlockData_getName(long p, BlockData s) { return s(p, 2, ""); }
    @Implementation public static double BlockData_getBasePointX(long p, BlockData s) { return d(p, 10, 0); }
    @Implementation public static double BlockData_getBasePointY(long p, BlockData s) { return d(p, 20, 0); }

    // Vertex
    @Implementation public static double Vertex_getPx(long p, Vertex s) { return d(p, 10, 0); }
    @Implementation public static void Vertex_setPx(long p, Vertex s, double v) { put(p, 10, v); }
    @Implementation public static double Vertex_getPy(long p, Vertex s) { return d(p, 20, 0); }
    @Implementation public static void Vertex_setPy(long p, Vertex s, double v) { put(p, 20, v); }
    @Implementation public static double Vertex_getPz(long p, Vertex s) { return d(p, 30, 0); }
    @Implementation public static void Vertex_setPz(long p, Vertex s, double v) { put(p, 30, v); }
    @Implementation public static double Vertex_getBulge(long p, Vertex s) { return d(p, 42, 0); }

    // ControlPointData
    @Implementation public static double ControlPointData_getX(long p, ControlPointData s) { return d(p, 10, 0); }
    @Implementation public static double ControlPointData_getY(long p, ControlPointData s) { return d(p, 20, 0); }
    @Implementation public static double ControlPointData_getZ(long p, ControlPointData s) { return d(p, 30, 0); }
    @Implementation public static double ControlPointData_getWeight(long p, ControlPointData s) { return d(p, 41, 1); }

    // KnotData
    @Implementation public static double KnotData_getK(long p, KnotData s) { return d(p, 40, 0); }

    // PolylineData
    @Implementation public static int PolylineData_getFlags(long p, PolylineData s) { return i(p, 70, 0); }

    // SplineData
    @Implementation public static int SplineData_getFlags(long p, SplineData s) { return i(p, 70, 0); }
    @Implementation public static int SplineData_getDegree(long p, SplineData s) { return i(p, 71, 0); }

    // the entity kinds: attributes, and the narrowing of an entity handle to its kind
    @Implementation public static long PointData_getEntityAttributes(long p, PointData s) { return attrOf(p); }
    @Implementation public static void PointData_setEntityAttributes(long p, PointData s, long a, DL_Attributes as) { setAttr(p, a); }
    @Implementation public static long PointData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.POINT_DATA); }
    @Implementation public static long LineData_getEntityAttributes(long p, LineData s) { return attrOf(p); }
    @Implementation public static long LineData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.LINE_DATA); }
    @Implementation public static long ArcData_getEntityAttributes(long p, ArcData s) { return attrOf(p); }
    @Implementation public static long ArcData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.ARC_DATA); }
    @Implementation public static long CircleData_getEntityAttributes(long p, CircleData s) { return attrOf(p); }
    @Implementation public static long CircleData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.CIRCLE_DATA); }
    @Implementation public static long PolylineData_getEntityAttributes(long p, PolylineData s) { return attrOf(p); }
    @Implementation public static void PolylineData_setEntityAttributes(long p, PolylineData s, long a, DL_Attributes as) { setAttr(p, a); }
    @Implementation public static long PolylineData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.POLYLINE_DATA); }
    @Implementation public static long SplineData_getEntityAttributes(long p, SplineData s) { return attrOf(p); }
    @Implementation public static long SplineData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.SPLINE_DATA); }
    @Implementation public static long EllipseData_getEntityAttributes(long p, EllipseData s) { return attrOf(p); }
    @Implementation public static long EllipseData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.ELLIPSE_DATA); }
    @Implementation public static long TextData_getEntityAttributes(long p, TextData s) { return attrOf(p); }
    @Implementation public static void TextData_setEntityAttributes(long p, TextData s, long a, DL_Attributes as) { setAttr(p, a); }
    @Implementation public static long TextData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.TEXT_DATA); }
    @Implementation public static long MTextData_getEntityAttributes(long p, MTextData s) { return attrOf(p); }
    @Implementation public static void MTextData_setEntityAttributes(long p, MTextData s, long a, DL_Attributes as) { setAttr(p, a); }
    @Implementation public static long MTextData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.MTEXT_DATA); }
    @Implementation public static long SolidData_getEntityAttributes(long p, SolidData s) { return attrOf(p); }
    @Implementation public static long SolidData_dynamic_cast(long p, IEntity s) { return cast(p, EntityType.SOLID_DATA); }

    // a derived handle and its base are the same object
    @Implementation public static long Vertex_SWIGUpcast(long p) { return p; }
    @Implementation public static long ControlPointData_SWIGUpcast(long p) { return p; }
    @Implementation public static long KnotData_SWIGUpcast(long p) { return p; }
    @Implementation public static long SolidData_SWIGUpcast(long p) { return p; }
    @Implementation public static long EllipseData_SWIGUpcast(long p) { return p; }
    @Implementation public static long CircleData_SWIGUpcast(long p) { return p; }
    @Implementation public static long PointData_SWIGUpcast(long p) { return p; }
    @Implementation public static long LineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long PolylineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long SplineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ArcData_SWIGUpcast(long p) { return p; }
    @Implementation public static long TextData_SWIGUpcast(long p) { return p; }
    @Implementation public static long MTextData_SWIGUpcast(long p) { return p; }
    @Implementation public static long BlockData_SWIGUpcast(long p) { return p; }
    @Implementation public static long InsertData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IArcData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IBlockData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ICircleData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IEllipseData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IInsertData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ILineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IMTextData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IPointData_SWIGUpcast(long p) { return p; }
    @Implementation public static long IPolylineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ISolidData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ISplineData_SWIGUpcast(long p) { return p; }
    @Implementation public static long ITextData_SWIGUpcast(long p) { return p; }

    // the vectors a manager hands out are its own lists
    @Implementation public static long PointDataVector_size(long p, PointDataVector s) { return list(p).size(); }
    @Implementation public static long PointDataVector_get(long p, PointDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long LineDataVector_size(long p, LineDataVector s) { return list(p).size(); }
    @Implementation public static long LineDataVector_get(long p, LineDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long ArcDataVector_size(long p, ArcDataVector s) { return list(p).size(); }
    @Implementation public static long ArcDataVector_get(long p, ArcDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long CircleDataVector_size(long p, CircleDataVector s) { return list(p).size(); }
    @Implementation public static long CircleDataVector_get(long p, CircleDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long EllipseDataVector_size(long p, EllipseDataVector s) { return list(p).size(); }
    @Implementation public static long EllipseDataVector_get(long p, EllipseDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long SplineDataVector_size(long p, SplineDataVector s) { return list(p).size(); }
    @Implementation public static long SplineDataVector_get(long p, SplineDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long PolylineDataVector_size(long p, PolylineDataVector s) { return list(p).size(); }
    @Implementation public static long PolylineDataVector_get(long p, PolylineDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long TextDataVector_size(long p, TextDataVector s) { return list(p).size(); }
    @Implementation public static long TextDataVector_get(long p, TextDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long MTextDataVector_size(long p, MTextDataVector s) { return list(p).size(); }
    @Implementation public static long MTextDataVector_get(long p, MTextDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long SolidDataVector_size(long p, SolidDataVector s) { return list(p).size(); }
    @Implementation public static long SolidDataVector_get(long p, SolidDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long InsertDataVector_size(long p, InsertDataVector s) { return list(p).size(); }
    @Implementation public static long InsertDataVector_get(long p, InsertDataVector s, int i) { return h(list(p).get(i)); }
    @Implementation public static long BlockDataVector_size(long p, BlockDataVector s) { return list(p).size(); }
    @Implementation public static long BlockDataVector_get(long p, BlockDataVector s, int i) { return h(list(p).get(i)); }

    // ------------------------------------------------------------------ reading

    private static final String[] NAMES = {"POINT", "LINE", "ARC", "CIRCLE", "POLYLINE", "SPLINE", "ELLIPSE", "TEXT", "MTEXT",
            "INSERT", "SOLID"};
    private static final EntityType[] KINDS = {EntityType.POINT_DATA, EntityType.LINE_DATA, EntityType.ARC_DATA,
            EntityType.CIRCLE_DATA, EntityType.POLYLINE_DATA, EntityType.SPLINE_DATA, EntityType.ELLIPSE_DATA,
            EntityType.TEXT_DATA, EntityType.MTEXT_DATA, EntityType.INSERT_DATA, EntityType.SOLID_DATA};

    static int kindOf(String name) {
        if (name.equals("LWPOLYLINE")) name = "POLYLINE";
        for (int k = 0; k < NAMES.length; k++) if (NAMES[k].equals(name)) return KINDS[k].swigValue();
        return -1;
    }

    static String nameOf(int kind) {
        for (int k = 0; k < KINDS.length; k++) if (KINDS[k].swigValue() == kind) return NAMES[k];
        return null;
    }

    /** Reads an ASCII DXF into m; false when the file can't be read or a group code is no number. */
    static boolean read(Manager m, String path) {
        m.clear();
        String[] ln;
        try {
            ln = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).split("\r?\n", -1);
        } catch (IOException | RuntimeException x) {
            return false;
        }
        int n = ln.length / 2;
        int[] codes = new int[n];
        String[] vals = new String[n];
        try {
            for (int k = 0; k < n; k++) {
                codes[k] = Integer.parseInt(ln[2 * k].trim());
                vals[k] = ln[2 * k + 1];
            }
            walk(m, codes, vals);
        } catch (RuntimeException x) {
            m.clear();
            return false;
        }
        return true;
    }

    /** Takes the sections apart: blocks with their entities, and the entities; HEADER and TABLES are passed over. */
    static void walk(Manager m, int[] codes, String[] vals) {
        int n = codes.length;
        String section = "";
        Ent block = null, polyline = null;
        for (int k = 0; k < n; ) {
            int end = k + 1;
            while (end < n && codes[end] != 0) end++;
            if (codes[k] != 0) {
                k = end;
                continue;
            }
            String name = vals[k].trim();
            if (name.equals("EOF")) break;
            if (name.equals("SECTION")) {
                section = k + 1 < end && codes[k + 1] == 2 ? vals[k + 1].trim() : "";
            } else if (name.equals("ENDSEC")) {
                section = "";
            } else if (section.equals("BLOCKS") && name.equals("BLOCK")) {
                block = body(new Ent(EntityType.BLOCK_DATA.swigValue()), name, codes, vals, k + 1, end);
                m.blocks.add(block);
            } else if (name.equals("ENDBLK")) {
                block = null;
            } else if (section.equals("ENTITIES") || block != null) {
                if (name.equals("VERTEX") && polyline != null) {
                    polyline.parts.add(body(new Ent(-1), name, codes, vals, k + 1, end));
                } else if (name.equals("SEQEND")) {
                    polyline = null;
                } else if (kindOf(name) >= 0) {
                    Ent en = body(new Ent(kindOf(name)), name, codes, vals, k + 1, end);
                    en.attr.layer = en.attr.layer.isEmpty() ? "0" : en.attr.layer;
                    if (block != null) block.parts.add(en);
                    else m.add(en);
                    polyline = name.equals("POLYLINE") ? en : null;
                }
            }
            k = end;
        }
    }

    /** Takes the pairs from..to-1 into en: attributes, then repeated vertices, knots and control points, then the rest by code. */
    static Ent body(Ent en, String name, int[] codes, String[] vals, int from, int to) {
        boolean lw = name.equals("LWPOLYLINE"), spline = name.equals("SPLINE");
        Ent last = null;
        int weight = 0;
        StringBuilder chunks = new StringBuilder();
        for (int k = from; k < to; k++) {
            int c = codes[k];
            String v = vals[k];
            if (c == 8) en.attr.layer = v.trim();
            else if (c == 6) en.attr.linetype = v.trim();
            else if (c == 62) en.attr.color = Integer.parseInt(v.trim());
            else if (c == 370) en.attr.width = Integer.parseInt(v.trim());
            else if (c == 48) en.attr.scale = Double.parseDouble(v.trim());
            else if ((lw || spline) && c == 10) {
                last = new Ent(-1);
                last.f.put(10, v);
                en.parts.add(last);
            } else if (lw && last != null && (c == 20 || c == 42)) last.f.put(c, v);
            else if (spline && last != null && (c == 20 || c == 30)) last.f.put(c, v);
            else if (spline && c == 40) {
                Ent knot = new Ent(-1);
                knot.f.put(40, v);
                en.knots.add(knot);
            } else if (spline && c == 41) {
                if (weight < en.parts.size()) en.parts.get(weight++).f.put(41, v);
            } else if (name.equals("MTEXT") && c == 3) chunks.append(v);
            else en.f.putIfAbsent(c, v);
        }
        if (name.equals("MTEXT")) en.f.put(1, chunks + (String) en.f.getOrDefault(1, ""));
        if (lw) for (Ent p : en.parts) p.f.put(30, en.f.getOrDefault(38, "0"));
        return en;
    }

    // ------------------------------------------------------------------ writing

    static boolean write(Manager m, String path) {
        StringBuilder out = new StringBuilder();
        pair(out, 0, "SECTION"); pair(out, 2, "HEADER");
        pair(out, 9, "$ACADVER"); pair(out, 1, "AC1009");
        pair(out, 0, "ENDSEC");
        Set<String> layers = new LinkedHashSet<>();
        layers.add("0");
        for (Ent en : m.all) layers.add(layer(en));
        for (Ent b : m.blocks) for (Ent en : b.parts) layers.add(layer(en));
        pair(out, 0, "SECTION"); pair(out, 2, "TABLES");
        pair(out, 0, "TABLE"); pair(out, 2, "LAYER"); pair(out, 70, layers.size());
        for (String l : layers) {
            pair(out, 0, "LAYER"); pair(out, 2, l); pair(out, 70, 0); pair(out, 62, 7); pair(out, 6, "CONTINUOUS");
        }
        pair(out, 0, "ENDTAB");
        pair(out, 0, "ENDSEC");
        pair(out, 0, "SECTION"); pair(out, 2, "BLOCKS");
        for (Ent b : m.blocks) {
            pair(out, 0, "BLOCK"); pair(out, 8, "0");
            if (!b.f.containsKey(70)) pair(out, 70, 0);
            values(out, b);
            for (Ent en : b.parts) entity(out, en);
            pair(out, 0, "ENDBLK"); pair(out, 8, "0");
        }
        pair(out, 0, "ENDSEC");
        pair(out, 0, "SECTION"); pair(out, 2, "ENTITIES");
        for (Ent en : m.all) entity(out, en);
        pair(out, 0, "ENDSEC");
        pair(out, 0, "EOF");
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException x) {
            return false;
        }
    }

    static String layer(Ent en) {
        return en.attr.layer.isEmpty() ? "0" : en.attr.layer;
    }

    static void entity(StringBuilder out, Ent en) {
        String name = nameOf(en.kind);
        if (name == null) return;
        pair(out, 0, name);
        pair(out, 8, layer(en));
        if (!en.attr.linetype.isEmpty()) pair(out, 6, en.attr.linetype);
        pair(out, 62, en.attr.color);
        pair(out, 370, en.attr.width);
        pair(out, 48, en.attr.scale);
        if (en.kind == EntityType.POLYLINE_DATA.swigValue()) {
            pair(out, 66, 1);
            pair(out, 10, 0.0); pair(out, 20, 0.0); pair(out, 30, en.f.getOrDefault(38, 0.0));
            pair(out, 70, en.f.getOrDefault(70, 0));
            for (Ent v : en.parts) {
                pair(out, 0, "VERTEX"); pair(out, 8, layer(en));
                values(out, v);
            }
            pair(out, 0, "SEQEND"); pair(out, 8, layer(en));
            return;
        }
        if (en.kind == EntityType.MTEXT_DATA.swigValue()) {
            String text = String.valueOf(en.f.getOrDefault(1, ""));
            for (; text.length() > 250; text = text.substring(250)) pair(out, 3, text.substring(0, 250));
            en = en.copy();
            en.f.put(1, text);
        }
        values(out, en);
        if (en.kind == EntityType.SPLINE_DATA.swigValue()) {
            pair(out, 72, en.knots.size());
            pair(out, 73, en.parts.size());
            for (Ent k : en.knots) pair(out, 40, k.f.get(40));
            for (Ent c : en.parts) {
                pair(out, 10, c.f.get(10)); pair(out, 20, c.f.getOrDefault(20, 0.0)); pair(out, 30, c.f.getOrDefault(30, 0.0));
            }
            for (Ent c : en.parts) pair(out, 41, c.f.getOrDefault(41, 1.0));
        }
    }

    /** The values by code, a point's 20 and 30 written right after its 10 (11, ... 18 alike). */
    static void values(StringBuilder out, Ent en) {
        Map<Integer, Object> f = new TreeMap<>(en.f);
        f.remove(38);
        if (en.kind == EntityType.SPLINE_DATA.swigValue()) f.keySet().removeIf(c -> c >= 72 && c <= 74);
        for (Map.Entry<Integer, Object> v : f.entrySet()) {
            int c = v.getKey();
            if (c >= 20 && c <= 38 && f.containsKey(c % 10 + 10)) continue;
            pair(out, c, v.getValue());
            if (c >= 10 && c <= 18) {
                if (f.containsKey(c + 10)) pair(out, c + 10, f.get(c + 10));
                if (f.containsKey(c + 20)) pair(out, c + 20, f.get(c + 20));
            }
        }
    }

    static void pair(StringBuilder out, int code, Object value) {
        String v = value instanceof Double && Double.isFinite((Double) value) ? BigDecimal.valueOf((Double) value).toPlainString() : String.valueOf(value);
        out.append(code < 10 ? "  " : code < 100 ? " " : "").append(code).append('\n').append(v).append('\n');
    }
}
