/*
 * Tests project creation by PrjBuilder. With a coordinate system reference set, createProject
 * writes a .prj named after the project into the given folder, creates the map, ext and photos
 * subfolders, and returns an entity pointing at the .prj. Reading that file back with ProjectInfo
 * restores the collector, the dictionary and the datum file name. Without a reference, no project
 * is created.
 */
package com.meldara.gis.projectmanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ZHD.Coordlib.struct.ZHDDatumPar;

import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Create a project: the builder writes the project file and its folders. */
@RunWith(RobolectricTestRunner.class)
public class PrjBuilderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newProjectWritesPrjFileAndFolders() {
        DamInfo dam = new DamInfo();
        // Only the file name of this path, Beijing54.dam, is expected to be stored in the project.
        dam.setSpatialPath(tmp.getRoot() + "/dam/Beijing54.dam");
        dam.setDatumPar(new ZHDDatumPar());
        PrjBuilder builder = new PrjBuilder();
        // setRef must precede createProject; the second test shows that without it the result is
        // null.
        builder.setRef(dam);
        File folder = new File(tmp.getRoot(), "survey");
        ProjectEntity entity = builder.createProject(folder.getPath(), "survey", "Li", "roads.dic");

        File prj = new File(folder, "survey.prj");
        assertTrue(prj.isFile());
        assertTrue(new File(folder, "map").isDirectory());
        assertTrue(new File(folder, "ext").isDirectory());
        assertTrue(new File(folder, "photos").isDirectory());
        // The entity's path is the .prj file, not the folder.
        assertEquals(prj.getPath(), entity.getPath());

        ProjectInfo read = new ProjectInfo();
        assertTrue(read.openProjectPath(prj.getPath()));
        assertEquals("Li", read.getCollector());
        assertEquals("roads.dic", read.getDataDic());
        // The Dam entry holds just the file name, not the full spatial path.
        assertEquals("Beijing54.dam", read.getPrjName("Dam"));
        // The engine (a stand-in here) made the project's map.
        assertNotNull(entity.getMap());
    }

    @Test
    public void noProjectWithoutACoordinateSystem() {
        File folder = new File(tmp.getRoot(), "none");
        assertNull(new PrjBuilder().createProject(folder.getPath(), "none", "Li", "d.dic"));
        // Nothing is written when creation fails.
        assertTrue(!new File(folder, "none.prj").exists());
    }
}
