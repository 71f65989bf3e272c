package shadows.emap;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClass;
import EMap.IO_GisDB.IEFeatureClassVector;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayerVectorEd2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native GIS engine's editable vector files (.ed2), for tests: geometries,
 * fields, rows, features and feature classes live in plain Java objects behind the handles the
 * wrappers pass around, and a feature class is saved to and opened from its file, with its spatial
 * reference, by Java serialization. A feature got by id is a fresh copy, as the engine hands out.
 * Only the calls that the import and export code makes are answered; the rest keep
 * Robolectric's default (0 or null). Listed for the whole program in robolectric.properties,
 * together with the map and layers of ShadowEMap.
 */
public class ShadowEd2Store {

    public static final Class<?>[] ALL = {Point.class, Line.class, Polygon.class, Geometry.class,
            Field.class, FieldSet.class, Row.class, Table.class, Feature.class, FeatureClass.class,
            FeatureClassVector.class, FeatureClassEd2.class, LayerEd2.class};

    static class Geo implements Serializable {
        int type; // 1 point, 2 line, 3 polygon
        double x, y, z, m;
        List<Geo> parts = new ArrayList<>();

        Geo(int type) {
            this.type = type;
        }

        Geo copy() {
            Geo g = new Geo(type);
            g.x = x; g.y = y; g.z = z; g.m = m;
            for (Geo p : parts) g.parts.add(p.copy());
            return g;
        }

        List<Geo> points() {
            List<Geo> out = new ArrayList<>();
            if (type == 1) out.add(this);
            else if (type == 2) out.addAll(parts);
            else for (Geo l : parts) out.addAll(l.parts);
            return out;
        }
    }

    static class Fld implements Serializable {
        String name = "", alias = "", def = "", tag = "", desc = "";
        int type, len, deci, valid = 1, editable = 1, required, visible = 1;
        double step;

        Fld copy() {
            Fld f = new Fld();
            f.name = name; f.alias = alias; f.def = def; f.tag = tag; f.desc = desc;
            f.type = type; f.len = len; f.deci = deci; f.valid = valid; f.editable = editable;
            f.required = required; f.visible = visible; f.step = step;
            return f;
        }
    }

    static class Feat implements Serializable {
        int oid;
        Geo geom;
        Map<Integer, Object> values = new HashMap<>();
        transient FC fc;
    }

    static class FC implements Serializable {
        String path = "";
        int geoType;
        List<Fld> fields = new ArrayList<>();
        List<Feat> feats = new ArrayList<>();
        int nextOid = 1;
        double[] ref; // the spatial reference's values (see ShadowSpatialRef); null when none was given
        transient boolean open;

        Feat byOid(int oid) {
            for (Feat f : feats) if (f.oid == oid) return f;
            return null;
        }

        int fieldNo(String name) {
            for (int i = 0; i < fields.size(); i++) if (fields.get(i).name.equals(name)) return i;
            return -1;
        }
    }

    static class RowObj {
        FC fc;
        Feat owner;
        Map<Integer, Object> values;
    }

    static class FieldList {
        List<Fld> fields = new ArrayList<>();
    }

    /** A map layer (see ShadowEMap): its file, engine file type, state, scales, labels, symbol. */
    static class Layer {
        long fc;
        String path = "";
        int type = 1, state = 1, symbolId;
        double maxScale, minScale;
        boolean labelVisible;
        int[] labelFields = new int[0];
        long symbol;
        ShadowSymbol.Font font = new ShadowSymbol.Font();
    }

    private static final Map<Long, Object> objs = new HashMap<>();
    private static final Map<Object, Long> handles = new IdentityHashMap<>();
    private static long next = 1;

    /** The handle of a stand-in object, also for the DXF and coordinate libraries' stand-ins. */
    public static synchronized long h(Object o) {
        if (o == null) return 0;
        Long v = handles.get(o);
        if (v == null) {
            v = next++;
            handles.put(o, v);
            objs.put(v, o);
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T o(long p) {
        return (T) objs.get(p);
    }

    static RowObj rowOf(Feat f) {
        RowObj r = new RowObj();
        r.fc = f.fc;
        r.owner = f;
        r.values = f.values;
        return r;
    }

    static int idx(RowObj r, String name) {
        return r.fc == null ? -1 : r.fc.fieldNo(name);
    }

    @Implements(IEGeoPoint.class)
    public static class Point {
        @Implementation protected static long Construct() { return h(new Geo(1)); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static double _GetX(long p) { return ((Geo) o(p)).x; }
        @Implementation protected static double _GetY(long p) { return ((Geo) o(p)).y; }
        @Implementation protected static double _GetZ(long p) { return ((Geo) o(p)).z; }
        @Implementation protected static double _GetM(long p) { return ((Geo) o(p)).m; }
        @Implementation protected static int _SetX(long p, double v) { ((Geo) o(p)).x = v; return 1; }
        @Implementation protected static int _SetY(long p, double v) { ((Geo) o(p)).y = v; return 1; }
        @Implementation protected static int _SetZ(long p, double v) { ((Geo) o(p)).z = v; return 1; }
        @Implementation protected static int _SetM(long p, double v) { ((Geo) o(p)).m = v; return 1; }
    }

    @Implements(IEGeoLine.class)
    public static class Line {
        @Implementation protected static long Construct() { return h(new Geo(2)); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _AddPoint(long p, long pt) {
            Geo g = o(p), q = o(pt);
            if (g == null || q == null) return 0;
            g.parts.add(q.copy());
            return 1;
        }
        @Implementation protected static int _GetPointCount(long p) { return ((Geo) o(p)).parts.size(); }
        @Implementation protected static long _GetIHdGeoPointREFFIEGeoPoint(long p, int i) {
            Geo g = o(p);
            return i >= 0 && i < g.parts.size() ? h(g.parts.get(i)) : 0;
        }
    }

    @Implements(IEGeoPolygon.class)
    public static class Polygon {
        @Implementation protected static long Construct() { return h(new Geo(3)); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _AddCircleData(long p, long line) {
            Geo g = o(p), l = o(line);
            if (g == null || l == null) return 0;
            g.parts.add(l.copy());
            return 1;
        }
        @Implementation protected static int _GetCircleCount(long p) { return ((Geo) o(p)).parts.size(); }
        @Implementation protected static long _GetCircleDataREFFIEGeoLine(long p, int i) {
            Geo g = o(p);
            return i >= 0 && i < g.parts.size() ? h(g.parts.get(i)) : 0;
        }
        @Implementation protected static int _GetPointCount(long p) { return ((Geo) o(p)).points().size(); }
    }

    @Implements(IEGeometry.class)
    public static class Geometry {
        @Implementation protected static int _GetGeoType(long p) {
            Geo g = o(p);
            return g == null ? 0 : g.type;
        }
        @Implementation protected static long _CloneREFFIEGeometry(long p) {
            Geo g = o(p);
            return g == null ? 0 : h(g.copy());
        }
        @Implementation protected static double _GetLength(long p) {
            Geo g = o(p);
            if (g == null || g.type == 1) return 0;
            double len = 0;
            List<Geo> lines = g.type == 2 ? java.util.Collections.singletonList(g) : g.parts;
            for (Geo l : lines) {
                int n = l.parts.size();
                // A polygon's ring closes back to its first vertex.
                for (int i = 1; i < (g.type == 3 && n > 2 ? n + 1 : n); i++) {
                    Geo a = l.parts.get(i % n), b = l.parts.get(i - 1);
                    len += Math.hypot(a.x - b.x, a.y - b.y);
                }
            }
            return len;
        }
        @Implementation protected static double _GetArea(long p) {
            Geo g = o(p);
            if (g == null || g.type != 3) return 0;
            double area = 0;
            for (Geo l : g.parts) {
                double s = 0;
                for (int i = 0; i < l.parts.size(); i++) {
                    Geo a = l.parts.get(i), b = l.parts.get((i + 1) % l.parts.size());
                    s += a.x * b.y - b.x * a.y;
                }
                area += Math.abs(s) / 2;
            }
            return area;
        }
    }

    @Implements(IEField.class)
    public static class Field {
        @Implementation protected static long Construct() { return h(new Fld()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static String _GetFieldName(long p) { return ((Fld) o(p)).name; }
        @Implementation protected static int _GetFieldType(long p) { return ((Fld) o(p)).type; }
        @Implementation protected static int _GetFieldLen(long p) { return ((Fld) o(p)).len; }
        @Implementation protected static int _GetFieldDeci(long p) { return ((Fld) o(p)).deci; }
        @Implementation protected static int _SetFieldName(long p, String v) { ((Fld) o(p)).name = v; return 1; }
        @Implementation protected static int _SetFieldType(long p, int v) { ((Fld) o(p)).type = v; return 1; }
        @Implementation protected static int _SetFieldLen(long p, int v) { ((Fld) o(p)).len = v; return 1; }
        @Implementation protected static int _SetFieldDeci(long p, int v) { ((Fld) o(p)).deci = v; return 1; }
        @Implementation protected static String _GetFieldAlias(long p) { return ((Fld) o(p)).alias; }
        @Implementation protected static String _GetFieldDefaultValue(long p) { return ((Fld) o(p)).def; }
        @Implementation protected static String _GetFieldTag(long p) { return ((Fld) o(p)).tag; }
        @Implementation protected static String _GetFieldDescription(long p) { return ((Fld) o(p)).desc; }
        @Implementation protected static int _GetFieldValid(long p) { return ((Fld) o(p)).valid; }
        @Implementation protected static int _GetFieldEditable(long p) { return ((Fld) o(p)).editable; }
        @Implementation protected static int _GetFieldRequired(long p) { return ((Fld) o(p)).required; }
        @Implementation protected static int _GetFieldVisible(long p) { return ((Fld) o(p)).visible; }
        @Implementation protected static double _GetFieldStepValue(long p) { return ((Fld) o(p)).step; }
        @Implementation protected static int _SetFieldAlias(long p, String v) { ((Fld) o(p)).alias = v; return 1; }
        @Implementation protected static int _SetFieldDefaultValue(long p, String v) { ((Fld) o(p)).def = v; return 1; }
        @Implementation protected static int _SetFieldTag(long p, String v) { ((Fld) o(p)).tag = v; return 1; }
        @Implementation protected static int _SetFieldDescription(long p, String v) { ((Fld) o(p)).desc = v; return 1; }
        @Implementation protected static int _SetFieldValid(long p, int v) { ((Fld) o(p)).valid = v; return 1; }
        @Implementation protected static int _SetFieldEditable(long p, int v) { ((Fld) o(p)).editable = v; return 1; }
        @Implementation protected static int _SetFieldRequired(long p, int v) { ((Fld) o(p)).required = v; return 1; }
        @Implementation protected static int _SetFieldVisible(long p, int v) { ((Fld) o(p)).visible = v; return 1; }
        @Implementation protected static int _SetFieldStepValue(long p, double v) { ((Fld) o(p)).step = v; return 1; }
    }

    static void copyField(Fld from, long to) {
        Fld t = o(to);
        Fld c = from.copy();
        t.name = c.name; t.alias = c.alias; t.def = c.def; t.tag = c.tag; t.desc = c.desc; t.type = c.type;
        t.len = c.len; t.deci = c.deci; t.valid = c.valid; t.editable = c.editable; t.required = c.required;
        t.visible = c.visible; t.step = c.step;
    }

    @Implements(IEFieldSet.class)
    public static class FieldSet {
        @Implementation protected static long Construct() { return h(new FieldList()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _GetFieldNum(long p) { return ((FieldList) o(p)).fields.size(); }
        @Implementation protected static long _GetFieldREFFIEField(long p, int i) {
            List<Fld> l = ((FieldList) o(p)).fields;
            return i >= 0 && i < l.size() ? h(l.get(i)) : 0;
        }
        @Implementation protected static int _GetField(long p, int i, long f) {
            List<Fld> l = ((FieldList) o(p)).fields;
            if (i < 0 || i >= l.size() || o(f) == null) return 0;
            copyField(l.get(i), f);
            return 1;
        }
        @Implementation protected static int _AddField(long p, long f) {
            Fld fld = o(f);
            if (fld == null) return 0;
            ((FieldList) o(p)).fields.add(fld.copy());
            return 1;
        }
    }

    static Object val(RowObj r, int i) {
        return r == null ? null : r.values.get(i);
    }

    @Implements(IERow.class)
    public static class Row {
        @Implementation protected static int _GetOID(long p) { RowObj r = o(p); return r.owner == null ? 0 : r.owner.oid; }
        @Implementation protected static int _GetLongValue(long p, int i) { Object v = val(o(p), i); return v instanceof Number ? ((Number) v).intValue() : 0; }
        @Implementation protected static double _GetDoubleValue(long p, int i) { Object v = val(o(p), i); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
        @Implementation protected static String _GetStringValue(long p, int i) { Object v = val(o(p), i); return v == null ? "" : String.valueOf(v); }
        @Implementation protected static String _GetDateTimeValue(long p, int i) { Object v = val(o(p), i); return v == null ? "" : String.valueOf(v); }
        @Implementation protected static int _GetBinaryValue(long p, int i, byte[] b, int n) {
            Object v = val(o(p), i);
            if (!(v instanceof byte[])) return 0;
            byte[] s = (byte[]) v;
            int c = Math.min(n, s.length);
            System.arraycopy(s, 0, b, 0, c);
            return c;
        }
        @Implementation protected static int _GetLongValue(long p, String f) { RowObj r = o(p); return _GetLongValue(p, idx(r, f)); }
        @Implementation protected static double _GetDoubleValue(long p, String f) { RowObj r = o(p); return _GetDoubleValue(p, idx(r, f)); }
        @Implementation protected static String _GetStringValue(long p, String f) { RowObj r = o(p); return _GetStringValue(p, idx(r, f)); }
        @Implementation protected static String _GetDateTimeValue(long p, String f) { RowObj r = o(p); return _GetDateTimeValue(p, idx(r, f)); }
        @Implementation protected static int _GetBinaryValue(long p, String f, byte[] b, int n) { RowObj r = o(p); return _GetBinaryValue(p, idx(r, f), b, n); }
        static int put(long p, int i, Object v) {
            RowObj r = o(p);
            if (v instanceof String && ((String) v).indexOf('\0') >= 0) {
                // Strings arrive NUL-terminated, as for a C string.
                v = ((String) v).substring(0, ((String) v).indexOf('\0'));
            }
            if (r == null || i < 0 || (r.fc != null && i >= r.fc.fields.size())) return 0;
            r.values.put(i, v);
            return 1;
        }
        @Implementation protected static int _SetLongValue(long p, int i, int v) { return put(p, i, v); }
        @Implementation protected static int _SetDoubleValue(long p, int i, double v) { return put(p, i, v); }
        @Implementation protected static int _SetStringValue(long p, int i, String v, int n) { return put(p, i, v); }
        @Implementation protected static int _SetBinaryValue(long p, int i, byte[] v, int n) { return put(p, i, java.util.Arrays.copyOf(v, n)); }
        @Implementation protected static int _SetDateTimeValue(long p, int i, String v, int n) { return put(p, i, v); }
        @Implementation protected static int _SetLongValue(long p, String f, int v) { return put(p, idx(o(p), f), v); }
        @Implementation protected static int _SetDoubleValue(long p, String f, double v) { return put(p, idx(o(p), f), v); }
        @Implementation protected static int _SetStringValue(long p, String f, String v, int n) { return put(p, idx(o(p), f), v); }
        @Implementation protected static int _SetBinaryValue(long p, String f, byte[] v, int n) { return put(p, idx(o(p), f), java.util.Arrays.copyOf(v, n)); }
        @Implementation protected static int _SetDateTimeValue(long p, String f, String v, int n) { return put(p, idx(o(p), f), v); }
        @Implementation protected static int _Copy(long p, long src) {
            RowObj r = o(p), s = o(src);
            if (r == null || s == null) return 0;
            r.values.clear();
            r.values.putAll(s.values);
            return 1;
        }
    }

    static RowObj newRow(FC fc) {
        RowObj r = new RowObj();
        r.fc = fc;
        r.values = new HashMap<>();
        return r;
    }

    @Implements(IETable.class)
    public static class Table {
        @Implementation protected static String _GetTableName(long p) { return new File(((FC) o(p)).path).getName(); }
        @Implementation protected static int _GetFieldNum(long p) { return ((FC) o(p)).fields.size(); }
        @Implementation protected static long _GetFieldREFFIEField(long p, int i) {
            FC fc = o(p);
            return i >= 0 && i < fc.fields.size() ? h(fc.fields.get(i)) : 0;
        }
        @Implementation protected static int _GetField(long p, int i, long f) {
            FC fc = o(p);
            if (i < 0 || i >= fc.fields.size() || o(f) == null) return 0;
            copyField(fc.fields.get(i), f);
            return 1;
        }
        @Implementation protected static int _AddField(long p, long f) {
            Fld fld = o(f);
            if (fld == null) return 0;
            ((FC) o(p)).fields.add(fld.copy());
            return 1;
        }
        @Implementation protected static int _RemoveField(long p, int i) {
            FC fc = o(p);
            if (i < 0 || i >= fc.fields.size()) return 0;
            fc.fields.remove(i);
            return 1;
        }
        @Implementation protected static int _GetRowNum(long p) { return ((FC) o(p)).feats.size(); }
        @Implementation protected static int _GetValidRowCount(long p) { return ((FC) o(p)).feats.size(); }
        @Implementation protected static long _CreateRowREFFIERow(long p) { return h(newRow(o(p))); }
        @Implementation protected static long _GetRowREFFIERow(long p, int oid) {
            Feat f = ((FC) o(p)).byOid(oid);
            return f == null ? 0 : h(rowOf(f));
        }
        @Implementation protected static int _UpdateRow(long p, int oid) { return ((FC) o(p)).byOid(oid) == null ? 0 : 1; }
        @Implementation protected static int _GetFieldNoByName(long p, String name) { return ((FC) o(p)).fieldNo(name); }
        /** A field set holding copies of the table's fields, as a new feature class takes them. */
        @Implementation protected static long _GetFieldSetREFFIEFieldSet(long p) {
            FieldList l = new FieldList();
            for (Fld f : ((FC) o(p)).fields) l.fields.add(f.copy());
            return h(l);
        }
    }

    @Implements(IEFeature.class)
    public static class Feature {
        @Implementation protected static long Construct(long fc) {
            Feat f = new Feat();
            f.fc = o(fc);
            return h(f);
        }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _GetFileType(long p) { return 1; }
        @Implementation protected static int _GetGeoType(long p) {
            Feat f = o(p);
            return f.geom != null ? f.geom.type : f.fc.geoType;
        }
        @Implementation protected static int _GetOID(long p) { return ((Feat) o(p)).oid; }
        @Implementation protected static long _GetIHdTableREFFIETable(long p) { return h(((Feat) o(p)).fc); }
        @Implementation protected static long _GetIHdFeatureClassVectorREFFIEFeatureClassVector(long p) { return h(((Feat) o(p)).fc); }
        @Implementation protected static int _SetIHdGeometry(long p, long g) {
            Geo geo = o(g);
            // no geometry given: the stored one stays (a loaded copy being let go)
            if (geo == null) return 0;
            ((Feat) o(p)).geom = geo.copy();
            return 1;
        }
        @Implementation protected static long _GetIHdGeometryREFFIEGeometry(long p) { return h(((Feat) o(p)).geom); }
        @Implementation protected static long _CreateIHdRowREFFIERow(long p) { return h(newRow(((Feat) o(p)).fc)); }
        @Implementation protected static int _SetIHdRow(long p, long r) {
            RowObj row = o(r);
            Feat f = o(p);
            if (row == null) return 0;
            if (row.values != f.values) {
                f.values.clear();
                f.values.putAll(row.values);
            }
            return 1;
        }
        @Implementation protected static long _GetIHdRowREFFIERow(long p) { return h(rowOf(o(p))); }
        @Implementation protected static int _CheckGeometryData(long p, long g, long sr) { return o(g) == null ? 0 : 1; }
        @Implementation protected static int _Store(long p) {
            Feat f = o(p);
            if (f.fc == null) return 0;
            if (f.oid == 0) {
                f.oid = f.fc.nextOid++;
                f.fc.feats.add(f);
            } else if (f.fc.byOid(f.oid) != f && f.fc.byOid(f.oid) != null) {
                // a clone stored: it takes the place of the feature it was copied from
                f.fc.feats.set(f.fc.feats.indexOf(f.fc.byOid(f.oid)), f);
            }
            f.values.put(0, f.oid);
            if (f.fc.fields.size() > 1 && "E_GEOLEN".equals(f.fc.fields.get(1).name)) {
                f.values.put(1, Geometry._GetLength(h(f.geom)));
            }
            if (f.fc.fields.size() > 2 && "E_GEOARE".equals(f.fc.fields.get(2).name)) {
                f.values.put(2, Geometry._GetArea(h(f.geom)));
            }
            return 1;
        }
        @Implementation protected static int _Valid(long p) { return o(p) == null ? 0 : 1; }
        /** A detached copy: same id, class, attribute values and a copy of the geometry. */
        @Implementation protected static long _CloneREFFIEFeature(long p) {
            Feat f = o(p);
            if (f == null) return 0;
            Feat c = new Feat();
            c.oid = f.oid;
            c.fc = f.fc;
            c.geom = f.geom == null ? null : f.geom.copy();
            c.values.putAll(f.values);
            return h(c);
        }
    }

    @Implements(IEFeatureClass.class)
    public static class FeatureClass {
        // The path is split as the callers join it back: GetFilePath() + GetFileName().
        @Implementation protected static void _SetFilePath(long p, String v) {
            FC fc = o(p);
            fc.path = new File(v, new File(fc.path).getName()).getPath();
        }
        @Implementation protected static String _GetFilePath(long p) {
            String dir = new File(((FC) o(p)).path).getParent();
            return dir == null ? "" : dir + File.separator;
        }
        @Implementation protected static void _SetFileName(long p, String v) {
            FC fc = o(p);
            String dir = new File(fc.path).getParent();
            fc.path = dir == null ? v : new File(dir, v).getPath();
        }
        @Implementation protected static String _GetFileName(long p) { return new File(((FC) o(p)).path).getName(); }
        @Implementation protected static int _GetFileType(long p) { return 1; }
        /** An .ed2 class's module (ShadowIEStruct.Ed2Module) goes by the class's own handle. */
        @Implementation protected static long _GetHandle(long p) { return o(p) instanceof FC ? p : 0; }
        @Implementation protected static int _GetSpatialRef(long p, long sr) {
            if (o(p) instanceof FC) ShadowSpatialRef.copy(((FC) o(p)).ref, sr);
            return 1;
        }
        @Implementation protected static void _SetSpatialRef(long p, long sr) {
            if (o(p) instanceof FC && sr != 0) ((FC) o(p)).ref = ShadowSpatialRef.r(sr).clone();
        }
    }

    @Implements(IEFeatureClassVector.class)
    public static class FeatureClassVector {
        @Implementation protected static void _SetGeoType(long p, int t) { ((FC) o(p)).geoType = t; }
        @Implementation protected static int _GetGeoType(long p) { return ((FC) o(p)).geoType; }
        @Implementation protected static long _GetIHdTableREFFIETable(long p) { return p; }
        @Implementation protected static int _Open(long p, String path) {
            FC fc = o(p);
            File file = new File(path);
            if (!file.isFile()) return 0;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                FC read = (FC) in.readObject();
                fc.path = path;
                fc.geoType = read.geoType;
                fc.fields = read.fields;
                fc.feats = read.feats;
                fc.nextOid = read.nextOid;
                fc.ref = read.ref;
                for (Feat f : fc.feats) f.fc = fc;
                fc.open = true;
                return 1;
            } catch (Exception e) {
                return 0;
            }
        }
        @Implementation protected static void _Close(long p) { ((FC) o(p)).open = false; }
        @Implementation protected static int _IsOpend(long p) { return ((FC) o(p)).open ? 1 : 0; }
        @Implementation protected static int _GetCount(long p) { return ((FC) o(p)).feats.size(); }
        /** A fresh copy on each get, as the engine hands out; Store puts it back in place. */
        @Implementation protected static long _GetIHdFeatureREFFIEFeature(long p, int oid) {
            Feat f = ((FC) o(p)).byOid(oid);
            return f == null ? 0 : Feature._CloneREFFIEFeature(h(f));
        }
        /** The features whose stored rows meet the where text (see Where); null for text it cannot read. */
        @Implementation protected static long _QueryREFFIEFeatureSet(long p, String sql) {
            FC fc = o(p);
            ShadowFeatureSet.Set set = new ShadowFeatureSet.Set();
            try {
                for (Feat f : fc.feats) if (new Where(fc, f, sql).matches()) set.items.add(h(f));
            } catch (IllegalArgumentException e) {
                return 0;
            }
            return ShadowIEStruct.h(set);
        }
        @Implementation protected static int[] _Query(long p, long rect) {
            FC fc = o(p);
            int[] ids = new int[fc.feats.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = fc.feats.get(i).oid;
            return ids;
        }
    }

    static void save(FC fc, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(fc);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Implements(IEFeatureClassVectorEd2.class)
    public static class FeatureClassEd2 {
        @Implementation protected static long Construct() { return h(new FC()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _Create(long p, String name, int geoType, long ref, long fieldSet) {
            FC fc = o(p);
            File file = new File(name);
            if (file.getParentFile() != null && !file.getParentFile().isDirectory()) return 0;
            fc.path = name;
            fc.geoType = geoType;
            fc.ref = ref == 0 ? null : ShadowSpatialRef.r(ref).clone();
            fc.fields = new ArrayList<>();
            // The engine's own leading fields: the id, then length and area for lines and polygons.
            String[] sys = geoType == 1 ? new String[]{"E_OID"} : geoType == 2
                    ? new String[]{"E_OID", "E_GEOLEN"} : new String[]{"E_OID", "E_GEOLEN", "E_GEOARE"};
            for (int i = 0; i < sys.length; i++) {
                Fld f = new Fld();
                f.name = sys[i];
                f.type = i == 0 ? 1 : 2;
                f.editable = 0;
                fc.fields.add(f);
            }
            FieldList fs = o(fieldSet);
            if (fs != null) for (Fld f : fs.fields) fc.fields.add(f.copy());
            fc.feats = new ArrayList<>();
            fc.open = true;
            save(fc, name);
            // The engine keeps the attribute table beside the geometry: "roads.ed2" has "roads.edb".
            try {
                new File(name.replaceFirst("\\.[^./]*$", "") + ".edb").createNewFile();
            } catch (java.io.IOException e) {
                return 0;
            }
            return 1;
        }
        @Implementation protected static long _CreateIHdFeatureREFFIEFeature(long p) {
            Feat f = new Feat();
            f.fc = o(p);
            return h(f);
        }
        @Implementation protected static int _DeleteIHdFeature(long p, int oid) {
            FC fc = o(p);
            Feat f = fc.byOid(oid);
            return f != null && fc.feats.remove(f) ? 1 : 0;
        }
        @Implementation protected static void _Save(long p) {
            FC fc = o(p);
            save(fc, fc.path);
        }
        @Implementation protected static void _SaveAs(long p, String name) { save(o(p), name); }
        @Implementation protected static int _GetValidCount(long p) { return ((FC) o(p)).feats.size(); }
    }

    @Implements(IELayerVectorEd2.class)
    public static class LayerEd2 {
        @Implementation protected static long Construct() { return h(new Layer()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static long _GetFeatureClassEd2REFFIEFeatureClassVectorEd2(long p) { return ((Layer) o(p)).fc; }
        @Implementation protected static int _SetFeatureClassEd2(long p, long fc) { ((Layer) o(p)).fc = fc; return 1; }
    }

    /**
     * A plain reader of the where text the feature list sends or a user types: comparisons
     * (=, <>, !=, <, >, <=, >=, like with % and _) of a field with a quoted text or a number,
     * joined by and/or, with brackets. Numbers compare as numbers, texts as texts; like ignores case.
     */
    static class Where {
        private final FC fc;
        private final Feat f;
        private final String s;
        private int i;

        Where(FC fc, Feat f, String s) {
            this.fc = fc;
            this.f = f;
            this.s = s == null ? "" : s;
        }

        boolean matches() {
            boolean r = or();
            if (skip() < s.length()) throw new IllegalArgumentException(s);
            return r;
        }

        private int skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        private boolean word(String w) {
            skip();
            if (s.regionMatches(true, i, w, 0, w.length())
                    && (i + w.length() == s.length() || !Character.isLetterOrDigit(s.charAt(i + w.length())))) {
                i += w.length();
                return true;
            }
            return false;
        }

        private boolean or() {
            boolean r = and();
            while (word("or")) r |= and();
            return r;
        }

        private boolean and() {
            boolean r = term();
            while (word("and")) r &= term();
            return r;
        }

        private boolean term() {
            skip();
            if (i < s.length() && s.charAt(i) == '(') {
                i++;
                boolean r = or();
                if (skip() >= s.length() || s.charAt(i++) != ')') throw new IllegalArgumentException(s);
                return r;
            }
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
            int no = fc.fieldNo(s.substring(start, i));
            for (int k = 0; no < 0 && k < fc.fields.size(); k++) {
                if (fc.fields.get(k).name.equalsIgnoreCase(s.substring(start, i))) no = k;
            }
            if (no < 0) throw new IllegalArgumentException(s);
            skip();
            String op = null;
            for (String o : new String[]{"<>", "!=", "<=", ">=", "=", "<", ">"}) {
                if (s.startsWith(o, i)) { op = o; i += o.length(); break; }
            }
            if (op == null && word("like")) op = "like";
            if (op == null) throw new IllegalArgumentException(s);
            Object lit = literal();
            Object v = f.values.get(no);
            if (op.equals("like")) {
                String re = "";
                for (char c : String.valueOf(lit).toCharArray()) {
                    re += c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c));
                }
                return java.util.regex.Pattern.compile(re, java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL)
                        .matcher(v == null ? "" : String.valueOf(v)).matches();
            }
            int c;
            if (lit instanceof Double && v instanceof Number) {
                c = Double.compare(((Number) v).doubleValue(), (Double) lit);
            } else {
                String t = v == null ? "" : v instanceof Number && lit instanceof String ? num((Number) v) : String.valueOf(v);
                c = t.compareTo(lit instanceof Double ? num((Double) lit) : (String) lit);
            }
            switch (op) {
                case "=": return c == 0;
                case "<>": case "!=": return c != 0;
                case "<": return c < 0;
                case ">": return c > 0;
                case "<=": return c <= 0;
                default: return c >= 0;
            }
        }

        private static String num(Number n) {
            double d = n.doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }

        private Object literal() {
            skip();
            if (i < s.length() && s.charAt(i) == '\'') {
                StringBuilder b = new StringBuilder();
                for (i++; i < s.length(); i++) {
                    if (s.charAt(i) == '\'') {
                        if (i + 1 < s.length() && s.charAt(i + 1) == '\'') { b.append('\''); i++; }
                        else { i++; return b.toString(); }
                    } else b.append(s.charAt(i));
                }
                throw new IllegalArgumentException(s);
            }
            int start = i;
            while (i < s.length() && "+-.0123456789eE".indexOf(s.charAt(i)) >= 0) i++;
            try {
                return Double.valueOf(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(s);
            }
        }
    }
}
