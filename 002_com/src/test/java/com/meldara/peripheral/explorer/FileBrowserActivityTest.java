package com.meldara.peripheral.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meldara.hiqiipe.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** Job 8: the captured media are listed by extension, and a tap opens the file. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsPhotosOnlyAndOpensTappedOne() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(tmp.newFile("a.jpg").getAbsolutePath());
        paths.add(tmp.newFile("b.mp4").getAbsolutePath());
        Bundle b = new Bundle();
        b.putStringArrayList("Arg_File_Path_List", paths);
        b.putString("Arg_File_Extension", ".jpg");
        FileBrowserActivity a = Robolectric.buildActivity(FileBrowserActivity.class,
                new Intent().putExtra(FileBrowserActivity.class.getSimpleName(), b)).setup().get();

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_file_browser);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("a.jpg", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());

        rv.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertTrue(open.getData().getPath().endsWith("a.jpg"));
    }
}
