package shadows.emap;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerRaster;
import EMap.IO_Map.IELayerRasterEdt;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IEMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native GIS engine's map and layers, for the program under Robolectric: a map
 * keeps an ordered layer list (number 0 first) and its spatial reference behind its handle, and is
 * written to and read from its map file as plain text (the reference, the map's symbols as a symbol
 * library writes them, then one layer a line), so that reopening a project gives its layers back,
 * each with the symbol its id names; saving the map also saves its .ed2 layers' data.
 * A layer keeps its file, type, state, visible
 * scales, label settings and its feature class; vector (.ed2) layers open their feature class
 * through ShadowEd2Store, raster (.edt) layers only need their file. The metadata (.gps) tables that collection writes per node are kept in memory
 * per file. Only the calls the program makes are answered, nothing is drawn; the rest keep
 * Robolectric's default (0 or null). Handles come from ShadowEd2Store's table.
 */
public class ShadowEMap {

    static final int ED2 = 1, RASTER = 4, CREATE = 1;

    static class MapObj {
        String file = "";
        boolean open;
        List<ShadowEd2Store.Layer> layers = new ArrayList<>();
        double scale;
        int cursor;
        double[] ref = new double[ShadowSpatialRef.SIZE];
        final Object licence = new Object();
        ShadowSymbol.Manager symbols = new ShadowSymbol.Manager();

        ShadowEd2Store.Layer byName(String name) {
            for (ShadowEd2Store.Layer l : layers) if (name != null && name.equals(new File(l.path).getName())) return l;
            return null;
        }
    }

    static MapObj map(long p) {
        return ShadowEd2Store.o(p);
    }

    static ShadowEd2Store.Layer layer(long p) {
        Object o = ShadowEd2Store.o(p);
        return o instanceof ShadowEd2Store.Layer ? (ShadowEd2Store.Layer) o : null;
    }

    /** A layer for a file: .ed2 opens its feature class, .edt must exist; null if neither. */
    static ShadowEd2Store.Layer openLayer(String path) {
        ShadowEd2Store.Layer l = new ShadowEd2Store.Layer();
        l.path = new File(path).getAbsolutePath();
        String low = path.toLowerCase();
        if (low.endsWith(".ed2")) {
            long fc = ShadowEd2Store.h(new ShadowEd2Store.FC());
            if (ShadowEd2Store.FeatureClassVector._Open(fc, l.path) == 0) return null;
            l.type = ED2;
            l.fc = fc;
        } else if (low.endsWith(".edt") && new File(path).isFile()) {
            l.type = RASTER;
            l.fc = ShadowEd2Store.h(new Object());
        } else {
            return null;
        }
        return l;
    }

    static void write(MapObj m, String file) {
        String dir = new File(file).getParent();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            StringBuilder ref = new StringBuilder("#ref");
            for (double v : m.ref) ref.append('\t').append(v);
            w.write(ref + "\n");
            for (ShadowSymbol.Sym s : m.symbols.symbols.values()) w.write("#symbol\t" + ShadowSymbol.Manager.line(s) + "\n");
            for (ShadowEd2Store.Layer l : m.layers) {
                // A layer in the map's folder is kept by name, so the project folder can move.
                File file1 = new File(l.path).getAbsoluteFile();
                String path = file1.getParent().equals(dir) ? file1.getName() : file1.getPath();
                StringBuilder fields = new StringBuilder();
                for (int f : l.labelFields) fields.append(fields.length() == 0 ? "" : " ").append(f);
                w.write(l.state + "\t" + l.maxScale + "\t" + l.minScale + "\t" + (l.labelVisible ? 1 : 0)
                        + "\t" + fields + "\t" + l.symbolId + "\t" + path
                        + "\t" + l.font.size + "\t" + l.font.color + "\t" + l.font.name + "\n");
            }
        } catch (Exception e) {
            // the engine's save returns nothing: a map file that can't be written stays as it was
        }
    }

    static boolean read(MapObj m, String file) {
        File f = new File(file);
        if (!f.isFile()) return false;
        List<ShadowEd2Store.Layer> layers = new ArrayList<>();
        double[] ref = new double[ShadowSpatialRef.SIZE];
        ShadowSymbol.Manager symbols = new ShadowSymbol.Manager();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] s = line.split("\t", -1);
                if (s[0].equals("#ref")) {
                    for (int i = 1; i < s.length && i <= ref.length; i++) ref[i - 1] = Double.parseDouble(s[i]);
                    continue;
                }
                if (s[0].equals("#symbol")) {
                    symbols.put(s[1]);
                    continue;
                }
                if (s.length < 7) continue;
                String path = new File(s[6]).isAbsolute() ? s[6] : new File(f.getParent(), s[6]).getPath();
                ShadowEd2Store.Layer l = openLayer(path);
                if (l == null) continue; // a layer whose file is gone is dropped
                l.state = Integer.parseInt(s[0]);
                l.maxScale = Double.parseDouble(s[1]);
                l.minScale = Double.parseDouble(s[2]);
                l.labelVisible = "1".equals(s[3]);
                String[] fs = s[4].trim().isEmpty() ? new String[0] : s[4].trim().split(" ");
                l.labelFields = new int[fs.length];
                for (int i = 0; i < fs.length; i++) l.labelFields[i] = Integer.parseInt(fs[i]);
                l.symbolId = Integer.parseInt(s[5]);
                if (s.length > 9) { l.font.size = Double.parseDouble(s[7]); l.font.color = Integer.parseInt(s[8]); l.font.name = s[9]; }
                // the layer draws with the map's symbol that its id names
                ShadowSymbol.Sym symbol = symbols.symbols.get(l.symbolId);
                if (symbol != null) l.symbol = ShadowEd2Store.h(symbol.copy());
                layers.add(l);
            }
        } catch (Exception e) {
            return false;
        }
        m.layers = layers;
        m.ref = ref;
        m.symbols = symbols;
        return true;
    }

    static long add(MapObj m, ShadowEd2Store.Layer l, int[] created) {
        if (m == null || !m.open || l == null || m.byName(new File(l.path).getName()) != null) {
            created[0] = 0;
            return 0;
        }
        m.layers.add(l);
        created[0] = 2;
        return ShadowEd2Store.h(l);
    }

    @Implements(IEMap.class)
    public static class MapShadow {
        @Implementation protected static long Construct() { return ShadowEd2Store.h(new MapObj()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _CreateMap(long p, String name, int param) {
            MapObj m = map(p);
            File f = new File(name);
            if (f.getParentFile() == null || !f.getParentFile().isDirectory()) return 0;
            m.file = f.getAbsolutePath();
            m.layers = new ArrayList<>();
            m.open = true;
            write(m, m.file);
            return 1;
        }
        @Implementation protected static int _OpenMap(long p, String name, int param) {
            MapObj m = map(p);
            if (name == null) return 0;
            if (!read(m, name)) {
                if ((param & CREATE) == 0) return 0;
                return _CreateMap(p, name, param);
            }
            m.file = new File(name).getAbsolutePath();
            m.open = true;
            return 1;
        }
        @Implementation protected static void _CloseMap(long p) {
            MapObj m = map(p);
            m.open = false;
            m.layers = new ArrayList<>();
        }
        /** Saves the map file and, as a map document does, the feature class of each .ed2 layer. */
        @Implementation protected static void _Save(long p) {
            MapObj m = map(p);
            if (!m.open) return;
            write(m, m.file);
            for (ShadowEd2Store.Layer l : m.layers) {
                ShadowEd2Store.FC fc = fc(ShadowEd2Store.h(l));
                try {
                    if (fc != null) ShadowEd2Store.save(fc, fc.path);
                } catch (RuntimeException e) {
                    // as for the map file: a layer file that can't be written stays as it was
                }
            }
        }
        @Implementation protected static void _SaveMapAs(long p, String name) { write(map(p), name); }
        @Implementation protected static int _IsOpend(long p) { return map(p).open ? 1 : 0; }
        @Implementation protected static int _IsEmpty(long p) { return map(p).layers.isEmpty() ? 1 : 0; }
        @Implementation protected static String _GetMapName(long p) { return new File(map(p).file).getName(); }
        @Implementation protected static String _GetMapPath(long p) {
            String dir = new File(map(p).file).getParent();
            return dir == null ? "" : dir + File.separator;
        }
        @Implementation protected static long _AddLayerREFFIELayer(long p, String path, int[] created) {
            return add(map(p), path == null ? null : openLayer(path), created);
        }
        @Implementation protected static long _AddLayerREFFIELayer(long p, long fc, int[] created) {
            Object o = ShadowEd2Store.o(fc);
            if (!(o instanceof ShadowEd2Store.FC)) {
                created[0] = 0;
                return 0;
            }
            ShadowEd2Store.Layer l = new ShadowEd2Store.Layer();
            l.path = ((ShadowEd2Store.FC) o).path;
            l.type = ED2;
            l.fc = fc;
            return add(map(p), l, created);
        }
        @Implementation protected static int _GetLayerNum(long p) { return map(p).layers.size(); }
        @Implementation protected static long _GetLayerByNoREFFIELayer(long p, int no) {
            List<ShadowEd2Store.Layer> l = map(p).layers;
            return no >= 0 && no < l.size() ? ShadowEd2Store.h(l.get(no)) : 0;
        }
        @Implementation protected static long _GetLayerByNameREFFIELayer(long p, String name, boolean recur) {
            return ShadowEd2Store.h(map(p).byName(name));
        }
        @Implementation protected static long _GetFirstLayerREFFIELayer(long p) {
            MapObj m = map(p);
            m.cursor = 1;
            return m.layers.isEmpty() ? 0 : ShadowEd2Store.h(m.layers.get(0));
        }
        @Implementation protected static long _GetNextLayerREFFIELayer(long p) {
            MapObj m = map(p);
            return m.cursor < m.layers.size() ? ShadowEd2Store.h(m.layers.get(m.cursor++)) : 0;
        }
        @Implementation protected static int _RemoveLayer(long p, String name) {
            MapObj m = map(p);
            return m.layers.remove(m.byName(name)) ? 1 : 0;
        }
        @Implementation protected static int _RemoveLayer(long p, long layer) {
            return map(p).layers.remove(layer(layer)) ? 1 : 0;
        }
        /** Up lowers the layer's number by one, down raises it. */
        @Implementation protected static void _MoveLayerUp(long p, String name) {
            List<ShadowEd2Store.Layer> l = map(p).layers;
            int i = l.indexOf(map(p).byName(name));
            if (i > 0) l.add(i - 1, l.remove(i));
        }
        @Implementation protected static void _MoveLayerDown(long p, String name) {
            List<ShadowEd2Store.Layer> l = map(p).layers;
            int i = l.indexOf(map(p).byName(name));
            if (i >= 0 && i < l.size() - 1) l.add(i + 1, l.remove(i));
        }
        @Implementation protected static double _GetScale(long p) { return map(p).scale; }
        @Implementation protected static void _SetScale(long p, double s) { map(p).scale = s; }
        @Implementation protected static int _IsLayerValid(long p, long layer) {
            return map(p).layers.contains(layer(layer)) ? 1 : 0;
        }
        /** The extent of the features of the map's vector layers; a map without any leaves the rect as it is. */
        @Implementation protected static void _GetMapRange64(long p, long rect) {
            double[] r = null;
            for (ShadowEd2Store.Layer l : map(p).layers) {
                Object fc = ShadowEd2Store.o(l.fc);
                if (!(fc instanceof ShadowEd2Store.FC)) continue;
                for (ShadowEd2Store.Feat f : ((ShadowEd2Store.FC) fc).feats) {
                    if (f.geom == null) continue;
                    for (ShadowEd2Store.Geo g : f.geom.points()) {
                        if (r == null) r = new double[]{g.x, g.y, g.x, g.y};
                        r[0] = Math.min(r[0], g.x); r[1] = Math.min(r[1], g.y);
                        r[2] = Math.max(r[2], g.x); r[3] = Math.max(r[3], g.y);
                    }
                }
            }
            if (r == null || rect == 0) return;
            // Written through the rect's own accessors, whichever stand-in keeps the struct.
            String[] names = {"_xmin", "_ymin", "_xmax", "_ymax"};
            try {
                for (int i = 0; i < 4; i++) {
                    java.lang.reflect.Method m = IEStruct.f64Rect.class.getDeclaredMethod(names[i], long.class, double.class);
                    m.setAccessible(true);
                    m.invoke(null, rect, r[i]);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        @Implementation protected static void _GetSpatialRef(long p, long ref) { ShadowSpatialRef.copy(map(p).ref, ref); }
        @Implementation protected static void _SetSpatialRef(long p, long ref) {
            if (ref != 0) map(p).ref = ShadowSpatialRef.r(ref).clone();
        }
        @Implementation protected static long _GetLicenceREFFIELicence(long p) { return ShadowEd2Store.h(map(p).licence); }
        @Implementation protected static long _GetSymbolManagerREFFIESymbolManager(long p) { return ShadowEd2Store.h(map(p).symbols); }
    }

    @Implements(IELayer.class)
    public static class LayerShadow {
        @Implementation protected static int _GetLayerType(long p) { ShadowEd2Store.Layer l = layer(p); return l == null ? 0 : l.type; }
        @Implementation protected static String _GetLayerName(long p) { return new File(layer(p).path).getName(); }
        @Implementation protected static String _GetLayerPath(long p) {
            String dir = new File(layer(p).path).getParent();
            return dir == null ? "" : dir + File.separator;
        }
        @Implementation protected static int _GetLayerState(long p) { return layer(p).state; }
        @Implementation protected static int _SetLayerState(long p, int s) { layer(p).state = s; return 1; }
        @Implementation protected static double _GetMaxScale(long p) { return layer(p).maxScale; }
        @Implementation protected static double _GetMinScale(long p) { return layer(p).minScale; }
        @Implementation protected static int _SetMaxScale(long p, double s) { layer(p).maxScale = s; return 1; }
        @Implementation protected static int _SetMinScale(long p, double s) { layer(p).minScale = s; return 1; }
    }

    static ShadowEd2Store.FC fc(long layer) {
        Object o = ShadowEd2Store.o(layer(layer).fc);
        return o instanceof ShadowEd2Store.FC ? (ShadowEd2Store.FC) o : null;
    }

    @Implements(IELayerVector.class)
    public static class VectorShadow {
        @Implementation protected static int _IsOpend(long p) { return fc(p) != null ? 1 : 0; }
        @Implementation protected static int _IsEqual(long p, long other) { return p == other ? 1 : 0; }
        @Implementation protected static int _GetLayerGeoType(long p) { ShadowEd2Store.FC fc = fc(p); return fc == null ? 0 : fc.geoType; }
        @Implementation protected static long _GetFeatureClassREFFIEFeatureClassVector(long p) { return fc(p) == null ? 0 : layer(p).fc; }
        @Implementation protected static int _SetFeatureClass(long p, long fc) { layer(p).fc = fc; return 1; }
        @Implementation protected static void _SetLableVisible(long p, int v) { layer(p).labelVisible = v != 0; }
        @Implementation protected static int _GetLableVisible(long p) { return layer(p).labelVisible ? 1 : 0; }
        @Implementation protected static int _SetLabelFields(long p, int[] ids, int n) {
            layer(p).labelFields = java.util.Arrays.copyOf(ids, n);
            return 1;
        }
        @Implementation protected static int _GetLabelFields(long p, int[] ids, int n) {
            int[] f = layer(p).labelFields;
            int c = Math.min(n, f.length);
            System.arraycopy(f, 0, ids, 0, c);
            return c;
        }
        @Implementation protected static int _SetLabelField(long p, int id) { layer(p).labelFields = new int[]{id}; return 1; }
        @Implementation protected static int _GetLabelField(long p) { int[] f = layer(p).labelFields; return f.length == 0 ? -1 : f[0]; }
        @Implementation protected static int _GetSymbolId(long p) { return layer(p).symbolId; }
        @Implementation protected static int _SetSymbolId(long p, int id) { layer(p).symbolId = id; return 1; }
        @Implementation protected static int _SetSymbol(long p, long symbol) {
            layer(p).symbol = symbol;
            if (ShadowSymbol.s(symbol) != null) layer(p).symbolId = ShadowSymbol.s(symbol).id;
            return 1;
        }
        /** A layer given no symbol (or reopened with an id that names none of the map's) draws with the default one of its geometry type. */
        @Implementation protected static long _GetSymbolREFFIESymbol(long p) {
            if (layer(p).symbol == 0 && fc(p) != null && fc(p).geoType >= 1 && fc(p).geoType <= 3) {
                layer(p).symbol = ShadowEd2Store.h(ShadowSymbol.standard(fc(p).geoType));
            }
            return layer(p).symbol;
        }
        @Implementation protected static int _ClearSelectFeatureSet(long p) { return 1; }
        @Implementation protected static void _GetLabelFontInfo(long p, long info) { ShadowSymbol.Font.copy(layer(p).font, info); }
        @Implementation protected static void _SetLabelFontInfo(long p, long info) {
            ShadowSymbol.Font f = ShadowEd2Store.o(info);
            if (f != null) layer(p).font = f.copy();
        }
    }

    @Implements(IELayerRaster.class)
    public static class RasterShadow {
        @Implementation protected static int _IsOpend(long p) { return layer(p) != null ? 1 : 0; }
        @Implementation protected static long _GetFeatureClassREFFIEFeatureClassRaster(long p) { return layer(p).fc; }
    }

    @Implements(IELayerRasterEdt.class)
    public static class RasterEdtShadow {
        @Implementation protected static int _IsOpend(long p) { return layer(p) != null ? 1 : 0; }
        @Implementation protected static long _GetFeatureClassREFFIEFeatureClassRasterEdt(long p) { return layer(p).fc; }
    }

    /** A metadata table: one row per feature and node, with the fields collection writes. */
    static class Meta {
        final ShadowEd2Store.FC table = new ShadowEd2Store.FC();
        final Map<String, ShadowEd2Store.RowObj> rows = new HashMap<>();
        String path;

        Meta() {
            for (String n : new String[]{"id", "geoId", "index", "b", "l", "h", "antanna_height", "hdop",
                    "date", "time", "record_type", "sol_type"}) {
                ShadowEd2Store.Fld f = new ShadowEd2Store.Fld();
                f.name = n;
                table.fields.add(f);
            }
        }

        static String key(int geo, int index) {
            return geo + "/" + index;
        }
    }

    private static final Map<String, Meta> metas = new HashMap<>();

    static class MetaHandle {
        Meta meta;
    }

    static Meta meta(long p) {
        return ((MetaHandle) ShadowEd2Store.o(p)).meta;
    }

    @Implements(IEMetaData.class)
    public static class MetaDataShadow {
        @Implementation protected static long Construct() { return ShadowEd2Store.h(new MetaHandle()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static int _Create(long p, String file, int type, long fieldSet) {
            File f = new File(file);
            if (f.getParentFile() == null || !f.getParentFile().isDirectory()) return 0;
            try {
                f.createNewFile();
            } catch (Exception e) {
                return 0;
            }
            Meta m = new Meta();
            m.path = f.getAbsolutePath();
            synchronized (metas) {
                metas.put(m.path, m);
            }
            ((MetaHandle) ShadowEd2Store.o(p)).meta = m;
            return 1;
        }
        @Implementation protected static int _Open(long p, String file) {
            String path = new File(file).getAbsolutePath();
            Meta m;
            synchronized (metas) {
                m = metas.get(path);
            }
            if (m == null) return new File(path).isFile() ? _Create(p, file, 0, 0) : 0;
            ((MetaHandle) ShadowEd2Store.o(p)).meta = m;
            return 1;
        }
        @Implementation protected static int _Close(long p) { return 1; }
        @Implementation protected static long _GetFieldSetREFFIEFieldSet(long p) {
            ShadowEd2Store.FieldList l = new ShadowEd2Store.FieldList();
            l.fields.addAll(meta(p).table.fields);
            return ShadowEd2Store.h(l);
        }
        @Implementation protected static long _CreateRowREFFIERow(long p) { return ShadowEd2Store.h(ShadowEd2Store.newRow(meta(p).table)); }
        @Implementation protected static int _AddRow(long p, long row) {
            ShadowEd2Store.RowObj r = ShadowEd2Store.o(row);
            Meta m = meta(p);
            if (r == null || m == null) return 0;
            Object geo = r.values.get(m.table.fieldNo("geoId")), index = r.values.get(m.table.fieldNo("index"));
            m.rows.put(Meta.key(((Number) geo).intValue(), ((Number) index).intValue()), r);
            return 1;
        }
        @Implementation protected static long _GetRowREFFIERow(long p, int geo, int index) {
            Meta m = meta(p);
            return m == null ? 0 : ShadowEd2Store.h(m.rows.get(Meta.key(geo, index)));
        }
        @Implementation protected static int _UpdateRow(long p, int geo, int index) {
            Meta m = meta(p);
            return m != null && m.rows.containsKey(Meta.key(geo, index)) ? 1 : 0;
        }
        @Implementation protected static int _RemoveRow(long p, int geo, int index) {
            Meta m = meta(p);
            return m != null && m.rows.remove(Meta.key(geo, index)) != null ? 1 : 0;
        }
        @Implementation protected static int _RemoveRows(long p, int geo) {
            Meta m = meta(p);
            if (m == null) return 0;
            m.rows.keySet().removeIf(k -> k.startsWith(geo + "/"));
            return 1;
        }
        @Implementation protected static String _GetPath(long p) { Meta m = meta(p); return m == null ? "" : m.path; }
    }
}
