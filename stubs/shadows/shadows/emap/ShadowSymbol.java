package shadows.emap;

import EMap.IO_Base.IEStruct;
import EMap.IO_Systemlib.IEFillPart;
import EMap.IO_Systemlib.IEFillPartSimple;
import EMap.IO_Systemlib.IELinePart;
import EMap.IO_Systemlib.IELinePartSolid;
import EMap.IO_Systemlib.IEMarkerPart;
import EMap.IO_Systemlib.IEMarkerPartFont;
import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolFill;
import EMap.IO_Systemlib.IESymbolLine;
import EMap.IO_Systemlib.IESymbolManager;
import EMap.IO_Systemlib.IESymbolMarker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's symbols, for tests: a symbol (marker, line or fill) and its
 * parts are plain objects behind ShadowEd2Store's handles, holding what the layer's symbol page
 * reads and writes (type, id, colours in the engine's common form, size, pen and outline width).
 * A map's symbol manager keeps the engine's three default symbols (1 marker, 2 line, 3 fill) and
 * the symbols added to it. The same manager stands in for the symbol library (.msf): a library
 * file keeps its symbols as plain text, one a line, the symbol's fields and then each part's
 * after " | " (id type style color fill outline size width outlineWidth). Nothing is drawn; the
 * rest keeps Robolectric's default (0 or null).
 */
public class ShadowSymbol {

    /** A symbol (type 1 marker, 2 line, 3 fill) or one of its parts (style as the engine numbers it). */
    static class Sym {
        int type, id, style;
        int color, fill, outline;
        double size = 1, width = 1, outlineWidth = 1;
        List<Sym> parts = new ArrayList<>();

        Sym copy() {
            Sym c = new Sym();
            c.type = type; c.id = id; c.style = style; c.color = color; c.fill = fill; c.outline = outline;
            c.size = size; c.width = width; c.outlineWidth = outlineWidth;
            for (Sym p : parts) c.parts.add(p.copy());
            return c;
        }
    }

    /** The engine's default symbol of a geometry type: a font marker, a solid line, a simple fill (black on white). */
    static Sym standard(int type) {
        Sym s = new Sym();
        s.type = type;
        s.id = type;
        s.fill = 0xFFFFFF;
        s.size = 8;
        Sym part = s.copy();
        part.style = type == 1 ? 3 : 1; // PNT font part 3, LIN solid 1, REG simple 1
        s.parts.add(part);
        return s;
    }

    /** A handle that names no symbol (0, from a library that isn't open) reads and keeps nothing, as the engine's empty symbol. */
    static Sym s(long p) {
        Sym s = ShadowEd2Store.o(p);
        return s != null ? s : new Sym();
    }

    static Sym part(long p, int i) {
        Sym s = s(p);
        return s == null || i < 0 || i >= s.parts.size() ? null : s.parts.get(i);
    }

    /** A map's symbol manager or a symbol library: its symbols by id, and the library file it keeps them in. */
    static class Manager {
        final Map<Integer, Sym> symbols = new LinkedHashMap<>();
        int next = 100;
        String path;

        Manager() {
            for (int t = 1; t <= 3; t++) symbols.put(t, standard(t));
        }

        static String text(Sym s) {
            return s.id + " " + s.type + " " + s.style + " " + s.color + " " + s.fill + " " + s.outline
                    + " " + s.size + " " + s.width + " " + s.outlineWidth;
        }

        static Sym parse(String text) {
            String[] f = text.trim().split("\\s+");
            Sym s = new Sym();
            s.id = Integer.parseInt(f[0]); s.type = Integer.parseInt(f[1]); s.style = Integer.parseInt(f[2]);
            s.color = Integer.parseInt(f[3]); s.fill = Integer.parseInt(f[4]); s.outline = Integer.parseInt(f[5]);
            s.size = Double.parseDouble(f[6]); s.width = Double.parseDouble(f[7]); s.outlineWidth = Double.parseDouble(f[8]);
            return s;
        }

        /** A symbol as one line of a library: its fields, then each part's after " | ". */
        static String line(Sym s) {
            StringBuilder b = new StringBuilder(text(s));
            for (Sym p : s.parts) b.append(" | ").append(text(p));
            return b.toString();
        }

        /** Keeps the symbol of a library line under its id. */
        void put(String line) {
            String[] parts = line.split("\\|");
            Sym s = parse(parts[0]);
            for (int i = 1; i < parts.length; i++) s.parts.add(parse(parts[i]));
            symbols.put(s.id, s);
            next = Math.max(next, s.id + 1);
        }

        boolean load(String file) throws IOException {
            symbols.clear();
            next = 1;
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) put(line);
            }
            path = file;
            return true;
        }

        void save() {
            StringBuilder b = new StringBuilder();
            for (Sym s : symbols.values()) b.append(line(s)).append('\n');
            try {
                Files.write(new File(path).toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        int count(int type) {
            int n = 0;
            for (Sym s : symbols.values()) if (s.type == type) n++;
            return n;
        }
    }

    @Implements(IESymbol.class)
    public static class Symbol {
        @Implementation protected static int _GetId(long p) { return s(p).id; }
        @Implementation protected static void _SetId(long p, int id) { s(p).id = id; }
        @Implementation protected static int _GetPartCount(long p) { return s(p).parts.size(); }
        @Implementation protected static int _GetSymbolType(long p) { return s(p).type; }
        @Implementation protected static long _CloneREFFIESymbol(long p) { return ShadowEd2Store.o(p) == null ? 0 : ShadowEd2Store.h(s(p).copy()); }
    }

    @Implements(IESymbolMarker.class)
    public static class Marker {
        @Implementation protected static long _GetMarkerPartREFFIEMarkerPart(long p, int i) { return ShadowEd2Store.h(part(p, i)); }
        @Implementation protected static int _GetColor(long p) { return s(p).color; }
        @Implementation protected static int _SetColor(long p, int c) { s(p).color = c; return 1; }
        @Implementation protected static double _GetSize(long p) { return s(p).size; }
        @Implementation protected static int _SetSize(long p, double v) { s(p).size = v; return 1; }
    }

    @Implements(IESymbolLine.class)
    public static class Line {
        @Implementation protected static long _GetLinePartREFFIELinePart(long p, int i) { return ShadowEd2Store.h(part(p, i)); }
        @Implementation protected static int _GetColor(long p) { return s(p).color; }
        @Implementation protected static int _SetColor(long p, int c) { s(p).color = c; return 1; }
        @Implementation protected static double _GetWidth(long p) { return s(p).width; }
        @Implementation protected static int _SetWidth(long p, double v) { s(p).width = v; return 1; }
    }

    @Implements(IESymbolFill.class)
    public static class Fill {
        @Implementation protected static long _GetFillPartREFFIEFillPart(long p, int i) { return ShadowEd2Store.h(part(p, i)); }
        @Implementation protected static int _GetFillColor(long p) { return s(p).fill; }
        @Implementation protected static int _SetFillColor(long p, int c) { s(p).fill = c; return 1; }
        @Implementation protected static int _GetOutLineColor(long p) { return s(p).outline; }
        @Implementation protected static int _SetOutLineColor(long p, int c) { s(p).outline = c; return 1; }
        @Implementation protected static double _GetOutLineWidth(long p) { return s(p).outlineWidth; }
        @Implementation protected static int _SetOutLineWidth(long p, double v) { s(p).outlineWidth = v; return 1; }
    }

    @Implements(IEMarkerPart.class)
    public static class MarkerPart {
        @Implementation protected static int _GetPartStyle(long p) { return s(p).style; }
    }

    @Implements(IEMarkerPartFont.class)
    public static class MarkerPartFont {
        @Implementation protected static int _GetColor(long p) { return s(p).color; }
        @Implementation protected static void _SetColor(long p, int c) { s(p).color = c; }
        @Implementation protected static double _GetSize(long p) { return s(p).size; }
        @Implementation protected static void _SetSize(long p, double v) { s(p).size = v; }
    }

    @Implements(IELinePart.class)
    public static class LinePart {
        @Implementation protected static int _GetPartStyle(long p) { return s(p).style; }
        @Implementation protected static int _GetColor(long p) { return s(p).color; }
        @Implementation protected static void _SetColor(long p, int c) { s(p).color = c; }
    }

    @Implements(IELinePartSolid.class)
    public static class LinePartSolid {
        @Implementation protected static double _GetPenWidth(long p) { return s(p).width; }
        @Implementation protected static void _SetPenWidth(long p, double v) { s(p).width = v; }
    }

    @Implements(IEFillPart.class)
    public static class FillPart {
        @Implementation protected static int _GetPartStyle(long p) { return s(p).style; }
        @Implementation protected static int _GetFillColor(long p) { return s(p).fill; }
        @Implementation protected static void _SetFillColor(long p, int c) { s(p).fill = c; }
        @Implementation protected static int _GetOutLineColor(long p) { return s(p).outline; }
        @Implementation protected static void _SetOutLineColor(long p, int c) { s(p).outline = c; }
        @Implementation protected static double _GetOutLineWidth(long p) { return s(p).outlineWidth; }
        @Implementation protected static void _SetOutLineWidth(long p, double v) { s(p).outlineWidth = v; }
    }

    @Implements(IEFillPartSimple.class)
    public static class FillPartSimple {
        @Implementation protected static int _GetFillColor(long p) { return s(p).fill; }
        @Implementation protected static void _SetFillColor(long p, int c) { s(p).fill = c; }
    }

    @Implements(IESymbolManager.class)
    public static class SymbolManager {
        @Implementation protected static long Construct() { return ShadowEd2Store.h(new Manager()); }
        @Implementation protected static void Destruct(long p) { }
        static Manager m(long p) {
            return ShadowEd2Store.o(p);
        }
        @Implementation protected static long _GetSymbolREFFIESymbol(long p, int id) { return ShadowEd2Store.h(m(p).symbols.get(id)); }
        @Implementation protected static int _GetSymbolType(long p, int id) {
            Sym s = m(p).symbols.get(id);
            return s == null ? 0 : s.type;
        }
        /** Keeps the symbol under a new id, which it returns; a library writes it to its file. */
        @Implementation protected static int _AddSymbol(long p, long symbol) {
            Sym s = ShadowEd2Store.o(symbol);
            if (s == null) return 0;
            int id = m(p).next++;
            s = s.copy();
            s.id = id;
            m(p).symbols.put(id, s);
            if (m(p).path != null) m(p).save();
            return id;
        }
        /** Writes a library of {@code count} default symbols, marker, line and fill in turn (ids 1, 2, 3, 4...). */
        @Implementation protected static void _CreateDefaultMapSymbol(long p, String path, int count) {
            Manager m = m(p);
            m.symbols.clear();
            for (int id = 1; id <= count; id++) {
                Sym s = standard((id - 1) % 3 + 1);
                s.id = id;
                m.symbols.put(id, s);
            }
            m.next = count + 1;
            m.path = path;
            m.save();
        }
        /** Opens a library file that exists (1); any other path opens nothing (0). */
        @Implementation protected static int _OpenSymbolFile(long p, String path, int mode) {
            if (path == null || !new File(path).isFile()) return 0;
            try {
                return m(p).load(path) ? 1 : 0;
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }
        @Implementation protected static void _CloseSymbolFile(long p) { m(p).path = null; }
        @Implementation protected static int _GetMarkerSymbolCount(long p) { return m(p).count(1); }
        @Implementation protected static int _GetLineSymbolCount(long p) { return m(p).count(2); }
        @Implementation protected static int _GetFillSymbolCount(long p) { return m(p).count(3); }
        /** The ids of the symbols of a kind (1 marker, 2 line, 3 fill), as many as the array takes. */
        @Implementation protected static int _GetSymbolIDs(long p, int type, int[] ids) {
            int n = 0;
            for (Sym s : m(p).symbols.values()) if (s.type == type && n < ids.length) ids[n++] = s.id;
            return n;
        }
    }

    /** A label font (IEStruct.FONT_INFO): size, colour (common form) and name, as the label page reads and writes them. */
    @Implements(IEStruct.FONT_INFO.class)
    public static class Font {
        double size = 12;
        int color;
        String name = "";

        Font copy() {
            Font f = new Font();
            f.size = size; f.color = color; f.name = name;
            return f;
        }

        static void copy(Font from, long to) {
            Font t = ShadowEd2Store.o(to);
            if (t == null) return;
            t.size = from.size; t.color = from.color; t.name = from.name;
        }

        static Font f(long p) {
            return ShadowEd2Store.o(p);
        }

        @Implementation protected static long Construct() { return ShadowEd2Store.h(new Font()); }
        @Implementation protected static void Destruct(long p) { }
        @Implementation protected static long Clone(long p) { return ShadowEd2Store.h(f(p).copy()); }
        @Implementation protected static double _FontSize(long p) { return f(p).size; }
        @Implementation protected static void _FontSize(long p, double v) { f(p).size = v; }
        @Implementation protected static int _FontColor(long p) { return f(p).color; }
        @Implementation protected static void _FontColor(long p, int v) { f(p).color = v; }
        @Implementation protected static String _FontName(long p) { return f(p).name; }
        @Implementation protected static void _FontName(long p, String v) { f(p).name = v; }
    }
}
