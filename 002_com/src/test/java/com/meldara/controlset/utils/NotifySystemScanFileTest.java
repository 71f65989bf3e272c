package com.meldara.controlset.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifySystemScanFileTest {

    @Test
    public void importedFilesAreSentToMediaScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifySystemScanFile.init(app);
        File dir = new File(app.getFilesDir(), "import");
        new File(dir, "sub").mkdirs();
        File a = new File(dir, "a.shp");
        File b = new File(dir, "sub/b.dbf");
        a.createNewFile();
        b.createNewFile();

        NotifySystemScanFile.notifySystemToScan(dir);
        NotifySystemScanFile.notifySystemToScan(new File(dir, "missing.txt"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Set<Uri> uris = new HashSet<>();
        for (Intent i : sent) {
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, i.getAction());
            uris.add(i.getData());
        }
        assertEquals(2, sent.size());
        assertEquals(new HashSet<>(java.util.Arrays.asList(Uri.fromFile(a), Uri.fromFile(b))), uris);
    }
}
