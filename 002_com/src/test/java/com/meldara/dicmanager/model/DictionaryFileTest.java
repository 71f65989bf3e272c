/*
 * Tests that a dictionary built in memory and committed to a file under the app's files directory
 * reads back with the same layers, field settings and version, and how leniently hand-written
 * dictionary files are read. The well() fixture supplies one point layer with two attributes. The
 * first test commits it and reopens it through the path constructor. The second writes raw XML and
 * checks how bad values, empty values and stray tags are handled, then checks removal by name and
 * by position.
 */
package com.meldara.dicmanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldara.database.Symbol;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/** Dictionary files: written and read back, and the rules of reading them. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryFileTest {

    /**
     * Returns the Dictionary folder under the application's files directory, creating it on each
     * call; the result of mkdirs is ignored, so a folder that already exists is fine.
     */
    public static File dir() {
        File d = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Dictionary");
        d.mkdirs();
        return d;
    }

    /** A point layer "Well" with an integer depth (0..500, required) and a label name. */
    public static FeatureInfo well() {
        FeatureInfo f = new FeatureInfo();
        f.Name = "Well";
        f.Alias = "Water well";
        f.Comment = "survey wells";
        f.Type = FeatureInfo.FeatureType.GeometryTypePnt;
        // The symbol wraps a fresh IESymbol; nothing about it is asserted after reading.
        f.setSymbol(new Symbol(new EMap.IO_Systemlib.IESymbol()));
        AttributeInfo depth = new AttributeInfo();
        depth.Name = "Depth";
        depth.setType(AttributeType.Int);
        depth.setMaxValue(500);
        depth.setMinValue(0);
        depth.DefaultValue = "10";
        depth.IsRequire = 1;
        f.addAttribute(depth);
        AttributeInfo name = new AttributeInfo();
        name.Name = "Label";
        name.setType(AttributeType.Text);
        name.maxLength = 40;
        name.CanEdit = false;
        name.IsLabel = true;
        f.addAttribute(name);
        f.setLabelAttribute(name);
        return f;
    }

    @Test
    public void writesAndReadsBackLayersAndFields() {
        DictionaryInfo dic = new DictionaryInfo();
        // A context is set before commit; the round trip expects the version read back to equal
        // the app's dictionary_version string resource.
        dic.setCtx(RuntimeEnvironment.getApplication());
        dic.Add(well());
        String path = new File(dir(), "Mine.dic").getAbsolutePath();
        // commit returns true when the file was written to the absolute path.
        assertTrue(dic.commit(path));

        DictionaryInfo back = new DictionaryInfo(path);
        // The name read back is the file name with its extension, "Mine.dic", not the dictionary's
        // internal name.
        assertEquals("Mine.dic", back.getName());
        assertEquals(1, back.getFeatureCount());
        FeatureInfo f = back.getFeature("Well");
        assertEquals("Water well", f.Alias);
        assertEquals("survey wells", f.Comment);
        assertEquals(FeatureInfo.FeatureType.GeometryTypePnt, f.Type);
        AttributeInfo depth = f.getAttribute("Depth");
        assertEquals(AttributeType.Int, depth.getType());
        assertEquals(500, depth.getMaxValue());
        assertEquals(0, depth.getMinValue());
        assertEquals("10", depth.DefaultValue);
        assertEquals(1, depth.IsRequire);
        AttributeInfo label = f.getAttribute("Label");
        assertEquals(AttributeType.Text, label.getType());
        assertEquals(40, label.maxLength);
        assertFalse(label.CanEdit);
        assertTrue(label.IsLabel);
        // IndexLabel holds the position of the label attribute within the layer: Depth is 0 and
        // Label is 1.
        assertEquals(new ArrayList<Integer>(java.util.Arrays.asList(1)), f.IndexLabel);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dictionary_version),
                readVersion(path));
    }

    /**
     * Sets the context before the path, so the version is read with a context present; the path
     * constructor used in readingRules reads without one.
     */
    private static String readVersion(String path) {
        DictionaryInfo d = new DictionaryInfo();
        d.setCtx(RuntimeEnvironment.getApplication());
        d.setDictionaryPath(path);
        return d.getVersion();
    }

    @Test
    public void readingRules() throws Exception {
        // a missing file reads as an empty dictionary
        assertEquals(0, new DictionaryInfo(new File(dir(), "none.dic").getAbsolutePath()).getFeatureCount());

        // empty values keep the defaults; tags before the first layer are ignored
        File f = new File(dir(), "Hand.dic");
        FileWriter w = new FileWriter(f);
        // One stray Name before any Feature, one Lin road layer and one Float attribute with a
        // non-numeric max length, an empty step, "yes" for required and upper-case FALSE for
        // visible.
        w.write("<?xml version='1.0' encoding='UTF-8' ?><Dictionary version=\"0.9\"><Name>Stray</Name>"
                + "<Feature><Name>Road</Name><Type>Lin</Type><Attributes><Attribute><AttName>Width</AttName>"
                + "<AttType>Float</AttType><AttMaxLength>abc</AttMaxLength><AttStep></AttStep>"
                + "<AttRequired>yes</AttRequired><AttVisible>FALSE</AttVisible></Attribute></Attributes>"
                + "</Feature></Dictionary>");
        // The writer is closed before reading so that the whole text is flushed to disk.
        w.close();
        DictionaryInfo d = new DictionaryInfo(f.getAbsolutePath());
        assertEquals(1, d.getFeatureCount());
        FeatureInfo road = d.getFeature(0);
        assertEquals("Road", road.Name);
        assertEquals(FeatureInfo.FeatureType.GeometryTypeLin, road.Type);
        AttributeInfo width = road.getAttribute("Width");
        assertEquals(AttributeType.Float, width.getType());
        // An empty AttStep leaves Step at -1, compared with zero tolerance.
        assertEquals(-1, width.Step, 0);
        // "yes" is not taken as required: IsRequire stays 0.
        assertEquals(0, width.IsRequire);
        assertFalse(width.IsVisibile);
        // The Name tag before the first Feature creates no layer.
        assertNull(d.getFeature("Stray"));
        // the version is read before a context is given, so the file is not taken as checked
        assertFalse(d.isLegitimate());
        assertEquals("0.9", d.getVersion());

        // removing by name and by position
        assertTrue(d.remove("Road"));
        // Once Road is gone, removing it by name again returns false, and position 0 no longer
        // exists in the empty dictionary.
        assertFalse(d.remove("Road"));
        assertFalse(d.remove(0));
    }
}
