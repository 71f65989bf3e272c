package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.meldara.gis.hiqiipe.entity.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    private static Project project(String name, int flag) {
        Project p = new Project();
        p.setProjectName(name);
        p.setFlag(flag);
        p.setCreateTime(new Date(1000L * flag));
        return p;
    }

    @Test
    public void savesFindsUpdatesAndDeletesOnSqlite() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "x/t.db");
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
        db.configAllowTransaction(true);
        assertFalse(db.tableIsExist(Project.class));
        db.createTableIfNotExist(Project.class);
        assertTrue(db.tableIsExist(Project.class));

        Project a = project("a", 1);
        db.save(a);
        assertEquals(1, a.getId());
        db.saveAll(java.util.Arrays.asList(project("b", 2), project("it's", 3)));

        // a quote in a value is only a parameter, never SQL text
        Project q = db.findFirst(Selector.from(Project.class).where("ProjectName", " = ", "it's"));
        assertEquals(3, q.getFlag());
        assertEquals(3000L, q.getCreateTime().getTime());

        List<Project> desc = db.findAll(Selector.from(Project.class)
                .where(WhereBuilder.b("Flag", " = ", 1).or("Flag", " = ", 3)).orderBy("Flag", true));
        assertEquals(2, desc.size());
        assertEquals("it's", desc.get(0).getProjectName());
        assertEquals("a", desc.get(1).getProjectName());

        a.setFlag(9);
        a.setProjectName("changed");
        db.update(a, "Flag");
        Project a2 = db.findFirst(Selector.from(Project.class).where("Id", "=", a.getId()));
        assertEquals(9, a2.getFlag());
        assertEquals("a", a2.getProjectName());

        db.delete(Project.class, WhereBuilder.b("ProjectName", "=", "b"));
        db.deleteById(Project.class, a.getId());
        List<Project> left = db.findAll(Project.class);
        assertEquals(1, left.size());
        assertEquals("it's", left.get(0).getProjectName());
        assertNull(db.findFirst(Selector.from(Project.class).where("ProjectName", "=", "a")));
        db.close();
    }

    @Test(expected = DbException.class)
    public void badSqlThrowsDbException() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "bad.db");
        try {
            db.execNonQuery("NOT SQL");
        } finally {
            db.close();
        }
    }

    @Test
    public void upgradeListenerRunsForAnOlderVersion() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.db").getAbsolutePath();
        DbUtils.create(RuntimeEnvironment.getApplication(), path).close();
        final int[] seen = new int[2];
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), path, 2, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils d, int oldVersion, int newVersion) {
                seen[0] = oldVersion;
                seen[1] = newVersion;
            }
        });
        assertEquals(1, seen[0]);
        assertEquals(2, seen[1]);
        assertEquals(2, db.getDatabase().getVersion());
        db.close();
    }
}
